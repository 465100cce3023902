/*
 * Supplies the Japanese strings for the agreement dialogs and the same linked spans as the English
 * version, with the {language} placeholder filled with ja-jp. The agreement body is a fixed
 * sentence that already contains both bracketed titles, and the spans are placed by searching for
 * those titles. Links call the ClickSpan from setClickSpan and do nothing while it is null.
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

public class Japanese implements LocalLanguage {
    private ClickSpan clickSpan;
    /**
     * The brackets are part of each title, so the link and its underline cover them too. The
     * titles must appear with these exact brackets in the body text.
     */
    private final String gameServiceProtocol = "『利用規約』";
    private final String gamePrivacyProtocol = "『プライバシーポリシー』";
    private final Context context;

    public Japanese(Context context) {
        this.context = context;
    }

    @Override
    public void setClickSpan(ClickSpan clickSpan) {
        this.clickSpan = clickSpan;
    }

    @Override
    public String getCancel() {
        // Unlike the English label, this cancel text reads as declining to agree rather than a
        // plain cancel.
        return "同意しない";
    }

    @Override
    public String getRefresh() {
        return "更新";
    }

    @Override
    public String getHasUpdate() {
        // Returns the same text as getRefresh.
        return "更新";
    }

    @Override
    public String getConfirm() {
        return "同意する";
    }

    @Override
    public String getNetworkError() {
        return "通信エラーが発生しました。再読み込みしてください";
    }

    @Override
    public String getLoading() {
        return "読み込み中、お待ちください";
    }

    @Override
    public String getProtocolTitle() {
        return "規約について";
    }

    @Override
    public String getGameAgreementTitle() {
        return "ゲームの各種規約について";
    }

    @Override
    public String getGameUpdateTitle() {
        return "ゲーム規約の更新について";
    }

    @Override
    public String getGameUpdateBody() {
        return "利用規約が一部更新されました。各種規約の内容をご確認の上、「同意する」ボタンを押してください";
    }

    @Override
    public SpannableString getGameAgreementBody() {
        // This literal must keep both titles character for character. If either is edited here but
        // not in its field, indexOf returns -1 and setSpan throws.
        String str = "このゲームをプレイするには、『利用規約』及び『プライバシーポリシー』に同意していただく必要があります。各種規約の内容をご確認の上、「同意する」ボタンを押してください";
        SpannableString ss = new SpannableString(str);

        // The terms title is six characters including brackets, so the span ends six positions
        // past its start.
        int startIndex = str.indexOf(gameServiceProtocol);//start index
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (clickSpan != null) {
                    // The URL is resolved on each click, so later changes to the environment or
                    // URL overrides take effect.
                    clickSpan.openUrl(SDKConst.UrlInfo.getGameServiceUrl().replace("{language}", SDKConst.Language.JA_JP));
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // After the default link styling, forces the fixed blue color, the underline and
                // no shadow, matching the English links.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#0098DC"));
                ds.setUnderlineText(true);
                ds.clearShadowLayer();
            }
        }, startIndex, startIndex + gameServiceProtocol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Reused for the privacy title, which spans twelve characters with its brackets.
        startIndex = str.indexOf(gamePrivacyProtocol);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (clickSpan != null) {
                    clickSpan.openUrl(SDKConst.UrlInfo.getGamePrivacyUrl().replace("{language}", SDKConst.Language.JA_JP));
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
                    clickSpan.openUrl(SDKConst.UrlInfo.getGamePrivacyUrl().replace("{language}", SDKConst.Language.JA_JP));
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
        // Covers the full bracketed title, from 0 to its length, as a single link.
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
                    clickSpan.openUrl(SDKConst.UrlInfo.getGameServiceUrl().replace("{language}", SDKConst.Language.JA_JP));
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
        // Plain text with no span, so the titles in this checkbox label are not clickable.
        return "『利用規約』＆『プライバシーポリシー』に同意します";
    }

    @Override
    public String getAgreeNotice() {
        return "関連規約に同意してください";
    }

}
