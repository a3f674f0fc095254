package com.fenmedex.app.device.melnoNorSystem.k01c0500;

import c4.e_2;

import java.util.Locale;

public final class TwoDecimalAxisFormatter extends e_2 {
    @Override
    public final String a(float value) {
        // The separator follows the locale: 1.5 prints as 1.50 or 1,50.
        return String.format(Locale.getDefault(), "%.2f", value);
    }
}
