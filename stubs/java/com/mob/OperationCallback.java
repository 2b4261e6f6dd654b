// Stand-in for MobTech MobSDK (shared base of the Mob SDKs), which no registry here serves: a plain stand-in, only the members this app calls.
package com.mob;

public interface OperationCallback<T> {
    void onComplete(T data);

    void onFailure(Throwable t);
}
