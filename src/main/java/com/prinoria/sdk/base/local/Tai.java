/*
 * Supplies the Traditional Chinese wording for the SDK's Language interface: login and
 * relative-time labels, account, device and session management, agreement prompts, payment results
 * and network or store errors. Each getter returns a fixed string literal of its own, except the
 * user-center menu getter, which hands back the shared static array. Editing a private constant
 * therefore does not change what the matching getter returns, so wording must be changed in the
 * getter. No state changes after class loading and the methods can be called in any order. Texts
 * with brace tokens such as {code}, {time} or {name} are templates that callers fill in.
 */
package com.prinoria.sdk.base.local;

public class Tai implements Language {

    /**
     * Relative-time pieces for the last-login display. The day, hour, minute and second suffixes
     * start with a space, so each is meant to follow a number the caller supplies.
     */
    private static final String GF_SDK_LOGIN_LAST_TIME = "上次登入：";
    private static final String GF_SDK_LAST = "最近";
    private static final String GF_SDK_LOGIN_FEW_SECOND = "剛剛";
    private static final String GF_SDK_LOGIN_FEW_S = " 秒";
    private static final String GF_SDK_LOGIN_FEW_MINUTE = " 分鐘前";
    private static final String GF_SDK_LOGIN_FEW_HOUR = " 小時前";
    private static final String GF_SDK_LOGIN_FEW_DAY = " 天前";
    private static final String GF_SDK_LOGIN_FEW_LONG_DAY = "大於7天";
    private static final String GF_SDK_BTN_NO = "取消";
    private static final String GF_SDK_BTN_OK = "確定";
    private static final String GF_SDK_BTN_CANCEL_LOGIN = "放棄登入";
    private static final String GF_SDK_BTN_CONTINUE_LOGGING = "繼續登入";
    private static final String GF_SDK_BTN_REREAD = "重新閱讀";
    private static final String GF_SDK_BTN_ABORT_LOGIN = "退出";
    private static final String GF_SDK_AUTO_LOGIN_FAIL = "";
    private static final String GF_SDK_BTN_QUIT = "退出";


    private static final String GF_SDK_TEXT_GUEST_TOKEN_CONTENT_TIPS = "目前遊客帳號已刪除，再次點擊將生成新遊客帳號。";


    /**
     * Payment toast templates. Each carries a literal {code} token that must be replaced before
     * display. The first two texts are identical, so these messages cannot be told apart by their
     * wording.
     */
    private static final String GF_SDK_TOAST_STATE_RESULT_FAILED = "獲取伺服器付款資料失敗，網路錯誤碼：{code}；如果您已完成付款，不影響後續系統到帳。";
    private static final String GF_SDK_TOAST_STATE_RESULT_NET_ERROR = "獲取伺服器付款資料失敗，網路錯誤碼：{code}；如果您已完成付款，不影響後續系統到帳。";
    private static final String GF_SDK_TOAST_THIRD_PAY_CONFIRMING_FAILED = "付款狀態確認中，狀態碼：{code}；如果您已完成付款，不影響後續系統到帳。";
    private static final String GF_SDK_TOAST_THIRD_PAY_REMOVED_FAILED = "取得付款狀態失敗，錯誤碼：{code}；請聯絡客服處理。";
    private static final String GF_SDK_TOAST_THIRD_PAY_REJECT_FAILED = "付款被拒絕，錯誤碼：{code}；請更改付款方式後再試。如有疑問請聯絡客服。";
    private static final String GF_SDK_TOAST_THIRD_PAY_ASYNC_FAILED = "取得付款狀態失敗，錯誤碼：{code}；如您已完成付款，不影響後續系統到帳。";


    private static final String GF_SDK_TOAST_THIRD_PAY_FAILED = "取得付款狀態失敗，錯誤碼：{code}；請稍後再試。如果您已完成付款，不影響後續系統到帳。";
    private static final String GF_SDK_TOAST_GOOGLE_NOT_INSTALL = "調用付款系統失敗，請打開GooglePlay商店，檢查Google帳戶登入狀態正常後重試，如有疑問請聯絡客服，錯誤碼：{code}。";



    private static final String GF_SDK_TOAST_PAY_RESULT_FAILED = "提交付款資料失敗，業務錯誤碼：{code}；如果您已完成支付，不影響後續系統到帳。";
    private static final String GF_SDK_TOAST_PAY_RESULT_NET_ERROR = "提交付款資料失敗，網路錯誤碼：{code}；如果您已完成支付，不影響後續系統到帳。";
    private static final String GF_SDK_TOAST_PAY_CHECK_FAILED = "獲取服務端付款資料超時。如果您已完成支付，不影響後續系統到帳。";
    private static final String GF_SDK_TOAST_PAY_CONFIRM_UNPAID = "檢測到當前訂單尚未支付。如果您已完成支付，不影響後續系統到帳。";
    private static final String GF_SDK_TOAST_PRODUCT_CHECK_FAILED = "查詢商品資訊異常，錯誤碼：{code}。請稍後再試。如依舊失敗，請聯絡客服。";
    private static final String GF_SDK_TOAST_OAUTH_FAILED = "授權失敗，錯誤碼：";
    private static final String GF_SDK_TOAST_OAUTH_CANCEL = "取消授權";
    private static final String GF_SDK_TOAST_BIND_SUCCESS = "綁定成功";
    private static final String GF_SDK_TOAST_UNBIND_SUCCESS = "解綁成功";
    private static final String GF_SDK_VERIFTY_CODE_WRONG = "驗證碼格式錯誤";
    private static final String GF_SDK_EMAIL_FAILED = "信箱格式錯誤";
    private static final String GF_SDK_PASS_FAILED = "密碼格式不正確";
    private static final String GF_SDK_PASS_CONFIRMATION_FAILED = "兩次密碼不一致";
    private static final String GF_SDK_INTEGRITY_TOKEN_ERROR = "應用正版驗證發生錯誤，如有疑問請聯繫客服";

