package com.bumptech.glide.load.engine;

/**
 * Stand-in for the image loader's obfuscated resource type j (Resource): b() gives the held value.
 */
public interface j<Z> {

    Z b();
}
