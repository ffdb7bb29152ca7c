package com.ralvodex.sdk.purchase;

import java.lang.reflect.Method;

class Reflection {
    static Object invokeInstanceMethod(Object obj, String methodName, Class[] argTypes,
                                       Object... args) throws Exception {
        Class cls = obj.getClass();
        return invokeMethod(cls, methodName, obj, argTypes, args);
    }

    private static Object invokeMethod(Class cls, String methodName, Object obj, Class[] argTypes, Object... args) throws Exception {
        Method method = cls.getMethod(methodName, argTypes);
        return method.invoke(obj, args);
    }

    static Object invokeStaticMethod(String className, String methodName, Class[] argTypes, Object... args) throws Exception {
        Class cls = Class.forName(className);
        return invokeMethod(cls, methodName, null, argTypes, args);
    }
}
