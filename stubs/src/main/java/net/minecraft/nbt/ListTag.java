// Stand-in for Minecraft's ListTag (stubs/: not the real game): a list of tags of one type.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type;

    public ListTag() {
    }

    @Override
    public byte m_7060_() {
        return TAG_LIST;
    }

    /** getElementType */
    public int m_7264_() {
        // After the last element is removed this still gives the old type, while the game's list
        // goes back to 0.
        return type;
    }

    @Override
    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        for (Tag t : list) copy.add(t.m_6426_());
        return copy;
    }

    @Override
    public Tag get(int i) {
        return list.get(i);
    }

    @Override
    public Tag set(int i, Tag t) {
        check(t);
        return list.set(i, t);
    }

    @Override
    public void add(int i, Tag t) {
        check(t);
        list.add(i, t);
    }

    @Override
    public Tag remove(int i) {
        return list.remove(i);
    }

    @Override
    public int size() {
        return list.size();
    }

    private void check(Tag t) {
        if (list.isEmpty()) type = t.m_7060_();
        else if (t.m_7060_() != type) throw new UnsupportedOperationException("Trying to add tag of type " + t.m_7060_() + " to list of " + type);
    }

    /** getCompound */
    public CompoundTag m_128728_(int i) {
        return i < size() && get(i) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /** getDouble */
    public double m_128772_(int i) {
        // Reads any number tag, while the game's getDouble reads only double tags and gives 0 for
        // others.
        return i < size() && get(i) instanceof ValueTag v ? v.number().doubleValue() : 0;
    }

    /** getFloat */
    public float m_128775_(int i) {
        return i < size() && get(i) instanceof ValueTag v ? v.number().floatValue() : 0;
    }

    public static ListTag of(byte id, Object... values) {
        ListTag l = new ListTag();
        for (Object v : values) l.add(new ValueTag(id, v));
        return l;
    }
}
