package com.cyrerel.daihugou;

import java.util.Arrays;

public class DaihugouTable {
	
	/**
	 * Pile slots shared by every table instance; each constructor replaces all 14 entries. Slot i
	 * holds the i-th card of the current play.
	 */
	static CardSlot allCardSprites[] = new CardSlot[14];
	Callback callback;
	int gamesStarted;
	boolean canPlay;
	/**
	 * 99 means no card; onPassButton reuses this field as the count of selected cards.
	 */
	int selectedCard;
	boolean fadeOutV;
	boolean fadeInV;
	boolean fadeHandV;
	boolean cardsExchanging;
	int cardsCount;
	CardSlot bindSprite;
	CardSlot guideSprite;
	CardSlot reverseSprite;
	CardSlot nowSprite;
	CardSlot exchangeTitleSprite;
	CardSlot introSprite;
	boolean handPassing;
	boolean handClearing;
	boolean handPlaying;
	/**
	 * Pass marks: index 0 for the hand, 1 to 3 for the left, middle and right rows.
	 */
	CardSlot timerSprites[];
	boolean turnStepping;
	float zoomRatio;
	float boardX;
	float boardW;
	float boardH;
	boolean waiting;
	float elementTime;
	/**
	 * Flight time in ms of each dealt card; resetGame sets it to 300.
	 */
	int fdTimer;
	CardSlot fadeSprite;
	CardSlot flashSprite;
	CardSlot idleSprite;
	boolean lastCards[];
	boolean cardFrame[];
	Player fillTower;
	Player ocataTower;
	Player setTower;
	HandState playerHand;
	TweenBuffer pData;
	MoveResolver moveResolver;
	CardAnimator findRev;
	TweenSet anotherTween;
	DaihugouTableLayout heartRotation;
	Dealer pillowLogic;
	PlayStrategy playStrategy;
	boolean canUndo;
	CardLayout rndStack;
	CardSlot backgroundSprite;
	CardSlot headerSprite;
	CardSlot boxSprite;
	CardSlot maxSprite;
	CardSlot trace;
	CardSlot handCardSprites[];
	CardSlot oldHandCardSprites[];
	CardSlot selectedCardSprites[];
	CardSlot selectedCardSprites2[];
	CardSlot deckSprite;
	CardSlot selectSprite2;
	CardSlot selectSprite3;
	CardSlot dragSprite;
	CardSlot selectSprite;
	CardSlot doneButton;
	CardSlot backButton;
	/**
	 * spaceValue is the width of a row card and tablePos its height.
	 */
	float spaceValue;
	float tablePos;
	/**
	 * Scales the x positions of the opponent rows.
	 */
	float cardZoom;
	float cardTopPos;
	RoundState turnOverCard;
	
	/**
	 * Called once the press of the done button on the results screen has finished.
	 */
	interface Callback {
		void onComplete();
	}
	
	public DaihugouTable() {
		
		gamesStarted = 0;
		canPlay = false;
		selectedCard = 99;
		fadeOutV = false;
		fadeInV = false;
		fadeHandV = false;
		cardsExchanging = false;
		cardsCount = 0;
		
		bindSprite = new CardSlot();
		guideSprite = new CardSlot();
		reverseSprite = new CardSlot();
		nowSprite = new CardSlot();
		exchangeTitleSprite = new CardSlot();
		introSprite = new CardSlot();
		handPassing = false;
		handClearing = false;
		handPlaying = false;
		timerSprites = new CardSlot[4];
		turnStepping = false;
		
		// zoomRatio, boardX, boardW and boardH are the left, right, top and bottom of the
		// rectangle swept pile cards fly to. Its right edge is at -screenRatio and its left edge
		// one cardWidth further out.
		zoomRatio = GameRules.aspectRatio * -1.0F - GameRules.scaledSpacing;
		boardX = GameRules.aspectRatio * -1.0F;
		boardW = GameRules.cardSpacing;
		boardH = GameRules.handSpacing;
		waiting = false;
		elementTime = 0.0F;
		fdTimer = 0;
		
		fadeSprite = new CardSlot();
		flashSprite = new CardSlot();
		idleSprite = new CardSlot();
		lastCards = new boolean[15];
		cardFrame = new boolean[15];
		fillTower = new Player();
		ocataTower = new Player();
		setTower = new Player();
		playerHand = new HandState();
		pData = new TweenBuffer();
		moveResolver = new MoveResolver();
		findRev = new CardAnimator();
		anotherTween = new TweenSet();
		heartRotation = new DaihugouTableLayout();
		pillowLogic = new Dealer();
		playStrategy = new PlayStrategy();
		canUndo = false;
		rndStack = new CardLayout();
		backgroundSprite = new CardSlot();
		headerSprite = new CardSlot();
		boxSprite = new CardSlot();
		maxSprite = new CardSlot();
		trace = new CardSlot();
		handCardSprites = new CardSlot[14];
		oldHandCardSprites = new CardSlot[14];
		selectedCardSprites = new CardSlot[14];
		selectedCardSprites2 = new CardSlot[14];
		deckSprite = new CardSlot();
		selectSprite2 = new CardSlot();
		selectSprite3 = new CardSlot();
		dragSprite = new CardSlot();
		selectSprite = new CardSlot();
		doneButton = new CardSlot();
		backButton = new CardSlot();
		spaceValue = 0.05F;
		tablePos = 0.07F;
		cardZoom = (float)0.5625;
		cardTopPos = 0.27F;
		turnOverCard = new RoundState();
		
		// left opponent's row
		fillTower.scoreA[0] = -0.945F * cardZoom;
		// Row cards step right by cardZoom * 0.036. With cardZoom 0.5625 the left row starts at
		// -0.5315625 and steps 0.02025, so slot 13 sits at -0.2683125.
		fillTower.scoreA[1] = fillTower.scoreA[0] + cardZoom * 0.036F;
		fillTower.scoreA[2] = fillTower.scoreA[0] + cardZoom * 0.036F * 2F;
		fillTower.scoreA[3] = fillTower.scoreA[0] + cardZoom * 0.036F * 3F;
		fillTower.scoreA[4] = fillTower.scoreA[0] + cardZoom * 0.036F * 4F;
		fillTower.scoreA[5] = fillTower.scoreA[0] + cardZoom * 0.036F * 5F;
		fillTower.scoreA[6] = fillTower.scoreA[0] + cardZoom * 0.036F * 6F;
		fillTower.scoreA[7] = fillTower.scoreA[0] + cardZoom * 0.036F * 7F;
		fillTower.scoreA[8] = fillTower.scoreA[0] + cardZoom * 0.036F * 8F;
		fillTower.scoreA[9] = fillTower.scoreA[0] + cardZoom * 0.036F * 9F;
		fillTower.scoreA[10] = fillTower.scoreA[0] + cardZoom * 0.036F * 10F;
		fillTower.scoreA[11] = fillTower.scoreA[0] + cardZoom * 0.036F * 11F;
		fillTower.scoreA[12] = fillTower.scoreA[0] + cardZoom * 0.036F * 12F;
		fillTower.scoreA[13] = fillTower.scoreA[0] + cardZoom * 0.036F * 13F;
		for(int i = 0; i < fillTower.scoreA.length; i++) {
			// The right edge is the left edge plus spaceValue, so each row card is 0.05 wide and
			// overlaps its neighbour only 0.02025 away.
			fillTower.scoreB[i] = fillTower.scoreA[i] + spaceValue;
		}

		for(int i = 0; i < fillTower.scoreA.length; i++) {
			fillTower.scoreC[i] = 0.78F;
		}

		for(int i = 0; i < fillTower.scoreA.length; i++) {
			// Every row card spans y from 0.78 down to 0.71.
			fillTower.scoreD[i] = fillTower.scoreC[i] - tablePos;
		}

		// One loop fills all four seats' sprites, so playerHand.sprites and the other rows'
		// cardSlots must be at least as long as fillTower.cardSlots.
		for(int i = 0; i < fillTower.cardSlots.length; i++) {
			fillTower.cardSlots[i] = new CardSlot();
			ocataTower.cardSlots[i] = new CardSlot();
			setTower.cardSlots[i] = new CardSlot();
			playerHand.cardViews[i] = new CardSlot();
		}

		for(int i = 0; i < allCardSprites.length; i++) {
			allCardSprites[i] = new CardSlot();
		}

		for(int i = 0; i < handCardSprites.length; i++) {
			handCardSprites[i] = new CardSlot();
			oldHandCardSprites[i] = new CardSlot();
			selectedCardSprites[i] = new CardSlot();
			selectedCardSprites2[i] = new CardSlot();
		}

		for(int i = 0; i < timerSprites.length; i++) {
			timerSprites[i] = new CardSlot();
		}

		for(int i = 0; i < pData.tweenSlots.length; i++) {
			pData.tweenSlots[i] = new CardSlot();
		}

		// middle opponent's row
		ocataTower.scoreA[0] = -0.255F * cardZoom;
		// The middle row starts at -0.255 * 0.5625 = -0.1434375.
		ocataTower.scoreA[1] = ocataTower.scoreA[0] + cardZoom * 0.036F;
		ocataTower.scoreA[2] = ocataTower.scoreA[0] + cardZoom * 0.036F * 2F;
		ocataTower.scoreA[3] = ocataTower.scoreA[0] + cardZoom * 0.036F * 3F;
		ocataTower.scoreA[4] = ocataTower.scoreA[0] + cardZoom * 0.036F * 4F;
		ocataTower.scoreA[5] = ocataTower.scoreA[0] + cardZoom * 0.036F * 5F;
		ocataTower.scoreA[6] = ocataTower.scoreA[0] + cardZoom * 0.036F * 6F;
		ocataTower.scoreA[7] = ocataTower.scoreA[0] + cardZoom * 0.036F * 7F;
		ocataTower.scoreA[8] = ocataTower.scoreA[0] + cardZoom * 0.036F * 8F;
		ocataTower.scoreA[9] = ocataTower.scoreA[0] + cardZoom * 0.036F * 9F;
		ocataTower.scoreA[10] = ocataTower.scoreA[0] + cardZoom * 0.036F * 10F;
		ocataTower.scoreA[11] = ocataTower.scoreA[0] + cardZoom * 0.036F * 11F;
		ocataTower.scoreA[12] = ocataTower.scoreA[0] + cardZoom * 0.036F * 12F;
		ocataTower.scoreA[13] = ocataTower.scoreA[0] + cardZoom * 0.036F * 13F;
		for(int i = 0; i < ocataTower.scoreB.length; i++) {
			ocataTower.scoreB[i] = ocataTower.scoreA[i] + spaceValue;
		}

		for(int i = 0; i < ocataTower.scoreB.length; i++) {
			ocataTower.scoreC[i] = 0.78F;
		}

		for(int i = 0; i < ocataTower.scoreB.length; i++) {
			ocataTower.scoreD[i] = ocataTower.scoreC[i] - tablePos;
		}

		// right opponent's row
		float fl = 0.895F;
		fl *= cardZoom;
		for(int i = 0; i < setTower.scoreB.length; i++) {
			setTower.scoreA[i] = fl - spaceValue;
			setTower.scoreB[i] = setTower.scoreA[i] + spaceValue;
		}
		fl = 0.435F;
		fl *= cardZoom;
		// The right row starts at 0.435 * 0.5625 = 0.2446875.
		setTower.scoreA[0] = fl;
		setTower.scoreA[1] = setTower.scoreA[0] + cardZoom * 0.036F;
		setTower.scoreA[2] = setTower.scoreA[0] + cardZoom * 0.036F * 2F;
		setTower.scoreA[3] = setTower.scoreA[0] + cardZoom * 0.036F * 3F;
		setTower.scoreA[4] = setTower.scoreA[0] + cardZoom * 0.036F * 4F;
		setTower.scoreA[5] = setTower.scoreA[0] + cardZoom * 0.036F * 5F;
		setTower.scoreA[6] = setTower.scoreA[0] + cardZoom * 0.036F * 6F;
		setTower.scoreA[7] = setTower.scoreA[0] + cardZoom * 0.036F * 7F;
		setTower.scoreA[8] = setTower.scoreA[0] + cardZoom * 0.036F * 8F;
		setTower.scoreA[9] = setTower.scoreA[0] + cardZoom * 0.036F * 9F;
		setTower.scoreA[10] = setTower.scoreA[0] + cardZoom * 0.036F * 10F;
		setTower.scoreA[11] = setTower.scoreA[0] + cardZoom * 0.036F * 11F;
		setTower.scoreA[12] = setTower.scoreA[0] + cardZoom * 0.036F * 12F;
		setTower.scoreA[13] = setTower.scoreA[0] + cardZoom * 0.036F * 13F;
		for(int i = 0; i < setTower.scoreA.length; i++) {
			setTower.scoreB[i] = setTower.scoreA[i] + spaceValue;
		}

		for(int i = 0; i < setTower.scoreA.length; i++) {
			setTower.scoreC[i] = 0.78F;
		}

		for(int i = 0; i < setTower.scoreA.length; i++) {
			setTower.scoreD[i] = setTower.scoreC[i] - tablePos;
		}

		// Precomputes the hand and pile layouts for every card count from 14 down to 1, all scaled
		// by cardZoom.
		rndStack.fillRowE(playerHand, cardZoom);
		rndStack.fillRowD(playerHand, cardZoom);
		rndStack.fillRowC(playerHand, cardZoom);
		rndStack.fillRowB(playerHand, cardZoom);
		rndStack.fillRowA(playerHand, cardZoom);
		rndStack.fillNineN(playerHand, cardZoom);
		rndStack.fillEightM(playerHand, cardZoom);
		rndStack.fillSevenL(playerHand, cardZoom);
		rndStack.fillSixK(playerHand, cardZoom);
		rndStack.fillFiveJ(playerHand, cardZoom);
		rndStack.fillQuadI(playerHand, cardZoom);
		rndStack.fillTripleH(playerHand, cardZoom);
		rndStack.fillPairG(playerHand, cardZoom);
		rndStack.fillPairF(playerHand, cardZoom);
		rndStack.layoutSeventhRow(cardZoom);
		rndStack.layoutSixthRow(cardZoom);
		rndStack.layoutFifthRow(cardZoom);
		rndStack.layoutFourthRow(cardZoom);
		rndStack.layoutThirdRow(cardZoom);
		rndStack.layoutSecondRow(cardZoom);
		rndStack.layoutFirstRow(cardZoom);
		rndStack.layoutSevenZ(cardZoom);
		rndStack.layoutSixY(cardZoom);
		rndStack.layoutFiveX(cardZoom);
		rndStack.layoutQuadW(cardZoom);
		rndStack.layoutTripleV(cardZoom);
		rndStack.layoutPairU(cardZoom);
		rndStack.layoutStackT(cardZoom);

	}

	/**
	 * Lays out the shared pile slots for a play of i cards from the matching GameRules pile tables.
	 * Any i outside 1 to 14 leaves the slots as they were. Being static synchronized, it locks the
	 * class, not the table instance.
	 */
	public static synchronized void setLocs(int i) {
		if(i == 14) {
			setCardPositions(GameRules.cardYPositions, GameRules.cardScales, GameRules.cardAlphas, GameRules.cardRotations, GameRules.handXPositions);
		} else
		if(i == 13) {
			setCardPositions(GameRules.rowXPositions, GameRules.rowYPositions, GameRules.rowScales, GameRules.rowAlphas, GameRules.rowRotations);
		} else
		if(i == 12) {
			setCardPositions(GameRules.slotXPositions, GameRules.slotYPositions, GameRules.slotScales, GameRules.slotAlphas, GameRules.slotRotations);
		} else
		if(i == 11) {
			setCardPositions(GameRules.pileXPositions, GameRules.pileYPositions, GameRules.pileScales, GameRules.pileAlphas, GameRules.pileRotations);
		} else
		if(i == 10) {
			setCardPositions(GameRules.seatXPositions, GameRules.seatYPositions, GameRules.seatScales, GameRules.seatAlphas, GameRules.seatRotations);
		} else
		if(i == 9) {
			setCardPositions(GameRules.badgeXPositions, GameRules.badgeYPositions, GameRules.badgeScales, GameRules.badgeAlphas, GameRules.badgeRotations);
		} else
		if(i == 8) {
			setCardPositions(GameRules.markXPositions, GameRules.markYPositions, GameRules.markScales, GameRules.markAlphas, GameRules.markRotations);
		} else
		if(i == 7) {
			setCardPositions(GameRules.tagXPositions, GameRules.tagYPositions, GameRules.tagScales, GameRules.tagAlphas, GameRules.tagRotations);
		} else
		if(i == 6) {
			setCardPositions(GameRules.stripXPositions, GameRules.stripYPositions, GameRules.stripScales, GameRules.stripAlphas, GameRules.stripRotations);
		} else
		if(i == 5) {
			setCardPositions(GameRules.bandXPositions, GameRules.bandYPositions, GameRules.bandScales, GameRules.bandAlphas, GameRules.bandRotations);
		} else
		if(i == 4) {
			setCardPositions(GameRules.frameXPositions, GameRules.frameYPositions, GameRules.frameScales, GameRules.frameAlphas, GameRules.frameRotations);
		} else
		if(i == 3) {
			setCardPositions(GameRules.ringXPositions, GameRules.ringYPositions, GameRules.ringScales, GameRules.ringAlphas, GameRules.ringRotations);
		} else
		if(i == 2) {
			setCardPositions(GameRules.dotXPositions, GameRules.dotYPositions, GameRules.dotScales, GameRules.dotAlphas, GameRules.dotRotations);
		} else
		if(i == 1) {
			setCardPositions(GameRules.iconXPositions, GameRules.iconYPositions, GameRules.iconScales, GameRules.iconAlphas, GameRules.iconRotations);
		}
	}

