/*
 * Shows a dialog that lists the configured third-party login types, marks the ones the server
 * reports as linked to the current account, and lets the user link or unlink each one.
 * onCreateView first draws the rows from the ThirdParty list passed in the arguments. initData
 * then clears mList and asks UserCenterApi for the current list, and a successful reply refills
 * mList and posts message 1 so the handler rebuilds the whole view. Tapping a row starts a
 * third-party login with mode 1 for an unlinked row or mode 2 for a linked one; when
 * CurrentUser.sLoginType is 1, unlinking first goes through email verification. The host hears of
 * results through the FragmentResultCallback set by setFragmentResultCallback: 0 after a change
 * that closes the dialog, and 1 when the user backs out.
 */
package com.prinoria.sdk.module.usercenter.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prinoria.sdk.R;
import com.prinoria.sdk.base.local.Local;
import com.prinoria.sdk.base.ui.BaseFragment;
import com.prinoria.sdk.callback.FragmentResultCallback;
import com.prinoria.sdk.callback.GFSDKCallback;
import com.prinoria.sdk.constant.SDKConfig;
import com.prinoria.sdk.constant.SDKConst;
import com.prinoria.sdk.module.login.bean.CurrentUser;
import com.prinoria.sdk.module.login.bean.LoginType;
import com.prinoria.sdk.module.login.third.ThirdLogin;
import com.prinoria.sdk.module.usercenter.UserCenterApi;
import com.prinoria.sdk.module.usercenter.UserCenterManager;
import com.prinoria.sdk.module.usercenter.bean.ThirdParty;
import com.prinoria.sdk.statistic.EventPageTracker;
import com.prinoria.sdk.statistic.EventProperty;
import com.prinoria.sdk.utils.ResourceUtils;
import com.prinoria.sdk.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssociatedAccountFragment extends BaseFragment {
    /**
     * Receives 0 after a successful link or unlink that closes the dialog, and 1 when the user
     * leaves with back; while it is null those results are dropped.
     */
    private FragmentResultCallback mCallback;
    private Context mContext;
    /**
     * Linked accounts whose channelId is matched against each row's login type id; it starts as
     * the list from the arguments and is cleared and refilled by initData.
     */
    private List<ThirdParty> mList = new ArrayList<ThirdParty>();
    /**
     * Outermost view returned from onCreateView; the handler empties and refills this same view
     * instead of replacing it, so the view attached to the fragment never changes.
     */
    private RelativeLayout rlRoot;
    /**
     * Login type id of the most recently tapped row.
     */
    private int mType;

    /**
     * The handler is built with the looper of the thread that creates the fragment, so the rebuild
     * asked for from the network callback runs on that thread. Message 1 removes every child of
     * rlRoot and draws the dialog again from the refilled mList.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    rlRoot.removeAllViews();
                    setContentView(rlRoot);
                    break;
            }
            return false;
        }
    });

    /**
     * Handles results of the mode 2 login calls made for linked rows. Code 0 refreshes the rows in
     * place when sLoginType is 1, and otherwise closes the dialog and reports 0. Code 5 sends the
     * user to email verification for the same type, and that verification reports back here. Any
     * other code leaves the dialog as it is.
     */
    private void handleResult(int resultCode, String data, int type, EventProperty eventData) {
        if (resultCode == 0) {
            if (CurrentUser.sLoginType == 1) {
                initData();
            } else {
                dismissAllowingStateLoss();
                if (mCallback != null) {
                    mCallback.onFragmentResult(0, null);
                }
            }
        } else if (resultCode == 5) {
            showEmailVerifyFragment(mContext, type, eventData);
        }
    }

    @Override
    public String getLogTag() {
        return "AssociatedAccountFragment";
    }

    @Override
    protected boolean onBackPressed() {
        // Back is handled the same way as the header arrow: report 1, then dismiss.
        handlerDialogDismiss("onBackPressed");
        return true;
    }

    /**
     * The callback is told 1 before dismissing, so the host learns of the cancel while the
     * fragment is going away; from is only written to the log.
     */
    private void handlerDialogDismiss(String from) {
        log("handlerDialogDismiss from=" + from);
        if (mCallback != null) {
            mCallback.onFragmentResult(1, null);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The XOR result equals mOrientation only when newConfig.orientation is 0. For example,
        // orientation 2 with mOrientation 1 gives 3, which is not 1, so the method returns.
        // Orientation 0 gives 1 and reaches the close below.
        if ((newConfig.orientation ^ SDKConst.mOrientation) != SDKConst.mOrientation) {
            return;
        }
        // The user-center callback is closed before this dialog is dismissed, so the whole user
        // center closes, not only this page.
        if (UserCenterManager.getInstance().getUserCenterCallback() != null) {
            UserCenterManager.getInstance().getUserCenterCallback().close();
        }
        dismissAllowingStateLoss();
    }

    @Override
    protected String onDialogPageName() {
        return "thirdManagement";
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // Only entering multi-window mode closes the user center and this dialog; leaving it does
        // nothing.
        if (isInMultiWindowMode) {
            if (UserCenterManager.getInstance().getUserCenterCallback() != null) {
                UserCenterManager.getInstance().getUserCenterCallback().close();
            }
            dismissAllowingStateLoss();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();

        // The list is read before setContentView runs, because the first build marks bound rows
        // from it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mList = (List<ThirdParty>) bundle.getSerializable("list");
        }

        // The root fills the screen with the outside background; the dialog itself is centred
        // inside it by setContentView.
        rlRoot = new RelativeLayout(mContext);
        rlRoot.setBackgroundResource(R.color.gf_sdk_dialog_outside_bg);
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rlRoot.setLayoutParams(rootParams);

        // setContentView builds the first dialog from the passed list before initData empties it.
        // The handler replaces it when the request answers.
        setContentView(rlRoot);
        initData();
        return rlRoot;
    }

    private void initData() {
        // For login type 6 no request is made and mList keeps its contents, so the rows drawn from
        // the arguments stay on screen.
        if (CurrentUser.sLoginType == 6) {
            return;
        }
        // Clearing before the request keeps old entries out of the refilled list. The rows on
        // screen keep showing the old state until the handler rebuilds them.
        mList.clear();
        UserCenterApi.getInstance().getThirdParty(mContext, new GFSDKCallback() {
            @Override
            public void onResult(int resultCode, String data) {
                if (resultCode == 0) {
                    try {
                        JSONObject dataJson = new JSONObject(data);
                        JSONArray itemArray = dataJson.optJSONArray("thirdPartyInfo");
                        // A non-zero result code, a missing thirdPartyInfo array or a parse error
                        // posts no message, so the dialog keeps its earlier rows even though mList
                        // is now empty or only partly filled.
                        if (itemArray != null) {
                            for (int j = 0; j < itemArray.length(); j++) {
                                JSONObject itemObject = itemArray.optJSONObject(j);
                                ThirdParty itemBean = new ThirdParty();
                                // optString and optInt return an empty name and channelId 0 for
                                // missing keys instead of throwing.
                                itemBean.setName(itemObject.optString("name"));
                                itemBean.setChannelId(itemObject.optInt("channelId"));
                                mList.add(itemBean);
                            }
                            // The rebuild is posted to the handler and not run here, so the views
                            // are only touched on the handler's thread.
                            Message msg = Message.obtain();
                            msg.what = 1;
                            mHandler.sendMessage(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Builds the whole dialog under root. It adds views without clearing root first, so any
     * rebuild must empty root beforehand, as the handler does. Most sizes go through
     * calPxByScreenWidth, so the layout follows the screen width.
     */
    private void setContentView(RelativeLayout root) {
        RelativeLayout rlContainer = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        root.addView(rlContainer, containerParams);
        RelativeLayout rlDialog = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams rlDialogParams = new RelativeLayout.LayoutParams(calPxByScreenWidth(790), RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlDialog.setLayoutParams(rlDialogParams);
        rlDialogParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        //加背景
        rlDialog.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_user_center_bg"));
        rlContainer.addView(rlDialog);

        //加标题headerLayout
        RelativeLayout headerLayout = new RelativeLayout(mContext);
        // The header id is the anchor for the scroll view's BELOW rule further down.
        headerLayout.setId(R.id.gf_sdk_usercenter_rl_top);
        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, calPxByScreenWidth(155));
        rlDialog.addView(headerLayout, headerParams);
        //加标题TextView
        TextView view = new TextView(mContext);
        RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        itemParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        itemParams.setMargins(0, 0,  0, calPxByScreenWidth(6));
        view.setLayoutParams(itemParams);
        TextPaint textPaint = view.getPaint();
        textPaint.setFakeBoldText(true);
        view.setText(Local.getInstance().getGfSdkTextAccountManagementAssociatedTitle());
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(14.0f));
        view.setTextColor(getColorFromResUtils("gf_sdk_dialog_title_text_color"));
        headerLayout.addView(view);
        headerLayout.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_tip_logo_small"));

        //加返回按钮
        RelativeLayout bt_back_container = new RelativeLayout(mContext);
        bt_back_container.setGravity(Gravity.CENTER);
        // The back button's touch area is 6% of mScreenWidth and its icon is 3%. On a 1080 px wide
        // screen, (int)(1080*0.060) gives 64 px and (int)(1080*0.030) gives 32 px.
        RelativeLayout.LayoutParams back_container_params = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.060), RelativeLayout.LayoutParams.MATCH_PARENT);
        back_container_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bt_back_container.setLayoutParams(back_container_params);
        headerLayout.addView(bt_back_container, back_container_params);
        ImageView bt_back = new ImageView(mContext);
        RelativeLayout.LayoutParams bt_back_params = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.030), (int) (mScreenWidth * 0.030));
        bt_back.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_btn_back"));
        bt_back_params.addRule(RelativeLayout.CENTER_IN_PARENT);
        bt_back_params.setMargins(0, 0, 0, calPxByScreenWidth(6));
        bt_back_container.addView(bt_back, bt_back_params);
        bt_back_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlerDialogDismiss("top left arrow back");
            }
        });

        //加成员scrollView
        ScrollView scrollView = new ScrollView(mContext);
        // The list area has a fixed height, so rows that do not fit scroll inside it.
        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, calPxByScreenWidth(620));
        scrollView.setBackgroundResource(getDrawableId("gf_sdk_content_bg"));
        scrollParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        scrollParams.addRule(RelativeLayout.BELOW, R.id.gf_sdk_usercenter_rl_top);
        scrollView.setLayoutParams(scrollParams);
        rlDialog.addView(scrollView);

        //加成员 itemContainer
        RelativeLayout rlItemContainer = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams containerItemParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        containerItemParams.setMargins(calPxByScreenWidth(56), calPxByScreenWidth(36), calPxByScreenWidth(56), 0);
        scrollView.addView(rlItemContainer, containerItemParams);

        //加成员Item 从sdk配置表中获取，
        for (int i = 0; i < SDKConfig.sListLogin.size(); i++) {
            // Login type 6 gets no row, in line with initData skipping its request for that type.
            if(SDKConfig.sListLogin.get(i).getLoginTypeId() == 6){
                continue;
            }
            RelativeLayout rlItem = new RelativeLayout(mContext);
            // The row id is the login type id, and the click listener reads it back as the type to
            // link or unlink.
            rlItem.setId(SDKConfig.sListLogin.get(i).getLoginTypeId());
            RelativeLayout.LayoutParams itemParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, calPxByScreenWidth(90));
            rlItem.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_user_center_secondary_item"));
            // Rows have no BELOW rules and are placed by their top margin, 120 units per index
            // with a row height of 90. The index also counts skipped entries: if entry 0 is type
            // 6, the first visible row at i=1 still starts 120 units down.
            if (i > 0) {
                itemParams1.setMargins(0, calPxByScreenWidth(120) * i, 0, 0);
            }
            rlItemContainer.addView(rlItem, itemParams1);

            //加左侧图标
            ImageView ivIcon = new ImageView(mContext);
            RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(calPxByScreenWidth(56), calPxByScreenWidth(56));
            ivParams.addRule(RelativeLayout.CENTER_VERTICAL);
            ivParams.setMargins(calPxByScreenWidth(24), 0, 0, 0);
            rlItem.addView(ivIcon, ivParams);

            //加第一行文案
            TextView tvItem1 = new TextView(mContext);
            tvItem1.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
            tvItem1.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
            tvItem1.setTextColor(getColorFromResUtils("gf_sdk_usercenter_item_text_color"));
            tvItem1.setText(Local.getInstance().GfSdkTextNoBind());
            tvItem1.setPadding(0,0,0,0);

            RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            nameParams.addRule(RelativeLayout.CENTER_VERTICAL);

            // The name is capped at 0.41*0.65 of the screen width and ellipsized; on a 1080 px
            // screen that is (int)(287.82), or 287 px.
            tvItem1.setMaxWidth((int)((mScreenWidth*0.41)*0.65));
            tvItem1.setSingleLine(true);
            tvItem1.setEllipsize(TextUtils.TruncateAt.END);

            nameParams.setMargins(calPxByScreenWidth(88), 0, 0, 0);
            rlItem.addView(tvItem1,nameParams);
            //加第二行文案
            RelativeLayout rlItem2 = new RelativeLayout(mContext);
            RelativeLayout.LayoutParams itemParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            itemParams2.setMargins(0,0, calPxByScreenWidth(24), 0);
            itemParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            itemParams2.addRule(RelativeLayout.CENTER_VERTICAL);
            rlItem.addView(rlItem2, itemParams2);

            TextView tvItem2 = new TextView(mContext);
            // The same fixed id is used in every row. This works because the arrow's RIGHT_OF rule
            // only looks among the children of its own rlItem2.
            tvItem2.setId(0x140313);
            tvItem2.setText(Local.getInstance().getGfSdkTextBind());
            tvItem2.setTextColor(getColorFromResUtils("gf_sdk_usercenter_item_tip_color"));
            tvItem2.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(9.33f));
            RelativeLayout.LayoutParams itemParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            itemParams3.addRule(RelativeLayout.CENTER_VERTICAL);
            rlItem2.addView(tvItem2, itemParams3);

            //加item右侧图标
            ImageView ivItemRight = new ImageView(mContext);
            RelativeLayout.LayoutParams itemRightParams = new RelativeLayout.LayoutParams(calPxByScreenWidth(56), calPxByScreenWidth(56));
            ivItemRight.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_triangle_right"));
            itemRightParams.addRule(RelativeLayout.CENTER_VERTICAL);
            itemRightParams.addRule(RelativeLayout.RIGHT_OF, 0x140313);
            rlItem2.addView(ivItemRight, itemRightParams);

            LoginType item = SDKConfig.sListLogin.get(i);
            rlDialog.setId(item.getLoginTypeId());
            // Each row starts unbound. The click listener casts the tag to boolean, so every row
            // needs a Boolean tag before it can be tapped.
            rlItem.setTag(false);

            // Login types 2 to 5 get the dark unlinked icon here; any other id gets no icon.
            switch (item.getLoginTypeId()) {
                case 2:
                    ivIcon.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_icon_google_black_s"));
                    break;
                case 3:
                    ivIcon.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_icon_facebook_black_s"));
                    break;
                case 4:
                    ivIcon.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_icon_apple_black_s"));
                    break;
                case 5:
                    ivIcon.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_icon_twitter_black_s"));
                    break;
            }

            // A matching linked account replaces the name, switches the action text to unbind,
            // swaps in the coloured icon and marks the row bound. If several entries match, the
            // last one's name is shown.
            for (ThirdParty ThirdParty : mList) {
                if (item.getLoginTypeId() == ThirdParty.getChannelId()) {
                    tvItem1.setText(ThirdParty.getName());
                    tvItem2.setText(Local.getInstance().getGfSdkTextUnbind());
                    switch (item.getLoginTypeId()) {
                        case 2:
                            ivIcon.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_icon_google_s"));
                            break;
                        case 3:
                            ivIcon.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_icon_facebook_s"));
                            break;
                        case 4:
                            ivIcon.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_icon_apple_s"));
                            break;
                        case 5:
                            ivIcon.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_icon_twitter_s"));
                            break;
                    }
                    rlItem.setTag(true);
                }
            }

            rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both values come from the row itself, so the listener needs no captured loop
                    // variables.
                    boolean isBound = (boolean) view.getTag();
                    final int type = view.getId();
                    mType = type;

                    EventProperty eventData = EventProperty.obtain("")
                            .page("thirdManagement")
                            .fromPage(EventPageTracker.getLastPage())
                            .loginModelAndLoginTypeAndThirdPartyType();
                    // Linking uses mode 1. Only result 0 is acted on here, so a code 5 from this
                    // path does nothing, unlike handleResult.
                    if (!isBound) {
                        ThirdLogin.getInstance().onThirdLogin(mContext, 1, type, eventData, new GFSDKCallback() {
                            @Override
                            public void onResult(int resultCode, String data) {
                                if (resultCode == 0) {
                                    if (CurrentUser.sLoginType == 1) {
                                        initData();
                                    } else {
                                        dismissAllowingStateLoss();
                                        if (mCallback != null) {
                                            mCallback.onFragmentResult(0, null);
                                        }
                                    }
                                }
                            }
                        });
                    } else {
                        // When sLoginType is 1, unlinking first requires email verification, which
                        // then makes the mode 2 call itself.
                        if (CurrentUser.sLoginType == 1) {
                            showEmailVerifyFragment(mContext, type, eventData);
                        } else {
                            ThirdLogin.getInstance().onThirdLogin(mContext, 2, type, eventData, new GFSDKCallback() {
                                @Override
                                public void onResult(int resultCode, String data) {
                                    handleResult(resultCode, data, type, eventData);
                                }
                            });
                        }
                    }
                }
            });

        }
    }

    /**
     * Opens email verification with argument 2. Only a result of 0 continues to the mode 2 login
     * for the same type. Its outcome goes through handleResult, where another code 5 opens
     * verification again.
     */
    private void showEmailVerifyFragment(Context context, final int type, EventProperty eventData) {
        Util.showEmailVerifyFragment(context, 2, new FragmentResultCallback() {
            @Override
            public void onFragmentResult(int resultCode, Bundle bundle) {
                if (resultCode == 0) {
                    ThirdLogin.getInstance().onThirdLogin(mContext, 2, type, eventData, new GFSDKCallback() {
                        @Override
                        public void onResult(int resultCode, String data) {
                            handleResult(resultCode, data, type, eventData);
                        }
                    });
                }
            }
        });
    }

    /**
     * Must be called before any result arrives; until then the results of back, close and a
     * successful change are dropped.
     */
    public void setFragmentResultCallback(FragmentResultCallback Callback) {
        mCallback = Callback;
    }
}
