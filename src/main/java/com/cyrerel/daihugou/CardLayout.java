/*
 * Computes the rectangles for rows of 1 to 14 cards and writes them into arrays that must already
 * exist, with one method per row size. The initPileLayout methods fill the static GameRules arrays
 * with left, right, top, bottom and depth. They take the card width and the vertical edges from
 * GameRules and the depth base from this object's pileDepth field. The initHandLayout methods fill
 * the size-matched arrays of the HandState they are given, using HandState.HAND_CARD_WIDTH and
 * fixed vertical edges, and write -2 into the first N entries of its slotX14 array. No method
 * calls another or returns a value, so the caller picks the method that matches the card count and
 * must set up the GameRules values and every target array beforehand.
 */
package com.cyrerel.daihugou;

/**
 * The only state held here is pileDepth. All results go into GameRules or into the HandState
 * argument, so two CardLayout instances differ only in the depths they give pile rows, and the
 * hand methods produce the same output on any instance.
 */
public class CardLayout {

    /**
     * Depth of the first card in the GameRules pile layouts: card i gets pileDepth + i *
     * 0.01, so with -6.0 a row runs -6.00, -5.99, -5.98 and on. Each method reads the field once,
     * when it runs, so changing it affects only later calls.
     */
    float pileDepth = -6.0f;

    /**
     * Lays out 8 cards into the GameRules 8-card pile arrays. x starts at screenAspectX * -0.76 and
     * steps by screenAspectX * 0.176, so with screenAspectX = 1 the cards sit at -0.76, -0.584,
     * -0.408 and so on up to 0.472. Both the start and the step are scaled by screenAspectX. So
     * screenAspectX = -1 mirrors every x about 0 and index 0 becomes the rightmost card, and
     * screenAspectX = 0 stacks all eight at x = 0.
     */
    public void initPileLayout8(float screenAspectX) {
        // GameRules.cardWidth, pileTop and pileBottom are read once per call. Set them
        // before calling; a later change is not seen in the arrays until the method runs again.
        float cardWidth = GameRules.cardWidth;
        // The step is scaled by screenAspectX as well as the start, so each x works out to
        // screenAspectX * (-0.76 + i * 0.176) up to float rounding. With screenAspectX = 2 the row
        // starts at -1.52 and steps by 0.352, so the eighth card sits near 0.944.
        float gap = 0.176f * screenAspectX;
        // If screenAspectX is NaN, x and gap become NaN, and so does every left and right edge in
        // the row. Top, bottom and the depths do not involve screenAspectX, so they are still
        // written normally.
        float x = screenAspectX * -0.76f;
        // right is the card's own x plus cardWidth, added after screenAspectX is applied, so right
        // moves along the row with x. Mirroring with screenAspectX = -1 flips x but gives
        // right = cardWidth - x, not a mirror of the right edges.
        float right = x + cardWidth;
        // Each x is the previous x plus one more float addition, not x + i * gap computed
        // directly. Rounding can therefore build up slightly toward the end of the row, and the
        // stored eighth value is the result of seven sums, which need not equal the float nearest
        // 0.472.
        float x1 = x + gap;
        // Neighbouring cards overlap whenever cardWidth is larger than the step. With an assumed
        // cardWidth of 0.2 and screenAspectX = 1, card 0 spans -0.76 to -0.56 while card 1 starts
        // at -0.584, so the two share 0.024 of width.
        float right1 = x1 + cardWidth;
        float x2 = x1 + gap;
        float right2 = x2 + cardWidth;
        float x3 = x2 + gap;
        float right3 = x3 + cardWidth;
        float x4 = x3 + gap;
        float right4 = x4 + cardWidth;
        float x5 = x4 + gap;
        float right5 = x5 + cardWidth;
        float x6 = x5 + gap;
        float right6 = x6 + cardWidth;
        float x7 = x6 + gap;
        // right7 is the far edge of the whole row. With screenAspectX = 1 it equals 0.472 +
        // cardWidth, so the row covers 1.232 + cardWidth measured from -0.76.
        float right7 = x7 + cardWidth;

        // Every card in the row gets the same top and bottom; only x, right and the staggered
        // depth differ from card to card.
        float z = pileDepth;
        // top and bottom are copied unchanged and never multiplied by screenAspectX. A mirrored or
        // squeezed row therefore keeps exactly the vertical band that GameRules.pileTop and
        // pileBottom define at call time.
        float top = GameRules.pileTop;
        float bottom = GameRules.pileBottom;

        // Card 1
        GameRules.pileLeft8[0] = x;
        // The five arrays describe one card only through their shared index. Code that reads
        // pileLeft8[i] must read the same i from pileRight8, pileTop8, pileBottom8 and pileDepth8,
        // because nothing else links the values.
        GameRules.pileRight8[0] = right;
        // If any of the five 8-card arrays is null or has fewer than eight elements, the write
        // that fails throws. Every card written before that point keeps its new values, so a
        // partial layout is left behind.
        GameRules.pileTop8[0] = top;
        // The local named bottom holds GameRules.pileBottom and goes into pileBottom8. pileDepth8
        // gets the staggered pileDepth value on the next line.
        GameRules.pileBottom8[0] = bottom;
        // Index i gets z + i * 0.01, so values rise by 0.01 per card and no two cards in the row
        // share one. Index 0 is exactly pileDepth, and index 7 is -5.93 with the default -6.0.
        GameRules.pileDepth8[0] = z + (0 * 0.01f);

        // Card 2
        GameRules.pileLeft8[1] = x1;
        // Card 1's right edge is x1 + cardWidth, computed from the already rounded x1. It is not x
        // + gap + cardWidth computed in one expression, so it can differ from that by a last-bit
        // rounding step.
        GameRules.pileRight8[1] = right1;
        GameRules.pileTop8[1] = top;
        GameRules.pileBottom8[1] = bottom;
        // The product 1 * 0.01f is formed in float before the addition. Each depth is therefore
        // pileDepth plus its own rounded offset, and an error in one card's depth does not carry
        // into the next, unlike the chained x values.
        GameRules.pileDepth8[1] = z + (1 * 0.01f);

        // Card 3
        GameRules.pileLeft8[2] = x2;
        // With screenAspectX = 1 this third card's left edge is -0.76 + 2 * 0.176 = -0.408.
        GameRules.pileRight8[2] = right2;
        GameRules.pileTop8[2] = top;
        GameRules.pileBottom8[2] = bottom;
        GameRules.pileDepth8[2] = z + (2 * 0.01f);

        // Card 4
        GameRules.pileLeft8[3] = x3;
        GameRules.pileRight8[3] = right3;
        GameRules.pileTop8[3] = top;
        GameRules.pileBottom8[3] = bottom;
        // With the default pileDepth of -6.0 this fourth card gets -6.0 + 0.03 = -5.97.
        GameRules.pileDepth8[3] = z + (3 * 0.01f);

        // Card 5
        GameRules.pileLeft8[4] = x4;
        GameRules.pileRight8[4] = right4;
        GameRules.pileTop8[4] = top;
        GameRules.pileBottom8[4] = bottom;
        // Card 5 at index 4 gets pileDepth + 0.04, so with the default the depths run -6.0, -5.99,
        // -5.98, -5.97, -5.96 through this point.
        GameRules.pileDepth8[4] = z + (4 * 0.01f);

        // Card 6
        GameRules.pileLeft8[5] = x5;
        GameRules.pileRight8[5] = right5;
        GameRules.pileTop8[5] = top;
        GameRules.pileBottom8[5] = bottom;
        GameRules.pileDepth8[5] = z + (5 * 0.01f);

        // Card 7
        GameRules.pileLeft8[6] = x6;
        // With screenAspectX = 1 the seventh card's left edge is -0.76 + 6 * 0.176 = 0.296, and
        // its right edge is 0.296 + cardWidth.
        GameRules.pileRight8[6] = right6;
        GameRules.pileTop8[6] = top;
        GameRules.pileBottom8[6] = bottom;
        GameRules.pileDepth8[6] = z + (6 * 0.01f);

        // Card 8
        GameRules.pileLeft8[7] = x7;
        GameRules.pileRight8[7] = right7;
        GameRules.pileTop8[7] = top;
        GameRules.pileBottom8[7] = bottom;
        // The last card here sits 0.07 above pileDepth. If pileDepth were -5.95, this card would
        // get -5.88 while card 0 gets -5.95.
        GameRules.pileDepth8[7] = z + (7 * 0.01f);
    }

    /**
     * Lays out 9 cards into the GameRules 9-card pile arrays, using the same scheme as initPileLayout8.
     * With screenAspectX = 1, x starts at -0.78 and steps by 0.159, so the ninth card sits at -0.78 + 8 *
     * 0.159 = 0.492.
     */
    public void initPileLayout9(float screenAspectX) {
        // Each pile method copies GameRules.cardWidth into a local before writing any array. All
        // nine right edges in one call therefore use the same width value.
        float cardWidth = GameRules.cardWidth;
        // The 0.159 step is 0.017 narrower than the 8-card step of 0.176, and the start moves 0.02
        // further left. That lets a ninth card in while the last x moves only from 0.472 to 0.492.
        float gap = 0.159f * screenAspectX;
        float x = screenAspectX * -0.78f;
        float right = x + cardWidth;
        float x1 = x + gap;
        float right1 = x1 + cardWidth;
        float x2 = x1 + gap;
        float right2 = x2 + cardWidth;
        float x3 = x2 + gap;
        float right3 = x3 + cardWidth;
        float x4 = x3 + gap;
        float right4 = x4 + cardWidth;
        float x5 = x4 + gap;
        float right5 = x5 + cardWidth;
        float x6 = x5 + gap;
        float right6 = x6 + cardWidth;
        float x7 = x6 + gap;
        float right7 = x7 + cardWidth;
        // x8 is the ninth position. With screenAspectX = -1 it is -0.492 while card 0 is at 0.78,
        // so index order then runs right to left across the screen.
        float x8 = x7 + gap;
        float right8 = x8 + cardWidth;

        // pileDepth is read from this instance, while the arrays it goes into are shared static
        // GameRules arrays. If two CardLayout objects with different pileDepth values both fill
        // the same row size, the instance that ran last decides the stored depths.
        float z = pileDepth;
        float top = GameRules.pileTop;
        float bottom = GameRules.pileBottom;

        // Card 1
        GameRules.pileLeft9[0] = x;
        // The right edge uses the unscaled cardWidth, so a card keeps its full width even when
        // screenAspectX shrinks the spacing.
        GameRules.pileRight9[0] = right;
        GameRules.pileTop9[0] = top;
        GameRules.pileBottom9[0] = bottom;
        // Staggered depth for 9 cards: pileDepth through pileDepth + 0.08.
        GameRules.pileDepth9[0] = z + (0 * 0.01f);

        // Card 2
        GameRules.pileLeft9[1] = x1;
        GameRules.pileRight9[1] = right1;
        GameRules.pileTop9[1] = top;
        GameRules.pileBottom9[1] = bottom;
        // The second card gets pileDepth + 0.01, -5.99 with the default.
        GameRules.pileDepth9[1] = z + (1 * 0.01f);

        // Card 3
        GameRules.pileLeft9[2] = x2;
        GameRules.pileRight9[2] = right2;
        GameRules.pileTop9[2] = top;
        GameRules.pileBottom9[2] = bottom;
        GameRules.pileDepth9[2] = z + (2 * 0.01f);

        // Card 4
        GameRules.pileLeft9[3] = x3;
        GameRules.pileRight9[3] = right3;
        GameRules.pileTop9[3] = top;
        GameRules.pileBottom9[3] = bottom;
        // With screenAspectX = 1 this fourth card's left edge is -0.78 + 3 * 0.159 = -0.303.
        GameRules.pileDepth9[3] = z + (3 * 0.01f);

        // Card 5
        GameRules.pileLeft9[4] = x4;
        GameRules.pileRight9[4] = right4;
        GameRules.pileTop9[4] = top;
        GameRules.pileBottom9[4] = bottom;
        GameRules.pileDepth9[4] = z + (4 * 0.01f);

        // Card 6
        GameRules.pileLeft9[5] = x5;
        GameRules.pileRight9[5] = right5;
        GameRules.pileTop9[5] = top;
        GameRules.pileBottom9[5] = bottom;
        // The sixth card's left edge is -0.78 + 5 * 0.159 = 0.015 with screenAspectX = 1, which is
        // the first card of this row right of x = 0.
        GameRules.pileDepth9[5] = z + (5 * 0.01f);

        // Card 7
        GameRules.pileLeft9[6] = x6;
        GameRules.pileRight9[6] = right6;
        GameRules.pileTop9[6] = top;
        GameRules.pileBottom9[6] = bottom;
        GameRules.pileDepth9[6] = z + (6 * 0.01f);

        // Card 8
        GameRules.pileLeft9[7] = x7;
        GameRules.pileRight9[7] = right7;
        GameRules.pileTop9[7] = top;
        GameRules.pileBottom9[7] = bottom;
        GameRules.pileDepth9[7] = z + (7 * 0.01f);

        // Card 9
        GameRules.pileLeft9[8] = x8;
        GameRules.pileRight9[8] = right8;
        GameRules.pileTop9[8] = top;
        GameRules.pileBottom9[8] = bottom;
        // The highest depth in this row is pileDepth + 0.08, which is -5.92 with the default.
        GameRules.pileDepth9[8] = z + (8 * 0.01f);
    }

