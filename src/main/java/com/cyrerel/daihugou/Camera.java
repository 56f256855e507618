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
 * chosen by GameConstants.touchCount. Most methods are synchronized on this view, so touch
 * handling on the UI thread and onDrawFrame on the GL thread never interleave their changes to
 * scene state. The value 99 marks an empty slot in card and selection arrays.
 */
public class Camera extends GLSurfaceView implements GLSurfaceView.Renderer, MenuController.Callback, SoundManager.SoundCallback, DaihugouTable.Callback
{
    boolean initialized = false;
    
    final static float[] mvpMatrix = new float[16];
    private final static float[] projectionMatrix = new float[16];
    private final static float[] viewMatrix = new float[16];
    
    /**
     * Pixels per unit of the 9:16 grid, set in onSurfaceChanged. While it is still 0 the touch
     * mapping divides by zero and yields infinite or NaN coordinates, which no bounds test
     * accepts.
     */
    public int scale = 0;
    public int surfaceWidth = 0;
    public int surfaceHeight = 0;

    static boolean animating;
    static long startTimeMs;
    static long pauseTimeMs;
    static long resumeTimeMs;
    static boolean startPending;
    
    // touch position in normalized view coordinates
    public static float touchX, touchY;
    boolean touchHeld = false;
    /**
     * Touch-down position, recorded by the selection handlers; savedX and savedY hold the release
     * position.
     */
    float downX, downY;
    float savedX, savedY;
    long frameTimeMs;
    long lastFrameStart = 0;
    long frameDelta = 0;
    
    int prevSlot, prevState;
    
    /**
     * Both are cleared at the start of every frame.
     */
    boolean dirtyA = false;
    boolean dirtyB = false;
  
    Context context;
    
    MenuController titleScene;
    SoundManager selectScene;
    DaihugouTable gameScene;
    AnimationController optionScene;
    
    public Camera(Context context)
    {
        super(context);
        this.context = context;
        
        // The client version must be set before setRenderer; GLSurfaceView rejects it afterwards.
        this.setEGLContextClientVersion(2);            
        // Keeping the context over a pause lets onSurfaceCreated skip rebuilding textures and
        // buffers. With it off, every recreation releases and reloads them.
        this.setPreserveEGLContextOnPause(true);
        // Frames and touches both land on this object, which is why the handlers share its lock.
        this.setRenderer(this);
        this.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        
        // Textures are loaded later in initScene, which runs on the GL thread once a context
        // exists.
        titleScene = new MenuController();
        titleScene.setListener(this);
        selectScene = new SoundManager();
        selectScene.setCallback(this);
        gameScene = new DaihugouTable();
        gameScene.setCallback(this);
        optionScene = new AnimationController();
        
        // Starts on the title scene (touchCount 0) with no touch marked handled.
        resetState();
    }
    
    interface GameViewListener
    {
        void onStart();
        void onRestart();
        void onSkip();
        void onFinish();
        void onQuit();
        void onReset();
        void onSelect();
        void onConfirm();
        void onUndo();
        void onHint();
    }
    
    /**
     * Null until setInterface is called. The scene callbacks and several menu actions use it
     * without a check, so it must be set before input arrives.
     */
    GameViewListener listener;
    
    void setInterface(GameViewListener control)
    {
        listener = control;
    }
    
    public synchronized void clearSelection()
    {
        // Marks every selection slot empty and resets the global flags and clearPending with it.
        // playSelected calls this before firing the first action button, so the second button
        // cannot fire until clearPending is set again elsewhere.
        Arrays.fill(gameScene.playerHand.selected, 99);
        
        GameConstants.isFirstTurn = false;
        GameConstants.isSkipAnimation = false;
        GameConstants.isTutorial = false;
        GameConstants.isDebugMode = false;
        
        gameScene.clearPending = false;
    }
        
    @Override
    public void onCenterDone()
    {
        listener.onReset();
    }
    
    @Override
    public void onRightDone()
    {
        listener.onUndo();
    }
    
    @Override
    public void onLeftDone()
    {
        listener.onSkip();
    }
    
    @Override
    public void onFinish()
    {
        listener.onFinish();
    }
    
