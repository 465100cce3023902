/*
 * Keeps one process-wide holder of the active display language and answers every text request of
 * the Language interface by forwarding it to the Language object picked for that language.
 * initLanguage is the only place that changes state: it stores the language code, swaps the
 * delegate and rewrites the language-dependent URLs in SDKConfig from their templates. Until
 * initLanguage runs, the code is "en-us" and texts come from English, so callers can read strings
 * before any setup. A few getters also fill placeholders in the delegate's text with values read
 * from SDKConfig at call time.
 */
package com.prinoria.sdk.base.local;

import android.text.TextUtils;

import com.prinoria.sdk.constant.SDKConfig;
import com.prinoria.sdk.utils.LogHelper;

/**
 * Implements Language itself so callers can use Local.getInstance() anywhere a Language is
 * expected, and the backing implementation can change underneath them without their references
 * going stale.
 */
public class Local implements Language {

    /**
     * Holds the code exactly as last passed to initLanguage, not normalised, so it can be a code
     * that no case in the switch matches; the same value is substituted into the URL templates.
     */
    private String mLan = "en-us";

    /**
     * Every getter reads this field at call time, so after initLanguage swaps it, later calls
     * return the new language's text while strings fetched earlier stay as they were; it starts as
     * English so it is never null before setup.
     */
    private Language mLanguage = new English();

    /**
     * Private so the only instance is the one created in Holder, which keeps one shared language
     * state for the whole process.
     */
    private Local() {
    }

    /**
     * Touching Holder.INSTANCE makes the JVM initialise the nested Holder class on first use,
     * which builds the single Local lazily; class initialisation runs once even when several
     * threads call this at the same time.
     */
    public static Local getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Returns the raw stored code, for example "fr-fr" after initLanguage("fr-fr"), even though
     * the texts then come from English because that code hits the default case.
     */
    public String getLanguage() {
        return mLan;
    }

    /**
     * Must be called with a non-null code, since a switch on a null String throws
     * NullPointerException; the stored code, the delegate and the SDKConfig URLs are all updated
     * here, so any URL template has to be in SDKConfig before this runs for it to be localised.
     */
    public void initLanguage(String language) {
        this.mLan = language;
        // Matching is exact and case-sensitive: "zh-cn" selects Chinese but "ZH-CN" does not and
        // falls through to English.
        switch (mLan) {
            case "ja-jp":
                mLanguage = new Japan();
                break;
            case "ko-kr":
                mLanguage = new Korea();
                break;
            case "zh-cn":
                mLanguage = new Chinese();
                break;
            case "zh-tw":
                mLanguage = new Tai();
                break;
            // Any code not listed, including an empty string, falls back to English texts; the
            // unmatched code is still kept in mLan and used in the URLs below.
            default:
                mLanguage = new English();
                break;
        }

        // Logs the stored code, which may differ from the language actually chosen when the
        // default branch was taken.
        LogHelper.Log("lan++++++++++" + mLan);

        // Each URL is rebuilt from its template rather than edited in place, so the template keeps
        // its "{language}" placeholder and a later call with another code re-derives the URL
        // correctly; every occurrence is replaced, e.g. "/{language}/register" with "ko-kr"
        // becomes "/ko-kr/register". An empty or null template leaves the existing URL untouched.
        if (!TextUtils.isEmpty(SDKConfig.sRegisterUrlTemp)) {
            SDKConfig.sRegisterUrl = SDKConfig.sRegisterUrlTemp.replace("{language}", mLan);
        }
        // Same template rule as the register URL: only filled when a privacy template is set,
        // otherwise the current privacy URL stays as it was.
        if (!TextUtils.isEmpty(SDKConfig.sPrivacyUrlTemp)) {
            SDKConfig.sPrivacyUrl = SDKConfig.sPrivacyUrlTemp.replace("{language}", mLan);
        }
        // Same rule for the unbind URL; these four blocks are independent, so any subset of
        // templates can be configured.
        if (!TextUtils.isEmpty(SDKConfig.sUnbindUrlTemp)) {
            SDKConfig.sUnbindUrl = SDKConfig.sUnbindUrlTemp.replace("{language}", mLan);
        }
        // Same rule for the cancel-deactivate URL, the last of the four language-dependent URLs
        // refreshed on each call.
        if (!TextUtils.isEmpty(SDKConfig.sCancelDeactivateUrlTemp)) {
            SDKConfig.sCancelDeactivateUrl = SDKConfig.sCancelDeactivateUrlTemp.replace("{language}", mLan);
        }
    }


