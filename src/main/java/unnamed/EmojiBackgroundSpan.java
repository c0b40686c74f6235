/*
 * Draws an emoji glyph, first filling a rectangle behind it when androidx.emoji2.text.b.b().n()
 * returns true. The fill paint is created on first use, coloured from that object's d(), and
 * shared by every instance through a static field.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

@MinSdk(19)
@AccessScope(AccessScope.Scope.LIBRARY_GROUP)
public final class EmojiBackgroundSpan extends EmojiSpanBase {
    @MaybeNull
    public static Paint textPaint = null;

    public EmojiBackgroundSpan(@NeverNull EmojiGlyph glyph) {
        super(glyph);
    }

    @NeverNull
    public static Paint getTextPaint() {
        // The colour is read only when the paint is first built, so later changes to what d()
        // returns do not reach spans drawn afterwards.
        if (null == EmojiBackgroundSpan.textPaint) {
            EmojiBackgroundSpan.textPaint = new TextPaint();
            EmojiBackgroundSpan.textPaint.setColor(androidx.emoji2.text.b.b().d());
            EmojiBackgroundSpan.textPaint.setStyle(Paint.Style.FILL);
        }
        return EmojiBackgroundSpan.textPaint;
    }

    @Override
    public void draw(
            @NeverNull final Canvas canvas,
            @SuppressLint("UnknownNullness") final CharSequence charSequence,
            @ValueRange(from = 0L) final int start,
            @ValueRange(from = 0L) final int end,
            final float x,
            final int top,
            final int y,
            final int bottom,
            @NeverNull final Paint paint
    ) {
        if (androidx.emoji2.text.b.b().n()) {
            // Spans from x to x plus the span width and from top to bottom of the line. It is
            // drawn before the glyph, so the glyph lands on top of it.
            canvas.drawRect(x, top, x + this.getWidth(), bottom, getTextPaint());
        }
        this.getGlyph().draw(canvas, x, y, paint);
    }
}
