/*
 * Shows the detail screen for one premium service: its contract page, an optional terms checkbox
 * and an action button that sends the service's subscribe-or-change request for the user's number.
 * The item comes in through the launching intent, and every handler reads it. A click may first
 * ask for confirmation. The update request may then ask for a second factor, which shows an OTP
 * popup and sends an SMS code that is read automatically to a validation call. After a final
 * success dialog, the screen closes with RESULT_OK. Network calls run on the io scheduler, deliver
 * results on the main thread and belong to a CompositeDisposable that only lives between onStart
 * and onStop.
 */
package com.sysabex.sesplus.sesplus.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.obsalio.Obsalio;
import com.sysabex.sesplus.R;
import com.sysabex.sesplus.imos.ImosHelper;
import com.sysabex.sesplus.imos.request.premiumservices.UpdateWithOTPRequestBean;
import com.sysabex.sesplus.imos.request.premiumservices.ValidateOTPRequestBean;
import com.sysabex.sesplus.imos.response.PremiumServiceItem;
import com.sysabex.sesplus.imos.response.premiumservices.UpdateWithOTPResponseBean;
import com.sysabex.sesplus.imos.response.premiumservices.ValidateOTPResponseBean;
import com.sysabex.sesplus.sesplus.obsalio.ServiceSubscribed;
import com.sysabex.sesplus.ui.base.BaseFragmentActivity;
import com.sysabex.sesplus.ui.dialogs.OTPPopup;
import com.sysabex.sesplus.util.SesplusTextView;

import org.apache.log4j.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import unnamed.AnalyticsTracker;
import unnamed.SesPlusUtils;
import unnamed.AlertDialogBuilder;
import unnamed.SmsCodeRetriever;
import unnamed.TurkishPhoneNumbers;
import unnamed.UpcallStatusLogger;

