/*
 * Contract a plugin implements to appear in the hub. Identity, display name, version and
 * description are required. Categories, the config screen, the dashboard panel and the sort order
 * all have defaults.
 */
package com.quatavel.api;

import com.quatavel.client.gui.RotaModuleCategoriesScreen;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public interface RotaModule {
    String getId();

    Component getDisplayName();

    String getVersion();

    Component getDescription();

    default List<RotaCategory> getCategories() {
        return List.of();
    }

    /**
     * Without an override of getCategories, this screen receives an empty category list.
     */
    default Screen createConfigScreen(Screen parent) {
        return new RotaModuleCategoriesScreen(parent, this, getCategories(), null);
    }

    default void renderDashboard(GuiGraphics graphics, int x, int y, int width, int height, Font font) {
        // Three lines drawn 10px in from the corner and 15px apart: the name in orange, the
        // version through a translation key, then the description in light grey.
        graphics.drawString(font, getDisplayName(), x + 10, y + 10, 0xFFFFAA00);
        graphics.drawString(font, Component.translatable("gui.rota_core.module_version", getVersion()), x + 10, y + 25, 0xFFAAAAAA);
        graphics.drawString(font, getDescription(), x + 10, y + 40, 0xFFDDDDDD);
    }

    /**
     * Lower values sort first in QuataVelRegistry.getAllModules.
     */
    default int getOrder() {
        return 100;
    }
}
