/*
 * Returns fixed Japanese texts for the same share, save and permission messages as the other
 * LocalLanguage classes, with one literal per getter.
 */
package com.quadavio.platform.sharesdk.language;

/**
 * Strings used when the language code is exactly "jp".
 */
public class Japanese implements LocalLanguage {

    @Override
    public String getShareFailed() {
        return "共有に失敗しました";
    }

    @Override
    public String getNotInstall() {
        return "アプリがインストールされていません。インストール後に共有してください";
    }

    @Override
    public String getSaveSuccess() {
        return "保存しました";
    }

    @Override
    public String getSaveFailed() {
        return "保存に失敗しました";
    }

    @Override
    public String getRequestPermissionFailed() {
        return "写真へのアクセス権限の取得に失敗しました";
    }
}
