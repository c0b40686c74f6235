/*
 * Resolves data-binding classes for this module's layouts in two steps. A layout resource ID from
 * R.layout is first turned into a local index from 1 to 17 through INTERNAL_LAYOUT_ID_LOOKUP, and
 * that index picks the switch case that checks the root view's tag and builds the matching
 * binding. The tag strings of the form 'layout/<name>_0' tie the parts together: each switch case
 * compares against one, and getLayoutId maps the same strings back to resource IDs through
 * InnerLayoutIdLookup. Adding or renaming a layout means keeping the constant, both lookup tables
 * and the switch case in step. InnerBrLookup turns binding variable IDs into names, and
 * collectDependencies adds the library's base adapter mapper.
 */
package com.sysabex.sesplus;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ActivityAboutBinding;
import unnamed.ActivityAdBlockingSettingsBinding;
import unnamed.ActivityCallForGoodBinding;
import unnamed.ActivityCallSettingsKktcBinding;
import unnamed.ActivityGroupCallDetailBinding;
import unnamed.CallLogActionModeBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import unnamed.FragmentAdBlockingBinding;
import unnamed.FragmentCallForGoodToneBinding;
import unnamed.FragmentCallForGoodWelcomeBinding;
import unnamed.FragmentCallLogsVoicemailBinding;
import unnamed.FragmentCallSettingsKktcBinding;
import unnamed.FragmentPrivacyBinding;
import unnamed.FragmentRecentsRootBinding;
import unnamed.NewProfilePageBinding;
import unnamed.PremiumServicesItemDetailBinding;
import unnamed.RecentsDeleteModeBindingImpl;
import unnamed.SecretarySettingsCategoryBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for a key it lacks, and
   * getDataBinder treats 0 as a layout this mapper does not handle.
   */
  public static final int LAYOUT_ACTIVITYABOUT = 1;

  public static final int LAYOUT_ACTIVITYADBLOCKINGSETTINGS = 2;

  public static final int LAYOUT_ACTIVITYCALLFORGOOD = 3;

  public static final int LAYOUT_ACTIVITYCALLSETTINGSKKTC = 4;

  public static final int LAYOUT_ACTIVITYGROUPCALLDETAIL = 5;

  public static final int LAYOUT_ACTIVITYPREMIUMSERVICESORIENTATION = 6;

  public static final int LAYOUT_ACTIVITYSECRETARYSETTINGSCATEGORY = 7;

  public static final int LAYOUT_FRAGMENTADBLOCKING = 8;

  public static final int LAYOUT_FRAGMENTCALLFORGOODTONE = 9;

  public static final int LAYOUT_FRAGMENTCALLFORGOODWELCOME = 10;

  public static final int LAYOUT_FRAGMENTCALLLOGS = 11;

  public static final int LAYOUT_FRAGMENTCALLLOGSUNREACHABLE = 12;

  public static final int LAYOUT_FRAGMENTCALLLOGSVOICEMAIL = 13;

  public static final int LAYOUT_FRAGMENTCALLSETTINGSKKTC = 14;

  public static final int LAYOUT_FRAGMENTPRIVACY = 15;

  public static final int LAYOUT_FRAGMENTRECENTSROOT = 16;

  public static final int LAYOUT_NEWPROFILEPAGE = 17;

  /**
   * Keyed by R.layout resource ID and valued by the local index above; the capacity of 17 matches
   * the one put call per layout below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(17);

  static {
    // Each layout registered here also needs a tag entry in InnerLayoutIdLookup and a case in
    // getDataBinder, or this mapper cannot build its binding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ad_blocking_settings, LAYOUT_ACTIVITYADBLOCKINGSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_call_for_good, LAYOUT_ACTIVITYCALLFORGOOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_call_settings_kktc, LAYOUT_ACTIVITYCALLSETTINGSKKTC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_call_detail, LAYOUT_ACTIVITYGROUPCALLDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_premium_services_orientation, LAYOUT_ACTIVITYPREMIUMSERVICESORIENTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_secretary_settings_category, LAYOUT_ACTIVITYSECRETARYSETTINGSCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ad_blocking, LAYOUT_FRAGMENTADBLOCKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_call_for_good_tone, LAYOUT_FRAGMENTCALLFORGOODTONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_call_for_good_welcome, LAYOUT_FRAGMENTCALLFORGOODWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_call_logs, LAYOUT_FRAGMENTCALLLOGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_call_logs_unreachable, LAYOUT_FRAGMENTCALLLOGSUNREACHABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_call_logs_voicemail, LAYOUT_FRAGMENTCALLLOGSVOICEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_call_settings_kktc, LAYOUT_FRAGMENTCALLSETTINGSKKTC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_privacy, LAYOUT_FRAGMENTPRIVACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recents_root, LAYOUT_FRAGMENTRECENTSROOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_profile_page, LAYOUT_NEWPROFILEPAGE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown resource ID comes back as 0 and skips straight to the final return null, which
    // tells the caller this mapper has no binding for that layout.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag identifies which variant of the layout was inflated; a view with no tag cannot be
      // matched at all, so it is a hard failure rather than a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: R.layout.fragment_privacy maps to 15, so the tag must equal
      // 'layout/fragment_privacy_0' to yield a FragmentPrivacyBinding, while a tag such as
      // 'layout/fragment_privacy_1' reaches that case's throw.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUT: {
          if ("layout/activity_about_0".equals(tag)) {
            return new ActivityAboutBinding(component, view);
          }
          // Every case throws rather than returning null on a wrong tag, since the layout is known
          // but the inflated view does not match the single variant handled here.
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADBLOCKINGSETTINGS: {
          if ("layout/activity_ad_blocking_settings_0".equals(tag)) {
            return new ActivityAdBlockingSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ad_blocking_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCALLFORGOOD: {
          if ("layout/activity_call_for_good_0".equals(tag)) {
            return new ActivityCallForGoodBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_call_for_good is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCALLSETTINGSKKTC: {
          if ("layout/activity_call_settings_kktc_0".equals(tag)) {
            return new ActivityCallSettingsKktcBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_call_settings_kktc is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGROUPCALLDETAIL: {
          if ("layout/activity_group_call_detail_0".equals(tag)) {
            return new ActivityGroupCallDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_call_detail is invalid. Received: " + tag);
        }
        // Index 6 builds PremiumServicesItemDetailBinding, whose name does not follow
        // activity_premium_services_orientation, so this pairing has to be kept by hand.
        case  LAYOUT_ACTIVITYPREMIUMSERVICESORIENTATION: {
          if ("layout/activity_premium_services_orientation_0".equals(tag)) {
            return new PremiumServicesItemDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_premium_services_orientation is invalid. Received: " + tag);
        }
        // The binding class here is SecretarySettingsCategoryBinding. Its name does not follow the
        // layout name, so renaming either side means updating this case by hand.
        case  LAYOUT_ACTIVITYSECRETARYSETTINGSCATEGORY: {
          if ("layout/activity_secretary_settings_category_0".equals(tag)) {
            return new SecretarySettingsCategoryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_secretary_settings_category is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADBLOCKING: {
          if ("layout/fragment_ad_blocking_0".equals(tag)) {
            return new FragmentAdBlockingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ad_blocking is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCALLFORGOODTONE: {
          if ("layout/fragment_call_for_good_tone_0".equals(tag)) {
            return new FragmentCallForGoodToneBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_call_for_good_tone is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCALLFORGOODWELCOME: {
          if ("layout/fragment_call_for_good_welcome_0".equals(tag)) {
            return new FragmentCallForGoodWelcomeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_call_for_good_welcome is invalid. Received: " + tag);
        }
        // fragment_call_logs is bound with RecentsDeleteModeBindingImpl; as with the other
        // mismatched names, renaming either side means editing this case.
        case  LAYOUT_FRAGMENTCALLLOGS: {
          if ("layout/fragment_call_logs_0".equals(tag)) {
            return new RecentsDeleteModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_call_logs is invalid. Received: " + tag);
        }
        // fragment_call_logs_unreachable is bound with CallLogActionModeBinding, another pairing
        // that the names do not reveal.
        case  LAYOUT_FRAGMENTCALLLOGSUNREACHABLE: {
          if ("layout/fragment_call_logs_unreachable_0".equals(tag)) {
            return new CallLogActionModeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_call_logs_unreachable is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCALLLOGSVOICEMAIL: {
          if ("layout/fragment_call_logs_voicemail_0".equals(tag)) {
            return new FragmentCallLogsVoicemailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_call_logs_voicemail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCALLSETTINGSKKTC: {
          if ("layout/fragment_call_settings_kktc_0".equals(tag)) {
            return new FragmentCallSettingsKktcBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_call_settings_kktc is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRIVACY: {
          if ("layout/fragment_privacy_0".equals(tag)) {
            return new FragmentPrivacyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_privacy is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECENTSROOT: {
          if ("layout/fragment_recents_root_0".equals(tag)) {
            return new FragmentRecentsRootBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recents_root is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWPROFILEPAGE: {
          if ("layout/new_profile_page_0".equals(tag)) {
            return new NewProfilePageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for new_profile_page is invalid. Received: " + tag);
        }
      }
    }
    // Reached for any layout ID this mapper does not know, including 0.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The multi-root overload returns null for a null or empty array before any lookup is done.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; for a known layout a missing tag still throws, but
      // the switch has no cases, so the call otherwise ends in null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Reverse of the tag checks in getDataBinder: a tag such as 'layout/activity_about_0' gives
    // R.layout.activity_about, while null or an unlisted tag gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any ID other than the two registered in InnerBrLookup.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 fits the single dependency added below, whose mapper supplies the base adapter
    // library's own bindings alongside this module's.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    /**
     * Sized for exactly the two entries put below; the name '_all' at ID 0 follows the library's
     * convention for a change notice covering every property.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Tag string to R.layout ID; its 17 keys must stay identical to the strings compared in
     * getDataBinder, or getLayoutId returns 0 for a tag that getDataBinder would accept.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(17);

    static {
      sKeys.put("layout/activity_about_0", R.layout.activity_about);
      sKeys.put("layout/activity_ad_blocking_settings_0", R.layout.activity_ad_blocking_settings);
      sKeys.put("layout/activity_call_for_good_0", R.layout.activity_call_for_good);
      sKeys.put("layout/activity_call_settings_kktc_0", R.layout.activity_call_settings_kktc);
      sKeys.put("layout/activity_group_call_detail_0", R.layout.activity_group_call_detail);
      sKeys.put("layout/activity_premium_services_orientation_0", R.layout.activity_premium_services_orientation);
      sKeys.put("layout/activity_secretary_settings_category_0", R.layout.activity_secretary_settings_category);
      sKeys.put("layout/fragment_ad_blocking_0", R.layout.fragment_ad_blocking);
      sKeys.put("layout/fragment_call_for_good_tone_0", R.layout.fragment_call_for_good_tone);
      sKeys.put("layout/fragment_call_for_good_welcome_0", R.layout.fragment_call_for_good_welcome);
      sKeys.put("layout/fragment_call_logs_0", R.layout.fragment_call_logs);
      sKeys.put("layout/fragment_call_logs_unreachable_0", R.layout.fragment_call_logs_unreachable);
      sKeys.put("layout/fragment_call_logs_voicemail_0", R.layout.fragment_call_logs_voicemail);
      sKeys.put("layout/fragment_call_settings_kktc_0", R.layout.fragment_call_settings_kktc);
      sKeys.put("layout/fragment_privacy_0", R.layout.fragment_privacy);
      sKeys.put("layout/fragment_recents_root_0", R.layout.fragment_recents_root);
      sKeys.put("layout/new_profile_page_0", R.layout.new_profile_page);
    }
  }
}
