package com.dortefen.mobile.plugin.weblib.ui.score;

import android.text.InputFilter;

/**
 * Caps the comment at max characters.
 */
public class LengthInputFilter extends InputFilter.LengthFilter {

    public LengthInputFilter(int max) {
        super(max);
    }
}
