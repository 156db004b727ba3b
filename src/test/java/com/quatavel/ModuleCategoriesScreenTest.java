/*
 * Opens a module's categories screen with three categories and a save callback that counts its
 * calls. It checks the layout: two columns, rows 32 px apart, and a description shown on hover. It
 * checks that a category button opens that category's screen and that saving there returns here.
 * It checks that leaving by Concluído or by Escape saves exactly once each time.
 */
package com.quatavel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quatavel.api.RotaCategory;
import com.quatavel.client.gui.RotaCategoryScreen;
import com.quatavel.client.gui.RotaModuleCategoriesScreen;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ModuleCategoriesScreenTest {
    @Test
    void categoryButtonsInTwoColumnsOpenTheirScreenAndLeavingSavesOnce() {
        Host.start();
        List<RotaCategory> categories = List.of(
                new RotaCategory("a", Component.literal("Estradas"), "Traçado das estradas", List::of),
                new RotaCategory("b", Component.literal("Placas"), "Placas nas esquinas", List::of),
                new RotaCategory("c", Component.literal("Pontes"), "Pontes sobre rios", List::of));
        // Each call of the save callback adds one, so the count says how many saves ran in total.
        AtomicInteger saves = new AtomicInteger();
        PauseScreen parent = new PauseScreen();
        RotaModuleCategoriesScreen screen = new RotaModuleCategoriesScreen(parent, Host.module("roads", "Rota Roads", 1, categories), categories, saves::incrementAndGet);
        Host.MC.setScreen(screen);

        // Two 210 px columns 14 px apart, centred on the 640 px screen, rows 32 px apart from y 100.
        AbstractWidget third = Host.widget("Pontes");
        // Worked numbers: 210 + 14 + 210 = 434 px, and (640 - 434) / 2 = 103 for the left column;
        // 103 + 210 + 14 = 327 for the right. The third button wraps back to the left column.
        assertEquals(List.of(103, 327, 103), List.of(Host.widget("Estradas").getX(), Host.widget("Placas").getX(), third.getX()));
        // Placas sits on the first row at y 100, and Pontes on the second at 100 + 32 = 132.
        assertEquals(List.of(100, 132), List.of(Host.widget("Placas").getY(), third.getY()));
        // With the mouse 5 px inside the third button, its description is drawn with a format code
        // in front.
        assertTrue(Host.render(third.getX() + 5, third.getY() + 5).contains("§ePontes sobre rios"));

        Host.click("Placas");
        assertInstanceOf(RotaCategoryScreen.class, Host.MC.screen);
        // Saving in the category screen runs the callback once and comes back to this same screen
        // object.
        Host.click("Salvar Alterações");
        assertSame(screen, Host.MC.screen);
        assertEquals(1, saves.get());

        // Concluído saves as it leaves, bringing the count to 2. Escape on the reopened screen
        // saves too, bringing it to 3.
        Host.click("Concluído");
        assertSame(parent, Host.MC.screen);
        assertEquals(2, saves.get());
        Host.MC.setScreen(screen);
        Host.MC.screen.keyPressed(GLFW.GLFW_KEY_ESCAPE, 0, 0);
        assertSame(parent, Host.MC.screen);
        assertEquals(3, saves.get());
    }
}
