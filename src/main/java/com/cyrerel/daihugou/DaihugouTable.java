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
	boolean selectedFlags[];
	boolean cardFrame[];
	Player fillTower;
	Player ocataTower;
	Player setTower;
	HandState playerHand;
	TweenBuffer pData;
	MoveResolver moveResolver;
	CardAnimator findRev;
	TweenSet anotherTween;
	DaihugouTableLayout effects;
	Dealer pillowLogic;
	PlayStrategy playStrategy;
	boolean dirty;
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
		zoomRatio = GameRules.aspectRatio * -1.0F - GameRules.cardWidth;
		boardX = GameRules.aspectRatio * -1.0F;
		boardW = GameRules.pileTop;
		boardH = GameRules.pileBottom;
		waiting = false;
		elementTime = 0.0F;
		fdTimer = 0;
		
		fadeSprite = new CardSlot();
		flashSprite = new CardSlot();
		idleSprite = new CardSlot();
		selectedFlags = new boolean[15];
		cardFrame = new boolean[15];
		fillTower = new Player();
		ocataTower = new Player();
		setTower = new Player();
		playerHand = new HandState();
		pData = new TweenBuffer();
		moveResolver = new MoveResolver();
		findRev = new CardAnimator();
		anotherTween = new TweenSet();
		effects = new DaihugouTableLayout();
		pillowLogic = new Dealer();
		playStrategy = new PlayStrategy();
		dirty = false;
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
		fillTower.playerIndex[0] = -0.945F * cardZoom;
		// Row cards step right by cardZoom * 0.036. With cardZoom 0.5625 the left row starts at
		// -0.5315625 and steps 0.02025, so slot 13 sits at -0.2683125.
		fillTower.playerIndex[1] = fillTower.playerIndex[0] + cardZoom * 0.036F;
		fillTower.playerIndex[2] = fillTower.playerIndex[0] + cardZoom * 0.036F * 2F;
		fillTower.playerIndex[3] = fillTower.playerIndex[0] + cardZoom * 0.036F * 3F;
		fillTower.playerIndex[4] = fillTower.playerIndex[0] + cardZoom * 0.036F * 4F;
		fillTower.playerIndex[5] = fillTower.playerIndex[0] + cardZoom * 0.036F * 5F;
		fillTower.playerIndex[6] = fillTower.playerIndex[0] + cardZoom * 0.036F * 6F;
		fillTower.playerIndex[7] = fillTower.playerIndex[0] + cardZoom * 0.036F * 7F;
		fillTower.playerIndex[8] = fillTower.playerIndex[0] + cardZoom * 0.036F * 8F;
		fillTower.playerIndex[9] = fillTower.playerIndex[0] + cardZoom * 0.036F * 9F;
		fillTower.playerIndex[10] = fillTower.playerIndex[0] + cardZoom * 0.036F * 10F;
		fillTower.playerIndex[11] = fillTower.playerIndex[0] + cardZoom * 0.036F * 11F;
		fillTower.playerIndex[12] = fillTower.playerIndex[0] + cardZoom * 0.036F * 12F;
		fillTower.playerIndex[13] = fillTower.playerIndex[0] + cardZoom * 0.036F * 13F;
		for(int i = 0; i < fillTower.playerIndex.length; i++) {
			// The right edge is the left edge plus spaceValue, so each row card is 0.05 wide and
			// overlaps its neighbour only 0.02025 away.
			fillTower.wallIndex[i] = fillTower.playerIndex[i] + spaceValue;
		}

		for(int i = 0; i < fillTower.playerIndex.length; i++) {
			fillTower.wallLimit[i] = 0.78F;
		}

		for(int i = 0; i < fillTower.playerIndex.length; i++) {
			// Every row card spans y from 0.78 down to 0.71.
			fillTower.kyotoIdx[i] = fillTower.wallLimit[i] - tablePos;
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

		for(int i = 0; i < pData.rankLabels.length; i++) {
			pData.rankLabels[i] = new CardSlot();
		}

		// middle opponent's row
		ocataTower.playerIndex[0] = -0.255F * cardZoom;
		// The middle row starts at -0.255 * 0.5625 = -0.1434375.
		ocataTower.playerIndex[1] = ocataTower.playerIndex[0] + cardZoom * 0.036F;
		ocataTower.playerIndex[2] = ocataTower.playerIndex[0] + cardZoom * 0.036F * 2F;
		ocataTower.playerIndex[3] = ocataTower.playerIndex[0] + cardZoom * 0.036F * 3F;
		ocataTower.playerIndex[4] = ocataTower.playerIndex[0] + cardZoom * 0.036F * 4F;
		ocataTower.playerIndex[5] = ocataTower.playerIndex[0] + cardZoom * 0.036F * 5F;
		ocataTower.playerIndex[6] = ocataTower.playerIndex[0] + cardZoom * 0.036F * 6F;
		ocataTower.playerIndex[7] = ocataTower.playerIndex[0] + cardZoom * 0.036F * 7F;
		ocataTower.playerIndex[8] = ocataTower.playerIndex[0] + cardZoom * 0.036F * 8F;
		ocataTower.playerIndex[9] = ocataTower.playerIndex[0] + cardZoom * 0.036F * 9F;
		ocataTower.playerIndex[10] = ocataTower.playerIndex[0] + cardZoom * 0.036F * 10F;
		ocataTower.playerIndex[11] = ocataTower.playerIndex[0] + cardZoom * 0.036F * 11F;
		ocataTower.playerIndex[12] = ocataTower.playerIndex[0] + cardZoom * 0.036F * 12F;
		ocataTower.playerIndex[13] = ocataTower.playerIndex[0] + cardZoom * 0.036F * 13F;
		for(int i = 0; i < ocataTower.wallIndex.length; i++) {
			ocataTower.wallIndex[i] = ocataTower.playerIndex[i] + spaceValue;
		}

		for(int i = 0; i < ocataTower.wallIndex.length; i++) {
			ocataTower.wallLimit[i] = 0.78F;
		}

		for(int i = 0; i < ocataTower.wallIndex.length; i++) {
			ocataTower.kyotoIdx[i] = ocataTower.wallLimit[i] - tablePos;
		}

		// right opponent's row
		float fl = 0.895F;
		fl *= cardZoom;
		for(int i = 0; i < setTower.wallIndex.length; i++) {
			setTower.playerIndex[i] = fl - spaceValue;
			setTower.wallIndex[i] = setTower.playerIndex[i] + spaceValue;
		}
		fl = 0.435F;
		fl *= cardZoom;
		// The right row starts at 0.435 * 0.5625 = 0.2446875.
		setTower.playerIndex[0] = fl;
		setTower.playerIndex[1] = setTower.playerIndex[0] + cardZoom * 0.036F;
		setTower.playerIndex[2] = setTower.playerIndex[0] + cardZoom * 0.036F * 2F;
		setTower.playerIndex[3] = setTower.playerIndex[0] + cardZoom * 0.036F * 3F;
		setTower.playerIndex[4] = setTower.playerIndex[0] + cardZoom * 0.036F * 4F;
		setTower.playerIndex[5] = setTower.playerIndex[0] + cardZoom * 0.036F * 5F;
		setTower.playerIndex[6] = setTower.playerIndex[0] + cardZoom * 0.036F * 6F;
		setTower.playerIndex[7] = setTower.playerIndex[0] + cardZoom * 0.036F * 7F;
		setTower.playerIndex[8] = setTower.playerIndex[0] + cardZoom * 0.036F * 8F;
		setTower.playerIndex[9] = setTower.playerIndex[0] + cardZoom * 0.036F * 9F;
		setTower.playerIndex[10] = setTower.playerIndex[0] + cardZoom * 0.036F * 10F;
		setTower.playerIndex[11] = setTower.playerIndex[0] + cardZoom * 0.036F * 11F;
		setTower.playerIndex[12] = setTower.playerIndex[0] + cardZoom * 0.036F * 12F;
		setTower.playerIndex[13] = setTower.playerIndex[0] + cardZoom * 0.036F * 13F;
		for(int i = 0; i < setTower.playerIndex.length; i++) {
			setTower.wallIndex[i] = setTower.playerIndex[i] + spaceValue;
		}

		for(int i = 0; i < setTower.playerIndex.length; i++) {
			setTower.wallLimit[i] = 0.78F;
		}

		for(int i = 0; i < setTower.playerIndex.length; i++) {
			setTower.kyotoIdx[i] = setTower.wallLimit[i] - tablePos;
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
	 * calls agree with the drawn position. af.length must not exceed the 14 slots, and the other
	 * four arrays must be at least as long as af.
	 */
	public static synchronized void setCardPositions(float af[], float af1[], float af2[], float af3[], float af4[]){
		for(int i = 0; i < af.length; i++) {
			CardSlot cardSprite1 = allCardSprites[i];
			cardSprite1.baseLeft = af[i];
			cardSprite1.baseRight = af1[i];
			cardSprite1.baseTop = af2[i];
			cardSprite1.baseBottom = af3[i];
			cardSprite1.baseDepth = af4[i];
			cardSprite1.left = af[i];
			cardSprite1.right = af1[i];
			cardSprite1.top = af2[i];
			cardSprite1.bottom = af3[i];
			cardSprite1.depth = af4[i];
		}

	}

	/**
	 * Draws the first button each frame. Once its press has finished, the hand passes: handPassing
	 * starts the wait in updateMainLoop, and both buttons hide so the pass cannot be sent twice.
	 */
	public synchronized void onConfirmButton() {
		CardSlot cardSprite = anotherTween.passButton;
		if(!cardSprite.visible) {
			return;
		}
		if(!cardSprite.pressed) {
			cardSprite.drawTexture(GameRules.textures.texture30);
		} else {
			cardSprite.drawShadow(GameRules.textures.texture30);
			if(anotherTween.passButton.triggered) {
				CardRules.notifyPass();
				playerHand.passed = true;
				handPassing = true;
				dirty = false;
				resetSprite(anotherTween.passButton);
				hideButtons();
			}
		}
	}

	public synchronized void resetSprite(CardSlot cardSprite) {
		cardSprite.triggered = false;
		cardSprite.pressed = false;
	}

	/**
	 * Draws the second button. While it is held canPlay is recomputed; when the press finishes,
	 * the selected cards are flagged moving and handPlaying passes them to updateMainLoop.
	 */
	public synchronized void onPassButton() {
		CardSlot cardSprite = anotherTween.playButton;
		if(!cardSprite.visible) {
			return;
		}
		if(!cardSprite.pressed) {
			cardSprite.drawTexture(GameRules.textures.texture31);
		} else {
			cardSprite.drawShadow(GameRules.textures.texture31);
			updateRevolutionFlag();
			if(anotherTween.playButton.triggered) {
				dirty = false;
				selectedCard = 0;
				for(int i = 0; i < playerHand.playOrder.length; i++) {
					int j = playerHand.playOrder[i];
					if(j != 99) {
						playerHand.cardViews[j].moving = true;
						selectedCard++;
					}
				}

				// With nothing selected no play starts, but the buttons still hide.
				if(selectedCard > 0) {
					handPlaying = true;
					setLocs(selectedCard);
				}
				resetSprite(anotherTween.playButton);
				// playerCounts is taken before the new cards land, as in playRow.
				for(int k = 0; k < GameRules.previousTableCards.length; k++) {
					GameRules.previousTableCards[k] = GameRules.tableCards[k];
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
		if(!cardSprite.pressed) {
			cardSprite.drawTexture(GameRules.textures.texture8);
		} else {
			cardSprite.drawShadow(GameRules.textures.texture8);
			if(backButton.triggered) {
				dirty = false;
				resetSprite(backButton);
				GameRules.currentScreen = 0;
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
			if(k != 99 && playerHand.cards[k] == GameRules.jokerCard) {
				ii = k;
			}
		}

		if(ii != 99) {
			flag = true;
		}
		int l = playerHand.cards[playerHand.playOrder[0]];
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
				int value = playerHand.cards[j2];
				// l + k1 + 1 is the value the run needs next. k1 counts both matched cards and
				// gaps the joker filled, so it is the offset from the first selected value.
				if(value != GameRules.jokerCard && l + k1 + 1 == value) {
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
		for(int j = 0; j < GameRules.tableCards.length; j++) {
			if(GameRules.tableCards[j] != 99) {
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
		if(!GameRules.sequenceLockActive) {
			if(i == 1) {
				canPlay = true;
			} else
			if(i == 2) {
				// For sets the joker only counts when it sits in the last selected slot; every
				// earlier slot must match the first card's rank.
				if(playerHand.cardRanks[playerHand.playOrder[0]] == playerHand.cardRanks[playerHand.playOrder[1]] || playerHand.cards[playerHand.playOrder[1]] == GameRules.jokerCard) {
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
					if(j1 == playerHand.cardRanks[playerHand.playOrder[2]] || playerHand.cards[playerHand.playOrder[2]] == GameRules.jokerCard) {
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
						if(k1 == playerHand.cardRanks[playerHand.playOrder[3]] || playerHand.cards[playerHand.playOrder[3]] == GameRules.jokerCard) {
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
							if(l1 == playerHand.cardRanks[playerHand.playOrder[4]] || playerHand.cards[playerHand.playOrder[4]] == GameRules.jokerCard) {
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
	 * to third, each clamped to GameRules.maxScore. The fourth seat scores nothing.
	 */
	public synchronized void refreshHandState() {
		playerHand.cardCount = CardRules.countCards(playerHand.cards);
		fillTower.cardCount = CardRules.countCards(fillTower.cards);
		ocataTower.cardCount = CardRules.countCards(ocataTower.cards);
		setTower.cardCount = CardRules.countCards(setTower.cards);
		// finished keeps a seat from being placed twice, since this runs after every play and
		// every pile clear.
		if(!playerHand.finished && playerHand.cardCount == 0) {
			playerHand.justFinished = true;
			playerHand.finished = true;
			pData.finishedCount++;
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
		if(!fillTower.finished && fillTower.cardCount == 0) {
			startRowTimer(fillTower, 1);
		}
		if(!ocataTower.finished && ocataTower.cardCount == 0) {
			startRowTimer(ocataTower, 2);
		}
		if(!setTower.finished && setTower.cardCount == 0) {
			startRowTimer(setTower, 3);
		}
		// Once three seats are out the round ends. waiting keeps this block from running again
		// while updateFrame counts down 1500 ms before setting turnOverCard.finished.
		if(!turnOverCard.finished && pData.finishedCount == 3 && !waiting) {
			if(playerHand.place == 1) {
				pData.ranks[0] = GameRules.rankFirst;
			} else
			if(playerHand.place == 2) {
				pData.ranks[0] = GameRules.rankSecond;
			} else
			if(playerHand.place == 3) {
				pData.ranks[0] = GameRules.rankThird;
			}
			if(fillTower.place == 1) {
				pData.ranks[1] = GameRules.rankFirst;
			} else
			if(fillTower.place == 2) {
				pData.ranks[1] = GameRules.rankSecond;
			} else
			if(fillTower.place == 3) {
				pData.ranks[1] = GameRules.rankThird;
			}
			if(ocataTower.place == 1) {
				pData.ranks[2] = GameRules.rankFirst;
			} else
			if(ocataTower.place == 2) {
				pData.ranks[2] = GameRules.rankSecond;
			} else
			if(ocataTower.place == 3) {
				pData.ranks[2] = GameRules.rankThird;
			}
			if(setTower.place == 1) {
				pData.ranks[3] = GameRules.rankFirst;
			} else
			if(setTower.place == 2) {
				pData.ranks[3] = GameRules.rankSecond;
			} else
			if(setTower.place == 3) {
				pData.ranks[3] = GameRules.rankThird;
			}
			// The one seat still holding cards gets place 4 and rankLast. pData.ranks carries into
			// the next game's card exchange.
			if(playerHand.finished && fillTower.finished && ocataTower.finished) {
				setTower.place = 4;
				pData.ranks[3] = GameRules.rankLast;
				setTower.finished = true;
			} else
			if(playerHand.finished && fillTower.finished && setTower.finished) {
				ocataTower.place = 4;
				pData.ranks[2] = GameRules.rankLast;
				ocataTower.finished = true;
			} else
			if(playerHand.finished && ocataTower.finished && setTower.finished) {
				fillTower.place = 4;
				pData.ranks[1] = GameRules.rankLast;
				fillTower.finished = true;
			} else
			if(fillTower.finished && ocataTower.finished && setTower.finished) {
				playerHand.place = 4;
				pData.ranks[0] = GameRules.rankLast;
				playerHand.finished = true;
			}
			CardRules.notifyRoundEnd();
			// 99 means no seat has the turn, so none of the per-seat updates in updateFrame runs.
			pData.turn = 99;
			waiting = true;
		}
	}

	/**
	 * Same place and score rules as the hand in refreshHandState, applied to an opponent row.
	 */
	public synchronized void startRowTimer(Player player, int i) {
		player.justFinished = true;
		player.finished = true;
		pData.finishedCount++;
		if(pData.finishedCount == 1) {
			player.place = 1;
			player.score += 30;
			player.leadCard = 30;
			if(player.score > GameRules.maxScore) {
				player.score = GameRules.maxScore;
			}
		} else
			if(pData.finishedCount == 2) {
				player.place = 2;
				player.score += 20;
				player.leadCard = 20;
				if(player.score > GameRules.maxScore) {
					player.score = GameRules.maxScore;
				}
			} else
				if(pData.finishedCount == 3) {
					player.place = 3;
					player.score += 10;
					player.leadCard = 10;
					if(player.score > GameRules.maxScore) {
						player.score = GameRules.maxScore;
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
		if(pData.turn == 1 && !fillTower.finished) {
			playRow(fillTower);
			return;
		}
		pData.turn = 2;
		if(ocataTower.finished) {
			pData.turn = 3;
		}
		if(pData.turn == 3 && setTower.finished) {
			pData.turn = 0;
		}
		notifyPhase();
	}

	/**
	 * Moves the turn to the next seat in the order 1, 2, 3, 0. Each check only skips on from the
	 * seat just chosen, so at most two finished seats are passed over. Turn 0 is handled by
	 * chooseStartPhase instead.
	 */
	public synchronized void retreatTurn() {
		int i = pData.turn;
		if(i == 1) {
			pData.turn = 2;
			if(ocataTower.finished) {
				pData.turn = 3;
			}
			if(pData.turn == 3 && setTower.finished) {
				pData.turn = 0;
			}
		} else
			if(i == 2) {
				pData.turn = 3;
				if(setTower.finished) {
					pData.turn = 0;
				}
				if(pData.turn == 0 && playerHand.finished) {
					pData.turn = 1;
				}
			} else
				if(i == 3) {
					pData.turn = 0;
					if(playerHand.finished) {
						pData.turn = 1;
					}
					if(pData.turn == 1 && fillTower.finished) {
						pData.turn = 2;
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
		player.clearChoice();
		player.choosePlay();
		if(!player.passed) {
			player.playing = true;
			CardRules.sortPlayOrder(player.selected);
		} else {
			CardRules.notifyPass();
			player.passing = true;
			return;
		}
		int i = 0;
		for(int j = 0; j < player.selected.length; j++) {
			int k = player.selected[j];
			if(k != 99) {
				player.cardSlots[k].moving = true;
				i++;
			}
		}

		// setLocs must run before the flight starts, since the flight targets are read from the
		// base positions of allCardSprites.
		setLocs(i);
		// playerCounts keeps the pile as it was before this play lands.
		for(int l = 0; l < GameRules.previousTableCards.length; l++) {
			GameRules.previousTableCards[l] = GameRules.tableCards[l];
		}

		// selected[0] is read, so a move that is not a pass must fill it.
		moveResolver.recordPlay(player.suits[player.selected[0]]);
	}

	/**
	 * During the exchange, redraws the hand with the picked cards raised by GameRules.liftOffset.
	 * One card, selected[0], is raised in the second exchange when the hand is ranked second. Two
	 * cards, selected[0] and selected[1], are raised in the first exchange when it is ranked
	 * first. Unraised cards are drawn before raised ones.
	 */
	public synchronized void applyBonusEffects() {
		if(!turnOverCard.exchanging || !findRev.leaderPending) {
			if(turnOverCard.exchanging && ((findRev.followPending) && pData.ranks[0] == GameRules.rankSecond)) {
				for(int i = 0; i < playerHand.cardViews.length; i++) {
					// A selected entry of 99 never equals i, so an empty pick leaves every card
					// lowered.
					if(playerHand.playOrder[0] != i) {
						CardSlot cardSprite = playerHand.cardViews[i];
						if(!cardSprite.moving) {
							int l = playerHand.cards[i];
							if(l != 99) {
								cardSprite.top = cardSprite.baseTop;
								cardSprite.bottom = cardSprite.baseBottom;
								cardSprite.drawTile(GameRules.textures.cards, 0, l);
							}
						}
					}
				}

				int ii = playerHand.playOrder[0];
				if(ii != 99) {
					int j1 = playerHand.cards[ii];
					if(j1 != 99) {
						CardSlot cardSprite1 = playerHand.cardViews[ii];
						if(!cardSprite1.moving) {
							cardSprite1.top = cardSprite1.baseTop + GameRules.liftOffset;
							cardSprite1.bottom = cardSprite1.baseBottom + GameRules.liftOffset;
							cardSprite1.drawTile(GameRules.textures.cards, 0, j1);
						}
					}
				}
			}
			return;
		}
		if(pData.ranks[0] != GameRules.rankFirst) {
			return;
		}
		for(int i = 0; i < playerHand.cardViews.length; i++) {
			if(playerHand.playOrder[0] != i && playerHand.playOrder[1] != i) {
				CardSlot cardSprite2 = playerHand.cardViews[i];
				if(!cardSprite2.moving) {
					int i1 = playerHand.cards[i];
					if(i1 != 99) {
						cardSprite2.top = cardSprite2.baseTop;
						cardSprite2.bottom = cardSprite2.baseBottom;
						cardSprite2.drawTile(GameRules.textures.cards, 0, i1);
					}
				}
			}
		}

		int jj = playerHand.playOrder[0];
		if(jj != 99) {
			int k1 = playerHand.cards[jj];
			if(k1 != 99) {
				CardSlot cardSprite3 = playerHand.cardViews[jj];
				if(!cardSprite3.moving) {
					cardSprite3.top = cardSprite3.baseTop + GameRules.liftOffset;
					cardSprite3.bottom = cardSprite3.baseBottom + GameRules.liftOffset;
					cardSprite3.drawTile(GameRules.textures.cards, 0, k1);
				}
			}
		}
		int kk = playerHand.playOrder[1];
		if(kk != 99) {
			int l1 = playerHand.cards[kk];
			if(l1 != 99) {
				CardSlot cardSprite4 = playerHand.cardViews[kk];
				if(!cardSprite4.moving) {
					cardSprite4.top = cardSprite4.baseTop + GameRules.liftOffset;
					cardSprite4.bottom = cardSprite4.baseBottom + GameRules.liftOffset;
					cardSprite4.drawTile(GameRules.textures.cards, 0, l1);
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
			if(GameRules.tableCards[i] != 99 && !allCardSprites[i].moving) {
				if(!turnOverCard.exchanging) {
					allCardSprites[i].drawTile(GameRules.textures.cards, 0, GameRules.tableCards[i]);
				} else if(findRev.leaderPending || findRev.leaderReady) {
					if(pData.ranks[0] == GameRules.rankFirst || pData.ranks[0] == GameRules.rankLast) {
						allCardSprites[i].drawTile(GameRules.textures.cards, 0, GameRules.tableCards[i]);
					} else {
						allCardSprites[i].drawTile(GameRules.textures.cards, 2, 0);
					}
				} else if(findRev.followPending || findRev.followReady) {
					if(pData.ranks[0] == GameRules.rankSecond || pData.ranks[0] == GameRules.rankThird) {
						allCardSprites[i].drawTile(GameRules.textures.cards, 0, GameRules.tableCards[i]);
					} else {
						allCardSprites[i].drawTile(GameRules.textures.cards, 2, 0);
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
			if(!cardSprite.moving && fillTower.cards[i] != 99) {
				cardSprite.drawTile(GameRules.textures.cards, 2, GameRules.cardBack);
			}
		}

		for(int j = 0; j < ocataTower.cards.length; j++) {
			CardSlot cardSprite1 = ocataTower.cardSlots[j];
			if(!cardSprite1.moving && ocataTower.cards[j] != 99) {
				cardSprite1.drawTile(GameRules.textures.cards, 2, GameRules.cardBack);
			}
		}

		for(int k = 0; k < setTower.cards.length; k++) {
			CardSlot cardSprite2 = setTower.cardSlots[k];
			if(!cardSprite2.moving && setTower.cards[k] != 99) {
				cardSprite2.drawTile(GameRules.textures.cards, 2, GameRules.cardBack);
			}
		}

	}

	public synchronized void updateHandTargets() {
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
	 * The frame is active for the seat whose turn it is unless that seat has finished. Pass marks
	 * stay until clearRowFlags.
	 */
	public synchronized void updateTitleSprites() {
		if(pData.turn == 1 && !fillTower.finished) {
			boxSprite.drawTexture(GameRules.textures.texture35);
		} else {
			boxSprite.drawTexture(GameRules.textures.texture34);
		}
		if(fillTower.passed) {
			timerSprites[1].drawTexture(GameRules.textures.passMark);
		}
		if(pData.turn == 2 && !ocataTower.finished) {
			maxSprite.drawTexture(GameRules.textures.texture37);
		} else {
			maxSprite.drawTexture(GameRules.textures.texture36);
		}
		if(ocataTower.passed) {
			timerSprites[2].drawTexture(GameRules.textures.passMark);
		}
		if(pData.turn == 3 && !setTower.finished) {
			trace.drawTexture(GameRules.textures.texture39);
		} else {
			trace.drawTexture(GameRules.textures.texture38);
		}
		if(setTower.passed) {
			timerSprites[3].drawTexture(GameRules.textures.passMark);
		}
		if(playerHand.passed) {
			timerSprites[0].drawTexture(GameRules.textures.passMark);
		}
	}

	public synchronized void updateCardLabels() {
		for(int ii = 0; ii < pData.rankLabels.length; ii++) {
			int i = pData.ranks[ii];
			if(i == GameRules.rankFirst) {
				pData.rankLabels[ii].drawTexture(GameRules.textures.texture41);
			} else
			if(i == GameRules.rankSecond) {
				pData.rankLabels[ii].drawTexture(GameRules.textures.texture42);
			} else
			if(i == GameRules.rankNeutral) {
				pData.rankLabels[ii].drawTexture(GameRules.textures.texture43);
			} else
			if(i == GameRules.rankThird) {
				pData.rankLabels[ii].drawTexture(GameRules.textures.texture44);
			} else
			if(i == GameRules.rankLast) {
				pData.rankLabels[ii].drawTexture(GameRules.textures.texture45);
			}
		}

	}

	public synchronized void updateBadgeSprites() {
		if(playerHand.place == 1) {
			selectSprite.drawTexture(GameRules.textures.badgeFirst);
		} else
		if(playerHand.place == 2) {
			selectSprite.drawTexture(GameRules.textures.badgeSecond);
		} else
		if(playerHand.place == 3) {
			selectSprite.drawTexture(GameRules.textures.badgeThird);
		} else
		if(playerHand.place == 4) {
			selectSprite.drawTexture(GameRules.textures.badgeLast);
		}
		if(fillTower.place == 1) {
			selectSprite2.drawTexture(GameRules.textures.badgeFirst);
		} else
		if(fillTower.place == 2) {
			selectSprite2.drawTexture(GameRules.textures.badgeSecond);
		} else
		if(fillTower.place == 3) {
			selectSprite2.drawTexture(GameRules.textures.badgeThird);
		} else
		if(fillTower.place == 4) {
			selectSprite2.drawTexture(GameRules.textures.badgeLast);
		}
		if(ocataTower.place == 1) {
			selectSprite3.drawTexture(GameRules.textures.badgeFirst);
		} else
		if(ocataTower.place == 2) {
			selectSprite3.drawTexture(GameRules.textures.badgeSecond);
		} else
		if(ocataTower.place == 3) {
			selectSprite3.drawTexture(GameRules.textures.badgeThird);
		} else
		if(ocataTower.place == 4) {
			selectSprite3.drawTexture(GameRules.textures.badgeLast);
		}
		if(setTower.place == 1) {
			dragSprite.drawTexture(GameRules.textures.badgeFirst);
		} else
		if(setTower.place == 2) {
			dragSprite.drawTexture(GameRules.textures.badgeSecond);
		} else
		if(setTower.place == 3) {
			dragSprite.drawTexture(GameRules.textures.badgeThird);
		} else
		if(setTower.place == 4) {
			dragSprite.drawTexture(GameRules.textures.badgeLast);
		}
	}

	/**
	 * Draws the hand on its turn or during the exchange. Outside the exchange, playBasickCard
	 * first refreshes playerHand.playable.
	 */
	public synchronized void layoutCards() {
		if(!this.turnOverCard.exchanging) 
			playStrategy.playBasickCard(playerHand, moveResolver);
		
		for(int i = 0; i < playerHand.cardViews.length; i++) {
			// Reads selected[0] to selected[13], so selected needs at least 14 entries.
			if(playerHand.playOrder[0] == i || playerHand.playOrder[1] == i || playerHand.playOrder[2] == i || playerHand.playOrder[3] == i || playerHand.playOrder[4] == i || playerHand.playOrder[5] == i || playerHand.playOrder[6] == i || playerHand.playOrder[7] == i || playerHand.playOrder[8] == i || playerHand.playOrder[9] == i || playerHand.playOrder[10] == i || playerHand.playOrder[11] == i || playerHand.playOrder[12] == i || playerHand.playOrder[13] == i || !playerHand.playable[i] || playerHand.cardViews[i].moving) {
				// Cards neither selected nor playable get drawCardPlayable on the hand's turn
				// while no banner, sweep or exchange is running; otherwise they get the plain
				// face.
				if(!(playerHand.playOrder[0] == i || playerHand.playOrder[1] == i || playerHand.playOrder[2] == i || playerHand.playOrder[3] == i || playerHand.playOrder[4] == i || playerHand.playOrder[5] == i || playerHand.playOrder[6] == i || playerHand.playOrder[7] == i || playerHand.playOrder[8] == i || playerHand.playOrder[9] == i || playerHand.playOrder[10] == i || playerHand.playOrder[11] == i || playerHand.playOrder[12] == i || playerHand.playOrder[13] == i || playerHand.playable[i]) && pData.turn == 0 && !playerHand.cardViews[i].moving) {
					CardSlot cardSprite = playerHand.cardViews[i];
					int k1 = playerHand.cards[i];
					if(k1 != 99) {
						cardSprite.top = cardSprite.baseTop;
						cardSprite.bottom = cardSprite.baseBottom;
						if(!this.turnOverCard.exchanging && !cardsExchanging && !GameRules.reversePending && !fadeHandV && !GameRules.pileCutPending && !GameRules.sequenceLockPending && !GameRules.bindPending) {
							cardSprite.drawHighlight(GameRules.textures.cards, 0, k1);
						} else {
							cardSprite.drawTile(GameRules.textures.cards, 0, k1);
						}
					}
				}
			} else {
				CardSlot cardSprite1 = playerHand.cardViews[i];
				int l1 = playerHand.cards[i];
				if(l1 != 99 && !cardSprite1.moving) {
					cardSprite1.top = cardSprite1.baseTop;
					cardSprite1.bottom = cardSprite1.baseBottom;
					cardSprite1.drawTile(GameRules.textures.cards, 0, l1);
				}
			}
		}

		for(int j = 0; j < playerHand.playOrder.length; j++) {
			int ii = playerHand.playOrder[j];
			if(ii != 99) {
				int i1 = playerHand.cards[ii];
				if(i1 != 99) {
					CardSlot cardSprite2 = playerHand.cardViews[ii];
					if(!cardSprite2.moving) {
						// updateMainLoop starts the play flight from this raised position.
						cardSprite2.top = cardSprite2.baseTop + GameRules.liftOffset;
						cardSprite2.bottom = cardSprite2.baseBottom + GameRules.liftOffset;
						cardSprite2.drawTile(GameRules.textures.cards, 0, i1);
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
		int i = pData.turn;
		if(i == 0) {
			if(playerHand.finished) {
				pData.turn = 1;
			}
			if(pData.turn == 1 && fillTower.finished) {
				pData.turn = 2;
			}
			if(pData.turn == 2 && ocataTower.finished) {
				pData.turn = 3;
			}
		} else
			if(i == 1) {
				if(fillTower.finished) {
					pData.turn = 2;
				}
				if(pData.turn == 2 && ocataTower.finished) {
					pData.turn = 3;
				}
				if(pData.turn == 3 && setTower.finished) {
					pData.turn = 0;
				}
			} else
				if(i == 2) {
					if(ocataTower.finished) {
						pData.turn = 3;
					}
					if(pData.turn == 3 && setTower.finished) {
						pData.turn = 0;
					}
					if(pData.turn == 0 && playerHand.finished) {
						pData.turn = 1;
					}
				} else
					if(i == 3) {
						if(setTower.finished) {
							pData.turn = 0;
						}
						if(pData.turn == 0 && playerHand.finished) {
							pData.turn = 1;
						}
						if(pData.turn == 1 && fillTower.finished) {
							pData.turn = 2;
						}
					}
		notifyPhase();
	}

	/**
	 * Prepares a new game. pData.ranks is reset to neutral only for the first game; later games
	 * keep last round's ranks, which animateFadeOut uses to start the exchange.
	 */
	public synchronized void reset() {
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
			Arrays.fill(pData.ranks, GameRules.rankNeutral);
		}
		clearSelection();
		waiting = false;
		pData.finishedCount = 0;
		// No seat has the turn until the deal and the start pause are over.
		pData.turn = 99;
		pData.moveTime = GameRules.moveDuration;
		fdTimer = 300;
		pData.waitTime = GameRules.waitDuration;
		turnOverCard.finished = false;
		elementTime = 0.0F;
		pillowLogic.dealt = false;
		Arrays.fill(pData.tileCounts, 99);
		dirty = false;
		// Phase flags restart at the deal, so layoutHand runs on the next frame.
		GameRules.phaseDeal = true;
		GameRules.phaseDealAnimation = false;
		GameRules.phaseStart = false;
		turnOverCard.exchanging = false;
		turnOverCard.playing = false;
		turnOverCard.finished = false;

		fadeSprite.moving = false;
		fadeSprite.timeLeft = 0.0F;
		idleSprite.moving = false;
		idleSprite.timeLeft = 0.0F;
		GameRules.orderReversed = false;
		GameRules.reversePending = false;
		cardsExchanging = false;
		GameRules.sequenceLockActive = false;
		GameRules.sequenceLockPending = false;
		GameRules.bindActive = false;
		GameRules.bindPending = false;
		GameRules.firstSuitBound = false;
		GameRules.secondSuitBound = false;
		GameRules.thirdSuitBound = false;
		GameRules.fourthSuitBound = false;
		GameRules.pileCutPending = false;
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
		anotherTween.passButton.visible = false;
		anotherTween.playButton.visible = false;
	}

	public synchronized void showButtons() {
		anotherTween.passButton.visible = true;
		anotherTween.playButton.visible = true;
	}

	/**
	 * Clears the pass flags of all seats. It runs after every play and every pile clear, so passes
	 * only count since the latest play.
	 */
	public synchronized void clearRowFlags() {
		fillTower.passed = false;
		ocataTower.passed = false;
		setTower.passed = false;

		playerHand.passed = false;
		playerHand.justFinished = false;
		fillTower.justFinished = false;
		ocataTower.justFinished = false;
		setTower.justFinished = false;
	}

	/**
	 * Empties the pile and lifts the per-pile restrictions: sequence lock, bind and suit locks.
	 * GameRules.isDealing is not touched, so a reverse outlasts pile clears until reset.
	 */
	public synchronized void clearSelection() {
		for(int i = 0; i < GameRules.tableCards.length; i++) {
			GameRules.tableCards[i] = 99;
			GameRules.tableRanks[i] = 99;
			allCardSprites[i].moving = false;
			allCardSprites[i].reset();
		}

		GameRules.sequenceLockActive = false;
		GameRules.noPlayer = 99;
		GameRules.bindActive = false;
		GameRules.firstSuitBound = false;
		GameRules.secondSuitBound = false;
		GameRules.thirdSuitBound = false;
		GameRules.fourthSuitBound = false;
	}

	public synchronized void clearRevolutionFlags() {
		GameRules.firstSuitSeen = false;
		GameRules.secondSuitSeen = false;
		GameRules.thirdSuitSeen = false;
		GameRules.fourthSuitSeen = false;
	}

	/**
	 * One frame of the card exchange. firstExchange and firstExchangeAuto pair the seat ranked
	 * first with the seat ranked last; secondExchange and secondExchangeAuto pair second with
	 * third. The hand's own part waits for selectionConfirmed, set by the third button, while the
	 * rows' parts run every frame.
	 */
	public synchronized void updateAnimation(long l) {
		exchangeTitleSprite.drawBanner(GameRules.textures.texture50);
		if(findRev.leaderPending) {
			if(pData.ranks[0] == GameRules.rankFirst) {
				if(!findRev.selectionConfirmed) {
					introSprite.drawTexture(GameRules.textures.texture52);
				}
				if(findRev.selectionConfirmed) {
					findRev.takeFromHand(playerHand, allCardSprites, pData.moveTime, l);
					if(pData.ranks[1] == GameRules.rankLast) {
						findRev.sendToPlayer(GameRules.rankLast, fillTower, allCardSprites, pData, l);
					} else
					if(pData.ranks[2] == GameRules.rankLast) {
						findRev.sendToPlayer(GameRules.rankLast, ocataTower, allCardSprites, pData, l);
					} else
					if(pData.ranks[3] == GameRules.rankLast) {
						findRev.sendToPlayer(GameRules.rankLast, setTower, allCardSprites, pData, l);
					}
				}
			}
			if(pData.ranks[1] == GameRules.rankFirst) {
				findRev.takeFromPlayer(fillTower, pData, allCardSprites, l);
				if(pData.ranks[0] == GameRules.rankLast) {
					findRev.sendToHand(GameRules.rankLast, playerHand, allCardSprites, pData.moveTime, l);
				} else
				if(pData.ranks[2] == GameRules.rankLast) {
					findRev.sendToPlayer(GameRules.rankLast, ocataTower, allCardSprites, pData, l);
				} else
				if(pData.ranks[3] == GameRules.rankLast) {
					findRev.sendToPlayer(GameRules.rankLast, setTower, allCardSprites, pData, l);
				}
			}
			if(pData.ranks[2] == GameRules.rankFirst) {
				findRev.takeFromPlayer(ocataTower, pData, allCardSprites, l);
				if(pData.ranks[0] == GameRules.rankLast) {
					findRev.sendToHand(GameRules.rankLast, playerHand, allCardSprites, pData.moveTime, l);
				} else
				if(pData.ranks[1] == GameRules.rankLast) {
					findRev.sendToPlayer(GameRules.rankLast, fillTower, allCardSprites, pData, l);
				} else
				if(pData.ranks[3] == GameRules.rankLast) {
					findRev.sendToPlayer(GameRules.rankLast, setTower, allCardSprites, pData, l);
				}
			}
			if(pData.ranks[3] == GameRules.rankFirst) {
				findRev.takeFromPlayer(setTower, pData, allCardSprites, l);
				if(pData.ranks[0] == GameRules.rankLast) {
					findRev.sendToHand(GameRules.rankLast, playerHand, allCardSprites, pData.moveTime, l);
				} else
				if(pData.ranks[1] == GameRules.rankLast) {
					findRev.sendToPlayer(GameRules.rankLast, fillTower, allCardSprites, pData, l);
				} else
				if(pData.ranks[2] == GameRules.rankLast) {
					findRev.sendToPlayer(GameRules.rankLast, ocataTower, allCardSprites, pData, l);
				}
			}
		} else
			if(findRev.leaderReady) {
				if(pData.ranks[0] == GameRules.rankFirst) {
					if(!findRev.selectionConfirmed) {
						introSprite.drawTexture(GameRules.textures.texture52);
					}
					findRev.takeFromHandAuto(GameRules.rankFirst, playerHand, allCardSprites, pData.moveTime, l);
					if(pData.ranks[1] == GameRules.rankLast) {
						findRev.sendToPlayerAuto(GameRules.rankLast, fillTower, allCardSprites, pData, anotherTween, l);
					} else
					if(pData.ranks[2] == GameRules.rankLast) {
						findRev.sendToPlayerAuto(GameRules.rankLast, ocataTower, allCardSprites, pData, anotherTween, l);
					} else
					if(pData.ranks[3] == GameRules.rankLast) {
						findRev.sendToPlayerAuto(GameRules.rankLast, setTower, allCardSprites, pData, anotherTween, l);
					}
				}
				if(pData.ranks[1] == GameRules.rankFirst) {
					findRev.takeFromPlayerAuto(GameRules.rankFirst, fillTower, allCardSprites, pData, l);
					if(pData.ranks[0] == GameRules.rankLast) {
						findRev.sendToHandAuto(GameRules.rankLast, playerHand, allCardSprites, pData, anotherTween, l);
					} else
					if(pData.ranks[2] == GameRules.rankLast) {
						findRev.sendToPlayerAuto(GameRules.rankLast, ocataTower, allCardSprites, pData, anotherTween, l);
					} else
					if(pData.ranks[3] == GameRules.rankLast) {
						findRev.sendToPlayerAuto(GameRules.rankLast, setTower, allCardSprites, pData, anotherTween, l);
					}
				}
				if(pData.ranks[2] == GameRules.rankFirst) {
					findRev.takeFromPlayerAuto(GameRules.rankFirst, ocataTower, allCardSprites, pData, l);
					if(pData.ranks[0] == GameRules.rankLast) {
						findRev.sendToHandAuto(GameRules.rankLast, playerHand, allCardSprites, pData, anotherTween, l);
					} else
					if(pData.ranks[1] == GameRules.rankLast) {
						findRev.sendToPlayerAuto(GameRules.rankLast, fillTower, allCardSprites, pData, anotherTween, l);
					} else
					if(pData.ranks[3] == GameRules.rankLast) {
						findRev.sendToPlayerAuto(GameRules.rankLast, setTower, allCardSprites, pData, anotherTween, l);
					}
				}
				if(pData.ranks[3] == GameRules.rankFirst) {
					findRev.takeFromPlayerAuto(GameRules.rankFirst, setTower, allCardSprites, pData, l);
					if(pData.ranks[0] == GameRules.rankLast) {
						findRev.sendToHandAuto(GameRules.rankLast, playerHand, allCardSprites, pData, anotherTween, l);
					} else
					if(pData.ranks[1] == GameRules.rankLast) {
						findRev.sendToPlayerAuto(GameRules.rankLast, fillTower, allCardSprites, pData, anotherTween, l);
					} else
					if(pData.ranks[2] == GameRules.rankLast) {
						findRev.sendToPlayerAuto(GameRules.rankLast, ocataTower, allCardSprites, pData, anotherTween, l);
					}
				}
			} else
				if(findRev.followPending) {
					if(pData.ranks[0] == GameRules.rankSecond) {
						if(!findRev.selectionConfirmed) {
							introSprite.drawTexture(GameRules.textures.texture51);
						}
						if(findRev.selectionConfirmed) {
							findRev.takeFromHand(playerHand, allCardSprites, pData.moveTime, l);
							if(pData.ranks[1] == GameRules.rankThird) {
								findRev.chooseReturnCards(fillTower, pData.ranks, playerHand);
								findRev.sendToPlayer(GameRules.rankThird, fillTower, allCardSprites, pData, l);
							} else
							if(pData.ranks[2] == GameRules.rankThird) {
								findRev.chooseReturnCards(ocataTower, pData.ranks, playerHand);
								findRev.sendToPlayer(GameRules.rankThird, ocataTower, allCardSprites, pData, l);
							} else
							if(pData.ranks[3] == GameRules.rankThird) {
								findRev.chooseReturnCards(setTower, pData.ranks, playerHand);
								findRev.sendToPlayer(GameRules.rankThird, setTower, allCardSprites, pData, l);
							}
						}
					}
					if(pData.ranks[1] == GameRules.rankSecond) {
						findRev.chooseGiveCard(fillTower);
						findRev.takeFromPlayer(fillTower, pData, allCardSprites, l);
						if(pData.ranks[0] == GameRules.rankThird) {
							findRev.chooseReturnCards(fillTower, pData.ranks, playerHand);
							findRev.sendToHand(GameRules.rankThird, playerHand, allCardSprites, pData.moveTime, l);
						} else
						if(pData.ranks[2] == GameRules.rankThird) {
							findRev.chooseReturnCards(ocataTower, pData.ranks, playerHand);
							findRev.sendToPlayer(GameRules.rankThird, ocataTower, allCardSprites, pData, l);
						} else
						if(pData.ranks[3] == GameRules.rankThird) {
							findRev.chooseReturnCards(setTower, pData.ranks, playerHand);
							findRev.sendToPlayer(GameRules.rankThird, setTower, allCardSprites, pData, l);
						}
					}
					if(pData.ranks[2] == GameRules.rankSecond) {
						findRev.chooseGiveCard(ocataTower);
						findRev.takeFromPlayer(ocataTower, pData, allCardSprites, l);
						if(pData.ranks[0] == GameRules.rankThird) {
							findRev.chooseReturnCards(fillTower, pData.ranks, playerHand);
							findRev.sendToHand(GameRules.rankThird, playerHand, allCardSprites, pData.moveTime, l);
						} else
						if(pData.ranks[1] == GameRules.rankThird) {
							findRev.chooseReturnCards(fillTower, pData.ranks, playerHand);
							findRev.sendToPlayer(GameRules.rankThird, fillTower, allCardSprites, pData, l);
						} else
						if(pData.ranks[3] == GameRules.rankThird) {
							findRev.chooseReturnCards(setTower, pData.ranks, playerHand);
							findRev.sendToPlayer(GameRules.rankThird, setTower, allCardSprites, pData, l);
						}
					}
					if(pData.ranks[3] == GameRules.rankSecond) {
						findRev.chooseGiveCard(setTower);
						findRev.takeFromPlayer(setTower, pData, allCardSprites, l);
						if(pData.ranks[0] == GameRules.rankThird) {
							findRev.chooseReturnCards(fillTower, pData.ranks, playerHand);
							findRev.sendToHand(GameRules.rankThird, playerHand, allCardSprites, pData.moveTime, l);
						} else
						if(pData.ranks[1] == GameRules.rankThird) {
							findRev.chooseReturnCards(fillTower, pData.ranks, playerHand);
							findRev.sendToPlayer(GameRules.rankThird, fillTower, allCardSprites, pData, l);
						} else
						if(pData.ranks[2] == GameRules.rankThird) {
							findRev.chooseReturnCards(ocataTower, pData.ranks, playerHand);
							findRev.sendToPlayer(GameRules.rankThird, ocataTower, allCardSprites, pData, l);
						}
					}
				} else
					if(findRev.followReady) {
						if(pData.ranks[0] == GameRules.rankSecond) {
							if(!findRev.selectionConfirmed) {
								introSprite.drawTexture(GameRules.textures.texture51);
							}
							findRev.takeFromHandAuto(GameRules.rankSecond, playerHand, allCardSprites, pData.moveTime, l);
							if(pData.ranks[1] == GameRules.rankThird) {
								findRev.sendToPlayerAuto(GameRules.rankThird, fillTower, allCardSprites, pData, anotherTween, l);
							} else
							if(pData.ranks[2] == GameRules.rankThird) {
								findRev.sendToPlayerAuto(GameRules.rankThird, ocataTower, allCardSprites, pData, anotherTween, l);
							} else
							if(pData.ranks[3] == GameRules.rankThird) {
								findRev.sendToPlayerAuto(GameRules.rankThird, setTower, allCardSprites, pData, anotherTween, l);
							}
						}
						if(pData.ranks[1] == GameRules.rankSecond) {
							findRev.takeFromPlayerAuto(GameRules.rankSecond, fillTower, allCardSprites, pData, l);
							if(pData.ranks[0] == GameRules.rankThird) {
								findRev.sendToHandAuto(GameRules.rankThird, playerHand, allCardSprites, pData, anotherTween, l);
							} else
							if(pData.ranks[2] == GameRules.rankThird) {
								findRev.sendToPlayerAuto(GameRules.rankThird, ocataTower, allCardSprites, pData, anotherTween, l);
							} else
							if(pData.ranks[3] == GameRules.rankThird) {
								findRev.sendToPlayerAuto(GameRules.rankThird, setTower, allCardSprites, pData, anotherTween, l);
							}
						}
						if(pData.ranks[2] == GameRules.rankSecond) {
							findRev.takeFromPlayerAuto(GameRules.rankSecond, ocataTower, allCardSprites, pData, l);
							if(pData.ranks[0] == GameRules.rankThird) {
								findRev.sendToHandAuto(GameRules.rankThird, playerHand, allCardSprites, pData, anotherTween, l);
							} else
							if(pData.ranks[1] == GameRules.rankThird) {
								findRev.sendToPlayerAuto(GameRules.rankThird, fillTower, allCardSprites, pData, anotherTween, l);
							} else
							if(pData.ranks[3] == GameRules.rankThird) {
								findRev.sendToPlayerAuto(GameRules.rankThird, setTower, allCardSprites, pData, anotherTween, l);
							}
						}
						if(pData.ranks[3] == GameRules.rankSecond) {
							findRev.takeFromPlayerAuto(GameRules.rankSecond, setTower, allCardSprites, pData, l);
							if(pData.ranks[0] == GameRules.rankThird) {
								findRev.sendToHandAuto(GameRules.rankThird, playerHand, allCardSprites, pData, anotherTween, l);
							} else
							if(pData.ranks[1] == GameRules.rankThird) {
								findRev.sendToPlayerAuto(GameRules.rankThird, fillTower, allCardSprites, pData, anotherTween, l);
							} else
							if(pData.ranks[2] == GameRules.rankThird) {
								findRev.sendToPlayerAuto(GameRules.rankThird, ocataTower, allCardSprites, pData, anotherTween, l);
							}
						}
					} else {
						// No exchange stage is set any more: every seat is sorted and packed, and
						// the seat ranked last leads the new game.
						CardRules.updateDeckDisplay(playerHand.cards, playerHand.cardRanks);
						CardRules.compactCards(playerHand.cards, playerHand.cardRanks);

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
						if(pData.ranks[0] == GameRules.rankLast) {
							pData.turn = 0;
							anotherTween.passButton.visible = true;
							anotherTween.playButton.visible = true;
						} else
						if(pData.ranks[1] == GameRules.rankLast) {
							pData.turn = 1;
							fillTower.turnPending = true;
						} else
						if(pData.ranks[2] == GameRules.rankLast) {
							pData.turn = 2;
							ocataTower.turnPending = true;
						} else
						if(pData.ranks[3] == GameRules.rankLast) {
							pData.turn = 3;
							setTower.turnPending = true;
						}
						turnOverCard.playing = true;
					}
	}

	/**
	 * Same seat choice as nextPhaseForward, so the seat that played the reverse leads again;
	 * afterwards GameRules.isDealing is flipped.
	 */
	public synchronized void reverseAndAdvance() {
		int i = pData.turn;
		if(i == 0) {
			if(playerHand.finished) {
				pData.turn = 1;
			}
			if(pData.turn == 1 && fillTower.finished) {
				pData.turn = 2;
			}
			if(pData.turn == 2 && ocataTower.finished) {
				pData.turn = 3;
			}
		} else
			if(i == 1) {
				if(fillTower.finished) {
					pData.turn = 2;
				}
				if(pData.turn == 2 && ocataTower.finished) {
					pData.turn = 3;
				}
				if(pData.turn == 3 && setTower.finished) {
					pData.turn = 0;
				}
			} else
				if(i == 2) {
					if(ocataTower.finished) {
						pData.turn = 3;
					}
					if(pData.turn == 3 && setTower.finished) {
						pData.turn = 0;
					}
					if(pData.turn == 0 && playerHand.finished) {
						pData.turn = 1;
					}
				} else
					if(i == 3) {
						if(setTower.finished) {
							pData.turn = 0;
						}
						if(pData.turn == 0 && playerHand.finished) {
							pData.turn = 1;
						}
						if(pData.turn == 1 && fillTower.finished) {
							pData.turn = 2;
						}
					}
		GameRules.orderReversed = !GameRules.orderReversed;
		notifyPhase();
	}

	/**
	 * Start pause of 500 ms after the deal, then chooses how play begins. The first game starts
	 * with the hand. Later games start with the seat ranked last, or with the card exchange when
	 * GameRules.isMenuVisible is set.
	 */
	public synchronized void animateFadeOut(long tm) {
		fadeSprite.moving = true;
		fadeSprite.countDown(500.0F, tm);
		if(fadeSprite.timeLeft != 0.0F) {
			return;
		}
		GameRules.phaseStart = false;
		// turn is 0 during the exchange; updateAnimation sets the real leader once it ends.
		pData.turn = 0;
		turnOverCard.playing = true;
		if(gamesStarted == 1) {
			showButtons();
			anotherTween.exchangeButton.visible = false;
		} else
		if(!GameRules.isCardChangeOn && gamesStarted >= 2) {
			if(pData.ranks[0] == GameRules.rankLast) {
				pData.turn = 0;
				anotherTween.passButton.visible = true;
				anotherTween.playButton.visible = true;
			} else
			if(pData.ranks[1] == GameRules.rankLast) {
				pData.turn = 1;
				fillTower.turnPending = true;
			} else
			if(pData.ranks[2] == GameRules.rankLast) {
				pData.turn = 2;
				ocataTower.turnPending = true;
			} else
			if(pData.ranks[3] == GameRules.rankLast) {
				pData.turn = 3;
				setTower.turnPending = true;
			}
		} else
		if(GameRules.isCardChangeOn && gamesStarted >= 2) {
			// Lays out the pile slots for four cards; allCardSprites is passed to findRev
			// throughout the exchange.
			setLocs(4);
			turnOverCard.exchanging = true;
			findRev.leaderPending = true;
			hideButtons();
			int ranks[] = pData.ranks;
			// When the hand is ranked first it picks its cards itself through the third button; an
			// opponent ranked first chooses with chooseGiveCards.
			if(ranks[0] == GameRules.rankFirst) {
				anotherTween.exchangeButton.visible = true;
				if(ranks[1] == GameRules.rankLast) {
					findRev.prepareExchange(fillTower, playerHand, ranks);
				} else
				if(ranks[2] == GameRules.rankLast) {
					findRev.prepareExchange(ocataTower, playerHand, ranks);
				} else
				if(ranks[3] == GameRules.rankLast) {
					findRev.prepareExchange(setTower, playerHand, ranks);
				}
			} else
			if(ranks[1] == GameRules.rankFirst) {
				findRev.chooseGiveCards(fillTower);
				int ranks1[] = pData.ranks;
				if(ranks1[0] == GameRules.rankLast) {
					findRev.prepareExchange(fillTower, playerHand, ranks1);
				} else
				if(ranks1[2] == GameRules.rankLast) {
					findRev.prepareExchange(ocataTower, playerHand, ranks1);
				} else
				if(ranks1[3] == GameRules.rankLast) {
					findRev.prepareExchange(setTower, playerHand, ranks1);
				}
			} else
			if(ranks[2] == GameRules.rankFirst) {
				findRev.chooseGiveCards(ocataTower);
				int ranks1[] = pData.ranks;
				if(ranks1[0] == GameRules.rankLast) {
					findRev.prepareExchange(fillTower, playerHand, ranks1);
				} else
				if(ranks1[1] == GameRules.rankLast) {
					findRev.prepareExchange(fillTower, playerHand, ranks1);
				} else
				if(ranks1[3] == GameRules.rankLast) {
					findRev.prepareExchange(setTower, playerHand, ranks1);
				}
			} else
			if(ranks[3] == GameRules.rankFirst) {
				findRev.chooseGiveCards(setTower);
				int ranks1[] = pData.ranks;
				if(ranks1[0] == GameRules.rankLast) {
					findRev.prepareExchange(fillTower, playerHand, ranks1);
				} else
				if(ranks1[1] == GameRules.rankLast) {
					findRev.prepareExchange(fillTower, playerHand, ranks1);
				} else
				if(ranks1[2] == GameRules.rankLast) {
					findRev.prepareExchange(ocataTower, playerHand, ranks1);
				}
			}
		}
	}

	/**
	 * From the hand, the turn goes to the first opponent still in; from an opponent, it goes to
	 * the next seat.
	 */
	public void advanceOrRetreat() {
		if(pData.turn == 0) {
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
		if(!selectedCardSprites2[setTower.cardCount - 1].moving) {
			deckSprite.drawTile(GameRules.textures.cards, 2, GameRules.cardBack);
		}
		// A seat keeps dealing while its last slot is still 99, because dealtCards[i] only moves
		// into cards[i] when that card lands. cardCount must be at least 1 here, since index
		// cardCount - 1 is read.
		if(playerHand.cards[playerHand.cardCount - 1] == 99) {
			for(int i = 0; i < handCardSprites.length; i++) {
				// Slot 13 only exists for a seat dealt 14 cards.
				if(i == 13 && playerHand.handSize != 14) {
					continue;
				}
				// Slot 0 launches on the first frame, because elementTime > 0 fails while
				// elementTime is still 0.
				if(playerHand.cards[i] == 99 && (i == 0 || elementTime > i * 40.0F)) {
					handCardSprites[i].moving = true;
				}
			}
			for(int i = 0; i < handCardSprites.length; i++) {
				CardSlot cardSprite = handCardSprites[i];
				if(cardSprite.moving) {
					cardSprite.setStart(-GameRules.cardWidth / 2.0F, GameRules.cardWidth / 2.0F, GameRules.cardHeight / 2.0F + cardTopPos, -GameRules.cardHeight / 2.0F + cardTopPos);
					CardSlot target = playerHand.cardViews[i];
					cardSprite.setTarget(target.baseLeft, target.baseRight, target.baseTop, target.baseBottom);
					int card = playerHand.dealtCards[i];
					// The hand's cards fly face up, the rows' cards face down.
					if(card != 99) {
						cardSprite.drawTile(GameRules.textures.cards, 0, card);
					}
					cardSprite.moveStep(fdTimer, tm);
					if(cardSprite.timeLeft == 0.0F) {
						playerHand.cards[i] = playerHand.dealtCards[i];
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
					oldHandCardSprites[i].moving = true;
				}
			}
			for(int i = 0; i < handCardSprites.length; i++) {
				CardSlot cardSprite = oldHandCardSprites[i];
				if(cardSprite.moving) {
					cardSprite.setStart(-GameRules.cardWidth / 2.0F, GameRules.cardWidth / 2.0F, GameRules.cardHeight / 2.0F + cardTopPos, -GameRules.cardHeight / 2.0F + cardTopPos);
					CardSlot target = fillTower.cardSlots[i];
					cardSprite.setTarget(target.baseLeft, target.baseRight, target.baseTop, target.baseBottom);
					cardSprite.drawCardRotated(GameRules.textures.cards, 2, GameRules.cardBack, 0.0F, pData.moveTime);
					cardSprite.moveStep(fdTimer, tm);
					if(cardSprite.timeLeft == 0.0F) {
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
					selectedCardSprites[i].moving = true;
				}
			}
			for(int i = 0; i < handCardSprites.length; i++) {
				CardSlot cardSprite = selectedCardSprites[i];
				if(cardSprite.moving) {
					cardSprite.setStart(-GameRules.cardWidth / 2.0F, GameRules.cardWidth / 2.0F, GameRules.cardHeight / 2.0F + cardTopPos, -GameRules.cardHeight / 2.0F + cardTopPos);
					CardSlot target = ocataTower.cardSlots[i];
					cardSprite.setTarget(target.baseLeft, target.baseRight, target.baseTop, target.baseBottom);
					cardSprite.drawTile(GameRules.textures.cards, 2, GameRules.cardBack);
					cardSprite.moveStep(fdTimer, tm);
					if(cardSprite.timeLeft == 0.0F) {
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
					selectedCardSprites2[i].moving = true;
				}
			}
			for(int i = 0; i < handCardSprites.length; i++) {
				CardSlot cardSprite = selectedCardSprites2[i];
				if(cardSprite.moving) {
					cardSprite.setStart(-GameRules.cardWidth / 2.0F, GameRules.cardWidth / 2.0F, GameRules.cardHeight / 2.0F + cardTopPos, -GameRules.cardHeight / 2.0F + cardTopPos);
					CardSlot target = setTower.cardSlots[i];
					cardSprite.setTarget(target.baseLeft, target.baseRight, target.baseTop, target.baseBottom);
					cardSprite.drawCardRotated(GameRules.textures.cards, 2, GameRules.cardBack, 0.0F, pData.moveTime);
					cardSprite.moveStep(fdTimer, tm);
					if(cardSprite.timeLeft == 0.0F) {
						setTower.cards[i] = setTower.handValues[i];
						cardSprite.reset();
						// the last card of the last row ends the deal
						if(i == setTower.cardCount - 1) {
							// Sorting and packing wait until every card has landed, because
							// cards[i] is filled slot by slot as each flight ends.
							GameRules.phaseStart = true;
							GameRules.phaseDealAnimation = false;
							CardRules.updateDeckDisplay(playerHand.cards, playerHand.cardRanks);
							CardRules.compactCards(playerHand.cards, playerHand.cardRanks);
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
		if(pData.turn == 0) {
			playStrategy.playBasickCard(playerHand, moveResolver);
			turnStepping = false;
			showButtons();
		} else
			if(pData.turn == 1) {
				fillTower.turnPending = true;
			} else
				if(pData.turn == 2) {
					ocataTower.turnPending = true;
				} else {
					if(pData.turn != 3) {
						return;
					}
					setTower.turnPending = true;
				}
	}

	/**
	 * Deals, then sorts the hand's dealtCards ascending so the cards land in hand order; 99
	 * entries sort after every smaller value. Positions are set for 13 or 14 cards, and
	 * phaseDealAnimation starts the flights.
	 */
	public synchronized void layoutHand() {
		pillowLogic.deal(playerHand, fillTower, ocataTower, setTower);
		Arrays.sort(playerHand.dealtCards);
		if(playerHand.cardCount == 13) {
			for(int i = 0; i < playerHand.left13.length; i++) {
				CardSlot cardSprite = playerHand.cardViews[i];
				cardSprite.left = playerHand.left13[i];
				cardSprite.right = playerHand.right13[i];
				cardSprite.top = playerHand.top13[i];
				cardSprite.bottom = playerHand.bottom13[i];
				// Depth rises 0.01 per slot, so neighbouring cards never share a depth.
				cardSprite.depth = i * 0.01F + -3F;
				cardSprite.saveState();
			}

		} else
		if(playerHand.cardCount == 14) {
			for(int j = 0; j < playerHand.left14.length; j++) {
				CardSlot cardSprite1 = playerHand.cardViews[j];
				cardSprite1.left = playerHand.left14[j];
				cardSprite1.right = playerHand.right14[j];
				cardSprite1.top = playerHand.top14[j];
				cardSprite1.bottom = playerHand.bottom14[j];
				cardSprite1.depth = j * 0.01F + -3F;
				cardSprite1.saveState();
			}

		}
		GameRules.phaseDeal = false;
		GameRules.phaseDealAnimation = true;
		GameRules.phaseStart = false;
		hideButtons();
		anotherTween.exchangeButton.visible = false;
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
		pData.rankLabels[0].initGl(-0.945F * f, f * -0.56F, 0.05F, -0.01F, -5.5F);
		selectSprite.initGl(f * -0.125F, f * 0.125F, -0.05F, -0.13F, -3.0F);
		anotherTween.playButton.initGl(f * 0.1F, 0.7F * f, -0.5F, -0.64F, -3.0F);
		anotherTween.passButton.initGl(f * -0.7F, f * -0.1F, -0.5F, -0.64F, -3.0F);
		anotherTween.exchangeButton.initGl(-0.3F * f, 0.3F * f, -0.5F, -0.64F, -3.0F);
		boxSprite.initGl(-0.945F * f, f * -0.435F, 0.9F, 0.8F, -3.0F);
		timerSprites[1].initGl(f * -0.85F, f * -0.53F, 0.62F, 0.55F, -3.0F);
		pData.rankLabels[1].initGl(f * -0.8825F, f * -0.4975F, 0.68F, 0.62F, -5.0F);
		selectSprite2.initGl(f * -0.815F, f * -0.565F, 0.62F, 0.54F, -3.0F);
		maxSprite.initGl(f * -0.255F, f * 0.255F, 0.9F, 0.8F, -3.0F);
		timerSprites[2].initGl(-0.16F * f, 0.16F * f, 0.62F, 0.55F, -3.0F);
		pData.rankLabels[2].initGl(f * -0.1925F, f * 0.1925F, 0.68F, 0.62F, -5.0F);
		selectSprite3.initGl(f * -0.125F, f * 0.125F, 0.62F, 0.54F, -3.0F);
		trace.initGl(f * 0.435F, f * 0.945F, 0.9F, 0.8F, -3.0F);
		timerSprites[3].initGl(f * 0.53F, f * 0.85F, 0.62F, 0.55F, -3.0F);
		pData.rankLabels[3].initGl(f * 0.4975F, f * 0.8825F, 0.68F, 0.62F, -5.0F);
		dragSprite.initGl(f * 0.565F, f * 0.815F, 0.62F, 0.54F, -3.0F);
		for(int i = 0; i < fillTower.cardSlots.length; i++) {
			float depth = i * 0.01F + -4.0F;
			fillTower.cardSlots[i].initGl(fillTower.playerIndex[i], fillTower.wallIndex[i], fillTower.wallLimit[i], fillTower.kyotoIdx[i], depth);
			ocataTower.cardSlots[i].initGl(ocataTower.playerIndex[i], ocataTower.wallIndex[i], ocataTower.wallLimit[i], ocataTower.kyotoIdx[i], depth);
			setTower.cardSlots[i].initGl(setTower.playerIndex[i], setTower.wallIndex[i], setTower.wallLimit[i], setTower.kyotoIdx[i], depth);
		}
		nowSprite.initGl(f * -0.7F, 0.7F * f, 0.36F, 0.2F, -1.0F);
		exchangeTitleSprite.initGl(f * -0.6F, f * 0.6F, 0.52F, 0.38F, -5.0F);
		introSprite.initGl(f * -0.6F, f * 0.6F, 0.35F, 0.2F, -1.0F);
		for(int i = 0; i < allCardSprites.length; i++) {
			// Pile slots start in the 14-card layout; setLocs replaces it for each play.
			allCardSprites[i].initGl(GameRules.pileLeft14[i], GameRules.pileRight14[i], GameRules.pileTop14[i], GameRules.pileBottom14[i], i * 0.01F + -7.0F);
		}
		for(int i = 0; i < playerHand.cardViews.length; i++) {
			playerHand.cardViews[i].initGl(playerHand.left14[i], playerHand.right14[i], playerHand.top14[i], playerHand.bottom14[i], i * 0.01F + -2.99F);
		}
		for(int i = 0; i < handCardSprites.length; i++) {
			float depth = i * 0.01F + -1.0F;
			handCardSprites[i].initGl(-GameRules.cardWidth / 2.0F, GameRules.cardWidth / 2.0F, GameRules.cardHeight / 2.0F + cardTopPos, -GameRules.cardHeight / 2.0F + cardTopPos, depth);
			// baseDepth records the deal depth alongside the base rectangle.
			handCardSprites[i].baseDepth = handCardSprites[i].depth;
			oldHandCardSprites[i].initGl(-GameRules.cardWidth / 2.0F, GameRules.cardWidth / 2.0F, GameRules.cardHeight / 2.0F + cardTopPos, -GameRules.cardHeight / 2.0F + cardTopPos, depth);
			oldHandCardSprites[i].baseDepth = oldHandCardSprites[i].depth;
			selectedCardSprites[i].initGl(-GameRules.cardWidth / 2.0F, GameRules.cardWidth / 2.0F, GameRules.cardHeight / 2.0F + cardTopPos, -GameRules.cardHeight / 2.0F + cardTopPos, depth);
			selectedCardSprites[i].baseDepth = selectedCardSprites[i].depth;
			selectedCardSprites2[i].initGl(-GameRules.cardWidth / 2.0F, GameRules.cardWidth / 2.0F, GameRules.cardHeight / 2.0F + cardTopPos, -GameRules.cardHeight / 2.0F + cardTopPos, depth);
			selectedCardSprites2[i].baseDepth = selectedCardSprites2[i].depth;
		}
		deckSprite.initGl(-GameRules.cardWidth / 2.0F, GameRules.cardWidth / 2.0F, GameRules.cardHeight / 2.0F + cardTopPos, -GameRules.cardHeight / 2.0F + cardTopPos, -0.47000003F);
		effects.layoutSprites(f);
		doneButton.initGl(f * 0.1F, 0.7F * f, -0.4F, -0.55F, -3.0F);
		backButton.initGl(f * -0.7F, f * -0.1F, -0.4F, -0.55F, -3.0F);
	}

	/**
	 * Per-frame step while the left row has the turn. The stages run in a fixed order and each one
	 * returns: pending turn, pass wait, pile sweep, play flight, then any effect banner. The
	 * middle and right row updates follow the same scheme.
	 */
	public synchronized void updateTopRow(long tm) {
		if(fillTower.turnPending) {
			fillTower.turnPending = false;
			advanceTurn();
			return;
		}
		if(fillTower.passing) {
			fadeSprite.moving = true;
			// A pass waits waitTime ms before evaluateTopPhase decides whether the pile clears.
			fadeSprite.countDown(pData.waitTime, tm);
			if(fadeSprite.timeLeft == 0.0F) {
				fillTower.passing = false;
				fillTower.clearing = true;
				evaluateTopPhase();
			}
			return;
		}
		if(fillTower.clearing) {
			// fadeOutV pauses clearTime ms, then flags every pile card as moving. fadeInV flies
			// those cards off to the sweep rectangle. With neither flag set, the pass simply ends.
			if(fadeOutV) {
				flashSprite.moving = true;
				flashSprite.countDown(pData.clearTime, tm);
				if(flashSprite.timeLeft == 0.0F) {
					cardsCount = CardRules.countCards(GameRules.tableCards);

					fadeOutV = false;
					fadeInV = true;
					for(int i = 0; i < GameRules.tableCards.length; i++) {
						if(GameRules.tableCards[i] != 99) {
							allCardSprites[i].moving = true;
						}
					}

				}
				return;
			}
			if(fadeInV) {
				for(int ii = 0; ii < allCardSprites.length; ii++) {
					if(allCardSprites[ii].moving) {
						allCardSprites[ii].setStart(allCardSprites[ii].baseLeft, allCardSprites[ii].baseRight, allCardSprites[ii].baseTop, allCardSprites[ii].baseBottom);

						allCardSprites[ii].setTarget(zoomRatio, boardX, boardW, boardH);
						allCardSprites[ii].depth = ii * 0.1F + -2.0F;
						allCardSprites[ii].drawTile(GameRules.textures.cards, 0, GameRules.tableCards[ii]);
						allCardSprites[ii].moveStep(pData.moveTime, tm);
					}
				}

				// All sweeping cards start on the same frame and share moveTime, so slot 0
				// finishing means all of them have.
				if(allCardSprites[0].timeLeft != 0.0F) {
					return;
				}
				fadeInV = false;
				fillTower.clearing = false;
				clearRowFlags();
				clearSelection();
			} else {
				fillTower.clearing = false;
			}
			evaluateTopFlags();
			return;
		}
		if(fillTower.playing) {
			for(int j = 0; j < fillTower.selected.length; j++) {
				int k = fillTower.selected[j];
				if(k != 99) {
					fillTower.cardSlots[k].setStart(fillTower.cardSlots[k].baseLeft, fillTower.cardSlots[k].baseRight, fillTower.cardSlots[k].baseTop, fillTower.cardSlots[k].baseBottom);
					// Card j of the play flies to pile slot j, which setLocs laid out in playRow.
					fillTower.cardSlots[fillTower.selected[j]].setTarget(allCardSprites[j].baseLeft, allCardSprites[j].baseRight, allCardSprites[j].baseTop, allCardSprites[j].baseBottom);
					fillTower.cardSlots[fillTower.selected[j]].depth = j * 0.1F + -2.0F;
					fillTower.cardSlots[fillTower.selected[j]].drawTile(GameRules.textures.cards, 0, fillTower.cards[fillTower.selected[j]]);
					fillTower.cardSlots[fillTower.selected[j]].moveStep(pData.moveTime, tm);
				}
			}

			// All chosen cards share moveTime, so the first one arriving means the whole play has
			// landed.
			if(fillTower.cardSlots[fillTower.selected[0]].timeLeft != 0.0F) {
				return;
			}
			for(int l = 0; l < fillTower.selected.length; l++) {
				int i1 = fillTower.selected[l];
				if(i1 != 99) {
					// tableCards is filled by position in chosen, so the cards keep the order of
					// the pile slots they flew to.
					GameRules.tableCards[l] = fillTower.cards[i1];
					fillTower.cards[i1] = 99;
					fillTower.suits[i1] = 99;
					fillTower.cardSlots[i1].reset();
					fillTower.cardSlots[fillTower.selected[l]].moving = false;
				}
			}

			CardRules.notifyCardsPlaced();
			CardRules.compactCards(fillTower.cards, fillTower.suits);

			fillTower.cardCount = CardRules.countCards(fillTower.cards);

			CardRules.arrangePlayerSlots(fillTower);
			CardRules.updateDeckDisplay(GameRules.tableCards, GameRules.tableRanks);

			CardRules.updateDeckDisplay(fillTower.cards, fillTower.suits);

			// Any play clears every seat's pass flag, so a pile clear needs passes made after the
			// latest play.
			clearRowFlags();
			moveResolver.endTurn();
			fillTower.playing = false;
			refreshHandState();
			// While an effect is pending the turn is not advanced here; the effect branch below
			// advances it once its banner is done.
			if(!pData.gameOver && !GameRules.reversePending && !GameRules.sequenceLockPending && !GameRules.pileCutPending && !GameRules.bindPending) {
				advanceOrRetreat();
			}
			return;
		}
		// Effects are handled in priority order: reverse, sequence lock, pile cut, then bind.
		if(!GameRules.reversePending && !cardsExchanging) {
			if(GameRules.sequenceLockPending) {
				animateDealOut(tm);
			} else if(!GameRules.pileCutPending && !fadeHandV) {
				if(GameRules.bindPending) {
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
		if(pData.turn == 2 && !ocataTower.finished) {
			playRow(ocataTower);
			return;
		}
		pData.turn = 3;
		if(setTower.finished) {
			pData.turn = 0;
		}
		if(pData.turn == 0 && playerHand.finished) {
			pData.turn = 1;
		}
		notifyPhase();
	}

	public synchronized void updateMiddleRow(long tm) {
		if(ocataTower.turnPending) {
			ocataTower.turnPending = false;
			advanceMiddle();
			return;
		}
		if(ocataTower.passing) {
			fadeSprite.moving = true;
			fadeSprite.countDown(pData.waitTime, tm);
			if(fadeSprite.timeLeft == 0.0F) {
				ocataTower.passing = false;
				ocataTower.clearing = true;
				evaluateMiddlePhase();
			}
			return;
		}
		if(ocataTower.clearing) {
			if(fadeOutV) {
				flashSprite.moving = true;
				flashSprite.countDown(pData.clearTime, tm);
				if(flashSprite.timeLeft == 0.0F) {
					cardsCount = CardRules.countCards(GameRules.tableCards);

					fadeOutV = false;
					fadeInV = true;
					for(int i = 0; i < GameRules.tableCards.length; i++) {
						if(GameRules.tableCards[i] != 99) {
							allCardSprites[i].moving = true;
						}
					}

				}
				return;
			}
			if(fadeInV) {
				for(int ii = 0; ii < allCardSprites.length; ii++) {
					if(allCardSprites[ii].moving) {
						allCardSprites[ii].setStart(allCardSprites[ii].baseLeft, allCardSprites[ii].baseRight, allCardSprites[ii].baseTop, allCardSprites[ii].baseBottom);

						allCardSprites[ii].setTarget(zoomRatio, boardX, boardW, boardH);
						allCardSprites[ii].depth = ii * 0.1F + -2.0F;
						allCardSprites[ii].drawTile(GameRules.textures.cards, 0, GameRules.tableCards[ii]);
						allCardSprites[ii].moveStep(pData.moveTime, tm);
					}
				}

				if(allCardSprites[0].timeLeft != 0.0F) {
					return;
				}
				fadeInV = false;

				ocataTower.clearing = false;
				clearRowFlags();
				clearSelection();
			} else {
				ocataTower.clearing = false;
			}
			evaluateMiddleFlags();
			return;
		}
		if(ocataTower.playing) {
			for(int j = 0; j < ocataTower.selected.length; j++) {
				int k = ocataTower.selected[j];
				if(k != 99) {
					ocataTower.cardSlots[k].setStart(ocataTower.cardSlots[k].baseLeft, ocataTower.cardSlots[k].baseRight, ocataTower.cardSlots[k].baseTop, ocataTower.cardSlots[k].baseBottom);
					ocataTower.cardSlots[ocataTower.selected[j]].setTarget(allCardSprites[j].baseLeft, allCardSprites[j].baseRight, allCardSprites[j].baseTop, allCardSprites[j].baseBottom);
					ocataTower.cardSlots[ocataTower.selected[j]].depth = j * 0.1F + -2.0F;
					ocataTower.cardSlots[ocataTower.selected[j]].drawTile(GameRules.textures.cards, 0, ocataTower.cards[ocataTower.selected[j]]);
					ocataTower.cardSlots[ocataTower.selected[j]].moveStep(pData.moveTime, tm);
				}
			}

			if(ocataTower.cardSlots[ocataTower.selected[0]].timeLeft != 0.0F) {
				return;
			}

			for(int l = 0; l < ocataTower.selected.length; l++) {
				int i1 = ocataTower.selected[l];
				if(i1 != 99) {
					GameRules.tableCards[l] = ocataTower.cards[i1];
					ocataTower.cards[i1] = 99;
					ocataTower.suits[i1] = 99;
					ocataTower.cardSlots[i1].reset();
					ocataTower.cardSlots[ocataTower.selected[l]].moving = false;
				}
			}

			CardRules.notifyCardsPlaced();
			CardRules.compactCards(ocataTower.cards, ocataTower.suits);

			ocataTower.cardCount = CardRules.countCards(ocataTower.cards);
			CardRules.arrangePlayerSlots(ocataTower);
			CardRules.updateDeckDisplay(GameRules.tableCards, GameRules.tableRanks);
			CardRules.updateDeckDisplay(ocataTower.cards, ocataTower.suits);

			clearRowFlags();
			moveResolver.endTurn();
			ocataTower.playing = false;
			refreshHandState();
			if(!pData.gameOver && !GameRules.reversePending && !GameRules.sequenceLockPending && !GameRules.pileCutPending && !GameRules.bindPending) {
				advanceOrRetreat();
			}
			return;
		}
		if(!GameRules.reversePending && !cardsExchanging) {
			if(GameRules.sequenceLockPending) {
				animateDealOut(tm);
			} else if(!GameRules.pileCutPending && !fadeHandV) {
				if(GameRules.bindPending) {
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
		if(pData.turn == 3 && !setTower.finished) {
			playRow(setTower);
			return;
		}
		pData.turn = 0;
		if(playerHand.finished) {
			pData.turn = 1;
		}
		if(pData.turn == 1 && fillTower.finished) {
			pData.turn = 2;
		}
		notifyPhase();
	}

	/**
	 * Picks the first unfinished opponent in the order 1, 2, 3. With all three finished,
	 * pData.turn stays as it was.
	 */
	public void chooseStartPhase() {
		if(!fillTower.finished && !ocataTower.finished && !setTower.finished || !fillTower.finished && ocataTower.finished && setTower.finished) {
			pData.turn = 1;
		} else
			if(fillTower.finished && ocataTower.finished && !setTower.finished) {
				pData.turn = 3;
			} else
				if(fillTower.finished && !ocataTower.finished && setTower.finished) {
					pData.turn = 2;
				} else
					if(!fillTower.finished && ocataTower.finished && !setTower.finished) {
						pData.turn = 1;
					} else
						if(fillTower.finished && !ocataTower.finished && !setTower.finished) {
							pData.turn = 2;
						} else
							if(!fillTower.finished && !ocataTower.finished && setTower.finished) {
								pData.turn = 1;
							}
		notifyPhase();
	}

	public synchronized void updateBottomRow(long tm) {
		if(setTower.turnPending) {
			setTower.turnPending = false;
			advanceBottom();
			return;
		}
		if(setTower.passing) {
			fadeSprite.moving = true;
			fadeSprite.countDown(pData.waitTime, tm);
			if(fadeSprite.timeLeft == 0.0F) {
				setTower.passing = false;
				setTower.clearing = true;
				evaluateBottomPhase();
			}
			return;
		}
		if(setTower.clearing) {
			if(fadeOutV) {
				flashSprite.moving = true;
				flashSprite.countDown(pData.clearTime, tm);
				if(flashSprite.timeLeft == 0.0F) {
					cardsCount = CardRules.countCards(GameRules.tableCards);
					fadeOutV = false;
					fadeInV = true;
					for(int i = 0; i < GameRules.tableCards.length; i++) {
						if(GameRules.tableCards[i] != 99) {
							allCardSprites[i].moving = true;
						}
					}

				}
				return;
			}
			if(fadeInV) {
				for(int ii = 0; ii < allCardSprites.length; ii++) {
					if(allCardSprites[ii].moving) {
						allCardSprites[ii].setStart(allCardSprites[ii].baseLeft, allCardSprites[ii].baseRight, allCardSprites[ii].baseTop, allCardSprites[ii].baseBottom);
						allCardSprites[ii].setTarget(zoomRatio, boardX, boardW, boardH);
						allCardSprites[ii].depth = ii * 0.1F + -2.0F;
						allCardSprites[ii].drawTile(GameRules.textures.cards, 0, GameRules.tableCards[ii]);
						allCardSprites[ii].moveStep(pData.moveTime, tm);
					}
				}

				if(allCardSprites[0].timeLeft != 0.0F) {
					return;
				}
				fadeInV = false;

				setTower.clearing = false;
				clearRowFlags();
				clearSelection();
			} else {
				setTower.clearing = false;
			}
			evaluateBottomFlags();
			return;
		}
		if(setTower.playing) {
			for(int j = 0; j < setTower.selected.length; j++) {
				int k = setTower.selected[j];
				if(k != 99) {
					setTower.cardSlots[k].setStart(setTower.cardSlots[k].baseLeft, setTower.cardSlots[k].baseRight, setTower.cardSlots[k].baseTop, setTower.cardSlots[k].baseBottom);
					setTower.cardSlots[setTower.selected[j]].setTarget(allCardSprites[j].baseLeft, allCardSprites[j].baseRight, allCardSprites[j].baseTop, allCardSprites[j].baseBottom);
					setTower.cardSlots[setTower.selected[j]].depth = j * 0.1F + -2.0F;
					setTower.cardSlots[setTower.selected[j]].drawTile(GameRules.textures.cards, 0, setTower.cards[setTower.selected[j]]);
					setTower.cardSlots[setTower.selected[j]].moveStep(pData.moveTime, tm);
				}
			}

			if(setTower.cardSlots[setTower.selected[0]].timeLeft != 0.0F) {
				return;
			}

			for(int l = 0; l < setTower.selected.length; l++) {
				int i1 = setTower.selected[l];
				if(i1 != 99) {
					GameRules.tableCards[l] = setTower.cards[i1];
					setTower.cards[i1] = 99;
					setTower.suits[i1] = 99;
					setTower.cardSlots[i1].reset();
					setTower.cardSlots[setTower.selected[l]].moving = false;
				}
			}

			CardRules.notifyCardsPlaced();

			CardRules.compactCards(setTower.cards, setTower.suits);
			setTower.cardCount = CardRules.countCards(setTower.cards);
			CardRules.arrangePlayerSlots(setTower);

			CardRules.updateDeckDisplay(GameRules.tableCards, GameRules.tableRanks);

			CardRules.updateDeckDisplay(setTower.cards, setTower.suits);
			clearRowFlags();

			moveResolver.endTurn();
			setTower.playing = false;
			refreshHandState();
			if(!pData.gameOver && !GameRules.reversePending && !GameRules.sequenceLockPending && !GameRules.pileCutPending && !GameRules.bindPending) {
				advanceOrRetreat();
			}
			return;
		}
		if(!GameRules.reversePending && !cardsExchanging) {
			if(GameRules.sequenceLockPending) {
				animateDealOut(tm);
			} else if(!GameRules.pileCutPending && !fadeHandV) {
				if(GameRules.bindPending) {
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

	public synchronized void setRevolutionFlagB(int i) {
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
	 * nextPhaseForward lets the same seat lead again.
	 */
	public synchronized void updateTransitionA(long tm) {
		if(GameRules.pileCutPending) {
			fadeSprite.moving = true;
			nowSprite.drawBanner(GameRules.textures.texture53);
			fadeSprite.countDown(pData.waitTime, tm);

			if(fadeSprite.timeLeft == 0.0F) {
				cardsCount = CardRules.countCards(GameRules.tableCards);
				GameRules.pileCutPending = false;
				fadeHandV = true;
				for(int i = 0; i < GameRules.tableCards.length; i++) {
					if(GameRules.tableCards[i] != 99) {
						allCardSprites[i].moving = true;
					}
				}

			}
			return;
		}
		if(fadeHandV) {
			for(int ii = 0; ii < allCardSprites.length; ii++) {
				if(allCardSprites[ii].moving) {
					allCardSprites[ii].setStart(allCardSprites[ii].baseLeft, allCardSprites[ii].baseRight, allCardSprites[ii].baseTop, allCardSprites[ii].baseBottom);
					allCardSprites[ii].setTarget(zoomRatio, boardX, boardW, boardH);
					allCardSprites[ii].depth = ii * 0.1F + -2.0F;
					allCardSprites[ii].drawTile(GameRules.textures.cards, 0, GameRules.tableCards[ii]);
					allCardSprites[ii].moveStep(pData.moveTime, tm);
				}
			}

			// cardsCount - 1 is the last occupied slot; cardsCount is counted when the sweep
			// starts.
			if(allCardSprites[cardsCount - 1].timeLeft == 0.0F) {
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
		if(GameRules.reversePending) {
			fadeSprite.moving = true;
			nowSprite.drawBanner(GameRules.textures.texture54);
			fadeSprite.countDown(pData.waitTime, tm);
			if(fadeSprite.timeLeft == 0.0F) {
				cardsCount = CardRules.countCards(GameRules.tableCards);
				GameRules.reversePending = false;
				cardsExchanging = true;
				for(int i = 0; i < GameRules.tableCards.length; i++) {
					if(GameRules.tableCards[i] != 99) {
						allCardSprites[i].moving = true;
					}
				}

			}
			return;
		}
		if(cardsExchanging) {
			for(int ii = 0; ii < allCardSprites.length; ii++) {
				if(allCardSprites[ii].moving) {
					allCardSprites[ii].setStart(allCardSprites[ii].baseLeft, allCardSprites[ii].baseRight, allCardSprites[ii].baseTop, allCardSprites[ii].baseBottom);
					allCardSprites[ii].setTarget(zoomRatio, boardX, boardW, boardH);
					allCardSprites[ii].depth = ii * 0.1F + -2.0F;
					allCardSprites[ii].drawTile(GameRules.textures.cards, 0, GameRules.tableCards[ii]);
					allCardSprites[ii].moveStep(pData.moveTime, tm);
				}
			}

			if(allCardSprites[cardsCount - 1].timeLeft == 0.0F) {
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
		fadeSprite.moving = true;
		nowSprite.drawBanner(GameRules.textures.texture55);
		fadeSprite.countDown(pData.waitTime, tm);
		if(fadeSprite.timeLeft == 0.0F) {
			GameRules.sequenceLockPending = false;
			GameRules.sequenceLockActive = true;
			advanceOrRetreat();
		}
	}

	/**
	 * Bind banner for waitTime ms, then bind turns on and the turn moves on.
	 */
	public synchronized void animateDealIn(long tm) {
		fadeSprite.moving = true;
		nowSprite.drawBanner(GameRules.textures.texture56);
		fadeSprite.countDown(pData.waitTime, tm);
		if(fadeSprite.timeLeft == 0.0F) {
			GameRules.bindPending = false;
			GameRules.bindActive = true;
			advanceOrRetreat();
		}
	}

	/**
	 * Per-frame entry point. After the round ends only the results and the done and back buttons
	 * run. Otherwise the table is drawn, then exactly one phase runs: deal, deal flight, start
	 * pause, exchange or play.
	 */
	public synchronized void updateFrame(long tm) {
		backgroundSprite.drawTextureReordered(GameRules.textures.texture1);
		if(turnOverCard.finished) {
			effects.applyAll(playerHand, fillTower, ocataTower, setTower, tm);

			updateSkipState();
			onRevealButton();
			return;
		}
		if(GameRules.orderReversed) {
			reverseSprite.drawTexture(GameRules.textures.texture57);
		}
		if(GameRules.bindActive) {
			bindSprite.drawTexture(GameRules.textures.texture58);
		}
		if(GameRules.sequenceLockActive) {
			guideSprite.drawTexture(GameRules.textures.texture59);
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
		if(!turnOverCard.exchanging && (!turnOverCard.playing || pData.turn != 0)) {
			updateHandTargets();
		} else {
			layoutCards();
		}
		if(GameRules.phaseDeal) {
			layoutHand();
		} else
			if(GameRules.phaseDealAnimation) {
				updateCardAnimations(tm);
			} else
				if(GameRules.phaseStart) {
					animateFadeOut(tm);
				} else
					if(turnOverCard.exchanging) {
						updateAnimation(tm);
					} else
						if(turnOverCard.playing) {
							// Set by refreshHandState when the round ends; 1500 ms pass before the
							// results screen.
							if(waiting) {
								fadeSprite.moving = true;
								fadeSprite.countDown(1500F, tm);
								if(fadeSprite.timeLeft == 0.0F) {
									turnOverCard.playing = false;
									turnOverCard.finished = true;
								}
							}
							int i = pData.turn;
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
		boolean handDone = playerHand.finished;
		boolean flag = true;
		if(!handDone && !fillTower.finished && !ocataTower.finished && !setTower.finished) {
			pData.turn = 2;
		} else
			if(handDone && !fillTower.finished && !ocataTower.finished && !setTower.finished) {
				pData.turn = 2;
			} else
				if(!handDone && !fillTower.finished && ocataTower.finished && !setTower.finished) {
					pData.turn = 3;
				} else
					if(!handDone && !fillTower.finished && !ocataTower.finished && setTower.finished) {
						pData.turn = 2;
					} else
						if(handDone && !fillTower.finished && ocataTower.finished && !setTower.finished) {
							pData.turn = 3;
						} else
							if(handDone && !fillTower.finished && !ocataTower.finished && setTower.finished) {
								pData.turn = 2;
							} else
								if(!handDone && !fillTower.finished && ocataTower.finished && setTower.finished) {
									pData.turn = 0;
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
		fillTower.clearChoice();
		if(!pData.gameOver) {
			refreshHandState();
		}
		boolean handDone = playerHand.finished;
		if(!handDone && !fillTower.finished && !ocataTower.finished && !setTower.finished) {
			if(!playerHand.passed || !fillTower.passed || ocataTower.passed || !setTower.passed) {
				return;
			}
		} else if(ocataTower.justFinished && !fillTower.finished) {
			if(!fillTower.passed) {
				return;
			}
			ocataTower.justFinished = false;
		} else if(setTower.justFinished && !fillTower.finished && ocataTower.finished) {
			if(!fillTower.passed) {
				return;
			}
			setTower.justFinished = false;
		} else {
			if(playerHand.justFinished) {
				return;
			}
			boolean skip;
			if(!handDone && !fillTower.finished && ocataTower.finished && !setTower.finished) {
				skip = !playerHand.passed || !fillTower.passed || setTower.passed;
			} else if(!handDone && !fillTower.finished && !ocataTower.finished && setTower.finished) {
				skip = !playerHand.passed || !fillTower.passed || ocataTower.passed;
			} else if(handDone && !fillTower.finished && !ocataTower.finished && !setTower.finished) {
				skip = !fillTower.passed || ocataTower.passed || !setTower.passed;
			} else if(!handDone && !fillTower.finished && ocataTower.finished && setTower.finished) {
				skip = playerHand.passed || !fillTower.passed;
			} else if(handDone && !fillTower.finished && ocataTower.finished && !setTower.finished) {
				skip = !fillTower.passed || setTower.passed;
			} else {
				skip = !handDone || fillTower.finished || ocataTower.finished || !setTower.finished || !fillTower.passed || ocataTower.passed;
			}
			if(fillTower.justFinished || ocataTower.justFinished || setTower.justFinished || skip) {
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
		ocataTower.clearChoice();
		if(!pData.gameOver) {
			refreshHandState();
		}
		boolean handDone = playerHand.finished;
		boolean flag = true;
		if(!handDone && !fillTower.finished && !ocataTower.finished && !setTower.finished) {
			pData.turn = 3;
		} else
			if(handDone && !fillTower.finished && !ocataTower.finished && !setTower.finished) {
				pData.turn = 3;
			} else
				if(!handDone && fillTower.finished && !ocataTower.finished && !setTower.finished) {
					pData.turn = 3;
				} else
					if(!handDone && !fillTower.finished && !ocataTower.finished && setTower.finished) {
						pData.turn = 0;
					} else
						if(handDone && fillTower.finished && !ocataTower.finished && !setTower.finished) {
							pData.turn = 3;
						} else
							if(handDone && !fillTower.finished && !ocataTower.finished && setTower.finished) {
								pData.turn = 1;
							} else
								if(!handDone && fillTower.finished && !ocataTower.finished && setTower.finished) {
									pData.turn = 0;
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
		ocataTower.clearChoice();
		if(!pData.gameOver) {
			refreshHandState();
		}
		boolean handDone = playerHand.finished;
		if(!handDone && !fillTower.finished && !ocataTower.finished && !setTower.finished) {
			if(!playerHand.passed || !fillTower.passed || !ocataTower.passed || setTower.passed) {
				return;
			}
		} else if(setTower.justFinished && !ocataTower.finished) {
			if(!ocataTower.passed) {
				return;
			}
			setTower.justFinished = false;
		} else if(playerHand.justFinished && !ocataTower.finished && setTower.finished) {
			if(!ocataTower.passed) {
				return;
			}
			playerHand.justFinished = false;
		} else {
			if(playerHand.justFinished || fillTower.justFinished) {
				return;
			}
			boolean skip;
			if(!handDone && !fillTower.finished && !ocataTower.finished && setTower.finished) {
				skip = playerHand.passed || !fillTower.passed || !ocataTower.passed;
			} else if(handDone && !fillTower.finished && !ocataTower.finished && !setTower.finished) {
				skip = !fillTower.passed || !ocataTower.passed || setTower.passed;
			} else if(!handDone && fillTower.finished && !ocataTower.finished && !setTower.finished) {
				skip = !playerHand.passed || !ocataTower.passed || setTower.passed;
			} else if(handDone && !fillTower.finished && !ocataTower.finished && setTower.finished) {
				skip = fillTower.passed || !ocataTower.passed;
			} else if(!handDone && fillTower.finished && !ocataTower.finished && setTower.finished) {
				skip = playerHand.passed || !ocataTower.passed;
			} else {
				skip = !handDone || !fillTower.finished || ocataTower.finished || setTower.finished || !ocataTower.passed || setTower.passed;
			}
			if(ocataTower.justFinished || setTower.justFinished || skip) {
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
		setTower.clearChoice();
		if(!pData.gameOver) {
			refreshHandState();
		}
		boolean handDone = playerHand.finished;
		boolean flag = true;
		if(!handDone && !fillTower.finished && !ocataTower.finished && !setTower.finished) {
			pData.turn = 0;
		} else
			if(handDone && !fillTower.finished && !ocataTower.finished && !setTower.finished) {
				pData.turn = 1;
			} else
				if(!handDone && fillTower.finished && !ocataTower.finished && !setTower.finished) {
					pData.turn = 0;
				} else
					if(!handDone && !fillTower.finished && ocataTower.finished && !setTower.finished) {
						pData.turn = 0;
					} else
						if(handDone && fillTower.finished && !ocataTower.finished && !setTower.finished) {
							pData.turn = 2;
						} else
							if(handDone && !fillTower.finished && ocataTower.finished && !setTower.finished) {
								pData.turn = 1;
							} else
								if(!handDone && fillTower.finished && ocataTower.finished && !setTower.finished) {
									pData.turn = 0;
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
		setTower.clearChoice();
		if(!pData.gameOver) {
			refreshHandState();
		}
		boolean handDone = playerHand.finished;
		if(!handDone && !fillTower.finished && !ocataTower.finished && !setTower.finished) {
			if(playerHand.passed || !fillTower.passed || !ocataTower.passed || !setTower.passed) {
				return;
			}
		} else if(playerHand.justFinished && !setTower.finished) {
			if(!setTower.passed) {
				return;
			}
			playerHand.justFinished = false;
		} else if(fillTower.justFinished && handDone && !setTower.finished) {
			if(!setTower.passed) {
				return;
			}
			fillTower.justFinished = false;
		} else {
			if(playerHand.justFinished || fillTower.justFinished || ocataTower.justFinished) {
				return;
			}
			boolean skip;
			if(handDone && !fillTower.finished && !ocataTower.finished && !setTower.finished) {
				skip = fillTower.passed || !ocataTower.passed || !setTower.passed;
			} else if(!handDone && fillTower.finished && !ocataTower.finished && !setTower.finished) {
				skip = playerHand.passed || !ocataTower.passed || !setTower.passed;
			} else if(!handDone && !fillTower.finished && ocataTower.finished && !setTower.finished) {
				skip = playerHand.passed || !fillTower.passed || !setTower.passed;
			} else if(handDone && fillTower.finished && !ocataTower.finished && !setTower.finished) {
				skip = ocataTower.passed || !setTower.passed;
			} else if(handDone && !fillTower.finished && ocataTower.finished && !setTower.finished) {
				skip = fillTower.passed || !setTower.passed;
			} else {
				skip = handDone || !fillTower.finished || !ocataTower.finished || setTower.finished || playerHand.passed || !setTower.passed;
			}
			if(setTower.justFinished || skip) {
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
		if(!pData.gameOver) {
			refreshHandState();
		}
		boolean handDone = playerHand.finished;
		boolean flag = true;
		if(!handDone && !fillTower.finished && !ocataTower.finished && !setTower.finished) {
			pData.turn = 1;
		} else
			if(!handDone && fillTower.finished && !ocataTower.finished && !setTower.finished) {
				pData.turn = 2;
			} else
				if(!handDone && !fillTower.finished && ocataTower.finished && !setTower.finished) {
					pData.turn = 1;
				} else
					if(!handDone && !fillTower.finished && !ocataTower.finished && setTower.finished) {
						pData.turn = 1;
					} else
						if(!handDone && fillTower.finished && ocataTower.finished && !setTower.finished) {
							pData.turn = 3;
						} else
							if(!handDone && fillTower.finished && !ocataTower.finished && setTower.finished) {
								pData.turn = 2;
							} else
								if(!handDone && !fillTower.finished && ocataTower.finished && setTower.finished) {
									pData.turn = 1;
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
		if(!pData.gameOver) {
			refreshHandState();
		}
		boolean handDone = playerHand.finished;
		if(!handDone && !fillTower.finished && !ocataTower.finished && !setTower.finished) {
			if(!playerHand.passed || fillTower.passed || !ocataTower.passed || !setTower.passed) {
				return;
			}
		} else if(fillTower.justFinished && !handDone) {
			if(!playerHand.passed) {
				return;
			}
			fillTower.justFinished = false;
		} else if(ocataTower.justFinished && !handDone && fillTower.finished) {
			if(!playerHand.passed) {
				return;
			}
			ocataTower.justFinished = false;
		} else {
			if(playerHand.justFinished || fillTower.justFinished || ocataTower.justFinished) {
				return;
			}
			boolean skip;
			if(!handDone && fillTower.finished && !ocataTower.finished && !setTower.finished) {
				skip = !playerHand.passed || ocataTower.passed || !setTower.passed;
			} else if(!handDone && !fillTower.finished && ocataTower.finished && !setTower.finished) {
				skip = !playerHand.passed || fillTower.passed || !setTower.passed;
			} else if(!handDone && !fillTower.finished && !ocataTower.finished && setTower.finished) {
				skip = !playerHand.passed || fillTower.passed || !ocataTower.passed;
			} else if(!handDone && fillTower.finished && ocataTower.finished && !setTower.finished) {
				skip = !playerHand.passed || setTower.passed;
			} else if(!handDone && fillTower.finished && !ocataTower.finished && setTower.finished) {
				skip = !playerHand.passed || ocataTower.passed;
			} else {
				skip = handDone || fillTower.finished || !ocataTower.finished || !setTower.finished || !playerHand.passed || fillTower.passed;
			}
			if(setTower.justFinished || skip) {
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
			fadeSprite.moving = true;
			fadeSprite.countDown(pData.waitTime, tm);
			if(fadeSprite.timeLeft == 0.0F) {
				handPassing = false;
				handClearing = true;
				evaluateTopWaiting();
			}
			return;
		}
		if(handClearing) {
			if(fadeOutV) {
				flashSprite.moving = true;
				flashSprite.countDown(pData.clearTime, tm);
				if(flashSprite.timeLeft == 0.0F) {
					cardsCount = CardRules.countCards(GameRules.tableCards);
					fadeOutV = false;
					fadeInV = true;
					for(int i = 0; i < GameRules.tableCards.length; i++) {
						if(GameRules.tableCards[i] != 99) {
							allCardSprites[i].moving = true;
						}
					}

				}
				return;
			}
			if(fadeInV) {
				for(int ii = 0; ii < allCardSprites.length; ii++) {
					if(allCardSprites[ii].moving) {
						allCardSprites[ii].setStart(allCardSprites[ii].baseLeft, allCardSprites[ii].baseRight, allCardSprites[ii].baseTop, allCardSprites[ii].baseBottom);
						allCardSprites[ii].setTarget(zoomRatio, boardX, boardW, boardH);
						allCardSprites[ii].depth = ii * 0.1F + -2.0F;
						allCardSprites[ii].drawTile(GameRules.textures.cards, 0, GameRules.tableCards[ii]);
						allCardSprites[ii].moveStep(pData.moveTime, tm);
					}
				}

				if(allCardSprites[0].timeLeft != 0.0F) {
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
					// plus liftOffset.
					playerHand.cardViews[k].setStart(playerHand.cardViews[k].baseLeft, playerHand.cardViews[k].baseRight, playerHand.cardViews[k].baseTop + GameRules.liftOffset, playerHand.cardViews[k].baseBottom + GameRules.liftOffset);
					playerHand.cardViews[playerHand.playOrder[j]].setTarget(allCardSprites[j].baseLeft, allCardSprites[j].baseRight, allCardSprites[j].baseTop, allCardSprites[j].baseBottom);
					playerHand.cardViews[playerHand.playOrder[j]].depth = j * 0.1F + -2.0F;
					playerHand.cardViews[playerHand.playOrder[j]].drawTile(GameRules.textures.cards, 0, playerHand.cards[playerHand.playOrder[j]]);
					playerHand.cardViews[playerHand.playOrder[j]].moveStep(pData.moveTime, tm);
				}
			}

			if(playerHand.cardViews[playerHand.playOrder[0]].timeLeft != 0.0F) {
				return;
			}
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
			CardRules.updateDeckDisplay(GameRules.tableCards, GameRules.tableRanks);

			CardRules.updateDeckDisplay(playerHand.cards, playerHand.cardRanks);
			clearRowFlags();

			// Only the hand's play clears the suit-seen flags.
			clearRevolutionFlags();

			handPlaying = false;
			refreshHandState();
			if(!pData.gameOver) {
				// The hand's play is recorded in moveResolver too, keyed by the rank in pile slot
				// 0 after sorting.
				moveResolver.updateSequenceFlag();
				moveResolver.helper.tryTriggerFlag();
				moveResolver.recordPlay(GameRules.tableRanks[0]);
				moveResolver.endTurn();
				if(!GameRules.reversePending && !GameRules.sequenceLockPending && !GameRules.pileCutPending && !GameRules.bindPending) {
					advanceOrRetreat();
				}
			}
			// selected is emptied last, after the commit loop has read it, and also when the game
			// is over.
			Arrays.fill(playerHand.playOrder, 99);
			return;
		}
		if(GameRules.reversePending) {
			fadeSprite.moving = true;
			nowSprite.drawBanner(GameRules.textures.texture54);
			fadeSprite.countDown(pData.waitTime, tm);

			if(fadeSprite.timeLeft == 0.0F) {
				cardsCount = CardRules.countCards(GameRules.tableCards);
				GameRules.reversePending = false;
				cardsExchanging = true;
				for(int k1 = 0; k1 < GameRules.tableCards.length; k1++) {
					if(GameRules.tableCards[k1] != 99) {
						allCardSprites[k1].moving = true;
					}
				}

			}
			return;
		}
		if(cardsExchanging) {
			for(int l1 = 0; l1 < allCardSprites.length; l1++) {
				if(allCardSprites[l1].moving) {
					allCardSprites[l1].setStart(allCardSprites[l1].baseLeft, allCardSprites[l1].baseRight, allCardSprites[l1].baseTop, allCardSprites[l1].baseBottom);
					allCardSprites[l1].setTarget(zoomRatio, boardX, boardW, boardH);
					allCardSprites[l1].depth = l1 * 0.1F + -2.0F;
					allCardSprites[l1].drawTile(GameRules.textures.cards, 0, GameRules.tableCards[l1]);
					allCardSprites[l1].moveStep(pData.moveTime, tm);
				}
			}

			if(allCardSprites[0].timeLeft == 0.0F) {
				clearSelection();
				cardsExchanging = false;
				reverseAndAdvance();
			}
			return;
		}
		if(GameRules.sequenceLockPending) {
			fadeSprite.moving = true;
			nowSprite.drawBanner(GameRules.textures.texture55);
			fadeSprite.countDown(pData.waitTime, tm);

			if(fadeSprite.timeLeft != 0.0F) {
				return;
			}
			GameRules.sequenceLockPending = false;
			GameRules.sequenceLockActive = true;
			advanceOrRetreat();
			return;
		}
		if(GameRules.pileCutPending) {
			fadeSprite.moving = true;
			nowSprite.drawBanner(GameRules.textures.texture53);
			fadeSprite.countDown(pData.waitTime, tm);

			if(fadeSprite.timeLeft == 0.0F) {
				cardsCount = CardRules.countCards(GameRules.tableCards);
				GameRules.pileCutPending = false;
				fadeHandV = true;
				for(int i2 = 0; i2 < GameRules.tableCards.length; i2++) {
					if(GameRules.tableCards[i2] != 99) {
						allCardSprites[i2].moving = true;
					}
				}

			}
			return;
		}
		if(fadeHandV) {
			for(int j2 = 0; j2 < allCardSprites.length; j2++) {
				if(allCardSprites[j2].moving) {
					allCardSprites[j2].setStart(allCardSprites[j2].baseLeft, allCardSprites[j2].baseRight, allCardSprites[j2].baseTop, allCardSprites[j2].baseBottom);
					allCardSprites[j2].setTarget(zoomRatio, boardX, boardW, boardH);
					allCardSprites[j2].depth = j2 * 0.1F + -2.0F;
					allCardSprites[j2].drawTile(GameRules.textures.cards, 0, GameRules.tableCards[j2]);
					allCardSprites[j2].moveStep(pData.moveTime, tm);
				}
			}

			if(allCardSprites[0].timeLeft == 0.0F) {
				clearSelection();
				fadeHandV = false;
				nextPhaseForward();
			}
			return;
		}
		if(!GameRules.bindPending) {
			return;
		}
		fadeSprite.moving = true;
		nowSprite.drawBanner(GameRules.textures.texture56);
		fadeSprite.countDown(pData.waitTime, tm);

		if(fadeSprite.timeLeft != 0.0F) {
			return;
		}
		GameRules.bindPending = false;
		GameRules.bindActive = true;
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
		CardSlot cardSprite = anotherTween.exchangeButton;
		if(!cardSprite.visible) {
			return;
		}
		if(!cardSprite.pressed) {
			cardSprite.drawTexture(GameRules.textures.texture32);
		} else {
			cardSprite.drawShadow(GameRules.textures.texture32);
			if(anotherTween.exchangeButton.triggered) {
				dirty = false;
				playerHand.selectedCount = 0;
				for(int i = 0; i < playerHand.playOrder.length; i++) {
					int j = playerHand.playOrder[i];
					if(j != 99) {
						playerHand.cardViews[j].moving = true;
						playerHand.selectedCount++;
					}
				}

				if(playerHand.selectedCount > 0) {
					findRev.selectionConfirmed = true;
				}
				anotherTween.exchangeButton.visible = false;
				resetSprite(anotherTween.exchangeButton);
			}
		}
	}

	/**
	 * Done button on the results screen. callback must have been set through setCallback first,
	 * because onComplete is called on it directly.
	 */
	public synchronized void updateSkipState() {
		if(!doneButton.pressed) {
			doneButton.drawTexture(GameRules.textures.texture33);
		} else {
			doneButton.drawShadow(GameRules.textures.texture33);
			if(doneButton.triggered) {
				dirty = false;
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
