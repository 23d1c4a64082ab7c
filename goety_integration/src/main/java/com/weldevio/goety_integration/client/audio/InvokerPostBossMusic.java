/*
 * One-shot, non-looping sound played at the position a mob had when it was created;
 * InvokerBossMusic uses it for the jingle after the boss dies. Its position, volume and pitch are
 * fixed at construction, so it does not follow the mob afterwards.
 */
package com.weldevio.goety_integration.client.audio;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class InvokerPostBossMusic extends AbstractTickableSoundInstance {
    private int ticksExisted = 0;

    public InvokerPostBossMusic(SoundEvent soundEvent, Mob mob, float volume, float pitch) {
        super(soundEvent, SoundSource.RECORDS, SoundInstance.createUnseededRandom());
        this.x = mob.getX();
        this.y = mob.getY();
        this.z = mob.getZ();
        this.looping = false;
        this.delay = 0;
        this.volume = volume;
        this.pitch = pitch;
    }

    /**
     * Lets the jingle start even at zero volume, as long as it has not been stopped.
     */
    @Override
    public boolean canStartSilent() {
        return !isStopped();
    }

    @Override
    public void tick() {
        ticksExisted++;
    }
}
