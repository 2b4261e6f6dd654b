// Stand-in for JD Kepler (open JD pages and the JD app), which no registry here serves: a plain stand-in, only the members this app calls.
package com.kepler.jd.Listener;

public interface OpenAppAction {
    void onStatus(int status, String msg);
}
