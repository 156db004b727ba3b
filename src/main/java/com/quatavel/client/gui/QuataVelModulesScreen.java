/*
 * Shows a two-pane screen for managing installed modules: a scrollable list on the left and an
 * inspector panel on the right that describes whichever row the mouse last hovered. The list holds
 * one general hub row and one row per registered module, and a search box narrows those rows by
 * name or id. Each row's switch writes straight into the shared config object, and every way out
 * of the screen (back button, save button, Escape) goes through saveAndClose, which persists that
 * config and returns to the parent screen. Rows report hover by calling setFocusedItem while they
 * render, and the inspector reads that value later in the same frame.
 */
package com.quatavel.client.gui;

import com.quatavel.QuataVel;
import com.quatavel.api.QuataVelRegistry;
import com.quatavel.api.RotaModule;
import com.quatavel.client.gui.theme.RotaTheme;
import com.quatavel.client.gui.widget.RotaButton;
import com.quatavel.client.gui.widget.RotaSwitch;
import com.quatavel.config.QuataVelConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class QuataVelModulesScreen extends Screen {

    /**
     * Screen that is shown again when this one closes.
     */
    private final Screen parentScreen;
    private ModuleListWidget listWidget;
    private EditBox searchBox;

    /**
     * Holds a RotaModule, the string "HUB" or null. Rows set it while they render under the mouse,
     * and nothing clears it, so the inspector keeps showing the last hovered row after the mouse
     * leaves the list.
     */
    private Object focusedItem;

    public QuataVelModulesScreen(Screen parentScreen) {
        super(Component.literal("Gerenciador de Módulos & Opções"));
        this.parentScreen = parentScreen;
    }

    public void setFocusedItem(Object item) {
        this.focusedItem = item;
    }

    @Override
    protected void init() {
        // The list takes 67% of the width, between a 36px header and a 36px footer. For example,
        // width 400 and height 300 give listWidth 268 and listHeight 228.
        int listWidth = (int)(this.width * 0.67);
        int topY = 36;
        int bottomHeight = 36;
        int listHeight = this.height - topY - bottomHeight;

        this.listWidget = new ModuleListWidget(this.minecraft, listWidth, listHeight, topY, 32, this);
        // The list copies the registry's modules and applies the current filter, which is still
        // empty here, so every row appears.
        this.listWidget.rebuild(QuataVelRegistry.getAllModules());
        this.addRenderableWidget(this.listWidget);

        // Header Actions
        this.addRenderableWidget(new RotaButton(12, 8, 85, 20, Component.literal("← Voltar"), btn -> {
            // Going back also saves, so switch changes are kept however the screen is left.
            saveAndClose();
        }));

        // Footer Actions
        this.addRenderableWidget(new RotaButton(12, this.height - 28, 140, 20, Component.literal("Salvar Alterações"), btn -> {
            saveAndClose();
        }).setAccent(true));

        int inspectorX = listWidth + 8;
        int inspectorWidth = this.width - inspectorX - 12;
        // The search box sits in the footer under the inspector. With width 400 it starts at x 276
        // and is 112px wide.
        this.searchBox = new EditBox(this.font, inspectorX, this.height - 28, inspectorWidth, 20, Component.literal("Buscar..."));
        this.searchBox.setHint(Component.literal("§8Buscar módulo..."));
        // Runs on every text change, so the list re-filters as the user types.
        this.searchBox.setResponder(query -> {
            this.listWidget.setFilter(query);
        });
        this.addRenderableWidget(searchBox);
    }

    /**
     * The switches have already changed the config object in memory, and this call writes it out
     * before leaving. The minecraft field is checked because it is only set once the screen has
     * been opened.
     */
    private void saveAndClose() {
        QuataVel.saveConfig();
        if (this.minecraft != null) {
            this.minecraft.setScreen(parentScreen);
        }
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The list is drawn first. Its rows call setFocusedItem on hover, so the inspector drawn
        // below already reflects this frame's hover.
        super.render(graphics, mouseX, mouseY, partialTick);

        int titleX = 105;
        int listWidth = this.listWidget.getWidth();
        // With listWidth 268 the title may use 268 - 105 - 8 = 155px before it is cut.
        int maxTitleWidth = listWidth - titleX - 8;
        
        String titleStr = "§6§lRota Mods Hub";
        if (this.font.width(titleStr) > maxTitleWidth) {
            // The text is cut to 8px less than the limit so that the appended "..." still fits.
            titleStr = this.font.plainSubstrByWidth(titleStr, maxTitleWidth - 8) + "...";
        }
        graphics.drawString(this.font, titleStr, titleX, 14, RotaTheme.TEXT_TITLE, false);

        int topY = 36;
        int bottomY = this.height - 36;
        // Draws a 1px vertical divider just right of the list, spanning the area between header
        // and footer.
        graphics.fill(listWidth + 2, topY, listWidth + 3, bottomY, RotaTheme.BORDER_SECONDARY);

        int inspectorX = listWidth + 8;
        // With width 480, listWidth is (int)321.6 = 321, so the panel starts at 329 and is 141px
        // wide.
        int inspectorWidth = this.width - listWidth - 18;
        renderInspectorPanel(graphics, inspectorX, topY, inspectorWidth, bottomY - topY);
    }

    /**
     * Fills the panel and outlines it, then picks one of three cards: module details when a module
     * row was hovered, the hub card for the "HUB" marker, or a help text otherwise.
     */
    private void renderInspectorPanel(GuiGraphics graphics, int x, int y, int width, int height) {
        graphics.fill(x, y, x + width, y + height, RotaTheme.PANEL_BG);
        graphics.renderOutline(x, y, width, height, RotaTheme.BORDER_SECONDARY);

        int innerX = x + 12;
        int innerY = y + 10;
        // Leaves 12px of padding on each side for the text.
        int innerWidth = width - 24;

        if (focusedItem instanceof RotaModule mod) {
            // Module Focus Card
            graphics.drawString(this.font, "§6§l" + mod.getDisplayName().getString(), innerX, innerY, RotaTheme.TEXT_TITLE, false);
            graphics.drawString(this.font, "§8Versão instalada: " + mod.getVersion(), innerX, innerY + 12, RotaTheme.TEXT_MUTED, false);
            graphics.fill(innerX, innerY + 24, innerX + innerWidth, innerY + 25, RotaTheme.BORDER_SECONDARY);

            int textY = innerY + 30;
            String desc = mod.getDescription().getString();
            // font.split wraps the description to the inner width, and each wrapped line moves
            // down 11px.
            List<FormattedCharSequence> descLines = this.font.split(Component.literal("§f" + desc), innerWidth);
            for (FormattedCharSequence line : descLines) {
                graphics.drawString(this.font, line, innerX, textY, RotaTheme.TEXT_BODY, false);
                textY += 11;
            }

            textY += 12;
            // Draws a 3px band across the full panel width, 4px past the padding on each side, to
            // set the tips apart from the description.
            graphics.fill(innerX - 4, textY - 2, innerX + innerWidth + 4, textY + 1, 0xFF2A2F3A);
            textY += 4;
            graphics.drawString(this.font, "§e§lIntegração de Interface:", innerX, textY, RotaTheme.TEXT_TITLE, false);
            textY += 14;

            String tipSwitch = "§a• Interruptor (Opções):§7 Quando ATIVADO, este mod adiciona um botão oficial idêntico aos botões nativos do Minecraft na tela de Opções (OptionsScreen).";
            for (FormattedCharSequence line : this.font.split(Component.literal(tipSwitch), innerWidth)) {
                graphics.drawString(this.font, line, innerX, textY, 0xFFCCCCCC, false);
                textY += 11;
            }

            textY += 8;
            String tipGear = "§6• Engrenagem (⚙):§7 Abre diretamente a tela de personalização deste mod para alterar suas opções.";
            for (FormattedCharSequence line : this.font.split(Component.literal(tipGear), innerWidth)) {
                graphics.drawString(this.font, line, innerX, textY, 0xFFCCCCCC, false);
                textY += 11;
            }

        } else if ("HUB".equals(focusedItem)) {
            // Rota Mods Hub General Card
            graphics.drawString(this.font, "§6§lRota Mods Hub", innerX, innerY, RotaTheme.TEXT_TITLE, false);
            graphics.drawString(this.font, "§8Painel Central da Suíte Rota", innerX, innerY + 12, RotaTheme.TEXT_MUTED, false);
            graphics.fill(innerX, innerY + 24, innerX + innerWidth, innerY + 25, RotaTheme.BORDER_SECONDARY);

            int textY = innerY + 30;
            String tipHub = "§fControla a exibição do botão universal do Rota Hub na tela de Opções oficial e no menu de pausa (ESC).";
            for (FormattedCharSequence line : this.font.split(Component.literal(tipHub), innerWidth)) {
                graphics.drawString(this.font, line, innerX, textY, RotaTheme.TEXT_BODY, false);
                textY += 11;
            }
        } else {
            // Default Help Card
            graphics.drawString(this.font, "§6Ajuda & Informações", innerX, innerY, RotaTheme.TEXT_TITLE, false);
            graphics.fill(innerX, innerY + 14, innerX + innerWidth, innerY + 15, RotaTheme.BORDER_SECONDARY);
            int textY = innerY + 22;
            String helpText = "§7Passe o cursor sobre qualquer mod à esquerda para ver os detalhes da integração com o menu de opções oficial.";
            for (FormattedCharSequence line : this.font.split(Component.literal(helpText), innerWidth)) {
                graphics.drawString(this.font, line, innerX, textY, RotaTheme.TEXT_MUTED, false);
                textY += 11;
            }
        }
    }

    @Override
    public void onClose() {
        // Escape and other close requests also save and return to the parent.
        saveAndClose();
    }

    /**
     * Keeps the full module list apart from the visible entries, so changing the filter can
     * rebuild the rows without asking the registry again.
     */
    public static class ModuleListWidget extends ContainerObjectSelectionList<ModuleEntry> {
        private final QuataVelModulesScreen screen;
        /**
         * Unfiltered source for applyFilter. rebuild replaces its contents.
         */
        private final List<RotaModule> allModules = new ArrayList<>();
        /**
         * Always stored trimmed and lower-cased, and never null, so applyFilter can compare it
         * directly.
         */
        private String filter = "";

        public ModuleListWidget(Minecraft minecraft, int width, int height, int y, int itemHeight, QuataVelModulesScreen screen) {
            super(minecraft, width, height, y, itemHeight);
            this.screen = screen;
        }

        /**
         * A null list leaves the list with only the hub row, which still passes the empty filter.
         */
        public void rebuild(List<RotaModule> modules) {
            allModules.clear();
            if (modules != null) {
                allModules.addAll(modules);
            }
            applyFilter();
        }

        public void setFilter(String filter) {
            // For example, "  HUB " becomes "hub" and null becomes "", which shows everything.
            this.filter = filter != null ? filter.trim().toLowerCase() : "";
            applyFilter();
        }

        private void applyFilter() {
            // Every call creates fresh entry objects, so each switch reads its state from the
            // config again.
            clearEntries();
            // The hub row matches when the query is part of "hub" or "rota". For example, "ub" or
            // "ro" keep it, and "mod" hides it.
            if (filter.isEmpty() || "hub".contains(filter) || "rota".contains(filter)) {
                addEntry(new HubSettingsEntry(screen));
            }

            for (RotaModule mod : allModules) {
                String name = mod.getDisplayName().getString().toLowerCase();
                String id = mod.getId().toLowerCase();
                // Module rows match on either the lower-cased display name or the id.
                if (filter.isEmpty() || name.contains(filter) || id.contains(filter)) {
                    addEntry(new ModuleRowEntry(mod, screen));
                }
            }
            // Scrolls back to the top so that a shorter result list is not left scrolled past its
            // end.
            this.setScrollAmount(0);
        }

        @Override
        public int getRowWidth() {
            // Rows are 24px narrower than the widget, which leaves room for the scrollbar.
            return this.width - 24;
        }

        @Override
        protected int getScrollbarPosition() {
            // Places the scrollbar 8px in from the list's right edge.
            return this.width - 8;
        }
    }

    /**
     * Common entry type, so hub and module rows can share one list.
     */
    public static abstract class ModuleEntry extends ContainerObjectSelectionList.Entry<ModuleEntry> {
    }

    public static class ModuleRowEntry extends ModuleEntry {
        private final RotaModule module;
        private final QuataVelModulesScreen screen;
        /**
         * The list routes clicks and keyboard focus through this list, so both controls must be in
         * it to respond.
         */
        private final List<GuiEventListener> children = new ArrayList<>();
        private final List<NarratableEntry> narratables = new ArrayList<>();
        private final RotaSwitch toggleSwitch;
        private final RotaButton gearButton;

        public ModuleRowEntry(RotaModule module, QuataVelModulesScreen screen) {
            this.module = module;
            this.screen = screen;

            QuataVelConfig config = QuataVel.getConfig();
            // The switch starts from the config value read once here. A filter change rebuilds the
            // row and reads the value again.
            boolean isEnabled = config.isModuleEnabledInOptions(module.getId());

            this.toggleSwitch = new RotaSwitch(0, 0, 96, 20, isEnabled, val -> {
                // Writes to the in-memory config right away. It reaches storage only when
                // saveAndClose runs.
                config.setModuleEnabledInOptions(module.getId(), val);
            });
            this.children.add(this.toggleSwitch);
            this.narratables.add(this.toggleSwitch);

            this.gearButton = new RotaButton(0, 0, 24, 20, Component.literal("⚙"), btn -> {
                if (Minecraft.getInstance() != null) {
                    // The module's own settings screen gets this screen as its parent, so closing
                    // it comes back here.
                    Minecraft.getInstance().setScreen(module.createConfigScreen(this.screen));
                }
            });
            this.gearButton.setTooltip(Tooltip.create(Component.literal("Abrir configurações de " + module.getDisplayName().getString())));
            this.gearButton.setAccent(true);
            this.children.add(this.gearButton);
            this.narratables.add(this.gearButton);
        }

        @Override
        public List<? extends GuiEventListener> children() {
            return this.children;
        }

        @Override
        public List<? extends NarratableEntry> narratables() {
            return this.narratables;
        }

        @Override
        public void render(GuiGraphics graphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean isHovered, float partialTick) {
            Minecraft mc = Minecraft.getInstance();

            if (isHovered) {
                graphics.fill(left, top, left + width - 4, top + height, 0x1EFFFFFF);
                // Rendering under the mouse is what moves the inspector's focus to this module.
                this.screen.setFocusedItem(this.module);
            }

            // Centers the two 10px-spaced text lines in the row. With height 32, textY is top + 7.
            int textY = top + (height - 18) / 2;

            // Module name (left side)
            graphics.drawString(mc.font, this.module.getDisplayName(), left + 8, textY, isHovered ? RotaTheme.TEXT_TITLE : 0xFFFFFFFF, false);

            // Version details
            graphics.drawString(mc.font, "v" + this.module.getVersion(), left + 8, textY + 10, RotaTheme.TEXT_MUTED, false);

            // Controls Alignment (Right side)
            int gearX = left + width - 32;
            // The gear button sits 32px from the right edge. The 96px switch ends 6px before it,
            // since 102 = 96 + 6.
            int toggleX = gearX - 102;
            // Centers the 20px controls vertically. With height 32 that is top + 6.
            int controlY = top + (height - 20) / 2;

            // Options-screen toggle
            this.toggleSwitch.setX(toggleX);
            this.toggleSwitch.setY(controlY);
            this.toggleSwitch.render(graphics, mouseX, mouseY, partialTick);

            // Gear Button Settings
            this.gearButton.setX(gearX);
            this.gearButton.setY(controlY);
            this.gearButton.render(graphics, mouseX, mouseY, partialTick);
        }
    }

    public static class HubSettingsEntry extends ModuleEntry {
        private final QuataVelModulesScreen screen;
        private final List<GuiEventListener> children = new ArrayList<>();
        private final List<NarratableEntry> narratables = new ArrayList<>();
        private final RotaSwitch toggleSwitch;

        public HubSettingsEntry(QuataVelModulesScreen screen) {
            this.screen = screen;

            QuataVelConfig config = QuataVel.getConfig();
            // Bound to the public showHubInOptionsScreen field instead of a per-module setting.
            this.toggleSwitch = new RotaSwitch(0, 0, 96, 20, config.showHubInOptionsScreen, val -> {
                config.showHubInOptionsScreen = val;
            });
            this.children.add(this.toggleSwitch);
            this.narratables.add(this.toggleSwitch);
        }

        @Override
        public List<? extends GuiEventListener> children() {
            return this.children;
        }

        @Override
        public List<? extends NarratableEntry> narratables() {
            return this.narratables;
        }

        @Override
        public void render(GuiGraphics graphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean isHovered, float partialTick) {
            Minecraft mc = Minecraft.getInstance();

            if (isHovered) {
                graphics.fill(left, top, left + width - 4, top + height, 0x1EFFFFFF);
                // Uses the same "HUB" marker that renderInspectorPanel checks for.
                this.screen.setFocusedItem("HUB");
            }

            int textY = top + (height - 18) / 2;

            // Left side labels
            graphics.drawString(mc.font, "§6Rota Mods Hub (Geral)", left + 8, textY, RotaTheme.TEXT_TITLE, false);

            // Tip line
            graphics.drawString(mc.font, "Exibir botão do Hub na tela de Opções", left + 8, textY + 10, RotaTheme.TEXT_MUTED, false);

            // Controls Alignment (Right side)
            int toggleX = left + width - 32 - 102;
            int controlY = top + (height - 20) / 2;

            this.toggleSwitch.setX(toggleX);
            this.toggleSwitch.setY(controlY);
            this.toggleSwitch.render(graphics, mouseX, mouseY, partialTick);
        }
    }
}
