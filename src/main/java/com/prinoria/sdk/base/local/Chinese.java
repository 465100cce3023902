/*
 * Supplies Simplified Chinese user-interface text for an SDK through the Language interface. Each
 * getter returns one private static final constant declared below the methods. There is no lookup,
 * formatting or instance state, so a given getter yields the same object on every call. Several
 * getters share one constant, and several constants hold identical text under different names, so
 * editing one string can change more than one screen, or leave a twin unchanged. Templates keep
 * tokens such as {time}, {code}, {reason}, {name} and {game} as literal text; this class never
 * fills them, so whatever shows a template must replace each token by its exact name.
 */
package com.prinoria.sdk.base.local;

/**
 * No constructor is declared, so the implicit public no-argument one applies. Because the class
 * keeps no per-instance fields, any two instances return the same strings and the same shared
 * array.
 */
public class Chinese implements Language {

    @Override
    public String GfSdkTextNoBind() {
        return GF_SDK_TEXT_NOT_BIND;
    }

    /**
     * Returns a constant whose text matches GF_SDK_TOAST_CONFIRM_PASS, which
     * getGfSDkToastConfirmPass returns. The two are separate fields, so changing one leaves the
     * other as it was.
     */
    @Override
    public String getGFSdkSecondConfirmation() {
        return GF_SDK_SECOND_CONFIRMATION;
    }

    /**
     * The text ends in a full-width colon and has no {code} token, unlike the network notices
     * further down, so nothing inside it is meant to be replaced; it reads as a bare label.
     */
    @Override
    public String getGFSdkTextHttpErrorCode() {
        return GF_SDK_TEXT_HTTP_ERROR_CODE;
    }

    @Override
    public String getGfSDkToastConfirmPass() {
        return GF_SDK_TOAST_CONFIRM_PASS;
    }

    /**
     * The guest and passport variants of the tips and ID labels come in pairs here and just below.
     * Each getter reads its own constant, so the guest wording can change without touching the
     * passport wording.
     */
    @Override
    public String getGfSdkAccountManagementGuestTips() {
        return GF_SDK_TEXT_ACCOUNT_MANAGEMENT_GUEST_TIPS;
    }

    @Override
    public String getGfSdkAccountManagementGuestUid() {
        return GF_SDK_TEXT_ACCOUNT_MANAGEMENT_GUEST_UID;
    }

    @Override
    public String getGfSdkAccountManagementTips() {
        return GF_SDK_TEXT_ACCOUNT_MANAGEMENT_TIPS;
    }

    @Override
    public String getGfSdkAccountManagementTitle() {
        return GF_SDK_TEXT_ACCOUNT_MANAGEMENT_TITLE;
    }

    @Override
    public String getGfSdkAccountManagementUid() {
        return GF_SDK_TEXT_ACCOUNT_MANAGEMENT_UID;
    }

    /**
     * Returns a template with two tokens, {time} and {time2}, and a paragraph break written as a
     * space followed by two newlines. Both tokens stay in the returned text until whatever
     * displays it replaces them.
     */
    @Override
    public String getGfSdkAccountRecoverNotice() {
        return GF_SDK_ACCOUNT_RECOVER_NOTICE;
    }

    /**
     * The confirmation question at the end expects a yes or no choice, but this getter only
     * supplies the sentence; the buttons come from other getters such as getGfSdkBtnOk and
     * getGfSdkBtnNo.
     */
    @Override
    public String getGfSdkAdvancedDeviceTips() {
        return GF_SDK_ADVANCED_DEVICE_TIPS;
    }

    /**
     * Agreement update title and content are separate constants from the login agreement update
     * pair further down (getGfSdkLoginAgreementUpdateTitle and its tip), even where the title text
     * is the same.
     */
    @Override
    public String getGfSdkAgreementUpdateContent() {
        return GF_SDK_AGREEMENT_UPDATE_CONTENT;
    }

    @Override
    public String getGfSdkAgreementUpdateTitle() {
        return GF_SDK_AGREEMENT_UPDATE_TITLE;
    }

    @Override
    public String getGfSdkAgreementWebViewTitleGeneral() {
        return GF_SDK_AGREEMENT_WEB_VIEW_TITLE_GENERAL;
    }

    @Override
    public String getGfSdkAppleOauthTitle() {
        return GF_SDK_APPLE_OAUTH_TITLE;
    }

    @Override
    public String getGfSdkAutoLoginFail() {
        return GF_SDK_AUTO_LOGIN_FAIL;
    }

    /**
     * The ban notice holds {reason} and {time}, plus one newline that splits the notice from the
     * sentence about being unable to log in during the ban.
     */
    @Override
    public String getGfSdkBanAccountTips() {
        return GF_SDK_BAN_ACCOUNT_TIPS;
    }

    /**
     * Returns the same text as getGfSdkBtnQuit but from a different constant,
     * GF_SDK_BTN_ABORT_LOGIN, so the two buttons can be relabelled independently.
     */
    @Override
    public String getGfSdkBtnAbortLogin() {
        return GF_SDK_BTN_ABORT_LOGIN;
    }

    @Override
    public String getGfSdkBtnCancelLogin() {
        return GF_SDK_BTN_CANCEL_LOGIN;
    }

    @Override
    public String getGfSdkBtnClear() {
        return GF_SDK_BTN_CLEAR;
    }

    /**
     * Reads GF_SDK_BTN_CONTINUE_LOGGING, whose name differs from the getter's; search by the
     * constant name when tracing where this text is defined.
     */
    @Override
    public String getGfSdkBtnContinueLogin() {
        return GF_SDK_BTN_CONTINUE_LOGGING;
    }

    @Override
    public String getGfSdkBtnLogin() {
        return GF_SDK_BTN_LOGIN;
    }

    @Override
    public String getGfSdkBtnNo() {
        return GF_SDK_BTN_NO;
    }

    /**
     * The OK and No labels here are also matched in text by other constants, such as
     * GF_SDK_BTN_CLEAR and GF_SDK_LOGIN_AGREEMENT_BUTTON_CANCEL. Each getter reads only its own
     * constant, so relabelling one button does not relabel the others.
     */
    @Override
    public String getGfSdkBtnOk() {
        return GF_SDK_BTN_OK;
    }

    @Override
    public String getGfSdkBtnQuit() {
        return GF_SDK_BTN_QUIT;
    }

    @Override
    public String getGfSdkBtnRegister() {
        return GF_SDK_BTN_REGISTER;
    }

    @Override
    public String getGfSdkBtnReread() {
        return GF_SDK_BTN_REREAD;
    }

    @Override
    public String getGfSdkCancelAccountNoBtn() {
        return GF_SDK_CANCEL_ACCOUNT_NO_BTN;
    }

    /**
     * The policy and the policy title are two constants with identical text;
     * getGfSdkCancelAccountPolicyTitle reads the other one.
     */
    @Override
    public String getGfSdkCancelAccountPolicy() {
        return GF_SDK_CANCEL_ACCOUNT_POLICY;
    }

