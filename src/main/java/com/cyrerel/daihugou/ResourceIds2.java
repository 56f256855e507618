/*
 * Holds one public static int layout identifier; being non-final, any code can reassign it.
 */
package com.cyrerel.daihugou;

public abstract class ResourceIds2 {
	public static int rootLayoutId = 2131099705;
}
