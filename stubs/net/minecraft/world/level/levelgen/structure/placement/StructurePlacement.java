// Stand-in for the host (Minecraft 1.21.1): decides which chunks may start a structure of a set. An
// interface here, so that a class can extend the mixin and implement it, as Mixin's weaving makes one.
package net.minecraft.world.level.levelgen.structure.placement;

import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;

public interface StructurePlacement {
    boolean isStructureChunk(ChunkGeneratorStructureState structureState, int chunkX, int chunkZ);
}
