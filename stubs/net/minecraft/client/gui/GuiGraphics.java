// Stand-in for the host (Minecraft 1.21.1): draws rectangles and text in GUI pixels onto a
// java.awt.Graphics2D. § colour codes change the text colour as in the game.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class GuiGraphics {
    private static final String CODES = "0123456789abcdef";
    private static final int[] CODE_COLORS = {
            0x000000, 0x0000AA, 0x00AA00, 0x00AAAA, 0xAA0000, 0xAA00AA, 0xFFAA00, 0xAAAAAA,
            0x555555, 0x5555FF, 0x55FF55, 0x55FFFF, 0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF
    };

    private final Graphics2D graphics;
    private Component tooltip;
    private int tooltipX;
    private int tooltipY;

    public GuiGraphics(Graphics2D graphics) {
        this.graphics = graphics;
        graphics.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9));
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void renderOutline(int x, int y, int width, int height, int color) {
        fill(x, y, x + width, y + 1, color);
        fill(x, y + height - 1, x + width, y + height, color);
        fill(x, y + 1, x + 1, y + height - 1, color);
        fill(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    /**
     * Sets the clip outright, so a nested scissor replaces the outer one and disableScissor clears
     * all clipping. The game keeps a stack, intersects nested areas and restores the outer area on
     * disable.
     */
    public void enableScissor(int x1, int y1, int x2, int y2) {
        graphics.setClip(x1, y1, x2 - x1, y2 - y1);
    }

    public void disableScissor() {
        graphics.setClip(null);
    }

    /**
     * A colour with no alpha draws opaque, as in the game.
     */
    public void drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        // The font argument is ignored and every glyph advances 6 pixels, where the game measures
        // each glyph with the given font. Nothing is returned, where the game returns the end x.
        int base = (color & 0xFC000000) == 0 ? color | 0xFF000000 : color;
        int current = base;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '§' && i + 1 < text.length()) {
                int code = CODES.indexOf(Character.toLowerCase(text.charAt(++i)));
                current = code >= 0 ? (base & 0xFF000000) | CODE_COLORS[code] : text.charAt(i) == 'r' ? base : current;
                continue;
            }
            if (dropShadow) {
                graphics.setColor(new Color((current & 0xFF000000) | (current & 0xFCFCFC) >> 2, true));
                graphics.drawString(String.valueOf(c), x + 1, y + 8);
            }
            graphics.setColor(new Color(current, true));
            graphics.drawString(String.valueOf(c), x, y + 7);
            x += Font.GLYPH_WIDTH;
        }
    }

    public void drawString(Font font, Component text, int x, int y, int color) {
        drawString(font, text.getString(), x, y, color, true);
    }

    public void drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public void drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean dropShadow) {
        drawString(font, text.text(), x, y, color, dropShadow);
    }

    public void drawCenteredString(Font font, String text, int centerX, int y, int color) {
        drawString(font, text, centerX - font.width(text) / 2, y, color, true);
    }

    public void drawCenteredString(Font font, Component text, int centerX, int y, int color) {
        drawCenteredString(font, text.getString(), centerX, y, color);
    }

    /**
     * Widgets ask for their tooltip while they are drawn; the screen draws it last, over them.
     */
    public void setTooltipForNextFrame(Component tooltip, int x, int y) {
        this.tooltip = tooltip;
        this.tooltipX = x + 12;
        this.tooltipY = y - 12;
    }

    public void renderDeferredTooltip(Font font) {
        if (tooltip != null) {
            String text = tooltip.getString();
            fill(tooltipX - 3, tooltipY - 3, tooltipX + font.width(text) + 3, tooltipY + 11, 0xF0100010);
            renderOutline(tooltipX - 3, tooltipY - 3, font.width(text) + 6, 14, 0xFF5000FF);
            drawString(font, text, tooltipX, tooltipY, 0xFFFFFFFF, true);
            tooltip = null;
        }
    }
}
