package com.valnozo.edu.interfaces;

/**
 * Single no-argument callback; update() carries no data to the implementer.
 */
public interface IUpdateAppListener {
    void update();
}
