/*
 * Builds one row of a config list from a RotaConfigOption. The constructor picks a control for the
 * option's type (a switch, an integer or decimal slider, a cycle button or an action button) and
 * wires its callbacks straight to the option's setters and triggers, so each change is written to
 * the option as it happens. Header options get no control and are drawn as a title with a rule
 * under it. Because entries only learn their position while the list renders, render moves the
 * control to the row's right side each frame before drawing it, and reports the hovered option to
 * the parent screen.
 */
package com.quatavel.client.gui.widget;

import com.quatavel.client.gui.RotaCategoryScreen;
import com.quatavel.client.gui.theme.RotaTheme;
import com.quatavel.config.RotaConfigOption;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

/**
 * Represents an interactive option row inside the config panel,
 * rendering premium widgets (RotaSwitch, RotaSlider, RotaButton)
 * bound directly to RotaConfigOption callbacks.
 */
public class RotaConfigEntry extends ContainerObjectSelectionList.Entry<RotaConfigEntry> {
    private final RotaConfigOption option;
    private final RotaCategoryScreen parentScreen;
    
    /**
     * Holds the single control so the list can route input to it; it stays empty for headers and
     * for any type the switch statement does not handle.
     */
    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<NarratableEntry> narratables = new ArrayList<>();
    
    /**
     * Stays null for rows that get no control, which is why render checks it before positioning.
     */
    private AbstractWidget controlWidget;

    public RotaConfigEntry(RotaConfigOption option, RotaCategoryScreen parentScreen, int controlWidth) {
        this.option = option;
        this.parentScreen = parentScreen;

        // Controls are at least 120 wide; render places them 130 pixels from the row's right edge,
        // so a 120 wide control ends 10 pixels short of that edge.
        int btnWidth = Math.max(120, controlWidth);
        int btnHeight = 20;

        switch (option.getType()) {
            case BOOLEAN -> {
                RotaSwitch toggle = new RotaSwitch(
                        0, 0, btnWidth, btnHeight,
                        option.getBooleanValue(),
                        option::setBooleanValue
                );
                this.controlWidget = toggle;
                children.add(toggle);
                narratables.add(toggle);
            }
            case INT_SLIDER -> {
                int min = option.getIntMin();
                int max = option.getIntMax();
                // Kept at least 1 only so the division cannot be by zero: with min 0, max 10 and
                // value 3 the slider starts at 0.3, and with min equal to max it starts at 0.
                double range = Math.max(1, max - min);
                double initialRatio = (option.getIntValue() - min) / range;

                RotaSlider slider = new RotaSlider(
                        0, 0, btnWidth, btnHeight, initialRatio,
                        ratio -> {
                            // Rounds to the nearest integer: ratio 0.46 over range 10 yields min +
                            // 5. The true span is used here, so min == max always gives min.
                            int current = min + (int) Math.round(ratio * (max - min));
                            return Component.literal(option.getIntFormatter().apply(current));
                        },
                        ratio -> {
                            int current = min + (int) Math.round(ratio * (max - min));
                            option.setIntValue(current);
                        }
                );
                this.controlWidget = slider;
                children.add(slider);
                narratables.add(slider);
            }
            case DOUBLE_SLIDER -> {
                double min = option.getDoubleMin();
                double max = option.getDoubleMax();
                // The same guard for decimals; here the range also drives the value mapping, so
                // with min 2 and max 4 a ratio of 0.25 gives 2.5.
                double range = Math.max(0.0001, max - min);
                double initialRatio = (option.getDoubleValue() - min) / range;

                RotaSlider slider = new RotaSlider(
                        0, 0, btnWidth, btnHeight, initialRatio,
                        ratio -> {
                            double current = min + ratio * range;
                            return Component.literal(option.getDoubleFormatter().apply(current));
                        },
                        ratio -> {
                            double current = min + ratio * range;
                            option.setDoubleValue(current);
                        }
                );
                this.controlWidget = slider;
                children.add(slider);
                narratables.add(slider);
            }
            case CYCLE -> {
                RotaButton button = new RotaButton(
                        0, 0, btnWidth, btnHeight,
                        Component.literal(option.getCycleText()),
                        btn -> {
                            // The label is read back after the trigger so the button shows the
                            // option's new state.
                            option.triggerCycle();
                            btn.setMessage(Component.literal(option.getCycleText()));
                        }
                );
                this.controlWidget = button;
                children.add(button);
                narratables.add(button);
            }
            case ACTION -> {
                RotaButton button = new RotaButton(
                        0, 0, btnWidth, btnHeight,
                        Component.literal(option.getActionButtonText()),
                        btn -> option.triggerAction()
                );
                this.controlWidget = button;
                children.add(button);
                narratables.add(button);
            }
        }
    }

    public RotaConfigOption getOption() {
        return option;
    }

    @Override
    public List<? extends GuiEventListener> children() {
        return children;
    }

    @Override
    public List<? extends NarratableEntry> narratables() {
        return narratables;
    }

    @Override
    public void render(GuiGraphics graphics, int index, int top, int left, int width, int height,
                       int mouseX, int mouseY, boolean isHovered, float partialTick) {
        Minecraft mc = Minecraft.getInstance();

        // Pass hover tracking to parent screen
        if (isHovered && option.getType() != RotaConfigOption.Type.HEADER) {
            // Runs on every frame the row is hovered, which keeps the parent pointed at the option
            // under the pointer; headers never become the focused option.
            parentScreen.setFocusedOption(option);
        }

        // Render Header labels differently
        if (option.getType() == RotaConfigOption.Type.HEADER) {
            // Uses 9 as the text height to centre the line within the row.
            int centerY = top + (height - 9) / 2;
            graphics.drawString(mc.font, option.getTitle(), left + 6, centerY, RotaTheme.TEXT_TITLE, false);
            
            // Draw horizontal header line
            int lineY = centerY + 11;
            // The rule sits 2 pixels below the text and stops 12 pixels before the row's right
            // edge.
            graphics.fill(left + 6, lineY, left + width - 12, lineY + 1, RotaTheme.BORDER_SECONDARY);
            return;
        }

        // Draw highlighting background on hover
        if (isHovered) {
            // The highlight stops 4 pixels short of the right edge.
            graphics.fill(left, top, left + width - 4, top + height, 0x1EFFFFFF); // Low-alpha white highlight
        }

        // Render option title text (left aligned)
        int centerY = top + (height - 9) / 2;
        
        // Truncate Title if too long
        int maxTextWidth = width - 140;
        String titleStr = option.getTitle().getString();
        if (mc.font.width(titleStr) > maxTextWidth) {
            // Cut to 8 pixels under the limit so the ellipsis fits.
            titleStr = mc.font.plainSubstrByWidth(titleStr, maxTextWidth - 8) + "...";
        }
        
        graphics.drawString(mc.font, titleStr, left + 6, centerY, isHovered ? 0xFFFFFFFF : RotaTheme.TEXT_BODY, false);

        // Move control widget to its relative right location
        int controlX = left + width - 130;
        // Centres a 20 pixel tall control in the row; the constructor makes every control 20 tall.
        int controlY = top + (height - 20) / 2;

        if (controlWidget != null) {
            // Set every frame because the list scrolls and the control was created at 0, 0; clicks
            // land on the control wherever it was last drawn.
            controlWidget.setX(controlX);
            controlWidget.setY(controlY);
            controlWidget.render(graphics, mouseX, mouseY, partialTick);
        }
    }
}