    /**
     * From here on, most overrides forward straight to the current delegate with no change; only
     * the getters that fill a placeholder or add a prefix do extra work, and each reads mLanguage
     * afresh so it follows the latest initLanguage call.
     */
    @Override
    public String getGfSdkPassFailed() {
        return mLanguage.getGfSdkPassFailed();
    }

    @Override
    public String getGfSdkEmailFailed() {
        return mLanguage.getGfSdkEmailFailed();
    }

    @Override
    public String getGfSdkPassConfirmationFailed() {
        return mLanguage.getGfSdkPassConfirmationFailed();
    }

    @Override
    public String getGfSdkPasswordFormatWrong() {
        return mLanguage.getGfSdkPasswordFormatWrong();
    }

    @Override
    public String getGfSdkVerifyCodeWrong() {
        return mLanguage.getGfSdkVerifyCodeWrong();
    }


    @Override
    public String getGfSdkWelcomeTitle() {
        return mLanguage.getGfSdkWelcomeTitle();
    }

    @Override
    public String getGfSdkLastLogin() {
        return mLanguage.getGfSdkLastLogin();
    }

    @Override
    public String getGfSdkEmail() {
        return mLanguage.getGfSdkEmail();
    }

    @Override
    public String getGfSdkEmailVerifyCode() {
        return mLanguage.getGfSdkEmailVerifyCode();
    }

    @Override
    public String getGfSdkSendCode() {
        return mLanguage.getGfSdkSendCode();
    }

    @Override
    public String getGfSdkReSendCode() {
        return mLanguage.getGfSdkReSendCode();
    }

    @Override
    public String getGfSdkBtnContinueLogin() {
        return mLanguage.getGfSdkBtnContinueLogin();
    }

    @Override
    public String getGfSdkDigitPassword() {
        return mLanguage.getGfSdkDigitPassword();
    }

    @Override
    public String getGfSdkBtnCancelLogin() {
        return mLanguage.getGfSdkBtnCancelLogin();
    }

    @Override
    public String getGfSdkForgotPassword() {
        return mLanguage.getGfSdkForgotPassword();
    }

    @Override
    public String getGfSdkBtnLogin() {
        return mLanguage.getGfSdkBtnLogin();
    }

    @Override
    public String getGfSdkAutoLoginFail() {
        return mLanguage.getGfSdkAutoLoginFail();
    }

    @Override
    public String getGfSdkPayTitle() {
        return mLanguage.getGfSdkPayTitle();
    }

    @Override
    public String getGfSdkGuestPayTitle() {
        return mLanguage.getGfSdkGuestPayTitle();
    }

    @Override
    public String getGfSdkHasPaid() {
        return mLanguage.getGfSdkHasPaid();
    }

    @Override
    public String getGfSdkPayNoticeText() {
        return mLanguage.getGfSdkPayNoticeText();
    }

    @Override
    public String getGfSdkBtnOk() {
        return mLanguage.getGfSdkBtnOk();
    }

    @Override
    public String getGfSdkBtnNo() {
        return mLanguage.getGfSdkBtnNo();
    }

    @Override
    public String getGfSdkDeleteRoleTips() {
        return mLanguage.getGfSdkDeleteRoleTips();
    }

    @Override
    public String getGfSdkPayResultNotice() {
        return mLanguage.getGfSdkPayResultNotice();
    }

