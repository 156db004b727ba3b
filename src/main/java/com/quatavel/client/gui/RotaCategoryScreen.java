/*
 * Edits the options of one RotaCategory in a two-pane layout: a filterable option list on the left
 * and an inspector on the right that explains the focused option. The list widget calls
 * setFocusedOption, which ignores headers, so the inspector always shows a real option or a help
 * text. Resetting defaults changes the category and then reloads the list. The back button, the
 * save button and Escape all run the optional save callback and then return to the parent screen.
 */
package com.quatavel.client.gui;

import com.quatavel.api.RotaCategory;
import com.quatavel.client.gui.theme.RotaTheme;
import com.quatavel.client.gui.widget.RotaButton;
import com.quatavel.client.gui.widget.RotaConfigListWidget;
import com.quatavel.config.RotaConfigOption;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class RotaCategoryScreen extends Screen {
    private final Screen parentScreen;
    private final RotaCategory category;
    /**
     * Run once per close, before returning to the parent.
     */
    private final Runnable onSaveAction;

    private RotaConfigListWidget listWidget;
    private EditBox searchBox;

    /**
     * Never a HEADER option. It stays null only when the category has no non-header option.
     */
    private RotaConfigOption focusedOption;

    /**
     * onSaveAction may be null; in that case closing the screen only returns to parentScreen.
     */
    public RotaCategoryScreen(Screen parentScreen, RotaCategory category, Runnable onSaveAction) {
        super(category.getTitle());
        this.parentScreen = parentScreen;
        this.category = category;
        this.onSaveAction = onSaveAction;
    }

    public void setFocusedOption(RotaConfigOption option) {
        // Null and header options are ignored, so moving over a header keeps the previous option
        // in the inspector.
        if (option != null && option.getType() != RotaConfigOption.Type.HEADER) {
            this.focusedOption = option;
        }
    }

    @Override
    protected void init() {
        int listWidth = (int)(this.width * 0.67);
        int topY = 36;
        int bottomHeight = 36;
        int listHeight = this.height - topY - bottomHeight;

        // Uses the same 67% layout as the modules screen, with 28px rows.
        this.listWidget = new RotaConfigListWidget(this.minecraft, listWidth, listHeight, topY, 28, this);
        List<RotaConfigOption> options = category.getOptions();
        this.listWidget.setOptions(options);

        // Default focus on the first non-header option
        if (!options.isEmpty()) {
            for (RotaConfigOption opt : options) {
                if (opt.getType() != RotaConfigOption.Type.HEADER) {
                    this.focusedOption = opt;
                    break;
                }
            }
        }
        this.addRenderableWidget(this.listWidget);

        // Header Actions (Left-aligned back button)
        this.addRenderableWidget(new RotaButton(12, 8, 85, 20, Component.literal("← Voltar"), btn -> {
            saveAndClose();
        }));

        // Footer Actions
        this.addRenderableWidget(new RotaButton(12, this.height - 28, 130, 20, Component.literal("Restaurar Padrões"), btn -> {
            // The options are handed to the list again after the reset, so the rows show the
            // restored values.
            category.resetDefaults();
            this.listWidget.setOptions(category.getOptions());
        }));

        this.addRenderableWidget(new RotaButton(150, this.height - 28, 120, 20, Component.literal("Salvar Alterações"), btn -> {
            saveAndClose();
        }).setAccent(true));

        // Search box below the inspector section, with 12px right margin
        int inspectorX = listWidth + 8;
        int inspectorWidth = this.width - inspectorX - 12;
        this.searchBox = new EditBox(this.font, inspectorX, this.height - 28, inspectorWidth, 20, Component.literal("Buscar..."));
        this.searchBox.setHint(Component.literal("§8Buscar opção..."));
        // Passes every change of the search text to the list.
        this.searchBox.setResponder(query -> {
            this.listWidget.setFilter(query);
        });
        this.addRenderableWidget(searchBox);
    }

    /**
     * Runs the callback first, so it sees the edited values before the parent screen is shown
     * again.
     */
    private void saveAndClose() {
        if (onSaveAction != null) {
            onSaveAction.run();
        }
        if (this.minecraft != null) {
            this.minecraft.setScreen(parentScreen);
        }
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The list is drawn first, so any focus change it makes shows in the inspector drawn after
        // it.
        super.render(graphics, mouseX, mouseY, partialTick);

        // Draw title, truncated to fit the header
        int titleX = 105;
        int listWidth = this.listWidget.getWidth();
        int maxTitleWidth = listWidth - titleX - 8;
        
        String titleStr = category.getTitle().getString();
        if (this.font.width(titleStr) > maxTitleWidth) {
            // With listWidth 268 the title is cut once it is wider than 155px, down to 147px plus
            // "...".
            titleStr = this.font.plainSubstrByWidth(titleStr, maxTitleWidth - 8) + "...";
        }
        graphics.drawString(this.font, titleStr, titleX, 14, RotaTheme.TEXT_TITLE, false);

        // Separator line
        int topY = 36;
        int bottomY = this.height - 36;
        graphics.fill(listWidth + 2, topY, listWidth + 3, bottomY, RotaTheme.BORDER_SECONDARY);

        // Draw Inspector Panel
        int inspectorX = listWidth + 8;
        // The panel ends 10px from the right edge. With width 400 and listWidth 268 it starts at
        // 276 and is 114px wide.
        int inspectorWidth = this.width - listWidth - 18;
        renderInspectorPanel(graphics, inspectorX, topY, inspectorWidth, bottomY - topY);
    }

    private void renderInspectorPanel(GuiGraphics graphics, int x, int y, int width, int height) {
        // Background of inspector
        graphics.fill(x, y, x + width, y + height, RotaTheme.PANEL_BG);
        graphics.renderOutline(x, y, width, height, RotaTheme.BORDER_SECONDARY);

        int innerX = x + 12;
        int innerY = y + 10;
        int innerWidth = width - 24;

        // Shows the help text when there is no option to describe.
        if (focusedOption == null) {
            graphics.drawString(this.font, "§6Ajuda & Descrição", innerX, innerY, RotaTheme.TEXT_TITLE, false);
            graphics.fill(innerX, innerY + 12, innerX + innerWidth, innerY + 13, RotaTheme.BORDER_SECONDARY);
            
            List<FormattedCharSequence> splitLines = this.font.split(Component.literal("§7Passe o cursor sobre qualquer configuração à esquerda para ver a explicação detalhada, valores padrão e dicas de funcionamento."), innerWidth);
            int textY = innerY + 20;
            for (FormattedCharSequence line : splitLines) {
                graphics.drawString(this.font, line, innerX, textY, RotaTheme.TEXT_MUTED, false);
                textY += 11;
            }
            return;
        }

        // Draw Focused Option Details
        // 1. Title
        List<FormattedCharSequence> titleLines = this.font.split(Component.literal("§6§l" + focusedOption.getTitle().getString()), innerWidth);
        int curY = innerY;
        for (FormattedCharSequence tLine : titleLines) {
            graphics.drawString(this.font, tLine, innerX, curY, RotaTheme.TEXT_TITLE, false);
            curY += 12;
        }
        
        // The divider sits 2px under the last title line, and the body starts 8px under it.
        graphics.fill(innerX, curY + 2, innerX + innerWidth, curY + 3, RotaTheme.BORDER_SECONDARY);
        int textY = curY + 8;

        // 2. Description
        String desc = focusedOption.getDescription();
        // A null or empty description draws nothing, and the layout still adds the 8px gap below.
        if (desc != null && !desc.isEmpty()) {
            List<FormattedCharSequence> descLines = this.font.split(Component.literal("§f" + desc), innerWidth);
            for (FormattedCharSequence line : descLines) {
                graphics.drawString(this.font, line, innerX, textY, RotaTheme.TEXT_BODY, false);
                textY += 11;
            }
        }

        textY += 8;

        // 3. Example & Tips
        if (focusedOption.getExampleTip() != null && !focusedOption.getExampleTip().isEmpty()) {
            graphics.fill(innerX - 4, textY - 2, innerX + innerWidth + 4, textY + 1, 0xFF2A2F3A);
            textY += 4;
            graphics.drawString(this.font, "§e§lDica / Exemplo:", innerX, textY, RotaTheme.TEXT_TITLE, false);
            textY += 12;

            List<FormattedCharSequence> tipLines = this.font.split(Component.literal("§b" + focusedOption.getExampleTip()), innerWidth);
            for (FormattedCharSequence line : tipLines) {
                graphics.drawString(this.font, line, innerX, textY, 0xFF88DDFF, false);
                textY += 11;
            }
            textY += 8;
        }

        // 4. Recommended default
        if (focusedOption.getDefaultValueText() != null && !focusedOption.getDefaultValueText().isEmpty()) {
            List<FormattedCharSequence> defaultLines = this.font.split(Component.literal("§7Padrão recomendado: §a" + focusedOption.getDefaultValueText()), innerWidth);
            for (FormattedCharSequence line : defaultLines) {
                graphics.drawString(this.font, line, innerX, textY, RotaTheme.TEXT_MUTED, false);
                textY += 11;
            }
        }
    }

    @Override
    public void onClose() {
        // Escape also runs the save callback before returning.
        saveAndClose();
    }
}
