/*
 * Starts a host for the mod and then either scans structure placements or opens an interactive
 * window. main chooses the mode from its arguments, and loadMod constructs QuataVel on a fresh mod
 * bus for that side. In worldgen mode, printStructureChunks builds a structure state from
 * structureState and lists, for each structure set, every chunk its placement accepts. Otherwise
 * openWindow runs on the Swing thread. It paints Minecraft's current screen into an image,
 * translates AWT mouse and key events into screen calls, and ticks the game on a timer. Escape
 * with no screen open shows pauseScreen, whose Mods button opens the container's config screen.
 */
package com.quatavel.example;

import com.quatavel.QuataVel;
import com.quatavel.api.QuataVelRegistry;
import com.quatavel.config.QuataVelConfig;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.StructureTags;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.lwjgl.glfw.GLFW;

/**
 * Plays the host's part for Rota Core: loads it as NeoForge does, registers the example module, and
 * either opens a window standing in for the game client or, with "worldgen SEED RADIUS", asks the
 * structure placements about every chunk around 0,0 as the server would.
 */
public final class ExampleHost {
    /**
     * Each GUI pixel is drawn as a square of this many window pixels, and window coordinates are
     * divided by it to get GUI coordinates.
     */
    private static final int GUI_SCALE = 2;

    public static void main(String[] args) {
        // Worldgen mode needs exactly three arguments; any other input, including "worldgen" with
        // a wrong count, opens the window. A non-numeric seed or radius makes the parse calls
        // throw NumberFormatException.
        boolean worldgen = args.length == 3 && args[0].equals("worldgen");
        // The mod is constructed before the example module is registered. The side passed here
        // decides whether key mappings are posted.
        ModContainer container = loadMod(Path.of("run"), worldgen ? Dist.DEDICATED_SERVER : Dist.CLIENT);
        QuataVelRegistry.register(new ExampleModule());
        if (worldgen) {
            printStructureChunks(Long.parseLong(args[1]), Integer.parseInt(args[2]));
        } else {
            // Swing components are built on the event dispatch thread. invokeLater returns at
            // once, so main ends and the open frame keeps the JVM running.
            SwingUtilities.invokeLater(() -> openWindow(container));
        }
    }

    /**
     * Loads rota_core as NeoForge does: the side and game folder first, then the mod's constructor
     * with a mod bus and its container, then, on the client, the key mappings.
     */
    public static ModContainer loadMod(Path gameDir, Dist dist) {
        // The side and game folder are set before the constructor runs, so anything it reads from
        // FMLEnvironment or FMLPaths sees them.
        FMLEnvironment.dist = dist;
        FMLPaths.setGameDir(gameDir);
        // A new bus on each call, so events posted on it reach only the listeners this constructor
        // registered.
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer(QuataVel.MOD_ID);
        new QuataVel(modBus, container);
        if (dist == Dist.CLIENT) {
            // Posted only after construction, so the mod's listeners are already on the bus. The
            // event wraps Minecraft's own keyMappings list, so the mappings it registers end up in
            // that list.
            modBus.post(new RegisterKeyMappingsEvent(Minecraft.getInstance().keyMappings));
        }
        return container;
    }

    /**
     * A village set, a pillager outpost set, a desert pyramid set and an igloo set, each with a
     * vanilla-like spread.
     */
    public static ChunkGeneratorStructureState structureState(long seed) {
        return new ChunkGeneratorStructureState(seed, List.of(
                structureSet(new MixinAppliedPlacement(34, 8, 10387312), key("village_plains"), key("village_desert")),
                structureSet(new MixinAppliedPlacement(32, 8, 165745296), BuiltinStructures.PILLAGER_OUTPOST),
                structureSet(new MixinAppliedPlacement(32, 8, 14357617), BuiltinStructures.DESERT_PYRAMID),
                structureSet(new MixinAppliedPlacement(32, 8, 14357618), key("igloo"))
        ));
    }

    private static ResourceKey<Structure> key(String path) {
        return ResourceKey.create(ResourceLocation.fromNamespaceAndPath("minecraft", path));
    }

