/*
 * Drives the home screen: it inflates its layout once and caches it, hosts a speed-dial fragment,
 * a search list fragment and a campaign fragment (in a sliding panel) as child fragments, and
 * animates the header, the pull-up strip, the panel and the activity's bottom navigation to open
 * and close that panel. Tapping the header area collapses the bottom navigation to 0, slides the
 * panel by its own height and grows the pull-up strip, and tapping the pull-up area reverses this.
 * Two flags, campaignExist and campaignSeen, choose between a static and an animated down arrow;
 * they survive recreation through the saved-state bundle and are updated by the result of request
 * 102. The host activity must be a NewMainActivity, because the panel height and bottom navigation
 * come from it. handleBackPress reports whether a back press was consumed.
 */
package com.sysabex.sesplus.sesplus.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sysabex.sesplus.R;
import com.sysabex.sesplus.sesplus.activities.NewMainActivity;

import pl.droidsonroids.gif.GifImageView;

import com.sysabex.sesplus.ui.main.BaseFragment;
import unnamed.PermissionConstants;
import unnamed.PermissionUtil;
import unnamed.SesPlusUtils;

public class HomeFragment extends BaseFragment implements View.OnClickListener{

    public static final String TAG = "HomeFragment";

    /**
     * Tag under which setupSlideLayout adds the CampaignFragment; it is a mutable static, so
     * changing it affects every instance.
     */
    public static String campaignFragmentTag = "CampaignFragmentTag";

    @BindView(R.id.searchArea)
    public FrameLayout searchArea;
    @BindView(R.id.viewMaskSearch)
    public View viewMaskSearch;
    @BindView(R.id.frameLytFab)
    public FrameLayout frameLytFab;

    /**
     * Layout inflated on the first onCreateView call and returned as-is on later calls, so
     * bindings, listeners and child fragment transactions are set up only once per fragment
     * instance.
     */
    public View cachedView;

    public View campaignIndicatorIv;
    public View campaignIndicatorGiv;
    public View searchIndicatorIv;
    public View profileImageLayout;
    public GifImageView recentsDownArrowLav;
    public ImageView recentsDownArrowIv;
    public RelativeLayout pullUpLayout;
    public RelativeLayout pullUpClickArea;
    public RelativeLayout headerClickArea;
    public BottomNavigationView bottomNav;
    public CampaignFragment recentsFragment;
    public LinearLayout slideLayout;
    public LinearLayout dragModeDoneLayout;
    /**
     * Screen height minus bottom navigation height, recomputed from scratch on each
     * getSlideAvailableHeight call.
     */
    public float availableHeight = 0;
    public View rootView;
    /**
     * Bottom navigation height recorded by getSlideAvailableHeight; animateBottomNavHeight uses it
     * as the target when it is given a negative value.
     */
    public int bottomNavHeight;
    /**
     * Campaign flags that drive the arrow choice in updateCampaignIndicator; saved in
     * onSaveInstanceState and read back in onCreateView.
     */
    public boolean campaignExist = false;
    public boolean campaignSeen = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Returning the cached view also skips the saved-state restore below, so the flags are
        // read from the bundle only on the first inflation.
        if (cachedView != null) return cachedView;

        final View view = inflater.inflate(R.layout.fragment_home, container, false);

        ButterKnife.bind(this, view);

        campaignIndicatorIv = view.findViewById(R.id.fragment_home_campaign_indicator_iv);
        campaignIndicatorGiv = view.findViewById(R.id.fragment_home_campaign_indicator_giv);
        searchIndicatorIv = view.findViewById(R.id.fragment_home_search_indicator_iv);

        // Must run before updateCampaignIndicator, which sets visibility on these two arrow views.
        findRecentsArrowViews(view);

        if(savedInstanceState != null){
            campaignExist = savedInstanceState.getBoolean("isCampaignExist", false);
            campaignSeen = savedInstanceState.getBoolean("isCampaignSeen", false);
        }

