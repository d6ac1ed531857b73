/*
 * Stand-in (stubs/) for the obfuscated image loader's scale types: Universal Image Loader
 * 1.9.5's ImageScaleType.
 */
package com.a.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public final class e {

    public static final ImageScaleType NONE = ImageScaleType.NONE;
}
