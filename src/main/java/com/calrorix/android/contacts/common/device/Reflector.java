package com.calrorix.android.contacts.common.device;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

public class Reflector {
    private final Object target;
    private final boolean targetIsClass;

    private Reflector(Object target) {
        this.target = target;
        this.targetIsClass = false;
    }

    public static Reflector of(Object target) {
        return new Reflector(target);
    }

    private static Reflector invokeMethod(Method method, Object target, Object... args) {
        try {
            makeAccessible(method);
            Reflector reflector;
            if(method.getReturnType() == void.class) {
                method.invoke(target, args);
                reflector = of(target);
            }else {
                reflector = of(method.invoke(target, args));
            }
            return reflector;
        } catch (Exception exc) {
            throw new ReflectionException(exc);
        }
    }

    public static Class<?> toBoxed(Class<?> primitive) {
        final Class<?> ret;
        if(primitive == null) {
            ret = null;
        }else if(!primitive.isPrimitive()) {
            ret = primitive;
        }else if(boolean.class == primitive) {
            ret = Boolean.class;
        }else if(int.class == primitive) {
            ret = Integer.class;
        }else if(long.class == primitive) {
            ret = Long.class;
        }else if(short.class == primitive) {
            ret = Short.class;
        }else if(byte.class == primitive) {
            ret = Byte.class;
        }else if(double.class == primitive) {
            ret = Double.class;
        }else if(float.class == primitive) {
            ret = Float.class;
        }else if(char.class == primitive) {
            ret = Character.class;
        }else if(void.class == primitive) {
            ret = Void.class;
        }else {
            ret = primitive;
        }

        return ret;
    }

    public static <T extends AccessibleObject> T makeAccessible(T obj) {
        final T retobj;
        if(obj == null) {
            retobj = null;
        }else {
            if((obj instanceof Member)) {
                Member member = (Member)obj;
                if((Modifier.isPublic(member.getModifiers()) && Modifier.isPublic(member.getDeclaringClass().getModifiers()))) {
                    return obj;
                }
            }

            if(!obj.isAccessible()) {
                obj.setAccessible(true);
            }

            retobj = obj;
        }

        return retobj;
    }

    private Method findMethod(String methodName, Class<?>[] paramTypes) throws NoSuchMethodException {
        Class cls = this.getTargetClass();

        Method m;
        while(true) {
            try {
                m = cls.getMethod(methodName, paramTypes);
                break;
            } catch (NoSuchMethodException publicMissing) {
                try {
                    m = cls.getDeclaredMethod(methodName, paramTypes);
                    break;
                } catch (NoSuchMethodException declaredMissing) {
                    cls = cls.getSuperclass();
                    if(cls == null) {
                        throw new NoSuchMethodException();
                    }
                }
            }
        }

        return m;
    }

    private boolean matchesMethod(Method m, String name, Class<?>[] paramTypes) {
        return m.getName().equals(name) && this.paramsMatch(m.getParameterTypes(), paramTypes);
    }

    private boolean paramsMatch(Class<?>[] methodTypes, Class<?>[] paramTypes) {
        boolean ret = false;
        if(methodTypes.length == paramTypes.length) {
            for(int i = 0; i < paramTypes.length; ++i) {
                // a null argument matches any parameter type
                if(paramTypes[i] == NullValue.class) {
                    continue;
                }

                if(!toBoxed(methodTypes[i]).isAssignableFrom(toBoxed(paramTypes[i]))) {
                    return ret;
                }
            }

            ret = true;
        }

        return ret;
    }

    private static Class<?>[] typesOf(Object... args) {
        Class<?>[] classes;
        if(args == null) {
            classes = new Class[0];
        }else {
            classes = new Class[args.length];

            for(int i = 0; i < classes.length; ++i) {
                Object curr = args[i];
                classes[i] = (curr != null ? curr.getClass() : NullValue.class);
            }
        }

        return classes;
    }

    private Method findSimilarMethod(String methodName, Class<?>[] paramTypes) throws NoSuchMethodException {
        Class cls = this.getTargetClass();
        Method[] allMethods = cls.getMethods();
        int len = allMethods.length;

        Method method;
        for(int i = 0; i < len; ++i) {
            method = allMethods[i];
            if(this.matchesMethod(method, methodName, paramTypes)) {
                return method;
            }
        }

        do {
            allMethods = cls.getDeclaredMethods();
            len = allMethods.length;

            for(int i = 0; i < len; ++i) {
                method = allMethods[i];
                if(this.matchesMethod(method, methodName, paramTypes)) {
                    return method;
                }
            }

            cls = cls.getSuperclass();
        } while(cls != null);

        throw new NoSuchMethodException("No similar method " + methodName + " with params " + Arrays.toString(paramTypes) + " could be found on type " + this.getTargetClass() + ".");
    }

    public Reflector call(String methodName, Object... args) {
        Class[] paramTypes = typesOf(args);

        Reflector result;
        try {
            Method method = this.findMethod(methodName, paramTypes);
            result = invokeMethod(method, this.target, args);
        } catch (NoSuchMethodException exactMissing) {
            try {
                Method method = this.findSimilarMethod(methodName, paramTypes);
                result = invokeMethod(method, this.target, args);
            } catch (NoSuchMethodException similarMissing) {
                throw new ReflectionException(similarMissing);
            }
        }

        return result;
    }

    public <T > T get() {
        return (T) target;
    }

    public Class<?> getTargetClass() {
        return this.targetIsClass?(Class)this.target:this.target.getClass();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Reflector && this.target.equals(((Reflector)obj).get());
    }

    @Override
    public int hashCode() {
        return this.target.hashCode();
    }

    @Override
    public String toString() {
        return this.target.toString();
    }

    private static class NullValue {
    }
}
