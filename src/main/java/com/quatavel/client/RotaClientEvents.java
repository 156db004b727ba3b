package com.quatavel.client;

import com.quatavel.QuataVel;
import com.quatavel.api.QuataVelRegistry;
import com.quatavel.api.RotaModule;
import com.quatavel.client.gui.QuataVelModulesScreen;
import com.quatavel.client.gui.RotaHubScreen;
import com.quatavel.client.gui.widget.RotaButton;
import com.quatavel.config.QuataVelConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;

public class RotaClientEvents {

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        Screen screen = event.getScreen();

        // 1. Intercepção no Menu de Pausa
        if (screen instanceof PauseScreen) {
            handlePauseScreenInit(screen, event);
        }

        // 2. Injeção ajustável no Menu de Opções (Options)
        if (screen instanceof OptionsScreen optionsScreen) {
            handleOptionsScreenInit(optionsScreen, event);
        }
    }

    private static void handlePauseScreenInit(Screen screen, ScreenEvent.Init.Post event) {
        QuataVelConfig config = QuataVel.getConfig();
        if (!config.showPauseMenuButton) {
            return;
        }

        int btnW = 90;
        int btnH = 20;
        // Top-right corner with a 10 px margin. For example, a screen width of 427 gives x = 327.
        int x = screen.width - btnW - 10;
        int y = 10;

        RotaButton hubBtn = new RotaButton(
                x, y, btnW, btnH,
                Component.literal("§6Rota Mods"),
                btn -> Minecraft.getInstance().setScreen(new QuataVelModulesScreen(screen))
        );
        hubBtn.setAccent(true);
        event.addListener(hubBtn);
    }

    private static void handleOptionsScreenInit(OptionsScreen optionsScreen, ScreenEvent.Init.Post event) {
        QuataVelConfig config = QuataVel.getConfig();

        // Filtra os módulos instalados que estejam habilitados na persistência do config
        List<RotaModule> modules = QuataVelRegistry.getAllModules();
        List<RotaModule> activeMods = new ArrayList<>();
        for (RotaModule mod : modules) {
            if (config.isModuleEnabledInOptions(mod.getId())) {
                activeMods.add(mod);
            }
        }

        boolean showHub = config.showHubInOptionsScreen;
        // When no module is enabled and the hub is hidden, the vanilla layout is left untouched.
        if (activeMods.isEmpty() && !showHub) {
            return;
        }

        int maxGridY = -1;
        Button doneBtn = null;

        // Auto-Posicionamento Dinâmico: Escaneia os botões existentes da tela
        for (GuiEventListener child : optionsScreen.children()) {
            if (child instanceof Button btn) {
                // Buttons are classified by width: 160 or less counts as a grid cell, 190 or more
                // as the wide Done button. Widths from 161 to 189 are ignored, and only the last
                // wide button is kept.
                if (btn.getWidth() <= 160) { // Botão da matriz de opções
                    maxGridY = Math.max(maxGridY, btn.getY());
                } else if (btn.getWidth() >= 190) { // Botão largo da parte baixa (Done / Concluído)
                    doneBtn = btn;
                }
            }
        }

        // Se a tela não conter grid válido, injetamos por fallback na metade da tela
        if (maxGridY == -1) {
            // Used when no grid button is found.
            maxGridY = optionsScreen.height / 2 + 48;
        }

        List<Button> buttonsToAdd = new ArrayList<>();

        // 1. Cria botões para os módulos individuais habilitados
        for (RotaModule mod : activeMods) {
            String title = mod.getDisplayName().getString();
            // Appends an ellipsis unless the title already ends with one, so it is never doubled.
            if (!title.endsWith("...")) {
                title += "...";
            }

            Button modBtn = Button.builder(
                    Component.literal(title),
                    btn -> Minecraft.getInstance().setScreen(mod.createConfigScreen(optionsScreen))
            ).bounds(0, 0, 150, 20).build();
            buttonsToAdd.add(modBtn);
        }

        // 2. Cria o botão central global do Hub de Mods
        if (showHub) {
            Button hubBtn = Button.builder(
                    Component.literal("Rota Mods Hub..."),
                    btn -> Minecraft.getInstance().setScreen(new QuataVelModulesScreen(optionsScreen))
            ).bounds(0, 0, 150, 20).build();
            buttonsToAdd.add(hubBtn);
        }

        // Distribui as coordenadas de renderização na tela (Máximo de 2 colunas)
        int centerX = optionsScreen.width / 2;
        // 24 is the 20 px button height plus a 4 px gap.
        int startRowY = maxGridY + 24; // Próxima linha abaixo da última linha da matriz original

        if (buttonsToAdd.size() == 1) {
            // Centraliza botão único
            Button single = buttonsToAdd.get(0);
            // The button is 150 px wide, so centerX - 75 centers it.
            single.setX(centerX - 75);
            single.setY(startRowY);
            event.addListener(single);
        } else {
            for (int i = 0; i < buttonsToAdd.size(); i++) {
                int col = i % 2;           // 0 ou 1
                int row = i / 2;           // 0, 1, 2...
                // Two 150 px columns. For example, centerX 213 puts the left button at x 58 and
                // the right one at x 218.
                int x = col == 0 ? centerX - 155 : centerX + 5; // Espaçamento de 10px entre colunas
                int y = startRowY + row * 24; // Espaçamento de 24px entre grade vertical

                Button btn = buttonsToAdd.get(i);
                btn.setX(x);
                btn.setY(y);
                event.addListener(btn);
            }
        }

        // Deslocamento do botão "Concluído" caso colida com a matriz ampliada
        int totalRows = (buttonsToAdd.size() + 1) / 2;
        int lastRowBottom = startRowY + totalRows * 24;
        if (doneBtn != null && doneBtn.getY() < lastRowBottom + 4) {
            // Moves Done 6 px below the last row, but never lower than height - 26. When that cap
            // applies, Done can still overlap the added rows.
            int newDoneY = Math.min(optionsScreen.height - 26, lastRowBottom + 6);
            doneBtn.setY(newDoneY);
        }
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // Drains every queued press, opening the hub. The current screen becomes the parent and may
        // be null while in game.
        while (RotaKeyBindings.OPEN_HUB.consumeClick()) {
            mc.setScreen(new RotaHubScreen(mc.screen));
        }
    }
}
