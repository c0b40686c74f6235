/*
 * Shows one premium service passed in the launching intent and lets the user act on it.
 * Unsubscribed users are sent on to PremiumServicesDetailActivity. Subscribed users get a
 * confirmation dialog that, on approval, posts an OTP update request for the service. onCreate
 * fills the bound layout from the item, and updateWithOtp runs the request on the IO scheduler and
 * handles the reply on the main thread. The request's subscription joins the CompositeDisposable
 * that is created in onStart and disposed in onStop, so a reply arriving after the screen stops is
 * dropped. A successful reply ends in an info dialog whose OK closes the screen with RESULT_OK.
 */
package com.sysabex.sesplus.sesplus.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.imos.IImosService;
import com.sysabex.sesplus.imos.ImosHelper;
import com.sysabex.sesplus.imos.request.premiumservices.UpdateWithOTPRequestBean;
import com.sysabex.sesplus.imos.response.PremiumServiceItem;
import com.sysabex.sesplus.imos.response.premiumservices.UpdateWithOTPResponseBean;
import com.sysabex.sesplus.ui.base.BaseFragmentActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import unnamed.AlertDialogBuilder;
import unnamed.AnalyticsTracker;
import unnamed.AppLog;
import unnamed.PremiumServicesItemDetailBinding;
import unnamed.SesPlusUtils;
import unnamed.TurkishPhoneNumbers;

public final class PremiumServicesOrientationActivity extends BaseFragmentActivity {

