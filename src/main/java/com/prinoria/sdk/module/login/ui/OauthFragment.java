/*
 * Shows a third-party sign-in page in a WebView and reports the outcome through
 * FragmentResultCallback. onCreateView builds every view in code, then initData picks a backend
 * endpoint by login type and loadUrl asks it for the provider's authURL, which is loaded into the
 * WebView. The WebViewClient moves between the loading, error and page views, using the shared
 * hasError flag and mOauthUrl. When a navigation hits SDKConfig.CALLBACK_URL, its query is parsed
 * into token and status, reported, and the fragment dismisses itself. The close button, the back
 * key with no history left, entering multi-window and the configuration check all report code 1
 * and close.
 */
package com.prinoria.sdk.module.login.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinoria.sdk.R;
import com.prinoria.sdk.base.http.HttpApi;
import com.prinoria.sdk.base.local.Local;
import com.prinoria.sdk.base.ui.BaseFragment;
import com.prinoria.sdk.callback.FragmentResultCallback;
import com.prinoria.sdk.callback.GFSDKCallback;
import com.prinoria.sdk.constant.SDKConfig;
import com.prinoria.sdk.constant.SDKConst;
import com.prinoria.sdk.constant.SDKUrl;
import com.prinoria.sdk.statistic.EventProperty;
import com.prinoria.sdk.utils.LogHelper;
import com.prinoria.sdk.utils.ResourceUtils;
import com.prinoria.sdk.utils.ULog;
import com.prinoria.sdk.utils.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Results go to mCallback as code 0 with a bundle of token and status when a token came back, and
 * as code 2 with the same bundle when only a status other than 1 came back. They go as code 1 with
 * no bundle when the flow ends without either.
 */
public class OauthFragment extends BaseFragment {

    /**
     * Null until setFragmentResultCallback is called; every use is null-checked, so without a
     * callback results are dropped silently.
     */
    private FragmentResultCallback mCallback;
    private WebView mWebView;
    private RelativeLayout rlRoot, rlLoading, rlNetError;
    private Context mContext;
    /**
     * Backend endpoint chosen in initData; it returns the provider's sign-in address, not the
     * sign-in page itself.
     */
    private String url;
    /**
     * Read from the "login_type" argument; it stays 0 when no arguments are set, which takes the
     * non-4 branch everywhere.
     */
    private int mLoginType;//oauth  Apple Twitter
    /**
     * The authURL from the backend response, kept so the error callbacks can tell a failure of the
     * sign-in page itself from a failure of one of its subresources.
     */
    private String mOauthUrl;
    /**
     * Reset by loadUrl and set by the error callbacks during a load; it is only read in
     * onPageFinished, so it changes what is shown only once a page finishes.
     */
    private boolean hasError;

    @Override
    protected boolean onBackPressed() {
        // Back first steps back through WebView history and closes only when there is none; see
        // handlerDialogDismiss.
        handlerDialogDismiss("onBackPressed");
        return true;
    }

