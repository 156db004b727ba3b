// Stand-in for the host (Minecraft 1.21.1): the keys of the vanilla structures the code asks about.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class BuiltinStructures {
    public static final ResourceKey<Structure> PILLAGER_OUTPOST = key("pillager_outpost");
    public static final ResourceKey<Structure> DESERT_PYRAMID = key("desert_pyramid");
    public static final ResourceKey<Structure> JUNGLE_TEMPLE = key("jungle_pyramid");
    public static final ResourceKey<Structure> SWAMP_HUT = key("swamp_hut");

    private static ResourceKey<Structure> key(String path) {
        return ResourceKey.create(ResourceLocation.fromNamespaceAndPath("minecraft", path));
    }
}
