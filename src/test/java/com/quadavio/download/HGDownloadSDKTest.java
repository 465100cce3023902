/*
 * Drives the download SDK end to end under Robolectric against a local file server. The tests
 * cover plain file lists with pause, resume and notifications, file and folder patches, both
 * update flows, cancelling, the Unity entry point and the error codes for bad input. setUp creates
 * the server, the temp folders and the single SDK init on the first test only, and binds a newly
 * created HGDownloadService for every test; tearDownClass stops the server and deletes the temp
 * tree. Tasks are polled through waitFor or settle until they leave their running states, and most
 * tests end with finish, which drops the task from the index.
 */
package com.quadavio.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;

import com.prinoria.stubserver.StubServer;
import com.quadavio.download.contacts.HGDownloadBase;
import com.quadavio.download.contacts.HGDownloadConfig;
import com.quadavio.download.contacts.HGDownloadFile;
import com.quadavio.download.contacts.HGDownloadFolders;
import com.quadavio.download.contacts.HGGameFile;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The download SDK as a game drives it: HGDownloadSDK (and HGDownloadSDKForUnity) with the files
 * served by the stand-in server. The SDK is a process-wide singleton that can be initialised
 * once, so the init and the folders live for the whole class.
 */
@RunWith(RobolectricTestRunner.class)
public class HGDownloadSDKTest {
    /**
     * Shared by every test: root holds the SDK, served and game folders, www is the server's file
     * root, and a non-null server marks that the one-time setup has run.
     */
    private static File root;
    private static File www;
    private static StubServer server;

