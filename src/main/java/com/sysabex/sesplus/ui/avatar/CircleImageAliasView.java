package com.sysabex.sesplus.ui.avatar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The stand-in avatar of a contact without a photo: a filled circle in the shape colour with the
 * first letter of the name in the middle.
 */
public class CircleImageAliasView extends View {

    private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint letterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String letter = "";

    public CircleImageAliasView(Context context) {
        this(context, null);
    }

    public CircleImageAliasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shapePaint.setColor(Color.GRAY);
        letterPaint.setColor(Color.WHITE);
        letterPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Shows the first letter of the given name, upper-cased; an empty or null name shows nothing.
     */
    public void setLetter(String name) {
        String trimmed = name == null ? "" : name.trim();
        letter = trimmed.isEmpty() ? "" : trimmed.substring(0, 1).toUpperCase();
        invalidate();
    }

    public String getLetter() {
        return letter;
    }

    public void setShapeColor(int color) {
        shapePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, radius, shapePaint);
        if (!letter.isEmpty()) {
            letterPaint.setTextSize(radius);
            float baseline = cy - (letterPaint.descent() + letterPaint.ascent()) / 2f;
            canvas.drawText(letter, cx, baseline, letterPaint);
        }
    }
}
