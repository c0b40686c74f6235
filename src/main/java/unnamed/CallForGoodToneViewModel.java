package unnamed;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.sysabex.sesplus.imos.request.SetCallForGoodRequestBean;
import com.sysabex.sesplus.imos.response.callforgood.CallForGoodDurationOptionModel;
import com.sysabex.sesplus.imos.response.callforgood.GetCallForGoodTonesResponseBean;

import java.util.ArrayList;

/**
 * View model of the Call For Good tone list: the tone and duration option picked on screen, and
 * the requests that load the tones and save the pick.
 */
public class CallForGoodToneViewModel extends ViewModel {
    public final CallSettingsRepository repository;

    private String selectedToneId;
    private String selectedOptionId;
    private ArrayList<CallForGoodDurationOptionModel> durationOptions;

    public CallForGoodToneViewModel(CallSettingsRepository repository) {
        this.repository = repository;
    }

    /**
     * GET callforgood/tone.
     */
    public LiveData<Resource<GetCallForGoodTonesResponseBean>> loadTones(Context context) {
        return repository.getCallForGoodTones(context);
    }

    /**
     * Saves the picked tone and duration (PUT callforgood/tone). The empty first tone has no id:
     * saving it turns the tone off.
     */
    public LiveData<Resource<String>> getPlayResult() {
        return repository.setCallForGoodTones(new SetCallForGoodRequestBean(selectedToneId, selectedOptionId, selectedToneId == null));
    }

    public String getSelectedToneId() {
        return selectedToneId;
    }

    public void setSelectedToneId(String selectedToneId) {
        this.selectedToneId = selectedToneId;
    }

    public String getSelectedOptionId() {
        return selectedOptionId;
    }

    public void setSelectedOptionId(String selectedOptionId) {
        this.selectedOptionId = selectedOptionId;
    }

    public ArrayList<CallForGoodDurationOptionModel> getDurationOptions() {
        return durationOptions;
    }

    public void setDurationOptions(ArrayList<CallForGoodDurationOptionModel> durationOptions) {
        this.durationOptions = durationOptions;
    }
}
