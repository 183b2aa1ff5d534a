// Stand-in for the GeTui SDK's local store of the push client's state: a key -> bytes table in SQLite, written
// by the store tasks of this package (ab, ad, ae, af, s, u, v, w), which h runs on the open database. Keys: 1
// login time, 2 device id (plain text), 19 alias, 20 client id, 22 last message id, 23 intent service class, 30
// push service class, 31 last message payload, 49/50 last refused/bound alias. Values other than key 2 are
// encoded with EncryptUtils.
package com.igexin.push.core.c;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.igexin.push.b.d;
import com.igexin.push.util.EncryptUtils;

public class h {
    private static h instance;
    private Context context;
    private SQLiteDatabase db;

    public static synchronized h a() {
        if (instance == null) {
            instance = new h();
        }
        return instance;
    }

    /** Opens the store in the app's databases folder; a new application instance gets its own. */
    public synchronized h open(Context context) {
        Context app = context.getApplicationContext();
        if (this.context != app) {
            this.context = app;
            db = new SQLiteOpenHelper(app, "getui.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE runtime (id INTEGER PRIMARY KEY, value BLOB)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            }.getWritableDatabase();
        }
        return this;
    }

    /** The stored value under key, decoded, or null. */
    public synchronized String get(int key) {
        Cursor cursor = db.rawQuery("SELECT value FROM runtime WHERE id = ?", new String[]{String.valueOf(key)});
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            byte[] value = cursor.getBlob(0);
            return new String(key == 2 ? value : EncryptUtils.getBytesDecrypted(value));
        } finally {
            cursor.close();
        }
    }

    /** First registration: device id, login time and client id from core.f. */
    public void saveRegistration() {
        run(new ad(this));
    }

    /** A later login of the stored client: login time and client id from core.f. */
    public void saveLogin() {
        run(new af(this));
    }

    public void saveAlias(boolean bound, String alias) {
        run(new ab(this, bound, alias));
        if (bound) {
            run(new ae(this));
        }
    }

    public void savePushService(String className) {
        run(new u(this, className));
    }

    public void saveIntentService(String className) {
        run(new v(this, className));
    }

    public void saveMessage(String messageId, String payload) {
        run(new w(this, messageId));
        run(new s(this, payload));
    }

    /** Run by ad once a first registration is stored: the app's intent service gets the client id. */
    void h() {
        com.igexin.push.util.f.a();
    }

    private synchronized void run(d task) {
        task.d = db;
        task.a();
    }

    static void access$7000(h store, SQLiteDatabase db, int key, byte[] value) {
        db.execSQL("INSERT OR REPLACE INTO runtime (id, value) VALUES (?, ?)", new Object[]{key, value});
    }

    static void access$6900(h store, SQLiteDatabase db, int key, String value) {
        access$7000(store, db, key, value.getBytes());
    }

    static byte[] access$7100(h store, String value) {
        return EncryptUtils.getBytesEncrypted(value.getBytes());
    }
}