    @Override
    public String getGfSdkTextAgreement() {
        return mLanguage.getGfSdkTextAgreement();
    }

    @Override
    public String getGfSdkTextAgreementStart() {
        return mLanguage.getGfSdkTextAgreementStart();
    }

    @Override
    public String getGfSdkTextAgreementEnd() {
        return mLanguage.getGfSdkTextAgreementEnd();
    }

    @Override
    public String getGfSdkTextProtocolPromptTitle() {
        return mLanguage.getGfSdkTextProtocolPromptTitle();
    }

    @Override
    public String getGfSdkTextProtocolPromptContent() {
        return mLanguage.getGfSdkTextProtocolPromptContent();
    }

    @Override
    public String getGfSdkTextEmailTip() {
        return mLanguage.getGfSdkTextEmailTip();
    }

    @Override
    public String getGfSdkTextResendCodeCountdownLeft() {
        return mLanguage.getGfSdkTextResendCodeCountdownLeft();
    }

    @Override
    public String getGfSdkTextResendCodeCountdownRight() {
        return mLanguage.getGfSdkTextResendCodeCountdownRight();
    }

    @Override
    public String getGfSdkTextResendCodeReady() {
        return mLanguage.getGfSdkTextResendCodeReady();
    }

    @Override
    public String getGfSdkPrivacyPolicyTitle() {
        return mLanguage.getGfSdkPrivacyPolicyTitle();
    }

    @Override
    public String getGfSdkTextPrivacyTitle() {
        return mLanguage.getGfSdkTextPrivacyTitle();
    }

    @Override
    public String getGfSdkTextSystemPromptTitle() {
        return mLanguage.getGfSdkTextSystemPromptTitle();
    }

    @Override
    public String getGfSdkTextSystemPromptContent() {
        return mLanguage.getGfSdkTextSystemPromptContent();
    }

    @Override
    public String getGfSdkToastVerifyCodeError() {
        return mLanguage.getGfSdkToastVerifyCodeError();
    }

    @Override
    public String getGfSdkToastRegisterSuccess() {
        return mLanguage.getGfSdkToastRegisterSuccess();
    }

    @Override
    public String getGfSdkToastBindSuccess() {
        return mLanguage.getGfSdkToastBindSuccess();
    }

    @Override
    public String getGfSdkToastUnBindSuccess() {
        return mLanguage.getGfSdkToastUnBindSuccess();
    }

    @Override
    public String getGfSdkToastChangePassSuccess() {
        return mLanguage.getGfSdkToastChangePassSuccess();
    }

    @Override
    public String getGfSdkToastOauthCancel() {
        return mLanguage.getGfSdkToastOauthCancel();
    }

    @Override
    public String getGfSdkToastOauthFailed() {
        return mLanguage.getGfSdkToastOauthFailed();
    }

    @Override
    public String getGfSdkToastGoogleNotInstall() {
        return mLanguage.getGfSdkToastGoogleNotInstall();
    }

    @Override
    public String getGfSdkToastOperationSuccess() {
        return mLanguage.getGfSdkToastOperationSuccess();
    }

    @Override
    public String getGfSdkUserCenterTitle() {
        return mLanguage.getGfSdkUserCenterTitle();
    }

    /**
     * Returns the array the delegate gives back, passed through unchanged by this method; its
     * length and order are fixed by the selected Language.
     */
    @Override
    public String[] getGfSdkUserCenterItems() {
        return mLanguage.getGfSdkUserCenterItems();
    }

    @Override
    public String getGfSdkItemsTitle() {
        return mLanguage.getGfSdkItemsTitle();
    }

    @Override
    public String getGfSdkTextAccountManagementSetting() {
        return mLanguage.getGfSdkTextAccountManagementSetting();
    }

    @Override
    public String getGfSdkTextAccountSettingChange() {
        return mLanguage.getGfSdkTextAccountSettingChange();
    }

    @Override
    public String getGfSdkTextAccountManagementBindEmailTitle() {
        return mLanguage.getGfSdkTextAccountManagementBindEmailTitle();
    }

