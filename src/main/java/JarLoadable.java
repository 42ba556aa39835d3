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
        int size;
        Toolkit kit = Toolkit.getDefaultToolkit();
        InputStream is = this.getClass().getResourceAsStream(s);
        try{
            size = is.available();
            bb = new byte[size];
            is.read(bb);
            img = kit.createImage(bb);
            return img;
        } catch(Exception e){return null;}
    }
}

//end class
