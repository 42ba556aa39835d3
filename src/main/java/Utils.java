/*
 * Finds a file's extension: the lowercased text after the last dot of its name, or null.
 */
import java.io.File;

public class Utils {
    public final static String jpg = "jpg";
    public final static String txt = "txt";
    public final static String xml = "xml";

    /*
     * Get the extension of a file.
     */
    public static String getExtension(File f) {
        String ext = null;
        String s = f.getName();
        int i = s.lastIndexOf('.');

        // A leading or final dot yields null.
        if (i > 0 &&  i < s.length() - 1) {
            ext = s.substring(i+1).toLowerCase();
        }
        return ext;
    }
}
