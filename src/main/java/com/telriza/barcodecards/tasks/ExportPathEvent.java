/*
 * Carries the bundle path that ExportTask posts after a successful export.
 */
package com.telriza.barcodecards.tasks;

public class ExportPathEvent {

    private String path;

    public ExportPathEvent(String path){
        this.path = path;
    }

    public String getPath(){
        return path;
    }
}
