package com.bumptech.glide.load;

import com.bumptech.glide.load.engine.j;

/**
 * Stand-in for the image loader's Transformation: transform gives a new resource made from the
 * decoded one, for a target of outWidth x outHeight; getId names the transformation.
 */
public interface Transformation<T> {

    j<T> transform(j<T> resource, int outWidth, int outHeight);

    String getId();
}
