/*
 * Checks three things. First, the mod's placement mixin leaves vanilla structure placement
 * unchanged until controlled worldgen is switched on, and after that it confines villages and
 * outposts to the chunks chosen for each regional cell. Second, StructureZoneRegistry gives each
 * structure set a zone type from its entries and keeps that classification per generator state.
 * Third, the packaged mixin config and the mod metadata point at a class that carries the Mixin
 * annotation. In the first test the order matters: vanilla placement is checked before the config
 * flag is set.
 */
package com.quatavel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quatavel.example.ExampleHost;
import com.quatavel.example.MixinAppliedPlacement;
import com.quatavel.world.zoning.RegionalCell;
import com.quatavel.world.zoning.RegionalGrid;
import com.quatavel.world.zoning.StructureZoneRegistry;
import com.quatavel.world.zoning.ZoneType;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.StructureTags;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.StructureSet.StructureSelectionEntry;
import net.neoforged.api.distmarker.Dist;

import org.junit.jupiter.api.Test;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

class StructurePlacementTest {
    private static final long SEED = 8675309L;

    /**
     * The cast fails with a ClassCastException when a set's placement is not a
     * MixinAppliedPlacement, so every caller also checks that type.
     */
    private static MixinAppliedPlacement placement(ChunkGeneratorStructureState state, int set) {
        return (MixinAppliedPlacement) state.possibleStructureSets().get(set).value().placement();
    }

    /**
     * Scans a 141 by 141 chunk square, from -70 to 70 on each axis, and requires the mod's answer
     * to match the vanilla answer at every chunk. The final count of more than 4 vanilla hits
     * stops the check from passing when both answers are always false.
     */
    private static void assertVanilla(ChunkGeneratorStructureState state, int set) {
        MixinAppliedPlacement placement = placement(state, set);
        int placed = 0;
        for (int x = -70; x <= 70; x++) {
            for (int z = -70; z <= 70; z++) {
                boolean vanilla = placement.isVanillaStructureChunk(state, x, z);
                assertEquals(vanilla, placement.isStructureChunk(state, x, z));
                placed += vanilla ? 1 : 0;
            }
        }
        assertTrue(placed > 4);
    }

    @Test
    void controlledWorldgenPlacesVillagesAndOutpostsInTheirCellChunksOnly() {
        // The state is built once from SEED, and the same state object is reused after the config
        // change below. So each placement must read the flag at call time, not when it is created.
        ExampleHost.loadMod(Host.tempDir(), Dist.DEDICATED_SERVER);
        ChunkGeneratorStructureState state = ExampleHost.structureState(SEED);
        for (int set = 0; set < 4; set++) {
            assertVanilla(state, set);
        }

        QuataVel.getConfig().enableControlledWorldgen = true;
        // The cell at regional coordinates -1, 2 is taken with the configured cell size, so it
        // agrees with whatever grid the placement itself consults.
        RegionalCell cell = RegionalGrid.getCell(SEED, -1, 2, QuataVel.getConfig().regionalCellSizeChunks);
        MixinAppliedPlacement villages = placement(state, 0);
        MixinAppliedPlacement outposts = placement(state, 1);
        assertTrue(villages.isStructureChunk(state, cell.getVillageChunkX(), cell.getVillageChunkZ()));
        // A chunk one step off the chosen village chunk must be rejected, which shows that only
        // the exact chunk places and not its neighbourhood.
        assertFalse(villages.isStructureChunk(state, cell.getVillageChunkX() + 1, cell.getVillageChunkZ()));
        // This needs the outpost chunk to differ from the village chunk for this seed and cell,
        // since the village set must reject it.
        assertFalse(villages.isStructureChunk(state, cell.getOutpostChunkX(), cell.getOutpostChunkZ()));
        assertTrue(outposts.isStructureChunk(state, cell.getOutpostChunkX(), cell.getOutpostChunkZ()));
        assertFalse(outposts.isStructureChunk(state, cell.getOutpostChunkX(), cell.getOutpostChunkZ() - 1));
        // Sets 2 and 3 are neither villages nor outposts, so they must stay vanilla even with
        // controlled worldgen on.
        assertVanilla(state, 2);
        assertVanilla(state, 3);
    }

