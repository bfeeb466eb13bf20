/*
 * Stand-in for LitePal's model base class (org.litepal.crud.LitePalSupport). A model keeps the id
 * of its row; save() inserts the row the first time and updates it afterwards.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;

/**
 * Only save() here; LitePal's base class also has delete(), update() and isSaved().
 */
public class LitePalSupport {

    /** Row id; 0 until saved. Set by LitePal when the model is read from the database. */
    private long baseObjId;

    public boolean save() {
        synchronized (LitePal.class) {
            String table = LitePal.table(getClass());
            ContentValues values = new ContentValues();
            try {
                for (Field field : LitePal.columns(getClass())) {
                    put(values, field.getName(), field.get(this));
                }
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            SQLiteDatabase db = LitePal.getDatabase();
            if (baseObjId > 0
                    && db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
                return true;
            }
            // Not saved yet, or its row was deleted meanwhile: a new row.
            long id = db.insert(table, null, values);
            if (id == -1) {
                return false;
            }
            baseObjId = id;
            return true;
        }
    }

    private static void put(ContentValues values, String key, Object value) {
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof String) {
            values.put(key, (String) value);
        } else if (value instanceof Boolean) {
            values.put(key, (Boolean) value ? 1 : 0);
        } else if (value instanceof Double || value instanceof Float) {
            values.put(key, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(key, ((Number) value).longValue());
        }
    }
}
