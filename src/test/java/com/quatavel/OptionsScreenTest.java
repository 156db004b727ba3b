/*
 * Opens a fresh options screen each time the config or registry changes, and checks where the
 * mod's buttons go under the grid. The buttons are the hub button and one per module enabled in
 * options, each labelled with the module's name. The test follows the Done button as rows are
 * added. Clicking a module button opens its categories, and Concluído returns to the same options
 * screen. The hub button opens the modules screen.
 */
package com.quatavel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quatavel.api.QuataVelRegistry;
import com.quatavel.client.gui.QuataVelModulesScreen;
import com.quatavel.client.gui.RotaModuleCategoriesScreen;
import com.quatavel.config.QuataVelConfig;

import java.util.List;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.options.OptionsScreen;

import org.junit.jupiter.api.Test;

class OptionsScreenTest {
    private static OptionsScreen open() {
        OptionsScreen options = new OptionsScreen(null);
        Host.MC.setScreen(options);
        return options;
    }

    /**
     * The position is compared as one [x, y] pair, and the label is part of the failure message.
     */
    private static void assertAt(String label, int x, int y) {
        AbstractWidget button = Host.widget(label);
        assertEquals(List.of(x, y), List.of(button.getX(), button.getY()), label);
    }

    @Test
    void modulesAndHubButtonsGoUnderTheGridAndPushDoneDown() {
        Host.start();
        QuataVelConfig config = QuataVel.getConfig();
        // The stand-in grid's last row is at y 144 and Done at 204, on a 640 x 360 screen.
        config.showHubInOptionsScreen = false;
        open();
        // With the hub button off and no module registered, the mod adds nothing to the screen's
        // children.
        assertEquals(11, Host.MC.screen.children().size());
        assertAt("Done", 220, 204);

        config.showHubInOptionsScreen = true;
        open();
        // The lone button is centred, so (640 - 245 * 2) gives a width of 150. Its row is at 168,
        // 24 px under the grid's last row, and Done does not move.
        assertAt("Rota Mods Hub...", 245, 168);
        assertAt("Done", 220, 204);

        QuataVelRegistry.register(Host.module("alpha", "Alpha", 1, List.of()));
        QuataVelRegistry.register(Host.module("beta", "Beta...", 2, List.of()));
        config.setModuleEnabledInOptions("beta", false);
        open();
        // Two buttons share a row: (640 - 310) / 2 = 165, then 165 + 150 + 10 = 325. Beta is
        // switched off in options, so it gets no button.
        assertAt("Alpha...", 165, 168);
        assertAt("Rota Mods Hub...", 325, 168);
        assertTrue(Host.widgets().noneMatch(w -> w.getMessage().getString().startsWith("Beta")));
        assertAt("Done", 220, 204);

        config.setModuleEnabledInOptions("beta", true);
        OptionsScreen options = open();
        assertAt("Alpha...", 165, 168);
        assertAt("Beta...", 325, 168);
        // A third button wraps to a new row at 168 + 24 = 192, back in the left column, and Done
        // drops from 204 to 222.
        assertAt("Rota Mods Hub...", 165, 192);
        assertAt("Done", 220, 222);

        Host.click("Beta...");
        assertInstanceOf(RotaModuleCategoriesScreen.class, Host.MC.screen);
        Host.click("Concluído");
        assertSame(options, Host.MC.screen);
        Host.click("Rota Mods Hub...");
        assertInstanceOf(QuataVelModulesScreen.class, Host.MC.screen);
    }
}
