package com.telriza.barcodecards.utils;

import android.support.v4.app.Fragment;

import com.telriza.barcodecards.contracts.ActionHandler;

import java.lang.reflect.Constructor;

/**
 * Utility class to instantiate a handler class via its name, passing the fragment to its constructor
 */
public final class FragmentInstantiator {

    /**
     * Returns null when the class is missing, has no public constructor taking a Fragment, or that
     * constructor throws.
     */
    public static ActionHandler instantiate(Fragment fragment, String className) {
        Object result = null;
        try {
            final Class<?> cls = Class.forName(className);
            final Constructor<?> ctor = cls.getConstructor(Fragment.class);
            result = ctor.newInstance(fragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cast is outside the try, so a class that is not an ActionHandler throws
        // ClassCastException to the caller.
        return (ActionHandler) result;
    }
}
