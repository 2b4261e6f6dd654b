/*
 * Abstract one-method callback that delivers a single value of type T to its subclass.
 */
package com.example.commonbase.interfaces;

public abstract class CommonCallback<T> {
    public abstract void callback(T callbackData);
}
