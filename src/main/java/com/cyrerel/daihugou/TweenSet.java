package com.cyrerel.daihugou;

/**
 * Three independent sprites, each allocated when the set is constructed.
 */
public class TweenSet {
    CardSlot first = new CardSlot();
    CardSlot second = new CardSlot();
    CardSlot third = new CardSlot();
}
