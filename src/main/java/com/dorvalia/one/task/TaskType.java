/*
 * Task categories, with ALL_TASK listed before the specific kinds.
 */
package com.dorvalia.one.task;

public enum  TaskType {
    ALL_TASK,
    APP,
    WEB,
    READ,
    SHOP,
    SHARE,
    FOLLOW
}
