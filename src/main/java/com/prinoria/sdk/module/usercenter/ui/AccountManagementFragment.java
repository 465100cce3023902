/*
 * Builds the account management dialog in code and tailors its rows to the current login type read
 * from CurrentUser. onCreateView builds the fixed frame (title bar, UID row with copy button, tip
 * text, and an empty vertical list), then setContent fills the list through setEmailView,
 * setGuestView or setNormalView. Each row opens another fragment through a FragmentTransaction,
 * and that fragment's result callback usually calls setContent again, which clears and rebuilds
 * the rows from the current CurrentUser values. Closing goes through handlerDialogDismiss, which
 * first reports tag 1 to the caller's callback.
 */
package com.prinoria.sdk.module.usercenter.ui;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.prinoria.sdk.module.login.bean.LoginType;
import com.prinoria.sdk.module.usercenter.UserCenterApi;
import com.prinoria.sdk.module.usercenter.UserCenterManager;
import com.prinoria.sdk.module.usercenter.bean.ThirdParty;
import com.prinoria.sdk.utils.LogHelper;
import com.prinoria.sdk.utils.ResourceUtils;
import com.prinoria.sdk.utils.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A dialog fragment whose whole view tree is built in code, with sizes scaled from mScreenWidth or
 * passed through calPxByScreenWidth and sp2Pixel.
 */
public class AccountManagementFragment extends BaseFragment {
  /**
   * The vertical container for the per-login-type rows; setContent empties and refills it each
   * time the account state changes.
   */
  private LinearLayout llContent;
  /**
   * tvEmail is reassigned by every addDoubleTextItem call, so it holds the subtitle view of the
   * most recently built row.
   */
  private TextView tvTips, tvUid, tvEmail;
  /**
   * Reassigned by each of the three row builders on every rebuild, so it always points at the
   * associated-account row currently on screen, which mHandler relies on.
   */
  private RelativeLayout rlAssociatedAccount;
  /**
   * Read from the "guest_pay" argument; it decides whether the title bar shows a back arrow or a
   * close button, and whether back closes everything.
   */
  private boolean isGuestPay;
  /**
   * Caller-supplied listener, told tag 1 with a null bundle whenever this dialog is dismissed
   * through handlerDialogDismiss.
   */
  private FragmentResultCallback mCallback;
  /**
   * Set to the hosting Activity in onCreateView; the click handlers cast it back to Activity to
   * reach its FragmentManager, so it must be an Activity.
   */
  private Context mContext;
  /**
   * Passed to AssociatedAccountFragment as the Serializable "list" argument; the cast works
   * because the field is an ArrayList.
   */
  private List<ThirdParty> mList = new ArrayList<>();

  /**
   * Set to true just before the associated-account page is opened.
   */
  private boolean haveJump;

  /**
   * Runs on the thread whose Looper created this handler; a message with what == 1 rebuilds the
   * associated-account row in place.
   */
  Handler mHandler = new Handler(new Handler.Callback() {
    @Override
    public boolean handleMessage(Message msg) {
      // Uses the field rather than a stored view, so it acts on whichever row the last setContent
      // built.
      if (msg.what == 1) {
        addThirdParty(rlAssociatedAccount);
      }
      // Returning false lets the Handler's own handleMessage run after this callback.
      return false;
    }
  });

  /**
   * Routes the back key through the same dismissal path as the buttons: guest pay closes
   * everything, otherwise only this dialog goes away.
   */
  @Override
  protected boolean onBackPressed() {
    handlerDialogDismiss("onBackPressed", isGuestPay);
    return true;
  }

  @Override
  protected String onDialogPageName() {
    return "accountManagement";
  }

  /**
   * Must be called before the dialog can be dismissed for the caller to hear about it; a null
   * callback is tolerated.
   */
  public void setFragmentResultCallback(FragmentResultCallback callback) {
    mCallback = callback;
  }

  @Override
  public String getLogTag() {
    return "AccountManagementFragment";
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    if ((newConfig.orientation ^ SDKConst.mOrientation) != SDKConst.mOrientation) {
      return;
    }
    // Closes the user center's own callback first when one is registered, then drops this dialog
    // without checking saved state.
    if (UserCenterManager.getInstance().getUserCenterCallback() != null) {
      UserCenterManager.getInstance().getUserCenterCallback().close();
    }
    dismissAllowingStateLoss();
  }

