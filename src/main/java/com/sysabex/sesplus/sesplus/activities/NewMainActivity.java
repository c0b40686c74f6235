/*
 * The main screen: a bottom navigation bar whose menu ids either swap a tab fragment into the
 * frame layout activity_new_main_frame_layout or, for the profile item, start OwnProfileActivity.
 * Navigation requests come from tab taps, the redirectID extra, push extras, deep-link scheme and
 * host, a tel-scheme launch and callbacks from child fragments, and they all end in
 * onNavigationItemSelected, replaceMainFragment or an activity start. RecentCallRecorder stores
 * the last chosen tab, and onResume uses it to bring the bar back to that tab. onCreate registers
 * two content observers, which onDestroy unregisters, and starts the app-awake request, the update
 * check and the overlay-permission prompt. A call whose permissions are still missing keeps its
 * number in phoneToCall until the permission result arrives in onRequestPermissionsResult or
 * onActivityResult.
 */
package com.sysabex.sesplus.sesplus.activities;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.transition.Fade;
import android.transition.Transition;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obsalio.Obsalio;
import com.sysabex.sesplus.BipApplication;
import com.sysabex.sesplus.R;
import com.sysabex.sesplus.activities.groupprofile.GroupProfileActivity;
import com.sysabex.sesplus.activities.main.specialfeatures.SpecialFeaturesFragment;
import com.sysabex.sesplus.activities.main.specialfeatures.model.ContactInfo;
import com.sysabex.sesplus.activities.recents.RecentsFragment;
import com.sysabex.sesplus.data.ChatProvider;
import com.sysabex.sesplus.imos.ImosHelper;
import com.sysabex.sesplus.imos.dto.ImosLocation;
import com.sysabex.sesplus.imos.dto.ImosPharmacy;
import com.sysabex.sesplus.imos.request.AppAwakeRequestBean;
import com.sysabex.sesplus.imos.response.AppAwakeResponseBean;
import com.sysabex.sesplus.push.OfflineMessageHandler;
import com.sysabex.sesplus.sesplus.contact.entity.Contact;
import com.sysabex.sesplus.sesplus.contact.entity.ContactAndSelectedNumber;
import com.sysabex.sesplus.sesplus.fragments.HomeFragment;
import com.sysabex.sesplus.sesplus.fragments.NewContactsListFragment;
import com.sysabex.sesplus.sesplus.fragments.PharmacyMapViewFragment;
import com.sysabex.sesplus.sesplus.fragments.PlaceMapViewFragment;
import com.sysabex.sesplus.sesplus.fragments.SearchContactListFragment;
import com.sysabex.sesplus.sesplus.fragments.SearchEmergencyListFragment;
import com.sysabex.sesplus.sesplus.fragments.SearchPlaceListFragment;
import com.sysabex.sesplus.sesplus.fragments.SearchTypesFragment;
import com.sysabex.sesplus.sesplus.groupcall.AddPeopleToMyGroup;
import com.sysabex.sesplus.sesplus.groupcall.GroupPostCallObserver;
import com.sysabex.sesplus.ui.base.BaseFragmentActivity;

import org.apache.log4j.Logger;
import org.jivesoftware.smack.packet.Message;

import unnamed.ActivityNavigator;
import unnamed.AlertDialogBuilder;
import unnamed.ContextHelper;
import unnamed.AnalyticsTracker;
import unnamed.AppAwakeAction;
import unnamed.AppComponentBuilder;
import com.sysabex.sesplus.repositories.db.CallLogDatabase;
import unnamed.AppContainer;
import unnamed.AppLog;
import unnamed.AppUpdater;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.BackgroundTaskRunner;
import com.sysabex.sesplus.ui.main.BaseFragment;
import unnamed.CallLogObserver;
import unnamed.CallLogQueryHandler;
import unnamed.ContactInfoViewModel;
import unnamed.ContactSyncHelper;
import unnamed.Callbacks;
import unnamed.DialpadFragment;
import unnamed.UnreadCallNotifier;
import unnamed.HuaweiPlaceMapFragment;
import unnamed.IntentStarter;
import unnamed.MainActivityCallbacks;
import unnamed.KeyboardListener;
import unnamed.MainEventListener;
import unnamed.MsisdnHelper;
import unnamed.PermissionConstants;
import unnamed.PermissionDialog;
import unnamed.PermissionRequester;
import unnamed.PermissionUtil;
import unnamed.PermissionUtils;
import unnamed.PharmacyMapViewFragment2;
import unnamed.PlaceSelectionListener;
import unnamed.RecentCallRecorder;
import unnamed.RetrieveConfigTask;
import unnamed.Search118ListFragment;
import unnamed.SearchPharmacyListFragment;
import unnamed.SharedPrefs;
import unnamed.SyncRepo;
import unnamed.Telemetry;
import unnamed.SesPlusUtils;
import unnamed.StatusProvider;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/**
 * Implements the listener interfaces of its child fragments and observers, so search types, place
 * selection, contact lists, the keyboard and call-log changes all report to this one activity.
 */
