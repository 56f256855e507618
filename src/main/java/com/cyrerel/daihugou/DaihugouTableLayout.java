/*
 * Lays out and draws a results table of two blocks: each seat's round points as a two-digit
 * counter, and each seat's total score as a counter of up to seven digit tiles. layoutSprites sets
 * every CardSlot rectangle from the screen aspect value, and the drawing methods use the
 * rectangles it last set. drawResults draws the backdrops and labels, then hands each total to a
 * drawScore method. That method calls splitDigits to write the slot's digit fields, then reads
 * them back to choose which tiles to draw. Every method is synchronized on the instance, so calls
 * into this class cannot interleave while digits or rectangles are being written and read.
 */
package com.cyrerel.daihugou;

/**
 * Holds no reference to game state; each draw call is given the hand and players it shows.
 */
public class DaihugouTableLayout
{
	/**
	 * Decimal digits of each slot's counter, written by splitDigits and read back by the matching
	 * drawScore method. Slot 0 holds hand.score; slots 1 to 3 hold the score of
	 * player1 to player3.
	 */
	int slot0Ones;
	int slot0Tens;
	int slot0Hundreds;
	int slot0Thousands;
	int slot0TenThousands;
	int slot0HundredThousands;
	/**
	 * splitDigits puts everything at or above 1,000,000 into the millions field, so it holds a
	 * single digit only while the count is below 10,000,000; for 12,345,678 it would hold 12.
	 */
	int slot0Millions;
	
	/**
	 * The four slots are laid out alike. splitDigits picks a set by its slot argument and
	 * overwrites all seven fields of that set together, and they keep those values until the next
	 * split for the same slot.
	 */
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
	 * The backdrops, headers and labels receive drawTexture; every other panel shows one
	 * digit tile. All rectangles are set in layoutSprites.
	 */
	CardSlot pointsBackdrop = new CardSlot();
	CardSlot pointsHeader = new CardSlot();
	CardSlot pointsLabel0 = new CardSlot();
	CardSlot pointsLabel1 = new CardSlot();
	CardSlot pointsLabel2 = new CardSlot();
	CardSlot pointsLabel3 = new CardSlot();
	/**
	 * pointsTens0 and pointsOnes0 form the two-digit round-points counter for slot 0; slots 1 to 3
	 * have matching pairs further down.
	 */
	CardSlot pointsOnes0 = new CardSlot();
	CardSlot pointsTens0 = new CardSlot();
	/**
	 * scoreBackdrop to scoreLabel3 repeat the points block's backdrop, header and labels for the
	 * totals, followed by the seven digit tiles of slot 0.
	 */
	CardSlot scoreBackdrop = new CardSlot();
	CardSlot scoreHeader = new CardSlot();
	CardSlot scoreLabel0 = new CardSlot();
	CardSlot scoreLabel1 = new CardSlot();
	CardSlot scoreLabel2 = new CardSlot();
	CardSlot scoreLabel3 = new CardSlot();
	CardSlot scoreOnes0 = new CardSlot();
	CardSlot scoreTens0 = new CardSlot();
	CardSlot scoreHundreds0 = new CardSlot();
	CardSlot scoreThousands0 = new CardSlot();
	CardSlot scoreTenThousands0 = new CardSlot();
	CardSlot scoreHundredThousands0 = new CardSlot();
	CardSlot scoreMillions0 = new CardSlot();
	/**
	 * Slots 1 to 3 each get a points pair and seven score tiles, named with the slot number as
	 * suffix.
	 */
	CardSlot pointsOnes1 = new CardSlot();
	CardSlot pointsTens1 = new CardSlot();
	CardSlot scoreOnes1 = new CardSlot();
	CardSlot scoreTens1 = new CardSlot();
	CardSlot scoreHundreds1 = new CardSlot();
	CardSlot scoreThousands1 = new CardSlot();
	CardSlot scoreTenThousands1 = new CardSlot();
	CardSlot scoreHundredThousands1 = new CardSlot();
	CardSlot scoreMillions1 = new CardSlot();
	CardSlot pointsOnes2 = new CardSlot();
	CardSlot pointsTens2 = new CardSlot();
	CardSlot scoreOnes2 = new CardSlot();
	CardSlot scoreTens2 = new CardSlot();
	CardSlot scoreHundreds2 = new CardSlot();
	CardSlot scoreThousands2 = new CardSlot();
	CardSlot scoreTenThousands2 = new CardSlot();
	CardSlot scoreHundredThousands2 = new CardSlot();
	CardSlot scoreMillions2 = new CardSlot();
	CardSlot pointsOnes3 = new CardSlot();
	CardSlot pointsTens3 = new CardSlot();
	CardSlot scoreOnes3 = new CardSlot();
	CardSlot scoreTens3 = new CardSlot();
	CardSlot scoreHundreds3 = new CardSlot();
	CardSlot scoreThousands3 = new CardSlot();
	CardSlot scoreTenThousands3 = new CardSlot();
	CardSlot scoreHundredThousands3 = new CardSlot();
	CardSlot scoreMillions3 = new CardSlot();

