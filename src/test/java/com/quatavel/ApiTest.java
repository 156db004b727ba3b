/*
 * Tests the public API. It checks the type, default texts and fallback values each option factory
 * sets, and that category reset passes its own id. It also checks that a module opens its
 * categories screen and that its dashboard draws the title, translated version and description in
 * order. The last test draws inside a throwaway screen, so Host.render can collect the strings
 * drawn.
 */
package com.quatavel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.quatavel.api.RotaCategory;
import com.quatavel.api.RotaModule;
import com.quatavel.client.gui.RotaCategoryScreen;
import com.quatavel.client.gui.RotaModuleCategoriesScreen;
import com.quatavel.config.RotaConfigOption;
import com.quatavel.config.RotaConfigOption.Type;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;

class ApiTest {
    @Test
    void optionFactoriesSetTheirTypeAndDefaultTexts() {
        // Root locale, so any locale-dependent number formatting uses a dot; "0.50" would not
        // match a comma separator.
        Locale.setDefault(Locale.ROOT);
        assertEquals(Type.HEADER, RotaConfigOption.header("Seção").getType());
        // A header built from a Component has an empty default text.
        assertEquals("", RotaConfigOption.header(Component.literal("Seção")).getDefaultValueText());

        RotaConfigOption toggle = RotaConfigOption.booleanToggle(Component.literal("B"), "", "", false, null, null);
        // With a null getter, the value read back is false, matching the default here.
        assertEquals("Desativado (NÃO)", toggle.getDefaultValueText());
        assertFalse(toggle.getBooleanValue());

        RotaConfigOption ints = RotaConfigOption.intSlider(Component.literal("I"), "", "", 7, 3, 9, null, null, null);
        assertEquals("7", ints.getDefaultValueText());
        // A null formatter gives plain text for ints and two decimals for doubles.
        assertEquals("4", ints.getIntFormatter().apply(4));
        // With null getters, int and double values read back as the minimum, not the default: 3
        // rather than 7 here, and 0.25 rather than 0.5 below.
        assertEquals(3, ints.getIntValue());

        RotaConfigOption doubles = RotaConfigOption.doubleSlider(Component.literal("D"), "", "", 0.5, 0.25, 1, null, null, null);
        assertEquals("0.5", doubles.getDefaultValueText());
        assertEquals("0.50", doubles.getDoubleFormatter().apply(0.5));
        assertEquals(0.25, doubles.getDoubleValue());

        RotaConfigOption action = RotaConfigOption.action(Component.literal("A"), "", "", null, null);
        // A null button text falls back to "Abrir", and the default text shown is a dash.
        assertEquals("—", action.getDefaultValueText());
        assertEquals("Abrir", action.getActionButtonText());

        List<String> cycled = new ArrayList<>();
        RotaConfigOption cycle = RotaConfigOption.cycle(Component.literal("C"), "", "", "Um", () -> "Dois", () -> cycled.add("x"));
        // triggerCycle runs the action once, and the cycle text comes from the getter ("Dois"),
        // not the default ("Um").
        cycle.triggerCycle();
        assertEquals(List.of("x"), cycled);
        assertEquals("Dois", cycle.getCycleText());
    }

    @Test
    void categoryResetReceivesItsIdAndOpensItsScreen() {
        List<String> reset = new ArrayList<>();
        RotaCategory category = new RotaCategory("estradas", Component.literal("Estradas"), "", null, reset::add);
        category.resetDefaults();
        assertEquals(List.of("estradas"), reset);
        // A null options supplier gives an empty list.
        assertEquals(List.of(), category.getOptions());
        // A screen is built even with a null parent and a null save action.
        assertInstanceOf(RotaCategoryScreen.class, category.createScreen(null, null));
        // With no reset action, resetting does nothing.
        new RotaCategory("sem", Component.literal("Sem"), "", List::of).resetDefaults();
    }

    @Test
    void moduleOpensItsCategoriesAndDrawsItsDashboardWithTheTranslatedVersion() {
        Host.start();
        RotaModule module = Host.module("roads", "Rota Roads", 1, List.of());
        Screen config = module.createConfigScreen(null);
        assertInstanceOf(RotaModuleCategoriesScreen.class, config);

        // The version translation key fills its argument into the format.
        assertEquals("Versão 2.3", Component.translatable("gui.rota_core.module_version", "2.3").getString());
        Host.MC.setScreen(new Screen(Component.literal("Painel")) {
            @Override
            public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
                // The dashboard is drawn at 0,0 with size 200×100 from this screen's render, so
                // the strings it draws are what Host.render returns.
                module.renderDashboard(graphics, 0, 0, 200, 100, font);
            }
        });
        assertEquals(List.of("Rota Roads", "Versão 2.3", "Descrição de Rota Roads"), Host.render(0, 0));
    }
}
