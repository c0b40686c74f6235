/*
 * Builds the call-with-picture presenter by passing its seven dependencies to
 * PresenterModule.provideCallWithPicturePresenter. The module call receives them in the same order
 * as this method's parameters.
 */
package unnamed;

import com.sysabex.sesplus.activities.callwithpicture.callwithpicture.CallWithPictureContract;
import com.sysabex.sesplus.activities.callwithpicture.callwithpicture.model.CallWithPictureDataModel;
import dagger.internal.Preconditions;

/**
 * Builds the call-with-picture presenter through PresenterModule.
 */
public final class CallWithPicturePresenterFactory {
    private CallWithPicturePresenterFactory() {
    }

    public static CallWithPictureContract.CallWithPicturePresenter provide(PresenterModule instance, CallWithPictureDataModel dataModel, CallWithPictureRepository callWithPictureRepository, Informer informer, ActivityNavigator navigator, PermissionUtilizer permissionUtilizer, RecentCallRecorder recentCallRecorder, AnalyticsTracker analyticsTracker) {
        // A null presenter from the module throws a NullPointerException with this message rather
        // than reaching the caller.
        return Preconditions.checkNotNull(instance.provideCallWithPicturePresenter(dataModel, callWithPictureRepository, informer, navigator, permissionUtilizer, recentCallRecorder, analyticsTracker), "Cannot return null from a non-@Nullable @Provides method");
    }
}
