/*
 * Draws a flat push button from theme colours: a background fill, a one-pixel outline and a
 * centred label. Pressing hands the button to its handler; a null handler makes pressing do
 * nothing. setAccent swaps the border and label colours, and an inactive button always draws muted
 * text.
 */
package com.quatavel.client.gui.widget;

import com.quatavel.client.gui.theme.RotaTheme;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

/**
 * Rota push button. The handler receives the button itself, so it can relabel it.
 */
public class RotaButton extends AbstractButton {
    /**
     * May be null, which onPress checks.
     */
    private final Consumer<RotaButton> onPress;
    /**
     * Off until setAccent is called.
     */
    private boolean accent;

    public RotaButton(int x, int y, int width, int height, Component message, Consumer<RotaButton> onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    /**
     * Returns the button so callers can chain it into addRenderableWidget.
     */
    public RotaButton setAccent(boolean accent) {
        this.accent = accent;
        return this;
    }

    @Override
    public void onPress() {
        if (onPress != null) {
            onPress.accept(this);
        }
    }

    @Override
    public void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        Minecraft mc = Minecraft.getInstance();
        // True for keyboard focus as well as mouse hover, so focused buttons draw like hovered
        // ones.
        boolean hovered = this.isHoveredOrFocused();

        int x = this.getX();
        int y = this.getY();
        int w = this.width;
        int h = this.height;

        // Accent buttons keep the gold border, brightening to orange on hover.
        int bgColor = hovered ? RotaTheme.BUTTON_HOVER_BG : RotaTheme.BUTTON_NORMAL_BG;
        int borderColor = accent ? (hovered ? RotaTheme.BORDER_ACCENT : RotaTheme.BORDER_PRIMARY)
                : (hovered ? RotaTheme.BUTTON_HOVER_BORDER : RotaTheme.BUTTON_BORDER);

        graphics.fill(x, y, x + w, y + h, bgColor);
        graphics.renderOutline(x, y, w, h, borderColor);

        // Inactive takes priority, so an inactive accent button still gets muted text.
        int textColor = !this.active ? RotaTheme.TEXT_MUTED : (accent ? RotaTheme.TEXT_TITLE : RotaTheme.TEXT_BODY);
        graphics.drawCenteredString(mc.font, this.getMessage(), x + w / 2, y + (h - 8) / 2, textColor);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {
        // Uses the standard button narration, based on the message.
        this.defaultButtonNarrationText(narrationElementOutput);
    }
}
