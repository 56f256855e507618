/*
 * Marks which hand cards may still be played, given the cards already chosen and the cards on the
 * table, and sets the stairs lock when the table holds a single-suit run. selectCards is the entry
 * point. It resets the flags and handCounts, then records the type of each chosen card and rejects
 * a mix of types. After tallying the hand, dispatchPlay sends it to markGroups when nothing or
 * only the joker is chosen, and to searchPlays otherwise. Both set flags in state.playable.
 * checkStairs works on its own and tallies tableCards into counts. Every method is synchronized
 * and shares the same scratch arrays, bounds and flags, so each search overwrites what the
 * previous one left.
 */
package com.cyrerel.daihugou;

import java.util.Arrays;

public class PlayAnalyzer {
    /**
     * counts tallies GameRules.tableCards, while handCounts tallies state.cards.
     */
    TypeCounts counts = new TypeCounts();
    TypeCounts handCounts = new TypeCounts();

    /**
     * Set from CardRules.lowerBound and upperBound of a base card by searchPlays and the prepare
     * methods; they limit which values can be candidates or group members.
     */
    int lowBound;
    int highBound;

    /**
     * Set only by recordTypes from the chosen cards and cleared only by reset; read by allowsPlay,
     * meetsThresholds and tallyBySuit.
     */
    boolean hasTypeOne = false;
    boolean hasTypeTwo = false;
    boolean hasTypeThree = false;
    boolean hasTypeFour = false;
    /**
     * Set by recordTypes and cleared by reset; searchPlays declares a local of the same name and
     * uses that instead.
     */
    boolean hasWild = false;

    // 99 marks an empty slot in all of these arrays
    int[] candidates = new int[14];

    /**
     * Values and hand indexes picked by searchPlays, written at slot pickIndex; markPicked reads
     * only pickedIndexes.
     */
    int[] pickedValues = new int[14];
    int[] pickedIndexes = new int[14];
    int pickCount = 0;

    /**
     * usedLow and usedHigh flag which slot of lowerCandidates and upperCandidates has already been
     * matched; slot i holds base - i - 1 or base + i + 1 when that value is within bounds.
     */
    boolean[] usedLow = new boolean[14];
    int[] lowerCandidates = new int[14];
    boolean[] usedHigh = new boolean[14];
    int[] upperCandidates = new int[14];
    /**
     * pickIndex stops advancing at state.playOrder.length - 1, so any later pick overwrites that
     * last slot.
     */
    int pickIndex = 0;

    /**
     * Rebuilds counts from zero over tableCards and skips 99 slots; each card goes to the first
     * type test it passes, and a card that passes none and is not the joker is not counted.
     */
    public synchronized void countCards() {
        counts.clear();
        for (int i = 0; i < GameRules.tableCards.length; i++) {
            if (GameRules.tableCards[i] == 99) continue;

            if (CardRules.isTypeOne(GameRules.tableCards[i])) {
                counts.firstSuit++;
            } else if (CardRules.isTypeTwo(GameRules.tableCards[i])) {
                counts.secondSuit++;
            } else if (CardRules.isTypeThree(GameRules.tableCards[i])) {
                counts.thirdSuit++;
            } else if (CardRules.isTypeFour(GameRules.tableCards[i])) {
                counts.fourthSuit++;
            } else if (GameRules.tableCards[i] == GameRules.jokerCard) {
                counts.wild++;
            }
        }
    }

