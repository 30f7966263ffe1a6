package hookengine;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the method-hook engine that the loading program hands to
 * JavaHookManagerDelegate.setJavaHookImpl: the real one rewrites methods and can't run on a JVM.
 * This one only records each method with the callback it was given.
 */
public class HookEngineStub {
    public static final Map<Method, Object> hooked = new LinkedHashMap<>();

    public static void hook(Method method, Object callback) {
        hooked.put(method, callback);
    }
}
