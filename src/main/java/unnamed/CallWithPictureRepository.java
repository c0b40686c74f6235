package unnamed;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.sysabex.sesplus.activities.main.specialfeatures.model.ContactInfo;
import com.sysabex.sesplus.imos.IImosService;
import com.sysabex.sesplus.imos.ImosHelper;
import com.sysabex.sesplus.imos.request.callwithpicture.CheckCallWithPictureAbilityRequestBean;
import com.sysabex.sesplus.imos.request.callwithpicture.StartCallWithPictureRequestBean;
import com.sysabex.sesplus.imos.request.callwithpicture.StartCustomImageCallWithPictureRequestBean;
import com.sysabex.sesplus.imos.response.callwithpicture.CheckCallWithPictureAbilityResponseBean;
import com.sysabex.sesplus.imos.response.callwithpicture.StartCallWithPictureResponseBean;

import java.io.File;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * The picture-call requests (cwp/checkability, cwp/start, cwp/startwithcustomimage) and the
 * contact currently chosen for a picture call.
 */
public final class CallWithPictureRepository {
    /**
     * Kept for the whole process, so the screen that picks the contact and the one that uses it
     * see the same value.
     */
    private static final MutableLiveData<ContactInfo> selectedContact = new MutableLiveData<>();

    public final IImosService imosService;

    /**
     * The host activity's shared contact choice (the main screen receives the picked contact as a
     * result and stores it there); null when built without an activity.
     */
    private final ContactInfoViewModel contactInfoViewModel;

    public CallWithPictureRepository(Context context) {
        this.imosService = ImosHelper.getNonPublicApiService(context);
        this.contactInfoViewModel = null;
    }

    public CallWithPictureRepository(Context context, FragmentActivity activity) {
        this.imosService = ImosHelper.getNonPublicApiService(context);
        this.contactInfoViewModel = activity == null ? null : new ViewModelProvider(activity).get(ContactInfoViewModel.class);
    }

    /**
     * Asks whether the number can receive a picture call. Runs on the io scheduler.
     */
    public Observable<CheckCallWithPictureAbilityResponseBean> checkAbility(String msisdn) {
        return imosService.checkCallWithPictureAbility(new CheckCallWithPictureAbilityRequestBean(msisdn))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Starts a picture call with a picture file taken or chosen on the device (multipart upload).
     */
    public Observable<StartCallWithPictureResponseBean> uploadFile(String msisdn, File file) {
        StartCustomImageCallWithPictureRequestBean requestBean = new StartCustomImageCallWithPictureRequestBean(msisdn, file);
        return imosService.startCustomImageCallWithPicture(requestBean.getPartMap(), requestBean.getPhotoPart())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Starts a picture call with one of the server's predefined pictures, given by its url.
     */
    public Observable<StartCallWithPictureResponseBean> uploadRemote(String msisdn, String imageUrl) {
        return imosService.startCallWithPicture(new StartCallWithPictureRequestBean(msisdn, imageUrl))
                .subscribeOn(Schedulers.io());
    }

    public LiveData<ContactInfo> getSelectedContact() {
        return contactInfoViewModel != null ? contactInfoViewModel.getContactInfo() : selectedContact;
    }

    /**
     * Null clears the choice. With a host activity it must be called on the main thread.
     */
    public void setSelectedContact(ContactInfo contactInfo) {
        if (contactInfoViewModel != null) {
            contactInfoViewModel.setContactInfo(contactInfo);
        } else {
            selectedContact.postValue(contactInfo);
        }
    }
}
