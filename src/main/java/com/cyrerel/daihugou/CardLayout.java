package com.cyrerel.daihugou;

/**
 * CardLayout writes precomputed per-card values for rows of 1 to 14 cards. The targets are either
 * the static arrays on GameRules or the arrays of a given HandState. Each method writes a fixed
 * count of indices starting at 0 and never reads or clears the rest, so entries past that count
 * keep whatever an earlier call left. Every target array must hold at least that many elements.
 * Otherwise the call throws ArrayIndexOutOfBoundsException partway through, and the indices
 * written before the throw stay changed.
 */
public class CardLayout {

    /**
     * Base of the per-card staggered value in the GameRules layouts: card i gets baseOffset + i *
     * 0.01, so with -6.0 a row runs -6.00, -5.99, -5.98 and on. Each method reads the field once,
     * when it runs, so changing it affects only later calls.
     */
    float baseOffset = -6.0f;

    /**
     * Lays out 8 cards into the GameRules mark arrays. x starts at dir * -0.76 and steps by dir *
     * 0.176, so with dir = 1 the cards sit at -0.76, -0.584, -0.408 and so on up to 0.472. Both
     * the start and the step are scaled by dir. So dir = -1 mirrors every x about 0 and index 0
     * becomes the rightmost card, and dir = 0 stacks all eight at x = 0.
     */
    public void layoutFirstRow(float dir) {
        // GameRules.scaledSpacing, cardSpacing and handSpacing are read once per call. Set them
        // before calling; a later change is not seen in the arrays until the method runs again.
        float sp = GameRules.scaledSpacing;
        float gap1 = 0.176f * dir;
        float x = dir * -0.76f;
        // y is the card's own x plus sp, added after dir is applied, so y moves along the row with
        // x. Mirroring with dir = -1 flips x but gives y = sp - x, not a mirror of the y values.
        float y = x + sp;
        // Each x adds the step to the previous x rather than multiplying by the index, so float
        // rounding builds up along the row. The last card can differ in its low bits from start +
        // 7 * step.
        float x1 = x + gap1;
        float y1 = x1 + sp;
        float x2 = x1 + gap1;
        float y2 = x2 + sp;
        float x3 = x2 + gap1;
        float y3 = x3 + sp;
        float x4 = x3 + gap1;
        float y4 = x4 + sp;
        float x5 = x4 + gap1;
        float y5 = x5 + sp;
        float x6 = x5 + gap1;
        float y6 = x6 + sp;
        float x7 = x6 + gap1;
        float y7 = x7 + sp;

        // Every card in the row gets the same scale and alpha values; only x, y and the staggered
        // value differ from card to card.
        float z = baseOffset;
        float scale = GameRules.cardSpacing;
        float rot = GameRules.handSpacing;

        // Card 1
        GameRules.markXPositions[0] = x;
        GameRules.markYPositions[0] = y;
        GameRules.markScales[0] = scale;
        // The local named rot holds GameRules.handSpacing and goes into the Alphas array. The
        // Rotations array gets the staggered baseOffset value on the next line.
        GameRules.markAlphas[0] = rot;
        // Index i gets z + i * 0.01, so values rise by 0.01 per card and no two cards in the row
        // share one. Index 0 is exactly baseOffset, and index 7 is -5.93 with the default -6.0.
        GameRules.markRotations[0] = z + (0 * 0.01f);

        // Card 2
        GameRules.markXPositions[1] = x1;
        GameRules.markYPositions[1] = y1;
        GameRules.markScales[1] = scale;
        GameRules.markAlphas[1] = rot;
        GameRules.markRotations[1] = z + (1 * 0.01f);

        // Card 3
        GameRules.markXPositions[2] = x2;
        GameRules.markYPositions[2] = y2;
        GameRules.markScales[2] = scale;
        GameRules.markAlphas[2] = rot;
        GameRules.markRotations[2] = z + (2 * 0.01f);

        // Card 4
        GameRules.markXPositions[3] = x3;
        GameRules.markYPositions[3] = y3;
        GameRules.markScales[3] = scale;
        GameRules.markAlphas[3] = rot;
        GameRules.markRotations[3] = z + (3 * 0.01f);

        // Card 5
        GameRules.markXPositions[4] = x4;
        GameRules.markYPositions[4] = y4;
        GameRules.markScales[4] = scale;
        GameRules.markAlphas[4] = rot;
        GameRules.markRotations[4] = z + (4 * 0.01f);

        // Card 6
        GameRules.markXPositions[5] = x5;
        GameRules.markYPositions[5] = y5;
        GameRules.markScales[5] = scale;
        GameRules.markAlphas[5] = rot;
        GameRules.markRotations[5] = z + (5 * 0.01f);

        // Card 7
        GameRules.markXPositions[6] = x6;
        GameRules.markYPositions[6] = y6;
        GameRules.markScales[6] = scale;
        GameRules.markAlphas[6] = rot;
        GameRules.markRotations[6] = z + (6 * 0.01f);

        // Card 8
        GameRules.markXPositions[7] = x7;
        GameRules.markYPositions[7] = y7;
        GameRules.markScales[7] = scale;
        GameRules.markAlphas[7] = rot;
        GameRules.markRotations[7] = z + (7 * 0.01f);
    }

    /**
     * Lays out 9 cards into the GameRules badge arrays, using the same scheme as layoutFirstRow.
     * With dir = 1, x starts at -0.78 and steps by 0.159, so the ninth card sits at -0.78 + 8 *
     * 0.159 = 0.492.
     */
    public void layoutSecondRow(float dir) {
        float sp = GameRules.scaledSpacing;
        float gap = 0.159f * dir;
        float x = dir * -0.78f;
        float y = x + sp;
        float x1 = x + gap;
        float y1 = x1 + sp;
        float x2 = x1 + gap;
        float y2 = x2 + sp;
        float x3 = x2 + gap;
        float y3 = x3 + sp;
        float x4 = x3 + gap;
        float y4 = x4 + sp;
        float x5 = x4 + gap;
        float y5 = x5 + sp;
        float x6 = x5 + gap;
        float y6 = x6 + sp;
        float x7 = x6 + gap;
        float y7 = x7 + sp;
        float x8 = x7 + gap;
        float y8 = x8 + sp;

        float z = baseOffset;
        float scale = GameRules.cardSpacing;
        float rot = GameRules.handSpacing;

        // Card 1
        GameRules.badgeXPositions[0] = x;
        GameRules.badgeYPositions[0] = y;
        GameRules.badgeScales[0] = scale;
        GameRules.badgeAlphas[0] = rot;
        // Staggered value for 9 cards: baseOffset through baseOffset + 0.08.
        GameRules.badgeRotations[0] = z + (0 * 0.01f);

        // Card 2
        GameRules.badgeXPositions[1] = x1;
        GameRules.badgeYPositions[1] = y1;
        GameRules.badgeScales[1] = scale;
        GameRules.badgeAlphas[1] = rot;
        GameRules.badgeRotations[1] = z + (1 * 0.01f);

        // Card 3
        GameRules.badgeXPositions[2] = x2;
        GameRules.badgeYPositions[2] = y2;
        GameRules.badgeScales[2] = scale;
        GameRules.badgeAlphas[2] = rot;
        GameRules.badgeRotations[2] = z + (2 * 0.01f);

        // Card 4
        GameRules.badgeXPositions[3] = x3;
        GameRules.badgeYPositions[3] = y3;
        GameRules.badgeScales[3] = scale;
        GameRules.badgeAlphas[3] = rot;
        GameRules.badgeRotations[3] = z + (3 * 0.01f);

        // Card 5
        GameRules.badgeXPositions[4] = x4;
        GameRules.badgeYPositions[4] = y4;
        GameRules.badgeScales[4] = scale;
        GameRules.badgeAlphas[4] = rot;
        GameRules.badgeRotations[4] = z + (4 * 0.01f);

        // Card 6
        GameRules.badgeXPositions[5] = x5;
        GameRules.badgeYPositions[5] = y5;
        GameRules.badgeScales[5] = scale;
        GameRules.badgeAlphas[5] = rot;
        GameRules.badgeRotations[5] = z + (5 * 0.01f);

        // Card 7
        GameRules.badgeXPositions[6] = x6;
        GameRules.badgeYPositions[6] = y6;
        GameRules.badgeScales[6] = scale;
        GameRules.badgeAlphas[6] = rot;
        GameRules.badgeRotations[6] = z + (6 * 0.01f);

        // Card 8
        GameRules.badgeXPositions[7] = x7;
        GameRules.badgeYPositions[7] = y7;
        GameRules.badgeScales[7] = scale;
        GameRules.badgeAlphas[7] = rot;
        GameRules.badgeRotations[7] = z + (7 * 0.01f);

        // Card 9
        GameRules.badgeXPositions[8] = x8;
        GameRules.badgeYPositions[8] = y8;
        GameRules.badgeScales[8] = scale;
        GameRules.badgeAlphas[8] = rot;
        GameRules.badgeRotations[8] = z + (8 * 0.01f);
    }

