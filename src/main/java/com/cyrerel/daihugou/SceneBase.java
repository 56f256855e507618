/*
 * Declares an empty abstract base type; it defines no members at all.
 */
package com.cyrerel.daihugou;

public abstract class SceneBase {}
