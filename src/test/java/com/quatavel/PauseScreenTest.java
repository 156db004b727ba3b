/*
 * The pause screen gains a "§6Rota Mods" button near the top right, and clicking it opens the
 * modules screen. Salvar Alterações there returns to the same pause screen object. With
 * showPauseMenuButton off, a new pause screen has only its own two children. The flag is set on
 * the shared config object.
 */
package com.quatavel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.quatavel.client.gui.QuataVelModulesScreen;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.PauseScreen;

import org.junit.jupiter.api.Test;

class PauseScreenTest {
    @Test
    void rotaModsButtonAtTopRightOpensTheModulesScreenOnlyWhenEnabled() {
        Host.start();
        PauseScreen pause = new PauseScreen();
        Host.MC.setScreen(pause);
        AbstractWidget button = Host.widget("§6Rota Mods");
        // On a 640 px wide gui that is x 540.
        assertEquals(Host.MC.guiWidth - 100, button.getX());
        assertEquals(10, button.getY());

        Host.click("§6Rota Mods");
        assertInstanceOf(QuataVelModulesScreen.class, Host.MC.screen);
        Host.click("Salvar Alterações");
        assertSame(pause, Host.MC.screen);

        QuataVel.getConfig().showPauseMenuButton = false;
        Host.MC.setScreen(new PauseScreen());
        assertEquals(2, Host.MC.screen.children().size());
    }
}
