/*
 * Contract with two operations: the boolean query isapp and exit.
 */
package com.zalnerex.shaw.game.able;

public interface ApplicationControl {
    boolean isapp();

    void exit();
}
