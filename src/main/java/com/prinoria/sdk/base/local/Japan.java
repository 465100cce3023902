/*
 * Supplies the Japanese wording for the SDK's login, registration, password, account management,
 * agreement, account deletion, device and payment screens by implementing Language with one getter
 * per message. Every getter returns a private static final constant as it is, so the class holds
 * no per-instance state and all instances give the same text. Many strings carry brace tokens such
 * as {name}, {time}, {time2} or {code} that come back unfilled, so the caller must replace them
 * before showing the text. Several getters return the same constant, so editing that one constant
 * changes every screen that reads any of those getters.
 */
package com.prinoria.sdk.base.local;

/**
 * Declares no constructor and no instance fields, so the implicit no-argument constructor is the
 * only way to create it and any two instances behave identically.
 */
public class Japan implements Language {

    // 账号登录界面
    private static final String GF_SDK_WELCOME_TITLE = "{name}様、{game}へようこそ";
    /**
     * Fallback welcome line carrying only the {name} token, while GF_SDK_WELCOME_TITLE above needs
     * both {name} and {game}; a caller with no game name to substitute would otherwise leave the
     * raw {game} token visible.
     */
    private static final String GF_SDK_WELCOME_TITLE_DEFAULT = "{name}、ゲームへようこそ";
    private static final String GF_SDK_LAST = "前回";
    private static final String GF_SDK_SETTING = "設定";
    /**
     * GF_SDK_TEXT_REGISTRATION, GF_SDK_BTN_REGISTER and GF_SDK_TEXT_REGISTRATION_TITLE hold the
     * same word but are separate constants, so the link, button and title can be reworded
     * independently.
     */
    private static final String GF_SDK_TEXT_REGISTRATION = "新規登録";
    private static final String GF_SDK_BTN_LOGIN = "ログイン";
    private static final String GF_SDK_BTN_REGISTER = "新規登録";
    /**
     * Differs slightly in wording from GF_SDK_TEXT_FORGET_PASS; each has its own getter, so
     * changing one leaves the other screen's label as it is.
     */
    private static final String GF_SDK_FORGOT_PASSWORD = "パスワードを忘れた場合";
    private static final String GF_SDK_OTHER_ACCOUNT_LOGIN = "他のアカウント";

    // 找回密码界面
    private static final String GF_SDK_PASSWORD_FORMAT_WRONG = "パスワードを正しく入力してください";
    private static final String GF_SDK_VERIFY_EMAIL_TITLE = "メールアドレス認証";
    private static final String GF_SDK_EMAIL_FAILED = "メールアドレスが正しくありません";
    private static final String GF_SDK_EMAIL = "メールアドレス";
    private static final String GF_SDK_EMAIL_VERIFY_CODE = "認証コード";
    private static final String GF_SDK_SEND_CODE = "送信";
    private static final String GF_SDK_RE_SEND_CODE = "再送信";
    /**
     * Shows the password rule of 8 to 30 letters, digits or symbols only as hint text; nothing
     * here checks a password, and GF_SDK_DIGIT_PASSWORD holds the same wording, so a change to the
     * allowed length has to be made in both.
     */
    private static final String GF_SDK_DIGIT_PASSWORD_NEW = "パスワード（英数記号8～30字）";
    private static final String GF_SDK_SECOND_CONFIRMATION = "パスワード（確認用）";
    private static final String GF_SDK_BTN_CANCEL_LOGIN = "キャンセル";
    /**
     * Asks the user to enter the code rather than saying it is wrong; getGfSdkToastVerifyCodeError
     * returns this one, while the "code is wrong" text is GF_SDK_VERIFTY_CODE_WRONG, returned by
     * getGfSdkVerifyCodeWrong.
     */
    private static final String GF_SDK_TOAST_VERIFY_CODE = "認証コードを入力してください";
    /**
     * Same wording as GF_SDK_SECOND_CONFIRMATION, returned through getGfSDkToastConfirmPass.
     */
    private static final String GF_SDK_TOAST_CONFIRM_PASS = "パスワード（確認用）";
    private static final String GF_SDK_TOAST_REGISTER_SUCCESS = "登録成功";
    private static final String GF_SDK_VERIFTY_CODE_WRONG = "認証コードが正しくありません";
    private static final String GF_SDK_PASS_CONFIRMATION_FAILED = "パスワードが一致していません";

    // 支付
    private static final String GF_SDK_GUEST_PAY_TITLE = "現在、ゲストアカウントでログインしています。 お客様の資産を保護するため、メールアドレス或は外部アカウントと連携するとチャージすることができます。\n\n今すぐアカウントと連携を行いますか？";
    /**
     * Plain waiting message with no tokens; GF_SDK_PAY_RESULT_NOTICE below is the longer variant
     * that also asks whether to return to the game.
     */
    private static final String GF_SDK_PAY_NOTICE_TEXT = "注文を確認しておりますので、少々お待ちください";
    private static final String GF_SDK_PAY_RESULT_NOTICE = "ただ今注文を確認中です。ゲームに戻りますか？お支払が完了している場合、購入手続きに影響はありません。";
    private static final String GF_SDK_PAY_TITLE = "お支払";
    /**
     * Countdown label whose {time} token takes the remaining seconds; with 5 it reads
     * "ゲームに戻る（5秒）", and GF_SDK_PAY_RETURN_BTN_TXT below is the same label without a count.
     */
    private static final String GF_SDK_PAY_RETURN_BTN = "ゲームに戻る（{time}秒）";
    private static final String GF_SDK_PAY_RETURN_BTN_TXT = "ゲームに戻る";
    /**
     * Carries no {code} token, unlike most of the other payment failure messages, so nothing has
     * to be substituted before display.
     */
    private static final String GF_SDK_TOAST_PAY_CHECK_FAILED = "サーバーからの情報取得がタイムアウトしました。お支払いが完了している場合は、その後のシステムへの入金には影響ありません。";
    // 被封禁
    private static final String GF_SDK_BAN_ACCOUNT_TIPS = "このアカウントは凍結されています。凍結理由：{reason}凍結は{time} に解除される予定です。\n凍結期間中、当アカウントでログインすることはできません。ご不明な点がありましたら、カスタマーサポートまでお問い合わせください。";
    /**
     * Confirmation text for removing this device's authorization; it warns that the next login
     * will need a security check.
     */
    private static final String GF_SDK_ADVANCED_DEVICE_TIPS = "このデバイスの認証を解除した後、再ログインする際には、セキュリティ検証が必要になります。続行しますか？";
    /**
     * States that the account has no other authorized devices; carries no tokens.
     */
    private static final String GF_SDK_NO_DEVICE_TIPS = "このアカウントは他のデバイスで認証されていません。";