    @SafeVarargs
    private static Holder<StructureSet> structureSet(MixinAppliedPlacement placement, ResourceKey<Structure>... keys) {
        List<StructureSet.StructureSelectionEntry> entries = new ArrayList<>();
        for (ResourceKey<Structure> key : keys) {
            // Only paths starting with "village_" get the VILLAGE tag, so "village_plains" is
            // tagged and "igloo" carries an empty tag set.
            boolean village = key.location().getPath().startsWith("village_");
            entries.add(new StructureSet.StructureSelectionEntry(
                    new Holder.Reference<>(key, new Structure(), village ? Set.of(StructureTags.VILLAGE) : Set.of())));
        }
        return Holder.direct(new StructureSet(entries, placement));
    }

    private static void printStructureChunks(long seed, int radius) {
        // Read after loadMod, so the printout shows the config the mod loaded from the game
        // folder.
        QuataVelConfig config = QuataVel.getConfig();
        System.out.printf("Geração controlada: %s, célula de %d chunks, semente %d, raio %d chunks%n",
                config.enableControlledWorldgen ? "ligada" : "desligada", config.regionalCellSizeChunks, seed, radius);
        ChunkGeneratorStructureState state = structureState(seed);
        for (Holder<StructureSet> set : state.possibleStructureSets()) {
            StringBuilder chunks = new StringBuilder();
            int count = 0;
            // Scans a square of (2·radius+1)² chunks, with x in the outer loop and z in the inner
            // one. For example, radius 2 checks the 25 chunks from -2 to 2 on both axes.
            for (int x = -radius; x <= radius; x++) {
                for (int z = -radius; z <= radius; z++) {
                    if (set.value().placement().isStructureChunk(state, x, z)) {
                        chunks.append(" [").append(x).append(", ").append(z).append(']');
                        count++;
                    }
                }
            }
            // The first entry's key names the whole set, so the village set prints as
            // minecraft:village_plains.
            String name = set.value().structures().get(0).structure().unwrapKey().orElseThrow().location().toString();
            System.out.printf("%s: %d chunks%s%n", name, count, chunks);
        }
    }

    private static void openWindow(ModContainer container) {
        Minecraft mc = Minecraft.getInstance();
        // The last GUI-space mouse position, shared by the painter and all listeners. It is an
        // array so the anonymous classes can write to it.
        int[] mouse = new int[2];
        JPanel panel = new JPanel() {
            @Override
            protected void paintComponent(Graphics g) {
                // A new image at GUI size on every paint, cleared to an opaque background before
                // the screen or the in-game hint is drawn.
                BufferedImage image = new BufferedImage(mc.guiWidth, mc.guiHeight, BufferedImage.TYPE_INT_ARGB);
                GuiGraphics graphics = new GuiGraphics(image.createGraphics());
                graphics.fill(0, 0, mc.guiWidth, mc.guiHeight, 0xFF5A8F3C);
                if (mc.screen != null) {
                    // Partial tick 0, because ticks come only from the timer and nothing is
                    // interpolated.
                    mc.screen.renderWithTooltip(graphics, mouse[0], mouse[1], 0);
                } else {
                    graphics.drawString(mc.font, "Em jogo. Esc: menu de pausa; O: Rota Mods Hub.", 8, 8, 0xFFFFFFFF, true);
                }
                g.drawImage(image, 0, 0, mc.guiWidth * GUI_SCALE, mc.guiHeight * GUI_SCALE, null);
            }
        };
        // Matches the scaled image size, so pack() fits the frame to it exactly. The frame is not
        // resizable, so this size holds.
        panel.setPreferredSize(new Dimension(mc.guiWidth * GUI_SCALE, mc.guiHeight * GUI_SCALE));
        MouseAdapter mouseInput = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                moved(e);
                if (mc.screen != null) {
                    // AWT numbers mouse buttons from 1 and the screen API from 0, so the left
                    // button, 1, becomes 0.
                    mc.screen.mouseClicked(mouse[0], mouse[1], e.getButton() - 1);
                }
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                moved(e);
                if (mc.screen != null) {
                    mc.screen.mouseReleased(mouse[0], mouse[1], e.getButton() - 1);
                }
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                // The old position is saved before moved updates it, to get the drag delta in GUI
                // pixels. For example, going from (10, 10) to (13, 10) gives dx 3. The drag is
                // always reported as button 0.
                int oldX = mouse[0];
                int oldY = mouse[1];
                moved(e);
                if (mc.screen != null) {
                    mc.screen.mouseDragged(mouse[0], mouse[1], 0, mouse[0] - oldX, mouse[1] - oldY);
                }
            }

