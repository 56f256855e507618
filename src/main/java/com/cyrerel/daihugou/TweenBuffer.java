package com.cyrerel.daihugou;

public class TweenBuffer {
    int turn = 99;
    int[] tileCounts = new int[4];
    /**
     * Entries are null until assigned. tileCounts and ranks share this length of four.
     */
    CardSlot[] rankLabels = new CardSlot[4];
    int[] ranks = new int[4];
    int finishedCount = 0;
    int moveTime = 0;
    int waitTime = 0;
    int clearTime = 0;
    boolean gameOver = false;
}
