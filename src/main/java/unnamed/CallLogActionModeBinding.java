/*
 * Binds a CallLogViewModel to the call-log action-mode layout. The view model's DataStatus and
 * delete-mode LiveData, plus its selected and item counts, set the title text and decide which of
 * the waiting, content, empty-container, delete-mode and selected-actions views are visible.
 * Setters and LiveData callbacks only OR bits into dirtyFlags under the object lock and request a
 * rebind. executeBindings later takes a snapshot of those bits and updates only the views whose
 * inputs changed. Bits 0x1 and 0x2 mark the two LiveData slots, 0x4 a new view model and 0x8 a
 * full invalidation.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.util.SesplusTextView;

public class CallLogActionModeBinding extends BindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Maps the ids of the two views that have no binding tag to their slots, 8 and 9, in the
     * ten-entry array that mapBindings fills.
     */
    @Nullable
    public static final SparseIntArray VIEW_INDEX_MAP = new SparseIntArray();
    static {
        VIEW_INDEX_MAP.put(R.id.chxSelectAll, 8);
        VIEW_INDEX_MAP.put(R.id.viewLoading, 9);
    }
    /**
     * Null when slot 7 was not found in the layout, so callers must check it before use.
     */
    @Nullable
    public final IncludedLayoutBinding includedLayoutBinding;
    // views
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout containerLayout;
    // values
    public long dirtyFlags = -1;

    public CallLogActionModeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Resolves the views of the inflated layout into an array of ten slots, indexed by binding
        // slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, INCLUDES, VIEW_INDEX_MAP));
    }
    public CallLogActionModeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 matches the two LiveData slots, ids 0 and 1, that onFieldChange and
        // executeBindings use.
        super(bindingComponent, root, 2
                , (SesplusTextView) bindings[2]
                , (CheckBox) bindings[8]
                , (RelativeLayout) bindings[1]
                , (RecyclerView) bindings[4]
                , (SesplusTextView) bindings[3]
                , (View) bindings[9]
                , (RelativeLayout) bindings[5]
        );
        this.customTitleTextView.setTag(null);
        this.deleteModeView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.containerLayout = (RelativeLayout) bindings[6];
        this.containerLayout.setTag(null);
        // Slot 7 holds the root of an included layout, which gets its own binding object.
        this.includedLayoutBinding = (bindings[7] != null) ? IncludedLayoutBinding.bind((View) bindings[7]) : null;
        this.contentView.setTag(null);
        this.selectedActionsView.setTag(null);
        this.waitingView.setTag(null);
        setRootTag(root);
        // Makes the first pass compute every view from scratch.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 lies inside each of the 0xc, 0xd and 0xe masks in executeBindings, so every
            // group of views is recomputed.
            dirtyFlags = 8;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit left set, including the one from invalidateAll, counts as pending until
            // executeBindings clears the flags.
            return dirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the view model; for any other id this returns false to report it as not
        // handled.
        if (1 == variableId) {
            setViewModel((CallLogViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    @Override
    public void setViewModel(@Nullable CallLogViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x4 lies in every mask, so a new view model rebinds all views and re-registers both
            // LiveData slots against the new instance.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the DataStatus LiveData and slot 1 the delete-mode LiveData, matching the ids
        // passed to updateLiveDataRegistration.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDataStatus((MutableResultLiveData<CallLogViewModel.DataStatus>) object, fieldId);
            case 1 :
                return onChangeViewModelIsInDeleteMode((MutableResultLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelDataStatus(MutableResultLiveData<CallLogViewModel.DataStatus> viewModelDataStatus, int fieldId) {
        // fieldId 0 signals that the whole LiveData value changed; returning true asks for a
        // rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelIsInDeleteMode(MutableResultLiveData<Boolean> viewModelIsInDeleteMode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a change that arrives while views
            // update sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CallLogViewModel viewModel = this.mViewModel;
        String titleText = null;
        boolean notWaiting = false;
        int waitingViewVisibility = 0;
        int selectedActionsVisibility = 0;
        int deleteModeVisibility = 0;
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd covers a DataStatus change, a new view model and invalidation.
            if ((dirtyFlags & 0xdL) != 0) {
                LiveData viewModelDataStatus = (viewModel != null) ? viewModel.getDataStatus() : null;
                // Re-registering on every pass moves the observer to whichever LiveData the
                // current view model returns, or drops it when there is none.
                updateLiveDataRegistration(0, viewModelDataStatus);
                CallLogViewModel.DataStatus dataStatus = viewModelDataStatus != null
                        ? (CallLogViewModel.DataStatus) viewModelDataStatus.getValue() : null;
                // A null status, from a missing view model or an unset LiveData, counts as not
                // waiting.
                notWaiting = dataStatus != CallLogViewModel.DataStatus.WAITING;
                boolean waiting = dataStatus == CallLogViewModel.DataStatus.WAITING;
                if (notWaiting) {
                    // 0x200 and 0x2000 enable the item-count read below; 0x100, 0x1000, 0x10 and
                    // 0x20 are not read again in this method.
                    dirtyFlags |= 0x200L | 0x2000L;
                } else {
                    dirtyFlags |= 0x100L | 0x1000L;
                }
                dirtyFlags |= waiting ? 0x20L : 0x10L;
                waitingViewVisibility = waiting ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xcL) != 0) {
                // The selected count comes from a plain getter, not LiveData, so the title and
                // actions bar refresh only on a new view model or invalidateAll. Example: with 3
                // selected, the title is formatted with 3 and the actions are shown; with 0 they
                // are hidden.
                int selectedCount = (viewModel != null) ? viewModel.getSelectedCount() : 0;
                titleText = String.format(customTitleTextView.getResources().getString(R.string.call_log_action_mode_title_custom_view_title_text), selectedCount);
                boolean noneSelected = selectedCount == 0;
                dirtyFlags |= noneSelected ? 0x20000L : 0x10000L;
                selectedActionsVisibility = noneSelected ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                LiveData viewModelIsInDeleteMode = (viewModel != null) ? viewModel.getIsInDeleteMode() : null;
                updateLiveDataRegistration(1, viewModelIsInDeleteMode);
                // safeUnbox turns a null value into false, so a missing view model hides the
                // delete-mode view.
                boolean inDeleteMode = ViewDataBinding.safeUnbox(viewModelIsInDeleteMode != null
                        ? (Boolean) viewModelIsInDeleteMode.getValue() : null);
                dirtyFlags |= inDeleteMode ? 0x80L : 0x40L;
                deleteModeVisibility = inDeleteMode ? View.VISIBLE : View.GONE;
            }
        }

        // outside WAITING, either the content or the empty container is shown depending on the item count
        boolean contentShown = false;
        boolean containerShown = false;
        if ((dirtyFlags & 0x2200L) != 0) {
            // The item count is read only in the not-waiting branch, so it refreshes only when a
            // DataStatus-related pass runs.
            int itemCount = (viewModel != null) ? viewModel.getItemCount() : 0;
            // Example: with a status other than WAITING and 0 items, the container shows and the
            // content hides; with 5 items it is the reverse.
            containerShown = (dirtyFlags & 0x2000L) != 0 && itemCount == 0;
            contentShown = (dirtyFlags & 0x200L) != 0 && itemCount != 0;
        }
        int contentVisibility = 0;
        int containerVisibility = 0;
        if ((dirtyFlags & 0xdL) != 0) {
            // Clearing both while WAITING keeps the content and the empty container hidden
            // whenever the waiting view is shown.
            if (!notWaiting) {
                contentShown = false;
                containerShown = false;
            }
            dirtyFlags |= contentShown ? 0x800L : 0x400L;
            dirtyFlags |= containerShown ? 0x8000L : 0x4000L;
            contentVisibility = contentShown ? View.VISIBLE : View.GONE;
            containerVisibility = containerShown ? View.VISIBLE : View.GONE;
        }

        // A view is written only when its mask overlaps the snapshot, so a delete-mode change
        // alone (0x2) touches only deleteModeView.
        if ((0xcL & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.customTitleTextView, titleText);
            this.selectedActionsView.setVisibility(selectedActionsVisibility);
        }
        if ((0xeL & dirtyFlags) != 0) {
            this.deleteModeView.setVisibility(deleteModeVisibility);
        }
        if ((0xdL & dirtyFlags) != 0) {
            this.containerLayout.setVisibility(containerVisibility);
            this.contentView.setVisibility(contentVisibility);
            this.waitingView.setVisibility(waitingViewVisibility);
        }
    }
}
