// Stand-in for the maker's licence check, which can't be had: it always refuses, whatever the key.
package com.elsarix.core.utils;

import android.app.Activity;

public class VDK
{
	public static boolean v( Activity activity, String key, int id )
	{
		return false;
	}
}
