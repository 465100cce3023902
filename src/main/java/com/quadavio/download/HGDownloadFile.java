/*
 * Fetches one file for a batch of parallel workers. It first tries to download a binary patch and
 * rebuild the target from a base file under rootPath. If that does not succeed, it falls back to a
 * resumable full download into a ".downloading" file, which is renamed to the final name once
 * complete. run drives both phases with bounded retries, turns HTTP statuses and exceptions into
 * integer result codes, and reports either onFinish with unpack parameters or Failed to the
 * listener. Both request paths write body chunks while holding a permit from the shared Semaphore,
 * report progress after each write, and compare the finished size with totalSize.
 */
package com.quadavio.download;

import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.system.ErrnoException;
import android.system.OsConstants;
import android.text.TextUtils;

import com.github.sisong.HPatch;
import com.quadavio.download.contacts.EventLogManager;
import com.quadavio.download.contacts.HGDownloadConst;
import com.quadavio.download.contacts.HGDownloadParams;
import com.quadavio.download.contacts.HGUnzipParams;
import com.quadavio.download.utils.HGDownloadKt;
import com.quadavio.eventlog.utils.LogHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.RandomAccessFile;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http2.StreamResetException;

import static java.lang.System.currentTimeMillis;

/**
 * Runnable for a single file; each instance counts the shared latch down at the end of run, so a
 * coordinating thread can await all workers.
 */
public class HGDownloadFile implements Runnable {
    /**
     * Shared with the other workers of the batch; counted down as the last step of run.
     */
    private final CountDownLatch countDownLatch;
    private final HGDownloadParams hgDownloadParams;
    private final HGOnThreadResultListener listener;
    private final String  downloadPath;
    private final String  unzipPath;
    private final OkHttpClient okHttpClient;
    /**
     * Shared permit pool; a permit is taken only around each chunk write and its progress
     * callback, and the holdsPermit locals track it so exception paths can release it.
     */
    private final Semaphore semaphore;
    private final Context context;
    /**
     * Keyed by the download URL without its query string; a non-null entry makes requestPatch skip
     * the patch, makes request skip the network, and disables the final size check.
     */
    private final HashMap<String, Long> decompressedFileList;
    private final HGDownloadUtil hgDownloadUtil;
    private final boolean usePatch;
    /**
     * Resolved address of the download host, stored with the exception track for diagnostics; it
     * stays empty if resolution fails.
     */
    private String ipHost = "";
    /**
     * Set whenever an interrupt is observed; run then stops retrying and skips the full-download
     * phase.
     */
    private boolean hasInterrupted = false;
    /**
     * Not final because requestPatch appends a trailing slash before joining it with baseFile.
     */
    private String rootPath;
    /**
     * Held in a field so each finally block can close the response of the attempt that just ran.
     */
    private Response response;
    /**
     * Text of the last caught exception; it is sent with the patch_fail event and copied into the
     * global exception track on failure.
     */
    private String errorMsg = "";
    private  long startTime,endTime;

    public HGDownloadFile(HGDownloadUtil hgDownloadUtil, Semaphore semaphore, CountDownLatch countDownLatch, HGDownloadParams hgDownloadParams, String downloadPath, String unzipPath, String rootPath, boolean usePatch,HGOnThreadResultListener listener, OkHttpClient okHttpClient, Context context, HashMap<String, Long> decompressedFileList) {
        this.countDownLatch = countDownLatch;
        this.hgDownloadParams = hgDownloadParams;
        this.downloadPath = downloadPath;
        this.unzipPath = unzipPath;
        this.listener = listener;
        this.okHttpClient = okHttpClient;
        this.semaphore = semaphore;
        this.hgDownloadUtil = hgDownloadUtil;
        this.context = context;
        this.decompressedFileList = decompressedFileList;
        this.rootPath = rootPath;
        this.usePatch = usePatch;
    }

