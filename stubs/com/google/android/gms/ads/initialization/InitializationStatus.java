/* Stand-in for Google Mobile Ads (com.google.android.gms.ads.initialization.InitializationStatus); holds nothing, as no adapters are started. */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
