/*
 * Describes one settings page inside a module. The id, title and description are fixed. Options
 * come from a supplier that is asked again on every getOptions call, so the list is rebuilt rather
 * than cached. createScreen wraps the category in a RotaCategoryScreen, and resetDefaults forwards
 * the category id to an optional callback.
 */
package com.quatavel.api;

import com.quatavel.client.gui.RotaCategoryScreen;
import com.quatavel.config.RotaConfigOption;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class RotaCategory {
    private final String id;
    private final Component title;
    private final String description;
    private final Supplier<List<RotaConfigOption>> optionsSupplier;
    private final Consumer<String> resetCategoryAction;

    /**
     * Convenience form with no reset callback, which makes resetDefaults a no-op.
     */
    public RotaCategory(String id, Component title, String description, Supplier<List<RotaConfigOption>> optionsSupplier) {
        this(id, title, description, optionsSupplier, null);
    }

    public RotaCategory(String id, Component title, String description, Supplier<List<RotaConfigOption>> optionsSupplier, Consumer<String> resetCategoryAction) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.optionsSupplier = optionsSupplier;
        this.resetCategoryAction = resetCategoryAction;
    }

    public String getId() { return id; }
    public Component getTitle() { return title; }
    public String getDescription() { return description; }

    /**
     * A null supplier yields an empty immutable list rather than null.
     */
    public List<RotaConfigOption> getOptions() {
        return optionsSupplier != null ? optionsSupplier.get() : List.of();
    }

    public void resetDefaults() {
        if (resetCategoryAction != null) {
            // The callback receives this category's id, so one shared reset routine can serve
            // several categories.
            resetCategoryAction.accept(id);
        }
    }

    public Screen createScreen(Screen parentScreen, Runnable onSaveAction) {
        return new RotaCategoryScreen(parentScreen, this, onSaveAction);
    }
}
