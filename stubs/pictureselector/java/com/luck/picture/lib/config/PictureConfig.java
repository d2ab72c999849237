// Stand-in for PictureSelector's com.luck.picture.lib.config.PictureConfig, written from the app's calls;
// not the real library. CHOOSE_REQUEST is 188 and MULTIPLE is 2 because the app mixes them with those literals.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int CHOOSE_REQUEST = 188;
    public static final int MULTIPLE = 2;

    private PictureConfig() {
    }
}