	/**
	 * Draws the player's score in the slot 1 row, from scoreOnes1 leftward to
	 * scoreMillions1. Holding the lock across splitDigits and the draws keeps another call from
	 * rewriting the slot 1 digits in between.
	 */
	public synchronized void drawScore1(Player player)
	{
		// The score is capped at GameRules.maxShownScore before it is split.
		splitDigits(Math.min(player.score, GameRules.maxShownScore), 1);

		// The digits are copied into locals while the lock is held. The branch tests read these
		// copies, and the draw calls read the slot 1 fields, which hold the same values.
		int myMillions = slot1Millions;
		int myHundredThousands = slot1HundredThousands;
		int myTenThousands = slot1TenThousands;
		int myThousands = slot1Thousands;
		int myHundreds = slot1Hundreds;
		int myTens = slot1Tens;

		// The branches find the highest nonzero digit. Only that digit and those below it are
		// drawn, so leading zeros never appear. Example: 42 gives tens 4 and ones 2, which hits
		// the second branch and draws scoreTens1 and scoreOnes1. A count of 0 takes the first
		// branch and shows a single 0. Interior zeros are still drawn, so 1005 draws 1, 0, 0, 5.
		if(myMillions == 0 &&
			myHundredThousands == 0 &&
			myTenThousands == 0 &&
			myThousands == 0 &&
			myHundreds == 0 &&
			myTens == 0)
		{
			// A count from 0 to 9 lands here. Only the ones tile is drawn, with the digit value
			// passed as drawTile's third argument.
			scoreOnes1.drawTile(GameRules.textures.digits, 1, slot1Ones);
		}
		else if(myMillions == 0 &&
			myHundredThousands == 0 &&
			myTenThousands == 0 &&
			myThousands == 0 &&
			myHundreds == 0)
		{
			// A count from 10 to 99.
			scoreTens1.drawTile(GameRules.textures.digits, 1, slot1Tens);
			scoreOnes1.drawTile(GameRules.textures.digits, 1, slot1Ones);
		}
		else if(myMillions == 0 &&
			myHundredThousands == 0 &&
			myTenThousands == 0 &&
			myThousands == 0)
		{
			// A count from 100 to 999; for example, 305 draws 3, 0, 5.
			scoreHundreds1.drawTile(GameRules.textures.digits, 1, slot1Hundreds);
			scoreTens1.drawTile(GameRules.textures.digits, 1, slot1Tens);
			scoreOnes1.drawTile(GameRules.textures.digits, 1, slot1Ones);
		}
		else if(myMillions == 0 &&
			myHundredThousands == 0 &&
			myTenThousands == 0)
		{
			// A count from 1,000 to 9,999.
			scoreThousands1.drawTile(GameRules.textures.digits, 1, slot1Thousands);
			scoreHundreds1.drawTile(GameRules.textures.digits, 1, slot1Hundreds);
			scoreTens1.drawTile(GameRules.textures.digits, 1, slot1Tens);
			scoreOnes1.drawTile(GameRules.textures.digits, 1, slot1Ones);
		}
		else if(myMillions == 0 &&
			myHundredThousands == 0)
		{
			// A count from 10,000 to 99,999.
			scoreTenThousands1.drawTile(GameRules.textures.digits, 1, slot1TenThousands);
			scoreThousands1.drawTile(GameRules.textures.digits, 1, slot1Thousands);
			scoreHundreds1.drawTile(GameRules.textures.digits, 1, slot1Hundreds);
			scoreTens1.drawTile(GameRules.textures.digits, 1, slot1Tens);
			scoreOnes1.drawTile(GameRules.textures.digits, 1, slot1Ones);
		}
		else if(myMillions == 0)
		{
			// A count from 100,000 to 999,999.
			scoreHundredThousands1.drawTile(GameRules.textures.digits, 1, slot1HundredThousands);
			scoreTenThousands1.drawTile(GameRules.textures.digits, 1, slot1TenThousands);
			scoreThousands1.drawTile(GameRules.textures.digits, 1, slot1Thousands);
			scoreHundreds1.drawTile(GameRules.textures.digits, 1, slot1Hundreds);
			scoreTens1.drawTile(GameRules.textures.digits, 1, slot1Tens);
			scoreOnes1.drawTile(GameRules.textures.digits, 1, slot1Ones);
		}
		else
		{
			// A count of 1,000,000 or more lands here and draws all seven tiles, with the millions
			// tile given slot1Millions as splitDigits left it.
			scoreMillions1.drawTile(GameRules.textures.digits, 1, slot1Millions);
			scoreHundredThousands1.drawTile(GameRules.textures.digits, 1, slot1HundredThousands);
			scoreTenThousands1.drawTile(GameRules.textures.digits, 1, slot1TenThousands);
			scoreThousands1.drawTile(GameRules.textures.digits, 1, slot1Thousands);
			scoreHundreds1.drawTile(GameRules.textures.digits, 1, slot1Hundreds);
			scoreTens1.drawTile(GameRules.textures.digits, 1, slot1Tens);
			scoreOnes1.drawTile(GameRules.textures.digits, 1, slot1Ones);
		}
	}

