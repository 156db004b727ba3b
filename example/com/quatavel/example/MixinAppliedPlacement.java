package com.quatavel.example;

import com.quatavel.mixin.StructurePlacementMixin;

import java.lang.reflect.Method;
import java.util.Random;

import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Plays Mixin's part: StructurePlacementMixin applied to the stand-in StructurePlacement as a
 * cancellable injection at the head of isStructureChunk. A return value set by the injected method
 * is the answer; otherwise the vanilla rule runs.
 */
public class MixinAppliedPlacement extends StructurePlacementMixin implements StructurePlacement {
    private static final Method INJECTED;

    static {
        try {
            INJECTED = StructurePlacementMixin.class.getDeclaredMethod("rota$interceptStructureChunk",
                    ChunkGeneratorStructureState.class, int.class, int.class, CallbackInfoReturnable.class);
            INJECTED.setAccessible(true);
        } catch (NoSuchMethodException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private final int spacing;
    private final int separation;
    private final int salt;

    public MixinAppliedPlacement(int spacing, int separation, int salt) {
        this.spacing = spacing;
        this.separation = separation;
        this.salt = salt;
    }

    @Override
    public boolean isStructureChunk(ChunkGeneratorStructureState structureState, int chunkX, int chunkZ) {
        CallbackInfoReturnable<Boolean> cir = new CallbackInfoReturnable<>("isStructureChunk", true);
        try {
            INJECTED.invoke(this, structureState, chunkX, chunkZ, cir);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return cir.isCancelled() ? cir.getReturnValue() : isVanillaStructureChunk(structureState, chunkX, chunkZ);
    }

    /**
     * A plain random spread: one chunk in each square region of spacing chunks, chosen from the seed,
     * at least separation chunks from the next region's.
     */
    public boolean isVanillaStructureChunk(ChunkGeneratorStructureState structureState, int chunkX, int chunkZ) {
        int regionX = Math.floorDiv(chunkX, spacing);
        int regionZ = Math.floorDiv(chunkZ, spacing);
        Random random = new Random(regionX * 341873128712L + regionZ * 132897987541L + structureState.getLevelSeed() + salt);
        return chunkX == regionX * spacing + random.nextInt(spacing - separation)
                && chunkZ == regionZ * spacing + random.nextInt(spacing - separation);
    }
}
