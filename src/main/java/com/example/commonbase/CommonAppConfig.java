/*
 * Path constants resolved once, when the class is first loaded: the public DCIM directory, the
 * app's internal files directory and a gif folder under it. INNER_PATH calls APP.getApplication(),
 * so loading this class before APP.init throws.
 */
package com.example.commonbase;

import android.os.Environment;

public class CommonAppConfig {
    //项目文件夹名称
    private static final String DIR_NAME="pelvarel";
    /***
     * 相册图片文件夹的内存地址
     */
    public final static String DCMI_PATH =
        Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DCIM).getAbsolutePath();

    /***
     * 程序目录
     */
    public final static String INNER_PATH =
        APP.getApplication().getFilesDir().getAbsolutePath();

    /***
     * 表情目录
     */
    public static final String GIF_PATH = INNER_PATH + "/gif/";
}
