/*
 * Plays whole rounds through the real touch path: MainActivity starts, sprites are tapped at their
 * screen pixels with Play's helpers, and frames are stepped until a condition holds or 20000
 * frames pass. Since deals are random, the round test tallies what happened (refusals, plays,
 * answers, clears) and checks turn order and places against the rules, while resultsAndNextGame
 * and the exchange checks follow scores, ranks and cards given across four games. The interstitial
 * test counts which done taps show an ad under two consent statuses. Statics in GameRules outlive
 * a test, so set-up and tear-down reset the ones these tests change.
 */
package com.cyrerel.daihugou;

import static com.cyrerel.daihugou.Play.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A round, its results and the next game, and the interstitial between games, played as a person
 * plays them: MainActivity starts, the start buttons, cards and buttons are tapped where their
 * sprites are, and frames are stepped. Deals are random, so what is asserted holds for any deal.
 */
@RunWith(RobolectricTestRunner.class)
public class RoundTest {

    Camera v;
    DaihugouTable t;

    @Before
    public void exchangeOn() {
        GameRules.isCardChangeOn = true; // the card exchange is on by default; statics outlive a test
    }

    @After
    public void consentNotRequired() {
        // The interstitial test sets this status to 2, so it is put back to 1 after every test.
        j1.e_2.status = 1;
    }

    /** Starts MainActivity and taps start on the title and on the rule screen. */
    void table() {
        v = start(Robolectric.buildActivity(MainActivity.class).setup().get());
        t = v.gameScene;
        frames(v, 60);
        press(v.titleScene.startButton);
        frames(v, 100);
        press(v.optionScene.startButton);
    }

    void press(CardSlot s) {
        float[] p = pixel(s);
        tap(v, p[0], p[1]);
    }

    void pick(int i) {
        float[] p = cardPixel(t.playerHand.cardViews[i]);
        tap(v, p[0], p[1]);
    }

    boolean raised(int i) {
        // A card counts as raised when its bottom sits above the base rectangle saved by
        // arrangeHandSlots.
        return t.playerHand.cardViews[i].bottom > t.playerHand.cardViews[i].baseBottom;
    }

    /** The human is to move: its pass and play buttons show (a frame is stepped so its playable cards are marked). */
    boolean humanTurn() {
        boolean turn = t.pData.turn == 0 && t.buttons.passButton.visible && t.roundPhase.playing && !t.roundPhase.exchanging;
        if (turn) {
            // The extra frame runs the marking, so h.playable is current when the caller reads it.
            frames(v, 1);
        }
        return turn;
    }

    void until(BooleanSupplier c) {
        // Fails with the described state after 20000 frames rather than hanging.
        for (int f = 0; !c.getAsBoolean(); f++) {
            if (f == 20000) {
                fail("stuck: " + describe(v));
            }
            frames(v, 1);
        }
    }

    /** The human passes every turn, so the computers play the game out. */
    void passGame() {
        until(() -> {
            if (humanTurn()) {
                press(t.buttons.passButton);
            }
            return t.roundPhase.finished;
        });
    }

    int[] counts() {
        return new int[] {t.playerHand.cardCount, t.leftRow.cardCount, t.middleRow.cardCount, t.rightRow.cardCount};
    }

    static int onTable() {
        return CardRules.countCards(GameRules.tableCards);
    }

    /** The seat after a, in the order 0 (the human), 1 left, 2 top, 3 right, that still holds cards. */
    static int next(int a, int[] held) {
        for (int k = 1; k < 4; k++) {
            // Seats with no cards are skipped; if none other holds cards, a itself is returned.
            if (held[(a + k) % 4] > 0) {
                return (a + k) % 4;
            }
        }
        return a;
    }

