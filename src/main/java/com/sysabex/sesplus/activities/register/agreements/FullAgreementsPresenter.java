/*
 * Drives the full registration form of the agreements screen. showAgreementUrl loads the TAC page
 * and shows the ETK row from the ETK document's permitted flag; each checkbox change enables
 * Accept only when every required document's box is ticked. acceptAgreements sends the token, ETK
 * choice and TAC version to createWithToken on an io thread and handles the answer on the main
 * thread: a valid response saves and reloads credentials, then either finishes with OK or shows a
 * retry snackbar whose code makes onAlertAction finish the activity, while failures report
 * analytics and either open the non-operator screen or show an error. onStart must precede any
 * call that adds to disposables, and onDestroy disposes them.
 */
package com.sysabex.sesplus.activities.register.agreements;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.obsalio.Obsalio;
import com.sysabex.sesplus.R;
import com.sysabex.sesplus.activities.register.agreements.models.AgreementsDataModel;
import com.sysabex.sesplus.imos.response.register.CreateWithTokenResponseBean;
import com.sysabex.sesplus.sesplus.obsalio.RegisterEvent;

import unnamed.ActivityNavigator;
import unnamed.AnalyticsTracker;
import unnamed.BackgroundTaskRunner;
import unnamed.BaseView;
import unnamed.Informer;
import unnamed.PresenterErrorHandler;
import unnamed.Resourcer;
import unnamed.RetrieveConfigTask;
import unnamed.SesAccountAuthenticator;
import unnamed.Telemetry;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.os.Handler;
import android.os.Looper;

public class FullAgreementsPresenter implements AgreementsContract.AgreementsPresenter {

    /**
     * Request code passed to showRetrySnackbar and recognised by onAlertAction; any other code is
     * ignored.
     */
    public static final int ALERT_CREATE_REQUEST_CODE = 123;

    /**
     * Set only by attachView; every method that touches the view needs it called first.
     */
    public AgreementsContract.AgreementsView view;

    public AgreementsDataModel dataModel;
    /**
     * Null until onStart; replaced there after onDestroy has disposed it.
     */
    public CompositeDisposable disposables;

    public RetrieveConfigTask registerRepository;
    public Resourcer resourcer;
    public Informer informer;
    public SesAccountAuthenticator authenticator;

    public ActivityNavigator navigator;
    public AnalyticsTracker firebaseAnalyticsHelper;


    public FullAgreementsPresenter(AgreementsDataModel agreementsDataModel,
                                   RetrieveConfigTask registerRepository,
                                   Resourcer resourcer,
                                   Informer informer,
                                   SesAccountAuthenticator authenticator,
                                   ActivityNavigator navigator,
                                   AnalyticsTracker firebaseAnalyticsHelper) {
        this.dataModel = agreementsDataModel;
        this.registerRepository = registerRepository;
        this.resourcer = resourcer;
        this.informer = informer;
        this.authenticator = authenticator;
        this.navigator = navigator;
        this.firebaseAnalyticsHelper = firebaseAnalyticsHelper;

    }


    @Override
    public void openEtkGroupCompanies() {
        view.loadUrl(resourcer.getString(R.string.url_agreement_etk_group_companies));
    }

    @Override
    public void openEtkAgreement() {
        view.loadUrl(resourcer.getString(R.string.url_agreement_etk));
    }

    @Override
    public void openPrivacyPolicy() {
        view.loadUrl(resourcer.getString(R.string.url_privacy_policy));
    }

    @Override
    public void openTacAgreement() {
        view.loadUrl(dataModel.getTacDocument().getUrl());
    }

    @Override
    public void onAlertAction(int requestCode) {
        if (requestCode == ALERT_CREATE_REQUEST_CODE) {
            navigator.finishActivity();
        }
    }

    @Override
    public void attachView(BaseView baseView) {
        // The cast throws ClassCastException unless the view implements AgreementsView.
        view = (AgreementsContract.AgreementsView) baseView;
    }

    @Override
    public void initRegisterState() {
        disposables.add(BackgroundTaskRunner.toDisposable(registerRepository));

    }

    @Override
    public void showAgreementUrl() {
        view.loadUrl(dataModel.getTacDocument().getUrl());
        // Effective rule: the ETK row is shown only when an ETK document exists and its permitted
        // flag is null or false; with no ETK document, or permitted true, it is hidden.
        if (dataModel.getEtkDocument() != null && (dataModel.getEtkDocument() == null || dataModel.getEtkDocument().getPermitted() == null || !dataModel.getEtkDocument().getPermitted())) {
            view.setEtkVisible(true);
        } else {
            view.setEtkVisible(false);
        }

    }

    @Override
    public void onTacCheckedChanged(boolean isChecked) {
        boolean isEnabled = true;

        // Accept is enabled unless the ETK document is required and its box is unticked, or the
        // TAC document is required and this new state is unticked; e.g. TAC required, ETK required
        // null, TAC ticked gives enabled. The TAC document is assumed non-null here.
        if (dataModel.getEtkDocument() != null && dataModel.getEtkDocument().getRequired() != null && dataModel.getEtkDocument().getRequired() && !view.isEtkChecked()) {
            isEnabled = false;
        }

        if (isEnabled) {
            isEnabled = dataModel.getTacDocument().getRequired() == null || !dataModel.getTacDocument().getRequired() || isChecked;
        }

        view.setAcceptEnabled(isEnabled);
    }

