/*
 * Hosts the game's OpenGL ES 2.0 surface and turns raw touches into button and card-selection
 * state for four scenes. The GL thread first calls onSurfaceCreated, which loads textures and lays
 * out every scene through initScene, releasing the previous GL names first when the surface is
 * created again. It then calls onSurfaceChanged, which fits a centred 9:16 viewport and builds the
 * shared mvpMatrix, and then onDrawFrame on each frame, which measures a capped frame delta and
 * updates the scene chosen by GameRules.currentScreen. On the UI thread, onTouchEvent maps pixels
 * into the same normalized coordinates and sends down and up events to a handler pair for the
 * current scene; down handlers set pressed flags or fill the hand's playOrder slots, and up
 * handlers fire a button by setting triggered and busy, or remove a flagged card. Scene callbacks
 * and setting toggles go out through a GameViewListener, and the settings themselves live in
 * GameRules statics.
 */
package com.cyrerel.daihugou;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.Arrays;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * A GLSurfaceView that is its own renderer and routes frames and touches to one of four scenes
 * chosen by GameRules.currentScreen. Most methods are synchronized on this view, so touch
 * handling on the UI thread and onDrawFrame on the GL thread never interleave their changes to
 * scene state. The value 99 marks an empty slot in card and selection arrays.
 */
public class Camera extends GLSurfaceView implements GLSurfaceView.Renderer, MenuController.Callback, SoundManager.SoundCallback, DaihugouTable.Callback
{
    /**
     * False until the first onSurfaceCreated has run initScene. onSurfaceCreated uses it to tell
     * the first creation apart from a later one, which must release the old GL names before
     * rebuilding.
     */
    boolean initialized = false;
    
    /**
     * Package-visible and static, so other classes can read it without holding a reference to this
     * view. It is written only in onSurfaceChanged, as the projection matrix multiplied by the
     * view matrix, in the column-major layout that android.opengl.Matrix uses.
     */
    final static float[] mvpMatrix = new float[16];
    /**
     * Orthographic projection: x runs from -aspectRatio to +aspectRatio, y from -1 to 1, and depth
     * from 3 to 20 units in front of the eye.
     */
    private final static float[] projectionMatrix = new float[16];
    /**
     * Camera placed at z = 3 and looking at the origin with +y up. With the near plane at 3 and
     * the far plane at 20, the visible world z range runs from 0 down to -17, which includes the
     * hand card depths near -3 that initScene sets.
     */
    private final static float[] viewMatrix = new float[16];
    
    /**
     * Pixels per grid unit of the 9-by-16 viewport, so the viewport is 9*scale by 16*scale pixels.
     * It stays 0 until onSurfaceChanged runs, and onTouchEvent divides by it.
     */
    public int scale = 0;
    /**
     * Full surface size in pixels, kept so onTouchEvent can find the surface centre when it
     * converts touches.
     */
    public int surfaceWidth = 0;
    public int surfaceHeight = 0;

    /**
     * Set true by onDrawFrame when it takes up a pending start; resetGameState clears it. These
     * timing fields are static, so every Camera instance shares them.
     */
    static boolean animating;
    /**
     * Frame time, in uptimeMillis, of the frame that took up startPending.
     */
    static long startTimeMs;
    /**
     * Zeroed by resetGameState together with resumeTimeMs.
     */
    static long pauseTimeMs;
    static long resumeTimeMs;
    /**
     * When set, the next onDrawFrame records its frame time as startTimeMs, clears this flag and
     * sets animating, so the start time always comes from the GL thread's frame clock.
     */
    static boolean startPending;
    
    // touch position in normalized view coordinates
    public static float touchX, touchY;
    boolean touchHeld = false;
    /**
     * Touch-down position, recorded by the selection handlers; upX and upY hold the release
     * position.
     */
    float downX, downY;
    float upX, upY;
    /**
     * SystemClock.uptimeMillis() taken at the start of the current onDrawFrame. That clock only
     * moves forward and stops during deep sleep.
     */
    long frameTimeMs;
    /**
     * Zero means the next frame opens a new delta measurement; any other value is the frame time
     * at which the open measurement began.
     */
    long lastFrameStart = 0;
    /**
     * Last measured frame gap in milliseconds, capped at 33 and passed to gameScene.updateFrame.
     * On frames that only open a measurement it keeps its old value. Example with frames at 1000,
     * 1016, 1040 and 1090 ms: 1000 opens, 1016 gives 16, 1040 opens and still passes 16, 1090
     * gives 50, which is capped to 33.
     */
    long frameDelta = 0;
    
    /**
     * Both are zeroed by resetGameState.
     */
    int prevSlot, prevState;
    
    /**
     * Both flags are cleared at the start of every onDrawFrame.
     */
    boolean dirtyA = false;
    boolean dirtyB = false;
  
    /**
     * Kept so initScene can load textures later on the GL thread, after a context exists.
     */
    Context context;
    
    /**
     * Updated and touched while currentScreen is 0; this view is its listener.
     */
    MenuController titleScene;
    /**
     * Updated and touched while currentScreen is 1; this view receives its callbacks.
     */
    SoundManager infoScene;
    /**
     * Updated and touched while currentScreen is 3, holding the hand, rows, buttons and results
     * sprites that the touch handlers read and change.
     */
    DaihugouTable gameScene;
    /**
     * Updated and touched while currentScreen is 10. No callback is set on it; its switch changes
     * are saved from optionTouchUp instead.
     */
    AnimationController optionScene;
    
    /**
     * Runs on the UI thread before any GL context exists. This is why the scenes are only
     * constructed here and their textures are loaded later in initScene on the GL thread.
     */
    public Camera(Context context)
    {
        super(context);
        this.context = context;
        
        // Must come before setRenderer, because GLSurfaceView chooses the context version when the
        // renderer is installed.
        this.setEGLContextClientVersion(2);            
        // Asks to keep the context over a pause. A device may still lose it, and then
        // onSurfaceCreated runs again in a new context and reloads textures and buffers.
        this.setPreserveEGLContextOnPause(true);
        // Installs this view as its own renderer and starts the GL thread. From here on,
        // onSurfaceCreated, onSurfaceChanged and onDrawFrame run on that thread, while
        // onTouchEvent stays on the UI thread.
        this.setRenderer(this);
        // Continuous mode redraws without request, so onDrawFrame keeps running and advancing
        // scene time even when nothing changes.
        this.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        
        // Each scene that reports back gets this view as its callback target, and the overrides
        // below pass those reports on to the listener.
        titleScene = new MenuController();
        titleScene.setListener(this);
        infoScene = new SoundManager();
        infoScene.setCallback(this);
        gameScene = new DaihugouTable();
        gameScene.setCallback(this);
        optionScene = new AnimationController();
        
        // Starts on the title scene (currentScreen 0) with no touch marked handled.
        resetState();
    }
    
    /**
     * Actions that this view hands back to its host. The save methods are called just after the
     * matching GameRules flag has been flipped, and the other methods are called from the scene
     * callbacks below.
     */
    interface GameViewListener
    {
        void saveSoundSetting();
        void saveSuitBindSetting();
        void showMessageDialogOnUi();
        void showInterstitialOnUi();
        void saveRevolutionSetting();
        void openDeveloperPageOnUi();
        void saveEightSlashSetting();
        void saveStairsSetting();
        void openPrivacyPolicyOnUi();
        void saveCardChangeSetting();
    }
    
    /**
     * Every forwarding and saving call uses this field without a null check, so setInterface must
     * run before any scene callback arrives or any setting button fires.
     */
    GameViewListener listener;
    
    /**
     * Replaces the listener outright; only the most recent one gets calls.
     */
    void setInterface(GameViewListener control)
    {
        listener = control;
    }
    
    public synchronized void clearSelection()
    {
        // Marks every selection slot empty and resets the global flags and canPlay with it.
        // playTouchUp calls this before firing the pass button, so the play button
        // cannot fire until canPlay is set again elsewhere.
        Arrays.fill(gameScene.playerHand.playOrder, 99);
        
        GameRules.firstSuitSeen = false;
        GameRules.secondSuitSeen = false;
        GameRules.thirdSuitSeen = false;
        GameRules.fourthSuitSeen = false;
        
        gameScene.canPlay = false;
    }
        
    /**
     * The four callback overrides pass the event straight to the listener and change no state
     * here.
     */
    @Override
    public void onDeveloperPageTapped()
    {
        listener.openDeveloperPageOnUi();
    }
    
    @Override
    public void onPrivacyPolicyTapped()
    {
        listener.openPrivacyPolicyOnUi();
    }
    
