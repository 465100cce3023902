/*
 * Runs one download task for a single versionId and keeps its numeric state in a shared
 * HGDownloadTaskInfo. The task builds a list of items to fetch in one of three ways: it takes a
 * given list, or it checks v1 update files against rootPath, or it matches v2 total files and
 * patch info against a set of base directories. That list goes to the HGDownloadKtBase service.
 * The service reports back through hgDownloadTaskListener, whose callbacks move the state, send
 * leave_download and leave_decompress events, unbind the service and release the shared semaphore.
 * Control methods check the current state first and return negative codes when the action is not
 * allowed.
 */
package com.quadavio.download;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.quadavio.download.contacts.EventLogManager;
import com.quadavio.download.contacts.HGDownloadBase;
import com.quadavio.download.contacts.HGDownloadConst;
import com.quadavio.download.contacts.HGDownloadFolders;
import com.quadavio.download.contacts.HGDownloadTaskInfo;
import com.quadavio.download.contacts.HGDownloadUpdate;
import com.quadavio.download.contacts.HGPatchFile;
import com.quadavio.download.contacts.HGPatchInfo;
import com.quadavio.download.contacts.HGTotalFile;
import com.quadavio.download.contacts.HGTotalFiles;
import com.quadavio.download.contacts.HGUpdateFile;
import com.quadavio.download.contacts.HGUpdateFiles;
import com.quadavio.download.contacts.HGUpdatePatch;
import com.quadavio.download.utils.HGDownloadKt;
import com.quadavio.eventlog.utils.LogHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.Semaphore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most control methods return 0 on success, -100 once the state is 106, and other negative codes
 * when the current state does not allow the action. Getters use the same -100 rule before they
 * return a size, speed, progress or status.
 */
public class HGDownloadTask {
    /**
     * The live task state. Listener callbacks change it inside synchronized (hgDownloadTaskInfo)
     * blocks. Control methods read and set it directly. getHgDownloadTaskInfo hands out this same
     * instance.
     */
    private final HGDownloadTaskInfo hgDownloadTaskInfo = new HGDownloadTaskInfo();
    /**
     * Runs the list rebuilds, the start runnables that update and updateV2 queue, and the
     * directory deletion after a cancel. All of this happens off the calling thread.
     */
    private final ScheduledThreadPoolExecutor workThread;
    private final HGDownloadTaskManagement hgDownloadTaskManagement;
    private final Context context;
    private final String versionId;
    private final String downloadPath;
    private final String decompressPath;
    private final String rootPath;
    private final String downloadUrl;
    /**
     * The semaphore is passed in, so it can be shared. cancelAndClearDownload and tryCancel
     * acquire permits before they ask the service to stop. onCanceled and onInterrupted each
     * release one permit when they handle a stop.
     */
    private final Semaphore semaphore;
    /**
     * Every start, pause, resume, cancel and interrupt goes through this service. It reports back
     * only through hgDownloadTaskListener.
     */
    private final HGDownloadKtBase hgDownloadServiceKt;

    private Timer timer;
    private TimerTask timerTask;
    /**
     * Each item's getType picks its class when sizes are summed: 1 is HGDownloadFolders, 2 is
     * HGDownloadUpdate, and any other value is HGDownloadFile. An empty list means nothing is left
     * to fetch. The size and progress getters then return fixed values without asking the service.
     */
    private List<HGDownloadBase> hgDownloadFileList;
    private long taskId;
    private long lastUpdateTime;
    /**
     * Byte total shown by getTotalDownloadSize. It is summed from the list, rebuilt by the refresh
     * runnables, replaced by the service through setDownloadTotalSize, and reset to 0 on cancel
     * and finish.
     */
    private long totalDownloadSize = 0;
    /**
     * Picks between paired states. When true, the task uses 101 and 102 where it would otherwise
     * use 112 and 113. It is also one of the inputs to the network check before a start or resume.
     */
    private boolean isUseMobileData = false;
    /**
     * Sent as "compressed" 1 or 0 in the decompress events. Its default is true. update and
     * updateV2 force it to false.
     */
    private boolean needCompress = true;
    /**
     * For tasks that are not folders, "patch_mode" is sent as 1 when this is true and 0 when it is
     * false.
     */
    private boolean usePatch = false;
    /**
     * Becomes true at the first startDecompress callback, which is also when begin_decompress is
     * sent. A leave_decompress event is sent only while it is true, and sending one clears it, so
     * each decompress phase gets one end event.
     */
    private boolean startDecompress = false;
    /**
     * Set by the downloadFinish callback. After that, onCanceled, onInterrupted and onPaused skip
     * leave_download, because it was already sent. startDownload, update, updateV2 and
     * resumeDownload clear it.
     */
    private boolean downloadFinish = false;
    /**
     * Set from startDownload's argument, or forced to true by update and updateV2. Together with
     * hgUpdateFiles and hgTotalFiles it picks the reported "version": 0 when not a folder, 1 when
     * a folder has neither set, and 2 otherwise.
     */
    private boolean isFolder = false;
    /**
     * Set only by the v1 constructor or update. When it is non-null, refreshDownloadList builds
     * the list from it.
     */
    private HGUpdateFiles hgUpdateFiles;

    //Version 2 hgTotal hgPatchInfo
    private JSONArray basePath;
    /**
     * Base URL for full-file downloads in v2 mode. Each file name is appended with exactly one
     * slash between them.
     */
    private String fileUrl;
    /**
     * Base URL for patch downloads in v2 mode. Patch paths are joined to it the same way as file
     * names to fileUrl.
     */
    private String patchUrl;
    /**
     * When non-null, refreshDownloadListV2 builds the list from it. A non-null value also makes a
     * folder task report version 2.
     */
    private HGTotalFiles hgTotalFiles;
    /**
     * Maps a total file's name to its patch candidates. refreshDownloadListV2 tries these
     * candidates before it falls back to a full download.
     */
    private HGPatchInfo hgPatchInfo;

