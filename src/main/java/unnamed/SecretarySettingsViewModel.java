package unnamed;

import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.sysabex.sesplus.imos.IImosService;
import com.sysabex.sesplus.imos.request.SekreterQueryRequestBean;
import com.sysabex.sesplus.imos.response.SekreterQueryResponseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * View model of the voicemail (secretary) settings entry screen: queries the current voicemail
 * forwarding settings (POST callmanagement/sekreterquery).
 */
public class SecretarySettingsViewModel extends ViewModel {
    public final IImosService imosService;
    public final SharedPreferences preferences;

    public SecretarySettingsViewModel(IImosService imosService, SharedPreferences preferences) {
        this.imosService = imosService;
        this.preferences = preferences;
    }

    /**
     * Sends a new query on each call. The result carries the response on success, and the
     * server's error text (or null) otherwise.
     */
    public LiveData<Resource<SekreterQueryResponseBean>> getResults() {
        final MutableLiveData<Resource<SekreterQueryResponseBean>> result = new MutableLiveData<>();
        // The number is the part of the stored jabber ID before '@', digits only.
        String msisdn = TurkishPhoneNumbers.toDigitsOnly(preferences.getString("account_jabberID", "").split("@")[0]);
        imosService.secretaryQuery(new SekreterQueryRequestBean(msisdn)).enqueue(new Callback<SekreterQueryResponseBean>() {
            @Override
            public void onResponse(Call<SekreterQueryResponseBean> call, Response<SekreterQueryResponseBean> response) {
                SekreterQueryResponseBean body = response.body();
                if (response.isSuccessful() && body != null && !body.hasServerError()) {
                    result.setValue(new Resource<>(ResultStatus.SUCCESS, body, null));
                } else {
                    result.setValue(new Resource<>(ResultStatus.ERROR, null, body != null ? body.getErrDesc() : null));
                }
            }

            @Override
            public void onFailure(Call<SekreterQueryResponseBean> call, Throwable t) {
                result.setValue(new Resource<>(ResultStatus.ERROR, null, null));
            }
        });
        return result;
    }
}
