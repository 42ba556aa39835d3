/*
 * Builds the main window for a Monte Carlo model: two tabs edit flow and virus parameters, a third
 * shows a histogram of simulated values, and a fourth shows a text report. The File menu saves
 * whichever tab is selected (parameters as XML, the histogram as JPEG, the report as text) and
 * loads parameter XML back into the matching tab. Start hands the frame to an UpdateThread, which
 * checks the inputs and then draws values from HspMonteCarlo, filling the shared bin array and hit
 * count. The worker posts redraws to the Swing event thread and ends with a task that writes the
 * report; Stop sets a flag that the draw loop polls.
 */
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class ViruloFrame extends JFrame {

    Toolkit tk = Toolkit.getDefaultToolkit();
    /**
     * The screen size is read once, when the frame is built, and is used only to place the window
     * at one thirtieth of each dimension; on a 1920x1080 screen the window opens at (64, 36).
     */
    Dimension d = tk.getScreenSize();
    int screenHeight = d.height;
    int screenWidth = d.width;
    private MediumXMLWriter sdwriter;
    private OperandumXMLWriter vdwriter;
    private Object obj;
    private String Message;
    private String bpString;
    /**
     * Starts true and is set false by Start; the draw loop runs only while it is false, so Stop
     * ends a run at its next draw.
     */
    private boolean stop = true;
    /**
     * The validation flag for the current start. run sets it true, and each failed check sets it
     * false, so later checks are skipped and no draws are made.
     */
    private boolean continuing;
    /**
     * The worker of the latest start. Start and Run check isAlive on it, so a second start cannot
     * begin while a run is drawing.
     */
    private UpdateThread MloThread;
    Medium soilData;
    private Medium sd;
    Operandum virusData;
    private Operandum vd;
    private HspMonteCarlo Mlo;
    private int hpanelwd = 400;
    private int hpanelht = 460;
    /**
     * Multiplies one million to set the draw limit. It grows by one per accepted start while
     * results are retained, and is set back to 1 otherwise.
     */
    private int ccount;
    /**
     * The histogram counts: 75 bins, each 4 units wide. The same array is handed to HistoPanel and
     * is filled by the worker thread.
     */
    int[] bin;
    private AboutFrame aframe;
    private RandomAccessFile rof;
    private OutputStream out;
    private double mf;
    private int i;
    private int it;
    /**
     * The count of draws below the threshold bp, reported against runcount as hits:runcount.
     */
    int hits;
    private int nancount;
    /**
     * The total number of draws made. It is reset in the UpdateThread constructor unless "Retain
     * and Accumulate" is ticked.
     */
    int runcount;
    private int numbins = 75;
    /**
     * The threshold as a base-10 exponent. It matches the text field's default of "4" and is
     * re-read from the field each time a run starts.
     */
    double bp = 4.0;
    private JarLoadable jar;
    /**
     * Holds the theta_m part of the report: either a mean(sdev) pair or the uniform-range wording.
     */
    String theString = "";
    String outString = "";
    private String fileString = "";
    private JFileChooser chooser;
    private JLabel sLabel, inLabel;
    private JMenuBar mb;
    private JMenu fileMenu, editMenu, runMenu, helpMenu;
    private JMenuItem saveItem, openItem, exitItem;
    private JMenuItem copyItem, selectItem;
    private JMenuItem goItem, stopItem, aboutItem;
    private JButton runButton, stopButton;
    private JCheckBox retainCheckBox;
    private JTextField breakPointTextField;
    private JTabbedPane tp;
    private Gossiper gossiper;
    private BufferedImage image;
    FlowPanel panelFlow;
    VirusPanel panelVirus;
    OutputPanel panelTout;
    HistoPanel panelGout;

    public ViruloFrame() {
        jar = new JarLoadable();
        gossiper = new Gossiper();
        panelFlow = new FlowPanel(gossiper);
        panelVirus = new VirusPanel(gossiper);
        setTitle("Virulo");
        setSize(650, 620);
        setLocation(screenWidth/30, screenHeight/30);

        // Closing the window ends the whole JVM, so a worker that is still drawing stops with it.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
            System.exit(0);
            }
        });

        Container contentPane = getContentPane();
        bin = new int[numbins];
        // The panel receives the bin array itself, and each redraw passes the same array, so the
        // panel shows whatever counts the worker has written so far.
        panelGout = new HistoPanel(bin, hpanelwd, hpanelht);
        retainCheckBox = new JCheckBox("Retain and Accumulate");
        panelGout.add(retainCheckBox);
        panelTout = new OutputPanel();
        JScrollPane pane=new JScrollPane(panelTout);
        // Tab indices follow the order of addTab: 0 flow, 1 virus, 2 histogram, 3 probability
        // text. The save, copy and select handlers branch on these numbers.
        tp = new JTabbedPane();
        tp.addTab("Flow Parameters",new ImageIcon(jar.loadImage("flow.gif")), panelFlow, "flow parameters");
        tp.addTab("Virus Parameters",new ImageIcon(jar.loadImage("virus.gif")), panelVirus,"virus parameters");
        tp.addTab("Histogram",new ImageIcon(jar.loadImage("histogram.gif")), panelGout,"histogram");
        tp.addTab("Probability",new ImageIcon(jar.loadImage("tout.gif")), pane,"text");

