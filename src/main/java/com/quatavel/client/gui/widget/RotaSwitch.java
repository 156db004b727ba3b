/*
 * Draws an on/off switch that holds its own boolean, flips it when pressed, updates its label and
 * reports the new value through the callback. setValue changes the shown state without calling the
 * callback, so code can match the switch to a stored value without writing that value back.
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
 * Interactive Rota Switch element supporting booleans.
 */
public class RotaSwitch extends AbstractButton {
    private boolean value;
    private final Consumer<Boolean> onToggle;

    public RotaSwitch(int x, int y, int width, int height, boolean initialValue, Consumer<Boolean> onToggle) {
        // getStatusText is static because it has to run as an argument to super, before the
        // instance exists.
        super(x, y, width, height, getStatusText(initialValue));
        this.value = initialValue;
        this.onToggle = onToggle;
    }

    /**
     * Used by the constructor, setValue and onPress, so the label is set again every time the
     * stored value changes.
     */
    private static Component getStatusText(boolean val) {
        return val ? Component.literal("§aLIGADO") : Component.literal("§cDESLIGADO");
    }

    public boolean getValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
        this.setMessage(getStatusText(value));
    }

    @Override
    public void onPress() {
        // The value is flipped first so the label and the callback both see the new state.
        this.value = !this.value;
        this.setMessage(getStatusText(this.value));
        if (onToggle != null) {
            onToggle.accept(this.value);
        }
    }

    @Override
    public void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        Minecraft mc = Minecraft.getInstance();
        boolean hovered = this.isHoveredOrFocused();

        int x = this.getX();
        int y = this.getY();
        int w = this.width;
        int h = this.height;

        // Background and outline
        int bgColor = value ? 0x4448BB78 : 0x44E53E3E;
        // Hover or focus replaces the state colour on the border with the accent colour.
        int borderColor = hovered ? RotaTheme.BORDER_ACCENT : (value ? RotaTheme.SWITCH_ON : RotaTheme.SWITCH_OFF);

        graphics.fill(x, y, x + w, y + h, bgColor);
        graphics.renderOutline(x, y, w, h, borderColor);

        // Toggle knob
        int knobWidth = 14;
        // The knob sits 2 pixels inside the right edge when on and 2 pixels inside the left edge
        // when off.
        int knobX = value ? (x + w - knobWidth - 2) : (x + 2);
        int knobColor = value ? RotaTheme.SWITCH_ON : RotaTheme.SWITCH_OFF;

        graphics.fill(knobX, y + 2, knobX + knobWidth, y + h - 2, knobColor);

        // Text label
        graphics.drawCenteredString(mc.font, this.getMessage(), x + w / 2, y + (h - 8) / 2, 0xFFFFFFFF);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {
        // Narration reads the button's message, so it announces the current on or off label.
        this.defaultButtonNarrationText(narrationElementOutput);
    }
}
