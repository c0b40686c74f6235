/*
 * Runs the user's own profile screen: nickname and avatar editing, the ring-back tone ("statune")
 * picker with sample playback, the do-not-disturb (DND) switch, a pager of balance and usage
 * cards, and links to settings and other screens. Server calls go through ImosHelper with Retrofit
 * callbacks or RxJava, and the results are cached in default SharedPreferences under keys such as
 * "last_known_selected_statune", "LATEST_DND_STATUS", "nickname" and "profile_photo". Most UI
 * refreshes read these cached values instead of the server response, so a value must be saved
 * before the UI refresh that shows it. updateStatuneUi is the common refresh point: it redraws the
 * tone text and play icon, may flip the avatar, and resyncs the DND colours and switch from the
 * stored state. Profile edits are uploaded as multipart requests when an avatar is picked, when
 * the keyboard action finishes editing, or on back press.
 */
package com.sysabex.sesplus.sesplus.activities;

import androidx.annotation.NonNull;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.obsalio.Obsalio;
import com.sysabex.sesplus.AppSettings;
import com.sysabex.sesplus.AutoResizeEditText;
import com.sysabex.sesplus.BipApplication;
import com.sysabex.sesplus.CallSettingsActivity;
import com.sysabex.sesplus.activities.callsettings.CallSettingsForUserProfileKktcActivity;
import com.sysabex.sesplus.NetworkChangeReceiver;
import com.sysabex.sesplus.R;
import com.sysabex.sesplus.SPNSettings;
import com.sysabex.sesplus.activities.callforgood.CallForGoodActivity;
import com.sysabex.sesplus.activities.upcallsettings.UpCallSettingsActivity;
import com.sysabex.sesplus.data.ChatProvider;
import com.sysabex.sesplus.imos.ImosHelper;
import com.sysabex.sesplus.imos.dto.Statune;
import com.sysabex.sesplus.imos.request.BaseRequestBean;
import com.sysabex.sesplus.imos.request.DndSetRequestBean;
import com.sysabex.sesplus.imos.request.ProfileSetRequestBean;
import com.sysabex.sesplus.imos.request.StatuneSetRequestBean;
import com.sysabex.sesplus.imos.response.BaseResponse;
import com.sysabex.sesplus.imos.response.BaseResponseModel;
import com.sysabex.sesplus.imos.response.CallFeaturesQueryResponseBean;
import com.sysabex.sesplus.imos.response.DndSetResponseBean;
import com.sysabex.sesplus.imos.response.StatuneSetResponseBean;
import com.sysabex.sesplus.imos.response.balanceandusage.BalanceUsageCardResponseBean;
import com.sysabex.sesplus.imos.response.balanceandusage.UsageInfoModel;
import com.sysabex.sesplus.sesplus.entity.BalanceModel;
import com.sysabex.sesplus.sesplus.entity.BalanceUsageModel;
import com.sysabex.sesplus.sesplus.entity.UsageModel;
import com.sysabex.sesplus.sesplus.obsalio.DoNotDisturb;
import com.sysabex.sesplus.ui.base.BaseFragmentActivity;
import com.sysabex.sesplus.util.SesplusTextView;
import com.sysabex.sesplus.widget.DNDWidget;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.log4j.Logger;

import unnamed.AppProfile;
import unnamed.AppLog;
import unnamed.ImageHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import retrofit2.Call;
import unnamed.AnalyticsTracker;
import unnamed.SavedImageFile;
import unnamed.ActivityNavigator;
import unnamed.CustomAlertDialogBuilder;
import unnamed.SesPlusUtils;
import com.squareup.picasso.NetworkPolicy;
import retrofit2.Response;
import retrofit2.Callback;
import androidx.fragment.app.FragmentPagerAdapter;
import unnamed.SubscriberSession;
import unnamed.PermissionUtil;
import io.reactivex.disposables.CompositeDisposable;
import unnamed.AppStorage;
import unnamed.ImageRequestBuilder;
import unnamed.PermissionUtils;
import unnamed.UnreadCallNotifier;
import unnamed.ProgressDialog2;
import unnamed.MsisdnHelper;
import unnamed.AlertDialogBuilder;
import com.sysabex.sesplus.repositories.db.CallLogDatabase;
import io.reactivex.disposables.Disposable;
import unnamed.CircleCropTransform;
import unnamed.BalanceFragment;
import unnamed.BaseTouchListener;
import unnamed.PermissionRequester;
import unnamed.NotificationHelper;
import unnamed.DrawableHelper;
import unnamed.DiskCachePolicy;
import unnamed.ImageLoader;
import unnamed.CallLogQueryHandler;
import androidx.core.content.ContextCompat;
import unnamed.SharedPrefs;
import unnamed.PermissionConstants;
import io.reactivex.schedulers.Schedulers;
import unnamed.NotificationUtils;
import unnamed.AppComponentBuilder;
import unnamed.RecentCallRecorder;
import unnamed.PermissionDialog;
import unnamed.AvatarChooser;
import unnamed.OtherOperatorPopup;
import unnamed.Callbacks;
import unnamed.AppContainer;
import unnamed.AvatarPickerHelper;

/**
 * Handles both view clicks and bottom-navigation selection. The navigation tab chosen here decides
 * whether back press does a normal back or closes every activity in the task affinity.
 */
public class OwnProfileActivity extends BaseFragmentActivity implements View.OnClickListener , BottomNavigationView.OnNavigationItemSelectedListener{


    /**
     * Intent extra key. The sticky DND notification built in applyDndAction and setDndOnServer
     * sets it to true, and onCreate then offers the overlay permission dialog.
     */
    public static final String FIRST_PAGE = "FIRST_PAGE";
    /**
     * Upper bound for the DND info popup: it is shown while the stored count is below this value,
     * so with 2 it appears on the first and second activation only.
     */
    public static final int DND_POPUP_SHOW_MAX_COUNT = 2;
    /**
     * Extra key read once in onPostResume; its value is one of the REDIRECT_* constants below and
     * chooses which screen to open after a short delay.
     */
    public static final String REDIRECT_KEY = "REDIRECT_KEY";
    public static final String REDIRECT_SPN_SETTINGS = "REDIRECT_SPN_SETTINGS";
    public static final String REDIRECT_CALL_SETTINGS = "REDIRECT_CALL_SETTINGS";
    public static final String REDIRECT_HELPANDSUPPORT_SETTINGS = "REDIRECT_HELPANDSUPPORT_SETTINGS";
    public static final String REDIRECT_SPECIAL_OFFERS = "REDIRECT_SPECIAL_OFFERS";
    public static final String REDIRECT_UPCALL_SETTINGS = "REDIRECT_UPCALL_SETTINGS";
    private static final String TAG = "OwnProfileActivity";
    private TextView statuneStatusText;
    /**
     * Tone the user picked while not subscribed. It is kept while the premium-services screen
     * (request code 100) is open and applied in onActivityResult if that screen does not return
     * cancelled. While it is non-null, onResume skips queryStatune so the server answer does not
     * overwrite the pending choice.
     */
    private Statune selectedStatuneBeforeSubs;
    private SwitchCompat dndSwitch;
    private ImageView profilePhoto;
    private AutoResizeEditText nickName;
    /**
     * Avatar picked but not yet confirmed by the server. Non-null counts as an unsaved change and
     * is attached as the multipart "file" part on upload.
     */
    private SavedImageFile selectedAvatarPath;
    private Logger logger;
    private ProgressDialog2 mProgressDialog;
    private CompositeDisposable compositeDisposable;
    /**
     * Non-null only while a tone sample is being prepared or played; playStatuneSample uses this
     * as its play/stop toggle, and releaseMediaPlayer sets it back to null.
     */
    private MediaPlayer mediaPlayer;
    private ViewPager balancePager;
    private CirclePageIndicator balancePagerIndicator;
    private ImageView statunePlayIcon;
    private ScrollView scrollView;
    /**
     * Kept in a field so updateDndColors can detach the listener, change the switch
     * programmatically and then reattach it without running onDndSwitchChanged.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    private View dndBackgroundView;
    private LinearLayout lytBannerCallForGood;
    /**
     * Set from the call-features response when the banner is active and passed on to
     * CallForGoodActivity under "KEY_URL".
     */
    private String callForGoodBannerUrl;
    private AlertDialog alertDialog;
    /**
     * Choices for the tone picker dialog. It is filled only by a successful queryStatune, so the
     * dropdown shows nothing until that query has succeeded.
     */
    private List<Statune> statuneList;

    private SesplusTextView txtDND;
    private AvatarChooser avatarChooserDialog;
    /**
     * True after the user deleted the photo in the avatar chooser. It makes the next upload send
     * the photo flag without a file, and a successful upload then clears the stored photo path.
     */
    private boolean isPhotoDeleted;
    private BottomNavigationView bottomNavi;
    /**
     * Starts as OWN_PROFILE and is changed only by onNavigationItemSelected; onBackPressed uses it
     * to choose between a normal back and finishAffinity.
     */
    private RecentCallRecorder.RecentType currentTabType = RecentCallRecorder.RecentType.OWN_PROFILE;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Wires every view, restores cached nickname, photo and DND styling, starts the balance
        // request when enabled, and hides sections the subscriber's features do not allow.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_own_profile);

        // Set Bottom Navi
        bottomNavi = findViewById(R.id.activity_own_profile_navigation);
        // A null tint list makes the menu icons draw with their own colours; the unread-calls icon
        // swapped in by the handler field depends on this.
        bottomNavi.setItemIconTintList(null);
        logger = Logger.getLogger("OwnProfileActivity");
        bottomNavi.setOnNavigationItemSelectedListener(this);
        // Marks this screen's tab (item5, the fifth menu entry at index 4) as selected.
        // onNavigationItemSelected ignores item5, so this call only sets the highlighted state.
        bottomNavi.setSelectedItemId(R.id.action_item5);
        bottomNavi.getMenu().getItem(4).setChecked(true);
        trackSecondaryAdjustEvent();
        TextView version = (TextView) findViewById(R.id.activity_own_profile_version_text);
        version.setText("v5.36.1");

