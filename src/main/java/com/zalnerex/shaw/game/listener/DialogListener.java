/*
 * Declares a single no-argument callback, showDialog, for requests to show a dialog.
 */
package com.zalnerex.shaw.game.listener;

/**
 *
 *@Description 显示弹出框监听
 *
 */
public interface DialogListener {

    public void showDialog();
}
