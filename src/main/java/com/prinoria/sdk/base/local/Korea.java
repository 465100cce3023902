/*
 * Supplies the Korean wording for every text the SDK's Language interface asks for, covering
 * login, terms consent, account binding and deletion, device sessions, integrity checks and
 * payment results. All text lives in private static final constants, so each getter only returns a
 * fixed value and one instance behaves exactly like any other. Many strings are templates holding
 * brace tokens such as {name}, {time}, {time2} or {code} that come back unfilled, so whoever calls
 * a getter must replace them. Several getters share one constant, and some strings are fragments
 * that occur verbatim inside longer messages, so editing one text can require matching edits
 * elsewhere.
 */
package com.prinoria.sdk.base.local;

/**
 * Has no instance fields and no explicit constructor, so every instance hands back the same string
 * references. Each method below overrides a Language method, and renaming one here without the
 * interface breaks compilation.
 */
public class Korea implements Language {
    /**
     * Carries only the {name} token, while the full welcome below also needs {game}. Filling
     * {name} with player1 gives "player1 님, 게임에 오신 걸 환영합니다", with no brace token left over.
     */
    private static final String GF_SDK_WELCOME_TITLE_DEFAULT = "{name} 님, 게임에 오신 걸 환영합니다";

    /**
     * Both tokens must be replaced, or the raw brace text is shown. For name player1 and game
     * Quest the result is "player1 님, Quest에 오신 걸 환영합니다." Unlike the default form, this one ends
     * with a period.
     */
    private static final String GF_SDK_WELCOME_TITLE = "{name} 님, {game}에 오신 걸 환영합니다.";

    private static final String GF_SDK_TEXT_USER_CENTER_TITLE = "계정 센터";

    /**
     * Four labels in the order shown: account management, clear device authorisation, view terms,
     * game management. getGfSdkUserCenterItems returns this array itself, not a copy, so a write
     * through any caller's reference changes what every later caller sees. Treat it as read-only,
     * and note that reordering it changes which label sits at each index.
     */
    private static final String GF_SDK_TEXT_USER_CENTER_ITEMS[] = {
            "계정 관리",
            "디바이스 인증 지우기",
            "약관 보기",
            "게임 관리"
    };
    //计数重发
    //Sent xx seconds later
    private static final String GF_SDK_TEXT_RESEND_CODE_COUNTDOWN_LEFT = "";
    /**
     * This is the text that follows the remaining seconds, and its leading space keeps it apart
     * from the number. A count of 60 followed by this reads "60 초 후 재발송" (resend in 60 seconds).
     * The left constant above has its own getter for any text placed before the number.
     */
    private static final String GF_SDK_TEXT_RESEND_CODE_COUNTDOWN_RIGHT = " 초 후 재발송";
    //邮箱验证码发送
    //Send verification code
    private static final String GF_SDK_TEXT_RESEND_CODE_READY = "인증코드 발송";

    // （條款確認彈窗）
    //Confirm the pop-up window of agreement
    private static final String GF_SDK_TEXT_PROTOCOL_PROMPT_TITLE = "약관 알림";
    /**
     * The quoted 확인 in this prompt is the same word held by GF_SDK_BTN_OK and
     * GF_SDK_LOGIN_AGREEMENT_BUTTON_OK. If those button labels change, this sentence still names
     * the old word, so the wording must be changed in step. The backslash escapes keep the quotes
     * inside the Java string.
     */
    private static final String GF_SDK_TEXT_PROTOCOL_PROMPT_CONTENT = "아래 약관을 주의 깊게 읽어 주시고 약관 동의 후 \"확인\"을 클릭해 주시기 바랍니다.";

    // （條款彈窗）
    //Pop up window of agreement
    private static final String GF_SDK_TEXT_SYSTEM_PROMPT_TITLE = "시스템 알림";
    /**
     * Both agreement markers defined below appear verbatim at the start of this sentence, joined
     * by an ampersand. Changing a marker without changing this text means the marker can no longer
     * be found here.
     */
    private static final String GF_SDK_TEXT_SYSTEM_PROMPT_CONTENT = "<서비스 이용약관>&<개인정보 처리 방침>의 동의 후 다음 단계로 넘어갑니다. 약관 알림 화면으로 돌아가시겠습니까?";

    //条款阅读页
    //Terms of agreement page
    private static final String GF_SDK_TEXT_AGREEMENT_START = "<서비스 이용약관>";
    /**
     * This end marker and the start marker above occur verbatim in GF_SDK_TEXT_AGREEMENT, in
     * GF_SDK_LOGIN_AGREEMENT_TEXT_AGREE_AGREEMENT and in the system prompt content. In
     * GF_SDK_TEXT_AGREEMENT, indexOf finds the start marker at 0. The start marker is 10
     * characters long and is followed by an ampersand, so indexOf finds the end marker at 11. The
     * markers and the sentences must stay character-for-character identical, or the lookups return
     * -1.
     */
    private static final String GF_SDK_TEXT_AGREEMENT_END = "<개인정보 처리 방침>";
    /**
     * Holds the same wording as GF_SDK_LOGIN_AGREEMENT_TEXT_AGREE_AGREEMENT, but as a separate
     * constant behind a different getter, so an edit to one does not reach the other.
     */
    private static final String GF_SDK_TEXT_AGREEMENT = "<서비스 이용약관>&<개인정보 처리 방침>에 대한 안내에 동의합니다.";
    //登录页：继续登录
    //Login page: continue to login
    private static final String GF_SDK_BTN_CONTINUE_LOGGING = "로그인";

