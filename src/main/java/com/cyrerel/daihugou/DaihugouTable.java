/*
 * Runs one four-seat card table frame by frame. The player's hand is seat 0 and three rows that
 * choose their own plays are seats 1 left, 2 middle and 3 right. The seats are dealt cards, may
 * swap cards by rank, then take turns playing onto a shared pile until three seats are out and a
 * results screen shows. updateFrame is the per-frame entry point: it draws everything, steps at
 * most one phase chosen by the GameRules phase flags and roundPhase, and during play dispatches on
 * pData.turn to updateHandTurn or an updateXRow method. Each seat's turn is a chain of flags
 * (turnPending, passing, clearing, playing) handled one stage per frame, followed by timed banners
 * and pile sweeps for reverse, pile cut, sequence lock and bind. State is shared through static
 * GameRules fields, the static pileSprites slots and pData, and 99 marks an empty card, pick or
 * slot and, in pData.turn, no seat.
 */
package com.cyrerel.daihugou;

import java.util.Arrays;

public class DaihugouTable {
	
	/**
	 * The 14 pile slots every seat's played cards fly to. Being static, the array is shared by all
	 * instances, and each constructor call replaces all 14 slots. setLocs and setCardPositions,
	 * which move these slots, lock the class rather than an instance.
	 */
	static CardSlot pileSprites[] = new CardSlot[14];
	/**
	 * Called by onDoneButton when the results screen's Done press finishes. setCallback must have
	 * run by then, since onDoneButton calls it without a null check.
	 */
	Callback callback;
	/**
	 * Counts reset calls. A value of 1 means the first game: ranks are set to neutral and
	 * updateStartPause lets the hand lead without an exchange. A value of 2 or more keeps last
	 * round's ranks.
	 */
	int gamesStarted;
	/**
	 * Written only by updateCanPlay, which clears it first and sets it when the selected cards
	 * form an allowed play against the current pile.
	 */
	boolean canPlay;
	/**
	 * 99 until the hand plays; onPlayButton sets it to the count of selected cards.
	 */
	int handPlayCount;
	/**
	 * Set by checkClearAfterLeftPass or one of its middle, right and hand counterparts when a pass
	 * completes a full round. The passing seat's clearing stage then waits clearTime ms on
	 * clearTimer and starts the pile sweep.
	 */
	boolean pileClearPending;
	/**
	 * True while cleared pile cards fly to the sweep rectangle; the clearing stage ends when slot
	 * 0's flight ends.
	 */
	boolean pileClearSweeping;
	/**
	 * pileCutSweeping and reverseSweeping mark the sweep that follows a pile cut or reverse
	 * banner. While either one is set, or its GameRules pending flag is set, drawActiveHand draws
	 * unplayable cards undimmed.
	 */
	boolean pileCutSweeping;
	boolean reverseSweeping;
	/**
	 * Number of pile cards when the last sweep started. updatePileCut and updateReverse wait on
	 * slot cardsCount - 1; for example, a three-card pile makes them watch slot 2.
	 */
	int cardsCount;
	CardSlot bindSprite;
	CardSlot sequenceLockSprite;
	CardSlot reverseSprite;
	CardSlot effectBannerSprite;
	CardSlot exchangeTitleSprite;
	CardSlot exchangePromptSprite;
	/**
	 * handPassing, handClearing and handPlaying are the hand's turn stages. updateHandTurn handles
	 * the first of them that is set and returns, so only one stage advances per frame.
	 */
	boolean handPassing;
	boolean handClearing;
	boolean handPlaying;
	/**
	 * Pass marks by seat: 0 hand, 1 left row, 2 middle row, 3 right row, the same indexing as
	 * pData.ranks and pData.rankLabels.
	 */
	CardSlot passMarkSprites[];
	/**
	 * Cleared by reset and by notifyTurn when the turn reaches the hand.
	 */
	boolean turnStepping;
	float sweepLeft;
	float sweepRight;
	float sweepTop;
	float sweepBottom;
	/**
	 * Set by updatePlaces when the round ends and cleared only by reset.
	 */
	boolean waiting;
	/**
	 * Milliseconds since the deal animation began. updateCardAnimations adds tm after each frame
	 * and compares this value with each card's launch time.
	 */
	float dealTime;
	/**
	 * Flight time in ms of each dealt card; reset sets it to 300.
	 */
	int dealFlightTime;
	/**
	 * Shared countdown for the timed waits: pass waits, effect banners, the start pause and the
	 * end-of-round pause. Each caller treats elapsedTime back at 0 as the end of its wait.
	 */
	CardSlot waitTimer;
	/**
	 * Separate countdown for the clearTime pause before a pile-clear sweep.
	 */
	CardSlot clearTimer;
	CardSlot idleSprite;
	boolean deselectFlags[];
	boolean cardFrame[];
	Player leftRow;
	Player middleRow;
	Player rightRow;
	HandState playerHand;
	/**
	 * Per-round shared data: pData.turn (seat 0 to 3, or 99 for none), ranks and rank labels per
	 * seat, finishedCount, gameOver, and the moveTime, waitTime and clearTime durations set by
	 * computePhaseTimers.
	 */
	TweenBuffer pData;
	MoveResolver moveResolver;
	/**
	 * Drives the card exchange. It holds the leaderPending, leaderReady, followPending and
	 * followReady stage flags and selectionConfirmed, and it does the choose, give and deliver
	 * steps that updateExchange calls.
	 */
	CardAnimator exchange;
	/**
	 * Holds the pass, play and exchange buttons.
	 */
	TweenSet buttons;
	DaihugouTableLayout resultsView;
	Dealer dealer;
	PlayStrategy playStrategy;
	/**
	 * Every button handler here clears it when its press finishes.
	 */
	boolean busy;
	CardLayout cardLayout;
	CardSlot backgroundSprite;
	CardSlot headerSprite;
	CardSlot leftFrameSprite;
	CardSlot middleFrameSprite;
	CardSlot rightFrameSprite;
	CardSlot handDealSprites[];
	CardSlot leftDealSprites[];
	CardSlot middleDealSprites[];
	CardSlot rightDealSprites[];
	CardSlot deckSprite;
	CardSlot leftBadgeSprite;
	CardSlot middleBadgeSprite;
	CardSlot rightBadgeSprite;
	CardSlot handBadgeSprite;
	CardSlot doneButton;
	CardSlot backButton;
	/**
	 * rowCardWidth is the width of a row card and rowCardHeight its height.
	 */
	float rowCardWidth;
	float rowCardHeight;
	/**
	 * Horizontal scale for the opponent rows and the precomputed hand and pile layouts, equal to
	 * GameRules.aspectRatio. Only x values are multiplied by it; y values such as the rows' top
	 * edge of 0.78 are not.
	 */
	float cardZoom;
	/**
	 * Vertical centre of the deck. Each dealt card starts from a card-sized rectangle centred at x
	 * 0 and this y.
	 */
	float deckCenterY;
	/**
	 * updateFrame checks exchanging before playing, so while both are true the exchange runs and
	 * play waits.
	 */
	RoundState roundPhase;
	
	/**
	 * Receives the end of a finished game; onDoneButton is its only caller here.
	 */
	interface Callback {
		void onComplete();
	}
	
	/**
	 * Builds every sprite and precomputes the opponent rows and all hand and pile layouts.
	 * layoutAll then gives each sprite its screen rectangle.
	 */
	public DaihugouTable() {
		
		gamesStarted = 0;
		canPlay = false;
		handPlayCount = 99;
		pileClearPending = false;
		pileClearSweeping = false;
		pileCutSweeping = false;
		reverseSweeping = false;
		cardsCount = 0;
		
		bindSprite = new CardSlot();
		sequenceLockSprite = new CardSlot();
		reverseSprite = new CardSlot();
		effectBannerSprite = new CardSlot();
		exchangeTitleSprite = new CardSlot();
		exchangePromptSprite = new CardSlot();
		handPassing = false;
		handClearing = false;
		handPlaying = false;
		passMarkSprites = new CardSlot[4];
		turnStepping = false;
		
		// sweepLeft, sweepRight, sweepTop and sweepBottom are the left, right, top and bottom of the
		// rectangle swept pile cards fly to. Its right edge is at -GameRules.aspectRatio and its left edge
		// one cardWidth further out.
		sweepLeft = GameRules.aspectRatio * -1.0F - GameRules.cardWidth;
		sweepRight = GameRules.aspectRatio * -1.0F;
		sweepTop = GameRules.pileTop;
		sweepBottom = GameRules.pileBottom;
		waiting = false;
		dealTime = 0.0F;
		dealFlightTime = 0;
		
		waitTimer = new CardSlot();
		clearTimer = new CardSlot();
		idleSprite = new CardSlot();
		deselectFlags = new boolean[15];
		cardFrame = new boolean[15];
		leftRow = new Player();
		middleRow = new Player();
		rightRow = new Player();
		playerHand = new HandState();
		pData = new TweenBuffer();
		moveResolver = new MoveResolver();
		exchange = new CardAnimator();
		buttons = new TweenSet();
		resultsView = new DaihugouTableLayout();
		dealer = new Dealer();
		playStrategy = new PlayStrategy();
		busy = false;
		cardLayout = new CardLayout();
		backgroundSprite = new CardSlot();
		headerSprite = new CardSlot();
		leftFrameSprite = new CardSlot();
		middleFrameSprite = new CardSlot();
		rightFrameSprite = new CardSlot();
		handDealSprites = new CardSlot[14];
		leftDealSprites = new CardSlot[14];
		middleDealSprites = new CardSlot[14];
		rightDealSprites = new CardSlot[14];
		deckSprite = new CardSlot();
		leftBadgeSprite = new CardSlot();
		middleBadgeSprite = new CardSlot();
		rightBadgeSprite = new CardSlot();
		handBadgeSprite = new CardSlot();
		doneButton = new CardSlot();
		backButton = new CardSlot();
		rowCardWidth = 0.05F;
		rowCardHeight = 0.07F;
		// cardZoom must be set before the row arrays below, because they are all scaled by it.
		cardZoom = GameRules.aspectRatio;
		deckCenterY = 0.27F;
		roundPhase = new RoundState();
		
		// left opponent's row
		leftRow.slotLeft[0] = -0.945F * cardZoom;
		leftRow.slotLeft[1] = leftRow.slotLeft[0] + cardZoom * 0.036F;
		leftRow.slotLeft[2] = leftRow.slotLeft[0] + cardZoom * 0.036F * 2F;
		leftRow.slotLeft[3] = leftRow.slotLeft[0] + cardZoom * 0.036F * 3F;
		leftRow.slotLeft[4] = leftRow.slotLeft[0] + cardZoom * 0.036F * 4F;
		leftRow.slotLeft[5] = leftRow.slotLeft[0] + cardZoom * 0.036F * 5F;
		leftRow.slotLeft[6] = leftRow.slotLeft[0] + cardZoom * 0.036F * 6F;
		leftRow.slotLeft[7] = leftRow.slotLeft[0] + cardZoom * 0.036F * 7F;
		leftRow.slotLeft[8] = leftRow.slotLeft[0] + cardZoom * 0.036F * 8F;
		leftRow.slotLeft[9] = leftRow.slotLeft[0] + cardZoom * 0.036F * 9F;
		leftRow.slotLeft[10] = leftRow.slotLeft[0] + cardZoom * 0.036F * 10F;
		leftRow.slotLeft[11] = leftRow.slotLeft[0] + cardZoom * 0.036F * 11F;
		leftRow.slotLeft[12] = leftRow.slotLeft[0] + cardZoom * 0.036F * 12F;
		leftRow.slotLeft[13] = leftRow.slotLeft[0] + cardZoom * 0.036F * 13F;
		for(int i = 0; i < leftRow.slotLeft.length; i++) {
			// The right edge is the left edge plus rowCardWidth, so each row card is 0.05 wide and
			// overlaps its neighbour only 0.02025 away.
			leftRow.slotRight[i] = leftRow.slotLeft[i] + rowCardWidth;
		}

		// All 14 slots share one top edge, 0.78, and the next loop puts each bottom at 0.78 - 0.07
		// = 0.71.
		for(int i = 0; i < leftRow.slotLeft.length; i++) {
			leftRow.slotTop[i] = 0.78F;
		}

		for(int i = 0; i < leftRow.slotLeft.length; i++) {
			leftRow.slotBottom[i] = leftRow.slotTop[i] - rowCardHeight;
		}

		// One loop fills all four seats' sprites, so playerHand.cardViews and the other rows'
		// cardSlots must be at least as long as leftRow.cardSlots.
		for(int i = 0; i < leftRow.cardSlots.length; i++) {
			leftRow.cardSlots[i] = new CardSlot();
			middleRow.cardSlots[i] = new CardSlot();
			rightRow.cardSlots[i] = new CardSlot();
			playerHand.cardViews[i] = new CardSlot();
		}

		// Replaces the static pile slots. A table built later also replaces the slots that an
		// earlier table draws.
		for(int i = 0; i < pileSprites.length; i++) {
			pileSprites[i] = new CardSlot();
		}

		// One deal sprite per card slot and seat. Each one flies from the deck to its matching
		// slot in updateCardAnimations.
		for(int i = 0; i < handDealSprites.length; i++) {
			handDealSprites[i] = new CardSlot();
			leftDealSprites[i] = new CardSlot();
			middleDealSprites[i] = new CardSlot();
			rightDealSprites[i] = new CardSlot();
		}

		for(int i = 0; i < passMarkSprites.length; i++) {
			passMarkSprites[i] = new CardSlot();
		}

		// One rank label per seat, indexed like pData.ranks.
		for(int i = 0; i < pData.rankLabels.length; i++) {
			pData.rankLabels[i] = new CardSlot();
		}

		// middle opponent's row
		middleRow.slotLeft[0] = -0.255F * cardZoom;
		middleRow.slotLeft[1] = middleRow.slotLeft[0] + cardZoom * 0.036F;
		middleRow.slotLeft[2] = middleRow.slotLeft[0] + cardZoom * 0.036F * 2F;
		middleRow.slotLeft[3] = middleRow.slotLeft[0] + cardZoom * 0.036F * 3F;
		middleRow.slotLeft[4] = middleRow.slotLeft[0] + cardZoom * 0.036F * 4F;
		middleRow.slotLeft[5] = middleRow.slotLeft[0] + cardZoom * 0.036F * 5F;
		middleRow.slotLeft[6] = middleRow.slotLeft[0] + cardZoom * 0.036F * 6F;
		middleRow.slotLeft[7] = middleRow.slotLeft[0] + cardZoom * 0.036F * 7F;
		middleRow.slotLeft[8] = middleRow.slotLeft[0] + cardZoom * 0.036F * 8F;
		middleRow.slotLeft[9] = middleRow.slotLeft[0] + cardZoom * 0.036F * 9F;
		middleRow.slotLeft[10] = middleRow.slotLeft[0] + cardZoom * 0.036F * 10F;
		middleRow.slotLeft[11] = middleRow.slotLeft[0] + cardZoom * 0.036F * 11F;
		middleRow.slotLeft[12] = middleRow.slotLeft[0] + cardZoom * 0.036F * 12F;
		middleRow.slotLeft[13] = middleRow.slotLeft[0] + cardZoom * 0.036F * 13F;
		for(int i = 0; i < middleRow.slotRight.length; i++) {
			middleRow.slotRight[i] = middleRow.slotLeft[i] + rowCardWidth;
		}

		for(int i = 0; i < middleRow.slotRight.length; i++) {
			middleRow.slotTop[i] = 0.78F;
		}

		for(int i = 0; i < middleRow.slotRight.length; i++) {
			middleRow.slotBottom[i] = middleRow.slotTop[i] - rowCardHeight;
		}

		// right opponent's row
		float x = 0.895F;
		x *= cardZoom;
		for(int i = 0; i < rightRow.slotRight.length; i++) {
			rightRow.slotLeft[i] = x - rowCardWidth;
			rightRow.slotRight[i] = rightRow.slotLeft[i] + rowCardWidth;
		}
		// Slot n's left edge is (0.435 + 0.036 * n) * cardZoom, so slot 13 starts at 0.903 *
		// cardZoom. The loops below recompute slotRight, slotTop and slotBottom from these values.
		x = 0.435F;
		x *= cardZoom;
		rightRow.slotLeft[0] = x;
		rightRow.slotLeft[1] = rightRow.slotLeft[0] + cardZoom * 0.036F;
		rightRow.slotLeft[2] = rightRow.slotLeft[0] + cardZoom * 0.036F * 2F;
		rightRow.slotLeft[3] = rightRow.slotLeft[0] + cardZoom * 0.036F * 3F;
		rightRow.slotLeft[4] = rightRow.slotLeft[0] + cardZoom * 0.036F * 4F;
		rightRow.slotLeft[5] = rightRow.slotLeft[0] + cardZoom * 0.036F * 5F;
		rightRow.slotLeft[6] = rightRow.slotLeft[0] + cardZoom * 0.036F * 6F;
		rightRow.slotLeft[7] = rightRow.slotLeft[0] + cardZoom * 0.036F * 7F;
		rightRow.slotLeft[8] = rightRow.slotLeft[0] + cardZoom * 0.036F * 8F;
		rightRow.slotLeft[9] = rightRow.slotLeft[0] + cardZoom * 0.036F * 9F;
		rightRow.slotLeft[10] = rightRow.slotLeft[0] + cardZoom * 0.036F * 10F;
		rightRow.slotLeft[11] = rightRow.slotLeft[0] + cardZoom * 0.036F * 11F;
		rightRow.slotLeft[12] = rightRow.slotLeft[0] + cardZoom * 0.036F * 12F;
		rightRow.slotLeft[13] = rightRow.slotLeft[0] + cardZoom * 0.036F * 13F;
		for(int i = 0; i < rightRow.slotLeft.length; i++) {
			rightRow.slotRight[i] = rightRow.slotLeft[i] + rowCardWidth;
		}

		for(int i = 0; i < rightRow.slotLeft.length; i++) {
			rightRow.slotTop[i] = 0.78F;
		}

		for(int i = 0; i < rightRow.slotLeft.length; i++) {
			rightRow.slotBottom[i] = rightRow.slotTop[i] - rowCardHeight;
		}

		// Builds the hand's slot tables for every hand size from 14 down to 1. layoutHand reads
		// the 13- and 14-card tables, and layoutAll reads the 14-card tables, from playerHand.
		cardLayout.initHandLayout14(playerHand, cardZoom);
		cardLayout.initHandLayout13(playerHand, cardZoom);
		cardLayout.initHandLayout12(playerHand, cardZoom);
		cardLayout.initHandLayout11(playerHand, cardZoom);
		cardLayout.initHandLayout10(playerHand, cardZoom);
		cardLayout.initHandLayout9(playerHand, cardZoom);
		cardLayout.initHandLayout8(playerHand, cardZoom);
		cardLayout.initHandLayout7(playerHand, cardZoom);
		cardLayout.initHandLayout6(playerHand, cardZoom);
		cardLayout.initHandLayout5(playerHand, cardZoom);
		cardLayout.initHandLayout4(playerHand, cardZoom);
		cardLayout.initHandLayout3(playerHand, cardZoom);
		cardLayout.initHandLayout2(playerHand, cardZoom);
		cardLayout.initHandLayout1(playerHand, cardZoom);
		// Pile layouts for plays of 14 down to 1 cards, built from cardZoom alone.
		cardLayout.initPileLayout14(cardZoom);
		cardLayout.initPileLayout13(cardZoom);
		cardLayout.initPileLayout12(cardZoom);
		cardLayout.initPileLayout11(cardZoom);
		cardLayout.initPileLayout10(cardZoom);
		cardLayout.initPileLayout9(cardZoom);
		cardLayout.initPileLayout8(cardZoom);
		cardLayout.initPileLayout7(cardZoom);
		cardLayout.initPileLayout6(cardZoom);
		cardLayout.initPileLayout5(cardZoom);
		cardLayout.initPileLayout4(cardZoom);
		cardLayout.initPileLayout3(cardZoom);
		cardLayout.initPileLayout2(cardZoom);
		cardLayout.initPileLayout1(cardZoom);

	}

