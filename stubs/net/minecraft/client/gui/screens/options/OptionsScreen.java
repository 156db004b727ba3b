// Stand-in for the host (Minecraft 1.21.1): the options screen, a two-column grid of 150 px buttons
// with a 200 px Done button under it. The grid buttons only stand for the game's option screens.
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class OptionsScreen extends Screen {
    private static final String[] OPTIONS = {
            "FOV...", "Online...", "Skin Customization...", "Music & Sounds...", "Video Settings...",
            "Controls...", "Language...", "Chat Settings...", "Resource Packs...", "Accessibility Settings..."
    };
    private final Screen lastScreen;

    public OptionsScreen(Screen lastScreen) {
        super(Component.literal("Options"));
        this.lastScreen = lastScreen;
    }

    @Override
    protected void init() {
        for (int i = 0; i < OPTIONS.length; i++) {
            int x = width / 2 - 155 + (i % 2) * 160;
            addRenderableWidget(Button.builder(Component.literal(OPTIONS[i]), b -> { }).bounds(x, height / 6 - 12 + (i / 2) * 24, 150, 20).build());
        }
        addRenderableWidget(Button.builder(Component.literal("Done"), b -> onClose()).bounds(width / 2 - 100, height / 6 + 144, 200, 20).build());
    }

    @Override
    public void onClose() {
        minecraft.setScreen(lastScreen);
    }
}
