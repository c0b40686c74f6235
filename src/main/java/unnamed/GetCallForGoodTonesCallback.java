/*
 * Converts the outcome of the call-for-good tones request into one Resource per callback, posted
 * to the LiveData supplied by CallSettingsRepository. A successful HTTP reply becomes SUCCESS with
 * the body unless the body reports a server error; every other outcome becomes ERROR with no data.
 */
package unnamed;

import com.sysabex.sesplus.imos.response.BaseResponseModel;
import com.sysabex.sesplus.imos.response.callforgood.GetCallForGoodTonesResponseBean;
import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

public final class GetCallForGoodTonesCallback implements Callback<GetCallForGoodTonesResponseBean> {
    public final MutableLiveData<Resource<GetCallForGoodTonesResponseBean>> resultLiveData;

    public GetCallForGoodTonesCallback(MutableLiveData<Resource<GetCallForGoodTonesResponseBean>> resultLiveData) {
        this.resultLiveData = resultLiveData;
    }

    @Override
    public void onResponse(@Nullable Call<GetCallForGoodTonesResponseBean> apiCall, @Nullable Response<GetCallForGoodTonesResponseBean> apiResponse) {
        // An HTTP success whose body is null still counts as SUCCESS, posting null data.
        if (apiResponse != null && apiResponse.isSuccessful()) {
            GetCallForGoodTonesResponseBean body = (GetCallForGoodTonesResponseBean)apiResponse.body();
            boolean hasServerError = false;
            if (body != null && body.hasServerError() == true) {
                hasServerError = true;
            }

            if (hasServerError == false) {
                // postValue hands the value over to the main thread, so this works whichever
                // thread delivers the callback.
                resultLiveData.postValue(new Resource(ResultStatus.SUCCESS, apiResponse.body(), null));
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
            // A non-successful reply still yields the body's error description when a body is
            // present; otherwise the message is null.
            if (apiResponse != null && (errorBody = (BaseResponseModel)apiResponse.body()) != null) {
                errorDescription = errorBody.getErrDesc();
            } else {
                errorDescription = null;
            }
            this.resultLiveData.postValue(new Resource(status, null, errorDescription));
        }

    }

    @Override
    public void onFailure(@Nullable Call<GetCallForGoodTonesResponseBean> apiCall, @Nullable Throwable throwable) {
        // Transport failures carry neither data nor a message; the throwable is dropped.
        resultLiveData.postValue(new Resource(ResultStatus.ERROR, null, null));
    }
}
