/*
 * Builds a welcome banner: a full-size LinearLayout that animates in, holding a RelativeLayout
 * with a background drawable and one centered title TextView of at most two lines. The greeting
 * comes from a localized template. Its {name} placeholder takes the user name, and {game} takes
 * the game name for the current language; when no game name is set, a default template with only
 * {name} filled is used instead. The user name is colored with a highlight span. After layout, a
 * posted task checks whether the title wraps and, if so, rebuilds it with names over 20 characters
 * shortened.
 */
package com.prinoria.sdk.base.ui;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinoria.sdk.base.local.Local;
import com.prinoria.sdk.constant.SDKConfig;
import com.prinoria.sdk.utils.AnimationManager;
import com.prinoria.sdk.utils.ResourceUtils;
import com.prinoria.sdk.utils.Util;

public class WelcomeLayoutView extends RelativeLayout {

    /**
     * Negated 1% of Util.getWidth(context, 1), truncated toward zero: if that returns 1080, 10.8
     * becomes -10. It is assigned in initView and again inside the posted task.
     */
    private int dp = 0;

    public WelcomeLayoutView(Context context) {
        super(context);

        // With an empty name, {name} is replaced by nothing and the highlight step is skipped
        // because the name is empty.
        String temp = "";
        this.initView(context, temp);
    }

    public WelcomeLayoutView(Context context, String userName) {
        super(context);

        this.initView(context, userName);
    }

    /**
     * 初始化页面
     *
     * @param context  上下文对象
     * @param userName 欢迎语中高亮显示的用户名
     */
    private void initView(Context context, String userName) {

        final String finalTitle = userName;

        // 最外层布局设置
        LinearLayout background = new LinearLayout(context);
        background.setGravity(Gravity.CENTER_HORIZONTAL);
        background.setLayoutParams(new LinearLayout.LayoutParams(Util.getWidth(context, 1), Util.getHeight(context, 1)));
        background.startAnimation(AnimationManager.getInstance().getViewEnterAnimation(300));


        //内容布局
        RelativeLayout rlMarquee = new RelativeLayout(context);
        RelativeLayout.LayoutParams rlpContent = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The side margins are 10% and the top margin 4.4% of Util.getHeight(context, 1); for 720
        // that gives 72 and 31 (31.68 truncated).
        int margin = (int) (Util.getHeight(context, 1) * 0.1);
        int marginTop = (int) (Util.getHeight(context, 1) * 0.044);
        rlpContent.setMargins(margin,marginTop, margin,0);
        rlMarquee.setBackgroundResource(ResourceUtils.getInstance().getDrawableId(context, "gf_sdk_welcome_view"));
        rlMarquee.setLayoutParams(rlpContent);

        // 欢迎语标题
        final TextView tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setId(100);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, Util.sp2Pixel(context, 10.66f));
        tvTitle.setTextColor(ResourceUtils.getInstance().getColor(context, "gf_sdk_marquee_text_color"));
        // Together with the END ellipsize set below, text beyond two lines is cut with an ellipsis
        // at the end of the second line.
        tvTitle.setMaxLines(2);

        // Game name for the current language; when it is null or empty, the default template is
        // chosen and {game} is never filled.
        String temp = SDKConfig.sGameName.get(Local.getInstance().getLanguage());
        String title_welcome;
        String title_temp;
        if (!TextUtils.isEmpty(temp)) {
            title_temp = Local.getInstance().getGfSdkWelcomeTitle();
            title_welcome = title_temp.replace("{name}", finalTitle).replace("{game}", temp);
        }else{
            title_temp = Local.getInstance().getGfSdkWelcomeTitleDefault();
            title_welcome = title_temp.replace("{name}", finalTitle);
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(title_welcome);
        // The span covers the first occurrence of the name in the finished text, so an earlier
        // match inside the template wording would be colored instead.
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(title_welcome)) {
            // 将高亮文字放入SpannableStringBuilder
            int position = title_welcome.indexOf(userName);
            ForegroundColorSpan highlightTextColor =
                    new ForegroundColorSpan(ResourceUtils.getInstance().getColor(context, "gf_sdk_marquee_high_light_text_color"));
            //将高亮显示设置给SpannableStringBuilder对象
            ssb.setSpan(highlightTextColor, position, position + userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        tvTitle.setText(ssb);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams rlpTitle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int topMargin = Util.calPxByScreenWidth(context, 25);
        int side = Util.calPxByScreenWidth(context, 54);
        rlpTitle.setMargins(side, topMargin, side, topMargin);

        rlMarquee.addView(tvTitle, rlpTitle);
        //将内容布局添加进最外层布局
        background.addView(rlMarquee);
        dp = -(int) (Util.getWidth(context, 1) * 0.01);
        this.addView(background);

        // Posted so it runs after the TextView has been laid out; before layout, getLineCount
        // returns 0 and the wrap check could never pass.
        tvTitle.post(new Runnable() {
            @Override
            public void run() {
                // 标题超过一行时截断过长的用户名后重新设置
                if (tvTitle.getLineCount() >= 2) {
                    String name = finalTitle;
                    // Names over 20 characters keep their first 17 plus "...", making exactly 20:
                    // a 25-character name becomes 17 + 3. Names of 20 or fewer are reinserted
                    // unchanged.
                    if (finalTitle.length() > 20) {
                        name = finalTitle.substring(0, 17) + "...";
                    }
                    dp = -(int) (Util.getWidth(context, 1) * 0.01);
                    // Reuses the template chosen in initView, so the retry follows the same game
                    // or no-game branch.
                    String title_welcome = TextUtils.isEmpty(temp)
                            ? title_temp.replace("{name}", name)
                            : title_temp.replace("{name}", name).replace("{game}", temp);
                    SpannableStringBuilder ssb = new SpannableStringBuilder(title_welcome);
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(title_welcome)) {
                        // 将高亮文字放入SpannableStringBuilder
                        int position = title_welcome.indexOf(name);
                        // Skips the span when the shortened name is not found, so setSpan never
                        // receives a start of -1.
                        if (position != -1) {
                            ForegroundColorSpan highlightTextColor =
                                    new ForegroundColorSpan(ResourceUtils.getInstance().getColor(context, "gf_sdk_marquee_high_light_text_color"));
                            //将高亮显示设置给SpannableStringBuilder对象
                            ssb.setSpan(highlightTextColor, position, position + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    tvTitle.setText(ssb);
                    tvTitle.setVisibility(VISIBLE);
                    tvTitle.setLayoutParams(rlpTitle);
                }
            }
        });
    }

}
