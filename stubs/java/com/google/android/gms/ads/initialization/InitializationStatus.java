// Stand-in for Google Mobile Ads SDK (play-services-ads 19.x): initialization.InitializationStatus.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
