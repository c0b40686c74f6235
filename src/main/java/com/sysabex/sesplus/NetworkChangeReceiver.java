/*
 * Relays connectivity broadcasts to one listener held through a static weak reference. onReceive
 * ignores any action other than CONNECTIVITY_CHANGE, asks isConnected for the current state and
 * calls onConnected or onDisconnected. Because the reference is weak, the listener is dropped once
 * nothing else holds it, and hasListener then returns false so broadcasts are ignored.
 */
package com.sysabex.sesplus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.ref.WeakReference;

import org.apache.log4j.Logger;

public class NetworkChangeReceiver extends BroadcastReceiver {

    public static Logger LOG = Logger.getLogger(NetworkChangeReceiver.class);
	
	public interface ConnectivityListener{
		void onConnected();
		void onDisconnected();
	}

	public static final String ACTION_CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";
	
	/**
	 * Static, so it is shared by every receiver instance; setListener replaces it.
	 */
	public static WeakReference<ConnectivityListener> listenerRef;
	
	@Override
	public void onReceive(final Context context, final Intent intent) {		
		try {
			String action = intent.getAction();
	        if (!ACTION_CONNECTIVITY_CHANGE.equals(action)) {
	            return;
	        }
	        
	        if (hasListener()) {
	        	ConnectivityListener listener = listenerRef.get();
	        	if(isConnected(context)){
	        		LOG.info("connected");
	        		listener.onConnected();
	        	}else{
	        		LOG.info("disconnected");
	        		listener.onDisconnected();
	        	}
	        }
		}catch(Exception e){
			// Any exception raised while checking the state or notifying the listener is logged
			// and swallowed here, so it does not escape onReceive.
			LOG.error("Error occured on NetworkChangeReceiver.onReceive", e);
		}
	}
    
    public static boolean isConnected(Context context){
    	if(context != null){
    		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // A null NetworkInfo, meaning no active network, counts as disconnected.
            if(mNetworkInfo != null && mNetworkInfo.isConnected()){
            	return true;
            }
    	}else{
    		LOG.error("Invalid context on NetworkChangeReceiver.isConnected");
    	}
    	
        return false;
    }
	
	public static void setListener(ConnectivityListener listener) {
		// A new weak reference is made when none is live or when a different listener is given;
		// passing the same listener again keeps the existing reference.
		if (!hasListener()) {
			listenerRef = new WeakReference<ConnectivityListener>(listener);
		} else {
			if (listenerRef.get() != listener) {
				listenerRef = new WeakReference<ConnectivityListener>(listener);
			}
		}
	}
		
	public static boolean hasListener() {
		return null != listenerRef && null != listenerRef.get();
	}
}
