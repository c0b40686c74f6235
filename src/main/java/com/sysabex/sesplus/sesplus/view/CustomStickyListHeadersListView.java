package com.sysabex.sesplus.sesplus.view;

import android.content.Context;
import android.util.AttributeSet;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The phone book list: a list with sticky section headers (one per first letter).
 */
public class CustomStickyListHeadersListView extends StickyListHeadersListView {

    public CustomStickyListHeadersListView(Context context) {
        super(context);
    }

    public CustomStickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomStickyListHeadersListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
