package nc.renaelcrepus.tna.cleaner;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** A file named by a path and the kind of root it is under; {@link AssetFile} reads the app's assets. */
public class AbstractFile {
    public final File file;
    public final FileHandle.Type type;

    public AbstractFile(File file, FileHandle.Type type) {
        this.file = file;
        this.type = type;
    }

    public AbstractFile(String path, FileHandle.Type type) {
        this(new File(path), type);
    }

    public File getFile() {
        return file;
    }

    public long getLength() {
        return getFile().length();
    }

    public AbstractFile resolve(String path) {
        return new AbstractFile(new File(file, path), type);
    }

    public InputStream openInputStream() {
        try {
            return new FileInputStream(getFile());
        } catch (IOException e) {
            throw new NestedIteratorException("Error reading file: " + file + " (" + type + ")", e);
        }
    }

    public AbstractFile getParent() {
        File parent = file.getParentFile();
        return new AbstractFile(parent != null ? parent : new File(""), type);
    }
}
