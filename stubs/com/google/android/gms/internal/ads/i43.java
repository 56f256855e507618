// Stand-in for the ad SDK's internal utilities: the two floor binary searches l1 calls.
package com.google.android.gms.internal.ads;

public final class i43 {
    private i43() {
    }

    /**
     * Index of the last element below key in the nondecreasing array a; with inclusive, the first
     * element equal to key is taken instead when there is one. stayInBounds turns -1 into 0.
     */
    public static int j(int[] a, int key, boolean inclusive, boolean stayInBounds) {
        int lo = 0;
        int hi = a.length;
        while (lo < hi) { // lo ends at the first element not below key
            int mid = (lo + hi) >>> 1;
            if (a[mid] < key) {
                lo = mid + 1;
            } else {
                hi = mid;
            }
        }
        int r = inclusive && lo < a.length && a[lo] == key ? lo : lo - 1;
        return stayInBounds ? Math.max(0, r) : r;
    }

    /** As j, for a long array. */
    public static int k(long[] a, long key, boolean inclusive, boolean stayInBounds) {
        int lo = 0;
        int hi = a.length;
        while (lo < hi) {
            int mid = (lo + hi) >>> 1;
            if (a[mid] < key) {
                lo = mid + 1;
            } else {
                hi = mid;
            }
        }
        int r = inclusive && lo < a.length && a[lo] == key ? lo : lo - 1;
        return stayInBounds ? Math.max(0, r) : r;
    }
}
