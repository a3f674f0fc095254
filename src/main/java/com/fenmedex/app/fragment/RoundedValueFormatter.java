package com.fenmedex.app.fragment;

import java.util.Locale;

public final class RoundedValueFormatter extends c4.e_2 {
    @Override
    public String a(float value) {
        String pattern = String.format(Locale.getDefault(), "%%.%df", 0);
        return String.format(Locale.getDefault(), pattern, value);
    }
}
