/*
 * A callback for opening a menu entry, given its display name and tag.
 */
package com.bririnix.Activities;

public interface MenuNavigator {

    void launchMenuItem(String menuName , String menuTag);
}
