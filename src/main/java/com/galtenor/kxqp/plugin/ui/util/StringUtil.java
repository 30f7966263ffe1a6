package com.galtenor.kxqp.plugin.ui.util;

/**
 * Looks strings up by name.
 */
public class StringUtil {
    public static String getString(ResourceManager resourceManager, String name) {
        return resourceManager.getResources().getString(resourceManager.getId(name, "string"));
    }
}
