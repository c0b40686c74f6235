/*
 * Abstract SMS broadcast receiver that pulls a validation code out of incoming messages and hands
 * it to the subclass through onSmsCodeReceived. createIntentFilter returns the filter to register
 * it with. Each PDU in the broadcast is decoded and checked separately, so one broadcast can
 * produce several callbacks; any exception is logged and ends processing of the remaining PDUs.
 */
package com.sysabex.sesplus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BaseBundle;
import android.telephony.SmsMessage;

import org.apache.log4j.Logger;

import unnamed.AppLog;

public abstract class ValidationSmsReceiver extends BroadcastReceiver {
    public final Logger logger = Logger.getLogger(getClass());

    public IntentFilter createIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        return intentFilter;
    }

    public abstract void onSmsCodeReceived(final String code);

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final BaseBundle bundle = intent.getExtras();

        if (bundle != null) {
            try {
                Object[] pdus = (Object[])bundle.get("pdus");
                // A broadcast without a "pdus" extra makes pdus null; the loop then throws and the
                // catch below logs it.
                for (Object pdu : pdus) {
                    SmsMessage message = SmsMessage.createFromPdu((byte[]) pdu);
                    String senderNum = message.getDisplayOriginatingAddress();
                    String msg = message.getDisplayMessageBody();
                    this.logger.info("SmsReceiver senderNum: " + senderNum);
                    // A null result means the body holds no code, and only non-null codes reach
                    // the subclass.
                    String code = AppLog.extractValidationCode(msg);
                    if (code != null) {
                        onSmsCodeReceived(code);
                    }
                }
            } catch (Exception e) {
                this.logger.error("SmsReceiver Exception smsReceiver", e);
            }
        }
    }
}