    @Test
    public void round() {
        table();
        HandState h = t.playerHand;
        // Frames pass until the human is to move, which the assertions below need.
        until(this::humanTurn); // the first game opens with the human
        int[] held = counts();
        assertTrue(held[0] == 13 || held[0] == 14);
        // 52 cards plus the joker, so one seat holds 14 and the human 13 or 14.
        assertEquals(53, held[0] + held[1] + held[2] + held[3]);
        int turn = 0, last = 0, refused = 0, played = 0, answered = 0, cleared = 0;
        boolean passed = false;
        List<Integer> out = new ArrayList<>();
        for (int f = 0; !t.roundPhase.finished; f++) {
            if (f == 20000) {
                fail("stuck: " + describe(v));
            }
            int on = onTable();
            if (humanTurn()) {
                // weak: a card the human may not play, with no playable card under the edge where
                // it is tapped (a tap there takes the topmost playable card)
                int weak = -1;
                // Scanning down from the last card, weak ends as the lowest index whose every
                // earlier card is unplayable or ends before its tap point.
                for (int i = h.cardCount - 1; i >= 0; i--) {
                    boolean alone = !h.playable[i];
                    for (int j = 0; j < i; j++) {
                        alone &= !h.playable[j] || h.cardViews[j].right < h.cardViews[i].left + 0.02f;
                    }
                    weak = alone ? i : weak;
                }
                // Only tried when the table holds cards, since a lead accepts any marked card.
                if (on > 0 && weak >= 0) {
                    // a card that does not beat the table is not taken, and play does nothing
                    pick(weak);
                    press(t.buttons.playButton);
                    assertEquals(99, h.playOrder[0]);
                    assertFalse(raised(weak));
                    assertEquals(on, onTable());
                    assertTrue(humanTurn());
                    refused++;
                }
                // as many playable cards as the table holds (one to lead), each raised when taken
                Set<Integer> chosen = new HashSet<>();
                // k counts picks; i is reset to -1 after each so the scan starts again from the
                // first card, taking the lowest unraised playable one each time.
                for (int k = 0, i = 0; k < Math.max(on, 1) && i < h.cardCount; i++) {
                    if (h.playable[i] && !raised(i)) {
                        pick(i);
                        assertTrue(raised(i));
                        chosen.add(h.cards[i]);
                        k++;
                        i = -1;
                    }
                }
                press(t.buttons.playButton);
                // A still-visible play button means the play was refused, so the human passes
                // instead.
                if (t.buttons.playButton.visible) {
                    // not a set that beats the table: the cards stay in the hand, raised
                    assertEquals(on, onTable());
                    assertEquals(held[0], h.cardCount);
                    assertEquals(chosen.size(), CardRules.countCards(h.playOrder));
                    refused += chosen.isEmpty() ? 0 : 1;
                    press(t.buttons.passButton);
                } else {
                    // The hand shrinks only after the cards fly, so frames pass until it does, for
                    // at most 100.
                    for (int g = 0; h.cardCount == held[0]; g++) {
                        assertTrue(g < 100);
                        frames(v, 1);
                    }
                    Set<Integer> table = new HashSet<>();
                    for (int c : GameRules.tableCards) {
                        if (c != 99) {
                            table.add(c);
                        }
                    }
                    // The table now holds exactly the cards that were raised.
                    assertEquals(chosen, table);
                    assertEquals(held[0] - chosen.size(), h.cardCount);
                    played++;
                    last = 0;
                    if (h.cardCount == 0) {
                        out.add(0);
                    }
                }
                held[0] = h.cardCount;
                turn = 0;
                // on is re-read because the human's own move changed the table.
                on = onTable();
            } else {
                frames(v, 1);
            }
            int[] now = counts();
            for (int s = 1; s < 4; s++) {
                // A computer seat that lost cards played, and counts as an answer when the table
                // held cards before.
                if (now[s] < held[s]) {
                    last = s;
                    answered += on > 0 ? 1 : 0;
                    if (now[s] == 0) {
                        out.add(s);
                    }
                }
            }
            passed |= t.leftRow.passed || t.middleRow.passed || t.rightRow.passed;
            int to = t.pData.turn;
            // The table emptying while the last player still holds cards means a clear, and the
            // lead goes back to that player.
            if (on > 0 && onTable() == 0 && to != 99 && now[last] > 0) {
                assertEquals("the last player to play leads", last, to);
                cleared++;
            }
            // 99 in turn means no seat is to move, so no order is checked then.
            if (to != turn && to != 99 && turn != 99) {
                assertEquals("turns go round", next(turn, now), to);
            }
            turn = to;
            held = now;
        }
        // Each event must have happened at least once, so a round that skipped one fails.
        assertTrue(refused > 0 && played > 0 && answered > 0 && passed && cleared > 0);
        // players went out one after another, taking places 1, 2 and 3; the one left with cards is 4th
        int[] place = {h.place, t.leftRow.place, t.middleRow.place, t.rightRow.place};
        // Three seats go out and take places 1 to 3 in the order they emptied; 1 + 2 + 3 + 4 = 10
        // leaves 4 to the last.
        assertEquals(3, out.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(i + 1, place[out.get(i)]);
        }
        assertEquals(10, place[0] + place[1] + place[2] + place[3]);
    }

