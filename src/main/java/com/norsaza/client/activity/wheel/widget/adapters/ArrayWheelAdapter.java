/*
 * Supplies WheelView rows from an array, one centred, single-line text row per element. getItem
 * writes the element at an index into the cached view when that view is a TextView, and otherwise
 * creates one with preset colour, size and vertical padding. Observers are only stored and
 * removed, and nothing in the adapter notifies them.
 */
package com.norsaza.client.activity.wheel.widget.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

/**
 * 数组滚轮数据源: one centered single-line text row per array element, showing its toString().
 *
 * @param <T> the element type
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

    /** 默认文字颜色 */
    private static final int DEFAULT_TEXT_COLOR = 0xFF585858;
    /** 默认文字大小, in sp */
    private static final int DEFAULT_TEXT_SIZE = 16;
    /** Space above and below the text, in dp */
    private static final int ITEM_PADDING = 10;

    private Context context;
    private T[] items;
    private List<DataSetObserver> datasetObservers;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        // The array must not be null, because its length is read directly.
        return items.length;
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        // An out-of-range index returns null, and WheelView skips null rows when it measures and
        // draws.
        if (index < 0 || index >= items.length) {
            return null;
        }
        // A cached view of any other type is discarded, and a new styled TextView is built.
        TextView textView = cachedView instanceof TextView ? (TextView) cachedView : createTextView();
        T item = items[index];
        // CharSequence elements keep any styled text. Other elements go through String.valueOf, so
        // a null element shows "null".
        textView.setText(item instanceof CharSequence ? (CharSequence) item : String.valueOf(item));
        return textView;
    }

    @Override
    public View getEmptyItem(View cachedView, ViewGroup parent) {
        // The adapter provides no placeholder rows.
        return null;
    }

    private TextView createTextView() {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setTextColor(DEFAULT_TEXT_COLOR);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        // The dp padding is converted to pixels: at density 2 it gives 20 px above and 20 px below
        // the text.
        int padding = (int) (ITEM_PADDING * context.getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        return textView;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // The observer list is created on first registration. Unregistering before any
        // registration does nothing.
        if (datasetObservers == null) {
            datasetObservers = new LinkedList<DataSetObserver>();
        }
        datasetObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (datasetObservers != null) {
            datasetObservers.remove(observer);
        }
    }
}
