/*
 * Turns a fixed list of drawable resources into OpenGL ES textures and builds the
 * texture-coordinate tables that cut regions out of those images. loadTextures generates names
 * into textureIds, uploads one decoded bitmap per name in resourceIds order, and then copies each
 * name into a named int field by that same index. It then fills the UV tables: 53 card cells over
 * a 13-column sheet with the joker at index 52, 11 equal vertical strips, 5 bar segments and 3
 * back cells. All of it is instance state filled in by loadTextures, so readers see zeros until
 * that call has run on the GL thread.
 */
package com.cyrerel.daihugou;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

/**
 * Before loadTextures runs, every int field is 0 and every float table holds zeros, since
 * construction only allocates the arrays.
 */
public class CardTextures {

	/**
	 * Corner coordinates for the joker cell, set in loadTextures before the card loop and then
	 * copied into index 52 of all eight card tables.
	 */
	float jokerTopRightU;
	float jokerTopRightV;
	float jokerBottomRightU;
	float jokerBottomRightV;
	float jokerTopLeftU;
	float jokerTopLeftV;
	float jokerBottomLeftU;
	float jokerBottomLeftV;
	float vertexScaleA;
	float vertexScaleB;
	float vertexScaleC;
	float vertexScaleD;
	float vertexScaleE;
	float vertexScaleF;
	float vertexScaleG;
	float vertexScaleH;
	
	/**
	 * Sets the length of textureIds and the count passed to glGenTextures. It is a non-final
	 * static, so a change made before an instance is built changes that array, and a value below
	 * 67 would make the upload loop index past its end.
	 */
	public static int TEXTURE_COUNT = 72;
	/**
	 * Each card table has 53 entries. Indices 0 to 51 are four rows of 13 cells, and index 52
	 * takes the joker values.
	 */
	float[] cardTopLeftU = new float[53];
	float[] cardTopLeftV = new float[53];
	float[] cardBottomLeftU = new float[53];
	float[] cardBottomLeftV = new float[53];
	float[] cardTopRightU = new float[53];
	float[] cardTopRightV = new float[53];
	float[] cardBottomRightU = new float[53];
	float[] cardBottomRightV = new float[53];
	/**
	 * Three back cells of width 1/13 in the V band 0.8 to 1.0, filled by the last loop of
	 * loadTextures.
	 */
	float[] backTopLeftU = new float[3];
	float[] backTopLeftV = new float[3];
	float[] backBottomLeftU = new float[3];
	float[] backBottomLeftV = new float[3];
	float[] backTopRightU = new float[3];
	float[] backTopRightV = new float[3];
	float[] backBottomRightU = new float[3];
	float[] backBottomRightV = new float[3];
	/**
	 * Eleven equal columns of a whole image, each covering the full height, rather than cells of
	 * the 13-column card layout.
	 */
	public float[] gridTopLeftU = new float[11];
	public float[] gridTopLeftV = new float[11];
	public float[] gridBottomLeftU = new float[11];
	public float[] gridBottomLeftV = new float[11];
	public float[] gridTopRightU = new float[11];
	public float[] gridTopRightV = new float[11];
	public float[] gridBottomRightU = new float[11];
	public float[] gridBottomRightV = new float[11];
	/**
	 * Holds the GL texture names from glGenTextures; entry i, for i below 67, is bound to the
	 * image at resourceIds[i].
	 */
	public int[] textureIds = new int[TEXTURE_COUNT];
	/**
	 * Five bar segments. barX and barTexU hold each segment's left edge, bar2X and bar2TexU its
	 * right edge, with Y at 0 and V at 1.
	 */
	public float[] barX = new float[5];
	public float[] barY = new float[5];
	public float[] barTexU = new float[5];
	public float[] barTexV = new float[5];
	public float[] bar2X = new float[5];
	public float[] bar2Y = new float[5];
	public float[] bar2TexU = new float[5];
	public float[] bar2TexV = new float[5];
	
