/*
 * Supplies the English wording for the Language interface through parameterless getters that each
 * return a fixed string, so no call depends on another and calls can come in any order. The class
 * holds no instance state, and every instance gives identical results. Every getter returns a
 * literal written in its own body; only getGfSdkUserCenterItems reads a field, so editing a
 * private constant changes no getter's result except for that array. Many strings carry brace
 * tokens such as {code}, {time}, {time2}, {name} or {reason}, which come back unfilled. Some short
 * pieces begin or end with a space so that a number can be joined to them.
 */
package com.prinoria.sdk.base.local;

/**
 * Declares no constructor and no instance fields, so the implicit no-argument constructor creates
 * it. All of its text comes from literals and static finals fixed when the class loads.
 */
public class English implements Language {

    /**
     * Public, static, final and set from a literal, so Java treats it as a compile-time constant
     * and copies the value into any class that reads English.GF_SDK_NETWORK_ERROR. Changing it
     * means recompiling those readers. getGfSdkNetworkError returns its own copy of the same text.
     */
    public static final String GF_SDK_NETWORK_ERROR = "Network error";
    /**
     * Public compile-time constant holding the same text as getGfSdkPasswordFormatWrong,
     * getGfSdkPassFailed and GF_SDK_PASS_FAILED. Each holds its own copy, so an edit to one leaves
     * the others as they are.
     */
    public static final String GF_SDK_PASSWORD_FORMAT_WRONG = "Incorrect password format.";
    /**
     * Public compile-time constant that is inlined into reading classes. Its text matches what
     * getGfSdkVerifyCodeWrong returns from its own literal.
     */
    public static final String GF_SDK_VERIFTY_CODE_WRONG = "Incorrect verification code format.";
    private static final String GF_SDK_PASS_FAILED = "Incorrect password format.";
    /**
     * Has only a {name} token, where GF_SDK_WELCOME_TITLE has both {name} and {game}. Filling
     * {name} with Hero gives "Player Hero, welcome to the game". getGfSdkWelcomeTitleDefault
     * returns the same text.
     */
    private static final String GF_SDK_WELCOME_TITLE_DEFAULT = "Player {name}, welcome to the game";
    private static final String GF_SDK_USER_AGREEMENT_TITLE = "Terms of Service";
    private static final String GF_SDK_PRIVACY_POLICY = "Privacy Policy";
    /**
     * Loading, refresh and content texts form one group of web-page messages;
     * getGfSdkWebNetErrorLoading, getGfSdkWebNetErrorRefresh and getGfSdkWebNetErrorContent return
     * matching literals.
     */
    private static final String GF_SDK_WEB_NET_ERROR_LOADING = "Loading, please wait.";
    private static final String GF_SDK_WEB_NET_ERROR_REFRESH = "Refresh";
    private static final String GF_SDK_WEB_NET_ERROR_CONTENT = "Unstable Internet connection. Please refresh. ";
    private static final String GF_SDK_AUTO_LOGIN_FAIL = "";
    private static final String GF_SDK_NET_SERVER_API_ERROR_NOTICE = "Network service error. Please try again later. Network ";
    /**
     * This field and GF_SDK_NET_SERVER_ERROR_NOTICE differ only in their opening words and share a
     * single {code} token. Filling it with 404 puts "Network error code: 404" near the end of the
     * sentence.
     */
    private static final String GF_SDK_NET_ERROR_NOTICE = "Network error. Please check your current network environment. Network error code: {code}。";
    private static final String GF_SDK_NET_SERVER_ERROR_NOTICE = "Network service error. Please check your current network environment. Network error code: {code}。";
    private static final String GF_SDK_BTN_LOGIN = "Login";
    private static final String GF_SDK_BTN_REGISTER = "Register";
    /**
     * The START and END texts appear word for word, in that order, inside GF_SDK_TEXT_AGREEMENT
     * and inside GF_SDK_LOGIN_AGREEMENT_TEXT_AGREE_AGREEMENT. Any search for these pieces in those
     * sentences stops matching if one side is reworded without the other.
     */
    private static final String GF_SDK_TEXT_AGREEMENT_START = "Terms of Service";
    private static final String GF_SDK_TEXT_AGREEMENT_END = "Privacy Policy";
    private static final String GF_SDK_TEXT_AGREEMENT = "Agree to the Terms of Service and Privacy Policy";
    private static final String GF_SDK_OTHER_ACCOUNT_LOGIN = "Use another email account";
    private static final String GF_SDK_EMAIL = "Enter email";
    /**
     * Same sentence as GF_SDK_DIGIT_PASSWORD_NEW. The 8 and 30 are part of the wording only;
     * nothing in this class checks a password's length.
     */
    private static final String GF_SDK_DIGIT_PASSWORD = "Passwords must be 8-30 characters long and include both letters and numbers.";
    private static final String GF_SDK_SEND_CODE = "Send";
    private static final String GF_SDK_RE_SEND_CODE = "Resend";
    private static final String GF_SDK_SETTING = "Manage";
    private static final String GF_SDK_BTN_QUIT = "No";
    private static final String GF_SDK_BTN_CANCEL_LOGIN = "Cancel login";
    private static final String GF_SDK_BTN_CONTINUE_LOGGING = "Continue login";
    private static final String GF_SDK_BTN_CLEAR = "Clear";
    private static final String GF_SDK_BTN_ABORT_LOGIN = "Cancel";
    private static final String GF_SDK_LAST = "Recent";

    /**
     * The left piece ends with a space and the right piece starts with one, so joining left, a
     * count and right reads cleanly. With a count of 60 the result is "Verification code can be
     * resent after 60 s". READY is the whole label used when no count is shown.
     */
    private static final String GF_SDK_TEXT_RESEND_CODE_COUNTDOWN_LEFT = "Verification code can be resent after ";
    private static final String GF_SDK_TEXT_RESEND_CODE_COUNTDOWN_RIGHT = " s";
    private static final String GF_SDK_TEXT_RESEND_CODE_READY = "Get verification code";

    private static final String GF_SDK_BTN_NO = "Cancel";
    private static final String GF_SDK_TEXT_PROTOCOL_PROMPT_TITLE = "TERMS AND POLICIES";
    /**
     * Tells the user to click [OK], which matches GF_SDK_BTN_OK. If that button text changes, this
     * sentence needs the same change to name the button the user sees.
     */
    private static final String GF_SDK_TEXT_PROTOCOL_PROMPT_CONTENT = "Please read the following terms and policies carefully, then check the box to agree and click [OK].";
    private static final String GF_SDK_TEXT_SYSTEM_PROMPT_TITLE = "SYSTEM NOTIFICATION";
    /**
     * Quotes the TERMS AND POLICIES screen name, which matches GF_SDK_TEXT_PROTOCOL_PROMPT_TITLE.
     * Both should be reworded together.
     */
    private static final String GF_SDK_TEXT_SYSTEM_PROMPT_CONTENT = "Apologies. You must read and agree to the Terms of Service and Privacy Policy to access the game. Return to the TERMS AND POLICIES screen to read them again?";
    private static final String GF_SDK_BTN_OK = "OK";
    private static final String GF_SDK_BTN_REREAD = "Read again";
    /**
     * Public compile-time constant with two tokens. Filling {name} with Hero and {game} with Quest
     * gives "User Hero, welcome to Quest". getGfSdkWelcomeTitle returns the same literal.
     */
    public static final String GF_SDK_WELCOME_TITLE = "User {name}, welcome to {game}";
    private static final String GF_SDK_SECOND_CONFIRMATION = "Please re-enter your password";
    /**
     * Four labels in a fixed order, from index 0 "Manage Account" to index 3 "Manage Game".
     * getGfSdkUserCenterItems hands out this very array, so any code that relies on position reads
     * these indexes. Reordering the entries changes which label sits at each index.
     */
    private static final String[] GF_SDK_TEXT_USER_CENTER_ITEMS = {
            "Manage Account",
            "Clear Device Session",
            "Terms and Policies",
            "Manage Game"
    };

