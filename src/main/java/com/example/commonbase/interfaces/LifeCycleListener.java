/*
 * Seven lifecycle hooks, named after the Android activity lifecycle stages, for an implementer to
 * receive.
 */
package com.example.commonbase.interfaces;

public interface LifeCycleListener {
    void onCreate();
    void onStart();
    void onPause();
    void onStop();
    void onReStart();
    void onResume();
    void onDestroy();
}
