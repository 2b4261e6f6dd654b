// Stand-in for Twitter Kit (Twitter sign-in), which no registry here serves: a plain stand-in, only the members this app calls.
package com.twitter.sdk.android.core;

public class TwitterAuthToken {
    public final String token;
    public final String secret;

    public TwitterAuthToken(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }
}
