/*
 * Declares an abstract class that has no fields or methods of its own.
 */
package com.cyrerel.daihugou;

public abstract class BaseScreen
{
}