    /**
     * The word on this button is quoted as 「確認」 in GF_SDK_AGREEMENT_UPDATE_CONTENT and
     * GF_SDK_TEXT_ASSOCIATED_TIPS, so renaming the button means editing those sentences too.
     */
    private static final String GF_SDK_BTN_OK = "確認";
    private static final String GF_SDK_ITEMS_TITLE = "各種規約";
    /**
     * Identical wording to GF_SDK_PASSWORD_FORMAT_WRONG; getGfSdkPassFailed and
     * getGfSdkPasswordFormatWrong read separate constants, so the two messages can diverge.
     */
    private static final String GF_SDK_PASS_FAILED = "パスワードを正しく入力してください";
    /**
     * GF_SDK_BTN_ABORT_LOGIN and GF_SDK_BTN_QUIT both read 閉じる, and GF_SDK_BTN_CONTINUE_LOGGING
     * matches GF_SDK_BTN_LOGIN, yet each is its own constant behind its own getter.
     */
    private static final String GF_SDK_BTN_ABORT_LOGIN = "閉じる";
    private static final String GF_SDK_BTN_CONTINUE_LOGGING = "ログイン";
    private static final String GF_SDK_BTN_NO = "キャンセル";
    private static final String GF_SDK_BTN_QUIT = "閉じる";
    private static final String GF_SDK_AUTO_LOGIN_FAIL = "";

    // 隐私协议
    private static final String GF_SDK_PRIVACY_POLICY = "プライバシーポリシー";
    /**
     * Returned by both getGfSdkTextPrivacyTitle and getGfSdkPrivacyPolicyTitle, so one edit here
     * retitles both places.
     */
    private static final String GF_SDK_PRIVACY_POLICY_TITLE = "プライバシーポリシー";
    // 用户协议
    private static final String GF_SDK_USER_AGREEMENT_TITLE = "利用規約";
    /**
     * Same text as GF_SDK_USER_AGREEMENT_TITLE but read through getGfSdkUserAgreementTitleTop, so
     * the two titles are kept apart.
     */
    private static final String GF_SDK_USER_AGREEMENT_TITLE_TOP = "利用規約";
    private static final String GF_SDK_ITEMS_READ = "詳細へ";

    private static final String GF_SDK_LOGIN_AGREEMENT_BUTTON_CANCEL = "同意しない";
    /**
     * The agree-button label; GF_SDK_LOGIN_AGREEMENT_TEXT_AGREE_TIP and
     * GF_SDK_LOGIN_AGREEMENT_UPDATE_AGREE_TIP both quote it as 「同意する」, so the three must change
     * together.
     */
    private static final String GF_SDK_LOGIN_AGREEMENT_BUTTON_OK = "同意する";
    /**
     * Quotes the label held in GF_SDK_LOGIN_AGREEMENT_BUTTON_OK just above.
     */
    private static final String GF_SDK_LOGIN_AGREEMENT_TEXT_AGREE_TIP = "各種規約の内容をご確認の上、「同意する」ボタンを押してください";
    private static final String GF_SDK_LOGIN_AGREEMENT_TITLE = "STARVALEの各種規約について";

    /**
     * Needs two substitutions, {time} and {time2}, the second being the scheduled deletion date;
     * leaving either in place shows the raw token to the user.
     */
    private static final String GF_SDK_ACCOUNT_RECOVER_NOTICE = "このアカウントは{time}の削除待機期間に入ったため、現在凍結されています。{time2}に削除される予定です。期間内にログインすると、削除申請がキャンセルされます。\n\nログインして、アカウントの削除をキャンセルしますか？";

    /**
     * The three network notices differ in how the code is shown:
     * GF_SDK_NET_SERVER_API_ERROR_NOTICE has no token, GF_SDK_NET_SERVER_ERROR_NOTICE puts a space
     * before {code}, and GF_SDK_NET_ERROR_NOTICE puts {code} right after the colon; with code 1001
     * they end "エラーコード： 1001" and "ネットエラーコード：1001".
     */
    private static final String GF_SDK_NET_SERVER_API_ERROR_NOTICE = "インターネット接続エラー、しばらくしてからもう一度お試しください。";
    private static final String GF_SDK_NET_SERVER_ERROR_NOTICE = "ネットワークエラー、インターネット接続環境を確認してください。エラーコード： {code}";
    private static final String GF_SDK_NET_ERROR_NOTICE = "ネット接続の異常、接続環境を確認してください。ネットエラーコード：{code}";
    private static final String GF_SDK_NETWORK_ERROR = "ネット接続の異常";

    private static final String GF_SDK_EDIT_PASS_HINT = "パスワード";
    private static final String GF_SDK_EDIT_EMAIL_HINT = "メールアドレス";


    private static final String GF_SDK_LOGIN_AGREEMENT_UPDATE_TITLE = "規約の更新について";
    private static final String GF_SDK_LOGIN_AGREEMENT_UPDATE_AGREE_TIP = "STARVALEの規約の内容が更新されました。新しい内容をご確認の上、「同意する」ボタンを押してください";
    /**
     * Same sentence as GF_SDK_TEXT_AGREEMENT, held in a separate constant behind
     * getGfSdkLoginAgreementTextAgreeAgreement.
     */
    private static final String GF_SDK_LOGIN_AGREEMENT_TEXT_AGREE_AGREEMENT = "『利用規約』＆『プライバシーポリシー』に同意します";

    private static final String GF_SDK_AGREEMENT_UPDATE_TITLE = "規約更新";
    /**
     * Tells the user to press 「確認」, the label held in GF_SDK_BTN_OK.
     */
    private static final String GF_SDK_AGREEMENT_UPDATE_CONTENT = "規約が更新されました。新しい規約をご確認の上、「確認」ボタンを押してください。";
    private static final String GF_SDK_AGREEMENT_WEB_VIEW_TITLE_GENERAL = "規約について";

    private static final String GF_SDK_VALIDATE_TIPS = "この操作では、登録時のプラットフォームにて認証確認を行う必要があります。";

    /**
     * GF_SDK_BTN_CLEAR, GF_SDK_TEXT_CLEAN and GF_SDK_DELETE_ACCOUNT_BTN_OK all read 削除 but are
     * separate, so one delete button can be reworded without touching the others.
     */
    private static final String GF_SDK_BTN_CLEAR = "削除";


    /**
     * GF_SDK_TEXT_AGREEMENT_START and GF_SDK_TEXT_AGREEMENT_END are the first and second titles
     * that appear inside GF_SDK_TEXT_AGREEMENT, in that order; keep them word for word equal to
     * that sentence so they stay substrings of it.
     */
    private static final String GF_SDK_TEXT_AGREEMENT_START = "利用規約";
    private static final String GF_SDK_TEXT_AGREEMENT_END = "プライバシーポリシー";
    private static final String GF_SDK_TEXT_AGREEMENT = "『利用規約』＆『プライバシーポリシー』に同意します";
    /**
     * Returned through GfSdkTextNoBind, the one getter whose name starts with a capital G.
     */
    private static final String GF_SDK_TEXT_NOT_BIND = "未連携";
    //账号管理
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_TITLE = "アカウント管理";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_UID = "アカウントID：";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_GUEST_UID = "ゲストアカウントID：";

    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_TIPS = "アカウントIDを大事に保管してください";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_GUEST_TIPS = "ゲストアカウントIDを大事に保管してください";
    /**
     * GF_SDK_TEXT_ACCOUNT_MANAGEMENT_CHANGE_PASS and its _TITLE twin hold the same text;
     * GF_SDK_TEXT_ACCOUNT_MANAGEMENT_RESET_PASS is the one returned by getGfSdkTextSetPassTitle.
     */
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_CHANGE_PASS = "パスワード変更";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_CHANGE = "変更";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_CHANGE_PASS_TITLE = "パスワード変更";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_RESET_PASS = "パスワード設定";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_SETTING = "連携";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_SETTING_CHANGE = "変更";

