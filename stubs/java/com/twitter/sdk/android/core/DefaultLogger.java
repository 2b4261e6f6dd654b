// Stand-in for Twitter Kit (Twitter sign-in), which no registry here serves: a plain stand-in, only the members this app calls.
package com.twitter.sdk.android.core;

public class DefaultLogger {
    public final int logLevel;

    public DefaultLogger(int logLevel) {
        this.logLevel = logLevel;
    }
}
