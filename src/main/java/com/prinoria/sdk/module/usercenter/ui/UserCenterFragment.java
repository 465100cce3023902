/*
 * Builds the user center as a dialog whose layout is made entirely in code: a title bar with a
 * close button and a two-column grid of menu entries. onCreateView loads the localized entry
 * titles, then init turns them into MenuItem entries filtered by login type and configuration.
 * setContent then builds the views and sends grid taps to onDoubleItemClick. Taps are gated by the
 * shared SDKConst.isClick flag and a 300 ms interval; entries 1, 3 and 4 hide this dialog and open
 * a child fragment whose result callback resets the flag. Back, the close button, an undefined
 * orientation and entering multi-window mode all notify the UserCenterManager callback before
 * dismissing.
 */
package com.prinoria.sdk.module.usercenter.ui;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinoria.sdk.R;
import com.prinoria.sdk.base.local.Local;
import com.prinoria.sdk.base.ui.BaseFragment;
import com.prinoria.sdk.callback.FragmentResultCallback;
import com.prinoria.sdk.constant.SDKConfig;
import com.prinoria.sdk.constant.SDKConst;
import com.prinoria.sdk.module.login.bean.CurrentUser;
import com.prinoria.sdk.module.usercenter.UserCenterManager;
import com.prinoria.sdk.utils.HelpshiftUtils;
import com.prinoria.sdk.utils.LogHelper;
import com.prinoria.sdk.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 文件描述：用户中心界面.<br/>
 */
public class UserCenterFragment extends BaseFragment {

    /**
     * View ids given to the icon and title inside each grid cell, so GridAdapter.getView can find
     * them again with findViewById after getItemView builds the cell.
     */
    private static final int ID_ICON = 0x1301;
    private static final int ID_TITLE = 0x1302;
    private Context mContext;
    /**
     * Localized entry titles, read by index i in init, so the array needs at least as many
     * elements as init's computed size (3 or 4).
     */
    private String[] mItems;
    /**
     * Entries shown in the grid. init clears and refills this same list, and GridAdapter reads it
     * by position, so grid position equals list index.
     */
    private List<MenuItem> mList = new ArrayList<>();
    /**
     * Drawable ids for the four possible entries, stored in type order 1 to 4 by init.
     */
    private int[] mIds = new int[4];

    /**
     * Builds one grid cell with a placeholder icon and title that getView then overwrites. The
     * title's left margin of 74 equals the icon's 18 margin plus its 56 width, so the text starts
     * right after the icon.
     */
    private RelativeLayout getItemView() {
        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(calPxByScreenWidth(645), calPxByScreenWidth(90)));
        relativeLayout.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_user_center_item"));
        ImageView icon = new ImageView(mContext);
        icon.setId(ID_ICON);
        icon.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_user_center_icon_account_management"));
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(calPxByScreenWidth(56), calPxByScreenWidth(56));
        iconParams.setMargins(calPxByScreenWidth(18), 0, 0, 0);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeLayout.addView(icon, iconParams);