	/**
	 * Writes both the base and the current rectangle of each slot, so later setStart and setTarget
	 * calls agree with the drawn position. af.length must not exceed the 14 slots, and the other
	 * four arrays must be at least as long as af.
	 */
	public static synchronized void setCardPositions(float af[], float af1[], float af2[], float af3[], float af4[]){
		for(int i = 0; i < af.length; i++) {
			CardSlot cardSprite1 = allCardSprites[i];
			cardSprite1.savedLeft = af[i];
			cardSprite1.savedRight = af1[i];
			cardSprite1.savedTop = af2[i];
			cardSprite1.savedBottom = af3[i];
			cardSprite1.savedDepth = af4[i];
			cardSprite1.quadLeft = af[i];
			cardSprite1.quadRight = af1[i];
			cardSprite1.quadTop = af2[i];
			cardSprite1.quadBottom = af3[i];
			cardSprite1.depth = af4[i];
		}

	}

	/**
	 * Draws the first button each frame. Once its press has finished, the hand passes: handPassing
	 * starts the wait in updateMainLoop, and both buttons hide so the pass cannot be sent twice.
	 */
	public synchronized void onConfirmButton() {
		CardSlot cardSprite = anotherTween.first;
		if(!cardSprite.visible) {
			return;
		}
		if(!cardSprite.flipped) {
			cardSprite.drawTexture(GameRules.settings.texture30);
		} else {
			cardSprite.drawShadow(GameRules.settings.texture30);
			if(anotherTween.first.finished) {
				CardRules.notifyPass();
				playerHand.dirty = true;
				handPassing = true;
				canUndo = false;
				resetSprite(anotherTween.first);
				hideButtons();
			}
		}
	}

	public synchronized void resetSprite(CardSlot cardSprite) {
		cardSprite.finished = false;
		cardSprite.flipped = false;
	}

	/**
	 * Draws the second button. While it is held canPlay is recomputed; when the press finishes,
	 * the selected cards are flagged moving and handPlaying passes them to updateMainLoop.
	 */
	public synchronized void onPassButton() {
		CardSlot cardSprite = anotherTween.second;
		if(!cardSprite.visible) {
			return;
		}
		if(!cardSprite.flipped) {
			cardSprite.drawTexture(GameRules.settings.texture31);
		} else {
			cardSprite.drawShadow(GameRules.settings.texture31);
			updateRevolutionFlag();
			if(anotherTween.second.finished) {
				canUndo = false;
				selectedCard = 0;
				for(int i = 0; i < playerHand.playOrder.length; i++) {
					int j = playerHand.playOrder[i];
					if(j != 99) {
						playerHand.cardViews[j].animating = true;
						selectedCard++;
					}
				}

				// With nothing selected no play starts, but the buttons still hide.
				if(selectedCard > 0) {
					handPlaying = true;
					setLocs(selectedCard);
				}
				resetSprite(anotherTween.second);
				// playerCounts is taken before the new cards land, as in playRow.
				for(int k = 0; k < GameRules.playerCounts.length; k++) {
					GameRules.playerCounts[k] = GameRules.playerScores[k];
				}

				hideButtons();
			}
		}
	}

	/**
	 * Back button on the results screen; finishing its press sets GameRules.touchCount to 0.
	 */
	public synchronized void onRevealButton() {
		CardSlot cardSprite = backButton;
		if(!cardSprite.flipped) {
			cardSprite.drawTexture(GameRules.settings.texture8);
		} else {
			cardSprite.drawShadow(GameRules.settings.texture8);
			if(backButton.finished) {
				canUndo = false;
				resetSprite(backButton);
				GameRules.touchCount = 0;
			}
		}
	}

	// Checks whether the selected cards form a run of length i, a joker may fill one gap.
	public synchronized boolean isSequenceMatch(int i) {
		// cards[selected[0]] and selected[j1 + 1] are read without a 99 check, so selected must
		// hold its picks packed from index 0 with selected[0] set. Only the last selected joker is
		// remembered, and it can fill at most one gap.
		boolean flag = false;
		int ii = 99;
		for(int j = 0; j < playerHand.playOrder.length; j++) {
			int k = playerHand.playOrder[j];
			if(k != 99 && playerHand.cardTypes[k] == GameRules.deckSize) {
				ii = k;
			}
		}

		if(ii != 99) {
			flag = true;
		}
		int l = playerHand.cardTypes[playerHand.playOrder[0]];
		int i1 = 0;
		int j1 = 0;
		int k1 = 0;
		int l1 = 1;
		// j1 only moves when the card at j1 + 1 extends the run, so after the joker fills a gap
		// the same card is tried again against the next value. Example: values 5, 6, 8 plus the
		// joker. 6 matches; 8 misses 7, so the joker fills the gap; 8 then matches. That gives l1
		// = 3 and i1 = 1, so i = 4 passes.
		for(int i2 = 0; i2 < playerHand.playOrder.length; i2++) {
			int next = j1 + 1;
			int j2 = playerHand.playOrder[next];
			if(j2 != 99) {
				int value = playerHand.cardTypes[j2];
				// l + k1 + 1 is the value the run needs next. k1 counts both matched cards and
				// gaps the joker filled, so it is the offset from the first selected value.
				if(value != GameRules.deckSize && l + k1 + 1 == value) {
					k1++;
					l1++;
					j1 = next;
				} else
				if(flag) {
					i1++;
					k1++;
					flag = false;
				}
			}
		}

		// With a joker selected, the matched cards plus the one gap it filled must add up to all i
		// cards. Without one, every selected card must have matched in turn.
		if(ii != 99 && i1 + l1 == i) {
			return true;
		}
		return ii == 99 && l1 == i;
	}

	/**
	 * Sets canPlay from the shape of the selection only: first the count against the pile, then a
	 * set of equal ranks or a run. The cards' strength against the pile is not compared here.
	 */
	public synchronized void updateRevolutionFlag() {
		int byte0 = 0;
		int i = 0;
		canPlay = false;
		for(int j = 0; j < GameRules.playerScores.length; j++) {
			if(GameRules.playerScores[j] != 99) {
				byte0++;
			}
		}
		for(int k = 0; k < playerHand.playOrder.length; k++) {
			if(playerHand.playOrder[k] != 99) {
				i++;
			}
		}
		// A play must have as many cards as the pile holds, unless the pile is empty; canPlay
		// stays false otherwise.
		if(byte0 != i && byte0 != 0) {
			return;
		}
		// While sequenceLock is on, only runs are accepted, and only of exactly the pile's size.
		if(!GameRules.isSoundEnabled) {
			if(i == 1) {
				canPlay = true;
			} else
			if(i == 2) {
				// For sets the joker only counts when it sits in the last selected slot; every
				// earlier slot must match the first card's rank.
				if(playerHand.cardRanks[playerHand.playOrder[0]] == playerHand.cardRanks[playerHand.playOrder[1]] || playerHand.cardTypes[playerHand.playOrder[1]] == GameRules.deckSize) {
					canPlay = true;
				}
			} else
			if(i == 3) {
				// Three to five cards may form either a run or a set. The run test is tried first
				// and returns early when it passes.
				canPlay = isSequenceMatch(i);
				if(canPlay) {
					return;
				}
				int j1 = playerHand.cardRanks[playerHand.playOrder[0]];
				if(j1 == playerHand.cardRanks[playerHand.playOrder[1]]) {
					if(j1 == playerHand.cardRanks[playerHand.playOrder[2]] || playerHand.cardTypes[playerHand.playOrder[2]] == GameRules.deckSize) {
						canPlay = true;
					}
				}
			} else
			if(i == 4) {
				canPlay = isSequenceMatch(i);
				if(canPlay) {
					return;
				}
				int k1 = playerHand.cardRanks[playerHand.playOrder[0]];
				if(k1 == playerHand.cardRanks[playerHand.playOrder[1]]) {
					if(k1 == playerHand.cardRanks[playerHand.playOrder[2]]) {
						if(k1 == playerHand.cardRanks[playerHand.playOrder[3]] || playerHand.cardTypes[playerHand.playOrder[3]] == GameRules.deckSize) {
							canPlay = true;
						}
					}
				}
			} else
			if(i == 5) {
				canPlay = isSequenceMatch(i);
				if(canPlay) {
					return;
				}
				int l1 = playerHand.cardRanks[playerHand.playOrder[0]];
				if(l1 == playerHand.cardRanks[playerHand.playOrder[1]]) {
					if(l1 == playerHand.cardRanks[playerHand.playOrder[2]]) {
						if(l1 == playerHand.cardRanks[playerHand.playOrder[3]]) {
							if(l1 == playerHand.cardRanks[playerHand.playOrder[4]] || playerHand.cardTypes[playerHand.playOrder[4]] == GameRules.deckSize) {
								canPlay = true;
							}
						}
					}
				}
			} else
			if(i >= 6) {
				// Six or more cards can only be played as a run.
				canPlay = isSequenceMatch(i);
			}
		} else
		if(i == byte0) {
			canPlay = isSequenceMatch(i);
		}
	}

	/**
	 * Recounts all four seats and awards places in finishing order: 30, 20 and 10 points for first
	 * to third, each clamped to GameRules.noScoreLimit. The fourth seat scores nothing.
	 */
	public synchronized void refreshHandState() {
		playerHand.leadIndex = CardRules.countCards(playerHand.cardTypes);
		fillTower.cardCount = CardRules.countCards(fillTower.cards);
		ocataTower.cardCount = CardRules.countCards(ocataTower.cards);
		setTower.cardCount = CardRules.countCards(setTower.cards);
		// finished keeps a seat from being placed twice, since this runs after every play and
		// every pile clear.
		if(!playerHand.active && playerHand.leadIndex == 0) {
			playerHand.passed = true;
			playerHand.active = true;
			pData.cursor++;
			if(pData.cursor == 1) {
				playerHand.leaderIndex = 1;
				playerHand.passCount += 30;
				playerHand.roundCount = 30;
				if(playerHand.passCount > GameRules.noScoreLimit) {
					playerHand.passCount = GameRules.noScoreLimit;
				}
			} else
			if(pData.cursor == 2) {
				playerHand.leaderIndex = 2;
				playerHand.passCount += 20;
				playerHand.roundCount = 20;
				if(playerHand.passCount > GameRules.noScoreLimit) {
					playerHand.passCount = GameRules.noScoreLimit;
				}
			} else
			if(pData.cursor == 3) {
				playerHand.leaderIndex = 3;
				playerHand.passCount += 10;
				playerHand.roundCount = 10;
				if(playerHand.passCount > GameRules.noScoreLimit) {
					playerHand.passCount = GameRules.noScoreLimit;
				}
			}
		}
		if(!fillTower.ready && fillTower.cardCount == 0) {
			startRowTimer(fillTower, 1);
		}
		if(!ocataTower.ready && ocataTower.cardCount == 0) {
			startRowTimer(ocataTower, 2);
		}
		if(!setTower.ready && setTower.cardCount == 0) {
			startRowTimer(setTower, 3);
		}
		// Once three seats are out the round ends. waiting keeps this block from running again
		// while updateFrame counts down 1500 ms before setting turnOverCard.finished.
		if(!turnOverCard.finished && pData.cursor == 3 && !waiting) {
			if(playerHand.leaderIndex == 1) {
				pData.tileIndices[0] = GameRules.rankFirst;
			} else
			if(playerHand.leaderIndex == 2) {
				pData.tileIndices[0] = GameRules.rankSecond;
			} else
			if(playerHand.leaderIndex == 3) {
				pData.tileIndices[0] = GameRules.rankThird;
			}
			if(fillTower.lastCard == 1) {
				pData.tileIndices[1] = GameRules.rankFirst;
			} else
			if(fillTower.lastCard == 2) {
				pData.tileIndices[1] = GameRules.rankSecond;
			} else
			if(fillTower.lastCard == 3) {
				pData.tileIndices[1] = GameRules.rankThird;
			}
			if(ocataTower.lastCard == 1) {
				pData.tileIndices[2] = GameRules.rankFirst;
			} else
			if(ocataTower.lastCard == 2) {
				pData.tileIndices[2] = GameRules.rankSecond;
			} else
			if(ocataTower.lastCard == 3) {
				pData.tileIndices[2] = GameRules.rankThird;
			}
			if(setTower.lastCard == 1) {
				pData.tileIndices[3] = GameRules.rankFirst;
			} else
			if(setTower.lastCard == 2) {
				pData.tileIndices[3] = GameRules.rankSecond;
			} else
			if(setTower.lastCard == 3) {
				pData.tileIndices[3] = GameRules.rankThird;
			}
			// The one seat still holding cards gets place 4 and rankLast. pData.ranks carries into
			// the next game's card exchange.
			if(playerHand.active && fillTower.ready && ocataTower.ready) {
				setTower.lastCard = 4;
				pData.tileIndices[3] = GameRules.rankFourth;
				setTower.ready = true;
			} else
			if(playerHand.active && fillTower.ready && setTower.ready) {
				ocataTower.lastCard = 4;
				pData.tileIndices[2] = GameRules.rankFourth;
				ocataTower.ready = true;
			} else
			if(playerHand.active && ocataTower.ready && setTower.ready) {
				fillTower.lastCard = 4;
				pData.tileIndices[1] = GameRules.rankFourth;
				fillTower.ready = true;
			} else
			if(fillTower.ready && ocataTower.ready && setTower.ready) {
				playerHand.leaderIndex = 4;
				pData.tileIndices[0] = GameRules.rankFourth;
				playerHand.active = true;
			}
			CardRules.notifyRoundEnd();
			// 99 means no seat has the turn, so none of the per-seat updates in updateFrame runs.
			pData.noIndex = 99;
			waiting = true;
		}
	}

	/**
	 * Same place and score rules as the hand in refreshHandState, applied to an opponent row.
	 */
	public synchronized void startRowTimer(Player player, int i) {
		player.reversed = true;
		player.ready = true;
		pData.cursor++;
		if(pData.cursor == 1) {
			player.lastCard = 1;
			player.anchor += 30;
			player.leadCard = 30;
			if(player.anchor > GameRules.noScoreLimit) {
				player.anchor = GameRules.noScoreLimit;
			}
		} else
			if(pData.cursor == 2) {
				player.lastCard = 2;
				player.anchor += 20;
				player.leadCard = 20;
				if(player.anchor > GameRules.noScoreLimit) {
					player.anchor = GameRules.noScoreLimit;
				}
			} else
				if(pData.cursor == 3) {
					player.lastCard = 3;
					player.anchor += 10;
					player.leadCard = 10;
					if(player.anchor > GameRules.noScoreLimit) {
						player.anchor = GameRules.noScoreLimit;
					}
				}
	}

	/**
	 * Seats are numbered 0 hand, 1 fillTower (left), 2 ocataTower (middle), 3 setTower (right).
	 * Runs when fillTower gets the turn: it plays if still in, otherwise the turn moves on past
	 * finished seats.
	 */
	public synchronized void advanceTurn() {
		computePhaseTimers();
		if(pData.noIndex == 1 && !fillTower.ready) {
			playRow(fillTower);
			return;
		}
		pData.noIndex = 2;
		if(ocataTower.ready) {
			pData.noIndex = 3;
		}
		if(pData.noIndex == 3 && setTower.ready) {
			pData.noIndex = 0;
		}
		notifyPhase();
	}

	/**
	 * Moves the turn to the next seat in the order 1, 2, 3, 0. Each check only skips on from the
	 * seat just chosen, so at most two finished seats are passed over. Turn 0 is handled by
	 * chooseStartPhase instead.
	 */
	public synchronized void retreatTurn() {
		int i = pData.noIndex;
		if(i == 1) {
			pData.noIndex = 2;
			if(ocataTower.ready) {
				pData.noIndex = 3;
			}
			if(pData.noIndex == 3 && setTower.ready) {
				pData.noIndex = 0;
			}
		} else
			if(i == 2) {
				pData.noIndex = 3;
				if(setTower.ready) {
					pData.noIndex = 0;
				}
				if(pData.noIndex == 0 && playerHand.active) {
					pData.noIndex = 1;
				}
			} else
				if(i == 3) {
					pData.noIndex = 0;
					if(playerHand.active) {
						pData.noIndex = 1;
					}
					if(pData.noIndex == 1 && fillTower.ready) {
						pData.noIndex = 2;
					}
				}
		notifyPhase();
	}

	/**
	 * An AI seat takes its move. A pass only starts the passing wait. Otherwise the chosen cards
	 * are flagged moving so the row update animates them, and the pile slots are laid out for that
	 * many cards.
	 */
	public synchronized void playRow(Player player) {
		player.clearCandidates();
		player.choosePlay();
		if(!player.failed) {
			player.active = true;
			CardRules.sortPlayOrder(player.selected);
		} else {
			CardRules.notifyPass();
			player.pass = true;
			return;
		}
		int i = 0;
		for(int j = 0; j < player.selected.length; j++) {
			int k = player.selected[j];
			if(k != 99) {
				player.cardSlots[k].animating = true;
				i++;
			}
		}

		// setLocs must run before the flight starts, since the flight targets are read from the
		// base positions of allCardSprites.
		setLocs(i);
		// playerCounts keeps the pile as it was before this play lands.
		for(int l = 0; l < GameRules.playerCounts.length; l++) {
			GameRules.playerCounts[l] = GameRules.playerScores[l];
		}

		// selected[0] is read, so a move that is not a pass must fill it.
		moveResolver.markTopMatch(player.suits[player.selected[0]]);
	}

