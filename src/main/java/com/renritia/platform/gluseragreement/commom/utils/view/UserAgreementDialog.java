/*
 * onCreate builds the WebView, wraps it in the agreement layout, looks up the loading and error
 * views from that layout and wires the three buttons. The hasError flag links the WebView client,
 * the buttons and showState: the error callbacks only set it, and onPageFinished reads it to pick
 * the final view. showState touches all three views, so it may run only after the findViewById
 * calls in onCreate have filled them.
 */
package com.renritia.platform.gluseragreement.commom.utils.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.renritia.platform.gluseragreement.commom.utils.Res;

/**
 * Full-screen page that shows one agreement URL in a WebView laid out by UserAgreementLayoutView.
 * The loading view shows until the page finishes; a failed main page shows the network-error view,
 * whose refresh button loads the URL again. Back steps back in the page history or closes, close
 * closes, and every close is reported through the callback.
 */
@SuppressLint("SetJavaScriptEnabled")
public class UserAgreementDialog extends Dialog {
    private final String url;
    private final UserAgreementDialogCallback callback;
    private WebView webView;
    private View loadingView;
    private View networkErrorView;
    /**
     * Set by a main-frame failure. The back and refresh buttons clear it before starting a new
     * load, so an old error does not turn a later good page into the error view.
     */
    private boolean hasError;

    public UserAgreementDialog(Context context, String url, UserAgreementDialogCallback callback) {
        super(context, Res.style.CUSTOM_DIALOG);
        this.url = url;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        webView = new WebView(getContext());
        webView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every load, including a back step or a refresh, first switches to the loading
                // view.
                showState(loadingView);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Chooses the final state once loading ends: the error view if a main-frame error
                // arrived during this load, otherwise the page itself.
                showState(hasError ? networkErrorView : webView);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Errors of images, scripts and other sub-resources are ignored, so the page still
                // shows; only a failure of the document itself counts.
                if (request.isForMainFrame()) {
                    hasError = true;
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // An HTTP error status on the document, e.g. a 404 page, also counts as failure,
                // even though WebView would render that page's body.
                if (request.isForMainFrame()) {
                    hasError = true;
                }
            }
        });

        // The layout view receives the WebView to place it. The loading, error and button views
        // are then found by id inside this layout, so this call must come before findViewById.
        setContentView(new UserAgreementLayoutView(getContext(), webView));
        Window window = getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            // An empty BitmapDrawable draws nothing, so it replaces the theme's window background
            // with nothing visible.
            window.setBackgroundDrawable(new BitmapDrawable());
        }
        // Outside touches do not close the page; it closes through the buttons or the dialog's
        // cancel.
        setCanceledOnTouchOutside(false);

        loadingView = findViewById(Res.ID.GL_USER_AGREEMENT_LAYOUT_LOADING_VIEW);
        networkErrorView = findViewById(Res.ID.GL_USER_AGREEMENT_LAYOUT_NETWORK_ERROR);
        // 返回
        findViewById(Res.ID.GL_USER_AGREEMENT_DIALOG_VIEW_BUTTON_CANCEL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With history, the flag is cleared before stepping back, so the previous page is
                // judged afresh.
                if (webView.canGoBack()) {
                    hasError = false;
                    webView.goBack();
                } else {
                    dismiss();
                }
            }
        });
        // 关闭
        findViewById(Res.ID.GL_USER_AGREEMENT_DIALOG_VIEW_BUTTON_CLOSE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // 重新整理
        findViewById(Res.ID.GL_USER_AGREEMENT_DIALOG_VIEW_BUTTON_REFRESH).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the error and shows loading at once, so the error view disappears as soon
                // as the refresh button is tapped.
                hasError = false;
                showState(loadingView);
                webView.loadUrl(url);
            }
        });
        // Every dismissal reaches this listener, whether from back on the first page, close or
        // cancel. A null callback is skipped.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (callback != null) {
                    callback.isClose();
                }
            }
        });

        // The loading view shows before the first load, so the empty WebView is never visible.
        showState(loadingView);
        webView.loadUrl(url);
    }

    // Shows one of loading, network error or the page and hides the other two.
    private void showState(View shown) {
        // INVISIBLE rather than GONE keeps each view's space in the layout, so switching states
        // does not reflow it.
        loadingView.setVisibility(shown == loadingView ? View.VISIBLE : View.INVISIBLE);
        networkErrorView.setVisibility(shown == networkErrorView ? View.VISIBLE : View.INVISIBLE);
        webView.setVisibility(shown == webView ? View.VISIBLE : View.INVISIBLE);
    }
}