    /**
     * Fills 10 cards into the 10-card arrays of h. x starts at screenAspectX * -0.8 and steps by
     * screenAspectX * 0.138, so with screenAspectX = 1 the tenth card sits at -0.8 + 9 * 0.138 =
     * 0.442. right adds HandState.HAND_CARD_WIDTH, not GameRules.cardWidth. h must not be null; the
     * first write to h throws before any array changes.
     */
    public void initHandLayout10(HandState h, float screenAspectX) {
        // Hand rows take their width from the constant on HandState. Changing GameRules.cardWidth
        // moves the right edges of pile rows but leaves every hand row exactly as before.
        float cardWidth = HandState.HAND_CARD_WIDTH;
        // With screenAspectX = 0.5 the step halves to 0.069 and the start to -0.4, so the whole
        // row is drawn in toward x = 0: the first x is -0.4 and the last is 0.221.
        float gap = 0.138f * screenAspectX;
        // Across the fill methods for 5 to 14 cards, the start moves 0.02 further left per extra
        // card and the step shrinks. With screenAspectX = 1 the span from first to last x grows from 1.04 at
        // 5 cards to 1.391 at 14.
        float x = screenAspectX * -0.8f;
        // HAND_CARD_WIDTH is added after x is scaled and is itself never scaled. A smaller
        // screenAspectX moves cards closer together at full width, so any overlap between
        // neighbours grows by as much as the step shrinks.
        float right = x + cardWidth;
        float x1 = x + gap;
        float right1 = x1 + cardWidth;
        float x2 = x1 + gap;
        float right2 = x2 + cardWidth;
        float x3 = x2 + gap;
        float right3 = x3 + cardWidth;
        float x4 = x3 + gap;
        float right4 = x4 + cardWidth;
        float x5 = x4 + gap;
        float right5 = x5 + cardWidth;
        float x6 = x5 + gap;
        float right6 = x6 + cardWidth;
        float x7 = x6 + gap;
        float right7 = x7 + cardWidth;
        float x8 = x7 + gap;
        float right8 = x8 + cardWidth;
        float x9 = x8 + gap;
        float right9 = x9 + cardWidth;

        // Every card shares the top edge -0.15 and the bottom edge -0.45. They are not scaled by
        // screenAspectX, so mirroring the row moves the x positions but not these edges.
        float top = -0.15f;
        float bottom = -0.45f;
        // slotX14 is the one target array that every hand method shares, whatever its card count.
        // Each method writes the -2 held in hidden into entries 0 to N-1 and leaves entries N to
        // 13 as they were. After this 10-card call, slotX14[10] to [13] keep whatever an earlier
        // call or setup left there.
        float hidden = -2f;

        // Card 1
        h.left10[0] = x;
        // left10, right10, top10, bottom10 and slotX14 must each have at least ten elements. If
        // one is shorter, the exception comes at the first card past its end, and the earlier
        // cards stay written.
        h.right10[0] = right;
        h.top10[0] = top;
        h.bottom10[0] = bottom;
        // The slotX14 write sits between the position writes of one card and the next. A failure
        // partway through the row therefore leaves slotX14 and the position arrays updated for
        // roughly the same leading cards.
        h.slotX14[0] = hidden;

        // Card 2
        h.left10[1] = x1;
        h.right10[1] = right1;
        h.top10[1] = top;
        h.bottom10[1] = bottom;
        h.slotX14[1] = hidden;

        // Card 3
        h.left10[2] = x2;
        h.right10[2] = right2;
        h.top10[2] = top;
        h.bottom10[2] = bottom;
        h.slotX14[2] = hidden;

        // Card 4
        h.left10[3] = x3;
        h.right10[3] = right3;
        h.top10[3] = top;
        h.bottom10[3] = bottom;
        h.slotX14[3] = hidden;

        // Card 5
        h.left10[4] = x4;
        // With screenAspectX = 1 the fifth card's left edge is -0.8 + 4 * 0.138 = -0.248.
        h.right10[4] = right4;
        h.top10[4] = top;
        h.bottom10[4] = bottom;
        h.slotX14[4] = hidden;

        // Card 6
        h.left10[5] = x5;
        h.right10[5] = right5;
        h.top10[5] = top;
        h.bottom10[5] = bottom;
        h.slotX14[5] = hidden;

        // Card 7
        h.left10[6] = x6;
        h.right10[6] = right6;
        h.top10[6] = top;
        h.bottom10[6] = bottom;
        h.slotX14[6] = hidden;

        // Card 8
        h.left10[7] = x7;
        h.right10[7] = right7;
        h.top10[7] = top;
        h.bottom10[7] = bottom;
        h.slotX14[7] = hidden;

        // Card 9
        h.left10[8] = x8;
        h.right10[8] = right8;
        h.top10[8] = top;
        h.bottom10[8] = bottom;
        h.slotX14[8] = hidden;

        // Card 10
        h.left10[9] = x9;
        // right9 is the far edge of this hand row: 0.442 + HAND_CARD_WIDTH when screenAspectX = 1.
        h.right10[9] = right9;
        h.top10[9] = top;
        h.bottom10[9] = bottom;
        h.slotX14[9] = hidden;
    }

    /**
     * Fills 11 cards into the 11-card arrays of h, using the same scheme as initHandLayout10. With screenAspectX = 1,
     * x starts at -0.82 and steps by 0.128, so the eleventh card sits at -0.82 + 10 * 0.128 =
     * 0.46.
     */
    public void initHandLayout11(HandState h, float screenAspectX) {
        float cardWidth = HandState.HAND_CARD_WIDTH;
        // The 0.128 step is 0.01 narrower than the 10-card step. With the start 0.02 further left,
        // the last x moves only from 0.442 to 0.46.
        float gap = 0.128f * screenAspectX;
        float x = screenAspectX * -0.82f;
        float right = x + cardWidth;
        float x1 = x + gap;
        float right1 = x1 + cardWidth;
        float x2 = x1 + gap;
        float right2 = x2 + cardWidth;
        float x3 = x2 + gap;
        float right3 = x3 + cardWidth;
        float x4 = x3 + gap;
        float right4 = x4 + cardWidth;
        float x5 = x4 + gap;
        float right5 = x5 + cardWidth;
        float x6 = x5 + gap;
        float right6 = x6 + cardWidth;
        float x7 = x6 + gap;
        float right7 = x7 + cardWidth;
        float x8 = x7 + gap;
        float right8 = x8 + cardWidth;
        float x9 = x8 + gap;
        float right9 = x9 + cardWidth;
        float x10 = x9 + gap;
        float right10 = x10 + cardWidth;

        float top = -0.15f;
        float bottom = -0.45f;
        // Here indices 0 to 10 of slotX14 receive -2.
        float hidden = -2f;

        // Card 1
        h.left11[0] = x;
        h.right11[0] = right;
        h.top11[0] = top;
        h.bottom11[0] = bottom;
        h.slotX14[0] = hidden;

        // Card 2
        h.left11[1] = x1;
        h.right11[1] = right1;
        h.top11[1] = top;
        h.bottom11[1] = bottom;
        h.slotX14[1] = hidden;

        // Card 3
        h.left11[2] = x2;
        h.right11[2] = right2;
        h.top11[2] = top;
        h.bottom11[2] = bottom;
        h.slotX14[2] = hidden;

        // Card 4
        h.left11[3] = x3;
        h.right11[3] = right3;
        h.top11[3] = top;
        h.bottom11[3] = bottom;
        h.slotX14[3] = hidden;

        // Card 5
        h.left11[4] = x4;
        // With screenAspectX = 1 this fifth card's left edge is -0.82 + 4 * 0.128 = -0.308.
        h.right11[4] = right4;
        h.top11[4] = top;
        h.bottom11[4] = bottom;
        h.slotX14[4] = hidden;

        // Card 6
        h.left11[5] = x5;
        h.right11[5] = right5;
        h.top11[5] = top;
        h.bottom11[5] = bottom;
        h.slotX14[5] = hidden;

        // Card 7
        h.left11[6] = x6;
        h.right11[6] = right6;
        h.top11[6] = top;
        h.bottom11[6] = bottom;
        h.slotX14[6] = hidden;

        // Card 8
        h.left11[7] = x7;
        h.right11[7] = right7;
        h.top11[7] = top;
        h.bottom11[7] = bottom;
        h.slotX14[7] = hidden;

        // Card 9
        h.left11[8] = x8;
        h.right11[8] = right8;
        h.top11[8] = top;
        h.bottom11[8] = bottom;
        h.slotX14[8] = hidden;

        // Card 10
        h.left11[9] = x9;
        h.right11[9] = right9;
        h.top11[9] = top;
        h.bottom11[9] = bottom;
        h.slotX14[9] = hidden;

        // Card 11
        h.left11[10] = x10;
        h.right11[10] = right10;
        h.top11[10] = top;
        h.bottom11[10] = bottom;
        // slotX14[10] is the highest index this method writes. slotX14[11] to [13] keep their
        // earlier contents.
        h.slotX14[10] = hidden;
    }

