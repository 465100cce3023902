package com.prinoria.sdk.constant;

/**
 * <p>
 * 切换测试环境，主要用于测试人员
 */
public enum EnvType {
    /**
     * Declaration order fixes ordinal() values, so reordering changes any ordinal-based
     * comparison.
     */
    DEV,//集成环境
    STABLE, // 测试环境
    STAGING, //体验环境
    PROD //生产环境
}
