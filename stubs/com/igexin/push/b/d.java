// Stand-in for the GeTui SDK's store task base: com.igexin.push.core.c.h sets d to the open database and runs
// a().
package com.igexin.push.b;

import android.database.sqlite.SQLiteDatabase;

public abstract class d {
    public SQLiteDatabase d;

    public abstract void a();
}
