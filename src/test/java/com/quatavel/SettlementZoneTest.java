/*
 * Covers the block boxes behind settlement zones and the zones built from them. For boxes it
 * checks corner sorting, inclusive sizes, growing, union and the 2D and 3D tests. For zones it
 * checks the urban core, approach and structural boxes derived from the pieces or from given
 * bounds, and the approach point between a centre and a target. It ends with NBT save and load,
 * including camelCase keys and fallbacks for missing data.
 */
package com.quatavel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quatavel.world.zoning.SettlementBounds;
import com.quatavel.world.zoning.SettlementZone;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;

import org.junit.jupiter.api.Test;

class SettlementZoneTest {
    @Test
    void boundsSortCornersCountInclusivelyAndCombine() {
        // The four-value of takes x1, x2, z1, z2 in any order and fills y from -64 to 320. The
        // six-value constructor takes minX, minY, minZ, maxX, maxY, maxZ.
        SettlementBounds box = SettlementBounds.of(10, 0, 5, -5);
        assertEquals(new SettlementBounds(0, -64, -5, 10, 320, 5), box);
        // Sizes count both ends: 10 - 0 + 1 = 11, 320 + 64 + 1 = 385, and 5 + 5 + 1 = 11.
        assertEquals(List.of(11, 385, 11), List.of(box.width(), box.height(), box.length()));
        // The six-value of also sorts: (4, 5, 6) and (1, 2, 3) become min (1, 2, 3) and max (4, 5,
        // 6).
        assertEquals(new SettlementBounds(1, 2, 3, 4, 5, 6), SettlementBounds.of(4, 5, 6, 1, 2, 3));
        // The four-value constructor does not sort, and these x values give a width of 0, not a
        // negative count.
        assertEquals(0, new SettlementBounds(5, 0, 0, 0).width());

        // expanded grows x and z by 2 on each side and leaves y alone.
        assertEquals(new SettlementBounds(-2, -64, -7, 12, 320, 7), box.expanded(2));
        // of(15, 20, 0, 1) spans x 15..20 and z 0..1. The union takes the outer values per axis,
        // giving x 0..20 and z -5..5.
        assertEquals(new SettlementBounds(0, -64, -5, 20, 320, 5), box.union(SettlementBounds.of(15, 20, 0, 1)));
        // The other box touches only the corner (10, 5), which counts because edges are inclusive.
        // A box starting at x 11 is one past the max x of 10.
        assertTrue(box.intersects2D(SettlementBounds.of(10, 20, 5, 9)));
        assertFalse(box.intersects2D(SettlementBounds.of(11, 20, 0, 0)));
        assertFalse(box.intersects2D(null));
        // contains2D ignores y. contains3D rejects y 400 because it is above 320.
        assertTrue(box.contains2D(0, 5) && !box.contains3D(0, 400, 5));
    }

    @Test
    void zonesAreComputedFromPiecesWithTheirRegions() {
        SettlementBounds house = SettlementBounds.of(0, 60, 0, 10, 70, 10);
        SettlementBounds well = SettlementBounds.of(20, 55, -5, 24, 65, 0);
        // No given bounds, so the structural box comes from the core. The core is the union of the
        // house (x 0..10, z 0..10) and the well (x 20..24, z -5..0).
        SettlementZone zone = SettlementZone.computeFromPieces(null, List.of(house, well), List.of(new BlockPos(30, 64, 0)), 1);
        assertEquals(new SettlementBounds(0, 55, -5, 24, 70, 10), zone.getUrbanCoreBounds());
        assertEquals(zone.getUrbanCoreBounds().expanded(4), zone.getApproachPerimeterBounds());
        assertEquals(zone.getUrbanCoreBounds().expanded(16), zone.getStructuralBounds());
        // (22, -2) lies in the well. (15, 5) falls in the gap between the two pieces.
        assertTrue(zone.isInsideAnyPiece(22, 60, -2) && !zone.isInsideAnyPiece(15, 60, 5));
        // x 13 is 3 past the house's max x of 10, so it is within distance 3; x 14 is 4 past.
        assertTrue(zone.isNearAnyPiece(13, 5, 3) && !zone.isNearAnyPiece(14, 5, 3));
        // The approach box is the core grown by 4, giving x -4..28 and z -9..14. The point (-4,
        // 14) is its inclusive corner, and x -5 is one outside.
        assertTrue(zone.isInsideApproachPerimeter(-4, 14) && !zone.isInsideApproachPerimeter(-5, 0));
        assertFalse(zone.isInsideUrbanCore(null));

        SettlementBounds given = SettlementBounds.of(5, 6, 5, 6);
        // With bounds given, the structural box is those bounds united with the core, not the core
        // grown by 16.
        assertEquals(given.union(zone.getUrbanCoreBounds()), SettlementZone.computeFromPieces(given, List.of(house, well), null).getStructuralBounds());

        SettlementZone empty = SettlementZone.computeFromPieces(null, List.of(), null, 0);
        // With no pieces, the core falls back to a box from -32 to 32 around the origin. Here the
        // approach box grows the structural box, not the core.
        assertEquals(new SettlementBounds(-32, -64, -32, 32, 320, 32), empty.getUrbanCoreBounds());
        assertEquals(empty.getStructuralBounds().expanded(4), empty.getApproachPerimeterBounds());
        assertTrue(empty.getPieces().isEmpty());
    }

