// Stand-in for the host (Minecraft 1.21.1): an element the screen narrator can read.
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
}