	/**
	 * Same scheme as drawScore1, for player2 in the slot 2 row, from scoreOnes2 to
	 * scoreMillions2.
	 */
	public synchronized void drawScore2(Player player)
	{
		// Same cap and split as drawScore1, writing the slot 2 digit fields.
		splitDigits(Math.min(player.score, GameRules.maxShownScore), 2);

		int myMillions = slot2Millions;
		int myHundredThousands = slot2HundredThousands;
		int myTenThousands = slot2TenThousands;
		int myThousands = slot2Thousands;
		int myHundreds = slot2Hundreds;
		int myTens = slot2Tens;

		// Each later branch adds one more leading tile. For example, 4,210 fails the first three
		// tests and takes the fourth, drawing scoreThousands2 to scoreOnes2 as 4, 2, 1, 0.
		if(myMillions == 0 &&
			myHundredThousands == 0 &&
			myTenThousands == 0 &&
			myThousands == 0 &&
			myHundreds == 0 &&
			myTens == 0)
		{
			scoreOnes2.drawTile(GameRules.textures.digits, 1, slot2Ones);
		}
		else if(myMillions == 0 &&
			myHundredThousands == 0 &&
			myTenThousands == 0 &&
			myThousands == 0 &&
			myHundreds == 0)
		{
			scoreTens2.drawTile(GameRules.textures.digits, 1, slot2Tens);
			scoreOnes2.drawTile(GameRules.textures.digits, 1, slot2Ones);
		}
		else if(myMillions == 0 &&
			myHundredThousands == 0 &&
			myTenThousands == 0 &&
			myThousands == 0)
		{
			scoreHundreds2.drawTile(GameRules.textures.digits, 1, slot2Hundreds);
			scoreTens2.drawTile(GameRules.textures.digits, 1, slot2Tens);
			scoreOnes2.drawTile(GameRules.textures.digits, 1, slot2Ones);
		}
		else if(myMillions == 0 &&
			myHundredThousands == 0 &&
			myTenThousands == 0)
		{
			scoreThousands2.drawTile(GameRules.textures.digits, 1, slot2Thousands);
			scoreHundreds2.drawTile(GameRules.textures.digits, 1, slot2Hundreds);
			scoreTens2.drawTile(GameRules.textures.digits, 1, slot2Tens);
			scoreOnes2.drawTile(GameRules.textures.digits, 1, slot2Ones);
		}
		else if(myMillions == 0 &&
			myHundredThousands == 0)
		{
			scoreTenThousands2.drawTile(GameRules.textures.digits, 1, slot2TenThousands);
			scoreThousands2.drawTile(GameRules.textures.digits, 1, slot2Thousands);
			scoreHundreds2.drawTile(GameRules.textures.digits, 1, slot2Hundreds);
			scoreTens2.drawTile(GameRules.textures.digits, 1, slot2Tens);
			scoreOnes2.drawTile(GameRules.textures.digits, 1, slot2Ones);
		}
		else if(myMillions == 0)
		{
			scoreHundredThousands2.drawTile(GameRules.textures.digits, 1, slot2HundredThousands);
			scoreTenThousands2.drawTile(GameRules.textures.digits, 1, slot2TenThousands);
			scoreThousands2.drawTile(GameRules.textures.digits, 1, slot2Thousands);
			scoreHundreds2.drawTile(GameRules.textures.digits, 1, slot2Hundreds);
			scoreTens2.drawTile(GameRules.textures.digits, 1, slot2Tens);
			scoreOnes2.drawTile(GameRules.textures.digits, 1, slot2Ones);
		}
		else
		{
			scoreMillions2.drawTile(GameRules.textures.digits, 1, slot2Millions);
			scoreHundredThousands2.drawTile(GameRules.textures.digits, 1, slot2HundredThousands);
			scoreTenThousands2.drawTile(GameRules.textures.digits, 1, slot2TenThousands);
			scoreThousands2.drawTile(GameRules.textures.digits, 1, slot2Thousands);
			scoreHundreds2.drawTile(GameRules.textures.digits, 1, slot2Hundreds);
			scoreTens2.drawTile(GameRules.textures.digits, 1, slot2Tens);
			scoreOnes2.drawTile(GameRules.textures.digits, 1, slot2Ones);
		}
	}

