package com.cyrerel.daihugou;

/**
 * Chooses which cards of a hand to mark as playable, based on the cards already picked and the
 * number of cards on GameRules.tableCards.
 */
public class PlayStrategy {

	int jokerIndex = 99;
	
	int pickedCount = 99;
	
	int tableCount = 99;
	
	/**
	 * Every selection is cleared first, so each branch below adds to a fresh state. With nothing
	 * played, the table count alone picks the branch, and 4 or more leads to forcePass.
	 */
	public synchronized void markPlayable(HandState h, MoveResolver r) {
		jokerIndex = CardRules.findWildIndex(h.cards);
		CardRules.sortPlayOrder(h.playOrder);
		int playSize = CardRules.countCards(h.playOrder);
		pickedCount = playSize;
		tableCount = CardRules.countCards(GameRules.tableCards);
		for (int i = 0; i < h.cards.length; i++) {
			h.playable[i] = false;
		}
		if (playSize == 0) {
			if (tableCount == 0) {
				selectAll(h);
			} else if (tableCount == 1) {
				selectSingle(h, r);
			} else if (tableCount == 2) {
				selectPair(h, r);
			} else if (tableCount == 3) {
				selectTriple(h, r);
			} else if (tableCount >= 4) {
				forcePass(h, r);
			}
		} else {
			// In the test below, pickedCount >= 2 is checked before playOrder[1] is read, so a
			// single entry never indexes cardRanks with the empty marker 99.
			boolean hasJoker = hasSpecialCard(h);
			// Only a lead of two or more cards whose first two ranks match counts as valid
			boolean isInvalid = !((tableCount == 0)
					&& (pickedCount >= 2)
					&& (h.cardRanks[h.playOrder[0]] == h.cardRanks[h.playOrder[1]]));
			// Table counts 1 and 2 are never treated as invalid, and with sequenceLockActive off neither are 3
			// and above.
			if (tableCount == 2
					|| tableCount == 1) {
				isInvalid = false;
			}
			if (!GameRules.sequenceLockActive && tableCount >= 3) {
				isInvalid = false;
			}
			if (GameRules.isStairsOn && isInvalid && CardRules.isValidCount(tableCount)) {
				r.helper.selectCards(h);
			}
			// && binds tighter than ||. The second branch therefore means table count 0 with two
			// cards and a special card, or table count 0 with two or more cards and not invalid.
			if (tableCount == 0
					&& pickedCount == 1) {
				selectSameRank(h);
			} else if (tableCount == 0
					&& pickedCount == 2 && hasJoker
					|| tableCount == 0
					&& pickedCount >= 2 && !isInvalid) {
				selectSameStrength(h);
			} else if (tableCount == 2
					&& pickedCount == 1) {
				selectPairPartners(h, r);
			} else if (tableCount >= 3
					&& pickedCount == 1 && !GameRules.sequenceLockActive
					&& !isInvalid) {
				selectGroupPartners(h, r);
			} else if (tableCount >= 3
					&& pickedCount >= 2 && !GameRules.sequenceLockActive
					&& !isInvalid) {
				selectGroupRest(h, r);
			}
		}
	}

	public synchronized void selectAll(HandState h) {
		for (int i = 0; i < h.cards.length; i++) {
			h.playable[i] = true;
		}
	}

	/**
	 * The joker goes in first. Every other filled slot is added when it beats tableRanks[0]: a
	 * higher rank normally, a lower one while orderReversed. Nothing beyond the joker is added when
	 * tableCards[0] equals jokerCard. With bindActive the resolver makes the choice
	 * instead.
	 */
	public synchronized void selectSingle(HandState h, MoveResolver r) {
		if (!GameRules.bindActive) {
			CardRules.selectJoker(
					jokerIndex, h.playable);
			for (int i = 0; i < h.cards.length; i++) {
				if (i != jokerIndex && h.cards[i] != 99) {
					if (GameRules.tableCards[0] != GameRules.jokerCard) {
						if ((!GameRules.orderReversed && h.cardRanks[i] > GameRules.tableRanks[0])
								|| (GameRules.orderReversed && h.cardRanks[i] < GameRules.tableRanks[0])) {
							h.playable[i] = true;
						}
					}
				}
			}
		} else {
			r.applyMove(tableCount, pickedCount, h);
		}
	}

