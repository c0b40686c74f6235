/*
 * Shows the voice mails held by CallLogVoiceMailViewModel in a list with a delete mode, and opens
 * the voice mail player on a tap. The adapter reports selection mode, selection changes and taps
 * through the two listener objects. These write isBusy and voiceMailLogs on the view model and
 * tell the host when delete mode starts and ends. Deletion goes through a confirmation popup whose
 * positive button deletes, then leaves selection mode. openVoiceMail looks up the voice mail and
 * its contact off the main thread, then navigates on the main thread if the fragment is still
 * attached.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.sysabex.sesplus.R
import com.sysabex.sesplus.activities.recents.models.CallLogEntryItem
import com.sysabex.sesplus.sesplus.contact.entity.ContactAndSelectedNumber
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The voice mail page of the recents screen: the voice mails of the call log database, with a
 * delete mode; a row opens the voice mail player.
 */
class CallLogVoiceMailFragment : BaseRecentsFragment(), StatusProvider {

    companion object {
        fun newInstance() = CallLogVoiceMailFragment()
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var binding: FragmentCallLogsVoicemailBinding
    private lateinit var recyclerViewAdapter: CallLogAdapter2
    private lateinit var customRoundedPopupBuilder: AlertDialogBuilder

    /**
     * isBusy mirrors whether delete mode is on; isReady reads it to decide whether to leave delete
     * mode.
     */
    private val selectionListener = object : SelectionModeListener {
        override fun onSelectionModeEnabled() {
            binding.viewModel?.isBusy?.value = true
            getSelectionModeHost()?.onSelectionModeStarted()
        }

        override fun onSelectionModeDisabled() {
            binding.viewModel?.isBusy?.value = false
            getSelectionModeHost()?.onSelectionModeEnded()
        }

        override fun onSelectionChanged(selected: List<CallLogItem>) {
            // Only entry rows are kept; title and last-item rows in the selection are dropped. The
            // result is a new ArrayList, not the adapter's list.
            binding.viewModel?.voiceMailLogs?.value = ArrayList(selected.filterIsInstance<CallLogEntryItem>())
        }
    }

    private val callLogClickListener = object : CallLogClickListener {
        override fun onClick(id: Int, type: CallLogType) = openVoiceMail(id)

        // A tap on the row and a tap on its info area both open the player.
        override fun onClickInfo(id: Int, type: CallLogType) = openVoiceMail(id)

        override fun onLoadRequested() {
            binding.viewModel?.getAllCallLogs()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.inject(this)
        recyclerViewAdapter = CallLogAdapter2(LayoutInflater.from(context), selectionListener, callLogClickListener)
        // The popup is built once here. Its button lambdas read customRoundedPopupBuilder only
        // when clicked, by which point the field has been assigned.
        customRoundedPopupBuilder = AlertDialogBuilder(context).apply {
            setCancelable(true)
            setNegativeButton(R.string.commonpopupbuttonnegative) { customRoundedPopupBuilder.dismiss() }
            setPositiveButton(R.string.commonpopupbuttonpositive) {
                binding.viewModel?.deleteGroupedCallLogs()
                recyclerViewAdapter.toggleSelectionMode()
                customRoundedPopupBuilder.dismiss()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_call_logs_voicemail, container, false)
        binding = FragmentCallLogsVoicemailBinding.bind(view)
        // The view model is scoped to the fragment, not its view, so it survives a view
        // recreation.
        binding.viewModel = ViewModelProvider(this, viewModelFactory).get(CallLogVoiceMailViewModel::class.java)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.selectAllCheckBox.setOnCheckedChangeListener { _, isChecked ->
            binding.viewModel?.groupedCallLogs?.let { logs ->
                logs.value?.forEach { it.isSelected = isChecked }
                // Items were changed in place, so the same list is set again to make the LiveData
                // deliver to the adapter. Without this, the checkboxes would not redraw.
                logs.value = logs.value
            }
        }
        binding.deleteSelectionView.setOnClickListener {
            // Falls back to 0 without a view model. count is passed twice: once to pick the plural
            // form and once as the format argument.
            val count = binding.viewModel?.getVoiceMailCount() ?: 0
            customRoundedPopupBuilder.setMessage(resources.getQuantityString(R.plurals.DeleteLogConfirmation, count, count))
            customRoundedPopupBuilder.create().show()
        }
        binding.callLogListView.layoutManager = LinearLayoutManager(context)
        binding.callLogListView.adapter = recyclerViewAdapter
        return view
    }

    override fun onInitialCreation(view: View, savedInstanceState: Bundle?) {
        super.onInitialCreation(view, savedInstanceState)
        binding.viewModel?.apply {
            // The fragment itself is the lifecycle owner here, not viewLifecycleOwner. Each
            // delivered list resets the adapter's data and marks loading as successful.
            groupedCallLogs.observe(this@CallLogVoiceMailFragment) { logs ->
                recyclerViewAdapter.setData(logs, filterMode)
                loadState.value = CallLogVoiceMailViewModel.LoadState.SUCCESS
            }
        }
    }

    // Leaves delete mode if it is on; returns true when that was done
    override fun isReady(): Boolean {
        if (binding.viewModel?.isBusy?.value == true) {
            recyclerViewAdapter.toggleSelectionMode()
            return true
        }
        return false
    }

    private fun openVoiceMail(id: Int) {
        // Only the application context is carried into the coroutine. Nothing runs if the fragment
        // is no longer attached to a context.
        val appContext = context?.applicationContext ?: return
        GlobalScope.launch {
            binding.viewModel?.getVoiceMailLogViaId(id)?.let { voiceMail ->
                val contact = ContactSyncHelper.getAnyContact(appContext, voiceMail.phoneNumber)
                // The fragment may have been detached during the lookup, so isAdded and the
                // activity are checked again before navigating.
                withContext(Dispatchers.Main) {
                    val host = activity
                    if (!isAdded || host == null) return@withContext
                    ActivityNavigator(host).openVoiceMail(
                        ContactAndSelectedNumber(contact, voiceMail.phoneNumber),
                        voiceMail.mediaUrl,
                        voiceMail.timestamp
                    )
                }
            }
        }
    }
}
