/*
 * Declares the hub hotkey, O by default, under the mod's own key category. register must be
 * attached to the mod bus key-mapping event, and the client tick handler polls OPEN_HUB to open
 * the hub.
 */
package com.quatavel.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

import org.lwjgl.glfw.GLFW;

public class RotaKeyBindings {

    // Chaves de tradução
    public static final String KEY_CATEGORY = "key.categories.rota_core";
    public static final String KEY_OPEN_HUB = "key.rota_core.open_hub";

    /**
     * A single static instance, so the mapping that is registered and the one polled each tick are
     * the same object.
     */
    public static final KeyMapping OPEN_HUB = new KeyMapping(
            KEY_OPEN_HUB,                       // Chave de tradução
            InputConstants.Type.KEYSYM,         // Tecla do teclado
            GLFW.GLFW_KEY_O,                    // Letra 'O' por padrão
            KEY_CATEGORY                        // Categoria
    );

    public static void register(RegisterKeyMappingsEvent event) {
        event.register(OPEN_HUB);
    }
}
