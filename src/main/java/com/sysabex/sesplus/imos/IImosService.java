/*
 * Each method maps to one HTTP request whose relative path is resolved against the Retrofit base
 * URL, and any @Body object is serialized by the configured converter. Methods returning Call send
 * nothing until the caller executes or enqueues them. Observable methods need an RxJava call
 * adapter on the Retrofit builder and send one request per subscription. Some paths are declared
 * more than once: settings/clientconfig, settings/updatetacversion and premiumservices/list each
 * have a Call and an Observable form. callmanagement/cfcwactions receives the call-forward,
 * call-waiting and anonymous-call request beans. Many GET methods share the txnId, version and
 * lang query parameters.
 */
package com.sysabex.sesplus.imos;

import com.sysabex.sesplus.activities.adblocking.GetAdBlockResponse;
import com.sysabex.sesplus.activities.adblocking.SetAdBlockRequest;
import com.sysabex.sesplus.activities.callsettings.model.CallSettingsResponseBean;
import com.sysabex.sesplus.activities.profile.model.IsSpamRequestModel;
import com.sysabex.sesplus.activities.profile.model.IsSpamResponseModel;
import com.sysabex.sesplus.activities.profile.model.SetSpamRequestModel;
import com.sysabex.sesplus.activities.register.ClientConfigResponse;
import com.sysabex.sesplus.imos.dto.BipUserPreference;
import com.sysabex.sesplus.imos.dto.City;
import com.sysabex.sesplus.imos.dto.ImosLocation;
import com.sysabex.sesplus.imos.dto.ImosPharmacy;
import com.sysabex.sesplus.imos.dto.StartGroupCallRequest;
import com.sysabex.sesplus.imos.request.AllowCallingAbroadRequestBean;
import com.sysabex.sesplus.imos.request.AllowUsageAbroadRequestBean;
import com.sysabex.sesplus.imos.request.AppAwakeRequestBean;
import com.sysabex.sesplus.imos.request.AuthSMSTokenRequestBean;
import com.sysabex.sesplus.imos.request.BaseRequestBean;
import com.sysabex.sesplus.imos.request.CallForwardRequestBean;
import com.sysabex.sesplus.imos.request.CallSettingsACRRequestBean;
import com.sysabex.sesplus.imos.request.CallSettingsCLIRRequestBean;
import com.sysabex.sesplus.imos.request.CallSettingsInternationalCallRequestBean;
import com.sysabex.sesplus.imos.request.CallSettingsItemRequestBean;
import com.sysabex.sesplus.imos.request.CallSettingsRoamingRequestBean;
import com.sysabex.sesplus.imos.request.CallSettingsVoiceMailRequestBean;
import com.sysabex.sesplus.imos.request.CallWaitingRequestBean;
import com.sysabex.sesplus.imos.request.CallWithPaidCallRequestBean;
import com.sysabex.sesplus.imos.request.DeleteMyAccountRequestBean;
import com.sysabex.sesplus.imos.request.DndSetRequestBean;
import com.sysabex.sesplus.imos.request.GetPhotosRequest;
import com.sysabex.sesplus.imos.request.HideMyNumberRequestBean;
import com.sysabex.sesplus.imos.request.InitSMSTokenRequestBean;
import com.sysabex.sesplus.imos.request.IsActiveUserRequestBean;
import com.sysabex.sesplus.imos.request.IsTacRequiredRequestBean;
import com.sysabex.sesplus.imos.request.ObsalioNprdRequestBean;
import com.sysabex.sesplus.imos.request.NotificationPreferenceRequestBean;
import com.sysabex.sesplus.imos.request.NotificationPreferenceResponseBean;
import com.sysabex.sesplus.imos.request.NumberRestrictionBlackListReqBean;
import com.sysabex.sesplus.imos.request.NumberRestrictionEditBlackListReqBean;
import com.sysabex.sesplus.imos.request.ProcessAdditionalFeaturesActionRequest;
import com.sysabex.sesplus.imos.request.PushConfigRequestBean;
import com.sysabex.sesplus.imos.request.RestrictAnonymousCallRequestBean;
import com.sysabex.sesplus.imos.request.SPNUpdateRequestBean;
import com.sysabex.sesplus.imos.request.SearchLocationDetailRequestBean;
import com.sysabex.sesplus.imos.request.SearchLocationRequestBean;
import com.sysabex.sesplus.imos.request.SearchPharmacyRequestBean;
import com.sysabex.sesplus.imos.request.SekreterActionRequestBean;
import com.sysabex.sesplus.imos.request.SekreterQueryRequestBean;
import com.sysabex.sesplus.imos.request.SetCallForGoodOfferRequestBean;
import com.sysabex.sesplus.imos.request.SetCallForGoodRequestBean;
import com.sysabex.sesplus.imos.request.StatuneSetRequestBean;
import com.sysabex.sesplus.imos.request.UpdateItemsRequest;
import com.sysabex.sesplus.imos.request.UpdateTacVersionRequestBean;
import com.sysabex.sesplus.imos.request.ValidateSekreterOTPRequestBean;
import com.sysabex.sesplus.imos.request.WebChatInfoRequestBean;
import com.sysabex.sesplus.imos.request.callwithpicture.CheckCallWithPictureAbilityRequestBean;
import com.sysabex.sesplus.imos.request.callwithpicture.ReadyCallWithPictureRequestBean;
import com.sysabex.sesplus.imos.request.callwithpicture.StartCallWithPictureRequestBean;
import com.sysabex.sesplus.imos.request.premiumservices.UpdateWithOTPRequestBean;
import com.sysabex.sesplus.imos.request.premiumservices.ValidateOTPRequestBean;
import com.sysabex.sesplus.imos.response.AllowCallingAbroadResponseBean;
import com.sysabex.sesplus.imos.response.AllowUsageAbroadResponseBean;
import com.sysabex.sesplus.imos.response.AppAwakeResponseBean;
import com.sysabex.sesplus.imos.response.BaseResponse;
import com.sysabex.sesplus.imos.response.CallFeaturesQueryResponseBean;
import com.sysabex.sesplus.imos.response.CallSettingsItemResponseBean;
import com.sysabex.sesplus.imos.response.CallWithPaidCallResponseBean;
import com.sysabex.sesplus.imos.response.DndSetResponseBean;
import com.sysabex.sesplus.imos.response.GetAllItemsResponse;
import com.sysabex.sesplus.imos.response.GetPhotosResponse;
import com.sysabex.sesplus.imos.response.GetProfileResponseBean;
import com.sysabex.sesplus.imos.response.IsActiveUserResponseBean;
import com.sysabex.sesplus.imos.response.ObsalioNprdResponseBean;
import com.sysabex.sesplus.imos.response.PaidInfoResponse;
import com.sysabex.sesplus.imos.response.PremiumServiceListResponseBean;
import com.sysabex.sesplus.imos.response.ProcessAdditionalFeaturesActionResponse;
import com.sysabex.sesplus.imos.response.PullTitleResponseBean;
import com.sysabex.sesplus.imos.response.PushConfigResponseBean;
import com.sysabex.sesplus.imos.response.SPNResponseModel;
import com.sysabex.sesplus.imos.response.SearchLocationResponseBean;
import com.sysabex.sesplus.imos.response.SekreterActionResponseBean;
import com.sysabex.sesplus.imos.response.SekreterQueryResponseBean;
import com.sysabex.sesplus.imos.response.StatuneSetResponseBean;
import com.sysabex.sesplus.imos.response.UpdateItemsResponse;
import com.sysabex.sesplus.imos.response.WebChatInfoResponseBean;
import com.sysabex.sesplus.imos.response.balanceandusage.BalanceUsageCardResponseBean;
import com.sysabex.sesplus.imos.response.callforgood.GetCallForGoodTonesResponseBean;
import com.sysabex.sesplus.imos.response.callforgood.SetCallForGoodOfferResponseBean;
import com.sysabex.sesplus.imos.response.callforgood.SetCallForGoodTonesResponseBean;
import com.sysabex.sesplus.imos.response.callwithpicture.CheckCallWithPictureAbilityResponseBean;
import com.sysabex.sesplus.imos.response.callwithpicture.PredefinedImagesResponseBean;
import com.sysabex.sesplus.imos.response.callwithpicture.ReadyCallWithPictureResponseBean;
import com.sysabex.sesplus.imos.response.callwithpicture.StartCallWithPictureResponseBean;
import com.sysabex.sesplus.imos.response.isTacRequiredResponseBean;
import com.sysabex.sesplus.imos.response.premiumservices.UpdateWithOTPResponseBean;
import com.sysabex.sesplus.imos.response.premiumservices.ValidateOTPResponseBean;
import com.sysabex.sesplus.imos.response.register.AuthSMSTokenResponseBean;
import com.sysabex.sesplus.imos.response.register.BaseRegisterResponseBean;
import com.sysabex.sesplus.imos.response.register.CreateWithTokenRequestBean;
import com.sysabex.sesplus.imos.response.register.CreateWithTokenResponseBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import io.reactivex.Observable;
import retrofit2.http.PUT;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Endpoints of the IMOS service.
 */
