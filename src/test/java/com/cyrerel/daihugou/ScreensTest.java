/*
 * Drives the real activity through its screens with taps and frames, then checks the static
 * GameRules state, the saved preferences and the textures actually drawn. Seen sprites are swapped
 * into scene fields so a test can count draws and read the last texture bound. defaults resets the
 * shared statics both before and after every test.
 */
package com.cyrerel.daihugou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start, the title, the info screen and the rule screen, tapped as a person would. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** A sprite that remembers the textures it drew, so a test sees what the screen shows. */
    static class Seen extends CardSlot {
        /**
         * last stays -1 until the first draw, and draws counts every bind, one per frame for a
         * sprite drawn on every frame.
         */
        int last = -1, draws;

        @Override
        void bindTexture(int textureId) {
            last = textureId;
            draws++;
            // Calls through, so the screen still draws as before.
            super.bindTexture(textureId);
        }
    }

    /** Puts a Seen in the place of a laid-out sprite. */
    static Seen watch(CardSlot s) {
        Seen w = new Seen();
        // Only the four edges are copied; the caller must store the copy in the scene's field for
        // it to be drawn and pressed.
        w.left = s.left;
        w.right = s.right;
        w.top = s.top;
        w.bottom = s.bottom;
        return w;
    }

    MainActivity activity;

    /** The switches and the sound are statics that outlive a test: each test starts and ends with them on. */
    @Before
    @After
    public void defaults() {
        GameRules.isEightSlashOn = GameRules.isRevolutionOn = GameRules.isCardChangeOn = true;
        GameRules.isSuitBindOn = GameRules.isStairsOn = GameRules.isSoundOn = true;
        GameRules.phaseDeal = false;
    }

    Camera launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Camera view = Play.start(activity);
        // Two frames let the first screen appear before any tap.
        Play.frames(view, 2);
        return view;
    }

    static void press(Camera view, CardSlot s) {
        float[] p = Play.pixel(s);
        Play.tap(view, p[0], p[1]);
        // Three frames give the tap time to take effect before the test reads state.
        Play.frames(view, 3);
    }

    SharedPreferences prefs() {
        // This is the same store the first test writes through the application under the name
        // MainActivity.
        return activity.getPreferences(MainActivity.MODE_PRIVATE);
    }

    @Test
    public void startRestoresSettingsAndDrawsTheTitle() {
        // Activity.getPreferences is the file named after the activity's class.
        RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", MainActivity.MODE_PRIVATE).edit()
                .putBoolean("prefEightSlash", false).putBoolean("prefRevolution", true)
                .putBoolean("prefCardChange", false).putBoolean("prefSuitBind", true)
                .putBoolean("prefStairs", false).putBoolean("prefSound", false).commit();
        // The launch must come after the write, because the start reads the settings.
        Camera view = launch();
        assertFalse(GameRules.isEightSlashOn);
        assertTrue(GameRules.isRevolutionOn);
        assertFalse(GameRules.isCardChangeOn);
        assertTrue(GameRules.isSuitBindOn);
        assertFalse(GameRules.isStairsOn);
        assertFalse(GameRules.isSoundOn);
        // The consent stand-in answered and the ad set-up attached the view and its listener.
        assertSame(activity.findViewById(ResourceIds2.rootLayoutId), view.getParent());
        assertTrue(MainActivity.layoutReady);
        assertSame(activity, view.listener);
        // The title is drawn on every frame, its sound button showing sound off.
        assertEquals(0, GameRules.currentScreen);
        Seen sound = watch(view.titleScene.soundButton);
        view.titleScene.soundButton = sound;
        Play.frames(view, 10);
        // The Seen is swapped in after the launch, so its count covers only these ten frames.
        assertEquals(10, sound.draws);
        assertEquals(GameRules.textures.soundOffButton, sound.last);
    }

    @Test
    public void titleSoundButtonTogglesShowsAndSavesAndStartOpensTheRules() {
        Camera view = launch();
        Seen sound = watch(view.titleScene.soundButton);
        view.titleScene.soundButton = sound;
        press(view, sound);
        assertFalse(GameRules.isSoundOn);
        assertEquals(GameRules.textures.soundOffButton, sound.last);
        // The default passed is the opposite of the expected value, so the assertion fails if
        // nothing was saved.
        assertFalse(prefs().getBoolean("prefSound", true));
        press(view, sound);
        assertTrue(GameRules.isSoundOn);
        assertEquals(GameRules.textures.soundOnButton, sound.last);
        assertTrue(prefs().getBoolean("prefSound", false));
        assertEquals(0, GameRules.currentScreen);
        press(view, view.titleScene.startButton);
        assertEquals(10, GameRules.currentScreen);
    }

    @Test
    public void infoScreenButtons() {
        Camera view = launch();
        press(view, view.titleScene.infoButton);
        assertEquals(1, GameRules.currentScreen);
        press(view, view.infoScene.messageButton);
        AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(message.isShowing());
        assertEquals(activity.getString(CardImageResIds.messageTextId), shadowOf(message).getMessage().toString());
        press(view, view.infoScene.privacyPolicyButton);
        // getNextStartedActivity takes the oldest unread start, so the privacy intent must be read
        // before the developer page is pressed.
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertTrue(privacy.getDataString(), privacy.getDataString().contains("privacy"));
        press(view, view.infoScene.developerPageButton);
        Intent developer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, developer.getAction());
        assertTrue(developer.getDataString(), developer.getDataString().contains("developer"));
        press(view, view.infoScene.backButton);
        assertEquals(0, GameRules.currentScreen);
    }

    @Test
    public void ruleSwitchesHelpAndStart() {
        Camera view = launch();
        press(view, view.titleScene.startButton);
        AnimationController rules = view.optionScene;
        Seen[] switches = {
            watch(rules.eightSlashSwitch), watch(rules.revolutionSwitch), watch(rules.cardChangeSwitch),
            watch(rules.suitBindSwitch), watch(rules.stairsSwitch)};
        // Each Seen must be stored back in its field, or the scene keeps drawing the original.
        rules.eightSlashSwitch = switches[0];
        rules.revolutionSwitch = switches[1];
        rules.cardChangeSwitch = switches[2];
        rules.suitBindSwitch = switches[3];
        rules.stairsSwitch = switches[4];
        Seen[] texts = {
            watch(rules.eightSlashHelpText), watch(rules.revolutionHelpText), watch(rules.cardChangeHelpText),
            watch(rules.suitBindHelpText), watch(rules.stairsHelpText)};
        rules.eightSlashHelpText = texts[0];
        rules.revolutionHelpText = texts[1];
        rules.cardChangeHelpText = texts[2];
        rules.suitBindHelpText = texts[3];
        rules.stairsHelpText = texts[4];
        // The help buttons are pressed as they are and need no Seen.
        CardSlot[] helps = {rules.eightSlashHelpButton, rules.revolutionHelpButton, rules.cardChangeHelpButton, rules.suitBindHelpButton, rules.stairsHelpButton};
        String[] keys = {"prefEightSlash", "prefRevolution", "prefCardChange", "prefSuitBind", "prefStairs"};
        for (int k = 0; k < 5; k++) {
            // Each switch starts on and one press turns it off, so after press k rules 0 to k are
            // off and the rest are on; for k = 2, eight slash, revolution and card change are off.
            press(view, switches[k]);
            boolean[] on = {GameRules.isEightSlashOn, GameRules.isRevolutionOn, GameRules.isCardChangeOn,
                GameRules.isSuitBindOn, GameRules.isStairsOn};
            for (int j = 0; j < 5; j++) {
                assertEquals("rule " + j + " after switch " + k, j > k, on[j]);
            }
            assertEquals(GameRules.textures.offTexture, switches[k].last);
            // true is passed as the default, so this holds only if false was saved.
            assertFalse(keys[k], prefs().getBoolean(keys[k], true));
            // Its help dialog shows this rule's text until the close button is pressed.
            press(view, helps[k]);
            assertEquals(GameRules.textures.textureIds[24 + k], texts[k].last);
            press(view, rules.closeButton);
            int draws = texts[k].draws;
            Play.frames(view, 3);
            // No new draws over three frames show that the dialog is no longer drawn.
            assertEquals(draws, texts[k].draws);
        }
        press(view, rules.startButton);
        Play.frames(view, 100);
        assertEquals(3, GameRules.currentScreen);
        DaihugouTable table = view.gameScene;
        // Your hand is counted from its slots, the others from cardCount; together they hold all
        // 53 cards.
        assertEquals(53, CardRules.countCards(table.playerHand.cards)
                + table.leftRow.cardCount + table.middleRow.cardCount + table.rightRow.cardCount);
        // The next start restores the switches saved here.
        defaults();
        launch();
        assertFalse(GameRules.isEightSlashOn || GameRules.isRevolutionOn || GameRules.isCardChangeOn
                || GameRules.isSuitBindOn || GameRules.isStairsOn);
    }
}
