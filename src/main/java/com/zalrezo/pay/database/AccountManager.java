/*
 * Routes account storage between two stores. Saving writes to both AccountPrefs and
 * LoginAccountStore, while each read and removal goes to only one of them, chosen by the static
 * alternateStore flag. Name accounts and telephone accounts are kept apart, so most queries come
 * in a name form and a tel form. The flag is read afresh on every call, so changing it redirects
 * all later reads and removals at once, and accounts saved through saveAccount beforehand are
 * already present in whichever store it selects.
 */
package com.zalrezo.pay.database;

import android.content.Context;

public class AccountManager {

    /**
     * Shared mutable switch: false sends reads and removals to AccountPrefs, true sends them to
     * LoginAccountStore.
     */
    public static boolean alternateStore = false;

    public static void saveAccount(Context context, String accountType, String account, String password)
    {
        // Both stores are written regardless of alternateStore, so the one the flag selects later
        // already holds this account and password.
        AccountPrefs.saveAccount(context, accountType, account, password);
        LoginAccountStore.saveAccount(accountType, account, password);
    }

    public static boolean isLastAccountTel(Context context)
    {
        boolean lastAccountTel = false;
        if (alternateStore)
        {
            lastAccountTel = LoginAccountStore.isLastLoginTel();
        }else
        {
            lastAccountTel = AccountPrefs.isLastAccountTel(context);
        }
        return lastAccountTel;
    }

    public static void removeAccount(Context context, String accountType, String account)
    {
        if (alternateStore)
        {
            // Only the selected store loses the account; the other store keeps it. The result
            // returned by this call is discarded.
            LoginAccountStore.removeAccountAndGetPackages(accountType, account);
        }else
        {
            AccountPrefs.removeAccount(context, accountType, account);
        }
    }

    /**
     * The key is the account name, and the result is that account's stored password from the
     * name-login side.
     */
    public static String getAccountValue(String key, Context context)
    {
        String accountValue = "";
        if (alternateStore)
        {
            accountValue = LoginAccountStore.getNameAccountPassword(key);
        }else
        {
            accountValue = AccountPrefs.getAccountValue(key, context);
        }
        return accountValue;
    }

    /**
     * Same lookup as getAccountValue, but against the telephone-login side.
     */
    public static String getTelAccountValue(String key, Context context)
    {
        String accountValue = "";
        if (alternateStore)
        {
            accountValue = LoginAccountStore.getTelAccountPassword(key);
        }else
        {
            accountValue = AccountPrefs.getTelAccountValue(key, context);
        }
        return accountValue;
    }

    public static String getLastTelAccount(Context context)
    {
        String account = "";
        if (alternateStore)
        {
            account = LoginAccountStore.getTelAccount();
        }else
        {
            account = AccountPrefs.getLastTelAccount(context);
        }
        return account;
    }

    public static String getLastAccount(Context context)
    {
        String account = "";
        if (alternateStore)
        {
            account = LoginAccountStore.getNameAccount();
        }else
        {
            account = AccountPrefs.getLastAccount(context);
        }
        return account;
    }

    /**
     * The result is a single "&"-joined list of account names, not split into entries.
     */
    public static String getTelAccounts(Context context)
    {
        String accounts = "";
        if (alternateStore)
        {
            accounts = LoginAccountStore.getTelAccounts();
        }else
        {
            accounts = AccountPrefs.getTelAccounts(context);
        }
        return accounts;
    }

    public static String getAccounts(Context context)
    {
        String accounts = "";
        if (alternateStore)
        {
            accounts = LoginAccountStore.getNameAccounts();
        }else
        {
            accounts = AccountPrefs.getAccounts(context);
        }
        return accounts;
    }

    /**
     * In the AccountPrefs branch, "logged" only means some account is saved: a non-empty name list
     * or a non-empty tel list is enough.
     */
    public static boolean isLogged(Context context)
    {
        boolean isLogged = false;
        if (alternateStore)
        {
            isLogged = LoginAccountStore.hasAccounts();
        }else
        {
            isLogged = AccountPrefs.isLogged(context);
        }
        return isLogged;
    }
}
