/*
 * Builds, in code, a centered white dialog panel that asks the user to accept the service and
 * privacy agreements, either on first open or after they change. The constructor calls _init,
 * which sizes the panel from the screen size. It then stacks two parts: getTopView (a title over a
 * background image) and getFirstOpenProtocolBodyView (body text, a checkbox row, and cancel and
 * confirm buttons). In update mode, each key in protocol is looked up in oldProtocol, and
 * getUpdateProtocolText draws one row per key. The fields checkBox, btnConfirm and checkBoxLayout
 * are set while the body is built and read later by its listeners.
 */
package com.renritia.platform.gluseragreement;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renritia.platform.gluseragreement.commom.utils.MovementMethod;
import com.renritia.platform.gluseragreement.commom.utils.Res;
import com.renritia.platform.gluseragreement.commom.utils.Util;
import com.renritia.platform.gluseragreement.commom.utils.view.UserAgreementDialog;
import com.renritia.platform.gluseragreement.language.Language;

public class GLGameProtocolView extends RelativeLayout {
    /**
     * The text sizes are static, so every instance shares them; each construction overwrites them
     * in _init before the builder methods read them.
     */
    private static int textSizeTitle;
    private static int textSizeL;
    private static int textSizeM;
    private static int textSizeS;
    /**
     * Update mode draws one row per key, in this order; the switch in the body builder only knows
     * "service" and "privacy", so any other key would add no row.
     */
    private final String[] protocol = {
            "service",
            "privacy"
    };
    /**
     * Set by getFirstOpenProtocolBodyView and read by the row's click listener and the checkbox's
     * change listener.
     */
    private CheckBox checkBox;
    /**
     * Read by the checkbox listener to recolor the confirm button; it is assigned later in the
     * same builder method, before any toggle can occur.
     */
    private RelativeLayout btnConfirm;
    private LinearLayout checkBoxLayout;
    private UserAgreementDialog userAgreementDialog;


    /**
     * isUpdate picks the update layout over the first-open one; oldProtocol is only read in update
     * mode, where it must be non-null because the loop iterates over it.
     */
    public GLGameProtocolView(Context context, boolean isUpdate, String[] oldProtocol) {
        super(context);
        _init(context, isUpdate, oldProtocol);
    }

    private void _init(Context context, boolean isUpdate, String[] oldProtocol) {
        //主内容布局
        LinearLayout mainView = new LinearLayout(context);
        mainView.setGravity(Gravity.CENTER_HORIZONTAL);
        mainView.setOrientation(LinearLayout.VERTICAL);
        mainView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        textSizeTitle = Util.sp2Pixel(context, 18);
        textSizeL = Util.sp2Pixel(context, 14);
        textSizeM = Util.sp2Pixel(context, 14);
        textSizeS = Util.sp2Pixel(context, 12);

        // Panel width is 49.584% of the long screen side. Example: 2400x1080 gives width 1190 and
        // height 1080, a ratio of 1.10, so no trim.
        int width = (int) (Math.max(context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels) * 0.49584);
        int height = Math.min(context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels);
        // The trim only applies when the long side exceeds about 3.57 times the short side, and it
        // cuts width back to about 1.77 times height. Example: 4000x1000 gives width 1983, ratio
        // 1.983, trim (int)(0.213*1000)=213, so width becomes 1770.
        if ((width * 1.0) / height > 1.77) {
            width -= (int) ((width * 1.0 / height - 1.77) * height);
        }
        // Every size below is a fraction of this width, so the whole panel scales with it.
        RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mainLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mainView.setLayoutParams(mainLayoutParams);
        //圆角背景色
        GradientDrawable backgroundColor = Util.getButtonImg((int) (mainView.getLayoutParams().width * 0.01), "#FFFFFF");
        mainView.setBackground(backgroundColor);
        //填充内容
        mainView.addView(getTopView(context, mainView, isUpdate));//上标题上背景图
        mainView.addView(getFirstOpenProtocolBodyView(context, mainView, isUpdate, oldProtocol));//正文
        addView(mainView);
    }

