/*
 * Shows the device call log in a list with three filter tabs, but only after the contacts and
 * call-log permission groups are granted. Until they are, a PermissionInformation panel lists the
 * missing groups and either prompts again (request code 25016) or opens the app's settings page
 * (request code 25017). Once every group is granted, setIdealUI starts syncs, builds the query
 * handler, tabs and list, and starts the first fetch. CallLogQueryHandler returns cursors through
 * onCallsFetched, which swaps them into the adapter and switches between the list and the empty
 * view, while a preference keeps a value from the last row for the next query. A randomly drawn
 * one-shot tip banner links to other screens of NewMainActivity.
 */
package com.sysabex.sesplus.sesplus.calllog;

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
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sysabex.sesplus.AutoResizeTextView;
import com.sysabex.sesplus.BipApplication;
import com.sysabex.sesplus.R;
import com.sysabex.sesplus.components.PermissionInformation;
import com.sysabex.sesplus.sesplus.activities.NewMainActivity;
import com.sysabex.sesplus.ui.main.BaseFragment;
import com.sysabex.sesplus.util.SesplusTextView;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsTracker;
import unnamed.CallLogAdapter;
import unnamed.CallLogCursorAdapter;
import unnamed.CallLogHelper;
import unnamed.CallLogQueryHandler;
import unnamed.CallLogTimings;
import unnamed.ContactOpener;
import unnamed.NonNull;
import unnamed.NotNull;
import unnamed.PermissionChecker;
import unnamed.PermissionGroups;
import unnamed.PermissionUtil;
import unnamed.RandomUtil;

public class NewCallLogFragment extends BaseFragment implements CallLogAdapter.ModeChangeListener, CallLogAdapter.FetchListener, CallLogQueryHandler.ResultListener, PermissionInformation.PermissionListener {

    public static final String TAG = "NewCallLogFragment";

    /**
     * A date limit of 0 is also the fallback that getDateLimitPref returns when there is no
     * context, no preferences object or no stored value.
     */
    private static final long NO_DATE_LIMIT = 0;
    /**
     * This is only the field default; newInstance always puts LOG_LIMIT into the arguments, so
     * onCreate replaces it for fragments built through the factories.
     */
    private static final int NO_LOG_LIMIT = -1;

    // Initial limit for the CallLogQueryHandler
    private static final int LOG_LIMIT = 100;

    // Preference key for the key that will hold the date limit for the next query
    private static final String DATE_LIMIT_PREFERENCE = "date_limit_preference";

    /**
     * The argument keys below are written by newInstance and read back in onCreate.
     */
    private static final String KEY_FILTER_TYPE = "filter_type";
    private static final String KEY_LOG_LIMIT = "log_limit";
    private static final String KEY_DATE_LIMIT = "date_limit";
    /**
     * Saves didCheckAllPermissionsGranted across recreation, so onResume does not run the
     * permission check again after setIdealUI has already run.
     */
    private static final String BUNDLE_KEY_PERMISSION_CHECK = "BUNDLE_KEY_PERMISSION_CHECK";


    /**
     * Created with the fragment and posted to by setIdealUI's repeating row runnable; onDestroy
     * clears every callback posted to it.
     */
    private final Handler mHandler = new Handler();
    private RecyclerView callogRecyclerView;
    private CallLogAdapter mAdapter;
    private CallLogQueryHandler mCallLogQueryHandler;
    /**
     * Holds one of -1 (all tab), 3 (missed tab) or 1001 (voicemail tab), as set by the tab
     * listener; updateEmptyMessage throws for any other value.
     */
    private int mCallTypeFilter = -1;
    private int mLogLimit = NO_LOG_LIMIT;
    /**
     * Refreshed from the shared preference on every fetchCalls before the query runs, so any value
     * read from the arguments is overwritten on the first fetch.
     */
    private long mDateLimit = NO_DATE_LIMIT;
    private SesplusTextView calllogEmptyListText;
    private RelativeLayout calllogEmptyListRelativeLayout;
    /**
     * Caches the inflated root, so a second onCreateView on the same instance returns the same
     * views with their listeners and adapter already in place.
     */
    private View savedInstanceView = null;
    private LinearLayoutManager mLayoutManager;
    private PermissionInformation permissionInformation;
    TabLayout tabLayout;
    private AppBarLayout appbar;
    private LinearLayout notImportantInfos;
    private AutoResizeTextView tipText;
    /**
     * Becomes true only inside setIdealUI; once true, onResume skips the whole permission check.
     */
    private boolean didCheckAllPermissionsGranted = false;


