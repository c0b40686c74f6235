package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.sysabex.sesplus.imos.request.SetCallForGoodOfferRequestBean;

/**
 * View model of the Call For Good welcome page: accepting the offer.
 */
public class CallForGoodViewModel extends ViewModel {
    public final CallSettingsRepository repository;

    public CallForGoodViewModel(CallSettingsRepository repository) {
        this.repository = repository;
    }

    /**
     * Sends the acceptance (PUT callforgood/setOffer); each call sends a new request and returns
     * its result.
     */
    public LiveData<Resource<String>> getResult() {
        return repository.setCallForGoodOffer(new SetCallForGoodOfferRequestBean());
    }
}