	/**
	 * Same scheme as drawScore1, for player3 in the slot 3 row, from scoreOnes3 to
	 * scoreMillions3.
	 */
	public synchronized void drawScore3(Player player)
	{
		// Caps player.score the same way and writes the slot 3 digit fields.
		splitDigits(Math.min(player.score, GameRules.maxShownScore), 3);

		int myMillions = slot3Millions;
		int myHundredThousands = slot3HundredThousands;
		int myTenThousands = slot3TenThousands;
		int myThousands = slot3Thousands;
		int myHundreds = slot3Hundreds;
		int myTens = slot3Tens;

		// For example, 56,000 has ten-thousands 5 and hundred-thousands 0, so it takes the fifth
		// branch and draws 5, 6, 0, 0, 0.
		if(myMillions == 0 &&
			myHundredThousands == 0 &&
			myTenThousands == 0 &&
			myThousands == 0 &&
			myHundreds == 0 &&
			myTens == 0)
		{
			scoreOnes3.drawTile(GameRules.textures.digits, 1, slot3Ones);
		}
		else if(myMillions == 0 &&
			myHundredThousands == 0 &&
			myTenThousands == 0 &&
			myThousands == 0 &&
			myHundreds == 0)
		{
			scoreTens3.drawTile(GameRules.textures.digits, 1, slot3Tens);
			scoreOnes3.drawTile(GameRules.textures.digits, 1, slot3Ones);
		}
		else if(myMillions == 0 &&
			myHundredThousands == 0 &&
			myTenThousands == 0 &&
			myThousands == 0)
		{
			scoreHundreds3.drawTile(GameRules.textures.digits, 1, slot3Hundreds);
			scoreTens3.drawTile(GameRules.textures.digits, 1, slot3Tens);
			scoreOnes3.drawTile(GameRules.textures.digits, 1, slot3Ones);
		}
		else if(myMillions == 0 &&
			myHundredThousands == 0 &&
			myTenThousands == 0)
		{
			scoreThousands3.drawTile(GameRules.textures.digits, 1, slot3Thousands);
			scoreHundreds3.drawTile(GameRules.textures.digits, 1, slot3Hundreds);
			scoreTens3.drawTile(GameRules.textures.digits, 1, slot3Tens);
			scoreOnes3.drawTile(GameRules.textures.digits, 1, slot3Ones);
		}
		else if(myMillions == 0 &&
			myHundredThousands == 0)
		{
			scoreTenThousands3.drawTile(GameRules.textures.digits, 1, slot3TenThousands);
			scoreThousands3.drawTile(GameRules.textures.digits, 1, slot3Thousands);
			scoreHundreds3.drawTile(GameRules.textures.digits, 1, slot3Hundreds);
			scoreTens3.drawTile(GameRules.textures.digits, 1, slot3Tens);
			scoreOnes3.drawTile(GameRules.textures.digits, 1, slot3Ones);
		}
		else if(myMillions == 0)
		{
			scoreHundredThousands3.drawTile(GameRules.textures.digits, 1, slot3HundredThousands);
			scoreTenThousands3.drawTile(GameRules.textures.digits, 1, slot3TenThousands);
			scoreThousands3.drawTile(GameRules.textures.digits, 1, slot3Thousands);
			scoreHundreds3.drawTile(GameRules.textures.digits, 1, slot3Hundreds);
			scoreTens3.drawTile(GameRules.textures.digits, 1, slot3Tens);
			scoreOnes3.drawTile(GameRules.textures.digits, 1, slot3Ones);
		}
		else
		{
			// Reached only when slot3Millions is nonzero.
			scoreMillions3.drawTile(GameRules.textures.digits, 1, slot3Millions);
			scoreHundredThousands3.drawTile(GameRules.textures.digits, 1, slot3HundredThousands);
			scoreTenThousands3.drawTile(GameRules.textures.digits, 1, slot3TenThousands);
			scoreThousands3.drawTile(GameRules.textures.digits, 1, slot3Thousands);
			scoreHundreds3.drawTile(GameRules.textures.digits, 1, slot3Hundreds);
			scoreTens3.drawTile(GameRules.textures.digits, 1, slot3Tens);
			scoreOnes3.drawTile(GameRules.textures.digits, 1, slot3Ones);
		}
	}

