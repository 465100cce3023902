/*
 * Base DialogFragment that shows its dialog full-screen and immersive, blocks closing by the back
 * key or by an outside touch, and dismisses itself when an app-scoped "ExitFragment_" broadcast
 * arrives. onAttach records display metrics used by dip2Pixel and sp2Pixel, so those helpers need
 * onAttach to have run. onCreateView registers the exit receiver and sets the window options,
 * onStart sizes the window to fill the screen, onResume applies the system-UI flags again, and
 * onDestroy unregisters the receiver. close() sends the broadcast, so any registered instance in
 * the same package dismisses. Subclasses handle clicks in onNoDoubleClick, which onClick
 * debounces.
 */
package com.renritia.platform.gluseragreement.commom.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

public class BaseFragment extends DialogFragment implements View.OnClickListener, DialogInterface.OnKeyListener {
    // 防抖
    private final long MIN_CLICK_DELAY_TIME = 500;
    /**
     * Starts at 0, so the first click always passes the 500 ms check against the current epoch
     * time.
     */
    private long mLastClickTime = 0;
    // 螢幕寬高
    public int mScreenWidth, mScreenHeight;
    private DisplayMetrics mDisplayMetrics;
    /**
     * Changed only by show and hide, and only while a dialog exists.
     */
    public boolean isShow = true;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mDisplayMetrics = activity.getResources().getDisplayMetrics();
        // Fills the metrics from the default display, so the stored width and height are in
        // pixels.
        activity.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        // 軟體盤出現會覆蓋下方組件
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mScreenHeight = mDisplayMetrics.heightPixels;
        mScreenWidth = mDisplayMetrics.widthPixels;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Returning true consumes the back key; every other key falls through to default handling.
        return keyCode == KeyEvent.KEYCODE_BACK; // 拦截返回键
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is not shown as a dialog, so every window change is
        // skipped.
        if (dialog != null) {
            dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

            // Android 9(API 28) 及以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lps = dialog.getWindow().getAttributes();
                // From API 35 ALWAYS is used, and from API 28 to 34 SHORT_EDGES, so content can
                // extend into the display cutout.
                lps.layoutInDisplayCutoutMode =
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS :
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                dialog.getWindow().setAttributes(lps);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Runs on every resume, not only at creation, so the translucent bars and immersive
            // flags are set again each time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            // Below KitKat only FULLSCREEN applies, because the hide-navigation and immersive
            // flags need API 19.
            int flag = View.SYSTEM_UI_FLAG_FULLSCREEN;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;
            }
            dialog.getWindow().getDecorView().setSystemUiVisibility(flag);
        }
    }

    // 防抖
    @Override
    public void onClick(View view) {
        long currentClickTime = System.currentTimeMillis();
        // Example: clicks at t, t+300 and t+600 run only the first, because each click resets
        // mLastClickTime, so a click passes only after a 500 ms pause.
        if ((currentClickTime - mLastClickTime) > MIN_CLICK_DELAY_TIME)
            onNoDoubleClick(view);
        mLastClickTime = currentClickTime;
    }

    protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action includes the package name, so only a broadcast carrying this app's
            // package-specific action dismisses.
            if (intent.getAction().equals("ExitFragment_" + context.getPackageName())) {
                // Allows state loss so the dismiss does not throw after the activity has saved its
                // state.
                dismissAllowingStateLoss();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IntentFilter intentFilter = new IntentFilter();
        if (getActivity() != null) {
            intentFilter.addAction("ExitFragment_" + getActivity().getPackageName());
        }
        getActivity().registerReceiver(broadcastReceiver, intentFilter);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
            dialog.setOnKeyListener(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 無標題
            dialog.setCanceledOnTouchOutside(false); // 點空白不會消失
            // With cancel disabled and onKey consuming back, the dialog closes only through
            // dismiss paths such as close().
            dialog.setCancelable(false); //是否可用BACK鍵和SEARCH鍵關閉視窗
            // Retaining the instance keeps the fragment across configuration changes.
            setRetainInstance(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            int flag = View.SYSTEM_UI_FLAG_FULLSCREEN;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;
            }
            dialog.getWindow().getDecorView().setSystemUiVisibility(flag);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null)
            getActivity().unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Clears the framework Fragment's private child-manager field through reflection; any
            // reflection failure is rethrown unchecked.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
    
    public void onNoDoubleClick(View view) {}

    public void close() {
        Intent intent = new Intent();
        Activity activity = getActivity();
        if (activity != null) {
            intent.setAction("ExitFragment_" + activity.getPackageName());
            activity.sendBroadcast(intent);
        }
    }

    public void show() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            isShow = true;
            dialog.getWindow().getDecorView().setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            isShow = false;
            dialog.getWindow().getDecorView().setVisibility(View.INVISIBLE);
        }
    }

    public boolean isHide() {
        return !isShow;
    }

    public int dip2Pixel(float dip) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5, rounded to 28.
        return Math.round(dip * mDisplayMetrics.density);
    }

    public int sp2Pixel(float sp) {
        // Adds 0.5 before truncating to round positive values: 10 sp at scaled density 2.75 gives
        // (int) 28.0 = 28.
        return (int) (sp * mDisplayMetrics.scaledDensity + 0.5f);
    }

}
