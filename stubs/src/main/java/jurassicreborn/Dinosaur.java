// Stand-in for a Jurassic Reborn dinosaur (stubs/: not the real mod): a Mob that keeps its own root NBT keys through save and load, and does nothing else with them.
package jurassicreborn;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Dinosaur extends Mob {
    static final String[] KEYS = {"IsCarcass", "IsSleeping", "IsMale", "OwnerUUID", "PregnantTime", "BreedCooldown",
            "DinosaurAge", "Children", "TranquilizerTicks"};

    private final CompoundTag own = new CompoundTag();

    public Dinosaur(EntityType<? extends Dinosaur> type, Level level) {
        super(type, level);
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        for (String k : KEYS) if (own.m_128441_(k)) tag.m_128365_(k, own.m_128423_(k).m_6426_());
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        for (String k : KEYS) {
            if (tag.m_128441_(k)) own.m_128365_(k, tag.m_128423_(k).m_6426_());
            else own.m_128473_(k);
        }
    }
}
