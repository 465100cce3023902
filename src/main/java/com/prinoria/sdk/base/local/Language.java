/*
 * Declares the text accessors a language implementation must supply for the SDK's screens, dialogs
 * and short notices, loosely grouped by login, agreements, account and device management, payment
 * and error messages. Every accessor takes no arguments and returns a String, except the
 * user-center items accessor, which returns a String array. The interface holds no state and sets
 * no call order. Callers read whatever text they need from the chosen implementation when they
 * build a view or show a message.
 */
package com.prinoria.sdk.base.local;

/**
 * Adding an accessor here means every implementing class must supply it too, or that class stops
 * compiling, so each new entry has to be added to all language implementations together.
 */
public interface Language {

    /**
     * These two accessors sit outside the commented groups and capitalise the prefix differently
     * (GfSDk, GFSdk). Java names are case-sensitive, so implementations and callers must match
     * these spellings exactly.
     */
    String getGfSDkToastConfirmPass();
    String getGFSdkSecondConfirmation();

    // 登录页面相关文案
    String getGfSdkPrivacyPolicyTitle();

    String getGfSdkGameManagerTitle();

    String getGfSdkAutoLoginFail();

    String getGfSdkLoginAgreementTitle();

    String getGfSdkLoginAgreementUpdateTitle();
    /**
     * 用户协议
     */
    String getGfSdkUserAgreementTitle();

    String getGfSdkUserAgreementTitleTop();


    // 基础配置
    String getGfSdkBtnRegister();
    String getGfSdkBtnLogin();
    String getGfSdkBtnOk();

    String getGfSdkBtnNo();
    String getGfSdkSendCode();
    String getGfSdkReSendCode();

    String getGfSdkWelcomeTitleDefault();
    String getGfSdkWelcomeTitle();

    String getGfSdkSetting();

    String getGfSdkBtnReread();

    String getGfSdkBtnCancelLogin();
    String getGfSdkBtnQuit();
    String getGfSdkLast();

    String getGfSdkOtherAccounts();

    String getGfSdkDeleteRoleTips();

    String getGfSdkNoDeviceTips();

    String getGfSdkAdvancedDeviceTips();

    String getGfSdkBanAccountTips();

    String getGfSdkCleanSessionTitle();

    String getGfSdkCleanSessionTips();

    String getGfSdkBtnContinueLogin();

    String getGfSdkBtnAbortLogin();

    String getGfSdkBtnClear();


    // 密码错误
    String getGfSdkPassFailed();
    String getGfSdkVerifyCodeWrong();
    String getGfSdkEmailFailed();
    String getGfSdkEmail();
    String getGfSdkPassConfirmationFailed();
    String getGfSdkEmailVerifyCode();
    String getGfSdkDigitPasswordNew();
    String getGfSdkDigitPassword();
    String getGfSdkForgotPassword();
    String getGfSdkVerifyEmailTitle(); //输入邮箱
    String getGfSdkValidateTips();  // 验证码提示

    //用户中心相关文案
    String getGfSdkUserCenterTitle();

    String getGfSdkItemsTitle();

    String getGfSdkLastLogin();

    String getGfSdkTextUpgradeTips();

    String getGfSdkAppleOauthTitle();

    String getGfSdkTwitterOauthTitle();

    /**
     * No accessor takes a parameter, so a changing value such as a countdown number has to be
     * joined to these left and right pieces by the caller.
     */
    String getGfSdkTextResendCodeCountdownLeft();

    String getGfSdkTextResendCodeCountdownRight();

    String getGfSdkTextResendCodeReady();

    String getGfSdkTextForgetPass();

    String getGfSdkNetworkError();

    String getGfSdkEditPassHint();

    String getGfSdkEditEmailHint();

    /**
     * Each time unit has its own phrase rather than one formatted string, so the caller picks the
     * one that fits a last-login time and supplies the amount itself.
     */
    String getGfSdkLoginFewHour();

    String getGfSdkLoginFewDay();

    String getGfSdkLoginFewMinute();

    String getGfSdkLoginFewLongDay();

    String getGfSdkLoginFewS();

    String getGfSdkLoginFewSecond();

    String getGfSdkLoginAgreementTextAgreeTip();

    String getGfSdkLoginAgreementTextAgreeAgreement();

    String getGfSdkLoginAgreementButtonOk();

    String getGfSdkLoginAgreementButtonCancel();

    String getGfSdkTextSetPassTitle();

    String getGfSdkLoginAgreementUpdateAgreeTip();

    String getGfSdkTextAgreement();

    String getGfSdkTextAgreementStart();

    String getGfSdkTextAgreementEnd();

    String getGfSdkWebNetErrorContent();

    String getGfSdkWebNetErrorLoading();

    String getGfSdkWebNetErrorRefresh();

    String getGfSdkToastCopy();

    String getGfSdkTextDeviceManager();

    String getGfSdkTextDeviceList();

    String getGfSdkTextCleanAll();

    String getGfSdkTextClean();

    String getGfSdkTextLastLoginTime();

    String getGfSdkTextRegistrationTitle();

    String getGfSdkTextRegistration();

    String getGfSdkTextUnbind();

    String getGfSdkTextBind();

    String getGfSdkTextAccountSettingChange();

    String getGfSdkTextAccountManagementAssociatedTitle();

    String getGfSdkTextAccountManagementAssociated();