    private static final String GF_SDK_CANCEL_ACCOUNT_TITLE = "게임 계정 탈퇴";

    /**
     * {time} is a duration, the length of the grace period. The day unit is kept separately in
     * GF_SDK_CANCEL_ACCOUNT_TIPS_DAY, so for example 15 plus that unit gives "15일간의" in the text.
     * The "\n\n" puts a blank line before the closing question.
     */
    private static final String GF_SDK_CANCEL_ACCOUNT_TIPS = "회원님의 게임 계정에 대한 탈퇴 요청을 처리 중입니다. 해당 게임계정은 {time}간의 탈퇴 유예기간을 갖게 되며 유예기간 내 로그인하시면 게임 계정 탈퇴 요청이 자동으로 취소됩니다. 게임 계정 탈퇴 완료 후 해당 계정의 모든 게임 데이터 및 모든 정보가 삭제되며 이는 복구되지 않습니다. \n\n게임 계정 탈퇴를 계속하시겠습니까?";

    /**
     * This is only the day unit and carries no number. getGfSdkCancelAccountTipsDay returns it so
     * a count can be joined to it before it fills a {time} token.
     */
    private static final String GF_SDK_CANCEL_ACCOUNT_TIPS_DAY = "일";

    private static final String GF_SDK_BTN_CLEAR = "삭제";

    private static final String GF_SDK_BTN_CANCEL_LOGIN = "로그인 취소";

    private static final String GF_SDK_CANCEL_ACCOUNT_POLICY = "게임 계정 탈퇴 이용약관";

    private static final String GF_SDK_CANCEL_ACCOUNT_POLICY_TITLE = "게임 계정 탈퇴 이용약관";

    /**
     * The {code} token here sits where the reader is asked to study a document, not where an error
     * number goes. The quoted 확인 again matches the OK button label.
     */
    private static final String GF_SDK_CANCEL_ACCOUNT_POLICY_TIPS = "{code}을 주의 깊게 읽어 주시고 약관 동의 후 \"확인\"을 클릭해 주시기 바랍니다.";

    /**
     * The same word is repeated in GF_SDK_LOGIN_AGREEMENT_BUTTON_OK and quoted inside several
     * prompts. Changing only this constant leaves those prompts naming a button word that no
     * longer appears on this button.
     */
    private static final String GF_SDK_BTN_OK = "확인";

    private static final String GF_SDK_BTN_QUIT = "종료";

    private static final String GF_SDK_NETWORK_ERROR = "네트워크가 불안정합니다";

    /**
     * {code} receives the network error code. With 500 the message ends "네트워크 오류 코드: 500" followed
     * by the closing mark. The server-error notice below uses the same token.
     */
    private static final String GF_SDK_NET_ERROR_NOTICE = "네트워크가 불안정합니다, 네트워크 상태를 확인해 주세요. 네트워크 오류 코드: {code}。";

    private static final String GF_SDK_NET_SERVER_ERROR_NOTICE = "네트워크 연결 오류,네트워크 상태를 확인해 주세요. 네트워크 오류 코드: {code}。";

    private static final String GF_SDK_NET_SERVER_API_ERROR_NOTICE = "네트워크 연결 오류, 잠시 후 다시 시도해 주세요. 네트워크";

    /**
     * Two getters return this one constant: getGfSdkGoogleInitCode3Error and
     * getGfSdkGoogleInitError. To word one case differently, add a new constant instead of editing
     * this one. {code} still needs filling.
     */
    private static final String GF_SDK_GOOGLE_INIT_ERROR = "결제 시스템 불러오기 실패! 오류 코드: {code}. 문제가 지속되면 고객센터에 문의해 주세요.";

    private static final String GF_SDK_BTN_NO = "취소";

    private static final String GF_SDK_BTN_REREAD = "돌아가기";

    private static final String GF_SDK_BTN_ABORT_LOGIN = "나가기";

    /**
     * This login-agreement group repeats earlier wording. The title equals
     * GF_SDK_TEXT_PROTOCOL_PROMPT_TITLE, the tip equals the protocol prompt content, and the agree
     * text equals GF_SDK_TEXT_AGREEMENT. Each has its own getter, so changing the wording in one
     * place does not change the others.
     */
    private static final String GF_SDK_LOGIN_AGREEMENT_TITLE = "약관 알림";
    private static final String GF_SDK_LOGIN_AGREEMENT_TEXT_AGREE_AGREEMENT = "<서비스 이용약관>&<개인정보 처리 방침>에 대한 안내에 동의합니다.";
    private static final String GF_SDK_LOGIN_AGREEMENT_TEXT_AGREE_TIP = "아래 약관을 주의 깊게 읽어 주시고 약관 동의 후 \"확인\"을 클릭해 주시기 바랍니다.";
    private static final String GF_SDK_LOGIN_AGREEMENT_BUTTON_CANCEL = "취소";
    private static final String GF_SDK_LOGIN_AGREEMENT_BUTTON_OK = "확인";

