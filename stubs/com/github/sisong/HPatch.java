/*
 * Stand-in for HDiffPatch's Java binding com.github.sisong.HPatch (a native library that no
 * registry serves). It has its own simple diff format:
 * - file diff (patch): the diff file is the new file whole. patch(old, diff, out) writes the diff's
 *   bytes to out; the old file must exist unless its path is empty (a diff from nothing).
 * - folder diff (patchDir): the diff is a zip of the files that changed or were added, at their
 *   paths relative to the folder, plus optionally an entry "HPATCH-DELETED" listing, one per line,
 *   the relative paths of files that were removed. patchDir(oldDir, diff, outDir) writes the whole
 *   new folder to outDir: the old folder's files, less the deleted ones, with the zip's files over
 *   them.
 * Results are HDiffPatch's codes: 0 success, 1 bad arguments, 2 cannot open an input, 3 cannot
 * open the output, 4 diff not readable, 5 write error.
 */
package com.github.sisong;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class HPatch {
    public static final int SUCCESS = 0;
    public static final int OPTIONS_ERROR = 1;
    public static final int OPENREAD_ERROR = 2;
    public static final int OPENWRITE_ERROR = 3;
    public static final int DIFF_READ_ERROR = 4;
    public static final int WRITE_ERROR = 5;

    /** Name of the zip entry that lists deleted files in a folder diff. */
    public static final String DELETED_LIST = "HPATCH-DELETED";

    public static int patch(String oldFileName, String diffFileName, String outNewFileName) {
        if (oldFileName == null || diffFileName == null || outNewFileName == null) {
            return OPTIONS_ERROR;
        }
        if (!oldFileName.isEmpty() && !new File(oldFileName).isFile()) {
            return OPENREAD_ERROR;
        }
        File diff = new File(diffFileName);
        if (!diff.isFile()) {
            return OPENREAD_ERROR;
        }
        File out = new File(outNewFileName);
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(diff)) {
            return write(in, out);
        } catch (IOException e) {
            return OPENREAD_ERROR;
        }
    }

    public static int patchDir(String oldPath, String diffFileName, String outNewPath) {
        if (oldPath == null || diffFileName == null || outNewPath == null) {
            return OPTIONS_ERROR;
        }
        File oldDir = new File(oldPath);
        if (!oldPath.isEmpty() && !oldDir.isDirectory()) {
            return OPENREAD_ERROR;
        }
        File diff = new File(diffFileName);
        if (!diff.isFile()) {
            return OPENREAD_ERROR;
        }
        File outDir = new File(outNewPath);
        outDir.mkdirs();
        if (!outDir.isDirectory()) {
            return OPENWRITE_ERROR;
        }
        try (ZipFile zip = new ZipFile(diff)) {
            Set<String> deleted = new HashSet<>();
            ZipEntry list = zip.getEntry(DELETED_LIST);
            if (list != null) {
                try (BufferedReader reader = new BufferedReader(
                        new InputStreamReader(zip.getInputStream(list), StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().isEmpty()) {
                            deleted.add(line.trim());
                        }
                    }
                }
            }
            if (!oldPath.isEmpty()) {
                int r = copyTree(oldDir, outDir, "", deleted);
                if (r != SUCCESS) {
                    return r;
                }
            }
            for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
                if (entry.isDirectory() || entry.getName().equals(DELETED_LIST)) {
                    continue;
                }
                File target = new File(outDir, entry.getName());
                if (!target.getCanonicalPath().startsWith(outDir.getCanonicalPath() + File.separator)) {
                    return DIFF_READ_ERROR;
                }
                target.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry)) {
                    int r = write(in, target);
                    if (r != SUCCESS) {
                        return r;
                    }
                }
            }
            return SUCCESS;
        } catch (ZipException e) {
            return DIFF_READ_ERROR;
        } catch (IOException e) {
            return OPENREAD_ERROR;
        }
    }

    private static int copyTree(File from, File to, String relative, Set<String> deleted) {
        File[] children = from.listFiles();
        if (children == null) {
            return OPENREAD_ERROR;
        }
        for (File child : children) {
            String rel = relative.isEmpty() ? child.getName() : relative + "/" + child.getName();
            File target = new File(to, child.getName());
            if (child.isDirectory()) {
                target.mkdirs();
                int r = copyTree(child, target, rel, deleted);
                if (r != SUCCESS) {
                    return r;
                }
            } else if (!deleted.contains(rel)) {
                try (InputStream in = new FileInputStream(child)) {
                    int r = write(in, target);
                    if (r != SUCCESS) {
                        return r;
                    }
                } catch (IOException e) {
                    return OPENREAD_ERROR;
                }
            }
        }
        return SUCCESS;
    }

    private static int write(InputStream in, File out) {
        OutputStream os;
        try {
            os = new FileOutputStream(out);
        } catch (FileNotFoundException e) {
            return OPENWRITE_ERROR;
        }
        try (OutputStream o = os) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                o.write(buf, 0, n);
            }
            return SUCCESS;
        } catch (IOException e) {
            return WRITE_ERROR;
        }
    }
}
