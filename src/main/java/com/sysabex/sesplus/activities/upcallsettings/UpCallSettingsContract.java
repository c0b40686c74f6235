/*
 * Defines both sides of the call settings screen. The presenter is what the fragment calls to load
 * settings, save toggles and check feature flags. The view is what the presenter drives to render
 * the settings and to show or hide a blocking mask.
 */
package com.sysabex.sesplus.activities.upcallsettings;

import unnamed.BasePresenter;
import unnamed.BaseView;
import unnamed.NotificationPreferenceType;
import unnamed.UpCallSettings;

public interface UpCallSettingsContract {

  interface Presenter extends BasePresenter {
    void getData();

    void setNoNameNotification(Boolean checked);

    void setMissedCallNotification(Boolean checked);

    void setSoundEnabled(Boolean checked);

    /**
     * Sends the choice to the server, unlike the three boolean setters, which persist locally.
     */
    void setNotificationPreference(NotificationPreferenceType notificationPreferenceValue);

    boolean isPushFeatureEnabled();

    boolean isNewSettingsEnabled();

    @Override
    void attachView(BaseView view);

    @Override
    void onStart();
  }

  interface View2 extends BaseView<UpCallSettingsContract.Presenter> {
    void showUpCallSettings(UpCallSettings upCallSettings);

    /**
     * Shown while a server save of the notification preference is pending.
     */
    void setMaskVisible(boolean show);
  }
}
