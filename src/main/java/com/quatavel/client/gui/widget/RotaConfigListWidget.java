/*
 * Shows a scrollable, filterable list of config rows. setOptions stores the full option list and
 * setFilter stores a lowercase query, and each call rebuilds every row from the stored list. With
 * no filter, every option gets a row, headers included. With a filter, headers are dropped and the
 * other options are kept only when the query appears in their title or description.
 */
package com.quatavel.client.gui.widget;

import com.quatavel.client.gui.RotaCategoryScreen;
import com.quatavel.config.RotaConfigOption;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;

/**
 * Extensible responsive config container widget list.
 * Handled categories and search filtering dynamically.
 */
public class RotaConfigListWidget extends ContainerObjectSelectionList<RotaConfigEntry> {
    private final RotaCategoryScreen parentScreen;
    
    /**
     * The unfiltered source; entries are always regenerated from it, so clearing the filter brings
     * every option back.
     */
    private final List<RotaConfigOption> allOptions = new ArrayList<>();
    private String currentFilter = "";

    public RotaConfigListWidget(Minecraft minecraft, int width, int height, int y, int itemHeight, RotaCategoryScreen parentScreen) {
        super(minecraft, width, height, y, itemHeight);
        this.parentScreen = parentScreen;
    }

    public void setOptions(List<RotaConfigOption> options) {
        allOptions.clear();
        if (options != null) {
            allOptions.addAll(options);
        }
        rebuildEntries();
    }

    public void setFilter(String query) {
        // Trimmed and lowercased once here so that matching in rebuildEntries is case-insensitive;
        // null counts as no filter.
        this.currentFilter = query == null ? "" : query.trim().toLowerCase();
        rebuildEntries();
    }

    private void rebuildEntries() {
        this.clearEntries();
        
        for (RotaConfigOption opt : allOptions) {
            if (currentFilter.isEmpty()) {
                // New entries are made each time, so every control starts again from the option's
                // current value.
                this.addEntry(new RotaConfigEntry(opt, parentScreen, 120));
                continue;
            }
            
            // In search mode: ignore Header labels to keep the screen clean, match titles / descriptions
            if (opt.getType() == RotaConfigOption.Type.HEADER) {
                continue; 
            }
            
            String title = opt.getTitle().getString().toLowerCase();
            String desc = opt.getDescription() != null ? opt.getDescription().toLowerCase() : "";
            
            // A plain substring match: the query "dist" matches a title "Render Distance".
            if (title.contains(currentFilter) || desc.contains(currentFilter)) {
                this.addEntry(new RotaConfigEntry(opt, parentScreen, 120));
            }
        }
        // Back to the top, so a shorter filtered list is never left scrolled past its end.
        this.setScrollAmount(0);
    }
    
    @Override
    public int getRowWidth() {
        // Rows are 24 pixels narrower than the list, leaving room for the scrollbar drawn 8 pixels
        // from the right edge.
        return this.width - 24;
    }
    
    @Override
    protected int getScrollbarPosition() {
        return this.width - 8;
    }
}
