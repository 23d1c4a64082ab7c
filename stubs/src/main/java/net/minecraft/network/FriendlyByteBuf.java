// Stand-in for Minecraft's FriendlyByteBuf: a byte buffer with readers and writers for game values.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;

public class FriendlyByteBuf {
    private byte[] data = new byte[64];
    private int writerIndex;
    private int readerIndex;

    private ByteBuffer put(int size) {
        if (writerIndex + size > data.length) data = Arrays.copyOf(data, Math.max(data.length * 2, writerIndex + size));
        ByteBuffer b = ByteBuffer.wrap(data, writerIndex, size);
        writerIndex += size;
        return b;
    }

    private ByteBuffer take(int size) {
        if (readerIndex + size > writerIndex) throw new IndexOutOfBoundsException("Not enough bytes: wanted " + size + ", " + readableBytes() + " left");
        ByteBuffer b = ByteBuffer.wrap(data, readerIndex, size);
        readerIndex += size;
        return b;
    }

    public int readableBytes() {
        return writerIndex - readerIndex;
    }

    public FriendlyByteBuf writeBoolean(boolean v) {
        put(1).put((byte) (v ? 1 : 0));
        return this;
    }

    public boolean readBoolean() {
        return take(1).get() != 0;
    }

    public FriendlyByteBuf writeInt(int v) {
        put(4).putInt(v);
        return this;
    }

    public int readInt() {
        return take(4).getInt();
    }

    public FriendlyByteBuf writeDouble(double v) {
        put(8).putDouble(v);
        return this;
    }

    public double readDouble() {
        return take(8).getDouble();
    }

    /**
     * Prefixes a four-byte int length here, where the game writes a VarInt and rejects text over
     * 32767 characters.
     */
    public FriendlyByteBuf writeUtf(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        writeInt(bytes.length);
        put(bytes.length).put(bytes);
        return this;
    }

    public String readUtf() {
        int n = readInt();
        byte[] bytes = new byte[n];
        take(n).get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** writeBlockPos */
    public FriendlyByteBuf m_130064_(BlockPos pos) {
        // Writes three ints here, unlike the game, which packs the position into one long.
        return writeInt(pos.m_123341_()).writeInt(pos.m_123342_()).writeInt(pos.m_123343_());
    }

    /** readBlockPos */
    public BlockPos m_130135_() {
        return new BlockPos(readInt(), readInt(), readInt());
    }

    /** writeComponent: as its JSON */
    public FriendlyByteBuf m_130083_(Component c) {
        return writeUtf(Component.Serializer.m_130703_(c));
    }

    /** readComponent */
    public Component m_130238_() {
        return Component.Serializer.m_130701_(readUtf());
    }
}
