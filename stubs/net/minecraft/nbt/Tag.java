// Stand-in for the host (Minecraft 1.21.1): an NBT value and its type ids.
package net.minecraft.nbt;

public interface Tag {
    byte TAG_INT = 3;
    byte TAG_LIST = 9;
    byte TAG_COMPOUND = 10;

    byte getId();
}
