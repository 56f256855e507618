package com.cyrerel.daihugou;

/**
 * Builds card selections in a HandState from the shared GameRules flags. Every mark goes through
 * CardRules into state.playable.
 */
public class MoveResolver {
    PlayAnalyzer helper = new PlayAnalyzer();

    public void checkEightCut(int rank) {
        // Runs only when isEightSlashOn is set and reversePending, sequenceLockActive and sequenceLockPending are
        // all clear. pileCutPending is then overwritten and is true only when rank equals
        // eightRank.
        if (!(!GameRules.isEightSlashOn || GameRules.reversePending || GameRules.sequenceLockActive || GameRules.sequenceLockPending)) {
            GameRules.pileCutPending = rank == GameRules.eightRank;
        }
    }

    public synchronized void checkRevolution() {
        if (GameRules.isRevolutionOn) {
            // True when the first three tableRanks match and either the fourth also matches or
            // tableCards[3] equals jokerCard. Both arrays need at least four entries.
            GameRules.reversePending = GameRules.tableRanks[0] == GameRules.tableRanks[1] && GameRules.tableRanks[1] == GameRules.tableRanks[2] && (GameRules.tableRanks[2] == GameRules.tableRanks[3] || GameRules.tableCards[3] == GameRules.jokerCard);
        }
    }

    // 99 marks an empty card slot
    public synchronized boolean isSelectable(int cardIndex, int jokerIndex, HandState state) {
        // A card qualifies only if it is not the joker slot, is not empty, and strictly beats
        // tableRanks[0]: higher normally, lower while orderReversed. Equal ranks never qualify, so
        // with tableRanks[0] = 5, rank 7 passes unless orderReversed.
        return cardIndex != jokerIndex && state.cards[cardIndex] != 99 && (!GameRules.orderReversed && state.cardRanks[cardIndex] > GameRules.tableRanks[0] || GameRules.orderReversed && state.cardRanks[cardIndex] < GameRules.tableRanks[0]);
    }

    public synchronized void checkSuitBind() {
        if (GameRules.isSuitBindOn && !GameRules.bindActive && !GameRules.reversePending && !GameRules.pileCutPending) {
            int previousSuit1 = 0;
            int previousSuit2 = 0;
            int previousSuit3 = 0;
            int previousSuit4 = 0;
            int previousJokers = 0;
            // Counts the previous play per 13-wide band: 0-12, 13-25, 26-38 and 39-51. A value
            // above 51 counts only when it equals jokerCard. The loop is bounded by tableCards,
            // so previousTableCards must be at least that long.
            for (int i = 0; i < GameRules.tableCards.length; ++i) {
                if (GameRules.previousTableCards[i] == 99) continue;
                // Any value up to 12, negatives included, falls in the first band; 27 falls in the
                // third.
                if (GameRules.previousTableCards[i] <= 12) {
                    ++previousSuit1;
                    continue;
                }
                if (GameRules.previousTableCards[i] >= 13 && GameRules.previousTableCards[i] <= 25) {
                    ++previousSuit2;
                    continue;
                }
                if (GameRules.previousTableCards[i] >= 26 && GameRules.previousTableCards[i] <= 38) {
                    ++previousSuit3;
                    continue;
                }
                if (GameRules.previousTableCards[i] >= 39 && GameRules.previousTableCards[i] <= 51) {
                    ++previousSuit4;
                    continue;
                }
                if (GameRules.previousTableCards[i] != GameRules.jokerCard) continue;
                ++previousJokers;
            }
            int playedSuit1 = 0;
            int playedSuit2 = 0;
            int playedSuit3 = 0;
            int playedSuit4 = 0;
            int playedJokers = 0;
            for (int i = 0; i < GameRules.tableCards.length; ++i) {
                if (GameRules.tableCards[i] == 99) continue;
                if (GameRules.tableCards[i] <= 12) {
                    ++playedSuit1;
                    continue;
                }
                if (GameRules.tableCards[i] >= 13 && GameRules.tableCards[i] <= 25) {
                    ++playedSuit2;
                    continue;
                }
                if (GameRules.tableCards[i] >= 26 && GameRules.tableCards[i] <= 38) {
                    ++playedSuit3;
                    continue;
                }
                if (GameRules.tableCards[i] >= 39 && GameRules.tableCards[i] <= 51) {
                    ++playedSuit4;
                    continue;
                }
                if (GameRules.tableCards[i] != GameRules.jokerCard) continue;
                ++playedJokers;
            }
            // both plays without jokers and with the same suit counts
            if (playedJokers == 0 && previousJokers == 0 && previousSuit1 == playedSuit1 && previousSuit2 == playedSuit2 && previousSuit3 == playedSuit3 && previousSuit4 == playedSuit4) {
                // These flags are only ever set here, never cleared, so earlier true values
                // survive a play that does not match.
                GameRules.bindPending = true;
                if (previousSuit1 > 0) {
                    GameRules.firstSuitBound = true;
                }
                if (previousSuit2 > 0) {
                    GameRules.secondSuitBound = true;
                }
                if (previousSuit3 > 0) {
                    GameRules.thirdSuitBound = true;
                }
                if (previousSuit4 > 0) {
                    GameRules.fourthSuitBound = true;
                }
            }
        }
    }

