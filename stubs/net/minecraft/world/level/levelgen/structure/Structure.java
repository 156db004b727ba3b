// Stand-in for the host (Minecraft 1.21.1): a kind of structure (its generation is the host's).
package net.minecraft.world.level.levelgen.structure;

public class Structure {
}
