/*
 * Runs as a single pool task that turns one downloaded file into its installed form and reports
 * the outcome through HGOnUnZipThreadResultListener. run calls unZipFile, maps the result code to
 * onFinish or to Failed with the errorCode field, and then counts down the shared CountDownLatch.
 * unZipFile skips files whose URL is already listed in decompressedFileList. Otherwise it streams
 * a zip archive into decompressPath, applies an HPatch diff to a file or folder, or moves the file
 * under decompressPath at subPath. moveFile and moveFileCompat perform those moves, using
 * Files.move on newer Android and falling back to renameTo or a byte copy on older versions.
 */
package com.quadavio.download;

import android.os.Build;
import android.system.ErrnoException;
import android.system.OsConstants;

import com.github.sisong.HPatch;
import com.quadavio.download.contacts.EventLogManager;
import com.quadavio.download.contacts.HGDownloadConst;
import com.quadavio.download.contacts.HGUnzipParams;
import com.quadavio.download.utils.HGDownloadKt;
import com.quadavio.eventlog.utils.LogHelper;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;

import net.lingala.zip4j.io.inputstream.ZipInputStream;
import net.lingala.zip4j.model.LocalFileHeader;

import org.json.JSONObject;

public class HGUnzipFile implements Runnable {
    private static final int RawEndOffset = 22; // length of EOCD with zero comment length
    private static final byte[] endOfDir = new byte[]{0x50, 0x4b, 0x05, 0x06};
    private static final int endOfDirLength = 4;
    private final String decompressPath;
    private final String downloadPath;
    /**
     * Passed back with failures; it also names the scratch folder for folder patches and is the id
     * recorded in PatchFailedSaver.
     */
    private int fileId;
    private String filePath;
    /**
     * Stays 0 until unZipFile hits a failure. The values set there are 300 (not a zip), 302 (I/O
     * error), 303 (ENOSPC), 305 (move failed) and 308 (single-file patch failed).
     */
    private int errorCode = 0;
    private HGOnUnZipThreadResultListener listener;
    private String url;
    private long size = 0;
    /**
     * Keys are URLs of files already handled; they are compared with their query strings stripped.
     */
    private JSONObject decompressedFileList;
    private boolean needCompress;
    private CountDownLatch countDownLatch;
    private String versionId;
    private String subPath;
    private int state = TYPE_SUCCESS;
    private static final int TYPE_SUCCESS = 0;
    private static final int TYPE_FAILED = 1;
    private static final int TYPE_NOT_EXIST = 2;
    private boolean isFolder;

    private HGUnzipParams hgUnzipParams;
    /**
     * Path of the old file for a single-file patch; it is used as given when isFullPath is set,
     * and otherwise joined onto decompressPath.
     */
    private String base;

    public HGUnzipFile(String versionId, String downloadPath, CountDownLatch countDownLatch, HGUnzipParams unzipParams, HGOnUnZipThreadResultListener listener, String decompressPath, JSONObject decompressedFileList, boolean needCompress, boolean isFolder) {
        this.listener = listener;
        this.countDownLatch = countDownLatch;
        this.decompressPath = decompressPath;
        this.decompressedFileList = decompressedFileList;
        this.needCompress = needCompress;
        this.url = unzipParams.downloadUrl;
        this.fileId = unzipParams.fileId;
        this.filePath = unzipParams.filePath;
        this.size = unzipParams.fileSize;
        this.versionId = versionId;
        this.subPath = unzipParams.subPath;
        this.isFolder = isFolder;
        this.downloadPath = downloadPath;
        this.hgUnzipParams = unzipParams;
        this.base = unzipParams.base;
    }

