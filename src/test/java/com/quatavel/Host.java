/*
 * Shared harness for the client screen tests. start loads the mod through ExampleHost on the
 * client side, and only on the first call; the container and folder stay in static fields, so
 * every test class shares one config and one registry. module builds throwaway modules. render
 * draws MC.screen into an off-screen image and records each string drawn. widgets and widget find
 * controls by label, including those inside list rows. click and type feed input to MC.screen.
 * widget and click draw a frame first, so rows are laid out before any position is read.
 */
package com.quatavel;

import com.quatavel.api.RotaCategory;
import com.quatavel.api.RotaModule;
import com.quatavel.example.ExampleHost;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;

/**
 * Loads the mod on the client as the example host does, in a temporary game folder, and drives the
 * open screen with the mouse and keyboard.
 */
final class Host {
    static final Minecraft MC = Minecraft.getInstance();
    static Path gameDir;
    static ModContainer container;

    /**
     * Later calls return the cached container, and gameDir stays the folder of the first load.
     * ModulesScreenTest reads the saved config from that folder.
     */
    static ModContainer start() {
        if (container == null) {
            gameDir = tempDir();
            container = ExampleHost.loadMod(gameDir, Dist.CLIENT);
        }
        return container;
    }

    /**
     * Each call makes a new empty directory with the "rota-game" prefix. An IOException is
     * rethrown unchecked, so callers need no throws clause.
     */
    static Path tempDir() {
        try {
            return Files.createTempDirectory("rota-game");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The version "2.3" and the description "Descrição de " + name are fixed, and tests look for
     * these exact strings in drawn text. The categories list is handed back as given, and a null
     * id is passed through unchanged.
     */
    static RotaModule module(String id, String name, int order, List<RotaCategory> categories) {
        return new RotaModule() {
            public String getId() { return id; }
            public Component getDisplayName() { return Component.literal(name); }
            public String getVersion() { return "2.3"; }
            public Component getDescription() { return Component.literal("Descrição de " + name); }
            public List<RotaCategory> getCategories() { return categories; }
            public int getOrder() { return order; }
        };
    }

    /**
     * Draws the open screen with the mouse at x, y and returns the texts it drew.
     */
    static List<String> render(int mouseX, int mouseY) {
        List<String> texts = new ArrayList<>();
        // The image matches the gui size. The override records each string before drawing it
        // normally, so texts holds the strings in drawing order, which lets tests compare indexes
        // to learn what was drawn on top.
        GuiGraphics graphics = new GuiGraphics(new BufferedImage(MC.guiWidth, MC.guiHeight, BufferedImage.TYPE_INT_ARGB).createGraphics()) {
            @Override
            public void drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
                texts.add(text);
                super.drawString(font, text, x, y, color, dropShadow);
            }
        };
        MC.screen.render(graphics, mouseX, mouseY, 0);
        return texts;
    }

    /**
     * The open screen's widgets, those in the rows of its lists included.
     */
    static Stream<AbstractWidget> widgets() {
        // A ContainerObjectSelectionList is replaced by the children of each of its rows, so
        // buttons inside rows can be found by label; every other child is kept as is. Listeners
        // that are not widgets are dropped. Only one level of list is opened up.
        return MC.screen.children().stream()
                .flatMap(c -> c instanceof ContainerObjectSelectionList<?> list ? list.children().stream().flatMap(Host::entryChildren) : Stream.of(c))
                .filter(AbstractWidget.class::isInstance).map(AbstractWidget.class::cast);
    }

    /**
     * A typed helper, so the flatMap above gets a listener stream from each row entry.
     */
    private static Stream<? extends GuiEventListener> entryChildren(ContainerObjectSelectionList.Entry<?> entry) {
        return entry.children().stream();
    }

    static AbstractWidget widget(String label) {
        // This method takes the first widget whose message text equals the label exactly, case
        // included. If none matches, the test fails with an AssertionError naming the label.
        render(0, 0);
        return widgets().filter(w -> w.getMessage().getString().equals(label)).findFirst()
                .orElseThrow(() -> new AssertionError("no widget " + label));
    }

    static void click(String label) {
        click(widget(label), 0.5);
    }

    /**
     * Clicks a widget at a fraction of its width, after a frame has laid the rows out.
     */
    static void click(AbstractWidget widget, double along) {
        render(0, 0);
        // With a width of 200, along 0.5 gives getX() + 99.5; along 0 hits the left edge and 1 the
        // last column. The y is one pixel under the top edge, so the press lands inside the
        // widget.
        double x = widget.getX() + along * (widget.getWidth() - 1);
        double y = widget.getY() + 1;
        MC.screen.mouseClicked(x, y, 0);
        // A click can close the screen and leave MC.screen null, and then the release is skipped.
        // Otherwise the release goes to whatever screen is open now, which may be a new one the
        // click opened.
        if (MC.screen != null) {
            MC.screen.mouseReleased(x, y, 0);
        }
    }

    static void type(String text) {
        // Only charTyped is sent, with modifiers 0. Keys such as backspace or escape need a
        // separate keyPressed call.
        for (char c : text.toCharArray()) {
            MC.screen.charTyped(c, 0);
        }
    }
}
