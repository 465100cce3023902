package com.renritia.platform.gluseragreement.commom.utils.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renritia.platform.gluseragreement.commom.utils.Res;
import com.renritia.platform.gluseragreement.commom.utils.Util;

/**
 * Non-cancellable loading indicator shown while a request runs. dismiss may be called from any
 * thread.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, Res.style.CUSTOM_DIALOG_TIPS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        RelativeLayout root = new RelativeLayout(getContext());
        ImageView loading = new ImageView(getContext());
        int size = Util.getWidth(getContext(), 0.059);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        loading.setLayoutParams(lp);
        loading.setBackgroundResource(Res.draw.LOADING_BLACK_GIF);
        root.addView(loading);
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getWindow().setBackgroundDrawable(new BitmapDrawable());
        }
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
