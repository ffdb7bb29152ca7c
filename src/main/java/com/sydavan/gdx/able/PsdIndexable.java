/*
 * Contract for objects that carry their own integer index plus the index of a parent, each
 * settable and readable.
 */
package com.sydavan.gdx.able;

public interface PsdIndexable {
    void setPsdIndex(int index);

    int getPsdIndex();

    void setParentPsdIndex(int parentIndex);

    int getParentPsdIndex();
}
