// Stand-in for the ad SDK's error type.
package com.google.android.gms.ads;

public class AdError {
}
