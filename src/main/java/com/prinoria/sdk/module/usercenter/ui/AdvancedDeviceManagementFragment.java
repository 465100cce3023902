/*
 * Shows a dialog-style device management screen, built entirely in code, that lists the devices in
 * SDKConst.mList and lets the user remove one device or clear all other devices through
 * UserCenterApi. onCreateView builds the fixed frame: a centered card, a top bar with a back arrow
 * and a title, and an empty content area kept in the rlBody field. initData then posts a message
 * to mHandler, which fills rlBody with either the empty-state view or the device list. Both
 * removal paths ask for confirmation, show a loading indicator and finish in a GFSDKCallback that
 * hides the loading, updates mList and redraws rlBody. Card, row and icon sizes come from
 * mScreenWidth or calPxByScreenWidth, so the layout scales with screen width.
 */
package com.prinoria.sdk.module.usercenter.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prinoria.sdk.R;
import com.prinoria.sdk.base.local.Local;
import com.prinoria.sdk.base.ui.BaseFragment;
import com.prinoria.sdk.callback.FragmentResultCallback;
import com.prinoria.sdk.callback.GFSDKCallback;
import com.prinoria.sdk.constant.SDKConst;
import com.prinoria.sdk.module.login.bean.DeviceItem;
import com.prinoria.sdk.module.usercenter.UserCenterApi;
import com.prinoria.sdk.module.usercenter.UserCenterManager;
import com.prinoria.sdk.utils.LoadingUtils;
import com.prinoria.sdk.utils.LogHelper;
import com.prinoria.sdk.utils.ResourceUtils;
import com.prinoria.sdk.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 高级设备管理--根据UI尺寸适配
 */
public class AdvancedDeviceManagementFragment extends BaseFragment {
    /**
     * Receives result code 1 with a null bundle when the dialog is closed through the back key or
     * the back arrow. It is not called when rotation or multi-window mode closes the dialog.
     */
    private FragmentResultCallback mCallback;
    private Context mContext;
    /**
     * Starts as an empty list, but initData replaces it with the SDKConst.mList reference itself.
     * The removal in clearOneCallback and the clear in clearCallback therefore change that shared
     * list too.
     */
    private List<DeviceItem> mList = new ArrayList<>();
    /**
     * Content area below the top bar that setNullView and setAllView empty and refill. The local
     * variable with the same name in setContentView is the outer card, not this field.
     */
    private RelativeLayout rlBody;
    /**
     * Message codes for mHandler: 1 redraws the empty state and 2 redraws the device list.
     */
    private final int VIEW_MODEL_NULL = 1;
    private final int VIEW_MODEL_ALL = 2;
    /**
     * Built with the constructor that takes no Looper, so it uses the looper of the thread that
     * constructs the fragment. Posting through it defers each redraw to a later pass of that loop
     * instead of running it inside the caller.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case VIEW_MODEL_NULL:
                    setNullView();
                    break;
                case VIEW_MODEL_ALL:
                    setAllView();
                    break;
            }
            // Returning false lets Handler also run its own handleMessage, which does nothing
            // because it is not overridden here.
            return false;
        }
    });
    /**
     * Position in mList of the row whose delete button was tapped last, and -1 until a tap.
     * clearOneCallback removes a row only when this value lies within 0 to size minus 1.
     */
    private int index = -1;

    @Override
    public String getLogTag() {
        return "AdvancedDeviceManagementFragment";
    }

    @Override
    protected String onDialogPageName() {
        return "deviceManagement";
    }

    @Override
    protected boolean onBackPressed() {
        // Goes through handlerDialogDismiss so that mCallback hears about the close, unlike the
        // rotation and multi-window paths.
        handlerDialogDismiss("onBackPressed");
        return true;
    }

