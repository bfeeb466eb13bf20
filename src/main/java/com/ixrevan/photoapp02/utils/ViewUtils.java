/*
 * Styles TabLayout tabs by selection, swapping the tab's text for a custom TextView whose size,
 * weight and colour can be set.
 */
package com.ixrevan.photoapp02.utils;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.ixrevan.photoapp02.R;

public class ViewUtils {

    /**
     * Shows the tab's text in its own TextView: bold, larger and in the primary colour when
     * selected, plain and grey otherwise.
     */
    public static void updateTabTextView(TabLayout.Tab tab, boolean isSelect) {
        if (tab == null || tab.view == null) {
            return;
        }
        TextView textView;
        // The TextView is made once and then reused, so calling this on every selection change
        // keeps one view per tab; the text is copied from the tab only when the view is made.
        if (tab.getCustomView() instanceof TextView) {
            textView = (TextView) tab.getCustomView();
        } else {
            textView = new TextView(tab.view.getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setText(tab.getText());
            tab.setCustomView(textView);
        }
        textView.setTypeface(isSelect ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        // Sizes are in sp, so they follow the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, isSelect ? 16 : 14);
        textView.setTextColor(ContextCompat.getColor(textView.getContext(),
                isSelect ? R.color.colorPrimary : R.color.colorTextGray));
    }
}
