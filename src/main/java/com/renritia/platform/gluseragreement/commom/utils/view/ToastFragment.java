/*
 * Builds a centered text bubble as a frameless dialog-style fragment, commits it to the host
 * Activity and dismisses it on a timer. The constructor stores the message in the arguments, and
 * onCreateView reads it back when it builds the view; show finds the Activity by unwrapping the
 * stored context. The view is built in code with no layout file, so all sizes come from Util
 * conversions.
 */
package com.renritia.platform.gluseragreement.commom.utils.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renritia.platform.gluseragreement.commom.utils.Res;
import com.renritia.platform.gluseragreement.commom.utils.Util;
import com.renritia.platform.gluseragreement.commom.view.BaseFragment;

/**
 * Short notice in the middle of the screen that closes itself after two seconds.
 */
public class ToastFragment extends BaseFragment {
    /**
     * Milliseconds: 2000 means the bubble closes two seconds after its view is built.
     */
    private static final long SHORT_DURATION_TIMEOUT = 2000;

    /**
     * Set only by the two-argument constructor. After a restore through the empty constructor it
     * stays null, so show finds no Activity and adds nothing.
     */
    private Context mContext;

    // The fragment manager calls this when it restores the notice after the Activity is recreated.
    public ToastFragment() {
    }

    public ToastFragment(Context context, String msg) {
        this.mContext = context;
        Bundle bundle = new Bundle();
        // The message is kept in the arguments rather than in a field, so the fragment manager
        // restores it together with the fragment.
        bundle.putString("msg", msg);
        setArguments(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, Res.style.CUSTOM_DIALOG_TIPS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // 背景不变暗
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.dimAmount = 0.0f;
            dialog.getWindow().setAttributes(params);
        }
        RelativeLayout rlRoot = new RelativeLayout(getActivity());
        rlRoot.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        TextView textView = new TextView(getActivity());
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        textView.setLayoutParams(textParams);
        textView.setText(getArguments().getString("msg"));
        // The size from Util.sp2Pixel is applied as raw pixels, so it is not scaled a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Util.sp2Pixel(getActivity(), 14));
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        textView.setGravity(Gravity.CENTER);
        int padding = Util.sp2Pixel(getActivity(), 12);
        // Horizontal padding is twice the vertical. If 12 sp converts to, say, 36 px, the text
        // gets 72 px left and right and 36 px top and bottom.
        textView.setPadding(padding * 2, padding, padding * 2, padding);
        // #CC000000 is black at alpha 0xCC, about 80% opacity, so the white text stays readable
        // over any screen.
        textView.setBackground(Util.getButtonImg(padding, "#CC000000"));
        rlRoot.addView(textView);

        rlRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                // dismissAllowingStateLoss avoids the exception that a plain dismiss throws once
                // the Activity has saved its state.
                dismissAllowingStateLoss();
            }
        }, SHORT_DURATION_TIMEOUT);
        return rlRoot;
    }

    /**
     * Adds the notice to the Activity behind the given context (a dialog's context wraps it).
     */
    @Override
    public void show() {
        Context context = mContext;
        // Unwraps ContextWrapper layers until an Activity turns up or the chain ends; a dialog's
        // themed context, for example, is unwrapped once to reach its Activity.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // Any other context, or null, leaves the bubble unshown without error.
        // commitAllowingStateLoss lets the add go through even after onSaveInstanceState.
        if (context instanceof Activity) {
            ((Activity) context).getFragmentManager().beginTransaction()
                    .add(this, "toast_fragment").commitAllowingStateLoss();
        }
    }
}
