/*
 * Holds typed references to the views of the own-profile screen layout so callers reach them
 * without repeated lookups. The inflate methods build the view tree from the layout resource and
 * hand its root to bind. bind looks up each child by ID and stops at the first required view that
 * is absent. Otherwise it passes every found view to the constructor in a fixed order. Three
 * constraint helpers may be absent and are stored as null, while every other field must be present
 * for a binding to exist.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sysabex.sesplus.AutoResizeEditText;
import com.sysabex.sesplus.AutoResizeTextView;
import com.sysabex.sesplus.R;
import com.sysabex.sesplus.util.SesplusTextView;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * Instances are immutable because every field is final and set once in the constructor, so a new
 * view tree needs a new binding through bind.
 */
public final class ProfileBinding implements ViewBinding {
  /**
   * Top of the inflated tree; bind casts the given root to FrameLayout, so a layout whose root is
   * another type fails there with ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout aboutLayout;

  @NonNull
  public final ViewPager balancePager;

  @NonNull
  public final CirclePageIndicator balanceIndicator;

  @NonNull
  public final LinearLayout callForGoodLayout;

  @NonNull
  public final View dndBackground;

  @NonNull
  public final SwitchCompat dndSwitch;

  @NonNull
  public final SesplusTextView dndText;

  @NonNull
  public final LinearLayout focusDummyLayout;

  @NonNull
  public final LinearLayout helpSupportLayout;

  @NonNull
  public final BottomNavigationView navigation;

  @NonNull
  public final LinearLayout navigationLayout;

  @NonNull
  public final AutoResizeEditText nickNameText;

  @NonNull
  public final FrameLayout photoFrame;

  @NonNull
  public final ImageView photoImage;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout settingsLayout;

  @NonNull
  public final LinearLayout specialsLayout;

  @NonNull
  public final LinearLayout spnLayout;

  @NonNull
  public final ImageView statuneDropDownImage;

  @NonNull
  public final ImageView statunePlayIconImage;

  @NonNull
  public final AutoResizeTextView statuneStatusText;

  @NonNull
  public final SesplusTextView versionText;

  /**
   * Null when the inflated layout has no view with this ID. Unlike the non-null fields above, bind
   * does not reject that case, so callers must check before use.
   */
  @Nullable
  public final Barrier barrier;

  @Nullable
  public final Guideline guideline;

  @Nullable
  public final Guideline guidelineSecond;

  @NonNull
  public final LinearLayout operatorNameSettingLayout;

  @NonNull
  public final RelativeLayout statuneLayout;

  @NonNull
  public final LinearLayout remainingSectionLayout;

  @NonNull
  public final SesplusTextView callForGoodText;

  @NonNull
  public final SesplusTextView premiumServicesText;