    /**
     * Fills 10 cards into the row arrays of h. x starts at dir * -0.8 and steps by dir * 0.138, so
     * with dir = 1 the tenth card sits at -0.8 + 9 * 0.138 = 0.442. y adds HandState.HAND_SPACING,
     * not the GameRules spacing. h must not be null; the first write to h throws before any array
     * changes.
     */
    public void fillRowA(HandState h, float dir) {
        float sp = HandState.HAND_SPACING;
        float gap = 0.138f * dir;
        // Across the fill methods for 5 to 14 cards, the start moves 0.02 further left per extra
        // card and the step shrinks. With dir = 1 the span from first to last x grows from 1.04 at
        // 5 cards to 1.391 at 14.
        float x = dir * -0.8f;
        float y = x + sp;
        float x1 = x + gap;
        float y1 = x1 + sp;
        float x2 = x1 + gap;
        float y2 = x2 + sp;
        float x3 = x2 + gap;
        float y3 = x3 + sp;
        float x4 = x3 + gap;
        float y4 = x4 + sp;
        float x5 = x4 + gap;
        float y5 = x5 + sp;
        float x6 = x5 + gap;
        float y6 = x6 + sp;
        float x7 = x6 + gap;
        float y7 = x7 + sp;
        float x8 = x7 + gap;
        float y8 = x8 + sp;
        float x9 = x8 + gap;
        float y9 = x9 + sp;

        // Every card shares this one target point (-0.15, -0.45). It is not scaled by dir, so
        // mirroring the row moves the start positions but not the target.
        float targetX = -0.15f;
        float targetY = -0.45f;
        // Every fill method writes this value into slotX14 for each index it fills, starting at 0.
        // slotX14 is shared by all of them: after a short fill, the higher indices still hold what
        // a longer fill wrote.
        float hidden = -2f;

        // Card 1
        h.rowX10[0] = x;
        h.rowY10[0] = y;
        h.rowTargetX10[0] = targetX;
        h.rowTargetY10[0] = targetY;
        h.slotX14[0] = hidden;

        // Card 2
        h.rowX10[1] = x1;
        h.rowY10[1] = y1;
        h.rowTargetX10[1] = targetX;
        h.rowTargetY10[1] = targetY;
        h.slotX14[1] = hidden;

        // Card 3
        h.rowX10[2] = x2;
        h.rowY10[2] = y2;
        h.rowTargetX10[2] = targetX;
        h.rowTargetY10[2] = targetY;
        h.slotX14[2] = hidden;

        // Card 4
        h.rowX10[3] = x3;
        h.rowY10[3] = y3;
        h.rowTargetX10[3] = targetX;
        h.rowTargetY10[3] = targetY;
        h.slotX14[3] = hidden;

        // Card 5
        h.rowX10[4] = x4;
        h.rowY10[4] = y4;
        h.rowTargetX10[4] = targetX;
        h.rowTargetY10[4] = targetY;
        h.slotX14[4] = hidden;

        // Card 6
        h.rowX10[5] = x5;
        h.rowY10[5] = y5;
        h.rowTargetX10[5] = targetX;
        h.rowTargetY10[5] = targetY;
        h.slotX14[5] = hidden;

        // Card 7
        h.rowX10[6] = x6;
        h.rowY10[6] = y6;
        h.rowTargetX10[6] = targetX;
        h.rowTargetY10[6] = targetY;
        h.slotX14[6] = hidden;

        // Card 8
        h.rowX10[7] = x7;
        h.rowY10[7] = y7;
        h.rowTargetX10[7] = targetX;
        h.rowTargetY10[7] = targetY;
        h.slotX14[7] = hidden;

        // Card 9
        h.rowX10[8] = x8;
        h.rowY10[8] = y8;
        h.rowTargetX10[8] = targetX;
        h.rowTargetY10[8] = targetY;
        h.slotX14[8] = hidden;

        // Card 10
        h.rowX10[9] = x9;
        h.rowY10[9] = y9;
        h.rowTargetX10[9] = targetX;
        h.rowTargetY10[9] = targetY;
        h.slotX14[9] = hidden;
    }

    /**
     * Fills 11 cards into the spread arrays of h, using the same scheme as fillRowA. With dir = 1,
     * x starts at -0.82 and steps by 0.128, so the eleventh card sits at -0.82 + 10 * 0.128 =
     * 0.46.
     */
    public void fillRowB(HandState h, float dir) {
        float sp = HandState.HAND_SPACING;
        float gap = 0.128f * dir;
        float x = dir * -0.82f;
        float y = x + sp;
        float x1 = x + gap;
        float y1 = x1 + sp;
        float x2 = x1 + gap;
        float y2 = x2 + sp;
        float x3 = x2 + gap;
        float y3 = x3 + sp;
        float x4 = x3 + gap;
        float y4 = x4 + sp;
        float x5 = x4 + gap;
        float y5 = x5 + sp;
        float x6 = x5 + gap;
        float y6 = x6 + sp;
        float x7 = x6 + gap;
        float y7 = x7 + sp;
        float x8 = x7 + gap;
        float y8 = x8 + sp;
        float x9 = x8 + gap;
        float y9 = x9 + sp;
        float x10 = x9 + gap;
        float y10 = x10 + sp;

        float targetX = -0.15f;
        float targetY = -0.45f;
        float hidden = -2f;

        // Card 1
        h.spreadX11[0] = x;
        h.spreadY11[0] = y;
        h.spreadTargetX11[0] = targetX;
        h.spreadTargetY11[0] = targetY;
        h.slotX14[0] = hidden;

        // Card 2
        h.spreadX11[1] = x1;
        h.spreadY11[1] = y1;
        h.spreadTargetX11[1] = targetX;
        h.spreadTargetY11[1] = targetY;
        h.slotX14[1] = hidden;

        // Card 3
        h.spreadX11[2] = x2;
        h.spreadY11[2] = y2;
        h.spreadTargetX11[2] = targetX;
        h.spreadTargetY11[2] = targetY;
        h.slotX14[2] = hidden;

        // Card 4
        h.spreadX11[3] = x3;
        h.spreadY11[3] = y3;
        h.spreadTargetX11[3] = targetX;
        h.spreadTargetY11[3] = targetY;
        h.slotX14[3] = hidden;

        // Card 5
        h.spreadX11[4] = x4;
        h.spreadY11[4] = y4;
        h.spreadTargetX11[4] = targetX;
        h.spreadTargetY11[4] = targetY;
        h.slotX14[4] = hidden;

        // Card 6
        h.spreadX11[5] = x5;
        h.spreadY11[5] = y5;
        h.spreadTargetX11[5] = targetX;
        h.spreadTargetY11[5] = targetY;
        h.slotX14[5] = hidden;

        // Card 7
        h.spreadX11[6] = x6;
        h.spreadY11[6] = y6;
        h.spreadTargetX11[6] = targetX;
        h.spreadTargetY11[6] = targetY;
        h.slotX14[6] = hidden;

        // Card 8
        h.spreadX11[7] = x7;
        h.spreadY11[7] = y7;
        h.spreadTargetX11[7] = targetX;
        h.spreadTargetY11[7] = targetY;
        h.slotX14[7] = hidden;

        // Card 9
        h.spreadX11[8] = x8;
        h.spreadY11[8] = y8;
        h.spreadTargetX11[8] = targetX;
        h.spreadTargetY11[8] = targetY;
        h.slotX14[8] = hidden;

        // Card 10
        h.spreadX11[9] = x9;
        h.spreadY11[9] = y9;
        h.spreadTargetX11[9] = targetX;
        h.spreadTargetY11[9] = targetY;
        h.slotX14[9] = hidden;

        // Card 11
        h.spreadX11[10] = x10;
        h.spreadY11[10] = y10;
        h.spreadTargetX11[10] = targetX;
        h.spreadTargetY11[10] = targetY;
        h.slotX14[10] = hidden;
    }

    /**
     * Fills 12 cards into the arc arrays of h. With dir = 1, x starts at -0.84 and steps by 0.12,
     * so the twelfth card sits at -0.84 + 11 * 0.12 = 0.48.
     */
    public void fillRowC(HandState h, float dir) {
        float sp = HandState.HAND_SPACING;
        float gap = 0.12f * dir;
        float x = dir * -0.84f;
        float y = x + sp;
        float x1 = x + gap;
        float y1 = x1 + sp;
        float x2 = x1 + gap;
        float y2 = x2 + sp;
        float x3 = x2 + gap;
        float y3 = x3 + sp;
        float x4 = x3 + gap;
        float y4 = x4 + sp;
        float x5 = x4 + gap;
        float y5 = x5 + sp;
        float x6 = x5 + gap;
        float y6 = x6 + sp;
        float x7 = x6 + gap;
        float y7 = x7 + sp;
        float x8 = x7 + gap;
        float y8 = x8 + sp;
        float x9 = x8 + gap;
        float y9 = x9 + sp;
        float x10 = x9 + gap;
        float y10 = x10 + sp;
        float x11 = x10 + gap;
        float y11 = x11 + sp;

        float targetX = -0.15f;
        float targetY = -0.45f;
        float hidden = -2f;

        // Card 1
        h.arcX12[0] = x;
        h.arcY12[0] = y;
        h.arcTargetX12[0] = targetX;
        h.arcTargetY12[0] = targetY;
        h.slotX14[0] = hidden;

        // Card 2
        h.arcX12[1] = x1;
        h.arcY12[1] = y1;
        h.arcTargetX12[1] = targetX;
        h.arcTargetY12[1] = targetY;
        h.slotX14[1] = hidden;

        // Card 3
        h.arcX12[2] = x2;
        h.arcY12[2] = y2;
        h.arcTargetX12[2] = targetX;
        h.arcTargetY12[2] = targetY;
        h.slotX14[2] = hidden;

        // Card 4
        h.arcX12[3] = x3;
        h.arcY12[3] = y3;
        h.arcTargetX12[3] = targetX;
        h.arcTargetY12[3] = targetY;
        h.slotX14[3] = hidden;

        // Card 5
        h.arcX12[4] = x4;
        h.arcY12[4] = y4;
        h.arcTargetX12[4] = targetX;
        h.arcTargetY12[4] = targetY;
        h.slotX14[4] = hidden;

        // Card 6
        h.arcX12[5] = x5;
        h.arcY12[5] = y5;
        h.arcTargetX12[5] = targetX;
        h.arcTargetY12[5] = targetY;
        h.slotX14[5] = hidden;

        // Card 7
        h.arcX12[6] = x6;
        h.arcY12[6] = y6;
        h.arcTargetX12[6] = targetX;
        h.arcTargetY12[6] = targetY;
        h.slotX14[6] = hidden;

        // Card 8
        h.arcX12[7] = x7;
        h.arcY12[7] = y7;
        h.arcTargetX12[7] = targetX;
        h.arcTargetY12[7] = targetY;
        h.slotX14[7] = hidden;

        // Card 9
        h.arcX12[8] = x8;
        h.arcY12[8] = y8;
        h.arcTargetX12[8] = targetX;
        h.arcTargetY12[8] = targetY;
        h.slotX14[8] = hidden;

        // Card 10
        h.arcX12[9] = x9;
        h.arcY12[9] = y9;
        h.arcTargetX12[9] = targetX;
        h.arcTargetY12[9] = targetY;
        h.slotX14[9] = hidden;

        // Card 11
        h.arcX12[10] = x10;
        h.arcY12[10] = y10;
        h.arcTargetX12[10] = targetX;
        h.arcTargetY12[10] = targetY;
        h.slotX14[10] = hidden;

        // Card 12
        h.arcX12[11] = x11;
        h.arcY12[11] = y11;
        h.arcTargetX12[11] = targetX;
        h.arcTargetY12[11] = targetY;
        h.slotX14[11] = hidden;
    }

