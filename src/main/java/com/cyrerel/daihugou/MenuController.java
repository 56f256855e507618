package com.cyrerel.daihugou;

/**
 * Five on-screen buttons drawn from the settings textures. A pressed button plays its flip, and
 * its action runs once the flip finishes.
 */
public class MenuController {

	boolean active = false;
	CardSlot bottomButton = new CardSlot();
	CardSlot centerButton;
	CardSlot leftButton;
	Callback listener;
	CardSlot rightButton;
	CardSlot topButton;
	
	public MenuController() {
		topButton = new CardSlot();
		rightButton = new CardSlot();
		leftButton = new CardSlot();
		centerButton = new CardSlot();
	}
	
	/**
	 * Call once per frame. A flipped button draws its shadow until finished, then its flags are
	 * cleared so the action fires only once. The top and right buttons have no action here.
	 */
	public void update() {
		topButton.drawTextureReordered(GameRules.textures.background);
		rightButton.drawTexture(GameRules.textures.titleLogo);
		if (!leftButton.pressed) {
			leftButton.drawTexture(GameRules.textures.ruleSettingsButton);
		} else {
			leftButton.drawPressed(GameRules.textures.ruleSettingsButton);
			if (leftButton.triggered) {
				// The left button sets touchCount to 10 and the bottom one sets it to 1. The
				// center one only closes the menu.
				GameRules.currentScreen = 10;
				active = false;
				leftButton.triggered = false;
				leftButton.pressed = false;
			}
		}
		if (!centerButton.pressed) {
			centerButton.drawTexture(GameRules.isSoundOn ? GameRules.textures.soundOnButton : GameRules.textures.soundOffButton);
		} else {
			centerButton.drawPressed(GameRules.isSoundOn ? GameRules.textures.soundOnButton : GameRules.textures.soundOffButton);
			if (centerButton.triggered) {
				active = false;
				centerButton.triggered = false;
				centerButton.pressed = false;
			}
		}
		if (!bottomButton.pressed) {
			bottomButton.drawTexture(GameRules.textures.infoButton);
		} else {
			bottomButton.drawPressed(GameRules.textures.infoButton);
			if (bottomButton.triggered) {
				GameRules.currentScreen = 1;
				active = false;
				bottomButton.triggered = false;
				bottomButton.pressed = false;
			}
		}
	}
	
	void setListener(Callback cb) {
		this.listener = cb;
	}

	/**
	 * Horizontal extents are multiples of anchorX, so the layout follows it. With anchorX = 1.5
	 * the right button spans -1.2 to 1.2. Vertical values are fixed.
	 */
	public void layout(float anchorX) {
		topButton.initGl(-1.0f * anchorX, anchorX, 1.0f, -1.0f, -9.0f);
		rightButton.initGl(anchorX * -0.8f, anchorX * 0.8f, 0.75f, 0.5025f, -0.0f);
		leftButton.initGl(anchorX * -0.45f, anchorX * 0.45f, 0.2f, 0.02f, -0.0f);
		centerButton.initGl(anchorX * -0.45f, anchorX * 0.45f, -0.16f, -0.34f, -0.0f);
		bottomButton.initGl(anchorX * -0.95f, anchorX * -0.75f, 0.97f, 0.87f, -1.0f);
	}

	interface Callback {
	}
}
