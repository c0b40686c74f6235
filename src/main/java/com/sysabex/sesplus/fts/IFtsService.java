package com.sysabex.sesplus.fts;

import com.sysabex.sesplus.fts.request.ConvertSpeechToTextRequestBean;
import com.sysabex.sesplus.fts.request.IsSpeechToTextActiveRequestBean;
import com.sysabex.sesplus.fts.response.ConvertSpeechToTextResponseBean;
import com.sysabex.sesplus.fts.response.IsSpeechToTextActiveResponseBean;
import com.sysabex.sesplus.fts.response.UploadResponseBean;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.PUT;

/**
 * Endpoints of the file transfer server.
 */
public interface IFtsService {

    /**
     * Uploads a zipped log archive; the answer holds the URL of the stored file.
     */
    @POST("file/upload")
    Call<UploadResponseBean> uploadLog(@Body RequestBody file);

    /**
     * Whether the voice mail at the given URL can be converted to text ("true"/"false").
     */
    @PUT("speechtotext/isactive")
    Call<IsSpeechToTextActiveResponseBean> isSpeechToTextActive(@Body IsSpeechToTextActiveRequestBean model);

    /**
     * Converts the voice mail at the given URL to text.
     */
    @PUT("speechtotext/convert")
    Call<ConvertSpeechToTextResponseBean> convertSpeechToText(@Body ConvertSpeechToTextRequestBean model);
}
