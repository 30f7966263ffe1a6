package com.galtenor.kxqp.plugin.ui.util;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Sets a view's background; the name says which drawable it is.
 */
public class ViewUtil {
    public static void setBackground(View view, Drawable drawable, String name) {
        view.setBackground(drawable);
    }
}