        // Applies the restored flags (both false when there is no bundle), so a recreated fragment
        // shows the same arrow as before.
        updateCampaignIndicator(campaignExist, campaignSeen);

        // Also fills bottomNav and bottomNavHeight through getSlideAvailableHeight; the click
        // handlers and isBottomNavHidden read these later.
        setupSlideLayout(view);

        rootView = view.findViewById(R.id.fragment_home_root);

        campaignIndicatorIv.setOnClickListener(this);
        campaignIndicatorGiv.setOnClickListener(this);
        searchIndicatorIv.setOnClickListener(this);
        pullUpLayout = (RelativeLayout) view.findViewById(R.id.fragment_home_pull_up_rl);
        pullUpClickArea = (RelativeLayout) view.findViewById(R.id.fragment_home_pull_up_click_area);
        headerClickArea = (RelativeLayout) view.findViewById(R.id.fragment_home_header_click_area);
        pullUpClickArea.setOnClickListener(this);
        headerClickArea.setOnClickListener(this);
        // Raised above its siblings so header taps reach this click area rather than views drawn
        // over it.
        headerClickArea.bringToFront();
        profileImageLayout = view.findViewById(R.id.fragment_home_profile_image_fl);
        profileImageLayout.setOnClickListener(this);
        rootView.setOnClickListener(this);

        setupSpeedDialFragment();

        dragModeDoneLayout = (LinearLayout) view.findViewById(R.id.fragment_speed_dial_drag_mode_done_ll);
        dragModeDoneLayout.setOnClickListener(this);

        this.cachedView = view;

        // Touching the search mask expands the search area to full height
        viewMaskSearch.setOnTouchListener((v, event) -> {
            // Expands only when the area is not already full height, so later touches do not
            // re-lay it out. The FAB is hidden while search fills the screen, and handleBackPress
            // restores both.
            ViewGroup.LayoutParams layoutParams = searchArea.getLayoutParams();
            if(layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT){
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                searchArea.setLayoutParams(layoutParams);
                frameLytFab.setVisibility(View.GONE);
            }
            v.performClick();
            // Returning false leaves the touch unconsumed, so it continues through the normal
            // dispatch.
            return false;
        });

        // The helper may first add the fragment without a container. The replace below then places
        // it in the search container, and commitAllowingStateLoss lets this commit even after
        // state was saved.
        BaseFragment searchListFragment = this.findOrCreateSearchFragment();
        FragmentTransaction fmTransaction = getChildFragmentManager().beginTransaction();
        fmTransaction.replace(R.id.frame_layout_container_search, searchListFragment);
        fmTransaction.addToBackStack(searchListFragment.getTag());
        fmTransaction.commitAllowingStateLoss();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Each tutorial flag is one-shot: it is cleared right after it is read as true, so the
        // tutorial shows once each time the flag is set.
        if (prefs.getBoolean("AddNewSpeedDialContactCreate", false)) {
            SesPlusUtils.startTutorial(getActivity(),
                    null,
                    true,
                    getResources().getString(R.string.OK),
                    getResources().getString(R.string.upcall20_contact_tutorial_title),
                    getResources().getString(R.string.upcall20_contact_tutorial_desc),
                    R.drawable.contact_details_tr,
                    80,
                    300,
                    360,
                    true);

            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("AddNewSpeedDialContactCreate", false);
            editor.apply();
            // Returning here skips the permission check for this resume, leaving search visibility
            // as it was.
            return;
        } else if (prefs.getBoolean("AddCallLogTutorial", false)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("AddCallLogTutorial", false);
            editor.apply();
        }

