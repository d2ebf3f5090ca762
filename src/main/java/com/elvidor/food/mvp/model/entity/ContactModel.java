/*
 * Describes a contact record stored in two SQLite tables, contact and recent_contact, and turns
 * that record into ContentValues rows for them. The two CREATE TABLE strings share most columns,
 * and only the recent table adds template, shop name and department columns. Callers build or fill
 * a ContactModel, then pick the converter that matches the target table: the first two converters
 * suit contact, and the recentContact ones suit recent_contact. No converter puts the id column,
 * so SQLite's autoincrement assigns it on insert.
 */
package com.elvidor.food.mvp.model.entity;

import android.content.ContentValues;

import java.io.Serializable;
import java.util.ArrayList;

public class ContactModel implements Serializable {
	public static final String TABLE_NAME = "contact";
	public static final String RECENT_TABLE_NAME = "recent_contact";
	public static final String ID = "id";
	public static final String U_ID = "u_id";
	public static final String P_ID = "p_id";
	public static final String P_PHONE = "p_phone";
	public static final String P_NAME = "p_name";
	public static final String REMARK = "remark";
	public static final String FLAG = "flag";
	public static final String HEADER = "header";
	public static final String DATE = "date";
	public static final String USER_ID = "user_id";
	public static final String SIGNATURE = "signature";
	public static final String SCOPEBUSINESS = "scopeBusiness";
	public static final String ISNEW = "isnew";
	public static final String HISTORY_DISHMODEL = "history_dishmodel";
	public static final String CC_LIST = "cc_list";
	public static final String GOOD_BASE = "good_base";
	public static final String P_SIGN = "p_sign";
	public static final String REGISTER = "register";
	public static final String TEMPLATE_ID = "template_id";
	public static final String ISRECENT = "is_recent";
	public static final String SHOPNAME = "shopname";
	public static final String DEPARTMENT = "department";

	/**
	 * Every column except id is declared text, so the integer and long values the converters put
	 * are stored with text affinity. This table has no template_id, shopname or department column.
	 */
	public static final String SQLNAME = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NAME
			+ "( "
			+ ID
			+ " integer primary key autoincrement,"
			+ U_ID
			+ " text ,"
			+ P_ID
			+ " text ,"
			+ P_PHONE
			+ " text,"
			+ P_NAME
			+ " text,"
			+ REMARK
			+ " text,"
			+ FLAG
			+ " text,"
			+ HEADER
			+ " text,"
			+ DATE
			+ " text,"
			+ USER_ID
			+ " text,"
			+ SIGNATURE
			+ " text,"
			+ SCOPEBUSINESS
			+ " text,"
			+ ISNEW
			+ " text,"
			+ HISTORY_DISHMODEL
			+ " text,"
			+ CC_LIST
			+ " text,"
			+ GOOD_BASE
			+ " text,"
			+ P_SIGN
			+ " text,"
			+ REGISTER
			+ " text," + ISRECENT + " text)";
	/**
	 * Has the same columns as contact plus template_id, shopname and department, which exist only
	 * here, so rows from the recentContact converters must be written to this table.
	 */
	public static final String RECENT_SQLNAME = "CREATE TABLE IF NOT EXISTS "
			+ RECENT_TABLE_NAME
			+ "( "
			+ ID
			+ " integer primary key autoincrement,"
			+ U_ID
			+ " text ,"
			+ P_ID
			+ " text ,"
			+ P_PHONE
			+ " text,"
			+ P_NAME
			+ " text,"
			+ REMARK
			+ " text,"
			+ FLAG
			+ " text,"
			+ HEADER
			+ " text,"
			+ DATE
			+ " text,"
			+ USER_ID
			+ " text,"
			+ SIGNATURE
			+ " text,"
			+ SCOPEBUSINESS
			+ " text,"
			+ ISNEW
			+ " text,"
			+ HISTORY_DISHMODEL
			+ " text,"
			+ CC_LIST
			+ " text,"
			+ GOOD_BASE
			+ " text,"
			+ P_SIGN
			+ " text," + TEMPLATE_ID + " text," + SHOPNAME + " text,"
			+ DEPARTMENT + " text," + REGISTER + " text," + ISRECENT + " text)";
	/**
	 * Drops only the contact table and leaves recent_contact as it is; without IF EXISTS, the
	 * statement needs the table to exist.
	 */
	public static final String DROP_SQL = "DROP TABLE " + TABLE_NAME;
	/**
	 * Java serialization also writes the nested contacts in mCCList, because that list holds
	 * ContactModel instances.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Local row id, which no converter writes, so SQLite's autoincrement supplies it.
	 */
	public int id;
	public int u_id = 0;
	public int p_id;
	public String p_phone = "";
	public String p_name = "";
	public String remark = "";
	public int flag;
	public String header = "";
	public int p_sign = 0;
	public int isRecent = 0;
	public ArrayList<ContactModel> mCCList = new ArrayList<ContactModel>();
	/**
	 * Starts at 1, so a contact built by any constructor counts as new until a caller changes it.
	 */
	public int isNew = 1;
	/**
	 * Written to the text column DATE, where SQLite keeps the long as its decimal text.
	 */
	public long date;
	public String signature = "";
	public String scopeBusiness = "";
	public int register = 0;
	public String tag = "";
	public int template_id = 0;
	// 记录是否已选中
	public boolean mCheckFlag = false;
	/**
	 * Only the recentContact converters write this value, into the shopname column.
	 */
	public String mShopName = "";
	public String mDepartment = "";