    /**
     * The four redirect ids are passed as the "redirectID" extra by startMainActivityIntent; the
     * tip banner uses them to pick the screen it opens.
     */
    public static final int CONCTACT_LIST_REDIRECT_ID = 0;
    public static final int SEARCH_PEOPLE_REDIRECT_ID = 1;
    public static final int SEARCH_PLACE_REDIRECT_ID = 2;
    public static final int OWN_PROFILE_REDIRECT_ID = 3;

    /**
     * Launches a new NewMainActivity each time it is called and sends only the redirect id, with
     * no other extras or flags.
     */
    public void startMainActivityIntent(int type) {
        Intent intent = new Intent(getActivity(), NewMainActivity.class);
        intent.putExtra("redirectID", type);
        startActivity(intent);
    }

    /**
     * Uses filter -1, the same value that the first (all) tab sets.
     */
    public static NewCallLogFragment newInstance() {
        return newInstance(-1);
    }

    /**
     * The log limit is always LOG_LIMIT (100) and the date limit is always 0; only the filter can
     * be chosen by the caller.
     */
    public static NewCallLogFragment newInstance(int filterType) {
        NewCallLogFragment f = new NewCallLogFragment();

        Bundle args = new Bundle();
        args.putInt(KEY_FILTER_TYPE, filterType);
        args.putInt(KEY_LOG_LIMIT, LOG_LIMIT);
        args.putLong(KEY_DATE_LIMIT, NO_DATE_LIMIT);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        if (getArguments() != null) {
            mCallTypeFilter = getArguments().getInt(KEY_FILTER_TYPE, mCallTypeFilter);
            mLogLimit = getArguments().getInt(KEY_LOG_LIMIT, mLogLimit);
            mDateLimit = getArguments().getLong(KEY_DATE_LIMIT, mDateLimit);
        }

        // This first handler is replaced by a new one on every setIdealUI run, so queries go to
        // the newest handler.
        mCallLogQueryHandler = new CallLogQueryHandler(getContext(), this, mLogLimit);
    }

