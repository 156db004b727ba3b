/*
 * Shows one module's categories as buttons in a two-column grid. Each button opens that category's
 * own screen, with this screen as its parent and the shared save callback handed on. init places
 * the buttons, and detectHoveredDescription works out the same grid every frame to find the one
 * under the pointer, so the two layouts must stay identical. Both the Concluído button and onClose
 * go through saveAndClose, which runs the save callback when one was given and then returns to the
 * parent screen.
 */
package com.quatavel.client.gui;

import com.quatavel.api.RotaCategory;
import com.quatavel.api.RotaModule;
import com.quatavel.client.gui.theme.RotaTheme;
import com.quatavel.client.gui.widget.RotaButton;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Rota Core Module Categories Screen.
 * Shows a responsive grid of 2 columns containing category-button panels.
 */
public class RotaModuleCategoriesScreen extends Screen {
    private final Screen parentScreen;
    private final RotaModule module;
    private final List<RotaCategory> categories;
    /**
     * May be null, in which case saveAndClose only returns to the parent; it is also passed to
     * each category screen.
     */
    private final Runnable onSaveCallback;
    
    // Track which button is being hovered for rich subtitles
    private String hoveredDescription = "";

    public RotaModuleCategoriesScreen(Screen parentScreen, RotaModule module, List<RotaCategory> categories, Runnable onSaveCallback) {
        super(module.getDisplayName());
        this.parentScreen = parentScreen;
        this.module = module;
        // A null list is replaced by an empty one, which leaves only the footer button.
        this.categories = categories != null ? categories : List.of();
        this.onSaveCallback = onSaveCallback;
    }

    @Override
    protected void init() {
        int btnWidth = 210;
        int btnHeight = 24;
        int gapX = 14;
        int gapY = 8;
        
        int totalGridWidth = (btnWidth * 2) + gapX;
        int startX = (this.width - totalGridWidth) / 2;
        // The grid starts 80 pixels above the vertical centre, but never higher than y 50.
        int startY = Math.max(50, this.height / 2 - 80);
        
        for (int i = 0; i < categories.size(); i++) {
            RotaCategory cat = categories.get(i);
            final int col = i % 2;
            // Items fill left to right and then wrap: item 3 goes to column 1, row 1.
            final int row = i / 2;
            
            int x = startX + col * (btnWidth + gapX);
            // On an 854 wide screen the grid is 434 wide and starts at x 210, so item 3 lands at x
            // 434 and y startY + 32.
            int y = startY + row * (btnHeight + gapY);
            
            RotaButton catButton = new RotaButton(
                    x, y, btnWidth, btnHeight,
                    cat.getTitle(),
                    btn -> {
                        if (minecraft != null) {
                            minecraft.setScreen(cat.createScreen(this, onSaveCallback));
                        }
                    }
            );
            addRenderableWidget(catButton);
        }
        
        // Footer Save / Completed button
        int doneWidth = 200;
        int doneX = (this.width - doneWidth) / 2;
        int doneY = this.height - 34;
        
        addRenderableWidget(new RotaButton(
                doneX, doneY, doneWidth, 22,
                Component.literal("Concluído"),
                btn -> saveAndClose()
        ).setAccent(true));
    }

    private void saveAndClose() {
        // The footer button and onClose both end here, so closing by either route saves before
        // leaving.
        if (onSaveCallback != null) {
            onSaveCallback.run();
        }
        if (minecraft != null) {
            minecraft.setScreen(parentScreen);
        }
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        
        // Header details
        graphics.drawCenteredString(this.font, module.getDisplayName(), this.width / 2, 16, RotaTheme.TEXT_TITLE);
        graphics.drawCenteredString(this.font, Component.translatable("gui.rota_core.module_version", module.getVersion()), this.width / 2, 29, RotaTheme.TEXT_MUTED);
        
        // Determine which description is actively hovered
        detectHoveredDescription(mouseX, mouseY);
        
        if (!hoveredDescription.isEmpty()) {
            int barY = this.height - 56;
            // A translucent bar 500 pixels wide, ending 10 pixels above the footer button at
            // height - 34.
            graphics.fill(this.width / 2 - 250, barY - 2, this.width / 2 + 250, barY + 12, 0x88000000);
            graphics.drawCenteredString(this.font, "§e" + hoveredDescription, this.width / 2, barY, 0xFFFFFF);
        }
    }

    /**
     * Uses the same sizes and start point as init. The first category whose bounds contain the
     * pointer wins, and the bounds are inclusive on every edge.
     */
    private void detectHoveredDescription(int mouseX, int mouseY) {
        int btnWidth = 210;
        int btnHeight = 24;
        int gapX = 14;
        int gapY = 8;
        
        int totalGridWidth = (btnWidth * 2) + gapX;
        int startX = (this.width - totalGridWidth) / 2;
        int startY = Math.max(50, this.height / 2 - 80);
        
        for (int i = 0; i < categories.size(); i++) {
            final int col = i % 2;
            final int row = i / 2;
            
            int x = startX + col * (btnWidth + gapX);
            int y = startY + row * (btnHeight + gapY);
            
            if (mouseX >= x && mouseX <= x + btnWidth && mouseY >= y && mouseY <= y + btnHeight) {
                hoveredDescription = categories.get(i).getDescription();
                return;
            }
        }
        // No button matched, so the bar is hidden.
        hoveredDescription = "";
    }

    @Override
    public void onClose() {
        saveAndClose();
    }
}
