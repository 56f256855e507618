/*
 * Declares an empty abstract base type with no fields or methods.
 */
package com.cyrerel.daihugou;

public abstract class BaseSprite {}
