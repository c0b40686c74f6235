/*
 * Keeps typed references to the views of the activity_call_settings_nontc layout, so callers need
 * no per-view lookups. Both inflate overloads build the view tree and hand it to bind. bind can
 * also be called directly on a tree that is already inflated. bind finds each required child by id
 * and passes the results to the constructor. Every field is final and set once there, and getRoot
 * returns the top-level ConstraintLayout that was bound.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.sysabex.sesplus.R;
import com.sysabex.sesplus.util.SesplusTextView;

public final class ActivityCallSettingsNontcBinding implements ViewBinding {


    /**
     * Stores each argument as given and does no lookups of its own. Parameters are matched only by
     * position, so swapping two views of the same type still compiles but puts them in the wrong
     * fields.
     */
    public ActivityCallSettingsNontcBinding(@NeverNull final ConstraintLayout root, @NeverNull final AppBarLayout appBar, @NeverNull final ImageView imageView, @NeverNull final ImageView imageView3, @NeverNull final SesplusTextView textView10, @NeverNull final SesplusTextView textView11, @NeverNull final SesplusTextView textView12, @NeverNull final SesplusTextView textView4, @NeverNull final SesplusTextView textView5, @NeverNull final SesplusTextView textView6, @NeverNull final SesplusTextView textView7, @NeverNull final SesplusTextView textView8, @NeverNull final SesplusTextView textView9, @NeverNull final SesplusTextView txtHeader, @NeverNull final SesplusTextView txtHeaderButton) {
        this.root = root;
        this.appBar = appBar;
        this.imageView = imageView;
        this.imageView3 = imageView3;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.textView12 = textView12;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.txtHeader = txtHeader;
        this.txtHeaderButton = txtHeaderButton;
    }

    @NeverNull
    public static ActivityCallSettingsNontcBinding inflate(@NeverNull final LayoutInflater layoutInflater) {
        // Inflates with no parent and without attaching, so the caller must place getRoot() into a
        // container itself.
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @NeverNull
    public static ActivityCallSettingsNontcBinding inflate(@NeverNull final LayoutInflater layoutInflater, @MaybeNull  final ViewGroup viewGroup, final boolean attachToParent) {
        // Always passes attachToRoot false, so the parent only supplies layout parameters for the
        // new root. With true, LayoutInflater would return the parent instead of the inflated
        // root, and bind would then be searching the wrong view.
        final View inflate = layoutInflater.inflate(R.layout.activity_call_settings_nontc, viewGroup, false);
        if (attachToParent) {
            // Runs only when attachToParent is true, so a null parent is allowed only together
            // with false.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Looks up fourteen children in a fixed order and stops at the first one that is not found.
     * The binding is built only when every lookup succeeds.
     */
    @NeverNull
    public static ActivityCallSettingsNontcBinding bind(@NeverNull final View view) {
        // id of the view being looked up; reported if that view is missing
        int missingId = R.id.activity_settings_call_management_appbar;
        // Any null result here or below skips past the constructor to the throw, with missingId
        // still holding the id just tried.
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, missingId);
        if (appBarLayout != null) {
            missingId = R.id.imageView;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, missingId);
            if (imageView2 != null) {
                missingId = R.id.imageView3;
                ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, missingId);
                if (imageView4 != null) {
                    missingId = R.id.sesplusTextView10;
                    // Local names do not match the ids they hold: sesplusTextView11 holds the view
                    // with id sesplusTextView10 and goes into the field textView10. The fields
                    // follow the ids.
                    SesplusTextView sesplusTextView11 = (SesplusTextView) ViewBindings.findChildViewById(view, missingId);
                    if (sesplusTextView11 != null) {
                        missingId = R.id.sesplusTextView11;
                        SesplusTextView sesplusTextView12 = (SesplusTextView) ViewBindings.findChildViewById(view, missingId);
                        if (sesplusTextView12 != null) {
                            missingId = R.id.sesplusTextView12;
                            // Holds the view with id sesplusTextView12 and becomes the textView12
                            // argument. Each later local named textView5 to textView10 is one
                            // number above the id it holds, e.g. textView5 holds sesplusTextView4.
                            SesplusTextView textView4 = (SesplusTextView) ViewBindings.findChildViewById(view, missingId);
                            if (textView4 != null) {
                                missingId = R.id.sesplusTextView4;
                                SesplusTextView textView5 = (SesplusTextView) ViewBindings.findChildViewById(view, missingId);
                                if (textView5 != null) {
                                    missingId = R.id.sesplusTextView5;
                                    SesplusTextView textView6 = (SesplusTextView) ViewBindings.findChildViewById(view, missingId);
                                    if (textView6 != null) {
                                        missingId = R.id.sesplusTextView6;
                                        SesplusTextView textView7 = (SesplusTextView) ViewBindings.findChildViewById(view, missingId);
                                        if (textView7 != null) {
                                            missingId = R.id.sesplusTextView7;
                                            SesplusTextView textView8 = (SesplusTextView) ViewBindings.findChildViewById(view, missingId);
                                            if (textView8 != null) {
                                                missingId = R.id.sesplusTextView8;
                                                SesplusTextView textView9 = (SesplusTextView) ViewBindings.findChildViewById(view, missingId);
                                                if (textView9 != null) {
                                                    missingId = R.id.sesplusTextView9;
                                                    SesplusTextView textView10 = (SesplusTextView) ViewBindings.findChildViewById(view, missingId);
                                                    if (textView10 != null) {
                                                        missingId = R.id.txtHeader;
                                                        SesplusTextView sesplusTextView13 = (SesplusTextView) ViewBindings.findChildViewById(view, missingId);
                                                        if (sesplusTextView13 != null) {
                                                            missingId = R.id.txtHeaderButton;
                                                            SesplusTextView sesplusTextView14 = (SesplusTextView) ViewBindings.findChildViewById(view, missingId);
                                                            if (sesplusTextView14 != null) {
                                                                // The cast requires the root passed to bind to be a
                                                                // ConstraintLayout. Any other root type throws
                                                                // ClassCastException even when every child was
                                                                // found.
                                                                return new ActivityCallSettingsNontcBinding((ConstraintLayout) view, appBarLayout, imageView2, imageView4, sesplusTextView11, sesplusTextView12, textView4, textView5, textView6, textView7, textView8, textView9, textView10, sesplusTextView13, sesplusTextView14);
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
            }
        }
        // missingId names the first lookup that failed, not the last id in the chain. For example,
        // if imageView3 is absent, the chain stops there and the message gives the resource name
        // of R.id.imageView3.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    @NeverNull
    public ConstraintLayout getRoot() {
        // Returns the exact view that bind received.
        return this.root;
    }

    @NeverNull
    public final ConstraintLayout root;


    /**
     * Holds the view whose id is activity_settings_call_management_appbar; the field name differs
     * from that id.
     */
    @NeverNull
    public final AppBarLayout appBar;


    @NeverNull
    public final ImageView imageView;


    @NeverNull
    public final ImageView imageView3;


    @NeverNull
    public final SesplusTextView textView10;


    @NeverNull
    public final SesplusTextView textView11;


    @NeverNull
    public final SesplusTextView textView12;


    @NeverNull
    public final SesplusTextView textView4;


    @NeverNull
    public final SesplusTextView textView5;


    @NeverNull
    public final SesplusTextView textView6;


    @NeverNull
    public final SesplusTextView textView7;


    @NeverNull
    public final SesplusTextView textView8;


    @NeverNull
    public final SesplusTextView textView9;


    @NeverNull
    public final SesplusTextView txtHeader;


    @NeverNull
    public final SesplusTextView txtHeaderButton;
}
