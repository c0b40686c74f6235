/*
 * Binds the voice mail screen's views to CallLogVoiceMailViewModel. The constructor finds the
 * views, setViewModel stores the model and requests a rebind, and executeBindings registers four
 * LiveData fields, then sets visibility and the picked-count title from their current values. Any
 * change in a registered field brings another rebind, since onFieldChange always reports a change.
 * With a null view model, every view stays as the layout inflated it.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.util.SesplusTextView;

/**
 * Binding for layout fragment_call_logs_voicemail: the voice mail list with its delete-mode bar,
 * waiting and empty views, shown from CallLogVoiceMailViewModel (local fields: 0 load state,
 * 1 voice mails, 2 delete mode, 3 picked voice mails).
 */
public class FragmentCallLogsVoicemailBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout deleteModeView;
    @NonNull
    public final CheckBox selectAllCheckBox;
    @NonNull
    public final SesplusTextView selectedCountText;
    @NonNull
    public final SesplusTextView deleteSelectionView;
    @NonNull
    public final RecyclerView callLogListView;
    @NonNull
    public final RelativeLayout waitingView;
    @NonNull
    public final RelativeLayout emptyLayout;
    @Nullable
    protected CallLogVoiceMailViewModel mViewModel;

    public FragmentCallLogsVoicemailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the number of observed local fields; the ids 0 to 3 used in executeBindings must
        // stay below it.
        super(bindingComponent, root, 4);
        deleteModeView = root.findViewById(R.id.delete_mode_view);
        selectAllCheckBox = root.findViewById(R.id.chxSelectAll);
        selectedCountText = root.findViewById(R.id.selected_count_text);
        deleteSelectionView = root.findViewById(R.id.delete_selection_view);
        callLogListView = root.findViewById(R.id.call_log_list_view);
        waitingView = root.findViewById(R.id.waiting_view);
        emptyLayout = root.findViewById(R.id.empty_layout);
    }

    public void setViewModel(@Nullable CallLogVoiceMailViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Nullable
    public CallLogVoiceMailViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true for any field marks the binding dirty, so every LiveData update leads to
        // a full executeBindings pass.
        return true;
    }

    @Override
    protected void executeBindings() {
        CallLogVoiceMailViewModel viewModel = mViewModel;
        if (viewModel == null) {
            return;
        }
        // Registered again on every pass so that replaced LiveData objects are followed; without
        // registration the views would not update when the values change.
        updateLiveDataRegistration(0, viewModel.getLoadState());
        updateLiveDataRegistration(1, viewModel.getGroupedCallLogs());
        updateLiveDataRegistration(2, viewModel.isBusy());
        updateLiveDataRegistration(3, viewModel.getVoiceMailLogs());
        // Waiting takes priority over empty: while waiting only waitingView shows, otherwise
        // exactly one of emptyLayout and the list is visible.
        boolean waiting = viewModel.getLoadState().getValue() == CallLogVoiceMailViewModel.LoadState.WAITING;
        boolean empty = viewModel.getAllCallLogCount() == 0;
        int picked = viewModel.getVoiceMailCount();
        waitingView.setVisibility(waiting ? View.VISIBLE : View.GONE);
        emptyLayout.setVisibility(!waiting && empty ? View.VISIBLE : View.GONE);
        callLogListView.setVisibility(!waiting && !empty ? View.VISIBLE : View.GONE);
        // safeUnbox turns a null busy value into false, which keeps the delete bar hidden until
        // the value is first set.
        deleteModeView.setVisibility(safeUnbox(viewModel.isBusy().getValue()) ? View.VISIBLE : View.GONE);
        // Example: 3 picked voice mails formats the title string with 3 and shows the delete
        // action; 0 picked hides it.
        TextViewBindingAdapter.setText(selectedCountText,
                selectedCountText.getResources().getString(R.string.call_log_action_mode_title_custom_view_title_text, picked));
        deleteSelectionView.setVisibility(picked == 0 ? View.GONE : View.VISIBLE);
    }

    @NonNull
    public static FragmentCallLogsVoicemailBinding bind(@NonNull View view) {
        return new FragmentCallLogsVoicemailBinding(null, view);
    }
}
