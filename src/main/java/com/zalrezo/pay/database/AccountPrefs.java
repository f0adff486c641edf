/*
 * Keeps login accounts in two SharedPreferences files, one for telephone logins and one for name
 * logins, chosen by whether accountType is "login_from_tel". Each file holds an "&"-joined account
 * list under ACCOUNT_KEY, each password under the account name as its key, and the latest account
 * under LAST_ACCOUNT_KEY. The tel file also holds LAST_ACCOUNT_TYPE_KEY, which records which kind
 * of login came last. saveAccount sets this flag, and removeAccount adjusts it when a list
 * empties. The getters read the keys back and default to an empty string.
 */
package com.zalrezo.pay.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalrezo.pay.constants.PayConstants;

public class AccountPrefs {

    public static SharedPreferences getPrefs(String spName, Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        return context.getSharedPreferences(spName, 0);
    }

    public static void saveAccount(Context context, String accountType, String account, String password) {
        // Any type other than "login_from_tel", including an unknown one, goes to the name file.
        String spName = null;
        if(accountType.equals("login_from_tel"))
        {
            spName = PayConstants.SP_NAME_TEL;
        }else
        {
            spName = PayConstants.SP_NAME;
        }

        SharedPreferences sp = getPrefs(spName, context);

        // 账号列表以"&"分隔保存
        String value_tmp = sp.getString(PayConstants.ACCOUNT_KEY, "");


        // Padding both sides with "&" makes this a whole-entry match. For example, with list "a&b"
        // and account "b", "&a&b&" contains "&b&", so nothing is appended. With account "ab" and
        // list "abc", there is no match, so "ab" is appended.
        if (!("&" + value_tmp + "&").contains("&" + account + "&")) {
            if (value_tmp.equals("")) {
                value_tmp = account;
            } else {
                value_tmp = value_tmp + "&" + account;
            }

        }

        sp.edit().putString(PayConstants.ACCOUNT_KEY, value_tmp).commit();
        // The password and last-account entries are rewritten even for an account already in the
        // list, so saving again replaces its password and makes it the latest.
        sp.edit().putString(account, password).commit();
        sp.edit().putString(PayConstants.LAST_ACCOUNT_KEY,account).commit();

        // The type flag always lives in the tel file, whichever file took the account.
        SharedPreferences spTel = getPrefs(PayConstants.SP_NAME_TEL, context);
        if (spName.equals(PayConstants.SP_NAME_TEL))
        {
            spTel.edit().putBoolean(PayConstants.LAST_ACCOUNT_TYPE_KEY, true).commit();
        }else
        {
            spTel.edit().putBoolean(PayConstants.LAST_ACCOUNT_TYPE_KEY, false).commit();
        }
    }

    public static boolean isLastAccountTel(Context context)
    {
        // With no flag stored yet, the last login counts as a tel login.
        boolean isLastAccountType = true;
        SharedPreferences sp_tel = getPrefs(PayConstants.SP_NAME_TEL, context);
        isLastAccountType = sp_tel.getBoolean(PayConstants.LAST_ACCOUNT_TYPE_KEY, true);
        return isLastAccountType;
    }