    public void releaseGlBuffers()
    {
        // Every GL name created for the scenes is deleted here, so a sprite added to a scene needs
        // its buffer added here too. Must run on the GL thread with the context current. Each
        // vertexBuffer holds one buffer name at offset 0.
        GLES20.glDeleteTextures(CardTextures.TEXTURE_COUNT, GameConstants.settings.textureIds, 0);
        
        GLES20.glDeleteBuffers(1, titleScene.topButton.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, titleScene.rightButton.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, titleScene.leftButton.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, titleScene.centerButton.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, titleScene.bottomButton.vertexBuffer, 0);

        GLES20.glDeleteBuffers(1, selectScene.centerTween.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, selectScene.leftTween.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, selectScene.rightTween.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, selectScene.farTween.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, selectScene.discardTween.vertexBuffer, 0);
        
        GLES20.glDeleteBuffers(1, optionScene.hostPanel.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.tableView.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.seatView.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.rightView.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.leftView.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.topView.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.fadeView.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.primaryButton.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.secondaryButton.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.thirdButton.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.fourthButton.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.fifthButton.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.sixthButton.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.seventhButton.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.eighthButton.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.ninthButton.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.tenthButton.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.bottomPanel.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.backdrop.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.overlay.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.firstLabel.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.secondLabel.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.thirdLabel.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.fourthLabel.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.fifthLabel.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.sixthLabel.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.seventhLabel.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.eighthLabel.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.eleventhButton.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.highlight.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, optionScene.ninthLabel.vertexBuffer, 0);
        
        GLES20.glDeleteBuffers(1, this.gameScene.bgSprite.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.boardSprite.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.tableSprite.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.boardBackSprite.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.boardFrontSprite.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.boardEdgeSprite.vertexBuffer, 0);
        
        for(int i = 0; i < this.gameScene.tableCards.length; i++) GLES20.glDeleteBuffers(1,
         this.gameScene.tableCards[i].vertexBuffer, 0);
        for(int i = 0; i < DaihugouTable.allCardSprites.length; i++) GLES20.glDeleteBuffers(1,
         DaihugouTable.allCardSprites[i].vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.fadeSprite.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.flashSprite.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.passSprite.vertexBuffer, 0);
    
        // The top row's length bounds four arrays, so the middle and bottom rows and the hand
        // views must be at least that long.
        for(int i = 0; i < this.gameScene.topRow.cardSlots.length; i++)
        {
            GLES20.glDeleteBuffers(1, this.gameScene.topRow.cardSlots[i].vertexBuffer, 0);
            GLES20.glDeleteBuffers(1, this.gameScene.middleRow.cardSlots[i].vertexBuffer, 0);
            GLES20.glDeleteBuffers(1, this.gameScene.bottomRow.cardSlots[i].vertexBuffer, 0);
            GLES20.glDeleteBuffers(1, this.gameScene.playerHand.cardViews[i].vertexBuffer, 0);
        }
        for(int i = 0; i < this.gameScene.phase.cardSlots.length; i++) GLES20.glDeleteBuffers(1,
         this.gameScene.phase.cardSlots[i].vertexBuffer, 0);
        
        GLES20.glDeleteBuffers(1, this.gameScene.actionButtons.first.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.actionButtons.second.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.actionButtons.third.vertexBuffer, 0);
        
        GLES20.glDeleteBuffers(1, this.gameScene.drawSprite.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.discardSprite.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.revealSprite.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.handleSprite.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.skipSprite.vertexBuffer, 0);
        
        // Likewise tableTiles sets the count for all four tile arrays.
        for(int i = 0; i < this.gameScene.tableTiles.length; i++)
        {
            GLES20.glDeleteBuffers(1, this.gameScene.tableTiles[i].vertexBuffer, 0);
            GLES20.glDeleteBuffers(1, this.gameScene.tableTilesSecond[i].vertexBuffer, 0);
            GLES20.glDeleteBuffers(1, this.gameScene.tableTilesThird[i].vertexBuffer, 0);
            GLES20.glDeleteBuffers(1, this.gameScene.tableTilesFourth[i].vertexBuffer, 0);
        }
        
        GLES20.glDeleteBuffers(1, this.gameScene.hintSprite.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.undoSprite.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.menuSprite.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.backSprite.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.helpSprite.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.tipSprite.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.dealSprite.vertexBuffer, 0);
        
        GLES20.glDeleteBuffers(1, this.gameScene.effects.titleFrame0.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.effects.titleFrame1.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.effects.titleFrame2.vertexBuffer, 0);
        
        GLES20.glDeleteBuffers(1, this.gameScene.effects.scrollFrame0.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.effects.scrollFrame1.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.effects.scrollFrame2.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.effects.scrollFrame3.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.effects.scrollFrame4.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.effects.scrollFrame5.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.effects.scrollFrame6.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.effects.scrollFrame7.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.effects.scrollFrame8.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.effects.scrollFrame9.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.effects.scrollFrame10.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.effects.scrollFrame11.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.effects.scrollFrame12.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.effects.scrollFrame13.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.effects.scrollFrame14.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.effects.scrollFrame15.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.effects.scrollFrame16.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.effects.scrollFrame17.vertexBuffer, 0);
        
        GLES20.glDeleteBuffers(1, this.gameScene.effects.revealFrame0.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.effects.revealFrame1.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.effects.revealFrame2.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.effects.revealFrame3.vertexBuffer, 0);
        
        GLES20.glDeleteBuffers(1, this.gameScene.effects.burstFrame0.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.effects.burstFrame1.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.effects.burstFrame2.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.effects.burstFrame3.vertexBuffer, 0);
        
        GLES20.glDeleteBuffers(1, this.gameScene.effects.gustFrame0.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.effects.gustFrame1.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.effects.gustFrame2.vertexBuffer, 0);
        
        GLES20.glDeleteBuffers(1, this.gameScene.effects.steelFrame0.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.effects.steelFrame1.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.effects.steelFrame2.vertexBuffer, 0);
        
        GLES20.glDeleteBuffers(1, this.gameScene.effects.explodeFrame0.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.effects.explodeFrame1.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.effects.explodeFrame2.vertexBuffer, 0);
        
        GLES20.glDeleteBuffers(1, this.gameScene.effects.stunFrame0.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.effects.stunFrame1.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.effects.stunFrame2.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.effects.stunFrame3.vertexBuffer, 0);
        
        GLES20.glDeleteBuffers(1, this.gameScene.effects.revolutionFrame0.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.effects.revolutionFrame1.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.effects.revolutionFrame2.vertexBuffer, 0);
        
        GLES20.glDeleteBuffers(1, this.gameScene.effects.revolutionFrame3.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.effects.revolutionFrame4.vertexBuffer, 0);
        GLES20.glDeleteBuffers(1, this.gameScene.effects.revolutionFrame5.vertexBuffer, 0);
    }
    
    public synchronized void resetState()
    {
        GameConstants.touchCount = 0;
        GameConstants.touchHandled = false;
    }
    
    /**
     * Press conditions on touch-down: step 0, enabled, not already pressed or triggered, and under
     * the finger.
     */
    public synchronized boolean canPickFirst(AnimatedSprite card)
    {
        return 0 == gameScene.phase.step && card.enabled && !card.pressed && !card.triggered && isInBounds(card);
    }
    
    /**
     * Fire conditions on release: already pressed by the down event, not yet triggered, the table
     * not busy, and the finger still inside, so sliding off cancels.
     */
    public synchronized boolean canPickSecond(AnimatedSprite card)
    {
        return 0 == gameScene.phase.step && card.enabled && card.pressed && !card.triggered && !gameScene.busy && isInBounds(card);
    }
    
