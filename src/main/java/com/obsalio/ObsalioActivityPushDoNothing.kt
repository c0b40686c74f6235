/*
 * Starts with no layout set and finishes at once. When it has extras, it stores the parsed push
 * object for open actions and runs the push action on a background coroutine.
 */
package com.obsalio

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ObsalioActivityPushDoNothing : Activity() {

    private val storage: Storage = NMSDKModule.getStorage()
    private val gson: Gson = GsonUtil.gson()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if(intent?.extras != null) {

            // Only open intents are stored, as JSON under the "wpo" key, and this happens before
            // the coroutine starts.
            if (intent.action == "com.obsalio.push.intent.OPEN") storage.put("wpo", gson.toJson(PushObjectParser.parse(intent.extras)))

            CoroutineScope(Dispatchers.Default).launch {
                // The coroutine may still run after finish(), so it gets the application context
                // rather than this activity.
                NMPushActionUtil.executePush(applicationContext,intent)
            }
        }

        finish()
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context?): Intent {
            val intent = Intent(context, ObsalioActivityPushDoNothing::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            // NEW_TASK lets callers start this activity from a non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }
    }
}