	/**
	 * GL texture name for resource index 0. Like every field below, it copies a textureIds entry
	 * and is not a separate texture.
	 */
	public int cards;

	public int background;

	public int titleLogo;

	public int digits;

	public int infoButton;

	public int privacyPolicyButton;

	public int messageButton;

	public int developerPageButton;

	public int backButton;

	public int soundOnButton;

	public int soundOffButton;

	public int ruleSettingsButton;

	public int ruleSettingsHeader;

	public int eightSlashLabel;

	public int revolutionLabel;

	public int cardChangeLabel;

	public int suitBindLabel;

	public int stairsLabel;

	public int onTexture;

	public int offTexture;

	public int helpButtonTexture;

	public int startGameButton;

	public int overlayTexture;

	public int dialogTexture;

	public int eightSlashHelp;

	public int revolutionHelp;

	public int cardChangeHelp;

	public int stairsHelp;

	public int suitBindHelp;

	public int closeButton;

	public int passButton;

	public int exchangeButton;

	public int playButton;

	public int doneButton;

	public int frameLeft;

	public int frameCenter;

	public int frameLeftActive;

	public int frameRightActive;

	public int frameCenterActive;

	public int passMark;

	public int frameRight;

	public int rankLabelSecond;

	public int rankLabelFirst;

	public int rankLabelLast;

	public int rankLabelNeutral;

	public int badgeFirst;

	public int rankLabelThird;

	public int badgeThird;

	public int badgeSecond;

	public int badgeLast;

	public int exchangeTitle;

	public int exchangeTwoText;

	public int exchangeOneText;

	public int pileCutBanner;

	public int reverseBanner;

	public int sequenceLockBanner;

	public int bindBanner;

	public int bindMark;

	public int reverseMark;

	public int sequenceLockMark;

	public int resultsPanel;

	public int roundPointsHeader;

	public int totalScoreHeader;

	public int resultsLabelLeft;

	public int resultsLabelYou;

	public int resultsLabelCenter;

	public int resultsLabelRight;

