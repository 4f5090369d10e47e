/*
 * Holds one image entry read from the database; i is the image address that Picasso loads.
 */
package com.ixrino.textonphoto.imagesO;

public class ImageVM {
    String i;

    public String getI() {
        return i;
    }

}
