// Stand-in for the host (Minecraft 1.21.1): the client, its open screen, font, GUI size, keyboard and tick.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public Screen screen;
    public final Font font = new Font();
    /**
     * The key mappings the keyboard can press: those added through RegisterKeyMappingsEvent.
     */
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    /**
     * The window size in GUI pixels (the window size divided by the GUI scale).
     */
    public int guiWidth = 640;
    public int guiHeight = 360;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /**
     * Null closes the open screen (back in game); a new screen is initialised at the GUI size.
     */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, guiWidth, guiHeight);
        }
    }

    /**
     * A key pressed in game, with no screen open, clicks every mapping bound to it.
     */
    public void pressKey(int keyCode) {
        for (KeyMapping mapping : keyMappings) {
            if (mapping.getKey() == keyCode) {
                mapping.click();
            }
        }
    }

    public void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }
}
