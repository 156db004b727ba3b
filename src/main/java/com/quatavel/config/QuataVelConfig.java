package com.quatavel.config;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Configuração principal do Rota Core.
 * Contém estados globais de renderização da interface de Mods e preferências de controle do Hub.
 */
public class QuataVelConfig {
    // Alternar o botão do Hub na tela de Pausa
    public boolean showPauseMenuButton = true;

    // Alternar o Hub na tela de "Opções"
    public boolean showHubInOptionsScreen = true;

    // Mapa que define individualmente se um módulo (pelo ModID) está visível na tela de Opções
    public Map<String, Boolean> moduleOptionsEnabled = new LinkedHashMap<>();

    /**
     * A null id reads as hidden. Ids missing from the map read as visible, so new modules appear
     * until turned off.
     */
    public boolean isModuleEnabledInOptions(String moduleId) {
        if (moduleId == null) return false;
        return moduleOptionsEnabled.getOrDefault(moduleId, true);
    }

    /**
     * Null ids are ignored. LinkedHashMap keeps insertion order, so entries save in the order they
     * were set.
     */
    public void setModuleEnabledInOptions(String moduleId, boolean enabled) {
        if (moduleId != null) {
            moduleOptionsEnabled.put(moduleId, enabled);
        }
    }

    // ==========================================
    // Configurações do Sistema de Mundo Controlado (Vilas/Torres)
    // ==========================================
    
    public boolean enableControlledWorldgen = false;
    public int regionalCellSizeChunks = 38;
    public int minVillageSeparationBlocks = 500;
    public int minOutpostFromVillageBlocks = 450;
    public boolean terrainSuitabilityCheck = true;
    public int maxVillageHeightVariance = 8;

    // Validador de segurança e sanitização
    public void validate() {
        // A JSON null replaces the map with an empty one. Each int is then clamped into its range,
        // so a cell size of 10 becomes 24 and 200 becomes 128. Booleans are not checked.
        if (moduleOptionsEnabled == null) {
            moduleOptionsEnabled = new LinkedHashMap<>();
        }
        // Limites seguros
        if (regionalCellSizeChunks < 24) regionalCellSizeChunks = 24;
        if (regionalCellSizeChunks > 128) regionalCellSizeChunks = 128;
        
        if (minVillageSeparationBlocks < 300) minVillageSeparationBlocks = 300;
        if (minVillageSeparationBlocks > 2000) minVillageSeparationBlocks = 2000;
        
        if (minOutpostFromVillageBlocks < 200) minOutpostFromVillageBlocks = 200;
        if (minOutpostFromVillageBlocks > 1000) minOutpostFromVillageBlocks = 1000;
        
        if (maxVillageHeightVariance < 4) maxVillageHeightVariance = 4;
        if (maxVillageHeightVariance > 24) maxVillageHeightVariance = 24;
    }
}