    private static final String GF_SDK_TOAST_CHANG_PASS_SUCCESS = "パスワードが変更されました";
    /**
     * Same wording as GF_SDK_TEXT_CHANGE_BIND_EMAIL_TITLE; the two are read by
     * getGfSdkTextChangeBindTitle and getGfSdkTextChangeBindEmailTitle respectively.
     */
    private static final String GF_SDK_TEXT_CHANGE_BIND_TITLE = "メールアドレス変更";
    private static final String GF_SDK_TEXT_CHANGE_PASS_TIPS = "周囲の安全を確認してください";
    private static final String GF_SDK_TEXT_FORGET_PASS = "パスワードを忘れた方";

    private static final String GF_SDK_TEXT_BIND = "連携";
    private static final String GF_SDK_TEXT_UNBIND = "連携解除";


    //账号管理
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_ASSOCIATED = "アカウント連携";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_ASSOCIATED_TITLE = "アカウント連携";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_BIND_EMAIL = "メールアドレス連携";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_BIND_EMAIL_TITLE = "メールアドレス連携";

    private static final String GF_SDK_TEXT_CHANGE_BIND_EMAIL_TITLE = "メールアドレス変更";
    private static final String GF_SDK_TEXT_UPGRADE_TIPS = "より効率的にデバイスとアカウントを管理するために、メールアドレスの連携をおすすめします。";
    /**
     * Quotes 「確認」 like GF_SDK_AGREEMENT_UPDATE_CONTENT, so it has to follow any change to
     * GF_SDK_BTN_OK.
     */
    private static final String GF_SDK_TEXT_ASSOCIATED_TIPS = "メールアドレスと連携すると関連アカウントを管理できます。「確認」をクリックして連携を行ってください。";

    private static final String GF_SDK_TEXT_REGISTRATION_TITLE = "新規登録";
    /**
     * Holds an embedded \n that splits the tip into two lines when shown.
     */
    private static final String GF_SDK_TEXT_EMAIL_TIP = "アカウントの安全を保証するためには\n認証を行う必要があります。";

    private static final String GF_SDK_TOAST_BIND_SUCCESS = "連携しました";
    private static final String GF_SDK_TOAST_UNBIND_SUCCESS = "連携が解除されました";
    /**
     * GF_SDK_TOAST_PAY_RESULT_FAILED and GF_SDK_TOAST_PAY_RESULT_NET_ERROR have identical text
     * with one {code}; with code 6 the middle reads "エラーコード：6。", so the value goes in without
     * punctuation of its own.
     */
    private static final String GF_SDK_TOAST_PAY_RESULT_FAILED = "支払いデータの送信に失敗しました。エラーコード：{code}。お支払いが完了している場合、購入手続きには影響いたしません。";
    private static final String GF_SDK_TOAST_PAY_RESULT_NET_ERROR = "支払いデータの送信に失敗しました。エラーコード：{code}。お支払いが完了している場合、購入手続きには影響いたしません。";
    /**
     * Like its twin below, it places {code} directly before the next sentence with no separator,
     * so a code of 6 gives "エラーコード: 6お支払い…"; the colon here is half-width and followed by a space.
     */
    private static final String GF_SDK_TOAST_STATE_RESULT_NET_ERROR = "サーバーから支払いデータを取得できませんでした。エラーコード: {code}お支払いが完了している場合、購入手続きには影響いたしません。";
    private static final String GF_SDK_TOAST_STATE_RESULT_FAILED = "サーバーから支払いデータを取得できませんでした。エラーコード: {code}お支払いが完了している場合、購入手続きには影響いたしません。";
    private static final String GF_SDK_TOAST_PAY_CONFIRM_UNPAID = "この注文は現在支払い待ちです。お支払いが完了している場合、購入手続きには影響いたしません。";

    /**
     * Unlike the {code} templates, this ends at the colon with no token, so a code can only be
     * shown by appending it: adding 12 reads "認証失敗、エラーコード：12".
     */
    private static final String GF_SDK_TOAST_OAUTH_FAILED = "認証失敗、エラーコード：";
    private static final String GF_SDK_TOAST_OAUTH_CANCEL = "認証キャンセル";
    private static final String GF_SDK_APPLE_OAUTH_TITLE = "Apple認証";
    private static final String GF_SDK_TWITTER_OAUTH_TITLE = "Twitter認証";

    private static final String GF_SDK_TEXT_SYSTEM_PROMPT_TITLE = "お知らせ";
    /**
     * Names the two agreements with the same bracketed titles as GF_SDK_TEXT_AGREEMENT_START and
     * GF_SDK_TEXT_AGREEMENT_END.
     */
    private static final String GF_SDK_TEXT_SYSTEM_PROMPT_CONTENT = "申し訳ございません。『利用規約』＆『プライバシーポリシー』に同意しない場合、ゲームにアクセスすることはできません。もう一度確認しますか？";
    private static final String GF_SDK_BTN_REREAD = "読み直す";

