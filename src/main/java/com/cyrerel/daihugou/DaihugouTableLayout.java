package com.cyrerel.daihugou;

/**
 * Draws a table of four multi-digit counters, one per slot, below rows of labels and two-digit
 * indicators. Each counter is split into decimal digits and drawn one digit per CardSlot, with
 * leading zeros left out.
 */
public class DaihugouTableLayout
{
	/**
	 * Decimal digits of each slot's counter, written by splitDigits and read back by the matching
	 * applySlot method. Slot 0 holds gameState.passCount; slots 1 to 3 hold the displayCount of
	 * player1 to player3.
	 */
	int slot0Ones;
	int slot0Tens;
	int slot0Hundreds;
	int slot0Thousands;
	int slot0TenThousands;
	int slot0HundredThousands;
	int slot0Millions;
	
	int slot1Ones;
	int slot1Tens;
	int slot1Hundreds;
	int slot1Thousands;
	int slot1TenThousands;
	int slot1HundredThousands;
	int slot1Millions;
	
	int slot2Ones;
	int slot2Tens;
	int slot2Hundreds;
	int slot2Thousands;
	int slot2TenThousands;
	int slot2HundredThousands;
	int slot2Millions;
	
	int slot3Ones;
	int slot3Tens;
	int slot3Hundreds;
	int slot3Thousands;
	int slot3TenThousands;
	int slot3HundredThousands;
	int slot3Millions;

	/**
	 * Panels C to P that receive drawTexture are backdrops and labels; every other panel shows one
	 * digit tile. All rectangles are set in layoutSprites.
	 */
	CardSlot panelC = new CardSlot();
	CardSlot panelD = new CardSlot();
	CardSlot panelE = new CardSlot();
	CardSlot panelF = new CardSlot();
	CardSlot panelG = new CardSlot();
	CardSlot panelH = new CardSlot();
	CardSlot panelI = new CardSlot();
	CardSlot panelJ = new CardSlot();
	CardSlot panelK = new CardSlot();
	CardSlot panelL = new CardSlot();
	CardSlot panelM = new CardSlot();
	CardSlot panelN = new CardSlot();
	CardSlot panelO = new CardSlot();
	CardSlot panelP = new CardSlot();
	CardSlot panelQ = new CardSlot();
	CardSlot panelR = new CardSlot();
	CardSlot panelS = new CardSlot();
	CardSlot panelT = new CardSlot();
	CardSlot panelU = new CardSlot();
	CardSlot panelV = new CardSlot();
	CardSlot panelW = new CardSlot();
	CardSlot panelX = new CardSlot();
	CardSlot panelY = new CardSlot();
	CardSlot panelZ = new CardSlot();
	CardSlot panelA0 = new CardSlot();
	CardSlot panelB0 = new CardSlot();
	CardSlot panelC0 = new CardSlot();
	CardSlot panelD0 = new CardSlot();
	CardSlot panelE0 = new CardSlot();
	CardSlot panelF0 = new CardSlot();
	CardSlot panelG0 = new CardSlot();
	CardSlot panelH0 = new CardSlot();
	CardSlot panelI0 = new CardSlot();
	CardSlot panelJ0 = new CardSlot();
	CardSlot panelK0 = new CardSlot();
	CardSlot panelL0 = new CardSlot();
	CardSlot panelM0 = new CardSlot();
	CardSlot panelN0 = new CardSlot();
	CardSlot panelO0 = new CardSlot();
	CardSlot panelP0 = new CardSlot();
	CardSlot panelQ0 = new CardSlot();
	CardSlot panelR0 = new CardSlot();
	CardSlot panelS0 = new CardSlot();
	CardSlot panelT0 = new CardSlot();
	CardSlot panelU0 = new CardSlot();
	CardSlot panelV0 = new CardSlot();
	CardSlot panelW0 = new CardSlot();
	CardSlot panelX0 = new CardSlot();

