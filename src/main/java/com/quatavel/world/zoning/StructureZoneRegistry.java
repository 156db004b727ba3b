/*
 * Assigns a ZoneType to each structure placement of a chunk generator's structure state and caches
 * the result per state. On the first request for a state, getZoneType builds a map from the
 * placement of each of its possible structure sets to the type that classifyStructureSet picks.
 * Later requests read from that map. A null argument or an unknown placement gives UNRESTRICTED.
 */
package com.quatavel.world.zoning;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.StructureTags;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;

public class StructureZoneRegistry {

    /**
     * Weak keys let a state's map be collected once the state is unreachable. WeakHashMap is not
     * thread-safe, so both accesses lock on it.
     */
    private static final Map<ChunkGeneratorStructureState, Map<StructurePlacement, ZoneType>> STATE_CACHE = new WeakHashMap<>();

    public static ZoneType getZoneType(ChunkGeneratorStructureState structureState, StructurePlacement placement) {
        if (structureState == null || placement == null) return ZoneType.UNRESTRICTED;

        Map<StructurePlacement, ZoneType> placementMap;
        synchronized (STATE_CACHE) {
            placementMap = STATE_CACHE.computeIfAbsent(structureState, StructureZoneRegistry::buildPlacementMap);
        }

        // This lookup runs outside the lock because the ConcurrentHashMap is only written while it
        // is being built.
        return placementMap.getOrDefault(placement, ZoneType.UNRESTRICTED);
    }

    private static Map<StructurePlacement, ZoneType> buildPlacementMap(ChunkGeneratorStructureState state) {
        Map<StructurePlacement, ZoneType> map = new ConcurrentHashMap<>();
        // If anything throws, the entries gathered so far are kept and cached.
        try {
            for (var setHolder : state.possibleStructureSets()) {
                StructureSet set = setHolder.value();
                StructurePlacement placement = set.placement();
                ZoneType type = classifyStructureSet(set);
                // Sets with equal placements overwrite each other, so the last one wins.
                map.put(placement, type);
            }
        } catch (Exception ignored) {}
        return map;
    }

    private static final ResourceLocation PILLAGER_OUTPOST_ID =
            ResourceLocation.fromNamespaceAndPath("minecraft", "pillager_outpost");

    private static ZoneType classifyStructureSet(StructureSet set) {
        if (set == null) return ZoneType.UNRESTRICTED;

        // The first entry that matches a rule decides the type. Within an entry the order is
        // village, then outpost, then landmark.
        for (var entry : set.structures()) {
            var structHolder = entry.structure();
            if (structHolder == null) continue;

            if (structHolder.is(StructureTags.VILLAGE)) {
                return ZoneType.SETTLEMENT;
            }

            String path = structHolder.unwrapKey()
                    .map(k -> k.location().getPath())
                    .orElse("");

            // Any structure whose key path contains "outpost", such as a path like my_outpost,
            // also counts.
            if (structHolder.is(BuiltinStructures.PILLAGER_OUTPOST) || path.contains("outpost")) {
                return ZoneType.OUTPOST;
            }

            if (structHolder.is(BuiltinStructures.DESERT_PYRAMID) ||
                    structHolder.is(BuiltinStructures.JUNGLE_TEMPLE) ||
                    structHolder.is(BuiltinStructures.SWAMP_HUT)) {
                return ZoneType.LANDMARK;
            }
        }
        return ZoneType.UNRESTRICTED;
    }

    public static void clearCache() {
        // Taking the same lock as getZoneType stops a clear from running while a map is being
        // stored.
        synchronized (STATE_CACHE) {
            STATE_CACHE.clear();
        }
    }
}
