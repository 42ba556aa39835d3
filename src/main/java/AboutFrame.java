import java.awt.Container;

import javax.swing.JFrame;

public class AboutFrame extends JFrame {
  public AboutFrame() {
    super("This is Virulo, running on "+System.getProperty("os.name"));
    setSize(400,240);
    setLocation(200,200);
    setVisible(true);
    // The frame is already shown at this point, so it is laid out again once the image panel
    // joins it.
    ImagePanel image = new ImagePanel();
    Container c = getContentPane();
    c.add(image);
    validate();
  }
}
