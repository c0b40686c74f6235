/*
 * Holds typed references to the views of an inflated layout, so callers reach them as fields
 * instead of looking them up by id. The inflate methods inflate
 * R.layout.activity_premium_services_orientation, and the bind methods wrap a view that already
 * exists. Every path ends in the two-argument constructor, which finds each view by id and hands
 * them all to the full constructor. The activity field is set separately through setActivity.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.sysabex.sesplus.R;
import com.sysabex.sesplus.sesplus.activities.PremiumServicesOrientationActivity;
import com.sysabex.sesplus.util.SesplusTextView;

public class PremiumServicesItemDetailBinding extends ViewDataBinding {
  @NonNull
  public final SesplusTextView btnApprove;

  @NonNull
  public final ImageView imBack;

  @NonNull
  public final ImageView imProductIcon;

  @NonNull
  public final AppBarLayout premiumServicesItemDetailAppbar;

  @NonNull
  public final SesplusTextView premiumServicesItemDetailHeaderText;

  @NonNull
  public final SesplusTextView txtDescription;

  @NonNull
  public final SesplusTextView txtPrice;

  @NonNull
  public final SesplusTextView txtPriceCurrency;

  @NonNull
  public final SesplusTextView txtPriceHeader;

  @NonNull
  public final SesplusTextView txtTitle;

  @Nullable
  public PremiumServicesOrientationActivity mActivity;

  /**
   * Looks up each view of the layout by its id.
   */
  public PremiumServicesItemDetailBinding(Object _bindingComponent, View _root) {
    // Each cast assumes the view with that id has the named type; a view of another type raises
    // ClassCastException. The local field count is always 0 on this path.
    this(_bindingComponent, _root, 0,
        (SesplusTextView) _root.findViewById(R.id.btnApprove),
        (ImageView) _root.findViewById(R.id.imBack),
        (ImageView) _root.findViewById(R.id.imProductIcon),
        (AppBarLayout) _root.findViewById(R.id.premium_services_item_detail_appbar),
        (SesplusTextView) _root.findViewById(R.id.premium_services_item_detail_header_text),
        (SesplusTextView) _root.findViewById(R.id.txtDescription),
        (SesplusTextView) _root.findViewById(R.id.txtPrice),
        (SesplusTextView) _root.findViewById(R.id.txtPriceCurrency),
        (SesplusTextView) _root.findViewById(R.id.txtPriceHeader),
        (SesplusTextView) _root.findViewById(R.id.txtTitle));
  }

  /**
   * Only stores the views it is given, after ViewDataBinding receives the component, root and
   * field count.
   */
  public PremiumServicesItemDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SesplusTextView btnApprove, ImageView imBack, ImageView imProductIcon,
      AppBarLayout premiumServicesItemDetailAppbar, SesplusTextView premiumServicesItemDetailHeaderText,
      SesplusTextView txtDescription, SesplusTextView txtPrice, SesplusTextView txtPriceCurrency,
      SesplusTextView txtPriceHeader, SesplusTextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnApprove = btnApprove;
    this.imBack = imBack;
    this.imProductIcon = imProductIcon;
    this.premiumServicesItemDetailAppbar = premiumServicesItemDetailAppbar;
    this.premiumServicesItemDetailHeaderText = premiumServicesItemDetailHeaderText;
    this.txtDescription = txtDescription;
    this.txtPrice = txtPrice;
    this.txtPriceCurrency = txtPriceCurrency;
    this.txtPriceHeader = txtPriceHeader;
    this.txtTitle = txtTitle;
  }

  /**
   * Inflates with no parent and no binding component by delegating to the Object overload.
   */
  @NonNull
  public static PremiumServicesItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, (Object) null);
  }

  @NonNull
  public static PremiumServicesItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The root supplies the parent for layout parameters, and attachToRoot decides whether the
    // inflated view is added to it.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static PremiumServicesItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, LayoutInflater.inflate returns root itself rather than the new view,
    // so the id lookups then search under root.
    return new PremiumServicesItemDetailBinding(component, inflater.inflate(R.layout.activity_premium_services_orientation, root, attachToRoot));
  }

  @NonNull
  @Deprecated
  public static PremiumServicesItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the layout's root view gets no layout parameters from a parent.
    return new PremiumServicesItemDetailBinding(component, inflater.inflate(R.layout.activity_premium_services_orientation, null, false));
  }

  /**
   * No inflation happens here, so the given view must already contain every id the constructor
   * looks up.
   */
  public static PremiumServicesItemDetailBinding bind(@NonNull View view) {
    return bind(view, null);
  }

  @Deprecated
  public static PremiumServicesItemDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return new PremiumServicesItemDetailBinding(component, view);
  }

  /**
   * Only assigns the field.
   */
  public void setActivity(@Nullable PremiumServicesOrientationActivity activity) {
    this.mActivity = activity;
  }
}
