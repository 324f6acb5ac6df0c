/*
 * Runs UnzipTask synchronously on zips built in a temporary folder. It checks the unpacked files,
 * whether the zip remains, and what WebConfigCenter records: the available version on success, or
 * a failure count per package id and version otherwise. The zip's MD5 travels in the package url
 * built by urlFor. Two tests hold WebOfflinePackLock, for one package or for any open page, to
 * show the task does not unpack while the lock is held but does once it is released.
 * WebConfigCenter and WebOfflinePackLock are singletons, so each test uses its own package id to
 * keep counts apart.
 */
package com.oppo.store.web.delegate.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.oppo.store.bean.PkgInfo;
import com.oppo.store.model.WebConfigCenter;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnzipTaskTest {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Entries ending in / are written as folders with no body; every other entry's body is "body
     * of " followed by its name.
     */
    private File zip(String name, String... entries) throws Exception {
        File f = tmp.newFile(name);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(f))) {
            for (String e : entries) {
                out.putNextEntry(new ZipEntry(e));
                if (!e.endsWith("/")) out.write(("body of " + e).getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return f;
    }

    /** The package url ends in "-" + Base64 of the hex MD5 of the zip, as the server names it. */
    private static String urlFor(String pkgId, File zip) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(zip.toPath()));
        StringBuilder hex = new StringBuilder();
        // Each byte becomes two lowercase hex digits, so the 16-byte MD5 gives 32 characters.
        // Their ASCII bytes are then Base64 encoded, giving 44 characters with padding.
        for (byte b : digest) hex.append(String.format("%02x", b & 0xff));
        return "pkg/" + pkgId + "-"
                + Base64.getEncoder().encodeToString(hex.toString().getBytes(StandardCharsets.US_ASCII)) + ".zip";
    }

    private void run(File zip, File out, PkgInfo bean) {
        // Calls run() directly on the test thread, so all effects are in place when it returns;
        // the first argument is dl/ plus the package id.
        new UnzipTask("dl/" + bean.getPkgId(), zip.getPath(), out.getPath(), bean).run();
    }

    @Test
    public void verifiedPackageIsUnpackedStampedAndRecordedAsAvailable() throws Exception {
        // The zip's single root folder, pkgOk, matches the package id. A different root fails, as
        // the badly named archive test shows.
        File zip = zip("good.zip", "pkgOk/", "pkgOk/index.html", "pkgOk/js/app.js");
        File out = tmp.newFolder("out");
        PkgInfo bean = new PkgInfo("pkgOk", "3", urlFor("pkgOk", zip), null, null);

        run(zip, out, bean);

        assertTrue(new File(out, "pkgOk/index.html").isFile());
        assertTrue(new File(out, "pkgOk/js/app.js").isFile());
        // The unpacked folder passes WebDownloadManager's validity check, and the zip itself is
        // gone.
        assertTrue(WebDownloadManager.INSTANCE.offlinePacValid(new File(out, "pkgOk")));
        assertFalse("the zip is removed after unpacking", zip.exists());
        assertEquals("3", WebConfigCenter.INSTANCE.getAvailableVersion("pkgOk"));
    }

    @Test
    public void md5MismatchOrMissingMd5DeletesTheZipAndCountsAFailure() throws Exception {
        File zip = zip("bad.zip", "pkgBad/", "pkgBad/index.html");
        File out = tmp.newFolder("out");
        // The url carries other.zip's digest, so checking bad.zip against it fails.
        File other = zip("other.zip", "x/");
        run(zip, out, new PkgInfo("pkgBad", "5", urlFor("pkgBad", other), null, null));

        assertFalse(zip.exists());
        assertFalse(new File(out, "pkgBad").exists());
        // Failures are counted per package id and version: one for pkgBad version 5 after this
        // run.
        assertEquals(1, WebConfigCenter.INSTANCE.getFailedCountForVersion("pkgBad", "5"));
        assertNull(WebConfigCenter.INSTANCE.getAvailableVersion("pkgBad"));

        File zip2 = zip("nomd5.zip", "pkgBad/", "pkgBad/index.html");
        // A url with no dash-and-digest part also fails and deletes the zip, which brings the
        // count for pkgBad version 5 to 2.
        run(zip2, out, new PkgInfo("pkgBad", "5", "pkg/pkgBad.zip", null, null));
        assertFalse(zip2.exists());
        assertEquals(2, WebConfigCenter.INSTANCE.getFailedCountForVersion("pkgBad", "5"));
    }

    @Test
    public void packageOpenInAWebPageIsNotUnpackedUntilClosed() throws Exception {
        File zip = zip("busy.zip", "pkgBusy/", "pkgBusy/index.html");
        File out = tmp.newFolder("out");
        PkgInfo bean = new PkgInfo("pkgBusy", "1", urlFor("pkgBusy", zip), null, null);
        // Opening the package for the page with hash 42 succeeds and holds it until
        // closeOfflineWeb(42, ...) is called.
        assertTrue(WebOfflinePackLock.INSTANCE.canOpenOfflineWeb(42, "pkgBusy"));

        run(zip, out, bean);
        assertFalse(new File(out, "pkgBusy/index.html").exists());
        // The lock makes this run count as a failure for version 1. The zip is left in place,
        // because the second run below unpacks that same file.
        assertEquals(1, WebConfigCenter.INSTANCE.getFailedCountForVersion("pkgBusy", "1"));

        WebOfflinePackLock.INSTANCE.closeOfflineWeb(42, "pkgBusy");
        run(zip, out, bean);
        assertTrue(new File(out, "pkgBusy/index.html").isFile());
        assertEquals("1", WebConfigCenter.INSTANCE.getAvailableVersion("pkgBusy"));
    }

    @Test
    public void badlyNamedArchiveFailsWithoutManifestAndReleasesTheLock() throws Exception {
        File zip = zip("wrongroot.zip", "other/", "other/index.html");
        File out = tmp.newFolder("out");
        // The zip's root is other, not pkgRoot, so unpacking fails, and nothing under either name
        // is left in out.
        run(zip, out, new PkgInfo("pkgRoot", "2", urlFor("pkgRoot", zip), null, null));

        assertFalse(new File(out, "pkgRoot/manifest.json").exists());
        assertFalse(new File(out, "other/index.html").exists());
        assertEquals(1, WebConfigCenter.INSTANCE.getFailedCountForVersion("pkgRoot", "2"));
        // canOpenOfflineWeb returning true shows the task let go of the package. The test then
        // closes it so later tests find it free.
        assertTrue("a failed unzip must not leave the package locked",
                WebOfflinePackLock.INSTANCE.canOpenOfflineWeb(7, "pkgRoot"));
        WebOfflinePackLock.INSTANCE.closeOfflineWeb(7, "pkgRoot");
    }

    @Test
    public void globalPackageWaitsWhileAnyWebPageIsOpen() throws Exception {
        // The global package id comes from WebOfflinePackLock, and the zip's root folder uses that
        // id.
        String global = WebOfflinePackLock.INSTANCE.getGlobalPkgId();
        File zip = zip("global.zip", global + "/", global + "/common.css");
        File out = tmp.newFolder("out");
        PkgInfo bean = new PkgInfo(global, "9", urlFor(global, zip), null, null);

        // openWebPage marks a page as open. The finally block removes that mark even if run
        // throws, so the second run starts with no page open.
        WebOfflinePackLock.INSTANCE.openWebPage();
        try {
            run(zip, out, bean);
        } finally {
            WebOfflinePackLock.INSTANCE.destroyWbePage();
        }
        assertFalse(new File(out, global + "/common.css").exists());

        run(zip, out, bean);
        assertTrue(new File(out, global + "/common.css").isFile());
        // Once the global unzip has finished, the webGlobalUnzip flag reads false.
        assertFalse(WebOfflinePackLock.INSTANCE.getWebGlobalUnzip());
    }
}