    private static final String GF_SDK_GUEST_PAY_TITLE = "您目前處於遊客登入狀態。為保護帳號安全，您成功綁定信箱或關聯三方帳號後，可正常進行儲值。\n\n是否前往進行帳號綁定操作？";
    private static final String GF_SDK_EMAIL_VERIFY_CODE = "請輸入驗證碼";
    private static final String GF_SDK_EMAIL = "請輸入信箱";
    private static final String GF_SDK_HAS_PAID = "您已購買過此商品，無需重複購買";
    private static final String GF_SDK_GAME_MANAGER_TITLE = "遊戲管理";
    private static final String GF_SDK_BAN_ACCOUNT_TIPS = "您的通行證帳號處於封禁狀態，封禁原因：{reason}，預計在{time}解封。\n封禁期間，您將無法登入該通行證帳號，如有疑問請聯繫客服。";
    private static final String GF_SDK_SECOND_CONFIRMATION = "請再次確認密碼";
    private static final String GF_SDK_VERIFY_EMAIL_TITLE = "信箱驗證";
    private static final String GF_SDK_VALIDATE_TIPS = "該操作需要跳轉您登入的管道帳號進行授權確認。";
    private static final String GF_SDK_WEB_NET_ERROR_LOADING = "載入中，請稍候";
    private static final String GF_SDK_WEB_NET_ERROR_CONTENT = "網路不穩定，請重新整理";
    private static final String GF_SDK_WEB_NET_ERROR_REFRESH = "重新整理";
    private static final String GF_SDK_ADVANCED_DEVICE_TIPS = "從列表中刪除該設備授權後，您再次透過該設備登入本帳號，需重新進行安全驗證。確定繼續嗎？";
    private static final String GF_SDK_NO_DEVICE_TIPS = "您的帳號尚未在其他設備授權登入。";
    private static final String GF_SDK_AGREEMENT_UPDATE_CONTENT = "協議內容有更新，請您仔細閱讀，勾選同意並點擊「確定」。";
    private static final String GF_SDK_AGREEMENT_UPDATE_TITLE = "協議更新";
    private static final String GF_SDK_DIGIT_PASSWORD_NEW = "密碼（8-30位，同時包含字母和數字）";
    private static final String GF_SDK_CANCEL_ACCOUNT_TIPS = "您正在前往提交帳號刪除申請介面。成功提交刪除申請後，您的遊戲帳號將進入{time}凍結期，在此期間您可以撤回刪除申請。若刪除完成，該帳號下的遊戲數據將無法恢復。\n\n確認繼續申請刪除帳號嗎？";
    private static final String GF_SDK_DELETE_ACCOUNT_TITLE = "已成功提交遊戲帳號刪除申請！該帳號已進入{time}凍結期，預計將於{time2}刪除並關閉。在此期間，若您再次登入該帳號，將取消刪除流程。您也可以在刪除帳號界面，主動提出撤回申請。";
    private static final String GF_SDK_TEXT_AGREEMENT = "同意《服務條款》&《隱私政策》";
    private static final String GF_SDK_TEXT_UPGRADE_TIPS = "為方便您更加有效地管理設備與帳號安全，建議您前往綁定信箱。";
    private static final String GF_SDK_CANCEL_ACCOUNT_POLICY_TIPS = "操作前請仔細閱讀並同意{code}";
    private static final String GF_SDK_ITEMS_READ = "查看";
    private static final String GF_SDK_CANCEL_ACCOUNT_POLICY_TITLE = "遊戲帳號刪除協議";
    private static final String GF_SDK_TEXT_CHANGE_PASS_TIPS = "請確認周圍環境是否安全";
    private static final String GF_SDK_TEXT_RESEND_CODE_READY = "獲取驗證碼";
    private static final String GF_SDK_TEXT_CLEAN_SESSION_TIPS = "一鍵清理後，該通行證帳號在其他設備和目前設備的其他應用需要重新登入。目前應用不受影響。確定繼續嗎？";
    private static final String GF_SDK_TEXT_SYSTEM_PROMPT_TITLE = "系統提示";
    private static final String GF_SDK_DIGIT_PASSWORD = "密碼（8-30位，同時包含字母和數字）";
    private static final String GF_SDK_NETWORK_ERROR = "网络异常";
    private static final String GF_SDK_PASSWORD_FORMAT_WRONG = "密碼格式不正確";
    private static final String GF_SDK_TEXT_CHANGE_BIND_TITLE = "換綁信箱";
    private static final String GF_SDK_DELETE_ACCOUNT_CANCEL_CONTENT = "檢測到您的帳號於近{time}天內存在異常變動記錄（如更換綁定信箱，更換密碼等），暫無法提交刪除申請。";
    private static final String GF_SDK_CANCEL_ACCOUNT_TIPS_DAY = "天";

    private static final String GF_SDK_TOAST_COPY = "ID複製成功";
    private static final String GF_SDK_SEND_CODE = "發送";
    private static final String GF_SDK_PAY_NOTICE_TEXT = "訂單確認中，請您耐心等待";
    private static final String GF_SDK_TOAST_VERIFY_CODE = "請輸入驗證碼";
    private static final String GF_SDK_TOAST_TOKEN_ERROR = "登入狀態已失效，請重新登入";
    private static final String GF_SDK_TOAST_INPUT_PASS_WORD = "請輸入密碼";
    private static final String GF_SDK_USER_AGREEMENT_TITLE = "服務條款";
    private static final String GF_SDK_NET_SERVER_API_ERROR_NOTICE = "網路服務異常，請您稍後再試，網路";
    private static final String GF_SDK_DELETE_ACCOUNT_BTN_NO = "取消刪除";
    private static final String GF_SDK_TEXT_PROTOCOL_PROMPT_TITLE = "協議提示";
    private static final String GF_SDK_BTN_REGISTER = "註冊";

    private static final String GF_SDK_GOOGLE_INIT_ERROR = "無法連接到Google Play，錯誤碼：{code}，請稍後再試。如依舊失敗，請聯絡客服。";
    private static final String GF_SDK_GOOGLE_INIT_CODE_3_ERROR = "無法連接到Google Play，錯誤碼：{code}。請打開Google Play商店，檢查Google帳戶登入狀態正常後重試，如有疑問請聯絡客服。";
    private static final String GF_SDK_NET_ERROR_NOTICE = "網路異常，請您檢查當前網路環境是否正常，網路錯誤碼：{code}。";
    private static final String GF_SDK_EDIT_EMAIL_HINT = "請輸入信箱";
    private static final String GF_SDK_AGREEMENT_WEB_VIEW_TITLE_GENERAL = "協議內容";

    private static final String GF_SDK_TWITTER_OAUTH_TITLE = "Twitter授權";
    private static final String GF_SDK_APPLE_OAUTH_TITLE = "Apple授權";
    private static final String GF_SDK_FORGOT_PASSWORD = "忘記密碼";
    private static final String GF_SDK_EDIT_PASS_HINT = "請輸入密碼";
    private static final String GF_SDK_SETTING = "設定";
    private static final String GF_SDK_RE_SEND_CODE = "重新發送";

