/*
 * Link movement method for a TextView that consumes down and up touches landing past the last
 * character of the text, so a tap in the blank space after a trailing link does not open it; every
 * other touch gets normal link handling.
 */
package com.renritia.platform.gluseragreement.commom.utils;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 点击位置超出文字末尾时直接消费事件，不触发链接
 */
public class MovementMethod extends LinkMovementMethod {

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Turns view coordinates into layout coordinates by removing padding and adding
            // scroll, so the hit test below matches the laid-out text.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // getOffsetForHorizontal clamps to the line end, so only a tap right of the final
            // character on the last line yields the full text length and is swallowed here.
            if (off >= widget.getText().length()) {
                return true;
            }
        }

        return super.onTouchEvent(widget, buffer, event);
    }

}
