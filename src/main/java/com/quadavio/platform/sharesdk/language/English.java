/*
 * Returns fixed English texts for the share, save and photo-permission messages. Each getter
 * returns a literal, so changing a text means editing the string here.
 */
package com.quadavio.platform.sharesdk.language;

/**
 * Strings used for any language code other than "kr", "jp" and "zh-tw".
 */
public class English implements LocalLanguage {

    @Override
    public String getShareFailed() {
        return "Share failed";
    }

    @Override
    public String getNotInstall() {
        return "The app is not installed. Please install it and share again";
    }

    @Override
    public String getSaveSuccess() {
        return "Saved successfully";
    }

    @Override
    public String getSaveFailed() {
        return "Save failed";
    }

    @Override
    public String getRequestPermissionFailed() {
        return "Failed to get permission to access photos";
    }
}
