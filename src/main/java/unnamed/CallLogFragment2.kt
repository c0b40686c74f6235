/*
 * Shows the call log in a RecyclerView backed by CallLogViewModel2, and lets the user select
 * entries and delete them in bulk. onCreate injects dependencies and builds the adapter and the
 * confirmation dialog. onCreateView creates the view model and stores the binding, which every
 * later callback and listener reads through binding.viewModel. Row taps are routed by call log
 * type. Number, contact and voice mail lookups run in GlobalScope coroutines, and navigation
 * switches back to Dispatchers.Main. Selection mode is tracked through the view model's loading
 * flag, which isReady checks and the selection listener sets.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.ButterKnife
import com.sysabex.sesplus.R
import com.sysabex.sesplus.activities.recents.models.CallLogEntryItem
import com.sysabex.sesplus.sesplus.contact.entity.ContactAndSelectedNumber
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CallLogFragment2 : BaseRecentsFragment(), StatusProvider {

    companion object {
        fun newInstance() = CallLogFragment2()
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var recyclerViewAdapter: CallLogAdapter2
    lateinit var customRoundedPopupBuilder: AlertDialogBuilder
    private lateinit var binding: RecentsDeleteModeBinding
    private var voiceMailJob: Job? = null

    /**
     * The adapter calls this listener. The loading LiveData doubles as the selection mode flag, so
     * isReady sees true only while selection mode is on. onSelectionChanged stores the selected
     * entries in callLogList, and showDeleteConfirmation counts that list.
     */
    private val selectionListener: SelectionModeListener = object : SelectionModeListener {
        override fun onSelectionModeEnabled() {
            binding.viewModel?.loading?.value = true
            getSelectionModeHost()?.onSelectionModeStarted()
        }

        override fun onSelectionModeDisabled() {
            binding.viewModel?.loading?.value = false
            getSelectionModeHost()?.onSelectionModeEnded()
        }

        override fun onSelectionChanged(filter: List<CallLogItem>) {
            binding.viewModel?.callLogList?.value = filter as ArrayList<CallLogEntryItem>
        }
    }

    /**
     * For voice mail and group logs, onClickInfo and onClick do the same thing. For service logs
     * they differ: info opens the contact profile, while a plain click hands the number to
     * onCallLogNumberClicked. Types that match no branch are ignored.
     */
    private val callLogClickListener = object : CallLogClickListener {
        override fun onClickInfo(position: Int, type: CallLogType) {
            when {
                type.isServiceCallLog() -> {
                    GlobalScope.launch {
                        // The coroutine ends quietly when there is no view model or no number, or
                        // when the number is invalid, so no profile opens.
                        val number = binding.viewModel?.getNumberViaServiceCallLogId(position) ?: return@launch
                        if (ContactSyncHelper.isInvalidNumber(number)) return@launch
                        val contact = ContactSyncHelper.getAnyContact(context, number)
                        // A name known to the view model replaces the contact's own name before
                        // the profile is shown.
                        binding.viewModel?.getNameViaNumber(number)?.let { contact.name = it }
                        withContext(Dispatchers.Main) {
                            SesPlusUtils.openProfile(context, contact)
                        }
                    }
                }

                type.isVoiceMailCallLog() -> {
                    openVoiceMailViaId(position)
                }

                type.isGroupCallLog() -> {
                    openGroupCallLog(position)
                }
            }
        }

        override fun onClick(position: Int, type: CallLogType) {
            when {
                type.isServiceCallLog() -> {
                    GlobalScope.launch {
                        // GlobalScope.launch with no dispatcher runs on Dispatchers.Default, so
                        // onCallLogNumberClicked is called off the main thread.
                        binding.viewModel?.getNumberViaServiceCallLogId(position)?.let {
                            onCallLogNumberClicked(it)
                        }
                    }
                }

                type.isVoiceMailCallLog() -> {
                    openVoiceMailViaId(position)
                }

                type.isGroupCallLog() -> {
                    openGroupCallLog(position)
                }
            }
        }

        override fun onLoadRequested() {
            binding.viewModel?.refreshCallLogs()
        }
    }

    // Leaves selection mode if it is active; returns true when that was done
    override fun isReady(): Boolean {
        try {
            if (binding.viewModel?.loading?.value == true) {
                recyclerViewAdapter.toggleSelectionMode()
                return true
            }
        } catch (e: Exception) {
            AppLog.error("CallLogFragment2", e.message)
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before onCreateView, which reads viewModelFactory.
        Injector.inject(this)
        val inflater: LayoutInflater = LayoutInflater.from(context)
        // The adapter is built once per fragment instance, and onCreateView attaches it to each
        // new RecyclerView.
        recyclerViewAdapter = CallLogAdapter2(inflater, selectionListener, callLogClickListener)
        customRoundedPopupBuilder = AlertDialogBuilder(context).apply {
            setCancelable(true)
            // The button lambdas call negativeAction and positiveAction only on click. Both
            // properties are initialized at construction, before onCreate runs.
            setNegativeButton(R.string.commonpopupbuttonnegative) { negativeAction() }
            setPositiveButton(R.string.commonpopupbuttonpositive) { positiveAction() }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_call_logs, container, false)
        ButterKnife.bind(this, view)
        val recentsDeleteModeBinding: RecentsDeleteModeBinding = RecentsDeleteModeBinding.bind(view)
        val viewModel =
            ViewModelProviders.of(this, viewModelFactory)[CallLogViewModel2::class.java]
        // The page size depends on the hosting activity, so it is set here, where activity is
        // available.
        viewModel.pageSize = BackgroundTaskRunner.calculatePageSize(activity as Context)
        recentsDeleteModeBinding.setViewModel(viewModel)


        // A lifecycle owner lets the binding's LiveData expressions update the layout.
        recentsDeleteModeBinding.setLifecycleOwner(viewLifecycleOwner)
        recentsDeleteModeBinding.selectAllCheckBox.setOnCheckedChangeListener { buttonView, isSelected ->
            onSelectAllChecked(buttonView, isSelected)
        }

        recentsDeleteModeBinding.deleteSelectionView.setOnClickListener { view -> showDeleteConfirmation(view) }

        recentsDeleteModeBinding.callLogListView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = recyclerViewAdapter
        }

        // binding is assigned only at the end. The listeners set up above read it only when they
        // fire, after this line.
        binding = recentsDeleteModeBinding

        return view
    }

    override fun onInitialCreation(view: View, savedInstanceState: Bundle?) {
        super.onInitialCreation(view, savedInstanceState)

        binding.viewModel?.apply {
            // The state stays WAITING until the first callLogs emission reaches updateListAdapter,
            // which sets it to SUCCESS.
            state.value = CallLogViewModel2.LoadState.WAITING
            callLogs.observe(this@CallLogFragment2) {
                updateListAdapter(this, it)
            }
        }
    }

    override fun onPause() {
        // The view model marks every call log as read before the fragment pauses.
        binding.viewModel?.readAllCallLogs()
        super.onPause()
    }

    override fun onDestroyView() {
        // Cancelling stops a pending voice mail lookup from navigating once the view is gone.
        voiceMailJob?.cancel()
        voiceMailJob = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        binding.viewModel?.syncCallLogs()
    }

    private fun showDeleteConfirmation(view: View) {
        val countCallLogs =
            binding.viewModel?.callLogList?.value?.size ?: return
        customRoundedPopupBuilder.setMessage(resources.getQuantityString(R.plurals.DeleteLogConfirmation, countCallLogs, countCallLogs))
        customRoundedPopupBuilder.create().show()
    }

    private val negativeAction = fun() {
        customRoundedPopupBuilder.dismiss()
    }
    /**
     * The selection is deleted first, then selection mode is toggled off and the dialog closes.
     */
    private val positiveAction = fun() {
        binding.viewModel?.deleteGroupedCallLogs()
        recyclerViewAdapter.toggleSelectionMode()
        customRoundedPopupBuilder.dismiss()
    }

    /**
     * Every loaded entry gets the checkbox state. Then the same list is assigned back to callLogs,
     * so its observer runs updateListAdapter again.
     */
    private fun onSelectAllChecked(buttonView: CompoundButton?, isSelected: Boolean) {
        binding.viewModel?.let { callLogViewModel ->
            val list =
                callLogViewModel.callLogs.value
            list?.forEach {
                it.isSelected = isSelected
            }
            callLogViewModel.callLogs.value = list
        }
    }

    private fun updateListAdapter(
        callLogViewModel: CallLogViewModel2,
        it: ArrayList<CallLogEntryItem>
    ) {
        // The adapter gets the new entries together with the view model's current filter.
        recyclerViewAdapter.setData(it, callLogViewModel.callLogFilter)
        callLogViewModel.state.value = CallLogViewModel2.LoadState.SUCCESS
    }

    private fun openVoiceMailViaId(callLogId: Int) {
        // The application context is taken before the coroutine starts, so the background lookup
        // does not depend on the fragment staying attached. A detached fragment returns at once.
        val appContext = context?.applicationContext ?: return
        // A new tap cancels the previous lookup, so only the latest voice mail opens.
        voiceMailJob?.cancel()
        voiceMailJob = GlobalScope.launch {
            binding.viewModel?.getVoiceMailLogById(callLogId)?.let { selectedCallLog ->
                val contact =
                    ContactSyncHelper.getAnyContact(appContext, selectedCallLog.phoneNumber)
                val contactAndSelectedNumber = ContactAndSelectedNumber(
                    contact,
                    selectedCallLog.phoneNumber,
                )
                withContext(Dispatchers.Main) {
                    // The fragment may have detached while the lookup ran, so activity is checked
                    // again on the main thread.
                    val activity = activity ?: return@withContext
                    ActivityNavigator(activity).openVoiceMail(
                        contactAndSelectedNumber,
                        selectedCallLog.mediaUrl,
                        selectedCallLog.timestamp
                    )
                }
            }
        }
    }

    private fun openGroupCallLog(position: Int) {
        // The adapter position is passed straight to the group call detail screen.
        ActivityNavigator(activity).openGroupCallDetail(position)
    }

}
