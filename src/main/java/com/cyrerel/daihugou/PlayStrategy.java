package com.cyrerel.daihugou;

/**
 * Chooses which cards of a hand to mark as selected, based on the cards already played and the
 * count taken from GameRules.playerScores.
 */
public class PlayStrategy {

	int targetIndex = 99;
	
	int pieceCount = 99;
	
	int strategy = 99;
	
	/**
	 * Every selection is cleared first, so each branch below adds to a fresh state. With nothing
	 * played, the strategy count alone picks the branch, and 4 or more leads to forcePass.
	 */
	public synchronized void playBasickCard(HandState h, MoveResolver r) {
		targetIndex = CardRules.findWildIndex(h.cards);
		CardRules.sortPlayOrder(h.playOrder);
		int playSize = CardRules.countCards(h.playOrder);
		pieceCount = playSize;
		strategy = CardRules.countCards(GameRules.tableCards);
		for (int i = 0; i < h.cards.length; i++) {
			h.playable[i] = false;
		}
		if (playSize == 0) {
			if (strategy == 0) {
				selectAll(h);
			} else if (strategy == 1) {
				selectSingle(h, r);
			} else if (strategy == 2) {
				selectPair(h, r);
			} else if (strategy == 3) {
				selectTriple(h, r);
			} else if (strategy >= 4) {
				forcePass(h, r);
			}
		} else {
			// In the test below, pieceCount >= 2 is checked before playOrder[1] is read, so a
			// single entry never indexes cardRanks with the empty marker 99.
			boolean hasSp = hasSpecialCard(h);
			// Only a lead of two or more cards whose first two ranks match counts as valid
			boolean isInvalid = !((strategy == 0)
					&& (pieceCount >= 2)
					&& (h.cardRanks[h.playOrder[0]] == h.cardRanks[h.playOrder[1]]));
			// Strategies 1 and 2 are never treated as invalid, and with sound off neither are 3
			// and above.
			if (strategy == 2
					|| strategy == 1) {
				isInvalid = false;
			}
			if (!GameRules.sequenceLockActive && strategy >= 3) {
				isInvalid = false;
			}
			if (GameRules.isStairsOn && isInvalid && CardRules.isValidCount(strategy)) {
				r.helper.selectCards(h);
			}
			// && binds tighter than ||. The second branch therefore means strategy 0 with two
			// cards and a special card, or strategy 0 with two or more cards and not invalid.
			if (strategy == 0
					&& pieceCount == 1) {
				selectSameRank(h);
			} else if (strategy == 0
					&& pieceCount == 2 && hasSp
					|| strategy == 0
					&& pieceCount >= 2 && !isInvalid) {
				selectSameStrength(h);
			} else if (strategy == 2
					&& pieceCount == 1) {
				selectStrongest(h, r);
			} else if (strategy >= 3
					&& pieceCount == 1 && !GameRules.sequenceLockActive
					&& !isInvalid) {
				selectRun(h, r);
			} else if (strategy >= 3
					&& pieceCount >= 2 && !GameRules.sequenceLockActive
					&& !isInvalid) {
				selectWeakest(h, r);
			}
		}
	}

	public synchronized void selectAll(HandState h) {
		for (int i = 0; i < h.cards.length; i++) {
			h.playable[i] = true;
		}
	}

	/**
	 * The joker goes in first. Every other filled slot is added when it beats playerRanks[0]: a
	 * higher rank normally, a lower one while isDealing. Nothing beyond the joker is added when
	 * playerScores[0] equals deckSize. With vibration enabled the resolver makes the choice
	 * instead.
	 */
	public synchronized void selectSingle(HandState h, MoveResolver r) {
		if (!GameRules.bindActive) {
			CardRules.selectJoker(
					targetIndex, h.playable);
			for (int i = 0; i < h.cards.length; i++) {
				if (i != targetIndex && h.cards[i] != 99) {
					if (GameRules.tableCards[0] != GameRules.jokerCard) {
						if ((!GameRules.orderReversed && h.cardRanks[i] > GameRules.tableRanks[0])
								|| (GameRules.orderReversed && h.cardRanks[i] < GameRules.tableRanks[0])) {
							h.playable[i] = true;
						}
					}
				}
			}
		} else {
			r.applyMove(strategy, pieceCount, h);
		}
	}

	/**
	 * Without a joker (targetIndex 99), a card is paired with every other card of the same rank.
	 * With a joker, the card is paired with it. refineSelection runs once per qualifying card.
	 */
	public synchronized void selectPair(HandState h, MoveResolver r) {
		if (!GameRules.bindActive) {
			for (int i = 0; i < h.cards.length; i++) {
				if (i != targetIndex && h.cards[i] != 99
						&& ((!GameRules.orderReversed && h.cardRanks[i] > GameRules.tableRanks[0])
						|| (GameRules.orderReversed && h.cardRanks[i] < GameRules.tableRanks[0]))) {
					if (targetIndex == 99) {
						for (int j = 0; j < h.cards.length; j++) {
							if (i != j && h.cards[j] != 99
									&& h.cardRanks[i] == h.cardRanks[j]) {
								h.playable[i] = true;
								h.playable[j] = true;
							}
						}
					} else {
						h.playable[i] = true;
						h.playable[targetIndex] = true;
					}
					CardRules.refineSelection(h, strategy, pieceCount);
				}
			}
		} else {
			r.applyMove(strategy, pieceCount, h);
		}
	}

