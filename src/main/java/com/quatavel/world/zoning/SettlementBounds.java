/*
 * An immutable box in block coordinates with inclusive corners, used for point and overlap tests,
 * for growing and merging boxes, and for NBT storage. The four-argument forms give it a fixed
 * vertical range of -64 to 320. The canonical constructor keeps corners exactly as given, while
 * the of factories swap each pair so min never exceeds max.
 */
package com.quatavel.world.zoning;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;

public record SettlementBounds(
        int minX,
        int minY,
        int minZ,
        int maxX,
        int maxY,
        int maxZ
) {
    /**
     * Parameters come per axis as minX, maxX, minZ, maxZ, unlike the canonical order, and are not
     * sorted.
     */
    public SettlementBounds(int minX, int maxX, int minZ, int maxZ) {
        this(minX, -64, minZ, maxX, 320, maxZ);
    }

    public static SettlementBounds of(int minX, int maxX, int minZ, int maxZ) {
        return new SettlementBounds(
                Math.min(minX, maxX), -64,
                Math.min(minZ, maxZ), Math.max(minX, maxX), 320, Math.max(minZ, maxZ)
        );
    }

    public static SettlementBounds of(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        return new SettlementBounds(
                Math.min(minX, maxX), Math.min(minY, maxY),
                Math.min(minZ, maxZ), Math.max(minX, maxX), Math.max(minY, maxY), Math.max(minZ, maxZ)
        );
    }

    public int width() {
        // Counts blocks inclusively, so 0..15 gives 16; a box whose min is above its max reports 0
        // rather than a negative size.
        return Math.max(0, this.maxX - this.minX + 1);
    }

    public int height() {
        return Math.max(0, this.maxY - this.minY + 1);
    }

    public int length() {
        return Math.max(0, this.maxZ - this.minZ + 1);
    }

    public int span() {
        // Unlike width, this omits the +1 and takes the larger axis, so X 0..15 with Z 0..3 gives
        // 15.
        return Math.max(Math.abs(this.maxX - this.minX), Math.abs(this.maxZ - this.minZ));
    }

    public int centerX() {
        // Adding half the difference to min rounds toward min: -10..-5 gives -8.
        return this.minX + (this.maxX - this.minX) / 2;
    }

    public int centerZ() {
        return this.minZ + (this.maxZ - this.minZ) / 2;
    }

    public int centerY() {
        return this.minY + (this.maxY - this.minY) / 2;
    }

    public boolean contains2D(int x, int z) {
        return x >= this.minX && x <= this.maxX && z >= this.minZ && z <= this.maxZ;
    }

    public boolean contains2D(BlockPos pos) {
        return pos != null && contains2D(pos.getX(), pos.getZ());
    }

    public boolean contains3D(int x, int y, int z) {
        return x >= this.minX && x <= this.maxX && y >= this.minY && y <= this.maxY && z >= this.minZ && z <= this.maxZ;
    }

    public boolean contains3D(BlockPos pos) {
        return pos != null && contains3D(pos.getX(), pos.getY(), pos.getZ());
    }

    public SettlementBounds expanded(int margin) {
        // Grows X and Z only; the vertical range is kept.
        return new SettlementBounds(
                this.minX - margin, this.minY,
                this.minZ - margin, this.maxX + margin, this.maxY, this.maxZ + margin
        );
    }

    public SettlementBounds expanded(int marginX, int marginY, int marginZ) {
        return new SettlementBounds(
                this.minX - marginX, this.minY - marginY,
                this.minZ - marginZ, this.maxX + marginX, this.maxY + marginY, this.maxZ + marginZ
        );
    }

    public SettlementBounds union(SettlementBounds other) {
        if (other == null) {
            return this;
        }
        return new SettlementBounds(
                Math.min(this.minX, other.minX),
                Math.min(this.minY, other.minY),
                Math.min(this.minZ, other.minZ),
                Math.max(this.maxX, other.maxX),
                Math.max(this.maxY, other.maxY),
                Math.max(this.maxZ, other.maxZ)
        );
    }

    public boolean intersects2D(SettlementBounds other) {
        if (other == null) {
            return false;
        }
        // Boxes whose edges only touch count as overlapping because both bounds are inclusive.
        return this.maxX >= other.minX && this.minX <= other.maxX
                && this.maxZ >= other.minZ && this.minZ <= other.maxZ;
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        // Keys are snake_case; load also reads camelCase keys.
        tag.putInt("min_x", this.minX);
        tag.putInt("min_y", this.minY);
        tag.putInt("min_z", this.minZ);
        tag.putInt("max_x", this.maxX);
        tag.putInt("max_y", this.maxY);
        tag.putInt("max_z", this.maxZ);
        return tag;
    }

    public static SettlementBounds load(CompoundTag tag) {
        if (tag == null) {
            // A null tag still yields a box, a single column at 0,0 from -64 to 320, so callers
            // never receive null.
            return new SettlementBounds(0, 0, 0, 0);
        }
        // Each value tries the snake_case key, then the camelCase key, then falls back to 0
        // horizontally or to -64 and 320 vertically; the loaded corners are not re-sorted.
        int x1 = tag.contains("min_x") ? tag.getInt("min_x") : (tag.contains("minX") ? tag.getInt("minX") : 0);
        int y1 = tag.contains("min_y") ? tag.getInt("min_y") : (tag.contains("minY") ? tag.getInt("minY") : -64);
        int z1 = tag.contains("min_z") ? tag.getInt("min_z") : (tag.contains("minZ") ? tag.getInt("minZ") : 0);
        int x2 = tag.contains("max_x") ? tag.getInt("max_x") : (tag.contains("maxX") ? tag.getInt("maxX") : 0);
        int y2 = tag.contains("max_y") ? tag.getInt("max_y") : (tag.contains("maxY") ? tag.getInt("maxY") : 320);
        int z2 = tag.contains("max_z") ? tag.getInt("max_z") : (tag.contains("maxZ") ? tag.getInt("maxZ") : 0);
        return new SettlementBounds(x1, y1, z1, x2, y2, z2);
    }
}
