// Stand-in for Minecraft's EntityHitResult (stubs/: not the real game): an entity hit by a ray.
package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

public class EntityHitResult {
    private final Entity entity;
    private final Vec3 location;

    public EntityHitResult(Entity entity, Vec3 location) {
        this.entity = entity;
        this.location = location;
    }

    /** getEntity */
    public Entity m_82443_() {
        // Unlike Minecraft's EntityHitResult, this stub has no getter for the stored location.
        return entity;
    }
}
