// Stand-in for Minecraft's EntityType (stubs/: not the real game): makes entities of one kind, with their size and base attributes.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;
import org.jetbrains.annotations.Nullable;

public class EntityType<T extends Entity> {
    public static final EntityType<Zombie> ZOMBIE = register("minecraft:zombie",
            new EntityType<>(Zombie::new, "Zombie", 0.6f, 1.95f, 20, 3, 0.23));
    public static final EntityType<Player> PLAYER = register("minecraft:player",
            new EntityType<>(null, "Player", 0.6f, 1.8f, 20, 1, 0.1));

    /** Makes an entity of this type in a level. */
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    @Nullable
    private final EntityFactory<T> factory;
    private final String name;
    public final float width;
    public final float height;
    /**
     * The base attribute values live on the type in this stub; in the game they come from a
     * separate default-attribute table for each entity type.
     */
    public final double maxHealth;
    public final double attackDamage;
    public final double movementSpeed;

    public EntityType(@Nullable EntityFactory<T> factory, String name, float width, float height,
                      double maxHealth, double attackDamage, double movementSpeed) {
        this.factory = factory;
        this.name = name;
        this.width = width;
        this.height = height;
        this.maxHealth = maxHealth;
        this.attackDamage = attackDamage;
        this.movementSpeed = movementSpeed;
    }

    public static <T extends Entity> EntityType<T> register(String id, EntityType<T> type) {
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation(id), type);
        return type;
    }

    /** create */
    @Nullable
    public T m_20615_(Level level) {
        return factory == null ? null : factory.create(this, level);
    }

    /** getDescription */
    public Component m_20676_() {
        // Gives a literal component of the name here; the game's EntityType gives a translatable
        // component keyed by the type's description id.
        return Component.m_237113_(name);
    }

    @Override
    public String toString() {
        return String.valueOf(ForgeRegistries.ENTITY_TYPES.getKey(this));
    }
}
