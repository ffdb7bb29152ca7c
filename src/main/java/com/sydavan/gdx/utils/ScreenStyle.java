/*
 * Two screen style values, normal and special.
 */
package com.sydavan.gdx.utils;

public enum ScreenStyle {
    normal,
    special
}
