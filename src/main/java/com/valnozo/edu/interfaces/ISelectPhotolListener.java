package com.valnozo.edu.interfaces;

/**
 * Callback that hands over a String path named bitmapPath, not a bitmap object.
 */
public interface ISelectPhotolListener {
    void sendBitmap(String bitmapPath);
}