    /**
     * Fills 12 cards into the 12-card arrays of h. With screenAspectX = 1, x starts at -0.84 and steps by 0.12,
     * so the twelfth card sits at -0.84 + 11 * 0.12 = 0.48.
     */
    public void initHandLayout12(HandState h, float screenAspectX) {
        float cardWidth = HandState.HAND_CARD_WIDTH;
        // The 0.12 step puts positions at -0.84, -0.72, -0.6 and so on with screenAspectX = 1. The
        // seventh card, at index 6, lands on -0.84 + 0.72 = -0.12.
        float gap = 0.12f * screenAspectX;
        float x = screenAspectX * -0.84f;
        float right = x + cardWidth;
        float x1 = x + gap;
        float right1 = x1 + cardWidth;
        float x2 = x1 + gap;
        float right2 = x2 + cardWidth;
        float x3 = x2 + gap;
        float right3 = x3 + cardWidth;
        float x4 = x3 + gap;
        float right4 = x4 + cardWidth;
        float x5 = x4 + gap;
        float right5 = x5 + cardWidth;
        float x6 = x5 + gap;
        float right6 = x6 + cardWidth;
        float x7 = x6 + gap;
        float right7 = x7 + cardWidth;
        float x8 = x7 + gap;
        float right8 = x8 + cardWidth;
        float x9 = x8 + gap;
        float right9 = x9 + cardWidth;
        float x10 = x9 + gap;
        float right10 = x10 + cardWidth;
        float x11 = x10 + gap;
        float right11 = x11 + cardWidth;

        float top = -0.15f;
        float bottom = -0.45f;
        // Indices 0 to 11 of slotX14 get -2 here, and only slotX14[12] and [13] are left alone.
        float hidden = -2f;

        // Card 1
        h.left12[0] = x;
        h.right12[0] = right;
        h.top12[0] = top;
        h.bottom12[0] = bottom;
        h.slotX14[0] = hidden;

        // Card 2
        h.left12[1] = x1;
        h.right12[1] = right1;
        h.top12[1] = top;
        h.bottom12[1] = bottom;
        h.slotX14[1] = hidden;

        // Card 3
        h.left12[2] = x2;
        h.right12[2] = right2;
        h.top12[2] = top;
        h.bottom12[2] = bottom;
        h.slotX14[2] = hidden;

        // Card 4
        h.left12[3] = x3;
        h.right12[3] = right3;
        h.top12[3] = top;
        h.bottom12[3] = bottom;
        h.slotX14[3] = hidden;

        // Card 5
        h.left12[4] = x4;
        h.right12[4] = right4;
        h.top12[4] = top;
        h.bottom12[4] = bottom;
        h.slotX14[4] = hidden;

        // Card 6
        h.left12[5] = x5;
        h.right12[5] = right5;
        h.top12[5] = top;
        h.bottom12[5] = bottom;
        h.slotX14[5] = hidden;

        // Card 7
        h.left12[6] = x6;
        h.right12[6] = right6;
        h.top12[6] = top;
        h.bottom12[6] = bottom;
        h.slotX14[6] = hidden;

        // Card 8
        h.left12[7] = x7;
        h.right12[7] = right7;
        h.top12[7] = top;
        h.bottom12[7] = bottom;
        h.slotX14[7] = hidden;

        // Card 9
        h.left12[8] = x8;
        h.right12[8] = right8;
        h.top12[8] = top;
        h.bottom12[8] = bottom;
        h.slotX14[8] = hidden;

        // Card 10
        h.left12[9] = x9;
        h.right12[9] = right9;
        h.top12[9] = top;
        h.bottom12[9] = bottom;
        h.slotX14[9] = hidden;

        // Card 11
        h.left12[10] = x10;
        h.right12[10] = right10;
        h.top12[10] = top;
        h.bottom12[10] = bottom;
        h.slotX14[10] = hidden;

        // Card 12
        h.left12[11] = x11;
        h.right12[11] = right11;
        h.top12[11] = top;
        h.bottom12[11] = bottom;
        // Twelfth and last write to slotX14 in this method.
        h.slotX14[11] = hidden;
    }

    /**
     * Fills 13 cards into the 13-card arrays of h. With screenAspectX = 1, x starts at -0.86 and steps by
     * 0.113, so the thirteenth card sits at -0.86 + 12 * 0.113 = 0.496.
     */
    public void initHandLayout13(HandState h, float screenAspectX) {
        float cardWidth = HandState.HAND_CARD_WIDTH;
        // The 0.113 step equals the one initPileLayout14 uses. This hand row starts at -0.86 and
        // that pile row at -0.88, so at each shared index the two x values differ by 0.02.
        float gap = 0.113f * screenAspectX;
        float x = screenAspectX * -0.86f;
        float right = x + cardWidth;
        float x1 = x + gap;
        float right1 = x1 + cardWidth;
        float x2 = x1 + gap;
        float right2 = x2 + cardWidth;
        float x3 = x2 + gap;
        float right3 = x3 + cardWidth;
        float x4 = x3 + gap;
        float right4 = x4 + cardWidth;
        float x5 = x4 + gap;
        float right5 = x5 + cardWidth;
        float x6 = x5 + gap;
        float right6 = x6 + cardWidth;
        float x7 = x6 + gap;
        float right7 = x7 + cardWidth;
        float x8 = x7 + gap;
        float right8 = x8 + cardWidth;
        float x9 = x8 + gap;
        float right9 = x9 + cardWidth;
        float x10 = x9 + gap;
        float right10 = x10 + cardWidth;
        float x11 = x10 + gap;
        float right11 = x11 + cardWidth;
        float x12 = x11 + gap;
        float right12 = x12 + cardWidth;

        float top = -0.15f;
        float bottom = -0.45f;
        // Thirteen entries of slotX14, indices 0 to 12, receive -2 below.
        float hidden = -2f;

        // Card 1
        h.left13[0] = x;
        h.right13[0] = right;
        h.top13[0] = top;
        h.bottom13[0] = bottom;
        h.slotX14[0] = hidden;

        // Card 2
        h.left13[1] = x1;
        h.right13[1] = right1;
        h.top13[1] = top;
        h.bottom13[1] = bottom;
        h.slotX14[1] = hidden;

        // Card 3
        h.left13[2] = x2;
        h.right13[2] = right2;
        h.top13[2] = top;
        h.bottom13[2] = bottom;
        h.slotX14[2] = hidden;

        // Card 4
        h.left13[3] = x3;
        h.right13[3] = right3;
        h.top13[3] = top;
        h.bottom13[3] = bottom;
        h.slotX14[3] = hidden;

        // Card 5
        h.left13[4] = x4;
        h.right13[4] = right4;
        h.top13[4] = top;
        h.bottom13[4] = bottom;
        h.slotX14[4] = hidden;

        // Card 6
        h.left13[5] = x5;
        h.right13[5] = right5;
        h.top13[5] = top;
        h.bottom13[5] = bottom;
        h.slotX14[5] = hidden;

        // Card 7
        h.left13[6] = x6;
        h.right13[6] = right6;
        h.top13[6] = top;
        h.bottom13[6] = bottom;
        h.slotX14[6] = hidden;

        // Card 8
        h.left13[7] = x7;
        h.right13[7] = right7;
        h.top13[7] = top;
        h.bottom13[7] = bottom;
        h.slotX14[7] = hidden;

        // Card 9
        h.left13[8] = x8;
        h.right13[8] = right8;
        h.top13[8] = top;
        h.bottom13[8] = bottom;
        h.slotX14[8] = hidden;

        // Card 10
        h.left13[9] = x9;
        h.right13[9] = right9;
        h.top13[9] = top;
        h.bottom13[9] = bottom;
        h.slotX14[9] = hidden;

        // Card 11
        h.left13[10] = x10;
        h.right13[10] = right10;
        h.top13[10] = top;
        h.bottom13[10] = bottom;
        h.slotX14[10] = hidden;

        // Card 12
        h.left13[11] = x11;
        h.right13[11] = right11;
        h.top13[11] = top;
        h.bottom13[11] = bottom;
        h.slotX14[11] = hidden;

        // Card 13
        h.left13[12] = x12;
        h.right13[12] = right12;
        h.top13[12] = top;
        h.bottom13[12] = bottom;
        // After this write only slotX14[13] is unchanged by this method.
        h.slotX14[12] = hidden;
    }

    /**
     * Computes 14 positions, the most any fill method here uses. With screenAspectX = 1, x starts at -0.88
     * and steps by 0.107, so the fourteenth sits at -0.88 + 13 * 0.107 = 0.511. It writes indices
     * 0 to 13 of the 14-card arrays of h and of slotX14, so each must hold at least 14 elements.
     */
    public void initHandLayout14(HandState h, float screenAspectX) {
        float cardWidth = HandState.HAND_CARD_WIDTH;
        // 0.107 is the smallest step of all the hand methods, so the 14-card hand packs its cards
        // closest. Neighbours overlap whenever HAND_CARD_WIDTH exceeds 0.107 times the absolute
        // value of screenAspectX.
        float gap = 0.107f * screenAspectX;
        float x = screenAspectX * -0.88f;
        float right = x + cardWidth;
        float x1 = x + gap;
        float right1 = x1 + cardWidth;
        float x2 = x1 + gap;
        float right2 = x2 + cardWidth;
        float x3 = x2 + gap;
        float right3 = x3 + cardWidth;
        float x4 = x3 + gap;
        float right4 = x4 + cardWidth;
        float x5 = x4 + gap;
        float right5 = x5 + cardWidth;
        float x6 = x5 + gap;
        float right6 = x6 + cardWidth;
        float x7 = x6 + gap;
        float right7 = x7 + cardWidth;
        float x8 = x7 + gap;
        float right8 = x8 + cardWidth;
        float x9 = x8 + gap;
        float right9 = x9 + cardWidth;
        float x10 = x9 + gap;
        float right10 = x10 + cardWidth;
        float x11 = x10 + gap;
        float right11 = x11 + cardWidth;
        float x12 = x11 + gap;
        float right12 = x12 + cardWidth;
        float x13 = x12 + gap;
        // x13 and right13 are the far end of the row. With screenAspectX = 1 the row runs from
        // -0.88 to 0.511 + HAND_CARD_WIDTH.
        float right13 = x13 + cardWidth;

        float top = -0.15f;
        float bottom = -0.45f;
        float hidden = -2f;

        // Card 1
        h.left14[0] = x;
        h.right14[0] = right;
        h.top14[0] = top;
        h.bottom14[0] = bottom;
        h.slotX14[0] = hidden;

        // Card 2
        h.left14[1] = x1;
        h.right14[1] = right1;
        h.top14[1] = top;
        h.bottom14[1] = bottom;
        h.slotX14[1] = hidden;

        // Card 3
        h.left14[2] = x2;
        h.right14[2] = right2;
        h.top14[2] = top;
        h.bottom14[2] = bottom;
        h.slotX14[2] = hidden;

        // Card 4
        h.left14[3] = x3;
        h.right14[3] = right3;
        h.top14[3] = top;
        h.bottom14[3] = bottom;
        h.slotX14[3] = hidden;

        // Card 5
        h.left14[4] = x4;
        h.right14[4] = right4;
        h.top14[4] = top;
        h.bottom14[4] = bottom;
        h.slotX14[4] = hidden;

        // Card 6
        h.left14[5] = x5;
        h.right14[5] = right5;
        h.top14[5] = top;
        h.bottom14[5] = bottom;
        h.slotX14[5] = hidden;

        // Card 7
        h.left14[6] = x6;
        h.right14[6] = right6;
        h.top14[6] = top;
        h.bottom14[6] = bottom;
        h.slotX14[6] = hidden;

        // Card 8
        h.left14[7] = x7;
        h.right14[7] = right7;
        h.top14[7] = top;
        h.bottom14[7] = bottom;
        h.slotX14[7] = hidden;

        // Card 9
        h.left14[8] = x8;
        h.right14[8] = right8;
        h.top14[8] = top;
        h.bottom14[8] = bottom;
        h.slotX14[8] = hidden;

        // Card 10
        h.left14[9] = x9;
        h.right14[9] = right9;
        h.top14[9] = top;
        h.bottom14[9] = bottom;
        h.slotX14[9] = hidden;

        // Card 11
        h.left14[10] = x10;
        h.right14[10] = right10;
        h.top14[10] = top;
        h.bottom14[10] = bottom;
        h.slotX14[10] = hidden;

        // Card 12
        h.left14[11] = x11;
        h.right14[11] = right11;
        h.top14[11] = top;
        h.bottom14[11] = bottom;
        h.slotX14[11] = hidden;

        // Card 13
        h.left14[12] = x12;
        h.right14[12] = right12;
        h.top14[12] = top;
        h.bottom14[12] = bottom;
        h.slotX14[12] = hidden;

        // Card 14
        h.left14[13] = x13;
        h.right14[13] = right13;
        h.top14[13] = top;
        h.bottom14[13] = bottom;
        // Index 13 of slotX14 is written here and by no other hand method, since the next largest,
        // initHandLayout13, stops at index 12.
        h.slotX14[13] = hidden;
    }

