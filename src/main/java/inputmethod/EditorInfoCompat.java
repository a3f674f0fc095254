/*
 * Stores the text around the cursor and the selection bounds in an EditorInfo's extras bundle
 * under three fixed keys. The text is stored as a SpannableStringBuilder copy, or as null.
 */
package inputmethod;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.inputmethod.EditorInfo;

@SuppressLint("PrivateConstructorForUtilityClass")
public final class EditorInfoCompat {

    @Deprecated
    public EditorInfoCompat() {
    }

    public static final String[] EMPTY_STRING_ARRAY = new String[0];

    /**
     * Sets information about the text surrounding the insertion point.
     *
     * @param editorInfo      Instance of {@link android.view.inputmethod.EditorInfo}
     *                        to be modified.
     * @param surroundingText The text around the cursor.
     */
    public static void setSurroundingText(EditorInfo editorInfo,
                                          CharSequence surroundingText, int selectionHead, int selectionEnd) {
        // extras may start out null, so a bundle is created before the three values are written.
        if (editorInfo.extras == null) {
            editorInfo.extras = new Bundle();
        }
        // A null surroundingText is stored as a null value under the key rather than skipped.
        editorInfo.extras.putCharSequence(
                "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT",
                surroundingText == null ? null : new SpannableStringBuilder(surroundingText));
        // selectionHead and selectionEnd are stored as given, with no range check against the text
        // length.
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selectionHead);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selectionEnd);
    }
}
