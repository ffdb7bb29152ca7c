/*
 * Caches one instance per SecondaryUI class. obtain returns the cached instance, or builds one
 * through Tools.newInstance and stores it. free removes an entry so that the next obtain builds a
 * new instance. Removing an entry does nothing else to the object.
 */
package com.sydavan.gdx.utils;

import com.sydavan.gdx.able.SecondaryUI;

import java.util.HashMap;

public class UIUtils {

    private static final HashMap<Class, Object> freeHashMap = new HashMap<Class, Object>();


    /**
     * args are used only when the instance is first created; later calls get the cached object
     * whatever they pass. The cast to T is unchecked.
     */
    public static <T extends SecondaryUI> T obtain(Class<?> what, Object... args){

        T ui;
        if (freeHashMap.containsKey(what))
            ui = (T) freeHashMap.get(what);
        else {
            ui = (T) Tools.newInstance(what, args);
            freeHashMap.put(what,ui);
        }
        return ui;
    }

    public static <T extends SecondaryUI> boolean free(Class<T> what){

        if (freeHashMap.containsKey(what)){
            freeHashMap.remove(what);
            return true;
        }
        return false;
    }

    /**
     * All classes are attempted even after a miss. Returns true only if every one was cached, and
     * true for an empty call.
     */
    public static  <T extends SecondaryUI> boolean freeAll(Class<T> ... whats){
        boolean is = true;
        for (Class<T> what : whats) {
            if (!free(what))
                is = false;
        }
        return is;
    }

    public static void freeAll(){
        freeHashMap.clear();
    }

}
