/*
 * Lists premium service offers fetched from the IMOS service and opens a detail screen for the one
 * tapped. onCreate only wires an empty adapter and the empty view, and onResume reloads the list
 * on every return. Each response replaces the adapter contents, sends one Obsalio event per
 * service and sets the empty text. A service tap starts PremiumServicesOrientationActivity with
 * request code 100, and a RESULT_OK from it closes this screen as well; the progress bar's
 * visibility blocks back navigation while a request runs.
 */
package com.sysabex.sesplus.sesplus.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obsalio.Obsalio;
import com.sysabex.sesplus.R;
import com.sysabex.sesplus.imos.IImosService;
import com.sysabex.sesplus.imos.ImosHelper;
import com.sysabex.sesplus.imos.request.PremiumServicesReqBean;
import com.sysabex.sesplus.imos.response.PremiumServiceItem;
import com.sysabex.sesplus.imos.response.PremiumServiceListResponseBean;
import com.sysabex.sesplus.sesplus.obsalio.DisplayedServices;
import com.sysabex.sesplus.ui.base.BaseFragmentActivity;
import com.sysabex.sesplus.util.SesplusTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import androidx.annotation.NonNull;

import org.apache.log4j.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AnalyticsTracker;
import unnamed.AppLog;
import unnamed.DeviceInfoProvider;
import unnamed.SesPlusUtils;
import unnamed.TurkishPhoneNumbers;

public class PremiumServicesActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {

    public static final String TAG = "PremiumServicesActivity";
    private ProgressBar progressBar;
    private ListView premiumServiceListView;
    /**
     * Backed by the list created in onCreate; the response handler replaces its contents.
     */
    private premiumServicesAdapter premiumServicesAdapter;
    private Logger logger;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger = Logger.getLogger("PremiumServicesActivity");
        setContentView(R.layout.premium_services_activity);
        premiumServiceListView = (ListView) findViewById(R.id.premium_services_activity_service_list);
        SesplusTextView emptyView = findViewById(R.id.premium_services_activity_empty_text);
        progressBar = ((ProgressBar) findViewById(R.id.premium_services_activity_progress_bar));

        List<PremiumServiceItem> items = new ArrayList<PremiumServiceItem>();

