/*
 * Starts the real activity, reaches the table and then overwrites hands and table cards directly,
 * so that each rule can be checked from a known position. The helpers name cards as short strings,
 * turn them into ids and back, tap cards and buttons, and run frames until a condition holds.
 * Computer turns are started through turn, and the tests read the outcome from the hands, the pile
 * and the static GameRules state.
 */
package com.cyrerel.daihugou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the game rests on, through the table's own parts as it joins them: the deal, which sets
 * beat the table, the 8 cut, the revolution, stairs, the suit bind, the computer players' choice,
 * the card exchange and the finishing order. The hands and the table are laid out as the deal and
 * the plays leave them; cards are named as Play prints them (S8, H10, Joker).
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Ranks run from weakest to strongest; a card's index here is its rank within the suit, 0 for
     * 3 up to 12 for 2.
     */
    static final List<String> RANKS = Arrays.asList("3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A", "2");

    /** Starts the program with every rule switched on and goes to the first game's table, where the human leads. */
    static Camera table() {
        // The switches are static and outlive a test, so every table built here starts with all
        // five on.
        GameRules.isEightSlashOn = GameRules.isRevolutionOn = GameRules.isCardChangeOn = GameRules.isSuitBindOn = GameRules.isStairsOn = true;
        Camera v = Play.start(Robolectric.buildActivity(MainActivity.class).setup().get());
        Play.frames(v, 30);
        Play.tap(v, 540, 854);
        Play.frames(v, 30);
        Play.tap(v, 540, 1426);
        until(v, () -> humansTurn(v.gameScene));
        return v;
    }

    /** Card ids of "S8 H10 Joker", in hand order. */
    static int[] ids(String cards) {
        String[] n = cards.isEmpty() ? new String[0] : cards.split(" ");
        int[] c = new int[n.length];
        for (int i = 0; i < n.length; i++) {
            // The id is the suit index times 13 plus the rank: H10 is 1 × 13 + 7 = 20, and S8 is 0
            // + 5 = 5.
            c[i] = n[i].equals("Joker") ? GameRules.jokerCard : "SHDC".indexOf(n[i].charAt(0)) * 13 + RANKS.indexOf(n[i].substring(1));
        }
        // After sorting, ids run by suit in SHDC order and by rank within each suit, whatever
        // order the string named them in.
        Arrays.sort(c);
        return c;
    }

    static String names(int[] cards) {
        StringBuilder b = new StringBuilder();
        for (int c : cards) {
            // 99 marks an empty slot and is skipped.
            if (c != 99) {
                b.append(b.length() > 0 ? " " : "").append(Play.card(c));
            }
        }
        return b.toString();
    }

    static void fill(int[] a, String cards) {
        int[] c = ids(cards);
        // Every slot after the named cards becomes 99, and the array must be at least as long as
        // the list; filling 14 slots with "D3 S8" gives 5, 26, then twelve 99s.
        Arrays.fill(a, 99);
        System.arraycopy(c, 0, a, 0, c.length);
    }

    static void seat(Player p, String cards) {
        fill(p.cards, cards);
        // Ranks, count and slot layout all come from cards, so they are computed after the fill.
        CardRules.updateRanks(p.cards, p.ranks);
        p.cardCount = CardRules.countCards(p.cards);
        CardRules.arrangePlayerSlots(p);
    }

    /** Lays out the four hands (you, left, top, right) and the cards on the table; the pile's own flags are lifted. */
    static void deal(DaihugouTable t, String hand, String left, String top, String right, String pile) {
        HandState h = t.playerHand;
        fill(h.cards, hand);
        // No card is picked after a deal.
        Arrays.fill(h.playOrder, 99);
        CardRules.updateRanks(h.cards, h.cardRanks);
        h.cardCount = CardRules.countCards(h.cards);
        CardRules.arrangeHandSlots(h);
        seat(t.leftRow, left);
        seat(t.middleRow, top);
        seat(t.rightRow, right);
        t.clearPile();
        fill(GameRules.tableCards, pile);
        // The table's ranks are recomputed from its new cards, just as each hand's are.
        CardRules.updateRanks(GameRules.tableCards, GameRules.tableRanks);
    }

    static String pile() {
        return names(GameRules.tableCards);
    }

    /** The hand's cards drawn as playable. */
    static String playable(DaihugouTable t) {
        int[] c = new int[14];
        for (int i = 0; i < 14; i++) {
            // A slot that is not drawn as playable becomes 99, so names leaves it out; the others
            // stay in hand-slot order.
            c[i] = t.playerHand.playable[i] ? t.playerHand.cards[i] : 99;
        }
        return names(c);
    }

    static boolean humansTurn(DaihugouTable t) {
        // Requires both the seat index and a visible play button before the test may tap.
        return t.pData.turn == 0 && t.buttons.playButton.visible;
    }

    /** Frames until the condition holds, at most 20 seconds of them. */
    static void until(Camera v, BooleanSupplier c) {
        // The condition is checked before each frame, so no frame runs if it already holds; after
        // 1250 frames the assertion fails.
        for (int i = 0; !c.getAsBoolean(); i++) {
            assertTrue("still waiting after 20 s", i < 1250);
            Play.frames(v, 1);
        }
    }

    static void tap(Camera v, CardSlot s) {
        float[] p = Play.pixel(s);
        Play.tap(v, p[0], p[1]);
    }

    /** Taps the named cards of the hand, one after another, once the hand shows what may be played. */
    static void pick(Camera v, String cards) {
        // One frame first, so the hand's playable marks are current before the taps.
        Play.frames(v, 1);
        // Taps go in ascending id order, not in the order named; a card that is not in the hand
        // gets no tap and raises no error.
        for (int c : ids(cards)) {
            for (int i = 0; i < 14; i++) {
                if (v.gameScene.playerHand.cards[i] == c) {
                    float[] p = Play.cardPixel(v.gameScene.playerHand.cardViews[i]);
                    Play.tap(v, p[0], p[1]);
                }
            }
        }
    }

    /** Gives the turn to a computer seat (1 left, 2 top, 3 right) as the table does. */
    static void turn(DaihugouTable t, int seat) {
        // The play button is hidden first, so humansTurn stays false until the turn comes back to
        // seat 0.
        t.hideButtons();
        t.pData.turn = seat;
        t.notifyTurn();
    }

    @Test
    public void dealGivesEachOfTheFiftyThreeCardsOnceAndOneHandFourteen() {
        DaihugouTable t = table().gameScene;
        List<Integer> deck = new ArrayList<>();
        // Ids run from 0 to jokerCard, one for each card of the full deck.
        for (int c = 0; c <= GameRules.jokerCard; c++) {
            deck.add(c);
        }
        // Deals until each seat has had the fourteenth card once.
        Set<Integer> fourteen = new HashSet<>();
        // At most 100 deals, so the loop ends even if a seat never gets fourteen; the last
        // assertion then fails.
        for (int k = 0; k < 100 && fourteen.size() < 4; k++) {
            t.dealer.deal(t.playerHand, t.leftRow, t.middleRow, t.rightRow);
            List<Integer> all = new ArrayList<>();
            int[][] hands = {Arrays.copyOf(t.playerHand.dealtCards, t.playerHand.cardCount), Arrays.copyOf(t.leftRow.dealtCards, t.leftRow.cardCount),
                Arrays.copyOf(t.middleRow.dealtCards, t.middleRow.cardCount), Arrays.copyOf(t.rightRow.dealtCards, t.rightRow.cardCount)};
            for (int i = 0; i < 4; i++) {
                // 53 cards over four seats make three hands of 13 and one of 14.
                assertTrue(hands[i].length == 13 || hands[i].length == 14);
                if (hands[i].length == 14) {
                    fourteen.add(i);
                }
                Arrays.stream(hands[i]).forEach(all::add);
            }
            Collections.sort(all);
            // The sorted union equals the deck, so every card was dealt exactly once.
            assertEquals(deck, all);
        }
        assertEquals(4, fourteen.size());
    }

    @Test
    public void setsBeatTheTableByCountAndRankAndTheJokerStandsIn() {
        Camera v = table();
        DaihugouTable t = v.gameScene;
        // table, hand, the cards that can make a set beating the table
        String[][] cases = {
            {"S10", "S3 S8 SQ S2 HQ DQ Joker", "SQ S2 HQ DQ Joker"},
            {"S10 H10", "S3 S8 SQ S2 HQ DQ Joker", "SQ S2 HQ DQ Joker"},
            {"S10 H10", "S3 S8 SQ SA S2 HQ HA", "SQ SA HQ HA"},
            {"S10 H10 D10", "S3 S8 SQ SA S2 HQ HA DQ", "SQ HQ DQ"},
            {"S10 H10 D10", "S3 S8 SQ SA S2 HQ HA Joker", "SQ SA HQ HA Joker"},
            {"S10 H10 D10 C10", "S3 S8 SQ S2 HQ DQ CQ Joker", ""},
        };
        // In the third case no joker is held, so S2, the only 2, cannot make a pair, while the
        // queen and ace pairs still can.
        for (String[] c : cases) {
            deal(t, c[1], "S4", "S5", "S6", c[0]);
            Play.frames(v, 1);
            assertEquals(c[0], c[2], playable(t));
        }
        // Under the revolution lower ranks beat higher.
        deal(t, "S3 S8 SQ S2 HQ DQ Joker", "S4", "S5", "S6", "S10");
        GameRules.orderReversed = true;
        Play.frames(v, 1);
        // Reversed, only cards below ten beat S10: S3 and S8, plus the joker.
        assertEquals("S3 S8 Joker", playable(t));
        // Set back at once, because orderReversed is static and later cases and tests expect the
        // normal order.
        GameRules.orderReversed = false;

        // The play button takes a set as large as the table's, of one rank or with the joker.
        deal(t, "S3 S8 SQ S2 HQ DQ Joker", "S4", "S5", "S6", "S10 H10");
        String[][] sets = {{"SQ HQ", "true"}, {"SQ Joker", "true"}, {"SQ S2", "false"}, {"SQ HQ DQ", "false"}};
        for (String[] s : sets) {
            fill(t.playerHand.playOrder, "");
            int k = 0;
            for (int c : ids(s[0])) {
                for (int i = 0; i < 14; i++) {
                    if (t.playerHand.cards[i] == c) {
                        // playOrder takes hand-slot indices in pick order, and k counts the picks.
                        t.playerHand.playOrder[k++] = i;
                    }
                }
            }
            t.updateCanPlay();
            // SQ S2 fails because it mixes ranks, and SQ HQ DQ fails because it lays three cards
            // on a pair.
            assertEquals(s[0], Boolean.parseBoolean(s[1]), t.canPlay);
        }
    }

    @Test
    public void anEightClearsTheTableAndItsPlayerLeadsAgain() {
        Camera v = table();
        DaihugouTable t = v.gameScene;
        // The left's H4 is below S5, so its only answer is S8.
        deal(t, "D3", "H4 S8", "S9 H9", "S10 H10", "S5");
        turn(t, 1);
        until(v, () -> t.leftRow.cardCount == 0);
        // The left led its 4 on an empty table; nobody else played in between.
        assertEquals("H4", pile());
        assertEquals(2, t.middleRow.cardCount);
        assertEquals(2, t.rightRow.cardCount);
    }

    @Test
    public void fourOfAKindStartsTheRevolutionAndLowerCardsBeatHigher() {
        Camera v = table();
        DaihugouTable t = v.gameScene;
        // The table is empty, so the left leads its largest group, the four 7s, which starts the
        // revolution.
        deal(t, "S3 SK", "H5 S7 H7 D7 C7", "S4 S9", "D3 DQ", "");
        turn(t, 1);
        until(v, () -> t.leftRow.cardCount == 1);
        assertEquals("S7 H7 D7 C7", pile());
        until(v, () -> t.leftRow.cardCount == 0);
        assertTrue(GameRules.orderReversed);
        assertEquals("H5", pile());
        until(v, () -> t.middleRow.cardCount == 1);
        // With the order reversed, the top's S4 beats H5, where its S9 would not.
        assertEquals("S4", pile());
    }

    @Test
    public void stairsAreRunsOfOneSuitAnsweredByHigherRunsOfTheirLength() {
        Camera v = table();
        DaihugouTable t = v.gameScene;
        // Leading, a run grows from the picked card within its suit; the joker fills one gap.
        deal(t, "S3 S4 S5 S7 H4 Joker", "S6", "S9", "SJ", "");
        pick(v, "S3");
        // S6 is missing, so the joker fills that gap and S7 joins the run; H4 is of another suit.
        assertEquals("S3 S4 S5 S7 Joker", playable(t));

        // The left leads its run and locks the table to stairs; the top answers with a higher run,
        // the right's lower run of four cannot.
        deal(t, "H3 H4 H5 D9 D10 DJ DQ", "S3 S4 S5 HK", "C7 C8 C9 DK", "H6 H7 H8 H9", "");
        turn(t, 1);
        until(v, () -> t.leftRow.cardCount == 1);
        assertEquals("S3 S4 S5", pile());
        until(v, () -> t.middleRow.cardCount == 1);
        assertTrue(GameRules.sequenceLockActive);
        assertEquals("C7 C8 C9", pile());
        until(v, () -> humansTurn(t));
        assertEquals(4, t.rightRow.cardCount);
        // Of your runs only D10 DJ DQ is offered; the lower hearts run is not.
        assertEquals("D10 DJ DQ", playable(t));
    }

    @Test
    public void twoPlaysOfTheSameSuitsBindTheNext() {
        Camera v = table();
        DaihugouTable t = v.gameScene;
        // S5 on S3 is two spades in a row, which binds, so the top must play SJ instead of its
        // lower H9.
        deal(t, "SQ SA HK Joker", "S5 H6", "H9 SJ", "HA DA", "S3");
        turn(t, 1);
        until(v, () -> t.middleRow.cardCount == 1);
        assertTrue(GameRules.bindActive);
        assertEquals("SJ", pile());
        until(v, () -> humansTurn(t));
        assertEquals(2, t.rightRow.cardCount);
        // The bind leaves out your HK, and the joker still plays.
        assertEquals("SQ SA Joker", playable(t));

        // A pair of other suits does not bind.
        deal(t, "D3", "S9 H9 D6 C6", "S10 H10", "DK CK", "S4 H4");
        turn(t, 1);
        until(v, () -> t.leftRow.cardCount == 2);
        // The left answers the fours with its closest pair, D6 C6, and not S9 H9.
        assertEquals("D6 C6", pile());
        assertFalse(GameRules.bindPending || GameRules.bindActive);
    }

    @Test
    public void computerPlayersLeadTheirLargestGroupAndAnswerWithAsManyOrPass() {
        Camera v = table();
        DaihugouTable t = v.gameScene;
        // The left's largest group is its three 4s, led ahead of its pair of 9s and its single 3.
        deal(t, "D3", "S3 S4 S9 H4 H9 D4", "S6 H6 D6 SA", "S7 H7 C2", "");
        turn(t, 1);
        until(v, () -> t.leftRow.cardCount == 3);
        assertEquals("S4 H4 D4", pile());
        until(v, () -> t.middleRow.cardCount == 1);
        assertEquals("S6 H6 D6", pile());
        until(v, () -> humansTurn(t));
        // The right has only a pair of 7s, so it passes on the three and keeps three cards.
        assertEquals(3, t.rightRow.cardCount);

        // The closest pair above the table's, not a higher one or a single.
        deal(t, "D3", "S3 SK HK S9 D9 SA", "S5", "S6", "S6 H6");
        turn(t, 1);
        until(v, () -> t.leftRow.cardCount == 4);
        assertEquals("S9 D9", pile());
    }

    @Test
    public void exchangeGivesTheWeakestAndTheStrongestCards() {
        Camera v = table();
        DaihugouTable t = v.gameScene;
        // Last game: you last, the left first, the top second, the right third.
        System.arraycopy(new int[] {GameRules.rankLast, GameRules.rankFirst, GameRules.rankSecond, GameRules.rankThird}, 0, t.pData.ranks, 0, 4);
        t.reset();
        until(v, () -> t.roundPhase.exchanging);
        // The hands are cloned while the exchange is running, because they change in place; after
        // simply refers to the live arrays.
        int[][] before = {t.playerHand.cards.clone(), t.leftRow.cards.clone(), t.middleRow.cards.clone(), t.rightRow.cards.clone()};
        until(v, () -> !t.roundPhase.exchanging);
        int[][] after = {t.playerHand.cards, t.leftRow.cards, t.middleRow.cards, t.rightRow.cards};
        // you give your two strongest to the left and get its two weakest; the top gives its
        // weakest to the right and gets its strongest
        assertEquals(ends(before[0], 2, true), gone(before[0], after[0]));
        assertEquals(ends(before[1], 2, false), gone(before[1], after[1]));
        assertEquals(ends(before[2], 1, false), gone(before[2], after[2]));
        assertEquals(ends(before[3], 1, true), gone(before[3], after[3]));
        // What the left lost is what you gained, compared as ranks so suits do not matter.
        assertEquals(gone(before[1], after[1]), gone(after[0], before[0]));
        assertEquals(gone(before[3], after[3]), gone(after[2], before[2]));
    }

    /** The ranks of the n strongest (or weakest) cards. */
    static List<Integer> ends(int[] cards, int n, boolean strongest) {
        List<Integer> r = new ArrayList<>();
        for (int c : cards) {
            if (c != 99) {
                // Rank is id mod 13, 0 for 3 up to 12 for 2, and the joker counts as 13, above
                // every rank; H10, id 20, gives 7.
                r.add(c == GameRules.jokerCard ? 13 : c % 13);
            }
        }
        Collections.sort(r);
        // The list is sorted ascending, so the n strongest are the last n; an n larger than the
        // card count throws.
        return strongest ? r.subList(r.size() - n, r.size()) : r.subList(0, n);
    }

    /** The ranks of the cards in a that b lacks. */
    static List<Integer> gone(int[] a, int[] b) {
        List<Integer> r = new ArrayList<>();
        for (int c : a) {
            // A card that is in both arrays is not counted; swapping a and b gives what b gained.
            if (c != 99 && Arrays.stream(b).noneMatch(x -> x == c)) {
                r.add(c == GameRules.jokerCard ? 13 : c % 13);
            }
        }
        Collections.sort(r);
        return r;
    }

    @Test
    public void playersGoOutInOrderForThirtyTwentyAndTenPoints() {
        Camera v = table();
        DaihugouTable t = v.gameScene;
        // Every seat but the right holds one card, so they go out in turn: you, then left, then
        // top, with the right last holding two.
        deal(t, "S3", "S4", "S5", "S6 H6", "");
        pick(v, "S3");
        tap(v, t.buttons.playButton);
        until(v, () -> t.roundPhase.finished);
        // Play.describe's text is the failure message if the places differ.
        assertEquals(Play.describe(v), "1 2 3 4", t.playerHand.place + " " + t.leftRow.place + " " + t.middleRow.place + " " + t.rightRow.place);
        assertEquals("30 20 10 0", t.playerHand.score + " " + t.leftRow.score + " " + t.middleRow.score + " " + t.rightRow.score);
        assertEquals("[1, 2, 3, 4]", Arrays.toString(t.pData.ranks));
    }
}