    /**
     * Fills 13 cards into the step arrays of h. With dir = 1, x starts at -0.86 and steps by
     * 0.113, so the thirteenth card sits at -0.86 + 12 * 0.113 = 0.496.
     */
    public void fillRowD(HandState h, float dir) {
        float sp = HandState.HAND_SPACING;
        float gap = 0.113f * dir;
        float x = dir * -0.86f;
        float y = x + sp;
        float x1 = x + gap;
        float y1 = x1 + sp;
        float x2 = x1 + gap;
        float y2 = x2 + sp;
        float x3 = x2 + gap;
        float y3 = x3 + sp;
        float x4 = x3 + gap;
        float y4 = x4 + sp;
        float x5 = x4 + gap;
        float y5 = x5 + sp;
        float x6 = x5 + gap;
        float y6 = x6 + sp;
        float x7 = x6 + gap;
        float y7 = x7 + sp;
        float x8 = x7 + gap;
        float y8 = x8 + sp;
        float x9 = x8 + gap;
        float y9 = x9 + sp;
        float x10 = x9 + gap;
        float y10 = x10 + sp;
        float x11 = x10 + gap;
        float y11 = x11 + sp;
        float x12 = x11 + gap;
        float y12 = x12 + sp;

        float targetX = -0.15f;
        float targetY = -0.45f;
        float hidden = -2f;

        // Card 1
        h.stepX13[0] = x;
        h.stepY13[0] = y;
        h.stepTargetX13[0] = targetX;
        h.stepTargetY13[0] = targetY;
        h.slotX14[0] = hidden;

        // Card 2
        h.stepX13[1] = x1;
        h.stepY13[1] = y1;
        h.stepTargetX13[1] = targetX;
        h.stepTargetY13[1] = targetY;
        h.slotX14[1] = hidden;

        // Card 3
        h.stepX13[2] = x2;
        h.stepY13[2] = y2;
        h.stepTargetX13[2] = targetX;
        h.stepTargetY13[2] = targetY;
        h.slotX14[2] = hidden;

        // Card 4
        h.stepX13[3] = x3;
        h.stepY13[3] = y3;
        h.stepTargetX13[3] = targetX;
        h.stepTargetY13[3] = targetY;
        h.slotX14[3] = hidden;

        // Card 5
        h.stepX13[4] = x4;
        h.stepY13[4] = y4;
        h.stepTargetX13[4] = targetX;
        h.stepTargetY13[4] = targetY;
        h.slotX14[4] = hidden;

        // Card 6
        h.stepX13[5] = x5;
        h.stepY13[5] = y5;
        h.stepTargetX13[5] = targetX;
        h.stepTargetY13[5] = targetY;
        h.slotX14[5] = hidden;

        // Card 7
        h.stepX13[6] = x6;
        h.stepY13[6] = y6;
        h.stepTargetX13[6] = targetX;
        h.stepTargetY13[6] = targetY;
        h.slotX14[6] = hidden;

        // Card 8
        h.stepX13[7] = x7;
        h.stepY13[7] = y7;
        h.stepTargetX13[7] = targetX;
        h.stepTargetY13[7] = targetY;
        h.slotX14[7] = hidden;

        // Card 9
        h.stepX13[8] = x8;
        h.stepY13[8] = y8;
        h.stepTargetX13[8] = targetX;
        h.stepTargetY13[8] = targetY;
        h.slotX14[8] = hidden;

        // Card 10
        h.stepX13[9] = x9;
        h.stepY13[9] = y9;
        h.stepTargetX13[9] = targetX;
        h.stepTargetY13[9] = targetY;
        h.slotX14[9] = hidden;

        // Card 11
        h.stepX13[10] = x10;
        h.stepY13[10] = y10;
        h.stepTargetX13[10] = targetX;
        h.stepTargetY13[10] = targetY;
        h.slotX14[10] = hidden;

        // Card 12
        h.stepX13[11] = x11;
        h.stepY13[11] = y11;
        h.stepTargetX13[11] = targetX;
        h.stepTargetY13[11] = targetY;
        h.slotX14[11] = hidden;

        // Card 13
        h.stepX13[12] = x12;
        h.stepY13[12] = y12;
        h.stepTargetX13[12] = targetX;
        h.stepTargetY13[12] = targetY;
        h.slotX14[12] = hidden;
    }

    /**
     * Computes 14 positions, the most any fill method here uses. With dir = 1, x starts at -0.88
     * and steps by 0.107, so the fourteenth sits at -0.88 + 13 * 0.107 = 0.511. It writes indices
     * 0 to 13 of the slot arrays of h, so each must hold at least 14 elements.
     */
    public void fillRowE(HandState h, float dir) {
        float sp = HandState.HAND_SPACING;
        float gap = 0.107f * dir;
        float x = dir * -0.88f;
        float y = x + sp;
        float x1 = x + gap;
        float y1 = x1 + sp;
        float x2 = x1 + gap;
        float y2 = x2 + sp;
        float x3 = x2 + gap;
        float y3 = x3 + sp;
        float x4 = x3 + gap;
        float y4 = x4 + sp;
        float x5 = x4 + gap;
        float y5 = x5 + sp;
        float x6 = x5 + gap;
        float y6 = x6 + sp;
        float x7 = x6 + gap;
        float y7 = x7 + sp;
        float x8 = x7 + gap;
        float y8 = x8 + sp;
        float x9 = x8 + gap;
        float y9 = x9 + sp;
        float x10 = x9 + gap;
        float y10 = x10 + sp;
        float x11 = x10 + gap;
        float y11 = x11 + sp;
        float x12 = x11 + gap;
        float y12 = x12 + sp;
        float x13 = x12 + gap;
        float y13 = x13 + sp;

        float targetX = -0.15f;
        float targetY = -0.45f;
        float hidden = -2f;

        // Card 1
        h.slotY14[0] = x;
        h.slotTargetX14[0] = y;
        h.slotTargetY14[0] = targetX;
        h.slotScale14[0] = targetY;
        h.slotX14[0] = hidden;

        // Card 2
        h.slotY14[1] = x1;
        h.slotTargetX14[1] = y1;
        h.slotTargetY14[1] = targetX;
        h.slotScale14[1] = targetY;
        h.slotX14[1] = hidden;

        // Card 3
        h.slotY14[2] = x2;
        h.slotTargetX14[2] = y2;
        h.slotTargetY14[2] = targetX;
        h.slotScale14[2] = targetY;
        h.slotX14[2] = hidden;

        // Card 4
        h.slotY14[3] = x3;
        h.slotTargetX14[3] = y3;
        h.slotTargetY14[3] = targetX;
        h.slotScale14[3] = targetY;
        h.slotX14[3] = hidden;

        // Card 5
        h.slotY14[4] = x4;
        h.slotTargetX14[4] = y4;
        h.slotTargetY14[4] = targetX;
        h.slotScale14[4] = targetY;
        h.slotX14[4] = hidden;

        // Card 6
        h.slotY14[5] = x5;
        h.slotTargetX14[5] = y5;
        h.slotTargetY14[5] = targetX;
        h.slotScale14[5] = targetY;
        h.slotX14[5] = hidden;

        // Card 7
        h.slotY14[6] = x6;
        h.slotTargetX14[6] = y6;
        h.slotTargetY14[6] = targetX;
        h.slotScale14[6] = targetY;
        h.slotX14[6] = hidden;

        // Card 8
        h.slotY14[7] = x7;
        h.slotTargetX14[7] = y7;
        h.slotTargetY14[7] = targetX;
        h.slotScale14[7] = targetY;
        h.slotX14[7] = hidden;

        // Card 9
        h.slotY14[8] = x8;
        h.slotTargetX14[8] = y8;
        h.slotTargetY14[8] = targetX;
        h.slotScale14[8] = targetY;
        h.slotX14[8] = hidden;

        // Card 10
        h.slotY14[9] = x9;
        h.slotTargetX14[9] = y9;
        h.slotTargetY14[9] = targetX;
        h.slotScale14[9] = targetY;
        h.slotX14[9] = hidden;

        // Card 11
        h.slotY14[10] = x10;
        h.slotTargetX14[10] = y10;
        h.slotTargetY14[10] = targetX;
        h.slotScale14[10] = targetY;
        h.slotX14[10] = hidden;

        // Card 12
        h.slotY14[11] = x11;
        h.slotTargetX14[11] = y11;
        h.slotTargetY14[11] = targetX;
        h.slotScale14[11] = targetY;
        h.slotX14[11] = hidden;

        // Card 13
        h.slotY14[12] = x12;
        h.slotTargetX14[12] = y12;
        h.slotTargetY14[12] = targetX;
        h.slotScale14[12] = targetY;
        h.slotX14[12] = hidden;

        // Card 14
        h.slotY14[13] = x13;
        h.slotTargetX14[13] = y13;
        h.slotTargetY14[13] = targetX;
        h.slotScale14[13] = targetY;
        h.slotX14[13] = hidden;
    }

    /**
     * Fills a single card at x = dir * -0.18, into index 0 of the single arrays. Only slotX14[0]
     * is written; slotX14[1] and up keep earlier values.
     */
    public void fillPairF(HandState h, float dir) {
        float sp = HandState.HAND_SPACING;
        float x = dir * -0.18f;
        float y = x + sp;

        float targetX = -0.15f;
        float targetY = -0.45f;
        float hidden = -2f;

        // Card 1
        h.singleX1[0] = x;
        h.singleY1[0] = y;
        h.singleTargetX1[0] = targetX;
        h.singleTargetY1[0] = targetY;
        h.slotX14[0] = hidden;
    }

    /**
     * Fills 2 cards into the pair arrays of h, at -0.36 and 0 when dir = 1.
     */
    public void fillPairG(HandState h, float dir) {
        float sp = HandState.HAND_SPACING;
        float x = dir * -0.36f;
        float y = x + sp;
        // The step equals the start's magnitude with the opposite sign. The second x is therefore
        // exactly 0 for any finite dir, since a float plus its own negation is zero.
        float x1 = x + (0.36f * dir);
        float y1 = x1 + sp;

        float targetX = -0.15f;
        float targetY = -0.45f;
        float hidden = -2f;

        // Card 1
        h.pairX2[0] = x;
        h.pairY2[0] = y;
        h.pairTargetX2[0] = targetX;
        h.pairTargetY2[0] = targetY;
        h.slotX14[0] = hidden;

        // Card 2
        h.pairX2[1] = x1;
        h.pairY2[1] = y1;
        h.pairTargetX2[1] = targetX;
        h.pairTargetY2[1] = targetY;
        h.slotX14[1] = hidden;
    }