    /**
     * The only token is {code}, the same name the error-code templates use. Any step that replaces
     * {code} in text it is handed would also write into this string.
     */
    @Override
    public String getGfSdkCancelAccountPolicyTips() {
        return GF_SDK_CANCEL_ACCOUNT_POLICY_TIPS;
    }

    @Override
    public String getGfSdkCancelAccountPolicyTitle() {
        return GF_SDK_CANCEL_ACCOUNT_POLICY_TITLE;
    }

    /**
     * Template with one {time} token for the length of the freeze period, plus a space and two
     * newlines before the closing question.
     */
    @Override
    public String getGfSdkCancelAccountTips() {
        return GF_SDK_CANCEL_ACCOUNT_TIPS;
    }

    /**
     * Returns the day unit from GF_SDK_CANCEL_ACCOUNT_TIPS_DAY. getGfSdkDeleteAccountTips returns
     * a different one-character day unit, from GF_SDK_DELETE_ACCOUNT_TIPS_DAY, so the two getters
     * are not interchangeable.
     */
    @Override
    public String getGfSdkCancelAccountTipsDay() {
        return GF_SDK_CANCEL_ACCOUNT_TIPS_DAY;
    }

    @Override
    public String getGfSdkCancelAccountTitle() {
        return GF_SDK_CANCEL_ACCOUNT_TITLE;
    }

    @Override
    public String getGfSdkCleanSessionTips() {
        return GF_SDK_TEXT_CLEAN_SESSION_TIPS;
    }

    @Override
    public String getGfSdkCleanSessionTitle() {
        return GF_SDK_TEXT_CLEAN_SESSION_TITLE;
    }

    @Override
    public String getGfSdkDeleteAccountBtnNo() {
        return GF_SDK_DELETE_ACCOUNT_BTN_NO;
    }

    @Override
    public String getGfSdkDeleteAccountBtnOk() {
        return GF_SDK_DELETE_ACCOUNT_BTN_OK;
    }

    /**
     * The full sentence here uses {time} as a count of days.
     * getGfSdkDeleteAccountCancelContentRight returns a shorter phrase with the same {time} token,
     * and its Left partner reads yet another constant, so rewording this message means checking
     * all three.
     */
    @Override
    public String getGfSdkDeleteAccountCancelContent() {
        return GF_SDK_DELETE_ACCOUNT_CANCEL_CONTENT;
    }

    @Override
    public String getGfSdkDeleteAccountCancelContentLeft() {
        return GF_SDK_DELETE_ACCOUNT_CANCEL_CONTENT_LEFT;
    }

    @Override
    public String getGfSdkDeleteAccountCancelContentRight() {
        return GF_SDK_DELETE_ACCOUNT_CANCEL_CONTENT_RIGHT;
    }

    /**
     * The dialog title text equals GF_SDK_TEXT_SYSTEM_PROMPT_TITLE but lives in its own constant.
     */
    @Override
    public String getGfSdkDeleteAccountDialogContent() {
        return GF_SDK_DELETE_ACCOUNT_DIALOG_CONTENT;
    }

    @Override
    public String getGfSdkDeleteAccountDialogTitle() {
        return GF_SDK_DELETE_ACCOUNT_DIALOG_TITLE;
    }

    @Override
    public String getGfSdkDeleteAccountTips() {
        return GF_SDK_DELETE_ACCOUNT_TIPS_DAY;
    }

    /**
     * The text confirms that a deletion request was submitted, with {time} for the freeze period
     * and {time2} for the expected closing date.
     */
    @Override
    public String getGfSdkDeleteAccountTitle() {
        return GF_SDK_DELETE_ACCOUNT_TITLE;
    }

    @Override
    public String getGfSdkDeleteGameAccountProtocol() {
        return GF_SDK_DELETE_GAME_ACCOUNT_PROTOCOL;
    }

    /**
     * The tokens here are {time} and {time1}, whereas the other two-date templates use {time2}. A
     * replacement keyed on one name will not fill the other.
     */
    @Override
    public String getGfSdkDeleteRoleTips() {
        return GF_SDK_DELETE_ROLE_TIPS;
    }

    /**
     * Both digit-password getters read separate constants with the same text. The 8 to 30 length
     * and the letters-and-digits rule appear only inside the text and are not checked in this
     * class.
     */
    @Override
    public String getGfSdkDigitPassword() {
        return GF_SDK_DIGIT_PASSWORD;
    }

    @Override
    public String getGfSdkDigitPasswordNew() {
        return GF_SDK_DIGIT_PASSWORD_NEW;
    }

    /**
     * Same text as GF_SDK_EMAIL, which getGfSdkEmail returns, held in a separate constant.
     */
    @Override
    public String getGfSdkEditEmailHint() {
        return GF_SDK_EDIT_EMAIL_HINT;
    }

    @Override
    public String getGfSdkEditPassHint() {
        return GF_SDK_EDIT_PASS_HINT;
    }

    @Override
    public String getGfSdkEmail() {
        return GF_SDK_EMAIL;
    }

    @Override
    public String getGfSdkEmailFailed() {
        return GF_SDK_EMAIL_FAILED;
    }

    /**
     * Same text as the toast behind getGfSdkToastVerifyCodeError, held in a separate constant.
     */
    @Override
    public String getGfSdkEmailVerifyCode() {
        return GF_SDK_EMAIL_VERIFY_CODE;
    }

    /**
     * Same text as getGfSdkTextForgetPass returns, from a separate constant.
     */
    @Override
    public String getGfSdkForgotPassword() {
        return GF_SDK_FORGOT_PASSWORD;
    }

    @Override
    public String getGfSdkGameManagerTitle() {
        return GF_SDK_GAME_MANAGER_TITLE;
    }

    /**
     * This getter and getGfSdkGoogleInitError both return GF_SDK_GOOGLE_INIT_ERROR, so the two
     * cases show identical text, including its {code} token. Giving them different wording needs a
     * new constant.
     */
    @Override
    public String getGfSdkGoogleInitCode3Error() {
        return GF_SDK_GOOGLE_INIT_ERROR;
    }

    @Override
    public String getGfSdkGoogleInitError() {
        return GF_SDK_GOOGLE_INIT_ERROR;
    }

    @Override
    public String getGfSdkGuestPayTitle() {
        return GF_SDK_GUEST_PAY_TITLE;
    }

    /**
     * Reads GF_SDK_TEXT_GUEST_TOKEN_CONTENT_TIPS, whose name differs from the getter's.
     */
    @Override
    public String getGfSdkGuestTokenErrorTips() {
        return GF_SDK_TEXT_GUEST_TOKEN_CONTENT_TIPS;
    }

    @Override
    public String getGfSdkHasPaid() {
        return GF_SDK_HAS_PAID;
    }

    @Override
    public String getGfSdkIntegrityTokenError() {
        return GF_SDK_INTEGRITY_TOKEN_ERROR;
    }

    /**
     * Each of the three tips strings returned just below occurs verbatim inside this message. If
     * those strings are used to locate spans within it, all four constants have to be edited
     * together, or the lookup will not match.
     */
    @Override
    public String getGfSdkIntegrityTokenGoogleError() {
        return GF_SDK_INTEGRITY_TOKEN_GOOGLE_ERROR;
    }

