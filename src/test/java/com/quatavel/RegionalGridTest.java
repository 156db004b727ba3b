/*
 * Checks the grid that splits chunks into square cells, keyed by world seed and cell size in
 * chunks. It covers the floored chunk-to-cell mapping and cells within a radius. It checks where
 * each cell puts its village and outpost chunks, and that a cache clear gives a new cell object
 * with the same placements. It also covers the candidate-chunk checks with controlled worldgen on
 * and off.
 */
package com.quatavel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quatavel.config.QuataVelConfig;
import com.quatavel.world.zoning.RegionalCell;
import com.quatavel.world.zoning.RegionalGrid;

import java.util.List;

import org.junit.jupiter.api.Test;

class RegionalGridTest {
    private static final long SEED = 42L;

    @Test
    void chunksFallInTheirFlooredCellAndRadiusCoversTheSquare() {
        // Flooring sends chunk -1 to cell -1, not 0, and chunk -32 is the first chunk of cell -1.
        // With size 32, chunk 31 stays in cell 0 and chunk 32 starts cell 1.
        assertEquals(List.of(-1, -1), cellOf(RegionalGrid.getCellForChunk(SEED, -1, -32, 32)));
        assertEquals(List.of(0, 1), cellOf(RegionalGrid.getCellForChunk(SEED, 31, 32, 32)));

        // Around chunk (0, 0) with radius 100 and size 32, the result holds four cells, listed by
        // x and then by z.
        List<RegionalCell> cells = RegionalGrid.getCellsInRadius(SEED, 0, 0, 100, 32);
        assertEquals(List.of(List.of(-1, -1), List.of(-1, 0), List.of(0, -1), List.of(0, 0)), cells.stream().map(RegionalGridTest::cellOf).toList());
        // Radius 0 still returns the one cell that holds the centre.
        assertEquals(1, RegionalGrid.getCellsInRadius(SEED, 8, 8, 0, 32).size());
    }

    private static List<Integer> cellOf(RegionalCell cell) {
        return List.of(cell.getCellX(), cell.getCellZ());
    }

    @Test
    void candidateChunksStayInsideTheirCellWithOutpostsInTheOppositeHalf() {
        for (int size : new int[] {10, 32, 38, 128}) {
            for (int c = -20; c <= 20; c++) {
                // Cells are built directly, with a seed that varies by c, mirrored coordinates,
                // and sizes that include 10, which is below the floor.
                RegionalCell cell = new RegionalCell(SEED + c, c, -c, size);
                int cellSize = cell.getCellSizeChunks();
                // The size is raised to at least 16: 10 becomes 16, and 32, 38 and 128 stay as
                // they are.
                assertEquals(Math.max(16, size), cellSize);
                // Worked margins: size 16 gives max(4, 2) = 4, so the offset must be in [4, 12);
                // size 32 gives 5, so [5, 27); size 128 gives 21, so [21, 107).
                int margin = Math.max(4, cellSize / 6);
                int villageX = cell.getVillageChunkX() - cell.getMinChunkX();
                int villageZ = cell.getVillageChunkZ() - cell.getMinChunkZ();
                int outpostX = cell.getOutpostChunkX() - cell.getMinChunkX();
                int outpostZ = cell.getOutpostChunkZ() - cell.getMinChunkZ();
                for (int v : new int[] {villageX, villageZ}) {
                    assertTrue(v >= margin && v < cellSize - margin, "village offset " + v);
                }
                // Outposts only need a two-chunk border: size 32 allows offsets 2 to 29.
                assertTrue(outpostX >= 2 && outpostX <= cellSize - 3 && outpostZ >= 2 && outpostZ <= cellSize - 3);
                // On each axis the outpost sits in the other integer half from the village. With
                // size 38 the halves split at 19.
                assertNotEquals(villageX < cellSize / 2, outpostX < cellSize / 2);
                assertNotEquals(villageZ < cellSize / 2, outpostZ < cellSize / 2);
                // A chunk's block centre is chunk * 16 + 8. A cell's min block is min chunk * 16,
                // and its max block is max chunk * 16 + 15, the last block of that chunk.
                assertEquals(cell.getVillageChunkX() * 16 + 8, cell.getVillageBlockX());
                assertEquals(cell.getMinChunkZ() * 16, cell.getMinBlockZ());
                assertEquals(cell.getMaxChunkX() * 16 + 15, cell.getMaxBlockX());
            }
        }
    }

    @Test
    void sameInputsGiveTheSameCellAndCollidingKeysGetTheirOwnCell() {
        RegionalCell first = RegionalGrid.getCell(SEED, 3, -4, 38);
        // Clearing the cache forces a rebuild, so the equal placements below come from the inputs
        // alone and not from a reused object.
        RegionalGrid.clearCache();
        RegionalCell again = RegionalGrid.getCell(SEED, 3, -4, 38);
        assertNotSame(first, again);
        assertEquals(List.of(first.getVillageChunkX(), first.getVillageChunkZ(), first.getOutpostChunkX(), first.getOutpostChunkZ()),
                List.of(again.getVillageChunkX(), again.getVillageChunkZ(), again.getOutpostChunkX(), again.getOutpostChunkZ()));

        // Cells (1, 0) and (0, 31) once shared a cache key.
        assertEquals(List.of(1, 0), cellOf(RegionalGrid.getCell(SEED, 1, 0, 38)));
        RegionalCell cell = RegionalGrid.getCell(SEED, 0, 31, 38);
        assertEquals(List.of(0, 31), cellOf(cell));
        // With controlled worldgen on, the cell's own village and outpost chunks pass the
        // candidate checks.
        QuataVelConfig config = new QuataVelConfig();
        config.enableControlledWorldgen = true;
        assertTrue(RegionalGrid.isCandidateVillageChunk(SEED, cell.getVillageChunkX(), cell.getVillageChunkZ(), config));
        assertTrue(RegionalGrid.isCandidateOutpostChunk(SEED, cell.getOutpostChunkX(), cell.getOutpostChunkZ(), config));

        config.enableControlledWorldgen = false;
        // With it off, a chunk one off the village's x still passes, and a null config is accepted
        // for the outpost check.
        assertTrue(RegionalGrid.isCandidateVillageChunk(SEED, cell.getVillageChunkX() + 1, 0, config));
        assertTrue(RegionalGrid.isCandidateOutpostChunk(SEED, 0, 0, null));
    }
}
