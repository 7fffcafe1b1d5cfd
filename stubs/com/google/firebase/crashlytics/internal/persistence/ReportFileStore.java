/*
 * Stand-in for Crashlytics' report file store: one directory of report files, whose first line
 * holds the report format version they were written with.
 */
package com.google.firebase.crashlytics.internal.persistence;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public final class ReportFileStore {
    public final File directory;
    public final VersionSource b;

    public interface VersionSource {
        /** The format version reports are written with now. */
        int a();
    }

    public ReportFileStore(File directory, VersionSource version) {
        this.directory = directory;
        this.b = version;
    }

    /** The report files, by name. */
    public ArrayList<File> h() {
        File[] files = this.directory.listFiles();
        ArrayList<File> list = files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
        list.sort(null);
        return list;
    }

    /** The format version of a report file, or -1 when it has none (a directory counts as none when skipDirectories). */
    public static int readVersion(File file, boolean skipDirectories) {
        if (file.isDirectory() && skipDirectories) {
            return -1;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line = reader.readLine();
            return line == null ? -1 : Integer.parseInt(line.trim());
        } catch (IOException | NumberFormatException e) {
            return -1;
        }
    }

    /** Deletes the file or the directory with all it holds. */
    public static void recursiveDelete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                recursiveDelete(child);
            }
        }
        file.delete();
    }
}