    /**
     * Touch-down during the card exchange. Clears the per-card flags, then presses the third
     * action button, adds the touched card to the selection, or flags an already selected card so
     * that the matching release removes it. With rankFirst and an active bonus up to two cards are
     * kept, with rankSecond one. With rankFirst and no active bonus only the flags are cleared.
     */
    public synchronized void dropSelected()
    {
        for(int i = 0; i < gameScene.selectedFlags.length; i++)
        {
            gameScene.selectedFlags[i] = false;
            gameScene.pendingFlags[i] = false;
        }
        
        if((gameScene.phase.ranks[0] == GameConstants.rankFirst && gameScene.bonusState.firstActive) || (gameScene.phase.ranks[0]
         == GameConstants.rankSecond && gameScene.bonusState.secondActive))
        {
            downX = touchX; downY = touchY;
            
            if(gameScene.actionButtons.third.enabled && !gameScene.actionButtons.third.pressed && !gameScene.actionButtons.third.triggered && isInBounds(
             gameScene.actionButtons.third))
            {
                // The button only arms once exactly the needed count is selected: 2 for rankFirst,
                // 1 for rankSecond.
                if((gameScene.phase.ranks[0] == GameConstants.rankFirst && gameScene.playerHand.selectedCount == 2)
                 || (gameScene.phase.ranks[0] == GameConstants.rankSecond && gameScene.playerHand.selectedCount == 1))
                {
                    gameScene.actionButtons.third.pressed = true;
                }
            }
            
            // Scanning from the last index means the card with the highest index wins where views
            // overlap. initScene gives higher indices depths nearer the camera.
            for(int i = gameScene.playerHand.count - 1; i >= 0; i--)
            {
                if(gameScene.playerHand.cards[i] != 99 && isInBounds(gameScene.playerHand.cardViews[i]))
                {
                    if(gameScene.playerHand.selected[0] != i && gameScene.playerHand.selected[1] != i)
                    {
                        if(gameScene.playerHand.selected[0] == 99)
                        {
                            gameScene.playerHand.selected[0] = i;
                            CardRules.sortPlayOrder(gameScene.playerHand.selected);
                            gameScene.bonusState.countRemaining(gameScene.playerHand);
                            
                            return;
                        }
                        else if(gameScene.phase.ranks[0] == GameConstants.rankFirst && gameScene.playerHand.selected[1] == 99)
                        {
                            gameScene.playerHand.selected[1] = i;
                            CardRules.sortPlayOrder(gameScene.playerHand.selected);
                            gameScene.bonusState.countRemaining(gameScene.playerHand);
                            
                            return;
                        }
                        
                        // All slots are full, so this card is passed over, including the
                        // loose-bounds check below, and the scan moves to lower indices.
                        continue;
                    }
                }
                
                // A card already in the selection is hit with the looser bounds and only flagged;
                // removal happens on release in confirmSelection.
                if(gameScene.playerHand.cards[i] != 99 && isInLooseBounds(gameScene.playerHand.cardViews[i]))
                {
                    if(gameScene.playerHand.selected[0] == i || ((gameScene.phase.ranks[0] == GameConstants.rankFirst) &&
                     (gameScene.playerHand.selected[1] == i)))
                    {
                        gameScene.selectedFlags[i] = true;
                        
                        return;
                    }
                }
            }
        }
        else if(gameScene.phase.ranks[0] == GameConstants.rankSecond)
        {
            this.downX = touchX; downY = touchY;
            
            for(int i = gameScene.playerHand.count - 1; i >= 0; i--)
            {
                if(gameScene.playerHand.cards[i] != 99 && isInBounds(gameScene.playerHand.cardViews[i]))
                {
                    if(gameScene.playerHand.selected[0] != i)
                    {
                        if(gameScene.playerHand.selected[0] == 99)
                        {
                            gameScene.playerHand.selected[0] = i;
                            CardRules.sortPlayOrder(gameScene.playerHand.selected);
                            gameScene.bonusState.countRemaining(gameScene.playerHand);
                            
                            return;
                        }
                        
                        continue;
                    }
                }
                
                if(gameScene.playerHand.cards[i] != 99 && isInLooseBounds(gameScene.playerHand.cardViews[i]))
                {
                    if(gameScene.playerHand.selected[0] == i)
                    {
                        gameScene.selectedFlags[i] = true;
                        
                        return;
                    }
                }
            }
        }
    }
    
    /**
     * Release during the card exchange, in priority order: fire the armed third button, remove a
     * flagged first selection, remove a flagged second selection for rankFirst, otherwise release
     * the first and second action buttons.
     */
    public synchronized void confirmSelection()
    {
        if((gameScene.phase.ranks[0] == GameConstants.rankFirst && gameScene.bonusState.firstActive) || (gameScene.phase.ranks[0]
         == GameConstants.rankSecond && gameScene.bonusState.secondActive))
        {
            savedX = touchX; this.savedY = touchY;
        }
        
        if(canPickSecond(gameScene.actionButtons.third)&&
           ((gameScene.phase.ranks[0] == GameConstants.rankFirst && gameScene.playerHand.selectedCount == 2)||
            (gameScene.phase.ranks[0] == GameConstants.rankSecond && gameScene.playerHand.selectedCount == 1)))
        {
            gameScene.actionButtons.third.triggered = true;
            // dirty makes onTouchEvent ignore game input until it is cleared elsewhere.
            gameScene.dirty = true;
            return;
        }
        
        if(gameScene.phase.ranks[0] == GameConstants.rankFirst ||
           gameScene.phase.ranks[0] == GameConstants.rankSecond)
        {
            // Both the flag from the matching touch-down and the finger still over the card are
            // needed, so dragging off the card keeps it selected.
            if(gameScene.playerHand.selected[0] != 99 &&
               gameScene.playerHand.cards[gameScene.playerHand.selected[0]] != 99 &&
               gameScene.selectedFlags[gameScene.playerHand.selected[0]] && isInLooseBounds(gameScene.playerHand.cardViews[gameScene.playerHand.selected[0]]))
            {
                gameScene.selectedFlags[gameScene.playerHand.selected[0]] = false;
                gameScene.playerHand.selected[0] = 99;
                CardRules.sortPlayOrder(gameScene.playerHand.selected);
                gameScene.bonusState.countRemaining(gameScene.playerHand);
                
                return;
            }
        }
        
        if(gameScene.phase.ranks[0] == GameConstants.rankFirst)
        {
            if(gameScene.playerHand.selected[1] != 99 && gameScene.selectedFlags[gameScene.playerHand.selected[1]]
             && isInLooseBounds(gameScene.playerHand.cardViews[gameScene.playerHand.selected[1]]))
            {
                gameScene.selectedFlags[gameScene.playerHand.selected[1]] = false;
                gameScene.playerHand.selected[1] = 99;
                CardRules.sortPlayOrder(gameScene.playerHand.selected);
                gameScene.bonusState.countRemaining(gameScene.playerHand);
                
                return;
            }
            else
            {
                gameScene.actionButtons.first.pressed = false;
                gameScene.actionButtons.second.pressed = false;
                return;
            }
        }
        else
        {
            gameScene.actionButtons.first.pressed = false;
            gameScene.actionButtons.second.pressed = false;
        }
    }
    
    // like isInBounds, with the top edge extended by GameConstants.minScale
    public synchronized boolean isInLooseBounds(AnimatedSprite card)
    {
        return touchX >= card.left && touchX <= card.right && touchY <= (card.top + GameConstants.minScale) && touchY >= card.bottom;
    }
    
    /**
     * Scene y grows upward, so a sprite's top lies above its bottom. Points on an edge count as
     * inside.
     */
    public synchronized boolean isInBounds(AnimatedSprite card)
    {
        return touchX >= card.left && touchX <= card.right && touchY <= card.top && touchY >= card.bottom;
    }
    
    /**
     * Zeroes all timing, including the pending start, before resetting the table.
     */
    public synchronized void resetGameState()
    {
        animating = false;
        startTimeMs = 0;
        pauseTimeMs = 0;
        resumeTimeMs = 0;
        startPending = false;
        prevSlot = prevState = 0;
        GameConstants.lastTickMs = GameConstants.startTimeMs = 0;
        
        gameScene.reset();
    }
    
