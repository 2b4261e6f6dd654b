/*
 * Stand-in for Fresco (served, but its native loader SoLoader needs the app's native-library
 * folder, which the JVM host has not): only the member this app calls. No view of the app uses
 * Fresco's pipeline.
 */
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {
    private static Context context;

    public static void initialize(Context context) {
        Fresco.context = context.getApplicationContext();
    }
}
