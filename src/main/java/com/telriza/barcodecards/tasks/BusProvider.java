package com.telriza.barcodecards.tasks;

import com.c.a.b;

public class BusProvider {

    /**
     * Created once when the class loads, and every getBus call returns this same object.
     */
    private static final b bus = new b();

    public static b getBus(){
        return bus;
    }
}
