// Stand-in for Goety's ModSaveInventory: only what goety_integration calls.
package com.Polarice3.Goety.common.inventory;

import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;

/** The saved inventories of witch robes, handed out by id. */
public class ModSaveInventory {
    private static final ModSaveInventory INSTANCE = new ModSaveInventory();
    private final Map<Integer, WitchRobeInventory> witchRobes = new HashMap<>();
    private int nextId;

    public static ModSaveInventory getInstance() {
        return INSTANCE;
    }

    /** Makes a new robe inventory and returns its id. */
    public synchronized int addAndCreateWitchRobe() {
        int id = nextId++;
        witchRobes.put(id, new WitchRobeInventory());
        return id;
    }

    /** The robe inventory of that id (whoever holds the robe), or null for an unknown id. */
    @Nullable
    public synchronized WitchRobeInventory getWitchRobeInventory(int id, LivingEntity holder) {
        return witchRobes.get(id);
    }
}
