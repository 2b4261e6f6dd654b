// Stand-in for com.uuch.adlibrary (the ad-dialog library), which no registry here serves: only the
// members this app calls.
package com.uuch.adlibrary.bean;

/** One ad of the ad dialog: its image URL, its link and title. */
public class AdInfo {
    private String activityImg;
    private String url;
    private String title;

    public String getActivityImg() {
        return activityImg;
    }

    public void setActivityImg(String activityImg) {
        this.activityImg = activityImg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
