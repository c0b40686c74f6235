/*
 * Shows the device call log in a list with filter tabs for all, missed and voicemail calls, once
 * the needed runtime permissions are granted. onCreate reads the filter and limits from the
 * arguments. onResume, the permission callbacks and a first onCreateView then either call
 * setIdealUI or show the permission panel through onPermissionRequest. setIdealUI builds the tabs,
 * starts a staged reveal of list rows and calls onReloadRequested, whose CallLogQueryHandler
 * answers through onFilteredCallsLoaded with a cursor for the adapter. When a result has at least
 * 100 rows, the date of its last row is saved in default SharedPreferences and used as the date
 * limit of later queries.
 */
package unnamed;

import com.sysabex.sesplus.ui.main.BaseFragment;
import android.Manifest;
import android.accounts.Account;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.sysabex.sesplus.AutoResizeTextView;
import com.sysabex.sesplus.R;
import com.sysabex.sesplus.components.PermissionInformation;
import com.sysabex.sesplus.sesplus.activities.NewMainActivity;
import com.sysabex.sesplus.util.SesplusTextView;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;

/**
 * Receives query results from CallLogQueryHandler, reload and lock requests from CallLogAdapter,
 * and button clicks from the permission panel.
 */
public class CallLogFragment extends BaseFragment implements CallLogQueryHandler.CallLogListener, CallLogAdapter.ReloadListener, CallLogAdapter.LockListener, PermissionInformation.PermissionButtonListener {

  public static final long DEFAULT_DATE_LIMIT = 0L;
  public enum TabFilter {
    ALL,
    MISSED,
    VOICE_MAIL
  }
  public static final String DATE_LIMIT_PREFERENCE_KEY = "date_limit_preference";
  public static final String PERMISSION_CHECK_KEY = "BUNDLE_KEY_PERMISSION_CHECK";
  public static final int TAB_POSITION_ALL = 0;
  public static final int TAB_POSITION_MISSED = 1;
  public static final int TAB_POSITION_VOICE_MAIL = 2;
  /**
   * Not used for tab lookup; tabFilterMap maps each tab position to its filter.
   */
  public static final int TAB_POSITION_RESERVED = 3;
  public static final String LOG_TAG = "NewCallLogFragment";
  public static final String FILTER_TYPE_KEY = "filter_type";
  public static final String LOG_LIMIT_KEY = "log_limit";
  public static final String DATE_LIMIT_KEY = "date_limit";
  public static final int FILTER_TYPE_ALL = -1;
  public static final int LOG_LIMIT_DEFAULT = 100;
  public final Handler handler = new Handler();
  public RecyclerView recyclerView;
  public LinearLayoutManager layoutManager;
  public CallLogAdapter callLogAdapter;
  public LinearLayout infoLayout;
  public CallLogQueryHandler callLogLoader;
  public SesplusTextView emptyListView;
  public RelativeLayout emptyListContainer;
  public AutoResizeTextView tipText;
  public TabLayout tabLayout;
  public AppBarLayout appBarLayout;
  public PermissionInformation permissionInfo;
  /**
   * Filled in setIdealUI, because tab positions shift when the missed tab is left out.
   */
  public HashMap<Integer, TabFilter> tabFilterMap;
  /**
   * -1 means all calls; other values are CallLog.Calls.MISSED_TYPE or 1001 for voicemail, matching
   * the cases in updateEmptyText.
   */
  public int filterType = FILTER_TYPE_ALL;
  /**
   * Stays -1 only if the fragment has no arguments; newInstance sets 100.
   */
  public int logLimit = -1;
  public long dateLimit = DEFAULT_DATE_LIMIT;
  /**
   * Keeps the first inflated hierarchy so that later onCreateView calls return it and the view
   * fields stay bound to it.
   */
  public View cachedView = null;
  /**
   * Set by setIdealUI and restored in onViewCreated; while true, onResume skips the permission
   * check.
   */
  public boolean permissionChecked = false;


  /**
   * The date limit argument starts at 0; the value actually queried comes from the saved
   * preference in onReloadRequested.
   */
  public static CallLogFragment newInstance(int filterType) {
    final CallLogFragment fragment = new CallLogFragment();
    final Bundle arguments = new Bundle();
    arguments.putInt(FILTER_TYPE_KEY, filterType);
    arguments.putInt(LOG_LIMIT_KEY, LOG_LIMIT_DEFAULT);
    arguments.putLong(DATE_LIMIT_KEY, 0);
    fragment.setArguments(arguments);
    return fragment;
  }

