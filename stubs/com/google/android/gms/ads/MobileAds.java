// Stand-in for the ad SDK's entry point: initialisation completes at once, with no network.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Calls the listener before initialize returns, unlike the SDK.
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