        // Search is hidden while any search permission is missing, and shown again on a later
        // resume once all are granted.
        if(!PermissionUtil.INSTANCE.areAllPermissionsGranted(getActivity(), PermissionConstants.PermissionSets.INSTANCE.getSearchPermissions())){
            searchArea.setVisibility(View.GONE);
        } else {
            if(searchArea.getVisibility() == View.GONE)
                searchArea.setVisibility(View.VISIBLE);
        }

    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fragment_home_pull_up_click_area:
                // Closing: the pull-up strip goes to 0, the panel margin back to 0, and the bottom
                // navigation back to its recorded height (-1 means restore).
                animatePullUpHeight(0);
                animateBottomMargin(slideLayout, 0);
                animateBottomNavHeight(-1);
            case R.id.fragment_home_header_click_area:
                // Opens the panel only outside drag mode and while the profile image is visible.
                // The profile image is hidden when the bottom navigation starts collapsing, so
                // another tap while the panel is open does nothing.
                if(dragModeDoneLayout.getVisibility() != View.VISIBLE && profileImageLayout.getVisibility() == View.VISIBLE) {
                    animateBottomNavHeight(0);
                    // Slides the panel by the full available height. For example, a 1920 px screen
                    // with a 168 px bar gives a bottom margin of -1752.
                    animateBottomMargin(slideLayout, (int) (getSlideAvailableHeight() * -1));
                    animatePullUpHeight(-1);
                    // The panel and the pull-up strip are raised in this order so the strip ends
                    // up above the panel.
                    slideLayout.bringToFront();
                    pullUpLayout.bringToFront();
                }
                break;
            case R.id.fragment_home_profile_image_fl:
                if(profileImageLayout.getVisibility() == View.VISIBLE)
                    ((NewMainActivity)getActivity()).openOwnProfile();
                break;
            case R.id.fragment_speed_dial_drag_mode_done_ll:
                if(dragModeDoneLayout.getVisibility() == View.VISIBLE){
                    // The tag must match the one used in setupSpeedDialFragment. If no such child
                    // exists, only the header is restored.
                    SpeedDialRootFragment selectSpeedDialRootFragment = (SpeedDialRootFragment) getChildFragmentManager().findFragmentByTag("SpeedDialRootFragment");
                    if(selectSpeedDialRootFragment != null)
                        selectSpeedDialRootFragment.endDragMode();
                    // Reverses startDragMode: it hides the done button and the search indicator,
                    // reapplies the arrow for the current flags and shows the profile image again.
                    dragModeDoneLayout.setVisibility(View.GONE);
                    searchIndicatorIv.setVisibility(View.GONE);
                    updateCampaignIndicator(campaignExist, campaignSeen);
                    profileImageLayout.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 102, a successful result clears the campaign and any other result keeps it.
        // Both mark it seen, so the animated arrow is hidden either way.
        if(requestCode == 102){
            if(resultCode == Activity.RESULT_OK) {
                updateCampaignIndicator(false, true);
            } else {
                updateCampaignIndicator(true, true);
            }
        }
    }

    public void updateCampaignIndicator(boolean isCampaignExist, boolean isCampaignSeen){
        campaignExist = isCampaignExist;
        campaignSeen = isCampaignSeen;

        // Defaults to the static arrow; the animated one replaces it only when a campaign exists
        // and is unseen. For example, (true,false) shows the GIF, while (true,true), (false,true)
        // and (false,false) show the static arrow.
        recentsDownArrowLav.setVisibility(View.GONE);
        recentsDownArrowIv.setVisibility(View.VISIBLE);

        if(isCampaignExist) {
            if(isCampaignSeen) {
                recentsDownArrowLav.setVisibility(View.GONE);
                recentsDownArrowIv.setVisibility(View.VISIBLE);
            } else {
                recentsDownArrowLav.setVisibility(View.VISIBLE);
                recentsDownArrowIv.setVisibility(View.GONE);
            }
        }
    }

