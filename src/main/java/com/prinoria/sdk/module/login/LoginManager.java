/*
 * Runs SDK sign-in through one shared instance: entry points choose between a cached-token login,
 * a guest grant or a login fragment, and three result callbacks turn server codes into dialogs,
 * retries, toasts or a report to the caller's GFLoginCallback. login() chooses from the auto-login
 * setting and a stored flag. autoLogin sends CurrentUser's cached token or guest token, and
 * silentLogin sends the SilentAccount's instead. The callbacks share the singleton's context,
 * caller callback, loading dialog and the isShow, isShowSilent and isSilent flags, so each entry
 * point resets part of that state first. Retries started from dialogs set a flag so that some
 * later failures show a toast instead of restarting login.
 */
package com.prinoria.sdk.module.login;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.prinoria.sdk.base.local.Local;
import com.prinoria.sdk.base.ui.LoadingDialog;
import com.prinoria.sdk.callback.FragmentResultCallback;
import com.prinoria.sdk.callback.GFLoginCallback;
import com.prinoria.sdk.callback.GFSDKCallback;
import com.prinoria.sdk.constant.SDKConfig;
import com.prinoria.sdk.constant.SDKConst;
import com.prinoria.sdk.event.ExitFragmentEvent;
import com.prinoria.sdk.module.login.bean.CurrentUser;
import com.prinoria.sdk.module.login.bean.GuestUser;
import com.prinoria.sdk.module.login.bean.SilentAccount;
import com.prinoria.sdk.module.login.bean.UserInfo;
import com.prinoria.sdk.module.login.ui.AutoLoginFragment;
import com.prinoria.sdk.module.login.ui.EmailLoginFragment;
import com.prinoria.sdk.module.pay.bean.GooglePlayAppStatus;
import com.prinoria.sdk.module.pay.utils.GooglePlayServiceUtil;
import com.prinoria.sdk.module.pay.utils.WakeGoogleServiceListener;
import com.prinoria.sdk.statistic.EventPageTracker;
import com.prinoria.sdk.statistic.EventProperty;
import com.prinoria.sdk.utils.DevicesUtils;
import com.prinoria.sdk.utils.GT4VerifyManager;
import com.prinoria.sdk.utils.LogHelper;
import com.prinoria.sdk.utils.Util;
import com.quadavio.eventbus.EventBus;

/**
 * Callers must pass an Activity as the context wherever a fragment may be shown, because every UI
 * branch casts the context to Activity.
 */
public class LoginManager {

    /**
     * A new dialog is created for each request that shows progress. Every callback result except
     * 600107 dismisses whichever dialog is current, so a 600107 result leaves it showing.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Only autoLogin and silentLogin assign this field; the public login() does not. All three
     * result callbacks and the private login() read it, so it holds the context from the later of
     * those two calls.
     */
    private Context mContext;
    /**
     * Holds the callback from the most recent login, autoLogin, silentLogin or secondLogin call,
     * so results from an earlier request are reported to whichever callback was stored last.
     */
    private GFLoginCallback mLoginCallback;

    private LoginManager() {
    }

    /**
     * Returns the one shared instance, and every flow and callback in this class works on its
     * fields.
     */
    public static LoginManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE when Holder is first loaded on the
     * first getInstance call, and class initialization runs it once even with concurrent callers.
     */
    private static class Holder {
        private static final LoginManager INSTANCE = new LoginManager();
    }

    /**
     * Set to true just before a retry request sent from a dialog in autoGuestCallback or
     * gfsdkCallback. The next generic failure then resets it and shows a toast instead of
     * restarting login. The public login() clears it.
     */
    private boolean isShow = false;
    /**
     * Plays the same role as isShow for retries sent through silentLoginCallback, and login,
     * autoLogin and silentLogin all clear it.
     */
    private boolean isShowSilent = false;