    @Override
    public String getGfSdkTextAccountManagementChange() {
        return mLanguage.getGfSdkTextAccountManagementChange();
    }

    @Override
    public String getGfSdkToastInputPassWord() {
        return mLanguage.getGfSdkToastInputPassWord();
    }

    @Override
    public String getGfSdkToastPayConfirmUnpaid() {
        return mLanguage.getGfSdkToastPayConfirmUnpaid();
    }

    @Override
    public String getGfSdkValidateTips() {
        return mLanguage.getGfSdkValidateTips();
    }

    @Override
    public String getGfSdkTextAccountManagementAssociated() {
        return mLanguage.getGfSdkTextAccountManagementAssociated();
    }

    @Override
    public String getGfSdkTextAccountManagementAssociatedTitle() {
        return mLanguage.getGfSdkTextAccountManagementAssociatedTitle();
    }

    @Override
    public String getGfSdkTextAccountManagementBindEmail() {
        return mLanguage.getGfSdkTextAccountManagementBindEmail();
    }

    @Override
    public String getGfSdkTextAccountManagementChangePassTitle() {
        return mLanguage.getGfSdkTextAccountManagementChangePassTitle();
    }

    @Override
    public String getGfSdkTextAccountManagementChangePass() {
        return mLanguage.getGfSdkTextAccountManagementChangePass();
    }

    @Override
    public String getGfSdkToastPayCheckFailed() {
        return mLanguage.getGfSdkToastPayCheckFailed();
    }

    @Override
    public String getGfSdkToastTokenError() {
        return mLanguage.getGfSdkToastTokenError();
    }

    @Override
    public String getGfSdkToastStateResultFailed() {
        return mLanguage.getGfSdkToastStateResultFailed();
    }

    @Override
    public String getGfSdkToastStateResultNetError() {
        return mLanguage.getGfSdkToastStateResultNetError();
    }

    @Override
    public String getGfSdkToastProductCheckFailed() {
        return mLanguage.getGfSdkToastProductCheckFailed();
    }

    @Override
    public String getGfSdkToastPayResultFailed() {
        return mLanguage.getGfSdkToastPayResultFailed();
    }

    @Override
    public String getGfSdkToastPayResultNetError() {
        return mLanguage.getGfSdkToastPayResultNetError();
    }

    /**
     * Forwards like the others; the member name lacks the "get" prefix because that is how the
     * Language interface declares it.
     */
    @Override
    public String GfSdkTextNoBind() {
        return mLanguage.GfSdkTextNoBind();
    }

    @Override
    public String getGfSdkTextBind() {
        return mLanguage.getGfSdkTextBind();
    }

    @Override
    public String getGfSdkTextUnbind() {
        return mLanguage.getGfSdkTextUnbind();
    }

    @Override
    public String getGfSdkTextLastLoginTime() {
        return mLanguage.getGfSdkTextLastLoginTime();
    }

    @Override
    public String getGfSdkTextDeviceManager() {
        return mLanguage.getGfSdkTextDeviceManager();
    }

    @Override
    public String getGfSdkTextDeviceList() {
        return mLanguage.getGfSdkTextDeviceList();
    }

    @Override
    public String getGfSdkTextChangePassTips() {
        return mLanguage.getGfSdkTextChangePassTips();
    }

    @Override
    public String getGfSdkToastCleanSessionSuccess() {
        return mLanguage.getGfSdkToastCleanSessionSuccess();
    }

    @Override
    public String getGfSdkTextClean() {
        return mLanguage.getGfSdkTextClean();
    }

    @Override
    public String getGfSdkTextForgetPass() {
        return mLanguage.getGfSdkTextForgetPass();
    }

    @Override
    public String getGfSdkTextRegistration() {
        return mLanguage.getGfSdkTextRegistration();
    }

    @Override
    public String getGfSdkTextSetPassTitle() {
        return mLanguage.getGfSdkTextSetPassTitle();
    }