	/**
	 * During the exchange, redraws the hand with the picked cards raised by GameRules.minScale.
	 * One card, selected[0], is raised in the second exchange when the hand is ranked second. Two
	 * cards, selected[0] and selected[1], are raised in the first exchange when it is ranked
	 * first. Unraised cards are drawn before raised ones.
	 */
	public synchronized void applyBonusEffects() {
		if(!turnOverCard.exchanging || !findRev.leaderPending) {
			if(turnOverCard.exchanging && ((findRev.followPending) && pData.tileIndices[0] == GameRules.rankSecond)) {
				for(int i = 0; i < playerHand.cardViews.length; i++) {
					// A selected entry of 99 never equals i, so an empty pick leaves every card
					// lowered.
					if(playerHand.playOrder[0] != i) {
						CardSlot cardSprite = playerHand.cardViews[i];
						if(!cardSprite.animating) {
							int l = playerHand.cardTypes[i];
							if(l != 99) {
								cardSprite.quadTop = cardSprite.savedTop;
								cardSprite.quadBottom = cardSprite.savedBottom;
								cardSprite.drawTile(GameRules.settings.texture0, 0, l);
							}
						}
					}
				}

				int ii = playerHand.playOrder[0];
				if(ii != 99) {
					int j1 = playerHand.cardTypes[ii];
					if(j1 != 99) {
						CardSlot cardSprite1 = playerHand.cardViews[ii];
						if(!cardSprite1.animating) {
							cardSprite1.quadTop = cardSprite1.savedTop + GameRules.minScale;
							cardSprite1.quadBottom = cardSprite1.savedBottom + GameRules.minScale;
							cardSprite1.drawTile(GameRules.settings.texture0, 0, j1);
						}
					}
				}
			}
			return;
		}
		if(pData.tileIndices[0] != GameRules.rankFirst) {
			return;
		}
		for(int i = 0; i < playerHand.cardViews.length; i++) {
			if(playerHand.playOrder[0] != i && playerHand.playOrder[1] != i) {
				CardSlot cardSprite2 = playerHand.cardViews[i];
				if(!cardSprite2.animating) {
					int i1 = playerHand.cardTypes[i];
					if(i1 != 99) {
						cardSprite2.quadTop = cardSprite2.savedTop;
						cardSprite2.quadBottom = cardSprite2.savedBottom;
						cardSprite2.drawTile(GameRules.settings.texture0, 0, i1);
					}
				}
			}
		}

		int jj = playerHand.playOrder[0];
		if(jj != 99) {
			int k1 = playerHand.cardTypes[jj];
			if(k1 != 99) {
				CardSlot cardSprite3 = playerHand.cardViews[jj];
				if(!cardSprite3.animating) {
					cardSprite3.quadTop = cardSprite3.savedTop + GameRules.minScale;
					cardSprite3.quadBottom = cardSprite3.savedBottom + GameRules.minScale;
					cardSprite3.drawTile(GameRules.settings.texture0, 0, k1);
				}
			}
		}
		int kk = playerHand.playOrder[1];
		if(kk != 99) {
			int l1 = playerHand.cardTypes[kk];
			if(l1 != 99) {
				CardSlot cardSprite4 = playerHand.cardViews[kk];
				if(!cardSprite4.animating) {
					cardSprite4.quadTop = cardSprite4.savedTop + GameRules.minScale;
					cardSprite4.quadBottom = cardSprite4.savedBottom + GameRules.minScale;
					cardSprite4.drawTile(GameRules.settings.texture0, 0, l1);
				}
			}
		}
	}

	/**
	 * Draws the pile. During the exchange only the two seats in that stage see faces: first and
	 * last in the first stage, second and third in the second. pData.ranks[0] is the hand's rank;
	 * any other rank gets the row 2 image instead.
	 */
	public synchronized void updateCardTargets() {
		for(int i = 0; i < allCardSprites.length; i++) {
			// Moving sprites are drawn by the animation that moves them, so they are skipped here.
			if(GameRules.playerScores[i] != 99 && !allCardSprites[i].animating) {
				if(!turnOverCard.exchanging) {
					allCardSprites[i].drawTile(GameRules.settings.texture0, 0, GameRules.playerScores[i]);
				} else if(findRev.leaderPending || findRev.leaderReady) {
					if(pData.tileIndices[0] == GameRules.rankFirst || pData.tileIndices[0] == GameRules.rankFourth) {
						allCardSprites[i].drawTile(GameRules.settings.texture0, 0, GameRules.playerScores[i]);
					} else {
						allCardSprites[i].drawTile(GameRules.settings.texture0, 2, 0);
					}
				} else if(findRev.followPending || findRev.followReady) {
					if(pData.tileIndices[0] == GameRules.rankSecond || pData.tileIndices[0] == GameRules.rankThird) {
						allCardSprites[i].drawTile(GameRules.settings.texture0, 0, GameRules.playerScores[i]);
					} else {
						allCardSprites[i].drawTile(GameRules.settings.texture0, 2, 0);
					}
				}
			}
		}

	}

	/**
	 * Resting opponent cards are always drawn face down.
	 */
	public synchronized void updateRowTargets() {
		for(int i = 0; i < fillTower.cards.length; i++) {
			CardSlot cardSprite = fillTower.cardSlots[i];
			if(!cardSprite.animating && fillTower.cards[i] != 99) {
				cardSprite.drawTile(GameRules.settings.texture0, 2, GameRules.animationPhase);
			}
		}

		for(int j = 0; j < ocataTower.cards.length; j++) {
			CardSlot cardSprite1 = ocataTower.cardSlots[j];
			if(!cardSprite1.animating && ocataTower.cards[j] != 99) {
				cardSprite1.drawTile(GameRules.settings.texture0, 2, GameRules.animationPhase);
			}
		}

		for(int k = 0; k < setTower.cards.length; k++) {
			CardSlot cardSprite2 = setTower.cardSlots[k];
			if(!cardSprite2.animating && setTower.cards[k] != 99) {
				cardSprite2.drawTile(GameRules.settings.texture0, 2, GameRules.animationPhase);
			}
		}

	}

	public synchronized void updateHandTargets() {
		for(int i = 0; i < playerHand.cardViews.length; i++) {
			int j = playerHand.cardTypes[i];
			if(j != 99) {
				CardSlot cardSprite = playerHand.cardViews[i];
				cardSprite.quadTop = cardSprite.savedTop;
				cardSprite.quadBottom = cardSprite.savedBottom;
				cardSprite.drawTile(GameRules.settings.texture0, 0, j);
			}
		}

	}

	/**
	 * The frame is active for the seat whose turn it is unless that seat has finished. Pass marks
	 * stay until clearRowFlags.
	 */
	public synchronized void updateTitleSprites() {
		if(pData.noIndex == 1 && !fillTower.ready) {
			boxSprite.drawTexture(GameRules.settings.texture35);
		} else {
			boxSprite.drawTexture(GameRules.settings.texture34);
		}
		if(fillTower.failed) {
			timerSprites[1].drawTexture(GameRules.settings.texture40);
		}
		if(pData.noIndex == 2 && !ocataTower.ready) {
			maxSprite.drawTexture(GameRules.settings.texture37);
		} else {
			maxSprite.drawTexture(GameRules.settings.texture36);
		}
		if(ocataTower.failed) {
			timerSprites[2].drawTexture(GameRules.settings.texture40);
		}
		if(pData.noIndex == 3 && !setTower.ready) {
			trace.drawTexture(GameRules.settings.texture39);
		} else {
			trace.drawTexture(GameRules.settings.texture38);
		}
		if(setTower.failed) {
			timerSprites[3].drawTexture(GameRules.settings.texture40);
		}
		if(playerHand.dirty) {
			timerSprites[0].drawTexture(GameRules.settings.texture40);
		}
	}

	public synchronized void updateCardLabels() {
		for(int ii = 0; ii < pData.tweenSlots.length; ii++) {
			int i = pData.tileIndices[ii];
			if(i == GameRules.rankFirst) {
				pData.tweenSlots[ii].drawTexture(GameRules.settings.texture41);
			} else
			if(i == GameRules.rankSecond) {
				pData.tweenSlots[ii].drawTexture(GameRules.settings.texture42);
			} else
			if(i == GameRules.rankFifth) {
				pData.tweenSlots[ii].drawTexture(GameRules.settings.texture43);
			} else
			if(i == GameRules.rankThird) {
				pData.tweenSlots[ii].drawTexture(GameRules.settings.texture44);
			} else
			if(i == GameRules.rankFourth) {
				pData.tweenSlots[ii].drawTexture(GameRules.settings.texture45);
			}
		}

	}

	public synchronized void updateBadgeSprites() {
		if(playerHand.leaderIndex == 1) {
			selectSprite.drawTexture(GameRules.settings.texture46);
		} else
		if(playerHand.leaderIndex == 2) {
			selectSprite.drawTexture(GameRules.settings.texture47);
		} else
		if(playerHand.leaderIndex == 3) {
			selectSprite.drawTexture(GameRules.settings.texture48);
		} else
		if(playerHand.leaderIndex == 4) {
			selectSprite.drawTexture(GameRules.settings.texture49);
		}
		if(fillTower.lastCard == 1) {
			selectSprite2.drawTexture(GameRules.settings.texture46);
		} else
		if(fillTower.lastCard == 2) {
			selectSprite2.drawTexture(GameRules.settings.texture47);
		} else
		if(fillTower.lastCard == 3) {
			selectSprite2.drawTexture(GameRules.settings.texture48);
		} else
		if(fillTower.lastCard == 4) {
			selectSprite2.drawTexture(GameRules.settings.texture49);
		}
		if(ocataTower.lastCard == 1) {
			selectSprite3.drawTexture(GameRules.settings.texture46);
		} else
		if(ocataTower.lastCard == 2) {
			selectSprite3.drawTexture(GameRules.settings.texture47);
		} else
		if(ocataTower.lastCard == 3) {
			selectSprite3.drawTexture(GameRules.settings.texture48);
		} else
		if(ocataTower.lastCard == 4) {
			selectSprite3.drawTexture(GameRules.settings.texture49);
		}
		if(setTower.lastCard == 1) {
			dragSprite.drawTexture(GameRules.settings.texture46);
		} else
		if(setTower.lastCard == 2) {
			dragSprite.drawTexture(GameRules.settings.texture47);
		} else
		if(setTower.lastCard == 3) {
			dragSprite.drawTexture(GameRules.settings.texture48);
		} else
		if(setTower.lastCard == 4) {
			dragSprite.drawTexture(GameRules.settings.texture49);
		}
	}

	/**
	 * Draws the hand on its turn or during the exchange. Outside the exchange, playBasickCard
	 * first refreshes playerHand.selected.
	 */
	public synchronized void layoutCards() {
		if(!this.turnOverCard.exchanging) 
			playStrategy.choosePlay(playerHand, moveResolver);
		
		for(int i = 0; i < playerHand.cardViews.length; i++) {
			// Reads selected[0] to selected[13], so selected needs at least 14 entries.
			if(playerHand.playOrder[0] == i || playerHand.playOrder[1] == i || playerHand.playOrder[2] == i || playerHand.playOrder[3] == i || playerHand.playOrder[4] == i || playerHand.playOrder[5] == i || playerHand.playOrder[6] == i || playerHand.playOrder[7] == i || playerHand.playOrder[8] == i || playerHand.playOrder[9] == i || playerHand.playOrder[10] == i || playerHand.playOrder[11] == i || playerHand.playOrder[12] == i || playerHand.playOrder[13] == i || !playerHand.selected[i] || playerHand.cardViews[i].animating) {
				// Cards neither selected nor playable get drawCardPlayable on the hand's turn
				// while no banner, sweep or exchange is running; otherwise they get the plain
				// face.
				if(!(playerHand.playOrder[0] == i || playerHand.playOrder[1] == i || playerHand.playOrder[2] == i || playerHand.playOrder[3] == i || playerHand.playOrder[4] == i || playerHand.playOrder[5] == i || playerHand.playOrder[6] == i || playerHand.playOrder[7] == i || playerHand.playOrder[8] == i || playerHand.playOrder[9] == i || playerHand.playOrder[10] == i || playerHand.playOrder[11] == i || playerHand.playOrder[12] == i || playerHand.playOrder[13] == i || playerHand.selected[i]) && pData.noIndex == 0 && !playerHand.cardViews[i].animating) {
					CardSlot cardSprite = playerHand.cardViews[i];
					int k1 = playerHand.cardTypes[i];
					if(k1 != 99) {
						cardSprite.quadTop = cardSprite.savedTop;
						cardSprite.quadBottom = cardSprite.savedBottom;
						if(!this.turnOverCard.exchanging && !cardsExchanging && !GameRules.isExchanging && !fadeHandV && !GameRules.isSorting && !GameRules.isFinished && !GameRules.isMusicEnabled) {
							cardSprite.drawHighlight(GameRules.settings.texture0, 0, k1);
						} else {
							cardSprite.drawTile(GameRules.settings.texture0, 0, k1);
						}
					}
				}
			} else {
				CardSlot cardSprite1 = playerHand.cardViews[i];
				int l1 = playerHand.cardTypes[i];
				if(l1 != 99 && !cardSprite1.animating) {
					cardSprite1.quadTop = cardSprite1.savedTop;
					cardSprite1.quadBottom = cardSprite1.savedBottom;
					cardSprite1.drawTile(GameRules.settings.texture0, 0, l1);
				}
			}
		}

		for(int j = 0; j < playerHand.playOrder.length; j++) {
			int ii = playerHand.playOrder[j];
			if(ii != 99) {
				int i1 = playerHand.cardTypes[ii];
				if(i1 != 99) {
					CardSlot cardSprite2 = playerHand.cardViews[ii];
					if(!cardSprite2.animating) {
						// updateMainLoop starts the play flight from this raised position.
						cardSprite2.quadTop = cardSprite2.savedTop + GameRules.minScale;
						cardSprite2.quadBottom = cardSprite2.savedBottom + GameRules.minScale;
						cardSprite2.drawTile(GameRules.settings.texture0, 0, i1);
					}
				}
			}
		}

	}

	/**
	 * Keeps the turn with the current seat and only moves it on past seats that have finished. It
	 * runs after a pile cut, so the seat that cut leads again.
	 */
	public synchronized void nextPhaseForward() {
		int i = pData.noIndex;
		if(i == 0) {
			if(playerHand.active) {
				pData.noIndex = 1;
			}
			if(pData.noIndex == 1 && fillTower.ready) {
				pData.noIndex = 2;
			}
			if(pData.noIndex == 2 && ocataTower.ready) {
				pData.noIndex = 3;
			}
		} else
			if(i == 1) {
				if(fillTower.ready) {
					pData.noIndex = 2;
				}
				if(pData.noIndex == 2 && ocataTower.ready) {
					pData.noIndex = 3;
				}
				if(pData.noIndex == 3 && setTower.ready) {
					pData.noIndex = 0;
				}
			} else
				if(i == 2) {
					if(ocataTower.ready) {
						pData.noIndex = 3;
					}
					if(pData.noIndex == 3 && setTower.ready) {
						pData.noIndex = 0;
					}
					if(pData.noIndex == 0 && playerHand.active) {
						pData.noIndex = 1;
					}
				} else
					if(i == 3) {
						if(setTower.ready) {
							pData.noIndex = 0;
						}
						if(pData.noIndex == 0 && playerHand.active) {
							pData.noIndex = 1;
						}
						if(pData.noIndex == 1 && fillTower.ready) {
							pData.noIndex = 2;
						}
					}
		notifyPhase();
	}

	/**
	 * Prepares a new game. pData.ranks is reset to neutral only for the first game; later games
	 * keep last round's ranks, which animateFadeOut uses to start the exchange.
	 */
	public synchronized void resetGame() {
		playerHand.reset();
		fillTower.reset();
		ocataTower.reset();
		setTower.reset();
		findRev.reset();
		hideButtons();
		for(int i = 0; i < handCardSprites.length; i++) {
			handCardSprites[i].reset();
			oldHandCardSprites[i].reset();
			selectedCardSprites[i].reset();
			selectedCardSprites2[i].reset();
		}

		gamesStarted++;
		if(gamesStarted == 1) {
			Arrays.fill(pData.tileIndices, GameRules.rankFifth);
		}
		clearSelection();
		waiting = false;
		pData.cursor = 0;
		// No seat has the turn until the deal and the start pause are over.
		pData.noIndex = 99;
		pData.count = GameRules.delayLong;
		fdTimer = 300;
		pData.lastIndex = GameRules.delayMedium;
		turnOverCard.finished = false;
		elementTime = 0.0F;
		pillowLogic.dealt = false;
		Arrays.fill(pData.tileCounts, 99);
		canUndo = false;
		// Phase flags restart at the deal, so layoutHand runs on the next frame.
		GameRules.isNetworkGame = true;
		GameRules.isHost = false;
		GameRules.isRoundActive = false;
		turnOverCard.exchanging = false;
		turnOverCard.playing = false;
		turnOverCard.finished = false;

		fadeSprite.animating = false;
		fadeSprite.elapsedTime = 0.0F;
		idleSprite.animating = false;
		idleSprite.elapsedTime = 0.0F;
		GameRules.isDealing = false;
		GameRules.isExchanging = false;
		cardsExchanging = false;
		GameRules.isSoundEnabled = false;
		GameRules.isFinished = false;
		GameRules.isVibrationEnabled = false;
		GameRules.isMusicEnabled = false;
		GameRules.isPaused = false;
		GameRules.isGameOver = false;
		GameRules.isRevolution = false;
		GameRules.isShowingHint = false;
		GameRules.isSorting = false;
		fadeHandV = false;
		selectedCard = 99;
		cardsCount = 0;
		fadeOutV = false;
		fadeInV = false;
		handPassing = false;
		handClearing = false;
		handPlaying = false;
		turnStepping = false;
		canPlay = false;

	}

	/**
	 * Covers only the first and second buttons; the third is shown and hidden separately.
	 */
	public synchronized void hideButtons() {
		anotherTween.first.visible = false;
		anotherTween.second.visible = false;
	}

