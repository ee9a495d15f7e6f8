/*
 * Keeps the app's local SQLite store: it creates nine tables on first open, drops and recreates
 * all of them when the version changes, and offers insert, lookup, list, count and delete calls
 * for each table. A catalogue tree lives in four tables, menu with its MenuItems and prodmenu with
 * its PMenuItems, where each child row points at its parent by number; createCatalogue fills all
 * four from one JSON object. The cart and orderHistory tables hold product lines whose cost times
 * quantity is summed inside SQLite by totalSum and totalSumOrderhistory. Each data method fetches
 * the helper's one shared handle through getReadableDatabase or getWritableDatabase, so inserts
 * called inside another method's transaction join it, and closeDB closes that handle until the
 * next call reopens it.
 */
package com.telsanor.krocery.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.telsanor.krocery.model.AllProd;
import com.telsanor.krocery.model.Cart;
import com.telsanor.krocery.model.DeliverySlot;
import com.telsanor.krocery.model.Menu;
import com.telsanor.krocery.model.MenuItems;
import com.telsanor.krocery.model.OrderHistory;
import com.telsanor.krocery.model.ProdMenu;
import com.telsanor.krocery.model.ProdMenuItems;
import com.telsanor.krocery.model.VerifyPhNum;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SQLiteOpenHelper subclass: the framework calls onCreate the first time the file named
 * DATABASE_NAME is opened, and onUpgrade when DATABASE_VERSION is higher than the version stored
 * in an existing file.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Tag passed to Log.e, under which the lookup and list methods log each SELECT before running
	 * it.
	 */
	private static final String LOG = "DatabaseHelper";

	// Database Version
	private static final int DATABASE_VERSION = 1;

	// Database Name
	public static final String DATABASE_NAME = "SlidingMenu";

	// Table Names
	private static final String TABLE_MENU = "menu";
	/**
	 * Table names are joined straight into SQL text throughout the class, so renaming one here
	 * renames it in every statement, but an existing file keeps its old tables unless
	 * DATABASE_VERSION is raised.
	 */
	private static final String TABLE_MENUITEMS = "MenuItems";
	private static final String TABLE_PRODMENU = "prodmenu";
	private static final String TABLE_PRODMENUITEMS = "PMenuItems";
	private static final String TABLE_CART = "cart";
	/**
	 * Public, unlike the other table names, so code outside the class can name this table, for
	 * example as the argument to deleteTableRows.
	 */
	public static final String TABLE_ALLDPROD = "alldprod";
	private static final String TABLE_DELIVERYSLOT = "deliverySlot";
	private static final String TABLE_ORDERHISTORY = "orderHistory";
	private static final String TABLE_VERIFYPHNUM = "VerifyPhNum";

	// menu column names
	private static final String KEY_MENUNO = "menuNo";
	/**
	 * Column names also serve as JSON field names in createCatalogue, so changing one changes the
	 * key that the catalogue JSON must use.
	 */
	private static final String NAME = "name";

	// MenuItems table - column nmaes
	private static final String KEY_ITEMNO = "itemNo";
	/**
	 * Differs from KEY_MENUNO only in letter case; SQLite ignores case in column names, but
	 * createCatalogue reads this exact string as a JSON key, and JSON keys are case-sensitive, so
	 * MenuItems entries in the catalogue must spell it MenuNo.
	 */
	private static final String FK_MENUNO = "MenuNo";
	private static final String ITEMNAME = "itemName";

	// prodmenu columns names
	private static final String KEY_PMENUNO = "pmenuNo";
	private static final String PNAME = "prodname";
	/**
	 * Groups prodmenu rows: getAllprodmenu and getprodmenucount select every row whose pid equals
	 * the given number.
	 */
	private static final String PID = "pid";

	// prodmenuItems columns names
	private static final String KEY_PITEMNO = "pitemNo";
	/**
	 * Same case rule as FK_MENUNO: PMenuItems entries in the catalogue JSON must spell this key
	 * pMenuNo, while prodmenu entries use pmenuNo.
	 */
	private static final String FK_PMENUNO = "pMenuNo";
	private static final String PITEMNAME = "pitemName";
	private static final String SEARCHKEY = "searchKey";
	private static final String BRAND = "brand";
	private static final String IMGLNK = "imageLnk";

	// cart columns names
	private static final String PROD_KEY = "prodKey";
	private static final String PROD_NAME = "prodName";
	/**
	 * Stored in a FLOAT column and multiplied by the quantity in totalSum, so each cart row holds
	 * a unit price, not a line total.
	 */
	private static final String PROD_COST = "prodcost";
	private static final String PROD_QUANTITY = "prodQuantity";

	// all prod columns names
	private static final String PDISPNAME = "pDispName";

	// deliveryslot table
	private static final String AREA_CODE = "areaCode";
	private static final String AREA_NAME = "areaName";
	private static final String DELIVERY_DAYS = "DeliveryDays";
	private static final String DELIVERY_COST = "deliveryCharge";

	// orderHistory table
	private static final String ORDERNUM = "orderNum";
	private static final String ORDERDATE = "orderdate";
	/**
	 * Not a table column: only the alias given to the SUM result in totalSum and
	 * totalSumOrderhistory, which read the value back by this name.
	 */
	private static final String TOTALCOST = "totalcost";
	private static final String OPROD_KEY = "oprodKey";
	private static final String OPROD_NAME = "oprodName";
	private static final String OPROD_COST = "oprodcost";
	private static final String OPROD_QUANTITY = "oprodQuantity";

	// verifyPhNum table
	private static final String PHONENUM = "phoneNum";

	// Table Create Statements
	// Menu table create statement
	private static final String CREATE_TABLE_MENU = "CREATE TABLE " + TABLE_MENU
			+ "(" + KEY_MENUNO + " INTEGER PRIMARY KEY," + NAME
			+ " TEXT)";

	// MenuItems table create statement
	private static final String CREATE_TABLE_MENUITEMS = "CREATE TABLE "
			+ TABLE_MENUITEMS + "(" + KEY_ITEMNO + " INTEGER PRIMARY KEY,"
			+ FK_MENUNO + " INTEGER," + ITEMNAME + " TEXT)";

	// prodmenu table create statement
	private static final String CREATE_TABLE_PMENU = "CREATE TABLE "
			+ TABLE_PRODMENU + "(" + KEY_PMENUNO + " INTEGER PRIMARY KEY,"
			+ PID + " INTEGER," + PNAME + " TEXT)";

	// PMenuItems table create statement
	private static final String CREATE_TABLE_PMENUITEMS = "CREATE TABLE "
			+ TABLE_PRODMENUITEMS + "(" + KEY_PITEMNO + " INTEGER PRIMARY KEY,"
			+ FK_PMENUNO + " INTEGER," + PITEMNAME + " TEXT," + SEARCHKEY
			+ " TEXT," + BRAND + " TEXT," + IMGLNK + " TEXT)";

	// cart table create statement
	private static final String CREATE_TABLE_CART = "CREATE TABLE "
			+ TABLE_CART + "(" + PROD_KEY + " INTEGER PRIMARY KEY,"
			+ PROD_NAME + " TEXT," + PROD_COST + " FLOAT," + PROD_QUANTITY
			+ " INTEGER)";

	// all prod table create statement
	private static final String CREATE_TABLE_ALLDPROD = "CREATE TABLE "
			+ TABLE_ALLDPROD + "(" + PDISPNAME + " TEXT)";

	// delivery slot table create statement
	private static final String CREATE_TABLE_DELIVERYSLOT = "CREATE TABLE "
			+ TABLE_DELIVERYSLOT + "(" + AREA_CODE + " TEXT," + AREA_NAME
			+ " TEXT," + DELIVERY_DAYS + " TEXT," + DELIVERY_COST
			+ " INTEGER)";

	// orderHistory table create statement
	private static final String CREATE_TABLE_ORDER_HISTORY = "CREATE TABLE "
			+ TABLE_ORDERHISTORY + "(" + ORDERNUM + " TEXT," + ORDERDATE
			+ " TEXT," + OPROD_KEY + " INTEGER," + OPROD_NAME + " TEXT,"
			+ OPROD_COST + " FLOAT," + OPROD_QUANTITY + " INTEGER)";

	// verifyPhNum table create statement
	private static final String CREATE_TABLE_VERIFYPHNUM = "CREATE TABLE "
			+ TABLE_VERIFYPHNUM + "(" + PHONENUM + " NUMERIC PRIMARY KEY)";

	/**
	 * A null CursorFactory gives default cursors; the file is not opened here but on the first
	 * getReadableDatabase or getWritableDatabase call.
	 */
	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Runs once, when the database file does not yet exist; none of the nine tables declares a
	 * foreign key, so links such as MenuItems.MenuNo to menu.menuNo hold only as far as the
	 * written data keeps them.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// creating required tables
		db.execSQL(CREATE_TABLE_MENU);
		// itemNo is an INTEGER PRIMARY KEY, so it aliases the rowid and must be unique across the
		// whole table, not just within one menu.
		db.execSQL(CREATE_TABLE_MENUITEMS);
		db.execSQL(CREATE_TABLE_PMENU);
		db.execSQL(CREATE_TABLE_PMENUITEMS);
		// prodKey is an INTEGER PRIMARY KEY, which limits the cart to one row per product; more
		// units of a product mean a larger prodQuantity, not a second row.
		db.execSQL(CREATE_TABLE_CART);
		// alldprod has a single TEXT column and no key, so the same display name can be stored
		// more than once.
		db.execSQL(CREATE_TABLE_ALLDPROD);
		// deliverySlot and orderHistory have no key at all; orderHistory keeps one row per product
		// line, and the lines of one order share their orderNum.
		db.execSQL(CREATE_TABLE_DELIVERYSLOT);
		db.execSQL(CREATE_TABLE_ORDER_HISTORY);
		// phoneNum is a NUMERIC PRIMARY KEY; unlike INTEGER PRIMARY KEY it does not alias the
		// rowid, but it still rejects a second row with the same number.
		db.execSQL(CREATE_TABLE_VERIFYPHNUM);
	}

	/**
	 * Keeps no data across a version change: the cart, order history and stored phone numbers are
	 * all dropped together with the catalogue.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// on upgrade drop older tables
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_MENU);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_MENUITEMS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_PRODMENU);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_PRODMENUITEMS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CART);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_ALLDPROD);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_ORDERHISTORY);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_VERIFYPHNUM);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_DELIVERYSLOT);
		// Rebuilds the empty schema only after all nine drops; IF EXISTS lets each drop succeed
		// even when an older file lacks that table.
		onCreate(db);
	}

	// -------------------------------------- menu table
	// -----------------------------------------
	/**
	 * Creating a menu
	 */
	public long createMenu(Menu menu) {
		// Returns the new rowid, which for this INTEGER PRIMARY KEY table equals menuNo, or -1
		// when the insert fails, for instance because that menuNo is already stored; insert
		// reports the failure through its return value instead of throwing.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_MENUNO, menu.getmenuNo());
		values.put(NAME, menu.getname());
		// insert row
		return db.insert(TABLE_MENU, null, values);
	}

	/**
	 * get single menu
	 */
	public Menu getmenu(int menuno) {
		// The int is written straight into the SQL text. Precondition: a row with this number
		// exists, because the reads below need the cursor to stand on a row, and with no match
		// they throw.
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT  * FROM " + TABLE_MENU + " WHERE "
				+ KEY_MENUNO + " = " + menuno;
		Log.e(LOG, selectQuery);

		Cursor c = db.rawQuery(selectQuery, null);

		// moveToFirst places the cursor on the only possible match, since menuNo is the primary
		// key.
		if (c != null) {
			c.moveToFirst();
		}
		Menu td = new Menu();
		td.setmenuNo(c.getInt(c.getColumnIndex(KEY_MENUNO)));
		td.setname((c.getString(c.getColumnIndex(NAME))));

		c.close();
		return td;
	}

	/**
	 * getting all menus
	 * 
	 * */
	public List<Menu> getAllmenu() {
		// One Menu per row, in whatever order SQLite scans the table, since no ORDER BY is given;
		// an empty table skips the loop and gives an empty list rather than null.
		List<Menu> menu = new ArrayList<Menu>();
		String selectQuery = "SELECT  * FROM " + TABLE_MENU;

		Log.e(LOG, selectQuery);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (c.moveToFirst()) {
			// moveToFirst already stood on the first row, so the do-while reads it before
			// moveToNext advances and no row is skipped; the loop ends when moveToNext returns
			// false past the last row.
			do {
				Menu td = new Menu();
				td.setmenuNo(c.getInt(c.getColumnIndex(KEY_MENUNO)));
				td.setname((c.getString(c.getColumnIndex(NAME))));

				// adding to menu list
				menu.add(td);
			} while (c.moveToNext());
		}

		c.close();
		return menu;
	}

	/**
	 * getting menu count
	 */
	public int getmenucount() {
		// Counts by fetching every row and asking the cursor for its size, so the cost grows with
		// the table; an empty table gives 0.
		String countQuery = "SELECT  * FROM " + TABLE_MENU;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);

		int count = cursor.getCount();
		cursor.close();

		// return count
		return count;
	}

	// ------------------------------------ prod menu
	// table-----------------------------------
	/**
	 * Creating a prod menu
	 */
	public long createProdMenu(ProdMenu menu) {
		// pmenuNo is the rowid alias, so a repeated pmenuNo makes insert return -1 and leaves the
		// stored row as it was.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_PMENUNO, menu.getpmenuNo());
		values.put(PID, menu.getpid());
		values.put(PNAME, menu.getprodname());
		// insert row
		return db.insert(TABLE_PRODMENU, null, values);
	}

	/**
	 * get single prodmenu
	 */
	public ProdMenu getprodmenu(int menuno) {
		// Same precondition as getmenu: the pmenuNo must be present for the cursor reads to
		// succeed.
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT  * FROM " + TABLE_PRODMENU + " WHERE "
				+ KEY_PMENUNO + " = " + menuno;
		Log.e(LOG, selectQuery);

		Cursor c = db.rawQuery(selectQuery, null);

		if (c != null) {
			c.moveToFirst();
		}
		ProdMenu td = new ProdMenu();
		td.setpmenuNo(c.getInt(c.getColumnIndex(KEY_PMENUNO)));
		td.setpid(c.getInt(c.getColumnIndex(PID)));
		td.setprodname((c.getString(c.getColumnIndex(PNAME))));

		c.close();
		return td;
	}

	/**
	 * getting all prod menu
	 * 
	 * */
	public List<ProdMenu> getAllprodmenu(int pid) {
		// Filters on pid: with rows (pmenuNo 10, pid 2), (11, 2) and (12, 3), calling with 2
		// returns the two entries 10 and 11, and a pid with no rows returns an empty list.
		List<ProdMenu> menu = new ArrayList<ProdMenu>();
		String selectQuery = "SELECT  * FROM " + TABLE_PRODMENU + " WHERE "
				+ PID + " = " + pid;

		Log.e(LOG, selectQuery);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (c.moveToFirst()) {
			do {
				ProdMenu td = new ProdMenu();
				td.setpmenuNo(c.getInt(c.getColumnIndex(KEY_PMENUNO)));
				td.setpid(c.getInt(c.getColumnIndex(PID)));
				td.setprodname((c.getString(c.getColumnIndex(PNAME))));

				// adding to menu list
				menu.add(td);
			} while (c.moveToNext());
		}

		c.close();
		return menu;
	}

	/**
	 * getting prod menu count
	 */
	public int getprodmenucount(int pid) {
		// Uses the same filter as getAllprodmenu, so for any pid its result equals the size of
		// that list.
		String countQuery = "SELECT  * FROM " + TABLE_PRODMENU + " WHERE "
				+ PID + " = " + pid;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);

		int count = cursor.getCount();
		cursor.close();
		// return count
		return count;
	}

	// ---------------------------------- menu items table
	// -------------------------------------
	/**
	 * Creating a menuItem
	 */
	public long createMenuItems(MenuItems menuItems) {
		// MenuNo ties the item to its parent menu; because itemNo is unique table-wide, two menus
		// cannot both use item number 1.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_ITEMNO, menuItems.getitemNo());
		values.put(FK_MENUNO, menuItems.getMenuNo());
		values.put(ITEMNAME, menuItems.getitemName());
		// insert row
		return db.insert(TABLE_MENUITEMS, null, values);
	}

	/**
	 * get single menuitem
	 */
	public MenuItems getMenuItems(int itemno) {
		// Looks up by itemNo alone, and the parent MenuNo comes back from the row; the item must
		// exist for the reads below to succeed.
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT  * FROM " + TABLE_MENUITEMS + " WHERE "
				+ KEY_ITEMNO + " = " + itemno;

		Log.e(LOG, selectQuery);

		Cursor c = db.rawQuery(selectQuery, null);
		if (c != null)
			c.moveToFirst();

		MenuItems td = new MenuItems();
		td.setitemNo(c.getInt(c.getColumnIndex(KEY_ITEMNO)));
		td.setMenuNo(c.getInt(c.getColumnIndex(FK_MENUNO)));
		td.setitemName((c.getString(c.getColumnIndex(ITEMNAME))));

		c.close();
		return td;
	}

	/**
	 * getting all menuitems with in a menu
	 * */
	public List<MenuItems> getAllmenuItems(int menuno) {
		// Filters on MenuNo, the child-to-parent link, so a menu number with no items yields an
		// empty list.
		List<MenuItems> menuitems = new ArrayList<MenuItems>();
		String selectQuery = "SELECT  * FROM " + TABLE_MENUITEMS + " WHERE "
				+ FK_MENUNO + " = " + menuno;

		Log.e(LOG, selectQuery);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (c.moveToFirst()) {
			do {
				MenuItems td = new MenuItems();
				td.setitemNo(c.getInt(c.getColumnIndex(KEY_ITEMNO)));
				td.setMenuNo(c.getInt(c.getColumnIndex(FK_MENUNO)));
				td.setitemName((c.getString(c.getColumnIndex(ITEMNAME))));
				// adding
				menuitems.add(td);
			} while (c.moveToNext());
		}

		c.close();
		return menuitems;
	}

	/**
	 * getting menuItem count
	 */
	public int getmenuItemcount(int menuno) {
		// Counts the items of one menu with the same WHERE clause that getAllmenuItems uses to
		// list them.
		String countQuery = "SELECT  * FROM " + TABLE_MENUITEMS + " WHERE "
				+ FK_MENUNO + " = " + menuno;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);

		int count = cursor.getCount();
		cursor.close();

		// return count
		return count;
	}

	// -------------------------------------- prod menu items table
	// -----------------------------------

	/**
	 * Creating a prod menuItem
	 */
	public long createprodMenuItems(ProdMenuItems menuItems) {
		// Writes all six columns; a null String from a getter becomes SQL NULL through
		// ContentValues, and a repeated pitemNo makes insert return -1.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_PITEMNO, menuItems.getpitemNo());
		values.put(FK_PMENUNO, menuItems.getpMenuNo());
		values.put(PITEMNAME, menuItems.getpitemName());
		values.put(SEARCHKEY, menuItems.getsearchKey());
		values.put(BRAND, menuItems.getbrand());
		values.put(IMGLNK, menuItems.getimageLnk());
		// insert row
		return db.insert(TABLE_PRODMENUITEMS, null, values);
	}

	/**
	 * get single prod menuitem
	 */
	public ProdMenuItems getprodMenuItems(int itemno) {
		// Looks up one product item by pitemNo; the row must exist, since the cursor is read right
		// after moveToFirst.
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT  * FROM " + TABLE_PRODMENUITEMS
				+ " WHERE " + KEY_PITEMNO + " = " + itemno;

		Log.e(LOG, selectQuery);

		Cursor c = db.rawQuery(selectQuery, null);

		if (c != null) {
			c.moveToFirst();
		}
		ProdMenuItems td = new ProdMenuItems();
		td.setpitemNo(c.getInt(c.getColumnIndex(KEY_PITEMNO)));
		td.setpMenuNo(c.getInt(c.getColumnIndex(FK_PMENUNO)));
		td.setpitemName((c.getString(c.getColumnIndex(PITEMNAME))));
		td.setsearchKey((c.getString(c.getColumnIndex(SEARCHKEY))));
		td.setbrand((c.getString(c.getColumnIndex(BRAND))));
		td.setimageLnk((c.getString(c.getColumnIndex(IMGLNK))));

		c.close();
		return td;
	}

	/**
	 * getting all prod menuitems with in a menu
	 * */
	public List<ProdMenuItems> getAllprodmenuItems(int menuno) {
		// Overload that keeps only the items of one product menu; the no-argument version below
		// returns every row of PMenuItems.
		List<ProdMenuItems> menuitems = new ArrayList<ProdMenuItems>();
		String selectQuery = "SELECT  * FROM " + TABLE_PRODMENUITEMS
				+ " WHERE " + FK_PMENUNO + " = " + menuno;

		Log.e(LOG, selectQuery);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (c.moveToFirst()) {
			do {
				ProdMenuItems td = new ProdMenuItems();
				td.setpitemNo(c.getInt(c.getColumnIndex(KEY_PITEMNO)));
				td.setpMenuNo(c.getInt(c.getColumnIndex(FK_PMENUNO)));
				td.setpitemName((c.getString(c.getColumnIndex(PITEMNAME))));
				td.setsearchKey((c.getString(c.getColumnIndex(SEARCHKEY))));
				td.setbrand((c.getString(c.getColumnIndex(BRAND))));
				td.setimageLnk((c.getString(c.getColumnIndex(IMGLNK))));
				// adding
				menuitems.add(td);
			} while (c.moveToNext());
		}

		c.close();
		return menuitems;
	}
	
	/**
	 * getting all prod menuitems
	 * */
	public List<ProdMenuItems> getAllprodmenuItems() {
		// Reads the whole PMenuItems table into memory, one ProdMenuItems per row, across all
		// product menus.
		List<ProdMenuItems> menuitems = new ArrayList<ProdMenuItems>();
		String selectQuery = "SELECT  * FROM " + TABLE_PRODMENUITEMS;

		Log.e(LOG, selectQuery);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (c.moveToFirst()) {
			do {
				ProdMenuItems td = new ProdMenuItems();
				td.setpitemNo(c.getInt(c.getColumnIndex(KEY_PITEMNO)));
				td.setpMenuNo(c.getInt(c.getColumnIndex(FK_PMENUNO)));
				td.setpitemName((c.getString(c.getColumnIndex(PITEMNAME))));
				td.setsearchKey((c.getString(c.getColumnIndex(SEARCHKEY))));
				td.setbrand((c.getString(c.getColumnIndex(BRAND))));
				td.setimageLnk((c.getString(c.getColumnIndex(IMGLNK))));
				// adding
				menuitems.add(td);
			} while (c.moveToNext());
		}

		c.close();
		return menuitems;
	}

	/**
	 * getting prodmenuItem count
	 */
	public int getprodmenuItemcount(int menuno) {
		// Counts the items of one product menu; the overload below counts every row of the table.
		String countQuery = "SELECT  * FROM " + TABLE_PRODMENUITEMS
				+ " WHERE " + FK_PMENUNO + " = " + menuno;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);

		int count = cursor.getCount();
		cursor.close();

		// return count
		return count;
	}
	
	/**
	 * getting prodmenuItem count
	 */
	public int getprodmenuItemcount() {
		// Total number of product items across all product menus, 0 when the catalogue has not
		// been loaded.
		String countQuery = "SELECT  * FROM " + TABLE_PRODMENUITEMS;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
	
		int count = cursor.getCount();
		cursor.close();
	
		// return count
		return count;
	}

	// --------------------------------- cart table ---------------------------------
	/**
	 * Creating a cart
	 */
	public long createCart(Cart cart) {
		// A product already in the cart is not merged: the failed insert leaves the stored
		// quantity unchanged.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(PROD_KEY, cart.getprodKey());
		values.put(PROD_NAME, cart.getprodName());
		values.put(PROD_COST, cart.getprodcost());
		values.put(PROD_QUANTITY, cart.getprodQuantity());
		// insert row
		// Returns prodKey on success. A second insert with the same prodKey fails and returns -1;
		// CartInsert skips it instead.
		return db.insert(TABLE_CART, null, values);
	}
	
	/**
	 * Inserting a cart row unless the product key already exists
	 */
	public void CartInsert(Cart cart) {
		// Same row as createCart but through INSERT OR IGNORE, so a prodKey already present keeps
		// its old name, cost and quantity, and nothing is returned; the Object array binds the
		// four values in the order the column list names them.
		SQLiteDatabase db = this.getWritableDatabase();
		String strQuery = "INSERT OR IGNORE INTO cart (prodKey,prodName,prodcost,prodQuantity) VALUES (?,?,?,?)";
		db.execSQL(strQuery, new Object[] { cart.getprodKey(),
				cart.getprodName(), cart.getprodcost(),
				cart.getprodQuantity() });
	}
	
	/**
	 * Updating the quantity of a cart row
	 */
	public void CartUpdate(Cart cart) {
		// Both numbers go straight into the SQL text. With a plain integer and no wildcard, LIKE
		// matches the key whose text equals that number: key 7 matches prodKey 7 but not 17. A key
		// not in the cart changes nothing and raises no error.
		SQLiteDatabase db = this.getWritableDatabase();
		String strQuery = "UPDATE cart SET prodQuantity="
				+ cart.getprodQuantity() + " WHERE prodKey LIKE "
				+ cart.getprodKey();
		db.execSQL(strQuery);
	}


	/**
	 * Binds the key as a string; SQLite applies the column's INTEGER affinity before comparing, so
	 * "5" matches prodKey 5. Returns rows changed: 1 when the product is in the cart, 0 when it is
	 * not, never more because prodKey is unique.
	 */
	public int updateqty(int value, int positionID) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(PROD_QUANTITY, value);

		// Which row to update, based on the ID
		int count = db.update(TABLE_CART, values,
				PROD_KEY + " = ?",
				new String[] { String.valueOf(positionID) });
		return count;
	}

	/**
	 * Delete A Product
	 * 
	 */

	public void deleteprod(int positionID) {
		// A key not in the cart deletes nothing and raises no error; unlike updateqty, the caller
		// learns nothing about how many rows went.
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("DELETE FROM " + TABLE_CART + " WHERE " + PROD_KEY + "="
				+ positionID);
	}

	/**
	 * get single cart
	 */
	public Cart getcart(int cartno) {
		// Reads one cart line by product key; the product must be in the cart for the reads below
		// to succeed.
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT  * FROM " + TABLE_CART + " WHERE "
				+ PROD_KEY + " = " + cartno;
		Log.e(LOG, selectQuery);

		Cursor c = db.rawQuery(selectQuery, null);

		if (c != null) {
			c.moveToFirst();
		}
		Cart td = new Cart();
		td.setprodKey(c.getInt(c.getColumnIndex(PROD_KEY)));
		td.setprodName((c.getString(c.getColumnIndex(PROD_NAME))));
		// prodcost comes back as a Java float, so a stored 19.99 returns as the nearest float
		// value, not exactly 19.99.
		td.setprodcost((c.getFloat(c.getColumnIndex(PROD_COST))));
		td.setprodQuantity((c.getInt(c.getColumnIndex(PROD_QUANTITY))));

		c.close();
		return td;
	}

	/**
	 * getting all carts
	 * */
	public List<Cart> getAllcart() {
		// One Cart per stored line, unordered; an empty cart gives an empty list.
		List<Cart> cart = new ArrayList<Cart>();
		String selectQuery = "SELECT  * FROM " + TABLE_CART;

		Log.e(LOG, selectQuery);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (c.moveToFirst()) {
			do {
				Cart td = new Cart();
				td.setprodKey(c.getInt(c.getColumnIndex(PROD_KEY)));
				td.setprodName((c.getString(c.getColumnIndex(PROD_NAME))));
				td.setprodcost((c.getFloat(c.getColumnIndex(PROD_COST))));
				td.setprodQuantity((c.getInt(c.getColumnIndex(PROD_QUANTITY))));

				// adding to cart list
				cart.add(td);
			} while (c.moveToNext());
		}

		c.close();
		return cart;
	}

	/**
	 * getting cart count
	 */
	public int getcartcount() {
		// Counts rows, that is distinct products, not units: two of one product and three of
		// another give 2.
		String countQuery = "SELECT  * FROM " + TABLE_CART;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);

		int count = cursor.getCount();
		cursor.close();

		// return count
		return count;
	}

	// catalogue
	/**
	 * Loading the catalogue (res/raw/catalogue) into the menu, MenuItems, prodmenu and PMenuItems
	 * tables in one transaction. Each array is named after its table and each field after its
	 * column.
	 */
	public void createCatalogue(JSONObject catalogue) throws JSONException {
		// Starts a transaction on the shared handle; the create methods called below fetch that
		// same handle through getWritableDatabase, so their inserts join this transaction and are
		// committed together.
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		// Parents are loaded before their children, menu before MenuItems and prodmenu before
		// PMenuItems; a missing array or field, or a value of the wrong type, throws JSONException
		// out of this method.
		JSONArray rows = catalogue.getJSONArray(TABLE_MENU);
		for (int idx = 0; idx < rows.length(); idx++) {
			JSONObject c = rows.getJSONObject(idx);
			// A repeated menuNo, such as from loading the catalogue a second time, makes insert
			// return -1, which is discarded, so a reload leaves existing rows as they were instead
			// of doubling them; the same holds for the other three tables, all keyed by an INTEGER
			// PRIMARY KEY.
			createMenu(new Menu(c.getInt(KEY_MENUNO), c.getString(NAME)));
		}
		rows = catalogue.getJSONArray(TABLE_MENUITEMS);
		for (int idx = 0; idx < rows.length(); idx++) {
			JSONObject c = rows.getJSONObject(idx);
			createMenuItems(new MenuItems(c.getInt(KEY_ITEMNO), c.getInt(FK_MENUNO), c.getString(ITEMNAME)));
		}
		rows = catalogue.getJSONArray(TABLE_PRODMENU);
		for (int idx = 0; idx < rows.length(); idx++) {
			JSONObject c = rows.getJSONObject(idx);
			createProdMenu(new ProdMenu(c.getInt(PID), c.getInt(KEY_PMENUNO), c.getString(PNAME)));
		}
		rows = catalogue.getJSONArray(TABLE_PRODMENUITEMS);
		for (int idx = 0; idx < rows.length(); idx++) {
			JSONObject c = rows.getJSONObject(idx);
			createprodMenuItems(new ProdMenuItems(c.getInt(KEY_PITEMNO), c.getInt(FK_PMENUNO),
					c.getString(PITEMNAME), c.getString(SEARCHKEY), c.getString(BRAND), c.getString(IMGLNK)));
		}
		// Marks the catalogue for commit; endTransaction then writes all four tables at once,
		// which is far quicker than committing each insert on its own.
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	// alldproducts table
	/**
	 * Inserting all product display names in one transaction
	 */

	public void createAllprod(JSONArray jallProd) {
		// The INSERT is compiled once into a SQLiteStatement and executed again for each element
		// inside one transaction, which avoids parsing the SQL and committing for every row. Each
		// element is read as an object with a prod_display_name string; an array of three such
		// objects adds three rows, duplicates included.
		SQLiteDatabase db = this.getWritableDatabase();

		String TAG_all_prod_display_name = "prod_display_name";
		// VALUES (?) names no column, so it relies on alldprod having exactly one column.
		final String sql = "INSERT INTO " + TABLE_ALLDPROD + " VALUES (?);";
		SQLiteStatement statement = db.compileStatement(sql);
		db.beginTransaction();
		for (int itemlistidx = 0; itemlistidx < jallProd.length(); itemlistidx++) {
			JSONObject c = null;
			try {
				c = jallProd.getJSONObject(itemlistidx);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Storing each json item in variable
			String prod_name = null;
			try {
				prod_name = c.getString(TAG_all_prod_display_name);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// clearBindings drops the previous element's value before the new bind, so each
			// execute inserts only the current name.
			statement.clearBindings();
			statement.bindString(1, prod_name);
			statement.execute();
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		// The statement is released once the transaction has ended, then closeDB closes the shared
		// handle; the next helper call reopens the database.
		statement.close();
		closeDB();
	}

	/**
	 * get single prod
	 */
	public AllProd getsingleAllprod(String name) {
		// Binds the name as a query argument; String.valueOf turns a null name into the four
		// letters null, which are then searched for literally. A matching row must exist, and with
		// duplicates the first returned row is used.
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT  * FROM " + TABLE_ALLDPROD + " WHERE "
				+ PDISPNAME + " = ?";
		Log.e(LOG, selectQuery);

		Cursor c = db.rawQuery(selectQuery, new String[] { String.valueOf(name) });

		if (c != null) {
			c.moveToFirst();
		}
		AllProd td = new AllProd();
		td.setpDispName((c.getString(c.getColumnIndex(PDISPNAME))));

		c.close();
		return td;
	}

	/**
	 * getting all Prod
	 * */
	public List<AllProd> getAllprod() {
		// One AllProd per stored display name, duplicates included, in table scan order.
		List<AllProd> Prod = new ArrayList<AllProd>();
		String selectQuery = "SELECT  * FROM " + TABLE_ALLDPROD;

		Log.e(LOG, selectQuery);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (c.moveToFirst()) {
			do {
				AllProd td = new AllProd();
				td.setpDispName((c.getString(c.getColumnIndex(PDISPNAME))));

				// adding to prod list
				Prod.add(td);
			} while (c.moveToNext());
		}

		c.close();
		return Prod;
	}

	/**
	 * getting Prod count
	 */
	public int getAllprodcount() {
		// Counts stored display names, duplicates included, by fetching every row.
		String countQuery = "SELECT  * FROM " + TABLE_ALLDPROD;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);

		int count = cursor.getCount();
		cursor.close();

		// return count
		return count;
	}

	// verifyphnum table
	/**
	 * Creating a VerifyPhNum
	 */
	public long createVerifyPhNum(VerifyPhNum VerifyPhNum) {
		// Returns the rowid, or -1 when the number is already stored and the primary key rejects
		// it.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(PHONENUM, VerifyPhNum.getphoneNum());
		return db.insert(TABLE_VERIFYPHNUM, null, values);
	}

	/**
	 * Inserting a VerifyPhNum unless it already exists
	 */
	public void VerifyPhNumInsert(VerifyPhNum VerifyPhNum) {
		// INSERT OR IGNORE turns the duplicate-key conflict into a no-op, so calling this twice
		// with one number leaves one row; the getter's value is placed unquoted in the SQL text
		// and is parsed as a number.
		SQLiteDatabase db = this.getWritableDatabase();
		String strQuery = "INSERT OR IGNORE INTO VerifyPhNum (phoneNum) VALUES ("
				+ VerifyPhNum.getphoneNum() + ")";
		db.execSQL(strQuery);
	}

	/**
	 * get single VerifyPhNum
	 */
	public VerifyPhNum getsingleVerifyPhNum(long num) {
		// Compares the long written into the SQL with the numeric column, so 12345 matches the
		// stored 12345; the number must be present for the cursor read to succeed.
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT  * FROM " + TABLE_VERIFYPHNUM + " WHERE "
				+ PHONENUM + " = " + num;
		Log.e(LOG, selectQuery);

		Cursor c = db.rawQuery(selectQuery, null);

		if (c != null) {
			c.moveToFirst();
		}
		VerifyPhNum td = new VerifyPhNum();
		td.setphoneNum((c.getLong(c.getColumnIndex(PHONENUM))));

		c.close();
		return td;
	}

	/**
	 * getting all VerifyPhNum
	 * */
	public List<VerifyPhNum> getAllVerifyPhNum() {
		List<VerifyPhNum> VerifyPhNum = new ArrayList<VerifyPhNum>();
		String selectQuery = "SELECT  * FROM " + TABLE_VERIFYPHNUM;

		Log.e(LOG, selectQuery);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (c.moveToFirst()) {
			do {
				VerifyPhNum td = new VerifyPhNum();
				td.setphoneNum((c.getLong(c.getColumnIndex(PHONENUM))));

				// adding to list
				VerifyPhNum.add(td);
			} while (c.moveToNext());
		}

		c.close();
		return VerifyPhNum;
	}

	/**
	 * getting VerifyPhNum count
	 */
	public int getVerifyPhNumcount() {
		String countQuery = "SELECT  * FROM " + TABLE_VERIFYPHNUM;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);

		int count = cursor.getCount();
		cursor.close();

		// return count
		return count;
	}

	// -------------------------------------------delivery slot table
	// ----------------------------------------------
	/**
	 * Creating a delivery slot
	 */

	public long createDeliverySlot(DeliverySlot ds) {
		// deliverySlot has no key, so each call adds a row even for an area already stored; insert
		// returns the new rowid, or -1 on failure.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(AREA_CODE, ds.getareaCode());
		values.put(AREA_NAME, ds.getareaName());
		values.put(DELIVERY_DAYS, ds.getDeliveryDays());
		values.put(DELIVERY_COST, ds.getdeliveryCharge());
		// insert row
		return db.insert(TABLE_DELIVERYSLOT, null, values);
	}

	/**
	 * get single deliveryslot
	 */
	public DeliverySlot getdeliverslot(String name) {
		// Looks up by areaName, not areaCode, with the name bound as an argument; with several
		// slots for one area the first returned row is used, and the area must exist for the reads
		// below to succeed.
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT  * FROM " + TABLE_DELIVERYSLOT
				+ " WHERE " + AREA_NAME + " = ?";

		Log.e(LOG, selectQuery);

		Cursor c = db.rawQuery(selectQuery, new String[] { String.valueOf(name) });

		if (c != null) {
			c.moveToFirst();
		}
		DeliverySlot td = new DeliverySlot();
		td.setareaCode((c.getString(c.getColumnIndex(AREA_CODE))));
		td.setareaName((c.getString(c.getColumnIndex(AREA_NAME))));
		td.setDeliveryDays((c.getString(c.getColumnIndex(DELIVERY_DAYS))));
		// deliveryCharge is an INTEGER column read back as an int, so charges are whole numbers,
		// unlike the float product costs.
		td.setdeliveryCharge((c.getInt(c.getColumnIndex(DELIVERY_COST))));

		c.close();
		return td;
	}

	/**
	 * getting all deliveryslots
	 * */

	public List<DeliverySlot> getAlldeliverslot() {
		// Every stored slot as one DeliverySlot, including repeated areas; an empty table gives an
		// empty list.
		List<DeliverySlot> DeliverySlot = new ArrayList<DeliverySlot>();
		String selectQuery = "SELECT  * FROM " + TABLE_DELIVERYSLOT;

		Log.e(LOG, selectQuery);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (c.moveToFirst()) {
			do {
				DeliverySlot td = new DeliverySlot();
				td.setareaCode((c.getString(c.getColumnIndex(AREA_CODE))));
				td.setareaName((c.getString(c.getColumnIndex(AREA_NAME))));
				td.setDeliveryDays((c.getString(c
						.getColumnIndex(DELIVERY_DAYS))));
				td.setdeliveryCharge((c.getInt(c.getColumnIndex(DELIVERY_COST))));

				// adding to list
				DeliverySlot.add(td);
			} while (c.moveToNext());
		}

		c.close();
		return DeliverySlot;
	}

	/**
	 * getting DeliverySlot count
	 */
	public int getDeliverySlotcount() {
		// Counts slot rows by fetching them all, 0 when none are stored.
		String countQuery = "SELECT  * FROM " + TABLE_DELIVERYSLOT;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);

		int count = cursor.getCount();
		cursor.close();

		// return count
		return count;
	}

	// ----------------------------------------------orderhistory table
	// ------------------------------------------
	/**
	 * Creating a OrderHistory
	 */
	public long createOrderHistory(OrderHistory OrderHistory) {
		// Adds one product line of an order; lines of one order share orderNum, and since no
		// column is unique, repeating a call stores the line twice.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(ORDERNUM, OrderHistory.getorderNum());
		values.put(ORDERDATE, OrderHistory.getorderDate());
		values.put(OPROD_KEY, OrderHistory.getoprodKey());
		values.put(OPROD_NAME, OrderHistory.getoprodName());
		values.put(OPROD_COST, OrderHistory.getoprodcost());
		values.put(OPROD_QUANTITY, OrderHistory.getoprodQuantity());
		// insert row
		return db.insert(TABLE_ORDERHISTORY, null, values);
	}

	/**
	 * Creating a OrderHistory
	 */
	public void OrderHistoryInsert(OrderHistory OrderHistory) {
		// Binds the six values in column order. With no key or unique column on orderHistory, this
		// adds a row just as createOrderHistory does, but returns nothing.
		SQLiteDatabase db = this.getWritableDatabase();
		String strQuery = "INSERT OR IGNORE INTO orderHistory (orderNum,orderdate,oprodKey,oprodName,oprodcost,oprodQuantity) VALUES (?,?,?,?,?,?)";
		db.execSQL(strQuery, new Object[] { OrderHistory.getorderNum(),
				OrderHistory.getorderDate(), OrderHistory.getoprodKey(),
				OrderHistory.getoprodName(), OrderHistory.getoprodcost(),
				OrderHistory.getoprodQuantity() });
	}

	/**
	 * get single OrderHistory
	 */
	public OrderHistory getOrderHistory(int orderNo) {
		// Quotes the int so that it is compared as text against the TEXT orderNum column: 42
		// becomes '42', which matches an orderNum stored as 42 but not one stored as 0042. Only
		// the first line of that order is returned, and at least one must exist;
		// getAllOrderHistory(String) returns all of them.
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT  * FROM " + TABLE_ORDERHISTORY
				+ " WHERE " + ORDERNUM + " = '" + orderNo + "'";

		Log.e(LOG, selectQuery);

		Cursor c = db.rawQuery(selectQuery, null);

		if (c != null) {
			c.moveToFirst();
		}
		OrderHistory td = new OrderHistory();
		td.setorderNum((c.getString(c.getColumnIndex(ORDERNUM))));
		td.setorderDate((c.getString(c.getColumnIndex(ORDERDATE))));
		td.setoprodKey((c.getInt(c.getColumnIndex(OPROD_KEY))));
		td.setoprodName((c.getString(c.getColumnIndex(OPROD_NAME))));
		td.setoprodcost((c.getFloat(c.getColumnIndex(OPROD_COST))));
		td.setoprodQuantity((c.getInt(c.getColumnIndex(OPROD_QUANTITY))));

		c.close();
		return td;
	}

	/**
	 * getting all OrderHistory rows
	 * */

	public List<OrderHistory> getAllOrderHistory() {
		// Every line of every order, one OrderHistory per row, with no grouping by orderNum and no
		// ordering.
		List<OrderHistory> OrderHistory = new ArrayList<OrderHistory>();
		String selectQuery = "SELECT  * FROM " + TABLE_ORDERHISTORY;

		Log.e(LOG, selectQuery);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				OrderHistory td = new OrderHistory();
				td.setorderNum((cursor.getString(cursor
						.getColumnIndex(ORDERNUM))));
				td.setorderDate((cursor.getString(cursor
						.getColumnIndex(ORDERDATE))));
				td.setoprodKey((cursor.getInt(cursor
						.getColumnIndex(OPROD_KEY))));
				td.setoprodName((cursor.getString(cursor
						.getColumnIndex(OPROD_NAME))));
				td.setoprodcost((cursor.getFloat(cursor
						.getColumnIndex(OPROD_COST))));
				td.setoprodQuantity((cursor.getInt(cursor
						.getColumnIndex(OPROD_QUANTITY))));

				// adding to list
				OrderHistory.add(td);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return OrderHistory;
	}

	/**
	 * getting orderhistory orderitems
	 * */

	public List<OrderHistory> getAllOrderHistory(String orderNo) {
		// The lines of one order, matched by exact text on orderNum through a bound argument; an
		// unknown order gives an empty list.
		List<OrderHistory> OrderHistory = new ArrayList<OrderHistory>();
		String selectQuery = "SELECT  * FROM " + TABLE_ORDERHISTORY
				+ " WHERE " + ORDERNUM + " = ?";

		Log.e(LOG, selectQuery);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(orderNo) });

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				OrderHistory td = new OrderHistory();
				td.setorderNum((cursor.getString(cursor
						.getColumnIndex(ORDERNUM))));
				td.setorderDate((cursor.getString(cursor
						.getColumnIndex(ORDERDATE))));
				td.setoprodKey((cursor.getInt(cursor
						.getColumnIndex(OPROD_KEY))));
				td.setoprodName((cursor.getString(cursor
						.getColumnIndex(OPROD_NAME))));
				td.setoprodcost((cursor.getFloat(cursor
						.getColumnIndex(OPROD_COST))));
				td.setoprodQuantity((cursor.getInt(cursor
						.getColumnIndex(OPROD_QUANTITY))));

				// adding to list
				OrderHistory.add(td);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return OrderHistory;
	}

	/**
	 * getting OrderHistory count
	 */
	public int getOrderHistorycount(String orderNo) {
		// Counts the lines of one order, not units: an order of five of one product counts as 1.
		String countQuery = "SELECT  * FROM " + TABLE_ORDERHISTORY + " WHERE "
				+ ORDERNUM + " = ?";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, new String[] { String.valueOf(orderNo) });

		int count = cursor.getCount();
		cursor.close();

		// return count
		return count;
	}

	/**
	 * getting OrderHistory count
	 */
	public int getOrderHistorycount() {
		// Number of stored lines across all orders.
		String countQuery = "SELECT  * FROM " + TABLE_ORDERHISTORY;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);

		int count = cursor.getCount();
		cursor.close();

		// return count
		return count;
	}

	/**
	 * Sums cost times quantity over one order's lines inside SQLite: lines of 2.50 × 4 and 1.00 ×
	 * 3 give 13.0.
	 */
	public Float totalSumOrderhistory(String orderNo) {
		SQLiteDatabase db = this.getReadableDatabase();
		String costQuery = "SELECT  SUM(" + OPROD_COST + "*" + OPROD_QUANTITY
				+ ") AS " + TOTALCOST + " FROM " + TABLE_ORDERHISTORY
				+ " WHERE " + ORDERNUM + " = ?";
		System.out.println("costQuery" + costQuery);
		Cursor cursor = db.rawQuery(costQuery, new String[] { String.valueOf(orderNo) });
		// SUM with no GROUP BY always yields exactly one row, so moveToFirst lands on it even when
		// the order has no lines.
		cursor.moveToFirst();
		Float total = cursor.getFloat(cursor.getColumnIndex(TOTALCOST));

		System.out.println("total" + total);
		cursor.close();
		return total;
	}

	/*
	 * Delete all rows of the given table
	 */
	public void deleteTableRows(String table) {
		// Empties the named table but keeps its schema; the name is placed into the SQL text as
		// given, so it must be one of the table names, such as TABLE_ALLDPROD.
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("DELETE FROM " + table);
		return;
	}
	
	

	/**
	 * Cart total computed by SQLite as the sum of prodcost times prodQuantity: 3 units at 1.50 and
	 * 2 at 4.00 give 12.5. The aggregate always returns a single row, read through the TOTALCOST
	 * alias.
	 */
	public Float totalSum() {
		SQLiteDatabase db = this.getReadableDatabase();
		String costQuery = "SELECT  SUM(" + PROD_COST + "*" + PROD_QUANTITY
				+ ") AS " + TOTALCOST + " FROM " + TABLE_CART;
		System.out.println("costQuery" + costQuery);
		Cursor cursor = db.rawQuery(costQuery, null);
		cursor.moveToFirst();
		Float total = cursor.getFloat(cursor.getColumnIndex(TOTALCOST));

		System.out.println("total" + total);
		cursor.close();
		return total;
	}

	/**
	 * Fetching the handle opens the database if it is not already open; it is then closed, and
	 * later helper calls reopen it through getReadableDatabase or getWritableDatabase.
	 */
	public void closeDB() {
		SQLiteDatabase db = this.getReadableDatabase();
		if (db != null && db.isOpen())
			db.close();
	}

	/**
	 * Formats the current moment in the default time zone; because each field is zero-padded and
	 * runs from year down to second, these strings sort in time order when compared as text. A new
	 * SimpleDateFormat is built on each call, so no formatter instance is shared between threads.
	 */
	private String getDateTime() {
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		Date date = new Date();
		return dateFormat.format(date);
	}
}
