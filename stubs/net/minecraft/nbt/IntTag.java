// Stand-in for the host (Minecraft 1.21.1): an NBT int.
package net.minecraft.nbt;

public record IntTag(int value) implements Tag {
    @Override
    public byte getId() {
        return TAG_INT;
    }
}