    /**
     * Holds the same sentence as GF_SDK_DIGIT_PASSWORD; each is a separate literal, and so are the
     * matching getters.
     */
    private static final String GF_SDK_DIGIT_PASSWORD_NEW = "Passwords must be 8-30 characters long and include both letters and numbers.";
    private static final String GF_SDK_EMAIL_FAILED = "Incorrect email format.";
    private static final String GF_SDK_PASS_CONFIRMATION_FAILED = "The two passwords don't match.";
    private static final String GF_SDK_EMAIL_VERIFY_CODE = "Enter verification code";
    private static final String GF_SDK_FORGOT_PASSWORD = "FORGOT PASSWORD";
    /**
     * The all-caps titles here and below are heading forms. Their sentence-case counterparts, such
     * as GF_SDK_USER_AGREEMENT_TITLE, are separate strings.
     */
    private static final String GF_SDK_USER_AGREEMENT_TITLE_TOP = "TERMS OF SERVICE";
    private static final String GF_SDK_PRIVACY_POLICY_TITLE = "PRIVACY POLICY";
    private static final String GF_SDK_ITEMS_TITLE = "TERMS AND POLICIES";
    /**
     * The toast texts for a missing password, verification code and confirmation are held apart
     * from the field hints such as GF_SDK_EDIT_PASS_HINT. Only the toast form ends with a full
     * stop.
     */
    private static final String GF_SDK_TOAST_INPUT_PASS_WORD = "Enter password.";
    private static final String GF_SDK_TOAST_VERIFY_CODE = "Enter verification code";
    private static final String GF_SDK_TOAST_CONFIRM_PASS = "Please re-enter your password";

    private static final String GF_SDK_EDIT_PASS_HINT = "Enter password";
    private static final String GF_SDK_EDIT_EMAIL_HINT = "Enter email address";
    private static final String GF_SDK_TOAST_OPERATION_SUCCESS = "Operation success.";
    /**
     * Says an ID was copied. GF_SDK_TEXT_ACCOUNT_MANAGEMENT_UID and its guest counterpart label
     * the IDs this refers to.
     */
    private static final String GF_SDK_TOAST_COPY = "ID copied.";
    private static final String GF_SDK_ITEMS_READ = "Read";
    private static final String GF_SDK_TEXT_FORGET_PASS = "Forgot password?";
    private static final String GF_SDK_TOAST_AGREED_TERMS = "Please check the box to agree to the relevant terms and policies.";
    /**
     * The day, hour, minute and second suffixes start with a space so that they follow a count.
     * For example, 3 joined with " day(s) ago" gives "3 day(s) ago". LONG_DAY and SECOND are
     * complete phrases with no leading space and take no count.
     */
    private static final String GF_SDK_LOGIN_FEW_DAY = " day(s) ago";
    private static final String GF_SDK_LOGIN_FEW_HOUR = " hour(s) ago";
    private static final String GF_SDK_LOGIN_FEW_MINUTE = " minute(s) ago";
    private static final String GF_SDK_LOGIN_FEW_S = " s";
    /**
     * The 7 is fixed text, not a parameter. Any cut-off that picks this phrase instead of the day
     * suffix has to agree with it.
     */
    private static final String GF_SDK_LOGIN_FEW_LONG_DAY = "> 7 days ago";
    private static final String GF_SDK_LOGIN_FEW_SECOND = "just now";

    private static final String GF_SDK_PAY_TITLE = "PAYMENT";
    private static final String GF_SDK_HAS_PAID = "Item already purchased. No need to buy again.";
    /**
     * Filling {time} with 5 gives "Return to game (5s)". GF_SDK_PAY_RETURN_BTN_TXT is the same
     * label without the countdown.
     */
    private static final String GF_SDK_PAY_RETURN_BTN = "Return to game ({time}s)";
    private static final String GF_SDK_PAY_RETURN_BTN_TXT = "Return to game";
    private static final String GF_SDK_PAY_NOTICE_TEXT = "Confirming order. Please wait.";
    private static final String GF_SDK_PAY_RESULT_NOTICE = "Your order is being confirmed. Return to the game? If your payment is completed, this will not affect subsequent order delivery. Please remember to check your account.";
    /**
     * Carries {reason} and {time} tokens and an embedded newline, so the filled message shows on
     * two lines. The first line names the reason and end time; the second tells the user that
     * login is blocked.
     */
    private static final String GF_SDK_BAN_ACCOUNT_TIPS = "Your account is currently suspended. Suspension reason: {reason}. Suspension end time: {time}\nYou will not be able to log in during this time. Please contact the customer support if you have any questions.";
    private static final String GF_SDK_VALIDATE_TIPS = "This action will re-direct you to your logged-in third party account for authorization.";
    private static final String GF_SDK_NO_DEVICE_TIPS = "Your account has not been authorized to login on other devices.";
    private static final String GF_SDK_ADVANCED_DEVICE_TIPS = "After removing authorization for this device, re-login requires security verification. Continue?";
    private static final String GF_SDK_TOAST_UNBIND_SUCCESS = "Unlink success.";
    private static final String GF_SDK_TEXT_NO_THIRD_USER = "None";
    private static final String GF_SDK_TOAST_BIND_SUCCESS = "Link success.";
    private static final String GF_SDK_TOAST_OAUTH_CANCEL = "Cancel authorization.";
    private static final String GF_SDK_TOAST_OAUTH_FAILED = "authorization failed. Error code: ";

    /**
     * Has a single {code} token, placed before the closing full stop.
     */
    private static final String GF_SDK_TOAST_GOOGLE_NOT_INSTALL = "Payment system error. Please open Google Play Store, check Google account login, and retry. For assistance, contact customer support. Error code: {code}.";

    private static final String GF_SDK_TOAST_TOKEN_ERROR = "Login status expired. Please log in again.";

    /**
     * The three TIPS fragments below each occur word for word inside
     * GF_SDK_INTEGRITY_TOKEN_GOOGLE_ERROR, in the order tips, two, three. Rewording the full
     * sentence without them breaks that match.
     */
    private static final String GF_SDK_INTEGRITY_TOKEN_ERROR = "Anti-piracy verification error occurred. Please contact the customer support if you have any questions.";
    private static final String GF_SDK_INTEGRITY_TOKEN_GOOGLE_ERROR = "Anti-piracy verification error occurred. Please check your login status on Google Play Store, confirm your ownership of this game, and ensure that the Google Play Store and all required services have been properly updated. Please contact the customer support if you have any issues.";
    private static final String GF_SDK_INTEGRITY_TOKEN_GOOGLE_ERROR_TIPS = "login status on Google Play Store";
    private static final String GF_SDK_INTEGRITY_TOKEN_GOOGLE_ERROR_TIPS_TWO = "ownership of this game";
    private static final String GF_SDK_INTEGRITY_TOKEN_GOOGLE_ERROR_TIPS_THREE = "the Google Play Store and all required services have been properly updated";

    /**
     * getGfSdkGoogleInitError and getGfSdkGoogleInitCode3Error both return this text, each from
     * its own literal.
     */
    private static final String GF_SDK_GOOGLE_INIT_ERROR = "Payment system call failed, error code: {code}. Please contact customer service if you have any questions.";