	public synchronized void showButtons() {
		anotherTween.first.visible = true;
		anotherTween.second.visible = true;
	}

	/**
	 * Clears the pass flags of all seats. It runs after every play and every pile clear, so passes
	 * only count since the latest play.
	 */
	public synchronized void clearRowFlags() {
		fillTower.failed = false;
		ocataTower.failed = false;
		setTower.failed = false;

		playerHand.dirty = false;
		playerHand.passed = false;
		fillTower.reversed = false;
		ocataTower.reversed = false;
		setTower.reversed = false;
	}

	/**
	 * Empties the pile and lifts the per-pile restrictions: sequence lock, bind and suit locks.
	 * GameRules.isDealing is not touched, so a reverse outlasts pile clears until resetGame.
	 */
	public synchronized void clearSelection() {
		for(int i = 0; i < GameRules.playerScores.length; i++) {
			GameRules.playerScores[i] = 99;
			GameRules.playerRanks[i] = 99;
			allCardSprites[i].animating = false;
			allCardSprites[i].reset();
		}

		GameRules.isSoundEnabled = false;
		GameRules.noPlayer = 99;
		GameRules.isVibrationEnabled = false;
		GameRules.isPaused = false;
		GameRules.isGameOver = false;
		GameRules.isRevolution = false;
		GameRules.isShowingHint = false;
	}

	public synchronized void clearRevolutionFlags() {
		GameRules.isFirstTurn = false;
		GameRules.isSkipAnimation = false;
		GameRules.isTutorial = false;
		GameRules.isDebugMode = false;
	}

	/**
	 * One frame of the card exchange. firstExchange and firstExchangeAuto pair the seat ranked
	 * first with the seat ranked last; secondExchange and secondExchangeAuto pair second with
	 * third. The hand's own part waits for selectionConfirmed, set by the third button, while the
	 * rows' parts run every frame.
	 */
	public synchronized void updateAnimation(long l) {
		exchangeTitleSprite.drawWithoutBlend(GameRules.settings.texture50);
		if(findRev.leaderPending) {
			if(pData.tileIndices[0] == GameRules.rankFirst) {
				if(!findRev.cardsDealt) {
					introSprite.drawTexture(GameRules.settings.texture52);
				}
				if(findRev.cardsDealt) {
					findRev.animateSweepPile(playerHand, allCardSprites, pData.count, l);
					if(pData.tileIndices[1] == GameRules.rankFourth) {
						findRev.animatePlay(GameRules.rankFourth, fillTower, allCardSprites, pData, l);
					} else
					if(pData.tileIndices[2] == GameRules.rankFourth) {
						findRev.animatePlay(GameRules.rankFourth, ocataTower, allCardSprites, pData, l);
					} else
					if(pData.tileIndices[3] == GameRules.rankFourth) {
						findRev.animatePlay(GameRules.rankFourth, setTower, allCardSprites, pData, l);
					}
				}
			}
			if(pData.tileIndices[1] == GameRules.rankFirst) {
				findRev.animateSweep(fillTower, pData, allCardSprites, l);
				if(pData.tileIndices[0] == GameRules.rankFourth) {
					findRev.animatePlayPile(GameRules.rankFourth, playerHand, allCardSprites, pData.count, l);
				} else
				if(pData.tileIndices[2] == GameRules.rankFourth) {
					findRev.animatePlay(GameRules.rankFourth, ocataTower, allCardSprites, pData, l);
				} else
				if(pData.tileIndices[3] == GameRules.rankFourth) {
					findRev.animatePlay(GameRules.rankFourth, setTower, allCardSprites, pData, l);
				}
			}
			if(pData.tileIndices[2] == GameRules.rankFirst) {
				findRev.animateSweep(ocataTower, pData, allCardSprites, l);
				if(pData.tileIndices[0] == GameRules.rankFourth) {
					findRev.animatePlayPile(GameRules.rankFourth, playerHand, allCardSprites, pData.count, l);
				} else
				if(pData.tileIndices[1] == GameRules.rankFourth) {
					findRev.animatePlay(GameRules.rankFourth, fillTower, allCardSprites, pData, l);
				} else
				if(pData.tileIndices[3] == GameRules.rankFourth) {
					findRev.animatePlay(GameRules.rankFourth, setTower, allCardSprites, pData, l);
				}
			}
			if(pData.tileIndices[3] == GameRules.rankFirst) {
				findRev.animateSweep(setTower, pData, allCardSprites, l);
				if(pData.tileIndices[0] == GameRules.rankFourth) {
					findRev.animatePlayPile(GameRules.rankFourth, playerHand, allCardSprites, pData.count, l);
				} else
				if(pData.tileIndices[1] == GameRules.rankFourth) {
					findRev.animatePlay(GameRules.rankFourth, fillTower, allCardSprites, pData, l);
				} else
				if(pData.tileIndices[2] == GameRules.rankFourth) {
					findRev.animatePlay(GameRules.rankFourth, ocataTower, allCardSprites, pData, l);
				}
			}
		} else
			if(findRev.leaderReady) {
				if(pData.tileIndices[0] == GameRules.rankFirst) {
					if(!findRev.cardsDealt) {
						introSprite.drawTexture(GameRules.settings.texture52);
					}
					findRev.animatePlayAltPile(GameRules.rankFirst, playerHand, allCardSprites, pData.count, l);
					if(pData.tileIndices[1] == GameRules.rankFourth) {
						findRev.animateCollect(GameRules.rankFourth, fillTower, allCardSprites, pData, anotherTween, l);
					} else
					if(pData.tileIndices[2] == GameRules.rankFourth) {
						findRev.animateCollect(GameRules.rankFourth, ocataTower, allCardSprites, pData, anotherTween, l);
					} else
					if(pData.tileIndices[3] == GameRules.rankFourth) {
						findRev.animateCollect(GameRules.rankFourth, setTower, allCardSprites, pData, anotherTween, l);
					}
				}
				if(pData.tileIndices[1] == GameRules.rankFirst) {
					findRev.animatePlayAlt(GameRules.rankFirst, fillTower, allCardSprites, pData, l);
					if(pData.tileIndices[0] == GameRules.rankFourth) {
						findRev.animateCollectPile(GameRules.rankFourth, playerHand, allCardSprites, pData, anotherTween, l);
					} else
					if(pData.tileIndices[2] == GameRules.rankFourth) {
						findRev.animateCollect(GameRules.rankFourth, ocataTower, allCardSprites, pData, anotherTween, l);
					} else
					if(pData.tileIndices[3] == GameRules.rankFourth) {
						findRev.animateCollect(GameRules.rankFourth, setTower, allCardSprites, pData, anotherTween, l);
					}
				}
				if(pData.tileIndices[2] == GameRules.rankFirst) {
					findRev.animatePlayAlt(GameRules.rankFirst, ocataTower, allCardSprites, pData, l);
					if(pData.tileIndices[0] == GameRules.rankFourth) {
						findRev.animateCollectPile(GameRules.rankFourth, playerHand, allCardSprites, pData, anotherTween, l);
					} else
					if(pData.tileIndices[1] == GameRules.rankFourth) {
						findRev.animateCollect(GameRules.rankFourth, fillTower, allCardSprites, pData, anotherTween, l);
					} else
					if(pData.tileIndices[3] == GameRules.rankFourth) {
						findRev.animateCollect(GameRules.rankFourth, setTower, allCardSprites, pData, anotherTween, l);
					}
				}
				if(pData.tileIndices[3] == GameRules.rankFirst) {
					findRev.animatePlayAlt(GameRules.rankFirst, setTower, allCardSprites, pData, l);
					if(pData.tileIndices[0] == GameRules.rankFourth) {
						findRev.animateCollectPile(GameRules.rankFourth, playerHand, allCardSprites, pData, anotherTween, l);
					} else
					if(pData.tileIndices[1] == GameRules.rankFourth) {
						findRev.animateCollect(GameRules.rankFourth, fillTower, allCardSprites, pData, anotherTween, l);
					} else
					if(pData.tileIndices[2] == GameRules.rankFourth) {
						findRev.animateCollect(GameRules.rankFourth, ocataTower, allCardSprites, pData, anotherTween, l);
					}
				}
			} else
				if(findRev.followPending) {
					if(pData.tileIndices[0] == GameRules.rankSecond) {
						if(!findRev.cardsDealt) {
							introSprite.drawTexture(GameRules.settings.texture51);
						}
						if(findRev.cardsDealt) {
							findRev.animateSweepPile(playerHand, allCardSprites, pData.count, l);
							if(pData.tileIndices[1] == GameRules.rankThird) {
								findRev.selectStrongestCard(fillTower, pData.tileIndices, playerHand);
								findRev.animatePlay(GameRules.rankThird, fillTower, allCardSprites, pData, l);
							} else
							if(pData.tileIndices[2] == GameRules.rankThird) {
								findRev.selectStrongestCard(ocataTower, pData.tileIndices, playerHand);
								findRev.animatePlay(GameRules.rankThird, ocataTower, allCardSprites, pData, l);
							} else
							if(pData.tileIndices[3] == GameRules.rankThird) {
								findRev.selectStrongestCard(setTower, pData.tileIndices, playerHand);
								findRev.animatePlay(GameRules.rankThird, setTower, allCardSprites, pData, l);
							}
						}
					}
					if(pData.tileIndices[1] == GameRules.rankSecond) {
						findRev.selectWeakestCard(fillTower);
						findRev.animateSweep(fillTower, pData, allCardSprites, l);
						if(pData.tileIndices[0] == GameRules.rankThird) {
							findRev.selectStrongestCard(fillTower, pData.tileIndices, playerHand);
							findRev.animatePlayPile(GameRules.rankThird, playerHand, allCardSprites, pData.count, l);
						} else
						if(pData.tileIndices[2] == GameRules.rankThird) {
							findRev.selectStrongestCard(ocataTower, pData.tileIndices, playerHand);
							findRev.animatePlay(GameRules.rankThird, ocataTower, allCardSprites, pData, l);
						} else
						if(pData.tileIndices[3] == GameRules.rankThird) {
							findRev.selectStrongestCard(setTower, pData.tileIndices, playerHand);
							findRev.animatePlay(GameRules.rankThird, setTower, allCardSprites, pData, l);
						}
					}
					if(pData.tileIndices[2] == GameRules.rankSecond) {
						findRev.selectWeakestCard(ocataTower);
						findRev.animateSweep(ocataTower, pData, allCardSprites, l);
						if(pData.tileIndices[0] == GameRules.rankThird) {
							findRev.selectStrongestCard(fillTower, pData.tileIndices, playerHand);
							findRev.animatePlayPile(GameRules.rankThird, playerHand, allCardSprites, pData.count, l);
						} else
						if(pData.tileIndices[1] == GameRules.rankThird) {
							findRev.selectStrongestCard(fillTower, pData.tileIndices, playerHand);
							findRev.animatePlay(GameRules.rankThird, fillTower, allCardSprites, pData, l);
						} else
						if(pData.tileIndices[3] == GameRules.rankThird) {
							findRev.selectStrongestCard(setTower, pData.tileIndices, playerHand);
							findRev.animatePlay(GameRules.rankThird, setTower, allCardSprites, pData, l);
						}
					}
					if(pData.tileIndices[3] == GameRules.rankSecond) {
						findRev.selectWeakestCard(setTower);
						findRev.animateSweep(setTower, pData, allCardSprites, l);
						if(pData.tileIndices[0] == GameRules.rankThird) {
							findRev.selectStrongestCard(fillTower, pData.tileIndices, playerHand);
							findRev.animatePlayPile(GameRules.rankThird, playerHand, allCardSprites, pData.count, l);
						} else
						if(pData.tileIndices[1] == GameRules.rankThird) {
							findRev.selectStrongestCard(fillTower, pData.tileIndices, playerHand);
							findRev.animatePlay(GameRules.rankThird, fillTower, allCardSprites, pData, l);
						} else
						if(pData.tileIndices[2] == GameRules.rankThird) {
							findRev.selectStrongestCard(ocataTower, pData.tileIndices, playerHand);
							findRev.animatePlay(GameRules.rankThird, ocataTower, allCardSprites, pData, l);
						}
					}
				} else
					if(findRev.followReady) {
						if(pData.tileIndices[0] == GameRules.rankSecond) {
							if(!findRev.cardsDealt) {
								introSprite.drawTexture(GameRules.settings.texture51);
							}
							findRev.animatePlayAltPile(GameRules.rankSecond, playerHand, allCardSprites, pData.count, l);
							if(pData.tileIndices[1] == GameRules.rankThird) {
								findRev.animateCollect(GameRules.rankThird, fillTower, allCardSprites, pData, anotherTween, l);
							} else
							if(pData.tileIndices[2] == GameRules.rankThird) {
								findRev.animateCollect(GameRules.rankThird, ocataTower, allCardSprites, pData, anotherTween, l);
							} else
							if(pData.tileIndices[3] == GameRules.rankThird) {
								findRev.animateCollect(GameRules.rankThird, setTower, allCardSprites, pData, anotherTween, l);
							}
						}
						if(pData.tileIndices[1] == GameRules.rankSecond) {
							findRev.animatePlayAlt(GameRules.rankSecond, fillTower, allCardSprites, pData, l);
							if(pData.tileIndices[0] == GameRules.rankThird) {
								findRev.animateCollectPile(GameRules.rankThird, playerHand, allCardSprites, pData, anotherTween, l);
							} else
							if(pData.tileIndices[2] == GameRules.rankThird) {
								findRev.animateCollect(GameRules.rankThird, ocataTower, allCardSprites, pData, anotherTween, l);
							} else
							if(pData.tileIndices[3] == GameRules.rankThird) {
								findRev.animateCollect(GameRules.rankThird, setTower, allCardSprites, pData, anotherTween, l);
							}
						}
						if(pData.tileIndices[2] == GameRules.rankSecond) {
							findRev.animatePlayAlt(GameRules.rankSecond, ocataTower, allCardSprites, pData, l);
							if(pData.tileIndices[0] == GameRules.rankThird) {
								findRev.animateCollectPile(GameRules.rankThird, playerHand, allCardSprites, pData, anotherTween, l);
							} else
							if(pData.tileIndices[1] == GameRules.rankThird) {
								findRev.animateCollect(GameRules.rankThird, fillTower, allCardSprites, pData, anotherTween, l);
							} else
							if(pData.tileIndices[3] == GameRules.rankThird) {
								findRev.animateCollect(GameRules.rankThird, setTower, allCardSprites, pData, anotherTween, l);
							}
						}
						if(pData.tileIndices[3] == GameRules.rankSecond) {
							findRev.animatePlayAlt(GameRules.rankSecond, setTower, allCardSprites, pData, l);
							if(pData.tileIndices[0] == GameRules.rankThird) {
								findRev.animateCollectPile(GameRules.rankThird, playerHand, allCardSprites, pData, anotherTween, l);
							} else
							if(pData.tileIndices[1] == GameRules.rankThird) {
								findRev.animateCollect(GameRules.rankThird, fillTower, allCardSprites, pData, anotherTween, l);
							} else
							if(pData.tileIndices[2] == GameRules.rankThird) {
								findRev.animateCollect(GameRules.rankThird, ocataTower, allCardSprites, pData, anotherTween, l);
							}
						}
					} else {
						// No exchange stage is set any more: every seat is sorted and packed, and
						// the seat ranked last leads the new game.
						CardRules.updateDeckDisplay(playerHand.cardTypes, playerHand.cardRanks);
						CardRules.compactCards(playerHand.cardTypes, playerHand.cardRanks);

						CardRules.compactCards(fillTower.cards, fillTower.suits);

						CardRules.updateDeckDisplay(fillTower.cards, fillTower.suits);
						CardRules.compactCards(ocataTower.cards, ocataTower.suits);

						CardRules.updateDeckDisplay(ocataTower.cards, ocataTower.suits);
						CardRules.compactCards(setTower.cards, setTower.suits);

						CardRules.updateDeckDisplay(setTower.cards, setTower.suits);
						// Clearing exchanging switches updateFrame to the play phase on the next
						// frame.
						turnOverCard.exchanging = false;

						// For the hand, both buttons are shown directly instead of going through
						// notifyPhase; a row instead gets turnPending.
						if(pData.tileIndices[0] == GameRules.rankFourth) {
							pData.noIndex = 0;
							anotherTween.first.visible = true;
							anotherTween.second.visible = true;
						} else
						if(pData.tileIndices[1] == GameRules.rankFourth) {
							pData.noIndex = 1;
							fillTower.pending = true;
						} else
						if(pData.tileIndices[2] == GameRules.rankFourth) {
							pData.noIndex = 2;
							ocataTower.pending = true;
						} else
						if(pData.tileIndices[3] == GameRules.rankFourth) {
							pData.noIndex = 3;
							setTower.pending = true;
						}
						turnOverCard.playing = true;
					}
	}

	/**
	 * Same seat choice as nextPhaseForward, so the seat that played the reverse leads again;
	 * afterwards GameRules.isDealing is flipped.
	 */
	public synchronized void reverseAndAdvance() {
		int i = pData.noIndex;
		if(i == 0) {
			if(playerHand.active) {
				pData.noIndex = 1;
			}
			if(pData.noIndex == 1 && fillTower.ready) {
				pData.noIndex = 2;
			}
			if(pData.noIndex == 2 && ocataTower.ready) {
				pData.noIndex = 3;
			}
		} else
			if(i == 1) {
				if(fillTower.ready) {
					pData.noIndex = 2;
				}
				if(pData.noIndex == 2 && ocataTower.ready) {
					pData.noIndex = 3;
				}
				if(pData.noIndex == 3 && setTower.ready) {
					pData.noIndex = 0;
				}
			} else
				if(i == 2) {
					if(ocataTower.ready) {
						pData.noIndex = 3;
					}
					if(pData.noIndex == 3 && setTower.ready) {
						pData.noIndex = 0;
					}
					if(pData.noIndex == 0 && playerHand.active) {
						pData.noIndex = 1;
					}
				} else
					if(i == 3) {
						if(setTower.ready) {
							pData.noIndex = 0;
						}
						if(pData.noIndex == 0 && playerHand.active) {
							pData.noIndex = 1;
						}
						if(pData.noIndex == 1 && fillTower.ready) {
							pData.noIndex = 2;
						}
					}
		GameRules.isDealing = !GameRules.isDealing;
		notifyPhase();
	}

