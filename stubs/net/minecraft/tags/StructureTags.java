// Stand-in for the host (Minecraft 1.21.1): the structure tags the code asks about.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.Structure;

public class StructureTags {
    public static final TagKey<Structure> VILLAGE = TagKey.create(ResourceLocation.fromNamespaceAndPath("minecraft", "village"));
}