    /**
     * True from silentLogin until the next public login() call. It is read only after a guest
     * token error is confirmed, to choose between rebuilding the silent account and calling the
     * public login().
     */
    private boolean isSilent = false;
    /**
     * Receives guest grant results from both autoLogin and silentLogin's guest branch, so retries
     * in the silent guest flow are guarded by isShow, not isShowSilent.
     */
    GFSDKCallback autoGuestCallback = new GFSDKCallback() {
        @Override
        public void onResult(int code, String message) {
            // Runs for every result code, including 0 and 600107, before any branching.
            GT4VerifyManager.getInstance().onDestroy();
            // For 600107 the dialog stays up and no branch below acts, so that code ends the
            // callback with no visible change.
            if (code != 600107) {
                if (mLoadingDialog != null)
                    mLoadingDialog.dismiss();
            }
            // Code 0 is only logged: neither the caller's callback nor any UI is touched.
            if (code == 0) {
                LogHelper.Log(code + "");
            } else if (code != 600107) {
                if (code == 200001) {//Login success
                    if (mLoginCallback != null) {
                        mLoginCallback.onGFSDKLoginResult(0, message);
                    }
                    close();
                    // The welcome view shows the uid read back from the stored guest user, and it
                    // runs after close() has been posted.
                    GuestUser guestUser = UserInfo.getInstance().getGuestUser(mContext);
                    Util.showWelcomeView(mContext, guestUser.getUid());
                } else if (code == 200101) {//Token error
                    // Nothing happens until the user answers. Only result 0 acts, so any other
                    // answer keeps the guest data and starts no new login.
                    Util.GuestTokenErrorFragment(mContext, new FragmentResultCallback() {
                        @Override
                        public void onFragmentResult(int result, Bundle data) {
                            if (result == 0) {
                                UserInfo.getInstance().removeGuestUser(mContext);
                                if (isSilent) {
                                    CurrentUser.resetUser();
                                    // The silent account is reset when the cache count is 0 and
                                    // set otherwise. This happens before the UI reopens, so a
                                    // later silentLogin reads the updated silent account.
                                    if (UserInfo.getInstance().getCacheUserSize() == 0) {
                                        UserInfo.getInstance().resetSilentAccount(mContext);
                                    } else {
                                        UserInfo.getInstance().setSilentAccount(mContext);
                                    }
                                    // Repeats the body of the private login() without its null
                                    // check on mContext, so a change to one copy is not picked up
                                    // by the other.
                                    if (Util.isFirstLogin() == true) {
                                        EmailLoginFragment emailLoginFragment = new EmailLoginFragment();
                                        android.app.FragmentManager fm = ((Activity) mContext).getFragmentManager();
                                        android.app.FragmentTransaction ft = fm.beginTransaction();
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("isFirst", true);
                                        emailLoginFragment.setArguments(bundle);
                                        ft.add(emailLoginFragment, "login_fragment");
                                        ft.commitAllowingStateLoss();
                                    } else {
                                        secondLogin(mContext, mLoginCallback);
                                    }
                                } else {
                                    // The non-silent path goes through the public login(), which
                                    // also clears isSilent, isShow and isShowSilent and stores the
                                    // same callback again.
                                    login(mContext, mLoginCallback);
                                }
                            }
                        }//onFragmentResult
                    });//GuestTokenErrorFragment
                } else if (code == 200106) {//deletion in progress, the user may cancel it
                    // Unlike gfsdkCallback, this passes the server message through as is, without
                    // turning literal backslash-n pairs into line breaks.
                    Util.showDeleteRoleTips(mContext, Local.getInstance().getGfSdkDeleteAccountDialogTitle(), message, false, new FragmentResultCallback() {
                        @Override
                        public void onFragmentResult(int result, Bundle data) {
                            if (result == 0) {
                                //取消删除
                                isShow = true;
                                // isShow is set before the request so that a failed cancel request
                                // shows a toast in the generic branches instead of reopening
                                // login. The new dialog replaces the reference to the one
                                // dismissed above.
                                mLoadingDialog = new LoadingDialog(mContext);
                                mLoadingDialog.show();
                                // The cancel request reports back into this same callback, so its
                                // result takes the branches above again.
                                LoginApi.getInstance().cancelUnbindGuestGrant(mContext, autoGuestCallback);

                            } else if (result == 1) {
                                //重新登陆
                                LoginManager.getInstance().login(mContext, LoginManager.getInstance().getLoginCallback());
                                Util.ToastMessage(mContext, Local.getInstance().getGfSdkAutoLoginFail());
                            }
                        }
                    });//DeleteAccountFragment
                } else if (code == 100000 || code == 1 || code == 200) {
                    // Worked case: a cancel-delete retry fails with code 1 while isShow is true,
                    // so isShow is reset and the server message is toasted, or the default
                    // auto-login failure text if the message is empty. On a first attempt, the
                    // caller instead gets DevicesUtils.canPlay as the result code with an empty
                    // message.
                    if (isShow == true) {
                        isShow = false;
                        if (!TextUtils.isEmpty(message)) {
                            Util.ToastMessage(mContext, message);
                        } else {
                            Util.ToastMessage(mContext, Local.getInstance().getGfSdkAutoLoginFail());
                        }
                    } else if (mLoginCallback != null) {
                        mLoginCallback.onGFSDKLoginResult(DevicesUtils.getInstance().canPlay(mContext), "");
                    }

                } else {
                    // For any other code, a flagged retry only shows a toast. A first attempt
                    // restarts login and then toasts the server message, or the default text if it
                    // is empty.
                    if (isShow == true) {
                        isShow = false;
                        if (!TextUtils.isEmpty(message)) {
                            Util.ToastMessage(mContext, message);
                        } else {
                            Util.ToastMessage(mContext, Local.getInstance().getGfSdkAutoLoginFail());
                        }
                    } else {
                        login(mContext, getLoginCallback());
                        Util.ToastMessage(mContext, Local.getInstance().getGfSdkAutoLoginFail());
                    }

                }

            }
        }
    };


