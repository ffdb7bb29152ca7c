package com.ralvodex.sdk.purchase;

class Reflection {
    static Object invokeInstanceMethod(Object obj, String methodName, Class[] argTypes,
                                       Object... args) throws Exception {
        // The method is looked up on the runtime class. getMethod sees only public methods,
        // inherited ones included, and target exceptions arrive wrapped in
        // InvocationTargetException.
        return invokeMethod(obj.getClass(), methodName, obj, argTypes, args);
    }

    private static Object invokeMethod(Class cls, String methodName, Object obj, Class[] argTypes, Object... args) throws Exception {
        return cls.getMethod(methodName, argTypes).invoke(obj, args);
    }

    static Object invokeStaticMethod(String className, String methodName, Class[] argTypes, Object... args) throws Exception {
        return invokeMethod(Class.forName(className), methodName, null, argTypes, args);
    }
}
