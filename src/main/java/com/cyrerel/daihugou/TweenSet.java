package com.cyrerel.daihugou;

/**
 * Three independent sprites, each allocated when the set is constructed.
 */
public class TweenSet {
    AnimatedSprite first = new AnimatedSprite();
    AnimatedSprite second = new AnimatedSprite();
    AnimatedSprite third = new AnimatedSprite();
}
