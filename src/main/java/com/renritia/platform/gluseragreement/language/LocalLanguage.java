/*
 * Contract for per-language text providers: plain strings for dialogs and status messages, plus
 * SpannableString links whose taps go to the ClickSpan given in setClickSpan.
 */
package com.renritia.platform.gluseragreement.language;

import android.text.SpannableString;

public interface LocalLanguage {

    String getAgreeNotice();

    String getCancel();

    String getConfirm();

    SpannableString getGameAgreementBody();

    String getGameAgreementTitle();

    SpannableString getGamePrivacyProtocol();

    SpannableString getGameServiceProtocol();

    String getGameUpdateBody();

    String getGameUpdateTitle();

    String getHasUpdate();

    String getLoading();

    String getNetworkError();

    String getProtocolTitle();

    String getReadAndAgreeText();

    String getRefresh();

    void setClickSpan(ClickSpan clickSpan);
}
