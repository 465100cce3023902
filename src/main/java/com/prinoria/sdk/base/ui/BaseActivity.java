/*
 * Base activity for the SDK's screens. onCreate hides the title bar, pans the window for the
 * keyboard and caches the screen size, and onPause reapplies immersive full-screen flags through
 * hideUI. Clicks that reach onClick are throttled and passed to onNoDoubleClick, which subclasses
 * override. The width- and height-based size helpers read the cached fields, so before onCreate
 * runs they see zero and return zero.
 */
package com.prinoria.sdk.base.ui;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.prinoria.sdk.utils.Android15Utils;
import com.prinoria.sdk.utils.ResourceUtils;

public class BaseActivity extends Activity implements View.OnClickListener {

    public int screenWidth;
    public int screenHeight;
    private final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        screenHeight = Android15Utils.INSTANCE.getAdapterHeight(this);
        screenWidth = Android15Utils.INSTANCE.getAdapterWidth(this);
    }

    public void hideUI() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        Android15Utils.INSTANCE.setWindowCutoutMode(this.getWindow());
        // 设置全屏样式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        int uiOptions = getUiOptions();
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    private static int getUiOptions() {
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_IMMERSIVE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        return uiOptions;
    }

    /**
     * Left empty, so the back key does nothing here unless a subclass overrides it.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // The comparison is strictly greater, so a click exactly 1000 ms after the last one is
        // still dropped.
        if ((currentTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
            onNoDoubleClick(v);
        }
        // This is updated even for dropped clicks. Taps at t, t+800 and t+1600 ms each come under
        // a second after the previous one, so only the first is handled.
        lastClickTime = currentTime;
    }

    protected int calPxByScreenWidth(float px) {
        // Scales a value laid out for a 1920-pixel width: 960 on a 1080-wide screen gives 540,
        // truncated toward zero.
        return (int) (px / 1920 * screenWidth);
    }

    public int dip2pixel(float dip) {
        // Ignores screen density and only divides by 0.3, so 1 dip gives 3 pixels after
        // truncation.
        return (int) (dip / 0.3f);
    }

    public int sp2pixel(float sp) {
        // Scales against 320 units of the shorter screen side: 16 sp with a 1080 shorter side
        // gives 54.
        return (int) (sp / 320 * Math.min(screenWidth, screenHeight));
    }

    public void onNoDoubleClick(View v) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setFullScreen(boolean isFullScreen) {
        // Passing false clears nothing, so an earlier full-screen flag stays set.
        if (isFullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    protected int getColorId(String sourceName) {
        return ResourceUtils.getInstance().getColor(this, sourceName);
    }

    protected int  getDrawableId(String sourceName) {
        return ResourceUtils.getInstance().getDrawableId(this, sourceName);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideUI();
    }
}
