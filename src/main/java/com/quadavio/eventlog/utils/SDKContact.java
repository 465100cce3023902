/*
 * Gathers constants for environment names, network-type labels, oaid file and library names, and
 * size and batching limits. MAX_SIZE evaluates to 128 * 1024 = 131072 and BATCH_INTERVAL to 10 *
 * 1000 = 10000.
 */
package com.quadavio.eventlog.utils;

public class SDKContact {
    //RequestRemote
    public static final String REMOTE_DEV = "dev";
    public static final String REMOTE_STAGING = "staging";
    /**
     * The three strings match the names of the Tools.REMOTE constants dev, staging and prod.
     */
    public static final String REMOTE_PROD = "prod";
    // Request Network
    public static final String NO_NETWORK = "";
    public static final String WIFI = "Wi-Fi";
    public static final String MOBILE_DATA = "Mobile data";

    // pem证书文件名
    public static final String OAID_PEM = "eventLog.cert.pem";
    // oaid 依赖名
    public static final String OAID_LIB_NAME = "msaoaidsec";
    // 发送数据最大大小
    public static final int MAX_SIZE = 128 * 1024;
    // 缓存数据的最大条数
    public static final int MAX_EVENT_SIZE = 1000;
    // 单次批量最大发送数
    public static final int MAX_BATCH_SIZE = 100;
    // 每批次发送数量
    public static final int BATCH_SIZE = 50;
    // 单次批量发送间隔
    public static final int BATCH_INTERVAL = 10 * 1000;
}
