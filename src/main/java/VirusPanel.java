/*
 * Shows a mean and a standard deviation for six virus parameters in an 8-by-4 grid. The grid has a
 * header row, one row per parameter (image label, two text fields, units label), and a last row
 * holding a VirusComboPanel. As an Observer of the Gossiper, it copies every Operandum passed to
 * notifyObservers into the twelve fields. getData reads the same fields back into a new Operandum,
 * and putData hands an Operandum and a copy of its name to the combo panel. getLabels and getUnits
 * expose the tooltip texts and unit strings.
 */
import java.awt.GridLayout;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class VirusPanel extends JPanel implements Observer {

 private VirusComboPanel Vcp;
 private JPanel fP;
 private JLabel [] lambdaL, kappaL;
 private JLabel rvL, kdL;
 private String[] units;
 private NormalF [] lambdaF, kappaF;
 private NormalF rvF, kdF;
    
public VirusPanel(Gossiper g) {

 JarLoadable J = new JarLoadable();
 // From here on, every notifyObservers(arg) call on g reaches update with that arg.
 g.addObserver(this);
    
 JLabel L0 = new JLabel("Parameter");
 JLabel L1 = new JLabel("Mean");
 JLabel L2 = new JLabel("Std. Deviation");
 JLabel L3 = new JLabel("Units");
 
 lambdaL = new JLabel [] {
  new JLabel(new ImageIcon(J.loadImage("lambda.gif"))),
  new JLabel(new ImageIcon(J.loadImage("lambdastar.gif")))
 };

 lambdaL[0].setToolTipText("Log Mobile Virus Inactivation Rate");
 lambdaL[1].setToolTipText("Log Solid-sorbed Virus Inactivation Rate");

 kappaL = new JLabel [] {
  new JLabel(new ImageIcon(J.loadImage("kappa.gif"))),
  new JLabel(new ImageIcon(J.loadImage("kappadia.gif")))
 };

 kappaL[0].setToolTipText("Mobile to solid-sorbed mass transfer coeff.");
 kappaL[1].setToolTipText("Mobile to air-sorbed mass transfer coeff.");

 rvL = new JLabel(new ImageIcon(J.loadImage("rv.gif")));
 rvL.setToolTipText("Radius of virus");
 kdL = new JLabel(new ImageIcon(J.loadImage("kd.gif")));
 kdL.setToolTipText("Mobile to solid-sorbed equilibrium partition coeff.");
 
 lambdaF = new NormalF[3];
 lambdaF[0] = new NormalF();
 lambdaF[1] = new NormalF();
 kappaF = new NormalF[2];
 kappaF[0] = new NormalF();
 kappaF[1] = new NormalF();
 rvF = new NormalF();
 kdF = new NormalF();
 
 // units shown next to each virus parameter
 
 units = new String[8];
 units[0] = "  h-\u00b9";
 // Chained assignment puts one String object into both slots.
 units[1] = units[2] = " log10( h-\u00b9 )";
 units[3] = units[4] = " m h -\u00b9 ";
 units[5] = " m";
 units[6] = " any";
 units[7] = " m\u00b3 g -\u00b9";  
 
 fP = new JPanel();
 
 // GridLayout fills cells row by row in add order, so the add calls below must stay grouped four
 // per row. That gives 4 headers + 6 rows × 4 + 4 last-row cells = 32 = 8 × 4.
 this.setLayout(new GridLayout(8,4));
 
 // Built with the same Gossiper as this panel.
 Vcp = new VirusComboPanel(g); 
 
 this.add(L0);
 this.add(L1);
 this.add(L2);
 this.add(L3);
 this.add(lambdaL[0]);
 this.add(lambdaF[0].m);
 this.add(lambdaF[0].s);
 this.add(new JLabel(units[1]));
 this.add(lambdaL[1]);
 this.add(lambdaF[1].m);
 this.add(lambdaF[1].s);
 this.add(new JLabel(units[2]));
 this.add(kappaL[0]);
 this.add(kappaF[0].m);
 this.add(kappaF[0].s);
 this.add(new JLabel(units[3]));
 this.add(kappaL[1]);
 this.add(kappaF[1].m);
 this.add(kappaF[1].s);
 this.add(new JLabel(units[4]));
 this.add(rvL);
 this.add(rvF.m);
 this.add(rvF.s);
 this.add(new JLabel(units[5])); 
 this.add(kdL);
 this.add(kdF.m);
 this.add(kdF.s); 
 this.add(new JLabel(units[7]));
 // fP stays empty and only takes the first cell of the last row, placing Vcp in the second column.
 this.add(fP);
 this.add(Vcp);
 // A component added twice only moves, so the other filler cells are panels of their own.
 this.add(new JPanel());
 this.add(new JPanel());
}

public void update(Observable o, Object arg) {

 // Only an arg whose runtime class name is exactly "Operandum" is handled; a subclass or any other
 // object leaves the fields unchanged.
 if(arg.getClass().getName().equals("Operandum")) {
 
  Operandum O = (Operandum)(arg);
  
  // Double.toString can produce forms such as "1.0E-4", which Double.parseDouble in getData reads
  // back to the same double.
  lambdaF[0].m.setText(Double.toString(O.lambda0.mean));
  lambdaF[0].s.setText(Double.toString(O.lambda0.sdev));
  lambdaF[1].m.setText(Double.toString(O.lambda1.mean));
  lambdaF[1].s.setText(Double.toString(O.lambda1.sdev));
  kappaF[0].m.setText(Double.toString(O.kappa0.mean));
  kappaF[0].s.setText(Double.toString(O.kappa0.sdev));
  kappaF[1].m.setText(Double.toString(O.kappa1.mean));
  kappaF[1].s.setText(Double.toString(O.kappa1.sdev));
  rvF.m.setText(Double.toString(O.rv.mean));
  rvF.s.setText(Double.toString(O.rv.sdev));
  kdF.m.setText(Double.toString(O.Kd.mean));
  kdF.s.setText(Double.toString(O.Kd.sdev));
  
  repaint();
  
 }  
}

/**
 * Reads the twelve fields in the same order update writes them. Text that isn't a number,
 * including an empty field, makes Double.parseDouble throw NumberFormatException, and no
 * Operandum is returned. The name is not set here.
 */
public Operandum getData() { 

 Operandum O = new Operandum();
 
 O.lambda0.mean = Double.parseDouble(lambdaF[0].m.getText());
 O.lambda0.sdev = Double.parseDouble(lambdaF[0].s.getText());
 O.lambda1.mean = Double.parseDouble(lambdaF[1].m.getText());
 O.lambda1.sdev = Double.parseDouble(lambdaF[1].s.getText());

 O.kappa0.mean = Double.parseDouble(kappaF[0].m.getText());
 O.kappa0.sdev = Double.parseDouble(kappaF[0].s.getText());
 O.kappa1.mean = Double.parseDouble(kappaF[1].m.getText());
 O.kappa1.sdev = Double.parseDouble(kappaF[1].s.getText());

 O.rv.mean = Double.parseDouble(rvF.m.getText());
 O.rv.sdev = Double.parseDouble(rvF.s.getText());
 
 O.Kd.mean = Double.parseDouble(kdF.m.getText());
 O.Kd.sdev = Double.parseDouble(kdF.s.getText());

 return O;
 }

public void putData(Operandum O) { 

// The name comes from the Operandum itself, not from any field on this panel.
Vcp.addVirus(O,new String(O.name.is));

}

public String[] getLabels() {

 // Six entries in the grid's row order, taken from the tooltips so the hover text and the returned
 // label always agree.
 String[] s = new String[] {
 lambdaL[0].getToolTipText(),
 lambdaL[1].getToolTipText(),
 kappaL[0].getToolTipText(),
 kappaL[1].getToolTipText(),
 rvL.getToolTipText(),
 kdL.getToolTipText()  
 };

 return s;
} 

/**
 * Returns the array object itself, not a copy, so a caller's writes change it.
 */
public String[] getUnits() { return units; }

/**
 * Keys are compared ignoring case, so "KD.S" moves focus to the Kd deviation field. A key not
 * listed leaves focus unchanged. Only five of the twelve fields can be targeted.
 */
public void requestAttention(String var) { 
 // sends the focus to component corresponding to var 

 if(var.equalsIgnoreCase("rv.m")) rvF.m.requestFocus(); 
 if(var.equalsIgnoreCase("rv.s")) rvF.s.requestFocus();
 if(var.equalsIgnoreCase("kappa0.s")) kappaF[0].s.requestFocus();
 if(var.equalsIgnoreCase("kappa1.s")) kappaF[1].s.requestFocus();
 if(var.equalsIgnoreCase("Kd.s")) kdF.s.requestFocus();
 
}


}