    private static final String GF_SDK_LOGIN_AGREEMENT_UPDATE_TITLE = "약관 및 정책 업데이트 알림";
    private static final String GF_SDK_LOGIN_AGREEMENT_UPDATE_AGREE_TIP = "ACMEGAMES 약관 및 정책 내용이 업데이트되었습니다. 아래 약관을 주의 깊게 읽어 주시고 \"동의\"를 클릭해 주시기 바랍니다.";

    private static final String GF_SDK_OTHER_ACCOUNT_LOGIN = "다른 계정으로 로그인";

    /**
     * Needs two tokens: {time} is the grace-period length and {time2} is the moment deletion
     * completes. Neighbouring strings name the second token differently, {time2} here and {time1}
     * in GF_SDK_DELETE_ROLE_TIPS, so substitution must use each string's own token names.
     */
    private static final String GF_SDK_DELETE_ACCOUNT_TITLE = "게임 계정 탈퇴 요청에 성공하셨습니다! {time}간의 탈퇴 유예기간 후 {time2}에 탈퇴가 완료되며 유예기간 동안에 해당 계정으로 로그인하시면 게임 계정 탈퇴 요청이 자동으로 취소됩니다. 또한 계정 탈퇴 페이지에서 직접 취소할 수 있습니다.";

    /**
     * getGfSdkDeleteAccountTips returns this value. It carries only the day unit, the same word as
     * GF_SDK_CANCEL_ACCOUNT_TIPS_DAY, though the two are kept in separate constants.
     */
    private static final String GF_SDK_DELETE_ACCOUNT_TIPS_DAY = "일";

    private static final String GF_SDK_DELETE_ACCOUNT_DIALOG_TITLE = "시스템 알림";

    private static final String GF_SDK_DELETE_ACCOUNT_DIALOG_CONTENT = "해당 계정의 로그인 기록을 삭제하시겠습니까?";

    /**
     * One string holds five numbered paragraphs separated by "\n\n", so they render as plain text
     * with a blank line between items. The numbers are typed by hand, so inserting or removing a
     * paragraph means renumbering the ones after it.
     */
    private static final String GF_SDK_DELETE_GAME_ACCOUNT_PROTOCOL = "귀하는 게임 계정을 삭제하면 다음과 같은 결과가 발생한다는(또는 발생할 수 있다는) 것을 동의하고 이해합니다.\n\n1. 귀하는 게임 계정에 로그인할 수 없고, 게임 계정 내의 또는 그와 연관된 모든 데이터는 복구하거나 회수할 수 없게 됩니다. 삭제 이후에 귀하가 동일한 계정의 라이선스를 통해 다시 게임에 로그인하는 경우, 게임 진행 상황은 다시 시작됩니다.\n\n2. 법률에서 달리 요구하지 않는 이상, 귀하의 이메일 주소, 비밀번호, 게임 계정과 관련된 기타 개인정보 등 게임 계정과 관련된 귀하의 개인정보는 삭제되거나 익명화됩니다.\n\n3. 법률에서 달리 정하고 있지 않은 이상, 게임 계정과 관련된 아바타, 닉네임, 서명, 충전 및 소비 기록, 게임 레벨, 경험치, 평판치, 타이틀, 친구 관계, 전투 기록, 댓글 로그, 채팅 기록, 브라우징 기록, 검색 기록, 좋아요/선호 등의 게임 계정 내의 제품과 서비스에 대한 귀하의 이력 및 사용 기록은 삭제되거나 익명화됩니다.\n\n4. 법률에서 달리 정하고 있지 않은 이상, 캐릭터, 스킨, 가상 화폐, 소품, 재료, 쿠폰, 바우처, 만료되지 않은 월간 카드/멤버십, 누적 충전권 등 게임 계정 하에서 획득한 귀하의 권리와 이익은 삭제되거나 익명화됩니다.\n\n5. 이 외에도 귀하의 권익에 손해를 끼치거나 손실이 발생하도록 하는 결과가 있을 수 있습니다.";

    private static final String GF_SDK_BTN_REGISTER = "회원가입";

    private static final String GF_SDK_BTN_LOGIN = "로그인";

    private static final String GF_SDK_EDIT_EMAIL_HINT = "이메일을 입력해 주세요.";

    private static final String GF_SDK_EDIT_PASS_HINT = "비밀번호를 입력해 주세요.";

    /**
     * {time} is a count of seconds written straight before 초. With 5 the label reads "돌아가기(5초)",
     * and as the count drops the token is filled again with the new number.
     * GF_SDK_PAY_RETURN_BTN_TXT is the same label without a count.
     */
    private static final String GF_SDK_PAY_RETURN_BTN = "돌아가기({time}초)";

    private static final String GF_SDK_PAY_RETURN_BTN_TXT = "돌아가기";

    private static final String GF_SDK_PAY_TITLE = "결제";

    private static final String GF_SDK_PAY_RESULT_NOTICE = "처리 중입니다. 게임으로 돌아가시겠습니까? 결제가 정상적으로 완료되면 상품이 지급되니 시스템 알림을 확인해 주시길 바랍니다.";

