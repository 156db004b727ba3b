// Stand-in for the host (Minecraft 1.21.1): one line of text as Font.split gives it, § codes included.
package net.minecraft.util;

public record FormattedCharSequence(String text) {
}
