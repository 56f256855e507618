package com.cyrerel.daihugou;

/**
 * One player's hand of up to 14 cards. In the int arrays here, 99 marks an empty slot; place and
 * selectedCount hold 99 while unset.
 */
public class HandState {

	int[] cards = new int[14];
	
	int[] cardRanks = new int[14];
	
	int[] playOrder = new int[14];
	
	boolean[] playable = new boolean[14];
	
	boolean passed = false;
	
	boolean finished = false;
	
	boolean justFinished = false;
	
	int selectedCount = 99;
	
	int handSize = 0;
	
	int place = 99;
	
	int scoreGain = 0;
	
	int cardCount = 0;
	
	int score = 0;
	
	CardSlot[] cardViews = new CardSlot[14];
	
	int[] dealtCards = new int[14];

	/**
	 * One set of left, right, top and bottom card edges per hand size, from 14 cards down to 1.
	 */
	float[] slotX14 = new float[14];
	float[] left14 = new float[14];
	float[] right14 = new float[14];
	float[] top14 = new float[14];
	float[] bottom14 = new float[14];
	float[] left13 = new float[13];
	float[] right13 = new float[13];
	float[] top13 = new float[13];
	float[] bottom13 = new float[13];
	float[] left12 = new float[12];
	float[] right12 = new float[12];
	float[] top12 = new float[12];
	float[] bottom12 = new float[12];
	float[] left11 = new float[11];
	float[] right11 = new float[11];
	float[] top11 = new float[11];
	float[] bottom11 = new float[11];
	float[] left10 = new float[10];
	float[] right10 = new float[10];
	float[] top10 = new float[10];
	float[] bottom10 = new float[10];
	float[] left9 = new float[9];
	float[] right9 = new float[9];
	float[] top9 = new float[9];
	float[] bottom9 = new float[9];
	float[] left8 = new float[8];
	float[] right8 = new float[8];
	float[] top8 = new float[8];
	float[] bottom8 = new float[8];
	float[] left7 = new float[7];
	float[] right7 = new float[7];
	float[] top7 = new float[7];
	float[] bottom7 = new float[7];
	float[] left6 = new float[6];
	float[] right6 = new float[6];
	float[] top6 = new float[6];
	float[] bottom6 = new float[6];
	float[] left5 = new float[5];
	float[] right5 = new float[5];
	float[] top5 = new float[5];
	float[] bottom5 = new float[5];
	float[] left4 = new float[4];
	float[] right4 = new float[4];
	float[] top4 = new float[4];
	float[] bottom4 = new float[4];
	float[] left3 = new float[3];
	float[] right3 = new float[3];
	float[] top3 = new float[3];
	float[] bottom3 = new float[3];
	float[] left2 = new float[2];
	float[] right2 = new float[2];
	float[] top2 = new float[2];
	float[] bottom2 = new float[2];
	float[] left1 = new float[1];
	float[] right1 = new float[1];
	float[] top1 = new float[1];
	float[] bottom1 = new float[1];
	
	/**
	 * Every cardViews entry must be set before this runs, or the loop throws NullPointerException.
	 * The loop runs to cardViews.length, so playOrder, cards, cardRanks and dealtCards must
	 * keep that same length. score, handSize, selectedCount and playable are left unchanged.
	 */
	public synchronized void reset()
	{
		finished = false;
		justFinished = false;
		for (int i = 0; i < cardViews.length; i++) {
			playOrder[i] = 99;
			cardViews[i].dirty = false;
			cardViews[i].moving = false;
			cardViews[i].elapsedTime = 0.0f;
			cardViews[i].resetTiming();
			cardViews[i].saveState();
			cards[i] = 99;
			cardRanks[i] = 99;
			dealtCards[i] = 99;
		}
		scoreGain = 0;
		place = 99;
		cardCount = 0;
	}

	/**
	 * Read once when the class is initialised. Later changes to GameRules.aspectRatio do not reach
	 * it.
	 */
	final static float HAND_CARD_WIDTH = 0.36f * GameRules.aspectRatio;
}