    /**
     * Fills 3 cards into the body arrays of h. The step is 0.36, the same as fillPairG, and the
     * start is -0.54, giving -0.54, -0.18 and 0.18 when dir = 1.
     */
    public void fillTripleH(HandState h, float dir) {
        float sp = HandState.HAND_SPACING;
        float gap = 0.36f * dir;
        float x = dir * -0.54f;
        float y = x + sp;
        float x1 = x + gap;
        float y1 = x1 + sp;
        float x2 = x1 + gap;
        float y2 = x2 + sp;

        float targetX = -0.15f;
        float targetY = -0.45f;
        float hidden = -2f;

        // Card 1
        h.bodyX3[0] = x;
        h.bodyY3[0] = y;
        h.bodyTargetX3[0] = targetX;
        h.bodyTargetY3[0] = targetY;
        h.slotX14[0] = hidden;

        // Card 2
        h.bodyX3[1] = x1;
        h.bodyY3[1] = y1;
        h.bodyTargetX3[1] = targetX;
        h.bodyTargetY3[1] = targetY;
        h.slotX14[1] = hidden;

        // Card 3
        h.bodyX3[2] = x2;
        h.bodyY3[2] = y2;
        h.bodyTargetX3[2] = targetX;
        h.bodyTargetY3[2] = targetY;
        h.slotX14[2] = hidden;
    }

    /**
     * Fills 4 cards into the tip arrays of h. With dir = 1, x starts at -0.62 and steps by 0.293,
     * giving -0.62, -0.327, -0.034 and 0.259.
     */
    public void fillQuadI(HandState h, float dir) {
        float sp = HandState.HAND_SPACING;
        float gap = 0.293f * dir;
        float x = dir * -0.62f;
        float y = x + sp;
        float x1 = x + gap;
        float y1 = x1 + sp;
        float x2 = x1 + gap;
        float y2 = x2 + sp;
        float x3 = x2 + gap;
        float y3 = x3 + sp;

        float targetX = -0.15f;
        float targetY = -0.45f;
        float hidden = -2f;

        // Card 1
        h.tipX4[0] = x;
        h.tipY4[0] = y;
        h.tipTargetX4[0] = targetX;
        h.tipTargetY4[0] = targetY;
        h.slotX14[0] = hidden;

        // Card 2
        h.tipX4[1] = x1;
        h.tipY4[1] = y1;
        h.tipTargetX4[1] = targetX;
        h.tipTargetY4[1] = targetY;
        h.slotX14[1] = hidden;

        // Card 3
        h.tipX4[2] = x2;
        h.tipY4[2] = y2;
        h.tipTargetX4[2] = targetX;
        h.tipTargetY4[2] = targetY;
        h.slotX14[2] = hidden;

        // Card 4
        h.tipX4[3] = x3;
        h.tipY4[3] = y3;
        h.tipTargetX4[3] = targetX;
        h.tipTargetY4[3] = targetY;
        h.slotX14[3] = hidden;
    }

    /**
     * Fills 5 cards into the tail arrays of h. With dir = 1, x starts at -0.7 and steps by 0.26,
     * giving -0.7, -0.44, -0.18, 0.08 and 0.34.
     */
    public void fillFiveJ(HandState h, float dir) {
        float sp = HandState.HAND_SPACING;
        float gap = 0.26f * dir;
        float x = dir * -0.7f;
        float y = x + sp;
        float x1 = x + gap;
        float y1 = x1 + sp;
        float x2 = x1 + gap;
        float y2 = x2 + sp;
        float x3 = x2 + gap;
        float y3 = x3 + sp;
        float x4 = x3 + gap;
        float y4 = x4 + sp;

        float targetX = -0.15f;
        float targetY = -0.45f;
        float hidden = -2f;

        // Card 1
        h.tailX5[0] = x;
        h.tailY5[0] = y;
        h.tailTargetX5[0] = targetX;
        h.tailTargetY5[0] = targetY;
        h.slotX14[0] = hidden;

        // Card 2
        h.tailX5[1] = x1;
        h.tailY5[1] = y1;
        h.tailTargetX5[1] = targetX;
        h.tailTargetY5[1] = targetY;
        h.slotX14[1] = hidden;

        // Card 3
        h.tailX5[2] = x2;
        h.tailY5[2] = y2;
        h.tailTargetX5[2] = targetX;
        h.tailTargetY5[2] = targetY;
        h.slotX14[2] = hidden;

        // Card 4
        h.tailX5[3] = x3;
        h.tailY5[3] = y3;
        h.tailTargetX5[3] = targetX;
        h.tailTargetY5[3] = targetY;
        h.slotX14[3] = hidden;

        // Card 5
        h.tailX5[4] = x4;
        h.tailY5[4] = y4;
        h.tailTargetX5[4] = targetX;
        h.tailTargetY5[4] = targetY;
        h.slotX14[4] = hidden;
    }

    /**
     * Fills 6 cards into the mid arrays of h. With dir = 1, x starts at -0.72 and steps by 0.216,
     * so the sixth card sits at -0.72 + 5 * 0.216 = 0.36.
     */
    public void fillSixK(HandState h, float dir) {
        float sp = HandState.HAND_SPACING;
        float gap = 0.216f * dir;
        float x = dir * -0.72f;
        float y = x + sp;
        float x1 = x + gap;
        float y1 = x1 + sp;
        float x2 = x1 + gap;
        float y2 = x2 + sp;
        float x3 = x2 + gap;
        float y3 = x3 + sp;
        float x4 = x3 + gap;
        float y4 = x4 + sp;
        float x5 = x4 + gap;
        float y5 = x5 + sp;

        float targetX = -0.15f;
        float targetY = -0.45f;
        float hidden = -2f;

        // Card 1
        h.midX6[0] = x;
        h.midY6[0] = y;
        h.midTargetX6[0] = targetX;
        h.midTargetY6[0] = targetY;
        h.slotX14[0] = hidden;

        // Card 2
        h.midX6[1] = x1;
        h.midY6[1] = y1;
        h.midTargetX6[1] = targetX;
        h.midTargetY6[1] = targetY;
        h.slotX14[1] = hidden;

        // Card 3
        h.midX6[2] = x2;
        h.midY6[2] = y2;
        h.midTargetX6[2] = targetX;
        h.midTargetY6[2] = targetY;
        h.slotX14[2] = hidden;

        // Card 4
        h.midX6[3] = x3;
        h.midY6[3] = y3;
        h.midTargetX6[3] = targetX;
        h.midTargetY6[3] = targetY;
        h.slotX14[3] = hidden;

        // Card 5
        h.midX6[4] = x4;
        h.midY6[4] = y4;
        h.midTargetX6[4] = targetX;
        h.midTargetY6[4] = targetY;
        h.slotX14[4] = hidden;

        // Card 6
        h.midX6[5] = x5;
        h.midY6[5] = y5;
        h.midTargetX6[5] = targetX;
        h.midTargetY6[5] = targetY;
        h.slotX14[5] = hidden;
    }

    /**
     * Fills 7 cards into the corner arrays of h. With dir = 1, x starts at -0.74 and steps by
     * 0.187, so the seventh card sits at -0.74 + 6 * 0.187 = 0.382.
     */
    public void fillSevenL(HandState h, float dir) {
        float sp = HandState.HAND_SPACING;
        float gap = 0.187f * dir;
        float x = dir * -0.74f;
        float y = x + sp;
        float x1 = x + gap;
        float y1 = x1 + sp;
        float x2 = x1 + gap;
        float y2 = x2 + sp;
        float x3 = x2 + gap;
        float y3 = x3 + sp;
        float x4 = x3 + gap;
        float y4 = x4 + sp;
        float x5 = x4 + gap;
        float y5 = x5 + sp;
        float x6 = x5 + gap;
        float y6 = x6 + sp;

        float targetX = -0.15f;
        float targetY = -0.45f;
        float hidden = -2f;

        // Card 1
        h.cornerX7[0] = x;
        h.cornerY7[0] = y;
        h.cornerTargetX7[0] = targetX;
        h.cornerTargetY7[0] = targetY;
        h.slotX14[0] = hidden;

        // Card 2
        h.cornerX7[1] = x1;
        h.cornerY7[1] = y1;
        h.cornerTargetX7[1] = targetX;
        h.cornerTargetY7[1] = targetY;
        h.slotX14[1] = hidden;

        // Card 3
        h.cornerX7[2] = x2;
        h.cornerY7[2] = y2;
        h.cornerTargetX7[2] = targetX;
        h.cornerTargetY7[2] = targetY;
        h.slotX14[2] = hidden;

        // Card 4
        h.cornerX7[3] = x3;
        h.cornerY7[3] = y3;
        h.cornerTargetX7[3] = targetX;
        h.cornerTargetY7[3] = targetY;
        h.slotX14[3] = hidden;

        // Card 5
        h.cornerX7[4] = x4;
        h.cornerY7[4] = y4;
        h.cornerTargetX7[4] = targetX;
        h.cornerTargetY7[4] = targetY;
        h.slotX14[4] = hidden;

        // Card 6
        h.cornerX7[5] = x5;
        h.cornerY7[5] = y5;
        h.cornerTargetX7[5] = targetX;
        h.cornerTargetY7[5] = targetY;
        h.slotX14[5] = hidden;

        // Card 7
        h.cornerX7[6] = x6;
        h.cornerY7[6] = y6;
        h.cornerTargetX7[6] = targetX;
        h.cornerTargetY7[6] = targetY;
        h.slotX14[6] = hidden;
    }

