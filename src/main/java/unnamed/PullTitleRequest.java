package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;

import com.sysabex.sesplus.imos.ImosHelper;
import com.sysabex.sesplus.imos.response.PullTitleResponseBean;

import org.apache.log4j.Logger;

import retrofit2.Response;

/**
 * Asks the server for the name and details it holds for a number (calltitle, with the number as
 * caller and this user as called). The reply goes to the handler as message 0 with the bean under
 * "PULL_TITLE_RESULT_KEY"; a failed lookup sends message 1.
 */
public class PullTitleRequest extends Thread {

    public static final int MSG_PULL_TITLE_RESULT = 0;
    public static final int MSG_PULL_TITLE_FAILED = 1;
    public static final String PULL_TITLE_RESULT_KEY = "PULL_TITLE_RESULT_KEY";

    public static final Logger logger = Logger.getLogger(PullTitleRequest.class);

    public final Context context;
    public final Handler handler;
    public final String number;

    public PullTitleRequest(Context context, Handler handler, String number) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.handler = handler;
        this.number = number;
    }

    /**
     * Starts the request on a thread of its own: its callers wait for the reply inside their own
     * background task, which an AsyncTask's one serial queue would make this request wait behind.
     */
    public void execute() {
        start();
    }

    @Override
    public void run() {
        PullTitleResponseBean result = null;
        try {
            String ownNumber = PreferenceManager.getDefaultSharedPreferences(context).getString("username", "");
            Response<PullTitleResponseBean> response = ImosHelper.getNonPublicApiService(context)
                    .pullTitle(number, ownNumber)
                    .execute();
            if (response.isSuccessful()) {
                result = response.body();
            } else {
                logger.error("pullTitle failed with HTTP " + response.code());
            }
        } catch (Exception e) {
            logger.error("pullTitle failed", e);
        }

        // The callers wait for it off the main thread.
        if (handler != null) {
            Message message = handler.obtainMessage(result != null ? MSG_PULL_TITLE_RESULT : MSG_PULL_TITLE_FAILED);
            if (result != null) {
                Bundle data = new Bundle();
                data.putSerializable(PULL_TITLE_RESULT_KEY, result);
                message.setData(data);
            }
            handler.sendMessage(message);
        }
    }
}
