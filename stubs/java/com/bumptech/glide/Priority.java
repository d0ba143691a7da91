package com.bumptech.glide;

/**
 * Stand-in for the image loader's Priority. The stand-in loads in request order, so it has no
 * effect.
 */
public enum Priority {
    HIGH
}
