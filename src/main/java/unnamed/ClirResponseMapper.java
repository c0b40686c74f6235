package unnamed;

import com.sysabex.sesplus.imos.response.BaseResponse;

public final class ClirResponseMapper extends ow3 implements st2<BaseResponse, Resource<? extends BaseResponse>>{
    public static final ClirResponseMapper INSTANCE = new ClirResponseMapper();

    public ClirResponseMapper() {
        super(1);
    }

    /**
     * If the server error flag is set, the result is ERROR with the response's description and no
     * data. Otherwise it is SUCCESS wrapping the response.
     */
    @Override
    public final Resource<BaseResponse> invoke(@jz4 BaseResponse response) {
        Resource resource = response.hasServerError()
                ? new Resource<>(ResultStatus.ERROR, null, response.getErrDesc())
                : new Resource<>(ResultStatus.SUCCESS, response, null);
        return resource;
    }

}
