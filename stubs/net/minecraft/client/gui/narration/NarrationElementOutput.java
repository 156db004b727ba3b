// Stand-in for the host (Minecraft 1.21.1): what a widget gives the narrator to read.
package net.minecraft.client.gui.narration;

import net.minecraft.network.chat.Component;

public interface NarrationElementOutput {
    void add(Component text);
}
