/*
 * Holds the game's shared state as static fields, so every class reads and writes it without an
 * instance. The fields cover rule toggles, pending and active effect flags, suit-bind flags, sound
 * pools, durations, rank constants, table contents and card layout numbers. Nothing here enforces
 * an order of writes, so each field keeps its initial value until other code assigns it. The
 * abstract class only groups these fields, and its one method, resetTouchState, returns to the
 * title screen. The pile coordinate arrays come in groups, one for each length from 14 down to 1.
 */
package com.cyrerel.daihugou;

import android.media.SoundPool;

public abstract class GameRules {
    static boolean sequenceLockActive = false;
    static boolean bindPending = false;
    static boolean bindActive = false;
    /**
     * The four bound flags (first to fourth) and the four seen flags pair up by position, and all
     * eight start false.
     */
    static boolean firstSuitBound = false;
    static boolean secondSuitBound = false;
    static boolean thirdSuitBound = false;
    static boolean fourthSuitBound = false;
    static boolean firstSuitSeen = false;
    static boolean secondSuitSeen = false;
    static boolean thirdSuitSeen = false;
    static boolean fourthSuitSeen = false;
    /**
     * 2147483600 is 47 below Integer.MAX_VALUE (2147483647).
     */
    static int maxScore = 2147483600;
    /**
     * 9999999 is the largest seven-digit value, far below maxScore.
     */
    static int maxShownScore = 9999999;
    static float liftOffset = 0.125f;
    /**
     * 0.5625 is 9/16. cardWidth is derived from it once, at class load.
     */
    static float aspectRatio = 0.5625f;
    /**
     * The three phase flags all start false.
     */
    static boolean phaseDeal = false;
    static boolean phaseDealAnimation = false;
    static boolean phaseStart = false;
    /**
     * This class never assigns the SoundPool fields or the sound ids, so the pools stay null and
     * the ids stay 0 until other code sets them.
     */
    static SoundPool soundPool;
    static int soundIdPlay;
    static int soundIdPass;
    public static SoundPool bgmPool;
    public static int bgmSoundId;
    public static int bgmVolumeFlag;
    public static SoundPool effectPool;
    public static int effectSoundId;
    public static int effectStreamId;
    /**
     * rankFirst to rankLast run 1 to 4. rankNeutral (5) is one past rankLast, so it differs from
     * all four.
     */
    static int rankFirst = 1;
    static int rankSecond = 2;
    static int rankThird = 3;
    static int rankLast = 4;
    static int rankNeutral = 5;
    /**
     * The durations share one unit. fastDuration (150) is half of waitDuration (300) and 30
     * percent of moveDuration (500).
     */
    static int moveDuration = 500;
    static int waitDuration = 300;
    /**
     * clearDuration (600) exceeds moveDuration (500), so declaration order does not follow duration.
     */
    static int clearDuration = 600;
    static int fastDuration = 150;
    /**
     * weakestRank 0 through strongestRank 12 span 13 values. Since 13 times 4 is 52, jokerCard is
     * the first index after 0 to 51 and the last index of cardRankOrder and cardSuitOrder.
     */
    static int weakestRank = 0;
    static int eightRank = 5;
    static int strongestRank = 12;
    static int jokerCard = 52;
    /**
     * The reversal flag and the three pending flags all start false.
     */
    static boolean orderReversed = false;
    static boolean pileCutPending = false;
    static boolean reversePending = false;
    static boolean sequenceLockPending = false;
    /**
     * Created at class load. SoundManager draws from its fields, so it exists before that drawing
     * runs.
     */
    public static CardTextures textures = new CardTextures();
    /**
     * Identity tables with 53 entries (indices 0 to 52), one more than jokerCard.
     */
    static int[] cardRankOrder = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52};
    /**
     * A separate array from cardRankOrder with the same starting contents, so writing to one
     * leaves the other unchanged.
     */
    static int[] cardSuitOrder = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52};
    static long lastTickMs = 0;
    static long startTimeMs = 0;
    /**
     * Public so other classes switch screens by writing it. SoundManager's back button and
     * resetTouchState both write 0.
     */
    public static int currentScreen = 0;
    static boolean touchHandled = false;
    static float cardWidth = aspectRatio * 0.288f; // 0.1620f
    /**
     * cardHeight 0.24 against cardWidth 0.162 gives a height-to-width ratio of about 1.48.
     */
    static float cardHeight = 0.24f;
    /**
     * pileTop minus pileBottom is 0.40 - 0.16 = 0.24, equal to cardHeight.
     */
    static float pileTop = 0.40f;
    static float pileBottom = 0.16f;
    /**
     * 99 is outside every array here (the largest has 53 entries), so it can mean "none" without
     * clashing with a real index.
     */
    static int noSelection = 99;
    /**
     * The three table arrays hold 14 entries each and start zero-filled, and 0 is also a valid
     * index into cardRankOrder.
     */
    static int[] tableCards = new int[14];
    static int[] tableRanks = new int[14];
    static int[] previousTableCards = new int[14];
    /**
     * Same sentinel value as noSelection, and TweenBuffer.turn also starts at 99.
     */
    static int noPlayer = 99;
    /**
     * 15 entries, one more than the other card arrays. pileDepth14 has the same length.
     */
    public static float[] cardXPositions = new float[15];
    /**
     * The largest group, with 14 entries per edge, matches the length of tableCards.
     */
    static float[] pileLeft14 = new float[14];
    static float[] pileRight14 = new float[14];
    static float[] pileTop14 = new float[14];
    static float[] pileBottom14 = new float[14];
    static float[] pileDepth14 = new float[15];
    /**
     * Each group of five arrays (left, right, top, bottom, depth) shares one length, and the same
     * index refers to the same pile card in all five. The lengths drop by one per group, from 13
     * down to 1.
     */
    static float[] pileLeft13 = new float[13];
    static float[] pileRight13 = new float[13];
    static float[] pileTop13 = new float[13];
    static float[] pileBottom13 = new float[13];
    static float[] pileDepth13 = new float[13];
    static float[] pileLeft12 = new float[12];
    static float[] pileRight12 = new float[12];
    static float[] pileTop12 = new float[12];
    static float[] pileBottom12 = new float[12];
    static float[] pileDepth12 = new float[12];
    static float[] pileLeft11 = new float[11];
    static float[] pileRight11 = new float[11];
    static float[] pileTop11 = new float[11];
    static float[] pileBottom11 = new float[11];
    static float[] pileDepth11 = new float[11];
    static float[] pileLeft10 = new float[10];
    static float[] pileRight10 = new float[10];
    static float[] pileTop10 = new float[10];
    static float[] pileBottom10 = new float[10];
    static float[] pileDepth10 = new float[10];
    static float[] pileLeft9 = new float[9];
    static float[] pileRight9 = new float[9];
    static float[] pileTop9 = new float[9];
    static float[] pileBottom9 = new float[9];
    static float[] pileDepth9 = new float[9];
    static float[] pileLeft8 = new float[8];
    static float[] pileRight8 = new float[8];
    static float[] pileTop8 = new float[8];
    static float[] pileBottom8 = new float[8];
    static float[] pileDepth8 = new float[8];
    static float[] pileLeft7 = new float[7];
    static float[] pileRight7 = new float[7];
    static float[] pileTop7 = new float[7];
    static float[] pileBottom7 = new float[7];
    static float[] pileDepth7 = new float[7];
    static float[] pileLeft6 = new float[6];
    static float[] pileRight6 = new float[6];
    static float[] pileTop6 = new float[6];
    static float[] pileBottom6 = new float[6];
    static float[] pileDepth6 = new float[6];
    static float[] pileLeft5 = new float[5];
    static float[] pileRight5 = new float[5];
    static float[] pileTop5 = new float[5];
    static float[] pileBottom5 = new float[5];
    static float[] pileDepth5 = new float[5];
    static float[] pileLeft4 = new float[4];
    static float[] pileRight4 = new float[4];
    static float[] pileTop4 = new float[4];
    static float[] pileBottom4 = new float[4];
    static float[] pileDepth4 = new float[4];
    static float[] pileLeft3 = new float[3];
    static float[] pileRight3 = new float[3];
    static float[] pileTop3 = new float[3];
    static float[] pileBottom3 = new float[3];
    static float[] pileDepth3 = new float[3];
    static float[] pileLeft2 = new float[2];
    static float[] pileRight2 = new float[2];
    static float[] pileTop2 = new float[2];
    static float[] pileBottom2 = new float[2];
    static float[] pileDepth2 = new float[2];
    static float[] pileLeft1 = new float[1];
    static float[] pileRight1 = new float[1];
    static float[] pileTop1 = new float[1];
    static float[] pileBottom1 = new float[1];
    static float[] pileDepth1 = new float[1];
    /**
     * These public toggles all start true, and cardBack starts at 0.
     */
    public static boolean isCardAnimEnabled = true;
    public static boolean isLabelVisible = true;
    public static int cardBack = 0;
    public static boolean isSoundOn = true;
    public static boolean isEightSlashOn = true;
    public static boolean isRevolutionOn = true;
    public static boolean isCardChangeOn = true;
    public static boolean isBackVisible = true;
    public static boolean isSuitBindOn = true;
    public static boolean isStairsOn = true;

    /**
     * Returns to the title screen (currentScreen 0) and clears touchHandled. SoundManager resets only currentScreen.
     */
    static void resetTouchState() {
        currentScreen = 0;
        touchHandled = false;
    }
}