    @Override
    public String getGfSdkTextRegistrationTitle() {
        return mLanguage.getGfSdkTextRegistrationTitle();
    }

    @Override
    public String getGfSdkTextChangeBindEmailTitle() {
        return mLanguage.getGfSdkTextChangeBindEmailTitle();
    }

    @Override
    public String getGfSdkTextChangeBindTitle() {
        return mLanguage.getGfSdkTextChangeBindTitle();
    }

    @Override
    public String getGfSdkAppleOauthTitle() {
        return mLanguage.getGfSdkAppleOauthTitle();
    }

    @Override
    public String getGfSdkTwitterOauthTitle() {
        return mLanguage.getGfSdkTwitterOauthTitle();
    }

    @Override
    public String getGfSdkVerifyEmailTitle() {
        return mLanguage.getGfSdkVerifyEmailTitle();
    }

    @Override
    public String getGfSdkToastCopy() {
        return mLanguage.getGfSdkToastCopy();
    }

    @Override
    public String getGfSdkTextAssociatedTips() {
        return mLanguage.getGfSdkTextAssociatedTips();
    }

    @Override
    public String getGfSdkTextNoThirdUser() {
        return mLanguage.getGfSdkTextNoThirdUser();
    }

    @Override
    public String getGfSdkTextCleanAll() {
        return mLanguage.getGfSdkTextCleanAll();
    }

    @Override
    public String getGfSdkBtnClear() {
        return mLanguage.getGfSdkBtnClear();
    }

    @Override
    public String getGfSdkBtnQuit() {
        return mLanguage.getGfSdkBtnQuit();
    }

    @Override
    public String getGfSdkBtnAbortLogin() {
        return mLanguage.getGfSdkBtnAbortLogin();
    }

    @Override
    public String getGfSdkBtnRegister() {
        return mLanguage.getGfSdkBtnRegister();
    }

    @Override
    public String getGfSdkSetting() {
        return mLanguage.getGfSdkSetting();
    }

    @Override
    public String getGfSdkDigitPasswordNew() {
        return mLanguage.getGfSdkDigitPasswordNew();
    }

    @Override
    public String getGfSdkOtherAccounts() {
        return mLanguage.getGfSdkOtherAccounts();
    }

    @Override
    public String getGfSdkBanAccountTips() {
        return mLanguage.getGfSdkBanAccountTips();
    }

    @Override
    public String getGfSdkIntegrityTokenError() {
        return mLanguage.getGfSdkIntegrityTokenError();
    }

    @Override
    public String getGfSdkIntegrityTokenGoogleErrorTips() {
        return mLanguage.getGfSdkIntegrityTokenGoogleErrorTips();
    }

    @Override
    public String getGfSdkIntegrityTokenGoogleErrorTipsTwo() {
        return mLanguage.getGfSdkIntegrityTokenGoogleErrorTipsTwo();
    }

    @Override
    public String getGfSdkIntegrityTokenGoogleErrorTipsThree() {
        return mLanguage.getGfSdkIntegrityTokenGoogleErrorTipsThree();
    }

    @Override
    public String getGfSdkIntegrityTokenGoogleError() {
        return mLanguage.getGfSdkIntegrityTokenGoogleError();
    }

    @Override
    public String getGfSdkCancelAccountTitle() {
        return mLanguage.getGfSdkCancelAccountTitle();
    }

    @Override
    public String getGfSdkCancelAccountPolicy() {
        return mLanguage.getGfSdkCancelAccountPolicy();
    }

    @Override
    public String getGfSdkCancelAccountTips() {
        return mLanguage.getGfSdkCancelAccountTips();
    }

    /**
     * Builds the text by string concatenation, putting SDKConfig.sUnBindCoolDownDays in front of
     * the delegate's suffix; with a value of 7 and a suffix of " days" the result is "7 days". The
     * config value is read on every call, so changing it later changes the next result.
     */
    @Override
    public String getGfSdkCancelAccountTipsDay() {
        return SDKConfig.sUnBindCoolDownDays+mLanguage.getGfSdkCancelAccountTipsDay();
    }

