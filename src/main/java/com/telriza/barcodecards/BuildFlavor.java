/*
 * Supplies build constants: packageName drops the last two dotted parts of the application id, so
 * "com.telriza.barcodecards.ad.release" yields "com.telriza.barcodecards", and isFree is true
 * because both literals match.
 */
package com.telriza.barcodecards;

public final class BuildFlavor {
    public static final String packageName = derivePackageName();
    public static final boolean isFree = "Free".equals("Free");

    private static String derivePackageName() {
        final String applicationId = "com.telriza.barcodecards.ad.release";
        final String flavorPackage = parentPackage(applicationId);
        final String packageName = parentPackage(flavorPackage);
        return packageName;
    }

    private static String parentPackage(String name) {
        return name.substring(0, name.lastIndexOf("."));
    }
}
