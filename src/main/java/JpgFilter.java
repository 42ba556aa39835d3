import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows directories and the jpg, txt and xml files that the program saves and opens.
 */
public class JpgFilter extends FileFilter {
  public boolean accept(File f) {
    // Directories always pass, whatever their name, so the chooser can browse into them.
    if (f.isDirectory()) {
      return true;
    }
    // Files with no extension, or a name ending in a dot, match none of the three.
    String extension = Utils.getExtension(f);
    return Utils.jpg.equals(extension) || Utils.txt.equals(extension)
      || Utils.xml.equals(extension);
  }
  public String getDescription() {
    return "jpg, txt and xml files";
  }
}
