package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.sysabex.sesplus.SplashScreen;
import com.sysabex.sesplus.activities.register.agreements.AgreementsActivity;
import com.sysabex.sesplus.activities.register.agreements.models.AgreementsDataModel;
import com.sysabex.sesplus.sesplus.activities.NewMainActivity;
import com.sysabex.sesplus.sesplus.activities.OnboardingActivity;
import com.sysabex.sesplus.ui.firststart.AvatarProfileNameActivity;
import com.sysabex.sesplus.ui.firststart.RegistrationPhoneNumberActivity;

import org.apache.log4j.Logger;

/**
 * Opens the screen for the saved registration state. Each step is started for a result with the
 * request code of the state it leads to, so SplashScreen.getResultState saves the next state when
 * the step succeeds and getFailureState names the state to fall back to when it does not:
 * ON_BOARDING (101), REGISTRATION_PAGES (102), the terms (100), PROFILE_DETAIL_GETTER (103).
 * REGISTERED opens the main screen once the contacts permission has been asked for.
 */
public class StartupRouter {

    public static final String KEY_REGISTRATION_STATE = "user_last_registration_state";
    public static final String KEY_AGREEMENTS_DATA_MODEL = "agreements_data_model";

    public static final String STATE_ON_BOARDING = "ON_BOARDING";
    public static final String STATE_REGISTRATION_PAGES = "REGISTRATION_PAGES";
    public static final String STATE_TERMS_AND_CONDITION = "TERMS_AND_CONDITION";
    public static final String STATE_PROFILE_DETAIL_GETTER = "PROFILE_DETAIL_GETTER";
    public static final String STATE_REGISTERED = "REGISTERED";

    public static final int REQUEST_PROFILE_DETAIL_GETTER = 100;
    public static final int REQUEST_REGISTRATION_PAGES = 101;
    public static final int REQUEST_TERMS_AND_CONDITION = 102;
    public static final int REQUEST_REGISTERED = 103;

    public static final Logger logger = Logger.getLogger(StartupRouter.class);

    public final SplashScreen splashScreen;

    public final SharedPreferences preferences;

    /**
     * Token and documents from the SMS validation, shown by the terms step.
     */
    public AgreementsDataModel agreementsDataModel;

    /**
     * Set by SplashScreen when the registration pages came back with the terms to accept. The
     * terms step is never saved as a state, so this decides it.
     */
    public boolean fromTermsAndCondition = false;

    public StartupRouter(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(splashScreen);
    }

    public String getRegistrationState() {
        return preferences.getString(KEY_REGISTRATION_STATE, STATE_ON_BOARDING);
    }

    /**
     * Keeps the agreements model that the registration pages return.
     */
    public void handleResultData(Intent data) {
        AgreementsDataModel model = data.getParcelableExtra(KEY_AGREEMENTS_DATA_MODEL);
        if (model != null) {
            agreementsDataModel = model;
        }
    }

    public void route(String action) {
        String state = getRegistrationState();
        logger.info("route() state: " + state + " fromTermsAndCondition: " + fromTermsAndCondition);

        if (fromTermsAndCondition) {
            openAgreements();
            return;
        }

        switch (state) {
            case STATE_REGISTERED:
                continueRouting(action, false);
                break;
            case STATE_PROFILE_DETAIL_GETTER:
                startStep(new Intent(splashScreen, AvatarProfileNameActivity.class), REQUEST_REGISTERED);
                break;
            case STATE_REGISTRATION_PAGES:
                startStep(new Intent(splashScreen, RegistrationPhoneNumberActivity.class), REQUEST_TERMS_AND_CONDITION);
                break;
            case STATE_ON_BOARDING:
            default:
                startStep(new Intent(splashScreen, OnboardingActivity.class), REQUEST_REGISTRATION_PAGES);
                break;
        }
    }

    /**
     * With permissionAsked false the splash first asks for the contacts permission, and calls
     * back here with true. Then the main screen opens with the launch action and the launch
     * intent's data and extras (deep links, push pages), and the splash closes.
     */
    public void continueRouting(String action, boolean permissionAsked) {
        if (!permissionAsked) {
            splashScreen.handlePendingAction(action);
            return;
        }
        Intent intent = new Intent(splashScreen, NewMainActivity.class);
        Intent launchIntent = splashScreen.getIntent();
        if (launchIntent != null) {
            Bundle extras = launchIntent.getExtras();
            if (extras != null) {
                intent.putExtras(extras);
            }
            intent.setData(launchIntent.getData());
        }
        if (action != null) {
            intent.setAction(action);
        }
        splashScreen.startActivity(intent);
        splashScreen.finish();
    }

    public void openAgreements() {
        Intent intent = new Intent(splashScreen, AgreementsActivity.class);
        intent.putExtra(KEY_AGREEMENTS_DATA_MODEL, agreementsDataModel);
        intent.putExtra(AgreementFlowFactory.AGREEMENT_FLOW_TYPE_KEY, AgreementFlowFactory.FlowType.REGISTER);
        startStep(intent, REQUEST_PROFILE_DETAIL_GETTER);
    }

    public void startStep(Intent intent, int requestCode) {
        splashScreen.startActivityForResult(intent, requestCode);
    }
}
