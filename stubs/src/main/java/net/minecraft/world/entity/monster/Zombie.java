// Stand-in for Minecraft's Zombie (stubs/: not the real game): a plain hostile mob.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Zombie extends Mob {
    public Zombie(EntityType<Zombie> type, Level level) {
        super(type, level);
    }
}
