/*
 * Two nested callbacks, implicitly public and static, carry a boolean attention flag: one sends it
 * and one shows it.
 */
package com.valnozo.edu.interfaces;

public interface IAttentionAllListener {

    interface ISetAttentionListener {
        void sendAttention(boolean isAttention);
    }

    interface IShowAttentionListener{
        void setAttentionView(boolean isAttention);
    }

}
