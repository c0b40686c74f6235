/*
 * Supplies, as a Dagger module, the agreements presenter for an activity, choosing its kind from a
 * flow type carried by the intent that launched the activity. The provider reads that enum extra,
 * then builds either a TacAgreementsPresenter from four dependencies or a FullAgreementsPresenter
 * that also takes the informer, authenticator and analytics tracker.
 */
package unnamed;

import android.app.Activity;

import com.sysabex.sesplus.activities.register.agreements.AgreementsContract;
import com.sysabex.sesplus.activities.register.agreements.FullAgreementsPresenter;
import com.sysabex.sesplus.activities.register.agreements.TacAgreementsPresenter;
import com.sysabex.sesplus.activities.register.agreements.models.AgreementsDataModel;

import java.util.Objects;

import dagger.Module;
import dagger.Provides;

@Module
public class AgreementFlowFactory {
    public static final String AGREEMENT_FLOW_TYPE_KEY = "agreement_flow_type";

    public enum FlowType {
        REGISTER("register_flow"),
        ONLY_TAC("only_tac_flow");

        private final String key;

        FlowType(String key) {
            this.key = key;
        }
    }

    @Provides
    public AgreementsContract.AgreementsPresenter createFlow(Activity activity, AgreementsDataModel agreementsDataModel, RetrieveConfigTask registerRepository,
                                                      Resourcer resourcer, Informer informer, SesAccountAuthenticator authenticator,
                                                      ActivityNavigator navigationer, AnalyticsTracker firebaseAnalyticsHelper) {
        // The extra must have been put as a FlowType under AGREEMENT_FLOW_TYPE_KEY; a serializable
        // value of another type fails here with ClassCastException.
        AgreementFlowFactory.FlowType agreementFlowType = (AgreementFlowFactory.FlowType) activity.getIntent().getSerializableExtra(AGREEMENT_FLOW_TYPE_KEY);
        // A missing extra makes requireNonNull throw NullPointerException instead of falling
        // through to the full flow; REGISTER, the only other constant, takes the else branch.
        if (Objects.requireNonNull(agreementFlowType) == AgreementFlowFactory.FlowType.ONLY_TAC) {
            return new TacAgreementsPresenter(agreementsDataModel, registerRepository, resourcer, navigationer);
        } else {
            return new FullAgreementsPresenter(
                    agreementsDataModel, registerRepository, resourcer, informer, authenticator,
                    navigationer, firebaseAnalyticsHelper
            );
        }
    }

    public AgreementFlowFactory() {
    }
}
