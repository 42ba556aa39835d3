/* This is the main method of Virulo.  */

public class Virulo { 

/**
 * Program entry point: builds the main window and shows it.
 */
public static void main(String args[]) {

     new ViruloFrame().show();

}

}
