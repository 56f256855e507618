package com.cyrerel.daihugou;

/**
 * The title screen: a background, a title image and three buttons (start, sound, info) drawn
 * from the settings textures. A pressed button draws darkened, and its action runs on the first
 * frame after it is released over it.
 */
public class MenuController {

	boolean busy = false;
	CardSlot infoButton = new CardSlot();
	CardSlot soundButton;
	CardSlot startButton;
	Callback listener;
	CardSlot titleImage;
	CardSlot background;
	
	public MenuController() {
		background = new CardSlot();
		titleImage = new CardSlot();
		startButton = new CardSlot();
		soundButton = new CardSlot();
	}
	
	/**
	 * Call once per frame. A pressed button draws its shadow; once triggered, its flags are
	 * cleared so the action fires only once. The background and the title image have no action.
	 */
	public void update() {
		background.drawTextureReordered(GameRules.textures.background);
		titleImage.drawTexture(GameRules.textures.titleLogo);
		if (!startButton.pressed) {
			startButton.drawTexture(GameRules.textures.ruleSettingsButton);
		} else {
			startButton.drawPressed(GameRules.textures.ruleSettingsButton);
			if (startButton.triggered) {
				// The start button sets currentScreen to 10 and the info button sets it to 1. The
				// sound button only clears busy; Camera toggled the sound on release.
				GameRules.currentScreen = 10;
				busy = false;
				startButton.triggered = false;
				startButton.pressed = false;
			}
		}
		if (!soundButton.pressed) {
			soundButton.drawTexture(GameRules.isSoundOn ? GameRules.textures.soundOnButton : GameRules.textures.soundOffButton);
		} else {
			soundButton.drawPressed(GameRules.isSoundOn ? GameRules.textures.soundOnButton : GameRules.textures.soundOffButton);
			if (soundButton.triggered) {
				busy = false;
				soundButton.triggered = false;
				soundButton.pressed = false;
			}
		}
		if (!infoButton.pressed) {
			infoButton.drawTexture(GameRules.textures.infoButton);
		} else {
			infoButton.drawPressed(GameRules.textures.infoButton);
			if (infoButton.triggered) {
				GameRules.currentScreen = 1;
				busy = false;
				infoButton.triggered = false;
				infoButton.pressed = false;
			}
		}
	}
	
	void setListener(Callback cb) {
		this.listener = cb;
	}

	/**
	 * Horizontal extents are multiples of halfWidth, so the layout follows it. With halfWidth = 1.5
	 * the title image spans -1.2 to 1.2. Vertical values are fixed.
	 */
	public void layout(float halfWidth) {
		background.initGl(-1.0f * halfWidth, halfWidth, 1.0f, -1.0f, -9.0f);
		titleImage.initGl(halfWidth * -0.8f, halfWidth * 0.8f, 0.75f, 0.5025f, -0.0f);
		startButton.initGl(halfWidth * -0.45f, halfWidth * 0.45f, 0.2f, 0.02f, -0.0f);
		soundButton.initGl(halfWidth * -0.45f, halfWidth * 0.45f, -0.16f, -0.34f, -0.0f);
		infoButton.initGl(halfWidth * -0.95f, halfWidth * -0.75f, 0.97f, 0.87f, -1.0f);
	}

	interface Callback {
	}
}