// "Center" is the BorderLayout constraint, so the tabs fill the whole content pane.
contentPane.add(tp, "Center");

        // Begin the program's menu structure
        fileMenu = new JMenu("File");
        openItem = new JMenuItem("Open xml ..");
        saveItem = new JMenuItem("Save as ..");
        // One chooser, with its file filter, serves both the Open and Save dialogs, so it
        // remembers the folder between them.
        chooser = new JFileChooser();
        chooser.setFileFilter(new JpgFilter());

        saveItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (chooser.showSaveDialog(null) != JFileChooser.APPROVE_OPTION) {
                    return;
                }
                File f = chooser.getSelectedFile();
                String fstr = f.getPath();
                // The format depends on which tab is selected when Save is chosen. With any other
                // tab selected, nothing is written.
                if (tp.getSelectedIndex() == 3) { //then write text output
                    try {
                        if (!fstr.endsWith(".txt")) {
                            fstr += ".txt";
                        }
                        rof = new RandomAccessFile(fstr, "rw");
                        // Truncating first matters because "rw" keeps any existing contents;
                        // without this, a shorter report would leave the tail of an older file
                        // behind. writeBytes writes only the low eight bits of each char.
                        rof.setLength(0);
                        rof.writeBytes(outString);
                        rof.close();
                    } catch (IOException ex) {
                        JOptionPane.showMessageDialog(null, ex.getMessage(), "Virulo error", JOptionPane.ERROR_MESSAGE);
                    }
                } else if (tp.getSelectedIndex() == 2) {
                    // save the histogram image as jpeg
                    try {
                        // The JPEG is written to exactly the chosen path; unlike the other
                        // formats, no extension is added.
                        out = new FileOutputStream(f);
                        JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out);
                        encoder.encode(panelGout.getImage());
                        out.close();
                    } catch (IOException ex) {
                        JOptionPane.showMessageDialog(null, ex.getMessage(), "Virulo error", JOptionPane.ERROR_MESSAGE);
                    }
                } else if (tp.getSelectedIndex() == 0) {
                    // do soil parameter output
                    if (fstr.endsWith(".xml")) {
                        // The ".xml" suffix is removed so that the writer gets the base name, then
                        // added back for the file itself. Both "soil.xml" and "soil" give the
                        // writer "soil" and produce the file "soil.xml".
                        fstr = fstr.substring(0, fstr.lastIndexOf("."));
                    }
                    sd = panelFlow.getData();
                    sdwriter = new MediumXMLWriter(sd, fstr);
                    try {
                        if (!fstr.endsWith(".xml")) {
                            fstr += ".xml";
                        }
                        rof = new RandomAccessFile(fstr, "rw");
                        rof.setLength(0);
                        // The soil writer's text comes from getXML, while the virus writer below
                        // uses writeXML.
                        rof.writeBytes(sdwriter.getXML());
                        rof.close();
                    } catch (IOException ex) {
                        JOptionPane.showMessageDialog(null, ex.getMessage(), "Virulo error", JOptionPane.ERROR_MESSAGE);
                    }
                } else if (tp.getSelectedIndex() == 1) {
                    // do virus parameter output
                    if (fstr.endsWith(".xml")) {
                        // This is the same strip-and-re-append handling of ".xml" as in the flow
                        // parameter case.
                        fstr = fstr.substring(0, fstr.lastIndexOf("."));
                    }
                    vd = panelVirus.getData();
                    vdwriter = new OperandumXMLWriter(vd, fstr);
                    try {
                        if (!fstr.endsWith(".xml")) {
                            fstr += ".xml";
                        }
                        rof = new RandomAccessFile(fstr, "rw");
                        rof.setLength(0);
                        rof.writeBytes(vdwriter.writeXML());
                        rof.close();
                    } catch (IOException ex) {
                        JOptionPane.showMessageDialog(null, ex.getMessage(), "Virulo error", JOptionPane.ERROR_MESSAGE);
                    }
                }
            }
        });

        saveItem.setMnemonic('S');
        fileMenu.add(saveItem);
        exitItem = new JMenuItem("Exit");
        exitItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                System.exit(0);
            }
        });

        openItem.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (chooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) {
                    return;
                }
                File f = chooser.getSelectedFile();
                fileString = f.getPath();
                try {
                // ".xml" is added when missing, so choosing "params" opens "params.xml".
                if (!fileString.endsWith(".xml")) {
                    fileString += ".xml";
                }
                // Opened for reading only; a name that does not exist is reported, not created.
                rof = new RandomAccessFile(fileString, "r");
                DataBuilder db = new DataBuilder();
                // DataBuilder parses the file into either kind of parameter object; which kind is
                // decided below from its toString text.
                obj = db.getData(rof);
                // now we have to find out whether it's Medium or Operandum
                if (obj.toString().startsWith("Me")) {
                    // then it is Medium
                   panelFlow.putData((Medium) obj);
               }
               // The two tests are independent. An object whose text starts with neither prefix
               // fills no panel and produces no message.
               if (obj.toString().startsWith("Op")) {
                   // then it is Operandum
                   panelVirus.putData((Operandum) obj);
               }
                rof.close();
          }catch (IOException ex) {
              JOptionPane.showMessageDialog(null, ex.getMessage(), "Virulo error", JOptionPane.ERROR_MESSAGE);
          }
        }
        });
        openItem.setMnemonic('O');
        fileMenu.add(openItem);
        fileMenu.add(exitItem);
        exitItem.setMnemonic('x');
        editMenu = new JMenu("Edit");
        editMenu.setMnemonic('E');
        copyItem = new JMenuItem("Copy to clipboard");
        copyItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Copy and Select all act only on the text tab; with any other tab selected they
                // do nothing.
                if (tp.getSelectedIndex() == 3) {
                    panelTout.copy();
                }
            }
        });
        copyItem.setMnemonic('C');
        editMenu.add(copyItem);
        selectItem = new JMenuItem("Select all");
        selectItem.setMnemonic('a');
        selectItem.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (tp.getSelectedIndex() == 3) {
                    panelTout.selectAll(); }
            }
        });
        editMenu.add(selectItem);
        runMenu = new JMenu("Run");
        runMenu.setMnemonic('R');
        goItem = new JMenuItem("Start Simulation", new ImageIcon(jar.loadImage("run.gif")));

    goItem.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            // A start while a run is going on is ignored, so only one worker draws at a time.
            if (MloThread != null && MloThread.isAlive()) {
                return;
            }
            // The flag must be cleared before the thread starts, because the draw loop tests it
            // before its first draw.
            stop = false;
            // The histogram tab is brought forward so the running counts are visible.
            tp.setSelectedIndex(2);
            // The constructor runs here, on the event thread, and resets runcount before the
            // worker starts, unless results are retained.
            MloThread = new UpdateThread(ViruloFrame.this);
            MloThread.start();
        }
    });

    stopItem = new JMenuItem("Stop Simulation", new ImageIcon(jar.loadImage("stop.gif")));
    stopItem.addActionListener( new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            // Only the flag changes here. The worker leaves its loop at the next check and then
            // posts the final redraw and report.
            stop = true;
        }
    });

    runMenu.add(goItem);
    runMenu.add(stopItem);
    goItem.setMnemonic('S');
    helpMenu = new JMenu("About");
    aboutItem = new JMenuItem("About Virulo..");
    aboutItem.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            aframe = new AboutFrame();
            aframe.show();
        }
    });

    aboutItem.setMnemonic('A');
    helpMenu.add(aboutItem);
    helpMenu.setMnemonic('H');
    runButton = new JButton ("Start Simulation", new ImageIcon(jar.loadImage("run.gif")));
    sLabel = new JLabel (" Threshold Attenuation (\u03b5): ");
    inLabel = new JLabel (" ( -log10 )  ");
    // The field is read only when a run starts, so editing it during a run changes nothing until
    // the next Start.
    breakPointTextField = new JTextField("4", 3);
    breakPointTextField.setHorizontalAlignment(SwingConstants.CENTER);
    breakPointTextField.setToolTipText("The logarithm, base 10, of the target attenuation factor");
    runButton.setToolTipText("Start new simulation with current parameters");
    // This does the same as the Start Simulation menu item: it is ignored while a worker is alive,
    // otherwise it clears stop, shows the histogram and starts a new worker.
    runButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            if (MloThread != null && MloThread.isAlive()) {
                return;
            }
            stop = false;
            tp.setSelectedIndex(2);
            MloThread = new UpdateThread(ViruloFrame.this);
            MloThread.start();
        }
    });

    stopButton = new JButton("Stop", new ImageIcon(jar.loadImage("stop.gif")));
    stopButton.setToolTipText("Stop current simulation");
    stopButton.addActionListener( new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            stop = true;
        }
    });

    mb = new JMenuBar();
    mb.add(fileMenu);
    fileMenu.setMnemonic('F');
    mb.add(editMenu);
    mb.add(runMenu);
    mb.add(helpMenu);
    // The run controls and the threshold field sit directly in the menu bar, after the four menus.
    mb.add(runButton);
    mb.add(stopButton);
    mb.add(sLabel);
    mb.add(breakPointTextField);
    mb.add(inLabel);
    setJMenuBar(mb);
}

