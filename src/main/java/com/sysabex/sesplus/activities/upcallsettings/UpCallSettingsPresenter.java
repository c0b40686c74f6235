/*
 * Loads and saves call settings: three boolean toggles kept in SharedPreferences and, when the
 * service notification feature is on, a notification preference kept on the server. getData reads
 * the preferences on an io thread, zips them with the server preference if the feature is on, and
 * delivers the result to the view on the main thread. Toggle writes go through persistPreference
 * on an io thread, while a preference change masks the view until the server replies. Every
 * subscription goes into disposables, which onStart creates and onDestroy disposes, so onStart
 * must precede any load or save and attachView must precede any result.
 */
package com.sysabex.sesplus.activities.upcallsettings;

import android.content.SharedPreferences;

import com.sysabex.sesplus.imos.IImosService;
import com.sysabex.sesplus.imos.request.BaseRequestBean;
import com.sysabex.sesplus.imos.request.NotificationPreferenceRequestBean;
import com.sysabex.sesplus.imos.request.NotificationPreferenceResponseBean;
import com.sysabex.sesplus.imos.response.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import unnamed.AnalyticsTracker;
import unnamed.BasePresenterDefaults;
import unnamed.BaseView;
import unnamed.NotificationPreferenceType;
import unnamed.SubscriberSession;
import unnamed.UpCallSettings;

public class UpCallSettingsPresenter implements UpCallSettingsContract.Presenter {

    public final SharedPreferences preferences;
    public final IImosService imosService;
    public final AnalyticsTracker analytics;
    /**
     * Assigned by attachView and dereferenced by every result callback.
     */
    public UpCallSettingsContract.View2 view;
    /**
     * Null until onStart runs; calls that add subscriptions before then fail with a
     * NullPointerException.
     */
    public CompositeDisposable disposables;

    public UpCallSettingsPresenter(
        IImosService imosService,
        SharedPreferences preferences,
        AnalyticsTracker analytics) {
        this.imosService = imosService;
        this.preferences = preferences;
        this.analytics = analytics;
    }

    /**
     * Defaults are sound on, missed-call off and no-name off, so empty preferences give true,
     * false, false. The notification preference is left unset here.
     */
    public static UpCallSettings loadSettings(SharedPreferences preferences) throws Exception {
        boolean playSoundEnabled = preferences.getBoolean("inapp_sound", true);
        boolean missedCallNotifEnabled =
            preferences.getBoolean("setting_missed_notification", false);
        boolean showName = preferences.getBoolean("setting_noname_found", false);
        UpCallSettings upCall = new UpCallSettings();
        upCall.setNoNameNotificationEnabled(showName);
        upCall.setSoundEnabled(playSoundEnabled);
        upCall.setMissedCallNotificationEnabled(missedCallNotifEnabled);
        return upCall;
    }

    /**
     * The server string is matched to the enum by name, so "PN" becomes PN. A null preference
     * leaves the result unchanged, and an unknown string makes valueOf throw an
     * IllegalArgumentException, which reaches onError in getData.
     */
    public static UpCallSettings applyPreference(
        UpCallSettings result,
        NotificationPreferenceResponseBean notificationPreference)
        throws Exception {
        if (notificationPreference.getPreference() != null) {
            result.setNotificationPreference(
                NotificationPreferenceType.valueOf(notificationPreference.getPreference()));
        }
        return result;
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background.
     */
    private void writePreference(String pref, Boolean status) throws Exception {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(pref, status);
        editor.apply();
    }

    /**
     * Masks the screen until the server responds or the request fails. The request carries
     * the enum name, for example "SMS".
     */
    @Override public void setNotificationPreference(NotificationPreferenceType notificationPreferenceValue) {
        view.setMaskVisible(true);
        NotificationPreferenceRequestBean request =
            new NotificationPreferenceRequestBean(notificationPreferenceValue.name());
        Disposable disposable =
            imosService
                .setNotificationPreferences(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPreferenceSaved, this::onPreferenceSaveFailed);

        // Adding the subscription to disposables lets onDestroy cancel a pending save before its
        // callback touches the view.
        disposables.add(disposable);
    }

    /**
     * The arguments come in the reverse order of writePreference: value first, key second.
     */
    public final void persistPreference(Boolean status, String pref) {
        Disposable disposable = Observable.just(status)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(x -> writePreference(pref, x));
        disposables.add(disposable);
    }

    @Override public void getData() {
        Observable<UpCallSettings> settingsObservable =
            Observable.just(preferences).map(UpCallSettingsPresenter::loadSettings);

        // With the feature off, only the local toggles are loaded and the server is never asked.
        if (!SubscriberSession.Features.isServiceNotificationEnabled()) {
            Disposable disposable =
                settingsObservable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onSettingsLoaded);
            disposables.add(disposable);
            return;
        }

        // A failed server call is replaced with an empty response, so the local toggles still
        // load. zip then pairs the single settings item with the single response item into one
        // combined result.
        Observable<NotificationPreferenceResponseBean> preferenceObservable =
            imosService
                .getNotificationPreferences(new BaseRequestBean())
                .onErrorReturnItem(new NotificationPreferenceResponseBean());

        // Local settings are combined with the notification preference stored on the server
        Observable<UpCallSettings> combinedObservable =
            Observable.zip(
                settingsObservable, preferenceObservable, UpCallSettingsPresenter::applyPreference);

        Disposable disposable =
            combinedObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPreferenceSettingsLoaded, this::onError);

        disposables.add(disposable);
    }

    @Override public void setNoNameNotification(Boolean checked) {
        persistPreference(checked, "setting_noname_found");
        // The same value is mirrored to an analytics user property as the text "true" or "false".
        analytics.setInstanceProperty(
            AnalyticsTracker.UserProperty.NO_NAME_FOUND, Boolean.toString(checked));
    }

    private void onSettingsLoaded(UpCallSettings up) throws Exception {
        view.showUpCallSettings(up);
    }

    private void onPreferenceSettingsLoaded(UpCallSettings up) throws Exception {
        view.showUpCallSettings(up);
    }

    /**
     * The response body is not inspected; any successful reply just lifts the mask.
     */
    private void onPreferenceSaved(BaseResponse up) throws Exception {
        view.setMaskVisible(false);
    }

    /**
     * The mask is hidden before error handling, so a failed save does not leave the screen
     * blocked.
     */
    private void onPreferenceSaveFailed(Throwable throwable) {
        view.setMaskVisible(false);
        onError(throwable);
    }

    @Override public void setMissedCallNotification(Boolean checked) {
        persistPreference(checked, "setting_missed_notification");
    }

    @Override public boolean isPushFeatureEnabled() {
        return SubscriberSession.Features.isPushNotificationEnabled();
    }

    @Override public boolean isNewSettingsEnabled() {
        return SubscriberSession.Features.isServiceNotificationEnabled();
    }

    @Override public void setSoundEnabled(Boolean checked) {
        persistPreference(checked, "inapp_sound");
    }

    @Override public void attachView(BaseView view) {
        // A view that does not implement View2 makes this cast throw a ClassCastException.
        this.view = (UpCallSettingsContract.View2) view;
    }

    @Override public void onDestroy() {
        disposables.dispose();
    }

    @Override public void onStart() {
        // A new container is made on each call, replacing any earlier one.
        disposables = new CompositeDisposable();
    }

    @Override public void onError(Throwable throwable) {
        BasePresenterDefaults.onError(this, throwable);
    }
}
