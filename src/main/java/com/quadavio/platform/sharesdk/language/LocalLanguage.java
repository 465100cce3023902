package com.quadavio.platform.sharesdk.language;

/**
 * Texts of the share SDK in one display language.
 */
public interface LocalLanguage {

    String getShareFailed();

    String getNotInstall();

    String getSaveSuccess();

    String getSaveFailed();

    String getRequestPermissionFailed();
}
