// Stand-in for Minecraft's NoteBlockInstrument: only what goety_integration calls.
package net.minecraft.world.level.block.state.properties;

public enum NoteBlockInstrument {
    HARP,
    BASEDRUM
}
