package com.cyrerel.daihugou;

/**
 * Cards counted per suit (firstSuit to fourthSuit) and jokers (wild); clear resets them to zero.
 */
public class TypeCounts {
    int firstSuit = 0;
    int secondSuit = 0;
    int thirdSuit = 0;
    int fourthSuit = 0;
    int wild = 0;

    public void clear() {
        firstSuit = 0;
        secondSuit = 0;
        thirdSuit = 0;
        fourthSuit = 0;
        wild = 0;
    }
}
