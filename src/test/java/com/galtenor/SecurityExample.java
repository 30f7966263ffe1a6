package com.galtenor;

import com.galtenor.javahook.Hook;
import com.galtenor.javahook.HookedJavaMethodProxyHandler;
import com.galtenor.javahook.JavaHookManagerDelegate;

import hookengine.HookEngineStub;
import java.lang.reflect.Method;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: does the host app's part, with Robolectric as the device.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityExample {
    @Hook(Class = "java.lang.StringBuilder", Name = "append", Parameter = {"String"})
    public static class AppendHandler extends HookedJavaMethodProxyHandler {
    }

    @Hook(Class = "java.lang.StringBuilder", Name = "reverse")
    public static class ReverseHandler extends HookedJavaMethodProxyHandler {
    }

    @Test
    public void run() throws Exception {
        JavaHookManagerDelegate.setJavaHookImpl(HookEngineStub.class.getMethod("hook", Method.class, Object.class));
        ClassLoader loader = getClass().getClassLoader();
        System.out.println("ApplyHook(AppendHandler) = " + JavaHookManagerDelegate.ApplyHook(new AppendHandler(), loader));
        System.out.println("ApplyHook(ReverseHandler) = " + JavaHookManagerDelegate.ApplyHook(new ReverseHandler(), loader));
        HookEngineStub.hooked.forEach((method, handler) -> System.out.println("engine hooked " + method + " -> " + handler.getClass().getSimpleName()));
        JavaHookManagerDelegate.disableAllHandler();
        JavaHookManagerDelegate.enableAllHandler();
        System.out.println("handlers disabled and enabled again");
    }
}
