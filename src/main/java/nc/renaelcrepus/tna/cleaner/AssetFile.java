/*
 * Represents a file reached through the Android AssetManager or a local directory, changing the
 * base file's lookups per FileHandle.Type. Internal paths are measured and opened through the
 * AssetManager, Local paths are anchored at ConfigReader2.assetLoader.localPath, and other types
 * fall back to AbstractFile. resolve and getParent return new AssetFile objects sharing the same
 * AssetManager and type.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AssetFile extends AbstractFile {
    public final AssetManager assets;

    public AssetFile(AssetManager assets, File file, FileHandle.Type type) {
        super(file, type);
        this.assets = assets;
    }

    /**
     * Backslashes become forward slashes, the separator asset paths use.
     */
    public AssetFile(AssetManager assets, String path, FileHandle.Type type) {
        super(path.replace('\\', '/'), type);
        this.assets = assets;
    }

    @Override
    public File getFile() {
        if (this.type == FileHandle.Type.Local) {
            return new File(ConfigReader2.assetLoader.localPath, this.file.getPath());
        }

        return super.getFile();
    }

    @Override
    public long getLength() {
        if (this.type == FileHandle.Type.Internal) {
            AssetFileDescriptor fd = null;
            try {
                // openFd throws IOException for assets stored compressed. The catch then falls
                // back to the base length, and finally closes any descriptor, ignoring close
                // errors.
                fd = this.assets.openFd(this.file.getPath());
                long len = fd.getLength();
                return len;
            } catch (IOException e) {
                long l = super.getLength();
                return l;
            } finally {
                if (fd != null) {
                    try {
                        fd.close();
                    } catch (IOException badMethod) {
                    }
                }
            }
        } else {

            return super.getLength();
        }
    }

    @Override
    public AbstractFile resolve(String path) {
        path = path.replace('\\', '/');
        // An empty path marks the root, and new File(new File(""), path) would add a leading
        // slash. So "img/a.png" is used alone here, while under "data" it becomes
        // "data/img/a.png".
        if (this.file.getPath().length() == 0) {
            return new AssetFile(this.assets, new File(path), this.type);
        } else {
            return new AssetFile(this.assets, new File(this.file, path), this.type);
        }
    }

    @Override
    public InputStream openInputStream() {
        if (this.type == FileHandle.Type.Internal) {
            try {
                InputStream is = this.assets.open(this.file.getPath());
                return is;
            } catch (IOException ex) {
                throw new NestedIteratorException(StringUtils2.newBuilder("Error reading file: ").append(this.file).append(" (").append(this.type).append(")").toString(), ex);
            }
        } else {
            return super.openInputStream();
        }
    }

    @Override
    public AbstractFile getParent() {
        File parent = this.file.getParentFile();
        // A top-level entry such as "a.txt" has no parent, so Absolute paths climb to "/" and the
        // rest to the empty root.
        if (parent == null) {
            if (this.type == FileHandle.Type.Absolute) {
                parent = new File("/");
            } else {
                parent = new File("");
            }
        }
        return new AssetFile(this.assets, parent, this.type);
    }
}