    /**
     * Receives token login results from autoLogin and from the retries it starts itself. Codes 0
     * and 600107 are screened out before the final catch-all branch, so that branch never handles
     * them.
     */
    GFSDKCallback gfsdkCallback = new GFSDKCallback() {
        @Override
        public void onResult(int code, String message) {
            GT4VerifyManager.getInstance().onDestroy();
            if (code != 600107) {
                if (mLoadingDialog != null)
                    mLoadingDialog.dismiss();
            }
            if (code == 0) {
                LogHelper.Log(code + "");
            } else if (code == 200001) {//Login success
                if (mLoginCallback != null) {
                    mLoginCallback.onGFSDKLoginResult(0, message);
                }
                close();
                // Login type 1 greets the user by stored email, and every other type greets by
                // nickname.
                if (CurrentUser.sLoginType == 1) {
                    Util.showWelcomeView(mContext, CurrentUser.sEmail);
                } else {
                    Util.showWelcomeView(mContext, CurrentUser.sNickName);
                }


            } else if (code == 200101) {//Token error
                // The account is removed by CurrentUser.sToken, so this must run before resetUser,
                // which comes next and acts on that same current user.
                UserInfo.getInstance().removeUserByToken(mContext, CurrentUser.sToken);
                CurrentUser.resetUser();
                UserInfo.getInstance().addCurrentUser(mContext);
                LoginManager.getInstance().login(mContext, LoginManager.getInstance().getLoginCallback());
                Util.ToastMessage(mContext, Local.getInstance().getGfSdkToastTokenError());

            } else if (code == 200106) {//deletion in progress, the user may cancel it
                // The server text can contain literal backslash-n pairs. For example, a message
                // holding line1, a backslash, n, then line2 is shown as two lines in the dialog.
                String deleteTips = message.replace("\\n", "\n");
                Util.showDeleteRoleTips(mContext, Local.getInstance().getGfSdkDeleteAccountDialogTitle(), deleteTips, false, new FragmentResultCallback() {
                    @Override
                    public void onFragmentResult(int result, Bundle data) {
                        if (result == 0) {
                            isShow = true;
                            mLoadingDialog = new LoadingDialog(mContext);
                            mLoadingDialog.show();
                            //有token时候，取消删除
                            EventProperty properties = EventProperty.obtain("")
                                    .page(EventPageTracker.getCurrentPage())
                                    .fromPage(EventPageTracker.getLastPage())
                                    .currentPrinoRiaId();
                            // The cancel result comes back through gfsdkCallback with isShow set,
                            // so a failure lands in the toast branches instead of calling login
                            // again.
                            LoginApi.getInstance().cancelUnbindGrant(mContext, properties, gfsdkCallback);
                        } else if (result == 1) {
                            LoginManager.getInstance().login(mContext, LoginManager.getInstance().getLoginCallback());

                        }
                    }//onFragmentResult
                });//DeleteAccountFragment
            } else if (code == 7 || code == 109) {//email verification required
                // This changes a shared static, and nothing in this class restores it after the
                // fragment closes.
                SDKConst.SEND_EMAIL_TYPE = 3;


                Util.showEmailVerifyFragment(mContext, 5, new FragmentResultCallback() {
                    @Override
                    public void onFragmentResult(int result, Bundle data) {
                        if (result == 0) {
                            isShow = true;

                            mLoadingDialog = new LoadingDialog(mContext);
                            mLoadingDialog.show();
                            EventProperty properties = EventProperty.obtain("")
                                    .page(EventPageTracker.getCurrentPage())
                                    .fromPage(EventPageTracker.getLastPage())
                                    .currentPrinoRiaId();
                            // The retry sends the current token again through userGrant, with an
                            // empty string and 0 as its other arguments. It reports back here with
                            // isShow already set.
                            LoginApi.getInstance().userGrant(mContext, "", 0, CurrentUser.sToken, properties, gfsdkCallback);

                        } else if (result == 1) {
                            //重新登陆
                            LoginManager.getInstance().login(mContext, LoginManager.getInstance().getLoginCallback());
                            Util.ToastMessage(mContext, Local.getInstance().getGfSdkAutoLoginFail());
                        }
                    }
                });
            } else if (code == 100000 || code == 1 || code == 200) {
                // Follows the same rule as in autoGuestCallback: a flagged retry shows a toast,
                // and a first attempt reports canPlay to the caller.
                if (isShow == true) {
                    isShow = false;
                    if (!TextUtils.isEmpty(message)) {
                        Util.ToastMessage(mContext, message);
                    } else {
                        Util.ToastMessage(mContext, Local.getInstance().getGfSdkAutoLoginFail());
                    }
                } else if (mLoginCallback != null) {
                    mLoginCallback.onGFSDKLoginResult(DevicesUtils.getInstance().canPlay(mContext), "");
                }
            } else if (code == 106) {
                // Login restarts on any answer to this tip, whatever its result value.
                Util.showTips(mContext, Local.getInstance().getGfSdkTextSystemPromptTitle(), message, 1, false, false, new FragmentResultCallback() {
                    @Override
                    public void onFragmentResult(int result, Bundle data) {
                        LoginManager.getInstance().login(mContext, LoginManager.getInstance().getLoginCallback());
                    }
                });

            } else if (code == 200102) {
                //the account is being deactivated
                Util.showDeleteAccountTips(mContext, Local.getInstance().getGfSdkDeleteAccountDialogTitle(), message, false, new FragmentResultCallback() {
                    @Override
                    public void onFragmentResult(int result, Bundle data) {
                        // Result 0 asks the server to cancel deactivation with isShow set, result
                        // 1 restarts login, and any other result does nothing.
                        if (result == 0) {
                            //取消注销
                            isShow = true;
                            mLoadingDialog = new LoadingDialog(mContext);
                            mLoadingDialog.show();
                            EventProperty properties = EventProperty.obtain("")
                                    .page(EventPageTracker.getCurrentPage())
                                    .fromPage(EventPageTracker.getLastPage())
                                    .currentPrinoRiaId();
                            LoginApi.getInstance().cancelDeactivate(mContext, properties, gfsdkCallback);

                        } else if (result == 1) {
                            LoginManager.getInstance().login(mContext, LoginManager.getInstance().getLoginCallback());

                        }
                    }//onFragmentResult
                });//DeleteAccountFragment
            } else if (code == 10) {
                // A banned result after a flagged retry only shows a toast. On a first attempt the
                // ban notice is shown, and login restarts once it is answered.
                if (isShow == true) {
                    isShow = false;
                    if (!TextUtils.isEmpty(message)) {
                        Util.ToastMessage(mContext, message);
                    } else {
                        Util.ToastMessage(mContext, Local.getInstance().getGfSdkAutoLoginFail());
                    }
                } else {
                    //the account has been banned
                    Util.showBanAccountTips(mContext, Local.getInstance().getGfSdkTextSystemPromptTitle(), message, 0, false, false, new FragmentResultCallback() {

                        @Override
                        public void onFragmentResult(int result, Bundle data) {
                            login(mContext, LoginManager.getInstance().getLoginCallback());

                        }
                    });
                }

            } else if (code == 8) {
                //the user agreement needs to be confirmed
                Util.ProtocolPromptFragment(mContext, true, true, false, new FragmentResultCallback() {
                    @Override
                    public void onFragmentResult(int result, Bundle data) {
                        if (result == 0) {
                            // Here the dialog is created before isShow is set, the reverse of the
                            // other branches. Both happen before the request is sent, so the order
                            // does not change the outcome.
                            mLoadingDialog = new LoadingDialog(mContext);
                            mLoadingDialog.show();
                            isShow = true;
                            EventProperty properties = EventProperty.obtain("")
                                    .page(EventPageTracker.getCurrentPage())
                                    .fromPage(EventPageTracker.getLastPage())
                                    .currentPrinoRiaId();
                            LoginApi.getInstance().userGrant(mContext, "", 0, CurrentUser.sToken, properties, gfsdkCallback);
                        } else if (result == 1) {
                            //重新登陆
                            LoginManager.getInstance().login(mContext, LoginManager.getInstance().getLoginCallback());
                            Util.ToastMessage(mContext, Local.getInstance().getGfSdkAutoLoginFail());
                        }
                    }
                });

            } else if (code != 600107) {
                // Catches codes not matched above, still excluding 600107. A flagged retry is only
                // unflagged and a first attempt restarts login, and both then toast the server
                // message or the default text.
                if (isShow == true) {
                    isShow = false;
                } else {
                    login(mContext, getLoginCallback());
                }

                if (!TextUtils.isEmpty(message)) {
                    Util.ToastMessage(mContext, message);
                } else {
                    Util.ToastMessage(mContext, Local.getInstance().getGfSdkAutoLoginFail());
                }

            }
        }
    };
    /**
     * Receives results of silentLogin's token request and of retries started here. It mirrors
     * gfsdkCallback but uses isShowSilent and the private login(), which keeps isSilent and
     * re-stores the same callback instead of resetting state.
     */
    GFSDKCallback silentLoginCallback = new GFSDKCallback() {
        @Override
        public void onResult(int code, String message) {
            LogHelper.Log("silentLoginCallback++++" + code + "+++++++++++" + message);
            GT4VerifyManager.getInstance().onDestroy();
            if (code != 600107) {
                if (mLoadingDialog != null)
                    mLoadingDialog.dismiss();
            }
            if (code == 0) {
                LogHelper.Log(code + "");
            } else if (code == 200001) {//Login success
                if (mLoginCallback != null) {
                    mLoginCallback.onGFSDKLoginResult(0, message);
                }
                close();
                if (CurrentUser.sLoginType == 1) {
                    Util.showWelcomeView(mContext, CurrentUser.sEmail);
                } else {
                    Util.showWelcomeView(mContext, CurrentUser.sNickName);
                }

            } else if (code == 200101) {//Token error
                // Removal uses SilentAccount.sToken, the token this request sent, not
                // CurrentUser.sToken.
                UserInfo.getInstance().removeUserByToken(mContext, SilentAccount.sToken);
                CurrentUser.resetUser();
                UserInfo.getInstance().addCurrentUser(mContext);
                // This calls the private overload, which does nothing when mContext is null.
                login();
                Util.ToastMessage(mContext, Local.getInstance().getGfSdkToastTokenError());

            } else if (code == 200106) {//deletion in progress, the user may cancel it
                String deleteTips = message.replace("\\n", "\n");
                Util.showDeleteRoleTips(mContext, Local.getInstance().getGfSdkDeleteAccountDialogTitle(), deleteTips, false, new FragmentResultCallback() {
                    @Override
                    public void onFragmentResult(int result, Bundle data) {
                        if (result == 0) {
                            isShowSilent = true;
                            mLoadingDialog = new LoadingDialog(mContext);
                            mLoadingDialog.show();
                            //有token时候，取消删除
                            EventProperty properties = EventProperty.obtain("")
                                    .page(EventPageTracker.getCurrentPage())
                                    .fromPage(EventPageTracker.getLastPage())
                                    .currentPrinoRiaId();
                            LoginApi.getInstance().cancelUnbindGrant(mContext, properties, silentLoginCallback);
                        } else if (result == 1) {
                            login();
                        }
                    }//onFragmentResult
                });//DeleteAccountFragment
            } else if (code == 7 || code == 109) {//email verification required
                SDKConst.SEND_EMAIL_TYPE = 3;

                Util.showEmailVerifyFragment(mContext, 5, new FragmentResultCallback() {
                    @Override
                    public void onFragmentResult(int result, Bundle data) {
                        if (result == 0) {
                            isShowSilent = true;
                            mLoadingDialog = new LoadingDialog(mContext);
                            mLoadingDialog.show();
                            EventProperty properties = EventProperty.obtain("")
                                    .page(EventPageTracker.getCurrentPage())
                                    .fromPage(EventPageTracker.getLastPage())
                                    .currentPrinoRiaId();
                            // The retry sends CurrentUser.sToken, not SilentAccount.sToken, even
                            // though the original silent request used the silent account's token.
                            LoginApi.getInstance().userGrant(mContext, "", 0, CurrentUser.sToken, properties, silentLoginCallback);

                        } else if (result == 1) {
                            //重新登陆
                            login();
                            Util.ToastMessage(mContext, Local.getInstance().getGfSdkAutoLoginFail());
                        }
                    }
                });
            } else if (code == 100000 || code == 1 || code == 200) {
                // Reads isShowSilent, so a failed retry sent from here shows a toast. This
                // callback never reads or changes isShow.
                if (isShowSilent == true) {
                    isShowSilent = false;
                    if (!TextUtils.isEmpty(message)) {
                        Util.ToastMessage(mContext, message);
                    } else {
                        Util.ToastMessage(mContext, Local.getInstance().getGfSdkAutoLoginFail());
                    }
                } else if (mLoginCallback != null) {
                    mLoginCallback.onGFSDKLoginResult(DevicesUtils.getInstance().canPlay(mContext), "");
                }
            } else if (code == 106) {
                Util.showTips(mContext, Local.getInstance().getGfSdkTextSystemPromptTitle(), message, 1, false, false, new FragmentResultCallback() {
                    @Override
                    public void onFragmentResult(int result, Bundle data) {
                        login();
                    }
                });

            } else if (code == 200102) {
                //the account is being deactivated
                Util.showDeleteAccountTips(mContext, Local.getInstance().getGfSdkDeleteAccountDialogTitle(), message, false, new FragmentResultCallback() {
                    @Override
                    public void onFragmentResult(int result, Bundle data) {
                        if (result == 0) {
                            //取消注销
                            isShowSilent = true;
                            mLoadingDialog = new LoadingDialog(mContext);
                            mLoadingDialog.show();
                            EventProperty properties = EventProperty.obtain("")
                                    .page(EventPageTracker.getCurrentPage())
                                    .fromPage(EventPageTracker.getLastPage())
                                    .currentPrinoRiaId();
                            LoginApi.getInstance().cancelDeactivate(mContext, properties, silentLoginCallback);

                        } else if (result == 1) {
                            login();
                        }
                    }//onFragmentResult
                });//DeleteAccountFragment
            } else if (code == 10) {
                if (isShowSilent == true) {
                    isShowSilent = false;
                    if (!TextUtils.isEmpty(message)) {
                        Util.ToastMessage(mContext, message);
                    } else {
                        Util.ToastMessage(mContext, Local.getInstance().getGfSdkAutoLoginFail());
                    }
                } else {
                    //the account has been banned
                    Util.showBanAccountTips(mContext, Local.getInstance().getGfSdkTextSystemPromptTitle(), message, 0, false, false, new FragmentResultCallback() {
                        @Override
                        public void onFragmentResult(int result, Bundle data) {
                            login();

                        }
                    });
                }

            } else if (code == 8) {
                //the user agreement needs to be confirmed
                Util.ProtocolPromptFragment(mContext, true, true, false, new FragmentResultCallback() {
                    @Override
                    public void onFragmentResult(int result, Bundle data) {
                        if (result == 0) {
                            mLoadingDialog = new LoadingDialog(mContext);
                            mLoadingDialog.show();
                            isShowSilent = true;
                            EventProperty properties = EventProperty.obtain("")
                                    .page(EventPageTracker.getCurrentPage())
                                    .fromPage(EventPageTracker.getLastPage())
                                    .currentPrinoRiaId();
                            LoginApi.getInstance().userGrant(mContext, "", 0, CurrentUser.sToken, properties, silentLoginCallback);
                        } else if (result == 1) {
                            //重新登陆
                            login();
                            Util.ToastMessage(mContext, Local.getInstance().getGfSdkAutoLoginFail());
                        }
                    }
                });
            } else if (code != 600107) {

                // The catch-all has the same shape as in gfsdkCallback, with isShowSilent and the
                // private login().
                if (isShowSilent == true) {
                    isShowSilent = false;
                } else {
                    login();
                }

                if (!TextUtils.isEmpty(message)) {
                    Util.ToastMessage(mContext, message);
                } else {
                    Util.ToastMessage(mContext, Local.getInstance().getGfSdkAutoLoginFail());
                }
            }
        }
    };