    /**
     * canBeInterrupted returns false while the state is one of these values.
     */
    private final int[] notInterruptedState = new int[]{107, 108, 109, 110, 111};
    /**
     * canBeResume checks the current state against these values.
     */
    private final int[] canResumeState = new int[]{102, 113, 106, 209};
    /**
     * Callback object handed to every service call. Its synchronized methods lock on this
     * anonymous object, and the inner blocks also lock hgDownloadTaskInfo.
     */
    private final HGDownloadTaskListener hgDownloadTaskListener = new HGDownloadTaskListener() {

        // Called by the service once the download has been set up. It puts the task into 101 or
        // 112, depending on isUseMobileData.
        @Override
        public void createDownloadComplete() {
            if (isUseMobileData) {
                synchronized (hgDownloadTaskInfo) {
                    hgDownloadTaskInfo.setState(101);
                }
            } else {
                synchronized (hgDownloadTaskInfo) {
                    hgDownloadTaskInfo.setState(112);
                }
            }
        }

        @Override
        public void downloadFinish(long id) {
            // Setting this first means later cancel, interrupt or pause callbacks do not send a
            // second leave_download for the same run.
            downloadFinish = true;
            HashMap<String, Object> param = new HashMap<>();
            param.put("state", 103);
            param.put("msg", "");
            param.put("code", 0);
            param.put("task_info", hgDownloadTaskInfo.toString());
            // Same classification every event here uses. If the task is not a folder, version is 0
            // and patch_mode is 1 or 0 from usePatch. A folder with neither hgUpdateFiles nor
            // hgTotalFiles gets version 1 and patch_mode 2. Any other folder gets version 2 and
            // patch_mode 3.
            if (isFolder) {
                if (hgUpdateFiles == null && hgTotalFiles == null) {
                    param.put("version", 1);
                    param.put("patch_mode", 2);
                } else {
                    param.put("version", 2);
                    param.put("patch_mode", 3);
                }
            } else {
                if (usePatch) {
                    param.put("patch_mode", 1);
                } else {
                    param.put("patch_mode", 0);
                }
                param.put("version", 0);
            }
            EventLogManager.getInstance().track("leave_download", param);
            synchronized (hgDownloadTaskInfo) {
                // A state already at 105 is left as it is. Otherwise a non-empty list goes through
                // 103 to 104, and an empty list jumps straight to 105. For example, resumeDownload
                // calls this directly when the list is empty, so the task ends at 105.
                if (hgDownloadTaskInfo.getState() != 105) {
                    if (hgDownloadFileList.size() != 0) {
                        hgDownloadTaskInfo.setState(103);
                        // The two calls run one after the other under the lock, so readers that
                        // hold the lock only ever see 104.
                        hgDownloadTaskInfo.setState(104);
                    } else {
                        hgDownloadTaskInfo.setState(105);
                    }
                }
            }
        }

        // The hgDownloadTaskInfo parameter is the service's report and hides the field of the same
        // name. That is why the task's own state is always reached through HGDownloadTask.this.
        @Override
        public synchronized void failed(long id, HGDownloadTaskInfo hgDownloadTaskInfo) {
            // A reported state of 210 is handled on its own path. The task moves to 113, sends
            // leave_download with code 0 and an empty msg, and unbinds. None of the ExceptionSaver
            // details are used.
            if (hgDownloadTaskInfo.getState() == 210) {
                HashMap<String, Object> param = new HashMap<>();
                param.put("state", 113);
                param.put("msg", "");
                synchronized (HGDownloadTask.this.hgDownloadTaskInfo) {
                    HGDownloadTask.this.hgDownloadTaskInfo.setState(113);
                }
                param.put("code", 0);
                param.put("task_info", HGDownloadTask.this.hgDownloadTaskInfo.toString());
                if (isFolder) {
                    if (hgUpdateFiles == null && hgTotalFiles == null) {
                        param.put("version", 1);
                        param.put("patch_mode", 2);
                    } else {
                        param.put("version", 2);
                        param.put("patch_mode", 3);
                    }
                } else {
                    if (usePatch) {
                        param.put("patch_mode", 1);
                    } else {
                        param.put("patch_mode", 0);
                    }
                    param.put("version", 0);
                }
                EventLogManager.getInstance().track("leave_download", param);
                hgDownloadServiceKt.unBindService();
            } else {
                HGDownloadTaskInfo taskInfo = new HGDownloadTaskInfo();
                taskInfo.set(hgDownloadTaskInfo);
                synchronized (HGDownloadTask.this.hgDownloadTaskInfo) {
                    // The report is adopted only while the task's state is below 200 and not 108,
                    // 102, 113 or 106. A task that is already paused, cancelled or failed keeps
                    // its current state and sends no failure events.
                    if (HGDownloadTask.this.hgDownloadTaskInfo.getState() < 200 && HGDownloadTask.this.hgDownloadTaskInfo.getState() != 108 && HGDownloadTask.this.hgDownloadTaskInfo.getState() != 102 && HGDownloadTask.this.hgDownloadTaskInfo.getState() != 113 && HGDownloadTask.this.hgDownloadTaskInfo.getState() != 106) {
                        String msg = "";
                        // msg carries the saved exception track with a "|" appended. An empty
                        // track or "-1" leaves msg empty.
                        if (!HGDownloadConst.ExceptionSaver.getExceptionTrack().equals("") && !HGDownloadConst.ExceptionSaver.getExceptionTrack().equals("-1")) {
                            msg = HGDownloadConst.ExceptionSaver.getExceptionTrack() + "|";
                        }
                        if (!HGDownloadConst.ExceptionSaver.getIpAddress().equals("")) {
                            taskInfo.setIp_address(HGDownloadConst.ExceptionSaver.getIpAddress());
                        }
                        HashMap<String, Object> param = new HashMap<>();
                        param.put("state", taskInfo.getState());
                        param.put("msg", msg);
                        param.put("code", HGDownloadConst.ExceptionSaver.getErrorCode());
                        param.put("task_info", taskInfo.toString());
                        if (isFolder) {
                            if (hgUpdateFiles == null && hgTotalFiles == null) {
                                param.put("version", 1);
                                param.put("patch_mode", 2);
                            } else {
                                param.put("version", 2);
                                param.put("patch_mode", 3);
                            }
                        } else {
                            if (usePatch) {
                                param.put("patch_mode", 1);
                            } else {
                                param.put("patch_mode", 0);
                            }
                            param.put("version", 0);
                        }
                        // leave_download is sent only when the task was in 101 at the moment of
                        // failure. Failures in any other state are recorded in the state but
                        // produce no download event.
                        if (HGDownloadTask.this.hgDownloadTaskInfo.getState() == 101) {
                            EventLogManager.getInstance().track("leave_download", param);
                        }
                        if (startDecompress) {
                            startDecompress = false;
                            HashMap<String, Object> param1 = new HashMap<>();
                            param1.put("state", taskInfo.getState());
                            param1.put("msg", msg);
                            param1.put("code", HGDownloadConst.ExceptionSaver.getErrorCode());
                            param1.put("task_info", taskInfo.toString());
                            if (needCompress) {
                                param1.put("compressed", 1);
                            } else {
                                param1.put("compressed", 0);
                            }
                            if (isFolder) {
                                if (hgUpdateFiles == null && hgTotalFiles == null) {
                                    param1.put("version", 1);
                                } else {
                                    param1.put("version", 2);
                                    // For a v2 folder, any entry in the patch failure list
                                    // replaces the decompress report. The event gets state 308 and
                                    // a task info holding only that state and the first failed
                                    // file id, serialized without the folder id.
                                    if (HGDownloadConst.PatchFailedSaver.getFailedList() != null && HGDownloadConst.PatchFailedSaver.getFailedList().length() > 0) {
                                        param1.put("state", 308);
                                        HGDownloadTaskInfo hgDownloadTaskInfo1 = new HGDownloadTaskInfo();
                                        hgDownloadTaskInfo1.setState(308);
                                        hgDownloadTaskInfo1.setFileId(HGDownloadConst.PatchFailedSaver.getFirst());
                                        param1.put("task_info", hgDownloadTaskInfo1.toStringWithOutFolderId());
                                    }
                                }
                            } else {
                                param1.put("version", 0);
                            }
                            EventLogManager.getInstance().track("leave_decompress", param1);
                        }
                        // The copy is adopted only inside the guard above, so its state (normally
                        // 200 or above) becomes the task's state.
                        HGDownloadTask.this.hgDownloadTaskInfo.set(taskInfo);
                    }
                    // This check runs on the state after any adoption, so a task still paused in
                    // 108, 102 or 113 keeps its service binding. All other outcomes unbind.
                    if (HGDownloadTask.this.hgDownloadTaskInfo.getState() != 108 && HGDownloadTask.this.hgDownloadTaskInfo.getState() != 102 && HGDownloadTask.this.hgDownloadTaskInfo.getState() != 113) {
                        hgDownloadServiceKt.unBindService();
                    }
                }
            }
        }

        // Cancel completion. Because of the 106 guard, a second call does nothing, so the permit
        // release and taskRemove run once per task even if the service reports twice.
        @Override
        public synchronized void onCanceled(long id, int operate, boolean delete, boolean unBind) {
            synchronized (hgDownloadTaskInfo) {
                if (hgDownloadTaskInfo.getState() != 106) {
                    // Clearing the total means later size reads start from 0. Setting 106 makes
                    // most control methods return -100 from now on.
                    totalDownloadSize = 0;
                    hgDownloadTaskInfo.setState(106);
                    if (startDecompress) {
                        startDecompress = false;
                        HashMap<String, Object> param1 = new HashMap<>();
                        param1.put("state", 106);
                        param1.put("msg", "");
                        param1.put("code", 0);
                        param1.put("task_info", hgDownloadTaskInfo.toString());
                        if (needCompress) {
                            param1.put("compressed", 1);
                        } else {
                            param1.put("compressed", 0);
                        }
                        if (isFolder) {
                            if (hgUpdateFiles == null && hgTotalFiles == null) {
                                param1.put("version", 1);
                            } else {
                                param1.put("version", 2);
                                if (HGDownloadConst.PatchFailedSaver.getFailedList() != null && HGDownloadConst.PatchFailedSaver.getFailedList().length() > 0) {
                                    param1.put("state", 308);
                                    HGDownloadTaskInfo hgDownloadTaskInfo1 = new HGDownloadTaskInfo();
                                    hgDownloadTaskInfo1.setState(308);
                                    hgDownloadTaskInfo1.setFileId(HGDownloadConst.PatchFailedSaver.getFirst());
                                    param1.put("task_info", hgDownloadTaskInfo1.toStringWithOutFolderId());
                                }
                            }
                        } else {
                            param1.put("version", 0);
                        }
                        EventLogManager.getInstance().track("leave_decompress", param1);
                    }
                    HashMap<String, Object> param = new HashMap<>();
                    param.put("state", 106);
                    param.put("msg", "");
                    param.put("code", 0);
                    param.put("task_info", hgDownloadTaskInfo.toString());
                    if (isFolder) {
                        if (hgUpdateFiles == null && hgTotalFiles == null) {
                            param.put("version", 1);
                            param.put("patch_mode", 2);
                        } else {
                            param.put("version", 2);
                            param.put("patch_mode", 3);
                        }
                    } else {
                        if (usePatch) {
                            param.put("patch_mode", 1);
                        } else {
                            param.put("patch_mode", 0);
                        }
                        param.put("version", 0);
                    }
                    if (!downloadFinish) {
                        EventLogManager.getInstance().track("leave_download", param);
                    }
                    // With delete set, the downloadPath/versionId folder is removed on workThread,
                    // and the task is dropped from the management map by versionId.
                    if (delete) {
                        File file = new File(downloadPath + "/" + versionId);
                        if (file.exists() && file.isDirectory()) {
                            workThread.execute(new Runnable() {
                                @Override
                                public void run() {
                                    HGDownloadKt.deleteDirectory(downloadPath + "/" + versionId);
                                }
                            });

                        }
                        // The task is removed from the management map even when there was no
                        // folder to delete.
                        hgDownloadTaskManagement.removeTask(versionId);
                    }
                    if (unBind) {
                        hgDownloadServiceKt.unBindService();
                    }
                    // Gives back the permit that cancelAndClearDownload or tryCancel acquired.
                    // Then the management object is told that a task has left.
                    semaphore.release();
                    hgDownloadTaskManagement.taskRemove();
                }
            }
        }

        // Unlike onCanceled, this sets 106, unbinds and removes the task without checking the
        // current state. It does not touch the semaphore or send any event.
        @Override
        public void onFinished(long id) {
            synchronized (hgDownloadTaskInfo) {
                totalDownloadSize = 0;
                hgDownloadTaskInfo.setState(106);
                hgDownloadServiceKt.unBindService();
                hgDownloadTaskManagement.removeTask(versionId);
            }
        }

        // Interrupt completion. It is skipped if the task is already in 102 or 113, so a repeated
        // callback releases no extra permit.
        @Override
        public synchronized void onInterrupted(int operate, boolean unBind) {
            synchronized (hgDownloadTaskInfo) {
                if (hgDownloadTaskInfo.getState() != 102 && hgDownloadTaskInfo.getState() != 113) {
                    // States of 200 or above are kept as they are. Events below still report 102
                    // or 113, chosen from isUseMobileData.
                    if (hgDownloadTaskInfo.getState() < 200) {
                        if (isUseMobileData) {
                            hgDownloadTaskInfo.setState(102);
                        } else {
                            hgDownloadTaskInfo.setState(113);
                        }
                    }
                    if (startDecompress) {
                        startDecompress = false;
                        HashMap<String, Object> param1 = new HashMap<>();
                        if (isUseMobileData) {
                            param1.put("state", 102);
                        } else {
                            param1.put("state", 113);
                        }
                        param1.put("msg", "");
                        param1.put("code", 0);
                        param1.put("task_info", hgDownloadTaskInfo.toString());
                        if (needCompress) {
                            param1.put("compressed", 1);
                        } else {
                            param1.put("compressed", 0);
                        }
                        if (isFolder) {
                            if (hgUpdateFiles == null && hgTotalFiles == null) {
                                param1.put("version", 1);
                            } else {
                                param1.put("version", 2);
                                if (HGDownloadConst.PatchFailedSaver.getFailedList() != null && HGDownloadConst.PatchFailedSaver.getFailedList().length() > 0) {
                                    param1.put("state", 308);
                                    HGDownloadTaskInfo hgDownloadTaskInfo1 = new HGDownloadTaskInfo();
                                    hgDownloadTaskInfo1.setState(308);
                                    hgDownloadTaskInfo1.setFileId(HGDownloadConst.PatchFailedSaver.getFirst());
                                    param1.put("task_info", hgDownloadTaskInfo1.toStringWithOutFolderId());
                                }
                            }
                        } else {
                            param1.put("version", 0);
                        }
                        EventLogManager.getInstance().track("leave_decompress", param1);
                    }
                    HashMap<String, Object> param = new HashMap<>();
                    if (isUseMobileData) {
                        param.put("state", 102);
                    } else {
                        param.put("state", 113);
                    }
                    param.put("msg", "");
                    param.put("code", 0);
                    param.put("task_info", hgDownloadTaskInfo.toString());
                    if (isFolder) {
                        if (hgUpdateFiles == null && hgTotalFiles == null) {
                            param.put("version", 1);
                            param.put("patch_mode", 2);
                        } else {
                            param.put("version", 2);
                            param.put("patch_mode", 3);
                        }
                    } else {
                        if (usePatch) {
                            param.put("patch_mode", 1);
                        } else {
                            param.put("patch_mode", 0);
                        }
                        param.put("version", 0);
                    }
                    if (!downloadFinish) {
                        EventLogManager.getInstance().track("leave_download", param);
                    }
                    if (unBind) {
                        hgDownloadServiceKt.unBindService();
                    }
                    // This matches the permit tryCancel acquired before it called interrupt.
                    semaphore.release();
                }
            }
        }

        // Pause completion. It leaves the semaphore and the service binding alone. leave_download
        // is sent before leave_decompress here, which is the reverse of the order in onCanceled
        // and onInterrupted.
        @Override
        public void onPaused(long id) {
            synchronized (hgDownloadTaskInfo) {
                // A repeated pause report finds 102 or 113 already set and sends no duplicate
                // events.
                if (hgDownloadTaskInfo.getState() != 102 && hgDownloadTaskInfo.getState() != 113) {
                    if (isUseMobileData) {
                        hgDownloadTaskInfo.setState(102);
                    } else {
                        hgDownloadTaskInfo.setState(113);
                    }
                    HashMap<String, Object> param = new HashMap<>();
                    if (isUseMobileData) {
                        param.put("state", 102);
                    } else {
                        param.put("state", 113);
                    }
                    param.put("msg", "");
                    param.put("code", 0);
                    param.put("task_info", hgDownloadTaskInfo.toString());
                    if (isFolder) {
                        if (hgUpdateFiles == null && hgTotalFiles == null) {
                            param.put("version", 1);
                            param.put("patch_mode", 2);
                        } else {
                            param.put("version", 2);
                            param.put("patch_mode", 3);
                        }
                    } else {
                        if (usePatch) {
                            param.put("patch_mode", 1);
                        } else {
                            param.put("patch_mode", 0);
                        }
                        param.put("version", 0);
                    }
                    if (!downloadFinish) {
                        EventLogManager.getInstance().track("leave_download", param);
                    }
                    if (startDecompress) {
                        startDecompress = false;
                        HashMap<String, Object> param1 = new HashMap<>();
                        if (isUseMobileData) {
                            param1.put("state", 102);
                        } else {
                            param1.put("state", 113);
                        }
                        param1.put("msg", "");
                        param1.put("code", 0);
                        param1.put("task_info", hgDownloadTaskInfo.toString());
                        if (needCompress) {
                            param1.put("compressed", 1);
                        } else {
                            param1.put("compressed", 0);
                        }
                        if (isFolder) {
                            if (hgUpdateFiles == null && hgTotalFiles == null) {
                                param1.put("version", 1);
                            } else {
                                param1.put("version", 2);
                                if (HGDownloadConst.PatchFailedSaver.getFailedList() != null && HGDownloadConst.PatchFailedSaver.getFailedList().length() > 0) {
                                    param1.put("state", 308);
                                    HGDownloadTaskInfo hgDownloadTaskInfo1 = new HGDownloadTaskInfo();
                                    hgDownloadTaskInfo1.setState(308);
                                    hgDownloadTaskInfo1.setFileId(HGDownloadConst.PatchFailedSaver.getFirst());
                                    param1.put("task_info", hgDownloadTaskInfo1.toStringWithOutFolderId());
                                }
                            }
                        } else {
                            param1.put("version", 0);
                        }
                        EventLogManager.getInstance().track("leave_decompress", param1);
                    }
                }
            }
        }

        // Puts the task back into the running pair: 101 if mobile data is allowed, otherwise 112.
        @Override
        public void onResume(long id) {
            synchronized (hgDownloadTaskInfo) {
                if (isUseMobileData) {
                    hgDownloadTaskInfo.setState(101);
                } else {
                    hgDownloadTaskInfo.setState(112);
                }
            }
        }

        // The service's figure replaces whatever was summed from the list, so getTotalDownloadSize
        // reports this value from then on.
        @Override
        public void setDownloadTotalSize(long size) {
            totalDownloadSize = size;
        }

        // The startDecompress flag makes begin_decompress fire only on the first call of each
        // decompress phase. Repeated progress calls leave the flag set and send nothing.
        @Override
        public void startDecompress() {
            if (!startDecompress) {
                HashMap<String, Object> param = new HashMap<>();
                if (isFolder) {
                    if (hgUpdateFiles == null && hgTotalFiles == null) {
                        param.put("version", 1);
                    } else {
                        param.put("version", 2);
                    }
                } else {
                    param.put("version", 0);
                }
                EventLogManager.getInstance().track("begin_decompress", param);
            }
            startDecompress = true;
        }

        // Decompress success. The state becomes 105, the flag is cleared, and leave_decompress is
        // sent. That event reports 308 instead of 105 when a v2 folder has failed patches.
        @Override
        public void success(long id) {
            startDecompress = false;
            synchronized (hgDownloadTaskInfo) {
                hgDownloadTaskInfo.setState(105);
            }
            HashMap<String, Object> param = new HashMap<>();
            param.put("state", 105);
            param.put("msg", "");
            param.put("code", 0);
            param.put("task_info", hgDownloadTaskInfo.toString());
            if (needCompress) {
                param.put("compressed", 1);
            } else {
                param.put("compressed", 0);
            }
            if (isFolder) {
                if (hgUpdateFiles == null && hgTotalFiles == null) {
                    param.put("version", 1);
                } else {
                    param.put("version", 2);
                    if (HGDownloadConst.PatchFailedSaver.getFailedList() != null && HGDownloadConst.PatchFailedSaver.getFailedList().length() > 0) {
                        param.put("state", 308);
                        HGDownloadTaskInfo hgDownloadTaskInfo1 = new HGDownloadTaskInfo();
                        hgDownloadTaskInfo1.setState(308);
                        hgDownloadTaskInfo1.setFileId(HGDownloadConst.PatchFailedSaver.getFirst());
                        param.put("task_info", hgDownloadTaskInfo1.toStringWithOutFolderId());
                    }
                }
            } else {
                param.put("version", 0);
            }
            EventLogManager.getInstance().track("leave_decompress", param);
        }
    };