    @Override
    public String getGfSdkDeleteAccountTitle() {
        return mLanguage.getGfSdkDeleteAccountTitle();
    }

    @Override
    public String getGfSdkDeleteAccountTips() {
        return mLanguage.getGfSdkDeleteAccountTips();
    }

    @Override
    public String getGfSdkLoginFewDay() {
        return mLanguage.getGfSdkLoginFewDay();
    }

    @Override
    public String getGfSdkLoginFewHour() {
        return mLanguage.getGfSdkLoginFewHour();
    }

    @Override
    public String getGfSdkLoginFewSecond() {
        return mLanguage.getGfSdkLoginFewSecond();
    }

    @Override
    public String getGfSdkLoginFewMinute() {
        return mLanguage.getGfSdkLoginFewMinute();
    }

    @Override
    public String getGfSdkLoginFewLongDay() {
        return mLanguage.getGfSdkLoginFewLongDay();
    }

    @Override
    public String getGfSdkLoginFewS() {
        return mLanguage.getGfSdkLoginFewS();
    }

    @Override
    public String getGfSdkEditPassHint() {
        return mLanguage.getGfSdkEditPassHint();
    }

    @Override
    public String getGfSdkEditEmailHint() {
        return mLanguage.getGfSdkEditEmailHint();
    }

    @Override
    public String getGfSdkCancelAccountNoBtn() {
        return mLanguage.getGfSdkCancelAccountNoBtn();
    }

    @Override
    public String getGfSdkTextUpgradeTips() {
        return mLanguage.getGfSdkTextUpgradeTips();
    }

    /**
     * Does not forward to the delegate's own network-error text; it takes the server-error notice
     * template and replaces each "{code}" with the fixed value 200. A template without the
     * placeholder is returned unchanged, and the template must be non-null for replace to run.
     */
    @Override
    public String getGfSdkNetworkError() {
        return mLanguage.getGfSdkNetServerErrorNotice().replace("{code}", String.valueOf(200));
    }

    @Override
    public String getGfSdkCleanSessionTips() {
        return mLanguage.getGfSdkCleanSessionTips();
    }

    @Override
    public String getGfSdkCleanSessionTitle() {
        return mLanguage.getGfSdkCleanSessionTitle();
    }

    @Override
    public String getGfSdkToastDeviceCleanSuccess() {
        return mLanguage.getGfSdkToastDeviceCleanSuccess();
    }

    @Override
    public String getGfSdkToastThirdResultAsyncFailed() {
        return mLanguage.getGfSdkToastThirdResultAsyncFailed();
    }

    @Override
    public String getGfSdkToastThirdResultFailed() {
        return mLanguage.getGfSdkToastThirdResultFailed();
    }

    @Override
    public String getGfSdkToastThirdResultConfirmingFailed() {
        return mLanguage.getGfSdkToastThirdResultConfirmingFailed();
    }

    @Override
    public String getGfSdkToastThirdResultRejectFailed() {
        return mLanguage.getGfSdkToastThirdResultRejectFailed();
    }

    @Override
    public String getGfSdkToastThirdResultRemovedFailed() {
        return mLanguage.getGfSdkToastThirdResultRemovedFailed();
    }

    @Override
    public String getGfSdkUserAgreementTitle() {
        return mLanguage.getGfSdkUserAgreementTitle();
    }

    @Override
    public String getGfSdkUserAgreementTitleTop() {
        return mLanguage.getGfSdkUserAgreementTitleTop();
    }

    @Override
    public String getGfSdkDeleteAccountDialogTitle() {
        return mLanguage.getGfSdkDeleteAccountDialogTitle();
    }

    @Override
    public String getGfSdkDeleteAccountDialogContent() {
        return mLanguage.getGfSdkDeleteAccountDialogContent();
    }