public interface IImosService {

    /**
     * @return supported city list from Exchange Search service
     */
    @POST("exchangesearch/ililcelistesi")
    Observable<List<City>> getCityList();

    /**
     * Search locations
     *
     * @param model a {@link SearchLocationRequestBean}
     * @return an {@link Observable} with {@link SearchLocationResponseBean}
     */
    @PUT("info/locationsearch")
    Observable<SearchLocationResponseBean> locationSearch(@Body SearchLocationRequestBean model);

    /**
     * Get location details
     *
     * @param model a {@link SearchLocationDetailRequestBean}
     * @return an {@link Observable} with {@link ImosLocation}
     */
    @POST("info/ggldetailsearch")
    Observable<ImosLocation> searchLocationDetail(@Body SearchLocationDetailRequestBean model);

    /**
     * @param searchPharmacyRequestBean a {@link SearchPharmacyRequestBean }
     * @return a list of {@link ImosPharmacy}
     */
    @POST("info/pharmacies")
    Call<List<ImosPharmacy>> searchPharmacy(@Body SearchPharmacyRequestBean searchPharmacyRequestBean);

    /**
     * Get call for good tones
     *
     * @return {@link GetCallForGoodTonesResponseBean}
     */
    @GET("callforgood/tone")
    Call<GetCallForGoodTonesResponseBean> getCallForGoodTones();

