package com.obralix.email2018.ui.setting;

public class MoreAppsResponse {
    /** Store path such as "details?id=...". */
    public String path;
}
