/*
 * Shows a full-screen dialog with a titled WebView page, back and close buttons, a loading panel,
 * and a network-error panel with a refresh button. onCreate reads the screen short edge, builds
 * the layout through initView, which also starts loading mUrl, then configures the window and
 * switches to the loading state. The WebViewClient decides which panel is visible: onPageStarted
 * clears hasError and shows loading, the error callbacks set hasError, and onPageFinished shows
 * either the page or the error panel. Back and Escape step back through WebView history or close
 * the dialog. show and dismiss push and pop a tracked page, and onStop destroys the WebView.
 */
package com.prinoria.sdk.base.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.prinoria.sdk.R;
import com.prinoria.sdk.base.local.Local;
import com.prinoria.sdk.statistic.EventPageTracker;
import com.prinoria.sdk.utils.Android15Utils;
import com.prinoria.sdk.utils.ResourceUtils;
import com.prinoria.sdk.utils.ULog;
import com.prinoria.sdk.utils.Util;

@SuppressLint({"NewApi", "SetJavaScriptEnabled"})
public class UserAgreementDialog extends android.app.Dialog implements DialogInterface.OnKeyListener {

    // mTitle is never empty after construction; mUrl is stored as given and passed straight to
    // loadUrl.
    private String mTitle, mUrl;
    private WebView mWebView;
    // Assigned in onCreate; null before that, so every view built from it must be created after
    // onCreate starts.
    private Context mContext;
    // Set in onCreate from Android15Utils.getAdapterHeight; it is 0 until then, which would make
    // the padding and icon sizes 0.
    private int screenShortEdge;
    private RelativeLayout rlLoading;
    private RelativeLayout rlNetError;
    private static String TAG = "UserAgreementDialog";
    // Set by the error callbacks and read in onPageFinished to choose between the page and the
    // error panel; cleared by onPageStarted, handleBack and refresh.
    private boolean hasError;
    private RelativeLayout rlRoot;

    public UserAgreementDialog(Context context) {
        // An empty title selects the general agreement title, and the empty URL is loaded as is.
        this(context, "", "");
    }

