/*
 * Placeholder shown when the speed dial list is empty or failed to load, with one tappable area
 * whose action depends on loadingFailed. In the empty state, a tap opens ContactSelectActivity
 * with code 101. The returned SpeedDialItem is inserted through ContactResolver, and a failed
 * insert shows an "already exists" toast. In the failed state, a tap asks the listener to retry.
 * After a 101 result, onContactAdded runs on the next onResume. The root view's height grows by a
 * third on tall screens.
 */
package com.sysabex.sesplus.sesplus.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.sesplus.activities.ContactSelectActivity;
import com.sysabex.sesplus.sesplus.entity.SpeedDialItem;

import com.sysabex.sesplus.ui.main.BaseFragment;
import unnamed.ContactResolver;
import androidx.annotation.Nullable;

public class SpeedDialEmptyFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The listener is supplied through setListener by the owner, not taken from the host in
     * onAttach.
     */
    public interface SpeedDialEmptyListener{
        void onContactAdded();
        void onRetryRequested();
    }

    public static final String TAG = "SpeedDialEmptyFragment";
    public SpeedDialEmptyListener listener;
    /**
     * Set when a 101 result arrives and consumed in onResume, so onContactAdded runs once the
     * fragment is resumed again.
     */
    public boolean awaitingContactResult = false;
    /**
     * Can be set before the view exists; onCreateView applies it through updateEmptyState.
     */
    public boolean loadingFailed = false;
    public LinearLayout addLayout;
    public View emptyView;
    public TextView addButtonText;
    public TextView emptyText;
    public TextView tipText;
    public ImageView emptyImage;

    @Nullable
    @Override
    @SuppressLint("ApplySharedPref")
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_speed_dial_empty, container, false);

        adjustRootHeight(view.findViewById(R.id.fragment_speed_dial_empty_root));

        addLayout = view.findViewById(R.id.fragment_speed_dial_empty_add_ll);
        addLayout.setOnClickListener(this);
        emptyView = view.findViewById(R.id.fragment_speed_dial_empty_btn_image_iv);
        addButtonText = view.findViewById(R.id.fragment_speed_dial_empty_btn_text_txv);
        emptyText = view.findViewById(R.id.fragment_speed_dial_empty_text_txv);
        tipText = view.findViewById(R.id.fragment_speed_dial_empty_tip_text_txv);
        emptyImage = view.findViewById(R.id.fragment_speed_dial_empty_image_iv);
        // Applies the stored mode now that the views are found, since earlier updateEmptyState
        // calls only stored it.
        updateEmptyState(loadingFailed);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 101) {
            // Set for any result code, so onContactAdded runs on the next resume even if the
            // selection was cancelled or nothing was inserted.
            awaitingContactResult = true;
            handleNewItemClickResult(resultCode, intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no listener the flag stays set and is delivered on a later resume.
        if (listener != null && awaitingContactResult) {
            awaitingContactResult = false;
            listener.onContactAdded();
        }
    }

    /**
     * Walks up the parent chain and returns the nearest HomeFragment, or null if none encloses
     * this fragment.
     */
    public HomeFragment getParentHomeFragment(){
        Fragment fragment = getParentFragment();
        while (fragment != null) {
            if (fragment instanceof HomeFragment) {
                return  (HomeFragment) fragment;
            }
            fragment = fragment.getParentFragment();
        }
        return null;
    }

    public final void handleNewItemClickResult(int resultCode, Intent intent){
        if (resultCode == Activity.RESULT_OK && intent != null) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
                SharedPreferences.Editor edit = prefs.edit();
                // The selection arrives as a serialized SpeedDialItem under SELECTED_ITEM.
                SpeedDialItem result = (SpeedDialItem) intent.getSerializableExtra("SELECTED_ITEM");
                boolean isGroupItem = result.isGroupItem();
                try {
                    // Any exception from the insert is reported as an existing item; the toast
                    // text depends on whether the item is a group.
                    ContactResolver.insertSpeedDialItem(getContext().getContentResolver(), result);
                    // Writes true only when the flag is already true or absent, whose default is
                    // true. Example: absent gets stored as true, while a stored false is left
                    // unchanged. commit writes synchronously.
                    if (prefs.getBoolean("AddNewSpeedDialContactCreate", true)) {
                        edit.putBoolean("AddNewSpeedDialContactCreate", true);
                        edit.commit();
                    }
                } catch (Exception exception) {
                    if (isGroupItem) {
                        Toast.makeText(getContext(), R.string.upcall20_speed_dial_already_group_exist, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), R.string.upcall20_speed_dial_already_item_exist, Toast.LENGTH_SHORT).show();
                    }
                }
        }
    }

    public View adjustRootHeight(View view) {
        Activity activity = getActivity();
        if (activity == null) {
            return view;
        }
        WindowManager wm = activity.getWindowManager();
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        float density = getResources().getDisplayMetrics().density;
        // Converts the pixel height to dp. Example: 2400 px at density 3.0 is 800 dp, which is
        // over 700, so a root height of 100 px becomes 133.
        boolean isTallDisplay = metrics.heightPixels / density > 700;
        if (isTallDisplay) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Assumes a fixed pixel height in the layout; the cast truncates the scaled value.
            layoutParams.height = (int)(layoutParams.height * (4.0/3.0));
            view.setLayoutParams(layoutParams);
        }
        return view;
    }

    public void setListener(SpeedDialEmptyListener first_add_listener) {
        listener = first_add_listener;
    }

    /**
     * Stores the mode first, so a call before onCreateView is still applied once the views exist.
     */
    public void updateEmptyState(boolean failed) {
        loadingFailed = failed;
        if (emptyView == null)
            return;
        // The failed mode hides the add icon and the empty text, centers the area and shows the
        // failure image with retry texts.
        if (failed){
            emptyView.setVisibility(View.GONE);
            addLayout.setGravity(Gravity.CENTER);
            emptyImage.setImageResource(R.drawable.ic_get_all_speed_item_failed);
            emptyImage.setVisibility(View.VISIBLE);
            addButtonText.setText(R.string.upcall20_speed_dial_failure_btn_text);
            emptyText.setVisibility(View.INVISIBLE);
            tipText.setText(R.string.upcall20_speed_dial_failure_tip_text);
        }
        else{
            // The empty mode restores the add icon and start gravity and hides the failure image.
            emptyView.setVisibility(View.VISIBLE);
            addLayout.setGravity(Gravity.START);
            emptyImage.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            addButtonText.setText(R.string.upcall20_speed_dial_empty_btn_text);
            tipText.setText(R.string.upcall20_speed_dial_empty_tip_text);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the add area registers this fragment as its click listener.
        if (view.getId() == R.id.fragment_speed_dial_empty_add_ll) {
            // In the failed mode a tap means retry; without a listener it does nothing.
            if (loadingFailed){
                if (listener != null) {
                    listener.onRetryRequested();
                }
            }
            else{
                Intent intent = new Intent(getContext(), ContactSelectActivity.class);
                // The result returns to onActivityResult under request code 101.
                startActivityForResult(intent, 101);
            }
        }
    }

    /**
     * Only stores the flag without touching the views; updateEmptyState does both.
     */
    public void setLoadingFailed(boolean loadingFailed) {
        this.loadingFailed = loadingFailed;
    }
}