    /**
     * Fills 8 cards into the edge arrays of h. With dir = 1, x starts at -0.76 and steps by 0.166,
     * so the eighth card sits at -0.76 + 7 * 0.166 = 0.402.
     */
    public void fillEightM(HandState h, float dir) {
        float sp = HandState.HAND_SPACING;
        // This step is 0.166 while layoutFirstRow uses 0.176 for the same eight cards from the
        // same start. A GameRules row and a HandState row of equal size therefore do not line up
        // past the first card.
        float gap = 0.166f * dir;
        float x = dir * -0.76f;
        float y = x + sp;
        float x1 = x + gap;
        float y1 = x1 + sp;
        float x2 = x1 + gap;
        float y2 = x2 + sp;
        float x3 = x2 + gap;
        float y3 = x3 + sp;
        float x4 = x3 + gap;
        float y4 = x4 + sp;
        float x5 = x4 + gap;
        float y5 = x5 + sp;
        float x6 = x5 + gap;
        float y6 = x6 + sp;
        float x7 = x6 + gap;
        float y7 = x7 + sp;

        float targetX = -0.15f;
        float targetY = -0.45f;
        float hidden = -2f;

        // Card 1
        h.edgeX8[0] = x;
        h.edgeY8[0] = y;
        h.edgeTargetX8[0] = targetX;
        h.edgeTargetY8[0] = targetY;
        h.slotX14[0] = hidden;

        // Card 2
        h.edgeX8[1] = x1;
        h.edgeY8[1] = y1;
        h.edgeTargetX8[1] = targetX;
        h.edgeTargetY8[1] = targetY;
        h.slotX14[1] = hidden;

        // Card 3
        h.edgeX8[2] = x2;
        h.edgeY8[2] = y2;
        h.edgeTargetX8[2] = targetX;
        h.edgeTargetY8[2] = targetY;
        h.slotX14[2] = hidden;

        // Card 4
        h.edgeX8[3] = x3;
        h.edgeY8[3] = y3;
        h.edgeTargetX8[3] = targetX;
        h.edgeTargetY8[3] = targetY;
        h.slotX14[3] = hidden;

        // Card 5
        h.edgeX8[4] = x4;
        h.edgeY8[4] = y4;
        h.edgeTargetX8[4] = targetX;
        h.edgeTargetY8[4] = targetY;
        h.slotX14[4] = hidden;

        // Card 6
        h.edgeX8[5] = x5;
        h.edgeY8[5] = y5;
        h.edgeTargetX8[5] = targetX;
        h.edgeTargetY8[5] = targetY;
        h.slotX14[5] = hidden;

        // Card 7
        h.edgeX8[6] = x6;
        h.edgeY8[6] = y6;
        h.edgeTargetX8[6] = targetX;
        h.edgeTargetY8[6] = targetY;
        h.slotX14[6] = hidden;

        // Card 8
        h.edgeX8[7] = x7;
        h.edgeY8[7] = y7;
        h.edgeTargetX8[7] = targetX;
        h.edgeTargetY8[7] = targetY;
        h.slotX14[7] = hidden;
    }

    /**
     * Fills 9 cards into the col arrays of h. With dir = 1, x starts at -0.78 and steps by 0.15,
     * so the ninth card sits at -0.78 + 8 * 0.15 = 0.42.
     */
    public void fillNineN(HandState h, float dir) {
        float sp = HandState.HAND_SPACING;
        float gap = 0.15f * dir;
        float x = dir * -0.78f;
        float y = x + sp;
        float x1 = x + gap;
        float y1 = x1 + sp;
        float x2 = x1 + gap;
        float y2 = x2 + sp;
        float x3 = x2 + gap;
        float y3 = x3 + sp;
        float x4 = x3 + gap;
        float y4 = x4 + sp;
        float x5 = x4 + gap;
        float y5 = x5 + sp;
        float x6 = x5 + gap;
        float y6 = x6 + sp;
        float x7 = x6 + gap;
        float y7 = x7 + sp;
        float x8 = x7 + gap;
        float y8 = x8 + sp;

        float targetX = -0.15f;
        float targetY = -0.45f;
        float hidden = -2f;

        // Card 1
        h.colX9[0] = x;
        h.colY9[0] = y;
        h.colTargetX9[0] = targetX;
        h.colTargetY9[0] = targetY;
        h.slotX14[0] = hidden;

        // Card 2
        h.colX9[1] = x1;
        h.colY9[1] = y1;
        h.colTargetX9[1] = targetX;
        h.colTargetY9[1] = targetY;
        h.slotX14[1] = hidden;

        // Card 3
        h.colX9[2] = x2;
        h.colY9[2] = y2;
        h.colTargetX9[2] = targetX;
        h.colTargetY9[2] = targetY;
        h.slotX14[2] = hidden;

        // Card 4
        h.colX9[3] = x3;
        h.colY9[3] = y3;
        h.colTargetX9[3] = targetX;
        h.colTargetY9[3] = targetY;
        h.slotX14[3] = hidden;

        // Card 5
        h.colX9[4] = x4;
        h.colY9[4] = y4;
        h.colTargetX9[4] = targetX;
        h.colTargetY9[4] = targetY;
        h.slotX14[4] = hidden;

        // Card 6
        h.colX9[5] = x5;
        h.colY9[5] = y5;
        h.colTargetX9[5] = targetX;
        h.colTargetY9[5] = targetY;
        h.slotX14[5] = hidden;

        // Card 7
        h.colX9[6] = x6;
        h.colY9[6] = y6;
        h.colTargetX9[6] = targetX;
        h.colTargetY9[6] = targetY;
        h.slotX14[6] = hidden;

        // Card 8
        h.colX9[7] = x7;
        h.colY9[7] = y7;
        h.colTargetX9[7] = targetX;
        h.colTargetY9[7] = targetY;
        h.slotX14[7] = hidden;

        // Card 9
        h.colX9[8] = x8;
        h.colY9[8] = y8;
        h.colTargetX9[8] = targetX;
        h.colTargetY9[8] = targetY;
        h.slotX14[8] = hidden;
    }

    /**
     * Lays out 10 cards into the GameRules seat arrays. With dir = 1, x starts at -0.8 and steps
     * by 0.146, so the tenth card sits at -0.8 + 9 * 0.146 = 0.514. That is wider than fillRowA's
     * 0.442 for the same count.
     */
    public void layoutThirdRow(float dir) {
        float sp = GameRules.scaledSpacing;
        float gap = 0.146f * dir;
        float x = dir * -0.8f;
        float y = x + sp;
        float x1 = x + gap;
        float y1 = x1 + sp;
        float x2 = x1 + gap;
        float y2 = x2 + sp;
        float x3 = x2 + gap;
        float y3 = x3 + sp;
        float x4 = x3 + gap;
        float y4 = x4 + sp;
        float x5 = x4 + gap;
        float y5 = x5 + sp;
        float x6 = x5 + gap;
        float y6 = x6 + sp;
        float x7 = x6 + gap;
        float y7 = x7 + sp;
        float x8 = x7 + gap;
        float y8 = x8 + sp;
        float x9 = x8 + gap;
        float y9 = x9 + sp;

        float z = baseOffset;
        float scale = GameRules.cardSpacing;
        float rot = GameRules.handSpacing;

        // Card 1
        GameRules.seatXPositions[0] = x;
        GameRules.seatYPositions[0] = y;
        GameRules.seatScales[0] = scale;
        GameRules.seatAlphas[0] = rot;
        // Staggered value for 10 cards: baseOffset through baseOffset + 0.09, so -5.91 at most
        // with the default.
        GameRules.seatRotations[0] = z + (0 * 0.01f);

        // Card 2
        GameRules.seatXPositions[1] = x1;
        GameRules.seatYPositions[1] = y1;
        GameRules.seatScales[1] = scale;
        GameRules.seatAlphas[1] = rot;
        GameRules.seatRotations[1] = z + (1 * 0.01f);

        // Card 3
        GameRules.seatXPositions[2] = x2;
        GameRules.seatYPositions[2] = y2;
        GameRules.seatScales[2] = scale;
        GameRules.seatAlphas[2] = rot;
        GameRules.seatRotations[2] = z + (2 * 0.01f);

        // Card 4
        GameRules.seatXPositions[3] = x3;
        GameRules.seatYPositions[3] = y3;
        GameRules.seatScales[3] = scale;
        GameRules.seatAlphas[3] = rot;
        GameRules.seatRotations[3] = z + (3 * 0.01f);

        // Card 5
        GameRules.seatXPositions[4] = x4;
        GameRules.seatYPositions[4] = y4;
        GameRules.seatScales[4] = scale;
        GameRules.seatAlphas[4] = rot;
        GameRules.seatRotations[4] = z + (4 * 0.01f);

        // Card 6
        GameRules.seatXPositions[5] = x5;
        GameRules.seatYPositions[5] = y5;
        GameRules.seatScales[5] = scale;
        GameRules.seatAlphas[5] = rot;
        GameRules.seatRotations[5] = z + (5 * 0.01f);

        // Card 7
        GameRules.seatXPositions[6] = x6;
        GameRules.seatYPositions[6] = y6;
        GameRules.seatScales[6] = scale;
        GameRules.seatAlphas[6] = rot;
        GameRules.seatRotations[6] = z + (6 * 0.01f);

        // Card 8
        GameRules.seatXPositions[7] = x7;
        GameRules.seatYPositions[7] = y7;
        GameRules.seatScales[7] = scale;
        GameRules.seatAlphas[7] = rot;
        GameRules.seatRotations[7] = z + (7 * 0.01f);

        // Card 9
        GameRules.seatXPositions[8] = x8;
        GameRules.seatYPositions[8] = y8;
        GameRules.seatScales[8] = scale;
        GameRules.seatAlphas[8] = rot;
        GameRules.seatRotations[8] = z + (8 * 0.01f);

        // Card 10
        GameRules.seatXPositions[9] = x9;
        GameRules.seatYPositions[9] = y9;
        GameRules.seatScales[9] = scale;
        GameRules.seatAlphas[9] = rot;
        GameRules.seatRotations[9] = z + (9 * 0.01f);
    }

