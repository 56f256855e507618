package com.cyrerel.daihugou;

/**
 * Draws the rule settings screen each frame: five on/off rows, each with a help button, plus a
 * return button and a help dialog with a close button.
 */
public class AnimationController {
    /**
     * Marks which help dialog is open; the names do not follow screen order. sixthButton sets
     * pressedLeft (first rule), seventh sets pressedRight (second), eighth sets pressedFront
     * (third), ninth sets pressedBack (fourth) and tenth sets pressedTop (fifth).
     */
    boolean pressedLeft = false;
    boolean pressedRight = false;
    boolean pressedTop = false;
    boolean pressedBack = false;
    boolean pressedFront = false;
    boolean anyPressed = false;
    /**
     * This class only ever clears needsRefresh and never sets it.
     */
    boolean needsRefresh = false;

    CardSlot hostPanel = new CardSlot();

    CardSlot tableView = new CardSlot();

    CardSlot seatView = new CardSlot();

    CardSlot rightView = new CardSlot();

    CardSlot leftView = new CardSlot();

    CardSlot topView = new CardSlot();

    CardSlot fadeView = new CardSlot();

    CardSlot primaryButton = new CardSlot();

    CardSlot secondaryButton = new CardSlot();

    CardSlot thirdButton = new CardSlot();

    CardSlot fourthButton = new CardSlot();

    CardSlot fifthButton = new CardSlot();

    CardSlot sixthButton = new CardSlot();

    CardSlot seventhButton = new CardSlot();

    CardSlot eighthButton = new CardSlot();

    CardSlot ninthButton = new CardSlot();

    CardSlot tenthButton = new CardSlot();

    CardSlot eleventhButton = new CardSlot();

    CardSlot bottomPanel = new CardSlot();

    CardSlot seatLeft = new CardSlot();

    CardSlot seatRight = new CardSlot();

    CardSlot seatTop = new CardSlot();

    CardSlot seatBottom = new CardSlot();

    CardSlot seatFront = new CardSlot();

    CardSlot seatBack = new CardSlot();

    CardSlot seatDiagonalA = new CardSlot();

    CardSlot seatDiagonalB = new CardSlot();

    CardSlot seatDiagonalC = new CardSlot();

    CardSlot seatDiagonalD = new CardSlot();

    CardSlot highlight = new CardSlot();

    CardSlot overlay = new CardSlot();

