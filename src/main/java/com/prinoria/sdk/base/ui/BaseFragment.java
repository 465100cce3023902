/*
 * Base class for the SDK's full-screen dialog pages. On attach it stores landscape-ordered screen
 * sizes in this object and in the shared SDKConst fields. On view creation it turns the dialog
 * window into an undecorated, non-cancelable, immersive overlay and subscribes to
 * ExitFragmentEvent. Lifecycle callbacks report to one static DialogFragmentStack, which picks the
 * topmost page and calls onDialogPageResume or onDialogPagePause; those calls push page names to
 * EventPageTracker, and onDismiss pops them. Classes on the exclusion list skip both the stack and
 * the tracker.
 */
package com.prinoria.sdk.base.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import com.prinoria.sdk.constant.SDKConst;
import com.prinoria.sdk.event.ExitFragmentEvent;
import com.prinoria.sdk.statistic.EventPageTracker;
import com.prinoria.sdk.utils.Android15Utils;
import com.prinoria.sdk.utils.ResourceUtils;
import com.prinoria.sdk.utils.ULog;
import com.quadavio.eventbus.Action;
import com.quadavio.eventbus.EventBus;

import java.lang.reflect.Field;

public class BaseFragment extends DialogFragment
        implements View.OnClickListener, DialogInterface.OnKeyListener {

  private static final String TAG = "BaseFragment";
  /**
   * Static, so every BaseFragment subclass in the process reports to this same stack.
   */
  private static final DialogFragmentStack mFragmentStack = new DialogFragmentStack();
  /**
   * onClick drops any click that arrives within this many milliseconds of the previous one.
   */
  public final long MIN_CLICK_DELAY_TIME = 300;
  public boolean isResume;
  public int softKeyboardHeight;

  public String mChannelToken;

  /**
   * mScreenWidth holds the larger and mScreenHeight the smaller of the two adapter dimensions, so
   * layout math assumes landscape whatever the current orientation.
   */
  public int mScreenWidth;
  public int mScreenHeight;

  public long mLastClickTime = 0;
  /**
   * Set to false by hide() and back to true by show(); dismissal does not change it.
   */
  public boolean isShow = true;
  public int mWindowHeight = 0;
  /**
   * Decided once in onCreateView; when true, the page never enters mFragmentStack and never pushes
   * or pops EventPageTracker.
   */
  private boolean mNeedExcludeFromEventStack = false;
  /**
   * Each entry is compared with getClass().getSimpleName() ignoring case, so only a class whose
   * own simple name matches exactly is excluded, not its subclasses.
   */
  private String[] excludeDialogClassName = {"ToastFragment", "WelcomeFragment", "LoadingFragment",
          "ThirdLoginFragment", "FacebookLoginFragment", "OauthFragment"};
  private Activity mActivity;
  /**
   * Holds the saved state from onCreateView and onViewCreated; a non-null value means the page was
   * recreated from saved state, and onResume then dismisses it.
   */
  private Bundle mBundle;
  private Context mContext;

  public String mCurrentPageName = "";

  /**
   * An anonymous subclass has an empty simple name, so it falls through to false and is tracked on
   * the stack.
   */
  private boolean isNeedExcludeFromStack() {
    String simpleName = getClass().getSimpleName();
    if (!TextUtils.isEmpty(simpleName)) {
      for (int i = 0; i < excludeDialogClassName.length; i++) {
        if (simpleName.equalsIgnoreCase(excludeDialogClassName[i])) {
          return true;
        }
      }
      return false;
    }

    return false;
  }

  private void registerEvent() {
    log("registerEvent():[" + getClass().getSimpleName() + "]" + "register listen ExitFragmentEvent!");
    // The handler uses dismissAllowingStateLoss, so an exit event that arrives after the activity
    // has saved its state still closes the page without throwing.
    EventBus.Companion.getDefault().register(this, ExitFragmentEvent.class, 1, new Action<ExitFragmentEvent>() {
      @Override
      public void call(ExitFragmentEvent event) {
        ULog.d(TAG, getLogTag() + " ExitFragmentEvent call");
        BaseFragment.this.dismissAllowingStateLoss();
      }
    });
  }

  /**
   * Converts a length from a 1920-pixel-wide design to the real landscape width, for example 96 on
   * a 1280-wide screen gives 96 / 1920 * 1280 = 64.
   */
  protected int calPxByScreenWidth(float screenWidthPixel) {
    return (int) (screenWidthPixel / 1920 * mScreenWidth);
  }

  /**
   * Closes the page by posting ExitFragmentEvent rather than dismissing directly, so every page
   * whose registerEvent handler receives the event dismisses itself.
   */
  public void close() {
    EventBus.Companion.getDefault().post(new ExitFragmentEvent());
  }

  public void error(String tag, Throwable e) {
    ULog.e("[Dialog]", getLogTag() + ":" + tag, e);
  }

  protected int getColorFromResUtils(String key) {
    return ResourceUtils.getInstance().getColor(mContext, key);
  }

  protected int getDrawableId(String name) {
    return ResourceUtils.getInstance().getDrawableId(mContext, name);
  }

  /**
   * Default is empty; the value is prefixed to every message written by log() and error().
   */
  public String getLogTag() {
    return "";
  }

  /**
   * Hides the page by making the decor view invisible, so the dialog stays attached and keeps its
   * place on the stack; show() reverses this.
   */
  public void hide() {
    Dialog dialog = getDialog();
    if (dialog != null) {
      isShow = false;
      dialog.getWindow().getDecorView().setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Runs once, from the first global layout in onCreateView. It clears the FLAG_NOT_FOCUSABLE that
   * onViewCreated added, so the dialog can take focus and key events.
   */
  public void hideStatus() {
    Dialog dialog = getDialog();
    if (dialog != null) {
      getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
      dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_FULLSCREEN

              | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

              | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
      );
    }
  }

  /**
   * Called from onResume to reapply the same window setup as onCreateView each time the page comes
   * back, and to clear FLAG_NOT_FOCUSABLE again.
   */
  public void hideUI() {
    Dialog dialog = getDialog();
    if (dialog != null) {
      getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

      Android15Utils.INSTANCE.setWindowCutoutMode(dialog.getWindow());
      setRetainInstance(true);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
      }
      // Before KitKat only FULLSCREEN is used, because the immersive and hide-navigation layout
      // flags chosen here are KitKat-level.
      final int flag;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        flag = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_FULLSCREEN | View
                .SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View
                .SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
      } else {
        flag = View.SYSTEM_UI_FLAG_FULLSCREEN;
      }
      dialog.getWindow().getDecorView().setSystemUiVisibility(flag);

    }
  }

  public boolean isHide() {
    return !isShow;
  }

  public void log(String tag) {
    ULog.d("[Dialog]", getLogTag() + ":" + tag);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    mActivity = activity;
    log("onAttach():");
    // Applies to the whole host activity, so the soft keyboard pans the window instead of resizing
    // it.
    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

    int screenWidth = Android15Utils.INSTANCE.getAdapterWidth(activity);
    int screenHeight = Android15Utils.INSTANCE.getAdapterHeight(activity);

    // For example, an adapter size of 1080 x 2400 gives mScreenWidth 2400 and mScreenHeight 1080.
    mScreenWidth = Math.max(screenWidth, screenHeight);
    mScreenHeight = Math.min(screenWidth, screenHeight);

    SDKConst.SCREEN_WIDTH = mScreenWidth;

    SDKConst.SCREEN_HEIGHT = mScreenHeight;
    // For a width of 2400, the login dialog becomes (int)(2400 * 0.41) = 984 wide and (int)(984 *
    // 0.92) = 905 high.
    SDKConst.LOGIN_DIALOG_WIDTH = (int) (SDKConst.SCREEN_WIDTH * 0.41f);
    SDKConst.LOGIN_DIALOG_HEIGHT = (int) (SDKConst.LOGIN_DIALOG_WIDTH * 0.92f);


    SDKConst.mOrientation = activity.getResources().getConfiguration().orientation;
  }

  /**
   * The default returns true, which consumes Back and Escape, so these keys do nothing unless a
   * subclass overrides this.
   */
  protected boolean onBackPressed() {
    return true;
  }

  /**
   * mLastClickTime is updated even for dropped clicks. Taps at 0, 200 and 400 ms therefore fire
   * only the first one, because each gap is measured from the previous tap.
   */
  @Override
  public void onClick(View v) {
    long time = System.currentTimeMillis();
    if (time - mLastClickTime > MIN_CLICK_DELAY_TIME) {
      onNoDoubleClick(v);
    }
    mLastClickTime = time;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    log("onCreateView():");
    SDKConst.sGrant = true;
    SDKConst.sBasic = true;
    mBundle = savedInstanceState;


    mContext = getActivity();
    Dialog dialog = getDialog();
    if (dialog != null) {
      // An empty BitmapDrawable gives the window a transparent background in place of the default
      // dialog frame.
      dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
      dialog.setOnKeyListener(this);
      // Must run before the dialog's content is set, which DialogFragment does after onCreateView
      // returns.
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setCanceledOnTouchOutside(false);
      // Because the dialog cannot be cancelled, Back reaches the page only through onKey and
      // onBackPressed.
      dialog.setCancelable(false);
      Android15Utils.INSTANCE.setWindowCutoutMode(dialog.getWindow());

      setRetainInstance(true);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
      }
      final int flag;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        flag = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_FULLSCREEN | View
                .SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View
                .SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
      } else {
        flag = View.SYSTEM_UI_FLAG_FULLSCREEN;
      }
      final View decorView = dialog.getWindow().getDecorView();
      decorView.setSystemUiVisibility(flag);
      // The listener removes itself on the first layout pass, so hideStatus runs once, after the
      // window has been laid out.
      ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
      if (viewTreeObserver.isAlive()) {
        viewTreeObserver.addOnGlobalLayoutListener(new
                                                           ViewTreeObserver.OnGlobalLayoutListener() {
                                                             @Override
                                                             public void onGlobalLayout() {
                                                               decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                                               hideStatus();
                                                             }
                                                           });
      }
      Window window = dialog.getWindow();
      if (window != null) {
        WindowManager.LayoutParams params = window.getAttributes();
        // A dim amount of zero keeps the content behind the page from being darkened.
        params.dimAmount = 0.0f;
        window.setAttributes(params);
      }
      // The page name is read only when a dialog exists; otherwise mCurrentPageName stays empty.
      mCurrentPageName = onDialogPageName();
    }
    // Registration happens on every onCreateView and is paired with the unregister in
    // onDestroyView.
    registerEvent();
    //判断是否需要排除，不加入弹层 Fragment 栈
    mNeedExcludeFromEventStack = isNeedExcludeFromStack();
    log("mNeedExcludeFromEventStack:" + mNeedExcludeFromEventStack);
    // A subclass that overrides this method must call super, because the exclusion flag and the
    // event registration are set only here.
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    log("onDestroy():");
    if (!mNeedExcludeFromEventStack) {

      // Removal happens on destroy whatever the stack order, so a page destroyed while it is not
      // on top still leaves the stack.
      mFragmentStack.onFragmentDestroy(this);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    log("onDestroyView()");
    EventBus.Companion.getDefault().unregister(this);

    // Clears the framework Fragment's private child-manager field through reflection. Any
    // Throwable, for example when the field does not exist on this platform version, is logged and
    // ignored.
    try {
      Field field = Fragment.class.getDeclaredField("mChildFragmentManager");
      if (field != null) {
        field.setAccessible(true);
        field.set(this, null);
      }
    } catch (Throwable throwable) {
      error("onDestroyView getDeclaredField mChildFragmentManager", throwable);
    }
  }

  /**
   * The default is empty; subclasses return the name that the tracker records for this page.
   */
  protected String onDialogPageName() {
    return "";
  }

  public void onDialogPagePause() {
    log("onDialogPagePause");
  }

  /**
   * Called by DialogFragmentStack when this page becomes the top; it records mCurrentPageName with
   * EventPageTracker.
   */
  public void onDialogPageResume() {
    log("onDialogPageResume");
    if (!mNeedExcludeFromEventStack) {

      EventPageTracker.pushPage(mCurrentPageName, getLogTag());
    }
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    log("onDismiss()");
    if (!mNeedExcludeFromEventStack) {
      // Pops once on each dismissal; the matching push comes from onDialogPageResume.
      EventPageTracker.popPage();
    }
  }

  /**
   * Only the ACTION_DOWN of Back or Escape reaches onBackPressed; the ACTION_UP and every other
   * key return false and go to the default handling.
   */
  @Override
  public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
    if (keyEvent != null) {


      log("onKey code:" + keyCode + " action:" + keyEvent.getAction());
      if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {

        return onBackPressed();
      } else if (keyCode == KeyEvent.KEYCODE_ESCAPE && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {

        return onBackPressed();
      }
    }
    return false;
  }

  /**
   * Hook for subclasses; it runs only for clicks that pass the 300 ms check in onClick.
   */
  public void onNoDoubleClick(View v) {
  }

  @Override
  public void onPause() {
    super.onPause();
    log("onPause()");
    if (!mNeedExcludeFromEventStack) {


      mFragmentStack.onFragmentPause(this);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    log("onResume():");

    if (getDialog() != null) {
      // The window setup is reapplied on every resume before the stack is told about the page.
      hideUI();
    }
    if (mBundle != null) {
      // A page recreated from saved state is dismissed here but still reported to the stack below
      // in the same call.
      dismissAllowingStateLoss();
    }

    if (!mNeedExcludeFromEventStack) {


      mFragmentStack.onFragmentResume(this);
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    log("onStart():");
    Dialog dialog = getDialog();
    if (dialog != null) {
      // Zero padding and MATCH_PARENT in both directions make the dialog fill the whole screen,
      // not the default inset box.
      dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
      WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
      params.gravity = Gravity.CENTER;
      params.width = WindowManager.LayoutParams.MATCH_PARENT;
      params.height = WindowManager.LayoutParams.MATCH_PARENT;
      dialog.getWindow().setAttributes(params);
      dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
              , WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
      Android15Utils.INSTANCE.setWindowCutoutMode(dialog.getWindow());
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    log("onViewCreated():");
    mBundle = savedInstanceState;
    // Assumes the dialog exists. The flag added here is cleared later by hideStatus and hideUI.
    getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
  }

  /**
   * Reverses hide(): it reapplies the immersive flags and full-screen layout, then makes the decor
   * view visible again.
   */
  public void show() {
    Dialog dialog = getDialog();
    if (dialog != null) {
      isShow = true;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
      }
      final int flag;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        flag = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_FULLSCREEN | View
                .SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View
                .SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
      } else {
        flag = View.SYSTEM_UI_FLAG_FULLSCREEN;
      }
      dialog.getWindow().getDecorView().setSystemUiVisibility(flag);
      dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
      WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
      params.gravity = Gravity.CENTER;
      params.width = WindowManager.LayoutParams.MATCH_PARENT;
      params.height = WindowManager.LayoutParams.MATCH_PARENT;
      dialog.getWindow().setAttributes(params);
      dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
              , WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
      Android15Utils.INSTANCE.setWindowCutoutMode(dialog.getWindow());
      dialog.getWindow().getDecorView().setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void show(FragmentManager fragmentManager, String tag) {
    log("show()");
    // Any failure from the framework show, such as an IllegalStateException after state is saved,
    // is logged and swallowed, so the caller gets no signal that the page did not appear.
    try {
      super.show(fragmentManager, tag);
    } catch (Throwable e) {
      error("super.show(manager, tag);", e);
    }
  }

  /**
   * Scales a size from a 320-pixel short side to the real short side, for example 16 on a 1080
   * short side gives 16 / 320 * 1080 = 54.
   */
  public int sp2Pixel(final float spValue) {
    return (int) (spValue / 320.0f * Math.min(mScreenWidth, mScreenHeight));

  }


}