    /**
     * Lays out 11 cards into the GameRules pile arrays. With dir = 1, x starts at -0.82 and steps
     * by 0.1352, so the eleventh card sits at -0.82 + 10 * 0.1352 = 0.532.
     */
    public void layoutFourthRow(float dir) {
        float sp = GameRules.scaledSpacing;
        float gap = 0.1352f * dir;
        float x = dir * -0.82f;
        float y = x + sp;
        float x1 = x + gap;
        float y1 = x1 + sp;
        float x2 = x1 + gap;
        float y2 = x2 + sp;
        float x3 = x2 + gap;
        float y3 = x3 + sp;
        float x4 = x3 + gap;
        float y4 = x4 + sp;
        float x5 = x4 + gap;
        float y5 = x5 + sp;
        float x6 = x5 + gap;
        float y6 = x6 + sp;
        float x7 = x6 + gap;
        float y7 = x7 + sp;
        float x8 = x7 + gap;
        float y8 = x8 + sp;
        float x9 = x8 + gap;
        float y9 = x9 + sp;
        float x10 = x9 + gap;
        float y10 = x10 + sp;

        float z = baseOffset;
        float scale = GameRules.cardSpacing;
        float rot = GameRules.handSpacing;

        // Card 1
        GameRules.pileXPositions[0] = x;
        GameRules.pileYPositions[0] = y;
        GameRules.pileScales[0] = scale;
        GameRules.pileAlphas[0] = rot;
        GameRules.pileRotations[0] = z + (0 * 0.01f);

        // Card 2
        GameRules.pileXPositions[1] = x1;
        GameRules.pileYPositions[1] = y1;
        GameRules.pileScales[1] = scale;
        GameRules.pileAlphas[1] = rot;
        GameRules.pileRotations[1] = z + (1 * 0.01f);

        // Card 3
        GameRules.pileXPositions[2] = x2;
        GameRules.pileYPositions[2] = y2;
        GameRules.pileScales[2] = scale;
        GameRules.pileAlphas[2] = rot;
        GameRules.pileRotations[2] = z + (2 * 0.01f);

        // Card 4
        GameRules.pileXPositions[3] = x3;
        GameRules.pileYPositions[3] = y3;
        GameRules.pileScales[3] = scale;
        GameRules.pileAlphas[3] = rot;
        GameRules.pileRotations[3] = z + (3 * 0.01f);

        // Card 5
        GameRules.pileXPositions[4] = x4;
        GameRules.pileYPositions[4] = y4;
        GameRules.pileScales[4] = scale;
        GameRules.pileAlphas[4] = rot;
        GameRules.pileRotations[4] = z + (4 * 0.01f);

        // Card 6
        GameRules.pileXPositions[5] = x5;
        GameRules.pileYPositions[5] = y5;
        GameRules.pileScales[5] = scale;
        GameRules.pileAlphas[5] = rot;
        GameRules.pileRotations[5] = z + (5 * 0.01f);

        // Card 7
        GameRules.pileXPositions[6] = x6;
        GameRules.pileYPositions[6] = y6;
        GameRules.pileScales[6] = scale;
        GameRules.pileAlphas[6] = rot;
        GameRules.pileRotations[6] = z + (6 * 0.01f);

        // Card 8
        GameRules.pileXPositions[7] = x7;
        GameRules.pileYPositions[7] = y7;
        GameRules.pileScales[7] = scale;
        GameRules.pileAlphas[7] = rot;
        GameRules.pileRotations[7] = z + (7 * 0.01f);

        // Card 9
        GameRules.pileXPositions[8] = x8;
        GameRules.pileYPositions[8] = y8;
        GameRules.pileScales[8] = scale;
        GameRules.pileAlphas[8] = rot;
        GameRules.pileRotations[8] = z + (8 * 0.01f);

        // Card 10
        GameRules.pileXPositions[9] = x9;
        GameRules.pileYPositions[9] = y9;
        GameRules.pileScales[9] = scale;
        GameRules.pileAlphas[9] = rot;
        GameRules.pileRotations[9] = z + (9 * 0.01f);

        // Card 11
        GameRules.pileXPositions[10] = x10;
        GameRules.pileYPositions[10] = y10;
        GameRules.pileScales[10] = scale;
        GameRules.pileAlphas[10] = rot;
        GameRules.pileRotations[10] = z + (10 * 0.01f);
    }

    /**
     * Lays out 12 cards into the GameRules slot arrays, which are distinct from the slot arrays on
     * HandState. With dir = 1, x starts at -0.84 and steps by 0.127, so the twelfth card sits at
     * -0.84 + 11 * 0.127 = 0.557.
     */
    public void layoutFifthRow(float dir) {
        float sp = GameRules.scaledSpacing;
        float gap = 0.127f * dir;
        float x = dir * -0.84f;
        float y = x + sp;
        float x1 = x + gap;
        float y1 = x1 + sp;
        float x2 = x1 + gap;
        float y2 = x2 + sp;
        float x3 = x2 + gap;
        float y3 = x3 + sp;
        float x4 = x3 + gap;
        float y4 = x4 + sp;
        float x5 = x4 + gap;
        float y5 = x5 + sp;
        float x6 = x5 + gap;
        float y6 = x6 + sp;
        float x7 = x6 + gap;
        float y7 = x7 + sp;
        float x8 = x7 + gap;
        float y8 = x8 + sp;
        float x9 = x8 + gap;
        float y9 = x9 + sp;
        float x10 = x9 + gap;
        float y10 = x10 + sp;
        float x11 = x10 + gap;
        float y11 = x11 + sp;

        float z = baseOffset;
        float scale = GameRules.cardSpacing;
        float rot = GameRules.handSpacing;

        // Card 1
        GameRules.slotXPositions[0] = x;
        GameRules.slotYPositions[0] = y;
        GameRules.slotScales[0] = scale;
        GameRules.slotAlphas[0] = rot;
        GameRules.slotRotations[0] = z + (0 * 0.01f);

        // Card 2
        GameRules.slotXPositions[1] = x1;
        GameRules.slotYPositions[1] = y1;
        GameRules.slotScales[1] = scale;
        GameRules.slotAlphas[1] = rot;
        GameRules.slotRotations[1] = z + (1 * 0.01f);

        // Card 3
        GameRules.slotXPositions[2] = x2;
        GameRules.slotYPositions[2] = y2;
        GameRules.slotScales[2] = scale;
        GameRules.slotAlphas[2] = rot;
        GameRules.slotRotations[2] = z + (2 * 0.01f);

        // Card 4
        GameRules.slotXPositions[3] = x3;
        GameRules.slotYPositions[3] = y3;
        GameRules.slotScales[3] = scale;
        GameRules.slotAlphas[3] = rot;
        GameRules.slotRotations[3] = z + (3 * 0.01f);

        // Card 5
        GameRules.slotXPositions[4] = x4;
        GameRules.slotYPositions[4] = y4;
        GameRules.slotScales[4] = scale;
        GameRules.slotAlphas[4] = rot;
        GameRules.slotRotations[4] = z + (4 * 0.01f);

        // Card 6
        GameRules.slotXPositions[5] = x5;
        GameRules.slotYPositions[5] = y5;
        GameRules.slotScales[5] = scale;
        GameRules.slotAlphas[5] = rot;
        GameRules.slotRotations[5] = z + (5 * 0.01f);

        // Card 7
        GameRules.slotXPositions[6] = x6;
        GameRules.slotYPositions[6] = y6;
        GameRules.slotScales[6] = scale;
        GameRules.slotAlphas[6] = rot;
        GameRules.slotRotations[6] = z + (6 * 0.01f);

        // Card 8
        GameRules.slotXPositions[7] = x7;
        GameRules.slotYPositions[7] = y7;
        GameRules.slotScales[7] = scale;
        GameRules.slotAlphas[7] = rot;
        GameRules.slotRotations[7] = z + (7 * 0.01f);

        // Card 9
        GameRules.slotXPositions[8] = x8;
        GameRules.slotYPositions[8] = y8;
        GameRules.slotScales[8] = scale;
        GameRules.slotAlphas[8] = rot;
        GameRules.slotRotations[8] = z + (8 * 0.01f);

        // Card 10
        GameRules.slotXPositions[9] = x9;
        GameRules.slotYPositions[9] = y9;
        GameRules.slotScales[9] = scale;
        GameRules.slotAlphas[9] = rot;
        GameRules.slotRotations[9] = z + (9 * 0.01f);

        // Card 11
        GameRules.slotXPositions[10] = x10;
        GameRules.slotYPositions[10] = y10;
        GameRules.slotScales[10] = scale;
        GameRules.slotAlphas[10] = rot;
        GameRules.slotRotations[10] = z + (10 * 0.01f);

        // Card 12
        GameRules.slotXPositions[11] = x11;
        GameRules.slotYPositions[11] = y11;
        GameRules.slotScales[11] = scale;
        GameRules.slotAlphas[11] = rot;
        GameRules.slotRotations[11] = z + (11 * 0.01f);
    }

