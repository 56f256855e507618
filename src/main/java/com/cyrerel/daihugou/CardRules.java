/*
 * Holds the static rules shared over int arrays of card ids, where 99 fills an empty slot:
 * counting, sorting and ranking hands, marking which cards of a HandState may be played, and
 * testing whether a card can start or join a stairs. Marking runs in order: findWildIndex finds
 * the joker, selectCard and selectJoker set playable flags under the suit bind read from
 * GameRules, then refineSelection clears marks that cannot reach the count needed. The stairs
 * tests read shared GameRules state (tableCards, tableRanks, orderReversed, the bind flags) and a
 * TypeCounts tally that countSuits fills after the caller clears it. The rest lays out slot
 * sprites and plays sounds through GameRules' pools.
 */
package com.cyrerel.daihugou;

import java.util.Arrays;

/**
 * Static card helpers shared by the table, the computer players, the hand's move marking and the
 * stairs analysis. Card ids 0 to 51 lie in four 13-wide bands (0-12, 13-25, 26-38, 39-51), 52
 * (GameRules.jokerCard) is the joker and 99 marks an empty slot or unset index. A card's rank is
 * id % 13, 0 the weakest and 12 the strongest, and the joker's rank is 13.
 */
public abstract class CardRules {

    /**
     * Counts the entries that are not 99: cards in a hand or on the table, or filled slots of an
     * index list. Used by DaihugouTable, Player, CardAnimator, PlayStrategy, PlayAnalyzer and
     * Camera.
     */
    static int countCards(int[] a) {
        int n = 0;
        for (int c : a) {
            // Any id other than 99 counts, the joker included, so a hand of 13 cards plus the
            // joker in 14 slots counts 14.
            if (c != 99) {
                n++;
            }
        }
        return n;
    }

    /**
     * Index of the joker in cards, or 99 when there is none. PlayStrategy keeps it in
     * jokerIndex, MoveResolver passes it on as jokerIndex and PlayAnalyzer as wildIndex.
     */
    static int findWildIndex(int[] cards) {
        for (int i = 0; i < cards.length; i++) {
            // The first joker found wins; the id 52 occurs once in a deck, so there is at most
            // one.
            if (cards[i] == GameRules.jokerCard) {
                return i;
            }
        }
        // 99 doubles as "no joker", which selectJoker and refineSelection both test for.
        return 99;
    }

    /**
     * Marks the joker playable; the joker fits any play and ignores the suit bind. An index of 99
     * (no joker) marks nothing. Called by PlayStrategy and MoveResolver.
     */
    static void selectJoker(int index, boolean[] playable) {
        // The index is not range checked; any value other than 99 must be a valid slot.
        if (index != 99) {
            playable[index] = true;
        }
    }

    /**
     * Marks card i playable unless its slot is empty. While the suit bind is active
     * (GameRules.bindActive) a card is marked only when its band is one of the bound
     * ones: band 0 firstSuitBound, 1 secondSuitBound, 2 thirdSuitBound, 3 fourthSuitBound, as MoveResolver
     * .checkSuitBind sets them and Player.matchesCard reads them. The joker is always
     * allowed. Called by MoveResolver for every mark it makes.
     */
    static void selectCard(int i, int[] cards, boolean[] playable) {
        int c = cards[i];
        // Empty slots are never marked, so a caller may sweep every index without testing for 99
        // itself.
        if (c == 99) {
            return;
        }
        // The joker is excluded before the band test because 52 / 13 is 4, which isBound would
        // read as the fourth band.
        if (GameRules.bindActive && c != GameRules.jokerCard && !isBound(c / 13)) {
            return;
        }
        playable[i] = true;
    }

    /**
     * Whether the suit bind holds band 0 to 3: firstSuitBound, secondSuitBound, thirdSuitBound, fourthSuitBound.
     */
    private static boolean isBound(int band) {
        // Any band above 2 falls to fourthSuitBound, so callers must pass 0 to 3.
        return band == 0 ? GameRules.firstSuitBound
                : band == 1 ? GameRules.secondSuitBound
                : band == 2 ? GameRules.thirdSuitBound
                : GameRules.fourthSuitBound;
    }

