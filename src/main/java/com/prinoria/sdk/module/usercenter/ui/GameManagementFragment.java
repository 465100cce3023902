/*
 * Builds the game management dialog entirely in code: a dimmed full-screen backdrop, a fixed-size
 * card with a back arrow and title, and a body holding up to two tappable rows. The device row
 * fetches the account's device list, stores each device in the shared static SDKConst.mList, hides
 * this dialog and opens AdvancedDeviceManagementFragment. The account deletion row hides this
 * dialog and opens DeleteAccountFragment. Each child is given a result callback that calls show(),
 * so this dialog returns when the child reports back. Closing by back key or arrow goes through
 * handlerDialogDismiss, which reports result code 1 to mCallback before dismissing.
 */
package com.prinoria.sdk.module.usercenter.ui;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinoria.sdk.R;
import com.prinoria.sdk.base.local.Local;
import com.prinoria.sdk.base.ui.BaseFragment;
import com.prinoria.sdk.callback.FragmentResultCallback;
import com.prinoria.sdk.callback.GFSDKCallback;
import com.prinoria.sdk.constant.SDKConfig;
import com.prinoria.sdk.constant.SDKConst;
import com.prinoria.sdk.module.login.bean.CurrentUser;
import com.prinoria.sdk.module.login.bean.DeviceItem;
import com.prinoria.sdk.module.usercenter.UserCenterApi;
import com.prinoria.sdk.module.usercenter.UserCenterManager;
import com.prinoria.sdk.utils.LoadingUtils;
import com.prinoria.sdk.utils.LogHelper;
import com.prinoria.sdk.utils.ResourceUtils;
import com.prinoria.sdk.utils.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
*
 * 游戏管理界面
 * */

public class GameManagementFragment extends BaseFragment {
    /**
     * Set from getActivity() in onCreateView before any view is built, and used by every builder
     * and by the async device-list callback for loading dialogs and toasts.
     */
    private Context mContext;

    /**
     * Receives the close notification from handlerDialogDismiss; stays null unless
     * setFragmentResultCallback is called, in which case closing just dismisses.
     */
    private FragmentResultCallback mCallback;

    @Override
    public String getLogTag() {
        // Fixed tag string returned to the base class, which uses it for this fragment's log
        // output.
        return "GameManagementFragment";
    }

    @Override
    protected String onDialogPageName() {
        // Page name handed to the base dialog class for this screen.
        return "gameManagement";
    }


