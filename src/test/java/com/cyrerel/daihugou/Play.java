/*
 * Serves as both a runnable session and a helper library for the other tests: start finds the game
 * view and brings up its surface, frames advances the looper and draws, tap sends a down and up,
 * pixel converts sprite coordinates to screen pixels, and describe prints the current screen as
 * text. The play test reads taps from the taps property and prints the state after each one.
 */
package com.cyrerel.daihugou;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start. A phone runs the game; here Robolectric is the Android host. This launches
 * MainActivity and plays the GL thread's part as the host would: surface created, surface changed
 * (1080x1920), then frames of 16 ms. Taps given as -Dtaps="x,y x,y ..." (screen pixels) are
 * delivered to the game view between frames, about four seconds of frames apart, and after each
 * one it prints which screen is up and, on the table, the human's hand and the cards on the table.
 * OpenGL draws nothing here, so the printed state shows what a person would see.
 *
 *     mvn -q test -Dtest=Play -Dtaps="540,854 540,1426"
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

    /**
     * Every pixel conversion below uses this size, so start must pass the same size to
     * onSurfaceChanged.
     */
    static final int WIDTH = 1080, HEIGHT = 1920;

    @Test
    public void play() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Camera view = start(controller.get());
        frames(view, 60);
        System.out.println(describe(view));
        // An unset property gives an empty string, whose split yields one empty token that the
        // check below skips.
        for (String tap : System.getProperty("taps", "").trim().split("\\s+")) {
            if (tap.isEmpty()) {
                continue;
            }
            String[] xy = tap.split(",");
            tap(view, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
            // 250 frames of 16 ms is the four seconds between taps.
            frames(view, 250);
            System.out.println("tap " + tap + ": " + describe(view));
        }
    }

    /** Lets the consent check and the ad set-up run, finds the attached game view and creates its surface. */
    static Camera start(MainActivity activity) {
        // Runs what the activity posted during set-up before the view tree is searched.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup root = activity.findViewById(ResourceIds2.rootLayoutId);
        Camera view = null;
        // The last Camera child wins; the search assumes one is attached, otherwise view stays
        // null and the next call fails.
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof Camera) {
                view = (Camera) child;
            }
        }
        // The GL callbacks are called directly on the test thread; null stands for the GL objects
        // since nothing is drawn.
        view.onSurfaceCreated(null, null);
        view.onSurfaceChanged(null, WIDTH, HEIGHT);
        return view;
    }

    /** n frames, 16 ms apart; the main looper runs what is due in between. */
    static void frames(Camera view, int n) {
        for (int i = 0; i < n; i++) {
            // The looper advances first, so posted work due in those 16 ms runs before the frame
            // is drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            view.onDrawFrame(null);
        }
    }

    /** A finger down and up at screen pixel (x, y), with a frame between. */
    static void tap(Camera view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Frames between down and up let the view see a press before the release.
        frames(view, 2);
        view.onTouchEvent(MotionEvent.obtain(t, t + 32, MotionEvent.ACTION_UP, x, y, 0));
        frames(view, 2);
    }

    /** The screen pixel at the centre of a sprite, where a finger taps it. */
    static float[] pixel(CardSlot s) {
        return pixel((s.left + s.right) / 2, (s.top + s.bottom) / 2);
    }

    /** A hand card's visible part: the hand overlaps each card with the next one. */
    static float[] cardPixel(CardSlot s) {
        // 0.02 inside the left edge lands on the strip of a card that the next card does not
        // cover.
        return pixel(s.left + 0.02f, (s.top + s.bottom) / 2);
    }

    static float[] pixel(float x, float y) {
        // x spans -aspectRatio to aspectRatio and y spans -1 to 1, with y up; the centre (0, 0)
        // maps to (540, 960) and y = 1 maps to the top row, 0.
        return new float[] {WIDTH / 2f + x / GameRules.aspectRatio * (WIDTH / 2f), HEIGHT / 2f - y * (HEIGHT / 2f)};
    }

    static String card(int c) {
        if (c == 99) {
            return "-";
        }
        if (c == GameRules.jokerCard) {
            return "Joker";
        }
        // The band picks the letter and id % 13 the face, so card 14 (band 1, rank 1) prints as
        // H4.
        return "SHDC".charAt(c / 13) + new String[] {"3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A", "2"}[c % 13];
    }

    static void button(StringBuilder b, String name, CardSlot s) {
        if (s.visible) {
            float[] p = pixel(s);
            b.append(" | ").append(name).append('@').append((int) p[0]).append(',').append((int) p[1]);
        }
    }

    static String describe(Camera view) {
        // Only screen 3, the table, falls through to the detailed description.
        switch (GameRules.currentScreen) {
            case 0: return "title";
            case 1: return "info";
            case 10: return "rules";
            case 3: break;
            default: return "screen " + GameRules.currentScreen;
        }
        DaihugouTable t = view.gameScene;
        // Once the round is finished the results are described instead of the hand.
        if (t.roundPhase.finished) {
            StringBuilder b = new StringBuilder("results: places you ").append(t.playerHand.place).append(", left ")
                    .append(t.leftRow.place).append(", top ").append(t.middleRow.place).append(", right ")
                    .append(t.rightRow.place).append("; score ").append(t.playerHand.score);
            button(b, "done", t.doneButton);
            button(b, "back", t.backButton);
            return b.toString();
        }
        StringBuilder b = new StringBuilder("table: ");
        for (int c : GameRules.tableCards) {
            if (c != 99) {
                b.append(card(c)).append(' ');
            }
        }
        // Each card is printed with the pixel where a tap would take it.
        b.append("| turn ").append(t.pData.turn).append(" | hand:");
        for (int i = 0; i < t.playerHand.cards.length; i++) {
            if (t.playerHand.cards[i] != 99) {
                float[] p = cardPixel(t.playerHand.cardViews[i]);
                b.append(' ').append(card(t.playerHand.cards[i])).append('@').append((int) p[0]).append(',').append((int) p[1]);
            }
        }
        button(b, "pass", t.buttons.passButton);
        button(b, "play", t.buttons.playButton);
        button(b, "give", t.buttons.exchangeButton);
        b.append(" | cards left ").append(t.leftRow.cardCount).append('/').append(t.middleRow.cardCount).append('/').append(t.rightRow.cardCount);
        return b.toString();
    }
}
