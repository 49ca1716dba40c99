/*
 * Opens the bundled SQLite file "data.v.1.db" through SQLiteAssetHelper, at version 1; About reads
 * its Lenormand table.
 */
package ir.elsalix.lenormand;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class MyDatabase extends SQLiteAssetHelper
{
private static final String DATABASE_NAME = "data.v.1.db";
private static final int DATABASE_VERSION = 1;
public MyDatabase(Context context)
{
super(context, DATABASE_NAME, null, DATABASE_VERSION);
}
}