    /**
     * Matches only a 4-byte array equal to endOfDir byte by byte; any other length gives false.
     */
    private boolean isEndOfDir(byte[] bytes) {
        boolean result = false;
        if (bytes.length == endOfDirLength) {
            result = true;
            for (int i = 0; i < bytes.length; i++) {
                if (bytes[i] != endOfDir[i]) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Accepts a file as a zip only when the four bytes at its length minus RawEndOffset equal
     * endOfDir, so an archive with a non-empty trailing comment fails. For example, a 1000-byte
     * file is checked at offset 978. Missing files, directories and files of 26 bytes or less are
     * rejected without being read.
     */
    private boolean isZipFile(File zipArchive) throws IOException {
        boolean result = false;
        if (zipArchive.exists() && zipArchive.isFile()) {
            if (zipArchive.length() > (RawEndOffset + endOfDirLength)) {
                long startOfRawEnd = zipArchive.length() - RawEndOffset;
                RandomAccessFile _randomAccessFile = new RandomAccessFile(zipArchive, "rw");
                _randomAccessFile.seek(startOfRawEnd);
                byte[] buffer = new byte[endOfDirLength];
                _randomAccessFile.read(buffer);
                _randomAccessFile.close();
                result = isEndOfDir(buffer);
            }
        }
        return result;
    }

    /**
     * Renames srcFile in place to the last segment of subPath, creates that path's parent folders
     * under destPath, and then moves the file there. Example: destPath "/a/b/" with subPath
     * "/x/y/z.dat" gives filename z.dat, filePath "/x/y" and a target of /a/b/x/y/z.dat. A
     * one-segment subPath leaves filePath empty, so the file lands directly under destPath. Being
     * static synchronized, concurrent tasks run their moves one at a time.
     */
    public synchronized static boolean moveFile(File srcFile, String destPath, String subPath) {
        String destPath2;
        if (destPath.endsWith("/")) {
            destPath2 = destPath.substring(0, destPath.length() - 1);
        } else {
            destPath2 = destPath;
        }
        StringBuilder destPath2Builder;
        if (subPath.startsWith("/")) {
            destPath2Builder = new StringBuilder(subPath.substring(1));
        } else {
            destPath2Builder = new StringBuilder(subPath);
        }
        String[] subPaths = destPath2Builder.toString().split("/");
        String filename;
        StringBuilder filePath = new StringBuilder();
        if (subPaths.length > 1) {
            filename = subPaths[subPaths.length - 1];
            for (int i = 0; i < subPaths.length - 1; i++) {
                filePath.append("/").append(subPaths[i]);
            }
        } else {
            filename = destPath2Builder.toString();
        }
        boolean result = true;
        // If this rename succeeds but a later step fails, the source stays renamed to filename in
        // its original folder.
        if (!srcFile.renameTo(new File(srcFile.getParent() + "/" + filename))) {
            return false;
        } else {
            srcFile = new File(srcFile.getParent() + "/" + filename);
            File dirs = new File(destPath2 + "/" + filePath);
            if (!dirs.exists() && !dirs.mkdirs()) {
                return false;
            } else {
                String _filename = moveFileCompat(srcFile, new File(destPath2 + "/" + filePath + "/" + filename)); // move for different platform
                if (_filename == null) {
                    result = false;
                }
                return result;
            }
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Returns a non-null string on success and null on failure, and callers only test for null.
     * Any existing destination is deleted first, which Files.move needs because without options it
     * refuses to overwrite. Below API 26 it tries renameTo, then copies in 1 KB chunks and deletes
     * the source, returning null if the copy throws or the source cannot be deleted.
     */
    private static String moveFileCompat(File srcFile, File destFile) {
        String result = null;
        if (destFile.exists()) {
            //noinspection ResultOfMethodCallIgnored
            destFile.delete();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                Files.move(srcFile.toPath(), destFile.toPath());
                result = destFile.getPath();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // The destination was already deleted above, so this check fails only if that deletion
            // did not succeed and this retry also fails.
            if (!destFile.exists() || destFile.delete()) {
                if (srcFile.renameTo(destFile)) {
                    result = destFile.getName();
                } else {
                    boolean success = true;
                    try (FileInputStream srcFileIn = new FileInputStream(srcFile);
                         FileOutputStream dstFileOut = new FileOutputStream(destFile)) {
                        byte[] b = new byte[1024];
                        int count;
                        while ((count = srcFileIn.read(b)) != -1) {
                            dstFileOut.write(b, 0, count);
                        }
                        srcFileIn.close();
                        dstFileOut.flush();
                        dstFileOut.close();
                    } catch (FileNotFoundException e) {
                        success = false;
                        e.printStackTrace();
                    } catch (IOException e) {
                        success = false;
                        e.printStackTrace();
                    }
                    if (success) {
                        if (srcFile.delete()) {
                            result = destFile.getName();
                        }
                    }
                }
            }
        }
        return result;
    }


    /**
     * Returns TYPE_SUCCESS or TYPE_FAILED. Every failure sets errorCode except an interruption
     * during extraction, which leaves errorCode as it was.
     */
    private int unZipFile(String filePath, String decompressPath, long fileSize) throws IOException {
        int result = TYPE_SUCCESS;
        Iterator<String> _iterator = decompressedFileList.keys();
        boolean isDecompressed = false;
        while (_iterator.hasNext()) {
            String key = _iterator.next();
            // Already handled files are matched by URL without the query, so the same file fetched
            // with a different query string is still skipped and reported as fully done.
            if (HGDownloadKt.urlWithOutQuery(key).equals(HGDownloadKt.urlWithOutQuery(url))) {
                isDecompressed = true;
                break;
            }
        }
        if (isDecompressed) {
            listener.onProgressChange(url, size);
            return result;
        }
        if (needCompress) {
            File _zipFile = new File(filePath);
            FileInputStream fi = null;
            ZipInputStream zi = null;
            try {
                // A file that fails the zip check is deleted and reported as error 300.
                if (!isZipFile(_zipFile)) {
                    //noinspection ResultOfMethodCallIgnored
                    new File(filePath).delete();
                    errorCode = 300;
                    return TYPE_FAILED;
                }
                fi = new FileInputStream(filePath);
                zi = new ZipInputStream(fi);
                LocalFileHeader entry;
                byte[] buffer = new byte[1024 * 1024];
                long _bytesReaded = 0;
                String _basePath = new File(decompressPath).getCanonicalPath();
                while ((entry = zi.getNextEntry()) != null) {
                    String _entryPath = new File(decompressPath + "/" + entry.getFileName()).getCanonicalPath();
                    // Canonical paths resolve ".." segments, and an entry is accepted only if it
                    // resolves to the target folder itself or somewhere beneath it. For example,
                    // with decompressPath /d, the entry "../x" resolves to /x and raises an
                    // IOException, which the catch below reports as 302.
                    if (!_entryPath.equals(_basePath) && !_entryPath.startsWith(_basePath + File.separator)) {
                        throw new IOException("Zip entry is outside of the target dir: " + entry.getFileName());
                    }
                    if (entry.isDirectory()) {
                        //noinspection ResultOfMethodCallIgnored
                        new File(_entryPath).mkdirs();
                        continue;
                    }
                    String[] fileFullName = entry.getFileName().split("/");
                    String _decompressPath = decompressPath;
                    // Creates each parent folder of the entry one level at a time, because mkdir
                    // does not create missing parents and zip archives need not include directory
                    // entries.
                    for (int i = 0; i < fileFullName.length - 1; i++) {
                        _decompressPath = _decompressPath + "/" + fileFullName[i];
                        File dirs = new File(_decompressPath);
                        if (!dirs.exists()) {
                            //noinspection ResultOfMethodCallIgnored
                            dirs.mkdir();
                        }
                    }
                    // Progress is the running sum of compressed entry sizes and is reported after
                    // each entry has been written.
                    _bytesReaded += entry.getCompressedSize();
                    try (FileOutputStream fo = new FileOutputStream(decompressPath + "/" + (entry.getFileName()))) {
                        int len;
                        // Reads until -1 and checks the interrupt flag after every buffer;
                        // Thread.interrupted also clears that flag. On interruption the task stops
                        // in the middle of the file, and the output stream is still closed by
                        // try-with-resources.
                        if ((len = zi.read(buffer)) != -1) {
                            do {
                                fo.write(buffer, 0, len);
                                len = zi.read(buffer);
                                if (Thread.interrupted()) {
                                    return TYPE_FAILED;
                                }
                            } while (len != -1);
                        }
                    }
                    listener.onProgressChange(url, _bytesReaded);
                }
                fi.close();
                zi.close();
            } catch (IOException e) {
                LogHelper.Log(1, "File" + filePath);
                e.printStackTrace();
                // Stores this exception only if no earlier one has been saved.
                if (HGDownloadConst.ExceptionSaver.getExceptionTrack().equals("")) {
                    HGDownloadConst.ExceptionSaver.setExceptionTrack(e.toString(), "");
                }
                File _file = new File(filePath);
                errorCode = 302;
                // The error is 302 by default and 303 when the cause is an ErrnoException with
                // ENOSPC. The archive is deleted only when the cause is not an ErrnoException, or
                // when running below API 21, so a download that failed on a full disk is kept.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && e.getCause() instanceof ErrnoException) {
                    if (((ErrnoException) e.getCause()).errno == OsConstants.ENOSPC) {
                        errorCode = 303;
                    }
                } else {
                    //noinspection ResultOfMethodCallIgnored
                    _file.delete();
                }
                result = TYPE_FAILED;
                return result;
            } finally {
                // Closing again here covers the early returns; closeQuietly swallows any
                // IOException from the close.
                closeQuietly(zi);
                closeQuietly(fi);
            }
            // Once all entries succeed, progress jumps to the full fileSize and the archive is
            // deleted.
            listener.onProgressChange(url, fileSize);
            File file = new File(filePath);
            if (file.exists()) {
                //noinspection ResultOfMethodCallIgnored
                file.delete();
            }
        } else {
            // The file is not an archive: folder tasks either patch or move, and plain files are
            // moved to subPath.
            if (isFolder) {
                if (hgUnzipParams.isUpdate) {
                    if (hgUnzipParams.isUsePatch) {
                        // Patched output is written under downloadPath/versionId/patch and then
                        // moved into place; the diff at filePath is deleted only after that move
                        // succeeds.
                        File patchPath = new File(downloadPath + "/" + versionId + "/patch");
                        if (!patchPath.exists()) {
                            //noinspection ResultOfMethodCallIgnored
                            patchPath.mkdirs();
                        }
                        File originFile = new File(filePath);
                        String fileName = originFile.getName();
                        // HPatch.patch takes the old file, the diff and the output path, and a
                        // return of 0 is treated as success.
                        int error = HPatch.patch(hgUnzipParams.isFullPath ? base : decompressPath + "/" + base, filePath, downloadPath + "/" + versionId + "/patch/" + fileName);
                        if (error == 0) {
                            File targetFile = new File(downloadPath + "/" + versionId + "/patch/" + fileName);
                            if (moveFile(targetFile, decompressPath, subPath)) {
                                //noinspection ResultOfMethodCallIgnored
                                originFile.delete();
                                listener.onProgressChange(url, fileSize);
                            } else {
                                errorCode = 305;
                                result = TYPE_FAILED;
                            }
                        } else {
                            // A failed single-file patch is logged as patch_fail, its fileId is
                            // added to PatchFailedSaver, and errorCode 308 is returned.
                            HashMap<String, Object> parameters = new HashMap<>();
                            parameters.put("msg", "");
                            parameters.put("code", error);
                            parameters.put("file_id", fileId);
                            EventLogManager.getInstance().track("patch_fail", parameters);

                            HGDownloadConst.PatchFailedSaver.addId(fileId);
                            errorCode = 308;
                            result = TYPE_FAILED;
                        }
                    } else {
                        File targetFile = new File(filePath);
                        if (moveFile(targetFile, decompressPath, subPath)) {
                            listener.onProgressChange(url, fileSize);
                        } else {
                            errorCode = 305;
                            result = TYPE_FAILED;
                        }
                    }
                } else {
                    // Folder without update: patchDir applies the diff at filePath to the folder
                    // at decompressPath/subPath and writes into a scratch folder named by fileId.
                    // Only the regular files at that folder's top level are then moved, one by
                    // one, to subPath/name.
                    File patchPath = new File(downloadPath + "/" + versionId + "/patch/" + fileId);
                    if (!patchPath.exists()) {
                        //noinspection ResultOfMethodCallIgnored
                        patchPath.mkdirs();
                    }
                    int error = HPatch.patchDir(decompressPath + "/" + subPath, filePath, downloadPath + "/" + versionId + "/patch/" + fileId);
                    if (error == 0) {
                        File[] patchFiles = patchPath.listFiles();
                        if (patchFiles != null) {
                            boolean moveSuccess = true;
                            for (File file : patchFiles) {
                                if (file.isFile()) {
                                    String _filename = file.getName();
                                    moveSuccess = moveFile(file, decompressPath, subPath + "/" + _filename);
                                }
                                // Stops at the first failed move; files moved earlier stay where
                                // they are, and the diff is kept.
                                if (!moveSuccess) break;
                            }
                            if (moveSuccess) {
                                //noinspection ResultOfMethodCallIgnored
                                new File(filePath).delete();
                                listener.onProgressChange(url, fileSize);
                            } else {
                                errorCode = 305;
                                result = TYPE_FAILED;
                            }
                        } else {
                            // If the scratch folder cannot be listed, the step still counts as
                            // done and the diff is not deleted.
                            listener.onProgressChange(url, fileSize);
                        }
                    } else {
                        // A failed folder patch is logged as folder_patch_fail and recorded in
                        // PatchFailedSaver, but unlike the single-file case it still reports full
                        // progress and returns TYPE_SUCCESS.
                        HashMap<String, Object> parameters = new HashMap<>();
                        parameters.put("msg", "");
                        parameters.put("code", error);
                        parameters.put("folder_id", fileId);
                        EventLogManager.getInstance().track("folder_patch_fail", parameters);
                        HGDownloadConst.PatchFailedSaver.addId(fileId);
                        listener.onProgressChange(url, fileSize);
                    }
                }
            } else {
                File targetFile = new File(filePath);
                if (moveFile(targetFile, decompressPath, subPath)) {
                    listener.onProgressChange(url, fileSize);
                } else {
                    errorCode = 305;
                    result = TYPE_FAILED;
                }
            }
        }
        return result;
    }

    @Override
    public void run() {
        // Only IOException is caught, and it is mapped to 302. countDown comes after the listener
        // call, so anything waiting on the latch sees this task as finished only once its result
        // has been reported.
        try {
            int result = unZipFile(filePath, decompressPath, size);
            switch (result) {
                case TYPE_SUCCESS:
                    listener.onFinish(url, size, filePath);
                    break;
                case TYPE_FAILED:
                    listener.Failed(url, errorCode, fileId);
                    break;
                case TYPE_NOT_EXIST:
                    listener.onFinishButFailed(url, size, filePath);
                    break;
            }

        } catch (IOException e) {
            errorCode = 302;
            listener.Failed(url, errorCode, fileId);
        }
        countDownLatch.countDown();
    }
}