    @Test
    void approachPointIsCappedAtTheBoundaryOrNearFraction() {
        // Only the third box is set: x -40..40 and z -10..10.
        SettlementZone zone = new SettlementZone(null, null, SettlementBounds.of(-40, 40, -10, 10), null, null);
        BlockPos center = new BlockPos(0, 64, 0);
        // Towards (20, 70, 0) the point stops at x 9, well inside the x bound of 40, and keeps the
        // centre's y of 64. Towards z -100 it is cut at the z bound of -10.
        assertEquals(new BlockPos(9, 64, 0), zone.getApproachPerimeterPoint(center, new BlockPos(20, 70, 0)));
        assertEquals(new BlockPos(0, 64, -10), zone.getApproachPerimeterPoint(center, new BlockPos(0, 64, -100)));
        // A target with the centre's x and z returns the centre, and so does a null target. A null
        // centre gives BlockPos.ZERO.
        assertEquals(center, zone.getApproachPerimeterPoint(center, new BlockPos(0, 0, 0)));
        assertEquals(center, zone.getApproachPerimeterPoint(center, null));
        assertEquals(BlockPos.ZERO, zone.getApproachPerimeterPoint(null, null));
    }

    @Test
    void savedZonesLoadBackAndLoadReadsCamelCaseAndDefaults() {
        SettlementZone zone = SettlementZone.computeFromPieces(SettlementBounds.of(-50, 50, -50, 50),
                List.of(SettlementBounds.of(1, 2, 3, 4, 5, 6)), List.of(new BlockPos(7, 8, 9)), 6);
        // A save followed by a load keeps all three boxes, the pieces and the street endpoints.
        SettlementZone loaded = SettlementZone.load(zone.save());
        assertEquals(List.of(zone.getStructuralBounds(), zone.getUrbanCoreBounds(), zone.getApproachPerimeterBounds()),
                List.of(loaded.getStructuralBounds(), loaded.getUrbanCoreBounds(), loaded.getApproachPerimeterBounds()));
        assertEquals(zone.getPieces(), loaded.getPieces());
        assertEquals(zone.getStreetEndpoints(), loaded.getStreetEndpoints());

        CompoundTag camel = new CompoundTag();
        camel.putInt("minX", -3);
        camel.putInt("maxZ", 7);
        // camelCase keys are read. A missing y falls back to -64..320, and a missing x or z falls
        // back to 0.
        assertEquals(new SettlementBounds(-3, -64, 0, 0, 320, 7), SettlementBounds.load(camel));

        CompoundTag partial = new CompoundTag();
        partial.put("structural_bounds", SettlementBounds.of(0, 10, 0, 10).save());
        // With only structural_bounds present, the core copies it and the approach box grows it by
        // 8. That is not the 4 that computeFromPieces uses.
        SettlementZone fallback = SettlementZone.load(partial);
        assertEquals(fallback.getStructuralBounds(), fallback.getUrbanCoreBounds());
        assertEquals(fallback.getStructuralBounds().expanded(8), fallback.getApproachPerimeterBounds());
        // A null tag loads as the four-value box of zeros.
        assertEquals(new SettlementBounds(0, 0, 0, 0), SettlementZone.load(null).getStructuralBounds());
    }
}
