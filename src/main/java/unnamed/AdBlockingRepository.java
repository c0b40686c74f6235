package unnamed;

import android.content.Context;

import com.sysabex.sesplus.activities.adblocking.SetAdBlockRequest;
import com.sysabex.sesplus.imos.IImosService;
import com.sysabex.sesplus.imos.ImosHelper;
import com.sysabex.sesplus.imos.response.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * The ad blocking setting of the line (PUT adblock).
 */
public final class AdBlockingRepository {
    public final IImosService imosService;

    public AdBlockingRepository(Context context) {
        this.imosService = ImosHelper.getNonPublicApiService(context);
    }

    /**
     * Turns ad blocking on or off as the request says. Runs on the io scheduler.
     */
    public Observable<BaseResponse> setAdBlock(SetAdBlockRequest request) {
        return imosService.setAdBlock(request).subscribeOn(Schedulers.io());
    }
}
