/*
 * Contract for a secondary UI panel that can be shown, hidden with or without animation, queried,
 * and offered back and menu key presses.
 */
package com.sydavan.gdx.able;

public interface SecondaryUI {

    void show();

    void hiddenOwn(boolean animation);

    void hidden(boolean animation);

    boolean isShow();

    // 返回键(退出 返回)
    boolean onBackKeyDown();

    // 菜单键 (主要菜单)
    boolean onMenuKeyDown();
}