	/**
	 * Without a joker (jokerIndex 99), a card is paired with every other card of the same rank.
	 * With a joker, the card is paired with it. refineSelection runs once per qualifying card.
	 */
	public synchronized void selectPair(HandState h, MoveResolver r) {
		if (!GameRules.bindActive) {
			for (int i = 0; i < h.cards.length; i++) {
				if (i != jokerIndex && h.cards[i] != 99
						&& ((!GameRules.orderReversed && h.cardRanks[i] > GameRules.tableRanks[0])
						|| (GameRules.orderReversed && h.cardRanks[i] < GameRules.tableRanks[0]))) {
					if (jokerIndex == 99) {
						for (int j = 0; j < h.cards.length; j++) {
							if (i != j && h.cards[j] != 99
									&& h.cardRanks[i] == h.cardRanks[j]) {
								h.playable[i] = true;
								h.playable[j] = true;
							}
						}
					} else {
						h.playable[i] = true;
						h.playable[jokerIndex] = true;
					}
					CardRules.refineSelection(h, tableCount, pickedCount);
				}
			}
		} else {
			r.applyMove(tableCount, pickedCount, h);
		}
	}

	public synchronized void selectTriple(HandState h, MoveResolver r) {
		if (GameRules.sequenceLockActive) {
			r.helper.selectCards(h);
		} else if (!GameRules.bindActive) {
			for (int i = 0; i < h.cards.length; i++) {
				if (i != jokerIndex && h.cards[i] != 99
						&& ((!GameRules.orderReversed && h.cardRanks[i] > GameRules.tableRanks[0])
						|| (GameRules.orderReversed && h.cardRanks[i] < GameRules.tableRanks[0]))) {
					for (int j = 0; j < h.cards.length; j++) {
						if (i != j && jokerIndex != j && h.cards[j] != 99
								&& h.cardRanks[i] == h.cardRanks[j]) {
							h.playable[i] = true;
							h.playable[j] = true;
							CardRules.selectJoker(jokerIndex, h.playable);
						}
					}
					CardRules.refineSelection(h, tableCount, pickedCount);
				}
			}
		} else {
			r.applyMove(tableCount, pickedCount, h);
		}
	}

	/**
	 * With sequenceLockActive off nothing is selected, which leaves the cleared state from markPlayable.
	 */
	public synchronized void forcePass(HandState h, MoveResolver r) {
		if (GameRules.sequenceLockActive) {
			r.helper.selectCards(h);
		}
	}

	synchronized boolean hasSpecialCard(HandState h) {
		boolean found = false;
		for (int i = 0; i < h.playOrder.length; i++) {
			if (h.playOrder[i] != 99) {
				if (h.cards[h.playOrder[i]] == GameRules.jokerCard) {
					found = true;
				}
			}
		}
		return found;
	}

	/**
	 * Needs playOrder[0] to be filled, and callers reach here only with one card played. A lead of
	 * jokerCard selects every slot except the joker, including empty ones.
	 */
	public synchronized void selectSameRank(HandState h) {
		CardRules.selectJoker(
				jokerIndex, h.playable);
		for (int i = 0; i < h.cards.length; i++) {
			if (i != jokerIndex) {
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
				jokerIndex, h.playable);
		for (int i = 0; i < h.cards.length; i++) {
			if (i != jokerIndex && h.cardRanks[h.playOrder[0]] == h.cardRanks[i]) {
				h.playable[i] = true;
			}
		}
	}

	public synchronized void selectPairPartners(HandState h, MoveResolver r) {
		if (!GameRules.bindActive) {
			for (int i = 0; i < h.cards.length; i++) {
				CardRules.selectJoker(
						jokerIndex, h.playable);
				if (i != jokerIndex) {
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
			CardRules.refineSelection(h, tableCount, pickedCount);
		} else {
			r.applyMove(tableCount, pickedCount, h);
		}
	}

	public synchronized void selectGroupPartners(HandState h, MoveResolver r) {
		if (!GameRules.bindActive) {
			for (int i = 0; i < h.cards.length; i++) {
				if (i != jokerIndex) {
					if ((h.cards[h.playOrder[0]] == GameRules.jokerCard)
							&& ((!GameRules.orderReversed && h.cardRanks[i] > GameRules.tableRanks[0]) 
							|| (GameRules.orderReversed && h.cardRanks[i] < GameRules.tableRanks[0]))) {
						h.playable[i] = true;
					} else if (h.cards[h.playOrder[0]] != GameRules.jokerCard
							&& h.cardRanks[h.playOrder[0]] == h.cardRanks[i]) {
						h.playable[i] = true;
						CardRules.selectJoker(
								jokerIndex, h.playable);
					}
				}
			}
			CardRules.refineSelection(h, tableCount, pickedCount);
		} else {
			r.applyMove(tableCount, pickedCount, h);
		}
	}

	/**
	 * Unlike the other selectors, this one does not skip jokerIndex in the rank match.
	 */
	public synchronized void selectGroupRest(HandState h, MoveResolver r) {
		if (!GameRules.bindActive) {
			for (int i = 0; i < h.cards.length; i++) {
				CardRules.selectJoker(
						jokerIndex, h.playable);
				if (h.cardRanks[h.playOrder[0]] == h.cardRanks[i]) {
					h.playable[i] = true;
				}
			}
		} else {
			r.applyMove(tableCount, pickedCount, h);
		}
	}
}