    /**
     * Lays out 13 cards into the GameRules row arrays. With dir = 1, x starts at -0.86 and steps
     * by 0.119, so the thirteenth card sits at -0.86 + 12 * 0.119 = 0.568.
     */
    public void layoutSixthRow(float dir) {
        float sp = GameRules.scaledSpacing;
        float gap = 0.119f * dir;
        float x = dir * -0.86f;
        float y = x + sp;
        float x1 = x + gap;
        float y1 = x1 + sp;
        float x2 = x1 + gap;
        float y2 = x2 + sp;
        float x3 = x2 + gap;
        float y3 = x3 + sp;
        float x4 = x3 + gap;
        float y4 = x4 + sp;
        float x5 = x4 + gap;
        float y5 = x5 + sp;
        float x6 = x5 + gap;
        float y6 = x6 + sp;
        float x7 = x6 + gap;
        float y7 = x7 + sp;
        float x8 = x7 + gap;
        float y8 = x8 + sp;
        float x9 = x8 + gap;
        float y9 = x9 + sp;
        float x10 = x9 + gap;
        float y10 = x10 + sp;
        float x11 = x10 + gap;
        float y11 = x11 + sp;
        float x12 = x11 + gap;
        float y12 = x12 + sp;

        float z = baseOffset;
        float scale = GameRules.cardSpacing;
        float rot = GameRules.handSpacing;

        // Card 1
        GameRules.rowXPositions[0] = x;
        GameRules.rowYPositions[0] = y;
        GameRules.rowScales[0] = scale;
        GameRules.rowAlphas[0] = rot;
        GameRules.rowRotations[0] = z + (0 * 0.01f);

        // Card 2
        GameRules.rowXPositions[1] = x1;
        GameRules.rowYPositions[1] = y1;
        GameRules.rowScales[1] = scale;
        GameRules.rowAlphas[1] = rot;
        GameRules.rowRotations[1] = z + (1 * 0.01f);

        // Card 3
        GameRules.rowXPositions[2] = x2;
        GameRules.rowYPositions[2] = y2;
        GameRules.rowScales[2] = scale;
        GameRules.rowAlphas[2] = rot;
        GameRules.rowRotations[2] = z + (2 * 0.01f);

        // Card 4
        GameRules.rowXPositions[3] = x3;
        GameRules.rowYPositions[3] = y3;
        GameRules.rowScales[3] = scale;
        GameRules.rowAlphas[3] = rot;
        GameRules.rowRotations[3] = z + (3 * 0.01f);

        // Card 5
        GameRules.rowXPositions[4] = x4;
        GameRules.rowYPositions[4] = y4;
        GameRules.rowScales[4] = scale;
        GameRules.rowAlphas[4] = rot;
        GameRules.rowRotations[4] = z + (4 * 0.01f);

        // Card 6
        GameRules.rowXPositions[5] = x5;
        GameRules.rowYPositions[5] = y5;
        GameRules.rowScales[5] = scale;
        GameRules.rowAlphas[5] = rot;
        GameRules.rowRotations[5] = z + (5 * 0.01f);

        // Card 7
        GameRules.rowXPositions[6] = x6;
        GameRules.rowYPositions[6] = y6;
        GameRules.rowScales[6] = scale;
        GameRules.rowAlphas[6] = rot;
        GameRules.rowRotations[6] = z + (6 * 0.01f);

        // Card 8
        GameRules.rowXPositions[7] = x7;
        GameRules.rowYPositions[7] = y7;
        GameRules.rowScales[7] = scale;
        GameRules.rowAlphas[7] = rot;
        GameRules.rowRotations[7] = z + (7 * 0.01f);

        // Card 9
        GameRules.rowXPositions[8] = x8;
        GameRules.rowYPositions[8] = y8;
        GameRules.rowScales[8] = scale;
        GameRules.rowAlphas[8] = rot;
        GameRules.rowRotations[8] = z + (8 * 0.01f);

        // Card 10
        GameRules.rowXPositions[9] = x9;
        GameRules.rowYPositions[9] = y9;
        GameRules.rowScales[9] = scale;
        GameRules.rowAlphas[9] = rot;
        GameRules.rowRotations[9] = z + (9 * 0.01f);

        // Card 11
        GameRules.rowXPositions[10] = x10;
        GameRules.rowYPositions[10] = y10;
        GameRules.rowScales[10] = scale;
        GameRules.rowAlphas[10] = rot;
        GameRules.rowRotations[10] = z + (10 * 0.01f);

        // Card 12
        GameRules.rowXPositions[11] = x11;
        GameRules.rowYPositions[11] = y11;
        GameRules.rowScales[11] = scale;
        GameRules.rowAlphas[11] = rot;
        GameRules.rowRotations[11] = z + (11 * 0.01f);

        // Card 13
        GameRules.rowXPositions[12] = x12;
        GameRules.rowYPositions[12] = y12;
        GameRules.rowScales[12] = scale;
        GameRules.rowAlphas[12] = rot;
        GameRules.rowRotations[12] = z + (12 * 0.01f);
    }

    /**
     * Computes 14 positions, the widest GameRules row here. With dir = 1, x starts at -0.88 and
     * steps by 0.113, so the fourteenth sits at -0.88 + 13 * 0.113 = 0.589. It writes indices 0 to
     * 13 of five GameRules arrays, so each must hold at least 14 elements.
     */
    public void layoutSeventhRow(float dir) {
        float sp = GameRules.scaledSpacing;
        float gap = 0.113f * dir;
        float x = dir * -0.88f;
        float y = x + sp;
        float x1 = x + gap;
        float y1 = x1 + sp;
        float x2 = x1 + gap;
        float y2 = x2 + sp;
        float x3 = x2 + gap;
        float y3 = x3 + sp;
        float x4 = x3 + gap;
        float y4 = x4 + sp;
        float x5 = x4 + gap;
        float y5 = x5 + sp;
        float x6 = x5 + gap;
        float y6 = x6 + sp;
        float x7 = x6 + gap;
        float y7 = x7 + sp;
        float x8 = x7 + gap;
        float y8 = x8 + sp;
        float x9 = x8 + gap;
        float y9 = x9 + sp;
        float x10 = x9 + gap;
        float y10 = x10 + sp;
        float x11 = x10 + gap;
        float y11 = x11 + sp;
        float x12 = x11 + gap;
        float y12 = x12 + sp;
        float x13 = x12 + gap;
        float y13 = x13 + sp;

        float z = baseOffset;
        float scale = GameRules.cardSpacing;
        float rot = GameRules.handSpacing;

        // Card 1
        GameRules.cardYPositions[0] = x;
        GameRules.cardScales[0] = y;
        GameRules.cardAlphas[0] = scale;
        GameRules.cardRotations[0] = rot;
        GameRules.handXPositions[0] = z;

        // Card 2
        GameRules.cardYPositions[1] = x1;
        GameRules.cardScales[1] = y1;
        GameRules.cardAlphas[1] = scale;
        GameRules.cardRotations[1] = rot;
        GameRules.handXPositions[1] = z + (1 * 0.01f);

        // Card 3
        GameRules.cardYPositions[2] = x2;
        GameRules.cardScales[2] = y2;
        GameRules.cardAlphas[2] = scale;
        GameRules.cardRotations[2] = rot;
        GameRules.handXPositions[2] = z + (2 * 0.01f);

        // Card 4
        GameRules.cardYPositions[3] = x3;
        GameRules.cardScales[3] = y3;
        GameRules.cardAlphas[3] = scale;
        GameRules.cardRotations[3] = rot;
        GameRules.handXPositions[3] = z + (3 * 0.01f);

        // Card 5
        GameRules.cardYPositions[4] = x4;
        GameRules.cardScales[4] = y4;
        GameRules.cardAlphas[4] = scale;
        GameRules.cardRotations[4] = rot;
        GameRules.handXPositions[4] = z + (4 * 0.01f);

        // Card 6
        GameRules.cardYPositions[5] = x5;
        GameRules.cardScales[5] = y5;
        GameRules.cardAlphas[5] = scale;
        GameRules.cardRotations[5] = rot;
        GameRules.handXPositions[5] = z + (5 * 0.01f);

        // Card 7
        GameRules.cardYPositions[6] = x6;
        GameRules.cardScales[6] = y6;
        GameRules.cardAlphas[6] = scale;
        GameRules.cardRotations[6] = rot;
        GameRules.handXPositions[6] = z + (6 * 0.01f);

        // Card 8
        GameRules.cardYPositions[7] = x7;
        GameRules.cardScales[7] = y7;
        GameRules.cardAlphas[7] = scale;
        GameRules.cardRotations[7] = rot;
        GameRules.handXPositions[7] = z + (7 * 0.01f);

        // Card 9
        GameRules.cardYPositions[8] = x8;
        GameRules.cardScales[8] = y8;
        GameRules.cardAlphas[8] = scale;
        GameRules.cardRotations[8] = rot;
        GameRules.handXPositions[8] = z + (8 * 0.01f);

        // Card 10
        GameRules.cardYPositions[9] = x9;
        GameRules.cardScales[9] = y9;
        GameRules.cardAlphas[9] = scale;
        GameRules.cardRotations[9] = rot;
        GameRules.handXPositions[9] = z + (9 * 0.01f);

        // Card 11
        GameRules.cardYPositions[10] = x10;
        GameRules.cardScales[10] = y10;
        GameRules.cardAlphas[10] = scale;
        GameRules.cardRotations[10] = rot;
        GameRules.handXPositions[10] = z + (10 * 0.01f);

        // Card 12
        GameRules.cardYPositions[11] = x11;
        GameRules.cardScales[11] = y11;
        GameRules.cardAlphas[11] = scale;
        GameRules.cardRotations[11] = rot;
        GameRules.handXPositions[11] = z + (11 * 0.01f);

        // Card 13
        GameRules.cardYPositions[12] = x12;
        GameRules.cardScales[12] = y12;
        GameRules.cardAlphas[12] = scale;
        GameRules.cardRotations[12] = rot;
        GameRules.handXPositions[12] = z + (12 * 0.01f);

        // Card 14
        GameRules.cardYPositions[13] = x13;
        GameRules.cardScales[13] = y13;
        GameRules.cardAlphas[13] = scale;
        GameRules.cardRotations[13] = rot;
        GameRules.handXPositions[13] = z + (13 * 0.01f);
    }

    /**
     * Places one card at x = dir * -0.144, index 0 of the icon arrays. The GameRules layouts for 1
     * to 4 cards share a 0.288 step and start 0.144 further left per extra card. So with dir = 1
     * the 1- and 3-card rows fall on the -0.144, 0.144 grid and the 2- and 4-card rows on the
     * -0.288, 0, 0.288 grid.
     */
    public void layoutStackT(float dir) {
        float sp = GameRules.scaledSpacing;
        float x = dir * -0.144f;
        float y = x + sp;

        float z = baseOffset;
        float scale = GameRules.cardSpacing;
        float rot = GameRules.handSpacing;

        // Card 1
        GameRules.iconXPositions[0] = x;
        GameRules.iconYPositions[0] = y;
        GameRules.iconScales[0] = scale;
        GameRules.iconAlphas[0] = rot;
        GameRules.iconRotations[0] = z + (0 * 0.01f);
    }

    /**
     * Lays out 2 cards into the dot arrays, at -0.288 and 0 when dir = 1.
     */
    public void layoutPairU(float dir) {
        float sp = GameRules.scaledSpacing;
        float gap = dir * 0.288f;
        float x = dir * -0.288f;
        float y = x + sp;
        // The step and the start cancel, so the second x is exactly 0 for any finite dir.
        float x1 = x + gap;
        float y1 = x1 + sp;

        float z = baseOffset;
        float scale = GameRules.cardSpacing;
        float rot = GameRules.handSpacing;

        // Card 1
        GameRules.dotXPositions[0] = x;
        GameRules.dotYPositions[0] = y;
        GameRules.dotScales[0] = scale;
        GameRules.dotAlphas[0] = rot;
        GameRules.dotRotations[0] = z + (0 * 0.01f);

        // Card 2
        GameRules.dotXPositions[1] = x1;
        GameRules.dotYPositions[1] = y1;
        GameRules.dotScales[1] = scale;
        GameRules.dotAlphas[1] = rot;
        GameRules.dotRotations[1] = z + (1 * 0.01f);
    }