    private static final String GF_SDK_TEXT_DEVICE_MANAGER = "Manage Device";
    private static final String GF_SDK_TEXT_DEVICE_LIST = "Devices:";
    private static final String GF_SDK_TEXT_CLEAN = "Remove";
    /**
     * Quotes the label Clear All, which is the text of GF_SDK_TEXT_CLEAN_ALL. Keeping the two the
     * same lets the message name the button the user sees.
     */
    private static final String GF_SDK_TEXT_CLEAN_SESSION_TIPS = "After Clear All, you need to re-login on apps and devices other than the current one. Continue?";
    private static final String GF_SDK_TEXT_UPGRADE_TIPS = "For better device management and account security, please link your email.";
    private static final String GF_SDK_TEXT_CLEAN_ALL = "Clear All";
    private static final String GF_SDK_TEXT_CLEAN_SESSION_TITLE = "Clean Session";
    private static final String GF_SDK_TOAST_CLEAN_SESSION_SUCCESS = "Device session cleared.";
    private static final String GF_SDK_TOAST_DEVICE_CLEAN_SUCCESS = "Authorization for the current device removed.";
    private static final String GF_SDK_AGREEMENT_WEB_VIEW_TITLE_GENERAL = "TERMS AND POLICIES";
    private static final String GF_SDK_TEXT_USER_CENTER_TITLE = "ACCOUNT CENTER";
    private static final String GF_SDK_GAME_MANAGER_TITLE = "Manage Game";

    /**
     * Has one {time} token, placed before the word freeze. Filling it with a count plus
     * GF_SDK_CANCEL_ACCOUNT_TIPS_DAY, for example 15 and "-day", would give "a 15-day freeze". The
     * string also ends with two spaces and two newlines before the closing question.
     */
    private static final String GF_SDK_CANCEL_ACCOUNT_TIPS = "You are being directed to the account cancellation request submission screen. Once the request is submitted, your game account will be placed under a {time} freeze. You can terminate this request during this time. If cancellation is complete, game data of the canceled account can NO LONGER be restored.  \n\nContinue your request for account cancellation?";
    private static final String GF_SDK_CANCEL_ACCOUNT_TIPS_DAY = "-day";

    private static final String GF_SDK_CANCEL_ACCOUNT_POLICY = "Game Account Cancellation Agreement";
    /**
     * Its {code} token sits where a document name fits. Filling it with
     * GF_SDK_CANCEL_ACCOUNT_POLICY would give "Please carefully read and agree to the Game Account
     * Cancellation Agreement before proceeding."
     */
    private static final String GF_SDK_CANCEL_ACCOUNT_POLICY_TIPS = "Please carefully read and agree to the {code} before proceeding.";
    private static final String GF_SDK_CANCEL_ACCOUNT_POLICY_TITLE = "Game Account Cancellation Agreement";
    private static final String GF_SDK_CANCEL_ACCOUNT_TITLE = "Cancel Game Account";
    private static final String GF_SDK_TWITTER_OAUTH_TITLE = "Sign in with Twitter";
    private static final String GF_SDK_APPLE_OAUTH_TITLE = "Sign in with Apple";
    private static final String GF_SDK_TOAST_PAY_CONFIRM_UNPAID = "Current order is unpaid. If your payment is completed, subsequent order delivery will not be affected.";
    private static final String GF_SDK_TOAST_PAY_CHECK_FAILED = "Server-side payment data acquisition timed out. If your payment is completed, subsequent order delivery will not be affected.";

    /**
     * GF_SDK_TOAST_STATE_RESULT_FAILED and GF_SDK_TOAST_STATE_RESULT_NET_ERROR hold the same text,
     * each with one {code} token.
     */
    private static final String GF_SDK_TOAST_STATE_RESULT_FAILED = "Failed to obtain payment data from the server. Network error code: {code}. If your payment is completed, subsequent order delivery will not be affected.";
    private static final String GF_SDK_TOAST_STATE_RESULT_NET_ERROR = "Failed to obtain payment data from the server. Network error code: {code}. If your payment is completed, subsequent order delivery will not be affected.";
    private static final String GF_SDK_TEXT_CHANGE_PASS_TIPS = "Please make sure that you are in a safe environment.";
    private static final String GF_SDK_TOAST_CHANG_PASS_SUCCESS = "Password successfully changed.";
    private static final String GF_SDK_TEXT_BIND = "Link";
    private static final String GF_SDK_TEXT_UNBIND = "Unlink";
    /**
     * Has two tokens: {time} for the length of the freeze and {time2} for when cancellation takes
     * effect. GF_SDK_DELETE_ACCOUNT_TIPS_DAY supplies a "-day" piece matching the one used for
     * GF_SDK_CANCEL_ACCOUNT_TIPS.
     */
    private static final String GF_SDK_DELETE_ACCOUNT_TITLE = "Your game account cancellation request has been successfully submitted! The account has been placed under a {time}  freeze and will be canceled at {time2}. Logging into the account during this time will terminate the request. You can also withdraw the cancellation request at the GAME ACCOUNT CANCELLATION screen.";
    /**
     * Both this tip and GF_SDK_GUEST_PAY_TITLE tell the user to click [OK], matching
     * GF_SDK_BTN_OK. GF_SDK_GUEST_PAY_TITLE also uses a blank line to set that instruction apart.
     */
    private static final String GF_SDK_TEXT_ASSOCIATED_TIPS = "Link your email to manage other linked accounts. Click [OK] to start linking your email.";
    private static final String GF_SDK_GUEST_PAY_TITLE = "You are currently logged in with a guest account. To ensure the account and payment security, please link your email or third party account before making purchases.\n\nClick [OK] to start linking your account.";
    private static final String GF_SDK_CANCEL_ACCOUNT_NO_BTN = "Undo";
    private static final String GF_SDK_DELETE_ACCOUNT_TIPS_DAY = "-day";
    private static final String GF_SDK_DELETE_ACCOUNT_DIALOG_TITLE = "SYSTEM NOTIFICATION";
    private static final String GF_SDK_DELETE_ACCOUNT_DIALOG_CONTENT = "Clear login history of this account?";
    private static final String GF_SDK_DELETE_ACCOUNT_BTN_NO = "Undo";
    private static final String GF_SDK_DELETE_ACCOUNT_BTN_OK = "Confirm";

    /**
     * Uses {time} and {time1}, while the other two-date messages use {time} and {time2}. Any code
     * filling this string must use the token names written here.
     */
    private static final String GF_SDK_DELETE_ROLE_TIPS = "You have submitted an account cancellation request at {time}. The account will be canceled at {time1}, before which no login is allowed. Logging into the game during this time will terminate the request.\n\nContinue to login?";

    /**
     * Uses {time} and {time2} in the same roles as GF_SDK_DELETE_ACCOUNT_TITLE. It ends with a
     * blank line and a question.
     */
    private static final String GF_SDK_ACCOUNT_RECOVER_NOTICE = "Since you have submitted a game account cancellation request, the account has been placed under a {time} freeze and will be canceled at {time2}. Logging in to the game during this time will terminate the request. \n\nLogin and terminate account cancellation?";

