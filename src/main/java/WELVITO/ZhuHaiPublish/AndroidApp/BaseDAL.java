/*
 * Gives the table access classes one shared SQLiteOpenHelper for a named, versioned database. Each
 * subclass method calls Open to put a writable handle in db, runs its statement, then calls Close.
 * Creating and upgrading the schema both end in OuterOnUpgrade, which runs the SQL statements
 * UpdateDBSQLBuilder returns.
 */
package WELVITO.ZhuHaiPublish.AndroidApp;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/**
 * 
 * @Description: 数据访问层基类
 *
 */
public class BaseDAL {

	DatabaseHelper dbHelper;
	final Context context;
	SQLiteDatabase db;
	
	/**
	 * 数据库名称
	 */
	public static final String DBName = "ZhuHaiPublishDB";
	
	/**
	 * 数据库版本号
	 */
	public static final int VERSION = 3;
	
	/**
	 * 程序包名
	 */
	public static final String packageName = "";
	
	public BaseDAL(Context ctx){
		this.context = ctx;
		dbHelper = new DatabaseHelper(context);
	}

	public BaseDAL Open(){
		// getWritableDatabase is the call that makes the helper run onCreate on a new database, or
		// onUpgrade after VERSION rises.
		db = dbHelper.getWritableDatabase();
		return this;
	}
	public void Close(){
		dbHelper.close();
	}
	
	class DatabaseHelper extends SQLiteOpenHelper{
		public DatabaseHelper(Context context){
			super(context,DBName,null,VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			OuterOnCreate(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			OuterOnUpgrade(db,oldVersion,newVersion);
		}
		
	}
	
	/**用于外部类调用的onCreate方法*/
	protected void OuterOnCreate(SQLiteDatabase db){
		// A new database is handled as an upgrade from version 0, so creation and upgrades share
		// one SQL list; with VERSION 3 a fresh install asks for 0 to 3.
		OuterOnUpgrade(db, 0, VERSION);
	}
	/**用于外部类调用的onUpgrade方法*/
	protected void OuterOnUpgrade(SQLiteDatabase db, int oldVersion,int newVersion){
		try {
			List<String> dbUpdateSqls = UpdateDBSQLBuilder.GetInstance().BuildUpdateDBSQL(oldVersion, newVersion);
			
			for (String sql : dbUpdateSqls) {
				db.execSQL(sql);
			}
		} catch (Exception e) {
			// 升级失败时抛出异常：事务回滚，数据库版本不变
			throw e;
		}
	}

	
	
}
