package com.valnozo.edu.interfaces;

/**
 * Callback that passes one String id through sendSignCSId to its implementer.
 */
public interface ISendSignCodeListener {
    void sendSignCSId(String signCSId);
}
