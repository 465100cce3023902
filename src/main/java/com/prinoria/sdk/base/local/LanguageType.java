/*
 * Holds five language codes as string constants, each a lowercase language and region joined by a
 * hyphen, such as en-us; there are no methods.
 */
package com.prinoria.sdk.base.local;

public class LanguageType {
    /**
     * 简体中文
     */
    public static final String SDK_LANGUAGE_TYPE_ZH_CN = "zh-cn";

    /**
     * 英文
     */
    public static final String SDK_LANGUAGE_TYPE_EN_US = "en-us";


    /**
     * 繁体
     */
    public static final String SDK_LANGUAGE_TYPE_ZH_TW = "zh-tw";


    /**
     * 韩语
     */
    public static final String SDK_LANGUAGE_TYPE_KOREA = "ko-kr";


    /**
     * 日语
     */
    public static final String SDK_LANGUAGE_TYPE_JAPAN = "ja-jp";

}
