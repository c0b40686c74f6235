/*
 * Reports the outcome of a call-for-good offer request as one Resource of String on the LiveData
 * from CallSettingsRepository. Only the status and, on errors, the server's error description are
 * passed on; the reply body itself is not forwarded.
 */
package unnamed;

import com.sysabex.sesplus.imos.response.BaseResponseModel;
import com.sysabex.sesplus.imos.response.callforgood.SetCallForGoodOfferResponseBean;
import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

public final class SetCallForGoodOfferCallback implements Callback<SetCallForGoodOfferResponseBean> {
    public final MutableLiveData<Resource<String>> resultLiveData;

    public SetCallForGoodOfferCallback(MutableLiveData<Resource<String>> resultLiveData) {
        this.resultLiveData = resultLiveData;
    }

    @Override
    public void onResponse(@Nullable Call<SetCallForGoodOfferResponseBean> apiCall, @Nullable Response<SetCallForGoodOfferResponseBean> apiResponse) {
        if (apiResponse != null && apiResponse.isSuccessful()) {
            SetCallForGoodOfferResponseBean body = (SetCallForGoodOfferResponseBean)apiResponse.body();
            boolean hasServerError = false;
            // A null body on an HTTP success skips this check and is treated as a success.
            if (body != null && body.hasServerError() == true) {
                hasServerError = true;
            }

            if (hasServerError == false) {
                // Success posts null data even though the Resource type is String, so observers
                // must rely on the status alone.
                resultLiveData.postValue(new Resource(ResultStatus.SUCCESS, null, null));
            } else {
                ResultStatus status = ResultStatus.ERROR;
                BaseResponseModel errorBody = (BaseResponseModel)apiResponse.body();
                String errorDescription = errorBody != null ? errorBody.getErrDesc() : null;
                resultLiveData.postValue(new Resource(status, null, errorDescription));
            }
        } else {
            ResultStatus status = ResultStatus.ERROR;
            BaseResponseModel errorBody;
            String errorDescription;
            // For a non-successful HTTP reply the description comes from the body when one is
            // present; otherwise it stays null.
            if (apiResponse != null && (errorBody = (BaseResponseModel)apiResponse.body()) != null) {
                errorDescription = errorBody.getErrDesc();
            } else {
                errorDescription = null;
            }
            resultLiveData.postValue(new Resource(status, null, errorDescription));
        }

    }

    @Override
    public void onFailure(@Nullable Call<SetCallForGoodOfferResponseBean> apiCall, @Nullable Throwable throwable) {
        // Network or conversion failures post ERROR without a description.
        resultLiveData.postValue(new Resource(ResultStatus.ERROR, null, null));
    }
}