    /**
     * Lays out 3 cards into the ring arrays, at -0.432, -0.144 and 0.144 when dir = 1.
     */
    public void layoutTripleV(float dir) {
        float sp = GameRules.scaledSpacing;
        float gap = dir * 0.288f;
        float x = dir * -0.432f;
        float y = x + sp;
        float x1 = x + gap;
        float y1 = x1 + sp;
        float x2 = x1 + gap;
        float y2 = x2 + sp;

        float z = baseOffset;
        float scale = GameRules.cardSpacing;
        float rot = GameRules.handSpacing;

        // Card 1
        GameRules.ringXPositions[0] = x;
        GameRules.ringYPositions[0] = y;
        GameRules.ringScales[0] = scale;
        GameRules.ringAlphas[0] = rot;
        GameRules.ringRotations[0] = z + (0 * 0.01f);

        // Card 2
        GameRules.ringXPositions[1] = x1;
        GameRules.ringYPositions[1] = y1;
        GameRules.ringScales[1] = scale;
        GameRules.ringAlphas[1] = rot;
        GameRules.ringRotations[1] = z + (1 * 0.01f);

        // Card 3
        GameRules.ringXPositions[2] = x2;
        GameRules.ringYPositions[2] = y2;
        GameRules.ringScales[2] = scale;
        GameRules.ringAlphas[2] = rot;
        GameRules.ringRotations[2] = z + (2 * 0.01f);
    }

    /**
     * Lays out 4 cards into the frame arrays, at -0.576, -0.288, 0 and 0.288 when dir = 1.
     */
    public void layoutQuadW(float dir) {
        float sp = GameRules.scaledSpacing;
        float gap = dir * 0.288f;
        float x = dir * -0.576f;
        float y = x + sp;
        float x1 = x + gap;
        float y1 = x1 + sp;
        float x2 = x1 + gap;
        float y2 = x2 + sp;
        float x3 = x2 + gap;
        float y3 = x3 + sp;

        float z = baseOffset;
        float scale = GameRules.cardSpacing;
        float rot = GameRules.handSpacing;

        // Card 1
        GameRules.frameXPositions[0] = x;
        GameRules.frameYPositions[0] = y;
        GameRules.frameScales[0] = scale;
        GameRules.frameAlphas[0] = rot;
        GameRules.frameRotations[0] = z + (0 * 0.01f);

        // Card 2
        GameRules.frameXPositions[1] = x1;
        GameRules.frameYPositions[1] = y1;
        GameRules.frameScales[1] = scale;
        GameRules.frameAlphas[1] = rot;
        GameRules.frameRotations[1] = z + (1 * 0.01f);

        // Card 3
        GameRules.frameXPositions[2] = x2;
        GameRules.frameYPositions[2] = y2;
        GameRules.frameScales[2] = scale;
        GameRules.frameAlphas[2] = rot;
        GameRules.frameRotations[2] = z + (2 * 0.01f);

        // Card 4
        GameRules.frameXPositions[3] = x3;
        GameRules.frameYPositions[3] = y3;
        GameRules.frameScales[3] = scale;
        GameRules.frameAlphas[3] = rot;
        GameRules.frameRotations[3] = z + (3 * 0.01f);
    }

    /**
     * Lays out 5 cards into the band arrays. With dir = 1, x starts at -0.7 and steps by 0.278, so
     * the fifth card sits at -0.7 + 4 * 0.278 = 0.412. That is wider than fillFiveJ's 0.34 from
     * the same start.
     */
    public void layoutFiveX(float dir) {
        float sp = GameRules.scaledSpacing;
        float gap = 0.278f * dir;
        float x = dir * -0.7f;
        float y = x + sp;
        float x1 = x + gap;
        float y1 = x1 + sp;
        float x2 = x1 + gap;
        float y2 = x2 + sp;
        float x3 = x2 + gap;
        float y3 = x3 + sp;
        float x4 = x3 + gap;
        float y4 = x4 + sp;

        float z = baseOffset;
        float scale = GameRules.cardSpacing;
        float rot = GameRules.handSpacing;

        // Card 1
        GameRules.bandXPositions[0] = x;
        GameRules.bandYPositions[0] = y;
        GameRules.bandScales[0] = scale;
        GameRules.bandAlphas[0] = rot;
        GameRules.bandRotations[0] = z + (0 * 0.01f);

        // Card 2
        GameRules.bandXPositions[1] = x1;
        GameRules.bandYPositions[1] = y1;
        GameRules.bandScales[1] = scale;
        GameRules.bandAlphas[1] = rot;
        GameRules.bandRotations[1] = z + (1 * 0.01f);

        // Card 3
        GameRules.bandXPositions[2] = x2;
        GameRules.bandYPositions[2] = y2;
        GameRules.bandScales[2] = scale;
        GameRules.bandAlphas[2] = rot;
        GameRules.bandRotations[2] = z + (2 * 0.01f);

        // Card 4
        GameRules.bandXPositions[3] = x3;
        GameRules.bandYPositions[3] = y3;
        GameRules.bandScales[3] = scale;
        GameRules.bandAlphas[3] = rot;
        GameRules.bandRotations[3] = z + (3 * 0.01f);

        // Card 5
        GameRules.bandXPositions[4] = x4;
        GameRules.bandYPositions[4] = y4;
        GameRules.bandScales[4] = scale;
        GameRules.bandAlphas[4] = rot;
        GameRules.bandRotations[4] = z + (4 * 0.01f);
    }

    /**
     * Lays out 6 cards into the strip arrays. With dir = 1, x starts at -0.72 and steps by 0.2304,
     * so the sixth card sits at -0.72 + 5 * 0.2304 = 0.432.
     */
    public void layoutSixY(float dir) {
        float sp = GameRules.scaledSpacing;
        float gap = 0.2304f * dir;
        float x = dir * -0.72f;
        float y = x + sp;
        float x1 = x + gap;
        float y1 = x1 + sp;
        float x2 = x1 + gap;
        float y2 = x2 + sp;
        float x3 = x2 + gap;
        float y3 = x3 + sp;
        float x4 = x3 + gap;
        float y4 = x4 + sp;
        float x5 = x4 + gap;
        float y5 = x5 + sp;

        float z = baseOffset;
        float scale = GameRules.cardSpacing;
        float rot = GameRules.handSpacing;

        // Card 1
        GameRules.stripXPositions[0] = x;
        GameRules.stripYPositions[0] = y;
        GameRules.stripScales[0] = scale;
        GameRules.stripAlphas[0] = rot;
        GameRules.stripRotations[0] = z + (0 * 0.01f);

        // Card 2
        GameRules.stripXPositions[1] = x1;
        GameRules.stripYPositions[1] = y1;
        GameRules.stripScales[1] = scale;
        GameRules.stripAlphas[1] = rot;
        GameRules.stripRotations[1] = z + (1 * 0.01f);

        // Card 3
        GameRules.stripXPositions[2] = x2;
        GameRules.stripYPositions[2] = y2;
        GameRules.stripScales[2] = scale;
        GameRules.stripAlphas[2] = rot;
        GameRules.stripRotations[2] = z + (2 * 0.01f);

        // Card 4
        GameRules.stripXPositions[3] = x3;
        GameRules.stripYPositions[3] = y3;
        GameRules.stripScales[3] = scale;
        GameRules.stripAlphas[3] = rot;
        GameRules.stripRotations[3] = z + (3 * 0.01f);

        // Card 5
        GameRules.stripXPositions[4] = x4;
        GameRules.stripYPositions[4] = y4;
        GameRules.stripScales[4] = scale;
        GameRules.stripAlphas[4] = rot;
        GameRules.stripRotations[4] = z + (4 * 0.01f);

        // Card 6
        GameRules.stripXPositions[5] = x5;
        GameRules.stripYPositions[5] = y5;
        GameRules.stripScales[5] = scale;
        GameRules.stripAlphas[5] = rot;
        GameRules.stripRotations[5] = z + (5 * 0.01f);
    }

    /**
     * Lays out 7 cards into the tag arrays. With dir = 1, x starts at -0.74 and steps by 0.199, so
     * the seventh card sits at -0.74 + 6 * 0.199 = 0.454.
     */
    public void layoutSevenZ(float dir) {
        float sp = GameRules.scaledSpacing;
        float gap = 0.199f * dir;
        float x = dir * -0.74f;
        float y = x + sp;
        float x1 = x + gap;
        float y1 = x1 + sp;
        float x2 = x1 + gap;
        float y2 = x2 + sp;
        float x3 = x2 + gap;
        float y3 = x3 + sp;
        float x4 = x3 + gap;
        float y4 = x4 + sp;
        float x5 = x4 + gap;
        float y5 = x5 + sp;
        float x6 = x5 + gap;
        float y6 = x6 + sp;

        float z = baseOffset;
        float scale = GameRules.cardSpacing;
        float rot = GameRules.handSpacing;

        // Card 1
        GameRules.tagXPositions[0] = x;
        GameRules.tagYPositions[0] = y;
        GameRules.tagScales[0] = scale;
        GameRules.tagAlphas[0] = rot;
        GameRules.tagRotations[0] = z + (0 * 0.01f);

        // Card 2
        GameRules.tagXPositions[1] = x1;
        GameRules.tagYPositions[1] = y1;
        GameRules.tagScales[1] = scale;
        GameRules.tagAlphas[1] = rot;
        GameRules.tagRotations[1] = z + (1 * 0.01f);

        // Card 3
        GameRules.tagXPositions[2] = x2;
        GameRules.tagYPositions[2] = y2;
        GameRules.tagScales[2] = scale;
        GameRules.tagAlphas[2] = rot;
        GameRules.tagRotations[2] = z + (2 * 0.01f);

        // Card 4
        GameRules.tagXPositions[3] = x3;
        GameRules.tagYPositions[3] = y3;
        GameRules.tagScales[3] = scale;
        GameRules.tagAlphas[3] = rot;
        GameRules.tagRotations[3] = z + (3 * 0.01f);

        // Card 5
        GameRules.tagXPositions[4] = x4;
        GameRules.tagYPositions[4] = y4;
        GameRules.tagScales[4] = scale;
        GameRules.tagAlphas[4] = rot;
        GameRules.tagRotations[4] = z + (4 * 0.01f);

        // Card 6
        GameRules.tagXPositions[5] = x5;
        GameRules.tagYPositions[5] = y5;
        GameRules.tagScales[5] = scale;
        GameRules.tagAlphas[5] = rot;
        GameRules.tagRotations[5] = z + (5 * 0.01f);

        // Card 7
        GameRules.tagXPositions[6] = x6;
        GameRules.tagYPositions[6] = y6;
        GameRules.tagScales[6] = scale;
        GameRules.tagAlphas[6] = rot;
        GameRules.tagRotations[6] = z + (6 * 0.01f);
    }
}
