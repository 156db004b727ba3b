/*
 * Checks the static module registry: null modules and modules with a null id are not added.
 * Modules come back sorted by their order value, and lookup by id returns the module or an empty
 * Optional. Registering a module whose id is already present replaces the earlier one.
 */
package com.quatavel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quatavel.api.QuataVelRegistry;
import com.quatavel.api.RotaModule;

import java.util.List;

import org.junit.jupiter.api.Test;

class RegistryTest {
    @Test
    void ignoresNullModulesSortsByOrderAndReplacesBySameId() {
        // The registry is shared across the test run, and this test expects it to be empty at this
        // point.
        assertFalse(QuataVelRegistry.hasModules());
        QuataVelRegistry.register(null);
        QuataVelRegistry.register(Host.module(null, "Sem id", 1, List.of()));
        assertFalse(QuataVelRegistry.hasModules());

        RotaModule late = Host.module("late", "Late", 200, List.of());
        RotaModule early = Host.module("early", "Early", 5, List.of());
        QuataVelRegistry.register(late);
        QuataVelRegistry.register(early);

        assertTrue(QuataVelRegistry.hasModules());
        // Early (order 5) comes before Late (order 200), although Late was registered first.
        assertEquals(List.of(early, late), QuataVelRegistry.getAllModules());
        assertSame(late, QuataVelRegistry.getModule("late").orElseThrow());
        assertTrue(QuataVelRegistry.getModule("missing").isEmpty());

        // The same id again replaces the earlier module.
        RotaModule replacement = Host.module("late", "Late 2", 1, List.of());
        QuataVelRegistry.register(replacement);
        // The replacement has order 1, so it now sorts ahead of Early. Only one entry for "late"
        // remains.
        assertEquals(List.of(replacement, early), QuataVelRegistry.getAllModules());
    }
}
