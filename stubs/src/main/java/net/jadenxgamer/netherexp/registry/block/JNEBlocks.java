// Stand-in for Nether Exploration's JNEBlocks: the blocks goety_integration uses, with their items.
package net.jadenxgamer.netherexp.registry.block;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.eventbus.api.BusBuilder;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryObject;

public final class JNEBlocks {
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "netherexp");
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "netherexp");

    public static final RegistryObject<Block> ECTO_SOUL_SAND = BLOCKS.register("ecto_soul_sand", () -> new Block(BlockBehaviour.Properties.m_284310_()));

    static {
        // Registered when first used: Nether Exploration itself is not loaded on the stand-in host.
        ITEMS.register("ecto_soul_sand", () -> new BlockItem(ECTO_SOUL_SAND.get(), new Item.Properties()));
        IEventBus bus = BusBuilder.builder();
        BLOCKS.register(bus);
        ITEMS.register(bus);
        bus.post(new RegisterEvent(ForgeRegistries.BLOCKS));
        bus.post(new RegisterEvent(ForgeRegistries.ITEMS));
    }

    private JNEBlocks() {
    }
}