    /**
     * Set Call For Good offer
     *
     * @param model {@link SetCallForGoodOfferRequestBean}
     * @return {@link SetCallForGoodOfferResponseBean}
     */
    @PUT("callforgood/setOffer")
    Call<SetCallForGoodOfferResponseBean> setCallForGoodOffer(@Body SetCallForGoodOfferRequestBean model);

    /**
     * Set Call For Good tones
     *
     * @param model {@link SetCallForGoodRequestBean}
     * @return {@link SetCallForGoodTonesResponseBean}
     */
    @PUT("callforgood/tone")
    Call<SetCallForGoodTonesResponseBean> setCallForGoodTones(@Body SetCallForGoodRequestBean model);

    /**
     * Start group call process
     *
     * @param phoneNumber phone number pair of group users
     * @return {@link StartGroupCallRequest}
     */
    @POST("user/startgc")
    Call<StartGroupCallRequest> requestGroupCall(@Body StartGroupCallRequest phoneNumber);

    /**
     * get isbipuser
     *
     * @return {@link BipUserPreference}
     */
    @POST("user/isbipuser")
    Call<BipUserPreference> isBipUser(@Body BipUserPreference bipUserPreference);

    /**
     * Pull title
     *
     * @return {@link PullTitleResponseBean}
     */
    @POST("calltitle/caller/{caller}/called/{called}")
    Call<PullTitleResponseBean> pullTitle(@Path("caller") String from, @Path("called") String to);

