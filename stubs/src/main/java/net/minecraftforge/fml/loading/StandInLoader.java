// Stand-in for Forge's mod loader (the host's part): finds the @Mod class, builds it, subscribes its
// @Mod.EventBusSubscriber classes, loads its configs and posts the load events in Forge's order.
package net.minecraftforge.fml.loading;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.core.MappedRegistry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public final class StandInLoader {
    /** The stand-in host runs as a game client with its integrated server, so both sides load. */
    public static final Dist DIST = Dist.CLIENT;

    public record LoadedMod(String modId, Object instance, IEventBus modBus, List<Class<?>> subscribers) {}

    private static LoadedMod loaded;
    private static List<Class<?>> modClasses = List.of();
    private static final List<String> RELOADED = new ArrayList<>();

    private StandInLoader() {
    }

    /** Loads the mod once per JVM; later calls return the same mod. */
    public static synchronized LoadedMod boot() {
        if (loaded == null) loaded = load();
        return loaded;
    }

    private static LoadedMod load() {
        List<Class<?>> classes = scanModClasses();
        modClasses = List.copyOf(classes);
        // Only the first @Mod class found is built, where Forge builds every mod it finds.
        Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class)).findFirst()
                .orElseThrow(() -> new IllegalStateException("No @Mod class on the classpath"));
        String modId = modClass.getAnnotation(Mod.class).value();
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModLoadingContext.get().activeModId = modId;
        try {
            Files.createDirectories(FMLPaths.CONFIGDIR.get());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }

        // The game's bootstrap: vanilla's registered constants are in their registries before any mod loads.
        for (String vanilla : List.of("net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items", "net.minecraft.world.effect.MobEffects",
                "net.minecraft.world.entity.EntityType", "net.minecraft.sounds.SoundEvents", "net.minecraft.world.item.enchantment.Enchantments")) {
            try {
                Class.forName(vanilla, true, StandInLoader.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        Object instance;
        try {
            Constructor<?> ctor = modClass.getDeclaredConstructor();
            ctor.setAccessible(true);
            instance = ctor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not build mod " + modId, e.getCause() != null ? e.getCause() : e);
        }

        List<Class<?>> subscribers = new ArrayList<>();
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null || !Arrays.asList(sub.value()).contains(DIST)) continue;
            if (!sub.modid().isEmpty() && !sub.modid().equals(modId)) continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
            subscribers.add(c);
        }

        loadConfigs();
        for (MappedRegistry<?> registry : ForgeRegistries.ALL) modBus.post(new RegisterEvent(registry));
        modBus.post(new EntityAttributeCreationEvent());
        // Forge dispatches these setup events on worker threads; here each handler runs on the
        // calling thread, in turn.
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        // Forge posts AddReloadListenerEvent when a server loads its data packs, not during mod
        // loading; here the listeners run once, at boot, before the renderer events.
        loadServerData();
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        Minecraft.m_91087_().m_91290_().onResourceManagerReload();
        Minecraft.m_91087_().m_167982_().onResourceManagerReload();
        modBus.post(new EntityRenderersEvent.AddLayers());
        return new LoadedMod(modId, instance, modBus, List.copyOf(subscribers));
    }

    /** Forge's scan data: the mod's classes carrying the annotation (how JEI finds its plugins). */
    public static List<Class<?>> classesAnnotatedWith(Class<? extends java.lang.annotation.Annotation> annotation) {
        boot();
        return modClasses.stream().filter(c -> c.isAnnotationPresent(annotation)).toList();
    }

    /** The server's data load: each reload listener runs on the data/ files found on the classpath. */
    private static void loadServerData() {
        AddReloadListenerEvent event = new AddReloadListenerEvent();
        MinecraftForge.EVENT_BUS.post(event);
        for (PreparableReloadListener listener : event.getListeners()) {
            listener.reload(ResourceManager.CLASSPATH);
            RELOADED.add(listener instanceof net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener json
                    ? listener.getClass().getSimpleName() + " (" + json.read() + ")"
                    : listener.getClass().getSimpleName());
        }
    }

    private static void loadConfigs() {
        TomlFormat.instance();
        Path dir = FMLPaths.CONFIGDIR.get();
        for (ModLoadingContext.Registered r : ModLoadingContext.get().getConfigs()) {
            CommentedFileConfig file = CommentedFileConfig.builder(dir.resolve(r.fileName())).sync().autosave().build();
            // Every registered config, SERVER ones included, is read from the one config folder,
            // whereas Forge keeps server configs in each world's serverconfig folder and loads
            // them only when that world's server starts.
            file.load();
            r.spec().setConfig(file);
        }
    }

    /** Every class in the classpath folders other than the stand-ins' own, found without initialising them. */
    private static List<Class<?>> scanModClasses() {
        Path own;
        try {
            own = Path.of(StandInLoader.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        List<Class<?>> found = new ArrayList<>();
        List<Path> roots = new ArrayList<>();
        try {
            for (java.net.URL url : java.util.Collections.list(StandInLoader.class.getClassLoader().getResources(""))) {
                if ("file".equals(url.getProtocol())) roots.add(Path.of(url.toURI()).toAbsolutePath());
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        for (Path root : roots) {
            if (root.equals(own.toAbsolutePath()) || root.endsWith("test-classes")) continue;
            try (Stream<Path> files = Files.walk(root)) {
                for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    String name = root.relativize(p).toString().replace(java.io.File.separatorChar, '.');
                    name = name.substring(0, name.length() - ".class".length());
                    try {
                        found.add(Class.forName(name, false, StandInLoader.class.getClassLoader()));
                    } catch (ClassNotFoundException | LinkageError ignored) {
                        // not loadable on the stand-in host: not part of the mod's start
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return found;
    }

    /** The start: loads the mod and prints what it registered. */
    public static void main(String[] args) {
        LoadedMod mod = boot();
        System.out.println("Loaded mod " + mod.modId() + " (" + mod.instance().getClass().getName() + ")");
        for (MappedRegistry<?> registry : ForgeRegistries.ALL) {
            List<ResourceLocation> ids = registry.getKeys().stream().filter(id -> id.getNamespace().equals(mod.modId())).sorted().toList();
            System.out.println(registry.getRegistryKey().location().getPath() + " (" + ids.size() + "): "
                    + String.join(", ", ids.stream().map(ResourceLocation::getPath).toList()));
        }
        System.out.println("spell types: " + String.join(", ", java.util.Arrays.stream(com.Polarice3.Goety.api.magic.SpellType.values())
                .map(com.Polarice3.Goety.api.magic.SpellType::name).toList()));
        System.out.println("foci: " + String.join(", ", ForgeRegistries.ITEMS.getValues().stream()
                .filter(i -> i instanceof com.Polarice3.Goety.common.items.magic.MagicFocus)
                .map(i -> ForgeRegistries.ITEMS.getKey(i).getPath() + "=" + ((com.Polarice3.Goety.common.items.magic.MagicFocus) i).getSpell().getClass().getSimpleName()).toList()));
        System.out.println("channels: " + net.minecraftforge.network.NetworkRegistry.CHANNELS);
        System.out.println("recipes (data reload listeners): " + RELOADED);
    }
}
