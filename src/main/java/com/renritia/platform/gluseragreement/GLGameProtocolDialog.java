/*
 * Full-screen modal dialog that shows the agreement view and lets the user open agreement pages.
 * The user can decline, or tick the checkbox and post acceptance for the token to the server. The
 * callback from GLGameProtocol is reported at most once, because every path that reports clears it
 * afterwards. Back key, outside touches and cancel are blocked, so the close and agree buttons are
 * the only user exits. Results are (-1, 0) for declining, (-1, 2) for a failed acceptance and (0,
 * 0) for a recorded one.
 */
package com.renritia.platform.gluseragreement;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.prinoria.sdk.base.ui.LoadingDialog;
import com.renritia.platform.gluseragreement.commom.http.NetworkService;
import com.renritia.platform.gluseragreement.commom.http.RequestCallback;
import com.renritia.platform.gluseragreement.commom.utils.Res;
import com.renritia.platform.gluseragreement.commom.utils.Util;
import com.renritia.platform.gluseragreement.commom.utils.view.ToastFragment;
import com.renritia.platform.gluseragreement.commom.utils.view.UserAgreementDialog;
import com.renritia.platform.gluseragreement.commom.utils.view.UserAgreementDialogCallback;
import com.renritia.platform.gluseragreement.contans.SDKConst;
import com.renritia.platform.gluseragreement.language.ClickSpan;
import com.renritia.platform.gluseragreement.language.Language;

import org.json.JSONException;
import org.json.JSONObject;

public class GLGameProtocolDialog extends Dialog implements View.OnClickListener {
    /**
     * hasUpdate and updateList are handed unchanged to GLGameProtocolView when the content is
     * built; updateList is null on the first-login path.
     */
    private final boolean hasUpdate;
    private final String[] updateList;
    private CheckBox checkBox;
    /**
     * Set to null after the first report, so later clicks or late network responses cannot report
     * again.
     */
    private GLGameProtocolCallback hgGameProtocolCallback;
    private LinearLayout checkBoxLinearLayout;
    /**
     * Non-null while an agreement page dialog is open, which stops a second page from opening on
     * top of it.
     */
    private UserAgreementDialog userAgreementDialog;
    /**
     * Kept separately from getContext(), which returns the themed wrapper; the loading dialog is
     * built on this one.
     */
    private Context context;
    private final String token;