    private LinearLayout getFirstOpenProtocolBodyView(Context context, LinearLayout mainView, boolean isUpdate, String[] oldProtocol) {
        //最大框
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        //设置分割线
        GradientDrawable dividerDrawable = new GradientDrawable();
        dividerDrawable.setColor(Color.TRANSPARENT);
        // The transparent divider acts only as spacing: 3.78% of width (about 44 px at 1190)
        // before the first child, between children and after the last.
        dividerDrawable.setSize(0, (int) (mainView.getLayoutParams().width * 0.0378));
        // The body is 90% of the panel width and is centered by mainView's horizontal gravity.
        linearLayout.setLayoutParams(new RelativeLayout.LayoutParams((int) (mainView.getLayoutParams().width * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setDividerDrawable(dividerDrawable);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_BEGINNING
                | LinearLayout.SHOW_DIVIDER_MIDDLE | LinearLayout.SHOW_DIVIDER_END);

        //更新
        if (isUpdate) {
            LinearLayout ll = new LinearLayout(context);
            ll.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ll.setOrientation(LinearLayout.VERTICAL);

            //正文
            TextView textView = new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeM);
            textView.setTextColor(Color.parseColor("#4D4D4D"));
            textView.setText(Language.getInstance().getGameUpdateBody());
            textView.setLineSpacing(0.05253f * mainView.getLayoutParams().width, 0);
            ll.addView(textView);

            //空隔
            ImageView imageViewGap = new ImageView(context);
            imageViewGap.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (mainView.getLayoutParams().width * 0.025)));
            imageViewGap.setBackgroundColor(Color.TRANSPARENT);
            ll.addView(imageViewGap);

            // hasAgree is true when the key is found in oldProtocol by exact, case-sensitive
            // equals. Duplicates don't matter because of the break, and an empty oldProtocol
            // leaves every row without the extra label. Example: {"service"} labels only the
            // service row.
            for (String proto : this.protocol) {
                //默认 不在传入的协议列表中
                boolean hasAgree = false;
                for (String oldProto : oldProtocol) {
                    if (proto.equals(oldProto)) {
                        //在传入的协议列表中
                        hasAgree = true;
                        break;
                    }
                }
                //添加「协议标题」
                switch (proto) {
                    case "service":
                        ll.addView(getUpdateProtocolText(context, mainView, Language.getInstance().getGameServiceProtocol(), hasAgree));
                        break;
                    case "privacy":
                        ll.addView(getUpdateProtocolText(context, mainView, Language.getInstance().getGamePrivacyProtocol(), hasAgree));
                        break;
                    default:
                        break;
                }
            }
            linearLayout.addView(ll);
        }

