/*
 * Base proxy whose init receives the mod event bus and does nothing with it.
 */
package com.weldevio.goety_integration;

import net.minecraftforge.eventbus.api.IEventBus;

public class ServerProxy {
    public void init(IEventBus modEventBus) {}
}
