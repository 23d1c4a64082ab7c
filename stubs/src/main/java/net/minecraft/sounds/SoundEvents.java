// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod plays, registered under their ids.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class SoundEvents {
    public static final SoundEvent f_11668_ = register("block.anvil.land");
    public static final SoundEvent f_11671_ = register("item.armor.equip_generic");
    public static final SoundEvent f_11675_ = register("item.armor.equip_iron");
    public static final SoundEvent f_11798_ = register("block.dispenser.launch");
    public static final SoundEvent f_11841_ = register("block.enchantment_table.use");
    public static final SoundEvent f_11846_ = register("entity.evoker.cast_spell");
    public static final SoundEvent f_11847_ = register("entity.evoker.prepare_attack");
    public static final SoundEvent f_11862_ = register("entity.evoker.prepare_summon");
    public static final SoundEvent f_11867_ = register("entity.evoker.prepare_wololo");
    public static final SoundEvent f_11868_ = register("entity.evoker.prepare_fangs");
    public static final SoundEvent f_11871_ = register("block.note_block.chime");
    public static final SoundEvent f_11874_ = register("entity.blaze.shoot");
    public static final SoundEvent f_11892_ = register("entity.generic.explode");
    public static final SoundEvent f_11913_ = register("entity.generic.big_fall");
    public static final SoundEvent f_11928_ = register("entity.firework_rocket.twinkle");
    public static final SoundEvent f_11932_ = register("entity.firework_rocket.launch");
    public static final SoundEvent f_11937_ = register("block.fire.extinguish");
    public static final SoundEvent f_11956_ = register("entity.hoglin.angry");
    public static final SoundEvent f_11957_ = register("entity.hoglin.attack");
    public static final SoundEvent f_11958_ = register("entity.hoglin.converted_to_zombified");
    public static final SoundEvent f_11960_ = register("entity.hoglin.death");
    public static final SoundEvent f_11961_ = register("entity.hoglin.hurt");
    public static final SoundEvent f_11963_ = register("entity.hoglin.step");
    public static final SoundEvent f_12275_ = register("entity.illusioner.cast_spell");
    public static final SoundEvent f_12311_ = register("entity.pillager.celebrate");
    public static final SoundEvent f_12312_ = register("entity.pillager.ambient");
    public static final SoundEvent f_12313_ = register("entity.player.attack.crit");
    public static final SoundEvent f_12314_ = register("entity.player.attack.knockback");
    public static final SoundEvent f_12346_ = register("item.shield.block");
    public static final SoundEvent f_12347_ = register("item.shield.break");
    public static final SoundEvent f_12361_ = register("entity.skeleton.step");
    public static final SoundEvent f_12404_ = register("entity.arrow.hit");
    public static final SoundEvent f_12444_ = register("block.iron_door.open");
    public static final SoundEvent f_12513_ = register("item.totem.use");
    public static final SoundEvent f_12514_ = register("item.trident.hit");
    public static final SoundEvent f_12515_ = register("item.trident.hit_ground");
    public static final SoundEvent f_12516_ = register("item.trident.return");
    public static final SoundEvent f_12520_ = register("item.trident.throw");
    public static final SoundEvent f_12558_ = register("entity.witch.throw");
    public static final SoundEvent f_12600_ = register("entity.vindicator.hurt");
    /** GOAT_HORN sound (a holder) */
    public static final Holder.Reference<SoundEvent> f_12209_ = holder("item.goat_horn.sound.0");

    private static SoundEvent register(String id) {
        ResourceLocation location = new ResourceLocation("minecraft", id);
        // Registers through Forge's sound registry as the class loads, whereas vanilla SoundEvents
        // registers each sound into the built-in sound registry.
        return ForgeRegistries.SOUND_EVENTS.register(location, SoundEvent.m_262824_(location));
    }

    private static Holder.Reference<SoundEvent> holder(String id) {
        register(id);
        return new Holder.Reference<>(ForgeRegistries.SOUND_EVENTS, ResourceKey.m_135785_(ForgeRegistries.Keys.SOUND_EVENTS, new ResourceLocation("minecraft", id)));
    }
}
