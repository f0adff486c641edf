/*
 * Holds app-wide keys for shared preferences and broadcasts, a mutable image width, and an
 * external storage folder path that is built once when the class loads.
 */
package com.zalrezo.ikaopu.constants;

import android.os.Environment;

import java.io.File;

public class Constants {
	public final static String SHARE_FILE_NAME  = "share_file_name";
	public final static String KEY_IS_SHOW_RED_DOT = "is_show_red_dot";
	public final static String KEY_TODAY_FIRST_RUN = "is_today_first_run";
	public final static String KEY_USER_INFO = "key_user_info;";

    public static int imageWidth= 0;

    public static String REFRESH_HISTORYSUNLIST = "refresh_historysunLIst";

    /**
     * Evaluated when Constants is first initialised, and ends with a separator so a file name can
     * be appended directly.
     */
    public final static String SDCARD_ROOT_PATH = Environment.getExternalStorageDirectory().getPath() + File.separatorChar + "lolShe" + File.separatorChar;

}
