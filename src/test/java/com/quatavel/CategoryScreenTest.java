/*
 * Opens a category screen whose seven options, one of each type, are backed by the test's fields.
 * It then drives the screen with clicks, drags, typing and its buttons, checking both the fields
 * and the labels shown. calls records reset, action and save callbacks in order, so the tests can
 * check their order. The reset action restores only active and level. @BeforeEach builds a new
 * screen and resets the fields for each test.
 */
package com.quatavel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quatavel.api.RotaCategory;
import com.quatavel.client.gui.widget.RotaConfigEntry;
import com.quatavel.client.gui.widget.RotaConfigListWidget;
import com.quatavel.config.RotaConfigOption;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CategoryScreenTest {
    /**
     * Parent of the category screen; the save test checks that it becomes current again.
     */
    private final PauseScreen parent = new PauseScreen();
    private final List<String> calls = new ArrayList<>();
    private boolean active = true;
    private int level = 3;
    /**
     * Its slider range is 5 to 5, so no click position can change it.
     */
    private int fixed = 5;
    private double scale = 1.0;
    private String mode = "Norte";
    private RotaConfigListWidget list;

    @BeforeEach
    void open() {
        Host.start();
        RotaCategory category = new RotaCategory("geral", Component.literal("Geral"), "", () -> List.of(
                RotaConfigOption.header("Seção"),
                RotaConfigOption.booleanToggle(Component.literal("Ativo"), "Liga o módulo", "", true, () -> active, v -> active = v),
                RotaConfigOption.intSlider(Component.literal("Nível"), "Intensidade", "", 3, 0, 10, v -> v + " un", () -> level, v -> level = v),
                RotaConfigOption.intSlider(Component.literal("Fixo"), "Sem faixa", "", 5, 5, 5, null, () -> fixed, v -> fixed = v),
                RotaConfigOption.doubleSlider(Component.literal("Escala"), "Tamanho das placas", "", 1, 0, 2, null, () -> scale, v -> scale = v),
                RotaConfigOption.cycle(Component.literal("Modo"), "Direção", "", "Norte", () -> mode, () -> mode = mode.equals("Norte") ? "Sul" : "Norte"),
                RotaConfigOption.action(Component.literal("Limpar"), "Apaga o cache", "", "Executar", () -> calls.add("limpar"))
        ), id -> {
            calls.add("reset " + id);
            active = true;
            level = 3;
        });
        Host.MC.setScreen(category.createScreen(parent, () -> calls.add("save")));
        // The option list is the screen's first child. The search box is the fifth, read in the
        // search test.
        list = (RotaConfigListWidget) Host.MC.screen.children().get(0);
    }

    private AbstractWidget control(String title) {
        Host.render(0, 0);
        // Finds the visible row whose title matches exactly and returns its first child, the row's
        // control. orElseThrow fails the test if a search has hidden the row.
        return (AbstractWidget) list.children().stream().filter(e -> e.getOption().getTitle().getString().equals(title))
                .findFirst().orElseThrow().children().get(0);
    }

    private void slide(String title, double ratio) {
        AbstractWidget slider = control(title);
        // Click fractions for a slider whose track is inset 4 pixels on each side. For width 108
        // and ratio 0.5, the pixel is 4 + 50 = 54 and the fraction is 54/107 ≈ 0.505.
        Host.click(slider, (4 + ratio * (slider.getWidth() - 8)) / (slider.getWidth() - 1));
    }

    @Test
    void eachRowChangesItsValueThroughTheSetter() {
        Host.click(control("Ativo"), 0.5);
        assertFalse(active);
        // 0.46 of the range 0 to 10 is 4.6, which ends up as 5.
        slide("Nível", 0.46);
        assertEquals(5, level);
        assertEquals("5 un", control("Nível").getMessage().getString());
        AbstractWidget levelSlider = control("Nível");
        // A click at the left end of the track gives the minimum 0. Dragging far past the right
        // end clamps to the maximum 10.
        Host.MC.screen.mouseClicked(levelSlider.getX() + 4, levelSlider.getY() + 1, 0);
        assertEquals(0, level);
        Host.MC.screen.mouseDragged(levelSlider.getX() + 500, levelSlider.getY() + 1, 0, 496, 0);
        assertEquals(10, level);
        slide("Fixo", 1);
        assertEquals(5, fixed);
        // A quarter of the range 0 to 2 is 0.5, and its label shows two decimals.
        slide("Escala", 0.25);
        assertEquals(0.5, scale, 1e-9);
        assertEquals("0.50", control("Escala").getMessage().getString());

        Host.click("Norte");
        assertEquals("Sul", mode);
        // The cycle button is now labelled with the new value.
        Host.widget("Sul");
        Host.click("Executar");
        assertEquals(List.of("limpar"), calls);
    }

    @Test
    void searchHidesHeadersAndMatchesTitleOrDescription() {
        EditBox search = (EditBox) Host.MC.screen.children().get(4);
        Host.click(search, 0.5);
        // Matching ignores case, so "PLACAS" finds the Escala row by its description.
        Host.type("PLACAS");
        assertEquals(List.of("Escala"), list.children().stream().map(e -> e.getOption().getTitle().getString()).toList());
        // Headers are hidden while searching, even when the query matches the header's title.
        search.setValue("seção");
        assertTrue(list.children().isEmpty());
        // The trailing space is ignored, so "fixo " still matches the Fixo row.
        search.setValue("fixo ");
        assertEquals(List.of("Fixo"), list.children().stream().map(e -> e.getOption().getTitle().getString()).toList());
        search.setValue(" ");
        // A blank query shows all seven rows again, header included.
        assertEquals(7, list.children().size());
    }

    @Test
    void restoreDefaultsResetsAndShowsTheValuesThenSaveReturns() {
        Host.click(control("Ativo"), 0.5);
        slide("Nível", 1);
        Host.click("Restaurar Padrões");
        // Restoring calls reset once with the category id. Its labels below show the reset values,
        // not the ones just set.
        assertEquals(List.of("reset geral"), calls);
        assertEquals("§aLIGADO", control("Ativo").getMessage().getString());
        assertEquals("3 un", control("Nível").getMessage().getString());

        AbstractWidget escala = control("Escala");
        // Hovering 100 pixels left of the slider draws the option title with § formatting codes.
        assertTrue(Host.render(escala.getX() - 100, escala.getY() + 2).contains("§6§lEscala"));
        Host.click("Salvar Alterações");
        // Save runs after the reset and returns to the parent screen.
        assertEquals(List.of("reset geral", "save"), calls);
        assertSame(parent, Host.MC.screen);
    }
}
