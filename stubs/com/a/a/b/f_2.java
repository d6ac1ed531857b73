/*
 * Stand-in (stubs/) for the obfuscated image loader's display options builder: hands on to
 * Universal Image Loader 1.9.5's DisplayImageOptions.Builder.
 */
package com.a.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

public class f_2 {

    private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

    public f_2 a(ImageScaleType scaleType) {
        builder.imageScaleType(scaleType);
        return this;
    }

    public f_2 a(BitmapDisplayer displayer) {
        builder.displayer(displayer);
        return this;
    }

    /** Cache in memory. */
    public f_2 b(boolean cacheInMemory) {
        builder.cacheInMemory(cacheInMemory);
        return this;
    }

    /** Cache on disk. */
    public f_2 a(boolean cacheOnDisk) {
        builder.cacheOnDisk(cacheOnDisk);
        return this;
    }

    public d_2 a() {
        return new d_2(builder.build());
    }
}
