/*
 * Builds the user-agreement page entirely in code as a vertical layout: a black title bar with a
 * centered localized title and two icon containers (back on the left, close on the right), and
 * below it one stacking container holding a loading panel, a hidden network-error panel with a
 * refresh button, and an optional WebView. Every size is a ratio of the screen width or height,
 * which Util returns into the carrier params lp. _init computes the shared text sizes before it
 * calls getLoadingView and getNetworkErrorView, because both builders read textSizeM. Ids from
 * Res.ID are set on the back and close containers, both panels and the refresh button so they can
 * be looked up later.
 */
package com.renritia.platform.gluseragreement.commom.utils.view;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renritia.platform.gluseragreement.commom.utils.Res;
import com.renritia.platform.gluseragreement.commom.utils.ResourceUtils;
import com.renritia.platform.gluseragreement.commom.utils.Util;
import com.renritia.platform.gluseragreement.language.Language;

import java.util.Timer;
import java.util.TimerTask;

public class UserAgreementLayoutView extends RelativeLayout {
    /**
     * Static, so every instance shares it and the most recent _init overwrites it; it holds a
     * pixel size derived from screen width.
     */
    private static int textSizeL;
    private static int textSizeM;

    /**
     * Builds no children; only the two-argument constructor runs _init.
     */
    public UserAgreementLayoutView(Context context) {
        super(context);
    }

    public UserAgreementLayoutView(Context context, WebView webView) {
        super(context);

        _init(context, webView);
    }

    private void _init(Context context, WebView webView) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // lp is never attached to a view; it only carries the full screen width and height (factor
        // 1.0) that every ratio below multiplies.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Util.getWidth(context, 1.0), Util.getHeight(context, 1.0));
        RelativeLayout.LayoutParams rlLayoutParams = new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        layout.setLayoutParams(rlLayoutParams);
        layout.setBackgroundColor(Color.parseColor("#F5F6FA"));

        // Example with width 1280: textSizeL = (int) 24.32 = 24 px and textSizeM = (int) 19.2 = 19
        // px, applied with COMPLEX_UNIT_PX.
        textSizeL = (int) (lp.width * 0.019);
        textSizeM = (int) (lp.width * 0.015);

