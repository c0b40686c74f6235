/*
 * Binds a call log view model's LiveData to the delete-mode screen: a selected-count title, the
 * list, the empty, waiting and delete views. Changes arrive through onFieldChange or setViewModel.
 * These set bits in mDirtyFlags and ask for a rebind; executeBindings then takes and clears the
 * bits and recomputes only the views whose inputs changed. Bit 0x1 is the call logs, 0x2 the call
 * log list, 0x4 the load state, 0x8 the loading flag, 0x10 a new view model and 0x20 a full
 * invalidation. Every read and write of mDirtyFlags is done under the instance lock.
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
import com.sysabex.sesplus.activities.recents.models.CallLogEntryItem;
import com.sysabex.sesplus.util.SesplusTextView;

import java.util.ArrayList;

public class RecentsDeleteModeBindingImpl extends RecentsDeleteModeBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have ids but no bound expression, mapped to slots 8 and 9 of the ten-slot
     * bindings array.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chxSelectAll, 8);
        sViewsWithIds.put(R.id.viewLoading, 9);
    }

    // views
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final RelativeLayout emptyLayout;
    // include
    @Nullable
    public final IncludedLayoutBinding loadingView;

    // one bit per observed property that still has to be re-bound
    public long mDirtyFlags = -1L;

    /**
     * mapBindings finds the layout's ten views and places them in an array, which goes to the main
     * constructor.
     */
    public RecentsDeleteModeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    /**
     * Slots 0 to 9 of bindings must hold the layout's views in this order. The 4 passed to super
     * matches the four observed LiveData slots handled by onFieldChange. The constructor ends with
     * invalidateAll so the first pass fills every view.
     */
    public RecentsDeleteModeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
                , (SesplusTextView) bindings[2]
                , (CheckBox) bindings[8]
                , (RelativeLayout) bindings[1]
                , (RecyclerView) bindings[4]
                , (SesplusTextView) bindings[3]
                , (View) bindings[9]
                , (RelativeLayout) bindings[5]
        );
        this.selectedCountText.setTag(null);
        this.deleteModeView.setTag(null);
        this.contentLayout = (LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.emptyLayout = (RelativeLayout) bindings[6];
        this.emptyLayout.setTag(null);
        // Slot 7 is the included loading layout; when it is absent loadingView stays null, so any
        // code using it must check for null.
        this.loadingView = bindings[7] != null ? IncludedLayoutBinding.bind((View) bindings[7]) : null;
        this.callLogListView.setTag(null);
        this.deleteSelectionView.setTag(null);
        this.waitingView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * True while any dirty bit, including the full-invalidation bit, has not yet been consumed by
     * executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs 0x20, replacing the initial -1. Every mask in
            // executeBindings contains 0x20, so the next pass recomputes and writes all views.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeCallLogEntryList((MutableResultLiveData<ArrayList<CallLogEntryItem>>) object, fieldId);
            case 1:
                return onChangeCallLogEntryListForDeletion((MutableResultLiveData<ArrayList<CallLogEntryItem>>) object, fieldId);
            case 2:
                return onChangeDataStatus((MutableResultLiveData<CallLogViewModel2.LoadState>) object, fieldId);
            case 3:
                return onChangeIsInDeleteMode((MutableResultLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeCallLogEntryList(MutableResultLiveData<ArrayList<CallLogEntryItem>> callLogEntries, int fieldId) {
        // Only fieldId 0, a new value for the whole LiveData, sets the dirty bit; the three
        // handlers below follow the same rule with their own bits.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeCallLogEntryListForDeletion(MutableResultLiveData<ArrayList<CallLogEntryItem>> callLogEntriesForDeletion, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeDataStatus(MutableResultLiveData<CallLogViewModel2.LoadState> dataStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeIsInDeleteMode(MutableResultLiveData<Boolean> isInDeleteMode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable CallLogViewModel2 ViewModel) {
        // The model is stored before 0x10 is set. 0x10 is in every mask, so the next pass re-reads
        // all four LiveData from the new model and moves the observations to them.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 is the view model; any other id returns false so the caller knows the variable was
        // not taken.
        if (1 == variableId) {
            setViewModel((CallLogViewModel2) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the flags in one locked step, so a change arriving during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        CallLogViewModel2 viewModel = this.mViewModel;
        int viewModelCallLogListSize = 0;
        boolean viewModelCallLogListIsEmpty = false;
        int waitingViewVisibility = 0;
        LiveData<ArrayList<CallLogEntryItem>> viewModelCallLogList = null;
        String selectedCountTitle = null;
        int deleteModeVisibility = 0;
        int emptyLayoutVisibility = 0;
        int callLogListVisibility = 0;
        ArrayList<CallLogEntryItem> viewModelCallLogListGetValue = null;
        LiveData<CallLogViewModel2.LoadState> viewModelState = null;
        LiveData<Boolean> viewModelLoading = null;
        Boolean viewModelLoadingGetValue = null;
        int deleteSelectionVisibility = 0;
        ArrayList<CallLogEntryItem> viewModelCallLogsGetValue = null;
        int viewModelCallLogsSize = 0;
        CallLogViewModel2.LoadState viewModelStateGetValue = null;
        LiveData<ArrayList<CallLogEntryItem>> viewModelCallLogs = null;
        boolean viewModelStateIsWaiting = false;
        boolean viewModelCallLogsIsEmpty = false;

        // Bits above 0x3f are added only to this local copy, to record which branch each condition
        // took; they never reach mDirtyFlags.
        if ((dirtyFlags & 0x3fL) != 0) {
            boolean showEmptyLayout = false;
            boolean showCallLogList = false;
            boolean viewModelStateIsNotWaiting = false;
            // 0x32 covers a call log list change, a new model or a full invalidation.
            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    viewModelCallLogList = viewModel.getCallLogList();
                }
                // Re-registers slot 1 on whatever LiveData the current model returns, so later
                // list changes come back through onFieldChange.
                updateLiveDataRegistration(1, viewModelCallLogList);
                if (viewModelCallLogList != null) {
                    viewModelCallLogListGetValue = viewModelCallLogList.getValue();
                }
                if (viewModelCallLogListGetValue != null) {
                    viewModelCallLogListSize = viewModelCallLogListGetValue.size();
                }
                // A missing model, LiveData or value leaves the size at 0, which counts as empty.
                viewModelCallLogListIsEmpty = (viewModelCallLogListSize == 0);

                String selectedCountFormat = this.selectedCountText.getResources().getString(R.string.call_log_action_mode_title_custom_view_title_text);
                // The title format receives the list size as its one argument; with 3 entries the
                // format is filled with 3.
                selectedCountTitle = String.format(selectedCountFormat, viewModelCallLogListSize);
                if ((dirtyFlags & 0x32L) != 0) {
                    if (viewModelCallLogListIsEmpty) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }

                // An empty list hides deleteSelectionView with GONE; a list of 2 shows it.
                deleteSelectionVisibility = viewModelCallLogListIsEmpty ? View.GONE : View.VISIBLE;

            }
            // 0x35 covers a load state change, a call logs change, a new model or a full
            // invalidation. A call logs change comes here too because the empty and list
            // visibilities depend on both values.
            if ((dirtyFlags & 0x35L) != 0) {
                if (viewModel != null) {
                    viewModelState = viewModel.getState();
                }
                updateLiveDataRegistration(2, viewModelState);
                if (viewModelState != null) {
                    viewModelStateGetValue = viewModelState.getValue();
                }
                // A null state, from a missing model or an unset value, counts as not waiting.
                viewModelStateIsNotWaiting = viewModelStateGetValue != CallLogViewModel2.LoadState.WAITING;

                if ((dirtyFlags & 0x35L) != 0) {
                    if (viewModelStateIsNotWaiting) {
                        // Not waiting sets 0x20000 and 0x80000, which open the call logs read
                        // under the 0xa0000 mask; while waiting, the call logs are not read.
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x40000L;
                    }
                }
                // 0x34 leaves out the call logs bit, since the waiting view depends only on the
                // state.
                if ((dirtyFlags & 0x34L) != 0) {

                    viewModelStateIsWaiting = (viewModelStateGetValue == CallLogViewModel2.LoadState.WAITING);
                    if ((dirtyFlags & 0x34L) != 0) {
                        if (viewModelStateIsWaiting) {
                            dirtyFlags |= 0x80L;
                        } else {
                            dirtyFlags |= 0x40L;
                        }
                    }

                    waitingViewVisibility = viewModelStateIsWaiting ? View.VISIBLE : View.GONE;
                }
            }
            // 0x38 covers a loading change, a new model or a full invalidation.
            if ((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    viewModelLoading = viewModel.getLoading();
                }
                updateLiveDataRegistration(3, viewModelLoading);
                if (viewModelLoading != null) {
                    viewModelLoadingGetValue = viewModelLoading.getValue();
                }
                // safeUnbox turns a null Boolean into false, so no value means not loading and
                // deleteModeView is GONE.
                boolean viewModelIsLoading = ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
                if ((dirtyFlags & 0x38L) != 0) {
                    if (viewModelIsLoading) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }

                deleteModeVisibility = viewModelIsLoading ? View.VISIBLE : View.GONE;
            }
            // Reached only when the state is not waiting; otherwise both show flags keep their
            // false default.
            if ((dirtyFlags & 0xa0000L) != 0) {
                if (viewModel != null) {
                    viewModelCallLogs = viewModel.getCallLogs();
                }
                updateLiveDataRegistration(0, viewModelCallLogs);
                if (viewModelCallLogs != null) {
                    viewModelCallLogsGetValue = viewModelCallLogs.getValue();
                }
                if (viewModelCallLogsGetValue != null) {
                    viewModelCallLogsSize = viewModelCallLogsGetValue.size();
                }
                // Null call logs count as size 0. Empty logs make showEmptyLayout true and
                // showCallLogList false; 5 entries do the reverse.
                viewModelCallLogsIsEmpty = (viewModelCallLogsSize == 0);
                if ((dirtyFlags & 0x20000L) != 0) {
                    showEmptyLayout = viewModelCallLogsIsEmpty;
                }
                if ((dirtyFlags & 0x80000L) != 0) {
                    showCallLogList = !viewModelCallLogsIsEmpty;
                }
            }
            if ((dirtyFlags & 0x35L) != 0) {
                // While waiting, both layouts are hidden whatever the call logs hold. For example,
                // WAITING with 5 logs gives GONE for both.
                showEmptyLayout = viewModelStateIsNotWaiting ? showEmptyLayout : false;
                showCallLogList = viewModelStateIsNotWaiting ? showCallLogList : false;
                if ((dirtyFlags & 0x35L) != 0) {
                    if (showEmptyLayout) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                if ((dirtyFlags & 0x35L) != 0) {
                    if (showCallLogList) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }

                emptyLayoutVisibility = showEmptyLayout ? View.VISIBLE : View.GONE;

                callLogListVisibility = showCallLogList ? View.VISIBLE : View.GONE;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x32L) != 0) {
            // Each view is written only when its mask changed, using the values computed above;
            // the other views keep their last state.
            TextViewBindingAdapter.setText(this.selectedCountText, selectedCountTitle);
            this.deleteSelectionView.setVisibility(deleteSelectionVisibility);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            this.deleteModeView.setVisibility(deleteModeVisibility);
        }
        if ((dirtyFlags & 0x35L) != 0) {
            // Both visibilities are computed together under 0x35, so they are written together.
            this.emptyLayout.setVisibility(emptyLayoutVisibility);
            this.callLogListView.setVisibility(callLogListVisibility);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            this.waitingView.setVisibility(waitingViewVisibility);
        }
    }
}