    public void updateAnimations() {
        this.hostPanel.drawTextureReordered(GameRules.textures.background);
        this.tableView.drawTexture(GameRules.textures.ruleSettingsHeader);
        this.seatView.drawTexture(GameRules.textures.eightSlashLabel);
        // Every button follows one pattern. While flipped it draws its shadow, and once finished
        // both flags are cleared, so the next frame draws it normally again and the press acts
        // only once.
        if (!this.primaryButton.pressed) {
            // The texture reflects GameRules.isScoreVisible. A finished press here clears only
            // animation state and leaves that flag unchanged.
            this.primaryButton.drawTexture(GameRules.isEightSlashOn ? GameRules.textures.onTexture : GameRules.textures.offTexture);
        } else {
            this.primaryButton.drawPressed(GameRules.isEightSlashOn ? GameRules.textures.onTexture : GameRules.textures.offTexture);
            if (this.primaryButton.triggered) {
                this.needsRefresh = false;
                this.primaryButton.triggered = false;
                this.primaryButton.pressed = false;
            }
        }
        if (!this.sixthButton.pressed) {
            this.sixthButton.drawTexture(GameRules.textures.helpButtonTexture);
        } else {
            this.sixthButton.drawPressed(GameRules.textures.helpButtonTexture);
            if (this.sixthButton.triggered) {
                // Opens the first rule's help dialog. anyPressed stays set until resetFlags clears
                // it.
                this.pressedLeft = true;
                this.anyPressed = true;
                this.needsRefresh = false;
                this.sixthButton.triggered = false;
                this.sixthButton.pressed = false;
            }
        }
        this.rightView.drawTexture(GameRules.textures.revolutionLabel);
        if (!this.secondaryButton.pressed) {
            // Rows two to five show isTimerVisible, isMenuVisible, isSoundOn and isVibrateOn in
            // the same way.
            this.secondaryButton.drawTexture(GameRules.isRevolutionOn ? GameRules.textures.onTexture : GameRules.textures.offTexture);
        } else {
            this.secondaryButton.drawPressed(GameRules.isRevolutionOn ? GameRules.textures.onTexture : GameRules.textures.offTexture);
            if (this.secondaryButton.triggered) {
                this.needsRefresh = false;
                this.secondaryButton.triggered = false;
                this.secondaryButton.pressed = false;
            }
        }
        if (!this.seventhButton.pressed) {
            this.seventhButton.drawTexture(GameRules.textures.helpButtonTexture);
        } else {
            this.seventhButton.drawPressed(GameRules.textures.helpButtonTexture);
            if (this.seventhButton.triggered) {
                this.pressedRight = true;
                this.anyPressed = true;
                this.needsRefresh = false;
                this.seventhButton.triggered = false;
                this.seventhButton.pressed = false;
            }
        }
        this.leftView.drawTexture(GameRules.textures.cardChangeLabel);
        if (!this.thirdButton.pressed) {
            this.thirdButton.drawTexture(GameRules.isCardChangeOn ? GameRules.textures.onTexture : GameRules.textures.offTexture);
        } else {
            this.thirdButton.drawPressed(GameRules.isCardChangeOn ? GameRules.textures.onTexture : GameRules.textures.offTexture);
            if (this.thirdButton.triggered) {
                this.needsRefresh = false;
                this.thirdButton.triggered = false;
                this.thirdButton.pressed = false;
            }
        }
        if (!this.eighthButton.pressed) {
            this.eighthButton.drawTexture(GameRules.textures.helpButtonTexture);
        } else {
            this.eighthButton.drawPressed(GameRules.textures.helpButtonTexture);
            if (this.eighthButton.triggered) {
                this.pressedFront = true;
                this.anyPressed = true;
                this.needsRefresh = false;
                this.eighthButton.triggered = false;
                this.eighthButton.pressed = false;
            }
        }
        this.topView.drawTexture(GameRules.textures.suitBindLabel);
        if (!this.fourthButton.pressed) {
            this.fourthButton.drawTexture(GameRules.isSuitBindOn ? GameRules.textures.onTexture : GameRules.textures.offTexture);
        } else {
            this.fourthButton.drawPressed(GameRules.isSuitBindOn ? GameRules.textures.onTexture : GameRules.textures.offTexture);
            if (this.fourthButton.triggered) {
                this.needsRefresh = false;
                this.fourthButton.triggered = false;
                this.fourthButton.pressed = false;
            }
        }
        if (!this.ninthButton.pressed) {
            this.ninthButton.drawTexture(GameRules.textures.helpButtonTexture);
        } else {
            this.ninthButton.drawPressed(GameRules.textures.helpButtonTexture);
            if (this.ninthButton.triggered) {
                this.pressedBack = true;
                this.anyPressed = true;
                this.needsRefresh = false;
                this.ninthButton.triggered = false;
                this.ninthButton.pressed = false;
            }
        }
        this.fadeView.drawTexture(GameRules.textures.stairsLabel);
        if (!this.fifthButton.pressed) {
            this.fifthButton.drawTexture(GameRules.isStairsOn ? GameRules.textures.onTexture : GameRules.textures.offTexture);
        } else {
            this.fifthButton.drawPressed(GameRules.isStairsOn ? GameRules.textures.onTexture : GameRules.textures.offTexture);
            if (this.fifthButton.triggered) {
                this.needsRefresh = false;
                this.fifthButton.triggered = false;
                this.fifthButton.pressed = false;
            }
        }
        if (!this.tenthButton.pressed) {
            this.tenthButton.drawTexture(GameRules.textures.helpButtonTexture);
        } else {
            this.tenthButton.drawPressed(GameRules.textures.helpButtonTexture);
            if (this.tenthButton.triggered) {
                this.pressedTop = true;
                this.anyPressed = true;
                this.needsRefresh = false;
                this.tenthButton.triggered = false;
                this.tenthButton.pressed = false;
            }
        }
        if (!this.eleventhButton.pressed) {
            this.eleventhButton.drawTexture(GameRules.textures.startGameButton);
        } else {
            this.eleventhButton.drawPressed(GameRules.textures.startGameButton);
            if (this.eleventhButton.triggered) {
                // A finished press on the return button sets touchCount to 3 and sets
                // isNetworkGame, and leaves every dialog flag as it is.
                GameRules.currentScreen = 3;
                GameRules.phaseDeal = true;
                this.needsRefresh = false;
                this.eleventhButton.triggered = false;
                this.eleventhButton.pressed = false;
            }
        }
        // Dialogs are drawn after all buttons. Each one draws the overlay, the dialog frame, its
        // rule label and help text, and then the close button through resetFlags.
        if (this.pressedLeft) {
            this.overlay.drawTexture(GameRules.textures.overlayTexture);
            this.bottomPanel.drawTexture(GameRules.textures.dialogTexture);
            this.seatLeft.drawBanner(GameRules.textures.eightSlashLabel);
            this.seatRight.drawTexture(GameRules.textures.eightSlashHelp);
            this.resetFlags();
        }
        if (this.pressedRight) {
            this.overlay.drawTexture(GameRules.textures.overlayTexture);
            this.bottomPanel.drawTexture(GameRules.textures.dialogTexture);
            this.seatTop.drawBanner(GameRules.textures.revolutionLabel);
            this.seatBottom.drawTexture(GameRules.textures.revolutionHelp);
            this.resetFlags();
        }
        if (this.pressedTop) {
            this.overlay.drawTexture(GameRules.textures.overlayTexture);
            this.bottomPanel.drawTexture(GameRules.textures.dialogTexture);
            this.seatDiagonalA.drawBanner(GameRules.textures.stairsLabel);
            this.seatDiagonalB.drawTexture(GameRules.textures.stairsHelp);
            this.resetFlags();
        }
        if (this.pressedBack) {
            this.overlay.drawTexture(GameRules.textures.overlayTexture);
            this.bottomPanel.drawTexture(GameRules.textures.dialogTexture);
            this.seatFront.drawBanner(GameRules.textures.suitBindLabel);
            this.seatBack.drawTexture(GameRules.textures.suitBindHelp);
            this.resetFlags();
        }
        if (this.pressedFront) {
            this.overlay.drawTexture(GameRules.textures.overlayTexture);
            this.bottomPanel.drawTexture(GameRules.textures.dialogTexture);
            this.seatDiagonalC.drawBanner(GameRules.textures.cardChangeLabel);
            this.seatDiagonalD.drawTexture(GameRules.textures.cardChangeHelp);
            this.resetFlags();
        }
    }