	// 历史详情用到的数据
	public String mContentString = "";
	public int state = 1;

	public String repeat_flag = "1";

	public int mSequence = 100;
	public int mSortKey = 0;
	// 用于排序
	public String mSortStr = "";

	public ContactModel() {

	}

	/**
	 * Sets only the phone, so every other field keeps its default, such as u_id 0 and isNew 1.
	 */
	public ContactModel(String phone) {
		p_phone = phone;
	}

	public ContactModel(String name, String phone, String img) {
		this.p_phone = phone;
		this.p_name = name;
		this.header = img;
	}

	/**
	 * Chains to the three-argument constructor first, then sets u_id.
	 */
	public ContactModel(String name, String phone, String img, int u_id) {
		this(name, phone, img);
		this.u_id = u_id;
	}

	/**
	 * For example, new ContactModel("A", "123", "h", 5, 1) ends with p_name "A", p_phone "123",
	 * header "h", u_id 5 and register 1, with the other fields at their defaults.
	 */
	public ContactModel(String name, String phone, String img, int u_id,
			int register) {
		this(name, phone, img, u_id);
		this.register = register;
	}

	/**
	 * Fills the contact columns except id, user_id, history_dishmodel, cc_list, good_base and
	 * is_recent; a column left out gets NULL on insert and keeps its old value on update.
	 */
	public static ContentValues contactToContentValues(ContactModel model) {
		ContentValues cv = new ContentValues();
		cv.put(ContactModel.U_ID, model.u_id);
		cv.put(ContactModel.P_ID, model.p_id);
		cv.put(ContactModel.P_PHONE, model.p_phone);
		cv.put(ContactModel.P_NAME, model.p_name);
		cv.put(ContactModel.REMARK, model.remark);
		cv.put(ContactModel.FLAG, model.flag);
		cv.put(ContactModel.HEADER, model.header);
		cv.put(ContactModel.ISNEW, model.isNew);
		cv.put(ContactModel.DATE, model.date);
		cv.put(ContactModel.SIGNATURE, model.signature);
		cv.put(ContactModel.SCOPEBUSINESS, model.scopeBusiness);
		cv.put(ContactModel.P_SIGN, model.p_sign);
		cv.put(ContactModel.REGISTER, model.register);
		return cv;
	}

