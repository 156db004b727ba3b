/*
 * Opens the modules screen with two registered modules, and its list holds three rows. The first
 * test flips row switches, which change the shared config at once. It then leaves by saving and by
 * Escape, and checks both the return to PARENT and the written JSON. The second test runs searches
 * against the row count, checks that the inspector panel sits right of the list, shows the hovered
 * row's module, and that a gear opens that module's categories.
 */
package com.quatavel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quatavel.api.QuataVelRegistry;
import com.quatavel.client.gui.QuataVelModulesScreen;
import com.quatavel.client.gui.QuataVelModulesScreen.ModuleListWidget;
import com.quatavel.client.gui.RotaModuleCategoriesScreen;
import com.quatavel.config.QuataVelConfig;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.PauseScreen;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ModulesScreenTest {
    /**
     * One shared parent, so assertSame can check that leaving returns to this exact screen.
     */
    private static final PauseScreen PARENT = new PauseScreen();

    /**
     * This runs once before the class's tests. It starts the host and registers modules with
     * orders 1 and 2, so Alpha Roads comes before Beta Signs.
     */
    @BeforeAll
    static void registerModules() {
        Host.start();
        QuataVelRegistry.register(Host.module("roads_mod", "Alpha Roads", 1, List.of()));
        QuataVelRegistry.register(Host.module("signs_mod", "Beta Signs", 2, List.of()));
    }

    private static ModuleListWidget open() {
        Host.MC.setScreen(new QuataVelModulesScreen(PARENT));
        // The code relies on the list being the screen's first child.
        return (ModuleListWidget) Host.MC.screen.children().get(0);
    }

    /**
     * A row's control: 0 is its switch, 1 a module's gear.
     */
    private static AbstractWidget control(ModuleListWidget list, int row, int index) {
        // The code reads the row from the list's current, possibly filtered, children, then the
        // control from that row's children.
        return (AbstractWidget) list.children().get(row).children().get(index);
    }

    @Test
    void switchesChangeTheConfigAndSavingWritesItAndReturns() throws IOException {
        QuataVelConfig config = QuataVel.getConfig();
        ModuleListWidget list = open();
        // As the assertions show, row 1's switch flips roads_mod and row 0's switch flips
        // showHubInOptionsScreen. One click each turns them from on to off before anything is
        // saved.
        Host.click(control(list, 1, 0), 0.5);
        Host.click(control(list, 0, 0), 0.5);
        assertFalse(config.isModuleEnabledInOptions("roads_mod"));
        assertTrue(config.isModuleEnabledInOptions("signs_mod"));
        assertFalse(config.showHubInOptionsScreen);

        Host.click("Salvar Alterações");
        assertSame(PARENT, Host.MC.screen);
        // The file is read straight after the save. The match is on literal JSON text, including
        // the space after each colon.
        String saved = Files.readString(Host.gameDir.resolve("config/rota_core.json"));
        assertTrue(saved.contains("\"roads_mod\": false") && saved.contains("\"showHubInOptionsScreen\": false"), saved);

        open();
        // The field is changed while the screen is open, and Escape also writes the config. The
        // file then holds the new true value.
        config.showHubInOptionsScreen = true;
        Host.MC.screen.keyPressed(GLFW.GLFW_KEY_ESCAPE, 0, 0);
        assertSame(PARENT, Host.MC.screen);
        assertTrue(Files.readString(Host.gameDir.resolve("config/rota_core.json")).contains("\"showHubInOptionsScreen\": true"));
    }

    @Test
    void searchFiltersRowsAndTheInspectorFollowsTheHoveredRow() {
        ModuleListWidget list = open();
        // Three rows: the two modules plus one row that only the "hub" search finds.
        assertEquals(3, list.children().size());
        // Each pair is a query and its expected row count. "ROTA" and "alpha" match although their
        // case differs, and "signs_" and "_mod" match the module ids, not the names.
        for (String[] search : new String[][] {{"hub", "1"}, {"ROTA", "1"}, {"alpha", "1"}, {"signs_", "1"}, {"_mod", "2"}, {"x", "0"}}) {
            // Child 3 is the search box. It is clicked first to take focus, then emptied with
            // setValue, so each query starts from an empty field.
            EditBox box = (EditBox) Host.MC.screen.children().get(3);
            Host.click(box, 0.5);
            box.setValue("");
            Host.type(search[0]);
            assertEquals(Integer.parseInt(search[1]), list.children().size(), search[0]);
        }
        // Backspace deletes the "x" from the last query. The empty search then shows all 3 rows
        // again.
        Host.MC.screen.keyPressed(GLFW.GLFW_KEY_BACKSPACE, 0, 0);
        assertEquals(3, list.children().size());

        AbstractWidget gear = control(list, 1, 1);
        Host.render(0, 0);
        // The inspector panel starts right of the list, so it hides none of its gears or its scrollbar.
        List<Integer> panelX = new ArrayList<>();
        // This records the left x of every fill drawn in the panel colour 0xEE16191F. Exactly one
        // such fill is expected, starting 8 px past the list's right edge.
        Host.MC.screen.render(new GuiGraphics(new BufferedImage(Host.MC.guiWidth, Host.MC.guiHeight, BufferedImage.TYPE_INT_ARGB).createGraphics()) {
            @Override
            public void fill(int x1, int y1, int x2, int y2, int color) {
                if (color == 0xEE16191F) {
                    panelX.add(x1);
                }
                super.fill(x1, y1, x2, y2, color);
            }
        }, 0, 0, 0);
        assertEquals(List.of(list.getX() + list.getWidth() + 8), panelX);
        // The mouse is 200 px left of the gear but still on row 1, and the inspector draws Alpha
        // Roads' name as its heading.
        assertTrue(Host.render(gear.getX() - 200, gear.getY() + 2).contains("§6§lAlpha Roads"));
        Host.click(gear, 0.5);
        assertInstanceOf(RotaModuleCategoriesScreen.class, Host.MC.screen);
    }
}
