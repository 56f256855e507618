/*
 * Holds the image resource ids the game draws from, one static int per button, label, banner,
 * badge, frame or panel image, each read directly by name.
 */
package com.cyrerel.daihugou;

// resource ids.
public abstract class ResourceIds {

	/**
	 * The class is abstract and has only static fields, so it is never instantiated and each id is
	 * read by name. The fields are not final, so any assignment changes the id for every reader.
	 * Declaration order has no effect; CardTextures.loadTextures lists them in texture order.
	 */
	public static int cardsImage = 2131034159;
	public static int backgroundImage = 2131034160;
	public static int titleLogoImage = 2131034161;
	public static int digitsImage = 2131034162;
	public static int infoButtonImage = 2131034163;
	public static int messageButtonImage = 2131034164;
	public static int privacyPolicyButtonImage = 2131034165;
	public static int developerPageButtonImage = 2131034166;
	/**
	 * The value jumps here after the one before, so consecutive fields need not hold consecutive
	 * ids.
	 */
	public static int backButtonImage = 2131034169;
	public static int soundOnButtonImage = 2131034170;
	public static int soundOffButtonImage = 2131034171;
	public static int ruleSettingsButtonImage = 2131034172;
	public static int ruleSettingsHeaderImage = 2131034173;
	public static int eightSlashLabelImage = 2131034174;
	public static int revolutionLabelImage = 2131034175;
	public static int cardChangeLabelImage = 2131034176;
	public static int suitBindLabelImage = 2131034177;
	public static int stairsLabelImage = 2131034178;
	public static int onImage = 2131034179;
	public static int offImage = 2131034180;
	public static int helpButtonImage = 2131034181;
	public static int startGameButtonImage = 2131034182;
	public static int overlayImage = 2131034183;
	public static int dialogImage = 2131034184;
	public static int eightSlashHelpImage = 2131034185;
	public static int revolutionHelpImage = 2131034186;
	/**
	 * The values do not follow declaration order, since this id is lower than the two before it,
	 * so code cannot walk the list by adding one to an id.
	 */
	public static int cardChangeHelpImage = 2131034114;
	public static int suitBindHelpImage = 2131034199;
	public static int stairsHelpImage = 2131034115;
	public static int closeButtonImage = 2131034200;
	public static int passButtonImage = 2131034116;
	public static int playButtonImage = 2131034202;
	public static int exchangeButtonImage = 2131034117;
	public static int doneButtonImage = 2131034203;
	/**
	 * Each seat frame has a plain image and an Active image, so changing one id of a pair usually
	 * means checking the other.
	 */
	public static int frameLeftImage = 2131034118;
	public static int frameLeftActiveImage = 2131034204;
	public static int frameCenterImage = 2131034119;
	public static int frameCenterActiveImage = 2131034205;
	public static int frameRightImage = 2131034120;
	public static int frameRightActiveImage = 2131034206;
	public static int passMarkImage = 2131034121;
	/**
	 * Ranks have five labels including a neutral one, but the badges below come in four, with no
	 * neutral badge id.
	 */
	public static int rankLabelFirstImage = 2131034207;
	public static int rankLabelSecondImage = 2131034122;
	public static int rankLabelNeutralImage = 2131034208;
	public static int rankLabelThirdImage = 2131034123;
	public static int rankLabelLastImage = 2131034209;
	public static int badgeFirstImage = 2131034124;
	public static int badgeSecondImage = 2131034210;
	public static int badgeThirdImage = 2131034125;
	public static int badgeLastImage = 2131034211;
	public static int exchangeTitleImage = 2131034126;
	public static int exchangeOneTextImage = 2131034212;
	public static int exchangeTwoTextImage = 2131034127;
	/**
	 * Banner and mark ids for a rule are separate fields; pile cut has a banner here but no mark.
	 */
	public static int pileCutBannerImage = 2131034213;
	public static int reverseBannerImage = 2131034128;
	public static int sequenceLockBannerImage = 2131034214;
	public static int bindBannerImage = 2131034129;
	public static int reverseMarkImage = 2131034130;
	public static int bindMarkImage = 2131034131;
	public static int sequenceLockMarkImage = 2131034151;
	public static int resultsPanelImage = 2131034152;
	public static int roundPointsHeaderImage = 2131034153;
	public static int totalScoreHeaderImage = 2131034154;
	/**
	 * Four results labels, You, Left, Center and Right, match the three seat frames above plus the
	 * player.
	 */
	public static int resultsLabelYouImage = 2131034155;
	public static int resultsLabelLeftImage = 2131034156;
	public static int resultsLabelCenterImage = 2131034157;
	public static int resultsLabelRightImage = 2131034158;
}
