/*
 * Holds one shared Language instance, which keeps the LocalLanguage picked from a language code.
 * The text getters delegate to it and return an empty string until getLanguage has chosen one, so
 * getLanguage must be called first.
 */
package com.quadavio.platform.sharesdk.language;

import android.content.Context;

public class Language {
    /**
     * Created eagerly. The constructor is still public, so a separately built instance keeps its
     * own selection.
     */
    private static Language s_Instance = new Language();
    private LocalLanguage localLanguage;

    public Language() {}

    public static Language getInstance() {
        return s_Instance;
    }


    /**
     * The match is exact and case-sensitive, so "KR" or "zh-TW" falls to English. A null code
     * throws NullPointerException from the string switch.
     */
    public synchronized void getLanguage(Context context, String language){
        switch (language) {
            case "kr":
                localLanguage = new Korean();
                break;
            case "jp":
                localLanguage = new Japanese();
                break;
            case "zh-tw":
                localLanguage = new TraditionalChinese();//繁体
                break;
            default:
                localLanguage = new English();
                break;
        }
    }

    /**
     * 分享失败
     */
    public String getShareFailed() {
        // An empty string means getLanguage has not run yet.
        if (localLanguage != null){
            return localLanguage.getShareFailed();
        }

        return "";
    }

    /**
     * 需要安装其他应用
     */
    public String getNotInstall() {
        if (localLanguage != null){
            return localLanguage.getNotInstall();
        }

        return "";
    }

    /**
     * 保存图片成功
     */
    public String getSaveSuccess() {
        if (localLanguage != null){
            return localLanguage.getSaveSuccess();
        }

        return "";
    }

    /**
     * 保存失败
     */
    public String getSaveFailed() {
        if (localLanguage != null){
            return localLanguage.getSaveFailed();
        }

        return "";
    }

    /**
     * 获取权限失败
     */
    public String getRequestPermissionFailed() {
        if (localLanguage != null){
            return localLanguage.getRequestPermissionFailed();
        }

        return "";
    }

}
