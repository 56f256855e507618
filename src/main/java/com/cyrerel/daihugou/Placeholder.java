/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.cyrerel.daihugou;

public abstract class Placeholder
{
    
}