  /**
   * Each tip key is shown at most once: the picked key is removed from the saved list, and an
   * empty list stops any further tips.
   */
  private void rotateTipMessages() {
    // Goes on only when RandomUtil.randomInt(0, 5) returns 0, so a tip appears only on some calls.
    if(RandomUtil.randomInt(0, 5) != 0)
      return;
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getContext());
    // The default list applies only while the key has never been written.
    String tip_list = prefs.getString("UPCALL20_TIP_MESSAGES", "1,2,3,4,5,6,7,8,9,10,11,12");


    if("".equals(tip_list))
      return;

    // Example: "1,2,3" with r = 1 picks "2", blanks it, and the loops below build "1,3"; with r =
    // 2 they build "1,2,", and the trailing comma disappears at the next split because split drops
    // trailing empty strings.
    String[] list = tip_list.split(",");
    int r = RandomUtil.randomInt(0, list.length - 1);
    String picked_tip = list[r];

    list[r] = "";

    String new_tip_list = "";

    // Blank entries are skipped, so the removed key leaves no gap in the saved list.
    for(int i = 0; i < list.length - 1; i++) {
      if(!list[i].trim().equals("")) {
        new_tip_list += list[i] + ",";
      }
    }

    if(!list[list.length - 1].trim().equals("")) {
      new_tip_list += list[list.length - 1];
    }

    prefs.edit().putString("UPCALL20_TIP_MESSAGES", new_tip_list).commit();