    @Override
    public void onMessageTapped()
    {
        listener.showMessageDialogOnUi();
    }
    
    @Override
    public void onComplete()
    {
        listener.showInterstitialOnUi();
    }
    
    /**
     * Deletes the texture names and the vertex buffer name of every sprite in all four scenes.
     * Each delete call reads one name from index 0 of that sprite's vertexBuffer array. It must
     * run on the GL thread with a current context, and onSurfaceCreated calls it before
     * rebuilding. GL ignores names that do not match an existing object in the current context.
     */
    public void releaseGlBuffers()
    {
        // Deletes TEXTURE_COUNT names from the start of textureIds, so that array must hold at
        // least that many entries.
        GLES20.glDeleteTextures(CardTextures.TEXTURE_COUNT, GameRules.textures.textureIds, 0);
        
        // Title scene sprites.
        GLES20.glDeleteBuffers(1, titleScene.background.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, titleScene.titleImage.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, titleScene.startButton.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, titleScene.soundButton.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, titleScene.infoButton.vertexBuffer, 0);

        // Info scene sprites.
        GLES20.glDeleteBuffers(1, infoScene.background.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, infoScene.messageButton.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, infoScene.privacyPolicyButton.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, infoScene.developerPageButton.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, infoScene.backButton.vertexBuffer, 0);
        
        // Option scene sprites, including every help dialog title and text.
        GLES20.glDeleteBuffers(1, optionScene.background.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.header.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.eightSlashLabel.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.revolutionLabel.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.cardChangeLabel.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.suitBindLabel.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.stairsLabel.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.eightSlashSwitch.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.revolutionSwitch.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.cardChangeSwitch.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.suitBindSwitch.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.stairsSwitch.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.eightSlashHelpButton.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.revolutionHelpButton.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.cardChangeHelpButton.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.suitBindHelpButton.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.stairsHelpButton.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.helpDialog.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.eightSlashHelpTitle.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.overlay.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.eightSlashHelpText.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.revolutionHelpTitle.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.revolutionHelpText.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.suitBindHelpTitle.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.suitBindHelpText.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.stairsHelpTitle.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.stairsHelpText.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.cardChangeHelpTitle.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.startButton.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.closeButton.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.cardChangeHelpText.vertexBuffer, 0);
        
        // Game scene effect and exchange sprites.
        GLES20.glDeleteBuffers(1, this.gameScene.bindSprite.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.sequenceLockSprite.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.reverseSprite.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.effectBannerSprite.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.exchangeTitleSprite.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.exchangePromptSprite.vertexBuffer, 0);
        
        // pileSprites is static on DaihugouTable, so it is shared by every table instance, unlike
        // the per-table passMarkSprites.
        for(int i = 0; i < this.gameScene.passMarkSprites.length; i++) GLES20.glDeleteBuffers(1,
         this.gameScene.passMarkSprites[i].vertexBuffer, 0);
        for(int i = 0; i < DaihugouTable.pileSprites.length; i++) GLES20.glDeleteBuffers(1,
         DaihugouTable.pileSprites[i].vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.waitTimer.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.clearTimer.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.idleSprite.vertexBuffer, 0);
    
        // The left row's length bounds four arrays, so the middle and right rows and the hand
        // views must be at least that long.
        for(int i = 0; i < this.gameScene.leftRow.cardSlots.length; i++)
        {
            GLES20.glDeleteBuffers(1, this.gameScene.leftRow.cardSlots[i].vertexBuffer, 0);
            GLES20.glDeleteBuffers(1, this.gameScene.middleRow.cardSlots[i].vertexBuffer, 0);
            GLES20.glDeleteBuffers(1, this.gameScene.rightRow.cardSlots[i].vertexBuffer, 0);
            GLES20.glDeleteBuffers(1, this.gameScene.playerHand.cardViews[i].vertexBuffer, 0);
        }
        // One buffer for each rank label, with the count taken from the array length.
        for(int i = 0; i < this.gameScene.pData.rankLabels.length; i++) GLES20.glDeleteBuffers(1,
         this.gameScene.pData.rankLabels[i].vertexBuffer, 0);
        
        // Game action buttons.
        GLES20.glDeleteBuffers(1, this.gameScene.buttons.passButton.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.buttons.playButton.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.buttons.exchangeButton.vertexBuffer, 0);
        
        // Table backdrop and the three opponent frame sprites.
        GLES20.glDeleteBuffers(1, this.gameScene.backgroundSprite.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.headerSprite.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.leftFrameSprite.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.middleFrameSprite.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.rightFrameSprite.vertexBuffer, 0);
        
        // Likewise handDealSprites sets the count for all four tile arrays.
        for(int i = 0; i < this.gameScene.handDealSprites.length; i++)
        {
            GLES20.glDeleteBuffers(1, this.gameScene.handDealSprites[i].vertexBuffer, 0);
            GLES20.glDeleteBuffers(1, this.gameScene.leftDealSprites[i].vertexBuffer, 0);
            GLES20.glDeleteBuffers(1, this.gameScene.middleDealSprites[i].vertexBuffer, 0);
            GLES20.glDeleteBuffers(1, this.gameScene.rightDealSprites[i].vertexBuffer, 0);
        }
        
        // Deck, the four seat badges and the results navigation buttons.
        GLES20.glDeleteBuffers(1, this.gameScene.deckSprite.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.leftBadgeSprite.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.middleBadgeSprite.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.rightBadgeSprite.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.handBadgeSprite.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.doneButton.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.backButton.vertexBuffer, 0);
        
        // Results view sprites come in four numbered sets, 0 to 3. Each set has a points readout
        // of two digit sprites and a score readout of seven digit sprites, and each readout also
        // has its label.
        GLES20.glDeleteBuffers(1, this.gameScene.resultsView.pointsBackdrop.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.resultsView.pointsHeader.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.resultsView.pointsLabel0.vertexBuffer, 0);
        
        GLES20.glDeleteBuffers(1, this.gameScene.resultsView.pointsLabel1.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.resultsView.pointsLabel2.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.resultsView.pointsLabel3.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.resultsView.pointsOnes0.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.resultsView.pointsTens0.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.resultsView.scoreBackdrop.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.resultsView.scoreHeader.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.resultsView.scoreLabel0.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.resultsView.scoreLabel1.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.resultsView.scoreLabel2.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.resultsView.scoreLabel3.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.resultsView.scoreOnes0.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.resultsView.scoreTens0.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.resultsView.scoreHundreds0.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.resultsView.scoreThousands0.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.resultsView.scoreTenThousands0.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.resultsView.scoreHundredThousands0.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.resultsView.scoreMillions0.vertexBuffer, 0);
        
        GLES20.glDeleteBuffers(1, this.gameScene.resultsView.pointsOnes1.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.resultsView.pointsTens1.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.resultsView.scoreOnes1.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.resultsView.scoreTens1.vertexBuffer, 0);
        
        GLES20.glDeleteBuffers(1, this.gameScene.resultsView.scoreHundreds1.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.resultsView.scoreThousands1.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.resultsView.scoreTenThousands1.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.resultsView.scoreHundredThousands1.vertexBuffer, 0);
        
        GLES20.glDeleteBuffers(1, this.gameScene.resultsView.scoreMillions1.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.resultsView.pointsOnes2.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.resultsView.pointsTens2.vertexBuffer, 0);
        
        GLES20.glDeleteBuffers(1, this.gameScene.resultsView.scoreOnes2.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.resultsView.scoreTens2.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.resultsView.scoreHundreds2.vertexBuffer, 0);
        
        GLES20.glDeleteBuffers(1, this.gameScene.resultsView.scoreThousands2.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.resultsView.scoreTenThousands2.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.resultsView.scoreHundredThousands2.vertexBuffer, 0);
        
        GLES20.glDeleteBuffers(1, this.gameScene.resultsView.scoreMillions2.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.resultsView.pointsOnes3.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.resultsView.pointsTens3.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.resultsView.scoreOnes3.vertexBuffer, 0);
        
        GLES20.glDeleteBuffers(1, this.gameScene.resultsView.scoreTens3.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.resultsView.scoreHundreds3.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.resultsView.scoreThousands3.vertexBuffer, 0);
        
        GLES20.glDeleteBuffers(1, this.gameScene.resultsView.scoreTenThousands3.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.resultsView.scoreHundredThousands3.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.resultsView.scoreMillions3.vertexBuffer, 0);
    }
    
