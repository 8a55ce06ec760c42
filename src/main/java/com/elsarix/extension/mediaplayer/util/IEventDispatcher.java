/*
 * Sends an event of a given type with a string payload.
 */
package com.elsarix.extension.mediaplayer.util;

public interface IEventDispatcher 
{
	public void dispatchEvent( String type, String event );
}
