/*
 * Stand-in for the JPEG codec that older JDKs shipped and current ones no longer have. It keeps
 * only the call the program makes and hands the encoding to javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.io.OutputStream;

public class JPEGCodec {

    /**
     * Unlike the JDK codec, whose encoder type is an interface, this returns the stub's concrete
     * class.
     */
    public static JPEGImageEncoder createJPEGEncoder(OutputStream dest) {
        return new JPEGImageEncoder(dest);
    }
}
