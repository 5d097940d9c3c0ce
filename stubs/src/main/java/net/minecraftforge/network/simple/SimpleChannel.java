// Stand-in for Forge's SimpleChannel (stubs/: not the real Forge): encodes each message with its id, decodes it on the other side and calls its handler.
package net.minecraftforge.network.simple;

import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import org.jetbrains.annotations.Nullable;

public class SimpleChannel {
    private record Message<M>(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                              Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final ResourceLocation name;
    private final Map<Integer, Message<?>> byId = new TreeMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        if (byId.containsKey(id)) throw new IllegalArgumentException("Message id " + id + " used twice on " + name);
        byId.put(id, new Message<>(id, type, encoder, decoder, handler));
    }

    /** The registered message types by id. */
    public Map<Integer, Class<?>> messages() {
        Map<Integer, Class<?>> out = new TreeMap<>();
        byId.forEach((id, m) -> out.put(id, m.type));
        return out;
    }

    /** From the client to the server, as the local player. */
    public <M> void sendToServer(M msg) {
        ServerPlayer player = Minecraft.m_91087_().f_91074_;
        FriendlyByteBuf buf = encode(msg);
        if (player != null) deliver(buf, player);
    }

    /** From the server: only the local player has a client; for others the packet is encoded, then dropped. */
    public <M> void send(PacketDistributor.PacketTarget target, M msg) {
        for (ServerPlayer p : target.players()) {
            FriendlyByteBuf buf = encode(msg);
            if (p == Minecraft.m_91087_().f_91074_) deliver(buf, null);
        }
    }

    @SuppressWarnings("unchecked")
    private <M> FriendlyByteBuf encode(M msg) {
        for (Message<?> m : byId.values()) {
            if (m.type == msg.getClass()) {
                FriendlyByteBuf buf = FriendlyByteBuf.create();
                buf.writeVarInt(m.id);
                ((Message<M>) m).encoder.accept(msg, buf);
                return buf;
            }
        }
        throw new IllegalArgumentException("Unregistered message " + msg.getClass() + " on " + name);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(FriendlyByteBuf buf, @Nullable ServerPlayer sender) {
        Message<M> m = (Message<M>) byId.get(buf.readVarInt());
        M decoded = m.decoder.apply(buf);
        NetworkEvent.Context ctx = new NetworkEvent.Context(sender);
        // The handler runs at once on the caller's thread; Forge calls it on its network thread.
        m.handler.accept(decoded, () -> ctx);
    }
}
