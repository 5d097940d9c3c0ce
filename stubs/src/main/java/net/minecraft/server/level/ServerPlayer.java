// Stand-in for Minecraft's ServerPlayer (stubs/: not the real game): keeps and logs the messages it is sent.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServerPlayer extends Player {
    private static final Logger LOGGER = LoggerFactory.getLogger("Chat");

    /** A message as the player got it: chat or action bar. */
    public record Message(Component text, boolean actionBar) {}

    private final List<Message> messages = new ArrayList<>();

    public ServerPlayer(Level level, String name) {
        super(level, name);
    }

    public List<Message> messages() {
        return messages;
    }

    @Override
    public void m_213846_(Component msg) {
        m_5661_(msg, false);
    }

    @Override
    public void m_5661_(Component msg, boolean actionBar) {
        messages.add(new Message(msg, actionBar));
        LOGGER.info("[{}{}] {}", m_7755_().getString(), actionBar ? " action bar" : "", msg.getString());
    }

    @Override
    public boolean m_5833_() {
        // Always false here; Minecraft's is true in spectator mode.
        return false;
    }
}
