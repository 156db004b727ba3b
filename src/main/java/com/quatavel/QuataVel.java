/*
 * Entry point that the mod loader constructs with the mod event bus and container. It logs startup
 * and, only on the physical client, hands both to the client registration so client-only screen
 * and key code is never wired on a dedicated server. It also owns the single static config
 * handler, which the client event handlers reach through getConfig.
 */
package com.quatavel;

import com.quatavel.client.QuataVelClient;
import com.quatavel.config.RotaConfigHandler;
import com.quatavel.config.QuataVelConfig;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(QuataVel.MOD_ID)
public class QuataVel {
    public static final String MOD_ID = "rota_core";
    public static final String MOD_NAME = "Rota Core";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_NAME);

    /**
     * Built once when the class loads and bound to the file name rota_core.json, with a factory
     * for fresh defaults and a validation hook; both public accessors below delegate to this one
     * handler.
     */
    private static final RotaConfigHandler<QuataVelConfig> CONFIG_HANDLER =
            new RotaConfigHandler<>(
                    QuataVel.MOD_ID,
                    "rota_core.json",
                    QuataVelConfig.class,
                    QuataVelConfig::new,
                    QuataVelConfig::validate
            );

    public QuataVel(IEventBus modEventBus, ModContainer modContainer) {
        LOGGER.info("{} v1.0.0 inicializado com sucesso no NeoForge.", MOD_NAME);

        // Registro client-side apenas quando rodando no cliente
        if (FMLEnvironment.dist == Dist.CLIENT) {
            QuataVelClient.registerClient(modEventBus, modContainer);
        }
    }

    /**
     * Returns whatever the handler currently holds; the pause and options screen hooks read its
     * fields directly each time those screens initialise.
     */
    public static QuataVelConfig getConfig() {
        return CONFIG_HANDLER.get();
    }

    /**
     * Delegates persistence to the same handler that getConfig reads from.
     */
    public static void saveConfig() {
        CONFIG_HANDLER.save();
    }
}