    /**
     * Rebuilds a task from stored data: the given taskId and lastUpdateTime are kept, and the size
     * total is summed from the given list.
     */
    public HGDownloadTask(final Context context, HGDownloadTaskManagement hgDownloadTaskManagement, String versionId, long taskId, String downloadPath, String decompressPath, String rootPath, boolean usePatch, long lastUpdateTime, List<HGDownloadBase> hgDownloadFileList, Semaphore semaphore, HGDownloadKtBase hgDownloadServiceKt, ScheduledThreadPoolExecutor workThread, boolean needCompress, String downloadUrl) {
        this.context = context;
        this.hgDownloadTaskManagement = hgDownloadTaskManagement;
        this.versionId = versionId;
        this.taskId = taskId;
        this.downloadPath = downloadPath;
        this.decompressPath = decompressPath;
        this.hgDownloadFileList = hgDownloadFileList;
        this.semaphore = semaphore;
        this.hgDownloadServiceKt = hgDownloadServiceKt;
        this.lastUpdateTime = lastUpdateTime;
        this.workThread = workThread;
        this.needCompress = needCompress;
        this.rootPath = rootPath;
        this.usePatch = usePatch;
        this.downloadUrl = downloadUrl;
        // Field initializers have already run here, so isUseMobileData is still false and every
        // constructor starts the task at 113.
        if (isUseMobileData) {
            hgDownloadTaskInfo.setState(102);
        } else {
            hgDownloadTaskInfo.setState(113);
        }
        // A null list puts the task in 209. resumeDownload rejects 209 with -201, and the list
        // field stays null.
        if (hgDownloadFileList == null) {
            hgDownloadTaskInfo.setState(209);
        } else {
            // For example, an HGDownloadFolders item with patchSize 300 and an HGDownloadFile with
            // size 700 give a totalDownloadSize of 1000.
            for (HGDownloadBase base : hgDownloadFileList) {
                if (base.getType() == 1) {
                    totalDownloadSize += ((HGDownloadFolders) base).patchSize;
                } else if (base.getType() == 2) {
                    totalDownloadSize += ((HGDownloadUpdate) base).patchSize;
                } else {
                    totalDownloadSize += ((com.quadavio.download.contacts.HGDownloadFile) base).size;
                }
            }
        }
    }

