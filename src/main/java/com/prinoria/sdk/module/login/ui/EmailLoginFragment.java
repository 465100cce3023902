/*
 * Builds an email and password login dialog entirely in code and routes every login result it
 * starts. onCreateView reads the arguments and calls initData, which trims the shared
 * SDKConfig.sListLogin and splits it into a first row and an overflow row of alternative login
 * icons. setContentView then assembles the header, the input fields, the login button, the
 * register and forgot-password links and, when mList is non-empty, the icon rows. The login button
 * calls LoginApi.emailLogin with gfsdkCallback, guest icons call guestGrant with guestCallback or
 * guestRegister with an inline callback, and the other icons go through thirdLogin. Those
 * callbacks branch on result codes: they report to LoginManager's login callback, open follow-up
 * prompts whose confirm path calls LoginApi again with the same callback, or close and restart
 * LoginManager.login. They share the show flag with the click handlers, and they share static
 * flags in SDKConst with the rest of the SDK.
 */
package com.prinoria.sdk.module.login.ui;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.prinoria.sdk.R;
import com.prinoria.sdk.base.local.Local;
import com.prinoria.sdk.base.ui.BaseFragment;
import com.prinoria.sdk.callback.FragmentResultCallback;
import com.prinoria.sdk.callback.GFSDKCallback;
import com.prinoria.sdk.constant.SDKConfig;
import com.prinoria.sdk.constant.SDKConst;
import com.prinoria.sdk.module.login.LoginApi;
import com.prinoria.sdk.module.login.LoginManager;
import com.prinoria.sdk.module.login.bean.CurrentUser;
import com.prinoria.sdk.module.login.bean.GuestUser;
import com.prinoria.sdk.module.login.bean.LoginType;
import com.prinoria.sdk.module.login.bean.UserInfo;
import com.prinoria.sdk.module.login.third.ThirdLogin;
import com.prinoria.sdk.statistic.EventLogManager;
import com.prinoria.sdk.statistic.EventPageTracker;
import com.prinoria.sdk.statistic.EventProperty;
import com.prinoria.sdk.utils.LoadingUtils;
import com.prinoria.sdk.utils.LogHelper;
import com.prinoria.sdk.utils.ResourceUtils;
import com.prinoria.sdk.utils.Util;
import com.prinoria.sdk.utils.WelcomeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracked as page "login"; back, close, orientation and multi-window events all end it, either by
 * reporting to the LoginManager callback or by dismissing it.
 */
public class EmailLoginFragment extends BaseFragment {
    /**
     * Activity that hosts the fragment, taken from getActivity() in onCreateView and used
     * afterwards for every view, toast, prompt and API call; onNoDoubleClick casts it to Activity
     * to reach the FragmentManager.
     */
    private Context mContext;
    private RelativeLayout rlRoot, rlContent;
    /**
     * First row of alternative login entries. initData fills it with four entries plus a new id-7
     * "more" entry, or makes it the shared SDKConfig.sListLogin list itself when that list has
     * five or fewer entries.
     */
    private List<LoginType> mList = new ArrayList<LoginType>();
    /**
     * Overflow entries, from index 4 of the shared list onward, shown in the hidden second row;
     * stays empty when the shared list has five or fewer entries.
     */
    private List<LoginType> mListSecond = new ArrayList<LoginType>();
    /**
     * Defaults to true but is overwritten whenever arguments exist, and a missing "isFirst" key
     * then reads as false; it decides whether back press reports a result, whether the header back
     * arrow shows, and how code 600107 and unknown codes are handled.
     */
    private boolean isFirst = true;
    private EditText edEmail, edPass;
    private ImageView imClean;
    private Button btnLogin;
    /**
     * Split threshold: a shared list longer than 5 puts 4 entries in the first row plus the "more"
     * entry.
     */
    private int mTempSize = 5;
    /**
     * Cap on the shared login list: at most 8 entries; when guest registration is enabled and no
     * guest entry exists, slot 8 goes to a new id-6 entry.
     */
    private int mTempSizeTwo = 8;
    /**
     * Optional message from the "msg" argument, shown as a toast on every onResume while
     * non-empty.
     */
    private String msg;
    /**
     * Counts taps on the password eye icon; odd counts reveal the password, even counts mask it.
     */
    private int passToggleCount = 0;
    /**
     * Cleared by every login the user starts (button, guest icon, third-party icon) and set when a
     * follow-up prompt opens; the code-10 branch of gfsdkCallback uses it to show a toast only,
     * instead of a second ban prompt.
     */
    private boolean show = false;