    /**
     * The LEFT and RIGHT fragments each occur word for word inside this sentence, and RIGHT still
     * carries the unfilled {time} token. If {time} in the full sentence is replaced first, the
     * RIGHT fragment no longer matches unless it gets the same replacement.
     */
    private static final String GF_SDK_DELETE_ACCOUNT_CANCEL_CONTENT = "We've detected unusual activity on your account in the past {time} days (such activities may include email changes or password resets). Account cancellation is temporarily unavailable.";
    private static final String GF_SDK_DELETE_ACCOUNT_CANCEL_CONTENT_LEFT = "unusual activity";
    private static final String GF_SDK_DELETE_ACCOUNT_CANCEL_CONTENT_RIGHT = "the past {time} days";
    /**
     * Five numbered paragraphs separated by blank lines. Adding or removing a paragraph means
     * renumbering the rest by hand, since the numbers are plain text.
     */
    private static final String GF_SDK_DELETE_GAME_ACCOUNT_PROTOCOL = "You agree and understand that deletion of your Game Account will (or may) may result in the following:\n\n1. You will not be able to log into the Game Account, and any data related to or within the Game Account will not be recoverable or retrievable. After deletion, if you log into the Game again via a license of the same Account, Game progress will be restarted;\n\n2. Unless otherwise required by law, your personal data related to the Game Account, including but not limited to your email address, password and other personal information related to the Game Account, will be deleted or anonymized;\n\n3. Except as otherwise provided by law, your history and usage records of products and services within the Game Account, including but not limited to avatars, nicknames, signatures, top-up and consumption records, Game levels, experience values, reputation values, titles, friend relationships, combat records, comment logs, chat records, browsing records, search records, likes/favorites, etc. related to the Game Account, will be deleted or anonymized;\n\n4. Unless otherwise provided by law, your rights and interests obtained under the Game Account including but not limited to characters, skins, virtual currency, props, materials, coupons, vouchers, unexpired monthly cards/memberships, cumulative recharge rights, etc., will be deleted or anonymized.\n\n5. Other consequences that may damage your rights and interests or result in loss.";
    private static final String GF_SDK_LOGIN_LAST_TIME = "Last login:";
    private static final String GF_SDK_AGREEMENT_UPDATE_TITLE = "AGREEMENTS UPDATED";
    private static final String GF_SDK_AGREEMENT_UPDATE_CONTENT = "The Terms of Service and/or Privacy Policy have been updated. Please read them carefully, then check the box to agree and click [OK].";

    private static final String GF_SDK_TEXT_CHANGE_BIND_TITLE = "Change email";
    private static final String GF_SDK_TEXT_REGISTRATION = "Register";
    private static final String GF_SDK_TEXT_REGISTRATION_TITLE = "REGISTER";
    private static final String GF_SDK_TEXT_LAST_LOGIN_TIME = "Last login:";
    private static final String GF_SDK_TEXT_CHANGE_BIND_EMAIL_TITLE = "CHANGE EMAIL";
    private static final String GF_SDK_TEXT_EMAIL_TIP = "To ensure account security, please verify your email address.";
    private static final String GF_SDK_VERIFY_EMAIL_TITLE = "EMAIL VERIFICATION";
    /**
     * Six getters return this same text, from getGfSdkToastProductCheckFailed to
     * getGfSdkToastThirdResultRemovedFailed, each from its own literal.
     */
    private static final String GF_SDK_TOAST_THIRD_PAY_FAILED = "Failed to acquire payment status. Error code: {code}. If your payment is completed, subsequent order delivery will not be affected.";
    private static final String GF_SDK_TEXT_NOT_BIND = "Not linked";
    /**
     * GF_SDK_TOAST_PAY_RESULT_FAILED and GF_SDK_TOAST_PAY_RESULT_NET_ERROR share identical
     * wording, with one {code} token each.
     */
    private static final String GF_SDK_TOAST_PAY_RESULT_FAILED = "Failed to submit payment data. Network error code: {code}. If your payment is completed, subsequent order delivery will not be affected.";
    private static final String GF_SDK_TOAST_PAY_RESULT_NET_ERROR = "Failed to submit payment data. Network error code: {code}. If your payment is completed, subsequent order delivery will not be affected.";
    private static final String GF_SDK_TOAST_REGISTER_SUCCESS = "Registration successful.";

    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_TITLE = "MANAGE ACCOUNT";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_TIPS = "Please retain a copy of your Account ID";
    /**
     * Both ID labels end with a colon and a space, so an ID can be appended directly. Joining
     * "Account ID: " with 1001 gives "Account ID: 1001".
     */
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_UID = "Account ID: ";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_GUEST_TIPS = "Please retain a copy of your guest ID";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_GUEST_UID = "Guest ID: ";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_RESET_PASS = "PASSWORD SETUP";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_ASSOCIATED = "Linked Accounts";

    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_BIND_EMAIL = "Link email";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_ASSOCIATED_TITLE = "LINKED ACCOUNTS";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_BIND_EMAIL_TITLE = "LINK EMAIL";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_CHANGE = "Change";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_SETTING_CHANGE = "Change";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_CHANGE_PASS = "Change password";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_CHANGE_PASS_TITLE = "CHANGE PASSWORD";
    private static final String GF_SDK_TEXT_ACCOUNT_MANAGEMENT_SETTING = "Manage";

    private static final String GF_SDK_LOGIN_AGREEMENT_TITLE = "RENRITIA TERMS AND POLICIES";
    /**
     * Refers to the button as [Agree], which matches GF_SDK_LOGIN_AGREEMENT_BUTTON_OK.
     * GF_SDK_LOGIN_AGREEMENT_UPDATE_AGREE_TIP uses the same bracketed name, so all three change
     * together.
     */
    private static final String GF_SDK_LOGIN_AGREEMENT_TEXT_AGREE_TIP = "Please read the following terms and policies carefully, then check the box and click [Agree].";
    private static final String GF_SDK_LOGIN_AGREEMENT_TEXT_AGREE_AGREEMENT = "I have read and agreed to the Terms of Service and Privacy Policy.";
    private static final String GF_SDK_LOGIN_AGREEMENT_BUTTON_CANCEL = "Cancel";
    private static final String GF_SDK_LOGIN_AGREEMENT_BUTTON_OK = "Agree";
    private static final String GF_SDK_LOGIN_AGREEMENT_UPDATE_TITLE = "AGREEMENTS UPDATED";
    private static final String GF_SDK_LOGIN_AGREEMENT_UPDATE_AGREE_TIP = "RENRITIA agreement details have been updated. Please read them carefully, then check the box and click [Agree].";
    /**
     * Ends with a colon and a space and has no token, so a code can only be appended. For example,
     * adding 500 gives "Error code: 500".
     */
    private static final String GF_SDK_TEXT_HTTP_ERROR_CODE = "Error code: ";

    /**
     * Tells the user to click [OK], the label returned by getGfSdkBtnOk.
     */
    private static final String GF_SDK_TEXT_GUEST_TOKEN_CONTENT_TIPS = "Current guest account has been deleted. Click [OK] to generate a new guest account.";

    /**
     * Returns the same text as GF_SDK_TEXT_NOT_BIND from a separate literal.
     */
    @Override
    public String GfSdkTextNoBind() {
        return "Not linked";
    }

    /**
     * Returns the same sentence as getGfSdkToastConfirmPass. Each method has its own literal, so
     * one can be reworded without touching the other.
     */
    @Override
    public String getGFSdkSecondConfirmation() {
        return "Please re-enter your password";
    }

    /**
     * Returns a prefix ending in a space with no {code} token. A caller that wants a code shown
     * has to append it, for example producing "Error code: 500".
     */
    @Override
    public String getGFSdkTextHttpErrorCode() {
        return "Error code: ";
    }

    @Override
    public String getGfSDkToastConfirmPass() {
        return "Please re-enter your password";
    }