	/**
	 * Lays out the shared pile slots for a play of i cards from the matching GameRules pile tables.
	 * Any i outside 1 to 14 leaves the slots as they were. Being static synchronized, it locks the
	 * class, not the table instance.
	 */
	public static synchronized void setLocs(int i) {
		// Example: onPlayButton with three selected cards calls setLocs(3), so the three-card
		// tables place the pile slots before the flight reads their base edges. setCardPositions
		// writes only as many slots as the chosen table has entries.
		if(i == 14) {
			setCardPositions(GameRules.pileLeft14, GameRules.pileRight14, GameRules.pileTop14, GameRules.pileBottom14, GameRules.pileDepth14);
		} else
		if(i == 13) {
			setCardPositions(GameRules.pileLeft13, GameRules.pileRight13, GameRules.pileTop13, GameRules.pileBottom13, GameRules.pileDepth13);
		} else
		if(i == 12) {
			setCardPositions(GameRules.pileLeft12, GameRules.pileRight12, GameRules.pileTop12, GameRules.pileBottom12, GameRules.pileDepth12);
		} else
		if(i == 11) {
			setCardPositions(GameRules.pileLeft11, GameRules.pileRight11, GameRules.pileTop11, GameRules.pileBottom11, GameRules.pileDepth11);
		} else
		if(i == 10) {
			setCardPositions(GameRules.pileLeft10, GameRules.pileRight10, GameRules.pileTop10, GameRules.pileBottom10, GameRules.pileDepth10);
		} else
		if(i == 9) {
			setCardPositions(GameRules.pileLeft9, GameRules.pileRight9, GameRules.pileTop9, GameRules.pileBottom9, GameRules.pileDepth9);
		} else
		if(i == 8) {
			setCardPositions(GameRules.pileLeft8, GameRules.pileRight8, GameRules.pileTop8, GameRules.pileBottom8, GameRules.pileDepth8);
		} else
		if(i == 7) {
			setCardPositions(GameRules.pileLeft7, GameRules.pileRight7, GameRules.pileTop7, GameRules.pileBottom7, GameRules.pileDepth7);
		} else
		if(i == 6) {
			setCardPositions(GameRules.pileLeft6, GameRules.pileRight6, GameRules.pileTop6, GameRules.pileBottom6, GameRules.pileDepth6);
		} else
		if(i == 5) {
			setCardPositions(GameRules.pileLeft5, GameRules.pileRight5, GameRules.pileTop5, GameRules.pileBottom5, GameRules.pileDepth5);
		} else
		if(i == 4) {
			setCardPositions(GameRules.pileLeft4, GameRules.pileRight4, GameRules.pileTop4, GameRules.pileBottom4, GameRules.pileDepth4);
		} else
		if(i == 3) {
			setCardPositions(GameRules.pileLeft3, GameRules.pileRight3, GameRules.pileTop3, GameRules.pileBottom3, GameRules.pileDepth3);
		} else
		if(i == 2) {
			setCardPositions(GameRules.pileLeft2, GameRules.pileRight2, GameRules.pileTop2, GameRules.pileBottom2, GameRules.pileDepth2);
		} else
		if(i == 1) {
			setCardPositions(GameRules.pileLeft1, GameRules.pileRight1, GameRules.pileTop1, GameRules.pileBottom1, GameRules.pileDepth1);
		}
	}

	/**
	 * Writes both the base and the current rectangle of each slot, so later setStart and setTarget
	 * calls agree with the drawn position. left.length must not exceed the 14 slots, and the other
	 * four arrays must be at least as long as left.
	 */
	public static synchronized void setCardPositions(float left[], float right[], float top[], float bottom[], float depth[]){
		// Slot i takes entry i of all five arrays. The base copy is what the play flights in
		// updateHandTurn and the updateXRow methods target, and it is where the sweeps start.
		for(int i = 0; i < left.length; i++) {
			CardSlot slot = pileSprites[i];
			slot.baseLeft = left[i];
			slot.baseRight = right[i];
			slot.baseTop = top[i];
			slot.baseBottom = bottom[i];
			slot.baseDepth = depth[i];
			slot.left = left[i];
			slot.right = right[i];
			slot.top = top[i];
			slot.bottom = bottom[i];
			slot.depth = depth[i];
		}

	}

	/**
	 * Draws the pass button each frame. Once its press has finished, the hand passes: handPassing
	 * starts the wait in updateHandTurn, and both buttons hide so the pass cannot be sent twice.
	 */
	public synchronized void onPassButton() {
		CardSlot button = buttons.passButton;
		if(!button.visible) {
			return;
		}
		if(!button.pressed) {
			button.drawTexture(GameRules.textures.passButton);
		} else {
			button.drawPressed(GameRules.textures.passButton);
			if(buttons.passButton.triggered) {
				// notifyPass runs at once, while the pass wait and the pile-clear check wait for
				// updateHandTurn. passed also makes drawFramesAndPassMarks show the hand's pass
				// mark at index 0.
				CardRules.notifyPass();
				playerHand.passed = true;
				handPassing = true;
				busy = false;
				resetSprite(buttons.passButton);
				hideButtons();
			}
		}
	}

	/**
	 * Clears the press so that the caller's triggered branch does not run again on the next frame.
	 */
	public synchronized void resetSprite(CardSlot cardSprite) {
		cardSprite.triggered = false;
		cardSprite.pressed = false;
	}

	/**
	 * Draws the play button. While it is held canPlay is recomputed; when the press finishes,
	 * the selected cards are flagged moving and handPlaying passes them to updateHandTurn.
	 */
	public synchronized void onPlayButton() {
		CardSlot button = buttons.playButton;
		if(!button.visible) {
			return;
		}
		if(!button.pressed) {
			button.drawTexture(GameRules.textures.playButton);
		} else {
			button.drawPressed(GameRules.textures.playButton);
			// Recomputed on every frame that the button is held, from the current selection and
			// pile.
			updateCanPlay();
			if(buttons.playButton.triggered) {
				busy = false;
				// Counts the non-99 entries of playOrder and flags each picked card moving.
				// drawActiveHand then stops drawing the card at rest, and updateHandTurn flies it.
				handPlayCount = 0;
				for(int i = 0; i < playerHand.playOrder.length; i++) {
					int j = playerHand.playOrder[i];
					if(j != 99) {
						playerHand.cardViews[j].moving = true;
						handPlayCount++;
					}
				}

				// Only a non-empty selection starts the flight and lays out the pile for that many
				// cards; for example, two picks give setLocs(2) and the two-card tables.
				if(handPlayCount > 0) {
					handPlaying = true;
					setLocs(handPlayCount);
				}
				resetSprite(buttons.playButton);
				// Copies the pile into previousTableCards before the new cards land, as playRow
				// does for the rows.
				for(int k = 0; k < GameRules.previousTableCards.length; k++) {
					GameRules.previousTableCards[k] = GameRules.tableCards[k];
				}

				hideButtons();
			}
		}
	}

	/**
	 * Back button on the results screen; finishing its press sets GameRules.currentScreen to 0.
	 */
	public synchronized void onBackButton() {
		// Unlike the play and pass handlers, this one has no visibility check. updateFrame calls
		// it only on the results screen.
		CardSlot button = backButton;
		if(!button.pressed) {
			button.drawTexture(GameRules.textures.backButton);
		} else {
			button.drawPressed(GameRules.textures.backButton);
			if(backButton.triggered) {
				busy = false;
				resetSprite(backButton);
				GameRules.currentScreen = 0;
			}
		}
	}

	// Checks whether the selected cards form a run of length count, a joker may fill one gap.
	public synchronized boolean isSequenceMatch(int count) {
		// cards[playOrder[0]] is read without a 99 check, so playOrder must
		// hold its picks packed from index 0 with playOrder[0] set. Only the last selected joker is
		// remembered, and it can fill at most one gap.
		boolean jokerUnused = false;
		int joker = 99;
		for(int j = 0; j < playerHand.playOrder.length; j++) {
			int k = playerHand.playOrder[j];
			if(k != 99 && playerHand.cards[k] == GameRules.jokerCard) {
				joker = k;
			}
		}

		if(joker != 99) {
			jokerUnused = true;
		}
		// The run uses raw card values, not cardRanks, so each next card must be exactly one value
		// above the previous one.
		int firstValue = playerHand.cards[playerHand.playOrder[0]];
		int gapsFilled = 0;
		int last = 0;
		int offset = 0;
		int matched = 1;
		// last only moves when the card at last + 1 extends the run, so after the joker fills a gap
		// the same card is tried again against the next value. Example: values 5, 6, 8 plus the
		// joker. 6 matches; 8 misses 7, so the joker fills the gap; 8 then matches. That gives matched
		// = 3 and gapsFilled = 1, so count = 4 passes.
		for(int step = 0; step < playerHand.playOrder.length; step++) {
			int next = last + 1;
			int slot = playerHand.playOrder[next];
			if(slot != 99) {
				int value = playerHand.cards[slot];
				// firstValue + offset + 1 is the value the run needs next. offset counts both matched cards and
				// gaps the joker filled, so it is the offset from the first selected value.
				if(value != GameRules.jokerCard && firstValue + offset + 1 == value) {
					offset++;
					matched++;
					last = next;
				} else
				if(jokerUnused) {
					gapsFilled++;
					offset++;
					jokerUnused = false;
				}
			}
		}

		// With a joker selected, the matched cards plus the one gap it filled must add up to all count
		// cards. Without one, every selected card must have matched in turn.
		if(joker != 99 && gapsFilled + matched == count) {
			return true;
		}
		return joker == 99 && matched == count;
	}

	/**
	 * Sets canPlay from the number of selected cards and the pile size. Example: with two cards on
	 * the pile, a selected pair passes the size test, while three selected cards return false at
	 * once. With the lock off and nothing selected, no branch matches and canPlay stays false.
	 */
	public synchronized void updateCanPlay() {
		int pileCount = 0;
		int pickCount = 0;
		canPlay = false;
		for(int j = 0; j < GameRules.tableCards.length; j++) {
			if(GameRules.tableCards[j] != 99) {
				pileCount++;
			}
		}
		for(int k = 0; k < playerHand.playOrder.length; k++) {
			if(playerHand.playOrder[k] != 99) {
				pickCount++;
			}
		}
		// The selection must match the pile's card count. On an empty pile any count is tried.
		if(pileCount != pickCount && pileCount != 0) {
			return;
		}
		// While the sequence lock is on, only runs are accepted, and only of exactly the pile's size.
		if(!GameRules.sequenceLockActive) {
			// A single card is accepted whatever its value.
			if(pickCount == 1) {
				canPlay = true;
			} else
			if(pickCount == 2) {
				// A pair needs equal ranks, or a joker as the second pick. A joker in the first
				// position is compared by rank only.
				if(playerHand.cardRanks[playerHand.playOrder[0]] == playerHand.cardRanks[playerHand.playOrder[1]] || playerHand.cards[playerHand.playOrder[1]] == GameRules.jokerCard) {
					canPlay = true;
				}
			} else
			if(pickCount == 3) {
				// For three to five cards a run is tried first. If that fails, a set needs all
				// earlier picks to share the first pick's rank, and only the last pick may be a
				// joker; ranks 7, 7 plus a joker pass, while a joker first must match by rank.
				canPlay = isSequenceMatch(pickCount);
				if(canPlay) {
					return;
				}
				int rank = playerHand.cardRanks[playerHand.playOrder[0]];
				if(rank == playerHand.cardRanks[playerHand.playOrder[1]]) {
					if(rank == playerHand.cardRanks[playerHand.playOrder[2]] || playerHand.cards[playerHand.playOrder[2]] == GameRules.jokerCard) {
						canPlay = true;
					}
				}
			} else
			if(pickCount == 4) {
				canPlay = isSequenceMatch(pickCount);
				if(canPlay) {
					return;
				}
				int rank = playerHand.cardRanks[playerHand.playOrder[0]];
				if(rank == playerHand.cardRanks[playerHand.playOrder[1]]) {
					if(rank == playerHand.cardRanks[playerHand.playOrder[2]]) {
						if(rank == playerHand.cardRanks[playerHand.playOrder[3]] || playerHand.cards[playerHand.playOrder[3]] == GameRules.jokerCard) {
							canPlay = true;
						}
					}
				}
			} else
			if(pickCount == 5) {
				canPlay = isSequenceMatch(pickCount);
				if(canPlay) {
					return;
				}
				int rank = playerHand.cardRanks[playerHand.playOrder[0]];
				if(rank == playerHand.cardRanks[playerHand.playOrder[1]]) {
					if(rank == playerHand.cardRanks[playerHand.playOrder[2]]) {
						if(rank == playerHand.cardRanks[playerHand.playOrder[3]]) {
							if(rank == playerHand.cardRanks[playerHand.playOrder[4]] || playerHand.cards[playerHand.playOrder[4]] == GameRules.jokerCard) {
								canPlay = true;
							}
						}
					}
				}
			} else
			if(pickCount >= 6) {
				// Six or more cards can only be played as a run.
				canPlay = isSequenceMatch(pickCount);
			}
		} else
		if(pickCount == pileCount) {
			canPlay = isSequenceMatch(pickCount);
		}
	}

	/**
	 * Recounts all four seats and awards places in finishing order: 30, 20 and 10 points for first
	 * to third, each clamped to GameRules.maxScore. The fourth seat scores nothing.
	 */
	public synchronized void updatePlaces() {
		// Counts are refreshed first, so a seat whose last card has just landed is seen with
		// cardCount 0.
		playerHand.cardCount = CardRules.countCards(playerHand.cards);
		leftRow.cardCount = CardRules.countCards(leftRow.cards);
		middleRow.cardCount = CardRules.countCards(middleRow.cards);
		rightRow.cardCount = CardRules.countCards(rightRow.cards);
		// The hand is checked before the rows. If several seats empty in one call, they are placed
		// in the order hand, left, middle, right.
		if(!playerHand.finished && playerHand.cardCount == 0) {
			playerHand.justFinished = true;
			playerHand.finished = true;
			pData.finishedCount++;
			// finishedCount after the increment is the place. scoreGain keeps the full 30, 20 or
			// 10 even when the clamp cuts score to maxScore, and a fourth finisher gets nothing
			// because no branch matches 4.
			if(pData.finishedCount == 1) {
				playerHand.place = 1;
				playerHand.score += 30;
				playerHand.scoreGain = 30;
				if(playerHand.score > GameRules.maxScore) {
					playerHand.score = GameRules.maxScore;
				}
			} else
			if(pData.finishedCount == 2) {
				playerHand.place = 2;
				playerHand.score += 20;
				playerHand.scoreGain = 20;
				if(playerHand.score > GameRules.maxScore) {
					playerHand.score = GameRules.maxScore;
				}
			} else
			if(pData.finishedCount == 3) {
				playerHand.place = 3;
				playerHand.score += 10;
				playerHand.scoreGain = 10;
				if(playerHand.score > GameRules.maxScore) {
					playerHand.score = GameRules.maxScore;
				}
			}
		}
		if(!leftRow.finished && leftRow.cardCount == 0) {
			finishRow(leftRow, 1);
		}
		if(!middleRow.finished && middleRow.cardCount == 0) {
			finishRow(middleRow, 2);
		}
		if(!rightRow.finished && rightRow.cardCount == 0) {
			finishRow(rightRow, 3);
		}
		// Once three seats are out the round ends. waiting keeps this block from running again
		// while updateFrame counts down 1500 ms before setting roundPhase.finished.
		if(!roundPhase.finished && pData.finishedCount == 3 && !waiting) {
			// Index 0 is the hand and 1 to 3 are the left, middle and right rows. A seat that has
			// not finished keeps its old rank until the block below.
			if(playerHand.place == 1) {
				pData.ranks[0] = GameRules.rankFirst;
			} else
			if(playerHand.place == 2) {
				pData.ranks[0] = GameRules.rankSecond;
			} else
			if(playerHand.place == 3) {
				pData.ranks[0] = GameRules.rankThird;
			}
			if(leftRow.place == 1) {
				pData.ranks[1] = GameRules.rankFirst;
			} else
			if(leftRow.place == 2) {
				pData.ranks[1] = GameRules.rankSecond;
			} else
			if(leftRow.place == 3) {
				pData.ranks[1] = GameRules.rankThird;
			}
			if(middleRow.place == 1) {
				pData.ranks[2] = GameRules.rankFirst;
			} else
			if(middleRow.place == 2) {
				pData.ranks[2] = GameRules.rankSecond;
			} else
			if(middleRow.place == 3) {
				pData.ranks[2] = GameRules.rankThird;
			}
			if(rightRow.place == 1) {
				pData.ranks[3] = GameRules.rankFirst;
			} else
			if(rightRow.place == 2) {
				pData.ranks[3] = GameRules.rankSecond;
			} else
			if(rightRow.place == 3) {
				pData.ranks[3] = GameRules.rankThird;
			}
			// When three seats are out, one of these cases picks the remaining seat. That seat
			// gets place 4 and rankLast and is marked finished here, not through finishRow, so its
			// score does not change.
			if(playerHand.finished && leftRow.finished && middleRow.finished) {
				rightRow.place = 4;
				pData.ranks[3] = GameRules.rankLast;
				rightRow.finished = true;
			} else
			if(playerHand.finished && leftRow.finished && rightRow.finished) {
				middleRow.place = 4;
				pData.ranks[2] = GameRules.rankLast;
				middleRow.finished = true;
			} else
			if(playerHand.finished && middleRow.finished && rightRow.finished) {
				leftRow.place = 4;
				pData.ranks[1] = GameRules.rankLast;
				leftRow.finished = true;
			} else
			if(leftRow.finished && middleRow.finished && rightRow.finished) {
				playerHand.place = 4;
				pData.ranks[0] = GameRules.rankLast;
				playerHand.finished = true;
			}
			// With turn 99, updateFrame dispatches no seat and notifyTurn does nothing.
			CardRules.notifyRoundEnd();
			pData.turn = 99;
			waiting = true;
		}
	}

	/**
	 * Same place and score rules as the hand in updatePlaces, applied to an opponent row.
	 */
	public synchronized void finishRow(Player player, int seat) {
		player.justFinished = true;
		player.finished = true;
		pData.finishedCount++;
		if(pData.finishedCount == 1) {
			player.place = 1;
			player.score += 30;
			player.scoreGain = 30;
			if(player.score > GameRules.maxScore) {
				player.score = GameRules.maxScore;
			}
		} else
			if(pData.finishedCount == 2) {
				player.place = 2;
				player.score += 20;
				player.scoreGain = 20;
				if(player.score > GameRules.maxScore) {
					player.score = GameRules.maxScore;
				}
			} else
				if(pData.finishedCount == 3) {
					player.place = 3;
					player.score += 10;
					player.scoreGain = 10;
					if(player.score > GameRules.maxScore) {
						player.score = GameRules.maxScore;
					}
				}
	}

