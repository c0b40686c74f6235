/*
 * Asks AgreementFlowFactory for the agreements presenter of the activity's flow and hands it every
 * collaborator the flow needs.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;
import com.sysabex.sesplus.activities.register.agreements.AgreementsContract;
import com.sysabex.sesplus.activities.register.agreements.models.AgreementsDataModel;
import dagger.internal.Preconditions;

/**
 * Picks the agreements presenter for the flow through AgreementFlowFactory.
 */
public final class AgreementsPresenterFactory {
    private AgreementsPresenterFactory() {
    }

    public static AgreementsContract.AgreementsPresenter provide(AgreementFlowFactory instance, FragmentActivity activity, AgreementsDataModel agreementsDataModel, RetrieveConfigTask registerRepository, Resourcer resourcer, Informer informer, SesAccountAuthenticator authenticator, ActivityNavigator navigator, AnalyticsTracker analyticsTracker) {
        // Each argument goes to createFlow unchanged; a null presenter throws NullPointerException
        // with the message below instead of being returned.
        return Preconditions.checkNotNull(instance.createFlow(activity, agreementsDataModel, registerRepository, resourcer, informer, authenticator, navigator, analyticsTracker), "Cannot return null from a non-@Nullable @Provides method");
    }
}