    /**
     * get user profile
     *
     * @return {@link GetProfileResponseBean}
     */
    @GET("profile/{numbers}")
    Call<GetProfileResponseBean> getUserProfile(@Path("numbers") String to, @Query("txnId") String txnId, @Query("version") String version, @Query("lang") String lang);

    /**
     * Get Client Config
     *
     * @return {@link ClientConfigResponse}
     */
    @GET("settings/clientconfig")
    Observable<ClientConfigResponse> getClintConfig(@Query("txnId") String txnId, @Query("version") String version, @Query("lang") String lang);

    /**
     * Get Client Configuration
     *
     * @return {@link ClientConfigResponse}
     */
    @GET("settings/clientconfig")
    Call<ClientConfigResponse> getClintConfigForNewActivity(@Query("txnId") String txnId, @Query("version") String version, @Query("lang") String lang);

    /**
     * Update TAC
     */
    @POST("settings/updatetacversion")
    Observable<Void> updateTacVerM(@Body UpdateTacVersionRequestBean model);

    /**
     * Updates TAC
     */
    @POST("settings/updatetacversion")
    Call<Void> updateTacVer(@Body UpdateTacVersionRequestBean model);

    /**
     * Update notification token
     */
    @POST("user/pushconfig")
    Call<PushConfigResponseBean> pushConfig(@Body PushConfigRequestBean model);

    /**
     * Is TAC Required
     */
    @PUT("settings/istacrequired")
    Call<isTacRequiredResponseBean> isTacReq(@Body IsTacRequiredRequestBean model);

    /**
     * Request Authorization
     */
    @PUT("registertoken/authsmstoken")
    Call<AuthSMSTokenResponseBean> authSMSToken(@Body AuthSMSTokenRequestBean model);

    /**
     * PUT to registertoken/createwradius with a BaseRequestBean body. The reply is read into the
     * same AuthSMSTokenResponseBean type that authSMSToken uses.
     */
    @PUT("registertoken/createwradius")
    Call<AuthSMSTokenResponseBean> createWithRadius(@Body BaseRequestBean model);

    /**
     * PUT to registertoken/createwtoken as an Observable, so subscribing twice sends the request
     * twice.
     */
    @PUT("registertoken/createwtoken")
    Observable<CreateWithTokenResponseBean> createWithTokenM(@Body CreateWithTokenRequestBean model);

    /**
     * Request Authorization
     */
    @PUT("registertoken/initsmstoken")
    Call<BaseRegisterResponseBean> initSMSToken(@Body InitSMSTokenRequestBean model);

    /**
     * POST to offers/getneblacklist, with the request fields in the JSON body. The reply is
     * converted to a List of String, one entry per element.
     */
    @POST("offers/getneblacklist")
    Call<List<String>> getBlockedNumberList(@Body NumberRestrictionBlackListReqBean model);

    /**
     * POST to offers/editneblacklist returning the raw ResponseBody. The caller must read or close
     * that body, or its connection is not released.
     */
    @POST("offers/editneblacklist")
    Call<ResponseBody> editBlockedNumberList(@Body NumberRestrictionEditBlackListReqBean model);

    /**
     * App Awake call
     */
    @PUT("appawake")
    Call<AppAwakeResponseBean> appAwake(@Body AppAwakeRequestBean model);

    /**
     * Fetches current notification preferences asynchronously
     */
    @PUT("settings/gnp")
    Observable<NotificationPreferenceResponseBean> getNotificationPreferences(@Body BaseRequestBean model);

    /**
     * Updates current notification preferences on server
     */
    @PUT("settings/snp")
    Observable<BaseResponse> setNotificationPreferences(@Body NotificationPreferenceRequestBean model);

    /**
     * Update voice mail setting
     */
    @PUT("callsettings/updatevoicemail")
    Observable<BaseResponse> updateCallSettingsVoiceMail(@Body CallSettingsVoiceMailRequestBean model);

