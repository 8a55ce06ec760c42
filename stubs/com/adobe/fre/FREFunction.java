// Stand-in for the AIR runtime's Java API (com.adobe.fre), which no registry serves: only the
// members this extension calls.
package com.adobe.fre;

public interface FREFunction
{
	public FREObject call( FREContext context, FREObject[] args );
}
