/*
 * Returns fixed Korean texts for the share, save and photo-permission messages, with one literal
 * per getter and no formatting arguments.
 */
package com.quadavio.platform.sharesdk.language;

/**
 * Strings used when the language code is exactly "kr".
 */
public class Korean implements LocalLanguage {

    @Override
    public String getShareFailed() {
        return "공유 실패";
    }

    @Override
    public String getNotInstall() {
        return "앱이 설치되어 있지 않습니다. 설치 후 공유해 주세요";
    }

    @Override
    public String getSaveSuccess() {
        return "저장 성공";
    }

    @Override
    public String getSaveFailed() {
        return "저장 실패";
    }

    @Override
    public String getRequestPermissionFailed() {
        return "사진 접근 권한을 얻지 못했습니다";
    }
}