	public synchronized void selectTriple(HandState h, MoveResolver r) {
		if (GameRules.sequenceLockActive) {
			r.helper.selectCards(h);
		} else if (!GameRules.bindActive) {
			for (int i = 0; i < h.cards.length; i++) {
				if (i != targetIndex && h.cards[i] != 99
						&& ((!GameRules.orderReversed && h.cardRanks[i] > GameRules.tableRanks[0])
						|| (GameRules.orderReversed && h.cardRanks[i] < GameRules.tableRanks[0]))) {
					for (int j = 0; j < h.cards.length; j++) {
						if (i != j && targetIndex != j && h.cards[j] != 99
								&& h.cardRanks[i] == h.cardRanks[j]) {
							h.playable[i] = true;
							h.playable[j] = true;
							CardRules.selectJoker(targetIndex, h.playable);
						}
					}
					CardRules.refineSelection(h, strategy, pieceCount);
				}
			}
		} else {
			r.applyMove(strategy, pieceCount, h);
		}
	}

	/**
	 * With sound off nothing is selected, which leaves the cleared state from choosePlay.
	 */
	public synchronized void forcePass(HandState h, MoveResolver r) {
		if (GameRules.sequenceLockActive) {
			r.helper.selectCards(h);
		}
	}

	synchronized boolean hasSpecialCard(HandState h) {
		boolean sp = false;
		for (int i = 0; i < h.playOrder.length; i++) {
			if (h.playOrder[i] != 99) {
				if (h.cards[h.playOrder[i]] == 52) {
					sp = true;
				}
			}
		}
		return sp;
	}

	/**
	 * Needs playOrder[0] to be filled, and callers reach here only with one card played. A lead of
	 * type deckSize selects every slot except the joker, including empty ones.
	 */
	public synchronized void selectSameRank(HandState h) {
		CardRules.selectJoker(
				targetIndex, h.playable);
		for (int i = 0; i < h.cards.length; i++) {
			if (i != targetIndex) {
				if (h.cards[h.playOrder[0]] == GameRules.jokerCard) {
					h.playable[i] = true;
				} else if (h.cards[h.playOrder[0]] != GameRules.jokerCard
						&& h.cardRanks[h.playOrder[0]] == h.cardRanks[i]) {
					h.playable[i] = true;
				}
			}
		}
	}
	
	public synchronized void selectSameStrength(HandState h) {
		CardRules.selectJoker(
				targetIndex, h.playable);
		for (int i = 0; i < h.cards.length; i++) {
			if (i != targetIndex && h.cardRanks[h.playOrder[0]] == h.cardRanks[i]) {
				h.playable[i] = true;
			}
		}
	}

	public synchronized void selectStrongest(HandState h, MoveResolver r) {
		if (!GameRules.bindActive) {
			for (int i = 0; i < h.cards.length; i++) {
				CardRules.selectJoker(
						targetIndex, h.playable);
				if (i != targetIndex) {
					if ((h.cards[h.playOrder[0]] == GameRules.jokerCard)
							&& ((!GameRules.orderReversed && h.cardRanks[i] > GameRules.tableRanks[0]) 
							|| (GameRules.orderReversed && h.cardRanks[i] < GameRules.tableRanks[0]))) {
						h.playable[i] = true;
					} else if (h.cards[h.playOrder[0]] != GameRules.jokerCard
							&& h.cardRanks[h.playOrder[0]] == h.cardRanks[i]) {
						h.playable[i] = true;
					}
				}
			}
			CardRules.refineSelection(h, strategy, pieceCount);
		} else {
			r.applyMove(strategy, pieceCount, h);
		}
	}

	public synchronized void selectRun(HandState h, MoveResolver r) {
		if (!GameRules.bindActive) {
			for (int i = 0; i < h.cards.length; i++) {
				if (i != targetIndex) {
					if ((h.cards[h.playOrder[0]] == GameRules.jokerCard)
							&& ((!GameRules.orderReversed && h.cardRanks[i] > GameRules.tableRanks[0]) 
							|| (GameRules.orderReversed && h.cardRanks[i] < GameRules.tableRanks[0]))) {
						h.playable[i] = true;
					} else if (h.cards[h.playOrder[0]] != GameRules.jokerCard
							&& h.cardRanks[h.playOrder[0]] == h.cardRanks[i]) {
						h.playable[i] = true;
						CardRules.selectJoker(
								targetIndex, h.playable);
					}
				}
			}
			CardRules.refineSelection(h, strategy, pieceCount);
		} else {
			r.applyMove(strategy, pieceCount, h);
		}
	}

	/**
	 * Unlike the other selectors, this one does not skip targetIndex in the rank match.
	 */
	public synchronized void selectWeakest(HandState h, MoveResolver r) {
		if (!GameRules.bindActive) {
			for (int i = 0; i < h.cards.length; i++) {
				CardRules.selectJoker(
						targetIndex, h.playable);
				if (h.cardRanks[h.playOrder[0]] == h.cardRanks[i]) {
					h.playable[i] = true;
				}
			}
		} else {
			r.applyMove(strategy, pieceCount, h);
		}
	}
}
