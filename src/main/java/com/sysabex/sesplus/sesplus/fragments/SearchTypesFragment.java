/*
 * Lists search types with their icons and dispatches a tapped type to the host activity through
 * SearchTypeListener. The phonebook entry is gated on contacts permission: the first request uses
 * code 25048. Both permission results and activity results go through handleActionResult, which
 * rechecks the permission. If it is still missing, it shows a rationale with code 25049. After
 * each result, the contacts permission state is also synced through SesPlusUtils.
 */
package com.sysabex.sesplus.sesplus.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.util.SesplusTextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityResult;
import unnamed.PermissionConstants.PermissionSets;
import com.sysabex.sesplus.ui.main.BaseFragment;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.PermissionUtilizer;
import unnamed.SesPlusUtils;

/**
 * Arama türlerinin seçilebildiği ekranı temsil eder.
 */
public class SearchTypesFragment extends BaseFragment {

    /**
     * Arama türü listener.
     */
    public interface SearchTypeListener {
        /**
         * The host activity must implement this interface; onAttach casts the context to it.
         */
        void openPhonebook();

        void openUnknownSearch();

        void openPlaceSearch();

        void openFallbackSearch();

        void openEmergencyNumbers();
    }

    /**
     * These codes are matched against SearchTypeItem.searchType in onSearchTypeClicked; their
     * values do not follow the list order.
     */
    public static final int TYPE_PHONEBOOK = 1;
    public static final int TYPE_UNKNOWN = 3;
    public static final int TYPE_PLACE = 2;
    public static final int TYPE_OTHER = 4;
    public static final int TYPE_EMERGENCY = 5;

    public static final String TAG = SearchTypesFragment.class.getSimpleName();
    public SearchTypeListener listener;
    public PermissionUtilizer permissionChecker;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the hosting context does not implement SearchTypeListener.
        listener = (SearchTypeListener) context;
        // requireActivity throws if there is no activity, which cannot happen inside onAttach.
        permissionChecker = new PermissionUtilizer(this, requireActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_search_layout, parent, false);

        // Insertion order is the display order: phonebook, unknown-number search, nearby places,
        // emergency numbers.
        List<SearchTypeItem> searchTypeList = new ArrayList<>();

        // rehberde arama
        String title = getString(R.string.search_type_phonebook_title);
        String description = getString(R.string.search_type_phonebook_desc);
        searchTypeList.add(new SearchTypeItem(title, description, R.drawable.ic_phonebook, TYPE_PHONEBOOK));

        // 118 bilinmeyen
        title = getString(R.string.search_type_unknown_title);
        description = getString(R.string.search_type_unknown_desc);
        searchTypeList.add(new SearchTypeItem(title, description, R.drawable.ic_118_bilinmeyen, TYPE_UNKNOWN));

        // yakındaki yerler
        title = getString(R.string.search_type_place_title);
        description = getString(R.string.search_type_place_desc);
        searchTypeList.add(new SearchTypeItem(title, description, R.drawable.ic_places_icon_vector, TYPE_PLACE));

        // acil numaralar
        title = getString(R.string.search_type_emergency_title);
        description = getString(R.string.search_type_emergency_desc);
        searchTypeList.add(new SearchTypeItem(title, description, R.drawable.ic_acil_numaralar, TYPE_EMERGENCY));

        // The adapter inflates its own row layout in getView, so only the items list matters here.
        SearchTypeAdapter adapter = new SearchTypeAdapter(getContext());
        adapter.addAll(searchTypeList);

        ListView lvSearchType = (ListView) view.findViewById(R.id.search_types_list_lv);
        lvSearchType.setAdapter(adapter);
        // The adapter is captured so the click handler can resolve the tapped row by position.
        lvSearchType.setOnItemClickListener((parent1, view1, position, id) -> onSearchTypeClicked(adapter, parent1, view1, position, id));

