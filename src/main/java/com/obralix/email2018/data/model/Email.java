/*
 * Room entity for a stored mail, keyed by id together with folder name, and also Serializable. Its
 * two attachment lists are stored as JSON text through the nested converter.
 */
package com.obralix.email2018.data.model;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.TypeConverter;
import android.arch.persistence.room.TypeConverters;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

/**
 * One mail of a folder; id is its IMAP UID as text.
 */
@Entity(tableName = "emails", primaryKeys = {"id", "folderName"})
@TypeConverters(Email.AttachmentsConverter.class)
public class Email implements Serializable {
    // Marked non-null with an empty default because it is part of the primary key, which Room
    // requires to be non-null.
    @NonNull
    public String id = "";
    @NonNull
    public String folderName = "";
    public String fromName;
    public String fromEmail;
    public String to;
    public String cc;
    public String bcc;
    public String subject;
    public String snippet;
    public String body;
    public long date;
    public boolean hasAttachments;
    public List<AttachmentEntity> attachments;
    public List<AttachmentEntity> inlineAttachments;

    public Email() {
    }

    // Ignored by Room, so Room builds rows through the no-argument constructor.
    @Ignore
    public Email(@NonNull String id) {
        this.id = id;
    }

    public static class AttachmentsConverter {
        @TypeConverter
        public static String toJson(List<AttachmentEntity> list) {
            // A null list is stored as a null column; otherwise Gson writes a JSON array of the
            // attachments' fields.
            return list == null ? null : new Gson().toJson(list);
        }

        @TypeConverter
        public static List<AttachmentEntity> fromJson(String json) {
            // The TypeToken keeps the element type at runtime, so Gson builds AttachmentEntity
            // objects instead of generic maps.
            return json == null ? null : new Gson().<List<AttachmentEntity>>fromJson(json,
                    new TypeToken<List<AttachmentEntity>>() {}.getType());
        }
    }
}
