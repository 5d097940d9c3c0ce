// Stand-in for Minecraft's ProjectileUtil (stubs/: not the real game): the entity a ray hits first.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    /** getEntityHitResult: the nearest entity in box, passing filter, whose box the ray from..to enters within maxDistSqr. */
    @Nullable
    public static EntityHitResult m_37287_(Entity shooter, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter, double maxDistSqr) {
        double best = maxDistSqr;
        Entity hit = null;
        Vec3 at = null;
        for (Entity e : shooter.m_9236_().m_6249_(shooter, box, filter)) {
            AABB bb = e.m_20191_();
            Optional<Vec3> clip = bb.m_82371_(from, to);
            Vec3 p = bb.m_82390_(from) ? from : clip.orElse(null);
            if (p == null) continue;
            double d = from.m_82557_(p);
            if (d < best) {
                best = d;
                hit = e;
                at = p;
            }
        }
        return hit == null ? null : new EntityHitResult(hit, at);
    }
}