	/**
	 * Seats are numbered 0 hand, 1 leftRow, 2 middleRow, 3 rightRow.
	 * Runs when leftRow gets the turn: it plays if still in, otherwise the turn moves on past
	 * finished seats.
	 */
	public synchronized void advanceLeft() {
		// Durations are refreshed before the row plays, so once the hand is out the row's flight
		// and waits use fastDuration.
		computePhaseTimers();
		if(pData.turn == 1 && !leftRow.finished) {
			playRow(leftRow);
			return;
		}
		// When the left row cannot play, the turn becomes 2, then 3 if the middle row is out, then
		// 0 if the right row is also out.
		pData.turn = 2;
		if(middleRow.finished) {
			pData.turn = 3;
		}
		if(pData.turn == 3 && rightRow.finished) {
			pData.turn = 0;
		}
		notifyTurn();
	}

	/**
	 * Moves the turn to the next seat in the order 1, 2, 3, 0. Each check only skips on from the
	 * seat just chosen, so at most two finished seats are passed over. Turn 0 is handled by
	 * nextTurnFromHand instead.
	 */
	public synchronized void nextTurnFromRow() {
		int turn = pData.turn;
		// Example: from turn 2 with the right row and the hand both out, the turn goes to 3, then
		// 0, then 1.
		if(turn == 1) {
			pData.turn = 2;
			if(middleRow.finished) {
				pData.turn = 3;
			}
			if(pData.turn == 3 && rightRow.finished) {
				pData.turn = 0;
			}
		} else
			if(turn == 2) {
				pData.turn = 3;
				if(rightRow.finished) {
					pData.turn = 0;
				}
				if(pData.turn == 0 && playerHand.finished) {
					pData.turn = 1;
				}
			} else
				if(turn == 3) {
					pData.turn = 0;
					if(playerHand.finished) {
						pData.turn = 1;
					}
					if(pData.turn == 1 && leftRow.finished) {
						pData.turn = 2;
					}
				}
		notifyTurn();
	}

	/**
	 * Starts a row's move for advanceLeft, advanceMiddle or advanceRight. After clearChoice, the
	 * row's own choosePlay decides between pass and play. A pass only sets passing for the
	 * updateXRow wait, while a play flags the chosen cards moving and prepares the pile.
	 */
	public synchronized void playRow(Player player) {
		player.clearChoice();
		player.choosePlay();
		if(!player.passed) {
			player.playing = true;
			// sortPlayOrder orders selected before the flight, so entry j lands in pile slot j and
			// tableCards keeps that order.
			CardRules.sortPlayOrder(player.selected);
		} else {
			CardRules.notifyPass();
			player.passing = true;
			return;
		}
		// i counts the picked cards and chooses the pile layout; for example, a row playing a pair
		// gets setLocs(2).
		int i = 0;
		for(int j = 0; j < player.selected.length; j++) {
			int k = player.selected[j];
			if(k != 99) {
				player.cardSlots[k].moving = true;
				i++;
			}
		}

		// setLocs must run before the flight starts, since the flight targets are read from the
		// base positions of pileSprites.
		setLocs(i);
		// Copies the pile before the new cards arrive, as onPlayButton does for the hand.
		for(int l = 0; l < GameRules.previousTableCards.length; l++) {
			GameRules.previousTableCards[l] = GameRules.tableCards[l];
		}

		// selected[0] is read, so a move that is not a pass must fill it.
		moveResolver.checkEightCut(player.ranks[player.selected[0]]);
	}

	/**
	 * During the exchange, redraws the hand with the picked cards raised by GameRules.liftOffset.
	 * One card, playOrder[0], is raised in the second exchange when the hand is ranked second. Two
	 * cards, playOrder[0] and playOrder[1], are raised in the first exchange when it is ranked
	 * first. Unraised cards are drawn before raised ones.
	 */
	public synchronized void drawExchangePicks() {
		// The leader pair is handled below. This branch covers the follow pair, where a hand
		// ranked second lifts one pick; in any other case nothing is drawn here.
		if(!roundPhase.exchanging || !exchange.leaderPending) {
			if(roundPhase.exchanging && ((exchange.followPending) && pData.ranks[0] == GameRules.rankSecond)) {
				for(int i = 0; i < playerHand.cardViews.length; i++) {
					// Every card except the pick is drawn at its base height first, so the lifted
					// pick is drawn after all of them.
					if(playerHand.playOrder[0] != i) {
						CardSlot cardSprite = playerHand.cardViews[i];
						if(!cardSprite.moving) {
							int card = playerHand.cards[i];
							if(card != 99) {
								cardSprite.top = cardSprite.baseTop;
								cardSprite.bottom = cardSprite.baseBottom;
								cardSprite.drawTile(GameRules.textures.cards, 0, card);
							}
						}
					}
				}

				int pick = playerHand.playOrder[0];
				if(pick != 99) {
					int card = playerHand.cards[pick];
					if(card != 99) {
						CardSlot cardSprite = playerHand.cardViews[pick];
						if(!cardSprite.moving) {
							cardSprite.top = cardSprite.baseTop + GameRules.liftOffset;
							cardSprite.bottom = cardSprite.baseBottom + GameRules.liftOffset;
							cardSprite.drawTile(GameRules.textures.cards, 0, card);
						}
					}
				}
			}
			return;
		}
		// During the leader give stage, only a hand ranked first draws here. drawActiveHand, which
		// updateFrame also calls during the exchange, draws the hand in every case.
		if(pData.ranks[0] != GameRules.rankFirst) {
			return;
		}
		// Cards other than the two picks are drawn at their base height.
		for(int i = 0; i < playerHand.cardViews.length; i++) {
			if(playerHand.playOrder[0] != i && playerHand.playOrder[1] != i) {
				CardSlot cardSprite = playerHand.cardViews[i];
				if(!cardSprite.moving) {
					int card = playerHand.cards[i];
					if(card != 99) {
						cardSprite.top = cardSprite.baseTop;
						cardSprite.bottom = cardSprite.baseBottom;
						cardSprite.drawTile(GameRules.textures.cards, 0, card);
					}
				}
			}
		}

		int firstPick = playerHand.playOrder[0];
		if(firstPick != 99) {
			int card = playerHand.cards[firstPick];
			if(card != 99) {
				CardSlot cardSprite = playerHand.cardViews[firstPick];
				if(!cardSprite.moving) {
					cardSprite.top = cardSprite.baseTop + GameRules.liftOffset;
					cardSprite.bottom = cardSprite.baseBottom + GameRules.liftOffset;
					cardSprite.drawTile(GameRules.textures.cards, 0, card);
				}
			}
		}
		int secondPick = playerHand.playOrder[1];
		if(secondPick != 99) {
			int card = playerHand.cards[secondPick];
			if(card != 99) {
				CardSlot cardSprite = playerHand.cardViews[secondPick];
				if(!cardSprite.moving) {
					cardSprite.top = cardSprite.baseTop + GameRules.liftOffset;
					cardSprite.bottom = cardSprite.baseBottom + GameRules.liftOffset;
					cardSprite.drawTile(GameRules.textures.cards, 0, card);
				}
			}
		}
	}

	/**
	 * Draws every pile slot that holds a card and is not in flight; moving slots are drawn by the
	 * sweep code. During the exchange, faces show only when the hand belongs to the pair in the
	 * current stage, for example when it is ranked first or last while leaderPending or
	 * leaderReady is set. Otherwise card backs are drawn.
	 */
	public synchronized void drawPile() {
		for(int i = 0; i < pileSprites.length; i++) {
			if(GameRules.tableCards[i] != 99 && !pileSprites[i].moving) {
				if(!roundPhase.exchanging) {
					pileSprites[i].drawTile(GameRules.textures.cards, 0, GameRules.tableCards[i]);
				} else if(exchange.leaderPending || exchange.leaderReady) {
					if(pData.ranks[0] == GameRules.rankFirst || pData.ranks[0] == GameRules.rankLast) {
						pileSprites[i].drawTile(GameRules.textures.cards, 0, GameRules.tableCards[i]);
					} else {
						pileSprites[i].drawTile(GameRules.textures.cards, 2, GameRules.cardBack);
					}
				} else if(exchange.followPending || exchange.followReady) {
					if(pData.ranks[0] == GameRules.rankSecond || pData.ranks[0] == GameRules.rankThird) {
						pileSprites[i].drawTile(GameRules.textures.cards, 0, GameRules.tableCards[i]);
					} else {
						pileSprites[i].drawTile(GameRules.textures.cards, 2, GameRules.cardBack);
					}
				}
			}
		}

	}

	/**
	 * Opponent cards are always drawn as backs. Slots whose card is in flight are skipped because
	 * the flight draws them.
	 */
	public synchronized void drawRows() {
		for(int i = 0; i < leftRow.cards.length; i++) {
			CardSlot cardSprite = leftRow.cardSlots[i];
			if(!cardSprite.moving && leftRow.cards[i] != 99) {
				cardSprite.drawTile(GameRules.textures.cards, 2, GameRules.cardBack);
			}
		}

		for(int j = 0; j < middleRow.cards.length; j++) {
			CardSlot cardSprite = middleRow.cardSlots[j];
			if(!cardSprite.moving && middleRow.cards[j] != 99) {
				cardSprite.drawTile(GameRules.textures.cards, 2, GameRules.cardBack);
			}
		}

		for(int k = 0; k < rightRow.cards.length; k++) {
			CardSlot cardSprite = rightRow.cardSlots[k];
			if(!cardSprite.moving && rightRow.cards[k] != 99) {
				cardSprite.drawTile(GameRules.textures.cards, 2, GameRules.cardBack);
			}
		}

	}

	/**
	 * Plain draw of the hand. Each slot's top and bottom return to base, which drops any lift from
	 * drawActiveHand or drawExchangePicks. Moving cards are not skipped here.
	 */
	public synchronized void drawHand() {
		for(int i = 0; i < playerHand.cardViews.length; i++) {
			int j = playerHand.cards[i];
			if(j != 99) {
				CardSlot cardSprite = playerHand.cardViews[i];
				cardSprite.top = cardSprite.baseTop;
				cardSprite.bottom = cardSprite.baseBottom;
				cardSprite.drawTile(GameRules.textures.cards, 0, j);
			}
		}

	}

	/**
	 * A row's frame lights up only on its turn and only while that row is still in. The hand has
	 * no frame, only its pass mark at index 0.
	 */
	public synchronized void drawFramesAndPassMarks() {
		if(pData.turn == 1 && !leftRow.finished) {
			leftFrameSprite.drawTexture(GameRules.textures.frameLeftActive);
		} else {
			leftFrameSprite.drawTexture(GameRules.textures.frameLeft);
		}
		if(leftRow.passed) {
			passMarkSprites[1].drawTexture(GameRules.textures.passMark);
		}
		if(pData.turn == 2 && !middleRow.finished) {
			middleFrameSprite.drawTexture(GameRules.textures.frameCenterActive);
		} else {
			middleFrameSprite.drawTexture(GameRules.textures.frameCenter);
		}
		if(middleRow.passed) {
			passMarkSprites[2].drawTexture(GameRules.textures.passMark);
		}
		if(pData.turn == 3 && !rightRow.finished) {
			rightFrameSprite.drawTexture(GameRules.textures.frameRightActive);
		} else {
			rightFrameSprite.drawTexture(GameRules.textures.frameRight);
		}
		if(rightRow.passed) {
			passMarkSprites[3].drawTexture(GameRules.textures.passMark);
		}
		if(playerHand.passed) {
			passMarkSprites[0].drawTexture(GameRules.textures.passMark);
		}
	}

	/**
	 * A seat whose rank matches none of the five values draws no label.
	 */
	public synchronized void drawRankLabels() {
		for(int seat = 0; seat < pData.rankLabels.length; seat++) {
			int rank = pData.ranks[seat];
			if(rank == GameRules.rankFirst) {
				pData.rankLabels[seat].drawTexture(GameRules.textures.rankLabelFirst);
			} else
			if(rank == GameRules.rankSecond) {
				pData.rankLabels[seat].drawTexture(GameRules.textures.rankLabelSecond);
			} else
			if(rank == GameRules.rankNeutral) {
				pData.rankLabels[seat].drawTexture(GameRules.textures.rankLabelNeutral);
			} else
			if(rank == GameRules.rankThird) {
				pData.rankLabels[seat].drawTexture(GameRules.textures.rankLabelThird);
			} else
			if(rank == GameRules.rankLast) {
				pData.rankLabels[seat].drawTexture(GameRules.textures.rankLabelLast);
			}
		}

	}

	/**
	 * Badges follow places 1 to 4. Any other place value draws no badge for that seat.
	 */
	public synchronized void updateBadgeSprites() {
		if(playerHand.place == 1) {
			handBadgeSprite.drawTexture(GameRules.textures.badgeFirst);
		} else
		if(playerHand.place == 2) {
			handBadgeSprite.drawTexture(GameRules.textures.badgeSecond);
		} else
		if(playerHand.place == 3) {
			handBadgeSprite.drawTexture(GameRules.textures.badgeThird);
		} else
		if(playerHand.place == 4) {
			handBadgeSprite.drawTexture(GameRules.textures.badgeLast);
		}
		if(leftRow.place == 1) {
			leftBadgeSprite.drawTexture(GameRules.textures.badgeFirst);
		} else
		if(leftRow.place == 2) {
			leftBadgeSprite.drawTexture(GameRules.textures.badgeSecond);
		} else
		if(leftRow.place == 3) {
			leftBadgeSprite.drawTexture(GameRules.textures.badgeThird);
		} else
		if(leftRow.place == 4) {
			leftBadgeSprite.drawTexture(GameRules.textures.badgeLast);
		}
		if(middleRow.place == 1) {
			middleBadgeSprite.drawTexture(GameRules.textures.badgeFirst);
		} else
		if(middleRow.place == 2) {
			middleBadgeSprite.drawTexture(GameRules.textures.badgeSecond);
		} else
		if(middleRow.place == 3) {
			middleBadgeSprite.drawTexture(GameRules.textures.badgeThird);
		} else
		if(middleRow.place == 4) {
			middleBadgeSprite.drawTexture(GameRules.textures.badgeLast);
		}
		if(rightRow.place == 1) {
			rightBadgeSprite.drawTexture(GameRules.textures.badgeFirst);
		} else
		if(rightRow.place == 2) {
			rightBadgeSprite.drawTexture(GameRules.textures.badgeSecond);
		} else
		if(rightRow.place == 3) {
			rightBadgeSprite.drawTexture(GameRules.textures.badgeThird);
		} else
		if(rightRow.place == 4) {
			rightBadgeSprite.drawTexture(GameRules.textures.badgeLast);
		}
	}

	/**
	 * Draws the hand on its turn or during the exchange. Outside the exchange, markPlayable
	 * first refreshes playerHand.playable.
	 */
	public synchronized void drawActiveHand() {
		// Playable flags are refreshed on every frame of the hand's turn but are left unchanged
		// during the exchange.
		if(!this.roundPhase.exchanging) 
			playStrategy.markPlayable(playerHand, moveResolver);
		
		// The outer test sends selected, unplayable or moving cards to the first branch and plain
		// playable cards to the else branch. Of the first group, only unplayable, unselected cards
		// at rest are drawn there. Selected cards are left for the lifted pass below, and moving
		// ones for their flight.
		for(int i = 0; i < playerHand.cardViews.length; i++) {
			// Reads playOrder[0] to playOrder[13], so playOrder needs at least 14 entries.
			if(playerHand.playOrder[0] == i || playerHand.playOrder[1] == i || playerHand.playOrder[2] == i || playerHand.playOrder[3] == i || playerHand.playOrder[4] == i || playerHand.playOrder[5] == i || playerHand.playOrder[6] == i || playerHand.playOrder[7] == i || playerHand.playOrder[8] == i || playerHand.playOrder[9] == i || playerHand.playOrder[10] == i || playerHand.playOrder[11] == i || playerHand.playOrder[12] == i || playerHand.playOrder[13] == i || !playerHand.playable[i] || playerHand.cardViews[i].moving) {
				// Cards neither selected nor playable get drawTileDimmed on the hand's turn
				// while no banner, sweep or exchange is running; otherwise they get the plain
				// face.
				if(!(playerHand.playOrder[0] == i || playerHand.playOrder[1] == i || playerHand.playOrder[2] == i || playerHand.playOrder[3] == i || playerHand.playOrder[4] == i || playerHand.playOrder[5] == i || playerHand.playOrder[6] == i || playerHand.playOrder[7] == i || playerHand.playOrder[8] == i || playerHand.playOrder[9] == i || playerHand.playOrder[10] == i || playerHand.playOrder[11] == i || playerHand.playOrder[12] == i || playerHand.playOrder[13] == i || playerHand.playable[i]) && pData.turn == 0 && !playerHand.cardViews[i].moving) {
					CardSlot cardSprite = playerHand.cardViews[i];
					int card = playerHand.cards[i];
					if(card != 99) {
						cardSprite.top = cardSprite.baseTop;
						cardSprite.bottom = cardSprite.baseBottom;
						// Example: with GameRules.bindPending set, an unplayable card is drawn
						// with drawTile instead of drawTileDimmed, so no dimming shows while the
						// bind banner waits.
						if(!this.roundPhase.exchanging && !reverseSweeping && !GameRules.reversePending && !pileCutSweeping && !GameRules.pileCutPending && !GameRules.sequenceLockPending && !GameRules.bindPending) {
							cardSprite.drawTileDimmed(GameRules.textures.cards, 0, card);
						} else {
							cardSprite.drawTile(GameRules.textures.cards, 0, card);
						}
					}
				}
			} else {
				// Playable, unselected cards at rest are drawn at base height.
				CardSlot cardSprite = playerHand.cardViews[i];
				int card = playerHand.cards[i];
				if(card != 99 && !cardSprite.moving) {
					cardSprite.top = cardSprite.baseTop;
					cardSprite.bottom = cardSprite.baseBottom;
					cardSprite.drawTile(GameRules.textures.cards, 0, card);
				}
			}
		}

		// Selected cards are drawn in a second pass, after all unselected ones, at base plus
		// liftOffset.
		for(int j = 0; j < playerHand.playOrder.length; j++) {
			int pick = playerHand.playOrder[j];
			if(pick != 99) {
				int card = playerHand.cards[pick];
				if(card != 99) {
					CardSlot cardSprite = playerHand.cardViews[pick];
					if(!cardSprite.moving) {
						// updateHandTurn starts the play flight from this raised position.
						cardSprite.top = cardSprite.baseTop + GameRules.liftOffset;
						cardSprite.bottom = cardSprite.baseBottom + GameRules.liftOffset;
						cardSprite.drawTile(GameRules.textures.cards, 0, card);
					}
				}
			}
		}

	}

	/**
	 * Keeps the turn with the seat that holds it if that seat is still in; otherwise it moves
	 * forward in the order 0, 1, 2, 3 past finished seats, up to three steps. updatePileCut and
	 * updateHandTurn call it after a pile cut. Example: turn 1 with the left and middle rows out
	 * gives 2, then 3.
	 */
	public synchronized void keepTurn() {
		int turn = pData.turn;
		if(turn == 0) {
			if(playerHand.finished) {
				pData.turn = 1;
			}
			if(pData.turn == 1 && leftRow.finished) {
				pData.turn = 2;
			}
			if(pData.turn == 2 && middleRow.finished) {
				pData.turn = 3;
			}
		} else
			if(turn == 1) {
				if(leftRow.finished) {
					pData.turn = 2;
				}
				if(pData.turn == 2 && middleRow.finished) {
					pData.turn = 3;
				}
				if(pData.turn == 3 && rightRow.finished) {
					pData.turn = 0;
				}
			} else
				if(turn == 2) {
					if(middleRow.finished) {
						pData.turn = 3;
					}
					if(pData.turn == 3 && rightRow.finished) {
						pData.turn = 0;
					}
					if(pData.turn == 0 && playerHand.finished) {
						pData.turn = 1;
					}
				} else
					if(turn == 3) {
						if(rightRow.finished) {
							pData.turn = 0;
						}
						if(pData.turn == 0 && playerHand.finished) {
							pData.turn = 1;
						}
						if(pData.turn == 1 && leftRow.finished) {
							pData.turn = 2;
						}
					}
		notifyTurn();
	}

