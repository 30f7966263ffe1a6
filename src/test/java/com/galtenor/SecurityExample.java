package com.galtenor;

import com.galtenor.javahook.Hook;
import com.galtenor.javahook.HookedJavaMethodProxyHandler;
import com.galtenor.javahook.JavaHookManagerDelegate;
import com.galtenor.kxqp.plugin.FloatWindowCallback;
import com.galtenor.kxqp.plugin.FloatWindowManager;

import android.content.Context;
import android.os.Looper;
import android.view.WindowManager;

import hookengine.HookEngineStub;
import java.lang.reflect.Method;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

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
        Context context = RuntimeEnvironment.getApplication();
        FloatWindowManager.getInstance().setFloatWindowCallback(new FloatWindowCallback() {
            public void onFloatWindowClose() {
                System.out.println("host heard: onFloatWindowClose");
            }

            public void onFloatWindowShow() {
                System.out.println("host heard: onFloatWindowShow");
            }

            public void onFloatWindowHide() {
                System.out.println("host heard: onFloatWindowHide");
            }
        });
        FloatWindowManager.getInstance().createSmallWindow(context);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        for (android.view.View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
            System.out.println("on screen: " + view.getClass().getSimpleName() + " at " + params.x + "," + params.y
                    + ", " + view.getWidth() + "x" + view.getHeight() + " px");
        }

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
