/*
 * Subclasses FileProvider unchanged, giving the library its own provider class to register.
 */
package com.selranor.lib_pictureselect.utils;

import androidx.core.content.FileProvider;

public class PicFileProvider extends FileProvider {
}
