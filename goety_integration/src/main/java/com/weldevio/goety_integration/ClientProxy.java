/*
 * Client-side proxy whose init only passes the event bus on to ServerProxy and adds nothing of its
 * own.
 */
package com.weldevio.goety_integration;

import net.minecraftforge.eventbus.api.IEventBus;

public class ClientProxy extends ServerProxy {
    @Override
    public void init(IEventBus modEventBus) {
        super.init(modEventBus);
    }
}
