import javax.swing.JTextField;

/**
 * Normal type class, called upon when the calling object is to contain
 * JTextFields.
 *
 */

public class NormalF{
    
    /** Creates a new instance of NormalF */
    public NormalF() {}
    
    public JTextField m=new JTextField("0.001");
    public JTextField s=new JTextField("0.001");
}
