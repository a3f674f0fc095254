package com.fenmedex.app.fragment;

import java.util.Locale;

/**
 * Axis labels with two decimals in the default locale, so 2.5 gives "2.50".
 */
public final class TwoDecimalAxisFormatter extends c4.e_2 {
    public TwoDecimalAxisFormatter(){
    }

    @Override
    public final String a(float f) {
        return String.format(Locale.getDefault(), "%.2f", Float.valueOf(f));

    }
}