	/**
	 * Draws the player's displayCount in the slot 1 row, from panelZ (ones) leftward to panelF0
	 * (millions). Holding the lock across splitDigits and the draws keeps another call from
	 * rewriting the slot 1 digits in between.
	 */
	public synchronized void applySlot1(Player player)
	{
		// The count is capped at GameRules.bigNumber before it is split.
		splitDigits(Math.min(player.score, GameRules.maxShownScore), 1);

		int myMillions = slot1Millions;
		int myHundredThousands = slot1HundredThousands;
		int myTenThousands = slot1TenThousands;
		int myThousands = slot1Thousands;
		int myHundreds = slot1Hundreds;
		int myTens = slot1Tens;

		// The branches find the highest nonzero digit. Only that digit and those below it are
		// drawn, so leading zeros never appear. Example: 42 gives tens 4 and ones 2, which hits
		// the second branch and draws A0 and Z. A count of 0 takes the first branch and shows a
		// single 0. Interior zeros are still drawn, so 1005 draws 1, 0, 0, 5.
		if(myMillions == 0 &&
			myHundredThousands == 0 &&
			myTenThousands == 0 &&
			myThousands == 0 &&
			myHundreds == 0 &&
			myTens == 0)
		{
			panelZ.drawTile(GameRules.textures.digits, 1, slot1Ones);
		}
		else if(myMillions == 0 &&
			myHundredThousands == 0 &&
			myTenThousands == 0 &&
			myThousands == 0 &&
			myHundreds == 0)
		{
			panelA0.drawTile(GameRules.textures.digits, 1, slot1Tens);
			panelZ.drawTile(GameRules.textures.digits, 1, slot1Ones);
		}
		else if(myMillions == 0 &&
			myHundredThousands == 0 &&
			myTenThousands == 0 &&
			myThousands == 0)
		{
			panelB0.drawTile(GameRules.textures.digits, 1, slot1Hundreds);
			panelA0.drawTile(GameRules.textures.digits, 1, slot1Tens);
			panelZ.drawTile(GameRules.textures.digits, 1, slot1Ones);
		}
		else if(myMillions == 0 &&
			myHundredThousands == 0 &&
			myTenThousands == 0)
		{
			panelC0.drawTile(GameRules.textures.digits, 1, slot1Thousands);
			panelB0.drawTile(GameRules.textures.digits, 1, slot1Hundreds);
			panelA0.drawTile(GameRules.textures.digits, 1, slot1Tens);
			panelZ.drawTile(GameRules.textures.digits, 1, slot1Ones);
		}
		else if(myMillions == 0 &&
			myHundredThousands == 0)
		{
			panelD0.drawTile(GameRules.textures.digits, 1, slot1TenThousands);
			panelC0.drawTile(GameRules.textures.digits, 1, slot1Thousands);
			panelB0.drawTile(GameRules.textures.digits, 1, slot1Hundreds);
			panelA0.drawTile(GameRules.textures.digits, 1, slot1Tens);
			panelZ.drawTile(GameRules.textures.digits, 1, slot1Ones);
		}
		else if(myMillions == 0)
		{
			panelE0.drawTile(GameRules.textures.digits, 1, slot1HundredThousands);
			panelD0.drawTile(GameRules.textures.digits, 1, slot1TenThousands);
			panelC0.drawTile(GameRules.textures.digits, 1, slot1Thousands);
			panelB0.drawTile(GameRules.textures.digits, 1, slot1Hundreds);
			panelA0.drawTile(GameRules.textures.digits, 1, slot1Tens);
			panelZ.drawTile(GameRules.textures.digits, 1, slot1Ones);
		}
		else
		{
			panelF0.drawTile(GameRules.textures.digits, 1, slot1Millions);
			panelE0.drawTile(GameRules.textures.digits, 1, slot1HundredThousands);
			panelD0.drawTile(GameRules.textures.digits, 1, slot1TenThousands);
			panelC0.drawTile(GameRules.textures.digits, 1, slot1Thousands);
			panelB0.drawTile(GameRules.textures.digits, 1, slot1Hundreds);
			panelA0.drawTile(GameRules.textures.digits, 1, slot1Tens);
			panelZ.drawTile(GameRules.textures.digits, 1, slot1Ones);
		}
	}

