// Stand-in for Jade's EntityAccessor (stubs/: not the real Jade): the looked-at entity, the player and the server's data.
package snownee.jade.api;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public interface EntityAccessor {
    Entity getEntity();

    Player getPlayer();

    CompoundTag getServerData();
}
