/*
 * Builds a list of AndroidAppProcess objects by scanning the directory whose path StringDecoder
 * returns, treating each subdirectory with a numeric name as a process id. Entries that are not
 * directories, have non-numeric names, or whose AndroidAppProcess constructor throws are skipped,
 * so the result holds only the ids that construction accepted.
 */
package nc.renaelcrepus.tna.cleaner;

import com.oh.memory.process.models.AndroidAppProcess;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AppProcessLister {

    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static void log(String content, Object... format) {
    }

    public static List<AndroidAppProcess> listProcesses() {
        List<AndroidAppProcess> processes = new ArrayList<>();
        File procDir = new File(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The result follows the order of listFiles, which guarantees no particular ordering.
        for (File procFile : procDir.listFiles()) {
            if (procFile.isDirectory()) { // We are only interested in directories
                int pid;
                try {
                    pid = Integer.parseInt(procFile.getName());
                } catch (NumberFormatException e) {
                    // Skip directories whose name is not a number
                    continue;
                }
                // Construction may reject the pid; both catch blocks below drop it and the loop
                // moves on to the next entry.
                try {
                    AndroidAppProcess process = new AndroidAppProcess(pid);
                    processes.add(process);
                } catch (AndroidAppProcess.NotAppProcessException e) {
                    // Skipped
                } catch (IOException e) {
                    // The decoded value is not used
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            }
        }
        return processes;
    }
}
