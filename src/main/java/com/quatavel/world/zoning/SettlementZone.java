/*
 * Describes a settlement with three footprints (structural, urban core and approach perimeter), a
 * list of piece boxes and a list of street end points, and answers point tests against them.
 * computeFromPieces merges the piece boxes into the core and grows it into the perimeter. The
 * constructor fills each null footprint from the one before it. save and load round-trip all of
 * this through NBT, and load passes missing parts as null so the same defaults apply.
 * getApproachPerimeterPoint walks from a centre toward a target and stops where the walk leaves
 * the perimeter box.
 */
package com.quatavel.world.zoning;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

public class SettlementZone {
    /**
     * Blocks added on each horizontal side of the core when no perimeter is supplied.
     */
    public static final int DEFAULT_APPROACH_MARGIN = 8;

    private final SettlementBounds structuralBounds;
    private final SettlementBounds urbanCoreBounds;
    private final SettlementBounds approachPerimeterBounds;
    private final List<SettlementBounds> pieces;
    private final List<BlockPos> streetEndpoints;

    public SettlementZone(
            SettlementBounds structuralBounds,
            SettlementBounds urbanCoreBounds,
            SettlementBounds approachPerimeterBounds,
            Collection<SettlementBounds> pieces,
            Collection<BlockPos> streetEndpoints
    ) {
        // Nulls cascade: a missing structural box becomes a single column at 0,0, a missing core
        // copies the structural box, and a missing perimeter is the core grown by 8 blocks on X
        // and Z.
        this.structuralBounds = structuralBounds != null ? structuralBounds : new SettlementBounds(0, 0, 0, 0);
        this.urbanCoreBounds = urbanCoreBounds != null ? urbanCoreBounds : this.structuralBounds;
        this.approachPerimeterBounds = approachPerimeterBounds != null ? approachPerimeterBounds : this.urbanCoreBounds.expanded(DEFAULT_APPROACH_MARGIN);
        // Copying before wrapping keeps later changes to the caller's collection out of this zone.
        this.pieces = pieces != null ? Collections.unmodifiableList(new ArrayList<>(pieces)) : Collections.emptyList();
        this.streetEndpoints = streetEndpoints != null ? Collections.unmodifiableList(new ArrayList<>(streetEndpoints)) : Collections.emptyList();
    }

    public SettlementBounds getStructuralBounds() {
        return structuralBounds;
    }

    public SettlementBounds getUrbanCoreBounds() {
        return urbanCoreBounds;
    }

    public SettlementBounds getApproachPerimeterBounds() {
        return approachPerimeterBounds;
    }

    public List<SettlementBounds> getPieces() {
        return pieces;
    }

    public List<BlockPos> getStreetEndpoints() {
        return streetEndpoints;
    }

    public boolean isInsideStructural(int x, int z) {
        return structuralBounds.contains2D(x, z);
    }

    public boolean isInsideStructural(BlockPos pos) {
        return pos != null && isInsideStructural(pos.getX(), pos.getZ());
    }

    public boolean isInsideUrbanCore(int x, int z) {
        return urbanCoreBounds.contains2D(x, z);
    }

    public boolean isInsideUrbanCore(BlockPos pos) {
        return pos != null && isInsideUrbanCore(pos.getX(), pos.getZ());
    }

    public boolean isInsideApproachPerimeter(int x, int z) {
        return approachPerimeterBounds.contains2D(x, z);
    }

    public boolean isInsideApproachPerimeter(BlockPos pos) {
        return pos != null && isInsideApproachPerimeter(pos.getX(), pos.getZ());
    }

    /**
     * Pieces are tested in 3D, so a point above or below every piece is outside even if its column
     * is covered.
     */
    public boolean isInsideAnyPiece(int x, int y, int z) {
        for (SettlementBounds piece : pieces) {
            if (piece.contains3D(x, y, z)) {
                return true;
            }
        }
        return false;
    }

    public boolean isInsideAnyPiece(BlockPos pos) {
        return pos != null && isInsideAnyPiece(pos.getX(), pos.getY(), pos.getZ());
    }

