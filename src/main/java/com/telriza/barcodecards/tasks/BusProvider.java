/*
 * Holds the single Otto bus that every task here posts its events to.
 */
package com.telriza.barcodecards.tasks;

import com.squareup.otto.Bus;

public class BusProvider {

    private static final Bus bus = new Bus();

    public static Bus getBus(){
        return bus;
    }
}
