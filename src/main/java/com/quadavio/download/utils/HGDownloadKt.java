/*
 * Static helpers for a download module: cleaning a cache, deleting directories recursively,
 * listing files, formatting speed and progress text, hashing a file with MD5, adding up the
 * uncompressed size of zip archives, reporting the network type, moving files into target
 * directories and removing the query from a URL. clearCache builds on deleteDirectory and
 * deleteFile, which stop at the first deletion that fails. moveData and moveFile both finish in
 * moveFileCompat, which uses Files.move on API 26 and later and rename-or-copy before that, so the
 * paths they return depend on the API level. No state is shared, and only moveFile is
 * synchronized.
 */
package com.quadavio.download.utils;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.quadavio.download.contacts.HGUnzipParams;
import com.quadavio.eventlog.utils.LogHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class HGDownloadKt {
    /**
     * Returns true as soon as targetStateStatue equals one of the entries, and false for an empty
     * array: status {1, 3} with target 3 returns true on the second pass.
     */
    public static boolean checkState(int[] status, int targetStateStatue) {
        boolean result = false;
        for (int state : status) {
            result = targetStateStatue == state;
            if (result)
                break;
        }
        return result;
    }

    /**
     * Deletes every entry directly under rootDir except files named index.json and subdirectories
     * whose names appear in versionDir, which keep their contents. Deletion stops at the first
     * entry that fails, so later entries stay in place, and a missing or non-directory root does
     * nothing.
     */
    public static void clearCache(String rootDir, String[] versionDir) {
        if (!rootDir.endsWith(File.separator))
            rootDir = rootDir + File.separator;
        File dirFile = new File(rootDir);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return;
        }
        List<String> reserves = new ArrayList<>(Arrays.asList(versionDir));
        for (File file : dirFile.listFiles()) {
            if (file.isFile()) {
                if(file.getName().equals("index.json")){
                    continue;
                }
                if (!deleteFile(file.getAbsolutePath())) {
                    break;
                }
            } else if (file.isDirectory()) {
                if (reserves.contains(file.getName())) {
                    continue;
                }
                if (!deleteDirectory(file.getAbsolutePath())) {
                    break;
                }
            }
        }
    }

    /**
     * Deletes depth-first, removing the children before the directory itself, because File.delete
     * only removes empty directories. Returns false if dir is missing or not a directory, or if
     * any child fails; the remaining children and dir itself are then kept.
     */
    public static boolean deleteDirectory(String dir) {
        boolean flag = true;
        if (!dir.endsWith(File.separator)) {
            dir = dir + File.separator;
        }
        File dirFile = new File(dir);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        for (File file : dirFile.listFiles()) {
            if (file.isFile()) {
                flag = deleteFile(file.getAbsolutePath());
                if (!flag)
                    break;
            } else if (file.isDirectory()) {
                flag = deleteDirectory(file.getAbsolutePath());
                if (!flag)
                    break;
            }
        }
        if (!flag) {
            return false;
        }
        return dirFile.delete();
    }

    /**
     * Returns false when the path is missing or names a directory, so callers treat both cases as
     * a failed deletion.
     */
    private static boolean deleteFile(String path) {
        File file = new File(path);
        return file.exists() && file.isFile() && file.delete();
    }

    /**
     * Lists only the regular files directly inside path, as absolute paths, without descending
     * into subdirectories; a missing path gives an empty list rather than null.
     */
    public static List<String> getAllFiles(String path) {
        List<String> fileNames = new ArrayList<>();
        File dirFile = new File(path);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return fileNames;
        }
        File[] fileList = dirFile.listFiles();
        if (fileList != null) {
            for (File file : fileList) {
                if (file.isFile()) {
                    fileNames.add(file.getAbsolutePath());
                }
            }
        }
        return fileNames;
    }

    /**
     * Shows whole kilobytes, truncated, so 5000 gives 4KB/S. -1 maps to 0KB/S, while every other
     * value below 1024, zero and the other negatives included, shows 1KB/S.
     */
    public static String getDownLoadSpeed(long speed) {
        String downloadSpeedStr;
        if (speed / 1024 > 0) {
            downloadSpeedStr = speed / 1024 + "KB/S";
        } else if (speed == -1) {
            downloadSpeedStr = "0KB/S";
        } else {
            downloadSpeedStr = "1KB/S";
        }
        return downloadSpeedStr;
    }

    /**
     * Formats each value on its own, as whole MB once it reaches 1048576 and as whole KB below
     * that, both truncated: 1572864 and 10485760 give 1MB/10MB, and 500 gives 0KB.
     */
    public static String getDownloadProgress(long currentProgress, long downloadProgress) {
        String progress;
        if (currentProgress / 1024 / 1024 > 0) {
            progress = currentProgress / 1024 / 1024 + "MB";
        } else {
            progress = currentProgress / 1024 + "KB";
        }
        progress = progress + "/";
        if (downloadProgress / 1024 / 1024 > 0) {
            progress = progress + downloadProgress / 1024 / 1024 + "MB";
        } else {
            progress = progress + downloadProgress / 1024 + "KB";
        }
        return progress;
    }

    /**
     * Streams the file through an MD5 digest in 1024-byte chunks and returns 32 lower-case hex
     * digits, or null if the file can't be opened or read.
     */
    public static String getFileMD5(String path) {
        String md5 = null;

        try (InputStream is = new FileInputStream(path)) {

            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[1024];
            int count;

            while ((count = is.read(buffer)) != -1) {
                digest.update(buffer, 0, count);
            }

            byte[] dataBytes = digest.digest();
            StringBuilder hexStringBuffer = new StringBuilder();
            for (byte hexByte : dataBytes) {
                // OR-ing in 0xffffff00 makes toHexString always return eight digits, so
                // substring(6) keeps the last two along with any leading zero: byte 0x0A gives
                // ffffff0a, then 0a.
                hexStringBuffer.append(Integer.toHexString((hexByte & 0x000000ff) | 0xffffff00).substring(6));
            }
            md5 = hexStringBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5;
    }

    /**
     * Looks up the drawable by name in the app's own package at run time; Resources.getIdentifier
     * returns 0 when no such drawable exists.
     */
    public static int getSmallIconId(Context context) {
        String packageName = context.getPackageName();
        Resources r = context.getResources();
        return r.getIdentifier("hg_background_download_notification_icon", "drawable", packageName);
    }

    /**
     * Adds up the sizes that the entries report while the archive is streamed, reading through any
     * entry whose size is unknown to count its bytes. Missing archives
     * are skipped, and a read error keeps the sum reached so far.
     */
    public static Long getTotalDecompressSize(LinkedList<HGUnzipParams> params) {
        long dirSize = 0;
        for (HGUnzipParams param : params) {
            File file = new File(param.filePath);
            if (file.exists()) {
                try (ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(param.filePath))) {
                    ZipEntry zipEntry;
                    while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                        // getSize is -1 when the size isn't known in advance. Entries with a known
                        // size are not read at all, because getNextEntry skips their remaining
                        // data.
                        long entrySize = zipEntry.getSize();
                        if (entrySize < 0) {
                            entrySize = 0;
                            byte[] buffer = new byte[8192];
                            int read;
                            while ((read = zipInputStream.read(buffer)) != -1) {
                                entrySize += read;
                            }
                        }
                        dirSize += entrySize;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return dirSize;
    }

    /**
     * A char counts as non-ASCII when its value is above 0x7F. An empty string also returns true.
     */
    public static boolean hasNoASCII(String str) {
        boolean code = false;
        char[] chars = str.toCharArray();//char为UTF-16编码单元
        if (chars.length != 0) {
            for (char c : chars) {
                code = c > 0x7F;
                if (code) {
                    break;//发现非ASCII字符时直接跳出
                }
            }
        } else
            code = true;
        return code;
    }

    /**
     * 返回当前网络类型(Wi-Fi或移动数据),未连接时返回null
     */
    public static String isWifiConnected(Context context) {
        String connected = null;
        try {
            if (context != null) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // API 23 added getActiveNetwork with NetworkCapabilities. Older releases fall back
                // to checking the NetworkInfo type, which also requires isConnected. Other
                // transports, or an exception, leave the result null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    NetworkCapabilities c = cm.getNetworkCapabilities(cm.getActiveNetwork());
                    if (c != null) {
                        if (c.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                            connected = "Wi-Fi";
                        } else if (c.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                            connected = "Mobile data";
                        }
                    }
                } else {
                    NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnected()) {
                        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            connected = "Wi-Fi";
                        } else if (networkInfo.getType() == ConnectivityManager
                                .TYPE_MOBILE) {
                            connected = "Mobile data";
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogHelper.Log(0, e.toString());
        }
        return connected;
    }

    /**
     * Moves srcFile into destFile. A directory's contents are moved recursively and its
     * subdirectories are mirrored, while a single file is moved on its own. Returns the paths
     * reported by moveFileCompat for the moved files, and null only when an argument is null.
     * Throws IllegalArgumentException when destFile exists but isn't a directory.
     */
    public static List<String> moveData(File srcFile, File destFile, boolean isOverlay) {
        if (srcFile == null || destFile == null) {
            return null;
        }
        String srcPath;
        String[] tempList;
        if (!destFile.exists()) {
            destFile.mkdirs();
        } else {
            if (!destFile.isDirectory()) {
                throw new IllegalArgumentException("target must is directory!!!");
            }
        }
        List<String> newFiles = null;
        if (srcFile.isDirectory()) {
            srcPath = srcFile.getPath();
            tempList = srcFile.list();
        } else {
            // A single file is treated as a one-entry listing of its parent, so the loop below
            // handles both cases.
            srcPath = srcFile.getParent();
            tempList = new String[]{srcFile.getName()};
        }
        String fileName, destPath = destFile
                .getPath();
        newFiles = new ArrayList<>();
        for (String name : tempList) {
            File src = new File(srcPath + File.separator + name);
            File dest = new File(destPath + File.separator + name);
            if (src.isDirectory()) {
                // The recursive call creates the matching subdirectory under dest and returns a
                // non-null list, since both of its arguments are non-null.
                List<String> childFiles = moveData(src, dest, isOverlay);
                if (!childFiles.isEmpty()) {
                    newFiles.addAll(childFiles);
                }
            } else {
                // When isOverlay is true, an existing target leaves the source file where it is
                // and adds nothing to the result.
                if (dest.exists()) {
                    if (!isOverlay) {
                        int index = 1;
                        File destTemp;
                        while (true) {
                            // Only the first two dot-separated parts are kept. With log.txt and
                            // log(1).txt both taken, the loop tries log(1).txt and then settles on
                            // log(2).txt; a.tar.gz becomes a(1).tar, and data, which has no dot,
                            // becomes data(1).
                            String[] temp = name.split("\\.");
                            fileName = temp[0] + "(" + index + ")";
                            if (temp.length > 1) {
                                fileName += "." + temp[1];
                            }
                            destTemp = new File(destFile, fileName);
                            if (!destTemp.exists()) {
                                break;
                            }
                            index++;
                        }
                        fileName = moveFileCompat(src, destTemp);
                        if (fileName != null && fileName.length() != 0) {
                            newFiles.add(fileName);
                        }
                    }
                } else {
                    fileName = moveFileCompat(src, dest);
                    if (fileName != null && fileName.length() != 0) {
                        newFiles.add(fileName);
                    }
                }
            }
        }
        // Removes the source directory only after every entry has been moved out of it; a
        // single-file source is never deleted here.
        if (srcFile.isDirectory() && (srcFile.list() == null || srcFile.list().length == 0)) {
            srcFile.delete();
        }
        return newFiles;
    }

    /**
     * Synchronized on the class, so concurrent calls can't interleave the rename and move steps.
     * The last segment of relativePath is the final file name and the earlier segments form the
     * subdirectory under targetDir: targetDir /out/ with /a/b/c.zip moves the file to
     * /out/a/b/c.zip.
     */
    public static synchronized boolean moveFile(File file, String targetDir, String relativePath) {
        if (targetDir.endsWith("/")) {
            targetDir = targetDir.substring(0, targetDir.length() - 1);
        }
        StringBuilder relativePathBuilder;
        if (relativePath.startsWith("/")) {
            relativePathBuilder = new StringBuilder(relativePath.substring(1));
        } else {
            relativePathBuilder = new StringBuilder(relativePath);
        }
        String[] splitPath = relativePathBuilder.toString().split("/");
        String name;
        StringBuilder path;
        if (splitPath.length > 1) {
            path = new StringBuilder();
            name = splitPath[splitPath.length - 1];
            for (int i = 0; i < splitPath.length - 1; i++) {
                path.append("/").append(splitPath[i]);
            }
        } else {
            name = relativePathBuilder.toString();
            path = new StringBuilder();
        }
        // The file is first renamed to its final name inside its current directory. If creating
        // the directory or the move then fails, it stays there under the new name.
        boolean flag = file.renameTo(new File(file.getParent() + "/" + name));
        if (!flag)
            return false;
        File sourceFile = new File(file.getParent() + "/" + name);
        File targetDirFile = new File(targetDir + "/" + path);
        if (!targetDirFile.exists()) {
            if (!targetDirFile.mkdirs()) {
                return false;
            }
        }
        return moveFileCompat(sourceFile, new File(targetDir + "/" + path + "/" + name)) != null;
    }

    /**
     * Returns null on failure. On API 26 and later, Files.move runs without REPLACE_EXISTING, so
     * an existing dest makes it fail, and on success the full dest path is returned. Older
     * releases replace dest and return only its file name.
     */
    private static String moveFileCompat(File src, File dest) {
        String newPath = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                Files.move(src.toPath(), dest.toPath());
                newPath = dest.getPath();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            if (dest.exists()) {
                if (!dest.delete()) {
                    return null;
                }
            }
            // renameTo can fail, for example across file systems. The fallback copies the bytes
            // and then deletes the source, and it returns null if that deletion fails even though
            // the copy exists.
            boolean success = src.renameTo(dest);
            if (success) {
                newPath = dest.getName();
            } else {
                try (InputStream is = new FileInputStream(src);
                     OutputStream os = new FileOutputStream(dest)) {

                    byte[] bytes = new byte[1024];
                    int len;
                    while ((len = is.read(bytes)) != -1) {
                        os.write(bytes, 0, len);
                    }
                    is.close();
                    os.flush();
                    os.close();
                    success = true;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    success = false;
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                    success = false;
                }
                if (success) {
                    success = src.delete();
                    if (success) {
                        newPath = dest.getName();
                    }
                }
            }
        }
        return newPath;
    }

    public static String urlWithOutQuery(String packageUrl){
        try {
            URI uri = null;
            if(TextUtils.isEmpty(packageUrl)){
                packageUrl = "";
            } else {
                uri = new URI(packageUrl);
                uri = new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), null, uri.getFragment());
                packageUrl = uri.toString();
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return packageUrl;
    }
}