    /**
     * The guest tips and UID label parallel the account ones below. The UID labels end in ": " for
     * a directly appended ID.
     */
    @Override
    public String getGfSdkAccountManagementGuestTips() {
        return "Please retain a copy of your guest ID";
    }

    @Override
    public String getGfSdkAccountManagementGuestUid() {
        return "Guest ID: ";
    }

    @Override
    public String getGfSdkAccountManagementTips() {
        return "Please retain a copy of your Account ID";
    }

    @Override
    public String getGfSdkAccountManagementTitle() {
        return "MANAGE ACCOUNT";
    }

    /**
     * Appending an ID of 1001 to this label gives "Account ID: 1001". The guest form behaves the
     * same way with "Guest ID: ".
     */
    @Override
    public String getGfSdkAccountManagementUid() {
        return "Account ID: ";
    }

    /**
     * Two tokens: {time} for the freeze length and {time2} for the cancellation moment. A blank
     * line separates the closing question from the explanation.
     */
    @Override
    public String getGfSdkAccountRecoverNotice() {
        return "Since you have submitted a game account cancellation request, the account has been placed under a {time} freeze and will be canceled at {time2}. Logging in to the game during this time will terminate the request. \n\nLogin and terminate account cancellation?";
    }

    @Override
    public String getGfSdkAdvancedDeviceTips() {
        return "After removing authorization for this device, re-login requires security verification. Continue?";
    }

    /**
     * Names the [OK] button, the text of getGfSdkBtnOk, so rewording that label calls for the same
     * change here.
     */
    @Override
    public String getGfSdkAgreementUpdateContent() {
        return "The Terms of Service and/or Privacy Policy have been updated. Please read them carefully, then check the box to agree and click [OK].";
    }

    @Override
    public String getGfSdkAgreementUpdateTitle() {
        return "AGREEMENTS UPDATED";
    }

    @Override
    public String getGfSdkAgreementWebViewTitleGeneral() {
        return "TERMS AND POLICIES";
    }

    @Override
    public String getGfSdkAppleOauthTitle() {
        return "Sign in with Apple";
    }

    @Override
    public String getGfSdkAutoLoginFail() {
        return "";
    }

    /**
     * Returns text with {reason} and {time} tokens and a newline. The part after the newline
     * carries no token.
     */
    @Override
    public String getGfSdkBanAccountTips() {
        return "Your account is currently suspended. Suspension reason: {reason}. Suspension end time: {time}\nYou will not be able to log in during this time. Please contact the customer support if you have any questions.";
    }

    /**
     * Three getters return the single word Cancel: this one, getGfSdkBtnNo and
     * getGfSdkLoginAgreementButtonCancel. getGfSdkBtnCancelLogin returns the longer "Cancel
     * login".
     */
    @Override
    public String getGfSdkBtnAbortLogin() {
        return "Cancel";
    }

    @Override
    public String getGfSdkBtnCancelLogin() {
        return "Cancel login";
    }

    @Override
    public String getGfSdkBtnClear() {
        return "Clear";
    }

    @Override
    public String getGfSdkBtnContinueLogin() {
        return "Continue login";
    }

    @Override
    public String getGfSdkBtnLogin() {
        return "Login";
    }

    @Override
    public String getGfSdkBtnNo() {
        return "Cancel";
    }

    @Override
    public String getGfSdkBtnOk() {
        return "OK";
    }

    @Override
    public String getGfSdkBtnQuit() {
        return "No";
    }

    @Override
    public String getGfSdkBtnRegister() {
        return "Register";
    }

    @Override
    public String getGfSdkBtnReread() {
        return "Read again";
    }

    /**
     * Returns Undo, the same word as getGfSdkDeleteAccountBtnNo, each from its own literal.
     */
    @Override
    public String getGfSdkCancelAccountNoBtn() {
        return "Undo";
    }

    /**
     * Returns the same name as getGfSdkCancelAccountPolicyTitle. It also fits the {code} slot of
     * getGfSdkCancelAccountPolicyTips.
     */
    @Override
    public String getGfSdkCancelAccountPolicy() {
        return "Game Account Cancellation Agreement";
    }

    /**
     * Returns text with a {code} token. Filling it with the result of getGfSdkCancelAccountPolicy
     * would give "Please carefully read and agree to the Game Account Cancellation Agreement
     * before proceeding."
     */
    @Override
    public String getGfSdkCancelAccountPolicyTips() {
        return "Please carefully read and agree to the {code} before proceeding.";
    }

    @Override
    public String getGfSdkCancelAccountPolicyTitle() {
        return "Game Account Cancellation Agreement";
    }

    /**
     * Returns text with one {time} token before the word freeze. With 15 joined to the "-day"
     * piece from getGfSdkCancelAccountTipsDay, the phrase would read "a 15-day freeze".
     */
    @Override
    public String getGfSdkCancelAccountTips() {
        return "You are being directed to the account cancellation request submission screen. Once the request is submitted, your game account will be placed under a {time} freeze. You can terminate this request during this time. If cancellation is complete, game data of the canceled account can NO LONGER be restored.  \n\nContinue your request for account cancellation?";
    }

    /**
     * Returns only the "-day" suffix with no number. getGfSdkDeleteAccountTips returns the same
     * piece.
     */
    @Override
    public String getGfSdkCancelAccountTipsDay() {
        return "-day";
    }

    @Override
    public String getGfSdkCancelAccountTitle() {
        return "Cancel Game Account";
    }

    /**
     * Quotes "Clear All", the text getGfSdkTextCleanAll returns. Both need to change together.
     */
    @Override
    public String getGfSdkCleanSessionTips() {
        return "After Clear All, you need to re-login on apps and devices other than the current one. Continue?";
    }

    @Override
    public String getGfSdkCleanSessionTitle() {
        return "Clean Session";
    }

    @Override
    public String getGfSdkDeleteAccountBtnNo() {
        return "Undo";
    }

    @Override
    public String getGfSdkDeleteAccountBtnOk() {
        return "Confirm";
    }

    /**
     * Returns the full sentence; the Left and Right getters return spans of it word for word. The
     * Right span still holds {time}, so both strings must be in the same state (filled or not) for
     * a search to find it.
     */
    @Override
    public String getGfSdkDeleteAccountCancelContent() {
        return "We've detected unusual activity on your account in the past {time} days (such activities may include email changes or password resets). Account cancellation is temporarily unavailable.";
    }

    /**
     * Returns "unusual activity", which occurs once inside getGfSdkDeleteAccountCancelContent.
     */
    @Override
    public String getGfSdkDeleteAccountCancelContentLeft() {
        return "unusual activity";
    }

    /**
     * Returns "the past {time} days" with the token unfilled, the same form it takes inside the
     * full sentence.
     */
    @Override
    public String getGfSdkDeleteAccountCancelContentRight() {
        return "the past {time} days";
    }

    @Override
    public String getGfSdkDeleteAccountDialogContent() {
        return "Clear login history of this account?";
    }

    @Override
    public String getGfSdkDeleteAccountDialogTitle() {
        return "SYSTEM NOTIFICATION";
    }

    /**
     * Returns the "-day" suffix, the same text as getGfSdkCancelAccountTipsDay. It pairs with the
     * {time} token before freeze in getGfSdkDeleteAccountTitle.
     */
    @Override
    public String getGfSdkDeleteAccountTips() {
        return "-day";
    }

