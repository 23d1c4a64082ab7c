// Stand-in for Patchouli's BookRegistry: every data/<ns>/patchouli_books/<book>/book.json on the classpath.
package vazkii.patchouli.common.book;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;

public class BookRegistry {
    public static final BookRegistry INSTANCE = new BookRegistry();
    public final Map<ResourceLocation, Book> books = new LinkedHashMap<>();

    /**
     * Books are read from every "data" root on the classpath when this class is first used, under
     * any namespace folder; Patchouli instead looks in each loaded mod's own files.
     */
    private BookRegistry() {
        try {
            for (URL url : Collections.list(BookRegistry.class.getClassLoader().getResources("data"))) {
                if ("jar".equals(url.getProtocol())) {
                    try (FileSystem fs = FileSystems.newFileSystem(url.toURI(), Map.of())) {
                        scan(fs.getPath("data"));
                    }
                } else if ("file".equals(url.getProtocol())) {
                    scan(Path.of(url.toURI()));
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Could not read Patchouli books", e);
        }
    }

    private void scan(Path data) throws IOException {
        try (Stream<Path> files = Files.walk(data, 4)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path rel = data.relativize(p);
                if (rel.getNameCount() != 4 || !rel.getName(1).toString().equals("patchouli_books") || !rel.getName(3).toString().equals("book.json")) continue;
                ResourceLocation id = new ResourceLocation(rel.getName(0).toString(), rel.getName(2).toString());
                try (Reader r = new InputStreamReader(Files.newInputStream(p), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(r).getAsJsonObject();
                    books.putIfAbsent(id, new Book(id, json));
                }
            }
        }
    }
}
