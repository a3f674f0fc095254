/*
 * Callback that receives a view and its insets and returns a WindowInsetsCompat.
 */
package view.compat;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

public interface WindowInsetsListener {

    WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets);
}