	/**
	 * Prepares a new game. pData.ranks is reset to neutral only for the first game; later games
	 * keep last round's ranks, which updateStartPause uses to start the exchange.
	 */
	public synchronized void reset() {
		// The seats and the exchange are reset before the shared flags below.
		playerHand.reset();
		leftRow.reset();
		middleRow.reset();
		rightRow.reset();
		exchange.reset();
		hideButtons();
		for(int i = 0; i < handDealSprites.length; i++) {
			handDealSprites[i].reset();
			leftDealSprites[i].reset();
			middleDealSprites[i].reset();
			rightDealSprites[i].reset();
		}

		// gamesStarted rises before the check, so the first reset sees 1.
		gamesStarted++;
		if(gamesStarted == 1) {
			Arrays.fill(pData.ranks, GameRules.rankNeutral);
		}
		// clearPile empties tableCards and the pile slots. The pending flags and orderReversed,
		// which clearPile does not touch, are cleared below.
		clearPile();
		waiting = false;
		pData.finishedCount = 0;
		pData.turn = 99;
		// Durations start at the normal values, and computePhaseTimers switches them to
		// fastDuration once the hand is out.
		pData.moveTime = GameRules.moveDuration;
		dealFlightTime = 300;
		pData.waitTime = GameRules.waitDuration;
		roundPhase.finished = false;
		dealTime = 0.0F;
		dealer.dealt = false;
		Arrays.fill(pData.tileCounts, 99);
		busy = false;
		// phaseDeal makes the next updateFrame call layoutHand, which deals and then starts the
		// deal animation.
		GameRules.phaseDeal = true;
		GameRules.phaseDealAnimation = false;
		GameRules.phaseStart = false;
		roundPhase.exchanging = false;
		roundPhase.playing = false;
		roundPhase.finished = false;

		waitTimer.moving = false;
		waitTimer.elapsedTime = 0.0F;
		idleSprite.moving = false;
		idleSprite.elapsedTime = 0.0F;
		GameRules.orderReversed = false;
		GameRules.reversePending = false;
		reverseSweeping = false;
		GameRules.sequenceLockActive = false;
		GameRules.sequenceLockPending = false;
		GameRules.bindActive = false;
		GameRules.bindPending = false;
		GameRules.firstSuitBound = false;
		GameRules.secondSuitBound = false;
		GameRules.thirdSuitBound = false;
		GameRules.fourthSuitBound = false;
		GameRules.pileCutPending = false;
		pileCutSweeping = false;
		handPlayCount = 99;
		cardsCount = 0;
		pileClearPending = false;
		pileClearSweeping = false;
		handPassing = false;
		handClearing = false;
		handPlaying = false;
		turnStepping = false;
		canPlay = false;

	}

	/**
	 * Covers only the pass and play buttons; the exchange button is shown and hidden separately.
	 */
	public synchronized void hideButtons() {
		buttons.passButton.visible = false;
		buttons.playButton.visible = false;
	}

	/**
	 * Called by notifyTurn when the turn reaches the hand, and by updateStartPause in the first
	 * game.
	 */
	public synchronized void showButtons() {
		buttons.passButton.visible = true;
		buttons.playButton.visible = true;
	}

	/**
	 * Called after each play lands and after each pile clear. Pass marks therefore show only
	 * passes made since the last play, and the justFinished flags read by the checkClearAfter
	 * methods last only until the next play.
	 */
	public synchronized void clearRowFlags() {
		leftRow.passed = false;
		middleRow.passed = false;
		rightRow.passed = false;

		playerHand.passed = false;
		playerHand.justFinished = false;
		leftRow.justFinished = false;
		middleRow.justFinished = false;
		rightRow.justFinished = false;
	}

	/**
	 * Empties the pile and lifts the per-pile restrictions: sequence lock, bind and suit locks.
	 * GameRules.orderReversed is not touched, so a reverse outlasts pile clears until reset.
	 */
	public synchronized void clearPile() {
		// 99 marks an empty pile slot in both tableCards and tableRanks.
		for(int i = 0; i < GameRules.tableCards.length; i++) {
			GameRules.tableCards[i] = 99;
			GameRules.tableRanks[i] = 99;
			pileSprites[i].moving = false;
			pileSprites[i].reset();
		}

		GameRules.sequenceLockActive = false;
		GameRules.noPlayer = 99;
		GameRules.bindActive = false;
		GameRules.firstSuitBound = false;
		GameRules.secondSuitBound = false;
		GameRules.thirdSuitBound = false;
		GameRules.fourthSuitBound = false;
	}

	/**
	 * Called from updateHandTurn after every hand play lands; row plays do not call it.
	 */
	public synchronized void clearAllSuitsSeen() {
		GameRules.firstSuitSeen = false;
		GameRules.secondSuitSeen = false;
		GameRules.thirdSuitSeen = false;
		GameRules.fourthSuitSeen = false;
	}

	/**
	 * One frame of the card exchange. exchange.leaderPending and leaderReady pair the seat ranked
	 * first with the seat ranked last; followPending and followReady pair second with
	 * third. The hand's own part waits for selectionConfirmed, set by the exchange button, while the
	 * rows' parts run every frame.
	 */
	public synchronized void updateExchange(long tm) {
		// The title banner shows on every exchange frame, including the final frame that ends the
		// exchange.
		exchangeTitleSprite.drawBanner(GameRules.textures.exchangeTitle);
		// Give stage of the first-and-last pair. The hand's side waits for selectionConfirmed,
		// while a row ranked first gives on every frame of this stage.
		if(exchange.leaderPending) {
			if(pData.ranks[0] == GameRules.rankFirst) {
				if(!exchange.selectionConfirmed) {
					exchangePromptSprite.drawTexture(GameRules.textures.exchangeTwoText);
				}
				if(exchange.selectionConfirmed) {
					// When the hand is ranked first, the last-ranked row's give is also inside the
					// selectionConfirmed check, so it waits for the hand's confirmation.
					exchange.giveFromRichHand(playerHand, pileSprites, pData.moveTime, tm);
					if(pData.ranks[1] == GameRules.rankLast) {
						exchange.giveFromPoorPlayer(GameRules.rankLast, leftRow, pileSprites, pData, tm);
					} else
					if(pData.ranks[2] == GameRules.rankLast) {
						exchange.giveFromPoorPlayer(GameRules.rankLast, middleRow, pileSprites, pData, tm);
					} else
					if(pData.ranks[3] == GameRules.rankLast) {
						exchange.giveFromPoorPlayer(GameRules.rankLast, rightRow, pileSprites, pData, tm);
					}
				}
			}
			if(pData.ranks[1] == GameRules.rankFirst) {
				exchange.giveFromRichPlayer(leftRow, pData, pileSprites, tm);
				if(pData.ranks[0] == GameRules.rankLast) {
					exchange.giveFromPoorHand(GameRules.rankLast, playerHand, pileSprites, pData.moveTime, tm);
				} else
				if(pData.ranks[2] == GameRules.rankLast) {
					exchange.giveFromPoorPlayer(GameRules.rankLast, middleRow, pileSprites, pData, tm);
				} else
				if(pData.ranks[3] == GameRules.rankLast) {
					exchange.giveFromPoorPlayer(GameRules.rankLast, rightRow, pileSprites, pData, tm);
				}
			}
			if(pData.ranks[2] == GameRules.rankFirst) {
				exchange.giveFromRichPlayer(middleRow, pData, pileSprites, tm);
				if(pData.ranks[0] == GameRules.rankLast) {
					exchange.giveFromPoorHand(GameRules.rankLast, playerHand, pileSprites, pData.moveTime, tm);
				} else
				if(pData.ranks[1] == GameRules.rankLast) {
					exchange.giveFromPoorPlayer(GameRules.rankLast, leftRow, pileSprites, pData, tm);
				} else
				if(pData.ranks[3] == GameRules.rankLast) {
					exchange.giveFromPoorPlayer(GameRules.rankLast, rightRow, pileSprites, pData, tm);
				}
			}
			if(pData.ranks[3] == GameRules.rankFirst) {
				exchange.giveFromRichPlayer(rightRow, pData, pileSprites, tm);
				if(pData.ranks[0] == GameRules.rankLast) {
					exchange.giveFromPoorHand(GameRules.rankLast, playerHand, pileSprites, pData.moveTime, tm);
				} else
				if(pData.ranks[1] == GameRules.rankLast) {
					exchange.giveFromPoorPlayer(GameRules.rankLast, leftRow, pileSprites, pData, tm);
				} else
				if(pData.ranks[2] == GameRules.rankLast) {
					exchange.giveFromPoorPlayer(GameRules.rankLast, middleRow, pileSprites, pData, tm);
				}
			}
		} else
			if(exchange.leaderReady) {
				if(pData.ranks[0] == GameRules.rankFirst) {
					if(!exchange.selectionConfirmed) {
						exchangePromptSprite.drawTexture(GameRules.textures.exchangeTwoText);
					}
					exchange.deliverToRichHand(GameRules.rankFirst, playerHand, pileSprites, pData.moveTime, tm);
					if(pData.ranks[1] == GameRules.rankLast) {
						exchange.deliverToPoorPlayer(GameRules.rankLast, leftRow, pileSprites, pData, buttons, tm);
					} else
					if(pData.ranks[2] == GameRules.rankLast) {
						exchange.deliverToPoorPlayer(GameRules.rankLast, middleRow, pileSprites, pData, buttons, tm);
					} else
					if(pData.ranks[3] == GameRules.rankLast) {
						exchange.deliverToPoorPlayer(GameRules.rankLast, rightRow, pileSprites, pData, buttons, tm);
					}
				}
				if(pData.ranks[1] == GameRules.rankFirst) {
					exchange.deliverToRichPlayer(GameRules.rankFirst, leftRow, pileSprites, pData, tm);
					if(pData.ranks[0] == GameRules.rankLast) {
						exchange.deliverToPoorHand(GameRules.rankLast, playerHand, pileSprites, pData, buttons, tm);
					} else
					if(pData.ranks[2] == GameRules.rankLast) {
						exchange.deliverToPoorPlayer(GameRules.rankLast, middleRow, pileSprites, pData, buttons, tm);
					} else
					if(pData.ranks[3] == GameRules.rankLast) {
						exchange.deliverToPoorPlayer(GameRules.rankLast, rightRow, pileSprites, pData, buttons, tm);
					}
				}
				if(pData.ranks[2] == GameRules.rankFirst) {
					exchange.deliverToRichPlayer(GameRules.rankFirst, middleRow, pileSprites, pData, tm);
					if(pData.ranks[0] == GameRules.rankLast) {
						exchange.deliverToPoorHand(GameRules.rankLast, playerHand, pileSprites, pData, buttons, tm);
					} else
					if(pData.ranks[1] == GameRules.rankLast) {
						exchange.deliverToPoorPlayer(GameRules.rankLast, leftRow, pileSprites, pData, buttons, tm);
					} else
					if(pData.ranks[3] == GameRules.rankLast) {
						exchange.deliverToPoorPlayer(GameRules.rankLast, rightRow, pileSprites, pData, buttons, tm);
					}
				}
				if(pData.ranks[3] == GameRules.rankFirst) {
					exchange.deliverToRichPlayer(GameRules.rankFirst, rightRow, pileSprites, pData, tm);
					if(pData.ranks[0] == GameRules.rankLast) {
						exchange.deliverToPoorHand(GameRules.rankLast, playerHand, pileSprites, pData, buttons, tm);
					} else
					if(pData.ranks[1] == GameRules.rankLast) {
						exchange.deliverToPoorPlayer(GameRules.rankLast, leftRow, pileSprites, pData, buttons, tm);
					} else
					if(pData.ranks[2] == GameRules.rankLast) {
						exchange.deliverToPoorPlayer(GameRules.rankLast, middleRow, pileSprites, pData, buttons, tm);
					}
				}
			} else
				if(exchange.followPending) {
					if(pData.ranks[0] == GameRules.rankSecond) {
						if(!exchange.selectionConfirmed) {
							exchangePromptSprite.drawTexture(GameRules.textures.exchangeOneText);
						}
						if(exchange.selectionConfirmed) {
							exchange.giveFromRichHand(playerHand, pileSprites, pData.moveTime, tm);
							if(pData.ranks[1] == GameRules.rankThird) {
								exchange.chooseStrongest(leftRow, pData.ranks, playerHand);
								exchange.giveFromPoorPlayer(GameRules.rankThird, leftRow, pileSprites, pData, tm);
							} else
							if(pData.ranks[2] == GameRules.rankThird) {
								exchange.chooseStrongest(middleRow, pData.ranks, playerHand);
								exchange.giveFromPoorPlayer(GameRules.rankThird, middleRow, pileSprites, pData, tm);
							} else
							if(pData.ranks[3] == GameRules.rankThird) {
								exchange.chooseStrongest(rightRow, pData.ranks, playerHand);
								exchange.giveFromPoorPlayer(GameRules.rankThird, rightRow, pileSprites, pData, tm);
							}
						}
					}
					if(pData.ranks[1] == GameRules.rankSecond) {
						exchange.chooseWeakest(leftRow);
						exchange.giveFromRichPlayer(leftRow, pData, pileSprites, tm);
						if(pData.ranks[0] == GameRules.rankThird) {
							exchange.chooseStrongest(leftRow, pData.ranks, playerHand);
							exchange.giveFromPoorHand(GameRules.rankThird, playerHand, pileSprites, pData.moveTime, tm);
						} else
						if(pData.ranks[2] == GameRules.rankThird) {
							exchange.chooseStrongest(middleRow, pData.ranks, playerHand);
							exchange.giveFromPoorPlayer(GameRules.rankThird, middleRow, pileSprites, pData, tm);
						} else
						if(pData.ranks[3] == GameRules.rankThird) {
							exchange.chooseStrongest(rightRow, pData.ranks, playerHand);
							exchange.giveFromPoorPlayer(GameRules.rankThird, rightRow, pileSprites, pData, tm);
						}
					}
					if(pData.ranks[2] == GameRules.rankSecond) {
						exchange.chooseWeakest(middleRow);
						exchange.giveFromRichPlayer(middleRow, pData, pileSprites, tm);
						if(pData.ranks[0] == GameRules.rankThird) {
							exchange.chooseStrongest(leftRow, pData.ranks, playerHand);
							exchange.giveFromPoorHand(GameRules.rankThird, playerHand, pileSprites, pData.moveTime, tm);
						} else
						if(pData.ranks[1] == GameRules.rankThird) {
							exchange.chooseStrongest(leftRow, pData.ranks, playerHand);
							exchange.giveFromPoorPlayer(GameRules.rankThird, leftRow, pileSprites, pData, tm);
						} else
						if(pData.ranks[3] == GameRules.rankThird) {
							exchange.chooseStrongest(rightRow, pData.ranks, playerHand);
							exchange.giveFromPoorPlayer(GameRules.rankThird, rightRow, pileSprites, pData, tm);
						}
					}
					if(pData.ranks[3] == GameRules.rankSecond) {
						exchange.chooseWeakest(rightRow);
						exchange.giveFromRichPlayer(rightRow, pData, pileSprites, tm);
						if(pData.ranks[0] == GameRules.rankThird) {
							exchange.chooseStrongest(leftRow, pData.ranks, playerHand);
							exchange.giveFromPoorHand(GameRules.rankThird, playerHand, pileSprites, pData.moveTime, tm);
						} else
						if(pData.ranks[1] == GameRules.rankThird) {
							exchange.chooseStrongest(leftRow, pData.ranks, playerHand);
							exchange.giveFromPoorPlayer(GameRules.rankThird, leftRow, pileSprites, pData, tm);
						} else
						if(pData.ranks[2] == GameRules.rankThird) {
							exchange.chooseStrongest(middleRow, pData.ranks, playerHand);
							exchange.giveFromPoorPlayer(GameRules.rankThird, middleRow, pileSprites, pData, tm);
						}
					}
				} else
					if(exchange.followReady) {
						if(pData.ranks[0] == GameRules.rankSecond) {
							if(!exchange.selectionConfirmed) {
								exchangePromptSprite.drawTexture(GameRules.textures.exchangeOneText);
							}
							exchange.deliverToRichHand(GameRules.rankSecond, playerHand, pileSprites, pData.moveTime, tm);
							if(pData.ranks[1] == GameRules.rankThird) {
								exchange.deliverToPoorPlayer(GameRules.rankThird, leftRow, pileSprites, pData, buttons, tm);
							} else
							if(pData.ranks[2] == GameRules.rankThird) {
								exchange.deliverToPoorPlayer(GameRules.rankThird, middleRow, pileSprites, pData, buttons, tm);
							} else
							if(pData.ranks[3] == GameRules.rankThird) {
								exchange.deliverToPoorPlayer(GameRules.rankThird, rightRow, pileSprites, pData, buttons, tm);
							}
						}
						if(pData.ranks[1] == GameRules.rankSecond) {
							exchange.deliverToRichPlayer(GameRules.rankSecond, leftRow, pileSprites, pData, tm);
							if(pData.ranks[0] == GameRules.rankThird) {
								exchange.deliverToPoorHand(GameRules.rankThird, playerHand, pileSprites, pData, buttons, tm);
							} else
							if(pData.ranks[2] == GameRules.rankThird) {
								exchange.deliverToPoorPlayer(GameRules.rankThird, middleRow, pileSprites, pData, buttons, tm);
							} else
							if(pData.ranks[3] == GameRules.rankThird) {
								exchange.deliverToPoorPlayer(GameRules.rankThird, rightRow, pileSprites, pData, buttons, tm);
							}
						}
						if(pData.ranks[2] == GameRules.rankSecond) {
							exchange.deliverToRichPlayer(GameRules.rankSecond, middleRow, pileSprites, pData, tm);
							if(pData.ranks[0] == GameRules.rankThird) {
								exchange.deliverToPoorHand(GameRules.rankThird, playerHand, pileSprites, pData, buttons, tm);
							} else
							if(pData.ranks[1] == GameRules.rankThird) {
								exchange.deliverToPoorPlayer(GameRules.rankThird, leftRow, pileSprites, pData, buttons, tm);
							} else
							if(pData.ranks[3] == GameRules.rankThird) {
								exchange.deliverToPoorPlayer(GameRules.rankThird, rightRow, pileSprites, pData, buttons, tm);
							}
						}
						if(pData.ranks[3] == GameRules.rankSecond) {
							exchange.deliverToRichPlayer(GameRules.rankSecond, rightRow, pileSprites, pData, tm);
							if(pData.ranks[0] == GameRules.rankThird) {
								exchange.deliverToPoorHand(GameRules.rankThird, playerHand, pileSprites, pData, buttons, tm);
							} else
							if(pData.ranks[1] == GameRules.rankThird) {
								exchange.deliverToPoorPlayer(GameRules.rankThird, leftRow, pileSprites, pData, buttons, tm);
							} else
							if(pData.ranks[2] == GameRules.rankThird) {
								exchange.deliverToPoorPlayer(GameRules.rankThird, middleRow, pileSprites, pData, buttons, tm);
							}
						}
					} else {
						CardRules.updateRanks(playerHand.cards, playerHand.cardRanks);
						CardRules.compactCards(playerHand.cards, playerHand.cardRanks);

						CardRules.compactCards(leftRow.cards, leftRow.ranks);

						CardRules.updateRanks(leftRow.cards, leftRow.ranks);
						CardRules.compactCards(middleRow.cards, middleRow.ranks);

						CardRules.updateRanks(middleRow.cards, middleRow.ranks);
						CardRules.compactCards(rightRow.cards, rightRow.ranks);

						CardRules.updateRanks(rightRow.cards, rightRow.ranks);
						roundPhase.exchanging = false;

						// For the hand, both buttons are shown directly instead of going through
						// notifyTurn; a row instead gets turnPending.
						if(pData.ranks[0] == GameRules.rankLast) {
							pData.turn = 0;
							buttons.passButton.visible = true;
							buttons.playButton.visible = true;
						} else
						if(pData.ranks[1] == GameRules.rankLast) {
							pData.turn = 1;
							leftRow.turnPending = true;
						} else
						if(pData.ranks[2] == GameRules.rankLast) {
							pData.turn = 2;
							middleRow.turnPending = true;
						} else
						if(pData.ranks[3] == GameRules.rankLast) {
							pData.turn = 3;
							rightRow.turnPending = true;
						}
						roundPhase.playing = true;
					}
	}