    /**
     * Reopens the login UI with the stored context and callback and clears no flags, so isSilent
     * survives. Unlike the public login(), it never tries auto-login.
     */
    private void login() {
        if (mContext == null) {
            return;
        }
        // When Util.isFirstLogin is true, the email fragment opens with isFirst set. Otherwise
        // secondLogin shows the auto-login fragment.
        if (Util.isFirstLogin() == true) {
            EmailLoginFragment emailLoginFragment = new EmailLoginFragment();
            android.app.FragmentManager fm = ((Activity) mContext).getFragmentManager();
            android.app.FragmentTransaction ft = fm.beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isFirst", true);
            emailLoginFragment.setArguments(bundle);
            ft.add(emailLoginFragment, "login_fragment");
            ft.commitAllowingStateLoss();
        } else {
            secondLogin(mContext, mLoginCallback);
        }
    }

    /**
     * The parameter shadows the field and is copied into it. A null context or callback makes the
     * call a no-op before the field is touched.
     */
    private void secondLogin(Context context, GFLoginCallback mLoginCallback) {
        if (context == null) {
            return;
        }
        if (mLoginCallback == null) {
            return;
        }
        this.mLoginCallback = mLoginCallback;
        AutoLoginFragment fragment = new AutoLoginFragment();
        android.app.FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Added with only a tag and no container view, and committed allowing state loss so the
        // commit does not throw after the Activity has saved its state.
        ft.add(fragment, "auto_login_fragment");
        ft.commitAllowingStateLoss();

    }