	/**
	 * Start pause of 500 ms after the deal, then chooses how play begins. The first game starts
	 * with the hand. Later games start with the seat ranked last, or with the card exchange when
	 * GameRules.isMenuVisible is set.
	 */
	public synchronized void animateFadeOut(long tm) {
		fadeSprite.animating = true;
		fadeSprite.updateTimer(500.0F, tm);
		if(fadeSprite.elapsedTime != 0.0F) {
			return;
		}
		GameRules.isRoundActive = false;
		// turn is 0 during the exchange; updateAnimation sets the real leader once it ends.
		pData.noIndex = 0;
		turnOverCard.playing = true;
		if(gamesStarted == 1) {
			showButtons();
			anotherTween.third.visible = false;
		} else
		if(!GameRules.isMenuVisible && gamesStarted >= 2) {
			if(pData.tileIndices[0] == GameRules.rankFourth) {
				pData.noIndex = 0;
				anotherTween.first.visible = true;
				anotherTween.second.visible = true;
			} else
			if(pData.tileIndices[1] == GameRules.rankFourth) {
				pData.noIndex = 1;
				fillTower.pending = true;
			} else
			if(pData.tileIndices[2] == GameRules.rankFourth) {
				pData.noIndex = 2;
				ocataTower.pending = true;
			} else
			if(pData.tileIndices[3] == GameRules.rankFourth) {
				pData.noIndex = 3;
				setTower.pending = true;
			}
		} else
		if(GameRules.isMenuVisible && gamesStarted >= 2) {
			// Lays out the pile slots for four cards; allCardSprites is passed to findRev
			// throughout the exchange.
			setLocs(4);
			turnOverCard.exchanging = true;
			findRev.leaderPending = true;
			hideButtons();
			int ranks[] = pData.tileIndices;
			// When the hand is ranked first it picks its cards itself through the third button; an
			// opponent ranked first chooses with chooseGiveCards.
			if(ranks[0] == GameRules.rankFirst) {
				anotherTween.third.visible = true;
				if(ranks[1] == GameRules.rankFourth) {
					findRev.selectStrongestPair(fillTower, playerHand, ranks);
				} else
				if(ranks[2] == GameRules.rankFourth) {
					findRev.selectStrongestPair(ocataTower, playerHand, ranks);
				} else
				if(ranks[3] == GameRules.rankFourth) {
					findRev.selectStrongestPair(setTower, playerHand, ranks);
				}
			} else
			if(ranks[1] == GameRules.rankFirst) {
				findRev.selectWeakestPair(fillTower);
				int ranks1[] = pData.tileIndices;
				if(ranks1[0] == GameRules.rankFourth) {
					findRev.selectStrongestPair(fillTower, playerHand, ranks1);
				} else
				if(ranks1[2] == GameRules.rankFourth) {
					findRev.selectStrongestPair(ocataTower, playerHand, ranks1);
				} else
				if(ranks1[3] == GameRules.rankFourth) {
					findRev.selectStrongestPair(setTower, playerHand, ranks1);
				}
			} else
			if(ranks[2] == GameRules.rankFirst) {
				findRev.selectWeakestPair(ocataTower);
				int ranks1[] = pData.tileIndices;
				if(ranks1[0] == GameRules.rankFourth) {
					findRev.selectStrongestPair(fillTower, playerHand, ranks1);
				} else
				if(ranks1[1] == GameRules.rankFourth) {
					findRev.selectStrongestPair(fillTower, playerHand, ranks1);
				} else
				if(ranks1[3] == GameRules.rankFourth) {
					findRev.selectStrongestPair(setTower, playerHand, ranks1);
				}
			} else
			if(ranks[3] == GameRules.rankFirst) {
				findRev.selectWeakestPair(setTower);
				int ranks1[] = pData.tileIndices;
				if(ranks1[0] == GameRules.rankFourth) {
					findRev.selectStrongestPair(fillTower, playerHand, ranks1);
				} else
				if(ranks1[1] == GameRules.rankFourth) {
					findRev.selectStrongestPair(fillTower, playerHand, ranks1);
				} else
				if(ranks1[2] == GameRules.rankFourth) {
					findRev.selectStrongestPair(ocataTower, playerHand, ranks1);
				}
			}
		}
	}

	/**
	 * From the hand, the turn goes to the first opponent still in; from an opponent, it goes to
	 * the next seat.
	 */
	public void advanceOrRetreat() {
		if(pData.noIndex == 0) {
			chooseStartPhase();
		} else {
			retreatTurn();
		}
	}

	// Deals the cards one by one to the hand and the three rows.
	public synchronized void updateCardAnimations(long tm) {
		// The deck stays drawn until the right row's last card is in flight. Launches are 40 ms
		// apart per card: the hand from 0 ms, then the left, middle and right rows 560 ms apart,
		// which is 14 cards at 40 ms. Example: slot 5 of the middle row launches once elementTime
		// passes 1120 + 5 * 40 = 1320 ms. Each flight lasts fdTimer ms.
		if(!selectedCardSprites2[setTower.cardCount - 1].animating) {
			deckSprite.drawTile(GameRules.settings.texture0, 2, GameRules.animationPhase);
		}
		// A seat keeps dealing while its last slot is still 99, because dealtCards[i] only moves
		// into cards[i] when that card lands. cardCount must be at least 1 here, since index
		// cardCount - 1 is read.
		if(playerHand.cardTypes[playerHand.leadIndex - 1] == 99) {
			for(int i = 0; i < handCardSprites.length; i++) {
				// Slot 13 only exists for a seat dealt 14 cards.
				if(i == 13 && playerHand.turnCount != 14) {
					continue;
				}
				// Slot 0 launches on the first frame, because elementTime > 0 fails while
				// elementTime is still 0.
				if(playerHand.cardTypes[i] == 99 && (i == 0 || elementTime > i * 40.0F)) {
					handCardSprites[i].animating = true;
				}
			}
			for(int i = 0; i < handCardSprites.length; i++) {
				CardSlot cardSprite = handCardSprites[i];
				if(cardSprite.animating) {
					cardSprite.setStartRect(-GameRules.scaledSpacing / 2.0F, GameRules.scaledSpacing / 2.0F, GameRules.labelSpacing / 2.0F + cardTopPos, -GameRules.labelSpacing / 2.0F + cardTopPos);
					CardSlot target = playerHand.cardViews[i];
					cardSprite.setEndRect(target.savedLeft, target.savedRight, target.savedTop, target.savedBottom);
					int card = playerHand.lastMoves[i];
					// The hand's cards fly face up, the rows' cards face down.
					if(card != 99) {
						cardSprite.drawTile(GameRules.settings.texture0, 0, card);
					}
					cardSprite.animateMove(fdTimer, tm);
					if(cardSprite.elapsedTime == 0.0F) {
						playerHand.cardTypes[i] = playerHand.lastMoves[i];
						cardSprite.reset();
					}
				}
			}
		}
		if(fillTower.cards[fillTower.cardCount - 1] == 99) {
			for(int i = 0; i < oldHandCardSprites.length; i++) {
				if(i == 13 && fillTower.handSize != 14) {
					continue;
				}
				if(fillTower.cards[i] == 99 && elementTime > 560.0F + i * 40.0F) {
					oldHandCardSprites[i].animating = true;
				}
			}
			for(int i = 0; i < handCardSprites.length; i++) {
				CardSlot cardSprite = oldHandCardSprites[i];
				if(cardSprite.animating) {
					cardSprite.setStartRect(-GameRules.scaledSpacing / 2.0F, GameRules.scaledSpacing / 2.0F, GameRules.labelSpacing / 2.0F + cardTopPos, -GameRules.labelSpacing / 2.0F + cardTopPos);
					CardSlot target = fillTower.cardSlots[i];
					cardSprite.setEndRect(target.savedLeft, target.savedRight, target.savedTop, target.savedBottom);
					cardSprite.drawAnimatedTile(GameRules.settings.texture0, 2, GameRules.animationPhase, 0.0F, pData.count);
					cardSprite.animateMove(fdTimer, tm);
					if(cardSprite.elapsedTime == 0.0F) {
						fillTower.cards[i] = fillTower.handValues[i];
						cardSprite.reset();
					}
				}
			}
		}
		if(ocataTower.cards[ocataTower.cardCount - 1] == 99) {
			for(int i = 0; i < selectedCardSprites.length; i++) {
				if(i == 13 && ocataTower.handSize != 14) {
					continue;
				}
				if(ocataTower.cards[i] == 99 && elementTime > 1120.0F + i * 40.0F) {
					selectedCardSprites[i].animating = true;
				}
			}
			for(int i = 0; i < handCardSprites.length; i++) {
				CardSlot cardSprite = selectedCardSprites[i];
				if(cardSprite.animating) {
					cardSprite.setStartRect(-GameRules.scaledSpacing / 2.0F, GameRules.scaledSpacing / 2.0F, GameRules.labelSpacing / 2.0F + cardTopPos, -GameRules.labelSpacing / 2.0F + cardTopPos);
					CardSlot target = ocataTower.cardSlots[i];
					cardSprite.setEndRect(target.savedLeft, target.savedRight, target.savedTop, target.savedBottom);
					cardSprite.drawTile(GameRules.settings.texture0, 2, GameRules.animationPhase);
					cardSprite.animateMove(fdTimer, tm);
					if(cardSprite.elapsedTime == 0.0F) {
						ocataTower.cards[i] = ocataTower.handValues[i];
						cardSprite.reset();
					}
				}
			}
		}
		if(setTower.cards[setTower.cardCount - 1] == 99) {
			for(int i = 0; i < selectedCardSprites2.length; i++) {
				if(i == 13 && setTower.handSize != 14) {
					continue;
				}
				if(setTower.cards[i] == 99 && elementTime > 1680.0F + i * 40.0F) {
					selectedCardSprites2[i].animating = true;
				}
			}
			for(int i = 0; i < handCardSprites.length; i++) {
				CardSlot cardSprite = selectedCardSprites2[i];
				if(cardSprite.animating) {
					cardSprite.setStartRect(-GameRules.scaledSpacing / 2.0F, GameRules.scaledSpacing / 2.0F, GameRules.labelSpacing / 2.0F + cardTopPos, -GameRules.labelSpacing / 2.0F + cardTopPos);
					CardSlot target = setTower.cardSlots[i];
					cardSprite.setEndRect(target.savedLeft, target.savedRight, target.savedTop, target.savedBottom);
					cardSprite.drawAnimatedTile(GameRules.settings.texture0, 2, GameRules.animationPhase, 0.0F, pData.count);
					cardSprite.animateMove(fdTimer, tm);
					if(cardSprite.elapsedTime == 0.0F) {
						setTower.cards[i] = setTower.handValues[i];
						cardSprite.reset();
						// the last card of the last row ends the deal
						if(i == setTower.cardCount - 1) {
							// Sorting and packing wait until every card has landed, because
							// cards[i] is filled slot by slot as each flight ends.
							GameRules.isRoundActive = true;
							GameRules.isHost = false;
							CardRules.updateDeckDisplay(playerHand.cardTypes, playerHand.cardRanks);
							CardRules.compactCards(playerHand.cardTypes, playerHand.cardRanks);
							CardRules.updateDeckDisplay(fillTower.cards, fillTower.suits);
							CardRules.compactCards(fillTower.cards, fillTower.suits);
							CardRules.updateDeckDisplay(ocataTower.cards, ocataTower.suits);
							CardRules.compactCards(ocataTower.cards, ocataTower.suits);
							CardRules.updateDeckDisplay(setTower.cards, setTower.suits);
							CardRules.compactCards(setTower.cards, setTower.suits);
						}
					}
				}
			}
		}
		// elementTime drives the launch schedule; resetGame sets it back to 0.
		elementTime += (float) tm;
	}

	/**
	 * Hands the turn to the seat in pData.turn. The hand gets fresh playable flags and its
	 * buttons. A row gets turnPending, which its update acts on in the next frame. 99 does
	 * nothing.
	 */
	public synchronized void notifyPhase() {
		if(pData.noIndex == 0) {
			playStrategy.choosePlay(playerHand, moveResolver);
			turnStepping = false;
			showButtons();
		} else
			if(pData.noIndex == 1) {
				fillTower.pending = true;
			} else
				if(pData.noIndex == 2) {
					ocataTower.pending = true;
				} else {
					if(pData.noIndex != 3) {
						return;
					}
					setTower.pending = true;
				}
	}

	/**
	 * Deals, then sorts the hand's dealtCards ascending so the cards land in hand order; 99
	 * entries sort after every smaller value. Positions are set for 13 or 14 cards, and
	 * phaseDealAnimation starts the flights.
	 */
	public synchronized void layoutHand() {
		pillowLogic.deal(playerHand, fillTower, ocataTower, setTower);
		Arrays.sort(playerHand.lastMoves);
		if(playerHand.leadIndex == 13) {
			for(int i = 0; i < playerHand.stepX13.length; i++) {
				CardSlot cardSprite = playerHand.cardViews[i];
				cardSprite.quadLeft = playerHand.stepX13[i];
				cardSprite.quadRight = playerHand.stepY13[i];
				cardSprite.quadTop = playerHand.stepTargetX13[i];
				cardSprite.quadBottom = playerHand.stepTargetY13[i];
				// Depth rises 0.01 per slot, so neighbouring cards never share a depth.
				cardSprite.depth = i * 0.01F + -3F;
				cardSprite.saveState();
			}

		} else
		if(playerHand.leadIndex == 14) {
			for(int j = 0; j < playerHand.slotY14.length; j++) {
				CardSlot cardSprite1 = playerHand.cardViews[j];
				cardSprite1.quadLeft = playerHand.slotY14[j];
				cardSprite1.quadRight = playerHand.slotTargetX14[j];
				cardSprite1.quadTop = playerHand.slotTargetY14[j];
				cardSprite1.quadBottom = playerHand.slotScale14[j];
				cardSprite1.depth = j * 0.01F + -3F;
				cardSprite1.saveState();
			}

		}
		GameRules.isNetworkGame = false;
		GameRules.isHost = true;
		GameRules.isRoundActive = false;
		hideButtons();
		anotherTween.third.visible = false;
	}

	void setCallback(Callback callback) {
		this.callback = callback;
	}

	/**
	 * Once the hand is out, every remaining wait and flight uses GameRules.delayShort.
	 */
	public synchronized void computePhaseTimers() {
		if(!playerHand.active) {
			pData.count = GameRules.delayLong;
			pData.lastIndex = GameRules.delayMedium;
			pData.pendingIndex = GameRules.delayLonger;
		} else {
			pData.count = GameRules.delayShort;
			pData.lastIndex = GameRules.delayShort;
			pData.pendingIndex = GameRules.delayShort;
		}
	}

