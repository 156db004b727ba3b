// Stand-in for the host (Minecraft 1.21.1): text measuring and wrapping. Every glyph advances 6 GUI
// pixels; § formatting codes take no width.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public static final int GLYPH_WIDTH = 6;

    public int width(String text) {
        int glyphs = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '§') {
                i++;
            } else {
                glyphs++;
            }
        }
        return glyphs * GLYPH_WIDTH;
    }

    /**
     * The longest start of the text that fits in maxWidth.
     */
    public String plainSubstrByWidth(String text, int maxWidth) {
        int glyphs = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '§') {
                i++;
            } else if (++glyphs * GLYPH_WIDTH > maxWidth) {
                return text.substring(0, i);
            }
        }
        return text;
    }

    /**
     * Wraps at spaces. Each line starts with the formatting codes still in force, as the game keeps
     * the style across lines.
     */
    public List<FormattedCharSequence> split(Component text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        String codes = "";
        String line = null;
        for (String word : text.getString().split(" ")) {
            if (line == null) {
                line = word;
            } else if (width(line + " " + word) <= maxWidth) {
                line += " " + word;
            } else {
                lines.add(new FormattedCharSequence(line));
                line = codes + word;
            }
            for (int i = word.indexOf('§'); i >= 0 && i + 1 < word.length(); i = word.indexOf('§', i + 2)) {
                codes = word.charAt(i + 1) == 'r' ? "" : codes + word.substring(i, i + 2);
            }
        }
        lines.add(new FormattedCharSequence(line));
        return lines;
    }
}