	/**
	 * Same scheme as applySlot1, for player2 in the slot 2 row, from panelI0 (ones) to panelO0
	 * (millions).
	 */
	public synchronized void applySlot2(Player player)
	{
		splitDigits(Math.min(player.score, GameRules.maxShownScore), 2);

		int myMillions = slot2Millions;
		int myHundredThousands = slot2HundredThousands;
		int myTenThousands = slot2TenThousands;
		int myThousands = slot2Thousands;
		int myHundreds = slot2Hundreds;
		int myTens = slot2Tens;

		if(myMillions == 0 &&
			myHundredThousands == 0 &&
			myTenThousands == 0 &&
			myThousands == 0 &&
			myHundreds == 0 &&
			myTens == 0)
		{
			panelI0.drawTile(GameRules.textures.digits, 1, slot2Ones);
		}
		else if(myMillions == 0 &&
			myHundredThousands == 0 &&
			myTenThousands == 0 &&
			myThousands == 0 &&
			myHundreds == 0)
		{
			panelJ0.drawTile(GameRules.textures.digits, 1, slot2Tens);
			panelI0.drawTile(GameRules.textures.digits, 1, slot2Ones);
		}
		else if(myMillions == 0 &&
			myHundredThousands == 0 &&
			myTenThousands == 0 &&
			myThousands == 0)
		{
			panelK0.drawTile(GameRules.textures.digits, 1, slot2Hundreds);
			panelJ0.drawTile(GameRules.textures.digits, 1, slot2Tens);
			panelI0.drawTile(GameRules.textures.digits, 1, slot2Ones);
		}
		else if(myMillions == 0 &&
			myHundredThousands == 0 &&
			myTenThousands == 0)
		{
			panelL0.drawTile(GameRules.textures.digits, 1, slot2Thousands);
			panelK0.drawTile(GameRules.textures.digits, 1, slot2Hundreds);
			panelJ0.drawTile(GameRules.textures.digits, 1, slot2Tens);
			panelI0.drawTile(GameRules.textures.digits, 1, slot2Ones);
		}
		else if(myMillions == 0 &&
			myHundredThousands == 0)
		{
			panelM0.drawTile(GameRules.textures.digits, 1, slot2TenThousands);
			panelL0.drawTile(GameRules.textures.digits, 1, slot2Thousands);
			panelK0.drawTile(GameRules.textures.digits, 1, slot2Hundreds);
			panelJ0.drawTile(GameRules.textures.digits, 1, slot2Tens);
			panelI0.drawTile(GameRules.textures.digits, 1, slot2Ones);
		}
		else if(myMillions == 0)
		{
			panelN0.drawTile(GameRules.textures.digits, 1, slot2HundredThousands);
			panelM0.drawTile(GameRules.textures.digits, 1, slot2TenThousands);
			panelL0.drawTile(GameRules.textures.digits, 1, slot2Thousands);
			panelK0.drawTile(GameRules.textures.digits, 1, slot2Hundreds);
			panelJ0.drawTile(GameRules.textures.digits, 1, slot2Tens);
			panelI0.drawTile(GameRules.textures.digits, 1, slot2Ones);
		}
		else
		{
			panelO0.drawTile(GameRules.textures.digits, 1, slot2Millions);
			panelN0.drawTile(GameRules.textures.digits, 1, slot2HundredThousands);
			panelM0.drawTile(GameRules.textures.digits, 1, slot2TenThousands);
			panelL0.drawTile(GameRules.textures.digits, 1, slot2Thousands);
			panelK0.drawTile(GameRules.textures.digits, 1, slot2Hundreds);
			panelJ0.drawTile(GameRules.textures.digits, 1, slot2Tens);
			panelI0.drawTile(GameRules.textures.digits, 1, slot2Ones);
		}
	}

