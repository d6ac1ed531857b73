/*
 * Stand-in (stubs/) for the obfuscated image loader's configuration builder: hands on to
 * Universal Image Loader 1.9.5's ImageLoaderConfiguration.Builder.
 */
package com.a.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class j {

    private final ImageLoaderConfiguration.Builder builder;

    public j(Context context) {
        builder = new ImageLoaderConfiguration.Builder(context);
    }

    /** Thread pool size. */
    public j b(int threadPoolSize) {
        builder.threadPoolSize(threadPoolSize);
        return this;
    }

    /** Thread priority. */
    public j a(int threadPriority) {
        builder.threadPriority(threadPriority);
        return this;
    }

    /** One size of each image in the memory cache. */
    public j a() {
        builder.denyCacheImageMultipleSizesInMemory();
        return this;
    }

    public j a(QueueProcessingType order) {
        builder.tasksProcessingOrder(order);
        return this;
    }

    public j a(d_2 options) {
        builder.defaultDisplayImageOptions(options.options);
        return this;
    }

    public h b() {
        return new h(builder.build());
    }
}
