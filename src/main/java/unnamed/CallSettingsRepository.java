package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;

import com.sysabex.sesplus.activities.callsettings.model.CallSettingModel;
import com.sysabex.sesplus.activities.callsettings.model.CallSettingsResponseBean;
import com.sysabex.sesplus.imos.IImosService;
import com.sysabex.sesplus.imos.ImosHelper;
import com.sysabex.sesplus.imos.request.BaseRequestBean;
import com.sysabex.sesplus.imos.request.CallSettingsACRRequestBean;
import com.sysabex.sesplus.imos.request.CallSettingsCLIRRequestBean;
import com.sysabex.sesplus.imos.request.CallSettingsInternationalCallRequestBean;
import com.sysabex.sesplus.imos.request.CallSettingsRoamingRequestBean;
import com.sysabex.sesplus.imos.request.CallSettingsVoiceMailRequestBean;
import com.sysabex.sesplus.imos.request.SetCallForGoodOfferRequestBean;
import com.sysabex.sesplus.imos.request.SetCallForGoodRequestBean;
import com.sysabex.sesplus.imos.response.BaseResponse;
import com.sysabex.sesplus.imos.response.BaseResponseModel;
import com.sysabex.sesplus.imos.response.callforgood.GetCallForGoodTonesResponseBean;

import java.util.HashMap;

/**
 * Wraps the call-setting requests to the injected service, plus the one setting that is kept
 * locally in preferences.
 */
public final class CallSettingsRepository {
    @jz4
    public final SharedPreferences preferences;
    @jz4
    public final IImosService imosService;


    public CallSettingsRepository(@jz4 IImosService imosService, @jz4 SharedPreferences preferences) {
        this.imosService = imosService;
        this.preferences = preferences;
    }

    /**
     * Built from preferences alone, with no network call; the map always holds exactly one entry.
     */
    @jz4
    public HashMap<CallSettingType, CallSettingModel> getOutgoingCallSettings() {
        HashMap<CallSettingType, CallSettingModel> callSettingsMap = new HashMap<>();
        // The key must match saveOutgoingCallSetting. If nothing has been saved yet, outgoing
        // calls count as allowed.
        boolean allowOutgoingCalls = preferences.getBoolean("setting_outgoing_call", true);

        // The first flag is always true; only the second follows the stored value.
        CallSettingModel outgoingCallSetting =
                new CallSettingModel(
                        true,
                        allowOutgoingCalls);


        callSettingsMap.put(CallSettingType.OUTGOING_CALLER_ID, outgoingCallSetting);
        return callSettingsMap;
    }

    /**
     * Both server-side errors and request failures end as an ERROR resource; a clean response ends
     * as SUCCESS carrying the bean.
     */
    @jz4
    public LiveData<Resource<CallSettingsResponseBean>> getCallSettings() {
        le4 response =
                imosService.getCallSettings(new BaseRequestBean())
                        .r1(vs6.d());
        // Emitted instead of a failure, so the mapper reports a default error
        BaseResponseModel errorResponse = new CallSettingsResponseBean();
        // Error is an inner class, so it must be created through the response it gets attached to.
        errorResponse.setError(errorResponse.new Error().defaultError());
        st2 mapper = CallSettingsResponseMapper.INSTANCE;
        return l24.a(
                response.W0(errorResponse)
                        .K1()
                        .I3(mapper::invoke));
    }

