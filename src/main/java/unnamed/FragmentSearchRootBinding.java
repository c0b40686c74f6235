/*
 * Holds typed references to the views of the fragment_search_root layout so callers can reach them
 * without repeated lookups. inflate builds the tree from the layout, attaches it to a parent on
 * request and passes its root to bind; bind looks up each required child by id, stops at the first
 * one that is absent and otherwise builds the binding from all of them. The root itself fills both
 * rootView and searchMainRoot, so the layout's top element must be a ConstraintLayout. All fields
 * are final, so one binding describes the single tree it was built from.
 */
package unnamed;

import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.components.PermissionInformation;
import com.sysabex.sesplus.util.SesplusEditText;
import com.sysabex.sesplus.util.SesplusTextView;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot without knowing this
 * layout.
 */
public final class FragmentSearchRootBinding implements ViewBinding {
    /**
     * Top of the inflated tree; the same object as searchMainRoot.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Fields are public final and set once in the constructor, so callers read them directly and
     * cannot swap a view afterwards.
     */
    @NonNull
    public final SesplusTextView searchLocation;

    @NonNull
    public final CoordinatorLayout searchMainBackBtn;

    @NonNull
    public final FrameLayout searchMainEditTextClearBtn;

    @NonNull
    public final SesplusEditText searchMainEdt;

    @NonNull
    public final FrameLayout searchMainEmergencyFl;

    @NonNull
    public final ImageView searchMainKeyboardToggleIv;

    @NonNull
    public final FrameLayout searchMainPharmacyFl;

    @NonNull
    public final ProgressBar searchMainProgressBar;

    /**
     * Never searched for by id: bind casts the root view itself into this field.
     */
    @NonNull
    public final ConstraintLayout searchMainRoot;

    @NonNull
    public final SesplusTextView searchMainSearchIn118BtnTxv;

    @NonNull
    public final RelativeLayout searchMainSearchInBtnRl;

    @NonNull
    public final FrameLayout searchMainSearchInFl;

    @NonNull
    public final SesplusTextView searchMainSearchInHintTxv;

    @NonNull
    public final ImageView searchMainSearchInYaaniIc;

    @NonNull
    public final FrameLayout searchMainSearchListFl;

    @NonNull
    public final RecyclerView searchMainSearchListRcv;

    @NonNull
    public final LinearLayout searchMainSwitchLl;

    @NonNull
    public final SesplusTextView searchPeople;

    @NonNull
    public final PermissionInformation searchPermissionInfoContacts;

    @NonNull
    public final SesplusTextView textView;

    /**
     * Stores each view as given with no checks of its own; bind is the path that ensures every
     * argument is non-null before calling this.
     */
    public FragmentSearchRootBinding(@NonNull ConstraintLayout rootView, @NonNull SesplusTextView searchLocation,
            @NonNull CoordinatorLayout searchMainBackBtn, @NonNull FrameLayout searchMainEditTextClearBtn,
            @NonNull SesplusEditText searchMainEdt, @NonNull FrameLayout searchMainEmergencyFl,
            @NonNull ImageView searchMainKeyboardToggleIv, @NonNull FrameLayout searchMainPharmacyFl,
            @NonNull ProgressBar searchMainProgressBar, @NonNull ConstraintLayout searchMainRoot,
            @NonNull SesplusTextView searchMainSearchIn118BtnTxv, @NonNull RelativeLayout searchMainSearchInBtnRl,
            @NonNull FrameLayout searchMainSearchInFl, @NonNull SesplusTextView searchMainSearchInHintTxv,
            @NonNull ImageView searchMainSearchInYaaniIc, @NonNull FrameLayout searchMainSearchListFl,
            @NonNull RecyclerView searchMainSearchListRcv, @NonNull LinearLayout searchMainSwitchLl,
            @NonNull SesplusTextView searchPeople, @NonNull PermissionInformation searchPermissionInfoContacts,
            @NonNull SesplusTextView textView) {
        this.rootView = rootView;
        this.searchLocation = searchLocation;
        this.searchMainBackBtn = searchMainBackBtn;
        this.searchMainEditTextClearBtn = searchMainEditTextClearBtn;
        this.searchMainEdt = searchMainEdt;
        this.searchMainEmergencyFl = searchMainEmergencyFl;
        this.searchMainKeyboardToggleIv = searchMainKeyboardToggleIv;
        this.searchMainPharmacyFl = searchMainPharmacyFl;
        this.searchMainProgressBar = searchMainProgressBar;
        this.searchMainRoot = searchMainRoot;
        this.searchMainSearchIn118BtnTxv = searchMainSearchIn118BtnTxv;
        this.searchMainSearchInBtnRl = searchMainSearchInBtnRl;
        this.searchMainSearchInFl = searchMainSearchInFl;
        this.searchMainSearchInHintTxv = searchMainSearchInHintTxv;
        this.searchMainSearchInYaaniIc = searchMainSearchInYaaniIc;
        this.searchMainSearchListFl = searchMainSearchListFl;
        this.searchMainSearchListRcv = searchMainSearchListRcv;
        this.searchMainSwitchLl = searchMainSwitchLl;
        this.searchPeople = searchPeople;
        this.searchPermissionInfoContacts = searchPermissionInfoContacts;
        this.textView = textView;
    }