public class NewMainActivity extends BaseFragmentActivity implements SearchTypesFragment.SearchTypeListener, MainEventListener
        , PlaceSelectionListener, BottomNavigationView.OnNavigationItemSelectedListener, NewContactsListFragment.OnContactSelectedListener, NewContactsListFragment.ContactListTypeChangeListener
        , CallLogObserver.CallLogListener, AppUpdater.AppUpdateListener, MainActivityCallbacks, KeyboardListener {

    /**
     * Public so fragments can reach it. Its items are addressed both by id (action_item1 to
     * action_item5) and by position (0 to 3), so reordering the menu changes which tab the
     * positional selectors below pick.
     */
    public BottomNavigationView bottomNavigationView;
    public View bottomNavigationLayout;
    /**
     * Holds the number across the permission round trip, which cannot carry it itself; callNumber
     * reads it once request 25046 or 25047 completes.
     */
    private String phoneToCall;
    /**
     * Integer.MIN_VALUE means no tab has been chosen yet. onNavigationItemSelected turns that into
     * the FIRST_PAGE extra, and checkOverlayPermission skips its dialog while the profile item is
     * the last one chosen.
     */
    public int lastSelectedTabID = Integer.MIN_VALUE;
    /**
     * Static, reassigned in every onCreate and returned by getMainFragmentManager, so it always
     * refers to the manager of the most recently created instance.
     */
    private static FragmentManager fragmentManager;

    /**
     * Codes 100 and 102 are forwarded to the fragment tagged "HomeFragment" in onActivityResult,
     * and 102 also gets a slide animation in startActivityForResult.
     */
    public final static int SPEED_DIAL_ITEM_LONG_CLICK_REQUEST_CODE = 100;
    public final static int SPEED_DIAL_NEW_ITEM_CLICK_REQUEST_CODE = 101;
    public final static int CAMPAIGN_REQUEST_CODE = 102;
    public final static int SPEED_DIAL_PROFILE_CLICK_REQUEST_CODE = 103;

    /**
     * Watches ChatProvider.MESSAGES_URI including descendant URIs; registered in onCreate and
     * unregistered in onDestroy.
     */
    public GroupPostCallObserver groupCallResponseObserver;
    /**
     * Watches ChatProvider.GROUP_CALLS_URI and reports back to this activity as its
     * CallLogListener; it shares the same register and unregister points as
     * groupCallResponseObserver.
     */
    public CallLogObserver groupCallLogObserver;
    private String TAG = NewMainActivity.class.getSimpleName();
    private Logger logger;
    /**
     * Static flag, true from onResume until onStop, that other code can read to tell whether this
     * screen is in front.
     */
    public static boolean homeAtFront = false;
    /**
     * Default shared preferences, assigned in onCreate before fetchAppAwakeStatus reads
     * CLIENT_CONFIG_VERSION from it.
     */
    public SharedPreferences mSharedPref;

    /**
     * Sends the device ANDROID_ID and the stored client config version (0 if never stored) to the
     * appAwake endpoint asynchronously. A successful response stores its upcall value, then acts
     * on the returned action: REREGISTER restarts the app, UPDATE_CONFIG requests a fresh push
     * token, RETRIEVE_CONFIG runs RetrieveConfigTask in the background, and any other action does
     * nothing. An HTTP 401 also restarts the app.
     */
    @SuppressLint("HardwareIds")
    public final void fetchAppAwakeStatus() {
        String androidId = android.provider.Settings.Secure.getString(getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        final int clientConfigVersion = mSharedPref.getInt("CLIENT_CONFIG_VERSION", 0);
        final Call<AppAwakeResponseBean> apiCall = ImosHelper.getNonPublicApiService(NewMainActivity.this)
                .appAwake(new AppAwakeRequestBean(androidId, clientConfigVersion));
        apiCall.enqueue(new Callback<AppAwakeResponseBean>() {
            @Override
            public void onResponse(Call<AppAwakeResponseBean> call, Response<AppAwakeResponseBean> response) {
                if (response.isSuccessful()) {
                    // The value is stored before the action is examined, so it is kept even when
                    // the action leads to a restart.
                    SharedPrefs.getInstance(NewMainActivity.this).put("APP_AWAKE_UPCALL_DOLU_DOLU", response.body().getUpcallDoluDolu());
                    // Calling equals on the constant's value means a null action matches none of
                    // the branches rather than throwing.
                    if (AppAwakeAction.REREGISTER.getValue().equals(response.body().getAction())) {
                        restartAppOnReregister(NewMainActivity.this);
                    } else if (AppAwakeAction.UPDATE_CONFIG.getValue().equals(response.body().getAction())) {
                        SesPlusUtils.requestPushToken(true);
                    } else if (AppAwakeAction.RETRIEVE_CONFIG.getValue().equals(response.body().getAction())) {
                        BackgroundTaskRunner.execute(new RetrieveConfigTask(NewMainActivity.this));
                    }
                } else if (response.code() == 401) {
                    restartAppOnUnauthorized(NewMainActivity.this);
                }
            }

            // A network failure is dropped here with no retry and no state change.
            @Override
            public void onFailure(Call<AppAwakeResponseBean> call, Throwable t) {
            }
        });
    }

    /**
     * Registered with UnreadCallNotifier in initNetworkListener. When unread call logs are
     * reported, it swaps the Recents item (action_item2) to its unread icon, unless that item is
     * already the checked tab.
     */
    private CallLogQueryHandler.UnreadCallLogListener handler = new CallLogQueryHandler.UnreadCallLogListener() {
        @Override
        public void onUnreadCallLogs() {
            if (!bottomNavigationView.getMenu().findItem(R.id.action_item2).isChecked()) {
                bottomNavigationView.getMenu().findItem(R.id.action_item2).setIcon(R.drawable.tab_2_unread_icon);
                // With the tint list cleared, the unread icon keeps its own colours instead of the
                // navigation bar's tint.
                bottomNavigationView.setItemIconTintList(null);
            }

        }
    };


    /**
     * The order of steps matters: the fragment manager is set first, the layout must be inflated
     * before the navigation views are looked up, and mSharedPref must be assigned before
     * fetchAppAwakeStatus reads it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragmentManager();

        logger = Logger.getLogger("NewMainActivity");

        initTelemetry();

        // Reports a fixed Adjust event each time this activity is created.
        Adjust.trackEvent(new AdjustEvent("ADJUST_EVENT_TOKEN"));

        setContentView(R.layout.activity_new_main);
        bottomNavigationView = findViewById(R.id.activity_new_main_navigation);
        bottomNavigationView.setItemIconTintList(null);
        bottomNavigationLayout = findViewById(R.id.activity_new_main_navigation_layout);
        mSharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        // Picks the starting tab by the position RECENTS.getValue() and calls the selection
        // handler directly, before the listener is attached. lastSelectedTabID is still MIN_VALUE
        // at this call, so it counts as the first page.
        onNavigationItemSelected(bottomNavigationView.getMenu().getItem(RecentCallRecorder.RecentType.RECENTS.getValue()));
        bottomNavigationView.getMenu().getItem(RecentCallRecorder.RecentType.RECENTS.getValue()).setChecked(true);
        bottomNavigationView.setOnNavigationItemSelectedListener(this);

        groupCallResponseObserver = new GroupPostCallObserver(new Handler(), this);
        // The true argument also delivers changes made under any child path of MESSAGES_URI.
        getContentResolver().registerContentObserver(ChatProvider.MESSAGES_URI, true, groupCallResponseObserver);

        groupCallLogObserver = new CallLogObserver(new Handler(), this, this);
        getContentResolver().registerContentObserver(ChatProvider.GROUP_CALLS_URI, true, groupCallLogObserver);

        // A redirectID extra on the launching intent can move to another tab right after the
        // Recents default was set.
        handleRedirectIntent(getIntent());
        checkOverlayPermission();
        fetchAppAwakeStatus();
        // A non-forced update check, with this activity as the AppUpdateListener for its outcome.
        AppUpdater appUpdater = new AppUpdater("https://app.example/scontent/p2p/updater/AndroidUpdater.json");
        appUpdater.setForced(false);
        appUpdater.check(NewMainActivity.this, this);

        // When MsisdnHelper reports that previously resolved numbers should go, SyncRepo removes
        // the stored name and number entries; otherwise only an info line is logged.
        if (MsisdnHelper.shouldDeleteSolvedNumber(this)) {
            SyncRepo syncRepo = new SyncRepo(new AppComponentBuilder().application(BipApplication.getInstance()), AppContainer.getInstance().getStorage());
            syncRepo.removeNameNumberByDateSynchronous(this);
        } else {
            AppLog.logInfo("no need to delete number solved before", TAG);
        }
    }

    /**
     * Points the static fragmentManager at this instance's support manager; onCreate calls it
     * first.
     */
    public void initFragmentManager() {
        fragmentManager = getSupportFragmentManager();
    }

    /**
     * Starts the telemetry singleton from onCreate.
     */
    public final void initTelemetry() {
        Telemetry.TelemetryInstance.start();
    }

    public BottomNavigationView getBottomNavigationView() {
        return bottomNavigationView;
    }

    /**
     * On API 23 and above, shows a dialog whenever the draw-over-other-apps permission is missing.
     * The dialog is skipped while the profile item (action_item5) is the last chosen tab, because
     * that item starts OwnProfileActivity instead of showing a fragment here. Cancel only closes
     * the dialog. The positive button opens the overlay settings page for this package. A refusal
     * is not stored anywhere, so the dialog appears again on the next check.
     */
    public final void checkOverlayPermission() {
        if (Build.VERSION.SDK_INT < 23) {
            // No overlay permission needed
            return;
        }
        if (!Settings.canDrawOverlays(this)) {
            if (lastSelectedTabID == R.id.action_item5) {
                return;
            }

            final AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setTitle(R.string.permission_draw_over_dialog_title);
            builder.setMessage(R.string.permission_draw_over_dialog_message);
            builder.setNegativeAction(R.string.cancel, v -> dismissDialog(builder, v));
            builder.setPositiveAction(R.string.permission_draw_over_dialog_button_positive, v -> {
                openOverlayPermissionSettings(builder, v);
            });
            builder.create().show();
        }
    }

    /**
     * Closes the overlay dialog from its Cancel button.
     */
    public static void dismissDialog(AlertDialogBuilder builder, View view) {
        builder.dismiss();
    }

    /**
     * The package URI makes the system overlay-settings screen open directly on this app's entry;
     * the dialog is then dismissed.
     */
    private void openOverlayPermissionSettings(AlertDialogBuilder builder, View view) {
        startActivity(
                new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName())
                )
        );
        builder.dismiss();
    }

    /**
     * Starts OwnProfileActivity with no extras; redirectID 3 and the open-profile deep-link host
     * both come here.
     */
    public void openOwnProfile() {
        final Intent myProfileIntent = new Intent(this, OwnProfileActivity.class);
        startActivity(myProfileIntent);
    }

    /**
     * The central tab switch. Each fragment tab logs a screen view, records itself as the last tab
     * and finds or creates its fragment, which then replaces the frame layout content, with the
     * fragment's tag pushed onto the back stack. The profile item instead starts
     * OwnProfileActivity and leaves fragment null, so no transaction runs. It always returns true,
     * so the bar marks the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Must be read before lastSelectedTabID is overwritten; it is true only for the first
        // selection since this activity was created.
        boolean firstPage = lastSelectedTabID == Integer.MIN_VALUE;
        lastSelectedTabID = item.getItemId();

        Fragment fragment = null;

        switch (lastSelectedTabID) {
            case R.id.action_item1:
                AnalyticsTracker.logScreenView(this, "Diamond");
                new RecentCallRecorder(AppContainer.getInstance().getStorage()).recordTabSelection(RecentCallRecorder.RecentType.DIAMOND, true);
                fragment = getOrCreateSpecialFeaturesFragment();
                break;

            case R.id.action_item2:
                // Puts back the normal icon, undoing the unread icon that the
                // UnreadCallLogListener may have set.
                item.setIcon(R.drawable.tab_2_icon);
                AnalyticsTracker.logScreenView(this, "Recents");
                new RecentCallRecorder(AppContainer.getInstance().getStorage()).recordTabSelection(RecentCallRecorder.RecentType.RECENTS, true);
                fragment = getOrCreateRecentsFragment();
                break;

            case R.id.action_item3:
                AnalyticsTracker.logScreenView(this, "Speed_Dial");
                new RecentCallRecorder(AppContainer.getInstance().getStorage()).recordTabSelection(RecentCallRecorder.RecentType.SPEED_DIAL, true);
                // Uses the fixed tag "HomeFragment", the same tag onActivityResult,
                // selectSpeedDialFragment and showHomeFragment use for this fragment.
                fragment = BaseFragment.findOrCreate(HomeFragment.class,
                        getSupportFragmentManager(), "HomeFragment");
                break;
            case R.id.action_item4:
                AnalyticsTracker.logScreenView(this, "Search");
                new RecentCallRecorder(AppContainer.getInstance().getStorage()).recordTabSelection(RecentCallRecorder.RecentType.SEARCH_TYPES, true);
                fragment = BaseFragment.findOrCreate(SearchTypesFragment.class, getSupportFragmentManager(),
                        SearchTypesFragment.TAG);
                break;
            case R.id.action_item5:
                Intent intent = new Intent(this, OwnProfileActivity.class);
                intent.putExtra("FIRST_PAGE", firstPage);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                // Recorded as OWN_PROFILE, which onResume never restores, so coming back from the
                // profile screen does not start it again.
                new RecentCallRecorder(AppContainer.getInstance().getStorage()).recordTabSelection(RecentCallRecorder.RecentType.OWN_PROFILE, true);

                break;

        }

        // The accessibility announcement is made for every selection, including the profile item.
        bottomNavigationView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        bottomNavigationView.announceForAccessibility(getString(R.string.accessibility_group_contacts_selected_text));

        // commitAllowingStateLoss does not throw when state has already been saved; in that case
        // the swap can be lost if the activity is later restored.
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.activity_new_main_frame_layout, fragment);
            fragmentTransaction.addToBackStack(fragment.getTag());
            fragmentTransaction.commitAllowingStateLoss();
        }
        return true;
    }

    /**
     * Brings the bar back to the tab stored by RecentCallRecorder, which other code changes:
     * callNumber stores RECENTS and selectDiamondTab stores DIAMOND. OWN_PROFILE is excluded,
     * since selecting it would start the profile activity on every resume. After that it marks the
     * screen as in front, enables popup presentation, cancels offline message notifications and
     * registers the unread-call listener.
     */
    @Override
    public void onResume() {
        super.onResume();
        BipApplication.getInstance().startupInitializer.initialize();

        RecentCallRecorder.RecentType recentsTabType = new RecentCallRecorder(AppContainer.getInstance().getStorage()).getLastTab();
        // The isChecked test avoids running the selection again, with another back-stack entry,
        // when the bar already shows the stored tab.
        if (recentsTabType != RecentCallRecorder.RecentType.OWN_PROFILE && !bottomNavigationView.getMenu().getItem(recentsTabType.getValue()).isChecked()) {
            onNavigationItemSelected(bottomNavigationView.getMenu().getItem(recentsTabType.getValue()));
            bottomNavigationView.getMenu().getItem(recentsTabType.getValue()).setChecked(true);
        }
        homeAtFront = true;
        Obsalio.enablePopupPresentation();
        ContextHelper.refresh(this.mContext);

        OfflineMessageHandler.cancelAllNotification(this.mContext, false);
        initNetworkListener();
    }

    /**
     * Registers handler with UnreadCallNotifier through a newly built CallLogDatabase; onResume
     * calls it, so the registration is repeated every time the screen comes back.
     */
    public final void initNetworkListener() {
        CallLogDatabase appConfig = new AppComponentBuilder().application(BipApplication.getInstance());
        UnreadCallNotifier.INSTANCE.register(appConfig, handler);
    }

    /**
     * Request 25046 comes from callEmergencyContact. If every permission is granted, the stored
     * phoneToCall is dialled. If any is refused and no rationale should be shown, a
     * PermissionDialog with code 25047 appears; onActivityResult handles 25047 by dialling if the
     * permissions have been granted by then.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 25046) {
            if (PermissionUtils.areAllGranted(grantResults)) {
                callNumber(phoneToCall);
            } else {
                if (!PermissionUtil.INSTANCE.shouldShowRationale(this, PermissionConstants.PermissionSets.INSTANCE.getPhonePermissions())) {
                    new PermissionDialog(this)
                            .setDescription(R.string.permission_dialog_generic_phone_desc)
                            .setRequestCode(25047)
                            .show();
                }
            }
        }
    }

    /**
     * Clears the in-front flag and stops popup presentation, undoing the matching steps in
     * onResume.
     */
    @Override
    public void onStop() {
        super.onStop();

        homeAtFront = false;

        Obsalio.disablePopupPresentation();
    }

    /**
     * Both observers are unregistered before super.onDestroy, which stops change notifications
     * from reaching this activity once it is gone.
     */
    @Override
    public void onDestroy() {
        getContentResolver().unregisterContentObserver(groupCallResponseObserver);
        getContentResolver().unregisterContentObserver(groupCallLogObserver);
        super.onDestroy();
    }

    /**
     * The outcome depends on the fragment now in the frame layout. A visible HomeFragment may
     * consume the press through handleBackPress. A visible StatusProvider that reports ready also
     * consumes it, and nothing else happens. Visible search-list and map fragments get the default
     * back behaviour, which pops them. A visible DialpadFragment gives way to HomeFragment. Every
     * other case ends in finishAffinity, which finishes this activity and those below it in the
     * task that share its affinity.
     */
    @Override
    public void onBackPressed() {
        try {

            Fragment fragment = getCurrentFragment();
            if (fragment != null) {
                if (fragment.isVisible() &&
                        fragment instanceof HomeFragment &&
                        ((HomeFragment) fragment).handleBackPress()) {
                    return;
                } else if (fragment.isVisible() && fragment instanceof StatusProvider &&
                        ((StatusProvider) fragment).isReady()) {
                    return;
                } else if (fragment instanceof SearchPharmacyListFragment
                        || fragment instanceof SearchContactListFragment
                        || fragment instanceof SearchPlaceListFragment
                        || fragment instanceof SearchEmergencyListFragment
                        || fragment instanceof Search118ListFragment
                        || fragment instanceof PharmacyMapViewFragment
                        || fragment instanceof PharmacyMapViewFragment2
                        || fragment instanceof PlaceMapViewFragment
                        || fragment instanceof HuaweiPlaceMapFragment) {

                    // A search or map fragment that is not visible falls through to
                    // finishAffinity.
                    if (fragment.isVisible()) {
                        super.onBackPressed();
                        return;
                    }
                } else if (fragment instanceof DialpadFragment) {
                    if (fragment.isVisible()) {
                        showHomeFragment();
                        return;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception thrown while checking is logged, and the press then ends in
            // finishAffinity like the default case.
            AppLog.logError("onBackPressed -> fragment: " + e.getMessage());
        }

        finishAffinity();
    }

    public void fallbackToDiamondTab() {
        selectDiamondTab();
    }

    /**
     * Each search-type callback layers a new fragment through replaceMainFragment, so a back press
     * on it pops back to the search-types screen beneath.
     */
    @Override
    public void openUnknownSearch() {
        replaceMainFragment(new Search118ListFragment());
    }

    @Override
    public void openFallbackSearch() {
        replaceMainFragment(new SearchPharmacyListFragment());
    }

    @Override
    public void openPlaceSearch() {
        replaceMainFragment(new SearchPlaceListFragment());
    }

    @Override
    public void openPhonebook() {
        replaceMainFragment(new SearchContactListFragment());
    }

    @Override
    public void openEmergencyNumbers() {
        replaceMainFragment(new SearchEmergencyListFragment());
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onExitRequested() {
        finish();
    }

    /**
     * Chooses the map fragment that matches the provider reported by Callbacks; if the provider is
     * neither GOOGLE nor HUAWEI, nothing is shown.
     */
    @Override
    public void showPharmacyOnMap(ImosPharmacy pharmacy) {
        if (Callbacks.INSTANCE.getMapProvider(getApplicationContext()) == Callbacks.MapProviderType.GOOGLE) {
            replaceMainFragment(PharmacyMapViewFragment.newInstance(pharmacy));
        } else if (Callbacks.INSTANCE.getMapProvider(getApplicationContext()) == Callbacks.MapProviderType.HUAWEI) {
            replaceMainFragment(PharmacyMapViewFragment2.newInstance(pharmacy));
        }
    }

    @Override
    public void showPlaceOnMap(ImosLocation location) {
        if (Callbacks.INSTANCE.getMapProvider(getApplicationContext()) == Callbacks.MapProviderType.GOOGLE) {
            replaceMainFragment(PlaceMapViewFragment.newInstance(location));
        } else if (Callbacks.INSTANCE.getMapProvider(getApplicationContext()) == Callbacks.MapProviderType.HUAWEI) {
            replaceMainFragment(HuaweiPlaceMapFragment.newInstance(location));
        }
    }

    /**
     * Selects by menu position 3, not by id. setChecked returns the item itself, so it can be
     * passed straight to the handler.
     */
    public void selectSearchTab() {
        onNavigationItemSelected(bottomNavigationView.getMenu().getItem(3).setChecked(true));
    }

    /**
     * Goes to the same search-types tab as selectSearchTab.
     */
    public void selectSearchPlaceTab() {
        selectSearchTab();
    }

    /**
     * Recents is menu position 1.
     */
    public void selectRecentsTab() {
        onNavigationItemSelected(bottomNavigationView.getMenu().getItem(1).setChecked(true));
    }

    /**
     * Speed Dial is menu position 2.
     */
    public void selectSpeedDialTab() {
        onNavigationItemSelected(bottomNavigationView.getMenu().getItem(2).setChecked(true));
    }

    /**
     * Returns the fragment in the frame layout, or null if there is none. After
     * replaceMainFragment adds a fragment on top, that newest fragment is the one returned.
     */
    public final Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.activity_new_main_frame_layout);
    }

    /**
     * Handles a redirect extra on the new intent. A ContactInfo under INTENT_DATA_KEY_CONTACT is
     * pushed into the activity-scoped ContactInfoViewModel. getIntent is not replaced, so the
     * deep-link, tel and push handlers in onPostResume still read the original launch intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleRedirectIntent(intent);
        if (intent != null && intent.hasExtra("INTENT_DATA_KEY_CONTACT")) {
            ContactInfoViewModel viewModel = ViewModelProviders.of(NewMainActivity.this).get(ContactInfoViewModel.class);
            viewModel.setContactInfo((ContactInfo) intent.getParcelableExtra("INTENT_DATA_KEY_CONTACT"));
        }
    }

    /**
     * redirectID defaults to -1 when absent, and any value other than 0 to 3 does nothing. 0 opens
     * the Diamond tab, 1 and 2 the search tab, and 3 the own profile.
     */
    public final void handleRedirectIntent(Intent intent) {
        if (intent != null) {
            int redirectId = intent.getIntExtra("redirectID", -1);
            switch (redirectId) {
                case 0:
                    fallbackToDiamondTab();
                    break;
                case 1:
                    selectSearchTab();
                    break;
                case 2:
                    selectSearchPlaceTab();
                    break;
                case 3:
                    openOwnProfile();
                    break;
            }
        }
    }

    /**
     * Sends results to the fragment that asked, found by tag: 25017 goes to the Recents fragment,
     * 100 and 102 to "HomeFragment", and 25049 to the search-types fragment. 25047 dials
     * phoneToCall if the phone permissions are now granted. If the target fragment is missing, the
     * method returns early and skips the contact and SpecialFeaturesFragment steps below; codes
     * with no case go on to those steps.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 25017:
                Fragment fragmentRecents = getSupportFragmentManager().findFragmentByTag(RecentsFragment.Companion.getTAG());
                if (fragmentRecents == null) {
                    return;
                }
                fragmentRecents.onActivityResult(requestCode, resultCode, data);
                break;
            case SPEED_DIAL_ITEM_LONG_CLICK_REQUEST_CODE:
            case CAMPAIGN_REQUEST_CODE:
                Fragment fragmentSpeedDial = getSupportFragmentManager().findFragmentByTag("HomeFragment");
                if (fragmentSpeedDial == null) {
                    return;
                }
                fragmentSpeedDial.onActivityResult(requestCode, resultCode, data);
                break;
            case 25047:
                if (PermissionUtil.INSTANCE.areAllPermissionsGranted(this, PermissionConstants.PermissionSets.INSTANCE.getPhonePermissions())) {
                    callNumber(phoneToCall);
                }
                break;
            case 25049:
                Fragment fullMapFragment = getSupportFragmentManager().findFragmentByTag(SearchTypesFragment.TAG);
                if (fullMapFragment == null) {
                    return;
                }
                fullMapFragment.onActivityResult(requestCode, resultCode, data);
                break;
        }

        // Whatever the request code, a result that carries a ContactInfo extra updates the shared
        // ContactInfoViewModel.
        if (data != null && data.hasExtra("INTENT_DATA_KEY_CONTACT")) {
            ContactInfoViewModel viewModel = ViewModelProviders.of(this).get(ContactInfoViewModel.class);
            viewModel.setContactInfo((ContactInfo) data.getParcelableExtra("INTENT_DATA_KEY_CONTACT"));
        }

        // When SpecialFeaturesFragment is the current fragment, it receives every result that gets
        // this far, whatever its code.
        if (getCurrentFragment() instanceof SpecialFeaturesFragment) {
            getCurrentFragment().onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Places the new fragment over the current one instead of replacing it, with a 400 ms fade on
     * both, and records the change on the back stack: back removes the new fragment, and the old
     * one re-enters with the fade. Expects a fragment to occupy the frame layout already, since
     * its transitions are set on it. Does nothing once the activity is destroyed.
     */
    public final void replaceMainFragment(Fragment fragment) {
        if (isDestroyed())
            return;

        Fragment original = getCurrentFragment();

        Transition transition = new Fade();
        transition.setDuration(400);

        original.setReenterTransition(transition);
        original.setExitTransition(transition);
        fragment.setEnterTransition(transition);
        fragment.setExitTransition(transition);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Because this is add rather than replace, the previous fragment's view stays underneath,
        // and getCurrentFragment now returns the new fragment.
        transaction.add(R.id.activity_new_main_frame_layout, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }


    /**
     * Only launches with CAMPAIGN_REQUEST_CODE get the slide-in animation; every other code keeps
     * the default transition.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        if (requestCode == CAMPAIGN_REQUEST_CODE) {
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }
    }

    /**
     * Reached from the REREGISTER action in fetchAppAwakeStatus.
     */
    public static void restartAppOnReregister(NewMainActivity activity) {
        activity.restartApp();
    }

    /**
     * Reached from a 401 response in fetchAppAwakeStatus.
     */
    public static void restartAppOnUnauthorized(NewMainActivity activity) {
        activity.restartApp();
    }

    @Override
    public void onStart() {
        try {
            super.onStart();
        } catch (Exception e) {

        }
    }

    /**
     * Popup presentation is turned off on pause as well as on stop, and onResume turns it back on.
     */
    @Override
    public void onPause() {
        super.onPause();
        Obsalio.disablePopupPresentation();
    }

    /**
     * Runs after every resume in a fixed order: the deep link from the intent, then a tel-scheme
     * number, which opens Speed Dial with the dialpad, then the push extras. The deep-link and
     * push handlers mark the intent once they have acted. The tel check leaves the intent
     * unchanged, so it acts again on each post-resume.
     */
    @Override
    public void onPostResume() {
        super.onPostResume();
        handleDeepLink(null, null);
        if (!getTelSchemeNumber().isEmpty()) {
            selectSpeedDialAndDialpad();
        }
        handlePushOpenPage();
    }


    /**
     * Acts only when the extras hold isOpenedFromPush set to true, then routes by openPageName. A
     * missing name (default "") or an unknown one goes to the Recents tab.
     */
    public final void handlePushOpenPage() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }

        boolean opened = extras.getBoolean("isOpenedFromPush", false);
        if (!opened) {
            return;
        }

        // reset intent data to skip duplicate navigation if user navigate back the page
        getIntent().putExtra("isOpenedFromPush", false);

        // PAGE_VOICE_MAIL passes the whole extras bundle, from which openVoicemailCall reads the
        // packet id and the caller number.
        final String openPageName = extras.getString("openPageName", "");
        switch (openPageName) {
            case "PAGE_ADD_FEATURE":
                openPremiumServices();
                break;
            case "PAGE_SEARCH_CONTACT":
                selectSearchTab();
                break;
            case "PAGE_VOICE_MAIL":
                openVoicemailCall(extras);
                break;
            case "PAGE_SEARCH_PLACE":
                selectSearchPlaceTab();
                break;
            case "PAGE_CONTACTS":
                selectDiamondTab();
                break;
            case "PAGE_SPEED_DIAL":
                selectSpeedDialTab();
                break;
            case "PAGE_RECENTS":
                selectRecentsTab();
                break;
            case "PAGE_GROUP_CREATE":
                openAddGroup();
                break;
            case "PAGE_CAMPAIGN":
                selectSpeedDialFragment();
                break;
            default:
                selectRecentsTab();
                break;
        }
    }

    /**
     * Returns the scheme-specific part of the intent's data URI, still percent-encoded, when the
     * intent scheme equals R.string.tel_scheme. Returns "" when the scheme differs, the data is
     * null or the part is null.
     */
    public String getTelSchemeNumber() {
        Intent intent = getIntent();
        String scheme = this.getResources().getString(R.string.tel_scheme);
        String number = "";
        if (intent != null && scheme.equals(intent.getScheme())) {
            Uri uri = intent.getData();
            String encodedSchemeSpecificPart = null;
            if (uri != null) {
                encodedSchemeSpecificPart = uri.getEncodedSchemeSpecificPart();
            }
            if (encodedSchemeSpecificPart != null) {
                number = encodedSchemeSpecificPart;
            }
        }
        return number;
    }

    /**
     * Non-null parameters override the intent's scheme and host; onPostResume passes nulls, so
     * both come from getIntent. The first ten host checks ignore case and the last seven compare
     * exactly. Any non-null host is stored as USED_DEEP_LINK on the intent, even one that matches
     * no branch.
     */
    public final void handleDeepLink(@Nullable String schemeParam, @Nullable String hostParam) {

        String usedDeepLink = getIntent().getStringExtra("USED_DEEP_LINK");
        // onPostResume runs on every resume, and this marker is what stops the same link from
        // navigating a second time.
        if (usedDeepLink != null) {
            logger.debug("Already used deep link: " + usedDeepLink + " skipping!!");
            return;
        }

        Handler handler = new Handler(getMainLooper());
        String scheme = schemeParam == null ? getIntent().getScheme() : schemeParam;
        String deepLinkScheme = this.getResources().getString(R.string.deeplink_scheme);
        if (deepLinkScheme.equalsIgnoreCase(scheme)) {
            String host = null;
            if (hostParam != null) {
                host = hostParam;
            } else {
                if (getIntent().getData() != null) {
                    host = getIntent().getData().getHost();
                }
            }
            // The marker is written before dispatch, so a link whose target throws is still
            // treated as used.
            if (host != null) {
                getIntent().putExtra("USED_DEEP_LINK", host);
            }

            String deepLinkHostRecents = this.getResources().getString(R.string.deeplink_host_recents);
            String deepLinkHostSearchContact = this.getResources().getString(R.string.deeplink_host_search_contact);
            String deepLinkHostSearchPlace = this.getResources().getString(R.string.deeplink_host_search_place);
            String deepLinkHostGroupCreate = this.getResources().getString(R.string.deeplink_host_group_create);
            String deepLinkHostContacts = this.getResources().getString(R.string.deeplink_host_contacts);
            String deepLinkHostSpecialOffersOld = this.getResources().getString(R.string.deeplink_host_add_features);
            String deepLinkHostSpecialOffersNew = this.getResources().getString(R.string.deeplink_host_open_special_offers);
            String deepLinkHostOpenSettings = this.getResources().getString(R.string.deeplink_host_open_settings);
            String deepLinkHostOpenProfile = this.getResources().getString(R.string.deeplink_host_open_profile);
            String deeplinkOpenSpeedDialPage = this.getResources().getString(R.string.deeplink_host_speed_dial);
            String deeplinkOpenCampaignPage = this.getResources().getString(R.string.deeplink_host_campaign);
            String deeplinkSPN = this.getResources().getString(R.string.deeplink_host_spn);
            String deepLinkOwnProfileCallSettings = this.getResources().getString(R.string.deeplink_host_own_profile_call_settings);
            String deepLinkOwnProfileSPNSettings = this.getResources().getString(R.string.deeplink_host_own_profile_spn_settings);
            String deepLinkOwnProfileUpCallSettings = this.getResources().getString(R.string.deeplink_host_own_profile_upcall_settings);
            String deepLinkOwnProfileHelpAndSupportSettings = this.getResources().getString(R.string.deeplink_host_own_profile_help_and_support_settings);
            String deepLinkOpenPermissionSettings = this.getResources().getString(R.string.deeplink_host_open_permission_settings);

            if (deepLinkHostRecents.equalsIgnoreCase(host)) {
                selectRecentsTab();
            } else if (deepLinkHostSearchContact.equalsIgnoreCase(host)) {
                selectSearchTab();
            } else if (deepLinkHostSearchPlace.equalsIgnoreCase(host)) {
                selectSearchPlaceTab();
            } else if (deepLinkHostGroupCreate.equalsIgnoreCase(host)) {
                openAddGroup();
            } else if (deepLinkHostContacts.equalsIgnoreCase(host)) {
                selectDiamondTab();
            } else if (deepLinkHostSpecialOffersOld.equalsIgnoreCase(host)) {
                openPremiumServices();
            } else if (deepLinkHostOpenSettings.equalsIgnoreCase(host)) {
                openAppNotificationSettings();
            } else if (deepLinkHostOpenProfile.equalsIgnoreCase(host)) {
                openOwnProfile();
            } else if (deeplinkOpenSpeedDialPage.equalsIgnoreCase(host)) {
                selectSpeedDialTab();
            } else if (deeplinkOpenCampaignPage.equalsIgnoreCase(host)) {
                selectSpeedDialFragment();
            } else if (deeplinkSPN.equals(host)) {
                openSpnSettings();
            } else if (deepLinkOwnProfileCallSettings.equals(host)) {
                // The six own-profile and special-offers hosts are posted to the main looper 500
                // ms later; every other host acts at once.
                handler.postDelayed(this::openCallSettingsDeeplink, 500);
            } else if (deepLinkOwnProfileSPNSettings.equals(host)) {
                handler.postDelayed(this::openSpnSettingsDeeplink, 500);
            } else if (deepLinkOwnProfileUpCallSettings.equals(host)) {
                handler.postDelayed(this::openUpcallSettingsDeeplink, 500);
            } else if (deepLinkOwnProfileHelpAndSupportSettings.equals(host)) {
                handler.postDelayed(this::openHelpSettingsDeeplink, 500);
            } else if (deepLinkOpenPermissionSettings.equals(host)) {
                handler.postDelayed(this::openPermissionSettingsDeeplink, 500);
            } else if (deepLinkHostSpecialOffersNew.equals(host)) {
                handler.postDelayed(this::openSpecialOffersDeeplink, 500);
            }
        }
    }

    /**
     * These private wrappers give postDelayed a method reference for each delayed deep-link
     * target.
     */
    private void openCallSettingsDeeplink() {
        openCallSettings();
    }

    private void openSpnSettingsDeeplink() {
        openSpnSettingsPage();
    }

    private void openUpcallSettingsDeeplink() {
        openUpcallSettings();
    }

    private void openHelpSettingsDeeplink() {
        openHelpAndSupportSettings();
    }

    private void openPermissionSettingsDeeplink() {
        openAppDetailsSettings();
    }

    private void openSpecialOffersDeeplink() {
        openSpecialOffers();
    }

    /**
     * Reads the group row by column position, 0 as id, 1 as name and 2 as image URL, so the cursor
     * projection must keep that order, and the cursor must already point at the chosen row.
     */
    @Override
    public void onGroupSelected(Cursor cursor) {
        String groupImageUrl = cursor.getString(2);
        String groupName = cursor.getString(1);
        int groupId = cursor.getInt(0);

        Intent profileIntent;
        profileIntent = new Intent(this, GroupProfileActivity.class);

        profileIntent.putExtra("groupName", groupName);
        profileIntent.putExtra("groupId", groupId);
        profileIntent.putExtra("groupAvatar", groupImageUrl);
        startActivity(profileIntent);
    }

    /**
     * Stores the contact's first number. If the phone permissions are missing, it requests them
     * with code 25046, and dialling continues in onRequestPermissionsResult. Otherwise it logs an
     * emergency-call event and dials. The event is logged only on this direct path.
     */
    @Override
    public void callEmergencyContact(Contact contact) {
        phoneToCall = contact.getFirstNumber();
        if (!PermissionUtil.INSTANCE.areAllPermissionsGranted(this, PermissionConstants.PermissionSets.INSTANCE.getPhonePermissions())) {
            PermissionRequester.requestPermissions(this, PermissionConstants.PermissionSets.INSTANCE.getPhonePermissions(), 25046);

            return;
        }

        AnalyticsTracker.logCategoryEvent(this, "Call", "EMERGENCY", "CONTACT");
        callNumber(phoneToCall);
    }

    /**
     * A null contact is logged and ignored; any other contact has its profile opened.
     */
    @Override
    public void onContactSelected(Contact contact) {
        if (contact == null) {
            logger.error("Contact is null");
            return;
        }
        SesPlusUtils.openProfile(this, contact);
    }

    /**
     * Height in pixels of the window content view; it is 0 until the first layout pass.
     */
    @Override
    public int getContentHeight() {
        return findViewById(android.R.id.content)
                .getHeight();
    }

    /**
     * GONE takes the bar out of the layout, not only out of view.
     */
    @Override
    public void showBottomNavigation() {
        bottomNavigationLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBottomNavigation() {
        bottomNavigationLayout.setVisibility(View.GONE);
    }

    /**
     * The search boxes of the tabs report the soft keyboard here: the bottom navigation gives way
     * while the keyboard is up and comes back when it goes.
     */
    @Override
    public void onKeyboardOpened() {
        hideBottomNavigation();
    }

    @Override
    public void onKeyboardClosed() {
        showBottomNavigation();
    }

    /**
     * The Shown and Hidden callbacks behave exactly like the Opened and Closed pair.
     */
    @Override
    public void onKeyboardShown() {
        hideBottomNavigation();
    }

    @Override
    public void onKeyboardHidden() {
        showBottomNavigation();
    }

    /**
     * Animates the layout height of the bar's container from its measured height to 0 over 400 ms;
     * visibility stays unchanged. For example, a measured height of 168 px writes values from 168
     * down to 0, one per animation frame.
     */
    @Override
    public void collapseBottomNavigation() {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(bottomNavigationLayout.getMeasuredHeight(), 0);
        valueAnimator.addUpdateListener(this::applyBottomNavHeightFromAnimator);
        valueAnimator.setDuration(400);
        valueAnimator.start();
    }

    /**
     * setLayoutParams is what makes the new height take effect; changing params.height alone would
     * not trigger a relayout.
     */
    private void applyBottomNavHeightFromAnimator(ValueAnimator valueAnimator) {
        int value = (int) valueAnimator.getAnimatedValue();
        ViewGroup.LayoutParams params = bottomNavigationLayout.getLayoutParams();
        params.height = value;
        bottomNavigationLayout.setLayoutParams(params);
    }

    /**
     * Animates from the current measured height, which is 0 after a collapse, up to 60 dp in
     * pixels. For example, at density 3.0 that is 180 px.
     */
    @Override
    public void expandBottomNavigation() {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(bottomNavigationLayout.getMeasuredHeight(),
                (int) SesPlusUtils.dpToPx(60.0F, this));
        valueAnimator.addUpdateListener(this::applyBottomNavHeightFromAnimatorSmall);
        valueAnimator.setDuration(400);
        valueAnimator.start();
    }

    @Override
    public void onContactListTypeChanged(int contactListType) {
    }

    @Override
    public boolean onChatMessage(Message message) {
        return false;
    }

    /**
     * Does the same height update as applyBottomNavHeightFromAnimator, for expandBottomNavigation.
     */
    private void applyBottomNavHeightFromAnimatorSmall(ValueAnimator valueAnimator) {
        int value = (int) valueAnimator.getAnimatedValue();
        ViewGroup.LayoutParams params = bottomNavigationLayout.getLayoutParams();
        params.height = value;
        bottomNavigationLayout.setLayoutParams(params);
    }

    /**
     * The PAGE_ADD_FEATURE push page and the older add-features deep-link host both lead here.
     */
    public void openPremiumServices() {
        Intent intent = new Intent(mContext, PremiumServicesActivity.class);
        IntentStarter.from(this).addIntent(intent).start();
    }

    /**
     * Puts HomeFragment in the frame layout and stores SPEED_DIAL as the last tab. It does not
     * change the bar's checked item or add a back-stack entry. It uses commit, so it must run
     * before state is saved.
     */
    public void selectSpeedDialFragment() {
        HomeFragment fragment = (HomeFragment) BaseFragment.findOrCreate(HomeFragment.class, getSupportFragmentManager(), "HomeFragment");

        new RecentCallRecorder(AppContainer.getInstance().getStorage()).setLastTab(RecentCallRecorder.RecentType.SPEED_DIAL);

        if (fragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.activity_new_main_frame_layout, fragment);
            fragmentTransaction.commit();
        }
    }


    /**
     * Opens AddPeopleToMyGroup in add mode; the group-create deep link and push page both lead
     * here.
     */
    public void openAddGroup() {
        Intent intent = new Intent(mContext, AddPeopleToMyGroup.class);
        intent.putExtra("TYPE_UI_KEY", "TYPE_UI_VALUE_SAVE");
        intent.putExtra("AddGroupState", "ADD");
        IntentStarter.from(this).addIntent(intent).start();
    }

    /**
     * Replaces the frame content with HomeFragment and pushes its tag; back from the dialpad uses
     * it. Unlike the Speed Dial tab, it neither records the tab nor changes the bar.
     */
    public void showHomeFragment() {
        AnalyticsTracker.logScreenView(this, "Speed_Dial");
        Fragment fragment = BaseFragment.findOrCreate(HomeFragment.class, getSupportFragmentManager(), "HomeFragment");
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.activity_new_main_frame_layout, fragment);
            fragmentTransaction.addToBackStack(fragment.getTag());
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Follows the same pattern as showHomeFragment for DialpadFragment under the tag
     * "NewDialPadFragment".
     */
    public void showDialpadFragment() {
        AnalyticsTracker.logScreenView(this, "Dialpad");
        Fragment fragment = BaseFragment.findOrCreate(DialpadFragment.class, getSupportFragmentManager(), "NewDialPadFragment");
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.activity_new_main_frame_layout, fragment);
            fragmentTransaction.addToBackStack(fragment.getTag());
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Selects Speed Dial first and then places the dialpad over it, so a back press from the
     * dialpad lands on HomeFragment.
     */
    public void selectSpeedDialAndDialpad() {
        onNavigationItemSelected(bottomNavigationView.getMenu().getItem(2).setChecked(true));
        showDialpadFragment();
    }

    public void searchByMsisdn(String msisdn) {
        searchFor(msisdn);
    }

    @Override
    public void openContactProfile(Contact contact) {
        SesPlusUtils.openProfileWithContact(this, contact, false);
    }

    /**
     * Passes showAppBar true in the fragment arguments, which openPhonebook does not.
     */
    @Override
    public void openSearchContactList() {
        Fragment fragment = new SearchContactListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showAppBar", true);
        fragment.setArguments(bundle);
        replaceMainFragment(fragment);
    }

    /**
     * Does nothing without the call permissions. Otherwise reads VM_PACKET_ID and CALLER_NUMBER
     * from the bundle, looks up any stored contact for the caller, and starts CallActivity with
     * the contact, number, packet id and an empty longText.
     */
    public void openVoicemailCall(Bundle data) {
        if (!hasCallPhonePermission()) {
            return;
        }

        String vmPacketId = data.getString("VM_PACKET_ID");
        String callerNumber = data.getString("CALLER_NUMBER");
        Intent intent = new Intent(this, CallActivity.class);
        Contact contact = ContactSyncHelper.getAnyContact(this, callerNumber);
        intent.putExtra("ContactAndSelectedNumber", new ContactAndSelectedNumber(contact, callerNumber));
        intent.putExtra("number", callerNumber);
        intent.putExtra("packet_ID", vmPacketId);
        intent.putExtra("longText", "");
        IntentStarter.from(this).addIntent(intent).start();
    }

    /**
     * Checks getCallPermissions, while the emergency-call flow checks getPhonePermissions.
     */
    public final boolean hasCallPhonePermission() {
        return PermissionUtil.INSTANCE.areAllPermissionsGranted(this, PermissionConstants.PermissionSets.INSTANCE.getCallPermissions());
    }

    /**
     * Checks CALL_PHONE directly and does nothing without it. Otherwise it stores RECENTS as the
     * last tab, so the next onResume shows Recents, and dials the normalised number.
     */
    public final void callNumber(String number) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        new RecentCallRecorder(AppContainer.getInstance().getStorage()).setLastTab(RecentCallRecorder.RecentType.RECENTS);
        new ActivityNavigator(this).dialNumber(SesPlusUtils.normalizeNumber(number));
    }

    /**
     * Opens the system app-details page for this package; the permission-settings deep link ends
     * here.
     */
    public final void openAppDetailsSettings() {
        Intent appSettingsIntent = new Intent();
        appSettingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        appSettingsIntent.addCategory(Intent.CATEGORY_DEFAULT);
        appSettingsIntent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(appSettingsIntent);
    }

    //Search In 118
    public final void searchFor(String value) {
        // Logs "Number" only when the whole value is digits with an optional leading plus, and
        // "Name" otherwise. For example, "+12345" gives Number and "123-45" gives Name, because
        // the dash breaks the full match. value must not be null.
        AnalyticsTracker.logCategoryEvent(mContext, "Search", value.matches("^\\+?[0-9]+") ? "Number" : "Name", "118");
        replaceMainFragment(Search118ListFragment.newInstance(value));
    }

    /**
     * Returns the manager set by the most recent initFragmentManager call.
     */
    public static FragmentManager getMainFragmentManager() {
        return fragmentManager;
    }

    /**
     * Stores DIAMOND and then selects position 0, whose handler case records the same tab again.
     */
    public void selectDiamondTab() {
        new RecentCallRecorder(AppContainer.getInstance().getStorage()).setLastTab(RecentCallRecorder.RecentType.DIAMOND);
        onNavigationItemSelected(bottomNavigationView.getMenu().getItem(0).setChecked(true));
    }

    /**
     * The speed-dial shortcut maps to SPEED_DIAL, and both search shortcuts map to SEARCH_TYPES.
     */
    public final RecentCallRecorder.RecentType getTabForShortcutAction(String intentAction) {
        if (intentAction != null) {
            switch (intentAction) {
                case "com.sysabex.sesplus.appshortcuts.SHORTCUT_SPEED_DIAL_ACTION":
                    return RecentCallRecorder.RecentType.SPEED_DIAL;
                case "com.sysabex.sesplus.appshortcuts.SHORTCUT_SEARCH_CONTACT_ACTION":
                case "com.sysabex.sesplus.appshortcuts.SHORTCUT_SEARCH_PLACE_ACTION":
                    return RecentCallRecorder.RecentType.SEARCH_TYPES;
                default:
                    break;
            }
        }
        // Not a shortcut action: fall back to the last stored tab
        return new RecentCallRecorder(AppContainer.getInstance().getStorage()).getLastTab();
    }

    /**
     * Sets the package both under the plain app_package and app_uid keys and under
     * Settings.EXTRA_APP_PACKAGE before opening the notification settings page.
     */
    public final void openAppNotificationSettings() {
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra("app_package", getPackageName());
        intent.putExtra("app_uid", getApplicationInfo().uid);
        intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, getPackageName());
        startActivity(intent);
    }

    /**
     * Returns the Recents fragment found by its tag. If there is none, it creates one and adds it,
     * with no container, under that tag and with a back-stack entry, committed asynchronously. The
     * caller then moves that same instance into the frame layout with replace.
     */
    public final BaseFragment getOrCreateRecentsFragment() {
        RecentsFragment recentsFragment = (RecentsFragment) getSupportFragmentManager().findFragmentByTag(RecentsFragment.Companion.getTAG());
        if (recentsFragment == null) {
            recentsFragment = RecentsFragment.Companion.newInstance();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(recentsFragment, RecentsFragment.Companion.getTAG()).addToBackStack(null).commit();
        }
        return recentsFragment;
    }

    /**
     * Same pattern as getOrCreateRecentsFragment, keyed by the class name of
     * SpecialFeaturesFragment; the local named recentsFragment holds that fragment.
     */
    public final BaseFragment getOrCreateSpecialFeaturesFragment() {
        SpecialFeaturesFragment recentsFragment = (SpecialFeaturesFragment) getSupportFragmentManager().findFragmentByTag(SpecialFeaturesFragment.class.getName());
        if (recentsFragment == null) {
            recentsFragment = SpecialFeaturesFragment.Companion.newInstance();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(recentsFragment, SpecialFeaturesFragment.class.getName()).addToBackStack(null).commit();
        }
        return recentsFragment;
    }

    /**
     * openSpnSettings and openSpnSettingsPage send the same REDIRECT_SPN_SETTINGS key. The first
     * serves the immediate SPN host, the second the delayed own-profile SPN host.
     */
    public final void openSpnSettings() {
        Intent intent = new Intent(this, OwnProfileActivity.class);
        intent.putExtra("REDIRECT_KEY", "REDIRECT_SPN_SETTINGS");
        startActivity(intent);
    }

    /**
     * Each of these starters opens OwnProfileActivity, and they differ only in the REDIRECT_KEY
     * value they pass.
     */
    public final void openCallSettings() {
        Intent intent = new Intent(this, OwnProfileActivity.class);
        intent.putExtra("REDIRECT_KEY", "REDIRECT_CALL_SETTINGS");
        startActivity(intent);
    }

    public final void openSpnSettingsPage() {
        Intent intent = new Intent(this, OwnProfileActivity.class);
        intent.putExtra("REDIRECT_KEY", "REDIRECT_SPN_SETTINGS");
        startActivity(intent);
    }

    public final void openUpcallSettings() {
        Intent intent = new Intent(this, OwnProfileActivity.class);
        intent.putExtra("REDIRECT_KEY", "REDIRECT_UPCALL_SETTINGS");
        startActivity(intent);
    }

    public final void openHelpAndSupportSettings() {
        Intent intent = new Intent(this, OwnProfileActivity.class);
        intent.putExtra("REDIRECT_KEY", "REDIRECT_HELPANDSUPPORT_SETTINGS");
        startActivity(intent);
    }

    public final void openSpecialOffers() {
        Intent intent = new Intent(this, OwnProfileActivity.class);
        intent.putExtra("REDIRECT_KEY", "REDIRECT_SPECIAL_OFFERS");
        startActivity(intent);
    }
}
