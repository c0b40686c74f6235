// Stand-in for com.google.android.gms.ads.initialization.InitializationStatus (Google Mobile Ads, not served): the result handed to the initialization listener.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
