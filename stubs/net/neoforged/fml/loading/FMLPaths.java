// Stand-in for the host (NeoForge 21.1): the game folder and its config/ folder.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR(""),
    CONFIGDIR("config");

    private static Path gameDir = Path.of("").toAbsolutePath();
    private final String relativePath;

    FMLPaths(String relativePath) {
        this.relativePath = relativePath;
    }

    /**
     * The host sets the game folder before it loads the mods.
     */
    public static void setGameDir(Path dir) {
        gameDir = dir.toAbsolutePath();
    }

    public Path get() {
        return gameDir.resolve(relativePath);
    }
}