    /**
     * Drops the marks that cannot make a play of need cards: a marked card stays only when the
     * marked cards of its rank plus the hand's joker reach need, and the joker stays only while
     * some card stays with it. Empty slots lose their mark. The cards already picked are marked
     * with their rank too (or are the joker), so picked needs no term of its own. Called by
     * PlayStrategy and MoveResolver after they mark groups against need cards on the table.
     */
    static void refineSelection(HandState h, int need, int picked) {
        // The joker is counted once as a wild for every rank group and is left out of the loops
        // below, so it is judged only at the end.
        int joker = findWildIndex(h.cards);
        int wild = joker != 99 ? 1 : 0;
        boolean kept = false;
        for (int i = 0; i < h.cards.length; i++) {
            // Unmarked cards are never re-marked here; the pass only removes marks.
            if (!h.playable[i] || i == joker) {
                continue;
            }
            // Each group starts from the wild, so with a joker in hand a lone marked 7 and need 2
            // gives 1 + 1 = 2 and stays marked.
            int group = wild;
            // The inner loop counts card i itself, so two marked 7s without a joker give a group
            // of 2: kept for need 2, dropped for need 3.
            for (int j = 0; j < h.cards.length; j++) {
                if (h.playable[j] && j != joker && h.cards[j] != 99
                        && h.cardRanks[j] == h.cardRanks[i]) {
                    group++;
                }
            }
            // The empty-slot test comes after counting, so an empty slot's mark is cleared
            // whatever its group would have been.
            if (h.cards[i] == 99 || group < need) {
                h.playable[i] = false;
            } else {
                kept = true;
            }
        }
        // Without a surviving real card the joker alone cannot be offered, so its mark goes too;
        // with no joker in hand nothing is touched.
        if (joker != 99 && !kept) {
            h.playable[joker] = false;
        }
    }

    /**
     * Sorts an index list ascending, so the 99 entries move behind the set ones and the list is
     * packed from slot 0 in hand order. Camera sorts the hand's picks and the rows' chosen indexes with
     * it, PlayStrategy the play order and DaihugouTable a computer player's chosen cards.
     */
    static void sortPlayOrder(int[] indices) {
        // Ascending order works because every real index is below 99, so [99, 4, 1] becomes [1, 4,
        // 99].
        Arrays.sort(indices);
    }

    /**
     * Sorts the cards by id ascending, 99 last, carrying each card's rank along, so a hand is in
     * hand order and packed from slot 0. Called by DaihugouTable and CardAnimator on hands, never
     * on the pile, whose slots are positional.
     */
    static void compactCards(int[] cards, int[] ranks) {
        // An insertion sort that moves ids and ranks together, so ranks[k] keeps matching
        // cards[k]; it is stable and 99 sorts last because it exceeds the joker's 52. For example
        // cards [99, 5, 52] become [5, 52, 99].
        for (int i = 1; i < cards.length; i++) {
            int c = cards[i];
            int r = ranks[i];
            int j = i - 1;
            while (j >= 0 && cards[j] > c) {
                cards[j + 1] = cards[j];
                ranks[j + 1] = ranks[j];
                j--;
            }
            cards[j + 1] = c;
            ranks[j + 1] = r;
        }
    }

    /**
     * Fills ranks from the card ids without moving anything: 99 stays 99, the joker gets 13 and
     * any other card id % 13. The only writer of ranks for hands, the table and the exchange
     * pile; called by DaihugouTable and CardAnimator.
     */
    static void updateRanks(int[] cards, int[] ranks) {
        for (int i = 0; i < cards.length; i++) {
            int c = cards[i];
            // The joker is tested before the modulo because 52 % 13 is 0, which would make it the
            // weakest rank instead of 13.
            ranks[i] = c == 99 ? 99 : c == GameRules.jokerCard ? 13 : c % 13;
        }
    }

    /**
     * Puts every slot sprite of a computer seat back on its resting rectangle (slotLeft to
     * slotBottom, as DaihugouTable lays the rows out) at depth -4 + 0.01 * i and saves it as the base
     * rectangle, so the next flight starts from there. Called by DaihugouTable and CardAnimator
     * after cards leave or join the seat.
     */
    static void arrangePlayerSlots(Player p) {
        for (int i = 0; i < p.cardSlots.length; i++) {
            CardSlot s = p.cardSlots[i];
            s.left = p.slotLeft[i];
            s.right = p.slotRight[i];
            s.top = p.slotTop[i];
            s.bottom = p.slotBottom[i];
            // Each later slot sits 0.01 deeper, so slots overlap in a fixed order and stay behind
            // the hand's sprites at -3.
            s.depth = -4f + 0.01f * i;
            // saveState records this rectangle as the base later flights and raises are measured
            // from.
            s.saveState();
        }
    }

