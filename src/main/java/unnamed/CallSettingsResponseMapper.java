/*
 * Maps the call-settings reply to a Resource: ERROR with the server's error description and no
 * data when hasServerError is true, otherwise SUCCESS carrying the reply. getCallSettings also
 * feeds it the substitute reply it creates on stream errors.
 */
package unnamed;

import com.sysabex.sesplus.activities.callsettings.model.CallSettingsResponseBean;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import androidx.annotation.NonNull;

public final class CallSettingsResponseMapper extends Lambda<Resource<? extends CallSettingsResponseBean>>  implements Function1<CallSettingsResponseBean, Resource<? extends CallSettingsResponseBean>> {
    public static final CallSettingsResponseMapper INSTANCE = new CallSettingsResponseMapper();

    public CallSettingsResponseMapper() {
        super(1);
    }

    @Override
    public final Resource<CallSettingsResponseBean> invoke(@NonNull CallSettingsResponseBean response) {
        Resource resource = response.hasServerError()
                ? new Resource<>(ResultStatus.ERROR, null, response.getErrDesc())
                : new Resource<>(ResultStatus.SUCCESS, response, null);
        return resource;
    }

}