	/**
	 * Adds is_recent taken from model.isRecent to what contactToContentValues writes, so the
	 * model's own value is stored as it is.
	 */
	public static ContentValues contactToContentValuesWithRecent(ContactModel model) {
		ContentValues cv = new ContentValues();
		cv.put(ContactModel.U_ID, model.u_id);
		cv.put(ContactModel.P_ID, model.p_id);
		cv.put(ContactModel.P_PHONE, model.p_phone);
		cv.put(ContactModel.P_NAME, model.p_name);
		cv.put(ContactModel.REMARK, model.remark);
		cv.put(ContactModel.FLAG, model.flag);
		cv.put(ContactModel.HEADER, model.header);
		cv.put(ContactModel.ISRECENT, model.isRecent);
		cv.put(ContactModel.ISNEW, model.isNew);
		cv.put(ContactModel.DATE, model.date);
		cv.put(ContactModel.SIGNATURE, model.signature);
		cv.put(ContactModel.SCOPEBUSINESS, model.scopeBusiness);
		cv.put(ContactModel.P_SIGN, model.p_sign);
		cv.put(ContactModel.REGISTER, model.register);
		return cv;
	}

	/**
	 * Besides the common columns, puts template_id, shopname and department, which exist only in
	 * recent_contact, so inserting this into contact would fail on an unknown column.
	 */
	public static ContentValues recentContactToContentValues(ContactModel model,
			String content) {
		ContentValues cv = new ContentValues();
		cv.put(ContactModel.U_ID, model.u_id);
		cv.put(ContactModel.P_ID, model.p_id);
		cv.put(ContactModel.P_PHONE, model.p_phone);
		cv.put(ContactModel.P_NAME, model.p_name);
		cv.put(ContactModel.REMARK, model.remark);
		cv.put(ContactModel.FLAG, model.flag);
		cv.put(ContactModel.HEADER, model.header);
		cv.put(ContactModel.ISRECENT, model.isRecent);
		cv.put(ContactModel.ISNEW, model.isNew);
		cv.put(ContactModel.DATE, model.date);
		cv.put(ContactModel.SIGNATURE, model.signature);
		cv.put(ContactModel.SCOPEBUSINESS, model.scopeBusiness);
		cv.put(ContactModel.P_SIGN, model.p_sign);
		// The history column holds the content passed in.
		cv.put(ContactModel.HISTORY_DISHMODEL, content);
		cv.put(ContactModel.REGISTER, model.register);
		cv.put(ContactModel.TEMPLATE_ID, model.template_id);
		cv.put(ContactModel.SHOPNAME, model.mShopName);
		cv.put(ContactModel.DEPARTMENT, model.mDepartment);
		return cv;
	}

	/**
	 * Unlike the two-argument overload, this always stores is_recent as 1, whatever model.isRecent
	 * holds, and takes the history from model.mContentString. For example, a model with isRecent 0
	 * and mContentString "x" yields is_recent 1 and history_dishmodel "x".
	 */
	public static ContentValues recentContactToContentValues(ContactModel model) {
		ContentValues cv = new ContentValues();
		cv.put(ContactModel.U_ID, model.u_id);
		cv.put(ContactModel.P_ID, model.p_id);
		cv.put(ContactModel.P_PHONE, model.p_phone);
		cv.put(ContactModel.P_NAME, model.p_name);
		cv.put(ContactModel.REMARK, model.remark);
		cv.put(ContactModel.FLAG, model.flag);
		cv.put(ContactModel.DATE, model.date);
		cv.put(ContactModel.HEADER, model.header);
		cv.put(ContactModel.ISNEW, model.isNew);
		cv.put(ContactModel.ISRECENT, 1);
		cv.put(ContactModel.SIGNATURE, model.signature);
		cv.put(ContactModel.SCOPEBUSINESS, model.scopeBusiness);
		cv.put(ContactModel.P_SIGN, model.p_sign);
		cv.put(ContactModel.REGISTER, model.register);
		cv.put(ContactModel.HISTORY_DISHMODEL, model.mContentString);
		cv.put(ContactModel.TEMPLATE_ID, model.template_id);
		cv.put(ContactModel.SHOPNAME, model.mShopName);
		cv.put(ContactModel.DEPARTMENT, model.mDepartment);
		return cv;
	}

}