        statunePlayIcon = findViewById(R.id.activity_own_profile_statune_play_icon_iv);
        statunePlayIcon.setAlpha(0.7f);
        View statuneDropDown = findViewById(R.id.activity_own_profile_statune_drop_down_iv);
        statuneStatusText = findViewById(R.id.activity_own_profile_statune_status_txv);

        RelativeLayout statuneWrapper = findViewById(R.id.layoutStatune);
        LinearLayout spnWrapper = findViewById(R.id.layoutOperatorNameSetting);

        dndBackgroundView = findViewById(R.id.activity_own_profile_dnd_background_v);

        lytBannerCallForGood = findViewById(R.id.activity_own_profile_call_for_good);

        profilePhoto = findViewById(R.id.activity_own_profile_photo_iv);
        loadProfilePhoto();

        nickName = findViewById(R.id.activity_own_profile_nick_name_txt);
        TextView premiumServicesHeaderText = findViewById(R.id.txtPremiumServices);
        SubscriberSession subscriberChecker = SubscriberSession.INSTANCE;
        premiumServicesHeaderText.setText(subscriberChecker.getPremiumServicesTitle());

        // Controls nickname font sizing
        float scaledDensity = (((float) getResources().getDisplayMetrics().densityDpi) / 160.0f);
        // Multiplies 24 by the screen density factor; for example at 480 dpi the factor is 480 /
        // 160 = 3.0 and the value passed to setTextSize is 72.
        float fontSize24sp = 24.0f * scaledDensity;
        nickName.setTextSize(fontSize24sp);
        nickName.enableSizeCache(false);
        nickName.setHorizontallyScrolling(false);
        nickName.setLines(1);
        nickName.setMaxLines(1);
        final LinearLayout lytFocus = findViewById(R.id.activity_own_profile_focus_dummy_ll);
        // Finishing the nickname with Done, Search or Enter hides the keyboard and uploads the
        // profile if the text or photo changed.
        nickName.setOnEditorActionListener((view, keyCode, event) -> onNickNameEditorAction(lytFocus, view, keyCode, event));

        compositeDisposable = new CompositeDisposable();
        dndSwitch = findViewById(R.id.activity_own_profile_dnd_switch);
        txtDND = findViewById(R.id.activity_own_profile_dnd_txt);
        // The switch listener is also stored in a field so it can be detached during programmatic
        // updates.
        this.onCheckedChangeListener = (buttonView, val) -> onDndSwitchChanged(buttonView, val);
        dndSwitch.setOnCheckedChangeListener(onCheckedChangeListener);

        this.loadNickname();

        scrollView = findViewById(R.id.activity_own_profile_scv);
        findViewById(R.id.activity_own_profile_photo_iv).setOnClickListener(this);
        findViewById(R.id.activity_own_profile_photo_iv).setOnClickListener(this);
        findViewById(R.id.activity_own_profile_settings_ll).setOnClickListener(this);
        findViewById(R.id.activity_own_profile_specials_ll).setOnClickListener(this);
        findViewById(R.id.activity_own_profile_call_for_good).setOnClickListener(this);
        findViewById(R.id.activity_own_profile_spn_ll).setOnClickListener(this);
        findViewById(R.id.activity_own_profile_help_supp_ll).setOnClickListener(this);

        findViewById(R.id.activity_own_profile_about_ll).setOnClickListener(this);
        statuneDropDown.setOnClickListener(this);
        statunePlayIcon.setOnClickListener(this);
        statuneStatusText.setOnClickListener(this);

        // Touches on the coloured DND background are kept away from the surrounding ScrollView.
        dndBackgroundView.setOnTouchListener(new ScrollBlockingTouchListener(this));

        // Remaining balance section
        ViewGroup sectionRemaining = findViewById(R.id.sectionRemaining);
        balancePager = findViewById(R.id.activity_own_profile_balance_vp);
        balancePagerIndicator = findViewById(R.id.activity_own_profile_balance_vpi);

        // The adapter starts empty; pages are added when the balance response arrives, so the
        // pager and indicator show nothing until then.
        BalancePagerAdapter adapter = new BalancePagerAdapter(getSupportFragmentManager());
        balancePager.setAdapter(adapter);
        balancePagerIndicator.setViewPager(balancePager);

        // When balance and usage are disabled, both the remaining-balance section and the special
        // offers entry are hidden, and no balance request is made.
        if (subscriberChecker.isBalanceUsageEnabled()) {
            loadBalanceUsage();
        } else {
            sectionRemaining.setVisibility(View.GONE);
            LinearLayout specialOffers = findViewById(R.id.activity_own_profile_specials_ll);
            specialOffers.setVisibility(View.GONE);
        }

        if (!subscriberChecker.isSpnSettingEnabled()) {
            spnWrapper.setVisibility(View.GONE);
        }
        if (!subscriberChecker.isStatuneEnabled()) {
            statuneWrapper.setVisibility(View.GONE);
        }

        if (!subscriberChecker.isDndEnabled()) {
            dndSwitch.setVisibility(View.GONE);
            txtDND.setVisibility(View.GONE);
        }

        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Flag defaults to true, so the very first creation only records that the screen was seen.
        // On later creations, a user who has never touched DND sees the avatar flip demo, and
        // everyone else gets the colours that match the stored DND state.
        if (defaultSharedPreferences.getBoolean("OwnProfileActivityCreate", true)) {
            SharedPreferences.Editor editor = defaultSharedPreferences.edit();
            editor.putBoolean("OwnProfileActivityCreate", false);
            editor.apply();
        } else if (!isDndEverUsed()) {
            flipProfilePhoto();
        } else {
            updateDndColors(false);
        }

        // FIRST_PAGE is true only when the activity was opened from the DND notification intent;
        // the overlay dialog shows only in that case.
        Intent intent = getIntent();
        if (intent != null) {
            boolean booleanExtra = intent.getBooleanExtra(FIRST_PAGE, false);
            showOverlayPermissionDialog(booleanExtra);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Passing 0 for both animations switches off the activity transition, the same as in
        // onStop and onPause.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onResume() {
        // Users on another operator get the cached tone only. Home-operator users refresh tones
        // from the server unless a subscription choice is pending, get the switch turned on when
        // DND is stored active, and start listening for unread call logs.
        super.onResume();
        AnalyticsTracker.logScreenView(this, "UpCall_User_Profile");
        SubscriberSession subscriberChecker = SubscriberSession.INSTANCE;
        if (!subscriberChecker.isHomeOperatorSubscriber()) {
            updateStatuneUi(getLastKnownStatune(), null);
        } else {
            if (selectedStatuneBeforeSubs == null) queryStatune();
            if (isDndActive()) dndSwitch.setChecked(true);
            subscribeToEvents();
        }
    }

    /**
     * Called when unread call logs exist. It swaps the Recents tab (item2) to its unread icon
     * unless that tab is the selected one, and clears the tint again so the icon keeps its own
     * colours.
     */
    private CallLogQueryHandler.UnreadCallLogListener handler = new CallLogQueryHandler.UnreadCallLogListener() {
        @Override
        public void onUnreadCallLogs() {
            if (!bottomNavi.getMenu().findItem(R.id.action_item2).isChecked()) {
                bottomNavi.getMenu().findItem(R.id.action_item2).setIcon(R.drawable.tab_2_unread_icon);
                bottomNavi.setItemIconTintList(null);
            }
        }
    };

    public final void subscribeToEvents() {
        // Builds a CallLogDatabase from the application instance and registers the unread listener
        // with UnreadCallNotifier; onResume calls this each time a home-operator user returns to
        // the screen.
        CallLogDatabase component = new AppComponentBuilder().application(BipApplication.getInstance());
        UnreadCallNotifier.INSTANCE.register(component, handler);
    }

    /**
     * Returns false in every case, so the editor's default action handling still runs after the
     * profile save is started.
     */
    private boolean onNickNameEditorAction(LinearLayout layoutFocus, TextView nickName, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                actionId == EditorInfo.IME_ACTION_DONE ||
                (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            SesPlusUtils.hideKeyboard(this, this.nickName);
            // Moving focus to the dummy layout takes the cursor out of the nickname field before
            // the save check reads its text.
            layoutFocus.requestFocus();
            if (hasUnsavedChanges()) {
                saveProfile();
            }
        }
        return false;
    }

