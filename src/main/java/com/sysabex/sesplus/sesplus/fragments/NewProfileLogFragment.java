/*
 * Shows a list of call log entries, one row per LocalCallLog, each giving the call's time, date,
 * type label with a tinted icon, and an optional subject line. newInstance stores the list in the
 * argument bundle, onCreate reads it back, and onCreateView attaches a CallLogListAdapter built
 * over that same list. The adapter recycles row views through a ViewHolder kept in each row's tag
 * and refills every field of a row on each bind.
 */
package com.sysabex.sesplus.sesplus.fragments;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sysabex.sesplus.sesplus.calllog.entity.LocalCallLog;
import com.sysabex.sesplus.util.NonScrollListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.DateFormatter;
import androidx.annotation.NonNull;

public class NewProfileLogFragment extends Fragment {
    private static final String TAG = NewProfileLogFragment.class.getSimpleName();
    private static final String CALL_LOG_LIST = "CALL_LOG_LIST";

    private ArrayList<LocalCallLog> callLogs;

    private ListView logListView;
    private CallLogListAdapter callLogListAdapter;

    public static NewProfileLogFragment newInstance(ArrayList<LocalCallLog> callLogs) {
        NewProfileLogFragment fragment = new NewProfileLogFragment();;
        Bundle args = new Bundle();
        args.putParcelableArrayList(CALL_LOG_LIST, callLogs);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments callLogs stays null, and that null is what the adapter receives in
        // onCreateView.
        if (getArguments() != null) {
            callLogs = getArguments().getParcelableArrayList(CALL_LOG_LIST);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131427442, container, false);

        logListView = (NonScrollListView) view.findViewById(2131296696);
        callLogListAdapter = new CallLogListAdapter(getContext(), callLogs);
        logListView.setAdapter(callLogListAdapter);

        return view;
    }

    /**
     * Caches a row's view lookups; it is stored as the row's tag, so findViewById runs only when a
     * row is first inflated.
     */
    static class ViewHolder {
        TextView timeView;
        TextView dateView;
        TextView typeView;
        TextView descriptionView;
        ImageView typeIcon;
    }

    /**
     * Declared as an inner class so getView can call the fragment's getString. mlist is the same
     * list passed to super, so mlist.get(position) returns the item the ArrayAdapter reports at
     * that position.
     */
    class CallLogListAdapter extends ArrayAdapter<LocalCallLog> {

        Context mContext;
        List<LocalCallLog> mlist;

        CallLogListAdapter(Context mContext, List<LocalCallLog> mlist) {
            super(mContext, 2131427393, mlist);
            this.mContext = mContext;
            this.mlist = mlist;
        }

        @Override
        @NonNull
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            ViewHolder holder;

            // A null convertView means no row is available for reuse, so one is inflated and its
            // holder created; otherwise the holder is taken back from the tag set when that row
            // was first built.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                convertView = inflater.inflate(2131427393, parent, false);
                holder = new ViewHolder();
                holder.timeView = convertView.findViewById(2131297207);
                holder.dateView = convertView.findViewById(2131296505);
                holder.typeView = convertView.findViewById(2131297209);
                holder.typeIcon = convertView.findViewById(2131296837);
                holder.descriptionView = convertView.findViewById(2131296499);
                holder.descriptionView.setSelected(true);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            LocalCallLog log = mlist.get(position);
            holder.timeView.setText(DateFormatter.formatTime(new Date(log.getDate())));
            holder.dateView.setText(DateFormatter.formatDate(new Date(log.getDate())));

            // Types 1 to 4 use fixed labels and icons, with 1 and 2 sharing one tint and 3 and 4
            // another. The listed 100- and 1000-range codes take their label from the log's short
            // text. Any other type clears the label, icon and tint, so a recycled row does not
            // keep the previous row's values.
            switch (log.getType()) {
                case 1:
                    holder.typeView.setText(mContext.getResources().getString(2131624072));
                    holder.typeIcon.setImageResource(2131230951);
                    holder.typeIcon.setColorFilter(mContext.getResources().getColor(2131099710));
                    break;
                case 2:
                    holder.typeView.setText(mContext.getResources().getString(2131624075));
                    holder.typeIcon.setImageResource(2131230948);
                    holder.typeIcon.setColorFilter(mContext.getResources().getColor(2131099710));
                    break;
                case 3:
                    holder.typeView.setText(mContext.getResources().getString(2131624074));
                    holder.typeIcon.setImageResource(2131230950);
                    holder.typeIcon.setColorFilter(mContext.getResources().getColor(2131099807));
                    break;
                case 4:
                    holder.typeView.setText(mContext.getResources().getString(2131624069));
                    holder.typeIcon.setImageResource(2131230949);
                    holder.typeIcon.setColorFilter(mContext.getResources().getColor(2131099807));
                    break;
                case 101:
                case 102:
                case 103:
                case 104:
                case 105:
                case 1001:
                case 1002:
                    holder.typeView.setText(log.getShortText());
                    holder.typeIcon.setImageResource(2131230950);
                    holder.typeIcon.setColorFilter(mContext.getResources().getColor(2131099807));
                    break;
                default:
                    holder.typeView.setText("");
                    holder.typeIcon.setImageDrawable(null);
                    holder.typeIcon.clearColorFilter();
                    break;
            }

            // Only a non-null, non-empty subject is shown, through a format resource. Otherwise
            // the view is made INVISIBLE rather than GONE, so it still takes its space and rows
            // keep the same height.
            if(log.getCallSubject() != null && !log.getCallSubject().equals("")) {
                holder.descriptionView.setText(
                        getString(2131623965, log.getCallSubject()));
                holder.descriptionView.setVisibility(View.VISIBLE);
            } else {
                holder.descriptionView.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }
    }
}
