/*
 * Registers the mod's content and hooks it into Forge's loading. The static fields queue suppliers
 * in the seven DeferredRegisters declared at the top. The constructor binds those registers, and
 * ModEntities' own, to the mod event bus, so each supplier runs only when Forge fires its registry
 * event, and a RegistryObject's get() works only after that. The constructor also adds listeners
 * for attribute creation, common setup and data reload, and loads both configs. Common setup then
 * registers the two network channels and the Goety ritual and illager-training types on the main
 * thread.
 */
package com.weldevio.goety_integration;

import com.Polarice3.Goety.api.entities.ally.illager.ITrainIllager;
import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.api.ritual.IRitualType;
import com.Polarice3.Goety.common.items.magic.MagicFocus;
import com.weldevio.goety_integration.client.gui.PatchouliFocusMenu;
import com.weldevio.goety_integration.common.block.AllyMagicFireBlock;
import com.weldevio.goety_integration.common.block.ForgeSpawnerBlock;
import com.weldevio.goety_integration.common.block.ForgeTrialDoorBlock;
import com.weldevio.goety_integration.common.block.MagiBookshelfBlock;
import com.weldevio.goety_integration.common.blockentity.AllyMagicFireBlockEntity;
import com.weldevio.goety_integration.common.blockentity.ForgeSpawnerBlockEntity;
import com.weldevio.goety_integration.common.blockentity.ForgeSpawnerState;
import com.weldevio.goety_integration.common.blockentity.ForgeTrialDoorBlockEntity;
import com.weldevio.goety_integration.common.effect.BetrayalHazeEffect;
import com.weldevio.goety_integration.common.effect.DeceivedEffect;
import com.weldevio.goety_integration.common.entities.ally.AllyCrashagerEntity;
import com.weldevio.goety_integration.common.entities.ally.AllyKaboomerEntity;
import com.weldevio.goety_integration.common.entities.ally.CustomInvokerFangs;
import com.weldevio.goety_integration.common.entities.ally.illager.AlchemistServant;
import com.weldevio.goety_integration.common.entities.ally.illager.BasherServant;
import com.weldevio.goety_integration.common.entities.ally.illager.DispenserServant;
import com.weldevio.goety_integration.common.entities.ally.illager.IllashooterEntityServant;
import com.weldevio.goety_integration.common.entities.ally.illager.InquisitorServant;
import com.weldevio.goety_integration.common.entities.ally.illager.MarauderServant;
import com.weldevio.goety_integration.common.entities.ally.illager.ProvokerServant;
import com.weldevio.goety_integration.common.entities.ally.illager.train.GINTIllagerType;
import com.weldevio.goety_integration.common.entities.ally.undead.AllySurrendered;
import com.weldevio.goety_integration.common.entities.monster.AncientHoglin;
import com.weldevio.goety_integration.common.entities.monster.miniboss.EntityBurningHoglinLord;
import com.weldevio.goety_integration.common.entities.projectiles.AllyPoisonBallEntity;
import com.weldevio.goety_integration.common.entities.projectiles.AllySkullBolt;
import com.weldevio.goety_integration.common.entities.projectiles.TreacherousShotgunPellet;
import com.weldevio.goety_integration.common.entities.projectiles.WarpedSpearEntity;
import com.weldevio.goety_integration.common.entities.projectiles.WroughtHatchet;
import com.weldevio.goety_integration.common.item.*;
import com.weldevio.goety_integration.common.recipe.WiccaRecipeLoader;
import com.weldevio.goety_integration.common.ritual.Type.SoulgatherRitualType;
import com.weldevio.goety_integration.config.GINTSpellConfig;
import com.weldevio.goety_integration.init.ModEntities;
import com.weldevio.goety_integration.magic.spells.FireWorkSpell;
import com.weldevio.goety_integration.magic.spells.GatlinFireworkSpell;
import com.weldevio.goety_integration.magic.spells.PatchouliSpell;
import com.weldevio.goety_integration.magic.spells.ill.ConjureFangsSpell;
import com.weldevio.goety_integration.magic.spells.ill.SurrenderedSpell;
import com.weldevio.goety_integration.magic.spells.integration.CrashagerSpell;
import com.weldevio.goety_integration.magic.spells.integration.FireArrowSpell;
import com.weldevio.goety_integration.magic.spells.integration.KaboomerSpell;
import com.weldevio.goety_integration.magic.spells.integration.LifeStealAttackSpell;
import com.weldevio.goety_integration.magic.spells.integration.MagiFireBallSpell;
import com.weldevio.goety_integration.magic.spells.necromancy.ConjureSkullSpell;
import com.weldevio.goety_integration.magic.spells.soulgather.ShotgunAttackSpell;
import com.weldevio.goety_integration.magic.spells.wicca.MagicalFlamesSpell;
import com.weldevio.goety_integration.magic.spells.wild.NagaPoisonBallSpell;
import com.weldevio.goety_integration.network.ModMessages;
import com.weldevio.goety_integration.network.OracleNetwork;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(GINTMod.MODID)
public class GINTMod {
    public static final String MODID = "goety_integration";
    /**
     * One shared logger named after the mod id; nothing in this class writes to it.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);

    /**
     * Java initializes static fields in source order, so these registers must stay above every
     * field that calls register on them. If they were moved below, the first entity(...) or
     * BLOCKS.register(...) would hit a null register while the class loads.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MODID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MODID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, MODID);
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, MODID);
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, MODID);
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, MODID);

    /** Set before ForgeSpawnerBlock is first loaded: the block copies it into STATE. */
    public static final EnumProperty<ForgeSpawnerState> FORGE_SPAWNER_STATE = EnumProperty.m_61587_("state", ForgeSpawnerState.class);

