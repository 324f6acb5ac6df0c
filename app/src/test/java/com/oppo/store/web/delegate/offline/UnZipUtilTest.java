/*
 * Builds small zips in a temporary folder and calls UnZipUtil.Companion.unzip with a target
 * folder, the zip and null. One test shows that an entry whose name climbs out of the target makes
 * unzip throw with that entry's name and writes nothing outside. The other shows that entries
 * without a shared root folder are all written, replacing existing files of the same name.
 */
package com.oppo.store.web.delegate.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnZipUtilTest {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Arguments alternate name, then body, so an odd count throws on the last name. Each call asks
     * for the file name p.zip, and TemporaryFolder.newFile throws if that file already exists, so
     * this can run only once per test.
     */
    private File zip(String... nameThenBody) throws Exception {
        File f = tmp.newFile("p.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(f))) {
            for (int i = 0; i < nameThenBody.length; i += 2) {
                out.putNextEntry(new ZipEntry(nameThenBody[i]));
                out.write(nameThenBody[i + 1].getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return f;
    }

    @Test
    public void entryEscapingTheTargetFolderIsRefusedAndNotWritten() throws Exception {
        File out = tmp.newFolder("out");
        File zip = zip("../escaped.txt", "x");
        try {
            UnZipUtil.Companion.unzip(out, zip, null);
            fail("zip-slip entry accepted");
        } catch (Exception expected) {
            // Any Exception type passes, as long as its message contains the offending entry name.
            assertTrue(expected.getMessage(), expected.getMessage().contains("../escaped.txt"));
        }
        // Resolved from out, ../escaped.txt points into the temporary root, which is where a
        // leaked file would appear.
        assertFalse(new File(tmp.getRoot(), "escaped.txt").exists());
    }

    @Test
    public void withoutRootFolderEveryFileIsExtractedOverOldCopies() throws Exception {
        File out = tmp.newFolder("out");
        File old = new File(out, "a/b.txt");
        old.getParentFile().mkdirs();
        // The old file is longer than the new body. A result of exactly "new" therefore shows the
        // file was replaced, not written over its first bytes.
        Files.write(old.toPath(), "stale and longer".getBytes(StandardCharsets.UTF_8));

        UnZipUtil.Companion.unzip(out, zip("a/b.txt", "new", "c.txt", "cc"), null);

        assertEquals("new", new String(Files.readAllBytes(old.toPath()), StandardCharsets.UTF_8));
        assertEquals("cc", new String(Files.readAllBytes(new File(out, "c.txt").toPath()), StandardCharsets.UTF_8));
    }
}