    /**
     * Returns text with {time} and {time2} tokens. Filling {time} with 15 plus the "-day" suffix
     * would read "a 15-day  freeze", with two spaces before freeze as written.
     */
    @Override
    public String getGfSdkDeleteAccountTitle() {
        return "Your game account cancellation request has been successfully submitted! The account has been placed under a {time}  freeze and will be canceled at {time2}. Logging into the account during this time will terminate the request. You can also withdraw the cancellation request at the GAME ACCOUNT CANCELLATION screen.";
    }

    /**
     * Returns the five numbered paragraphs separated by blank lines. The numbering is plain text,
     * not generated.
     */
    @Override
    public String getGfSdkDeleteGameAccountProtocol() {
        return "You agree and understand that deletion of your Game Account will (or may) may result in the following:\n\n1. You will not be able to log into the Game Account, and any data related to or within the Game Account will not be recoverable or retrievable. After deletion, if you log into the Game again via a license of the same Account, Game progress will be restarted;\n\n2. Unless otherwise required by law, your personal data related to the Game Account, including but not limited to your email address, password and other personal information related to the Game Account, will be deleted or anonymized;\n\n3. Except as otherwise provided by law, your history and usage records of products and services within the Game Account, including but not limited to avatars, nicknames, signatures, top-up and consumption records, Game levels, experience values, reputation values, titles, friend relationships, combat records, comment logs, chat records, browsing records, search records, likes/favorites, etc. related to the Game Account, will be deleted or anonymized;\n\n4. Unless otherwise provided by law, your rights and interests obtained under the Game Account including but not limited to characters, skins, virtual currency, props, materials, coupons, vouchers, unexpired monthly cards/memberships, cumulative recharge rights, etc., will be deleted or anonymized.\n\n5. Other consequences that may damage your rights and interests or result in loss.";
    }

    /**
     * Returns text whose second date token is {time1}, not {time2}. Substitution has to target
     * {time1} for this message.
     */
    @Override
    public String getGfSdkDeleteRoleTips() {
        return "You have submitted an account cancellation request at {time}. The account will be canceled at {time1}, before which no login is allowed. Logging into the game during this time will terminate the request.\n\nContinue to login?";
    }

    /**
     * Returns the same sentence as getGfSdkDigitPasswordNew; the 8-30 range is text only and is
     * not enforced here.
     */
    @Override
    public String getGfSdkDigitPassword() {
        return "Passwords must be 8-30 characters long and include both letters and numbers.";
    }

    @Override
    public String getGfSdkDigitPasswordNew() {
        return "Passwords must be 8-30 characters long and include both letters and numbers.";
    }

    @Override
    public String getGfSdkEditEmailHint() {
        return "Enter email";
    }

    @Override
    public String getGfSdkEditPassHint() {
        return "Enter password";
    }

    @Override
    public String getGfSdkEmail() {
        return "Enter email address";
    }

    @Override
    public String getGfSdkEmailFailed() {
        return "Incorrect email format.";
    }

    @Override
    public String getGfSdkEmailVerifyCode() {
        return "Enter verification code";
    }

    @Override
    public String getGfSdkForgotPassword() {
        return "FORGOT PASSWORD";
    }

    @Override
    public String getGfSdkGameManagerTitle() {
        return "Manage Game";
    }

    /**
     * Returns exactly the same text as getGfSdkGoogleInitError, with one {code} token.
     */
    @Override
    public String getGfSdkGoogleInitCode3Error() {
        return "Payment system call failed, error code: {code}. Please contact customer service if you have any questions.";
    }

    @Override
    public String getGfSdkGoogleInitError() {
        return "Payment system call failed, error code: {code}. Please contact customer service if you have any questions.";
    }

    /**
     * Returns a guest-account notice whose last paragraph, after a blank line, names the [OK]
     * button.
     */
    @Override
    public String getGfSdkGuestPayTitle() {
        return "You are currently logged in with a guest account. To ensure the account and payment security, please link your email or third party account before making purchases.\n\nClick [OK] to start linking your account.";
    }

    @Override
    public String getGfSdkGuestTokenErrorTips() {
        return "Current guest account has been deleted. Click [OK] to generate a new guest account.";
    }

    @Override
    public String getGfSdkHasPaid() {
        return "Item already purchased. No need to buy again.";
    }

    @Override
    public String getGfSdkIntegrityTokenError() {
        return "Anti-piracy verification error occurred. Please contact the customer support if you have any questions.";
    }

    /**
     * Returns the full sentence that contains, word for word, the texts of
     * getGfSdkIntegrityTokenGoogleErrorTips, TipsTwo and TipsThree.
     */
    @Override
    public String getGfSdkIntegrityTokenGoogleError() {
        return "Anti-piracy verification error occurred. Please check your login status on Google Play Store, confirm your ownership of this game, and ensure that the Google Play Store and all required services have been properly updated. Please contact the customer support if you have any issues.";
    }

    /**
     * Returns the first of the three spans found inside getGfSdkIntegrityTokenGoogleError. Its
     * wording must stay identical to that sentence for a match.
     */
    @Override
    public String getGfSdkIntegrityTokenGoogleErrorTips() {
        return "login status on Google Play Store";
    }

    /**
     * Returns the last of the three spans, beginning with "the Google Play Store". It occurs after
     * the "ensure that" in the full sentence.
     */
    @Override
    public String getGfSdkIntegrityTokenGoogleErrorTipsThree() {
        return "the Google Play Store and all required services have been properly updated";
    }

    @Override
    public String getGfSdkIntegrityTokenGoogleErrorTipsTwo() {
        return "ownership of this game";
    }

    @Override
    public String getGfSdkItemsTitle() {
        return "TERMS AND POLICIES";
    }

    @Override
    public String getGfSdkLast() {
        return "Recent";
    }

    /**
     * Returns "Last login:" with no trailing space, the same as getGfSdkTextLastLoginTime. This
     * differs from the ID labels, which end in a space.
     */
    @Override
    public String getGfSdkLastLogin() {
        return "Last login:";
    }

    @Override
    public String getGfSdkLoginAgreementButtonCancel() {
        return "Cancel";
    }

    /**
     * Returns Agree, the button named as [Agree] in getGfSdkLoginAgreementTextAgreeTip and
     * getGfSdkLoginAgreementUpdateAgreeTip.
     */
    @Override
    public String getGfSdkLoginAgreementButtonOk() {
        return "Agree";
    }

    /**
     * Returns the checkbox sentence, which contains the texts of getGfSdkTextAgreementStart and
     * getGfSdkTextAgreementEnd in that order.
     */
    @Override
    public String getGfSdkLoginAgreementTextAgreeAgreement() {
        return "I have read and agreed to the Terms of Service and Privacy Policy.";
    }

    @Override
    public String getGfSdkLoginAgreementTextAgreeTip() {
        return "Please read the following terms and policies carefully, then check the box and click [Agree].";
    }

    @Override
    public String getGfSdkLoginAgreementTitle() {
        return "RENRITIA TERMS AND POLICIES";
    }

    @Override
    public String getGfSdkLoginAgreementUpdateAgreeTip() {
        return "RENRITIA agreement details have been updated. Please read them carefully, then check the box and click [Agree].";
    }

    @Override
    public String getGfSdkLoginAgreementUpdateTitle() {
        return "AGREEMENTS UPDATED";
    }

    /**
     * Returns a suffix with a leading space. For example, joining 3 gives "3 day(s) ago". The hour
     * and minute getters below follow the same pattern.
     */
    @Override
    public String getGfSdkLoginFewDay() {
        return " day(s) ago";
    }

    @Override
    public String getGfSdkLoginFewHour() {
        return " hour(s) ago";
    }

    /**
     * Returns a whole phrase with no leading space and takes no count. The 7 is fixed text.
     */
    @Override
    public String getGfSdkLoginFewLongDay() {
        return "> 7 days ago";
    }

