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
     * Holds only handlers whose target method resolved, so the enable and disable methods never
     * touch a handler that failed to hook.
     */
    private static final HashSet sHookedHandler = new HashSet<>();

    /**
     * Returns false if the handler has no Hook annotation or if the class or method cannot be
     * resolved; otherwise hooks the method, records the handler and returns true.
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
                String param = null;
                Class[] classParam = new Class[methodParameter.length];
                try
                {
                    for (int i = 0; i < methodParameter.length; i++)
                    {
                        param = methodParameter[i];
                        classParam[i] = parseType(param, externalClassLoader);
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

            if (method != null) {
                hookMethod(method, handler);
                // Reached whenever the method resolves; exceptions from the hook call are caught
                // inside hookMethod and do not stop this.
                sHookedHandler.add(handler);
                return true;
            }
        }
        return false;
    }

    public static void disableAllHandler() {
        for(HookedJavaMethodProxyHandler handler : (HashSet<HookedJavaMethodProxyHandler>) sHookedHandler) {
            handler.setEnable(false);
        }
    }

    public static void enableAllHandler() {
        for(HookedJavaMethodProxyHandler handler : (HashSet<HookedJavaMethodProxyHandler>) sHookedHandler) {
            handler.setEnable(true);
        }
    }

    /**
     * Calls the configured static method with (method, callback); setJavaHookImpl must run first
     * because the field starts null.
     */
    public static void hookMethod(Method method, Object callback) {
        try {
            sJavaHookImpl.invoke(null, method, callback);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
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