    private static final String GF_SDK_TEXT_CLEAN = "삭제";

    private static final String GF_SDK_TEXT_CLEAN_ALL = "전체 지우기";

    private static final String GF_SDK_TEXT_DEVICE_MANAGER = "디바이스 관리";

    private static final String GF_SDK_TEXT_FORGET_PASS = "비밀번호 찾기";

    private static final String GF_SDK_TEXT_BIND = "연동";

    private static final String GF_SDK_TEXT_NOT_BIND = "미연동";

    private static final String GF_SDK_TEXT_UNBIND = "연동 해제";

    private static final String GF_SDK_TEXT_REGISTRATION_TITLE = "회원가입";
    private static final String GF_SDK_TEXT_REGISTRATION = "회원가입";

    private static final String GF_SDK_TOAST_DEVICE_CLEAN_SUCCESS = "해당 디바이스 권한 인증이 삭제되었습니다.";

    /**
     * Ends with a colon and a space so a timestamp can be appended directly. The device-list and
     * error-code labels below follow the same pattern, for example "오류 코드: " followed by 1001.
     */
    private static final String GF_SDK_TEXT_LAST_LOGIN_TIME = "최근 로그인 시간: ";

    private static final String GF_SDK_TEXT_DEVICE_LIST = "디바이스 목록: ";

    private static final String GF_SDK_NO_DEVICE_TIPS = "회원님의 계정은 다른 디바이스에서의 로그인 인증 기록이 없습니다.";

    private static final String GF_SDK_TEXT_HTTP_ERROR_CODE = "오류 코드: ";

    private static final String GF_SDK_TOAST_BIND_SUCCESS = "연동 완료";

    private static final String GF_SDK_TEXT_UPGRADE_TIPS = "회원님의 계정과 사용중인 디바이스를 보다 안전하고 효율적으로 관리하기 위해 이메일 계정을 연동해주세요.";

    private static final String GF_SDK_TEXT_EMAIL_TIP = "회원님의 계정 안전을 위해 이메일 인증이 필요합니다.";

    private static final String GF_SDK_EMAIL = "이메일을 입력해 주세요.";

    private static final String GF_SDK_VERIFY_EMAIL_TITLE = "이메일 인증";

    private static final String GF_SDK_TEXT_NO_THIRD_USER = "없음";

    private static final String GF_SDK_TEXT_ASSOCIATED_TIPS = "연동 된 메일을 통해 계정을 관리할 수 있습니다. 이메일을 연동해 주세요.";

    /**
     * {code} sits at the very end of this message, so the filled code is the last thing shown. The
     * rest of the text does not change with the code.
     */
    private static final String GF_SDK_TOAST_GOOGLE_NOT_INSTALL = "결제 시스템 호출에 실패했습니다. 구글 스토어에서 구글 계정이 정상적으로 로그인되어 있는지 확인하신 후 다시 시도해 주시기 바랍니다. 기타 의문이 있으실 경우 고객센터에 문의해 주세요. 오류 코드: {code}";

    private static final String GF_SDK_AGREEMENT_UPDATE_TITLE = "약관 업데이트 알림";

    private static final String GF_SDK_AGREEMENT_UPDATE_CONTENT = "약관 및 정책 내용이 업데이트되었습니다. 아래 약관을 주의 깊게 읽어 주시고 약관 동의 후 \"확인\"을 클릭해 주시기 바랍니다.";

    private static final String GF_SDK_AGREEMENT_WEB_VIEW_TITLE_GENERAL = "약관 및 정책";

    private static final String GF_SDK_LOGIN_LAST_TIME = "최근 로그인 기록:";

    private static final String GF_SDK_LAST = "최근 로그인";

    /**
     * Uses {time} for the grace-period length and {time2} for the completion moment, the same
     * token names as GF_SDK_DELETE_ACCOUNT_TITLE. The "\n\n" separates the explanation from the
     * closing question.
     */
    private static final String GF_SDK_ACCOUNT_RECOVER_NOTICE = "회원님의 게임 계정에 대한 탈퇴 요청으로 인해 해당 계정은 {time}간의 탈퇴 유예기간을 갖게 되며 {time2}에 탈퇴가 완료됩니다. 남은 기간 내 로그인하시면 회원 탈퇴 요청이 자동으로 취소됩니다. \n\n로그인하시겠습니까?";

    /**
     * Needs {reason} and {time}; here {time} is the moment the restriction ends, not a duration. A
     * single "\n" starts the second sentence on a new line.
     */
    private static final String GF_SDK_BAN_ACCOUNT_TIPS = "회원님의 통합 계정은 이용 제한된 상태입니다. 이용 제한 사유: {reason}, 이용 제한 해제 시간: {time}.\n이용 제한 기간에는 해당 통합 계정을 로그인할 수 없습니다. 기타 의문이 있으실 경우 고객센터에 문의해 주세요.";

    private static final String GF_SDK_TEXT_GUEST_TOKEN_CONTENT_TIPS = "해당 게스트 계정은 이미 삭제되었습니다. 계속 게스트 로그인 시도 시 새 게스트 계정을 생성합니다.";