    String getGfSdkTextAccountManagementBindEmailTitle();

    String getGfSdkTextAccountManagementBindEmail();

    String getGfSdkTextAccountManagementChangePassTitle();

    String getGfSdkTextAccountManagementChangePass();

    String getGfSdkTextAccountManagementSetting();

    String getGfSdkTextChangePassTips();

    String getGfSdkTextAccountManagementChange();



    String getGfSdkToastOauthCancel();
    String getGfSdkToastOauthFailed();
    String getGfSdkToastVerifyCodeError();
    String getGfSdkToastPayCheckFailed();
    String getGfSdkToastTokenError();
    String getGfSdkToastCleanSessionSuccess();
    String getGfSdkToastDeviceCleanSuccess();

    String getGfSdkToastInputPassWord();

    String getGfSdkToastRegisterSuccess();

    String getGfSdkToastOperationSuccess();

    String getGfSdkToastBindSuccess();

    String getGfSdkToastUnBindSuccess();

    String getGfSdkToastChangePassSuccess();

    String getGfSdkToastGoogleNotInstall();

    String getGfSdkTextSystemPromptTitle();

    String getGfSdkTextSystemPromptContent();

    String getGfSdkTextProtocolPromptTitle();

    String getGfSdkTextProtocolPromptContent();

    String getGfSdkTextChangeBindEmailTitle();

    String getGfSdkTextChangeBindTitle();

    String getGfSdkToastAgreedTerms();

    String getGfSdkTextNoThirdUser();

    String getGfSdkTextAssociatedTips();

    String getGfSdkPasswordFormatWrong();

    String getGfSdkTextEmailTip();

    /**
     * This accessor has no get prefix, unlike its neighbours, and implementations must override it
     * under exactly this name.
     */
    String GfSdkTextNoBind();

    String getGfSdkCancelAccountTitle();

    String getGfSdkCancelAccountTips();

    String getGfSdkCancelAccountNoBtn();

    String getGfSdkCancelAccountTipsDay();

    String getGfSdkCancelAccountPolicy();

    String getGfSdkCancelAccountPolicyTips();

    String getGfSdkCancelAccountPolicyTitle();

    String getGfSdkTextItemsRead();

    String getGfSdkNetErrorNotice();

    String getGfSdkNetServerErrorNotice();

    String getGfSdkNetServerApiErrorNotice();
    /**
     * Another accessor whose prefix is spelled GFSdk; the exact capitals matter when implementing
     * or calling it.
     */
    String getGFSdkTextHttpErrorCode();


    String getGfSdkTextPrivacyTitle();

    String getGfSdkDeleteAccountTitle();


    String getGfSdkDeleteAccountTips();

    String getGfSdkDeleteAccountDialogTitle();


    String getGfSdkDeleteAccountDialogContent();


    String getGfSdkDeleteAccountCancelContent();


    String getGfSdkDeleteAccountCancelContentLeft();

    String getGfSdkDeleteAccountCancelContentRight();

    String getGfSdkDeleteAccountBtnOk();

    String getGfSdkDeleteAccountBtnNo();

    String getGfSdkGuestPayTitle();

    /**
     * This is the only accessor that returns an array. The interface fixes neither its length nor
     * its order, so code that picks entries by index relies on each implementation listing them
     * the same way.
     */
    String[] getGfSdkUserCenterItems();

    String getGfSdkPayTitle();

    String getGfSdkHasPaid();

    String getGfSdkPayNoticeText();

    String getGfSdkPayResultNotice();

    String getGfSdkToastPayResultNetError();

    String getGfSdkToastPayConfirmUnpaid();

    String getGfSdkPayReturnBtn();

    String getGfSdkPayReturnBtnTxt();

    String getGfSdkToastPayResultFailed();

    String getGfSdkToastProductCheckFailed();

    String getGfSdkToastStateResultNetError();

    String getGfSdkToastStateResultFailed();

    String getGfSdkToastThirdResultFailed();

    String getGfSdkToastThirdResultRemovedFailed();

    String getGfSdkToastThirdResultAsyncFailed();

    String getGfSdkToastThirdResultRejectFailed();

    String getGfSdkToastThirdResultConfirmingFailed();
    String getGfSdkAgreementUpdateTitle();
    String getGfSdkAgreementUpdateContent();
    String getGfSdkDeleteGameAccountProtocol();


    String getGfSdkGuestTokenErrorTips();

    String getGfSdkAgreementWebViewTitleGeneral();
    /**
     * The integrity-token and Google-init entries come in several variants (plain, Tips, TipsTwo,
     * TipsThree, Code3). Each is a distinct accessor, so every implementation must provide all of
     * them.
     */
    String getGfSdkIntegrityTokenError();
    String getGfSdkIntegrityTokenGoogleError();
    String getGfSdkIntegrityTokenGoogleErrorTips();
    String getGfSdkIntegrityTokenGoogleErrorTipsThree();
    String getGfSdkIntegrityTokenGoogleErrorTipsTwo();
    String getGfSdkGoogleInitError();
    String getGfSdkGoogleInitCode3Error();

    //账号管理
    String getGfSdkAccountManagementTitle();
    String getGfSdkAccountManagementTips();
    String getGfSdkAccountManagementUid();
    String getGfSdkAccountManagementGuestUid();
    String getGfSdkAccountManagementGuestTips();

    String getGfSdkAccountRecoverNotice();
}