    /**
     * Update statune setting
     */
    @PUT("callfeatures/statune")
    Call<StatuneSetResponseBean> setStatune(@Body StatuneSetRequestBean model);

    /**
     * Query call features
     */
    @GET("callfeatures")
    Call<CallFeaturesQueryResponseBean> getCallFeatures(@Query("txnId") String txnId, @Query("version") String version, @Query("lang") String lang);

    /**
     * Query DND status
     */
    @GET("callfeatures/dnd")
    Call<DndSetResponseBean> getDnd();

    /**
     * Update DND status
     */
    @PUT("callfeatures/dnd")
    Call<DndSetResponseBean> setDnd(@Body DndSetRequestBean model);

    /**
     * Call Forward
     */
    @POST("callmanagement/cfcwactions")
    Call<ResponseBody> callForward(@Body CallForwardRequestBean model);

    /**
     * Call Waiting
     */
    @POST("callmanagement/cfcwactions")
    Call<ResponseBody> callWaiting(@Body CallWaitingRequestBean model);

    /**
     * Hide my number
     */
    @POST("callmanagement/cliractions")
    Call<ResponseBody> hideMyNumber(@Body HideMyNumberRequestBean model);

    /**
     * Query call forward / call waiting status
     */
    @POST("callmanagement/cfcwquery")
    Call<CallSettingsItemResponseBean> queryStatus(@Body CallSettingsItemRequestBean model);

    /**
     * Restrict anonymous calls
     */
    @POST("callmanagement/cfcwactions")
    Call<ResponseBody> restrictAnonymousCall(@Body RestrictAnonymousCallRequestBean model);

    /**
     * POST to callmanagement/sekreteraction with a SekreterActionRequestBean, parsed into
     * SekreterActionResponseBean.
     */
    @POST("callmanagement/sekreteraction")
    Call<SekreterActionResponseBean> secretaryAction(@Body SekreterActionRequestBean model);

    /**
     * POST to callmanagement/sekreterquery. Although it is a query, its parameters travel in the
     * JSON body, not in the URL.
     */
    @POST("callmanagement/sekreterquery")
    Call<SekreterQueryResponseBean> secretaryQuery(@Body SekreterQueryRequestBean model);

    /**
     * PUT to callmanagement/validatesekreterotp. Only the generic BaseResponse is parsed from the
     * reply.
     */
    @PUT("callmanagement/validatesekreterotp")
    Call<BaseResponse> validateSecretaryOTP(@Body ValidateSekreterOTPRequestBean model);

    /**
     * PUT to premiumservices/update as a Call, unlike the Observable OTP methods below, so the
     * caller executes or enqueues it directly.
     */
    @PUT("premiumservices/update")
    Call<ProcessAdditionalFeaturesActionResponse> updatePremiumService(@Body ProcessAdditionalFeaturesActionRequest model);

    /**
     * PUT to premiumservices/updatewithotp. With Retrofit's RxJava adapter, a non-2xx status
     * reaches the subscriber through onError, not onNext.
     */
    @PUT("premiumservices/updatewithotp")
    Observable<UpdateWithOTPResponseBean> premiumServicesUpdateWithOTP(@Body UpdateWithOTPRequestBean model);

    /**
     * PUT to premiumservices/validateotp, emitting one ValidateOTPResponseBean and then
     * completing.
     */
    @PUT("premiumservices/validateotp")
    Observable<ValidateOTPResponseBean> premiumServicesValidateOtp(@Body ValidateOTPRequestBean model);

    /**
     * GET premiumservices/list as an Observable. The three values go into the query string, and
     * Retrofit drops any that is null. For example, txnId null, version "1" and lang "en" give
     * ?version=1&lang=en.
     */
    @GET("premiumservices/list")
    Observable<PremiumServiceListResponseBean> getPremiumServices(@Query("txnId") String txnId, @Query("version") String version, @Query("lang") String lang);

    /**
     * Same GET as getPremiumServices, but as a Call for callers that need execute or an enqueue
     * callback instead of a subscription.
     */
    @GET("premiumservices/list")
    Call<PremiumServiceListResponseBean> getPremiumServicesList(@Query("txnId") String txnId, @Query("version") String version, @Query("lang") String lang);

