/*
 * Singleton holding the signed-in user's info, two flags and two string maps. It saves the user
 * info as a serialized string in shared preferences. Being logged in means userInfo is non-null.
 * readUserInfo loads the info and writeUserInfo saves it, while the setters change only memory.
 */
package com.zalrezo.ikaopu.manager;

import com.zalrezo.ikaopu.application.BaseApplication;
import com.zalrezo.ikaopu.model.response.UserResultInfo;
import com.zalrezo.ikaopu.utils.httpUtil.SharepreferenceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:用户信息管理类
 */
public class UserInfoManager {
    private static UserInfoManager mUserInfoManager;

    private UserResultInfo userInfo;
    private boolean canfash = false;
    private boolean fash_game = false;

    private UserInfoManager() {
    }

    public static UserInfoManager getInstance() {
        if (mUserInfoManager == null) {
            mUserInfoManager = new UserInfoManager();
        }
        return mUserInfoManager;
    }

    public UserResultInfo getUserInfo() {
        return userInfo;
    }

    public boolean isCanfash() {
        return canfash;
    }

    public boolean isFash_game() {
        return fash_game;
    }

    public void setFash_game(boolean fash_game) {
        this.fash_game = fash_game;
    }

    public void setCanfash(boolean canfash) {
        this.canfash = canfash;
    }

    public void setUserInfo(UserResultInfo userInfo) {
        this.userInfo = userInfo;
    }


    public Map<String, String> getShowIdMap() {
        return showIdMap;
    }

    public void setShowIdMap(Map<String, String> showIdMap) {
        this.showIdMap = showIdMap;
    }

    /**
     * Both maps stay null until readUserInfo or their setters run.
     */
    private Map<String, String> showIdMap;

    public Map<String, String> getFilePathMap() {
        return filePathMap;
    }

    public void setFilePathMap(Map<String, String> filePathMap) {
        this.filePathMap = filePathMap;
    }

    private Map<String, String> filePathMap;//缓存地址

    public boolean isLogin() {
        return userInfo != null;
    }

    public boolean canfhre() {
        return canfash;
    }

    
    public String getUserId() {
        // Returns "0" as the user id when nobody is logged in.
        return isLogin() ? userInfo.getUserId() : "0";
    }

    /**
     * Description：读用户信息
     * 用户信息保存在手机里
     */
    public void readUserInfo() {
        // Each call replaces both maps with new empty ones, dropping any entries put in earlier.
        showIdMap = new HashMap<String, String>();
        filePathMap = new HashMap<String, String>();
        String dataString = SharepreferenceUtil.getSharePreString(BaseApplication.getInstance(),
                "share_file_name", "key_user_info;", "");
        // An empty stored string, or one that deserializes to null, leaves any userInfo already in
        // memory unchanged.
        if (!dataString.equals("")) {
            UserResultInfo info = (UserResultInfo) SharepreferenceUtil.toClass(dataString);
            if (info != null) {
                userInfo = info;
            }
        }
    }

    /**
     * Description：写用户信息
     */
    public void writeUserInfo() {
        // With no user in memory nothing is written, so the stored value is not cleared here.
        if (null != userInfo) {
            SharepreferenceUtil.saveClass(BaseApplication.getInstance(),
                    "share_file_name", "key_user_info;", userInfo);
        }
    }

    /**
     * 清除保存的用户信息
     */
    public void clearShareUserInfo() {
        // Only the stored copy is blanked. userInfo in memory stays set, so isLogin stays true
        // until setUserInfo(null) is called.
        SharepreferenceUtil.putSharePreString(BaseApplication.getInstance(),
                "share_file_name", "key_user_info;", "");
    }

    public void saveUsetPicAndName(String picUrl, String name) {
        if (userInfo != null) {
            userInfo.setHeadPic(picUrl);
            userInfo.setNickName(name);
        }
        // Runs even when userInfo is null, but writeUserInfo then writes nothing.
        writeUserInfo();
    }

    public void updateUserResultInfo(String headPic) {
        if (userInfo != null) {
            userInfo.setHeadPic(headPic);
            writeUserInfo();
        }
    }
}
