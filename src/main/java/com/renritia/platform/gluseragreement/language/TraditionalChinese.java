/*
 * Traditional Chinese texts for the user agreement screens, served through LocalLanguage. Besides
 * plain strings, it builds clickable spans for the service and privacy titles. A click replaces
 * {language} with zh-tw in the matching SDKConst URL and passes it to the ClickSpan set by
 * setClickSpan. The spans read that field when clicked, so setClickSpan may come before or after
 * the spans are built, but clicks are ignored while it is null.
 */
package com.renritia.platform.gluseragreement.language;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.renritia.platform.gluseragreement.contans.SDKConst;

public class TraditionalChinese implements LocalLanguage {

    private final Context context;
    /**
     * Each title is shown alone and also embedded in the agreement body, where indexOf finds it to
     * place the link.
     */
    private final String gameServiceProtocol = "《遊戲服務條款》";
    private final String gamePrivacyProtocol = "《遊戲隱私政策》";

    /**
     * Null until setClickSpan; every span's onClick checks it at click time.
     */
    private ClickSpan clickSpan;

    public TraditionalChinese(Context context) {
        this.context = context;
    }

    @Override
    public String getGameUpdateTitle() {
        return "遊戲協議更新";
    }

    @Override
    public String getGameUpdateBody() {
        return "部分協議內容有更新，為保障您的個人權益，請您仔細閱讀並同意以下協議。";
    }

    @Override
    public String getProtocolTitle() {
        return "協議內容";
    }

    @Override
    public String getLoading() {
        return "載入中，請稍候";
    }

    @Override
    public String getNetworkError() {
        return "網路不穩定，請重新整理";
    }

    @Override
    public String getRefresh() {
        return "重新整理";
    }

    @Override
    public String getHasUpdate() {
        return "本次更新";
    }

    @Override
    public String getReadAndAgreeText() {
        return "我已閱讀並同意以上遊戲條款與政策";
    }

    @Override
    public String getAgreeNotice() {
        return "請先勾選同意相關協議";
    }

    @Override
    public String getConfirm() {
        return "同意";
    }

    @Override
    public String getCancel() {
        return "取消";
    }

    @Override
    public SpannableString getGameServiceProtocol() {
        // The whole title is one link.
        SpannableString spannableString = new SpannableString(gameServiceProtocol);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (clickSpan != null) {
                    // replace substitutes every {language} placeholder in the URL template.
                    clickSpan.openUrl(SDKConst.UrlInfo.getGameServiceUrl().replace("{language}", "zh-tw"));
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Link style: blue, underlined, with any shadow cleared.
                ds.setColor(Color.parseColor("#0098DC"));
                ds.setUnderlineText(true);
                ds.clearShadowLayer();
            }
        };
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge outside the link.
        spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public SpannableString getGamePrivacyProtocol() {
        SpannableString spannableString = new SpannableString(gamePrivacyProtocol);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (clickSpan != null) {
                    clickSpan.openUrl(SDKConst.UrlInfo.getGamePrivacyUrl().replace("{language}", "zh-tw"));
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#0098DC"));
                ds.setUnderlineText(true);
                ds.clearShadowLayer();
            }
        };
        spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public String getGameAgreementTitle() {
        return "遊戲條款與政策";
    }

    @Override
    public SpannableString getGameAgreementBody() {
        // Lead sentence (28 chars) plus service title (8), a separator (1) and privacy title (8),
        // for 45 chars in all.
        SpannableString spannableString = new SpannableString("為保障您的個人權益，請仔細閱讀並同意以下遊戲條款與政策。" + gameServiceProtocol + "、" + gamePrivacyProtocol);
        // The lead sentence mentions 遊戲條款與政策 but not the bracketed title, so the first match is
        // the appended one. Here indexOne is 28 and the link spans 28 to 36.
        int indexOne = spannableString.toString().indexOf(gameServiceProtocol);

        ClickableSpan clickableSpanOne = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (clickSpan != null) {
                    clickSpan.openUrl(SDKConst.UrlInfo.getGameServiceUrl().replace("{language}", "zh-tw"));
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#0098DC"));
                ds.setUnderlineText(true);
                ds.clearShadowLayer();
            }
        };
        spannableString.setSpan(clickableSpanOne, indexOne, indexOne + gameServiceProtocol.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // setSpan does not change the text, so searching again is consistent. Here indexTwo is 37
        // and the link spans 37 to 45.
        int indexTwo = spannableString.toString().indexOf(gamePrivacyProtocol);
        ClickableSpan clickableSpanTwo = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (clickSpan != null) {
                    clickSpan.openUrl(SDKConst.UrlInfo.getGamePrivacyUrl().replace("{language}", "zh-tw"));
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#0098DC"));
                ds.setUnderlineText(true);
                ds.clearShadowLayer();
            }
        };
        spannableString.setSpan(clickableSpanTwo, indexTwo, indexTwo + gamePrivacyProtocol.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Stored for later clicks; it can replace an earlier handler, and passing null turns clicks
     * off.
     */
    @Override
    public void setClickSpan(ClickSpan span) {
        this.clickSpan = span;
    }

}
