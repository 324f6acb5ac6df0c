/*
 * Declares six public integer constants, 2000 to 2005, each holding the number spelled in its own
 * name.
 */
package com.heytap.log.uploader;

public class UploadStatus {
    public static final int STATUS_2000 = 2000;
    public static final int STATUS_2001 = 2001;
    public static final int STATUS_2002 = 2002;
    public static final int STATUS_2003 = 2003;
    public static final int STATUS_2004 = 2004;
    public static final int STATUS_2005 = 2005;
}
