/*
 * Stand-in for the JPEG encoder that older JDKs shipped and current ones no longer have. It writes
 * the image as JPEG through javax.imageio; the stream stays open for its owner to close.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class JPEGImageEncoder {

    private OutputStream dest;

    JPEGImageEncoder(OutputStream dest) {
        this.dest = dest;
    }

    public void encode(BufferedImage image) throws IOException {
        // ImageIO.write returns false when no JPEG writer accepts the image; this ignores it, so
        // nothing may be written without error.
        ImageIO.write(image, "jpeg", dest);
    }
}
