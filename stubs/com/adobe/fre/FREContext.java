// Stand-in for the AIR runtime's Java API (com.adobe.fre), which no registry serves: only the
// members this extension calls. The host hands in the app's Activity; status events, which AIR
// hands to the app, are printed and kept in order in `events` as { code, level }.
package com.adobe.fre;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class FREContext
{
	public final List<String[]> events = new ArrayList<String[]>();

	private Activity _activity;

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity()
	{
		return _activity;
	}

	public void setActivity( Activity activity )
	{
		_activity = activity;
	}

	/**
	 * This stub records the event at once; AIR delivers it later.
	 */
	public void dispatchStatusEventAsync( String code, String level )
	{
		System.out.println( "status event: " + code + " " + level );
		events.add( new String[] { code, level } );
	}
}