    public synchronized void resetFlags() {
        // Draws the close button. When its press finishes, anyPressed and every pressed flag are
        // cleared, so any open dialog stops drawing on the next frame. With two flags set it runs
        // twice per frame.
        if (!this.highlight.pressed) {
            this.highlight.drawTexture(GameRules.textures.closeButton);
        } else {
            this.highlight.drawPressed(GameRules.textures.closeButton);
            if (this.highlight.triggered) {
                this.anyPressed = false;
                this.pressedLeft = false;
                this.pressedRight = false;
                this.pressedBack = false;
                this.pressedTop = false;
                this.pressedFront = false;
                this.needsRefresh = false;
                this.highlight.triggered = false;
                this.highlight.pressed = false;
            }
        }
    }

    /**
     * Places every element. Only the first two values scale with lateralPosition, so 1.5 puts
     * bottomPanel from -1.29 to 1.29 while its third and fourth values stay 0.6 and -0.4. The last
     * value runs from -9 for hostPanel through -5 for rows and buttons, -4 for overlay and -3 for
     * bottomPanel, to -2 for dialog contents and highlight.
     */
    public void layoutTiles(float lateralPosition) {
        this.hostPanel.initGl(lateralPosition * -1.0f, lateralPosition, 1.0f, -1.0f, -9.0f);
        this.overlay.initGl(lateralPosition * -1.0f, lateralPosition, 1.0f, -1.0f, -4.0f);
        this.bottomPanel.initGl(lateralPosition * -0.86f, lateralPosition * 0.86f, 0.6f, -0.4f, -3.0f);
        // The five dialog label slots share one rectangle, and the five help-text slots share
        // another.
        this.seatLeft.initGl(lateralPosition * -0.8f, lateralPosition * 0.0f, 0.5f, 0.4f, -2.0f);
        this.seatRight.initGl(lateralPosition * -0.82f, lateralPosition * 0.82f, 0.3f, -0.0f, -2.0f);
        this.seatTop.initGl(lateralPosition * -0.8f, lateralPosition * 0.0f, 0.5f, 0.4f, -2.0f);
        this.seatBottom.initGl(lateralPosition * -0.82f, lateralPosition * 0.82f, 0.3f, -0.0f, -2.0f);
        this.seatFront.initGl(lateralPosition * -0.8f, lateralPosition * 0.0f, 0.5f, 0.4f, -2.0f);
        this.seatBack.initGl(lateralPosition * -0.82f, lateralPosition * 0.82f, 0.3f, -0.0f, -2.0f);
        this.seatDiagonalA.initGl(lateralPosition * -0.8f, lateralPosition * 0.0f, 0.5f, 0.4f, -2.0f);
        this.seatDiagonalB.initGl(lateralPosition * -0.82f, lateralPosition * 0.82f, 0.3f, -0.0f, -2.0f);
        this.seatDiagonalC.initGl(lateralPosition * -0.8f, lateralPosition * 0.0f, 0.5f, 0.4f, -2.0f);
        this.seatDiagonalD.initGl(lateralPosition * -0.82f, lateralPosition * 0.82f, 0.3f, -0.0f, -2.0f);
        this.highlight.initGl(lateralPosition * -0.3f, lateralPosition * 0.3f, -0.15f, -0.3f, -2.0f);
        this.tableView.initGl(lateralPosition * -0.6f, lateralPosition * 0.6f, 0.9f, 0.77f, -5.0f);
        this.seatView.initGl(lateralPosition * -0.86f, lateralPosition * 0.0f, 0.7f, 0.6f, -5.0f);
        // Rows step down by 0.2, from 0.7 to 0.6 at the top to -0.1 to -0.2 at the bottom. Each
        // help button sits 0.02 inside its row on the third and fourth values, so 0.68 to 0.62
        // against 0.7 to 0.6.
        this.primaryButton.initGl(lateralPosition * 0.1f, lateralPosition * 0.4f, 0.7f, 0.6f, -5.0f);
        this.sixthButton.initGl(lateralPosition * 0.55f, lateralPosition * 0.75f, 0.68f, 0.62f, -5.0f);
        this.rightView.initGl(lateralPosition * -0.86f, lateralPosition * 0.0f, 0.5f, 0.4f, -5.0f);
        this.secondaryButton.initGl(lateralPosition * 0.1f, lateralPosition * 0.4f, 0.5f, 0.4f, -5.0f);
        this.seventhButton.initGl(lateralPosition * 0.55f, lateralPosition * 0.75f, 0.48f, 0.42f, -5.0f);
        this.leftView.initGl(lateralPosition * -0.86f, lateralPosition * 0.0f, 0.3f, 0.2f, -5.0f);
        this.thirdButton.initGl(lateralPosition * 0.1f, lateralPosition * 0.4f, 0.3f, 0.2f, -5.0f);
        this.eighthButton.initGl(lateralPosition * 0.55f, lateralPosition * 0.75f, 0.28f, 0.22f, -5.0f);
        this.topView.initGl(lateralPosition * -0.86f, lateralPosition * 0.0f, 0.1f, 0.0f, -5.0f);
        this.fourthButton.initGl(lateralPosition * 0.1f, lateralPosition * 0.4f, 0.1f, 0.0f, -5.0f);
        this.ninthButton.initGl(lateralPosition * 0.55f, lateralPosition * 0.75f, 0.08f, 0.02f, -5.0f);
        this.fadeView.initGl(lateralPosition * -0.86f, lateralPosition * 0.0f, -0.1f, -0.2f, -5.0f);
        this.fifthButton.initGl(lateralPosition * 0.1f, lateralPosition * 0.4f, -0.1f, -0.2f, -5.0f);
        this.tenthButton.initGl(lateralPosition * 0.55f, lateralPosition * 0.75f, -0.12f, -0.18f, -5.0f);
        this.eleventhButton.initGl(lateralPosition * -0.35f, lateralPosition * 0.35f, -0.4f, -0.57f, -5.0f);
    }
}
