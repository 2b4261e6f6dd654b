// Stand-in for Twitter Kit (Twitter sign-in), which no registry here serves: a plain stand-in, only the members this app calls.
package com.twitter.sdk.android.core;

public class Twitter {
    /** The configuration given to initialize; null until then. */
    public static TwitterConfig config;

    public static void initialize(TwitterConfig twitterConfig) {
        config = twitterConfig;
    }
}
