/*
 * Turns the call-for-good tones update reply into one Resource of String on the LiveData from
 * CallSettingsRepository. Success forwards the body's information text as data, and errors forward
 * the body's error description; the body is fetched again in each branch, and each branch checks
 * it for null.
 */
package unnamed;

import com.sysabex.sesplus.imos.response.BaseResponseModel;
import com.sysabex.sesplus.imos.response.callforgood.SetCallForGoodTonesResponseBean;
import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

public final class SetCallForGoodTonesCallback implements Callback<SetCallForGoodTonesResponseBean> {
    public final MutableLiveData<Resource<String>> resultLiveData;

    public SetCallForGoodTonesCallback(MutableLiveData<Resource<String>> resultLiveData) {
        this.resultLiveData = resultLiveData;
    }

    @Override
    public void onResponse(@Nullable Call<SetCallForGoodTonesResponseBean> apiCall, @Nullable Response<SetCallForGoodTonesResponseBean> apiResponse) {
        if (apiResponse != null && apiResponse.isSuccessful()) {
            // This first read only decides the branch; the branches below read the body again.
            SetCallForGoodTonesResponseBean bean  =(SetCallForGoodTonesResponseBean)apiResponse.body();
            boolean hasServerError = false;
            if (bean != null && bean.hasServerError() == true) {
                hasServerError = true;
            }

            if (hasServerError == false) {
                ResultStatus status = ResultStatus.SUCCESS;
                SetCallForGoodTonesResponseBean body = (SetCallForGoodTonesResponseBean)apiResponse.body();
                // With a null body on an HTTP success, SUCCESS is still posted, but with null
                // data.
                String informationText = body != null ? body.getInformationText() : null;
                resultLiveData.postValue(new Resource(status, informationText, null));
            } else {
                ResultStatus status = ResultStatus.ERROR;
                // The error description comes from the same reply body that raised the
                // server-error flag.
                BaseResponseModel errorBody = (SetCallForGoodTonesResponseBean)apiResponse.body();
                String errorDescription = errorBody != null ? errorBody.getErrDesc() : null;
                resultLiveData.postValue(new Resource(status, null, errorDescription));
            }
        } else {
            ResultStatus status = ResultStatus.ERROR;
            BaseResponseModel errorBody;
            String errorDescription;
            // On an HTTP failure the description is read from a body if one exists; otherwise it
            // stays null.
            if (apiResponse != null && (errorBody = (SetCallForGoodTonesResponseBean)apiResponse.body()) != null) {
                errorDescription = errorBody.getErrDesc();
            } else {
                errorDescription = null;
            }

            resultLiveData.postValue(new Resource(status, null, errorDescription));
        }

    }

    @Override
    public void onFailure(@Nullable Call<SetCallForGoodTonesResponseBean> apiCall, @Nullable Throwable throwable) {
        // Failures before any reply post ERROR with no data and no description.
        resultLiveData.postValue(new Resource(ResultStatus.ERROR, null, null));
    }
}
