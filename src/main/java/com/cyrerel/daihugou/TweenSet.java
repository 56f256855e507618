/*
 * Holds three CardSlot sprites, each created along with the set.
 */
package com.cyrerel.daihugou;

public class TweenSet {
    CardSlot passButton = new CardSlot();
    CardSlot playButton = new CardSlot();
    CardSlot exchangeButton = new CardSlot();
}