    private static final String GF_SDK_TOAST_UNBIND_SUCCESS = "연동 해제 완료";

    private static final String GF_SDK_DELETE_ACCOUNT_CANCEL_CONTENT_LEFT = "";

    /**
     * This fragment occurs verbatim inside GF_SDK_DELETE_ACCOUNT_CANCEL_CONTENT below, and both
     * carry the {time} token. If both are filled with the same value, for example 30, the fragment
     * "최근 30일 이내에 비정상적인 활동" can still be found inside the full message. Changing either text
     * breaks that match.
     */
    private static final String GF_SDK_DELETE_ACCOUNT_CANCEL_CONTENT_RIGHT = "최근 {time}일 이내에 비정상적인 활동";

    private static final String GF_SDK_DELETE_ACCOUNT_CANCEL_CONTENT = "회원님의 계정이 최근 {time}일 이내에 비정상적인 활동(예: 이메일 연동 변경, 비밀번호 변경 등)이 감지되어 당분간 탈퇴 신청을 할 수 없습니다.";

    /**
     * {time} here is the date the request was made and {time1} is the date deletion takes effect.
     * These token names differ from the {time}/{time2} pair used by the other deletion notices.
     */
    private static final String GF_SDK_DELETE_ROLE_TIPS = "회원님께서는 {time}에 통합 계정 탈퇴를 신청하셨습니다. {time1}에 탈퇴됩니다. 탈퇴 유예기간 중에는 계정을 정상적으로 로그인할 수 없으며, 계속하여 로그인 하기를 선택하시면 회원 탈퇴 요청이 자동으로 취소됩니다. \n\n로그인하시겠습니까?";

    private static final String GF_SDK_CANCEL_ACCOUNT_NO_BTN = "취소";

    private static final String GF_SDK_DELETE_ACCOUNT_BTN_NO = "취소";

    private static final String GF_SDK_DELETE_ACCOUNT_BTN_OK = "탈퇴";

    /**
     * Relative last-login pieces. 초 is a bare seconds unit and 방금 means just now. The minute, hour
     * and day suffixes begin with a space, so a count of 3 before the hour suffix reads "3 시간 전"
     * (3 hours ago).
     */
    private static final String GF_SDK_LOGIN_FEW_S = "초";

    private static final String GF_SDK_LOGIN_FEW_SECOND = "방금";

    private static final String GF_SDK_LOGIN_FEW_MINUTE = " 분 전";

    private static final String GF_SDK_LOGIN_FEW_HOUR = " 시간 전";

    private static final String GF_SDK_LOGIN_FEW_DAY = " 일 전";

    /**
     * This text has its number, 7, written into it, so it takes no count. Changing the number of
     * days shown here means editing the text itself.
     */
    private static final String GF_SDK_LOGIN_FEW_LONG_DAY = "7일 이전";

    private static final String GF_SDK_TEXT_CLEAN_SESSION_TITLE = "디바이스 인증 지우기";

    /**
     * The confirmation ends with a question, so it suits a dialog with confirm and cancel choices.
     * GF_SDK_ADVANCED_DEVICE_TIPS is the single-device version of the same prompt.
     */
    private static final String GF_SDK_TEXT_CLEAN_SESSION_TIPS = "디바이스 전체 지우기 후, 해당 통합 계정은 다른 기기 및 현재 기기의 다른 앱에서 다시 로그인해야 합니다. 해당 앱은 영향을 받지 않습니다. 계속하시겠습니까?";

    private static final String GF_SDK_ADVANCED_DEVICE_TIPS = "디바이스의 인증을 목록에서 삭제하신 후, 해당 디바이스에서 다시 로그인하려면 새롭게 인증이 필요합니다. 계속하시겠습니까?";

    private static final String GF_SDK_TOAST_CLEAN_SESSION_SUCCESS = "디바이스 인증 지우기 완료";

    private static final String GF_SDK_WEB_NET_ERROR_LOADING = "로딩 중입니다. 잠시만 기다려 주세요.";

    private static final String GF_SDK_WEB_NET_ERROR_CONTENT = "네트워크 연결 오류, 다시 시도해 보세요.";

    private static final String GF_SDK_WEB_NET_ERROR_REFRESH = "재시도";

    private static final String GF_SDK_AUTO_LOGIN_FAIL = "";

    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_ASSOCIATED = "연동 계정 관리";

    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_ASSOCIATED_TITLE = "연동 계정 관리";

    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_TITLE = "계정 관리";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_TIPS = "회원님의 통합 계정을 안전하게 관리하세요. ";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_GUEST_TIPS = "게스트 ID를 분실하지 않도록 잘 보관하시기 바랍니다.";
    /**
     * Guest and account-number labels end with a colon and a space so the id can be appended
     * directly. GF_SDK_TOAST_COPY reports when that id has been copied.
     */
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_GUEST_UID = "게스트 ID: ";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_UID = "통합 계정 번호: ";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_BIND_EMAIL = "이메일 연동";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_BIND_EMAIL_TITLE = "이메일 연동";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_CHANGE = "변경";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_CHANGE_PASS = "비밀번호 변경";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_CHANGE_PASS_TITLE = "비밀번호 변경";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_RESET_PASS = "비밀번호 설정";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_SETTING = "설정";
    /**
     * Same word as GF_SDK_TEXT_ACCOUNT_MANAGEMENT_SETTING and GF_SDK_SETTING, but each has its own
     * getter, so they can be changed independently.
     */
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_SETTING_CHANGE = "설정";

