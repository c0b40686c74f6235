package unnamed

import android.app.Activity
import com.obsalio.ObsalioLogger

/**
 * In-app review needs the Play review library, which this build does not include; the request is
 * only logged.
 */
object InAppReviewHelper {
    fun requestReview(activity: Activity, logger: ObsalioLogger) {
        logger.i("InApp Review is not available in this build (%s).", activity.javaClass.simpleName)
    }
}
