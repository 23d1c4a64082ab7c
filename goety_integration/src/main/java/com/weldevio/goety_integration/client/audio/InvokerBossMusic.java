/*
 * Client-side looping boss track that follows one Invoker mob and fades out once it dies. A single
 * static slot holds the active instance, so at most one track is tracked at a time. While the boss
 * lives, the volume steps up on a timer. After death it steps down every tick, starts a one-shot
 * post-boss jingle, and stops near silence.
 */
package com.weldevio.goety_integration.client.audio;

import com.Polarice3.Goety.utils.ControlledAnimation;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Invokerと対峙した際に流れるボスミュージックを担当するクラス。
 */
@OnlyIn(Dist.CLIENT)
public class InvokerBossMusic extends AbstractTickableSoundInstance {
    /** 現在アクティブなBGM。ボスが生存し続ける間は再生を継続する */
    private static InvokerBossMusic currentMusic = null;

    /** BGMが紐付いているボス本体 */
    private final Mob invoker;
    /** ボス消滅後に差し込むジングル音源 */
    private final SoundEvent postBossMusic;
    /** フェード計算で利用するベースボリューム */
    private final float trueVolume;
    /** フェード進行を制御するAnimation */
    private final ControlledAnimation volumeControl;

    /**
     * BGMのフェード待機時間。
     */
    private int timeUntilFade;
    /**
     * Counts ticks since creation; only used to space out the vanilla music stops to one every 100
     * ticks.
     */
    private int ticksExisted;
    /**
     * ボス消滅時に追加の短いジングルを一度だけ再生するためのフラグ。
     */
    private boolean postMusicPlayed = false;

    public InvokerBossMusic(SoundEvent bossMusic, SoundEvent postBossMusic, Mob invoker, float volume, float pitch) {
        // Plays on the RECORDS category, so the player's jukebox/records volume slider also scales
        // this track.
        super(bossMusic, SoundSource.RECORDS, SoundInstance.createUnseededRandom());

        this.invoker = invoker;
        this.postBossMusic = postBossMusic;
        this.trueVolume = volume;
        this.pitch = pitch;
        this.x = invoker.getX();
        this.y = invoker.getY();
        this.z = invoker.getZ();

        this.looping = true;
        this.delay = 0;

        // ControlledAnimationでフェードを制御
        this.volumeControl = new ControlledAnimation(40); // フェード速度調整用
        this.volumeControl.setTimer(20); // 初期時間
        this.volume = volumeControl.getAnimationFraction();

        this.timeUntilFade = 60; // 3秒
        this.ticksExisted = 0;
    }

    /**
     * Only the instance held in the static slot may start while silent; an older instance that was
     * displaced will not.
     */
    @Override
    public boolean canStartSilent() {
        return currentMusic == this;
    }

    @Override
    public void tick() {
        // Clears the static slot once stopped so that tryStartMusic can create a new track.
        if (isStopped()) {
            if (currentMusic == this) {
                currentMusic = null;
            }
            return;
        }

        // ボスが倒れたら音をフェードアウト
        boolean bossDead = invoker.isDeadOrDying() || invoker.isRemoved() || !invoker.isAlive();

        // Forcing timeUntilFade to 0 on every tick after death makes the final else branch run, so
        // the timer shrinks by one step each tick.
        if (bossDead) {
            timeUntilFade = 0;

            // ボスが死んだ時に post boss musicを流す
            if (invoker.level().isClientSide && !postMusicPlayed) {
                postMusicPlayed = true;
                // "post boss music"を流す
                Minecraft.getInstance().getSoundManager().play(new InvokerPostBossMusic(postBossMusic, invoker, trueVolume, pitch));
            }
        }

        // フェード制御
        if (!bossDead && timeUntilFade <= 0) {
            volumeControl.increaseTimer();
            timeUntilFade = 60;
        } else if (timeUntilFade > 0) {
            timeUntilFade--;
        } else {
            volumeControl.decreaseTimer();
        }

        // 位置を更新
        this.x = invoker.getX();
        this.y = invoker.getY();
        this.z = invoker.getZ();

        // ボリューム更新（trueVolumeをベースにスケール）
        this.volume = volumeControl.getAnimationFraction() * trueVolume;

        // ほぼ無音までフェードしたら停止
        if (volumeControl.getAnimationFraction() < 0.025) {
            currentMusic = null;
            this.stop();
        }

        // 定期的にバニラのBGMを止める（5秒ごと）
        if (ticksExisted % 100 == 0) {
            Minecraft.getInstance().getMusicManager().stopPlaying();
        }

        ticksExisted++;
    }

    /**
     * ボスBGMが再生中でなければ新しく再生を開始する。
     */
    public static void tryStartMusic(Mob invoker, SoundEvent bossMusic, SoundEvent postBossMusic) {
        // A call while a track is still playing is ignored, even for a different mob; the handler
        // calls stopCurrentMusic first when it switches targets.
        if (currentMusic == null || currentMusic.isStopped()) {
            // ボリューム0.8、ピッチ1.0
            InvokerBossMusic newMusic = new InvokerBossMusic(bossMusic, postBossMusic, invoker, 0.8f, 1.0f);
            currentMusic = newMusic;
            Minecraft.getInstance().getSoundManager().play(newMusic);
        }
    }

    public static void stopCurrentMusic() {
        if (currentMusic != null) {
            currentMusic.stop();
            currentMusic = null;
        }
    }
}
