/*
 * Prints a fixed version string to standard output when run as a program.
 */
package air.com.holyblade.hcrbl.freegame;

public class GetVersionCode{
public static void main(String argv[]){
	System.out.println("1.0.0");
}
}