    private static final String GF_SDK_DELETE_ROLE_TIPS = "您於{time}提交了刪除通行證帳號請求，您的通行證帳號預計在{time1}刪除，期間無法登入。若您選擇繼續登入，即取消刪除操作。\n\n是否繼續登入？";
    private static final String GF_SDK_WELCOME_TITLE = "用戶{name},歡迎來到{game}";
    private static final String GF_SDK_PAY_RETURN_BTN = "返回遊戲（{time}秒）";
    private static final String GF_SDK_PAY_RETURN_BTN_TXT = "返回遊戲";
    private static final String GF_SDK_TEXT_NO_THIRD_USER = "暫無";
    private static final String GF_SDK_TOAST_DEVICE_CLEAN_SUCCESS = "已成功刪除該設備的授權";
    private static final String GF_SDK_CANCEL_ACCOUNT_NO_BTN = "取消";
    private static final String GF_SDK_TEXT_CHANGE_BIND_EMAIL_TITLE = "換綁信箱";
    private static final String GF_SDK_TEXT_LAST_LOGIN_TIME = "最近登入時間：";
    private static final String GF_SDK_CANCEL_ACCOUNT_POLICY = "遊戲帳號刪除協議";
    private static final String GF_SDK_TEXT_REGISTRATION_TITLE = "註冊帳號";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_GUEST_TIPS = "請保留您的遊客帳號";
    private static final String GF_SDK_TEXT_DEVICE_MANAGER = "設備管理";
    private static final String GF_SDK_TEXT_DEVICE_LIST = "設備列表：";
    private static final String GF_SDK_WELCOME_TITLE_DEFAULT = "用户{name}，歡迎進入遊戲";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_GUEST_UID = "遊客ID：";
    private static final String GF_SDK_NET_SERVER_ERROR_NOTICE = "網路服務異常，請您檢查當前網路環境是否正常，網路錯誤碼：{code}。";
    private static final String GF_SDK_INTEGRITY_TOKEN_GOOGLE_ERROR = "應用正版驗證發生錯誤，請確認您在Google Play商店的登入狀態、遊戲持有狀態、Google Play商店版本及相關服務更新等是否正常。如有疑問請聯繫客服。";
    private static final String GF_SDK_DELETE_ACCOUNT_DIALOG_CONTENT = "是否確認刪除該帳號的登入記錄？";
    private static final String GF_SDK_TEXT_AGREEMENT_END = "《隱私政策》";
    private static final String GF_SDK_ITEMS_TITLE = "協議條款";
    private static final String GF_SDK_LOGIN_AGREEMENT_UPDATE_AGREE_TIP = "GRYPHLINE協議內容有更新，請您仔細閱讀，勾選後點選「確定」按鈕";
    private static final String GF_SDK_PRIVACY_POLICY_TITLE = "隱私政策";
    private static final String GF_SDK_ACCOUNT_RECOVER_NOTICE = "因您已提交遊戲帳號刪除申請，該帳號正處於{time}凍結期內，預計將於{time2}刪除並關閉。若您在此期間登入遊戲，將會自動撤回刪除申請。\n\n是否確認繼續登入，並撤回刪除申請？";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_BIND_EMAIL = "綁定信箱";
    private static final String GF_SDK_PAY_RESULT_NOTICE = "您的訂單尚在確認，是否確定要返回遊戲？如果您已完成支付，不影響後續系統到帳，請注意後續查收。";
    private static final String GF_SDK_DELETE_ACCOUNT_CANCEL_CONTENT_LEFT = "";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_CHANGE = "更換";
    private static final String GF_SDK_TEXT_USER_CENTER_TITLE = "帳號中心";
    private static final String GF_SDK_TEXT_BIND = "绑定";
    private static final String GF_SDK_TEXT_UNBIND = "解绑";
    private static final String GF_SDK_TEXT_NOT_BIND = "未綁定";
    private static final String GF_SDK_USER_AGREEMENT_TITLE_TOP = "服務條款";
    private static final String GF_SDK_TOAST_CONFIRM_PASS = "請再次確認密碼";
    private static final String GF_SDK_LOGIN_AGREEMENT_BUTTON_OK = "確定";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_RESET_PASS = "設定密碼";
    private static final String GF_SDK_DELETE_ACCOUNT_DIALOG_TITLE = "系統提示";
    private static final String GF_SDK_PAY_TITLE = "支付";
    private static final String GF_SDK_TEXT_RESEND_CODE_COUNTDOWN_RIGHT = " 秒後可重新獲取驗證碼";
    private static final String GF_SDK_LOGIN_AGREEMENT_TITLE = "GRYPHLINE協議與政策";
    private static final String GF_SDK_TOAST_CHANG_PASS_SUCCESS = "修改密碼成功";
    private static final String GF_SDK_TOAST_CLEAN_SESSION_SUCCESS = "清理會話成功";
    private static final String GF_SDK_TOAST_REGISTER_SUCCESS = "註冊成功";
    private static final String GF_SDK_TEXT_ASSOCIATED_TIPS = "綁定信箱後可管理關聯帳號，點擊確定將前往綁定信箱。";
    private static final String GF_SDK_TEXT_HTTP_ERROR_CODE = "錯誤碼：";
    private static final String GF_SDK_TEXT_CLEAN_ALL = "一鍵清理";
    private static final String GF_SDK_TEXT_REGISTRATION = "註冊帳號";
    private static final String GF_SDK_TEXT_EMAIL_TIP = "為了您的帳號安全，目前操作需要您進行信箱驗證";
    private static final String GF_SDK_TEXT_FORGET_PASS = "忘記密碼";
    private static final String GF_SDK_TOAST_AGREED_TERMS = "請先勾選同意相關協議";
    private static final String GF_SDK_INTEGRITY_TOKEN_GOOGLE_ERROR_TIPS_TWO = "遊戲持有狀態";
    private static final String GF_SDK_CANCEL_ACCOUNT_TITLE = "刪除遊戲帳號";
    private static final String GF_SDK_INTEGRITY_TOKEN_GOOGLE_ERROR_TIPS_THREE = "Google Play商店版本及相關服務更新";
    private static final String GF_SDK_BTN_LOGIN = "登入";
    private static final String GF_SDK_DELETE_GAME_ACCOUNT_PROTOCOL = "您瞭解並同意刪除您的遊戲帳號將（或可能）導致以下結果：\n\n1、您將無法登入遊戲帳號，且任何與遊戲帳號相關或帳號內的資料將無法回復或取回。刪除後，若您再次透過同一帳號的憑證登入遊戲，遊戲進度將重新開始；\n\n2、除非法律另有要求，您與遊戲帳號相關的個人資料，包括但不限於您的電子郵件地址、密碼及其他與遊戲帳號相關的個人資料，將被刪除或進行匿名化處理；\n\n3、除非法律另有規定，您遊戲帳號內的產品和服務相關的歷程及使用紀錄，包括但不限於虛擬化身、暱稱、簽名、儲值及消費記錄、遊戲等級、經驗值、名聲值、稱號、好友關係、戰鬥記錄、評論日誌、聊天紀錄、瀏覽紀錄、搜尋紀錄、按讚/最愛等與遊戲帳號相關的資料，將被刪除或進行匿名化處理；\n\n4、除非法律另有規定，您在遊戲帳號內所獲得的權利及利益，包括但不限於角色、造型、虛擬貨幣、道具、素材、優惠券、禮券、未過期的月卡/會員資格、累積儲值權益等，將被刪除或進行匿名化處理。\n\n5、其他可能損害您的權益或造成損失的後果。";

