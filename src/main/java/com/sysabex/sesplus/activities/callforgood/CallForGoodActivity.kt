/*
 * Hosts the call-for-good flow in a single container and chooses the first screen from a stored
 * flag. If the tone-selected preference is unset, it shows the welcome fragment for the URL passed
 * in the intent; otherwise it shows the tone fragment. The welcome fragment reports back through
 * onToneSaved, which swaps the container to the tone fragment. Both helper methods look up a
 * fragment by its class-name tag and create a new one only when none is found.
 */
package com.sysabex.sesplus.activities.callforgood

import android.os.Bundle
import android.preference.PreferenceManager
import androidx.appcompat.app.AppCompatDelegate
import com.sysabex.sesplus.R
import com.sysabex.sesplus.ui.base.BaseFragmentActivity
import com.sysabex.sesplus.ui.main.BaseFragment
import unnamed.CallForGoodListener

class CallForGoodActivity : BaseFragmentActivity(), CallForGoodListener {
    override fun onToneSaved() {
        val fragment = getToneFragment()
        val transaction = supportFragmentManager.beginTransaction()

        transaction.replace(R.id.frame_layout_container, fragment)
        transaction.commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        setContentView(R.layout.activity_call_for_good)

        var fragment: BaseFragment

        val hasVisited = PreferenceManager.getDefaultSharedPreferences(this)
            .getBoolean("KEY_CALL_FOR_GOOD_TONE_SELECTED", false)

        // On a first visit the URL extra is required. If it is missing, null or blank, the
        // activity finishes and returns before any fragment is committed.
        fragment = if (!hasVisited) {
            if (intent == null || !intent.hasExtra(EXTRA_URL_KEY)) {
                finish()
                return
            }
            if (intent.getStringExtra(EXTRA_URL_KEY).isNullOrBlank()) {
                finish()
                return
            }
            // The non-null assertion rests on the blank check above. The cast holds because
            // getWelcomeFragment only yields a CallForGoodWelcomeFragment, and the listener lets
            // it call onToneSaved.
            getWelcomeFragment(intent.getStringExtra(EXTRA_URL_KEY)!!).apply {
                (this as CallForGoodWelcomeFragment).setListener(this@CallForGoodActivity)
            }
        } else {
            getToneFragment()
        }

        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.frame_layout_container, fragment)
        transaction.commit()
    }

    private fun getToneFragment(): BaseFragment {
        val tag = CallForGoodToneFragment::class.java.name
        var fragment: CallForGoodToneFragment? = supportFragmentManager.findFragmentByTag(tag) as CallForGoodToneFragment?

        if (fragment == null) {
            fragment = CallForGoodToneFragment.newInstance()
        }
        return fragment
    }

    private fun getWelcomeFragment(url: String): BaseFragment {
        val tag = CallForGoodWelcomeFragment::class.java.name
        var fragment = supportFragmentManager.findFragmentByTag(tag) as CallForGoodWelcomeFragment?
        if (fragment == null) {
            fragment = CallForGoodWelcomeFragment.Companion.newInstance(url)
        }
        return fragment
    }

    companion object {
        /**
         * Intent extra key under which callers pass the welcome URL.
         */
        const val EXTRA_URL_KEY = "KEY_URL"
    }
}