        return view;
    }

    private void onSearchTypeClicked(SearchTypeAdapter adapter, AdapterView<?> parent, View view, int position, long id) {
        SearchTypeItem item = adapter.getItem(position);
        // A position with no item is ignored.
        if (item == null) {
            return;
        }

        switch (item.searchType) {
            case TYPE_PHONEBOOK:
                PermissionUtilizer permissionChecker = this.permissionChecker;
                PermissionSets sets = PermissionSets.INSTANCE;
                // With permission granted the phonebook opens at once; otherwise the request
                // result comes back through onRequestPermissionsResult to handleActionResult.
                if (permissionChecker.hasPermission(sets.getContactsPermissions())) {
                    listener.openPhonebook();
                } else {
                    this.permissionChecker.requestPermission(sets.getContactsPermissions(), 25048);
                }
                break;

            case TYPE_UNKNOWN:
                listener.openUnknownSearch();
                break;

            case TYPE_PLACE:
                listener.openPlaceSearch();
                break;

            case TYPE_EMERGENCY:
                listener.openEmergencyNumbers();
                break;

            case TYPE_OTHER:
                listener.openFallbackSearch();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Success is passed as true regardless of grantResults; handleActionResult ignores that
        // flag and asks the permission checker directly.
        handleActionResult(new ActivityResult(requestCode, null, true));

        if (getActivity() != null) {
            SesPlusUtils.syncContactsPermission(getActivity());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // The success flag reflects RESULT_OK, but handleActionResult still decides by rechecking
        // the permission.
        handleActionResult(new ActivityResult(requestCode, intent, resultCode == Activity.RESULT_OK));

        // Runs for every result, not only contacts requests, so the synced state follows any
        // change made meanwhile.
        if (getActivity() != null) {
            SesPlusUtils.syncContactsPermission(getActivity());
        }
    }

    /**
     * Only codes 25048 and 25049 are handled. Example: a denied 25048 request shows the rationale
     * with 25049; if that flow later returns 25049 with permission granted, the phonebook opens.
     */
    public final void handleActionResult(ActivityResult result) {
        // rehber izni istek kodları
        if (result.getRequestCode() == 25049 ||
                result.getRequestCode() == 25048) {
            if (permissionChecker.hasPermission(PermissionSets.INSTANCE.getContactsPermissions())) {
                listener.openPhonebook();
            } else {
                // Reusing 25049 means the rationale's own result loops back here for another
                // check.
                permissionChecker.showPermissionRationale(R.string.permission_information_contacts_desc, 25049, TAG);
            }
        }
    }

    /**
     * Arama türü öğesi.
     */
    public class SearchTypeItem {

        /**
         * Title and description hold resolved strings from onCreateView; the adapter shows them
         * directly.
         */
        public String title;
        public String description;
        public int iconResId;
        /**
         * One of the TYPE_ constants; it drives the switch in onSearchTypeClicked.
         */
        public int searchType;

        public SearchTypeItem(String title, String description, int iconResId, int searchType) {
            this.title = title;
            this.description = description;
            this.iconResId = iconResId;
            this.searchType = searchType;
        }

        public String getDescription() {
            return description;
        }

        public int getIconResId() {
            return iconResId;
        }

        public String getTitle() {
            return title;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Arama türü adapter.
     */
    public class SearchTypeAdapter extends ArrayAdapter<SearchTypeItem> {

        /**
         * Kept alongside ArrayAdapter's own context; getView inflates with getContext().
         */
        public Context context;

        public SearchTypeAdapter(@NonNull Context context) {
            // The built-in layout given to the superclass is not used for rows, because getView
            // inflates search_type_list_item itself.
            super(context, android.R.layout.simple_list_item_1);
            this.context = context;
        }

        @SuppressLint("InflateParams")
        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            final SearchTypeItem item = getItem(position);

            // ** Açıklamasıyla bir view oluştur ve içine iten nesnesinin içeriğini ekle
            View view = LayoutInflater.from(getContext()).inflate(R.layout.search_type_list_item, null);

            // A missing item yields an unfilled row instead of failing.
            if (item == null) {
                return view;
            }

            ImageView icon = view.findViewById(R.id.search_item_icon_iv);
            icon.setImageResource(item.getIconResId());

            SesplusTextView sTxtViewTitle = view.findViewById(R.id.search_item_title_stv);
            sTxtViewTitle.setText(item.getTitle());

            SesplusTextView sTxtViewDescription = view.findViewById(R.id.search_item_description_stv);
            sTxtViewDescription.setText(item.getDescription());

            return view;

        }
    }
}
