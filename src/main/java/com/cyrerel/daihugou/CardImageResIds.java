package com.cyrerel.daihugou;

// --- Resource ids for UI elements of interest ---.
public abstract class CardImageResIds
{
    /**
     * Five dialog string ids (message text, exit title, exit no, message ok, exit yes), read from
     * the generated R class at class initialization.
     */
    public static int cardImageIdA = R.string.card_images;
    public static int cardImageIdB = R.string.card_images2;
    public static int cardImageIdC = R.string.card_images3; 
    public static int cardImageIdD = R.string.card_images4;
    public static int cardImageIdE = R.string.card_images5;
}