    @Override
    public String getGfSdkIntegrityTokenGoogleErrorTips() {
        return GF_SDK_INTEGRITY_TOKEN_GOOGLE_ERROR_TIPS;
    }

    @Override
    public String getGfSdkIntegrityTokenGoogleErrorTipsThree() {
        return GF_SDK_INTEGRITY_TOKEN_GOOGLE_ERROR_TIPS_THREE;
    }

    @Override
    public String getGfSdkIntegrityTokenGoogleErrorTipsTwo() {
        return GF_SDK_INTEGRITY_TOKEN_GOOGLE_ERROR_TIPS_TWO;
    }

    @Override
    public String getGfSdkItemsTitle() {
        return GF_SDK_ITEMS_TITLE;
    }

    @Override
    public String getGfSdkLast() {
        return GF_SDK_LAST;
    }

    /**
     * Reads GF_SDK_LOGIN_LAST_TIME, a shorter label than the one behind getGfSdkTextLastLoginTime;
     * the two are different texts, not copies.
     */
    @Override
    public String getGfSdkLastLogin() {
        return GF_SDK_LOGIN_LAST_TIME;
    }

    @Override
    public String getGfSdkLoginAgreementButtonCancel() {
        return GF_SDK_LOGIN_AGREEMENT_BUTTON_CANCEL;
    }

    @Override
    public String getGfSdkLoginAgreementButtonOk() {
        return GF_SDK_LOGIN_AGREEMENT_BUTTON_OK;
    }

    @Override
    public String getGfSdkLoginAgreementTextAgreeAgreement() {
        return GF_SDK_LOGIN_AGREEMENT_TEXT_AGREE_AGREEMENT;
    }

    @Override
    public String getGfSdkLoginAgreementTextAgreeTip() {
        return GF_SDK_LOGIN_AGREEMENT_TEXT_AGREE_TIP;
    }

    @Override
    public String getGfSdkLoginAgreementTitle() {
        return GF_SDK_LOGIN_AGREEMENT_TITLE;
    }

    @Override
    public String getGfSdkLoginAgreementUpdateAgreeTip() {
        return GF_SDK_LOGIN_AGREEMENT_UPDATE_AGREE_TIP;
    }

    @Override
    public String getGfSdkLoginAgreementUpdateTitle() {
        return GF_SDK_LOGIN_AGREEMENT_UPDATE_TITLE;
    }

    /**
     * The day, hour, minute and seconds fragments each start with a space, so a number written
     * straight before one stays separated. For example, 3 followed by this fragment reads "3 天前".
     */
    @Override
    public String getGfSdkLoginFewDay() {
        return GF_SDK_LOGIN_FEW_DAY;
    }

    @Override
    public String getGfSdkLoginFewHour() {
        return GF_SDK_LOGIN_FEW_HOUR;
    }

    /**
     * Returns a fixed phrase in which the 7 is part of the text; no threshold is applied in this
     * class.
     */
    @Override
    public String getGfSdkLoginFewLongDay() {
        return GF_SDK_LOGIN_FEW_LONG_DAY;
    }

    @Override
    public String getGfSdkLoginFewMinute() {
        return GF_SDK_LOGIN_FEW_MINUTE;
    }

    @Override
    public String getGfSdkLoginFewS() {
        return GF_SDK_LOGIN_FEW_S;
    }

    /**
     * Returns a standalone phrase with no number slot, unlike the seconds fragment from
     * getGfSdkLoginFewS.
     */
    @Override
    public String getGfSdkLoginFewSecond() {
        return GF_SDK_LOGIN_FEW_SECOND;
    }

    /**
     * The network and server notices both keep a {code} token for the network error number.
     */
    @Override
    public String getGfSdkNetErrorNotice() {
        return GF_SDK_NET_ERROR_NOTICE;
    }

    @Override
    public String getGfSdkNetServerApiErrorNotice() {
        return GF_SDK_NET_SERVER_API_ERROR_NOTICE;
    }

    @Override
    public String getGfSdkNetServerErrorNotice() {
        return GF_SDK_NET_SERVER_ERROR_NOTICE;
    }

    @Override
    public String getGfSdkNetworkError() {
        return GF_SDK_NETWORK_ERROR;
    }

    @Override
    public String getGfSdkNoDeviceTips() {
        return GF_SDK_NO_DEVICE_TIPS;
    }

    /**
     * Reads GF_SDK_OTHER_ACCOUNT_LOGIN, whose name differs from the getter's.
     */
    @Override
    public String getGfSdkOtherAccounts() {
        return GF_SDK_OTHER_ACCOUNT_LOGIN;
    }

    /**
     * Same text as GF_SDK_PASSWORD_FORMAT_WRONG, which getGfSdkPasswordFormatWrong returns, from a
     * separate constant.
     */
    @Override
    public String getGfSdkPassConfirmationFailed() {
        return GF_SDK_PASS_CONFIRMATION_FAILED;
    }

    @Override
    public String getGfSdkPassFailed() {
        return GF_SDK_PASS_FAILED;
    }

    @Override
    public String getGfSdkPasswordFormatWrong() {
        return GF_SDK_PASSWORD_FORMAT_WRONG;
    }

    @Override
    public String getGfSdkPayNoticeText() {
        return GF_SDK_PAY_NOTICE_TEXT;
    }

    @Override
    public String getGfSdkPayResultNotice() {
        return GF_SDK_PAY_RESULT_NOTICE;
    }

    /**
     * Template with a {time} token inside full-width parentheses: replacing it with 5 gives
     * "返回游戏（5秒）". getGfSdkPayReturnBtnTxt returns the same label without the countdown.
     */
    @Override
    public String getGfSdkPayReturnBtn() {
        return GF_SDK_PAY_RETURN_BTN;
    }

    @Override
    public String getGfSdkPayReturnBtnTxt() {
        return GF_SDK_PAY_RETURN_BTN_TXT;
    }

    @Override
    public String getGfSdkPayTitle() {
        return GF_SDK_PAY_TITLE;
    }

    @Override
    public String getGfSdkPrivacyPolicyTitle() {
        return GF_SDK_PRIVACY_POLICY_TITLE;
    }

    /**
     * Send and resend are separate labels. getGfSdkTextResendCodeReady returns a third, different
     * prompt for the same step.
     */
    @Override
    public String getGfSdkReSendCode() {
        return GF_SDK_RE_SEND_CODE;
    }

    @Override
    public String getGfSdkSendCode() {
        return GF_SDK_SEND_CODE;
    }

    @Override
    public String getGfSdkSetting() {
        return GF_SDK_SETTING;
    }

    @Override
    public String getGfSdkTextAccountManagementAssociated() {
        return GF_SDK_TEXT_ACCOUNT_MANAGEMENT_ASSOCIATED;
    }

    @Override
    public String getGfSdkTextAccountManagementAssociatedTitle() {
        return GF_SDK_TEXT_ACCOUNT_MANAGEMENT_ASSOCIATED_TITLE;
    }

    @Override
    public String getGfSdkTextAccountManagementBindEmail() {
        return GF_SDK_TEXT_ACCOUNT_MANAGEMENT_BIND_EMAIL;
    }