    List<Set<Integer>> hands() {
        List<Set<Integer>> seats = new ArrayList<>();
        for (int[] cards : new int[][] {t.playerHand.cards, t.leftRow.cards, t.middleRow.cards, t.rightRow.cards}) {
            Set<Integer> s = new HashSet<>();
            for (int c : cards) {
                if (c != 99) {
                    s.add(c);
                }
            }
            seats.add(s);
        }
        return seats;
    }

    static int rank(int card) {
        return card == GameRules.jokerCard ? 13 : card % 13;
    }

    /** Seat g gave seat r n cards and nothing else changed hands between them: its strongest (dir 1), weakest (-1) or chosen ones (0). */
    static Set<Integer> gave(List<Set<Integer>> before, List<Set<Integer>> after, int g, int r, int n, int dir) {
        // lost is what g no longer holds and got what r newly holds; the two must be equal and of
        // size n.
        Set<Integer> lost = new HashSet<>(before.get(g));
        lost.removeAll(after.get(g));
        Set<Integer> got = new HashSet<>(after.get(r));
        got.removeAll(before.get(r));
        assertEquals(n, lost.size());
        assertEquals(lost, got);
        for (int l : lost) {
            for (int k : after.get(g)) {
                // Each given card is compared with every card g kept: dir 1 needs it at least as
                // strong, dir -1 at most as strong, dir 0 checks nothing.
                assertTrue(!before.get(g).contains(k) || dir * (rank(l) - rank(k)) >= 0);
            }
        }
        return lost;
    }

    /**
     * Steps through the card exchange that opens a game after the first. Ranked first the human
     * gives its first and sixth cards, ranked second its first card; the others choose for
     * themselves.
     */
    void exchange() {
        int[] rank = t.pData.ranks.clone();
        // seat maps a place (1 to 4, index 0 unused) back to the seat holding it.
        int[] seat = new int[5];
        for (int s = 0; s < 4; s++) {
            seat[rank[s]] = s;
        }
        until(() -> t.roundPhase.exchanging);
        List<Set<Integer>> before = hands();
        Set<Integer> chosen = new HashSet<>();
        if (rank[0] <= 2) {
            until(() -> t.buttons.exchangeButton.visible);
            // Ranked first gives 3 - 1 = 2 cards (indexes 0 and 5), ranked second one (index 0).
            for (int i = 0; i < 3 - rank[0]; i++) {
                pick(5 * i);
                assertTrue(raised(5 * i));
                chosen.add(t.playerHand.cards[5 * i]);
            }
            press(t.buttons.exchangeButton);
        }
        until(() -> !t.roundPhase.exchanging);
        List<Set<Integer>> after = hands();
        // the bottom gives the top its two strongest and gets two back; the third and second swap one
        gave(before, after, seat[4], seat[1], 2, 1);
        // The human's own give is checked only as chosen, dir 0, when it is the giver.
        Set<Integer> top = gave(before, after, seat[1], seat[4], 2, rank[0] == 1 ? 0 : -1);
        gave(before, after, seat[3], seat[2], 1, 1);
        Set<Integer> second = gave(before, after, seat[2], seat[3], 1, rank[0] == 2 ? 0 : -1);
        if (!chosen.isEmpty()) {
            // The cards the human raised must be exactly those it gave.
            assertEquals(chosen, rank[0] == 1 ? top : second);
        }
    }