    /**
     * Posts an ExitFragmentEvent on the default EventBus and dismisses nothing directly, so its
     * effect depends on whoever subscribes to that event.
     */
    public void close() {
        EventBus.Companion.getDefault().post(new ExitFragmentEvent());
    }

    /**
     * 返回最近一次设置的登陆结果回调，未设置时返回null
     */
    public GFLoginCallback getLoginCallback() {
        return mLoginCallback;
    }

    public boolean login(Context context, GFLoginCallback mLoginCallback) {
        // The callback is stored and the silent and retry flags are cleared before the null checks.
        // A call that returns false has therefore still replaced the stored callback.
        this.mLoginCallback = mLoginCallback;
        this.isSilent = false;
        isShowSilent = false;
        isShow = false;
        // Returns false for a null context or callback. True only means a flow was started, not
        // that login succeeded.
        if (context == null) {
            return false;
        }

        if (mLoginCallback == null) {
            return false;
        }
        // Auto-login runs only when SDKConfig enables it and the stored login flag is set.
        // autoLogin then wakes Google services itself, which is why tryWakeGoogleService appears
        // only in the else branch.
        if (SDKConfig.sEnableAutoLogin && UserInfo.getInstance().getLoginFlag(context)) {
            autoLogin(context, mLoginCallback);
        } else {
            if (Util.isFirstLogin()) {
                EmailLoginFragment emailLoginFragment = new EmailLoginFragment();
                android.app.FragmentManager fm = ((Activity) context).getFragmentManager();
                android.app.FragmentTransaction ft = fm.beginTransaction();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFirst", true);
                emailLoginFragment.setArguments(bundle);
                ft.add(emailLoginFragment, "login_fragment");
                ft.commitAllowingStateLoss();
            } else {
                secondLogin(context, mLoginCallback);
            }
            tryWakeGoogleService(context);
        }
        return true;
    }

