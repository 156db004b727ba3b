/*
 * Supplies a sample module to the registry: id, display name, version, description and two option
 * categories. Each option reads and writes one of the plain fields through getter and setter
 * lambdas, so the screens always show the live value. Option lists come from suppliers and are
 * rebuilt each time they are asked for. Only the first category has a reset action; the style
 * index and refresh counter are never reset.
 */
package com.quatavel.example;

import com.quatavel.api.RotaCategory;
import com.quatavel.api.RotaModule;
import com.quatavel.config.RotaConfigOption;

import java.util.List;

import net.minecraft.network.chat.Component;

/**
 * A module as another mod of the suite registers it: two categories whose options cover every
 * option type, with the values kept in plain fields.
 */
public class ExampleModule implements RotaModule {
    /**
     * styleIndex indexes this list, and the cycle action wraps around it. From index 2 the next is
     * (2+1) % 3 = 0.
     */
    private static final List<String> STYLES = List.of("Clássico", "Moderno", "Rústico");

    /**
     * Initial values equal the defaults declared by the options below.
     */
    boolean markersEnabled = true;
    int markerRange = 64;
    double markerScale = 1.0;
    int styleIndex = 0;
    /**
     * Counts presses of the refresh action and is changed nowhere else.
     */
    int refreshCount = 0;

    @Override
    public String getId() {
        return "rota_example";
    }

    @Override
    public Component getDisplayName() {
        return Component.literal("Rota Exemplo");
    }

    @Override
    public String getVersion() {
        return "0.1.0";
    }

    @Override
    public Component getDescription() {
        return Component.literal("Módulo de exemplo com uma opção de cada tipo.");
    }

    @Override
    public List<RotaCategory> getCategories() {
        return List.of(
                new RotaCategory("marcadores", Component.literal("Marcadores"), "Marcadores de estradas no mundo.", () -> List.of(
                        RotaConfigOption.header("Marcadores"),
                        RotaConfigOption.booleanToggle(Component.literal("Exibir marcadores"), "Mostra os marcadores.", "Desligue para um mundo limpo.", true,
                                () -> markersEnabled, v -> markersEnabled = v),
                        RotaConfigOption.intSlider(Component.literal("Alcance"), "Distância máxima em blocos.", "64 cobre uma vila.", 64, 16, 256,
                                v -> v + " blocos", () -> markerRange, v -> markerRange = v),
                        RotaConfigOption.doubleSlider(Component.literal("Escala"), "Tamanho dos marcadores.", "1.0 é o tamanho normal.", 1.0, 0.5, 2.0,
                                null, () -> markerScale, v -> markerScale = v)
                ), id -> {
                    // The category id passed in is ignored. These three values must stay in step
                    // with the defaults given to the options above, true, 64 and 1.0.
                    markersEnabled = true;
                    markerRange = 64;
                    markerScale = 1.0;
                }),
                new RotaCategory("aparencia", Component.literal("Aparência"), "Estilo e manutenção.", () -> List.of(
                        RotaConfigOption.header(Component.literal("Estilo")),
                        RotaConfigOption.cycle(Component.literal("Estilo"), "Estilo das placas.", "", STYLES.get(0),
                                () -> STYLES.get(styleIndex), () -> styleIndex = (styleIndex + 1) % STYLES.size()),
                        RotaConfigOption.action(Component.literal("Atualizar"), "Recalcula os marcadores.", "", "Atualizar",
                                () -> refreshCount++)
                ))
        );
    }
}
