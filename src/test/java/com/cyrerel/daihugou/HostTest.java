/*
 * Drives MainActivity under Robolectric with shadowed SoundPool and GLSurfaceView that append each
 * stop, release, load, pause and resume to one shared log, then asserts the exact log order. Each
 * test starts from a set-up activity whose surface has been created and which has drawn two
 * frames, with the log cleared, so only calls made by the test's own actions appear. The tests
 * cover the back key's exit dialog, releasing the sounds on pause and loading them on resume, and
 * reloading textures when the surface is created again.
 */
package com.cyrerel.daihugou;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.media.SoundPool;
import android.opengl.GLSurfaceView;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowGLSurfaceView;
import org.robolectric.shadows.ShadowSoundPool;

/** The back key's exit dialog, and pause and resume, as the host drives them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostTest.Pools.class, HostTest.Surface.class})
public class HostTest {

    /** What the sound pools and the game view were told, in order. */
    static final List<String> log = new ArrayList<>();

    @Implements(SoundPool.class)
    public static class Pools extends ShadowSoundPool {
        @RealObject SoundPool pool;

        String name() {
            // Pools are told apart by identity against the GameRules fields, so a pool that no
            // longer matches any of them, such as a released one, logs as "?".
            return pool == GameRules.bgmPool ? "bgm" : pool == GameRules.soundPool ? "play" : pool == GameRules.effectPool ? "effect" : "?";
        }

        @Implementation
        protected void stop(int id) {
            log.add("stop " + name() + " " + id);
        }

        @Implementation
        protected void release() {
            // A pool that an earlier activity let go releases itself when the collector finalizes it.
            if (!Thread.currentThread().getName().equals("Finalizer")) {
                log.add("release " + name());
            }
        }

        @Override
        @Implementation
        protected int load(Context context, int resId, int priority) {
            // The load is logged before delegating, so the shadow still hands back an id and the
            // activity's sound id fields are set.
            log.add("load " + resId);
            return super.load(context, resId, priority);
        }
    }

    @Implements(GLSurfaceView.class)
    public static class Surface extends ShadowGLSurfaceView {
        @Override
        @Implementation
        protected void onPause() {
            log.add("view pause");
            super.onPause();
        }

        @Override
        @Implementation
        protected void onResume() {
            log.add("view resume");
            super.onResume();
        }
    }

    ActivityController<MainActivity> controller;
    Camera view;

    @Before
    public void launch() {
        // Robolectric creates, starts and resumes the activity; Play.start then creates and sizes
        // the surface.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        view = Play.start(controller.get());
        Play.frames(view, 2);
        // Clearing the log here drops the loads and view calls made during launch.
        log.clear();
    }

    static AlertDialog answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        // Idling the main looper lets the dialog's click listener run before the test checks its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void backKeyAsksBeforeClosing() {
        ScreensTest.press(view, view.titleScene.startButton);
        ScreensTest.press(view, view.optionScene.startButton);
        Play.frames(view, 100);
        int[] hand = view.gameScene.playerHand.cards.clone();
        MainActivity activity = controller.get();
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(CardImageResIds.exitTitleId), shadowOf(dialog).getTitle().toString());
        // Cancelling dismisses the dialog and leaves the activity running, with the game screen
        // (3) and the hand unchanged and no sound or view call made.
        assertFalse(answer(AlertDialog.BUTTON_NEGATIVE).isShowing());
        assertFalse(activity.isFinishing());
        Play.frames(view, 2);
        assertEquals(3, GameRules.currentScreen);
        assertArrayEquals(hand, view.gameScene.playerHand.cards);
        assertTrue(log.isEmpty());
        activity.onBackPressed();
        assertFalse(answer(AlertDialog.BUTTON_POSITIVE).isShowing());
        // Confirming stops only the bgm stream, by the id the activity keeps for it, and finishes
        // the activity.
        assertEquals(List.of("stop bgm " + GameRules.bgmSoundId), log);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pauseReleasesTheSoundsAndResumeLoadsThemAgain() {
        SoundPool[] before = {GameRules.soundPool, GameRules.bgmPool, GameRules.effectPool};
        controller.pause();
        // The order shows the view is paused first, then the three pools are released as bgm,
        // play, effect.
        assertEquals(List.of("view pause", "release bgm", "release play", "release effect"), log);
        log.clear();
        // Zeroing the ids makes the check after resume prove that loading assigned them again.
        GameRules.soundIdPlay = GameRules.bgmSoundId = GameRules.effectSoundId = 0;
        controller.resume();
        assertEquals(List.of("view resume", "load " + SoundResIds.playSound, "load " + SoundResIds.roundEndSound,
                "load " + SoundResIds.effectSound), log);
        SoundPool[] after = {GameRules.soundPool, GameRules.bgmPool, GameRules.effectPool};
        for (int i = 0; i < 3; i++) {
            // Resume builds new pools rather than reusing the released ones.
            assertNotSame(before[i], after[i]);
        }
        assertTrue(GameRules.soundIdPlay > 0 && GameRules.bgmSoundId > 0 && GameRules.effectSoundId > 0);
    }

    @Test
    public void aNewContextLoadsTheTexturesAgain() {
        int before = GameRules.textures.cards;
        // The device kept no context over a pause: the host creates the surface again in a new one.
        view.onSurfaceCreated(null, null);
        // A new texture name for the cards shows the textures were loaded again into the new
        // context.
        assertNotEquals(before, GameRules.textures.cards);
    }
}
