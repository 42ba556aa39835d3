/*
 * Opens one frame for the whole class, with sand and echovirus-sand selected so that every table
 * holds valid values, and then enters one bad value at a time. rejects writes the value, presses
 * Start, checks the option pane's title and wording, the keyboard focus and the selected tab,
 * confirms that runcount and outString stay untouched, and finally puts the good value back.
 * Because the tests share the frame, each one must leave it valid, and runcount staying at 0 holds
 * only as long as no test starts a run.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.KeyboardFocusManager;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Each bad value stops the run: its dialog names the problem, the focus lands on the field in
 * error, and nothing is drawn.
 */
public class InputCheckTest {

    private static ViruloFrame f;

    @BeforeClass
    public static void open() {
        f = Gui.newFrame();
        Gui.select(Gui.combo(f.panelFlow), "sand");
        Gui.select(Gui.combo(f.panelVirus), "echovirus-sand");
    }

    @AfterClass
    public static void close() {
        Gui.dispose(f);
    }

    /** Puts bad into input, presses Start, and checks the dialog, the focus and that no run began. */
    private void rejects(JTextField input, String bad, String title, String words, JTextField focus, int tab) {
        // Kept so the field can be restored at the end, leaving the shared frame valid for the
        // next test.
        String good = input.getText();
        Gui.setText(input, bad);
        // Cleared so the check below can tell if any report got written.
        f.outString = "";
        Gui.click(Gui.button(f, "Start Simulation"));
        JOptionPane pane = Gui.waitOption(title);
        assertTrue(String.valueOf(pane.getMessage()), String.valueOf(pane.getMessage()).contains(words));
        Gui.answer(pane, null);
        // The threshold check passes null, so focus and tab are not checked for it.
        if (focus != null) {
            long end = System.currentTimeMillis() + 5000;
            Component owner = null;
            // Focus moves only after the dialog closes, so the owner is polled every 20 ms for up
            // to 5 seconds.
            while (owner != focus && System.currentTimeMillis() < end) {
                Gui.pause(20);
                owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
            }
            assertTrue("focus on the field in error", owner == focus);
            // Tab 0 is Flow Parameters and tab 1 is Virus Parameters.
            assertEquals(tab, ((JTabbedPane) Gui.find(f.getContentPane(), JTabbedPane.class, null)).getSelectedIndex());
        }
        // Gives a run that had started by mistake time to count before the asserts below.
        Gui.pause(300);
        assertEquals(0, f.runcount);
        assertEquals("", f.outString);
        Gui.setText(input, good);
    }

    @Test
    public void thresholdMustBePositive() {
        // The only text field in the menu bar is the log-attenuation threshold, whose default is
        // 4.
        rejects((JTextField) Gui.find(f.getJMenuBar(), JTextField.class, null), "0", "Illogical choice",
                "greater than zero", null, 0);
    }

    @Test
    public void waterContentsMustLieBetweenZeroAndOne() {
        rejects(Gui.field(f.panelFlow, 1, 1), "1.5", "Virulo error", "between zero and one",
                Gui.field(f.panelFlow, 1, 1), 0);
        rejects(Gui.field(f.panelFlow, 3, 1), "0", "Virulo error", "between zero and one",
                Gui.field(f.panelFlow, 3, 1), 0);
    }

    @Test
    public void normalWaterContentMustLieBetweenResidualAndSaturated() {
        // Child 11 of the flow panel is the theta_m uniform check box; one click makes the water
        // content row editable, and the click in finally restores uniform for the other tests.
        final JCheckBox uniform = (JCheckBox) f.panelFlow.getComponent(11);
        Gui.onEdt(new Runnable() { public void run() { uniform.doClick(); } });
        try {
            // 0.5 lies above sand's saturated water content of 0.37, so it falls outside the range
            // between the residual and saturated means.
            rejects(Gui.field(f.panelFlow, 2, 1), "0.5", "Virulo error", "between the means",
                    Gui.field(f.panelFlow, 2, 1), 0);
        } finally {
            Gui.onEdt(new Runnable() { public void run() { uniform.doClick(); } });
        }
    }

    @Test
    public void negativeMeansAndDeviationsAreRejected() {
        rejects(Gui.field(f.panelFlow, 11, 1), "-0.5", "Virulo error", "mean value",
                Gui.field(f.panelFlow, 11, 1), 0);
        rejects(Gui.field(f.panelFlow, 10, 2), "-1", "Virulo error", "Std. Deviation",
                Gui.field(f.panelFlow, 10, 2), 0);
        // -1e-10 checks that even a tiny negative mean is caught, here on the virus tab.
        rejects(Gui.field(f.panelVirus, 5, 1), "-1e-10", "Virulo error", "mean value",
                Gui.field(f.panelVirus, 5, 1), 1);
        rejects(Gui.field(f.panelVirus, 6, 2), "-1", "Virulo error", "Std. Deviation",
                Gui.field(f.panelVirus, 6, 2), 1);
    }
}
