/*
 * Prints the hard-coded version string to standard output.
 */
package air.ir.tvnasim.Nasim;

public class GetVersionCode
{
    public static void main(String[] args)
    {
        System.out.println("1.2.26");
    }
}
