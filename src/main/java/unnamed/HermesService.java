package unnamed;

import com.sysabex.sesplus.remote.hermes.models.CallLogQueryRequestModel;
import com.sysabex.sesplus.remote.hermes.models.CallLogQueryResponseModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The Hermes call-log server: answers with the call, voice mail and group call logs stored after
 * the given message id, and the id to ask from next time.
 */
public interface HermesService {

    @POST("queryCallLogs")
    Call<CallLogQueryResponseModel> queryCallLogs(@Body CallLogQueryRequestModel request);
}