  /**
   * Entering multi-window mode tears down the user center and this dialog, while leaving
   * multi-window mode does nothing.
   */
  @Override
  public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
    super.onMultiWindowModeChanged(isInMultiWindowMode);
    if (isInMultiWindowMode) {
      if (UserCenterManager.getInstance().getUserCenterCallback() != null) {
        UserCenterManager.getInstance().getUserCenterCallback().close();
      }
      dismissAllowingStateLoss();
    }
  }

  /**
   * The caller is notified before the dismissal, so its callback runs while this fragment is still
   * attached.
   */
  private void handlerDialogDismiss(String from, boolean isCloseAll) {
    log("handlerDialogDismiss from=" + from + " isCloseAll:" + isCloseAll);
    if (mCallback != null) {
      mCallback.onFragmentResult(1, null);
    }
    // When isCloseAll is true the base class close() is used; otherwise dismissAllowingStateLoss
    // removes only this fragment and does not throw if the Activity state is already saved.
    if (isCloseAll) {
      close();
    } else {
      dismissAllowingStateLoss();
    }
  }


  /**
   * Builds nested layers: a full-screen backdrop, a centred content box, a top bar with id
   * gf_sdk_tips_rl_top, and a bottom area placed below it holding the UID row, the tip text and
   * llContent.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    // mContext must be set before any view is created, because every constructor below uses it.
    mContext = getActivity();
    Bundle arguments = getArguments();
    // Without arguments isGuestPay keeps its default false, so the back arrow is shown.
    if (arguments != null) {
      isGuestPay = arguments.getBoolean("guest_pay");
    }
    RelativeLayout mainRly = new RelativeLayout(mContext);
    mainRly.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    RelativeLayout outsideRly = new RelativeLayout(mContext);
    RelativeLayout.LayoutParams outSizeParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    mainRly.setBackgroundResource(R.color.gf_sdk_dialog_outside_bg);
    mainRly.addView(outsideRly, outSizeParam);
    RelativeLayout contentRly = new RelativeLayout(mContext);
    // The box is 41% of the screen width wide and 96% of that tall; for a 2000 px wide screen that
    // is 820 by 787 px, since 787.2 is truncated by the int cast.
    RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.41), (int) (mScreenWidth * 0.41 * 0.96));
    contentRly.setLayoutParams(contentParams);
    // The rule is added after setLayoutParams, but the same params object is mutated, so the
    // centring still takes effect.
    contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    contentRly.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_user_center_bg"));
    outsideRly.addView(contentRly);
    RelativeLayout contentRlyTop = new RelativeLayout(mContext);
    // This id is the anchor for the BELOW rule on the bottom area.
    contentRlyTop.setId(R.id.gf_sdk_tips_rl_top);
    contentRlyTop.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, calPxByScreenWidth(155)));
    contentRly.addView(contentRlyTop);
    contentRlyTop.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_tip_logo_small"));
    RelativeLayout relativeLayout = new RelativeLayout(mContext);
    relativeLayout.setGravity(Gravity.CENTER);
    // The tap target is 6% of the screen width, and the arrow icon inside it is 3%: 120 and 60 px
    // on a 2000 px screen.
    RelativeLayout.LayoutParams arrowLayoutParams = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.06), ViewGroup.LayoutParams.MATCH_PARENT);
    arrowLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    relativeLayout.setLayoutParams(arrowLayoutParams);
    // guest pay shows the close button instead of the back arrow
    if (!isGuestPay)
      contentRlyTop.addView(relativeLayout, arrowLayoutParams);
    // 添加箭头
    ImageView arrow = new ImageView(mContext);
    RelativeLayout.LayoutParams arrowParam = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.03), (int) (mScreenWidth * 0.03));
    arrow.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_btn_back"));
    arrowParam.addRule(RelativeLayout.CENTER_IN_PARENT);
    relativeLayout.addView(arrow, arrowParam);

    // The back arrow dismisses only this dialog, leaving any dialogs underneath open.
    relativeLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        handlerDialogDismiss("top left arrow back", false);
      }
    });
    TextView textTop = new TextView(mContext);
    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    textTop.setGravity(Gravity.CENTER);
    textTop.setTextColor(getColorFromResUtils("gf_sdk_dialog_title_text_color"));
    textTop.getPaint().setFakeBoldText(true);
    textTop.setText(Local.getInstance().getGfSdkAccountManagementTitle());
    textTop.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(14));
    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
    lp.setMargins(0, 0, 0, calPxByScreenWidth(6));
    contentRlyTop.addView(textTop, lp);

    // Mirrors the back-arrow container on the right edge; it is created in every case but only
    // attached for guest pay.
    RelativeLayout closeOrLogout = new RelativeLayout(mContext);
    closeOrLogout.setGravity(Gravity.CENTER);
    RelativeLayout.LayoutParams closeOrLogoutParams = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.06), ViewGroup.LayoutParams.MATCH_PARENT);
    closeOrLogoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    closeOrLogoutParams.setMargins(0, 0, 0, calPxByScreenWidth(6));
    closeOrLogout.setLayoutParams(closeOrLogoutParams);
    if (isGuestPay) {
      contentRlyTop.addView(closeOrLogout, closeOrLogoutParams);
    }
    ImageView closeIV = new ImageView(mContext);
    RelativeLayout.LayoutParams ivparams = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.03), (int) (mScreenWidth * 0.03));
    ivparams.addRule(RelativeLayout.CENTER_IN_PARENT);
    closeIV.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_btn_close"));
    closeOrLogout.addView(closeIV, ivparams);
    // The close button dismisses with isCloseAll true, so close() runs instead of a single
    // dismissal.
    closeOrLogout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        handlerDialogDismiss("top right close", true);
      }
    });
    RelativeLayout contentRlyBottom = new RelativeLayout(mContext);
    RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    // Filling the rest of the box below the top bar works only because the top bar got its id
    // before this rule was resolved.
    bottomParams.addRule(RelativeLayout.BELOW, R.id.gf_sdk_tips_rl_top);
    contentRlyBottom.setBackgroundResource(getDrawableId("gf_sdk_content_bg"));
    contentRly.addView(contentRlyBottom, bottomParams);

    RelativeLayout uidRly = new RelativeLayout(mContext);
    // These numeric ids are anchors for RelativeLayout rules: the UID row's id positions the tip
    // below it, the UID text's id positions the copy icon to its right, and the tip's id positions
    // llContent below it.
    uidRly.setId(4886);
    // The UID row takes 88% of the content box width: 0.41 * 0.88 * 2000 = 721.6, giving 721 px.
    RelativeLayout.LayoutParams uidLP = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.41 * 0.88), calPxByScreenWidth(63));
    uidLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
    uidLP.setMargins(0, calPxByScreenWidth(22), 0, 0);
    contentRlyBottom.addView(uidRly, uidLP);

    tvUid = new TextView(mContext);
    tvUid.setId(4884);
    tvUid.setPadding(0, 0, 0, 0);
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    tvUid.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(14));
    tvUid.setGravity(Gravity.CENTER);
    // The UID text is capped at 76% of the box width, leaving space in the row for the copy icon
    // beside it.
    tvUid.setMaxWidth((int) (mScreenWidth * 0.41 * 0.76));
    tvUid.setTextColor(getColorFromResUtils("gf_sdk_dialog_important_text_color"));
    uidRly.addView(tvUid, layoutParams);

    ImageView copyIV = new ImageView(mContext);
    copyIV.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_icon_copy"));
    RelativeLayout.LayoutParams copyParams = new RelativeLayout.LayoutParams(calPxByScreenWidth(56), calPxByScreenWidth(56));
    copyParams.setMargins(calPxByScreenWidth(8), (int) (mScreenWidth * 0.41 * 0.01), 0, 0);
    // The copy icon sits to the right of the UID text, so it moves with the text's width rather
    // than keeping a fixed position.
    copyParams.addRule(RelativeLayout.RIGHT_OF, 4884);
    copyParams.addRule(RelativeLayout.CENTER_VERTICAL);
    uidRly.addView(copyIV, copyParams);
    copyIV.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The copied value is the bare ID without the localized prefix that tvUid shows.
        ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE); //获取系统剪贴板
        String hgId = CurrentUser.sHgId;
        // Login type 6 copies sUid and every other type copies sHgId, matching the ID that
        // setContent puts after the prefix.
        ClipData clipData = ClipData.newPlainText("simple text", CurrentUser.sLoginType == 6 ? CurrentUser.sUid : hgId);
        clipboardManager.setPrimaryClip(clipData);
        Util.ToastMessage(mContext, Local.getInstance().getGfSdkToastCopy());
      }
    });
    tvTips = new TextView(mContext);
    // The tip gets its id before llContent's BELOW rule refers to it.
    tvTips.setId(4885);
    RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    textParams.addRule(RelativeLayout.BELOW, 4886);
    textParams.setMargins(0, calPxByScreenWidth(8), 0, 0);
    tvTips.setGravity(Gravity.CENTER);
    tvTips.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(9.33f));
    tvTips.setTextColor(getColorFromResUtils("gf_sdk_input_secondary_text_color"));
    contentRlyBottom.addView(tvTips, textParams);

    // The rows are 678 scaled units wide and as tall as their content, centred under the tip text.
    llContent = new LinearLayout(mContext);
    RelativeLayout.LayoutParams llParams = new RelativeLayout.LayoutParams(calPxByScreenWidth(678), ViewGroup.LayoutParams.WRAP_CONTENT);
    llParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    llParams.addRule(RelativeLayout.BELOW, 4885);
    llParams.setMargins(0, calPxByScreenWidth(36), 0, 0);
    contentRlyBottom.addView(llContent, llParams);
    llContent.setOrientation(LinearLayout.VERTICAL);
    // llContent must already be attached and tvTips and tvUid created, since setContent writes
    // into all three.
    initData();
    setContent(llContent);
    return mainRly;
  }

  private void initData() {

  }

  /**
   * Idempotent rebuild: removeAllViews runs first, so callbacks can call this again after a bind
   * or change without duplicating rows.
   */
  private void setContent(LinearLayout llContent) {
    llContent.removeAllViews();
    String uid = Local.getInstance().getGfSdkAccountManagementUid();
    LogHelper.Log("" + CurrentUser.sLoginType);
    String bindBottomString = uid + CurrentUser.sHgId;
    // Type 1 gets the email rows (bind or change email, change password, associated accounts),
    // type 6 gets the guest rows, and any other type gets the normal rows.
    switch (CurrentUser.sLoginType) {
      case 1://email
        setEmailView(llContent);
        bindBottomString = uid + CurrentUser.sHgId;
        break;
      case 6://guest
        // Guest accounts show the guest prefix followed by sUid instead of sHgId; for example a
        // prefix "Guest ID: " and sUid "42" give "Guest ID: 42".
        bindBottomString = Local.getInstance().getGfSdkAccountManagementGuestUid() + CurrentUser.sUid;
        setGuestView(llContent);
        break;
      default:
        setNormalView(llContent);
        break;
    }
    // Only the tip text differs by login type here; the UID text was already chosen in the switch.
    if (CurrentUser.sLoginType == 6) {//guest
      tvTips.setText(Local.getInstance().getGfSdkAccountManagementGuestTips());
      tvUid.setText(bindBottomString);
    } else {
      tvTips.setText(Local.getInstance().getGfSdkAccountManagementTips());
      tvUid.setText(bindBottomString);
    }
    // Bold is reapplied on every rebuild, which is harmless because it sets a flag on the same
    // view.
    tvUid.getPaint().setFakeBoldText(true);
  }


  /**
   * Builds three rows for email logins: bind or change email, change password, and associated
   * accounts, each 90 scaled units tall with 30 units between them.
   */
  private void setEmailView(LinearLayout llContent) {
    RelativeLayout bindEmailItem = new RelativeLayout(mContext);
    LinearLayout.LayoutParams boundParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, calPxByScreenWidth(90));
    bindEmailItem.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_user_center_secondary_item"));
    llContent.addView(bindEmailItem, boundParams);
    String tmpStr = Local.getInstance().getGfSdkTextAccountManagementBindEmail();
    // With an email already stored the title switches to the change-bind wording, while the
    // subtitle still shows sEmail, which may be empty.
    if (!TextUtils.isEmpty(CurrentUser.sEmail)) {
      tmpStr = Local.getInstance().getGfSdkTextChangeBindTitle();
    }
    addDoubleTextItem(tmpStr, CurrentUser.sEmail, bindEmailItem);
    // A three-step flow: email verification, then the CanChangeEmail server check, then the
    // bind-email screen. Each step runs only if the step before it reported success.
    bindEmailItem.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // SEND_EMAIL_TYPE is a shared static read elsewhere; it is set to 4 here before
        // verification starts, and the password row sets it to 5.
        SDKConst.SEND_EMAIL_TYPE = 4;
        Util.showEmailVerifyFragment(mContext, 2, new FragmentResultCallback() {
          @Override
          public void onFragmentResult(int tag, Bundle bundle) {
            // Any tag other than 0 from the verification screen ends the flow with no further
            // action.
            if (tag != 0) return;
            // The server check must pass before the bind-email screen appears; a code of 0 counts
            // as allowed.
            UserCenterApi.getInstance().CanChangeEmail(mContext, new GFSDKCallback() {
              @Override
              public void onResult(int code, String msg) {
                if (code == 0) {
                  Util.showBindEmail(mContext, new FragmentResultCallback() {
                    @Override
                    public void onFragmentResult(int tag, Bundle bundle) {
                      // The row is updated in place through tvEmail instead of calling setContent;
                      // this works because addDoubleTextItem ran once for this view, so tvEmail is
                      // this row's subtitle.
                      if (tag == 0) {
                        initData();
                        tvEmail.setText(CurrentUser.sEmail);
                      }
                    }
                  });
                } else {
                  // A server message is shown when present, otherwise the generic network-error
                  // text.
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
      }
    });
    // Holds the change label and the arrow at the right edge, with a right margin of 24 units.
    RelativeLayout infoRly = new RelativeLayout(mContext);
    RelativeLayout.LayoutParams bindEmailRightParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    bindEmailRightParams.setMargins(0, 0, calPxByScreenWidth(24), 0);
    bindEmailRightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    bindEmailRightParams.addRule(RelativeLayout.CENTER_VERTICAL);
    bindEmailItem.addView(infoRly, bindEmailRightParams);

    TextView tip = new TextView(mContext);
    // The same id is reused inside other containers; RIGHT_OF looks only among siblings in the
    // same RelativeLayout, so the copies don't clash.
    tip.setId(1315603);
    tip.setText(Local.getInstance().getGfSdkTextAccountManagementChange());
    tip.setTextColor(getColorFromResUtils("gf_sdk_usercenter_item_tip_color"));
    tip.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(9.33f));
    RelativeLayout.LayoutParams rpTv1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    rpTv1.addRule(RelativeLayout.CENTER_VERTICAL);
    infoRly.addView(tip, rpTv1);

    ImageView ivArrow = new ImageView(mContext);
    RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(calPxByScreenWidth(56), calPxByScreenWidth(56));
    ivArrow.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_triangle_right"));
    arrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
    // The arrow follows the label inside the same container, so the pair stays right-aligned as a
    // unit.
    arrowParams.addRule(RelativeLayout.RIGHT_OF, 1315603);
    infoRly.addView(ivArrow, arrowParams);

    //change password item
    RelativeLayout changePwdItem = new RelativeLayout(mContext);
    // The same row size and spacing are used as for the email row, so the list keeps an even
    // rhythm.
    LinearLayout.LayoutParams changePwdItemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, calPxByScreenWidth(90));
    changePwdItemParams.setMargins(0, calPxByScreenWidth(30), 0, 0);
    changePwdItem.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_user_center_secondary_item"));
    llContent.addView(changePwdItem, changePwdItemParams);
    TextView changePwd = new TextView(mContext);
    RelativeLayout.LayoutParams changePwdTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    changePwdTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
    changePwdTextParams.setMargins(calPxByScreenWidth(24), 0, 0, 0);
    changePwd.setTextColor(getColorFromResUtils("gf_sdk_usercenter_item_text_color"));
    changePwd.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
    changePwd.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    changePwd.setText(Local.getInstance().getGfSdkTextAccountManagementChangePass());
    changePwdItem.addView(changePwd, changePwdTextParams);
    //get right arrow after text view
    RelativeLayout changeRly = new RelativeLayout(mContext);
    RelativeLayout.LayoutParams rpChange = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    rpChange.setMargins(0, 0, calPxByScreenWidth(24), 0);
    rpChange.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    rpChange.addRule(RelativeLayout.CENTER_VERTICAL);
    changePwdItem.addView(changeRly, rpChange);

    TextView changeTv = new TextView(mContext);
    // This id matches the one used in infoRly, but it lives in changeRly, so the arrow below
    // anchors to this label.
    changeTv.setId(1315603);
    changeTv.setText(Local.getInstance().getGfSdkTextAccountSettingChange());
    changeTv.setTextColor(getColorFromResUtils("gf_sdk_usercenter_item_tip_color"));
    changeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(9.33f));
    RelativeLayout.LayoutParams rpTv = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    rpTv.addRule(RelativeLayout.CENTER_VERTICAL);
    changeRly.addView(changeTv, rpTv);

    ImageView ivChangeArrow = new ImageView(mContext);
    RelativeLayout.LayoutParams changeArrowParams = new RelativeLayout.LayoutParams(calPxByScreenWidth(56), calPxByScreenWidth(56));
    ivChangeArrow.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_triangle_right"));
    changeArrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
    changeArrowParams.addRule(RelativeLayout.RIGHT_OF, 1315603);
    changeRly.addView(ivChangeArrow, changeArrowParams);

    // The password change also requires email verification first, with SEND_EMAIL_TYPE 5 instead
    // of 4.
    changePwdItem.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        SDKConst.SEND_EMAIL_TYPE = 5;
        Util.showEmailVerifyFragment(mContext, 2, new FragmentResultCallback() {
          @Override
          public void onFragmentResult(int tag, Bundle bundle) {
            // Only a verified result (tag 0) opens the change-password dialog.
            if (tag != 0) return;
            ChangePassFragment changePassFragment = new ChangePassFragment();
            FragmentTransaction fragmentTransaction = ((Activity) mContext).getFragmentManager().beginTransaction();
            Bundle bundle2 = new Bundle();
            bundle2.putBoolean("guest", false);
            changePassFragment.setArguments(bundle2);
            // The fragment is added by tag only, with no container, and "guest" is false because
            // this path serves email logins.
            fragmentTransaction.add(changePassFragment, "change_pass_fragment");
            fragmentTransaction.commitAllowingStateLoss();
          }
        });
      }
    });

    //associated account item
    rlAssociatedAccount = new RelativeLayout(mContext);
    // These params are replaced when addThirdParty calls setLayoutParams with the same height and
    // margin.
    LinearLayout.LayoutParams associateParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, calPxByScreenWidth(90));
    associateParam.setMargins(0, calPxByScreenWidth(30), 0, 0);
    rlAssociatedAccount.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_user_center_secondary_item"));
    llContent.addView(rlAssociatedAccount, associateParam);
    // The row is filled after it is attached, so addThirdParty can replace its params and children
    // in place.
    addThirdParty(rlAssociatedAccount);
    rlAssociatedAccount.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // No email check is made here, because an email login always has an email account to
        // attach third parties to.
        haveJump = true;
        AssociatedAccountFragment fragment = new AssociatedAccountFragment();
        fragment.setFragmentResultCallback(mFragmentResultCallback);
        Activity activity = (Activity) mContext;
        Bundle args = new Bundle();
        // Handing the list over as a Bundle argument requires the cast to Serializable.
        args.putSerializable("list", (Serializable) mList);
        fragment.setArguments(args);
        FragmentTransaction fragmentTransaction = activity.getFragmentManager().beginTransaction();
        fragmentTransaction.add(fragment, "associated_account_fragment");
        fragmentTransaction.commitAllowingStateLoss();
      }
    });

  }

  /*
   * fills the associated account item; hidden when no third party login type is configured
   * */
  private void addThirdParty(RelativeLayout bindAccountItem) {
    // Counts the configured login types other than type 6; the filtered list only decides
    // visibility and none of its entries are shown.
    List<LoginType> list = new ArrayList<>();
    if (SDKConfig.sListLogin != null) {
      for (int i = 0; i < SDKConfig.sListLogin.size(); i++) {
        LoginType loginType = SDKConfig.sListLogin.get(i);
        // Type 6 is skipped, matching the guest type in setContent, so guest login alone does not
        // make the row visible.
        if (loginType.getLoginTypeId() == 6)
          continue;
        list.add(loginType);
      }
    }
    // A null or fully filtered list hides the row with INVISIBLE, so it still keeps its space in
    // llContent.
    if (list.size() <= 0)
      bindAccountItem.setVisibility(View.INVISIBLE);
    // Clearing first lets this method run again, as mHandler does, without stacking duplicate
    // labels and arrows.
    bindAccountItem.removeAllViews();
    TextView bindAccountTv = new TextView(mContext);
    RelativeLayout.LayoutParams bindTextParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    bindTextParam.addRule(RelativeLayout.CENTER_VERTICAL);
    bindTextParam.setMargins(calPxByScreenWidth(24), 0, 0, 0);

    // The params are recreated so the row keeps the 90-unit height and 30-unit top margin whoever
    // calls this method.
    LinearLayout.LayoutParams associateParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, calPxByScreenWidth(90));
    associateParam.setMargins(0, calPxByScreenWidth(30), 0, 0);
    bindAccountItem.setLayoutParams(associateParam);

    bindAccountTv.setTextColor(getColorFromResUtils("gf_sdk_usercenter_item_text_color"));
    bindAccountTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
    bindAccountTv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL); // Left aligned
    bindAccountTv.setText(Local.getInstance().getGfSdkTextAccountManagementAssociated());
    // Numeric view ids are plain ints here; this one is not used by any layout rule in this
    // method.
    bindAccountTv.setId(4098);
    bindAccountItem.addView(bindAccountTv, bindTextParam);

    RelativeLayout rlSetting = new RelativeLayout(mContext);
    RelativeLayout.LayoutParams rpChange = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    rpChange.setMargins(0, 0, calPxByScreenWidth(24), 0);
    rpChange.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    rpChange.addRule(RelativeLayout.CENTER_VERTICAL);
    bindAccountItem.addView(rlSetting, rpChange);
    TextView tv = new TextView(mContext);
    // The arrow below anchors to this id, within rlSetting only.
    tv.setId(1315603);
    tv.setText(Local.getInstance().getGfSdkTextAccountManagementSetting());
    tv.setTextColor(getColorFromResUtils("gf_sdk_usercenter_item_tip_color"));
    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(9.33f));
    RelativeLayout.LayoutParams alParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    alParams.addRule(RelativeLayout.CENTER_VERTICAL);
    rlSetting.addView(tv, alParams);
    ImageView arrow = new ImageView(mContext);
    arrow.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_triangle_right"));
    RelativeLayout.LayoutParams settingArrowParams = new RelativeLayout.LayoutParams(calPxByScreenWidth(56), calPxByScreenWidth(56));
    settingArrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
    settingArrowParams.addRule(RelativeLayout.RIGHT_OF, 1315603);
    rlSetting.addView(arrow, settingArrowParams);
  }

  /**
   * Builds two rows for login types other than 1 and 6: an unbound email row and the
   * associated-accounts row.
   */
  private void setNormalView(LinearLayout llContent) {
    RelativeLayout bindEmailItem = new RelativeLayout(mContext);
    LinearLayout.LayoutParams boundParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, calPxByScreenWidth(90));
    bindEmailItem.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_user_center_secondary_item"));
    llContent.addView(bindEmailItem, boundParams);
    // The left holder gives addDoubleTextItem its own parent, so the title and subtitle stack sits
    // apart from the right-hand bind label.
    RelativeLayout bindEmailLeft = new RelativeLayout(mContext);
    RelativeLayout.LayoutParams bindEmailLeftParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    bindEmailItem.addView(bindEmailLeft, bindEmailLeftParams);
    String tmpStr = Local.getInstance().getGfSdkTextAccountManagementBindEmail();
    // The subtitle is always the not-bound text here, whatever sEmail holds.
    addDoubleTextItem(tmpStr, Local.getInstance().GfSdkTextNoBind(), bindEmailLeft);

    RelativeLayout bindEmailRight = new RelativeLayout(mContext);
    RelativeLayout.LayoutParams bindEmailRightParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    bindEmailRightParams.setMargins(0, 0, calPxByScreenWidth(24), 0);
    bindEmailRightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    bindEmailRightParams.addRule(RelativeLayout.CENTER_VERTICAL);
    bindEmailItem.addView(bindEmailRight, bindEmailRightParams);

    TextView tip = new TextView(mContext);
    tip.setId(1315603);
    tip.setText(Local.getInstance().getGfSdkTextBind());
    tip.setTextColor(getColorFromResUtils("gf_sdk_usercenter_item_tip_color"));
    tip.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(9.33f));
    RelativeLayout.LayoutParams rpTv1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    rpTv1.addRule(RelativeLayout.CENTER_VERTICAL);
    bindEmailRight.addView(tip, rpTv1);

    ImageView ivArrow = new ImageView(mContext);
    RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(calPxByScreenWidth(56), calPxByScreenWidth(56));
    ivArrow.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_triangle_right"));
    arrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
    arrowParams.addRule(RelativeLayout.RIGHT_OF, 1315603);
    bindEmailRight.addView(ivArrow, arrowParams);
    //associated account item
    rlAssociatedAccount = new RelativeLayout(mContext);
    LinearLayout.LayoutParams associateParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, calPxByScreenWidth(90));
    associateParam.setMargins(0, calPxByScreenWidth(30), 0, 0);
    rlAssociatedAccount.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_user_center_secondary_item"));
    llContent.addView(rlAssociatedAccount, associateParam);
    addThirdParty(rlAssociatedAccount);
    rlAssociatedAccount.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Linking third-party accounts needs a bound email first: with sEmail empty a prompt is
        // shown, and its confirm button (tag 0) leads to email binding.
        if (TextUtils.isEmpty(CurrentUser.sEmail)) {
          Util.showTips(mContext, Local.getInstance().getGfSdkDeleteAccountDialogTitle(), Local.getInstance().getGfSdkTextAssociatedTips(), 2, true, false, new FragmentResultCallback() {
            @Override
            public void onFragmentResult(int tag, Bundle bundle) {
              if (tag == 0) {
                BindEmailFragment bindEmailFragment = new BindEmailFragment();
                bindEmailFragment.setFragmentResultCallback(new FragmentResultCallback() {
                  @Override
                  public void onFragmentResult(int tag, Bundle bundle) {
                    if (tag == 0) {
                      initData();
                      // After a successful bind the list is rebuilt, and since CurrentUser has
                      // changed the next click may take the else branch.
                      setContent(llContent);
                    }
                  }
                });
                FragmentTransaction transaction = ((Activity) mContext).getFragmentManager().beginTransaction();
                transaction.add(bindEmailFragment, "bind_email_fragment");
                transaction.commitAllowingStateLoss();
              }
            }
          });
        } else {
          // Reached only once an email exists; it opens the same associated-account page as the
          // other builders.
          haveJump = true;
          AssociatedAccountFragment fragment = new AssociatedAccountFragment();
          fragment.setFragmentResultCallback(mFragmentResultCallback);
          Activity activity = (Activity) mContext;

          Bundle args = new Bundle();
          args.putSerializable("list", (Serializable) mList);
          fragment.setArguments(args);
          FragmentTransaction fragmentTransaction = activity.getFragmentManager().beginTransaction();
          fragmentTransaction.add(fragment, "associated_account_fragment");
          fragmentTransaction.commitAllowingStateLoss();
        }
      }
    });
    // Binding here needs no verification step, unlike the change flow in setEmailView, and success
    // triggers a full rebuild.
    bindEmailItem.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        BindEmailFragment bindEmailFragment = new BindEmailFragment();
        bindEmailFragment.setFragmentResultCallback(new FragmentResultCallback() {
          @Override
          public void onFragmentResult(int tag, Bundle bundle) {
            if (tag == 0) {
              initData();
              setContent(llContent);
            }
          }
        });
        FragmentTransaction transaction = ((Activity) mContext).getFragmentManager().beginTransaction();
        transaction.add(bindEmailFragment, "bind_email_fragment");
        transaction.commitAllowingStateLoss();
      }
    });
  }

  /**
   * Builds two rows for guest logins: the email row opens the guest email check, and the
   * associated-accounts row.
   */
  private void setGuestView(LinearLayout llContent) {
    RelativeLayout bindEmailItem = new RelativeLayout(mContext);
    LinearLayout.LayoutParams boundParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, calPxByScreenWidth(90));
    bindEmailItem.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_user_center_secondary_item"));
    llContent.addView(bindEmailItem, boundParams);
    RelativeLayout bindEmailLeft = new RelativeLayout(mContext);
    RelativeLayout.LayoutParams bindEmailLeftParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    bindEmailItem.addView(bindEmailLeft, bindEmailLeftParams);
    // The guest email row always shows the bind title and not-bound subtitle.
    addDoubleTextItem(Local.getInstance().getGfSdkTextAccountManagementBindEmail(), Local.getInstance().GfSdkTextNoBind(), bindEmailLeft);

    RelativeLayout bindEmailRight = new RelativeLayout(mContext);
    RelativeLayout.LayoutParams bindEmailRightParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    bindEmailRightParams.setMargins(0, 0, calPxByScreenWidth(24), 0);
    bindEmailRightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    bindEmailRightParams.addRule(RelativeLayout.CENTER_VERTICAL);
    bindEmailItem.addView(bindEmailRight, bindEmailRightParams);

    //text view bind and right arrow
    TextView tip = new TextView(mContext);
    tip.setId(1315603);
    tip.setText(Local.getInstance().getGfSdkTextBind());
    tip.setTextColor(getColorFromResUtils("gf_sdk_usercenter_item_tip_color"));
    tip.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(9.33f));
    RelativeLayout.LayoutParams rpTv1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    rpTv1.addRule(RelativeLayout.CENTER_VERTICAL);
    bindEmailRight.addView(tip, rpTv1);

    ImageView ivArrow = new ImageView(mContext);
    RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(calPxByScreenWidth(56), calPxByScreenWidth(56));
    ivArrow.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_triangle_right"));
    arrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
    arrowParams.addRule(RelativeLayout.RIGHT_OF, 1315603);
    bindEmailRight.addView(ivArrow, arrowParams);

    // The click adds the check fragment, then sets its callback.
    bindEmailItem.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        GuestCheckEmailFragment guestCheckEmailFragment = new GuestCheckEmailFragment();
        FragmentTransaction transaction = ((Activity) mContext).getFragmentManager().beginTransaction();
        transaction.add(guestCheckEmailFragment, "guest_check_email_fragment");
        transaction.commitAllowingStateLoss();
        // Setting the callback after commit still comes first, because commitAllowingStateLoss
        // only schedules the transaction on the main thread's queue.
        guestCheckEmailFragment.setCallback(new FragmentResultCallback() {
          @Override
          public void onFragmentResult(int tag, Bundle bundle) {
            // The rebuild runs for any result tag, not only success.
            initData();
            setContent(llContent);
          }
        });
      }
    });

    //associated account item
    rlAssociatedAccount = new RelativeLayout(mContext);
    LinearLayout.LayoutParams associateParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, calPxByScreenWidth(90));
    associateParam.setMargins(0, calPxByScreenWidth(30), 0, 0);
    rlAssociatedAccount.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_user_center_secondary_item"));
    llContent.addView(rlAssociatedAccount, associateParam);
    addThirdParty(rlAssociatedAccount);
    // Unlike setNormalView, guests reach the associated-account page with no email check.
    rlAssociatedAccount.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        haveJump = true;
        AssociatedAccountFragment fragment = new AssociatedAccountFragment();
        fragment.setFragmentResultCallback(mFragmentResultCallback);
        Activity activity = (Activity) mContext;
        Bundle args = new Bundle();
        args.putSerializable("list", (Serializable) mList);
        fragment.setArguments(args);
        FragmentTransaction fragmentTransaction = activity.getFragmentManager().beginTransaction();
        fragmentTransaction.add(fragment, "associated_account_fragment");
        fragmentTransaction.commitAllowingStateLoss();
      }
    });
  }

  /**
   * Shared by all three builders for AssociatedAccountFragment; any result tag triggers a rebuild,
   * so linked-account changes show on return.
   */
  FragmentResultCallback mFragmentResultCallback = new FragmentResultCallback() {
    @Override
    public void onFragmentResult(int tag, Bundle bundle) {
      // llContent is read when the callback fires, so it must have been set by onCreateView before
      // any result arrives.
      setContent(llContent);
    }
  };

  /**
   * Adds a left-aligned stack of a title and a smaller single-line subtitle to parent, and stores
   * the subtitle in tvEmail as a side effect.
   */
  private void addDoubleTextItem(String title, String subtitle, RelativeLayout parent) {
    LinearLayout ll = new LinearLayout(mContext);
    ll.setOrientation(LinearLayout.VERTICAL);
    ll.setGravity(Gravity.CENTER_VERTICAL);
    ll.setPadding(0, 0, 0, 0);
    TextView textView = new TextView(mContext);
    textView.setTextColor(getColorFromResUtils("gf_sdk_usercenter_item_text_color"));
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66f));
    textView.setGravity(Gravity.LEFT | Gravity.BOTTOM); // Left aligned
    textView.setText(title);
    ll.addView(textView);
    // The field is overwritten on each call, so code that later writes to tvEmail changes only the
    // newest row's subtitle.
    tvEmail = new TextView(mContext);
    tvEmail.setGravity(Gravity.LEFT | Gravity.TOP);
    tvEmail.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(6.66f));
    tvEmail.setTextColor(getColorFromResUtils("gf_sdk_usercenter_desc_text_color"));
    // Long email addresses are cut to one line and end with an ellipsis instead of growing the
    // 90-unit row.
    tvEmail.setMaxLines(1);
    tvEmail.setEllipsize(TextUtils.TruncateAt.END);
    tvEmail.setText(subtitle);
    LogHelper.Log(tvEmail.getText().toString());
    ll.addView(tvEmail);

    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    // A 24-unit left inset lines the text up with the other row labels, and the 8-unit bottom
    // margin nudges the stack up.
    layoutParams.setMargins(calPxByScreenWidth(24), 0, 0, calPxByScreenWidth(8));
    parent.addView(ll, layoutParams);
  }
}