    public GLGameProtocolDialog(Context context, String token, GLGameProtocolCallback
            callback, boolean hasUpdate, String[] updateList) {
        // The dialog uses the CUSTOM_DIALOG style from Res.
        super(context, Res.style.CUSTOM_DIALOG);
        this.token = token;
        this.hgGameProtocolCallback = callback;
        this.hasUpdate = hasUpdate;
        this.updateList = updateList;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // The cases are Res.ID constants, which must be compile-time constants for a switch;
        // clicks from any other view are ignored.
        switch (view.getId()) {
            // 協議終止
            case Res.ID.GL_USER_PROTOCOL_DIALOG_VIEW_BUTTON_CLOSE:
                // The dialog is dismissed before the decline result (-1, 0) is delivered, so the
                // caller never sees it still on screen.
                dismiss();
                if (hgGameProtocolCallback != null) {
                    hgGameProtocolCallback.OnProtocolStatus(Util.getResult(-1, 0));
                    hgGameProtocolCallback = null;
                }
                break;
            // 同意协议
            case Res.ID.GL_USER_PROTOCOL_DIALOG_VIEW_BUTTON_NEXT:
                // Acceptance is sent only when the box is ticked; otherwise the row is highlighted
                // and a notice is shown.
                if (checkBox.isChecked()) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("code", token);
                        // The loading dialog covers the request, and every callback path dismisses
                        // it before dismissing this dialog. It shows only on an Activity, so it gets
                        // the one passed in rather than this dialog's themed context.
                        LoadingDialog loadingDialog = new LoadingDialog(context);
                        loadingDialog.show();
                        // The POST body is {"code": token}, sent to the remote base URL plus the
                        // update path.
                        NetworkService.getInstance().Post(SDKConst.UrlInfo.getRemoteUrl() +
                                "/u8/user/auth/v1/update_agreement", object, new RequestCallback() {
                            @Override
                            public void failed(int errorcode) {
                                // On a network failure, the loading and protocol dialogs close
                                // before the caller gets (-1, 2).
                                loadingDialog.dismiss();
                                dismiss();
                                if (hgGameProtocolCallback != null) {
                                    hgGameProtocolCallback.OnProtocolStatus(Util.getResult(-1, 2));
                                    hgGameProtocolCallback = null;
                                }
                            }

                            @Override
                            public void success(String msg) {
                                loadingDialog.dismiss();
                                dismiss();
                                Util.ResponseData data = Util.getResponseFromJson(msg);
                                // An unparseable response or any nonzero status counts as failure
                                // (-1, 2); only status 0 gives (0, 0).
                                if (data == null || data.getStatus() != 0) {
                                    if (hgGameProtocolCallback != null) {
                                        hgGameProtocolCallback.OnProtocolStatus(Util.getResult(-1, 2));
                                    }
                                } else {
                                    if (hgGameProtocolCallback != null) {
                                        hgGameProtocolCallback.OnProtocolStatus(Util.getResult(0, 0));
                                    }
                                }
                                // Cleared in both branches so the result is delivered only once.
                                hgGameProtocolCallback = null;
                            }
                        });
                    } catch (JSONException e) {
                        dismiss();
                        if (hgGameProtocolCallback != null) {
                            hgGameProtocolCallback.OnProtocolStatus(Util.getResult(-1, 2));
                            hgGameProtocolCallback = null;
                        }
                    }
                } else {
                    if (checkBox != null) {
                        // The checkbox turns red, and the row gets a pale red background whose
                        // size argument is 7% of the row's layout height; for example, a 100 px
                        // row gives 7.
                        checkBox.setBackgroundResource(Res.mipmap.CHECK_BOX_RED);
                    }
                    if (checkBoxLinearLayout != null) {
                        checkBoxLinearLayout.setBackground(Util.getButtonImg((int)
                                (checkBoxLinearLayout.getLayoutParams().height * 0.07), "#FEE2E1"));
                    }
                    // The notice text comes from the language loaded by GLGameProtocol before this
                    // dialog was created.
                    new ToastFragment(getContext(), Language.getInstance().getAgreeNotice()).show();
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back key is consumed here, so it cannot close the dialog; every other key is passed
        // on.
        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int i, KeyEvent event) {
                return i == KeyEvent.KEYCODE_BACK;
            }
        });

        // requestWindowFeature has to run before setContentView, which comes next.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The content view is built in code from the themed context, with the update flag and
        // list.
        GLGameProtocolView baseView = new GLGameProtocolView(getContext(), hasUpdate, updateList);
        setContentView(baseView);
        // The window fills the screen, uses hardware acceleration and hides the status bar.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Window window = getWindow();
        if (null != window) {
            // An empty BitmapDrawable draws nothing, so the theme's window background is replaced
            // and only the content view paints.
            window.setBackgroundDrawable(new BitmapDrawable());
            this.setCanceledOnTouchOutside(false);
            //点击系统键盘返回键的事件
            this.setCancelable(false);
            // From API 28 the layout extends into short-edge cutouts; from API 35 it extends into
            // all cutout edges.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = window.getAttributes();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
                } else {
                    lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                }
                window.setAttributes(lp);
            }

            int option;
            // From KitKat, immersive flags hide both the status and navigation bars while keeping
            // the layout stable; older versions only hide the status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // 设置全屏的相关属性
                // SYSTEM_UI_FLAG_LAYOUT_STABLE:保持稳定的布局
                // SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION：隐藏虚拟的按键布局
                // SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN：全屏显示，不在虚拟的按键让出布局位置
                // SYSTEM_UI_FLAG_HIDE_NAVIGATION：隐藏虚拟的按键面板
                // SYSTEM_UI_FLAG_FULLSCREEN：全屏显示
                // SYSTEM_UI_FLAG_IMMERSIVE：沉浸式
                option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;
            } else {
                option = View.SYSTEM_UI_FLAG_FULLSCREEN;
            }
            window.getDecorView().setSystemUiVisibility(option);
        }

        // Registered on the shared Language instance, so a link tapped in the agreement text opens
        // a page dialog owned by this dialog.
        Language.getInstance().setClickSpan(new ClickSpan() {
            @Override
            public void openUrl(String url) {
                // A second link tap is ignored while a page is open; isClose clears the field so
                // the next tap can open another.
                if (userAgreementDialog == null) {
                    userAgreementDialog = new UserAgreementDialog(getContext(), url,
                            new UserAgreementDialogCallback() {
                        @Override
                        public void isClose() {
                            // 关闭
                            userAgreementDialog = null;
                        }
                    });
                    userAgreementDialog.show();
                }

            }
        });

        // 同意按钮
        RelativeLayout rl_agree = findViewById(Res.ID.GL_USER_PROTOCOL_DIALOG_VIEW_BUTTON_NEXT);
        // Both buttons share this dialog's onClick, which tells them apart by view id.
        rl_agree.setOnClickListener(this);
        // 不同意按钮
        RelativeLayout rl_notAgree = findViewById(Res.ID.GL_USER_PROTOCOL_DIALOG_VIEW_BUTTON_CLOSE);
        rl_notAgree.setOnClickListener(this);
        // The views are looked up only after setContentView. onClick uses checkBox without a null
        // check, so the view must contain the check box id.
        checkBox = findViewById(Res.ID.GL_USER_PROTOCOL_DIALOG_VIEW_CHECK_BOX);
        // 勾选框所在的行
        checkBoxLinearLayout = findViewById(Res.ID.GL_USER_AGREEMENT_DIALOG_VIEW_CHECK_BOX_VIEW);


    }
}