        // 頂部欄
        RelativeLayout titleBar = new RelativeLayout(context);
        // The bar is 10.6% of screen height, e.g. 720 gives (int) 76.32 = 76 px; the side
        // containers and icons below derive from this height.
        titleBar.setLayoutParams(new RelativeLayout.LayoutParams(MATCH_PARENT, (int) (lp.height * 0.106)));
        titleBar.setBackgroundColor(Color.parseColor("#000000"));
        // 標題文字
        TextView title = new TextView(context);
        RelativeLayout.LayoutParams titleLP = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        titleLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        title.setLayoutParams(titleLP);
        title.setText(Language.getInstance().getProtocolTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeM);
        title.setTextColor(Color.parseColor("#FFFFFF"));
        titleBar.addView(title);
        // 左側返回圖示容器
        RelativeLayout leftContainer = new RelativeLayout(context);
        // The params set on the title bar are read back for its height, so for 76 px the container
        // is (int) 91.2 = 91 px wide with a (int) 26.6 = 26 px left margin.
        RelativeLayout.LayoutParams lLP = new RelativeLayout.LayoutParams((int) (titleBar.getLayoutParams().height * 1.2), MATCH_PARENT);
        lLP.setMargins((int) (titleBar.getLayoutParams().height * 0.35), 0, 0, 0);
        leftContainer.setLayoutParams(lLP);
        // The id is set on the container rather than on the icon, so a lookup by this id returns
        // the whole full-height area around the arrow.
        leftContainer.setId(Res.ID.GL_USER_AGREEMENT_DIALOG_VIEW_BUTTON_CANCEL);
        // 返回圖示置中對齊整個左側容器
        ImageView returnBtn = new ImageView(context);
        // The icon is a square of 49% of the bar height, (int) 37.24 = 37 px for a 76 px bar,
        // centered within the container.
        RelativeLayout.LayoutParams returnBtnLLP = new RelativeLayout.LayoutParams((int) (titleBar.getLayoutParams().height * 0.49), (int) (titleBar.getLayoutParams().height * 0.49));
        returnBtnLLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        returnBtn.setLayoutParams(returnBtnLLP);
        returnBtn.setBackgroundResource(Res.mipmap.ICON_RETURN);
        leftContainer.addView(returnBtn);
        // 將左側容器加入標題欄
        titleBar.addView(leftContainer);
        // 右側關閉圖示容器
        RelativeLayout rightContainer = new RelativeLayout(context);
        RelativeLayout.LayoutParams rLP = new RelativeLayout.LayoutParams((int) (titleBar.getLayoutParams().height * 1.2), MATCH_PARENT);
        // Anchored to the right edge, mirroring the left container with its margin on the right.
        rLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rLP.setMargins(0, 0, (int) (titleBar.getLayoutParams().height * 0.35), 0);
        rightContainer.setLayoutParams(rLP);
        rightContainer.setId(Res.ID.GL_USER_AGREEMENT_DIALOG_VIEW_BUTTON_CLOSE);
        // 關閉圖示置中對齊整個右側容器
        ImageView closeBtn = new ImageView(context);
        RelativeLayout.LayoutParams closeBtnRLP = new RelativeLayout.LayoutParams((int) (titleBar.getLayoutParams().height * 0.49), (int) (titleBar.getLayoutParams().height * 0.49));
        closeBtnRLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        closeBtnRLP.setMargins(0, 0, 0, 0);
        closeBtn.setLayoutParams(closeBtnRLP);
        closeBtn.setBackgroundResource(Res.mipmap.ICON_CLOSE);
        rightContainer.addView(closeBtn);
        // 將右側容器加入標題欄
        titleBar.addView(rightContainer);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Elevation exists only from API 21, hence the check; it is 10% of bar height, 7.6 px
            // for a 76 px bar.
            titleBar.setElevation((float) (titleBar.getLayoutParams().height * 0.1));
        }
        // 將標題欄加入主 Layout
        layout.addView(titleBar);
        // Loading、Network Error、WebView 容器
        RelativeLayout container = new RelativeLayout(context);
        RelativeLayout.LayoutParams cLP = new RelativeLayout.LayoutParams(MATCH_PARENT,MATCH_PARENT);
        container.setLayoutParams(cLP);
        ////////////////////////////////////////////////////////////////////////////////////////////////// Loading Layout
        LinearLayout loadingLayout = getLoadingView(context, lp);
        container.addView(loadingLayout);
        ////////////////////////////////////////////////////////////////////////////////////////////////// Loading Layout
        ////////////////////////////////////////////////////////////////////////////////////////////////// Network Error Layout
        LinearLayout networkErrorLayout = getNetworkErrorView(context, lp);
        container.addView(networkErrorLayout);
        ////////////////////////////////////////////////////////////////////////////////////////////////// Network Error Layout
        ////////////////////////////////////////////////////////////////////////////////////////////////// Webview
        if (webView != null) {
            container.addView(webView);
        }
        ////////////////////////////////////////////////////////////////////////////////////////////////// Webview
        layout.addView(container);
        addView(layout);
    }

    /**
     * LOADING圖示, 以計時器每次旋轉 30 度
     */
    private ImageView getImageView(Context context, LinearLayout.LayoutParams lp) {
        // The icon is a square of 5.9% of screen width, e.g. (int) 75.52 = 75 px when the width is
        // 1280.
        LinearLayout.LayoutParams imageLP = new LinearLayout.LayoutParams((int) (lp.width * 0.059), (int)(lp.width * 0.059));
        imageLP.gravity = Gravity.CENTER;
        ImageView loading = new ImageView(context);
        loading.setLayoutParams(imageLP);
        loading.setBackgroundResource(Res.draw.LOADING_GIF);
        // The timer starts at once and ticks every 67 ms; each step runs on the UI thread. Twelve
        // 30° steps make one turn in about 0.8 s.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the rotation change is posted to
                // the view.
                loading.post(() -> {
                    int rotation = (int) loading.getRotation() + 30;
                    if (rotation >= 360) rotation = 0;
                    loading.setRotation(rotation);
                });
            }
        }, 0L, 67L);
        // Each page is built for one dialog, so the timer ends when the icon leaves the window.
        loading.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                timer.cancel();
            }
        });

        return loading;
    }

    private LinearLayout getLoadingView(Context context, LinearLayout.LayoutParams lp) {
        // Loading
        LinearLayout loadingLayout = new LinearLayout(context);
        // The id is how the panel can be found again to show or hide it.
        loadingLayout.setId(Res.ID.GL_USER_AGREEMENT_LAYOUT_LOADING_VIEW);
        loadingLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams loadingLL = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        loadingLL.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingLayout.setLayoutParams(loadingLL);
        // A transparent zero-width divider of 1.9% of width, shown only between children, puts a
        // fixed gap between icon and text, 24 px for width 1280.
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.TRANSPARENT);
        gd.setSize(0, (int)(lp.width * 0.019));
        loadingLayout.setDividerDrawable(gd);
        loadingLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        RotateAnimation rotateAnimation = new RotateAnimation(
                0.0f, 360.0f, // 起始角度和結束角度
                Animation.RELATIVE_TO_SELF, 0.5f, // pivotX: 軸心的 X 座標 (相對值)
                Animation.RELATIVE_TO_SELF, 0.5f // pivotY: 軸心的 Y 座標 (相對值)
        );
        rotateAnimation.setInterpolator(new LinearInterpolator()); // 恆定速度
        rotateAnimation.setDuration(1000); // 旋轉一圈的時間
        rotateAnimation.setRepeatCount(Animation.INFINITE); // 無限循環

        // LOADING圖示
        LinearLayout.LayoutParams imgLLP = new LinearLayout.LayoutParams((int) (lp.width * 0.059), (int)(lp.width * 0.059));
        imgLLP.gravity = Gravity.CENTER;
        // The icon brings its own layout params and its own rotation timer from getImageView.
        loadingLayout.addView(getImageView(context, lp));
        // LOADING文字
        TextView loadingText = new TextView(context);
        RelativeLayout.LayoutParams textRelativeLP = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        textRelativeLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingText.setLayoutParams(textRelativeLP);
        // The text comes from the Language singleton, so it follows whatever language that
        // instance holds.
        loadingText.setText(Language.getInstance().getLoading());
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeM);
        loadingText.setTextColor(Color.parseColor("#4D4D4D"));
        loadingLayout.addView(loadingText);

        return loadingLayout;
    }

    private LinearLayout getNetworkErrorView(Context context, LinearLayout.LayoutParams lp) {
        // 網路錯誤圖示與文字容器
        LinearLayout networkErrorLayout = new LinearLayout(context);
        // INVISIBLE rather than GONE keeps the panel measured while the loading panel is what
        // shows first.
        networkErrorLayout.setVisibility(INVISIBLE);
        networkErrorLayout.setId(Res.ID.GL_USER_AGREEMENT_LAYOUT_NETWORK_ERROR);
        networkErrorLayout.setOrientation(LinearLayout.VERTICAL);
        networkErrorLayout.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams networkErrorLL = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        networkErrorLL.addRule(RelativeLayout.CENTER_IN_PARENT);
        networkErrorLayout.setLayoutParams(networkErrorLL);
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.TRANSPARENT);
        gd.setSize(0, (int)(lp.width * 0.019));
        networkErrorLayout.setDividerDrawable(gd);
        networkErrorLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // 網路錯誤圖示
        ImageView networkErrorImg = new ImageView(context);
        // The image is 29.3% by 18.75% of width, e.g. (int) 375.04 = 375 by 240 px when the width
        // is 1280.
        LinearLayout.LayoutParams networkErrorLLP = new LinearLayout.LayoutParams((int) (lp.width * 0.293), (int) (lp.width * 0.1875));
        networkErrorLLP.gravity = Gravity.CENTER;
        networkErrorImg.setLayoutParams(networkErrorLLP);
        // The drawable is resolved by name at runtime through ResourceUtils, not through a
        // compiled resource constant.
        networkErrorImg.setBackgroundResource(ResourceUtils.getInstance().getMipmapId(context, "gl_user_protocol_webview_network_error"));
        networkErrorLayout.addView(networkErrorImg);
        // 網路錯誤文字
        TextView networkErrorText = new TextView(context);
        LinearLayout.LayoutParams networkErrorInLLP = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        networkErrorInLLP.gravity = Gravity.CENTER;
        networkErrorText.setLayoutParams(networkErrorInLLP);
        networkErrorText.setGravity(Gravity.CENTER);
        networkErrorText.setText(Language.getInstance().getNetworkError());
        networkErrorText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeM);
        networkErrorText.setTextColor(Color.parseColor("#000000"));
        networkErrorLayout.addView(networkErrorText);
        // 按鈕
        Button refresh = new Button(context);
        // The button is 35.3125% by 4.6875% of width, exactly 452 by 60 px for a width of 1280.
        RelativeLayout.LayoutParams refreshLP = new RelativeLayout.LayoutParams((int)(lp.width * 0.353125), (int)(lp.width * 0.046875));
        refresh.setLayoutParams(refreshLP);
        refresh.setText(Language.getInstance().getRefresh());
        refresh.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeM);
        refresh.setId(Res.ID.GL_USER_AGREEMENT_DIALOG_VIEW_BUTTON_REFRESH);
        refresh.setGravity(Gravity.CENTER);
        refresh.setPadding(0, 0, 0, 0);
        refresh.setTextColor(Color.parseColor("#FFFFFF"));
        // The height is read back from the params just set, so half of it (30 for a 60 px button)
        // goes to Util.getButtonImg together with the black color.
        refresh.setBackground(Util.getButtonImg((int)(refresh.getLayoutParams().height * 0.5), "#000000"));
        networkErrorLayout.addView(refresh);

        return networkErrorLayout;
    }
}
