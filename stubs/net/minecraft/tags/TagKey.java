// Stand-in for the host (Minecraft 1.21.1): the key of a tag of registry entries.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceLocation location) {
    public static <T> TagKey<T> create(ResourceLocation location) {
        return new TagKey<>(location);
    }
}
