/*
 * Typed view holder for the speed-dial quick-view layout. Callers either inflate the layout
 * through one of the inflate overloads or pass an existing view to bind. bind looks up twelve
 * child views by id and stops at the first missing one, naming its resource in the exception. All
 * fields are final, so a binding describes one view tree for its whole life.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.util.SesplusTextView;

public final class SpeedDialQuickViewBinding implements ViewBinding {
    /**
     * Layout root; bind sets this field and quickViewRoot to the same FrameLayout instance.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final RelativeLayout goCallWith;

    @NonNull
    public final ImageView goCallWithIc;

    @NonNull
    public final ImageView goCallWithIv;

    @NonNull
    public final RelativeLayout goProfile;

    @NonNull
    public final ImageView goProfileIc;

    @NonNull
    public final ImageView goProfileIv;

    @NonNull
    public final LinearLayout numberLayout;

    @NonNull
    public final SesplusTextView numberText;

    @NonNull
    public final RelativeLayout relocate;

    @NonNull
    public final ImageView relocateIc;

    @NonNull
    public final RelativeLayout removeFav;

    @NonNull
    public final ImageView removeFavIc;

    /**
     * Same object as rootView under a second name; bind never looks it up separately.
     */
    @NonNull
    public final FrameLayout quickViewRoot;

    /**
     * Only stores references; every null check happens in bind before this is called.
     */
    public SpeedDialQuickViewBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout goCallWith, @NonNull ImageView goCallWithIc, @NonNull ImageView goCallWithIv, @NonNull RelativeLayout goProfile, @NonNull ImageView goProfileIc, @NonNull ImageView goProfileIv, @NonNull LinearLayout numberLayout, @NonNull SesplusTextView numberText, @NonNull RelativeLayout relocate, @NonNull ImageView relocateIc, @NonNull RelativeLayout removeFav, @NonNull ImageView removeFavIc, @NonNull FrameLayout quickViewRoot) {
        this.rootView = rootView;
        this.goCallWith = goCallWith;
        this.goCallWithIc = goCallWithIc;
        this.goCallWithIv = goCallWithIv;
        this.goProfile = goProfile;
        this.goProfileIc = goProfileIc;
        this.goProfileIv = goProfileIv;
        this.numberLayout = numberLayout;
        this.numberText = numberText;
        this.relocate = relocate;
        this.relocateIc = relocateIc;
        this.removeFav = removeFav;
        this.removeFavIc = removeFavIc;
        this.quickViewRoot = quickViewRoot;
    }

    /**
     * Satisfies ViewBinding by returning the outer FrameLayout that was passed to bind.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so no container supplies layout params and the view is not attached
     * anywhere.
     */
    @NonNull
    public static SpeedDialQuickViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because the view is added to it
     * directly.
     */
    @NonNull
    public static SpeedDialQuickViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false for attachToRoot even when attaching, so the inflater returns the layout's
        // own root rather than the parent, while parent still shapes the generated layout params.
        View inflated = inflater.inflate(R.layout.activity_speed_dial_quick_view, parent, false);
        if (attachToParent) {
            // Attaching after inflation adds the returned root itself, so bind still receives the
            // FrameLayout rather than the parent.
            parent.addView(inflated);
        }
        return bind(inflated);
    }

    /**
     * Looks up each required child in a fixed order and builds the binding only if all twelve are
     * found; the root view itself must be a FrameLayout or the cast below throws
     * ClassCastException.
     */
    @NonNull
    public static SpeedDialQuickViewBinding bind(@NonNull View view) {
        // i always holds the id currently being checked, so after a failed lookup it identifies
        // the missing view in the exception message.
        int i = R.id.activity_speed_dial_quick_view_go_call_with;
        RelativeLayout goCallWith = (RelativeLayout) ViewBindings.findChildViewById(view, i);
        if (goCallWith != null) {
            i = R.id.activity_speed_dial_quick_view_go_call_with_ic;
            ImageView goCallWithIc = (ImageView) ViewBindings.findChildViewById(view, i);
            if (goCallWithIc != null) {
                i = R.id.activity_speed_dial_quick_view_go_call_with_iv;
                ImageView goCallWithIv = (ImageView) ViewBindings.findChildViewById(view, i);
                if (goCallWithIv != null) {
                    i = R.id.activity_speed_dial_quick_view_go_profile;
                    RelativeLayout goProfile = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                    if (goProfile != null) {
                        i = R.id.activity_speed_dial_quick_view_go_profile_ic;
                        ImageView goProfileIc = (ImageView) ViewBindings.findChildViewById(view, i);
                        if (goProfileIc != null) {
                            i = R.id.activity_speed_dial_quick_view_go_profile_iv;
                            ImageView goProfileIv = (ImageView) ViewBindings.findChildViewById(view, i);
                            if (goProfileIv != null) {
                                i = R.id.activity_speed_dial_quick_view_number_ll;
                                LinearLayout numberLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                if (numberLayout != null) {
                                    i = R.id.activity_speed_dial_quick_view_number_txv;
                                    SesplusTextView numberText = (SesplusTextView) ViewBindings.findChildViewById(view, i);
                                    if (numberText != null) {
                                        i = R.id.activity_speed_dial_quick_view_relocate;
                                        RelativeLayout relocate = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                                        if (relocate != null) {
                                            i = R.id.activity_speed_dial_quick_view_relocate_ic;
                                            ImageView relocateIc = (ImageView) ViewBindings.findChildViewById(view, i);
                                            if (relocateIc != null) {
                                                i = R.id.activity_speed_dial_quick_view_remove_fav;
                                                RelativeLayout removeFav = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                                                if (removeFav != null) {
                                                    i = R.id.activity_speed_dial_quick_view_remove_fav_ic;
                                                    ImageView removeFavIc = (ImageView) ViewBindings.findChildViewById(view, i);
                                                    if (removeFavIc != null) {
                                                        // The root is cast only after every child is found,
                                                        // and this single instance fills both rootView and
                                                        // quickViewRoot.
                                                        FrameLayout frameLayout = (FrameLayout) view;
                                                        return new SpeedDialQuickViewBinding(frameLayout, goCallWith, goCallWithIc, goCallWithIv, goProfile, goProfileIc, goProfileIv, numberLayout, numberText, relocate, relocateIc, removeFav, removeFavIc, frameLayout);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed lookup; getResourceName turns the last tried id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
