/*
 * Exposes three view ids, read from generated R at class initialization.
 */
package com.cyrerel.daihugou;

public abstract class SpinnerResIds
{
    public static int spinnerIconId = R.id.spinner_icon;
    public static int spinnerTextId = R.id.spinner_text;
    public static int spinnerBackgroundId = R.id.spinner_background;
}