	/**
	 * Same scheme as applySlot1, for player3 in the slot 3 row, from panelR0 (ones) to panelX0
	 * (millions).
	 */
	public synchronized void applySlot3(Player player)
	{
		splitDigits(Math.min(player.score, GameRules.maxShownScore), 3);

		int myMillions = slot3Millions;
		int myHundredThousands = slot3HundredThousands;
		int myTenThousands = slot3TenThousands;
		int myThousands = slot3Thousands;
		int myHundreds = slot3Hundreds;
		int myTens = slot3Tens;

		if(myMillions == 0 &&
			myHundredThousands == 0 &&
			myTenThousands == 0 &&
			myThousands == 0 &&
			myHundreds == 0 &&
			myTens == 0)
		{
			panelR0.drawTile(GameRules.textures.digits, 1, slot3Ones);
		}
		else if(myMillions == 0 &&
			myHundredThousands == 0 &&
			myTenThousands == 0 &&
			myThousands == 0 &&
			myHundreds == 0)
		{
			panelS0.drawTile(GameRules.textures.digits, 1, slot3Tens);
			panelR0.drawTile(GameRules.textures.digits, 1, slot3Ones);
		}
		else if(myMillions == 0 &&
			myHundredThousands == 0 &&
			myTenThousands == 0 &&
			myThousands == 0)
		{
			panelT0.drawTile(GameRules.textures.digits, 1, slot3Hundreds);
			panelS0.drawTile(GameRules.textures.digits, 1, slot3Tens);
			panelR0.drawTile(GameRules.textures.digits, 1, slot3Ones);
		}
		else if(myMillions == 0 &&
			myHundredThousands == 0 &&
			myTenThousands == 0)
		{
			panelU0.drawTile(GameRules.textures.digits, 1, slot3Thousands);
			panelT0.drawTile(GameRules.textures.digits, 1, slot3Hundreds);
			panelS0.drawTile(GameRules.textures.digits, 1, slot3Tens);
			panelR0.drawTile(GameRules.textures.digits, 1, slot3Ones);
		}
		else if(myMillions == 0 &&
			myHundredThousands == 0)
		{
			panelV0.drawTile(GameRules.textures.digits, 1, slot3TenThousands);
			panelU0.drawTile(GameRules.textures.digits, 1, slot3Thousands);
			panelT0.drawTile(GameRules.textures.digits, 1, slot3Hundreds);
			panelS0.drawTile(GameRules.textures.digits, 1, slot3Tens);
			panelR0.drawTile(GameRules.textures.digits, 1, slot3Ones);
		}
		else if(myMillions == 0)
		{
			panelW0.drawTile(GameRules.textures.digits, 1, slot3HundredThousands);
			panelV0.drawTile(GameRules.textures.digits, 1, slot3TenThousands);
			panelU0.drawTile(GameRules.textures.digits, 1, slot3Thousands);
			panelT0.drawTile(GameRules.textures.digits, 1, slot3Hundreds);
			panelS0.drawTile(GameRules.textures.digits, 1, slot3Tens);
			panelR0.drawTile(GameRules.textures.digits, 1, slot3Ones);
		}
		else
		{
			panelX0.drawTile(GameRules.textures.digits, 1, slot3Millions);
			panelW0.drawTile(GameRules.textures.digits, 1, slot3HundredThousands);
			panelV0.drawTile(GameRules.textures.digits, 1, slot3TenThousands);
			panelU0.drawTile(GameRules.textures.digits, 1, slot3Thousands);
			panelT0.drawTile(GameRules.textures.digits, 1, slot3Hundreds);
			panelS0.drawTile(GameRules.textures.digits, 1, slot3Tens);
			panelR0.drawTile(GameRules.textures.digits, 1, slot3Ones);
		}
	}

