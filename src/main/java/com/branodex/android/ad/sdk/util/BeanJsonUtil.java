/*
 * Copies single named properties between an object and a JSONObject by calling its getter or
 * setter through reflection. Each convert method derives the accessor name from the property name
 * and reads or writes the JSON key of that same name. It supports String, int and enum types, with
 * enums stored by constant name. Accessors must be declared on the object's runtime class itself,
 * since getDeclaredMethod does not search superclasses.
 */
package com.branodex.android.ad.sdk.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BeanJsonUtil {

    public static void convertBeanToJsonString(
            Object object, JSONObject json, String name)
            throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException, JSONException {
        // If the getter returns null, JSONObject.put with a null value removes the key instead of
        // storing it.
        json.put(name, (String) invokeGetterMethod(object, name, String.class));
    }

    public static void convertBeanToJsonEnum(
            Object object, JSONObject json, String name, Class clazz)
            throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException, JSONException {
        Object value = invokeGetterMethod(object, name, clazz);
        // A null getter result fails isInstance, so the key is left unset rather than written.
        if (clazz.isInstance(value)) {
            json.put(name, ((Enum) clazz.cast(value)).name());
        }
    }

    public static void convertBeanToJsonInt(
            Object object, JSONObject json, String name)
            throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException, JSONException {
        // The getter may return int or Integer, since invoke boxes primitives; a null result
        // throws NullPointerException on unboxing.
        json.put(name, ((Integer) invokeGetterMethod(object, name, Integer.class)).intValue());
    }

    public static void convertJsonToBeanString(
            Object object, JSONObject json, String name)
            throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException, JSONException {
        invokeSetterMethod(object, name, String.class, json.getString(name));
    }

    public static void convertJsonToBeanEnum(
            Object object, JSONObject json, String name, Class clazz)
            throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException, JSONException {
        // Enum.valueOf throws IllegalArgumentException when the JSON text matches no constant
        // name.
        invokeSetterMethod(object, name, clazz,
                clazz.cast(Enum.valueOf(clazz, json.getString(name))));
    }

    public static void convertJsonToBeanInt(
            Object object, JSONObject json, String name)
            throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException, JSONException {
        // The setter is looked up with int.class, so it must take a primitive int, not Integer.
        invokeSetterMethod(object, name, int.class, json.getInt(name));
    }

    private static Object invokeGetterMethod(
            Object object, String fieldName, Class clazz)
            throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        // The first letter is upper-cased in a fixed locale, e.g. "price" becomes "getPrice"; an
        // empty name makes substring throw.
        String methodName = new StringBuilder("get")
                .append(fieldName.substring(0, 1).toUpperCase(Locale.ENGLISH))
                .append(fieldName.substring(1)).toString();
        Method method =
            object.getClass().getDeclaredMethod(methodName);
        // Lets private getters be invoked.
        method.setAccessible(true);
        return clazz.cast(method.invoke(object));
    }

    private static void invokeSetterMethod(Object object,
            String fieldName, Class clazz, Object value)
            throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        String methodName = new StringBuilder("set")
                .append(fieldName.substring(0, 1).toUpperCase(Locale.ENGLISH))
                .append(fieldName.substring(1)).toString();
        // getDeclaredMethod needs an exact parameter type match, so a setter taking a supertype of
        // clazz is not found.
        Method method =
                object.getClass().getDeclaredMethod(methodName, clazz);
        method.setAccessible(true);
        method.invoke(object, value);
    }

}
