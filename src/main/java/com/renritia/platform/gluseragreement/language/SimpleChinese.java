/*
 * Supplies the simplified-Chinese texts for the user-agreement dialogs, and builds
 * SpannableStrings in which the service-terms and privacy-policy titles are tappable links. Each
 * link's click handler reads the clickSpan field when tapped, replaces "{language}" in a URL from
 * SDKConst.UrlInfo with "zh-cn", and calls ClickSpan.openUrl. Language creates this class for
 * "zh-cn"; without setClickSpan, taps do nothing.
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

public class SimpleChinese implements LocalLanguage {

    /**
     * Read at tap time, so a listener set after the spans were built still takes effect; null
     * means taps are ignored.
     */
    private ClickSpan clickSpan;

    /**
     * Both titles are 8 characters including the 《》 brackets, which sets each standalone span to
     * 0..8.
     */
    private final String gameServiceProtocol = "《游戏服务条款》";
    private final String gamePrivacyProtocol = "《游戏隐私政策》";

    private final Context context;


    public SimpleChinese(Context context){
        this.context = context;
    }

    @Override
    public String getAgreeNotice() {
        return "请先勾选同意相关协议";
    }

    @Override
    public String getCancel() {
        return "取消";
    }

    @Override
    public String getConfirm() {
        return "同意";
    }

    @Override
    public SpannableString getGameAgreementBody() {
        // The leading sentence is 28 characters, so the service title sits at 28..36, "、" at 36,
        // and the privacy title at 37..45.
        String gameProtocolAgreementContent = "为保障您的个人权益，请仔细阅读并同意以下游戏条款与政策。" + gameServiceProtocol + "、" + gamePrivacyProtocol;
        SpannableString spannableString = new SpannableString(gameProtocolAgreementContent);
        // indexOf takes the first match; the sentence contains no "《", so it finds the appended
        // title.
        int servicePosition = gameProtocolAgreementContent.indexOf(gameServiceProtocol);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (null != clickSpan) {
                    // The "{language}" placeholder is filled with "zh-cn" on every tap, using the
                    // URL SDKConst.UrlInfo returns at that moment.
                    clickSpan.openUrl(SDKConst.UrlInfo.getGameServiceUrl().replace("{language}", "zh-cn"));
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Default link styling first; then the link color, underline and no shadow
                // override it.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#0098DC"));
                ds.setUnderlineText(true);
                ds.clearShadowLayer();
            }
        }, servicePosition, servicePosition + gameServiceProtocol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Gives 37 here: 28 for the sentence, 8 for the service title, 1 for "、".
        int privacyPosition = gameProtocolAgreementContent.indexOf(gamePrivacyProtocol);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (null != clickSpan) {
                    clickSpan.openUrl(SDKConst.UrlInfo.getGamePrivacyUrl().replace("{language}", "zh-cn"));
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#0098DC"));
                ds.setUnderlineText(true);
                ds.clearShadowLayer();
            }
        }, privacyPosition, privacyPosition + gamePrivacyProtocol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public String getGameAgreementTitle() {
        return "游戏条款与政策";
    }

    @Override
    public SpannableString getGamePrivacyProtocol() {
        // The whole 8-character title is a single link opening the privacy URL.
        SpannableString spannableString = new SpannableString(gamePrivacyProtocol);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (null != clickSpan) {
                    clickSpan.openUrl(SDKConst.UrlInfo.getGamePrivacyUrl().replace("{language}", "zh-cn"));
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#0098DC"));
                ds.setUnderlineText(true);
                ds.clearShadowLayer();
            }
        }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public SpannableString getGameServiceProtocol() {
        // The whole 8-character title is a single link opening the service-terms URL.
        SpannableString spannableString = new SpannableString(gameServiceProtocol);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (null != clickSpan) {
                    clickSpan.openUrl(SDKConst.UrlInfo.getGameServiceUrl().replace("{language}", "zh-cn"));
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#0098DC"));
                ds.setUnderlineText(true);
                ds.clearShadowLayer();
            }
        }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public String getGameUpdateBody() {
        return "部分协议内容有更新，为保障您的个人权益，请您仔细阅读并同意以下协议。";
    }

    @Override
    public String getGameUpdateTitle() {
        return "游戏协议更新";
    }

    @Override
    public String getHasUpdate() {
        return "本次更新";
    }

    @Override
    public String getLoading() {
        return "正在加载，请稍后";
    }

    @Override
    public String getNetworkError() {
        return "网络不给力，请刷新获取";
    }

    @Override
    public String getProtocolTitle() {
        return "协议内容";
    }

    @Override
    public String getReadAndAgreeText() {
        return "我已阅读并同意以上游戏条款与政策";
    }

    @Override
    public String getRefresh() {
        return "刷新";
    }

    @Override
    public void setClickSpan(ClickSpan clickSpan) {
        // Replaces any earlier listener; spans already returned pick up the new one on their next
        // tap.
        this.clickSpan = clickSpan;
    }

}
