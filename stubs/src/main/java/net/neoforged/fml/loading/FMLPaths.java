// Stand-in for NeoForge's FMLPaths: folders under the game folder.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR("config");

    private final String relativePath;
    private Path absolutePath;

    FMLPaths(String relativePath) {
        this.relativePath = relativePath;
    }

    public static void loadAbsolutePaths(Path gameDirectory) {
        for (FMLPaths path : values()) {
            // Makes no folder; FML creates missing ones.
            path.absolutePath = gameDirectory.resolve(path.relativePath);
        }
    }

    public Path get() {
        return absolutePath;
    }
}
