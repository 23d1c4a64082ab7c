// Stand-in for Minecraft's ResourceManager: the data/ files found on the classpath (folders and jars).
package net.minecraft.server.packs.resources;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;

public class ResourceManager {
    /** The server data of the stand-in game: every data/ root on the classpath. */
    public static final ResourceManager CLASSPATH = new ResourceManager();

    /**
     * Every data/&lt;ns&gt;/&lt;folder&gt;/**.json parsed, keyed by ns:path (the path under the folder, without ".json").
     * A file that is not valid JSON is left out.
     */
    public Map<ResourceLocation, JsonElement> listJson(String folder) {
        Map<ResourceLocation, JsonElement> found = new TreeMap<>();
        try {
            for (URL url : Collections.list(ResourceManager.class.getClassLoader().getResources("data"))) {
                Path data = path(url.toURI());
                try (Stream<Path> namespaces = Files.list(data)) {
                    for (Path ns : (Iterable<Path>) namespaces::iterator) {
                        Path dir = ns.resolve(folder);
                        if (!Files.isDirectory(dir)) continue;
                        try (Stream<Path> files = Files.walk(dir)) {
                            for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".json"))::iterator) {
                                String rel = dir.relativize(f).toString().replace(f.getFileSystem().getSeparator(), "/");
                                ResourceLocation id = new ResourceLocation(ns.getFileName().toString().replace("/", ""), rel.substring(0, rel.length() - 5));
                                try (Reader r = Files.newBufferedReader(f, StandardCharsets.UTF_8)) {
                                    found.putIfAbsent(id, JsonParser.parseReader(r));
                                } catch (RuntimeException badJson) {
                                    // not JSON: skipped like the game skips a broken file
                                }
                            }
                        }
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Could not read data/" + folder, e);
        }
        return found;
    }

    private static Path path(URI uri) throws IOException {
        if (!"jar".equals(uri.getScheme())) return Path.of(uri);
        try {
            return FileSystems.getFileSystem(uri).provider().getPath(uri);
        } catch (FileSystemNotFoundException e) {
            return FileSystems.newFileSystem(uri, Map.of()).provider().getPath(uri);
        }
    }
}
