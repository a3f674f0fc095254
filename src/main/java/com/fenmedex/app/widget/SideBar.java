/*
 * Draws a vertical index strip (a string resource label followed by A to Z) and turns finger
 * movement over it into label selections. Each touch event maps its y coordinate to an index into
 * letters. When that index changes and is in range, the listener and the optional TextView get the
 * new label and the view redraws. Lifting the finger clears the selection, hides the TextView and
 * resets the background. onDraw reads selectedIndex to draw the chosen label bold, so touch
 * handling and drawing share that field.
 */
package com.fenmedex.app.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fenmedex.neutral.R;

public class SideBar extends View {

    /**
     * Static, so every SideBar instance shares this array and each constructor call replaces it;
     * it holds 27 entries, with the resource string at index 0.
     */
    public static String[] letters;
    public TextView textView;
    /**
     * -1 means no label is selected, since no row index equals it.
     */
    public int selectedIndex = -1;
    public final Paint paint = new Paint();
    public OnTouchingLetterChangedListener letterChangedListener;
    public int themeColor;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        themeColor = context.getResources().getColor(R.color.theme_color_primary);
        letters = new String[]{context.getString(R.string.text_popular), "A", "B", "C", "D", "E", "F", "G",
                "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {

        int action = event.getAction();
        float y = event.getY();
        int oldSelectedIndex = selectedIndex;
        // Splits the height into letters.length equal bands. With height 540 and 27 labels, y = 45
        // gives (int)(45/540*27) = 2, the label B. The cast truncates toward zero, so a y slightly
        // above the top still gives 0. Larger negative values, and values at or past the bottom,
        // fall outside the range check below.
        int newSelectedIndex = (int) (y / getHeight() * letters.length);
        switch (action) {
            case MotionEvent.ACTION_UP:
                setBackgroundDrawable(new ColorDrawable(0x00000000));
                selectedIndex = -1;
                invalidate();
                if (textView != null) {
                    textView.setVisibility(INVISIBLE);
                }
                break;
            default:
                // Only a change of band fires the listener, so moving within one label does not
                // repeat the callback.
                if (oldSelectedIndex != newSelectedIndex) {
                    if (newSelectedIndex >= 0 && newSelectedIndex < letters.length) {
                        if (letterChangedListener != null) {
                            letterChangedListener.onLetterChanged(letters[newSelectedIndex]);
                        }
                        if (textView != null) {
                            textView.setText(letters[newSelectedIndex]);
                            textView.setVisibility(VISIBLE);
                        }
                        selectedIndex = newSelectedIndex;
                        invalidate();
                    }
                }
                break;
        }
        // Consumes every event so the rest of the gesture, including ACTION_UP, keeps arriving
        // here.
        return true;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division: 540/27 gives rows of 20 px, and any remainder is left blank at the
        // bottom.
        int singleHeight = height / letters.length;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(themeColor);
            paint.setTypeface(Typeface.DEFAULT);
            paint.setAntiAlias(true);
            // 14 sp, converted with the system display metrics rather than the view's own
            // resources.
            paint.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, Resources.getSystem().getDisplayMetrics()));
            if (i == selectedIndex) {
                paint.setColor(themeColor);
                paint.setFakeBoldText(true);
            }
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            // The baseline sits at the bottom of row i so the text stays inside its band; row 2 of
            // 20 px draws at y = 60.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // Clears color, bold and size so the next label starts from defaults, which the loop
            // then sets again.
            paint.reset();
        }
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.letterChangedListener = listener;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public interface OnTouchingLetterChangedListener {
        void onLetterChanged(String letter);
    }

}
