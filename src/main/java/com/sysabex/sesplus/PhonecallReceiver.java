/*
 * Turns phone-state and outgoing-call broadcasts into call lifecycle callbacks that a subclass
 * implements. onReceive stores the dialled number from ACTION_NEW_OUTGOING_CALL, or converts the
 * EXTRA_STATE string into a TelephonyManager state and passes it to onCallStateChanged. That
 * method compares the new state with the previous one to decide whether a call is ringing,
 * waiting, answered, started, missed or ended. The previous state, start time, number and
 * direction flag are static, so they are shared by every instance of the receiver. After each
 * state change, a push-token request is scheduled 100 ms later.
 */
package com.sysabex.sesplus;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import java.util.Date;

import org.apache.log4j.Logger;

import unnamed.SesPlusUtils;

public abstract class PhonecallReceiver extends BroadcastReceiver {

    public static Logger LOG = Logger.getLogger(PhonecallReceiver.class);

	/**
	 * Starts at IDLE, so the first RINGING is treated as a new incoming call and a first OFFHOOK
	 * as an outgoing one.
	 */
	public static int lastState = TelephonyManager.CALL_STATE_IDLE;
	public static Date stateChangeTime;
	public static String phoneNumber;
	/**
	 * Set true on RINGING and on a pickup from RINGING, and false on any other OFFHOOK; IDLE reads
	 * it to pick onIncomingCallEnded over onOutgoingCallEnded.
	 */
	public static boolean outgoingCallActive = false;
	/**
	 * Assigned on each onReceive and read by isServiceRunning, so that method needs onReceive to
	 * have run first.
	 */
	public Context context;

    public static void logPushConfig(Context context) {
        // An exception from the token request is caught and logged the same way as a false result,
        // so it never reaches the caller.
        try {
            LOG.info(new StringBuilder("CallReceiver()").append("'PUSH_CONFIG - ON CALL RECEIVE INTENT'"));
            if (SesPlusUtils.requestPushTokenForContext(context)) {
                LOG.info(new StringBuilder("CallReceiver()").append("'CALL RECEIVE PUSH CONFIG - SUCCESSFUL'"));
            } else {
                LOG.info(new StringBuilder("CallReceiver()").append("'CALL RECEIVE PUSH CONFIG - FAIL'"));
            }
        } catch (Exception e) {
            LOG.info(new StringBuilder("CallReceiver()").append("'CALL RECEIVE PUSH CONFIG - FAIL'"));
        }
    }

    public final boolean isServiceRunning(String SVC_NAME) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A null ActivityManager is reported as running, the same answer as a match.
        if (manager == null) {
            LOG.info("Manager is null");
            return true;
        }
        // Compared with the service's class name, so SVC_NAME must be the fully qualified class
        // name, not a short name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (SVC_NAME.equals(service.service.getClassName())) {
                LOG.info(SVC_NAME + " already running!");
                return true;
            }
        }
        LOG.info(SVC_NAME + " not running!");
        return false;
    }

	//Deriver classes should implement the following methods
	public abstract void onIncomingCallRinging(Context ctx, String number, Date start);
	public abstract void onIncomingCallAnswered(Context ctx, String number, Date start);
	public abstract void onIncomingCallEnded(Context ctx, String number, Date start, Date end);
	public abstract void onCallWaiting(Context ctx, String number, Date start);

	public abstract void onOutgoingCallStarted(Context ctx, String number, Date start);
	public abstract void onOutgoingCallEnded(Context ctx, String number, Date start, Date end);
	public abstract void onMissedCall(Context ctx, String number, Date start);

	//Deals with actual events
	public void onCallStateChanged(Context ctx, int state, String number) {
		if(lastState == state){
			//No change, debounce extras
			return;
		}
		switch (state) {
			case TelephonyManager.CALL_STATE_RINGING:
				outgoingCallActive = true;
				stateChangeTime = new Date();
				phoneNumber = number;
				if(lastState == TelephonyManager.CALL_STATE_IDLE) {
					onIncomingCallRinging(ctx, number, stateChangeTime);
				} else if(lastState == TelephonyManager.CALL_STATE_OFFHOOK){
					//Ringing while already in a call
					onCallWaiting(ctx, number, stateChangeTime);
				}
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				//Transition of ringing->offhook is the pickup of an incoming call
				if(lastState != TelephonyManager.CALL_STATE_RINGING){
					outgoingCallActive = false; // false means not an incoming call!
					stateChangeTime = new Date();
					// Uses the number saved from ACTION_NEW_OUTGOING_CALL in onReceive, not the
					// number passed in.
					onOutgoingCallStarted(ctx, phoneNumber, stateChangeTime);
				}else{
					outgoingCallActive = true;

					// The answer time is passed as a fresh Date but not stored, so stateChangeTime
					// keeps the ring time.
					onIncomingCallAnswered(ctx, phoneNumber, new Date());
				}
				break;

			case TelephonyManager.CALL_STATE_IDLE:
				//Went to idle-  this is the end of a call.  What type depends on previous state(s)
				if(lastState == TelephonyManager.CALL_STATE_RINGING){
					//Ring but no pickup-  a miss
					onMissedCall(ctx, phoneNumber, stateChangeTime);
				}else if(outgoingCallActive){
					// Example: ring at 0 s, pickup at 5 s, hang-up at 60 s gives
					// onIncomingCallRinging, onIncomingCallAnswered, then onIncomingCallEnded with
					// the start at 0 s (the ring time) and the end at 60 s.
					Date end = new Date();
					onIncomingCallEnded(ctx, phoneNumber, stateChangeTime, end);
				}else{
					Date end = new Date();
					onOutgoingCallEnded(ctx, phoneNumber, stateChangeTime, end);
				}
				break;
		}
		// Stored after the switch so each branch above still sees the previous state; the delayed
		// push request after this posts to the calling thread's Looper.
		lastState = state;

        //Refresh the push configuration shortly after the state change
        new Handler().postDelayed(() -> logPushConfig(ctx),100);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
        LOG.info("ALK Call - PhonecallReceiver onReceive");
		this.context = context;
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		// The flag is written back as true only when it already reads true or is absent, so this
		// block creates the key on the first run but never clears it.
		boolean isFirst = settings.getBoolean("AddCallLogTutorial", true);
		if(isFirst){
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("AddCallLogTutorial", true);
			editor.commit();
		}

		if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
			//Save the number being called for the following offhook transition
			phoneNumber = intent.getExtras().getString(Intent.EXTRA_PHONE_NUMBER);
		} else {
			String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
			if(state == null){
                LOG.warn("intent.getStringExtra(TelephonyManager.EXTRA_STATE returns null");
				return;
			}
			String number = intent.getExtras().getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
			// A state arriving without a non-blank incoming number is dropped entirely, so
			// lastState does not advance for it.
			if(number != null && !number.trim().isEmpty()) {
                // Any EXTRA_STATE string other than the three known ones leaves 0, which equals
                // CALL_STATE_IDLE.
                int stateInt = 0;
                if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
                    stateInt = TelephonyManager.CALL_STATE_IDLE;
                } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
                    stateInt = TelephonyManager.CALL_STATE_OFFHOOK;
                } else if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
                    stateInt = TelephonyManager.CALL_STATE_RINGING;
                }
                onCallStateChanged(context, stateInt, number);
            }
		}
	}
}
