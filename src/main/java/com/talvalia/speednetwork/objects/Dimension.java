/*
 * Immutable pair of ints with no check on sign or range; callers must pass height before width, as
 * both are plain int and the compiler cannot tell them apart.
 */
package com.talvalia.speednetwork.objects;

/**
 * Screen size in pixels; the constructor takes height first, then width.
 */
public class Dimension {
    private int height;
    private int width;

    public Dimension(int height, int width) {
        this.height = height;
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
