package com.cyrerel.daihugou;

/**
 * Draws five sprites every frame. A flipped sprite draws its shadow until it finishes, then it is
 * reported and returns to normal drawing.
 */
public class SoundManager {
    boolean playing = false;
    CardSlot centerTween = new CardSlot();
    CardSlot leftTween = new CardSlot();
    CardSlot rightTween = new CardSlot();
    CardSlot farTween = new CardSlot();
    CardSlot discardTween = new CardSlot();
    SoundCallback callback;

    void setCallback(SoundCallback soundCallback) {
        this.callback = soundCallback;
    }

    /**
     * Only the first two arguments scale with the factor. The rest are fixed per sprite.
     */
    public void updateLayout(float scale) {
        this.centerTween.initGl(-1.0f * scale, scale, 1.0f, -1.0f, -9.0f);
        this.leftTween.initGl(-0.4f * scale, 0.4f * scale, 0.7f, 0.52f, -3.0f);
        this.rightTween.initGl(-0.4f * scale, 0.4f * scale, 0.4f, 0.22f, -3.0f);
        this.farTween.initGl(-0.4f * scale, 0.4f * scale, 0.1f, -0.08f, -3.0f);
        this.discardTween.initGl(-0.29f * scale, 0.29f * scale, -0.3f, -0.46f, -3.0f);
    }

    public synchronized void updateSounds() {
        this.centerTween.drawTextureReordered(GameRules.textures.background);
        if (!this.leftTween.pressed) {
            this.leftTween.drawTexture(GameRules.textures.messageButton);
        } else {
            this.leftTween.drawPressed(GameRules.textures.messageButton);
            if (this.leftTween.triggered) {
                // setCallback must have been called before any of these sprites finishes, or this
                // call throws NullPointerException.
                this.callback.onLeftDone();
                this.playing = false;
                // Clearing both flags stops the completion from being reported again on the next
                // frame.
                this.leftTween.triggered = false;
                this.leftTween.pressed = false;
            }
        }
        if (!this.rightTween.pressed) {
            this.rightTween.drawTexture(GameRules.textures.privacyPolicyButton);
        } else {
            this.rightTween.drawPressed(GameRules.textures.privacyPolicyButton);
            if (this.rightTween.triggered) {
                this.callback.onRightDone();
                this.playing = false;
                this.rightTween.triggered = false;
                this.rightTween.pressed = false;
            }
        }
        if (!this.farTween.pressed) {
            this.farTween.drawTexture(GameRules.textures.developerPageButton);
        } else {
            this.farTween.drawPressed(GameRules.textures.developerPageButton);
            if (this.farTween.triggered) {
                // farTween completion is reported through onCenterDone.
                this.callback.onCenterDone();
                this.playing = false;
                this.farTween.triggered = false;
                this.farTween.pressed = false;
            }
        }
        // discardTween has no callback; finishing it resets touchCount instead. It is drawn last,
        // so the normal path returns here.
        if (!this.discardTween.pressed) {
            this.discardTween.drawTexture(GameRules.textures.backButton);
            return;
        }
        this.discardTween.drawPressed(GameRules.textures.backButton);
        if (this.discardTween.triggered) {
            GameRules.currentScreen = 0;
            this.playing = false;
            this.discardTween.triggered = false;
            this.discardTween.pressed = false;
        }
    }

    interface SoundCallback {
        void onCenterDone();

        void onLeftDone();

        void onRightDone();
    }
}
