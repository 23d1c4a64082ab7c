// Stand-in for Mowzie's Mobs' EntityNaga: only the type goety_integration checks for.
package com.bobmowzie.mowziesmobs.server.entity.naga;

import com.bobmowzie.mowziesmobs.server.entity.MowzieLLibraryEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class EntityNaga extends MowzieLLibraryEntity {
    protected EntityNaga(EntityType<? extends EntityNaga> type, Level level) {
        super(type, level);
    }
}
