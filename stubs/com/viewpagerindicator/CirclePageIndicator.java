// Stand-in for ViewPagerIndicator's CirclePageIndicator: the served build (2.4.1.1) is made for the
// support library's ViewPager, which this androidx app cannot hand it. Draws one dot a page and
// fills the current one.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private int current;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setColor(0xFF9E9E9E);
        stroke.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        fill.setColor(0xFF616161);
    }

    /**
     * A pager with no adapter is accepted here and no dots are drawn, whereas the library throws
     * IllegalStateException.
     */
    public void setViewPager(ViewPager viewPager) {
        if (pager != null) pager.removeOnPageChangeListener(this);
        pager = viewPager;
        pager.addOnPageChangeListener(this);
        current = pager.getCurrentItem();
        invalidate();
    }

    public void setFillColor(int color) {
        fill.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        if (count == 0) return;
        float radius = 4 * getResources().getDisplayMetrics().density;
        float gap = radius * 3;
        float start = (getWidth() - gap * (count - 1)) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(start + i * gap, y, radius, i == current ? fill : stroke);
        }
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        invalidate();
    }

    /**
     * Empty here, so the filled dot jumps when a page is selected instead of sliding with the
     * scroll as in the library.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