    /**
     * Builds launch intents that carry the item under the same extra key that onCreate reads.
     */
    public static final IntentFactory        intentFactory = new IntentFactory();
    /**
     * Binding over the first child of the content view; set in onCreate and used by the click
     * listeners.
     */
    public             PremiumServicesItemDetailBinding binding;
    /**
     * Item read from the "VOICE_FEATURE_ITEM" extra. It stays null when the extra is absent; then
     * the views keep their layout defaults and the approve button opens the detail screen with a
     * null item.
     */
    public PremiumServiceItem serviceItem;
    /**
     * Recreated in each onStart and disposed in onStop; updateWithOtp adds its subscription here
     * only when it is non-null.
     */
    public CompositeDisposable disposables;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_premium_services_orientation);

        // setContentView has already inflated the layout, so the binding attaches to that existing
        // root view rather than inflating a second copy.
        binding = PremiumServicesItemDetailBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));

        binding.setActivity(this);

        final AnalyticsTracker firebaseAnalyticsHelper = AnalyticsTracker.getInstance(this);

        // A missing extras bundle leaves serviceItem null and skips all of the view filling below.
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            serviceItem = (PremiumServiceItem) extras.get("VOICE_FEATURE_ITEM");
        }

        if (serviceItem != null) {
            String serviceName = serviceItem.getServiceName();
            if (serviceName != null) {
                binding.txtTitle.setText(serviceName);
            }

            String serviceDescription = serviceItem.getServiceDescription();
            if (serviceDescription != null) {
                binding.txtDescription.setText(serviceDescription);
            }

            // The price header is the localized header, a space, then the period; for example,
            // header "Price" and period "monthly" give "Price monthly".
            String servicePeriod = serviceItem.getServicePeriod();
            if (servicePeriod != null) {
                String priceHeader = getString(R.string.orientation_price_header);
                String priceValue = priceHeader + " " + servicePeriod;
                binding.txtPriceHeader.setText(priceValue);
            }

            String serviceButtonLabel = serviceItem.getServiceButtonLabel();
            if (serviceButtonLabel != null) {
                binding.btnApprove.setText(serviceButtonLabel);
            }

            // The screen name is the service name plus a fixed suffix, the same label that is sent
            // with the click event below.
            String serviceScreenView = serviceItem.getServiceName();
            if (serviceScreenView != null) {
                AnalyticsTracker.logScreenView(this, serviceScreenView + " - U\u0308ye Ol");
            }


            // The icon comes from the numeric service id, so it is set even when every text field
            // is null.
            int serviceId = serviceItem.getServiceId();
            binding.imProductIcon.setImageResource(AppLog.getPremiumServiceIcon(serviceId));


            String servicePrice = serviceItem.getPrice();
            if (servicePrice != null) {
                binding.txtPrice.setText(servicePrice);
            }
        }

        // Decides by subscription state at tap time. Subscribed items go through the confirmation
        // dialog and the OTP update; anything else, including a null item, opens the detail
        // screen.
        binding.btnApprove.setOnClickListener(view -> {
            boolean isSubscribed = serviceItem != null ? serviceItem.isSubscribed() : false;
            if (isSubscribed) {
                showConfirmationDialog();
            }
            else {
                PremiumServiceItem item = serviceItem;
                if (item != null) {
                    String serviceName = item.getServiceName();
                    if (serviceName != null) {
                        // The event is logged only when there is a service name, but the detail
                        // screen opens either way.
                        firebaseAnalyticsHelper.sendLabeledEvent("Functions", "Click", serviceName + " - U\u0308ye Ol");
                    }
                }
                Intent intent = new Intent((Context)PremiumServicesOrientationActivity.this, PremiumServicesDetailActivity.class);
                intent.putExtra("VOICE_FEATURE_ITEM", serviceItem);
                startActivity(intent);
            }

        });


        binding.imBack.setOnClickListener(view -> onBackPressed());
    }

    @Override
    public void onStart() {
        super.onStart();

        // A fresh container is needed on each start, because a disposed CompositeDisposable
        // immediately disposes anything added to it later.
        disposables = new CompositeDisposable();
    }

    @Override
    public void onStop() {
        super.onStop();

        if (disposables != null) {
            // Cancels any update request still in flight, so its handlers never run against a
            // stopped activity.
            disposables.dispose();
        }
    }

    /**
     * Sends the update request for the current item and returns that item, or returns null and
     * sends nothing when there is no item. The request carries the number from getMsisdn, the
     * item's offer id and its button action. The reply is handled asynchronously, so the return
     * value only tells whether a request was started.
     */
    public final PremiumServiceItem updateWithOtp() {
        PremiumServiceItem item = serviceItem;
        if (item != null) {
            IImosService apiService = ImosHelper.getNonPublicApiService(this);
            String msisdn = getMsisdn();
            String serviceOfferId = item.getServiceOfferId();
            String serviceButtonAction = item.getServiceButtonAction();
            Observable<UpdateWithOTPResponseBean> observable = apiService.premiumServicesUpdateWithOTP(new UpdateWithOTPRequestBean(msisdn, serviceOfferId, serviceButtonAction)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            Function1<Object, Unit> responseHandler = new Function1<Object, Unit>() {

                @Override
                public Unit invoke(Object o) {
                    UpdateWithOTPResponseBean response = (UpdateWithOTPResponseBean) o;
                    String defaultMessage = getString(R.string.premium_services_alert_success);

                    // A server error is shown in an error dialog, using its description or, when
                    // it has none, a general error text; the screen stays open.
                    if (response.hasServerError()) {
                        defaultMessage = getString(R.string.generalProblemOccuredErrorToastMessage);
                        String errDesc = response.getErrDesc();
                        if (errDesc != null) {
                            defaultMessage = errDesc;
                        }

                        SesPlusUtils.showErrorDialog(PremiumServicesOrientationActivity.this, null, defaultMessage);
                    }
                    else {
                        // On success, a description from the server replaces the default success
                        // text, and the info dialog that follows closes the screen when dismissed.
                        if (response.getErrDesc() != null) {
                            defaultMessage = response.getErrDesc();
                        }

                        PremiumServicesOrientationActivity.this.showCompletedInfoDialog(defaultMessage);
                    }
                    return Unit.INSTANCE;
                }

            };

            Consumer<Object> responseConsumer = o -> invokeResponseHandler(responseHandler, o);
            Function1<Object, Unit> errorHandler;
            errorHandler = new Function1<Object, Unit>() {


                @Override
                public Unit invoke(Object e) {
                    // Failures of the call itself only show a short toast, and the screen stays
                    // open so the button can be pressed again.
                    Toast.makeText(PremiumServicesOrientationActivity.this, getString(R.string.generalProblemOccuredErrorToastMessage), Toast.LENGTH_SHORT).show();
                    return Unit.INSTANCE;
                }
            };
            Disposable disposable = observable.subscribe(responseConsumer, o -> invokeErrorHandler(errorHandler, o));
            // Before the first onStart the container is null and the subscription is left
            // untracked; after onStop it is disposed, so RxJava disposes the new subscription at
            // once.
            CompositeDisposable currentDisposables = disposables;
            if (currentDisposables != null) {
                currentDisposables.add(disposable);
            }
        } else {
            item = null;
        }

        return item;
    }

    /**
     * Shows a warning dialog with the item's confirmation text and returns Unit.INSTANCE. With no
     * item or no text it shows nothing and returns null, so the approve tap has no effect in that
     * case. Approve dismisses the dialog and calls updateWithOtp; Deny only dismisses it. The
     * dialog is built non-cancelable.
     */
    public final Unit showConfirmationDialog() {
        final PremiumServiceItem service = serviceItem;
        if (service != null) {
            String text = service.getConfirmationText();
            if (text != null) {

                final AlertDialogBuilder builder = new AlertDialogBuilder(mContext);
                builder.setTitle(R.string.warning);
                builder.setMessage(text);
                builder.setCancelable(false);

                final PremiumServicesOrientationActivity activity = this;

                builder.setPositiveButton(getString(R.string.Approve), view -> onConfirmClicked(builder, activity, view));
                builder.setNegativeButton(getString(R.string.Deny), view -> onDenyClicked(builder, view));
                builder.create().show();
                return Unit.INSTANCE;
            }
        }
        return null;
    }

    /**
     * Dismisses the warning before starting the request, so it is gone before any reply dialog
     * appears.
     */
    public static final void onConfirmClicked(
            AlertDialogBuilder builder, PremiumServicesOrientationActivity activity, View view) {
        builder.dismiss();
        activity.updateWithOtp();
    }

    public static final void onDenyClicked(AlertDialogBuilder builder, View view) {
        builder.dismiss();
    }

    /**
     * Lets the RxJava Consumer lambdas call the Kotlin Function1 handlers; the returned Unit is
     * ignored.
     */
    public static final void invokeResponseHandler(Function1<Object, Unit> handler, Object value) {
        handler.invoke(value);
    }

    public static final void invokeErrorHandler(Function1<Object, Unit> handler, Object value) {
        handler.invoke(value);
    }

    /**
     * Derives the subscriber number from the stored account ID: the part before the first "@",
     * passed through TurkishPhoneNumbers.formatNumber2International with every "+" removed. For
     * example, "12345@server" keeps "12345". An ID with no "@" is used whole, and a missing
     * preference gives the empty string.
     */
    public final String getMsisdn() {
        String number = mSharedPref.getString("account_jabberID", "");
        if (number != null) {
            // Only the part of the jabber ID before '@' is the number.
            number = ((String[]) StringsKt.split((CharSequence) number, new String[]{"@"}, false, 0).toArray(new String[0]))[0];
        } else {
            number = "";
        }

        String msisdn = TurkishPhoneNumbers.formatNumber2International(number).replace("+", "");
        return msisdn;
    }

    /**
     * Shows a non-cancelable info dialog with msg and a single OK button that closes the screen
     * with RESULT_OK.
     */
    public final void showCompletedInfoDialog(String msg) {
        final AlertDialogBuilder builder = new AlertDialogBuilder(mContext);
        builder.setTitle(R.string.informationTitle);
        builder.setMessage(msg);
        builder.setCancelable(false);

        final PremiumServicesOrientationActivity activity = this;

        builder.setPositiveButton(getResources().getString(R.string.OK), view -> onInfoDialogOkClicked(builder, activity, view));
        builder.create().show();
    }

    public static final void onInfoDialogOkClicked(
            AlertDialogBuilder builder, PremiumServicesOrientationActivity activity, View view) {
        builder.dismiss();
        activity.onBackPressed(true);
    }

    /**
     * Sets the result before the normal back handling, so the caller sees RESULT_OK only when isOk
     * is true.
     */
    public final void onBackPressed(boolean isOk) {
        setResult((isOk ? RESULT_OK : RESULT_CANCELED));
        onBackPressed();
    }


    public static final class IntentFactory {

        public IntentFactory() {
        }

        public final Intent createIntent(Context context, PremiumServiceItem premiumServiceItem) {
            Intent intent = new Intent(context, PremiumServicesOrientationActivity.class);
            intent.putExtra("VOICE_FEATURE_ITEM", premiumServiceItem);
            return intent;
        }
    }

}
