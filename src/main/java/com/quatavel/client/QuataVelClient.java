package com.quatavel.client;

import com.quatavel.client.gui.QuataVelModulesScreen;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

public class QuataVelClient {

    /**
     * Called only from the client branch of the mod constructor.
     */
    public static void registerClient(IEventBus modEventBus, ModContainer modContainer) {
        // Registo dos Key Bindings
        modEventBus.addListener(RotaKeyBindings::register);

        // Registo dos eventos de UI client-side no bus global do NeoForge
        NeoForge.EVENT_BUS.register(RotaClientEvents.class);

        // Tela de configuração do menu Mods do NeoForge
        modContainer.registerExtensionPoint(
                IConfigScreenFactory.class,
                (container, screen) -> new QuataVelModulesScreen(screen)
        );
    }
}
