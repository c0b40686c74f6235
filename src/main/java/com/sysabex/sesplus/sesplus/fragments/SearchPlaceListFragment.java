/*
 * Debounces typing through a main-thread Handler, then runs one location search at a time: each
 * new search, and each query that is too short, clears the CompositeDisposable so an older
 * response can no longer reach the list. The request carries the query and, when fine location is
 * granted, the newest last known position. The response list replaces the adapter's rows, and a
 * row tap goes to the host's PlaceSelectionListener. The permission note is refreshed on each
 * resume and after a grant, and onDestroyView drops pending searches and requests.
 */
package com.sysabex.sesplus.sesplus.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.components.PermissionInformation;
import com.sysabex.sesplus.imos.ImosHelper;
import com.sysabex.sesplus.imos.dto.ImosLocation;
import com.sysabex.sesplus.imos.request.SearchLocationRequestBean;
import com.sysabex.sesplus.imos.response.SearchLocationResponseBean;
import com.sysabex.sesplus.util.SesplusEditText;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import unnamed.AnalyticsTracker;
import unnamed.PlaceSelectionListener;

/**
 * Place search of the search tab: the user types a place name, the server's location search
 * (PUT info/locationsearch) answers with places sorted by distance to the device's last known
 * position, and tapping a place shows it on the map through the host's PlaceSelectionListener.
 * Without the location permission the search still runs, without a position, and the permission
 * note is shown. A search starts 500 ms after the last keystroke, for at least two characters.
 */
public class SearchPlaceListFragment extends Fragment {

    /**
     * Each text change restarts this delay, so typing "Rome" quickly sends one request, 500 ms
     * after the last letter, not four.
     */
    private static final long SEARCH_DELAY_MS = 500;
    /**
     * Trimmed queries shorter than this empty the list instead of searching: "a" or " a " sends
     * nothing, "ab" sends a request.
     */
    private static final int MIN_QUERY_LENGTH = 2;
    /**
     * Matched in onRequestPermissionsResult to tell this fragment's location request from any
     * other.
     */
    private static final int REQUEST_CODE_LOCATION = 1;

    /**
     * These views are filled by ButterKnife.bind in onCreateView and are null before it runs,
     * which is why search() returns early while searchBox is null.
     */
    public RecyclerView recyclerViewPlaces;
    public ProgressBar progressBar;
    public PermissionInformation permissionInformation;
    public SesplusEditText searchBox;

    /**
     * Holds the in-flight search request; clear() disposes it, so only the latest request's result
     * or error is delivered.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Runs searchRunnable on the main thread, so search() can touch views directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created with the fragment, not the view, so it is set again on each new RecyclerView.
     */
    private final PlacesAdapter adapter = new PlacesAdapter();
    /**
     * Set in onAttach and cleared in onDetach; onPlaceClicked checks it for null, so a tap after
     * detach does nothing.
     */
    private PlaceSelectionListener placeSelectionListener;
    /**
     * One fixed instance, so removeCallbacks finds and cancels the earlier post by identity.
     */
    private final Runnable searchRunnable = this::search;

