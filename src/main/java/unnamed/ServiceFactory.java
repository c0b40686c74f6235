package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.sysabex.sesplus.imos.ApiRequestInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit clients of the app's servers. All of them hang under one server address,
 * read from the system property "sesplus.server" (for example http://127.0.0.1:8099/); without it
 * the operator's address is used.
 */
public class ServiceFactory {

    public static final String SERVER_PROPERTY = "sesplus.server";
    /** Same server as CallReceiver.apiBaseUrl, less its "imos/rest/" path. */
    private static final String DEFAULT_SERVER = "https://api.example/";

    private static final String IMOS_PATH = "imos/rest/";
    private static final String NAME_ANALYZER_PATH = "nameanalyzer/rest/";
    private static final String FTS_PATH = "fts/rest/";
    private static final String HERMES_PATH = "hermes/rest/";

    /** Seconds, used when a caller passes no timeout (-1). */
    private static final long DEFAULT_TIMEOUT = 30;
    /** Seconds; the contact upload sends the whole address book at once. */
    private static final long CONTACTS_TIMEOUT = 120;

    /**
     * The base URL and the HTTP client of one Retrofit client.
     */
    public static class ClientConfig {
        public final String baseUrl;
        public final OkHttpClient httpClient;

        public ClientConfig(String baseUrl, OkHttpClient httpClient) {
            this.baseUrl = baseUrl;
            this.httpClient = httpClient;
        }
    }

    /**
     * The server address from the "sesplus.server" property, always ending with '/'.
     */
    public static String serverUrl() {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.trim().isEmpty()) {
            server = DEFAULT_SERVER;
        }
        server = server.trim();
        return server.endsWith("/") ? server : server + "/";
    }

    public static String imosUrl() {
        return serverUrl() + IMOS_PATH;
    }

    public static String nameAnalyzerUrl() {
        return serverUrl() + NAME_ANALYZER_PATH;
    }

    public static String ftsUrl() {
        return serverUrl() + FTS_PATH;
    }

    /**
     * IMOS calls with the given auth type; a timeout of zero or less means the default.
     */
    public static ClientConfig serviceConfig(Context context, AuthHeaders.AuthType authType, long imosTimeout) {
        long timeout = imosTimeout > 0 ? imosTimeout : DEFAULT_TIMEOUT;
        return new ClientConfig(imosUrl(),
                httpClient(new ApiRequestInterceptor(context.getApplicationContext(), authType), timeout));
    }

    /**
     * IMOS calls whose Observables run asynchronously.
     */
    public static ClientConfig asyncConfig(Context context, boolean forPublicService) {
        return new ClientConfig(imosUrl(),
                httpClient(new ApiRequestInterceptor(context.getApplicationContext(), forPublicService), DEFAULT_TIMEOUT));
    }

    /**
     * IMOS calls made only once: the interceptor does no retry.
     */
    public static ClientConfig zeroRetryConfig(Context context, boolean forPublicService) {
        return new ClientConfig(imosUrl(),
                httpClient(new ApiRequestInterceptor(context.getApplicationContext(), forPublicService, 0), DEFAULT_TIMEOUT));
    }

    /**
     * The contact upload, with the user's own credentials and a longer timeout.
     */
    public static ClientConfig contactsConfig(Context context) {
        return new ClientConfig(imosUrl(),
                httpClient(new ApiRequestInterceptor(context.getApplicationContext(), false), CONTACTS_TIMEOUT));
    }

    /**
     * The file transfer server (log upload, speech to text), with the user's own credentials.
     */
    public static ClientConfig ftsConfig(Context context) {
        return new ClientConfig(ftsUrl(),
                httpClient(new ApiRequestInterceptor(context.getApplicationContext(), false), DEFAULT_TIMEOUT));
    }

    /**
     * The name analyzer (118 and contact name search), asynchronous, with the user's own
     * credentials.
     */
    public static Retrofit nameAnalyzerClient(Context context) {
        ClientConfig config = new ClientConfig(nameAnalyzerUrl(),
                httpClient(new ApiRequestInterceptor(context.getApplicationContext(), false), DEFAULT_TIMEOUT));
        return createClient(config, true, false);
    }

    /**
     * @param async   Observables run their call with enqueue instead of blocking the subscriber
     * @param logBody logs each request and response with its body; otherwise only the request line
     */
    public static HermesService hermesService(Context context) {
        ClientConfig config = new ClientConfig(serverUrl() + HERMES_PATH,
                httpClient(new ApiRequestInterceptor(context.getApplicationContext(), false), DEFAULT_TIMEOUT));
        return createClient(config, true, false).create(HermesService.class);
    }

    public static Retrofit createClient(ClientConfig config, boolean async, boolean logBody) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(logBody ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient client = config.httpClient.newBuilder().addInterceptor(logging).build();

        Gson gson = MsisdnHelper.getGsonBuilder().create();

        return new Retrofit.Builder()
                .baseUrl(config.baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(async ? RxJava2CallAdapterFactory.createAsync() : RxJava2CallAdapterFactory.create())
                .build();
    }

    private static OkHttpClient httpClient(ApiRequestInterceptor interceptor, long timeoutSeconds) {
        return new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build();
    }
}