	/**
	 * Same seat choice as keepTurn, so the seat that played the reverse leads again;
	 * afterwards GameRules.orderReversed is flipped.
	 */
	public synchronized void reverseAndAdvance() {
		int turn = pData.turn;
		if(turn == 0) {
			if(playerHand.finished) {
				pData.turn = 1;
			}
			if(pData.turn == 1 && leftRow.finished) {
				pData.turn = 2;
			}
			if(pData.turn == 2 && middleRow.finished) {
				pData.turn = 3;
			}
		} else
			if(turn == 1) {
				if(leftRow.finished) {
					pData.turn = 2;
				}
				if(pData.turn == 2 && middleRow.finished) {
					pData.turn = 3;
				}
				if(pData.turn == 3 && rightRow.finished) {
					pData.turn = 0;
				}
			} else
				if(turn == 2) {
					if(middleRow.finished) {
						pData.turn = 3;
					}
					if(pData.turn == 3 && rightRow.finished) {
						pData.turn = 0;
					}
					if(pData.turn == 0 && playerHand.finished) {
						pData.turn = 1;
					}
				} else
					if(turn == 3) {
						if(rightRow.finished) {
							pData.turn = 0;
						}
						if(pData.turn == 0 && playerHand.finished) {
							pData.turn = 1;
						}
						if(pData.turn == 1 && leftRow.finished) {
							pData.turn = 2;
						}
					}
		GameRules.orderReversed = !GameRules.orderReversed;
		notifyTurn();
	}

	/**
	 * Start pause of 500 ms after the deal, then chooses how play begins. The first game starts
	 * with the hand. Later games start with the seat ranked last, or with the card exchange when
	 * GameRules.isCardChangeOn is set.
	 */
	public synchronized void updateStartPause(long tm) {
		// The start pause counts down 500 ms on waitTimer, and each frame before it ends returns
		// here.
		waitTimer.moving = true;
		waitTimer.countDown(500.0F, tm);
		if(waitTimer.elapsedTime != 0.0F) {
			return;
		}
		GameRules.phaseStart = false;
		// turn is 0 during the exchange; updateExchange sets the real leader once it ends.
		pData.turn = 0;
		roundPhase.playing = true;
		// First game: the hand leads with both buttons shown, and the exchange button stays
		// hidden.
		if(gamesStarted == 1) {
			showButtons();
			buttons.exchangeButton.visible = false;
		} else
		if(!GameRules.isCardChangeOn && gamesStarted >= 2) {
			// Without the exchange, the seat ranked last in the previous round leads.
			if(pData.ranks[0] == GameRules.rankLast) {
				pData.turn = 0;
				buttons.passButton.visible = true;
				buttons.playButton.visible = true;
			} else
			if(pData.ranks[1] == GameRules.rankLast) {
				pData.turn = 1;
				leftRow.turnPending = true;
			} else
			if(pData.ranks[2] == GameRules.rankLast) {
				pData.turn = 2;
				middleRow.turnPending = true;
			} else
			if(pData.ranks[3] == GameRules.rankLast) {
				pData.turn = 3;
				rightRow.turnPending = true;
			}
		} else
		if(GameRules.isCardChangeOn && gamesStarted >= 2) {
			// Lays out the pile slots for four cards; pileSprites is passed to exchange
			// (the CardAnimator) throughout the exchange.
			setLocs(4);
			// Starts the exchange at the leader give stage. From now on updateFrame runs
			// updateExchange instead of turns.
			roundPhase.exchanging = true;
			exchange.leaderPending = true;
			hideButtons();
			int ranks[] = pData.ranks;
			// When the hand is ranked first it picks its cards itself through the exchange button; an
			// opponent ranked first chooses with chooseTwoWeakest.
			if(ranks[0] == GameRules.rankFirst) {
				buttons.exchangeButton.visible = true;
				if(ranks[1] == GameRules.rankLast) {
					exchange.chooseTwoStrongest(leftRow, playerHand, ranks);
				} else
				if(ranks[2] == GameRules.rankLast) {
					exchange.chooseTwoStrongest(middleRow, playerHand, ranks);
				} else
				if(ranks[3] == GameRules.rankLast) {
					exchange.chooseTwoStrongest(rightRow, playerHand, ranks);
				}
			} else
			if(ranks[1] == GameRules.rankFirst) {
				exchange.chooseTwoWeakest(leftRow);
				if(ranks[0] == GameRules.rankLast) {
					exchange.chooseTwoStrongest(leftRow, playerHand, ranks);
				} else
				if(ranks[2] == GameRules.rankLast) {
					exchange.chooseTwoStrongest(middleRow, playerHand, ranks);
				} else
				if(ranks[3] == GameRules.rankLast) {
					exchange.chooseTwoStrongest(rightRow, playerHand, ranks);
				}
			} else
			if(ranks[2] == GameRules.rankFirst) {
				exchange.chooseTwoWeakest(middleRow);
				if(ranks[0] == GameRules.rankLast) {
					exchange.chooseTwoStrongest(leftRow, playerHand, ranks);
				} else
				if(ranks[1] == GameRules.rankLast) {
					exchange.chooseTwoStrongest(leftRow, playerHand, ranks);
				} else
				if(ranks[3] == GameRules.rankLast) {
					exchange.chooseTwoStrongest(rightRow, playerHand, ranks);
				}
			} else
			if(ranks[3] == GameRules.rankFirst) {
				exchange.chooseTwoWeakest(rightRow);
				if(ranks[0] == GameRules.rankLast) {
					exchange.chooseTwoStrongest(leftRow, playerHand, ranks);
				} else
				if(ranks[1] == GameRules.rankLast) {
					exchange.chooseTwoStrongest(leftRow, playerHand, ranks);
				} else
				if(ranks[2] == GameRules.rankLast) {
					exchange.chooseTwoStrongest(middleRow, playerHand, ranks);
				}
			}
		}
	}

	/**
	 * Chooses the next seat after a play lands or a banner ends. Turn 0 goes through
	 * nextTurnFromHand and any other value through nextTurnFromRow, which changes nothing for turn
	 * 99.
	 */
	public void nextTurn() {
		if(pData.turn == 0) {
			nextTurnFromHand();
		} else {
			nextTurnFromRow();
		}
	}

	// Deals the cards one by one to the hand and the three rows.
	public synchronized void updateCardAnimations(long tm) {
		// The deck stays drawn until the right row's last card is in flight. Launches are 40 ms
		// apart per card: the hand from 0 ms, then the left, middle and right rows 560 ms apart,
		// which is 14 cards at 40 ms. Example: slot 5 of the middle row launches once dealTime
		// passes 1120 + 5 * 40 = 1320 ms. Each flight lasts dealFlightTime ms.
		if(!rightDealSprites[rightRow.cardCount - 1].moving) {
			// The deck is drawn as a card back at the deal origin.
			deckSprite.drawTile(GameRules.textures.cards, 2, GameRules.cardBack);
		}
		// Each seat's block runs until its last dealt slot, cardCount - 1, holds a card. cards[i]
		// stays 99 until the flight for slot i lands.
		if(playerHand.cards[playerHand.cardCount - 1] == 99) {
			for(int i = 0; i < handDealSprites.length; i++) {
				// Slot 13 exists only in a 14-card hand, so a 13-card hand never launches it.
				if(i == 13 && playerHand.handSize != 14) {
					continue;
				}
				// Slot 0 launches on the first frame, because dealTime > 0 fails while
				// dealTime is still 0.
				if(playerHand.cards[i] == 99 && (i == 0 || dealTime > i * 40.0F)) {
					handDealSprites[i].moving = true;
				}
			}
			for(int i = 0; i < handDealSprites.length; i++) {
				CardSlot cardSprite = handDealSprites[i];
				if(cardSprite.moving) {
					// Start and target are set every frame to the same deck and slot rectangles,
					// and moveStep is given dealFlightTime and tm each frame.
					cardSprite.setStart(-GameRules.cardWidth / 2.0F, GameRules.cardWidth / 2.0F, GameRules.cardHeight / 2.0F + deckCenterY, -GameRules.cardHeight / 2.0F + deckCenterY);
					CardSlot target = playerHand.cardViews[i];
					cardSprite.setTarget(target.baseLeft, target.baseRight, target.baseTop, target.baseBottom);
					// The hand's cards fly face up, taken from dealtCards.
					int card = playerHand.dealtCards[i];
					if(card != 99) {
						cardSprite.drawTile(GameRules.textures.cards, 0, card);
					}
					cardSprite.moveStep(dealFlightTime, tm);
					// When the flight's elapsedTime returns to 0, the card is committed to
					// cards[i]. That value also stops this slot from launching again.
					if(cardSprite.elapsedTime == 0.0F) {
						playerHand.cards[i] = playerHand.dealtCards[i];
						cardSprite.reset();
					}
				}
			}
		}
		// Left-row launches start 560 ms into the deal. Its cards fly as backs drawn with
		// drawCardRotated.
		if(leftRow.cards[leftRow.cardCount - 1] == 99) {
			for(int i = 0; i < leftDealSprites.length; i++) {
				if(i == 13 && leftRow.handSize != 14) {
					continue;
				}
				if(leftRow.cards[i] == 99 && dealTime > 560.0F + i * 40.0F) {
					leftDealSprites[i].moving = true;
				}
			}
			for(int i = 0; i < handDealSprites.length; i++) {
				CardSlot cardSprite = leftDealSprites[i];
				if(cardSprite.moving) {
					cardSprite.setStart(-GameRules.cardWidth / 2.0F, GameRules.cardWidth / 2.0F, GameRules.cardHeight / 2.0F + deckCenterY, -GameRules.cardHeight / 2.0F + deckCenterY);
					CardSlot target = leftRow.cardSlots[i];
					cardSprite.setTarget(target.baseLeft, target.baseRight, target.baseTop, target.baseBottom);
					cardSprite.drawCardRotated(GameRules.textures.cards, 2, GameRules.cardBack, 0.0F, pData.moveTime);
					cardSprite.moveStep(dealFlightTime, tm);
					if(cardSprite.elapsedTime == 0.0F) {
						leftRow.cards[i] = leftRow.dealtCards[i];
						cardSprite.reset();
					}
				}
			}
		}
		// Middle-row launches start at 1120 ms and fly as plain backs.
		if(middleRow.cards[middleRow.cardCount - 1] == 99) {
			for(int i = 0; i < middleDealSprites.length; i++) {
				if(i == 13 && middleRow.handSize != 14) {
					continue;
				}
				if(middleRow.cards[i] == 99 && dealTime > 1120.0F + i * 40.0F) {
					middleDealSprites[i].moving = true;
				}
			}
			for(int i = 0; i < handDealSprites.length; i++) {
				CardSlot cardSprite = middleDealSprites[i];
				if(cardSprite.moving) {
					cardSprite.setStart(-GameRules.cardWidth / 2.0F, GameRules.cardWidth / 2.0F, GameRules.cardHeight / 2.0F + deckCenterY, -GameRules.cardHeight / 2.0F + deckCenterY);
					CardSlot target = middleRow.cardSlots[i];
					cardSprite.setTarget(target.baseLeft, target.baseRight, target.baseTop, target.baseBottom);
					cardSprite.drawTile(GameRules.textures.cards, 2, GameRules.cardBack);
					cardSprite.moveStep(dealFlightTime, tm);
					if(cardSprite.elapsedTime == 0.0F) {
						middleRow.cards[i] = middleRow.dealtCards[i];
						cardSprite.reset();
					}
				}
			}
		}
		// Right-row launches start at 1680 ms, and the landing of its last card ends the deal.
		if(rightRow.cards[rightRow.cardCount - 1] == 99) {
			for(int i = 0; i < rightDealSprites.length; i++) {
				if(i == 13 && rightRow.handSize != 14) {
					continue;
				}
				if(rightRow.cards[i] == 99 && dealTime > 1680.0F + i * 40.0F) {
					rightDealSprites[i].moving = true;
				}
			}
			for(int i = 0; i < handDealSprites.length; i++) {
				CardSlot cardSprite = rightDealSprites[i];
				if(cardSprite.moving) {
					cardSprite.setStart(-GameRules.cardWidth / 2.0F, GameRules.cardWidth / 2.0F, GameRules.cardHeight / 2.0F + deckCenterY, -GameRules.cardHeight / 2.0F + deckCenterY);
					CardSlot target = rightRow.cardSlots[i];
					cardSprite.setTarget(target.baseLeft, target.baseRight, target.baseTop, target.baseBottom);
					cardSprite.drawCardRotated(GameRules.textures.cards, 2, GameRules.cardBack, 0.0F, pData.moveTime);
					cardSprite.moveStep(dealFlightTime, tm);
					if(cardSprite.elapsedTime == 0.0F) {
						rightRow.cards[i] = rightRow.dealtCards[i];
						cardSprite.reset();
						// the last card of the last row ends the deal
						if(i == rightRow.cardCount - 1) {
							// phaseStart hands over to updateStartPause. For each seat,
							// updateRanks and then compactCards run before play begins.
							GameRules.phaseStart = true;
							GameRules.phaseDealAnimation = false;
							CardRules.updateRanks(playerHand.cards, playerHand.cardRanks);
							CardRules.compactCards(playerHand.cards, playerHand.cardRanks);
							CardRules.updateRanks(leftRow.cards, leftRow.ranks);
							CardRules.compactCards(leftRow.cards, leftRow.ranks);
							CardRules.updateRanks(middleRow.cards, middleRow.ranks);
							CardRules.compactCards(middleRow.cards, middleRow.ranks);
							CardRules.updateRanks(rightRow.cards, rightRow.ranks);
							CardRules.compactCards(rightRow.cards, rightRow.ranks);
						}
					}
				}
			}
		}
		// dealTime drives the launch schedule; reset sets it back to 0.
		dealTime += tm;
	}

	/**
	 * Gives the turn to the seat in pData.turn. The hand gets fresh playable flags and both
	 * buttons. A row gets turnPending, which its updateXRow turns into an advance call on the next
	 * frame. Any other value, such as 99, does nothing.
	 */
	public synchronized void notifyTurn() {
		if(pData.turn == 0) {
			playStrategy.markPlayable(playerHand, moveResolver);
			turnStepping = false;
			showButtons();
		} else
			if(pData.turn == 1) {
				leftRow.turnPending = true;
			} else
				if(pData.turn == 2) {
					middleRow.turnPending = true;
				} else {
					if(pData.turn != 3) {
						return;
					}
					rightRow.turnPending = true;
				}
	}

	/**
	 * Deal phase, run from updateFrame while phaseDeal is set. After dealer.deal, the hand's
	 * dealtCards are sorted and its slots are placed for 13 or 14 cards, then the animation phase
	 * begins.
	 */
	public synchronized void layoutHand() {
		dealer.deal(playerHand, leftRow, middleRow, rightRow);
		// Sorting happens before the animation, so slot 0 gets the lowest value. The rows'
		// dealtCards keep the order they were dealt in.
		Arrays.sort(playerHand.dealtCards);
		if(playerHand.cardCount == 13) {
			for(int i = 0; i < playerHand.left13.length; i++) {
				CardSlot cardSprite = playerHand.cardViews[i];
				cardSprite.left = playerHand.left13[i];
				cardSprite.right = playerHand.right13[i];
				cardSprite.top = playerHand.top13[i];
				cardSprite.bottom = playerHand.bottom13[i];
				// Depth rises by 0.01 per slot from -3; for example, slot 5 is at -2.95.
				cardSprite.depth = i * 0.01F + -3F;
				cardSprite.saveState();
			}

		} else
		if(playerHand.cardCount == 14) {
			for(int j = 0; j < playerHand.left14.length; j++) {
				CardSlot cardSprite = playerHand.cardViews[j];
				cardSprite.left = playerHand.left14[j];
				cardSprite.right = playerHand.right14[j];
				cardSprite.top = playerHand.top14[j];
				cardSprite.bottom = playerHand.bottom14[j];
				cardSprite.depth = j * 0.01F + -3F;
				cardSprite.saveState();
			}

		}
		// From now on updateFrame runs updateCardAnimations each frame.
		GameRules.phaseDeal = false;
		GameRules.phaseDealAnimation = true;
		GameRules.phaseStart = false;
		hideButtons();
		buttons.exchangeButton.visible = false;
	}

	void setCallback(Callback callback) {
		this.callback = callback;
	}

	/**
	 * Once the hand is out, every remaining wait and flight uses GameRules.fastDuration.
	 */
	public synchronized void computePhaseTimers() {
		if(!playerHand.finished) {
			pData.moveTime = GameRules.moveDuration;
			pData.waitTime = GameRules.waitDuration;
			pData.clearTime = GameRules.clearDuration;
		} else {
			pData.moveTime = GameRules.fastDuration;
			pData.waitTime = GameRules.fastDuration;
			pData.clearTime = GameRules.fastDuration;
		}
	}