    /**
     * Puts the view back on the title screen and clears touchHandled, which the release dispatch
     * in onTouchEvent requires to be false before it calls playTouchUp.
     */
    public synchronized void resetState()
    {
        GameRules.currentScreen = 0;
        GameRules.touchHandled = false;
    }
    
    /**
     * Press conditions on touch-down: turn 0, visible, not already pressed or triggered, and under
     * the finger.
     */
    public synchronized boolean canPress(CardSlot card)
    {
        return 0 == gameScene.pData.turn && card.visible && !card.pressed && !card.triggered && isInBounds(card);
    }
    
    /**
     * Release conditions for the pass, play and exchange buttons. The button must have been
     * pressed on touch-down and not yet fired, it must be turn 0, the table must not be
     * turnStepping, and the finger must still be inside the tight bounds. Example: press play,
     * drag off and release; isInBounds fails, so the handler falls through to its branch that
     * clears the presses, which cancels the press.
     */
    public synchronized boolean canTrigger(CardSlot card)
    {
        return 0 == gameScene.pData.turn && card.visible && card.pressed && !card.triggered && !gameScene.turnStepping && isInBounds(card);
    }
    
    /**
     * Touch-down during the card exchange. Clears the per-card flags, then presses the exchange
     * button, adds the touched card to the selection, or flags an already selected card so
     * that the matching release removes it. With rankFirst and an active bonus up to two cards are
     * kept, with rankSecond one. With rankFirst and no active bonus only the flags are cleared.
     */
    public synchronized void exchangeTouchDown()
    {
        // Flags from an earlier touch are wiped on every touch-down. A flag can therefore only
        // remove a card on the release of the same touch that set it.
        for(int i = 0; i < gameScene.deselectFlags.length; i++)
        {
            gameScene.deselectFlags[i] = false;
            gameScene.cardFrame[i] = false;
        }
        
        // The full exchange input, with button and selection, is open only in the pending stage
        // that matches the player's rank: leaderPending for rankFirst, followPending for
        // rankSecond.
        if((gameScene.pData.ranks[0] == GameRules.rankFirst && gameScene.exchange.leaderPending) || (gameScene.pData.ranks[0]
         == GameRules.rankSecond && gameScene.exchange.followPending))
        {
            // Records the touch-down point. These coordinates are only stored here.
            downX = touchX; downY = touchY;
            
            // Pressing the exchange button also requires the exact selection size: 2 cards for
            // rankFirst, 1 for rankSecond. There is no return after the press, so the same touch
            // can also select or flag a card below.
            if(gameScene.buttons.exchangeButton.visible && !gameScene.buttons.exchangeButton.pressed && !gameScene.buttons.exchangeButton.triggered && isInBounds(
             gameScene.buttons.exchangeButton))
            {
                if((gameScene.pData.ranks[0] == GameRules.rankFirst && gameScene.playerHand.selectedCount == 2)
                 || (gameScene.pData.ranks[0] == GameRules.rankSecond && gameScene.playerHand.selectedCount == 1))
                {
                    gameScene.buttons.exchangeButton.pressed = true;
                }
            }
            
            // Scans from the highest hand index down, so where card rectangles overlap, the card
            // with the higher index is tested first.
            for(int i = gameScene.playerHand.cardCount - 1; i >= 0; i--)
            {
                if(gameScene.playerHand.cards[i] != 99 && isInBounds(gameScene.playerHand.cardViews[i]))
                {
                    // The card under the finger is not in either exchange slot yet.
                    if(gameScene.playerHand.playOrder[0] != i && gameScene.playerHand.playOrder[1] != i)
                    {
                        // Fills slot 0 first. countSelected is run again after every change to
                        // playOrder, both here and in exchangeTouchUp, and the button checks
                        // compare selectedCount.
                        if(gameScene.playerHand.playOrder[0] == 99)
                        {
                            gameScene.playerHand.playOrder[0] = i;
                            CardRules.sortPlayOrder(gameScene.playerHand.playOrder);
                            gameScene.exchange.countSelected(gameScene.playerHand);
                            
                            return;
                        }
                        else if(gameScene.pData.ranks[0] == GameRules.rankFirst && gameScene.playerHand.playOrder[1] == 99)
                        {
                            gameScene.playerHand.playOrder[1] = i;
                            CardRules.sortPlayOrder(gameScene.playerHand.playOrder);
                            gameScene.exchange.countSelected(gameScene.playerHand);
                            
                            return;
                        }
                        
                        // Skips the loose-bounds test for an unselected card, so touching it never
                        // flags anything, and the scan goes on to lower indices. A lower, already
                        // selected card may then be hit through its lifted loose bounds.
                        continue;
                    }
                }
                
                // A card already in the selection is hit with the looser bounds and only flagged;
                // removal happens on release in exchangeTouchUp.
                if(gameScene.playerHand.cards[i] != 99 && isInLooseBounds(gameScene.playerHand.cardViews[i]))
                {
                    if(gameScene.playerHand.playOrder[0] == i || ((gameScene.pData.ranks[0] == GameRules.rankFirst) &&
                     (gameScene.playerHand.playOrder[1] == i)))
                    {
                        gameScene.deselectFlags[i] = true;
                        
                        return;
                    }
                }
            }
        }
        else if(gameScene.pData.ranks[0] == GameRules.rankSecond)
        {
            this.downX = touchX; downY = touchY;
            
            for(int i = gameScene.playerHand.cardCount - 1; i >= 0; i--)
            {
                if(gameScene.playerHand.cards[i] != 99 && isInBounds(gameScene.playerHand.cardViews[i]))
                {
                    // Only slot 0 exists in this branch, so any card other than the selected one
                    // can fill it only while it is empty.
                    if(gameScene.playerHand.playOrder[0] != i)
                    {
                        if(gameScene.playerHand.playOrder[0] == 99)
                        {
                            gameScene.playerHand.playOrder[0] = i;
                            CardRules.sortPlayOrder(gameScene.playerHand.playOrder);
                            gameScene.exchange.countSelected(gameScene.playerHand);
                            
                            return;
                        }
                        
                        continue;
                    }
                }
                
                if(gameScene.playerHand.cards[i] != 99 && isInLooseBounds(gameScene.playerHand.cardViews[i]))
                {
                    if(gameScene.playerHand.playOrder[0] == i)
                    {
                        gameScene.deselectFlags[i] = true;
                        
                        return;
                    }
                }
            }
        }
    }
    
    /**
     * Release during the card exchange, in priority order: fire the armed exchange button, remove a
     * flagged first selection, remove a flagged second selection for rankFirst, otherwise release
     * the pass and play buttons.
     */
    public synchronized void exchangeTouchUp()
    {
        // The release point is recorded only in the pending stage; these coordinates are only
        // stored here.
        if((gameScene.pData.ranks[0] == GameRules.rankFirst && gameScene.exchange.leaderPending) || (gameScene.pData.ranks[0]
         == GameRules.rankSecond && gameScene.exchange.followPending))
        {
            upX = touchX; this.upY = touchY;
        }
        
        // Rechecks the selection size on release, so a press made with 2 cards and released after
        // a count change does not fire.
        if(canTrigger(gameScene.buttons.exchangeButton)&&
           ((gameScene.pData.ranks[0] == GameRules.rankFirst && gameScene.playerHand.selectedCount == 2)||
            (gameScene.pData.ranks[0] == GameRules.rankSecond && gameScene.playerHand.selectedCount == 1)))
        {
            gameScene.buttons.exchangeButton.triggered = true;
            // busy makes onTouchEvent ignore game input until it is cleared elsewhere.
            gameScene.busy = true;
            return;
        }
        
        // Removes the first selection when its card was flagged on touch-down and the finger is
        // still inside its loose bounds. The playOrder[0] != 99 test comes first, so cards and
        // deselectFlags are never indexed with 99.
        if(gameScene.pData.ranks[0] == GameRules.rankFirst ||
           gameScene.pData.ranks[0] == GameRules.rankSecond)
        {
            if(gameScene.playerHand.playOrder[0] != 99 &&
               gameScene.playerHand.cards[gameScene.playerHand.playOrder[0]] != 99 &&
               gameScene.deselectFlags[gameScene.playerHand.playOrder[0]] && isInLooseBounds(gameScene.playerHand.cardViews[gameScene.playerHand.playOrder[0]]))
            {
                gameScene.deselectFlags[gameScene.playerHand.playOrder[0]] = false;
                gameScene.playerHand.playOrder[0] = 99;
                CardRules.sortPlayOrder(gameScene.playerHand.playOrder);
                gameScene.exchange.countSelected(gameScene.playerHand);
                
                return;
            }
        }
        
        // Only rankFirst can hold a second exchange slot, so only that rank checks slot 1.
        if(gameScene.pData.ranks[0] == GameRules.rankFirst)
        {
            if(gameScene.playerHand.playOrder[1] != 99 && gameScene.deselectFlags[gameScene.playerHand.playOrder[1]]
             && isInLooseBounds(gameScene.playerHand.cardViews[gameScene.playerHand.playOrder[1]]))
            {
                gameScene.deselectFlags[gameScene.playerHand.playOrder[1]] = false;
                gameScene.playerHand.playOrder[1] = 99;
                CardRules.sortPlayOrder(gameScene.playerHand.playOrder);
                gameScene.exchange.countSelected(gameScene.playerHand);
                
                return;
            }
            else
            {
                // Nothing else matched for rankFirst, so the pass and play presses are released.
                gameScene.buttons.passButton.pressed = false;
                gameScene.buttons.playButton.pressed = false;
                return;
            }
        }
        else
        {
            // Every other rank, and rankSecond when its flagged card was not released over it,
            // ends by releasing the pass and play presses.
            gameScene.buttons.passButton.pressed = false;
            gameScene.buttons.playButton.pressed = false;
        }
    }
    
