package unnamed;

import com.sysabex.sesplus.imos.response.BaseResponseModel;
import com.sysabex.sesplus.imos.response.callforgood.SetCallForGoodTonesResponseBean;

/**
 * Reports the tones update as a Resource<String>. On success its data is the body's information
 * text.
 */
public final class SetCallForGoodTonesCallback implements ff0<SetCallForGoodTonesResponseBean> {
    public final ir4<Resource<String>> resultLiveData;

    public SetCallForGoodTonesCallback(ir4<Resource<String>> resultLiveData) {
        this.resultLiveData = resultLiveData;
    }

    @Override
    public void onResponse(@e35 b90<SetCallForGoodTonesResponseBean> apiCall, @e35 ej6<SetCallForGoodTonesResponseBean> apiResponse) {
        if (apiResponse != null && apiResponse.g()) {
            SetCallForGoodTonesResponseBean bean  =(SetCallForGoodTonesResponseBean)apiResponse.a();
            boolean hasServerError = false;
            // With no server error flag the result is SUCCESS, even when the body is null.
            if (bean != null && bean.hasServerError() == true) {
                hasServerError = true;
            }

            if (hasServerError == false) {
                ResultStatus status = ResultStatus.SUCCESS;
                SetCallForGoodTonesResponseBean body = (SetCallForGoodTonesResponseBean)apiResponse.a();
                // A null body gives a success with null data.
                String informationText = body != null ? body.getInformationText() : null;
                resultLiveData.n(new Resource(status, informationText, null));
            } else {
                ResultStatus status = ResultStatus.ERROR;
                BaseResponseModel errorBody = (SetCallForGoodTonesResponseBean)apiResponse.a();
                String errorDescription = errorBody != null ? errorBody.getErrDesc() : null;
                resultLiveData.n(new Resource(status, null, errorDescription));
            }
        } else {
            ResultStatus status = ResultStatus.ERROR;
            BaseResponseModel errorBody;
            String errorDescription;
            // The body, if present, supplies the error description on this path too; otherwise it
            // stays null.
            if (apiResponse != null && (errorBody = (SetCallForGoodTonesResponseBean)apiResponse.a()) != null) {
                errorDescription = errorBody.getErrDesc();
            } else {
                errorDescription = null;
            }

            resultLiveData.n(new Resource(status, null, errorDescription));
        }

    }

    /**
     * A failure yields ERROR with no data and no description.
     */
    @Override
    public void onFailure(@e35 b90<SetCallForGoodTonesResponseBean> apiCall, @e35 Throwable throwable) {
        resultLiveData.n(new Resource(ResultStatus.ERROR, null, null));
    }
}
