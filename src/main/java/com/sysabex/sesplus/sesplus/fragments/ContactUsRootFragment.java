/*
 * Hosts the contact area as a child container that shows either a web chat or the email feedback
 * form. tryToStartWebChat starts an asynchronous chain: show a progress bar, archive and upload
 * the app log, then request a chat token with the log URL. Any failure along the way becomes an
 * empty string. The token is kept in default shared preferences under "web_chat_token" and sent
 * back on the next request. An empty token shows ContactUsFragment; a non-empty one reloads an
 * existing WebChatFragment or creates a new one.
 */
package com.sysabex.sesplus.sesplus.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.sysabex.sesplus.BipApplication;
import com.sysabex.sesplus.R;
import com.sysabex.sesplus.fts.FtsHelper;
import com.sysabex.sesplus.fts.response.UploadResponseBean;
import com.sysabex.sesplus.imos.ImosHelper;
import com.sysabex.sesplus.imos.request.WebChatInfoBean;
import com.sysabex.sesplus.imos.request.WebChatInfoRequestBean;
import com.sysabex.sesplus.imos.response.WebChatInfoResponseBean;
import com.sysabex.sesplus.sesplus.activities.WebChatFragment;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import unnamed.ContactOpener;
import org.apache.log4j.Logger;
import unnamed.ResultCallback;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactUsRootFragment extends Fragment {

    private static final String TAG = "ContactUsRootFragment";

    /**
     * Assigned in onCreateView. The upload and token steps show and hide it, so tryToStartWebChat
     * needs the view created first.
     */
    private ProgressBar progressBar;
    private Logger logger;

    public static ContactUsRootFragment newInstance() {
        return new ContactUsRootFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger = Logger.getLogger(TAG);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_contact_us_root, container, false);

        progressBar = view.findViewById(R.id.webchat_progress);

        return view;
    }

    public void tryToStartWebChat()
    {
        setIdealUI();
    }

    private void setIdealUI() {

        // Constructing the callback starts the whole upload and token chain. The instance is not
        // stored; the enqueued network callbacks keep it reachable.
        new LogUploadCallback();

    }

    private void getTokenWebChatInfo(String applicationLogUrl) {
        Context c=getContext();
        // With no context or no network, no token request is made and the email form is shown
        // instead.
        if(c==null|| !BipApplication.getInstance().isConnected())
        {
            progressBar.setVisibility(View.INVISIBLE);
            replaceFragment("");
            return;
        }
        final WebChatInfoBean webChatInfoBean = new WebChatInfoBean(c);
        webChatInfoBean.setApplicationLogURL(applicationLogUrl);
        WebChatInfoRequestBean webChatInfoRequestBean = new WebChatInfoRequestBean();
        webChatInfoRequestBean.setLang(Locale.getDefault().getLanguage());
        webChatInfoRequestBean.setVersion("v5.10.2");
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(c);
        // Sends the last saved token. When none is saved, the text "null" is sent as the default.
        String webChatToken = preferences.getString("web_chat_token", "null");
        webChatInfoRequestBean.setToken(webChatToken);
        webChatInfoRequestBean.setWebChatInfoBean(webChatInfoBean);
        Call<WebChatInfoResponseBean> call = ImosHelper.getNonPublicApiService(c).getToken(webChatInfoRequestBean);
        logger.debug("[IMOS] getToken REQUEST: " + webChatInfoBean.toString());
        call.enqueue(new Callback<WebChatInfoResponseBean>() {
            @SuppressLint("ApplySharedPref")
            @Override
            public void onResponse(Call<WebChatInfoResponseBean> call, Response<WebChatInfoResponseBean> response) {
                String token="";
                // Hidden on every response, successful or not, before deciding which fragment to
                // show.
                progressBar.setVisibility(View.INVISIBLE);
                logger.debug("[IMOS] getToken RESPONSE: " + response.body());
                // A token is saved only on a successful status with a body. commit writes
                // synchronously on this thread, which the SuppressLint annotation acknowledges.
                if(response.isSuccessful() && response.body() != null){
                    token= response.body().getToken();
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("web_chat_token",token);
                    editor.commit();
                }
                else
                {
                    logger.error("[IMOS] getToken RESPONSE FAILURE: "+response.code());
                }
                // A null token from the body and an error status both end as an empty string,
                // which selects the email form.
                replaceFragment(token != null ? token : "");
            }

            @Override
            public void onFailure(Call<WebChatInfoResponseBean> call, Throwable t) {
                progressBar.setVisibility(View.INVISIBLE);
                logger.error("[IMOS] getToken RESPONSE FAILURE: ", t);
                replaceFragment("");
            }
        });
    }

    private void replaceFragment(String token) {
        Fragment fragment=null;
        if(token.isEmpty())
        {
            fragment = ContactUsFragment.newInstance();
        }
        else
        {
            // reuse old webchat conversation.
            Fragment webChatFragment=null;
            // The child fragment manager is only queried while attached, since the response may
            // arrive after detachment.
            if(isAdded()) {
                webChatFragment = getChildFragmentManager().findFragmentById(R.id.fragment_container);
            }
            if(webChatFragment!=null && webChatFragment instanceof WebChatFragment)
            {
                ((WebChatFragment) webChatFragment).reloadUrlWithToken(token);
            }
            else
            {
                fragment = WebChatFragment.newInstance(token);
            }
        }
        // Also skips the transaction when the fragment has detached while a request was running.
        if(fragment==null||!isAdded())
            return;

        final Fragment chatFragment = fragment;
        final FragmentTransaction fragmentTransaction =getChildFragmentManager().beginTransaction();
        // replace removes whatever the container held, such as the email form or an older chat.
        fragmentTransaction.replace(R.id.fragment_container, chatFragment);
        fragmentTransaction.commit();
    }



    /**
     * All work happens in the constructor: it shows progress and starts the upload. onResult hands
     * the URL on to the token request.
     */
    class LogUploadCallback implements ResultCallback<String> {

        private LogUploadCallback() {
            progressBar.setVisibility(View.VISIBLE);
            uploadLog();
        }


        private void uploadLog() {

            try {
                // If building the archive throws IOException, the catch below passes an empty URL,
                // so the token request still runs.
                File logFile = ContactOpener.createLogArchive();
                RequestBody firebaseBody = RequestBody.create(MediaType.parse("application/octet-stream"), logFile);
                FtsHelper.buildService(getContext()).uploadLog(firebaseBody)
                        .enqueue(new Callback<UploadResponseBean>() {
                            @Override
                            public void onResponse(Call<UploadResponseBean> call, Response<UploadResponseBean> response) {
                                String logFile2Url = "";
                                // A URL is kept only on a successful status with a non-null body
                                // and a non-null url field; every other case passes "".
                                if (response.isSuccessful()) {
                                    if (response.body() != null) {
                                        logFile2Url = response.body().url;
                                        if (logFile2Url == null) {
                                            logFile2Url = "";
                                        }
                                    }
                                } else {
                                    logger.error("uploadLog: onFailure" + response.code());
                                }
                                onResult(logFile2Url);
                                // Deletion runs after onResult has only enqueued the token
                                // request, and it runs whatever the upload outcome.
                                logFile.delete();
                            }

                            @Override
                            public void onFailure(Call<UploadResponseBean> call, Throwable t) {
                                logger.error("uploadLog: onFailure", t);
                                onResult("");
                                logFile.delete();
                            }
                        });
            } catch (IOException e) {
                logger.error("IO exception Log compression error", e);
                onResult("");
            }


        }

        @Override
        public void onResult(String url)
        {
            // Passes the URL on even when it is empty, so the chat token is requested without a
            // log link.
            getTokenWebChatInfo(url);
        }

    }
}
