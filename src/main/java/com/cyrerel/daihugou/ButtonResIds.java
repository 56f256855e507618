/*
 * Exposes one layout id, read from generated R at class initialization.
 */
package com.cyrerel.daihugou;

public abstract class ButtonResIds
{
    public static int contentLayoutId = R.layout.button_sort;
    
}