    /**
     * Fills a single card at x = screenAspectX * -0.18, into index 0 of the 1-card arrays of h. Only slotX14[0]
     * is written; slotX14[1] and up keep earlier values.
     */
    public void initHandLayout1(HandState h, float screenAspectX) {
        float cardWidth = HandState.HAND_CARD_WIDTH;
        // A single card needs no step. Its left edge is -0.18 at screenAspectX = 1 and 0.18 at -1.
        // At screenAspectX = 1 the card is centred on x = 0 only if HAND_CARD_WIDTH equals 0.36.
        float x = screenAspectX * -0.18f;
        float right = x + cardWidth;

        // Every hand method uses this same band from -0.15 to -0.45, a height of 0.3. A one-card
        // hand therefore lines up vertically with every larger hand.
        float top = -0.15f;
        float bottom = -0.45f;
        float hidden = -2f;

        // Card 1
        h.left1[0] = x;
        h.right1[0] = right;
        h.top1[0] = top;
        h.bottom1[0] = bottom;
        h.slotX14[0] = hidden;
    }

    /**
     * Fills 2 cards into the 2-card arrays of h, at -0.36 and 0 when screenAspectX = 1.
     */
    public void initHandLayout2(HandState h, float screenAspectX) {
        float cardWidth = HandState.HAND_CARD_WIDTH;
        // The first x is -0.36 at screenAspectX = 1 and 0.36 at -1. In both cases the second card
        // lands at 0, so mirroring only changes which side the first card is on.
        float x = screenAspectX * -0.36f;
        float right = x + cardWidth;
        // The step equals the start's magnitude with the opposite sign. The second x is therefore
        // exactly 0 for any finite screenAspectX, since a float plus its own negation is zero.
        float x1 = x + (0.36f * screenAspectX);
        // Because x1 is 0, right1 equals HAND_CARD_WIDTH itself for any finite screenAspectX.
        float right1 = x1 + cardWidth;

        float top = -0.15f;
        float bottom = -0.45f;
        float hidden = -2f;

        // Card 1
        h.left2[0] = x;
        h.right2[0] = right;
        h.top2[0] = top;
        h.bottom2[0] = bottom;
        h.slotX14[0] = hidden;

        // Card 2
        h.left2[1] = x1;
        h.right2[1] = right1;
        h.top2[1] = top;
        h.bottom2[1] = bottom;
        h.slotX14[1] = hidden;
    }

    /**
     * Fills 3 cards into the 3-card arrays of h. The step is 0.36, the same as initHandLayout2, and the
     * start is -0.54, giving -0.54, -0.18 and 0.18 when screenAspectX = 1.
     */
    public void initHandLayout3(HandState h, float screenAspectX) {
        float cardWidth = HandState.HAND_CARD_WIDTH;
        // With step 0.36 and start -0.54, the middle card sits at -0.18 when screenAspectX = 1,
        // the same left edge initHandLayout1 gives its single card.
        float gap = 0.36f * screenAspectX;
        float x = screenAspectX * -0.54f;
        float right = x + cardWidth;
        float x1 = x + gap;
        float right1 = x1 + cardWidth;
        float x2 = x1 + gap;
        // The third card's right edge is 0.18 + HAND_CARD_WIDTH at screenAspectX = 1.
        float right2 = x2 + cardWidth;

        float top = -0.15f;
        float bottom = -0.45f;
        float hidden = -2f;

        // Card 1
        h.left3[0] = x;
        h.right3[0] = right;
        h.top3[0] = top;
        h.bottom3[0] = bottom;
        h.slotX14[0] = hidden;

        // Card 2
        h.left3[1] = x1;
        h.right3[1] = right1;
        h.top3[1] = top;
        h.bottom3[1] = bottom;
        h.slotX14[1] = hidden;

        // Card 3
        h.left3[2] = x2;
        h.right3[2] = right2;
        h.top3[2] = top;
        h.bottom3[2] = bottom;
        h.slotX14[2] = hidden;
    }

    /**
     * Fills 4 cards into the 4-card arrays of h. With screenAspectX = 1, x starts at -0.62 and steps by 0.293,
     * giving -0.62, -0.327, -0.034 and 0.259.
     */
    public void initHandLayout4(HandState h, float screenAspectX) {
        float cardWidth = HandState.HAND_CARD_WIDTH;
        // The step drops from 0.36 to 0.293 at four cards. The row spans 0.879 from first to last
        // x, compared with 0.72 for three cards and 1.04 for five.
        float gap = 0.293f * screenAspectX;
        // The one to three card hands start at -0.18, -0.36 and -0.54, 0.18 apart. Continuing that
        // pattern would give -0.72, but this start is -0.62.
        float x = screenAspectX * -0.62f;
        float right = x + cardWidth;
        float x1 = x + gap;
        float right1 = x1 + cardWidth;
        float x2 = x1 + gap;
        float right2 = x2 + cardWidth;
        float x3 = x2 + gap;
        float right3 = x3 + cardWidth;

        float top = -0.15f;
        float bottom = -0.45f;
        float hidden = -2f;

        // Card 1
        h.left4[0] = x;
        h.right4[0] = right;
        h.top4[0] = top;
        h.bottom4[0] = bottom;
        h.slotX14[0] = hidden;

        // Card 2
        h.left4[1] = x1;
        h.right4[1] = right1;
        h.top4[1] = top;
        h.bottom4[1] = bottom;
        h.slotX14[1] = hidden;

        // Card 3
        h.left4[2] = x2;
        h.right4[2] = right2;
        h.top4[2] = top;
        h.bottom4[2] = bottom;
        h.slotX14[2] = hidden;

        // Card 4
        h.left4[3] = x3;
        h.right4[3] = right3;
        h.top4[3] = top;
        h.bottom4[3] = bottom;
        h.slotX14[3] = hidden;
    }

    /**
     * Fills 5 cards into the 5-card arrays of h. With screenAspectX = 1, x starts at -0.7 and steps by 0.26,
     * giving -0.7, -0.44, -0.18, 0.08 and 0.34.
     */
    public void initHandLayout5(HandState h, float screenAspectX) {
        float cardWidth = HandState.HAND_CARD_WIDTH;
        // From five cards up, each hand row starts at the same x as the pile row of the same size,
        // so only the step tells the two apart. With five cards the third card sits at -0.18 in
        // the hand and at -0.144 in the pile.
        float gap = 0.26f * screenAspectX;
        float x = screenAspectX * -0.7f;
        float right = x + cardWidth;
        float x1 = x + gap;
        float right1 = x1 + cardWidth;
        float x2 = x1 + gap;
        float right2 = x2 + cardWidth;
        float x3 = x2 + gap;
        float right3 = x3 + cardWidth;
        float x4 = x3 + gap;
        float right4 = x4 + cardWidth;

        float top = -0.15f;
        float bottom = -0.45f;
        // Indices 0 to 4 of slotX14 receive -2 below, and indices 5 to 13 keep their earlier
        // contents.
        float hidden = -2f;

        // Card 1
        h.left5[0] = x;
        h.right5[0] = right;
        h.top5[0] = top;
        h.bottom5[0] = bottom;
        h.slotX14[0] = hidden;

        // Card 2
        h.left5[1] = x1;
        h.right5[1] = right1;
        h.top5[1] = top;
        h.bottom5[1] = bottom;
        h.slotX14[1] = hidden;

        // Card 3
        h.left5[2] = x2;
        h.right5[2] = right2;
        h.top5[2] = top;
        h.bottom5[2] = bottom;
        h.slotX14[2] = hidden;

        // Card 4
        h.left5[3] = x3;
        h.right5[3] = right3;
        h.top5[3] = top;
        h.bottom5[3] = bottom;
        h.slotX14[3] = hidden;

        // Card 5
        h.left5[4] = x4;
        h.right5[4] = right4;
        h.top5[4] = top;
        h.bottom5[4] = bottom;
        h.slotX14[4] = hidden;
    }

    /**
     * Fills 6 cards into the 6-card arrays of h. With screenAspectX = 1, x starts at -0.72 and steps by 0.216,
     * so the sixth card sits at -0.72 + 5 * 0.216 = 0.36.
     */
    public void initHandLayout6(HandState h, float screenAspectX) {
        float cardWidth = HandState.HAND_CARD_WIDTH;
        // With screenAspectX = 1 the sixth card lands at 0.36, only 0.02 right of the five-card
        // row's last x of 0.34, because the start moved 0.02 left while the step shrank.
        float gap = 0.216f * screenAspectX;
        float x = screenAspectX * -0.72f;
        float right = x + cardWidth;
        float x1 = x + gap;
        float right1 = x1 + cardWidth;
        float x2 = x1 + gap;
        float right2 = x2 + cardWidth;
        float x3 = x2 + gap;
        float right3 = x3 + cardWidth;
        float x4 = x3 + gap;
        float right4 = x4 + cardWidth;
        float x5 = x4 + gap;
        float right5 = x5 + cardWidth;

        float top = -0.15f;
        float bottom = -0.45f;
        float hidden = -2f;

        // Card 1
        h.left6[0] = x;
        h.right6[0] = right;
        h.top6[0] = top;
        h.bottom6[0] = bottom;
        h.slotX14[0] = hidden;

        // Card 2
        h.left6[1] = x1;
        h.right6[1] = right1;
        h.top6[1] = top;
        h.bottom6[1] = bottom;
        h.slotX14[1] = hidden;

        // Card 3
        h.left6[2] = x2;
        h.right6[2] = right2;
        h.top6[2] = top;
        h.bottom6[2] = bottom;
        h.slotX14[2] = hidden;

        // Card 4
        h.left6[3] = x3;
        h.right6[3] = right3;
        h.top6[3] = top;
        h.bottom6[3] = bottom;
        h.slotX14[3] = hidden;

        // Card 5
        h.left6[4] = x4;
        h.right6[4] = right4;
        h.top6[4] = top;
        h.bottom6[4] = bottom;
        h.slotX14[4] = hidden;

        // Card 6
        h.left6[5] = x5;
        h.right6[5] = right5;
        h.top6[5] = top;
        h.bottom6[5] = bottom;
        h.slotX14[5] = hidden;
    }

    /**
     * Fills 7 cards into the 7-card arrays of h. With screenAspectX = 1, x starts at -0.74 and steps by
     * 0.187, so the seventh card sits at -0.74 + 6 * 0.187 = 0.382.
     */
    public void initHandLayout7(HandState h, float screenAspectX) {
        float cardWidth = HandState.HAND_CARD_WIDTH;
        // With screenAspectX = 1 the middle card, at index 3, sits at -0.74 + 3 * 0.187 = -0.179.
        float gap = 0.187f * screenAspectX;
        float x = screenAspectX * -0.74f;
        float right = x + cardWidth;
        float x1 = x + gap;
        float right1 = x1 + cardWidth;
        float x2 = x1 + gap;
        float right2 = x2 + cardWidth;
        float x3 = x2 + gap;
        float right3 = x3 + cardWidth;
        float x4 = x3 + gap;
        float right4 = x4 + cardWidth;
        float x5 = x4 + gap;
        float right5 = x5 + cardWidth;
        float x6 = x5 + gap;
        float right6 = x6 + cardWidth;

        float top = -0.15f;
        float bottom = -0.45f;
        float hidden = -2f;

        // Card 1
        h.left7[0] = x;
        h.right7[0] = right;
        h.top7[0] = top;
        h.bottom7[0] = bottom;
        h.slotX14[0] = hidden;

        // Card 2
        h.left7[1] = x1;
        h.right7[1] = right1;
        h.top7[1] = top;
        h.bottom7[1] = bottom;
        h.slotX14[1] = hidden;

        // Card 3
        h.left7[2] = x2;
        h.right7[2] = right2;
        h.top7[2] = top;
        h.bottom7[2] = bottom;
        h.slotX14[2] = hidden;

        // Card 4
        h.left7[3] = x3;
        h.right7[3] = right3;
        h.top7[3] = top;
        h.bottom7[3] = bottom;
        h.slotX14[3] = hidden;

        // Card 5
        h.left7[4] = x4;
        h.right7[4] = right4;
        h.top7[4] = top;
        h.bottom7[4] = bottom;
        h.slotX14[4] = hidden;

        // Card 6
        h.left7[5] = x5;
        h.right7[5] = right5;
        h.top7[5] = top;
        h.bottom7[5] = bottom;
        h.slotX14[5] = hidden;

        // Card 7
        h.left7[6] = x6;
        h.right7[6] = right6;
        h.top7[6] = top;
        h.bottom7[6] = bottom;
        h.slotX14[6] = hidden;
    }

