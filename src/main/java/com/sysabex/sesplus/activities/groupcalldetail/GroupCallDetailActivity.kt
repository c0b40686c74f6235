/*
 * Shows the details of a past group call, found by a log id passed in the intent, and lets the
 * user call the group again or close the screen. onCreate injects dependencies and binds the view
 * model. It then reads the id, finishing if extras are missing, and loads the call info on a
 * background coroutine before filling the name, avatar, member list and summary on the main
 * thread. Calling goes through a permission gate. Request 25027 asks at runtime, and if the user
 * refuses and no rationale should be shown, a PermissionDialog uses 25028, whose result in
 * onActivityResult rechecks the permissions. startGroupCall reads the info from the view model and
 * needs at least two participants and a connection.
 */
package com.sysabex.sesplus.activities.groupcalldetail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.sysabex.sesplus.NetworkChangeReceiver
import com.sysabex.sesplus.R
import com.sysabex.sesplus.sesplus.groupcall.GroupCallParticipants
import com.sysabex.sesplus.ui.base.BaseFragmentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject
import unnamed.ActivityGroupCallDetailBinding
import unnamed.AppPermissions.CallPermissions
import unnamed.GroupCallDetailViewModel
import unnamed.ImageLoader
import unnamed.Injector
import unnamed.PermissionDialog
import unnamed.PermissionRequester
import unnamed.PermissionUtil
import unnamed.PermissionUtils
import unnamed.SquareTransformation
import com.squareup.picasso.MemoryPolicy

class GroupCallDetailActivity: BaseFragmentActivity() {

    companion object {
        /**
         * A group with fewer participants than this gets a toast instead of a call.
         */
        const val MINIMUM_PARTICIPANTS = 2
        /**
         * Key of the Int extra naming which group call log to show.
         */
        const val EXTRA_POST_GROUP_CALL_LOG_ID = "post_group_call_log_id"
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var binding: ActivityGroupCallDetailBinding
    private lateinit var groupMembersAdapter: GroupMembersAdapter
    /**
     * Kept so onDestroy can cancel it, because a GlobalScope coroutine is not tied to the
     * activity's lifecycle.
     */
    private var loadJob: Job? = null

    private fun onCallButtonClicked(view: View) {
        // If any permission is missing, the call resumes later in onRequestPermissionsResult once
        // the request is answered.
        if (!PermissionUtil.INSTANCE.areAllPermissionsGranted(this, CallPermissions.requiredPermissions)) {
            // 25027: runtime phone permission request
            PermissionRequester.request(
                this,
                CallPermissions.requiredPermissions,
                25027
            )
            return
        }

        startGroupCall()
    }

    private fun onCloseButtonClicked(view: View) {
        // Returns RESULT_OK with an Intent that has no extras.
        val data = Intent()
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    fun startGroupCall() {
        // Reads the view model's copy rather than the value loaded in onCreate. Before loading
        // finishes, it may be null, and that case shows the minimum-participants toast.
        val groupCallInfo = binding.viewModel!!.groupCallInfo
        // For example, info with a single participant gives 1 < 2, so the toast shows and no call
        // starts.
        if (groupCallInfo == null || groupCallInfo.participants.size < MINIMUM_PARTICIPANTS) {
            Toast.makeText(this, R.string.group_call_minimum_2_participants, Toast.LENGTH_SHORT).show()
            return
        }

        if (NetworkChangeReceiver.isConnected(this)) {
            // Only the participants' numbers are passed on, collected into an ArrayList<String>.
            val participants = groupCallInfo.participants.mapTo(ArrayList<String>()) { it.number }

            GroupCallParticipants(
                this,
                "PROFILE",
                groupCallInfo.name,
                groupCallInfo.id,
                groupCallInfo.photoUrl,
                participants
            )
        } else {
            Toast.makeText(this, R.string.noInternetConn, Toast.LENGTH_LONG).show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only 25028, the return from the permission dialog, is handled here.
        when (requestCode) {
            // 25028: returning from the permission dialog's settings screen
            25028 -> {
                // onActivityResult carries no grant results, so the permissions are checked again
                // directly.
                if (PermissionUtil.INSTANCE.areAllPermissionsGranted(this, CallPermissions.requiredPermissions)) {
                    startGroupCall()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Injector.inject(this)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_group_call_detail)

        binding.viewModel = ViewModelProvider(this, viewModelFactory).get(GroupCallDetailViewModel::class.java)

        binding.callButton.setOnClickListener { onCallButtonClicked(it) }
        binding.closeButton.setOnClickListener { onCloseButtonClicked(it) }

        // Bundle.getInt returns 0 for a missing key. So this fallback runs only when the intent or
        // its extras are null, and a missing key loads log id 0.
        val receivedPostGroupCallLogId = intent
            ?.extras
            ?.getInt(EXTRA_POST_GROUP_CALL_LOG_ID)
            ?: kotlin.run {
                finish()
                // Returns from onCreate so neither the adapter nor the load is set up for a
                // finishing activity.
                return
            }

        // Created before the coroutine starts, so the main-thread block always finds it
        // initialised.
        groupMembersAdapter = GroupMembersAdapter(this)
        binding.membersList.adapter = groupMembersAdapter

        // GlobalScope.launch with no dispatcher runs the load on Dispatchers.Default, off the main
        // thread.
        loadJob = GlobalScope.launch {
            val groupCallInfo = binding.viewModel?.loadGroupCallInfo(receivedPostGroupCallLogId)

            withContext(Dispatchers.Main) {
                // A null result leaves every view as the layout set it.
                if (groupCallInfo != null) {
                    // A null or blank name shows the ad-hoc group label instead.
                    if (groupCallInfo.name.isNullOrBlank()) {
                        binding.nameText.setText(R.string.adhocGroupCallContactName)
                    } else {
                        binding.nameText.text = groupCallInfo.name
                    }

                    // The avatar is loaded only when a URL exists. The memory cache is skipped,
                    // and the placeholder shows while the image loads.
                    if (!groupCallInfo.photoUrl.isNullOrBlank()) {
                        ImageLoader.with(this@GroupCallDetailActivity)
                            .load(groupCallInfo.photoUrl)
                            .apply(MemoryPolicy.NO_CACHE)
                            .transform(SquareTransformation())
                            .dontAnimate()
                            .placeholder(R.drawable.uc_kafalar)
                            .into(binding.avatarImage)
                    }

                    // Clearing before adding replaces the list rather than appending to it.
                    // notifyDataSetChanged then redraws it.
                    groupMembersAdapter.clear()
                    groupMembersAdapter.addAll(groupCallInfo.participants)
                    groupMembersAdapter.notifyDataSetChanged()

                    binding.summaryText.text = groupCallInfo.summary
                }
            }
        }
    }

    override fun onDestroy() {
        // Cancelling before the main-thread block runs keeps it from touching views of a destroyed
        // activity.
        loadJob?.cancel()
        loadJob = null
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            25027 -> {
                // The call starts only when every requested permission was granted.
                val allGranted = PermissionUtils.areAllResultsGranted(grantResults)
                if (allGranted) {
                    startGroupCall()
                } else if (!PermissionUtil.INSTANCE.shouldShowRationale(this@GroupCallDetailActivity, CallPermissions.requiredPermissions)) {
                    PermissionDialog(this)
                        .setMessage(R.string.permission_dialog_generic_phone_desc)
                        .setRequestCode(25028)
                        .show()
                }
            }
        }
    }
}
