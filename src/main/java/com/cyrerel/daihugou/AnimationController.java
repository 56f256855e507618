/*
 * Renders the rule options screen from static GameRules state and turns finished presses on its
 * CardSlot buttons into state changes. Each slot carries its own pressed and triggered flags,
 * which are set outside this class; update reads them every frame, draws the pressed look while
 * pressed, and clears both once triggered. Help buttons set per-rule dialog flags that update
 * checks after drawing all rows, and updateCloseButton clears them. layoutTiles gives each slot
 * its bounds and layer through initGl, separately from drawing.
 */
package com.cyrerel.daihugou;

/**
 * Draws the rule settings screen each frame: five on/off rows, each with a help button, plus a
 * start button and a help dialog with a close button.
 */
public class AnimationController {
    /**
     * Marks which rule's help dialog is open; the flags are not declared in screen order. Each
     * help button sets its own flag and helpOpen.
     */
    boolean eightSlashHelpOpen = false;
    boolean revolutionHelpOpen = false;
    boolean stairsHelpOpen = false;
    boolean suitBindHelpOpen = false;
    boolean cardChangeHelpOpen = false;
    /**
     * update never reads helpOpen; which dialog it draws comes only from the five per-rule flags,
     * so helpOpen only records that some help button fired since the last close.
     */
    boolean helpOpen = false;
    /**
     * This class only ever clears busy and never sets it.
     */
    boolean busy = false;

    /**
     * The only slot drawn with drawTextureReordered rather than drawTexture, and the first thing
     * drawn each frame.
     */
    CardSlot background = new CardSlot();

    CardSlot header = new CardSlot();

    /**
     * Label slots draw a fixed texture and have no press handling; the same label textures are
     * drawn again by the help title slots.
     */
    CardSlot eightSlashLabel = new CardSlot();

    CardSlot revolutionLabel = new CardSlot();

    CardSlot cardChangeLabel = new CardSlot();

    CardSlot suitBindLabel = new CardSlot();

    CardSlot stairsLabel = new CardSlot();

    /**
     * Switch slots pick onTexture or offTexture each frame from the matching GameRules flag, so a
     * change to that flag shows on the next frame.
     */
    CardSlot eightSlashSwitch = new CardSlot();

    CardSlot revolutionSwitch = new CardSlot();

    CardSlot cardChangeSwitch = new CardSlot();

    CardSlot suitBindSwitch = new CardSlot();

    CardSlot stairsSwitch = new CardSlot();

    /**
     * All five help buttons share helpButtonTexture and differ only in which per-rule dialog flag
     * their finished press sets.
     */
    CardSlot eightSlashHelpButton = new CardSlot();

    CardSlot revolutionHelpButton = new CardSlot();

    CardSlot cardChangeHelpButton = new CardSlot();

    CardSlot suitBindHelpButton = new CardSlot();

    CardSlot stairsHelpButton = new CardSlot();

    /**
     * The only control here whose finished press writes to GameRules.
     */
    CardSlot startButton = new CardSlot();

    /**
     * One frame slot shared by all five dialogs, drawn by whichever dialog flags are set.
     */
    CardSlot helpDialog = new CardSlot();

    /**
     * Each rule has its own title and text slot, but layoutTiles gives all five titles identical
     * bounds and all five texts identical bounds, so they occupy the same spot.
     */
    CardSlot eightSlashHelpTitle = new CardSlot();

    CardSlot eightSlashHelpText = new CardSlot();

    CardSlot revolutionHelpTitle = new CardSlot();

    CardSlot revolutionHelpText = new CardSlot();

    CardSlot suitBindHelpTitle = new CardSlot();

    CardSlot suitBindHelpText = new CardSlot();

    CardSlot stairsHelpTitle = new CardSlot();

    CardSlot stairsHelpText = new CardSlot();

    CardSlot cardChangeHelpTitle = new CardSlot();

    CardSlot cardChangeHelpText = new CardSlot();

    /**
     * Shared by every dialog, so one finished press closes all of them at once.
     */
    CardSlot closeButton = new CardSlot();

    /**
     * Laid out over the whole screen like background, and drawn before the dialog frame in each
     * open dialog.
     */
    CardSlot overlay = new CardSlot();

