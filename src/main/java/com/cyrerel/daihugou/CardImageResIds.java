package com.cyrerel.daihugou;

public abstract class CardImageResIds
{
    /**
     * Five dialog string ids (message text, exit title, exit no, message ok, exit yes), read from
     * the generated R class at class initialization.
     */
    public static int messageTextId = R.string.card_images;
    public static int exitTitleId = R.string.card_images2;
    public static int exitNoId = R.string.card_images3; 
    public static int messageOkId = R.string.card_images4;
    public static int exitYesId = R.string.card_images5;
}
