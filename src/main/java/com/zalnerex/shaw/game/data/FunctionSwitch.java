/*
 * Mutable global flag that switches double jumping on or off.
 */
package com.zalnerex.shaw.game.data;

/**
 * 功能开关
 */
public class FunctionSwitch {

    public static boolean doubleJump = false;//二段跳
}