    // like isInBounds, with the top edge extended by GameRules.liftOffset
    public synchronized boolean isInLooseBounds(CardSlot card)
    {
        // All edges are inclusive. Example: if a card spans y from -0.8 to -0.4 and liftOffset
        // were 0.1, a touch at y = -0.35 would pass here and fail isInBounds. This lets a card
        // that is drawn raised still be hit above its resting top edge.
        return touchX >= card.left && touchX <= card.right && touchY <= (card.top + GameRules.liftOffset) && touchY >= card.bottom;
    }
    
    public synchronized boolean isInBounds(CardSlot card)
    {
        // Inclusive rectangle test in the normalized coordinates from onTouchEvent, where y grows
        // upward, so top is above bottom. A touch exactly on an edge counts as inside.
        return touchX >= card.left && touchX <= card.right && touchY <= card.top && touchY >= card.bottom;
    }
    
    /**
     * Zeroes the shared animation timing and the GameRules clocks, then resets the game table.
     * Because the timing fields are static, this affects every Camera instance.
     */
    public synchronized void resetGameState()
    {
        animating = false;
        startTimeMs = 0;
        pauseTimeMs = 0;
        resumeTimeMs = 0;
        startPending = false;
        prevSlot = prevState = 0;
        GameRules.lastTickMs = GameRules.startTimeMs = 0;
        
        gameScene.reset();
    }
    
    /**
     * Runs on the GL thread from onSurfaceCreated. It loads textures, then lays out every scene
     * for the current aspect ratio. In the game scene it then restores what layout alone does not:
     * hand card positions during the deal, or the pile layout for a dealt round.
     */
    public synchronized void initScene()
    {
        // Must run on the GL thread with a current context, which holds because onSurfaceCreated
        // calls this method. The texture names are stored in GameRules.textures.textureIds, which
        // releaseGlBuffers later deletes.
        GameRules.textures.loadTextures(context);
        
        // Each scene is laid out with the same aspectRatio that onSurfaceChanged uses for the
        // projection's x range, so sprite rectangles and touch coordinates share one space.
        titleScene.layout(GameRules.aspectRatio);
        infoScene.updateLayout(GameRules.aspectRatio);
        gameScene.layoutAll(GameRules.aspectRatio);
        optionScene.layoutTiles(GameRules.aspectRatio);
        
        // During the deal, the hand rectangles are copied from the precomputed 13-card or 14-card
        // tables, because layoutAll alone does not put the cards where the deal has placed them.
        if(GameRules.currentScreen == 3 && (GameRules.phaseDeal || GameRules.phaseDealAnimation))
        {
            // The table length bounds the loop, so cardViews must be at least as long as left13.
            // Any other cardCount during the deal leaves the layoutAll positions in place.
            if(gameScene.playerHand.cardCount == 13)
            {
                for(int i = 0; i < gameScene.playerHand.left13.length; i++)
                {
                    gameScene.playerHand.cardViews[i].left = gameScene.playerHand.left13[i];
                    gameScene.playerHand.cardViews[i].right = gameScene.playerHand.right13[i];
                    gameScene.playerHand.cardViews[i].top = gameScene.playerHand.top13[i];
                    gameScene.playerHand.cardViews[i].bottom = gameScene.playerHand.bottom13[i];
                    // Each later card gets a slightly larger depth. Card 0 is at -3.00, card 12 at
                    // -2.88 and card 13 at -2.87.
                    gameScene.playerHand.cardViews[i].depth = -3f + 0.01f * i;
                    
                    // Runs after the rectangle and depth are set, so the saved state includes the
                    // restored position.
                    gameScene.playerHand.cardViews[i].saveState();
                }
            }
            else if(gameScene.playerHand.cardCount == 14)
            {
				// Same as the 13-card case, using the 14-card tables.
				for(int i = 0; i < gameScene.playerHand.left14.length; i++)
				{
					gameScene.playerHand.cardViews[i].left = gameScene.playerHand.left14[i];
					gameScene.playerHand.cardViews[i].right = gameScene.playerHand.right14[i];
					gameScene.playerHand.cardViews[i].top = gameScene.playerHand.top14[i];
					gameScene.playerHand.cardViews[i].bottom = gameScene.playerHand.bottom14[i];
					gameScene.playerHand.cardViews[i].depth = -3f + 0.01f * i;

					gameScene.playerHand.cardViews[i].saveState();
				}
            }
        }
        
        else if(GameRules.currentScreen == 3)
        {
            // Before the deal has finished, only the layoutAll positions apply in the game scene.
            if(gameScene.dealer.dealt)
            {
                // cardCount is recounted from cards before the slots are arranged, so the
                // arrangement matches the cards actually held.
                gameScene.playerHand.cardCount = CardRules.countCards(gameScene.playerHand.cards);
                
                CardRules.arrangeHandSlots(gameScene.playerHand);
                
                // Stays 0 if no branch below adds to it, and setLocs is then called with 0.
                int count = 0;
                
                // The pile is laid out for 4 cards in the first exchange stage and 2 in the second.
                // Otherwise the count is handPlayCount while handPlaying, else the
                // selected entries of the first playing row (leftRow, middleRow, rightRow),
                // else the filled slots of GameRules.tableCards.
                if(gameScene.exchange.leaderPending || gameScene.exchange.leaderReady)
                    DaihugouTable.setLocs(4);
                else if(gameScene.exchange.followPending || gameScene.exchange.followReady)
                    DaihugouTable.setLocs(2);
                else
                {
                    if(gameScene.handPlaying)
                        count = gameScene.handPlayCount;
                    else
                    {
                        if(gameScene.leftRow.playing)
                        {
                            // This sort reorders the row's selected in place, not a copy used only
                            // for counting.
                            CardRules.sortPlayOrder(gameScene.leftRow.selected);
                            
                            // Counts the entries that are not 99. Example: selected [3, 7, 99, 99]
                            // gives 2, whatever order the sort left them in.
                            for(int i = 0; i < gameScene.leftRow.selected.length; i++)
                            {
                                if(gameScene.leftRow.selected[i] != 99)
                                    count++;
                            }
                        }
                        else if(gameScene.middleRow.playing)
                        {
                            // Same count for the middle row, used when the left row is not
                            // playing.
                            CardRules.sortPlayOrder(gameScene.middleRow.selected);
                            
                            for(int i = 0; i < gameScene.middleRow.selected.length; i++)
                            {
                                if(gameScene.middleRow.selected[i] != 99)
                                    count++;
                            }
                        }
                        else if(gameScene.rightRow.playing)
                        {
                            // Same count for the right row.
                            CardRules.sortPlayOrder(gameScene.rightRow.selected);
                            
                            for(int i = 0;i < gameScene.rightRow.selected.length; i++)
                            {
                                if(gameScene.rightRow.selected[i] != 99)
                                count++;
                            }
                        }
                        else
                            count =CardRules.countCards(GameRules.tableCards);
                    }
                    
                    // setLocs is static on DaihugouTable, so the pile layout is shared rather than
                    // kept per table instance.
                    DaihugouTable.setLocs(count);
                }
            }
        }
    }
    