    /**
     * Each entry gets a fresh Structure under a directly built reference for namespace:path, and
     * it carries the VILLAGE tag only when village is true.
     */
    private static StructureSelectionEntry entry(String namespace, String path, boolean village) {
        return new StructureSelectionEntry(new Holder.Reference<>(ResourceKey.create(ResourceLocation.fromNamespaceAndPath(namespace, path)),
                new Structure(), village ? Set.of(StructureTags.VILLAGE) : Set.of()));
    }

    @Test
    void setsAreClassifiedByTheirFirstMatchingEntryAndCachedPerState() {
        // Set 5 starts with a landmark (swamp_hut), so it is LANDMARK despite its later village.
        // Set 6's igloo matches nothing, so its village-tagged outpost decides, and that gives
        // SETTLEMENT rather than OUTPOST. Set 7, an igloo alone, stays UNRESTRICTED.
        List<List<StructureSelectionEntry>> entries = List.of(
                List.of(entry("mymod", "hamlet", true)),
                List.of(entry("minecraft", "pillager_outpost", false)),
                List.of(entry("mymod", "ruined_outpost_tower", false)),
                List.of(entry("minecraft", "desert_pyramid", false)),
                List.of(entry("minecraft", "jungle_pyramid", false)),
                List.of(entry("minecraft", "swamp_hut", false), entry("minecraft", "village_plains", true)),
                List.of(entry("minecraft", "igloo", false), entry("mymod", "village_outpost", true)),
                List.of(entry("minecraft", "igloo", false)));
        List<ZoneType> expected = List.of(ZoneType.SETTLEMENT, ZoneType.OUTPOST, ZoneType.OUTPOST, ZoneType.LANDMARK,
                ZoneType.LANDMARK, ZoneType.LANDMARK, ZoneType.SETTLEMENT, ZoneType.UNRESTRICTED);
        List<Holder<StructureSet>> sets = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            // Each set gets its own placement object, because getZoneType is asked by placement,
            // not by set.
            sets.add(Holder.direct(new StructureSet(entries.get(i), new MixinAppliedPlacement(32, 8, i))));
        }
        ChunkGeneratorStructureState state = new ChunkGeneratorStructureState(SEED, sets);
        for (int i = 0; i < sets.size(); i++) {
            assertEquals(expected.get(i), StructureZoneRegistry.getZoneType(state, sets.get(i).value().placement()), "set " + i);
        }
        // A null state cannot be searched, so the answer falls back to UNRESTRICTED.
        assertEquals(ZoneType.UNRESTRICTED, StructureZoneRegistry.getZoneType(null, sets.get(0).value().placement()));

        // The state's classification is cached: a set added later stays unknown to it.
        sets.add(Holder.direct(new StructureSet(entries.get(0), new MixinAppliedPlacement(32, 8, 99))));
        // Placement 99 was added after the state classified its sets, so the cached result does
        // not know it.
        assertEquals(ZoneType.UNRESTRICTED, StructureZoneRegistry.getZoneType(state, sets.get(8).value().placement()));
        // A new state over the grown list sees the added set, and because it reuses set 0's
        // entries it classifies as SETTLEMENT.
        assertEquals(ZoneType.SETTLEMENT, StructureZoneRegistry.getZoneType(new ChunkGeneratorStructureState(SEED, sets), sets.get(8).value().placement()));
    }

    @Test
    void mixinConfigNamesTheMixinAndTheModFileNamesTheConfig() throws IOException {
        JsonObject config;
        try (InputStream in = getClass().getResourceAsStream("/rota_core.mixins.json")) {
            config = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        // A one-element array lets the anonymous visitor set the flag, since it may only capture
        // effectively final locals.
        boolean[] mixin = {false};
        // ClassReader given a class name loads that class's bytes as a resource. The visitor sees
        // only class-level annotations, and returning null skips the annotation's values.
        new ClassReader(config.get("package").getAsString() + "." + config.getAsJsonArray("mixins").get(0).getAsString()).accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                mixin[0] |= descriptor.equals("Lorg/spongepowered/asm/mixin/Mixin;");
                return null;
            }
        }, 0);
        assertTrue(mixin[0]);
        try (InputStream toml = getClass().getResourceAsStream("/META-INF/neoforge.mods.toml")) {
            // This is a plain substring check, so the toml line must read
            // config="rota_core.mixins.json" with no spaces around the equals sign.
            assertTrue(new String(toml.readAllBytes(), StandardCharsets.UTF_8).contains("config=\"rota_core.mixins.json\""));
        }
    }
}