    @Override
    public String getGfSdkDeleteAccountBtnNo() {
        return mLanguage.getGfSdkDeleteAccountBtnNo();
    }

    @Override
    public String getGfSdkDeleteAccountBtnOk() {
        return mLanguage.getGfSdkDeleteAccountBtnOk();
    }

    @Override
    public String getGfSdkGoogleInitError() {
        return mLanguage.getGfSdkGoogleInitError();
    }

    /**
     * Returns the server-error notice with any "{code}" placeholder left unfilled, so the caller
     * supplies the code; getGfSdkNetworkError fills the same template with a fixed value.
     */
    @Override
    public String getGfSdkNetServerErrorNotice() {
        return mLanguage.getGfSdkNetServerErrorNotice();
    }

    @Override
    public String getGfSdkNetServerApiErrorNotice() {
        return mLanguage.getGfSdkNetServerApiErrorNotice();
    }

    @Override
    public String getGfSdkNetErrorNotice() {
        return mLanguage.getGfSdkNetErrorNotice();
    }

    @Override
    public String getGfSdkAccountManagementTitle() {
        return mLanguage.getGfSdkAccountManagementTitle();
    }

    @Override
    public String getGfSdkAccountManagementUid() {
        return mLanguage.getGfSdkAccountManagementUid();
    }

    @Override
    public String getGfSdkAccountManagementGuestUid() {
        return mLanguage.getGfSdkAccountManagementGuestUid();
    }

    @Override
    public String getGfSdkAccountManagementTips() {
        return mLanguage.getGfSdkAccountManagementTips();
    }

    @Override
    public String getGfSdkAccountManagementGuestTips() {
        return mLanguage.getGfSdkAccountManagementGuestTips();
    }

    @Override
    public String getGfSdkLoginAgreementTitle() {
        return mLanguage.getGfSdkLoginAgreementTitle();
    }

    @Override
    public String getGfSdkLoginAgreementUpdateTitle() {
        return mLanguage.getGfSdkLoginAgreementUpdateTitle();
    }

    @Override
    public String getGfSdkLoginAgreementTextAgreeTip() {
        return mLanguage.getGfSdkLoginAgreementTextAgreeTip();
    }

    @Override
    public String getGfSdkLoginAgreementUpdateAgreeTip() {
        return mLanguage.getGfSdkLoginAgreementUpdateAgreeTip();
    }

    @Override
    public String getGfSdkLoginAgreementTextAgreeAgreement() {
        return mLanguage.getGfSdkLoginAgreementTextAgreeAgreement();
    }

    @Override
    public String getGfSdkLoginAgreementButtonCancel() {
        return mLanguage.getGfSdkLoginAgreementButtonCancel();
    }

    @Override
    public String getGfSdkLoginAgreementButtonOk() {
        return mLanguage.getGfSdkLoginAgreementButtonOk();
    }

    @Override
    public String getGfSdkToastAgreedTerms() {
        return mLanguage.getGfSdkToastAgreedTerms();
    }

    @Override
    public String getGfSdkAgreementWebViewTitleGeneral() {
        return mLanguage.getGfSdkAgreementWebViewTitleGeneral();
    }

    @Override
    public String getGfSdkWelcomeTitleDefault() {
        return mLanguage.getGfSdkWelcomeTitleDefault();
    }

    @Override
    public String getGfSdkTextItemsRead() {
        return mLanguage.getGfSdkTextItemsRead();
    }

    @Override
    public String getGfSdkGuestTokenErrorTips() {
        return mLanguage.getGfSdkGuestTokenErrorTips();
    }

    @Override
    public String getGfSdkAdvancedDeviceTips() {
        return mLanguage.getGfSdkAdvancedDeviceTips();
    }

    @Override
    public String getGfSdkNoDeviceTips() {
        return mLanguage.getGfSdkNoDeviceTips();
    }

    @Override
    public String getGfSdkWebNetErrorRefresh() {
        return mLanguage.getGfSdkWebNetErrorRefresh();
    }

