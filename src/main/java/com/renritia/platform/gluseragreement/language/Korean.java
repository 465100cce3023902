/*
 * Supplies the Korean texts for the user-agreement dialogs: plain strings for titles, buttons and
 * status messages, and SpannableStrings in which the service-terms and privacy-policy titles are
 * tappable links. Every link's click handler reads the clickSpan field when tapped, fills the
 * "{language}" placeholder of a URL from SDKConst.UrlInfo with "ko-kr", and passes the result to
 * ClickSpan.openUrl. Language creates this class when given "ko-kr", and setClickSpan must run for
 * taps to do anything.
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

public class Korean implements LocalLanguage {

    /**
     * Read only inside onClick, not when spans are built, so a listener set after
     * getGameAgreementBody still receives taps; while it is null, taps are ignored.
     */
    private ClickSpan clickSpan;

    /**
     * The same label is used standalone and inside the agreement body; its 13 characters set each
     * span's width.
     */
    private final String gameServiceProtocol = "<게임 서비스 이용약관>";
    private final String gamePrivacyProtocol = "<게임 개인정보 처리 방침>";

    private final Context context;


    public Korean(Context context) {
        this.context = context;
    }

    @Override
    public String getAgreeNotice() {
        return "약관의 동의 옵션을 선택해 주세요.";
    }

    @Override
    public String getCancel() {
        return "취소";
    }

    @Override
    public String getConfirm() {
        return "동의";
    }

    @Override
    public SpannableString getGameAgreementBody() {
        // The two titles are appended after the sentence, joined by ", ", so the body ends with
        // both links.
        String gameProtocolAgreementContent = "회원님의 개인 권익을 보호하기 위하여 아래 약관을 주의 깊게 읽어 주시고 약관에 동의해 주시기 바랍니다. " + gameServiceProtocol + ", " + gamePrivacyProtocol;
        SpannableString spannableString = new SpannableString(gameProtocolAgreementContent);
        // indexOf returns the first match; the leading sentence has no "<", so this is the
        // appended title, and the span runs from servicePosition to servicePosition + 13.
        int servicePosition = gameProtocolAgreementContent.indexOf(gameServiceProtocol);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (null != clickSpan) {
                    // The URL is fetched and its "{language}" placeholder replaced at each tap, so
                    // whatever SDKConst.UrlInfo returns then is used.
                    clickSpan.openUrl(SDKConst.UrlInfo.getGameServiceUrl().replace("{language}", "ko-kr"));
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Default link styling is applied first; the lines below then force the link color
                // and underline and drop any shadow.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#0098DC"));
                ds.setUnderlineText(true);
                ds.clearShadowLayer();
            }
        }, servicePosition, servicePosition + gameServiceProtocol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The privacy title starts just past the ", " separator, e.g. service at p..p+13, privacy
        // at p+15..p+30.
        int privacyPosition = gameProtocolAgreementContent.indexOf(gamePrivacyProtocol);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (null != clickSpan) {
                    clickSpan.openUrl(SDKConst.UrlInfo.getGamePrivacyUrl().replace("{language}", "ko-kr"));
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
        return "게임 약관 및 정책 알림";
    }

    @Override
    public SpannableString getGamePrivacyProtocol() {
        // The span covers the whole 15-character string, 0 to 15, so a tap anywhere on it opens
        // the privacy URL.
        SpannableString spannableString = new SpannableString(gamePrivacyProtocol);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (null != clickSpan) {
                    clickSpan.openUrl(SDKConst.UrlInfo.getGamePrivacyUrl().replace("{language}", "ko-kr"));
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
        // The whole 13-character title is one link, 0 to 13, opening the service-terms URL for
        // "ko-kr".
        SpannableString spannableString = new SpannableString(gameServiceProtocol);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (null != clickSpan) {
                    clickSpan.openUrl(SDKConst.UrlInfo.getGameServiceUrl().replace("{language}", "ko-kr"));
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
        return "약관 및 정책 내용이 업데이트되었습니다. 회원님의 개인 권익을 보호하기 위하여 아래 약관을 주의 깊게 읽어 주시고 약관에 동의해 주시기 바랍니다.";
    }

    @Override
    public String getGameUpdateTitle() {
        return "게임 약관 및 정책 업데이트 알림";
    }

    @Override
    public String getHasUpdate() {
        return "업데이트";
    }

    @Override
    public String getLoading() {
        return "로딩 중입니다. 잠시만 기다려 주세요.";
    }

    @Override
    public String getNetworkError() {
        return "네트워크 연결 오류, 다시 시도해 보세요.";
    }

    @Override
    public String getProtocolTitle() {
        return "약관 및 정책";
    }

    @Override
    public String getReadAndAgreeText() {
        return "상기 게임 약관 및 정책의 내용을 확인했으며 동의합니다.";
    }

    @Override
    public String getRefresh() {
        return "재시도";
    }

    @Override
    public void setClickSpan(ClickSpan clickSpan) {
        // Replaces any earlier listener; spans already handed out use the new one on their next
        // tap.
        this.clickSpan = clickSpan;
    }
}