    /**
     * With isCloseAll, reports result 1 with an empty message to the login callback, if one is
     * registered, and then calls close(); otherwise it only dismisses this fragment and reports
     * nothing. Back press passes isFirst, the header close passes true and the header back arrow
     * passes false.
     */
    private void handlerDialogDismiss(String from, boolean isCloseAll) {
        log("handlerDialogDismiss from=" + from + " isCloseAll:" + isCloseAll);
        if (isCloseAll) {
            if (LoginManager.getInstance().getLoginCallback() != null) {
                LoginManager.getInstance().getLoginCallback().onGFSDKLoginResult(1, "");
            }
            close();
        } else {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Runs once per onCreateView, before any view is built, because mList's size chooses the
     * dialog height and whether the icon rows exist.
     */
    private void initData() {
        // With guest registration enabled, makes sure the shared list holds an id-6 entry, which
        // setMoreLoginView draws as the guest icon.
        if (SDKConfig.sEnableGuestRegister) {
            boolean isExist = false;
            for (LoginType type : SDKConfig.sListLogin) {
                if (type.getLoginTypeId() == 6) {
                    isExist = true;
                    break;
                }
            }
            // When an id-6 entry already exists, nothing is trimmed in this branch, so the list is
            // not capped at 8.
            if (!isExist) {
                // More than 7 entries: keep the first 7 and append the guest entry; e.g. 9 entries
                // without a guest become entries 0 to 6 plus a new id-6 entry, 8 in all.
                if (SDKConfig.sListLogin.size() > mTempSizeTwo - 1) {
                    // A copy is needed because the shared list is cleared before it is refilled
                    // from that copy.
                    List<LoginType> mTempList = new ArrayList<>();
                    for (LoginType mLoginType : SDKConfig.sListLogin) {
                        mTempList.add(mLoginType);
                    }
                    // These writes change SDKConfig.sListLogin itself, so the trimmed list and the
                    // added guest entry persist for every later reader of that static list.
                    SDKConfig.sListLogin.clear();
                    for (int i = 0; i < mTempSizeTwo - 1; i++) {
                        SDKConfig.sListLogin.add(mTempList.get(i));
                    }
                    LoginType type = new LoginType();
                    type.setLoginTypeId(6);
                    SDKConfig.sListLogin.add(type);
                } else {
                    LoginType type = new LoginType();
                    type.setLoginTypeId(6);
                    SDKConfig.sListLogin.add(type);
                }
            }
        } else {
            // Without guest registration the list is only capped at 8; e.g. 10 entries keep
            // indexes 0 to 7.
            if (SDKConfig.sListLogin.size() > mTempSizeTwo) {
                List<LoginType> mTempList = new ArrayList<>();
                for (LoginType mLoginType : SDKConfig.sListLogin) {
                    mTempList.add(mLoginType);
                }
                SDKConfig.sListLogin.clear();
                for (int i = 0; i < mTempSizeTwo; i++) {
                    SDKConfig.sListLogin.add(mTempList.get(i));
                }
            }
        }
        // E.g. 8 shared entries: mList becomes entries 0 to 3 plus a new id-7 entry (5 cells), and
        // mListSecond gets entries 4 to 7.
        if (SDKConfig.sListLogin.size() > mTempSize) {
            for (int i = 0; i < mTempSize - 1; i++) {
                mList.add(SDKConfig.sListLogin.get(i));
            }
            LoginType type = new LoginType();
            type.setLoginTypeId(7);
            mList.add(type);
            for (int i = mTempSize - 1; i < SDKConfig.sListLogin.size(); i++) {
                mListSecond.add(SDKConfig.sListLogin.get(i));
            }
        } else {
            // Assigns by reference, so here mList is the same object as SDKConfig.sListLogin; an
            // empty shared list leaves mList empty, which drops the icon rows and shortens the
            // dialog.
            mList = SDKConfig.sListLogin;
        }
        LogHelper.Log("email+++++++1+++++++++");
    }

    /**
     * Handles the result of emailLogin and of the calls made from its own prompts
     * (cancelUnbindGrant, userGrant, cancelDeactivate), so each prompt's confirm path loops back
     * into this callback.
     */
    GFSDKCallback gfsdkCallback = new GFSDKCallback() {
        @Override
        public void onResult(int code, String msg) {
            // Every code except 600107 drops the loading indicator, and show() is called for every
            // code before branching.
            if (code != 600107) {
                LoadingUtils.getInstance().dismissLoading();
            }
            LogHelper.Log("gfsdkCallback++++++" + code + "+++++++++++" + msg);
            show();
            // Code 0 only logs; nothing is reported or closed.
            if (code == 0) {
                LogHelper.Log("" + code);
            } else if (code == 600107) {
                // On the first screen the dialog is hidden rather than closed.
                if (isFirst) {
                    hide();
                } else {
                    close();
                }
            } else if (code == 200001) {
                // Reports 0 with the message to the login callback, shows the welcome for
                // CurrentUser.sEmail, then closes.
                if (LoginManager.getInstance().getLoginCallback() != null) {
                    LoginManager.getInstance().getLoginCallback().onGFSDKLoginResult(0, msg);
                }
                WelcomeUtils.getInstance().show(mContext, CurrentUser.sEmail);
                close();
            } else if (code == 200106) {
                //提示用户取消注销账号
                show = true;
                close();
                // Turns each two-character backslash-n sequence in the message into a real line
                // break before it is shown.
                String dealMsg = msg.replace("\\n", "\n");
                // Prompt result 0 shows loading and calls cancelUnbindGrant, whose result comes
                // back here; result 1 drops loading, closes and restarts LoginManager.login with
                // the same login callback.
                Util.showDeleteRoleTips(mContext, Local.getInstance().getGfSdkDeleteAccountDialogTitle(), dealMsg, false,
                        new FragmentResultCallback() {
                            @Override
                            public void onFragmentResult(int resultCode, Bundle args) {
                                if (resultCode == 0) {
                                    //cancel
                                    LoadingUtils.getInstance().showLoading(mContext);
                                    EventProperty eventProperty = EventProperty.obtain("").page(
                                            EventPageTracker.getCurrentPage()
                                    ).fromPage(EventPageTracker.getLastPage());
                                    LoginApi.getInstance().cancelUnbindGrant(mContext, eventProperty, gfsdkCallback);
                                } else if (resultCode == 1) {
                                    //login
                                    LoadingUtils.getInstance().dismissLoading();
                                    close();
                                    LoginManager.getInstance().login(mContext, LoginManager.getInstance().getLoginCallback());
                                }
                            }
                        });
            } else if (code == 7 || code == 109) {
                show = true;
                // Sets the static SEND_EMAIL_TYPE to 3 before opening the email verification
                // screen; the value stays set for any later reader.
                SDKConst.SEND_EMAIL_TYPE = 3;
                Util.showEmailVerifyFragment(mContext, 5, new FragmentResultCallback() {
                    @Override
                    public void onFragmentResult(int resultCode, Bundle args) {
                        LoadingUtils.getInstance().dismissLoading();
                        // Loading is dropped on any result; result 0 retries userGrant with the
                        // stored CurrentUser.sToken and this callback, so another 7 or 109 opens
                        // verification again, and result 1 abandons and restarts login.
                        if (resultCode == 0) {
                            LoadingUtils.getInstance().showLoading(mContext);
                            EventProperty eventProperty = EventProperty.obtain("").page(
                                    EventPageTracker.getCurrentPage()
                            ).fromPage(EventPageTracker.getLastPage());
                            LoginApi.getInstance().userGrant(mContext, "", 0, CurrentUser.sToken,
                                    eventProperty, gfsdkCallback);
                        } else if (resultCode == 1) {
                            LoadingUtils.getInstance().dismissLoading();
                            close();
                            LoginManager.getInstance().login(mContext,
                                    LoginManager.getInstance().getLoginCallback());
                        }
                    }
                });
            } else if (code == 200102) {
                //提示取消注销账号弹窗
                close();
                show = true;
                // Unlike the 200106 branch, the message is shown as received; confirm (0) calls
                // cancelDeactivate with this callback, and result 1 closes and restarts login.
                Util.showDeleteAccountTips(mContext, Local.getInstance().getGfSdkDeleteAccountDialogTitle(),
                        msg, false, new FragmentResultCallback() {
                            @Override
                            public void onFragmentResult(int resultCode, Bundle args) {
                                if (resultCode == 0) {
                                    LoadingUtils.getInstance().showLoading(mContext);
                                    EventProperty eventProperty = EventProperty.obtain("").page(
                                            EventPageTracker.getCurrentPage()
                                    ).fromPage(EventPageTracker.getLastPage());
                                    LoginApi.getInstance().cancelDeactivate(mContext, eventProperty, gfsdkCallback);
                                } else if (resultCode == 1) {
                                    //login
                                    close();
                                    LoginManager.getInstance().login(mContext, LoginManager.getInstance().getLoginCallback());
                                }
                            }
                        });
            } else if (code == 8) {
                //隐私授权弹窗
                show = true;
                // Confirm (0) repeats userGrant through this callback; result 1 drops loading,
                // closes and restarts login.
                Util.ProtocolPromptFragment(mContext, true, true, false,
                        new FragmentResultCallback() {
                            @Override
                            public void onFragmentResult(int resultCode, Bundle args) {
                                if (resultCode == 0) {
                                    LoadingUtils.getInstance().showLoading(mContext);
                                    // Unlike the code 7/109 retry, this grant event also carries
                                    // currentPrinoRiaId().
                                    EventProperty eventProperty = EventProperty.obtain("").page(
                                            EventPageTracker.getCurrentPage()
                                    ).fromPage(EventPageTracker.getLastPage()).currentPrinoRiaId();
                                    LoginApi.getInstance().userGrant(mContext, "", 0, CurrentUser.sToken,
                                            eventProperty, gfsdkCallback);
                                } else if (resultCode == 1) {
                                    //login
                                    LoadingUtils.getInstance().dismissLoading();
                                    close();
                                    LoginManager.getInstance().login(mContext, LoginManager.getInstance().getLoginCallback());
                                }
                            }
                        });
            } else if (code == 10) {
                //弹窗提示封号
                LogHelper.Log("show++++++++++++" + show);
                // The first code 10 after a user-started login (show false) closes, opens the ban
                // prompt and sets show; a later code 10 before the next user login only shows a
                // toast with msg, or with the auto-login failure text when msg is empty.
                if (show) {
                    if (!TextUtils.isEmpty(msg))
                        Util.ToastMessage(mContext, msg);
                    else
                        Util.ToastMessage(mContext, Local.getInstance().getGfSdkAutoLoginFail());
                } else {
                    close();
                    show = true;
                    // Whatever result the ban prompt returns, closes and restarts
                    // LoginManager.login.
                    Util.showBanAccountTips(mContext, Local.getInstance().getGfSdkTextSystemPromptTitle(), msg, 0,
                            false, false, new FragmentResultCallback() {
                                @Override
                                public void onFragmentResult(int resultCode, Bundle args) {
                                    close();
                                    LoginManager.getInstance().login(mContext, LoginManager.getInstance().getLoginCallback());
                                }
                            });
                }
            } else if (code == 106) {
                // Same shape as the ban prompt: close, set show, and any result of the tips dialog
                // restarts login.
                close();
                show = true;
                Util.showTips(mContext, Local.getInstance().getGfSdkTextSystemPromptTitle(), msg,
                        1, false, false, new FragmentResultCallback() {
                            @Override
                            public void onFragmentResult(int resultCode, Bundle args) {
                                close();
                                LoginManager.getInstance().login(mContext, LoginManager.getInstance().getLoginCallback());
                            }
                        });
            } else {
                // Every other code: the static SDKConst.sGrant and sBasic flags choose between
                // restarting login and keeping this screen.
                LogHelper.Log("+++++++++++"+ SDKConst.sBasic);
                LogHelper.Log("++++1+++++++"+ SDKConst.sGrant);
                LogHelper.Log("++++2+++++++"+ isFirst);
                // With sBasic true and sGrant false, the flags flip to sGrant true and sBasic
                // false before login restarts, so a repeated failure takes the else path instead
                // of restarting again.
                if (!SDKConst.sGrant && SDKConst.sBasic) {
                    SDKConst.sGrant = true;
                    SDKConst.sBasic = false;
                    // The toast text is fixed before close() and the login restart and shown last,
                    // falling back to the network-error text when msg is empty.
                    String mToastMsg = TextUtils.isEmpty(msg) ? Local.getInstance().getGfSdkNetworkError() : msg;
                    close();
                    LoginManager.getInstance().login(mContext, LoginManager.getInstance().getLoginCallback());
                    Util.ToastMessage(mContext, mToastMsg);
                } else {
                    // E.g. isFirst false, sBasic true, sGrant true: close and restart login, then
                    // show a toast; isFirst true keeps the screen whatever the flags say.
                    if (isFirst) {
                        show();
                    } else {
                        if (SDKConst.sBasic) {
                            close();
                            LoginManager.getInstance().login(mContext, LoginManager.getInstance().getLoginCallback());
                        } else {
                            show();
                        }
                    }
                    if (!TextUtils.isEmpty(msg))
                        Util.ToastMessage(mContext, msg);
                    else
                        Util.ToastMessage(mContext, Local.getInstance().getGfSdkNetworkError());
                }

            }
        }
    };

    /**
     * Handles guestGrant and cancelUnbindGuestGrant results. Unlike gfsdkCallback, code 600107
     * always closes, there is no code-10 or flag logic, and unknown codes only show a toast.
     */
    GFSDKCallback guestCallback = new GFSDKCallback() {
        @Override
        public void onResult(int code, String msg) {
            if (code != 600107) {
                LoadingUtils.getInstance().dismissLoading();
            }
            show();
            if (code == 200001) {
                //登录成功
                close();
                if (LoginManager.getInstance().getLoginCallback() != null) {
                    LoginManager.getInstance().getLoginCallback().onGFSDKLoginResult(0, msg);
                }
                // The welcome uses the uid of the guest user stored in UserInfo, read after the
                // success code arrives.
                GuestUser user = UserInfo.getInstance().getGuestUser(mContext);
                WelcomeUtils.getInstance().show(mContext, user.getUid());
            } else if (code == 600107) {
                close();
            } else if (code == 200101) {
                //弹窗提示(直接重新登录)
                Util.ToastMessage(mContext, Local.getInstance().getGfSdkToastTokenError());
                // Only result 0 is acted on: the stored guest user is removed and the login flow
                // restarts; for any other result the toast is the only response.
                Util.GuestTokenErrorFragment(mContext, new FragmentResultCallback() {
                    @Override
                    public void onFragmentResult(int resultCode, Bundle args) {
                        if (resultCode == 0) {
                            //login
                            UserInfo.getInstance().removeGuestUser(mContext);
                            LoginManager.getInstance().login(mContext, LoginManager.getInstance().getLoginCallback());
                        }
                    }
                });
            } else if (code == 200106) {
                close();
                // The message is passed as received, without the line-break replacement done in
                // gfsdkCallback.
                Util.showDeleteRoleTips(mContext, Local.getInstance().getGfSdkDeleteAccountDialogTitle(), msg, false,
                        new FragmentResultCallback() {
                            @Override
                            public void onFragmentResult(int resultCode, Bundle args) {
                                LoadingUtils.getInstance().dismissLoading();
                                // Loading is dropped on any result; confirm (0) shows it again for
                                // cancelUnbindGuestGrant, whose result comes back to
                                // guestCallback.
                                if (resultCode == 0) {
                                    //cancel
                                    LoadingUtils.getInstance().showLoading(mContext);
                                    LoginApi.getInstance().cancelUnbindGuestGrant(mContext, guestCallback);
                                } else if (resultCode == 1) {
                                    //login
                                    LoginManager.getInstance().login(mContext, LoginManager.getInstance().getLoginCallback());
                                    // Restarts login before dismissing, and dismisses without
                                    // close(), unlike gfsdkCallback's close-then-login order.
                                    dismissAllowingStateLoss();
                                }
                            }
                        });
            } else {
                if (!TextUtils.isEmpty(msg))
                    Util.ToastMessage(mContext, msg);
                else
                    Util.ToastMessage(mContext, Local.getInstance().getGfSdkNetworkError());
            }
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // x ^ m equals m only when x is 0, so this returns for every nonzero new orientation; e.g.
        // mOrientation 2 and new orientation 1 give 1 ^ 2 = 3, not 2, so it returns. Only an
        // orientation value of 0 reaches the result-1 report and the dismissal.
        if ((newConfig.orientation ^ SDKConst.mOrientation) != SDKConst.mOrientation)
            return;
        if (LoginManager.getInstance().getLoginCallback() != null) {
            LoginManager.getInstance().getLoginCallback().onGFSDKLoginResult(1, "");
        }
        dismissAllowingStateLoss();
    }

    @Override
    protected String onDialogPageName() {
        // The same "login" string is the page of the exposure, login-click and third-party click
        // events in this class.
        return "login";
    }

    @Override
    public void onDialogPageResume() {
        super.onDialogPageResume();
        // Logs an exposure event on every resume of the page, with the previous page as its
        // origin.
        EventProperty eventProperty = EventProperty.obtain("gf_ui_Login_exposure")
                .page("login")
                .fromPage(EventPageTracker.getLastPage());
        EventLogManager.getInstance().track(eventProperty);
    }

    @Override
    protected boolean onBackPressed() {
        // Returning true marks the back press handled; on the first screen it reports result 1 and
        // closes, otherwise it only dismisses this fragment.
        handlerDialogDismiss("onBackPressed", isFirst);
        return true;
    }

    @Override
    public void onNoDoubleClick(View v) {
        // Dispatches by view id among the three views that setContentView and setRegistrationView
        // give this fragment as click listener.
        int id = v.getId();
        if (id == R.id.gf_sdk_email_login_btn_login) {
            // Clears show so that the first code-10 result of this attempt opens the ban prompt.
            show = false;
            login();
        } else if (id == R.id.gf_sdk_email_login_tv_register) {
            // Register and forgot-password screens are added on top through the activity's
            // FragmentManager while this fragment stays; commitAllowingStateLoss avoids the
            // exception a plain commit throws after the activity has saved its state.
            RegisterFragment registerFragment = new RegisterFragment();
            FragmentTransaction registerTransaction = ((Activity) mContext).getFragmentManager().beginTransaction();
            registerTransaction.add(registerFragment, "registerFragment");
            registerTransaction.commitAllowingStateLoss();
        } else if (id == R.id.gf_sdk_email_login_tv_forget_pass) {
            //跳转忘记密码界面
            ForgotPassWordFragment forgotPass = new ForgotPassWordFragment();
            FragmentTransaction forgotPassTransaction = ((Activity) mContext).getFragmentManager().beginTransaction();
            forgotPassTransaction.add(forgotPass, "forget_pass_fragment");
            forgotPassTransaction.commitAllowingStateLoss();
        }
    }

    private void login() {
        // Sets the shared login model to 1 and logs the click before validation, so a tap that
        // fails validation is still tracked.
        SDKConst.sLoginModel = 1;
        EventProperty eventProperty = EventProperty.obtain("gf_c_login_click")
                .page("login")
                .fromPage(EventPageTracker.getLastPage());
        EventLogManager.getInstance().track(eventProperty);

        // The fields exist only after setContentView; before that there is nothing to validate.
        if (edEmail == null || edPass == null)
            return;
        // Clears any error background left by a previous attempt before checking again.
        edEmail.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
        edPass.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
        String edEmailStr = edEmail.getText().toString().trim();
        // Both values are trimmed, so leading or trailing spaces in the password are not sent.
        String edPassStr = edPass.getText().toString().trim();
        // Checks run in order: empty email, then an address Util.isEmail rejects, then empty
        // password. The first failure marks that field with the error background and shows a
        // localized toast, and only input that passes all three reaches emailLogin.
        if (!TextUtils.isEmpty(edEmailStr)) {
            if (Util.isEmail(edEmailStr)) {
                if (!TextUtils.isEmpty(edPassStr)) {
                    LoadingUtils.getInstance().showLoading(mContext);
                    // The request gets a copy of the click event through cloneNew, and its result
                    // goes to gfsdkCallback.
                    LoginApi.getInstance().emailLogin(mContext, edEmailStr, edPassStr, eventProperty.cloneNew(), gfsdkCallback);
                } else {
                    edPass.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,
                            "gf_sdk_input_error"));
                    String msg = Local.getInstance().getGfSdkToastInputPassWord();
                    Util.ToastMessage(mContext, msg);
                }
            } else {
                edEmail.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,
                        "gf_sdk_input_error"));
                String msg = Local.getInstance().getGfSdkEmailFailed();
                Util.ToastMessage(mContext, msg);
            }
        } else {
            edEmail.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,
                    "gf_sdk_input_error"));
            String msg = Local.getInstance().getGfSdkEditEmailHint();
            Util.ToastMessage(mContext, msg);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LogHelper.Log("email++++++++++++++++");
        mContext = getActivity();
        initData();
        rlRoot = new RelativeLayout(mContext);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        rlRoot.setLayoutParams(lp);
        rlRoot.setBackgroundResource(R.color.gf_sdk_dialog_outside_bg);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Read before setContentView because setTopView hides the back arrow from this value.
            isFirst = bundle.getBoolean("isFirst");
            msg = bundle.getString("msg");
        }
        rlRoot.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setContentView(rlRoot);
        return rlRoot;
    }

    private void setContentView(RelativeLayout rlRoot) {
        RelativeLayout mParent = new RelativeLayout(mContext);
        LayoutParams lpp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        rlRoot.addView(mParent, lpp);
        rlContent = new RelativeLayout(mContext);
        LayoutParams p = null;
        LayoutParams pRoot = null;
        LogHelper.Log("email++++++++++2++++++" + mScreenWidth);
        if (mList.size() > 0) {
            // The dialog is 41% of mScreenWidth wide, and its height ratio grows when icon rows
            // exist; e.g. mScreenWidth 2000 gives about 820 wide with heights of about 787 (root)
            // and 803 (content), or about 688 for both without rows.
            pRoot = new LayoutParams((int) (mScreenWidth * 0.41), (int) (mScreenWidth * 0.41 * 0.96));
            p = new LayoutParams((int) (mScreenWidth * 0.41), (int) (mScreenWidth * 0.41 * 0.98));
        } else {
            pRoot = new LayoutParams((int) (mScreenWidth * 0.41), (int) (mScreenWidth * 0.41 * 0.84));
            p = new LayoutParams((int) (mScreenWidth * 0.41), (int) (mScreenWidth * 0.41 * 0.84));
        }
        // Replaces the full-screen params set in onCreateView with the dialog-sized ones.
        rlRoot.setLayoutParams(pRoot);
        rlContent.setBackgroundResource(getDrawableId("gf_sdk_bg"));
        mParent.addView(rlContent, p);
        // Added after addView but still applied, because the view keeps this same LayoutParams
        // object and reads its rules at layout.
        p.addRule(RelativeLayout.CENTER_IN_PARENT);

        //顶部
        setTopView(rlContent);

        //主体
        RelativeLayout rlMain = new RelativeLayout(mContext);
        LayoutParams lpMain = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lpMain.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Places the body under the header through the id that setTopView gives it.
        lpMain.addRule(RelativeLayout.BELOW, R.id.gf_sdk_email_login_rl_top);
        rlMain.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_content_bg"));
        rlContent.addView(rlMain, lpMain);

        //邮箱
        RelativeLayout rlEmailAccount = new RelativeLayout(mContext);
        rlEmailAccount.setId(R.id.gf_sdk_email_login_rl_email_account);
        // Input rows are 33% of mScreenWidth wide and 14% of that tall, e.g. about 660 by 92 at
        // width 2000.
        LayoutParams params = new LayoutParams((int) (mScreenWidth * 0.33), (int) (mScreenWidth * 0.33 * 0.14));
        params.setMargins(0, calPxByScreenWidth(56), 0, 0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rlEmailAccount.setLayoutParams(params);
        rlMain.addView(rlEmailAccount);

        edEmail = new EditText(mContext);
        edEmail.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
        // The wide side padding leaves room for the left icon and the right clear or eye icon,
        // which are drawn over the field.
        edEmail.setPadding(calPxByScreenWidth(92), 0, calPxByScreenWidth(92), 0);
        edEmail.setTextColor(getColorFromResUtils("gf_sdk_input_primary_text_color"));
        edEmail.setHint(Local.getInstance().getGfSdkEditEmailHint());
        edEmail.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edEmail.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
        edEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        edEmail.setHintTextColor(getColorFromResUtils("gf_sdk_input_secondary_text_color"));
        // setTextCursorDrawable exists only from API level Q, so older devices keep the default
        // cursor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            edEmail.setTextCursorDrawable(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_cursor"));
        }

        LayoutParams llEmail = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rlEmailAccount.addView(edEmail, llEmail);
        ImageView imEmail = new ImageView(mContext);
        LayoutParams lpIc = new LayoutParams(calPxByScreenWidth(56), calPxByScreenWidth(56));
        lpIc.addRule(RelativeLayout.CENTER_VERTICAL);
        lpIc.setMargins(calPxByScreenWidth(28), 0, 0, 0);
        imEmail.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_icon_email"));
        rlEmailAccount.addView(imEmail, lpIc);

        imClean = new ImageView(mContext);
        LayoutParams lpC = new LayoutParams(calPxByScreenWidth(56), calPxByScreenWidth(56));
        lpC.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lpC.addRule(RelativeLayout.CENTER_VERTICAL);
        lpC.setMargins(0, 0, calPxByScreenWidth(28), 0);
        imClean.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_icon_clean"));
        // Starts invisible; the text and focus listeners show it only while the field holds text.
        imClean.setVisibility(View.INVISIBLE);
        rlEmailAccount.addView(imClean, lpC);
        imClean.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                edEmail.setText("");
            }
        });

        RelativeLayout rlPass = new RelativeLayout(mContext);
        rlPass.setId(R.id.gf_sdk_email_login_rl_pass);
        LayoutParams params2 = new LayoutParams((int) (mScreenWidth * 0.33), (int) (mScreenWidth * 0.33 * 0.14));
        params2.setMargins(0, calPxByScreenWidth(30), 0, 0);
        // Sits below the email row through that row's id; the login button and the link row chain
        // below in the same way.
        params2.addRule(RelativeLayout.BELOW, R.id.gf_sdk_email_login_rl_email_account);
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rlPass.setLayoutParams(params2);
        rlMain.addView(rlPass);

        edPass = new EditText(mContext);
        edPass.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
        edPass.setPadding(calPxByScreenWidth(92), 0, calPxByScreenWidth(92), 0);
        edPass.setTextColor(getColorFromResUtils("gf_sdk_input_primary_text_color"));
        edPass.setHint(Local.getInstance().getGfSdkEditPassHint());
        edPass.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
        edPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Set after setInputType because a password input type switches the field to monospace;
        // this restores the default so text and hint match the email field.
        edPass.setTypeface(Typeface.DEFAULT);
        edPass.setHintTextColor(getColorFromResUtils("gf_sdk_input_secondary_text_color"));
        LayoutParams llPass = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rlPass.addView(edPass, llPass);
        ImageView imPass = new ImageView(mContext);
        LayoutParams lpIc2 = new LayoutParams(calPxByScreenWidth(56), calPxByScreenWidth(56));
        lpIc2.addRule(RelativeLayout.CENTER_VERTICAL);
        lpIc2.setMargins(calPxByScreenWidth(28), 0, 0, 0);
        imPass.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_icon_pass"));
        rlPass.addView(imPass, lpIc2);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            edPass.setTextCursorDrawable(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_cursor"));
        }
        edPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                // The button looks active only while both fields hold text; its click listener
                // stays attached, so login() still validates empty input.
                if (!TextUtils.isEmpty(arg0) && !TextUtils.isEmpty(edEmail.getText())) {
                    btnLogin.setTextColor(getColorFromResUtils("gf_sdk_button_primary_text_color"));
                    btnLogin.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,
                            "gf_sdk_login_button"));
                } else {
                    btnLogin.setTextColor(getColorFromResUtils("gf_sdk_button_ban_text_color"));
                    btnLogin.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,
                            "gf_sdk_btn_login_dark"));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
                // Runs before each edit and resets the error background that login() may have set
                // on this field.
                hideUI();
                edPass.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        edPass.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                hideUI();
                // Swaps the lock icon to its focused variant while the field has focus.
                if (hasFocus) {
                    imPass.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,
                            "gf_sdk_icon_pass_p"));
                } else {
                    imPass.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,
                            "gf_sdk_icon_pass"));
                }
            }
        });
        edEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                hideUI();
                if (hasFocus) {
                    // On focus the clear icon appears only if there is text; losing focus always
                    // hides it.
                    if (!TextUtils.isEmpty(edEmail.getText())) {
                        imClean.setVisibility(View.VISIBLE);
                    }
                    imEmail.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,
                            "gf_sdk_icon_email_p"));
                } else {
                    imClean.setVisibility(View.INVISIBLE);
                    imEmail.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,
                            "gf_sdk_icon_email"));
                }
            }
        });
        edEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                // While typing, the clear icon follows the text whether or not the field has
                // focus.
                if (!TextUtils.isEmpty(arg0)) {
                    imClean.setVisibility(View.VISIBLE);
                } else {
                    imClean.setVisibility(View.INVISIBLE);
                }
                if (!TextUtils.isEmpty(arg0) && !TextUtils.isEmpty(edPass.getText())) {
                    btnLogin.setTextColor(getColorFromResUtils("gf_sdk_button_primary_text_color"));
                    btnLogin.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,
                            "gf_sdk_login_button"));
                } else {
                    btnLogin.setTextColor(getColorFromResUtils("gf_sdk_button_ban_text_color"));
                    btnLogin.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,
                            "gf_sdk_btn_login_dark"));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
                hideUI();
                edEmail.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_input_bg"));
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        //显示密码
        final RelativeLayout rlPassContainer = new RelativeLayout(mContext);
        // Touch area for the eye icon: 4.5% of mScreenWidth wide at the right end of the password
        // row, over the field's right padding.
        final LayoutParams lpPassContainer = new LayoutParams((int) (mScreenWidth * 0.045), LayoutParams.MATCH_PARENT);
        lpPassContainer.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlPass.addView(rlPassContainer, lpPassContainer);
        final ImageView imPassClean = new ImageView(mContext);
        LayoutParams lpCp = new LayoutParams(calPxByScreenWidth(56), calPxByScreenWidth(56));
        lpCp.addRule(RelativeLayout.CENTER_VERTICAL);
        lpCp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lpCp.setMargins(0, 0, calPxByScreenWidth(28), 0);
        rlPassContainer.addView(imPassClean, lpCp);
        imPassClean
                .setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_pass_show"));
        rlPassContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogHelper.Log("edpa+++++++++++" + edPass.getText());
                passToggleCount++;
                // The parity of the counter chooses the mode: the first tap (1) reveals the
                // password with the dismiss icon, and the second tap (2) masks it again with the
                // show icon.
                if (passToggleCount % 2 != 0) {
                    edPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());// 设置成文本可见模式
                    imPassClean.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_pass_dismiss"));
                    LayoutParams shownIconParams = new LayoutParams(calPxByScreenWidth(56), calPxByScreenWidth(56));
                    shownIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    shownIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    shownIconParams.setMargins(0, 0, calPxByScreenWidth(28), 0);
                    imPassClean.setLayoutParams(shownIconParams);
                } else {
                    edPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    imPassClean.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,
                            "gf_sdk_pass_show"));
                    LayoutParams hiddenIconParams = new LayoutParams(calPxByScreenWidth(56), calPxByScreenWidth(56));
                    hiddenIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    hiddenIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    hiddenIconParams.setMargins(0, 0, calPxByScreenWidth(28), 0);
                    imPassClean.setLayoutParams(hiddenIconParams);
                }
                // Puts the caret after the last character so typing continues at the end after the
                // mode switch.
                if (edPass != null && !TextUtils.isEmpty(edPass.getText())) {
                    edPass.setSelection(edPass.getText().length());
                }
            }
        });

        //登录
        btnLogin = new Button(mContext);
        // The button matches the input rows in size; its rules are added after addView on the same
        // params object.
        LayoutParams lpBtnLogin = new LayoutParams((int) (mScreenWidth * 0.33), (int) (mScreenWidth * 0.33 * 0.14));
        rlMain.addView(btnLogin, lpBtnLogin);
        lpBtnLogin.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lpBtnLogin.addRule(RelativeLayout.BELOW, R.id.gf_sdk_email_login_rl_pass);
        lpBtnLogin.setMargins(0, calPxByScreenWidth(56), 0, 0);
        btnLogin.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,
                "gf_sdk_btn_login_dark"));
        btnLogin.setText(Local.getInstance().getGfSdkBtnLogin());
        btnLogin.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
        // Starts with the disabled look until both text watchers see text.
        btnLogin.setTextColor(getColorFromResUtils("gf_sdk_button_ban_text_color"));
        // This id is what onNoDoubleClick matches and what the link row and divider place
        // themselves below.
        btnLogin.setId(R.id.gf_sdk_email_login_btn_login);
        btnLogin.setAllCaps(false);
        btnLogin.getPaint().setFakeBoldText(false);
        btnLogin.setOnClickListener(this);
        btnLogin.setPadding(0, 0, 0, 0);
        setRegistrationView(rlMain);

        // Icon rows are built only when mList is non-empty, which matches the taller height chosen
        // above.
        if (mList.size() > 0) {
            setMoreLoginView(rlMain);
        }
    }

    /**
     * Adds a row under the login button, as wide as the button, with the register text on its left
     * half and the forgot-password text on its right half; both have this fragment as click
     * listener.
     */
    private void setRegistrationView(RelativeLayout rlMain) {
        RelativeLayout rlTV = new RelativeLayout(mContext);
        LayoutParams lpTV = new LayoutParams((int) (mScreenWidth * 0.33), LayoutParams.WRAP_CONTENT);
        lpTV.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lpTV.addRule(RelativeLayout.BELOW, R.id.gf_sdk_email_login_btn_login);
        lpTV.setMargins(0, calPxByScreenWidth(16), 0, 0);
        rlMain.addView(rlTV, lpTV);
        TextView tvRegister = new TextView(mContext);
        rlTV.addView(tvRegister, new LayoutParams((int) (mScreenWidth * 0.33 * 0.5), (int) (mScreenWidth * 0.11 * 0.25)));
        tvRegister.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        // Pressed comes first because a ColorStateList uses the first spec that matches, and the
        // {0} spec matches every state, so it acts as the default color.
        tvRegister.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_pressed},
                        new int[]{0}},
                new int[]{getColorFromResUtils("gf_sdk_dialog_primary_text_press_color"),
                        getColorFromResUtils("gf_sdk_dialog_primary_text_color")}
        ));
        tvRegister.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(9.33f));
        tvRegister.setText(Local.getInstance().getGfSdkTextRegistration());
        tvRegister.setId(R.id.gf_sdk_email_login_tv_register);
        tvRegister.setOnClickListener(this);
        TextView tvForgetPass = new TextView(mContext);
        tvForgetPass.setId(R.id.gf_sdk_email_login_tv_forget_pass);
        tvForgetPass.setOnClickListener(this);
        LayoutParams lpTV2 = new LayoutParams((int) (mScreenWidth * 0.33 * 0.5), (int) (mScreenWidth * 0.11 * 0.25));
        rlTV.addView(tvForgetPass, lpTV2);
        tvForgetPass.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        // Added after addView on the same params, which still moves the text to the right half at
        // layout.
        lpTV2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tvForgetPass.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_pressed},
                        new int[]{0}},
                new int[]{getColorFromResUtils("gf_sdk_dialog_primary_text_press_color"),
                        getColorFromResUtils("gf_sdk_dialog_primary_text_color")}
        ));
        tvForgetPass.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(9.33f));
        tvForgetPass.setText(Local.getInstance().getGfSdkTextForgetPass());
    }

    /**
     * Builds two rows below a divider that swap places: the visible row has one equal-width cell
     * per mList entry, and the hidden row puts mListSecond entries at fixed offsets with a hide
     * icon on the right. The id-7 entry shows the hidden row, and the hide icon brings the first
     * row back.
     */
    private void setMoreLoginView(RelativeLayout rlMain) {

        ImageView ivLoginTypeSpace = new ImageView(mContext);
        ivLoginTypeSpace.setId(R.id.gf_sdk_email_login_other_login_type_divider);
        int divider_height = calPxByScreenWidth(26);
        LayoutParams lpDivider = new LayoutParams(LayoutParams.MATCH_PARENT, divider_height);
        ivLoginTypeSpace.setBackgroundResource(getDrawableId("gf_sdk_show_other_account_divider"));
        lpDivider.addRule(RelativeLayout.BELOW, R.id.gf_sdk_email_login_btn_login);
        // The 94 margin below the login button keeps the divider under the link row, which also
        // sits below the button.
        lpDivider.setMargins(0, calPxByScreenWidth(94), 0, 0);
        rlMain.addView(ivLoginTypeSpace, lpDivider);

        final LinearLayout llMoreLoginType = new LinearLayout(mContext);
        llMoreLoginType.setGravity(Gravity.CENTER_HORIZONTAL);
        llMoreLoginType.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lpMoreLoginType = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lpMoreLoginType.addRule(RelativeLayout.BELOW, R.id.gf_sdk_email_login_other_login_type_divider);
        // Pinned both below the divider and to the bottom of the body.
        lpMoreLoginType.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lpMoreLoginType.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rlMain.addView(llMoreLoginType, lpMoreLoginType);

        final RelativeLayout rlMoreLogin = new RelativeLayout(mContext);
        rlMoreLogin.setVisibility(View.GONE);
        // Uses the same LayoutParams instance as the first row, so both rows take the same place
        // and only one is visible at a time.
        rlMain.addView(rlMoreLogin, lpMoreLoginType);

        for (int i = 0; i < mList.size(); i++) {
            RelativeLayout mRLInfo = new RelativeLayout(mContext);
            // Width 0 with weight 1 gives every entry an equal share of the row, e.g. five entries
            // get a fifth each.
            LinearLayout.LayoutParams lpInfo = new LinearLayout.LayoutParams(0, calPxByScreenWidth(68), 1);
            llMoreLoginType.addView(mRLInfo, lpInfo);

            ImageView mInfo = new ImageView(mContext);
            int loginTypeId = mList.get(i).getLoginTypeId();

            // The view id is the login type id itself; an id that matches no case below leaves an
            // empty cell with no icon or listener.
            mInfo.setId(loginTypeId);
            switch (loginTypeId) {
                case 3://facebook
                    mInfo.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,
                            "gf_sdk_icon_facebook"));
                    // thirdLogin receives the same type id that selected this case.
                    mInfo.setOnClickListener(v -> thirdLogin(3));
                    break;
                case 2://google
                    mInfo.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,
                            "gf_sdk_icon_google"));
                    mInfo.setOnClickListener(v -> thirdLogin(2));
                    break;
                case 5://twitter
                    mInfo.setOnClickListener(v -> thirdLogin(5));
                    mInfo.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,
                            "gf_sdk_icon_twitter"));
                    break;
                case 4://Apple
                    mInfo.setBackgroundResource(ResourceUtils.getInstance()
                            .getDrawableId(mContext, "gf_sdk_icon_apple"));
                    mInfo.setOnClickListener(v -> thirdLogin(4));
                    break;
                case 7://more
                    mInfo.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,
                            "gf_sdk_icon_more"));
                    // Only the "more" entry swaps rows; it starts no login.
                    mInfo.setOnClickListener(v -> {
                        llMoreLoginType.setVisibility(View.GONE);
                        rlMoreLogin.setVisibility(View.VISIBLE);
                    });
                    break;
                case 6://guest
                    mInfo.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_icon_guest"));
                    mInfo.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clears show. With a stored guest it grants with that guest's token
                            // through guestCallback; otherwise it first asks for protocol consent
                            // and, on result 0, registers a new guest.
                            show = false;
                            if (UserInfo.getInstance().haveGuestUser(mContext)) {
                                GuestUser user = UserInfo.getInstance().getGuestUser(mContext);
                                LoadingUtils.getInstance().showLoading(mContext);
                                LoginApi.getInstance().guestGrant(mContext, "", user.getGuestToken(), guestCallback);
                            } else {
                                Util.ProtocolPromptFragment(mContext, false, false, false, new FragmentResultCallback() {
                                    @Override
                                    public void onFragmentResult(int resultCode, Bundle args) {
                                        if (resultCode == 0) {
                                            LoadingUtils.getInstance().showLoading(mContext);
                                            // This inline callback repeats guestCallback's 200001,
                                            // 600107 and fallback branches, but has none of its
                                            // 200101 or 200106 handling.
                                            LoginApi.getInstance().guestRegister(mContext, new GFSDKCallback() {
                                                @Override
                                                public void onResult(int code, String msg) {
                                                    if (code != 600107) {
                                                        LoadingUtils.getInstance().dismissLoading();
                                                    }
                                                    show();
                                                    if (code == 200001) {
                                                        //登录成功
                                                        close();
                                                        if (LoginManager.getInstance().getLoginCallback() != null) {
                                                            LoginManager.getInstance().getLoginCallback().onGFSDKLoginResult(0, msg);
                                                        }
                                                        GuestUser user = UserInfo.getInstance().getGuestUser(mContext);
                                                        WelcomeUtils.getInstance().show(mContext, user.getUid());
                                                    } else if (code == 600107) {
                                                        close();
                                                    } else {
                                                        if (!TextUtils.isEmpty(msg)) {
                                                            Util.ToastMessage(mContext, msg);
                                                        } else {
                                                            Util.ToastMessage(mContext, Local.getInstance().getGfSdkNetworkError());
                                                        }
                                                    }
                                                }
                                            });
                                        } else {
                                            // Any other consent result drops loading and leaves
                                            // the dialog open.
                                            LoadingUtils.getInstance().dismissLoading();
                                        }
                                    }
                                });
                            }
                        }
                    });
                    break;
            }

            LayoutParams lpInfoSecond = new LayoutParams(calPxByScreenWidth(68), calPxByScreenWidth(68));
            lpInfoSecond.addRule(RelativeLayout.CENTER_IN_PARENT);
            mRLInfo.addView(mInfo, lpInfoSecond);
        }
        ImageView ivHide = new ImageView(mContext);
        LayoutParams lpHide = new LayoutParams(calPxByScreenWidth(68), calPxByScreenWidth(68));
        lpHide.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lpHide.addRule(RelativeLayout.CENTER_VERTICAL);
        // The hide icon sits at the right, inset by 2.6% of mScreenWidth.
        lpHide.setMargins(0, 0, (int) (mScreenWidth * 0.026), 0);
        ivHide.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_icon_more_hide"));
        rlMoreLogin.addView(ivHide, lpHide);
        ivHide.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rlMoreLogin.setVisibility(View.GONE);
                llMoreLoginType.setVisibility(View.VISIBLE);
            }
        });
        for (int i = 0; i < mListSecond.size(); i++) {
            RelativeLayout mRLInfo = new RelativeLayout(mContext);
            // Each overflow cell is a fifth of the dialog width and starts i fifths from the left;
            // e.g. with (int)(mScreenWidth * 0.41) equal to 820, cells are 164 wide at offsets 0,
            // 164, 328 and 492.
            LayoutParams lpInfo = new LayoutParams((int) (mScreenWidth * 0.41) / 5, (int) (mScreenWidth * 0.41 * 0.076));
            lpInfo.setMargins((int) (mScreenWidth * 0.41) * i / 5, 0, 0, 0);
            lpInfo.addRule(RelativeLayout.CENTER_VERTICAL);
            rlMoreLogin.addView(mRLInfo, lpInfo);

            ImageView mInfo = new ImageView(mContext);
            int loginTypeId = mListSecond.get(i).getLoginTypeId();

            mInfo.setId(loginTypeId);
            // Covers the same ids as the first row except 7, the "more" entry that initData puts
            // only into mList.
            switch (loginTypeId) {
                case 3://facebook
                    mInfo.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,
                            "gf_sdk_icon_facebook"));
                    mInfo.setOnClickListener(v -> thirdLogin(3));
                    break;
                case 2://google
                    mInfo.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,
                            "gf_sdk_icon_google"));
                    mInfo.setOnClickListener(v -> thirdLogin(2));
                    break;
                case 5://twitter
                    mInfo.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,
                            "gf_sdk_icon_twitter"));
                    mInfo.setOnClickListener(v -> thirdLogin(5));
                    break;
                case 4://Apple
                    mInfo.setBackgroundResource(ResourceUtils.getInstance()
                            .getDrawableId(mContext, "gf_sdk_icon_apple"));
                    mInfo.setOnClickListener(v -> thirdLogin(4));
                    break;
                case 6://guest
                    mInfo.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_icon_guest"));
                    mInfo.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Same flow as the guest icon in the first row: grant with the stored
                            // token, or ask for consent and register.
                            show = false;
                            //游客登录
                            if (UserInfo.getInstance().haveGuestUser(mContext)) {
                                GuestUser user = UserInfo.getInstance().getGuestUser(mContext);
                                LoadingUtils.getInstance().showLoading(mContext);
                                LoginApi.getInstance().guestGrant(mContext, "", user.getGuestToken(), guestCallback);
                            } else {
                                //guest再register
                                Util.ProtocolPromptFragment(mContext, false, false, false, new FragmentResultCallback() {
                                    @Override
                                    public void onFragmentResult(int resultCode, Bundle args) {
                                        if (resultCode == 0) {
                                            //register
                                            LoadingUtils.getInstance().showLoading(mContext);
                                            LoginApi.getInstance().guestRegister(mContext, new GFSDKCallback() {
                                                @Override
                                                public void onResult(int code, String msg) {
                                                    if (code != 600107) {
                                                        LoadingUtils.getInstance().dismissLoading();
                                                    }
                                                    show();
                                                    if (code == 200001) {
                                                        //登录成功
                                                        close();
                                                        if (LoginManager.getInstance().getLoginCallback() != null) {
                                                            LoginManager.getInstance().getLoginCallback().onGFSDKLoginResult(0, msg);
                                                        }
                                                        GuestUser user = UserInfo.getInstance().getGuestUser(mContext);
                                                        WelcomeUtils.getInstance().show(mContext, user.getUid());
                                                    } else if (code == 600107) {
                                                        close();
                                                    } else {
                                                        if (!TextUtils.isEmpty(msg)) {
                                                            Util.ToastMessage(mContext, msg);
                                                        } else {
                                                            Util.ToastMessage(mContext, Local.getInstance().getGfSdkNetworkError());
                                                        }
                                                    }
                                                }
                                            });
                                        } else {
                                            LoadingUtils.getInstance().dismissLoading();
                                        }
                                    }
                                });
                            }
                        }
                    });
                    break;
            }
            LayoutParams lpInfoSecond = new LayoutParams(calPxByScreenWidth(68), calPxByScreenWidth(68));
            lpInfoSecond.addRule(RelativeLayout.CENTER_IN_PARENT);
            mRLInfo.addView(mInfo, lpInfoSecond);
        }
    }

    /**
     * Builds the header strip, 20% of the dialog width tall, with a back area on the left and a
     * close area on the right; its id is what the body's BELOW rule targets.
     */
    private void setTopView(RelativeLayout rlContent) {
        RelativeLayout rl_top = new RelativeLayout(mContext);
        rl_top.setId(R.id.gf_sdk_email_login_rl_top);
        LayoutParams lpTop = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (mScreenWidth * 0.41 * 0.2));
        rlContent.addView(rl_top);
        rl_top.setLayoutParams(lpTop);
        // mutate() gives this header its own drawable state, so the inset on layer 1 does not
        // change the same resource drawn elsewhere; a drawable that is not a LayerDrawable is used
        // as loaded.
        Drawable drawable = ResourceUtils.getInstance().getDrawable(mContext, "gf_sdk_login_top").mutate();
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            layerDrawable.setLayerInset(1, calPxByScreenWidth(180), calPxByScreenWidth(41), calPxByScreenWidth(180),
                    calPxByScreenWidth(41));
        }
        rl_top.setBackground(drawable);
        //返回按钮
        final RelativeLayout rlBack = new RelativeLayout(mContext);
        rlBack.setGravity(Gravity.CENTER);
        // Each header button area is 6% of mScreenWidth wide and the full header height, with a
        // 3%-wide icon centered inside.
        LayoutParams lp2 = new LayoutParams((int) (mScreenWidth * 0.06), LayoutParams.MATCH_PARENT);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rlBack.setLayoutParams(lp2);
        rl_top.addView(rlBack, lp2);

        ImageView ivBack = new ImageView(mContext);
        LayoutParams backIconParams = new LayoutParams((int) (mScreenWidth * 0.03), (int) (mScreenWidth * 0.03));
        ivBack.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_btn_back"));
        backIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rlBack.addView(ivBack, backIconParams);

        // INVISIBLE rather than GONE keeps its space, so the header layout does not shift on the
        // first screen.
        if (isFirst) {
            rlBack.setVisibility(View.INVISIBLE);
        }
        rlBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow only dismisses this fragment, without reporting a result.
                handlerDialogDismiss("top left arrow back",false);
            }
        });
        //close按钮
        final RelativeLayout rlClose = new RelativeLayout(mContext);
        rlClose.setGravity(Gravity.CENTER);
        LayoutParams lp3 = new LayoutParams((int) (mScreenWidth * 0.06), LayoutParams.MATCH_PARENT);
        lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlClose.setLayoutParams(lp3);
        rl_top.addView(rlClose, lp3);

        ImageView ivClose = new ImageView(mContext);
        LayoutParams closeIconParams = new LayoutParams((int) (mScreenWidth * 0.03), (int) (mScreenWidth * 0.03));
        closeIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        ivClose.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_btn_close"));
        rlClose.addView(ivClose, closeIconParams);

        rlClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button takes the report-and-close path whatever isFirst is.
                handlerDialogDismiss("top right close",true);
            }
        });
    }

    /**
     * Clears show and starts the third-party login for the given type id with a copy of the click
     * event; the fragment closes only when that login reports code 0, and other codes leave it
     * open. The click event is enriched and tracked after the login call has started.
     */
    private void thirdLogin(int type) {
        show = false;
        EventProperty thirdClickTrackerBuilder = EventProperty.obtain("gf_c_third_click")
                .page("login")
                .fromPage(EventPageTracker.getLastPage());
        ThirdLogin.getInstance().onThirdLogin(mContext, 0, type,
                thirdClickTrackerBuilder.cloneNew(),
                (code, msg) -> {
                    if (code == 0) {
                        close();
                    }
                });
        thirdClickTrackerBuilder
                .loginModelAndLoginTypeAndThirdPartyType()
                .track();
    }

    @Override
    public String getLogTag() {
        return "EmailLoginFragment";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the argument message shows again each time the page returns to
        // the foreground.
        if (!TextUtils.isEmpty(msg)) {
            Util.ToastMessage(mContext, msg);
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // Entering multi-window mode ends the dialog and reports result 1; leaving it does
        // nothing.
        if (isInMultiWindowMode) {
            if (LoginManager.getInstance().getLoginCallback() != null) {
                LoginManager.getInstance().getLoginCallback().onGFSDKLoginResult(1, "");
            }
            dismissAllowingStateLoss();
        }
    }
}