    public static void removeAccount(Context context, String accountType, String account) {
        String spName = null;
        if(accountType.equals("login_from_tel"))
        {
            spName = PayConstants.SP_NAME_TEL;
        }else
        {
            spName = PayConstants.SP_NAME;
        }

        SharedPreferences sp = getPrefs(spName, context);

        String str = sp.getString(PayConstants.ACCOUNT_KEY, "");

        // This is a plain substring test. For list "abc" and account "ab" it passes, so the "ab"
        // key is removed, but the loop below finds no exact entry and the list stays as it is.
        if (!str.contains(account))// 判断本地的字符串里面是否包含此account
        {
            return;
        }
        sp.edit().remove(account).commit();// 从本地删除password

        String[] strs = str.split("&");

        for (int i = 0; i < strs.length; i++) {
            if (strs[i].equals(account)) {
                // The string is wrapped, replaced, then trimmed. For example, removing "b" from
                // "a&b&c" goes "&a&b&c&" → "&a&c&" → "a&c&" → "a&c". Removing the only entry "a"
                // gives "&" → "", and the length check stops the trim from going negative.
                String replace = ("&" + str + "&").replace("&" + account + "&", "&");
                String replace1 = replace.substring(1);
                str = replace1.length() > 0 ? replace1.substring(0, replace1.length() - 1) : replace1;

                sp.edit().putString(PayConstants.ACCOUNT_KEY, str).commit();

                // When the tel list empties, its last-account and list keys are removed. The flag
                // then points to name logins if any exist; otherwise it is removed, so
                // isLastAccountTel returns its default of true.
                if(spName.equals(PayConstants.SP_NAME_TEL))
                {
                    if (TextUtils.isEmpty(str))
                    {
                        sp.edit().remove(PayConstants.LAST_ACCOUNT_KEY).commit();
                        sp.edit().remove(PayConstants.ACCOUNT_KEY).commit();

                        SharedPreferences sp_name = getPrefs(PayConstants.SP_NAME, context);
                        String account_name = sp_name.getString(PayConstants.ACCOUNT_KEY, "");
                        if (TextUtils.isEmpty(account_name))
                        {
                            sp.edit().remove(PayConstants.LAST_ACCOUNT_TYPE_KEY).commit();
                        }else
                        {
                            sp.edit().putBoolean(PayConstants.LAST_ACCOUNT_TYPE_KEY, false).commit();
                        }
                    }
                }else if(spName.equals(PayConstants.SP_NAME))
                {
                    // When the name list empties, the flag in the tel file is set to true.
                    if (TextUtils.isEmpty(str))
                    {
                        sp.edit().remove(PayConstants.LAST_ACCOUNT_KEY).commit();
                        sp.edit().remove(PayConstants.ACCOUNT_KEY).commit();

                        SharedPreferences sp_tel = getPrefs(PayConstants.SP_NAME_TEL, context);
                        sp_tel.edit().putBoolean(PayConstants.LAST_ACCOUNT_TYPE_KEY, true).commit();
                    }
                }

                // An empty string splits into one empty element, so the index below stays in
                // range. When the list was just emptied, LAST_ACCOUNT_KEY is already gone and
                // reads as "", which skips the update.
                String[] split = str.split("&");
                if (account.equals(sp.getString(PayConstants.LAST_ACCOUNT_KEY,""))) {
                    // The removed account was the latest, so the last remaining entry in the list
                    // becomes the latest.
                    sp.edit().putString(PayConstants.LAST_ACCOUNT_KEY, split[split.length-1]).commit();
                }
                return;
            }
        }

    }

    /**
     * An unknown account yields "".
     */
    public static String getAccountValue(String key, Context context)
    {
        SharedPreferences sp = getPrefs(PayConstants.SP_NAME, context);
        String password = sp.getString(key, "");
        return password;
    }

    public static String getTelAccountValue(String key, Context context)
    {
        SharedPreferences sp = getPrefs(PayConstants.SP_NAME_TEL, context);
        String password = sp.getString(key, "");
        return password;
    }

    public static String getLastTelAccount(Context context)
    {
        SharedPreferences sp_tel = getPrefs(PayConstants.SP_NAME_TEL, context);
        return sp_tel.getString(PayConstants.LAST_ACCOUNT_KEY, "");
    }

    public static String getLastAccount(Context context)
    {
        SharedPreferences sp = getPrefs(PayConstants.SP_NAME, context);
        return sp.getString(PayConstants.LAST_ACCOUNT_KEY, "");
    }

    public static String getTelAccounts(Context context)
    {
        SharedPreferences sp_tel = getPrefs(PayConstants.SP_NAME_TEL, context);
        return sp_tel.getString(PayConstants.ACCOUNT_KEY, "");
    }

    public static String getAccounts(Context context)
    {
        SharedPreferences sp_name = getPrefs(PayConstants.SP_NAME, context);
        return sp_name.getString(PayConstants.ACCOUNT_KEY, "");
    }

    public static boolean isLogged(Context context) {
        boolean isLog = false;

        SharedPreferences sp = getPrefs(PayConstants.SP_NAME, context);
        SharedPreferences sp_tel = getPrefs(PayConstants.SP_NAME_TEL, context);

        String sp_name_accounts = sp.getString(PayConstants.ACCOUNT_KEY,"");
        String sp_name_tel = sp_tel.getString(PayConstants.ACCOUNT_KEY, "");

        if (TextUtils.isEmpty(sp_name_accounts) && TextUtils.isEmpty(sp_name_tel))
        {
            isLog = false;
        }else
        {
            isLog = true;
        }

        return isLog;
    }

}
