package com.quatavel.world.zoning;

import com.quatavel.config.QuataVelConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Static, so the cache is shared by every world. Seed and size are part of the key.
 */
public class RegionalGrid {
    private static final Map<CellKey, RegionalCell> CELL_CACHE = new ConcurrentHashMap<>();
    private static final int MAX_CACHE_SIZE = 4096;

    public static RegionalCell getCellForChunk(long worldSeed, int chunkX, int chunkZ, int cellSizeChunks) {
        // floorDiv keeps negative chunks in the lower cell: chunk -1 with size 32 is cell -1, not
        // 0.
        int cellX = Math.floorDiv(chunkX, cellSizeChunks);
        int cellZ = Math.floorDiv(chunkZ, cellSizeChunks);
        return getCell(worldSeed, cellX, cellZ, cellSizeChunks);
    }

    public static RegionalCell getCell(long worldSeed, int cellX, int cellZ, int cellSizeChunks) {
        CellKey key = new CellKey(worldSeed, cellX, cellZ, cellSizeChunks);
        RegionalCell cached = CELL_CACHE.get(key);
        if (cached != null) {
            return cached;
        }

        // Clear cache if it exceeds limits (simple eviction)
        if (CELL_CACHE.size() > MAX_CACHE_SIZE) {
            // Past 4096 entries, the whole map is dropped. Cells are deterministic, so any that
            // are needed again are rebuilt identically.
            CELL_CACHE.clear();
        }

        // get and put are separate steps, so two threads may build the same cell. Both builds give
        // the same result.
        RegionalCell cell = new RegionalCell(worldSeed, cellX, cellZ, cellSizeChunks);
        CELL_CACHE.put(key, cell);
        return cell;
    }

    /**
     * Determines if the given chunk is the calculated candidate village chunk of its regional cell.
     * 
     * @param worldSeed The world seed.
     * @param chunkX The chunk X coordinate.
     * @param chunkZ The chunk Z coordinate.
     * @param config The QuataVel configuration.
     * @return True if spawning a structure at this chunk is permitted.
     */
    public static boolean isCandidateVillageChunk(long worldSeed, int chunkX, int chunkZ, QuataVelConfig config) {
        // A null config or disabled controlled worldgen lets every chunk pass.
        if (config == null || !config.enableControlledWorldgen) {
            return true; // Controlled worldgen is off, allow all
        }

        RegionalCell cell = getCellForChunk(worldSeed, chunkX, chunkZ, config.regionalCellSizeChunks);
        // Exactly one chunk per cell matches.
        return (cell.getVillageChunkX() == chunkX && cell.getVillageChunkZ() == chunkZ);
    }

    /**
     * Determines if the given chunk is the calculated candidate outpost chunk of its regional cell.
     * 
     * @param worldSeed The world seed.
     * @param chunkX The chunk X coordinate.
     * @param chunkZ The chunk Z coordinate.
     * @param config The QuataVel configuration.
     * @return True if spawning an outpost (or structure) at this chunk is permitted.
     */
    public static boolean isCandidateOutpostChunk(long worldSeed, int chunkX, int chunkZ, QuataVelConfig config) {
        if (config == null || !config.enableControlledWorldgen) {
            return true; // Controlled worldgen is off, allow all
        }

        RegionalCell cell = getCellForChunk(worldSeed, chunkX, chunkZ, config.regionalCellSizeChunks);
        return (cell.getOutpostChunkX() == chunkX && cell.getOutpostChunkZ() == chunkZ);
    }

    /**
     * Finds all regional cells that intersect with a square of the given radius in blocks around the center.
     * 
     * @param worldSeed The world seed.
     * @param centerBlockX The block X center.
     * @param centerBlockZ The block Z center.
     * @param radiusBlocks The block radius.
     * @param cellSizeChunks The regional cell size in chunks.
     * @return A list of the intersecting regional cells.
     */
    public static List<RegionalCell> getCellsInRadius(long worldSeed, int centerBlockX, int centerBlockZ, int radiusBlocks, int cellSizeChunks) {
        // The area is a square, not a circle, and both ends are included.
        int minBlockX = centerBlockX - radiusBlocks;
        int maxBlockX = centerBlockX + radiusBlocks;
        int minBlockZ = centerBlockZ - radiusBlocks;
        int maxBlockZ = centerBlockZ + radiusBlocks;

        // An arithmetic shift floors negative blocks: block -1 is chunk -1.
        int minChunkX = minBlockX >> 4;
        int maxChunkX = maxBlockX >> 4;
        int minChunkZ = minBlockZ >> 4;
        int maxChunkZ = maxBlockZ >> 4;

        int minCellX = Math.floorDiv(minChunkX, cellSizeChunks);
        int maxCellX = Math.floorDiv(maxChunkX, cellSizeChunks);
        int minCellZ = Math.floorDiv(minChunkZ, cellSizeChunks);
        int maxCellZ = Math.floorDiv(maxChunkZ, cellSizeChunks);

        List<RegionalCell> cells = new ArrayList<>();
        // Radius 100 around 0 with size 32 gives blocks -100..100, chunks -7..6 and cells -1..0,
        // which makes 4 cells.
        for (int cx = minCellX; cx <= maxCellX; cx++) {
            for (int cz = minCellZ; cz <= maxCellZ; cz++) {
                cells.add(getCell(worldSeed, cx, cz, cellSizeChunks));
            }
        }
        return cells;
    }

    public static void clearCache() {
        CELL_CACHE.clear();
    }

    /**
     * Seed, cell coordinates and size all take part in the key, so no two cells share one.
     */
    private record CellKey(long worldSeed, int cellX, int cellZ, int cellSizeChunks) {
    }
}
