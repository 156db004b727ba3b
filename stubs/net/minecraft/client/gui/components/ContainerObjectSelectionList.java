// Stand-in for the host (Minecraft 1.21.1): a scrolling list of rows. Rows are itemHeight apart from
// the list's top, getRowWidth wide and centred; each row hands input on to its own widgets.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.AbstractContainerEventHandler;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public abstract class ContainerObjectSelectionList<E extends ContainerObjectSelectionList.Entry<E>> extends AbstractWidget {
    protected final Minecraft minecraft;
    protected final int itemHeight;
    private final List<E> children = new ArrayList<>();
    private double scrollAmount;
    private E focusedEntry;

    public ContainerObjectSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, Component.literal(""));
        this.minecraft = minecraft;
        this.itemHeight = itemHeight;
    }

    public List<E> children() {
        return children;
    }

    protected int addEntry(E entry) {
        children.add(entry);
        return children.size() - 1;
    }

    protected void clearEntries() {
        children.clear();
        focusedEntry = null;
    }

    public void setScrollAmount(double scrollAmount) {
        int maxScroll = Math.max(0, children.size() * itemHeight + 4 - height);
        this.scrollAmount = Math.max(0, Math.min(maxScroll, scrollAmount));
    }

    public int getRowWidth() {
        return 220;
    }

    protected int getScrollbarPosition() {
        return getX() + width / 2 + 124;
    }

    private int getRowLeft() {
        return getX() + width / 2 - getRowWidth() / 2;
    }

    private int getRowTop(int index) {
        return getY() + 4 + index * itemHeight - (int) scrollAmount;
    }

    private E getEntryAtPosition(double mouseX, double mouseY) {
        if (!isMouseOver(mouseX, mouseY) || mouseX < getRowLeft() || mouseX >= getRowLeft() + getRowWidth()) {
            return null;
        }
        int index = (int) Math.floor((mouseY - getY() - 4 + scrollAmount) / itemHeight);
        return index >= 0 && index < children.size() ? children.get(index) : null;
    }

    @Override
    public void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        E hovered = getEntryAtPosition(mouseX, mouseY);
        graphics.enableScissor(getX(), getY(), getX() + width, getY() + height);
        for (int i = 0; i < children.size(); i++) {
            E entry = children.get(i);
            entry.render(graphics, i, getRowTop(i), getRowLeft(), getRowWidth(), itemHeight - 4, mouseX, mouseY, entry == hovered, partialTick);
        }
        graphics.disableScissor();
        int contentHeight = children.size() * itemHeight + 4;
        if (contentHeight > height) {
            int barX = getScrollbarPosition();
            int thumbHeight = Math.max(16, height * height / contentHeight);
            int thumbY = getY() + (int) (scrollAmount * (height - thumbHeight) / (contentHeight - height));
            graphics.fill(barX, getY(), barX + 6, getY() + height, 0xFF000000);
            graphics.fill(barX, thumbY, barX + 6, thumbY + thumbHeight, 0xFF808080);
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        E entry = getEntryAtPosition(mouseX, mouseY);
        if (entry != null && entry.mouseClicked(mouseX, mouseY, button)) {
            focusedEntry = entry;
            return true;
        }
        return false;
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // Only passes the drag on to the entry last clicked. The game's list also lets its
        // scrollbar be clicked and dragged to scroll, and this stub does not.
        return focusedEntry != null && focusedEntry.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        return focusedEntry != null && focusedEntry.mouseReleased(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        setScrollAmount(scrollAmount - scrollY * itemHeight / 2.0);
        return true;
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {
    }

    public abstract static class Entry<E extends Entry<E>> extends AbstractContainerEventHandler {
        public abstract List<? extends NarratableEntry> narratables();

        public abstract void render(GuiGraphics graphics, int index, int top, int left, int width, int height,
                                    int mouseX, int mouseY, boolean hovering, float partialTick);
    }
}
