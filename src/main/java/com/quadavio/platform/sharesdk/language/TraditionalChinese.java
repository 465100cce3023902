/*
 * Supplies the fixed Traditional Chinese texts that Language returns after getLanguage receives
 * "zh-tw".
 */
package com.quadavio.platform.sharesdk.language;

/**
 * Each method returns a constant literal with no formatting arguments.
 */
public class TraditionalChinese implements LocalLanguage {

    @Override
    public String getShareFailed() {
        return "分享失敗";
    }

    @Override
    public String getNotInstall() {
        return "您尚未安裝應用，請安裝後分享";
    }

    @Override
    public String getSaveSuccess() {
        return "儲存成功";
    }

    @Override
    public String getSaveFailed() {
        return "儲存失敗";
    }

    @Override
    public String getRequestPermissionFailed() {
        return "獲取相片存取權限失敗";
    }
}
