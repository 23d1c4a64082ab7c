// Stand-in for Minecraft's CompoundTag: named tags; missing or mistyped values read as 0, "", false or empty.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
    /**
     * Keys keep insertion order here; Minecraft holds them in a HashMap, whose order differs.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    /** put */
    public Tag m_128365_(String key, Tag value) {
        // A null value is stored here; Minecraft throws IllegalArgumentException for it.
        return tags.put(key, value);
    }

    /** putByte */
    public void m_128344_(String key, byte value) {
        tags.put(key, new NumericTag((byte) 1, value));
    }

    /** putInt */
    public void m_128405_(String key, int value) {
        tags.put(key, new NumericTag((byte) 3, value));
    }

    /** putLong */
    public void m_128356_(String key, long value) {
        tags.put(key, new NumericTag((byte) 4, value));
    }

    /** putFloat */
    public void m_128350_(String key, float value) {
        tags.put(key, new NumericTag((byte) 5, value));
    }

    /** putBoolean */
    public void m_128379_(String key, boolean value) {
        m_128344_(key, (byte) (value ? 1 : 0));
    }

    /** putString */
    public void m_128359_(String key, String value) {
        tags.put(key, new StringTag(value));
    }

    /** putIntArray */
    public void m_128385_(String key, int[] value) {
        tags.put(key, new IntArrayTag(value));
    }

    /** putUUID */
    public void m_128362_(String key, UUID value) {
        tags.put(key, NbtUtils.m_129226_(value));
    }

    /** hasUUID */
    public boolean m_128403_(String key) {
        return tags.get(key) instanceof IntArrayTag t && t.m_128648_().length == 4;
    }

    /** getUUID */
    public UUID m_128342_(String key) {
        return NbtUtils.m_129233_(tags.get(key));
    }

    /** contains */
    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    /** contains(key, type): type 99 matches any number */
    public boolean m_128425_(String key, int type) {
        Tag t = tags.get(key);
        return t != null && (t.getId() == type || type == 99 && t instanceof NumericTag);
    }

    private Number number(String key) {
        return tags.get(key) instanceof NumericTag n ? n.getAsNumber() : 0;
    }

    /** getInt */
    public int m_128451_(String key) {
        return number(key).intValue();
    }

    /** getLong */
    public long m_128454_(String key) {
        return number(key).longValue();
    }

    /** getFloat */
    public float m_128457_(String key) {
        return number(key).floatValue();
    }

    /** getBoolean */
    public boolean m_128471_(String key) {
        return number(key).byteValue() != 0;
    }

    /** getString */
    public String m_128461_(String key) {
        return tags.get(key) instanceof StringTag s ? s.value() : "";
    }

    /** getCompound: a new empty compound when missing */
    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /** getList(key, element type): a new empty list when missing or of another element type */
    public ListTag m_128437_(String key, int type) {
        if (tags.get(key) instanceof ListTag l && (l.isEmpty() || l.getElementType() == type)) return l;
        return new ListTag();
    }

    /** remove */
    public void m_128473_(String key) {
        tags.remove(key);
    }

    /** merge: copies every entry of other in, merging nested compounds */
    public CompoundTag m_128391_(CompoundTag other) {
        for (Map.Entry<String, Tag> e : other.tags.entrySet()) {
            if (e.getValue() instanceof CompoundTag c && tags.get(e.getKey()) instanceof CompoundTag mine) mine.m_128391_(c);
            else tags.put(e.getKey(), e.getValue().m_6426_());
        }
        return this;
    }

    @Override
    public byte getId() {
        return 10;
    }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag c && c.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        // Prints Java's map form, {key=value}; Minecraft prints SNBT, such as {count:3,flag:1b}.
        return tags.toString();
    }
}