/**
 * Shows the error for a parameter mean that failed its check: mn is the value shown, im the image
 * resource for the dialog, vb the key passed to requestAttention, and tb the tab to select (0
 * sends the key to the flow panel, anything else to the virus panel). Clearing continuing stops
 * the checks that follow.
 */
private void defaultNegativeNumberError(double mn, String im,
                                    String vb, int tb) {
    tp.setSelectedIndex(tb);
    Message = "Error, the mean value for this parameter must\nbe greater than zero. You entered " + mn;
    JOptionPane.showMessageDialog(null, Message, "Virulo error",
                              JOptionPane.PLAIN_MESSAGE, new ImageIcon(jar.loadImage(im)));

    if (tb == 0)
        panelFlow.requestAttention(vb);
    else
        panelVirus.requestAttention(vb);
    continuing = false;
}

/**
 * This is the same as defaultNegativeNumberError but worded for a standard deviation; it also
 * clears continuing so no draws are made.
 */
private void defaultSdevNegativeNumberError(double mn, String im,
                                    String vb, int tb) {
    tp.setSelectedIndex(tb);
    Message = "Error, the Std. Deviation value for this parameter must\nbe greater than zero. You entered " + mn;
    JOptionPane.showMessageDialog(null, Message, "Virulo error",
                              JOptionPane.PLAIN_MESSAGE, new ImageIcon(jar.loadImage(im)));

    if (tb == 0)
        panelFlow.requestAttention(vb);
    else
        panelVirus.requestAttention(vb);
    continuing = false;
}

