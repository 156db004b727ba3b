package com.quatavel.mixin;

import com.quatavel.QuataVel;
import com.quatavel.config.QuataVelConfig;
import com.quatavel.world.zoning.RegionalGrid;
import com.quatavel.world.zoning.StructureZoneRegistry;
import com.quatavel.world.zoning.ZoneType;

import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin de controle regional da geração de vilas e torres.
 * Decide pela grade regional se um chunk pode receber vilas/torres.
 */
@Mixin(StructurePlacement.class)
public class StructurePlacementMixin {

    /**
     * This runs before vanilla's isStructureChunk. Setting a return value cancels the original
     * check, and returning without one leaves vanilla logic in place.
     */
    @Inject(method = "isStructureChunk", at = @At("HEAD"), cancellable = true)
    private void rota$interceptStructureChunk(ChunkGeneratorStructureState structureState, int chunkX, int chunkZ, CallbackInfoReturnable<Boolean> cir) {
        QuataVelConfig config = QuataVel.getConfig();
        // A null config, for example before it is loaded, means vanilla placement.
        if (config == null || !config.enableControlledWorldgen) {
            return; // Sistema desativado
        }

        // The double cast compiles because the mixin class is not a StructurePlacement subtype. At
        // runtime this is the target instance.
        StructurePlacement placement = (StructurePlacement) (Object) this;
        ZoneType zoneType = StructureZoneRegistry.getZoneType(structureState, placement);

        if (zoneType == ZoneType.SETTLEMENT) {
            // Regra de Vilas e Estruturas de Aldeia
            boolean isVillageChunk = RegionalGrid.isCandidateVillageChunk(structureState.getLevelSeed(), chunkX, chunkZ, config);
            // The grid result fully replaces vanilla's answer for settlement placements, both
            // accepting and rejecting chunks.
            cir.setReturnValue(isVillageChunk);
        } else if (zoneType == ZoneType.OUTPOST) {
            // Regra de Torres/Acampamentos
            boolean isOutpostChunk = RegionalGrid.isCandidateOutpostChunk(structureState.getLevelSeed(), chunkX, chunkZ, config);
            cir.setReturnValue(isOutpostChunk);
        }
        // Outros tipos seguem a lógica original
    }
}
