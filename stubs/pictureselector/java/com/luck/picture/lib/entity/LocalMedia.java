// Stand-in for PictureSelector's com.luck.picture.lib.entity.LocalMedia, written from the app's calls;
// not the real library.
package com.luck.picture.lib.entity;

public class LocalMedia {
    /**
     * Only the path is kept; the real entity also carries compressed and cropped paths, the MIME
     * type and more.
     */
    private String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