    // A no-argument Handler posts to the looper of the calling thread, where TipRunnable then
    // calls showTip.
    new Handler().post(new TipRunnable(this, picked_tip));
  }

  public final void rotateTipsInBackground() {
    Runnable tipRunnable = () -> rotateTipMessages();
    new Thread(tipRunnable).run();
  }

  /**
   * Keys come in pairs that share one tip text: 1 and 2 give tip1, 3 and 4 tip2, and so on up to
   * 11 and 12 for tip6. Each case sets the analytics host and the redirectID that a touch on the
   * banner passes to openMainActivity.
   */
  public final void showTip(String tip) {
    String tipString = null;
    String deeplinkHost = null;
    switch (tip) {
      case "1":
      case "2":
        deeplinkHost = getString(R.string.deeplink_host_contacts);
        infoLayout.setOnTouchListener(new View.OnTouchListener() {
          @Override
          public boolean onTouch(View v, MotionEvent motionEvent) {
            // Acts only on ACTION_DOWN but returns true for every event, so the banner consumes
            // the whole gesture.
            if (motionEvent.getAction() != motionEvent.ACTION_DOWN)
              return true;
            AnalyticsTracker.logCategoryEvent(getContext(), "Hints", "Click", getString(R.string.deeplink_host_contacts));
            openMainActivity(0);
            return true;
          }
        });

        tipString = getContext().getString(R.string.upcall20_call_log_tip1);
        break;
      case "3":
      case "4":
        deeplinkHost = getString(R.string.deeplink_host_contacts);
        infoLayout.setOnTouchListener(new View.OnTouchListener() {
          @Override
          public boolean onTouch(View v, MotionEvent motionEvent) {
            if (motionEvent.getAction() != motionEvent.ACTION_DOWN)
              return true;
            AnalyticsTracker.logCategoryEvent(getContext(), "Hints", "Click", getString(R.string.deeplink_host_contacts));
            openMainActivity(0);
            return true;
          }
        });
        tipString = getContext().getString(R.string.upcall20_call_log_tip2);
        break;
      case "5":
      case "6":
        deeplinkHost = getString(R.string.deeplink_host_search_contact);
        infoLayout.setOnTouchListener(new View.OnTouchListener() {
          @Override
          public boolean onTouch(View v, MotionEvent motionEvent) {
            if (motionEvent.getAction() != motionEvent.ACTION_DOWN)
              return true;
            AnalyticsTracker.logCategoryEvent(getContext(), "Hints", "Click", getString(R.string.deeplink_host_search_contact));
            openMainActivity(1);
            return true;
          }
        });
        tipString = getContext().getString(R.string.upcall20_call_log_tip3);
        break;
      case "7":
      case "8":
        deeplinkHost = getString(R.string.deeplink_host_search_place);
        infoLayout.setOnTouchListener(new View.OnTouchListener() {
          @Override
          public boolean onTouch(View v, MotionEvent motionEvent) {
            if (motionEvent.getAction() != motionEvent.ACTION_DOWN)
              return true;
            AnalyticsTracker.logCategoryEvent(getContext(), "Hints", "Click", getString(R.string.deeplink_host_search_place));
            openMainActivity(2);
            return true;
          }
        });
        tipString = getContext().getString(R.string.upcall20_call_log_tip4);
        break;
      case "9":
      case "10":
        deeplinkHost = getString(R.string.deeplink_host_open_profile);
        infoLayout.setOnTouchListener(new View.OnTouchListener() {
          @Override
          public boolean onTouch(View v, MotionEvent motionEvent) {
            if (motionEvent.getAction() != motionEvent.ACTION_DOWN)
              return true;
            AnalyticsTracker.logCategoryEvent(getContext(), "Hints", "Click", getString(R.string.deeplink_host_open_profile));
            openMainActivity(3);
            return true;
          }
        });
        tipString = getContext().getString(R.string.upcall20_call_log_tip5);
        break;
      case "11":
      case "12":
        deeplinkHost = getString(R.string.deeplink_host_open_profile);
        infoLayout.setOnTouchListener(new View.OnTouchListener() {
          @Override
          public boolean onTouch(View v, MotionEvent motionEvent) {
            if (motionEvent.getAction() != motionEvent.ACTION_DOWN)
              return true;
            AnalyticsTracker.logCategoryEvent(getContext(), "Hints", "Click", getString(R.string.deeplink_host_open_profile));
            openMainActivity(3);
            return true;
          }
        });
        tipString = getContext().getString(R.string.upcall20_call_log_tip6);
        break;
    }

    if("".equals(tipString))
      infoLayout.setVisibility(View.GONE);
    else {
      tipText.setText(tipString);
      infoLayout.setVisibility(View.VISIBLE);

      // The analytics label is the deep-link host of the case that matched.
      AnalyticsTracker.logCategoryEvent(getContext(), "Hints", "View", deeplinkHost);
    }
  }

  public void openMainActivity(int redirectID) {
    Intent intent = new Intent(getActivity(), NewMainActivity.class);
    // The fragment passes the tip's redirectID as an extra and leaves its handling to
    // NewMainActivity.
    intent.putExtra("redirectID", redirectID);
    startActivity(intent);
  }

  @SuppressLint("ApplySharedPref")
  public final void saveDateLimit(Cursor data) {
    // Saves a limit only when the result has at least LOG_LIMIT_DEFAULT (100) rows. Example: for
    // 150 rows, the date of row 150 is stored.
    if (data == null || data.getCount() < LOG_LIMIT_DEFAULT) { return; }
    int position = data.getPosition();
    data.moveToLast();
    // Column 5 holds the call date
    long dateLimit = data.getLong(5);
    // Restores the cursor position so the adapter receives the cursor as it was before the read.
    data.moveToPosition(position);
    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
    editor.putLong(DATE_LIMIT_PREFERENCE_KEY, dateLimit);
    editor.apply();
  }

  @Override
  public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // 1111 is handled only on RESULT_OK; 25017 comes from the settings screen opened in
    // onPermissionButtonClick, so it is checked whatever the result code.
    if (resultCode == Activity.RESULT_OK && requestCode == 1111){
      onReloadRequested();
    }

    if(requestCode == 25017) {
      if (isGrantedPermissions()) {
        setIdealUI();
      } else if (PermissionUtil.INSTANCE.shouldShowRationale(getActivity(), PermissionConstants.PermissionSets.INSTANCE.getPermissions())) {
        onPermissionRequest(true);
      } else {
        onPermissionRequest(false);
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      filterType = getArguments().getInt(FILTER_TYPE_KEY, filterType);
      logLimit = getArguments().getInt(LOG_LIMIT_KEY, logLimit);
      dateLimit = getArguments().getLong(DATE_LIMIT_KEY, dateLimit);
    }
    // Created here so onReloadRequested has a loader before setIdealUI runs; setIdealUI creates it
    // again.
    callLogLoader = new CallLogQueryHandler(this.getContext(), this, logLimit);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view;
    super.onCreateView(inflater, container, savedInstanceState);
    // Later calls return the cached hierarchy unchanged, so the setup below and setIdealUI run
    // from here only on the first inflate.
    if(cachedView != null)
      return cachedView;
    view = inflater.inflate(R.layout.fragment_call_log, container, false);

    recyclerView = view.findViewById(R.id.fragment_call_log_recycler_view);
    callLogAdapter = new CallLogAdapter(getActivity(), this);
    tabLayout = view.findViewById(R.id.activity_main_tabs);
    appBarLayout = view.findViewById(R.id.call_log_appbar);

    infoLayout = view.findViewById(R.id.not_important_infos);
    tipText = view.findViewById(R.id.tipText);
    ImageView closeInfos = view.findViewById(R.id.close_that_infos);

    RelativeLayout clickToClose = view.findViewById(R.id.click_area_infos);
    permissionInfo = view.findViewById(R.id.fragment_new_contacts_permission_info);

    clickToClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        infoLayout.setVisibility(View.GONE);
      }
    });

    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
      }
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
      }

    });

    emptyListView = view.findViewById(R.id.fragment_call_log_empty_list_view);
    emptyListContainer = view.findViewById(R.id.fragment_call_log_empty_list_view_rl);

    cachedView = view;

    // Without permissions the view stays unset until onResume shows the permission panel.
    if (isGrantedPermissions()) {
      setIdealUI();
    }

    return view;
  }

  @Override
  public void onDestroy() {
    if (callLogAdapter != null) {
      // Detaches the adapter's cursor before the fragment goes away.
      callLogAdapter.changeCursor(null);
    }
    super.onDestroy();
  }

  @Override
  public void onPermissionButtonClick(@NotNull PermissionInformation.RequestType requestType) {
    switch (requestType) {
      case PROMPT:
        // 25016 is answered in onRequestPermissionsResult.
        requestPermissions(PermissionConstants.PermissionSets.INSTANCE.getPermissions(), 25016);
        break;

      case SETTINGS:
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
        intent.setData(uri);
        // The settings screen can only be left by the user, so the permissions are checked again
        // in onActivityResult under 25017.
        startActivityForResult(intent, 25017);
        break;
    }
  }

  /**
   * Hides the tip banner and the empty list message so that only the permission panel shows. The
   * rationale flag is passed on to fillPermissionInformation.
   */
  public void onPermissionRequest(boolean shouldShowRationale) {
    permissionInfo.setVisibility(View.VISIBLE);
    permissionInfo.setPermissionInformationListener(this);
    infoLayout.setVisibility(View.GONE);
    emptyListContainer.setVisibility(View.GONE);
    PermissionUtil.fillPermissionInformation(getActivity(), permissionInfo, shouldShowRationale);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    if (requestCode == 25016) {
      // The same three-way choice as onResume and onActivityResult: show the list, show the panel
      // with rationale, or show it without.
      if (PermissionUtils.allResultsGranted(grantResults)) {
        setIdealUI();
      } else if (PermissionUtil.INSTANCE.shouldShowRationale(getActivity(), PermissionConstants.PermissionSets.INSTANCE.getPermissions())) {
        onPermissionRequest(true);
      } else {
        onPermissionRequest(false);
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    // Once setIdealUI has run, a resume does not rebuild the tabs or start another query.
    if (!permissionChecked) {
      if(isGrantedPermissions()) {
        setIdealUI();
      } else if (PermissionUtil.INSTANCE.shouldShowRationale(getActivity(), PermissionConstants.PermissionSets.INSTANCE.getPermissions())) {
        onPermissionRequest(true);
      } else {
        onPermissionRequest(false);
      }
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (outState != null && callLogAdapter != null) {
      callLogAdapter.onSaveInstanceState(outState);
      // Read back into permissionChecked in onViewCreated, so a restored fragment skips the check
      // in onResume once the list was set up.
      outState.putBoolean(PERMISSION_CHECK_KEY, permissionChecked);
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    // Every stop of the fragment marks the call log as read.
    CallLogManager.markCallLogsRead(getContext());
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    super.onViewCreated(view, bundle);

    // Runs before permissionChecked is restored; it throws if filterType is not one of the three
    // known values.
    updateEmptyText(filterType);

    if (bundle != null) {
      permissionChecked = bundle.getBoolean(PERMISSION_CHECK_KEY, false);
    }

  }

  @Override
  public boolean onFilteredCallsLoaded(final Cursor data) {
    // Returns false without touching any view once the activity is gone or finishing.
    if (getActivity() == null || getActivity().isFinishing()) {
      return false;
    }

    saveDateLimit(data);

    callLogAdapter.setLoading(false);
    callLogAdapter.changeCursor(data);

    // Jumps back to the top so results for a new filter start at their first row.
    recyclerView.scrollToPosition(0);

    final boolean hasData = data != null && data.getCount() > 0;

    // Exactly one of the list and the empty message container is visible after each load.
    recyclerView.setVisibility(hasData ? View.VISIBLE : View.GONE);
    emptyListContainer.setVisibility(hasData ? View.GONE : View.VISIBLE);

    return true;
  }

  private void runCallLogSync() {
    CallLogManager callLogManager = new CallLogManager(getContext());
    callLogManager.queryFirstCallLogs();
  }

  /**
   * Sets permissionChecked first, so a later resume will not call it again.
   */
  public final void setIdealUI() {
    permissionChecked = true;

    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SesPlusUtils.currentActivity);
    String username= prefs.getString("username","");
    // A sync for the stored account is requested only when a username is saved.
    if(!username.isEmpty()){
      Account account= new Account(username, "com.sysabex.sesplus.accountsync");
      ContentResolver.requestSync(account, "com.android.contacts",new Bundle());
    }

    Runnable callLogRunnable = () -> runCallLogSync();
    new Thread(callLogRunnable).run();
    // Replaces the loader made in onCreate with one that uses the current context.
    callLogLoader = new CallLogQueryHandler(this.getContext(), this, logLimit);
    permissionInfo.setVisibility(View.GONE);
    recyclerView.setAdapter(callLogAdapter);

    tabFilterMap = new HashMap<Integer, TabFilter>();

    int counter = 0;

    // For non-subscribers the tab row is hidden, while the tabs below are still built.
    if (!SubscriberSession.INSTANCE.isSubscribed()) {
      appBarLayout.setVisibility(View.VISIBLE);
      tabLayout.setVisibility(View.GONE);
    }

    tabLayout.removeAllTabs();
    tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.recents_filter_all)));
    tabFilterMap.put(counter++, TabFilter.ALL);

    // The missed tab is optional. Example: when it is enabled the map is {0: ALL, 1: MISSED, 2:
    // VOICE_MAIL}; when it is not, it is {0: ALL, 1: VOICE_MAIL}.
    if (SubscriberSession.INSTANCE.isMissedCallEnabled()) {
      tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.recents_filter_missed)));
      tabFilterMap.put(counter++, TabFilter.MISSED);
    }

    tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.recents_filter_voice)));
    tabFilterMap.put(counter++, TabFilter.VOICE_MAIL);

    // Selected before the listener is attached, so no onTabSelected fires; the first query comes
    // from the onReloadRequested call below.
    tabLayout.getTabAt(TAB_POSITION_ALL).select();

    // This local handler hides the field of the same name; only the reveal runnable uses it.
    final Handler handler = new Handler();
    final int delay = DelayProvider.getDelay();

    // Steps the adapter one at a time until its value passes 10, then releases it to the maximum
    handler.postDelayed(
        new Runnable() {
          @Override
          public void run() {
            int countBeforeStep = callLogAdapter.getItemCount();
            // While the cursor is still empty, the item count does not grow, so no insert is
            // reported.
            callLogAdapter.increaseDisplayLimit(1);
            if (callLogAdapter.getItemCount() > countBeforeStep) {
              callLogAdapter.notifyItemInserted(countBeforeStep);
            }
            // The first step runs after 75 ms and later steps after DelayProvider's delay.
            // Example: with 30 rows and 11 shown when the limit passes 10, the limit becomes
            // Integer.MAX_VALUE and rows 11 to 29 are reported as one inserted range of 19.
            if (callLogAdapter.getDisplayLimit() <= 10) {
              handler.postDelayed(this, delay);
            } else {
              int shownCount = callLogAdapter.getItemCount();
              callLogAdapter.setDisplayLimit(Integer.MAX_VALUE);
              callLogAdapter.notifyItemRangeInserted(shownCount, callLogAdapter.getItemCount() - shownCount);
            }
          }
        },
    75);

    onReloadRequested();

    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {

        int tabPosition = tab.getPosition();

        // Ignores positions that have no mapped filter.
        if (!tabFilterMap.containsKey(tabPosition)) {
          return;
        }

        switch (tabFilterMap.get(tabPosition)) {
          case ALL:
            filterType = FILTER_TYPE_ALL;
            break;

          case MISSED:
            CallLogManager.markCallLogsRead(getContext());
            filterType = CallLog.Calls.MISSED_TYPE;
            break;

          case VOICE_MAIL:
            CallLogManager.markCallLogsRead(getContext());
            // 1001 is the voicemail filter value that updateEmptyText and the query share.
            filterType = 1001;
            break;
        }

        // Hidden until onFilteredCallsLoaded decides again from the new result.
        emptyListContainer.setVisibility(View.GONE);

        updateEmptyText(filterType);

        onReloadRequested();
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) { }

      @Override
      public void onTabReselected(TabLayout.Tab tab) { }
    });

    for (int i = 0; i < tabLayout.getTabCount(); i++) {
      // Each tab's label is read aloud through accessibilityDelegate.
      tabLayout.getTabAt(i).view.setAccessibilityDelegate(accessibilityDelegate);
    }

    rotateTipsInBackground();

    // The layout manager is set last, after the adapter; the list lays out only once both are in
    // place.
    layoutManager = new LinearLayoutManager(getActivity());
    this.recyclerView.setLayoutManager(layoutManager);
    recyclerView.setHasFixedSize(true);
  }

  /**
   * Only ends the adapter's action mode; it starts no query.
   */
  public void refreshCallLog() {
    if (callLogAdapter != null) {
      callLogAdapter.finishActionMode();
    }
  }

  public static CallLogFragment newDefaultInstance() {
    return newInstance(FILTER_TYPE_ALL);
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onReloadRequested() {
    // Makes no query while the adapter is in choice mode, so the selection is not replaced by a
    // new cursor.
    if (callLogAdapter == null || callLogAdapter.isChoiceMode()) {
      return;
    }
    // Reads the limit again on each reload, so a limit saved by the previous result applies to
    // this query.
    dateLimit = getDateLimitPreference(getContext());
    callLogLoader.startCallLogQuery(filterType, dateLimit);
  }

  @Override
  public boolean onAllCallsLoaded(Cursor data) {
    if (getActivity() == null || getActivity().isFinishing()) {
      return false;
    }
    saveDateLimit(data);
    return true;
  }

  /**
   * Only stores the value; the caller has to call onReloadRequested for the list to change, and
   * updateEmptyText accepts only the three known values.
   */
  public void changeFilter(int callTypeFilter) {
    this.filterType = callTypeFilter;
  }

  @Override
  public void setLockEnabled(final boolean isCallFetchNeeded) {
    if (isCallFetchNeeded) {
      onReloadRequested();
    } else {
      callLogAdapter.reloadData();
    }
  }

  public CallLogAdapter getAdapter() {
    return callLogAdapter;
  }

  public int getFilterType() {
    return filterType;
  }

  public final boolean isGrantedPermissions() {
    return PermissionUtil.INSTANCE.areAllPermissionsGranted(getActivity(), PermissionConstants.PermissionSets.INSTANCE.getPermissions());
  }

  /**
   * Returns 0 with no context and DEFAULT_DATE_LIMIT (0) while nothing has been saved.
   */
  public final long getDateLimitPreference(Context context) {
    if (context == null) {
      return 0L;
    }
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    if (preferences != null) {
      return preferences.getLong(DATE_LIMIT_PREFERENCE_KEY, DEFAULT_DATE_LIMIT);
    }

    return 0L;
  }

  public void updateEmptyText(int filterType) {
    FragmentActivity activity = getActivity();
    if (activity == null) {
      return;
    } else if (!PermissionUtils.isPermissionGranted(activity, Manifest.permission.READ_CALL_LOG)) {
      emptyListView.setText(R.string.permission_no_calllog);
    } else {
      int messageId;
      switch (filterType) {
        case FILTER_TYPE_ALL:
          messageId = R.string.upcall20_emptyTextRecents;
          break;

        case CallLog.Calls.MISSED_TYPE:
          messageId = R.string.upcall20_emptyTextMissedCalls;
          break;

        case 1001:
          messageId = R.string.upcall20_emptyTextVoicemail;
          break;

        default:
          // Any filter other than -1, MISSED_TYPE or 1001 throws.
          throw new IllegalArgumentException("Unexpected filter type in NewCallLogFragment: " + filterType);
      }
      emptyListView.setText(messageId);
    }
  }

  public View.AccessibilityDelegate accessibilityDelegate = new View.AccessibilityDelegate(){
    @Override
    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
      // Uses the tab view's child at index 1 as its label when it is a TextView. Selection events
      // read the label inside the accessibility_selected_text format, and other events read it
      // alone.
      if (host.getChildAt(1) instanceof TextView) {
        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_SELECTED) {
          host.setContentDescription(getString(R.string.accessibility_selected_text, ((TextView) host.getChildAt(1)).getText()));
        } else {
          host.setContentDescription(((TextView) host.getChildAt(1)).getText());
        }
      }
      return super.onRequestSendAccessibilityEvent(host, child, event);
    }
  };
}
