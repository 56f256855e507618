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
	GameState playerHand;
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
		zoomRatio = Globals.screenRatio * -1.0F - Globals.cardWidth;
		boardX = Globals.screenRatio * -1.0F;
		boardW = Globals.discardTop;
		boardH = Globals.discardBottom;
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
		playerHand = new GameState();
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
		// realIndex must be at least as long as fillTower.realIndex.
		for(int i = 0; i < fillTower.realIndex.length; i++) {
			fillTower.realIndex[i] = new CardSlot();
			ocataTower.realIndex[i] = new CardSlot();
			setTower.realIndex[i] = new CardSlot();
			playerHand.sprites[i] = new CardSlot();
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
		rndStack.initHandLayout14(playerHand, cardZoom);
		rndStack.initHandLayout13(playerHand, cardZoom);
		rndStack.initHandLayout12(playerHand, cardZoom);
		rndStack.initHandLayout11(playerHand, cardZoom);
		rndStack.initHandLayout10(playerHand, cardZoom);
		rndStack.initHandLayout9(playerHand, cardZoom);
		rndStack.initHandLayout8(playerHand, cardZoom);
		rndStack.initHandLayout7(playerHand, cardZoom);
		rndStack.initHandLayout6(playerHand, cardZoom);
		rndStack.initHandLayout5(playerHand, cardZoom);
		rndStack.initHandLayout4(playerHand, cardZoom);
		rndStack.initHandLayout3(playerHand, cardZoom);
		rndStack.initHandLayout2(playerHand, cardZoom);
		rndStack.initHandLayout1(playerHand, cardZoom);
		rndStack.initPileLayout14(cardZoom);
		rndStack.initPileLayout13(cardZoom);
		rndStack.initPileLayout12(cardZoom);
		rndStack.initPileLayout11(cardZoom);
		rndStack.initPileLayout10(cardZoom);
		rndStack.initPileLayout9(cardZoom);
		rndStack.initPileLayout8(cardZoom);
		rndStack.initPileLayout7(cardZoom);
		rndStack.initPileLayout6(cardZoom);
		rndStack.initPileLayout5(cardZoom);
		rndStack.initPileLayout4(cardZoom);
		rndStack.initPileLayout3(cardZoom);
		rndStack.initPileLayout2(cardZoom);
		rndStack.initPileLayout1(cardZoom);

	}

	/**
	 * Lays out the shared pile slots for a play of i cards from the matching Globals pile tables.
	 * Any i outside 1 to 14 leaves the slots as they were. Being static synchronized, it locks the
	 * class, not the table instance.
	 */
	public static synchronized void setLocs(int i) {
		if(i == 14) {
			setCardPositions(Globals.pileLeft14, Globals.pileRight14, Globals.pileTop14, Globals.pileBottom14, Globals.pileDepth14);
		} else
		if(i == 13) {
			setCardPositions(Globals.pileLeft13, Globals.pileRight13, Globals.pileTop13, Globals.pileBottom13, Globals.pileDepth13);
		} else
		if(i == 12) {
			setCardPositions(Globals.pileLeft12, Globals.pileRight12, Globals.pileTop12, Globals.pileBottom12, Globals.pileDepth12);
		} else
		if(i == 11) {
			setCardPositions(Globals.pileLeft11, Globals.pileRight11, Globals.pileTop11, Globals.pileBottom11, Globals.pileDepth11);
		} else
		if(i == 10) {
			setCardPositions(Globals.pileLeft10, Globals.pileRight10, Globals.pileTop10, Globals.pileBottom10, Globals.pileDepth10);
		} else
		if(i == 9) {
			setCardPositions(Globals.pileLeft9, Globals.pileRight9, Globals.pileTop9, Globals.pileBottom9, Globals.pileDepth9);
		} else
		if(i == 8) {
			setCardPositions(Globals.pileLeft8, Globals.pileRight8, Globals.pileTop8, Globals.pileBottom8, Globals.pileDepth8);
		} else
		if(i == 7) {
			setCardPositions(Globals.pileLeft7, Globals.pileRight7, Globals.pileTop7, Globals.pileBottom7, Globals.pileDepth7);
		} else
		if(i == 6) {
			setCardPositions(Globals.pileLeft6, Globals.pileRight6, Globals.pileTop6, Globals.pileBottom6, Globals.pileDepth6);
		} else
		if(i == 5) {
			setCardPositions(Globals.pileLeft5, Globals.pileRight5, Globals.pileTop5, Globals.pileBottom5, Globals.pileDepth5);
		} else
		if(i == 4) {
			setCardPositions(Globals.pileLeft4, Globals.pileRight4, Globals.pileTop4, Globals.pileBottom4, Globals.pileDepth4);
		} else
		if(i == 3) {
			setCardPositions(Globals.pileLeft3, Globals.pileRight3, Globals.pileTop3, Globals.pileBottom3, Globals.pileDepth3);
		} else
		if(i == 2) {
			setCardPositions(Globals.pileLeft2, Globals.pileRight2, Globals.pileTop2, Globals.pileBottom2, Globals.pileDepth2);
		} else
		if(i == 1) {
			setCardPositions(Globals.pileLeft1, Globals.pileRight1, Globals.pileTop1, Globals.pileBottom1, Globals.pileDepth1);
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
		CardSlot cardSprite = anotherTween.first;
		if(!cardSprite.visible) {
			return;
		}
		if(!cardSprite.flipped) {
			cardSprite.draw(Globals.textures.firstButton);
		} else {
			cardSprite.drawPressed(Globals.textures.firstButton);
			if(anotherTween.first.finished) {
				CardUtils.notifyPass();
				playerHand.passed = true;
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
			cardSprite.draw(Globals.textures.secondButton);
		} else {
			cardSprite.drawPressed(Globals.textures.secondButton);
			updateRevolutionFlag();
			if(anotherTween.second.finished) {
				canUndo = false;
				selectedCard = 0;
				for(int i = 0; i < playerHand.selected.length; i++) {
					int j = playerHand.selected[i];
					if(j != 99) {
						playerHand.sprites[j].moving = true;
						selectedCard++;
					}
				}

				// With nothing selected no play starts, but the buttons still hide.
				if(selectedCard > 0) {
					handPlaying = true;
					setLocs(selectedCard);
				}
				resetSprite(anotherTween.second);
				// previousTableCards is taken before the new cards land, as in playRow.
				for(int k = 0; k < Globals.previousTableCards.length; k++) {
					Globals.previousTableCards[k] = Globals.tableCards[k];
				}

				hideButtons();
			}
		}
	}

	/**
	 * Back button on the results screen; finishing its press sets Globals.screenState to 0.
	 */
	public synchronized void onRevealButton() {
		CardSlot cardSprite = backButton;
		if(!cardSprite.flipped) {
			cardSprite.draw(Globals.textures.backButton);
		} else {
			cardSprite.drawPressed(Globals.textures.backButton);
			if(backButton.finished) {
				canUndo = false;
				resetSprite(backButton);
				Globals.screenState = 0;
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
		for(int j = 0; j < playerHand.selected.length; j++) {
			int k = playerHand.selected[j];
			if(k != 99 && playerHand.cards[k] == Globals.jokerValue) {
				ii = k;
			}
		}

		if(ii != 99) {
			flag = true;
		}
		int l = playerHand.cards[playerHand.selected[0]];
		int i1 = 0;
		int j1 = 0;
		int k1 = 0;
		int l1 = 1;
		// j1 only moves when the card at j1 + 1 extends the run, so after the joker fills a gap
		// the same card is tried again against the next value. Example: values 5, 6, 8 plus the
		// joker. 6 matches; 8 misses 7, so the joker fills the gap; 8 then matches. That gives l1
		// = 3 and i1 = 1, so i = 4 passes.
		for(int i2 = 0; i2 < playerHand.selected.length; i2++) {
			int next = j1 + 1;
			int j2 = playerHand.selected[next];
			if(j2 != 99) {
				int value = playerHand.cards[j2];
				// l + k1 + 1 is the value the run needs next. k1 counts both matched cards and
				// gaps the joker filled, so it is the offset from the first selected value.
				if(value != Globals.jokerValue && l + k1 + 1 == value) {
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
		for(int j = 0; j < Globals.tableCards.length; j++) {
			if(Globals.tableCards[j] != 99) {
				byte0++;
			}
		}
		for(int k = 0; k < playerHand.selected.length; k++) {
			if(playerHand.selected[k] != 99) {
				i++;
			}
		}
		// A play must have as many cards as the pile holds, unless the pile is empty; canPlay
		// stays false otherwise.
		if(byte0 != i && byte0 != 0) {
			return;
		}
		// While sequenceLock is on, only runs are accepted, and only of exactly the pile's size.
		if(!Globals.sequenceLock) {
			if(i == 1) {
				canPlay = true;
			} else
			if(i == 2) {
				// For sets the joker only counts when it sits in the last selected slot; every
				// earlier slot must match the first card's rank.
				if(playerHand.ranks[playerHand.selected[0]] == playerHand.ranks[playerHand.selected[1]] || playerHand.cards[playerHand.selected[1]] == Globals.jokerValue) {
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
				int j1 = playerHand.ranks[playerHand.selected[0]];
				if(j1 == playerHand.ranks[playerHand.selected[1]]) {
					if(j1 == playerHand.ranks[playerHand.selected[2]] || playerHand.cards[playerHand.selected[2]] == Globals.jokerValue) {
						canPlay = true;
					}
				}
			} else
			if(i == 4) {
				canPlay = isSequenceMatch(i);
				if(canPlay) {
					return;
				}
				int k1 = playerHand.ranks[playerHand.selected[0]];
				if(k1 == playerHand.ranks[playerHand.selected[1]]) {
					if(k1 == playerHand.ranks[playerHand.selected[2]]) {
						if(k1 == playerHand.ranks[playerHand.selected[3]] || playerHand.cards[playerHand.selected[3]] == Globals.jokerValue) {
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
				int l1 = playerHand.ranks[playerHand.selected[0]];
				if(l1 == playerHand.ranks[playerHand.selected[1]]) {
					if(l1 == playerHand.ranks[playerHand.selected[2]]) {
						if(l1 == playerHand.ranks[playerHand.selected[3]]) {
							if(l1 == playerHand.ranks[playerHand.selected[4]] || playerHand.cards[playerHand.selected[4]] == Globals.jokerValue) {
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
	 * to third, each clamped to Globals.maxScore. The fourth seat scores nothing.
	 */
	public synchronized void refreshHandState() {
		playerHand.cardCount = CardUtils.countCards(playerHand.cards);
		fillTower.cardCount = CardUtils.countCards(fillTower.cards);
		ocataTower.cardCount = CardUtils.countCards(ocataTower.cards);
		setTower.cardCount = CardUtils.countCards(setTower.cards);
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
				if(playerHand.score > Globals.maxScore) {
					playerHand.score = Globals.maxScore;
				}
			} else
			if(pData.finishedCount == 2) {
				playerHand.place = 2;
				playerHand.score += 20;
				playerHand.scoreGain = 20;
				if(playerHand.score > Globals.maxScore) {
					playerHand.score = Globals.maxScore;
				}
			} else
			if(pData.finishedCount == 3) {
				playerHand.place = 3;
				playerHand.score += 10;
				playerHand.scoreGain = 10;
				if(playerHand.score > Globals.maxScore) {
					playerHand.score = Globals.maxScore;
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
				pData.ranks[0] = Globals.rankFirst;
			} else
			if(playerHand.place == 2) {
				pData.ranks[0] = Globals.rankSecond;
			} else
			if(playerHand.place == 3) {
				pData.ranks[0] = Globals.rankThird;
			}
			if(fillTower.place == 1) {
				pData.ranks[1] = Globals.rankFirst;
			} else
			if(fillTower.place == 2) {
				pData.ranks[1] = Globals.rankSecond;
			} else
			if(fillTower.place == 3) {
				pData.ranks[1] = Globals.rankThird;
			}
			if(ocataTower.place == 1) {
				pData.ranks[2] = Globals.rankFirst;
			} else
			if(ocataTower.place == 2) {
				pData.ranks[2] = Globals.rankSecond;
			} else
			if(ocataTower.place == 3) {
				pData.ranks[2] = Globals.rankThird;
			}
			if(setTower.place == 1) {
				pData.ranks[3] = Globals.rankFirst;
			} else
			if(setTower.place == 2) {
				pData.ranks[3] = Globals.rankSecond;
			} else
			if(setTower.place == 3) {
				pData.ranks[3] = Globals.rankThird;
			}
			// The one seat still holding cards gets place 4 and rankLast. pData.ranks carries into
			// the next game's card exchange.
			if(playerHand.finished && fillTower.finished && ocataTower.finished) {
				setTower.place = 4;
				pData.ranks[3] = Globals.rankLast;
				setTower.finished = true;
			} else
			if(playerHand.finished && fillTower.finished && setTower.finished) {
				ocataTower.place = 4;
				pData.ranks[2] = Globals.rankLast;
				ocataTower.finished = true;
			} else
			if(playerHand.finished && ocataTower.finished && setTower.finished) {
				fillTower.place = 4;
				pData.ranks[1] = Globals.rankLast;
				fillTower.finished = true;
			} else
			if(fillTower.finished && ocataTower.finished && setTower.finished) {
				playerHand.place = 4;
				pData.ranks[0] = Globals.rankLast;
				playerHand.finished = true;
			}
			CardUtils.notifyRoundEnd();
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
			player.scoreGain = 30;
			if(player.score > Globals.maxScore) {
				player.score = Globals.maxScore;
			}
		} else
			if(pData.finishedCount == 2) {
				player.place = 2;
				player.score += 20;
				player.scoreGain = 20;
				if(player.score > Globals.maxScore) {
					player.score = Globals.maxScore;
				}
			} else
				if(pData.finishedCount == 3) {
					player.place = 3;
					player.score += 10;
					player.scoreGain = 10;
					if(player.score > Globals.maxScore) {
						player.score = Globals.maxScore;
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
		player.chooseMove();
		if(!player.passed) {
			player.playing = true;
			CardUtils.notifyPlay(player.chosen);
		} else {
			CardUtils.notifyPass();
			player.passing = true;
			return;
		}
		int i = 0;
		for(int j = 0; j < player.chosen.length; j++) {
			int k = player.chosen[j];
			if(k != 99) {
				player.realIndex[k].moving = true;
				i++;
			}
		}

		// setLocs must run before the flight starts, since the flight targets are read from the
		// base positions of allCardSprites.
		setLocs(i);
		// previousTableCards keeps the pile as it was before this play lands.
		for(int l = 0; l < Globals.previousTableCards.length; l++) {
			Globals.previousTableCards[l] = Globals.tableCards[l];
		}

		// chosen[0] is read, so a move that is not a pass must fill it.
		moveResolver.recordPlay(player.ranks[player.chosen[0]]);
	}

	/**
	 * During the exchange, redraws the hand with the picked cards raised by Globals.selectedLift.
	 * One card, selected[0], is raised in the second exchange when the hand is ranked second. Two
	 * cards, selected[0] and selected[1], are raised in the first exchange when it is ranked
	 * first. Unraised cards are drawn before raised ones.
	 */
	public synchronized void applyBonusEffects() {
		if(!turnOverCard.exchanging || !findRev.firstExchange) {
			if(turnOverCard.exchanging && ((findRev.secondExchange) && pData.ranks[0] == Globals.rankSecond)) {
				for(int i = 0; i < playerHand.sprites.length; i++) {
					// A selected entry of 99 never equals i, so an empty pick leaves every card
					// lowered.
					if(playerHand.selected[0] != i) {
						CardSlot cardSprite = playerHand.sprites[i];
						if(!cardSprite.moving) {
							int l = playerHand.cards[i];
							if(l != 99) {
								cardSprite.top = cardSprite.baseTop;
								cardSprite.bottom = cardSprite.baseBottom;
								cardSprite.drawCard(Globals.textures.cards, 0, l);
							}
						}
					}
				}

				int ii = playerHand.selected[0];
				if(ii != 99) {
					int j1 = playerHand.cards[ii];
					if(j1 != 99) {
						CardSlot cardSprite1 = playerHand.sprites[ii];
						if(!cardSprite1.moving) {
							cardSprite1.top = cardSprite1.baseTop + Globals.selectedLift;
							cardSprite1.bottom = cardSprite1.baseBottom + Globals.selectedLift;
							cardSprite1.drawCard(Globals.textures.cards, 0, j1);
						}
					}
				}
			}
			return;
		}
		if(pData.ranks[0] != Globals.rankFirst) {
			return;
		}
		for(int i = 0; i < playerHand.sprites.length; i++) {
			if(playerHand.selected[0] != i && playerHand.selected[1] != i) {
				CardSlot cardSprite2 = playerHand.sprites[i];
				if(!cardSprite2.moving) {
					int i1 = playerHand.cards[i];
					if(i1 != 99) {
						cardSprite2.top = cardSprite2.baseTop;
						cardSprite2.bottom = cardSprite2.baseBottom;
						cardSprite2.drawCard(Globals.textures.cards, 0, i1);
					}
				}
			}
		}

		int jj = playerHand.selected[0];
		if(jj != 99) {
			int k1 = playerHand.cards[jj];
			if(k1 != 99) {
				CardSlot cardSprite3 = playerHand.sprites[jj];
				if(!cardSprite3.moving) {
					cardSprite3.top = cardSprite3.baseTop + Globals.selectedLift;
					cardSprite3.bottom = cardSprite3.baseBottom + Globals.selectedLift;
					cardSprite3.drawCard(Globals.textures.cards, 0, k1);
				}
			}
		}
		int kk = playerHand.selected[1];
		if(kk != 99) {
			int l1 = playerHand.cards[kk];
			if(l1 != 99) {
				CardSlot cardSprite4 = playerHand.sprites[kk];
				if(!cardSprite4.moving) {
					cardSprite4.top = cardSprite4.baseTop + Globals.selectedLift;
					cardSprite4.bottom = cardSprite4.baseBottom + Globals.selectedLift;
					cardSprite4.drawCard(Globals.textures.cards, 0, l1);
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
			if(Globals.tableCards[i] != 99 && !allCardSprites[i].moving) {
				if(!turnOverCard.exchanging) {
					allCardSprites[i].drawCard(Globals.textures.cards, 0, Globals.tableCards[i]);
				} else if(findRev.firstExchange || findRev.firstExchangeAuto) {
					if(pData.ranks[0] == Globals.rankFirst || pData.ranks[0] == Globals.rankLast) {
						allCardSprites[i].drawCard(Globals.textures.cards, 0, Globals.tableCards[i]);
					} else {
						allCardSprites[i].drawCard(Globals.textures.cards, 2, 0);
					}
				} else if(findRev.secondExchange || findRev.secondExchangeAuto) {
					if(pData.ranks[0] == Globals.rankSecond || pData.ranks[0] == Globals.rankThird) {
						allCardSprites[i].drawCard(Globals.textures.cards, 0, Globals.tableCards[i]);
					} else {
						allCardSprites[i].drawCard(Globals.textures.cards, 2, 0);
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
			CardSlot cardSprite = fillTower.realIndex[i];
			if(!cardSprite.moving && fillTower.cards[i] != 99) {
				cardSprite.drawCard(Globals.textures.cards, 2, Globals.cardBack);
			}
		}

		for(int j = 0; j < ocataTower.cards.length; j++) {
			CardSlot cardSprite1 = ocataTower.realIndex[j];
			if(!cardSprite1.moving && ocataTower.cards[j] != 99) {
				cardSprite1.drawCard(Globals.textures.cards, 2, Globals.cardBack);
			}
		}

		for(int k = 0; k < setTower.cards.length; k++) {
			CardSlot cardSprite2 = setTower.realIndex[k];
			if(!cardSprite2.moving && setTower.cards[k] != 99) {
				cardSprite2.drawCard(Globals.textures.cards, 2, Globals.cardBack);
			}
		}

	}

	public synchronized void updateHandTargets() {
		for(int i = 0; i < playerHand.sprites.length; i++) {
			int j = playerHand.cards[i];
			if(j != 99) {
				CardSlot cardSprite = playerHand.sprites[i];
				cardSprite.top = cardSprite.baseTop;
				cardSprite.bottom = cardSprite.baseBottom;
				cardSprite.drawCard(Globals.textures.cards, 0, j);
			}
		}

	}

	/**
	 * The frame is active for the seat whose turn it is unless that seat has finished. Pass marks
	 * stay until clearRowFlags.
	 */
	public synchronized void updateTitleSprites() {
		if(pData.turn == 1 && !fillTower.finished) {
			boxSprite.draw(Globals.textures.frameLeftActive);
		} else {
			boxSprite.draw(Globals.textures.frameLeft);
		}
		if(fillTower.passed) {
			timerSprites[1].draw(Globals.textures.passMark);
		}
		if(pData.turn == 2 && !ocataTower.finished) {
			maxSprite.draw(Globals.textures.frameCenterActive);
		} else {
			maxSprite.draw(Globals.textures.frameCenter);
		}
		if(ocataTower.passed) {
			timerSprites[2].draw(Globals.textures.passMark);
		}
		if(pData.turn == 3 && !setTower.finished) {
			trace.draw(Globals.textures.frameRightActive);
		} else {
			trace.draw(Globals.textures.frameRight);
		}
		if(setTower.passed) {
			timerSprites[3].draw(Globals.textures.passMark);
		}
		if(playerHand.passed) {
			timerSprites[0].draw(Globals.textures.passMark);
		}
	}

	public synchronized void updateCardLabels() {
		for(int ii = 0; ii < pData.rankLabels.length; ii++) {
			int i = pData.ranks[ii];
			if(i == Globals.rankFirst) {
				pData.rankLabels[ii].draw(Globals.textures.labelFirst);
			} else
			if(i == Globals.rankSecond) {
				pData.rankLabels[ii].draw(Globals.textures.labelSecond);
			} else
			if(i == Globals.rankNeutral) {
				pData.rankLabels[ii].draw(Globals.textures.labelNeutral);
			} else
			if(i == Globals.rankThird) {
				pData.rankLabels[ii].draw(Globals.textures.labelThird);
			} else
			if(i == Globals.rankLast) {
				pData.rankLabels[ii].draw(Globals.textures.labelLast);
			}
		}

	}

	public synchronized void updateBadgeSprites() {
		if(playerHand.place == 1) {
			selectSprite.draw(Globals.textures.badgeFirst);
		} else
		if(playerHand.place == 2) {
			selectSprite.draw(Globals.textures.badgeSecond);
		} else
		if(playerHand.place == 3) {
			selectSprite.draw(Globals.textures.badgeThird);
		} else
		if(playerHand.place == 4) {
			selectSprite.draw(Globals.textures.badgeLast);
		}
		if(fillTower.place == 1) {
			selectSprite2.draw(Globals.textures.badgeFirst);
		} else
		if(fillTower.place == 2) {
			selectSprite2.draw(Globals.textures.badgeSecond);
		} else
		if(fillTower.place == 3) {
			selectSprite2.draw(Globals.textures.badgeThird);
		} else
		if(fillTower.place == 4) {
			selectSprite2.draw(Globals.textures.badgeLast);
		}
		if(ocataTower.place == 1) {
			selectSprite3.draw(Globals.textures.badgeFirst);
		} else
		if(ocataTower.place == 2) {
			selectSprite3.draw(Globals.textures.badgeSecond);
		} else
		if(ocataTower.place == 3) {
			selectSprite3.draw(Globals.textures.badgeThird);
		} else
		if(ocataTower.place == 4) {
			selectSprite3.draw(Globals.textures.badgeLast);
		}
		if(setTower.place == 1) {
			dragSprite.draw(Globals.textures.badgeFirst);
		} else
		if(setTower.place == 2) {
			dragSprite.draw(Globals.textures.badgeSecond);
		} else
		if(setTower.place == 3) {
			dragSprite.draw(Globals.textures.badgeThird);
		} else
		if(setTower.place == 4) {
			dragSprite.draw(Globals.textures.badgeLast);
		}
	}

	/**
	 * Draws the hand on its turn or during the exchange. Outside the exchange, playBasickCard
	 * first refreshes playerHand.playable.
	 */
	public synchronized void layoutCards() {
		if(!this.turnOverCard.exchanging) 
			playStrategy.playBasickCard(playerHand, moveResolver);
		
		for(int i = 0; i < playerHand.sprites.length; i++) {
			// Reads selected[0] to selected[13], so selected needs at least 14 entries.
			if(playerHand.selected[0] == i || playerHand.selected[1] == i || playerHand.selected[2] == i || playerHand.selected[3] == i || playerHand.selected[4] == i || playerHand.selected[5] == i || playerHand.selected[6] == i || playerHand.selected[7] == i || playerHand.selected[8] == i || playerHand.selected[9] == i || playerHand.selected[10] == i || playerHand.selected[11] == i || playerHand.selected[12] == i || playerHand.selected[13] == i || !playerHand.playable[i] || playerHand.sprites[i].moving) {
				// Cards neither selected nor playable get drawCardPlayable on the hand's turn
				// while no banner, sweep or exchange is running; otherwise they get the plain
				// face.
				if(!(playerHand.selected[0] == i || playerHand.selected[1] == i || playerHand.selected[2] == i || playerHand.selected[3] == i || playerHand.selected[4] == i || playerHand.selected[5] == i || playerHand.selected[6] == i || playerHand.selected[7] == i || playerHand.selected[8] == i || playerHand.selected[9] == i || playerHand.selected[10] == i || playerHand.selected[11] == i || playerHand.selected[12] == i || playerHand.selected[13] == i || playerHand.playable[i]) && pData.turn == 0 && !playerHand.sprites[i].moving) {
					CardSlot cardSprite = playerHand.sprites[i];
					int k1 = playerHand.cards[i];
					if(k1 != 99) {
						cardSprite.top = cardSprite.baseTop;
						cardSprite.bottom = cardSprite.baseBottom;
						if(!this.turnOverCard.exchanging && !cardsExchanging && !Globals.reversePending && !fadeHandV && !Globals.pileCutPending && !Globals.sequenceLockPending && !Globals.bindPending) {
							cardSprite.drawCardPlayable(Globals.textures.cards, 0, k1);
						} else {
							cardSprite.drawCard(Globals.textures.cards, 0, k1);
						}
					}
				}
			} else {
				CardSlot cardSprite1 = playerHand.sprites[i];
				int l1 = playerHand.cards[i];
				if(l1 != 99 && !cardSprite1.moving) {
					cardSprite1.top = cardSprite1.baseTop;
					cardSprite1.bottom = cardSprite1.baseBottom;
					cardSprite1.drawCard(Globals.textures.cards, 0, l1);
				}
			}
		}

		for(int j = 0; j < playerHand.selected.length; j++) {
			int ii = playerHand.selected[j];
			if(ii != 99) {
				int i1 = playerHand.cards[ii];
				if(i1 != 99) {
					CardSlot cardSprite2 = playerHand.sprites[ii];
					if(!cardSprite2.moving) {
						// updateMainLoop starts the play flight from this raised position.
						cardSprite2.top = cardSprite2.baseTop + Globals.selectedLift;
						cardSprite2.bottom = cardSprite2.baseBottom + Globals.selectedLift;
						cardSprite2.drawCard(Globals.textures.cards, 0, i1);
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
	public synchronized void resetGame() {
		playerHand.reset();
		fillTower.reset();
		ocataTower.reset();
		setTower.reset();
		findRev.reset();
		hideButtons();
		for(int i = 0; i < handCardSprites.length; i++) {
			handCardSprites[i].clear();
			oldHandCardSprites[i].clear();
			selectedCardSprites[i].clear();
			selectedCardSprites2[i].clear();
		}

		gamesStarted++;
		if(gamesStarted == 1) {
			Arrays.fill(pData.ranks, Globals.rankNeutral);
		}
		clearSelection();
		waiting = false;
		pData.finishedCount = 0;
		// No seat has the turn until the deal and the start pause are over.
		pData.turn = 99;
		pData.moveTime = Globals.moveDuration;
		fdTimer = 300;
		pData.waitTime = Globals.waitDuration;
		turnOverCard.finished = false;
		elementTime = 0.0F;
		pillowLogic.done = false;
		Arrays.fill(pData.history, 99);
		canUndo = false;
		// Phase flags restart at the deal, so layoutHand runs on the next frame.
		Globals.phaseDeal = true;
		Globals.phaseDealAnimation = false;
		Globals.phaseStart = false;
		turnOverCard.exchanging = false;
		turnOverCard.playing = false;
		turnOverCard.finished = false;

		fadeSprite.moving = false;
		fadeSprite.timeLeft = 0.0F;
		idleSprite.moving = false;
		idleSprite.timeLeft = 0.0F;
		Globals.orderReversed = false;
		Globals.reversePending = false;
		cardsExchanging = false;
		Globals.sequenceLock = false;
		Globals.sequenceLockPending = false;
		Globals.bindActive = false;
		Globals.bindPending = false;
		Globals.firstSuitLocked = false;
		Globals.secondSuitLocked = false;
		Globals.thirdSuitLocked = false;
		Globals.fourthSuitLocked = false;
		Globals.pileCutPending = false;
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
	 * Globals.orderReversed is not touched, so a reverse outlasts pile clears until resetGame.
	 */
	public synchronized void clearSelection() {
		for(int i = 0; i < Globals.tableCards.length; i++) {
			Globals.tableCards[i] = 99;
			Globals.tableRanks[i] = 99;
			allCardSprites[i].moving = false;
			allCardSprites[i].reset();
		}

		Globals.sequenceLock = false;
		Globals.lastPlayedIndex = 99;
		Globals.bindActive = false;
		Globals.firstSuitLocked = false;
		Globals.secondSuitLocked = false;
		Globals.thirdSuitLocked = false;
		Globals.fourthSuitLocked = false;
	}

	public synchronized void clearRevolutionFlags() {
		Globals.firstSuitSeen = false;
		Globals.secondSuitSeen = false;
		Globals.thirdSuitSeen = false;
		Globals.fourthSuitSeen = false;
	}

	/**
	 * One frame of the card exchange. firstExchange and firstExchangeAuto pair the seat ranked
	 * first with the seat ranked last; secondExchange and secondExchangeAuto pair second with
	 * third. The hand's own part waits for selectionConfirmed, set by the third button, while the
	 * rows' parts run every frame.
	 */
	public synchronized void updateAnimation(long l) {
		exchangeTitleSprite.drawBanner(Globals.textures.exchangeTitle);
		if(findRev.firstExchange) {
			if(pData.ranks[0] == Globals.rankFirst) {
				if(!findRev.selectionConfirmed) {
					introSprite.draw(Globals.textures.exchangeTwoText);
				}
				if(findRev.selectionConfirmed) {
					findRev.takeFromHand(playerHand, allCardSprites, pData.moveTime, l);
					if(pData.ranks[1] == Globals.rankLast) {
						findRev.sendToPlayer(Globals.rankLast, fillTower, allCardSprites, pData, l);
					} else
					if(pData.ranks[2] == Globals.rankLast) {
						findRev.sendToPlayer(Globals.rankLast, ocataTower, allCardSprites, pData, l);
					} else
					if(pData.ranks[3] == Globals.rankLast) {
						findRev.sendToPlayer(Globals.rankLast, setTower, allCardSprites, pData, l);
					}
				}
			}
			if(pData.ranks[1] == Globals.rankFirst) {
				findRev.takeFromPlayer(fillTower, pData, allCardSprites, l);
				if(pData.ranks[0] == Globals.rankLast) {
					findRev.sendToHand(Globals.rankLast, playerHand, allCardSprites, pData.moveTime, l);
				} else
				if(pData.ranks[2] == Globals.rankLast) {
					findRev.sendToPlayer(Globals.rankLast, ocataTower, allCardSprites, pData, l);
				} else
				if(pData.ranks[3] == Globals.rankLast) {
					findRev.sendToPlayer(Globals.rankLast, setTower, allCardSprites, pData, l);
				}
			}
			if(pData.ranks[2] == Globals.rankFirst) {
				findRev.takeFromPlayer(ocataTower, pData, allCardSprites, l);
				if(pData.ranks[0] == Globals.rankLast) {
					findRev.sendToHand(Globals.rankLast, playerHand, allCardSprites, pData.moveTime, l);
				} else
				if(pData.ranks[1] == Globals.rankLast) {
					findRev.sendToPlayer(Globals.rankLast, fillTower, allCardSprites, pData, l);
				} else
				if(pData.ranks[3] == Globals.rankLast) {
					findRev.sendToPlayer(Globals.rankLast, setTower, allCardSprites, pData, l);
				}
			}
			if(pData.ranks[3] == Globals.rankFirst) {
				findRev.takeFromPlayer(setTower, pData, allCardSprites, l);
				if(pData.ranks[0] == Globals.rankLast) {
					findRev.sendToHand(Globals.rankLast, playerHand, allCardSprites, pData.moveTime, l);
				} else
				if(pData.ranks[1] == Globals.rankLast) {
					findRev.sendToPlayer(Globals.rankLast, fillTower, allCardSprites, pData, l);
				} else
				if(pData.ranks[2] == Globals.rankLast) {
					findRev.sendToPlayer(Globals.rankLast, ocataTower, allCardSprites, pData, l);
				}
			}
		} else
			if(findRev.firstExchangeAuto) {
				if(pData.ranks[0] == Globals.rankFirst) {
					if(!findRev.selectionConfirmed) {
						introSprite.draw(Globals.textures.exchangeTwoText);
					}
					findRev.takeFromHandAuto(Globals.rankFirst, playerHand, allCardSprites, pData.moveTime, l);
					if(pData.ranks[1] == Globals.rankLast) {
						findRev.sendToPlayerAuto(Globals.rankLast, fillTower, allCardSprites, pData, anotherTween, l);
					} else
					if(pData.ranks[2] == Globals.rankLast) {
						findRev.sendToPlayerAuto(Globals.rankLast, ocataTower, allCardSprites, pData, anotherTween, l);
					} else
					if(pData.ranks[3] == Globals.rankLast) {
						findRev.sendToPlayerAuto(Globals.rankLast, setTower, allCardSprites, pData, anotherTween, l);
					}
				}
				if(pData.ranks[1] == Globals.rankFirst) {
					findRev.takeFromPlayerAuto(Globals.rankFirst, fillTower, allCardSprites, pData, l);
					if(pData.ranks[0] == Globals.rankLast) {
						findRev.sendToHandAuto(Globals.rankLast, playerHand, allCardSprites, pData, anotherTween, l);
					} else
					if(pData.ranks[2] == Globals.rankLast) {
						findRev.sendToPlayerAuto(Globals.rankLast, ocataTower, allCardSprites, pData, anotherTween, l);
					} else
					if(pData.ranks[3] == Globals.rankLast) {
						findRev.sendToPlayerAuto(Globals.rankLast, setTower, allCardSprites, pData, anotherTween, l);
					}
				}
				if(pData.ranks[2] == Globals.rankFirst) {
					findRev.takeFromPlayerAuto(Globals.rankFirst, ocataTower, allCardSprites, pData, l);
					if(pData.ranks[0] == Globals.rankLast) {
						findRev.sendToHandAuto(Globals.rankLast, playerHand, allCardSprites, pData, anotherTween, l);
					} else
					if(pData.ranks[1] == Globals.rankLast) {
						findRev.sendToPlayerAuto(Globals.rankLast, fillTower, allCardSprites, pData, anotherTween, l);
					} else
					if(pData.ranks[3] == Globals.rankLast) {
						findRev.sendToPlayerAuto(Globals.rankLast, setTower, allCardSprites, pData, anotherTween, l);
					}
				}
				if(pData.ranks[3] == Globals.rankFirst) {
					findRev.takeFromPlayerAuto(Globals.rankFirst, setTower, allCardSprites, pData, l);
					if(pData.ranks[0] == Globals.rankLast) {
						findRev.sendToHandAuto(Globals.rankLast, playerHand, allCardSprites, pData, anotherTween, l);
					} else
					if(pData.ranks[1] == Globals.rankLast) {
						findRev.sendToPlayerAuto(Globals.rankLast, fillTower, allCardSprites, pData, anotherTween, l);
					} else
					if(pData.ranks[2] == Globals.rankLast) {
						findRev.sendToPlayerAuto(Globals.rankLast, ocataTower, allCardSprites, pData, anotherTween, l);
					}
				}
			} else
				if(findRev.secondExchange) {
					if(pData.ranks[0] == Globals.rankSecond) {
						if(!findRev.selectionConfirmed) {
							introSprite.draw(Globals.textures.exchangeOneText);
						}
						if(findRev.selectionConfirmed) {
							findRev.takeFromHand(playerHand, allCardSprites, pData.moveTime, l);
							if(pData.ranks[1] == Globals.rankThird) {
								findRev.chooseReturnCards(fillTower, pData.ranks, playerHand);
								findRev.sendToPlayer(Globals.rankThird, fillTower, allCardSprites, pData, l);
							} else
							if(pData.ranks[2] == Globals.rankThird) {
								findRev.chooseReturnCards(ocataTower, pData.ranks, playerHand);
								findRev.sendToPlayer(Globals.rankThird, ocataTower, allCardSprites, pData, l);
							} else
							if(pData.ranks[3] == Globals.rankThird) {
								findRev.chooseReturnCards(setTower, pData.ranks, playerHand);
								findRev.sendToPlayer(Globals.rankThird, setTower, allCardSprites, pData, l);
							}
						}
					}
					if(pData.ranks[1] == Globals.rankSecond) {
						findRev.chooseGiveCard(fillTower);
						findRev.takeFromPlayer(fillTower, pData, allCardSprites, l);
						if(pData.ranks[0] == Globals.rankThird) {
							findRev.chooseReturnCards(fillTower, pData.ranks, playerHand);
							findRev.sendToHand(Globals.rankThird, playerHand, allCardSprites, pData.moveTime, l);
						} else
						if(pData.ranks[2] == Globals.rankThird) {
							findRev.chooseReturnCards(ocataTower, pData.ranks, playerHand);
							findRev.sendToPlayer(Globals.rankThird, ocataTower, allCardSprites, pData, l);
						} else
						if(pData.ranks[3] == Globals.rankThird) {
							findRev.chooseReturnCards(setTower, pData.ranks, playerHand);
							findRev.sendToPlayer(Globals.rankThird, setTower, allCardSprites, pData, l);
						}
					}
					if(pData.ranks[2] == Globals.rankSecond) {
						findRev.chooseGiveCard(ocataTower);
						findRev.takeFromPlayer(ocataTower, pData, allCardSprites, l);
						if(pData.ranks[0] == Globals.rankThird) {
							findRev.chooseReturnCards(fillTower, pData.ranks, playerHand);
							findRev.sendToHand(Globals.rankThird, playerHand, allCardSprites, pData.moveTime, l);
						} else
						if(pData.ranks[1] == Globals.rankThird) {
							findRev.chooseReturnCards(fillTower, pData.ranks, playerHand);
							findRev.sendToPlayer(Globals.rankThird, fillTower, allCardSprites, pData, l);
						} else
						if(pData.ranks[3] == Globals.rankThird) {
							findRev.chooseReturnCards(setTower, pData.ranks, playerHand);
							findRev.sendToPlayer(Globals.rankThird, setTower, allCardSprites, pData, l);
						}
					}
					if(pData.ranks[3] == Globals.rankSecond) {
						findRev.chooseGiveCard(setTower);
						findRev.takeFromPlayer(setTower, pData, allCardSprites, l);
						if(pData.ranks[0] == Globals.rankThird) {
							findRev.chooseReturnCards(fillTower, pData.ranks, playerHand);
							findRev.sendToHand(Globals.rankThird, playerHand, allCardSprites, pData.moveTime, l);
						} else
						if(pData.ranks[1] == Globals.rankThird) {
							findRev.chooseReturnCards(fillTower, pData.ranks, playerHand);
							findRev.sendToPlayer(Globals.rankThird, fillTower, allCardSprites, pData, l);
						} else
						if(pData.ranks[2] == Globals.rankThird) {
							findRev.chooseReturnCards(ocataTower, pData.ranks, playerHand);
							findRev.sendToPlayer(Globals.rankThird, ocataTower, allCardSprites, pData, l);
						}
					}
				} else
					if(findRev.secondExchangeAuto) {
						if(pData.ranks[0] == Globals.rankSecond) {
							if(!findRev.selectionConfirmed) {
								introSprite.draw(Globals.textures.exchangeOneText);
							}
							findRev.takeFromHandAuto(Globals.rankSecond, playerHand, allCardSprites, pData.moveTime, l);
							if(pData.ranks[1] == Globals.rankThird) {
								findRev.sendToPlayerAuto(Globals.rankThird, fillTower, allCardSprites, pData, anotherTween, l);
							} else
							if(pData.ranks[2] == Globals.rankThird) {
								findRev.sendToPlayerAuto(Globals.rankThird, ocataTower, allCardSprites, pData, anotherTween, l);
							} else
							if(pData.ranks[3] == Globals.rankThird) {
								findRev.sendToPlayerAuto(Globals.rankThird, setTower, allCardSprites, pData, anotherTween, l);
							}
						}
						if(pData.ranks[1] == Globals.rankSecond) {
							findRev.takeFromPlayerAuto(Globals.rankSecond, fillTower, allCardSprites, pData, l);
							if(pData.ranks[0] == Globals.rankThird) {
								findRev.sendToHandAuto(Globals.rankThird, playerHand, allCardSprites, pData, anotherTween, l);
							} else
							if(pData.ranks[2] == Globals.rankThird) {
								findRev.sendToPlayerAuto(Globals.rankThird, ocataTower, allCardSprites, pData, anotherTween, l);
							} else
							if(pData.ranks[3] == Globals.rankThird) {
								findRev.sendToPlayerAuto(Globals.rankThird, setTower, allCardSprites, pData, anotherTween, l);
							}
						}
						if(pData.ranks[2] == Globals.rankSecond) {
							findRev.takeFromPlayerAuto(Globals.rankSecond, ocataTower, allCardSprites, pData, l);
							if(pData.ranks[0] == Globals.rankThird) {
								findRev.sendToHandAuto(Globals.rankThird, playerHand, allCardSprites, pData, anotherTween, l);
							} else
							if(pData.ranks[1] == Globals.rankThird) {
								findRev.sendToPlayerAuto(Globals.rankThird, fillTower, allCardSprites, pData, anotherTween, l);
							} else
							if(pData.ranks[3] == Globals.rankThird) {
								findRev.sendToPlayerAuto(Globals.rankThird, setTower, allCardSprites, pData, anotherTween, l);
							}
						}
						if(pData.ranks[3] == Globals.rankSecond) {
							findRev.takeFromPlayerAuto(Globals.rankSecond, setTower, allCardSprites, pData, l);
							if(pData.ranks[0] == Globals.rankThird) {
								findRev.sendToHandAuto(Globals.rankThird, playerHand, allCardSprites, pData, anotherTween, l);
							} else
							if(pData.ranks[1] == Globals.rankThird) {
								findRev.sendToPlayerAuto(Globals.rankThird, fillTower, allCardSprites, pData, anotherTween, l);
							} else
							if(pData.ranks[2] == Globals.rankThird) {
								findRev.sendToPlayerAuto(Globals.rankThird, ocataTower, allCardSprites, pData, anotherTween, l);
							}
						}
					} else {
						// No exchange stage is set any more: every seat is sorted and packed, and
						// the seat ranked last leads the new game.
						CardUtils.sortPair(playerHand.cards, playerHand.ranks);
						CardUtils.packPair(playerHand.cards, playerHand.ranks);

						CardUtils.packPair(fillTower.cards, fillTower.ranks);

						CardUtils.sortPair(fillTower.cards, fillTower.ranks);
						CardUtils.packPair(ocataTower.cards, ocataTower.ranks);

						CardUtils.sortPair(ocataTower.cards, ocataTower.ranks);
						CardUtils.packPair(setTower.cards, setTower.ranks);

						CardUtils.sortPair(setTower.cards, setTower.ranks);
						// Clearing exchanging switches updateFrame to the play phase on the next
						// frame.
						turnOverCard.exchanging = false;

						// For the hand, both buttons are shown directly instead of going through
						// notifyPhase; a row instead gets turnPending.
						if(pData.ranks[0] == Globals.rankLast) {
							pData.turn = 0;
							anotherTween.first.visible = true;
							anotherTween.second.visible = true;
						} else
						if(pData.ranks[1] == Globals.rankLast) {
							pData.turn = 1;
							fillTower.turnPending = true;
						} else
						if(pData.ranks[2] == Globals.rankLast) {
							pData.turn = 2;
							ocataTower.turnPending = true;
						} else
						if(pData.ranks[3] == Globals.rankLast) {
							pData.turn = 3;
							setTower.turnPending = true;
						}
						turnOverCard.playing = true;
					}
	}

	/**
	 * Same seat choice as nextPhaseForward, so the seat that played the reverse leads again;
	 * afterwards Globals.orderReversed is flipped.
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
		Globals.orderReversed = !Globals.orderReversed;
		notifyPhase();
	}

	/**
	 * Start pause of 500 ms after the deal, then chooses how play begins. The first game starts
	 * with the hand. Later games start with the seat ranked last, or with the card exchange when
	 * Globals.exchangeEnabled is set.
	 */
	public synchronized void animateFadeOut(long tm) {
		fadeSprite.moving = true;
		fadeSprite.countDown(500.0F, tm);
		if(fadeSprite.timeLeft != 0.0F) {
			return;
		}
		Globals.phaseStart = false;
		// turn is 0 during the exchange; updateAnimation sets the real leader once it ends.
		pData.turn = 0;
		turnOverCard.playing = true;
		if(gamesStarted == 1) {
			showButtons();
			anotherTween.third.visible = false;
		} else
		if(!Globals.exchangeEnabled && gamesStarted >= 2) {
			if(pData.ranks[0] == Globals.rankLast) {
				pData.turn = 0;
				anotherTween.first.visible = true;
				anotherTween.second.visible = true;
			} else
			if(pData.ranks[1] == Globals.rankLast) {
				pData.turn = 1;
				fillTower.turnPending = true;
			} else
			if(pData.ranks[2] == Globals.rankLast) {
				pData.turn = 2;
				ocataTower.turnPending = true;
			} else
			if(pData.ranks[3] == Globals.rankLast) {
				pData.turn = 3;
				setTower.turnPending = true;
			}
		} else
		if(Globals.exchangeEnabled && gamesStarted >= 2) {
			// Lays out the pile slots for four cards; allCardSprites is passed to findRev
			// throughout the exchange.
			setLocs(4);
			turnOverCard.exchanging = true;
			findRev.firstExchange = true;
			hideButtons();
			int ranks[] = pData.ranks;
			// When the hand is ranked first it picks its cards itself through the third button; an
			// opponent ranked first chooses with chooseGiveCards.
			if(ranks[0] == Globals.rankFirst) {
				anotherTween.third.visible = true;
				if(ranks[1] == Globals.rankLast) {
					findRev.prepareExchange(fillTower, playerHand, ranks);
				} else
				if(ranks[2] == Globals.rankLast) {
					findRev.prepareExchange(ocataTower, playerHand, ranks);
				} else
				if(ranks[3] == Globals.rankLast) {
					findRev.prepareExchange(setTower, playerHand, ranks);
				}
			} else
			if(ranks[1] == Globals.rankFirst) {
				findRev.chooseGiveCards(fillTower);
				int ranks1[] = pData.ranks;
				if(ranks1[0] == Globals.rankLast) {
					findRev.prepareExchange(fillTower, playerHand, ranks1);
				} else
				if(ranks1[2] == Globals.rankLast) {
					findRev.prepareExchange(ocataTower, playerHand, ranks1);
				} else
				if(ranks1[3] == Globals.rankLast) {
					findRev.prepareExchange(setTower, playerHand, ranks1);
				}
			} else
			if(ranks[2] == Globals.rankFirst) {
				findRev.chooseGiveCards(ocataTower);
				int ranks1[] = pData.ranks;
				if(ranks1[0] == Globals.rankLast) {
					findRev.prepareExchange(fillTower, playerHand, ranks1);
				} else
				if(ranks1[1] == Globals.rankLast) {
					findRev.prepareExchange(fillTower, playerHand, ranks1);
				} else
				if(ranks1[3] == Globals.rankLast) {
					findRev.prepareExchange(setTower, playerHand, ranks1);
				}
			} else
			if(ranks[3] == Globals.rankFirst) {
				findRev.chooseGiveCards(setTower);
				int ranks1[] = pData.ranks;
				if(ranks1[0] == Globals.rankLast) {
					findRev.prepareExchange(fillTower, playerHand, ranks1);
				} else
				if(ranks1[1] == Globals.rankLast) {
					findRev.prepareExchange(fillTower, playerHand, ranks1);
				} else
				if(ranks1[2] == Globals.rankLast) {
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
			deckSprite.drawCard(Globals.textures.cards, 2, Globals.cardBack);
		}
		// A seat keeps dealing while its last slot is still 99, because dealtCards[i] only moves
		// into cards[i] when that card lands. cardCount must be at least 1 here, since index
		// cardCount - 1 is read.
		if(playerHand.cards[playerHand.cardCount - 1] == 99) {
			for(int i = 0; i < handCardSprites.length; i++) {
				// Slot 13 only exists for a seat dealt 14 cards.
				if(i == 13 && playerHand.dealtCount != 14) {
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
					cardSprite.setStart(-Globals.cardWidth / 2.0F, Globals.cardWidth / 2.0F, Globals.cardHeight / 2.0F + cardTopPos, -Globals.cardHeight / 2.0F + cardTopPos);
					CardSlot target = playerHand.sprites[i];
					cardSprite.setTarget(target.baseLeft, target.baseRight, target.baseTop, target.baseBottom);
					int card = playerHand.dealtCards[i];
					// The hand's cards fly face up, the rows' cards face down.
					if(card != 99) {
						cardSprite.drawCard(Globals.textures.cards, 0, card);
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
				if(i == 13 && fillTower.dealtCount != 14) {
					continue;
				}
				if(fillTower.cards[i] == 99 && elementTime > 560.0F + i * 40.0F) {
					oldHandCardSprites[i].moving = true;
				}
			}
			for(int i = 0; i < handCardSprites.length; i++) {
				CardSlot cardSprite = oldHandCardSprites[i];
				if(cardSprite.moving) {
					cardSprite.setStart(-Globals.cardWidth / 2.0F, Globals.cardWidth / 2.0F, Globals.cardHeight / 2.0F + cardTopPos, -Globals.cardHeight / 2.0F + cardTopPos);
					CardSlot target = fillTower.realIndex[i];
					cardSprite.setTarget(target.baseLeft, target.baseRight, target.baseTop, target.baseBottom);
					cardSprite.drawCardRotated(Globals.textures.cards, 2, Globals.cardBack, 0.0F, pData.moveTime);
					cardSprite.moveStep(fdTimer, tm);
					if(cardSprite.timeLeft == 0.0F) {
						fillTower.cards[i] = fillTower.dealtCards[i];
						cardSprite.reset();
					}
				}
			}
		}
		if(ocataTower.cards[ocataTower.cardCount - 1] == 99) {
			for(int i = 0; i < selectedCardSprites.length; i++) {
				if(i == 13 && ocataTower.dealtCount != 14) {
					continue;
				}
				if(ocataTower.cards[i] == 99 && elementTime > 1120.0F + i * 40.0F) {
					selectedCardSprites[i].moving = true;
				}
			}
			for(int i = 0; i < handCardSprites.length; i++) {
				CardSlot cardSprite = selectedCardSprites[i];
				if(cardSprite.moving) {
					cardSprite.setStart(-Globals.cardWidth / 2.0F, Globals.cardWidth / 2.0F, Globals.cardHeight / 2.0F + cardTopPos, -Globals.cardHeight / 2.0F + cardTopPos);
					CardSlot target = ocataTower.realIndex[i];
					cardSprite.setTarget(target.baseLeft, target.baseRight, target.baseTop, target.baseBottom);
					cardSprite.drawCard(Globals.textures.cards, 2, Globals.cardBack);
					cardSprite.moveStep(fdTimer, tm);
					if(cardSprite.timeLeft == 0.0F) {
						ocataTower.cards[i] = ocataTower.dealtCards[i];
						cardSprite.reset();
					}
				}
			}
		}
		if(setTower.cards[setTower.cardCount - 1] == 99) {
			for(int i = 0; i < selectedCardSprites2.length; i++) {
				if(i == 13 && setTower.dealtCount != 14) {
					continue;
				}
				if(setTower.cards[i] == 99 && elementTime > 1680.0F + i * 40.0F) {
					selectedCardSprites2[i].moving = true;
				}
			}
			for(int i = 0; i < handCardSprites.length; i++) {
				CardSlot cardSprite = selectedCardSprites2[i];
				if(cardSprite.moving) {
					cardSprite.setStart(-Globals.cardWidth / 2.0F, Globals.cardWidth / 2.0F, Globals.cardHeight / 2.0F + cardTopPos, -Globals.cardHeight / 2.0F + cardTopPos);
					CardSlot target = setTower.realIndex[i];
					cardSprite.setTarget(target.baseLeft, target.baseRight, target.baseTop, target.baseBottom);
					cardSprite.drawCardRotated(Globals.textures.cards, 2, Globals.cardBack, 0.0F, pData.moveTime);
					cardSprite.moveStep(fdTimer, tm);
					if(cardSprite.timeLeft == 0.0F) {
						setTower.cards[i] = setTower.dealtCards[i];
						cardSprite.reset();
						// the last card of the last row ends the deal
						if(i == setTower.cardCount - 1) {
							// Sorting and packing wait until every card has landed, because
							// cards[i] is filled slot by slot as each flight ends.
							Globals.phaseStart = true;
							Globals.phaseDealAnimation = false;
							CardUtils.sortPair(playerHand.cards, playerHand.ranks);
							CardUtils.packPair(playerHand.cards, playerHand.ranks);
							CardUtils.sortPair(fillTower.cards, fillTower.ranks);
							CardUtils.packPair(fillTower.cards, fillTower.ranks);
							CardUtils.sortPair(ocataTower.cards, ocataTower.ranks);
							CardUtils.packPair(ocataTower.cards, ocataTower.ranks);
							CardUtils.sortPair(setTower.cards, setTower.ranks);
							CardUtils.packPair(setTower.cards, setTower.ranks);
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
				CardSlot cardSprite = playerHand.sprites[i];
				cardSprite.left = playerHand.left13[i];
				cardSprite.right = playerHand.right13[i];
				cardSprite.top = playerHand.top13[i];
				cardSprite.bottom = playerHand.bottom13[i];
				// Depth rises 0.01 per slot, so neighbouring cards never share a depth.
				cardSprite.depth = i * 0.01F + -3F;
				cardSprite.applyPosition();
			}

		} else
		if(playerHand.cardCount == 14) {
			for(int j = 0; j < playerHand.left14.length; j++) {
				CardSlot cardSprite1 = playerHand.sprites[j];
				cardSprite1.left = playerHand.left14[j];
				cardSprite1.right = playerHand.right14[j];
				cardSprite1.top = playerHand.top14[j];
				cardSprite1.bottom = playerHand.bottom14[j];
				cardSprite1.depth = j * 0.01F + -3F;
				cardSprite1.applyPosition();
			}

		}
		Globals.phaseDeal = false;
		Globals.phaseDealAnimation = true;
		Globals.phaseStart = false;
		hideButtons();
		anotherTween.third.visible = false;
	}

	void setCallback(Callback callback) {
		this.callback = callback;
	}

	/**
	 * Once the hand is out, every remaining wait and flight uses Globals.fastDuration.
	 */
	public synchronized void computePhaseTimers() {
		if(!playerHand.finished) {
			pData.moveTime = Globals.moveDuration;
			pData.waitTime = Globals.waitDuration;
			pData.clearTime = Globals.clearDuration;
		} else {
			pData.moveTime = Globals.fastDuration;
			pData.waitTime = Globals.fastDuration;
			pData.clearTime = Globals.fastDuration;
		}
	}

	/**
	 * Places every sprite for horizontal scale f: x values are multiplied by f, y values are not.
	 * setBounds takes left, right, top, bottom and depth. Depths run from the background at -9
	 * through the pile at -7, the rows at -4 and the hand at -2.99 to the dealt cards at -1.
	 */
	public synchronized void layoutAll(float f) {
		backgroundSprite.setBounds(f * -1.0F, f, 1.0F, -1.0F, -9.0F);
		headerSprite.setBounds(0.7F * f, f * 0.9F, 0.98F, 0.92F, -3.0F);
		fadeSprite.setBounds(f * -0.0F, f * 0.0F, 0.0F, -0.0F, -9.0F);
		bindSprite.setBounds(0.3F * f, f * 0.8F, 0.5F, 0.43F, -3.0F);
		guideSprite.setBounds(f * -0.8F, -0.3F * f, 0.5F, 0.43F, -3.0F);
		reverseSprite.setBounds(f * -0.25F, f * 0.25F, 0.5F, 0.43F, -3.0F);
		timerSprites[0].setBounds(-0.16F * f, 0.16F * f, -0.04F, -0.11F, -1.5F);
		pData.rankLabels[0].setBounds(-0.945F * f, f * -0.56F, 0.05F, -0.01F, -5.5F);
		selectSprite.setBounds(f * -0.125F, f * 0.125F, -0.05F, -0.13F, -3.0F);
		anotherTween.second.setBounds(f * 0.1F, 0.7F * f, -0.5F, -0.64F, -3.0F);
		anotherTween.first.setBounds(f * -0.7F, f * -0.1F, -0.5F, -0.64F, -3.0F);
		anotherTween.third.setBounds(-0.3F * f, 0.3F * f, -0.5F, -0.64F, -3.0F);
		boxSprite.setBounds(-0.945F * f, f * -0.435F, 0.9F, 0.8F, -3.0F);
		timerSprites[1].setBounds(f * -0.85F, f * -0.53F, 0.62F, 0.55F, -3.0F);
		pData.rankLabels[1].setBounds(f * -0.8825F, f * -0.4975F, 0.68F, 0.62F, -5.0F);
		selectSprite2.setBounds(f * -0.815F, f * -0.565F, 0.62F, 0.54F, -3.0F);
		maxSprite.setBounds(f * -0.255F, f * 0.255F, 0.9F, 0.8F, -3.0F);
		timerSprites[2].setBounds(-0.16F * f, 0.16F * f, 0.62F, 0.55F, -3.0F);
		pData.rankLabels[2].setBounds(f * -0.1925F, f * 0.1925F, 0.68F, 0.62F, -5.0F);
		selectSprite3.setBounds(f * -0.125F, f * 0.125F, 0.62F, 0.54F, -3.0F);
		trace.setBounds(f * 0.435F, f * 0.945F, 0.9F, 0.8F, -3.0F);
		timerSprites[3].setBounds(f * 0.53F, f * 0.85F, 0.62F, 0.55F, -3.0F);
		pData.rankLabels[3].setBounds(f * 0.4975F, f * 0.8825F, 0.68F, 0.62F, -5.0F);
		dragSprite.setBounds(f * 0.565F, f * 0.815F, 0.62F, 0.54F, -3.0F);
		for(int i = 0; i < fillTower.realIndex.length; i++) {
			float depth = i * 0.01F + -4.0F;
			fillTower.realIndex[i].setBounds(fillTower.playerIndex[i], fillTower.wallIndex[i], fillTower.wallLimit[i], fillTower.kyotoIdx[i], depth);
			ocataTower.realIndex[i].setBounds(ocataTower.playerIndex[i], ocataTower.wallIndex[i], ocataTower.wallLimit[i], ocataTower.kyotoIdx[i], depth);
			setTower.realIndex[i].setBounds(setTower.playerIndex[i], setTower.wallIndex[i], setTower.wallLimit[i], setTower.kyotoIdx[i], depth);
		}
		nowSprite.setBounds(f * -0.7F, 0.7F * f, 0.36F, 0.2F, -1.0F);
		exchangeTitleSprite.setBounds(f * -0.6F, f * 0.6F, 0.52F, 0.38F, -5.0F);
		introSprite.setBounds(f * -0.6F, f * 0.6F, 0.35F, 0.2F, -1.0F);
		for(int i = 0; i < allCardSprites.length; i++) {
			// Pile slots start in the 14-card layout; setLocs replaces it for each play.
			allCardSprites[i].setBounds(Globals.pileLeft14[i], Globals.pileRight14[i], Globals.pileTop14[i], Globals.pileBottom14[i], i * 0.01F + -7.0F);
		}
		for(int i = 0; i < playerHand.sprites.length; i++) {
			playerHand.sprites[i].setBounds(playerHand.left14[i], playerHand.right14[i], playerHand.top14[i], playerHand.bottom14[i], i * 0.01F + -2.99F);
		}
		for(int i = 0; i < handCardSprites.length; i++) {
			float depth = i * 0.01F + -1.0F;
			handCardSprites[i].setBounds(-Globals.cardWidth / 2.0F, Globals.cardWidth / 2.0F, Globals.cardHeight / 2.0F + cardTopPos, -Globals.cardHeight / 2.0F + cardTopPos, depth);
			// baseDepth records the deal depth alongside the base rectangle.
			handCardSprites[i].baseDepth = handCardSprites[i].depth;
			oldHandCardSprites[i].setBounds(-Globals.cardWidth / 2.0F, Globals.cardWidth / 2.0F, Globals.cardHeight / 2.0F + cardTopPos, -Globals.cardHeight / 2.0F + cardTopPos, depth);
			oldHandCardSprites[i].baseDepth = oldHandCardSprites[i].depth;
			selectedCardSprites[i].setBounds(-Globals.cardWidth / 2.0F, Globals.cardWidth / 2.0F, Globals.cardHeight / 2.0F + cardTopPos, -Globals.cardHeight / 2.0F + cardTopPos, depth);
			selectedCardSprites[i].baseDepth = selectedCardSprites[i].depth;
			selectedCardSprites2[i].setBounds(-Globals.cardWidth / 2.0F, Globals.cardWidth / 2.0F, Globals.cardHeight / 2.0F + cardTopPos, -Globals.cardHeight / 2.0F + cardTopPos, depth);
			selectedCardSprites2[i].baseDepth = selectedCardSprites2[i].depth;
		}
		deckSprite.setBounds(-Globals.cardWidth / 2.0F, Globals.cardWidth / 2.0F, Globals.cardHeight / 2.0F + cardTopPos, -Globals.cardHeight / 2.0F + cardTopPos, -0.47000003F);
		heartRotation.layout(f);
		doneButton.setBounds(f * 0.1F, 0.7F * f, -0.4F, -0.55F, -3.0F);
		backButton.setBounds(f * -0.7F, f * -0.1F, -0.4F, -0.55F, -3.0F);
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
					cardsCount = CardUtils.countCards(Globals.tableCards);

					fadeOutV = false;
					fadeInV = true;
					for(int i = 0; i < Globals.tableCards.length; i++) {
						if(Globals.tableCards[i] != 99) {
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
						allCardSprites[ii].drawCard(Globals.textures.cards, 0, Globals.tableCards[ii]);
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
			for(int j = 0; j < fillTower.chosen.length; j++) {
				int k = fillTower.chosen[j];
				if(k != 99) {
					fillTower.realIndex[k].setStart(fillTower.realIndex[k].baseLeft, fillTower.realIndex[k].baseRight, fillTower.realIndex[k].baseTop, fillTower.realIndex[k].baseBottom);
					// Card j of the play flies to pile slot j, which setLocs laid out in playRow.
					fillTower.realIndex[fillTower.chosen[j]].setTarget(allCardSprites[j].baseLeft, allCardSprites[j].baseRight, allCardSprites[j].baseTop, allCardSprites[j].baseBottom);
					fillTower.realIndex[fillTower.chosen[j]].depth = j * 0.1F + -2.0F;
					fillTower.realIndex[fillTower.chosen[j]].drawCard(Globals.textures.cards, 0, fillTower.cards[fillTower.chosen[j]]);
					fillTower.realIndex[fillTower.chosen[j]].moveStep(pData.moveTime, tm);
				}
			}

			// All chosen cards share moveTime, so the first one arriving means the whole play has
			// landed.
			if(fillTower.realIndex[fillTower.chosen[0]].timeLeft != 0.0F) {
				return;
			}
			for(int l = 0; l < fillTower.chosen.length; l++) {
				int i1 = fillTower.chosen[l];
				if(i1 != 99) {
					// tableCards is filled by position in chosen, so the cards keep the order of
					// the pile slots they flew to.
					Globals.tableCards[l] = fillTower.cards[i1];
					fillTower.cards[i1] = 99;
					fillTower.ranks[i1] = 99;
					fillTower.realIndex[i1].reset();
					fillTower.realIndex[fillTower.chosen[l]].moving = false;
				}
			}

			CardUtils.notifyCardsPlaced();
			CardUtils.packPair(fillTower.cards, fillTower.ranks);

			fillTower.cardCount = CardUtils.countCards(fillTower.cards);

			CardUtils.afterOpponentMove(fillTower);
			CardUtils.sortPair(Globals.tableCards, Globals.tableRanks);

			CardUtils.sortPair(fillTower.cards, fillTower.ranks);

			// Any play clears every seat's pass flag, so a pile clear needs passes made after the
			// latest play.
			clearRowFlags();
			moveResolver.endTurn();
			fillTower.playing = false;
			refreshHandState();
			// While an effect is pending the turn is not advanced here; the effect branch below
			// advances it once its banner is done.
			if(!pData.gameOver && !Globals.reversePending && !Globals.sequenceLockPending && !Globals.pileCutPending && !Globals.bindPending) {
				advanceOrRetreat();
			}
			return;
		}
		// Effects are handled in priority order: reverse, sequence lock, pile cut, then bind.
		if(!Globals.reversePending && !cardsExchanging) {
			if(Globals.sequenceLockPending) {
				animateDealOut(tm);
			} else if(!Globals.pileCutPending && !fadeHandV) {
				if(Globals.bindPending) {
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
					cardsCount = CardUtils.countCards(Globals.tableCards);

					fadeOutV = false;
					fadeInV = true;
					for(int i = 0; i < Globals.tableCards.length; i++) {
						if(Globals.tableCards[i] != 99) {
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
						allCardSprites[ii].drawCard(Globals.textures.cards, 0, Globals.tableCards[ii]);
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
			for(int j = 0; j < ocataTower.chosen.length; j++) {
				int k = ocataTower.chosen[j];
				if(k != 99) {
					ocataTower.realIndex[k].setStart(ocataTower.realIndex[k].baseLeft, ocataTower.realIndex[k].baseRight, ocataTower.realIndex[k].baseTop, ocataTower.realIndex[k].baseBottom);
					ocataTower.realIndex[ocataTower.chosen[j]].setTarget(allCardSprites[j].baseLeft, allCardSprites[j].baseRight, allCardSprites[j].baseTop, allCardSprites[j].baseBottom);
					ocataTower.realIndex[ocataTower.chosen[j]].depth = j * 0.1F + -2.0F;
					ocataTower.realIndex[ocataTower.chosen[j]].drawCard(Globals.textures.cards, 0, ocataTower.cards[ocataTower.chosen[j]]);
					ocataTower.realIndex[ocataTower.chosen[j]].moveStep(pData.moveTime, tm);
				}
			}

			if(ocataTower.realIndex[ocataTower.chosen[0]].timeLeft != 0.0F) {
				return;
			}

			for(int l = 0; l < ocataTower.chosen.length; l++) {
				int i1 = ocataTower.chosen[l];
				if(i1 != 99) {
					Globals.tableCards[l] = ocataTower.cards[i1];
					ocataTower.cards[i1] = 99;
					ocataTower.ranks[i1] = 99;
					ocataTower.realIndex[i1].reset();
					ocataTower.realIndex[ocataTower.chosen[l]].moving = false;
				}
			}

			CardUtils.notifyCardsPlaced();
			CardUtils.packPair(ocataTower.cards, ocataTower.ranks);

			ocataTower.cardCount = CardUtils.countCards(ocataTower.cards);
			CardUtils.afterOpponentMove(ocataTower);
			CardUtils.sortPair(Globals.tableCards, Globals.tableRanks);
			CardUtils.sortPair(ocataTower.cards, ocataTower.ranks);

			clearRowFlags();
			moveResolver.endTurn();
			ocataTower.playing = false;
			refreshHandState();
			if(!pData.gameOver && !Globals.reversePending && !Globals.sequenceLockPending && !Globals.pileCutPending && !Globals.bindPending) {
				advanceOrRetreat();
			}
			return;
		}
		if(!Globals.reversePending && !cardsExchanging) {
			if(Globals.sequenceLockPending) {
				animateDealOut(tm);
			} else if(!Globals.pileCutPending && !fadeHandV) {
				if(Globals.bindPending) {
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
					cardsCount = CardUtils.countCards(Globals.tableCards);
					fadeOutV = false;
					fadeInV = true;
					for(int i = 0; i < Globals.tableCards.length; i++) {
						if(Globals.tableCards[i] != 99) {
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
						allCardSprites[ii].drawCard(Globals.textures.cards, 0, Globals.tableCards[ii]);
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
			for(int j = 0; j < setTower.chosen.length; j++) {
				int k = setTower.chosen[j];
				if(k != 99) {
					setTower.realIndex[k].setStart(setTower.realIndex[k].baseLeft, setTower.realIndex[k].baseRight, setTower.realIndex[k].baseTop, setTower.realIndex[k].baseBottom);
					setTower.realIndex[setTower.chosen[j]].setTarget(allCardSprites[j].baseLeft, allCardSprites[j].baseRight, allCardSprites[j].baseTop, allCardSprites[j].baseBottom);
					setTower.realIndex[setTower.chosen[j]].depth = j * 0.1F + -2.0F;
					setTower.realIndex[setTower.chosen[j]].drawCard(Globals.textures.cards, 0, setTower.cards[setTower.chosen[j]]);
					setTower.realIndex[setTower.chosen[j]].moveStep(pData.moveTime, tm);
				}
			}

			if(setTower.realIndex[setTower.chosen[0]].timeLeft != 0.0F) {
				return;
			}

			for(int l = 0; l < setTower.chosen.length; l++) {
				int i1 = setTower.chosen[l];
				if(i1 != 99) {
					Globals.tableCards[l] = setTower.cards[i1];
					setTower.cards[i1] = 99;
					setTower.ranks[i1] = 99;
					setTower.realIndex[i1].reset();
					setTower.realIndex[setTower.chosen[l]].moving = false;
				}
			}

			CardUtils.notifyCardsPlaced();

			CardUtils.packPair(setTower.cards, setTower.ranks);
			setTower.cardCount = CardUtils.countCards(setTower.cards);
			CardUtils.afterOpponentMove(setTower);

			CardUtils.sortPair(Globals.tableCards, Globals.tableRanks);

			CardUtils.sortPair(setTower.cards, setTower.ranks);
			clearRowFlags();

			moveResolver.endTurn();
			setTower.playing = false;
			refreshHandState();
			if(!pData.gameOver && !Globals.reversePending && !Globals.sequenceLockPending && !Globals.pileCutPending && !Globals.bindPending) {
				advanceOrRetreat();
			}
			return;
		}
		if(!Globals.reversePending && !cardsExchanging) {
			if(Globals.sequenceLockPending) {
				animateDealOut(tm);
			} else if(!Globals.pileCutPending && !fadeHandV) {
				if(Globals.bindPending) {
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
			Globals.firstSuitSeen = false;
		}
		if(i >= 13 && i <= 25) {
			Globals.secondSuitSeen = false;
		}
		if(i >= 26 && i <= 38) {
			Globals.thirdSuitSeen = false;
		}
		if(i >= 39 && i <= 51) {
			Globals.fourthSuitSeen = false;
		}
	}

	public synchronized void setRevolutionFlagB(int i) {
		if(i <= 12) {
			Globals.firstSuitSeen = true;
		}
		if(i >= 13 && i <= 25) {
			Globals.secondSuitSeen = true;
		}
		if(i >= 26 && i <= 38) {
			Globals.thirdSuitSeen = true;
		}
		if(i >= 39 && i <= 51) {
			Globals.fourthSuitSeen = true;
		}
	}

	/**
	 * Pile cut on an opponent's turn: a banner for waitTime ms, then the pile flies off and
	 * nextPhaseForward lets the same seat lead again.
	 */
	public synchronized void updateTransitionA(long tm) {
		if(Globals.pileCutPending) {
			fadeSprite.moving = true;
			nowSprite.drawBanner(Globals.textures.pileCutBanner);
			fadeSprite.countDown(pData.waitTime, tm);

			if(fadeSprite.timeLeft == 0.0F) {
				cardsCount = CardUtils.countCards(Globals.tableCards);
				Globals.pileCutPending = false;
				fadeHandV = true;
				for(int i = 0; i < Globals.tableCards.length; i++) {
					if(Globals.tableCards[i] != 99) {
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
					allCardSprites[ii].drawCard(Globals.textures.cards, 0, Globals.tableCards[ii]);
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
		if(Globals.reversePending) {
			fadeSprite.moving = true;
			nowSprite.drawBanner(Globals.textures.reverseBanner);
			fadeSprite.countDown(pData.waitTime, tm);
			if(fadeSprite.timeLeft == 0.0F) {
				cardsCount = CardUtils.countCards(Globals.tableCards);
				Globals.reversePending = false;
				cardsExchanging = true;
				for(int i = 0; i < Globals.tableCards.length; i++) {
					if(Globals.tableCards[i] != 99) {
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
					allCardSprites[ii].drawCard(Globals.textures.cards, 0, Globals.tableCards[ii]);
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
		nowSprite.drawBanner(Globals.textures.sequenceLockBanner);
		fadeSprite.countDown(pData.waitTime, tm);
		if(fadeSprite.timeLeft == 0.0F) {
			Globals.sequenceLockPending = false;
			Globals.sequenceLock = true;
			advanceOrRetreat();
		}
	}

	/**
	 * Bind banner for waitTime ms, then bind turns on and the turn moves on.
	 */
	public synchronized void animateDealIn(long tm) {
		fadeSprite.moving = true;
		nowSprite.drawBanner(Globals.textures.bindBanner);
		fadeSprite.countDown(pData.waitTime, tm);
		if(fadeSprite.timeLeft == 0.0F) {
			Globals.bindPending = false;
			Globals.bindActive = true;
			advanceOrRetreat();
		}
	}

	/**
	 * Per-frame entry point. After the round ends only the results and the done and back buttons
	 * run. Otherwise the table is drawn, then exactly one phase runs: deal, deal flight, start
	 * pause, exchange or play.
	 */
	public synchronized void updateFrame(long tm) {
		backgroundSprite.drawBackground(Globals.textures.background);
		if(turnOverCard.finished) {
			heartRotation.drawResults(playerHand, fillTower, ocataTower, setTower, tm);

			updateSkipState();
			onRevealButton();
			return;
		}
		if(Globals.orderReversed) {
			reverseSprite.draw(Globals.textures.reverseMark);
		}
		if(Globals.bindActive) {
			bindSprite.draw(Globals.textures.bindMark);
		}
		if(Globals.sequenceLock) {
			guideSprite.draw(Globals.textures.sequenceLockMark);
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
		if(Globals.phaseDeal) {
			layoutHand();
		} else
			if(Globals.phaseDealAnimation) {
				updateCardAnimations(tm);
			} else
				if(Globals.phaseStart) {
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
					cardsCount = CardUtils.countCards(Globals.tableCards);
					fadeOutV = false;
					fadeInV = true;
					for(int i = 0; i < Globals.tableCards.length; i++) {
						if(Globals.tableCards[i] != 99) {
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
						allCardSprites[ii].drawCard(Globals.textures.cards, 0, Globals.tableCards[ii]);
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
			for(int j = 0; j < playerHand.selected.length; j++) {
				int k = playerHand.selected[j];
				if(k != 99) {
					// Selected cards are drawn raised, so the flight starts from the base position
					// plus selectedLift.
					playerHand.sprites[k].setStart(playerHand.sprites[k].baseLeft, playerHand.sprites[k].baseRight, playerHand.sprites[k].baseTop + Globals.selectedLift, playerHand.sprites[k].baseBottom + Globals.selectedLift);
					playerHand.sprites[playerHand.selected[j]].setTarget(allCardSprites[j].baseLeft, allCardSprites[j].baseRight, allCardSprites[j].baseTop, allCardSprites[j].baseBottom);
					playerHand.sprites[playerHand.selected[j]].depth = j * 0.1F + -2.0F;
					playerHand.sprites[playerHand.selected[j]].drawCard(Globals.textures.cards, 0, playerHand.cards[playerHand.selected[j]]);
					playerHand.sprites[playerHand.selected[j]].moveStep(pData.moveTime, tm);
				}
			}

			if(playerHand.sprites[playerHand.selected[0]].timeLeft != 0.0F) {
				return;
			}
			for(int l = 0; l < playerHand.selected.length; l++) {
				int i1 = playerHand.selected[l];
				if(i1 != 99) {
					Globals.tableCards[l] = playerHand.cards[i1];
					playerHand.cards[playerHand.selected[l]] = 99;
					playerHand.ranks[playerHand.selected[l]] = 99;
					playerHand.sprites[playerHand.selected[l]].reset();
					playerHand.sprites[playerHand.selected[l]].moving = false;
				}
			}

			CardUtils.notifyCardsPlaced();

			CardUtils.packPair(playerHand.cards, playerHand.ranks);
			playerHand.cardCount = CardUtils.countCards(playerHand.cards);

			CardUtils.afterHandMove(playerHand);
			CardUtils.sortPair(Globals.tableCards, Globals.tableRanks);

			CardUtils.sortPair(playerHand.cards, playerHand.ranks);
			clearRowFlags();

			// Only the hand's play clears the suit-seen flags.
			clearRevolutionFlags();

			handPlaying = false;
			refreshHandState();
			if(!pData.gameOver) {
				// The hand's play is recorded in moveResolver too, keyed by the rank in pile slot
				// 0 after sorting.
				moveResolver.beginTurn();
				moveResolver.helper.refresh();
				moveResolver.recordPlay(Globals.tableRanks[0]);
				moveResolver.endTurn();
				if(!Globals.reversePending && !Globals.sequenceLockPending && !Globals.pileCutPending && !Globals.bindPending) {
					advanceOrRetreat();
				}
			}
			// selected is emptied last, after the commit loop has read it, and also when the game
			// is over.
			Arrays.fill(playerHand.selected, 99);
			return;
		}
		if(Globals.reversePending) {
			fadeSprite.moving = true;
			nowSprite.drawBanner(Globals.textures.reverseBanner);
			fadeSprite.countDown(pData.waitTime, tm);

			if(fadeSprite.timeLeft == 0.0F) {
				cardsCount = CardUtils.countCards(Globals.tableCards);
				Globals.reversePending = false;
				cardsExchanging = true;
				for(int k1 = 0; k1 < Globals.tableCards.length; k1++) {
					if(Globals.tableCards[k1] != 99) {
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
					allCardSprites[l1].drawCard(Globals.textures.cards, 0, Globals.tableCards[l1]);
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
		if(Globals.sequenceLockPending) {
			fadeSprite.moving = true;
			nowSprite.drawBanner(Globals.textures.sequenceLockBanner);
			fadeSprite.countDown(pData.waitTime, tm);

			if(fadeSprite.timeLeft != 0.0F) {
				return;
			}
			Globals.sequenceLockPending = false;
			Globals.sequenceLock = true;
			advanceOrRetreat();
			return;
		}
		if(Globals.pileCutPending) {
			fadeSprite.moving = true;
			nowSprite.drawBanner(Globals.textures.pileCutBanner);
			fadeSprite.countDown(pData.waitTime, tm);

			if(fadeSprite.timeLeft == 0.0F) {
				cardsCount = CardUtils.countCards(Globals.tableCards);
				Globals.pileCutPending = false;
				fadeHandV = true;
				for(int i2 = 0; i2 < Globals.tableCards.length; i2++) {
					if(Globals.tableCards[i2] != 99) {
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
					allCardSprites[j2].drawCard(Globals.textures.cards, 0, Globals.tableCards[j2]);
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
		if(!Globals.bindPending) {
			return;
		}
		fadeSprite.moving = true;
		nowSprite.drawBanner(Globals.textures.bindBanner);
		fadeSprite.countDown(pData.waitTime, tm);

		if(fadeSprite.timeLeft != 0.0F) {
			return;
		}
		Globals.bindPending = false;
		Globals.bindActive = true;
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
			cardSprite.draw(Globals.textures.thirdButton);
		} else {
			cardSprite.drawPressed(Globals.textures.thirdButton);
			if(anotherTween.third.finished) {
				canUndo = false;
				playerHand.selectedCount = 0;
				for(int i = 0; i < playerHand.selected.length; i++) {
					int j = playerHand.selected[i];
					if(j != 99) {
						playerHand.sprites[j].moving = true;
						playerHand.selectedCount++;
					}
				}

				if(playerHand.selectedCount > 0) {
					findRev.selectionConfirmed = true;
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
			doneButton.draw(Globals.textures.doneButton);
		} else {
			doneButton.drawPressed(Globals.textures.doneButton);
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
