/*
 * Shows each group call member as one list row. A row layout is inflated only when the list offers
 * no recycled view, and its four text views are cached in a holder stored in the view's tag. Every
 * call then refills the row from the member at that position.
 */
package com.sysabex.sesplus.activities.groupcalldetail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import com.sysabex.sesplus.R
import com.sysabex.sesplus.util.SesplusTextView

import unnamed.GroupMember
import unnamed.GroupMembersViewHolder
import unnamed.SesPlusUtils

class GroupMembersAdapter(private val mContext: Context) : ArrayAdapter<GroupMember>(mContext, R.layout.item_group_profile_member) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val viewHolder: GroupMembersViewHolder
        val view: View
        // A null convertView means there is no recycled row. Rows built here carry their holder in
        // the tag, and the else branch relies on that when it casts.
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_group_profile_member, parent, false)
            viewHolder = GroupMembersViewHolder()
            viewHolder.name = view.findViewById(R.id.txtName)
            viewHolder.number = view.findViewById(R.id.txtNumber)
            viewHolder.duration = view.findViewById(R.id.txtDuration)
            viewHolder.status = view.findViewById(R.id.txtStatus)
            view.tag = viewHolder
        } else {
            view = convertView
            viewHolder = view.tag as GroupMembersViewHolder
        }
        val groupMember = getItem(position)!!
        // When the name is missing, the formatted number becomes the title and the separate number
        // line is hidden. A name of only spaces counts as missing.
        if (groupMember.name.isNullOrBlank()) {
            viewHolder.name.text = SesPlusUtils.formatNumber(groupMember.number)
            viewHolder.number.visibility = View.GONE
        } else {
            viewHolder.name.text = groupMember.name
            viewHolder.number.visibility = View.VISIBLE
        }
        viewHolder.number.text = SesPlusUtils.formatNumber(groupMember.number)
        // Both branches set both visibilities because a recycled row keeps the state of the member
        // it last showed.
        if (groupMember.isConnected) {
            viewHolder.duration.visibility = View.VISIBLE
            viewHolder.status.visibility = View.GONE
            viewHolder.duration.text = groupMember.duration
        } else {
            viewHolder.duration.visibility = View.GONE
            viewHolder.status.visibility = View.VISIBLE
        }
        return view
    }
}