    private static final String GF_SDK_INTEGRITY_TOKEN_GOOGLE_ERROR_TIPS = "Google Play商店的登入狀態";
    private static final String GF_SDK_BTN_CLEAR = "確定";
    private static final String GF_SDK_PRIVACY_POLICY = "隱私政策";
    private static final String GF_SDK_OTHER_ACCOUNT_LOGIN = "其他信箱帳號";
    private static final String GF_SDK_TEXT_PROTOCOL_PROMPT_CONTENT = "請仔細閱讀以下協議政策，勾選同意並點擊「確定」";
    private static final String GF_SDK_TEXT_SYSTEM_PROMPT_CONTENT = "很抱歉，若您未同意《服務條款》與《隱私政策》，將無法繼續進入遊戲。是否返回協議介面？";
    /**
     * Holds four user-center menu labels in a fixed order: account management, session cleanup,
     * agreement terms, game management. getGfSdkUserCenterItems returns this same array object on
     * every call, so a caller that picks entries by index depends on this order.
     */
    private static final String[] GF_SDK_TEXT_USER_CENTER_ITEMS = new String[]{"帳號管理", "清理會話", "協議條款", "遊戲管理"};
    private static final String GF_SDK_TEXT_CLEAN = "刪除";
    private static final String GF_SDK_DELETE_ACCOUNT_BTN_OK = "確定刪除";

    private static final String GF_SDK_TOAST_OPERATION_SUCCESS = "操作成功";

    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_SETTING_CHANGE = "設定";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_CHANGE_PASS = "修改密碼";

    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_CHANGE_PASS_TITLE = "修改密碼";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_TITLE = "帳號管理";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_TIPS = "請保留您的通行證帳號";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_UID = "通行證ID：";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_BIND_EMAIL_TITLE = "綁定信箱";
    private static final String GF_SDK_TEXT_RESEND_CODE_COUNTDOWN_LEFT = "";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_ASSOCIATED = "關聯帳號";
    private static final String GF_SDK_TEXT_AGREEMENT_START = "《服務條款》";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_SETTING = "設定";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_ASSOCIATED_TITLE = "關聯帳號";
    private static final String GF_SDK_LOGIN_AGREEMENT_TEXT_AGREE_AGREEMENT = "我已閱讀並同意《服務條款》&《隱私政策》";
    private static final String GF_SDK_LOGIN_AGREEMENT_BUTTON_CANCEL = "取消";
    private static final String GF_SDK_LOGIN_AGREEMENT_TEXT_AGREE_TIP = "請仔細閱讀以下協議政策，勾選同意並點擊「確定」";

    private static final String GF_SDK_LOGIN_AGREEMENT_UPDATE_TITLE = "協議更新";

    private static final String GF_SDK_TEXT_CLEAN_SESSION_TITLE = "清理會話";
    private static final String GF_SDK_DELETE_ACCOUNT_TIPS_DAY = "日";

    private static final String GF_SDK_DELETE_ACCOUNT_CANCEL_CONTENT_RIGHT = "近{time}天內存在異常變動記錄";

    /**
     * Label for a binding slot with nothing bound. Its text is identical to the
     * GF_SDK_TEXT_NOT_BIND constant, but the method returns its own literal rather than reading
     * that field.
     */
    @Override
    public String GfSdkTextNoBind() {
        return "未綁定";
    }

    /**
     * Password re-entry prompt. getGfSDkToastConfirmPass returns the same text, so editing one
     * leaves the other unchanged.
     */
    @Override
    public String getGFSdkSecondConfirmation() {
        return "請再次確認密碼";
    }

    /**
     * Error-code prefix with no placeholder; it ends with a full-width colon, so the code is
     * appended after it, e.g. the prefix followed by 500 reads 錯誤碼：500.
     */
    @Override
    public String getGFSdkTextHttpErrorCode() {
        return "錯誤碼：";
    }

    @Override
    public String getGfSDkToastConfirmPass() {
        return "請再次確認密碼";
    }

    @Override
    public String getGfSdkAccountManagementGuestTips() {
        return "請保留您的遊客帳號";
    }

    @Override
    public String getGfSdkAccountManagementGuestUid() {
        return "遊客ID：";
    }

    @Override
    public String getGfSdkAccountManagementTips() {
        return "請保留您的通行證帳號";
    }

    @Override
    public String getGfSdkAccountManagementTitle() {
        return "帳號管理";
    }

    @Override
    public String getGfSdkAccountManagementUid() {
        return "通行證ID：";
    }

    /**
     * Template with two tokens, {time} for the freeze period and {time2} for the closing date. A
     * blank line, written as two newline characters, separates the notice from the closing
     * question. Any token that is not replaced is shown with its braces.
     */
    @Override
    public String getGfSdkAccountRecoverNotice() {
        return "因您已提交遊戲帳號刪除申請，該帳號正處於{time}凍結期內，預計將於{time2}刪除並關閉。若您在此期間登入遊戲，將會自動撤回刪除申請。\n\n是否確認繼續登入，並撤回刪除申請？";
    }

    /**
     * Confirmation text shown before one device's authorization is removed. Its last sentence asks
     * whether to continue, so it pairs with an OK/cancel choice.
     */
    @Override
    public String getGfSdkAdvancedDeviceTips() {
        return "從列表中刪除該設備授權後，您再次透過該設備登入本帳號，需重新進行安全驗證。確定繼續嗎？";
    }

    @Override
    public String getGfSdkAgreementUpdateContent() {
        return "協議內容有更新，請您仔細閱讀，勾選同意並點擊「確定」。";
    }

    @Override
    public String getGfSdkAgreementUpdateTitle() {
        return "協議更新";
    }

    @Override
    public String getGfSdkAgreementWebViewTitleGeneral() {
        return "協議內容";
    }

    @Override
    public String getGfSdkAppleOauthTitle() {
        return "Apple授權";
    }

    @Override
    public String getGfSdkAutoLoginFail() {
        return "";
    }

    /**
     * Ban notice template with a {reason} token and a {time} token for the unban moment. A single
     * newline starts the second sentence on its own line.
     */
    @Override
    public String getGfSdkBanAccountTips() {
        return "您的通行證帳號處於封禁狀態，封禁原因：{reason}，預計在{time}解封。\n封禁期間，您將無法登入該通行證帳號，如有疑問請聯繫客服。";
    }

    /**
     * Returns the same text as getGfSdkBtnQuit; the two are separate literals, so changing one
     * leaves the other as it is.
     */
    @Override
    public String getGfSdkBtnAbortLogin() {
        return "退出";
    }

    @Override
    public String getGfSdkBtnCancelLogin() {
        return "放棄登入";
    }

    /**
     * Returns the same confirm label as getGfSdkBtnOk and getGfSdkLoginAgreementButtonOk, each as
     * its own literal.
     */
    @Override
    public String getGfSdkBtnClear() {
        return "確定";
    }

    @Override
    public String getGfSdkBtnContinueLogin() {
        return "繼續登入";
    }

    @Override
    public String getGfSdkBtnLogin() {
        return "登入";
    }

    @Override
    public String getGfSdkBtnNo() {
        return "取消";
    }

    @Override
    public String getGfSdkBtnOk() {
        return "確定";
    }

    @Override
    public String getGfSdkBtnQuit() {
        return "退出";
    }

    @Override
    public String getGfSdkBtnRegister() {
        return "註冊";
    }

    @Override
    public String getGfSdkBtnReread() {
        return "重新閱讀";
    }

    @Override
    public String getGfSdkCancelAccountNoBtn() {
        return "取消";
    }