    private static final String GF_SDK_TEXT_CHANGE_BIND_EMAIL_TITLE = "이메일 주소 변경";
    private static final String GF_SDK_TEXT_CHANGE_PASS_TIPS = "안전한 환경에서 비밀번호를 설정해 주세요.";

    private static final String GF_SDK_TEXT_CHANGE_BIND_TITLE = "이메일 주소 변경";

    /**
     * The state-result and pay-result templates each take one {code}. The two state-result
     * messages differ only in naming the error as a network code or a provider code.
     */
    private static final String GF_SDK_TOAST_STATE_RESULT_NET_ERROR = "서버에서 결제 데이터 불러오기 실패. 네트워크 오류 코드: {code}; 결제가 정상적으로 완료되면 상품이 지급되니 시스템 알림을 확인해 주시길 바랍니다.";
    private static final String GF_SDK_TOAST_STATE_RESULT_FAILED = "서버에서 결제 데이터 불러오기 실패. 제공자 오류 코드: {code}; 결제가 정상적으로 완료되면 상품이 지급되니 시스템 알림을 확인해 주시길 바랍니다.";
    /**
     * Five getters return this one constant: the async, confirming, plain, reject and removed
     * third-party failures. To word one of those cases differently, give it its own constant
     * instead of editing this one.
     */
    private static final String GF_SDK_TOAST_THIRD_PAY_FAILED = "결제 실패. 오류 코드: {code}; 결제가 정상적으로 완료되면 상품이 지급되니 시스템 알림을 확인해 주시길 바랍니다.";

    /**
     * Only describes the rule of 8 to 30 characters containing letters and digits; this class
     * enforces nothing. GF_SDK_DIGIT_PASSWORD_NEW repeats the same text, so if the rule changes,
     * both must change.
     */
    private static final String GF_SDK_DIGIT_PASSWORD = "비밀번호 (영문, 숫자 포함 8~30글자 이내)";

    private static final String GF_SDK_PRIVACY_POLICY = "개인정보 처리 방침";

    private static final String GF_SDK_PRIVACY_POLICY_TITLE = "개인정보 처리 방침";

    private static final String GF_SDK_USER_AGREEMENT_TITLE = "서비스 이용약관";

    private static final String GF_SDK_USER_AGREEMENT_TITLE_TOP = "서비스 이용약관";

    private static final String GF_SDK_TOAST_REGISTER_SUCCESS = "회원가입 완료";

    private static final String GF_SDK_DIGIT_PASSWORD_NEW = "비밀번호 (영문, 숫자 포함 8~30글자 이내)";

    private static final String GF_SDK_PASS_CONFIRMATION_FAILED = "비밀번호가 일치하지 않습니다.";

    private static final String GF_SDK_EMAIL_FAILED = "이메일 주소가 정확하지 않습니다.";

    private static final String GF_SDK_EMAIL_VERIFY_CODE = "인증코드를 입력해 주세요.";

    private static final String GF_SDK_FORGOT_PASSWORD = "비밀번호 찾기";

    private static final String GF_SDK_SEND_CODE = "발송";

    private static final String GF_SDK_TOAST_COPY = "ID 복사 완료";

    private static final String GF_SDK_SECOND_CONFIRMATION = "비밀번호를 재입력해 주세요.";

    private static final String GF_SDK_VERIFTY_CODE_WRONG = "인증코드가 정확하지 않습니다.";

    /**
     * Same text as GF_SDK_PASS_FAILED, returned by a different getter, so the format error and the
     * plain failure currently look alike to the user.
     */
    private static final String GF_SDK_PASSWORD_FORMAT_WRONG = "사용할 수 없는 비밀번호입니다.";

    private static final String GF_SDK_PASS_FAILED = "사용할 수 없는 비밀번호입니다.";

    private static final String GF_SDK_TOAST_CHANG_PASS_SUCCESS = "비밀번호 변경이 완료되었습니다.";

    private static final String GF_SDK_SETTING = "설정";

    private static final String GF_SDK_RE_SEND_CODE = "재발송";

    private static final String GF_SDK_ITEMS_TITLE = "약관 보기";

    private static final String GF_SDK_VALIDATE_TIPS = "계정 인증 페이지에서 계정 인증 후 정상적으로 로그인이 가능합니다.";

    private static final String GF_SDK_ITEMS_READ = "보기";

    /**
     * The "\n\n" splits the explanation from the closing question. That question asks the user to
     * bind an email or quick-login account.
     */
    private static final String GF_SDK_GUEST_PAY_TITLE = "현재 게스트 로그인 상태입니다. 계정을 안전하게 관리할 수 있도록 이메일 계정 또는 간편 로그인 계정을 연동하셔야만 결제가 가능합니다. \n\n이메일 또는 간편 로그인 계정을 연동하시겠습니까?";

