// Stand-in for Minecraft's Level (stubs/: not the real game): the entities of one world and the queries on them.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import org.jetbrains.annotations.Nullable;

public abstract class Level {
    public final boolean f_46443_;
    protected final List<Entity> entities;

    protected Level(boolean clientSide, List<Entity> entities) {
        this.f_46443_ = clientSide;
        this.entities = entities;
    }

    public boolean m_5776_() {
        return f_46443_;
    }

    public List<Entity> entities() {
        return List.copyOf(entities);
    }

    public void removeEntity(Entity e) {
        entities.remove(e);
    }

    @Nullable
    public Entity m_6815_(int id) {
        for (Entity e : entities) if (e.m_19879_() == id) return e;
        return null;
    }

    public List<Player> players() {
        List<Player> out = new ArrayList<>();
        for (Entity e : entities) if (e instanceof Player p) out.add(p);
        return out;
    }

    /** getEntities: those but except whose box meets box and that pass filter. */
    public List<Entity> m_6249_(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) {
        return m_6443_(Entity.class, box, e -> e != except && filter.test(e));
    }

    public <T extends Entity> List<T> m_6443_(Class<T> cls, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) {
            if (cls.isInstance(e) && e.m_20191_().m_82381_(box) && filter.test(cls.cast(e))) out.add(cls.cast(e));
        }
        return out;
    }

    /** getNearestPlayer: within maxDist of e (any distance when negative), spectators left out. */
    @Nullable
    public Player m_45930_(Entity e, double maxDist) {
        Player best = null;
        double bestSqr = maxDist < 0 ? Double.MAX_VALUE : maxDist * maxDist;
        for (Player p : players()) {
            double d = p.m_20280_(e);
            if (!p.m_5833_() && d < bestSqr) {
                bestSqr = d;
                best = p;
            }
        }
        return best;
    }

    @Nullable
    public Player m_46003_(UUID id) {
        for (Player p : players()) if (p.m_20148_().equals(id)) return p;
        return null;
    }

    public DifficultyInstance m_6436_(BlockPos pos) {
        // A fixed difficulty everywhere in this stub; the game derives it from world difficulty,
        // time of day, moon phase and how long the chunk has been inhabited.
        return new DifficultyInstance(1.5f);
    }
}
