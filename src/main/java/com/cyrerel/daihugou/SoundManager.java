package com.cyrerel.daihugou;

/**
 * Draws the info screen every frame: a background and four buttons. A pressed button draws its
 * shadow; once triggered, its action runs and it returns to normal drawing.
 */
public class SoundManager {
    boolean busy = false;
    CardSlot background = new CardSlot();
    CardSlot messageButton = new CardSlot();
    CardSlot privacyPolicyButton = new CardSlot();
    CardSlot developerPageButton = new CardSlot();
    CardSlot backButton = new CardSlot();
    SoundCallback callback;

    void setCallback(SoundCallback soundCallback) {
        this.callback = soundCallback;
    }

    /**
     * Only the first two arguments scale with halfWidth. The rest are fixed per sprite.
     */
    public void updateLayout(float halfWidth) {
        this.background.initGl(-1.0f * halfWidth, halfWidth, 1.0f, -1.0f, -9.0f);
        this.messageButton.initGl(-0.4f * halfWidth, 0.4f * halfWidth, 0.7f, 0.52f, -3.0f);
        this.privacyPolicyButton.initGl(-0.4f * halfWidth, 0.4f * halfWidth, 0.4f, 0.22f, -3.0f);
        this.developerPageButton.initGl(-0.4f * halfWidth, 0.4f * halfWidth, 0.1f, -0.08f, -3.0f);
        this.backButton.initGl(-0.29f * halfWidth, 0.29f * halfWidth, -0.3f, -0.46f, -3.0f);
    }

    public synchronized void update() {
        this.background.drawTextureReordered(GameRules.textures.background);
        if (!this.messageButton.pressed) {
            this.messageButton.drawTexture(GameRules.textures.messageButton);
        } else {
            this.messageButton.drawPressed(GameRules.textures.messageButton);
            if (this.messageButton.triggered) {
                // setCallback must have been called before any of these buttons is triggered, or this
                // call throws NullPointerException.
                this.callback.onMessageTapped();
                this.busy = false;
                // Clearing both flags stops the completion from being reported again on the next
                // frame.
                this.messageButton.triggered = false;
                this.messageButton.pressed = false;
            }
        }
        if (!this.privacyPolicyButton.pressed) {
            this.privacyPolicyButton.drawTexture(GameRules.textures.privacyPolicyButton);
        } else {
            this.privacyPolicyButton.drawPressed(GameRules.textures.privacyPolicyButton);
            if (this.privacyPolicyButton.triggered) {
                this.callback.onPrivacyPolicyTapped();
                this.busy = false;
                this.privacyPolicyButton.triggered = false;
                this.privacyPolicyButton.pressed = false;
            }
        }
        if (!this.developerPageButton.pressed) {
            this.developerPageButton.drawTexture(GameRules.textures.developerPageButton);
        } else {
            this.developerPageButton.drawPressed(GameRules.textures.developerPageButton);
            if (this.developerPageButton.triggered) {
                // developerPageButton completion is reported through onDeveloperPageTapped.
                this.callback.onDeveloperPageTapped();
                this.busy = false;
                this.developerPageButton.triggered = false;
                this.developerPageButton.pressed = false;
            }
        }
        // backButton has no callback; triggering it sets currentScreen to 0 (the title) instead. It is drawn last,
        // so the normal path returns here.
        if (!this.backButton.pressed) {
            this.backButton.drawTexture(GameRules.textures.backButton);
            return;
        }
        this.backButton.drawPressed(GameRules.textures.backButton);
        if (this.backButton.triggered) {
            GameRules.currentScreen = 0;
            this.busy = false;
            this.backButton.triggered = false;
            this.backButton.pressed = false;
        }
    }

    interface SoundCallback {
        void onDeveloperPageTapped();

        void onMessageTapped();

        void onPrivacyPolicyTapped();
    }
}
