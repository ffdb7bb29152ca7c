package com.zalnerex.shaw.game.data;

/**
 * 功能开关
 */
public class FunctionSwitch {

    public static boolean wallJump = false;//二段跳
}
