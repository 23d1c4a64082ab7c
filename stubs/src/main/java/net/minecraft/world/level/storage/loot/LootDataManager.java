// Stand-in for Minecraft's LootDataManager: only what goety_integration calls.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.ToIntFunction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.entries.LootTableReference;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The loot tables of data/&lt;ns&gt;/loot_tables/ on the classpath, read on first use, each handed to a
 * LootTableLoadEvent (a cancelled one leaves the table empty). Understood: pools
 * with rolls (a number, {min,max} or uniform/constant/binomial), entries item / loot_table / empty
 * with weights, the set_count function and random_chance conditions; other conditions pass and other
 * functions do nothing.
 */
public class LootDataManager {
    private Map<ResourceLocation, LootTable> tables;

    /** getLootTable: the empty table when none has this id */
    public LootTable m_278676_(ResourceLocation id) {
        return tables().getOrDefault(id, LootTable.f_79105_);
    }

    private synchronized Map<ResourceLocation, LootTable> tables() {
        if (tables == null) {
            tables = new HashMap<>();
            Objects.requireNonNull(Items.f_41852_); // registers the vanilla items the tables may name
            for (Map.Entry<ResourceLocation, JsonElement> file : ResourceManager.CLASSPATH.listJson("loot_tables").entrySet()) {
                LootTable table;
                try {
                    table = parseTable(file.getValue().getAsJsonObject());
                } catch (RuntimeException broken) {
                    continue; // a table that does not parse is left out, as the game does
                }
                LootTableLoadEvent event = new LootTableLoadEvent(file.getKey(), table);
                tables.put(file.getKey(), MinecraftForge.EVENT_BUS.post(event) ? LootTable.f_79105_ : event.getTable());
            }
        }
        return tables;
    }

    private static LootTable parseTable(JsonObject json) {
        List<LootPool> pools = new ArrayList<>();
        if (json.has("pools")) {
            for (JsonElement p : json.getAsJsonArray("pools")) {
                JsonObject pool = p.getAsJsonObject();
                List<LootPoolEntryContainer> entries = new ArrayList<>();
                for (JsonElement e : pool.getAsJsonArray("entries")) entries.add(parseEntry(e.getAsJsonObject()));
                // A pool without rolls gets one roll here, where Minecraft fails to load the
                // table; bonus_rolls is never read, so luck adds no rolls.
                ToIntFunction<RandomSource> rolls = pool.has("rolls") ? number(pool.get("rolls")) : r -> 1;
                double chance = chance(pool);
                pools.add(new LootPool(pool.has("name") ? pool.get("name").getAsString() : null,
                        r -> chance >= 1 || r.m_188501_() < chance ? rolls.applyAsInt(r) : 0, entries));
            }
        }
        return new LootTable(pools);
    }

    private static LootPoolEntryContainer parseEntry(JsonObject json) {
        String type = json.get("type").getAsString().replace("minecraft:", "");
        int weight = json.has("weight") ? json.get("weight").getAsInt() : 1;
        double chance = chance(json);
        LootPoolEntryContainer entry = switch (type) {
            case "item" -> {
                Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(json.get("name").getAsString()));
                if (item == null) throw new IllegalArgumentException("Unknown item " + json.get("name"));
                ToIntFunction<RandomSource> count = r -> 1;
                if (json.has("functions")) {
                    for (JsonElement f : json.getAsJsonArray("functions")) {
                        JsonObject fn = f.getAsJsonObject();
                        // Minecraft's set_count honours its add flag and its own conditions; both
                        // are ignored here.
                        if (fn.get("function").getAsString().replace("minecraft:", "").equals("set_count")) count = number(fn.get("count"));
                    }
                }
                yield new LootItem(item, weight, count);
            }
            case "loot_table" -> new LootTableReference(new ResourceLocation(json.get("name").getAsString()), weight);
            case "empty" -> new LootPoolEntryContainer(weight) {
                @Override
                public void expand(LootParams params, Consumer<ItemStack> out) {
                }
            };
            // Types Minecraft accepts, such as tag, alternatives, group and sequence, throw here,
            // so the whole table is left out.
            default -> throw new IllegalArgumentException("Unknown loot entry type " + type);
        };
        if (chance >= 1) return entry;
        return new LootPoolEntryContainer(weight) {
            @Override
            public void expand(LootParams params, Consumer<ItemStack> out) {
                if (params.m_78952_().m_213780_().m_188501_() < chance) entry.expand(params, out);
            }
        };
    }

    /** The product of the random_chance conditions on a pool or entry (1 without). */
    private static double chance(JsonObject json) {
        double chance = 1;
        if (json.has("conditions")) {
            for (JsonElement c : json.getAsJsonArray("conditions")) {
                JsonObject cond = c.getAsJsonObject();
                String type = cond.get("condition").getAsString().replace("minecraft:", "");
                // This also matches random_chance_with_looting; Minecraft adds its looting bonus,
                // but this ignores it.
                if (type.startsWith("random_chance")) chance *= cond.get("chance").getAsDouble();
            }
        }
        return chance;
    }

    private static ToIntFunction<RandomSource> number(JsonElement json) {
        if (json.isJsonPrimitive()) {
            int n = (int) Math.floor(json.getAsDouble());
            return r -> n;
        }
        JsonObject o = json.getAsJsonObject();
        String type = o.has("type") ? o.get("type").getAsString().replace("minecraft:", "") : "uniform";
        switch (type) {
            case "constant" -> {
                int n = (int) Math.floor(o.get("value").getAsDouble());
                return r -> n;
            }
            case "binomial" -> {
                // n and p must be plain numbers here; Minecraft also takes nested number
                // providers.
                int n = o.get("n").getAsInt();
                double p = o.get("p").getAsDouble();
                return r -> {
                    int hits = 0;
                    for (int i = 0; i < n; i++) if (r.m_188501_() < p) hits++;
                    return hits;
                };
            }
            default -> {
                // min and max must be plain numbers here, where Minecraft also accepts nested
                // number providers.
                int min = (int) Math.floor(o.get("min").getAsDouble());
                int max = (int) Math.floor(o.get("max").getAsDouble());
                return r -> max <= min ? min : min + r.m_188503_(max - min + 1);
            }
        }
    }
}