    /**
     * Horizontal only: each piece is grown by margin on X and Z before the test, so margin 0 is a
     * plain column test.
     */
    public boolean isNearAnyPiece(int x, int z, int margin) {
        for (SettlementBounds piece : pieces) {
            if (x >= piece.minX() - margin && x <= piece.maxX() + margin &&
                    z >= piece.minZ() - margin && z <= piece.maxZ() + margin) {
                return true;
            }
        }
        return false;
    }

    /**
     * Computes the point where the line from the settlement center towards the target
     * crosses the boundary of the approach perimeter square.
     *
     * @param center The center position of the settlement.
     * @param target The target position we are approaching from.
     * @return The computed perimeter coordinates of the village approach.
     */
    public BlockPos getApproachPerimeterPoint(BlockPos center, BlockPos target) {
        // Without a target the centre comes back, or the origin when the centre is missing as
        // well.
        if (target == null || center == null) {
            return center != null ? center : BlockPos.ZERO;
        }

        double dx = target.getX() - center.getX();
        double dz = target.getZ() - center.getZ();
        double dist = Math.hypot(dx, dz);
        // A target under one block away gives no usable direction.
        if (dist < 1.0) {
            return center;
        }

        // Intersect direction with the square approachPerimeterBounds
        double dirX = dx / dist;
        double dirZ = dz / dist;

        int bMinX = approachPerimeterBounds.minX();
        int bMaxX = approachPerimeterBounds.maxX();
        int bMinZ = approachPerimeterBounds.minZ();
        int bMaxZ = approachPerimeterBounds.maxZ();

        double tX = Double.MAX_VALUE;
        // A near-zero component leaves its t at Double.MAX_VALUE, so that axis never wins the
        // minimum and no division by a tiny value happens; otherwise t is the ray length to the
        // box side it faces, negative if the centre is already past it.
        if (dirX > 1e-5) {
            tX = (bMaxX - center.getX()) / dirX;
        } else if (dirX < -1e-5) {
            tX = (bMinX - center.getX()) / dirX;
        }

        double tZ = Double.MAX_VALUE;
        if (dirZ > 1e-5) {
            tZ = (bMaxZ - center.getZ()) / dirZ;
        } else if (dirZ < -1e-5) {
            tZ = (bMinZ - center.getZ()) / dirZ;
        }

        double hitDist;
        // The nearer positive crossing is where the ray leaves the box: centre (0,0), target
        // (100,0) and box X -40..40 give tX 40 and tZ MAX_VALUE, so hitDist is 40.
        if (tX > 0 && tZ > 0) {
            hitDist = Math.min(tX, tZ);
        } else if (tX > 0) {
            hitDist = tX;
        } else if (tZ > 0) {
            hitDist = tZ;
        } else {
            // With no positive crossing, as when the centre lies outside the box and faces away,
            // the result is the centre.
            hitDist = 0;
        }

        // With target (60,0) and the same box, 45% of 60 is 27, so the point is (27,0) instead of
        // (40,0); Y always stays at the centre's height.
        hitDist = Math.min(hitDist, dist * 0.45); // Cap at 45% of the distance to the target.

        int px = (int) Math.round(center.getX() + dirX * hitDist);
        int pz = (int) Math.round(center.getZ() + dirZ * hitDist);
        return new BlockPos(px, center.getY(), pz);
    }

