/*
 * Serves as a base DialogFragment that turns its dialog into a full-screen, immersive window, and
 * that cannot be cancelled by touching outside or pressing back. The window setup runs at several
 * points in the lifecycle: onCreateView, onStart, onResume, and after every layout pass through
 * hideStatus. The window is made non-focusable in onViewCreated, and that flag is cleared again by
 * hideStatus, hideUI and onResume. onAttach stores the display metrics and screen size, and
 * dip2Pixel and sp2Pixel use them, so both conversions need onAttach to have run first. Clicks are
 * debounced through one shared timestamp: onClick forwards only spaced-out clicks to
 * onNoDoubleClick, while hide and show toggle the decor view's visibility and record the state in
 * isShow.
 */
package com.quadavio.platform.sharesdk.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

public class BaseFragment extends DialogFragment implements View.OnClickListener, DialogInterface.OnKeyListener {
    /**
     * The debounce window in milliseconds, shared by onClick and clickShare.
     */
    private final long MIN_CLICK_DELAY_TIME = 500;
    /**
     * One timestamp serves both onClick and clickShare, so a click through either path counts
     * toward the other's window.
     */
    private long mLastClickTime = 0;
    private boolean isClose = false;
    /**
     * Screen size in pixels, set in onAttach from the display metrics.
     */
    public int mScreenWidth;
    public int mScreenHeight;
    private DisplayMetrics mDisplayMetrics;
    public boolean isShow = true;
    public boolean isAutoOneLogin = false;

    /**
     * Records the time only when more than 500 ms have passed since the last recorded click. A
     * call 300 ms after the last one leaves the timestamp unchanged, unlike onClick, which always
     * refreshes it.
     */
    public void clickShare(int clickFrom, int channelIndex) {
        long curTime = System.currentTimeMillis();
        if (curTime - mLastClickTime <= MIN_CLICK_DELAY_TIME) {
        } else {
            mLastClickTime = curTime;
        }
    }

    /**
     * dismissAllowingStateLoss does not throw when the host's state has already been saved.
     */
    public void close() {
        dismissAllowingStateLoss();
    }

    /**
     * Converts dp to pixels, rounding to nearest. For example, 10 dp at density 2.75 gives 27.5,
     * which rounds to 28. It fails if onAttach has not yet set mDisplayMetrics.
     */
    public int dip2Pixel(float f) {
        return Math.round(mDisplayMetrics.density * f);
    }