    /**
     * Lays the hand's first cardCount card sprites out with CardLayout's positions for that many
     * cards, at depth -3 + 0.01 * i, and saves each as its base rectangle. Called by DaihugouTable
     * and CardAnimator after cards leave or join the hand, and by Camera when the surface comes
     * back.
     */
    static void arrangeHandSlots(HandState h) {
        float[] left;
        float[] right;
        float[] top;
        float[] bottom;
        // Each count has its own precomputed arrays, so a hand of 9 uses the 9-card positions
        // rather than a slice of the 14-card ones.
        switch (h.cardCount) {
            case 14: left = h.left14; right = h.right14; top = h.top14; bottom = h.bottom14; break;
            case 13: left = h.left13; right = h.right13; top = h.top13; bottom = h.bottom13; break;
            case 12: left = h.left12; right = h.right12; top = h.top12; bottom = h.bottom12; break;
            case 11: left = h.left11; right = h.right11; top = h.top11; bottom = h.bottom11; break;
            case 10: left = h.left10; right = h.right10; top = h.top10; bottom = h.bottom10; break;
            case 9: left = h.left9; right = h.right9; top = h.top9; bottom = h.bottom9; break;
            case 8: left = h.left8; right = h.right8; top = h.top8; bottom = h.bottom8; break;
            case 7: left = h.left7; right = h.right7; top = h.top7; bottom = h.bottom7; break;
            case 6: left = h.left6; right = h.right6; top = h.top6; bottom = h.bottom6; break;
            case 5: left = h.left5; right = h.right5; top = h.top5; bottom = h.bottom5; break;
            case 4: left = h.left4; right = h.right4; top = h.top4; bottom = h.bottom4; break;
            case 3: left = h.left3; right = h.right3; top = h.top3; bottom = h.bottom3; break;
            case 2: left = h.left2; right = h.right2; top = h.top2; bottom = h.bottom2; break;
            case 1: left = h.left1; right = h.right1; top = h.top1; bottom = h.bottom1; break;
            // A count of 0, or one outside 1 to 14, lays nothing out and leaves every sprite where
            // it was.
            default: return;
        }
        // Only the first cardCount sprites are moved; this relies on the hand being packed from
        // slot 0, as compactCards leaves it.
        for (int i = 0; i < h.cardCount; i++) {
            CardSlot s = h.cardViews[i];
            s.left = left[i];
            s.right = right[i];
            s.top = top[i];
            s.bottom = bottom[i];
            s.depth = -3f + 0.01f * i;
            s.saveState();
        }
    }

    /**
     * Plays the card sound when played cards land on the pile, if sound is on. Called by
     * DaihugouTable and CardAnimator.
     */
    static void notifyCardsPlaced() {
        // The null check skips the sound while the pool is not set, as between a release and the
        // next load.
        if (GameRules.isSoundOn && GameRules.soundPool != null) {
            GameRules.soundPool.play(GameRules.soundIdPlay, 1.0f, 1.0f, 0, 0, 1.0f);
        }
    }

