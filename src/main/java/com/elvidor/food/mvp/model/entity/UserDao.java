/*
 * Maps User objects to the USER table for greenDAO through getters and setters. Properties,
 * createTable, bindValues and readEntity all use one column order, so ordinal n is bound at
 * statement index n + 1 and read at cursor offset + n. The auto-increment key tableId is filled in
 * after an insert; the separate ID column holds the user's id field.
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
 * 表 "USER" 的 DAO，主键 tableId 自增
 */
public class UserDao extends AbstractDao<User, Long> {

    public static final String TABLENAME = "USER";

    /**
     * 列属性，序号即列的位置
     */
    public static class Properties {
        /**
         * Ordinals fix the column order; every field except tableId and id is a String and becomes
         * a nullable TEXT column.
         */
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "_id");
        public final static Property Mobile = new Property(1, String.class, "mobile", false, "MOBILE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Face_pic = new Property(3, String.class, "face_pic", false, "FACE_PIC");
        public final static Property Last_login = new Property(4, String.class, "last_login", false, "LAST_LOGIN");
        public final static Property Role_type = new Property(5, String.class, "role_type", false, "ROLE_TYPE");
        public final static Property Shop_id = new Property(6, String.class, "shop_id", false, "SHOP_ID");
        public final static Property Depart_id = new Property(7, String.class, "depart_id", false, "DEPART_ID");
        public final static Property Is_register = new Property(8, String.class, "is_register", false, "IS_REGISTER");
        public final static Property Power = new Property(9, String.class, "power", false, "POWER");
        /**
         * id is a primitive int, so ID is created INTEGER NOT NULL and is always bound.
         */
        public final static Property Id = new Property(10, int.class, "id", false, "ID");
    }

    public UserDao(DaoConfig config) {
        super(config);
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists false, a second call throws because USER already exists.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"MOBILE\" TEXT," +
                "\"NAME\" TEXT," +
                "\"FACE_PIC\" TEXT," +
                "\"LAST_LOGIN\" TEXT," +
                "\"ROLE_TYPE\" TEXT," +
                "\"SHOP_ID\" TEXT," +
                "\"DEPART_ID\" TEXT," +
                "\"IS_REGISTER\" TEXT," +
                "\"POWER\" TEXT," +
                "\"ID\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, User entity) {
        // Statements are reused, so clearing keeps a null string from inheriting the previous
        // user's value.
        stmt.clearBindings();
        // 为 null 的列不绑定，保持 NULL；tableId 为 null 时由数据库自增
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
        // Index is ordinal + 1: mobile has ordinal 1 and is bound at index 2; a null mobile stays
        // unbound and is stored as NULL.
        bindString(stmt, 2, entity.getMobile());
        bindString(stmt, 3, entity.getName());
        bindString(stmt, 4, entity.getFace_pic());
        bindString(stmt, 5, entity.getLast_login());
        bindString(stmt, 6, entity.getRole_type());
        bindString(stmt, 7, entity.getShop_id());
        bindString(stmt, 8, entity.getDepart_id());
        bindString(stmt, 9, entity.getIs_register());
        bindString(stmt, 10, entity.getPower());
        // Bound on every insert because it is primitive; it is unrelated to the tableId key at
        // index 1.
        stmt.bindLong(11, entity.getId());
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, User entity) {
        // Wraps the platform statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // A NULL key column yields a User with tableId null, for which hasKey returns false.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected User readEntity(Cursor cursor, int offset) {
        // Creates a new User and fills it through the overload that greenDAO also uses to refresh
        // existing instances.
        User entity = new User();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, User entity, int offset) {
        // offset is the cursor column where this entity starts, 0 for a plain query; for example
        // ID (ordinal 10) is read at offset + 10.
        entity.setTableId(readKey(cursor, offset));
        entity.setMobile(cursor.getString(offset + 1));
        entity.setName(cursor.getString(offset + 2));
        entity.setFace_pic(cursor.getString(offset + 3));
        entity.setLast_login(cursor.getString(offset + 4));
        entity.setRole_type(cursor.getString(offset + 5));
        entity.setShop_id(cursor.getString(offset + 6));
        entity.setDepart_id(cursor.getString(offset + 7));
        entity.setIs_register(cursor.getString(offset + 8));
        entity.setPower(cursor.getString(offset + 9));
        entity.setId(cursor.getInt(offset + 10));
    }

    @Override
    protected Long updateKeyAfterInsert(User entity, long rowId) {
        // Writes the row id SQLite generated back into tableId; for example, the first row
        // inserted into a new table gets 1, so tableId becomes 1.
        entity.setTableId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(User entity) {
        return entity.getTableId();
    }

    @Override
    protected boolean hasKey(User entity) {
        // greenDAO's save uses this to update when tableId is set and to insert otherwise.
        return entity.getTableId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Always true; User has setters that readEntity and updateKeyAfterInsert call.
        return true;
    }
}
