// Stand-in for the AIR runtime's Java API (com.adobe.fre), which no registry serves: an
// ActionScript value handed between the app and the extension. It holds the value it was made
// from, and a getter that does not fit that value throws.
package com.adobe.fre;

public class FREObject
{
	private final Object _value;

	private FREObject( Object value )
	{
		_value = value;
	}

	/**
	 * This stub has no thread check, unlike AIR, which throws off its calling thread.
	 */
	public static FREObject newObject( String value ) throws FREWrongThreadException
	{
		return new FREObject( value );
	}

	public static FREObject newObject( boolean value ) throws FREWrongThreadException
	{
		return new FREObject( value );
	}

	public static FREObject newObject( int value ) throws FREWrongThreadException
	{
		return new FREObject( value );
	}

	public static FREObject newObject( double value ) throws FREWrongThreadException
	{
		return new FREObject( value );
	}

	public String getAsString()
	{
		return as( String.class );
	}

	public boolean getAsBool()
	{
		return as( Boolean.class );
	}

	public int getAsInt()
	{
		return as( Integer.class );
	}

	public double getAsDouble()
	{
		return _value instanceof Integer ? (Integer) _value : as( Double.class );
	}

	private <T> T as( Class<T> type )
	{
		if ( !type.isInstance( _value ) )
		{
			throw new IllegalStateException( "FREObject holds " + _value + ", not a " + type.getSimpleName() );
		}
		return type.cast( _value );
	}
}
