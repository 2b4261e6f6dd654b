// Stand-in for Alibaba account auth (used by Baichuan login), which no registry here serves: a plain stand-in, only the members this app calls.
package com.ali.auth.third.ui;

/** Only the static token the app reads; AlibcLogin.showLogin sets it. */
public class LoginWebViewActivity {
    public static String token;
}
