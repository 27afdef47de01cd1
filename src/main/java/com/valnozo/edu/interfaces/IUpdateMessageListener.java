package com.valnozo.edu.interfaces;

/**
 * Single no-argument callback; updateMessage carries no message content at all.
 */
public interface IUpdateMessageListener {
    void updateMessage();
}
