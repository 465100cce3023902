/*
 * Link click handling that consumes any touch landing at or past the end of the text, so it never
 * reaches a link that ends on the last character.
 */
package com.prinoria.sdk.utils;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class MovementMethod extends LinkMovementMethod {

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            // The touch point is shifted into layout coordinates: padding is subtracted and scroll
            // is added, so the offset lookup works on scrolled or padded text.
            int x = (int) event.getX();
            int y = (int) event.getY();

            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // An offset equal to the text length means the point lies beyond the last character;
            // returning true consumes the event so the base class finds no span there.
            if (off >= widget.getText().length()) {
                return true;
            }
        }

        return super.onTouchEvent(widget, buffer, event);
    }

}
