/*
 * Each test gets its own frame and temporary folder. saveAndOpen saves the selected tab's
 * parameters through Save as into a folder five levels down, then reads the same file back through
 * Open xml, which adds it to the combo as the file's last path part with "_xml" appended, for
 * example soil_xml. The tests then switch away and back to check that the opened entry restores
 * the saved values, run on an opened soil while answering the covariance dialog, and call
 * DataBuilder and both XML writers directly.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Saving flow and virus parameters as XML, opening them back into the combos, and running on an
 * opened soil, which has no covariance matrix of its own.
 */
public class ParameterFileTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ViruloFrame f;

    @Before
    public void open() {
        f = Gui.newFrame();
    }

    @After
    public void close() {
        Gui.dispose(f);
    }

    /** Saves the open tab's parameters five folders down and opens the file back. */
    private String saveAndOpen(int tab, String name) throws Exception {
        // Five levels of folders check that the name is taken from the last path part whatever the
        // depth.
        File dir = new File(tmp.getRoot(), "a/b/c/d/e");
        dir.mkdirs();
        File xml = new File(dir, name + ".xml");
        Gui.selectTab(f, tab);
        Gui.chooseFile(Gui.item(f, "Save as .."), xml);
        // ISO-8859-1 maps each byte to one char, so the contains check works whatever bytes the
        // file holds.
        String saved = new String(Files.readAllBytes(xml.toPath()), "ISO-8859-1");
        Gui.chooseFile(Gui.item(f, "Open xml .."), xml);
        return saved;
    }

    @Test
    public void soilIsSavedAndOpenedBack() throws Exception {
        JComboBox soils = Gui.combo(f.panelFlow);
        Gui.select(soils, "sand");
        assertTrue(saveAndOpen(0, "soil").contains("<name>soil_xml</name>"));
        // Selecting clay first, whose saturated content is 0.52 against sand's 0.37, shows that
        // the values read next come from the opened entry and are not left over.
        Gui.select(soils, "clay");
        assertEquals("0.52", Gui.field(f.panelFlow, 3, 1).getText());
        Gui.select(soils, "soil_xml");
        assertEquals("0.37", Gui.field(f.panelFlow, 3, 1).getText());
        assertEquals("1580000.0", Gui.field(f.panelFlow, 7, 1).getText());
        assertEquals("4.71E-4", Gui.field(f.panelFlow, 8, 1).getText());
    }

    @Test
    public void virusIsSavedAndOpenedBack() throws Exception {
        JComboBox viruses = Gui.combo(f.panelVirus);
        Gui.select(viruses, "echovirus-sand");
        assertTrue(saveAndOpen(1, "virus").contains("<name>virus_xml</name>"));
        Gui.select(viruses, "polio-sand");
        assertEquals("0.605", Gui.field(f.panelVirus, 1, 1).getText());
        Gui.select(viruses, "virus_xml");
        assertEquals("-2.406", Gui.field(f.panelVirus, 1, 1).getText());
        assertEquals("7.44E-4", Gui.field(f.panelVirus, 6, 1).getText());
    }

    @Test
    public void openedSoilRunsWithTheCovarianceMatrixChosenInTheDialog() throws Exception {
        JComboBox soils = Gui.combo(f.panelFlow);
        Gui.select(soils, "sand");
        saveAndOpen(0, "soil");
        Gui.select(soils, "soil_xml");
        Gui.select(Gui.combo(f.panelVirus), "echovirus-sand");
        f.outString = "";
        Gui.click(Gui.button(f, "Start Simulation"));
        // An opened soil has no matrix of its own, so Start asks for one; answering sand should
        // give the same hit band as a run on sand itself.
        Gui.answer(Gui.waitOption("Variance-covariance matrix needed"), "sand");
        Gui.waitReport(f);
        assertEquals(1000000, f.runcount);
        assertTrue("hits " + f.hits, f.hits > 5400 && f.hits < 7400);
        f.outString = "";
        Gui.click(Gui.button(f, "Start Simulation"));
        final JOptionPane pane = Gui.waitOption("Variance-covariance matrix needed");
        // Cancelling the matrix dialog is still expected to end with a report of 1000000 runs.
        Gui.onEdt(new Runnable() {
            public void run() {
                pane.setValue(Integer.valueOf(JOptionPane.CANCEL_OPTION));
            }
        });
        Gui.waitReport(f);
        assertTrue(f.outString.endsWith(":1000000."));
    }

    @Test
    public void fileWithoutParametersGivesNeitherSoilNorVirus() throws Exception {
        // An empty file gives an object that is neither a Medium nor an Operandum.
        Object obj = new DataBuilder().getData(new RandomAccessFile(tmp.newFile("empty.xml"), "r"));
        assertFalse(obj instanceof Medium || obj instanceof Operandum);
    }

    @Test
    public void writersNameTheFileAtAnyDepth() {
        String s = File.separator;
        // One path at the root and one five folders deep; both writers must name the entry
        // soil_xml.
        String[] paths = { s + "soil", s + "a" + s + "b" + s + "c" + s + "d" + s + "e" + s + "soil" };
        for (int i = 0; i < paths.length; i++) {
            assertTrue(new MediumXMLWriter(new Medium(), paths[i]).getXML().contains("<name>soil_xml</name>"));
            assertTrue(new OperandumXMLWriter(new Operandum(), paths[i]).writeXML().contains("<name>soil_xml</name>"));
        }
    }
}
