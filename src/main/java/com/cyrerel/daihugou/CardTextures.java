package com.cyrerel.daihugou;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

/**
 * Uploads the game's bitmaps as GL textures and fills the coordinate tables that cut card faces,
 * grid strips and bar strips out of them. Only loadTextures writes these fields.
 */
public class CardTextures {

	float specialCardRight;
	float specialCardTexLeftBack;
	float specialCardTexRightBack;
	float specialCardTexTopBack;
	float specialCardLeft;
	float specialCardTexLeft;
	float specialCardTexRight;
	float specialCardTexTop;
	float vertexScaleA;
	float vertexScaleB;
	float vertexScaleC;
	float vertexScaleD;
	float vertexScaleE;
	float vertexScaleF;
	float vertexScaleG;
	float vertexScaleH;
	
	/**
	 * Names are generated for all 72 slots, but only the first 67 receive an image.
	 */
	public static int TEXTURE_COUNT = 72;
	/**
	 * Each card table has 53 entries. Indices 0 to 51 are four rows of 13 cells, and index 52
	 * takes the special values.
	 */
	float[] cardLeft = new float[53];
	float[] cardTexLeft = new float[53];
	float[] cardTexRight = new float[53];
	float[] cardTexTop = new float[53];
	float[] cardRight = new float[53];
	float[] cardTexLeftBack = new float[53];
	float[] cardTexRightBack = new float[53];
	float[] cardTexTopBack = new float[53];
	float[] jokerLeft = new float[3];
	float[] jokerTexLeft = new float[3];
	float[] jokerTexRight = new float[3];
	float[] jokerTexTop = new float[3];
	float[] jokerRight = new float[3];
	float[] jokerTexLeftBack = new float[3];
	float[] jokerTexRightBack = new float[3];
	float[] jokerTexTopBack = new float[3];
	public float[] gridPosX = new float[11];
	public float[] gridPosY = new float[11];
	public float[] gridTexU = new float[11];
	public float[] gridTexV = new float[11];
	public float[] gridPosX2 = new float[11];
	public float[] gridPosY2 = new float[11];
	public float[] gridTexU2 = new float[11];
	public float[] gridTexV2 = new float[11];
	public int[] textureIds = new int[TEXTURE_COUNT];
	public float[] barX = new float[5];
	public float[] barY = new float[5];
	public float[] barTexU = new float[5];
	public float[] barTexV = new float[5];
	public float[] bar2X = new float[5];
	public float[] bar2Y = new float[5];
	public float[] bar2TexU = new float[5];
	public float[] bar2TexV = new float[5];
	
	public int cards;

	public int texture1;

	public int texture2;

	public int tileMode;

	public int texture4;

	public int texture6;

	public int texture5;

	public int texture7;

	public int texture8;

	public int texture9;

	public int texture10;

	public int texture11;

	public int texture12;

	public int texture13;

	public int texture14;

	public int texture15;

	public int texture16;

	public int texture17;

	public int onTexture;

	public int offTexture;

	public int helpButtonTexture;

	public int texture21;

	public int overlayTexture;

	public int dialogTexture;

	public int texture24;

	public int texture25;

	public int texture26;

	public int texture28;

	public int texture27;

	public int texture29;

	public int texture30;

	public int texture32;

	public int texture31;

	public int texture33;

	public int texture34;

	public int texture36;

	public int texture35;

	public int texture39;

	public int texture37;

	public int passMark;

	public int texture38;

	public int texture42;

	public int texture41;

	public int texture45;

	public int texture43;

	public int badgeFirst;

	public int texture44;

	public int badgeThird;

	public int badgeSecond;

	public int badgeLast;

	public int texture50;

	public int texture52;

	public int texture51;

	public int texture53;

	public int texture54;

	public int texture55;

	public int texture56;

	public int texture58;

	public int texture57;

	public int texture59;

	public int texture60;

	public int texture61;

	public int texture62;

	public int texture64;

	public int texture63;

	public int texture65;

	public int texture66;

