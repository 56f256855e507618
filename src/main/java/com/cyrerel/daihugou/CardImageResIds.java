package com.cyrerel.daihugou;

// --- Resource ids for UI elements of interest ---.
public abstract class CardImageResIds
{
    /**
     * Five image view ids, read from the generated R class at class initialization.
     */
    public static int cardImageIdA = R.id.card_images;
    public static int cardImageIdB = R.id.card_images2;
    public static int cardImageIdC = R.id.card_images3; 
    public static int cardImageIdD = R.id.card_images4;
    public static int cardImageIdE = R.id.card_images5;
}