    /**
     * For each hand card that CardRules.isGroupStart accepts, scans the later cards for an upward
     * run, matching them in order against upperCandidates. When the run reaches at least
     * tableCount cards, the start card and every collected index are marked playable.
     */
    public synchronized void markGroups(HandState state) {
        // tableCount, the size a group must reach, is taken once and compared after each start's
        // scan.
        int tableCount = CardRules.countCards(GameRules.tableCards);

        for (int i = 0; i < state.cards.length; i++) {
            if (CardRules.isGroupStart(state.cards[i], state.cardRanks[i], handCounts)) {
                prepareCandidates(state.cards[i]);
                int wildIndex = CardRules.findWildIndex(state.cards);
                // The joker may fill at most one gap per start card: allowWild starts true only
                // when findWildIndex did not return 99, and it is cleared once the joker is used.
                boolean allowWild = (wildIndex != 99);

                // candIndex is the upperCandidates slot the next card must match; groupCount is
                // the number of entries written to candidates.
                int candIndex = 0;
                int groupCount = 0;
                for (int k = i + 1; k < state.cards.length; k++) {
                    if (CardRules.isGroupMember(state.cards[k], state.cardRanks[k], lowBound, highBound, handCounts)) {
                        // A card joins when it is the next expected value or equals GameRules.jokerCard,
                        // which countCards tallies as wild.
                        if (!usedHigh[candIndex]
                                && (upperCandidates[candIndex] == state.cards[k]
                                || state.cards[k] == GameRules.jokerCard)) {
                            usedHigh[candIndex] = true;
                            candidates[groupCount++] = k;
                            candIndex++;
                        } else if (!usedHigh[candIndex + 1] && upperCandidates[candIndex + 1] == state.cards[k] && allowWild) {
                            // fill the gap with the wild card, then take this card
                            usedHigh[candIndex] = true;
                            // Example: base 5 with 6 and 7 in bounds; if 7 is found while slot 0
                            // (6) is unmatched, slot 0 takes the joker's index and slot 1 takes 7,
                            // so candIndex moves on by two.
                            candidates[groupCount++] = wildIndex;
                            usedHigh[++candIndex] = true;
                            candidates[groupCount++] = k;
                            allowWild = false;
                            candIndex++;
                        }
                    }
                }
                // ++groupCount adds card i itself and runs only when at least two members were
                // found, because && short-circuits. For example, two members give 3, which is then
                // compared with tableCount.
                if (groupCount >= 2 && ++groupCount >= tableCount) {
                    // prepareCandidates refilled candidates with 99 for this start, so only this
                    // start's members are marked.
                    for (int candidate : candidates) {
                        if (candidate != 99) {
                            state.playable[i] = true;
                            state.playable[candidate] = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Finds hand cards that fill or extend the chosen run up to the table size, within bounds
     * taken from the first chosen card and using the joker at most once per stage. It fills gaps
     * between the lowest and highest chosen cards first, then extends up from the highest, then
     * down from the lowest. Marks are set only when picks plus chosen cards total at least 3.
     */
    public synchronized void searchPlays(int size, HandState state) {
        // Clearing earlier picks keeps markPicked from marking indexes left by a previous call.
        for (int i = 0; i < pickedValues.length; i++) {
            pickedValues[i] = 99;
            pickedIndexes[i] = 99;
        }
        pickCount = 0;
        pickIndex = 0;

        boolean hasWild = false;

        int wildIndex = CardRules.findWildIndex(state.cards);
        for (int i = 0; i < state.playOrder.length; i++) {
            // True when any chosen card is the joker; this decides the remCards and maxFill cases
            // below.
            if (state.playOrder[i] != 99 && state.cards[state.playOrder[i]] == GameRules.jokerCard) {
                hasWild = true;
            }
        }
        boolean allowLowerWild = (wildIndex != 99);
        boolean allowUpperWild = (wildIndex != 99);

        int playCount = CardRules.countCards(state.playOrder);
        int tableCount = CardRules.countCards(GameRules.tableCards);

        // When the chosen cards already match the table count, playable is left unchanged.
        if (playCount == tableCount) {
            return;
        }

        int remCards;
        if (tableCount > 0) {
            // For example, tableCount 5 with 3 played including a wild gives 3. With exactly two
            // played and a wild, the result is tableCount - 1.
            if (playCount == 2 && hasWild) {
                remCards = tableCount - 1;
            } else {
                remCards = tableCount - playCount;
                if (hasWild)
                    remCards++;
            }
        } else {
            // With no cards on the table, the limit becomes 14, the size of every work array.
            remCards = 14;
        }


        // upIndex is the last chosen slot, or the slot before it when the last one holds the
        // joker; for example, three chosen with the joker last gives 1.
        int upIndex;
        if (playCount >= 2) {
            upIndex = playCount - 1;
            if (state.cards[state.playOrder[upIndex]] == GameRules.jokerCard)
                upIndex = playCount - 2;
        } else {
            upIndex = 0;
        }

        // These bounds apply to the gap scan; prepareUpperCandidates and prepareLowerCandidates
        // later recompute them from their own base.
        this.highBound = CardRules.upperBound(state.cards[state.playOrder[0]]);
        this.lowBound = CardRules.lowerBound(state.cards[state.playOrder[0]]);

        int maxFill;
        // maxFill is the count of values strictly between the first and upIndex cards; for
        // example, 4 and 8 give 3. It is 0 with one chosen card, or with two where the joker is
        // chosen.
        if (playCount >= 2 && (playCount != 2 || !hasWild)) {
            maxFill = state.cards[state.playOrder[upIndex]] - state.cards[state.playOrder[0]] - 1;
        } else {
            maxFill = 0;
        }

        // collect the cards lying between the lowest and highest played card
        int fillCount = 0;
        // Walks hand positions from just after the first chosen card up to, but not including, the
        // upIndex card. It picks every card whose value is within bounds, chosen cards included.
        int nextIndex = state.playOrder[0] + 1;
        while (true) {
            if (nextIndex >= state.playOrder[upIndex] || nextIndex >= state.cards.length) {
                break;
            }

            if (highBound >= state.cards[nextIndex]
                    && state.cards[nextIndex] >= lowBound) {
                pickedValues[pickIndex] = state.cards[nextIndex];
                pickedIndexes[pickIndex] = nextIndex;
                if (pickIndex < state.playOrder.length - 1)
                    pickIndex++;
                fillCount++;
            }
            nextIndex++;
        }

        boolean usedWild = false;
        // A gap count that differs from maxFill adds one joker pick; for example, maxFill 3 with
        // two cards found adds the joker to reach 3.
        if (fillCount != maxFill) {
            pickedValues[pickIndex] = GameRules.jokerCard;
            pickedIndexes[pickIndex] = wildIndex;
            if (pickIndex < state.playOrder.length - 1)
                pickIndex++;
            fillCount++;
            usedWild = true;
        }

        // roundFill keeps the gap count before the adjustments, for the final joker decision.
        int roundFill = fillCount;

        // Chosen cards lying between the first and upIndex slots were counted by the gap scan, so
        // each one is subtracted here.
        for (int i = 1; i < upIndex; i++) {
            if (state.playOrder[i] != 99) {
                fillCount--;
            }
        }
        // fillCount now holds how many cards each end extension may still add; for example,
        // remCards 3 with one new gap card leaves 2.
        fillCount = remCards - fillCount;
        // Once the joker has filled the gap, neither end extension may use it.
        if (usedWild)
            allowLowerWild = allowUpperWild = false;

        // extend the sequence upwards
        if (fillCount > 0
                && state.playOrder[upIndex] != 99
                && state.playOrder[upIndex] != GameRules.jokerCard) {
            // upperCandidates starts at the upIndex card's value plus one; matches must come in
            // that order, and the scan stops when candIdx reaches fillCount or the hand ends.
            prepareUpperCandidates(state.cards[state.playOrder[upIndex]]);
            int idx = state.playOrder[upIndex] + 1;
            int candIdx = 0;

            while (true) {
                if (idx >= state.cards.length) {
                    break;
                }

                if (CardRules.isGroupMember(state.cards[idx], state.cardRanks[idx], lowBound, highBound, handCounts)) {
                    if (!usedHigh[candIdx]
                            && upperCandidates[candIdx] == state.cards[idx]) {
                        pickedValues[pickIndex] = state.cards[idx];
                        pickedIndexes[pickIndex] = idx;
                        if (pickIndex < state.playOrder.length - 1)
                            pickIndex++;
                        usedHigh[candIdx] = true;
                        if (++candIdx >= fillCount) {
                            break;
                        }
                    } else if (!usedHigh[candIdx + 1]
                            && upperCandidates[candIdx + 1] == state.cards[idx]
                            && allowUpperWild) {
                        // A member one value past the expected one lets the joker stand for the
                        // expected value before this card is taken; for example, expecting 8 and
                        // finding 9 picks the joker and then 9. Both use candidate slots toward
                        // fillCount, and afterwards the joker is barred upward.
                        pickedValues[pickIndex] = GameRules.jokerCard;
                        pickedIndexes[pickIndex] = wildIndex;
                        if (pickIndex < state.playOrder.length - 1)
                            pickIndex++;

                        usedHigh[candIdx] = true;
                        allowUpperWild = false;
                        if (++candIdx >= fillCount) {
                            allowUpperWild = false;
                            break;
                        }

                        pickedValues[pickIndex] = state.cards[idx];
                        pickedIndexes[pickIndex] = idx;
                        if (pickIndex < state.playOrder.length - 1)
                            pickIndex++;
                        usedHigh[candIdx] = true;
                        if (++candIdx >= fillCount) {
                            allowUpperWild = false;
                            break;
                        }
                        allowUpperWild = false;
                    }
                }
                // Non-members and mismatches are skipped without ending the loop.
                idx++;
            }
        }

        // extend the sequence downwards
        if (fillCount > 0
                && state.playOrder[0] != 99
                && state.playOrder[0] != GameRules.jokerCard) {
            // Mirrors the upward pass from the first chosen card, with lowerCandidates counting
            // down and idx walking toward 0. Upward picks do not reduce fillCount, so this pass
            // may add up to fillCount cards too.
            prepareLowerCandidates(state.cards[state.playOrder[0]]);
            int idx = state.playOrder[0] - 1;
            int candIdx = 0;

            while (true) {
                if (idx < 0) {
                    break;
                }

                if (CardRules.isGroupMember(state.cards[idx], state.cardRanks[idx], lowBound, highBound, handCounts)) {
                    if (!usedLow[candIdx]
                            && lowerCandidates[candIdx] == state.cards[idx]) {
                        pickedValues[pickIndex] = state.cards[idx];
                        pickedIndexes[pickIndex] = idx;
                        if (pickIndex < state.playOrder.length - 1)
                            pickIndex++;

                        usedLow[candIdx] = true;
                        if (++candIdx >= fillCount) {
                            break;
                        }
                    } else if (!usedLow[candIdx + 1]
                            && lowerCandidates[candIdx + 1] == state.cards[idx]
                            && allowLowerWild) {
                        pickedValues[pickIndex] = GameRules.jokerCard;
                        pickedIndexes[pickIndex] = wildIndex;
                        if (pickIndex < state.playOrder.length - 1)
                            pickIndex++;

                        usedLow[candIdx] = true;
                        allowLowerWild = false;
                        if (++candIdx >= fillCount) {
                            allowLowerWild = false;
                            break;
                        }

                        pickedValues[pickIndex] = state.cards[idx];
                        pickedIndexes[pickIndex] = idx;
                        if (pickIndex < state.playOrder.length - 1)
                            pickIndex++;

                        usedLow[candIdx] = true;
                        if (++candIdx >= fillCount) {
                            allowLowerWild = false;
                            break;
                        }
                        allowLowerWild = false;
                    }
                }
                idx--;
            }
        }

        // If room remained and the joker is not chosen and no step used it, one extra joker pick
        // is added. Both allow flags are still true only when wildIndex was not 99.
        if (fillCount > 0 || roundFill > 0) {
            if (!usedWild) {
                if (!hasWild) {
                    if (allowLowerWild && allowUpperWild) {
                        pickedValues[pickIndex] = GameRules.jokerCard;
                        pickedIndexes[pickIndex] = wildIndex;
                        if (pickIndex < state.playOrder.length - 1)
                            pickIndex++;
                    }
                }
            }
        }

        // pickIndex serves as the pick count (capped as above); the picks plus the chosen cards
        // must reach 3 before anything is marked.
        if (pickIndex + playCount >= 3)
            markPicked(state);
    }

    /**
     * Adds each hand card to handCounts only for types already seen among the chosen cards. It
     * uses the fixed value ranges up to 12, 13 to 25, 26 to 38 and 39 to 51, not the CardRules
     * tests. A card equal to jokerCard that falls in no enabled range is counted as wild.
     */
    public synchronized void tallyBySuit(HandState state) {
        for (int c : state.cards) {
            if (hasTypeOne && c <= 12) {
                handCounts.firstSuit++;
            } else if (hasTypeTwo && 13 <= c && c <= 25) {
                handCounts.secondSuit++;
            } else if (hasTypeThree && 26 <= c && c <= 38) {
                handCounts.thirdSuit++;
            } else if (hasTypeFour && 39 <= c && c <= 51) {
                handCounts.fourthSuit++;
            } else if (c == GameRules.jokerCard) {
                handCounts.wild++;
            }
        }
    }

    /**
     * Sets the flag for each of the first count chosen cards; flags are only ever set here, so
     * reset must run first.
     */
    public synchronized void recordTypes(HandState state, int count) {
        for (int i = 0; i < count; i++) {
            if (CardRules.isTypeOne(state.cards[state.playOrder[i]])) {
                hasTypeOne = true;
            } else if (CardRules.isTypeTwo(state.cards[state.playOrder[i]])) {
                hasTypeTwo = true;
            } else if (CardRules.isTypeThree(state.cards[state.playOrder[i]])) {
                hasTypeThree = true;
            } else if (CardRules.isTypeFour(state.cards[state.playOrder[i]])) {
                hasTypeFour = true;
            } else if (state.cards[state.playOrder[i]] == GameRules.jokerCard) {
                hasWild = true;
            }
        }
    }

    /**
     * True when some suit's table count plus the jokers equals count exactly; for example, three
     * of one suit and one joker match 4.
     */
    public synchronized boolean hasCountMatch(int count) {
        return counts.firstSuit + counts.wild == count
                || counts.secondSuit + counts.wild == count
                || counts.thirdSuit + counts.wild == count
                || counts.fourthSuit + counts.wild == count;
    }

    /**
     * True when at most one of the four suit counts is positive; jokers are ignored, and all-zero
     * counts also pass.
     */
    public synchronized boolean isSingleSuit() {
        return (counts.firstSuit <= 0
                || (counts.secondSuit <= 0 && counts.thirdSuit <= 0 && counts.fourthSuit <= 0))
                && (counts.secondSuit <= 0 || (counts.thirdSuit <= 0 && counts.fourthSuit <= 0))
                && (counts.thirdSuit <= 0 || counts.fourthSuit <= 0);
    }

    /**
     * Returns false once the chosen cards span two or more types; jokers are ignored, so an empty
     * choice or the joker alone passes.
     */
    public synchronized boolean allowsPlay() {
        if ((hasTypeOne && hasTypeTwo)
                || (hasTypeOne && hasTypeThree)
                || (hasTypeOne && hasTypeFour)) {
            return false;
        }
        if ((hasTypeTwo && hasTypeThree)
                || (hasTypeTwo && hasTypeFour)) {
            return false;
        }
        return !hasTypeThree || !hasTypeFour;
    }

    /**
     * Every type present among the chosen cards needs at least 3 hand cards of that type, jokers
     * included; for example, two of a suit plus one joker passes. Absent types are not checked.
     */
    public synchronized boolean meetsThresholds() {
        if (hasTypeOne && handCounts.firstSuit + handCounts.wild < 3) {
            return false;
        }
        if (hasTypeTwo && handCounts.secondSuit + handCounts.wild < 3) {
            return false;
        }
        if (hasTypeThree && handCounts.thirdSuit + handCounts.wild < 3) {
            return false;
        }
        return !hasTypeFour || handCounts.fourthSuit + handCounts.wild >= 3;
    }

    /**
     * Clears only the per-selection flags and handCounts; counts, the scratch arrays and the
     * bounds keep their values.
     */
    public synchronized void reset() {
        hasTypeOne = false;
        hasTypeTwo = false;
        hasTypeThree = false;
        hasTypeFour = false;
        hasWild = false;
        handCounts.clear();
    }

    /**
     * Resets candidates and both used flags, takes bounds from baseValue and fills both candidate
     * ladders; out-of-bounds slots stay 99. For example, base 5 with bounds 0 and 12 gives 6 to 12
     * upward and 4 down to 0 downward.
     */
    public synchronized void prepareCandidates(int baseValue) {
        Arrays.fill(candidates, 99);

        for (int i = 0; i < usedLow.length; i++) {
            usedLow[i] = false;
            usedHigh[i] = false;
        }

        this.highBound = CardRules.upperBound(baseValue);
        this.lowBound = CardRules.lowerBound(baseValue);

        for (int i = 0; i < upperCandidates.length; i++) {
            upperCandidates[i] = 99;
            lowerCandidates[i] = 99;
        }

        for (int i = 0; i < upperCandidates.length; i++) {
            int up = baseValue + i + 1;
            if (up >= lowBound && up <= highBound) {
                upperCandidates[i] = up;
            }

            int down = baseValue - i - 1;
            if (down >= lowBound && down <= highBound) {
                lowerCandidates[i] = down;
            }
        }
    }

    /**
     * Prepares only the downward side; usedHigh and upperCandidates stay as they are, so an
     * earlier upward pass keeps its state.
     */
    public synchronized void prepareLowerCandidates(int baseValue) {
        Arrays.fill(candidates, 99);

        for (int i = 0; i < usedLow.length; i++) {
            usedLow[i] = false;
        }

        this.highBound = CardRules.upperBound(baseValue);
        this.lowBound = CardRules.lowerBound(baseValue);

        for (int i = 0; i < upperCandidates.length; i++) {
            lowerCandidates[i] = 99;
        }

        for (int i = 0; i < upperCandidates.length; i++) {
            int down = baseValue - i - 1;
            if (down >= lowBound && down <= highBound) {
                lowerCandidates[i] = down;
            }
        }
    }

    /**
     * Upward counterpart of prepareLowerCandidates; usedLow and lowerCandidates are left alone.
     */
    public synchronized void prepareUpperCandidates(int baseValue) {
        Arrays.fill(candidates, 99);

        for (int i = 0; i < usedLow.length; i++) {
            usedHigh[i] = false;
        }

        this.highBound = CardRules.upperBound(baseValue);
        this.lowBound = CardRules.lowerBound(baseValue);

        for (int i = 0; i < upperCandidates.length; i++) {
            upperCandidates[i] = 99;
        }

        for (int i = 0; i < upperCandidates.length; i++) {
            int up = baseValue + i + 1;
            if (up >= lowBound && up <= highBound) {
                upperCandidates[i] = up;
            }
        }
    }

    /**
     * Only sets flags, never clears them, so marks from earlier calls remain.
     */
    public synchronized void markPicked(HandState state) {
        for (int i = 0; i < pickedValues.length; i++) {
            int selectedIndex = pickedIndexes[i];
            if (selectedIndex != 99)
                state.playable[selectedIndex] = true;
        }
    }

    /**
     * The guard makes this act once until GameRules.sequenceLockActive is cleared elsewhere.
     */
    public synchronized void lockStairs() {
        if (!GameRules.sequenceLockActive) {
            GameRules.sequenceLockPending = true;
            GameRules.sequenceLockActive = true;
        }
    }

    /**
     * Sets the stairs lock when the rule is on, no lock or reversal is pending, and the table's
     * non-joker cards share one suit that, with jokers, makes up the whole count accepted by
     * CardRules.isValidCount. It overwrites counts.
     */
    public synchronized void checkStairs() {
        if (!GameRules.isStairsOn
                || GameRules.sequenceLockActive
                || GameRules.reversePending)
            return;

        // Fewer than 3 cards on the table ends the check before any counting.
        int count = CardRules.countCards(GameRules.tableCards);
        if (count < 3)
            return;
        countCards();
        boolean singleSuit = isSingleSuit();
        count = CardRules.countCards(GameRules.tableCards);
        if (singleSuit && count >= 3 && hasCountMatch(count) && CardRules.isValidCount(count)) {
            lockStairs();
        }
    }

    /**
     * Nothing chosen, or a single chosen joker, starts a fresh group search; any other positive
     * count extends the chosen cards, and a negative count does nothing.
     */
    public synchronized void dispatchPlay(int count, HandState state) {
        if (count == 0 || (count == 1 && state.cards[state.playOrder[0]] == GameRules.jokerCard)) {
            markGroups(state);
        } else if (count > 0) {
            searchPlays(count, state);
        }
    }

    /**
     * Dispatches only when some suit plus the jokers in handCounts reaches 3.
     */
    public synchronized void checkThenDispatch(int count, HandState state) {
        if (handCounts.firstSuit + handCounts.wild >= 3
                || handCounts.secondSuit + handCounts.wild >= 3
                || handCounts.thirdSuit + handCounts.wild >= 3
                || handCounts.fourthSuit + handCounts.wild >= 3) {
            dispatchPlay(count, state);
        }
    }

    /**
     * Runs CardRules.prepareScan first. With nothing chosen or the joker first, the whole hand is
     * tallied by CardRules.countSuits and CardRules.hasGroupable decides; otherwise only the
     * chosen types are tallied and each must reach three.
     */
    public synchronized void selectCards(HandState state) {
        CardRules.prepareScan();
        int playCount = CardRules.countCards(state.playOrder);
        // reset must precede recordTypes and the tallies, because they only add to flags and
        // handCounts.
        reset();
        recordTypes(state, playCount);
        boolean allowed = allowsPlay();
        if (allowed) {
            // The playCount test comes first, so state.cards is not indexed through an empty
            // playOrder slot.
            if (playCount == 0 || state.cards[state.playOrder[0]] == GameRules.jokerCard) {
                CardRules.countSuits(state.cards, handCounts);
                allowed = CardRules.hasGroupable(handCounts);
            } else if (playCount > 0) {
                tallyBySuit(state);
                allowed = meetsThresholds();
            }
            if (allowed) {
                checkThenDispatch(playCount, state);
            }
        }
    }
}
