package com.galtenor.javahook;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;

/**
 * Installs hooks described by a handler's Hook annotation through the static method given to
 * setJavaHookImpl, and keeps the handlers it installed so they can be switched together.
 */
public class JavaHookManagerDelegate {
    private static final boolean DEBUG = false;
    private static final String TAG = JavaHookManagerDelegate.class.getSimpleName();
    private static Method sJavaHookImpl = null;
    /**
     * Holds only handlers whose hook was installed, so the enable and disable methods never
     * touch a handler that failed to hook.
     */
    private static final HashSet<HookedJavaMethodProxyHandler> sHookedHandler = new HashSet<>();

    /**
     * Returns false if the handler has no Hook annotation, if the class or method cannot be
     * resolved or if the hook call fails; otherwise records the handler and returns true.
     */
    public static boolean ApplyHook(HookedJavaMethodProxyHandler handler, ClassLoader externalClassLoader) {
        Hook hookAnno = handler.getClass().getAnnotation(Hook.class);
        if (hookAnno == null) return false;
        String className = hookAnno.Class();
        Class hookedClass = null;
        try {
            // Passing true initializes the target class, so its static initializers run here.
            hookedClass = Class.forName(className, true, externalClassLoader);
        } catch (ClassNotFoundException cnf) {
            cnf.printStackTrace();
        }
        if (hookedClass != null) {
            Method method = null;
            String[] methodParameter = hookAnno.Parameter();
            // An empty Parameter list looks up the no-argument overload.
            if(0 < methodParameter.length) {
                Class[] classParam = new Class[methodParameter.length];
                try
                {
                    for (int i = 0; i < methodParameter.length; i++)
                    {
                        classParam[i] = parseType(methodParameter[i], externalClassLoader);
                    }
                } catch(IllegalArgumentException e) {
                    // One unresolvable parameter type aborts the whole hook rather than trying
                    // another overload.
                    return false;
                }

                try {
                    // getDeclaredMethod finds only methods declared on this class itself, not
                    // inherited ones.
                    method = hookedClass.getDeclaredMethod(hookAnno.Name(), classParam);
                } catch (NoSuchMethodException nsme) {
                    nsme.printStackTrace();
                }
            } else {
                try {
                    method = hookedClass.getDeclaredMethod(hookAnno.Name());
                } catch (NoSuchMethodException nsme) {
                    nsme.printStackTrace();
                }
            }

            if (method != null && hookMethod(method, handler)) {
                sHookedHandler.add(handler);
                return true;
            }
        }
        return false;
    }

    public static void disableAllHandler() {
        for(HookedJavaMethodProxyHandler handler : sHookedHandler) {
            handler.setEnable(false);
        }
    }

    public static void enableAllHandler() {
        for(HookedJavaMethodProxyHandler handler : sHookedHandler) {
            handler.setEnable(true);
        }
    }

    /**
     * Calls the configured static method with (method, callback); setJavaHookImpl must run first
     * because the field starts null. Returns false if the call throws or cannot be made.
     */
    public static boolean hookMethod(Method method, Object callback) {
        try {
            sJavaHookImpl.invoke(null, method, callback);
            return true;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Turns an annotation type name into a Class: primitive keywords and void give primitive
     * classes, names with a dot load as written, other names get the java.lang prefix, so "String"
     * becomes java.lang.String. Unknown names throw IllegalArgumentException.
     */
    public static Class parseType(String typeString, ClassLoader cLoader)
    {
        Class paramClass = null;

        if ("boolean".equals(typeString))
        {
            paramClass = boolean.class;
        }
        else if ("byte".equals(typeString))
        {
            paramClass = byte.class;
        }
        else if ("short".equals(typeString))
        {
            paramClass = short.class;
        }
        else if ("int".equals(typeString))
        {
            paramClass = int.class;
        }
        else if ("long".equals(typeString))
        {
            paramClass = long.class;
        }
        else if ("float".equals(typeString))
        {
            paramClass = float.class;
        }
        else if ("double".equals(typeString))
        {
            paramClass = double.class;
        }
        else if ("char".equals(typeString))
        {
            paramClass = char.class;
        }
        else if ("void".equals(typeString))
        {
            paramClass = void.class;
        }
        else if (typeString.contains("."))
        {
            try
            {
                paramClass = Class.forName(typeString, true, cLoader);
            }
            catch (ClassNotFoundException cnfe)
            {
                throw new IllegalArgumentException("Class not found: " + typeString);
            }
        }
        else
        {
            try
            {
                paramClass = Class.forName("java.lang." + typeString, true, cLoader);
            }
            catch (ClassNotFoundException cnfe)
            {
                throw new IllegalArgumentException("Class not found: " + "java.lang." + typeString);
            }
        }
        return paramClass;
    }

    public static void setJavaHookImpl(Method impl) {
        sJavaHookImpl = impl;
    }
}