    /**
     * Fills 8 cards into the 8-card arrays of h. With screenAspectX = 1, x starts at -0.76 and steps by 0.166,
     * so the eighth card sits at -0.76 + 7 * 0.166 = 0.402.
     */
    public void initHandLayout8(HandState h, float screenAspectX) {
        float cardWidth = HandState.HAND_CARD_WIDTH;
        // This step is 0.166 while initPileLayout8 uses 0.176 for the same eight cards from the
        // same start. A GameRules row and a HandState row of equal size therefore do not line up
        // past the first card.
        float gap = 0.166f * screenAspectX;
        // This is the same start as initPileLayout8. The steps differ by 0.01, so with
        // screenAspectX = 1 the eighth hand card is 7 * 0.01 = 0.07 left of the eighth pile card,
        // at 0.402 against 0.472.
        float x = screenAspectX * -0.76f;
        float right = x + cardWidth;
        float x1 = x + gap;
        float right1 = x1 + cardWidth;
        float x2 = x1 + gap;
        float right2 = x2 + cardWidth;
        float x3 = x2 + gap;
        float right3 = x3 + cardWidth;
        float x4 = x3 + gap;
        float right4 = x4 + cardWidth;
        float x5 = x4 + gap;
        float right5 = x5 + cardWidth;
        float x6 = x5 + gap;
        float right6 = x6 + cardWidth;
        float x7 = x6 + gap;
        float right7 = x7 + cardWidth;

        float top = -0.15f;
        float bottom = -0.45f;
        // The -2 in hidden goes into slotX14 at indices 0 to 7 only.
        float hidden = -2f;

        // Card 1
        h.left8[0] = x;
        h.right8[0] = right;
        h.top8[0] = top;
        h.bottom8[0] = bottom;
        h.slotX14[0] = hidden;

        // Card 2
        h.left8[1] = x1;
        h.right8[1] = right1;
        h.top8[1] = top;
        h.bottom8[1] = bottom;
        h.slotX14[1] = hidden;

        // Card 3
        h.left8[2] = x2;
        h.right8[2] = right2;
        h.top8[2] = top;
        h.bottom8[2] = bottom;
        h.slotX14[2] = hidden;

        // Card 4
        h.left8[3] = x3;
        h.right8[3] = right3;
        h.top8[3] = top;
        h.bottom8[3] = bottom;
        h.slotX14[3] = hidden;

        // Card 5
        h.left8[4] = x4;
        h.right8[4] = right4;
        h.top8[4] = top;
        h.bottom8[4] = bottom;
        h.slotX14[4] = hidden;

        // Card 6
        h.left8[5] = x5;
        h.right8[5] = right5;
        h.top8[5] = top;
        h.bottom8[5] = bottom;
        h.slotX14[5] = hidden;

        // Card 7
        h.left8[6] = x6;
        h.right8[6] = right6;
        h.top8[6] = top;
        h.bottom8[6] = bottom;
        h.slotX14[6] = hidden;

        // Card 8
        h.left8[7] = x7;
        h.right8[7] = right7;
        h.top8[7] = top;
        h.bottom8[7] = bottom;
        h.slotX14[7] = hidden;
    }

    /**
     * Fills 9 cards into the 9-card arrays of h. With screenAspectX = 1, x starts at -0.78 and steps by 0.15,
     * so the ninth card sits at -0.78 + 8 * 0.15 = 0.42.
     */
    public void initHandLayout9(HandState h, float screenAspectX) {
        float cardWidth = HandState.HAND_CARD_WIDTH;
        // With screenAspectX = 1 the positions are -0.78, -0.63, -0.48, -0.33, -0.18, -0.03, 0.12,
        // 0.27 and 0.42. The fifth card therefore shares the -0.18 left edge of the one-card hand.
        float gap = 0.15f * screenAspectX;
        float x = screenAspectX * -0.78f;
        float right = x + cardWidth;
        float x1 = x + gap;
        float right1 = x1 + cardWidth;
        float x2 = x1 + gap;
        float right2 = x2 + cardWidth;
        float x3 = x2 + gap;
        float right3 = x3 + cardWidth;
        float x4 = x3 + gap;
        float right4 = x4 + cardWidth;
        float x5 = x4 + gap;
        float right5 = x5 + cardWidth;
        float x6 = x5 + gap;
        float right6 = x6 + cardWidth;
        float x7 = x6 + gap;
        float right7 = x7 + cardWidth;
        float x8 = x7 + gap;
        float right8 = x8 + cardWidth;

        float top = -0.15f;
        float bottom = -0.45f;
        float hidden = -2f;

        // Card 1
        h.left9[0] = x;
        h.right9[0] = right;
        h.top9[0] = top;
        h.bottom9[0] = bottom;
        h.slotX14[0] = hidden;

        // Card 2
        h.left9[1] = x1;
        h.right9[1] = right1;
        h.top9[1] = top;
        h.bottom9[1] = bottom;
        h.slotX14[1] = hidden;

        // Card 3
        h.left9[2] = x2;
        h.right9[2] = right2;
        h.top9[2] = top;
        h.bottom9[2] = bottom;
        h.slotX14[2] = hidden;

        // Card 4
        h.left9[3] = x3;
        h.right9[3] = right3;
        h.top9[3] = top;
        h.bottom9[3] = bottom;
        h.slotX14[3] = hidden;

        // Card 5
        h.left9[4] = x4;
        h.right9[4] = right4;
        h.top9[4] = top;
        h.bottom9[4] = bottom;
        h.slotX14[4] = hidden;

        // Card 6
        h.left9[5] = x5;
        h.right9[5] = right5;
        h.top9[5] = top;
        h.bottom9[5] = bottom;
        h.slotX14[5] = hidden;

        // Card 7
        h.left9[6] = x6;
        h.right9[6] = right6;
        h.top9[6] = top;
        h.bottom9[6] = bottom;
        h.slotX14[6] = hidden;

        // Card 8
        h.left9[7] = x7;
        h.right9[7] = right7;
        h.top9[7] = top;
        h.bottom9[7] = bottom;
        h.slotX14[7] = hidden;

        // Card 9
        h.left9[8] = x8;
        h.right9[8] = right8;
        h.top9[8] = top;
        h.bottom9[8] = bottom;
        // Last slotX14 write of this method, at index 8; slotX14[9] to [13] keep their earlier
        // values.
        h.slotX14[8] = hidden;
    }

    /**
     * Lays out 10 cards into the GameRules 10-card pile arrays. With screenAspectX = 1, x starts at -0.8 and steps
     * by 0.146, so the tenth card sits at -0.8 + 9 * 0.146 = 0.514. That is wider than initHandLayout10's
     * 0.442 for the same count.
     */
    public void initPileLayout10(float screenAspectX) {
        float cardWidth = GameRules.cardWidth;
        // With screenAspectX = -1 this row runs from 0.8 down to -0.514, with index 0 rightmost.
        // Each right edge is still its left edge plus cardWidth.
        float gap = 0.146f * screenAspectX;
        float x = screenAspectX * -0.8f;
        float right = x + cardWidth;
        float x1 = x + gap;
        float right1 = x1 + cardWidth;
        float x2 = x1 + gap;
        float right2 = x2 + cardWidth;
        float x3 = x2 + gap;
        float right3 = x3 + cardWidth;
        float x4 = x3 + gap;
        float right4 = x4 + cardWidth;
        float x5 = x4 + gap;
        float right5 = x5 + cardWidth;
        float x6 = x5 + gap;
        float right6 = x6 + cardWidth;
        float x7 = x6 + gap;
        float right7 = x7 + cardWidth;
        float x8 = x7 + gap;
        float right8 = x8 + cardWidth;
        float x9 = x8 + gap;
        float right9 = x9 + cardWidth;

        // Depths run from z to z + 0.09, so with pileDepth set to 0 the row would store 0, 0.01,
        // and so on up to 0.09.
        float z = pileDepth;
        float top = GameRules.pileTop;
        float bottom = GameRules.pileBottom;

        // Card 1
        GameRules.pileLeft10[0] = x;
        GameRules.pileRight10[0] = right;
        GameRules.pileTop10[0] = top;
        GameRules.pileBottom10[0] = bottom;
        // Staggered depth for 10 cards: pileDepth through pileDepth + 0.09, so -5.91 at most
        // with the default.
        GameRules.pileDepth10[0] = z + (0 * 0.01f);

        // Card 2
        GameRules.pileLeft10[1] = x1;
        GameRules.pileRight10[1] = right1;
        GameRules.pileTop10[1] = top;
        GameRules.pileBottom10[1] = bottom;
        GameRules.pileDepth10[1] = z + (1 * 0.01f);

        // Card 3
        GameRules.pileLeft10[2] = x2;
        GameRules.pileRight10[2] = right2;
        GameRules.pileTop10[2] = top;
        GameRules.pileBottom10[2] = bottom;
        GameRules.pileDepth10[2] = z + (2 * 0.01f);

        // Card 4
        GameRules.pileLeft10[3] = x3;
        GameRules.pileRight10[3] = right3;
        GameRules.pileTop10[3] = top;
        GameRules.pileBottom10[3] = bottom;
        GameRules.pileDepth10[3] = z + (3 * 0.01f);

        // Card 5
        GameRules.pileLeft10[4] = x4;
        GameRules.pileRight10[4] = right4;
        GameRules.pileTop10[4] = top;
        GameRules.pileBottom10[4] = bottom;
        GameRules.pileDepth10[4] = z + (4 * 0.01f);

        // Card 6
        GameRules.pileLeft10[5] = x5;
        GameRules.pileRight10[5] = right5;
        GameRules.pileTop10[5] = top;
        GameRules.pileBottom10[5] = bottom;
        GameRules.pileDepth10[5] = z + (5 * 0.01f);

        // Card 7
        GameRules.pileLeft10[6] = x6;
        GameRules.pileRight10[6] = right6;
        GameRules.pileTop10[6] = top;
        GameRules.pileBottom10[6] = bottom;
        GameRules.pileDepth10[6] = z + (6 * 0.01f);

        // Card 8
        GameRules.pileLeft10[7] = x7;
        GameRules.pileRight10[7] = right7;
        GameRules.pileTop10[7] = top;
        GameRules.pileBottom10[7] = bottom;
        GameRules.pileDepth10[7] = z + (7 * 0.01f);

        // Card 9
        GameRules.pileLeft10[8] = x8;
        GameRules.pileRight10[8] = right8;
        GameRules.pileTop10[8] = top;
        GameRules.pileBottom10[8] = bottom;
        GameRules.pileDepth10[8] = z + (8 * 0.01f);

        // Card 10
        GameRules.pileLeft10[9] = x9;
        GameRules.pileRight10[9] = right9;
        GameRules.pileTop10[9] = top;
        GameRules.pileBottom10[9] = bottom;
        GameRules.pileDepth10[9] = z + (9 * 0.01f);
    }