            @Override
            public void mouseMoved(MouseEvent e) {
                moved(e);
            }

            @Override
            public void mouseWheelMoved(MouseWheelEvent e) {
                if (mc.screen != null) {
                    // Negated because AWT gives negative rotation for scrolling up, while the
                    // screen expects a positive amount for up. The horizontal amount is always 0.
                    mc.screen.mouseScrolled(mouse[0], mouse[1], 0, -e.getPreciseWheelRotation());
                }
            }

            private void moved(MouseEvent e) {
                // Integer division truncates, so window pixels 100 and 101 both map to GUI x 50.
                mouse[0] = e.getX() / GUI_SCALE;
                mouse[1] = e.getY() / GUI_SCALE;
            }
        };
        panel.addMouseListener(mouseInput);
        panel.addMouseMotionListener(mouseInput);
        panel.addMouseWheelListener(mouseInput);
        // Focus is requested again after the frame is shown, so key events reach the panel without
        // a click first.
        panel.setFocusable(true);
        panel.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // Only Escape, Backspace and Enter are translated. Other AWT codes pass unchanged,
                // which matches GLFW for letters and digits; for example, VK_O and GLFW_KEY_O are
                // both 79.
                int key = switch (e.getKeyCode()) {
                    case KeyEvent.VK_ESCAPE -> GLFW.GLFW_KEY_ESCAPE;
                    case KeyEvent.VK_BACK_SPACE -> GLFW.GLFW_KEY_BACKSPACE;
                    case KeyEvent.VK_ENTER -> GLFW.GLFW_KEY_ENTER;
                    default -> e.getKeyCode();
                };
                // With a screen open, every key goes to it. With none, Escape opens the pause menu
                // and any other key goes to pressKey.
                if (mc.screen != null) {
                    mc.screen.keyPressed(key, 0, 0);
                } else if (key == GLFW.GLFW_KEY_ESCAPE) {
                    mc.setScreen(pauseScreen(container));
                } else {
                    mc.pressKey(key);
                }
            }

            @Override
            public void keyTyped(KeyEvent e) {
                if (mc.screen != null) {
                    mc.screen.charTyped(e.getKeyChar(), 0);
                }
            }
        });
        JFrame frame = new JFrame("Rota Core - exemplo");
        // Closing the frame exits the JVM, which also stops the timer.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setResizable(false);
        frame.add(panel);
        frame.pack();
        frame.setVisible(true);
        panel.requestFocusInWindow();
        // The Swing Timer fires on the event dispatch thread every 50 ms, which is 20 ticks a
        // second. Ticks, input and painting therefore all run on one thread, and each tick is
        // followed by a repaint.
        new Timer(50, e -> {
            mc.tick();
            panel.repaint();
        }).start();
    }

    /**
     * The game menu with NeoForge's Mods button, which here opens rota_core's config screen
     * straight away, as the config button of the mods list does.
     */
    private static PauseScreen pauseScreen(ModContainer container) {
        return new PauseScreen() {
            @Override
            protected void init() {
                // super.init runs first, so the Mods button is added after the vanilla widgets. It
                // is 204 wide and centred, with x = width/2 - 102.
                super.init();
                // orElseThrow fails if construction registered no config screen factory. The pause
                // screen is passed as parent, so backing out of the config screen returns here.
                addRenderableWidget(Button.builder(Component.literal("Mods"), b -> minecraft.setScreen(
                        container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(container, this)
                )).bounds(width / 2 - 102, height / 4 + 56, 204, 20).build());
            }
        };
    }
}
