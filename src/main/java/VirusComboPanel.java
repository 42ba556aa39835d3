import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * Virus selector with the VirusStack keys; viruses opened from xml files are added after them.
 */
public class VirusComboPanel extends JPanel {

 private VirusStack stack;
 private JComboBox virusBox;

public VirusComboPanel(final Gossiper g) {

 stack = new VirusStack();
 // Each name pairs a virus with the soil it was measured in; the selected name is the key that
 // getData looks up.
 virusBox = new JComboBox(new String[] {"polio-sand", "polio-silt", "polio-clay",
  "hepatitis A-clay", "hepatitis A-sand", "reovirus 3-clay", "reovirus 3-silt",
  "reovirus 3-sand", "coxsackievirus-clay", "coxsackievirus-sand", "echovirus-clay",
  "echovirus-silt", "echovirus-sand"});
 virusBox.setToolTipText("Virus and the soil it was measured in");

 // Choosing a virus sends its parameters to the observers; VirusPanel shows them.
 virusBox.addActionListener(new ActionListener() {
  public void actionPerformed(ActionEvent e) {
   g.tell(stack.getData((String)virusBox.getSelectedItem()));
  }
 });
 this.add(virusBox);
}

/**
 * Keeps the stack and the list in step, so opened viruses follow the built-in ones.
 */
public void addVirus(Operandum O, String name) {

 stack.addVirus(O);
 virusBox.addItem(name);
}

}
