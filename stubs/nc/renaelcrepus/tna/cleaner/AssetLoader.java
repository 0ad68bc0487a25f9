package nc.renaelcrepus.tna.cleaner;

import android.content.res.AssetManager;

/** Stand-in for the exit animation's game engine host, which the app's code names but does not hold (a renderer is not rebuilt): where it reads its files. */
public final class AssetLoader {
    public final AssetManager assets;
    public final String localPath;

    public AssetLoader(AssetManager assets, String localPath) {
        this.assets = assets;
        this.localPath = localPath;
    }
}
