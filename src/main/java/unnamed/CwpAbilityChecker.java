package unnamed;

import android.app.Activity;
import android.content.Context;

import com.sysabex.sesplus.imos.ImosHelper;
import com.sysabex.sesplus.imos.request.callwithpicture.CheckCallWithPictureAbilityRequestBean;
import com.sysabex.sesplus.imos.response.callwithpicture.CheckCallWithPictureAbilityResponseBean;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Asks the server (PUT cwp/checkability) whether a number can receive a call with picture.
 */
public class CwpAbilityChecker {

    private final Context context;
    private final Activity activity;

    public CwpAbilityChecker(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * The answer for the number, requested on the io scheduler. Nothing is emitted once the
     * activity is finishing.
     */
    public Observable<CheckCallWithPictureAbilityResponseBean> check(String msisdn) {
        return ImosHelper.getNonPublicApiService(context)
                .checkCallWithPictureAbility(new CheckCallWithPictureAbilityRequestBean(msisdn))
                .subscribeOn(Schedulers.io())
                .filter(bean -> activity == null || !activity.isFinishing());
    }
}
