/*
 * Wraps a Bitmap transformation so it can be applied to BitmapDrawable resources. Method a casts
 * the input to a Drawable resource, runs the delegate, and checks that the result still holds a
 * BitmapDrawable. Method b, equals and hashCode all forward to the delegate, so the wrapper
 * behaves like the transformation it holds.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.security.MessageDigest;

@Deprecated
public class BitmapDrawableTransformation implements d18<BitmapDrawable> {
    public final d18<Drawable> delegate;

    public BitmapDrawableTransformation(d18<Bitmap> bitmapTransformation) {
        // The delegate is built once here and shared by every call on this instance.
        this.delegate = qs5.d(new mq1(bitmapTransformation, false));
    }

    public static yh6<BitmapDrawable> castToBitmapDrawable(yh6<Drawable> resource) {
        // Fails fast with IllegalArgumentException instead of handing a mistyped resource to the
        // caller.
        if (!(resource.get() instanceof BitmapDrawable)) {
            throw new IllegalArgumentException("Wrapped transformation unexpectedly returned a non BitmapDrawable resource: " + resource.get());
        }
        // The double cast through the raw type is needed because generic types are invariant:
        // yh6<Drawable> cannot be cast directly to yh6<BitmapDrawable>. It is only reached after
        // the instanceof check above.
        return (yh6<BitmapDrawable>) (yh6) resource;
    }

    public static yh6<Drawable> asDrawableResource(yh6<BitmapDrawable> bitmapResource) {
        // No runtime check is needed here, since every BitmapDrawable is a Drawable.
        return (yh6<Drawable>) (yh6) bitmapResource;
    }

    @Override
    @ty4
    public yh6<BitmapDrawable> a(@ty4 Context context, @ty4 yh6<BitmapDrawable> resource, int outWidth, int outHeight) {
        yh6<Drawable> drawableResource = asDrawableResource(resource);
        return castToBitmapDrawable(this.delegate.a(context, drawableResource, outWidth, outHeight));
    }

    @Override
    public void b(@ty4 MessageDigest messageDigest) {
        this.delegate.b(messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof BitmapDrawableTransformation) {
            BitmapDrawableTransformation other = (BitmapDrawableTransformation) o;
            // Two wrappers are equal exactly when their delegates are equal, which keeps equals
            // consistent with hashCode below.
            return this.delegate.equals(other.delegate);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.delegate.hashCode();
    }
}
