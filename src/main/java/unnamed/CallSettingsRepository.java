/*
 * Gives the call-settings screens their data: the outgoing caller ID flag lives in
 * SharedPreferences, while the other settings go through IImosService. Reactive calls run on the
 * io scheduler, replace any stream error with a response holding a default error, and pass through
 * a per-setting mapper into a Resource wrapped in LiveData. Call-for-good requests instead enqueue
 * a Retrofit call whose callback posts one Resource into a fresh MutableLiveData, which is
 * returned before the reply arrives. Both routes report failures to observers as ERROR values.
 */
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
import androidx.annotation.NonNull;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import kotlin.jvm.functions.Function1;
import io.reactivex.schedulers.Schedulers;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveDataReactiveStreams;

public final class CallSettingsRepository {
    /**
     * Holds the "setting_outgoing_call" flag written by saveOutgoingCallSetting and read by
     * getOutgoingCallSettings.
     */
    @NonNull
    public final SharedPreferences preferences;
    @NonNull
    public final IImosService imosService;


    public CallSettingsRepository(@NonNull IImosService imosService, @NonNull SharedPreferences preferences) {
        this.imosService = imosService;
        this.preferences = preferences;
    }

    /**
     * Builds a fresh map on each call holding just the OUTGOING_CALLER_ID entry; the flag defaults
     * to true when nothing has been saved, so a first run shows outgoing calls as allowed.
     */
    @NonNull
    public HashMap<CallSettingType, CallSettingModel> getOutgoingCallSettings() {
        HashMap<CallSettingType, CallSettingModel> callSettingsMap = new HashMap<>();
        boolean allowOutgoingCalls = preferences.getBoolean("setting_outgoing_call", true);

        CallSettingModel outgoingCallSetting =
                new CallSettingModel(
                        true,
                        allowOutgoingCalls);


        callSettingsMap.put(CallSettingType.OUTGOING_CALLER_ID, outgoingCallSetting);
        return callSettingsMap;
    }

    /**
     * The returned LiveData subscribes only while it has active observers; LiveDataReactiveStreams
     * cancels the subscription when they go inactive and subscribes again when they return, which
     * sends the request again.
     */
    @NonNull
    public LiveData<Resource<CallSettingsResponseBean>> getCallSettings() {
        // subscribeOn moves the network work onto the io pool, keeping it off the main thread.
        Observable response =
                imosService.getCallSettings(new BaseRequestBean())
                        .subscribeOn(Schedulers.io());
        // Emitted instead of a failure, so the mapper reports a default error
        BaseResponseModel errorResponse = new CallSettingsResponseBean();
        // Error is an inner class, so it is created through the response instance before being
        // attached to that same instance.
        errorResponse.setError(errorResponse.new Error().defaultError());
        Function1 mapper = CallSettingsResponseMapper.INSTANCE;
        // LATEST keeps only the newest reply if the LiveData side lags, and the mapper turns each
        // reply into SUCCESS or ERROR.
        return LiveDataReactiveStreams.fromPublisher(
                response.onErrorReturnItem(errorResponse)
                        .toFlowable(BackpressureStrategy.LATEST)
                        .map(mapper::invoke));
    }

