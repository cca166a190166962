/*
 * Holds the id, icon, title and colour of one main-list entry. Only the constructor sets them, and
 * the getters read them back.
 */
package com.ixsavo.premiumdownloader;

import android.graphics.drawable.Drawable;

class subLayoutMap {

    // one card of the main list
    private int id;
    private Drawable icon;
    private String title;
    private int color;

    subLayoutMap(int id, Drawable icon, String title, int color) {
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.color = color;
    }

    public int getId() {
        return id;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public int getColor() {
        return color;
    }
}
