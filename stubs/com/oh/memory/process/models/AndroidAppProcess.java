/*
 * Stand-in for the maker's process SDK (com.oh.memory.process.models): one running app process, read from
 * /proc/<pid>. Its name comes from cmdline, its user id from status; a process that does not run as an app
 * (a user id below 10000 or a name that is not a package) is refused.
 */
package com.oh.memory.process.models;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class AndroidAppProcess {

    public static final class NotAppProcessException extends Exception {
        public NotAppProcessException(int pid) {
            super("not an app process: " + pid);
        }
    }

    public final int pid;
    public final int uid;
    public final String name;

    public AndroidAppProcess(int pid) throws IOException, NotAppProcessException {
        this.pid = pid;
        File dir = new File("/proc", String.valueOf(pid));
        String cmdline = new String(Files.readAllBytes(new File(dir, "cmdline").toPath()), StandardCharsets.UTF_8);
        int end = cmdline.indexOf('\0');
        this.name = (end < 0 ? cmdline : cmdline.substring(0, end)).trim();
        int id = -1;
        for (String line : Files.readAllLines(new File(dir, "status").toPath(), StandardCharsets.UTF_8)) {
            if (line.startsWith("Uid:")) {
                id = Integer.parseInt(line.substring(4).trim().split("\\s+")[0]);
            }
        }
        this.uid = id;
        if (uid < 10000 || !name.matches("[A-Za-z][\\w]*(\\.[A-Za-z][\\w]*)+(:[\\w.]+)?")) {
            throw new NotAppProcessException(pid);
        }
    }

    // The package is the process name without its ":suffix".
    public String getPackageName() {
        int colon = name.indexOf(':');
        return colon < 0 ? name : name.substring(0, colon);
    }
}
