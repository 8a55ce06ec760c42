// Stand-in for the AIR runtime's Java API (com.adobe.fre), which no registry serves: thrown when
// an FREObject is made off the thread that AIR called the extension on.
package com.adobe.fre;

public class FREWrongThreadException extends Exception
{
	public FREWrongThreadException( String message )
	{
		super( message );
	}
}
