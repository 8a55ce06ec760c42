package com.elsarix.extension.mediaplayer;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * The extension that the AIR runtime instantiates. The context it creates is kept in the static
 * `context`, through which the alternative player sends its events.
 */
public class MediaPlayerExtension implements FREExtension
{
	public static final String ID = "com.elsarix.extension.mediaplayer";

	/**
	 * Holds only the latest context. It is null before createContext and after dispose.
	 */
	public static MediaPlayerContext context;


	@Override
	public void initialize()
	{
	}


	@Override
	public FREContext createContext( String contextType )
	{
		context = new MediaPlayerContext();
		return context;
	}


	@Override
	public void dispose()
	{
		context = null;
	}
}