	/**
	 * Redraws the whole table in order: top labels, the two-digit indicators, bottom labels, then
	 * the four counters.
	 */
	public synchronized void applyAll(HandState gameState, Player player1, Player player2, Player player3, long gameTime)
	{
		// Top block: C is the backdrop, D a header, and E to H are row labels. The same four frame
		// textures label the matching rows of the bottom block (M to P).
		panelC.drawTexture(GameRules.textures.resultsPanel);
		panelD.drawTexture(GameRules.textures.roundPointsHeader);
		panelE.drawTexture(GameRules.textures.resultsLabelYou);
		panelF.drawTexture(GameRules.textures.resultsLabelLeft);
		panelG.drawTexture(GameRules.textures.resultsLabelCenter);
		panelH.drawTexture(GameRules.textures.resultsLabelRight);

		panelI.drawTile(GameRules.textures.digits, 1, 0);
		if(gameState.scoreGain == 30)
			panelJ.drawTile(GameRules.textures.digits, 1, 3);
		else if(gameState.scoreGain == 20)
			panelJ.drawTile(GameRules.textures.digits, 1, 2);
		else if(gameState.scoreGain == 10)
			panelJ.drawTile(GameRules.textures.digits, 1, 1);

		// Same two-digit scheme for each player's leadCard, in the rows labelled F, G and H.
		panelX.drawTile(GameRules.textures.digits, 1, 0);
		if(player1.leadCard == 30)
			panelY.drawTile(GameRules.textures.digits, 1, 3);
		else if(player1.leadCard == 20)
			panelY.drawTile(GameRules.textures.digits, 1, 2);
		else if(player1.leadCard == 10)
			panelY.drawTile(GameRules.textures.digits, 1, 1);

		panelG0.drawTile(GameRules.textures.digits, 1, 0);
		if(player2.leadCard == 30)
			panelH0.drawTile(GameRules.textures.digits, 1, 3);
		else if(player2.leadCard == 20)
			panelH0.drawTile(GameRules.textures.digits, 1, 2);
		else if(player2.leadCard == 10)
			panelH0.drawTile(GameRules.textures.digits, 1, 1);
			
		panelP0.drawTile(GameRules.textures.digits, 1, 0);
		if(player3.leadCard == 30)
			panelQ0.drawTile(GameRules.textures.digits, 1, 3);
		else if(player3.leadCard == 20)
			panelQ0.drawTile(GameRules.textures.digits, 1, 2);
		else if(player3.leadCard == 10)
			panelQ0.drawTile(GameRules.textures.digits, 1, 1);

		// Bottom block: K is the backdrop, L a header drawn with the shadow texture, and M to P
		// are row labels.
		panelK.drawTexture(GameRules.textures.resultsPanel);
		panelL.drawTexture(GameRules.textures.totalScoreHeader);
		panelM.drawTexture(GameRules.textures.resultsLabelYou);
		panelN.drawTexture(GameRules.textures.resultsLabelLeft);
		panelO.drawTexture(GameRules.textures.resultsLabelCenter);
		panelP.drawTexture(GameRules.textures.resultsLabelRight);

		// Counters go last. Each counter row sits beside the label with the same frame texture:
		// slot 0 with M, and slots 1 to 3 with N, O and P.
		applySlot0(gameState);
		applySlot1(player1);
		applySlot2(player2);
		applySlot3(player3);
	}

