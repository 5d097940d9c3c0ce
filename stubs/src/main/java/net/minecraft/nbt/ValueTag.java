// Stand-in for Minecraft's number, string and int-array tags (stubs/: not the real game), as one class.
package net.minecraft.nbt;

import java.util.Arrays;

public final class ValueTag implements Tag {
    final byte id;
    final Object value;

    public ValueTag(byte id, Object value) {
        this.id = id;
        this.value = value;
    }

    @Override
    public byte m_7060_() {
        return id;
    }

    @Override
    public Tag m_6426_() {
        return value instanceof int[] a ? new ValueTag(id, a.clone()) : this;
    }

    Number number() {
        return value instanceof Number n ? n : 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ValueTag t && t.id == id
                && (value instanceof int[] a ? Arrays.equals(a, (int[]) t.value) : value.equals(t.value));
    }

    @Override
    public int hashCode() {
        return value instanceof int[] a ? Arrays.hashCode(a) : value.hashCode();
    }

    @Override
    public String toString() {
        // Prints numbers without the game's SNBT suffixes, so a byte 1 shows as 1, not 1b.
        return value instanceof int[] a ? Arrays.toString(a) : value instanceof String s ? '"' + s + '"' : String.valueOf(value);
    }
}