    /**
     * Touch-down on the info scene. Each button is tested on its own, so overlapping buttons can
     * all be marked pressed; infoTouchUp fires only the first in its order.
     */
    public synchronized void infoTouchDown()
    {
        // The pressed and triggered guards stop a new touch-down from pressing a button again
        // while an earlier press or firing is still pending.
        if(!infoScene.messageButton.pressed && !infoScene.messageButton.triggered && isInBounds(infoScene.messageButton))
        {
            infoScene.messageButton.pressed = true;
        }
        
        if(!infoScene.privacyPolicyButton.pressed && !infoScene.privacyPolicyButton.triggered && isInBounds(infoScene.privacyPolicyButton))
        {
            infoScene.privacyPolicyButton.pressed = true;
        }
        
        if(!infoScene.developerPageButton.pressed && !infoScene.developerPageButton.triggered && isInBounds(infoScene.developerPageButton))
        {
            infoScene.developerPageButton.pressed = true;
        }
        
        if(!infoScene.backButton.pressed && !infoScene.backButton.triggered && isInBounds(infoScene.backButton))
        {
            infoScene.backButton.pressed = true;
        }
    }
    
/**
 * Holds this view's lock for the whole frame, so a touch handler on the UI thread waits until the
 * frame ends and never sees scene state halfway through an update.
 */
@Override
public synchronized void onDrawFrame(GL10 gl)
{
    // Both flags start each frame cleared.
    dirtyA = dirtyB = false;
    
    frameTimeMs = SystemClock.uptimeMillis();
    
    // the frame delta is measured every second frame and capped at 33 ms
    if(lastFrameStart == 0)
        lastFrameStart = frameTimeMs;
    else
    {
        frameDelta = frameTimeMs - lastFrameStart;
        
        // The cap keeps a long stall from arriving as one large step. Example: a 120 ms gap is
        // passed on as 33.
        if(frameDelta > 33) frameDelta = 33;
        
        lastFrameStart = 0;
    }
    
    // A start asked for from another thread takes effect at the first frame after it, using that
    // frame's time.
    if(startPending)
    {
        startTimeMs = frameTimeMs;
        startPending = false;
        animating = true;
    }
    
    // The color and depth buffers are cleared every frame; the clear color is set in
    // onSurfaceChanged. Clearing depth matters because GL_DEPTH_TEST is on.
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
    
    // currentScreen picks the scene: 0 title, 1 info, 10 options, 3 game. onTouchEvent uses the
    // same mapping. Any other value leaves the frame cleared and empty.
    if(GameRules.currentScreen == 0) titleScene.update();
    else if(GameRules.currentScreen == 1) infoScene.update();
    else if(GameRules.currentScreen == 10) optionScene.update();
    else if(GameRules.currentScreen == 3) gameScene.updateFrame(frameDelta);
}

    /**
     * Only delegates to GLSurfaceView, which pauses the GL thread. Whether the context survives
     * depends on setPreserveEGLContextOnPause and on the device.
     */
    @Override
    public void onPause()
    {
        super.onPause();
    }
    
    /**
     * Runs after onSurfaceCreated and again on every size change, so the GL state and matrices set
     * here are applied again after each new context too.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height)
    {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        // Alpha to coverage turns fragment alpha into a multisample coverage mask. It only has an
        // effect when the surface has multisampling.
        GLES20.glEnable(GLES20.GL_SAMPLE_ALPHA_TO_COVERAGE);
        
        surfaceWidth = width; surfaceHeight = height;
        
        // largest 9:16 viewport that fits, centered
        scale = Math.min(width / 9, height / 16);
        
        // Example: a 1080 by 2340 surface gives scale = min(120, 146) = 120, a 1080 by 1920
        // viewport, and offsets (0, 210), leaving 210 px bars above and below. Integer division
        // means odd leftovers lose a pixel on one side.
        GLES20.glViewport((width - scale * 9) / 2, (height - scale * 16) / 2, 9 * scale, 16 * scale);
        
        // When aspectRatio is 9/16, or 0.5625, one world unit covers the same number of pixels on
        // both axes in the 9:16 viewport.
        Matrix.orthoM(projectionMatrix, 0, -GameRules.aspectRatio, GameRules.aspectRatio, -1f, 1f, 3f, 20f);
        Matrix.setLookAtM(viewMatrix, 0, 0f, 0f, 3f, 0f, 0f, 0f, 0f, 1f, 0f);
        // Projection times view, with no model matrix, so world coordinates go straight to clip
        // space.
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewMatrix, 0);
    }
    
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
        // The first creation builds everything. A later call means a new context, as a kept one
        // is not created again, so the old names are released and everything is rebuilt.
        if(!initialized)
        {
            // On the first creation there are no earlier names to release.
            initScene();
            initialized = true;
        }
        else
        {
            // Release must come before initScene. In the other order, the textures that initScene
            // just loaded into textureIds would be deleted.
            releaseGlBuffers();
            initScene();
        }
    }
    
    @Override
    public synchronized boolean onTouchEvent(MotionEvent event)
    {
        float x = event.getX();
        float y = event.getY();
        
        float widthHalf = surfaceWidth / 2f;
        float heightHalf = surfaceHeight / 2f;
        
        // Maps pixels to the world coordinates of the orthographic view: the viewport's edges
        // become x = ±aspectRatio and y = ±1, with y flipped to point up. Example: on 1080 by 2340
        // with scale 120, pixel (540, 1170) gives (0, 0), and pixel (1080, 210) gives
        // (aspectRatio, 1). Touches in the letterbox bars fall outside y = ±1.
        touchX = (x - widthHalf) / (9 * scale / 2f) * GameRules.aspectRatio;
        touchY = (heightHalf - y) / (16 * scale / 2f);
        
        // ACTION_MASK removes the pointer index. Extra fingers arrive as POINTER_DOWN or
        // POINTER_UP and reach neither case, so only the first finger down and the last finger up
        // are handled. MOVE events still update touchX and touchY above.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        
        switch(action)
        {
            case MotionEvent.ACTION_DOWN:
                // The MainActivity.layoutReady gate applies only to touch-down; release handlers
                // are not gated by it.
                if(MainActivity.layoutReady)
                {
                    // Each down handler has a release partner below. The scene's busy flag
                    // blocks both while an action runs.
                    if (GameRules.currentScreen == 0 && !titleScene.busy) titleTouchDown();
                    else if(GameRules.currentScreen == 10 && !optionScene.busy) optionTouchDown();
                    else if(GameRules.currentScreen == 1 && !infoScene.busy) infoTouchDown();
                    else if(GameRules.currentScreen == 3 && !gameScene.busy && gameScene.roundPhase.exchanging) exchangeTouchDown();
                    else if(GameRules.currentScreen == 3 && !gameScene.busy && gameScene.roundPhase.playing) playTouchDown();
                    else if(GameRules.currentScreen == 3 && !gameScene.busy && gameScene.roundPhase.finished) resultsTouchDown();
                }
                break;

            case MotionEvent.ACTION_UP:
                // Release follows the same scene and phase choice as touch-down, but playTouchUp
                // also requires GameRules.touchHandled to be false.
                if (GameRules.currentScreen == 0 && !titleScene.busy) titleTouchUp();
                if(GameRules.currentScreen == 10 && !optionScene.busy) optionTouchUp();
                else if(GameRules.currentScreen == 1 && !infoScene.busy) infoTouchUp();
                else if (GameRules.currentScreen == 3 && !gameScene.busy &&gameScene.roundPhase.exchanging) exchangeTouchUp();
                else if (GameRules.currentScreen == 3 && !gameScene.busy &&gameScene.roundPhase.playing &&
                    !GameRules.touchHandled)playTouchUp();
                else if (GameRules.currentScreen == 3 && !gameScene.busy &&gameScene.roundPhase.finished) resultsTouchUp();
                break;
        }
        
        // Returning true consumes every event, including the first down, so the view keeps
        // receiving the rest of each gesture.
        return true;
    }
    
    /**
     * Release on the info scene. The first pressed button still under the finger fires and sets
     * busy, which blocks further info input. Releasing anywhere else clears all presses.
     */
    public synchronized void infoTouchUp()
    {
        if(infoScene.messageButton.pressed && !infoScene.messageButton.triggered && isInBounds(infoScene.messageButton))
        {
            infoScene.busy = true;
            infoScene.messageButton.triggered = true;
        }
        else if(infoScene.privacyPolicyButton.pressed && !infoScene.privacyPolicyButton.triggered && isInBounds(infoScene.privacyPolicyButton))
        {
            infoScene.busy = true;
            infoScene.privacyPolicyButton.triggered = true;
        }
        else if(infoScene.developerPageButton.pressed && !infoScene.developerPageButton.triggered && isInBounds(infoScene.developerPageButton))
        {
            infoScene.busy = true;
            infoScene.developerPageButton.triggered = true;
        }
        else if(infoScene.backButton.pressed && !infoScene.backButton.triggered && isInBounds(infoScene.backButton))
        {
            infoScene.busy = true;
            infoScene.backButton.triggered = true;
        }
        else
        {
            // Clearing every press cancels a press that was dragged off its button, so a later
            // release cannot fire it.
            infoScene.messageButton.pressed = false;
            infoScene.privacyPolicyButton.pressed = false;
            infoScene.developerPageButton.pressed = false;
            infoScene.backButton.pressed = false;
        }
    }
    