    /**
     * Loads the selected tone, tone list, DND state and banner flag from the server. Offline, or
     * on any failure, the UI falls back to the cached tone and a toast is shown; the progress
     * dialog is raised before the request and hidden once it finishes.
     */
    public final void queryStatune() {
        if (!NetworkChangeReceiver.isConnected(this)) {
            Statune lastKnownStatune = getLastKnownStatune();
            updateStatuneUi(lastKnownStatune, null);
            logger.warn("no internet query statune");
            Toast.makeText(this, R.string.noInternetConn, Toast.LENGTH_SHORT).show();
        } else {
            toggleGenericProgress(true);
            BaseRequestBean baseRequestBean = new BaseRequestBean();
            ImosHelper.getNonPublicApiService(this).getCallFeatures(baseRequestBean.getTxnId(), baseRequestBean.getVersion(), baseRequestBean.getLang()).enqueue(new Callback<CallFeaturesQueryResponseBean>() {
                @Override
                public void onFailure(Call<CallFeaturesQueryResponseBean> call, Throwable t) {
                    logger.error("statuneQuery Failure", t);
                    Statune lastKnownStatune = getLastKnownStatune();
                    updateStatuneUi(lastKnownStatune, null);
                    toggleGenericProgress(false);
                    Toast.makeText(OwnProfileActivity.this, getString(R.string.generalProblemOccuredErrorToastMessage), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call<CallFeaturesQueryResponseBean> call, Response<CallFeaturesQueryResponseBean> response) {
                    if (response.isSuccessful()) {
                        CallFeaturesQueryResponseBean responseBean = response.body();
                        // A successful HTTP answer can still carry no data; that case is treated
                        // as a server error and its detail text is shown.
                        if (responseBean.isDataExist()) {
                            Statune statune = responseBean.getSelectedStatune();
                            logger.debug("statuneQuery selectedStatune: " + statune + " txnId: " + responseBean.getTxnid());
                            updateStatuneUi(statune, null);
                            // The tone and DND state are cached here because later refreshes such
                            // as updateDndColors read the stored DND value, not this response.
                            saveSelectedStatune(statune);
                            saveDndStatus(responseBean.isDndActive());
                            statuneList = responseBean.getStatuneList();
                            // getBannerActive is a nullable Boolean, so null is treated the same
                            // as false and the banner stays hidden.
                            if (responseBean.getBannerActive() != null && responseBean.getBannerActive()) {
                                lytBannerCallForGood.setVisibility(View.VISIBLE);
                                callForGoodBannerUrl = responseBean.getCallForGoodUrl();
                            } else {
                                lytBannerCallForGood.setVisibility(View.GONE);
                            }
                            logger.debug("statuneQuery statuneList: " + statuneList + " txnId: " + responseBean.getTxnid());
                        } else {
                            Statune statune = getLastKnownStatune();
                            updateStatuneUi(statune, null);
                            BaseResponseModel.Error error = responseBean.getError();
                            logger.error("statuneQuery Response Failure errorCode: " + error.getErrorCode() + " txnId: " + responseBean.getTxnid());
                            SesPlusUtils.showToast(OwnProfileActivity.this, responseBean.getError().getErrDescDetail(), Toast.LENGTH_SHORT);
                        }
                    } else {
                        Statune statune = getLastKnownStatune();
                        updateStatuneUi(statune, null);
                        logger.error("statuneQuery Response Failure code:" + response.code());
                        Toast.makeText(OwnProfileActivity.this, getString(R.string.generalProblemOccuredErrorToastMessage), Toast.LENGTH_SHORT).show();
                    }
                    toggleGenericProgress(false);
                }
            });
        }
    }

    /**
     * Order matters: stopping any sample and setting the play icon comes first, then the text,
     * then the optional flip, and last the DND colours. updateDndColors(false) also sets the
     * switch to the stored DND state, which undoes any user toggle that has not been saved yet.
     */
    public final void updateStatuneUi(Statune selectedStatune, Boolean flipRightToLeft) {
        updateStatunePlayIcon(selectedStatune);
        updateStatuneText(selectedStatune);
        flipPhoto(flipRightToLeft);
        updateDndColors(false);
    }

    /**
     * Chooses between the DND-on and DND-off looks. turnBack flips the meaning: false shows the
     * look matching the stored state, while true shows the opposite look. For example with DND
     * stored off, updateDndColors(true) shows the red DND look, which flipProfilePhoto uses as a
     * preview.
     */
    public final void updateDndColors(boolean turnBack) {
        boolean dndActive = isDndActive();
        // Shows the DND colors when the flag differs from the stored DND state
        if (turnBack != dndActive) {
            dndBackgroundView.setBackground(getResources().getDrawable(R.drawable.gradient_dnd_on));
            balancePagerIndicator.setFillColor(getResources().getColor(R.color.upcall20_indicator_red));
            setPagerBackgroundColor(getResources().getColor(R.color.upcall20_indicator_red));
            statuneStatusText.setTextColor(getResources().getColor(R.color.upcall20_background_disable_color));
            // Detaching the listener before setChecked keeps this programmatic change from running
            // onDndSwitchChanged and sending a new DND request.
            dndSwitch.setOnCheckedChangeListener(null);
            dndSwitch.setChecked(true);
            dndSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
        } else {
            dndBackgroundView.setBackground(getResources().getDrawable(R.drawable.gradient_dnd_off));
            balancePagerIndicator.setFillColor(getResources().getColor(R.color.upcall20_indicator_green));
            setPagerBackgroundColor(getResources().getColor(R.color.upcall20_indicator_green));
            statuneStatusText.setTextColor(getResources().getColor(R.color.white));
            dndSwitch.setOnCheckedChangeListener(null);
            dndSwitch.setChecked(false);
            dndSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
        }
    }

    /**
     * Recolours only the fragments already in the adapter's cache that have a root view; pages not
     * yet created are left as they are.
     */
    public final void setPagerBackgroundColor(int color) {
        BalancePagerAdapter adapter = (BalancePagerAdapter) balancePager.getAdapter();
        Map<Long, Fragment> fragments = adapter.getFragmentCache();
        for (Long key : adapter.getFragmentCache().keySet()) {
            Fragment fragment = fragments.get(key);
            if (fragment != null && fragment instanceof BalanceFragment) {
                BalanceFragment balanceFragment = (BalanceFragment) fragment;
                if (balanceFragment.getRootView() != null) {
                    balanceFragment.getRootView().setBackgroundColor(color);
                }
            }
        }
    }

    /**
     * null means no animation; true turns the avatar from -180 to 0 degrees and false from 180 to
     * 0, so both end face-on.
     */
    public final void flipPhoto(Boolean flipRight) {
        if (flipRight != null) {
            if (flipRight) {
                animateFlipForward(profilePhoto);
            } else {
                animateFlipBackward(profilePhoto);
            }
        }
    }

    /**
     * Rotates the given view about its Y axis from 180 to 0 degrees over 500 ms.
     */
    public final void animateFlipBackward(final View viewToFlip) {
        profilePhoto.clearAnimation();
        ObjectAnimator animator = ObjectAnimator.ofFloat(viewToFlip, "rotationY", 180f, 0f);
        animator.setDuration(500);
        animator.start();
    }

    /**
     * Same as animateFlipBackward but starting at -180 degrees, so the turn goes the other way.
     */
    public final void animateFlipForward(final View viewToFlip) {
        profilePhoto.clearAnimation();
        ObjectAnimator animator = ObjectAnimator.ofFloat(viewToFlip, "rotationY", -180f, 0f);
        animator.setDuration(500);
        animator.start();
    }

    /**
     * Accepts a trimmed length of 3 to 20 characters inclusive and shows the matching error dialog
     * otherwise. For example "  ab " trims to "ab", length 2, so the too-short message is shown
     * and false is returned; 21 characters show the too-long message.
     */
    public final boolean validateNickname() {
        String entered = nickName.getText().toString().trim();
        if (entered.length() > 20) {
            showNicknameLengthError(false);
        } else if (entered.length() < 3) {
            showNicknameLengthError(true);
        }
        return entered.length() <= 20 && entered.length() >= 3;
    }

    public final void loadBalanceUsage() {

        // The request runs on the io scheduler and delivers on the main thread; the disposable is
        // added to compositeDisposable so onDestroy can drop it.
        final Disposable disposable = ImosHelper.getNonPublicApiService(this)
                .getBalanceUsageCard()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleBalanceResponse, this::onBalanceError);

        compositeDisposable.add(disposable);
    }

