package com.cyrerel.daihugou;

public class TweenBuffer {
    int noIndex = 99;
    int[] tileCounts = new int[4];
    /**
     * Entries are null until assigned. tileCounts and tileIndices share this length of four.
     */
    CardSlot[] tweenSlots = new CardSlot[4];
    int[] tileIndices = new int[4];
    int cursor = 0;
    int count = 0;
    int lastIndex = 0;
    int pendingIndex = 0;
    boolean isDirty = false;
}