    /**
     * Returns the same ConstraintLayout held in rootView, so callers get layout-specific methods
     * without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the caller must add the returned root to a
     * hierarchy itself.
     */
    @NonNull
    public static FragmentSearchRootBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSearchRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here and attaching happens below, so the inflater returns
        // the layout's own root rather than the parent and bind receives the right view; parent
        // still supplies layout parameters.
        View root = inflater.inflate(R.layout.fragment_search_root, parent, false);
        // Attaching requires a non-null parent; with a null parent and attachToParent true,
        // addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSearchRootBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress so the code after the labeled block can name the
        // view that was missing.
        int id;
        // Every failed lookup breaks out of this block to the error path; falling through to its
        // return means all views were found.
        missingId: {
            // Lookups run in this fixed order and stop at the first miss, so if several views are
            // absent only the earliest is reported; e.g. with both search_main_edt and textView
            // absent, the message names search_main_edt.
            id = R.id.search_location;
            SesplusTextView searchLocation = ViewBindings.findChildViewById(rootView, id);
            if (searchLocation == null) {
                break missingId;
            }
            id = R.id.search_main_back_btn;
            CoordinatorLayout searchMainBackBtn = ViewBindings.findChildViewById(rootView, id);
            if (searchMainBackBtn == null) {
                break missingId;
            }
            id = R.id.search_main_edit_text_clear_btn;
            FrameLayout searchMainEditTextClearBtn = ViewBindings.findChildViewById(rootView, id);
            if (searchMainEditTextClearBtn == null) {
                break missingId;
            }
            id = R.id.search_main_edt;
            SesplusEditText searchMainEdt = ViewBindings.findChildViewById(rootView, id);
            if (searchMainEdt == null) {
                break missingId;
            }
            id = R.id.search_main_emergency_fl;
            FrameLayout searchMainEmergencyFl = ViewBindings.findChildViewById(rootView, id);
            if (searchMainEmergencyFl == null) {
                break missingId;
            }
            id = R.id.search_main_keyboard_toggle_iv;
            ImageView searchMainKeyboardToggleIv = ViewBindings.findChildViewById(rootView, id);
            if (searchMainKeyboardToggleIv == null) {
                break missingId;
            }
            id = R.id.search_main_pharmacy_fl;
            FrameLayout searchMainPharmacyFl = ViewBindings.findChildViewById(rootView, id);
            if (searchMainPharmacyFl == null) {
                break missingId;
            }
            id = R.id.search_main_progress_bar;
            ProgressBar searchMainProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (searchMainProgressBar == null) {
                break missingId;
            }
            // searchMainRoot is taken from the root itself rather than looked up; a root of
            // another type throws ClassCastException here, before the remaining lookups run.
            ConstraintLayout searchMainRoot = (ConstraintLayout) rootView;
            id = R.id.search_main_search_in_118_btn_txv;
            SesplusTextView searchMainSearchIn118BtnTxv = ViewBindings.findChildViewById(rootView, id);
            if (searchMainSearchIn118BtnTxv == null) {
                break missingId;
            }
            id = R.id.search_main_search_in_btn_rl;
            RelativeLayout searchMainSearchInBtnRl = ViewBindings.findChildViewById(rootView, id);
            if (searchMainSearchInBtnRl == null) {
                break missingId;
            }
            id = R.id.search_main_search_in_fl;
            FrameLayout searchMainSearchInFl = ViewBindings.findChildViewById(rootView, id);
            if (searchMainSearchInFl == null) {
                break missingId;
            }
            id = R.id.search_main_search_in_hint_txv;
            SesplusTextView searchMainSearchInHintTxv = ViewBindings.findChildViewById(rootView, id);
            if (searchMainSearchInHintTxv == null) {
                break missingId;
            }
            id = R.id.search_main_search_in_yaani_ic;
            ImageView searchMainSearchInYaaniIc = ViewBindings.findChildViewById(rootView, id);
            if (searchMainSearchInYaaniIc == null) {
                break missingId;
            }
            id = R.id.search_main_search_list_fl;
            FrameLayout searchMainSearchListFl = ViewBindings.findChildViewById(rootView, id);
            if (searchMainSearchListFl == null) {
                break missingId;
            }
            id = R.id.search_main_search_list_rcv;
            RecyclerView searchMainSearchListRcv = ViewBindings.findChildViewById(rootView, id);
            if (searchMainSearchListRcv == null) {
                break missingId;
            }
            id = R.id.search_main_switch_ll;
            LinearLayout searchMainSwitchLl = ViewBindings.findChildViewById(rootView, id);
            if (searchMainSwitchLl == null) {
                break missingId;
            }
            id = R.id.search_people;
            SesplusTextView searchPeople = ViewBindings.findChildViewById(rootView, id);
            if (searchPeople == null) {
                break missingId;
            }
            id = R.id.search_permission_info_contacts;
            PermissionInformation searchPermissionInfoContacts = ViewBindings.findChildViewById(rootView, id);
            if (searchPermissionInfoContacts == null) {
                break missingId;
            }
            // textView is the last required view; once it is found, construction cannot fail.
            id = R.id.textView;
            SesplusTextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }
            // rootView is cast again for the rootView field, so it and searchMainRoot refer to the
            // same object.
            return new FragmentSearchRootBinding((ConstraintLayout) rootView,
                    searchLocation, searchMainBackBtn, searchMainEditTextClearBtn, searchMainEdt, searchMainEmergencyFl, searchMainKeyboardToggleIv, searchMainPharmacyFl, searchMainProgressBar, searchMainRoot, searchMainSearchIn118BtnTxv, searchMainSearchInBtnRl, searchMainSearchInFl, searchMainSearchInHintTxv, searchMainSearchInYaaniIc, searchMainSearchListFl, searchMainSearchListRcv, searchMainSwitchLl, searchPeople, searchPermissionInfoContacts, textView);
        }
        // Reached only through a break, so id still holds the resource id that was not found;
        // getResourceName turns it into a readable package:type/name string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as NullPointerException rather than a null field, keeping every
        // field's @NonNull promise.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
