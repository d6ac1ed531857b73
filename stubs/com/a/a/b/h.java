/*
 * Stand-in (stubs/) for the obfuscated image loader's configuration: holds Universal Image
 * Loader 1.9.5's ImageLoaderConfiguration.
 */
package com.a.a.b;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class h {

    final ImageLoaderConfiguration configuration;

    h(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }
}