    public UserAgreementDialog(Context context, String title, String url) {
        // The dialog style comes from the "SDKCustomDialog" theme, looked up by name.
        super(context, ResourceUtils.getInstance().getThemeId(context, "SDKCustomDialog"));
        // Avoid incoming empty
        if(title.isEmpty()){
            this.mTitle = Local.getInstance().getGfSdkAgreementWebViewTitleGeneral();
        }else {
            this.mTitle = title;
        }

        this.mUrl = url;
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            if (rlLoading != null) {
                rlLoading.setVisibility(View.GONE);
            }
            // hasError is cleared when a new page starts, so only errors from the current page
            // keep the error panel up.
            if (hasError) {
                // On error the page is hidden and the error panel shown; otherwise the reverse, so
                // only one of the two is ever visible after a load finishes.
                if (rlNetError != null) {
                    rlNetError.setVisibility(View.VISIBLE);
                }

                if (mWebView != null) {
                    mWebView.setVisibility(View.GONE);
                }
            } else {
                if (rlNetError != null) {
                    rlNetError.setVisibility(View.GONE);
                }

                if (mWebView != null) {
                    mWebView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Cleared before any error for the new load can arrive, so errors from a previous page
            // do not leak into this one.
            hasError = false;
            //loading view
            initViewVis();
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

            // From API 23 the request says which frame failed and which URL; below that, any
            // reported error counts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String shouldInterceptUrl = request.getUrl().toString();
                boolean isEqual = false;

                // isEqual is true only when the failing URL exactly matches mUrl, so a favicon
                // address is still treated as an error if it is the page itself.
                if (!TextUtils.isEmpty(shouldInterceptUrl) && !TextUtils.isEmpty(mUrl) && shouldInterceptUrl.equals(mUrl)) {
                    isEqual = true;
                }
                // Main-frame failures always count. A sub-resource failure counts too, unless its
                // path ends in /favicon.ico and it is not mUrl; for example, a failing image sets
                // hasError, while a failing favicon request is ignored.
                if (request.isForMainFrame()) {
                    hasError = true;
                } else if (request.getUrl().getPath().endsWith("/favicon.ico") && !isEqual) {
                    //Ignore the error of a sub-resource /favicon.ico
                } else {
                    hasError = true;
                }
            } else {
                hasError = true;
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // HTTP error responses follow the same rule as onReceivedError, so a 404 on a
            // sub-resource image still shows the error panel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String shouldInterceptUrl = request.getUrl().toString();
                boolean isEqual = false;

                if (!TextUtils.isEmpty(shouldInterceptUrl) && !TextUtils.isEmpty(mUrl) && shouldInterceptUrl.equals(mUrl)) {
                    isEqual = true;
                }
                if (request.isForMainFrame()) {
                    hasError = true;
                } else if (request.getUrl().getPath().endsWith("/favicon.ico") && !isEqual) {
                    //Ignore the error of a sub-resource /favicon.ico
                } else {
                    hasError = true;
                }
            } else {
                hasError = true;
            }
        }

        @TargetApi(21)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Favicon sub-requests get an empty local response with no data stream, so no network
            // fetch is made and no favicon error is raised; returning null lets every other
            // request load normally.
            if (!request.isForMainFrame()) {
                if (!TextUtils.isEmpty(request.getUrl().getPath()) && request.getUrl().getPath().endsWith("/favicon.ico")) {
                    try {
                        return new WebResourceResponse("image/png", null, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // This overload has no frame information, so it matches "/favicon.ico" anywhere in the
            // lowercased URL, including a main-frame URL.
            if (!TextUtils.isEmpty(url) && url.toLowerCase().contains("/favicon.ico")) {
                try {
                    return new WebResourceResponse("image/png", null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    };

    private int getHorizontalPadding() {
        // 10% of the short edge; for 1080 px that is 108 px.
        return (int) (screenShortEdge * 0.1);
    }

    private int getIconSize() {
        // 6% of the short edge, truncated; for 1080 px that is 64 px.
        return (int) (screenShortEdge * 0.06);
    }

    private boolean handleBack(String source) {
        ULog.i(TAG, "handleBack " + source);
        // Steps back in page history while there is some and closes the dialog otherwise; both
        // branches return true, so the key or click is always consumed.
        if (mWebView != null && mWebView.canGoBack()) {
            hasError = false;//Reset the error flag when going back
            mWebView.goBack();
            return true;
        } else {
            dismiss();
            return true;
        }
    }

    private void hideUi() {
        // Use different flag based on Android version
        int flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                : View.SYSTEM_UI_FLAG_FULLSCREEN;

        // From KitKat on, the flags hide both system bars in immersive mode and lay the content
        // out behind them; earlier versions only hide the status bar.
        getWindow().getDecorView().setSystemUiVisibility(flag);
    }

    // Puts the dialog into the loading state: the loading panel is shown and the error panel and
    // page are hidden until onPageFinished chooses one.
    private void initViewVis() {
        if (rlLoading != null) {
            rlLoading.setVisibility(View.VISIBLE);
        }
        if (rlNetError != null) {
            rlNetError.setVisibility(View.GONE);
        }

        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss() {
        // Every close path, including back, the close icon and outside calls, passes through here
        // and pops the page pushed in show.
        super.dismiss();
        EventPageTracker.popPage();
    }

    // Must run only from onCreate after rlRoot and mContext are set, since it adds views to rlRoot
    // and starts loading mUrl.
    public void initView() {
        RelativeLayout rlMain = new RelativeLayout(getContext());
        LayoutParams rlMainParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // rlRoot holds rlMain, which holds rlContainer; rlContainer carries the webview background
        // and all content.
        rlRoot.addView(rlMain, rlMainParams);

        RelativeLayout rlContainer = new RelativeLayout(mContext);
        rlContainer.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_webview_bg"));
        LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);


        rlMain.addView(rlContainer, containerParams);

        //Top bar
        RelativeLayout rlTop = new RelativeLayout(mContext);
        // This id lets the webview container and the fading edge be placed BELOW the top bar.
        rlTop.setId(R.id.gf_sdk_usercenter_rl_top);

        //Calculation of width by design

        LayoutParams rlTopParams = new LayoutParams(LayoutParams.MATCH_PARENT, Util.calPxByScreenWidth(mContext, 114.0F));

        //Back icon container with left margin
        RelativeLayout rlLeftIconCp = new RelativeLayout(mContext);
        // The container fills the bar's height, so a tap anywhere in it, not just on the icon,
        // triggers back.
        LayoutParams iconCpLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        iconCpLp.addRule(RelativeLayout.CENTER_VERTICAL);
        iconCpLp.setMargins(getHorizontalPadding(), 0, 0, 0);
        rlTop.addView(rlLeftIconCp, iconCpLp);

        //Icon view for back buttons
        ImageView ivBack = new ImageView(mContext);
        LayoutParams ivBackLp = new LayoutParams(getIconSize(), getIconSize());
        ivBack.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_btn_back"));
        ivBackLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        rlLeftIconCp.addView(ivBack, ivBackLp);

        rlLeftIconCp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going through handleBack steps back in page history before the dialog closes.
                handleBack("top left back icon");
            }
        });

        //Title of the middle part
        TextView tvTitle = new TextView(mContext);
        LayoutParams tvTitleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvTitle.setText(mTitle);
        // Text size comes from Util.sp2Pixel in pixels, so it does not rescale with the system
        // font setting.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, Util.sp2Pixel(mContext, 10.66f));
        tvTitle.getPaint().setFakeBoldText(true);
        tvTitle.setTextColor(ResourceUtils.getInstance().getColorWithDefault(mContext,"gf_sdk_webview_title_color","#FFFFFF"));
        tvTitle.setGravity(Gravity.CENTER);
        tvTitleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        rlTop.addView(tvTitle, tvTitleLp);

        RelativeLayout rlRightIconCp = new RelativeLayout(mContext);
        rlRightIconCp.setGravity(Gravity.CENTER);

        RelativeLayout.LayoutParams rlRightIconCpLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        rlRightIconCpLp.setMargins(0, 0, getHorizontalPadding(), 0);
        // Mirrors the back container: aligned right with the same horizontal padding.
        rlRightIconCpLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlRightIconCpLp.addRule(RelativeLayout.CENTER_VERTICAL);
        rlRightIconCp.setLayoutParams(rlRightIconCpLp);

        rlTop.addView(rlRightIconCp, rlRightIconCpLp);

        //Close Icon
        ImageView ivClose = new ImageView(mContext);
        LayoutParams ivCloseLp = new LayoutParams(getIconSize(), getIconSize());
        ivCloseLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        ivClose.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_btn_close"));
        rlRightIconCp.addView(ivClose, ivCloseLp);

        rlRightIconCp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon always dismisses, whatever page history exists.
                UserAgreementDialog.this.dismiss();
            }
        });

        // Construct the container of the webview
        RelativeLayout webViewContainer = new RelativeLayout(mContext);
        LayoutParams webViewContainerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        webViewContainerParams.addRule(RelativeLayout.BELOW, R.id.gf_sdk_usercenter_rl_top);

        // Added before the top bar, and RelativeLayout draws later children on top, so the bar and
        // fading edge cover the page edge.
        rlContainer.addView(webViewContainer, webViewContainerParams);

        //Top bar
        rlContainer.addView(rlTop, rlTopParams);

        // Fading edge below the top bar
        View maskView = new View(mContext);
        // A 16-unit fading strip drawn over the top of the page, just below the bar.
        maskView.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_webview_fading_edge"));
        LayoutParams maskViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, Util.calPxByScreenWidth(mContext,16.0F));
        maskViewParams.addRule(RelativeLayout.BELOW, R.id.gf_sdk_usercenter_rl_top);

        rlContainer.addView(maskView, maskViewParams);

        // Initialize the loading view
        rlLoading = new RelativeLayout(mContext);
        LayoutParams rlLoadingParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rlLoadingParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The loading panel fills the whole container and is added after the webview container, so
        // it covers it while visible.
        rlContainer.addView(rlLoading, rlLoadingParams);

        //Loading View
        try {
            // If the drawable is missing or is not an AnimationDrawable, the exception is logged
            // and only the loading text is shown; its BELOW rule then has no sibling with id
            // 0x1001 to anchor to.
            AnimationDrawable loadingDrawable = (AnimationDrawable) ResourceUtils.getInstance().getDrawable(mContext,"gf_sdk_loading_white");
            ImageView ivLoading = new ImageView(mContext);
            LayoutParams ivLoadingParams = new LayoutParams(Util.calPxByScreenWidth(mContext,114.0F),
                    Util.calPxByScreenWidth(mContext,114.0F));
            ivLoadingParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            // Id 0x1001 is the anchor for the loading text's BELOW rule.
            ivLoading.setId(0x1001);
            ivLoading.setImageDrawable(loadingDrawable);
            ivLoading.setLayoutParams(ivLoadingParams);
            rlLoading.addView(ivLoading);
            loadingDrawable.start();
        } catch (Exception e) {
            ULog.e(TAG, "loadingDrawable", e);
        }

        TextView tvLoading = new TextView(mContext);
        LayoutParams tvLoadingParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvLoadingParams.setMargins(0, Util.calPxByScreenWidth(mContext,36.0F), 0, 0);
        tvLoading.setText(Local.getInstance().getGfSdkWebNetErrorLoading());
        tvLoadingParams.addRule(RelativeLayout.BELOW, 0x1001);
        // BELOW sets the vertical position under the spinner, and CENTER_IN_PARENT centers the
        // text horizontally.
        tvLoadingParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tvLoading.setTextSize(TypedValue.COMPLEX_UNIT_PX, Util.sp2Pixel(mContext, 10.66f));
        tvLoading.setTextColor(ResourceUtils.getInstance().getColor(mContext, "gf_sdk_webview_tip_text_color"));

        tvLoading.setPadding(0, 0, 0, 0);
        tvLoading.setGravity(Gravity.CENTER);

        rlLoading.addView(tvLoading, tvLoadingParams);

        //Add the webview interface into the interface
        mWebView = new WebView(mContext);
        LayoutParams webViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        webViewContainer.addView(mWebView, webViewParams);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setTextZoom(100);         //Fixed text zoom
        mWebView.getSettings().setLoadsImagesAutomatically(true);

        mWebView.setWebViewClient(webViewClient);
        // Loading starts here, before rlNetError exists and before the content view is set; the
        // client callbacks null-check each panel they touch.
        mWebView.loadUrl(mUrl);

        // Initialize the network error interface
        rlNetError = new RelativeLayout(mContext);
        // Starts INVISIBLE; initViewVis at the end of onCreate turns it GONE until an error is
        // reported.
        rlNetError.setVisibility(View.INVISIBLE);
        LayoutParams rlNetErrorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlNetErrorParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rlNetErrorParams.setMargins(0, Util.calPxByScreenWidth(mContext,56.0F), 0, 0);

        // The error panel sits inside the webview container, below the top bar, and is centered
        // horizontally with a 56-unit top margin.
        webViewContainer.addView(rlNetError, rlNetErrorParams);

        //Network error interface image
        ImageView ivNetError = new ImageView(mContext);
        LayoutParams ivNetErrorParams = new LayoutParams(Util.calPxByScreenWidth(mContext,643.0F),
                Util.calPxByScreenWidth(mContext,410.0F));
        ivNetErrorParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ivNetError.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_network_error"));
        // Ids 0x11001 and 0x11002 chain the image, message and button vertically through their
        // BELOW rules.
        ivNetError.setId(0x11001);
        rlNetError.addView(ivNetError, ivNetErrorParams);

        TextView tvNetErrorContent = new TextView(mContext);
        LayoutParams tvNetErrorContentLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvNetErrorContentLp.addRule(RelativeLayout.CENTER_HORIZONTAL);


        tvNetErrorContent.setId(0x11002);
        tvNetErrorContentLp.addRule(RelativeLayout.BELOW, 0x11001);
        tvNetErrorContentLp.setMargins(0, Util.calPxByScreenWidth(mContext,36.0F), 0, 0);
        tvNetErrorContent.setText(Local.getInstance().getGfSdkWebNetErrorContent());
        tvNetErrorContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, Util.sp2Pixel(mContext, 10.66f));
        tvNetErrorContent.setTextColor(ResourceUtils.getInstance().getColor(mContext,"gf_sdk_webview_tip_text_color"));
        tvNetErrorContent.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        rlNetError.addView(tvNetErrorContent, tvNetErrorContentLp);