    public void setFragmentResultCallback(FragmentResultCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // x ^ m equals m only when x is 0, so the close below runs only when newConfig.orientation
        // is 0. For example, with mOrientation 2, a new orientation of 1 gives 3 and a new
        // orientation of 2 gives 0; both differ from 2 and return early.
        if ((newConfig.orientation ^ SDKConst.mOrientation) != SDKConst.mOrientation) {
            return;
        }
        // Closes the wider user center through its callback before dismissing this dialog, so both
        // go away together. mCallback is not called on this path.
        if (UserCenterManager.getInstance().getUserCenterCallback() != null) {
            UserCenterManager.getInstance().getUserCenterCallback().close();
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // Only entering multi-window mode closes the dialog; leaving it does nothing.
        if (isInMultiWindowMode) {
            if (UserCenterManager.getInstance().getUserCenterCallback() != null) {
                UserCenterManager.getInstance().getUserCenterCallback().close();
            }
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The hosting activity becomes the context for every view built later, including views
        // built in the handler and in the API callbacks.
        mContext = getActivity();
        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        // Full-screen root painted with the outside-dialog color; setContentView centers the card
        // inside it.
        relativeLayout.setBackgroundResource(R.color.gf_sdk_dialog_outside_bg);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // This call creates the rlBody field, which setNullView and setAllView write into, so it
        // must run before the message posted by initData is handled.
        setContentView(relativeLayout);

        initData();
        return relativeLayout;
    }


    /**
     * 处理弹窗销毁
     *
     * @param from 来源(方便查问题打印)
     */
    private void handlerDialogDismiss(String from) {
        // The from text is used only in this log line, to show which path closed the dialog.
        log("handlerDialogDismiss from=" + from);
        if (mCallback != null) {
            // Sends result code 1 with no bundle. The callback is optional and is skipped when it
            // was never set.
            mCallback.onFragmentResult(1, null);
        }
        dismissAllowingStateLoss();
    }

    private void setContentView(RelativeLayout relativeLayout) {
        RelativeLayout contentLayout = new RelativeLayout(mContext);
        relativeLayout.addView(contentLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Local card that shadows the rlBody field. It holds the top bar and, at the end of this
        // method, the field's content area.
        RelativeLayout rlBody = new RelativeLayout(mContext);

        // The card measures calPxByScreenWidth(790) by calPxByScreenWidth(775). The
        // CENTER_IN_PARENT rule added next still applies because rpBody is the same object already
        // set on the view.
        RelativeLayout.LayoutParams rpBody = new RelativeLayout.LayoutParams(calPxByScreenWidth(790), calPxByScreenWidth(775));
        rlBody.setLayoutParams(rpBody);
        rpBody.addRule(RelativeLayout.CENTER_IN_PARENT);
        rlBody.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_user_center_bg"));
        contentLayout.addView(rlBody);

        RelativeLayout rlTop = new RelativeLayout(mContext);
        // The content area needs this id so that it can be placed BELOW the bar at the end of the
        // method.
        rlTop.setId(R.id.gf_sdk_usercenter_rl_top);
        rlTop.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, calPxByScreenWidth(155)));

        rlBody.addView(rlTop);
        rlTop.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_tip_logo_small"));

        RelativeLayout rlLeft = new RelativeLayout(mContext);
        rlLeft.setGravity(Gravity.CENTER);
        // The back arrow's touch area is 6% of the screen width wide and as tall as the bar, and
        // its icon is 3% of the screen width square. On a 1080 px wide screen that gives 64 px and
        // 32 px after the int cast.
        RelativeLayout.LayoutParams rlLeftParams = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.06), RelativeLayout.LayoutParams.MATCH_PARENT);
        rlLeftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rlLeft.setLayoutParams(rlLeftParams);
        rlTop.addView(rlLeft, rlLeftParams);