    @Override
    public String getGfSdkTextAccountManagementBindEmailTitle() {
        return GF_SDK_TEXT_ACCOUNT_MANAGEMENT_BIND_EMAIL_TITLE;
    }

    @Override
    public String getGfSdkTextAccountManagementChange() {
        return GF_SDK_TEXT_ACCOUNT_MANAGEMENT_CHANGE;
    }

    @Override
    public String getGfSdkTextAccountManagementChangePass() {
        return GF_SDK_TEXT_ACCOUNT_MANAGEMENT_CHANGE_PASS;
    }

    @Override
    public String getGfSdkTextAccountManagementChangePassTitle() {
        return GF_SDK_TEXT_ACCOUNT_MANAGEMENT_CHANGE_PASS_TITLE;
    }

    /**
     * This getter, getGfSdkTextAccountSettingChange and getGfSdkSetting return three different
     * constants that hold the same word.
     */
    @Override
    public String getGfSdkTextAccountManagementSetting() {
        return GF_SDK_TEXT_ACCOUNT_MANAGEMENT_SETTING;
    }

    @Override
    public String getGfSdkTextAccountSettingChange() {
        return GF_SDK_TEXT_ACCOUNT_MANAGEMENT_SETTING_CHANGE;
    }

    /**
     * The two bracketed names returned by getGfSdkTextAgreementStart and getGfSdkTextAgreementEnd
     * occur verbatim inside this sentence and inside the login agreement sentence. If they are
     * used to find those spans, all four constants must change together.
     */
    @Override
    public String getGfSdkTextAgreement() {
        return GF_SDK_TEXT_AGREEMENT;
    }

    @Override
    public String getGfSdkTextAgreementEnd() {
        return GF_SDK_TEXT_AGREEMENT_END;
    }

    @Override
    public String getGfSdkTextAgreementStart() {
        return GF_SDK_TEXT_AGREEMENT_START;
    }

    @Override
    public String getGfSdkTextAssociatedTips() {
        return GF_SDK_TEXT_ASSOCIATED_TIPS;
    }

    @Override
    public String getGfSdkTextBind() {
        return GF_SDK_TEXT_BIND;
    }

    @Override
    public String getGfSdkTextChangeBindEmailTitle() {
        return GF_SDK_TEXT_CHANGE_BIND_EMAIL_TITLE;
    }

    @Override
    public String getGfSdkTextChangeBindTitle() {
        return GF_SDK_TEXT_CHANGE_BIND_TITLE;
    }

    @Override
    public String getGfSdkTextChangePassTips() {
        return GF_SDK_TEXT_CHANGE_PASS_TIPS;
    }

    /**
     * Clean and clean-all read different constants with different wording; the single-item label
     * is shared with nothing else.
     */
    @Override
    public String getGfSdkTextClean() {
        return GF_SDK_TEXT_CLEAN;
    }

    @Override
    public String getGfSdkTextCleanAll() {
        return GF_SDK_TEXT_CLEAN_ALL;
    }

    @Override
    public String getGfSdkTextDeviceList() {
        return GF_SDK_TEXT_DEVICE_LIST;
    }

    @Override
    public String getGfSdkTextDeviceManager() {
        return GF_SDK_TEXT_DEVICE_MANAGER;
    }

    @Override
    public String getGfSdkTextEmailTip() {
        return GF_SDK_TEXT_EMAIL_TIP;
    }

    @Override
    public String getGfSdkTextForgetPass() {
        return GF_SDK_TEXT_FORGET_PASS;
    }

    @Override
    public String getGfSdkTextItemsRead() {
        return GF_SDK_ITEMS_READ;
    }

    @Override
    public String getGfSdkTextLastLoginTime() {
        return GF_SDK_TEXT_LAST_LOGIN_TIME;
    }

    @Override
    public String getGfSdkTextNoThirdUser() {
        return GF_SDK_TEXT_NO_THIRD_USER;
    }

    /**
     * Reads GF_SDK_PRIVACY_POLICY rather than GF_SDK_PRIVACY_POLICY_TITLE. Both hold the same
     * text, so editing the title constant does not affect this getter.
     */
    @Override
    public String getGfSdkTextPrivacyTitle() {
        return GF_SDK_PRIVACY_POLICY;
    }

    @Override
    public String getGfSdkTextProtocolPromptContent() {
        return GF_SDK_TEXT_PROTOCOL_PROMPT_CONTENT;
    }

    @Override
    public String getGfSdkTextProtocolPromptTitle() {
        return GF_SDK_TEXT_PROTOCOL_PROMPT_TITLE;
    }

    @Override
    public String getGfSdkTextRegistration() {
        return GF_SDK_TEXT_REGISTRATION;
    }

    @Override
    public String getGfSdkTextRegistrationTitle() {
        return GF_SDK_TEXT_REGISTRATION_TITLE;
    }

    @Override
    public String getGfSdkTextResendCodeCountdownLeft() {
        return GF_SDK_TEXT_RESEND_CODE_COUNTDOWN_LEFT;
    }

    /**
     * Starts with a space so a count written before it stays apart; for example, 60 gives "60
     * 秒后可重新获取验证码".
     */
    @Override
    public String getGfSdkTextResendCodeCountdownRight() {
        return GF_SDK_TEXT_RESEND_CODE_COUNTDOWN_RIGHT;
    }

    @Override
    public String getGfSdkTextResendCodeReady() {
        return GF_SDK_TEXT_RESEND_CODE_READY;
    }

    /**
     * Reads GF_SDK_TEXT_ACCOUNT_MANAGEMENT_RESET_PASS, whose name differs from the getter's.
     */
    @Override
    public String getGfSdkTextSetPassTitle() {
        return GF_SDK_TEXT_ACCOUNT_MANAGEMENT_RESET_PASS;
    }

    @Override
    public String getGfSdkTextSystemPromptContent() {
        return GF_SDK_TEXT_SYSTEM_PROMPT_CONTENT;
    }

    @Override
    public String getGfSdkTextSystemPromptTitle() {
        return GF_SDK_TEXT_SYSTEM_PROMPT_TITLE;
    }

    @Override
    public String getGfSdkTextUnbind() {
        return GF_SDK_TEXT_UNBIND;
    }

    @Override
    public String getGfSdkTextUpgradeTips() {
        return GF_SDK_TEXT_UPGRADE_TIPS;
    }

    @Override
    public String getGfSdkToastAgreedTerms() {
        return GF_SDK_TOAST_AGREED_TERMS;
    }

    @Override
    public String getGfSdkToastBindSuccess() {
        return GF_SDK_TOAST_BIND_SUCCESS;
    }

    @Override
    public String getGfSdkToastChangePassSuccess() {
        return GF_SDK_TOAST_CHANG_PASS_SUCCESS;
    }

    @Override
    public String getGfSdkToastCleanSessionSuccess() {
        return GF_SDK_TOAST_CLEAN_SESSION_SUCCESS;
    }

    @Override
    public String getGfSdkToastCopy() {
        return GF_SDK_TOAST_COPY;
    }

