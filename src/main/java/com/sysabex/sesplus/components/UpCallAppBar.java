/*
 * Builds its children in code: a horizontal, vertically centred row with the back icon at its own
 * size and the title filling the rest.
 */
package com.sysabex.sesplus.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's top bar: a back arrow that finishes the hosting activity and a title.
 */
public class UpCallAppBar extends LinearLayout {

    private final ImageView backButton;
    private final TextView titleView;

    public UpCallAppBar(Context context) {
        this(context, null);
    }

    public UpCallAppBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        backButton.setContentDescription("back");
        // With a context that is not an Activity, such as a wrapped one, a click does nothing
        // instead of failing the cast.
        backButton.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        addView(backButton);
        // Width 0 with weight 1 gives the title all the space the back icon leaves.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setTitle(int titleRes) {
        titleView.setText(titleRes);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Both children are exposed so callers can restyle them or replace the click handler.
     */
    public TextView getTitleView() {
        return titleView;
    }

    public ImageView getBackButton() {
        return backButton;
    }
}
