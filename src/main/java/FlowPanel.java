/*
 * Shows and edits the eleven Normal (mean, standard deviation) parameters of a soil Medium in a
 * 14-by-4 grid. Each row holds an image label, a mean field, a deviation field and a units cell.
 * update, called through the Gossiper this panel observes, copies a Medium into the fields;
 * getData reads the fields back into a new Medium; putData passes a Medium on to the combo panel.
 * getLabels and getUnits return arrays indexed in row order, and requestAttention moves keyboard
 * focus to a field by its key.
 */
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class FlowPanel extends JPanel implements Observer {
  /**
   * Combo panel that shares the same Gossiper. Its selection supplies the name in getData, and
   * putData adds media to it.
   */
  private FlowComboPanel Fcp;
  private JPanel FillPanel;
  private JLabel blockP;
  private JCheckBox editCheckBox;
  /**
   * Thirteen slots, of which 0 to 11 are filled. Index i is the unit for the row whose tooltip
   * getLabels puts at index i.
   */
  private String[] units;
  private JLabel h1L;
  private JLabel h2L;
  private JLabel aL;
  private JLabel theta_rL;
  private JLabel theta_mL;
  private JLabel theta_sL;
  private JLabel zL;
  private JLabel alphazL;
  private JLabel nL;
  private JLabel tL;
  private JLabel rhoL;
  private JLabel rpL;
  private JLabel K0L;
  /**
   * Each NormalF gives a mean field m and a deviation field s, which sit side by side in one grid
   * row.
   */
  private NormalF aF;
  private NormalF theta_rF;
  private NormalF theta_mF;
  private NormalF theta_sF;
  private NormalF zF;
  private NormalF alphazF;
  private NormalF nF;
  private NormalF tF;
  private NormalF rhoF;
  private NormalF rpF;
  private NormalF K0F;
  /**
   * Registers with Hotline first, then builds the rows. Each label shows an image loaded through
   * JarLoadable and carries the parameter description as its tooltip, which getLabels reuses as
   * text.
   */
  public FlowPanel(Gossiper Hotline) {
    JarLoadable jar = new JarLoadable();
    Hotline.addObserver(this);
    JLabel Lpar = new JLabel("Parameter");
    JLabel Lmean = new JLabel("Mean");
    JLabel Lsda = new JLabel("Std. Deviation");
    aL = new JLabel(new ImageIcon(jar.loadImage("a.gif")));
    aL.setToolTipText("Log van Genuchten" + "'" + "s alpha");
    theta_rL = new JLabel(new ImageIcon(jar.loadImage("thetar.gif")));
    theta_rL.setToolTipText("Residual water content");
    theta_mL = new JLabel(new ImageIcon(jar.loadImage("thetam.gif")));
    theta_mL.setToolTipText("Water content");
    theta_sL = new JLabel(new ImageIcon(jar.loadImage("thetas.gif")));
    theta_sL.setToolTipText("Saturated water content");
    zL = new JLabel(new ImageIcon(jar.loadImage("l.gif")));
    zL.setToolTipText("Thickness of proposed barrier");
    alphazL = new JLabel(new ImageIcon(jar.loadImage("alphaz.gif")));
    alphazL.setToolTipText("Hydrodynamic dispersivity");
    nL = new JLabel(new ImageIcon(jar.loadImage("n.gif")));
    nL.setToolTipText("Log van Genuchten" + "'" + "s n");
    tL = new JLabel(new ImageIcon(jar.loadImage("t.gif")));
    tL.setToolTipText("Temperature of soil (for computing molecular diffusivity)");
    rhoL = new JLabel(new ImageIcon(jar.loadImage("rho.gif")));
    rhoL.setToolTipText("Soil bulk density");
    rpL = new JLabel(new ImageIcon(jar.loadImage("rp.gif")));
    rpL.setToolTipText("Mean soil particle radius");
    K0L = new JLabel(new ImageIcon(jar.loadImage("k0.gif")));
    K0L.setToolTipText("Log Saturated hydraulic conductivity");
    // The means of a, theta_s, theta_r, n and K0 get this tooltip and red text, and their
    // deviation fields are made read-only.
    String utmp = "Modifying this mean value is not recommended.";
    utmp += "See model documentation.";
    aF = new NormalF();
    aF.m.setToolTipText(utmp);
    aF.m.setForeground(Color.red);
    aF.s.setEditable(false);
    theta_sF = new NormalF();
    theta_sF.m.setToolTipText(utmp);
    theta_sF.m.setForeground(Color.red);
    theta_sF.s.setEditable(false);
    theta_rF = new NormalF();
    theta_rF.m.setToolTipText(utmp);
    theta_rF.m.setForeground(Color.red);
    theta_rF.s.setEditable(false);
    // theta_m starts fully read-only, to match the checkbox starting selected; only the checkbox
    // listener makes these fields editable.
    theta_mF = new NormalF();
    theta_mF.m.setEditable(false);
    theta_mF.s.setEditable(false);
    zF = new NormalF();
    alphazF = new NormalF();
    nF = new NormalF();
    nF.m.setToolTipText(utmp);
    nF.m.setForeground(Color.red);
    nF.s.setEditable(false);
    tF = new NormalF();
    rhoF = new NormalF();
    rpF = new NormalF();
    K0F = new NormalF();
    K0F.m.setToolTipText(utmp);
    K0F.m.setForeground(Color.red);
    K0F.s.setEditable(false);
    units = new String[13];
    units[0] = units[1] = units[2] = "  m\u00b3 m-\u00b3";
    units[3] = " log10( m h -\u00b9 )";
    units[4] = " log10( m -\u00b9 )";
    units[5] = " log10( . )";
    units[6] = " g m -\u00b3 ";
    units[7] = units[8] = " m";
    units[9] = " Celsius";
    units[10] = units[11] = " m";
    // 14 rows by 4 columns: one header row, eleven parameter rows and two rows of eight filler
    // components, 56 cells in all, filled left to right in the order of the add calls.
    GridLayout grid = new GridLayout(14,4);
    FillPanel = new JPanel();
    editCheckBox = new JCheckBox("Uniformly Random",true);
    editCheckBox.setForeground(Color.blue);
    editCheckBox.addActionListener(
      new ActionListener() {
        // Selected means theta_m is uniformly random, so its fields stay locked. Clearing the box
        // unlocks both fields and turns the box gray.
        public void actionPerformed(ActionEvent e) {
          theta_mF.m.setEditable(
            !editCheckBox.isSelected()
          );
          theta_mF.s.setEditable(
            !editCheckBox.isSelected()
          );
          if(editCheckBox.isSelected()) editCheckBox.setForeground(Color.blue);
          else editCheckBox.setForeground(Color.gray);
        }
      }
    );
    setLayout(grid);
    Fcp = new FlowComboPanel(Hotline);
    add(Lpar); add(Lmean); add(Lsda); add(new JLabel("Units"));
    add(theta_rL); add(theta_rF.m); add(theta_rF.s);
    add(new JLabel(units[0]));
    // The checkbox takes the units cell of the theta_m row, so units[1] is never displayed.
    add(theta_mL); add(theta_mF.m); add(theta_mF.s);
    add(editCheckBox);
    add(theta_sL); add(theta_sF.m); add(theta_sF.s);
    add(new JLabel(units[2]));
    add(K0L); add(K0F.m); add(K0F.s);
    add(new JLabel(units[3]));
    add(aL); add(aF.m); add(aF.s);
    add(new JLabel(units[4]));
    add(nL); add(nF.m); add(nF.s);
    add(new JLabel(units[5]));
    add(rhoL); add(rhoF.m); add(rhoF.s);
    add(new JLabel(units[6]));
    add(rpL); add(rpF.m); add(rpF.s);
    add(new JLabel(units[7]));
    add(alphazL); add(alphazF.m); add(alphazF.s);
    add(new JLabel(units[8]));
    add(tL); add(tF.m); add(tF.s);
    add(new JLabel(units[9]));
    add(zL); add(zF.m); add(zF.s);
    add(new JLabel(units[10]));
    // A component added twice only moves, so each filler cell after the first is a panel of its own.
    add(FillPanel); add(Fcp); add(new JPanel()); add(new JPanel()); add(new JPanel()); add(new JPanel()); add(new JPanel()); add(new JPanel());
  }
  /**
   * Any argument whose class name is not exactly Medium is ignored. arg must be non-null because
   * getClass is called on it. getName returns the fully qualified name, so this matches Medium
   * only while it is in the unnamed package, as here.
   */
  public void update(Observable o, Object arg) {
    Medium m;
    String className = arg.getClass().getName();
    if(className.equals("Medium")) {
      m = (Medium)arg;
      // Most values are shown with at most two decimals. Dispersivity, particle radius and density
      // use full Double text so that small values are not rounded away. The decimal point is the
      // one that getData's Double.parseDouble reads, whatever the locale.
      NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
      // For example, a mean of 0.456 shows as 0.46, and 0.004 would show as 0.
      nf.setMaximumFractionDigits(2);
      aF.m.setText(nf.format(m.a.mean));
      aF.s.setText(nf.format(m.a.sdev));
      theta_rF.m.setText(nf.format(m.theta_r.mean));
      theta_rF.s.setText(nf.format(m.theta_r.sdev));
      theta_mF.m.setText(nf.format(m.theta_m.mean));
      theta_mF.s.setText(nf.format(m.theta_m.sdev));
      theta_sF.m.setText(nf.format(m.theta_s.mean));
      theta_sF.s.setText(nf.format(m.theta_s.sdev));
      zF.m.setText(nf.format(m.z.mean));
      zF.s.setText(nf.format(m.z.sdev));
      alphazF.m.setText(Double.toString(m.alphaz.mean));
      alphazF.s.setText(Double.toString(m.alphaz.sdev));
      nF.m.setText(nf.format(m.n.mean));
      nF.s.setText(nf.format(m.n.sdev));
      tF.m.setText(nf.format(m.t.mean));
      tF.s.setText(nf.format(m.t.sdev));
      rpF.m.setText(Double.toString(m.rp.mean));
      rpF.s.setText(Double.toString(m.rp.sdev));
      K0F.m.setText(nf.format(m.K0.mean));
      K0F.s.setText(nf.format(m.K0.sdev));
      rhoF.m.setText(Double.toString(m.rho.mean));
      rhoF.s.setText(Double.toString(m.rho.sdev));
      repaint();
    }
  }
  /**
   * Builds a new Medium from the current field text. Non-numeric text makes Double.parseDouble
   * throw NumberFormatException. The name is the combo selection lowercased.
   */
  public Medium getData() {
    // Writes into the name object and the Normal objects that a new Medium holds, so all of them
    // must exist after construction. Fields are read in a fixed order, and the first one that
    // fails to parse stops the rest.
    Medium m = new Medium();
    String tmpname;
    tmpname = Fcp.getSelection().toLowerCase();
    m.name.is = tmpname.toCharArray();
    m.a.mean = Double.parseDouble(aF.m.getText());
    m.a.sdev = Double.parseDouble(aF.s.getText());
    m.theta_r.mean = Double.parseDouble(theta_rF.m.getText());
    m.theta_r.sdev = Double.parseDouble(theta_rF.s.getText());
    m.theta_m.mean = Double.parseDouble(theta_mF.m.getText());
    m.theta_m.sdev = Double.parseDouble(theta_mF.s.getText());
    m.theta_s.mean = Double.parseDouble(theta_sF.m.getText());
    m.theta_s.sdev = Double.parseDouble(theta_sF.s.getText());
    m.z.mean = Double.parseDouble(zF.m.getText());
    m.z.sdev = Double.parseDouble(zF.s.getText());
    m.alphaz.mean = Double.parseDouble(alphazF.m.getText());
    m.alphaz.sdev = Double.parseDouble(alphazF.s.getText());
    m.n.mean = Double.parseDouble(nF.m.getText());
    m.n.sdev = Double.parseDouble(nF.s.getText());
    m.t.mean = Double.parseDouble(tF.m.getText());
    m.t.sdev = Double.parseDouble(tF.s.getText());
    m.rho.mean = Double.parseDouble(rhoF.m.getText());
    m.rho.sdev = Double.parseDouble(rhoF.s.getText());
    m.rp.mean = Double.parseDouble(rpF.m.getText());
    m.rp.sdev = Double.parseDouble(rpF.s.getText());
    m.K0.mean = Double.parseDouble(K0F.m.getText());
    m.K0.sdev = Double.parseDouble(K0F.s.getText());
    return m;
  }
  /**
   * This method sets no field itself. m.name.is must be non-null for the String constructor.
   */
  public void putData(Medium m) {
    Fcp.addSoil(m, new String(m.name.is));
  }
  /**
   * Returns the eleven tooltip texts in row order, so label[i] describes the row whose unit is
   * getUnits()[i] for i from 0 to 10.
   */
  public String[] getLabels() {
    String[] label = new String[11];
    label[0] = theta_rL.getToolTipText();
    label[1] = theta_mL.getToolTipText();
    label[2] = theta_sL.getToolTipText();
    label[3] = K0L.getToolTipText();
    label[4] = aL.getToolTipText();
    label[5] = nL.getToolTipText();
    label[6] = rhoL.getToolTipText();
    label[7] = rpL.getToolTipText();
    label[8] = alphazL.getToolTipText();
    label[9] = tL.getToolTipText();
    label[10] = zL.getToolTipText();
    return label;
  }
  public boolean theta_mIsUniform() {
    return editCheckBox.isSelected();
  }
  /**
   * Returns the panel's own array, not a copy, so writes by the caller change what later calls
   * see. Labels already in the grid keep their text.
   */
  public String[] getUnits() {
    return units;
  }
  /**
   * Keys are a parameter name plus .m or .s, compared ignoring case; an unknown key leaves focus
   * where it was. Only thirteen keys are handled, so for instance K0, a, n and the mean of t have
   * no key.
   */
  public void requestAttention(String field) {
    if(field.equalsIgnoreCase("theta_r.m")) theta_rF.m.requestFocus();
    if(field.equalsIgnoreCase("theta_m.m")) theta_mF.m.requestFocus();
    if(field.equalsIgnoreCase("theta_m.s")) theta_mF.s.requestFocus();
    if(field.equalsIgnoreCase("theta_s.m")) theta_sF.m.requestFocus();
    if(field.equalsIgnoreCase("rho.m")) rhoF.m.requestFocus();
    if(field.equalsIgnoreCase("rho.s")) rhoF.s.requestFocus();
    if(field.equalsIgnoreCase("rp.m")) rpF.m.requestFocus();
    if(field.equalsIgnoreCase("rp.s")) rpF.s.requestFocus();
    if(field.equalsIgnoreCase("alphaz.m")) alphazF.m.requestFocus();
    if(field.equalsIgnoreCase("alphaz.s")) alphazF.s.requestFocus();
    if(field.equalsIgnoreCase("z.m")) zF.m.requestFocus();
    if(field.equalsIgnoreCase("z.s")) zF.s.requestFocus();
    if(field.equalsIgnoreCase("t.s")) tF.s.requestFocus();
  }
}
