// Stand-in for PictureSelector's com.luck.picture.lib.config.PictureMimeType, written from the app's calls;
// not the real library.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private static final int TYPE_IMAGE = 1;

    private PictureMimeType() {
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