    /**
     * Runs on the GL thread from onSurfaceCreated. It loads textures, then lays out every scene
     * for the current aspect ratio. In the game scene it then restores what layout alone does not:
     * hand card positions for network or host games, or player colors for a ready local round.
     */
    public synchronized void initScene()
    {
        GameConstants.settings.loadTextures(context);
        
        titleScene.layout(GameConstants.aspectRatio);
        selectScene.updateLayout(GameConstants.aspectRatio);
        gameScene.layoutAll(GameConstants.aspectRatio);
        optionScene.layoutTiles(GameConstants.aspectRatio);
        
        if(GameConstants.touchCount == 3 && (GameConstants.isNetworkGame || GameConstants.isHost))
        {
            // Only hands of exactly 13 or 14 cards get stored positions; other counts keep the
            // layoutAll placement. left13 and left14 set the loop length, so cardViews must have
            // at least that many entries.
            if(gameScene.playerHand.count == 13)
            {
                for(int i = 0; i < gameScene.playerHand.left13.length; i++)
                {
                    gameScene.playerHand.cardViews[i].left = gameScene.playerHand.left13[i];
                    gameScene.playerHand.cardViews[i].right = gameScene.playerHand.right13[i];
                    gameScene.playerHand.cardViews[i].top = gameScene.playerHand.top13[i];
                    gameScene.playerHand.cardViews[i].bottom = gameScene.playerHand.bottom13[i];
                    // Each card sits slightly nearer the camera than the one before: card 0 at
                    // -3.00, card 13 at -2.87.
                    gameScene.playerHand.cardViews[i].depth = -3f + 0.01f * (float)i;
                    
                    gameScene.playerHand.cardViews[i].applyBounds();
                }
            }
            else if(gameScene.playerHand.count == 14)
            {
				for(int i = 0; i < gameScene.playerHand.left14.length; i++)
				{
					gameScene.playerHand.cardViews[i].left = gameScene.playerHand.left14[i];
					gameScene.playerHand.cardViews[i].right = gameScene.playerHand.right14[i];
					gameScene.playerHand.cardViews[i].top = gameScene.playerHand.top14[i];
					gameScene.playerHand.cardViews[i].bottom = gameScene.playerHand.bottom14[i];
					gameScene.playerHand.cardViews[i].depth = -3f + 0.01f * (float)i;

					gameScene.playerHand.cardViews[i].applyBounds();
				}
            }
        }
        
        else if(GameConstants.touchCount == 3)
        {
            if(gameScene.roundState.ready)
            {
                gameScene.playerHand.count = CardRules.countSetSlots(gameScene.playerHand.cards);
                
                CardRules.refreshHandState(gameScene.playerHand);
                
                int count = 0;
                
                // The color count is 4 for the first bonus and 2 for the second. Otherwise it is a
                // count of filled entries: the selection count if the hand is empty, else the
                // first ready row in top, middle, bottom order, else the set slots of
                // playerScores.
                if(gameScene.bonusState.firstActive || gameScene.bonusState.firstWaiting)
                    DaihugouTable.applyPlayerColors(4);
                else if(gameScene.bonusState.secondActive || gameScene.bonusState.secondWaiting)
                    DaihugouTable.applyPlayerColors(2);
                else
                {
                    if(gameScene.handEmpty)
                        count = gameScene.selectionCount;
                    else
                    {
                        if(gameScene.topRow.ready)
                        {
                            // This sort reorders the row's cardIds in place, not a copy used only
                            // for counting.
                            CardRules.sortPlayOrder(gameScene.topRow.cardIds);
                            
                            for(int i = 0; i < gameScene.topRow.cardIds.length; i++)
                            {
                                if(gameScene.topRow.cardIds[i] != 99)
                                    count++;
                            }
                        }
                        else if(gameScene.middleRow.ready)
                        {
                            CardRules.sortPlayOrder(gameScene.middleRow.cardIds);
                            
                            for(int i = 0; i < gameScene.middleRow.cardIds.length; i++)
                            {
                                if(gameScene.middleRow.cardIds[i] != 99)
                                    count++;
                            }
                        }
                        else if(gameScene.bottomRow.ready)
                        {
                            CardRules.sortPlayOrder(gameScene.bottomRow.cardIds);
                            
                            for(int i = 0;i < gameScene.bottomRow.cardIds.length; i++)
                            {
                                if(gameScene.bottomRow.cardIds[i] != 99)
                                count++;
                            }
                        }
                        else
                            count =CardRules.countSetSlots(GameConstants.playerScores);
                    }
                    
                    DaihugouTable.applyPlayerColors(count);
                }
            }
        }
    }
    
    /**
     * Touch-down on the select scene. Each tween is tested on its own, so overlapping tweens can
     * all be marked pressed; selectCard fires only the first in its order.
     */
    public synchronized void selectDeckCard()
    {
        if(!selectScene.leftTween.pressed && !selectScene.leftTween.triggered && isInBounds(selectScene.leftTween))
        {
            selectScene.leftTween.pressed = true;
        }
        
        if(!selectScene.rightTween.pressed && !selectScene.rightTween.triggered && isInBounds(selectScene.rightTween))
        {
            selectScene.rightTween.pressed = true;
        }
        
        if(!selectScene.farTween.pressed && !selectScene.farTween.triggered && isInBounds(selectScene.farTween))
        {
            selectScene.farTween.pressed = true;
        }
        
        if(!selectScene.discardTween.pressed && !selectScene.discardTween.triggered && isInBounds(selectScene.discardTween))
        {
            selectScene.discardTween.pressed = true;
        }
    }
    
@Override
public synchronized void onDrawFrame(GL10 gl)
{
    dirtyA = dirtyB = false;
    
    frameTimeMs = SystemClock.uptimeMillis();
    
    // the frame delta is measured every second frame and capped at 33 ms
    if(lastFrameStart == 0)
        lastFrameStart = frameTimeMs;
    else
    {
        // Example: frames at 1000 and 1016 ms give a delta of 16. The frame at 1032 only restarts
        // the measurement, so 16 is reused. A 50 ms stall is clamped to 33, so the game scene
        // never advances more than 33 ms in one update.
        frameDelta = frameTimeMs - lastFrameStart;
        
        if(frameDelta > 33) frameDelta = 33;
        
        lastFrameStart = 0;
    }
    
    // A start requested elsewhere is taken up here, so startTimeMs matches a frame timestamp
    // rather than the moment of the request.
    if(startPending)
    {
        startTimeMs = frameTimeMs;
        startPending = false;
        animating = true;
    }
    
    // Both buffers are cleared because onSurfaceChanged enables depth testing. A stale depth
    // buffer would hide this frame's sprites.
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
    
    // touchCount picks the scene: 0 title, 1 select, 10 options, 3 game. onTouchEvent uses the
    // same mapping. Any other value leaves the frame cleared and empty.
    if(GameConstants.touchCount == 0) titleScene.update();
    else if(GameConstants.touchCount == 1) selectScene.updateSounds();
    else if(GameConstants.touchCount == 10) optionScene.updateAnimations();
    else if(GameConstants.touchCount == 3) gameScene.updateFrame(frameDelta);
}