    /**
     * PUT to callsettings/updateacr with a CallSettingsACRRequestBean, emitting the parsed
     * BaseResponse.
     */
    @PUT("callsettings/updateacr")
    Observable<BaseResponse> updateCallSettingsAnonymousCallRejection(@Body CallSettingsACRRequestBean model);

    /**
     * PUT to callsettings/updateclir with a CallSettingsCLIRRequestBean, emitting the parsed
     * BaseResponse.
     */
    @PUT("callsettings/updateclir")
    Observable<BaseResponse> updateCallSettingsCLIR(@Body CallSettingsCLIRRequestBean model);

    /**
     * PUT to callsettings/updateobo with the international-calling bean. This path is separate
     * from callmanagement/intcallactions, which allowCallingAbroad uses.
     */
    @PUT("callsettings/updateobo")
    Observable<BaseResponse> updateCallSettingsInternationalCalling(@Body CallSettingsInternationalCallRequestBean model);

    /**
     * PUT to callsettings/updateobr with the roaming bean. This path is separate from
     * callmanagement/roamingactions, which allowUsageAbroad uses.
     */
    @PUT("callsettings/updateobr")
    Observable<BaseResponse> updateCallSettingsRoaming(@Body CallSettingsRoamingRequestBean model);

    /**
     * Query Call Setting Status
     */
    @PUT("callsettings/getsettings")
    Observable<CallSettingsResponseBean> getCallSettings(@Body BaseRequestBean model);

    /**
     * GET adblock as a Call, with txnId, version and lang as query values. setAdBlock uses the
     * same path.
     */
    @GET("adblock")
    Call<GetAdBlockResponse> getAdBlock(@Query("txnId") String txnId, @Query("version") String version, @Query("lang") String lang);

    /**
     * PUT adblock with a SetAdBlockRequest body. It differs from getAdBlock only in HTTP method
     * and return form.
     */
    @PUT("adblock")
    Observable<BaseResponse> setAdBlock(@Body SetAdBlockRequest model);

    /**
     * GET user/getspn, with the three query values, parsed into SPNResponseModel.
     */
    @GET("user/getspn")
    Call<SPNResponseModel> getSPN(@Query("txnId") String txnId, @Query("version") String version, @Query("lang") String lang);

    /**
     * PUT user/updatespn with an SPNUpdateRequestBean. getSPN is the matching read on a separate
     * path.
     */
    @PUT("user/updatespn")
    Call<BaseResponse> updateSPN(@Body SPNUpdateRequestBean model);

    /**
     * Multipart PUT to profile. Each map entry becomes a part named by its key, and image is added
     * as a prebuilt part carrying its own name. A null map makes Retrofit throw, while a null
     * image part is simply left out.
     */
    @PUT("profile")
    @Multipart
    Call<BaseResponse> setProfile(@PartMap Map<String, RequestBody> p, @Part MultipartBody.Part image);

    /**
     * PUT speeddial/getphotos, sending the contacts in a GetPhotosRequest body rather than in the
     * URL.
     */
    @PUT("speeddial/getphotos")
    Call<GetPhotosResponse> getPhotos(@Body GetPhotosRequest contacts);

    // Roaming Service
    @POST("callmanagement/roamingactions")
    Call<AllowUsageAbroadResponseBean> allowUsageAbroad(@Body AllowUsageAbroadRequestBean model);

    // International Call Service
    @POST("callmanagement/intcallactions")
    Call<AllowCallingAbroadResponseBean> allowCallingAbroad(@Body AllowCallingAbroadRequestBean model);

    /**
     * PUT user/setspam with a SetSpamRequestModel; only a BaseResponse comes back.
     */
    @PUT("user/setspam")
    Call<BaseResponse> setSpam(@Body SetSpamRequestModel model);

