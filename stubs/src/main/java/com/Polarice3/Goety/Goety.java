// Stand-in for Goety's main class: only what goety_integration calls, plus the filling of Goety's registers.
package com.Polarice3.Goety;

import com.Polarice3.Goety.client.render.ModModelLayer;
import com.Polarice3.Goety.client.render.model.IllagerServantModel;
import com.Polarice3.Goety.common.blocks.ModBlocks;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.entities.ModEntityType;
import com.Polarice3.Goety.init.ModAttributes;
import com.Polarice3.Goety.init.ModSounds;
import java.util.List;
import net.minecraft.core.MappedRegistry;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.BusBuilder;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegisterEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Goety {
    public static final String MOD_ID = "goety";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    private static boolean started;

    /**
     * Sets Goety's content up once: loads the holder classes, which fill their registers and give
     * players Goety's attributes, and registers Goety's servant model layer on the client. Called
     * when Goety's API is first reached (SpellType), which an add-on does while it is built, before
     * any player exists.
     */
    public static synchronized void init() {
        if (started) return;
        started = true;
        for (Class<?> holder : List.of(ModAttributes.class, ModEnchantments.class, ModSounds.class, ModBlocks.class, ModEntityType.class)) {
            try {
                Class.forName(holder.getName(), true, holder.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        FMLJavaModLoadingContext.get().getModEventBus().addListener(EventPriority.NORMAL, false, EntityRenderersEvent.RegisterLayerDefinitions.class,
                event -> event.registerLayerDefinition(ModModelLayer.ILLAGER_SERVANT, IllagerServantModel::createBodyLayer));
    }

    /** Goety is not built by the stand-in loader, so each of its registers is filled when its holder class loads. */
    public static <T> void registerNow(DeferredRegister<T> register, MappedRegistry<T> registry) {
        IEventBus bus = BusBuilder.builder();
        register.register(bus);
        bus.post(new RegisterEvent(registry));
    }
}
