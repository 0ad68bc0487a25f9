package nc.renaelcrepus.tna.cleaner;

/** The second process's image loader, set up when that process starts; it holds nothing of its own here. */
public final class ImageLoaderHolder {
    public static final ImageLoaderHolder INSTANCE = new ImageLoaderHolder();

    private ImageLoaderHolder() {
    }
}