    @Override
    public String getGfSdkWebNetErrorContent() {
        return mLanguage.getGfSdkWebNetErrorContent();
    }

    @Override
    public String getGfSdkWebNetErrorLoading() {
        return mLanguage.getGfSdkWebNetErrorLoading();
    }

    @Override
    public String getGfSdkCancelAccountPolicyTips() {
        return mLanguage.getGfSdkCancelAccountPolicyTips();
    }

    @Override
    public String getGfSdkCancelAccountPolicyTitle() {
        return mLanguage.getGfSdkCancelAccountPolicyTitle();
    }

    @Override
    public String getGfSdkAgreementUpdateTitle() {
        return mLanguage.getGfSdkAgreementUpdateTitle();
    }

    @Override
    public String getGfSdkAgreementUpdateContent() {
        return mLanguage.getGfSdkAgreementUpdateContent();
    }

    @Override
    public String getGfSdkGameManagerTitle() {
        return mLanguage.getGfSdkGameManagerTitle();
    }

    @Override
    public String getGfSdkGoogleInitCode3Error() {
        return mLanguage.getGfSdkGoogleInitCode3Error();
    }

    @Override
    public String getGfSdkDeleteGameAccountProtocol() {
        return mLanguage.getGfSdkDeleteGameAccountProtocol();
    }

    @Override
    public String getGfSdkAccountRecoverNotice() {
        return mLanguage.getGfSdkAccountRecoverNotice();
    }

    @Override
    public String getGfSdkBtnReread() {
        return mLanguage.getGfSdkBtnReread();
    }

    @Override
    public String getGfSdkLast() {
        return mLanguage.getGfSdkLast();
    }


    @Override
    public String getGFSdkSecondConfirmation() {
        return mLanguage.getGFSdkSecondConfirmation();
    }

    @Override
    public String getGFSdkTextHttpErrorCode() {
        return mLanguage.getGFSdkTextHttpErrorCode();
    }

    @Override
    public String getGfSDkToastConfirmPass() {
        return mLanguage.getGfSDkToastConfirmPass();
    }

    @Override
    public String getGfSdkPayReturnBtnTxt() {
        return mLanguage.getGfSdkPayReturnBtnTxt();
    }

    @Override
    public String getGfSdkPayReturnBtn() {
        return mLanguage.getGfSdkPayReturnBtn();
    }

    /**
     * Fills every "{time}" in the delegate's text with SDKConfig.sUnBindLimitedDays, converted to
     * text by the "" + concatenation; with a value of 15, "... {time} ..." becomes "... 15 ...".
     * This uses the limited-days value, not the cool-down value used by
     * getGfSdkCancelAccountTipsDay.
     */
    @Override
    public String getGfSdkDeleteAccountCancelContent() {
        return mLanguage.getGfSdkDeleteAccountCancelContent().replace("{time}", "" + SDKConfig.sUnBindLimitedDays);
    }

    /**
     * Returned without substitution, unlike the full content and the right-hand part, so any
     * placeholder in this left-hand part reaches the caller as written.
     */
    @Override
    public String getGfSdkDeleteAccountCancelContentLeft() {
        return mLanguage.getGfSdkDeleteAccountCancelContentLeft();
    }

    /**
     * Applies the same "{time}" substitution as getGfSdkDeleteAccountCancelContent, reading
     * sUnBindLimitedDays at call time, so both texts show the same number when shown together.
     */
    @Override
    public String getGfSdkDeleteAccountCancelContentRight() {
        return mLanguage.getGfSdkDeleteAccountCancelContentRight().replace("{time}", "" + SDKConfig.sUnBindLimitedDays);
    }

    /**
     * The nested class is initialised only when getInstance first reads INSTANCE, so the single
     * Local is created on demand and never rebuilt; its default English delegate is in place from
     * that moment.
     */
    private static class Holder {
        private static final Local INSTANCE = new Local();
    }
}