    /**
     * Same flow as getCallSettings: a failure falls back to a BaseResponse holding the default
     * error.
     */
    @jz4
    public LiveData<Resource<BaseResponse>> updateVoiceMail(boolean isActive){
        le4 response =
                imosService.updateCallSettingsVoiceMail(new CallSettingsVoiceMailRequestBean(isActive))
                        .r1(vs6.d());
        BaseResponseModel errorResponse = new BaseResponse();
        errorResponse.setError(errorResponse.new Error().defaultError());
        st2 mapper = VoiceMailResponseMapper.INSTANCE;
        return l24.a(
                response.W0(errorResponse)
                        .K1()
                        .I3(mapper::invoke));
    }
    /**
     * Same flow as updateVoiceMail, with the roaming request and mapper.
     */
    @jz4
    public LiveData<Resource<BaseResponse>> updateRoaming(boolean isActive){
        le4 response =
                imosService.updateCallSettingsRoaming(new CallSettingsRoamingRequestBean(isActive))
                        .r1(vs6.d());
        BaseResponseModel errorResponse = new BaseResponse();
        errorResponse.setError(errorResponse.new Error().defaultError());
        st2 mapper = RoamingResponseMapper.INSTANCE;
        return l24.a(
                response.W0(errorResponse)
                        .K1()
                        .I3(mapper::invoke));
    }
    /**
     * Same flow as updateVoiceMail, with the international-calling request and mapper.
     */
    @jz4
    public LiveData<Resource<BaseResponse>> updateInternationalCalling(boolean isActive){
        le4 response =
                imosService.updateCallSettingsInternationalCalling(new CallSettingsInternationalCallRequestBean(isActive))
                        .r1(vs6.d());
        BaseResponseModel errorResponse = new BaseResponse();
        errorResponse.setError(errorResponse.new Error().defaultError());
        st2 mapper = InternationalCallResponseMapper.INSTANCE;
        return l24.a(
                response.W0(errorResponse)
                        .K1()
                        .I3(mapper::invoke));
    }
    /**
     * Same flow as updateVoiceMail, with the CLIR request and mapper.
     */
    @jz4
    public LiveData<Resource<BaseResponse>> updateClir(boolean isActive){
        le4 response =
                imosService.updateCallSettingsCLIR(new CallSettingsCLIRRequestBean(isActive))
                        .r1(vs6.d());
        BaseResponseModel errorResponse = new BaseResponse();
        errorResponse.setError(errorResponse.new Error().defaultError());
        st2 mapper = ClirResponseMapper.INSTANCE;
        return l24.a(
                response.W0(errorResponse)
                        .K1()
                        .I3(mapper::invoke));
    }
    /**
     * Same flow as updateVoiceMail, with the ACR request and mapper.
     */
    @jz4
    public LiveData<Resource<BaseResponse>> updateAnonymousCallRejection(boolean isActive){
        le4 response =
                imosService.updateCallSettingsAnonymousCallRejection(new CallSettingsACRRequestBean(isActive))
                        .r1(vs6.d());
        BaseResponseModel errorResponse = new BaseResponse();
        errorResponse.setError(errorResponse.new Error().defaultError());
        st2 mapper = AcrResponseMapper.INSTANCE;
        return l24.a(
                response.W0(errorResponse)
                        .K1()
                        .I3(mapper::invoke));
    }

    /**
     * Uses the service ImosHelper builds from the context, not the injected imosService. The
     * result returns at once and the callback fills it in later.
     */
    @jz4
    public ir4<Resource<GetCallForGoodTonesResponseBean>> getCallForGoodTones2(@jz4 Context context) {
        ir4<Resource<GetCallForGoodTonesResponseBean>> result = new ir4<>();

        ImosHelper.getNonPublicApiService(context)
                .getCallForGoodTones()
                .J0(new GetCallForGoodTonesCallback(result));
        return result;
    }

    /**
     * Returns at once. On success the result carries the information text; on error it carries the
     * description.
     */
    @jz4
    public ir4<Resource<String>> setCallForGoodTones(@jz4 SetCallForGoodRequestBean requestBean) {
        ir4<Resource<String>> result = new ir4<>();

        imosService.setCallForGoodTones(requestBean)
                .J0(new SetCallForGoodTonesCallback(result));
        return result;
    }

    /**
     * On success the result carries no data, so only the status shows that it worked.
     */
    @jz4
    public ir4<Resource<String>> setCallForGoodOffer(@jz4 SetCallForGoodOfferRequestBean requestBean) {
        ir4<Resource<String>> result = new ir4<>();

        imosService.setCallForGoodOffer(requestBean)
                .J0(new SetCallForGoodOfferCallback(result));
        return result;
    }

    /**
     * apply() updates the in-memory value at once and writes it to disk in the background.
     */
    public void saveOutgoingCallSetting(boolean isActive){
        SharedPreferences.Editor preferencesEditor = preferences.edit();
        preferencesEditor.putBoolean("setting_outgoing_call", isActive);
        preferencesEditor.apply();
    }
}