    @Override
    public String getGfSdkCancelAccountPolicy() {
        return "遊戲帳號刪除協議";
    }

    /**
     * Policy-consent template whose {code} token marks where the caller inserts text. The token
     * carries the name code even though this is not an error message.
     */
    @Override
    public String getGfSdkCancelAccountPolicyTips() {
        return "操作前請仔細閱讀並同意{code}";
    }

    @Override
    public String getGfSdkCancelAccountPolicyTitle() {
        return "遊戲帳號刪除協議";
    }

    /**
     * Deletion-request template. {time} sits directly before the word for freeze period and has no
     * unit of its own, so the substituted value must include any unit it needs.
     */
    @Override
    public String getGfSdkCancelAccountTips() {
        return "您正在前往提交帳號刪除申請介面。成功提交刪除申請後，您的遊戲帳號將進入{time}凍結期，在此期間您可以撤回刪除申請。若刪除完成，該帳號下的遊戲數據將無法恢復。\n\n確認繼續申請刪除帳號嗎？";
    }

    /**
     * A day unit word. getGfSdkDeleteAccountTips returns a different day character, so a caller
     * building a duration picks its unit word through whichever of the two getters it calls.
     */
    @Override
    public String getGfSdkCancelAccountTipsDay() {
        return "天";
    }

    @Override
    public String getGfSdkCancelAccountTitle() {
        return "刪除遊戲帳號";
    }

    @Override
    public String getGfSdkCleanSessionTips() {
        return "一鍵清理後，該通行證帳號在其他設備和目前設備的其他應用需要重新登入。目前應用不受影響。確定繼續嗎？";
    }

    @Override
    public String getGfSdkCleanSessionTitle() {
        return "清理會話";
    }

    @Override
    public String getGfSdkDeleteAccountBtnNo() {
        return "取消刪除";
    }

    @Override
    public String getGfSdkDeleteAccountBtnOk() {
        return "確定刪除";
    }

    /**
     * The day unit already follows the {time} token in this text, so a bare number is expected
     * there. Substituting 30 yields 近30天內.
     */
    @Override
    public String getGfSdkDeleteAccountCancelContent() {
        return "檢測到您的帳號於近{time}天內存在異常變動記錄（如更換綁定信箱，更換密碼等），暫無法提交刪除申請。";
    }

    @Override
    public String getGfSdkDeleteAccountCancelContentLeft() {
        return "";
    }

    /**
     * This text appears word for word inside getGfSdkDeleteAccountCancelContent, token included.
     * If the two are matched against each other, for example to style the fragment, they have to
     * stay identical.
     */
    @Override
    public String getGfSdkDeleteAccountCancelContentRight() {
        return "近{time}天內存在異常變動記錄";
    }

    @Override
    public String getGfSdkDeleteAccountDialogContent() {
        return "是否確認刪除該帳號的登入記錄？";
    }

    @Override
    public String getGfSdkDeleteAccountDialogTitle() {
        return "系統提示";
    }

    /**
     * Despite the name, this returns only a single day unit character and not a tip sentence.
     */
    @Override
    public String getGfSdkDeleteAccountTips() {
        return "日";
    }

    /**
     * Confirmation template for a submitted deletion, using {time} for the freeze period and
     * {time2} for the closing date. These are the same token names as
     * getGfSdkAccountRecoverNotice, so both can go through the same substitution.
     */
    @Override
    public String getGfSdkDeleteAccountTitle() {
        return "已成功提交遊戲帳號刪除申請！該帳號已進入{time}凍結期，預計將於{time2}刪除並關閉。在此期間，若您再次登入該帳號，將取消刪除流程。您也可以在刪除帳號界面，主動提出撤回申請。";
    }

    /**
     * Deletion agreement body made of five hand-numbered clauses, separated by blank lines written
     * as two newline characters. Adding or removing a clause means renumbering the rest by hand,
     * because nothing here numbers them.
     */
    @Override
    public String getGfSdkDeleteGameAccountProtocol() {
        return "您瞭解並同意刪除您的遊戲帳號將（或可能）導致以下結果：\n\n1、您將無法登入遊戲帳號，且任何與遊戲帳號相關或帳號內的資料將無法回復或取回。刪除後，若您再次透過同一帳號的憑證登入遊戲，遊戲進度將重新開始；\n\n2、除非法律另有要求，您與遊戲帳號相關的個人資料，包括但不限於您的電子郵件地址、密碼及其他與遊戲帳號相關的個人資料，將被刪除或進行匿名化處理；\n\n3、除非法律另有規定，您遊戲帳號內的產品和服務相關的歷程及使用紀錄，包括但不限於虛擬化身、暱稱、簽名、儲值及消費記錄、遊戲等級、經驗值、名聲值、稱號、好友關係、戰鬥記錄、評論日誌、聊天紀錄、瀏覽紀錄、搜尋紀錄、按讚/最愛等與遊戲帳號相關的資料，將被刪除或進行匿名化處理；\n\n4、除非法律另有規定，您在遊戲帳號內所獲得的權利及利益，包括但不限於角色、造型、虛擬貨幣、道具、素材、優惠券、禮券、未過期的月卡/會員資格、累積儲值權益等，將被刪除或進行匿名化處理。\n\n5、其他可能損害您的權益或造成損失的後果。";
    }

    /**
     * Uses the tokens {time} and {time1}, unlike the deletion texts above, which use {time2}. A
     * substitution that only fills {time} and {time2} leaves {time1} visible with its braces.
     */
    @Override
    public String getGfSdkDeleteRoleTips() {
        return "您於{time}提交了刪除通行證帳號請求，您的通行證帳號預計在{time1}刪除，期間無法登入。若您選擇繼續登入，即取消刪除操作。\n\n是否繼續登入？";
    }

    /**
     * Describes the password rule of 8 to 30 characters that include both letters and digits. It
     * only states the rule and checks nothing. getGfSdkDigitPasswordNew returns identical text.
     */
    @Override
    public String getGfSdkDigitPassword() {
        return "密碼（8-30位，同時包含字母和數字）";
    }

    @Override
    public String getGfSdkDigitPasswordNew() {
        return "密碼（8-30位，同時包含字母和數字）";
    }

    @Override
    public String getGfSdkEditEmailHint() {
        return "請輸入信箱";
    }

    @Override
    public String getGfSdkEditPassHint() {
        return "請輸入密碼";
    }

    @Override
    public String getGfSdkEmail() {
        return "請輸入信箱";
    }

    @Override
    public String getGfSdkEmailFailed() {
        return "信箱格式錯誤";
    }

    @Override
    public String getGfSdkEmailVerifyCode() {
        return "請輸入驗證碼";
    }

    @Override
    public String getGfSdkForgotPassword() {
        return "忘記密碼";
    }

    @Override
    public String getGfSdkGameManagerTitle() {
        return "遊戲管理";
    }