    @Override
    public String getGfSdkToastDeviceCleanSuccess() {
        return GF_SDK_TOAST_DEVICE_CLEAN_SUCCESS;
    }

    @Override
    public String getGfSdkToastGoogleNotInstall() {
        return GF_SDK_TOAST_GOOGLE_NOT_INSTALL;
    }

    @Override
    public String getGfSdkToastInputPassWord() {
        return GF_SDK_TOAST_INPUT_PASS_WORD;
    }

    @Override
    public String getGfSdkToastOauthCancel() {
        return GF_SDK_TOAST_OAUTH_CANCEL;
    }

    /**
     * Like the HTTP error label, this ends in a full-width colon and carries no {code} token.
     */
    @Override
    public String getGfSdkToastOauthFailed() {
        return GF_SDK_TOAST_OAUTH_FAILED;
    }

    @Override
    public String getGfSdkToastOperationSuccess() {
        return GF_SDK_TOAST_OPERATION_SUCCESS;
    }

    @Override
    public String getGfSdkToastPayCheckFailed() {
        return GF_SDK_TOAST_PAY_CHECK_FAILED;
    }

    @Override
    public String getGfSdkToastPayConfirmUnpaid() {
        return GF_SDK_TOAST_PAY_CONFIRM_UNPAID;
    }

    @Override
    public String getGfSdkToastPayResultFailed() {
        return GF_SDK_TOAST_PAY_RESULT_FAILED;
    }

    @Override
    public String getGfSdkToastPayResultNetError() {
        return GF_SDK_TOAST_PAY_RESULT_NET_ERROR;
    }

    /**
     * This getter and the five getGfSdkToastThirdResult getters below all return
     * GF_SDK_TOAST_THIRD_PAY_FAILED. Those six outcomes therefore show one message with one {code}
     * token, and giving any of them distinct wording needs its own constant.
     */
    @Override
    public String getGfSdkToastProductCheckFailed() {
        return GF_SDK_TOAST_THIRD_PAY_FAILED;
    }

    @Override
    public String getGfSdkToastRegisterSuccess() {
        return GF_SDK_TOAST_REGISTER_SUCCESS;
    }

    @Override
    public String getGfSdkToastStateResultFailed() {
        return GF_SDK_TOAST_STATE_RESULT_FAILED;
    }

    @Override
    public String getGfSdkToastStateResultNetError() {
        return GF_SDK_TOAST_STATE_RESULT_NET_ERROR;
    }

    @Override
    public String getGfSdkToastThirdResultAsyncFailed() {
        return GF_SDK_TOAST_THIRD_PAY_FAILED;
    }

    @Override
    public String getGfSdkToastThirdResultConfirmingFailed() {
        return GF_SDK_TOAST_THIRD_PAY_FAILED;
    }

    @Override
    public String getGfSdkToastThirdResultFailed() {
        return GF_SDK_TOAST_THIRD_PAY_FAILED;
    }

    @Override
    public String getGfSdkToastThirdResultRejectFailed() {
        return GF_SDK_TOAST_THIRD_PAY_FAILED;
    }

    @Override
    public String getGfSdkToastThirdResultRemovedFailed() {
        return GF_SDK_TOAST_THIRD_PAY_FAILED;
    }

    @Override
    public String getGfSdkToastTokenError() {
        return GF_SDK_TOAST_TOKEN_ERROR;
    }

    @Override
    public String getGfSdkToastUnBindSuccess() {
        return GF_SDK_TOAST_UNBIND_SUCCESS;
    }

    /**
     * Returns the input prompt constant rather than a message about a wrong code.
     */
    @Override
    public String getGfSdkToastVerifyCodeError() {
        return GF_SDK_TOAST_VERIFY_CODE;
    }

    @Override
    public String getGfSdkTwitterOauthTitle() {
        return GF_SDK_TWITTER_OAUTH_TITLE;
    }

    @Override
    public String getGfSdkUserAgreementTitle() {
        return GF_SDK_USER_AGREEMENT_TITLE;
    }

    /**
     * The top title and getGfSdkUserAgreementTitle read separate constants that hold the same
     * text.
     */
    @Override
    public String getGfSdkUserAgreementTitleTop() {
        return GF_SDK_USER_AGREEMENT_TITLE_TOP;
    }

    /**
     * Returns the shared static array itself, not a copy, so writing into an element changes what
     * every later call sees. Its four entries, at indices 0 to 3, repeat the texts of the account
     * management, session cleanup, agreement terms and game management title constants. They are
     * separate literals, so editing a title does not update the array.
     */
    @Override
    public String[] getGfSdkUserCenterItems() {
        return GF_SDK_TEXT_USER_CENTER_ITEMS;
    }

    @Override
    public String getGfSdkUserCenterTitle() {
        return GF_SDK_TEXT_USER_CENTER_TITLE;
    }

    @Override
    public String getGfSdkValidateTips() {
        return GF_SDK_VALIDATE_TIPS;
    }

    @Override
    public String getGfSdkVerifyCodeWrong() {
        return GF_SDK_VERIFTY_CODE_WRONG;
    }

    @Override
    public String getGfSdkVerifyEmailTitle() {
        return GF_SDK_VERIFY_EMAIL_TITLE;
    }

    @Override
    public String getGfSdkWebNetErrorContent() {
        return GF_SDK_WEB_NET_ERROR_CONTENT;
    }

    @Override
    public String getGfSdkWebNetErrorLoading() {
        return GF_SDK_WEB_NET_ERROR_LOADING;
    }

    @Override
    public String getGfSdkWebNetErrorRefresh() {
        return GF_SDK_WEB_NET_ERROR_REFRESH;
    }

    /**
     * The welcome template holds {name} and {game}. The default from getGfSdkWelcomeTitleDefault
     * holds only {name}, so it can be shown when no game name is to be filled in.
     */
    @Override
    public String getGfSdkWelcomeTitle() {
        return GF_SDK_WELCOME_TITLE;
    }

    @Override
    public String getGfSdkWelcomeTitleDefault() {
        return GF_SDK_WELCOME_TITLE_DEFAULT;
    }

    /**
     * These constants are declared after the methods that return them. Because each String field
     * with a literal initializer is a compile-time constant, its value is fixed before any method
     * can read it, whatever the order of declaration.
     */
    private static final String GF_SDK_TEXT_USER_CENTER_TITLE = "用户中心";
    private static final String GF_SDK_GAME_MANAGER_TITLE = "游戏管理";
    private static final String GF_SDK_USER_AGREEMENT_TITLE = "用户协议";
    private static final String GF_SDK_PRIVACY_POLICY_TITLE = "隐私政策";
    private static final String GF_SDK_PRIVACY_POLICY = "隐私政策";
    private static final String GF_SDK_AGREEMENT_WEB_VIEW_TITLE_GENERAL = "协议内容";
    private static final String GF_SDK_CANCEL_ACCOUNT_POLICY_TITLE = "游戏账号注销协议";

    private static final String GF_SDK_CANCEL_ACCOUNT_POLICY = "游戏账号注销协议";
    private static final String GF_SDK_TEXT_HTTP_ERROR_CODE = "错误码：";