        Button btnRefresh = new Button(mContext);
        btnRefresh.setText(Local.getInstance().getGfSdkWebNetErrorRefresh());
        btnRefresh.setAllCaps(false);
        btnRefresh.setTextColor(ResourceUtils.getInstance().getColor(mContext,"gf_sdk_webview_btn_text_color"));
        btnRefresh.setTextSize(TypedValue.COMPLEX_UNIT_PX, Util.sp2Pixel(mContext, 10.66f));
        LayoutParams btnRefreshParams = new LayoutParams(Util.calPxByScreenWidth(mContext,678.0F),
                Util.calPxByScreenWidth(mContext,90.0F));
        btnRefreshParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        btnRefresh.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext,"gf_sdk_webview_button_bg"));
        btnRefreshParams.addRule(RelativeLayout.BELOW, 0x11002);
        btnRefreshParams.setMargins(0, Util.calPxByScreenWidth(mContext,36.0F), 0, 0);

        btnRefresh.setPadding(0, 0, 0, 0);
        rlNetError.addView(btnRefresh, btnRefreshParams);

        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the error and shows loading right away; onPageStarted for the reload
                // clears hasError and hides the page again.
                hasError = false;

                if (rlNetError != null) {
                    rlNetError.setVisibility(View.GONE);
                }
                if (rlLoading != null) {
                    rlLoading.setVisibility(View.VISIBLE);
                }
                mWebView.loadUrl(mUrl);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before initView, because the padding and icon sizes are derived from it.
        screenShortEdge = Android15Utils.INSTANCE.getAdapterHeight(getContext());
        ULog.d("[Dialog]", TAG + ":onCreate screenShortEdge:" + screenShortEdge);
        // Routes Back and Escape key presses to onKey.
        setOnKeyListener(this);
        mContext = getContext();

        rlRoot = new RelativeLayout(getContext());
        LayoutParams rootParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rlRoot.setLayoutParams(rootParams);

        // initView runs before setContentView, so rlRoot is already complete when it becomes the
        // dialog's content.
        initView();
        setContentView(rlRoot);
        // Touches outside do not close the dialog; only back, Escape and the close icon do.
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            // A transparent window background lets only the layout's own background show.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            // Hardware acceleration on the window lets the WebView render with the GPU.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            Android15Utils.INSTANCE.setWindowCutoutMode(getWindow());
        }

        // Starts in the loading state until the first onPageFinished arrives.
        initViewVis();
    }

    @Override
    public boolean onKey(DialogInterface dia, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN is handled; key-up and other keys return false and go to the default
        // dialog handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return handleBack("KEYCODE_BACK");
        }

        if (keyCode == KeyEvent.KEYCODE_ESCAPE && event.getAction() == KeyEvent.ACTION_DOWN) {
            //Escape key acts as back
            return handleBack("KEYCODE_ESCAPE");
        }
        return false;
    }

    @Override
    public void onStop() {
        // Loads a blank page to stop the current content, then destroys the WebView and clears the
        // field; later callbacks and handleBack skip it once it is null.
        if (mWebView != null) {
            mWebView.clearHistory();
            mWebView.loadUrl("about:blank");
            mWebView.onPause();
            mWebView.removeAllViews();
            mWebView.freeMemory();
            mWebView.destroy();
            mWebView = null;
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the immersive flags whenever focus returns, because the system bars can come
        // back while the dialog is unfocused.
        if (hasFocus) {
            hideUi();
        }
    }

    @Override
    public void show() {
        // Showing while not focusable lets hideUi set the flags before the window takes focus;
        // clearing the flag afterwards restores key and touch input.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();
        hideUi();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        // Paired with the popPage call in dismiss.
        EventPageTracker.pushPage("termsContent",TAG);
    }
}
