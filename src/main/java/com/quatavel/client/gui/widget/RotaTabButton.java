/*
 * Draws one tab of a tab row and runs its callback when pressed; a null callback makes pressing do
 * nothing. The selected state is final, so changing the selection means creating new tab buttons.
 * A selected tab ignores hover and draws with the panel background, primary border, title-coloured
 * text and an accent bar along its bottom.
 */
package com.quatavel.client.gui.widget;

import com.quatavel.client.gui.theme.RotaTheme;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

/**
 * Tab of the hub's tab row. The selected flag is fixed at construction; screens rebuild their tabs
 * when the selection changes.
 */
public class RotaTabButton extends AbstractButton {
    /**
     * Final, so a tab's look never changes after construction.
     */
    private final boolean selected;
    private final Runnable onSelect;

    public RotaTabButton(int x, int y, int width, int height, Component message, boolean selected, Runnable onSelect) {
        super(x, y, width, height, message);
        this.selected = selected;
        this.onSelect = onSelect;
    }

    @Override
    public void onPress() {
        if (onSelect != null) {
            onSelect.run();
        }
    }

    @Override
    public void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        Minecraft mc = Minecraft.getInstance();
        // True for keyboard focus as well as mouse hover.
        boolean hovered = this.isHoveredOrFocused();

        int x = this.getX();
        int y = this.getY();
        int w = this.width;
        int h = this.height;

        // The selected tab sits on the panel colour with an accent bar along its bottom edge.
        int bgColor = selected ? RotaTheme.PANEL_BG : (hovered ? RotaTheme.BUTTON_HOVER_BG : RotaTheme.BUTTON_NORMAL_BG);
        // For the selected tab, hover has no effect on the border.
        int borderColor = selected ? RotaTheme.BORDER_PRIMARY : (hovered ? RotaTheme.BUTTON_HOVER_BORDER : RotaTheme.BUTTON_BORDER);

        graphics.fill(x, y, x + w, y + h, bgColor);
        graphics.renderOutline(x, y, w, h, borderColor);
        if (selected) {
            // A two-row bar inside the side borders, covering the bottom outline row. For w=60 and
            // h=20 at the origin it fills columns 1 to 58 and rows 18 and 19.
            graphics.fill(x + 1, y + h - 2, x + w - 1, y + h, RotaTheme.BORDER_ACCENT);
        }

        // Hovered tabs that are not selected use opaque white text.
        int textColor = selected ? RotaTheme.TEXT_TITLE : (hovered ? 0xFFFFFFFF : RotaTheme.TEXT_MUTED);
        graphics.drawCenteredString(mc.font, this.getMessage(), x + w / 2, y + (h - 8) / 2, textColor);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {
        this.defaultButtonNarrationText(narrationElementOutput);
    }
}