    /**
     * A host that does not implement PlaceSelectionListener fails here with a ClassCastException.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must show the chosen place; NewMainActivity does.
        placeSelectionListener = (PlaceSelectionListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        placeSelectionListener = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_places, container, false);
        ButterKnife.bind(this, view);

        recyclerViewPlaces.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewPlaces.setAdapter(adapter);
        // Stays hidden until search() starts a request.
        progressBar.setVisibility(View.GONE);
        permissionInformation.setPermissionType(PermissionInformation.PermissionType.LOCATION);
        // Tapping the note asks for fine and coarse location; the answer returns in
        // onRequestPermissionsResult under REQUEST_CODE_LOCATION.
        permissionInformation.setPermissionInformationListener(type -> requestPermissions(new String[] {
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE_LOCATION));
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cancels the pending search and posts a new one. An edit that shortens the query
                // below two characters also reaches search(), which then empties the list.
                handler.removeCallbacks(searchRunnable);
                handler.postDelayed(searchRunnable, SEARCH_DELAY_MS);
            }
        });
        AnalyticsTracker.logScreenView(getContext(), "Search_Place");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, since location may have been granted or revoked in system
        // settings in the meantime.
        permissionInformation.setVisibility(hasLocationPermission() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only fine location is checked, so a grant of coarse location alone leaves the note shown
        // and starts no new search.
        if (requestCode == REQUEST_CODE_LOCATION && hasLocationPermission()) {
            // Searched again, now sorted by distance.
            permissionInformation.setVisibility(View.GONE);
            search();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a pending search and disposes the in-flight request, so no result arrives for a
        // view that is gone.
        handler.removeCallbacks(searchRunnable);
        disposables.clear();
    }

    private void search() {
        // getContext() is null once detached, and the API service below needs a context.
        if (searchBox == null || getContext() == null) {
            return;
        }
        String query = searchBox.getText() == null ? "" : searchBox.getText().toString().trim();
        // Cancels any running request and hides the spinner, so results of a longer query do not
        // stay on screen after the query is shortened.
        if (query.length() < MIN_QUERY_LENGTH) {
            disposables.clear();
            progressBar.setVisibility(View.GONE);
            adapter.setPlaces(new ArrayList<>());
            return;
        }
        // Null without the permission or when no provider has a fix; the request then goes out
        // with null latitude and longitude.
        Location position = lastKnownLocation();
        SearchLocationRequestBean request = new SearchLocationRequestBean(query,
                position == null ? null : position.getLatitude(),
                position == null ? null : position.getLongitude());
        // Disposes the previous request first, so a slow answer to an older query cannot overwrite
        // this one's results.
        disposables.clear();
        progressBar.setVisibility(View.VISIBLE);
        // The call runs on the io scheduler and is observed on the main thread, where showResults
        // and showError change views.
        disposables.add(ImosHelper.getNonPublicApiService(getContext())
                .locationSearch(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showResults, this::showError));
    }

    private void showResults(SearchLocationResponseBean response) {
        progressBar.setVisibility(View.GONE);
        List<ImosLocation> places = response.getTotalList();
        // A null list from the server is shown as an empty list.
        adapter.setPlaces(places == null ? new ArrayList<>() : places);
    }

    /**
     * Every failure shows the no-connection toast; the list keeps its previous rows.
     */
    private void showError(Throwable error) {
        progressBar.setVisibility(View.GONE);
        if (getContext() != null) {
            Toast.makeText(getContext(), R.string.noInternetConn, Toast.LENGTH_SHORT).show();
        }
    }

    private boolean hasLocationPermission() {
        // Only ACCESS_FINE_LOCATION is checked; the result is false when detached.
        return getContext() != null && ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** The newest position any location provider knows, or null without the permission. */
    @SuppressLint("MissingPermission")
    @Nullable
    private Location lastKnownLocation() {
        if (!hasLocationPermission()) {
            return null;
        }
        // requireContext cannot throw here, because hasLocationPermission has already returned
        // false when there is no context.
        LocationManager manager = (LocationManager) requireContext().getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        // Looks only at enabled providers and keeps the newest fix by timestamp, whatever its
        // accuracy: a fix with time 2000 wins over one with time 1000.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    private void onPlaceClicked(ImosLocation place) {
        if (placeSelectionListener != null) {
            placeSelectionListener.showPlaceOnMap(place);
        }
    }

    /** Rows of found places: name, address and, when known, the distance. */
    private class PlacesAdapter extends RecyclerView.Adapter<PlaceViewHolder> {

        /**
         * Starts empty, so getItemCount returns 0 before the first search.
         */
        private List<ImosLocation> places = new ArrayList<>();

        void setPlaces(List<ImosLocation> newPlaces) {
            // Keeps the given list itself and redraws every row.
            places = newPlaces;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public PlaceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_place, parent, false);
            return new PlaceViewHolder(row);
        }

        @Override
        public void onBindViewHolder(@NonNull PlaceViewHolder holder, int position) {
            ImosLocation place = places.get(position);
            holder.nameText.setText(place.getName());
            holder.addressText.setText(place.getAddress());
            // The distance is null when the server returned none; a recycled row that hid it must
            // be made visible again, hence both branches.
            if (place.getDistance() == null) {
                holder.distanceText.setVisibility(View.GONE);
            } else {
                holder.distanceText.setVisibility(View.VISIBLE);
                holder.distanceText.setText(getString(R.string.newSearchDistance, String.valueOf(place.getDistance())));
            }
            // Rebound on each bind, so a recycled row opens the place it currently shows.
            holder.itemView.setOnClickListener(v -> onPlaceClicked(place));
        }

        @Override
        public int getItemCount() {
            return places.size();
        }
    }

    /**
     * Looks the row's text views up once per created row rather than on each bind.
     */
    private static class PlaceViewHolder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final TextView addressText;
        final TextView distanceText;

        PlaceViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.item_search_place_name_txv);
            addressText = itemView.findViewById(R.id.item_search_place_address_txv);
            distanceText = itemView.findViewById(R.id.item_search_place_distance_txv);
        }
    }
}