    public final void setupSpeedDialFragment() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // The tag given here is the one onClick uses to find this child when leaving drag mode.
        fragmentTransaction.replace(R.id.fragment_home_fragment_fl, findOrCreate(SpeedDialRootFragment.class, getChildFragmentManager(), "SpeedDialRootFragment"));
        fragmentTransaction.commit();
    }

    public final void setupSlideLayout(View view){
        slideLayout = (LinearLayout) view.findViewById(R.id.slideThis);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) slideLayout.getLayoutParams();
        // The panel height is fixed to the screen height minus the bottom navigation height, the
        // same distance that header taps slide it by.
        params.height = (int) getSlideAvailableHeight();
        slideLayout.setLayoutParams(params);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Any exception while creating or committing the campaign fragment is reported through
        // SesPlusUtils.reportCrash instead of being thrown.
        try {
            recentsFragment = CampaignFragment.getInstance();
            transaction.replace(slideLayout.getId(), recentsFragment , campaignFragmentTag);
            transaction.addToBackStack(null);
            transaction.commit();
        } catch (Exception e) {
            SesPlusUtils.reportCrash(getContext(), e);
        }
    }

    // Screen height minus the bottom navigation height
    public final float getSlideAvailableHeight(){
        // Starts from the full display height on each call, so the subtraction below never
        // accumulates. It caches bottomNav and bottomNavHeight as side effects and requires the
        // host activity to be a NewMainActivity.
        availableHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        bottomNav = ((NewMainActivity)getActivity()).getBottomNavigationView();
        bottomNavHeight = bottomNav.getLayoutParams().height;
        return availableHeight-=bottomNavHeight;
    }

    /**
     * Enters the header's drag-mode state, which the drag-mode done click in onClick undoes.
     * Hiding the profile image also blocks header-tap expansion meanwhile.
     */
    public void startDragMode() {
        searchIndicatorIv.setVisibility(View.GONE);
        updateCampaignIndicator(campaignExist, campaignSeen);
        dragModeDoneLayout.setVisibility(View.VISIBLE);
        profileImageLayout.setVisibility(View.GONE);
        dragModeDoneLayout.bringToFront();
    }

    /**
     * True when either the static or the animated campaign indicator is visible. These indicators
     * are separate from the down arrows set in updateCampaignIndicator.
     */
    public boolean hasCampaignIndicator() {
        return campaignIndicatorIv.getVisibility() == View.VISIBLE || campaignIndicatorGiv.getVisibility() == View.VISIBLE;
    }

    public final BaseFragment findOrCreateSearchFragment() {
        // Looked up with the class's full name as tag. When it is absent, a new instance is added
        // under that tag with no container view and pushed on the back stack.
        BaseFragment fragment = (SearchContactListFragment) getChildFragmentManager().findFragmentByTag(SearchContactListFragment.class.getName());
        if (fragment == null) {
            fragment = new SearchContactListFragment();
            getChildFragmentManager().beginTransaction().add(
                    fragment,
                    SearchContactListFragment.class.getName())
                    .addToBackStack(null)
                    .commit();
        }
        return fragment;
    }

    /**
     * Returns true when the press is consumed. An expanded search collapses to 65 dp and shows the
     * FAB again. With search collapsed, a hidden bottom navigation (panel open) also consumes the
     * press with no further action. Otherwise false lets the caller handle it.
     */
    public boolean handleBackPress() {
        if (isSearchExpanded()) {
            ViewGroup.LayoutParams layoutParams = searchArea.getLayoutParams();
            layoutParams.height = (int)SesPlusUtils.dpToPx(65, getContext());
            searchArea.setLayoutParams(layoutParams);
            frameLytFab.setVisibility(View.VISIBLE);
        } else if (!isBottomNavHidden()) {
            return false;
        }
        return true;
    }

    public final boolean isSearchExpanded() {
        return searchArea.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public final boolean isBottomNavHidden() {
        // Depends on bottomNav having been set by getSlideAvailableHeight during onCreateView.
        return bottomNav.getLayoutParams().height == 0;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match those read in onCreateView.
        outState.putBoolean("isCampaignExist", campaignExist);
        outState.putBoolean("isCampaignSeen", campaignSeen);
    }

    /**
     * Moves the bottom margin linearly from its current value to the target over 300 ms; the view
     * must have RelativeLayout params. For example, going from 0 to -1752, the margin is -876 at
     * half time.
     */
    public static synchronized void animateBottomMargin(final View viewToAnimate, final int targetHeight){
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewToAnimate.getLayoutParams();
        final int initialHeight = params.bottomMargin;
        final int heightDif = targetHeight - initialHeight;

        Animation anim = new Animation()
        {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {

                params.bottomMargin = initialHeight + (int)(heightDif*interpolatedTime);
                viewToAnimate.setLayoutParams(params);
            }
        };
        anim.setDuration(300);
        viewToAnimate.startAnimation(anim);
    }

    public void animateBottomNavHeight(int targetHeightPx){

        // A negative target restores the recorded full height, and 0 collapses the bar. Collapsing
        // also refreshes the campaign URL and runs the mark-seen task.
        if(targetHeightPx < 0){
            targetHeightPx = bottomNavHeight;
        }
        final int targetHeight = targetHeightPx;
        if(targetHeight == 0){
                recentsFragment.updateCampaignUrl();
                CampaignFragment.MarkCampaignSeenTask markAsSeen = new CampaignFragment.MarkCampaignSeenTask(getContext().getContentResolver());
                markAsSeen.execute();
        }

        final ViewGroup.LayoutParams params = bottomNav.getLayoutParams();
        final int initialHeight = params.height;
        final int heightDif = targetHeight - initialHeight;

        Animation anim = new Animation()
        {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // Collapsing eases with t^0.33 (fast start) and expanding with t^3 (slow start).
                // For example, at t=0.5, collapsing from 168 px gives 168 + (int)(-168*0.796) =
                // 35, and expanding from 0 to 168 gives (int)(168*0.125) = 21.
                float time = targetHeight == 0?(float) Math.pow(interpolatedTime, 0.33):interpolatedTime * interpolatedTime * interpolatedTime;
                params.height = initialHeight + (int)(heightDif*time);
                bottomNav.setLayoutParams(params);
            }
        };
        anim.setDuration(300);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Profile visibility flips at animation start, and that visibility is what gates
                // header taps in onClick.
                if(targetHeight == 0){
                    profileImageLayout.setVisibility(View.GONE);
                } else {
                    profileImageLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        bottomNav.startAnimation(anim);
    }

    public void animatePullUpHeight(final int targetHeightPx){
        // A negative target means the open height of 126 dp, converted to pixels for the current
        // screen density.
        final int targetHeight = targetHeightPx >= 0? targetHeightPx:(int)SesPlusUtils.dpToPx(126, getContext());
        final ViewGroup.LayoutParams params = pullUpLayout.getLayoutParams();
        final int initialHeight = params.height;
        // Closing a strip that is not already closed switches back to the static arrow.
        if(targetHeight == 0 && initialHeight != 0){
            showRecentsArrowIcon();
        }
        final int heightDif = targetHeight - initialHeight;

        Animation anim = new Animation()
        {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                float time = targetHeight == 0?(float) Math.pow(interpolatedTime, 0.33):interpolatedTime * interpolatedTime * interpolatedTime;
                params.height = initialHeight + (int)(heightDif*time);
                pullUpLayout.setLayoutParams(params);
            }
        };
        // Shorter than the 300 ms used for the bar and the panel, so the strip settles first.
        anim.setDuration(50);

        pullUpLayout.startAnimation(anim);
    }

    public void findRecentsArrowViews(final View view){
        recentsDownArrowLav = view.findViewById(R.id.fragment_home_recents_down_arrow_lav);
        recentsDownArrowIv = view.findViewById(R.id.fragment_home_recents_down_arrow_iv);
    }

    public void showRecentsArrowIcon() {
        // The visibility changes are posted to the UI thread, so callers need not be on it.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recentsDownArrowLav.setVisibility(View.GONE);
                recentsDownArrowIv.setVisibility(View.VISIBLE);
            }
        });
    }
}