    /**
     * Lays out 11 cards into the GameRules 11-card pile arrays. With screenAspectX = 1, x starts at -0.82 and steps
     * by 0.1352, so the eleventh card sits at -0.82 + 10 * 0.1352 = 0.532.
     */
    public void initPileLayout11(float screenAspectX) {
        float cardWidth = GameRules.cardWidth;
        // Ten additions of 0.1352 give 1.352, so the eleventh x is 0.532 at screenAspectX = 1, up
        // to the rounding of those ten float sums.
        float gap = 0.1352f * screenAspectX;
        float x = screenAspectX * -0.82f;
        float right = x + cardWidth;
        float x1 = x + gap;
        float right1 = x1 + cardWidth;
        float x2 = x1 + gap;
        float right2 = x2 + cardWidth;
        float x3 = x2 + gap;
        float right3 = x3 + cardWidth;
        float x4 = x3 + gap;
        float right4 = x4 + cardWidth;
        float x5 = x4 + gap;
        float right5 = x5 + cardWidth;
        float x6 = x5 + gap;
        float right6 = x6 + cardWidth;
        float x7 = x6 + gap;
        float right7 = x7 + cardWidth;
        float x8 = x7 + gap;
        float right8 = x8 + cardWidth;
        float x9 = x8 + gap;
        float right9 = x9 + cardWidth;
        float x10 = x9 + gap;
        float right10 = x10 + cardWidth;

        // The depth offsets for eleven cards run from 0 to 0.1, so with the default -6.0 the last
        // card gets -5.9.
        float z = pileDepth;
        float top = GameRules.pileTop;
        float bottom = GameRules.pileBottom;

        // Card 1
        GameRules.pileLeft11[0] = x;
        GameRules.pileRight11[0] = right;
        GameRules.pileTop11[0] = top;
        GameRules.pileBottom11[0] = bottom;
        GameRules.pileDepth11[0] = z + (0 * 0.01f);

        // Card 2
        GameRules.pileLeft11[1] = x1;
        GameRules.pileRight11[1] = right1;
        GameRules.pileTop11[1] = top;
        GameRules.pileBottom11[1] = bottom;
        GameRules.pileDepth11[1] = z + (1 * 0.01f);

        // Card 3
        GameRules.pileLeft11[2] = x2;
        GameRules.pileRight11[2] = right2;
        GameRules.pileTop11[2] = top;
        GameRules.pileBottom11[2] = bottom;
        GameRules.pileDepth11[2] = z + (2 * 0.01f);

        // Card 4
        GameRules.pileLeft11[3] = x3;
        GameRules.pileRight11[3] = right3;
        GameRules.pileTop11[3] = top;
        GameRules.pileBottom11[3] = bottom;
        GameRules.pileDepth11[3] = z + (3 * 0.01f);

        // Card 5
        GameRules.pileLeft11[4] = x4;
        GameRules.pileRight11[4] = right4;
        GameRules.pileTop11[4] = top;
        GameRules.pileBottom11[4] = bottom;
        GameRules.pileDepth11[4] = z + (4 * 0.01f);

        // Card 6
        GameRules.pileLeft11[5] = x5;
        GameRules.pileRight11[5] = right5;
        GameRules.pileTop11[5] = top;
        GameRules.pileBottom11[5] = bottom;
        GameRules.pileDepth11[5] = z + (5 * 0.01f);

        // Card 7
        GameRules.pileLeft11[6] = x6;
        GameRules.pileRight11[6] = right6;
        GameRules.pileTop11[6] = top;
        GameRules.pileBottom11[6] = bottom;
        GameRules.pileDepth11[6] = z + (6 * 0.01f);

        // Card 8
        GameRules.pileLeft11[7] = x7;
        GameRules.pileRight11[7] = right7;
        GameRules.pileTop11[7] = top;
        GameRules.pileBottom11[7] = bottom;
        GameRules.pileDepth11[7] = z + (7 * 0.01f);

        // Card 9
        GameRules.pileLeft11[8] = x8;
        GameRules.pileRight11[8] = right8;
        GameRules.pileTop11[8] = top;
        GameRules.pileBottom11[8] = bottom;
        GameRules.pileDepth11[8] = z + (8 * 0.01f);

        // Card 10
        GameRules.pileLeft11[9] = x9;
        GameRules.pileRight11[9] = right9;
        GameRules.pileTop11[9] = top;
        GameRules.pileBottom11[9] = bottom;
        GameRules.pileDepth11[9] = z + (9 * 0.01f);

        // Card 11
        GameRules.pileLeft11[10] = x10;
        GameRules.pileRight11[10] = right10;
        GameRules.pileTop11[10] = top;
        GameRules.pileBottom11[10] = bottom;
        GameRules.pileDepth11[10] = z + (10 * 0.01f);
    }

    /**
     * Lays out 12 cards into the GameRules 12-card pile arrays, which are distinct from the 12-card
     * arrays on HandState. With screenAspectX = 1, x starts at -0.84 and steps by 0.127, so the twelfth card sits at
     * -0.84 + 11 * 0.127 = 0.557.
     */
    public void initPileLayout12(float screenAspectX) {
        float cardWidth = GameRules.cardWidth;
        // With screenAspectX = 1 the sixth card, at index 5, sits at -0.84 + 5 * 0.127 = -0.205.
        float gap = 0.127f * screenAspectX;
        float x = screenAspectX * -0.84f;
        float right = x + cardWidth;
        float x1 = x + gap;
        float right1 = x1 + cardWidth;
        float x2 = x1 + gap;
        float right2 = x2 + cardWidth;
        float x3 = x2 + gap;
        float right3 = x3 + cardWidth;
        float x4 = x3 + gap;
        float right4 = x4 + cardWidth;
        float x5 = x4 + gap;
        float right5 = x5 + cardWidth;
        float x6 = x5 + gap;
        float right6 = x6 + cardWidth;
        float x7 = x6 + gap;
        float right7 = x7 + cardWidth;
        float x8 = x7 + gap;
        float right8 = x8 + cardWidth;
        float x9 = x8 + gap;
        float right9 = x9 + cardWidth;
        float x10 = x9 + gap;
        float right10 = x10 + cardWidth;
        float x11 = x10 + gap;
        float right11 = x11 + cardWidth;

        float z = pileDepth;
        float top = GameRules.pileTop;
        float bottom = GameRules.pileBottom;

        // Card 1
        GameRules.pileLeft12[0] = x;
        GameRules.pileRight12[0] = right;
        GameRules.pileTop12[0] = top;
        GameRules.pileBottom12[0] = bottom;
        GameRules.pileDepth12[0] = z + (0 * 0.01f);

        // Card 2
        GameRules.pileLeft12[1] = x1;
        GameRules.pileRight12[1] = right1;
        GameRules.pileTop12[1] = top;
        GameRules.pileBottom12[1] = bottom;
        GameRules.pileDepth12[1] = z + (1 * 0.01f);

        // Card 3
        GameRules.pileLeft12[2] = x2;
        GameRules.pileRight12[2] = right2;
        GameRules.pileTop12[2] = top;
        GameRules.pileBottom12[2] = bottom;
        GameRules.pileDepth12[2] = z + (2 * 0.01f);

        // Card 4
        GameRules.pileLeft12[3] = x3;
        GameRules.pileRight12[3] = right3;
        GameRules.pileTop12[3] = top;
        GameRules.pileBottom12[3] = bottom;
        GameRules.pileDepth12[3] = z + (3 * 0.01f);

        // Card 5
        GameRules.pileLeft12[4] = x4;
        GameRules.pileRight12[4] = right4;
        GameRules.pileTop12[4] = top;
        GameRules.pileBottom12[4] = bottom;
        GameRules.pileDepth12[4] = z + (4 * 0.01f);

        // Card 6
        GameRules.pileLeft12[5] = x5;
        GameRules.pileRight12[5] = right5;
        GameRules.pileTop12[5] = top;
        GameRules.pileBottom12[5] = bottom;
        GameRules.pileDepth12[5] = z + (5 * 0.01f);

        // Card 7
        GameRules.pileLeft12[6] = x6;
        GameRules.pileRight12[6] = right6;
        GameRules.pileTop12[6] = top;
        GameRules.pileBottom12[6] = bottom;
        GameRules.pileDepth12[6] = z + (6 * 0.01f);

        // Card 8
        GameRules.pileLeft12[7] = x7;
        GameRules.pileRight12[7] = right7;
        GameRules.pileTop12[7] = top;
        GameRules.pileBottom12[7] = bottom;
        GameRules.pileDepth12[7] = z + (7 * 0.01f);

        // Card 9
        GameRules.pileLeft12[8] = x8;
        GameRules.pileRight12[8] = right8;
        GameRules.pileTop12[8] = top;
        GameRules.pileBottom12[8] = bottom;
        GameRules.pileDepth12[8] = z + (8 * 0.01f);

        // Card 10
        GameRules.pileLeft12[9] = x9;
        GameRules.pileRight12[9] = right9;
        GameRules.pileTop12[9] = top;
        GameRules.pileBottom12[9] = bottom;
        GameRules.pileDepth12[9] = z + (9 * 0.01f);

        // Card 11
        GameRules.pileLeft12[10] = x10;
        GameRules.pileRight12[10] = right10;
        GameRules.pileTop12[10] = top;
        GameRules.pileBottom12[10] = bottom;
        GameRules.pileDepth12[10] = z + (10 * 0.01f);

        // Card 12
        GameRules.pileLeft12[11] = x11;
        GameRules.pileRight12[11] = right11;
        GameRules.pileTop12[11] = top;
        GameRules.pileBottom12[11] = bottom;
        // The twelfth depth is pileDepth + 0.11, which is -5.89 with the default.
        GameRules.pileDepth12[11] = z + (11 * 0.01f);
    }

