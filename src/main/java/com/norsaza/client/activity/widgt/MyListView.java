package com.norsaza.client.activity.widgt;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ListView for use inside a ScrollView (a NoScrollListView): it measures to the full height of all
 * its rows, so it never scrolls on its own and the outer ScrollView scrolls the whole page.
 */
public class MyListView extends NoScrollListView {

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