	/**
	 * Places every sprite for horizontal scale f: x values are multiplied by f, y values are not.
	 * initGl takes left, right, top, bottom and depth. Depths run from the background at -9
	 * through the pile at -7, the rows at -4 and the hand at -2.99 to the dealt cards at -1.
	 */
	public synchronized void layoutAll(float f) {
		backgroundSprite.initGl(f * -1.0F, f, 1.0F, -1.0F, -9.0F);
		headerSprite.initGl(0.7F * f, f * 0.9F, 0.98F, 0.92F, -3.0F);
		fadeSprite.initGl(f * -0.0F, f * 0.0F, 0.0F, -0.0F, -9.0F);
		bindSprite.initGl(0.3F * f, f * 0.8F, 0.5F, 0.43F, -3.0F);
		guideSprite.initGl(f * -0.8F, -0.3F * f, 0.5F, 0.43F, -3.0F);
		reverseSprite.initGl(f * -0.25F, f * 0.25F, 0.5F, 0.43F, -3.0F);
		timerSprites[0].initGl(-0.16F * f, 0.16F * f, -0.04F, -0.11F, -1.5F);
		pData.tweenSlots[0].initGl(-0.945F * f, f * -0.56F, 0.05F, -0.01F, -5.5F);
		selectSprite.initGl(f * -0.125F, f * 0.125F, -0.05F, -0.13F, -3.0F);
		anotherTween.second.initGl(f * 0.1F, 0.7F * f, -0.5F, -0.64F, -3.0F);
		anotherTween.first.initGl(f * -0.7F, f * -0.1F, -0.5F, -0.64F, -3.0F);
		anotherTween.third.initGl(-0.3F * f, 0.3F * f, -0.5F, -0.64F, -3.0F);
		boxSprite.initGl(-0.945F * f, f * -0.435F, 0.9F, 0.8F, -3.0F);
		timerSprites[1].initGl(f * -0.85F, f * -0.53F, 0.62F, 0.55F, -3.0F);
		pData.tweenSlots[1].initGl(f * -0.8825F, f * -0.4975F, 0.68F, 0.62F, -5.0F);
		selectSprite2.initGl(f * -0.815F, f * -0.565F, 0.62F, 0.54F, -3.0F);
		maxSprite.initGl(f * -0.255F, f * 0.255F, 0.9F, 0.8F, -3.0F);
		timerSprites[2].initGl(-0.16F * f, 0.16F * f, 0.62F, 0.55F, -3.0F);
		pData.tweenSlots[2].initGl(f * -0.1925F, f * 0.1925F, 0.68F, 0.62F, -5.0F);
		selectSprite3.initGl(f * -0.125F, f * 0.125F, 0.62F, 0.54F, -3.0F);
		trace.initGl(f * 0.435F, f * 0.945F, 0.9F, 0.8F, -3.0F);
		timerSprites[3].initGl(f * 0.53F, f * 0.85F, 0.62F, 0.55F, -3.0F);
		pData.tweenSlots[3].initGl(f * 0.4975F, f * 0.8825F, 0.68F, 0.62F, -5.0F);
		dragSprite.initGl(f * 0.565F, f * 0.815F, 0.62F, 0.54F, -3.0F);
		for(int i = 0; i < fillTower.cardSlots.length; i++) {
			float depth = i * 0.01F + -4.0F;
			fillTower.cardSlots[i].initGl(fillTower.scoreA[i], fillTower.scoreB[i], fillTower.scoreC[i], fillTower.scoreD[i], depth);
			ocataTower.cardSlots[i].initGl(ocataTower.scoreA[i], ocataTower.scoreB[i], ocataTower.scoreC[i], ocataTower.scoreD[i], depth);
			setTower.cardSlots[i].initGl(setTower.scoreA[i], setTower.scoreB[i], setTower.scoreC[i], setTower.scoreD[i], depth);
		}
		nowSprite.initGl(f * -0.7F, 0.7F * f, 0.36F, 0.2F, -1.0F);
		exchangeTitleSprite.initGl(f * -0.6F, f * 0.6F, 0.52F, 0.38F, -5.0F);
		introSprite.initGl(f * -0.6F, f * 0.6F, 0.35F, 0.2F, -1.0F);
		for(int i = 0; i < allCardSprites.length; i++) {
			// Pile slots start in the 14-card layout; setLocs replaces it for each play.
			allCardSprites[i].initGl(GameRules.cardYPositions[i], GameRules.cardScales[i], GameRules.cardAlphas[i], GameRules.cardRotations[i], i * 0.01F + -7.0F);
		}
		for(int i = 0; i < playerHand.cardViews.length; i++) {
			playerHand.cardViews[i].initGl(playerHand.slotY14[i], playerHand.slotTargetX14[i], playerHand.slotTargetY14[i], playerHand.slotScale14[i], i * 0.01F + -2.99F);
		}
		for(int i = 0; i < handCardSprites.length; i++) {
			float depth = i * 0.01F + -1.0F;
			handCardSprites[i].initGl(-GameRules.scaledSpacing / 2.0F, GameRules.scaledSpacing / 2.0F, GameRules.labelSpacing / 2.0F + cardTopPos, -GameRules.labelSpacing / 2.0F + cardTopPos, depth);
			// savedDepth records the deal depth alongside the base rectangle.
			handCardSprites[i].savedDepth = handCardSprites[i].depth;
			oldHandCardSprites[i].initGl(-GameRules.scaledSpacing / 2.0F, GameRules.scaledSpacing / 2.0F, GameRules.labelSpacing / 2.0F + cardTopPos, -GameRules.labelSpacing / 2.0F + cardTopPos, depth);
			oldHandCardSprites[i].savedDepth = oldHandCardSprites[i].depth;
			selectedCardSprites[i].initGl(-GameRules.scaledSpacing / 2.0F, GameRules.scaledSpacing / 2.0F, GameRules.labelSpacing / 2.0F + cardTopPos, -GameRules.labelSpacing / 2.0F + cardTopPos, depth);
			selectedCardSprites[i].savedDepth = selectedCardSprites[i].depth;
			selectedCardSprites2[i].initGl(-GameRules.scaledSpacing / 2.0F, GameRules.scaledSpacing / 2.0F, GameRules.labelSpacing / 2.0F + cardTopPos, -GameRules.labelSpacing / 2.0F + cardTopPos, depth);
			selectedCardSprites2[i].savedDepth = selectedCardSprites2[i].depth;
		}
		deckSprite.initGl(-GameRules.scaledSpacing / 2.0F, GameRules.scaledSpacing / 2.0F, GameRules.labelSpacing / 2.0F + cardTopPos, -GameRules.labelSpacing / 2.0F + cardTopPos, -0.47000003F);
		heartRotation.layoutSprites(f);
		doneButton.initGl(f * 0.1F, 0.7F * f, -0.4F, -0.55F, -3.0F);
		backButton.initGl(f * -0.7F, f * -0.1F, -0.4F, -0.55F, -3.0F);
	}

	/**
	 * Per-frame step while the left row has the turn. The stages run in a fixed order and each one
	 * returns: pending turn, pass wait, pile sweep, play flight, then any effect banner. The
	 * middle and right row updates follow the same scheme.
	 */
	public synchronized void updateTopRow(long tm) {
		if(fillTower.pending) {
			fillTower.pending = false;
			advanceTurn();
			return;
		}
		if(fillTower.pass) {
			fadeSprite.animating = true;
			// A pass waits waitTime ms before evaluateTopPhase decides whether the pile clears.
			fadeSprite.updateTimer(pData.lastIndex, tm);
			if(fadeSprite.elapsedTime == 0.0F) {
				fillTower.pass = false;
				fillTower.skip = true;
				evaluateTopPhase();
			}
			return;
		}
		if(fillTower.skip) {
			// fadeOutV pauses pendingIndex ms, then flags every pile card as moving. fadeInV flies
			// those cards off to the sweep rectangle. With neither flag set, the pass simply ends.
			if(fadeOutV) {
				flashSprite.animating = true;
				flashSprite.updateTimer(pData.pendingIndex, tm);
				if(flashSprite.elapsedTime == 0.0F) {
					cardsCount = CardRules.countCards(GameRules.playerScores);

					fadeOutV = false;
					fadeInV = true;
					for(int i = 0; i < GameRules.playerScores.length; i++) {
						if(GameRules.playerScores[i] != 99) {
							allCardSprites[i].animating = true;
						}
					}

				}
				return;
			}
			if(fadeInV) {
				for(int ii = 0; ii < allCardSprites.length; ii++) {
					if(allCardSprites[ii].animating) {
						allCardSprites[ii].setStartRect(allCardSprites[ii].savedLeft, allCardSprites[ii].savedRight, allCardSprites[ii].savedTop, allCardSprites[ii].savedBottom);

						allCardSprites[ii].setEndRect(zoomRatio, boardX, boardW, boardH);
						allCardSprites[ii].depth = ii * 0.1F + -2.0F;
						allCardSprites[ii].drawTile(GameRules.settings.texture0, 0, GameRules.playerScores[ii]);
						allCardSprites[ii].animateMove(pData.count, tm);
					}
				}

				// All sweeping cards start on the same frame and share count, so slot 0
				// finishing means all of them have.
				if(allCardSprites[0].elapsedTime != 0.0F) {
					return;
				}
				fadeInV = false;
				fillTower.skip = false;
				clearRowFlags();
				clearSelection();
			} else {
				fillTower.skip = false;
			}
			evaluateTopFlags();
			return;
		}
		if(fillTower.active) {
			for(int j = 0; j < fillTower.selected.length; j++) {
				int k = fillTower.selected[j];
				if(k != 99) {
					fillTower.cardSlots[k].setStartRect(fillTower.cardSlots[k].savedLeft, fillTower.cardSlots[k].savedRight, fillTower.cardSlots[k].savedTop, fillTower.cardSlots[k].savedBottom);
					// Card j of the play flies to pile slot j, which setLocs laid out in playRow.
					fillTower.cardSlots[fillTower.selected[j]].setEndRect(allCardSprites[j].savedLeft, allCardSprites[j].savedRight, allCardSprites[j].savedTop, allCardSprites[j].savedBottom);
					fillTower.cardSlots[fillTower.selected[j]].depth = j * 0.1F + -2.0F;
					fillTower.cardSlots[fillTower.selected[j]].drawTile(GameRules.settings.texture0, 0, fillTower.cards[fillTower.selected[j]]);
					fillTower.cardSlots[fillTower.selected[j]].animateMove(pData.count, tm);
				}
			}

			// All chosen cards share count, so the first one arriving means the whole play has
			// landed.
			if(fillTower.cardSlots[fillTower.selected[0]].elapsedTime != 0.0F) {
				return;
			}
			for(int l = 0; l < fillTower.selected.length; l++) {
				int i1 = fillTower.selected[l];
				if(i1 != 99) {
					// playerScores is filled by position in chosen, so the cards keep the order of
					// the pile slots they flew to.
					GameRules.playerScores[l] = fillTower.cards[i1];
					fillTower.cards[i1] = 99;
					fillTower.suits[i1] = 99;
					fillTower.cardSlots[i1].reset();
					fillTower.cardSlots[fillTower.selected[l]].animating = false;
				}
			}

			CardRules.notifyCardsPlaced();
			CardRules.compactCards(fillTower.cards, fillTower.suits);

			fillTower.cardCount = CardRules.countCards(fillTower.cards);

			CardRules.arrangePlayerSlots(fillTower);
			CardRules.updateDeckDisplay(GameRules.playerScores, GameRules.playerRanks);

			CardRules.updateDeckDisplay(fillTower.cards, fillTower.suits);

			// Any play clears every seat's pass flag, so a pile clear needs passes made after the
			// latest play.
			clearRowFlags();
			moveResolver.updateCountFlags();
			fillTower.active = false;
			refreshHandState();
			// While an effect is pending the turn is not advanced here; the effect branch below
			// advances it once its banner is done.
			if(!pData.isDirty && !GameRules.isExchanging && !GameRules.isFinished && !GameRules.isSorting && !GameRules.isMusicEnabled) {
				advanceOrRetreat();
			}
			return;
		}
		// Effects are handled in priority order: reverse, sequence lock, pile cut, then bind.
		if(!GameRules.isExchanging && !cardsExchanging) {
			if(GameRules.isFinished) {
				animateDealOut(tm);
			} else if(!GameRules.isSorting && !fadeHandV) {
				if(GameRules.isMusicEnabled) {
					animateDealIn(tm);
				}
			} else {
				updateTransitionA(tm);
			}
		} else {
			updateTransitionB(tm);
		}
	}

	/**
	 * Middle-row counterpart of advanceTurn.
	 */
	public synchronized void advanceMiddle() {
		computePhaseTimers();
		if(pData.noIndex == 2 && !ocataTower.ready) {
			playRow(ocataTower);
			return;
		}
		pData.noIndex = 3;
		if(setTower.ready) {
			pData.noIndex = 0;
		}
		if(pData.noIndex == 0 && playerHand.active) {
			pData.noIndex = 1;
		}
		notifyPhase();
	}

	public synchronized void updateMiddleRow(long tm) {
		if(ocataTower.pending) {
			ocataTower.pending = false;
			advanceMiddle();
			return;
		}
		if(ocataTower.pass) {
			fadeSprite.animating = true;
			fadeSprite.updateTimer(pData.lastIndex, tm);
			if(fadeSprite.elapsedTime == 0.0F) {
				ocataTower.pass = false;
				ocataTower.skip = true;
				evaluateMiddlePhase();
			}
			return;
		}
		if(ocataTower.skip) {
			if(fadeOutV) {
				flashSprite.animating = true;
				flashSprite.updateTimer(pData.pendingIndex, tm);
				if(flashSprite.elapsedTime == 0.0F) {
					cardsCount = CardRules.countCards(GameRules.playerScores);

					fadeOutV = false;
					fadeInV = true;
					for(int i = 0; i < GameRules.playerScores.length; i++) {
						if(GameRules.playerScores[i] != 99) {
							allCardSprites[i].animating = true;
						}
					}

				}
				return;
			}
			if(fadeInV) {
				for(int ii = 0; ii < allCardSprites.length; ii++) {
					if(allCardSprites[ii].animating) {
						allCardSprites[ii].setStartRect(allCardSprites[ii].savedLeft, allCardSprites[ii].savedRight, allCardSprites[ii].savedTop, allCardSprites[ii].savedBottom);

						allCardSprites[ii].setEndRect(zoomRatio, boardX, boardW, boardH);
						allCardSprites[ii].depth = ii * 0.1F + -2.0F;
						allCardSprites[ii].drawTile(GameRules.settings.texture0, 0, GameRules.playerScores[ii]);
						allCardSprites[ii].animateMove(pData.count, tm);
					}
				}

				if(allCardSprites[0].elapsedTime != 0.0F) {
					return;
				}
				fadeInV = false;

				ocataTower.skip = false;
				clearRowFlags();
				clearSelection();
			} else {
				ocataTower.skip = false;
			}
			evaluateMiddleFlags();
			return;
		}
		if(ocataTower.active) {
			for(int j = 0; j < ocataTower.selected.length; j++) {
				int k = ocataTower.selected[j];
				if(k != 99) {
					ocataTower.cardSlots[k].setStartRect(ocataTower.cardSlots[k].savedLeft, ocataTower.cardSlots[k].savedRight, ocataTower.cardSlots[k].savedTop, ocataTower.cardSlots[k].savedBottom);
					ocataTower.cardSlots[ocataTower.selected[j]].setEndRect(allCardSprites[j].savedLeft, allCardSprites[j].savedRight, allCardSprites[j].savedTop, allCardSprites[j].savedBottom);
					ocataTower.cardSlots[ocataTower.selected[j]].depth = j * 0.1F + -2.0F;
					ocataTower.cardSlots[ocataTower.selected[j]].drawTile(GameRules.settings.texture0, 0, ocataTower.cards[ocataTower.selected[j]]);
					ocataTower.cardSlots[ocataTower.selected[j]].animateMove(pData.count, tm);
				}
			}

			if(ocataTower.cardSlots[ocataTower.selected[0]].elapsedTime != 0.0F) {
				return;
			}

			for(int l = 0; l < ocataTower.selected.length; l++) {
				int i1 = ocataTower.selected[l];
				if(i1 != 99) {
					GameRules.playerScores[l] = ocataTower.cards[i1];
					ocataTower.cards[i1] = 99;
					ocataTower.suits[i1] = 99;
					ocataTower.cardSlots[i1].reset();
					ocataTower.cardSlots[ocataTower.selected[l]].animating = false;
				}
			}

			CardRules.notifyCardsPlaced();
			CardRules.compactCards(ocataTower.cards, ocataTower.suits);

			ocataTower.cardCount = CardRules.countCards(ocataTower.cards);
			CardRules.arrangePlayerSlots(ocataTower);
			CardRules.updateDeckDisplay(GameRules.playerScores, GameRules.playerRanks);
			CardRules.updateDeckDisplay(ocataTower.cards, ocataTower.suits);

			clearRowFlags();
			moveResolver.updateCountFlags();
			ocataTower.active = false;
			refreshHandState();
			if(!pData.isDirty && !GameRules.isExchanging && !GameRules.isFinished && !GameRules.isSorting && !GameRules.isMusicEnabled) {
				advanceOrRetreat();
			}
			return;
		}
		if(!GameRules.isExchanging && !cardsExchanging) {
			if(GameRules.isFinished) {
				animateDealOut(tm);
			} else if(!GameRules.isSorting && !fadeHandV) {
				if(GameRules.isMusicEnabled) {
					animateDealIn(tm);
				}
			} else {
				updateTransitionA(tm);
			}
		} else {
			updateTransitionB(tm);
		}
	}

	/**
	 * Right-row counterpart of advanceTurn.
	 */
	public synchronized void advanceBottom() {
		computePhaseTimers();
		if(pData.noIndex == 3 && !setTower.ready) {
			playRow(setTower);
			return;
		}
		pData.noIndex = 0;
		if(playerHand.active) {
			pData.noIndex = 1;
		}
		if(pData.noIndex == 1 && fillTower.ready) {
			pData.noIndex = 2;
		}
		notifyPhase();
	}

	/**
	 * Picks the first unfinished opponent in the order 1, 2, 3. With all three finished,
	 * pData.turn stays as it was.
	 */
	public void chooseStartPhase() {
		if(!fillTower.ready && !ocataTower.ready && !setTower.ready || !fillTower.ready && ocataTower.ready && setTower.ready) {
			pData.noIndex = 1;
		} else
			if(fillTower.ready && ocataTower.ready && !setTower.ready) {
				pData.noIndex = 3;
			} else
				if(fillTower.ready && !ocataTower.ready && setTower.ready) {
					pData.noIndex = 2;
				} else
					if(!fillTower.ready && ocataTower.ready && !setTower.ready) {
						pData.noIndex = 1;
					} else
						if(fillTower.ready && !ocataTower.ready && !setTower.ready) {
							pData.noIndex = 2;
						} else
							if(!fillTower.ready && !ocataTower.ready && setTower.ready) {
								pData.noIndex = 1;
							}
		notifyPhase();
	}

