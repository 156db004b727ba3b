/*
 * Holds the shared colour constants used by the screens and widgets, each packed as an ARGB int
 * whose top byte is alpha. Because they are static final int constants, their values are compiled
 * into the classes that read them, so changing one means recompiling those classes as well.
 */
package com.quatavel.client.gui.theme;

/**
 * Canonical color palette for Rota GUI components.
 */
public final class RotaTheme {
    // Background & Overlays
    public static final int BG_OVERLAY = 0xD0101216;
    public static final int PANEL_BG = 0xEE16191F;
    /**
     * Used for hub cards at rest; the hub swaps to CARD_HOVER_BG while the pointer is over a card.
     */
    public static final int CARD_BG = 0xDD1F2713;
    public static final int CARD_HOVER_BG = 0xEE2A2F3A;

    // Borders
    public static final int BORDER_PRIMARY = 0xFFD4A373; // Gold
    public static final int BORDER_SECONDARY = 0xFF4A5568; // Gray
    public static final int BORDER_ACCENT = 0xFFFFAA00; // Golden Orange
    public static final int BORDER_FOCUSED = 0xFF64B5F6; // Light Blue

    // Text colors
    public static final int TEXT_TITLE = 0xFFFFAA00;
    public static final int TEXT_SUBTITLE = 0xFFF4F1DE;
    public static final int TEXT_BODY = 0xFFE2E8F0;
    public static final int TEXT_MUTED = 0xFFA0AEC0;
    public static final int TEXT_HIGHLIGHT = 0xFF81C784;

    // Button color configuration
    public static final int BUTTON_NORMAL_BG = 0xFF242933;
    public static final int BUTTON_HOVER_BG = 0xFF353C4B;
    public static final int BUTTON_BORDER = 0xFF4C566A;
    public static final int BUTTON_HOVER_BORDER = 0xFFFFAA00;

    // Control elements
    public static final int CONTROL_TRACK = 0xFF1A1D24;
    public static final int CONTROL_FILL = 0xFFD4A373;
    public static final int CONTROL_KNOB = 0xFFFFFFFF;

    // Customized Switch colors
    public static final int SWITCH_ON = 0xFF48BB78;
    public static final int SWITCH_OFF = 0xFFE53E3E;

    /**
     * Private so the class, which only holds constants, cannot be instantiated.
     */
    private RotaTheme() {
    }
}
