/*
 * Builds a hub screen that lists every registered module: a row of tabs across the top and, on the
 * overview tab, one card per module with a button that opens that module's config screen. init
 * places all widgets, including the per-card buttons. renderBackground draws the card panels
 * beneath those buttons, and render adds the header on top. Both sides compute the same card
 * geometry from the current width, so they have to change together. The only state is selectedTab,
 * which the overview tab sets before rebuildWidgets runs init again, and closing hands control
 * back to the screen that opened the hub.
 */
package com.quatavel.client.gui;

import com.quatavel.api.QuataVelRegistry;
import com.quatavel.api.RotaModule;
import com.quatavel.client.gui.theme.RotaTheme;
import com.quatavel.client.gui.widget.RotaButton;
import com.quatavel.client.gui.widget.RotaTabButton;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class RotaHubScreen extends Screen {
    private final Screen parentScreen;
    /**
     * Zero means the overview tab; it decides whether init adds the card buttons and whether
     * renderBackground draws the cards.
     */
    private int selectedTab = 0;

    public RotaHubScreen(Screen parentScreen) {
        super(Component.literal("Rota Mods Hub"));
        this.parentScreen = parentScreen;
    }

    @Override
    protected void init() {
        // Read again on every init, so the tabs and cards reflect the registry as it stands each
        // time the widgets are rebuilt, such as on a resize.
        List<RotaModule> modules = QuataVelRegistry.getAllModules();

        int tabHeight = 22;
        int tabY = 38;
        int tabX = 20;
        int tabWidth = 110;

        // 1. Overview Tab
        addRenderableWidget(new RotaTabButton(
                tabX, tabY, tabWidth, tabHeight,
                Component.literal("Visão Geral"),
                selectedTab == 0,
                () -> {
                    // rebuildWidgets clears the current widgets and calls init again, so the tab
                    // highlight and the overview buttons are recreated from the new selectedTab.
                    selectedTab = 0;
                    this.rebuildWidgets();
                }
        ));

        // The next tab starts 4 pixels after this one: 20 + 110 + 4 = 134.
        tabX += tabWidth + 4;

        // 2. Rota Core Built-in Tab (redirects to modules screen)
        addRenderableWidget(new RotaTabButton(
                tabX, tabY, 95, tabHeight,
                Component.literal("⚙ Rota Core"),
                false,
                () -> {
                    if (this.minecraft != null) {
                        // Passes this hub as the parent so the modules screen can return here.
                        this.minecraft.setScreen(new QuataVelModulesScreen(this));
                    }
                }
        ));

        // 95 pixels of width plus a 4 pixel gap, so the first module tab starts at 134 + 99 = 233.
        tabX += 99;

        // 3. Render tabs for registered modules
        for (int i = 0; i < modules.size(); i++) {
            RotaModule mod = modules.get(i);
            // Offset by one because index 0 is the overview tab.
            final int tabIndex = i + 1;

            addRenderableWidget(new RotaTabButton(
                    tabX, tabY, tabWidth + 10, tabHeight,
                    mod.getDisplayName(),
                    selectedTab == tabIndex,
                    () -> {
                        if (this.minecraft != null) {
                            this.minecraft.setScreen(mod.createConfigScreen(this));
                        }
                    }
            ));

            // Module tabs are 120 wide and step 124 apart, keeping the same 4 pixel gap; with two
            // modules they sit at x 233 and x 357.
            tabX += tabWidth + 14;
        }

        // Initialize content of current tab
        if (selectedTab == 0) {
            initOverviewTab(modules);
        }

        // Footer close button
        int doneWidth = 160;
        // Centred horizontally; with a width of 854 the button starts at x 347.
        int doneX = (this.width - doneWidth) / 2;
        int doneY = this.height - 30;

        addRenderableWidget(new RotaButton(
                doneX, doneY, doneWidth, 22,
                Component.literal("Fechar"),
                btn -> onClose()
        ));
    }

    /**
     * The card layout here must match renderOverviewCards, or the buttons would drift off the
     * cards drawn under them.
     */
    private void initOverviewTab(List<RotaModule> modules) {
        int cardStartY = 70;
        int cardHeight = 64;
        // Cards are at most 500 wide and keep 20 pixels of margin on each side on narrow windows;
        // at width 400 a card is 360 wide and starts at x 20.
        int cardWidth = Math.min(500, this.width - 40);
        int cardX = (this.width - cardWidth) / 2;

        for (int i = 0; i < modules.size(); i++) {
            RotaModule mod = modules.get(i);
            // Each card takes 64 pixels plus a 10 pixel gap, so card 0 starts at y 70 and card 2
            // at y 218.
            int currentY = cardStartY + i * (cardHeight + 10);

            int btnW = 110;
            int btnH = 22;
            // Right-aligned with 12 pixels of padding inside the card.
            int btnX = cardX + cardWidth - btnW - 12;
            // Vertically centred: (64 - 22) / 2 = 21 pixels below the card's top.
            int btnY = currentY + (cardHeight - btnH) / 2;

            addRenderableWidget(new RotaButton(
                    btnX, btnY, btnW, btnH,
                    Component.literal("Configurar"),
                    btn -> {
                        if (this.minecraft != null) {
                            this.minecraft.setScreen(mod.createConfigScreen(this));
                        }
                    }
            ).setAccent(true));
        }
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Drawn after super.render so the title, version label and divider end up on top.
        super.render(graphics, mouseX, mouseY, partialTick);

        // Header Title
        graphics.drawCenteredString(this.font, "§6§lROTA MODS HUB", this.width / 2, 12, RotaTheme.TEXT_TITLE);
        graphics.drawString(this.font, "§8v1.0.0", this.width - 44, 12, RotaTheme.TEXT_MUTED, false);
        // A one-pixel divider at y 61, between the tabs (which end at y 60) and the first card at
        // y 70.
        graphics.fill(20, 61, this.width - 20, 62, RotaTheme.BORDER_SECONDARY);
    }

    /**
     * The cards are drawn with the background, under the widgets, so each card's Configurar button
     * stays visible on top of it.
     */
    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.renderBackground(graphics, mouseX, mouseY, partialTick);
        if (selectedTab == 0) {
            renderOverviewCards(graphics, mouseX, mouseY);
        }
    }

    private void renderOverviewCards(GuiGraphics graphics, int mouseX, int mouseY) {
        // Fetched again each frame; the list decides both whether the empty message shows and how
        // many cards are drawn.
        List<RotaModule> modules = QuataVelRegistry.getAllModules();
        int cardStartY = 70;
        int cardHeight = 64;
        int cardWidth = Math.min(500, this.width - 40);
        int cardX = (this.width - cardWidth) / 2;

        // With no modules, init adds no card buttons either, so only these two lines fill the
        // overview.
        if (modules.isEmpty()) {
            graphics.drawCenteredString(this.font, "§7Nenhum módulo Rota adicional ativo no momento.", this.width / 2, 120, RotaTheme.TEXT_MUTED);
            graphics.drawCenteredString(this.font, "§8Instale 'Rota Roads: Shaper' ou outros mods da suíte para gerenciar suas opções.", this.width / 2, 136, RotaTheme.TEXT_MUTED);
            return;
        }

        for (int i = 0; i < modules.size(); i++) {
            RotaModule mod = modules.get(i);
            int currentY = cardStartY + i * (cardHeight + 10);

            // Highlight status colors on mouse hover
            boolean hovered = mouseX >= cardX && mouseX <= cardX + cardWidth
                    && mouseY >= currentY && mouseY <= currentY + cardHeight;

            int bgColor = hovered ? RotaTheme.CARD_HOVER_BG : RotaTheme.CARD_BG;
            int borderColor = hovered ? RotaTheme.BORDER_ACCENT : RotaTheme.BORDER_SECONDARY;

            graphics.fill(cardX, currentY, cardX + cardWidth, currentY + cardHeight, bgColor);
            graphics.renderOutline(cardX, currentY, cardWidth, cardHeight, borderColor);

            // Title
            graphics.drawString(this.font, mod.getDisplayName(), cardX + 12, currentY + 10, RotaTheme.TEXT_TITLE, false);

            // Version
            graphics.drawString(this.font, Component.translatable("gui.rota_core.module_version", mod.getVersion()), cardX + 12, currentY + 24, RotaTheme.TEXT_MUTED, false);

            // Description constrained
            int maxDescWidth = cardWidth - 145;
            String descStr = mod.getDescription().getString();
            if (this.font.width(descStr) > maxDescWidth) {
                // Cut to 8 pixels under the limit so the appended ellipsis still fits.
                descStr = this.font.plainSubstrByWidth(descStr, maxDescWidth - 8) + "...";
            }
            graphics.drawString(this.font, descStr, cardX + 12, currentY + 40, RotaTheme.TEXT_BODY, false);
        }
    }

    @Override
    public void onClose() {
        if (this.minecraft != null) {
            // The Fechar button and the base screen's escape handling both end here, returning to
            // the parent screen.
            this.minecraft.setScreen(parentScreen);
        }
    }
}
