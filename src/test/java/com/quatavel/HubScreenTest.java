/*
 * Opens the hub over a pause screen. With no module registered it expects the hint line. After one
 * module is registered it expects that module's card texts, with the Configurar button drawn over
 * the card. The test then walks the hub's navigation: Configurar and the module's tab both open
 * the module's categories, Concluído returns to the same hub object, the "Visão Geral" tab
 * rebuilds the widgets, and "Fechar" returns to the parent.
 */
package com.quatavel;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quatavel.api.QuataVelRegistry;
import com.quatavel.client.gui.RotaHubScreen;
import com.quatavel.client.gui.RotaModuleCategoriesScreen;

import java.util.List;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.PauseScreen;

import org.junit.jupiter.api.Test;

class HubScreenTest {
    /**
     * This is matched as an exact drawn string, so the leading format code is part of it.
     */
    private static final String HINT = "§7Nenhum módulo Rota adicional ativo no momento.";

    @Test
    void showsTheHintThenModuleCardsAndTabsThatOpenTheModuleConfig() {
        Host.start();
        PauseScreen parent = new PauseScreen();
        Host.MC.setScreen(new RotaHubScreen(parent));
        // This check needs the registry to hold no module when the hub is built.
        assertTrue(Host.render(0, 0).contains(HINT));

        QuataVelRegistry.register(Host.module("roads", "Rota Roads", 1, List.of()));
        RotaHubScreen hub = new RotaHubScreen(parent);
        Host.MC.setScreen(hub);
        List<String> texts = Host.render(0, 0);
        assertFalse(texts.contains(HINT));
        assertTrue(texts.containsAll(List.of("Rota Roads", "Versão 2.3", "Descrição de Rota Roads")));
        // The card is drawn first, so its Configurar button stays on top of it.
        assertTrue(texts.indexOf("Configurar") > texts.indexOf("Descrição de Rota Roads"));

        Host.click("Configurar");
        assertInstanceOf(RotaModuleCategoriesScreen.class, Host.MC.screen);
        Host.click("Concluído");
        assertSame(hub, Host.MC.screen);

        // The button object is kept so that, after the tab click, a different object under the
        // same label shows the widgets were rebuilt.
        AbstractWidget configure = Host.widget("Configurar");
        Host.click("Visão Geral");
        assertNotSame(configure, Host.widget("Configurar"));

        Host.click("Rota Roads");
        assertInstanceOf(RotaModuleCategoriesScreen.class, Host.MC.screen);
        // The hub is set back directly instead of by navigation, so Fechar is checked on the hub
        // instance that has this parent.
        Host.MC.setScreen(hub);
        Host.click("Fechar");
        assertSame(parent, Host.MC.screen);
    }
}
