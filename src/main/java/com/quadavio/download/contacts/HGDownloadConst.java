/*
 * Constants for the download module: result codes, task status codes, JSON and path keys for task
 * data, tracking keys and config keys. Two static holders keep the last exception details and a
 * list of ids whose patch failed. Those holders are static, so every caller in the process reads
 * and writes the same values, and HGDownloadTaskInfo embeds PatchFailedSaver's list in its JSON.
 */
package com.quadavio.download.contacts;

import org.json.JSONArray;
import org.json.JSONException;

public class HGDownloadConst {
    // code 相关常量
    public static final class errorCode {
        /**
         * Zero is success, and the other non-negative codes sit in 100–106. Negative codes are
         * grouped by hundred: -1xx for argument checks, -2xx for operations that depend on the
         * task state and -3xx for initialization.
         */
        public static final int DOWNLOAD_SUCCESS = 0;

        public static final int DOWNLOAD_INTERRUPT = 100;
        public static final int DOWNLOAD_CANCELED_CLEAR = 101;
        public static final int DOWNLOAD_CANCELED = 102;


        public static final int ERROR_TASK_ID = -100;
        public static final int ALREADY_DOWNLOADING = -101;
        public static final int DOWNLOAD_URL_REPEAT = -102;
        public static final int DOWNLOAD_LIST_IS_NULL = -103;
        public static final int DOWNLOAD_FILE_ILLEGAL = -104;
        public static final int DOWNLOAD_VERSION_ILLEGAL = -105;
        public static final int DOWNLOAD_PATH_ILLEGAL = -106;
        public static final int DECOMPRESS_PATH_ILLEGAL = -107;
        public static final int SERIALIZE_DATA_FAIL = -108;
        public static final int NOTICE_TEXT_OVER_LENGTH = -109;
        public static final int FILE_PATH_ILLEGAL = -111;
        public static final int ROOT_PATH_ILLEGAL = -112;
        public static final int FOLDER_URL_REPEAT = -113;
        public static final int GAME_FILE_ILLEGAL = -114;
        public static final int DOWNLOAD_FOLDER_ILLEGAL = -115;
        public static final int ALL_FILE_ILLEGAL = -116;
        public static final int DOWNLOAD_URL_ILLEGAL = -117;
        public static final int TARGET_FILES_ILLEGAL = -118;
        public static final int BASE_PATH_ILLEGAL = -119;
        public static final int FILE_URL_ILLEGAL = -120;
        public static final int PATCH_URL_ILLEGAL = -121;
        public static final int TOTAL_FILES_ILLEGAL = -122;
        public static final int PATCH_INFO_ILLEGAL = -123;

        public static final int NOT_INIT = -300;
        public static final int ALREADY_INIT = -301;
        public static final int INVALID_LANGUAGE_CODE = -302;

        /**
         * Some names here are reused in statusCode with other numbers. DOWNLOAD_ON_PAUSED is 103
         * here but 102 there, and DOWNLOAD_TIME_OUT is 104 here but 207 there, so always qualify
         * these names with their class.
         */
        public static final int DOWNLOAD_ON_PAUSED = 103;
        public static final int DOWNLOAD_TIME_OUT = 104;
        public static final int DOWNLOAD_DECOMPRESS = 105;
        public static final int DOWNLOAD_DECOMPRESS_FINISH = 106;
        //状态相关
        public static final int ERROR_PAUSE_STATUS = -200;
        public static final int ERROR_RESUME_STATUS = -201;
        public static final int ERROR_DECOMPRESS_STATUS = -202;
        public static final int ERROR_FINISH_TASK = -203;
        public static final int ERROR_GET_DOWNLOAD_SPEED = -204;
        public static final int ERROR_GET_DOWNLOAD_SIZE = -205;
        public static final int ERROR_GET_DECOMPRESS_STATUS = -206;
        public static final int ERROR_GET_TOTAL_DOWNLOAD_SIZE = -206;
        public static final int ERROR_CANCEL_STATUS = -207;
        public static final int ERROR_NET_TYPE_SET = -208;
        public static final int ERROR_SET_SUPPORT_NET = -209;
        public static final int ERROR_CLEAR_USELESS_FILE = -210;

    }

    /**
     * Lifecycle states sit in 100–115 and failures in 200–308. The values do not follow the
     * lifecycle order: DOWNLOAD_CREATING is 107, after TASK_FINISH at 106, and INIT_ING is 115.
     * Check a state with equality, not with a range.
     */
    public static final class statusCode {

        public static final int SUCCESS = 0;
        public static final int INIT_ING = 115;
        public static final int INIT_FINISH = 100;
        public static final int DOWNLOADING = 101;
        public static final int DOWNLOAD_ON_PAUSED = 102;
        public static final int DOWNLOAD_COMPLETE = 103;
        public static final int DECOMPRESSING = 104;
        public static final int DECOMPRESS_COMPLETE = 105;
        public static final int TASK_FINISH = 106;
        public static final int NEED_INIT = 114;