    /**
     * Touch-down during a play turn. The pass and play buttons take priority. Otherwise
     * the highest-index playable card under the finger joins the first empty slot, or an already
     * selected card is flagged for removal on release.
     */
    public synchronized void playTouchDown()
    {
        // Clears the flags on every touch-down, and at most one flag is set below before
        // returning. At most one removal branch in playTouchUp can therefore match.
        for(int i = 0; i < gameScene.deselectFlags.length; i++)
        {
            gameScene.deselectFlags[i] = false;
            gameScene.cardFrame[i] = false;
        }
        
        // The pass button is tested before the play button, and a press on either one ends this
        // touch without touching the cards.
        if(canPress(gameScene.buttons.passButton) && isInBounds(gameScene.buttons.passButton))
        {
            gameScene.buttons.passButton.pressed = true;
        }
        else if(canPress(gameScene.buttons.playButton)&& isInBounds(gameScene.buttons.playButton))
        {
            gameScene.buttons.playButton.pressed = true;
        }
        else if(0==gameScene.pData.turn)
        {
            this.downX = touchX;this.downY = touchY;
            
            for(int i = gameScene.playerHand.cardCount - 1; i >= 0; i--)
            {
                // A new selection requires the card to be marked playable. The flag test below has
                // no such condition, so a selected card can still be flagged after it stops being
                // playable.
                if(gameScene.playerHand.cards[i] != 99 &&
                   gameScene.playerHand.playable[i] && isInBounds(gameScene.playerHand.cardViews[i]))
                {
                    // The fourteen explicit indices require playOrder to have at least 14 entries.
                    if(gameScene.playerHand.playOrder[0] != i && gameScene.playerHand.playOrder[1] != i && gameScene.playerHand.playOrder[2] != i &&
                       gameScene.playerHand.playOrder[3] != i && gameScene.playerHand.playOrder[4] != i && gameScene.playerHand.playOrder[5] != i &&
                       gameScene.playerHand.playOrder[6] != i && gameScene.playerHand.playOrder[7] != i && gameScene.playerHand.playOrder[8] != i &&
                       gameScene.playerHand.playOrder[9] != i && gameScene.playerHand.playOrder[10] != i && gameScene.playerHand.playOrder[11] != i &&
                       gameScene.playerHand.playOrder[12] != i && gameScene.playerHand.playOrder[13] != i)
                    {
                        // Uses the first empty slot. Example: playOrder [4, 99, ...] and a touch
                        // on card 8 puts 8 in slot 1, and addToSelection then sorts the slots. If
                        // no slot is empty, nothing is added and the scan continues.
                        for(int j = 0; j < gameScene.playerHand.playOrder.length; j++)
                        {
                            if(gameScene.playerHand.playOrder[j] == 99)
                            {
                                addToSelection(j,i);
                                
                                return;
                            }
                        }
                    }
                }
                
                // A selected card anywhere in its loose bounds, including the lifted area, is
                // flagged so that the matching release can remove it.
                if(gameScene.playerHand.cards[i] != 99 && isInLooseBounds(gameScene.playerHand.cardViews[i]))
                {
                    if(gameScene.playerHand.playOrder[0] == i || gameScene.playerHand.playOrder[1] == i || gameScene.playerHand.playOrder[2] == i ||
                       gameScene.playerHand.playOrder[3] == i || gameScene.playerHand.playOrder[4] == i || gameScene.playerHand.playOrder[5] == i ||
                       gameScene.playerHand.playOrder[6] == i || gameScene.playerHand.playOrder[7] == i || gameScene.playerHand.playOrder[8] == i ||
                       gameScene.playerHand.playOrder[9] == i || gameScene.playerHand.playOrder[10] == i || gameScene.playerHand.playOrder[11] == i ||
                       gameScene.playerHand.playOrder[12] == i || gameScene.playerHand.playOrder[13] == i)
                    {
                        gameScene.deselectFlags[i] = true;
                        
                        return;
                    }
                }
            }
        }
    }
    
    /**
     * Release during a play turn. Fires the pass button after clearing the selection, or the
     * play button when canPlay is set. Otherwise it removes the first slot, in order 0 to 13,
     * whose card was flagged on touch-down and is still under the finger. Failing all that, the
     * buttons are released.
     */
    public synchronized void playTouchUp()
    {
        // The release point is recorded only on turn 0; these coordinates are only stored here.
        if(0 ==gameScene.pData.turn)
        {
            this.upX = touchX; this.upY = touchY;
        }
        
        // Pass fires before play is tested. The selection is cleared first, which also clears
        // canPlay.
        if(canTrigger(gameScene.buttons.passButton))
        {
            clearSelection();
            
            gameScene.buttons.passButton.triggered = true;
            gameScene.busy= true;
        }
        else if(canTrigger(gameScene.buttons.playButton) && gameScene.canPlay)
        {
            gameScene.buttons.playButton.triggered = true;
            gameScene.busy= true;
        }
        else if(gameScene.playerHand.playOrder[0] != 99 &&
           gameScene.playerHand.cards[gameScene.playerHand.playOrder[0]] != 99 &&
           gameScene.deselectFlags[gameScene.playerHand.playOrder[0]] && isInLooseBounds(gameScene.playerHand.cardViews[gameScene.playerHand.playOrder[0]]))
        {
            removeFromSelection(0);
        }
        else if(gameScene.playerHand.playOrder[1] != 99 && gameScene.playerHand.cards[gameScene.playerHand.playOrder[1]]
         != 99 && gameScene.deselectFlags[gameScene.playerHand.playOrder[1]] && isInLooseBounds(
         gameScene.playerHand.cardViews[gameScene.playerHand.playOrder[1]]))
        {
            removeFromSelection(1);
        }
        else if(gameScene.playerHand.playOrder[2] != 99 && gameScene.playerHand.cards[gameScene.playerHand.playOrder[2]]
         != 99 && gameScene.deselectFlags[gameScene.playerHand.playOrder[2]] && isInLooseBounds(
         gameScene.playerHand.cardViews[gameScene.playerHand.playOrder[2]]))
        {
            removeFromSelection(2);
        }
        else if(gameScene.playerHand.playOrder[3] != 99 && gameScene.playerHand.cards[gameScene.playerHand.playOrder[3]]
         != 99 && gameScene.deselectFlags[gameScene.playerHand.playOrder[3]] && isInLooseBounds(
         gameScene.playerHand.cardViews[gameScene.playerHand.playOrder[3]]))
        {
            removeFromSelection(3);
        }
        else if(gameScene.playerHand.playOrder[4] != 99 && gameScene.playerHand.cards[gameScene.playerHand.playOrder[4]]
         != 99 && gameScene.deselectFlags[gameScene.playerHand.playOrder[4]] && isInLooseBounds(
         gameScene.playerHand.cardViews[gameScene.playerHand.playOrder[4]]))
        {
            removeFromSelection(4);
        }
        else if(gameScene.playerHand.playOrder[5] != 99 && gameScene.playerHand.cards[gameScene.playerHand.playOrder[5]]
         != 99 && gameScene.deselectFlags[gameScene.playerHand.playOrder[5]] && isInLooseBounds(
         gameScene.playerHand.cardViews[gameScene.playerHand.playOrder[5]]))
        {
            removeFromSelection(5);
        }
        else if(gameScene.playerHand.playOrder[6] != 99 && gameScene.playerHand.cards[gameScene.playerHand.playOrder[6]]
         != 99 && gameScene.deselectFlags[gameScene.playerHand.playOrder[6]] && isInLooseBounds(
         gameScene.playerHand.cardViews[gameScene.playerHand.playOrder[6]]))
        {
            removeFromSelection(6);
        }
        else if(gameScene.playerHand.playOrder[7] != 99 && gameScene.playerHand.cards[gameScene.playerHand.playOrder[7]]
         != 99 && gameScene.deselectFlags[gameScene.playerHand.playOrder[7]] && isInLooseBounds(
         gameScene.playerHand.cardViews[gameScene.playerHand.playOrder[7]]))
        {
            removeFromSelection(7);
        }
        else if(gameScene.playerHand.playOrder[8] != 99 && gameScene.playerHand.cards[gameScene.playerHand.playOrder[8]]
         != 99 && gameScene.deselectFlags[gameScene.playerHand.playOrder[8]] && isInLooseBounds(
         gameScene.playerHand.cardViews[gameScene.playerHand.playOrder[8]]))
        {
            removeFromSelection(8);
        }
        else if(gameScene.playerHand.playOrder[9] != 99 && gameScene.playerHand.cards[gameScene.playerHand.playOrder[9]]
         != 99 && gameScene.deselectFlags[gameScene.playerHand.playOrder[9]] && isInLooseBounds(
         gameScene.playerHand.cardViews[gameScene.playerHand.playOrder[9]]))
        {
            removeFromSelection(9);
        }
        else if(gameScene.playerHand.playOrder[10] != 99 && gameScene.playerHand.cards[gameScene.playerHand.playOrder[10]]
         != 99 && gameScene.deselectFlags[gameScene.playerHand.playOrder[10]] && isInLooseBounds(
         gameScene.playerHand.cardViews[gameScene.playerHand.playOrder[10]]))
        {
            removeFromSelection(10);
        }
        else if(gameScene.playerHand.playOrder[11] != 99 && gameScene.playerHand.cards[gameScene.playerHand.playOrder[11]]
         != 99 && gameScene.deselectFlags[gameScene.playerHand.playOrder[11]] && isInLooseBounds(
         gameScene.playerHand.cardViews[gameScene.playerHand.playOrder[11]]))
        {
            removeFromSelection(11);
        }
        else if(gameScene.playerHand.playOrder[12] != 99 && gameScene.playerHand.cards[gameScene.playerHand.playOrder[12]]
         != 99 && gameScene.deselectFlags[gameScene.playerHand.playOrder[12]] && isInLooseBounds(
         gameScene.playerHand.cardViews[gameScene.playerHand.playOrder[12]]))
        {
            removeFromSelection(12);
        }
        else if(gameScene.playerHand.playOrder[13] != 99 && gameScene.playerHand.cards[gameScene.playerHand.playOrder[13]]
         != 99 && gameScene.deselectFlags[gameScene.playerHand.playOrder[13]] && isInLooseBounds(
         gameScene.playerHand.cardViews[gameScene.playerHand.playOrder[13]]))
        {
            removeFromSelection(13);
        }
        else
        {
            // No button fired and no flagged card was released over, so both presses are dropped.
            gameScene.buttons.passButton.pressed = false;
            gameScene.buttons.playButton.pressed = false;
            
        }
    }
    
