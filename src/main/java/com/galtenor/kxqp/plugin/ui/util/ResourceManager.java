package com.galtenor.kxqp.plugin.ui.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Gives access to the plug-in's own resources and finds their ids by name in its package.
 */
public class ResourceManager {
    private Resources resources;
    private String packageName;

    public ResourceManager(Context context) {
        resources = context.getResources();
        packageName = context.getPackageName();
    }

    public Resources getResources() {
        return resources;
    }

    public int getId(String name, String type) {
        return resources.getIdentifier(name, type, packageName);
    }
}
