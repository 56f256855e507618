/*
 * Runs each rule from a real deal, first switched off and then on, and checks that the table
 * differs as the rule says. Hands are laid out with RulesTest.deal, cards are chosen through pick
 * and the play button, and until advances frames while the computer seats answer. The switches are
 * static, so each pass sets its own before dealing.
 */
package com.cyrerel.daihugou;

import static com.cyrerel.daihugou.RulesTest.deal;
import static com.cyrerel.daihugou.RulesTest.humansTurn;
import static com.cyrerel.daihugou.RulesTest.pick;
import static com.cyrerel.daihugou.RulesTest.pile;
import static com.cyrerel.daihugou.RulesTest.playable;
import static com.cyrerel.daihugou.RulesTest.until;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each rule acts while switched on and not while off, played from the start by tapping the
 * cards and the play button; the computer players answer. Hands: you, left, top, right, then the
 * table.
 */
@RunWith(RobolectricTestRunner.class)
public class RuleSwitchTest {

    Camera v;
    DaihugouTable t;

    @Before
    public void start() {
        v = RulesTest.table();
        t = v.gameScene;
    }

    /** Taps the cards and the play button; waits until the picked cards have left the hand. */
    void play(String cards) {
        pick(v, cards);
        // playOrder holds every picked card, including ones picked earlier, so left is the hand
        // size the play must reach; for example, S8 from a hand of 2 waits for 1.
        int left = t.playerHand.cardCount - CardRules.countCards(t.playerHand.playOrder);
        RulesTest.tap(v, t.buttons.playButton);
        until(v, () -> CardRules.countCards(t.playerHand.cards) == left);
    }

    @Test
    public void eightCutClearsTheTableForItsPlayer() {
        // Off first, then on; every pass deals afresh, so the hands from the first pass do not
        // reach the second.
        for (boolean on : new boolean[] {false, true}) {
            GameRules.isEightSlashOn = on;
            deal(t, "S8 D3", "S10 H3", "S4 H4", "S6 H6", "S5");
            play("S8");
            until(v, () -> humansTurn(t));
            // With the cut on, S8 empties the table and you lead again before the left plays. Off,
            // the left answers with S10, nobody beats it, and the left keeps one card.
            assertEquals(on ? "" : "S10", pile());
            assertEquals(on ? 2 : 1, t.leftRow.cardCount);
        }
    }

    @Test
    public void revolutionMakesLowerCardsBeatHigher() {
        for (boolean on : new boolean[] {false, true}) {
            GameRules.isRevolutionOn = on;
            deal(t, "S4 D7 SQ H4 D4 C4", "S3 SK", "H5 H6", "D5 D6", "");
            // Nobody else holds four of a kind, so the turn comes back to you.
            play("S4 H4 D4 C4");
            until(v, () -> humansTurn(t));
            assertEquals(on, GameRules.orderReversed);
            play("SQ");
            until(v, () -> t.leftRow.cardCount == 1);
            // Under the revolution the left's S3 beats SQ; otherwise its SK does.
            assertEquals(on ? "S3" : "SK", pile());
            until(v, () -> humansTurn(t));
        }
    }

    @Test
    public void stairsAreRunsOfOneSuitAnsweredByAHigherRun() {
        for (boolean on : new boolean[] {false, true}) {
            GameRules.isStairsOn = on;
            deal(t, "S3 S4 S5 D9", "H6 H7 H8 CK", "D3 D4 D5", "C3 C4", "");
            pick(v, "S3");
            assertEquals(on ? "S3 S4 S5" : "S3", playable(t));
        }
        // Stairs stay on from the last pass and S3 is still picked, so this plays the run S3 S4
        // S5, and play waits for the hand of 4 to drop to 1.
        play("S4 S5");
        until(v, () -> t.leftRow.cardCount == 1);
        assertEquals("H6 H7 H8", pile());
        until(v, () -> humansTurn(t));
        assertEquals(3, t.middleRow.cardCount);
    }

    @Test
    public void suitBindKeepsTheNextPlaysToTheBoundSuit() {
        for (boolean on : new boolean[] {false, true}) {
            GameRules.isSuitBindOn = on;
            deal(t, "S6 D3", "S9 H7", "S4 H4", "S5 H5", "S3");
            play("S6");
            until(v, () -> t.leftRow.cardCount == 1);
            // S6 on S3 is two spades in a row, so with the bind on the left must answer in spades
            // with S9; off, it plays its H7.
            assertEquals(on ? "S9" : "H7", pile());
            until(v, () -> humansTurn(t));
        }
    }

    @Test
    public void jokerBeatsAnySingleAndStandsInForACard() {
        deal(t, "S5 SQ Joker", "S3 H3", "S4 H4", "D3 D4", "S2");
        Play.frames(v, 1);
        assertEquals("Joker", playable(t));
        deal(t, "S5 SQ S2", "S3 H3", "S4 H4", "D3 D4", "Joker");
        Play.frames(v, 1);
        assertEquals("", playable(t));
        deal(t, "S5 SQ Joker", "S3 H3", "S4 H4", "D3 D4", "S6 H6");
        // The joker stands in for a second queen, making a pair above the sixes.
        play("SQ Joker");
        assertEquals("SQ Joker", pile());
        until(v, () -> humansTurn(t));
        // Nobody beats the pair, so by the time the turn comes back the table has been cleared.
        assertEquals("", pile());
    }
}
