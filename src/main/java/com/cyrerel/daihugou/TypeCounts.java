package com.cyrerel.daihugou;

/**
 * These are per-type tallies that clear resets to zero.
 */
public class TypeCounts {
    int single = 0;
    int pair = 0;
    int triple = 0;
    int quad = 0;
    int wild = 0;

    public void clear() {
        single = 0;
        pair = 0;
        triple = 0;
        quad = 0;
        wild = 0;
    }
}
