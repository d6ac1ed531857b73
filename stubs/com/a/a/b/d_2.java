/*
 * Stand-in (stubs/) for the obfuscated image loader's display options: holds Universal Image
 * Loader 1.9.5's DisplayImageOptions.
 */
package com.a.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class d_2 {

    final DisplayImageOptions options;

    d_2(DisplayImageOptions options) {
        this.options = options;
    }
}