    /**
     * GLSurfaceView needs onPause forwarded from the activity to pause its render thread.
     */
    @Override
    public void onPause()
    {
        super.onPause();
    }
    
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height)
    {
        // Depth testing is what lets the per-card depths from initScene decide overlap.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        GLES20.glEnable(GLES20.GL_SAMPLE_ALPHA_TO_COVERAGE);
        
        surfaceWidth = width; surfaceHeight = height;
        
        // largest 9:16 viewport that fits, centered
        scale = Math.min(width / 9, height / 16);
        
        float x = (float)((width - scale * 9) / 2);
        float y = (float)((height - scale * 16) / 2);
        
        GLES20.glViewport((int)x, (int)y, 9 * scale, 16 * scale);
        
        // x spans plus or minus aspectRatio and y spans plus or minus 1, matching the touch
        // mapping in onTouchEvent. With the eye at z=3 looking at the origin, near 3 and far 20
        // keep only geometry between z=0 and z=-17, which covers the hand depths set in initScene.
        Matrix.orthoM(projectionMatrix, 0, -GameConstants.aspectRatio, GameConstants.aspectRatio, -1f, 1f, 3f, 20f);
        Matrix.setLookAtM(viewMatrix, 0, 0f, 0f, 3f, 0f, 0f, 0f, 0f, 1f, 0f);
        // mvpMatrix is static, so every instance shares the latest projection times view.
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewMatrix, 0);
    }
    
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
        // The first creation builds everything. Later ones rebuild only when the context was not
        // preserved, releasing the old names first. With preservation on, as the constructor sets
        // it, nothing is rebuilt.
        if(!initialized)
        {
            initScene();
            initialized = true;
        }
        else if(!getPreserveEGLContextOnPause())
        {
            releaseGlBuffers();
            initScene();
        }
    }
    
    @Override
    public synchronized boolean onTouchEvent(MotionEvent event)
    {
        // Coordinates are updated for every event, moves included, before the action is read, so
        // touchX and touchY always hold the latest finger position.
        float x = event.getX();
        float y = event.getY();
        
        float widthHalf = (float)surfaceWidth / 2f;
        float heightHalf = (float)surfaceHeight / 2f;
        
        // Maps the touch into scene units across the centered 9:16 viewport. x spans -aspectRatio
        // to +aspectRatio and y spans -1 to +1, with y flipped because screen y grows downward.
        // Example: on 1080x2340 with scale 120, a tap at y=210 gives (1170 - 210) / 960 = 1.0, the
        // viewport's top edge. Taps in the letterbox fall outside these ranges.
        touchX = (x - widthHalf) / ((float)(9 * scale) / 2f) * GameConstants.aspectRatio;
        touchY = (heightHalf - y) / ((float)(16 * scale) / 2f);
        
        // Masking drops the pointer index bits. Secondary-pointer actions match neither case
        // below.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        
        switch(action)
        {
            case MotionEvent.ACTION_DOWN:
                // Presses are ignored until the activity reports its layout ready; releases are
                // not gated.
                if(MainActivity.layoutReady)
                {
                    // Each down handler has a release partner below. The scene's busy flag
                    // (active, needsRefresh, playing or dirty) blocks both while an action runs.
                    if (GameConstants.touchCount == 0 && !titleScene.active) selectDrawPile();
                    else if(GameConstants.touchCount == 10 && !optionScene.needsRefresh) pressFooterButton();
                    else if(GameConstants.touchCount == 1 && !selectScene.playing) selectDeckCard();
                    else if(GameConstants.touchCount == 3 && !gameScene.dirty && gameScene.turnFlags.exchanging) dropSelected();
                    else if(GameConstants.touchCount == 3 && !gameScene.dirty && gameScene.turnFlags.playing) selectCardGroup();
                    else if(GameConstants.touchCount == 3 && !gameScene.dirty && gameScene.turnFlags.choosing) pickSecondary();
                }
                break;

            case MotionEvent.ACTION_UP:
                if (GameConstants.touchCount == 0 && !titleScene.active) pressDrawButton();
                if(GameConstants.touchCount == 10 && !optionScene.needsRefresh) pressMenuButton();
                else if(GameConstants.touchCount == 1 && !selectScene.playing) selectCard();
                else if (GameConstants.touchCount == 3 && !gameScene.dirty &&gameScene.turnFlags.exchanging) confirmSelection();
                else if (GameConstants.touchCount == 3 && !gameScene.dirty &&gameScene.turnFlags.playing &&
                    !GameConstants.isSortingLocked)playSelected();
                else if (GameConstants.touchCount == 3 && !gameScene.dirty &&gameScene.turnFlags.choosing) confirmPass();
                break;
        }
        
        // Consuming the down event is what makes Android deliver the following up event to this
        // view.
        return true;
    }
    
    /**
     * Release on the select scene. The first pressed tween still under the finger fires and sets
     * playing, which blocks further select input. Releasing anywhere else clears all presses.
     */
    public synchronized void selectCard()
    {
        if(selectScene.leftTween.pressed && !selectScene.leftTween.triggered && isInBounds(selectScene.leftTween))
        {
            selectScene.playing = true;
            selectScene.leftTween.triggered = true;
        }
        else if(selectScene.rightTween.pressed && !selectScene.rightTween.triggered && isInBounds(selectScene.rightTween))
        {
            selectScene.playing = true;
            selectScene.rightTween.triggered = true;
        }
        else if(selectScene.farTween.pressed && !selectScene.farTween.triggered && isInBounds(selectScene.farTween))
        {
            selectScene.playing = true;
            selectScene.farTween.triggered = true;
        }
        else if(selectScene.discardTween.pressed && !selectScene.discardTween.triggered && isInBounds(selectScene.discardTween))
        {
            selectScene.playing = true;
            selectScene.discardTween.triggered = true;
        }
        else
        {
            selectScene.leftTween.pressed = false;
            selectScene.rightTween.pressed = false;
            selectScene.farTween.pressed = false;
            selectScene.discardTween.pressed = false;
        }
    }
    
    /**
     * Touch-down during a play turn. The first and second action buttons take priority. Otherwise
     * the highest-index playable card under the finger joins the first empty slot, or an already
     * selected card is flagged for removal on release.
     */
    public synchronized void selectCardGroup()
    {
        for(int i = 0; i < gameScene.selectedFlags.length; i++)
        {
            gameScene.selectedFlags[i] = false;
            gameScene.pendingFlags[i] = false;
        }
        
        if(canPickFirst(gameScene.actionButtons.first) && isInBounds(gameScene.actionButtons.first))
        {
            gameScene.actionButtons.first.pressed = true;
        }
        else if(canPickFirst(gameScene.actionButtons.second)&& isInBounds(gameScene.actionButtons.second))
        {
            gameScene.actionButtons.second.pressed = true;
        }
        else if(0==gameScene.phase.step)
        {
            this.downX = touchX;this.downY = touchY;
            
            for(int i = gameScene.playerHand.count - 1; i >= 0; i--)
            {
                if(gameScene.playerHand.cards[i] != 99 &&
                   gameScene.playerHand.playable[i] && isInBounds(gameScene.playerHand.cardViews[i]))
                {
                    // The fourteen explicit indices require selected to have at least 14 entries.
                    if(gameScene.playerHand.selected[0] != i && gameScene.playerHand.selected[1] != i && gameScene.playerHand.selected[2] != i &&
                       gameScene.playerHand.selected[3] != i && gameScene.playerHand.selected[4] != i && gameScene.playerHand.selected[5] != i &&
                       gameScene.playerHand.selected[6] != i && gameScene.playerHand.selected[7] != i && gameScene.playerHand.selected[8] != i &&
                       gameScene.playerHand.selected[9] != i && gameScene.playerHand.selected[10] != i && gameScene.playerHand.selected[11] != i &&
                       gameScene.playerHand.selected[12] != i && gameScene.playerHand.selected[13] != i)
                    {
                        for(int j = 0; j < gameScene.playerHand.selected.length; j++)
                        {
                            if(gameScene.playerHand.selected[j] == 99)
                            {
                                moveCardSlot(j,i);
                                
                                return;
                            }
                        }
                    }
                }
                
                if(gameScene.playerHand.cards[i] != 99 && isInLooseBounds(gameScene.playerHand.cardViews[i]))
                {
                    if(gameScene.playerHand.selected[0] == i || gameScene.playerHand.selected[1] == i || gameScene.playerHand.selected[2] == i ||
                       gameScene.playerHand.selected[3] == i || gameScene.playerHand.selected[4] == i || gameScene.playerHand.selected[5] == i ||
                       gameScene.playerHand.selected[6] == i || gameScene.playerHand.selected[7] == i || gameScene.playerHand.selected[8] == i ||
                       gameScene.playerHand.selected[9] == i || gameScene.playerHand.selected[10] == i || gameScene.playerHand.selected[11] == i ||
                       gameScene.playerHand.selected[12] == i || gameScene.playerHand.selected[13] == i)
                    {
                        gameScene.selectedFlags[i] = true;
                        
                        return;
                    }
                }
            }
        }
    }
    
    /**
     * Release during a play turn. Fires the first button after clearing the selection, or the
     * second one when clearPending is set. Otherwise it removes the first slot, in order 0 to 13,
     * whose card was flagged on touch-down and is still under the finger. Failing all that, the
     * buttons are released.
     */
    public synchronized void playSelected()
    {
        if(0 ==gameScene.phase.step)
        {
            this.savedX = touchX; this.savedY = touchY;
        }
        
        if(canPickSecond(gameScene.actionButtons.first))
        {
            clearSelection();
            
            gameScene.actionButtons.first.triggered = true;
            gameScene.dirty= true;
        }
        else if(canPickSecond(gameScene.actionButtons.second) && gameScene.clearPending)
        {
            gameScene.actionButtons.second.triggered = true;
            gameScene.dirty= true;
        }
        else if(gameScene.playerHand.selected[0] != 99 &&
           gameScene.playerHand.cards[gameScene.playerHand.selected[0]] != 99 &&
           gameScene.selectedFlags[gameScene.playerHand.selected[0]] && isInLooseBounds(gameScene.playerHand.cardViews[gameScene.playerHand.selected[0]]))
        {
            playTile(0);
        }
        else if(gameScene.playerHand.selected[1] != 99 && gameScene.playerHand.cards[gameScene.playerHand.selected[1]]
         != 99 && gameScene.selectedFlags[gameScene.playerHand.selected[1]] && isInLooseBounds(
         gameScene.playerHand.cardViews[gameScene.playerHand.selected[1]]))
        {
            playTile(1);
        }
        else if(gameScene.playerHand.selected[2] != 99 && gameScene.playerHand.cards[gameScene.playerHand.selected[2]]
         != 99 && gameScene.selectedFlags[gameScene.playerHand.selected[2]] && isInLooseBounds(
         gameScene.playerHand.cardViews[gameScene.playerHand.selected[2]]))
        {
            playTile(2);
        }
        else if(gameScene.playerHand.selected[3] != 99 && gameScene.playerHand.cards[gameScene.playerHand.selected[3]]
         != 99 && gameScene.selectedFlags[gameScene.playerHand.selected[3]] && isInLooseBounds(
         gameScene.playerHand.cardViews[gameScene.playerHand.selected[3]]))
        {
            playTile(3);
        }
        else if(gameScene.playerHand.selected[4] != 99 && gameScene.playerHand.cards[gameScene.playerHand.selected[4]]
         != 99 && gameScene.selectedFlags[gameScene.playerHand.selected[4]] && isInLooseBounds(
         gameScene.playerHand.cardViews[gameScene.playerHand.selected[4]]))
        {
            playTile(4);
        }
        else if(gameScene.playerHand.selected[5] != 99 && gameScene.playerHand.cards[gameScene.playerHand.selected[5]]
         != 99 && gameScene.selectedFlags[gameScene.playerHand.selected[5]] && isInLooseBounds(
         gameScene.playerHand.cardViews[gameScene.playerHand.selected[5]]))
        {
            playTile(5);
        }
        else if(gameScene.playerHand.selected[6] != 99 && gameScene.playerHand.cards[gameScene.playerHand.selected[6]]
         != 99 && gameScene.selectedFlags[gameScene.playerHand.selected[6]] && isInLooseBounds(
         gameScene.playerHand.cardViews[gameScene.playerHand.selected[6]]))
        {
            playTile(6);
        }
        else if(gameScene.playerHand.selected[7] != 99 && gameScene.playerHand.cards[gameScene.playerHand.selected[7]]
         != 99 && gameScene.selectedFlags[gameScene.playerHand.selected[7]] && isInLooseBounds(
         gameScene.playerHand.cardViews[gameScene.playerHand.selected[7]]))
        {
            playTile(7);
        }
        else if(gameScene.playerHand.selected[8] != 99 && gameScene.playerHand.cards[gameScene.playerHand.selected[8]]
         != 99 && gameScene.selectedFlags[gameScene.playerHand.selected[8]] && isInLooseBounds(
         gameScene.playerHand.cardViews[gameScene.playerHand.selected[8]]))
        {
            playTile(8);
        }
        else if(gameScene.playerHand.selected[9] != 99 && gameScene.playerHand.cards[gameScene.playerHand.selected[9]]
         != 99 && gameScene.selectedFlags[gameScene.playerHand.selected[9]] && isInLooseBounds(
         gameScene.playerHand.cardViews[gameScene.playerHand.selected[9]]))
        {
            playTile(9);
        }
        else if(gameScene.playerHand.selected[10] != 99 && gameScene.playerHand.cards[gameScene.playerHand.selected[10]]
         != 99 && gameScene.selectedFlags[gameScene.playerHand.selected[10]] && isInLooseBounds(
         gameScene.playerHand.cardViews[gameScene.playerHand.selected[10]]))
        {
            playTile(10);
        }
        else if(gameScene.playerHand.selected[11] != 99 && gameScene.playerHand.cards[gameScene.playerHand.selected[11]]
         != 99 && gameScene.selectedFlags[gameScene.playerHand.selected[11]] && isInLooseBounds(
         gameScene.playerHand.cardViews[gameScene.playerHand.selected[11]]))
        {
            playTile(11);
        }
        else if(gameScene.playerHand.selected[12] != 99 && gameScene.playerHand.cards[gameScene.playerHand.selected[12]]
         != 99 && gameScene.selectedFlags[gameScene.playerHand.selected[12]] && isInLooseBounds(
         gameScene.playerHand.cardViews[gameScene.playerHand.selected[12]]))
        {
            playTile(12);
        }
        else if(gameScene.playerHand.selected[13] != 99 && gameScene.playerHand.cards[gameScene.playerHand.selected[13]]
         != 99 && gameScene.selectedFlags[gameScene.playerHand.selected[13]] && isInLooseBounds(
         gameScene.playerHand.cardViews[gameScene.playerHand.selected[13]]))
        {
            playTile(13);
        }
        else
        {
            gameScene.actionButtons.first.pressed = false;
            gameScene.actionButtons.second.pressed = false;
            
        }
    }
    
    /**
     * No pressed or triggered check is made on down; the tip sprite wins where both overlap.
     */
    public synchronized void pickSecondary()
    {
        if(isInBounds(gameScene.tipSprite))
        {
            gameScene.tipSprite.pressed = true;
        }
        else if(isInBounds(gameScene.dealSprite))
        {
            gameScene.dealSprite.pressed = true;
        }
    }
    
    /**
     * Firing either sprite clears the candidates and sets dirty, pausing game input until it is
     * cleared elsewhere.
     */
    public synchronized void confirmPass()
    {
        if(gameScene.tipSprite.pressed && !gameScene.tipSprite.triggered && isInBounds(gameScene.tipSprite))
        {
            CardRules.clearCandidates();
            
            gameScene.dirty = true;
            gameScene.tipSprite.triggered = true;
        }
        else if(gameScene.dealSprite.pressed && !gameScene.dealSprite.triggered && isInBounds(gameScene.dealSprite))
        {
            CardRules.clearCandidates();
            
            gameScene.dirty = true;
            gameScene.dealSprite.triggered = true;
        }
        else
        {
            gameScene.tipSprite.pressed = false;
            gameScene.dealSprite.pressed = false;
            
        }
    }
    
    /**
     * Buttons one to five and six to eleven form two separate chains, so one touch can press one
     * button from each where they overlap. Buttons respond only while anyPressed is false, the
     * highlight only while it is true.
     */
    public synchronized void pressFooterButton()
    {
        if(!optionScene.anyPressed && !optionScene.primaryButton.pressed && !optionScene.primaryButton.triggered && isInBounds(optionScene.primaryButton))
        {
            optionScene.primaryButton.pressed = true;
        }
        else if(!optionScene.anyPressed && !optionScene.secondaryButton.pressed && !optionScene.secondaryButton.triggered && isInBounds(optionScene.secondaryButton))
        {
            optionScene.secondaryButton.pressed = true;
        }
        else if(!optionScene.anyPressed && !optionScene.thirdButton.pressed && !optionScene.thirdButton.triggered && isInBounds(optionScene.thirdButton))
        {
            optionScene.thirdButton.pressed = true;
        }
        else if(!optionScene.anyPressed && !optionScene.fourthButton.pressed && !optionScene.fourthButton.triggered && isInBounds(optionScene.fourthButton))
        {
            optionScene.fourthButton.pressed = true;
        }
        else if(!optionScene.anyPressed && !optionScene.fifthButton.pressed && !optionScene.fifthButton.triggered && isInBounds(optionScene.fifthButton))
        {
            optionScene.fifthButton.pressed = true;
        }
        
        if(!optionScene.anyPressed && !optionScene.sixthButton.pressed && !optionScene.sixthButton.triggered && isInBounds(optionScene.sixthButton))
        {
            optionScene.sixthButton.pressed = true;
        }
        else if(!optionScene.anyPressed && !optionScene.seventhButton.pressed && !optionScene.seventhButton.triggered && isInBounds(optionScene.seventhButton))
        {
            optionScene.seventhButton.pressed = true;
        }
        else if(!optionScene.anyPressed && !optionScene.eighthButton.pressed && !optionScene.eighthButton.triggered && isInBounds(optionScene.eighthButton))
        {
            optionScene.eighthButton.pressed = true;
        }
        else if(!optionScene.anyPressed && !optionScene.ninthButton.pressed && !optionScene.ninthButton.triggered && isInBounds(optionScene.ninthButton))
        {
            optionScene.ninthButton.pressed = true;
        }
        else if(!optionScene.anyPressed && !optionScene.tenthButton.pressed && !optionScene.tenthButton.triggered && isInBounds(optionScene.tenthButton))
        {
            optionScene.tenthButton.pressed = true;
        }
        else if(!optionScene.anyPressed && !optionScene.eleventhButton.pressed && !optionScene.eleventhButton.triggered && isInBounds(optionScene.eleventhButton))
        {
            optionScene.eleventhButton.pressed = true;
        }
        
        if(optionScene.anyPressed && !optionScene.highlight.pressed && !optionScene.highlight.triggered && isInBounds(
         optionScene.highlight))
        {
            optionScene.highlight.pressed = true;
        }
    }
    
    /**
     * Release on the option scene. The first button in this order that is pressed and still under
     * the finger fires, sets needsRefresh to block option input, and clears candidates. The first
     * five also toggle a flag and notify the listener, and the eleventh resets the table.
     * Releasing anywhere else clears every press.
     */
    public synchronized void pressMenuButton()
    {
        if(optionScene.eleventhButton.pressed && !optionScene.eleventhButton.triggered && isInBounds(optionScene.eleventhButton))
        {
            optionScene.needsRefresh = true;
            optionScene.eleventhButton.triggered = true;
            
            CardRules.clearCandidates();
            
            gameScene.reset();
        }
        else if(optionScene.primaryButton.pressed && !optionScene.primaryButton.triggered && isInBounds(optionScene.primaryButton))
        {
            optionScene.needsRefresh = true;
            optionScene.primaryButton.triggered = true;
            GameConstants.isScoreVisible = (GameConstants.isScoreVisible == true ? false : true);
            
            CardRules.clearCandidates();
            
            listener.onSelect();
        }
        else if(optionScene.secondaryButton.pressed && !optionScene.secondaryButton.triggered && isInBounds(optionScene.secondaryButton))
        {
            optionScene.needsRefresh = true;
            optionScene.secondaryButton.triggered = true;
            GameConstants.isTimerVisible = (GameConstants.isTimerVisible == true ? false : true);
            
            CardRules.clearCandidates();
            
            listener.onQuit();
        }
        else if(optionScene.thirdButton.pressed && !optionScene.thirdButton.triggered && isInBounds(optionScene.thirdButton))
        {
            optionScene.needsRefresh = true;
            optionScene.thirdButton.triggered = true;
            GameConstants.isMenuVisible = (GameConstants.isMenuVisible == true ? false : true);
            
            CardRules.clearCandidates();
            
            listener.onHint();
        }
        else if(optionScene.fourthButton.pressed && !optionScene.fourthButton.triggered && isInBounds(optionScene.fourthButton))
        {
            optionScene.needsRefresh = true;
            optionScene.fourthButton.triggered = true;
            GameConstants.isSoundOn = (GameConstants.isSoundOn == true ? false : true);
            
            CardRules.clearCandidates();
            
            listener.onRestart();
        }
        else if(optionScene.fifthButton.pressed && !optionScene.fifthButton.triggered && isInBounds(optionScene.fifthButton))
        {
            optionScene.needsRefresh = true;
            optionScene.fifthButton.triggered = true;
            GameConstants.isVibrateOn = (GameConstants.isVibrateOn == true ? false : true);
            
            CardRules.clearCandidates();
            
            listener.onConfirm();
        }
        else if(optionScene.sixthButton.pressed && !optionScene.sixthButton.triggered && isInBounds(optionScene.sixthButton))
        {
            optionScene.needsRefresh = true;
            optionScene.sixthButton.triggered = true;
            CardRules.clearCandidates();
        }
        else if(optionScene.seventhButton.pressed && !optionScene.seventhButton.triggered && isInBounds(optionScene.seventhButton))
        {
            optionScene.needsRefresh = true;
            optionScene.seventhButton.triggered = true;
            CardRules.clearCandidates();
        }
        else if(optionScene.eighthButton.pressed && !optionScene.eighthButton.triggered && isInBounds(optionScene.eighthButton))
        {
            optionScene.needsRefresh = true;
            optionScene.eighthButton.triggered = true;
            CardRules.clearCandidates();
        }
        else if(optionScene.ninthButton.pressed && !optionScene.ninthButton.triggered && isInBounds(optionScene.ninthButton))
        {
            optionScene.needsRefresh = true;
            optionScene.ninthButton.triggered = true;
            CardRules.clearCandidates();
        }
        else if(optionScene.tenthButton.pressed && !optionScene.tenthButton.triggered && isInBounds(optionScene.tenthButton))
        {
            optionScene.needsRefresh = true;
            optionScene.tenthButton.triggered = true;
            CardRules.clearCandidates();
        }
        else if(optionScene.anyPressed && optionScene.highlight.pressed && !optionScene.highlight.triggered && isInBounds(
         optionScene.highlight))
        {
            optionScene.needsRefresh = true;
            optionScene.highlight.triggered = true;
            CardRules.clearCandidates();
        }
        else
        {
            optionScene.highlight.pressed = false;
            optionScene.eleventhButton.pressed = false;
            optionScene.primaryButton.pressed = false;
            optionScene.secondaryButton.pressed = false;
            optionScene.thirdButton.pressed = false;
            optionScene.fourthButton.pressed = false;
            optionScene.fifthButton.pressed = false;
            optionScene.sixthButton.pressed = false;
            optionScene.seventhButton.pressed = false;
            optionScene.eighthButton.pressed = false;
            optionScene.ninthButton.pressed = false;
            optionScene.tenthButton.pressed = false;
            
        }
    }
    
    /**
     * index is a slot in selected, not a hand position. The card id and the flag are read through
     * the slot before it is emptied; emptying it first would look up position 99.
     */
    public synchronized void playTile(int index)
    {
        gameScene.updateHandTargets(gameScene.playerHand.cards[gameScene.playerHand.selected[index]]);
        gameScene.selectedFlags[gameScene.playerHand.selected[index]] = false;
        gameScene.playerHand.selected[index] = 99;
        CardRules.sortPlayOrder(gameScene.playerHand.selected);
        gameScene.refreshHandState();
    }
    
    public synchronized void selectDrawPile()
    {
        if(!titleScene.leftButton.pressed && !titleScene.leftButton.triggered && isInBounds(titleScene.leftButton))
        {
            titleScene.leftButton.pressed = true;
        }
        else if(!titleScene.centerButton.pressed && !titleScene.centerButton.triggered && isInBounds(titleScene.centerButton))
        {
            titleScene.centerButton.pressed = true;
        }
        else if(!titleScene.bottomButton.pressed && !titleScene.bottomButton.triggered && isInBounds(titleScene.bottomButton))
        {
            titleScene.bottomButton.pressed = true;
        }
    }
    
    /**
     * Release on the title scene. The center button toggles isShowingHint and starts through the
     * listener, returning before clearCandidates; the other two clear candidates after firing.
     */
    public synchronized void pressDrawButton()
    {
        if(titleScene.leftButton.pressed && !titleScene.leftButton.triggered && isInBounds(titleScene.leftButton))
        {
            titleScene.active = true;
            titleScene.leftButton.triggered = true;
        }
        else if(titleScene.centerButton.pressed && !titleScene.centerButton.triggered && isInBounds(titleScene.centerButton))
        {
            titleScene.active = true;
            titleScene.centerButton.triggered = true;
            GameConstants.isShowingHint = (GameConstants.isShowingHint == true ? false : true);
            
            listener.onStart();
            
            return;
        }
        else if(titleScene.bottomButton.pressed && !titleScene.bottomButton.triggered && isInBounds(titleScene.bottomButton))
        {
            titleScene.active = true;
            titleScene.bottomButton.triggered = true;
        }
        else
        {
            titleScene.leftButton.pressed = false;
            titleScene.centerButton.pressed = false;
            titleScene.bottomButton.pressed = false;
            
            return;
        }
        
        CardRules.clearCandidates();
    }
    
    /**
     * dragIndex is a slot in selected and dragGroup a hand position. The revolution flag gets the
     * card id at that position, which sorting the slots does not move.
     */
    public synchronized void moveCardSlot(int dragIndex, int dragGroup)
    {
        gameScene.playerHand.selected[dragIndex] = dragGroup;
        CardRules.sortPlayOrder(gameScene.playerHand.selected);
        gameScene.setRevolutionFlagB(gameScene.playerHand.cards[dragGroup]);
        gameScene.refreshHandState();
    }
    
}
