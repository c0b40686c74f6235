/*
 * Holds typed references to the views of the new-group profile layout, whose root is a ScrollView.
 * Callers get an instance in one of two ways: either inflate overload inflates the layout and
 * passes the result to bind, or bind is called directly on a view that is already inflated. bind
 * looks up each of the twelve child views by ID. It builds the binding only when all of them are
 * found; otherwise it throws an exception naming the first ID that is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.sysabex.sesplus.R;
import com.sysabex.sesplus.sesplus.activities.TouchInterceptorViewPager;
import com.sysabex.sesplus.util.NonScrollListView;
import com.sysabex.sesplus.util.SesplusTextView;

public final class ActivityNewGroupProfileBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the view it receives to this
   * type.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ImageView activityNewGroupProfileBackIv;

  @NonNull
  public final LinearLayout activityNewGroupProfileCallLl;

  @NonNull
  public final SesplusTextView activityNewGroupProfileCallLogTitle;

  @NonNull
  public final TouchInterceptorViewPager activityNewGroupProfileCallLogViewpager;

  @NonNull
  public final TabLayout activityNewGroupProfileCallLogViewpagerIndicator;

  @NonNull
  public final LinearLayout activityNewGroupProfileDivider;

  @NonNull
  public final ImageView activityNewGroupProfileEditIv;

  @NonNull
  public final SesplusTextView activityNewGroupProfileGroupNameStv;

  @NonNull
  public final ImageView activityNewGroupProfileImageIv;

  @NonNull
  public final NonScrollListView activityNewGroupProfileMembersLv;

  @NonNull
  public final SesplusTextView activityNewGroupProfileParticipantsTitle;

  @NonNull
  public final FrameLayout activityNewGroupProfileTopFrame;

  /**
   * Only stores the references; bind is what checks that every view exists before calling this
   * constructor, so calling it directly skips those checks.
   */
  public ActivityNewGroupProfileBinding(@NonNull ScrollView rootView,
      @NonNull ImageView activityNewGroupProfileBackIv,
      @NonNull LinearLayout activityNewGroupProfileCallLl,
      @NonNull SesplusTextView activityNewGroupProfileCallLogTitle,
      @NonNull TouchInterceptorViewPager activityNewGroupProfileCallLogViewpager,
      @NonNull TabLayout activityNewGroupProfileCallLogViewpagerIndicator,
      @NonNull LinearLayout activityNewGroupProfileDivider,
      @NonNull ImageView activityNewGroupProfileEditIv,
      @NonNull SesplusTextView activityNewGroupProfileGroupNameStv,
      @NonNull ImageView activityNewGroupProfileImageIv,
      @NonNull NonScrollListView activityNewGroupProfileMembersLv,
      @NonNull SesplusTextView activityNewGroupProfileParticipantsTitle,
      @NonNull FrameLayout activityNewGroupProfileTopFrame) {
    this.rootView = rootView;
    this.activityNewGroupProfileBackIv = activityNewGroupProfileBackIv;
    this.activityNewGroupProfileCallLl = activityNewGroupProfileCallLl;
    this.activityNewGroupProfileCallLogTitle = activityNewGroupProfileCallLogTitle;
    this.activityNewGroupProfileCallLogViewpager = activityNewGroupProfileCallLogViewpager;
    this.activityNewGroupProfileCallLogViewpagerIndicator = activityNewGroupProfileCallLogViewpagerIndicator;
    this.activityNewGroupProfileDivider = activityNewGroupProfileDivider;
    this.activityNewGroupProfileEditIv = activityNewGroupProfileEditIv;
    this.activityNewGroupProfileGroupNameStv = activityNewGroupProfileGroupNameStv;
    this.activityNewGroupProfileImageIv = activityNewGroupProfileImageIv;
    this.activityNewGroupProfileMembersLv = activityNewGroupProfileMembersLv;
    this.activityNewGroupProfileParticipantsTitle = activityNewGroupProfileParticipantsTitle;
    this.activityNewGroupProfileTopFrame = activityNewGroupProfileTopFrame;
  }

  /**
   * Satisfies ViewBinding by returning the ScrollView that the whole layout hangs from.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the layout is inflated with no parent and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityNewGroupProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because it is
   * dereferenced to add the root.
   */
  @NonNull
  public static ActivityNewGroupProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot so the returned view is the layout root itself rather than
    // parent; passing parent still lets the inflater build layout params from it, and the
    // attaching is done by hand just below.
    View root = inflater.inflate(R.layout.activity_new_group_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityNewGroupProfileBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up; when a lookup fails it still names that view, and the code
    // after the labeled block uses it for the error message.
    int id;
    // Each lookup breaks out of this labeled block on the first null, so the checks run in order
    // and stop at the first missing view; for example, if the edit icon is absent, the six lookups
    // before it succeeded and the five after it never run.
    missingId: {
      // findChildViewById searches the descendants of rootView for the ID, and the result is
      // assigned to the expected type; a view of a different class under this ID would fail here
      // with a ClassCastException.
      id = R.id.activity_new_group_profile_back_iv;
      ImageView activityNewGroupProfileBackIv = ViewBindings.findChildViewById(rootView, id);
      if (activityNewGroupProfileBackIv == null) {
        break missingId;
      }

      id = R.id.activity_new_group_profile_call_ll;
      LinearLayout activityNewGroupProfileCallLl = ViewBindings.findChildViewById(rootView, id);
      if (activityNewGroupProfileCallLl == null) {
        break missingId;
      }

      id = R.id.activity_new_group_profile_call_log_title;
      SesplusTextView activityNewGroupProfileCallLogTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityNewGroupProfileCallLogTitle == null) {
        break missingId;
      }

      id = R.id.activity_new_group_profile_call_log_viewpager;
      TouchInterceptorViewPager activityNewGroupProfileCallLogViewpager = ViewBindings.findChildViewById(rootView, id);
      if (activityNewGroupProfileCallLogViewpager == null) {
        break missingId;
      }

      id = R.id.activity_new_group_profile_call_log_viewpager_indicator;
      TabLayout activityNewGroupProfileCallLogViewpagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (activityNewGroupProfileCallLogViewpagerIndicator == null) {
        break missingId;
      }

      id = R.id.activity_new_group_profile_divider;
      LinearLayout activityNewGroupProfileDivider = ViewBindings.findChildViewById(rootView, id);
      if (activityNewGroupProfileDivider == null) {
        break missingId;
      }

      id = R.id.activity_new_group_profile_edit_iv;
      ImageView activityNewGroupProfileEditIv = ViewBindings.findChildViewById(rootView, id);
      if (activityNewGroupProfileEditIv == null) {
        break missingId;
      }

      id = R.id.activity_new_group_profile_group_name_stv;
      SesplusTextView activityNewGroupProfileGroupNameStv = ViewBindings.findChildViewById(rootView, id);
      if (activityNewGroupProfileGroupNameStv == null) {
        break missingId;
      }

      id = R.id.activity_new_group_profile_image_iv;
      ImageView activityNewGroupProfileImageIv = ViewBindings.findChildViewById(rootView, id);
      if (activityNewGroupProfileImageIv == null) {
        break missingId;
      }

      id = R.id.activity_new_group_profile_members_lv;
      NonScrollListView activityNewGroupProfileMembersLv = ViewBindings.findChildViewById(rootView, id);
      if (activityNewGroupProfileMembersLv == null) {
        break missingId;
      }

      id = R.id.activity_new_group_profile_participants_title;
      SesplusTextView activityNewGroupProfileParticipantsTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityNewGroupProfileParticipantsTitle == null) {
        break missingId;
      }

      id = R.id.activity_new_group_profile_top_frame;
      FrameLayout activityNewGroupProfileTopFrame = ViewBindings.findChildViewById(rootView, id);
      if (activityNewGroupProfileTopFrame == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; rootView must really be a ScrollView, or
      // this cast throws a ClassCastException.
      return new ActivityNewGroupProfileBinding((ScrollView) rootView, activityNewGroupProfileBackIv,
          activityNewGroupProfileCallLl, activityNewGroupProfileCallLogTitle,
          activityNewGroupProfileCallLogViewpager, activityNewGroupProfileCallLogViewpagerIndicator,
          activityNewGroupProfileDivider, activityNewGroupProfileEditIv,
          activityNewGroupProfileGroupNameStv, activityNewGroupProfileImageIv,
          activityNewGroupProfileMembersLv, activityNewGroupProfileParticipantsTitle,
          activityNewGroupProfileTopFrame);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message names
    // the layout entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
