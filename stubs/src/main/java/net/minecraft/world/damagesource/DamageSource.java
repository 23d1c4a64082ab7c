// Stand-in for Minecraft's DamageSource: only what goety_integration calls.
package net.minecraft.world.damagesource;

import java.util.Map;
import java.util.Set;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class DamageSource {
    /** The vanilla damage-type tags the mod asks about, by the type ids they hold. */
    private static final Map<TagKey<DamageType>, Set<String>> TAGS = Map.of(
            DamageTypeTags.f_268731_, Set.of("magic", "indirect_magic", "sonic_boom", "thorns"),
            DamageTypeTags.f_268738_, Set.of("out_of_world", "generic_kill"),
            DamageTypeTags.f_268745_, Set.of("in_fire", "on_fire", "lava", "hot_floor", "fireball", "unattributed_fireball"),
            DamageTypeTags.f_268415_, Set.of("explosion", "player_explosion", "fireworks"));

    private final ResourceKey<DamageType> type;
    private final Entity directEntity;
    private final Entity causingEntity;

    public DamageSource(Holder<DamageType> type) {
        // A holder other than a Reference leaves the type null, so both is checks give false;
        // Minecraft keeps the holder itself.
        this(type instanceof Holder.Reference<DamageType> ref ? ref.key() : null, null, null);
    }

    public DamageSource(ResourceKey<DamageType> type, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    /** getEntity: who caused the damage. */
    public Entity m_7639_() {
        return causingEntity;
    }

    public Entity getEntity() {
        return m_7639_();
    }

    /** getDirectEntity: what hit. */
    public Entity m_7640_() {
        return directEntity;
    }

    /** is(type) */
    public boolean m_276093_(ResourceKey<DamageType> key) {
        return key.equals(type);
    }

    /** is(tag) */
    public boolean m_269533_(TagKey<DamageType> tag) {
        // Tags come from the fixed sets above rather than from loaded tag data as in Minecraft.
        return type != null && TAGS.getOrDefault(tag, Set.of()).contains(type.m_135782_().m_135815_());
    }

    /** isCreativePlayer */
    public boolean m_19390_() {
        return causingEntity instanceof Player p && p.m_150110_().f_35937_;
    }

    @Override
    public String toString() {
        return "DamageSource(" + (type == null ? "?" : type.m_135782_()) + ")";
    }
}
