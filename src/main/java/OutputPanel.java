import javax.swing.JTextPane;

/**
 *
 * OutputPanel class, displays simulation results.
 *
 */

public class OutputPanel extends JTextPane {
    
    public OutputPanel() {}
    
    
    /**
     * Replaces all existing text instead of appending.
     */
    public void printOutput(String s){
        setText(s);
    }

}
