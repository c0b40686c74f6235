package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.sysabex.sesplus.activities.callsettings.model.CallSettingModel;
import com.sysabex.sesplus.activities.callsettings.model.CallSettingsResponseBean;
import com.sysabex.sesplus.imos.response.BaseResponse;

import java.util.HashMap;

/**
 * View model of the KKTC call settings page: the state of each switch and its updates.
 */
public class CallSettingsViewModel extends ViewModel {
    public final CallSettingsRepository repository;

    public CallSettingsViewModel(CallSettingsRepository repository) {
        this.repository = repository;
    }

    /**
     * The settings by switch. The outgoing caller id setting is local and always present; the
     * others come from the server (PUT callsettings/getsettings) and are missing when the query
     * failed.
     */
    public LiveData<HashMap<CallSettingType, CallSettingModel>> getCallSettings() {
        return Transformations.map(repository.getCallSettings(), resource -> {
            HashMap<CallSettingType, CallSettingModel> settings = repository.getOutgoingCallSettings();
            CallSettingsResponseBean response = resource.getPayload();
            if (resource.getState() == ResultStatus.SUCCESS && response != null) {
                putIfPresent(settings, CallSettingType.HIDE_NUMBER, response.getClirEnabled());
                putIfPresent(settings, CallSettingType.BLOCK_CALL, response.getAcrEnabled());
                putIfPresent(settings, CallSettingType.VOICE_MAIL, response.getVoiceMailEnabled());
                putIfPresent(settings, CallSettingType.ROAMING, response.getRoamingAllowed());
            }
            return settings;
        });
    }

    /**
     * Turns one setting on or off; the outgoing caller id is only stored on the device.
     */
    public LiveData<Resource<BaseResponse>> updateSetting(CallSettingType type, boolean isActive) {
        switch (type) {
            case HIDE_NUMBER:
                return repository.updateClir(isActive);
            case BLOCK_CALL:
                return repository.updateAnonymousCallRejection(isActive);
            case VOICE_MAIL:
                return repository.updateVoiceMail(isActive);
            case ROAMING:
                return repository.updateRoaming(isActive);
            default:
                repository.saveOutgoingCallSetting(isActive);
                MutableLiveData<Resource<BaseResponse>> saved = new MutableLiveData<>();
                saved.setValue(new Resource<>(ResultStatus.SUCCESS, null, null));
                return saved;
        }
    }

    private static void putIfPresent(HashMap<CallSettingType, CallSettingModel> settings, CallSettingType type, CallSettingModel model) {
        if (model != null) {
            settings.put(type, model);
        }
    }
}
