/*
 * Holds only a folder's type, as a plain int.
 */
package com.obralix.email2018.data.model;

public class FolderInfo {
    public int type;
}