    @Override
    public String getLogTag() {
        return "OauthFragment";
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int srcOrientation = newConfig.orientation ^ SDKConst.mOrientation;
        if (srcOrientation != SDKConst.mOrientation) {
            return;
        }
        // Passing the check reports code 1 with no bundle, the same as a cancel, then closes
        // without waiting for saved state.
        if (mCallback != null) {
            mCallback.onFragmentResult(1, null);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Every view below is built in code from this context, so it must be set before
        // setContentView runs.
        mContext = getActivity();
        rlRoot = new RelativeLayout(mContext);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Read before setContentView and initData, since both branch on it for the title and
            // the endpoint.
            mLoginType = bundle.getInt("login_type");
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rlRoot.setLayoutParams(params);
        rlRoot.setBackgroundResource(R.color.gf_sdk_dialog_outside_bg);
        // Order matters: setContentView creates rlLoading, rlNetError and mWebView, and initData
        // then shows the loading view and starts the request that loads into mWebView.
        setContentView();
        initData();
        return rlRoot;
    }

    private void initData() {
        // login type 4 is Apple, anything else Twitter
        if (mLoginType == 4) {
            url = SDKUrl.getInstance().getRemoteUrl() + "/third_party/v1/apple_login";
        } else {
            url = SDKUrl.getInstance().getRemoteUrl() + "/third_party/v1/twitter_login";
        }
        initViewVis();
        loadUrl();
    }

    /**
     * Loading state: spinner shown, error view and WebView hidden. It is also used at each
     * onPageStarted, so every page start shows the spinner again until onPageFinished.
     */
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

    private void loadUrl() {
        // Cleared before each attempt, including retries from the refresh button, so an error from
        // an earlier load can't keep the error view up.
        hasError = false;
        // The start event is tracked before the request; the matching end event is built in the
        // callback with the server code and tracked at its bottom on every path.
        EventProperty.obtain("gf_c_thirdPartyURL_start")
                .loginModelAndLoginTypeAndThirdPartyType()
                .isCaptchaVerify()
                .track();
        HttpApi.getInstance().sendGetRequest(url, new GFSDKCallback() {
            @Override
            public void onResult(int code, String info) {
                EventProperty property = EventProperty.obtain("gf_c_thirdPartyURL_end")
                        .loginModelAndLoginTypeAndThirdPartyType()
                        .serverCode(code);
                // The server status is added to the event only when the body parses into a
                // response object.
                Util.ResponseData responseData = Util.getResponseFromJson(info);
                if (responseData != null) {
                    property.serverStatus(responseData.getStatus());
                }
                // Only code 0 reads the body, expecting {"data":{"authURL":...}}; a missing data
                // object or unparsable JSON falls to the error view like any non-zero code.
                if (code == 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(info);
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            String oauthUrl = data.optString("authURL");
                            // Stored before loading, so the error callbacks that compare against
                            // it already see the new address.
                            mOauthUrl = oauthUrl;
                            if (mWebView != null) {
                                mWebView.loadUrl(oauthUrl);
                            }
                        } else {
                            showErrorView();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showErrorView();
                    }
                } else {
                    showErrorView();
                }
                property.track();
            }
        });
    }

