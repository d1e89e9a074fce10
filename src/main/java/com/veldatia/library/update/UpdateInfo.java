package com.veldatia.library.update;

/**
 * Reply of GET one/app_update. An update is offered when version_code is above the installed
 * one; force_update means the app must not be used without it.
 */
public class UpdateInfo {
    public int version_code;
    public String version_name;
    public String download_url;
    public String description;
    public boolean force_update;
}
