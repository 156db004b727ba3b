/*
 * Draws a slider whose position is a ratio from 0 to 1 and passes that ratio to two functions
 * supplied by the caller: one turns it into the label shown on the bar, the other applies it to
 * whatever the caller controls. The base slider class holds the ratio in value and calls
 * updateMessage and applyValue when it changes, and this class forwards those calls to the two
 * functions. Rendering is replaced with a flat track, a partial fill and a knob.
 */
package com.quatavel.client.gui.widget;

import com.quatavel.client.gui.theme.RotaTheme;

import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.network.chat.Component;

/**
 * Premium Rota Slider component supporting integer and double steps.
 * Displays formatted text display dynamically.
 */
public class RotaSlider extends AbstractSliderButton {
    private final Function<Double, Component> textFunction;
    private final Consumer<Double> onApply;

    public RotaSlider(int x, int y, int width, int height, double initialRatio, 
                      Function<Double, Component> textFunction, 
                      Consumer<Double> onApply) {
        // The label is computed from the constructor argument, because the textFunction field
        // cannot be assigned until super returns.
        super(x, y, width, height, textFunction.apply(initialRatio), initialRatio);
        this.textFunction = textFunction;
        this.onApply = onApply;
    }

    @Override
    protected void updateMessage() {
        // Keeps the label in step with the ratio, for example showing the integer that the entry
        // derives from it.
        this.setMessage(textFunction.apply(this.value));
    }

    @Override
    protected void applyValue() {
        // When this is null, moving the slider only changes its label.
        if (onApply != null) {
            onApply.accept(this.value);
        }
    }

    @Override
    public void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        Minecraft mc = Minecraft.getInstance();
        // The check also covers keyboard focus, so the accent border and knob mark a focused
        // slider as well.
        boolean hovered = this.isHoveredOrFocused();

        int x = this.getX();
        int y = this.getY();
        int w = this.width;
        int h = this.height;

        // Track background
        graphics.fill(x, y, x + w, y + h, RotaTheme.CONTROL_TRACK);
        
        // Outline
        int borderColor = hovered ? RotaTheme.BORDER_ACCENT : RotaTheme.BUTTON_BORDER;
        graphics.renderOutline(x, y, w, h, borderColor);

        // Render the filled partial progress
        int fillW = (int) Math.round(this.value * (w - 4));
        if (fillW > 0) {
            graphics.fill(x + 2, y + 2, x + 2 + fillW, y + h - 2, 0x55D4A373); // Alpha-modulated gold fill
        }

        // Draw draggable slider knob/cursor
        int knobWidth = 6;
        // The knob travels over the width minus its own width, so it never leaves the track; at
        // width 120 and ratio 1 it starts 114 pixels in.
        int knobX = x + (int) (this.value * (w - knobWidth));
        int knobColor = hovered ? RotaTheme.BORDER_ACCENT : RotaTheme.CONTROL_KNOB;
        graphics.fill(knobX, y + 1, knobX + knobWidth, y + h - 1, knobColor);
        graphics.renderOutline(knobX, y + 1, knobWidth, h - 2, 0xFF111111);

        // Render text
        int textColor = hovered ? RotaTheme.TEXT_TITLE : RotaTheme.TEXT_BODY;
        graphics.drawCenteredString(mc.font, this.getMessage(), x + w / 2, y + (h - 8) / 2, textColor);
    }
}