    private static final String GF_SDK_TOAST_OPERATION_SUCCESS = "작업 성공";

    private static final String GF_SDK_TOAST_CONFIRM_PASS = "비밀번호를 재입력해 주세요.";

    private static final String GF_SDK_TOAST_AGREED_TERMS = "약관의 동의 옵션을 선택해 주세요.";

    private static final String GF_SDK_TOAST_VERIFY_CODE = "인증코드를 입력해 주세요.";

    private static final String GF_SDK_TOAST_TOKEN_ERROR = "로그인에 실패했습니다. 잠시 후 다시 시도해 주세요.";

    private static final String GF_SDK_TWITTER_OAUTH_TITLE = "Twitter 인증";

    private static final String GF_SDK_APPLE_OAUTH_TITLE = "Apple 인증";

    /**
     * Ends with a space so an error code can be appended directly, for example "권한 부여 실패, 오류 코드: "
     * followed by 12501.
     */
    private static final String GF_SDK_TOAST_OAUTH_FAILED = "권한 부여 실패, 오류 코드: ";

    private static final String GF_SDK_TOAST_OAUTH_CANCEL = "권한 취소";

    private static final String GF_SDK_GAME_MANAGER_TITLE = "게임 관리";

    private static final String GF_SDK_TOAST_PAY_CHECK_FAILED = "서버에서 결제 데이터 불러오기 시간 초과. 결제가 정상적으로 완료되면 상품이 지급되니 시스템 알림을 확인해 주시길 바랍니다.";

    private static final String GF_SDK_PAY_NOTICE_TEXT = "처리 중이니 잠시만 기다려 주세요.";

    private static final String GF_SDK_HAS_PAID = "이미 구매 내역이 있는 상품입니다. 중복 결제에 유의하세요.";

    private static final String GF_SDK_TOAST_PAY_CONFIRM_UNPAID = "해당 주문은 미결제 상태입니다. 결제가 정상적으로 완료되면 상품이 지급되니 시스템 알림을 확인해 주시길 바랍니다.";

    /**
     * Like the state-result pair above, these two templates differ only in whether {code} is
     * called a network or a provider error code.
     */
    private static final String GF_SDK_TOAST_PAY_RESULT_NET_ERROR = "결제 데이터 제출 실패. 네트워크 오류 코드: {code}; 결제가 정상적으로 완료되면 상품이 지급되니 시스템 알림을 확인해 주시길 바랍니다.";

    private static final String GF_SDK_TOAST_PAY_RESULT_FAILED = "결제 데이터 제출 실패. 제공자 오류 코드: {code}; 결제가 정상적으로 완료되면 상품이 지급되니 시스템 알림을 확인해 주시길 바랍니다.";

    private static final String GF_SDK_TOAST_INPUT_PASS_WORD = "비밀번호를 입력해 주세요.";

    private static final String GF_SDK_INTEGRITY_TOKEN_ERROR = "정품 인증 중 오류가 발생했습니다. 문제가 지속되면 고객센터에 문의해 주세요.";

    private static final String GF_SDK_INTEGRITY_TOKEN_GOOGLE_ERROR = "정품 인증 중 오류가 발생했습니다. Google Play 스토어의 로그인 상태, 게임 소유 상태, Google Play 스토어 및 관련 서비스가 최신 버전인지 확인해 주세요. 문제가 지속되면 고객센터에 문의해 주세요.";

    private static final String GF_SDK_INTEGRITY_TOKEN_GOOGLE_ERROR_TIPS_TWO = "게임 소유 상태";

    private static final String GF_SDK_INTEGRITY_TOKEN_GOOGLE_ERROR_TIPS = "Google Play 스토어의 로그인 상태";

    private static final String GF_SDK_INTEGRITY_TOKEN_GOOGLE_ERROR_TIPS_THREE = "Google Play 스토어 및 관련 서비스";

