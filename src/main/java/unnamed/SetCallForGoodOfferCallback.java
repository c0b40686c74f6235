package unnamed;

import com.sysabex.sesplus.imos.response.BaseResponseModel;
import com.sysabex.sesplus.imos.response.callforgood.SetCallForGoodOfferResponseBean;

/**
 * Reports the offer request as a Resource<String>. Success never carries a string, only the
 * status.
 */
public final class SetCallForGoodOfferCallback implements ff0<SetCallForGoodOfferResponseBean> {
    public final ir4<Resource<String>> resultLiveData;

    public SetCallForGoodOfferCallback(ir4<Resource<String>> resultLiveData) {
        this.resultLiveData = resultLiveData;
    }

    @Override
    public void onResponse(@e35 b90<SetCallForGoodOfferResponseBean> apiCall, @e35 ej6<SetCallForGoodOfferResponseBean> apiResponse) {
        if (apiResponse != null && apiResponse.g()) {
            SetCallForGoodOfferResponseBean body = (SetCallForGoodOfferResponseBean)apiResponse.a();
            // A null body is not treated as a server error, so it also ends in SUCCESS.
            boolean hasServerError = false;
            if (body != null && body.hasServerError() == true) {
                hasServerError = true;
            }

            if (hasServerError == false) {
                resultLiveData.n(new Resource(ResultStatus.SUCCESS, null, null));
            } else {
                ResultStatus status = ResultStatus.ERROR;
                BaseResponseModel errorBody = (BaseResponseModel)apiResponse.a();
                String errorDescription = errorBody != null ? errorBody.getErrDesc() : null;
                resultLiveData.n(new Resource(status, null, errorDescription));
            }
        } else {
            // The body, if present, supplies the error description on this path too.
            ResultStatus status = ResultStatus.ERROR;
            BaseResponseModel errorBody;
            String errorDescription;
            if (apiResponse != null && (errorBody = (BaseResponseModel)apiResponse.a()) != null) {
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
    public void onFailure(@e35 b90<SetCallForGoodOfferResponseBean> apiCall, @e35 Throwable throwable) {
        resultLiveData.n(new Resource(ResultStatus.ERROR, null, null));
    }
}