    @Override
    public String getGfSdkLoginFewMinute() {
        return " minute(s) ago";
    }

    /**
     * Returns " s" with a leading space, the same text as getGfSdkTextResendCodeCountdownRight.
     * For example, joining 30 gives "30 s".
     */
    @Override
    public String getGfSdkLoginFewS() {
        return " s";
    }

    /**
     * Returns a whole phrase, used without a count.
     */
    @Override
    public String getGfSdkLoginFewSecond() {
        return "just now";
    }

    /**
     * Returns text with a {code} token. getGfSdkNetServerErrorNotice differs only in its opening
     * words.
     */
    @Override
    public String getGfSdkNetErrorNotice() {
        return "Network error. Please check your current network environment. Network error code: {code}。";
    }

    @Override
    public String getGfSdkNetServerApiErrorNotice() {
        return "Network service error. Please try again later. Network ";
    }

    @Override
    public String getGfSdkNetServerErrorNotice() {
        return "Network service error. Please check your current network environment. Network error code: {code}。";
    }

    @Override
    public String getGfSdkNetworkError() {
        return "Network error";
    }

    @Override
    public String getGfSdkNoDeviceTips() {
        return "Your account has not been authorized to login on other devices.";
    }

    @Override
    public String getGfSdkOtherAccounts() {
        return "Use another email account";
    }

    @Override
    public String getGfSdkPassConfirmationFailed() {
        return "The two passwords don't match.";
    }

    /**
     * Returns the same text as getGfSdkPasswordFormatWrong and the public
     * GF_SDK_PASSWORD_FORMAT_WRONG, each a separate copy.
     */
    @Override
    public String getGfSdkPassFailed() {
        return "Incorrect password format.";
    }

    @Override
    public String getGfSdkPasswordFormatWrong() {
        return "Incorrect password format.";
    }

    @Override
    public String getGfSdkPayNoticeText() {
        return "Confirming order. Please wait.";
    }

    @Override
    public String getGfSdkPayResultNotice() {
        return "Your order is being confirmed. Return to the game? If your payment is completed, this will not affect subsequent order delivery. Please remember to check your account.";
    }

    /**
     * Returns a label with a {time} countdown. Filling 5 gives "Return to game (5s)";
     * getGfSdkPayReturnBtnTxt returns the form without a count.
     */
    @Override
    public String getGfSdkPayReturnBtn() {
        return "Return to game ({time}s)";
    }

    @Override
    public String getGfSdkPayReturnBtnTxt() {
        return "Return to game";
    }

    @Override
    public String getGfSdkPayTitle() {
        return "PAYMENT";
    }

    @Override
    public String getGfSdkPrivacyPolicyTitle() {
        return "PRIVACY POLICY";
    }

    @Override
    public String getGfSdkReSendCode() {
        return "Resend";
    }

    @Override
    public String getGfSdkSendCode() {
        return "Send";
    }

    /**
     * Returns Manage, the same as getGfSdkTextAccountManagementSetting, from a separate literal.
     */
    @Override
    public String getGfSdkSetting() {
        return "Manage";
    }

    @Override
    public String getGfSdkTextAccountManagementAssociated() {
        return "Linked Accounts";
    }

    @Override
    public String getGfSdkTextAccountManagementAssociatedTitle() {
        return "LINKED ACCOUNTS";
    }

    @Override
    public String getGfSdkTextAccountManagementBindEmail() {
        return "Link email";
    }

    @Override
    public String getGfSdkTextAccountManagementBindEmailTitle() {
        return "LINK EMAIL";
    }

    /**
     * Returns Change, the same text as getGfSdkTextAccountSettingChange.
     */
    @Override
    public String getGfSdkTextAccountManagementChange() {
        return "Change";
    }

    @Override
    public String getGfSdkTextAccountManagementChangePass() {
        return "Change password";
    }

    @Override
    public String getGfSdkTextAccountManagementChangePassTitle() {
        return "CHANGE PASSWORD";
    }

    @Override
    public String getGfSdkTextAccountManagementSetting() {
        return "Manage";
    }

    @Override
    public String getGfSdkTextAccountSettingChange() {
        return "Change";
    }

    /**
     * Returns the sentence that contains the texts of getGfSdkTextAgreementStart and
     * getGfSdkTextAgreementEnd word for word, in that order.
     */
    @Override
    public String getGfSdkTextAgreement() {
        return "Agree to the Terms of Service and Privacy Policy";
    }

    /**
     * Returns "Privacy Policy", the second span of getGfSdkTextAgreement and the same text as
     * getGfSdkTextPrivacyTitle.
     */
    @Override
    public String getGfSdkTextAgreementEnd() {
        return "Privacy Policy";
    }

    /**
     * Returns "Terms of Service", the first span of getGfSdkTextAgreement and the same text as
     * getGfSdkUserAgreementTitle.
     */
    @Override
    public String getGfSdkTextAgreementStart() {
        return "Terms of Service";
    }

    /**
     * Names the [OK] button from getGfSdkBtnOk.
     */
    @Override
    public String getGfSdkTextAssociatedTips() {
        return "Link your email to manage other linked accounts. Click [OK] to start linking your email.";
    }

    @Override
    public String getGfSdkTextBind() {
        return "Link";
    }

    @Override
    public String getGfSdkTextChangeBindEmailTitle() {
        return "CHANGE EMAIL";
    }

    @Override
    public String getGfSdkTextChangeBindTitle() {
        return "Change email";
    }

    @Override
    public String getGfSdkTextChangePassTips() {
        return "Please make sure that you are in a safe environment.";
    }

    @Override
    public String getGfSdkTextClean() {
        return "Remove";
    }

    /**
     * Returns "Clear All", the label quoted inside getGfSdkCleanSessionTips.
     */
    @Override
    public String getGfSdkTextCleanAll() {
        return "Clear All";
    }

    @Override
    public String getGfSdkTextDeviceList() {
        return "Devices:";
    }

    @Override
    public String getGfSdkTextDeviceManager() {
        return "Manage Device";
    }

    @Override
    public String getGfSdkTextEmailTip() {
        return "To ensure account security, please verify your email address.";
    }

    @Override
    public String getGfSdkTextForgetPass() {
        return "Forgot password?";
    }

    @Override
    public String getGfSdkTextItemsRead() {
        return "Read";
    }

    @Override
    public String getGfSdkTextLastLoginTime() {
        return "Last login:";
    }

    @Override
    public String getGfSdkTextNoThirdUser() {
        return "None";
    }

    @Override
    public String getGfSdkTextPrivacyTitle() {
        return "Privacy Policy";
    }

    /**
     * Names [OK], matching getGfSdkBtnOk, and pairs with getGfSdkTextProtocolPromptTitle as the
     * body of the same prompt.
     */
    @Override
    public String getGfSdkTextProtocolPromptContent() {
        return "Please read the following terms and policies carefully, then check the box to agree and click [OK].";
    }

    @Override
    public String getGfSdkTextProtocolPromptTitle() {
        return "TERMS AND POLICIES";
    }

    @Override
    public String getGfSdkTextRegistration() {
        return "Register";
    }

    @Override
    public String getGfSdkTextRegistrationTitle() {
        return "REGISTER";
    }

    /**
     * Returns the left piece of the countdown, ending in a space. Joining it with 60 and the right
     * piece gives "Verification code can be resent after 60 s".
     */
    @Override
    public String getGfSdkTextResendCodeCountdownLeft() {
        return "Verification code can be resent after ";
    }

