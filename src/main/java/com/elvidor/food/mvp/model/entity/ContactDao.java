/*
 * Maps Contact objects to rows of the CONTACT table for greenDAO. Properties lists each column
 * with its ordinal, createTable builds the table in that same order, bindValues writes an entity
 * into a statement, and readEntity reads a cursor row back. A property with ordinal n is bound at
 * statement index n + 1 and read at cursor offset + n. The key tableId stays null until an insert,
 * when the generated row id is written back.
 */
package com.elvidor.food.mvp.model.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 表 "CONTACT" 的 DAO，主键 tableId 自增，其余列对应 Contact 的公开字段
 */
public class ContactDao extends AbstractDao<Contact, Long> {

    public static final String TABLENAME = "CONTACT";

    /**
     * 列属性，序号即列的位置
     */
    public static class Properties {
        /**
         * The ordinal is the column order shared by createTable, bindValues and readEntity; true
         * marks tableId as the primary key.
         */
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "_id");
        public final static Property Id = new Property(1, int.class, "id", false, "ID");
        public final static Property U_id = new Property(2, int.class, "u_id", false, "U_ID");
        public final static Property Mobile = new Property(3, String.class, "mobile", false, "MOBILE");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Header = new Property(5, String.class, "header", false, "HEADER");
        public final static Property Remark = new Property(6, String.class, "remark", false, "REMARK");
        public final static Property P_sign = new Property(7, int.class, "p_sign", false, "P_SIGN");
        public final static Property Flag = new Property(8, int.class, "flag", false, "FLAG");
        public final static Property IsRecent = new Property(9, int.class, "isRecent", false, "IS_RECENT");
        public final static Property IsNew = new Property(10, int.class, "isNew", false, "IS_NEW");
        public final static Property Signature = new Property(11, String.class, "signature", false, "SIGNATURE");
        public final static Property ScopeBusiness = new Property(12, String.class, "scopeBusiness", false, "SCOPE_BUSINESS");
        public final static Property Is_register = new Property(13, int.class, "is_register", false, "IS_REGISTER");
        public final static Property Date = new Property(14, long.class, "date", false, "DATE");
        public final static Property Tag = new Property(15, String.class, "tag", false, "TAG");
        public final static Property Template_id = new Property(16, int.class, "template_id", false, "TEMPLATE_ID");
        public final static Property MCheckFlag = new Property(17, boolean.class, "mCheckFlag", false, "M_CHECK_FLAG");
        public final static Property MShopName = new Property(18, String.class, "mShopName", false, "M_SHOP_NAME");
        public final static Property MDepartment = new Property(19, String.class, "mDepartment", false, "M_DEPARTMENT");
        public final static Property MContentString = new Property(20, String.class, "mContentString", false, "M_CONTENT_STRING");
        public final static Property State = new Property(21, int.class, "state", false, "STATE");
        public final static Property Repeat_flag = new Property(22, String.class, "repeat_flag", false, "REPEAT_FLAG");
        public final static Property MSequence = new Property(23, int.class, "mSequence", false, "M_SEQUENCE");
        public final static Property MSortKey = new Property(24, int.class, "mSortKey", false, "M_SORT_KEY");
        public final static Property MSortStr = new Property(25, String.class, "mSortStr", false, "M_SORT_STR");
    }

    public ContactDao(DaoConfig config) {
        super(config);
    }

    /**
     * Used by DaoSession, which passes a cloned config whose identity scope is already set.
     */
    public ContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * ifNotExists adds IF NOT EXISTS, so the call does nothing when the table already exists;
     * without it a second create throws.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive fields (int, long, boolean) become INTEGER NOT NULL columns; String fields
        // become nullable TEXT, which matches how bindValues leaves null strings unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"ID\" INTEGER NOT NULL," +
                "\"U_ID\" INTEGER NOT NULL," +
                "\"MOBILE\" TEXT," +
                "\"NAME\" TEXT," +
                "\"HEADER\" TEXT," +
                "\"REMARK\" TEXT," +
                "\"P_SIGN\" INTEGER NOT NULL," +
                "\"FLAG\" INTEGER NOT NULL," +
                "\"IS_RECENT\" INTEGER NOT NULL," +
                "\"IS_NEW\" INTEGER NOT NULL," +
                "\"SIGNATURE\" TEXT," +
                "\"SCOPE_BUSINESS\" TEXT," +
                "\"IS_REGISTER\" INTEGER NOT NULL," +
                "\"DATE\" INTEGER NOT NULL," +
                "\"TAG\" TEXT," +
                "\"TEMPLATE_ID\" INTEGER NOT NULL," +
                "\"M_CHECK_FLAG\" INTEGER NOT NULL," +
                "\"M_SHOP_NAME\" TEXT," +
                "\"M_DEPARTMENT\" TEXT," +
                "\"M_CONTENT_STRING\" TEXT," +
                "\"STATE\" INTEGER NOT NULL," +
                "\"REPEAT_FLAG\" TEXT," +
                "\"M_SEQUENCE\" INTEGER NOT NULL," +
                "\"M_SORT_KEY\" INTEGER NOT NULL," +
                "\"M_SORT_STR\" TEXT );");
    }

    /**
     * ifExists adds IF EXISTS, so dropping a missing table does nothing instead of throwing.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACT\"");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, Contact entity) {
        // Clearing first matters because statements are reused: a column skipped for a null value
        // would otherwise keep the previous entity's binding.
        stmt.clearBindings();
        // 为 null 的列不绑定，保持 NULL；tableId 为 null 时由数据库自增
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
        // From here on each index is the property ordinal plus one, since SQLite parameter indices
        // start at 1; id has ordinal 1, so it goes to index 2.
        stmt.bindLong(2, entity.id);
        stmt.bindLong(3, entity.u_id);
        // Example: a null mobile leaves index 4 unbound after clearBindings, so MOBILE is stored
        // as NULL and reads back as null.
        bindString(stmt, 4, entity.mobile);
        bindString(stmt, 5, entity.name);
        bindString(stmt, 6, entity.header);
        bindString(stmt, 7, entity.remark);
        stmt.bindLong(8, entity.p_sign);
        stmt.bindLong(9, entity.flag);
        stmt.bindLong(10, entity.isRecent);
        stmt.bindLong(11, entity.isNew);
        bindString(stmt, 12, entity.signature);
        bindString(stmt, 13, entity.scopeBusiness);
        stmt.bindLong(14, entity.is_register);
        stmt.bindLong(15, entity.date);
        bindString(stmt, 16, entity.tag);
        stmt.bindLong(17, entity.template_id);
        // The boolean is stored as 1 or 0 in the INTEGER NOT NULL column M_CHECK_FLAG.
        stmt.bindLong(18, entity.mCheckFlag ? 1L : 0L);
        bindString(stmt, 19, entity.mShopName);
        bindString(stmt, 20, entity.mDepartment);
        bindString(stmt, 21, entity.mContentString);
        stmt.bindLong(22, entity.state);
        bindString(stmt, 23, entity.repeat_flag);
        stmt.bindLong(24, entity.mSequence);
        stmt.bindLong(25, entity.mSortKey);
        bindString(stmt, 26, entity.mSortStr);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Contact entity) {
        // Wraps the platform statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    /**
     * Only String columns go through this helper; primitive columns are always bound directly.
     */
    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // A NULL key column gives null, so the resulting Contact has no tableId and hasKey reports
        // false.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected Contact readEntity(Cursor cursor, int offset) {
        // Builds a fresh Contact and fills it through the three-argument overload, which greenDAO
        // also uses to refresh an existing instance.
        Contact entity = new Contact();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, Contact entity, int offset) {
        // offset is where this entity's columns start in the cursor, 0 for a plain query; column n
        // of CONTACT is read at offset + n, for example mSortStr (ordinal 25) at offset + 25.
        entity.setTableId(readKey(cursor, offset));
        entity.id = cursor.getInt(offset + 1);
        entity.u_id = cursor.getInt(offset + 2);
        entity.mobile = cursor.getString(offset + 3);
        entity.name = cursor.getString(offset + 4);
        entity.header = cursor.getString(offset + 5);
        entity.remark = cursor.getString(offset + 6);
        entity.p_sign = cursor.getInt(offset + 7);
        entity.flag = cursor.getInt(offset + 8);
        entity.isRecent = cursor.getInt(offset + 9);
        entity.isNew = cursor.getInt(offset + 10);
        entity.signature = cursor.getString(offset + 11);
        entity.scopeBusiness = cursor.getString(offset + 12);
        entity.is_register = cursor.getInt(offset + 13);
        entity.date = cursor.getLong(offset + 14);
        entity.tag = cursor.getString(offset + 15);
        entity.template_id = cursor.getInt(offset + 16);
        // Any nonzero stored value reads back as true.
        entity.mCheckFlag = cursor.getShort(offset + 17) != 0;
        entity.mShopName = cursor.getString(offset + 18);
        entity.mDepartment = cursor.getString(offset + 19);
        entity.mContentString = cursor.getString(offset + 20);
        entity.state = cursor.getInt(offset + 21);
        entity.repeat_flag = cursor.getString(offset + 22);
        entity.mSequence = cursor.getInt(offset + 23);
        entity.mSortKey = cursor.getInt(offset + 24);
        entity.mSortStr = cursor.getString(offset + 25);
    }

    @Override
    protected Long updateKeyAfterInsert(Contact entity, long rowId) {
        // Called after an insert with the row id SQLite generated; writing it into tableId lets
        // later updates and deletes find the row. Example: a Contact inserted with tableId null
        // that gets row 7 ends up with tableId 7.
        entity.setTableId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(Contact entity) {
        return entity.getTableId();
    }

    @Override
    protected boolean hasKey(Contact entity) {
        // greenDAO's save uses this to choose update when a key is present and insert otherwise.
        return entity.getTableId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Always true; Contact exposes setTableId and assignable fields, which readEntity and
        // updateKeyAfterInsert write into.
        return true;
    }
}
