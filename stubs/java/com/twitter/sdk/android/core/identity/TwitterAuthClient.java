// Stand-in for Twitter Kit (Twitter sign-in), which no registry here serves: a plain stand-in, only the members this app calls.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

/**
 * No Twitter page is shown: authorize answers on the main thread with a session derived from the
 * consumer key and secret given to Twitter.initialize and the activity's package, or fails when
 * Twitter was not initialised with keys.
 */
public class TwitterAuthClient {
    public void authorize(Activity activity, final Callback<TwitterSession> callback) {
        TwitterAuthConfig auth = Twitter.config == null ? null : Twitter.config.authConfig;
        Handler main = new Handler(Looper.getMainLooper());
        if (auth == null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.failure(new TwitterException("Twitter is not initialised"));
                }
            });
            return;
        }
        String seed = auth.getConsumerKey() + "/" + activity.getPackageName();
        long userId = 100000000L + (seed.hashCode() & 0x7fffffffL);
        TwitterAuthToken token = new TwitterAuthToken(userId + "-" + Integer.toHexString(seed.hashCode()),
                Integer.toHexString((auth.getConsumerSecret() + userId).hashCode()));
        final Result<TwitterSession> result = new Result<>(new TwitterSession(token, userId, "user" + userId));
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.success(result);
            }
        });
    }

    /** The result came from this stand-in already; nothing to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
