/*
 * Keeps the text cursor pinned to the end of the text. Whenever the selection collapses to a
 * single point, it is moved to the end, so the caret cannot sit mid-text, but ranges can still be
 * selected.
 */
package com.prinoria.sdk.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class CustomEditTextView extends EditText {

    public CustomEditTextView(Context context) {
        super(context);
    }

    public CustomEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSelectionChanged(int start, int end) {
        super.onSelectionChanged(start, end);
        if (start == end) {
            setSelection(getText().length());
        }
    }
}