	/**
	 * Draws gameState.passCount in the slot 0 row, from panelQ (ones) to panelW (millions). Unlike
	 * the other slots it reads the ones digit through a local; the result is the same.
	 */
	public synchronized void applySlot0(HandState gameState)
	{
		// Same cap as for the player slots.
		splitDigits(Math.min(gameState.score, GameRules.maxShownScore), 0);

		int myMillions = slot0Millions;
		int myHundredThousands = slot0HundredThousands;
		int myTenThousands = slot0TenThousands;
		int myThousands = slot0Thousands;
		int myHundreds = slot0Hundreds;
		int myTens = slot0Tens;
		int myOnes = slot0Ones;
		
		if(myMillions == 0 &&
			myHundredThousands == 0 &&
			myTenThousands == 0 &&
			myThousands == 0 &&
			myHundreds == 0 &&
			myTens == 0)
		{
			panelQ.drawTile(GameRules.textures.digits, 1, myOnes);
		}
		else if(myMillions == 0 &&
			myHundredThousands == 0 &&
			myTenThousands == 0 &&
			myThousands == 0 &&
			myHundreds == 0)
		{
			panelR.drawTile(GameRules.textures.digits, 1, myTens);
			panelQ.drawTile(GameRules.textures.digits, 1, myOnes);
		}
		else if(myMillions == 0 &&
			myHundredThousands == 0 &&
			myTenThousands == 0 &&
			myThousands == 0)
		{
			panelS.drawTile(GameRules.textures.digits, 1, myHundreds);
			panelR.drawTile(GameRules.textures.digits, 1, myTens);
			panelQ.drawTile(GameRules.textures.digits, 1, myOnes);
		}
		else if(myMillions == 0 &&
			myHundredThousands == 0 &&
			myTenThousands == 0)
		{
			panelT.drawTile(GameRules.textures.digits, 1, myThousands);
			panelS.drawTile(GameRules.textures.digits, 1, myHundreds);
			panelR.drawTile(GameRules.textures.digits, 1, myTens);
			panelQ.drawTile(GameRules.textures.digits, 1, myOnes);
		}
		else if(myMillions == 0 &&
			myHundredThousands == 0)
		{
			panelU.drawTile(GameRules.textures.digits, 1, myTenThousands);
			panelT.drawTile(GameRules.textures.digits, 1, myThousands);
			panelS.drawTile(GameRules.textures.digits, 1, myHundreds);
			panelR.drawTile(GameRules.textures.digits, 1, myTens);
			panelQ.drawTile(GameRules.textures.digits, 1, myOnes);
		}
		else if(myMillions == 0)
		{
			panelV.drawTile(GameRules.textures.digits, 1, myHundredThousands);
			panelU.drawTile(GameRules.textures.digits, 1, myTenThousands);
			panelT.drawTile(GameRules.textures.digits, 1, myThousands);
			panelS.drawTile(GameRules.textures.digits, 1, myHundreds);
			panelR.drawTile(GameRules.textures.digits, 1, myTens);
			panelQ.drawTile(GameRules.textures.digits, 1, myOnes);
		}
		else
		{
			panelW.drawTile(GameRules.textures.digits, 1, myMillions);
			panelV.drawTile(GameRules.textures.digits, 1, myHundredThousands);
			panelU.drawTile(GameRules.textures.digits, 1, myTenThousands);
			panelT.drawTile(GameRules.textures.digits, 1, myThousands);
			panelS.drawTile(GameRules.textures.digits, 1, myHundreds);
			panelR.drawTile(GameRules.textures.digits, 1, myTens);
			panelQ.drawTile(GameRules.textures.digits, 1, myOnes);
		}
	}

