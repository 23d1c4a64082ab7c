/*
 * Checks the mod's shipped resources against its metadata, its source text and its registries.
 * Regular expressions pull resource paths, translation keys and animation names straight out of
 * the files under src/main/java. Registry entries in the mod's namespace add sounds, block and
 * item models and names that need text. Files are looked up on the test classloader, and json
 * asserts a file exists before parsing it, so a missing file fails with its path.
 */
package com.weldevio.goety_integration.data;

import static org.junit.jupiter.api.Assertions.*;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weldevio.goety_integration.GINTMod;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.core.MappedRegistry;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.loading.StandInLoader;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** The mod's resources: what the loader reads, every file the code names, a translation for every key and name. */
class ResourcesTest {
    /**
     * Captures a path that has an extension, given as the second argument of a ResourceLocation
     * with the goety_integration namespace or as the only argument of location(...). For example,
     * location("textures/gui/bar.png") yields textures/gui/bar.png.
     */
    private static final Pattern PATH = Pattern.compile("(?:ResourceLocation\\(\\s*\"goety_integration\"\\s*,|location\\()\\s*\"([^\"]+\\.[a-z]+)\"");
    /**
     * Group 1 is the first string argument of an m_237110_ or m_237115_ call. Group 2 is any
     * literal of the form prefix.goety_integration.suffix, for example
     * "item.goety_integration.wand".
     */
    private static final Pattern KEY = Pattern.compile("m_23711[05]_\\(\\s*\"([^\"]+)\"|\"([a-z_]+\\.goety_integration\\.[a-z_.]+)\"");
    private static final Pattern ANIMATION = Pattern.compile("\"(animation\\.[a-z_]+\\.[a-z_]+)\"");

    @Test
    void modsTomlAndMixinConfigNameTheModAndItsParts() throws Exception {
        Config toml = new TomlParser().parse(ResourcesTest.class.getResourceAsStream("/META-INF/mods.toml"), StandardCharsets.UTF_8);
        List<Config> mods = toml.get("mods");
        assertEquals(GINTMod.MODID, mods.get(0).get("modId"));
        List<Config> deps = toml.get(List.of("dependencies", GINTMod.MODID));
        assertEquals(Set.of("forge", "minecraft", "goety", "illagerinvasion", "illageandspillage", "netherexp", "mowziesmobs",
                "geckolib", "curios", "jei", "patchouli"), new HashSet<>(deps.stream().map(d -> (String) d.get("modId")).toList()));
        JsonObject mixins = json("goety_integration.mixins.json");
        for (JsonElement name : mixins.getAsJsonArray("mixins"))
            Class.forName(mixins.get("package").getAsString() + "." + name.getAsString(), false, getClass().getClassLoader());
        assertNotNull(json("pack.mcmeta").getAsJsonObject("pack").get("pack_format"));
    }

    @Test
    void everyFileTheCodeNamesOrTheGameLoadsIsShipped() throws IOException {
        StandInLoader.boot();
        String code = sources();
        Set<String> animations = new HashSet<>();
        for (String path : matches(PATH, code)) {
            assertExists("assets/goety_integration/" + path);
            if (path.endsWith(".animation.json"))
                animations.addAll(json("assets/goety_integration/" + path).getAsJsonObject("animations").keySet());
        }
        assertTrue(animations.containsAll(matches(ANIMATION, code)), "animations played but not shipped");
        JsonObject sounds = json("assets/goety_integration/sounds.json");
        for (ResourceLocation id : ids(ForgeRegistries.SOUND_EVENTS)) {
            for (JsonElement s : sounds.getAsJsonObject(id.getPath()).getAsJsonArray("sounds")) {
                // A sounds.json entry is either a plain name string or an object carrying the
                // name.
                String name = s.isJsonObject() ? s.getAsJsonObject().get("name").getAsString() : s.getAsString();
                assertExists(file(name, "sounds/", ".ogg"));
            }
        }
        // Each block of the mod needs a blockstate file with a variants object, and each variant's
        // model is checked recursively.
        for (ResourceLocation id : ids(ForgeRegistries.BLOCKS))
            for (var variant : json("assets/goety_integration/blockstates/" + id.getPath() + ".json").getAsJsonObject("variants").entrySet())
                assertModel(variant.getValue().getAsJsonObject().get("model").getAsString());
        for (ResourceLocation id : ids(ForgeRegistries.ITEMS)) assertModel("goety_integration:item/" + id.getPath());
        // Each of the two curios must be tagged into its Curios slot, which is checked by
        // searching the tag's values text for the item id.
        for (var slot : java.util.Map.of("body", GINTMod.SPELLER_ROBE, "head", GINTMod.MAGI_BRAIN).entrySet())
            assertTrue(json("data/curios/tags/items/" + slot.getKey() + ".json").getAsJsonArray("values").toString()
                    .contains(slot.getValue().getId().toString()), slot.getKey());
    }

