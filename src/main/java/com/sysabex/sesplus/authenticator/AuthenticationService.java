/*
 * Android service that exposes an account authenticator to the system. onCreate builds a
 * SesAccountAuthenticator and onBind hands back its binder, so the framework's call to onCreate
 * before onBind ensures the authenticator exists when the service is bound.
 */
package com.sysabex.sesplus.authenticator;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import org.apache.log4j.Logger;

import unnamed.SesAccountAuthenticator;

/**
 * Service to handle Account authentication. It instantiates the authenticator
 * and returns its IBinder.
 */
public class AuthenticationService extends Service {
	public Logger log;
	public SesAccountAuthenticator authenticator;

	@Override
	public void onCreate() {
		log = Logger.getLogger(getClass());
		log.info("UpCallAdapter Authentication Service started.");
		// The Handler is created on the thread running onCreate, which is the main thread for a
		// service.
		authenticator = new SesAccountAuthenticator(this, new Handler());
	}

	@Override
	public void onDestroy() {
		log.info("UpCallAdapter Authentication Service stopped.");
	}

	@Override
	public IBinder onBind(Intent intent) {
		log.info("getBinder()...  returning the AccountAuthenticator binder for intent " + intent);
		return authenticator.getIBinder();
	}

}