    /**
     * No pressed or triggered check is made on down; doneButton wins where both overlap.
     */
    public synchronized void resultsTouchDown()
    {
        // The finger's position alone decides; only one of the two can be pressed by a touch.
        if(isInBounds(gameScene.doneButton))
        {
            gameScene.doneButton.pressed = true;
        }
        else if(isInBounds(gameScene.backButton))
        {
            gameScene.backButton.pressed = true;
        }
    }
    
    /**
     * Firing either sprite plays the click sound and sets busy, pausing game input until it is
     * cleared elsewhere.
     */
    public synchronized void resultsTouchUp()
    {
        // The doneButton is tested first, so it wins if both are somehow pressed and under the
        // finger.
        if(gameScene.doneButton.pressed && !gameScene.doneButton.triggered && isInBounds(gameScene.doneButton))
        {
            CardRules.notifyClick();
            
            gameScene.busy = true;
            gameScene.doneButton.triggered = true;
        }
        else if(gameScene.backButton.pressed && !gameScene.backButton.triggered && isInBounds(gameScene.backButton))
        {
            CardRules.notifyClick();
            
            gameScene.busy = true;
            gameScene.backButton.triggered = true;
        }
        else
        {
            // Releasing away from both buttons cancels both presses.
            gameScene.doneButton.pressed = false;
            gameScene.backButton.pressed = false;
            
        }
    }
    
    /**
     * The five switches and the help and start buttons form two separate chains, so one touch can press one
     * button from each where they overlap. Buttons respond only while helpOpen is false, the
     * close button only while it is true.
     */
    public synchronized void optionTouchDown()
    {
        // First chain: at most one of the five switches is pressed per touch, in this order.
        if(!optionScene.helpOpen && !optionScene.eightSlashSwitch.pressed && !optionScene.eightSlashSwitch.triggered && isInBounds(optionScene.eightSlashSwitch))
        {
            optionScene.eightSlashSwitch.pressed = true;
        }
        else if(!optionScene.helpOpen && !optionScene.revolutionSwitch.pressed && !optionScene.revolutionSwitch.triggered && isInBounds(optionScene.revolutionSwitch))
        {
            optionScene.revolutionSwitch.pressed = true;
        }
        else if(!optionScene.helpOpen && !optionScene.cardChangeSwitch.pressed && !optionScene.cardChangeSwitch.triggered && isInBounds(optionScene.cardChangeSwitch))
        {
            optionScene.cardChangeSwitch.pressed = true;
        }
        else if(!optionScene.helpOpen && !optionScene.suitBindSwitch.pressed && !optionScene.suitBindSwitch.triggered && isInBounds(optionScene.suitBindSwitch))
        {
            optionScene.suitBindSwitch.pressed = true;
        }
        else if(!optionScene.helpOpen && !optionScene.stairsSwitch.pressed && !optionScene.stairsSwitch.triggered && isInBounds(optionScene.stairsSwitch))
        {
            optionScene.stairsSwitch.pressed = true;
        }
        
        // Second chain: at most one help button or the start button is pressed per touch.
        if(!optionScene.helpOpen && !optionScene.eightSlashHelpButton.pressed && !optionScene.eightSlashHelpButton.triggered && isInBounds(optionScene.eightSlashHelpButton))
        {
            optionScene.eightSlashHelpButton.pressed = true;
        }
        else if(!optionScene.helpOpen && !optionScene.revolutionHelpButton.pressed && !optionScene.revolutionHelpButton.triggered && isInBounds(optionScene.revolutionHelpButton))
        {
            optionScene.revolutionHelpButton.pressed = true;
        }
        else if(!optionScene.helpOpen && !optionScene.cardChangeHelpButton.pressed && !optionScene.cardChangeHelpButton.triggered && isInBounds(optionScene.cardChangeHelpButton))
        {
            optionScene.cardChangeHelpButton.pressed = true;
        }
        else if(!optionScene.helpOpen && !optionScene.suitBindHelpButton.pressed && !optionScene.suitBindHelpButton.triggered && isInBounds(optionScene.suitBindHelpButton))
        {
            optionScene.suitBindHelpButton.pressed = true;
        }
        else if(!optionScene.helpOpen && !optionScene.stairsHelpButton.pressed && !optionScene.stairsHelpButton.triggered && isInBounds(optionScene.stairsHelpButton))
        {
            optionScene.stairsHelpButton.pressed = true;
        }
        else if(!optionScene.helpOpen && !optionScene.startButton.pressed && !optionScene.startButton.triggered && isInBounds(optionScene.startButton))
        {
            optionScene.startButton.pressed = true;
        }
        
        // Tested on its own, so the close button can only be pressed while help is open, which the
        // two chains above exclude.
        if(optionScene.helpOpen && !optionScene.closeButton.pressed && !optionScene.closeButton.triggered && isInBounds(
         optionScene.closeButton))
        {
            optionScene.closeButton.pressed = true;
        }
    }
    
