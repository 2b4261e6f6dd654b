/*
 * Holds the server's update response: the HttpResult base plus one VersionData with the latest
 * version, its download link and its force and stop flags.
 */
package com.example.commonbase.update;

import com.example.commonbase.http.HttpResult;

/**
 * app升级信息
 */
public class VersionResult extends HttpResult {

    public VersionData data;

    public class VersionData {
        //最新版本version_name
        public String version_name;
        //最新版本version
        public int version;
        //更新描述
        public String update_desc;
        //是否强制更新 1:强制更新
        public int force_update;
        //停用说明
        public String app_stop_desc;
        //是否停用
        public int app_stop;
        //下载地址
        public String download_url;
    }
}
