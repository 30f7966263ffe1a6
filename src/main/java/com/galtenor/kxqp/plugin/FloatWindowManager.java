package com.galtenor.kxqp.plugin;

/**
 * Entry the host app calls: shows the small floating window and its close dialog.
 */
public class FloatWindowManager {
    private static FloatWindowManager instance;

    public static FloatWindowManager getInstance() {
        if (instance == null) {
            instance = new FloatWindowManager();
        }
        return instance;
    }
}