    /**
     * Builds a zone whose urban core spans the given pieces, with the approach perimeter
     * expanded from it by the given margin.
     */
    public static SettlementZone computeFromPieces(
            SettlementBounds structuralBounds,
            Collection<SettlementBounds> pieces,
            Collection<BlockPos> streetEndpoints,
            int approachMargin
    ) {
        int margin = Math.max(4, approachMargin);
        if (pieces == null || pieces.isEmpty()) {
            // Without pieces the core equals the structural box, or a 65 by 65 block square at the
            // origin with full height when that is null too.
            SettlementBounds struct = structuralBounds != null ? structuralBounds : new SettlementBounds(-32, -64, -32, 32, 320, 32);
            SettlementBounds approach = struct.expanded(margin);
            return new SettlementZone(struct, struct, approach, Collections.emptyList(), streetEndpoints);
        }

        // The extremes start at the opposite int limits so the first piece sets each of them; the
        // emptiness check above keeps the limits from reaching the core.
        int pMinX = Integer.MAX_VALUE;
        int pMaxX = Integer.MIN_VALUE;
        int pMinY = Integer.MAX_VALUE;
        int pMaxY = Integer.MIN_VALUE;
        int pMinZ = Integer.MAX_VALUE;
        int pMaxZ = Integer.MIN_VALUE;

        List<SettlementBounds> piecesList = new ArrayList<>(pieces);
        for (SettlementBounds pb : piecesList) {
            pMinX = Math.min(pMinX, pb.minX());
            pMaxX = Math.max(pMaxX, pb.maxX());
            pMinY = Math.min(pMinY, pb.minY());
            pMaxY = Math.max(pMaxY, pb.maxY());
            pMinZ = Math.min(pMinZ, pb.minZ());
            pMaxZ = Math.max(pMaxZ, pb.maxZ());
        }

        SettlementBounds urbanCore = new SettlementBounds(pMinX, pMinY, pMinZ, pMaxX, pMaxY, pMaxZ);
        SettlementBounds approach = urbanCore.expanded(margin);
        // A given structural box is widened to cover the core on every axis; without one, the core
        // grown by 16 blocks on X and Z is used.
        SettlementBounds struct = structuralBounds != null ? structuralBounds.union(urbanCore) : urbanCore.expanded(16);

        return new SettlementZone(struct, urbanCore, approach, piecesList, streetEndpoints);
    }

    public static SettlementZone computeFromPieces(
            SettlementBounds structuralBounds,
            Collection<SettlementBounds> pieces,
            Collection<BlockPos> streetEndpoints
    ) {
        return computeFromPieces(structuralBounds, pieces, streetEndpoints, DEFAULT_APPROACH_MARGIN);
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.put("structural_bounds", structuralBounds.save());
        tag.put("urban_core_bounds", urbanCoreBounds.save());
        tag.put("approach_bounds", approachPerimeterBounds.save());

        // Each end point is stored as a compound with separate x, y and z integers.
        ListTag piecesList = new ListTag();
        for (SettlementBounds piece : pieces) {
            piecesList.add(piece.save());
        }
        tag.put("pieces", piecesList);

        ListTag endpointsList = new ListTag();
        for (BlockPos pos : streetEndpoints) {
            CompoundTag pt = new CompoundTag();
            pt.putInt("x", pos.getX());
            pt.putInt("y", pos.getY());
            pt.putInt("z", pos.getZ());
            endpointsList.add(pt);
        }
        tag.put("street_endpoints", endpointsList);
        return tag;
    }

    public static SettlementZone load(CompoundTag tag) {
        if (tag == null) {
            return new SettlementZone(null, null, null, null, null);
        }
        // A missing footprint key loads as null, so the constructor rebuilds that footprint from
        // the previous one.
        SettlementBounds structural = tag.contains("structural_bounds") ? SettlementBounds.load(tag.getCompound("structural_bounds")) : null;
        SettlementBounds urbanCore = tag.contains("urban_core_bounds") ? SettlementBounds.load(tag.getCompound("urban_core_bounds")) : null;
        SettlementBounds approach = tag.contains("approach_bounds") ? SettlementBounds.load(tag.getCompound("approach_bounds")) : null;

        List<SettlementBounds> pieces = new ArrayList<>();
        // The type-checked contains skips a key that holds something other than a list, which
        // leaves the list empty.
        if (tag.contains("pieces", Tag.TAG_LIST)) {
            ListTag list = tag.getList("pieces", Tag.TAG_COMPOUND);
            for (int i = 0; i < list.size(); i++) {
                pieces.add(SettlementBounds.load(list.getCompound(i)));
            }
        }

        List<BlockPos> endpoints = new ArrayList<>();
        if (tag.contains("street_endpoints", Tag.TAG_LIST)) {
            ListTag list = tag.getList("street_endpoints", Tag.TAG_COMPOUND);
            for (int i = 0; i < list.size(); i++) {
                CompoundTag pt = list.getCompound(i);
                // A missing coordinate key reads as 0 through getInt.
                endpoints.add(new BlockPos(pt.getInt("x"), pt.getInt("y"), pt.getInt("z")));
            }
        }

        return new SettlementZone(structural, urbanCore, approach, pieces, endpoints);
    }
}