    /**
     * Store connection error with a {code} token. Compared with getGfSdkGoogleInitError, it also
     * tells the user to open the store and check the account sign-in, so the caller chooses
     * between the two by the failure it met.
     */
    @Override
    public String getGfSdkGoogleInitCode3Error() {
        return "無法連接到Google Play，錯誤碼：{code}。請打開Google Play商店，檢查Google帳戶登入狀態正常後重試，如有疑問請聯絡客服。";
    }

    @Override
    public String getGfSdkGoogleInitError() {
        return "無法連接到Google Play，錯誤碼：{code}，請稍後再試。如依舊失敗，請聯絡客服。";
    }

    @Override
    public String getGfSdkGuestPayTitle() {
        return "您目前處於遊客登入狀態。為保護帳號安全，您成功綁定信箱或關聯三方帳號後，可正常進行儲值。\n\n是否前往進行帳號綁定操作？";
    }

    /**
     * Returns the guest-deleted notice held in GF_SDK_TEXT_GUEST_TOKEN_CONTENT_TIPS, although the
     * getter name follows a different pattern from the constant name.
     */
    @Override
    public String getGfSdkGuestTokenErrorTips() {
        return "目前遊客帳號已刪除，再次點擊將生成新遊客帳號。";
    }

    @Override
    public String getGfSdkHasPaid() {
        return "您已購買過此商品，無需重複購買";
    }

    @Override
    public String getGfSdkIntegrityTokenError() {
        return "應用正版驗證發生錯誤，如有疑問請聯繫客服";
    }

    /**
     * The three texts returned by the tips, tipsTwo and tipsThree getters each appear word for
     * word inside this message. Code that finds those fragments inside it needs all four to stay
     * in sync.
     */
    @Override
    public String getGfSdkIntegrityTokenGoogleError() {
        return "應用正版驗證發生錯誤，請確認您在Google Play商店的登入狀態、遊戲持有狀態、Google Play商店版本及相關服務更新等是否正常。如有疑問請聯繫客服。";
    }

    /**
     * The first of the three fragments embedded in getGfSdkIntegrityTokenGoogleError; it must
     * match that text exactly.
     */
    @Override
    public String getGfSdkIntegrityTokenGoogleErrorTips() {
        return "Google Play商店的登入狀態";
    }

    /**
     * The third embedded fragment, covering store version and service updates. It must match the
     * full integrity message exactly.
     */
    @Override
    public String getGfSdkIntegrityTokenGoogleErrorTipsThree() {
        return "Google Play商店版本及相關服務更新";
    }

    /**
     * The second embedded fragment, covering game ownership status, matched against the full
     * integrity message.
     */
    @Override
    public String getGfSdkIntegrityTokenGoogleErrorTipsTwo() {
        return "遊戲持有狀態";
    }

    @Override
    public String getGfSdkItemsTitle() {
        return "協議條款";
    }

    @Override
    public String getGfSdkLast() {
        return "最近";
    }

    @Override
    public String getGfSdkLastLogin() {
        return "上次登入：";
    }

    @Override
    public String getGfSdkLoginAgreementButtonCancel() {
        return "取消";
    }

    @Override
    public String getGfSdkLoginAgreementButtonOk() {
        return "確定";
    }

    /**
     * Consent sentence that contains the exact bracketed titles returned by
     * getGfSdkTextAgreementStart and getGfSdkTextAgreementEnd. Either title can be located inside
     * it by plain substring search.
     */
    @Override
    public String getGfSdkLoginAgreementTextAgreeAgreement() {
        return "我已閱讀並同意《服務條款》&《隱私政策》";
    }

    @Override
    public String getGfSdkLoginAgreementTextAgreeTip() {
        return "請仔細閱讀以下協議政策，勾選同意並點擊「確定」";
    }

    @Override
    public String getGfSdkLoginAgreementTitle() {
        return "GRYPHLINE協議與政策";
    }

    @Override
    public String getGfSdkLoginAgreementUpdateAgreeTip() {
        return "GRYPHLINE協議內容有更新，請您仔細閱讀，勾選後點選「確定」按鈕";
    }

    @Override
    public String getGfSdkLoginAgreementUpdateTitle() {
        return "協議更新";
    }

    /**
     * Suffix that follows a day count, e.g. 3 followed by this text reads 3 天前. The hour, minute
     * and second suffixes below follow the same pattern.
     */
    @Override
    public String getGfSdkLoginFewDay() {
        return " 天前";
    }

    @Override
    public String getGfSdkLoginFewHour() {
        return " 小時前";
    }

    /**
     * Fixed text for long gaps. The seven is part of the literal and not a token, so a different
     * threshold applied elsewhere would not change what this says.
     */
    @Override
    public String getGfSdkLoginFewLongDay() {
        return "大於7天";
    }

    @Override
    public String getGfSdkLoginFewMinute() {
        return " 分鐘前";
    }

    @Override
    public String getGfSdkLoginFewS() {
        return " 秒";
    }

    /**
     * Takes no number, unlike the suffix getters; it stands alone for a very recent login.
     */
    @Override
    public String getGfSdkLoginFewSecond() {
        return "剛剛";
    }

    /**
     * Network-error template with {code}. getGfSdkNetServerErrorNotice differs only in its opening
     * words, which name a service failure instead of a network failure.
     */
    @Override
    public String getGfSdkNetErrorNotice() {
        return "網路異常，請您檢查當前網路環境是否正常，網路錯誤碼：{code}。";
    }

    /**
     * Ends mid-phrase on the word for network, with no token, so it reads as complete only once
     * the caller appends the rest of the message after it.
     */
    @Override
    public String getGfSdkNetServerApiErrorNotice() {
        return "網路服務異常，請您稍後再試，網路";
    }

    @Override
    public String getGfSdkNetServerErrorNotice() {
        return "網路服務異常，請您檢查當前網路環境是否正常，網路錯誤碼：{code}。";
    }

    @Override
    public String getGfSdkNetworkError() {
        return "网络异常";
    }

    @Override
    public String getGfSdkNoDeviceTips() {
        return "您的帳號尚未在其他設備授權登入。";
    }

    @Override
    public String getGfSdkOtherAccounts() {
        return "其他信箱帳號";
    }

    /**
     * Mismatch message for two differing password entries, as opposed to the format error returned
     * by getGfSdkPassFailed and getGfSdkPasswordFormatWrong.
     */
    @Override
    public String getGfSdkPassConfirmationFailed() {
        return "兩次密碼不一致";
    }

    /**
     * Same text as getGfSdkPasswordFormatWrong; each returns its own literal.
     */
    @Override
    public String getGfSdkPassFailed() {
        return "密碼格式不正確";
    }

    @Override
    public String getGfSdkPasswordFormatWrong() {
        return "密碼格式不正確";
    }

    @Override
    public String getGfSdkPayNoticeText() {
        return "訂單確認中，請您耐心等待";
    }

    /**
     * Return-to-game confirmation shown while an order is still unconfirmed. It tells the user
     * that a completed payment will still be credited.
     */
    @Override
    public String getGfSdkPayResultNotice() {
        return "您的訂單尚在確認，是否確定要返回遊戲？如果您已完成支付，不影響後續系統到帳，請注意後續查收。";
    }