    /**
     * Made once during class initialization, so any code reading GINTMod.INTEGRATION, WICCA or
     * SOULGATHER gets the same instance.
     */
    public static final SpellType INTEGRATION = SpellType.create("INTEGRATION");
    public static final SpellType WICCA = SpellType.create("WICCA");
    public static final SpellType SOULGATHER = SpellType.create("SOULGATHER");

    // Entities
    public static final RegistryObject<EntityType<AllyCrashagerEntity>> ALLY_CRASHAGER = entity("ally_crashager", AllyCrashagerEntity::new, 1.8F, 2.4F);
    /**
     * Each of these lines goes through entity(), which fixes the category and builder settings for
     * all of them. The two floats are the helper's width and height, so the kaboomer's box is 1.0
     * wide and 1.3 tall.
     */
    public static final RegistryObject<EntityType<AllyKaboomerEntity>> ALLY_KABOOMER = entity("ally_kaboomer", AllyKaboomerEntity::new, 1.0F, 1.3F);
    public static final RegistryObject<EntityType<AllySurrendered>> ALLY_SURRENDERED = entity("ally_surrendered", AllySurrendered::new, 0.6F, 1.95F);
    public static final RegistryObject<EntityType<DispenserServant>> DISPENSER_SERVANT = entity("dispenser_servant", DispenserServant::new, 0.8F, 0.8F);
    public static final RegistryObject<EntityType<IllashooterEntityServant>> ILLASHOOTER_SERVANT = entity("illashooter_servant", IllashooterEntityServant::new, 0.6F, 1.3F);
    public static final RegistryObject<EntityType<BasherServant>> BASHER_SERVANT = entity("basher_servant", BasherServant::new, 0.6F, 1.95F);
    public static final RegistryObject<EntityType<InquisitorServant>> INQUISITOR_SERVANT = entity("inquisitor_servant", InquisitorServant::new, 0.6F, 1.95F);
    public static final RegistryObject<EntityType<AlchemistServant>> ALCHEMIST_SERVANT = entity("alchemist_servant", AlchemistServant::new, 0.6F, 1.95F);
    public static final RegistryObject<EntityType<ProvokerServant>> PROVOKER_SERVANT = entity("provoker_servant", ProvokerServant::new, 0.6F, 1.95F);
    /** The very type of ModEntities: "marauder_servant" is registered there, once. */
    public static final RegistryObject<EntityType<MarauderServant>> MARAUDER_SERVANT = ModEntities.MARAUDER_SERVANT;
    /**
     * The projectiles, spear, hatchet, fangs and bolt use the same helper as the mobs, so they
     * also get MobCategory.MISC and the same builder settings. None of them appears in
     * registerAttributes.
     */
    public static final RegistryObject<EntityType<AllyPoisonBallEntity>> SPIT_POISON_BALL = entity("spit_poison_ball", AllyPoisonBallEntity::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<TreacherousShotgunPellet>> TREACHEROUS_SHOTGUN_PELLET = entity("treacherous_shotgun_pellet", TreacherousShotgunPellet::new, 0.25F, 0.25F);
    public static final RegistryObject<EntityType<WarpedSpearEntity>> WARPED_SPEAR_ENTITY = entity("warped_spear", WarpedSpearEntity::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<WroughtHatchet>> WROUGHT_HATCHET_ENTITY_TYPE = entity("wrought_hatchet", WroughtHatchet::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<CustomInvokerFangs>> CUSTOM_INVOKER_FANGS = entity("custom_invoker_fangs", CustomInvokerFangs::new, 0.5F, 0.8F);
    public static final RegistryObject<EntityType<AllySkullBolt>> ALLY_SKULL_BOLT = entity("ally_skull_bolt", AllySkullBolt::new, 0.3125F, 0.3125F);
    /**
     * The two hoglins use the same helper and category as the types above, but unlike the
     * projectiles they also get attribute sets in registerAttributes.
     */
    public static final RegistryObject<EntityType<AncientHoglin>> ANCIENT_HOGLIN = entity("ancient_hoglin", AncientHoglin::new, 1.4F, 1.4F);
    public static final RegistryObject<EntityType<EntityBurningHoglinLord>> BURNING_HOGLIN_LORD = entity("burning_hoglin_lord", EntityBurningHoglinLord::new, 2.0F, 2.6F);

    // Blocks and block entities
    public static final RegistryObject<AllyMagicFireBlock> ALLY_MAGIC_FIRE = BLOCKS.register("ally_magic_fire",
            () -> new AllyMagicFireBlock(BlockBehaviour.Properties.m_284310_().m_60910_().m_60966_().m_60953_(state -> 15)));
    /**
     * This supplier runs only at block registration. By then the static FORGE_SPAWNER_STATE,
     * declared higher up, has already been set, which is the order the block relies on.
     */
    public static final RegistryObject<ForgeSpawnerBlock> FORGE_SPAWNER = BLOCKS.register("forge_spawner", ForgeSpawnerBlock::new);
    public static final RegistryObject<ForgeTrialDoorBlock> FORGE_TRIAL_DOOR = BLOCKS.register("forge_trial_door",
            () -> new ForgeTrialDoorBlock(BlockBehaviour.Properties.m_284310_().m_60913_(-1.0F, 3600000.0F).m_60955_()));
    public static final RegistryObject<MagiBookshelfBlock> MAGI_BOOKSHELF = BLOCKS.register("magi_bookshelf", MagiBookshelfBlock::new);
    /**
     * Each block entity type names its block through get() inside its supplier. This works because
     * Forge registers blocks before block entity types; calling get() while the class loads would
     * throw, since the block does not exist yet. Only the block passed here may host the type.
     */
    public static final RegistryObject<BlockEntityType<AllyMagicFireBlockEntity>> ALLY_MAGIC_FIRE_BLOCKENTITY = BLOCK_ENTITIES.register("ally_magic_fire",
            () -> BlockEntityType.Builder.m_155273_(AllyMagicFireBlockEntity::new, ALLY_MAGIC_FIRE.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<ForgeSpawnerBlockEntity>> FORGE_SPAWNER_BE = BLOCK_ENTITIES.register("forge_spawner",
            () -> BlockEntityType.Builder.m_155273_(ForgeSpawnerBlockEntity::new, FORGE_SPAWNER.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<ForgeTrialDoorBlockEntity>> FORGE_TRIAL_DOOR_BE = BLOCK_ENTITIES.register("forge_trial_door",
            () -> BlockEntityType.Builder.m_155273_(ForgeTrialDoorBlockEntity::new, FORGE_TRIAL_DOOR.get()).m_58966_(null));

    // Items
    public static final RegistryObject<Item> MAGI_BRAIN = ITEMS.register("magi_brain", () -> new Item(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> SPELLER_ROBE = ITEMS.register("speller_robe", () -> new SpellerRobeItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> ORACLE_OF_TOTEM = ITEMS.register("oracle_of_totem", () -> new OracleOfTotemItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> WARPED_SPEAR = ITEMS.register("warped_spear", WarpedSpearItem::new);
    public static final RegistryObject<Item> WROUGHT_HATCHET_ITEM = ITEMS.register("wrought_hatchet", () -> new WroughtHatchetItem(new Item.Properties().m_41503_(250)));
    public static final RegistryObject<Item> MAGI_RESIDUE = ITEMS.register("magi_residue", () -> new MagiResidue(new Item.Properties()));
    public static final RegistryObject<Item> BAT_WING = ITEMS.register("bat_wing", () -> new BatWing(new Item.Properties()));
    public static final RegistryObject<Item> BURNING_TUSK = ITEMS.register("burning_tusk", () -> new BurningTusk(new Item.Properties()));
    public static final RegistryObject<Item> DISPENSER_PACKAGE = ITEMS.register("dispenser_package", () -> new DispenserPackageItem(new Item.Properties().m_41487_(16)));
    public static final RegistryObject<Item> FORGE_TRIAL_KEY = ITEMS.register("forge_trial_key", ForgeTrialKey::new);
    public static final RegistryObject<Item> INVOKE_SCROLL = ITEMS.register("invoke_scroll", InvokeScrollItem::new);
    public static final RegistryObject<Item> LOGO = ITEMS.register("logo", () -> new Logo(new Item.Properties()));
    public static final RegistryObject<Item> TREACHEROUS_CANDLE_STAFF = ITEMS.register("treacherous_candle_staff", TreacherousCandleStaff::new);
    public static final RegistryObject<Item> WROUGHT_INGOT = ITEMS.register("wrought_ingot", () -> new WroughtIngot(new Item.Properties()));
    /**
     * Block items fetch their block through get() inside the supplier, which is valid because
     * blocks are registered before items. Each reuses its block's name, so item and block share
     * one id, e.g. goety_integration:forge_spawner.
     */
    public static final RegistryObject<Item> FORGE_SPAWNER_ITEM = ITEMS.register("forge_spawner", () -> new BlockItem(FORGE_SPAWNER.get(), new Item.Properties()));
    public static final RegistryObject<Item> FORGE_TRIAL_DOOR_ITEM = ITEMS.register("forge_trial_door", () -> new BlockItem(FORGE_TRIAL_DOOR.get(), new Item.Properties()));
    public static final RegistryObject<Item> MAGI_BOOKSHELF_ITEM = ITEMS.register("magi_bookshelf", () -> new BlockItem(MAGI_BOOKSHELF.get(), new Item.Properties()));

    // Foci, one a spell
    public static final RegistryObject<Item> SURRENDERED_FOCUS = ITEMS.register("surrendered_focus", () -> new MagicFocus(new SurrenderedSpell()));
    public static final RegistryObject<Item> CONJURE_FANGS_FOCUS = ITEMS.register("conjure_fangs_focus", () -> new MagicFocus(new ConjureFangsSpell()));
    public static final RegistryObject<Item> GATLIN_FIREWORK_FOCUS = ITEMS.register("gatlin_firework_focus", () -> new MagicFocus(new GatlinFireworkSpell()));
    public static final RegistryObject<Item> LIFE_STEAL_FOCUS = ITEMS.register("life_steal_focus", () -> new MagicFocus(new LifeStealAttackSpell()));
    public static final RegistryObject<Item> MAGI_FIREBALL_FOCUS = ITEMS.register("magi_fireball_focus", () -> new MagicFocus(new MagiFireBallSpell()));
    public static final RegistryObject<Item> KABOOMER_FOCUS = ITEMS.register("kaboomer_focus", () -> new MagicFocus(new KaboomerSpell()));
    public static final RegistryObject<Item> CRASHAGER_FOCUS = ITEMS.register("crashager_focus", () -> new MagicFocus(new CrashagerSpell()));
    public static final RegistryObject<Item> FIRE_ARROW_FOCUS = ITEMS.register("fire_arrow_focus", () -> new MagicFocus(new FireArrowSpell()));
    public static final RegistryObject<Item> FIREWORK_FOCUS = ITEMS.register("firework_focus", () -> new MagicFocus(new FireWorkSpell()));
    public static final RegistryObject<Item> PATCHOULI_FOCUS = ITEMS.register("patchouli_focus", () -> new MagicFocus(new PatchouliSpell()));
    public static final RegistryObject<Item> CONJURE_SKULL_FOCUS = ITEMS.register("conjure_skull_focus", () -> new MagicFocus(new ConjureSkullSpell()));
    public static final RegistryObject<Item> SHOTGUN_FOCUS = ITEMS.register("shotgun_focus", () -> new MagicFocus(new ShotgunAttackSpell()));
    public static final RegistryObject<Item> NAGA_POISON_BALL_FOCUS = ITEMS.register("naga_poison_ball_focus", () -> new MagicFocus(new NagaPoisonBallSpell()));
    public static final RegistryObject<Item> MAGICAL_FLAMES_FOCUS = ITEMS.register("magical_flames_focus", () -> new MagicFocus(new MagicalFlamesSpell()));

    // Effects, sounds, menus
    public static final RegistryObject<MobEffect> BETRAYAL_HAZE = EFFECTS.register("betrayal_haze", () -> new BetrayalHazeEffect(MobEffectCategory.HARMFUL, 0x5A2D82));
    public static final RegistryObject<MobEffect> DECEIVED = EFFECTS.register("deceived", () -> new DeceivedEffect(MobEffectCategory.HARMFUL, 0x7F3F7F));
    /**
     * Sounds go through sound(), so each event's id is its registry name, e.g.
     * goety_integration:forge_spawner_ambient, which is the key the game looks up in sounds.json.
     */
    public static final RegistryObject<SoundEvent> FORGE_SPAWNER_AMBIENT = sound("forge_spawner_ambient");
    public static final RegistryObject<SoundEvent> FORGE_SPAWNER_EJECT_ITEM = sound("forge_spawner_eject_item");
    public static final RegistryObject<SoundEvent> FORGE_TRIAL_DOOR_OPEN = sound("forge_trial_door_open");
    public static final RegistryObject<SoundEvent> SUMMON_SPELL_FIERY = sound("summon_spell_fiery");
    public static final RegistryObject<SoundEvent> INVOKER_BOSSMUSIC = sound("invoker_bossmusic");
    public static final RegistryObject<SoundEvent> INVOKER_POSTMUSIC = sound("invoker_postmusic");
    /**
     * IForgeMenuType.create wraps a factory that also receives the extra buffer written when the
     * server opens the menu, so PatchouliFocusMenu::new must accept that buffer argument.
     * GINT_CMod binds PatchouliFocusScreen to this type on the client.
     */
    public static final RegistryObject<MenuType<PatchouliFocusMenu>> PATCHOULI_FOCUS_MENU = MENUS.register("patchouli_focus_menu",
            () -> IForgeMenuType.create(PatchouliFocusMenu::new));

    /**
     * The registers must be bound to the mod bus here in the constructor, before Forge fires its
     * registry events; a register bound later would miss them. ModEntities is bound as well,
     * because MARAUDER_SERVANT is registered there.
     */
    public GINTMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        ENTITY_TYPES.register(modBus);
        BLOCK_ENTITIES.register(modBus);
        EFFECTS.register(modBus);
        SOUNDS.register(modBus);
        MENUS.register(modBus);
        ModEntities.register(modBus);
        // The event class is passed explicitly because the listeners are method references.
        // Attribute creation and common setup fire on the mod bus, while reload events fire on the
        // Forge bus below.
        modBus.addListener(EventPriority.NORMAL, false, EntityAttributeCreationEvent.class, GINTMod::registerAttributes);
        modBus.addListener(EventPriority.NORMAL, false, FMLCommonSetupEvent.class, GINTMod::commonSetup);
        // AddReloadListenerEvent fires on the Forge bus each time server data is loaded, at world
        // start and on /reload. Each firing adds a new WiccaRecipeLoader, so the loader runs again
        // against the current data packs.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, AddReloadListenerEvent.class,
                event -> event.addListener(new WiccaRecipeLoader()));

        // The common config is handed to Forge, which loads and tracks its file. Config is used
        // without an import, so it sits in this same package.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        // The spell config is read directly rather than registered with Forge. The path resolves
        // to goety_integration-spells.toml in the game's config folder, and the read happens here
        // in the constructor, before any setup event fires.
        GINTSpellConfig.loadConfig(GINTSpellConfig.SPEC, FMLPaths.CONFIGDIR.get().resolve(MODID + "-spells.toml").toString());
    }

    /**
     * FMLCommonSetupEvent runs on parallel loading threads, so the four registrations go through
     * enqueueWork, which runs them later on the main thread in the order written. OracleNetwork's
     * channel must exist before GINT_CMod's key handler sends on it.
     */
    private static void commonSetup(FMLCommonSetupEvent event) {
        event.enqueueWork(() -> {
            OracleNetwork.register();
            ModMessages.register();
            IRitualType.register(new SoulgatherRitualType());
            ITrainIllager.register(new GINTIllagerType());
        });
    }

    /**
     * The game needs an attribute set for each living entity type it spawns. Exactly twelve types
     * get one here, including MARAUDER_SERVANT from ModEntities, so a new mob type must be added
     * to this list too or it fails when spawned.
     */
    private static void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(ALLY_CRASHAGER.get(), AllyCrashagerEntity.createAttributes().m_22265_());
        event.put(ALLY_KABOOMER.get(), AllyKaboomerEntity.createAttributes().m_22265_());
        event.put(ALLY_SURRENDERED.get(), AllySurrendered.setCustomAttributes().m_22265_());
        event.put(DISPENSER_SERVANT.get(), DispenserServant.setCustomAttributes().m_22265_());
        event.put(ILLASHOOTER_SERVANT.get(), IllashooterEntityServant.setCustomAttributes().m_22265_());
        event.put(BASHER_SERVANT.get(), BasherServant.setCustomAttributes().m_22265_());
        event.put(INQUISITOR_SERVANT.get(), InquisitorServant.setCustomAttributes().m_22265_());
        event.put(ALCHEMIST_SERVANT.get(), AlchemistServant.setCustomAttributes().m_22265_());
        event.put(PROVOKER_SERVANT.get(), ProvokerServant.setCustomAttributes().m_22265_());
        event.put(MARAUDER_SERVANT.get(), MarauderServant.setCustomAttributes().m_22265_());
        event.put(ANCIENT_HOGLIN.get(), AncientHoglin.createAttributes().m_22265_());
        event.put(BURNING_HOGLIN_LORD.get(), EntityBurningHoglinLord.createAttributes().m_22265_());
    }

    /**
     * Builds each type with MobCategory.MISC, the given size and the same fixed builder settings,
     * and passes the full id string to the builder's final call. For example,
     * entity("ancient_hoglin", AncientHoglin::new, 1.4F, 1.4F) registers
     * goety_integration:ancient_hoglin with a 1.4 by 1.4 box. The supplier runs at registry time,
     * so the factory is not called here.
     */
    private static <T extends Entity> RegistryObject<EntityType<T>> entity(String name, EntityType.EntityFactory<T> factory, float width, float height) {
        return ENTITY_TYPES.register(name, () -> EntityType.Builder.m_20704_(factory, MobCategory.MISC)
                .m_20699_(width, height)
                .m_20702_(8)
                .m_20712_(location(name).toString()));
    }

    /**
     * Registers a SoundEvent whose location equals its registry name, so "summon_spell_fiery"
     * gives goety_integration:summon_spell_fiery in both places.
     */
    private static RegistryObject<SoundEvent> sound(String name) {
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(location(name)));
    }

    /**
     * Joins MODID and the path into one id, e.g. location("magi_brain") is
     * goety_integration:magi_brain. GINT_CMod builds its layer locations with this method.
     */
    public static ResourceLocation location(String path) {
        return new ResourceLocation(MODID, path);
    }
}