        //第一次
        else {
            TextView textView1 = new TextView(context);
            textView1.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView1.setText(Language.getInstance().getGameAgreementBody());
            textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeM);
            textView1.setTextColor(Color.parseColor("#4D4D4D"));
            // The transparent highlight keeps a touched span from showing a colored selection
            // background.
            textView1.setMovementMethod(new MovementMethod());
            textView1.setHighlightColor(Color.TRANSPARENT);
            // The extra line spacing is in pixels, at 5.25% of width; the update branch uses
            // nearly the same factor.
            textView1.setLineSpacing(mainView.getLayoutParams().width * 0.052521f, 0f);
            linearLayout.addView(textView1);
        }

        //选项菜单
        checkBoxLayout = new LinearLayout(context);
        checkBoxLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The checkbox row is 6.72% of width high, for example 79 px at 1190. The holder below is
        // a square of that height, and the checkbox itself is 43.75% of it (34 px).
        RelativeLayout.LayoutParams lineLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (mainView.getLayoutParams().width * 0.0672));
        checkBoxLayout.setLayoutParams(lineLayoutParams);
        checkBoxLayout.setId(Res.ID.GL_USER_AGREEMENT_DIALOG_VIEW_CHECK_BOX_VIEW);
        GradientDrawable drawable = Util.getButtonImg((int) (checkBoxLayout.getLayoutParams().height * 0.07), "#F5F6FA");
        checkBoxLayout.setBackground(drawable);
        RelativeLayout checkBoxHolder = new RelativeLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                lineLayoutParams.height, ViewGroup.LayoutParams.MATCH_PARENT);
        // Tapping anywhere on the row flips the checkbox, which in turn fires its change listener,
        // so row taps and box taps take the same path.
        checkBoxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkBox != null) {
                    checkBox.setChecked(!checkBox.isChecked());
                }
            }
        });
        checkBox = new CheckBox(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                (int) (lineLayoutParams.height * 0.4375), (int) (lineLayoutParams.height * 0.4375));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        checkBox.setLayoutParams(layoutParams);
        // The unchecked state is set before the listener is attached, so this call does not run
        // the listener while btnConfirm is still null.
        checkBox.setChecked(false);
        // Removing the button drawable leaves the background image as the only checkbox graphic;
        // the listener swaps it between the CHECK and UNCHECK images.
        checkBox.setButtonDrawable(null);
        checkBox.setId(Res.ID.GL_USER_PROTOCOL_DIALOG_VIEW_CHECK_BOX);
        checkBox.setBackgroundResource(Res.mipmap.CHECK_BOX_UNCHECK);
        // Checking the box gives the confirm button a black fill, and unchecking restores the gray
        // #4D4D4D it starts with, so its color shows whether the agreement is ticked.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (checkBox != null) {
                    if (b) {
                        checkBox.setBackgroundResource(Res.mipmap.CHECK_BOX_CHECK);
                        btnConfirm.setBackground(Util.getButtonImg((int) (btnConfirm.getLayoutParams().height * 0.5), "#000000"));
                    } else {
                        checkBox.setBackgroundResource(Res.mipmap.CHECK_BOX_UNCHECK);
                        btnConfirm.setBackground(Util.getButtonImg((int) (btnConfirm.getLayoutParams().height * 0.5), "#4D4D4D"));
                    }
                }
                // The row background is rebuilt with the same color and the same first argument as
                // when it was created, on every change in either direction.
                checkBoxLayout.setBackground(Util.getButtonImg((int) (checkBoxLayout.getLayoutParams().height * 0.07), "#F5F6FA"));
            }
        });
        checkBoxHolder.addView(checkBox);

        checkBoxHolder.setLayoutParams(params);
        checkBoxLayout.addView(checkBoxHolder);

        TextView textView1 = new TextView(context);
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textViewParams.gravity = Gravity.CENTER;
        textView1.setLayoutParams(textViewParams);
        textView1.setText(Language.getInstance().getReadAndAgreeText());
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeS);
        textView1.setGravity(Gravity.CENTER);
        textView1.setTextColor(Color.parseColor("#4D4D4D"));
        checkBoxLayout.addView(textView1);

        linearLayout.addView(checkBoxLayout);

        //底部 取消 确认按钮
        LinearLayout linearLayout2 = new LinearLayout(context);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout2.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        //设置 取消 确认按钮分割线
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.TRANSPARENT);
        // The middle divider leaves a 3.5% gap between the buttons; two buttons of 43.2% plus the
        // gap make 89.9%, which fits the 90% body width.
        gradientDrawable.setSize((int) (mainView.getLayoutParams().width * 0.035), 0);
        linearLayout2.setDividerDrawable(gradientDrawable);
        linearLayout2.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        //取消 按钮
        //布局
        RelativeLayout btnCancel = new RelativeLayout(context);
        btnCancel.setId(Res.ID.GL_USER_PROTOCOL_DIALOG_VIEW_BUTTON_CLOSE);
        // This one params object is given to both cancel and confirm, so changing it changes both
        // buttons. Height is 9.45% of width.
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
                (int) (mainView.getLayoutParams().width * 0.432),
                (int) (mainView.getLayoutParams().width * 0.0945)
        );
        btnCancel.setLayoutParams(buttonParams);
        // The first argument is half the button height, and the confirm button uses the same value
        // when the listener recolors it.
        GradientDrawable gd = Util.getButtonImg((int) (btnCancel.getLayoutParams().height * 0.5), "#EEEEEE");
        btnCancel.setBackground(gd);
        //内容
        TextView cancel = new TextView(context);
        RelativeLayout.LayoutParams layoutParams0 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams0.addRule(RelativeLayout.CENTER_IN_PARENT);
        cancel.setLayoutParams(layoutParams0);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeL);
        cancel.setTextColor(Color.parseColor("#4D4D4D"));
        cancel.setText(Language.getInstance().getCancel());
        btnCancel.addView(cancel);
        linearLayout2.addView(btnCancel);

        //确定 按钮
        //布局
        btnConfirm = new RelativeLayout(context);
        btnConfirm.setId(Res.ID.GL_USER_PROTOCOL_DIALOG_VIEW_BUTTON_NEXT);
        btnConfirm.setLayoutParams(buttonParams);
        GradientDrawable gd1 = Util.getButtonImg((int) (btnConfirm.getLayoutParams().height * 0.5), "#4D4D4D");
        btnConfirm.setBackground(gd1);
        //内容
        TextView mCommit = new TextView(context);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
        mCommit.setLayoutParams(layoutParams1);
        mCommit.setText(Language.getInstance().getConfirm());
        mCommit.setTextColor(Color.parseColor("#FFFFFF"));
        mCommit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeL);
        btnConfirm.addView(mCommit);
        linearLayout2.addView(btnConfirm);

        linearLayout.addView(linearLayout2);
        return linearLayout;
    }


    //top图标和标题背景
    private RelativeLayout getTopView(Context context, LinearLayout mainView, boolean isUpdate) {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        // The header is 17% of the panel width high; the background image fills it and the title
        // sits centered on top.
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (mainView.getLayoutParams().width * 0.17)));
        ImageView imageView = new ImageView(context);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(layoutParams1);
        imageView.setBackgroundResource(Res.mipmap.TOP_BG);
        relativeLayout.addView(imageView);

        TextView textView = new TextView(context);
        RelativeLayout.LayoutParams textViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        textView.setLayoutParams(textViewLayoutParams);
        // The title follows the same isUpdate flag as the body, so the header and body always
        // describe the same mode.
        textView.setText(isUpdate ? Language.getInstance().getGameUpdateTitle() : Language.getInstance().getGameAgreementTitle());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeTitle);
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        relativeLayout.addView(textView);
        return relativeLayout;
    }

    private LinearLayout getUpdateProtocolText(Context context, LinearLayout mainView, SpannableString protocolText, boolean hasAgree) {
        LinearLayout line = new LinearLayout(context);
        line.setLayoutParams(new RelativeLayout.LayoutParams((int) (mainView.getLayoutParams().width * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT));
        line.setOrientation(LinearLayout.VERTICAL);
        //　协议标题
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (mainView.getLayoutParams().width * 0.075)));
        TextView textView1 = new TextView(context);
        RelativeLayout.LayoutParams textViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        textViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textView1.setLayoutParams(textViewLayoutParams);
        textView1.setText(protocolText);
        textView1.setHighlightColor(Color.TRANSPARENT);
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeM);
        textView1.setTextColor(Color.parseColor("#FFFFFF"));
        textView1.setGravity(Gravity.CENTER);
        // The custom movement method and transparent highlight match the first-open body text, so
        // spans in protocolText react to touches the same way there.
        textView1.setMovementMethod(new MovementMethod());
        relativeLayout.addView(textView1);
        //　新标记
        if (hasAgree) {
            TextView textView0 = new TextView(context);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (mainView.getLayoutParams().width * 0.05));
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            textView0.setLayoutParams(layoutParams);
            textView0.setGravity(Gravity.CENTER);
            textView0.setText(Language.getInstance().getHasUpdateText());
            // The label's 13 sp size is computed here on each call, not taken from the shared
            // static sizes.
            textView0.setTextSize(TypedValue.COMPLEX_UNIT_PX, Util.sp2Pixel(context, (float) 13));
            textView0.setTextColor(Color.parseColor("#0098DC"));
            textView0.setBackgroundColor(Color.TRANSPARENT);
            textView0.setPadding(0, 0, 0, 0);
            relativeLayout.addView(textView0);
        }
        line.addView(relativeLayout);
        //虚线
        ImageView lineDash = new ImageView(context);
        // The dotted line is a drawable resource set as background, stretched to full row width.
        lineDash.setBackgroundResource(Res.draw.SHAPE_DOTTED_LINE);
        lineDash.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (mainView.getLayoutParams().width * 0.008)));
        line.addView(lineDash);
        return line;
    }
}
