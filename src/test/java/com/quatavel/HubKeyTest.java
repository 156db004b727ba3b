/*
 * Presses keys through the client: P leaves no screen open, and O opens the hub. The hub's "⚙ Rota
 * Core" tab leads to the modules screen, Escape there goes back to the hub, and "Fechar" closes
 * every screen.
 */
package com.quatavel;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.quatavel.client.gui.QuataVelModulesScreen;
import com.quatavel.client.gui.RotaHubScreen;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class HubKeyTest {
    @Test
    void keyOOpensTheHubWhoseTabsLeadOnAndFecharReturns() {
        Host.start();
        Host.MC.setScreen(null);
        Host.MC.pressKey(GLFW.GLFW_KEY_P);
        // The press is only handled on the tick, so the screen is checked after it.
        Host.MC.tick();
        assertNull(Host.MC.screen);

        Host.MC.pressKey(GLFW.GLFW_KEY_O);
        Host.MC.tick();
        assertInstanceOf(RotaHubScreen.class, Host.MC.screen);

        Host.click("⚙ Rota Core");
        assertInstanceOf(QuataVelModulesScreen.class, Host.MC.screen);
        Host.MC.screen.keyPressed(GLFW.GLFW_KEY_ESCAPE, 0, 0);
        assertInstanceOf(RotaHubScreen.class, Host.MC.screen);
        Host.click("Fechar");
        assertNull(Host.MC.screen);
    }
}
