/*
 * Asks for the notification permission on Android 13 and above, reports the outcome through the
 * request sender, then closes. When the system says a rationale should be shown, it opens the
 * app's notification settings instead of the dialog and reads the state when the user comes back.
 * Otherwise it uses the runtime dialog's result. A grant sends sendPermissionGranted(1) and
 * anything else sends cancel(1).
 */
package com.obsalio

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

@RequiresApi(Build.VERSION_CODES.TIRAMISU)
internal class ObsalioActivityPushNotificationPermission : AppCompatActivity(),
    ActivityCompat.OnRequestPermissionsResultCallback {

    private val PUSH_NOTIFICATION_PERMISSION = Manifest.permission.POST_NOTIFICATIONS
    private val PERMISSION_REQUEST_CODE = 1
    private var isSettingsVisited = false
    private var requestSender: RequestSender = NMSDKModule.getRequestSender()

    private fun requestNotificationPermissions() {
        val permissions = mutableListOf(PUSH_NOTIFICATION_PERMISSION)
        // The rationale check is true after an earlier denial, so such a repeat request goes
        // through the settings screen instead of the dialog.
        if (shouldShowRequestPermissionRationale(PUSH_NOTIFICATION_PERMISSION)) {
            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            startActivity(intent)
            isSettingsVisited = true
        } else {
            ActivityCompat.requestPermissions(this, permissions.toTypedArray(), PERMISSION_REQUEST_CODE)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestNotificationPermissions()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty grantResults, as when the request is interrupted, counts as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) requestSender.sendPermissionGranted(1)
            else requestSender.cancel(1)
        }
        finish()
    }

    /**
     * Counts onResume calls made while the settings screen is pending and is reset to 0 once the
     * result has been read.
     */
    var counter = 0

    public override fun onResume() {
        super.onResume()

        if (isSettingsVisited) {
            // The first resume after opening the settings screen is skipped
            if (counter == 0) {
                counter++
                return
            }
            isSettingsVisited = false
            counter = 0
            // The result is read from whether notifications are currently enabled, because no
            // permission callback arrives from the settings screen.
            if (NMPermissionUtil.areNotificationsEnabled(this)) requestSender.sendPermissionGranted(1)
            else requestSender.cancel(1)
            finish()
        }
    }

}