  public ProfileBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout activityOwnProfileAboutLl,
      @NonNull ViewPager activityOwnProfileBalanceVp,
      @NonNull CirclePageIndicator activityOwnProfileBalanceVpi,
      @NonNull LinearLayout activityOwnProfileCallForGood,
      @NonNull View activityOwnProfileDndBackgroundV, @NonNull SwitchCompat activityOwnProfileDndSwitch,
      @NonNull SesplusTextView activityOwnProfileDndTxt,
      @NonNull LinearLayout activityOwnProfileFocusDummyLl,
      @NonNull LinearLayout activityOwnProfileHelpSuppLl,
      @NonNull BottomNavigationView activityOwnProfileNavigation,
      @NonNull LinearLayout activityOwnProfileNavigationLayout,
      @NonNull AutoResizeEditText activityOwnProfileNickNameTxt,
      @NonNull FrameLayout activityOwnProfilePhotoFl, @NonNull ImageView activityOwnProfilePhotoIv,
      @NonNull ScrollView activityOwnProfileScv, @NonNull LinearLayout activityOwnProfileSettingsLl,
      @NonNull LinearLayout activityOwnProfileSpecialsLl,
      @NonNull LinearLayout activityOwnProfileSpnLl,
      @NonNull ImageView activityOwnProfileStatuneDropDownIv,
      @NonNull ImageView activityOwnProfileStatunePlayIconIv,
      @NonNull AutoResizeTextView activityOwnProfileStatuneStatusTxv,
      @NonNull SesplusTextView activityOwnProfileVersionText, @Nullable Barrier barrier,
      @Nullable Guideline guideline, @Nullable Guideline guideline2,
      @NonNull LinearLayout layoutOperatorNameSetting, @NonNull RelativeLayout layoutStatune,
      @NonNull LinearLayout sectionRemaining, @NonNull SesplusTextView txtCallForGood,
      @NonNull SesplusTextView txtPremiumServices) {
    // Plain reference assignments, so the binding shares the very view objects that live in the
    // hierarchy rather than copies.
    this.rootView = rootView;
    this.aboutLayout = activityOwnProfileAboutLl;
    this.balancePager = activityOwnProfileBalanceVp;
    this.balanceIndicator = activityOwnProfileBalanceVpi;
    this.callForGoodLayout = activityOwnProfileCallForGood;
    this.dndBackground = activityOwnProfileDndBackgroundV;
    this.dndSwitch = activityOwnProfileDndSwitch;
    this.dndText = activityOwnProfileDndTxt;
    this.focusDummyLayout = activityOwnProfileFocusDummyLl;
    this.helpSupportLayout = activityOwnProfileHelpSuppLl;
    this.navigation = activityOwnProfileNavigation;
    this.navigationLayout = activityOwnProfileNavigationLayout;
    this.nickNameText = activityOwnProfileNickNameTxt;
    this.photoFrame = activityOwnProfilePhotoFl;
    this.photoImage = activityOwnProfilePhotoIv;
    this.scrollView = activityOwnProfileScv;
    this.settingsLayout = activityOwnProfileSettingsLl;
    this.specialsLayout = activityOwnProfileSpecialsLl;
    this.spnLayout = activityOwnProfileSpnLl;
    this.statuneDropDownImage = activityOwnProfileStatuneDropDownIv;
    this.statunePlayIconImage = activityOwnProfileStatunePlayIconIv;
    this.statuneStatusText = activityOwnProfileStatuneStatusTxv;
    this.versionText = activityOwnProfileVersionText;
    this.barrier = barrier;
    this.guideline = guideline;
    this.guidelineSecond = guideline2;
    this.operatorNameSettingLayout = layoutOperatorNameSetting;
    this.statuneLayout = layoutStatune;
    this.remainingSectionLayout = sectionRemaining;
    this.callForGoodText = txtCallForGood;
    this.premiumServicesText = txtPremiumServices;
  }

  /**
   * Returns the FrameLayout given to the constructor, which lets generic ViewBinding code reach
   * the tree root.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the root gets no layout params from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one step; a missing required view surfaces as the
   * NullPointerException thrown by bind.
   */
  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false stops the inflater from attaching, while a non-null parent still supplies
    // layout params for the root; attachment is then done explicitly below.
    View root = inflater.inflate(R.layout.activity_own_profile, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView, so that flag
    // requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each child view by ID under rootView and builds the binding; rootView must be the root
   * of this layout. Lookups run in a fixed order, so when several required views are missing the
   * error names the first one checked. For example, if the about layout is absent, no other lookup
   * runs.
   */
  @NonNull
  public static ProfileBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; it is declared outside the block so the code after
    // it can read which ID failed.
    int id;
    // Each failed required lookup breaks out of this labeled block, skipping the return and
    // falling through to the error path; finishing the block normally always returns inside it.
    missingId: {
      // The ID is stored in id before each lookup, not inlined, so that a break leaves id pointing
      // at the view that was not found.
      id = R.id.activity_own_profile_about_ll;
      LinearLayout activityOwnProfileAboutLl = ViewBindings.findChildViewById(rootView, id);
      if (activityOwnProfileAboutLl == null) {
        break missingId;
      }

      id = R.id.activity_own_profile_balance_vp;
      ViewPager activityOwnProfileBalanceVp = ViewBindings.findChildViewById(rootView, id);
      if (activityOwnProfileBalanceVp == null) {
        break missingId;
      }

      id = R.id.activity_own_profile_balance_vpi;
      CirclePageIndicator activityOwnProfileBalanceVpi = ViewBindings.findChildViewById(rootView, id);
      if (activityOwnProfileBalanceVpi == null) {
        break missingId;
      }

      id = R.id.activity_own_profile_call_for_good;
      LinearLayout activityOwnProfileCallForGood = ViewBindings.findChildViewById(rootView, id);
      if (activityOwnProfileCallForGood == null) {
        break missingId;
      }

      id = R.id.activity_own_profile_dnd_background_v;
      View activityOwnProfileDndBackgroundV = ViewBindings.findChildViewById(rootView, id);
      if (activityOwnProfileDndBackgroundV == null) {
        break missingId;
      }

      id = R.id.activity_own_profile_dnd_switch;
      SwitchCompat activityOwnProfileDndSwitch = ViewBindings.findChildViewById(rootView, id);
      if (activityOwnProfileDndSwitch == null) {
        break missingId;
      }

      id = R.id.activity_own_profile_dnd_txt;
      SesplusTextView activityOwnProfileDndTxt = ViewBindings.findChildViewById(rootView, id);
      if (activityOwnProfileDndTxt == null) {
        break missingId;
      }

      id = R.id.activity_own_profile_focus_dummy_ll;
      LinearLayout activityOwnProfileFocusDummyLl = ViewBindings.findChildViewById(rootView, id);
      if (activityOwnProfileFocusDummyLl == null) {
        break missingId;
      }

      id = R.id.activity_own_profile_help_supp_ll;
      LinearLayout activityOwnProfileHelpSuppLl = ViewBindings.findChildViewById(rootView, id);
      if (activityOwnProfileHelpSuppLl == null) {
        break missingId;
      }

      id = R.id.activity_own_profile_navigation;
      BottomNavigationView activityOwnProfileNavigation = ViewBindings.findChildViewById(rootView, id);
      if (activityOwnProfileNavigation == null) {
        break missingId;
      }

      id = R.id.activity_own_profile_navigation_layout;
      LinearLayout activityOwnProfileNavigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityOwnProfileNavigationLayout == null) {
        break missingId;
      }

      id = R.id.activity_own_profile_nick_name_txt;
      AutoResizeEditText activityOwnProfileNickNameTxt = ViewBindings.findChildViewById(rootView, id);
      if (activityOwnProfileNickNameTxt == null) {
        break missingId;
      }

      id = R.id.activity_own_profile_photo_fl;
      FrameLayout activityOwnProfilePhotoFl = ViewBindings.findChildViewById(rootView, id);
      if (activityOwnProfilePhotoFl == null) {
        break missingId;
      }

      id = R.id.activity_own_profile_photo_iv;
      ImageView activityOwnProfilePhotoIv = ViewBindings.findChildViewById(rootView, id);
      if (activityOwnProfilePhotoIv == null) {
        break missingId;
      }

      id = R.id.activity_own_profile_scv;
      ScrollView activityOwnProfileScv = ViewBindings.findChildViewById(rootView, id);
      if (activityOwnProfileScv == null) {
        break missingId;
      }

      id = R.id.activity_own_profile_settings_ll;
      LinearLayout activityOwnProfileSettingsLl = ViewBindings.findChildViewById(rootView, id);
      if (activityOwnProfileSettingsLl == null) {
        break missingId;
      }

      id = R.id.activity_own_profile_specials_ll;
      LinearLayout activityOwnProfileSpecialsLl = ViewBindings.findChildViewById(rootView, id);
      if (activityOwnProfileSpecialsLl == null) {
        break missingId;
      }

      id = R.id.activity_own_profile_spn_ll;
      LinearLayout activityOwnProfileSpnLl = ViewBindings.findChildViewById(rootView, id);
      if (activityOwnProfileSpnLl == null) {
        break missingId;
      }

      id = R.id.activity_own_profile_statune_drop_down_iv;
      ImageView activityOwnProfileStatuneDropDownIv = ViewBindings.findChildViewById(rootView, id);
      if (activityOwnProfileStatuneDropDownIv == null) {
        break missingId;
      }

      id = R.id.activity_own_profile_statune_play_icon_iv;
      ImageView activityOwnProfileStatunePlayIconIv = ViewBindings.findChildViewById(rootView, id);
      if (activityOwnProfileStatunePlayIconIv == null) {
        break missingId;
      }

      id = R.id.activity_own_profile_statune_status_txv;
      AutoResizeTextView activityOwnProfileStatuneStatusTxv = ViewBindings.findChildViewById(rootView, id);
      if (activityOwnProfileStatuneStatusTxv == null) {
        break missingId;
      }

      id = R.id.activity_own_profile_version_text;
      SesplusTextView activityOwnProfileVersionText = ViewBindings.findChildViewById(rootView, id);
      if (activityOwnProfileVersionText == null) {
        break missingId;
      }

      // Optional views: absent in some layout variants, so no null check
      Barrier barrier1 = ViewBindings.findChildViewById(rootView, R.id.barrier1);

      // Like the barrier lookup, these leave id untouched because no break can follow them; id
      // still holds the version text ID until the next required lookup reassigns it.
      Guideline guideline = ViewBindings.findChildViewById(rootView, com.obsalio.nmfcm.R.id.guideline);

      Guideline guideline2 = ViewBindings.findChildViewById(rootView, R.id.guideline2);

      // Required lookups resume here, so id is reassigned before each one to keep the error
      // message naming the right view.
      id = R.id.layoutOperatorNameSetting;
      LinearLayout layoutOperatorNameSetting = ViewBindings.findChildViewById(rootView, id);
      if (layoutOperatorNameSetting == null) {
        break missingId;
      }

      id = R.id.layoutStatune;
      RelativeLayout layoutStatune = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatune == null) {
        break missingId;
      }

      id = R.id.sectionRemaining;
      LinearLayout sectionRemaining = ViewBindings.findChildViewById(rootView, id);
      if (sectionRemaining == null) {
        break missingId;
      }

      id = R.id.txtCallForGood;
      SesplusTextView txtCallForGood = ViewBindings.findChildViewById(rootView, id);
      if (txtCallForGood == null) {
        break missingId;
      }

      id = R.id.txtPremiumServices;
      SesplusTextView txtPremiumServices = ViewBindings.findChildViewById(rootView, id);
      if (txtPremiumServices == null) {
        break missingId;
      }

      // Reached only when all required views were found. The arguments must match the
      // constructor's parameter order exactly, since several share a type, such as the many
      // LinearLayouts, and a swap would compile but wire the wrong view to a field.
      return new ProfileBinding((FrameLayout) rootView, activityOwnProfileAboutLl,
          activityOwnProfileBalanceVp, activityOwnProfileBalanceVpi, activityOwnProfileCallForGood,
          activityOwnProfileDndBackgroundV, activityOwnProfileDndSwitch, activityOwnProfileDndTxt,
          activityOwnProfileFocusDummyLl, activityOwnProfileHelpSuppLl,
          activityOwnProfileNavigation, activityOwnProfileNavigationLayout,
          activityOwnProfileNickNameTxt, activityOwnProfilePhotoFl, activityOwnProfilePhotoIv,
          activityOwnProfileScv, activityOwnProfileSettingsLl, activityOwnProfileSpecialsLl,
          activityOwnProfileSpnLl, activityOwnProfileStatuneDropDownIv,
          activityOwnProfileStatunePlayIconIv, activityOwnProfileStatuneStatusTxv,
          activityOwnProfileVersionText, barrier1, guideline, guideline2, layoutOperatorNameSetting,
          layoutStatune, sectionRemaining, txtCallForGood, txtPremiumServices);
    }
    // Reached only through a break; converts the numeric id into its full resource name in
    // package:type/entry form for the message. The call itself throws Resources.NotFoundException
    // if the resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here signals a layout lacking a required view; for example, a missing
    // version text view gives a message ending in that view's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
