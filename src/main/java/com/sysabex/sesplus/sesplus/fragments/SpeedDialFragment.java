/*
 * Shows the user's speed dial entries in a paged grid that can be dragged to reorder, and keeps
 * them in step with the local content provider and native contacts. ContactSyncHelper reads the
 * stored items into a SpeedDialAdapter, and a type-0 add tile is appended while there is room. A
 * tap either dials the entry or opens contact selection. A long press opens a quick view, and its
 * result leads to a call, a profile, a removal or drag mode. Results from started activities set
 * shouldUpdate, and the next onResume reloads the grid and forces a SpeedDialSyncTask. That task
 * hands its outcome to the repo, whose onSpeedDialChange and onSpeedDialFailure callbacks rebuild
 * the grid, swap the parent root fragment between this one and the empty one, and update the
 * first-start preference.
 */
package com.sysabex.sesplus.sesplus.fragments;

import androidx.annotation.NonNull;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.obsalio.Obsalio;
import com.sysabex.sesplus.NetworkChangeReceiver;
import com.sysabex.sesplus.R;
import com.sysabex.sesplus.activities.groupprofile.GroupProfileActivity;
import com.sysabex.sesplus.activities.main.specialfeatures.model.ContactInfo;
import com.sysabex.sesplus.data.ChatProvider;
import com.sysabex.sesplus.imos.dto.Campaign;
import com.sysabex.sesplus.sesplus.activities.ContactSelectActivity;
import com.sysabex.sesplus.sesplus.activities.SpeedDialQuickViewActivity;
import com.sysabex.sesplus.sesplus.contact.entity.Contact;
import com.sysabex.sesplus.sesplus.contact.entity.ContactAndSelectedNumber;
import com.sysabex.sesplus.sesplus.entity.SpeedDialItem;
import com.sysabex.sesplus.sesplus.groupcall.GroupCallParticipants;
import com.sysabex.sesplus.sesplus.obsalio.Call;
import com.sysabex.sesplus.sesplus.view.DraggableGridViewPager;
import com.sysabex.sesplus.ui.avatar.CircleImageAliasView;
import com.sysabex.sesplus.ui.base.BaseFragmentActivity;
import com.sysabex.sesplus.util.SesplusTextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.SpeedDialRepoImpl;
import unnamed.AnalyticsTracker;
import unnamed.SpeedDialListener;
import unnamed.ActivityNavigator;
import unnamed.SesPlusUtils;
import androidx.annotation.Nullable;
import unnamed.PermissionUtil;
import unnamed.PermissionConstants;
import com.sysabex.sesplus.ui.main.BaseFragment;
import unnamed.TurkishPhoneNumbers;
import unnamed.ProgressDialog2;
import io.reactivex.disposables.Disposable;
import unnamed.CircleCropTransform;
import unnamed.ImageLoader;
import unnamed.CacheStrategy;
import unnamed.RecentCallRecorder;
import unnamed.AppContainer;
import unnamed.ContactSyncHelper;
import unnamed.CwpAbilityChecker;
import unnamed.SpeedDialRepo;

/**
 * Speed Dial fragment that should be placed as child of
 * SpeedDialRootFragment. Manages adding, removing and rearranging items
 * and handling the new item view. Also runs a sync task that updates
 * speed dial names, photos and group participants from native contacts.
 *
 * @see SpeedDialRootFragment
 */

