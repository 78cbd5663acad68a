/*
 * Defines the two media kinds; only VIDEO cells show a duration.
 */
package com.selranor.lib_pictureselect.constants;

public class MediaType {
    public enum Type {
        IMAGE,
        VIDEO
    }
}