    /**
     * The balance card is added only when both its value and footer value are present, and it goes
     * to page 0. Usage cards are appended in response order when remaining and total are present,
     * with one notifyDataSetChanged after the loop. A server error shows its detail text and adds
     * no cards.
     */
    private void handleBalanceResponse(BalanceUsageCardResponseBean response) throws Exception {
        if (response.hasServerError()) {
            SesPlusUtils.showToast(OwnProfileActivity.this, response.getError().getErrDescDetail(), Toast.LENGTH_SHORT);

        } else {
            if (response.getBalance() != null) {
                if (response.getBalance().getValue() != null && response.getBalance().getFooterValue() != null) {
                    final BalanceModel model = new BalanceModel(
                            response.getBalance().getValue(),
                            response.getBalance().getHeading(),
                            response.getBalance().getValueTitle(),
                            response.getBalance().getValueUnit(),
                            response.getBalance().getFooterTitle(),
                            response.getBalance().getFooterValue()
                    );
                    final BalancePagerAdapter adapter = (BalancePagerAdapter)balancePager.getAdapter();
                    adapter.addBalance(model);
                }
            }
            if (response.getUsageInfoList() != null) {
                final BalancePagerAdapter adapter = (BalancePagerAdapter)balancePager.getAdapter();
                for (UsageInfoModel usageInfoModel : response.getUsageInfoList()) {
                    if (usageInfoModel.getRemaining() != null && usageInfoModel.getTotal() != null) {
                        adapter.addUsage(new UsageModel(
                                usageInfoModel.getRemaining(),
                                usageInfoModel.getTotal(),
                                usageInfoModel.getPercent(),
                                usageInfoModel.getDescription(),
                                usageInfoModel.getHeading(),
                                usageInfoModel.getValueTitle(),
                                usageInfoModel.getValueUnit(),
                                usageInfoModel.getFooterTitle(),
                                usageInfoModel.getFooterValue()
                        ));
                    }
                }

                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Errors are only logged; the pager stays as it was.
     */
    private void onBalanceError(Throwable error) throws Exception {
        logger.error("[IMOS] getPaidInfo RESPONSE FAILURE: ", error);
    }

    /**
     * Changed when an avatar was picked, the photo was deleted, or the trimmed nickname differs
     * from the saved one. For example, a saved "Ali" and a field holding " Ali " count as
     * unchanged.
     */
    public final boolean hasUnsavedChanges() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(OwnProfileActivity.this);
        String nickname = pref.getString("nickname", "");
        return selectedAvatarPath != null || isPhotoDeleted || !nickname.trim().equals(nickName.getText().toString().trim());
    }

    /**
     * Any running sample is stopped first. Playback is disabled and dimmed to 0.7 alpha when DND
     * is stored active or the tone has no URL; otherwise the icon gets a listener bound to this
     * particular tone.
     */
    public final void updateStatunePlayIcon(final Statune selectedStatune) {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            releaseMediaPlayer();
        }
        if (isDndActive() || selectedStatune == null || selectedStatune.getUrl() == null || selectedStatune.getUrl().isEmpty()) {
            statunePlayIcon.setEnabled(false);
            statunePlayIcon.setAlpha(0.7f);
            statunePlayIcon.setOnClickListener(null);
        } else {
            statunePlayIcon.setEnabled(true);
            statunePlayIcon.setAlpha(1.0f);
            statunePlayIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        playStatuneSample(selectedStatune);
                }
            });
        }

    }

    /**
     * Other-operator users first get the generic tone label; any non-null tone then replaces it
     * with its description. Accessibility services always read a fixed tone label, not the visible
     * text.
     */
    public final void updateStatuneText(Statune selectedStatune) {
        SubscriberSession subscriberChecker = SubscriberSession.INSTANCE;
        if (!subscriberChecker.isHomeOperatorSubscriber()) {
            statuneStatusText.setText(R.string.statune_text);
        }
        if (selectedStatune != null) {
            statuneStatusText.setText(selectedStatune.getStatuneDesc());
        }
        statuneStatusText.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setText(getString(R.string.accessibility_statune_text));
            }
        });
    }

    /**
     * When a sample ends, the icon returns to play and the player is freed.
     */
    private void onStatunePlaybackComplete(MediaPlayer mp) {
        statunePlayIcon.setImageResource(R.drawable.ic_play);
        releaseMediaPlayer();
    }

    /**
     * Acts as a toggle: with a player present it stops and releases it, and without one it builds
     * a player for the tone URL, prepares it asynchronously and starts playback once prepared. An
     * IOException from setting the data source shows a no-connection toast only when offline, logs
     * the failure, and resets the icon.
     */
    public void playStatuneSample(Statune selectedStatune) {
        try {
            if (this.mediaPlayer != null) {
                if (this.mediaPlayer.isPlaying()) this.mediaPlayer.stop();
                releaseMediaPlayer();
            } else {
                this.mediaPlayer = new MediaPlayer();
                statunePlayIcon.setImageResource(R.drawable.ic_stop);
                this.mediaPlayer.setDataSource(this, Uri.parse(selectedStatune.getUrl()));
                this.mediaPlayer.prepareAsync();
                this.mediaPlayer.setOnPreparedListener(MediaPlayer::start);
                this.mediaPlayer.setOnCompletionListener(mp -> onStatunePlaybackComplete(mp));
            }
        } catch (IOException e) {
            if (!NetworkChangeReceiver.isConnected(this)) {
                logger.warn("no internet statune play ");
                Toast.makeText(this, R.string.noInternetConn, Toast.LENGTH_SHORT).show();
            }

            logger.error("Media play Failure for statune: " + selectedStatune + " url: " + selectedStatune.getUrl());
            statunePlayIcon.setImageResource(R.drawable.ic_play);
        }
    }

    /**
     * Routes the click listeners set in onCreate; the tone drop-down arrow and the tone text both
     * open the tone picker.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_own_profile_about_ll:
                openAboutPage();
                break;
            case R.id.activity_own_profile_help_supp_ll:
                openHelpSupport();
                break;
            case R.id.activity_own_profile_photo_iv:
                chooseAvatar();
                break;
            case R.id.activity_own_profile_settings_ll:
                openAppSettings();
                break;
            case R.id.activity_own_profile_specials_ll:
                openSpecialOffers();
                break;
            case R.id.activity_own_profile_call_for_good:
                openCallForGood();
                break;
            case R.id.activity_own_profile_spn_ll:
                openSpnSettings();
                break;
            case R.id.activity_own_profile_statune_drop_down_iv:
            case R.id.activity_own_profile_statune_status_txv:
                onStatuneDropDownClicked();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing here stops any sample that is playing when the screen leaves the foreground.
        releaseMediaPlayer();
        overridePendingTransition(0, 0); // no animation
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending balance request so its result is not delivered after the activity is
        // gone.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    /**
     * Safe to call repeatedly; after the first call mediaPlayer is null and nothing happens.
     */
    public final void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            statunePlayIcon.setImageResource(R.drawable.ic_play);
        }
    }

    /**
     * Writes the tone as JSON only when nothing is cached, or when its id or description differs
     * from the cached one. A null tone is ignored and keeps the old cache. commit writes
     * synchronously, so a following getLastKnownStatune already sees the value.
     */
    @SuppressLint("ApplySharedPref")
    public final void saveSelectedStatune(Statune statune) {
        Statune lastKnownStatune = getLastKnownStatune();
        if (statune == null) return;
        if (lastKnownStatune == null || lastKnownStatune.getStatuneId() != statune.getStatuneId() ||
                !lastKnownStatune.getStatuneDesc().equals(statune.getStatuneDesc())) {
            SharedPreferences.Editor pref = PreferenceManager.getDefaultSharedPreferences(this).edit();
            pref.putString("last_known_selected_statune", new Gson().toJson(statune));
            pref.commit();
        }
    }

    /**
     * A null status leaves the stored value untouched, and an unchanged value is not rewritten.
     * This key is what isDndActive and every DND colour refresh read.
     */
    @SuppressLint("ApplySharedPref")
    public final void saveDndStatus(Boolean dndStatus) {
        if (dndStatus == null) return;
        if (isDndActive() != dndStatus) {
            SharedPreferences.Editor pref = PreferenceManager.getDefaultSharedPreferences(this).edit();
            pref.putBoolean("LATEST_DND_STATUS", dndStatus);
            pref.commit();
        }
    }

    @SuppressLint("ApplySharedPref")
    public final void markDndEverUsed() {
        if (!isDndEverUsed()) {
            SharedPreferences.Editor pref = PreferenceManager.getDefaultSharedPreferences(this).edit();
            pref.putBoolean("IS_DND_EVER_USED", true);
            pref.commit();
        }
    }

    public final boolean isDndEverUsed() {
        return PreferenceManager.getDefaultSharedPreferences(this).getBoolean("IS_DND_EVER_USED", false);
    }

    public final boolean isDndActive() {
        return PreferenceManager.getDefaultSharedPreferences(this).getBoolean("LATEST_DND_STATUS", false);
    }


    /**
     * Single slot shared by the notifications-disabled warning and the DND info popup, so the
     * positive and negative handlers and dismissDndPopup close whichever of the two is showing.
     */
    private AlertDialog setDndActivePopUp = null;

    /**
     * Rebuilds the cached tone from its stored JSON; callers such as saveSelectedStatune and
     * setStatuneOnServer handle a null result as no cached tone.
     */
    public final Statune getLastKnownStatune() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        String statune = pref.getString("last_known_selected_statune", "");
        return new Gson().fromJson(statune, Statune.class);
    }

    /**
     * Counter used with shouldShowDndPopupCount; for example after two showings it holds 2, and 2
     * < 2 is false, so the popup stops.
     */
    public final void incrementDndPopupCount() {
        int dndPopupCount = SharedPrefs.getInstance(OwnProfileActivity.this).getInt("KEY_COUNT_DND_POPUP_SHOW", 0);
        SharedPrefs.getInstance(OwnProfileActivity.this).putInt("KEY_COUNT_DND_POPUP_SHOW", dndPopupCount + 1);
    }

    public final boolean shouldShowDndPopupCount() {
        int dndPopupCount = SharedPrefs.getInstance(OwnProfileActivity.this).getInt("KEY_COUNT_DND_POPUP_SHOW", 0);
        return dndPopupCount < DND_POPUP_SHOW_MAX_COUNT;
    }

    /**
     * Other-operator users with tones enabled get an explanation popup. Otherwise nothing opens
     * while offline, while DND is active, or before a tone list has been loaded. The picker list
     * is set to full width and 350 dp high with a scrollbar that stays visible, and any picker
     * that is still open is cancelled first.
     */
    public void onStatuneDropDownClicked() {
        SubscriberSession subscriberChecker = SubscriberSession.INSTANCE;
        if (subscriberChecker.isStatuneEnabled() && !subscriberChecker.isHomeOperatorSubscriber()) {
            new OtherOperatorPopup(this,R.string.nonSysabexPopUpSetToneTitle,R.string.nonSysabexPopUpSetToneDesc).show();
        } else {
            if (!NetworkChangeReceiver.isConnected(this)) {
                logger.warn("no internet statune drop down click  ");
                Toast.makeText(this, R.string.noInternetConn, Toast.LENGTH_SHORT).show();
            } else {
                if (isDndActive()) return;
                if (statuneList != null && !statuneList.isEmpty()) {
                    AlertDialog.Builder builder = CustomAlertDialogBuilder.createTitledListDialog(this, getResources().getString(R.string.statune_text),
                            statuneList, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // which is the tapped row index, so it maps straight into
                                    // statuneList.
                                    Statune selectedStatune = statuneList.get(which);
                                    setStatuneOnServer(selectedStatune);
                                }
                            });
                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.cancel();
                    }
                    alertDialog = builder.create();
                    alertDialog.show();
                    View decorView = alertDialog.getListView();
                    ViewGroup.LayoutParams params = decorView.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = (int) SesPlusUtils.dpToPx(350.0f, this);
                    decorView.setLayoutParams(params);
                    decorView.setScrollbarFadingEnabled(false);
                    decorView.requestLayout();
                }
            }
        }
    }

    /**
     * Reads dndSwitch.isChecked() rather than the callback argument. Turning it on when DND is
     * already stored active, or off when it is already stored off, does nothing beyond marking DND
     * as used. Otherwise the avatar flips, and the refresh inside updateStatuneUi sets the switch
     * back to the stored state until the dial code or server confirms. The change is then done by
     * dialling a code or by a server request, depending on the subscriber session.
     */
    private void onDndSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (dndSwitch.isChecked()) {
            markDndEverUsed();
            if (isDndActive()) {
                return;
            }
            updateStatuneUi(getLastKnownStatune(), Boolean.TRUE);
            SubscriberSession subscriberChecker = SubscriberSession.INSTANCE;
            if (subscriberChecker.isDndByDialCode()) {
                applyDndAction("activate");
            } else if (subscriberChecker.isDndByServer()) {
                // Server-side activation needs app notifications, which carry the sticky DND
                // notice; when they are off, a non-cancelable dialog asks the user to enable them
                // first.
                if (NotificationHelper.getInstance(OwnProfileActivity.this).areEnabled()) {
                    setDndOnServer("activate");
                } else {
                    AlertDialogBuilder alert = new AlertDialogBuilder(OwnProfileActivity.this);
                    alert.setCancelable(false);
                    alert.setContentText(R.string.dnd_no_notification_title);
                    alert.setPositiveButton(R.string.dnd_no_notification_positive_button, view -> onDndNotificationPositive(view));
                    alert.setNegativeButton(R.string.dnd_no_notification_negative_button, view -> onDndNotificationNegative(view));
                    setDndActivePopUp = alert.create();
                    setDndActivePopUp.show();
                }
            }
        } else {
            markDndEverUsed();
            if (!isDndActive()) {
                return;
            }
            updateStatuneUi(getLastKnownStatune(), Boolean.TRUE);
            SubscriberSession subscriberChecker = SubscriberSession.INSTANCE;
            if (subscriberChecker.isDndByDialCode()) {
                applyDndAction("deactivate");
            } else if (subscriberChecker.isDndByServer()) {
                setDndOnServer("deactivate");
            }

        }
    }

    /**
     * Closes the warning, opens the system notification settings and leaves the switch off; the
     * later setChecked(false) does no server work because DND is still stored inactive.
     */
    private void onDndNotificationPositive(View view) {
        if (setDndActivePopUp != null && setDndActivePopUp.isShowing()) {
            setDndActivePopUp.cancel();
        }
        openNotificationSettings();
        dndSwitch.setChecked(false);
    }

    private void onDndNotificationNegative(View view) {
        if (setDndActivePopUp != null && setDndActivePopUp.isShowing()) {
            setDndActivePopUp.cancel();
        }
        dndSwitch.setChecked(false);
    }

    /**
     * Opens the system screen for this package's draw-over-other-apps permission, then closes the
     * prompt.
     */
    private void requestOverlayPermission(AlertDialogBuilder dialog, View view) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
        startActivity(intent);
        dialog.dismiss();
    }

    /**
     * Runs when the DND info popup shows; its neutral button is stretched to full width and
     * recoloured.
     */
    private void styleDialogButton(DialogInterface dialog) {
        Button btnNegative = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEUTRAL);
        ViewGroup.LayoutParams layoutParams = btnNegative.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        btnNegative.setLayoutParams(layoutParams);
        btnNegative.setTextColor(getResources().getColor(R.color.upcall20_recent_blue_tab_select));
    }

    /**
     * Needs the gallery permissions first; without them it requests code 25031 and
     * onRequestPermissionsResult comes back here once they are granted. The chooser dialog is
     * built once and reused. Deleting the photo marks it deleted, drops a pending pick and shows
     * the default face. Video recording also needs camera permissions and requests code 25029 when
     * they are missing.
     */
    public void chooseAvatar() {
        PermissionUtil session = PermissionUtil.INSTANCE;
        PermissionConstants.PermissionSets permissionSets = PermissionConstants.PermissionSets.INSTANCE;
        if (session.areAllPermissionsGranted(this, permissionSets.galleryPermissions())) {
            if (avatarChooserDialog == null) {
                avatarChooserDialog = new AvatarChooser(this) {
                    @Override
                    public void onPhotoDeleted() {
                        isPhotoDeleted = true;
                        selectedAvatarPath = null;
                        resetProfilePhoto();
                    }

                    @Override
                    public void recordVideo() {
                        PermissionUtil permissionUtil = PermissionUtil.INSTANCE;
                        PermissionConstants.PermissionSets sets = PermissionConstants.PermissionSets.INSTANCE;
                        if (permissionUtil.areAllPermissionsGranted(OwnProfileActivity.this, sets.cameraPermissions())) {
                            super.recordVideo();
                        } else {
                            PermissionRequester.request(OwnProfileActivity.this, sets.cameraPermissions(), 25029);
                        }
                    }
                };
            }
            // The stored flag is true when loadProfilePhoto last found a saved photo and false
            // after resetProfilePhoto; the chooser receives it as is.
            boolean isProfileImageBlank = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("blank_profile_image", true);
            avatarChooserDialog.show(isProfileImageBlank);
        } else {
            PermissionRequester.request(this, permissionSets.galleryPermissions(), 25031);
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        Intent intent = getIntent();
        if (intent != null) {
            String redirect = intent.getStringExtra(REDIRECT_KEY);
            intent.removeExtra(REDIRECT_KEY);
            if (redirect == null) return;
            Handler h = new Handler(getMainLooper());
            switch (redirect) {
                case REDIRECT_SPECIAL_OFFERS:
                    h.postDelayed(this::openSpecialOffers, 500L);
                    break;
                case REDIRECT_SPN_SETTINGS:
                    h.postDelayed(this::openSpnSettings, 500L);
                    break;
                case REDIRECT_CALL_SETTINGS:
                    h.postDelayed(this::openCallSettings, 500L);
                    break;
                case REDIRECT_HELPANDSUPPORT_SETTINGS:
                    h.postDelayed(this::openHelpSupport, 500L);
                    break;
                case REDIRECT_UPCALL_SETTINGS:
                    h.postDelayed(this::openUpCallSettings, 500L);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * For the HESABIM_KKTCELL operator type this leaves the app: devices whose map provider is
     * HUAWEI get a web page, and others launch the installed operator app, or if it is missing its
     * store listing through a market URI, with the web store page as a last fallback. Any other
     * operator type opens PremiumServicesActivity when online.
     */
    public void openSpecialOffers() {
        SubscriberSession subscriberChecker = SubscriberSession.INSTANCE;
        if (subscriberChecker.getOperatorType() == OperatorType.HESABIM_KKTCELL) {
            final String appPackageName = getString(R.string.package_name_kktcell_cep_hesabim);
            final Callbacks.MapProviderType mapProviderType = Callbacks.INSTANCE.getMapProvider(getApplicationContext());

            if (mapProviderType == Callbacks.MapProviderType.HUAWEI) {
                try {
                    openUri("https://m.operator.example/servisler/cep-hesabim");
                } catch (Exception e) {
                    AppLog.error(e.getMessage(), e);
                }
            } else {
                try {
                    // getPackageInfo throws NameNotFoundException when the app is not installed,
                    // which sends control to the store fallback.
                    getPackageManager().getPackageInfo(appPackageName, 0);
                    startActivity(getPackageManager().getLaunchIntentForPackage(appPackageName));
                } catch (PackageManager.NameNotFoundException e) {
                    try {
                        openUri("market://details?id=" + appPackageName);
                    } catch (ActivityNotFoundException anfe) {
                        // no google play store, let's open it on web
                        openUri("https://play.google.com/store/apps/details?id=" + appPackageName);
                    }
                }
            }

        } else {
            if (!NetworkChangeReceiver.isConnected(this)) {
                logger.warn("no internet : voice features");
                Toast.makeText(this, R.string.noInternetConn, Toast.LENGTH_SHORT).show();
                return;
            } else {
                Intent intent = new Intent(this, PremiumServicesActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Does nothing when the package name or application info is missing, or when SesPlusUtils
     * returns no intent.
     */
    public void openNotificationSettings() {
        String packageName = getPackageName();
        ApplicationInfo appInfo = getApplicationInfo();
        if (packageName == null || appInfo == null) return;
        Intent intent = SesPlusUtils.notificationSettingsIntent(packageName, appInfo);
        if (intent != null) startActivity(intent);
    }

    /**
     * The KKTC app profile gets its own call settings screen.
     */
    public void openCallSettings() {
        Intent intent = new Intent(this, BipApplication.getInstance().getAppProfile() == AppProfile.KKTC
                ? CallSettingsForUserProfileKktcActivity.class : CallSettingsActivity.class);
        startActivity(intent);
    }

    public void openUpCallSettings() {
        if (!NetworkChangeReceiver.isConnected(this)) {
            logger.warn("no internet : notification settings");
            Toast.makeText(this, R.string.noInternetConn, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, UpCallSettingsActivity.class);
        startActivity(intent);
    }

    public void openSpnSettings() {
        SubscriberSession subscriberChecker = SubscriberSession.INSTANCE;
        // Subscribers without SPN support get an explanation popup; others need a connection
        // before SPNSettings opens.
        if (!subscriberChecker.isSpnAvailable()) {
            new OtherOperatorPopup(OwnProfileActivity.this,R.string.nonSysabexPopUpSPNTitle,R.string.nonSysabexPopUpSPNDesc).show();
        } else {
            if (!NetworkChangeReceiver.isConnected(this)) {
                logger.warn("no internet : notification settings");
                Toast.makeText(this, R.string.noInternetConn, Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(this, SPNSettings.class);
            startActivity(intent);
        }

    }

    public void openHelpSupport() {
        Intent intent = new Intent(this, Help2Activity.class);
        startActivity(intent);
    }

    public void openAboutPage() {
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
    }

    public void openAppSettings() {
        Intent intent = new Intent(this, AppSettings.class);
        startActivity(intent);
    }

    /**
     * The URL is whatever the last successful queryStatune stored, and it may be null if no banner
     * has been received yet.
     */
    public void openCallForGood() {
        final Intent intent = new Intent(this, CallForGoodActivity.class);
        intent.putExtra("KEY_URL", callForGoodBannerUrl);
        startActivity(intent);
    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PermissionUtil permissionUtil = PermissionUtil.INSTANCE;
        PermissionConstants.PermissionSets permissionSets = PermissionConstants.PermissionSets.INSTANCE;
        switch (requestCode) {
            case 283:
                flipProfilePhoto();
                break;
            case 25030:
                if (permissionUtil.areAllPermissionsGranted(this, permissionSets.cameraPermissions()) && avatarChooserDialog != null) {
                    avatarChooserDialog.recordVideo();
                }
                break;
            case 25032:
                if (permissionUtil.areAllPermissionsGranted(this, permissionSets.galleryPermissions())) {
                    this.chooseAvatar();
                }
                break;
            default:
                break;
        }
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                // avatar picker results
                case 2:
                case 3:
                case 9:
                    isPhotoDeleted = false;
                    AvatarPickerHelper.handleResult(this, new AvatarPickerHelper.AvatarCallback() {
                        @Override
                        public void onAvatarSelected(final SavedImageFile paths) {
                            selectedAvatarPath = paths;
                            if (paths != null) {
                                ImageLoader.with(OwnProfileActivity.this).load("file://" + paths.getPath()).transform(new CircleCropTransform()).resize((int) SesPlusUtils.dpToPx(ImageHelper.avatarSize, OwnProfileActivity.this), (int) SesPlusUtils.dpToPx(ImageHelper.avatarSize, OwnProfileActivity.this)).into(profilePhoto);
                                Toast.makeText(OwnProfileActivity.this, getString(R.string.ProfilPhotoChange), Toast.LENGTH_SHORT).show();
                                // Offline, the picked avatar stays in selectedAvatarPath, so
                                // hasUnsavedChanges stays true and the next save attempt uploads
                                // it.
                                if (!NetworkChangeReceiver.isConnected(OwnProfileActivity.this)) {
                                    logger.warn("no internet save profile");
                                    Toast.makeText(OwnProfileActivity.this, R.string.noInternetConn, Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (!validateNickname()) {
                                    return;
                                }
                                toggleGenericProgress(true);
                                MultipartBody.Part avatar = null;
                                if (selectedAvatarPath != null) {
                                    File file = new File(selectedAvatarPath.getPath());
                                    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                                    avatar = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
                                }
                                // The second argument is true when a photo is being replaced or
                                // removed, so the server knows to change the picture even when no
                                // file part is sent.
                                ProfileSetRequestBean requestBean = new ProfileSetRequestBean(nickName.getText().toString(), (selectedAvatarPath != null || isPhotoDeleted));
                                ImosHelper.getNonPublicApiService(OwnProfileActivity.this).setProfile(requestBean.getPartMap(), avatar).enqueue(new Callback<BaseResponse>() {
                                    @Override
                                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                                        toggleGenericProgress(false);
                                        logger.error("setProfile Failure", t);
                                        Toast.makeText(OwnProfileActivity.this, getString(R.string.generalProblemOccuredErrorToastMessage), Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                                        if (response.isSuccessful()) {
                                            BaseResponse responseBean = response.body();
                                            logger.debug("setProfile responseBean: " + responseBean + " txnId: " + responseBean.getTxnid());
                                            // Error code 0 means success. Only then are the local
                                            // copy path, the preview and the nickname stored, so a
                                            // rejected upload leaves the cached profile unchanged.
                                            if (responseBean.getError().getErrorCode() == 0) {
                                                if (isPhotoDeleted) {
                                                    savePhotoPath("");
                                                } else if (selectedAvatarPath != null) {
                                                    String profilePhotoPath = SesPlusUtils.copyToProfileImage(new File(selectedAvatarPath.getPath()));
                                                    savePhotoPath(profilePhotoPath);
                                                    previewProfilePhoto(profilePhotoPath);
                                                }
                                                persistNickname(requestBean.getNick());
                                            } else {
                                                logger.error("setProfile Failure code:" + response.code() + " Error:" + responseBean.getError());
                                                SesPlusUtils.showToast(OwnProfileActivity.this, responseBean.getError().getErrDescDetail(), Toast.LENGTH_SHORT);
                                            }
                                        } else {
                                            logger.error("setProfile Failure" + response.code());
                                            Toast.makeText(OwnProfileActivity.this, getString(R.string.generalProblemOccuredErrorToastMessage), Toast.LENGTH_SHORT).show();
                                        }
                                        toggleGenericProgress(false);
                                    }
                                });
                            }
                        }

                    }, requestCode, data);
                    break;
                // Premium services returned without cancelling, so the tone picked before
                // subscribing becomes the shown and cached tone.
                case 100:
                    if (selectedStatuneBeforeSubs != null) {
                        updateStatuneUi(selectedStatuneBeforeSubs, null);
                        saveSelectedStatune(selectedStatuneBeforeSubs);
                    }
                    break;
                default:
                    break;
            }
        }
        // The pending tone is cleared for any result of request 100, including cancel, so onResume
        // queries the server again.
        if (requestCode == 100) {
            selectedStatuneBeforeSubs = null;
        }
    }

    @Override
    public void onBackPressed() {
        if (hasUnsavedChanges()) {
            saveProfile();
        }
        if(currentTabType != RecentCallRecorder.RecentType.OWN_PROFILE)
        {
            super.onBackPressed();
        }
        else {
            finishAffinity();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 25029:
                if (PermissionUtils.allGranted(grantResults)) {
                    if (avatarChooserDialog != null) {
                        avatarChooserDialog.recordVideo();
                    }
                } else {
                    PermissionUtil permissionUtil = PermissionUtil.INSTANCE;
                    PermissionConstants.PermissionSets permissionSets = PermissionConstants.PermissionSets.INSTANCE;
                    if (!permissionUtil.shouldShowRationale(this, permissionSets.cameraPermissions())) {
                        // Permission denied permanently: explain why the camera permission is needed
                        new PermissionDialog(this)
                                .setMessage(R.string.permission_dialog_profile_camera_desc)
                                .setRequestCode(25030)
                                .show();
                    }
                }
                break;
            case 25031:
                if (PermissionUtils.allGranted(grantResults)) {
                    chooseAvatar();
                } else {
                    PermissionUtil permissionUtil = PermissionUtil.INSTANCE;
                    PermissionConstants.PermissionSets permissionSets = PermissionConstants.PermissionSets.INSTANCE;
                    if (!permissionUtil.shouldShowRationale(this, permissionSets.galleryPermissions())) {
                        // Permission denied permanently: explain why the gallery permission is needed
                        new PermissionDialog(this)
                                .setMessage(R.string.permission_dialog_profile_gallery_desc)
                                .setRequestCode(25032)
                                .show();
                    }
                }
                break;
            default:
                break;

        }
    }

    /**
     * A null path is logged and not written; an empty string clears the stored photo, so the next
     * loadProfilePhoto shows the default face. The commit is synchronous.
     */
    @SuppressLint("ApplySharedPref")
    public final void savePhotoPath(String profilePhotoPath) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = pref.edit();
        if (profilePhotoPath != null) {
            logger.warn("OwnProfileActivity Path is " + profilePhotoPath);
            editor.putString("profile_photo", profilePhotoPath);
        } else {
            logger.warn("OwnProfileActivity Path is null");
        }
        editor.commit();
    }

    /**
     * Stores the nickname that was sent to the server, which hasUnsavedChanges and loadNickname
     * compare against and display.
     */
    @SuppressLint("ApplySharedPref")
    public final void persistNickname(String nickName) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("nickname", nickName);
        editor.commit();
    }

    /**
     * true selects the minimum-length message and false the maximum-length one; the dialog's title
     * comes from the internet_info resource.
     */
    public final void showNicknameLengthError(boolean tooSmall) {
        String tooLong = getResources().getString(R.string.max_nickname_lenght);
        String message = tooLong;
        if (tooSmall) {
            String tooShort = getResources().getString(R.string.min_nickname_lenght);
            message = tooShort;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setConfirmButton(getResources().getString(R.string.OK), (view) -> dismissAlert(builder, view))
                .setTitleText(getResources().getString(R.string.internet_info))
                .setMessageText(message)
                .setCancelable(true)
                .setOnCancelListener((dialog) -> dismissOnCancel(builder, dialog))
                .create().show();
    }

    /**
     * A non-empty stored path sets "blank_profile_image" to true and loads the file with a
     * circular crop at the avatar size converted from dp to pixels. An empty path shows the
     * default face and sets the flag to false.
     */
    public final void loadProfilePhoto() {
        String profilePhotoPath = getProfilePhotoPath();
        if (!TextUtils.isEmpty(profilePhotoPath)) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean("blank_profile_image", true);
            editor.apply();
            ImageLoader.with(this).load("file://" + profilePhotoPath).resize((int) SesPlusUtils.dpToPx(ImageHelper.avatarSize, this), (int) SesPlusUtils.dpToPx(ImageHelper.avatarSize, this)).transform(new CircleCropTransform()).into(profilePhoto);
        } else {
            resetProfilePhoto();
        }
    }

    /**
     * Shows nothing below API 23 (M), where this permission is not checked at runtime, when
     * overlay drawing is already allowed, or when the FIRST_PAGE flag is false.
     */
    public final void showOverlayPermissionDialog(boolean booleanExtra) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        if (Settings.canDrawOverlays(this)) return;
        if (!booleanExtra) return;
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setTitle(R.string.permission_draw_over_dialog_title);
        builder.setMessage(R.string.permission_draw_over_dialog_message);
        builder.setNegativeButton(R.string.cancel, (view) -> dismissDialog(builder, view));
        builder.setPositiveButton(R.string.permission_draw_over_dialog_button_positive, (view) -> requestOverlayPermission(builder, view));
        builder.create().show();
    }

    /**
     * Two 1000 ms turns: at the end of the first, updateDndColors(true) shows the opposite of the
     * stored DND look, and at the end of the second updateDndColors(false) restores the real one.
     * With DND off, the user briefly sees the red DND style.
     */
    public final void flipProfilePhoto() {
        profilePhoto.clearAnimation();
        ObjectAnimator animator = ObjectAnimator.ofFloat(profilePhoto, "rotationY", -180f, 0f);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                updateDndColors(true);
                ObjectAnimator animator = ObjectAnimator.ofFloat(profilePhoto, "rotationY", 180f, 0f);
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        updateDndColors(false);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animator.setDuration(1000);
                animator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(1000);
        animator.start();
    }

    /**
     * Shows the default face and records false in "blank_profile_image"; the stored
     * "profile_photo" path itself is left as it is.
     */
    public final void resetProfilePhoto() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("blank_profile_image", false);
        editor.apply();
        profilePhoto.setImageDrawable(getDummyFaceDrawable());
    }

    /**
     * The button's view argument is not used; it only cancels the shared popup if it is showing.
     */
    private void dismissDndPopup(View view) {
        if (setDndActivePopUp != null && setDndActivePopUp.isShowing()) {
            setDndActivePopUp.cancel();
        }
    }

    /**
     * Trims the saved nickname and keeps at most its first 20 characters, then puts the cursor at
     * the end. A 25-character name is shown as its first 20, which hasUnsavedChanges then sees as
     * a change.
     */
    public final void loadNickname() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        String nickname = pref.getString("nickname", "").trim();
        if (nickname.length() > 20) {
            nickname = nickname.substring(0, 20);
        }
        nickName.setText(nickname);
        nickName.setSelection(nickname.length());
    }

    public final Drawable getDummyFaceDrawable() {
        return DrawableHelper.getDrawable(this, R.drawable.ic_dummy_face_ownprofile);
    }

    /**
     * A stored path whose file is gone is reported and logged, but it is still returned, so
     * loadProfilePhoto tries to load it.
     */
    public final String getProfilePhotoPath() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        String path = pref.getString("profile_photo", "");

        if (!path.isEmpty() && !AppStorage.fileExists(path)) {
            SesPlusUtils.reportCrash(this, new Exception("File does not exist @ path"));
            logger.error("OwnProfileActivity" +
                    " File does not exist @ path file://" + path);
        }

        return path;
    }

    /**
     * Does nothing beyond a toast when offline, and nothing visible when the nickname fails
     * validation. The upload sends the nickname and, if picked, the avatar file; on success the
     * photo is copied to the profile image location and its path saved, or cleared after a delete,
     * and the nickname is stored.
     */
    public final void saveProfile() {
        if (!NetworkChangeReceiver.isConnected(this)) {
            logger.warn("no internet save profile");
            Toast.makeText(this, R.string.noInternetConn, Toast.LENGTH_SHORT).show();
        } else {
            if (validateNickname()) {
                toggleGenericProgress(true);
                MultipartBody.Part avatar = null;
                if (selectedAvatarPath != null) {
                    File file = new File(selectedAvatarPath.getPath());
                    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    avatar = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
                }
                ProfileSetRequestBean requestBean = new ProfileSetRequestBean(nickName.getText().toString(), (selectedAvatarPath != null || isPhotoDeleted));
                ImosHelper.getNonPublicApiService(OwnProfileActivity.this).setProfile(requestBean.getPartMap(), avatar).enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        toggleGenericProgress(false);
                        logger.error("setProfile Failure", t);
                        Toast.makeText(OwnProfileActivity.this, getString(R.string.generalProblemOccuredErrorToastMessage), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        if (response.isSuccessful()) {
                            BaseResponse responseBean = response.body();
                            logger.debug("setProfile responseBean: " + responseBean + " txnId: " + responseBean.getTxnid());
                            if (responseBean.getError().getErrorCode() == 0) {
                                if (isPhotoDeleted) {
                                    savePhotoPath("");
                                } else if (selectedAvatarPath != null) {
                                    File uploadedAvatar = new File(selectedAvatarPath.getPath());
                                    String profilePhotoPath = SesPlusUtils.copyToProfileImage(uploadedAvatar);
                                    savePhotoPath(profilePhotoPath);
                                }
                                persistNickname(requestBean.getNick());
                            } else {
                                logger.error("setProfile Failure code:" + response.code() + " Error:" + responseBean.getError());
                                SesPlusUtils.showToast(OwnProfileActivity.this, responseBean.getError().getErrDescDetail(), Toast.LENGTH_SHORT);
                            }
                        } else {
                            logger.error("setProfile Failure" + response.code());
                            Toast.makeText(OwnProfileActivity.this, getString(R.string.generalProblemOccuredErrorToastMessage), Toast.LENGTH_SHORT).show();
                        }
                        toggleGenericProgress(false);
                    }
                });
            }
        }
    }


    /**
     * startActivity throws ActivityNotFoundException when no app handles the URI;
     * openSpecialOffers relies on this to fall back from the market URI to the web page.
     */
    public final void openUri(String stU) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(stU));
        startActivity(i);
    }

    /**
     * Quietly returns without CALL_PHONE permission or when the SIM is not ready. The new state is
     * stored before the colours refresh, because updateDndColors reads the stored value.
     * Activation dials the activation code, may show the info popup and posts the sticky
     * notification with id 9; deactivation dials the other code and cancels id 9. In both cases
     * the DND widget is told to refresh and a DoNotDisturb event is sent.
     */
    public final void applyDndAction(final String action) {
        if (ContextCompat.checkSelfPermission(this, "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (!SesPlusUtils.isSimReady(this)) return;
        final DoNotDisturb event = new DoNotDisturb();
        switch (action) {
            case "deactivate":
                saveDndStatus(false);
                event.setStatus(0);
                updateDndColors(false);
                ActivityNavigator deactivateNavigator = new ActivityNavigator(this);
                deactivateNavigator.dialNumber(MsisdnHelper.deactivateDndCode());
                NotificationUtils.cancelNotification(mContext, 9);
                break;
            case "activate":
                saveDndStatus(true);
                event.setStatus(1);
                updateDndColors(false);
                if(shouldShowDndPopupCount()) {
                    showDndPopup();
                }
                ActivityNavigator activityNavigator = new ActivityNavigator(this);
                activityNavigator.dialNumber(MsisdnHelper.activateDndCode());
                Intent dndNotificationIntent = new Intent(this, OwnProfileActivity.class).putExtra(FIRST_PAGE, true).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                NotificationUtils.showNotification(mContext, R.drawable.ic_dnd_mini,
                        "offline_message_handler",
                        getString(R.string.dnd_sticky_title),
                        getString(R.string.dnd_sticky_message),
                        9,
                        dndNotificationIntent);
                break;
        }

        Intent toggleDndIntent = new Intent(this, DNDWidget.class);
        toggleDndIntent.setAction("DND_MODE_CHANGE_RESULTED");
        sendBroadcast(toggleDndIntent);
        Obsalio.sendEvent(event);
    }

    /**
     * Skips the request when the picked tone is already the cached one, or when nothing is cached
     * and the pick has id 0. If the user is subscribed, the server's activated tone is shown and
     * cached. If not, the pick is kept in selectedStatuneBeforeSubs and, for a non-zero id, the
     * premium-services screen opens with request code 100.
     */
    public final void setStatuneOnServer(final Statune selectedStatune) {
        if (selectedStatune == null) return;
        Statune lastKnownStatune = getLastKnownStatune();
        if (lastKnownStatune != null && lastKnownStatune.getStatuneId() == selectedStatune.getStatuneId()) {
            return;
        }
        if (lastKnownStatune == null && selectedStatune.getStatuneId() == 0) {
            return;
        }
        if (!NetworkChangeReceiver.isConnected(this)) {
            logger.warn("no internet set statune");
            Toast.makeText(this, R.string.noInternetConn, Toast.LENGTH_SHORT).show();
        } else {
            toggleGenericProgress(true);
            StatuneSetRequestBean requestBean = new StatuneSetRequestBean(selectedStatune.getStatuneId());
            ImosHelper.getNonPublicApiService(OwnProfileActivity.this).setStatune(requestBean).enqueue(new Callback<StatuneSetResponseBean>() {
                @Override
                public void onFailure(Call<StatuneSetResponseBean> call, Throwable t) {
                    logger.error("statuneActions Failure", t);
                    toggleGenericProgress(false);
                    Toast.makeText(OwnProfileActivity.this, getString(R.string.generalProblemOccuredErrorToastMessage), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call<StatuneSetResponseBean> call, Response<StatuneSetResponseBean> response) {
                    if (response.isSuccessful()) {
                        if (response.body().getError().getErrorCode() == 0) {
                            StatuneSetResponseBean responseBean = response.body();
                            if (responseBean.getSubscriptionInfo().isUserSubscribed()) {
                                Statune selectedStatune = responseBean.getSubscriptionInfo().getActivatedStatune();
                                logger.debug("setStatune Response: activatedStatune: " + selectedStatune + " txnId: " + response.body().getTxnid());
                                updateStatuneUi(selectedStatune, null);
                                saveSelectedStatune(selectedStatune);
                            } else {
                                logger.debug("setStatune Response : Not Subscribed txnId: " + response.body().getTxnid());
                                selectedStatuneBeforeSubs = selectedStatune;
                                // The progress dialog is hidden before opening premium services;
                                // the later toggleGenericProgress(false) after the branch runs as
                                // well.
                                toggleGenericProgress(false);
                                if (selectedStatune.getStatuneId() != 0) {
                                    String statuneTitle = selectedStatune.getStatuneName();
                                    String source = "Arayana Ne Dinletsem | " + statuneTitle;
                                    AnalyticsTracker.logScreenViewWithSource(OwnProfileActivity.this, statuneTitle, source);
                                    new ActivityNavigator(OwnProfileActivity.this).openPremiumServices(responseBean.getPremiumServiceModel(), 100);
                                }
                            }
                        } else {
                            SesPlusUtils.showToast(OwnProfileActivity.this, response.body().getError().getErrDescDetail(), Toast.LENGTH_SHORT);
                        }
                    } else {
                        logger.error("statuneActions Response Failure: response code: " + response.code());
                        Toast.makeText(OwnProfileActivity.this, getString(R.string.generalProblemOccuredErrorToastMessage), Toast.LENGTH_SHORT).show();
                    }
                    toggleGenericProgress(false);
                }
            });

        }

    }

    /**
     * Sends activate or deactivate to the server. Any failure refreshes the UI from the cache with
     * a flip, which puts the switch back to the stored state.
     */
    public final void setDndOnServer(final String action) {
        if (!NetworkChangeReceiver.isConnected(this)) {
            logger.warn("no internet set Dnd");
            Toast.makeText(this, R.string.noInternetConn, Toast.LENGTH_SHORT).show();
        } else {
            toggleGenericProgress(true);
            DndSetRequestBean requestBean = new DndSetRequestBean(action);
            ImosHelper.getNonPublicApiService(OwnProfileActivity.this).setDnd(requestBean).enqueue(new Callback<DndSetResponseBean>() {
                @Override
                public void onFailure(Call<DndSetResponseBean> call, Throwable t) {
                    logger.error("setDnd Failure", t);
                    Statune lastKnownStatune = getLastKnownStatune();
                    updateStatuneUi(lastKnownStatune, true);
                    toggleGenericProgress(false);
                    Toast.makeText(OwnProfileActivity.this, getString(R.string.generalProblemOccuredErrorToastMessage), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call<DndSetResponseBean> call, Response<DndSetResponseBean> response) {
                    logger.debug("setDnd Response: dndSetResponseBean : " + response.body());
                    if (response.isSuccessful()) {
                        DndSetResponseBean responseBean = response.body();
                        if (response.body().getError().getErrorCode() == 0) {
                            logger.debug("setDnd Response: isDndActive : " + responseBean.isDndActive() + " txnId: " + response.body().getTxnid());
                            // Saving first matters: the broadcast, the notification choice and the
                            // final updateStatuneUi all depend on the stored DND value.
                            saveDndStatus(response.body().isDndActive());
                            Intent toggleDndIntent = new Intent(OwnProfileActivity.this, DNDWidget.class);
                            toggleDndIntent.setAction("DND_MODE_CHANGE_RESULTED");
                            sendBroadcast(toggleDndIntent);
                            AnalyticsTracker.logCategoryEvent(OwnProfileActivity.this, "Call Settings", "DND", (response.body().isDndActive()) ? "ON" : "OFF");
                            if (action.equals("activate")) {
                                if (shouldShowDndPopupCount()) {
                                    showDndPopup();
                                }
                                trackPrimaryAdjustEvent();
                            }
                            final DoNotDisturb event = new DoNotDisturb();
                            if (responseBean.isDndActive()) {
                                event.setStatus(1);
                                Intent dndNotificationIntent = new Intent(OwnProfileActivity.this, OwnProfileActivity.class).putExtra(FIRST_PAGE, true).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                RecentCallRecorder recentCallRecorder = new RecentCallRecorder(AppContainer.getInstance().getContext());
                                recentCallRecorder.record(RecentCallRecorder.RecentType.OWN_PROFILE);
                                NotificationUtils.showNotification(mContext,R.drawable.ic_dnd_mini,
                                        "offline_message_handler",
                                        getString(R.string.dnd_sticky_title),
                                        getString(R.string.dnd_sticky_message),
                                        9,
                                        dndNotificationIntent);
                                // A null tone leaves the text unchanged for home-operator users
                                // and disables the play icon, since DND is now stored active.
                                updateStatuneUi(null, null);
                            } else {
                                event.setStatus(0);
                                NotificationUtils.cancelNotification(mContext,9);
                                Statune lastKnownStatune = getLastKnownStatune();
                                updateStatuneUi(lastKnownStatune, null);
                            }
                            Obsalio.sendEvent(event);
                        } else {
                            Statune lastKnownStatune = getLastKnownStatune();
                            updateStatuneUi(lastKnownStatune, true);
                            SesPlusUtils.showToast(OwnProfileActivity.this, response.body().getError().getErrDescDetail(), Toast.LENGTH_SHORT);
                        }
                    } else {
                        Statune lastKnownStatune = getLastKnownStatune();
                        updateStatuneUi(lastKnownStatune, true);
                        logger.error("setDnd Response Failure: response code: " + response.code());
                        Toast.makeText(OwnProfileActivity.this, getString(R.string.generalProblemOccuredErrorToastMessage), Toast.LENGTH_SHORT).show();
                    }
                    toggleGenericProgress(false);
                }
            });


        }

    }

    @Override
    public void toggleGenericProgress(boolean isBusy) {
        if (isBusy) {
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog2(this);
            }
            mProgressDialog.setCancelable(false).show();
        } else {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = new ProgressDialog2(this);
        }
    }

    /**
     * Only one popup at a time: if the shared popup is still showing, this call does nothing and
     * the counter is not increased.
     */
    public final void showDndPopup() {
        AlertDialogBuilder alert = new AlertDialogBuilder(this);
        alert.setCancelable(true);
        alert.setContentText(R.string.upcall20_own_profile_popup);
        alert.setNeutralButton(R.string.upcall20_own_profile_ok, (view) -> dismissDndPopup(view));
        if (setDndActivePopUp == null || !setDndActivePopUp.isShowing()) {
            setDndActivePopUp = alert.create();
            setDndActivePopUp.setOnShowListener(dialog -> styleDialogButton(dialog));
            setDndActivePopUp.show();
            incrementDndPopupCount();
        }
    }

    @Override
    public void deleteLocalDBTablesOnDeleteAccount() {
        getContentResolver().delete(ChatProvider.USERS_URI, null, null);
        getContentResolver().delete(ChatProvider.FAVORITES_URI, null, null);
        getContentResolver().delete(ChatProvider.MESSAGES_URI, null, null);
        getContentResolver().delete(ChatProvider.GROUPS_URI, null, null);
        getContentResolver().delete(ChatProvider.GROUP_PARTICIPANTS_URI, null, null);
        getContentResolver().delete(ChatProvider.TEMP_CONTACTS_URI, null, null);
        getContentResolver().delete(ChatProvider.GROUP_CALLS_URI, null, null);
        getContentResolver().delete(ChatProvider.PHOTO_LOAD_FAILED_URI, null, null);
        getContentResolver().delete(ChatProvider.CALL_LOG_URI, null, null);
        getContentResolver().delete(ChatProvider.CALL_SUBJECT_URI, null, null);
        getContentResolver().delete(ChatProvider.INCOMING_CALL_INFO_URI, null, null);
        getContentResolver().delete(ChatProvider.PUSH_NOTIFICATIONS_URI, null, null);
        getContentResolver().delete(ChatProvider.SPEED_DIAL_URI, null, null);
    }

    /**
     * Loads the saved file with both network and disk caching disabled, at the avatar size plus
     * 20, into a new ImageView that is never attached, so the visible avatar is not changed here.
     */
    public final void previewProfilePhoto(final String path) {
        if (path == null) return;
        ImageRequestBuilder requestBuilder = ImageLoader.with(this)
                .load("file://" + path)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .diskCachePolicy(DiskCachePolicy.NO_CACHE);

        requestBuilder.resize(ImageHelper.avatarSize + 20, ImageHelper.avatarSize + 20)
                .transform(new CircleCropTransform())
                .into(new ImageView(this));
    }

    public void trackPrimaryAdjustEvent() {
        // Sent after a successful server-side DND activation.
        AdjustEvent adjustEvent = new AdjustEvent("YOUR_DND_EVENT_TOKEN");
        Adjust.trackEvent(adjustEvent);
    }

    public void trackSecondaryAdjustEvent() {
        // Sent once from onCreate each time the activity is created.
        AdjustEvent adjustEvent = new AdjustEvent("YOUR_PROFILE_EVENT_TOKEN");
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * Static lambda target; the view argument is not used.
     */
    public static void dismissDialog(AlertDialogBuilder builder, View o) {
        builder.dismiss();
    }

    public static void dismissAlert(AlertDialogBuilder builder, View o) {
        builder.dismiss();
    }

    public static void dismissOnCancel(AlertDialogBuilder builder, DialogInterface dialog) {
        builder.dismiss();
    }

    /**
     * Stops the ScrollView from taking over gestures that start on the DND background; both
     * blocking hooks always return true.
     */
    @SuppressLint("ValidFragment")
    public class ScrollBlockingTouchListener extends BaseTouchListener {

        public ScrollBlockingTouchListener(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchStart() {
            // Must run at touch start, before the ScrollView can decide to intercept the gesture.
            scrollView.requestDisallowInterceptTouchEvent(true);
            return super.onTouchStart();
        }

        @Override
        public boolean shouldBlockParent() {
            return true;
        }

        @Override
        public boolean shouldBlockChild() {
            return true;
        }

        @Override
        public void onTouchEnd() {
        }

    }

    /**
     * Item ids equal positions and fragments are cached per id, so a cached fragment stays tied to
     * its index for as long as it is in the cache. Balance pages are inserted at the front and
     * usage pages appended.
     */
    public class BalancePagerAdapter extends FragmentPagerAdapter {

        public List<BalanceUsageModel> balanceItems = new ArrayList<>();
        public Map<Long, Fragment> fragmentCache = new HashMap<>();

        public BalancePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getItemPosition(Object object) {
            Fragment fragment = (Fragment) object;
            for (int position = 0, n = getCount(); position < n; ++position) {
                if (getItem(position).equals(fragment)) {
                    return position;
                }
            }
            for (Map.Entry<Long, Fragment> entry : fragmentCache.entrySet()) {
                if (entry.getValue().equals(fragment)) {
                    fragmentCache.remove(entry.getKey());
                    break;
                }
            }
            // the fragment is no longer part of the adapter
            return -2;
        }

        @Override
        public int getCount() {
            return balanceItems.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Fragment getItem(int position) {
            final long itemId = getItemId(position);
            final Fragment cache = fragmentCache.get(itemId);
            if (cache != null) {
                return cache;
            }
            final BalanceUsageModel item = balanceItems.get(position);
            final BalanceFragment fragment = new BalanceFragment(item);
            fragmentCache.put(itemId, fragment);
            return fragment;
        }

        public void addBalance(BalanceModel balanceItem) {
            // Inserting at 0 puts the balance card first, and the pager is moved back to that
            // page.
            balanceItems.add(0, balanceItem);
            notifyDataSetChanged();
            balancePager.setCurrentItem(0);
        }

        public void addUsage(UsageModel balanceItem) {
            // Does not notify the pager; handleBalanceResponse calls notifyDataSetChanged once
            // after adding all usages.
            Collections.addAll(this.balanceItems, balanceItem);
        }

        public void addUsages(UsageModel... balanceItems) {
            // Null or empty input is ignored, so no refresh happens for it.
            if (balanceItems != null && balanceItems.length > 0) {
                Collections.addAll(this.balanceItems, balanceItems);
                notifyDataSetChanged();
            }
        }

        public Map<Long, Fragment> getFragmentCache() {
            return fragmentCache;
        }

    }


    /**
     * Compared with SubscriberSession.getOperatorType in openSpecialOffers; only HESABIM_KKTCELL
     * takes the external-app route.
     */
    public enum OperatorType {
        HESABIM_KKTCELL,
        UPCALL
    }


    @Override
    public boolean onNavigationItemSelected(final @NonNull MenuItem item) {
        Intent intent;
        if(item.getItemId() != R.id.action_item5){
            currentTabType = RecentCallRecorder.RecentType.SPEED_DIAL;
            switch (item.getItemId()) {
                case R.id.action_item1:
                    currentTabType = RecentCallRecorder.RecentType.DIAMOND;
                    break;
                case R.id.action_item4:
                    currentTabType = RecentCallRecorder.RecentType.SEARCH_TYPES;
                    break;
                case R.id.action_item2:
                    currentTabType = RecentCallRecorder.RecentType.RECENTS;
                    break;
            }
            final RecentCallRecorder recentCallRecorder = new RecentCallRecorder(AppContainer.getInstance().getContext());
            recentCallRecorder.record(currentTabType);
            if(!isTaskRoot())
            {
                onBackPressed();
            }
            else {
                intent = new Intent(this, NewMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        }
        return false;
    }
}
