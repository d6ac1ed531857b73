/*
 * Stand-in (stubs/) for the obfuscated image loader's queue orders: Universal Image Loader
 * 1.9.5's QueueProcessingType.
 */
package com.a.a.b.a;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public final class h {

    public static final QueueProcessingType LIFO = QueueProcessingType.LIFO;
}
