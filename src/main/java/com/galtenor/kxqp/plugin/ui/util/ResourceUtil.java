package com.galtenor.kxqp.plugin.ui.util;

import android.graphics.drawable.Drawable;

/**
 * Looks drawables and colours up by name.
 */
public class ResourceUtil {
    public static Drawable getDrawable(ResourceManager resourceManager, String name) {
        return resourceManager.getResources().getDrawable(resourceManager.getId(name, "drawable"), null);
    }

    public static int getColor(ResourceManager resourceManager, String name) {
        return resourceManager.getResources().getColor(resourceManager.getId(name, "color"), null);
    }
}