        public static final int DOWNLOAD_PAUSING = 108;
        public static final int DOWNLOAD_RESUMING = 109;
        public static final int DOWNLOAD_CREATING = 107;
        public static final int DOWNLOAD_CANCELING = 110;
        public static final int DOWNLOAD_COMPLETING = 111;
        //////////下载一致性数据验证相关
        public static final int DOWNLOADING_DATA_FALSE = 112;
        public static final int DOWNLOAD_ON_PAUSED_DATA_FALSE = 113;//暂停状态，但是数据校验错误

        ////错误常量
        //下载器相关错误
        public static final int DOWNLOAD_PATH_NOT_EXIST = 201;
        public static final int DOWNLOAD_IO_ERROR = 202;
        public static final int DOWNLOAD_INVALID_URL = 205;
        public static final int DOWNLOAD_ERROR = 200;
        public static final int DOWNLOAD_DB_ERROR = 203;
        public static final int DOWNLOAD_SPACE_NOT_ENOUGH = 204;

        public static final int DOWNLOAD_TIME_OUT = 207;

        //安全校验和网络通信错误
        public static final int INTEGRITY_VERIFICATION_FAILED = 208;
        public static final int DOWNLOAD_NETWORK_ERROR = 206;
        public static final int DOWNLOAD_NET_WORK_CHANGE = 210;      //改变网络环境
        public static final int DOWNLOAD_RECOVER_FAILED = 209;

        //解压相关
        public static final int DECOMPRESS_ERROR = 300;
        public static final int DECOMPRESS_PATH_NOT_EXIST = 301;
        public static final int DECOMPRESS_IO_ERROR = 302;
        public static final int DECOMPRESS_SPACE_NOT_ENOUGH = 303;
        public static final int DECOMPRESS_FAILED = 304; //解压失败
        public static final int MOVE_FILE_FAILED = 305; //移动文件失败
        public static final int PATCH_PART_FAILED = 306;//patch资源失败
        public static final int UPDATE_PATCH_FAILED = 308;//patch资源失败
        public static final int UPDATE_PART_FAILED = 308;

    }

    /**
     * Key names for task data stored as JSON, plus fixed path segments and type values. TYPE_FILE,
     * TYPE_FOLDER and TYPE_UPDATE (0, 1, 2) are the values that getType returns in HGDownloadFile,
     * HGDownloadFolders and HGDownloadUpdate. The VERSION_* values are prefixes, not whole keys.
     */
    public static final class DownloadTaskKey{
        /**
         * Starts with a slash so it can be appended straight to a directory string;
         * INDEX_FILE_NAME follows the same rule.
         */
        public final static String HG_DOWNLOAD_PATH = "/HGDownload";

        public final static String INDEX_FILE_NAME = "/index.json";

        //update文件版本号key 前缀
        public final static String VERSION_UPDATE_KEY = "update_";

        // file文件版本号key 前缀
        public final static String VERSION_FILE_KEY = "file_";

        //folder文件版本号key 前缀
        public final static String VERSION_FOLDER_KEY = "folder_";

        //文件名
        public final static String FILE_NAME = "fileName";

        //下载路径
        public final static String PATH = "path";

        //文件大小
        public final static String SIZE = "size";

        //是否需要解压
        public final static String NEED_COMPRESS = "needCompress";

        //文件地址
        public final static String URL = "url";

        //文件地址
        public final static String DOWNLOAD_URL = "downloadUrl";

        //筛选下载
        public final static String FILES = "files";

        //增量下载BASE
        public final static String BASE = "base";

        //增量下载BASE
        public final static String BASE_FILE = "baseFile";

        //增量下载patch包地址
        public final static String PATCH_URL = "patchUrl";

        //增量下载patch大小
        public final static String PATCH_SIZE = "patchSize";

        //是否使用patch
        public final static String USE_PATCH = "usePatch";

        //文件ID
        public final static String FILE_ID = "fileId";

        //文件夹ID
        public final static String FOLDER_ID = "folderId";

        //版本ID
        public final static String VERSION_ID = "versionId";

        //任务ID
        public final static String TASK_ID = "taskId";


        //文件根路径
        public final static String ROOT_PATH = "rootPath";

        //下载路径
        public final static String DOWNLOAD_PATH = "downloadPath";

        //最后更新时间
        public final static String LAST_UPDATE_TIME = "lastUpdateTime";

        //文件类型：0：单文件  1：文件夹  2：更新
        public final static String DOWNLOAD_TYPE = "downloadType";

        //下载数据
        public final static String DOWNLOAD_DATA = "downloadData";

        //解压路径
        public final static String DECOMPRESS_PATH = "decompressPath";

