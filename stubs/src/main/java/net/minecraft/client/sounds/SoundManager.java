// Stand-in for Minecraft's SoundManager: records the sounds played and ticks the tickable ones.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;

public class SoundManager {
    private final List<SoundInstance> played = new ArrayList<>();

    /** Every sound played, oldest first. */
    public List<SoundInstance> played() {
        return played;
    }

    public void play(SoundInstance sound) {
        played.add(sound);
    }

    /** tick: advances every tickable sound still playing, as the client does once per tick */
    public void m_120389_(boolean paused) {
        if (paused) return;
        for (SoundInstance sound : List.copyOf(played)) {
            if (sound instanceof TickableSoundInstance t && !t.isStopped()) t.tick();
        }
    }
}