    //Version 1 constructor
    public HGDownloadTask(final Context context, HGDownloadTaskManagement hgDownloadTaskManagement, String versionId, String downloadPath, String decompressPath, String rootPath, boolean usePatch, String downloadUrl, HGUpdateFiles hgUpdateFiles, Semaphore semaphore, HGDownloadKtBase hgDownloadServiceKt, ScheduledThreadPoolExecutor workThread) {
        this.context = context;
        this.hgDownloadTaskManagement = hgDownloadTaskManagement;
        this.versionId = versionId;
        this.downloadPath = downloadPath;
        this.decompressPath = decompressPath;
        // The list starts empty, and refreshDownloadList fills it later on workThread.
        // needCompress keeps its default of true until update sets it to false.
        this.hgDownloadFileList = new ArrayList<>();
        this.hgUpdateFiles = hgUpdateFiles;
        this.semaphore = semaphore;
        this.usePatch = usePatch;
        this.rootPath = rootPath;
        this.hgDownloadServiceKt = hgDownloadServiceKt;
        this.taskId = System.currentTimeMillis();
        this.lastUpdateTime = System.currentTimeMillis();
        this.workThread = workThread;
        this.downloadUrl = downloadUrl;
        if (isUseMobileData) {
            hgDownloadTaskInfo.setState(102);
        } else {
            hgDownloadTaskInfo.setState(113);
        }
        // This only queues the rebuild. It returns at once, so the list and total may still be
        // empty when the constructor finishes.
        refreshDownloadList();
    }

    /**
     * Same as the stored-data constructor, but with a fresh taskId and lastUpdateTime. The list is
     * used without a null check.
     */
    public HGDownloadTask(final Context context, HGDownloadTaskManagement hgDownloadTaskManagement, String versionId, String downloadPath, String decompressPath, String rootPath, boolean usePatch, List<HGDownloadBase> hgDownloadFileList, Semaphore semaphore, HGDownloadKtBase hgDownloadServiceKt, ScheduledThreadPoolExecutor workThread, String downloadUrl) {
        this.context = context;
        this.hgDownloadTaskManagement = hgDownloadTaskManagement;
        this.versionId = versionId;
        this.downloadPath = downloadPath;
        this.decompressPath = decompressPath;
        this.hgDownloadFileList = hgDownloadFileList;
        this.semaphore = semaphore;
        this.usePatch = usePatch;
        this.rootPath = rootPath;
        this.hgDownloadServiceKt = hgDownloadServiceKt;
        this.taskId = System.currentTimeMillis();
        this.lastUpdateTime = System.currentTimeMillis();
        this.workThread = workThread;
        this.downloadUrl = downloadUrl;
        if (isUseMobileData) {
            hgDownloadTaskInfo.setState(102);
        } else {
            hgDownloadTaskInfo.setState(113);
        }
        // Sizes are summed with the same type rule as above: patchSize for types 1 and 2, size for
        // any other type.
        for (HGDownloadBase base : hgDownloadFileList) {
            if (base.getType() == 1) {
                totalDownloadSize += ((HGDownloadFolders) base).patchSize;
            } else if (base.getType() == 2) {
                totalDownloadSize += ((HGDownloadUpdate) base).patchSize;
            } else {
                totalDownloadSize += ((com.quadavio.download.contacts.HGDownloadFile) base).size;
            }
        }
    }

    //Version 2 constructor
    public HGDownloadTask(final Context context, HGDownloadTaskManagement hgDownloadTaskManagement, JSONArray basePath, String versionId, String downloadPath, String decompressPath, String rootPath, boolean usePatch, String fileUrl, String patchUrl, HGTotalFiles hgTotalFiles, HGPatchInfo hgPatchInfo, Semaphore semaphore, HGDownloadKtBase hgDownloadServiceKt, ScheduledThreadPoolExecutor workThread) {
        this.context = context;
        this.hgDownloadTaskManagement = hgDownloadTaskManagement;
        this.versionId = versionId;
        this.downloadPath = downloadPath;
        this.decompressPath = decompressPath;
        this.hgDownloadFileList = new ArrayList<>();
        this.semaphore = semaphore;
        this.usePatch = usePatch;
        this.rootPath = rootPath;
        this.hgDownloadServiceKt = hgDownloadServiceKt;
        this.taskId = System.currentTimeMillis();
        this.lastUpdateTime = System.currentTimeMillis();
        this.workThread = workThread;
        // An empty downloadUrl is stored because v2 lists are built from fileUrl and patchUrl
        // instead.
        this.downloadUrl = "";
        this.fileUrl = fileUrl;
        this.patchUrl = patchUrl;
        this.hgTotalFiles = hgTotalFiles;
        this.hgPatchInfo = hgPatchInfo;
        this.basePath = basePath;
        if (isUseMobileData) {
            hgDownloadTaskInfo.setState(102);
        } else {
            hgDownloadTaskInfo.setState(113);
        }
        // Queues the v2 rebuild on workThread. Before it runs, the list is empty and the total is
        // 0.
        refreshDownloadListV2();
    }

