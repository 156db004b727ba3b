/*
 * Static, thread-safe store of plugin modules keyed by id, filled through register and read by the
 * client menus. Registering an id that is already present replaces the earlier module without a
 * warning.
 */
package com.quatavel.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QuataVelRegistry {
    private static final Logger LOGGER = LoggerFactory.getLogger("rota_core/registry");
    private static final Map<String, RotaModule> MODULES = new ConcurrentHashMap<>();

    /**
     * Null modules and modules with a null id are logged and dropped, which also keeps null keys
     * out of the ConcurrentHashMap.
     */
    public static void register(RotaModule module) {
        if (module == null || module.getId() == null) {
            LOGGER.warn("Tentativa de registrar módulo nulo ou sem ID.");
            return;
        }
        MODULES.put(module.getId(), module);
        LOGGER.info("Módulo Rota registrado com sucesso: {} (v{})", module.getId(), module.getVersion());
    }

    public static Optional<RotaModule> getModule(String id) {
        return Optional.ofNullable(MODULES.get(id));
    }

    /**
     * Returns a sorted, read-only snapshot, so an order of 10 lists before the default 100; ties
     * keep map iteration order, which is unspecified.
     */
    public static List<RotaModule> getAllModules() {
        List<RotaModule> list = new ArrayList<>(MODULES.values());
        list.sort(Comparator.comparingInt(RotaModule::getOrder));
        return Collections.unmodifiableList(list);
    }

    public static boolean hasModules() {
        return !MODULES.isEmpty();
    }
}
