/*
 * Drives a terms-only variant of the agreements screen: the ETK row is always hidden, the ETK and
 * group-company callbacks and onAlertAction do nothing, and Accept depends on the TAC box alone.
 * acceptAgreements sends the stored user identifier and TAC version to updateAgreement on an io
 * thread, then finishes with OK on success or cancels on error. Like the full presenter, it needs
 * onStart before initRegisterState or acceptAgreements, since disposables is null until then.
 */
package com.sysabex.sesplus.activities.register.agreements;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.activities.register.agreements.models.AgreementsDataModel;

import unnamed.ActivityNavigator;
import unnamed.BackgroundTaskRunner;
import unnamed.BaseView;
import unnamed.PresenterErrorHandler;
import unnamed.Resourcer;
import unnamed.RetrieveConfigTask;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class TacAgreementsPresenter implements AgreementsContract.AgreementsPresenter {

    public AgreementsContract.AgreementsView view;

    public AgreementsDataModel dataModel;
    public CompositeDisposable disposables;

    public RetrieveConfigTask registerRepository;
    public Resourcer resourcer;

    public ActivityNavigator navigator;


    public TacAgreementsPresenter(AgreementsDataModel agreementsDataModel,
                                  RetrieveConfigTask registerRepository,
                                  Resourcer resourcer,
                                  ActivityNavigator navigator) {
        this.dataModel = agreementsDataModel;
        this.registerRepository = registerRepository;
        this.resourcer = resourcer;
        this.navigator = navigator;

    }


    @Override
    public void openEtkGroupCompanies() {

    }

    @Override
    public void openEtkAgreement() {

    }

    @Override
    public void openPrivacyPolicy() {
        view.loadUrl(resourcer.getString(R.string.url_privacy_policy));
    }

    @Override
    public void openTacAgreement() {
        view.loadUrl(dataModel.getTacDocument().getUrl());
    }

    /**
     * Ignores every request code; this presenter never shows the retry snackbar.
     */
    @Override
    public void onAlertAction(int requestCode) {

    }

    @Override
    public void attachView(BaseView baseView) {
        view = (AgreementsContract.AgreementsView) baseView;
    }

    @Override
    public void initRegisterState() {
        disposables.add(BackgroundTaskRunner.toDisposable(registerRepository));

    }

    @Override
    public void showAgreementUrl() {
        view.loadUrl(dataModel.getTacDocument().getUrl());
        view.setEtkVisible(false);

    }

    @Override
    public void onTacCheckedChanged(boolean isChecked) {
        // Enabled when the TAC document is not required (flag null or false) or its box is ticked;
        // e.g. required true and unticked gives disabled.
        boolean isEnabled = dataModel.getTacDocument().getRequired() == null || !dataModel.getTacDocument().getRequired() || isChecked;
        view.setAcceptEnabled(isEnabled);
    }

    @Override
    public void onEtkCheckedChanged(boolean isChecked) {

    }

    @Override
    public void acceptAgreements() {


        // Without observeOn the callbacks run on the thread the stream emits on rather than the
        // main thread; they only call the navigator.
        Disposable disposable = registerRepository
                .updateAgreement(registerRepository.getUserIdentifier(), dataModel.getTacDocument().getVersion())
                .subscribeOn(Schedulers.io())
                .subscribe(

                        aVoid -> onAgreementsAccepted(aVoid),
                        e -> onAgreementsError(e)
                );

        disposables.add(disposable);
    }

    private void onAgreementsAccepted(Void aVoid) throws Exception {
        navigator.finishWithResultOk();

    }

    private void onAgreementsError(Throwable e) throws Exception {
        // Any failure closes the screen with a canceled result, with no message or retry.
        navigator.finishCanceled();
    }

    @Override
    public void onDestroy() {
        // Cancels a pending updateAgreement call when the fragment's onDestroy reaches the
        // presenter.
        disposables.dispose();
    }

    @Override
    public void onStart() {
        if (disposables == null || disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }

    }

    @Override
    public void onError(Throwable error) {
        PresenterErrorHandler.handle(this, error);
    }
}
