/*
 * Tests of the main window that need no run. Most tests build their own frame with Gui.newFrame;
 * one starts the program through Virulo.main. The After method disposes every window, About and
 * dialogs included, so that no window is left behind for the next test. The exit test installs
 * NoExit as the security manager, so that System.exit only records its status and throws, and
 * removes it again in finally.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.security.Permission;
import java.util.Locale;

import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The jobs of the main window that need no run: start, choosing a soil and a virus, the theta_m
 * check box, About, the file filter and Exit.
 */
public class ViruloFrameTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ViruloFrame f;

    @After
    public void close() {
        // All windows, not just f, since main and About open windows of their own.
        Window[] ws = Window.getWindows();
        for (int i = 0; i < ws.length; i++) {
            Gui.dispose(ws[i]);
        }
    }

    @Test
    public void mainOpensTheMainWindow() {
        Virulo.main(new String[0]);
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++) {
            // Picks the ViruloFrame that main has shown by the time it returns.
            if (frames[i] instanceof ViruloFrame && frames[i].isShowing()) {
                f = (ViruloFrame) frames[i];
            }
        }
        assertNotNull(f);
        String menus = "";
        for (int i = 0; i < f.getJMenuBar().getMenuCount(); i++) {
            if (f.getJMenuBar().getMenu(i) != null) {
                menus += f.getJMenuBar().getMenu(i).getText() + " ";
            }
        }
        // Each menu text is followed by a space, hence the trailing space; null entries of the bar
        // are skipped.
        assertEquals("File Edit Run About ", menus);
        assertTrue(Gui.button(f, "Start Simulation").isEnabled());
        assertNotNull(Gui.button(f, "Stop"));
        // The threshold starts at 4, the 4.0-log that the report names.
        assertEquals("4", ((JTextField) Gui.find(f.getJMenuBar(), JTextField.class, null)).getText());
        JTabbedPane tp = (JTabbedPane) Gui.find(f.getContentPane(), JTabbedPane.class, null);
        assertEquals(4, tp.getTabCount());
        assertEquals("Flow Parameters", tp.getTitleAt(0));
        assertEquals("Virus Parameters", tp.getTitleAt(1));
        assertEquals("Histogram", tp.getTitleAt(2));
        assertEquals("Probability", tp.getTitleAt(3));
    }

    @Test
    public void choosingASoilFillsTheFlowTable() {
        f = Gui.newFrame();
        Gui.select(Gui.combo(f.panelFlow), "sand");
        assertEquals("0.05", Gui.field(f.panelFlow, 1, 1).getText());
        assertEquals("0.37", Gui.field(f.panelFlow, 3, 1).getText());
        assertEquals("1580000.0", Gui.field(f.panelFlow, 7, 1).getText());
        assertEquals("sand", new String(f.panelFlow.getData().name.is));
        Locale locale = Locale.getDefault();
        // A German default locale writes decimals with a comma; clay's saturated content must
        // still come back as 0.52 from the table under it.
        Locale.setDefault(Locale.GERMANY);
        try {
            Gui.select(Gui.combo(f.panelFlow), "clay");
            assertEquals(0.52, f.panelFlow.getData().theta_s.mean, 0.0);
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void choosingAVirusFillsTheVirusTable() {
        f = Gui.newFrame();
        Gui.select(Gui.combo(f.panelVirus), "echovirus-sand");
        assertEquals("-2.406", Gui.field(f.panelVirus, 1, 1).getText());
        assertEquals("-2.684", Gui.field(f.panelVirus, 2, 1).getText());
        assertEquals("7.44E-4", Gui.field(f.panelVirus, 6, 1).getText());
    }

    @Test
    public void uniformCheckBoxLocksTheWaterContentFields() {
        f = Gui.newFrame();
        // Child 11 is the check box; it starts selected, so the water content fields start locked.
        final JCheckBox box = (JCheckBox) f.panelFlow.getComponent(11);
        JTextField mean = Gui.field(f.panelFlow, 2, 1);
        JTextField sdev = Gui.field(f.panelFlow, 2, 2);
        assertFalse(mean.isEditable());
        Gui.onEdt(new Runnable() { public void run() { box.doClick(); } });
        assertTrue(mean.isEditable());
        assertTrue(sdev.isEditable());
        assertFalse(f.panelFlow.theta_mIsUniform());
        Gui.onEdt(new Runnable() { public void run() { box.doClick(); } });
        assertFalse(mean.isEditable());
        assertTrue(f.panelFlow.theta_mIsUniform());
    }

    @Test
    public void aboutShowsTheLogoAndTheVersion() {
        f = Gui.newFrame();
        Gui.click(Gui.item(f, "About Virulo.."));
        Window about = null;
        Window[] ws = Window.getWindows();
        for (int i = 0; i < ws.length; i++) {
            if (ws[i] instanceof AboutFrame && ws[i].isShowing()) {
                about = ws[i];
            }
        }
        assertNotNull(about);
        final ImagePanel panel = (ImagePanel) Gui.find((Container) about, ImagePanel.class, null);
        assertTrue(panel.isShowing() && panel.getHeight() > 150);
        JLabel logo = (JLabel) Gui.find(panel, JLabel.class, null);
        assertTrue(logo.getIcon().getIconWidth() > 0);
        // The panel is painted on the event thread into a white 400 by 200 image.
        final BufferedImage image = new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB);
        Gui.onEdt(new Runnable() {
            public void run() {
                Graphics g = image.getGraphics();
                g.setColor(Color.white);
                g.fillRect(0, 0, 400, 200);
                panel.paint(g);
                g.dispose();
            }
        });
        int dark = 0;
        // Counts pixels in rows 55 to 179 whose blue channel is below 128; more than 500 of them
        // is taken as text having been drawn.
        for (int y = 55; y < 180; y++) {
            for (int x = 0; x < 400; x++) {
                if ((image.getRGB(x, y) & 0xff) < 128) {
                    dark++;
                }
            }
        }
        assertTrue("version text painted", dark > 500);
    }

    @Test
    public void fileChooserShowsDirectoriesAndTheProgramsFiles() throws Exception {
        f = Gui.newFrame();
        Gui.clickLater(Gui.item(f, "Save as .."));
        final JFileChooser chooser = (JFileChooser) Gui.find(
            (Container) Gui.waitWindow(JFileChooser.class, null), JFileChooser.class, null);
        FileFilter filter = chooser.getFileFilter();
        Gui.onEdt(new Runnable() { public void run() { chooser.cancelSelection(); } });
        assertTrue(filter instanceof JpgFilter);
        // A directory passes whatever its name, even one ending in .png.
        assertTrue(filter.accept(tmp.newFolder("dir.png")));
        assertTrue(filter.accept(tmp.newFile("histogram.jpg")));
        // An upper-case TXT extension must be accepted.
        assertTrue(filter.accept(tmp.newFile("report.TXT")));
        assertTrue(filter.accept(tmp.newFile("soil.xml")));
        assertFalse(filter.accept(tmp.newFile("picture.png")));
        // A name with no dot, and one ending in a bare dot, must both be refused.
        assertFalse(filter.accept(tmp.newFile("xml")));
        assertFalse(filter.accept(tmp.newFile("soil.")));
    }

    /** Refuses System.exit and records its status, so that the test outlives Exit. */
    static class NoExit extends SecurityManager {
        /**
         * Null until an exit is attempted; the test resets it between the two checks.
         */
        Integer status;
        public void checkExit(int s) {
            status = Integer.valueOf(s);
            // Throwing vetoes the exit; on the event thread the exception comes back from
            // invokeAndWait wrapped, and the tests below catch it as a RuntimeException.
            throw new SecurityException("exit");
        }
        /**
         * Every other permission is allowed, so installing this manager only affects exit.
         */
        public void checkPermission(Permission p) {}
    }

    @Test
    public void exitAndClosingTheWindowEndTheProgram() {
        f = Gui.newFrame();
        NoExit guard = new NoExit();
        System.setSecurityManager(guard);
        try {
            try {
                Gui.click(Gui.item(f, "Exit"));
            } catch (RuntimeException expected) {}
            assertEquals(Integer.valueOf(0), guard.status);
            guard.status = null;
            // The listeners are called directly with a WINDOW_CLOSING event instead of closing the
            // window, and each is expected to exit with status 0.
            final WindowListener[] ls = f.getWindowListeners();
            try {
                Gui.onEdt(new Runnable() {
                    public void run() {
                        for (int i = 0; i < ls.length; i++) {
                            ls[i].windowClosing(new WindowEvent(f, WindowEvent.WINDOW_CLOSING));
                        }
                    }
                });
            } catch (RuntimeException expected) {}
            assertEquals(Integer.valueOf(0), guard.status);
        } finally {
            // Done in finally so that later code runs without the manager, even when an assertion
            // fails.
            System.setSecurityManager(null);
        }
    }
}