        //下载类型定义单文件
        public static final int TYPE_FILE = 0;

        //下载文件夹
        public static final int TYPE_FOLDER = 1;

        //更新
        public static final int TYPE_UPDATE = 2;


        /**
         * Plain-text network labels that sit beside the task keys.
         */
        public static final String NO_NETWORK = "No network";
        public static final String WIFI = "Wi-Fi";
        public static final String MOBILE_DATA = "Mobile data";
    }

    /**
     * Keys for tracking data. Several values differ from their constant names: USE_PATCH is
     * "patch_mode" and DECOMPRESS is "compressed". Search by value when tracing a logged field
     * back here.
     */
    public static final class OLAPTrackKey{
        public static final String VERSION = "version";
        public static final String STATE = "state";
        public static final String CODE = "code";
        public static final String MSG = "msg";
        public static final String FILE_ID = "file_id";
        public static final String FOLDER_ID = "folder_id";
        public static final String USE_PATCH = "patch_mode";
        public static final String TASK_INFO = "task_info";
        public static final String PATCH_FAIL = "patch_fail";
        public static final String FOLDER_PATCH_FAIL = "folder_patch_fail";


        public static final String BEGIN_DOWNLOAD = "begin_download";
        public static final String LEAVE_DOWNLOAD = "leave_download";
        public static final String BEGIN_DECOMPRESS = "begin_decompress";
        public static final String LEAVE_DECOMPRESS = "leave_decompress";
        public static final String DECOMPRESS = "compressed";
    }

    /**
     * Keys for serialized update data, with spellings of their own: BASE is "base_file" and
     * PATCH_SIZE is "patch_size", not DownloadTaskKey's "baseFile" and "patchSize". The two key
     * sets cannot be swapped.
     */
    public static final class UpdateSerializeKey {
        public final static String FILES = "files";

        public final static String FILE_ID = "fileId";

        public final static String BASE = "base_file";

        public final static String SIZE = "size";

        public final static String NAME = "name";

        public final static String MD5 = "md5";

        public final static String BASE_MD5 = "base_md5";

        public final static String VERSION = "version";

        public final static String PATCH = "patch";

        public final static String PATCH_SIZE = "patch_size";

        public final static String BASE_SIZE = "base_size";

        public final static String DIFF_TYPE = "diffType";
    }

    /**
     * Config file name plus two key names; unlike the DownloadTaskKey paths, the file name has no
     * leading slash.
     */
    public static final class ConfigKey{
        public final static String HG_DOWNLOAD_CONFIG = "HGDownloadConfig.json";

        public final static String HG_MAX_TASK_SIZE = "maxTaskSize";

        public final static String HG_DISABLE_SERVICE = "disableService";
    }

    /**
     * Holds the most recent exception text, remote IP and error code for the whole process. Every
     * accessor is static synchronized and shares the class lock. setExceptionTrack writes text and
     * IP under one lock, but reading them takes two calls, so a reader can pair the text from one
     * set with the IP from a later one. The error code is set on its own.
     */
    public static final class ExceptionSaver {

        /**
         * Starts empty, so the getters return "" and 0 until a value is stored.
         */
        private static String exceptionTrack = "";

        private static String ipAddress = "";


        private static int errorCode = 0;

        synchronized public static String getExceptionTrack() {
            return exceptionTrack;
        }
        synchronized public static void setExceptionTrack(String exceptionTrack, String ipAddress) {
            ExceptionSaver.exceptionTrack = exceptionTrack;
            ExceptionSaver.ipAddress = ipAddress;
        }
        synchronized public static int getErrorCode() {
            return errorCode;
        }

        synchronized public static void setErrorCode(int c) {
            HGDownloadConst.ExceptionSaver.errorCode = c;
        }

        synchronized public static String getIpAddress(){
            return ipAddress;
        }
    }


    /**
     * Process-wide list of ids whose patch failed, kept in the order they were added.
     * getFailedList returns the live array, so anyone holding it sees later addId calls. clear
     * swaps in a new array instead of emptying the old one, so an array fetched before clear keeps
     * its contents and misses later additions.
     */
    public static final class PatchFailedSaver {

        private static JSONArray failedList = new JSONArray();


        public static JSONArray getFailedList() {
            return failedList;
        }

        public static void addId(int id){
            failedList.put(id);
        }

        /**
         * Returns element 0, or 0 when the list is empty. For example, addId(7) then addId(9)
         * gives 7, and after clear it gives 0. A head id of 0 gives the same result as an empty
         * list. If reading fails, the catch prints the trace and 0 is still returned.
         */
        public static int getFirst(){
            int id =0;
            try {
                if(failedList!=null && failedList.length() > 0){
                    id = failedList.getInt(0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return id;
        }

        public static void clear(){
            failedList = new JSONArray();

        }

    }



}
