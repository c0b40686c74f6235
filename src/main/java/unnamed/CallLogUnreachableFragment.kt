/*
 * Shows a call-log list in a RecyclerView and lets the user select entries and confirm deleting
 * them. onCreate injects dependencies and builds the adapter and the reusable confirmation dialog.
 * onCreateView then inflates the layout, binds the CallLogViewModel and wires the select-all box,
 * the delete action and the list. onInitialCreation feeds the view model's entries into the
 * adapter. Selection state is kept in the view model's isInDeleteMode and filteredEntries, which
 * the adapter updates through editModeCallback. The listeners all read the lateinit binding, so
 * they must only fire after onCreateView has assigned it.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.ButterKnife
import com.sysabex.sesplus.R
import com.sysabex.sesplus.activities.recents.models.CallLogEntryItem
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CallLogUnreachableFragment : BaseRecentsFragment(), StatusProvider {
    companion object {
        fun newInstance(): CallLogUnreachableFragment {
            return CallLogUnreachableFragment()
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * One builder is reused for every confirmation; its message is set again before each show, and
     * its own button handlers dismiss it through this field.
     */
    lateinit var customRoundedPopupBuilder: AlertDialogBuilder
    private lateinit var binding: BindingBase
    private lateinit var recyclerViewAdapter: CallLogAdapter2

    /**
     * Keeps the view model's isInDeleteMode in step with the adapter's selection mode and tells
     * the host when selection starts or ends.
     */
    private var editModeCallback = object : SelectionModeListener {
        override fun onSelectionModeEnabled() {
            binding.viewModel?.isInDeleteMode?.value = true

            getSelectionModeHost()?.onSelectionModeStarted()
        }

        override fun onSelectionModeDisabled() {
            binding.viewModel?.isInDeleteMode?.value = false

            getSelectionModeHost()?.onSelectionModeEnded()
        }

        override fun onSelectionChanged(filter: List<CallLogItem>) {
            // The list from the adapter must be an ArrayList at runtime, or this cast throws;
            // element types are not checked here.
            binding.viewModel?.filteredEntries?.value = filter as ArrayList<CallLogEntryItem>
        }
    }

    private var callLogClickListener = object : CallLogClickListener {
        override fun onClickInfo(position: Int, type: CallLogType) {
            if (type.isServiceCallLog) {
                // GlobalScope.launch runs on Dispatchers.Default, so the number and contact
                // lookups stay off the main thread; only opening the profile switches back to
                // Main.
                GlobalScope.launch {
                    binding.viewModel?.getNumberAt(position)?.let { num ->

                        if (!ContactSyncHelper.isInvalidNumber(num)) {
                            val contact = ContactSyncHelper.getAnyContact(context, num)
                            withContext(Dispatchers.Main) {
                                SesPlusUtils.openProfile(context, contact)
                            }
                        }

                    }
                }
            }
        }

        override fun onClick(position: Int, type: CallLogType) {
            if (type.isServiceCallLog) {
                // Unlike onClickInfo, onCallLogNumberClicked is called on the background coroutine
                // without switching to Main.
                GlobalScope.launch {
                    binding.viewModel?.getNumberAt(position)?.let { num ->
                        onCallLogNumberClicked(num)
                    }
                }
            }
        }

        override fun onLoadRequested() {
            binding.viewModel?.resetSelection()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must happen here, before onCreateView reads viewModelFactory.
        Injector.inject(this)

        // The adapter is created once per fragment, so it outlives view recreation and is attached
        // again to each new list view.
        recyclerViewAdapter = CallLogAdapter2(
            LayoutInflater.from(context),
            editModeCallback,
            callLogClickListener
        )

        customRoundedPopupBuilder = AlertDialogBuilder(context).apply {
            setCancelable(true)
            setNegativeButton(R.string.commonpopupbuttonnegative) {
                customRoundedPopupBuilder.dismiss()
            }
            setPositiveButton(R.string.commonpopupbuttonpositive) {
                // Confirming clears the selection, leaves selection mode and closes the dialog.
                binding.viewModel?.clearSelection()
                recyclerViewAdapter.toggleSelectionMode()
                customRoundedPopupBuilder.dismiss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_call_logs_unreachable, container, false)
        ButterKnife.bind(this, view)
        // binding is assigned here; any listener that fires before this line would throw
        // UninitializedPropertyAccessException.
        binding = BindingBase.bind(view)

        // The provider is scoped to the fragment, so a recreated view gets the same view model,
        // and the task runner is set on it again.
        binding.viewModel = ViewModelProvider(
            this,
            viewModelFactory
        ).get(CallLogViewModel::class.java).apply {
            setTaskRunner(BackgroundTaskRunner::execute)
        }

        // Binding expressions stop observing when the view is destroyed, not when the fragment is.
        binding.lifecycleOwner = viewLifecycleOwner

        binding.selectAllCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            binding.viewModel?.callLogEntries?.value?.forEach {
                it.isSelected = isChecked
            }

            // Setting the same list back to the LiveData notifies observers, so the adapter
            // redraws with the changed isSelected flags.
            binding.viewModel?.callLogEntries?.value = binding.viewModel?.callLogEntries?.value
        }

        binding.selectedActionsView.setOnClickListener {
            // With no filteredEntries value, no dialog is shown; otherwise the count picks the
            // plural form and fills the message, for example 3 gives the message for three
            // entries.
            binding.viewModel?.filteredEntries?.value?.size?.let { size ->
                customRoundedPopupBuilder.setMessage(
                    resources.getQuantityString(
                        R.plurals.DeleteLogConfirmation,
                        size,
                        size
                    )
                )

                customRoundedPopupBuilder.create().show()
            }
        }

        binding.contentView.apply {
            layoutManager = LinearLayoutManager(binding.contentView.context)
            adapter = recyclerViewAdapter
        }

        return view
    }

    override fun onInitialCreation(view: View, savedInstanceState: Bundle?) {
        super.onInitialCreation(view, savedInstanceState)

        binding.viewModel?.apply {
            // Status stays WAITING until the first list arrives; every later emission sets SUCCESS
            // again.
            dataStatus.value = CallLogViewModel.DataStatus.WAITING

            // The fragment itself is the lifecycle owner here, so this observer lives as long as
            // the fragment rather than its view.
            callLogEntries.observe(this@CallLogUnreachableFragment) { logs ->
                recyclerViewAdapter.setData(logs, filter)
                dataStatus.value = CallLogViewModel.DataStatus.SUCCESS
            }
        }
    }

    // Leaves selection mode if it is active; returns true when that was handled here.
    override fun isReady(): Boolean {
        // A null mode value counts as not in selection mode, so the method returns false.
        binding.viewModel?.isInDeleteMode?.value?.let { selectionMode ->
            if (selectionMode) {
                recyclerViewAdapter.toggleSelectionMode()
                return true
            }
        }

        return false
    }
}