    @Override
    public String GfSdkTextNoBind() {
        // Unlike the other getters, this name lacks the get prefix. As an override it must keep
        // the interface's exact name, so it cannot be renamed here alone.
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
    public String getGfSDkToastConfirmPass() {
        return GF_SDK_TOAST_CONFIRM_PASS;
    }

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

    @Override
    public String getGfSdkAccountRecoverNotice() {
        return GF_SDK_ACCOUNT_RECOVER_NOTICE;
    }

    @Override
    public String getGfSdkAdvancedDeviceTips() {
        return GF_SDK_ADVANCED_DEVICE_TIPS;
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
    public String getGfSdkAppleOauthTitle() {
        return GF_SDK_APPLE_OAUTH_TITLE;
    }

    @Override
    public String getGfSdkAutoLoginFail() {
        return GF_SDK_AUTO_LOGIN_FAIL;
    }

    @Override
    public String getGfSdkBanAccountTips() {
        return GF_SDK_BAN_ACCOUNT_TIPS;
    }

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

    @Override
    public String getGfSdkCancelAccountPolicy() {
        return GF_SDK_CANCEL_ACCOUNT_POLICY;
    }

    @Override
    public String getGfSdkCancelAccountPolicyTips() {
        return GF_SDK_CANCEL_ACCOUNT_POLICY_TIPS;
    }

    @Override
    public String getGfSdkCancelAccountPolicyTitle() {
        return GF_SDK_CANCEL_ACCOUNT_POLICY_TITLE;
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
    public String getGfSdkDeleteAccountDialogContent() {
        return GF_SDK_DELETE_ACCOUNT_DIALOG_CONTENT;
    }

    @Override
    public String getGfSdkDeleteAccountDialogTitle() {
        return GF_SDK_DELETE_ACCOUNT_DIALOG_TITLE;
    }

    @Override
    public String getGfSdkDeleteAccountTips() {
        // Returns the day-unit constant GF_SDK_DELETE_ACCOUNT_TIPS_DAY.
        return GF_SDK_DELETE_ACCOUNT_TIPS_DAY;
    }

    @Override
    public String getGfSdkDeleteAccountTitle() {
        return GF_SDK_DELETE_ACCOUNT_TITLE;
    }

    @Override
    public String getGfSdkDeleteGameAccountProtocol() {
        return GF_SDK_DELETE_GAME_ACCOUNT_PROTOCOL;
    }

    @Override
    public String getGfSdkDeleteRoleTips() {
        return GF_SDK_DELETE_ROLE_TIPS;
    }

    @Override
    public String getGfSdkDigitPassword() {
        return GF_SDK_DIGIT_PASSWORD;
    }

    @Override
    public String getGfSdkDigitPasswordNew() {
        return GF_SDK_DIGIT_PASSWORD_NEW;
    }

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

    @Override
    public String getGfSdkEmailVerifyCode() {
        return GF_SDK_EMAIL_VERIFY_CODE;
    }

    @Override
    public String getGfSdkForgotPassword() {
        return GF_SDK_FORGOT_PASSWORD;
    }

    @Override
    public String getGfSdkGameManagerTitle() {
        return GF_SDK_GAME_MANAGER_TITLE;
    }

    @Override
    public String getGfSdkGoogleInitCode3Error() {
        // Returns the same constant as getGfSdkGoogleInitError, so both report identical text.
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

    @Override
    public String getGfSdkLastLogin() {
        // Returns GF_SDK_LOGIN_LAST_TIME, the label with a trailing colon. Compare getGfSdkLast,
        // which returns the shorter label without a colon.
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

    @Override
    public String getGfSdkLoginFewDay() {
        return GF_SDK_LOGIN_FEW_DAY;
    }

    @Override
    public String getGfSdkLoginFewHour() {
        return GF_SDK_LOGIN_FEW_HOUR;
    }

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

    @Override
    public String getGfSdkLoginFewSecond() {
        return GF_SDK_LOGIN_FEW_SECOND;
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
    public String getGfSdkNoDeviceTips() {
        return GF_SDK_NO_DEVICE_TIPS;
    }

    @Override
    public String getGfSdkOtherAccounts() {
        return GF_SDK_OTHER_ACCOUNT_LOGIN;
    }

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

    @Override
    public String getGfSdkTextAccountManagementSetting() {
        return GF_SDK_TEXT_ACCOUNT_MANAGEMENT_SETTING;
    }

    @Override
    public String getGfSdkTextAccountSettingChange() {
        return GF_SDK_TEXT_ACCOUNT_MANAGEMENT_SETTING_CHANGE;
    }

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

    @Override
    public String getGfSdkTextResendCodeCountdownRight() {
        return GF_SDK_TEXT_RESEND_CODE_COUNTDOWN_RIGHT;
    }

    @Override
    public String getGfSdkTextResendCodeReady() {
        return GF_SDK_TEXT_RESEND_CODE_READY;
    }

    @Override
    public String getGfSdkTextSetPassTitle() {
        // The set-password title comes from GF_SDK_TEXT_ACCOUNT_MANAGEMENT_RESET_PASS.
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

    @Override
    public String getGfSdkToastProductCheckFailed() {
        // Returns an inline literal with the same wording as GF_SDK_TOAST_THIRD_PAY_FAILED.
        // Because it is a separate literal, an edit to that constant does not reach this message.
        // {code} still needs filling.
        return "결제 실패. 오류 코드: {code}; 결제가 정상적으로 완료되면 상품이 지급되니 시스템 알림을 확인해 주시길 바랍니다.";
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
        // This and the next four getters return the same third-party failure template.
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

    @Override
    public String getGfSdkToastVerifyCodeError() {
        // Returns the prompt that asks for the verification code to be entered.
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

    @Override
    public String getGfSdkUserAgreementTitleTop() {
        // Returns an inline literal instead of a constant, so changing the user-agreement title
        // constants leaves this text as it is.
        return "서비스 이용약관";
    }

    @Override
    public String[] getGfSdkUserCenterItems() {
        // Hands out the shared array itself, so any change a caller makes to it is seen by every
        // later call.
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

    @Override
    public String getGfSdkWelcomeTitle() {
        // The caller must fill both {name} and {game}.
        return GF_SDK_WELCOME_TITLE;
    }

    @Override
    public String getGfSdkWelcomeTitleDefault() {
        // Only {name} needs filling.
        return GF_SDK_WELCOME_TITLE_DEFAULT;
    }
}
