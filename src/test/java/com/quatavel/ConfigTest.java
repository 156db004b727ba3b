/*
 * Tests RotaConfigHandler on QuataVelConfig files in the game folder's config directory. It covers
 * missing and empty files, clamping of values read from disk, unparseable files, saving, and
 * restoring defaults. Each handler loads its file when constructed, so building one is enough to
 * create or read the file.
 */
package com.quatavel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quatavel.config.QuataVelConfig;
import com.quatavel.config.RotaConfigHandler;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ConfigTest {
    private static Path configDir;

    @BeforeAll
    static void startMod() {
        Host.start();
        configDir = Host.gameDir.resolve("config");
    }

    private static RotaConfigHandler<QuataVelConfig> handler(String fileName) {
        // Validation is passed in, so every load runs QuataVelConfig::validate on the result.
        return new RotaConfigHandler<>(QuataVel.MOD_ID, fileName, QuataVelConfig.class, QuataVelConfig::new, QuataVelConfig::validate);
    }

    @Test
    void missingOrEmptyFileIsWrittenWithDefaults() throws IOException {
        RotaConfigHandler<QuataVelConfig> missing = handler("missing");
        // ".json" is added to a bare name; a name that already ends in .json is used as given.
        assertEquals(configDir.resolve("missing.json"), missing.getConfigPath());
        assertTrue(Files.readString(missing.getConfigPath()).contains("\"regionalCellSizeChunks\": 38"));

        // An empty file is treated like a missing one and rewritten with defaults.
        Files.writeString(configDir.resolve("empty.json"), "");
        handler("empty.json");
        assertTrue(Files.readString(configDir.resolve("empty.json")).contains("\"showPauseMenuButton\": true"));
    }

    @Test
    void presentFileIsReadAndClamped() throws IOException {
        // Out-of-range values are clamped on load: 10 rises to 24 and 99 falls to 24. A null map
        // becomes empty.
        Files.writeString(configDir.resolve("low.json"), "{\"regionalCellSizeChunks\": 10, \"moduleOptionsEnabled\": null, \"maxVillageHeightVariance\": 99}");
        QuataVelConfig low = handler("low.json").get();
        assertEquals(24, low.regionalCellSizeChunks);
        assertEquals(24, low.maxVillageHeightVariance);
        assertEquals(Map.of(), low.moduleOptionsEnabled);
        // Ids missing from the map count as enabled; a null id counts as disabled.
        assertTrue(low.isModuleEnabledInOptions("unknown"));
        assertFalse(low.isModuleEnabledInOptions(null));

        // 200 is clamped down to 128, while fields left out of the file keep their defaults.
        Files.writeString(configDir.resolve("high.json"), "{\"regionalCellSizeChunks\": 200, \"showPauseMenuButton\": false}");
        QuataVelConfig high = handler("high.json").get();
        assertEquals(128, high.regionalCellSizeChunks);
        assertFalse(high.showPauseMenuButton);
    }

    @Test
    void unreadableFileLeavesDefaultsInMemoryAndTheFileUntouched() throws IOException {
        // An unparseable file yields defaults in memory and is left unchanged on disk.
        Files.writeString(configDir.resolve("broken.json"), "{ not json");
        QuataVelConfig config = handler("broken.json").get();
        assertEquals(38, config.regionalCellSizeChunks);
        assertEquals("{ not json", Files.readString(configDir.resolve("broken.json")));
    }

    @Test
    void savedValuesAreReadBackAndDefaultsRestored() {
        // Changes the config shared through QuataVel and saves it. The 300 comes back as 128 on
        // rereading.
        QuataVel.getConfig().setModuleEnabledInOptions("roads", false);
        QuataVel.getConfig().regionalCellSizeChunks = 300;
        QuataVel.saveConfig();
        QuataVelConfig reread = handler("rota_core.json").get();
        assertFalse(reread.isModuleEnabledInOptions("roads"));
        assertEquals(128, reread.regionalCellSizeChunks);

        RotaConfigHandler<QuataVelConfig> handler = handler("rota_core.json");
        // Rewrites the file with defaults, so a new handler sees "roads" enabled again.
        handler.restoreDefaults();
        assertTrue(handler("rota_core.json").get().isModuleEnabledInOptions("roads"));
    }
}