/**
 * The worker for one start. It reads and writes the frame's fields directly, and it does its
 * drawing off the event thread while handing all panel updates to that thread.
 */
static class UpdateThread extends Thread {
    Runnable update;
    Runnable finish;
    final ViruloFrame frame;

    public UpdateThread(ViruloFrame vfr) {
        frame = vfr;
        // Without retention, the report count starts again from zero. With retention, runcount
        // carries over, and so does the draw limit set through ccount.
        if (!(frame.retainCheckBox.isSelected())) {
            frame.runcount = 0;

        }

        // Pushes the current threshold, hits, run count and bins to the histogram panel. It is
        // posted once per draw.
        update = new Runnable() {
            public void run() {
                frame.panelGout.setBreak(frame.bp);
                frame.panelGout.setHits(frame.hits);
                frame.panelGout.setRuns(frame.runcount);
                frame.panelGout.redraw(frame.bin);
            }
        };

        // Makes the last histogram update and then builds the report from soilData and virusData,
        // the same objects passed to HspMonteCarlo for this start.
        finish = new Runnable() {
            public void run() {

                frame.panelGout.setRuns(frame.runcount);
                frame.panelGout.setHits(frame.hits);
                frame.panelGout.redraw(frame.bin);
                String [] soilParamLabels = frame.panelFlow.getLabels();
                String [] virusparamLabels = frame.panelVirus.getLabels();
                String [] soilUnits = frame.panelFlow.getUnits();
                String [] virusUnits = frame.panelVirus.getUnits();
                // For a uniform theta_m no mean or deviation is printed; the wording names the
                // first and third flow labels as the range.
                if (frame.panelFlow.theta_mIsUniform()) {
                    frame.theString = ": random between " + soilParamLabels[0] + " and " + soilParamLabels[2];
                } else {
                    frame.theString = ": " + frame.soilData.theta_m.mean + "(" + frame.soilData.theta_m.sdev + ") ";
                }
                // The virus labels 0 to 5 are paired with the units entries 1 to 5 and 7, so
                // reordering either array changes the report. With retention, the hits cover every
                // retained start, but the parameters shown are those of the latest one.
                frame.outString = "Output from Virulo model:\n\n" + "Input parameters used:\n" + "Parameter: Mean Value(Standard Deviation) units:\n"
                                + "Soil Parameters:\n   "
                                + soilParamLabels[0] + ": " + frame.soilData.theta_r.mean + "(" + frame.soilData.theta_r.sdev
                                + ") " +  soilUnits[0] + "\n   "
                                + soilParamLabels[1] + frame.theString + ".\n   "
                                + soilParamLabels[2] + ": " + frame.soilData.theta_s.mean + "(" + frame.soilData.theta_s.sdev
                                + ") " + soilUnits[2] + "\n   "
                                + soilParamLabels[3] + ": " + frame.soilData.K0.mean + "(" + frame.soilData.K0.sdev
                                + ") " + soilUnits[3] + "\n   "
                                + soilParamLabels[4] + ": " + frame.soilData.a.mean + "(" + frame.soilData.a.sdev
                                + ") " + soilUnits[4] + "\n   "
                                + soilParamLabels[5] + ": " + frame.soilData.n.mean + "(" + frame.soilData.n.sdev
                                + ") " + soilUnits[5] + "\n   "
                                + soilParamLabels[6] + ": " + frame.soilData.rho.mean + "(" + frame.soilData.rho.sdev
                                + ") " + soilUnits[6] + "\n   "
                                + soilParamLabels[7] + ": " + frame.soilData.rp.mean + "(" + frame.soilData.rp.sdev
                                + ") " + soilUnits[7] + "\n   "
                                + soilParamLabels[8] + ": " + frame.soilData.alphaz.mean + "(" + frame.soilData.alphaz.sdev
                                + ") " + soilUnits[8] + "\n   "
                                + soilParamLabels[9] + ": " + frame.soilData.t.mean + "(" + frame.soilData.t.sdev
                                + ") " + soilUnits[9] + "\n   "
                                + soilParamLabels[10] + ": " + frame.soilData.z.mean + "(" + frame.soilData.z.sdev
                                + ") " + soilUnits[10] + "\n\n" +
                                "Virus Parameters:\n   "
                                + virusparamLabels[0] + ": " + frame.virusData.lambda0.mean + "(" + frame.virusData.lambda0.sdev
                                + ") " + virusUnits[1] + "\n   "
                                + virusparamLabels[1] + ": " + frame.virusData.lambda1.mean + "(" + frame.virusData.lambda1.sdev
                                + ") " + virusUnits[2] + "\n   "
                                + virusparamLabels[2] + ": " + frame.virusData.kappa0.mean + "(" + frame.virusData.kappa0.sdev
                                + ") " + virusUnits[3] + "\n   "
                                + virusparamLabels[3] + ": " + frame.virusData.kappa1.mean + "(" + frame.virusData.kappa1.sdev
                                + ") " + virusUnits[4] + "\n   "
                                + virusparamLabels[4] + ": " + frame.virusData.rv.mean + "(" + frame.virusData.rv.sdev
                                + ") " + virusUnits[5] + "\n   "
                                + virusparamLabels[5] + ": " + frame.virusData.Kd.mean + "(" + frame.virusData.Kd.sdev
                                + ") " + virusUnits[7] + "\n\n"
                                + "The probability of failure to achieve " + frame.bp + "-log attenuation"
                                + " from " + frame.runcount + " Monte\n" + "Carlo runs was " + frame.hits + ":"
                                + frame.runcount + ".";
                        // The report goes to the Probability tab; Save on that tab writes this
                        // same outString.
                        frame.panelTout.printOutput(frame.outString);
             }
        };
    }

