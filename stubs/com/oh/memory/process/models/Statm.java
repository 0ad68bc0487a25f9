/*
 * Stand-in for the maker's process SDK (com.oh.memory.process.models): the fields of a /proc/<pid>/statm
 * file (sizes in pages: total, resident, shared, text, lib, data, dirty).
 */
package com.oh.memory.process.models;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class Statm {

    public final String[] fields;

    public Statm(String path) throws IOException {
        this.fields = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8).trim().split("\\s+");
    }
}
