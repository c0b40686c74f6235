/*
 * Turns the updateRoaming reply into SUCCESS with the reply as data, or into ERROR with the
 * reply's error description when hasServerError reports a failure.
 */
package unnamed;

import com.sysabex.sesplus.imos.response.BaseResponse;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import androidx.annotation.NonNull;

public final class RoamingResponseMapper extends Lambda<Resource<? extends BaseResponse>>  implements Function1<BaseResponse, Resource<? extends BaseResponse>>{
    /**
     * Single stateless instance used by CallSettingsRepository.updateRoaming.
     */
    public static final RoamingResponseMapper INSTANCE = new RoamingResponseMapper();

    public RoamingResponseMapper() {
        super(1);
    }

    @Override
    public final Resource<BaseResponse> invoke(@NonNull BaseResponse response) {
        Resource resource = response.hasServerError()
                ? new Resource<>(ResultStatus.ERROR, null, response.getErrDesc())
                : new Resource<>(ResultStatus.SUCCESS, response, null);
        return resource;
    }

}
