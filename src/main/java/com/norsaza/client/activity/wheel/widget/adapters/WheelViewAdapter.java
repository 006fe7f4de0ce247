package com.norsaza.client.activity.wheel.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface
 */
public interface WheelViewAdapter {
    /**
     * The list of items count
     * @return the items count
     */
    int getItemsCount();

    /**
     * Returns view at specified position to design an item
     * @param index the item index
     * @param cachedView the old view to reuse if possible
     * @param parent the parent ViewGroup
     * @return the item view
     */
    View getItem(int index, View cachedView, ViewGroup parent);

    /**
     * Returns view at empty position to design an empty item
     * or null if there is no need to have item
     * @param cachedView the old view to reuse if possible
     * @param parent the parent ViewGroup
     * @return the empty item view or null
     */
    View getEmptyItem(View cachedView, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this
     * adapter via {@link #registerDataSetObserver}
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
