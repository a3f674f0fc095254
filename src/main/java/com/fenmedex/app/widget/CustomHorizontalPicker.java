/*
 * Shows a horizontal list of strings as a snapping picker: a RecyclerView driven by a fading
 * PickerLayoutManager, a LinearSnapHelper and a PickerAdapter whose TextView rows are built in
 * code. The styleable's text size sets each row's width and the side padding, and the visible item
 * count sets how many rows fit on each side of the centre. currentIndex changes only through
 * setCurrentIndex, which clamps it and scrolls there, and getValue reads the item at that index.
 * The picker registers itself as the layout manager's callback.
 */
package com.fenmedex.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmedex.app.util.PickerLayoutManager;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.List;

import views.ViewFinder;

public class CustomHorizontalPicker extends LinearLayout implements PickerLayoutManager.PickerCallback {

    public final RecyclerView recyclerView;
    public final PickerAdapter adapter;
    public OnValueChangeListener listener;

    public int currentIndex = 0;

    public CustomHorizontalPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("CustomViewStyleable")
    public CustomHorizontalPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomHorizontalPicker);
        // A given dimension is turned back into dp by dividing by density, e.g. 60 px at density 3
        // gives 20, and 50 is used when it is unset. Only widths and padding use this value, not
        // the row text size.
        float textSize = a.hasValue(0) ? a.getDimension(0, 50f) / getResources().getDisplayMetrics().density : 50f;
        // Rows on each side of the centre; 2 when unset.
        int visibleItemCount = a.getInt(1, 2);
        a.recycle();

        recyclerView = new RecyclerView(context, null);
        recyclerView.setClipToPadding(false);
        // With clipToPadding off, this side padding lets the first and last item reach the centre.
        // E.g. 50 * 2 = 100 is passed to ConvertUtils.dp2px on each side.
        recyclerView.setPadding(ConvertUtils.dp2px((int) (textSize * visibleItemCount)), 0, ConvertUtils.dp2px((int) (textSize * visibleItemCount)), 0);
        recyclerView.setMinimumHeight(ConvertUtils.dp2px(50));
        // The width holds the visible items on both sides plus the centre one. E.g. 50 * (2 * 2 +
        // 1) = 250 before ConvertUtils.dp2px.
        addViewInLayout(recyclerView, 0, new LayoutParams(ConvertUtils.dp2px((int) (textSize * (visibleItemCount * 2 + 1))), LayoutParams.WRAP_CONTENT));

        PickerLayoutManager pickerLayoutManager = new PickerLayoutManager();
        pickerLayoutManager.fadeEnabled = true;
        pickerLayoutManager.pickerCallback = this;
        recyclerView.setLayoutManager(pickerLayoutManager);
        // Snapping settles the nearest row at the centre after a fling.
        new LinearSnapHelper().attachToRecyclerView(recyclerView);
        adapter = new PickerAdapter();
        // Row width is the text size read above, converted back to pixels.
        adapter.itemWidth = ConvertUtils.dp2px(textSize);
        adapter.notifyDataSetChanged();
        adapter.bindToRecyclerView(recyclerView);
    }


    public final class PickerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        /**
         * Pixel width of each row; the picker's constructor overwrites it.
         */
        public int itemWidth = 50;

        public int textColor = Color.parseColor("#666666");
        /**
         * Row text size passed to TextView.setTextSize, which reads it as sp; it is separate from
         * the constructor's textSize.
         */
        public int textSize = 24;

        public PickerAdapter() {
            super(null);
        }

        /**
         * Reapplies colour and size on every bind, so rows created before a setTextColor or
         * setTextSize call pick up the new values.
         */
        @Override
        public final void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.text, item);
            helper.setTextColor(R.id.text, textColor);
            ((TextView) helper.getView(R.id.text)).setTextSize(textSize);
        }

        /**
         * Builds each row in code, so layoutResId is not used; the R.id.text id lets convert find
         * the TextView through the holder.
         */
        @Override
        public final View getItemView(int layoutResId, ViewGroup parent) {

            TextView textView = new TextView(CustomHorizontalPicker.this.getContext());

            LayoutParams layoutParams = new LayoutParams(itemWidth, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);

            textView.setLayoutParams(layoutParams);
            textView.setTextSize(textSize);
            textView.setMinHeight(ConvertUtils.dp2px(50f));
            textView.setGravity(Gravity.CENTER);
            textView.setId(R.id.text);
            textView.setPadding(0, ConvertUtils.dp2px(10f), 0, ConvertUtils.dp2px(10f));
            textView.setTextColor(textColor);

            return textView;
        }
    }


    public List<String> getData() {
        return adapter.getData();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Reads the item at currentIndex, which setData does not reset.
     */
    public String getValue() {
        return adapter.getItem(currentIndex);
    }

    /**
     * Returns without change on empty data; otherwise it clamps, e.g. 7 on 5 items becomes 4, then
     * jumps there without animation.
     */
    public void setCurrentIndex(int currentIndex) {

        List<String> data = adapter.getData();
        if (data.size() < 1) {
            return;
        }

        if (currentIndex < 0) {
            currentIndex = 0;
        }

        if (currentIndex > data.size() - 1) {
            currentIndex = data.size() - 1;
        }

        this.currentIndex = currentIndex;
        recyclerView.scrollToPosition(this.currentIndex);
    }

    /**
     * Replaces the rows and jumps to the first one, leaving currentIndex as it was.
     */
    public void setData(ArrayList<String> list) {
        adapter.setNewData(list);

        if (list.size() < 1) {
            return;
        }

        recyclerView.scrollToPosition(0);
    }

    public void setEnable(boolean enable) {
        // Expects the layout manager to still be the PickerLayoutManager set in the constructor.
        PickerLayoutManager pickerLayoutManager = (PickerLayoutManager) recyclerView.getLayoutManager();
        pickerLayoutManager.scrollEnabled = enable;
    }

    public void setTextColor(int color) {
        adapter.textColor = color;
        adapter.notifyDataSetChanged();
    }

    public void setTextSize(int size) {
        adapter.textSize = size;
        adapter.notifyDataSetChanged();
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    //将值回调出去
    public interface OnValueChangeListener {
    }
}