    @Override
    public void onEtkCheckedChanged(boolean isChecked) {
        boolean isEnabled = true;

        if (dataModel.getTacDocument() != null && dataModel.getTacDocument().getRequired() != null && dataModel.getTacDocument().getRequired() && !view.isTacChecked()) {
            isEnabled = false;
        }


        if (isEnabled) {
            // The ETK document is dereferenced without a null check; showAgreementUrl hides its
            // box when there is no ETK document.
            isEnabled = dataModel.getEtkDocument().getRequired() == null || !dataModel.getEtkDocument().getRequired() || isChecked;
        }

        view.setAcceptEnabled(isEnabled);
    }

    @Override
    public void acceptAgreements() {
        // A hidden ETK box keeps its initial unchecked description, so false is sent in that case.
        boolean etkPermission = view.isEtkChecked();

        // Work runs on an io thread and results are posted to a Handler on the main looper, so
        // onCreateSuccess and onCreateError may touch the view; adding the disposable lets
        // onDestroy cancel a pending request.
        Disposable disposable = registerRepository
                .createWithToken(dataModel.getToken(), etkPermission, dataModel.getTacDocument().getVersion())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(new Handler(Looper.getMainLooper())::post))
                .subscribe(

                        createWithTokenResponseBean -> onCreateSuccess(createWithTokenResponseBean),
                        e -> onCreateError(e)
                );

        disposables.add(disposable);
    }
    private void onCreateSuccess(CreateWithTokenResponseBean createResponseBean) throws Exception {
        // Three outcomes: no server error and a valid body is success; a server error is handled
        // by its kind; a body without server error that is not valid gets the generic message.
        if (!createResponseBean.hasServerError() && createResponseBean.isValidResponse()) {
            // Saving comes before authenticator.loadCredentials below, so that reload can see the
            // new credentials.
            registerRepository.saveCredentials(
                    createResponseBean.getUsername(),
                    createResponseBean.getPassword(),
                    createResponseBean.getAgent(),
                    createResponseBean.getAppProfile());
            Obsalio.sendEvent(new RegisterEvent(""));

            Telemetry.TelemetryInstance.onRegistered();
            informer.onRegistered();
            Adjust.trackEvent(new AdjustEvent("p03r35"));
            authenticator.loadCredentials();

            // Both branches report the same SUCCESS analytics event; only a registered user
            // continues to account setup and an OK result, otherwise the retry snackbar eventually
            // leads onAlertAction to finish the activity.
            if (authenticator.hasRegisteredUser()) {
                firebaseAnalyticsHelper.sendEventWithResult("Register",
                        "Create",
                        "SUCCESS",
                        AnalyticsTracker.ResponseStatus.SUCCESSFUL);

                authenticator.startAccountSetup();
                navigator.finishWithResultOk();
            } else {
                firebaseAnalyticsHelper.sendEventWithResult("Register",
                        "Create",
                        "SUCCESS",
                        AnalyticsTracker.ResponseStatus.SUCCESSFUL);

                view.showRetrySnackbar(resourcer.getString(R.string.generalProblemOccuredErrorToastMessage), ALERT_CREATE_REQUEST_CODE);
            }


        } else if (createResponseBean.hasServerError()){//invalid
            // When isCyprusError() is true the user is sent to the non-operator screen and no
            // error snackbar is shown, so the fragment's Accept listener stays removed.
            if(createResponseBean.getError().isCyprusError()){
                firebaseAnalyticsHelper.sendEventWithResult("Register",
                        "Create",
                        "FAILURE",
                        AnalyticsTracker.ResponseStatus.UNSUCCESSFUL);
                navigator.openNonOperatorActivity();
            } else {
                firebaseAnalyticsHelper.sendEventWithResult("Register",
                        "Create",
                        "FAILURE",
                        AnalyticsTracker.ResponseStatus.UNSUCCESSFUL);

                // Prefers the server's detail text and falls back to the generic message when it
                // is null.
                if (createResponseBean.getError().getErrDescDetail() != null)
                    view.showError(createResponseBean.getError().getErrDescDetail());
                else
                    view.showError(resourcer.getString(R.string.generalProblemOccuredErrorToastMessage));
            }
        } else {
            firebaseAnalyticsHelper.sendEventWithResult("Register",
                    "Create",
                    "FAILURE",
                    AnalyticsTracker.ResponseStatus.UNSUCCESSFUL);

            view.showError(resourcer.getString(R.string.generalProblemOccuredErrorToastMessage));
        }


    }

    /**
     * Any error from the createWithToken stream lands here; showError also reinstalls the
     * fragment's Accept listener.
     */
    private void onCreateError(Throwable e) throws Exception {
        firebaseAnalyticsHelper.sendEventWithResult("Register",
                "Create",
                "FAILURE",
                AnalyticsTracker.ResponseStatus.UNSUCCESSFUL);

        view.showError(resourcer.getString(R.string.generalProblemOccuredErrorToastMessage));
    }

    @Override
    public void onDestroy() {
        // Disposing also makes the container refuse later additions until onStart creates a new
        // one.
        disposables.dispose();
    }

    @Override
    public void onStart() {
        // A container is created on onStart when none is live. onDestroy disposes it.
        if (disposables == null || disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }

    }

    @Override
    public void onError(Throwable error) {
        PresenterErrorHandler.handle(this, error);
    }
}