    @Override
    protected boolean onBackPressed() {
        // Back is routed through the same close path as the arrow, so mCallback is notified before
        // dismissal.
        handlerDialogDismiss("onBackPressed");
        // Returning true reports the back press as consumed by this dialog.
        return true;
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // Only entering multi-window mode closes anything; leaving it keeps the dialog as it is.
        if (isInMultiWindowMode) {
            // The user center callback is closed first, so the surrounding user center goes away
            // together with this dialog rather than leaving it behind.
            if (UserCenterManager.getInstance().getUserCenterCallback() != null) {
                UserCenterManager.getInstance().getUserCenterCallback().close();
            }
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // The XOR test decides whether this change closes the dialog; when it differs from
        // SDKConst.mOrientation the method returns and the dialog stays open.
        if ((config.orientation ^ SDKConst.mOrientation) != SDKConst.mOrientation) {
            return;
        }
        // Same close order as in multi-window mode: user center callback first, then this dialog
        // without a state-loss check.
        if (UserCenterManager.getInstance().getUserCenterCallback() != null) {
            UserCenterManager.getInstance().getUserCenterCallback().close();
        }
        dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Must be assigned before setContentView, because every view below is constructed with
        // this context.
        mContext = getActivity();
        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        // 设置背景
        relativeLayout.setBackgroundResource(R.color.gf_sdk_dialog_outside_bg);
        // The root fills the window so the outside background color covers the whole screen behind
        // the card.
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Software layer rendering is applied to the whole tree built below.
        relativeLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // All child views are attached here, so the returned root is already fully populated.
        setContentView(relativeLayout);
        return relativeLayout;
    }

    /**
     * Builds the view tree as wrapper, then centered card, then top bar, then body; the body gets
     * the device row and, when enabled in SDKConfig, the account deletion row.
     */
    private void setContentView(RelativeLayout parentLayout) {
        RelativeLayout _rlWrapMatch = new RelativeLayout(mContext);
        parentLayout.addView(_rlWrapMatch, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        RelativeLayout _rlContainer = new RelativeLayout(mContext);
        // The card size comes from calPxByScreenWidth, so it scales with screen width instead of
        // using fixed dp.
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(calPxByScreenWidth(790f), calPxByScreenWidth(775f));
        _rlContainer.setLayoutParams(containerParams);
        // The rule is added after setLayoutParams, which still works because the card keeps a
        // reference to the same params object.
        containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        _rlContainer.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_user_center_bg"));
        _rlWrapMatch.addView(_rlContainer);
        // 顶部组件
        RelativeLayout _rl_top = new RelativeLayout(mContext);
        // The id is needed because the body below is positioned with a BELOW rule against this top
        // bar.
        _rl_top.setId(R.id.gf_sdk_usercenter_rl_top);
        RelativeLayout.LayoutParams toLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, calPxByScreenWidth(155f));
        _rl_top.setLayoutParams(toLayoutParams);
        _rlContainer.addView(_rl_top);
        _rl_top.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_tip_logo_small"));
        // 左侧返回箭头
        RelativeLayout _rl_back = new RelativeLayout(mContext);
        _rl_back.setGravity(Gravity.CENTER);
        // Tap area for the back arrow, 6% of screen width wide and as tall as the top bar; for a
        // 2000 px screen that is 120 px.
        RelativeLayout.LayoutParams _rl_back_layout = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.06), ViewGroup.LayoutParams.MATCH_PARENT);
        _rl_back_layout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        _rl_back.setLayoutParams(_rl_back_layout);
        _rl_top.addView(_rl_back, _rl_back_layout);

        ImageView _iv_back_arrow = new ImageView(mContext);
        // The arrow image is a square 3% of screen width, e.g. 60 px on a 2000 px screen, centered
        // inside the wider tap area.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.03), (int) (mScreenWidth * 0.03));
        _iv_back_arrow.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_btn_back"));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        _rl_back.addView(_iv_back_arrow, layoutParams);