    /**
     * v1 list builder. It runs only when hgUpdateFiles is set, and it replaces both the list and
     * the size total. If workThread is null, nothing is queued and the list keeps its current
     * contents.
     */
    private void refreshDownloadList() {
        if (workThread != null) {
            workThread.execute(new Runnable() {
                @Override
                public void run() {
                    if (hgUpdateFiles != null) {
                        totalDownloadSize = 0;
                        hgDownloadFileList.clear();
                        // The file at downloadPath/versionId/versionId.json may hold a
                        // "downloadData" object keyed by download URL. Each entry's "fileName"
                        // lets a URL reuse the local name it was given on an earlier run.
                        File jsonFile = new File(downloadPath + "/" + versionId + "/" + versionId + ".json");
                        JSONObject jsonObject = null;
                        JSONObject downloadedList = null;
                        if (jsonFile.exists()) {
                            StringBuilder jsonString = new StringBuilder();
                            // Lines are joined with no separator before parsing. Read or parse
                            // errors are only printed, which leaves jsonObject null, so every item
                            // gets a new UUID name.
                            try (FileReader fr = new FileReader(jsonFile);
                                 BufferedReader br = new BufferedReader(fr)) {
                                String line;
                                while ((line = br.readLine()) != null) {
                                    jsonString.append(line);
                                }
                                jsonObject = new JSONObject(jsonString.toString());
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (jsonObject != null && jsonObject.has("downloadData")) {
                                try {
                                    downloadedList = jsonObject.getJSONObject("downloadData");
                                } catch (JSONException e) {
                                    LogHelper.Log(2, e.toString());
                                }
                            }
                        }

                        // Each update file leads to at most one list entry: nothing if the local
                        // copy already matches, otherwise a patch or the full file.
                        for (HGUpdateFile hgUpdateFile : hgUpdateFiles.hgUpdateFiles) {
                            String rootPathFile;
                            // Paths are joined with exactly one slash. For example, rootPath "r"
                            // and name "a.bin" give "r/a.bin", and rootPath "r/" gives the same
                            // result.
                            if (rootPath.endsWith("/")) {
                                rootPathFile = rootPath + hgUpdateFile.name;
                            } else {
                                rootPathFile = rootPath + "/" + hgUpdateFile.name;
                            }
                            File file1 = new File(rootPathFile);
                            boolean needDownload = true;
                            if (file1.exists()) {
                                // diffType 1 checks only the byte length against size. Any other
                                // diffType computes the file's MD5 and compares it to md5, so a
                                // null MD5 counts as a mismatch.
                                if (hgUpdateFile.diffType == 1) {
                                    if (file1.length() == hgUpdateFile.size) {
                                        needDownload = false;
                                    }
                                } else {
                                    String md5 = HGDownloadKt.getFileMD5(rootPathFile);
                                    if (md5 != null && md5.equals(hgUpdateFile.md5)) {
                                        needDownload = false;
                                    }
                                }
                            }
                            if (needDownload) {
                                // Patch candidates are tried in order. The first one whose base
                                // file exists and matches wins, and the loop breaks.
                                if (hgUpdateFile.patches.size() > 0) {
                                    boolean haveBase = false;
                                    // Each patch's base is taken relative to rootPath after one
                                    // leading slash is stripped. For example, base "/lib/a.so"
                                    // with rootPath "r" is checked at "r/lib/a.so".
                                    for (HGUpdatePatch hgUpdatePatch : hgUpdateFile.patches) {
                                        String basePath = hgUpdatePatch.base;
                                        if (basePath.startsWith("/")) {
                                            basePath = basePath.substring(1);
                                        }
                                        String rootPathBase;
                                        if (rootPath.endsWith("/")) {
                                            rootPathBase = rootPath + basePath;
                                        } else {
                                            rootPathBase = rootPath + "/" + basePath;
                                        }
                                        File file2 = new File(rootPathBase);
                                        if (file2.exists()) {
                                            if (hgUpdateFile.diffType == 1) {
                                                // A matching base counts only patch_size toward the
                                                // total. For example, a 5000-byte file with a
                                                // matching 200-byte patch adds 200, not 5000.
                                                if (file2.length() == hgUpdatePatch.base_size) {
                                                    haveBase = true;
                                                    totalDownloadSize += hgUpdatePatch.patch_size;
                                                    String patchPath = hgUpdatePatch.patch;
                                                    if (patchPath.startsWith("/")) {
                                                        patchPath = patchPath.substring(1);
                                                    }
                                                    String downloadUrlPatch;
                                                    if (downloadUrl.endsWith("/")) {
                                                        downloadUrlPatch = downloadUrl + patchPath;
                                                    } else {
                                                        downloadUrlPatch = downloadUrl + "/" + patchPath;
                                                    }
                                                    // The new UUID name is used only when the download
                                                    // state file has no entry for this URL. optString
                                                    // returns an empty string when an entry has no
                                                    // "fileName".
                                                    String downloadFileName = UUID.randomUUID().toString();
                                                    if (downloadedList != null && downloadedList.has(downloadUrlPatch)) {
                                                        try {
                                                            downloadFileName = downloadedList.getJSONObject(downloadUrlPatch).optString("fileName");
                                                        } catch (JSONException e) {
                                                            LogHelper.Log(2, e.toString());
                                                        }
                                                    }
                                                    // A patch entry is flagged true and keeps the
                                                    // patch's original base string, with any leading
                                                    // slash still in place.
                                                    hgDownloadFileList.add(new HGDownloadUpdate(downloadUrlPatch, hgUpdatePatch.patch_size, hgUpdateFile.name, hgUpdateFile.fileId, true, downloadFileName, hgUpdatePatch.base));
                                                    break;
                                                }
                                            } else {
                                                String md5 = HGDownloadKt.getFileMD5(rootPathBase);
                                                if (md5 != null && md5.equals(hgUpdatePatch.base_md5)) {
                                                    haveBase = true;
                                                    totalDownloadSize += hgUpdatePatch.patch_size;
                                                    String patchPath = hgUpdatePatch.patch;
                                                    if (patchPath.startsWith("/")) {
                                                        patchPath = patchPath.substring(1);
                                                    }
                                                    String downloadUrlPatch;
                                                    if (downloadUrl.endsWith("/")) {
                                                        downloadUrlPatch = downloadUrl + patchPath;
                                                    } else {
                                                        downloadUrlPatch = downloadUrl + "/" + patchPath;
                                                    }
                                                    String downloadFileName = UUID.randomUUID().toString();
                                                    if (downloadedList != null && downloadedList.has(downloadUrlPatch)) {
                                                        try {
                                                            downloadFileName = downloadedList.getJSONObject(downloadUrlPatch).optString("fileName");
                                                        } catch (JSONException e) {
                                                            LogHelper.Log(2, e.toString());
                                                        }
                                                    }
                                                    hgDownloadFileList.add(new HGDownloadUpdate(downloadUrlPatch, hgUpdatePatch.patch_size, hgUpdateFile.name, hgUpdateFile.fileId, true, downloadFileName, hgUpdatePatch.base));
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    // If no candidate base matched, the full file is queued at its
                                    // full size and flagged false, with an empty base.
                                    if (!haveBase) {
                                        totalDownloadSize += hgUpdateFile.size;
                                        String name = hgUpdateFile.name;
                                        if (name.startsWith("/")) {
                                            name = name.substring(1);
                                        }
                                        String downloadUrlName;
                                        if (downloadUrl.endsWith("/")) {
                                            downloadUrlName = downloadUrl + name;
                                        } else {
                                            downloadUrlName = downloadUrl + "/" + name;
                                        }
                                        String downloadFileName = UUID.randomUUID().toString();
                                        if (downloadedList != null && downloadedList.has(downloadUrlName)) {
                                            try {
                                                downloadFileName = downloadedList.getJSONObject(downloadUrlName).optString("fileName");
                                            } catch (JSONException e) {
                                                LogHelper.Log(2, e.toString());
                                            }
                                        }
                                        hgDownloadFileList.add(new HGDownloadUpdate(downloadUrlName, hgUpdateFile.size, hgUpdateFile.name, hgUpdateFile.fileId, false, downloadFileName, ""));
                                    }
                                } else {
                                    // Files that have no patches and are not up to date locally
                                    // are always queued as full downloads.
                                    totalDownloadSize += hgUpdateFile.size;
                                    String name = hgUpdateFile.name;
                                    if (name.startsWith("/")) {
                                        name = name.substring(1);
                                    }
                                    String downloadUrlName;
                                    if (downloadUrl.endsWith("/")) {
                                        downloadUrlName = downloadUrl + name;
                                    } else {
                                        downloadUrlName = downloadUrl + "/" + name;
                                    }
                                    String downloadFileName = UUID.randomUUID().toString();
                                    if (downloadedList != null && downloadedList.has(downloadUrlName)) {
                                        try {
                                            downloadFileName = downloadedList.getJSONObject(downloadUrlName).optString("fileName");
                                        } catch (JSONException e) {
                                            LogHelper.Log(2, e.toString());
                                        }
                                    }
                                    hgDownloadFileList.add(new HGDownloadUpdate(downloadUrlName, hgUpdateFile.size, hgUpdateFile.name, hgUpdateFile.fileId, false, downloadFileName, ""));
                                }
                            }
                        }
                    }

                }
            });
        }
    }

    /**
     * v2 list builder. It runs only when hgTotalFiles is set, and it replaces the list and total.
     * Unlike v1, it never checks whether the target file already exists.
     */
    private void refreshDownloadListV2() {
        if (workThread != null) {
            workThread.execute(new Runnable() {
                @Override
                public void run() {
                    if (hgTotalFiles != null) {
                        totalDownloadSize = 0;
                        hgDownloadFileList.clear();
                        File jsonFile = new File(downloadPath + "/" + versionId + "/" + versionId + ".json");
                        JSONObject jsonObject = null;
                        JSONObject downloadedList = null;
                        if (jsonFile.exists()) {
                            StringBuilder jsonString = new StringBuilder();
                            try (FileReader fr = new FileReader(jsonFile);
                                 BufferedReader br = new BufferedReader(fr)) {
                                String line;
                                while ((line = br.readLine()) != null) {
                                    jsonString.append(line);
                                }
                                jsonObject = new JSONObject(jsonString.toString());
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (jsonObject != null && jsonObject.has("downloadData")) {
                                try {
                                    downloadedList = jsonObject.getJSONObject("downloadData");
                                } catch (JSONException e) {
                                    LogHelper.Log(2, e.toString());
                                }
                            }
                        }

                        // Every total file gets exactly one entry: a patch when some base
                        // directory holds a matching base, otherwise the full file from fileUrl.
                        if (hgTotalFiles != null && hgTotalFiles.hgTotalFiles.size() > 0) {
                            for (HGTotalFile hgTotalFile : hgTotalFiles.hgTotalFiles) {
                                // Only files named in hgPatchInfo's map are tried as patches. All
                                // others go straight to the full-download branch.
                                if (hgPatchInfo.hgPatchFileMap.containsKey(hgTotalFile.name)) {
                                    List<String> basePathList = new ArrayList<>();
                                    // The JSONArray field is copied into a list of directory
                                    // strings. Entries that fail to read as strings are skipped
                                    // after their error is printed.
                                    if (basePath != null && basePath.length() > 0) {
                                        for (int i = 0; i < basePath.length(); i++) {
                                            try {
                                                basePathList.add(basePath.getString(i));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    boolean haveBase = false;
                                    HGPatchFile hgPatchFile = hgPatchInfo.hgPatchFileMap.get(hgTotalFile.name);
                                    if (hgPatchFile != null && hgPatchFile.patches.size() > 0) {
                                        for (HGUpdatePatch hgUpdatePatch : hgPatchFile.patches) {
                                            // Here the loop variable basePath is a directory
                                            // string that hides the JSONArray field. For each
                                            // patch, every directory is tried before the next
                                            // patch.
                                            for (String basePath : basePathList) {
                                                String base = hgUpdatePatch.base;
                                                if (base.startsWith("/")) {
                                                    base = base.substring(1);
                                                }
                                                String rootPathBase;
                                                if (basePath.endsWith("/")) {
                                                    rootPathBase = basePath + base;
                                                } else {
                                                    rootPathBase = basePath + "/" + base;
                                                }
                                                File file2 = new File(rootPathBase);
                                                if (file2.exists()) {
                                                    if (hgPatchFile.diffType == 1) {
                                                        if (file2.length() == hgUpdatePatch.base_size) {
                                                            haveBase = true;
                                                            totalDownloadSize += hgUpdatePatch.patch_size;
                                                            String patchPath = hgUpdatePatch.patch;
                                                            if (patchPath.startsWith("/")) {
                                                                patchPath = patchPath.substring(1);
                                                            }
                                                            String downloadUrlPatch;
                                                            if (patchUrl.endsWith("/")) {
                                                                downloadUrlPatch = patchUrl + patchPath;
                                                            } else {
                                                                downloadUrlPatch = patchUrl + "/" + patchPath;
                                                            }
                                                            String downloadFileName = UUID.randomUUID().toString();
                                                            if (downloadedList != null && downloadedList.has(downloadUrlPatch)) {
                                                                try {
                                                                    downloadFileName = downloadedList.getJSONObject(downloadUrlPatch).optString("fileName");
                                                                } catch (JSONException e) {
                                                                    LogHelper.Log(2, e.toString());
                                                                }
                                                            }
                                                            // v2 patch entries carry the fully resolved base
                                                            // path plus an extra true argument. v1 entries pass
                                                            // the raw base instead.
                                                            hgDownloadFileList.add(new HGDownloadUpdate(downloadUrlPatch, hgUpdatePatch.patch_size, hgTotalFile.name, hgTotalFile.fileId, true, downloadFileName, rootPathBase, true));
                                                            break;
                                                        }
                                                    } else {
                                                        String md5 = HGDownloadKt.getFileMD5(rootPathBase);
                                                        if (md5 != null && md5.equals(hgUpdatePatch.base_md5)) {
                                                            haveBase = true;
                                                            totalDownloadSize += hgUpdatePatch.patch_size;
                                                            String patchPath = hgUpdatePatch.patch;
                                                            if (patchPath.startsWith("/")) {
                                                                patchPath = patchPath.substring(1);
                                                            }
                                                            String downloadUrlPatch;
                                                            if (patchUrl.endsWith("/")) {
                                                                downloadUrlPatch = patchUrl + patchPath;
                                                            } else {
                                                                downloadUrlPatch = patchUrl + "/" + patchPath;
                                                            }
                                                            String downloadFileName = UUID.randomUUID().toString();
                                                            if (downloadedList != null && downloadedList.has(downloadUrlPatch)) {
                                                                try {
                                                                    downloadFileName = downloadedList.getJSONObject(downloadUrlPatch).optString("fileName");
                                                                } catch (JSONException e) {
                                                                    LogHelper.Log(2, e.toString());
                                                                }
                                                            }
                                                            hgDownloadFileList.add(new HGDownloadUpdate(downloadUrlPatch, hgUpdatePatch.patch_size, hgTotalFile.name, hgTotalFile.fileId, true, downloadFileName, rootPathBase, true));
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                            // The inner break only leaves the directory loop, so
                                            // this second break stops the patch loop once a base
                                            // has matched.
                                            if (haveBase) {
                                                break;
                                            }
                                        }
                                    }
                                    // If no patch base was found in any directory, the file falls
                                    // back to a full download from fileUrl.
                                    if (!haveBase) {
                                        totalDownloadSize += hgTotalFile.size;
                                        String name = hgTotalFile.name;
                                        if (name.startsWith("/")) {
                                            name = name.substring(1);
                                        }
                                        String downloadUrlName;
                                        if (fileUrl.endsWith("/")) {
                                            downloadUrlName = fileUrl + name;
                                        } else {
                                            downloadUrlName = fileUrl + "/" + name;
                                        }
                                        String downloadFileName = UUID.randomUUID().toString();
                                        if (downloadedList != null && downloadedList.has(downloadUrlName)) {
                                            try {
                                                downloadFileName = downloadedList.getJSONObject(downloadUrlName).optString("fileName");
                                            } catch (JSONException e) {
                                                LogHelper.Log(2, e.toString());
                                            }
                                        }
                                        hgDownloadFileList.add(new HGDownloadUpdate(downloadUrlName, hgTotalFile.size, hgTotalFile.name, hgTotalFile.fileId, false, downloadFileName, ""));
                                    }
                                } else {
                                    totalDownloadSize += hgTotalFile.size;
                                    String name = hgTotalFile.name;
                                    if (name.startsWith("/")) {
                                        name = name.substring(1);
                                    }
                                    String downloadUrlName;
                                    if (fileUrl.endsWith("/")) {
                                        downloadUrlName = fileUrl + name;
                                    } else {
                                        downloadUrlName = fileUrl + "/" + name;
                                    }
                                    String downloadFileName = UUID.randomUUID().toString();
                                    if (downloadedList != null && downloadedList.has(downloadUrlName)) {
                                        try {
                                            downloadFileName = downloadedList.getJSONObject(downloadUrlName).optString("fileName");
                                        } catch (JSONException e) {
                                            LogHelper.Log(2, e.toString());
                                        }
                                    }
                                    hgDownloadFileList.add(new HGDownloadUpdate(downloadUrlName, hgTotalFile.size, hgTotalFile.name, hgTotalFile.fileId, false, downloadFileName, ""));
                                }
                            }
                        }
                        // Logs how many entries the rebuild produced.
                        LogHelper.Log(1, "hgDownloadFile" + hgDownloadFileList.size());
                    }
                }
            });
        }
    }

    /**
     * Passes the current state and notInterruptedState to HGDownloadKt.checkState and negates the
     * result.
     */
    boolean canBeInterrupted() {
        return !HGDownloadKt.checkState(notInterruptedState, hgDownloadTaskInfo.getState());
    }

    /**
     * Passes the current state and canResumeState to HGDownloadKt.checkState.
     */
    boolean canBeResume() {
        return HGDownloadKt.checkState(canResumeState, hgDownloadTaskInfo.getState());
    }

    /**
     * Returns -100 in 106 and -207 when a cancel is already in progress (110). Otherwise it marks
     * 110, takes one semaphore permit, and asks the service to cancel and clear.
     */
    int cancelAndClearDownload() {
        if (hgDownloadTaskInfo.getState() == 106) {
            return -100;
        } else if (hgDownloadTaskInfo.getState() == 110 || hgDownloadTaskInfo.getState() == 106) {
            return -207;
        } else {
            hgDownloadTaskInfo.setState(110);
            // acquire blocks until a permit is free. onCanceled releases one. If the wait is
            // interrupted, the error is printed and the cancel still goes ahead.
            try {
                semaphore.acquire();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            hgDownloadServiceKt.cancelAndClear(versionId, hgDownloadTaskListener);
            return 0;
        }
    }

    /**
     * Same state rules as cancelAndClearDownload, but it does not take a semaphore permit before
     * it asks the service to cancel.
     */
    int cancelDownload() {
        if (hgDownloadTaskInfo.getState() == 106) {
            return -100;
        } else if (hgDownloadTaskInfo.getState() == 110 || hgDownloadTaskInfo.getState() == 106) {
            return -207;
        } else {
            hgDownloadTaskInfo.setState(110);
            hgDownloadServiceKt.cancel(versionId, hgDownloadTaskListener);
            return 0;
        }
    }

    /**
     * Works only when mobile data is allowed. It tells the service, then moves 101 to 112 and 102
     * to 113. It returns 0 even when mobile data was already off.
     */
    int disableMobileData() {
        if (hgDownloadTaskInfo.getState() == 106) {
            return -100;
        } else {
            if (isUseMobileData) {
                isUseMobileData = false;
                hgDownloadServiceKt.disableMobileData();
                if (hgDownloadTaskInfo.getState() == 101) {
                    hgDownloadTaskInfo.setState(112);
                } else if (hgDownloadTaskInfo.getState() == 102) {
                    hgDownloadTaskInfo.setState(113);
                }
            }
            return 0;
        }
    }

    /**
     * The reverse of disableMobileData: 112 becomes 101 and 113 becomes 102. It returns -209 if
     * mobile data was already allowed.
     */
    int enableMobileData() {
        if (hgDownloadTaskInfo.getState() == 106) {
            return -100;
        } else {
            if (!isUseMobileData) {
                isUseMobileData = true;
                hgDownloadServiceKt.enableMobileData();
                if (hgDownloadTaskInfo.getState() == 112) {
                    hgDownloadTaskInfo.setState(101);
                } else if (hgDownloadTaskInfo.getState() == 113) {
                    hgDownloadTaskInfo.setState(102);
                }
            } else {
                return -209;
            }
            return 0;
        }
    }

    /**
     * Allowed only from 105. It moves the task to 111 and tells the service. Any other state
     * except 106 returns -203.
     */
    int finishTask() {
        if (hgDownloadTaskInfo.getState() == 106) {
            return -100;
        } else if (hgDownloadTaskInfo.getState() != 105) {
            return -203;
        } else {
            hgDownloadTaskInfo.setState(111);
            hgDownloadServiceKt.finishTask();
            return 0;
        }
    }

    /**
     * Serializes the fields needed to rebuild the task with the stored-data constructor. If any
     * put fails, it returns null instead of a partial object.
     */
    public JSONObject getDataJson() {
        JSONObject param = null;
        try {
            param = new JSONObject();
            param.put("taskId", this.taskId);
            param.put("versionId", this.versionId);
            param.put("lastUpdateTime", this.lastUpdateTime);
            param.put("decompressPath", this.decompressPath);
            param.put("needCompress", this.needCompress);
            param.put("usePatch", this.usePatch);
            param.put("rootPath", this.rootPath);
            param.put("downloadUrl", this.downloadUrl);
        } catch (Exception e) {
            e.printStackTrace();
            param = null;
        }
        return param;
    }

    /**
     * Valid in 101, 112, 104 and 105, and -206 otherwise. An empty list returns 10000 without
     * asking the service.
     */
    synchronized int getDecompressProgress() {
        if (hgDownloadTaskInfo.getState() == 106) {
            return -100;
        } else {
            if (hgDownloadTaskInfo.getState() == 101 || hgDownloadTaskInfo.getState() == 112 || hgDownloadTaskInfo.getState() == 104 || hgDownloadTaskInfo.getState() == 105) {
                if (hgDownloadFileList.size() == 0) {
                    return 10000;
                } else {
                    return hgDownloadServiceKt.getDecompressProgress();
                }
            } else {
                return -206;
            }
        }
    }

    /**
     * Valid in 101, 103, 112, 104 and 105, and -205 otherwise. An empty list returns 0 without
     * asking the service.
     */
    synchronized long getDownloadSize() {
        if (hgDownloadTaskInfo.getState() == 106) {
            return -100;
        } else {
            if (hgDownloadTaskInfo.getState() == 101 || hgDownloadTaskInfo.getState() == 103 || hgDownloadTaskInfo.getState() == 112 || hgDownloadTaskInfo.getState() == 104 || hgDownloadTaskInfo.getState() == 105) {
                if (hgDownloadFileList.size() == 0) {
                    return 0;
                } else {
                    return hgDownloadServiceKt.getDownloadSize();
                }
            } else {
                return -205;
            }
        }
    }

    /**
     * Asks the service for the speed only in 101 or 112. It returns 0 in 103, 104 and 105, and
     * -204 in any other state.
     */
    synchronized long getDownloadSpeed() {
        if (hgDownloadTaskInfo.getState() == 106) {
            return -100;
        } else {
            if (hgDownloadTaskInfo.getState() == 101 || hgDownloadTaskInfo.getState() == 112) {
                return hgDownloadServiceKt.getDownloadSpeed();
            } else {
                if (hgDownloadTaskInfo.getState() == 103 || hgDownloadTaskInfo.getState() == 104 || hgDownloadTaskInfo.getState() == 105) {
                    return 0;
                } else {
                    return -204;
                }
            }
        }
    }

    /**
     * Returns the live object, not a copy, so callers see later state changes.
     */
    public HGDownloadTaskInfo getHgDownloadTaskInfo() {
        return hgDownloadTaskInfo;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    long getTaskId() {
        return taskId;
    }

    /**
     * Serializes the state for callers. In 106 it returns a fresh info with state -100, serialized
     * without the folder id.
     */
    String getTaskInfo() {
        HGDownloadTaskInfo hgDownloadTaskInfo1;
        if (hgDownloadTaskInfo.getState() == 106) {
            HGDownloadTaskInfo hgDownloadTaskInfo2 = new HGDownloadTaskInfo();
            hgDownloadTaskInfo2.setState(-100);
            return hgDownloadTaskInfo2.toStringWithOutFolderId();
        } else if (isFolder && hgDownloadTaskInfo.getState() == 105 && HGDownloadConst.PatchFailedSaver.getFailedList().length() > 0) {
            // A folder task in 105 with patch failures reports a fresh info holding only 306 (v1,
            // with neither file set) or 308 (v2) instead of the live info.
            HGDownloadTaskInfo hgDownloadTaskInfo2 = new HGDownloadTaskInfo();
            if (hgUpdateFiles == null && hgTotalFiles == null) {
                hgDownloadTaskInfo2.setState(306);
            } else {
                hgDownloadTaskInfo2.setState(308);
            }
            hgDownloadTaskInfo1 = hgDownloadTaskInfo2;
        } else {
            hgDownloadTaskInfo1 = hgDownloadTaskInfo;
        }
        return hgDownloadTaskInfo1.toString();
    }

    /**
     * Mirrors getTaskInfo as an integer: -100 in 106, 306 or 308 for a folder that finished with
     * patch failures, and the raw state otherwise.
     */
    synchronized int getTaskStatus() {
        if (hgDownloadTaskInfo.getState() == 106) {
            return -100;
        } else {
            if (isFolder && hgDownloadTaskInfo.getState() == 105 && HGDownloadConst.PatchFailedSaver.getFailedList().length() > 0) {
                if (hgUpdateFiles == null && hgTotalFiles == null) {
                    return 306;
                } else {
                    return 308;
                }
            } else {
                return hgDownloadTaskInfo.getState();
            }
        }
    }

    /**
     * An empty list always reports 0, whatever totalDownloadSize holds.
     */
    synchronized long getTotalDownloadSize() {
        if (hgDownloadTaskInfo.getState() == 106) {
            return -100;
        } else if (hgDownloadFileList.size() == 0) {
            return 0;
        } else {
            return totalDownloadSize;
        }
    }

    String getVersionId() {
        return versionId;
    }

    /**
     * Reacts to the connection label from isWifiConnected. A running task in 112 pauses on "Mobile
     * data", and a paused task in 113 resumes on "Wi-Fi". Null or empty labels do nothing.
     */
    void netWorkChange() {
        if (context != null) {
            String usedNetType = HGDownloadKt.isWifiConnected(context);
            if (!TextUtils.isEmpty(usedNetType)) {
                if (usedNetType.equals("Mobile data") && hgDownloadTaskInfo.getState() == 112) {
                    pauseDownload();
                } else if (usedNetType.equals("Wi-Fi") && hgDownloadTaskInfo.getState() == 113) {
                    resumeDownload();
                }
            }
        }
    }

    /**
     * From 101, 112 or 104 the task moves to 108 and the service is told to pause. In 105 it
     * pauses and moves to 102 or 113. Other states return -200.
     */
    int pauseDownload() {
        if (hgDownloadTaskInfo.getState() == 106) {
            return -100;
        } else if (hgDownloadTaskInfo.getState() == 101 || hgDownloadTaskInfo.getState() == 112 || hgDownloadTaskInfo.getState() == 104) {
            hgDownloadTaskInfo.setState(108);
            hgDownloadServiceKt.pause();
        } else if (hgDownloadTaskInfo.getState() == 105) {
            hgDownloadServiceKt.pause();
            if (isUseMobileData) {
                hgDownloadTaskInfo.setState(102);
            } else {
                hgDownloadTaskInfo.setState(113);
            }
        } else {
            return -200;
        }
        return 0;
    }

    /**
     * Returns -100 in 106, -201 in 209, and -208 when only mobile data is available but not
     * allowed. It also returns -201 unless the state is 102, 113, or 200 and above.
     */
    int resumeDownload() {
        if (hgDownloadTaskInfo.getState() == 106) {
            return -100;
        } else {
            if (hgDownloadTaskInfo.getState() == 209) {
                return -201;
            } else {
                String usedNetType = HGDownloadKt.isWifiConnected(context);
                // Mobile data blocks only when it is not allowed and the label is exactly "Mobile
                // data". For example, isUseMobileData false with "Wi-Fi" proceeds, and false with
                // "Mobile data" gives -208.
                if (isUseMobileData || usedNetType == null || !usedNetType.equals("Mobile data")) {
                    if (hgDownloadTaskInfo.getState() == 102 || hgDownloadTaskInfo.getState() >= 200 || hgDownloadTaskInfo.getState() == 113) {
                        // The shared exception record and the per-run flags are reset, so failure
                        // and leave events for this run do not carry data from the previous one.
                        HGDownloadConst.ExceptionSaver.setExceptionTrack("", "");
                        HGDownloadConst.ExceptionSaver.setErrorCode(0);
                        startDecompress = false;
                        downloadFinish = false;
                        // If the service can resume the existing run, the task moves to 109,
                        // refreshes its timestamp in the management map, and sends begin_download.
                        if (hgDownloadServiceKt.resume()) {
                            hgDownloadTaskInfo.clear();
                            hgDownloadTaskInfo.setState(109);
                            lastUpdateTime = System.currentTimeMillis();
                            hgDownloadTaskManagement.updateTaskMap();
                            HashMap<String, Object> param = new HashMap<>();
                            if (isFolder) {
                                if (hgUpdateFiles == null && hgTotalFiles == null) {
                                    param.put("version", 1);
                                } else {
                                    param.put("version", 2);
                                }
                            } else {
                                param.put("version", 0);
                            }
                            EventLogManager.getInstance().track("begin_download", param);
                            return 0;
                        } else if (hgDownloadFileList.size() != 0) {
                            startDownload(context, hgDownloadFileList, isUseMobileData, needCompress, isFolder);
                            return 0;
                        } else {
                            // With nothing to download, this goes straight to the finish callback,
                            // which sets 105 because the list is empty.
                            hgDownloadTaskListener.downloadFinish(taskId);
                            return 0;
                        }
                    } else {
                        return -201;
                    }
                } else {
                    return -208;
                }
            }
        }
    }

    /**
     * Accepts 102, 113, 106, or any state from 200 up, and returns -101 otherwise. It stores the
     * settings and list, then either starts the service or only recomputes the size total. Both
     * paths return taskId.
     */
    synchronized long startDownload(Context context, List<HGDownloadBase> hgDownloadFileList, boolean isUseMobileData, boolean needCompress, boolean isFolder) {
        if (hgDownloadTaskInfo.getState() == 102 || hgDownloadTaskInfo.getState() >= 200 || hgDownloadTaskInfo.getState() == 106 || hgDownloadTaskInfo.getState() == 113) {
            this.isUseMobileData = isUseMobileData;
            this.needCompress = needCompress;
            this.isFolder = isFolder;
            HGDownloadConst.ExceptionSaver.setExceptionTrack("", "");
            HGDownloadConst.ExceptionSaver.setErrorCode(0);
            this.hgDownloadFileList = hgDownloadFileList;
            lastUpdateTime = System.currentTimeMillis();
            hgDownloadTaskManagement.updateTaskMap();
            // A taskId of 0 means none was assigned yet, so the current time is used. Tasks made
            // by the other constructors already have one.
            if (taskId == 0) {
                taskId = System.currentTimeMillis();
            }
            // In the started branch the total stays 0 until the service calls
            // setDownloadTotalSize.
            totalDownloadSize = 0;
            String usedNetType = HGDownloadKt.isWifiConnected(context);
            // Same network rule as resumeDownload: start unless mobile data is not allowed and the
            // label is exactly "Mobile data".
            boolean isUseMobileDataEnable = isUseMobileData || usedNetType == null || !usedNetType.equals("Mobile data");
            if (isUseMobileDataEnable) {
                hgDownloadTaskInfo.clear();
                hgDownloadTaskInfo.setState(107);
                startDecompress = false;
                downloadFinish = false;
                // On API 33 and above, a missing notification permission is requested through the
                // context cast to Activity, with request code 1. The download starts without
                // waiting for the user's answer.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    ((Activity) context).requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
                }
                // Passes false in the argument where update and updateV2 pass true. The listener
                // is this task's single callback object.
                hgDownloadServiceKt.startDownload(context, this.versionId, this.downloadPath, this.decompressPath, this.rootPath, this.usePatch, this.hgDownloadFileList, taskId, isUseMobileData, this.needCompress, this.isFolder, false, hgDownloadTaskListener);

                HashMap<String, Object> param = new HashMap<>();
                if (isFolder) {
                    if (hgUpdateFiles == null && hgTotalFiles == null) {
                        param.put("version", 1);
                    } else {
                        param.put("version", 2);
                    }
                } else {
                    param.put("version", 0);
                }
                EventLogManager.getInstance().track("begin_download", param);

            } else {
                // When the network blocks the start, the state is left unchanged and only the size
                // total is rebuilt. Here type 1 counts patchSize and every other type is cast to
                // HGDownloadFile for its size.
                totalDownloadSize = 0;
                for (HGDownloadBase base : hgDownloadFileList) {
                    if (base.getType() == 1) {
                        totalDownloadSize += ((HGDownloadFolders) base).patchSize;
                    } else {
                        totalDownloadSize += ((com.quadavio.download.contacts.HGDownloadFile) base).size;
                    }
                }
            }
            return taskId;
        } else {
            return -101;
        }
    }

    /**
     * Marks 110, takes semaphore permits, and asks the service to interrupt. onInterrupted later
     * releases one permit. An interrupted wait skips the service call and only prints the error.
     */
    synchronized void tryCancel() {
        hgDownloadTaskInfo.setState(110);
        try {
            // With more than 2 permits free, it takes all of them. For example, 5 free permits are
            // all taken, while 2 free permits lead to taking just 1.
            if (semaphore.availablePermits() > 2) {
                semaphore.acquire(semaphore.availablePermits());
            } else {
                semaphore.acquire();
            }
            hgDownloadServiceKt.interrupt(versionId, hgDownloadTaskListener);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    //Version 1 update
    synchronized long update(final Context context, final String rootPath, HGUpdateFiles hgUpdateFiles, final boolean isUseMobileData) {
        // v1 folder update. It uses the same state gate as startDownload and forces needCompress
        // false and isFolder true. The list comes from hgUpdateFiles instead of the caller.
        if (hgDownloadTaskInfo.getState() == 102 || hgDownloadTaskInfo.getState() >= 200 || hgDownloadTaskInfo.getState() == 106 || hgDownloadTaskInfo.getState() == 113) {
            this.isUseMobileData = isUseMobileData;
            this.needCompress = false;
            this.isFolder = true;
            HGDownloadConst.ExceptionSaver.setExceptionTrack("", "");
            HGDownloadConst.ExceptionSaver.setErrorCode(0);
            this.hgUpdateFiles = hgUpdateFiles;
            lastUpdateTime = System.currentTimeMillis();
            hgDownloadTaskManagement.updateTaskMap();
            if (taskId == 0) {
                taskId = System.currentTimeMillis();
            }
            totalDownloadSize = 0;
            String usedNetType = HGDownloadKt.isWifiConnected(context);
            // When the network blocks the start, the list is still rebuilt, so
            // getTotalDownloadSize can report the size before any download begins.
            boolean isUseMobileDataEnable = isUseMobileData || usedNetType == null || !usedNetType.equals("Mobile data");
            if (isUseMobileDataEnable) {
                hgDownloadTaskInfo.clear();
                hgDownloadTaskInfo.setState(107);
                startDecompress = false;
                downloadFinish = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    ((Activity) context).requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
                }
                // The list is rebuilt first, and the start runnable is queued right after it on
                // workThread. An empty list goes straight to downloadFinish.
                refreshDownloadList();
                workThread.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (hgDownloadFileList.size() != 0) {
                            hgDownloadServiceKt.startDownload(context, versionId, downloadPath, decompressPath, HGDownloadTask.this.rootPath, usePatch, hgDownloadFileList, taskId, isUseMobileData, needCompress, isFolder, true, hgDownloadTaskListener);
                        } else {
                            hgDownloadTaskListener.downloadFinish(taskId);
                        }
                    }
                });

                // begin_download is always sent with version 2, matching the classification for a
                // folder whose hgUpdateFiles is set.
                HashMap<String, Object> param = new HashMap<>();
                param.put("version", 2);
                EventLogManager.getInstance().track("begin_download", param);

            } else {
                refreshDownloadList();
            }
            return taskId;
        } else {
            return -101;
        }
    }

    //Version 2 update
    synchronized long updateV2(final Context context, final String fileUrl, final String patchUrl, HGTotalFiles hgTotalFiles, HGPatchInfo hgPatchInfo, final boolean isUseMobileData) {
        // v2 folder update. It has the same gate, flags and flow as update, but it stores the v2
        // URLs and file sets and rebuilds with refreshDownloadListV2.
        if (hgDownloadTaskInfo.getState() == 102 || hgDownloadTaskInfo.getState() >= 200 || hgDownloadTaskInfo.getState() == 106 || hgDownloadTaskInfo.getState() == 113) {
            this.isUseMobileData = isUseMobileData;
            this.needCompress = false;
            this.isFolder = true;
            HGDownloadConst.ExceptionSaver.setExceptionTrack("", "");
            HGDownloadConst.ExceptionSaver.setErrorCode(0);
            this.patchUrl = patchUrl;
            this.fileUrl = fileUrl;
            this.hgTotalFiles = hgTotalFiles;
            this.hgPatchInfo = hgPatchInfo;
            lastUpdateTime = System.currentTimeMillis();
            hgDownloadTaskManagement.updateTaskMap();
            if (taskId == 0) {
                taskId = System.currentTimeMillis();
            }
            totalDownloadSize = 0;
            String usedNetType = HGDownloadKt.isWifiConnected(context);
            boolean isUseMobileDataEnable = isUseMobileData || usedNetType == null || !usedNetType.equals("Mobile data");
            if (isUseMobileDataEnable) {
                hgDownloadTaskInfo.clear();
                hgDownloadTaskInfo.setState(107);
                startDecompress = false;
                downloadFinish = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    ((Activity) context).requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
                }
                // The start runnable queued next reads the list this rebuild fills. An empty list
                // goes to downloadFinish, which ends the task at 105.
                refreshDownloadListV2();
                workThread.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (hgDownloadFileList.size() != 0) {
                            hgDownloadServiceKt.startDownload(context, versionId, downloadPath, decompressPath, rootPath, usePatch, hgDownloadFileList, taskId, isUseMobileData, needCompress, isFolder, true, hgDownloadTaskListener);
                        } else {
                            hgDownloadTaskListener.downloadFinish(taskId);
                        }
                    }
                });
                HashMap<String, Object> param = new HashMap<>();
                param.put("version", 2);
                EventLogManager.getInstance().track("begin_download", param);
            } else {
                // With the start blocked by the network, only the list and size total are rebuilt,
                // and the state is left unchanged.
                refreshDownloadListV2();
            }
            return taskId;
        } else {
            return -101;
        }
    }
}