        premiumServicesAdapter = new premiumServicesAdapter(this, R.layout.search_type_list_item, items);
        premiumServiceListView.setEmptyView(emptyView);
        premiumServiceListView.setAdapter(premiumServicesAdapter);
        premiumServiceListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The item goes to PremiumServicesOrientationActivity's intent factory; request code 100
        // must match the check in onActivityResult.
        PremiumServiceItem serviceItem = (PremiumServiceItem) premiumServicesAdapter.getItem(position);
        if (serviceItem != null) {
            AnalyticsTracker.logScreenViewWithSource(PremiumServicesActivity.this, serviceItem.getServiceName(), "Size Г–zel Tekliflerimiz");
            startActivityForResult(PremiumServicesOrientationActivity.intentFactory.createIntent(this, serviceItem), 100);
        }

    }

    /**
     * Takes a View so it can serve as a click handler, and delegates to onBackPressed with its
     * loading check.
     */
    public void onBackPressed(View view) {
        onBackPressed();
    }

    @Override
    public void onResume() {
        // Reloading here rather than in onCreate refreshes the list on every return to the screen,
        // including when the detail screen closes without RESULT_OK.
        super.onResume();
        AnalyticsTracker.logScreenView(PremiumServicesActivity.this,"Size Г–zel Tekliflerimiz");
        getPremiumServices();
    }


    @Override
    public void onBackPressed() {
        if (!isLoading()) {
            finish();
        }
    }

    private boolean isLoading() {
        return this.progressBar.getVisibility() == View.VISIBLE;
    }

    /**
     * Each constant stores its constructor key in ID; the single constant uses 6.
     */
    public enum UpcallStatus {
        UPCALL_STATUNE(6);

        public final int ID;

        UpcallStatus(final int key) {
            ID = key;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from the detail screen closes this one too, through the same loading check
        // as back.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                onBackPressed();
            }
        }
    }

    /**
     * Requests the list with the device id, a fixed version string and the device language. It
     * first builds and logs a request bean whose msisdn is the account_jabberID preference up to
     * its first '@' (the whole string if there is none, empty if unset), passed through
     * toDigitsOnly.
     */
    private void getPremiumServices() {
        progressBar.setVisibility(View.VISIBLE);

        IImosService requestService = ImosHelper.getNonPublicApiService(this);
        PremiumServicesReqBean premiumServicesReqBean = new PremiumServicesReqBean();
        premiumServicesReqBean.setLang(Locale.getDefault().getLanguage());
        String accountName = mSharedPref.getString("account_jabberID", "");
        String msisdn = TurkishPhoneNumbers.toDigitsOnly(accountName.split("@")[0]);
        premiumServicesReqBean.setMsisdn(msisdn);
        premiumServicesReqBean.setVersion("5.36.1");

        logger.info("[IMOS] getPremiumServices REQUEST: " + premiumServicesReqBean.toString());
        Call<PremiumServiceListResponseBean> call = requestService.getPremiumServicesList(DeviceInfoProvider.getInstance().getDeviceId(), "5.36.1", Locale.getDefault().getLanguage());

        call.enqueue(new Callback<PremiumServiceListResponseBean>() {
            @Override
            public void onResponse(Call<PremiumServiceListResponseBean> call, Response<PremiumServiceListResponseBean> response) {
                logger.info("[IMOS] getPremiumServices RESPONSE: " + response.body());
                if (response.isSuccessful()) {
                    String errDesc = response.body().getErrDesc();
                    response.body().getError().getErrorCode();
                    // When no data exists, the screen shows errDesc if present and otherwise
                    // closes. The progress bar is hidden first, as the return skips the later hide.
                    if (response.body().isDataExist()) {
                        List<PremiumServiceItem> responseList = response.body().getPremiumServiceList();
                        // A null list leaves the adapter and empty text unchanged; control falls
                        // through to hide the progress bar.
                        if (responseList != null) {
                            // The empty view set in onCreate is cast to TextView so its text can
                            // switch between the empty message and blank.
                            TextView emptyView = (TextView) premiumServiceListView.getEmptyView();

                            if (responseList.isEmpty()) {
                                emptyView.setText(getString(R.string.premium_services_empty_text));
                            } else {
                                emptyView.setText("");
                            }

                            // One Obsalio event is sent per displayed service on every reload.
                            sendListToObsalio(responseList);
                            // clear, addAll and notify replace the whole list, so repeated reloads
                            // from onResume do not duplicate rows.
                            premiumServicesAdapter.clear();
                            premiumServicesAdapter.addAll(responseList);
                            premiumServicesAdapter.notifyDataSetChanged();

                        }
                    } else {
                        progressBar.setVisibility(View.INVISIBLE);
                        if (errDesc != null && !errDesc.isEmpty()) {
                            SesPlusUtils.showErrorDialog(PremiumServicesActivity.this, null, errDesc);
                        } else {
                            finish();
                        }
                        return;
                    }
                } else {
                    logger.error("[IMOS] getPremiumServices RESPONSE FAILURE: " + response.code());
                    Toast.makeText(PremiumServicesActivity.this, PremiumServicesActivity.this.getString(R.string.generalProblemOccuredErrorToastMessage), Toast.LENGTH_SHORT).show();
                }
                // Reached after data is shown and after an HTTP error; the no-data branch hides
                // the bar before its own return.
                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFailure(Call<PremiumServiceListResponseBean> call, Throwable t) {
                logger.error("[IMOS] getPremiumServices RESPONSE FAILURE: ", t);
                Toast.makeText(PremiumServicesActivity.this, PremiumServicesActivity.this.getString(R.string.generalProblemOccuredErrorToastMessage), Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void sendListToObsalio(List<PremiumServiceItem> premiumServiceItemList) {

        for (PremiumServiceItem serviceItem : premiumServiceItemList) {
            Obsalio.sendEvent(new DisplayedServices(serviceItem.getServiceName(), serviceItem.getServiceId() + ""));
        }

    }


    /**
     * Renders each PremiumServiceItem as a title, preview text and service icon in the
     * search_type_list_item layout.
     */
    public static final class premiumServicesAdapter extends ArrayAdapter<PremiumServiceItem> {

        /**
         * Refers to the list given to the constructor, which ArrayAdapter uses as its backing
         * list, so it follows clear and addAll.
         */
        public List<PremiumServiceItem> premiumServiceItemList;

        private premiumServicesAdapter(Context context, final int resource, final List<PremiumServiceItem> objects) {
            super(context, resource, objects);
            this.premiumServiceItemList = objects;
        }

        @Override
        public @NonNull
        View getView(int position, View convertView, @NonNull ViewGroup parent) {
            // Reuses the recycled row when one is given; otherwise inflates a new one.
            final View view = (convertView != null) ? convertView : ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.search_type_list_item, parent, false);

            final PremiumServiceItem serviceItem = getItem(position);
            SesplusTextView title = view.findViewById(R.id.search_item_title_stv);
            SesplusTextView description = view.findViewById(R.id.search_item_description_stv);
            ImageView icon = view.findViewById(R.id.search_item_icon_iv);

            // With a null item, a recycled row keeps whatever its previous binding set.
            if (serviceItem != null) {
                title.setText(serviceItem.getServiceName());
                description.setText(serviceItem.getServicePreviewText());
                // The icon resource is looked up from the service id through
                // AppLog.getServiceIcon.
                icon.setImageResource(AppLog.getServiceIcon(serviceItem.getServiceId()));
            }

            return view;

        }

    }

}