    /**
     * Countdown button template whose {time} is a number of seconds inside full-width parentheses.
     * Substituting 5 gives 返回遊戲（5秒）. getGfSdkPayReturnBtnTxt returns the same label without the
     * countdown.
     */
    @Override
    public String getGfSdkPayReturnBtn() {
        return "返回遊戲（{time}秒）";
    }

    @Override
    public String getGfSdkPayReturnBtnTxt() {
        return "返回遊戲";
    }

    @Override
    public String getGfSdkPayTitle() {
        return "支付";
    }

    @Override
    public String getGfSdkPrivacyPolicyTitle() {
        return "隱私政策";
    }

    @Override
    public String getGfSdkReSendCode() {
        return "重新發送";
    }

    @Override
    public String getGfSdkSendCode() {
        return "發送";
    }

    @Override
    public String getGfSdkSetting() {
        return "設定";
    }

    /**
     * Same text as getGfSdkTextAccountManagementAssociatedTitle, one for the entry label and one
     * for the page title.
     */
    @Override
    public String getGfSdkTextAccountManagementAssociated() {
        return "關聯帳號";
    }

    @Override
    public String getGfSdkTextAccountManagementAssociatedTitle() {
        return "關聯帳號";
    }

    /**
     * Same text as getGfSdkTextAccountManagementBindEmailTitle; each is a separate literal.
     */
    @Override
    public String getGfSdkTextAccountManagementBindEmail() {
        return "綁定信箱";
    }

    @Override
    public String getGfSdkTextAccountManagementBindEmailTitle() {
        return "綁定信箱";
    }

    @Override
    public String getGfSdkTextAccountManagementChange() {
        return "更換";
    }

    /**
     * Same text as getGfSdkTextAccountManagementChangePassTitle.
     */
    @Override
    public String getGfSdkTextAccountManagementChangePass() {
        return "修改密碼";
    }

    @Override
    public String getGfSdkTextAccountManagementChangePassTitle() {
        return "修改密碼";
    }

    /**
     * Returns the same setting label as getGfSdkTextAccountSettingChange and getGfSdkSetting, each
     * from its own literal.
     */
    @Override
    public String getGfSdkTextAccountManagementSetting() {
        return "設定";
    }

    @Override
    public String getGfSdkTextAccountSettingChange() {
        return "設定";
    }

    /**
     * Short consent label. Both bracketed titles appear in it unchanged, joined by an ampersand.
     */
    @Override
    public String getGfSdkTextAgreement() {
        return "同意《服務條款》&《隱私政策》";
    }

    /**
     * The closing bracketed title. It must equal the second title inside the consent texts for any
     * substring lookup on them to find it.
     */
    @Override
    public String getGfSdkTextAgreementEnd() {
        return "《隱私政策》";
    }

    /**
     * The opening bracketed title, the first of the two embedded in the consent texts.
     */
    @Override
    public String getGfSdkTextAgreementStart() {
        return "《服務條款》";
    }

    /**
     * Explains that linked accounts need a bound mailbox first, and that confirming goes on to the
     * binding step.
     */
    @Override
    public String getGfSdkTextAssociatedTips() {
        return "綁定信箱後可管理關聯帳號，點擊確定將前往綁定信箱。";
    }

    @Override
    public String getGfSdkTextBind() {
        return "绑定";
    }

    /**
     * Same text as getGfSdkTextChangeBindTitle.
     */
    @Override
    public String getGfSdkTextChangeBindEmailTitle() {
        return "換綁信箱";
    }

    @Override
    public String getGfSdkTextChangeBindTitle() {
        return "換綁信箱";
    }

    @Override
    public String getGfSdkTextChangePassTips() {
        return "請確認周圍環境是否安全";
    }

    @Override
    public String getGfSdkTextClean() {
        return "刪除";
    }

    /**
     * Label for clearing every session at once. Its confirmation text is getGfSdkCleanSessionTips,
     * and success is reported through getGfSdkToastCleanSessionSuccess.
     */
    @Override
    public String getGfSdkTextCleanAll() {
        return "一鍵清理";
    }

    @Override
    public String getGfSdkTextDeviceList() {
        return "設備列表：";
    }

    @Override
    public String getGfSdkTextDeviceManager() {
        return "設備管理";
    }

    @Override
    public String getGfSdkTextEmailTip() {
        return "為了您的帳號安全，目前操作需要您進行信箱驗證";
    }

    @Override
    public String getGfSdkTextForgetPass() {
        return "忘記密碼";
    }

    @Override
    public String getGfSdkTextItemsRead() {
        return "查看";
    }

    /**
     * Prefix ending in a full-width colon; the login time is appended after it.
     */
    @Override
    public String getGfSdkTextLastLoginTime() {
        return "最近登入時間：";
    }

    @Override
    public String getGfSdkTextNoThirdUser() {
        return "暫無";
    }

    @Override
    public String getGfSdkTextPrivacyTitle() {
        return "隱私政策";
    }

    @Override
    public String getGfSdkTextProtocolPromptContent() {
        return "請仔細閱讀以下協議政策，勾選同意並點擊「確定」";
    }

    @Override
    public String getGfSdkTextProtocolPromptTitle() {
        return "協議提示";
    }

    /**
     * Same text as getGfSdkTextRegistrationTitle.
     */
    @Override
    public String getGfSdkTextRegistration() {
        return "註冊帳號";
    }

    @Override
    public String getGfSdkTextRegistrationTitle() {
        return "註冊帳號";
    }

    @Override
    public String getGfSdkTextResendCodeCountdownLeft() {
        return "";
    }

    /**
     * Suffix after the countdown number. Its leading space separates it from the digits, so 60
     * followed by this text reads 60 秒後可重新獲取驗證碼. getGfSdkTextResendCodeReady gives the label shown
     * once the countdown ends.
     */
    @Override
    public String getGfSdkTextResendCodeCountdownRight() {
        return " 秒後可重新獲取驗證碼";
    }

    @Override
    public String getGfSdkTextResendCodeReady() {
        return "獲取驗證碼";
    }

    /**
     * Returns the text held in GF_SDK_TEXT_ACCOUNT_MANAGEMENT_RESET_PASS; the getter and constant
     * names differ.
     */
    @Override
    public String getGfSdkTextSetPassTitle() {
        return "設定密碼";
    }

    /**
     * Contains both bracketed titles, joined by a word instead of an ampersand, and asks whether
     * to return to the agreement screen.
     */
    @Override
    public String getGfSdkTextSystemPromptContent() {
        return "很抱歉，若您未同意《服務條款》與《隱私政策》，將無法繼續進入遊戲。是否返回協議介面？";
    }

    @Override
    public String getGfSdkTextSystemPromptTitle() {
        return "系統提示";
    }

    @Override
    public String getGfSdkTextUnbind() {
        return "解绑";
    }

    @Override
    public String getGfSdkTextUpgradeTips() {
        return "為方便您更加有效地管理設備與帳號安全，建議您前往綁定信箱。";
    }

    @Override
    public String getGfSdkToastAgreedTerms() {
        return "請先勾選同意相關協議";
    }

