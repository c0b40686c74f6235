/*
 * Renders the agreements screen and forwards user actions to an injected presenter. onCreate
 * injects and attaches the presenter; onCreateView binds views, wires the TAC and ETK rows and the
 * Accept button, prepares the WebView and the two linked texts, then calls presenter.onStart
 * before initRegisterState; onViewCreated asks the presenter to load the agreement URL. Each
 * checkbox keeps its checked state only in its ImageView's content description. Accept removes its
 * own listener on tap and showError or showRetrySnackbar put it back, while the retry snackbar
 * counts down five seconds before acting on its own.
 */
package com.sysabex.sesplus.activities.register.agreements;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.sysabex.sesplus.R;
import com.sysabex.sesplus.util.SesplusTextView;

import javax.inject.Inject;

import com.sysabex.sesplus.ui.main.BaseFragment;
import unnamed.ContextModule;
import unnamed.MainComponent;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public class AgreementsFragment extends BaseFragment implements AgreementsContract.AgreementsView {

    /**
     * Set by injectAgreements in onCreate; every view callback and lifecycle method below
     * dereferences it, so nothing may reach the presenter before that call.
     */
    @Inject
    public AgreementsContract.AgreementsPresenter presenter;

    @BindView(R.id.coordinator)
    public CoordinatorLayout lytCoordinator;

    @BindView(R.id.containerETK)
    public ViewGroup containerETK;
    @BindView(R.id.containerTAC)
    public ViewGroup containerTAC;

    @BindView(R.id.etk_radiobutton_iv)
    public ImageView radioLikeETK;
    @BindView(R.id.terms_and_condition_radiobutton_iv)
    public ImageView radioLikeTAC;

    @BindView(R.id.terms_and_condition_accept_btn_stv)
    public SesplusTextView buttonLikeAccept;

    @BindView(R.id.terms_and_condition_read_stv)
    public SesplusTextView txtInfoReadTAC;

    @BindView(R.id.etk_accept_stv)
    public SesplusTextView txtInfoETK;

    @BindView(R.id.tac_webview)
    public WebView webView;

    /**
     * Held in a field so the very same listener can be removed after a tap and reinstalled after a
     * failure.
     */
    public View.OnClickListener acceptClickListener;

    /**
     * At most one countdown is live: it is cancelled before a new one starts, on pause, and when
     * the retry action is tapped.
     */
    public CountDownTimer countDownTimer;

    public static AgreementsFragment newInstance() {
        AgreementsFragment fragment = new AgreementsFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        MainComponent
                .builder()
                .contextModule(new ContextModule(this))
                .build()
                .injectAgreements(this);

        // Attaching in onCreate gives the presenter its view before onCreateView triggers any
        // presenter call.
        presenter.attachView(this);

        acceptClickListener = v -> onAcceptClicked(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_agreements, container, false);

        ButterKnife.bind(this, view);
        // Accept starts with the grey background; its enabled flag is untouched here and is
        // changed only by setAcceptEnabled after a checkbox row is tapped.
        buttonLikeAccept.setBackground(getResources().getDrawable(R.drawable.upcall20_new_buttons_new_gray));

        containerTAC.setOnClickListener(v -> onTacContainerClicked(v));
        // Both rows start unchecked by writing the unselected description, the only store of their
        // state that isRadioChecked reads.
        radioLikeTAC.setContentDescription(getString(R.string.accessibility_unselected_text, getString(R.string.terms_info_lean)));

        containerETK.setOnClickListener(v -> onEtkContainerClicked(v));
        radioLikeETK.setContentDescription(getString(R.string.accessibility_unselected_text, getString(R.string.text_agreement_etk_lean)));


        buttonLikeAccept.setOnClickListener(acceptClickListener);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false lets this WebView load every followed link itself, so agreement
                // pages stay inside the screen.
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        setupTacText();
        setupEtkText();

        // Order matters: onStart creates the presenter's disposable container, which
        // initRegisterState adds to straight away.
        presenter.onStart();
        presenter.initRegisterState();

        return view;
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Stops the countdown so its onFinish cannot call presenter.onAlertAction while the
        // fragment is paused; the snackbar is left showing with no automatic action.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onPause();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned, so the bound WebView and ETK row exist when the
        // presenter uses them.
        presenter.showAgreementUrl();
    }

    private void onAcceptClicked(View v) {
        presenter.acceptAgreements();
        // Removing the listener blocks a second request while the first is pending; showError and
        // showRetrySnackbar restore it, other outcomes leave it removed.
        buttonLikeAccept.setOnClickListener(null);
    }

    private void onTacContainerClicked(View v) {
        // Flips the box first, then reports the new state read back from its description.
        toggleRadio(radioLikeTAC, R.string.terms_info_lean);
        presenter.onTacCheckedChanged(isTacChecked());
    }

    private void onEtkContainerClicked(View v) {
        toggleRadio(radioLikeETK, R.string.text_agreement_etk_lean);
        presenter.onEtkCheckedChanged(isEtkChecked());
    }

    public final void toggleRadio(ImageView radio, Integer labelId) {
        boolean isSelected = !isRadioChecked(radio);
        setRadioState(radio, isSelected, labelId);
    }

    // The checked state is read back from the content description set by setRadioState
    public final boolean isRadioChecked(ImageView radio) {
        // Formats the unselected text with an empty label and tests whether the description
        // contains it; this tells the two states apart only while that remainder is a contiguous
        // part of every unselected description and of no selected one, which holds when the label
        // placeholder sits at the start or end of the format.
        return !radio.getContentDescription().toString().contains(getString(R.string.accessibility_unselected_text, ""));
    }

    public final void setRadioState(ImageView radio, boolean isSelected, Integer resourceID) {
        // Icon and description change together; the description, not the icon, is what later reads
        // decide from.
        radio.setImageDrawable(getResources().getDrawable(isSelected ? R.drawable.ic_checkbox_agreement_checked : R.drawable.ic_checkbox_agreement_unchecked));
        if (isSelected) {
            radio.setContentDescription(getString(R.string.accessibility_selected_text, getString(resourceID)));
        } else {
            radio.setContentDescription(getString(R.string.accessibility_unselected_text, getString(resourceID)));
        }

    }

    @Override
    public boolean isTacChecked() {
        return isRadioChecked(radioLikeTAC);
    }

    @Override
    public boolean isEtkChecked() {
        return isRadioChecked(radioLikeETK);
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void setEtkVisible(boolean visible) {
        containerETK.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setAcceptEnabled(boolean isEnabled) {
        // Both the enabled flag and the background follow the argument: the grey drawable when
        // disabled, the other drawable when enabled.
        if (!isEnabled) {
            buttonLikeAccept.setEnabled(false);
            buttonLikeAccept.setBackground(getResources().getDrawable(R.drawable.upcall20_new_buttons_new_gray));
        } else {
            buttonLikeAccept.setEnabled(true);
            buttonLikeAccept.setBackground(getResources().getDrawable(R.drawable.upcall_20_new_buttons_turkuaz));
        }
    }

    @Override
    public void showRetrySnackbar(final String message, final int requestCode) {
        // Indefinite length: the snackbar stays until the countdown's onFinish dismisses it or the
        // action is tapped.
        final Snackbar snackbar = Snackbar.make(lytCoordinator, message, Snackbar.LENGTH_INDEFINITE);
        snackbar.setActionTextColor(getResources().getColor(R.color.upcall20_color_2));
        snackbar.setAction(R.string.agreement_snackbar_action_text, v -> onRetryClicked(requestCode, v));
        snackbar.show();

        if (countDownTimer != null) {
            // Cancelling the previous countdown keeps a second timer from calling onAlertAction
            // again.
            countDownTimer.cancel();
        }

        countDownTimer = new CountDownTimer(5000L, 1000L) {

            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so the + 1 rounds up: 4990 ms left gives 4 + 1 = 5
                // and 999 ms gives 0 + 1 = 1, so the shown count falls towards 1 before onFinish.
                int remaining = (int) (millisUntilFinished / 1000L) + 1;
                snackbar.setText(message + " " +
                        getResources().getQuantityString(R.plurals.agreement_snackbar_text_retry, remaining, remaining));
            }

            public void onFinish() {
                snackbar.dismiss();
                // Timing out acts just like tapping the action, with the same request code.
                presenter.onAlertAction(requestCode);
            }
        }.start();

        buttonLikeAccept.setOnClickListener(acceptClickListener);

    }

    private void onRetryClicked(final int requestCode, View v) {

        if (countDownTimer != null) {
            // Cancelling first stops onFinish from sending onAlertAction a second time for the
            // same snackbar.
            countDownTimer.cancel();
        }
        presenter.onAlertAction(requestCode);
    }

    @Override
    public void showError(String message) {
        Snackbar snackbar = Snackbar.make(lytCoordinator, message, Snackbar.LENGTH_SHORT);
        snackbar.setActionTextColor(Color.RED);
        snackbar.show();
        // Restores the Accept listener removed by onAcceptClicked so the user can try again.
        buttonLikeAccept.setOnClickListener(acceptClickListener);
    }

    public final void setupTacText() {

        String text = getResources().getString(R.string.terms_info_read);
        SpannableStringBuilder str = new SpannableStringBuilder(text);
        String selectorText = getResources().getString(R.string.terms_info_selector);
        // The selector must occur in the text: indexOf returns -1 when it doesn't, and
        // SpannableStringBuilder then rejects the negative span range. Only the first occurrence
        // is styled; e.g. a 5-character selector found at index 12 gives the span 12 to 17.
        int start = text.indexOf(selectorText);
        int end = start + selectorText.length();
        str.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                presenter.openPrivacyPolicy();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overriding without calling super drops ClickableSpan's default link colour and
                // underline; the colour here comes from the ForegroundColorSpan.
                ds.setUnderlineText(false);
            }
        };

        str.setSpan(clickableSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.recent_item_sub_text)), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        str.setSpan(new UnderlineSpan(), start, end, 8);
        txtInfoReadTAC.setText(str);
        txtInfoReadTAC.setHighlightColor(Color.TRANSPARENT); // prevent TextView change background when highlight
        // Without LinkMovementMethod the TextView wouldn't deliver taps to the ClickableSpan.
        txtInfoReadTAC.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public final void setupEtkText() {
        String text = getResources().getString(R.string.text_agreement_etk);

        SpannableStringBuilder str = new SpannableStringBuilder(text);

        String selectorText = getResources().getString(R.string.selector_agreement_etk_etk);
        // Same pattern as setupTacText, applied twice to one text: both selectors must occur in
        // it, and no UnderlineSpan is added for either link.
        int start = text.indexOf(selectorText);
        int end = start + selectorText.length();
        str.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The presenter decides what this link opens; the TAC-only presenter does nothing
                // here.
                presenter.openEtkAgreement();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        str.setSpan(clickableSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.recent_item_sub_text)), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        String selectorGroupText = getResources().getString(R.string.selector_agreement_etk_group_company);
        int startGroup = text.indexOf(selectorGroupText);
        int endGroup = startGroup + selectorGroupText.length();

        str.setSpan(new StyleSpan(Typeface.BOLD), startGroup, endGroup, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ClickableSpan clickableGroupSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                presenter.openEtkGroupCompanies();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        str.setSpan(clickableGroupSpan, startGroup, endGroup, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.recent_item_sub_text)), startGroup, endGroup, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        txtInfoETK.setText(str);
        txtInfoETK.setHighlightColor(Color.TRANSPARENT); // prevent TextView change background when highlight
        txtInfoETK.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