	/**
	 * Places every panel. The first two coordinates of each rectangle scale with screenAspectX;
	 * the next two are constants. All cells use -3 for the last argument, and the two backdrops
	 * use -5.
	 */
	public synchronized void layoutSprites(float screenAspectX)
	{
		// The label column spans leftCell to 0. Seven digit cells, each 0.09 * screenAspectX wide,
		// follow from 0 to rightCell. With screenAspectX 1 the cells start at 0, 0.09, … 0.54, and
		// the last ends at 0.63. The ones cell therefore stays the same width as the others only
		// while rightCell is 0.63.
		float leftCell = -0.6F * screenAspectX;
		float rightCell = 0.63F * screenAspectX;

		// The backdrop overhangs both edges by 0.03 and spans from 0.88 down to about 0.34, behind
		// the five top rows.
		panelC.initGl(leftCell - 0.03F, rightCell + 0.03F,  0.88F,  0.33999997F, -5.0f);
		// Top rows are 0.08 tall and step down by 0.10, with upper edges at 0.85, 0.75, 0.65, 0.55
		// and 0.45.
		panelD.initGl(leftCell,      0.0F * screenAspectX, 0.84999996f,  0.77f, -3.0f);
		panelE.initGl(leftCell,      0.0F * screenAspectX, 0.75f,  0.66999996f, -3.0f);
		// The two-digit indicators use only the last two cells: tens from 0.45 to 0.54 and ones
		// from 0.54 to rightCell.
		panelJ.initGl(0.45F * screenAspectX, 0.54F * screenAspectX, 0.75f,  0.66999996f, -3.0f);
		panelI.initGl(0.54F * screenAspectX, rightCell,  0.75f,  0.66999996f, -3.0f);

		// The bottom backdrop spans 0.27 to -0.27, around the header and the four counter rows.
		panelK.initGl(leftCell - 0.03F, rightCell + 0.03F,  0.27F, -0.27F, -5.0f);
		panelL.initGl(leftCell,      0.0F * screenAspectX,  0.24000001f,  0.16f, -3.0f);

		// Counter rows keep the same 0.08 height and 0.10 step, from 0.14 down to -0.16. Each row
		// holds a label and then seven digit cells, with millions leftmost.
		panelM.initGl(leftCell, 0.0F * screenAspectX,  0.14f,  0.06f, -3.0f);

		panelW.initGl(0.0F * screenAspectX,     0.09F * screenAspectX, 0.14f,  0.06f, -3.0f);
		panelV.initGl(0.09F * screenAspectX,    0.18F * screenAspectX, 0.14f,  0.06f, -3.0f);
		panelU.initGl(0.18F * screenAspectX,    0.27F * screenAspectX, 0.14f,  0.06f, -3.0f);
		panelT.initGl(0.27F * screenAspectX,    0.36F * screenAspectX, 0.14f,  0.06f, -3.0f);
		panelS.initGl(0.36F * screenAspectX,    0.45F * screenAspectX, 0.14f,  0.06f, -3.0f);
		panelR.initGl(0.45F * screenAspectX,    0.54F * screenAspectX, 0.14f,  0.06f, -3.0f);
		panelQ.initGl(0.54F * screenAspectX,    rightCell,             0.14f,  0.06f, -3.0f);

		panelF.initGl(leftCell,      0.0F * screenAspectX, 0.65f,  0.57f, -3.0f);
		panelY.initGl(0.45F * screenAspectX, 0.54F * screenAspectX, 0.65f,  0.57f, -3.0f);
		panelX.initGl(0.54F * screenAspectX, rightCell,  0.65f,  0.57f, -3.0f);

		panelN.initGl(leftCell,      0.0F * screenAspectX, 0.04f, -0.04f, -3.0f);
		panelF0.initGl(0.0F * screenAspectX,     0.09F * screenAspectX, 0.04f, -0.04f, -3.0f);
		panelE0.initGl(0.09F * screenAspectX,    0.18F * screenAspectX, 0.04f, -0.04f, -3.0f);
		panelD0.initGl(0.18F * screenAspectX,    0.27F * screenAspectX, 0.04f, -0.04f, -3.0f);
		panelC0.initGl(0.27F * screenAspectX,    0.36F * screenAspectX, 0.04f, -0.04f, -3.0f);
		panelB0.initGl(0.36F * screenAspectX,    0.45F * screenAspectX, 0.04f, -0.04f, -3.0f);
		panelA0.initGl(0.45F * screenAspectX,    0.54F * screenAspectX, 0.04f, -0.04f, -3.0f);
		panelZ.initGl(0.54F * screenAspectX,    rightCell,                0.04f, -0.04f, -3.0f);

		panelG.initGl(leftCell,      0.0F * screenAspectX, 0.54999995f,  0.46999997f, -3.0f);
		panelH0.initGl(0.45F * screenAspectX, 0.54F * screenAspectX, 0.54999995f,  0.46999997f, -3.0f);
		panelG0.initGl(0.54F * screenAspectX, rightCell,  0.54999995f,  0.46999997f, -3.0f);

		panelO.initGl(leftCell,      0.0F * screenAspectX, -0.060000002f,  -0.14000002f, -3.0f);
		panelO0.initGl(0.0F * screenAspectX,     0.09F * screenAspectX, -0.060000002f,  -0.14000002f, -3.0f);
		panelN0.initGl(0.09F * screenAspectX,    0.18F * screenAspectX, -0.060000002f,  -0.14000002f, -3.0f);
		panelM0.initGl(0.18F * screenAspectX,    0.27F * screenAspectX, -0.060000002f,  -0.14000002f, -3.0f);
		panelL0.initGl(0.27F * screenAspectX,    0.36F * screenAspectX, -0.060000002f,  -0.14000002f, -3.0f);
		panelK0.initGl(0.36F * screenAspectX,    0.45F * screenAspectX, -0.060000002f,  -0.14000002f, -3.0f);
		panelJ0.initGl(0.45F * screenAspectX,    0.54F * screenAspectX, -0.060000002f,  -0.14000002f, -3.0f);
		panelI0.initGl(0.54F * screenAspectX,    rightCell,             -0.060000002f,  -0.14000002f, -3.0f);

		panelH.initGl(leftCell,      0.0F * screenAspectX, 0.45f,  0.36999997f, -3.0f);
		panelQ0.initGl(0.45F * screenAspectX, 0.54F * screenAspectX, 0.45f,  0.36999997f, -3.0f);
		panelP0.initGl(0.54F * screenAspectX, rightCell,  0.45f,  0.36999997f, -3.0f);

		panelP.initGl(leftCell,      0.0F * screenAspectX, -0.16f,  -0.24000001f, -3.0f);
		panelX0.initGl(0.0F * screenAspectX,     0.09F * screenAspectX, -0.16f,  -0.24000001f, -3.0f);
		panelW0.initGl(0.09F * screenAspectX,    0.18F * screenAspectX, -0.16f,  -0.24000001f, -3.0f);
		panelV0.initGl(0.18F * screenAspectX,    0.27F * screenAspectX, -0.16f,  -0.24000001f, -3.0f);
		panelU0.initGl(0.27F * screenAspectX,    0.36F * screenAspectX, -0.16f,  -0.24000001f, -3.0f);
		panelT0.initGl(0.36F * screenAspectX,    0.45F * screenAspectX, -0.16f,  -0.24000001f, -3.0f);
		panelS0.initGl(0.45F * screenAspectX,    0.54F * screenAspectX, -0.16f,  -0.24000001f, -3.0f);
		panelR0.initGl(0.54F * screenAspectX,    rightCell,             -0.16f,  -0.24000001f, -3.0f);
	}