    /**
     * Wakes Google Play services and records the outcome as an analytics event. On failure the
     * event also carries the Play Store status checked at that moment. Nothing is passed back to
     * the login flow.
     */
    private void tryWakeGoogleService(Context context) {
        GooglePlayServiceUtil.INSTANCE.wakeGoogleService(context, new WakeGoogleServiceListener() {
            @Override
            public void onFailed(int code, String message) {
                GooglePlayAppStatus status = GooglePlayServiceUtil.INSTANCE.checkGooglePlayStoreStatus(context);
                EventProperty.obtain("c_google_play_init_fail").
                        add("fail_code", code).
                        add("fail_message", message).
                        add("result_type", status.toString()).
                        track();
            }

            @Override
            public void onSuccess() {
                EventProperty.obtain("c_google_play_init_succeed").track();
            }
        });
    }

    /**
     * Stores the context and callback before the null check and clears only isShowSilent. It then
     * checks the same condition as login() again, because this public method can be called
     * directly.
     */
    public void autoLogin(Context mContext, GFLoginCallback mLoginCallback) {
        this.mLoginCallback = mLoginCallback;
        this.mContext = mContext;
        isShowSilent = false;
        if (mContext == null) {
            return;
        }
        if (SDKConfig.sEnableAutoLogin && UserInfo.getInstance().getLoginFlag(mContext)) {
            // The flag is cleared before the request is sent, so the check in login() no longer
            // passes until something sets the flag again.
            UserInfo.getInstance().setLoginFlag(mContext, false);

            this.mLoadingDialog = new LoadingDialog(mContext);

            mLoadingDialog.show();
            GT4VerifyManager.getInstance().init(mContext);
            // Login type 6 takes the guest path with CurrentUser.sGuestToken and
            // autoGuestCallback. Any other type sends a token login through gfsdkCallback.
            if (CurrentUser.sLoginType == 6) {
                LoginApi.getInstance().guestGrant(mContext, "", CurrentUser.sGuestToken, autoGuestCallback);
            } else {
                //登陆
                EventProperty properties = EventProperty.obtain("")
                        .page(EventPageTracker.getCurrentPage())
                        .fromPage(EventPageTracker.getLastPage())
                        .currentPrinoRiaId();
                // sLoginModel is a shared static set to 3 before the request, and silentLogin sets
                // the same value on its token path.
                SDKConst.sLoginModel = 3;

                LoginApi.getInstance().loginByToken(mContext, CurrentUser.sLoginType, properties, gfsdkCallback);

            }
        } else {
            // When auto-login does not apply, the email fragment always opens with isFirst true.
            // Unlike the other entry points, this branch does not consult Util.isFirstLogin.
            EmailLoginFragment emailLoginFragment = new EmailLoginFragment();
            android.app.FragmentManager fm = ((Activity) mContext).getFragmentManager();
            android.app.FragmentTransaction ft = fm.beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isFirst", true);
            emailLoginFragment.setArguments(bundle);
            ft.add(emailLoginFragment, "login_fragment");
            ft.commitAllowingStateLoss();
        }
        // Runs after either branch, but not when mContext is null, because of the early return
        // above.
        tryWakeGoogleService(this.mContext);
    }