    /**
     * Lays out 13 cards into the GameRules 13-card pile arrays. With screenAspectX = 1, x starts at -0.86 and steps
     * by 0.119, so the thirteenth card sits at -0.86 + 12 * 0.119 = 0.568.
     */
    public void initPileLayout13(float screenAspectX) {
        float cardWidth = GameRules.cardWidth;
        // The 0.119 step is 0.006 wider than the 13-card hand step of 0.113. By index 12 the pile
        // card is therefore 0.072 right of the hand card at screenAspectX = 1, at 0.568 against
        // 0.496.
        float gap = 0.119f * screenAspectX;
        float x = screenAspectX * -0.86f;
        float right = x + cardWidth;
        float x1 = x + gap;
        float right1 = x1 + cardWidth;
        float x2 = x1 + gap;
        float right2 = x2 + cardWidth;
        float x3 = x2 + gap;
        float right3 = x3 + cardWidth;
        float x4 = x3 + gap;
        float right4 = x4 + cardWidth;
        float x5 = x4 + gap;
        float right5 = x5 + cardWidth;
        float x6 = x5 + gap;
        float right6 = x6 + cardWidth;
        float x7 = x6 + gap;
        float right7 = x7 + cardWidth;
        float x8 = x7 + gap;
        float right8 = x8 + cardWidth;
        float x9 = x8 + gap;
        float right9 = x9 + cardWidth;
        float x10 = x9 + gap;
        float right10 = x10 + cardWidth;
        float x11 = x10 + gap;
        float right11 = x11 + cardWidth;
        float x12 = x11 + gap;
        float right12 = x12 + cardWidth;

        float z = pileDepth;
        float top = GameRules.pileTop;
        float bottom = GameRules.pileBottom;

        // Card 1
        GameRules.pileLeft13[0] = x;
        GameRules.pileRight13[0] = right;
        GameRules.pileTop13[0] = top;
        GameRules.pileBottom13[0] = bottom;
        GameRules.pileDepth13[0] = z + (0 * 0.01f);

        // Card 2
        GameRules.pileLeft13[1] = x1;
        GameRules.pileRight13[1] = right1;
        GameRules.pileTop13[1] = top;
        GameRules.pileBottom13[1] = bottom;
        GameRules.pileDepth13[1] = z + (1 * 0.01f);

        // Card 3
        GameRules.pileLeft13[2] = x2;
        GameRules.pileRight13[2] = right2;
        GameRules.pileTop13[2] = top;
        GameRules.pileBottom13[2] = bottom;
        GameRules.pileDepth13[2] = z + (2 * 0.01f);

        // Card 4
        GameRules.pileLeft13[3] = x3;
        GameRules.pileRight13[3] = right3;
        GameRules.pileTop13[3] = top;
        GameRules.pileBottom13[3] = bottom;
        GameRules.pileDepth13[3] = z + (3 * 0.01f);

        // Card 5
        GameRules.pileLeft13[4] = x4;
        GameRules.pileRight13[4] = right4;
        GameRules.pileTop13[4] = top;
        GameRules.pileBottom13[4] = bottom;
        GameRules.pileDepth13[4] = z + (4 * 0.01f);

        // Card 6
        GameRules.pileLeft13[5] = x5;
        GameRules.pileRight13[5] = right5;
        GameRules.pileTop13[5] = top;
        GameRules.pileBottom13[5] = bottom;
        GameRules.pileDepth13[5] = z + (5 * 0.01f);

        // Card 7
        GameRules.pileLeft13[6] = x6;
        GameRules.pileRight13[6] = right6;
        GameRules.pileTop13[6] = top;
        GameRules.pileBottom13[6] = bottom;
        GameRules.pileDepth13[6] = z + (6 * 0.01f);

        // Card 8
        GameRules.pileLeft13[7] = x7;
        GameRules.pileRight13[7] = right7;
        GameRules.pileTop13[7] = top;
        GameRules.pileBottom13[7] = bottom;
        GameRules.pileDepth13[7] = z + (7 * 0.01f);

        // Card 9
        GameRules.pileLeft13[8] = x8;
        GameRules.pileRight13[8] = right8;
        GameRules.pileTop13[8] = top;
        GameRules.pileBottom13[8] = bottom;
        GameRules.pileDepth13[8] = z + (8 * 0.01f);

        // Card 10
        GameRules.pileLeft13[9] = x9;
        GameRules.pileRight13[9] = right9;
        GameRules.pileTop13[9] = top;
        GameRules.pileBottom13[9] = bottom;
        GameRules.pileDepth13[9] = z + (9 * 0.01f);

        // Card 11
        GameRules.pileLeft13[10] = x10;
        GameRules.pileRight13[10] = right10;
        GameRules.pileTop13[10] = top;
        GameRules.pileBottom13[10] = bottom;
        GameRules.pileDepth13[10] = z + (10 * 0.01f);

        // Card 12
        GameRules.pileLeft13[11] = x11;
        GameRules.pileRight13[11] = right11;
        GameRules.pileTop13[11] = top;
        GameRules.pileBottom13[11] = bottom;
        GameRules.pileDepth13[11] = z + (11 * 0.01f);

        // Card 13
        GameRules.pileLeft13[12] = x12;
        GameRules.pileRight13[12] = right12;
        GameRules.pileTop13[12] = top;
        GameRules.pileBottom13[12] = bottom;
        // The last depth is pileDepth + 0.12, which is -5.88 with the default.
        GameRules.pileDepth13[12] = z + (12 * 0.01f);
    }

    /**
     * Computes 14 positions, the widest GameRules row here. With screenAspectX = 1, x starts at -0.88 and
     * steps by 0.113, so the fourteenth sits at -0.88 + 13 * 0.113 = 0.589. It writes indices 0 to
     * 13 of five GameRules arrays, so each must hold at least 14 elements.
     */
    public void initPileLayout14(float screenAspectX) {
        float cardWidth = GameRules.cardWidth;
        // The 0.113 step is 0.006 wider than the 14-card hand's 0.107, so the last pile card is 13
        // * 0.006 = 0.078 further right, at 0.589 against 0.511.
        float gap = 0.113f * screenAspectX;
        float x = screenAspectX * -0.88f;
        float right = x + cardWidth;
        float x1 = x + gap;
        float right1 = x1 + cardWidth;
        float x2 = x1 + gap;
        float right2 = x2 + cardWidth;
        float x3 = x2 + gap;
        float right3 = x3 + cardWidth;
        float x4 = x3 + gap;
        float right4 = x4 + cardWidth;
        float x5 = x4 + gap;
        float right5 = x5 + cardWidth;
        float x6 = x5 + gap;
        float right6 = x6 + cardWidth;
        float x7 = x6 + gap;
        float right7 = x7 + cardWidth;
        float x8 = x7 + gap;
        float right8 = x8 + cardWidth;
        float x9 = x8 + gap;
        float right9 = x9 + cardWidth;
        float x10 = x9 + gap;
        float right10 = x10 + cardWidth;
        float x11 = x10 + gap;
        float right11 = x11 + cardWidth;
        float x12 = x11 + gap;
        float right12 = x12 + cardWidth;
        float x13 = x12 + gap;
        float right13 = x13 + cardWidth;

        float z = pileDepth;
        float top = GameRules.pileTop;
        float bottom = GameRules.pileBottom;

        // Card 1
        GameRules.pileLeft14[0] = x;
        GameRules.pileRight14[0] = right;
        GameRules.pileTop14[0] = top;
        GameRules.pileBottom14[0] = bottom;
        // Index 0 takes z directly rather than z + 0 * 0.01f. The stored value still compares
        // equal to pileDepth, as at index 0 in the other pile rows.
        GameRules.pileDepth14[0] = z;

        // Card 2
        GameRules.pileLeft14[1] = x1;
        GameRules.pileRight14[1] = right1;
        GameRules.pileTop14[1] = top;
        GameRules.pileBottom14[1] = bottom;
        GameRules.pileDepth14[1] = z + (1 * 0.01f);

        // Card 3
        GameRules.pileLeft14[2] = x2;
        GameRules.pileRight14[2] = right2;
        GameRules.pileTop14[2] = top;
        GameRules.pileBottom14[2] = bottom;
        GameRules.pileDepth14[2] = z + (2 * 0.01f);

        // Card 4
        GameRules.pileLeft14[3] = x3;
        GameRules.pileRight14[3] = right3;
        GameRules.pileTop14[3] = top;
        GameRules.pileBottom14[3] = bottom;
        GameRules.pileDepth14[3] = z + (3 * 0.01f);

        // Card 5
        GameRules.pileLeft14[4] = x4;
        GameRules.pileRight14[4] = right4;
        GameRules.pileTop14[4] = top;
        GameRules.pileBottom14[4] = bottom;
        GameRules.pileDepth14[4] = z + (4 * 0.01f);

        // Card 6
        GameRules.pileLeft14[5] = x5;
        GameRules.pileRight14[5] = right5;
        GameRules.pileTop14[5] = top;
        GameRules.pileBottom14[5] = bottom;
        GameRules.pileDepth14[5] = z + (5 * 0.01f);

        // Card 7
        GameRules.pileLeft14[6] = x6;
        GameRules.pileRight14[6] = right6;
        GameRules.pileTop14[6] = top;
        GameRules.pileBottom14[6] = bottom;
        GameRules.pileDepth14[6] = z + (6 * 0.01f);

        // Card 8
        GameRules.pileLeft14[7] = x7;
        GameRules.pileRight14[7] = right7;
        GameRules.pileTop14[7] = top;
        GameRules.pileBottom14[7] = bottom;
        GameRules.pileDepth14[7] = z + (7 * 0.01f);

        // Card 9
        GameRules.pileLeft14[8] = x8;
        GameRules.pileRight14[8] = right8;
        GameRules.pileTop14[8] = top;
        GameRules.pileBottom14[8] = bottom;
        GameRules.pileDepth14[8] = z + (8 * 0.01f);

        // Card 10
        GameRules.pileLeft14[9] = x9;
        GameRules.pileRight14[9] = right9;
        GameRules.pileTop14[9] = top;
        GameRules.pileBottom14[9] = bottom;
        GameRules.pileDepth14[9] = z + (9 * 0.01f);

        // Card 11
        GameRules.pileLeft14[10] = x10;
        GameRules.pileRight14[10] = right10;
        GameRules.pileTop14[10] = top;
        GameRules.pileBottom14[10] = bottom;
        GameRules.pileDepth14[10] = z + (10 * 0.01f);

        // Card 12
        GameRules.pileLeft14[11] = x11;
        GameRules.pileRight14[11] = right11;
        GameRules.pileTop14[11] = top;
        GameRules.pileBottom14[11] = bottom;
        GameRules.pileDepth14[11] = z + (11 * 0.01f);

        // Card 13
        GameRules.pileLeft14[12] = x12;
        GameRules.pileRight14[12] = right12;
        GameRules.pileTop14[12] = top;
        GameRules.pileBottom14[12] = bottom;
        GameRules.pileDepth14[12] = z + (12 * 0.01f);

        // Card 14
        GameRules.pileLeft14[13] = x13;
        GameRules.pileRight14[13] = right13;
        GameRules.pileTop14[13] = top;
        GameRules.pileBottom14[13] = bottom;
        // This is the highest depth in any pile row, pileDepth + 0.13, which is -5.87 with the
        // default.
        GameRules.pileDepth14[13] = z + (13 * 0.01f);
    }

    /**
     * Places one card at x = screenAspectX * -0.144, index 0 of the 1-card pile arrays. The GameRules layouts for 1
     * to 4 cards share a 0.288 step and start 0.144 further left per extra card. So with screenAspectX = 1
     * the 1- and 3-card rows fall on the -0.144, 0.144 grid and the 2- and 4-card rows on the
     * -0.288, 0, 0.288 grid.
     */
    public void initPileLayout1(float screenAspectX) {
        float cardWidth = GameRules.cardWidth;
        // With screenAspectX = 0 the card's left edge is 0 and its right edge is cardWidth. With
        // -1 it moves to 0.144, and its right edge becomes 0.144 + cardWidth.
        float x = screenAspectX * -0.144f;
        float right = x + cardWidth;

        float z = pileDepth;
        float top = GameRules.pileTop;
        float bottom = GameRules.pileBottom;

        // Card 1
        GameRules.pileLeft1[0] = x;
        GameRules.pileRight1[0] = right;
        GameRules.pileTop1[0] = top;
        GameRules.pileBottom1[0] = bottom;
        // A lone card still gets pileDepth + 0, the same depth as index 0 of every larger row.
        GameRules.pileDepth1[0] = z + (0 * 0.01f);
    }

    /**
     * Lays out 2 cards into the 2-card pile arrays, at -0.288 and 0 when screenAspectX = 1.
     */
    public void initPileLayout2(float screenAspectX) {
        float cardWidth = GameRules.cardWidth;
        // Here the step is written as screenAspectX * 0.288f, the reverse order of the larger
        // rows. This makes no difference, because float multiplication is commutative.
        float gap = screenAspectX * 0.288f;
        float x = screenAspectX * -0.288f;
        float right = x + cardWidth;
        // The step and the start cancel, so the second x is exactly 0 for any finite screenAspectX.
        float x1 = x + gap;
        float right1 = x1 + cardWidth;

        float z = pileDepth;
        float top = GameRules.pileTop;
        float bottom = GameRules.pileBottom;

        // Card 1
        GameRules.pileLeft2[0] = x;
        GameRules.pileRight2[0] = right;
        GameRules.pileTop2[0] = top;
        GameRules.pileBottom2[0] = bottom;
        GameRules.pileDepth2[0] = z + (0 * 0.01f);

        // Card 2
        GameRules.pileLeft2[1] = x1;
        GameRules.pileRight2[1] = right1;
        GameRules.pileTop2[1] = top;
        GameRules.pileBottom2[1] = bottom;
        GameRules.pileDepth2[1] = z + (1 * 0.01f);
    }

