package com.galtenor.kxqp.plugin;

/**
 * Notified when the floating window is closed, shown or hidden.
 */
public interface FloatWindowCallback {
    void onFloatWindowClose();

    void onFloatWindowShow();

    void onFloatWindowHide();
}
