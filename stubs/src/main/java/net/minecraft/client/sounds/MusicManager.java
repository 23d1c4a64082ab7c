// Stand-in for Minecraft's MusicManager: records how often the background music was stopped.
package net.minecraft.client.sounds;

public class MusicManager {
    private int stops;

    /** How many times stopPlaying was called. */
    public int stops() {
        return stops;
    }

    public void stopPlaying() {
        stops++;
    }
}
