/*
 * Wraps a Google Mobile Ads AdSize so that every size query, equality, hash and string form is
 * answered by the wrapped AdSize. The class also provides a set of preset sizes and a search for
 * the closest candidate size. findBestFit uses isNear to filter the candidates, then compares
 * their areas with this size's area.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdSize;

@Deprecated
public final class AdBannerSize {
    /**
     * Negative sentinels, not pixel counts: SMART_BANNER below is built from these two values.
     */
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;
    public static final int LANDSCAPE_AD_HEIGHT = 32;
    public static final int PORTRAIT_AD_HEIGHT = 50;
    public static final int LARGE_AD_HEIGHT = 90;
    @NonNull
    public static final AdBannerSize SMART_BANNER = new AdBannerSize(-1, -2);
    @NonNull
    public static final AdBannerSize BANNER = new AdBannerSize(320, 50);
    @NonNull
    public static final AdBannerSize MEDIUM_RECTANGLE = new AdBannerSize(300, 250);
    @NonNull
    public static final AdBannerSize FULL_BANNER = new AdBannerSize(468, 60);
    @NonNull
    public static final AdBannerSize LEADERBOARD = new AdBannerSize(728, 90);
    @NonNull
    public static final AdBannerSize WIDE_SKYSCRAPER = new AdBannerSize(160, 600);

    /**
     * The only state; equals, hashCode, toString and all the getters delegate to it, so two
     * instances wrapping equal AdSizes are interchangeable.
     */
    public final AdSize adSize;

    public AdBannerSize(int width, int height) {
        this(new AdSize(width, height));
    }

    /**
     * Picks the candidate that is near this size and whose area is closest to this one.
     */
    @Nullable
    public AdBannerSize findBestFit(@NonNull AdBannerSize... sizes) {
        // A null varargs array means there are no candidates, so the result is null rather than an
        // exception.
        if (sizes == null) {
            return null;
        }
        int width = getWidth();
        int height = getHeight();
        // Starts at zero so the first near candidate always wins; if no candidate passes isNear,
        // best stays null.
        float bestRatio = 0.0f;
        AdBannerSize best = null;
        for (AdBannerSize adBannerSize : sizes) {
            int width2 = adBannerSize.getWidth();
            int height2 = adBannerSize.getHeight();
            if (isNear(width2, height2)) {
                // Candidate area over this area, folded to at most 1 below, so larger and smaller
                // sizes are scored alike; e.g. for 320x50 (area 16000), 300x50 scores 0.9375 and
                // 340x55 scores 16000/18700 ≈ 0.856, so 300x50 wins.
                float ratio = ((float) (width2 * height2)) / ((float) (width * height));
                if (ratio > 1.0f) {
                    ratio = 1.0f / ratio;
                }
                // Strict comparison keeps the earlier candidate when two candidates score the
                // same.
                if (ratio > bestRatio) {
                    best = adBannerSize;
                    bestRatio = ratio;
                }
            }
        }
        return best;
    }

    @Override
    public boolean equals(@NonNull Object obj) {
        // Also false for null, since instanceof fails on null.
        if (!(obj instanceof AdBannerSize)) {
            return false;
        }
        return this.adSize.equals(((AdBannerSize) obj).adSize);
    }

    public int getHeight() {
        return this.adSize.getHeight();
    }

    public int getHeightInPixels(@NonNull Context context) {
        return this.adSize.getHeightInPixels(context);
    }

    public int getWidth() {
        return this.adSize.getWidth();
    }

    public int getWidthInPixels(@NonNull Context context) {
        return this.adSize.getWidthInPixels(context);
    }

    public boolean isAutoHeight() {
        return this.adSize.isAutoHeight();
    }

    /**
     * Hard-coded: no instance of this class ever reports itself as fluid.
     */
    public boolean isFluid() {
        return false;
    }

    public boolean isFullWidth() {
        return this.adSize.isFullWidth();
    }

    // Both dimensions must lie between 80% and 125% of this size.
    public boolean isNear(int width, int height) {
        return ((float) width) <= ((float) getWidth()) * 1.25f && ((float) width) >= ((float) getWidth()) * 0.8f && ((float) height) <= ((float) getHeight()) * 1.25f && ((float) height) >= ((float) getHeight()) * 0.8f;
    }

    public AdBannerSize(@NonNull AdSize adSize2) {
        this.adSize = adSize2;
    }

    @Override
    public int hashCode() {
        return this.adSize.hashCode();
    }

    @Override
    @NonNull
    public String toString() {
        return this.adSize.toString();
    }
}