    private static final String GF_SDK_CANCEL_ACCOUNT_TITLE = "アカウント削除";
    /**
     * Five numbered paragraphs separated by \n\n; the whole text comes back as one string, so any
     * layout beyond those line breaks is left to the caller.
     */
    private static final String GF_SDK_DELETE_GAME_ACCOUNT_PROTOCOL = "お客様は、ゲームアカウントが削除された場合、以下のような影響が生じる可能性があることを理解し、これに同意するものとします。\n\n1、お客様は、ゲームアカウントにログインすることができなくなるほか、ゲームアカウントに関連し、又はこれに含まれるデータを復元若しくは取得することができなくなります。削除後に同じアカウントのライセンスを使って再度ゲームにログインした場合、ゲームの進行状況はリセットされます。\n\n2、法令に別段の定めがある場合を除き、ゲームアカウントに関連する個人情報（メールアドレス、パスワード、その他のゲームアカウントに関連する個人情報を含みますが、これらに限りません。）は、削除又は匿名化されます。\n\n3、法令に別段の定めがある場合を除き、ゲームアカウント内の製品及びサービスの履歴及び利用記録（アバター、ニックネーム、シグネチャー、チャージ及び消費の記録、本ゲームにおけるレベル、経験値、評価値、称号、フレンド関係、戦闘記録、コメントログ、チャット記録、閲覧記録、検索記録、「いいね」「お気に入り」など、ゲームアカウントに関連するものを含みますが、これらに限りません。）は、削除又は匿名化されます。\n\n4、法律に別段の定めがある場合を除き、ゲームアカウントにおいて取得されたお客様の権利及び利益（キャラクター、スキン、仮想通貨、アイテム、素材、クーポン、引換券、期限未到来の月額カード又はメンバーシップ、累積チャージ権など、）は、削除又は匿名化されます。\n\n5、その他、あなたの権益を害し、損失をもたらす可能性がありますので、予めご了承ください。";
    private static final String GF_SDK_DELETE_ACCOUNT_BTN_NO = "キャンセル";
    private static final String GF_SDK_DELETE_ACCOUNT_BTN_OK = "削除";
    /**
     * Just the day unit; GF_SDK_DELETE_ACCOUNT_TIPS_DAY holds the same two characters for
     * getGfSdkDeleteAccountTips.
     */
    private static final String GF_SDK_CANCEL_ACCOUNT_TIPS_DAY = "日間";
    /**
     * {time} is followed by 日間 inside the text, so it takes a bare day count: 15 gives
     * "15日間凍結されます", and a value that already ended in GF_SDK_CANCEL_ACCOUNT_TIPS_DAY would print
     * the unit twice.
     */
    private static final String GF_SDK_CANCEL_ACCOUNT_TIPS = "アカウントの削除申請画面に進みます。 削除申請が正常に行われた場合、このゲームアカウントは{time}日間凍結されます。この期間内は削除申請のキャンセルが可能ですが、削除が完了した場合はアカウントならびにこのアカウントのゲームデータを復元することができなくなります。\n\nアカウントを削除しますか？";
    /**
     * Takes {time} as a bare day count before 日間 and {time2} as the deletion date.
     */
    private static final String GF_SDK_DELETE_ACCOUNT_TITLE = "ゲームアカウントの削除申請が完了しました。このアカウントはこれより{time}日間の削除待機期間に入り、{time2}に削除されます。削除待機期間中に再ログインすると、削除申請がキャンセルされますのでご了承ください。また、アカウントの削除画面で削除申請をキャンセルすることもできます。";
    /**
     * Uses {time} and {time1}, not {time2} as the neighbouring deletion messages do, so
     * substitution written for those messages leaves {time1} unreplaced here.
     */
    private static final String GF_SDK_DELETE_ROLE_TIPS = "あなたは{time}にアカウントの削除申請をしました。このアカウントは{time1}に削除される予定です。この期間内にログインすると、アカウントの削除申請が自動キャンセルされるのでご了承ください。\n\nログインを続行しますか？";
    private static final String GF_SDK_TEXT_RESEND_CODE_READY = "認証コードを送信";
    private static final String GF_SDK_TEXT_RESEND_CODE_COUNTDOWN_LEFT = "";
    /**
     * Starts with a space so a number placed before it stays apart from the text, as in "60
     * 秒後にもう一度認証コードを送信できます".
     */
    private static final String GF_SDK_TEXT_RESEND_CODE_COUNTDOWN_RIGHT = " 秒後にもう一度認証コードを送信できます";

    /**
     * Both labels end with a full-width colon, so the value shown after them needs no separator of
     * its own.
     */
    private static final String GF_SDK_TEXT_LAST_LOGIN_TIME = "前回ログイン時間：";
    private static final String GF_SDK_TEXT_DEVICE_LIST = "デバイスリスト：";
    private static final String GF_SDK_TEXT_USER_CENTER_TITLE = "アカウントセンター";

    private static final String GF_SDK_TEXT_CLEAN = "削除";
    private static final String GF_SDK_TEXT_DEVICE_MANAGER = "デバイス管理";

    private static final String GF_SDK_TEXT_CLEAN_ALL = "一括解除";

    private static final String GF_SDK_TOAST_INPUT_PASS_WORD = "パスワードを入力してください";
    /**
     * Holds four labels in a fixed order; getGfSdkUserCenterItems hands back this same array on
     * every call, so callers must treat it as read-only, since a write would change the labels for
     * every later caller.
     */
    private static final String GF_SDK_TEXT_USER_CENTER_ITEMS[] = {"アカウント管理", "デバイス認証解除", "各種規約", "ゲーム管理"};
    private static final String GF_SDK_TOAST_COPY = "コピーしました";
    private static final String GF_SDK_TOAST_AGREED_TERMS = "関連規約に同意してください";
    private static final String GF_SDK_TOAST_DEVICE_CLEAN_SUCCESS = "デバイスの認証が解除されました";

    private static final String GF_SDK_WEB_NET_ERROR_CONTENT = "通信エラーが発生しました。再読み込みしてください";
    private static final String GF_SDK_WEB_NET_ERROR_LOADING = "読み込み中、お待ちください";
    private static final String GF_SDK_WEB_NET_ERROR_REFRESH = "更新";

    /**
     * Token-expiry message with no tokens, asking the user to log in again.
     */
    private static final String GF_SDK_TOAST_TOKEN_ERROR = "ログイン期限が切れました。再ログインしてください";

    private static final String GF_SDK_TEXT_CLEAN_SESSION_TITLE = "トーク履歴削除";
    /**
     * Confirmation text for removing every device authorization; it warns that other apps and
     * devices will need a new login.
     */
    private static final String GF_SDK_TEXT_CLEAN_SESSION_TIPS = "すべてのデバイス認証を解除した後、現在のアプリ以外のアプリおよびデバイスに再ログインする必要があります。続行しますか？";
    private static final String GF_SDK_TOAST_CLEAN_SESSION_SUCCESS = "トーク履歴が削除されました";


    // 删除账号
    private static final String GF_SDK_DELETE_ACCOUNT_TIPS_DAY = "日間";
    private static final String GF_SDK_DELETE_ACCOUNT_DIALOG_TITLE = "お知らせ";
    private static final String GF_SDK_DELETE_ACCOUNT_DIALOG_CONTENT = "このアカウントのログイン記録を削除しますか？";
    /**
     * {time} is the look-back day count; GF_SDK_DELETE_ACCOUNT_CANCEL_CONTENT_LEFT and _RIGHT
     * below both appear word for word inside this sentence, and _RIGHT keeps the {time} token, so
     * with 30 days both must become "過去30日以内" to still match.
     */
    private static final String GF_SDK_DELETE_ACCOUNT_CANCEL_CONTENT = "過去{time}日以内にあなたのアカウントに異常な行為が検出されたため（メールアドレス・パスワードの変更等）、今はアカウントの削除申請をすることができません。";
    private static final String GF_SDK_DELETE_ACCOUNT_CANCEL_CONTENT_LEFT = "アカウントに異常な行為が検出されたため";
    private static final String GF_SDK_DELETE_ACCOUNT_CANCEL_CONTENT_RIGHT = "過去{time}日以内";
    private static final String GF_SDK_CANCEL_ACCOUNT_POLICY = "ゲームアカウント削除規約";
    private static final String GF_SDK_CANCEL_ACCOUNT_POLICY_TITLE = "ゲームアカウントの削除申請について";
    private static final String GF_SDK_CANCEL_ACCOUNT_NO_BTN = "キャンセル";
    /**
     * {code} sits at the start and runs straight into をよく読んで, so whatever replaces it needs no
     * trailing particle.
     */
    private static final String GF_SDK_CANCEL_ACCOUNT_POLICY_TIPS = "{code}をよく読んでから確認をクリックしてください";

