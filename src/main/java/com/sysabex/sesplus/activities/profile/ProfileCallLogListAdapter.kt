/*
 * Turns each CallLogEntryItem into a row of call_activity_listitem for a list view. getView
 * inflates a new row only when no recycled view is passed in, and stores the row's child views in
 * a ViewHolder kept as the row's tag. It then fills the row from the entry at that position.
 */
package com.sysabex.sesplus.activities.profile

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.sysabex.sesplus.R
import com.sysabex.sesplus.activities.recents.models.CallLogEntryItem
import unnamed.CallTypeIconBinder
import unnamed.DateFormatter
import java.util.Date

class ProfileCallLogListAdapter internal constructor(context: Context, private val list: List<CallLogEntryItem>, resource: Int) : ArrayAdapter<CallLogEntryItem>(context, resource, list) {
    override fun getView(position: Int, convertViewIn: View?, parent: ViewGroup): View {
        var convertView = convertViewIn
        val holder: ViewHolder
        if (convertView == null) {
            val inflater = LayoutInflater.from(context)
            convertView = inflater.inflate(R.layout.call_activity_listitem, parent, false)
            holder = ViewHolder()
            // The ViewHolder keeps these lookups so that recycled rows skip findViewById. This
            // branch sets holder, and the else branch reads it back from the tag.
            holder.txtTime = convertView!!.findViewById(R.id.txtTime)
            holder.txtDate = convertView.findViewById(R.id.call_activity_list_item_date_stv)
            holder.txtType = convertView.findViewById(R.id.txtType)
            holder.ivType = convertView.findViewById(R.id.ivType)
            holder.callTitle = convertView.findViewById(R.id.callTitle)
            holder.callTitle.isSelected = true
            // Storing the holder as the tag lets the else branch get it back. A recycled row
            // without this tag would fail the cast there.
            convertView.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }
        val entry: CallLogEntryItem = list[position]
        CallTypeIconBinder.setCallTypeIcon(entry.type, holder.ivType)
        CallTypeIconBinder.setCallTypeText(entry.type, holder.txtType)
        CallTypeIconBinder.applyCallTypeStyle(entry.type, holder.txtType)
        // Date reads entry.time as milliseconds since the epoch, so the time and date shown come
        // from the same instant.
        holder.txtTime.text = DateFormatter.formatTime(Date(entry.time))
        holder.txtDate.text = DateFormatter.formatDate(Date(entry.time))
        // INVISIBLE hides the title but keeps its space in the row, unlike GONE.
        holder.callTitle.visibility = View.INVISIBLE
        return convertView
    }

    class ViewHolder {
        lateinit var txtTime: TextView
        lateinit var txtDate: TextView
        lateinit var txtType: TextView
        lateinit var callTitle: TextView
        lateinit var ivType: ImageView
    }

}
