/*
 * Keeps one shared LocalLanguage chosen by a language code and forwards every text request to it.
 * getLanguage must run first: before that, each getter returns "" or an empty SpannableString and
 * setClickSpan does nothing. Callers then install the link listener through setClickSpan and read
 * texts through the getters.
 */
package com.renritia.platform.gluseragreement.language;

import android.content.Context;
import android.text.SpannableString;

public class Language {
    /**
     * Created eagerly; localLanguage starts null, which drives the empty fallbacks below.
     */
    private static Language s_Instance = new Language();

    private LocalLanguage localLanguage;

    public static Language getInstance() {
        return s_Instance;
    }

    public String getAgreeNotice() {
        return null != localLanguage ? localLanguage.getAgreeNotice() : "";
    }

    public String getCancel() {
        return null != localLanguage ? localLanguage.getCancel() : "";
    }

    public String getConfirm() {
        return null != localLanguage ? localLanguage.getConfirm() : "";
    }

    public SpannableString getGameAgreementBody() {
        return null != localLanguage ? localLanguage.getGameAgreementBody() : new SpannableString("");
    }

    public String getGameAgreementTitle() {
        return null != localLanguage ? localLanguage.getGameAgreementTitle() : "";
    }

    public SpannableString getGamePrivacyProtocol() {
        return null != localLanguage ? localLanguage.getGamePrivacyProtocol() : new SpannableString("");
    }

    public SpannableString getGameServiceProtocol() {
        return null != localLanguage ? localLanguage.getGameServiceProtocol() : new SpannableString("");
    }

    public String getGameUpdateBody() {
        return null != localLanguage ? localLanguage.getGameUpdateBody() : "";
    }

    public String getGameUpdateTitle() {
        return null != localLanguage ? localLanguage.getGameUpdateTitle() : "";
    }

    public String getHasUpdateText() {
        return null != localLanguage ? localLanguage.getHasUpdate() : "";
    }

    /**
     * Each call builds a fresh LocalLanguage and drops the old one with its listener, so
     * setClickSpan must be called again afterwards. A null gameLanguage makes the String switch
     * throw NullPointerException.
     */
    synchronized public void getLanguage(Context context, String gameLanguage) {
        switch (gameLanguage) {
            case "ja-jp":
                localLanguage = new Japanese(context);
                break;
            case "ko-kr":
                localLanguage = new Korean(context);
                break;
            case "zh-cn":
                localLanguage = new SimpleChinese(context);
                break;
            case "zh-tw":
                localLanguage = new TraditionalChinese(context);
                break;
            // Any other code, including different casing such as "KO-KR", falls back to English.
            default:
                localLanguage = new English(context);
                break;
        }
    }

    public String getLoading() {
        return null != localLanguage ? localLanguage.getLoading() : "";
    }

    public String getNetworkError() {
        return null != localLanguage ? localLanguage.getNetworkError() : "";
    }

    public String getProtocolTitle() {
        return null != localLanguage ? localLanguage.getProtocolTitle() : "";
    }

    public String getReadAndAgreeText() {
        return null != localLanguage ? localLanguage.getReadAndAgreeText() : "";
    }

    public String getRefresh() {
        return null != localLanguage ? localLanguage.getRefresh() : "";
    }

    public void setClickSpan(ClickSpan clickSpan) {
        // With no language selected, the listener is discarded rather than kept for later, so
        // calling it before getLanguage has no effect.
        if (null != localLanguage) {
            localLanguage.setClickSpan(clickSpan);
        }
    }
}
