package com.sysabex.sesplus.sesplus.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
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
import unnamed.Logger;
import unnamed.ResultCallback;
import unnamed.dr;
import unnamed.enx;
import unnamed.eod;
import unnamed.fnr;
import unnamed.fnt;
import unnamed.fob;
import unnamed.ls;

/**
 * Hosts either WebChatFragment or ContactUsFragment in fragment_container. The sequence is: upload
 * the logs, then request a web chat token, then pick the child based on whether a token came back.
 */
public class ContactUsRootFragment extends Fragment {

    private static final String TAG = "ContactUsRootFragment";

    private ProgressBar progressBar;
    private Logger logger;

    public static ContactUsRootFragment newInstance() {
        return new ContactUsRootFragment();
    }

    @Override
    public void onCreate(@dr Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger = Logger.getLogger(TAG);
    }

    @dr
    @Override
    public View onCreateView(LayoutInflater inflater, @dr ViewGroup container, @dr Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_contact_us_root, container, false);

        progressBar = view.findViewById(R.id.webchat_progress);

        return view;
    }

    public void tryToStartWebChat()
    {
        setIdealUI();
    }

    /**
     * Building LogUploadCallback starts the whole flow; the object itself is not kept. progressBar
     * must already be set by onCreateView.
     */
    private void setIdealUI() {

        new LogUploadCallback();

    }

    private void getTokenWebChatInfo(String applicationLogUrl) {
        Context c=getContext();
        // Without a context or a connection, skips the token request and shows the contact form.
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
        // When nothing is saved, the literal "null" is sent as the token.
        String webChatToken = preferences.getString("web_chat_token", "null");
        webChatInfoRequestBean.setToken(webChatToken);
        webChatInfoRequestBean.setWebChatInfoBean(webChatInfoBean);
        fnr<WebChatInfoResponseBean> call = ImosHelper.getNonPublicApiService(c).getToken(webChatInfoRequestBean);
        logger.debug("[IMOS] getToken REQUEST: " + webChatInfoBean.toString());
        call.a(new fnt<WebChatInfoResponseBean>() {
            @SuppressLint("ApplySharedPref")
            @Override
            public void a(fnr<WebChatInfoResponseBean> call, fob<WebChatInfoResponseBean> response) {
                // token stays "" unless the first branch runs, and "" leads to the contact form.
                String token="";
                progressBar.setVisibility(View.INVISIBLE);
                logger.debug("[IMOS] getToken RESPONSE: " + response.f());
                if(response.e()){
                    token= response.f().getToken();
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("web_chat_token",token);
                    // commit writes synchronously, so the token is stored before the child
                    // fragment is chosen.
                    editor.commit();
                }
                else
                {
                    logger.error("[IMOS] getToken RESPONSE FAILURE: "+response.b());
                }
                replaceFragment(token);
            }

            @Override
            public void a(fnr<WebChatInfoResponseBean> call, Throwable t) {
                progressBar.setVisibility(View.INVISIBLE);
                logger.error("[IMOS] getToken RESPONSE FAILURE: ", t);
                replaceFragment("");
            }
        });
    }

    /**
     * An empty token selects ContactUsFragment. Otherwise an existing WebChatFragment is reloaded
     * with the new token, or a new one is created.
     */
    private void replaceFragment(String token) {
        android.support.v4.app.Fragment fragment=null;
        if(token.isEmpty())
        {
            fragment = ContactUsFragment.newInstance();
        }
        else
        {
            // reuse old webchat conversation.
            android.support.v4.app.Fragment webChatFragment=null;
            if(isAdded()) {
                webChatFragment = getChildFragmentManager().a(R.id.fragment_container);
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
        // Nothing to add when the chat was reloaded in place. The child manager must not be used
        // once the fragment is detached.
        if(fragment==null||!isAdded())
            return;

        final Fragment chatFragment = fragment;
        final ls fragmentTransaction =getChildFragmentManager().a();
        fragmentTransaction.b(R.id.fragment_container, chatFragment);
        fragmentTransaction.e();
    }



    /**
     * The constructor does the work: creating an instance shows the progress bar and starts the
     * upload.
     */
    class LogUploadCallback implements ResultCallback<String> {

        private LogUploadCallback() {
            progressBar.setVisibility(View.VISIBLE);
            uploadLog2();
        }


        private void uploadLog2() {

            try {
                // If the archive can't be built, the chat still proceeds, just without a log URL.
                File logFile = ContactOpener.createLogArchive();
                eod firebaseBody = eod.a(enx.a("application/octet-stream"), logFile);
                FtsHelper.buildService(getContext()).uploadLog(firebaseBody)
                        .a(new fnt<UploadResponseBean>() {
                            @Override
                            public void a(fnr<UploadResponseBean> call, fob<UploadResponseBean> response) {
                                // Stays "" when the upload fails or has no body or URL, and the
                                // token request still runs.
                                String logFile2Url = "";
                                if (response.e()) {
                                    if (response.f() != null) {
                                        logFile2Url = response.f().url;
                                        if (logFile2Url == null) {
                                            logFile2Url = "";
                                        }
                                    }
                                } else {
                                    logger.error("uploadLog: onFailure" + response.b());
                                }
                                onResult(logFile2Url);
                                // The archive is deleted only after onResult has started the token
                                // request.
                                logFile.delete();
                            }

                            @Override
                            public void a(fnr<UploadResponseBean> call, Throwable t) {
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
            getTokenWebChatInfo(url);
        }

    }
}