    /**
     * Error state: loading hidden, error view shown, WebView hidden. No result is reported, so the
     * fragment stays open for the refresh button.
     */
    private void showErrorView() {
        if (rlLoading != null) {
            rlLoading.setVisibility(View.GONE);
        }
        if (rlNetError != null) {
            rlNetError.setVisibility(View.VISIBLE);
        }
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
        }
    }

    /**
     * Drives the three-view state from page events and catches the redirect to
     * SDKConfig.CALLBACK_URL, which ends the flow.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Each page start returns to the loading state until onPageFinished chooses between
            // the error view and the WebView.
            initViewVis();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The loading view is hidden on every finish; hasError then decides whether the error
            // view or the WebView becomes visible.
            if (rlLoading != null) {
                rlLoading.setVisibility(View.GONE);
            }
            if (rlNetError != null) {
                rlNetError.setVisibility(hasError ? View.VISIBLE : View.GONE);
            }
            if (mWebView != null) {
                mWebView.setVisibility(hasError ? View.GONE : View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            log("onReceivedError errorCode:" + errorCode);
            log("onReceivedError description:" + description);
            log("onReceivedError failingUrl:" + failingUrl);
            // On M and later the request-based overload below handles errors, so this one flags
            // only on older devices, and only for host lookup, connect and timeout errors.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return;
            }
            if (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT || errorCode == ERROR_TIMEOUT) {
                hasError = true;
            }
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            String failingUrl = request.getUrl().toString();
            log("onReceivedError url:" + failingUrl);
            log("onReceivedError error:" + error.toString());
            // Flags only when the failing URL contains the stored authURL, so a broken image or
            // script on the page doesn't swap in the error view; before authURL is known, nothing
            // is flagged.
            if (!TextUtils.isEmpty(failingUrl) && !TextUtils.isEmpty(mOauthUrl) && failingUrl.contains(mOauthUrl)) {
                hasError = true;
            }
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            int errorCode = errorResponse.getStatusCode();
            String failingUrl = request.getUrl().toString();
            if (TextUtils.isEmpty(failingUrl)) {
                return;
            }
            log("onReceivedHttpError failingUrl:" + failingUrl);
            log("onReceivedHttpError errorResponse.getStatusCode:" + errorCode);
            if (errorResponse != null) {
                log("onReceivedHttpError errorResponse.getEncoding:" + errorResponse.getEncoding());
            }
            // Only 404 and 500 count, and only on an exact, case-insensitive match with the
            // authURL; a 503, or a 404 on another address, leaves hasError unchanged.
            if (errorCode == 404 || errorCode == 500) {
                if (failingUrl.equalsIgnoreCase(mOauthUrl)) {
                    hasError = true;
                }
            }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

            // Favicon requests outside the main frame get an image/png answer built here with no
            // body, so the WebView uses it instead of fetching the icon from the network.
            if (!request.isForMainFrame()) {
                if (!TextUtils.isEmpty(request.getUrl().getPath()) && request.getUrl().getPath().endsWith("/favicon.ico")) {
                    try {
                        return new WebResourceResponse("image/png", null, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            }
            return null;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

            // Unlike the request overload, this form has no main-frame check and matches
            // "/favicon.ico" anywhere in the lowercased URL.
            if (TextUtils.isEmpty(url)) {
                return null;
            }

            if (url.toLowerCase().contains("/favicon.ico")) {
                try {
                    return new WebResourceResponse("image/png", null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
            return null;
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Prefix match on the callback address; any other URL returns false and the WebView
            // loads it normally.
            if (request.getUrl().toString().startsWith(SDKConfig.CALLBACK_URL)) {
                try {
                    String url = request.getUrl().toString();
                    // Example: CALLBACK_URL?token=ab%2Bc&status=0 gives token "ab+c", so code 0
                    // goes out with the bundle. With ?status=3 the result is code 2, ?status=1
                    // gives code 1, and no query at all leaves both null, also code 1.
                    Map<String, String> params = getUrlValues(url);
                    String token = params.get("token");
                    String status = params.get("status");
                    Bundle bundle = new Bundle();
                    bundle.putString("token", token);
                    bundle.putString("status", status);
                    // A non-empty token wins over any status.
                    if (!TextUtils.isEmpty(token)) {
                        if (mCallback != null) {
                            mCallback.onFragmentResult(0, bundle);
                        }
                    } else if (!TextUtils.isEmpty(status)) {
                        // Status 1 is reported like a cancel with no bundle; any other number goes
                        // out as code 2 with the bundle, whose token entry is then null or empty.
                        int statusInt = Integer.parseInt(status);
                        LogHelper.Log("oauth status:" + statusInt);
                        if (statusInt == 1) {
                            if (mCallback != null) {
                                mCallback.onFragmentResult(1, null);
                            }
                        } else {
                            if (mCallback != null) {
                                mCallback.onFragmentResult(2, bundle);
                            }
                        }
                    } else {
                        if (mCallback != null) {
                            mCallback.onFragmentResult(1, null);
                        }
                    }
                    // Each handled callback closes the fragment after reporting, and returning
                    // true keeps the WebView from loading the callback address itself.
                    dismissAllowingStateLoss();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    if (mCallback != null) {
                        mCallback.onFragmentResult(1, null);
                    }
                    dismissAllowingStateLoss();
                }
                return true;
            }
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Same handling as the request overload, for WebView versions that call only this
            // string form.
            if (url.startsWith(SDKConfig.CALLBACK_URL)) {
                try {
                    Map<String, String> params = getUrlValues(url);
                    String token = params.get("token");
                    String status = params.get("status");
                    Bundle bundle = new Bundle();
                    bundle.putString("token", token);
                    bundle.putString("status", status);
                    if (!TextUtils.isEmpty(token)) {
                        if (mCallback != null) {
                            mCallback.onFragmentResult(0, bundle);
                        }
                    } else if (!TextUtils.isEmpty(status)) {
                        int statusInt = Integer.parseInt(status);
                        LogHelper.Log("oauth status:" + statusInt);
                        if (statusInt == 1) {
                            if (mCallback != null) {
                                mCallback.onFragmentResult(1, null);
                            }
                        } else {
                            if (mCallback != null) {
                                mCallback.onFragmentResult(2, bundle);
                            }
                        }
                    } else {
                        if (mCallback != null) {
                            mCallback.onFragmentResult(1, null);
                        }
                    }
                    dismissAllowingStateLoss();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    if (mCallback != null) {
                        mCallback.onFragmentResult(1, null);
                    }
                    dismissAllowingStateLoss();
                }
                return true;
            }
            return false;
        }
    };

    /**
     * Splits everything after the first "?" on "&", then each pair on "="; values are URL-decoded
     * as UTF-8, keys are not. A pair with no "=" maps to "", a repeated key keeps its last value,
     * and a URL with no "?" gives an empty map. Example: "x?a=1&b&a=%41" gives a→"A", b→"".
     */
    public Map<String, String> getUrlValues(String url) throws UnsupportedEncodingException {
        int i = url.indexOf("?");
        Map<String, String> values = new HashMap<String, String>();
        if (i > -1) {
            String queryStr = url.substring(url.indexOf("?") + 1);
            String[] arr = queryStr.split("&");
            for (String s : arr) {
                String[] parm = s.split("=");
                values.put(parm[0], parm.length > 1 ? URLDecoder.decode(parm[1], "UTF-8") : "");
            }
        }
        return values;
    }


    /**
     * Builds the whole dialog in code: a content panel with a title bar of back, title and close,
     * then a web container holding the WebView, the loading view and the error view. Sizes are
     * fractions of mScreenWidth; at 1080 px the bar is 64 px tall (1080 × 0.06 = 64.8, cut by the
     * int cast) and the icons are 32 px.
     */
    public void setContentView() {
        RelativeLayout mRelativeLayout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rlRoot.addView(mRelativeLayout, params);

        RelativeLayout rlContent = new RelativeLayout(mContext);
        rlContent.setBackgroundResource(getDrawableId("gf_sdk_webview_bg"));
        mRelativeLayout.addView(rlContent, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        RelativeLayout rlTitleBar = new RelativeLayout(mContext);
        rlContent.addView(rlTitleBar, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (mScreenWidth * 0.06)));

        RelativeLayout rlTitleBack = new RelativeLayout(mContext);
        rlTitleBar.addView(rlTitleBack, new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.06), ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView ivBack = new ImageView(mContext);
        RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.03),
                (int) (mScreenWidth * 0.03));
        // Pushes the back icon to the right edge of its 0.06-wide tap cell.
        backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ivBack.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_btn_web_back"));
        backLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rlTitleBack.addView(ivBack, backLayoutParams);
        // The whole left cell is the tap target, not just the icon; it goes back in history the
        // same way the system back key does.
        rlTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handlerDialogDismiss("top left back");
            }
        });

        TextView tvTitle = new TextView(mContext);
        RelativeLayout.LayoutParams tvTitleparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mLoginType == 4) {
            tvTitle.setText(Local.getInstance().getGfSdkAppleOauthTitle());
        } else {
            tvTitle.setText(Local.getInstance().getGfSdkTwitterOauthTitle());
        }
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66F));
        tvTitle.getPaint().setFakeBoldText(true);
        tvTitle.setTextColor(ResourceUtils.getInstance().getColorWithDefault(mContext, "gf_sdk_webview_title_color", "#FFFFFF"));
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.getPaint().setFakeBoldText(true);
        tvTitleparams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rlTitleBar.addView(tvTitle, tvTitleparams);

        RelativeLayout rlTitleClose = new RelativeLayout(mContext);
        rlTitleClose.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams rlCloseParams = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.06), ViewGroup.LayoutParams.MATCH_PARENT);
        rlCloseParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlTitleClose.setLayoutParams(rlCloseParams);
        rlTitleBar.addView(rlTitleClose, rlCloseParams);

        ImageView ivClose = new ImageView(mContext);
        RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.03),
                (int) (mScreenWidth * 0.03));
        closeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ivClose.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_btn_web_close"));
        rlTitleClose.addView(ivClose, closeLayoutParams);
        // Close always ends the flow with code 1, even when the WebView has history it could go
        // back to.
        rlTitleClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
                if (mCallback != null) {
                    mCallback.onFragmentResult(1, null);
                }
            }
        });

        RelativeLayout rlWebContainer = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The top margin equals the title bar height, so the web content starts right under the
        // bar.
        params2.setMargins(0, (int) (mScreenWidth * 0.06), 0, 0);
        rlContent.addView(rlWebContainer, params2);

        rlLoading = new RelativeLayout(mContext);

        RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        AnimationDrawable loadingDrawable = null;

        // If the drawable can't be loaded or isn't an AnimationDrawable, the failure is logged and
        // the loading text below is still added.
        try {
            loadingDrawable = (AnimationDrawable) ResourceUtils.getInstance().getDrawable(mContext, "gf_sdk_loading_white");

            ImageView loadingImage = new ImageView(mContext);
            RelativeLayout.LayoutParams loadingImageParams = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.05),
                    (int) (mScreenWidth * 0.05));
            loadingImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            // This id lets the loading text use a BELOW rule against the spinner.
            loadingImage.setId(0x1001);
            loadingImage.setImageDrawable(loadingDrawable);
            loadingImage.setLayoutParams(loadingImageParams);
            rlLoading.addView(loadingImage);

            loadingDrawable.start();
        } catch (Exception e) {
            ULog.e(getLogTag(), "loadingDrawable", e);
        }

        TextView tvLoading = new TextView(mContext);
        RelativeLayout.LayoutParams loadingTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        loadingTextParams.setMargins(0, (int) (mScreenWidth * 0.07), 0, 0);

        tvLoading.setText(Local.getInstance().getGfSdkWebNetErrorLoading());
        loadingTextParams.addRule(RelativeLayout.BELOW, 0x1001);
        loadingTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tvLoading.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66F));
        tvLoading.setTextColor(ResourceUtils.getInstance().getColor(mContext, "gf_sdk_webview_tip_text_color"));
        tvLoading.setPadding(0, 0, 0, 0);
        tvLoading.setGravity(Gravity.CENTER);
        rlLoading.addView(tvLoading, loadingTextParams);

        mWebView = new WebView(mContext);

        RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Added before rlLoading and rlNetError, so those two draw on top of the WebView in the
        // same container.
        rlWebContainer.addView(mWebView, webViewParams);

        rlWebContainer.addView(rlLoading, loadingParams);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.isVerticalFadingEdgeEnabled();
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        // From here on, page events go to webViewClient, which toggles the three views.
        mWebView.setWebViewClient(webViewClient);

        rlNetError = new RelativeLayout(mContext);
        rlNetError.setVisibility(View.GONE);
        RelativeLayout.LayoutParams errorLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        errorLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rlWebContainer.addView(rlNetError, errorLayoutParams);

        ImageView ivBgImg = new ImageView(mContext);
        RelativeLayout.LayoutParams bgLayoutParams = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.29),
                (int) (mScreenWidth * 0.19));
        bgLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ivBgImg.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_network_error"));
        // These ids chain the error view vertically: the tip text sits below the image and the
        // button below the tip.
        ivBgImg.setId(0x11001);
        rlNetError.addView(ivBgImg, bgLayoutParams);

        TextView tvTips = new TextView(mContext);
        RelativeLayout.LayoutParams tipsLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tipsLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tvTips.setId(0x11002);
        tipsLayoutParams.addRule(RelativeLayout.BELOW, 0x11001);
        errorLayoutParams.setMargins(0, (int) (mScreenWidth * 0.016), 0, 0);
        tvTips.setText(Local.getInstance().getGfSdkWebNetErrorContent());
        tvTips.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(10.66F));
        tvTips.setTextColor(getColorFromResUtils("gf_sdk_dialog_primary_text_color"));
        tvTips.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        rlNetError.addView(tvTips, tipsLayoutParams);

        Button button = new Button(mContext);
        button.setText(Local.getInstance().getGfSdkWebNetErrorRefresh());
        button.setAllCaps(false);
        button.setPadding(0, 0, 0, 0);
        button.getPaint().setFakeBoldText(true);
        button.setTextColor(getColorFromResUtils("gf_sdk_button_ban_text_color"));
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp2Pixel(9.0F));
        RelativeLayout.LayoutParams confirmParams = new RelativeLayout.LayoutParams((int) (mScreenWidth * 0.29),
                (int) (mScreenWidth * 0.042));
        confirmParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        button.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(mContext, "gf_sdk_btn_login_dark"));
        confirmParams.addRule(RelativeLayout.BELOW, 0x11002);
        confirmParams.setMargins(0, (int) (mScreenWidth * 0.016), 0, 0);
        rlNetError.addView(button, confirmParams);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rlNetError != null) {
                    rlNetError.setVisibility(View.GONE);
                }
                if (rlLoading != null) {
                    rlLoading.setVisibility(View.VISIBLE);
                }
                // Refresh reruns the whole chain from the backend request, not just the WebView
                // page, so a fresh authURL is fetched and hasError is reset.
                loadUrl();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Blanks and destroys the WebView when the view goes away. Nulling the field turns the
        // same block in onDestroy into a no-op, and the null-checked callbacks skip it afterwards.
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
    public void onDestroy() {
        super.onDestroy();
        // Tears the WebView down here only if onDestroyView has not already done so.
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

    /**
     * Shared by the back key and the top-left button: with WebView history it steps back one page;
     * otherwise it closes and reports code 1.
     */
    private void handlerDialogDismiss(String from) {
        log("handlerDialogDismiss from=" + from);
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            mWebView.removeAllViews();
        } else {
            dismissAllowingStateLoss();
            if (mCallback != null) {
                mCallback.onFragmentResult(1, null);
            }
        }
    }

    public void setFragmentResultCallback(FragmentResultCallback callback) {
        // Replaces any earlier callback; events before this call find a null callback and report
        // nothing.
        mCallback = callback;
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // Only entering multi-window ends the flow, with code 1; leaving it changes nothing.
        if (isInMultiWindowMode) {
            if (mCallback != null) {
                mCallback.onFragmentResult(1, null);
            }
            dismissAllowingStateLoss();
        }
    }
}
