// Stand-in for Minecraft's LootTableReference: only what goety_integration calls.
package net.minecraft.world.level.storage.loot.entries;

import java.util.function.Consumer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootParams;

/** An entry that rolls another loot table. */
public class LootTableReference extends LootPoolEntryContainer {
    private final ResourceLocation name;

    public LootTableReference(ResourceLocation name, int weight) {
        super(weight);
        this.name = name;
    }

    public ResourceLocation name() {
        return name;
    }

    @Override
    public void expand(LootParams params, Consumer<ItemStack> out) {
        // No loop check here; the game skips a table already being rolled, where this stub
        // recurses without end.
        params.m_78952_().m_7654_().m_278653_().m_278676_(name).m_287195_(params).forEach(out);
    }

    /** lootTableReference: weight 1 */
    public static LootPoolEntryContainer.Builder<?> m_79776_(ResourceLocation name) {
        return new Builder(name);
    }

    private static final class Builder extends LootPoolEntryContainer.Builder<Builder> {
        private final ResourceLocation name;

        Builder(ResourceLocation name) {
            this.name = name;
        }

        @Override
        public LootPoolEntryContainer m_7512_() {
            return new LootTableReference(name, 1);
        }
    }
}
