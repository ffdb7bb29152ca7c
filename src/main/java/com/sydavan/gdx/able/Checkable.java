/*
 * Contract for objects that keep a checked flag which can be set and read back.
 */
package com.sydavan.gdx.able;

public interface Checkable {
    void setCheck(boolean is);
    boolean isCheck();
}
