package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.sysabex.sesplus.activities.main.specialfeatures.model.ContactInfo;

/**
 * The contact chosen for a picture call, shared by the main activity (which receives it in a
 * result or a new intent) and the fragments it hosts.
 */
public class ContactInfoViewModel extends ViewModel {

    private final MutableLiveData<ContactInfo> contactInfo = new MutableLiveData<>();

    public void setContactInfo(ContactInfo info) {
        contactInfo.setValue(info);
    }

    public LiveData<ContactInfo> getContactInfo() {
        return contactInfo;
    }
}