    /**
     * Draw order sets what appears on top: background and header, then the five rows top to bottom
     * with label, switch and help button, then the start button, and last any open dialogs.
     */
    public void update() {
        this.background.drawTextureReordered(GameRules.textures.background);
        this.header.drawTexture(GameRules.textures.ruleSettingsHeader);
        this.eightSlashLabel.drawTexture(GameRules.textures.eightSlashLabel);
        // Every button follows one pattern. While pressed it draws its shadow, and once triggered
        // both flags are cleared, so the next frame draws it normally again and the press acts
        // only once.
        if (!this.eightSlashSwitch.pressed) {
            // The texture reflects GameRules.isEightSlashOn. A finished press here clears only
            // animation state and leaves that flag unchanged.
            this.eightSlashSwitch.drawTexture(GameRules.isEightSlashOn ? GameRules.textures.onTexture : GameRules.textures.offTexture);
        } else {
            // drawPressed receives the same on/off texture as the unpressed branch, so the switch
            // keeps showing the current flag value while held.
            this.eightSlashSwitch.drawPressed(GameRules.isEightSlashOn ? GameRules.textures.onTexture : GameRules.textures.offTexture);
            if (this.eightSlashSwitch.triggered) {
                // busy is cleared here as in every other finished press.
                this.busy = false;
                this.eightSlashSwitch.triggered = false;
                this.eightSlashSwitch.pressed = false;
            }
        }
        // Help buttons use the same pressed and triggered handling as the switches, but with a
        // fixed texture.
        if (!this.eightSlashHelpButton.pressed) {
            this.eightSlashHelpButton.drawTexture(GameRules.textures.helpButtonTexture);
        } else {
            this.eightSlashHelpButton.drawPressed(GameRules.textures.helpButtonTexture);
            if (this.eightSlashHelpButton.triggered) {
                // Opens the first rule's help dialog. helpOpen stays set until updateCloseButton clears
                // it.
                this.eightSlashHelpOpen = true;
                this.helpOpen = true;
                this.busy = false;
                this.eightSlashHelpButton.triggered = false;
                this.eightSlashHelpButton.pressed = false;
            }
        }
        // Second row; layoutTiles places it 0.2 below the first.
        this.revolutionLabel.drawTexture(GameRules.textures.revolutionLabel);
        if (!this.revolutionSwitch.pressed) {
            // Rows two to five show isRevolutionOn, isCardChangeOn, isSuitBindOn and isStairsOn in
            // the same way.
            this.revolutionSwitch.drawTexture(GameRules.isRevolutionOn ? GameRules.textures.onTexture : GameRules.textures.offTexture);
        } else {
            this.revolutionSwitch.drawPressed(GameRules.isRevolutionOn ? GameRules.textures.onTexture : GameRules.textures.offTexture);
            if (this.revolutionSwitch.triggered) {
                this.busy = false;
                this.revolutionSwitch.triggered = false;
                this.revolutionSwitch.pressed = false;
            }
        }
        if (!this.revolutionHelpButton.pressed) {
            this.revolutionHelpButton.drawTexture(GameRules.textures.helpButtonTexture);
        } else {
            this.revolutionHelpButton.drawPressed(GameRules.textures.helpButtonTexture);
            if (this.revolutionHelpButton.triggered) {
                // Other dialog flags are left alone, so pressing a second help button before
                // closing leaves two flags set and both dialogs draw in the same frame.
                this.revolutionHelpOpen = true;
                this.helpOpen = true;
                this.busy = false;
                this.revolutionHelpButton.triggered = false;
                this.revolutionHelpButton.pressed = false;
            }
        }
        // Third row, for cardChange.
        this.cardChangeLabel.drawTexture(GameRules.textures.cardChangeLabel);
        if (!this.cardChangeSwitch.pressed) {
            this.cardChangeSwitch.drawTexture(GameRules.isCardChangeOn ? GameRules.textures.onTexture : GameRules.textures.offTexture);
        } else {
            this.cardChangeSwitch.drawPressed(GameRules.isCardChangeOn ? GameRules.textures.onTexture : GameRules.textures.offTexture);
            if (this.cardChangeSwitch.triggered) {
                this.busy = false;
                this.cardChangeSwitch.triggered = false;
                this.cardChangeSwitch.pressed = false;
            }
        }
        if (!this.cardChangeHelpButton.pressed) {
            this.cardChangeHelpButton.drawTexture(GameRules.textures.helpButtonTexture);
        } else {
            this.cardChangeHelpButton.drawPressed(GameRules.textures.helpButtonTexture);
            if (this.cardChangeHelpButton.triggered) {
                this.cardChangeHelpOpen = true;
                this.helpOpen = true;
                this.busy = false;
                this.cardChangeHelpButton.triggered = false;
                this.cardChangeHelpButton.pressed = false;
            }
        }
        // Fourth row, for suitBind.
        this.suitBindLabel.drawTexture(GameRules.textures.suitBindLabel);
        if (!this.suitBindSwitch.pressed) {
            this.suitBindSwitch.drawTexture(GameRules.isSuitBindOn ? GameRules.textures.onTexture : GameRules.textures.offTexture);
        } else {
            this.suitBindSwitch.drawPressed(GameRules.isSuitBindOn ? GameRules.textures.onTexture : GameRules.textures.offTexture);
            if (this.suitBindSwitch.triggered) {
                this.busy = false;
                this.suitBindSwitch.triggered = false;
                this.suitBindSwitch.pressed = false;
            }
        }
        if (!this.suitBindHelpButton.pressed) {
            this.suitBindHelpButton.drawTexture(GameRules.textures.helpButtonTexture);
        } else {
            this.suitBindHelpButton.drawPressed(GameRules.textures.helpButtonTexture);
            if (this.suitBindHelpButton.triggered) {
                this.suitBindHelpOpen = true;
                this.helpOpen = true;
                this.busy = false;
                this.suitBindHelpButton.triggered = false;
                this.suitBindHelpButton.pressed = false;
            }
        }
        // Fifth and lowest row, for stairs.
        this.stairsLabel.drawTexture(GameRules.textures.stairsLabel);
        if (!this.stairsSwitch.pressed) {
            this.stairsSwitch.drawTexture(GameRules.isStairsOn ? GameRules.textures.onTexture : GameRules.textures.offTexture);
        } else {
            this.stairsSwitch.drawPressed(GameRules.isStairsOn ? GameRules.textures.onTexture : GameRules.textures.offTexture);
            if (this.stairsSwitch.triggered) {
                this.busy = false;
                this.stairsSwitch.triggered = false;
                this.stairsSwitch.pressed = false;
            }
        }
        if (!this.stairsHelpButton.pressed) {
            this.stairsHelpButton.drawTexture(GameRules.textures.helpButtonTexture);
        } else {
            this.stairsHelpButton.drawPressed(GameRules.textures.helpButtonTexture);
            if (this.stairsHelpButton.triggered) {
                this.stairsHelpOpen = true;
                this.helpOpen = true;
                this.busy = false;
                this.stairsHelpButton.triggered = false;
                this.stairsHelpButton.pressed = false;
            }
        }
        // The start button is drawn after all rows, so it is the last control before the dialogs.
        if (!this.startButton.pressed) {
            this.startButton.drawTexture(GameRules.textures.startGameButton);
        } else {
            this.startButton.drawPressed(GameRules.textures.startGameButton);
            if (this.startButton.triggered) {
                // A finished press on the start button sets currentScreen to 3 and sets
                // phaseDeal, and leaves every dialog flag as it is.
                GameRules.currentScreen = 3;
                GameRules.phaseDeal = true;
                // Clearing triggered and pressed makes the screen change run once; any later frame
                // on this screen draws the button unpressed.
                this.busy = false;
                this.startButton.triggered = false;
                this.startButton.pressed = false;
            }
        }
        // Dialogs are drawn after all buttons. Each one draws the overlay, the dialog frame, its
        // rule label and help text, and then the close button through updateCloseButton.
        if (this.eightSlashHelpOpen) {
            // The overlay slot is drawn in every open block, so with two dialogs set it is drawn
            // twice in one frame.
            this.overlay.drawTexture(GameRules.textures.overlayTexture);
            this.helpDialog.drawTexture(GameRules.textures.dialogTexture);
            // The title reuses the row's label texture, but through drawBanner on its own slot.
            this.eightSlashHelpTitle.drawBanner(GameRules.textures.eightSlashLabel);
            this.eightSlashHelpText.drawTexture(GameRules.textures.eightSlashHelp);
            // updateCloseButton runs inside each open-dialog block, so the close button is drawn
            // and can act only while some dialog flag is set.
            this.updateCloseButton();
        }
        // Dialogs are checked in the order eightSlash, revolution, stairs, suitBind, cardChange;
        // when two are set, the later block draws its overlay, frame and content over the earlier
        // one.
        if (this.revolutionHelpOpen) {
            this.overlay.drawTexture(GameRules.textures.overlayTexture);
            this.helpDialog.drawTexture(GameRules.textures.dialogTexture);
            this.revolutionHelpTitle.drawBanner(GameRules.textures.revolutionLabel);
            this.revolutionHelpText.drawTexture(GameRules.textures.revolutionHelp);
            this.updateCloseButton();
        }
        if (this.stairsHelpOpen) {
            this.overlay.drawTexture(GameRules.textures.overlayTexture);
            this.helpDialog.drawTexture(GameRules.textures.dialogTexture);
            this.stairsHelpTitle.drawBanner(GameRules.textures.stairsLabel);
            this.stairsHelpText.drawTexture(GameRules.textures.stairsHelp);
            this.updateCloseButton();
        }
        if (this.suitBindHelpOpen) {
            this.overlay.drawTexture(GameRules.textures.overlayTexture);
            this.helpDialog.drawTexture(GameRules.textures.dialogTexture);
            this.suitBindHelpTitle.drawBanner(GameRules.textures.suitBindLabel);
            this.suitBindHelpText.drawTexture(GameRules.textures.suitBindHelp);
            this.updateCloseButton();
        }
        // cardChange is checked last here although its row is third on screen.
        if (this.cardChangeHelpOpen) {
            this.overlay.drawTexture(GameRules.textures.overlayTexture);
            this.helpDialog.drawTexture(GameRules.textures.dialogTexture);
            this.cardChangeHelpTitle.drawBanner(GameRules.textures.cardChangeLabel);
            this.cardChangeHelpText.drawTexture(GameRules.textures.cardChangeHelp);
            this.updateCloseButton();
        }
    }