	/**
	 * Must run on a thread with a current GL context, since every call goes through GLES20. Every
	 * texture field stays 0 until this has run.
	 */
	public void loadTextures(Context context) {

		// Selects unit 0, so every bind in the upload loop below targets that unit's 2D binding
		// point.
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		// Fills all TEXTURE_COUNT entries of textureIds with fresh names; no image is attached
		// until each name is bound and given data.
		GLES20.glGenTextures(TEXTURE_COUNT, textureIds, 0);

		// Each resource's position here is its index into textureIds, and the field assignments
		// below read those indices. Inserting or reordering an entry therefore shifts every later
		// field unless the assignments move with it.
		int[] resourceIds = new int[] {
			ResourceIds.cardsImage,
			ResourceIds.backgroundImage,
			ResourceIds.titleLogoImage,
			ResourceIds.digitsImage,
			ResourceIds.infoButtonImage,
			ResourceIds.messageButtonImage,
			ResourceIds.privacyPolicyButtonImage,
			ResourceIds.developerPageButtonImage,
			ResourceIds.backButtonImage,
			ResourceIds.soundOnButtonImage,
			ResourceIds.soundOffButtonImage,
			ResourceIds.ruleSettingsButtonImage,
			ResourceIds.ruleSettingsHeaderImage,
			ResourceIds.eightSlashLabelImage,
			ResourceIds.revolutionLabelImage,
			ResourceIds.cardChangeLabelImage,
			ResourceIds.suitBindLabelImage,
			ResourceIds.stairsLabelImage,
			ResourceIds.onImage,
			ResourceIds.offImage,
			ResourceIds.helpButtonImage,
			ResourceIds.startGameButtonImage,
			ResourceIds.overlayImage,
			ResourceIds.dialogImage,
			ResourceIds.eightSlashHelpImage,
			ResourceIds.revolutionHelpImage,
			ResourceIds.cardChangeHelpImage,
			ResourceIds.suitBindHelpImage,
			ResourceIds.stairsHelpImage,
			ResourceIds.closeButtonImage,
			ResourceIds.passButtonImage,
			ResourceIds.playButtonImage,
			ResourceIds.exchangeButtonImage,
			ResourceIds.doneButtonImage,
			ResourceIds.frameLeftImage,
			ResourceIds.frameLeftActiveImage,
			ResourceIds.frameCenterImage,
			ResourceIds.frameCenterActiveImage,
			ResourceIds.frameRightImage,
			ResourceIds.frameRightActiveImage,
			ResourceIds.passMarkImage,
			ResourceIds.rankLabelFirstImage,
			ResourceIds.rankLabelSecondImage,
			ResourceIds.rankLabelNeutralImage,
			ResourceIds.rankLabelThirdImage,
			ResourceIds.rankLabelLastImage,
			ResourceIds.badgeFirstImage,
			ResourceIds.badgeSecondImage,
			ResourceIds.badgeThirdImage,
			ResourceIds.badgeLastImage,
			ResourceIds.exchangeTitleImage,
			ResourceIds.exchangeOneTextImage,
			ResourceIds.exchangeTwoTextImage,
			ResourceIds.pileCutBannerImage,
			ResourceIds.reverseBannerImage,
			ResourceIds.sequenceLockBannerImage,
			ResourceIds.bindBannerImage,
			ResourceIds.reverseMarkImage,
			ResourceIds.bindMarkImage,
			ResourceIds.sequenceLockMarkImage,
			ResourceIds.resultsPanelImage,
			ResourceIds.roundPointsHeaderImage,
			ResourceIds.totalScoreHeaderImage,
			ResourceIds.resultsLabelYouImage,
			ResourceIds.resultsLabelLeftImage,
			ResourceIds.resultsLabelCenterImage,
			ResourceIds.resultsLabelRightImage // 67 items
		};

		// The bound 67 is fixed rather than taken from resourceIds.length, so adding a resource
		// also means raising it, and textureIds must hold at least this many names.
		for (int i = 0; i < 67; i++) {
			Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), resourceIds[i]);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[i]);
			// No mipmaps are generated, so the minify filter must stay a non-mipmap mode such as
			// GL_LINEAR. A mipmap filter would leave each texture incomplete in OpenGL ES 2.0, and
			// it would sample as black.
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
			// Uploads level 0 with the format and type taken from the bitmap. The pixels are
			// copied into GL memory, which is why the bitmap can be recycled right after.
			GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bmp, 0);
			// Frees the bitmap's pixel memory on each pass, so at most one decoded image is held
			// at a time.
			bmp.recycle();
		}

		// Each texture field holds textureIds at its image's index, whatever order the fields are declared in.
		cards = textureIds[0];
		background = textureIds[1];
		titleLogo = textureIds[2];
		digits = textureIds[3];
		// Eleven strips span one image. Strip i runs from i/11 (left U) to (i+1)/11 (right U);
		// for example, i = 3 gives 0.2727 to 0.3636. Top V stays 0 and bottom V stays 1.
		for (int i = 0; i < gridTopLeftU.length; i++) {
			gridTopLeftU[i] = i / 11.0f;
			gridTopLeftV[i] = 0.0f;
			gridBottomLeftU[i] = i / 11.0f;
			gridBottomLeftV[i] = 1.0f;
			gridTopRightU[i] = (i + 1) / 11.0f;
			gridTopRightV[i] = 0.0f;
			gridBottomRightU[i] = (i + 1) / 11.0f;
			gridBottomRightV[i] = 1.0f;
		}
		infoButton = textureIds[4];
		messageButton = textureIds[5];
		privacyPolicyButton = textureIds[6];
		developerPageButton = textureIds[7];
		backButton = textureIds[8];
		soundOnButton = textureIds[9];
		soundOffButton = textureIds[10];
		ruleSettingsButton = textureIds[11];
		ruleSettingsHeader = textureIds[12];
		eightSlashLabel = textureIds[13];
		revolutionLabel = textureIds[14];
		cardChangeLabel = textureIds[15];
		suitBindLabel = textureIds[16];
		stairsLabel = textureIds[17];
		onTexture = textureIds[18];
		offTexture = textureIds[19];
		helpButtonTexture = textureIds[20];
		startGameButton = textureIds[21];
		overlayTexture = textureIds[22];
		dialogTexture = textureIds[23];
		eightSlashHelp = textureIds[24];
		revolutionHelp = textureIds[25];
		cardChangeHelp = textureIds[26];
		suitBindHelp = textureIds[27];
		stairsHelp = textureIds[28];
		closeButton = textureIds[29];
		passButton = textureIds[30];
		playButton = textureIds[31];
		exchangeButton = textureIds[32];
		doneButton = textureIds[33];
		frameLeft = textureIds[34];
		frameLeftActive = textureIds[35];
		frameCenter = textureIds[36];
		frameCenterActive = textureIds[37];
		frameRight = textureIds[38];
		frameRightActive = textureIds[39];
		passMark = textureIds[40];
		rankLabelFirst = textureIds[41];
		rankLabelSecond = textureIds[42];
		rankLabelNeutral = textureIds[43];
		rankLabelThird = textureIds[44];
		rankLabelLast = textureIds[45];
		badgeFirst = textureIds[46];
		badgeSecond = textureIds[47];
		badgeThird = textureIds[48];
		badgeLast = textureIds[49];
		exchangeTitle = textureIds[50];
		exchangeOneText = textureIds[51];
		exchangeTwoText = textureIds[52];
		pileCutBanner = textureIds[53];
		reverseBanner = textureIds[54];
		sequenceLockBanner = textureIds[55];
		bindBanner = textureIds[56];
		reverseMark = textureIds[57];
		bindMark = textureIds[58];
		sequenceLockMark = textureIds[59];
		resultsPanel = textureIds[60];
		roundPointsHeader = textureIds[61];
		totalScoreHeader = textureIds[62];
		resultsLabelYou = textureIds[63];
		resultsLabelLeft = textureIds[64];
		resultsLabelCenter = textureIds[65];
		resultsLabelRight = textureIds[66];

		// Index 52 of every card table copies these values. Left and right are -49/13 and -48/13,
		// one step past the last back cell computed below.
		jokerTopLeftU = -3.7692308f;
		jokerTopLeftV = 0.8f;
		jokerBottomLeftU = -3.7692308f;
		jokerBottomLeftV = 1.0f;
		jokerTopRightU = -3.6923077f;
		jokerTopRightV = 0.8f;
		jokerBottomRightU = -3.6923077f;
		jokerBottomRightV = 1.0f;
		// Cell i sits in row i/13 and column i%13. Column c spans c/13 to (c+1)/13, and row r
		// spans 0.2r to 0.2(r+1). For example, i = 27 is row 2, column 1: 0.0769 to 0.1538 across
		// and 0.4 to 0.6 down. The band from 0.8 to 1.0 is left to the back and joker entries.
		// Left corners share U, right corners share U, top corners share V, bottom corners share V.
		for (int i = 0; i < cardTopLeftU.length; i++) {
			if (i < 13) {
				cardTopLeftU[i] = i / 13.0f;
				cardTopLeftV[i] = 0.0f;
				cardBottomLeftU[i] = i / 13.0f;
				cardBottomLeftV[i] = 0.2f;
				cardTopRightU[i] = (i + 1) / 13.0f;
				cardTopRightV[i] = 0.0f;
				cardBottomRightU[i] = (i + 1) / 13.0f;
				cardBottomRightV[i] = 0.2f;
			} else if (i < 26) {
				cardTopLeftU[i] = (i - 13) / 13.0f;
				cardTopLeftV[i] = 0.2f;
				cardBottomLeftU[i] = (i - 13) / 13.0f;
				cardBottomLeftV[i] = 0.4f;
				cardTopRightU[i] = ((i + 1) - 13) / 13.0f;
				cardTopRightV[i] = 0.2f;
				cardBottomRightU[i] = ((i + 1) - 13) / 13.0f;
				cardBottomRightV[i] = 0.4f;
			} else if (i < 39) {
				cardTopLeftU[i] = (i - 26) / 13.0f;
				cardTopLeftV[i] = 0.4f;
				cardBottomLeftU[i] = (i - 26) / 13.0f;
				cardBottomLeftV[i] = 0.6f;
				cardTopRightU[i] = ((i + 1) - 26) / 13.0f;
				cardTopRightV[i] = 0.4f;
				cardBottomRightU[i] = ((i + 1) - 26) / 13.0f;
				cardBottomRightV[i] = 0.6f;
			} else if (i < 52) {
				cardTopLeftU[i] = (i - 39) / 13.0f;
				cardTopLeftV[i] = 0.6f;
				cardBottomLeftU[i] = (i - 39) / 13.0f;
				cardBottomLeftV[i] = 0.8f;
				cardTopRightU[i] = ((i + 1) - 39) / 13.0f;
				cardTopRightV[i] = 0.6f;
				cardBottomRightU[i] = ((i + 1) - 39) / 13.0f;
				cardBottomRightV[i] = 0.8f;
			} else if (i == 52) {
				cardTopLeftU[i] = jokerTopLeftU;
				cardTopLeftV[i] = jokerTopLeftV;
				cardBottomLeftU[i] = jokerBottomLeftU;
				cardBottomLeftV[i] = jokerBottomLeftV;
				cardTopRightU[i] = jokerTopRightU;
				cardTopRightV[i] = jokerTopRightV;
				cardBottomRightU[i] = jokerBottomRightU;
				cardBottomRightV[i] = jokerBottomRightV;
			}
		}
		// The float cast comes before the division, so i / 5 yields fractions instead of integer
		// 0; i = 2 gives barX 0.4 and bar2X 0.6. Every bar table is sized 5 and indexed with
		// barX.length, so all eight must keep the same length.
		for (int i = 0; i < barX.length; i++) {
			barX[i] = (float)i / barX.length;
			barY[i] = 0.0f;
			barTexU[i] = (float)i / barX.length;
			barTexV[i] = 1.0f;
			bar2X[i] = (float)(i + 1) / barX.length;
			bar2Y[i] = 0.0f;
			bar2TexU[i] = (float)(i + 1) / barX.length;
			bar2TexV[i] = 1.0f;
		}
		// The offset of 52 makes these U values negative. i = 0 spans -4.0 to -3.923, and i = 2
		// spans -3.846 to -3.769.
		for (int i = 0; i < backTopLeftU.length; i++) {
			backTopLeftU[i] = (i - 52) / 13.0f;
			backTopLeftV[i] = 0.8f;
			backBottomLeftU[i] = (i - 52) / 13.0f;
			backBottomLeftV[i] = 1.0f;
			// Right edges sit one step of 1/13 past the left edges, so i = 1 spans -51/13 to
			// -50/13, about -3.923 to -3.846.
			backTopRightU[i] = ((i + 1) - 52) / 13.0f;
			backTopRightV[i] = 0.8f;
			backBottomRightU[i] = ((i + 1) - 52) / 13.0f;
			backBottomRightV[i] = 1.0f;
		}
		// All eight scales are set to 1.0; no code reads them.
		vertexScaleH = vertexScaleG = vertexScaleF = vertexScaleE = vertexScaleD = vertexScaleC = vertexScaleB = vertexScaleA = 1.0f;
	}
}