        ImageView imageViewRight = new ImageView(mContext);
        RelativeLayout.LayoutParams rlLogoImageRParams = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.03), (int) (mScreenWidth * 0.03));
        imageViewRight.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_btn_back"));
        rlLogoImageRParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rlLeft.addView(imageViewRight, rlLogoImageRParams);

        // The whole left area is clickable, not just the icon, and it closes the dialog through
        // handlerDialogDismiss.
        rlLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlerDialogDismiss("top left arrow back");
            }
        });

        TextView title = new TextView(mContext);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(getColorFromResUtils("gf_sdk_dialog_title_text_color"));
        title.setText(Local.getInstance().getGfSdkTextDeviceManager());
        title.getPaint().setFakeBoldText(true);
        title.setAllCaps(true);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(14));
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The bottom margin lifts the centered title slightly upward within the bar.
        titleParams.setMargins(0, 0, 0, calPxByScreenWidth(6));
        rlTop.addView(title, titleParams);
        // Content area that fills the card below the top bar. It starts empty and is filled by the
        // handler message that initData posts.
        this.rlBody = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams rlBodyParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rlBodyParams.addRule(RelativeLayout.BELOW, R.id.gf_sdk_usercenter_rl_top);
        this.rlBody.setBackgroundResource(getDrawableId("gf_sdk_content_bg"));
        rlBody.addView(this.rlBody, rlBodyParams);
    }

    private void initData() {
        // clear() empties whatever list mList held before this call. The next line then makes
        // mList the very object held by SDKConst.mList.
        mList.clear();
        mList = SDKConst.mList;
        // Posts a message instead of drawing directly. A non-empty list gets the list view and an
        // empty list gets the no-device view.
        if (mList.size() > 0) {
            mHandler.sendEmptyMessage(VIEW_MODEL_ALL);
        } else {
            mHandler.sendEmptyMessage(VIEW_MODEL_NULL);
        }
    }

    private void setNullView() {
        // Emptying rlBody first means a switch between the two views, or a redraw, leaves no old
        // rows behind.
        this.rlBody.removeAllViews();
        ImageView imageView = new ImageView(mContext);
        // Fixed id that the text view below refers to in its BELOW rule.
        imageView.setId(0x1312);
        // The icon and spacing use 41% of the screen width as a base. With mScreenWidth 1000, the
        // icon is 53 px square (410 × 0.13 = 53.3), its top margin is 114 px (410 × 0.28 = 114.8)
        // and the gap above the text is 8 px (410 × 0.02 = 8.2).
        RelativeLayout.LayoutParams rlHeadParams = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.41 * 0.13), (int) (mScreenWidth * 0.41 * 0.13));
        rlHeadParams.setMargins(0, (int) (mScreenWidth * 0.41 * 0.28), 0, 0);
        imageView.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_tips_info"));
        rlHeadParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rlBody.addView(imageView, rlHeadParams);
        TextView textView = new TextView(mContext);
        textView.setTextColor(getColorFromResUtils("gf_sdk_dialog_primary_text_color"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(9.33F));
        textView.setGravity(Gravity.CENTER);
        textView.setText(Local.getInstance().getGfSdkNoDeviceTips());
        RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvParams.addRule(RelativeLayout.BELOW, 0x1312);
        int borderLeftRight = calPxByScreenWidth(56);
        tvParams.setMargins(borderLeftRight, (int) (mScreenWidth * 0.41 * 0.02), borderLeftRight, 0);
        this.rlBody.addView(textView, tvParams);
    }

    private void setAllView() {
        this.rlBody.removeAllViews();
        // Holds the header row, the scroll view and the bottom fading hint, inset by
        // calPxByScreenWidth(56) at the sides and calPxByScreenWidth(22) at the top.
        RelativeLayout rlList = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams rlListParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int listMargin = calPxByScreenWidth(56);
        rlListParams.setMargins(listMargin, calPxByScreenWidth(22), listMargin, 0);
        rlListParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rlBody.addView(rlList, rlListParams);

        final RelativeLayout rlTitle = new RelativeLayout(mContext);
        // Fixed id so that the scroll view can be placed BELOW the header row.
        int titleId = 0x1213;
        rlTitle.setId(titleId);
        RelativeLayout.LayoutParams rlTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlList.addView(rlTitle, rlTitleParams);

        //设备列表
        final TextView titleOne = new TextView(mContext);
        titleOne.setText(Local.getInstance().getGfSdkTextDeviceList());
        titleOne.setGravity(Gravity.CENTER);
        titleOne.setTextColor(getColorFromResUtils("gf_sdk_usercenter_item_text_color"));
        titleOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(9.33F));
        RelativeLayout.LayoutParams titleParamsOne = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParamsOne.addRule(RelativeLayout.CENTER_VERTICAL);
        titleParamsOne.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rlTitle.addView(titleOne, titleParamsOne);

        // Container for the clear-all button, returned with its click handler already attached.
        // Its width is 20% of 41% of the screen width; for example, 1080 × 0.41 × 0.20 = 88.56
        // gives 88 px.
        final RelativeLayout rlCleanAll = getRelativeCleanLayout();
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.41 * 0.20), RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlTitle.addView(rlCleanAll, rlParams);

        final TextView titleAll = new TextView(mContext);
        titleAll.setText(Local.getInstance().getGfSdkTextCleanAll());
        titleAll.setTextColor(getColorFromResUtils("gf_sdk_dialog_high_light_text_color"));
        titleAll.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(9.33F));
        titleAll.setGravity(Gravity.CENTER);

        RelativeLayout.LayoutParams titleParamsAll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParamsAll.addRule(RelativeLayout.CENTER_VERTICAL);
        titleParamsAll.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlCleanAll.addView(titleAll, titleParamsAll);

        // Holds the device rows below the header, with a calPxByScreenWidth(22) gap.
        final ScrollView scrollView = new ScrollView(mContext);
        RelativeLayout.LayoutParams scrollViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        scrollViewParams.addRule(RelativeLayout.BELOW, titleId);
        scrollViewParams.setMargins(0, calPxByScreenWidth(22), 0, 0);
        rlList.addView(scrollView, scrollViewParams);

        LinearLayout llList = new LinearLayout(mContext);
        llList.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams llParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, calPxByScreenWidth(467));
        scrollView.addView(llList, llParams);


        // Builds one row per device in mList order, so a row's position equals its index in mList,
        // which the delete handler stores in index.
        for (int i = 0; i < mList.size(); i++) {
            RelativeLayout rlItem = new RelativeLayout(mContext);
            LinearLayout.LayoutParams rlItemParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, calPxByScreenWidth(123));
            rlItem.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_user_center_secondary_item"));
            rlItemParams.setMargins(0, 0, 0, calPxByScreenWidth(30));
            llList.addView(rlItem, rlItemParams);

            // Copy of i captured by the click handler, so each delete button keeps its own row
            // position.
            final int temp = i;

            DeviceItem deviceItem = mList.get(i);
            ImageView imageView = new ImageView(mContext);
            // Every row reuses this id. The RIGHT_OF rule below still resolves correctly because
            // RelativeLayout looks only among siblings inside the same row.
            final int imgeId = 0x1214;
            imageView.setId(imgeId);
            RelativeLayout.LayoutParams imgaeParams = new RelativeLayout.LayoutParams(calPxByScreenWidth(68), calPxByScreenWidth(68));
            imgaeParams.setMargins(calPxByScreenWidth(24), 0, calPxByScreenWidth(25), 0);
            imgaeParams.addRule(RelativeLayout.CENTER_VERTICAL);
            rlItem.addView(imageView, imgaeParams);
            // Platform 0 gets the apple icon, 1 gets the android icon, and any other value gets
            // the unknown-device icon.
            switch (deviceItem.getPlatform()) {
                case 0:
                    imageView.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_icon_device_apple"));
                    break;
                case 1:
                    imageView.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_icon_device_android"));
                    break;
                default:
                    imageView.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_icon_device_unkonw"));
                    break;
            }

            LinearLayout llName = new LinearLayout(mContext);
            llName.setId(R.id.gf_sdk_device_manage_rl_title);

            llName.setOrientation(LinearLayout.VERTICAL);
            RelativeLayout.LayoutParams llNameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            llNameParams.addRule(RelativeLayout.RIGHT_OF, imgeId);
            llNameParams.addRule(RelativeLayout.CENTER_VERTICAL);
            rlItem.addView(llName, llNameParams);

            TextView textView = new TextView(mContext);
            // An empty or null model leaves the first line blank instead of setting text.
            if (!TextUtils.isEmpty(deviceItem.getDeviceModel())) {
                textView.setText(deviceItem.getDeviceModel());
            }

            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66F));
            textView.setTextColor(getColorFromResUtils("gf_sdk_usercenter_item_text_color"));
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            // Keeps the name to one line, ending in an ellipsis when it is cut. The right margin
            // below keeps long names clear of the delete button.
            textView.setMaxLines(1);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            textParams.setMargins(0, 0, calPxByScreenWidth(110), 0);
            llName.addView(textView, textParams);

            TextView tvTime = new TextView(mContext);
            // The localized last-login label, followed by getLastLoginTs formatted by
            // Util.formatData with the pattern yyyy-MM-dd HH:mm.
            tvTime.setText(Local.getInstance().getGfSdkTextLastLoginTime() + Util.formatData("yyyy-MM-dd HH:mm", deviceItem.getLastLoginTs()));
            tvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(7.33F));
            tvTime.setTextColor(getColorFromResUtils("gf_sdk_usercenter_desc_text_color"));
            tvTime.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            LinearLayout.LayoutParams tvTimeParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            tvTimeParams.setMargins(0, calPxByScreenWidth(8), 0, 0);
            llName.addView(tvTime, tvTimeParams);

            RelativeLayout rlDelete = new RelativeLayout(mContext);
            rlDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records which row is being removed before asking for confirmation.
                    // clearOneCallback later removes by this field, not by the device item.
                    index = temp;
                    Util.showDeviceDeletionCheckTips(mContext, Local.getInstance().getGfSdkTextSystemPromptTitle(),
                            Local.getInstance().getGfSdkAdvancedDeviceTips(), 2, true, false, new FragmentResultCallback() {
                                @Override
                                public void onFragmentResult(int resultCode, Bundle bundle) {
                                    // Result code 0 means the user confirmed; any other code
                                    // leaves the list untouched. The request sends this row's
                                    // device token and reports back to clearOneCallback.
                                    if (resultCode == 0) {
                                        LoadingUtils.getInstance().showLoading(mContext);
                                        UserCenterApi.getInstance().clearOneDeviceToken(mContext, deviceItem.getDeviceToken(), clearOneCallback);
                                    }
                                }
                            });
                }
            });
            RelativeLayout.LayoutParams rlDeleteParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rlDeleteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // Right-aligned at the top of the row, with the icon inside spaced
            // calPxByScreenWidth(24) from the row's right edge.
            rlDeleteParams.setMargins(0, calPxByScreenWidth(21), 0, 0);
            rlItem.addView(rlDelete, rlDeleteParams);
            ImageView imageViewDelete = new ImageView(mContext);
            imageViewDelete.setId(0x1215);
            imageViewDelete.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_icon_account_delete"));
            RelativeLayout.LayoutParams rlDeleteImageParams = new RelativeLayout.LayoutParams(calPxByScreenWidth(56), calPxByScreenWidth(56));
            rlDeleteImageParams.setMargins(0, 0, calPxByScreenWidth(24), 0);
            rlDelete.addView(imageViewDelete, rlDeleteImageParams);
        }
        // Bottom fading-edge hint laid over the lower part of rlList, hidden at first.
        final RelativeLayout rlTipBottom = new RelativeLayout(mContext);
        rlTipBottom.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams rlTipParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (calPxByScreenWidth(36)));
        rlTipBottom.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_list_fading_edge"));
        rlTipParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rlList.addView(rlTipBottom, rlTipParams);

        // Starts visible only when there are more than three rows.
        if (mList.size() > 3) {
            rlTipBottom.setVisibility(View.VISIBLE);
        }
        // Updates the hint on drag moves. At the top the hint is shown; when scrollY plus the view
        // height equals the content height it is hidden; in between it is shown only when there
        // are more than three rows. For example, a 400 px view over 900 px of content reaches the
        // bottom at scrollY 500.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    int scrollY = v.getScrollY();
                    int height = v.getHeight();
                    int scrollViewMeasuredHeight = scrollView.getChildAt(0).getMeasuredHeight();
                    if (scrollY == 0) {
                        rlTipBottom.setVisibility(View.VISIBLE);
                    } else if ((scrollY + height) == scrollViewMeasuredHeight) {
                        rlTipBottom.setVisibility(View.INVISIBLE);
                    } else {
                        if (mList.size() > 3) {
                            rlTipBottom.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Returning false leaves the event to the ScrollView so scrolling still works.
                return false;
            }
        });
    }

    private RelativeLayout getRelativeCleanLayout() {
        RelativeLayout rl = new RelativeLayout(mContext);
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation before clearing. Result code 0 means confirmed; the
                // loading indicator is then shown and clearOtherDeviceToken reports back to
                // clearCallback.
                Util.showTips(mContext, Local.getInstance().getGfSdkTextSystemPromptTitle(),
                        Local.getInstance().getGfSdkCleanSessionTips(), 2, true, false, new FragmentResultCallback() {
                            @Override
                            public void onFragmentResult(int resultCode, Bundle bundle) {
                                if (resultCode == 0) {
                                    LoadingUtils.getInstance().showLoading(mContext);
                                    UserCenterApi.getInstance().clearOtherDeviceToken(mContext, clearCallback);
                                }
                            }
                        });
            }
        });
        return rl;
    }

    /**
     * Handles the clear-all result; every path hides the loading indicator first.
     */
    GFSDKCallback clearCallback = new GFSDKCallback() {

        @Override
        public void onResult(int resultCode, String msg) {
            LoadingUtils.getInstance().dismissLoading();
            switch (resultCode) {
                case 0:
                    // Empties the shared list and draws the no-device view at once, without going
                    // through mHandler.
                    mList.clear();
                    setNullView();
                    Util.ToastMessage(mContext, Local.getInstance().getGfSdkToastOperationSuccess());
                    break;
                // Code 103 shows the returned message as given, even when it is empty. Other codes
                // fall back to the network error text when the message is empty.
                case 103:
                    Util.ToastMessage(mContext, msg);
                    break;
                default:
                    if (!TextUtils.isEmpty(msg)) {
                        Util.ToastMessage(mContext, msg);
                    } else {
                        Util.ToastMessage(mContext, Local.getInstance().getGfSdkNetworkError());
                    }
                    break;
            }
        }
    };
    /**
     * Handles the single-device result, using the row position stored in index when the delete
     * button was tapped.
     */
    GFSDKCallback clearOneCallback = new GFSDKCallback() {
        @Override
        public void onResult(int resultCode, String msg) {
            LogHelper.Log("clearOneCallback++++++++++++" + resultCode + "++++++++++++" + msg);
            LoadingUtils.getInstance().dismissLoading();
            switch (resultCode) {
                case 0:
                    // The range check skips the removal when index is still -1 or the list has
                    // shrunk below that position since the tap.
                    if (index >= 0 && index < mList.size()) {
                        mList.remove(index);
                    }

                    // The redraw goes through mHandler, and removing the last device switches to
                    // the no-device view.
                    if (mList.size() > 0) {
                        mHandler.sendEmptyMessage(VIEW_MODEL_ALL);
                    } else {
                        mHandler.sendEmptyMessage(VIEW_MODEL_NULL);
                    }

                    Util.ToastMessage(mContext, Local.getInstance().getGfSdkToastDeviceCleanSuccess());
                    break;
                case 103:
                    Util.ToastMessage(mContext, msg);
                    break;
                default:
                    if (!TextUtils.isEmpty(msg)) {
                        Util.ToastMessage(mContext, msg);
                    } else {
                        Util.ToastMessage(mContext, Local.getInstance().getGfSdkNetworkError());
                    }
                    break;
            }
        }
    };
}