	/**
	 * Places every sprite for horizontal scale xScale: x values are multiplied by xScale, y values are not.
	 * initGl takes left, right, top, bottom and depth. Depths run from the background at -9
	 * through the pile at -7, the rows at -4 and the hand at -2.99 to the dealt cards at -1.
	 */
	public synchronized void layoutAll(float xScale) {
		// The background covers the whole -xScale to xScale by 1 to -1 area.
		backgroundSprite.initGl(xScale * -1.0F, xScale, 1.0F, -1.0F, -9.0F);
		headerSprite.initGl(0.7F * xScale, xScale * 0.9F, 0.98F, 0.92F, -3.0F);
		// waitTimer gets a zero-size rectangle; this class uses it only through countDown, moving
		// and elapsedTime.
		waitTimer.initGl(xScale * -0.0F, xScale * 0.0F, 0.0F, -0.0F, -9.0F);
		bindSprite.initGl(0.3F * xScale, xScale * 0.8F, 0.5F, 0.43F, -3.0F);
		sequenceLockSprite.initGl(xScale * -0.8F, -0.3F * xScale, 0.5F, 0.43F, -3.0F);
		reverseSprite.initGl(xScale * -0.25F, xScale * 0.25F, 0.5F, 0.43F, -3.0F);
		// Seat 0's pass mark, rank label and badge sit just around the centre line, while each
		// row's sit under its frame at y 0.54 to 0.68.
		passMarkSprites[0].initGl(-0.16F * xScale, 0.16F * xScale, -0.04F, -0.11F, -1.5F);
		pData.rankLabels[0].initGl(-0.945F * xScale, xScale * -0.56F, 0.05F, -0.01F, -5.5F);
		handBadgeSprite.initGl(xScale * -0.125F, xScale * 0.125F, -0.05F, -0.13F, -3.0F);
		buttons.playButton.initGl(xScale * 0.1F, 0.7F * xScale, -0.5F, -0.64F, -3.0F);
		buttons.passButton.initGl(xScale * -0.7F, xScale * -0.1F, -0.5F, -0.64F, -3.0F);
		buttons.exchangeButton.initGl(-0.3F * xScale, 0.3F * xScale, -0.5F, -0.64F, -3.0F);
		leftFrameSprite.initGl(-0.945F * xScale, xScale * -0.435F, 0.9F, 0.8F, -3.0F);
		passMarkSprites[1].initGl(xScale * -0.85F, xScale * -0.53F, 0.62F, 0.55F, -3.0F);
		pData.rankLabels[1].initGl(xScale * -0.8825F, xScale * -0.4975F, 0.68F, 0.62F, -5.0F);
		leftBadgeSprite.initGl(xScale * -0.815F, xScale * -0.565F, 0.62F, 0.54F, -3.0F);
		middleFrameSprite.initGl(xScale * -0.255F, xScale * 0.255F, 0.9F, 0.8F, -3.0F);
		passMarkSprites[2].initGl(-0.16F * xScale, 0.16F * xScale, 0.62F, 0.55F, -3.0F);
		pData.rankLabels[2].initGl(xScale * -0.1925F, xScale * 0.1925F, 0.68F, 0.62F, -5.0F);
		middleBadgeSprite.initGl(xScale * -0.125F, xScale * 0.125F, 0.62F, 0.54F, -3.0F);
		rightFrameSprite.initGl(xScale * 0.435F, xScale * 0.945F, 0.9F, 0.8F, -3.0F);
		passMarkSprites[3].initGl(xScale * 0.53F, xScale * 0.85F, 0.62F, 0.55F, -3.0F);
		pData.rankLabels[3].initGl(xScale * 0.4975F, xScale * 0.8825F, 0.68F, 0.62F, -5.0F);
		rightBadgeSprite.initGl(xScale * 0.565F, xScale * 0.815F, 0.62F, 0.54F, -3.0F);
		// Row cards use depth -4 + 0.01 * i, so slot 13 is at -3.87. Their rectangles come from
		// the slot tables the constructor computed.
		for(int i = 0; i < leftRow.cardSlots.length; i++) {
			float depth = i * 0.01F + -4.0F;
			leftRow.cardSlots[i].initGl(leftRow.slotLeft[i], leftRow.slotRight[i], leftRow.slotTop[i], leftRow.slotBottom[i], depth);
			middleRow.cardSlots[i].initGl(middleRow.slotLeft[i], middleRow.slotRight[i], middleRow.slotTop[i], middleRow.slotBottom[i], depth);
			rightRow.cardSlots[i].initGl(rightRow.slotLeft[i], rightRow.slotRight[i], rightRow.slotTop[i], rightRow.slotBottom[i], depth);
		}
		effectBannerSprite.initGl(xScale * -0.7F, 0.7F * xScale, 0.36F, 0.2F, -1.0F);
		exchangeTitleSprite.initGl(xScale * -0.6F, xScale * 0.6F, 0.52F, 0.38F, -5.0F);
		exchangePromptSprite.initGl(xScale * -0.6F, xScale * 0.6F, 0.35F, 0.2F, -1.0F);
		// Pile slots start on the 14-card tables, and setLocs moves them for each play.
		for(int i = 0; i < pileSprites.length; i++) {
			pileSprites[i].initGl(GameRules.pileLeft14[i], GameRules.pileRight14[i], GameRules.pileTop14[i], GameRules.pileBottom14[i], i * 0.01F + -7.0F);
		}
		// The hand starts on its 14-card layout; layoutHand overrides the positions for a 13-card
		// deal.
		for(int i = 0; i < playerHand.cardViews.length; i++) {
			playerHand.cardViews[i].initGl(playerHand.left14[i], playerHand.right14[i], playerHand.top14[i], playerHand.bottom14[i], i * 0.01F + -2.99F);
		}
		// All deal sprites start stacked on the deck rectangle at depth -1 + 0.01 * i, with
		// baseDepth copied from that depth.
		for(int i = 0; i < handDealSprites.length; i++) {
			float depth = i * 0.01F + -1.0F;
			handDealSprites[i].initGl(-GameRules.cardWidth / 2.0F, GameRules.cardWidth / 2.0F, GameRules.cardHeight / 2.0F + deckCenterY, -GameRules.cardHeight / 2.0F + deckCenterY, depth);
			handDealSprites[i].baseDepth = handDealSprites[i].depth;
			leftDealSprites[i].initGl(-GameRules.cardWidth / 2.0F, GameRules.cardWidth / 2.0F, GameRules.cardHeight / 2.0F + deckCenterY, -GameRules.cardHeight / 2.0F + deckCenterY, depth);
			leftDealSprites[i].baseDepth = leftDealSprites[i].depth;
			middleDealSprites[i].initGl(-GameRules.cardWidth / 2.0F, GameRules.cardWidth / 2.0F, GameRules.cardHeight / 2.0F + deckCenterY, -GameRules.cardHeight / 2.0F + deckCenterY, depth);
			middleDealSprites[i].baseDepth = middleDealSprites[i].depth;
			rightDealSprites[i].initGl(-GameRules.cardWidth / 2.0F, GameRules.cardWidth / 2.0F, GameRules.cardHeight / 2.0F + deckCenterY, -GameRules.cardHeight / 2.0F + deckCenterY, depth);
			rightDealSprites[i].baseDepth = rightDealSprites[i].depth;
		}
		deckSprite.initGl(-GameRules.cardWidth / 2.0F, GameRules.cardWidth / 2.0F, GameRules.cardHeight / 2.0F + deckCenterY, -GameRules.cardHeight / 2.0F + deckCenterY, -0.47000003F);
		// The results view lays out its own sprites with the same xScale.
		resultsView.layoutSprites(xScale);
		doneButton.initGl(xScale * 0.1F, 0.7F * xScale, -0.4F, -0.55F, -3.0F);
		backButton.initGl(xScale * -0.7F, xScale * -0.1F, -0.4F, -0.55F, -3.0F);
	}

	/**
	 * Left row's turn, one stage per frame. A pending turn starts advanceLeft. Then come the pass
	 * wait, the pile-clear pause and sweep, the card flight, and finally any effect banner; each
	 * returns once it is handled.
	 */
	public synchronized void updateLeftRow(long tm) {
		if(leftRow.turnPending) {
			leftRow.turnPending = false;
			advanceLeft();
			return;
		}
		// The pass was started by playRow. waitTimer counts waitTime before the pile-clear check.
		if(leftRow.passing) {
			waitTimer.moving = true;
			// A pass waits waitTime ms before checkClearAfterLeftPass decides whether the pile clears.
			waitTimer.countDown(pData.waitTime, tm);
			if(waitTimer.elapsedTime == 0.0F) {
				leftRow.passing = false;
				leftRow.clearing = true;
				checkClearAfterLeftPass();
			}
			return;
		}
		// Entered once the pass wait ends, after checkClearAfterLeftPass has decided whether
		// pileClearPending is set.
		if(leftRow.clearing) {
			// pileClearPending pauses clearTime ms, then flags every pile card as moving. pileClearSweeping flies
			// those cards off to the sweep rectangle. With neither flag set, the pass simply ends.
			if(pileClearPending) {
				clearTimer.moving = true;
				clearTimer.countDown(pData.clearTime, tm);
				if(clearTimer.elapsedTime == 0.0F) {
					// cardsCount records the pile size as the sweep starts.
					cardsCount = CardRules.countCards(GameRules.tableCards);

					pileClearPending = false;
					pileClearSweeping = true;
					for(int i = 0; i < GameRules.tableCards.length; i++) {
						if(GameRules.tableCards[i] != 99) {
							pileSprites[i].moving = true;
						}
					}

				}
				return;
			}
			if(pileClearSweeping) {
				// All pile cards sweep together from their base slots to the sweep rectangle, each
				// at depth -2 + 0.1 * slot.
				for(int ii = 0; ii < pileSprites.length; ii++) {
					if(pileSprites[ii].moving) {
						pileSprites[ii].setStart(pileSprites[ii].baseLeft, pileSprites[ii].baseRight, pileSprites[ii].baseTop, pileSprites[ii].baseBottom);

						pileSprites[ii].setTarget(sweepLeft, sweepRight, sweepTop, sweepBottom);
						pileSprites[ii].depth = ii * 0.1F + -2.0F;
						pileSprites[ii].drawTile(GameRules.textures.cards, 0, GameRules.tableCards[ii]);
						pileSprites[ii].moveStep(pData.moveTime, tm);
					}
				}

				// The sweep ends when slot 0's flight ends.
				if(pileSprites[0].elapsedTime != 0.0F) {
					return;
				}
				// clearRowFlags and clearPile run only after the sweep, so tableCards still holds
				// the values of the flying cards while they are drawn.
				pileClearSweeping = false;
				leftRow.clearing = false;
				clearRowFlags();
				clearPile();
			} else {
				leftRow.clearing = false;
			}
			// Reached both after a sweep and when no clear was due; nextTurnAfterLeftPass then
			// chooses the next seat.
			nextTurnAfterLeftPass();
			return;
		}
		if(leftRow.playing) {
			// Each picked card flies from its row slot to pile slot j, its index in selected, at
			// depth -2 + 0.1 * j.
			for(int j = 0; j < leftRow.selected.length; j++) {
				int k = leftRow.selected[j];
				if(k != 99) {
					leftRow.cardSlots[k].setStart(leftRow.cardSlots[k].baseLeft, leftRow.cardSlots[k].baseRight, leftRow.cardSlots[k].baseTop, leftRow.cardSlots[k].baseBottom);
					leftRow.cardSlots[leftRow.selected[j]].setTarget(pileSprites[j].baseLeft, pileSprites[j].baseRight, pileSprites[j].baseTop, pileSprites[j].baseBottom);
					leftRow.cardSlots[leftRow.selected[j]].depth = j * 0.1F + -2.0F;
					leftRow.cardSlots[leftRow.selected[j]].drawTile(GameRules.textures.cards, 0, leftRow.cards[leftRow.selected[j]]);
					leftRow.cardSlots[leftRow.selected[j]].moveStep(pData.moveTime, tm);
				}
			}

			// The flight of selected[0] decides when all the cards land; the other cards share
			// moveTime and start on the same frame.
			if(leftRow.cardSlots[leftRow.selected[0]].elapsedTime != 0.0F) {
				return;
			}
			// Commit: pile slot l takes the card, the row slot becomes 99, and its sprite is
			// reset.
			for(int l = 0; l < leftRow.selected.length; l++) {
				int i1 = leftRow.selected[l];
				if(i1 != 99) {
					// tableCards is filled by position in selected, so the cards keep the order of
					// the pile slots they flew to.
					GameRules.tableCards[l] = leftRow.cards[i1];
					leftRow.cards[i1] = 99;
					leftRow.ranks[i1] = 99;
					leftRow.cardSlots[i1].reset();
					leftRow.cardSlots[leftRow.selected[l]].moving = false;
				}
			}

			CardRules.notifyCardsPlaced();
			// The row is compacted, recounted and laid out again, and both the pile ranks and the
			// row ranks are recomputed before checkSuitBind.
			CardRules.compactCards(leftRow.cards, leftRow.ranks);

			leftRow.cardCount = CardRules.countCards(leftRow.cards);

			CardRules.arrangePlayerSlots(leftRow);
			CardRules.updateRanks(GameRules.tableCards, GameRules.tableRanks);

			CardRules.updateRanks(leftRow.cards, leftRow.ranks);

			clearRowFlags();
			// Passes and justFinished flags are cleared because a new play now stands.
			moveResolver.checkSuitBind();
			leftRow.playing = false;
			updatePlaces();
			// While an effect is pending, pData.turn stays 1. The effect branch at the end of this
			// method runs on later frames and ends with its own turn change.
			if(!pData.gameOver && !GameRules.reversePending && !GameRules.sequenceLockPending && !GameRules.pileCutPending && !GameRules.bindPending) {
				nextTurn();
			}
			return;
		}
		// Effect priority: reverse first, then sequence lock, then pile cut, then bind.
		if(!GameRules.reversePending && !reverseSweeping) {
			if(GameRules.sequenceLockPending) {
				updateSequenceLock(tm);
			} else if(!GameRules.pileCutPending && !pileCutSweeping) {
				if(GameRules.bindPending) {
					updateBind(tm);
				}
			} else {
				updatePileCut(tm);
			}
		} else {
			updateReverse(tm);
		}
	}

	/**
	 * Middle-row counterpart of advanceLeft.
	 */
	public synchronized void advanceMiddle() {
		computePhaseTimers();
		if(pData.turn == 2 && !middleRow.finished) {
			playRow(middleRow);
			return;
		}
		pData.turn = 3;
		if(rightRow.finished) {
			pData.turn = 0;
		}
		if(pData.turn == 0 && playerHand.finished) {
			pData.turn = 1;
		}
		notifyTurn();
	}

	/**
	 * Middle-row counterpart of updateLeftRow, using checkClearAfterMiddlePass and
	 * nextTurnAfterMiddlePass.
	 */
	public synchronized void updateMiddleRow(long tm) {
		if(middleRow.turnPending) {
			middleRow.turnPending = false;
			advanceMiddle();
			return;
		}
		if(middleRow.passing) {
			waitTimer.moving = true;
			waitTimer.countDown(pData.waitTime, tm);
			if(waitTimer.elapsedTime == 0.0F) {
				middleRow.passing = false;
				middleRow.clearing = true;
				checkClearAfterMiddlePass();
			}
			return;
		}
		if(middleRow.clearing) {
			if(pileClearPending) {
				clearTimer.moving = true;
				clearTimer.countDown(pData.clearTime, tm);
				if(clearTimer.elapsedTime == 0.0F) {
					cardsCount = CardRules.countCards(GameRules.tableCards);

					pileClearPending = false;
					pileClearSweeping = true;
					for(int i = 0; i < GameRules.tableCards.length; i++) {
						if(GameRules.tableCards[i] != 99) {
							pileSprites[i].moving = true;
						}
					}

				}
				return;
			}
			if(pileClearSweeping) {
				for(int ii = 0; ii < pileSprites.length; ii++) {
					if(pileSprites[ii].moving) {
						pileSprites[ii].setStart(pileSprites[ii].baseLeft, pileSprites[ii].baseRight, pileSprites[ii].baseTop, pileSprites[ii].baseBottom);

						pileSprites[ii].setTarget(sweepLeft, sweepRight, sweepTop, sweepBottom);
						pileSprites[ii].depth = ii * 0.1F + -2.0F;
						pileSprites[ii].drawTile(GameRules.textures.cards, 0, GameRules.tableCards[ii]);
						pileSprites[ii].moveStep(pData.moveTime, tm);
					}
				}

				if(pileSprites[0].elapsedTime != 0.0F) {
					return;
				}
				pileClearSweeping = false;

				middleRow.clearing = false;
				clearRowFlags();
				clearPile();
			} else {
				middleRow.clearing = false;
			}
			nextTurnAfterMiddlePass();
			return;
		}
		if(middleRow.playing) {
			for(int j = 0; j < middleRow.selected.length; j++) {
				int k = middleRow.selected[j];
				if(k != 99) {
					middleRow.cardSlots[k].setStart(middleRow.cardSlots[k].baseLeft, middleRow.cardSlots[k].baseRight, middleRow.cardSlots[k].baseTop, middleRow.cardSlots[k].baseBottom);
					middleRow.cardSlots[middleRow.selected[j]].setTarget(pileSprites[j].baseLeft, pileSprites[j].baseRight, pileSprites[j].baseTop, pileSprites[j].baseBottom);
					middleRow.cardSlots[middleRow.selected[j]].depth = j * 0.1F + -2.0F;
					middleRow.cardSlots[middleRow.selected[j]].drawTile(GameRules.textures.cards, 0, middleRow.cards[middleRow.selected[j]]);
					middleRow.cardSlots[middleRow.selected[j]].moveStep(pData.moveTime, tm);
				}
			}

			if(middleRow.cardSlots[middleRow.selected[0]].elapsedTime != 0.0F) {
				return;
			}

			for(int l = 0; l < middleRow.selected.length; l++) {
				int i1 = middleRow.selected[l];
				if(i1 != 99) {
					GameRules.tableCards[l] = middleRow.cards[i1];
					middleRow.cards[i1] = 99;
					middleRow.ranks[i1] = 99;
					middleRow.cardSlots[i1].reset();
					middleRow.cardSlots[middleRow.selected[l]].moving = false;
				}
			}

			CardRules.notifyCardsPlaced();
			CardRules.compactCards(middleRow.cards, middleRow.ranks);

			middleRow.cardCount = CardRules.countCards(middleRow.cards);
			CardRules.arrangePlayerSlots(middleRow);
			CardRules.updateRanks(GameRules.tableCards, GameRules.tableRanks);
			CardRules.updateRanks(middleRow.cards, middleRow.ranks);

			clearRowFlags();
			moveResolver.checkSuitBind();
			middleRow.playing = false;
			updatePlaces();
			if(!pData.gameOver && !GameRules.reversePending && !GameRules.sequenceLockPending && !GameRules.pileCutPending && !GameRules.bindPending) {
				nextTurn();
			}
			return;
		}
		if(!GameRules.reversePending && !reverseSweeping) {
			if(GameRules.sequenceLockPending) {
				updateSequenceLock(tm);
			} else if(!GameRules.pileCutPending && !pileCutSweeping) {
				if(GameRules.bindPending) {
					updateBind(tm);
				}
			} else {
				updatePileCut(tm);
			}
		} else {
			updateReverse(tm);
		}
	}

	/**
	 * Right-row counterpart of advanceLeft.
	 */
	public synchronized void advanceRight() {
		computePhaseTimers();
		if(pData.turn == 3 && !rightRow.finished) {
			playRow(rightRow);
			return;
		}
		pData.turn = 0;
		if(playerHand.finished) {
			pData.turn = 1;
		}
		if(pData.turn == 1 && leftRow.finished) {
			pData.turn = 2;
		}
		notifyTurn();
	}

	/**
	 * Chooses the seat after the hand: the left row if it is in, else the middle row, else the
	 * right row. Example: left out and middle in gives 2. With all three rows out, no case
	 * matches, the turn stays 0, and notifyTurn gives it back to the hand.
	 */
	public void nextTurnFromHand() {
		if(!leftRow.finished && !middleRow.finished && !rightRow.finished || !leftRow.finished && middleRow.finished && rightRow.finished) {
			pData.turn = 1;
		} else
			if(leftRow.finished && middleRow.finished && !rightRow.finished) {
				pData.turn = 3;
			} else
				if(leftRow.finished && !middleRow.finished && rightRow.finished) {
					pData.turn = 2;
				} else
					if(!leftRow.finished && middleRow.finished && !rightRow.finished) {
						pData.turn = 1;
					} else
						if(leftRow.finished && !middleRow.finished && !rightRow.finished) {
							pData.turn = 2;
						} else
							if(!leftRow.finished && !middleRow.finished && rightRow.finished) {
								pData.turn = 1;
							}
		notifyTurn();
	}

