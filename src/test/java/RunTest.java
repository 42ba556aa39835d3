/*
 * One run on sand with echovirus-sand, made in BeforeClass, is shared by all four tests, which
 * only read its results or save files into the class's temporary folder. Save as writes what
 * belongs to the selected tab, so each test selects the tab first: tab 1 for the virus xml, tab 2
 * for the histogram jpg, and tab 3 for the report text. Because the run is shared, no test may
 * change the frame's counts or report.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * One full run on sand with echovirus-sand, then what the user does with its result: the
 * histogram, the report, saving both, and copying the report.
 */
public class RunTest {

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    private static ViruloFrame f;

    @BeforeClass
    public static void run() {
        f = Gui.newFrame();
        Gui.select(Gui.combo(f.panelFlow), "sand");
        Gui.select(Gui.combo(f.panelVirus), "echovirus-sand");
        Gui.run(f);
    }

    @AfterClass
    public static void close() {
        Gui.dispose(f);
    }

    @Test
    public void runFillsTheHistogramAndWritesTheReport() {
        int counted = 0;
        for (int i = 0; i < f.bin.length; i++) {
            counted += f.bin[i];
        }
        assertEquals(1000000, f.runcount);
        assertEquals("1000000", Gui.histogramRuns(f));
        // More than 70 percent of the million draws land in the bins, and never more than all of
        // them.
        assertTrue(counted > 700000 && counted <= 1000000);
        assertTrue("hits " + f.hits, f.hits > 5400 && f.hits < 7400);
        String report = f.outString;
        assertEquals(report, f.panelTout.getText());
        assertTrue(report, report.contains("Residual water content: 0.05(0.0)   m\u00b3 m-\u00b3\n"));
        assertTrue(report, report.contains("Water content: random between Residual water content"
                                           + " and Saturated water content.\n"));
        assertTrue(report, report.contains("Log Mobile Virus Inactivation Rate: -2.406(0.162)  log10( h-\u00b9 )\n"));
        assertTrue(report, report.contains("Mobile to solid-sorbed mass transfer coeff.: 0.00134(0.0018)  m h -\u00b9 \n"));
        assertTrue(report, report.contains("Radius of virus: 1.375E-10(1.0E-11)  m\n"));
        assertTrue(report, report.contains("partition coeff.: 7.44E-4(0.002525)  m\u00b3 g -\u00b9\n"));
        // The report ends with the hits and the run count, written as hits:runs.
        assertTrue(report, report.endsWith("4.0-log attenuation from 1000000 Monte\nCarlo runs was "
                                           + f.hits + ":1000000."));
    }

    @Test
    public void savedHistogramShowsTheHistogram() throws Exception {
        File jpg = new File(tmp.getRoot(), "histogram.jpg");
        Gui.selectTab(f, 2);
        Gui.chooseFile(Gui.item(f, "Save as .."), jpg);
        BufferedImage image = ImageIO.read(jpg);
        assertEquals(400, image.getWidth());
        assertEquals(460, image.getHeight());
        int dark = 0, light = 0;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                // Only the red and green channels are read: a pixel counts as dark when both are
                // under 80 and as light when both are over 200.
                int r = (image.getRGB(x, y) >> 16) & 0xff, g = (image.getRGB(x, y) >> 8) & 0xff;
                if (r < 80 && g < 80) dark++;
                if (r > 200 && g > 200) light++;
            }
        }
        assertTrue("bars and axes " + dark, dark > 10000);
        assertTrue("background " + light, light > 10000);
    }

    @Test
    public void reportIsSavedAsTextAfterSavingParameters() throws Exception {
        Gui.selectTab(f, 1);
        // A virus xml is saved first, then the report; the name "report" has no extension, and the
        // file is expected as report.txt.
        Gui.chooseFile(Gui.item(f, "Save as .."), new File(tmp.getRoot(), "virus.xml"));
        Gui.selectTab(f, 3);
        Gui.chooseFile(Gui.item(f, "Save as .."), new File(tmp.getRoot(), "report"));
        byte[] saved = Files.readAllBytes(new File(tmp.getRoot(), "report.txt").toPath());
        // Decoded as ISO-8859-1, where the superscript characters of the units are single bytes.
        assertEquals(f.panelTout.getText(), new String(saved, "ISO-8859-1"));
    }

    @Test
    public void editSelectsAndCopiesTheReport() throws Exception {
        Gui.selectTab(f, 3);
        Gui.click(Gui.item(f, "Select all"));
        assertEquals(f.outString, f.panelTout.getSelectedText());
        Gui.click(Gui.item(f, "Copy to clipboard"));
        // Reads the system clipboard, so this test needs a desktop that provides one.
        assertEquals(f.outString, Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
    }
}
