/*
 * Single callback, openQRCodeView, which takes no arguments and passes no data.
 */
package com.valnozo.edu.interfaces;

public interface IQRCodeListener {
    void openQRCodeView();
}
