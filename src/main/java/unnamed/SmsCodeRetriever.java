package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Waits for the one-time code of an operation: read from the SMS by the SMS retriever, or typed
 * by the user and handed in through {@link OtpSubmitter}. Each start gives a new LiveData, so a
 * code of an earlier operation is never delivered again.
 */
public final class SmsCodeRetriever {
    private static final Pattern CODE_PATTERN = Pattern.compile("\\b(\\d{4,8})\\b");

    private static MutableLiveData<String> currentCode;

    public final Context context;

    public SmsCodeRetriever(Context context) {
        this.context = context.getApplicationContext();
    }

    public LiveData<String> start() {
        final MutableLiveData<String> code = new MutableLiveData<>();
        currentCode = code;
        final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                    return;
                }
                receiverContext.unregisterReceiver(this);
                Bundle extras = intent.getExtras();
                if (extras == null) {
                    return;
                }
                Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
                String message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
                if (status != null && status.getStatusCode() == CommonStatusCodes.SUCCESS && message != null) {
                    Matcher matcher = CODE_PATTERN.matcher(message);
                    if (matcher.find()) {
                        code.postValue(matcher.group(1));
                    }
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
                SmsRetriever.SEND_PERMISSION, null);
        try {
            SmsRetriever.getClient(context).startSmsRetriever();
        } catch (RuntimeException e) {
            context.unregisterReceiver(receiver);
            // Without Play services the code can still be typed in.
            AppLog.logError("SmsCodeRetriever", e);
        }
        return code;
    }

    /**
     * Hands a code to whoever waits on the latest start(); ignored when nothing was started.
     */
    static void deliver(String code) {
        MutableLiveData<String> target = currentCode;
        if (target != null) {
            target.postValue(code);
        }
    }
}
