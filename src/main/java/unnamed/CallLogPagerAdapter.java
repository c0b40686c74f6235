/*
 * Splits a profile's call list into pages of three NewProfileLogFragment instances. The list is
 * kept by reference, so callers change it and then call refresh. Because getItemPosition always
 * answers POSITION_NONE, refresh discards every page and rebuilds it through getItem and getCount.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.sysabex.sesplus.sesplus.calllog.entity.LocalCallLog;
import com.sysabex.sesplus.sesplus.fragments.NewProfileLogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a profile's call history: three calls per page, newest first as given. A page the
 * pager already attached (tag "android:switcher:pagerId:position") is reused.
 */
public class CallLogPagerAdapter extends FragmentStatePagerAdapter {

    private static final int LOGS_PER_PAGE = 3;

    private final FragmentActivity activity;
    private final List<LocalCallLog> callLogs;
    private final int pagerId;

    public CallLogPagerAdapter(FragmentActivity activity, List<LocalCallLog> callLogs, int pagerId) {
        super(activity.getSupportFragmentManager());
        this.activity = activity;
        this.callLogs = callLogs;
        this.pagerId = pagerId;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Fragment page = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pagerId + ":" + position);
        // A page is only built here when the fragment manager has none under the pager's tag.
        if (page == null) {
            int from = position * LOGS_PER_PAGE;
            // For example, with 7 logs page 2 runs from 6 to 7 and holds one log.
            int to = Math.min(from + LOGS_PER_PAGE, callLogs.size());
            // subList is a view of callLogs. Copying it keeps the page's list unaffected by later
            // changes to the shared list.
            page = NewProfileLogFragment.newInstance(new ArrayList<>(callLogs.subList(from, to)));
        }
        return page;
    }

    @Override
    public int getCount() {
        // Rounds up: 7 logs give 3 pages, 6 give 2, and an empty list gives 0.
        return (callLogs.size() + LOGS_PER_PAGE - 1) / LOGS_PER_PAGE;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Marks every existing page as gone on each data change, so no stale page survives a
        // refresh.
        return POSITION_NONE;
    }

    /** Rebuilds the pages from the current call list. */
    public void refresh() {
        notifyDataSetChanged();
    }
}