    /**
     * Same pipeline as getCallSettings: sends the new voicemail state, replaces any stream error
     * with a BaseResponse holding the default error, and maps through VoiceMailResponseMapper.
     */
    @NonNull
    public LiveData<Resource<BaseResponse>> updateVoiceMail(boolean isActive){
        Observable response =
                imosService.updateCallSettingsVoiceMail(new CallSettingsVoiceMailRequestBean(isActive))
                        .subscribeOn(Schedulers.io());
        BaseResponseModel errorResponse = new BaseResponse();
        errorResponse.setError(errorResponse.new Error().defaultError());
        Function1 mapper = VoiceMailResponseMapper.INSTANCE;
        return LiveDataReactiveStreams.fromPublisher(
                response.onErrorReturnItem(errorResponse)
                        .toFlowable(BackpressureStrategy.LATEST)
                        .map(mapper::invoke));
    }
    /**
     * Roaming counterpart of updateVoiceMail, differing only in the request bean and
     * RoamingResponseMapper.
     */
    @NonNull
    public LiveData<Resource<BaseResponse>> updateRoaming(boolean isActive){
        Observable response =
                imosService.updateCallSettingsRoaming(new CallSettingsRoamingRequestBean(isActive))
                        .subscribeOn(Schedulers.io());
        BaseResponseModel errorResponse = new BaseResponse();
        errorResponse.setError(errorResponse.new Error().defaultError());
        Function1 mapper = RoamingResponseMapper.INSTANCE;
        return LiveDataReactiveStreams.fromPublisher(
                response.onErrorReturnItem(errorResponse)
                        .toFlowable(BackpressureStrategy.LATEST)
                        .map(mapper::invoke));
    }
    /**
     * International calling counterpart, mapped by InternationalCallResponseMapper.
     */
    @NonNull
    public LiveData<Resource<BaseResponse>> updateInternationalCalling(boolean isActive){
        Observable response =
                imosService.updateCallSettingsInternationalCalling(new CallSettingsInternationalCallRequestBean(isActive))
                        .subscribeOn(Schedulers.io());
        BaseResponseModel errorResponse = new BaseResponse();
        errorResponse.setError(errorResponse.new Error().defaultError());
        Function1 mapper = InternationalCallResponseMapper.INSTANCE;
        return LiveDataReactiveStreams.fromPublisher(
                response.onErrorReturnItem(errorResponse)
                        .toFlowable(BackpressureStrategy.LATEST)
                        .map(mapper::invoke));
    }
    /**
     * CLIR counterpart, mapped by ClirResponseMapper; isActive goes straight into the request
     * bean.
     */
    @NonNull
    public LiveData<Resource<BaseResponse>> updateClir(boolean isActive){
        Observable response =
                imosService.updateCallSettingsCLIR(new CallSettingsCLIRRequestBean(isActive))
                        .subscribeOn(Schedulers.io());
        BaseResponseModel errorResponse = new BaseResponse();
        errorResponse.setError(errorResponse.new Error().defaultError());
        Function1 mapper = ClirResponseMapper.INSTANCE;
        return LiveDataReactiveStreams.fromPublisher(
                response.onErrorReturnItem(errorResponse)
                        .toFlowable(BackpressureStrategy.LATEST)
                        .map(mapper::invoke));
    }
    /**
     * Anonymous call rejection counterpart, mapped by AcrResponseMapper.
     */
    @NonNull
    public LiveData<Resource<BaseResponse>> updateAnonymousCallRejection(boolean isActive){
        Observable response =
                imosService.updateCallSettingsAnonymousCallRejection(new CallSettingsACRRequestBean(isActive))
                        .subscribeOn(Schedulers.io());
        BaseResponseModel errorResponse = new BaseResponse();
        errorResponse.setError(errorResponse.new Error().defaultError());
        Function1 mapper = AcrResponseMapper.INSTANCE;
        return LiveDataReactiveStreams.fromPublisher(
                response.onErrorReturnItem(errorResponse)
                        .toFlowable(BackpressureStrategy.LATEST)
                        .map(mapper::invoke));
    }

    /**
     * Uses the service from ImosHelper.getNonPublicApiService for this context rather than the
     * injected imosService; the returned LiveData stays empty until GetCallForGoodTonesCallback
     * posts its Resource.
     */
    @NonNull
    public MutableLiveData<Resource<GetCallForGoodTonesResponseBean>> getCallForGoodTones(@NonNull Context context) {
        MutableLiveData<Resource<GetCallForGoodTonesResponseBean>> result = new MutableLiveData<>();

        // enqueue starts the request at once, even before anything observes the result; a late
        // observer still gets the posted value because LiveData keeps its latest value.
        ImosHelper.getNonPublicApiService(context)
                .getCallForGoodTones()
                .enqueue(new GetCallForGoodTonesCallback(result));
        return result;
    }

    /**
     * Posts SUCCESS with the server's information text, or ERROR with its error description, via
     * SetCallForGoodTonesCallback.
     */
    @NonNull
    public MutableLiveData<Resource<String>> setCallForGoodTones(@NonNull SetCallForGoodRequestBean requestBean) {
        MutableLiveData<Resource<String>> result = new MutableLiveData<>();

        imosService.setCallForGoodTones(requestBean)
                .enqueue(new SetCallForGoodTonesCallback(result));
        return result;
    }

    /**
     * SUCCESS from SetCallForGoodOfferCallback carries no data, so only the status is meaningful
     * on success.
     */
    @NonNull
    public MutableLiveData<Resource<String>> setCallForGoodOffer(@NonNull SetCallForGoodOfferRequestBean requestBean) {
        MutableLiveData<Resource<String>> result = new MutableLiveData<>();

        imosService.setCallForGoodOffer(requestBean)
                .enqueue(new SetCallForGoodOfferCallback(result));
        return result;
    }

    /**
     * apply updates memory at once and writes to disk in the background, so a following
     * getOutgoingCallSettings already sees the new value.
     */
    public void saveOutgoingCallSetting(boolean isActive){
        SharedPreferences.Editor preferencesEditor = preferences.edit();
        preferencesEditor.putBoolean("setting_outgoing_call", isActive);
        preferencesEditor.apply();
    }
}