    /**
     * Ends with a colon and no token, so the code has to follow the label.
     */
    private static final String GF_SDK_TEXT_HTTP_ERROR_CODE = "エラーコード：";
    private static final String GF_SDK_TEXT_PROTOCOL_PROMPT_TITLE = "各種規約について";
    private static final String GF_SDK_TEXT_PROTOCOL_PROMPT_CONTENT = "以下の内容に同意して、確認ボタンを押してください";
    private static final String GF_SDK_DIGIT_PASSWORD = "パスワード（英数記号8～30字）";
    private static final String GF_SDK_TEXT_NO_THIRD_USER = "なし";
    /**
     * Tells the user that confirming creates a new guest account; returned by
     * getGfSdkGuestTokenErrorTips.
     */
    private static final String GF_SDK_TEXT_GUEST_TOKEN_CONTENT_TIPS = "このゲストアカウントは既に削除されました。確認ボタンを押すと、新規ゲストアカウントを作成します。";

    private static final String GF_SDK_LOGIN_LAST_TIME = "前回ログイン：";
    /**
     * The seconds suffix has a leading space but, unlike the minute, hour and day suffixes, no 前,
     * so 30 followed by it reads "30 秒".
     */
    private static final String GF_SDK_LOGIN_FEW_S = " 秒";
    /**
     * A complete phrase, so no number goes in front of it.
     */
    private static final String GF_SDK_LOGIN_FEW_SECOND = "たった今";
    /**
     * These suffixes start with a space: 5 followed by GF_SDK_LOGIN_FEW_MINUTE reads "5 分前", and 3
     * followed by GF_SDK_LOGIN_FEW_HOUR reads "3 時間前".
     */
    private static final String GF_SDK_LOGIN_FEW_MINUTE = " 分前";
    private static final String GF_SDK_LOGIN_FEW_HOUR = " 時間前";
    private static final String GF_SDK_LOGIN_FEW_DAY = " 日前";
    /**
     * Carries its own count of seven days, so no number should be placed before it.
     */
    private static final String GF_SDK_LOGIN_FEW_LONG_DAY = "7日以上前";

    /**
     * Returned by both getGfSdkGoogleInitError and getGfSdkGoogleInitCode3Error; {code} runs
     * straight into the next sentence, so code 7 gives "エラーコード：7不明点…".
     */
    private static final String GF_SDK_GOOGLE_INIT_ERROR = "決済システムの起動に失敗しました。エラーコード：{code}不明点に関してはサポートまでお問い合わせください。";
    /**
     * Here {code} is the last thing in the text.
     */
    private static final String GF_SDK_TOAST_GOOGLE_NOT_INSTALL = "決済システムの起動に失敗しました。Google Playストアを開き、Googleアカウントのログインが正常であることを確認してから再試行してください。ご不明な点がございましたら、カスタマーサービスまでお問い合わせください。エラーコード：{code}";

    private static final String GF_SDK_INTEGRITY_TOKEN_ERROR = "ライセンス認証に失敗しました。不明点に関してはサポートまでお問い合わせください。";
    /**
     * GF_SDK_INTEGRITY_TOKEN_GOOGLE_ERROR_TIPS, _TWO and _THREE below each appear word for word
     * inside this text, in that order; changing the wording here means changing them in step.
     */
    private static final String GF_SDK_INTEGRITY_TOKEN_GOOGLE_ERROR = "ライセンス認証に失敗しました。Google Playストアにログインの上、本アプリケーションの購入・ダウンロード履歴、Google Playストアのバージョン及び開発者サービスなどをご確認ください。不明点に関してはサポートまでお問い合わせください。";
    private static final String GF_SDK_INTEGRITY_TOKEN_GOOGLE_ERROR_TIPS = "Google Playストアにログインの上";
    private static final String GF_SDK_INTEGRITY_TOKEN_GOOGLE_ERROR_TIPS_TWO = "本アプリケーションの購入・ダウンロード履歴";
    private static final String GF_SDK_INTEGRITY_TOKEN_GOOGLE_ERROR_TIPS_THREE = "Google Playストアのバージョン及び開発者サービス";
    /**
     * One template shared by getGfSdkToastProductCheckFailed and the five
     * getGfSdkToastThirdResult…Failed getters, so all six failure cases show the same text with
     * their {code}.
     */
    private static final String GF_SDK_TOAST_THIRD_PAY_FAILED = "支払い状態の確認に失敗しました。エラーコード：{code}。お支払いが完了している場合、購入手続きには影響いたしません。";
    private static final String GF_SDK_HAS_PAID = "この商品はすでに購入済です。再度支払いを行う必要はありません";

    private static final String GF_SDK_GAME_MANAGER_TITLE = "ゲーム管理";

    private static final String GF_SDK_TOAST_OPERATION_SUCCESS = "操作に成功しました";



    @Override
    public String GfSdkTextNoBind() {
        return GF_SDK_TEXT_NOT_BIND;
    }

    @Override
    public String getGFSdkSecondConfirmation() {
        return GF_SDK_SECOND_CONFIRMATION;
    }

    @Override
    public String getGFSdkTextHttpErrorCode() {
        return GF_SDK_TEXT_HTTP_ERROR_CODE;
    }

    @Override
    public String getGfSdkWelcomeTitleDefault() {
        return GF_SDK_WELCOME_TITLE_DEFAULT;
    }

    @Override
    public String getGfSdkSetting() {
        return GF_SDK_SETTING;
    }

    @Override
    public String getGfSdkVerifyEmailTitle() {
        return GF_SDK_VERIFY_EMAIL_TITLE;
    }

    @Override
    public String getGfSdkEditEmailHint() {
        return GF_SDK_EDIT_EMAIL_HINT;
    }

    @Override
    public String getGfSdkTextBind() {
        return GF_SDK_TEXT_BIND;
    }

    @Override
    public String getGfSdkTextUnbind() {
        return GF_SDK_TEXT_UNBIND;
    }

