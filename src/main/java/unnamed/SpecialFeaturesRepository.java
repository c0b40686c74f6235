package unnamed;

import android.content.Context;

import com.sysabex.sesplus.imos.IImosService;
import com.sysabex.sesplus.imos.ImosHelper;
import com.sysabex.sesplus.imos.dto.PredefinedImageModel;
import com.sysabex.sesplus.imos.request.BaseRequestBean;
import com.sysabex.sesplus.imos.response.PremiumServiceItem;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Data of the special features tab: the predefined pictures for picture calls (cwp/predefinedimages),
 * the operator's offers (premiumservices/list) and the saved group picked for a group call.
 */
public final class SpecialFeaturesRepository {
    public final IImosService imosService;

    public final BehaviorSubject<GroupInfo> selectedGroupSubject = BehaviorSubject.create();

    public SpecialFeaturesRepository(Context context) {
        this.imosService = ImosHelper.getNonPublicApiService(context);
    }

    /**
     * The predefined pictures; a reply with a server error or no list gives an empty list.
     */
    public Observable<List<PredefinedImageModel>> getPredefinedImages() {
        return imosService.getPredefinedImages()
                .subscribeOn(Schedulers.io())
                .map(response -> {
                    List<PredefinedImageModel> images = new ArrayList<>();
                    if (!response.hasServerError() && response.getImageList() != null) {
                        images.addAll(response.getImageList());
                    }
                    return images;
                });
    }

    /**
     * All premium services the server lists, subscribed or not; the caller filters them.
     */
    public Observable<List<PremiumServiceItem>> getSpecialOffers() {
        BaseRequestBean requestBean = new BaseRequestBean();
        return imosService.getPremiumServices(requestBean.getTxnId(), requestBean.getVersion(), requestBean.getLang())
                .subscribeOn(Schedulers.io())
                .map(response -> {
                    List<PremiumServiceItem> offers = new ArrayList<>();
                    if (!response.hasServerError() && response.getPremiumServiceList() != null) {
                        offers.addAll(response.getPremiumServiceList());
                    }
                    return offers;
                });
    }

    public void setSelectedGroup(GroupInfo group) {
        selectedGroupSubject.onNext(group);
    }
}
