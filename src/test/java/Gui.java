/*
 * Test helpers that build a ViruloFrame on the Swing event thread, find its components by type and
 * button text, change them on that thread, and wait for modal dialogs and for the report of a run.
 * Clicks that open a modal dialog are queued with invokeLater, which leaves the test thread free
 * to poll Window.getWindows for the dialog and answer it. Every other change goes through
 * invokeAndWait, so it has finished when the helper returns. The end of a run is detected through
 * ViruloFrame.outString: run clears it before pressing Start, and waitReport waits for it to
 * become non-empty.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Drives the program's windows from tests: finds components, clicks on the event thread, and
 * answers the modal dialogs that a click opens.
 */
public class Gui {

    /**
     * Milliseconds to wait for a dialog to appear; waitReport allows four times as long, 240000
     * ms, for a run.
     */
    static final long WAIT = 60000;

    /**
     * Blocks the test thread until r has run on the event thread; the checked exceptions of
     * invokeAndWait, including an exception thrown inside r, are rethrown unchecked so the test
     * fails at the call.
     */
    static void onEdt(Runnable r) {
        try {
            SwingUtilities.invokeAndWait(r);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static ViruloFrame newFrame() {
        // A one-element array lets the anonymous Runnable hand the frame back, since it can only
        // capture final locals.
        final ViruloFrame[] f = new ViruloFrame[1];
        onEdt(new Runnable() {
            public void run() {
                f[0] = new ViruloFrame();
                f[0].setVisible(true);
            }
        });
        // invokeAndWait has returned by now, so f[0] is already set.
        return f[0];
    }

    static void dispose(final Window w) {
        onEdt(new Runnable() {
            public void run() {
                w.dispose();
            }
        });
    }

    /** Clicks on the event thread without waiting, for clicks that open a modal dialog. */
    static void clickLater(final JMenuItem b) {
        // doClick here enters the modal dialog's own event loop and does not return until the
        // dialog closes, so waiting for it with invokeAndWait would leave the test unable ever to
        // answer the dialog.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                b.doClick();
            }
        });
    }

    static void click(final AbstractButton b) {
        onEdt(new Runnable() {
            public void run() {
                b.doClick();
            }
        });
    }

    /**
     * Depth-first search through the descendants of c, in component order; c itself is not tested.
     * With text null the first instance of type wins; with text set, only a JButton whose text
     * equals it matches. For example, find(menuBar, JButton.class, "Stop") passes over the "Start
     * Simulation" button. Returns null when nothing matches.
     */
    static Component find(Container c, Class type, String text) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component x = c.getComponent(i);
            if (type.isInstance(x) && (text == null
                || (x instanceof JButton && text.equals(((JButton) x).getText())))) {
                return x;
            }
            // Every Swing component is a Container, so the search descends into all children, not
            // only panels.
            if (x instanceof Container) {
                Component found = find((Container) x, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Only the direct items of each menu are compared, not the items of submenus; getMenu returns
     * null for a menu bar child that is not a JMenu, and the loop condition skips such children.
     */
    static JMenuItem item(ViruloFrame f, String text) {
        JMenuBar mb = f.getJMenuBar();
        for (int i = 0; i < mb.getMenuCount(); i++) {
            JMenu menu = mb.getMenu(i);
            for (int j = 0; menu != null && j < menu.getItemCount(); j++) {
                if (text.equals(menu.getItem(j).getText())) {
                    return menu.getItem(j);
                }
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    /**
     * The Start and Stop buttons sit in the menu bar, so the search starts there and not at the
     * content pane.
     */
    static JButton button(ViruloFrame f, String text) {
        return (JButton) find(f.getJMenuBar(), JButton.class, text);
    }

    static JComboBox combo(Container c) {
        return (JComboBox) find(c, JComboBox.class, null);
    }

    /** The mean (col 1) or deviation (col 2) field of a table row; row 1 is the first parameter. */
    static JTextField field(Container panel, int row, int col) {
        // Takes the panel to hold four children per row, so that row r, column c is child 4r+c;
        // for example, row 3, column 1 is child 13.
        return (JTextField) panel.getComponent(4 * row + col);
    }

    static void select(final JComboBox box, final String name) {
        onEdt(new Runnable() {
            public void run() {
                box.setSelectedItem(name);
            }
        });
    }

    static void setText(final JTextField t, final String s) {
        onEdt(new Runnable() {
            public void run() {
                t.setText(s);
            }
        });
    }

    static void selectTab(final ViruloFrame f, final int tab) {
        onEdt(new Runnable() {
            public void run() {
                ((javax.swing.JTabbedPane) find(f.getContentPane(), javax.swing.JTabbedPane.class, null))
                    .setSelectedIndex(tab);
            }
        });
    }

    /**
     * Polls every 50 ms for a showing JDialog that has the given title (any title when it is null)
     * and that contains a component of class inside; throws an AssertionError once WAIT has
     * passed.
     */
    static Window waitWindow(Class inside, String title) {
        long end = System.currentTimeMillis() + WAIT;
        while (System.currentTimeMillis() < end) {
            Window[] ws = Window.getWindows();
            for (int i = 0; i < ws.length; i++) {
                if (ws[i].isShowing() && ws[i] instanceof JDialog
                    && (title == null || title.equals(((JDialog) ws[i]).getTitle()))
                    && find((Container) ws[i], inside, null) != null) {
                    return ws[i];
                }
            }
            pause(50);
        }
        throw new AssertionError("no dialog " + title);
    }

    /** Waits for the option pane titled title and returns it, still open. */
    static JOptionPane waitOption(String title) {
        // The window returned by waitWindow already holds a JOptionPane, so this find does not
        // return null.
        return (JOptionPane) find((Container) waitWindow(JOptionPane.class, title), JOptionPane.class, null);
    }

    /** Closes an option pane as its OK button does, with the given choice for an input dialog. */
    static void answer(final JOptionPane pane, final Object choice) {
        // For a pane shown by JOptionPane's static methods, setValue closes its dialog; the input
        // value is set first so that an input dialog returns choice rather than null.
        onEdt(new Runnable() {
            public void run() {
                if (choice != null) {
                    pane.setInputValue(choice);
                }
                pane.setValue(Integer.valueOf(JOptionPane.OK_OPTION));
            }
        });
    }

    /** Clicks a menu item that opens the file chooser, and approves the given file in it. */
    static void chooseFile(JMenuItem item, final File file) {
        // Queued, not waited for, because the click blocks in the chooser's modal loop until the
        // chooser is approved below.
        clickLater(item);
        final JFileChooser chooser = (JFileChooser) find((Container) waitWindow(JFileChooser.class, null),
                                                         JFileChooser.class, null);
        onEdt(new Runnable() {
            public void run() {
                chooser.setSelectedFile(file);
                // approveSelection closes the chooser with its approve result, so the frame's save
                // or open code resumes after its modal call.
                chooser.approveSelection();
            }
        });
        // An empty task, waited for, returns only once the event thread reaches it, so the events
        // queued before it, the closing of the chooser among them, are handled before the test
        // reads the file.
        onEdt(new Runnable() { public void run() {} });
    }

    /** Starts a run with the Start button and waits for its report. */
    static void run(ViruloFrame f) {
        // Cleared first, since waitReport takes any non-empty outString as the end of the run.
        f.outString = "";
        click(button(f, "Start Simulation"));
        waitReport(f);
    }

    static void waitReport(ViruloFrame f) {
        long end = System.currentTimeMillis() + 4 * WAIT;
        // When time runs out the loop just ends; the caller's assertions then fail on the missing
        // report.
        while (f.outString.length() == 0 && System.currentTimeMillis() < end) {
            pause(100);
        }
        // Lets the updates queued with the report reach the components before the test reads them.
        onEdt(new Runnable() { public void run() {} });
    }

    /** The run count that the histogram shows. */
    static String histogramRuns(ViruloFrame f) {
        try {
            // Runs is a private field of HistoPanel, so reflection reads the count the histogram
            // shows from the frame's panelGout.
            java.lang.reflect.Field runs = HistoPanel.class.getDeclaredField("Runs");
            runs.setAccessible(true);
            return (String) runs.get(f.panelGout);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // The interruption is rethrown unchecked, so pause can be called without a throws
            // clause.
            throw new RuntimeException(e);
        }
    }
}