	/**
	 * Right-row counterpart of updateLeftRow, using checkClearAfterRightPass and
	 * nextTurnAfterRightPass.
	 */
	public synchronized void updateRightRow(long tm) {
		if(rightRow.turnPending) {
			rightRow.turnPending = false;
			advanceRight();
			return;
		}
		if(rightRow.passing) {
			waitTimer.moving = true;
			waitTimer.countDown(pData.waitTime, tm);
			if(waitTimer.elapsedTime == 0.0F) {
				rightRow.passing = false;
				rightRow.clearing = true;
				checkClearAfterRightPass();
			}
			return;
		}
		if(rightRow.clearing) {
			if(pileClearPending) {
				clearTimer.moving = true;
				clearTimer.countDown(pData.clearTime, tm);
				if(clearTimer.elapsedTime == 0.0F) {
					cardsCount = CardRules.countCards(GameRules.tableCards);
					pileClearPending = false;
					pileClearSweeping = true;
					for(int i = 0; i < GameRules.tableCards.length; i++) {
						if(GameRules.tableCards[i] != 99) {
							pileSprites[i].moving = true;
						}
					}

				}
				return;
			}
			if(pileClearSweeping) {
				for(int ii = 0; ii < pileSprites.length; ii++) {
					if(pileSprites[ii].moving) {
						pileSprites[ii].setStart(pileSprites[ii].baseLeft, pileSprites[ii].baseRight, pileSprites[ii].baseTop, pileSprites[ii].baseBottom);
						pileSprites[ii].setTarget(sweepLeft, sweepRight, sweepTop, sweepBottom);
						pileSprites[ii].depth = ii * 0.1F + -2.0F;
						pileSprites[ii].drawTile(GameRules.textures.cards, 0, GameRules.tableCards[ii]);
						pileSprites[ii].moveStep(pData.moveTime, tm);
					}
				}

				if(pileSprites[0].elapsedTime != 0.0F) {
					return;
				}
				pileClearSweeping = false;

				rightRow.clearing = false;
				clearRowFlags();
				clearPile();
			} else {
				rightRow.clearing = false;
			}
			nextTurnAfterRightPass();
			return;
		}
		if(rightRow.playing) {
			for(int j = 0; j < rightRow.selected.length; j++) {
				int k = rightRow.selected[j];
				if(k != 99) {
					rightRow.cardSlots[k].setStart(rightRow.cardSlots[k].baseLeft, rightRow.cardSlots[k].baseRight, rightRow.cardSlots[k].baseTop, rightRow.cardSlots[k].baseBottom);
					rightRow.cardSlots[rightRow.selected[j]].setTarget(pileSprites[j].baseLeft, pileSprites[j].baseRight, pileSprites[j].baseTop, pileSprites[j].baseBottom);
					rightRow.cardSlots[rightRow.selected[j]].depth = j * 0.1F + -2.0F;
					rightRow.cardSlots[rightRow.selected[j]].drawTile(GameRules.textures.cards, 0, rightRow.cards[rightRow.selected[j]]);
					rightRow.cardSlots[rightRow.selected[j]].moveStep(pData.moveTime, tm);
				}
			}

			if(rightRow.cardSlots[rightRow.selected[0]].elapsedTime != 0.0F) {
				return;
			}

			for(int l = 0; l < rightRow.selected.length; l++) {
				int i1 = rightRow.selected[l];
				if(i1 != 99) {
					GameRules.tableCards[l] = rightRow.cards[i1];
					rightRow.cards[i1] = 99;
					rightRow.ranks[i1] = 99;
					rightRow.cardSlots[i1].reset();
					rightRow.cardSlots[rightRow.selected[l]].moving = false;
				}
			}

			CardRules.notifyCardsPlaced();

			CardRules.compactCards(rightRow.cards, rightRow.ranks);
			rightRow.cardCount = CardRules.countCards(rightRow.cards);
			CardRules.arrangePlayerSlots(rightRow);

			CardRules.updateRanks(GameRules.tableCards, GameRules.tableRanks);

			CardRules.updateRanks(rightRow.cards, rightRow.ranks);
			clearRowFlags();

			moveResolver.checkSuitBind();
			rightRow.playing = false;
			updatePlaces();
			if(!pData.gameOver && !GameRules.reversePending && !GameRules.sequenceLockPending && !GameRules.pileCutPending && !GameRules.bindPending) {
				nextTurn();
			}
			return;
		}
		if(!GameRules.reversePending && !reverseSweeping) {
			if(GameRules.sequenceLockPending) {
				updateSequenceLock(tm);
			} else if(!GameRules.pileCutPending && !pileCutSweeping) {
				if(GameRules.bindPending) {
					updateBind(tm);
				}
			} else {
				updatePileCut(tm);
			}
		} else {
			updateReverse(tm);
		}
	}

	/**
	 * Card values are grouped in blocks of 13, one per suit flag: 0 to 12 first, 13 to 25 second,
	 * 26 to 38 third, 39 to 51 fourth. Example: 27 clears thirdSuitSeen. Values above 51, such as
	 * 99, change nothing.
	 */
	public synchronized void clearSuitSeen(int i) {
		if(i <= 12) {
			GameRules.firstSuitSeen = false;
		}
		if(i >= 13 && i <= 25) {
			GameRules.secondSuitSeen = false;
		}
		if(i >= 26 && i <= 38) {
			GameRules.thirdSuitSeen = false;
		}
		if(i >= 39 && i <= 51) {
			GameRules.fourthSuitSeen = false;
		}
	}

	/**
	 * Uses the same value ranges as clearSuitSeen but sets the flag instead of clearing it.
	 */
	public synchronized void setSuitSeen(int i) {
		if(i <= 12) {
			GameRules.firstSuitSeen = true;
		}
		if(i >= 13 && i <= 25) {
			GameRules.secondSuitSeen = true;
		}
		if(i >= 26 && i <= 38) {
			GameRules.thirdSuitSeen = true;
		}
		if(i >= 39 && i <= 51) {
			GameRules.fourthSuitSeen = true;
		}
	}

	/**
	 * Pile cut on an opponent's turn: a banner for waitTime ms, then the pile flies off and
	 * keepTurn lets the same seat lead again.
	 */
	public synchronized void updatePileCut(long tm) {
		if(GameRules.pileCutPending) {
			waitTimer.moving = true;
			effectBannerSprite.drawBanner(GameRules.textures.pileCutBanner);
			waitTimer.countDown(pData.waitTime, tm);

			if(waitTimer.elapsedTime == 0.0F) {
				// cardsCount is taken before the slots are flagged, and the sweep below ends when
				// slot cardsCount - 1 lands.
				cardsCount = CardRules.countCards(GameRules.tableCards);
				GameRules.pileCutPending = false;
				pileCutSweeping = true;
				for(int i = 0; i < GameRules.tableCards.length; i++) {
					if(GameRules.tableCards[i] != 99) {
						pileSprites[i].moving = true;
					}
				}

			}
			return;
		}
		if(pileCutSweeping) {
			for(int ii = 0; ii < pileSprites.length; ii++) {
				if(pileSprites[ii].moving) {
					pileSprites[ii].setStart(pileSprites[ii].baseLeft, pileSprites[ii].baseRight, pileSprites[ii].baseTop, pileSprites[ii].baseBottom);
					pileSprites[ii].setTarget(sweepLeft, sweepRight, sweepTop, sweepBottom);
					pileSprites[ii].depth = ii * 0.1F + -2.0F;
					pileSprites[ii].drawTile(GameRules.textures.cards, 0, GameRules.tableCards[ii]);
					pileSprites[ii].moveStep(pData.moveTime, tm);
				}
			}

			// Example: a two-card pile ends when slot 1's flight ends. clearPile then empties the
			// pile, and keepTurn keeps the lead with the same seat.
			if(pileSprites[cardsCount - 1].elapsedTime == 0.0F) {
				clearPile();
				pileCutSweeping = false;
				keepTurn();
			}
			return;
		}
	}

	/**
	 * Reverse on an opponent's turn: a banner for waitTime ms, a sweep, then reverseAndAdvance
	 * picks the leader and flips orderReversed.
	 */
	public synchronized void updateReverse(long tm) {
		if(GameRules.reversePending) {
			waitTimer.moving = true;
			effectBannerSprite.drawBanner(GameRules.textures.reverseBanner);
			waitTimer.countDown(pData.waitTime, tm);
			if(waitTimer.elapsedTime == 0.0F) {
				cardsCount = CardRules.countCards(GameRules.tableCards);
				GameRules.reversePending = false;
				reverseSweeping = true;
				for(int i = 0; i < GameRules.tableCards.length; i++) {
					if(GameRules.tableCards[i] != 99) {
						pileSprites[i].moving = true;
					}
				}

			}
			return;
		}
		if(reverseSweeping) {
			for(int ii = 0; ii < pileSprites.length; ii++) {
				if(pileSprites[ii].moving) {
					pileSprites[ii].setStart(pileSprites[ii].baseLeft, pileSprites[ii].baseRight, pileSprites[ii].baseTop, pileSprites[ii].baseBottom);
					pileSprites[ii].setTarget(sweepLeft, sweepRight, sweepTop, sweepBottom);
					pileSprites[ii].depth = ii * 0.1F + -2.0F;
					pileSprites[ii].drawTile(GameRules.textures.cards, 0, GameRules.tableCards[ii]);
					pileSprites[ii].moveStep(pData.moveTime, tm);
				}
			}

			if(pileSprites[cardsCount - 1].elapsedTime == 0.0F) {
				clearPile();
				reverseSweeping = false;
				reverseAndAdvance();
			}
			return;
		}
	}

	/**
	 * Sequence lock has no sweep. After the banner the lock becomes active and the turn moves on,
	 * so the pile stays in place.
	 */
	public synchronized void updateSequenceLock(long tm) {
		waitTimer.moving = true;
		effectBannerSprite.drawBanner(GameRules.textures.sequenceLockBanner);
		waitTimer.countDown(pData.waitTime, tm);
		if(waitTimer.elapsedTime == 0.0F) {
			GameRules.sequenceLockPending = false;
			GameRules.sequenceLockActive = true;
			nextTurn();
		}
	}

	/**
	 * Same shape as updateSequenceLock, ending with bindActive set.
	 */
	public synchronized void updateBind(long tm) {
		waitTimer.moving = true;
		effectBannerSprite.drawBanner(GameRules.textures.bindBanner);
		waitTimer.countDown(pData.waitTime, tm);
		if(waitTimer.elapsedTime == 0.0F) {
			GameRules.bindPending = false;
			GameRules.bindActive = true;
			nextTurn();
		}
	}

	/**
	 * Per-frame entry point; tm is the elapsed milliseconds. Once roundPhase.finished is set, the
	 * results screen replaces everything else. Otherwise the table is drawn first, then at most
	 * one phase is stepped, in the order deal, deal animation, start pause, exchange, play.
	 */
	public synchronized void updateFrame(long tm) {
		backgroundSprite.drawTextureReordered(GameRules.textures.background);
		if(roundPhase.finished) {
			resultsView.drawResults(playerHand, leftRow, middleRow, rightRow, tm);

			onDoneButton();
			onBackButton();
			return;
		}
		// An active reverse, bind or sequence lock each shows its own mark.
		if(GameRules.orderReversed) {
			reverseSprite.drawTexture(GameRules.textures.reverseMark);
		}
		if(GameRules.bindActive) {
			bindSprite.drawTexture(GameRules.textures.bindMark);
		}
		if(GameRules.sequenceLockActive) {
			sequenceLockSprite.drawTexture(GameRules.textures.sequenceLockMark);
		}
		drawPile();
		// The button handlers run after the pile is drawn and before the seats. Each one draws its
		// button and acts on a finished press.
		onPassButton();
		onPlayButton();
		onExchangeButton();
		drawFramesAndPassMarks();
		updateBadgeSprites();
		drawRankLabels();
		drawRows();
		drawExchangePicks();
		// drawActiveHand runs during the exchange or on the hand's turn; otherwise the hand is drawn
		// plain.
		if(!roundPhase.exchanging && (!roundPhase.playing || pData.turn != 0)) {
			drawHand();
		} else {
			drawActiveHand();
		}
		if(GameRules.phaseDeal) {
			layoutHand();
		} else
			if(GameRules.phaseDealAnimation) {
				updateCardAnimations(tm);
			} else
				if(GameRules.phaseStart) {
					updateStartPause(tm);
				} else
					if(roundPhase.exchanging) {
						updateExchange(tm);
					} else
						if(roundPhase.playing) {
							// Set by updatePlaces when the round ends; 1500 ms pass before the
							// results screen.
							if(waiting) {
								waitTimer.moving = true;
								waitTimer.countDown(1500F, tm);
								if(waitTimer.elapsedTime == 0.0F) {
									roundPhase.playing = false;
									roundPhase.finished = true;
								}
							}
							// Turn dispatch goes on while waiting. Once the round has ended,
							// pData.turn is 99, so no seat runs.
							int turn = pData.turn;
							if(turn == 0) {
								updateHandTurn(tm);

							} else
							if(turn == 1) {
								updateLeftRow(tm);
							} else
							if(turn == 2) {
								updateMiddleRow(tm);
							} else
							if(turn == 3) {
								updateRightRow(tm);
							}
						}
	}

	/**
	 * After a pass by the left row has been resolved, picks the next seat still in, starting from
	 * the middle row. Combinations not listed leave pData.turn unchanged and skip notifyTurn.
	 */
	public synchronized void nextTurnAfterLeftPass() {
		boolean handDone = playerHand.finished;
		boolean turnChosen = true;
		// Each case lists the finished flags of all four seats. Example: middle row out and the
		// others in gives 3; middle and right rows out gives 0.
		if(!handDone && !leftRow.finished && !middleRow.finished && !rightRow.finished) {
			pData.turn = 2;
		} else
			if(handDone && !leftRow.finished && !middleRow.finished && !rightRow.finished) {
				pData.turn = 2;
			} else
				if(!handDone && !leftRow.finished && middleRow.finished && !rightRow.finished) {
					pData.turn = 3;
				} else
					if(!handDone && !leftRow.finished && !middleRow.finished && rightRow.finished) {
						pData.turn = 2;
					} else
						if(handDone && !leftRow.finished && middleRow.finished && !rightRow.finished) {
							pData.turn = 3;
						} else
							if(handDone && !leftRow.finished && !middleRow.finished && rightRow.finished) {
								pData.turn = 2;
							} else
								if(!handDone && !leftRow.finished && middleRow.finished && rightRow.finished) {
									pData.turn = 0;
								} else {
									turnChosen = false;
								}
		if(turnChosen) {
			notifyTurn();
		}
	}

	/**
	 * Runs after the left row's pass wait and decides whether the pass completes a round; only
	 * then does it set pileClearPending. With all four seats in, the middle row's play must stand,
	 * and the hand, left and right rows must have passed. In the two justFinished cases, the left
	 * row's own pass is enough.
	 */
	public synchronized void checkClearAfterLeftPass() {
		leftRow.clearChoice();
		// Places are refreshed first unless the game is over, so the finished and justFinished
		// flags are current.
		if(!pData.gameOver) {
			updatePlaces();
		}
		boolean handDone = playerHand.finished;
		if(!handDone && !leftRow.finished && !middleRow.finished && !rightRow.finished) {
			if(!playerHand.passed || !leftRow.passed || middleRow.passed || !rightRow.passed) {
				return;
			}
		} else if(middleRow.justFinished && !leftRow.finished) {
			if(!leftRow.passed) {
				return;
			}
			middleRow.justFinished = false;
		} else if(rightRow.justFinished && !leftRow.finished && middleRow.finished) {
			if(!leftRow.passed) {
				return;
			}
			rightRow.justFinished = false;
		} else {
			if(playerHand.justFinished) {
				return;
			}
			// skip is true while the passes do not yet complete a round for the seats still in.
			// Example: with the middle row out, the hand and left row must have passed and the
			// right row's play must stand.
			boolean skip;
			if(!handDone && !leftRow.finished && middleRow.finished && !rightRow.finished) {
				skip = !playerHand.passed || !leftRow.passed || rightRow.passed;
			} else if(!handDone && !leftRow.finished && !middleRow.finished && rightRow.finished) {
				skip = !playerHand.passed || !leftRow.passed || middleRow.passed;
			} else if(handDone && !leftRow.finished && !middleRow.finished && !rightRow.finished) {
				skip = !leftRow.passed || middleRow.passed || !rightRow.passed;
			} else if(!handDone && !leftRow.finished && middleRow.finished && rightRow.finished) {
				skip = playerHand.passed || !leftRow.passed;
			} else if(handDone && !leftRow.finished && middleRow.finished && !rightRow.finished) {
				skip = !leftRow.passed || rightRow.passed;
			} else {
				skip = !handDone || leftRow.finished || middleRow.finished || !rightRow.finished || !leftRow.passed || middleRow.passed;
			}
			if(leftRow.justFinished || middleRow.justFinished || rightRow.justFinished || skip) {
				return;
			}
		}
		// every other player passed, so the pile is cleared
		pileClearPending = true;
	}

	/**
	 * Runs after the middle row's pass: it refreshes the choice and places, then picks the next
	 * seat still in. Example: right row out and hand in gives 0; right row and hand both out gives
	 * 1. Unlisted combinations leave the turn as it is and skip notifyTurn.
	 */
	public synchronized void nextTurnAfterMiddlePass() {
		middleRow.clearChoice();
		if(!pData.gameOver) {
			updatePlaces();
		}
		boolean handDone = playerHand.finished;
		boolean turnChosen = true;
		if(!handDone && !leftRow.finished && !middleRow.finished && !rightRow.finished) {
			pData.turn = 3;
		} else
			if(handDone && !leftRow.finished && !middleRow.finished && !rightRow.finished) {
				pData.turn = 3;
			} else
				if(!handDone && leftRow.finished && !middleRow.finished && !rightRow.finished) {
					pData.turn = 3;
				} else
					if(!handDone && !leftRow.finished && !middleRow.finished && rightRow.finished) {
						pData.turn = 0;
					} else
						if(handDone && leftRow.finished && !middleRow.finished && !rightRow.finished) {
							pData.turn = 3;
						} else
							if(handDone && !leftRow.finished && !middleRow.finished && rightRow.finished) {
								pData.turn = 1;
							} else
								if(!handDone && leftRow.finished && !middleRow.finished && rightRow.finished) {
									pData.turn = 0;
								} else {
									turnChosen = false;
								}
		if(turnChosen) {
			notifyTurn();
		}
	}