	public synchronized void updateBottomRow(long tm) {
		if(setTower.pending) {
			setTower.pending = false;
			advanceBottom();
			return;
		}
		if(setTower.pass) {
			fadeSprite.animating = true;
			fadeSprite.updateTimer(pData.lastIndex, tm);
			if(fadeSprite.elapsedTime == 0.0F) {
				setTower.pass = false;
				setTower.skip = true;
				evaluateBottomPhase();
			}
			return;
		}
		if(setTower.skip) {
			if(fadeOutV) {
				flashSprite.animating = true;
				flashSprite.updateTimer(pData.pendingIndex, tm);
				if(flashSprite.elapsedTime == 0.0F) {
					cardsCount = CardRules.countCards(GameRules.playerScores);
					fadeOutV = false;
					fadeInV = true;
					for(int i = 0; i < GameRules.playerScores.length; i++) {
						if(GameRules.playerScores[i] != 99) {
							allCardSprites[i].animating = true;
						}
					}

				}
				return;
			}
			if(fadeInV) {
				for(int ii = 0; ii < allCardSprites.length; ii++) {
					if(allCardSprites[ii].animating) {
						allCardSprites[ii].setStartRect(allCardSprites[ii].savedLeft, allCardSprites[ii].savedRight, allCardSprites[ii].savedTop, allCardSprites[ii].savedBottom);
						allCardSprites[ii].setEndRect(zoomRatio, boardX, boardW, boardH);
						allCardSprites[ii].depth = ii * 0.1F + -2.0F;
						allCardSprites[ii].drawTile(GameRules.settings.texture0, 0, GameRules.playerScores[ii]);
						allCardSprites[ii].animateMove(pData.count, tm);
					}
				}

				if(allCardSprites[0].elapsedTime != 0.0F) {
					return;
				}
				fadeInV = false;

				setTower.skip = false;
				clearRowFlags();
				clearSelection();
			} else {
				setTower.skip = false;
			}
			evaluateBottomFlags();
			return;
		}
		if(setTower.active) {
			for(int j = 0; j < setTower.selected.length; j++) {
				int k = setTower.selected[j];
				if(k != 99) {
					setTower.cardSlots[k].setStartRect(setTower.cardSlots[k].savedLeft, setTower.cardSlots[k].savedRight, setTower.cardSlots[k].savedTop, setTower.cardSlots[k].savedBottom);
					setTower.cardSlots[setTower.selected[j]].setEndRect(allCardSprites[j].savedLeft, allCardSprites[j].savedRight, allCardSprites[j].savedTop, allCardSprites[j].savedBottom);
					setTower.cardSlots[setTower.selected[j]].depth = j * 0.1F + -2.0F;
					setTower.cardSlots[setTower.selected[j]].drawTile(GameRules.settings.texture0, 0, setTower.cards[setTower.selected[j]]);
					setTower.cardSlots[setTower.selected[j]].animateMove(pData.count, tm);
				}
			}

			if(setTower.cardSlots[setTower.selected[0]].elapsedTime != 0.0F) {
				return;
			}

			for(int l = 0; l < setTower.selected.length; l++) {
				int i1 = setTower.selected[l];
				if(i1 != 99) {
					GameRules.playerScores[l] = setTower.cards[i1];
					setTower.cards[i1] = 99;
					setTower.suits[i1] = 99;
					setTower.cardSlots[i1].reset();
					setTower.cardSlots[setTower.selected[l]].animating = false;
				}
			}

			CardRules.notifyCardsPlaced();

			CardRules.compactCards(setTower.cards, setTower.suits);
			setTower.cardCount = CardRules.countCards(setTower.cards);
			CardRules.arrangePlayerSlots(setTower);

			CardRules.updateDeckDisplay(GameRules.playerScores, GameRules.playerRanks);

			CardRules.updateDeckDisplay(setTower.cards, setTower.suits);
			clearRowFlags();

			moveResolver.updateCountFlags();
			setTower.active = false;
			refreshHandState();
			if(!pData.isDirty && !GameRules.isExchanging && !GameRules.isFinished && !GameRules.isSorting && !GameRules.isMusicEnabled) {
				advanceOrRetreat();
			}
			return;
		}
		if(!GameRules.isExchanging && !cardsExchanging) {
			if(GameRules.isFinished) {
				animateDealOut(tm);
			} else if(!GameRules.isSorting && !fadeHandV) {
				if(GameRules.isMusicEnabled) {
					animateDealIn(tm);
				}
			} else {
				updateTransitionA(tm);
			}
		} else {
			updateTransitionB(tm);
		}
	}

	/**
	 * Card values fall into blocks of 13: 12 and below, 13 to 25, 26 to 38, 39 to 51. Each block
	 * has its own seen flag, and values above 51 touch none of them.
	 */
	public synchronized void setRevolutionFlagA(int i) {
		if(i <= 12) {
			GameRules.isFirstTurn = false;
		}
		if(i >= 13 && i <= 25) {
			GameRules.isSkipAnimation = false;
		}
		if(i >= 26 && i <= 38) {
			GameRules.isTutorial = false;
		}
		if(i >= 39 && i <= 51) {
			GameRules.isDebugMode = false;
		}
	}

	public synchronized void setRevolutionFlagB(int i) {
		if(i <= 12) {
			GameRules.isFirstTurn = true;
		}
		if(i >= 13 && i <= 25) {
			GameRules.isSkipAnimation = true;
		}
		if(i >= 26 && i <= 38) {
			GameRules.isTutorial = true;
		}
		if(i >= 39 && i <= 51) {
			GameRules.isDebugMode = true;
		}
	}

	/**
	 * Pile cut on an opponent's turn: a banner for waitTime ms, then the pile flies off and
	 * nextPhaseForward lets the same seat lead again.
	 */
	public synchronized void updateTransitionA(long tm) {
		if(GameRules.isSorting) {
			fadeSprite.animating = true;
			nowSprite.drawWithoutBlend(GameRules.settings.texture53);
			fadeSprite.updateTimer(pData.lastIndex, tm);

			if(fadeSprite.elapsedTime == 0.0F) {
				cardsCount = CardRules.countCards(GameRules.playerScores);
				GameRules.isSorting = false;
				fadeHandV = true;
				for(int i = 0; i < GameRules.playerScores.length; i++) {
					if(GameRules.playerScores[i] != 99) {
						allCardSprites[i].animating = true;
					}
				}

			}
			return;
		}
		if(fadeHandV) {
			for(int ii = 0; ii < allCardSprites.length; ii++) {
				if(allCardSprites[ii].animating) {
					allCardSprites[ii].setStartRect(allCardSprites[ii].savedLeft, allCardSprites[ii].savedRight, allCardSprites[ii].savedTop, allCardSprites[ii].savedBottom);
					allCardSprites[ii].setEndRect(zoomRatio, boardX, boardW, boardH);
					allCardSprites[ii].depth = ii * 0.1F + -2.0F;
					allCardSprites[ii].drawTile(GameRules.settings.texture0, 0, GameRules.playerScores[ii]);
					allCardSprites[ii].animateMove(pData.count, tm);
				}
			}

			// cardsCount - 1 is the last occupied slot; cardsCount is counted when the sweep
			// starts.
			if(allCardSprites[cardsCount - 1].elapsedTime == 0.0F) {
				clearSelection();
				fadeHandV = false;
				nextPhaseForward();
			}
			return;
		}
	}

	/**
	 * Reverse on an opponent's turn: a banner, then the pile sweep, then reverseAndAdvance.
	 */
	public synchronized void updateTransitionB(long tm) {
		if(GameRules.isExchanging) {
			fadeSprite.animating = true;
			nowSprite.drawWithoutBlend(GameRules.settings.texture54);
			fadeSprite.updateTimer(pData.lastIndex, tm);
			if(fadeSprite.elapsedTime == 0.0F) {
				cardsCount = CardRules.countCards(GameRules.playerScores);
				GameRules.isExchanging = false;
				cardsExchanging = true;
				for(int i = 0; i < GameRules.playerScores.length; i++) {
					if(GameRules.playerScores[i] != 99) {
						allCardSprites[i].animating = true;
					}
				}

			}
			return;
		}
		if(cardsExchanging) {
			for(int ii = 0; ii < allCardSprites.length; ii++) {
				if(allCardSprites[ii].animating) {
					allCardSprites[ii].setStartRect(allCardSprites[ii].savedLeft, allCardSprites[ii].savedRight, allCardSprites[ii].savedTop, allCardSprites[ii].savedBottom);
					allCardSprites[ii].setEndRect(zoomRatio, boardX, boardW, boardH);
					allCardSprites[ii].depth = ii * 0.1F + -2.0F;
					allCardSprites[ii].drawTile(GameRules.settings.texture0, 0, GameRules.playerScores[ii]);
					allCardSprites[ii].animateMove(pData.count, tm);
				}
			}

			if(allCardSprites[cardsCount - 1].elapsedTime == 0.0F) {
				clearSelection();
				cardsExchanging = false;
				reverseAndAdvance();
			}
			return;
		}
	}

	/**
	 * Sequence-lock banner for waitTime ms, then the lock turns on and the turn moves on.
	 */
	public synchronized void animateDealOut(long tm) {
		fadeSprite.animating = true;
		nowSprite.drawWithoutBlend(GameRules.settings.texture55);
		fadeSprite.updateTimer(pData.lastIndex, tm);
		if(fadeSprite.elapsedTime == 0.0F) {
			GameRules.isFinished = false;
			GameRules.isSoundEnabled = true;
			advanceOrRetreat();
		}
	}

	/**
	 * Bind banner for waitTime ms, then bind turns on and the turn moves on.
	 */
	public synchronized void animateDealIn(long tm) {
		fadeSprite.animating = true;
		nowSprite.drawWithoutBlend(GameRules.settings.texture56);
		fadeSprite.updateTimer(pData.lastIndex, tm);
		if(fadeSprite.elapsedTime == 0.0F) {
			GameRules.isMusicEnabled = false;
			GameRules.isVibrationEnabled = true;
			advanceOrRetreat();
		}
	}

	/**
	 * Per-frame entry point. After the round ends only the results and the done and back buttons
	 * run. Otherwise the table is drawn, then exactly one phase runs: deal, deal flight, start
	 * pause, exchange or play.
	 */
	public synchronized void updateFrame(long tm) {
		backgroundSprite.drawTextureReordered(GameRules.settings.texture1);
		if(turnOverCard.finished) {
			heartRotation.applyAll(playerHand, fillTower, ocataTower, setTower, tm);

			updateSkipState();
			onRevealButton();
			return;
		}
		if(GameRules.isDealing) {
			reverseSprite.drawTexture(GameRules.settings.texture57);
		}
		if(GameRules.isVibrationEnabled) {
			bindSprite.drawTexture(GameRules.settings.texture58);
		}
		if(GameRules.isSoundEnabled) {
			guideSprite.drawTexture(GameRules.settings.texture59);
		}
		updateCardTargets();
		onConfirmButton();
		onPassButton();
		updateRevolution();
		updateTitleSprites();
		updateBadgeSprites();
		updateCardLabels();
		updateRowTargets();
		applyBonusEffects();
		// layoutCards runs during the exchange or on the hand's turn; otherwise the hand is drawn
		// plain.
		if(!turnOverCard.exchanging && (!turnOverCard.playing || pData.noIndex != 0)) {
			updateHandTargets();
		} else {
			layoutCards();
		}
		if(GameRules.isNetworkGame) {
			layoutHand();
		} else
			if(GameRules.isHost) {
				updateCardAnimations(tm);
			} else
				if(GameRules.isRoundActive) {
					animateFadeOut(tm);
				} else
					if(turnOverCard.exchanging) {
						updateAnimation(tm);
					} else
						if(turnOverCard.playing) {
							// Set by refreshHandState when the round ends; 1500 ms pass before the
							// results screen.
							if(waiting) {
								fadeSprite.animating = true;
								fadeSprite.updateTimer(1500F, tm);
								if(fadeSprite.elapsedTime == 0.0F) {
									turnOverCard.playing = false;
									turnOverCard.finished = true;
								}
							}
							int i = pData.noIndex;
							if(i == 0) {
								updateMainLoop(tm);

							} else
							if(i == 1) {
								updateTopRow(tm);
							} else
							if(i == 2) {
								updateMiddleRow(tm);
							} else
							if(i == 3) {
								updateBottomRow(tm);
							}
						}
	}

	/**
	 * After a pass by the left row has been resolved, picks the next seat still in, starting from
	 * the middle row. Combinations not listed leave pData.turn unchanged and skip notifyPhase.
	 */
	public synchronized void evaluateTopFlags() {
		boolean handDone = playerHand.active;
		boolean flag = true;
		if(!handDone && !fillTower.ready && !ocataTower.ready && !setTower.ready) {
			pData.noIndex = 2;
		} else
			if(handDone && !fillTower.ready && !ocataTower.ready && !setTower.ready) {
				pData.noIndex = 2;
			} else
				if(!handDone && !fillTower.ready && ocataTower.ready && !setTower.ready) {
					pData.noIndex = 3;
				} else
					if(!handDone && !fillTower.ready && !ocataTower.ready && setTower.ready) {
						pData.noIndex = 2;
					} else
						if(handDone && !fillTower.ready && ocataTower.ready && !setTower.ready) {
							pData.noIndex = 3;
						} else
							if(handDone && !fillTower.ready && !ocataTower.ready && setTower.ready) {
								pData.noIndex = 2;
							} else
								if(!handDone && !fillTower.ready && ocataTower.ready && setTower.ready) {
									pData.noIndex = 0;
								} else {
									flag = false;
								}
		if(flag) {
			notifyPhase();
		}
	}

	/**
	 * Decides, after the left row passes, whether the pile is cleared. With all four seats in, the
	 * pile clears when the hand and both other rows have passed and the middle row has not: the
	 * middle row's play stands and everyone else passed since. When a seat has just gone out, the
	 * pile clears once the left row passes, and that justFinished flag is consumed.
	 */
	public synchronized void evaluateTopPhase() {
		fillTower.clearCandidates();
		if(!pData.isDirty) {
			refreshHandState();
		}
		boolean handDone = playerHand.active;
		if(!handDone && !fillTower.ready && !ocataTower.ready && !setTower.ready) {
			if(!playerHand.dirty || !fillTower.failed || ocataTower.failed || !setTower.failed) {
				return;
			}
		} else if(ocataTower.reversed && !fillTower.ready) {
			if(!fillTower.failed) {
				return;
			}
			ocataTower.reversed = false;
		} else if(setTower.reversed && !fillTower.ready && ocataTower.ready) {
			if(!fillTower.failed) {
				return;
			}
			setTower.reversed = false;
		} else {
			if(playerHand.passed) {
				return;
			}
			boolean skip;
			if(!handDone && !fillTower.ready && ocataTower.ready && !setTower.ready) {
				skip = !playerHand.dirty || !fillTower.failed || setTower.failed;
			} else if(!handDone && !fillTower.ready && !ocataTower.ready && setTower.ready) {
				skip = !playerHand.dirty || !fillTower.failed || ocataTower.failed;
			} else if(handDone && !fillTower.ready && !ocataTower.ready && !setTower.ready) {
				skip = !fillTower.failed || ocataTower.failed || !setTower.failed;
			} else if(!handDone && !fillTower.ready && ocataTower.ready && setTower.ready) {
				skip = playerHand.dirty || !fillTower.failed;
			} else if(handDone && !fillTower.ready && ocataTower.ready && !setTower.ready) {
				skip = !fillTower.failed || setTower.failed;
			} else {
				skip = !handDone || fillTower.ready || ocataTower.ready || !setTower.ready || !fillTower.failed || ocataTower.failed;
			}
			if(fillTower.reversed || ocataTower.reversed || setTower.reversed || skip) {
				return;
			}
		}
		// every other player passed, so the pile is cleared
		fadeOutV = true;
	}

	/**
	 * After a pass by the middle row, picks the next seat still in, starting from the right row;
	 * unlisted combinations leave the turn unchanged.
	 */
	public synchronized void evaluateMiddleFlags() {
		ocataTower.clearCandidates();
		if(!pData.isDirty) {
			refreshHandState();
		}
		boolean handDone = playerHand.active;
		boolean flag = true;
		if(!handDone && !fillTower.ready && !ocataTower.ready && !setTower.ready) {
			pData.noIndex = 3;
		} else
			if(handDone && !fillTower.ready && !ocataTower.ready && !setTower.ready) {
				pData.noIndex = 3;
			} else
				if(!handDone && fillTower.ready && !ocataTower.ready && !setTower.ready) {
					pData.noIndex = 3;
				} else
					if(!handDone && !fillTower.ready && !ocataTower.ready && setTower.ready) {
						pData.noIndex = 0;
					} else
						if(handDone && fillTower.ready && !ocataTower.ready && !setTower.ready) {
							pData.noIndex = 3;
						} else
							if(handDone && !fillTower.ready && !ocataTower.ready && setTower.ready) {
								pData.noIndex = 1;
							} else
								if(!handDone && fillTower.ready && !ocataTower.ready && setTower.ready) {
									pData.noIndex = 0;
								} else {
									flag = false;
								}
		if(flag) {
			notifyPhase();
		}
	}

	/**
	 * Counterpart of evaluateTopPhase for a pass by the middle row. With all four seats in, the
	 * right row's play must stand and every other seat must have passed.
	 */
	public synchronized void evaluateMiddlePhase() {
		ocataTower.clearCandidates();
		if(!pData.isDirty) {
			refreshHandState();
		}
		boolean handDone = playerHand.active;
		if(!handDone && !fillTower.ready && !ocataTower.ready && !setTower.ready) {
			if(!playerHand.dirty || !fillTower.failed || !ocataTower.failed || setTower.failed) {
				return;
			}
		} else if(setTower.reversed && !ocataTower.ready) {
			if(!ocataTower.failed) {
				return;
			}
			setTower.reversed = false;
		} else if(playerHand.passed && !ocataTower.ready && setTower.ready) {
			if(!ocataTower.failed) {
				return;
			}
			playerHand.passed = false;
		} else {
			if(playerHand.passed || fillTower.reversed) {
				return;
			}
			boolean skip;
			if(!handDone && !fillTower.ready && !ocataTower.ready && setTower.ready) {
				skip = playerHand.dirty || !fillTower.failed || !ocataTower.failed;
			} else if(handDone && !fillTower.ready && !ocataTower.ready && !setTower.ready) {
				skip = !fillTower.failed || !ocataTower.failed || setTower.failed;
			} else if(!handDone && fillTower.ready && !ocataTower.ready && !setTower.ready) {
				skip = !playerHand.dirty || !ocataTower.failed || setTower.failed;
			} else if(handDone && !fillTower.ready && !ocataTower.ready && setTower.ready) {
				skip = fillTower.failed || !ocataTower.failed;
			} else if(!handDone && fillTower.ready && !ocataTower.ready && setTower.ready) {
				skip = playerHand.dirty || !ocataTower.failed;
			} else {
				skip = !handDone || !fillTower.ready || ocataTower.ready || setTower.ready || !ocataTower.failed || setTower.failed;
			}
			if(ocataTower.reversed || setTower.reversed || skip) {
				return;
			}
		}
		fadeOutV = true;
	}