    @Override
    public boolean onImageFetched(Cursor cursor) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return false;
        }

        updateDateLimitPref(cursor);
        return true;
    }

    @Override
    public boolean onCallsFetched(Cursor cursor) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return false;
        }

        updateDateLimitPref(cursor);

        mAdapter.setLoading(false);
        ((CallLogCursorAdapter) mAdapter).swapCursor(cursor);

        // Jumps back to the top so that a refreshed or re-filtered list starts at its first row.
        callogRecyclerView.scrollToPosition(0);

        // A null or empty cursor shows the empty view, whose text was set earlier by
        // updateEmptyMessage.
        boolean hasCallLog = cursor != null && cursor.getCount() > 0;
        callogRecyclerView.setVisibility(hasCallLog ? View.VISIBLE : View.GONE);
        calllogEmptyListRelativeLayout.setVisibility(hasCallLog ? View.GONE : View.VISIBLE);
        return true;
    }

    /**
     * Falls back to 0 when there is no context, when the preferences object is null, or when the
     * key has never been written.
     */
    private long getDateLimitPref(Context context) {
        if (context == null) {
            return NO_DATE_LIMIT;
        }

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        if (pref != null) {
            return pref.getLong(DATE_LIMIT_PREFERENCE, NO_DATE_LIMIT);
        } else {
            return NO_DATE_LIMIT;
        }
    }

    @SuppressLint("ApplySharedPref")
    private void updateDateLimitPref(Cursor cursor) {
        // Only a result with at least LOG_LIMIT rows (100) changes the preference; for example, a
        // cursor of 99 rows keeps the old limit.
        if (cursor == null || cursor.getCount() < LOG_LIMIT) {
            return;
        }

        // Store the value of column 5 of the last row, keeping the cursor position.
        int pos = cursor.getPosition();
        cursor.moveToLast();
        long earliestDate = cursor.getLong(5);
        // The saved position is restored because the same cursor is then handed to the adapter in
        // onCallsFetched.
        cursor.moveToPosition(pos);

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getContext());
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(DATE_LIMIT_PREFERENCE, earliestDate);
        // apply writes asynchronously, which is enough here because the value is only read by the
        // next fetchCalls.
        editor.apply();
    }

    /**
     * Each pair of ids ("1"/"2", "3"/"4" and so on) picks one tip text, a name for the analytics
     * label, and a touch listener on the banner that opens a matching NewMainActivity screen.
     */
    final void setTipMessage(String messageId) {
        String message = null, tabItemName = null;
        switch (messageId) {
            case "1":
            case "2":
                message = getContext().getString(R.string.upcall20_newtipmessage1);
                tabItemName = getString(R.string.rehbereklet);
                notImportantInfos.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // The listener consumes every event, but only ACTION_DOWN logs the click
                        // and starts the activity, so one tap opens a single screen.
                        if (event.getAction() != MotionEvent.ACTION_DOWN) return true;
                        AnalyticsTracker.trackEvent(NewCallLogFragment.this.getContext(), "Hints", "Click",
                                getString(R.string.rehbereklet));
                        startMainActivityIntent(CONCTACT_LIST_REDIRECT_ID);
                        return true;
                    }
                });
                break;
            case "3":
            case "4":
                message = getContext().getString(R.string.upcall20_newtipmessage2);
                tabItemName = getString(R.string.rehbereklet);
                notImportantInfos.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() != MotionEvent.ACTION_DOWN)
                            return true;
                        AnalyticsTracker.trackEvent(NewCallLogFragment.this.getContext(), "Hints", "Click", getString(R.string.rehbereklet));
                        startMainActivityIntent(CONCTACT_LIST_REDIRECT_ID);
                        return true;
                    }
                });
                break;
            case "5":
            case "6":
                message = getContext().getString(R.string.upcall20_newtipmessage3);
                tabItemName = getString(R.string.tab_search_people);
                notImportantInfos.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() != MotionEvent.ACTION_DOWN)
                            return true;
                        AnalyticsTracker.trackEvent(NewCallLogFragment.this.getContext(), "Hints", "Click", getString(R.string.tab_search_people));
                        startMainActivityIntent(SEARCH_PEOPLE_REDIRECT_ID);
                        return true;
                    }
                });
                break;
            case "7":
            case "8":
                message = getContext().getString(R.string.upcall20_newtipmessage4);
                tabItemName = getString(R.string.tab_search_place);
                notImportantInfos.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() != MotionEvent.ACTION_DOWN)
                            return true;
                        AnalyticsTracker.trackEvent(NewCallLogFragment.this.getContext(), "Hints", "Click", getString(R.string.tab_search_place));
                        startMainActivityIntent(SEARCH_PLACE_REDIRECT_ID);
                        return true;

                    }
                });
                break;
            case "9":
            case "10":
                message = getContext().getString(R.string.upcall20_newtipmessage5);
                tabItemName = getString(R.string.tab_ses_upcall_me);
                notImportantInfos.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() != MotionEvent.ACTION_DOWN)
                            return true;
                        AnalyticsTracker.trackEvent(NewCallLogFragment.this.getContext(), "Hints", "Click", getString(R.string.tab_ses_upcall_me));
                        startMainActivityIntent(OWN_PROFILE_REDIRECT_ID);
                        return true;

                    }
                });
                break;
            case "11":
            case "12":
                message = getContext().getString(R.string.upcall20_newtipmessage6);
                tabItemName = getString(R.string.tab_ses_upcall_me);
                notImportantInfos.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() != MotionEvent.ACTION_DOWN)
                            return true;
                        AnalyticsTracker.trackEvent(NewCallLogFragment.this.getContext(), "Hints", "Click", getString(R.string.tab_ses_upcall_me));
                        startMainActivityIntent(OWN_PROFILE_REDIRECT_ID);
                        return true;

                    }
                });
                break;
            default:
                break;
        }
        // After the switch, the text is shown, the banner is made visible and a "View" event is
        // logged with the chosen item name, unless the message equals the empty string.
        if ("".equals(message))
            this.notImportantInfos.setVisibility(View.GONE);
        else {
            this.tipText.setText(message);
            this.notImportantInfos.setVisibility(View.VISIBLE);
            AnalyticsTracker.trackEvent(getContext(), "Hints", "View", tabItemName);
        }
    }

    /**
     * The tip banner appears only when the first random draw is 0; each shown id is then removed
     * from the stored comma list, so every tip can be shown at most once.
     */
    private void processTipMessage() {
        final NewCallLogFragment fragment = this;
        Thread thread = new Thread(() -> {
            int i = RandomUtil.nextInt(0, 5);
            if (i != 0)
                return;
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(fragment.getContext());
            // The default list holds all twelve ids; once every id has been removed the stored
            // value is empty and the method returns at the next check.
            String str1 = sp.getString("UPCALL20_TIP_MESSAGES", "1,2,3,4,5,6,7,8,9,10,11,12");
            if ("".equals(str1))
                return;

            final String[] allMessages = str1.split(",");

            // For example, with "1,2,3" and index 1 the array becomes ["1","","3"] and the rebuilt
            // string is "1,3"; with a single id "5" the rebuilt string is empty.
            int randomIndex = RandomUtil.nextInt(0, allMessages.length - 1);
            final String curMessage = allMessages[randomIndex];
            allMessages[randomIndex] = "";
            String result = "";
            // Joins every non-blank entry except the last one with a trailing comma; if the last
            // entry was the one blanked, the result ends with a comma, which the next split
            // ignores because String.split drops trailing empty strings.
            for (int j = 0; j < allMessages.length - 1; j++) {
                if (!allMessages[j].trim().equals("")) {
                    result += allMessages[j] + ",";
                }
            }
            if (!allMessages[allMessages.length - 1].trim().equals("")) {
                result += allMessages[allMessages.length - 1];
            }
            // commit writes synchronously, so the id is removed before the tip is displayed.
            sp.edit().putString("UPCALL20_TIP_MESSAGES", result).commit();
            // This Handler is bound to the looper of the thread that runs this code, and
            // setTipMessage is posted to that thread.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    //set tip acording to messages we hold
                    fragment.setTipMessage(curMessage);
                }
            });
        });
        // run() is called directly instead of start(), so the lambda executes on the calling
        // thread before processTipMessage returns.
        thread.run();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached root is returned before any lookups, so the views found below are bound only
        // once per fragment instance.
        super.onCreateView(inflater, container, savedInstanceState);

        if (savedInstanceView != null) {
            return savedInstanceView;
        }
        final View rootView = inflater.inflate(R.layout.fragment_newcalllog, container, false);

        callogRecyclerView = (RecyclerView) rootView.findViewById(R.id.calllogRecyclerView);
        mAdapter = new CallLogAdapter(getActivity(), this);

        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        appbar = (AppBarLayout) rootView.findViewById(R.id.appbar);
        notImportantInfos = (LinearLayout) rootView.findViewById(R.id.not_important_infos);


        tipText = (AutoResizeTextView) rootView.findViewById(R.id.tip_text);
        ImageView btnTipClose = (ImageView) rootView.findViewById(R.id.tip_close);
        RelativeLayout btnCloseTipPanel = (RelativeLayout) rootView.findViewById(R.id.notImportantInfos);
        permissionInformation = (PermissionInformation) rootView.findViewById(R.id.permission_information);
        // Tapping the notImportantInfos relative layout hides the tip banner; this is a different
        // view from the not_important_infos linear layout that receives the tip touch listener.
        btnCloseTipPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notImportantInfos.setVisibility(View.GONE);
            }
        });

        callogRecyclerView.addOnScrollListener(new RecyclerView.m() {
            @Override
            public void a(RecyclerView recyclerView, int newState) {
                super.a(recyclerView, newState);
            }

            @Override
            public void a(RecyclerView recyclerView, int dx, int dy) {
                super.a(recyclerView, dx, dy);
            }

        });

        calllogEmptyListText = (SesplusTextView) rootView.findViewById(R.id.calllogEmptyListText);
        calllogEmptyListRelativeLayout = (RelativeLayout) rootView.findViewById(R.id.newCallogEmptyList);

        // The root is cached before the permission check, so a later onCreateView returns it even
        // when setIdealUI has not yet run.
        savedInstanceView = rootView;

        // Without permissions the list is left unset here; onResume then either calls setIdealUI
        // or shows the permission panel.
        if (isGrantedPermissions()) {
            setIdealUI();
        }
        return rootView;
    }

    /**
     * Hides the tip banner and the empty view so that only the permission panel is shown, then
     * lists just the groups that are still missing, contacts first and then call logs.
     */
    public void onPermissionRequest(boolean shouldProvideRationale) {
        permissionInformation.setVisibility(View.VISIBLE);
        permissionInformation.setPermissionInformationListener(this);
        notImportantInfos.setVisibility(View.GONE);
        calllogEmptyListRelativeLayout.setVisibility(View.GONE);

        List<PermissionInformation.PermissionType> permissionTypes = new ArrayList<>();
        if (!PermissionChecker.INSTANCE.hasPermissions(getActivity(), PermissionGroups.Provider.INSTANCE.contacts())) {
            permissionTypes.add(PermissionInformation.PermissionType.CONTACTS);
        }

        if (!PermissionChecker.INSTANCE.hasPermissions(getActivity(), PermissionGroups.Provider.INSTANCE.callLog())) {
            permissionTypes.add(PermissionInformation.PermissionType.CALL_LOGS);
        }
        permissionInformation.setPermissionTypes(permissionTypes.toArray(new PermissionInformation.PermissionType[permissionTypes.size()]));

        // PROMPT makes the panel button request the permissions again; SETTINGS makes it open the
        // system app-details page (see onPermissionButtonClick).
        if (shouldProvideRationale) {
            permissionInformation.setRequestType(PermissionInformation.RequestType.PROMPT);
        } else {
            permissionInformation.setRequestType(PermissionInformation.RequestType.SETTINGS);
        }
    }

    private boolean isGrantedPermissions() {
        // Checks the complete group from all(), which is also the set requested with code 25016.
        return PermissionChecker.INSTANCE.hasPermissions(getActivity(), PermissionGroups.Provider.INSTANCE.all());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 25016, the request made by onPermissionButtonClick, is handled; any other code
        // is left to the superclass.
        if (requestCode == 25016) {
            boolean granted = PermissionUtil.isGranted(grantResults);
            if (granted) {
                setIdealUI();
            } else if (PermissionChecker.INSTANCE.shouldShowRationale(getActivity(), PermissionGroups.Provider.INSTANCE.all())) {
                onPermissionRequest(true);
            } else {
                onPermissionRequest(false);
            }
        }
    }

    private void setIdealUI() {
        // Setting the flag first means that later onResume calls skip the permission check and do
        // not run setIdealUI again.
        didCheckAllPermissionsGranted = true;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ContactOpener.appContext);
        String username = prefs.getString("username", "");
        if (!username.isEmpty()) {
            // Starts a contacts sync for the account named by the stored username; with an empty
            // username no sync is requested.
            ContentResolver.requestSync(new Account(username, "com.sysabex.sesplus.accountsync"), ContactsContract.AUTHORITY, new Bundle());
        }
        Thread thread = new Thread(() -> new CallLogHelper(getContext()).sync());
        // run() executes CallLogHelper.sync on the calling thread, so the sync finishes before the
        // query handler is created.
        thread.run();

        mCallLogQueryHandler = new CallLogQueryHandler(getContext(), this, mLogLimit);

        permissionInformation.setVisibility(View.GONE);
        callogRecyclerView.setAdapter(mAdapter);

        // When tabs are disabled, the app bar stays visible but the tab row is hidden; the tabs
        // are still created below, and filtering starts at -1.
        if (!BipApplication.getInstance().isTabsEnabled()) {
            appbar.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
        }

        // set up tabs
        tabLayout.removeAllTabs();
        tabLayout.addTab(tabLayout.newTab().a(getResources().getString(R.string.tab_all)));
        tabLayout.addTab(tabLayout.newTab().a(getResources().getString(R.string.tab_missed)));
        tabLayout.addTab(tabLayout.newTab().a(getResources().getString(R.string.tab_voicemail)));
        tabLayout.getTabAt(0).f();

        final Handler handler = mHandler;
        // The delay comes from CallLogTimings and is used between ticks; the first tick runs 75 ms
        // after posting.
        final int delay = CallLogTimings.refreshDelay();

        // Repeats until the adapter holds more than 10 rows, then lifts the limit
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each tick calls addRows(1) and then removes the row at the current last index,
                // and the count check below sees the adapter after both calls.
                mAdapter.addRows(1);
                mAdapter.removeRow(mAdapter.getItemCount() - 1);
                if (mAdapter.getItemCount() <= 10) {
                    handler.postDelayed(this, delay);
                } else {
                    mAdapter.setLimit(Integer.MAX_VALUE);
                    mAdapter.notifyRangeChanged(mAdapter.getItemCount() - 1, Integer.MAX_VALUE);
                }
            }
        }, 75);

        // The first query runs with the filter held at this point (-1 unless set earlier), before
        // the tab listener below is added.
        fetchCalls();

        // add tab selection
        tabLayout.addOnTabSelectedListener(new TabLayout.c() {

            @Override
            public void a(TabLayout.e tab) {
                int position = tab.d();

                // The tab index maps to a filter: 0 gives -1, 1 gives 3 and 2 gives 1001; any
                // other index throws InvalidParameterException.
                switch (position) {
                    case 0:
                        mCallTypeFilter = -1;
                        break;
                    case 1:
                        // Both the missed and voicemail tabs clear call notifications before their
                        // filter is set.
                        CallLogHelper.clearNotifications(getContext());
                        mCallTypeFilter = 3;
                        break;
                    case 2:
                        CallLogHelper.clearNotifications(getContext());
                        mCallTypeFilter = 1001;
                        break;
                    default:
                        throw new InvalidParameterException("Invalid action - item mapping: " + position);
                }

                // The empty view stays hidden until the next onCallsFetched decides between the
                // list and the empty view.
                calllogEmptyListRelativeLayout.setVisibility(View.GONE);
                updateEmptyMessage(mCallTypeFilter);


                fetchCalls();
            }

            @Override
            public void b(TabLayout.e tab) {
            }

            @Override
            public void c(TabLayout.e tab) {
            }
        });

        // The tip banner can appear only after permissions are granted, because this is its only
        // caller.
        processTipMessage();

        // setup recyclerview
        mLayoutManager = new LinearLayoutManager(getActivity());
        callogRecyclerView.setLayoutManager(mLayoutManager);
        // A LinearLayoutManager is attached here, after fetchCalls has already been started above.
        callogRecyclerView.setHasFixedSize(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Sets the empty text for the current filter; without the READ_CALL_LOG permission it
        // shows the permission text instead.
        updateEmptyMessage(mCallTypeFilter);
        if (savedInstanceState != null) {
            // Restores the flag that was saved by onSaveInstanceState.
            didCheckAllPermissionsGranted = savedInstanceState.getBoolean(BUNDLE_KEY_PERMISSION_CHECK, false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Lets the adapter save its own state in the same bundle as the permission flag.
        mAdapter.saveInstanceState(outState);
        // The flag is stored with its current value. After recreation, onViewCreated restores it
        // and onResume skips the permission check only if setIdealUI had run.
        outState.putBoolean(BUNDLE_KEY_PERMISSION_CHECK, didCheckAllPermissionsGranted);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs the same three-way decision as the 25016 and 25017 results: build the UI, or show
        // the panel in PROMPT or SETTINGS mode depending on shouldShowRationale.
        if (!didCheckAllPermissionsGranted) {
            if (isGrantedPermissions()) {
                setIdealUI();
            } else if (PermissionChecker.INSTANCE.shouldShowRationale(getActivity(), PermissionGroups.Provider.INSTANCE.all())) {
                onPermissionRequest(true);
            } else {
                onPermissionRequest(false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // A successful result for request 1111 only refetches the calls; it does not check
        // permissions.
        if (resultCode == Activity.RESULT_OK && requestCode == 1111) {
            fetchCalls();
        }

        // Code 25017 is the return from the app-details settings page, so permissions are checked
        // again without looking at the result code.
        if (requestCode == 25017) {
            if (isGrantedPermissions()) {
                setIdealUI();
            } else if (PermissionChecker.INSTANCE.shouldShowRationale(getActivity(), PermissionGroups.Provider.INSTANCE.all())) {
                onPermissionRequest(true);
            } else {
                onPermissionRequest(false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Call notifications are cleared each time the fragment stops, as well as when the missed
        // or voicemail tab is picked.
        CallLogHelper.clearNotifications(getContext());
    }

    @Override
    public void onDestroy() {
        // Removes the repeating row runnable from setIdealUI along with any other pending message,
        // so nothing touches the adapter after destroy.
        mHandler.removeCallbacksAndMessages(null);
        // Release the adapter's cursor.
        if (mAdapter != null) {
            ((CallLogCursorAdapter) mAdapter).swapCursor(null);
        }

        super.onDestroy();
    }

    /**
     * Finish the action mode.
     */
    public void finishActionMode() {
        // Does nothing when the adapter has not been created because onCreateView has not yet run.
        if (mAdapter != null) {
            mAdapter.clearSelection();
        }
    }

    /**
     * Requests fetching the calllog data.
     */
    @Override
    public void fetchCalls() {
        // No query starts while the adapter is in selection mode, and none starts before
        // onCreateView creates the adapter.
        if (mAdapter != null && !mAdapter.isSelectionMode()) {
            // The date limit is read from the preference that updateDateLimitPref last wrote, and
            // the query uses the current filter.
            mDateLimit = getDateLimitPref(getContext());
            mCallLogQueryHandler.query(mCallTypeFilter, mDateLimit);
        }
    }

    @Override
    public void onCallLogModeChanged(boolean isSelectionMode) {
        // Entering selection mode calls fetchCalls, which still skips the query whenever the
        // adapter reports selection mode; leaving it resets the adapter's selection.
        if (isSelectionMode) {
            fetchCalls();
        } else {
            mAdapter.resetSelection();
        }
    }

    public int getCallTypeFilter() {
        return mCallTypeFilter;
    }

    /**
     * Only stores the value; it neither refetches nor updates the empty text, and a value other
     * than -1, 3 or 1001 makes a later updateEmptyMessage throw.
     */
    public void setCallTypeFilter(int typeFilter) {
        mCallTypeFilter = typeFilter;
    }

    public void updateEmptyMessage(int filterType) {
        int message;
        final FragmentActivity activity = getActivity();
        // Returns early when the fragment is detached, leaving the current text unchanged.
        if (activity == null) {
            return;
        }

        if (!PermissionUtil.isGranted(activity, Manifest.permission.READ_CALL_LOG)) {
            calllogEmptyListText.setText(R.string.permission_no_calllog);
            return;
        }

        // Maps -1 to the general empty text, 3 to the missed text and 1001 to the voicemail text;
        // any other value throws IllegalArgumentException.
        switch (filterType) {
            case 3:
                message = R.string.new_home_tab_empty_msg_missed;
                break;
            case -1:
                message = R.string.new_home_tab_empty_msg;
                break;
            case 1001:
                message = R.string.new_home_tab_empty_msg_sesmail;
                break;
            default:
                throw new IllegalArgumentException("Unexpected filter type in NewCallLogFragment: "
                        + filterType);
        }
        calllogEmptyListText.setText(message);
    }

    CallLogAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void onPermissionButtonClick(@NotNull PermissionInformation.RequestType requestType) {
        // PROMPT requests the whole group again with 25016, which onRequestPermissionsResult
        // handles; SETTINGS opens this package's app-details page with 25017, which
        // onActivityResult handles.
        switch (requestType) {
            case PROMPT:
                this.requestPermissions(PermissionGroups.Provider.INSTANCE.all(), 25016);
                // re-request
                break;
            case SETTINGS:
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The URI holds the package name in the "package" scheme that the app-details
                // settings action takes.
                Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                intent.setData(uri);
                this.startActivityForResult(intent, 25017);
                break;
        }
    }
}