	/**
	 * Counterpart of checkClearAfterLeftPass for a pass by the middle row. With all four seats in, the
	 * right row's play must stand and every other seat must have passed.
	 */
	public synchronized void checkClearAfterMiddlePass() {
		middleRow.clearChoice();
		if(!pData.gameOver) {
			updatePlaces();
		}
		boolean handDone = playerHand.finished;
		// Example with all four seats in: the right row played, then the hand, left and middle
		// rows passed. Every passed flag except the right row's is set, so the pile clears.
		if(!handDone && !leftRow.finished && !middleRow.finished && !rightRow.finished) {
			if(!playerHand.passed || !leftRow.passed || !middleRow.passed || rightRow.passed) {
				return;
			}
		} else if(rightRow.justFinished && !middleRow.finished) {
			if(!middleRow.passed) {
				return;
			}
			rightRow.justFinished = false;
		} else if(playerHand.justFinished && !middleRow.finished && rightRow.finished) {
			if(!middleRow.passed) {
				return;
			}
			playerHand.justFinished = false;
		} else {
			if(playerHand.justFinished || leftRow.justFinished) {
				return;
			}
			boolean skip;
			if(!handDone && !leftRow.finished && !middleRow.finished && rightRow.finished) {
				skip = playerHand.passed || !leftRow.passed || !middleRow.passed;
			} else if(handDone && !leftRow.finished && !middleRow.finished && !rightRow.finished) {
				skip = !leftRow.passed || !middleRow.passed || rightRow.passed;
			} else if(!handDone && leftRow.finished && !middleRow.finished && !rightRow.finished) {
				skip = !playerHand.passed || !middleRow.passed || rightRow.passed;
			} else if(handDone && !leftRow.finished && !middleRow.finished && rightRow.finished) {
				skip = leftRow.passed || !middleRow.passed;
			} else if(!handDone && leftRow.finished && !middleRow.finished && rightRow.finished) {
				skip = playerHand.passed || !middleRow.passed;
			} else {
				skip = !handDone || !leftRow.finished || middleRow.finished || rightRow.finished || !middleRow.passed || rightRow.passed;
			}
			if(middleRow.justFinished || rightRow.justFinished || skip) {
				return;
			}
		}
		pileClearPending = true;
	}

	/**
	 * Runs after the right row's pass and picks the next seat still in, starting from the hand.
	 * Example: hand out and left in gives 1; hand and left out gives 2.
	 */
	public synchronized void nextTurnAfterRightPass() {
		rightRow.clearChoice();
		if(!pData.gameOver) {
			updatePlaces();
		}
		boolean handDone = playerHand.finished;
		boolean turnChosen = true;
		if(!handDone && !leftRow.finished && !middleRow.finished && !rightRow.finished) {
			pData.turn = 0;
		} else
			if(handDone && !leftRow.finished && !middleRow.finished && !rightRow.finished) {
				pData.turn = 1;
			} else
				if(!handDone && leftRow.finished && !middleRow.finished && !rightRow.finished) {
					pData.turn = 0;
				} else
					if(!handDone && !leftRow.finished && middleRow.finished && !rightRow.finished) {
						pData.turn = 0;
					} else
						if(handDone && leftRow.finished && !middleRow.finished && !rightRow.finished) {
							pData.turn = 2;
						} else
							if(handDone && !leftRow.finished && middleRow.finished && !rightRow.finished) {
								pData.turn = 1;
							} else
								if(!handDone && leftRow.finished && middleRow.finished && !rightRow.finished) {
									pData.turn = 0;
								} else {
									turnChosen = false;
								}
		if(turnChosen) {
			notifyTurn();
		}
	}

	/**
	 * Counterpart of checkClearAfterLeftPass for a pass by the right row. With all four seats in, the
	 * hand's play must stand and the three rows must have passed.
	 */
	public synchronized void checkClearAfterRightPass() {
		rightRow.clearChoice();
		if(!pData.gameOver) {
			updatePlaces();
		}
		boolean handDone = playerHand.finished;
		// Example: the hand played, then the left, middle and right rows passed. passed is false
		// only for the hand, so the pile clears.
		if(!handDone && !leftRow.finished && !middleRow.finished && !rightRow.finished) {
			if(playerHand.passed || !leftRow.passed || !middleRow.passed || !rightRow.passed) {
				return;
			}
		} else if(playerHand.justFinished && !rightRow.finished) {
			if(!rightRow.passed) {
				return;
			}
			playerHand.justFinished = false;
		} else if(leftRow.justFinished && handDone && !rightRow.finished) {
			if(!rightRow.passed) {
				return;
			}
			leftRow.justFinished = false;
		} else {
			if(playerHand.justFinished || leftRow.justFinished || middleRow.justFinished) {
				return;
			}
			boolean skip;
			if(handDone && !leftRow.finished && !middleRow.finished && !rightRow.finished) {
				skip = leftRow.passed || !middleRow.passed || !rightRow.passed;
			} else if(!handDone && leftRow.finished && !middleRow.finished && !rightRow.finished) {
				skip = playerHand.passed || !middleRow.passed || !rightRow.passed;
			} else if(!handDone && !leftRow.finished && middleRow.finished && !rightRow.finished) {
				skip = playerHand.passed || !leftRow.passed || !rightRow.passed;
			} else if(handDone && leftRow.finished && !middleRow.finished && !rightRow.finished) {
				skip = middleRow.passed || !rightRow.passed;
			} else if(handDone && !leftRow.finished && middleRow.finished && !rightRow.finished) {
				skip = leftRow.passed || !rightRow.passed;
			} else {
				skip = handDone || !leftRow.finished || !middleRow.finished || rightRow.finished || playerHand.passed || !rightRow.passed;
			}
			if(rightRow.justFinished || skip) {
				return;
			}
		}
		pileClearPending = true;
	}

	/**
	 * Runs after the hand's pass and picks the next seat still in, starting from the left row.
	 * Example: left out gives 2; left and middle out gives 3. Only cases with the hand still in
	 * choose a seat.
	 */
	public synchronized void nextTurnAfterHandPass() {
		if(!pData.gameOver) {
			updatePlaces();
		}
		boolean handDone = playerHand.finished;
		boolean turnChosen = true;
		if(!handDone && !leftRow.finished && !middleRow.finished && !rightRow.finished) {
			pData.turn = 1;
		} else
			if(!handDone && leftRow.finished && !middleRow.finished && !rightRow.finished) {
				pData.turn = 2;
			} else
				if(!handDone && !leftRow.finished && middleRow.finished && !rightRow.finished) {
					pData.turn = 1;
				} else
					if(!handDone && !leftRow.finished && !middleRow.finished && rightRow.finished) {
						pData.turn = 1;
					} else
						if(!handDone && leftRow.finished && middleRow.finished && !rightRow.finished) {
							pData.turn = 3;
						} else
							if(!handDone && leftRow.finished && !middleRow.finished && rightRow.finished) {
								pData.turn = 2;
							} else
								if(!handDone && !leftRow.finished && middleRow.finished && rightRow.finished) {
									pData.turn = 1;
								} else {
									turnChosen = false;
								}
		if(turnChosen) {
			notifyTurn();
		}
	}

	/**
	 * Hand-pass counterpart of checkClearAfterLeftPass. With all four seats in, the left row's
	 * play must stand while the hand, middle and right rows have passed.
	 */
	public synchronized void checkClearAfterHandPass() {
		if(!pData.gameOver) {
			updatePlaces();
		}
		boolean handDone = playerHand.finished;
		if(!handDone && !leftRow.finished && !middleRow.finished && !rightRow.finished) {
			if(!playerHand.passed || leftRow.passed || !middleRow.passed || !rightRow.passed) {
				return;
			}
		} else if(leftRow.justFinished && !handDone) {
			if(!playerHand.passed) {
				return;
			}
			leftRow.justFinished = false;
		} else if(middleRow.justFinished && !handDone && leftRow.finished) {
			if(!playerHand.passed) {
				return;
			}
			middleRow.justFinished = false;
		} else {
			if(playerHand.justFinished || leftRow.justFinished || middleRow.justFinished) {
				return;
			}
			boolean skip;
			if(!handDone && leftRow.finished && !middleRow.finished && !rightRow.finished) {
				skip = !playerHand.passed || middleRow.passed || !rightRow.passed;
			} else if(!handDone && !leftRow.finished && middleRow.finished && !rightRow.finished) {
				skip = !playerHand.passed || leftRow.passed || !rightRow.passed;
			} else if(!handDone && !leftRow.finished && !middleRow.finished && rightRow.finished) {
				skip = !playerHand.passed || leftRow.passed || !middleRow.passed;
			} else if(!handDone && leftRow.finished && middleRow.finished && !rightRow.finished) {
				skip = !playerHand.passed || rightRow.passed;
			} else if(!handDone && leftRow.finished && !middleRow.finished && rightRow.finished) {
				skip = !playerHand.passed || middleRow.passed;
			} else {
				skip = handDone || leftRow.finished || !middleRow.finished || !rightRow.finished || !playerHand.passed || leftRow.passed;
			}
			if(rightRow.justFinished || skip) {
				return;
			}
		}
		pileClearPending = true;
	}

	/**
	 * Hand's turn, one stage per frame: pass wait, pile-clear pause and sweep, card flight, then
	 * effect banners and sweeps in the order reverse, sequence lock, pile cut, bind. onPassButton
	 * and onPlayButton start the stages by setting handPassing and handPlaying.
	 */
	public synchronized void updateHandTurn(long tm) {
		if(handPassing) {
			waitTimer.moving = true;
			waitTimer.countDown(pData.waitTime, tm);
			if(waitTimer.elapsedTime == 0.0F) {
				handPassing = false;
				handClearing = true;
				checkClearAfterHandPass();
			}
			return;
		}
		if(handClearing) {
			if(pileClearPending) {
				clearTimer.moving = true;
				clearTimer.countDown(pData.clearTime, tm);
				if(clearTimer.elapsedTime == 0.0F) {
					cardsCount = CardRules.countCards(GameRules.tableCards);
					pileClearPending = false;
					pileClearSweeping = true;
					for(int i = 0; i < GameRules.tableCards.length; i++) {
						if(GameRules.tableCards[i] != 99) {
							pileSprites[i].moving = true;
						}
					}

				}
				return;
			}
			if(pileClearSweeping) {
				for(int ii = 0; ii < pileSprites.length; ii++) {
					if(pileSprites[ii].moving) {
						pileSprites[ii].setStart(pileSprites[ii].baseLeft, pileSprites[ii].baseRight, pileSprites[ii].baseTop, pileSprites[ii].baseBottom);
						pileSprites[ii].setTarget(sweepLeft, sweepRight, sweepTop, sweepBottom);
						pileSprites[ii].depth = ii * 0.1F + -2.0F;
						pileSprites[ii].drawTile(GameRules.textures.cards, 0, GameRules.tableCards[ii]);
						pileSprites[ii].moveStep(pData.moveTime, tm);
					}
				}

				if(pileSprites[0].elapsedTime != 0.0F) {
					return;
				}
				pileClearSweeping = false;
				handClearing = false;
				clearRowFlags();
				clearPile();
			} else {
				handClearing = false;
			}
			nextTurnAfterHandPass();
			return;
		}
		if(handPlaying) {
			for(int j = 0; j < playerHand.playOrder.length; j++) {
				int k = playerHand.playOrder[j];
				if(k != 99) {
					// Selected cards are drawn raised, so the flight starts from the base position
					// plus liftOffset.
					playerHand.cardViews[k].setStart(playerHand.cardViews[k].baseLeft, playerHand.cardViews[k].baseRight, playerHand.cardViews[k].baseTop + GameRules.liftOffset, playerHand.cardViews[k].baseBottom + GameRules.liftOffset);
					playerHand.cardViews[playerHand.playOrder[j]].setTarget(pileSprites[j].baseLeft, pileSprites[j].baseRight, pileSprites[j].baseTop, pileSprites[j].baseBottom);
					playerHand.cardViews[playerHand.playOrder[j]].depth = j * 0.1F + -2.0F;
					playerHand.cardViews[playerHand.playOrder[j]].drawTile(GameRules.textures.cards, 0, playerHand.cards[playerHand.playOrder[j]]);
					playerHand.cardViews[playerHand.playOrder[j]].moveStep(pData.moveTime, tm);
				}
			}

			// As for the rows, the flight of playOrder[0] decides when all the picks have landed.
			if(playerHand.cardViews[playerHand.playOrder[0]].elapsedTime != 0.0F) {
				return;
			}
			// The commit works like the rows' commit: pile slot l takes pick l, and the hand slot
			// becomes 99.
			for(int l = 0; l < playerHand.playOrder.length; l++) {
				int i1 = playerHand.playOrder[l];
				if(i1 != 99) {
					GameRules.tableCards[l] = playerHand.cards[i1];
					playerHand.cards[playerHand.playOrder[l]] = 99;
					playerHand.cardRanks[playerHand.playOrder[l]] = 99;
					playerHand.cardViews[playerHand.playOrder[l]].reset();
					playerHand.cardViews[playerHand.playOrder[l]].moving = false;
				}
			}

			CardRules.notifyCardsPlaced();

			CardRules.compactCards(playerHand.cards, playerHand.cardRanks);
			playerHand.cardCount = CardRules.countCards(playerHand.cards);

			CardRules.arrangeHandSlots(playerHand);
			CardRules.updateRanks(GameRules.tableCards, GameRules.tableRanks);

			CardRules.updateRanks(playerHand.cards, playerHand.cardRanks);
			clearRowFlags();

			// Only a hand play clears the suit-seen flags.
			clearAllSuitsSeen();

			handPlaying = false;
			updatePlaces();
			// The rows' eight-cut check runs in playRow before the flight. The hand's effects are
			// checked here after landing, with tableRanks[0] used for the eight cut.
			if(!pData.gameOver) {
				moveResolver.checkRevolution();
				moveResolver.helper.checkStairs();
				moveResolver.checkEightCut(GameRules.tableRanks[0]);
				moveResolver.checkSuitBind();
				// While an effect is pending, pData.turn stays 0 and the effect stages below run
				// on later frames.
				if(!GameRules.reversePending && !GameRules.sequenceLockPending && !GameRules.pileCutPending && !GameRules.bindPending) {
					nextTurn();
				}
			}
			// playOrder is emptied last, after the commit loop has read it, and also when the game
			// is over.
			Arrays.fill(playerHand.playOrder, 99);
			return;
		}
		if(GameRules.reversePending) {
			waitTimer.moving = true;
			effectBannerSprite.drawBanner(GameRules.textures.reverseBanner);
			waitTimer.countDown(pData.waitTime, tm);

			if(waitTimer.elapsedTime == 0.0F) {
				cardsCount = CardRules.countCards(GameRules.tableCards);
				GameRules.reversePending = false;
				reverseSweeping = true;
				for(int i = 0; i < GameRules.tableCards.length; i++) {
					if(GameRules.tableCards[i] != 99) {
						pileSprites[i].moving = true;
					}
				}

			}
			return;
		}
		if(reverseSweeping) {
			for(int ii = 0; ii < pileSprites.length; ii++) {
				if(pileSprites[ii].moving) {
					pileSprites[ii].setStart(pileSprites[ii].baseLeft, pileSprites[ii].baseRight, pileSprites[ii].baseTop, pileSprites[ii].baseBottom);
					pileSprites[ii].setTarget(sweepLeft, sweepRight, sweepTop, sweepBottom);
					pileSprites[ii].depth = ii * 0.1F + -2.0F;
					pileSprites[ii].drawTile(GameRules.textures.cards, 0, GameRules.tableCards[ii]);
					pileSprites[ii].moveStep(pData.moveTime, tm);
				}
			}

			// The hand's reverse sweep ends when slot 0 lands; then clearPile runs, followed by
			// reverseAndAdvance.
			if(pileSprites[0].elapsedTime == 0.0F) {
				clearPile();
				reverseSweeping = false;
				reverseAndAdvance();
			}
			return;
		}
		// The pile is kept. The lock starts once the banner ends, and the turn moves on.
		if(GameRules.sequenceLockPending) {
			waitTimer.moving = true;
			effectBannerSprite.drawBanner(GameRules.textures.sequenceLockBanner);
			waitTimer.countDown(pData.waitTime, tm);

			if(waitTimer.elapsedTime != 0.0F) {
				return;
			}
			GameRules.sequenceLockPending = false;
			GameRules.sequenceLockActive = true;
			nextTurn();
			return;
		}
		if(GameRules.pileCutPending) {
			waitTimer.moving = true;
			effectBannerSprite.drawBanner(GameRules.textures.pileCutBanner);
			waitTimer.countDown(pData.waitTime, tm);

			if(waitTimer.elapsedTime == 0.0F) {
				cardsCount = CardRules.countCards(GameRules.tableCards);
				GameRules.pileCutPending = false;
				pileCutSweeping = true;
				for(int i = 0; i < GameRules.tableCards.length; i++) {
					if(GameRules.tableCards[i] != 99) {
						pileSprites[i].moving = true;
					}
				}

			}
			return;
		}
		if(pileCutSweeping) {
			for(int ii = 0; ii < pileSprites.length; ii++) {
				if(pileSprites[ii].moving) {
					pileSprites[ii].setStart(pileSprites[ii].baseLeft, pileSprites[ii].baseRight, pileSprites[ii].baseTop, pileSprites[ii].baseBottom);
					pileSprites[ii].setTarget(sweepLeft, sweepRight, sweepTop, sweepBottom);
					pileSprites[ii].depth = ii * 0.1F + -2.0F;
					pileSprites[ii].drawTile(GameRules.textures.cards, 0, GameRules.tableCards[ii]);
					pileSprites[ii].moveStep(pData.moveTime, tm);
				}
			}

			if(pileSprites[0].elapsedTime == 0.0F) {
				clearPile();
				pileCutSweeping = false;
				// keepTurn lets the hand lead again if it is still in.
				keepTurn();
			}
			return;
		}
		// With no stage or effect pending, the hand waits for a button press.
		if(!GameRules.bindPending) {
			return;
		}
		waitTimer.moving = true;
		effectBannerSprite.drawBanner(GameRules.textures.bindBanner);
		waitTimer.countDown(pData.waitTime, tm);

		if(waitTimer.elapsedTime != 0.0F) {
			return;
		}
		GameRules.bindPending = false;
		GameRules.bindActive = true;
		nextTurn();
	}

	/**
	 * Exchange button, active only during the exchange; finishing its press confirms the hand's
	 * picks. selectionConfirmed is set only when at least one card is selected, but the button
	 * hides either way.
	 */
	public synchronized void onExchangeButton() {
		if(!roundPhase.exchanging) {
			return;
		}
		CardSlot button = buttons.exchangeButton;
		if(!button.visible) {
			return;
		}
		if(!button.pressed) {
			button.drawTexture(GameRules.textures.exchangeButton);
		} else {
			button.drawPressed(GameRules.textures.exchangeButton);
			if(buttons.exchangeButton.triggered) {
				busy = false;
				playerHand.selectedCount = 0;
				// Picks are flagged moving here, so drawActiveHand and drawExchangePicks stop
				// drawing them at rest.
				for(int i = 0; i < playerHand.playOrder.length; i++) {
					int j = playerHand.playOrder[i];
					if(j != 99) {
						playerHand.cardViews[j].moving = true;
						playerHand.selectedCount++;
					}
				}

				if(playerHand.selectedCount > 0) {
					exchange.selectionConfirmed = true;
				}
				buttons.exchangeButton.visible = false;
				resetSprite(buttons.exchangeButton);
			}
		}
	}

	/**
	 * Done button on the results screen; a finished press calls the callback. Like onBackButton,
	 * it has no visibility check.
	 */
	public synchronized void onDoneButton() {
		if(!doneButton.pressed) {
			doneButton.drawTexture(GameRules.textures.doneButton);
		} else {
			doneButton.drawPressed(GameRules.textures.doneButton);
			if(doneButton.triggered) {
				busy = false;
				resetSprite(doneButton);
				callback.onComplete();
			}
		}
	}

	/**
	 * Phase flags for one round. When the exchange starts, updateStartPause sets both exchanging
	 * and playing. finished is set after the end-of-round wait and switches updateFrame to the
	 * results screen.
	 */
	public class RoundState {
		boolean exchanging = false;
		boolean playing = false;
		boolean finished = false;
	}
	
};
