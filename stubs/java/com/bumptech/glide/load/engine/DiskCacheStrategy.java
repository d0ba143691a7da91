package com.bumptech.glide.load.engine;

/**
 * Stand-in for the image loader's DiskCacheStrategy. The stand-in keeps nothing on disk, which is
 * what NONE asks for.
 */
public enum DiskCacheStrategy {
    NONE
}
