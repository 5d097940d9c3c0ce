// Stand-in for Forge's FMLPaths (stubs/: not the real Forge): folders under the game folder.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR(""), CONFIGDIR("config");

    private final String sub;

    FMLPaths(String sub) {
        this.sub = sub;
    }

    public Path get() {
        return FMLLoader.getGameDir().resolve(sub);
    }
}