    @Override
    public String getGfSdkToastBindSuccess() {
        return "綁定成功";
    }

    @Override
    public String getGfSdkToastChangePassSuccess() {
        return "修改密碼成功";
    }

    @Override
    public String getGfSdkToastCleanSessionSuccess() {
        return "清理會話成功";
    }

    @Override
    public String getGfSdkToastCopy() {
        return "ID複製成功";
    }

    @Override
    public String getGfSdkToastDeviceCleanSuccess() {
        return "已成功刪除該設備的授權";
    }

    /**
     * Template whose {code} token comes last, just before the closing full stop.
     */
    @Override
    public String getGfSdkToastGoogleNotInstall() {
        return "調用付款系統失敗，請打開GooglePlay商店，檢查Google帳戶登入狀態正常後重試，如有疑問請聯絡客服，錯誤碼：{code}。";
    }

    @Override
    public String getGfSdkToastInputPassWord() {
        return "請輸入密碼";
    }

    @Override
    public String getGfSdkToastOauthCancel() {
        return "取消授權";
    }

    /**
     * Prefix ending in a full-width colon with no token. The authorization error code is appended
     * after it instead of being substituted.
     */
    @Override
    public String getGfSdkToastOauthFailed() {
        return "授權失敗，錯誤碼：";
    }

    @Override
    public String getGfSdkToastOperationSuccess() {
        return "操作成功";
    }

    /**
     * Timeout message with no token, unlike the neighbouring payment toasts, so no substitution is
     * needed.
     */
    @Override
    public String getGfSdkToastPayCheckFailed() {
        return "獲取服務端付款資料超時。如果您已完成支付，不影響後續系統到帳。";
    }

    @Override
    public String getGfSdkToastPayConfirmUnpaid() {
        return "檢測到當前訂單尚未支付。如果您已完成支付，不影響後續系統到帳。";
    }

    /**
     * Submit-failure template for a business error code. getGfSdkToastPayResultNetError is the
     * same apart from naming a network error code.
     */
    @Override
    public String getGfSdkToastPayResultFailed() {
        return "提交付款資料失敗，業務錯誤碼：{code}；如果您已完成支付，不影響後續系統到帳。";
    }

    @Override
    public String getGfSdkToastPayResultNetError() {
        return "提交付款資料失敗，網路錯誤碼：{code}；如果您已完成支付，不影響後續系統到帳。";
    }

    @Override
    public String getGfSdkToastProductCheckFailed() {
        return "查詢商品資訊異常，錯誤碼：{code}。請稍後再試。如依舊失敗，請聯絡客服。";
    }

    @Override
    public String getGfSdkToastRegisterSuccess() {
        return "註冊成功";
    }

    /**
     * Identical to getGfSdkToastStateResultNetError, including the network error code wording.
     * Both getters produce the same text for their {code}.
     */
    @Override
    public String getGfSdkToastStateResultFailed() {
        return "獲取伺服器付款資料失敗，網路錯誤碼：{code}；如果您已完成付款，不影響後續系統到帳。";
    }

    @Override
    public String getGfSdkToastStateResultNetError() {
        return "獲取伺服器付款資料失敗，網路錯誤碼：{code}；如果您已完成付款，不影響後續系統到帳。";
    }

    /**
     * The third-party payment templates below all carry {code} but differ in advice. This one and
     * the plain and confirming variants reassure that a completed payment will be credited, the
     * removed variant points to support, and the reject variant asks for another payment method.
     */
    @Override
    public String getGfSdkToastThirdResultAsyncFailed() {
        return "取得付款狀態失敗，錯誤碼：{code}；如您已完成付款，不影響後續系統到帳。";
    }

    @Override
    public String getGfSdkToastThirdResultConfirmingFailed() {
        // Labels the token as a status code instead of an error code, because the payment is still
        // being confirmed.
        return "付款狀態確認中，狀態碼：{code}；如果您已完成付款，不影響後續系統到帳。";
    }

    @Override
    public String getGfSdkToastThirdResultFailed() {
        return "取得付款狀態失敗，錯誤碼：{code}；請稍後再試。如果您已完成付款，不影響後續系統到帳。";
    }

    @Override
    public String getGfSdkToastThirdResultRejectFailed() {
        // Rejection template that asks the user to change the payment method before retrying.
        return "付款被拒絕，錯誤碼：{code}；請更改付款方式後再試。如有疑問請聯絡客服。";
    }

    @Override
    public String getGfSdkToastThirdResultRemovedFailed() {
        return "取得付款狀態失敗，錯誤碼：{code}；請聯絡客服處理。";
    }

    @Override
    public String getGfSdkToastTokenError() {
        return "登入狀態已失效，請重新登入";
    }

    @Override
    public String getGfSdkToastUnBindSuccess() {
        return "解綁成功";
    }

    /**
     * Returns the plain prompt to enter a code, the same text as getGfSdkEmailVerifyCode. The
     * format error is returned by getGfSdkVerifyCodeWrong.
     */
    @Override
    public String getGfSdkToastVerifyCodeError() {
        return "請輸入驗證碼";
    }

    @Override
    public String getGfSdkTwitterOauthTitle() {
        return "Twitter授權";
    }

    @Override
    public String getGfSdkUserAgreementTitle() {
        return "服務條款";
    }

    @Override
    public String getGfSdkUserAgreementTitleTop() {
        return "服務條款";
    }

    /**
     * Returns the static array object itself, so every caller gets the same four-entry instance in
     * the order set by the field.
     */
    @Override
    public String[] getGfSdkUserCenterItems() {
        return GF_SDK_TEXT_USER_CENTER_ITEMS;
    }

    @Override
    public String getGfSdkUserCenterTitle() {
        return "帳號中心";
    }

    @Override
    public String getGfSdkValidateTips() {
        return "該操作需要跳轉您登入的管道帳號進行授權確認。";
    }

    @Override
    public String getGfSdkVerifyCodeWrong() {
        return "驗證碼格式錯誤";
    }

    @Override
    public String getGfSdkVerifyEmailTitle() {
        return "信箱驗證";
    }

    /**
     * One of three web-view texts, together with the loading and refresh texts below, shown around
     * a page that failed to load.
     */
    @Override
    public String getGfSdkWebNetErrorContent() {
        return "網路不穩定，請重新整理";
    }

    @Override
    public String getGfSdkWebNetErrorLoading() {
        return "載入中，請稍候";
    }

    @Override
    public String getGfSdkWebNetErrorRefresh() {
        return "重新整理";
    }

    /**
     * Welcome template with a {name} token and a {game} token. An ASCII comma follows {name},
     * where getGfSdkWelcomeTitleDefault uses a full-width one.
     */
    @Override
    public String getGfSdkWelcomeTitle() {
        return "用戶{name},歡迎來到{game}";
    }

    /**
     * Fallback welcome with only the {name} token; the game is referred to generically, so no game
     * name needs substituting.
     */
    @Override
    public String getGfSdkWelcomeTitleDefault() {
        return "用户{name}，歡迎進入遊戲";
    }
}
