import java.awt.Image;
import java.awt.Toolkit;
import java.io.InputStream;

/**
 * JarLoadable class, enables us to load images from within a jar file.
 */

public class JarLoadable {
    
    /**
     * Loads an image from an OS independent string.
     */
    protected Image loadImage( String s ) {
        byte bb[] = null;
        Image img = null;
        Toolkit kit = Toolkit.getDefaultToolkit();
        InputStream is = this.getClass().getResourceAsStream(s);
        try{
            // A single read may deliver only part of the resource, so all of it is read.
            bb = is.readAllBytes();
            img = kit.createImage(bb);
            return img;
        } catch(Exception e){return null;}
        finally{ try{ is.close(); } catch(Exception e){} }
    }
}

//end class