	/**
	 * Must run on a thread with a current GL context, since every call goes through GLES20. Every
	 * textureN field stays 0 until this has run.
	 */
	public void loadTextures(Context context) {

		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		// The names must exist before the loop binds them. textureIds[i] receives the image from
		// resourceIds[i].
		GLES20.glGenTextures(TEXTURE_COUNT, textureIds, 0);

		int[] resourceIds = new int[] {
			ResourceIds.resourceIdUpperA,
			ResourceIds.resourceIdUpperB,
			ResourceIds.resourceIdUpperC,
			ResourceIds.resourceIdUpperD,
			ResourceIds.resourceIdUpperE,
			ResourceIds.resourceIdUpperF,
			ResourceIds.resourceIdUpperG,
			ResourceIds.resourceIdUpperH,
			ResourceIds.resourceIdUpperI,
			ResourceIds.resourceIdUpperJ,
			ResourceIds.resourceIdUpperK,
			ResourceIds.resourceIdUpperL,
			ResourceIds.resourceIdUpperM,
			ResourceIds.resourceIdUpperN,
			ResourceIds.resourceIdUpperO,
			ResourceIds.resourceIdUpperP,
			ResourceIds.resourceIdUpperQ,
			ResourceIds.resourceIdUpperR,
			ResourceIds.resourceIdUpperS,
			ResourceIds.resourceIdUpperT,
			ResourceIds.resourceIdUpperU,
			ResourceIds.resourceIdUpperV,
			ResourceIds.resourceIdUpperW,
			ResourceIds.resourceIdUpperX,
			ResourceIds.resourceIdUpperY,
			ResourceIds.resourceIdUpperZ,
			ResourceIds.resourceIdLowerA,
			ResourceIds.resourceIdAltA,
			ResourceIds.resourceIdLowerB,
			ResourceIds.resourceIdAltB,
			ResourceIds.resourceIdLowerC,
			ResourceIds.resourceIdAltC,
			ResourceIds.resourceIdLowerD,
			ResourceIds.resourceIdAltD,
			ResourceIds.resourceIdLowerE,
			ResourceIds.resourceIdAltE,
			ResourceIds.resourceIdLowerF,
			ResourceIds.resourceIdAltF,
			ResourceIds.resourceIdLowerG,
			ResourceIds.resourceIdAltG,
			ResourceIds.resourceIdLowerH,
			ResourceIds.resourceIdAltH,
			ResourceIds.resourceIdLowerI,
			ResourceIds.resourceIdAltI,
			ResourceIds.resourceIdLowerJ,
			ResourceIds.resourceIdAltJ,
			ResourceIds.resourceIdLowerK,
			ResourceIds.resourceIdAltK,
			ResourceIds.resourceIdLowerL,
			ResourceIds.resourceIdAltL,
			ResourceIds.resourceIdLowerM,
			ResourceIds.resourceIdAltM,
			ResourceIds.resourceIdLowerN,
			ResourceIds.resourceIdAltN,
			ResourceIds.resourceIdLowerO,
			ResourceIds.resourceIdAltO,
			ResourceIds.resourceIdLowerP,
			ResourceIds.resourceIdLowerQ,
			ResourceIds.resourceIdLowerR,
			ResourceIds.resourceIdLowerS,
			ResourceIds.resourceIdLowerT,
			ResourceIds.resourceIdLowerU,
			ResourceIds.resourceIdLowerV,
			ResourceIds.resourceIdLowerW,
			ResourceIds.resourceIdLowerX,
			ResourceIds.resourceIdLowerY,
			ResourceIds.resourceIdLowerZ // 67 items
		};

		// The bound of 67 matches the length of the resource list. Raising it throws
		// ArrayIndexOutOfBoundsException, even though textureIds has room for 72.
		for (int i = 0; i < 67; i++) {
			Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), resourceIds[i]);
			// Bind first, because the parameter and upload calls act on whichever texture is
			// currently bound.
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[i]);
			// The default minification filter expects mipmaps and none are built. Without LINEAR
			// here the texture would be incomplete and sample as black.
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
			GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bmp, 0);
			// The upload has already copied the pixels into GL, so the bitmap's memory can be
			// released here.
			bmp.recycle();
		}

		// Field textureN always holds textureIds[N], whatever order the fields are declared in.
		cards = textureIds[0];
		texture1 = textureIds[1];
		texture2 = textureIds[2];
		tileMode = textureIds[3];
		// Eleven strips span one image. Strip i runs from i/11 to (i+1)/11 in both position and U;
		// for example, i = 3 gives 0.2727 to 0.3636. Y stays 0 and V stays 1.
		for (int i = 0; i < gridPosX.length; i++) {
			gridPosX[i] = (float)i / 11.0f;
			gridPosY[i] = 0.0f;
			gridTexU[i] = (float)i / 11.0f;
			gridTexV[i] = 1.0f;
			gridPosX2[i] = (float)(i + 1) / 11.0f;
			gridPosY2[i] = 0.0f;
			gridTexU2[i] = (float)(i + 1) / 11.0f;
			gridTexV2[i] = 1.0f;
		}
		texture4 = textureIds[4];
		texture5 = textureIds[5];
		texture6 = textureIds[6];
		texture7 = textureIds[7];
		texture8 = textureIds[8];
		texture9 = textureIds[9];
		texture10 = textureIds[10];
		texture11 = textureIds[11];
		texture12 = textureIds[12];
		texture13 = textureIds[13];
		texture14 = textureIds[14];
		texture15 = textureIds[15];
		texture16 = textureIds[16];
		texture17 = textureIds[17];
		onTexture = textureIds[18];
		offTexture = textureIds[19];
		helpButtonTexture = textureIds[20];
		texture21 = textureIds[21];
		overlayTexture = textureIds[22];
		dialogTexture = textureIds[23];
		texture24 = textureIds[24];
		texture25 = textureIds[25];
		texture26 = textureIds[26];
		texture27 = textureIds[27];
		texture28 = textureIds[28];
		texture29 = textureIds[29];
		texture30 = textureIds[30];
		texture31 = textureIds[31];
		texture32 = textureIds[32];
		texture33 = textureIds[33];
		texture34 = textureIds[34];
		texture35 = textureIds[35];
		texture36 = textureIds[36];
		texture37 = textureIds[37];
		texture38 = textureIds[38];
		texture39 = textureIds[39];
		passMark = textureIds[40];
		texture41 = textureIds[41];
		texture42 = textureIds[42];
		texture43 = textureIds[43];
		texture44 = textureIds[44];
		texture45 = textureIds[45];
		badgeFirst = textureIds[46];
		badgeSecond = textureIds[47];
		badgeThird = textureIds[48];
		badgeLast = textureIds[49];
		texture50 = textureIds[50];
		texture51 = textureIds[51];
		texture52 = textureIds[52];
		texture53 = textureIds[53];
		texture54 = textureIds[54];
		texture55 = textureIds[55];
		texture56 = textureIds[56];
		texture57 = textureIds[57];
		texture58 = textureIds[58];
		texture59 = textureIds[59];
		texture60 = textureIds[60];
		texture61 = textureIds[61];
		texture62 = textureIds[62];
		texture63 = textureIds[63];
		texture64 = textureIds[64];
		texture65 = textureIds[65];
		texture66 = textureIds[66];

		// Index 52 of every card table copies these values. Left and right are -49/13 and -48/13,
		// one step past the last joker cell computed below.
		specialCardLeft = -3.7692308f;
		specialCardTexLeft = 0.8f;
		specialCardTexRight = -3.7692308f;
		specialCardTexTop = 1.0f;
		specialCardRight = -3.6923077f;
		specialCardTexLeftBack = 0.8f;
		specialCardTexRightBack = -3.6923077f;
		specialCardTexTopBack = 1.0f;
		// Cell i sits in row i/13 and column i%13. Column c spans c/13 to (c+1)/13, and row r
		// spans 0.2r to 0.2(r+1). For example, i = 27 is row 2, column 1: 0.0769 to 0.1538 across
		// and 0.4 to 0.6 down. The band from 0.8 to 1.0 is left to the joker and special entries.
		// The Back tables hold the same numbers as the front ones.
		for (int i = 0; i < cardLeft.length; i++) {
			if (i < 13) {
				cardLeft[i] = (float)i / 13.0f;
				cardTexLeft[i] = 0.0f;
				cardTexRight[i] = (float)i / 13.0f;
				cardTexTop[i] = 0.2f;
				cardRight[i] = (float)(i + 1) / 13.0f;
				cardTexLeftBack[i] = 0.0f;
				cardTexRightBack[i] = (float)(i + 1) / 13.0f;
				cardTexTopBack[i] = 0.2f;
			} else if (i < 26) {
				cardLeft[i] = (float)(i - 13) / 13.0f;
				cardTexLeft[i] = 0.2f;
				cardTexRight[i] = (float)(i - 13) / 13.0f;
				cardTexTop[i] = 0.4f;
				cardRight[i] = (float)((i + 1) - 13) / 13.0f;
				cardTexLeftBack[i] = 0.2f;
				cardTexRightBack[i] = (float)((i + 1) - 13) / 13.0f;
				cardTexTopBack[i] = 0.4f;
			} else if (i < 39) {
				cardLeft[i] = (float)(i - 26) / 13.0f;
				cardTexLeft[i] = 0.4f;
				cardTexRight[i] = (float)(i - 26) / 13.0f;
				cardTexTop[i] = 0.6f;
				cardRight[i] = (float)((i + 1) - 26) / 13.0f;
				cardTexLeftBack[i] = 0.4f;
				cardTexRightBack[i] = (float)((i + 1) - 26) / 13.0f;
				cardTexTopBack[i] = 0.6f;
			} else if (i < 52) {
				cardLeft[i] = (float)(i - 39) / 13.0f;
				cardTexLeft[i] = 0.6f;
				cardTexRight[i] = (float)(i - 39) / 13.0f;
				cardTexTop[i] = 0.8f;
				cardRight[i] = (float)((i + 1) - 39) / 13.0f;
				cardTexLeftBack[i] = 0.6f;
				cardTexRightBack[i] = (float)((i + 1) - 39) / 13.0f;
				cardTexTopBack[i] = 0.8f;
			} else if (i == 52) {
				cardLeft[i] = specialCardLeft;
				cardTexLeft[i] = specialCardTexLeft;
				cardTexRight[i] = specialCardTexRight;
				cardTexTop[i] = specialCardTexTop;
				cardRight[i] = specialCardRight;
				cardTexLeftBack[i] = specialCardTexLeftBack;
				cardTexRightBack[i] = specialCardTexRightBack;
				cardTexTopBack[i] = specialCardTexTopBack;
			}
		}
		// Five strips, each 1/barX.length wide; i = 2 spans 0.4 to 0.6. Resizing barX changes the
		// width of every strip.
		for (int i = 0; i < barX.length; i++) {
			barX[i] = (float)i / (float)barX.length;
			barY[i] = 0.0f;
			barTexU[i] = (float)i / (float)barX.length;
			barTexV[i] = 1.0f;
			bar2X[i] = (float)(i + 1) / (float)barX.length;
			bar2Y[i] = 0.0f;
			bar2TexU[i] = (float)(i + 1) / (float)barX.length;
			bar2TexV[i] = 1.0f;
		}
		// The offset of 52 makes these positions negative. i = 0 spans -4.0 to -3.923, and i = 2
		// spans -3.846 to -3.769.
		for (int i = 0; i < jokerLeft.length; i++) {
			jokerLeft[i] = (float)(i - 52) / 13.0f;
			jokerTexLeft[i] = 0.8f;
			jokerTexRight[i] = (float)(i - 52) / 13.0f;
			jokerTexTop[i] = 1.0f;
			jokerRight[i] = (float)((i + 1) - 52) / 13.0f;
			jokerTexLeftBack[i] = 0.8f;
			jokerTexRightBack[i] = (float)((i + 1) - 52) / 13.0f;
			jokerTexTopBack[i] = 1.0f;
		}
		// All eight scales start at 1.0, so geometry is unscaled until something else changes
		// them.
		vertexScaleH = vertexScaleG = vertexScaleF = vertexScaleE = vertexScaleD = vertexScaleC = vertexScaleB = vertexScaleA = 1.0f;
	}
}
