/*
 * Shows a call log as a RecyclerView list that mixes day titles, call entries and an optional
 * trailing row for loading all logs, and supports a multi-select mode. setData builds the grouped
 * list on one background thread, then on the main thread diffs it against the current rows,
 * replaces them and reports the current selection. Taps check selectionMode: in that mode a tap
 * flips the item's isSelected flag, and otherwise it passes the entry's first id and type to the
 * click listener. getItemViewType maps each item's class to a CallLogViewType ordinal, and both
 * onCreateViewHolder and onBindViewHolder switch on that ordinal, so all three must agree.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.sesplus.BipApplication
import com.sysabex.sesplus.R
import com.sysabex.sesplus.activities.recents.models.CallLogEntryItem
import com.sysabex.sesplus.activities.recents.models.CallLogLastItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.util.concurrent.Executors

class CallLogAdapter2(
    private val inflater: LayoutInflater,
    private val modeChangeListener: SelectionModeListener,
    private val callLogClickListener: CallLogClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * When true, taps select rows instead of opening them. Change it through toggleSelectionMode
     * so the listener is told and every row rebinds with the new mode.
     */
    var selectionMode = false
    /**
     * Current rows in display order, indexed directly by adapter position. They are replaced only
     * in the main-thread step at the end of setData.
     */
    private var items = ArrayList<CallLogItem>()
    companion object {
        // One worker thread, shared by all adapters, builds the lists in call order, so results
        // reach the main thread in that order.
        private val executor = Executors.newSingleThreadExecutor()
    }

    /**
     * In selection mode, only the tapped row is redrawn, but the listener receives every row whose
     * flag is set. Otherwise the item is cast to CallLogEntryItem, so this must only be wired to
     * entry rows, and its ids must hold at least one value.
     */
    private fun onEntryClick(logItem: CallLogItem, position: Int, view: View?) {
        if (selectionMode) {
            logItem.isSelected = !logItem.isSelected
            notifyItemChanged(position)
            val selectedRows = items.filter { it.isSelected }
            modeChangeListener.onSelectionChanged(selectedRows)
            return
        }
        val entryItem = logItem as CallLogEntryItem
        callLogClickListener.onClick(
            entryItem.ids[0], entryItem.type
        )
    }

    /**
     * Flips selection mode. When that turns it on, the long-pressed row is clicked in code, so it
     * becomes the first selected item. The press is consumed either way.
     */
    private fun onEntryLongClick(holder: RecyclerView.ViewHolder, view: View?): Boolean {
        toggleSelectionMode()
        if (selectionMode) {
            holder.itemView.callOnClick()
            return true
        }
        return true
    }

    private fun onEntryLongClickDuplicate(holder: RecyclerView.ViewHolder, view: View?): Boolean {
        toggleSelectionMode()
        if (selectionMode) {
            holder.itemView.callOnClick()
            return true
        }
        return true
    }

    /**
     * Opens details whatever the selection mode is, passing the entry's first id and type.
     */
    private fun onEntryInfoClick(logItem: CallLogItem, view: View) {
        val entryItem = logItem as CallLogEntryItem
        callLogClickListener.onClickInfo(
            entryItem.ids[0], entryItem.type
        )
    }

    /**
     * Does nothing while selecting. Otherwise it asks the listener to load more.
     */
    private fun onLastItemClick(view: View?) {
        if (selectionMode) return
        callLogClickListener.onLoadRequested()
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val item = items[position]
        // The view type decides the holder cast, so it matches the holder that onCreateViewHolder
        // made for the same type.
        when (getItemViewType(position)) {
            CallLogViewType.ENTRY_ITEM.ordinal -> {
                (holder as CallLogViewHolder).apply {
                    bindEntry(item as CallLogEntryItem, selectionMode)
                    itemView.setOnClickListener { onEntryClick(item, position, it) }
                    itemView.setOnLongClickListener { onEntryLongClick(holder, it) }
                    itemView.setOnLongClickListener { onEntryLongClickDuplicate(holder, it) }
                    detailIcon.setOnClickListener { onEntryInfoClick(item, it) }
                }
            }
            CallLogViewType.LAST_ITEM.ordinal -> {
                (holder as CallLogLastViewHolder).apply {
                    bind(item)
                    itemView.setOnClickListener { onLastItemClick(it) }
                }
            }
            else -> (holder as CallLogTitleViewHolder).bind(item)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any type other than entry or last gets the title layout. Views are inflated with
        // attachToRoot false because the RecyclerView attaches them itself.
        val viewHolder = when {
            viewType == CallLogViewType.ENTRY_ITEM.ordinal -> {
                val view = inflater.inflate(R.layout.item_viewholder_call_log_item, parent, false)
                CallLogViewHolder(view)
            }
            viewType == CallLogViewType.LAST_ITEM.ordinal -> {
                val view = inflater.inflate(R.layout.item_viewholder_call_log_item_last, parent, false)
                CallLogLastViewHolder(view)
            }
            else -> {
                val view = inflater.inflate(R.layout.item_viewholder_call_log_title, parent, false)
                CallLogTitleViewHolder(view)
            }
        }
        return viewHolder
    }

    /**
     * Leaving selection mode clears every item's flag before the listener is told. The whole list
     * is then redrawn, so each entry rebinds with the new mode.
     */
    fun toggleSelectionMode() {
        selectionMode = !selectionMode
        if (selectionMode) {
            modeChangeListener.onSelectionModeEnabled()
        } else {
            items.forEach { it.isSelected = false }
            modeChangeListener.onSelectionModeDisabled()
        }
        notifyDataSetChanged()
    }

    @SuppressLint("DefaultLocale")
    fun setData(list: ArrayList<CallLogEntryItem>?, callLogItemMode: CallLogFilter = CallLogFilter.LIMITED) {
        // Runs on the shared single-thread executor. A null list yields null, which the
        // main-thread step takes as keeping the current rows.
        val operation = GlobalScope.async(executor.asCoroutineDispatcher()) {
            if (list == null) {
                null
            } else {
                // Built back to front: each day's title follows its entries, then the whole list is reversed
                val callLogItems = ArrayList<CallLogItem>()
                // In LIMITED mode the load-all row is added first, so after the reversal it ends
                // up as the last row.
                if (callLogItemMode == CallLogFilter.LIMITED) {
                    val getAllLogs = BipApplication.getInstance()
                        .getString(R.string.get_all_logs)
                    callLogItems.add(CallLogLastItem(getAllLogs))
                }
                // Walks from the last entry to the first and compares each one with the entry
                // before it. A title is appended after an entry that starts its day, meaning index
                // 0 or a different day from index-1. Example: A and B today, C yesterday. The
                // build gives [Last, C, Yesterday, B, A, Today], and the reversal gives [Today, A,
                // B, Yesterday, C, Last].
                for (index in (0 until list.size).reversed()) {
                    callLogItems.add(list[index])
                    val sameDay = (index != 0) &&
                            (TimeUtils.isSameDay(list[index].time, list[index - 1].time))
                    if (sameDay) continue
                    // Today and yesterday get words from string resources, and other days get a
                    // formatted date. Every title is upper-cased.
                    if (TimeUtils.isToday(list[index].time)) {
                        val today = BipApplication.getInstance().getString(R.string.recent_today)
                        callLogItems.add(CallLogItem(today.uppercase()))
                    } else if (TimeUtils.isYesterday(list[index].time)) {
                        val yesterday = BipApplication.getInstance().getString(R.string.recent_yesterday)
                        callLogItems.add(CallLogItem(yesterday.uppercase()))
                    } else {
                        val dateAsString = TimeUtils.formatDateForCallLog(list[index].time)
                        callLogItems.add(CallLogItem(dateAsString.uppercase()))
                    }
                }
                // Reversing gives display order. It is wrapped in an ArrayList because
                // DiffCallback and items both use ArrayList.
                ArrayList(callLogItems.reversed())
            }
        }

        // Runs on the main thread. If the built list is null, it returns early and leaves items
        // untouched.
        GlobalScope.launch(Dispatchers.Main) {
            val newData = operation.await() ?: return@launch
            // The diff compares the rows still shown with the new list, before items is replaced.
            val callLogDiff = DiffUtil.calculateDiff(DiffCallback(this@CallLogAdapter2.items, newData))
            callLogDiff.dispatchUpdatesTo(this@CallLogAdapter2)
            this@CallLogAdapter2.items.clear()
            this@CallLogAdapter2.items.addAll(newData)
            notifyDataSetChanged()
            // The selection flags are read from the new list's objects, so the listener hears the
            // selection as it stands after the swap.
            val selectedRows = items.filter { it.isSelected }
            modeChangeListener.onSelectionChanged(selectedRows)
        }
    }

    /**
     * Type comes from the item's class. Any CallLogItem that is neither an entry nor the load-all
     * row counts as a title.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is CallLogEntryItem -> CallLogViewType.ENTRY_ITEM.ordinal
            is CallLogLastItem -> CallLogViewType.LAST_ITEM.ordinal
            else -> CallLogViewType.TITLE_ITEM.ordinal
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Compares rows by kind. A row that is an entry on one side but not on the other never
     * matches. Titles and the load-all row match on their text alone.
     */
    class DiffCallback(
        private val oldData: ArrayList<CallLogItem>,
        private val newData: ArrayList<CallLogItem>
    ) : DiffUtil.Callback() {

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            if (oldData[oldItemPosition] is CallLogEntryItem && newData[newItemPosition] !is CallLogEntryItem)
                return false
            if (oldData[oldItemPosition] !is CallLogEntryItem && newData[newItemPosition] is CallLogEntryItem)
                return false
            if (oldData[oldItemPosition] !is CallLogEntryItem)
                return oldData[oldItemPosition].text == newData[newItemPosition].text
            if (oldData[oldItemPosition] is CallLogEntryItem) {
                val oldItem = (oldData[oldItemPosition] as CallLogEntryItem)
                val newItem = (newData[newItemPosition] as CallLogEntryItem)
                // Entries are the same item only when type, name, number, time, count and isSeen
                // all agree. A change in any of them makes DiffUtil treat the row as removed and
                // inserted, not changed.
                return oldItem.type == newItem.type &&
                        oldItem.name == newItem.name &&
                        oldItem.number == newItem.number &&
                        oldItem.time == newItem.time &&
                        oldItem.count == newItem.count &&
                        oldItem.isSeen == newItem.isSeen
            }
            return false
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            if (oldData[oldItemPosition] is CallLogEntryItem && newData[newItemPosition] !is CallLogEntryItem)
                return false
            if (oldData[oldItemPosition] !is CallLogEntryItem && newData[newItemPosition] is CallLogEntryItem)
                return false
            if (oldData[oldItemPosition] !is CallLogEntryItem)
                return oldData[oldItemPosition].text == newData[newItemPosition].text
            val oldItem = (oldData[oldItemPosition] as CallLogEntryItem)
            val newItem = (newData[newItemPosition] as CallLogEntryItem)
            // Rows already judged the same have equal contents only when their ids lists are
            // equal.
            return oldItem.ids == newItem.ids
        }

        override fun getNewListSize(): Int = newData.size

        override fun getOldListSize(): Int = oldData.size
    }
}
