package com.cyrerel.daihugou;

import android.media.SoundPool;

/**
 * Process-wide game state in static fields. The class is abstract, so it cannot be instantiated
 * directly and is used only through the class name.
 */
public abstract class GameRules {
    static boolean isSoundEnabled = false;
    static boolean bindPending = false;
    static boolean isVibrationEnabled = false;
    static boolean isPaused = false;
    static boolean isGameOver = false;
    static boolean isRevolution = false;
    static boolean isShowingHint = false;
    static boolean firstSuitSeen = false;
    static boolean secondSuitSeen = false;
    static boolean thirdSuitSeen = false;
    static boolean fourthSuitSeen = false;
    /**
     * 47 below Integer.MAX_VALUE (2147483647), so adding more than 47 to this value overflows to a
     * negative int.
     */
    static int maxScore = 2147483600;
    static int bigNumber = 9999999;
    static float liftOffset = 0.125f;
    /**
     * 0.5625 is 9/16. scaledSpacing is derived from it once, at class load.
     */
    static float aspectRatio = 0.5625f;
    static boolean isNetworkGame = false;
    static boolean phaseDealAnimation = false;
    static boolean phaseStart = false;
    static SoundPool soundPool;
    static int soundIdPlay;
    static int soundIdPass;
    public static SoundPool bgmPool;
    public static int bgmStreamId;
    public static int bgmVolumeFlag;
    public static SoundPool effectPool;
    public static int effectSoundId;
    public static int effectStreamId;
    static int rankFirst = 1;
    static int rankSecond = 2;
    static int rankThird = 3;
    static int rankLast = 4;
    static int rankNeutral = 5;
    static int moveDuration = 500;
    static int waitDuration = 300;
    /**
     * delayLonger (600) exceeds delayLong (500), so declaration order does not follow duration.
     */
    static int delayLonger = 600;
    static int fastDuration = 150;
    static int selectedCard = 0;
    static int maxPlayers = 5;
    static int cardsPerRank = 12;
    static int deckSize = 52;
    static boolean isDealing = false;
    static boolean pileCutPending = false;
    static boolean reversePending = false;
    static boolean sequenceLockPending = false;
    public static CardTextures settings = new CardTextures();
    /**
     * Identity tables with 53 entries (indices 0 to 52), one more than deckSize.
     */
    static int[] cardRankOrder = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52};
    static int[] cardSuitOrder = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52};
    static long lastTickMs = 0;
    static long startTimeMs = 0;
    public static int touchCount = 0;
    static boolean touchHandled = false;
    /**
     * Evaluated once during static initialization, after aspectRatio because that field is
     * declared earlier. Later changes to aspectRatio do not update it.
     */
    static float scaledSpacing = aspectRatio * 0.288f; // 0.1620f
    static float cardHeight = 0.24f;
    static float cardSpacing = 0.40f;
    static float handSpacing = 0.16f;
    /**
     * 99 is outside every array here (the largest has 15 entries), so it can mean "none" without
     * clashing with a real index.
     */
    static int noSelection = 99;
    static int[] tableCards = new int[14];
    static int[] playerRanks = new int[14];
    static int[] playerCounts = new int[14];
    static int noPlayer = 99;
    /**
     * 15 entries, one more than the other card arrays. handXPositions has the same length.
     */
    public static float[] cardXPositions = new float[15];
    static float[] cardYPositions = new float[14];
    static float[] cardScales = new float[14];
    static float[] cardAlphas = new float[14];
    static float[] cardRotations = new float[14];
    static float[] handXPositions = new float[15];
    /**
     * Each group of five arrays (X, Y, scale, alpha, rotation) shares one length, and the same
     * index refers to the same element in all five. The lengths drop by one per group, from 13
     * down to 1.
     */
    static float[] rowXPositions = new float[13];
    static float[] rowYPositions = new float[13];
    static float[] rowScales = new float[13];
    static float[] rowAlphas = new float[13];
    static float[] rowRotations = new float[13];
    static float[] slotXPositions = new float[12];
    static float[] slotYPositions = new float[12];
    static float[] slotScales = new float[12];
    static float[] slotAlphas = new float[12];
    static float[] slotRotations = new float[12];
    static float[] pileXPositions = new float[11];
    static float[] pileYPositions = new float[11];
    static float[] pileScales = new float[11];
    static float[] pileAlphas = new float[11];
    static float[] pileRotations = new float[11];
    static float[] seatXPositions = new float[10];
    static float[] seatYPositions = new float[10];
    static float[] seatScales = new float[10];
    static float[] seatAlphas = new float[10];
    static float[] seatRotations = new float[10];
    static float[] badgeXPositions = new float[9];
    static float[] badgeYPositions = new float[9];
    static float[] badgeScales = new float[9];
    static float[] badgeAlphas = new float[9];
    static float[] badgeRotations = new float[9];
    static float[] markXPositions = new float[8];
    static float[] markYPositions = new float[8];
    static float[] markScales = new float[8];
    static float[] markAlphas = new float[8];
    static float[] markRotations = new float[8];
    static float[] tagXPositions = new float[7];
    static float[] tagYPositions = new float[7];
    static float[] tagScales = new float[7];
    static float[] tagAlphas = new float[7];
    static float[] tagRotations = new float[7];
    static float[] stripXPositions = new float[6];
    static float[] stripYPositions = new float[6];
    static float[] stripScales = new float[6];
    static float[] stripAlphas = new float[6];
    static float[] stripRotations = new float[6];
    static float[] bandXPositions = new float[5];
    static float[] bandYPositions = new float[5];
    static float[] bandScales = new float[5];
    static float[] bandAlphas = new float[5];
    static float[] bandRotations = new float[5];
    static float[] frameXPositions = new float[4];
    static float[] frameYPositions = new float[4];
    static float[] frameScales = new float[4];
    static float[] frameAlphas = new float[4];
    static float[] frameRotations = new float[4];
    static float[] ringXPositions = new float[3];
    static float[] ringYPositions = new float[3];
    static float[] ringScales = new float[3];
    static float[] ringAlphas = new float[3];
    static float[] ringRotations = new float[3];
    static float[] dotXPositions = new float[2];
    static float[] dotYPositions = new float[2];
    static float[] dotScales = new float[2];
    static float[] dotAlphas = new float[2];
    static float[] dotRotations = new float[2];
    static float[] iconXPositions = new float[1];
    static float[] iconYPositions = new float[1];
    static float[] iconScales = new float[1];
    static float[] iconAlphas = new float[1];
    static float[] iconRotations = new float[1];
    public static boolean isCardAnimEnabled = true;
    public static boolean isLabelVisible = true;
    public static int cardBack = 0;
    public static boolean isHintVisible = true;
    public static boolean isScoreVisible = true;
    public static boolean isTimerVisible = true;
    public static boolean isMenuVisible = true;
    public static boolean isBackVisible = true;
    public static boolean isSoundOn = true;
    public static boolean isVibrateOn = true;

    /**
     * Clears both touch fields together. SoundManager resets only touchCount.
     */
    static void resetTouchState() {
        touchCount = 0;
        touchHandled = false;
    }
}