	/**
	 * Splits count into seven decimal digits, millions down to ones, and stores them in the fields
	 * of slot 0 to 3. Any other slot value stores nothing. Example: 1234567 gives 1, 2, 3, 4, 5,
	 * 6, 7.
	 */
	public synchronized void splitDigits(int count, int slot)
	{
		// The millions digit is not reduced mod 10, so a count of 10,000,000 or more leaves a
		// value above 9 in it.
		int myMillions = count / 1000000;
		int myHundredThousands = (count - (myMillions * 1000000)) / 100000;
		int myTenThousands = (count - (myMillions * 1000000) - (myHundredThousands * 100000)) / 10000;
		int myThousands = (count - (myMillions * 1000000) - (myHundredThousands * 100000) - (myTenThousands * 10000)) / 1000;
		int  myHundreds = (count - (myMillions * 1000000) - (myHundredThousands * 100000) - (myTenThousands * 10000) - (myThousands * 1000)) / 100;
		int myTens = (count - (myMillions * 1000000) - (myHundredThousands * 100000) - (myTenThousands * 10000) - (myThousands * 1000) - (myHundreds * 100)) / 10;
		// Java's % keeps the sign of count, and integer division truncates toward zero, so a
		// negative count yields zero or negative digits.
		int myOnes = count % 10;

		if(slot == 0)
		{
			slot0Millions = myMillions;
			slot0HundredThousands = myHundredThousands;
			slot0TenThousands = myTenThousands;
			slot0Thousands = myThousands;
			slot0Hundreds = myHundreds;
			slot0Tens = myTens;
			slot0Ones = myOnes;
		}
		else if(slot == 1)
		{
			slot1Millions = myMillions;
			slot1HundredThousands = myHundredThousands;
			slot1TenThousands = myTenThousands;
			slot1Thousands = myThousands;
			slot1Hundreds = myHundreds;
			slot1Tens = myTens;
			slot1Ones = myOnes;
		}
		else if(slot == 2)
		{
			slot2Millions = myMillions;
			slot2HundredThousands = myHundredThousands;
			slot2TenThousands = myTenThousands;
			slot2Thousands = myThousands;
			slot2Hundreds = myHundreds;
			slot2Tens = myTens;
			slot2Ones = myOnes;
		}
		else if(slot == 3)
		{
			slot3Millions = myMillions;
			slot3HundredThousands = myHundredThousands;
			slot3TenThousands = myTenThousands;
			slot3Thousands = myThousands;
			slot3Hundreds = myHundreds;
			slot3Tens = myTens;
			slot3Ones = myOnes;
		}
	}
}