    private static final String GF_SDK_TEXT_NO_THIRD_USER = "暂无";
    private static final String GF_SDK_TEXT_NOT_BIND = "未绑定";

    private static final String GF_SDK_ITEMS_TITLE = "协议条款";
    private static final String GF_SDK_USER_AGREEMENT_TITLE_TOP = "用户协议";

    private static final String GF_SDK_ITEMS_READ = "查看";

    private static final String GF_SDK_EDIT_PASS_HINT = "请输入密码";

    private static final String GF_SDK_DELETE_ACCOUNT_TIPS_DAY = "日";
    private static final String GF_SDK_CANCEL_ACCOUNT_TIPS_DAY = "天";

    private static final String GF_SDK_BTN_REGISTER = "注册";
    private static final String GF_SDK_BTN_LOGIN = "登录";
    private static final String GF_SDK_BTN_ABORT_LOGIN = "退出";
    private static final String GF_SDK_BTN_CANCEL_LOGIN = "放弃登录";
    private static final String GF_SDK_BTN_CONTINUE_LOGGING = "继续登录";
    private static final String GF_SDK_BTN_REREAD = "重新阅读";
    private static final String GF_SDK_ACCOUNT_RECOVER_NOTICE = "因您已提交游戏账号注销申请，该账号正处于{time}冻结期内，预计将于{time2}注销关闭。若您在此期间登录游戏，将默认撤回注销申请。 \n\n是否确认继续登录，并撤回注销申请？";

    private static final String GF_SDK_BTN_OK = "确定";
    private static final String GF_SDK_BTN_QUIT = "退出";
    private static final String GF_SDK_BTN_NO = "取消";
    private static final String GF_SDK_LOGIN_LAST_TIME = "上次登录：";
    private static final String GF_SDK_LOGIN_FEW_S = " 秒";

    private static final String GF_SDK_LOGIN_FEW_SECOND = "刚刚";
    private static final String GF_SDK_LOGIN_FEW_LONG_DAY = "大于7天";

    private static final String GF_SDK_LOGIN_FEW_HOUR = " 小时前";
    private static final String GF_SDK_LOGIN_FEW_DAY = " 天前";
    private static final String GF_SDK_LOGIN_FEW_MINUTE = " 分钟前";

    private static final String GF_SDK_SECOND_CONFIRMATION = "请再次确认密码";
    private static final String GF_SDK_TOAST_CONFIRM_PASS = "请再次确认密码";

    private static final String GF_SDK_AUTO_LOGIN_FAIL = "";
    private static final String GF_SDK_BAN_ACCOUNT_TIPS = "您的通行证账号处于封禁状态，封禁原因：{reason}，预计在{time}解封。\n在封禁期间您无法登录该通行证账号，如有疑问请联系客服。";
    private static final String GF_SDK_EMAIL_FAILED = "邮箱格式错误";
    private static final String GF_SDK_EMAIL = "请输入邮箱";
    private static final String GF_SDK_EMAIL_VERIFY_CODE = "请输入验证码";
    private static final String GF_SDK_OTHER_ACCOUNT_LOGIN = "其他邮箱账号";
    private static final String GF_SDK_PASS_FAILED = "密码格式不正确";
    private static final String GF_SDK_PASS_CONFIRMATION_FAILED = "两次密码不一致";
    private static final String GF_SDK_VERIFTY_CODE_WRONG = "验证码格式错误";
    /**
     * Returned by getGfSdkToastTokenError; it asks for a fresh login and carries no token.
     */
    private static final String GF_SDK_TOAST_TOKEN_ERROR = "登录状态已失效，请重新登录";

    private static final String GF_SDK_INTEGRITY_TOKEN_ERROR = "应用正版校验发生错误，如有疑问请联系客服";
    private static final String GF_SDK_INTEGRITY_TOKEN_GOOGLE_ERROR = "应用正版校验发生错误，请确认您在Google Play商店的登录状态、游戏持有状态、Google Play商店版本及相关服务更新等是否正常。如有疑问请联系客服。";
    private static final String GF_SDK_INTEGRITY_TOKEN_GOOGLE_ERROR_TIPS = "Google Play商店的登录状态";
    private static final String GF_SDK_INTEGRITY_TOKEN_GOOGLE_ERROR_TIPS_TWO = "游戏持有状态";
    private static final String GF_SDK_INTEGRITY_TOKEN_GOOGLE_ERROR_TIPS_THREE = "Google Play商店版本及相关服务更新";

    private static final String GF_SDK_PASSWORD_FORMAT_WRONG = "密码格式不正确";
    private static final String GF_SDK_ADVANCED_DEVICE_TIPS = "从列表中删除该设备授权后，您再次通过该设备登录本账号，需重新进行安全验证。确定继续吗？";
    /**
     * 用于 web 加载失败页
     */
    private static final String GF_SDK_WEB_NET_ERROR_LOADING = "正在加载，请稍后";
    /**
     * The content and refresh texts pair with the loading text above for the web failure page, and
     * each is read by its own getter.
     */
    private static final String GF_SDK_WEB_NET_ERROR_CONTENT = "网络不给力，请刷新获取";
    private static final String GF_SDK_WEB_NET_ERROR_REFRESH = "刷新";


    /**
     * 用户中心 Key
     */
    private static final String[] GF_SDK_TEXT_USER_CENTER_ITEMS = {"账号管理", "清理会话", "协议条款", "游戏管理"};

    private static final String GF_SDK_TEXT_LAST_LOGIN_TIME = "最近登录时间：";
    private static final String GF_SDK_TEXT_DEVICE_LIST = "设备列表：";
    private static final String GF_SDK_TOAST_DEVICE_CLEAN_SUCCESS = "已成功删除该设备的授权";
    private static final String GF_SDK_VERIFY_EMAIL_TITLE = "邮箱验证";
    private static final String GF_SDK_DELETE_ROLE_TIPS = "您于{time}提交了注销通行证账号请求，您的通行证账号预计在{time1}注销，期间无法登录。若您选择继续登录，即默认取消此操作。\n\n是否继续登录？";
    private static final String GF_SDK_TEXT_GUEST_TOKEN_CONTENT_TIPS = "当前游客账号已删除，再次点击将生成新游客账号。";

    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_RESET_PASS = "设置密码";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_TITLE = "账号管理";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_UID = "通行证ID：";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_GUEST_UID = "游客ID：";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_TIPS = "请保留您的通行证账号";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_GUEST_TIPS = "请保留您的游客账号";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_SETTING = "设置";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_SETTING_CHANGE = "设置";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_CHANGE = "更换";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_ASSOCIATED = "关联账号";

    private static final String GF_SDK_TEXT_DEVICE_MANAGER = "设备管理";

    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_CHANGE_PASS = "修改密码";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_BIND_EMAIL = "绑定邮箱";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_ASSOCIATED_TITLE = "关联账号";
    private static final String GF_SDK_TEXT_ASSOCIATED_TIPS = "绑定邮箱后可管理关联账号，点击确定将前往绑定邮箱。";
    private static final String GF_SDK_CANCEL_ACCOUNT_TIPS = "您正在前往提交账号注销申请界面。成功提交注销申请后，您的游戏账号将进入{time}冻结期，在此期间您可以撤回注销申请。若注销完成，该账号下的游戏数据将无法恢复。 \n\n确认继续申请注销账号吗？";
    private static final String GF_SDK_LAST = "最近";

