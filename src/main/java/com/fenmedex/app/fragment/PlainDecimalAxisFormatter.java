package com.fenmedex.app.fragment;

import java.util.Locale;

public final class PlainDecimalAxisFormatter extends c4.e_2 {
    @Override
    public final String a(float value) {
        // Axis labels always show two decimals, so 5 shows as 5.00.
        return String.format(Locale.getDefault(), "%.2f", value);
    }
}
