/*
 * Keeps a process-wide stack of page names so that event code can ask which page is showing and
 * which one came before it. pushPage adds a name unless it equals the current top, popPage removes
 * the top, and getCurrentPage and getLastPage read the top two entries, returning the empty
 * PAGE_UNKNOWN when the stack is too short. All state is static and shared, and
 * EventLogManager.init resets it through init.
 */
package com.prinoria.sdk.statistic;

import android.text.TextUtils;

import com.prinoria.sdk.utils.ULog;

import java.util.ArrayList;

public class EventPageTracker {
    public static final String TAG = "EventPageTracker";
    public static final String KEY_CURRENT_PAGE = "current_page";

    /**
     * An empty string, which getCurrentPage and getLastPage also return when no entry exists, so
     * an empty stack and a pushed unknown page look the same to callers.
     */
    public static final String PAGE_UNKNOWN = "";
    public static final String PAGE_TERMS = "terms";
    public static final String PAGE_PURCHASE_SHOW = "purchaseShow";
    public static final String PAGE_ACCOUNT_MANAGEMENT = "accountManagement";
    public static final String PAGE_DEVICE_MANAGEMENT = "deviceManagement";
    public static final String PAGE_GAME_MANAGEMENT = "gameManagement";

    public static final String PAGE_QUICK_LOGIN = "quickLogin";
    public static final String PAGE_EMAIL_BIND = "emailBindThird";
    public static final String PAGE_USER_CENTER = "userCenter";
    public static final String PAGE_TERMS_CONTENT = "termsContent";
    public static final String PAGE_TERM_RETAIN = "termRetain";
    public static final String PAGE_FORGOT_PASSWORD = "forgotPassword";

    public static final String PAGE_PASS_DELETION_SHOW = "passDeletionShow";
    public static final String PAGE_RESET_PASSWORD = "resetPassword";
    public static final String PAGE_LOGIN = "login";
    public static final String PAGE_BAN_SHOW = "banShow";
    public static final String PAGE_CACHE_CLEAR = "cacheClear";
    public static final String PAGE_REGISTER = "register";
    public static final String PAGE_TERM_SHOW = "termShow";
    public static final String PAGE_ACCOUNT_DETETION_PROTOCOL = "accountDetetionSubmitProtocol";
    public static final String PAGE_ACCOUNT_DETETION_CHECK = "accountDetetionSubmitConfirm";

    public static final String PAGE_ACCOUNT_DETETION_SUCCESS = "accountDetetionSubmitSuccess";
    public static final String PAGE_GAME_DELETION_SHOW = "gameDeletionShow";
    public static final String PAGE_PAY_CHECK = "payCheck";
    public static final String PAGE_DEVICE_DETETION_CHECK = "deviceDetetionCheck";
    public static final String PAGE_PAY_CHECK_FAILED = "payCheckFail";
    public static final String PAGE_PAY_QUERY_FAIL = "payQueryFail";
    public static final String PAGE_THIRD_MANAGEMENT = "thirdManagement";
    public static final String PAGE_WHITELIST = "whitelist";
    public static final String PAGE_EMAIL_CHECK = "emailCheck";
    public static final String PAGE_EMAIL_BIND_CHANGE = "emailBindChange";
    public static final String PAGE_TERM_UPDATE = "termUpdate";
    // 游客邮箱绑定界面 PAGE_GUEST_EMAIL_BIND
    public static final String PAGE_GUEST_EMAIL_BIND = "emailBindVisitor";
    public static final String PAGE_EDIT_LOGIN = "editLogin";
    public static boolean isFirstPage = false;

    /**
     * The last element is the top of the stack.
     */
    private static ArrayList<String> mPageStack = new ArrayList<>();
    private static String mLastPage = PAGE_UNKNOWN;
    private static String mCurrentPage = PAGE_UNKNOWN;

    public static void clearStack() {
        if (mPageStack != null) {
            mPageStack.clear();
        }
    }

    public static String getCurrentPage() {
        // Example: the stack [login, register] gives the current page "register" and the last page
        // "login"; with only one entry, the last page is PAGE_UNKNOWN.
        return isEmpty() ? PAGE_UNKNOWN : mPageStack.get(mPageStack.size() - 1);
    }

    public static String getLastPage() {
        return mPageStack.size() < 2 ? PAGE_UNKNOWN : mPageStack.get(mPageStack.size() - 2);
    }

    public static int getSize() {
        return mPageStack.size();
    }

    /**
     * Empties the stack. EventLogManager.init calls this, so each init starts with no pages.
     */
    public static void init() {
        clearStack();
        mPageStack = new ArrayList<>();
    }

    public static boolean isEmpty() {
        return mPageStack.isEmpty();
    }

    private static void log(String msg) {
        ULog.i(TAG, msg);
    }

    /**
     * Popping an empty stack only writes a log line.
     */
    public static void popPage() {
        if (isEmpty()) {
            log("popPage PageStack is empty");
            return;
        }
        String popPageName = mPageStack.remove(mPageStack.size() - 1);
        log("popPage popPageName=" + popPageName + ",mPageStack=" + mPageStack);
    }

    /**
     * logTag is only written to the log. Null or empty names become PAGE_UNKNOWN, and a name equal
     * to the current top is not added again, so pushing login, login, register gives [login,
     * register]. Only back-to-back repeats are dropped: login, register, login keeps all three. An
     * empty stack reports PAGE_UNKNOWN, so pushing an empty name onto it adds nothing, while on a
     * non-empty stack the push adds an "" entry.
     */
    public static void pushPage(String pageName, String logTag) {
        log("pushPage pageName=" + pageName + ",logTag=" + logTag);
        if (pageName == null || pageName.isEmpty()) {
            pageName = PAGE_UNKNOWN;
        }
        if (!TextUtils.equals(getCurrentPage(), pageName)) {
            mPageStack.add(pageName);
            log("pushPage getCurrentPage != pageName, add into stack, mPageStack=" + mPageStack);
        } else {
            log("pushPage getCurrentPage == pageName, no need to add into stack, mPageStack=" + mPageStack);
        }
    }
}
