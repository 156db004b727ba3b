/*
 * Boots the mod's main class as a dedicated server would, in a fresh temporary game folder with
 * its own mod bus and container. It does not go through Host.start. It checks that the config file
 * gets written and that no client piece is hooked up: the key-mapping event collects no keys, the
 * container has no config-screen factory, and a pause screen keeps its own two children.
 */
package com.quatavel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.PauseScreen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.Test;

class DedicatedServerStartTest {
    @Test
    void loadsTheConfigAndRegistersNoClientPart() {
        Path gameDir = Host.tempDir();
        FMLEnvironment.dist = Dist.DEDICATED_SERVER;
        FMLPaths.setGameDir(gameDir);
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer(QuataVel.MOD_ID);
        new QuataVel(modBus, container);

        assertTrue(Files.exists(gameDir.resolve("config/rota_core.json")));
        List<KeyMapping> keys = new ArrayList<>();
        // The event goes to the same bus the constructor received. An empty list afterwards means
        // no listener on that bus added a mapping.
        modBus.post(new RegisterKeyMappingsEvent(keys));
        assertTrue(keys.isEmpty());
        assertTrue(container.getCustomExtension(IConfigScreenFactory.class).isEmpty());

        // No screen handler either: the pause screen keeps its vanilla buttons.
        Host.MC.setScreen(new PauseScreen());
        // Two children is the pause screen with nothing added by the mod. PauseScreenTest expects
        // the same count once its button is switched off.
        assertEquals(2, Host.MC.screen.children().size());
    }
}