    /**
     * Lays out 3 cards into the 3-card pile arrays, at -0.432, -0.144 and 0.144 when screenAspectX = 1.
     */
    public void initPileLayout3(float screenAspectX) {
        float cardWidth = GameRules.cardWidth;
        float gap = screenAspectX * 0.288f;
        // The start is 1.5 steps left of 0, so at screenAspectX = 1 the middle card's left edge is
        // -0.144, the same as initPileLayout1's single card.
        float x = screenAspectX * -0.432f;
        float right = x + cardWidth;
        float x1 = x + gap;
        float right1 = x1 + cardWidth;
        float x2 = x1 + gap;
        float right2 = x2 + cardWidth;

        float z = pileDepth;
        float top = GameRules.pileTop;
        float bottom = GameRules.pileBottom;

        // Card 1
        GameRules.pileLeft3[0] = x;
        GameRules.pileRight3[0] = right;
        GameRules.pileTop3[0] = top;
        GameRules.pileBottom3[0] = bottom;
        GameRules.pileDepth3[0] = z + (0 * 0.01f);

        // Card 2
        GameRules.pileLeft3[1] = x1;
        GameRules.pileRight3[1] = right1;
        GameRules.pileTop3[1] = top;
        GameRules.pileBottom3[1] = bottom;
        GameRules.pileDepth3[1] = z + (1 * 0.01f);

        // Card 3
        GameRules.pileLeft3[2] = x2;
        GameRules.pileRight3[2] = right2;
        GameRules.pileTop3[2] = top;
        GameRules.pileBottom3[2] = bottom;
        // The three depths are pileDepth, pileDepth + 0.01 and pileDepth + 0.02, which is -5.98
        // for the last card with the default.
        GameRules.pileDepth3[2] = z + (2 * 0.01f);
    }

    /**
     * Lays out 4 cards into the 4-card pile arrays, at -0.576, -0.288, 0 and 0.288 when screenAspectX = 1.
     */
    public void initPileLayout4(float screenAspectX) {
        float cardWidth = GameRules.cardWidth;
        float gap = screenAspectX * 0.288f;
        // The start is two steps left of 0, so index 2 lands on 0 up to the rounding of two float
        // additions, and index 1 on -0.288. These are the two positions initPileLayout2 uses.
        float x = screenAspectX * -0.576f;
        float right = x + cardWidth;
        float x1 = x + gap;
        float right1 = x1 + cardWidth;
        float x2 = x1 + gap;
        float right2 = x2 + cardWidth;
        float x3 = x2 + gap;
        float right3 = x3 + cardWidth;

        float z = pileDepth;
        float top = GameRules.pileTop;
        float bottom = GameRules.pileBottom;

        // Card 1
        GameRules.pileLeft4[0] = x;
        GameRules.pileRight4[0] = right;
        GameRules.pileTop4[0] = top;
        GameRules.pileBottom4[0] = bottom;
        GameRules.pileDepth4[0] = z + (0 * 0.01f);

        // Card 2
        GameRules.pileLeft4[1] = x1;
        GameRules.pileRight4[1] = right1;
        GameRules.pileTop4[1] = top;
        GameRules.pileBottom4[1] = bottom;
        GameRules.pileDepth4[1] = z + (1 * 0.01f);

        // Card 3
        GameRules.pileLeft4[2] = x2;
        GameRules.pileRight4[2] = right2;
        GameRules.pileTop4[2] = top;
        GameRules.pileBottom4[2] = bottom;
        GameRules.pileDepth4[2] = z + (2 * 0.01f);

        // Card 4
        GameRules.pileLeft4[3] = x3;
        GameRules.pileRight4[3] = right3;
        GameRules.pileTop4[3] = top;
        GameRules.pileBottom4[3] = bottom;
        GameRules.pileDepth4[3] = z + (3 * 0.01f);
    }

    /**
     * Lays out 5 cards into the 5-card pile arrays. With screenAspectX = 1, x starts at -0.7 and steps by 0.278, so
     * the fifth card sits at -0.7 + 4 * 0.278 = 0.412. That is wider than initHandLayout5's 0.34 from
     * the same start.
     */
    public void initPileLayout5(float screenAspectX) {
        float cardWidth = GameRules.cardWidth;
        // Five cards bring the step below 0.288 for the first time. 0.278 is only 0.01 narrower,
        // while the start jumps from -0.576 to -0.7 to make room for the extra card.
        float gap = 0.278f * screenAspectX;
        float x = screenAspectX * -0.7f;
        float right = x + cardWidth;
        float x1 = x + gap;
        float right1 = x1 + cardWidth;
        float x2 = x1 + gap;
        float right2 = x2 + cardWidth;
        float x3 = x2 + gap;
        float right3 = x3 + cardWidth;
        float x4 = x3 + gap;
        float right4 = x4 + cardWidth;

        float z = pileDepth;
        float top = GameRules.pileTop;
        float bottom = GameRules.pileBottom;

        // Card 1
        GameRules.pileLeft5[0] = x;
        GameRules.pileRight5[0] = right;
        GameRules.pileTop5[0] = top;
        GameRules.pileBottom5[0] = bottom;
        GameRules.pileDepth5[0] = z + (0 * 0.01f);

        // Card 2
        GameRules.pileLeft5[1] = x1;
        GameRules.pileRight5[1] = right1;
        GameRules.pileTop5[1] = top;
        GameRules.pileBottom5[1] = bottom;
        GameRules.pileDepth5[1] = z + (1 * 0.01f);

        // Card 3
        GameRules.pileLeft5[2] = x2;
        GameRules.pileRight5[2] = right2;
        GameRules.pileTop5[2] = top;
        GameRules.pileBottom5[2] = bottom;
        GameRules.pileDepth5[2] = z + (2 * 0.01f);

        // Card 4
        GameRules.pileLeft5[3] = x3;
        GameRules.pileRight5[3] = right3;
        GameRules.pileTop5[3] = top;
        GameRules.pileBottom5[3] = bottom;
        GameRules.pileDepth5[3] = z + (3 * 0.01f);

        // Card 5
        GameRules.pileLeft5[4] = x4;
        GameRules.pileRight5[4] = right4;
        GameRules.pileTop5[4] = top;
        GameRules.pileBottom5[4] = bottom;
        GameRules.pileDepth5[4] = z + (4 * 0.01f);
    }

    /**
     * Lays out 6 cards into the 6-card pile arrays. With screenAspectX = 1, x starts at -0.72 and steps by 0.2304,
     * so the sixth card sits at -0.72 + 5 * 0.2304 = 0.432.
     */
    public void initPileLayout6(float screenAspectX) {
        float cardWidth = GameRules.cardWidth;
        // With screenAspectX = 1 the fourth card, at index 3, sits at -0.72 + 3 * 0.2304 =
        // -0.0288, just left of 0.
        float gap = 0.2304f * screenAspectX;
        float x = screenAspectX * -0.72f;
        float right = x + cardWidth;
        float x1 = x + gap;
        float right1 = x1 + cardWidth;
        float x2 = x1 + gap;
        float right2 = x2 + cardWidth;
        float x3 = x2 + gap;
        float right3 = x3 + cardWidth;
        float x4 = x3 + gap;
        float right4 = x4 + cardWidth;
        float x5 = x4 + gap;
        float right5 = x5 + cardWidth;

        float z = pileDepth;
        float top = GameRules.pileTop;
        float bottom = GameRules.pileBottom;

        // Card 1
        GameRules.pileLeft6[0] = x;
        GameRules.pileRight6[0] = right;
        GameRules.pileTop6[0] = top;
        GameRules.pileBottom6[0] = bottom;
        GameRules.pileDepth6[0] = z + (0 * 0.01f);

        // Card 2
        GameRules.pileLeft6[1] = x1;
        GameRules.pileRight6[1] = right1;
        GameRules.pileTop6[1] = top;
        GameRules.pileBottom6[1] = bottom;
        GameRules.pileDepth6[1] = z + (1 * 0.01f);

        // Card 3
        GameRules.pileLeft6[2] = x2;
        GameRules.pileRight6[2] = right2;
        GameRules.pileTop6[2] = top;
        GameRules.pileBottom6[2] = bottom;
        GameRules.pileDepth6[2] = z + (2 * 0.01f);

        // Card 4
        GameRules.pileLeft6[3] = x3;
        GameRules.pileRight6[3] = right3;
        GameRules.pileTop6[3] = top;
        GameRules.pileBottom6[3] = bottom;
        GameRules.pileDepth6[3] = z + (3 * 0.01f);

        // Card 5
        GameRules.pileLeft6[4] = x4;
        GameRules.pileRight6[4] = right4;
        GameRules.pileTop6[4] = top;
        GameRules.pileBottom6[4] = bottom;
        GameRules.pileDepth6[4] = z + (4 * 0.01f);

        // Card 6
        GameRules.pileLeft6[5] = x5;
        GameRules.pileRight6[5] = right5;
        GameRules.pileTop6[5] = top;
        GameRules.pileBottom6[5] = bottom;
        GameRules.pileDepth6[5] = z + (5 * 0.01f);
    }

    /**
     * Lays out 7 cards into the 7-card pile arrays. With screenAspectX = 1, x starts at -0.74 and steps by 0.199, so
     * the seventh card sits at -0.74 + 6 * 0.199 = 0.454.
     */
    public void initPileLayout7(float screenAspectX) {
        float cardWidth = GameRules.cardWidth;
        // With screenAspectX = 1 the middle card, at index 3, sits at -0.74 + 3 * 0.199 = -0.143.
        float gap = 0.199f * screenAspectX;
        float x = screenAspectX * -0.74f;
        float right = x + cardWidth;
        float x1 = x + gap;
        float right1 = x1 + cardWidth;
        float x2 = x1 + gap;
        float right2 = x2 + cardWidth;
        float x3 = x2 + gap;
        float right3 = x3 + cardWidth;
        float x4 = x3 + gap;
        float right4 = x4 + cardWidth;
        float x5 = x4 + gap;
        float right5 = x5 + cardWidth;
        float x6 = x5 + gap;
        float right6 = x6 + cardWidth;

        float z = pileDepth;
        float top = GameRules.pileTop;
        float bottom = GameRules.pileBottom;

        // Card 1
        GameRules.pileLeft7[0] = x;
        GameRules.pileRight7[0] = right;
        GameRules.pileTop7[0] = top;
        GameRules.pileBottom7[0] = bottom;
        GameRules.pileDepth7[0] = z + (0 * 0.01f);

        // Card 2
        GameRules.pileLeft7[1] = x1;
        GameRules.pileRight7[1] = right1;
        GameRules.pileTop7[1] = top;
        GameRules.pileBottom7[1] = bottom;
        GameRules.pileDepth7[1] = z + (1 * 0.01f);

        // Card 3
        GameRules.pileLeft7[2] = x2;
        GameRules.pileRight7[2] = right2;
        GameRules.pileTop7[2] = top;
        GameRules.pileBottom7[2] = bottom;
        GameRules.pileDepth7[2] = z + (2 * 0.01f);

        // Card 4
        GameRules.pileLeft7[3] = x3;
        GameRules.pileRight7[3] = right3;
        GameRules.pileTop7[3] = top;
        GameRules.pileBottom7[3] = bottom;
        GameRules.pileDepth7[3] = z + (3 * 0.01f);

        // Card 5
        GameRules.pileLeft7[4] = x4;
        GameRules.pileRight7[4] = right4;
        GameRules.pileTop7[4] = top;
        GameRules.pileBottom7[4] = bottom;
        GameRules.pileDepth7[4] = z + (4 * 0.01f);

        // Card 6
        GameRules.pileLeft7[5] = x5;
        GameRules.pileRight7[5] = right5;
        GameRules.pileTop7[5] = top;
        GameRules.pileBottom7[5] = bottom;
        GameRules.pileDepth7[5] = z + (5 * 0.01f);

        // Card 7
        GameRules.pileLeft7[6] = x6;
        GameRules.pileRight7[6] = right6;
        GameRules.pileTop7[6] = top;
        GameRules.pileBottom7[6] = bottom;
        // The seventh and last depth is pileDepth + 0.06, which is -5.94 with the default.
        GameRules.pileDepth7[6] = z + (6 * 0.01f);
    }
}
