/*
 * Supplies the English user-facing strings for the agreement dialogs and builds SpannableStrings
 * whose linked titles open the terms or privacy documents. Each link's click handler resolves the
 * URL from SDKConst.UrlInfo at click time, fills the {language} placeholder with en-us and hands
 * the result to the ClickSpan set through setClickSpan. Without a ClickSpan the links still
 * render, but taps do nothing.
 */
package com.renritia.platform.gluseragreement.language;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.renritia.platform.gluseragreement.contans.SDKConst;

public class English implements LocalLanguage {
    /**
     * Read inside each click handler rather than captured, so a listener set after the text was
     * built still receives taps; null means taps are ignored.
     */
    private ClickSpan clickSpan;
    private final String gameServiceProtocol = "Game Terms of Service";
    private final String gamePrivacyProtocol = "Game Privacy Policy"; //privacy policy
    private final Context context;

    public English(Context context) {
        this.context = context;
    }

    @Override
    public void setClickSpan(ClickSpan clickSpan) {
        this.clickSpan = clickSpan;
    }

    @Override
    public String getCancel() {
        return "Cancel";
    }

    @Override
    public String getRefresh() {
        return "Refresh";
    }

    @Override
    public String getHasUpdate() {
        return "Updated";
    }

    @Override
    public String getConfirm() {
        return "Agree";
    }

    @Override
    public String getNetworkError() {
        return "Unstable Internet connection. Please refresh. ";
    }

    @Override
    public String getLoading() {
        return "Loading, please wait.";
    }

    @Override
    public String getProtocolTitle() {
        return "TERMS AND POLICIES";
    }

    @Override
    public String getGameAgreementTitle() {
        return "GAME TERMS AND POLICIES";
    }

    @Override
    public String getGameUpdateTitle() {
        return "AGREEMENTS UPDATED";
    }

    @Override
    public String getGameUpdateBody() {
        return "Certain agreement details have been updated. To safeguard your rights, please carefully read and agree to the following terms and policies.";
    }


    @Override
    public SpannableString getGameAgreementBody() {
        // Both titles are appended verbatim so the indexOf calls below find them. The lowercase
        // "game terms" in the lead sentence does not match, because indexOf is case-sensitive.
        String str = "To safeguard your rights, please carefully read and agree to the following game terms and policies. "+
                gameServiceProtocol + ", "+ gamePrivacyProtocol + ".";

        SpannableString ss = new SpannableString(str);
        // The span runs from the title's first character to just past its last, for example 21
        // characters for the terms title. If the title were absent, indexOf would give -1 and
        // setSpan would throw.
        int startIndex = str.indexOf(gameServiceProtocol);//start index
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (clickSpan != null) {
                    // The URL is fetched on click, so environment or URL overrides made after the
                    // text was built still apply.
                    clickSpan.openUrl(SDKConst.UrlInfo.getGameServiceUrl().replace("{language}", SDKConst.Language.EN_US));
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super applies the widget's default link styling first. The lines after it
                // override the color with a fixed opaque blue, keep the underline and remove any
                // shadow, so the link looks the same under any theme.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#0098DC"));
                ds.setUnderlineText(true);
                ds.clearShadowLayer();
            }

        }, startIndex, startIndex + gameServiceProtocol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // startIndex is reused for the second title; its span covers the 19 characters of the
        // privacy title.
        startIndex = str.indexOf(gamePrivacyProtocol);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (clickSpan != null) {
                    clickSpan.openUrl(SDKConst.UrlInfo.getGamePrivacyUrl().replace("{language}", SDKConst.Language.EN_US));
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#0098DC"));
                ds.setUnderlineText(true);
                ds.clearShadowLayer();
            }

        }, startIndex, startIndex + gamePrivacyProtocol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ss;
    }

    @Override
    public SpannableString getGamePrivacyProtocol(){
        SpannableString ss = new SpannableString(gamePrivacyProtocol);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (clickSpan != null) {
                    clickSpan.openUrl(SDKConst.UrlInfo.getGamePrivacyUrl().replace("{language}", SDKConst.Language.EN_US));
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#0098DC"));
                ds.setUnderlineText(true);
                ds.clearShadowLayer();
            }
        };

        // The whole string is one link, from 0 to its length; SPAN_EXCLUSIVE_EXCLUSIVE keeps text
        // later inserted at either edge outside the link.
        ss.setSpan(clickableSpan, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    @Override
    public SpannableString getGameServiceProtocol(){
        SpannableString ss = new SpannableString(gameServiceProtocol);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (clickSpan != null) {
                    clickSpan.openUrl(SDKConst.UrlInfo.getGameServiceUrl().replace("{language}", SDKConst.Language.EN_US));
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#0098DC"));
                ds.setUnderlineText(true);
                ds.clearShadowLayer();
            }
        };

        ss.setSpan(clickableSpan, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    @Override
    public String getReadAndAgreeText() {
        // Returned as plain text, unlike the body, so nothing in this checkbox label is clickable.
        return "I have read and agreed to the above terms and policies.";
    }

    @Override
    public String getAgreeNotice() {
        return "Please check the box to agree to the relevant terms and policies.";
    }

}
