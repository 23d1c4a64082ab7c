// Stand-in for Minecraft's DamageSources: makers of the damage sources the mod uses.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    private static DamageSource of(String type, Entity direct, Entity causing) {
        // Makes a new source on each call that carries only the type key; Minecraft reuses cached
        // sources for the types with no entity.
        return new DamageSource(DamageTypes.key(type), direct, causing);
    }

    /** mobAttack */
    public DamageSource m_269333_(LivingEntity mob) {
        return of("mob_attack", mob, mob);
    }

    /** playerAttack */
    public DamageSource m_269075_(net.minecraft.world.entity.player.Player player) {
        return of("player_attack", player, player);
    }

    /** indirectMagic */
    public DamageSource m_269104_(Entity direct, Entity causing) {
        return of("indirect_magic", direct, causing);
    }

    /** magic */
    public DamageSource m_269425_() {
        return of("magic", null, null);
    }

    /** trident */
    public DamageSource m_269525_(Entity direct, Entity causing) {
        return of("trident", direct, causing);
    }

    /** explosion */
    public DamageSource m_269036_(Entity direct, Entity causing) {
        return of("explosion", direct, causing);
    }

    /** starve */
    public DamageSource m_269064_() {
        return of("starve", null, null);
    }

    /** genericKill */
    public DamageSource m_287172_() {
        return of("generic_kill", null, null);
    }

    /** onFire */
    public DamageSource m_269549_() {
        return of("on_fire", null, null);
    }
}
