package unnamed;

import com.sysabex.sesplus.activities.callsettings.model.CallSettingsResponseBean;

public final class CallSettingsResponseMapper extends ow3  implements st2<CallSettingsResponseBean, Resource<? extends CallSettingsResponseBean>> {
    public static final CallSettingsResponseMapper INSTANCE = new CallSettingsResponseMapper();

    public CallSettingsResponseMapper() {
        super(1);
    }

    /**
     * A server error flag gives ERROR with the bean's description and no data. Otherwise SUCCESS
     * wraps the same bean unchanged.
     */
    @Override
    public final Resource<CallSettingsResponseBean> invoke(@jz4 CallSettingsResponseBean response) {
        Resource resource = response.hasServerError()
                ? new Resource<>(ResultStatus.ERROR, null, response.getErrDesc())
                : new Resource<>(ResultStatus.SUCCESS, response, null);
        return resource;
    }

}
