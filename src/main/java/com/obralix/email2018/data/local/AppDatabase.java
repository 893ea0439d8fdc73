/*
 * Room database of the two entities, accounts and emails, with one data-access interface for each.
 * It is version 1 and exports no schema.
 */
package com.obralix.email2018.data.local;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Database;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.RoomDatabase;

import com.obralix.email2018.data.model.Email;
import com.obralix.email2018.data.model.MailAccount;

import java.util.List;

@Database(entities = {MailAccount.class, Email.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract AccountDao accountDao();

    public abstract MailDao mailDao();

    @Dao
    public interface AccountDao {
        /**
         * Returned as LiveData, so observers are notified again whenever the accounts table
         * changes.
         */
        @Query("SELECT * FROM accounts")
        LiveData<List<MailAccount>> getAll();

        @Query("SELECT * FROM accounts WHERE email = :email")
        MailAccount find(String email);

        /**
         * REPLACE turns an insert of an existing address into an overwrite.
         */
        @Insert(onConflict = OnConflictStrategy.REPLACE)
        void insert(MailAccount account);
    }

    @Dao
    public interface MailDao {
        /**
         * Mails are looked up by id and folder together, matching the composite primary key of
         * Email.
         */
        @Query("SELECT * FROM emails WHERE id = :id AND folderName = :folder")
        LiveData<Email> observe(String id, String folder);

        @Query("SELECT * FROM emails WHERE id = :id AND folderName = :folder")
        Email find(String id, String folder);

        /**
         * REPLACE lets a list fetched again overwrite rows already stored instead of failing on
         * the key.
         */
        @Insert(onConflict = OnConflictStrategy.REPLACE)
        void insertAll(List<Email> emails);
    }
}
