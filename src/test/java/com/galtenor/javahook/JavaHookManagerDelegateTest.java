package com.galtenor.javahook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import hookengine.HookEngineStub;
import org.junit.BeforeClass;
import org.junit.Test;

public class JavaHookManagerDelegateTest {
    private static final ClassLoader LOADER = JavaHookManagerDelegateTest.class.getClassLoader();

    @Hook(Class = "java.lang.String", Name = "indexOf", Parameter = {"String", "int"})
    static class IndexOfHandler extends HookedJavaMethodProxyHandler {
    }

    @Hook(Class = "java.lang.String", Name = "trim")
    static class TrimHandler extends HookedJavaMethodProxyHandler {
    }

    static class NoAnnotationHandler extends HookedJavaMethodProxyHandler {
    }

    @Hook(Class = "no.such.Type", Name = "trim")
    static class UnknownClassHandler extends HookedJavaMethodProxyHandler {
    }

    @Hook(Class = "java.lang.String", Name = "indexOf", Parameter = {"NoSuchType"})
    static class UnknownParameterHandler extends HookedJavaMethodProxyHandler {
    }

    @Hook(Class = "java.lang.String", Name = "noSuchMethod")
    static class UnknownMethodHandler extends HookedJavaMethodProxyHandler {
    }

    public static void refusingEngine(java.lang.reflect.Method method, Object callback) {
        throw new IllegalStateException("refused");
    }

    @BeforeClass
    public static void setEngine() throws Exception {
        JavaHookManagerDelegate.setJavaHookImpl(HookEngineStub.class.getMethod("hook", java.lang.reflect.Method.class, Object.class));
    }

    @Test
    public void applyHookHandsMethodAndHandlerToTheEngine() throws Exception {
        IndexOfHandler handler = new IndexOfHandler();
        assertTrue(JavaHookManagerDelegate.ApplyHook(handler, LOADER));
        assertSame(handler, HookEngineStub.hooked.get(String.class.getDeclaredMethod("indexOf", String.class, int.class)));
        TrimHandler noParameters = new TrimHandler();
        assertTrue(JavaHookManagerDelegate.ApplyHook(noParameters, LOADER));
        assertSame(noParameters, HookEngineStub.hooked.get(String.class.getDeclaredMethod("trim")));
    }

    @Test
    public void applyHookFailsAndRecordsNothingWhenTheTargetIsNotFoundOrNotHooked() throws Exception {
        HookedJavaMethodProxyHandler[] failing = {new NoAnnotationHandler(), new UnknownClassHandler(),
                new UnknownParameterHandler(), new UnknownMethodHandler(), new TrimHandler()};
        JavaHookManagerDelegate.setJavaHookImpl(getClass().getMethod("refusingEngine", java.lang.reflect.Method.class, Object.class));
        for (HookedJavaMethodProxyHandler handler : failing) {
            assertFalse(handler.getClass().getSimpleName(), JavaHookManagerDelegate.ApplyHook(handler, LOADER));
        }
        setEngine();
        JavaHookManagerDelegate.disableAllHandler();
        for (HookedJavaMethodProxyHandler handler : failing) {
            assertTrue(handler.enable);
        }
    }

    @Test
    public void disableAndEnableSwitchEveryRecordedHandler() {
        TrimHandler first = new TrimHandler();
        IndexOfHandler second = new IndexOfHandler();
        JavaHookManagerDelegate.ApplyHook(first, LOADER);
        JavaHookManagerDelegate.ApplyHook(second, LOADER);
        JavaHookManagerDelegate.disableAllHandler();
        assertFalse(first.enable || second.enable);
        JavaHookManagerDelegate.enableAllHandler();
        assertTrue(first.enable && second.enable);
    }

    @Test
    public void parseTypeResolvesPrimitivesDottedAndJavaLangNames() {
        assertEquals(int.class, JavaHookManagerDelegate.parseType("int", LOADER));
        assertEquals(java.util.List.class, JavaHookManagerDelegate.parseType("java.util.List", LOADER));
        assertEquals(String.class, JavaHookManagerDelegate.parseType("String", LOADER));
        assertThrows(IllegalArgumentException.class, () -> JavaHookManagerDelegate.parseType("NoSuchType", LOADER));
    }
}