public class SpeedDialFragment extends BaseFragment
        implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener,
        DraggableGridViewPager.OnRearrangeListener,
        SpeedDialListener {
    /**
     * Intent extra key under which onItemLongClick passes the pressed item to the quick view
     * activity.
     */
    public static final String SPEED_DIAL_ITEM_QUICK_VIEW_KEY = "speed_dial_item_quick_view_key";
    public static final String TAG = "SpeedDialFragment";
    /**
     * Adapter position of the item whose quick view is open. onItemLongClick sets it,
     * handleItemLongClickResult reads it to fetch the item again, and it is reset to -1 after
     * every quick view result, including cancelled ones.
     */
    public int lastLongClickedItemPos = -1;
    /**
     * True from startDragMode until endDragMode. While it is set, onResume drops any pending
     * reload so that the arrangement being dragged is not replaced.
     */
    public boolean dragOnStatus = false;
    private Logger logger;
    private DraggableGridViewPager gridViewPager;
    private SharedPreferences sharedPreferences;
    private SpeedDialRepo speedDialRepo;
    private DialItemsChangeListener dialItemsChangeListener;
    /**
     * Set by the results of activities this fragment started, and read from the
     * SYNC_SPEED_DIALS_FLAG preference in onActivityCreated. onResume consumes it to reload from
     * the provider and run a forced sync.
     */
    private boolean shouldUpdate;
    private SpeedDialAdapter speedDialAdapter;
    /**
     * The list most recently read from the provider. Its entries are added to the adapter, so both
     * hold the same SpeedDialItem objects until the next reload.
     */
    private List<SpeedDialItem> items;
    private ProgressDialog2 mProgressDialog;
    private Handler mHandler;
    /**
     * Cell limit of the grid. The add tile is appended only while the adapter holds fewer than
     * this many entries, so with nine real items there is no add tile. checkLarge raises it to 12
     * on tall screens.
     */
    private int max = 9;
    /**
     * The context captured in onAttach. onSpeedDialChange prefers it over getContext(), which can
     * return null once the fragment is detached.
     */
    private Context mContext;
    /**
     * Holds the pending call-with-picture ability check so that onPause can dispose it.
     */
    private Disposable disposableUserCheck;

    /**
     * checks whether new item view has been added or not. If not, adds it to end of items
     * @param notifyDataSetChanged notifies adapter if it is added
     */
    private void addNewItemViewIfNeeded(boolean notifyDataSetChanged) {

        // Before onActivityCreated there is no adapter, so calls that arrive earlier do nothing.
        if (speedDialAdapter == null) {
            return;
        }

        // The add tile is built from this type-0 item. It is created on every call, even when it
        // is not added.
        SpeedDialItem addNewItem = new SpeedDialItem();
        addNewItem.setType(0);

        // Example: with max 9 and eight real items the count is 8, so the tile becomes the ninth
        // cell. With nine real items the count is 9 and nothing is added.
        if (speedDialAdapter != null && speedDialAdapter.getCount() < max) {

            // Turning auto-notify off keeps add() from refreshing the grid, so only the explicit
            // notifyDataSetChanged below redraws it. ArrayAdapter turns auto-notify back on inside
            // notifyDataSetChanged.
            if (notifyDataSetChanged)
                speedDialAdapter.setNotifyOnChange(false);

            // The tile must be last, and this check stops a second tile from being appended on
            // repeated calls.
            if (!speedDialAdapter.isLastItemNewItemView()) {
                speedDialAdapter.add(addNewItem);
            }
        }

        if (notifyDataSetChanged)
            speedDialAdapter.notifyDataSetChanged();

    }

    /**
     * @return updated array of all not new speed dial items
     */
    private List<SpeedDialItem> arrangeHomeOrderAllItems() {
        // Every non-null entry, including an add tile if one is present, gets its adapter index as
        // home order. Callers remove the tile first, so only real items are numbered. The orders
        // change only in memory; endDragMode and the repo persist them.
        List<SpeedDialItem> updateItems = new ArrayList<>();

        int i = 0;
        for (i = 0; i < speedDialAdapter.getCount(); ++i) {
            SpeedDialItem item = speedDialAdapter.getItem(i);
            if (item != null) {
                item.setHomeOrder(i);
                updateItems.add(item);
            }
        }
        return updateItems;
    }

    /**
     * starts a group call for group item, or shows a toast when there is no connection
     */
    private void callGroup(SpeedDialItem item) {

        // Without connectivity a toast is shown and no group call is attempted.
        if (NetworkChangeReceiver.isConnected(getContext())) {
            // The participants are read from the provider on the calling thread, then passed
            // together with the item's name, id and photo to GroupCallParticipants, which starts
            // the call.
            ArrayList<ContactAndSelectedNumber> contactAndSelectedNumbers = GroupCallParticipants.loadGroupParticipants(getContext().getContentResolver(), item.getGroupId());

            new GroupCallParticipants((BaseFragmentActivity) SpeedDialFragment.this.getActivity(),
                    "PROFILE",
                    contactAndSelectedNumbers, item
                    .getName(), item
                    .getGroupId(), item
                    .getPhotoUrl());
        } else {
            Toast.makeText(getContext(), R.string.noInternetConn, Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * calls speed dial item after sending obsalio event
     */
    private void callSpeedDialItem(SpeedDialItem item) {
        // Contact items dial their stored number and group items start a group call. Any other
        // item type does nothing.
        if (item.isContactItem()) {
            sendObsalioCallEvent("Contact", "Recent");

            // A recents entry is recorded before the dialer is opened.
            RecentCallRecorder recentRecorderManager =
                    new RecentCallRecorder(AppContainer.getInstance().getDataSource());
            recentRecorderManager.record(RecentCallRecorder.RecentType.RECENTS);
            new ActivityNavigator(getActivity()).dialNumber(item.getPhoneNumber());
        } else if (item.isGroupItem()) {
            sendObsalioCallEvent("GroupCall", "Recent");
            callGroup(item);
        }
    }

    /**
     * gets nearest {@link HomeFragment} and returns it
     */
    private HomeFragment getParentHomeFragment() {
        // Walks up through every ancestor, so the HomeFragment is found however many fragments sit
        // in between. Returns null if there is none.
        Fragment parent = getParentFragment();
        while (parent != null) {
            if (parent instanceof HomeFragment) {
                return (HomeFragment) parent;
            }
            parent = parent.getParentFragment();
        }
        return null;
    }

    /**
     * returns parent (hosted) {@link SpeedDialRootFragment}
     */
    private SpeedDialRootFragment getParentRootFragment() {
        // Checks only the direct parent. Returns null when this fragment is not hosted by a
        // SpeedDialRootFragment.
        Fragment parent = getParentFragment();

        if (parent instanceof SpeedDialRootFragment) {
            return (SpeedDialRootFragment) parent;
        } else {
            return null;
        }
    }

    /**
     * Redirects caller to appropriate action to take on a speed dial item
     * which is selected by user from item quick view
     */
    private void handleItemLongClickResult(int resultCode, Intent data) {
        // A cancelled quick view or a missing intent skips every action, but the saved position is
        // still reset below.
        if (resultCode == Activity.RESULT_OK && data != null) {

            int actionType = data.getIntExtra("speed_dial_action_type_key", 0);

            // The item is looked up again by the position stored in onItemLongClick, so it is
            // whatever sits at that index now.
            SpeedDialItem item = speedDialAdapter.getItem(lastLongClickedItemPos);

            switch (actionType) {
                // Drag mode is started both on the HomeFragment two levels up, when there is one,
                // and on this fragment's own grid.
                case 5:
                    // drag mode
                    HomeFragment parentFragment = (HomeFragment) SpeedDialFragment.this.
                            getParentFragment().getParentFragment();

                    if (parentFragment != null) {
                        parentFragment.startDragMode();
                    }
                    this.startDragMode();
                    break;
                case 1:
                    // call
                    String callType = item.isContactItem() ? "CONTACT" : "GROUP";
                    AnalyticsTracker.logCategoryEvent(getContext(), "Call", "LONG_PRESS", callType);
                    this.callSpeedDialItem(item);
                    break;
                case 3:
                    // call with picture
                    this.callWithSpeedDialItem(item);
                    break;
                case 2:
                    // profile
                    this.profileSpeedDialItem(item);
                    break;
                // After removal the empty check runs, so removing the last real item tells the
                // root listener to show the empty state.
                case 4:
                    // remove
                    this.removeItem(item);

                    if (isSpeedDialEmpty()) {
                        dialItemsChangeListener.onSpeedDialEmpty();
                    }
                    break;
            }
        }

        // The position is reset for every result, so a later result never acts on a stale index.
        lastLongClickedItemPos = -1;
    }

    /**
     * stores the Contact/Group item selected on {@link ContactSelectActivity}
     * with the home order for its position.
     * It plans to sync speed dials, by making shouldUpdate true
     */
    @SuppressLint("ApplySharedPref")
    private void handleNewItemClickResult(int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK && data != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();

            // The item picked in ContactSelectActivity comes back as a serializable extra.
            SpeedDialItem addedItem = (SpeedDialItem) data.getSerializableExtra("SELECTED_ITEM");
            boolean isAddedGroupItem = addedItem.isGroupItem();

            try {
                // The add tile is last, so count - 1 is its index, and the new item takes its
                // place. Example: three items plus the tile give a count of 4, so the new item
                // gets home order 3.
                addedItem.setHomeOrder(speedDialAdapter.getCount() - 1);
                // The provider id returned by the insert is stored on the item. Any exception is
                // taken as a duplicate, and a group-specific or item-specific toast is shown.
                long id = ContactSyncHelper.insertSpeedDialItem(getContext().getContentResolver(), addedItem);
                addedItem.setId((int) id);

                if (sharedPreferences.getBoolean("AddNewSpeedDialContactCreate", true)) {
                    editor.putBoolean("AddNewSpeedDialContactCreate", true);
                    editor.commit();
                }

            } catch (Exception e) {
                if (isAddedGroupItem) {
                    Toast.makeText(getContext(), R.string.upcall20_speed_dial_already_group_exist, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), R.string.upcall20_speed_dial_already_item_exist, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            // Both the in-memory flag and the persisted flag are set, so the next onResume reloads
            // even if the fragment is recreated. On failure the early return above leaves both
            // unset.
            shouldUpdate = true;
            editor.putBoolean("SYNC_SPEED_DIALS_FLAG", true);
            editor.commit();
        }
    }

    /**
     * checks whether speed dial data is empty or not
     */
    private boolean isSpeedDialEmpty() {
        // The adapter counts as empty when its only entry is the add tile, or when it has no
        // entries at all. Both cases also need a listener, so callers that get true can call
        // onSpeedDialEmpty without a null check.
        if (speedDialAdapter != null && speedDialAdapter.getCount() == 1) {
            SpeedDialItem item = speedDialAdapter.getItem(0);
            if (item != null && item.isNewItem() && dialItemsChangeListener != null) {
                return true;
            }
        }
        return speedDialAdapter != null && speedDialAdapter.getCount() == 0 &&
                dialItemsChangeListener != null;
    }

    /**
     * Removes the trailing add tile if there is one. When notifyDataSetChanged is true it uses the
     * same notify-off, then single-refresh pattern as addNewItemViewIfNeeded.
     */
    private void removeNewItemView(boolean notifyDataSetChanged) {

        if (speedDialAdapter != null) {

            if (notifyDataSetChanged)
                speedDialAdapter.setNotifyOnChange(false);

            if (speedDialAdapter.isLastItemNewItemView()) {
                SpeedDialItem item = speedDialAdapter.getItem(
                        speedDialAdapter.getCount() - 1
                );
                speedDialAdapter.remove(item);
            }

            if (notifyDataSetChanged)
                speedDialAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a Call event with the given type and source and sends it through the event library.
     */
    private void sendObsalioCallEvent(String callType, String callSource) {
        Call cl = new Call();
        cl.setCallType(callType);
        cl.setCallSource(callSource);
        Obsalio.sendEvent(cl);
    }

    /**
     * Only contact items are handled; group items do nothing. The result of the ability check
     * decides where to go: a positive result opens the main screen with the contact, and a
     * negative result, a null flag or an error opens the recommend-to-friend screen.
     */
    public void callWithSpeedDialItem(final SpeedDialItem item) {
        if (item.isContactItem()) {
            // The stored number is reduced to digits before it is checked and passed on.
            final String destination = TurkishPhoneNumbers.toDigitsOnly(item.getPhoneNumber());
            // Results are observed on the main thread so that navigation runs on the UI thread.
            // The disposable is kept so that onPause can cancel a pending check.
            disposableUserCheck = new CwpAbilityChecker(getActivity(), getActivity())
                    .check(destination)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            bean -> {
                                if (bean.getAbleToCwp() != null && bean.getAbleToCwp()) {
                                    new ActivityNavigator(getActivity())
                                            .openMainWithContact(new ContactInfo(item.getName(), destination));
                                } else {
                                    new ActivityNavigator(getActivity()).openRecommendToFriend(destination);
                                }
                            },
                            throwable -> {
                                new ActivityNavigator(getActivity()).openRecommendToFriend(destination);
                            });
        }
    }

    /**
     * If launched device screen is big, item pager rows are increased and height is rearranged
     */
    public void checkLarge() {
        // Called from onCreateView, which can run before an activity is attached; in that case
        // nothing changes.
        Activity activity = this.getActivity();
        if(activity == null){
            return;
        }
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = getResources().getDisplayMetrics().density;
        // The screen height is converted to dp. Example: 2400 px at density 3.0 gives 800 dp,
        // which is above 700, so the phone counts as large.
        float dpHeight = outMetrics.heightPixels / density;

        boolean isLargePhone = dpHeight > 700;

        if (isLargePhone) {
            //change height and row count
            ViewGroup.LayoutParams params = gridViewPager.getLayoutParams();
            // The grid is made four thirds as tall. Example: a layout height of 600 px becomes 800
            // px.
            int newHeight = (int) (params.height * 1.3333333333333333d);
            // Four rows are used, and the cell limit rises to 12 to match.
            max = 12;

            params.height = newHeight;
            gridViewPager.setLayoutParams(params);
            gridViewPager.setRowCount(4);
        }
    }

    /**
     * Writes each entry's in-memory home order, as set by onRearrange, to the provider. The add
     * tile was removed in startDragMode, so only real items are written. If the grid view was
     * never created, nothing happens and drag mode stays on.
     */
    public void endDragMode() {
        if (gridViewPager != null) {
            int i = 0;
            for (i = 0; i < speedDialAdapter.getCount(); ++i) {
                SpeedDialItem item = speedDialAdapter.getItem(i);
                if (item != null) {
                    ContactSyncHelper.updateSpeedDialHomeOrder(getContext().getContentResolver(), item);
                }
            }

            gridViewPager.disableDragMode();
            // The add tile removed for dragging is restored, with a refresh.
            addNewItemViewIfNeeded(true);

            dragOnStatus = false;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // The adapter is filled from the provider on every activity creation, and then the add
        // tile is appended without a refresh before the adapter is attached.
        items = ContactSyncHelper.getAllSpeedDialItems(getContext().getContentResolver());

        speedDialAdapter = new SpeedDialAdapter(getContext());
        speedDialAdapter.addAll(items);

        addNewItemViewIfNeeded(false);

        gridViewPager.setAdapter(speedDialAdapter);
        gridViewPager.setOnItemClickListener(this);
        gridViewPager.setOnItemLongClickListener(this);
        gridViewPager.setOnRearrangeListener(this);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // If the grid holds only the add tile, the root listener is told right away.
        if (isSpeedDialEmpty()) {
            dialItemsChangeListener.onSpeedDialEmpty();
        }


        // A pending SYNC_SPEED_DIALS_FLAG means a reload is owed, and it is left to onResume's
        // forced sync. Otherwise a normal sync runs now, and only when the required permissions
        // are granted.
        shouldUpdate = sharedPreferences.getBoolean("SYNC_SPEED_DIALS_FLAG", false);
        if (!shouldUpdate) {
            if (isGrantedPermissions()) {
                syncSpeedDialContacts(false);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // 101 is the result of ContactSelectActivity from the add tile, 100 is the quick view from
        // a long press, and 103 is GroupProfileActivity from profileSpeedDialItem. Results arrive
        // before onResume, so a shouldUpdate set here is consumed by the next onResume.
        switch (requestCode) {
            case 101:
                // add new speed dial item
                handleNewItemClickResult(resultCode, data);
                break;
            case 100:
                // speed dial item quick view
                handleItemLongClickResult(resultCode, data);
                break;
            case 103:
                // group profile
                if (resultCode == Activity.RESULT_OK) {
                    shouldUpdate = true;
                }
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so that repo callbacks can still reach the content resolver when getContext()
        // returns null.
        this.mContext = context;
    }

    @Override
    public void onCampaignChange() {

        // Repo callbacks can arrive after detach; without a context the campaign table cannot be
        // queried.
        if (getContext() == null) {
            return;
        }

        Cursor cur = getContext()
                .getContentResolver()
                .query(ChatProvider.CAMPAIGN_URI, null, null, null, null);

        Campaign campaign = null;
        boolean isSeen = false, isDismissed = false;
        if (cur != null) {
            // Only the first row of the campaign table is read. Without a row, campaign stays null
            // and the indicator is hidden.
            if (cur.moveToFirst()) {
                final int campaignId = cur.getInt(cur.getColumnIndex("campaign_id"));
                final long endDate = cur.getLong(cur.getColumnIndex("end_date"));
                final String campaignUrl = cur.getString(cur.getColumnIndex("campaign_url"));
                final long lastVersionCheckTime = cur.getLong(cur.getColumnIndex("campaign_update_time"));
                int isSeenInt = cur.getInt(cur.getColumnIndex("is_seen"));
                int isDismissedInt = cur.getInt(cur.getColumnIndex("is_dismissed"));
                // The integer columns are stored as 1 for true; any other value counts as false.
                isSeen = isSeenInt == 1 ? true : false;
                isDismissed = isDismissedInt == 1 ? true : false;
                campaign = new Campaign();
                campaign.setCampaignId(campaignId);
                campaign.setCampaignEndDate(endDate);
                campaign.setCampaignUrl(campaignUrl);
                campaign.setCampaignUpdateTime(lastVersionCheckTime);
            }
            cur.close();
        }

        // The indicator lives on the HomeFragment two levels up, reached through the
        // SpeedDialRootFragment. With any other parent chain nothing is updated.
        Fragment baseRootFragment = getParentFragment();

        if (baseRootFragment instanceof SpeedDialRootFragment) {
            Fragment parentFragment = baseRootFragment.getParentFragment();

            if (parentFragment instanceof HomeFragment) {
                HomeFragment fragment = (HomeFragment) parentFragment;

                //update view related to this campaign
                if (!isDismissed && (campaign != null &&
                        campaign.getCampaignEndDate() > System.currentTimeMillis())) {
                    // The indicator is shown only for a campaign that has not been dismissed and
                    // whose end time is still in the future. Example: an end date one day ahead
                    // with is_dismissed 0 shows it, while the same row with is_dismissed 1 hides
                    // it. isSeen is passed through in both cases.
                    fragment.updateCampaignIndicator(true, isSeen);
                } else {
                    fragment.updateCampaignIndicator(false, isSeen);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        logger = Logger.getLogger(TAG);
        // The repo gets this fragment as its listener, which is how the repo's results come back
        // to onSpeedDialChange and onSpeedDialFailure.
        speedDialRepo = new SpeedDialRepoImpl(getContext(), this);

        // When the direct parent is a SpeedDialRootFragment, it receives the empty notifications.
        SpeedDialRootFragment baseRootFragment = getParentRootFragment();

        if (baseRootFragment != null) {
            setDialItemsChangeListener(baseRootFragment);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The handler is created here, on the main thread, so that toggleGenericProgress can post
        // to it from any thread. Calls made before this point would find it null.
        mHandler = new Handler();

        View view = layoutInflater.inflate(R.layout.fragment_speed_dial, viewGroup, false);

        gridViewPager = (DraggableGridViewPager) view.findViewById(R.id.fragment_speed_dial_vp);

        // checkLarge resizes gridViewPager, so it must run after the lookup above.
        checkLarge();

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The item is taken from the view tag that SpeedDialAdapter.getView sets, not from the
        // position.
        SpeedDialItem item = (SpeedDialItem) view.getTag();

        // The action runs 200 ms later on the main looper.
        new android.os.Handler(Looper.getMainLooper()).postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        // The add tile opens contact selection with request code 101;
                        // handleNewItemClickResult stores the chosen entry.
                        if (item.isNewItem()) {
                            logger.debug("onItemClick add new item");

                            Intent contactSelectIntent =
                                    new Intent(getContext(), ContactSelectActivity.class);

                            startActivityForResult(contactSelectIntent, 101);

                        } else {
                            String callType = item.isContactItem() ? "CONTACT" : "GROUP";
                            AnalyticsTracker.logCategoryEvent(getContext(), "Call", "FAVORITES", callType);
                            callSpeedDialItem(item);
                        }
                    }
                }, 200);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        SpeedDialItem item = (SpeedDialItem) view.getTag();

        // Returning false leaves long presses on the add tile unconsumed, and the saved position
        // is not changed.
        if (item.isNewItem()) {
            logger.debug("onItemLongClick add new item");
            return false;
        }

        // The position is saved for handleItemLongClickResult, which reads the item back from the
        // adapter after the quick view returns.
        lastLongClickedItemPos = position;

        logger.debug("onItemLongClick item name:" + item.getName());

        Intent speedDialQuickView =
                new Intent(getContext(), SpeedDialQuickViewActivity.class);
        speedDialQuickView.putExtra(SPEED_DIAL_ITEM_QUICK_VIEW_KEY, item);

        startActivityForResult(speedDialQuickView, 100);

        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // A pending ability check is cancelled so that it cannot navigate after the fragment is
        // paused.
        final Disposable d = disposableUserCheck;
        if (d != null && !d.isDisposed()) {
            disposableUserCheck.dispose();
        }
    }

    @Override
    public void onRearrange(int from, int to) {

        logger.debug("OnRearrangeListener.onRearrange from=" + from + ", to=" + to);

        // The move runs with auto-notify off, followed by a single refresh. Example: [A, B, C]
        // moving from 0 to 2 gives [B, C] after the removal, then [B, C, A], and home orders 0, 1,
        // 2 are set in memory. endDragMode later writes them to the provider.
        SpeedDialItem item = speedDialAdapter.getItem(from);
        speedDialAdapter.setNotifyOnChange(false);
        speedDialAdapter.remove(item);
        speedDialAdapter.insert(item, to);

        arrangeHomeOrderAllItems();

        speedDialAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {

        super.onResume();

        // On first start the sync is retried on each resume until onSpeedDialChange clears the
        // first-start flag.
        if (isFirstStart() && isGrantedPermissions()) {
            syncSpeedDialContacts(false);
        }

        //If drag in progress then do not update
        if (dragOnStatus) {
            // A pending reload is dropped, not postponed, while dragging is in progress.
            shouldUpdate = false;
        }

        if (shouldUpdate) {
            shouldUpdate = false;

            // Clearing with auto-notify on empties the grid at once. The fresh provider list is
            // then added with auto-notify off, and the add tile call makes the single refresh.
            speedDialAdapter.setNotifyOnChange(true);
            speedDialAdapter.clear();

            items = ContactSyncHelper.getAllSpeedDialItems(getContext().getContentResolver());

            speedDialAdapter.setNotifyOnChange(false);
            speedDialAdapter.addAll(items);

            addNewItemViewIfNeeded(true);

            if (isGrantedPermissions()) {
                // After a reload the sync is forced, so the repo receives both a local and a
                // remote update whether or not anything changed.
                syncSpeedDialContacts(true);
            }
        }
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void onSpeedDialChange() {
        // A successful load ends first start, so later syncs skip the wait and the progress
        // dialog.
        if (isFirstStart()) {
            SharedPreferences.Editor spEditor = sharedPreferences.edit();
            spEditor.putBoolean("upcall_speed_dial_first_start", false);
            spEditor.commit();
        }

        if (speedDialAdapter != null) {

            // The provider is read again, since the repo may have written changes. Without any
            // context the callback is dropped.
            if (mContext != null) {
                items = ContactSyncHelper.getAllSpeedDialItems(mContext.getContentResolver());
            } else if (getContext() != null) {
                items = ContactSyncHelper.getAllSpeedDialItems(getContext().getContentResolver());
            } else {
                return;
            }

            speedDialAdapter.setNotifyOnChange(false);
            speedDialAdapter.clear();
            speedDialAdapter.addAll(items);
            addNewItemViewIfNeeded(true);

            // The root shows this fragment when there are real items and the empty fragment when
            // there are none.
            if (getParentRootFragment() != null) {
                if (!isSpeedDialEmpty()) {
                    getParentRootFragment().switchToFragment(SpeedDialFragment.TAG);
                } else {
                    SpeedDialEmptyFragment speedDialFragment = (SpeedDialEmptyFragment)
                            getParentRootFragment().switchToFragment("SpeedDialEmptyFragment");
                    // If updateEmptyState throws, the empty fragment is told to clear its
                    // loading-failed state instead, and the exception is reported.
                    try {
                        speedDialFragment.updateEmptyState(false);
                    } catch (Exception e) {
                        speedDialFragment.setLoadingFailed(false);
                        SesPlusUtils.reportCrash(getContext(), e);
                    }
                }
            }

            // The progress dialog shown by syncSpeedDialContacts on first start is closed on every
            // successful change.
            toggleGenericProgress(false);
        }
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void onSpeedDialFailure() {

        // Failure puts the fragment back into first start, so the next onResume syncs again with
        // the progress dialog.
        if (!isFirstStart()) {
            SharedPreferences.Editor spEditor = sharedPreferences.edit();
            spEditor.putBoolean("upcall_speed_dial_first_start", true);
            spEditor.commit();
        }

        if (getParentRootFragment() != null) {
            SpeedDialEmptyFragment speedDialFragment = (SpeedDialEmptyFragment)
                    getParentRootFragment().switchToFragment("SpeedDialEmptyFragment");
            // The empty fragment is switched in with true, and this happens even if items were
            // already shown.
            speedDialFragment.updateEmptyState(true);
        }

        toggleGenericProgress(false);
    }

    public void profileSpeedDialItem(SpeedDialItem item) {
        if (item.isContactItem()) {

            // The contact is looked up in native contacts by its number. If none is found, a
            // placeholder contact holding only that number is profiled instead.
            Contact contactToProfile = ContactSyncHelper.getContactByNumberFromNativeDb(getContext().getContentResolver(),
                    item.getPhoneNumber());

            if (contactToProfile == null) {
                contactToProfile = new Contact(0, -1);
                contactToProfile.addNumber(item.getPhoneNumber());
            }
            SesPlusUtils.openProfileWithContact(getContext(), contactToProfile, false);
        } else if (item.isGroupItem()) {
            Intent groupProfile = new Intent(getContext(), GroupProfileActivity.class);
            groupProfile.putExtra("groupName", item.getName());
            groupProfile.putExtra("groupId", item.getGroupId());
            groupProfile.putExtra("groupAvatar", item.getPhotoUrl());
            // Request code 103 is used so that onActivityResult can set shouldUpdate when the
            // group profile returns OK.
            startActivityForResult(groupProfile, 103);
        }
    }

    public void removeItem(SpeedDialItem item) {

        if (speedDialAdapter != null) {

            // The entry is deleted from the provider before the adapter is changed.
            ContactSyncHelper.deleteSpeedDialItem(getContext().getContentResolver(), item);

            speedDialAdapter.setNotifyOnChange(false);

            speedDialAdapter.remove(item);

            // The add tile is removed before renumbering. Example: [A, B, C, +] with B removed
            // becomes [A, C], so the orders are A=0 and C=1.
            removeNewItemView(false);

            // Update home order
            List<SpeedDialItem> updatedItems = arrangeHomeOrderAllItems();

            // The tile is appended again, then a single refresh shows the whole change.
            addNewItemViewIfNeeded(false);

            speedDialAdapter.notifyDataSetChanged();

            // The renumbered real items are handed to the repo with a remote update requested.
            speedDialRepo.updateItems(updatedItems, true);
        }
    }

    public void startDragMode() {
        if (gridViewPager != null) {

            // The add tile is taken out so that it cannot be dragged or get a home order.
            // endDragMode restores it.
            removeNewItemView(true);

            gridViewPager.enableDragMode();

            // Any touch listener set on the grid is cleared, leaving touches during the drag to
            // the pager's own handling.
            gridViewPager.setOnTouchListener(null);

            dragOnStatus = true;
        }
    }

    /**
     * syncs speed dial contacts by running an async task,
     * showing progress on first start
     * @param forceUpdate marks the result as needing local and remote update
     */
    public void syncSpeedDialContacts(boolean forceUpdate) {
        // Only the first sync shows the progress dialog, and it makes the task wait before
        // reading.
        boolean isFirstSync = isFirstStart();

        if (isFirstSync) {
            toggleGenericProgress(true);
        }

        // The task gets the content resolver and the repo, not the fragment, and runs once on the
        // AsyncTask executor.
        SpeedDialSyncTask syncTask = new SpeedDialSyncTask(
                isFirstSync, forceUpdate,
                getContext().getContentResolver(), speedDialRepo
        );
        syncTask.execute();
    }

    @SuppressLint("ApplySharedPref")
    private boolean isFirstStart() {
        // Reads true when the key has never been written, so a fresh install counts as first
        // start.
        return sharedPreferences.getBoolean("upcall_speed_dial_first_start", true);
    }

    private boolean isGrantedPermissions() {

        // Every permission in the required set must be granted. Each sync started from this
        // fragment checks this first.
        return PermissionUtil.INSTANCE.areAllPermissionsGranted(getActivity(),
                PermissionConstants.PermissionSets.INSTANCE.getRequiredPermissions());

    }

    public void setDialItemsChangeListener(DialItemsChangeListener dialItemsChangeListener) {
        this.dialItemsChangeListener = dialItemsChangeListener;
    }

    public void toggleGenericProgress(final boolean isEnabled) {
        // Posted through mHandler, created in onCreateView, so repo callbacks can call this from
        // any thread. Once the fragment has no activity, it only closes the dialog it showed.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    if (!isEnabled && mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    return;
                }

                if (isEnabled) {
                    if (mProgressDialog == null) {
                        mProgressDialog = new ProgressDialog2(getActivity());
                    }
                    mProgressDialog.setCancelable(false).show();
                } else {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }

                    // After dismissing, a fresh dialog is created for the next show, so a later
                    // enable call does not reuse the dismissed one.
                    mProgressDialog = new ProgressDialog2(getActivity());
                }
            }
        });
    }

    /**
     * notified when no item is left in speed dial
     */
    public interface DialItemsChangeListener {

        /**
         * when no normal item is in speed dial
         */
        void onSpeedDialEmpty();

    }

    /**
     * concrete adapter for customizing speed dial grid view
     */
    public static class SpeedDialAdapter extends ArrayAdapter<SpeedDialItem> {

        /**
         * The context given at construction, also passed to ArrayAdapter.
         */
        public Context context;

        public SpeedDialAdapter(@NonNull Context context) {
            // The layout passed here is not inflated by getView, which builds its own item views.
            super(context, android.R.layout.simple_list_item_1);
            this.context = context;
        }

        /**
         * called for custom view structure inside speed dial
         * @param convertView current item view
         */
        @SuppressLint("InflateParams")
        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

            // The add tile is always inflated fresh and tagged, and it is never recycled.
            final SpeedDialItem item = getItem(position);

            View view = null;

            if (item.isNewItem()) {

                view = LayoutInflater.from(getContext())
                        .inflate(R.layout.item_speed_dial_fragment_home_add_new, null);
                view.setTag(item);
            } else {

                // In this branch the item is never the add tile, so the last condition is always
                // true and the contact layout is inflated on every call.
                if (convertView == null || convertView.getTag() == null ||
                        !((SpeedDialItem) convertView.getTag()).isNewItem() ||
                        !item.isNewItem()) {

                    convertView = view = LayoutInflater.from(getContext())
                            .inflate(R.layout.item_speed_dial_fragment_home, null);
                } else {
                    view = convertView;
                }

                // The tag is what onItemClick and onItemLongClick read to find the item.
                view.setTag(item);

                CircleImageAliasView imageAliasItem =
                        (CircleImageAliasView)
                                view.findViewById(R.id.item_speed_dial_fragment_home_image_alias);

                ImageView imageItem = (ImageView)
                        view.findViewById(R.id.item_speed_dial_fragment_home_image);

                SesplusTextView textItem = (SesplusTextView)
                        view.findViewById(R.id.item_speed_dial_fragment_home_name_txv);

                textItem.setFocusAttr(true);

                // If the layout lacks either image view, the crash is reported below and the view
                // is returned without data.
                if (imageAliasItem != null && imageItem != null) {

                    // A name that is null or blank sends the item down the unnamed branch, which
                    // labels it by phone number.
                    if (item.getName() != null && !item.getName().trim().isEmpty()) {

                        if (item.isWithPhoto()) {

                            imageAliasItem.setVisibility(View.INVISIBLE);
                            imageItem.setVisibility(View.VISIBLE);

                            // 62 dp is converted to pixels for a square, circle-cropped image; at
                            // density 3.0 that is 186 px.
                            int photoSize = (int) SesPlusUtils.dpToPx(62, getContext());

                            //load photo
                            ImageLoader.with(getContext())
                                    .load(item.getPhotoUrl())
                                    .cacheStrategy(CacheStrategy.STANDARD)
                                    .size(photoSize, photoSize)
                                    .transform(new CircleCropTransform())
                                    .prepare()
                                    .build()
                                    .into(imageItem);

                        } else if (item.isGroupItem()) {

                            imageAliasItem.setVisibility(View.INVISIBLE);
                            imageItem.setVisibility(View.VISIBLE);

                            int photoSize = (int) SesPlusUtils.dpToPx(62, getContext());

                            //load group photo
                            ImageLoader.with(getContext())
                                    .loadResource(R.drawable.uc_kafalar)
                                    .cacheStrategy(CacheStrategy.STANDARD)
                                    .size(photoSize, photoSize)
                                    .transform(new CircleCropTransform())
                                    .prepare()
                                    .build()
                                    .into(imageItem);

                        } else {
                            // A named contact without a photo shows a letter avatar taken from its
                            // name, coloured with the item's color resource.
                            imageAliasItem.setVisibility(View.VISIBLE);
                            imageItem.setVisibility(View.INVISIBLE);
                            imageAliasItem.setLetter(item.getName());
                            imageAliasItem.setShapeColor(getContext().getResources()
                                    .getColor(item.getItemColorInt()));
                        }

                        textItem.setText(item.getName());

                    } else {
                        // Unnamed items use the same photo and group images; only the final
                        // fallback differs, using the default face image.
                        if (item.isWithPhoto()) {

                            imageAliasItem.setVisibility(View.INVISIBLE);
                            imageItem.setVisibility(View.VISIBLE);

                            int photoSize = (int) SesPlusUtils.dpToPx(62, getContext());

                            //load photo
                            ImageLoader.with(getContext())
                                    .load(item.getPhotoUrl())
                                    .cacheStrategy(CacheStrategy.STANDARD)
                                    .size(photoSize, photoSize)
                                    .transform(new CircleCropTransform())
                                    .prepare()
                                    .build()
                                    .into(imageItem);

                        } else if (item.isGroupItem()) {

                            imageAliasItem.setVisibility(View.INVISIBLE);
                            imageItem.setVisibility(View.VISIBLE);

                            int photoSize = (int) SesPlusUtils.dpToPx(62, getContext());

                            //load group photo
                            ImageLoader.with(getContext())
                                    .loadResource(R.drawable.uc_kafalar)
                                    .cacheStrategy(CacheStrategy.STANDARD)
                                    .size(photoSize, photoSize)
                                    .transform(new CircleCropTransform())
                                    .prepare()
                                    .build()
                                    .into(imageItem);

                        } else {
                            // default dummy image

                            imageAliasItem.setVisibility(View.INVISIBLE);
                            imageItem.setVisibility(View.VISIBLE);

                            int photoSize = (int) SesPlusUtils.dpToPx(62, getContext());

                            ImageLoader.with(getContext())
                                    .loadResource(R.drawable.dummy_face)
                                    .cacheStrategy(CacheStrategy.STANDARD)
                                    .size(photoSize, photoSize)
                                    .transform(new CircleCropTransform())
                                    .prepare()
                                    .build()
                                    .into(imageItem);
                        }

                        // The number is shown as the label only when it is non-empty; otherwise
                        // the layout's own text stays.
                        if (item.getPhoneNumber() != null && !item.getPhoneNumber().isEmpty()) {
                            textItem.setText(item.getPhoneNumber());
                        }
                    }
                } else {
                    SesPlusUtils.reportCrash(getContext(),
                            new NullPointerException("Speed Dial Item has impossible NPE")
                    );
                }
            }
            // The view is returned on every path, including the one where a missing image view was
            // reported.
            return view;
        }

        /**
         * @return true if last item is new item view
         */
        public boolean isLastItemNewItemView() {
            // An empty adapter has no tile, so this returns false for it.
            int size = getCount();
            if (size < 1) {
                return false;
            }
            SpeedDialItem item = getItem(size - 1);
            return item != null && item.isNewItem();
        }
    }

    /**
     * Task to sync speed dial contacts from native contacts
     */
    public static class SpeedDialSyncTask extends AsyncTask<Void, Void, SyncResult> {

        /**
         * The task holds the content resolver and repo passed in, so it keeps no reference to the
         * fragment.
         */
        public ContentResolver contentResolver;
        public boolean forceUpdate;
        public boolean firstStart;
        public SpeedDialRepo speedDialRepo;

        public SpeedDialSyncTask(boolean firstStart, boolean forceUpdate,
                                 ContentResolver contentResolver,
                                 SpeedDialRepo speedDialRepo) {
            this.firstStart = firstStart;
            this.forceUpdate = forceUpdate;
            this.contentResolver = contentResolver;
            this.speedDialRepo = speedDialRepo;
        }

        @Override
        public SyncResult doInBackground(Void... voids) {

            // On first start the worker waits on the task's own monitor for up to 15 seconds, or
            // until it is notified or interrupted, before reading. The wait must be inside
            // synchronized, because Object.wait throws IllegalMonitorStateException if the monitor
            // is not held.
            synchronized (this) {
                if (firstStart) {
                    try {
                        wait(15000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            // The items are read from the provider on the background thread.
            List<SpeedDialItem> items =
                    ContactSyncHelper.getAllSpeedDialItems(contentResolver);

            // A forced run reconciles the items as usual, then requests both local and remote
            // updates regardless of what changed.
            if (forceUpdate) {
                SyncResult result = buildSyncResult(items);
                result.setRemoteUpdateNeeded(true);
                result.setUpdateNeeded(true);
                return result;
            }

            return buildSyncResult(items);
        }

        /**
         * Unifies speed dial items synced, rebuilds them and checks if changed
         * @param dialItems not new speed dial items
         */
        public final SyncResult buildSyncResult(List<SpeedDialItem> dialItems) {

            boolean isUpdateNeeded = false;
            boolean isRemoteUpdateNeeeded = false;
            int updatedItemCount = 0;
            int updatedPhotoCount = 0;

            List<SpeedDialItem> removedItems = new ArrayList<>();

            // Contact items are matched to native contacts by phone number, and group items by
            // group id. Items of any other type pass through unchanged.
            for (SpeedDialItem item : dialItems) {

                if (item.isContactItem()) {
                    Contact syncedContact =
                            ContactSyncHelper.getContactByNumberFromNativeDb(contentResolver,
                                    item.getPhoneNumber());

                    // A contact no longer in native contacts is deleted from the provider and
                    // dropped from the result.
                    if (syncedContact == null) {

                        ContactSyncHelper.deleteSpeedDialItem(contentResolver, item);
                        removedItems.add(item);
                        continue;
                    }

                    // A renamed contact takes its native name and counts as an item update, which
                    // later triggers a remote update.
                    if (!syncedContact.getName().equals(item.getName())) {
                        updatedItemCount++;
                        item.setName(syncedContact.getName());
                    } else if (isPhotoUpdateNeeded(syncedContact.getPhotoUri(), item.getPhotoUrl())) {
                        // photo is only checked when the name is unchanged
                        updatedPhotoCount++;
                        item.setPhotoUrl(syncedContact.getPhotoUri());
                    }

                } else if (item.isGroupItem()) {
                    if (syncGroupItem(item)) {
                        updatedItemCount++;
                    }
                }
            }

            // After removals the survivors are renumbered from zero and their orders saved.
            // Example: orders 0, 1, 2 with the middle item removed become 0 and 1.
            if (!removedItems.isEmpty()) {

                dialItems.removeAll(removedItems);

                for (int i = 0; i < dialItems.size(); i++) {
                    SpeedDialItem item = dialItems.get(i);
                    item.setHomeOrder(i);
                    ContactSyncHelper.updateSpeedDialHomeOrder(contentResolver, item);
                }
            }

            // Photo-only changes need a local update but not a remote one. Example: one item whose
            // native photo differs and no other changes gives updateNeeded true and
            // remoteUpdateNeeded false.
            isUpdateNeeded = updatedItemCount != 0 || !removedItems.isEmpty() || updatedPhotoCount != 0;
            isRemoteUpdateNeeeded = updatedItemCount != 0 || !removedItems.isEmpty();

            return new SyncResult(isUpdateNeeded, isRemoteUpdateNeeeded, dialItems);
        }

        /**
         * synchronizes group name, group photo and group participants
         * if an update occurs, updates corresponding {@link SpeedDialItem}
         * @param item Speed dial group item
         * @return true if any change happended to group item
         */
        public final boolean syncGroupItem(SpeedDialItem item) {

            boolean isItemUpdated = false;

            // The group is looked up by id; the cursor columns 1 and 2 hold the name and the photo
            // as the projection orders them.
            Cursor groupCursor = contentResolver.query(NewContactsListFragment.GroupsQuery.contentUri,
                    NewContactsListFragment.GroupsQuery.projection,
                    "_id = ?",
                    new String[]{String.valueOf(item.getGroupId())},
                    "group_name_upper");

            if (groupCursor != null) {

                if (groupCursor.moveToFirst()) {

                    String groupName = groupCursor
                            .getString(1);
                    String groupPhotoUrl = groupCursor.getString(2);

                    // A null native name clears the stored name, and a different non-null name
                    // replaces it.
                    if (groupName == null) {
                        if (item.getName() != null) {
                            item.setName(null);
                            isItemUpdated = true;
                        }
                    } else if (!groupName.equals(item.getName())) {
                        item.setName(groupName);
                        isItemUpdated = true;
                    }

                    // A null native photo clears the stored photo only when one is set, so a
                    // stored empty string counts as no photo and causes no update.
                    if (groupPhotoUrl == null) {
                        if (item.getPhotoUrl() != null && !item.getPhotoUrl().isEmpty()) {
                            item.setPhotoUrl(null);
                            isItemUpdated = true;
                        }
                    } else if (!groupPhotoUrl.equals(item.getPhotoUrl())) {
                        item.setPhotoUrl(groupPhotoUrl);
                        isItemUpdated = true;
                    }
                }

                groupCursor.close();
            }

            // The participants are reduced to their selected numbers, which are compared with the
            // stored list.
            List<ContactAndSelectedNumber> participants =
                    GroupCallParticipants.loadGroupParticipants(contentResolver,
                            item.getGroupId());

            List<String> updatedParticipantIds = new ArrayList<>();

            for (ContactAndSelectedNumber participant :
                    participants) {
                updatedParticipantIds.add(participant.getSelectedNumber());
            }

            List<String> oldParticipantIds = item.getParticipants() != null ? item.getParticipants() : new ArrayList<>();

            // Order is ignored in this comparison. Example: stored [a, b] and native [b, a] have
            // the same size and the stored list contains both, so nothing changes. Stored [a] and
            // native [a, b] differ in size, so the list is replaced.
            if (updatedParticipantIds.size() != oldParticipantIds.size() ||
                    !oldParticipantIds.containsAll(updatedParticipantIds)) {

                item.setParticipants(updatedParticipantIds);
                isItemUpdated = true;
            }

            return isItemUpdated;
        }

        public final boolean isPhotoUpdateNeeded(String nativePhotoUrl, String itemPhotoUrl) {
            // A stored value starting with http is never replaced by a native photo.
            if (itemPhotoUrl != null && !itemPhotoUrl.isEmpty() && itemPhotoUrl.startsWith("http")) {

                return false;
            } else if (nativePhotoUrl != null && !nativePhotoUrl.isEmpty()) {
                // Otherwise an update is needed only when the native photo is non-empty and
                // differs from the stored value, which includes a stored null or empty value.
                return !nativePhotoUrl.equals(itemPhotoUrl);
            }

            return false;
        }

        /**
         * Sync complete, passes the synced speed dial items to the repository
         */
        @Override
        public void onPostExecute(SyncResult syncResult) {
            super.onPostExecute(syncResult);
            // Runs on the main thread. Unchanged results only notify the repo that loading
            // finished, while changed ones are written through the repo, with the remote flag
            // passed along.
            if (!syncResult.getUpdateNeeded()) {
                speedDialRepo.notifyLoaded(syncResult.getItems());
            } else {
                speedDialRepo.updateItems(syncResult.getItems(),
                        syncResult.getRemoteUpdateNeeded());
            }
        }

        /**
         * notifies loading on first start
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the background work, announcing loading only on first
            // start.
            if (firstStart) {
                speedDialRepo.notifyLoading();
            }
        }
    }

    /**
     * A wrapper calss for sync result
     */
    public static class SyncResult {

        /**
         * updateNeeded asks for a local write of items; remoteUpdateNeeded also asks the repo for
         * a remote update. items is the reconciled list without removed contacts.
         */
        public boolean updateNeeded;
        public boolean remoteUpdateNeeded;
        public List<SpeedDialItem> items;

        public SyncResult(boolean updateNeeded, boolean remoteUpdateNeeded, List<SpeedDialItem> items) {
            this.updateNeeded = updateNeeded;
            this.remoteUpdateNeeded = remoteUpdateNeeded;
            this.items = items;
        }

        public List<SpeedDialItem> getItems() {
            return items;
        }

        public boolean getRemoteUpdateNeeded() {
            return remoteUpdateNeeded;
        }

        public boolean getUpdateNeeded() {
            return updateNeeded;
        }

        public void setItems(List<SpeedDialItem> items) {
            this.items = items;
        }

        public void setRemoteUpdateNeeded(boolean remoteUpdateNeeded) {
            this.remoteUpdateNeeded = remoteUpdateNeeded;
        }

        public void setUpdateNeeded(boolean updateNeeded) {
            this.updateNeeded = updateNeeded;
        }
    }
}