        TextView textView = new TextView(mContext);
        textView.setText(Local.getInstance().getGfSdkAccountManagementTitle());
        textView.setId(ID_TITLE);
        textView.setTextColor(getColorFromResUtils("gf_sdk_usercenter_item_text_color"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(calPxByScreenWidth(74), 0, 0, 0);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeLayout.addView(textView, titleParams);
        return relativeLayout;
    }

    /**
     * 关闭用户中心并通知回调
     */
    private void handlerDialogDismiss(String tag) {
        log("handlerDialogDismiss from=" + tag);
        // The close callback is optional; when present it is told before the dialog goes away, so
        // the caller learns of every close path that uses this method.
        if (UserCenterManager.getInstance().getUserCenterCallback() != null) {
            UserCenterManager.getInstance().getUserCenterCallback().close();
        }
        // Dismissing with state loss allowed lets this run even after the activity has saved its
        // state.
        dismissAllowingStateLoss();
    }

    /**
     * 数据初始化
     */
    private void init() {
        // Clearing first matters because init runs again after account management returns, and
        // would otherwise append duplicate entries.
        mList.clear();
        mIds[0] = ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_user_center_icon_account_management");
        mIds[1] = ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_user_center_clean_session");
        mIds[2] = ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_user_center_terms_of_agreement");
        mIds[3] = ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_user_center_icon_game_management");
        boolean isUnbindGrant = SDKConfig.getInstance().getEnableUnbindGrant(mContext);
        // Four entries only when the login type is 1 or unbind grant is enabled. For example,
        // login type 2 with unbind grant off gives size 3, so types 1 to 3 and no entry of type 4.
        int size = (CurrentUser.sLoginType == 1 || isUnbindGrant) ? 4 : 3;
        for (int i = 0; i < size; i++) {
            MenuItem item = new MenuItem();
            item.setTitle(mItems[i]);
            // Type is the position in mItems plus one. Removals below can shift positions, so
            // click handling switches on the type and not on the position.
            item.setType(i + 1);
            item.setIcon(mIds[i]);
            mList.add(item);
        }

        MenuItem removeCustomerPopupItem = null;
        if (TextUtils.isEmpty(SDKConfig.sCustomerServiceUrl)) {
            for (MenuItem item : mList) {
                if (item.getType() == 5) {
                    removeCustomerPopupItem = item;
                }
            }
        }

        if (removeCustomerPopupItem != null) {
            mList.remove(removeCustomerPopupItem);
        }

        // Login type 6 drops the clean-session entry (type 2). For example, with unbind grant off,
        // size is 3 and types 1, 2, 3 become 1 and 3, now at positions 0 and 1.
        if (CurrentUser.sLoginType == 6) {
            for (int i = 0; i < mList.size(); i++) {
                MenuItem item = mList.get(i);
                if (item.getType() == 2) {
                    removeCustomerPopupItem = item;
                }
            }
        }
        if (removeCustomerPopupItem != null) {
            mList.remove(removeCustomerPopupItem);
        }
    }

    /**
     * 条目点击处理
     */
    private void onDoubleItemClick(final RelativeLayout parent, int position) {
        /** 防止快速多次点击 */
        long tempTime = System.currentTimeMillis();
        LogHelper.Log("isClick+++++++++" + SDKConst.isClick);
        // A tap is handled only if more than 300 ms passed since the previous tap and no other
        // entry is still open, as tracked by the global isClick flag.
        if (tempTime - mLastClickTime > 300 && SDKConst.isClick) {
            // Cleared before any entry opens; the child fragment callbacks and the
            // customer-service branch set it back to true.
            SDKConst.isClick = false;
            MenuItem item = mList.get(position);
            // One transaction is shared by the fragment branches, and each one commits it.
            // mContext must be an Activity for getFragmentManager to be reached.
            FragmentTransaction ft = ((Activity) mContext).getFragmentManager().beginTransaction();
            switch (item.getType()) {
                case 1: {/** 账号管理 */
                    hide();
                    AccountManagementFragment accountManagementFragment = new AccountManagementFragment();
                    accountManagementFragment.setFragmentResultCallback(new FragmentResultCallback() {
                        @Override
                        public void onFragmentResult(int resultCode, Bundle resultBundle) {
                            // The flag is reset for any result code, but only code 1 re-shows and
                            // rebuilds. The rebuild is needed because init reads the login type
                            // and unbind setting, which account management may change.
                            SDKConst.isClick = true;
                            if (resultCode == 1) {
                                show();
                                init();
                                setContent(parent);
                            }
                        }
                    });
                    Bundle bundle = new Bundle();
                    // The account management screen is opened here with guest_pay set to false.
                    bundle.putBoolean("guest_pay", false);
                    accountManagementFragment.setArguments(bundle);
                    // Added with a tag and no container id, so the fragment is not placed into
                    // this dialog's view tree.
                    ft.add(accountManagementFragment, "account_management_fragment");
                    ft.commitAllowingStateLoss();
                    break;
                }
                case 2: {/** 清除会话 */
                    // Clean session is added without hiding this dialog and without a result
                    // callback.
                    ft.add(new CleanSessionFragment(), "clean_session_fragment");
                    ft.commitAllowingStateLoss();
                    break;
                }
                case 3: {/** 协议条款 */
                    hide();
                    AgreementTermsFragment agreementTermsFragment = new AgreementTermsFragment();
                    agreementTermsFragment.setFragmentResultCallback(new FragmentResultCallback() {
                        @Override
                        public void onFragmentResult(int resultCode, Bundle resultBundle) {
                            show();
                            SDKConst.isClick = true;
                        }
                    });
                    ft.add(agreementTermsFragment, "terms_agreement_fragment");
                    ft.commitAllowingStateLoss();
                    break;
                }
                case 4: {/** 游戏管理 */
                    hide();
                    GameManagementFragment gameManagementFragment = new GameManagementFragment();
                    ft.add(gameManagementFragment, "game_manager_fragment");
                    // The callback is set after add but before commit, so it is in place before
                    // the transaction runs.
                    gameManagementFragment.setFragmentResultCallback(new FragmentResultCallback() {
                        @Override
                        public void onFragmentResult(int resultCode, Bundle resultBundle) {
                            show();
                            SDKConst.isClick = true;
                        }
                    });
                    ft.commitAllowingStateLoss();
                    break;
                }
                case 5: {/** 客服中心 */
                    // Helpshift's FAQ is used when SDKConst reports that it initialized; otherwise
                    // the configured customer-service web page is opened.
                    if (SDKConst.isHelpshiftSuccess) {
                        HelpshiftUtils.getInstance().showFAQ(mContext, new HashMap<>());
                    } else {
                        String url = SDKConfig.sCustomerServiceUrl;
                        String language = Local.getInstance().getLanguage();
                        // Replaces the {language} placeholder with a short code, e.g. "ja-jp"
                        // gives "ja" and "zh-tw" gives "zh-hant"; any other language leaves the
                        // placeholder as is.
                        switch (language) {
                            case "zh-cn":
                                url = url.replace("{language}", "zh");
                                break;
                            case "zh-tw":
                                url = url.replace("{language}", "zh-hant");
                                break;
                            case "ja-jp":
                                url = url.replace("{language}", "ja");
                                break;
                            case "ko-kr":
                                url = url.replace("{language}", "ko");
                                break;
                            case "en-us":
                                url = url.replace("{language}", "en");
                                break;
                            default:
                                break;
                        }
                        Uri uri = Uri.parse(url);
                        // startActivity throws when no app can handle the view intent; the
                        // exception is printed and the tap ends normally.
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(uri);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // No child fragment is open here, so the flag is reset at once to allow the
                    // next tap.
                    SDKConst.isClick = true;
                    break;
                }
                default:
                    break;
            }
        }
        // Updated even for rejected taps, so a stream of taps under 300 ms apart keeps being
        // refused until a pause longer than 300 ms.
        mLastClickTime = tempTime;
    }

    /**
     * 填充内容
     */
    private void setContent(final RelativeLayout parent) {
        // Emptied first so that each call, including the rebuild after account management,
        // replaces the old dialog instead of stacking a second one.
        parent.removeAllViews();
        RelativeLayout rlRoot = new RelativeLayout(mContext);
        parent.addView(rlRoot, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        /** body */
        RelativeLayout dialogBody = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams dialogBodyParams = new RelativeLayout.LayoutParams(calPxByScreenWidth(1436), calPxByScreenWidth(585));
        dialogBody.setLayoutParams(dialogBodyParams);
        dialogBodyParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        dialogBody.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_user_center_bg"));
        rlRoot.addView(dialogBody);

        /** 标题-top */
        RelativeLayout titleLayout = new RelativeLayout(mContext);
        // This id is what the content area's BELOW rule refers to, so the grid sits under the
        // title bar.
        titleLayout.setId(R.id.gf_sdk_usercenter_rl_top);
        dialogBody.addView(titleLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, calPxByScreenWidth(155)));
        titleLayout.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_tip_logo_big"));
        /** title **/
        TextView title = new TextView(mContext);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(getColorFromResUtils("gf_sdk_dialog_title_text_color"));
        title.setText(Local.getInstance().getGfSdkUserCenterTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(14));
        title.getPaint().setFakeBoldText(true);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The bottom margin goes on the dialog body, not on the title.
        dialogBodyParams.setMargins(0, 0, 0, calPxByScreenWidth(6));
        titleLayout.addView(title, titleParams);

        /** close **/
        RelativeLayout rightClose = new RelativeLayout(mContext);
        rightClose.setGravity(Gravity.CENTER);
        // The tap area is 6% of mScreenWidth and the close icon 3%, so on a 2400 px width the area
        // is 144 px wide and the icon 72 px square.
        RelativeLayout.LayoutParams rightCloseParams = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.06), RelativeLayout.LayoutParams.MATCH_PARENT);
        rightCloseParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightClose.setLayoutParams(rightCloseParams);
        titleLayout.addView(rightClose, rightCloseParams);

        ImageView closeImg = new ImageView(mContext);
        RelativeLayout.LayoutParams closeImgParam = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.03), (int) (mScreenWidth * 0.03));
        closeImgParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        closeImgParam.setMargins(0, 0, 0, calPxByScreenWidth(6));
        closeImg.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_btn_close"));
        rightClose.addView(closeImg, closeImgParam);

        rightClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlerDialogDismiss("top right close");
            }
        });

        RelativeLayout rlContent = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The content fills the dialog body below the title bar, using the id set on titleLayout.
        contentParams.addRule(RelativeLayout.BELOW, R.id.gf_sdk_usercenter_rl_top);
        rlContent.setBackgroundResource(getDrawableId("gf_sdk_content_bg"));
        dialogBody.addView(rlContent, contentParams);

        GridView gridView = new GridView(mContext);
        gridView.setNumColumns(2);
        gridView.setHorizontalSpacing(calPxByScreenWidth(34));
        gridView.setVerticalSpacing(calPxByScreenWidth(36));
        // A fresh adapter over mList is made each time setContent runs, so a rebuild shows the
        // current entries.
        gridView.setAdapter(new GridAdapter(mList));
        gridView.setSelector(android.R.color.transparent);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The same parent container is passed through so that account management's result
                // callback can rebuild into it.
                onDoubleItemClick(parent, position);
            }
        });
        RelativeLayout.LayoutParams gridViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        gridViewParams.setMargins(calPxByScreenWidth(56), calPxByScreenWidth(36), calPxByScreenWidth(56), 0);
        rlContent.addView(gridView, gridViewParams);
    }

    @Override
    public String getLogTag() {
        return "UserCenterFragment";
    }

    @Override
    protected boolean onBackPressed() {
        // Returning true marks the back press as handled after the dialog is closed.
        handlerDialogDismiss("onBackPressed");
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        /** 屏幕方向值异常时关闭用户中心 */
        if ((SDKConst.mOrientation ^ newConfig.orientation) == SDKConst.mOrientation) {
            if (UserCenterManager.getInstance().getUserCenterCallback() != null) {
                UserCenterManager.getInstance().getUserCenterCallback().close();
            }
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        /** isClick初始化 */
        SDKConst.isClick = true;
        // mContext and mItems must be set before init and setContent, which both use them.
        mContext = getActivity();
        mItems = Local.getInstance().getGfSdkUserCenterItems();
        RelativeLayout RLRoot = new RelativeLayout(mContext);
        RLRoot.setBackgroundResource(R.color.gf_sdk_dialog_outside_bg);
        RLRoot.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        init();
        setContent(RLRoot);
        return RLRoot;
    }

    @Override
    protected String onDialogPageName() {
        return "userCenter";
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // Only entering multi-window mode closes the user center; leaving it does nothing here.
        if (isInMultiWindowMode) {
            if (UserCenterManager.getInstance().getUserCenterCallback() != null) {
                UserCenterManager.getInstance().getUserCenterCallback().close();
            }
            dismissAllowingStateLoss();
        }
    }

    /**
     * Binds the MenuItem list to grid cells, one cell per entry; positions index the list
     * directly.
     */
    class GridAdapter extends BaseAdapter {
        private final List<MenuItem> mListMenu;

        public GridAdapter(List<MenuItem> mListMenu) {
            this.mListMenu = mListMenu;
        }

        @Override
        public int getCount() {
            if (mListMenu != null) {
                return mListMenu.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            if (mListMenu != null) {
                return mListMenu.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is built on every call and convertView is not reused; the icon and title
            // are found by the ids set in getItemView.
            RelativeLayout layout = getItemView();
            ImageView ivIcon = (ImageView) layout.findViewById(ID_ICON);
            TextView tvTitle = (TextView) layout.findViewById(ID_TITLE);
            if (mListMenu != null) {
                MenuItem item = mListMenu.get(position);
                tvTitle.setText(item.getTitle());
                ivIcon.setBackgroundResource(item.getIcon());
            }
            return layout;
        }
    }

    /**
     * One grid entry: a drawable id, a localized title and a type. In onDoubleItemClick, type 1 is
     * account management, 2 clean session, 3 terms, 4 game management and 5 customer service.
     */
    static class MenuItem {
        private int mIcon;
        private String mTitle;
        private int mType;

        public int getIcon() {
            return mIcon;
        }

        public String getTitle() {
            return mTitle;
        }

        public int getType() {
            return mType;
        }

        public void setIcon(int icon) {
            this.mIcon = icon;
        }

        public void setTitle(String title) {
            this.mTitle = title;
        }

        public void setType(int type) {
            this.mType = type;
        }
    }
}
