// Stand-in for the AIR runtime's Java API (com.adobe.fre), which no registry serves: only the
// members this extension calls. The AIR runtime instantiates the extension and calls these.
package com.adobe.fre;

public interface FREExtension
{
	public void initialize();

	public FREContext createContext( String contextType );

	public void dispose();
}