	/**
	 * After a pass by the right row, picks the next seat still in, starting from the hand;
	 * unlisted combinations leave the turn unchanged.
	 */
	public synchronized void evaluateBottomFlags() {
		setTower.clearCandidates();
		if(!pData.isDirty) {
			refreshHandState();
		}
		boolean handDone = playerHand.active;
		boolean flag = true;
		if(!handDone && !fillTower.ready && !ocataTower.ready && !setTower.ready) {
			pData.noIndex = 0;
		} else
			if(handDone && !fillTower.ready && !ocataTower.ready && !setTower.ready) {
				pData.noIndex = 1;
			} else
				if(!handDone && fillTower.ready && !ocataTower.ready && !setTower.ready) {
					pData.noIndex = 0;
				} else
					if(!handDone && !fillTower.ready && ocataTower.ready && !setTower.ready) {
						pData.noIndex = 0;
					} else
						if(handDone && fillTower.ready && !ocataTower.ready && !setTower.ready) {
							pData.noIndex = 2;
						} else
							if(handDone && !fillTower.ready && ocataTower.ready && !setTower.ready) {
								pData.noIndex = 1;
							} else
								if(!handDone && fillTower.ready && ocataTower.ready && !setTower.ready) {
									pData.noIndex = 0;
								} else {
									flag = false;
								}
		if(flag) {
			notifyPhase();
		}
	}

	/**
	 * Counterpart of evaluateTopPhase for a pass by the right row. With all four seats in, the
	 * hand's play must stand and the three rows must have passed.
	 */
	public synchronized void evaluateBottomPhase() {
		setTower.clearCandidates();
		if(!pData.isDirty) {
			refreshHandState();
		}
		boolean handDone = playerHand.active;
		if(!handDone && !fillTower.ready && !ocataTower.ready && !setTower.ready) {
			if(playerHand.dirty || !fillTower.failed || !ocataTower.failed || !setTower.failed) {
				return;
			}
		} else if(playerHand.passed && !setTower.ready) {
			if(!setTower.failed) {
				return;
			}
			playerHand.passed = false;
		} else if(fillTower.reversed && handDone && !setTower.ready) {
			if(!setTower.failed) {
				return;
			}
			fillTower.reversed = false;
		} else {
			if(playerHand.passed || fillTower.reversed || ocataTower.reversed) {
				return;
			}
			boolean skip;
			if(handDone && !fillTower.ready && !ocataTower.ready && !setTower.ready) {
				skip = fillTower.failed || !ocataTower.failed || !setTower.failed;
			} else if(!handDone && fillTower.ready && !ocataTower.ready && !setTower.ready) {
				skip = playerHand.dirty || !ocataTower.failed || !setTower.failed;
			} else if(!handDone && !fillTower.ready && ocataTower.ready && !setTower.ready) {
				skip = playerHand.dirty || !fillTower.failed || !setTower.failed;
			} else if(handDone && fillTower.ready && !ocataTower.ready && !setTower.ready) {
				skip = ocataTower.failed || !setTower.failed;
			} else if(handDone && !fillTower.ready && ocataTower.ready && !setTower.ready) {
				skip = fillTower.failed || !setTower.failed;
			} else {
				skip = handDone || !fillTower.ready || !ocataTower.ready || setTower.ready || playerHand.dirty || !setTower.failed;
			}
			if(setTower.reversed || skip) {
				return;
			}
		}
		fadeOutV = true;
	}

	/**
	 * After the hand's pass, picks the next seat still in, starting from the left row; unlisted
	 * combinations leave the turn unchanged.
	 */
	public synchronized void evaluateHandFlags() {
		if(!pData.isDirty) {
			refreshHandState();
		}
		boolean handDone = playerHand.active;
		boolean flag = true;
		if(!handDone && !fillTower.ready && !ocataTower.ready && !setTower.ready) {
			pData.noIndex = 1;
		} else
			if(!handDone && fillTower.ready && !ocataTower.ready && !setTower.ready) {
				pData.noIndex = 2;
			} else
				if(!handDone && !fillTower.ready && ocataTower.ready && !setTower.ready) {
					pData.noIndex = 1;
				} else
					if(!handDone && !fillTower.ready && !ocataTower.ready && setTower.ready) {
						pData.noIndex = 1;
					} else
						if(!handDone && fillTower.ready && ocataTower.ready && !setTower.ready) {
							pData.noIndex = 3;
						} else
							if(!handDone && fillTower.ready && !ocataTower.ready && setTower.ready) {
								pData.noIndex = 2;
							} else
								if(!handDone && !fillTower.ready && ocataTower.ready && setTower.ready) {
									pData.noIndex = 1;
								} else {
									flag = false;
								}
		if(flag) {
			notifyPhase();
		}
	}

	/**
	 * Pile-clear test after the hand passes. With all four seats in, the left row's play must
	 * stand and the hand, middle and right rows must have passed.
	 */
	public synchronized void evaluateTopWaiting() {
		if(!pData.isDirty) {
			refreshHandState();
		}
		boolean handDone = playerHand.active;
		if(!handDone && !fillTower.ready && !ocataTower.ready && !setTower.ready) {
			if(!playerHand.dirty || fillTower.failed || !ocataTower.failed || !setTower.failed) {
				return;
			}
		} else if(fillTower.reversed && !handDone) {
			if(!playerHand.dirty) {
				return;
			}
			fillTower.reversed = false;
		} else if(ocataTower.reversed && !handDone && fillTower.ready) {
			if(!playerHand.dirty) {
				return;
			}
			ocataTower.reversed = false;
		} else {
			if(playerHand.passed || fillTower.reversed || ocataTower.reversed) {
				return;
			}
			boolean skip;
			if(!handDone && fillTower.ready && !ocataTower.ready && !setTower.ready) {
				skip = !playerHand.dirty || ocataTower.failed || !setTower.failed;
			} else if(!handDone && !fillTower.ready && ocataTower.ready && !setTower.ready) {
				skip = !playerHand.dirty || fillTower.failed || !setTower.failed;
			} else if(!handDone && !fillTower.ready && !ocataTower.ready && setTower.ready) {
				skip = !playerHand.dirty || fillTower.failed || !ocataTower.failed;
			} else if(!handDone && fillTower.ready && ocataTower.ready && !setTower.ready) {
				skip = !playerHand.dirty || setTower.failed;
			} else if(!handDone && fillTower.ready && !ocataTower.ready && setTower.ready) {
				skip = !playerHand.dirty || ocataTower.failed;
			} else {
				skip = handDone || fillTower.ready || !ocataTower.ready || !setTower.ready || !playerHand.dirty || fillTower.failed;
			}
			if(setTower.reversed || skip) {
				return;
			}
		}
		fadeOutV = true;
	}

	/**
	 * Per-frame step on the hand's turn, with the same stage order as the row updates.
	 */
	public synchronized void updateMainLoop(long tm) {
		if(handPassing) {
			fadeSprite.animating = true;
			fadeSprite.updateTimer(pData.lastIndex, tm);
			if(fadeSprite.elapsedTime == 0.0F) {
				handPassing = false;
				handClearing = true;
				evaluateTopWaiting();
			}
			return;
		}
		if(handClearing) {
			if(fadeOutV) {
				flashSprite.animating = true;
				flashSprite.updateTimer(pData.pendingIndex, tm);
				if(flashSprite.elapsedTime == 0.0F) {
					cardsCount = CardRules.countCards(GameRules.playerScores);
					fadeOutV = false;
					fadeInV = true;
					for(int i = 0; i < GameRules.playerScores.length; i++) {
						if(GameRules.playerScores[i] != 99) {
							allCardSprites[i].animating = true;
						}
					}

				}
				return;
			}
			if(fadeInV) {
				for(int ii = 0; ii < allCardSprites.length; ii++) {
					if(allCardSprites[ii].animating) {
						allCardSprites[ii].setStartRect(allCardSprites[ii].savedLeft, allCardSprites[ii].savedRight, allCardSprites[ii].savedTop, allCardSprites[ii].savedBottom);
						allCardSprites[ii].setEndRect(zoomRatio, boardX, boardW, boardH);
						allCardSprites[ii].depth = ii * 0.1F + -2.0F;
						allCardSprites[ii].drawTile(GameRules.settings.texture0, 0, GameRules.playerScores[ii]);
						allCardSprites[ii].animateMove(pData.count, tm);
					}
				}

				if(allCardSprites[0].elapsedTime != 0.0F) {
					return;
				}
				fadeInV = false;
				handClearing = false;
				clearRowFlags();
				clearSelection();
			} else {
				handClearing = false;
			}
			evaluateHandFlags();
			return;
		}
		if(handPlaying) {
			for(int j = 0; j < playerHand.playOrder.length; j++) {
				int k = playerHand.playOrder[j];
				if(k != 99) {
					// Selected cards are drawn raised, so the flight starts from the base position
					// plus minScale.
					playerHand.cardViews[k].setStartRect(playerHand.cardViews[k].savedLeft, playerHand.cardViews[k].savedRight, playerHand.cardViews[k].savedTop + GameRules.minScale, playerHand.cardViews[k].savedBottom + GameRules.minScale);
					playerHand.cardViews[playerHand.playOrder[j]].setEndRect(allCardSprites[j].savedLeft, allCardSprites[j].savedRight, allCardSprites[j].savedTop, allCardSprites[j].savedBottom);
					playerHand.cardViews[playerHand.playOrder[j]].depth = j * 0.1F + -2.0F;
					playerHand.cardViews[playerHand.playOrder[j]].drawTile(GameRules.settings.texture0, 0, playerHand.cardTypes[playerHand.playOrder[j]]);
					playerHand.cardViews[playerHand.playOrder[j]].animateMove(pData.count, tm);
				}
			}

			if(playerHand.cardViews[playerHand.playOrder[0]].elapsedTime != 0.0F) {
				return;
			}
			for(int l = 0; l < playerHand.playOrder.length; l++) {
				int i1 = playerHand.playOrder[l];
				if(i1 != 99) {
					GameRules.playerScores[l] = playerHand.cardTypes[i1];
					playerHand.cardTypes[playerHand.playOrder[l]] = 99;
					playerHand.cardRanks[playerHand.playOrder[l]] = 99;
					playerHand.cardViews[playerHand.playOrder[l]].reset();
					playerHand.cardViews[playerHand.playOrder[l]].animating = false;
				}
			}

			CardRules.notifyCardsPlaced();

			CardRules.compactCards(playerHand.cardTypes, playerHand.cardRanks);
			playerHand.leadIndex = CardRules.countCards(playerHand.cardTypes);

			CardRules.arrangeHandSlots(playerHand);
			CardRules.updateDeckDisplay(GameRules.playerScores, GameRules.playerRanks);

			CardRules.updateDeckDisplay(playerHand.cardTypes, playerHand.cardRanks);
			clearRowFlags();

			// Only the hand's play clears the suit-seen flags.
			clearRevolutionFlags();

			handPlaying = false;
			refreshHandState();
			if(!pData.isDirty) {
				// The hand's play is recorded in moveResolver too, keyed by the rank in pile slot
				// 0 after sorting.
				moveResolver.updateSequenceFlag();
				moveResolver.helper.tryTriggerFlag();
				moveResolver.markTopMatch(GameRules.playerRanks[0]);
				moveResolver.updateCountFlags();
				if(!GameRules.isExchanging && !GameRules.isFinished && !GameRules.isSorting && !GameRules.isMusicEnabled) {
					advanceOrRetreat();
				}
			}
			// selected is emptied last, after the commit loop has read it, and also when the game
			// is over.
			Arrays.fill(playerHand.playOrder, 99);
			return;
		}
		if(GameRules.isExchanging) {
			fadeSprite.animating = true;
			nowSprite.drawWithoutBlend(GameRules.settings.texture54);
			fadeSprite.updateTimer(pData.lastIndex, tm);

			if(fadeSprite.elapsedTime == 0.0F) {
				cardsCount = CardRules.countCards(GameRules.playerScores);
				GameRules.isExchanging = false;
				cardsExchanging = true;
				for(int k1 = 0; k1 < GameRules.playerScores.length; k1++) {
					if(GameRules.playerScores[k1] != 99) {
						allCardSprites[k1].animating = true;
					}
				}

			}
			return;
		}
		if(cardsExchanging) {
			for(int l1 = 0; l1 < allCardSprites.length; l1++) {
				if(allCardSprites[l1].animating) {
					allCardSprites[l1].setStartRect(allCardSprites[l1].savedLeft, allCardSprites[l1].savedRight, allCardSprites[l1].savedTop, allCardSprites[l1].savedBottom);
					allCardSprites[l1].setEndRect(zoomRatio, boardX, boardW, boardH);
					allCardSprites[l1].depth = l1 * 0.1F + -2.0F;
					allCardSprites[l1].drawTile(GameRules.settings.texture0, 0, GameRules.playerScores[l1]);
					allCardSprites[l1].animateMove(pData.count, tm);
				}
			}

			if(allCardSprites[0].elapsedTime == 0.0F) {
				clearSelection();
				cardsExchanging = false;
				reverseAndAdvance();
			}
			return;
		}
		if(GameRules.isFinished) {
			fadeSprite.animating = true;
			nowSprite.drawWithoutBlend(GameRules.settings.texture55);
			fadeSprite.updateTimer(pData.lastIndex, tm);

			if(fadeSprite.elapsedTime != 0.0F) {
				return;
			}
			GameRules.isFinished = false;
			GameRules.isSoundEnabled = true;
			advanceOrRetreat();
			return;
		}
		if(GameRules.isSorting) {
			fadeSprite.animating = true;
			nowSprite.drawWithoutBlend(GameRules.settings.texture53);
			fadeSprite.updateTimer(pData.lastIndex, tm);

			if(fadeSprite.elapsedTime == 0.0F) {
				cardsCount = CardRules.countCards(GameRules.playerScores);
				GameRules.isSorting = false;
				fadeHandV = true;
				for(int i2 = 0; i2 < GameRules.playerScores.length; i2++) {
					if(GameRules.playerScores[i2] != 99) {
						allCardSprites[i2].animating = true;
					}
				}

			}
			return;
		}
		if(fadeHandV) {
			for(int j2 = 0; j2 < allCardSprites.length; j2++) {
				if(allCardSprites[j2].animating) {
					allCardSprites[j2].setStartRect(allCardSprites[j2].savedLeft, allCardSprites[j2].savedRight, allCardSprites[j2].savedTop, allCardSprites[j2].savedBottom);
					allCardSprites[j2].setEndRect(zoomRatio, boardX, boardW, boardH);
					allCardSprites[j2].depth = j2 * 0.1F + -2.0F;
					allCardSprites[j2].drawTile(GameRules.settings.texture0, 0, GameRules.playerScores[j2]);
					allCardSprites[j2].animateMove(pData.count, tm);
				}
			}

			if(allCardSprites[0].elapsedTime == 0.0F) {
				clearSelection();
				fadeHandV = false;
				nextPhaseForward();
			}
			return;
		}
		if(!GameRules.isMusicEnabled) {
			return;
		}
		fadeSprite.animating = true;
		nowSprite.drawWithoutBlend(GameRules.settings.texture56);
		fadeSprite.updateTimer(pData.lastIndex, tm);

		if(fadeSprite.elapsedTime != 0.0F) {
			return;
		}
		GameRules.isMusicEnabled = false;
		GameRules.isVibrationEnabled = true;
		advanceOrRetreat();
	}

	/**
	 * Third button, active only during the exchange; finishing its press confirms the hand's
	 * picks. selectionConfirmed is set only when at least one card is selected, but the button
	 * hides either way.
	 */
	public synchronized void updateRevolution() {
		if(!turnOverCard.exchanging) {
			return;
		}
		CardSlot cardSprite = anotherTween.third;
		if(!cardSprite.visible) {
			return;
		}
		if(!cardSprite.flipped) {
			cardSprite.drawTexture(GameRules.settings.texture32);
		} else {
			cardSprite.drawShadow(GameRules.settings.texture32);
			if(anotherTween.third.finished) {
				canUndo = false;
				playerHand.pendingIndex = 0;
				for(int i = 0; i < playerHand.playOrder.length; i++) {
					int j = playerHand.playOrder[i];
					if(j != 99) {
						playerHand.cardViews[j].animating = true;
						playerHand.pendingIndex++;
					}
				}

				if(playerHand.pendingIndex > 0) {
					findRev.cardsDealt = true;
				}
				anotherTween.third.visible = false;
				resetSprite(anotherTween.third);
			}
		}
	}

	/**
	 * Done button on the results screen. callback must have been set through setCallback first,
	 * because onComplete is called on it directly.
	 */
	public synchronized void updateSkipState() {
		if(!doneButton.flipped) {
			doneButton.drawTexture(GameRules.settings.texture33);
		} else {
			doneButton.drawShadow(GameRules.settings.texture33);
			if(doneButton.finished) {
				canUndo = false;
				resetSprite(doneButton);
				callback.onComplete();
			}
		}
	}

	/**
	 * Round phase flags: exchanging during the card exchange, playing during play, finished once
	 * the results show.
	 */
	public class RoundState {
		boolean exchanging = false;
		boolean playing = false;
		boolean finished = false;
	}
	
};
