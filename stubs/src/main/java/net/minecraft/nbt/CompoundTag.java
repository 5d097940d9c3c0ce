// Stand-in for Minecraft's CompoundTag (stubs/: not the real game): named, typed tags.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

public class CompoundTag implements Tag {
    /**
     * Keeps keys in insertion order, while the game's compound uses a HashMap with no set order.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public CompoundTag() {
    }

    @Override
    public byte m_7060_() {
        return TAG_COMPOUND;
    }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
        return copy;
    }

    public Set<String> keys() {
        return tags.keySet();
    }

    /** put: returns the previous value. */
    @Nullable
    public Tag m_128365_(String key, Tag v) {
        return tags.put(key, v);
    }

    /** get */
    @Nullable
    public Tag m_128423_(String key) {
        return tags.get(key);
    }

    public void m_128344_(String key, byte v) { tags.put(key, new ValueTag(TAG_BYTE, v)); }

    public void m_128405_(String key, int v) { tags.put(key, new ValueTag(TAG_INT, v)); }

    public void m_128350_(String key, float v) { tags.put(key, new ValueTag(TAG_FLOAT, v)); }

    public void m_128347_(String key, double v) { tags.put(key, new ValueTag(TAG_DOUBLE, v)); }

    public void m_128359_(String key, String v) { tags.put(key, new ValueTag(TAG_STRING, v)); }

    public void m_128379_(String key, boolean v) { m_128344_(key, (byte) (v ? 1 : 0)); }

    /** putUUID: stored as four ints, most significant first. */
    public void m_128362_(String key, UUID v) {
        long m = v.getMostSignificantBits(), l = v.getLeastSignificantBits();
        tags.put(key, new ValueTag(TAG_INT_ARRAY, new int[] {(int) (m >> 32), (int) m, (int) (l >> 32), (int) l}));
    }

    public boolean m_128403_(String key) {
        return tags.get(key) instanceof ValueTag v && v.value instanceof int[] a && a.length == 4;
    }

    public UUID m_128342_(String key) {
        if (!m_128403_(key)) throw new IllegalArgumentException("Expected UUID-Tag to be of length 4");
        int[] a = (int[]) ((ValueTag) tags.get(key)).value;
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    /** contains with a type: 99 matches any number type. */
    public boolean m_128425_(String key, int type) {
        Tag t = tags.get(key);
        if (t == null) return false;
        return t.m_7060_() == type || type == 99 && t.m_7060_() >= TAG_BYTE && t.m_7060_() <= TAG_DOUBLE;
    }

    private Number number(String key) {
        return m_128425_(key, 99) ? ((ValueTag) tags.get(key)).number() : 0;
    }

    public byte m_128445_(String key) { return number(key).byteValue(); }

    public int m_128451_(String key) { return number(key).intValue(); }

    public float m_128457_(String key) { return number(key).floatValue(); }

    public double m_128459_(String key) { return number(key).doubleValue(); }

    public boolean m_128471_(String key) { return m_128445_(key) != 0; }

    public String m_128461_(String key) {
        return m_128425_(key, TAG_STRING) ? (String) ((ValueTag) tags.get(key)).value : "";
    }

    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /** getList: an empty list unless the key holds a list of that element type. */
    public ListTag m_128437_(String key, int elementType) {
        if (tags.get(key) instanceof ListTag l && (l.isEmpty() || l.m_7264_() == elementType)) return l;
        return new ListTag();
    }

    public void m_128473_(String key) {
        tags.remove(key);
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
        // Gives Java map text such as {a=1}, not the game's SNBT form such as {a:1b}.
        return tags.toString();
    }
}
