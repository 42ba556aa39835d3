/*
 * Each test gets a fresh frame with sand and echovirus-sand. The first test runs once, checks
 * Retain and Accumulate, runs again, and expects the run count, the histogram, the hits and the
 * binned draws all to add up over both runs. The second test starts from the menu, presses Start
 * again while drawing, then presses Stop and checks that the report and histogram agree with the
 * draws made and that drawing has ended.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JCheckBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Retain and Accumulate adds a further run to the kept counts; a second start during a run is
 * ignored, and Stop ends the run early with the counts of the draws made.
 */
public class RetainStopTest {

    private ViruloFrame f;

    @Before
    public void open() {
        f = Gui.newFrame();
        Gui.select(Gui.combo(f.panelFlow), "sand");
        Gui.select(Gui.combo(f.panelVirus), "echovirus-sand");
    }

    @After
    public void close() {
        Gui.dispose(f);
    }

    /**
     * Sum of the histogram bins; it can be less than runcount, as the checks here and in RunTest
     * allow.
     */
    private int counted() {
        int n = 0;
        for (int i = 0; i < f.bin.length; i++) {
            n += f.bin[i];
        }
        return n;
    }

    @Test
    public void retainedRunAddsToTheCounts() {
        Gui.run(f);
        int hits = f.hits;
        int counted = counted();
        // The histogram panel's only check box is Retain and Accumulate.
        final JCheckBox retain = (JCheckBox) Gui.find(f.panelGout, JCheckBox.class, null);
        Gui.onEdt(new Runnable() { public void run() { retain.setSelected(true); } });
        Gui.run(f);
        assertEquals(2000000, f.runcount);
        assertEquals("2000000", Gui.histogramRuns(f));
        assertTrue(f.hits > hits);
        // The second run must add more than 700000 binned draws, the same lower bound RunTest sets
        // for one run.
        assertTrue(counted() > counted + 700000);
        assertTrue(f.outString.endsWith("was " + f.hits + ":2000000."));
    }

    /** The workers of this window that are still drawing. */
    private int workers() {
        // Scans every live thread and counts the UpdateThreads whose frame field is this test's
        // window.
        Object[] ts = Thread.getAllStackTraces().keySet().toArray();
        int n = 0;
        for (int i = 0; i < ts.length; i++) {
            if (ts[i] instanceof ViruloFrame.UpdateThread && ((ViruloFrame.UpdateThread) ts[i]).frame == f) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void stopEndsTheRunWithTheCountsMade() {
        f.outString = "";
        Gui.click(Gui.item(f, "Start Simulation"));
        long end = System.currentTimeMillis() + Gui.WAIT;
        while (f.runcount < 1000 && System.currentTimeMillis() < end) {
            Gui.pause(10);
        }
        int started = f.runcount;
        // A second start during the run must not add a worker.
        Gui.click(Gui.item(f, "Start Simulation"));
        assertEquals(1, workers());
        assertTrue(f.runcount >= started);
        Gui.click(Gui.button(f, "Stop"));
        Gui.waitReport(f);
        int runs = f.runcount;
        assertTrue(runs < 1000000);
        // Some draws can fall outside the bins, so the binned total may be lower than the run
        // count.
        assertTrue(counted() <= runs);
        assertEquals(String.valueOf(runs), Gui.histogramRuns(f));
        assertTrue(f.outString.endsWith("from " + runs + " Monte\nCarlo runs was " + f.hits + ":" + runs + "."));
        // After 200 ms the count must not have moved, showing that the worker has stopped drawing.
        Gui.pause(200);
        assertEquals(runs, f.runcount);
    }
}