    public void run() {
        // Each guard below tests continuing first, so only the first failing parameter is
        // reported, and its tab and field are brought forward.
        frame.continuing = true;
        frame.bpString = frame.breakPointTextField.getText();
        // Non-numeric text makes parseDouble throw NumberFormatException, which ends this thread
        // before any draws are made.
        frame.bp = Double.parseDouble(frame.bpString);
        frame.sd = frame.panelFlow.getData();
        frame.vd = frame.panelVirus.getData();
        // The checks below read sd and vd, while the draws and the report use these clone results.
        frame.soilData = (Medium) frame.sd.clone();
        frame.virusData = (Operandum) frame.vd.clone();

        // Written as !(bp > 0) so that a NaN threshold is also rejected, along with zero and
        // negative values.
        if (!(frame.bp > 0)) {
            frame.Message = "The threshold value you have chosen, "
            + "\u03b5=" + frame.bpString + ",\n"
            + "imples you expect that the total mass leaching\n"
            + "could be greater than the total mass put in the\n"
            + "soil. Please choose a value greater than zero.";
            JOptionPane.showMessageDialog(null, frame.Message, "Illogical choice",
                                          JOptionPane.QUESTION_MESSAGE);
            frame.continuing = false;
        }
        // Double.MIN_VALUE is the smallest positive double, so a mean of zero fails this test;
        // together with the upper test, this requires 0 < theta_r < 1.
        if (frame.continuing && (frame.sd.theta_r.mean < Double.MIN_VALUE || frame.sd.theta_r.mean >= 1)) {
            frame.tp.setSelectedIndex(0);
            frame.Message = "Error, the mean value for this parameter must\n"
            + "be between zero and one. You entered "
            + String.valueOf(frame.sd.theta_r.mean);
            JOptionPane.showMessageDialog(null, frame.Message, "Virulo error",
                                          JOptionPane.PLAIN_MESSAGE, new ImageIcon(frame.jar.loadImage("thetar.gif")));
            frame.panelFlow.requestAttention("theta_r.m");
            frame.continuing = false;
        }
        // This applies only when theta_m is not uniform. Its mean must lie strictly between the
        // theta_r and theta_s means; with 0.05 and 0.4, a value of 0.4 is rejected.
        if (frame.continuing && !(frame.panelFlow.theta_mIsUniform())
            && (frame.sd.theta_m.mean >= frame.sd.theta_s.mean
                || frame.sd.theta_m.mean <= frame.sd.theta_r.mean)) {
            frame.tp.setSelectedIndex(0);
            frame.Message = "Error, the mean value for this parameter must\n"
                            + "be between the means of the residual water content\n"
                            + "and the saturated water content. You entered "
                            + String.valueOf(frame.sd.theta_m.mean);
            JOptionPane.showMessageDialog(null, frame.Message, "Virulo error",
                                          JOptionPane.PLAIN_MESSAGE, new ImageIcon(frame.jar.loadImage("thetam.gif")));
            frame.panelFlow.requestAttention("theta_m.m");
            frame.continuing = false;
        }
        // This is the same open-interval test as for theta_r, giving 0 < theta_s < 1.
        if (frame.continuing && (frame.sd.theta_s.mean < Double.MIN_VALUE || frame.sd.theta_s.mean >= 1)) {
            frame.tp.setSelectedIndex(0);
            frame.Message = "Error, the mean value for this parameter must\n"
            + "be between zero and one. You entered "
            + String.valueOf(frame.sd.theta_s.mean);
            JOptionPane.showMessageDialog(null, frame.Message, "Virulo error",
                                          JOptionPane.PLAIN_MESSAGE, new ImageIcon(frame.jar.loadImage("thetas.gif")));
            frame.panelFlow.requestAttention("theta_s.m");
            frame.continuing = false;
        }
        // These tests reject only negative means, so a mean of exactly zero passes.
        if (frame.continuing && (frame.sd.rho.mean < 0)) {
            frame.defaultNegativeNumberError(frame.sd.rho.mean,"rho.gif", "rho.m", 0);
        }
        if (frame.continuing && (frame.sd.rp.mean < 0)) {
            frame.defaultNegativeNumberError(frame.sd.rp.mean,"rp.gif", "rp.m", 0);
        }
        if (frame.continuing && (frame.sd.alphaz.mean < 0)) {
            frame.defaultNegativeNumberError(frame.sd.alphaz.mean, "alphaz.gif", "alphaz.m", 0);
        }
        if (frame.continuing && (frame.sd.z.mean < 0)) {
            frame.defaultNegativeNumberError(frame.sd.z.mean, "l.gif", "z.m", 0);
        }
        if (frame.continuing && (frame.vd.rv.mean < 0)) {
            frame.defaultNegativeNumberError(frame.vd.rv.mean, "rv.gif", "rv.m", 1);
        }
        // These tests reject only negative standard deviations; zero passes.
        if (frame.continuing && frame.sd.rho.sdev < 0) {
            frame.defaultSdevNegativeNumberError(frame.sd.rho.sdev, "rho.gif", "rho.s", 0);
        }
        if (frame.continuing && (frame.sd.rp.sdev < 0)) {
            frame.defaultSdevNegativeNumberError(frame.sd.rp.sdev, "rp.gif", "rp.s", 0);
        }
        if (frame.continuing && (frame.sd.alphaz.sdev < 0)) {
            frame.defaultSdevNegativeNumberError(frame.sd.alphaz.sdev, "alphaz.gif", "alphaz.s", 0);
        }
        if (frame.continuing && (frame.sd.t.sdev < 0)) {
            frame.defaultSdevNegativeNumberError(frame.sd.t.sdev, "t.gif", "t.s", 0);
        }
        if (frame.continuing && (frame.sd.z.sdev < 0)) {
            frame.defaultSdevNegativeNumberError(frame.sd.z.sdev, "l.gif", "z.s", 0);
        }
        if (frame.continuing && (frame.vd.kappa0.sdev < 0)) {
            frame.defaultSdevNegativeNumberError(frame.vd.kappa0.sdev, "kappa.gif", "kappa0.s", 1);
        }
        if (frame.continuing && (frame.vd.kappa1.sdev < 0)) {
            frame.defaultSdevNegativeNumberError(frame.vd.kappa1.sdev, "kappadia.gif", "kappa1.s", 1);
        }
        if (frame.continuing && (frame.vd.rv.sdev < 0)) {
            frame.defaultSdevNegativeNumberError(frame.vd.rv.sdev, "rv.gif", "rv.s", 1);
        }
        if (frame.continuing && (frame.vd.Kd.sdev < 0)) {
            frame.defaultSdevNegativeNumberError(frame.vd.Kd.sdev, "kd.gif", "Kd.s", 1);
        }
        if (frame.continuing) {
            // This sets the draw limit. Retaining after a first run of 1,000,000 draws makes
            // ccount 2, so the loop continues from 1,000,000 up to 2,000,000. If that first run
            // was stopped at 400,000, the next start still runs to 2,000,000.
            frame.ccount++;
            // Each run draws with the parameters checked above, which the report prints.
            frame.Mlo = new HspMonteCarlo(frame.soilData, frame.virusData);
            // Without retention, the limit goes back to one million and the hits and bins are
            // cleared; runcount was already zeroed in the constructor.
            if (!(frame.retainCheckBox.isSelected())) {
                frame.ccount = 1;
                frame.hits = 0;
                // assure full reset, if so requested

                for (frame.i = 0; frame.i < frame.numbins; frame.i++) {
                    frame.bin[frame.i] = 0;
                }
            }
            // The Run button stays disabled until the loop ends; the menu item is guarded only by
            // the isAlive check.
            frame.runButton.setEnabled(false);
            // Tell the simulator whether the theta_m distribution is uniform
            frame.Mlo.setTheta_mUniform(frame.panelFlow.theta_mIsUniform());
            // Runs until Stop is pressed or runcount reaches ccount million; runcount counts the
            // draws made.
            while (!frame.stop && (frame.runcount < frame.ccount * 1000000)) {
                frame.runcount++;
                // The simulator's value is negated before binning and comparing. A NaN result
                // fails the test below, so it counts as a draw but is left out of the bins and
                // hits.
                frame.mf = -frame.Mlo.getNext();

                // Draws of 300 and above are left out of both the histogram and the hit count. With
                // 75 bins of width 4, a value of 10.5 lands in bin 2 (10.5 / 4 = 2.625).
                if (frame.mf < 300) {

                    // histogram bins are 4 units wide
                    frame.bin[(int) (frame.mf / 4.0)]++;
                    // A draw below the threshold counts as a hit; with bp = 4, a value of 3.2 goes
                    // into bin 0 and is counted.
                    if (frame.mf < frame.bp) {
                        frame.hits++;
                    }
                }
                // Each draw posts a redraw of the current counts to the event thread.
                SwingUtilities.invokeLater(update);
            }
            // invokeLater runs tasks in the order they are posted, so the report is written after
            // every queued histogram update.
            SwingUtilities.invokeLater(finish);
            // The button is re-enabled whether the loop ended through Stop or by reaching the
            // limit.
            frame.runButton.setEnabled(true);
        }
    }
}
}
