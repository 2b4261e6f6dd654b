// Stand-in for JD Kepler (open JD pages and the JD app), which no registry here serves: a plain stand-in, only the members this app calls.
package com.kepler.jd.sdk.bean;

/** Extra parameters for a page open; the app passes an empty one. */
public class KeplerAttachParameter {
}
