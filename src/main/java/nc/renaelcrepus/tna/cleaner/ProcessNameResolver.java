/*
 * Finds the current process name and caches it in a static field, so only the first call does the
 * lookup. From API level 28 it asks Application.getProcessName. Below that it reads a file up to
 * the first zero byte or the end of data, at most 256 bytes, and decodes them as UTF-8. If nothing
 * is read or reading throws, the cache is set to an empty string and that is returned.
 */
package nc.renaelcrepus.tna.cleaner;

import android.app.Application;
import android.os.Build;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class ProcessNameResolver {
    /**
     * Null until the first lookup. Afterwards it holds the result, even an empty one, so a failed
     * lookup is not retried.
     */
    public static String cachedProcessName;

    public static String getProcessName() {
        String str = cachedProcessName;
        if (str != null) {
            return str;
        }
        if (Build.VERSION.SDK_INT >= 28) {
            cachedProcessName = Application.getProcessName();
        } else {
            // Older releases read the name from a file, byte by byte up to the first zero
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(StringDecoder.decode(new byte[]{}, new byte[]{}));
                byte[] buffer = new byte[256];
                int i = 0;
                while (true) {
                    int read = fileInputStream.read();
                    // read() returns -1 at the end of the stream, and a zero byte also ends the
                    // name. The size check caps the name at the buffer, so a 300-byte name keeps
                    // only its first 256 bytes.
                    if (read <= 0 || i >= 256) {
                        break;
                    }
                    buffer[i] = (byte) read;
                    i++;
                }
                if (i > 0) {
                    String name = new String(buffer, 0, i, StandardCharsets.UTF_8);
                    cachedProcessName = name;
                    try {
                        fileInputStream.close();
                        return name;
                    } catch (IOException e) {
                        e.printStackTrace();
                        return name;
                    }
                } else {
                    try {
                        fileInputStream.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            } catch (Throwable th) {
                try {
                    th.printStackTrace();
                } catch (Throwable th2) {
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (IOException e4) {
                            e4.printStackTrace();
                        }
                    }
                    throw th2;
                }
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                }
            }
            // Reached when no bytes were read or reading threw.
            cachedProcessName = "";
        }
        return cachedProcessName;
    }
}
