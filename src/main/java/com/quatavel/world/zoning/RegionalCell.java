/*
 * Lays a square grid over chunk coordinates and picks, from the world seed and cell coordinates
 * alone, one village chunk and one outpost chunk inside each cell. The constructor computes every
 * position once into final fields. The getters read those fields or convert them from chunk to
 * block coordinates. The same seed, coordinates and size always give the same positions.
 */
package com.quatavel.world.zoning;

public class RegionalCell {
    private final int cellX;
    private final int cellZ;
    private final int cellSizeChunks;
    
    private final int minChunkX;
    private final int maxChunkX;
    private final int minChunkZ;
    private final int maxChunkZ;
    
    private final int villageChunkX;
    private final int villageChunkZ;
    
    private final int outpostChunkX;
    private final int outpostChunkZ;

    public RegionalCell(long worldSeed, int cellX, int cellZ, int cellSizeChunks) {
        this.cellX = cellX;
        this.cellZ = cellZ;
        // Sizes below 16 become 16, and every bound and offset below uses this clamped size rather
        // than the argument.
        this.cellSizeChunks = Math.max(16, cellSizeChunks);
        
        // Compute chunk boundaries
        this.minChunkX = cellX * this.cellSizeChunks;
        // Bounds are inclusive: cell -1 of size 32 covers chunks -32 to -1.
        this.maxChunkX = minChunkX + this.cellSizeChunks - 1;
        this.minChunkZ = cellZ * this.cellSizeChunks;
        this.maxChunkZ = minChunkZ + this.cellSizeChunks - 1;
        
        // Deterministic seed generation based on worldSeed and coordinates
        long h = worldSeed ^ 0x5DEECE66DL;
        // The long multipliers widen cellX and cellZ to long before multiplying; the shift-xor and
        // multiply rounds that follow mix the coordinate bits into the seed.
        h += cellX * 341873128712L + cellZ * 132897987541L;
        h = (h ^ (h >>> 16)) * 0x85EBCA6BL;
        h = (h ^ (h >>> 13)) * 0xC2B2AE35L;
        long cellSeed = h ^ (h >>> 16);
        
        // Ensure clearance (avoids spawning exactly at cell edges)
        // Village candidate chunk offset lies between margin and size - margin - 1
        int margin = Math.max(4, this.cellSizeChunks / 6);
        // With size 32, margin is max(4, 5) = 5 and span is 22, so village offsets fall in 5..26.
        int span = Math.max(1, this.cellSizeChunks - (margin * 2));
        
        // Extract offsets for village
        int vOffsetX = margin + (int) Math.abs(cellSeed % span);
        // Dividing the seed by 31 first draws Z from different bits than X; each remainder is
        // already below span, so the int cast cannot overflow.
        int vOffsetZ = margin + (int) Math.abs((cellSeed / 31L) % span);
        
        this.villageChunkX = minChunkX + vOffsetX;
        this.villageChunkZ = minChunkZ + vOffsetZ;
        
        // Outpost candidate chunk offset: on each axis, in the half of the cell opposite the village,
        // at least 2 chunks in from the cell edge
        int minOutpostChunksAway = 2;
        
        // A village in the low half of an axis puts the outpost at offset size-3 minus a 0..3
        // draw, otherwise at 2 plus that draw; with size 32 and village X offset 5 this gives
        // 26..29.
        int oOffsetX = (vOffsetX < this.cellSizeChunks / 2) ? 
                       (this.cellSizeChunks - minOutpostChunksAway - 1 - (int)Math.abs((cellSeed / 17L) % 4)) : 
                       (minOutpostChunksAway + (int)Math.abs((cellSeed / 17L) % 4));
                       
        int oOffsetZ = (vOffsetZ < this.cellSizeChunks / 2) ? 
                       (this.cellSizeChunks - minOutpostChunksAway - 1 - (int)Math.abs((cellSeed / 23L) % 4)) : 
                       (minOutpostChunksAway + (int)Math.abs((cellSeed / 23L) % 4));
                       
        this.outpostChunkX = minChunkX + oOffsetX;
        this.outpostChunkZ = minChunkZ + oOffsetZ;
    }

    public int getCellX() {
        return cellX;
    }

    public int getCellZ() {
        return cellZ;
    }

    public int getCellSizeChunks() {
        return cellSizeChunks;
    }

    public int getMinChunkX() {
        return minChunkX;
    }

    public int getMaxChunkX() {
        return maxChunkX;
    }

    public int getMinChunkZ() {
        return minChunkZ;
    }

    public int getMaxChunkZ() {
        return maxChunkZ;
    }

    public int getMinBlockX() {
        return minChunkX << 4;
    }

    public int getMaxBlockX() {
        // Shifting by 4 multiplies by 16, and adding 15 reaches the last block of the chunk, so
        // block bounds stay inclusive.
        return (maxChunkX << 4) + 15;
    }

    public int getMinBlockZ() {
        return minChunkZ << 4;
    }

    public int getMaxBlockZ() {
        return (maxChunkZ << 4) + 15;
    }

    public int getVillageChunkX() {
        return villageChunkX;
    }

    public int getVillageChunkZ() {
        return villageChunkZ;
    }

    public int getVillageBlockX() {
        // The +8 picks the middle block of the chunk rather than its corner.
        return (villageChunkX << 4) + 8;
    }

    public int getVillageBlockZ() {
        return (villageChunkZ << 4) + 8;
    }

    public int getOutpostChunkX() {
        return outpostChunkX;
    }

    public int getOutpostChunkZ() {
        return outpostChunkZ;
    }

    public int getOutpostBlockX() {
        return (outpostChunkX << 4) + 8;
    }

    public int getOutpostBlockZ() {
        return (outpostChunkZ << 4) + 8;
    }

    public double getDistanceBetweenVillageAndOutpost() {
        int dx = getVillageBlockX() - getOutpostBlockX();
        int dz = getVillageBlockZ() - getOutpostBlockZ();
        // Offsets (5,5) and (29,29) are 384 blocks apart on each axis, about 543 blocks in a
        // straight line.
        return Math.hypot(dx, dz);
    }
}