    @Override
    public void run() {
        // Lowers priority so that parallel downloads do not compete with foreground work.
        Process.setThreadPriority(
                Process.THREAD_PRIORITY_BACKGROUND);
        // Starts at -2 so that, when usePatch is false, the value is non-zero and the
        // full-download phase below still runs.
        int resultCode = -2;
        //当前线程状态
        if (Thread.interrupted()){
            hasInterrupted = true;
            resultCode = 202;
        }
        //仅当.downloading文件与还原后的目标文件都已存在时，不执行增量下载
        boolean flag = !(new File(downloadPath + "/" + hgDownloadParams.fileName + ".downloading").exists());
        if (!flag) {
            flag = !(new File(downloadPath + "/" + hgDownloadParams.fileName).exists());
        }

        if (usePatch && !hasInterrupted && flag){
            // At most two patch attempts. The codes -1, 0, 205 and 208 end the phase at once; any
            // other code sleeps 500 ms and retries, unless an interrupt was seen.
            for (int attemptsLeft = 2; attemptsLeft > 0; attemptsLeft--) {
                resultCode = requestPatch();
                boolean condition = resultCode == -1 || resultCode == 0 || resultCode == 205 || resultCode == 208;
                if (condition) {
                    break;
                } else {
                    LogHelper.Log(1, "++++hasRetry" + attemptsLeft);
                    LogHelper.Log(1, "+++++url:" + hgDownloadParams.patchUrl);
                    if (hasInterrupted) {
                        break;
                    }
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        hasInterrupted = true;
                        resultCode = 202;
                        break;
                    }
                    // Stops with 210 when mobile data is not allowed and the current network
                    // reports "Mobile data".
                    String networkType = HGDownloadKt.isWifiConnected(context);
                    if (hgDownloadUtil != null && !hgDownloadUtil.getIsMobileDataState() && !TextUtils.isEmpty(networkType) && networkType.equals("Mobile data")) {
                        resultCode = 210;
                        break;
                    }
                }
            }
        }
        //检查当前任务状态
        if (Thread.interrupted()){
            hasInterrupted = true;
            resultCode = 202;
        }
        // Falls back to a full download whenever the patch phase did not produce 0, including the
        // -2 start value when patching is off.
        if (resultCode != 0 && !hasInterrupted){
            HashMap<String, Object> parama = new HashMap<>();
            // -1 from requestPatch (patch not applicable or merge failed) is reported as 1 in the
            // patch_fail event and in later failure handling if the full download is not reached.
            if (resultCode == -1) {
                resultCode = 1;
            }
            if (usePatch) {
                parama.put("msg", errorMsg);
                parama.put("code", resultCode);
                parama.put("file_id", hgDownloadParams.fileId);
                EventLogManager.getInstance().track("patch_fail",parama);
            }
            // At most four full-download attempts. The network check runs before each one, so even
            // the first attempt can be blocked with 210. The codes 0, 205, 208 and 305 stop the
            // loop.
            for (int attemptsLeft = 4; attemptsLeft > 0; attemptsLeft--){
                String networkType = HGDownloadKt.isWifiConnected(context);
                if (hgDownloadUtil != null && !hgDownloadUtil.getIsMobileDataState() && !TextUtils.isEmpty(networkType) && networkType.equals("Mobile data")) {
                    resultCode = 210;
                    break;
                }
                // Cleared so a failure report carries only the exception of the latest attempt.
                errorMsg = "";
                resultCode = request();
                boolean condition = resultCode == 0 || resultCode == 205 || resultCode == 208 || resultCode == 305;
                if (condition) {
                    break;
                }
                else {
                    LogHelper.Log(1, "++++hasRetry" + attemptsLeft);
                    LogHelper.Log(1, "+++++url:" + hgDownloadParams.downloadUrl);
                    if (hasInterrupted) {
                        break;
                    }
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        hasInterrupted = true;
                        resultCode = 202;
                        break;
                    }
                    String networkType1 = HGDownloadKt.isWifiConnected(context);
                    if (hgDownloadUtil != null && !hgDownloadUtil.getIsMobileDataState() && !TextUtils.isEmpty(networkType1) && networkType1.equals("Mobile data")) {
                        resultCode = 210;
                        break;
                    }
                }
            }
        }

        //下载成功，回传unZipParams还原参数
        if (resultCode == 0) {
            // Points the unpacker at the final file name, which both the patch merge and the
            // rename in request produce.
            HGUnzipParams uzipParams = new HGUnzipParams(downloadPath + "/" + hgDownloadParams.fileName, hgDownloadParams.totalSize, unzipPath,hgDownloadParams.downloadUrl,hgDownloadParams.fileId,hgDownloadParams.path);
            uzipParams.setUpdateType(hgDownloadParams.isUpdate,hgDownloadParams.isUsePatch,hgDownloadParams.baseFile,hgDownloadParams.isFullPath);
            listener.onFinish(hgDownloadParams.downloadUrl,uzipParams);
        }
        else {
            // Only the first failure recorded in the global saver is kept; later failures leave an
            // existing track untouched.
            if (!errorMsg.equals("")) {
                if (HGDownloadConst.ExceptionSaver.getExceptionTrack().equals("")) {
                    HGDownloadConst.ExceptionSaver.setExceptionTrack(errorMsg,ipHost);
                }
            }
            listener.Failed(hgDownloadParams.downloadUrl, resultCode ,hgDownloadParams.fileId);
        }
        // Runs after the listener callback, on both the success and the failure branch.
        countDownLatch.countDown();
    }

    /**
     * 增量下载请求
     */
    private int requestPatch() {
        // -1 has two meanings here: as a return it means the patch cannot be used, and while still
        // -1 after the transfer it means the body was fully written and the merge may run.
        int  resultCode = -1;
        InputStream inputStream = null;
        String replacePath1;
        // A leading slash on baseFile is stripped. For example, rootPath "/data/x" and baseFile
        // "/a/b.bin" give "/data/x/a/b.bin", which must exist on disk for the patch to be tried.
        if (!TextUtils.isEmpty(rootPath) && !TextUtils.isEmpty(hgDownloadParams.baseFile) && !TextUtils.isEmpty(hgDownloadParams.patchUrl)){
            if (!rootPath.endsWith("/"))
                rootPath += "/";
            replacePath1 = hgDownloadParams.baseFile;
            if (replacePath1.startsWith("/"))
                replacePath1 = replacePath1.substring(1);
            if (!new File(rootPath + replacePath1).exists()) {
                return -1;
            }
        }
        else {
            return -1;
        }
        String afterQueryUrl = HGDownloadKt.urlWithOutQuery(hgDownloadParams.downloadUrl);
        // A file already recorded as decompressed needs no patch, so -1 sends run on to request,
        // which skips the network for it.
        if (decompressedFileList != null && decompressedFileList.containsKey(afterQueryUrl)) {
            Long size = decompressedFileList.get(afterQueryUrl);
            if (size != null) {
                return -1;
            }
        }
        RandomAccessFile randomAccessFile = null;
        boolean holdsPermit = false;
        try {

            String downloadUrl = hgDownloadParams.patchUrl;
            String fileName = hgDownloadParams.fileName;
            // The patch is resumable; its current length becomes the start offset of the Range
            // request.
            final File patchFile = new File(downloadPath + "/" + fileName+".patch");
            long preFileSize = 0;
            //下载前保存已下载文件大小
            if (patchFile.exists()) {
                preFileSize = patchFile.length();
                // Reports the bytes already on disk before the transfer starts.
                listener.onProgressChange(hgDownloadParams.downloadUrl,patchFile.length());
            }
            // For example, a 300-byte partial patch yields "bytes=300-"; a 206 reply continues at
            // byte 300.
            Request request = new Request.Builder()
                    .addHeader("RANGE","bytes=" + preFileSize + "-")
                    .url(downloadUrl)
                    .build();
            // DNS lookup used only to fill ipHost; any failure is logged and the download
            // proceeds.
            try {
                URL  target = new URL(downloadUrl);
                InetAddress  targetAddress = InetAddress.getByName(target.getHost());
                ipHost = targetAddress.getHostAddress();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            startTime = currentTimeMillis();
            try {
                response = okHttpClient.newCall(request).execute();
                // Only 200 and 206 with a body are streamed; any other status records the first
                // HTTP code globally and yields 206.
                if ((response.code() == HttpURLConnection.HTTP_OK || response.code() == HttpURLConnection.HTTP_PARTIAL) && response.body()!=null) {
                    inputStream = Objects.requireNonNull(response.body()).byteStream();
                    byte[] buffer = new byte[8192];
                    int len;
                    randomAccessFile = new RandomAccessFile(patchFile, "rw");
                    // A 200 body replaces the existing bytes; a 206 body is appended after them.
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        randomAccessFile.setLength(0);
                    }
                    randomAccessFile.seek(randomAccessFile.length());
                    while ((len = inputStream.read(buffer)) != -1) {
                        // A zero-length read does not end the loop; it returns 202 only if the
                        // utility reports retry status or the thread was interrupted, otherwise
                        // reading continues.
                        if (len != 0){
                            // Holds a permit per chunk, so at most as many workers as the
                            // Semaphore has permits write at the same moment.
                            semaphore.acquire();
                            holdsPermit = true;
                            randomAccessFile.write(buffer, 0, len);
                            listener.onProgressChange(hgDownloadParams.downloadUrl, randomAccessFile.length());
                            semaphore.release();
                            holdsPermit = false;
                        } else {
                            LogHelper.Log(1, "当前读取字节数为零,当前时间为：" + currentTimeMillis());
                            if (hgDownloadUtil.getRetryStatus()){
                                return 202;
                            }
                            if (Thread.interrupted()) {
                                hasInterrupted = true;
                                return 202;
                            }
                        }
                    }
                    endTime = currentTimeMillis();
                    response.close();
                }
                else {
                    if (HGDownloadConst.ExceptionSaver.getErrorCode() == 0){
                        HGDownloadConst.ExceptionSaver.setErrorCode(response.code());
                    }
                    resultCode = 206;
                }

            }   catch (IOException | InterruptedException e) {
                // The order of the checks matters: SocketTimeoutException is a subclass of
                // InterruptedIOException, and ConnectException a subclass of SocketException, so
                // they must be tested first to keep their own codes.
                endTime = currentTimeMillis();
                LogHelper.Log(1, "任务开始时间" + startTime);
                LogHelper.Log(1, "错误原因：");
                e.printStackTrace();
                LogHelper.Log(1, "任务结束时间" + endTime);
                if (holdsPermit) {
                    semaphore.release();
                    holdsPermit = false;
                }
                errorMsg  = e.toString();
                if (e instanceof InterruptedException) {
                    hasInterrupted = true;
                    resultCode = 202;
                }
                else if (e instanceof SocketTimeoutException) {
                    resultCode = 207;
                }
                else if (e instanceof ConnectException) {
                    resultCode = 206;
                }
                else if (e instanceof InterruptedIOException) {
                    // Drops all pooled connections of the shared client before reporting 202.
                    okHttpClient.connectionPool().evictAll();
                    hasInterrupted = true;
                    resultCode = 202;
                }
                else if (e instanceof StreamResetException) {
                    resultCode = 206;
                }
                else if (e instanceof UnknownHostException) {
                    resultCode = 206;
                }
                else if (e instanceof SSLHandshakeException) {
                    resultCode = 206;
                }
                else if (e instanceof SocketException) {
                    resultCode = 210;
                }
                else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && e.getCause() instanceof ErrnoException
                        && ((ErrnoException) e.getCause()).errno == OsConstants.ENOSPC) {
                    resultCode = 204;
                }
                else
                    resultCode = 202;
            }

            //补丁下载完成，合成目标文件
            if (resultCode == -1){
                String patchPath = downloadPath + "/" + hgDownloadParams.fileName + ".patch";
                String oldPath = rootPath + replacePath1;
                String newPath = downloadPath + "/" + hgDownloadParams.fileName;
                try {
                    // HPatch.patch builds newPath from the base file and the patch. The patch file
                    // is deleted whatever the outcome, so a failed merge starts from an empty
                    // patch next time.
                    resultCode = HPatch.patch(oldPath, patchPath, newPath);
                    File patchFile1 = new File(downloadPath + "/" + hgDownloadParams.fileName + ".patch");
                    patchFile1.delete();
                    if (resultCode == 0){
                        final File newPathFile = new File(newPath);
                        boolean hasDecoded = false;
                        if (decompressedFileList != null) {
                            if (decompressedFileList.containsKey(afterQueryUrl)) {
                                hasDecoded = true;
                            }
                        }
                        // A merged file whose length differs from totalSize is deleted and
                        // reported as 208, which ends the patch phase; the size check is skipped
                        // for URLs in decompressedFileList.
                        if (newPathFile.length() != hgDownloadParams.totalSize && !hasDecoded) {
                            if (HGDownloadConst.ExceptionSaver.getExceptionTrack().equals("")) {
                                HGDownloadConst.ExceptionSaver.setExceptionTrack("-1",ipHost);
                            }
                            newPathFile.delete();
                            resultCode = 208;
                            return resultCode;
                        }
                        listener.onProgressChange(hgDownloadParams.downloadUrl,hgDownloadParams.totalSize);
                    }
                    else {
                        // A non-zero HPatch result returns -1, so run moves on to the full
                        // download.
                        return -1;
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        catch (RuntimeException e) {
            e.printStackTrace();
            if (holdsPermit) {
                semaphore.release();
            }
            errorMsg = e.toString();
            return 205;
        }
        finally {
            // Closes the stream, file and response on every exit, including the early 202 returns
            // inside the read loop.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (randomAccessFile != null) {
                    randomAccessFile.close();
                }
                if (response != null) {
                    response.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return resultCode;
    }

    /**
     * 下载请求
     */
    private int request() {
        int resultCode;
        InputStream inputStream = null;
        RandomAccessFile randomAccessFile = null;
        boolean holdsPermit = false;
        try {
            // A missing URL returns 205, which run does not retry.
            if (hgDownloadParams.downloadUrl==null||hgDownloadParams.downloadUrl.equals("")){
                return 205;
            }
            String downloadUrl = hgDownloadParams.downloadUrl;
            String fileName = hgDownloadParams.fileName;
            //获取子线程下载的文件
            final File finalFile = new File(downloadPath + "/" + fileName);
            boolean requestFlag = true;
            String afterQueryUrl = HGDownloadKt.urlWithOutQuery(downloadUrl);
            // A final file already at totalSize, or a URL recorded as decompressed, skips the
            // network and goes straight to the size check below.
            if (finalFile.exists() &&  finalFile.length() == hgDownloadParams.totalSize) {
                listener.onProgressChange(downloadUrl,finalFile.length());
                requestFlag = false;
            }
            if (decompressedFileList != null && decompressedFileList.containsKey(afterQueryUrl)) {
                Long size = decompressedFileList.get(afterQueryUrl);
                if (size != null) {
                    listener.onProgressChange(downloadUrl,size);
                    requestFlag = false;
                }
            }
            // A final file larger than expected is stale; if it cannot be deleted, 202 is
            // returned.
            if (finalFile.exists() &&  finalFile.length() > hgDownloadParams.totalSize) {
                if (!finalFile.delete())
                    return 202;
            }

            if (requestFlag) {
                //获取子线程正在下载的文件
                final File tmpFile = new File(downloadPath + "/" + fileName+".downloading");
                //如果正在下载文件存在，又无法删除，则原来文件为非期望内容
                if (tmpFile.exists() &&  tmpFile.length() > hgDownloadParams.totalSize) {
                    if (!tmpFile.delete())
                        return 202;
                }
                //下载前保存已下载文件大小
                long preFileSize = 0;
                // The partial length becomes the resume offset. For example, totalSize 1000 with
                // 400 bytes on disk sends "bytes=400-"; a 206 reply appends bytes 400 to 999,
                // while a 200 reply truncates the file and rewrites it from zero.
                if (tmpFile.exists()) {
                    preFileSize = tmpFile.length();
                    listener.onProgressChange(downloadUrl,preFileSize);
                }
                //如果上次未下载完成，则增加一个断点续传请求，否则不增加断点续传请求
                if (hgDownloadParams.totalSize!=preFileSize) {
                    try {
                        URL  target = new URL(downloadUrl);
                        InetAddress  targetAddress = InetAddress.getByName(target.getHost());
                        ipHost = targetAddress.getHostAddress();
                    } catch (Exception e1) {
                        LogHelper.Log(1, e1.toString());
                    }
                    try {
                        Request request = new Request.Builder()
                                .addHeader("RANGE","bytes=" + preFileSize + "-")
                                .url(downloadUrl)
                                .build();
                        startTime = currentTimeMillis();
                        response = okHttpClient.newCall(request).execute();
                        if ((response.code() == HttpURLConnection.HTTP_OK || response.code() == HttpURLConnection.HTTP_PARTIAL) && response.body()!=null) {
                            inputStream = Objects.requireNonNull(response.body()).byteStream();
                            byte[] buffer = new byte[8192];
                            int len;
                            randomAccessFile = new RandomAccessFile(tmpFile, "rw");
                            // A 200 reply carries the whole file, so existing bytes are discarded
                            // before writing.
                            if (response.code() == HttpURLConnection.HTTP_OK) {
                                randomAccessFile.setLength(0);
                            }
                            //文件随机读写时，从文件末尾开始，
                            randomAccessFile.seek(randomAccessFile.length());
                            while ((len = inputStream.read(buffer)) != -1) {
                                if (len != 0) {
                                    semaphore.acquire();
                                    holdsPermit = true;
                                    randomAccessFile.write(buffer, 0, len);
                                    listener.onProgressChange(hgDownloadParams.downloadUrl, randomAccessFile.length());
                                    semaphore.release();
                                    holdsPermit = false;
                                } else {
                                    LogHelper.Log(1, "当前读取字节数为零,当前时间为：" + currentTimeMillis());
                                    if (hgDownloadUtil.getRetryStatus()) {
                                        return 202;
                                    }
                                    if (Thread.interrupted()) {
                                        hasInterrupted = true;
                                        return 202;
                                    }
                                }
                            }
                            endTime = currentTimeMillis();
                            response.close();
                            // The rename result is not checked here; the size check below catches
                            // a final file that is missing or incomplete.
                            final File downLoadedFile = new File(downloadPath + "/" + fileName+".downloading");
                            downLoadedFile.renameTo(new File(downloadPath + "/" + fileName));
                        } else {
                            // Any status other than 200 or 206 records the first HTTP code
                            // globally and returns 205, which run does not retry.
                            if (HGDownloadConst.ExceptionSaver.getErrorCode() == 0){
                                HGDownloadConst.ExceptionSaver.setErrorCode(response.code());
                            }
                            return 205;
                        }
                    } catch (IOException | InterruptedException e) {
                        throw e;
                    } catch (Exception e) {
                        //其他异常按请求失败处理
                        if (holdsPermit) {
                            semaphore.release();
                        }
                        return 205;
                    }
                } else {
                    tmpFile.renameTo(new File(downloadPath + "/" + fileName));
                }
            }

            // For example, with totalSize 1000 a 999-byte final file is deleted and gives 208. A
            // URL in decompressedFileList passes even when the final file is absent, because the
            // length check is skipped.
            final File finalResultFile = new File(downloadPath + "/" + fileName);
            boolean hasDecoded = false;
            if (decompressedFileList != null) {
                if (decompressedFileList.containsKey(afterQueryUrl)) {
                    hasDecoded = true;
                }
            }
            if (finalResultFile.length() != hgDownloadParams.totalSize && !hasDecoded) {
                if (HGDownloadConst.ExceptionSaver.getExceptionTrack().equals("")) {
                    HGDownloadConst.ExceptionSaver.setExceptionTrack("-1",ipHost);
                }
                if (finalResultFile.exists()) {
                    finalResultFile.delete();
                }
                resultCode = 208;
            }
            else {
                resultCode = 0;
            }
        }
        catch (IOException | InterruptedException e) {
            endTime = currentTimeMillis();
            LogHelper.Log(1, "任务开始时间" + startTime);
            LogHelper.Log(1, "错误原因：");
            e.printStackTrace();
            LogHelper.Log(1, "任务结束时间" + endTime);
            if (holdsPermit) {
                semaphore.release();
            }
            errorMsg = e.toString();
            if (e instanceof InterruptedException) {
                hasInterrupted = true;
                resultCode = 202;
                return resultCode;
            }
            else if(e instanceof SocketTimeoutException) {
                resultCode = 207;
                return resultCode;
            }
            else if (e instanceof ConnectException) {
                resultCode = 206;
                return resultCode;
            }
            else if (e instanceof InterruptedIOException) {
                // Drops every pooled connection of the shared client, then marks the task
                // interrupted.
                okHttpClient.connectionPool().evictAll();
                hasInterrupted = true;
                resultCode = 202;
                return resultCode;
            }
            else if (e instanceof StreamResetException) {
                resultCode = 206;
                return resultCode;
            }
            else if (e instanceof UnknownHostException) {
                resultCode = 206;
                return resultCode;
            }
            else if (e instanceof SSLHandshakeException) {
                resultCode = 206;
                return resultCode;
            }
            else if (e instanceof SocketException) {
                resultCode = 210;
                return resultCode;
            }
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && e.getCause() instanceof ErrnoException
                        && ((ErrnoException) e.getCause()).errno == OsConstants.ENOSPC) {
                    return 204;
                }
            else {
                return 202;
            }
        }
        finally {
            // Closes the resources of this attempt on every exit, including the early returns
            // inside the read loop.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (randomAccessFile != null) {
                    randomAccessFile.close();
                }
                if (response != null) {
                    response.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return resultCode;
    }
}
