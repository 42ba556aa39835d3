import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * Soil selector. The names are the literals that SoilStack.getData compares with == and that
 * VarCov.getVarCov keys its matrices by; soils opened from xml files are added after them.
 */
public class FlowComboPanel extends JPanel {
  private SoilStack stack;
  private JComboBox soilBox;
  public FlowComboPanel(final Gossiper Hotline) {
    stack = new SoilStack();
    // These literals go to getData by reference, so a name typed or built at run time would not
    // match them there.
    soilBox = new JComboBox(new String[] {"clay", "clayloam", "loam", "loamysand", "sand",
      "sandyclayloam", "sandyloam", "silt", "siltloam", "siltyclay", "siltyclayloam"});
    soilBox.setToolTipText("Soil texture class");
    // Choosing a soil sends its parameters to the observers; FlowPanel shows them.
    soilBox.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          Hotline.tell(stack.getData(getSelection()));
        }
      }
    );
    add(soilBox);
  }
  public String getSelection() {
    // Returns the combo's own String object, which is what lets getData's == match the literals
    // above.
    return (String)soilBox.getSelectedItem();
  }
  /**
   * Keeps the stack and the list in step; the new name is appended after the built-in soils.
   */
  public void addSoil(Medium m, String name) {
    stack.addSoil(m);
    soilBox.addItem(name);
  }
}