    private static final String GF_SDK_TEXT_BIND = "绑定";
    private static final String GF_SDK_TEXT_UNBIND = "解绑";
    private static final String GF_SDK_TOAST_BIND_SUCCESS = "绑定成功";
    private static final String GF_SDK_TOAST_REGISTER_SUCCESS = "注册成功";
    private static final String GF_SDK_TOAST_UNBIND_SUCCESS = "解绑成功";
    private static final String GF_SDK_TOAST_OPERATION_SUCCESS = "操作成功";
    private static final String GF_SDK_TOAST_CLEAN_SESSION_SUCCESS = "清理会话成功";
    private static final String GF_SDK_TOAST_CHANG_PASS_SUCCESS = "修改密码成功";
    private static final String GF_SDK_CANCEL_ACCOUNT_TITLE = "注销游戏账号";

    private static final String GF_SDK_TEXT_CHANGE_PASS_TIPS = "请确认周围环境是否安全";
    private static final String GF_SDK_TEXT_FORGET_PASS = "忘记密码";
    private static final String GF_SDK_FORGOT_PASSWORD = "忘记密码";
    private static final String GF_SDK_TOAST_INPUT_PASS_WORD = "请输入密码";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_BIND_EMAIL_TITLE = "绑定邮箱";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_CHANGE_PASS_TITLE = "修改密码";

    private static final String GF_SDK_PAY_TITLE = "支付";
    private static final String GF_SDK_DIGIT_PASSWORD = "密码（8-30位，同时包含字母和数字）";
    private static final String GF_SDK_DIGIT_PASSWORD_NEW = "密码（8-30位，同时包含字母和数字）";
    private static final String GF_SDK_TOAST_AGREED_TERMS = "请先勾选同意相关协议";

    private static final String GF_SDK_TEXT_AGREEMENT = "同意《用户协议》&《隐私政策》";
    private static final String GF_SDK_TEXT_AGREEMENT_START = "《用户协议》";
    private static final String GF_SDK_TEXT_AGREEMENT_END = "《隐私政策》";
    private static final String GF_SDK_TEXT_REGISTRATION = "注册账号";
    private static final String GF_SDK_TEXT_REGISTRATION_TITLE = "注册账号";
    private static final String GF_SDK_EDIT_EMAIL_HINT = "请输入邮箱";
    private static final String GF_SDK_SETTING = "设置";
    private static final String GF_SDK_TOAST_VERIFY_CODE = "请输入验证码";
    private static final String GF_SDK_TEXT_EMAIL_TIP = "为了您的账号安全，当前操作需要您进行邮箱验证";

    /**
     * 游戏账号注销协议
     */
    private static final String GF_SDK_CANCEL_ACCOUNT_POLICY_TIPS = "操作前请仔细阅读并同意{code}";
    private static final String GF_SDK_DELETE_ACCOUNT_CANCEL_CONTENT = "检测到您的账号在近{time}天内存在异常变动记录（如更换绑定邮箱，更换密码等），暂无法提交注销申请。";


    /**
     * 一键清理：TextView
     */
    private static final String GF_SDK_TEXT_CLEAN_ALL = "一键清理";
    private static final String GF_SDK_TEXT_CLEAN_SESSION_TIPS = "一键清理后，该通行证账号在其他设备和当前设备的其他应用需要重新登录。当前应用不受影响。确定继续吗？";
    private static final String GF_SDK_TEXT_CLEAN_SESSION_TITLE = "清理会话";

    private static final String GF_SDK_TEXT_CLEAN = "删除";

    /**
     * 通用
     */
    private static final String GF_SDK_TOAST_OAUTH_FAILED = "授权失败，错误码：";
    private static final String GF_SDK_TOAST_OAUTH_CANCEL = "取消授权";
    private static final String GF_SDK_TWITTER_OAUTH_TITLE = "推特授权";
    private static final String GF_SDK_APPLE_OAUTH_TITLE = "苹果授权";
    private static final String GF_SDK_VALIDATE_TIPS = "该操作需要跳转您登录的渠道账号进行授权确认。";

    private static final String GF_SDK_DELETE_ACCOUNT_TITLE = "已成功提交游戏账号注销申请，该账号已进入{time}冻结期，预计将于{time2}注销关闭。在此期间，若您再次登录该账号，将默认取消注销进程。您也可以在注销账号界面，主动提出撤回申请。";

    private static final String GF_SDK_DELETE_ACCOUNT_CANCEL_CONTENT_LEFT = "";
    private static final String GF_SDK_DELETE_ACCOUNT_CANCEL_CONTENT_RIGHT = "近{time}天内存在异常变动";


    /**
     * Both payment-call failure messages put {code} inside the text; the not-installed variant
     * places it at the very end, just before the closing full stop.
     */
    private static final String GF_SDK_GOOGLE_INIT_ERROR = "调用支付系统失败，错误码：{code}。如有疑问请联系客服。";
    private static final String GF_SDK_TOAST_GOOGLE_NOT_INSTALL = "调用支付系统失败，请打开谷歌商店，检查谷歌账户登录正常后重试，如有疑问请联系客服，错误码：{code}。";
    private static final String GF_SDK_NET_ERROR_NOTICE = "网络异常，请您检查当前网络环境是否正常，网络错误码：{code}";
    private static final String GF_SDK_NET_SERVER_ERROR_NOTICE = "网络服务异常，请您检查当前网络环境是否正常，网络错误码：{code}";
    private static final String GF_SDK_NET_SERVER_API_ERROR_NOTICE = "网络服务异常，请您稍后再试，网络";
    private static final String GF_SDK_NETWORK_ERROR = "网络异常";

    private static final String GF_SDK_GUEST_PAY_TITLE = "您当前正处于游客模式，为保障您的用户资产安全，游客账号在成功绑定邮箱或关联账号后可正常进行充值。  \n\n是否确定绑定邮箱或关联账号？";

    private static final String GF_SDK_AGREEMENT_UPDATE_TITLE = "协议更新";
    private static final String GF_SDK_AGREEMENT_UPDATE_CONTENT = "协议内容有更新，请您仔细阅读，勾选同意并点击“确定”。";
    private static final String GF_SDK_LOGIN_AGREEMENT_TITLE = "SAMPLESOFT协议与政策";
    private static final String GF_SDK_LOGIN_AGREEMENT_TEXT_AGREE_AGREEMENT = "我已阅读并同意《用户协议》&《隐私政策》";
    private static final String GF_SDK_LOGIN_AGREEMENT_TEXT_AGREE_TIP = "请您仔细阅读以下协议政策，勾选后点击“同意”按钮";
    private static final String GF_SDK_LOGIN_AGREEMENT_UPDATE_TITLE = "协议更新";
    private static final String GF_SDK_LOGIN_AGREEMENT_UPDATE_AGREE_TIP = "SAMPLESOFT协议内容有更新，请您仔细阅读，勾选后点击“同意”按钮";
    private static final String GF_SDK_LOGIN_AGREEMENT_BUTTON_CANCEL = "取消";
    private static final String GF_SDK_LOGIN_AGREEMENT_BUTTON_OK = "同意";

