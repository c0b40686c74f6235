/*
 * Hosts the call settings screen. onCreate inflates a layout with a back icon and a fragment
 * container, then reuses the restored settings fragment or makes a new one. It builds a fresh
 * presenter from the service, preferences and analytics, and wires fragment and presenter to each
 * other before the fragment is added. The fragment calls its presenter as soon as its view is
 * created, so the presenter has to be set first.
 */
package com.sysabex.sesplus.activities.upcallsettings;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.imos.ImosHelper;
import com.sysabex.sesplus.ui.base.BaseFragmentActivity;

import unnamed.AnalyticsTracker;
import unnamed.AppContainer;

public class UpCallSettingsActivity extends BaseFragmentActivity {
  /**
   * Adds the fragment over anything already in the container rather than replacing it. The
   * back-stack entry uses the tag as its name, and commit schedules the transaction instead of
   * running it at once.
   */
  public static void showFragment(
      FragmentManager fm,
      int containerViewId,
      Fragment fragment,
      String tag,
      boolean shouldAddToBackStack,
      int inAnim,
      int outAnim) {

    FragmentTransaction fragmentTransaction = fm.beginTransaction();

    fragmentTransaction.setCustomAnimations(inAnim, outAnim);
    fragmentTransaction.add(containerViewId, fragment, tag);
    if (shouldAddToBackStack) {
      fragmentTransaction.addToBackStack(tag);
    }
    fragmentTransaction.commit();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_upcall_settings);

    findViewById(R.id.SettingsNotificationsBackIcon)
        .setOnClickListener(upCallSettingsActivity -> this.onBackIconClicked(upCallSettingsActivity));

    // After a rotation the fragment manager has already restored the fragment; it gets the new
    // presenter instead of a second fragment being added.
    UpCallSettingsFragment restored =
        (UpCallSettingsFragment) getSupportFragmentManager().findFragmentById(R.id.frame_layout_container);
    UpCallSettingsFragment upCallSettingsFragment =
        restored != null ? restored : UpCallSettingsFragment.newInstance();

    // A new presenter is built on every onCreate, including after rotation, so a restored fragment
    // drops its old presenter for this one.
    UpCallSettingsPresenter presenter =
        new UpCallSettingsPresenter(ImosHelper.getNonPublicApiServiceWithUsernameAuth(this),
            AppContainer.getInstance().getPreferences(),
            AnalyticsTracker.getInstance(this));

    // This must run before the fragment's onCreateView, which calls the presenter's feature
    // checks, onStart and getData.
    upCallSettingsFragment.setPresenter(presenter);
    presenter.attachView(upCallSettingsFragment);

    // For a fresh fragment getTag() is still null at this point, so it is added with no tag, no
    // back-stack entry and no animations.
    if (restored == null) showFragment(
        getSupportFragmentManager(),
        R.id.frame_layout_container,
        upCallSettingsFragment,
        upCallSettingsFragment.getTag(),
        false,
        0,
        0);
  }

  /**
   * The back icon closes the whole activity rather than popping a fragment.
   */
  private void onBackIconClicked(View view) {
    this.finish();
  }
}
