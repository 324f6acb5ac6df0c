// Stand-in for the ColorOS ROM wrappers (com.color.inner, ROM-only, not served by any registry): a storage volume; off the ROM none is reported.
package com.color.inner.os.storage;

import java.io.File;

public class VolumeInfoWrapper {
    private final String id;
    private final File path;
    private final String fsUuid;
    private final boolean sd;

    public VolumeInfoWrapper(String id, File path, String fsUuid, boolean sd) {
        this.id = id;
        this.path = path;
        this.fsUuid = fsUuid;
        this.sd = sd;
    }

    public String getId() { return id; }
    public File getPath() { return path; }
    public String getStringPath() { return path == null ? null : path.getPath(); }
    public String getFsUuid() { return fsUuid; }
    public boolean isSd() { return sd; }
}