	/**
	 * Draws the whole table in a fixed order: the round-points block, then the total-score block,
	 * with each backdrop drawn before the labels and digits inside its rectangle. hand fills row 0
	 * of both blocks, and player1 to player3 fill rows 1 to 3.
	 */
	public synchronized void drawResults(HandState hand, Player player1, Player player2, Player player3, long gameTime)
	{
		// Top block, the points each seat won this round: pointsBackdrop, pointsHeader and the row
		// labels pointsLabel0 to pointsLabel3. The same four label textures label the matching rows
		// of the bottom block (scoreLabel0 to scoreLabel3).
		pointsBackdrop.drawTexture(GameRules.textures.resultsPanel);
		pointsHeader.drawTexture(GameRules.textures.roundPointsHeader);
		pointsLabel0.drawTexture(GameRules.textures.resultsLabelYou);
		pointsLabel1.drawTexture(GameRules.textures.resultsLabelLeft);
		pointsLabel2.drawTexture(GameRules.textures.resultsLabelCenter);
		pointsLabel3.drawTexture(GameRules.textures.resultsLabelRight);

		// The ones tile of each points counter is always drawn as 0, and only the tens tile
		// varies, so a scoreGain of 30 reads 30. Any other value, 0 included, leaves the tens tile
		// undrawn, and the row shows a lone 0.
		pointsOnes0.drawTile(GameRules.textures.digits, 1, 0);
		if(hand.scoreGain == 30)
			pointsTens0.drawTile(GameRules.textures.digits, 1, 3);
		else if(hand.scoreGain == 20)
			pointsTens0.drawTile(GameRules.textures.digits, 1, 2);
		else if(hand.scoreGain == 10)
			pointsTens0.drawTile(GameRules.textures.digits, 1, 1);

		// Same two-digit scheme for each player's scoreGain, in the rows labelled pointsLabel1 to
		// pointsLabel3.
		pointsOnes1.drawTile(GameRules.textures.digits, 1, 0);
		if(player1.scoreGain == 30)
			pointsTens1.drawTile(GameRules.textures.digits, 1, 3);
		else if(player1.scoreGain == 20)
			pointsTens1.drawTile(GameRules.textures.digits, 1, 2);
		else if(player1.scoreGain == 10)
			pointsTens1.drawTile(GameRules.textures.digits, 1, 1);

		pointsOnes2.drawTile(GameRules.textures.digits, 1, 0);
		if(player2.scoreGain == 30)
			pointsTens2.drawTile(GameRules.textures.digits, 1, 3);
		else if(player2.scoreGain == 20)
			pointsTens2.drawTile(GameRules.textures.digits, 1, 2);
		else if(player2.scoreGain == 10)
			pointsTens2.drawTile(GameRules.textures.digits, 1, 1);
			
		pointsOnes3.drawTile(GameRules.textures.digits, 1, 0);
		if(player3.scoreGain == 30)
			pointsTens3.drawTile(GameRules.textures.digits, 1, 3);
		else if(player3.scoreGain == 20)
			pointsTens3.drawTile(GameRules.textures.digits, 1, 2);
		else if(player3.scoreGain == 10)
			pointsTens3.drawTile(GameRules.textures.digits, 1, 1);

		// Bottom block, the total scores: scoreBackdrop, scoreHeader and the row labels
		// scoreLabel0 to scoreLabel3.
		scoreBackdrop.drawTexture(GameRules.textures.resultsPanel);
		scoreHeader.drawTexture(GameRules.textures.totalScoreHeader);
		scoreLabel0.drawTexture(GameRules.textures.resultsLabelYou);
		scoreLabel1.drawTexture(GameRules.textures.resultsLabelLeft);
		scoreLabel2.drawTexture(GameRules.textures.resultsLabelCenter);
		scoreLabel3.drawTexture(GameRules.textures.resultsLabelRight);

		// Counters go last. Each counter row sits beside its label:
		// slot 0 with scoreLabel0, and slots 1 to 3 with scoreLabel1 to scoreLabel3.
		drawScore0(hand);
		// Each drawScore call enters the lock that drawResults already holds. Java monitors are
		// reentrant, so these nested synchronized calls do not block.
		drawScore1(player1);
		drawScore2(player2);
		drawScore3(player3);
	}

