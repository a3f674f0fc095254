/*
 * Mirrors a seek bar's progress into a text view as a percentage, formatted with the default
 * locale.
 */
package l8;

import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final TextView valueView;

    public SeekBarListener(TextView valueView) {
        this.valueView = valueView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the text, and programmatic progress changes leave it as it was.
        // Example: a drag to 45 shows "45%".
        if (fromUser) {
            valueView.setText(String.format(Locale.getDefault(), "%d%%", progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
