/*
 * The four ways a mail list can be filtered: all, unread, flagged, or with attachments.
 */
package com.obralix.email2018.enums;

public enum FilterType {
    ALL, UN_READ, FLAGGED, WITH_ATTACHMENTS
}
