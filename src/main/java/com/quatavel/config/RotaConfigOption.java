/*
 * Describes one entry of a settings screen: a type tag, a title, description and tip texts, a
 * preformatted default-value text, and the callbacks that type needs. Instances come only from the
 * static factories, and each factory fills just the fields for its type while the others stay null
 * or zero. The option holds no setting value of its own; reads and writes go through the caller's
 * lambdas into whatever state those lambdas touch. The accessors check their callback for null and
 * return a fallback instead, so a getter of the wrong kind gives false, the minimum or an empty
 * string rather than throwing.
 */
package com.quatavel.config;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleSupplier;
import java.util.function.Function;
import java.util.function.IntConsumer;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

/**
 * Classe builder e descritora de opções de configuração para o Hub.
 * Permite que módulos declarativamente informem ao Rota Core:
 * o título, descrição, valores atuais, padrão, limites e getters/setters de atualização.
 */
public class RotaConfigOption {
    
    /**
     * The type tells the screen which callback group below was filled in and which accessors are
     * meaningful.
     */
    public enum Type {
        HEADER,        // Título de seção/agrupamento
        BOOLEAN,       // Botão Ligado / Desligado
        INT_SLIDER,    // Slider numérico inteiro
        DOUBLE_SLIDER, // Slider numérico decimal
        CYCLE,         // Botão cíclico com múltiplas opções
        ACTION         // Botão executor de ação
    }

    private final Type type;
    private final Component title;
    private final String description;
    private final String exampleTip;
    private final String defaultValueText;

    // Callbacks de alteração e leitura
    private BooleanSupplier booleanGetter;
    private Consumer<Boolean> booleanSetter;

    private IntSupplier intGetter;
    private IntConsumer intSetter;
    private int intMin;
    private int intMax;
    private Function<Integer, String> intFormatter;

    private DoubleSupplier doubleGetter;
    private DoubleConsumer doubleSetter;
    private double doubleMin;
    private double doubleMax;
    private Function<Double, String> doubleFormatter;

    private Supplier<String> cycleGetter;
    private Runnable cycleAction;

    private Runnable actionCallback;
    private String actionButtonText;

    /**
     * Private, so the factories compute defaultValueText, for example a formatted number or the
     * on/off label.
     */
    private RotaConfigOption(Type type, Component title, String description, String exampleTip, String defaultValueText) {
        this.type = type;
        this.title = title;
        this.description = description;
        this.exampleTip = exampleTip;
        this.defaultValueText = defaultValueText;
    }

    // Construtores de Headers
    public static RotaConfigOption header(String title) {
        // Headers get empty strings rather than null, so screens can print those texts without
        // null checks.
        return new RotaConfigOption(Type.HEADER, Component.literal(title), "", "", "");
    }

    public static RotaConfigOption header(Component title) {
        return new RotaConfigOption(Type.HEADER, title, "", "", "");
    }

    // Construtores de Opção Booleana (Ativado / Desativado)
    public static RotaConfigOption booleanToggle(Component title, String description, String exampleTip, boolean defaultValue, BooleanSupplier getter, Consumer<Boolean> setter) {
        // The default text comes from the boolean alone, so true always shows "Ativado (SIM)"
        // whatever the getter later returns.
        RotaConfigOption opt = new RotaConfigOption(Type.BOOLEAN, title, description, exampleTip, defaultValue ? "Ativado (SIM)" : "Desativado (NÃO)");
        opt.booleanGetter = getter;
        opt.booleanSetter = setter;
        return opt;
    }

    // Construtores de Slider Inteiro
    public static RotaConfigOption intSlider(Component title, String description, String exampleTip, int defaultValue, int min, int max, Function<Integer, String> formatter, IntSupplier getter, IntConsumer setter) {
        // The default text is formatted once here; with no formatter, a default of 38 becomes
        // "38".
        RotaConfigOption opt = new RotaConfigOption(Type.INT_SLIDER, title, description, exampleTip, formatter != null ? formatter.apply(defaultValue) : String.valueOf(defaultValue));
        // The bounds are only reported through getIntMin and getIntMax; setIntValue passes any
        // value to the setter unchanged.
        opt.intMin = min;
        opt.intMax = max;
        // Storing String::valueOf when no formatter is given keeps getIntFormatter non-null for
        // slider options.
        opt.intFormatter = formatter != null ? formatter : String::valueOf;
        opt.intGetter = getter;
        opt.intSetter = setter;
        return opt;
    }