    /**
     * Marks every card that isSelectable accepts. Unlike the other resolvers, it makes no
     * refineSelection call.
     */
    public synchronized void resolveSingles(int jokerIndex, int tableCount, int pickedCount, HandState state) {
        for (int i = 0; i < state.cards.length; ++i) {
            // selectJoker is reapplied on every pass, before the candidate test.
            CardRules.selectJoker(jokerIndex, state.playable);
            if (!this.isSelectable(i, jokerIndex, state)) continue;
            CardRules.selectCard(i, state.cards, state.playable);
        }
    }

    public synchronized void resolveFieldBeats(int jokerIndex, int tableCount, int pickedCount, HandState state) {
        for (int i = 0; i < state.cards.length; ++i) {
            CardRules.selectJoker(jokerIndex, state.playable);
            // When the first card in playOrder equals jokerCard, any card beating tableRanks[0]
            // is taken, using the same direction rule as isSelectable but without the empty-slot
            // check. Otherwise only cards matching that card's rank are taken.
            if (state.cards[state.playOrder[0]] == GameRules.jokerCard) {
                if (i != jokerIndex && !GameRules.orderReversed && state.cardRanks[i] > GameRules.tableRanks[0]) {
                    CardRules.selectCard(i, state.cards, state.playable);
                    continue;
                }
                if (i == jokerIndex || !GameRules.orderReversed || state.cardRanks[i] >= GameRules.tableRanks[0]) continue;
                CardRules.selectCard(i, state.cards, state.playable);
                continue;
            }
            if (i == jokerIndex || state.cardRanks[state.playOrder[0]] != state.cardRanks[i]) continue;
            CardRules.selectCard(i, state.cards, state.playable);
        }
        CardRules.refineSelection(state, tableCount, pickedCount);
    }

    public synchronized void resolveGroups(int jokerIndex, int tableCount, int pickedCount, HandState state) {
        for (int i = 0; i < state.cards.length; ++i) {
            CardRules.selectJoker(jokerIndex, state.playable);
            if (this.isSelectable(i, jokerIndex, state)) {
                // A jokerIndex of 99 (no joker) pairs each selectable card with every other non-empty card of
                // equal rank. Otherwise the card is marked alone.
                if (jokerIndex == 99) {
                    for (int k = 0; k < state.cards.length; ++k) {
                        if (i == k || state.cards[k] == 99 || state.cardRanks[i] != state.cardRanks[k]) continue;
                        CardRules.selectCard(i, state.cards, state.playable);
                        CardRules.selectCard(k, state.cards, state.playable);
                    }
                } else {
                    CardRules.selectCard(i, state.cards, state.playable);
                }
                // Runs once per selectable card, not once after the loop.
                CardRules.refineSelection(state, tableCount, pickedCount);
            }
        }
    }

    public synchronized void resolveTriples(int jokerIndex, int tableCount, int pickedCount, HandState state) {
        for (int i = 0; i < state.cards.length; ++i) {
            CardRules.selectJoker(jokerIndex, state.playable);
            if (!this.isSelectable(i, jokerIndex, state)) continue;
            for (int k = 0; k < state.cards.length; ++k) {
                // Partners exclude the joker slot, and refineSelection below runs even when no
                // partner was found.
                if (i == k || jokerIndex == k || state.cards[k] == 99 || state.cardRanks[i] != state.cardRanks[k]) continue;
                CardRules.selectCard(i, state.cards, state.playable);
                CardRules.selectCard(k, state.cards, state.playable);
            }
            CardRules.refineSelection(state, tableCount, pickedCount);
        }
    }

    public synchronized void resolveSameRank(int jokerIndex, int tableCount, int pickedCount, HandState state) {
        for (int i = 0; i < state.cards.length; ++i) {
            CardRules.selectJoker(jokerIndex, state.playable);
            // There is no empty-slot or joker check here: every card sharing the rank of
            // playOrder[0] is marked, that card included.
            if (state.cardRanks[state.playOrder[0]] != state.cardRanks[i]) continue;
            CardRules.selectCard(i, state.cards, state.playable);
        }
        CardRules.refineSelection(state, tableCount, pickedCount);
    }

    public synchronized void applyMove(int tableCount, int pickedCount, HandState state) {
        int jokerIndex = CardRules.findWildIndex(state.cards);
        // Dispatches on (tableCount, pickedCount): (1,0) singles, (2,0) groups, (>=2,1) field
        // beats, (>=3,0) triples, (>=3,2) same rank. Any other pair changes nothing. Both values
        // are passed on unchanged.
        if (tableCount == 1 && pickedCount == 0) {
            this.resolveSingles(jokerIndex, tableCount, pickedCount, state);
        } else if (tableCount == 2 && pickedCount == 0) {
            this.resolveGroups(jokerIndex, tableCount, pickedCount, state);
        } else if (tableCount >= 2 && pickedCount == 1) {
            this.resolveFieldBeats(jokerIndex, tableCount, pickedCount, state);
        } else if (tableCount >= 3 && pickedCount == 0) {
            this.resolveTriples(jokerIndex, tableCount, pickedCount, state);
        } else if (tableCount >= 3 && pickedCount == 2) {
            this.resolveSameRank(jokerIndex, tableCount, pickedCount, state);
        }
    }
}