	/**
	 * Draws hand.score in the slot 0 row, from scoreOnes0 to scoreMillions0. Unlike
	 * the other slots it reads the ones digit through a local; the result is the same.
	 */
	public synchronized void drawScore0(HandState hand)
	{
		// hand.score fills slot 0, the row beside scoreLabel0.
		splitDigits(Math.min(hand.score, GameRules.maxShownScore), 0);

		int myMillions = slot0Millions;
		int myHundredThousands = slot0HundredThousands;
		int myTenThousands = slot0TenThousands;
		int myThousands = slot0Thousands;
		int myHundreds = slot0Hundreds;
		int myTens = slot0Tens;
		// Unlike drawScore1 to drawScore3, every draw below reads these locals rather than the
		// slot 0 fields.
		int myOnes = slot0Ones;
		
		// For example, 250,000 has millions 0 and hundred-thousands 2, so it takes the sixth
		// branch and draws six tiles: 2, 5, 0, 0, 0, 0.
		if(myMillions == 0 &&
			myHundredThousands == 0 &&
			myTenThousands == 0 &&
			myThousands == 0 &&
			myHundreds == 0 &&
			myTens == 0)
		{
			// A count from 0 to 9 draws the ones tile alone.
			scoreOnes0.drawTile(GameRules.textures.digits, 1, myOnes);
		}
		else if(myMillions == 0 &&
			myHundredThousands == 0 &&
			myTenThousands == 0 &&
			myThousands == 0 &&
			myHundreds == 0)
		{
			scoreTens0.drawTile(GameRules.textures.digits, 1, myTens);
			scoreOnes0.drawTile(GameRules.textures.digits, 1, myOnes);
		}
		else if(myMillions == 0 &&
			myHundredThousands == 0 &&
			myTenThousands == 0 &&
			myThousands == 0)
		{
			scoreHundreds0.drawTile(GameRules.textures.digits, 1, myHundreds);
			scoreTens0.drawTile(GameRules.textures.digits, 1, myTens);
			scoreOnes0.drawTile(GameRules.textures.digits, 1, myOnes);
		}
		else if(myMillions == 0 &&
			myHundredThousands == 0 &&
			myTenThousands == 0)
		{
			scoreThousands0.drawTile(GameRules.textures.digits, 1, myThousands);
			scoreHundreds0.drawTile(GameRules.textures.digits, 1, myHundreds);
			scoreTens0.drawTile(GameRules.textures.digits, 1, myTens);
			scoreOnes0.drawTile(GameRules.textures.digits, 1, myOnes);
		}
		else if(myMillions == 0 &&
			myHundredThousands == 0)
		{
			scoreTenThousands0.drawTile(GameRules.textures.digits, 1, myTenThousands);
			scoreThousands0.drawTile(GameRules.textures.digits, 1, myThousands);
			scoreHundreds0.drawTile(GameRules.textures.digits, 1, myHundreds);
			scoreTens0.drawTile(GameRules.textures.digits, 1, myTens);
			scoreOnes0.drawTile(GameRules.textures.digits, 1, myOnes);
		}
		else if(myMillions == 0)
		{
			scoreHundredThousands0.drawTile(GameRules.textures.digits, 1, myHundredThousands);
			scoreTenThousands0.drawTile(GameRules.textures.digits, 1, myTenThousands);
			scoreThousands0.drawTile(GameRules.textures.digits, 1, myThousands);
			scoreHundreds0.drawTile(GameRules.textures.digits, 1, myHundreds);
			scoreTens0.drawTile(GameRules.textures.digits, 1, myTens);
			scoreOnes0.drawTile(GameRules.textures.digits, 1, myOnes);
		}
		else
		{
			// A count of 1,000,000 or more draws all seven tiles.
			scoreMillions0.drawTile(GameRules.textures.digits, 1, myMillions);
			scoreHundredThousands0.drawTile(GameRules.textures.digits, 1, myHundredThousands);
			scoreTenThousands0.drawTile(GameRules.textures.digits, 1, myTenThousands);
			scoreThousands0.drawTile(GameRules.textures.digits, 1, myThousands);
			scoreHundreds0.drawTile(GameRules.textures.digits, 1, myHundreds);
			scoreTens0.drawTile(GameRules.textures.digits, 1, myTens);
			scoreOnes0.drawTile(GameRules.textures.digits, 1, myOnes);
		}
	}

