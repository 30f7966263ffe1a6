package com.galtenor.javahook;

/**
 * Base class of the handlers given to ApplyHook; holds whether the handler is enabled.
 */
public abstract class HookedJavaMethodProxyHandler {
    protected boolean enable = true;

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