public class PremiumServicesDetailActivity extends BaseFragmentActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	/**
	 * Set once in onCreate from the "VOICE_FEATURE_ITEM" extra. If the intent carries no extras,
	 * onCreate fails on getExtras().
	 */
	private PremiumServiceItem premiumServiceItem;
	private SesplusTextView headerText;
	private WebView descWebView;
	private SesplusTextView actionButton;
	private CheckBox termsCheckBox;
	private SesplusTextView termsCheckBoxTextView;
	private Logger logger;
	/**
	 * Recreated in each onStart and disposed in onStop, so requests still in flight when the
	 * screen stops are cancelled and their callbacks never run.
	 */
	private CompositeDisposable compositeDisposable;

	/**
	 * JavaScript must be on for both the javascript: URL run in onPageFinished and the HTMLOUT
	 * bridge to work. This runs before setupViews so the client is in place when the first page
	 * load starts.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void getHtmlTextFromWebView() {

		descWebView.getSettings().setJavaScriptEnabled(true);
		descWebView.addJavascriptInterface(new JsHtmlBridge(), "HTMLOUT");
		descWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// Hand the loaded page's HTML over to the JavaScript bridge
				descWebView.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
			}
		});

	}

	private void logAdjustEvent() {
		AdjustEvent adjustEvent = new AdjustEvent("ADJUST_EVENT_TOKEN");
		Adjust.trackEvent(adjustEvent);
	}

	/**
	 * Sends the msisdn, offer id and button action. A server error shows errDesc, or a general
	 * message when errDesc is null or empty. A TwoFARequired of true starts the OTP flow, with a
	 * null value treated as false. Anything else counts as success: it fires the subscribe events
	 * and shows errDesc, or the default success text, in a closing dialog. A transport failure
	 * only shows a toast.
	 */
	private void processAdditionalFeaturesActionWithOTP() {
		{
			Disposable disposable = ImosHelper.getNonPublicApiService(this)//
					.premiumServicesUpdateWithOTP(//
							new UpdateWithOTPRequestBean(getMsisdn(),//
									premiumServiceItem.getServiceOfferId(),//
									premiumServiceItem.getServiceButtonAction())//
					)//
					.subscribeOn(Schedulers.io())//
					.observeOn(AndroidSchedulers.mainThread())//
					.subscribe(//
							premiumServicesSubmitActionResponse -> {

								logger.info("[IMOS] premiumServicesUpdateWithOTP RESPONSE: "
										+ premiumServicesSubmitActionResponse);

								if (premiumServicesSubmitActionResponse.hasServerError()) {
									if ((premiumServicesSubmitActionResponse.getErrDesc() != null) && (!premiumServicesSubmitActionResponse.getErrDesc().isEmpty())) {
										SesPlusUtils.showErrorDialog(this, null, premiumServicesSubmitActionResponse.getErrDesc());
									} else {
										SesPlusUtils.showErrorDialog(this, null, getString(R.string.generalProblemOccuredErrorToastMessage));
									}
								} else if (premiumServicesSubmitActionResponse.getTwoFARequired() != null && premiumServicesSubmitActionResponse.getTwoFARequired()) {
									showOTPDialog();
								} else {
									sendSubscribeEvent();

									if ((premiumServicesSubmitActionResponse.getErrDesc() != null) && (!premiumServicesSubmitActionResponse.getErrDesc().isEmpty())) {
										showCompletedInfoDialog(premiumServicesSubmitActionResponse.getErrDesc());
									} else {
										showCompletedInfoDialog(getString(R.string.premium_services_alert_success));
									}
								}
							},//
							error -> {
								logger.error("[IMOS] premiumServicesUpdateWithOTP RESPONSE FAILURE: ", error);

								Toast.makeText(this, getString(R.string.generalProblemOccuredErrorToastMessage), Toast.LENGTH_SHORT).show();
							}//
					);
			// Registered so onStop can cancel it. If the container was already disposed, RxJava
			// disposes the new subscription at once.
			compositeDisposable.add(disposable);
		}
	}

	private void sendSubscribeEvent() {
		// Only SUBSCRIBE actions are logged as a purchase. The Adjust and Obsalio events are sent
		// on every successful action.
		if ("SUBSCRIBE".equals(premiumServiceItem.getServiceButtonAction())) {
			AnalyticsTracker.logPurchase(this, premiumServiceItem);
		}

		logAdjustEvent();
		ServiceSubscribed event = new ServiceSubscribed();
		// String.valueOf turns a null id or name into the text "null" rather than failing.
		event.setServiceId(String.valueOf(premiumServiceItem.getServiceId()));
		event.setServiceName(String.valueOf(premiumServiceItem.getServiceName()));
		Obsalio.sendEvent(event);
	}

	/**
	 * Leaves the web view hidden when the item has no HTML text URL. The button starts enabled
	 * only when no agreement is needed.
	 */
	private void setupViews() {

		headerText.setText(getString(R.string.orientation_contracts));

		if (premiumServiceItem.getServiceTextHTMLUrl() != null) {
			descWebView.loadUrl(premiumServiceItem.getContractUrl());
			descWebView.setVisibility(View.VISIBLE);
		}
		actionButton.setText(premiumServiceItem.getContractButtonLabel());
		setupTACforCheckbox();
		// Both listeners are removed before the checkbox is reset, so setChecked(false) does not
		// fire onCheckedChanged during setup. They are attached again at the end.
		actionButton.setOnClickListener(null);
		termsCheckBox.setOnCheckedChangeListener(null);
		termsCheckBox.setChecked(false);

		if (!premiumServiceItem.getAggreementApprovalNeeded()) {
			termsCheckBox.setVisibility(View.GONE);
			termsCheckBoxTextView.setVisibility(View.GONE);
			actionButton.setEnabled(true);
			actionButton.setBackground(getResources().getDrawable(R.drawable.upcall_20_new_buttons_turkuaz));
		} else {
			termsCheckBox.setEnabled(true);
			actionButton.setEnabled(false);
			actionButton.setBackground(getResources().getDrawable(R.drawable.upcall20_new_buttons_new_gray));
		}

		actionButton.setOnClickListener(this);
		termsCheckBox.setOnCheckedChangeListener(this);
	}

	/**
	 * The dialog cannot be dismissed except by OK, which closes the screen through
	 * onBackPressed(true) and so returns RESULT_OK to the caller.
	 */
	private void showCompletedInfoDialog(String message) {
		AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(mContext);
		alertDialogBuilder.setPositiveButton(getResources().getString(R.string.OK), view -> {
							alertDialogBuilder.dismiss();
							onBackPressed(true);
						}
				)
				.setTitle(R.string.informationTitle).setMessage(message);
		alertDialogBuilder.setDismissible(false);
		alertDialogBuilder.create().show();
	}


	/**
	 * The dialog cannot be cancelled. Approve logs a true status and sends the update request,
	 * while Deny logs false and sends nothing.
	 */
	private void showConfirmationDialog() {
		AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(mContext);
		alertDialogBuilder.setPositiveButton(getResources().getString(R.string.Approve), view -> {
					UpcallStatusLogger.logUpcallStatus(this,serviceName(),true);
					processAdditionalFeaturesActionWithOTP();
				}
		)
				.setNegativeButton(getResources().getString(R.string.Deny), view -> {
                UpcallStatusLogger.logUpcallStatus(this,serviceName(),false);
				}
				).setTitle(R.string.warning)
				.setCancelable(false).setMessage(premiumServiceItem.getConfirmationText());
		alertDialogBuilder.create().show();

	}

	/**
	 * The SMS retriever's LiveData is observed with this activity as the lifecycle owner. Each
	 * code it emits is passed to validateSMS.
	 */
	private void showOTPDialog() {
    new OTPPopup().show(getSupportFragmentManager(), "TAG");

		new SmsCodeRetriever(this).start().observe(this, (s) -> {
			validateSMS(s);
		});
	}

	/**
	 * Sends the offer id with the received code. Unlike the update request, it sends no msisdn.
	 */
	private void validateSMS(String code) {
		Disposable disposable = ImosHelper.getNonPublicApiService(this)//
				.premiumServicesValidateOtp(new ValidateOTPRequestBean(premiumServiceItem.getServiceOfferId(), code))//
				.subscribeOn(Schedulers.io())//
				.observeOn(AndroidSchedulers.mainThread())//
				.subscribe(//
						premiumServicesSubmitValidateOTPResponse -> {

							logger.info("[IMOS] premiumServicesValidateOtp RESPONSE: "
									+ premiumServicesSubmitValidateOTPResponse);
							if (premiumServicesSubmitValidateOTPResponse.hasServerError()) {
								if ((premiumServicesSubmitValidateOTPResponse.getErrDesc() != null) && (!premiumServicesSubmitValidateOTPResponse.getErrDesc().isEmpty())) {
									SesPlusUtils.showErrorDialog(this, null, premiumServicesSubmitValidateOTPResponse.getErrDesc());
								}

								else {
									SesPlusUtils.showErrorDialog(this, null, getString(R.string.generalProblemOccuredErrorToastMessage));
								}
								// A server error on validation logs a false status under the fixed
								// "Upcall Statune" label, whatever service is shown.
								UpcallStatusLogger.logUpcallStatus(this,"Upcall Statune",false);
							} else {
								sendSubscribeEvent();
								// A success that carries errDesc still fires the subscribe events
								// and shows errDesc, but it logs the status as false. Only a
								// success with no errDesc logs true.
								if ((premiumServicesSubmitValidateOTPResponse.getErrDesc() != null) && (!premiumServicesSubmitValidateOTPResponse.getErrDesc().isEmpty())) {
									showCompletedInfoDialog(premiumServicesSubmitValidateOTPResponse.getErrDesc());
									UpcallStatusLogger.logUpcallStatus(this,"Upcall Statune",false);
								} else {
									UpcallStatusLogger.logUpcallStatus(this,"Upcall Statune",true);
									showCompletedInfoDialog(getString(R.string.premium_services_alert_success));
								}
							}
						},//
						error -> {
							logger.error("[IMOS] premiumServicesValidateOtp RESPONSE FAILURE: ", error);

							Toast.makeText(this, getString(R.string.generalProblemOccuredErrorToastMessage), Toast.LENGTH_SHORT).show();
						}//
				);
		compositeDisposable.add(disposable);


	}

	/**
	 * Takes the part of the stored account id before the first "@", for example "12345@host" gives
	 * "12345", then strips it to digits. With no stored id, the empty default is passed on.
	 */
	public String getMsisdn() {
		String jid = mSharedPref.getString("account_jabberID", "");
		String phone = jid.split("@")[0];
		return TurkishPhoneNumbers.toDigitsOnly(phone);
	}


	/**
	 * The only link between the checkbox and the button: checking enables the button with the
	 * turquoise background, and unchecking disables it with the gray one.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			actionButton.setEnabled(true);
			actionButton.setBackground(getResources().getDrawable(R.drawable.upcall_20_new_buttons_turkuaz));
		} else {
			actionButton.setEnabled(false);
			actionButton.setBackground(getResources().getDrawable(R.drawable.upcall20_new_buttons_new_gray));
		}
	}


	/**
	 * Its processHTML method is called from the page's script and returns the HTML it receives.
	 */
	public class JsHtmlBridge {

		public JsHtmlBridge() {

		}

		@JavascriptInterface
		public String processHTML(String htmlText) {
			return htmlText;
		}

	}

	@Override
	public void onClick(View v) {

		// The service whose id matches UPCALL_STATUNE always skips the confirmation dialog. Other
		// services show it only when their confirmation text is non-null and non-empty.
		if (premiumServiceItem.getServiceId() == PremiumServicesActivity.UpcallStatus.UPCALL_STATUNE.ID) {
			processAdditionalFeaturesActionWithOTP();
		} else {
			if (premiumServiceItem.getConfirmationText() == null || premiumServiceItem.getConfirmationText().isEmpty()) {
				processAdditionalFeaturesActionWithOTP();
			} else {
				showConfirmationDialog();
			}
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.premium_services_item_detail);
		premiumServiceItem = (PremiumServiceItem) getIntent().getExtras().get("VOICE_FEATURE_ITEM");
		AnalyticsTracker.logScreenView(this, serviceName());
		logger = Logger.getLogger(this.getClass());
		headerText = (SesplusTextView) findViewById(R.id.premium_services_item_detail_header_text);
		descWebView = (WebView) findViewById(R.id.premium_services_item_detail_description_web_view);

		actionButton = (SesplusTextView) findViewById(R.id.premium_services_item_detail_action_button);
		termsCheckBox = (CheckBox) findViewById(R.id.premium_services_item_detail_checkbox);
		termsCheckBoxTextView = (SesplusTextView) findViewById(R.id.premium_services_item_detail_checkbox_textview);

		// Must run after the views are bound, and before setupViews starts loading the contract
		// URL.
		getHtmlTextFromWebView();
		setupViews();
	}

	@Override
	public void onStart() {
		super.onStart();
		compositeDisposable = new CompositeDisposable();
	}

	@Override
	public void onStop() {
		super.onStop();
		compositeDisposable.dispose();
	}


	/**
	 * Overload taking a View, so it can serve as a click handler that simply goes back.
	 */
	public void onBackPressed(View v) {
		onBackPressed();
	}


	public void setupTACforCheckbox() {
		termsCheckBoxTextView.setText(getResources().getString(R.string.accept_terms));
		// Tapping the label flips the checkbox. That goes through onCheckedChanged, so the button
		// state follows it.
		termsCheckBoxTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				logger.info("accept_terms is clicked.");
				termsCheckBox.setChecked(!termsCheckBox.isChecked());
			}
		});
	}

	/**
	 * Sets the result before closing: true gives RESULT_OK and false gives RESULT_CANCELED.
	 */
	public void onBackPressed(boolean isProgressToList) {
		setResult(isProgressToList ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
		onBackPressed();
	}
	/**
	 * Appends a fixed suffix to the service name. The result names the screen in analytics and the
	 * status log entries from the confirmation dialog.
	 */
	private String serviceName(){
		return premiumServiceItem.getServiceName() + " - So\u041c\u20aczles\u041c\u00a7meler";

	}

}