    /**
     * A singleton, so every test instance gets the same object and the init done once in setUp.
     */
    private final HGDownloadSDK sdk = HGDownloadSDK.getInstance();
    private Activity activity;
    private HGDownloadService service;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the first test gets past this check, since the fields are static and cleared only
        // in tearDownClass.
        if (server == null) {
            root = Files.createTempDirectory("hgdownload").toFile();
            www = new File(root, "www");
            www.mkdirs();
            server = StubServer.start();
            server.setFileRoot(www);
            // The download events go to the event log, whose host the setting points here.
            System.setProperty(StubServer.URL_PROPERTY, server.baseUrl());
            initSdk();
        }
        // Every test, not only the first, binds a newly created service for the activity built
        // just above.
        startService();
    }

    @AfterClass
    public static void tearDownClass() throws Exception {
        if (server != null) {
            System.clearProperty(StubServer.URL_PROPERTY);
            server.stop();
            server = null;
            // Reverse order puts children before their parents, so each folder is already empty
            // when its delete comes.
            try (Stream<Path> paths = Files.walk(root.toPath())) {
                paths.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
    }

    /** The system creates the bound service; under Robolectric its service controller does. */
    private void startService() {
        // create runs onCreate; the binder from onBind(null) is registered so binding to that
        // component from the activity's application connects to this instance.
        service = Robolectric.buildService(HGDownloadService.class).create().get();
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(activity, HGDownloadService.class), service.onBind(null));
    }

    /** init: the download folder must exist; the state reads 100 once the index is loaded. */
    private void initSdk() throws Exception {
        File sdkDir = new File(root, "sdk");
        // Checked in order: 114 before any init, -300 for a download before init, -106 while the
        // download folder is missing, 0 once it exists, then -301 on a second init.
        assertEquals(114, sdk.getSDKState());
        assertEquals(-300, sdk.download(activity, "v", list(file("a", 1, 1, "a")), "", dir("x"), true, true, false));
        assertEquals(-106, sdk.init(activity, config(sdkDir.getPath())));
        sdkDir.mkdirs();
        assertEquals(0, sdk.init(activity, config(sdkDir.getPath())));
        // The init call returns before loading ends, so the state is polled until it reads 100 and
        // index.json exists.
        waitFor(() -> sdk.getSDKState() == 100);
        assertTrue(new File(sdkDir, "HGDownload/index.json").isFile());
        assertEquals(-301, sdk.init(activity, config(sdkDir.getPath())));
    }

    @Test
    public void downloadListPausesAndResumesWithRangeAndShowsNotification() throws Exception {
        // Language type 3 changes the foreground notification title, which is seen on the service
        // started after the change.
        assertEquals(0, sdk.setLanguageType(3));
        startService();
        assertEquals("ダウンロード中…", title(shadowOf(service).getLastForegroundNotification()));
        // Titles are given as JSON with downloading and pause keys; the pause title is checked
        // below on notification 53001.
        assertEquals(0, sdk.setNotificationTitle("{\"downloading\":\"Fetching data\",\"pause\":\"Fetch held\"}"));

        // 24 << 20 is 25,165,824 bytes; the check on the partial file below needs the pause to
        // catch this file part-way. Contents are random bytes seeded by the name.
        byte[] big = serve("big.bin", 24 << 20);
        byte[] small = serve("small.bin", 3000);
        String dest = dir("game1");
        // The last argument of each entry is its path under dest, so big.bin lands in
        // data/big.bin; the file ids 1 and 2 differ.
        long id = sdk.download(activity, "list", list(file("big.bin", big.length, 1, "data/big.bin"),
                file("small.bin", small.length, 2, "small.bin")), "", dest, true, false, false);
        assertTrue(id > 0);
        // The pause waits until the task reads 101 and small.bin is already written.
        waitFor(() -> sdk.getTaskState(id) == 101 && new File(dest, "small.bin").exists());
        assertEquals(0, sdk.pause(id));
        // 102 is the state a paused task rests in once settle stops seeing running states.
        assertEquals(102, settle(id));
        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> title(shadowOf(nm).getNotification(53001)).equals("Fetch held"));
        // The partial download stays under the SDK folder in one .downloading file for the task
        // named list.
        File partial = only(new File(root, "sdk/HGDownload/file_list/download"), ".downloading");
        assertTrue(partial.length() > 0 && partial.length() < big.length);
        // On a paused task, disabling mobile data shows 113, enabling it returns to 102, and a
        // second enable gets -209.
        assertEquals(0, sdk.disableMobileData(id));
        assertEquals(113, sdk.getTaskState(id));
        assertEquals(0, sdk.enableMobileData(id));
        assertEquals(102, sdk.getTaskState(id));
        assertEquals(-209, sdk.enableMobileData(id));

        // The downloader and the unzipper each report the pause; the first report sets the
        // state. A resume comes after both, as a player's tap would.
        Thread.sleep(500);
        assertEquals(0, sdk.resume(id));
        assertEquals(105, settle(id));
        assertArrayEquals(big, Files.readAllBytes(new File(dest, "data/big.bin").toPath()));
        assertArrayEquals(small, Files.readAllBytes(new File(dest, "small.bin").toPath()));
        // Totals count both files: 25,165,824 + 3,000 = 25,168,824 bytes, all downloaded;
        // decompressed progress reads 10000 and speed is 0 once done.
        assertEquals(big.length + small.length, sdk.getTotalDownloadSize(id));
        assertEquals(big.length + small.length, sdk.getDownloadedSize(id));
        assertEquals(10000, sdk.getDecompressedProgress(id));
        assertEquals(0, sdk.getDownloadSpeed(id));
        assertEquals(105, new JSONObject(sdk.getTaskInfo(id)).getInt("state"));

        // finish drops the task: its state reads -100 and its file_list folder is removed.
        assertEquals(0, sdk.finish(id));
        waitFor(() -> sdk.getTaskState(id) == -100);
        assertFalse(new File(root, "sdk/HGDownload/file_list").exists());
    }

    @Test
    public void downloadListWithPatchingAppliesThePatchToTheBaseFile() throws Exception {
        String base = dir("game2");
        // The base file sits under the base folder, and the entry's last argument names it
        // relative to that folder.
        write(new File(base, "old/a.bin"), "first version of a".getBytes());
        byte[] next = "second version of a, longer".getBytes();
        Files.write(new File(www, "a.diff").toPath(), fileDiff(next));
        // The whole file is not served, so only the patch can give the new file.
        HGDownloadFile f = new HGDownloadFile(url("missing/a.bin"), next.length, 3, "a-name", "a.bin", url("a.diff"), "old/a.bin");
        String dest = dir("out2");
        // A base folder and a last flag of true turn on patching; the bad-input test shows the
        // same flag with no base folder gets -112.
        long id = sdk.download(activity, "patch", list(f), base, dest, true, false, true);
        assertEquals(105, settle(id));
        assertArrayEquals(next, Files.readAllBytes(new File(dest, "a.bin").toPath()));
        finish(id);
    }

    @Test
    public void downloadFolderAppliesEachFolderPatch() throws Exception {
        String game = dir("game3");
        write(new File(game, "res/a.txt"), "old a".getBytes());
        write(new File(game, "res/keep.txt"), "kept".getBytes());
        // The folder diff is a zip with new texts for a.txt and b.txt only, so keep.txt must
        // survive the patch.
        byte[] diff = folderDiff("a.txt", "new a", "b.txt", "new b");
        Files.write(new File(www, "res.diff").toPath(), diff);
        List<HGDownloadBase> folders = list(new HGDownloadFolders(url("res.diff"), diff.length, 7, "res"));
        // The estimate equals the size given for the single folder entry, here the diff's byte
        // length.
        assertEquals(diff.length, sdk.getEstimatedDownloadFolderSize("fold", list2(folders)));
        // The entry's folder name res is the folder under game that the patch rewrites in place.
        long id = sdk.downloadFolder(activity, "fold", game, folders, true);
        assertEquals(105, settle(id));
        assertEquals("new a", read(new File(game, "res/a.txt")));
        assertEquals("new b", read(new File(game, "res/b.txt")));
        assertEquals("kept", read(new File(game, "res/keep.txt")));
        finish(id);
    }

    @Test
    public void updateComparesLocalFilesPatchesOrFetchesThenClearsUselessFiles() throws Exception {
        String game = dir("game4");
        byte[] oldA = "a at version 1".getBytes();
        byte[] newA = "a at version 2, patched".getBytes();
        byte[] newB = "b at version 2, fetched whole".getBytes();
        byte[] c = "c is current".getBytes();
        write(new File(game, "a.txt"), oldA);
        write(new File(game, "c.txt"), c);
        // The a patch sits under v2 on the server and is named relative to from, so url("v2") plus
        // patches/a.diff resolves to it.
        write(new File(www, "v2/patches/a.diff"), fileDiff(newA));
        write(new File(www, "v2/b.txt"), newB);
        // a.txt has a patch whose base md5 and size match the local old file, b.txt's patch names
        // a base that does not exist locally, and c.txt's md5 already matches the local copy.
        JSONObject manifest = new JSONObject().put("version", "2").put("files", new JSONArray()
                .put(updateFile("a.txt", newA, 1, 0).put("patch", new JSONArray().put(patch("a.txt", oldA, "patches/a.diff", fileDiff(newA)))))
                .put(updateFile("b.txt", newB, 2, 1).put("patch", new JSONArray().put(patch("old/b.txt", "absent".getBytes(), "patches/b.diff", new byte[9]))))
                .put(updateFile("c.txt", c, 3, 1)));
        String json = manifest.toString();
        String from = url("v2");
        // The estimate counts only what must be fetched: the a patch plus the whole b file,
        // nothing for c; with these texts that is 23 + 29 = 52 bytes.
        assertEquals(fileDiff(newA).length + newB.length, sdk.getEstimatedUpdateSize("up1", game, from, json));

        long id = sdk.update(activity, "up1", game, from, json, true);
        assertEquals(105, settle(id));
        assertArrayEquals(newA, Files.readAllBytes(new File(game, "a.txt").toPath()));
        assertArrayEquals(newB, Files.readAllBytes(new File(game, "b.txt").toPath()));
        assertArrayEquals(c, Files.readAllBytes(new File(game, "c.txt").toPath()));
        finish(id);

        write(new File(game, "res/keep.bin"), "keep".getBytes());
        write(new File(game, "res/stale.bin"), "stale".getBytes());
        List<HGGameFile> keep = new ArrayList<>();
        keep.add(new HGGameFile("res", new ArrayList<>(Arrays.asList("keep.bin"))));
        // Only keep.bin is listed for res, so stale.bin goes; the deletion finishes after the call
        // returns 0, hence the wait, and a.txt outside res stays.
        assertEquals(0, sdk.clearUselessFiles(game, keep));
        waitFor(() -> !new File(game, "res/stale.bin").exists());
        assertTrue(new File(game, "res/keep.bin").exists());
        assertTrue(new File(game, "a.txt").exists());
    }

    @Test
    public void updateV2PatchesFromTheBaseFoldersOrFetchesWholeFiles() throws Exception {
        String old = dir("old5");
        String game = dir("game5");
        byte[] oldA = "a from the installed package".getBytes();
        byte[] newA = "a in the new package".getBytes();
        byte[] newB = "b in the new package".getBytes();
        byte[] newC = "c, new in this package".getBytes();
        write(new File(old, "a.txt"), oldA);
        write(new File(old, "b.txt"), "b from the installed package".getBytes());
        write(new File(www, "v2p/a.diff"), fileDiff(newA));
        write(new File(www, "v2f/b.txt"), newB);
        write(new File(www, "v2f/c.txt"), newC);
        // The total list names every file of the new package by name, id and size; patchInfo has
        // entries only for a and b.
        JSONArray total = new JSONArray().put(totalFile("a.txt", 1, newA)).put(totalFile("b.txt", 2, newB)).put(totalFile("c.txt", 3, newC));
        JSONObject patchInfo = new JSONObject().put("version", "2").put("files", new JSONArray()
                .put(updateFile("a.txt", newA, 1, 0).put("patch", new JSONArray().put(patch("a.txt", oldA, "a.diff", fileDiff(newA)))))
                .put(updateFile("b.txt", newB, 2, 0).put("patch", new JSONArray().put(patch("b.txt", "another b".getBytes(), "b.diff", new byte[4])))));
        // Base folders come as a JSON array of paths; old holds the installed files that patches
        // apply to.
        String bases = new JSONArray().put(old).toString();

        // a is patched from old/a.txt, b's patch base md5 does not match old/b.txt so b is fetched
        // whole from v2f, and c has no patch entry so it is fetched too.
        long id = sdk.updateV2(activity, "up2", bases, game, url("v2f"), url("v2p"), total.toString(), patchInfo.toString(), true);
        assertTrue(id > 0);
        assertEquals(105, settle(id));
        assertArrayEquals(newA, Files.readAllBytes(new File(game, "a.txt").toPath()));
        assertArrayEquals(newB, Files.readAllBytes(new File(game, "b.txt").toPath()));
        assertArrayEquals(newC, Files.readAllBytes(new File(game, "c.txt").toPath()));
        // The base folder is left as it was; the patched a is written only into game.
        assertArrayEquals(oldA, Files.readAllBytes(new File(old, "a.txt").toPath()));
        finish(id);
    }

    @Test
    public void cancelKeepsThePartialFileAndCancelAndClearRemovesIt() throws Exception {
        // The 25,165,824-byte file gives the cancel time to catch it part-way.
        byte[] big = serve("big2.bin", 24 << 20);
        String dest = dir("game6");
        // The task's state folder is named after the version string, as file_list was for list.
        File state = new File(root, "sdk/HGDownload/file_cancel");
        long id = sdk.download(activity, "cancel", list(file("big2.bin", big.length, 1, "big2.bin")), "", dest, true, false, false);
        waitFor(() -> sdk.getTaskState(id) == 101 && sdk.getDownloadedSize(id) > 0);
        assertEquals(0, sdk.cancel(id));
        // A cancelled task settles at -100 yet keeps its partial .downloading file.
        assertEquals(-100, settle(id));
        long kept = only(new File(state, "download"), ".downloading").length();
        assertTrue(kept > 0 && kept < big.length);
        // The cancel unbinds the service and lets go of the task just after the state reads
        // -100; a restart waits for that, as a game's next user action would.
        waitFor(() -> !shadowOf(activity.getApplication()).getUnboundServiceConnections().isEmpty());
        Thread.sleep(100);

        // Same version and file again; the wait asks for at least the kept length to be downloaded
        // before cancelAndClear.
        long again = sdk.download(activity, "cancel", list(file("big2.bin", big.length, 1, "big2.bin")), "", dest, true, false, false);
        waitFor(() -> sdk.getTaskState(again) == 101 && sdk.getDownloadedSize(again) >= kept);
        assertEquals(0, sdk.cancelAndClear(again));
        assertEquals(-100, settle(again));
        // cancelAndClear removes the whole state folder, and the destination file never appears.
        waitFor(() -> !state.exists());
        assertFalse(new File(dest, "big2.bin").exists());
    }

    @Test
    public void unityDownloadResumesAnInterruptedFileAndUnzipsIt() throws Exception {
        HGDownloadSDKForUnity unity = HGDownloadSDKForUnity.getInstance();
        // Unity init takes a JSON string: text that is not JSON gets -108, and valid JSON gets
        // -301 because the shared SDK was already initialised in setUp.
        assertEquals(-108, unity.init(activity, "not json"));
        assertEquals(-301, unity.init(activity, "{}"));
        assertEquals(100, unity.getSDKState());

        // The first pair is the directory entry pack/ with empty content; the zip is served as is.
        byte[] zip = folderDiff("pack/", "", "pack/x.txt", "x text", "pack/y.txt", "y text");
        Files.write(new File(www, "pack.zip").toPath(), zip);
        // What a process stopped mid-download leaves: the first half in the state folder.
        write(new File(root, "sdk/HGDownload/file_unity/download/pack-file.downloading"), Arrays.copyOf(zip, zip.length / 2));
        // The fileName pack-file matches the partial file written above, and size is the full zip
        // length.
        String json = new JSONArray().put(new JSONObject().put("url", url("pack.zip")).put("size", zip.length)
                .put("fileId", 5).put("fileName", "pack-file")).toString();
        String dest = dir("game7");
        long id = unity.download(activity, "unity", json, dest, 1, 1);
        assertTrue(id > 0);
        // The Unity task is polled against a shorter list of running states than settle uses.
        waitFor(() -> !Arrays.asList(101, 103, 104, 107, 112).contains(unity.getTaskState(id)));
        assertEquals(105, unity.getTaskState(id));
        assertEquals("x text", read(new File(dest, "pack/x.txt")));
        assertEquals("y text", read(new File(dest, "pack/y.txt")));
        assertEquals(zip.length, unity.getTotalDownloadSize(id));
        assertEquals(0, unity.finish(id));
        waitFor(() -> unity.getTaskState(id) == -100);
        // The finish drops the task from index.json just after the state reads -100.
        File index = new File(root, "sdk/HGDownload/index.json");
        // readQuietly gives an empty array while index.json is missing or unreadable, so the poll
        // keeps going instead of throwing.
        waitFor(() -> !new String(readQuietly(index)).contains("file_unity"));
        assertEquals(0, unity.clearAllTasks());
        // After finish, clearAllTasks removes the whole HGDownload folder, index included.
        assertFalse(new File(root, "sdk/HGDownload").exists());
    }

    @Test
    public void badInputGetsTheErrorCodesOfHGDownloadConst() throws Exception {
        String dest = dir("game8");
        // ok is a valid entry; each call below breaks one input and expects its own code.
        HGDownloadFile ok = file("ok.bin", 10, 1, "ok.bin");
        // download
        assertEquals(-105, sdk.download(activity, "", list(ok), "", dest, true, false, false));
        assertEquals(-105, sdk.download(activity, "版本", list(ok), "", dest, true, false, false));
        assertEquals(-103, sdk.download(activity, "e", list(), "", dest, true, false, false));
        assertEquals(-107, sdk.download(activity, "e", list(ok), "", "", true, false, false));
        assertEquals(-112, sdk.download(activity, "e", list(ok), "", dest, true, false, true));
        assertEquals(-104, sdk.download(activity, "e", list(new HGDownloadFile("", 10, 1, "x")), "", dest, true, false, false));
        // Two entries with the same url get -102 even with different ids and paths.
        assertEquals(-102, sdk.download(activity, "e", list(ok, file("ok.bin", 10, 2, "y")), "", dest, true, false, false));
        // An entry with an empty path gets -111.
        assertEquals(-111, sdk.download(activity, "e", list(file("ok.bin", 10, 1, "")), "", dest, true, false, false));
        // A base folder inside the SDK's own folder gets -112, as an empty one does above.
        assertEquals(-112, sdk.download(activity, "e", list(ok), dir("sdk/inside"), dest, true, false, true));
        // downloadFolder
        assertEquals(-114, sdk.downloadFolder(activity, "e", dest, list(), true));
        assertEquals(-112, sdk.downloadFolder(activity, "e", "", list(new HGDownloadFolders(url("f"), 1, 1, "f")), true));
        assertEquals(-104, sdk.downloadFolder(activity, "e", dest, list(new HGDownloadFolders("", 1, 1, "f")), true));
        // Two folders with the same url get -113.
        assertEquals(-113, sdk.downloadFolder(activity, "e", dest, list(new HGDownloadFolders(url("f"), 1, 1, "f"), new HGDownloadFolders(url("f"), 1, 2, "g")), true));
        // update and updateV2
        String json = new JSONObject().put("version", "2").put("files", new JSONArray().put(updateFile("a", "a".getBytes(), 1, 1))).toString();
        // For update, an empty game folder gets -112, an empty url -117, and an empty files list
        // -118.
        assertEquals(-112, sdk.update(activity, "e", "", url("u"), json, true));
        assertEquals(-117, sdk.update(activity, "e", dest, "", json, true));
        assertEquals(-118, sdk.update(activity, "e", dest, url("u"), "{\"version\":\"2\",\"files\":[]}", true));
        // updateV2 rejects null, non-JSON, or a path inside the SDK folder as base folders with
        // -119, while "[]" passes on to the later checks.
        assertEquals(-119, sdk.updateV2(activity, "e", null, dest, url("f"), url("p"), "[]", "", true));
        assertEquals(-119, sdk.updateV2(activity, "e", "not json", dest, url("f"), url("p"), "[]", "", true));
        // Then an empty file url gets -120, an empty patch url -121, a total list that is not an
        // array -122, and patch info "{}" -123; empty patch info passes.
        assertEquals(-120, sdk.updateV2(activity, "e", "[]", dest, "", url("p"), "[]", "", true));
        assertEquals(-121, sdk.updateV2(activity, "e", "[]", dest, url("f"), "", "[]", "", true));
        assertEquals(-122, sdk.updateV2(activity, "e", "[]", dest, url("f"), url("p"), "{}", "", true));
        assertEquals(-123, sdk.updateV2(activity, "e", "[]", dest, url("f"), url("p"), "[]", "{}", true));
        JSONObject a = totalFile("a", 1, "a".getBytes());
        // A total entry listed twice gets -102, the same code as a duplicate in download.
        assertEquals(-102, sdk.updateV2(activity, "e", "[]", dest, url("f"), url("p"), new JSONArray().put(a).put(a).toString(), "", true));
        assertEquals(-119, sdk.updateV2(activity, "e", new JSONArray().put(dir("sdk")).toString(), dest, url("f"), url("p"), "[]", "", true));
        // clearUselessFiles, task ids, texts
        assertEquals(-112, sdk.clearUselessFiles("", list3(new HGGameFile("res", new ArrayList<>()))));
        assertEquals(-116, sdk.clearUselessFiles(dest, new ArrayList<>()));
        // An unknown task id reads -100 from state, pause and task info alike.
        assertEquals(-100, sdk.getTaskState(12345));
        assertEquals(-100, sdk.pause(12345));
        assertEquals(-100, new JSONObject(sdk.getTaskInfo(12345)).getInt("state"));
        // Language 9 gets -302; a title JSON with an empty downloading value gets -109, and
        // non-JSON text -108.
        assertEquals(-302, sdk.setLanguageType(9));
        assertEquals(-109, sdk.setNotificationTitle("{\"downloading\":\"\",\"pause\":\"p\"}"));
        assertEquals(-108, sdk.setNotificationTitle("title"));
    }

    // ---- helpers ----

    private void finish(long id) throws Exception {
        // finish returns 0 at once; the state reaches -100 later, hence the wait.
        assertEquals(0, sdk.finish(id));
        waitFor(() -> sdk.getTaskState(id) == -100);
    }

    /**
     * Casts each item, so any item that is not HGDownloadFolders throws ClassCastException.
     */
    private static List<HGDownloadFolders> list2(List<HGDownloadBase> items) {
        List<HGDownloadFolders> folders = new ArrayList<>();
        for (HGDownloadBase item : items) {
            folders.add((HGDownloadFolders) item);
        }
        return folders;
    }

    private static List<HGGameFile> list3(HGGameFile... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /** The HPatch stand-in's file diff: the new file whole. */
    private static byte[] fileDiff(byte[] next) {
        return next;
    }

    /** The HPatch stand-in's folder diff (and a plain zip): name, text, name, text... */
    private static byte[] folderDiff(String... namesAndTexts) throws Exception {
        // Names are zip entry names, so a trailing slash makes a directory entry; each next
        // element is that entry's content.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                zip.putNextEntry(new ZipEntry(namesAndTexts[i]));
                zip.write(namesAndTexts[i + 1].getBytes());
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /**
     * One manifest entry: md5 and size describe the wanted content, next to its fileId and
     * diffType.
     */
    private static JSONObject updateFile(String name, byte[] content, int id, int diffType) throws Exception {
        return new JSONObject().put("name", name).put("md5", md5(content)).put("size", content.length)
                .put("fileId", id).put("diffType", diffType);
    }

    /**
     * base_md5 and base_size describe the file the patch applies to; patch_size is the diff's
     * length.
     */
    private static JSONObject patch(String base, byte[] baseContent, String patch, byte[] diff) throws Exception {
        return new JSONObject().put("base_file", base).put("base_md5", md5(baseContent)).put("base_size", baseContent.length)
                .put("patch", patch).put("patch_size", diff.length);
    }

    private static JSONObject totalFile(String name, int id, byte[] content) throws Exception {
        return new JSONObject().put("name", name).put("fileId", id).put("size", content.length);
    }

    /**
     * Lowercase hex, two digits per byte: 32 characters for the 16-byte MD5.
     */
    private static String md5(byte[] content) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(content)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static void write(File f, byte[] content) throws Exception {
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), content);
    }

    /**
     * Any read error gives an empty array, which lets polling continue.
     */
    private static byte[] readQuietly(File f) {
        try {
            return Files.readAllBytes(f.toPath());
        } catch (Exception e) {
            return new byte[0];
        }
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()));
    }

    private static HGDownloadConfig config(String path) throws Exception {
        return new HGDownloadConfig().byJson(new JSONObject().put("downloadPath", path));
    }

    private static String url(String name) {
        // Every served file lives under /files/ of the server's base URL.
        return server.baseUrl() + "/files/" + name;
    }

    private static HGDownloadFile file(String name, long size, int id, String path) {
        return new HGDownloadFile(url(name), size, id, path);
    }

    private static List<HGDownloadBase> list(HGDownloadBase... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    private static String dir(String name) {
        return new File(root, name).getPath();
    }

    private static byte[] serve(String name, int size) throws Exception {
        byte[] data = new byte[size];
        // Seeded by the name's hash, so the same name gives the same bytes in every run.
        new Random(name.hashCode()).nextBytes(data);
        File f = new File(www, name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), data);
        return data;
    }

    private static File only(File folder, String suffix) {
        File[] found = folder.listFiles((d, n) -> n.endsWith(suffix));
        // Exactly one match is required; zero or several fail the test.
        assertEquals(1, found.length);
        return found[0];
    }

    private static String title(Notification n) {
        // valueOf turns a missing title into the text null rather than throwing.
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    /** Waits until the task leaves the running states and returns the state it rests in. */
    private int settle(long id) throws Exception {
        // Besides 101, these are 103, 104 and 107 to 112; 102 after pause, 105 when complete and
        // -100 are resting states.
        List<Integer> running = Arrays.asList(101, 103, 104, 107, 108, 109, 110, 111, 112);
        waitFor(() -> !running.contains(sdk.getTaskState(id)));
        return sdk.getTaskState(id);
    }

    private static void waitFor(BooleanSupplier condition) throws Exception {
        // 30-second wall-clock limit; each round runs pending main-looper tasks so callbacks
        // posted there happen, then sleeps 2 ms.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(2);
        }
    }
}
