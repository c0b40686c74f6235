/*
 * Pairs the presenter and view interfaces of the agreements screen. The view forwards taps and
 * lifecycle calls to the presenter, and the presenter answers by loading URLs, toggling ETK
 * visibility, enabling Accept and showing errors, reading checkbox state back through isTacChecked
 * and isEtkChecked.
 */
package com.sysabex.sesplus.activities.register.agreements;

import unnamed.BasePresenter;
import unnamed.BaseView;

public class AgreementsContract {

    public interface AgreementsPresenter extends BasePresenter {
        void openEtkGroupCompanies();

        void openEtkAgreement();

        void openPrivacyPolicy();

        void openTacAgreement();

        void initRegisterState();

        void onAlertAction(int requestCode);

        void showAgreementUrl();

        void onTacCheckedChanged(boolean isChecked);

        void onEtkCheckedChanged(boolean isChecked);

        void acceptAgreements();

    }

    public interface AgreementsView extends BaseView<AgreementsPresenter> {

        void loadUrl(String url);

        void setEtkVisible(boolean visible);

        void setAcceptEnabled(boolean isSelected);

        void showError(String message);

        void showRetrySnackbar(String message, int requestCode);

        boolean isTacChecked();

        boolean isEtkChecked();


    }
}