    /**
     * Release on the option scene. The first button in this order that is pressed and still under
     * the finger fires, sets busy to block option input, and plays the click sound. The five
     * switches also toggle a flag and notify the listener, and the start button resets the table.
     * Releasing anywhere else clears every press.
     */
    public synchronized void optionTouchUp()
    {
        // The start button is tested before the switches. Firing it resets the game table right
        // here, on the touch thread, under this view's lock.
        if(optionScene.startButton.pressed && !optionScene.startButton.triggered && isInBounds(optionScene.startButton))
        {
            optionScene.busy = true;
            optionScene.startButton.triggered = true;
            
            CardRules.notifyClick();
            
            gameScene.reset();
        }
        else if(optionScene.eightSlashSwitch.pressed && !optionScene.eightSlashSwitch.triggered && isInBounds(optionScene.eightSlashSwitch))
        {
            optionScene.busy = true;
            optionScene.eightSlashSwitch.triggered = true;
            // Flips the flag, for example from true to false, before the listener is asked to
            // save, so the saved value is the new one.
            GameRules.isEightSlashOn = (GameRules.isEightSlashOn == true ? false : true);
            
            CardRules.notifyClick();
            
            listener.saveEightSlashSetting();
        }
        else if(optionScene.revolutionSwitch.pressed && !optionScene.revolutionSwitch.triggered && isInBounds(optionScene.revolutionSwitch))
        {
            optionScene.busy = true;
            optionScene.revolutionSwitch.triggered = true;
            // Same order: flip, click, then save.
            GameRules.isRevolutionOn = (GameRules.isRevolutionOn == true ? false : true);
            
            CardRules.notifyClick();
            
            listener.saveRevolutionSetting();
        }
        else if(optionScene.cardChangeSwitch.pressed && !optionScene.cardChangeSwitch.triggered && isInBounds(optionScene.cardChangeSwitch))
        {
            optionScene.busy = true;
            optionScene.cardChangeSwitch.triggered = true;
            // Same order: flip, click, then save.
            GameRules.isCardChangeOn = (GameRules.isCardChangeOn == true ? false : true);
            
            CardRules.notifyClick();
            
            listener.saveCardChangeSetting();
        }
        else if(optionScene.suitBindSwitch.pressed && !optionScene.suitBindSwitch.triggered && isInBounds(optionScene.suitBindSwitch))
        {
            optionScene.busy = true;
            optionScene.suitBindSwitch.triggered = true;
            // Same order: flip, click, then save.
            GameRules.isSuitBindOn = (GameRules.isSuitBindOn == true ? false : true);
            
            CardRules.notifyClick();
            
            listener.saveSuitBindSetting();
        }
        else if(optionScene.stairsSwitch.pressed && !optionScene.stairsSwitch.triggered && isInBounds(optionScene.stairsSwitch))
        {
            optionScene.busy = true;
            optionScene.stairsSwitch.triggered = true;
            // Same order: flip, click, then save.
            GameRules.isStairsOn = (GameRules.isStairsOn == true ? false : true);
            
            CardRules.notifyClick();
            
            listener.saveStairsSetting();
        }
        else if(optionScene.eightSlashHelpButton.pressed && !optionScene.eightSlashHelpButton.triggered && isInBounds(optionScene.eightSlashHelpButton))
        {
            optionScene.busy = true;
            optionScene.eightSlashHelpButton.triggered = true;
            CardRules.notifyClick();
        }
        else if(optionScene.revolutionHelpButton.pressed && !optionScene.revolutionHelpButton.triggered && isInBounds(optionScene.revolutionHelpButton))
        {
            optionScene.busy = true;
            optionScene.revolutionHelpButton.triggered = true;
            CardRules.notifyClick();
        }
        else if(optionScene.cardChangeHelpButton.pressed && !optionScene.cardChangeHelpButton.triggered && isInBounds(optionScene.cardChangeHelpButton))
        {
            optionScene.busy = true;
            optionScene.cardChangeHelpButton.triggered = true;
            CardRules.notifyClick();
        }
        else if(optionScene.suitBindHelpButton.pressed && !optionScene.suitBindHelpButton.triggered && isInBounds(optionScene.suitBindHelpButton))
        {
            optionScene.busy = true;
            optionScene.suitBindHelpButton.triggered = true;
            CardRules.notifyClick();
        }
        else if(optionScene.stairsHelpButton.pressed && !optionScene.stairsHelpButton.triggered && isInBounds(optionScene.stairsHelpButton))
        {
            optionScene.busy = true;
            optionScene.stairsHelpButton.triggered = true;
            CardRules.notifyClick();
        }
        else if(optionScene.helpOpen && optionScene.closeButton.pressed && !optionScene.closeButton.triggered && isInBounds(
         optionScene.closeButton))
        {
            optionScene.busy = true;
            optionScene.closeButton.triggered = true;
            CardRules.notifyClick();
        }
        else
        {
            // No button fired, so every press in the scene is dropped, including a close press.
            optionScene.closeButton.pressed = false;
            optionScene.startButton.pressed = false;
            optionScene.eightSlashSwitch.pressed = false;
            optionScene.revolutionSwitch.pressed = false;
            optionScene.cardChangeSwitch.pressed = false;
            optionScene.suitBindSwitch.pressed = false;
            optionScene.stairsSwitch.pressed = false;
            optionScene.eightSlashHelpButton.pressed = false;
            optionScene.revolutionHelpButton.pressed = false;
            optionScene.cardChangeHelpButton.pressed = false;
            optionScene.suitBindHelpButton.pressed = false;
            optionScene.stairsHelpButton.pressed = false;
            
        }
    }
    
    /**
     * index is a slot in playOrder, not a hand position. The card id and the flag are read through
     * the slot before it is emptied; emptying it first would look up position 99.
     */
    public synchronized void removeFromSelection(int index)
    {
        // clearSuitSeen gets the card id, not the hand index, so the lookup goes through cards
        // before the slot is emptied.
        gameScene.clearSuitSeen(gameScene.playerHand.cards[gameScene.playerHand.playOrder[index]]);
        gameScene.deselectFlags[gameScene.playerHand.playOrder[index]] = false;
        gameScene.playerHand.playOrder[index] = 99;
        // Sorting runs after the slot is set to 99, so the remaining selections are reordered
        // without the removed one.
        CardRules.sortPlayOrder(gameScene.playerHand.playOrder);
        // Runs after the sort, so positions are computed from the final slot order.
        gameScene.updatePlaces();
    }
    
    /**
     * One button per touch, tested in the order start, sound, info.
     */
    public synchronized void titleTouchDown()
    {
        if(!titleScene.startButton.pressed && !titleScene.startButton.triggered && isInBounds(titleScene.startButton))
        {
            titleScene.startButton.pressed = true;
        }
        else if(!titleScene.soundButton.pressed && !titleScene.soundButton.triggered && isInBounds(titleScene.soundButton))
        {
            titleScene.soundButton.pressed = true;
        }
        else if(!titleScene.infoButton.pressed && !titleScene.infoButton.triggered && isInBounds(titleScene.infoButton))
        {
            titleScene.infoButton.pressed = true;
        }
    }
    
    /**
     * Release on the title scene. The sound button toggles isSoundOn and saves it through the
     * listener, returning before notifyClick; the other two play the click sound after firing.
     */
    public synchronized void titleTouchUp()
    {
        // Fires start, sets busy to block title input, then falls through to the click sound at
        // the end.
        if(titleScene.startButton.pressed && !titleScene.startButton.triggered && isInBounds(titleScene.startButton))
        {
            titleScene.busy = true;
            titleScene.startButton.triggered = true;
        }
        else if(titleScene.soundButton.pressed && !titleScene.soundButton.triggered && isInBounds(titleScene.soundButton))
        {
            titleScene.busy = true;
            titleScene.soundButton.triggered = true;
            // Flips the flag, for example from false to true, before the listener saves it, so the
            // saved value is the new one.
            GameRules.isSoundOn = (GameRules.isSoundOn == true ? false : true);
            
            listener.saveSoundSetting();
            
            return;
        }
        else if(titleScene.infoButton.pressed && !titleScene.infoButton.triggered && isInBounds(titleScene.infoButton))
        {
            titleScene.busy = true;
            titleScene.infoButton.triggered = true;
        }
        else
        {
            // The release is away from every pressed button, so all three presses are dropped and
            // no click plays.
            titleScene.startButton.pressed = false;
            titleScene.soundButton.pressed = false;
            titleScene.infoButton.pressed = false;
            
            return;
        }
        
        CardRules.notifyClick();
    }
    
    /**
     * slot is a slot in playOrder and handIndex a hand position. setSuitSeen gets the
     * card id at that position, which sorting the slots does not move.
     */
    public synchronized void addToSelection(int slot, int handIndex)
    {
        // Writes the hand index into the chosen slot before sorting, so the sort sees the new
        // entry.
        gameScene.playerHand.playOrder[slot] = handIndex;
        CardRules.sortPlayOrder(gameScene.playerHand.playOrder);
        // Reads the card id by hand index, not by slot, so the sort that just ran cannot change
        // which card is looked up.
        gameScene.setSuitSeen(gameScene.playerHand.cards[handIndex]);
        // Runs last, after the slots are sorted and the suit is recorded.
        gameScene.updatePlaces();
    }
    
}
