// Stand-in for Nether Exploration's JNEFluids: the ectoplasm liquid block goety_integration checks for.
package net.jadenxgamer.netherexp.registry.fluid;

import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.eventbus.api.BusBuilder;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryObject;

public final class JNEFluids {
    private static final DeferredRegister<net.minecraft.world.level.block.Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "netherexp");

    public static final RegistryObject<LiquidBlock> ECTOPLASM = BLOCKS.register("ectoplasm", () -> new LiquidBlock(BlockBehaviour.Properties.m_284310_().m_60910_()));

    static {
        // Registered when first used: Nether Exploration itself is not loaded on the stand-in host.
        IEventBus bus = BusBuilder.builder();
        BLOCKS.register(bus);
        bus.post(new RegisterEvent(ForgeRegistries.BLOCKS));
    }

    private JNEFluids() {
    }
}