    /**
     * Plays the effect sound when a seat passes, if sound is on. Called by DaihugouTable.
     */
    static void notifyPass() {
        if (GameRules.isSoundOn && GameRules.effectPool != null) {
            GameRules.effectPool.play(GameRules.effectSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
        }
    }

    /**
     * Plays the music sound once when the round ends, if sound is on. Called by DaihugouTable.
     */
    static void notifyRoundEnd() {
        if (GameRules.isSoundOn && GameRules.bgmPool != null) {
            GameRules.bgmPool.play(GameRules.bgmSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
        }
    }

    /**
     * Plays the effect sound as a button click, if sound is on. Camera calls it on every button
     * release except the one that toggles the sound setting.
     */
    static void notifyClick() {
        if (GameRules.isSoundOn && GameRules.effectPool != null) {
            GameRules.effectPool.play(GameRules.effectSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
        }
    }

    /**
     * Band tests, used by PlayAnalyzer: 0-12, 13-25, 26-38 and 39-51. The joker and 99 are in
     * none.
     */
    static boolean isTypeOne(int c) {
        // The four band tests together cover 0 to 51 without overlap, so the joker and 99 fail all
        // of them.
        return c >= 0 && c <= 12;
    }

    static boolean isTypeTwo(int c) {
        return c >= 13 && c <= 25;
    }

    static boolean isTypeThree(int c) {
        return c >= 26 && c <= 38;
    }

    static boolean isTypeFour(int c) {
        return c >= 39 && c <= 51;
    }

    /**
     * Highest id of c's band (12, 25, 38 or 51), the upper end of a stairs from c. Used by
     * PlayAnalyzer and Player.
     */
    static int upperBound(int c) {
        // Integer division drops to the band's first id; for c = 30, 30 / 13 = 2, 2 * 13 = 26, 26
        // + 12 = 38.
        return c / 13 * 13 + 12;
    }

    /**
     * Lowest id of c's band (0, 13, 26 or 39). Used by PlayAnalyzer and Player.
     */
    static int lowerBound(int c) {
        // For c = 30 this gives 26; with upperBound it bounds the band isGroupMember accepts.
        return c / 13 * 13;
    }

    /**
     * Adds each card to t: bands 0 to 3 to firstSuit, secondSuit, thirdSuit and fourthSuit, the joker to wild; 99
     * is skipped. The caller clears t first. Used by Player and PlayAnalyzer.
     */
    static void countSuits(int[] cards, TypeCounts t) {
        for (int c : cards) {
            // The else chain means each card adds to exactly one tally, and an id matching none
            // (99) adds nothing.
            if (isTypeOne(c)) {
                t.firstSuit++;
            } else if (isTypeTwo(c)) {
                t.secondSuit++;
            } else if (isTypeThree(c)) {
                t.thirdSuit++;
            } else if (isTypeFour(c)) {
                t.fourthSuit++;
            } else if (c == GameRules.jokerCard) {
                t.wild++;
            }
        }
    }

    /**
     * True when some band's count plus the wilds reaches 3, the least a stairs needs. Used by
     * Player and PlayAnalyzer.
     */
    static boolean hasGroupable(TypeCounts t) {
        // One joker lets a band of only two cards qualify: 2 + 1 = 3.
        return t.firstSuit + t.wild >= 3 || t.secondSuit + t.wild >= 3
                || t.thirdSuit + t.wild >= 3 || t.fourthSuit + t.wild >= 3;
    }

    /**
     * Whether card may start a stairs: a real card (not 99, not the joker) whose band holds at
     * least 3 cards with the wilds in t, in a bound band while the suit bind is active, and
     * beating the stairs on the table as isGroupMember tests. Used by Player and PlayAnalyzer.
     */
    static boolean isGroupStart(int card, int rank, TypeCounts t) {
        if (card == 99 || card == GameRules.jokerCard) {
            return false;
        }
        int band = card / 13;
        // Picks the tally of the card's own band; the 99 and joker cases are already excluded, so
        // band is 0 to 3.
        int n = band == 0 ? t.firstSuit : band == 1 ? t.secondSuit : band == 2 ? t.thirdSuit : t.fourthSuit;
        // With three 7-to-9 cards of one band and no joker n is 3 and passes; with two it needs
        // the joker.
        if (n + t.wild < 3) {
            return false;
        }
        if (GameRules.bindActive && !isBound(band)) {
            return false;
        }
        // The bounds passed are the card's own band, so this call only adds the table comparison.
        return isGroupMember(card, rank, lowerBound(card), upperBound(card), t);
    }

    /**
     * Whether card may join a stairs in the band low..high. The joker always may. Any other card
     * must lie in the band and, when a stairs lies on the table (GameRules.tableCards, its
     * lowest card in slot 0), beat all of it: rank above its top (slot 0's rank + count - 1), or
     * below its lowest while the revolution (GameRules.orderReversed) is on. Used by Player and
     * PlayAnalyzer.
     */
    static boolean isGroupMember(int card, int rank, int low, int high, TypeCounts t) {
        if (card == GameRules.jokerCard) {
            return true;
        }
        // Cards outside low..high are refused before the table is read, so a card of another band
        // never joins.
        if (card == 99 || card < low || card > high) {
            return false;
        }
        int n = countCards(GameRules.tableCards);
        // An empty table accepts any in-band card, since a stairs may lead.
        if (n == 0) {
            return true;
        }
        // Slot 0 holds the lowest rank; for a stairs of ranks 4, 5, 6 (n = 3) the top is 4 + 3 - 1
        // = 6, so rank 7 or above beats it, and under the revolution only rank 3 or below.
        return GameRules.orderReversed ? rank < GameRules.tableRanks[0]
                : rank > GameRules.tableRanks[0] + n - 1;
    }

    /**
     * Whether a table of n cards allows a stairs: none yet (a stairs may lead) or at least 3.
     * PlayStrategy asks it with the table count before marking stairs; PlayAnalyzer before it
     * sets the stairs lock.
     */
    static boolean isValidCount(int n) {
        // A table of one or two cards gives false, so no stairs may answer a single or a pair.
        return n == 0 || n >= 3;
    }

    /**
     * Called before a stairs scan by Player and PlayAnalyzer. These helpers keep no state between
     * calls, and both callers clear their own tallies, so there is nothing to reset.
     */
    static void prepareScan() {
    }

    /**
     * The table rank a computer player never answers with a group: 13, the joker's, which no
     * rank beats (Player.choosePlay; under the revolution it would otherwise count down from it).
     */
    static int getJokerRank() {
        return 13;
    }
}