    /**
     * PUT user/isspam. The lookup input goes in an IsSpamRequestModel body, and the reply is an
     * IsSpamResponseModel.
     */
    @PUT("user/isspam")
    Call<IsSpamResponseModel> isSpam(@Body IsSpamRequestModel model);

    /**
     * PUT speeddial/getallitems with a BaseRequestBean body. updateItems sends changes back with
     * an UpdateItemsRequest.
     */
    @PUT("speeddial/getallitems")
    Call<GetAllItemsResponse> getAllItems(@Body BaseRequestBean model);

    /**
     * PUT speeddial/updateitems, parsed into UpdateItemsResponse.
     */
    @PUT("speeddial/updateitems")
    Call<UpdateItemsResponse> updateItems(@Body UpdateItemsRequest model);

    /**
     * PUT webchat/gettoken with a WebChatInfoRequestBean, parsed into WebChatInfoResponseBean.
     */
    @PUT("webchat/gettoken")
    Call<WebChatInfoResponseBean> getToken(@Body WebChatInfoRequestBean model);

    /**
     * GET cwp/predefinedimages with no query parameters, emitted through an Observable.
     */
    @GET("cwp/predefinedimages")
    Observable<PredefinedImagesResponseBean> getPredefinedImages();

    /**
     * PUT cwp/checkability, the first of four Observable methods under the cwp path.
     */
    @PUT("cwp/checkability")
    Observable<CheckCallWithPictureAbilityResponseBean> checkCallWithPictureAbility(@Body CheckCallWithPictureAbilityRequestBean model);

    /**
     * PUT cwp/start. It emits the same StartCallWithPictureResponseBean type as the custom-image
     * method.
     */
    @PUT("cwp/start")
    Observable<StartCallWithPictureResponseBean> startCallWithPicture(@Body StartCallWithPictureRequestBean model);

    /**
     * PUT cwp/ready with a ReadyCallWithPictureRequestBean body.
     */
    @PUT("cwp/ready")
    Observable<ReadyCallWithPictureResponseBean> readyCallWithPicture(@Body ReadyCallWithPictureRequestBean model);

    /**
     * Multipart PUT to cwp/startwithcustomimage. Map entries become named parts and filePart is
     * added as given. As with setProfile, a null map throws and a null filePart is skipped.
     */
    @PUT("cwp/startwithcustomimage")
    @Multipart
    Observable<StartCallWithPictureResponseBean> startCustomImageCallWithPicture(@PartMap Map<String, RequestBody> paramsMap, @Part MultipartBody.Part filePart);

    /**
     * PUT paidcall/start, emitting one CallWithPaidCallResponseBean per subscription.
     */
    @PUT("paidcall/start")
    Observable<CallWithPaidCallResponseBean> startPaidCall(@Body CallWithPaidCallRequestBean model);

    /**
     * GET profile/balanceusagecard as an Observable, with no query parameters.
     */
    @GET("profile/balanceusagecard")
    Observable<BalanceUsageCardResponseBean> getBalanceUsageCard();

    /**
     * GET profile/balanceandusage as a Call with the txnId, version and lang query values, parsed
     * into PaidInfoResponse.
     */
    @GET("profile/balanceandusage")
    Call<PaidInfoResponse> getPaidInfo(@Query("txnId") String txnId, @Query("version") String version, @Query("lang") String lang);

    /**
     * POST user/deleteacc returning the raw ResponseBody, which the caller must close after use.
     */
    @POST("user/deleteacc")
    Call<ResponseBody> deleteMyAccount(@Body DeleteMyAccountRequestBean model);

    /**
     * PUT user/getnprd with an ObsalioNprdRequestBean body, parsed into ObsalioNprdResponseBean.
     */
    @PUT("user/getnprd")
    Call<ObsalioNprdResponseBean> getObsalioNprd(@Body ObsalioNprdRequestBean model);

    /**
     * POST user/isactiveuser, with the request in the body, parsed into IsActiveUserResponseBean.
     */
    @POST("user/isactiveuser")
    Call<IsActiveUserResponseBean> isActiveUser(@Body IsActiveUserRequestBean model);


}
