/*
 * Holds the single Room database in the file "mail.db". init must run before getInstance, which
 * returns null until then.
 */
package com.obralix.email2018.data.local;

import android.arch.persistence.room.Room;
import android.content.Context;

/**
 * Holds the app's Room database; BaseApplication creates it at start.
 */
public class DataManager {
    private static DataManager instance;
    public final AppDatabase database;

    private DataManager(Context context) {
        // allowMainThreadQueries lets the synchronous DAO methods run on the main thread without
        // Room throwing.
        database = Room.databaseBuilder(context, AppDatabase.class, "mail.db").allowMainThreadQueries().build();
    }

    public static void init(Context context) {
        instance = new DataManager(context);
    }

    public static DataManager getInstance() {
        return instance;
    }
}