    /**
     * Worked case with two dialog flags set and the close press triggered: the first call clears
     * all flags and resets pressed, so the second call in the same frame takes the unpressed
     * branch and only draws the button.
     */
    public synchronized void updateCloseButton() {
        // Draws the close button. When its press finishes, helpOpen and every help flag are
        // cleared, so any open dialog stops drawing on the next frame. With two flags set it runs
        // twice per frame.
        if (!this.closeButton.pressed) {
            this.closeButton.drawTexture(GameRules.textures.closeButton);
        } else {
            // drawPressed keeps the button visible while the press is held but not yet triggered.
            this.closeButton.drawPressed(GameRules.textures.closeButton);
            if (this.closeButton.triggered) {
                // Because the flags clear mid-frame, dialog blocks after the current one in update
                // skip drawing in this same frame, while blocks already drawn stay drawn.
                this.helpOpen = false;
                this.eightSlashHelpOpen = false;
                this.revolutionHelpOpen = false;
                this.suitBindHelpOpen = false;
                this.stairsHelpOpen = false;
                this.cardChangeHelpOpen = false;
                this.busy = false;
                this.closeButton.triggered = false;
                this.closeButton.pressed = false;
            }
        }
    }

    /**
     * Places every element. Only the first two values scale with halfWidth, so 1.5 puts
     * helpDialog from -1.29 to 1.29 while its third and fourth values stay 0.6 and -0.4. The last
     * value runs from -9 for background through -5 for rows and buttons, -4 for overlay and -3 for
     * helpDialog, to -2 for dialog contents and closeButton.
     */
    public void layoutTiles(float halfWidth) {
        // Background and overlay both cover the full width and the range 1 to -1 in their third
        // and fourth values.
        this.background.initGl(halfWidth * -1.0f, halfWidth, 1.0f, -1.0f, -9.0f);
        this.overlay.initGl(halfWidth * -1.0f, halfWidth, 1.0f, -1.0f, -4.0f);
        // The frame spans 0.6 to -0.4; titles at 0.5 to 0.4, texts at 0.3 to 0, and closeButton at
        // -0.15 to -0.3 all sit inside that range.
        this.helpDialog.initGl(halfWidth * -0.86f, halfWidth * 0.86f, 0.6f, -0.4f, -3.0f);
        // Titles run from -0.8 times halfWidth to 0, so they cover only the left part of the
        // frame; with halfWidth 1.0 that is -0.8 to 0.
        this.eightSlashHelpTitle.initGl(halfWidth * -0.8f, halfWidth * 0.0f, 0.5f, 0.4f, -2.0f);
        this.eightSlashHelpText.initGl(halfWidth * -0.82f, halfWidth * 0.82f, 0.3f, -0.0f, -2.0f);
        this.revolutionHelpTitle.initGl(halfWidth * -0.8f, halfWidth * 0.0f, 0.5f, 0.4f, -2.0f);
        this.revolutionHelpText.initGl(halfWidth * -0.82f, halfWidth * 0.82f, 0.3f, -0.0f, -2.0f);
        this.suitBindHelpTitle.initGl(halfWidth * -0.8f, halfWidth * 0.0f, 0.5f, 0.4f, -2.0f);
        this.suitBindHelpText.initGl(halfWidth * -0.82f, halfWidth * 0.82f, 0.3f, -0.0f, -2.0f);
        this.stairsHelpTitle.initGl(halfWidth * -0.8f, halfWidth * 0.0f, 0.5f, 0.4f, -2.0f);
        this.stairsHelpText.initGl(halfWidth * -0.82f, halfWidth * 0.82f, 0.3f, -0.0f, -2.0f);
        this.cardChangeHelpTitle.initGl(halfWidth * -0.8f, halfWidth * 0.0f, 0.5f, 0.4f, -2.0f);
        this.cardChangeHelpText.initGl(halfWidth * -0.82f, halfWidth * 0.82f, 0.3f, -0.0f, -2.0f);
        // closeButton is centred, -0.3 to 0.3 times halfWidth, above the frame's lower edge at
        // -0.4.
        this.closeButton.initGl(halfWidth * -0.3f, halfWidth * 0.3f, -0.15f, -0.3f, -2.0f);
        // header sits at 0.9 to 0.77, above the first row at 0.7.
        this.header.initGl(halfWidth * -0.6f, halfWidth * 0.6f, 0.9f, 0.77f, -5.0f);
        // Rows step down by 0.2: their ranges start at 0.7, 0.5, 0.3, 0.1 and -0.1, each 0.1 tall,
        // matching the row order in update.
        this.eightSlashLabel.initGl(halfWidth * -0.86f, halfWidth * 0.0f, 0.7f, 0.6f, -5.0f);
        // Columns repeat for every row: label -0.86 to 0, switch 0.1 to 0.4, help button 0.55 to
        // 0.75, all times halfWidth; with halfWidth 2 the switch spans 0.2 to 0.8.
        this.eightSlashSwitch.initGl(halfWidth * 0.1f, halfWidth * 0.4f, 0.7f, 0.6f, -5.0f);
        // Help buttons are inset 0.02 from each edge of their row, so 0.7 to 0.6 becomes 0.68 to
        // 0.62, centred on the row.
        this.eightSlashHelpButton.initGl(halfWidth * 0.55f, halfWidth * 0.75f, 0.68f, 0.62f, -5.0f);
        this.revolutionLabel.initGl(halfWidth * -0.86f, halfWidth * 0.0f, 0.5f, 0.4f, -5.0f);
        this.revolutionSwitch.initGl(halfWidth * 0.1f, halfWidth * 0.4f, 0.5f, 0.4f, -5.0f);
        this.revolutionHelpButton.initGl(halfWidth * 0.55f, halfWidth * 0.75f, 0.48f, 0.42f, -5.0f);
        this.cardChangeLabel.initGl(halfWidth * -0.86f, halfWidth * 0.0f, 0.3f, 0.2f, -5.0f);
        this.cardChangeSwitch.initGl(halfWidth * 0.1f, halfWidth * 0.4f, 0.3f, 0.2f, -5.0f);
        this.cardChangeHelpButton.initGl(halfWidth * 0.55f, halfWidth * 0.75f, 0.28f, 0.22f, -5.0f);
        this.suitBindLabel.initGl(halfWidth * -0.86f, halfWidth * 0.0f, 0.1f, 0.0f, -5.0f);
        this.suitBindSwitch.initGl(halfWidth * 0.1f, halfWidth * 0.4f, 0.1f, 0.0f, -5.0f);
        this.suitBindHelpButton.initGl(halfWidth * 0.55f, halfWidth * 0.75f, 0.08f, 0.02f, -5.0f);
        this.stairsLabel.initGl(halfWidth * -0.86f, halfWidth * 0.0f, -0.1f, -0.2f, -5.0f);
        this.stairsSwitch.initGl(halfWidth * 0.1f, halfWidth * 0.4f, -0.1f, -0.2f, -5.0f);
        this.stairsHelpButton.initGl(halfWidth * 0.55f, halfWidth * 0.75f, -0.12f, -0.18f, -5.0f);
        // startButton runs from -0.4 to -0.57, below the last row ending at -0.2; its top equals
        // the dialog frame's bottom edge.
        this.startButton.initGl(halfWidth * -0.35f, halfWidth * 0.35f, -0.4f, -0.57f, -5.0f);
    }
}