    /**
     * INVISIBLE keeps the dialog and its layout but stops drawing it. isShow changes only when a
     * dialog exists.
     */
    public void hide() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            isShow = false;
            getDialog().getWindow().getDecorView().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Called after every global layout (see onCreateView), so the full-screen and immersive flags
     * are reapplied each layout pass. Clearing FLAG_NOT_FOCUSABLE here undoes the flag set in
     * onViewCreated at the first layout.
     */
    public void hideStatus() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * Same window setup as onCreateView.
     */
    public void hideUI() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Unlike onCreateView, this path sets no key listener and does not change
            // cancelability, and it clears FLAG_NOT_FOCUSABLE first.
            getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            setCutoutMode(dialog.getWindow());
            setRetainInstance(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            int mUIFlag;
            // SYSTEM_UI_FLAG_IMMERSIVE was added in KitKat, so older releases get only the plain
            // full-screen flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mUIFlag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                ;
            } else {
                mUIFlag = View.SYSTEM_UI_FLAG_FULLSCREEN;
            }
            dialog.getWindow().getDecorView().setSystemUiVisibility(mUIFlag);
        }
    }

    public boolean isHide() {
        return !isShow;
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // getMetrics writes the display's values into the object taken from the resources, so the
        // screen size read below comes from the display.
        mDisplayMetrics = activity.getResources().getDisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mScreenHeight = mDisplayMetrics.heightPixels;

        mScreenWidth = mDisplayMetrics.widthPixels;
    }

    /**
     * The timestamp is refreshed even for a blocked click, so only a pause longer than 500 ms lets
     * the next click through. For taps 400 ms apart, the first fires (after a longer gap) and
     * every later one is dropped.
     */
    @Override
    public void onClick(View v) {
        long curTime = System.currentTimeMillis();
        if (curTime - mLastClickTime > MIN_CLICK_DELAY_TIME) {
            onNoDoubleClick(v);
        }
        mLastClickTime = curTime;
    }

    /**
     * Hook for subclasses. It receives only clicks that passed the debounce in onClick.
     */
    public void onNoDoubleClick(View v) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // An empty BitmapDrawable draws nothing, so the dialog's default framed background is
            // replaced by a transparent one.
            dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
            dialog.setOnKeyListener(this);
            // The no-title feature must be requested before the dialog's content is set, which
            // DialogFragment does after the view is created.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            // Together with onKey swallowing back, the dialog can only be closed through close()
            // or a dismiss call.
            dialog.setCancelable(false);
            setCutoutMode(dialog.getWindow());
            setRetainInstance(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // 透明状态栏
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            int mUIFlag;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mUIFlag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                ;
            } else {
                mUIFlag = View.SYSTEM_UI_FLAG_FULLSCREEN;
            }
            dialog.getWindow().getDecorView().setSystemUiVisibility(mUIFlag);

            // The listener is never removed, so hideStatus runs on every layout of the decor view
            // for the dialog's lifetime.
            dialog.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    hideStatus();
                }
            });
        }
        // Fragment's default returns no view, so the window setup above takes effect for
        // subclasses that call super.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onDestroyView() {
        super.onDestroyView();
        // 重置 mChildFragmentManager
        try {
            // Clears the framework's private child-manager field on the Fragment, so a later view
            // starts without the old child manager. If the field is missing or cannot be written,
            // the checked exception is rethrown as a RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, android.view.KeyEvent event) {
        //禁止 返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming KEYCODE_BACK stops both its down and up events, so the dialog is not
            // cancelled by back. All other keys get false and follow normal handling.
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Clears the flag set in onViewCreated, making the window focusable again each time
            // the fragment resumes.
            getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            int mUIFlag;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mUIFlag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                ;
            } else {
                mUIFlag = View.SYSTEM_UI_FLAG_FULLSCREEN;
            }
            dialog.getWindow().getDecorView().setSystemUiVisibility(mUIFlag);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Removing the decor padding lets the MATCH_PARENT size reach the screen edges.
            dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams localLayoutParams = dialog.getWindow().getAttributes();
            // Together with MATCH_PARENT and zero padding, the window fills the screen.
            localLayoutParams.gravity = Gravity.CENTER;
            localLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            localLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(localLayoutParams);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            // Applied again after setAttributes, so the cutout setting is part of the final
            // attributes.
            setCutoutMode(dialog.getWindow());
        }
    }

    /**
     * Does nothing below API 28. From 28 to 34, content extends into cutouts on the short edges;
     * from VANILLA_ICE_CREAM, ALWAYS lets it extend into cutouts on every edge.
     */
    private static void setCutoutMode(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//刘海区域
            WindowManager.LayoutParams localLayoutParams = window.getAttributes();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                localLayoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
            } else {
                localLayoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            window.setAttributes(localLayoutParams);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
            // The window starts non-focusable here, and that stays in force until hideStatus,
            // hideUI or onResume clears it.
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public void show() {
        // isAutoOneLogin is reset even when there is no dialog. isShow becomes true only when a
        // dialog exists.
        isAutoOneLogin = false;
        Dialog dialog = getDialog();
        if (dialog != null) {
            isShow = true;
            getDialog().getWindow().getDecorView().setVisibility(View.VISIBLE);
        }
    }

    public int sp2Pixel(float f) {
        // Adding 0.5 and truncating rounds positive values to nearest. For example, 14 sp × 2.625
        // = 36.75, plus 0.5 gives 37.25, which becomes 37.
        return (int) (f * mDisplayMetrics.scaledDensity + 0.5F);
    }
}
