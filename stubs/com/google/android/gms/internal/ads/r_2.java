// Stand-in for the ad SDK's internal extractor input, which l1 passes through to u0_2.e.
package com.google.android.gms.internal.ads;

import java.io.IOException;

public interface r_2 {
    /** Reads up to length bytes into buffer at offset; returns the count read, or -1 at the end. */
    int a(byte[] buffer, int offset, int length) throws IOException;
}
