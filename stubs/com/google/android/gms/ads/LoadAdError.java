// Stand-in for the ad SDK's load error type.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