    @Test
    public void resultsAndNextGame() {
        table();
        int[] score = new int[4];
        // the human passes every game; ranked first and then second in games 3 and 4 as if it had won
        int[][] ranks = {null, {1, 4, 2, 3}, {2, 3, 1, 4}, null};
        for (int game = 0; game < 4; game++) {
            if (game > 0) {
                exchange();
            }
            passGame();
            // places 1 to 4 are shown, with 30, 20 and 10 points added to the score of the first three
            HandState h = t.playerHand;
            int[] place = {h.place, t.leftRow.place, t.middleRow.place, t.rightRow.place};
            int[] points = {h.scoreGain, t.leftRow.scoreGain, t.middleRow.scoreGain, t.rightRow.scoreGain};
            int[] now = {h.score, t.leftRow.score, t.middleRow.score, t.rightRow.score};
            // The human always passes, so it always takes place 4.
            assertEquals(4, place[0]);
            for (int s = 0; s < 4; s++) {
                // Points are 40 - 10 * place: 30 for first, 20, 10, and 0 for fourth.
                assertEquals(40 - 10 * place[s], points[s]);
                assertEquals(score[s] + points[s], now[s]);
                assertEquals(place[s], t.pData.ranks[s]);
            }
            assertEquals(10, place[0] + place[1] + place[2] + place[3]);
            score = now;
            if (ranks[game] != null) {
                System.arraycopy(ranks[game], 0, t.pData.ranks, 0, 4);
            }
            if (game < 3) {
                // Tapping done starts the next game; the round is no longer finished.
                press(t.doneButton); // the interstitial, then the next game
                assertFalse(t.roundPhase.finished);
            }
        }
        press(t.backButton);
        assertEquals(0, GameRules.currentScreen);
    }

    /** Taps done on the results; true when an interstitial held them until it was dismissed. */
    boolean done() {
        float[] p = pixel(t.doneButton);
        long now = SystemClock.uptimeMillis();
        v.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        frames(v, 2);
        v.onTouchEvent(MotionEvent.obtain(now, now + 32, MotionEvent.ACTION_UP, p[0], p[1], 0));
        frames(v, 1); // the view asks MainActivity for the interstitial
        // Runs the one task the view posted, which shows the interstitial.
        shadowOf(Looper.getMainLooper()).runOneTask(); // MainActivity.showInterstitialAd
        // The round is still finished while an ad holds the results.
        boolean held = t.roundPhase.finished;
        frames(v, 2); // a stand-in ad is dismissed at once
        assertFalse(t.roundPhase.finished);
        return held;
    }

    @Test
    public void interstitial() {
        // after the first game, and on the fifth call, which the fourth game's done makes since the
        // first ad's dismissal counts as one
        boolean[] shown = {true, false, false, true, false};
        for (int status : new int[] {1, 2}) {
            // The same five games are played under status 1 and then 2.
            j1.e_2.status = status; // 2: consent required, which turns ads off
            table();
            for (int game = 0; game < 5; game++) {
                passGame();
                assertEquals("game " + (game + 1) + ", consent status " + status, status == 1 && shown[game], done());
            }
        }
    }
}
