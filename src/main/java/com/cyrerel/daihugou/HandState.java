package com.cyrerel.daihugou;

/**
 * One player's hand of up to 14 cards. In every int field here, 99 marks an empty slot or an unset
 * index.
 */
public class HandState {

	int[] cardTypes = new int[14];
	
	int[] cardRanks = new int[14];
	
	int[] playOrder = new int[14];
	
	boolean[] selected = new boolean[14];
	
	boolean passed = false;
	
	boolean finished = false;
	
	boolean justFinished = false;
	
	int pendingIndex = 99;
	
	int turnCount = 0;
	
	int place = 99;
	
	int roundCount = 0;
	
	int leadIndex = 0;
	
	int score = 0;
	
	CardSlot[] cardViews = new CardSlot[14];
	
	int[] dealtCards = new int[14];

	/**
	 * One set of current and target coordinates per hand size, from 14 cards down to 1.
	 */
	float[] slotX14 = new float[14];
	float[] slotY14 = new float[14];
	float[] slotTargetX14 = new float[14];
	float[] slotTargetY14 = new float[14];
	float[] slotScale14 = new float[14];
	float[] stepX13 = new float[13];
	float[] stepY13 = new float[13];
	float[] stepTargetX13 = new float[13];
	float[] stepTargetY13 = new float[13];
	float[] arcX12 = new float[12];
	float[] arcY12 = new float[12];
	float[] arcTargetX12 = new float[12];
	float[] arcTargetY12 = new float[12];
	float[] spreadX11 = new float[11];
	float[] spreadY11 = new float[11];
	float[] spreadTargetX11 = new float[11];
	float[] spreadTargetY11 = new float[11];
	float[] rowX10 = new float[10];
	float[] rowY10 = new float[10];
	float[] rowTargetX10 = new float[10];
	float[] rowTargetY10 = new float[10];
	float[] colX9 = new float[9];
	float[] colY9 = new float[9];
	float[] colTargetX9 = new float[9];
	float[] colTargetY9 = new float[9];
	float[] edgeX8 = new float[8];
	float[] edgeY8 = new float[8];
	float[] edgeTargetX8 = new float[8];
	float[] edgeTargetY8 = new float[8];
	float[] cornerX7 = new float[7];
	float[] cornerY7 = new float[7];
	float[] cornerTargetX7 = new float[7];
	float[] cornerTargetY7 = new float[7];
	float[] midX6 = new float[6];
	float[] midY6 = new float[6];
	float[] midTargetX6 = new float[6];
	float[] midTargetY6 = new float[6];
	float[] tailX5 = new float[5];
	float[] tailY5 = new float[5];
	float[] tailTargetX5 = new float[5];
	float[] tailTargetY5 = new float[5];
	float[] tipX4 = new float[4];
	float[] tipY4 = new float[4];
	float[] tipTargetX4 = new float[4];
	float[] tipTargetY4 = new float[4];
	float[] bodyX3 = new float[3];
	float[] bodyY3 = new float[3];
	float[] bodyTargetX3 = new float[3];
	float[] bodyTargetY3 = new float[3];
	float[] pairX2 = new float[2];
	float[] pairY2 = new float[2];
	float[] pairTargetX2 = new float[2];
	float[] pairTargetY2 = new float[2];
	float[] singleX1 = new float[1];
	float[] singleY1 = new float[1];
	float[] singleTargetX1 = new float[1];
	float[] singleTargetY1 = new float[1];
	
	/**
	 * Every cardViews entry must be set before this runs, or the loop throws NullPointerException.
	 * The loop runs to cardViews.length, so playOrder, cardTypes, cardRanks and lastMoves must
	 * keep that same length. passCount, turnCount, pendingIndex and selected are left unchanged.
	 */
	public synchronized void reset()
	{
		finished = false;
		justFinished = false;
		for (int i = 0; i < cardViews.length; i++) {
			playOrder[i] = 99;
			cardViews[i].dirty = false;
			cardViews[i].moving = false;
			cardViews[i].timeLeft = 0.0f;
			cardViews[i].resetTiming();
			cardViews[i].saveState();
			cardTypes[i] = 99;
			cardRanks[i] = 99;
			dealtCards[i] = 99;
		}
		roundCount = 0;
		place = 99;
		leadIndex = 0;
	}

	/**
	 * Read once when the class is initialised. Later changes to GameRules.aspectRatio do not reach
	 * it.
	 */
	final static float HAND_SPACING = 0.36f * GameRules.aspectRatio;
}
