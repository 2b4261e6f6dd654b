// Stand-in for Twitter Kit (Twitter sign-in), which no registry here serves: a plain stand-in, only the members this app calls.
package com.twitter.sdk.android.core;

public class Result<T> {
    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
