/*
 * Checks client start-up. After Host.start, the default config file exists, exactly one key
 * mapping is registered, the pause screen gains a Rota Mods button, and the container holds a
 * config screen factory. A second test opens the factory's screen the way the mods list does and
 * checks that its back button returns to the list.
 */
package com.quatavel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quatavel.client.RotaKeyBindings;
import com.quatavel.client.gui.QuataVelModulesScreen;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.gui.screens.PauseScreen;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.Test;

class ClientStartTest {
    @Test
    void registersKeyScreenHandlersAndConfigScreenOnTheClient() {
        ModContainer container = Host.start();

        // Start-up writes the default config into the game folder's config directory.
        assertTrue(Files.exists(Host.gameDir.resolve("config/rota_core.json")));
        assertEquals(List.of(RotaKeyBindings.OPEN_HUB), Host.MC.keyMappings);
        Host.MC.setScreen(new PauseScreen());
        // The § code is part of the label being looked up.
        Host.widget("§6Rota Mods");
        assertTrue(container.getCustomExtension(IConfigScreenFactory.class).isPresent());
    }

    @Test
    void modsListConfigButtonOpensTheModulesScreen() {
        ModContainer container = Host.start();
        PauseScreen modList = new PauseScreen();
        Host.MC.setScreen(modList);
        // Opened with the list as parent, as the mods list's config button does, so "← Voltar"
        // must return to it.
        Host.MC.setScreen(container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(container, modList));
        assertInstanceOf(QuataVelModulesScreen.class, Host.MC.screen);

        Host.click("← Voltar");
        assertSame(modList, Host.MC.screen);
    }
}
