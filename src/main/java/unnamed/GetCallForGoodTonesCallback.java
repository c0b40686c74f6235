package unnamed;

import com.sysabex.sesplus.imos.response.BaseResponseModel;
import com.sysabex.sesplus.imos.response.callforgood.GetCallForGoodTonesResponseBean;

/**
 * Turns the outcome of the tones request into one Resource posted on the given holder; every path
 * posts exactly one value.
 */
public final class GetCallForGoodTonesCallback implements ff0<GetCallForGoodTonesResponseBean> {
    public final ir4<Resource<GetCallForGoodTonesResponseBean>> resultLiveData;

    public GetCallForGoodTonesCallback(ir4<Resource<GetCallForGoodTonesResponseBean>> resultLiveData) {
        this.resultLiveData = resultLiveData;
    }

    @Override
    public void onResponse(@e35 b90<GetCallForGoodTonesResponseBean> apiCall, @e35 ej6<GetCallForGoodTonesResponseBean> apiResponse) {
        if (apiResponse != null && apiResponse.g()) {
            GetCallForGoodTonesResponseBean body = (GetCallForGoodTonesResponseBean)apiResponse.a();
            // A body without a server error counts as success and is passed on as the data. This
            // includes a null body.
            boolean hasServerError = false;
            if (body != null && body.hasServerError() == true) {
                hasServerError = true;
            }

            if (hasServerError == false) {
                resultLiveData.n(new Resource(ResultStatus.SUCCESS, apiResponse.a(), null));
            } else {
                ResultStatus status = ResultStatus.ERROR;
                BaseResponseModel errorBody = (BaseResponseModel)apiResponse.a();
                String errorDescription = errorBody != null ? errorBody.getErrDesc() : null;
                resultLiveData.n(new Resource(status, null, errorDescription));
            }
        } else {
            // On this path the body, if present, still supplies the error text; otherwise the
            // description stays null.
            ResultStatus status = ResultStatus.ERROR;
            BaseResponseModel errorBody;
            String errorDescription;
            if (apiResponse != null && (errorBody = (BaseResponseModel)apiResponse.a()) != null) {
                errorDescription = errorBody.getErrDesc();
            } else {
                errorDescription = null;
            }
            this.resultLiveData.n(new Resource(status, null, errorDescription));
        }

    }

    /**
     * A failure brings no body, so the error carries neither data nor a description.
     */
    @Override
    public void onFailure(@e35 b90<GetCallForGoodTonesResponseBean> apiCall, @e35 Throwable throwable) {
        resultLiveData.n(new Resource(ResultStatus.ERROR, null, null));
    }
}
