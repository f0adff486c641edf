/*
 * Opens the user database through DatabaseContext, so the file sits at that class's custom path,
 * and offers a cleanup of User_info. Each call opens its own database handle, keeps it in the
 * field while it works, and closes it before returning.
 */
package com.zalrezo.pay.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class UserInfoDao {

    private UserDatabaseHelper helper;
    private SQLiteDatabase database;

    public UserInfoDao(Context context) {
        super();
        DatabaseContext dbContext = new DatabaseContext(context);
        helper = new UserDatabaseHelper(dbContext);
    }

    /**
     * Keeps only the last row of User_info and deletes every other user.
     */
    public void removeStaleUsers() {
        database = helper.getReadableDatabase();
        Cursor cursor = database.query("User_info", null, null, null, null,
                null, null);
        // "Last" follows the order SQLite returns, since the query has no ORDER BY. On an empty
        // table nothing is deleted.
        if (cursor.moveToLast()) {
            cursor.moveToLast();
            int index = cursor.getColumnIndex("userid");
            String userid = cursor.getString(index);
            // Only rows with the kept userid survive, and unique(userid) limits that to one row.
            database.delete("User_info", "userid!=?", new String[]{userid});
        }
        cursor.close();
        database.close();
    }


}
