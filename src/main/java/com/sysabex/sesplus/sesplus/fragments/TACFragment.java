package com.sysabex.sesplus.sesplus.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.imos.ImosHelper;
import com.sysabex.sesplus.imos.request.IsTacRequiredRequestBean;
import com.sysabex.sesplus.imos.response.isTacRequiredResponceBean;

import java.io.IOException;
import java.util.Locale;

import unnamed.Logger;
import unnamed.PhoneNumberHelper;
import unnamed.fnr;
import unnamed.fob;

/**
 * Shows the terms page in a WebView. It starts from the cached URL, then loads the URL returned by
 * the service when it differs.
 */
public class TACFragment extends Fragment {

  private final String TAG = getClass().getSimpleName();

  // TODO: Rename parameter arguments, choose names that match
  // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
  private static final String ARG_PARAM1 = "param1";
  private static final String ARG_PARAM2 = "param2";

  private static Logger logger = Logger.forClass(TACFragment.class);

  // TODO: Rename and change types of parameters
  private String mParam1;
  private String mParam2;

  private FragmentInteractionListener mListener;
  private WebView webView;
  private String tacUrl;
  boolean isSuggestion;

  public TACFragment() {
    // Required empty public constructor
  }

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @param param1 Parameter 1.
   * @param param2 Parameter 2.
   * @return A new instance of fragment TACFragment.
   */
  // TODO: Rename and change types and number of parameters
  public static TACFragment newInstance(String param1, String param2) {
    TACFragment fragment = new TACFragment();
    Bundle args = new Bundle();
    args.putString(ARG_PARAM1, param1);
    args.putString(ARG_PARAM2, param2);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      mParam1 = getArguments().getString(ARG_PARAM1);
      mParam2 = getArguments().getString(ARG_PARAM2);
    }
  }

  public void getTacUrl(final String jabberId) {
    new AsyncTask<Void, Void, String>() {
      @Override
      protected String doInBackground(Void... voids) {
        // Keeps the part before '@', so "12345@host" becomes "12345". A value without '@' is used
        // whole.
        String phoneNumberWithPrefix = jabberId.split("@")[0];
        String phoneNumber = PhoneNumberHelper.normalize(phoneNumberWithPrefix);
        // A null or empty normalized number is sent as the literal text "null".
        if (phoneNumber == null || phoneNumber.equals(""))
          phoneNumber = "null";
        String clientLang = Locale.getDefault().getLanguage();
        IsTacRequiredRequestBean requestBean = new IsTacRequiredRequestBean(phoneNumber, clientLang);

        logger.debug((Object) ("[IMOS] isTacReq REQUEST: " + requestBean.toString()));
        fnr<isTacRequiredResponceBean> serviceCall =
        ImosHelper.getNonPublicApiService(getContext()).isTacReq(requestBean);
        try {
          fob response = serviceCall.a();
          if (response != null && response.f() != null) {
            logger.debug((Object) ("[IMOS] isTacReq RESPONSE: " + response.f()));
            // Written from the background thread. If the call fails or returns no body, the
            // previous value read from preferences stays.
            tacUrl = ((isTacRequiredResponceBean) response.f()).getUrl();
          }
        } catch (IOException e) {
          logger.error("isTacReq has an IOException", e);
        }
        return tacUrl;
      }

      // The fallback reads "tacURL" from the "appInfo" file, not the default preferences read in
      // onCreateView. Both default to "".
      protected void applyTacUrl(String response) {
        if (getActivity() == null) {
          return;
        }
        if (tacUrl == null || tacUrl.isEmpty()) {
          SharedPreferences sharedPreferences = getActivity().getSharedPreferences("appInfo", Context.MODE_PRIVATE);
          tacUrl = sharedPreferences.getString("tacURL", "");
        }
        // Reloads only when the URL differs, ignoring case, from the page already shown.
        if (webView != null && !tacUrl.equalsIgnoreCase(webView.getUrl())) {
          webView.loadUrl(tacUrl);
        }
      }

      @Override
      protected void onPostExecute(String aVoid) {
        applyTacUrl(aVoid);
      }
    }.execute();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
    tacUrl = settings.getString("tacURL", "");

    String accountJabberID = settings.getString("account_jabberID", "");
    // The task starts before inflation. onPostExecute runs on the main thread after onCreateView
    // returns, so webView is assigned by then.
    getTacUrl(accountJabberID);

    View view = inflater.inflate(R.layout.fragment_consent_tos, container, false);

    webView = (WebView) view.findViewById(R.id.webViewTC);

    webView.setWebViewClient(new WebViewClient());
    // The first load uses the cached URL, which may be "".
    webView.loadUrl(tacUrl);

    return view;
  }

  // TODO: Rename method, update argument and hook method into UI event
  public void onButtonPressed(Uri uri) {
    if (mListener != null) {
      mListener.onFragmentInteraction(uri);
    }
  }


  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof FragmentInteractionListener) {
      mListener = (FragmentInteractionListener) context;
    } else {
      // The host context must implement FragmentInteractionListener, otherwise attaching fails.
      throw new RuntimeException(context.toString()
              + " must implement OnFragmentInteractionListener");
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    mListener = null;
  }

  /**
   * This interface must be implemented by activities that contain this
   * fragment to allow an interaction in this fragment to be communicated
   * to the activity and potentially other fragments contained in that
   * activity.
   */
  public interface FragmentInteractionListener {
    // TODO: Update argument type and name
    void onFragmentInteraction(Uri uri);
  }
}