    @Override
    public String getGfSdkTextPrivacyTitle() {
        return GF_SDK_PRIVACY_POLICY_TITLE;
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
    public String getGfSdkTextAgreement() {
        return GF_SDK_TEXT_AGREEMENT;
    }

    @Override
    public String getGfSdkUserAgreementTitle() {
        return GF_SDK_USER_AGREEMENT_TITLE;
    }

    @Override
    public String getGfSdkTextRegistrationTitle() {
        return GF_SDK_TEXT_REGISTRATION_TITLE;
    }

    @Override
    public String getGfSdkTextEmailTip() {
        return GF_SDK_TEXT_EMAIL_TIP;
    }

    @Override
    public String getGfSdkTextAssociatedTips() {
        return GF_SDK_TEXT_ASSOCIATED_TIPS;
    }

    @Override
    public String getGfSdkTextChangeBindTitle() {
        return GF_SDK_TEXT_CHANGE_BIND_TITLE;
    }

    @Override
    public String getGfSdkTextChangeBindEmailTitle() {
        return GF_SDK_TEXT_CHANGE_BIND_EMAIL_TITLE;
    }

    @Override
    public String getGfSdkTextUpgradeTips() {
        return GF_SDK_TEXT_UPGRADE_TIPS;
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
    public String getGfSdkTextAccountManagementAssociated() {
        return GF_SDK_TEXT_ACCOUNT_MANAGEMENT_ASSOCIATED;
    }

    @Override
    public String getGfSdkTextAccountManagementAssociatedTitle() {
        return GF_SDK_TEXT_ACCOUNT_MANAGEMENT_ASSOCIATED_TITLE;
    }

    @Override
    public String getGfSdkTextAccountManagementSetting() {
        return GF_SDK_TEXT_ACCOUNT_MANAGEMENT_SETTING;
    }

    /**
     * Returns GF_SDK_LOGIN_LAST_TIME, while getGfSdkTextLastLoginTime returns the separate
     * GF_SDK_TEXT_LAST_LOGIN_TIME.
     */
    @Override
    public String getGfSdkLastLogin() {
        return GF_SDK_LOGIN_LAST_TIME;
    }

    @Override
    public String getGfSdkTextAccountSettingChange() {
        return GF_SDK_TEXT_ACCOUNT_MANAGEMENT_SETTING_CHANGE;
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

    @Override
    public String getGfSdkAccountManagementGuestUid() {
        return GF_SDK_TEXT_ACCOUNT_MANAGEMENT_GUEST_UID;
    }

    @Override
    public String getGfSdkAccountManagementUid() {
        return GF_SDK_TEXT_ACCOUNT_MANAGEMENT_UID;
    }

    @Override
    public String getGfSdkAccountManagementGuestTips() {
        return GF_SDK_TEXT_ACCOUNT_MANAGEMENT_GUEST_TIPS;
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
    public String getGfSdkTextNoThirdUser() {
        return GF_SDK_TEXT_NO_THIRD_USER;
    }

    @Override
    public String getGfSdkTextSystemPromptTitle() {
        return GF_SDK_TEXT_SYSTEM_PROMPT_TITLE;
    }

    @Override
    public String getGfSdkTextSystemPromptContent() {
        return GF_SDK_TEXT_SYSTEM_PROMPT_CONTENT;
    }

    @Override
    public String getGfSdkTextProtocolPromptTitle() {
        return GF_SDK_TEXT_PROTOCOL_PROMPT_TITLE;
    }

    @Override
    public String getGfSdkTextProtocolPromptContent() {
        return GF_SDK_TEXT_PROTOCOL_PROMPT_CONTENT;
    }

    @Override
    public String getGfSdkTextForgetPass() {
        return GF_SDK_TEXT_FORGET_PASS;
    }

    @Override
    public String getGfSdkTextChangePassTips() {
        return GF_SDK_TEXT_CHANGE_PASS_TIPS;
    }

    @Override
    public String getGfSdkTextClean() {
        return GF_SDK_TEXT_CLEAN;
    }

    @Override
    public String getGfSdkTextCleanAll() {
        return GF_SDK_TEXT_CLEAN_ALL;
    }

    /**
     * Returns the shared array itself rather than a copy, so every caller sees the same four
     * entries.
     */
    @Override
    public String[] getGfSdkUserCenterItems() {
        return GF_SDK_TEXT_USER_CENTER_ITEMS;
    }

    @Override
    public String getGfSdkToastInputPassWord() {
        return GF_SDK_TOAST_INPUT_PASS_WORD;
    }

    @Override
    public String getGfSdkToastCopy() {
        return GF_SDK_TOAST_COPY;
    }

    @Override
    public String getGfSdkTextDeviceList() {
        return GF_SDK_TEXT_DEVICE_LIST;
    }

    @Override
    public String getGfSdkTextLastLoginTime() {
        return GF_SDK_TEXT_LAST_LOGIN_TIME;
    }

    @Override
    public String getGfSdkTextRegistration() {
        return GF_SDK_TEXT_REGISTRATION;
    }

    @Override
    public String getGfSdkTextDeviceManager() {
        return GF_SDK_TEXT_DEVICE_MANAGER;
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
     * Returns the template needing both {name} and {game}; getGfSdkWelcomeTitleDefault gives the
     * {name}-only form.
     */
    @Override
    public String getGfSdkWelcomeTitle() {
        return GF_SDK_WELCOME_TITLE;
    }

    @Override
    public String getGfSdkGameManagerTitle() {
        return GF_SDK_GAME_MANAGER_TITLE;
    }

    @Override
    public String getGfSdkToastTokenError() {
        return GF_SDK_TOAST_TOKEN_ERROR;
    }

    @Override
    public String getGfSdkCleanSessionTitle() {
        return GF_SDK_TEXT_CLEAN_SESSION_TITLE;
    }

    @Override
    public String getGfSdkCleanSessionTips() {
        return GF_SDK_TEXT_CLEAN_SESSION_TIPS;
    }

    @Override
    public String getGfSdkToastCleanSessionSuccess() {
        return GF_SDK_TOAST_CLEAN_SESSION_SUCCESS;
    }

    // 删除账号
    @Override
    public String getGfSdkDeleteAccountTips() {
        // Returns only the day unit 日間; getGfSdkCancelAccountTipsDay returns the same unit from
        // its own constant.
        return GF_SDK_DELETE_ACCOUNT_TIPS_DAY;
    }

    @Override
    public String getGfSdkDeleteAccountDialogTitle() {
        return GF_SDK_DELETE_ACCOUNT_DIALOG_TITLE;
    }

    @Override
    public String getGfSdkDeleteAccountDialogContent() {
        return GF_SDK_DELETE_ACCOUNT_DIALOG_CONTENT;
    }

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

    @Override
    public String getGfSdkTextResendCodeCountdownLeft() {
        return GF_SDK_TEXT_RESEND_CODE_COUNTDOWN_LEFT;
    }

    @Override
    public String getGfSdkTextResendCodeReady() {
        return GF_SDK_TEXT_RESEND_CODE_READY;
    }

    @Override
    public String getGfSdkTextResendCodeCountdownRight() {
        return GF_SDK_TEXT_RESEND_CODE_COUNTDOWN_RIGHT;
    }

    /**
     * Returns the seconds suffix, which has no 前 unlike the other relative-time suffixes.
     */
    @Override
    public String getGfSdkLoginFewS() {
        return GF_SDK_LOGIN_FEW_S;
    }

    @Override
    public String getGfSdkLoginFewMinute() {
        return GF_SDK_LOGIN_FEW_MINUTE;
    }

    @Override
    public String getGfSdkLoginFewHour() {
        return GF_SDK_LOGIN_FEW_HOUR;
    }

    @Override
    public String getGfSdkLoginFewDay() {
        return GF_SDK_LOGIN_FEW_DAY;
    }

    @Override
    public String getGfSdkLoginFewLongDay() {
        return GF_SDK_LOGIN_FEW_LONG_DAY;
    }

    @Override
    public String getGfSdkLoginFewSecond() {
        return GF_SDK_LOGIN_FEW_SECOND;
    }

    @Override
    public String getGfSdkToastOperationSuccess() {
        return GF_SDK_TOAST_OPERATION_SUCCESS;
    }

    @Override
    public String getGfSdkTextItemsRead() {
        return GF_SDK_ITEMS_READ;
    }

    @Override
    public String getGfSdkLoginAgreementTitle() {
        return GF_SDK_LOGIN_AGREEMENT_TITLE;
    }

    @Override
    public String getGfSdkLoginAgreementTextAgreeTip() {
        return GF_SDK_LOGIN_AGREEMENT_TEXT_AGREE_TIP;
    }

    @Override
    public String getGfSdkLoginAgreementButtonOk() {
        return GF_SDK_LOGIN_AGREEMENT_BUTTON_OK;
    }

    @Override
    public String getGfSdkLoginAgreementButtonCancel() {
        return GF_SDK_LOGIN_AGREEMENT_BUTTON_CANCEL;
    }

    @Override
    public String getGfSdkAccountRecoverNotice() {
        return GF_SDK_ACCOUNT_RECOVER_NOTICE;
    }

    @Override
    public String getGfSdkAdvancedDeviceTips() {
        return GF_SDK_ADVANCED_DEVICE_TIPS;
    }

    @Override
    public String getGfSdkNoDeviceTips() {
        return GF_SDK_NO_DEVICE_TIPS;
    }

    @Override
    public String getGfSdkPassFailed() {
        return GF_SDK_PASS_FAILED;
    }

    /**
     * Shares its constant with getGfSdkTextPrivacyTitle.
     */
    @Override
    public String getGfSdkPrivacyPolicyTitle() {
        return GF_SDK_PRIVACY_POLICY_TITLE;
    }

    @Override
    public String getGfSdkUserAgreementTitleTop() {
        return GF_SDK_USER_AGREEMENT_TITLE_TOP;
    }

    @Override
    public String getGfSdkItemsTitle() {
        return GF_SDK_ITEMS_TITLE;
    }

    @Override
    public String getGfSdkBtnOk() {
        return GF_SDK_BTN_OK;
    }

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
    public String getGfSdkEditPassHint() {
        return GF_SDK_EDIT_PASS_HINT;
    }

    @Override
    public String getGfSdkLoginAgreementUpdateTitle() {
        return GF_SDK_LOGIN_AGREEMENT_UPDATE_TITLE;
    }

    @Override
    public String getGfSdkLoginAgreementUpdateAgreeTip() {
        return GF_SDK_LOGIN_AGREEMENT_UPDATE_AGREE_TIP;
    }

    @Override
    public String getGfSdkLoginAgreementTextAgreeAgreement() {
        return GF_SDK_LOGIN_AGREEMENT_TEXT_AGREE_AGREEMENT;
    }

    @Override
    public String getGfSdkValidateTips() {
        return GF_SDK_VALIDATE_TIPS;
    }

    @Override
    public String getGfSdkBtnAbortLogin() {
        return GF_SDK_BTN_ABORT_LOGIN;
    }

    @Override
    public String getGfSdkBtnContinueLogin() {
        return GF_SDK_BTN_CONTINUE_LOGGING;
    }

    @Override
    public String getGfSdkBtnNo() {
        return GF_SDK_BTN_NO;
    }

    @Override
    public String getGfSdkBtnLogin() {
        return GF_SDK_BTN_LOGIN;
    }

    @Override
    public String getGfSdkBtnQuit() {
        return GF_SDK_BTN_QUIT;
    }

    @Override
    public String getGfSdkAutoLoginFail() {return GF_SDK_AUTO_LOGIN_FAIL;}

    @Override
    public String getGfSdkToastUnBindSuccess() {
        return GF_SDK_TOAST_UNBIND_SUCCESS;
    }

    @Override
    public String getGfSdkBtnClear() {
        return GF_SDK_BTN_CLEAR;
    }

    @Override
    public String getGfSdkPayNoticeText() {
        return GF_SDK_PAY_NOTICE_TEXT;
    }

    /**
     * Returns the ban template, which needs {reason} and {time} filled in; {reason} runs straight
     * into the next clause with no separator.
     */
    @Override
    public String getGfSdkBanAccountTips() {
        return GF_SDK_BAN_ACCOUNT_TIPS;
    }

    @Override
    public String getGfSdkToastBindSuccess() {
        return GF_SDK_TOAST_BIND_SUCCESS;
    }

    /**
     * Returns the prompt asking the user to enter the code, GF_SDK_TOAST_VERIFY_CODE.
     */
    @Override
    public String getGfSdkToastVerifyCodeError() {
        return GF_SDK_TOAST_VERIFY_CODE;
    }

    @Override
    public String getGfSdkUserCenterTitle() {
        return GF_SDK_TEXT_USER_CENTER_TITLE;
    }

    @Override
    public String getGfSdkToastAgreedTerms() {
        return GF_SDK_TOAST_AGREED_TERMS;
    }

    @Override
    public String getGfSdkGuestPayTitle() {
        return GF_SDK_GUEST_PAY_TITLE;
    }

    @Override
    public String getGfSdkPayTitle() {
        return GF_SDK_PAY_TITLE;
    }

    /**
     * Returns the {time} countdown template; getGfSdkPayReturnBtnTxt gives the count-free label.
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
    public String getGfSdkToastPayCheckFailed() {
        return GF_SDK_TOAST_PAY_CHECK_FAILED;
    }

    @Override
    public String getGfSdkToastOauthFailed() {
        return GF_SDK_TOAST_OAUTH_FAILED;
    }

    @Override
    public String getGfSdkToastOauthCancel() {
        return GF_SDK_TOAST_OAUTH_CANCEL;
    }

    @Override
    public String getGfSdkAppleOauthTitle() {
        return GF_SDK_APPLE_OAUTH_TITLE;
    }

    @Override
    public String getGfSdkTwitterOauthTitle() {
        return GF_SDK_TWITTER_OAUTH_TITLE;
    }

    /**
     * The name spells "SDk" with a lowercase k; as an override it has to match Language exactly,
     * so it cannot be renamed here alone.
     */
    @Override
    public String getGfSDkToastConfirmPass() {
        return GF_SDK_TOAST_CONFIRM_PASS;
    }

    @Override
    public String getGfSdkEmailVerifyCode() {
        return GF_SDK_EMAIL_VERIFY_CODE;
    }

    @Override
    public String getGfSdkEmail() {
        return GF_SDK_EMAIL;
    }

    @Override
    public String getGfSdkDigitPassword() {
        return GF_SDK_DIGIT_PASSWORD;
    }

    @Override
    public String getGfSdkCancelAccountTitle() {
        return GF_SDK_CANCEL_ACCOUNT_TITLE;
    }

    @Override
    public String getGfSdkDeleteRoleTips() {
        return GF_SDK_DELETE_ROLE_TIPS;
    }

    @Override
    public String getGfSdkDeleteGameAccountProtocol() {
        return GF_SDK_DELETE_GAME_ACCOUNT_PROTOCOL;
    }

    @Override
    public String getGfSdkCancelAccountPolicy() {
        return GF_SDK_CANCEL_ACCOUNT_POLICY;
    }

    @Override
    public String getGfSdkCancelAccountPolicyTitle() {
        return GF_SDK_CANCEL_ACCOUNT_POLICY_TITLE;
    }

    @Override
    public String getGfSdkCancelAccountNoBtn() {
        return GF_SDK_CANCEL_ACCOUNT_NO_BTN;
    }

    @Override
    public String getGfSdkDeleteAccountTitle() {
        return GF_SDK_DELETE_ACCOUNT_TITLE;
    }

    @Override
    public String getGfSdkDeleteAccountBtnOk() {
        return GF_SDK_DELETE_ACCOUNT_BTN_OK;
    }

    @Override
    public String getGfSdkDeleteAccountBtnNo() {
        return GF_SDK_DELETE_ACCOUNT_BTN_NO;
    }

    @Override
    public String getGfSdkCancelAccountPolicyTips() {
        return GF_SDK_CANCEL_ACCOUNT_POLICY_TIPS;
    }

    @Override
    public String getGfSdkCancelAccountTips() {
        return GF_SDK_CANCEL_ACCOUNT_TIPS;
    }

    @Override
    public String getGfSdkCancelAccountTipsDay() {
        return GF_SDK_CANCEL_ACCOUNT_TIPS_DAY;
    }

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
    public String getGfSdkLast() {
        return GF_SDK_LAST;
    }

    @Override
    public String getGfSdkBtnRegister() {
        return GF_SDK_BTN_REGISTER;
    }

    @Override
    public String getGfSdkBtnCancelLogin() {
        return GF_SDK_BTN_CANCEL_LOGIN;
    }

    @Override
    public String getGfSdkBtnReread() {
        return GF_SDK_BTN_REREAD;
    }

    @Override
    public String getGfSdkEmailFailed() {
        return GF_SDK_EMAIL_FAILED;
    }

    @Override
    public String getGfSdkPayResultNotice() {
        return GF_SDK_PAY_RESULT_NOTICE;
    }

    @Override
    public String getGfSdkPasswordFormatWrong() {
        return GF_SDK_PASSWORD_FORMAT_WRONG;
    }

    @Override
    public String getGfSdkPassConfirmationFailed() {
        return GF_SDK_PASS_CONFIRMATION_FAILED;
    }

    @Override
    public String getGfSdkForgotPassword() {
        return GF_SDK_FORGOT_PASSWORD;
    }

    @Override
    public String getGfSdkOtherAccounts() {
        return GF_SDK_OTHER_ACCOUNT_LOGIN;
    }

    @Override
    public String getGfSdkSendCode() {
        return GF_SDK_SEND_CODE;
    }

    @Override
    public String getGfSdkReSendCode() {
        return GF_SDK_RE_SEND_CODE;
    }

    @Override
    public String getGfSdkVerifyCodeWrong() {
        return GF_SDK_VERIFTY_CODE_WRONG;
    }

    /**
     * Returns GF_SDK_TEXT_ACCOUNT_MANAGEMENT_RESET_PASS.
     */
    @Override
    public String getGfSdkTextSetPassTitle() {
        return GF_SDK_TEXT_ACCOUNT_MANAGEMENT_RESET_PASS;
    }

    @Override
    public String getGfSdkGuestTokenErrorTips() {
        return GF_SDK_TEXT_GUEST_TOKEN_CONTENT_TIPS;
    }

    @Override
    public String getGfSdkToastChangePassSuccess() {
        return GF_SDK_TOAST_CHANG_PASS_SUCCESS;
    }

    @Override
    public String getGfSdkToastDeviceCleanSuccess() {
        return GF_SDK_TOAST_DEVICE_CLEAN_SUCCESS;
    }

    @Override
    public String getGfSdkToastRegisterSuccess() {
        return GF_SDK_TOAST_REGISTER_SUCCESS;
    }

    @Override
    public String getGfSdkGoogleInitError() {
        return GF_SDK_GOOGLE_INIT_ERROR;
    }

    @Override
    public String getGfSdkDigitPasswordNew() {
        return GF_SDK_DIGIT_PASSWORD_NEW;
    }

    /**
     * Shares GF_SDK_GOOGLE_INIT_ERROR with getGfSdkGoogleInitError, so both cases show the same
     * template.
     */
    @Override
    public String getGfSdkGoogleInitCode3Error() {
        return GF_SDK_GOOGLE_INIT_ERROR;
    }

    @Override
    public String getGfSdkToastGoogleNotInstall() {
        return GF_SDK_TOAST_GOOGLE_NOT_INSTALL;
    }

    @Override
    public String getGfSdkIntegrityTokenError() {
        return GF_SDK_INTEGRITY_TOKEN_ERROR;
    }

    @Override
    public String getGfSdkIntegrityTokenGoogleError() {
        return GF_SDK_INTEGRITY_TOKEN_GOOGLE_ERROR;
    }

    @Override
    public String getGfSdkIntegrityTokenGoogleErrorTips() {
        return GF_SDK_INTEGRITY_TOKEN_GOOGLE_ERROR_TIPS;
    }

    @Override
    public String getGfSdkIntegrityTokenGoogleErrorTipsTwo() {
        return GF_SDK_INTEGRITY_TOKEN_GOOGLE_ERROR_TIPS_TWO;
    }

    @Override
    public String getGfSdkIntegrityTokenGoogleErrorTipsThree() {
        return GF_SDK_INTEGRITY_TOKEN_GOOGLE_ERROR_TIPS_THREE;
    }

    @Override
    public String getGfSdkToastPayConfirmUnpaid() {
        return GF_SDK_TOAST_PAY_CONFIRM_UNPAID;
    }

    @Override
    public String getGfSdkHasPaid() {
        return GF_SDK_HAS_PAID;
    }

    /**
     * getGfSdkToastPayResultNetError and getGfSdkToastPayResultFailed read two constants with
     * identical text, so they show the same message until one is reworded.
     */
    @Override
    public String getGfSdkToastPayResultNetError() {
        return GF_SDK_TOAST_PAY_RESULT_NET_ERROR;
    }

    @Override
    public String getGfSdkToastPayResultFailed() {
        return GF_SDK_TOAST_PAY_RESULT_FAILED;
    }

    /**
     * The state-result pair works the same way: two constants, identical text, each with one
     * {code}.
     */
    @Override
    public String getGfSdkToastStateResultNetError() {
        return GF_SDK_TOAST_STATE_RESULT_NET_ERROR;
    }

    @Override
    public String getGfSdkToastStateResultFailed() {
        return GF_SDK_TOAST_STATE_RESULT_FAILED;
    }

    /**
     * First of six getters, running to the end of the class, that all return
     * GF_SDK_TOAST_THIRD_PAY_FAILED.
     */
    @Override
    public String getGfSdkToastProductCheckFailed() {
        return GF_SDK_TOAST_THIRD_PAY_FAILED;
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

    /**
     * Last of those six; it fills no token itself, so {code} still has to be substituted by the
     * caller.
     */
    @Override
    public String getGfSdkToastThirdResultRemovedFailed() {
        return GF_SDK_TOAST_THIRD_PAY_FAILED;
    }
}
