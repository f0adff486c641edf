/*
 * Defines the database "KPSDK.db" at version 1 and creates its User_info table when the file is
 * first opened. onUpgrade is empty, so raising the version leaves the existing table unchanged.
 */
package com.zalrezo.pay.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UserDatabaseHelper extends SQLiteOpenHelper {

	public UserDatabaseHelper( Context context) {
		super(context, "KPSDK.db", null, 1);
	}

	@Override
	  public void onCreate(SQLiteDatabase db) {
	    // "if not exists" lets this run on a file that already has the table. unique(userid) makes
	    // an insert that repeats a userid fail instead of adding a second row.
	    db.execSQL("create table if not exists User_info"
				+ "(id integer primary key autoincrement," // 0
				+ "userid text not null," //1
				+ "ucuid text,"  //2
				+ "password text not null,"  //3
				+ "username text,"  //4
				+ "ucusername text,"  //5
				+ "description text,"  //6
				+ "img text," //7
				+ "email text," //8
				+ "tele text," //9
				+ "isTelLogin integer, " //10
				+ "unique(userid));"
		);
	 }

	  @Override
	  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	  }
}