	/**
	 * Sets every panel's rectangle. Horizontal edges scale with screenAspectX and vertical edges
	 * are fixed. The fifth argument is -5.0 for the two backdrops and -3.0 for every other panel.
	 */
	public synchronized void layoutSprites(float screenAspectX)
	{
		// leftCell and rightCell bound the content columns. With screenAspectX 1.0 they are -0.6
		// and 0.63; the backdrops extend them by an unscaled 0.03 on each side, to -0.63 and 0.66.
		float leftCell = -0.6F * screenAspectX;
		float rightCell = 0.63F * screenAspectX;

		// The points backdrop spans y 0.88 to 0.34, 0.03 beyond the header's top edge and the last
		// row's bottom edge. The header and rows step down by 0.10, each band 0.08 tall.
		pointsBackdrop.initGl(leftCell - 0.03F, rightCell + 0.03F,  0.88F,  0.33999997F, -5.0f);
		// Headers and labels run from leftCell to x 0, where the digit columns begin.
		pointsHeader.initGl(leftCell,      0.0F * screenAspectX, 0.84999996f,  0.77f, -3.0f);
		pointsLabel0.initGl(leftCell,      0.0F * screenAspectX, 0.75f,  0.66999996f, -3.0f);
		// The points counter uses the same x ranges as scoreTens and scoreOnes, so its two digits
		// line up with the last two columns of the score rows.
		pointsTens0.initGl(0.45F * screenAspectX, 0.54F * screenAspectX, 0.75f,  0.66999996f, -3.0f);
		pointsOnes0.initGl(0.54F * screenAspectX, rightCell,  0.75f,  0.66999996f, -3.0f);

		// The score backdrop spans y 0.27 to -0.27. The header at 0.24 to 0.16 and the four rows
		// below it step down by 0.10 with 0.08-tall bands, leaving a 0.02 gap between them.
		scoreBackdrop.initGl(leftCell - 0.03F, rightCell + 0.03F,  0.27F, -0.27F, -5.0f);
		scoreHeader.initGl(leftCell,      0.0F * screenAspectX,  0.24000001f,  0.16f, -3.0f);

		scoreLabel0.initGl(leftCell, 0.0F * screenAspectX,  0.14f,  0.06f, -3.0f);

		// Seven digit columns, each 0.09 times screenAspectX wide, run from x 0 to rightCell with
		// the millions column leftmost. With screenAspectX 1.5, scoreTens0 covers 0.675 to 0.81
		// and scoreOnes0 covers 0.81 to 0.945.
		scoreMillions0.initGl(0.0F * screenAspectX,     0.09F * screenAspectX, 0.14f,  0.06f, -3.0f);
		scoreHundredThousands0.initGl(0.09F * screenAspectX,    0.18F * screenAspectX, 0.14f,  0.06f, -3.0f);
		scoreTenThousands0.initGl(0.18F * screenAspectX,    0.27F * screenAspectX, 0.14f,  0.06f, -3.0f);
		scoreThousands0.initGl(0.27F * screenAspectX,    0.36F * screenAspectX, 0.14f,  0.06f, -3.0f);
		scoreHundreds0.initGl(0.36F * screenAspectX,    0.45F * screenAspectX, 0.14f,  0.06f, -3.0f);
		scoreTens0.initGl(0.45F * screenAspectX,    0.54F * screenAspectX, 0.14f,  0.06f, -3.0f);
		scoreOnes0.initGl(0.54F * screenAspectX,    rightCell,             0.14f,  0.06f, -3.0f);

		// Placement interleaves the two blocks: each slot's points row and score row are set
		// together, using the same label and digit column edges.
		pointsLabel1.initGl(leftCell,      0.0F * screenAspectX, 0.65f,  0.57f, -3.0f);
		pointsTens1.initGl(0.45F * screenAspectX, 0.54F * screenAspectX, 0.65f,  0.57f, -3.0f);
		pointsOnes1.initGl(0.54F * screenAspectX, rightCell,  0.65f,  0.57f, -3.0f);

		scoreLabel1.initGl(leftCell,      0.0F * screenAspectX, 0.04f, -0.04f, -3.0f);
		scoreMillions1.initGl(0.0F * screenAspectX,     0.09F * screenAspectX, 0.04f, -0.04f, -3.0f);
		scoreHundredThousands1.initGl(0.09F * screenAspectX,    0.18F * screenAspectX, 0.04f, -0.04f, -3.0f);
		scoreTenThousands1.initGl(0.18F * screenAspectX,    0.27F * screenAspectX, 0.04f, -0.04f, -3.0f);
		scoreThousands1.initGl(0.27F * screenAspectX,    0.36F * screenAspectX, 0.04f, -0.04f, -3.0f);
		scoreHundreds1.initGl(0.36F * screenAspectX,    0.45F * screenAspectX, 0.04f, -0.04f, -3.0f);
		scoreTens1.initGl(0.45F * screenAspectX,    0.54F * screenAspectX, 0.04f, -0.04f, -3.0f);
		scoreOnes1.initGl(0.54F * screenAspectX,    rightCell,                0.04f, -0.04f, -3.0f);

		pointsLabel2.initGl(leftCell,      0.0F * screenAspectX, 0.54999995f,  0.46999997f, -3.0f);
		pointsTens2.initGl(0.45F * screenAspectX, 0.54F * screenAspectX, 0.54999995f,  0.46999997f, -3.0f);
		pointsOnes2.initGl(0.54F * screenAspectX, rightCell,  0.54999995f,  0.46999997f, -3.0f);

		// Slot 2 rows sit one 0.10 step below slot 1 in both blocks.
		scoreLabel2.initGl(leftCell,      0.0F * screenAspectX, -0.060000002f,  -0.14000002f, -3.0f);
		scoreMillions2.initGl(0.0F * screenAspectX,     0.09F * screenAspectX, -0.060000002f,  -0.14000002f, -3.0f);
		scoreHundredThousands2.initGl(0.09F * screenAspectX,    0.18F * screenAspectX, -0.060000002f,  -0.14000002f, -3.0f);
		scoreTenThousands2.initGl(0.18F * screenAspectX,    0.27F * screenAspectX, -0.060000002f,  -0.14000002f, -3.0f);
		scoreThousands2.initGl(0.27F * screenAspectX,    0.36F * screenAspectX, -0.060000002f,  -0.14000002f, -3.0f);
		scoreHundreds2.initGl(0.36F * screenAspectX,    0.45F * screenAspectX, -0.060000002f,  -0.14000002f, -3.0f);
		scoreTens2.initGl(0.45F * screenAspectX,    0.54F * screenAspectX, -0.060000002f,  -0.14000002f, -3.0f);
		scoreOnes2.initGl(0.54F * screenAspectX,    rightCell,             -0.060000002f,  -0.14000002f, -3.0f);

		pointsLabel3.initGl(leftCell,      0.0F * screenAspectX, 0.45f,  0.36999997f, -3.0f);
		pointsTens3.initGl(0.45F * screenAspectX, 0.54F * screenAspectX, 0.45f,  0.36999997f, -3.0f);
		pointsOnes3.initGl(0.54F * screenAspectX, rightCell,  0.45f,  0.36999997f, -3.0f);

		// Slot 3 is the lowest row of each block. Its score row ends at y -0.24, 0.03 above the
		// backdrop's bottom edge.
		scoreLabel3.initGl(leftCell,      0.0F * screenAspectX, -0.16f,  -0.24000001f, -3.0f);
		scoreMillions3.initGl(0.0F * screenAspectX,     0.09F * screenAspectX, -0.16f,  -0.24000001f, -3.0f);
		scoreHundredThousands3.initGl(0.09F * screenAspectX,    0.18F * screenAspectX, -0.16f,  -0.24000001f, -3.0f);
		scoreTenThousands3.initGl(0.18F * screenAspectX,    0.27F * screenAspectX, -0.16f,  -0.24000001f, -3.0f);
		scoreThousands3.initGl(0.27F * screenAspectX,    0.36F * screenAspectX, -0.16f,  -0.24000001f, -3.0f);
		scoreHundreds3.initGl(0.36F * screenAspectX,    0.45F * screenAspectX, -0.16f,  -0.24000001f, -3.0f);
		scoreTens3.initGl(0.45F * screenAspectX,    0.54F * screenAspectX, -0.16f,  -0.24000001f, -3.0f);
		scoreOnes3.initGl(0.54F * screenAspectX,    rightCell,             -0.16f,  -0.24000001f, -3.0f);
	}

	/**
	 * Each place value is found by subtracting the higher places already taken from count and
	 * dividing by that place's power of ten. For example, 1,234,567 gives millions 1, then 234,567
	 * / 100,000 = 2, down to tens 67 / 10 = 6.
	 */
	public synchronized void splitDigits(int count, int slot)
	{
		int myMillions = count / 1000000;
		int myHundredThousands = (count - (myMillions * 1000000)) / 100000;
		int myTenThousands = (count - (myMillions * 1000000) - (myHundredThousands * 100000)) / 10000;
		int myThousands = (count - (myMillions * 1000000) - (myHundredThousands * 100000) - (myTenThousands * 10000)) / 1000;
		int  myHundreds = (count - (myMillions * 1000000) - (myHundredThousands * 100000) - (myTenThousands * 10000) - (myThousands * 1000)) / 100;
		int myTens = (count - (myMillions * 1000000) - (myHundredThousands * 100000) - (myTenThousands * 10000) - (myThousands * 1000) - (myHundreds * 100)) / 10;
		// For a nonnegative count, % 10 equals what is left after the tens step; 1,234,567 gives
		// 7.
		int myOnes = count % 10;

		// A slot outside 0 to 3 matches no branch, so the digits are computed and dropped and no
		// field changes.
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