    private static final String GF_SDK_PAY_NOTICE_TEXT = "订单确认中，请您耐心等待";
    private static final String GF_SDK_PAY_RESULT_NOTICE = "您的订单尚在确认，是否确认要返回游戏？如果您已完成支付，不影响后续系统到账，请注意后续查收。";
    /**
     * The pay-result and state-result toasts come in pairs. The NET_ERROR form labels {code} as a
     * network error code, and the FAILED form labels it as a business error code, so the getter
     * chosen decides which label the number gets.
     */
    private static final String GF_SDK_TOAST_PAY_RESULT_NET_ERROR = "提交支付数据失败，网络错误码：{code}；如果您已完成支付，不影响后续系统到账。";
    /**
     * Unlike its neighbours, this timeout message and the unpaid message below carry no token, so
     * there is nothing in them to replace.
     */
    private static final String GF_SDK_TOAST_PAY_CHECK_FAILED = "获取服务端支付数据超时。如果您已完成支付，不影响后续系统到账。";
    private static final String GF_SDK_TOAST_PAY_RESULT_FAILED = "提交支付数据失败，业务错误码：{code}；如果您已完成支付，不影响后续系统到账。";
    private static final String GF_SDK_TOAST_PAY_CONFIRM_UNPAID = "检测到当前订单尚未支付。如果您已完成支付，不影响后续系统到账。";

    private static final String GF_SDK_TOAST_STATE_RESULT_NET_ERROR = "获取服务端支付数据失败，网络错误码：{code}；如果您已完成支付，不影响后续系统到账。";
    private static final String GF_SDK_TOAST_STATE_RESULT_FAILED = "获取服务端支付数据失败，业务错误码：{code}；如果您已完成支付，不影响后续系统到账。";
    private static final String GF_SDK_TOAST_THIRD_PAY_FAILED = "获取支付状态失败，错误码：{code}；如果您已完成支付，不影响后续系统到账。";

    private static final String GF_SDK_HAS_PAID = "您已购买过此商品，无需重复购买";
    private static final String GF_SDK_PAY_RETURN_BTN = "返回游戏（{time}秒）";
    private static final String GF_SDK_PAY_RETURN_BTN_TXT = "返回游戏";
    private static final String GF_SDK_TEXT_CHANGE_BIND_EMAIL_TITLE = "换绑邮箱";
    private static final String GF_SDK_TEXT_CHANGE_BIND_TITLE = "换绑邮箱";
    private static final String GF_SDK_TEXT_UPGRADE_TIPS = "为方便您更加有效地管理设备与账号安全，建议您前往绑定邮箱。";
    private static final String GF_SDK_TEXT_RESEND_CODE_READY = "获取验证码";

    private static final String GF_SDK_WELCOME_TITLE = "用户{name},欢迎来到{game}";
    private static final String GF_SDK_WELCOME_TITLE_DEFAULT = "用户{name}，欢迎进入游戏";
    private static final String GF_SDK_SEND_CODE = "发送";
    private static final String GF_SDK_RE_SEND_CODE = "重新发送";

    private static final String GF_SDK_CANCEL_ACCOUNT_NO_BTN = "取消";
    private static final String GF_SDK_TEXT_RESEND_CODE_COUNTDOWN_LEFT = "";
    private static final String GF_SDK_TEXT_RESEND_CODE_COUNTDOWN_RIGHT = " 秒后可重新获取验证码";
    private static final String GF_SDK_BTN_CLEAR = "确定";
    private static final String GF_SDK_TEXT_SYSTEM_PROMPT_TITLE = "系统提示";
    /**
     * The two agreement names here are joined by a different connector than in
     * GF_SDK_TEXT_AGREEMENT, so this sentence does not contain that string verbatim.
     */
    private static final String GF_SDK_TEXT_SYSTEM_PROMPT_CONTENT = "很抱歉，若您未同意《用户协议》与《隐私政策》，将无法继续进入游戏。是否返回协议界面？";
    private static final String GF_SDK_TEXT_PROTOCOL_PROMPT_TITLE = "协议提示";
    private static final String GF_SDK_TEXT_PROTOCOL_PROMPT_CONTENT = "请仔细阅读以下协议政策，勾选同意并点击“确定”。";
    private static final String GF_SDK_TOAST_COPY = "ID复制成功";
    private static final String GF_SDK_DELETE_ACCOUNT_DIALOG_TITLE = "系统提示";
    /**
     * Asks whether to delete this account's login record. The texts for cancelling or confirming
     * account deletion, GF_SDK_DELETE_ACCOUNT_BTN_NO and GF_SDK_DELETE_ACCOUNT_BTN_OK, are read by
     * separate getters.
     */
    private static final String GF_SDK_DELETE_ACCOUNT_DIALOG_CONTENT = "是否确认删除该账号的登录记录?";
    private static final String GF_SDK_DELETE_ACCOUNT_BTN_NO = "取消注销";
    private static final String GF_SDK_DELETE_ACCOUNT_BTN_OK = "确定注销";

    /**
     * All the literal pieces are joined at compile time into one constant. Some lines between
     * numbered items contain runs of spaces before their newline, so those blank-looking lines are
     * not empty in the displayed text.
     */
    private static final String GF_SDK_DELETE_GAME_ACCOUNT_PROTOCOL = "您理解并同意，删除您的游戏账号可能会导致以下结果：\n" +
            "\n" +
            "1. 您将无法登录游戏账号，且与游戏账号相关的任何数据将无法恢复或取回。如果您再次使用同一账号凭证登录游戏，游戏进度将会重新开始；\n" +
            "\n" +
            "2.除非法律另有规定，您与游戏账号相关的个人信息，包括但不限于电子邮件地址、密码以及其他与游戏账号相关的个人数据，将被删除或进行匿名化处理；\n" +
            "                \n" +
            "3. 除非法律另有规定，您游戏账号内的产品和服务相关的历史和使用记录，包括但不限于虚拟角色、昵称、签名、储值和消费记录、游戏等级、经验值、声誉值、头衔、好友关系、战斗记录、评论日志、聊天记录、浏览记录、搜索记录、点赞/收藏等与游戏账号相关的数据，将被删除或进行匿名化处理；\n" +
            "               \n" +
            "4.除非法律另有规定，您在游戏账号内获得的权利和利益，包括但不限于角色、外观、虚拟货币、道具、素材、优惠券、礼品卡、未过期的月卡/会员资格、累积储值权益等，将被删除或匿名化处理。\n" +
            "                 \n" +
            "5.其他可能损害您的权益或造成损失的结果。";

    /**
     * Returned by getGfSdkNoDeviceTips; this fixed sentence carries no token.
     */
    private static final String GF_SDK_NO_DEVICE_TIPS = "您的账号尚未在其他设备授权登录。";
}