        // The whole left area takes the click, not just the arrow image, which makes the touch
        // target larger.
        _rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the shared close path so mCallback gets the same notification as on a back
                // press.
                handlerDialogDismiss("top left arrow back");
            }
        });

        // title
        TextView tvTitle = new TextView(mContext);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextColor(getColorFromResUtils("gf_sdk_dialog_title_text_color"));
        // Title text comes from the Local string provider, not from Android string resources.
        tvTitle.setText(Local.getInstance().getGfSdkGameManagerTitle());
        tvTitle.getPaint().setFakeBoldText(true);
        tvTitle.setAllCaps(true);
        // The text size is already converted to pixels by sp2Pixel, so the pixel unit keeps it
        // from being scaled a second time.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(14.00f));
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Bottom margin shifts the centered title slightly upward inside the top bar.
        titleParams.setMargins(0, 0, 0, calPxByScreenWidth(6f));
        _rl_top.addView(tvTitle, titleParams);


        RelativeLayout rlBody = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams bodyParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        bodyParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Places the body under the top bar, which relies on the top bar having the id set above.
        bodyParams.addRule(RelativeLayout.BELOW, R.id.gf_sdk_usercenter_rl_top);
        rlBody.setLayoutParams(bodyParams);
        rlBody.setBackgroundResource(getDrawableId("gf_sdk_content_bg"));
        _rlContainer.addView(rlBody);

        // The device row is always added, even when hidden, because the deletion row anchors
        // itself BELOW its id.
        View deviceManagerLayout = getDeviceManagerLayout();
        rlBody.addView(deviceManagerLayout);

        // 设备管理仅对登录类型 1 显示
        if (CurrentUser.sLoginType != 1) {
            deviceManagerLayout.setVisibility(View.GONE);
        }

        // The deletion row appears only when SDKConfig enables unbind grants for this context.
        if (SDKConfig.getInstance().getEnableUnbindGrant(mContext)) {
            View accountDeleteLayout = getAccountDeleteLayout();
            rlBody.addView(accountDeleteLayout);
        }

    }

    /**
     * Builds the device management row; its click starts an async request and only moves to the
     * next dialog once the response has been parsed.
     */
    private View getDeviceManagerLayout() {
        // 设备管理
        // item box
        RelativeLayout child_rley = new RelativeLayout(mContext);
        // This id is the anchor used by the account deletion row's BELOW rule.
        child_rley.setId(R.id.gf_sdk_usercenter_settings_device_manage);
        child_rley.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The click can arrive after the fragment has detached or while the activity is
                // closing; both cases drop the click before any transaction is begun.
                if (getActivity() == null) {
                    return;
                }
                if (getActivity().isFinishing()) {
                    return;
                }
                FragmentManager fragmentManager = getActivity().getFragmentManager();
                // The transaction is created now but committed later inside the network callback,
                // after the device list has been parsed.
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                LoadingUtils.getInstance().showLoading(mContext);
                // The shared static list is emptied before the request so results from an earlier
                // open are not mixed with the new ones.
                SDKConst.mList.clear();

                UserCenterApi.getInstance().getDeviceTokenList(mContext, new GFSDKCallback() {
                    @Override
                    public void onResult(int code, String msg) {

                        LogHelper.Log("getDeviceTokenList++++++++++" + code + "+++++++++++" + msg);
                        // The loading indicator is dismissed for every result code before any
                        // branch runs.
                        LoadingUtils.getInstance().dismissLoading();

                        // Code 0 means success and msg carries a JSON body; any other code means
                        // msg, when not empty, is an error text shown directly as a toast.
                        if (code == 0) {
                            try {
                                JSONObject json = new JSONObject(msg);
                                // getJSONArray throws when the devices key is missing or not an
                                // array, which lands in the catch and shows the network error
                                // toast.
                                JSONArray jsonArray = json.getJSONArray("devices");
                                if (jsonArray != null) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        DeviceItem item = new DeviceItem();
                                        // Each field is read with a strict getter, so one device
                                        // missing a field throws and stops the loop; devices added
                                        // before it stay in the list.
                                        item.setPlatform(jsonObject.getInt("platform"));
                                        item.setDeviceToken(jsonObject.getString("deviceToken"));
                                        item.setDeviceModel(jsonObject.getString("deviceModel"));
                                        item.setLastLoginTs(jsonObject.getLong("lastLoginTs"));

                                        SDKConst.mList.add(item);
                                    }
                                }
                                LogHelper.Log("size+++++++++++" + SDKConst.mList.size());
                                // This check passes for any list size, so a successful response
                                // with an empty devices array still opens the next dialog.
                                if (SDKConst.mList.size() >= 0) {

                                    // This dialog is hidden rather than dismissed so it can be
                                    // shown again when the child fragment reports back.
                                    hide();
                                    AdvancedDeviceManagementFragment advancedDeviceManagementFragment = getAdvancedDeviceManagementFragment();
                                    fragmentTransaction.add(advancedDeviceManagementFragment, "advanced_management_fragment");
                                    // State-loss commit lets the transaction go through even if
                                    // the response arrives after the activity has saved its state.
                                    fragmentTransaction.commitAllowingStateLoss();

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Parse failures are presented to the user as a generic network
                                // error rather than the raw exception.
                                Util.ToastMessage(mContext, Local.getInstance().getGfSdkNetworkError());
                            }
                        } else {
                            if (!TextUtils.isEmpty(msg)) {
                                Util.ToastMessage(mContext, msg);
                            } else {
                                Util.ToastMessage(mContext, Local.getInstance().getGfSdkNetworkError());
                            }
                        }
                    }
                });

            }
        });

        // Row width is 41% of screen width times 0.88; for a 2000 px screen, 2000 × 0.41 = 820, ×
        // 0.88 = 721.6, truncated to 721 px.
        RelativeLayout.LayoutParams child_itemLayoutParams = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.41 * 0.88), calPxByScreenWidth(90f));
        child_itemLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        child_rley.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_user_center_secondary_item"));
        child_itemLayoutParams.setMargins(0, calPxByScreenWidth(36f), 0, 0);
        child_rley.setLayoutParams(child_itemLayoutParams);

        ImageView _ivIcon = new ImageView(mContext);
        // Local id 100 lets the label below use RIGHT_OF; it only needs to be unique inside this
        // row.
        _ivIcon.setId(100);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(calPxByScreenWidth(56f), calPxByScreenWidth(56f));
        _ivIcon.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_user_center_icon_devices_management"));
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.setMargins(calPxByScreenWidth(24f), 0, calPxByScreenWidth(8f), 0);
        child_rley.addView(_ivIcon, layoutParams);

        TextView textView = new TextView(mContext);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
        RelativeLayout.LayoutParams textViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textView.setText(Local.getInstance().getGfSdkTextDeviceManager());
        textView.setTextColor(getColorFromResUtils("gf_sdk_usercenter_item_text_color"));
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textViewLayoutParams.addRule(RelativeLayout.RIGHT_OF, 100);
        textViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        child_rley.addView(textView, textViewLayoutParams);
        // Margins are reset after addView, which still applies because the row holds the same
        // params object.
        textViewLayoutParams.setMargins(0, 0, 0, 0);

        RelativeLayout _rlRightArrow = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, calPxByScreenWidth(24f), 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        child_rley.addView(_rlRightArrow, params);

        TextView _tvFuncSetting = new TextView(mContext);
        // The "settings" label needs an id so the arrow image can be placed RIGHT_OF it in this
        // container.
        _tvFuncSetting.setId(0x1111111);
        _tvFuncSetting.setText(Local.getInstance().getGfSdkSetting());
        RelativeLayout.LayoutParams _rlTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        _tvFuncSetting.setGravity(Gravity.CENTER);
        _rlTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
        _tvFuncSetting.setTextColor(getColorFromResUtils("gf_sdk_usercenter_item_tip_color"));
        _tvFuncSetting.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(9.33f));
        _rlRightArrow.addView(_tvFuncSetting, _rlTextParams);

        ImageView _ivArrow = new ImageView(mContext);
        RelativeLayout.LayoutParams _rlIconParams = new RelativeLayout.LayoutParams(calPxByScreenWidth(56f), calPxByScreenWidth(56f));
        _rlIconParams.addRule(RelativeLayout.RIGHT_OF, _tvFuncSetting.getId());
        _rlIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        _ivArrow.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_triangle_right"));
        _rlRightArrow.addView(_ivArrow, _rlIconParams);
        return child_rley;
    }

    // Next Dialog
    private AdvancedDeviceManagementFragment getAdvancedDeviceManagementFragment() {
        AdvancedDeviceManagementFragment fragment = new AdvancedDeviceManagementFragment();
        fragment.setFragmentResultCallback(new FragmentResultCallback() {
            @Override
            public void onFragmentResult(int resultCode, Bundle results) {
                show();
            }
        });
        return fragment;
    }

    /**
     * Builds the account deletion row with the same look as the device row but its own icon, text
     * and ids.
     */
    private View getAccountDeleteLayout() {
        RelativeLayout child_rley = new RelativeLayout(mContext);
        child_rley.setId(R.id.gf_sdk_usercenter_settings_account_delete);
        child_rley.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() == null) {
                    return;
                }
                if (getActivity().isFinishing()) {
                    return;
                }
                // Unlike the device row, this dialog hides right away, since no request has to
                // finish before the next dialog opens.
                hide();
                FragmentManager fragmentManager = getActivity().getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                DeleteAccountFragment fragment = new DeleteAccountFragment();
                // Any result from the deletion dialog restores this dialog; resultCode and results
                // are not read.
                fragment.setFragmentResultCallback(new FragmentResultCallback() {
                    @Override
                    public void onFragmentResult(int resultCode, Bundle results) {
                        show();
                    }
                });
                fragmentTransaction.add(fragment, "cancel_account_fragment");
                fragmentTransaction.commitAllowingStateLoss();
            }
        });
        RelativeLayout.LayoutParams child_itemLayoutParams = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.41 * 0.88), calPxByScreenWidth(90f));
        child_itemLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Stacks this row under the device row; if the device row is GONE, RelativeLayout resolves
        // the rule without it, so this row moves to the top.
        child_itemLayoutParams.addRule(RelativeLayout.BELOW, R.id.gf_sdk_usercenter_settings_device_manage);
        child_rley.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_user_center_secondary_item"));
        child_itemLayoutParams.setMargins(0, calPxByScreenWidth(30f), 0, 0);
        // With the device row hidden, this row takes the first position and gets the same 36-unit
        // top margin the device row uses instead of the 30-unit gap between rows.
        if (CurrentUser.sLoginType != 1) {
            child_itemLayoutParams.setMargins(0, calPxByScreenWidth(36f), 0, 0);
        }
        child_rley.setLayoutParams(child_itemLayoutParams);

        ImageView _ivIcon = new ImageView(mContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(calPxByScreenWidth(56f), calPxByScreenWidth(56f));

        // Id 101 mirrors id 100 in the device row; the label's RIGHT_OF rule depends on it.
        _ivIcon.setId(101);
        _ivIcon.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_cancel_account"));
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.setMargins(calPxByScreenWidth(24f), 0, calPxByScreenWidth(8f), 0);
        child_rley.addView(_ivIcon, layoutParams);

        TextView textView = new TextView(mContext);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
        RelativeLayout.LayoutParams textViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textView.setText(Local.getInstance().getGfSdkCancelAccountTitle());
        textView.setTextColor(getColorFromResUtils("gf_sdk_usercenter_item_text_color"));
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textViewLayoutParams.addRule(RelativeLayout.RIGHT_OF, 101);
        textViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        child_rley.addView(textView, textViewLayoutParams);
        textViewLayoutParams.setMargins(0, 0, 0, 0);

        RelativeLayout _rlRightArrow = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, calPxByScreenWidth(24f), 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        child_rley.addView(_rlRightArrow, params);

        TextView _tvFuncSetting = new TextView(mContext);
        // A different id from the device row's label, though either would work because each lives
        // in its own container.
        _tvFuncSetting.setId(0x1111112);
        _tvFuncSetting.setText(Local.getInstance().getGfSdkSetting());
        RelativeLayout.LayoutParams _rlTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        _tvFuncSetting.setGravity(Gravity.CENTER);
        _rlTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
        _tvFuncSetting.setTextColor(getColorFromResUtils("gf_sdk_usercenter_item_tip_color"));
        _tvFuncSetting.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(9.33f));
        _rlRightArrow.addView(_tvFuncSetting, _rlTextParams);

        ImageView _ivArrow = new ImageView(mContext);
        RelativeLayout.LayoutParams _rlIconParams = new RelativeLayout.LayoutParams(calPxByScreenWidth(56f), calPxByScreenWidth(56f));
        _rlIconParams.addRule(RelativeLayout.RIGHT_OF, _tvFuncSetting.getId());
        _rlIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        _ivArrow.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_triangle_right"));
        _rlRightArrow.addView(_ivArrow, _rlIconParams);

        return child_rley;
    }

    /**
     * Should be called before the dialog can be closed, or the close notification is skipped.
     */
    public void setFragmentResultCallback(FragmentResultCallback callback) {
        this.mCallback = callback;
    }

    /**
     * Shared close path for back press and back arrow; tag only records the source in the log.
     */
    private void handlerDialogDismiss(String tag) {
        log("handlerDialogDismiss from=" + tag);
        if (mCallback != null) {
            // Result code 1 with no bundle is the only result this dialog ever sends, and it is
            // sent before dismissal.
            mCallback.onFragmentResult(1, null);
        }
        // State-loss dismissal lets closing proceed even after the activity has saved its state.
        dismissAllowingStateLoss();
    }
}