    /**
     * 静默登陆：有缓存账号时直接用token授权，结果在callback里；没有缓存账号时调起登陆界面
     * silentLogin调用后，可使用{@link LoginManager#login(Context, GFLoginCallback)}再次调起界面
     *
     * @param mLoginCallback 静默登陆结果回调
     */
    public void silentLogin(Context mContext, GFLoginCallback mLoginCallback) {
        //登陆成功后，调用mLoginCallback 进行回调
        this.mLoginCallback = mLoginCallback;
        // Unlike login(), this assigns mContext, which every later callback reads.
        this.mContext = mContext;
        isSilent = true;
        isShowSilent = false;
        if (mContext == null) {
            return;
        }
        // Must run before the SilentAccount fields below are read, because the log line and the
        // choice of branch both depend on them.
        UserInfo.getInstance().getSilentAccount(mContext);
        // Logs only whether a token exists, never the token itself.
        LogHelper.Log("token++++" + (TextUtils.isEmpty(SilentAccount.sToken) ? "empty" : "present"));
        // Clears the login flag so that a later public login() call does not send CurrentUser's
        // cached token through autoLogin.
        UserInfo.getInstance().setLoginFlag(mContext, false);
        // Worked case: login type 6 with an empty guest token fails this test, and the next test
        // needs a type other than 6, so the call falls through to the login UI. A type other than
        // 6 with an empty token also reaches the UI.
        if (!TextUtils.isEmpty(SilentAccount.sGuestToken) && SilentAccount.sLoginType == 6) {
            GT4VerifyManager.getInstance().init(mContext);
            // Guest results go to autoGuestCallback, which reads isSilent to rebuild the silent
            // account after a token error.
            LoginApi.getInstance().guestGrant(mContext, "", SilentAccount.sGuestToken, autoGuestCallback);
        } else if (!TextUtils.isEmpty(SilentAccount.sToken) && SilentAccount.sLoginType != 6) {
            GT4VerifyManager.getInstance().init(mContext);
            //登陆
            EventProperty properties = EventProperty.obtain("")
                    .page(EventPageTracker.getCurrentPage())
                    .fromPage(EventPageTracker.getLastPage())
                    .currentPrinoRiaId();
            SDKConst.sLoginModel = 3;
            // This overload passes the silent account's type and token explicitly instead of
            // relying on CurrentUser.
            LoginApi.getInstance().loginByToken(mContext, SilentAccount.sLoginType, SilentAccount.sToken, properties, silentLoginCallback);
        } else {
            if (Util.isFirstLogin() == true) {
                EmailLoginFragment emailLoginFragment = new EmailLoginFragment();
                android.app.FragmentManager fm = ((Activity) mContext).getFragmentManager();
                android.app.FragmentTransaction ft = fm.beginTransaction();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFirst", true);
                emailLoginFragment.setArguments(bundle);
                ft.add(emailLoginFragment, "login_fragment");
                ft.commitAllowingStateLoss();
            } else {
                secondLogin(mContext, mLoginCallback);
            }
        }
        // Google services are woken after every branch once the context is known to be non-null.
        tryWakeGoogleService(this.mContext);
    }
}