    @Override
    public String getGfSdkTextResendCodeCountdownRight() {
        return " s";
    }

    /**
     * Returns the whole label for when the countdown is not shown. It takes no number.
     */
    @Override
    public String getGfSdkTextResendCodeReady() {
        return "Get verification code";
    }

    @Override
    public String getGfSdkTextSetPassTitle() {
        return "PASSWORD SETUP";
    }

    /**
     * Quotes the TERMS AND POLICIES screen name, the text returned by
     * getGfSdkTextProtocolPromptTitle.
     */
    @Override
    public String getGfSdkTextSystemPromptContent() {
        return "Apologies. You must read and agree to the Terms of Service and Privacy Policy to access the game. Return to the TERMS AND POLICIES screen to read them again?";
    }

    @Override
    public String getGfSdkTextSystemPromptTitle() {
        return "SYSTEM NOTIFICATION";
    }

    @Override
    public String getGfSdkTextUnbind() {
        return "Unlink";
    }

    @Override
    public String getGfSdkTextUpgradeTips() {
        return "For better device management and account security, please link your email.";
    }

    @Override
    public String getGfSdkToastAgreedTerms() {
        return "Please check the box to agree to the relevant terms and policies.";
    }

    @Override
    public String getGfSdkToastBindSuccess() {
        return "Link success.";
    }

    @Override
    public String getGfSdkToastChangePassSuccess() {
        return "Password successfully changed.";
    }

    @Override
    public String getGfSdkToastCleanSessionSuccess() {
        return "Device session cleared.";
    }

    @Override
    public String getGfSdkToastCopy() {
        return "ID copied.";
    }

    @Override
    public String getGfSdkToastDeviceCleanSuccess() {
        return "Authorization for the current device removed.";
    }

    @Override
    public String getGfSdkToastGoogleNotInstall() {
        return "Payment system error. Please open Google Play Store, check Google account login, and retry. For assistance, contact customer support. Error code: {code}.";
    }

    @Override
    public String getGfSdkToastInputPassWord() {
        return "Enter password.";
    }

    @Override
    public String getGfSdkToastOauthCancel() {
        return "Cancel authorization.";
    }

    /**
     * Returns a prefix ending in a space, with no token. Appending a code such as 12 gives
     * "authorization failed. Error code: 12".
     */
    @Override
    public String getGfSdkToastOauthFailed() {
        return "authorization failed. Error code: ";
    }

    @Override
    public String getGfSdkToastOperationSuccess() {
        return "Operation success.";
    }

    @Override
    public String getGfSdkToastPayCheckFailed() {
        return "Server-side payment data acquisition timed out. If your payment is completed, subsequent order delivery will not be affected.";
    }

    @Override
    public String getGfSdkToastPayConfirmUnpaid() {
        return "Current order is unpaid. If your payment is completed, subsequent order delivery will not be affected.";
    }

    /**
     * Returns exactly the same text as getGfSdkToastPayResultNetError, each with one {code} token.
     */
    @Override
    public String getGfSdkToastPayResultFailed() {
        return "Failed to submit payment data. Network error code: {code}. If your payment is completed, subsequent order delivery will not be affected.";
    }

    @Override
    public String getGfSdkToastPayResultNetError() {
        return "Failed to submit payment data. Network error code: {code}. If your payment is completed, subsequent order delivery will not be affected.";
    }

    @Override
    public String getGfSdkToastProductCheckFailed() {
        return "Failed to acquire payment status. Error code: {code}. If your payment is completed, subsequent order delivery will not be affected.";
    }

    @Override
    public String getGfSdkToastRegisterSuccess() {
        return "Registration successful.";
    }

    /**
     * Returns exactly the same text as getGfSdkToastStateResultNetError.
     */
    @Override
    public String getGfSdkToastStateResultFailed() {
        return "Failed to obtain payment data from the server. Network error code: {code}. If your payment is completed, subsequent order delivery will not be affected.";
    }

    @Override
    public String getGfSdkToastStateResultNetError() {
        return "Failed to obtain payment data from the server. Network error code: {code}. If your payment is completed, subsequent order delivery will not be affected.";
    }

    /**
     * This getter and the other four getGfSdkToastThirdResult* getters return the same text as
     * getGfSdkToastProductCheckFailed. Each holds its own literal, so one can be reworded alone.
     */
    @Override
    public String getGfSdkToastThirdResultAsyncFailed() {
        return "Failed to acquire payment status. Error code: {code}. If your payment is completed, subsequent order delivery will not be affected.";
    }

    @Override
    public String getGfSdkToastThirdResultConfirmingFailed() {
        return "Failed to acquire payment status. Error code: {code}. If your payment is completed, subsequent order delivery will not be affected.";
    }

    @Override
    public String getGfSdkToastThirdResultFailed() {
        return "Failed to acquire payment status. Error code: {code}. If your payment is completed, subsequent order delivery will not be affected.";
    }

    @Override
    public String getGfSdkToastThirdResultRejectFailed() {
        return "Failed to acquire payment status. Error code: {code}. If your payment is completed, subsequent order delivery will not be affected.";
    }

    @Override
    public String getGfSdkToastThirdResultRemovedFailed() {
        return "Failed to acquire payment status. Error code: {code}. If your payment is completed, subsequent order delivery will not be affected.";
    }

    @Override
    public String getGfSdkToastTokenError() {
        return "Login status expired. Please log in again.";
    }

    @Override
    public String getGfSdkToastUnBindSuccess() {
        return "Unlink success.";
    }

    @Override
    public String getGfSdkToastVerifyCodeError() {
        return "Enter verification code";
    }

    @Override
    public String getGfSdkTwitterOauthTitle() {
        return "Sign in with Twitter";
    }

    @Override
    public String getGfSdkUserAgreementTitle() {
        return "Terms of Service";
    }

    @Override
    public String getGfSdkUserAgreementTitleTop() {
        return "TERMS OF SERVICE";
    }

    /**
     * Returns the static array itself rather than a new one. Every caller gets the same instance,
     * so an element written by one caller is what later callers read. Its four labels keep the
     * order set in GF_SDK_TEXT_USER_CENTER_ITEMS.
     */
    @Override
    public String[] getGfSdkUserCenterItems() {
        return GF_SDK_TEXT_USER_CENTER_ITEMS;
    }

    @Override
    public String getGfSdkUserCenterTitle() {
        return "ACCOUNT CENTER";
    }

    @Override
    public String getGfSdkValidateTips() {
        return "This action will re-direct you to your logged-in third party account for authorization.";
    }

    @Override
    public String getGfSdkVerifyCodeWrong() {
        return "Incorrect verification code format.";
    }

    @Override
    public String getGfSdkVerifyEmailTitle() {
        return "EMAIL VERIFICATION";
    }

    @Override
    public String getGfSdkWebNetErrorContent() {
        return "Unstable Internet connection. Please refresh. ";
    }

    @Override
    public String getGfSdkWebNetErrorLoading() {
        return "Loading, please wait.";
    }

    @Override
    public String getGfSdkWebNetErrorRefresh() {
        return "Refresh";
    }

    /**
     * Returns text with {name} and {game} tokens. Filling them with Hero and Quest gives "User
     * Hero, welcome to Quest".
     */
    @Override
    public String getGfSdkWelcomeTitle() {
        return "User {name}, welcome to {game}";
    }

    /**
     * Returns text with only a {name} token. Filling it with Hero gives "Player Hero, welcome to
     * the game".
     */
    @Override
    public String getGfSdkWelcomeTitleDefault() {
        return "Player {name}, welcome to the game";
    }
}