    // Construtores de Slider Decimal
    public static RotaConfigOption doubleSlider(Component title, String description, String exampleTip, double defaultValue, double min, double max, Function<Double, String> formatter, DoubleSupplier getter, DoubleConsumer setter) {
        // With no formatter the default text uses String.valueOf, so 0.5 shows as "0.5" while the
        // fallback display formatter gives two decimals, "0.50", or "0,50" in locales that use a
        // comma.
        RotaConfigOption opt = new RotaConfigOption(Type.DOUBLE_SLIDER, title, description, exampleTip, formatter != null ? formatter.apply(defaultValue) : String.valueOf(defaultValue));
        opt.doubleMin = min;
        opt.doubleMax = max;
        opt.doubleFormatter = formatter != null ? formatter : (v) -> String.format("%.2f", v);
        opt.doubleGetter = getter;
        opt.doubleSetter = setter;
        return opt;
    }

    // Construtores de Ação (Ex: Botões Abrir Tela)
    public static RotaConfigOption action(Component title, String description, String exampleTip, String buttonText, Runnable action) {
        // Action rows have no value, so a dash stands in the default column.
        RotaConfigOption opt = new RotaConfigOption(Type.ACTION, title, description, exampleTip, "—");
        opt.actionButtonText = buttonText;
        opt.actionCallback = action;
        return opt;
    }

    // Construtores de Botão Cíclico (Múltiplas Opções)
    public static RotaConfigOption cycle(Component title, String description, String exampleTip, String defaultValueText, Supplier<String> getter, Runnable cycleAction) {
        // The option keeps no list of choices; the getter supplies the current label and
        // cycleAction advances the caller's state.
        RotaConfigOption opt = new RotaConfigOption(Type.CYCLE, title, description, exampleTip, defaultValueText);
        opt.cycleGetter = getter;
        opt.cycleAction = cycleAction;
        return opt;
    }

    // Getters públicos de metadados
    public Type getType() { return type; }
    public Component getTitle() { return title; }
    public String getDescription() { return description; }
    public String getExampleTip() { return exampleTip; }
    public String getDefaultValueText() { return defaultValueText; }

    // Acesso a valores booleanos
    public boolean getBooleanValue() { return booleanGetter != null && booleanGetter.getAsBoolean(); }
    public void setBooleanValue(boolean v) { if (booleanSetter != null) booleanSetter.accept(v); }

    // Acesso a valores inteiros
    public int getIntValue() { return intGetter != null ? intGetter.getAsInt() : intMin; }
    public void setIntValue(int v) { if (intSetter != null) intSetter.accept(v); }
    public int getIntMin() { return intMin; }
    public int getIntMax() { return intMax; }
    public Function<Integer, String> getIntFormatter() { return intFormatter; }

    // Acesso a valores decimais (Double)
    public double getDoubleValue() { return doubleGetter != null ? doubleGetter.getAsDouble() : doubleMin; }
    public void setDoubleValue(double v) { if (doubleSetter != null) doubleSetter.accept(v); }
    public double getDoubleMin() { return doubleMin; }
    public double getDoubleMax() { return doubleMax; }
    public Function<Double, String> getDoubleFormatter() { return doubleFormatter; }

    // Ação de ciclo / abertura
    public String getCycleText() { return cycleGetter != null ? cycleGetter.get() : ""; }
    public void triggerCycle() { if (cycleAction != null) cycleAction.run(); }
    /**
     * Buttons built with a null label still show the text "Abrir".
     */
    public String getActionButtonText() { return actionButtonText != null ? actionButtonText : "Abrir"; }
    public void triggerAction() { if (actionCallback != null) actionCallback.run(); }
}
