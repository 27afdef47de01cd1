package com.valnozo.edu.interfaces;

/**
 * Single no-argument callback; updateClassId passes no id, only the signal itself.
 */
public interface IUpdateClassIdlIistener {
    void updateClassId();

}