    @Test
    void everyTranslationKeyAndRegisteredNameHasEnglishText() throws IOException {
        StandInLoader.boot();
        List<String> keys = new ArrayList<>();
        Matcher m = KEY.matcher(sources());
        while (m.find()) keys.add(m.group(1) != null ? m.group(1) : m.group(2));
        keys.addAll(names(ForgeRegistries.ITEMS, i -> i.m_5524_()));
        keys.addAll(names(ForgeRegistries.BLOCKS, b -> b.m_7705_()));
        keys.addAll(names(ForgeRegistries.ENTITY_TYPES, t -> t.m_20675_()));
        keys.addAll(names(ForgeRegistries.MOB_EFFECTS, e -> e.m_19481_()));
        Language language = Language.m_128107_();
        // The list of keys without English text must be empty; distinct reports each missing key
        // once.
        assertEquals(List.of(), keys.stream().filter(k -> !language.m_6722_(k)).distinct().toList());
        // One key outside the patterns is checked against its exact English text.
        assertEquals("Target: %s", language.m_6834_("oracle.tooltip.target"));
    }

    private static <T> List<String> names(MappedRegistry<T> registry, Function<T, String> key) {
        return ids(registry).stream().map(id -> key.apply(registry.getValue(id))).toList();
    }

    private static List<ResourceLocation> ids(MappedRegistry<?> registry) {
        return registry.getKeys().stream().filter(id -> id.getNamespace().equals(GINTMod.MODID)).toList();
    }

    /** A model of the mod, its parent of the mod and each texture it names of the mod are on the classpath. */
    private static void assertModel(String id) throws IOException {
        JsonObject model = json(file(id, "models/", ".json"));
        // Only parents in the mod's namespace are followed, so models built on vanilla parents are
        // not looked up here.
        if (model.has("parent") && model.get("parent").getAsString().startsWith(GINTMod.MODID + ":"))
            assertModel(model.get("parent").getAsString());
        if (model.has("textures"))
            for (var texture : model.getAsJsonObject("textures").entrySet())
                assertExists(file(texture.getValue().getAsString(), "textures/", ".png"));
    }

    private static String file(String id, String folder, String extension) {
        ResourceLocation location = new ResourceLocation(id);
        // For example, "goety_integration:item/staff" with models/ and .json gives
        // assets/goety_integration/models/item/staff.json.
        return "assets/" + location.getNamespace() + "/" + folder + location.getPath() + extension;
    }

    private static void assertExists(String path) {
        assertNotNull(ResourcesTest.class.getClassLoader().getResource(path), path);
    }

    private static JsonObject json(String path) throws IOException {
        // Checked first so a missing file fails with its path rather than inside the reader.
        assertExists(path);
        try (var reader = new InputStreamReader(ResourcesTest.class.getClassLoader().getResourceAsStream(path), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static Set<String> matches(Pattern pattern, String text) {
        Set<String> found = new HashSet<>();
        Matcher m = pattern.matcher(text);
        while (m.find()) found.add(m.group(1));
        return found;
    }

    /** The mod's sources, read from the module folder the tests run in. */
    private static String sources() throws IOException {
        StringBuilder all = new StringBuilder();
        // The relative path depends on the working directory, so this must run from the module
        // folder.
        try (Stream<Path> files = Files.walk(Path.of("src/main/java"))) {
            for (Path f : files.filter(p -> p.toString().endsWith(".java")).toList()) all.append(Files.readString(f));
        }
        return all.toString();
    }
}
