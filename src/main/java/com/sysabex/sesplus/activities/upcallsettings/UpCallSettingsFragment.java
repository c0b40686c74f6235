/*
 * Renders the call settings screen and forwards each user change to the presenter. onCreateView
 * binds the views and attaches change listeners. It hides the notification sections according to
 * the presenter's feature checks, then calls onStart and getData, so the presenter must already be
 * set. showUpCallSettings pushes loaded values into the controls with setSilentChecked. The three
 * radio buttons are kept exclusive by hand: each handler sends its own preference and unchecks the
 * other two.
 */
package com.sysabex.sesplus.activities.upcallsettings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.components.UpCallRadioButton;
import com.sysabex.sesplus.ui.main.BaseFragment;
import com.sysabex.sesplus.util.SesplusSwitchCompat;

import unnamed.AnalyticsTracker;
import unnamed.NotificationPreferenceType;
import unnamed.UpCallSettings;

public class UpCallSettingsFragment extends BaseFragment
    implements UpCallSettingsContract.View2 {
  /**
   * Injected by the hosting activity before the view is created. The view setup code dereferences
   * it without a null check.
   */
  public UpCallSettingsContract.Presenter presenter;
  @BindView(R.id.chxMissedCall)
  public SesplusSwitchCompat chxMissedCall;
  @BindView(R.id.chxNoNameCard)
  public SesplusSwitchCompat chxNoNameCard;
  @BindView(R.id.chxSound)
  public SesplusSwitchCompat chxSound;
  @BindView(R.id.viewMask)
  public RelativeLayout viewMask;
  @BindView(R.id.rbBoth)
  public UpCallRadioButton rbBoth;
  @BindView(R.id.rbPush)
  public UpCallRadioButton rbPush;
  @BindView(R.id.rbSMS)
  public UpCallRadioButton rbSMS;
  @BindView(R.id.groupServiceNotificationSectionWOPush)
  public Group groupServiceNotificationSectionWOPush;
  @BindView(R.id.groupServiceNotificationPushNotificationSection)
  public Group groupServiceNotificationPushNotificationSection;

  /**
   * Persists the toggle through the presenter, then logs an analytics event whose label is "ON" or
   * "OFF".
   */
  private void onMissedCallChanged(CompoundButton buttonView, boolean isChecked) {
    this.presenter.setMissedCallNotification(isChecked);
    AnalyticsTracker.logCategoryEvent(
        getContext(),
        "Call Settings",
        "Missed Call Notification",
        isChecked ? "ON" : "OFF");
  }

  private void onNoNameCardChanged(CompoundButton buttonView, boolean isChecked) {
    this.presenter.setNoNameNotification(isChecked);
    AnalyticsTracker.logCategoryEvent(
        getContext(),
        "Call Settings",
        "Show Push Notification When No Name Can Be Displayed",
        isChecked ? "ON" : "OFF");
  }

  /**
   * Persisted only; unlike the other two switches, no analytics event is logged.
   */
  private void onSoundChanged(CompoundButton buttonView, boolean isChecked) {
    this.presenter.setSoundEnabled(isChecked);
  }

  /**
   * Sends the SMS preference to the server, then unchecks Push and Both through setSilentChecked
   * instead of through their listeners.
   */
  private void onSmsSelected(CompoundButton buttonView, boolean isChecked) {
    this.presenter.setNotificationPreference(NotificationPreferenceType.SMS);
    rbPush.setSilentChecked(false);
    rbBoth.setSilentChecked(false);
  }

  private void onPushSelected(CompoundButton buttonView, boolean isChecked) {
    this.presenter.setNotificationPreference(NotificationPreferenceType.PN);
    rbSMS.setSilentChecked(false);
    rbBoth.setSilentChecked(false);
  }

  private void onBothSelected(CompoundButton buttonView, boolean isChecked) {
    this.presenter.setNotificationPreference(NotificationPreferenceType.BOTH);
    rbSMS.setSilentChecked(false);
    rbPush.setSilentChecked(false);
  }

  public static UpCallSettingsFragment newInstance() {
    return new UpCallSettingsFragment();
  }

  @Override
  public void showUpCallSettings(UpCallSettings upCall) {
    chxMissedCall.setSilentChecked(upCall.isMissedCallNotificationEnabled());
    chxNoNameCard.setSilentChecked(upCall.isNoNameNotificationEnabled());
    chxSound.setSilentChecked(upCall.isSoundEnabled());
    // The radio buttons are only updated when the new settings feature is on. For example, a BOTH
    // preference checks rbBoth and clears rbSMS and rbPush, and an unset preference leaves all
    // three unchecked.
    if (presenter.isNewSettingsEnabled()) {
      rbSMS.setSilentChecked((NotificationPreferenceType.SMS == upCall.getNotificationPreference()));
      rbPush.setSilentChecked((NotificationPreferenceType.PN == upCall.getNotificationPreference()));
      rbBoth.setSilentChecked((NotificationPreferenceType.BOTH == upCall.getNotificationPreference()));
    }
  }

  @Override
  public void setMaskVisible(boolean visible) {
    // GONE removes the mask from layout entirely, so the screen underneath takes input again.
    viewMask.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public void setPresenter(UpCallSettingsContract.Presenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public View onCreateView(
      android.view.LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager attaches the returned view to the
    // container itself.
    View view_ = inflater.inflate(R.layout.fragment_upcall_settings, container, false);
    // Binding must come before any listener setup, because it assigns every @BindView field used
    // below.
    ButterKnife.bind(this, view_);

    this.chxMissedCall.setOnCheckedChangeListener(
        (upCallSettingsFragment, isChecked) ->
            this.onMissedCallChanged(upCallSettingsFragment, isChecked));
    this.chxNoNameCard.setOnCheckedChangeListener(
        (upCallSettingsFragment, isChecked) ->
            this.onNoNameCardChanged(upCallSettingsFragment, isChecked));
    this.chxSound.setOnCheckedChangeListener(
        (upCallSettingsFragment, isChecked) ->
            this.onSoundChanged(upCallSettingsFragment, isChecked));

    // With both features on, all three radios get listeners. With push off, the push section is
    // hidden and rbPush gets no listener. With new settings off, both sections are hidden and no
    // radio listeners are set.
    if (presenter.isNewSettingsEnabled()) {
      this.rbSMS.setOnCheckedChangeListener(
          (upCallSettingsFragment, isChecked) ->
              this.onSmsSelected(upCallSettingsFragment, isChecked));
      if (presenter.isPushFeatureEnabled()) {
        this.rbPush.setOnCheckedChangeListener(
            (upCallSettingsFragment, isChecked) ->
                this.onPushSelected(upCallSettingsFragment, isChecked));
      } else {
        groupServiceNotificationPushNotificationSection.setVisibility(View.GONE);
      }
      this.rbBoth.setOnCheckedChangeListener(
          (upCallSettingsFragment, isChecked) ->
              this.onBothSelected(upCallSettingsFragment, isChecked));
    } else {
      groupServiceNotificationSectionWOPush.setVisibility(View.GONE);
      groupServiceNotificationPushNotificationSection.setVisibility(View.GONE);
    }

    // onStart creates the presenter's subscription container, so it must come before getData,
    // which adds to it.
    presenter.onStart();
    presenter.getData();
    return view_;
  }

  @Override
  public void onDestroy() {
    // Disposing the presenter's subscriptions here keeps late results from reaching a destroyed
    // view.
    if (presenter != null) {
      presenter.onDestroy();
    }

    super.onDestroy();
  }
}
