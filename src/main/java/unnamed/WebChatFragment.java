/*
 * Fragment that shows a chat page in a WebView by POSTing a URL-encoded token field to a start
 * URL. newInstance stores both in the arguments, onCreate reads and encodes them, onCreateView
 * finds the WebView, and onActivityCreated configures it and loads the page. http and https links
 * that do not begin with the start URL open in an external app. startChat reloads with new values
 * but needs the WebView to exist.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.sysabex.sesplus.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.log4j.Logger;

/**
 * Fragment for web based chat
 */
public class WebChatFragment extends Fragment {
	public static final String KEY_TOKEN = "token";
	public static final String KEY_START_CHAT_URL = "startChatUrl";
	public static final String TAG = "WebChatFragment";
	public Logger logger;
	public WebView webView;
	public String startChatUrl;
	/**
	 * After setToken this holds the whole form body, token=<encoded>, not the raw token.
	 */
	public String token;
	public LifecycleHelper lifecycleHelper;

	public static WebChatFragment newInstance(String token, String startChatUrl){
		WebChatFragment webChatFragment = new WebChatFragment();
		Bundle args = new Bundle();
		args.putString(KEY_TOKEN, token);
		args.putString(KEY_START_CHAT_URL, startChatUrl);
		webChatFragment.setArguments(args);
		return webChatFragment;
	}

	public final void setToken(String token) {
		this.token = token;
		// The raw value is kept if encoding fails; otherwise, e.g. a b becomes token=a+b.
		try {
			this.token = "token=" + URLEncoder.encode(token, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			logger.error("Could not encode token", e);
		}
	}

	public void startChat(String token, String url) {
		startChatUrl = url;
		setToken(token);
		loadChatUrl();
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setBuiltInZoomControls(true);

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url != null) {
					return handleUrl(Uri.parse(url));
				} else {
					return false;
				}
			}

			@RequiresApi(Build.VERSION_CODES.N)
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				Uri url = request.getUrl();
				if (url != null) {
					return handleUrl(url);
				} else {
					return false;
				}
			}

			// Opens http(s) links outside the chat URL in an external app instead of the WebView.
			private boolean handleUrl(final Uri url) {
				String urlString = url.toString();
				// Links under the start URL and non-http schemes return false, so the WebView
				// loads them itself; true means the link was handed off.
				if (!urlString.startsWith(getStartChatUrl(WebChatFragment.this)) && (urlString.startsWith("http://") || urlString.startsWith("https://"))) {
					Intent intent = new Intent(Intent.ACTION_VIEW, url);
					startActivity(intent);
					return true;
				}
				return false;
			}

		});
		// First load happens here because webView is only assigned in onCreateView, which runs
		// earlier.
		loadChatUrl();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		logger = Logger.getLogger(TAG);
		lifecycleHelper = new LifecycleHelper();
		Bundle args = getArguments();
		// With no arguments the token defaults to empty, so the body is just token=.
		String token = "";
		if(args != null){
			token = args.getString(KEY_TOKEN, "");
			startChatUrl = args.getString(KEY_START_CHAT_URL, "");
		}
		setToken(token);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_web_chat, container, false);
		webView = (WebView)rootView.findViewById(R.id.fragment_web_chat_webview);
		return rootView;
	}

	@Override
	public void onDestroy() {
		// After this, webView is null, so loadChatUrl and the lifecycle methods must not run
		// again.
		webView.destroy();
		webView = null;
		super.onDestroy();
	}

	@Override
	public void onPause() {
		webView.onPause();
		// pauseTimers stops JavaScript timers for every WebView in the process, which is why
		// onResume must call resumeTimers.
		webView.pauseTimers();
		lifecycleHelper.pause(getActivity());
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		lifecycleHelper.resume(getActivity());
		webView.resumeTimers();
		webView.onResume();
	}

	public static String getStartChatUrl(WebChatFragment fragment) {
		return fragment.startChatUrl;
	}

	public final void loadChatUrl() {
		// The encoded body is ASCII, so the default-charset getBytes gives the same bytes
		// whichever charset applies.
		webView.postUrl(startChatUrl, token.getBytes());
	}
}
