/*
 * Shows a logo above a fixed block of program and contact text on a Swing panel. The logo image is
 * loaded as a resource through JarLoadable.
 */
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 *
 * ImagePanel class, prints program information.
 *
 */

public class ImagePanel extends JPanel {
    
    private JLabel logo;
    
    public ImagePanel() {
        JarLoadable jl=new JarLoadable();
        // If the resource cannot be read, loadImage returns null.
        logo=new JLabel(new ImageIcon(jl.loadImage("logo.gif")));
        add(logo);
    }
    
    public void paintComponent(Graphics g) {
        // The superclass call paints the background first. Without it, old pixels would show
        // behind the text, which is drawn at x 25 and stepped 15 pixels down per line.
        super.paintComponent(g);
        g.drawString("Version 1.0, Build " +
                     "021118b " + "(javac 1.4.0_02)", 25,70);
        g.drawString("U.S. Environmental Protection Agency", 25,85);
        g.drawString("Office of Research and Development",25,100);
        g.drawString("National Risk Management Research Laboratory",25,115);
        g.drawString("Anytown, 00000",25,130);
        g.drawString("Bug reports may be submitted to:",25,145);
        g.drawString("bugreports@lab.example",25,160);
        g.drawString("Please submit build number with your report.",25,175);
    }
}
