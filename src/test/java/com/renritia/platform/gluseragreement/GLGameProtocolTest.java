/*
 * Drives GLGameProtocol.showGameProtocol on a Robolectric activity against a StubServer that
 * answers the agreement query, the agreement post and the agreement pages. It checks the JSON the
 * game's callback receives and the dialogs that appear. Each test shows the dialog through show or
 * showFirstTime and clicks views by their Res ids. waitFor idles the main looper until network
 * results arrive. The protocol object comes from getInstance, so setUp resets the language and the
 * server URL property each time, and closeDialogs dismisses whatever a test left open.
 */
package com.renritia.platform.gluseragreement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceError;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.prinoria.stubserver.StubServer;
import com.renritia.platform.gluseragreement.commom.utils.Res;
import com.renritia.platform.gluseragreement.commom.utils.view.UserAgreementDialog;
import com.renritia.platform.gluseragreement.contans.SDKConst;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * GLGameProtocol as a game calls it, against the stand-in agreement server.
 */
@RunWith(RobolectricTestRunner.class)
public class GLGameProtocolTest {
    /**
     * Started once for the class in startServer and stopped in stopServer.
     */
    private static StubServer server;
    /**
     * Counter behind newToken; a fresh token gets the first-time dialog, which the tests rely on.
     */
    private static int tokens;

    private final GLGameProtocol protocol = GLGameProtocol.getInstance();
    /**
     * Written by the game callback passed in show, and read by awaitResult or directly.
     */
    private final AtomicReference<String> result = new AtomicReference<>();
    private ActivityController<Activity> controller;
    private Activity activity;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Clears the URL property so that later test classes don't reach the stopped server.
        System.clearProperty(StubServer.URL_PROPERTY);
    }

    @Before
    public void setUp() {
        // Set before every test because decliningAndFailuresGiveTheirCodes points the property at
        // a stopped server.
        System.setProperty(StubServer.URL_PROPERTY, server.baseUrl());
        SDKConst.UrlInfo.setEnvironment(SDKConst.UrlInfo.PROD);
        // setup() takes the activity through create, start and resume, so dialogs and fragments
        // can attach to it.
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        // en-us is set each time so that a test never starts in a language an earlier test chose.
        protocol.setLanguage("en-us");
    }

    @After
    public void closeDialogs() {
        // Dismisses every dialog still shown, then idles so the dismissals are processed before
        // the next test.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            d.dismiss();
        }
        idle();
    }

    @Test
    public void setLanguageChangesTheDialogTexts() {
        // Each code's expected dialog title. The loop checks that the first-time dialog contains
        // it, then closes that dialog.
        Map<String, String> titles = Map.of("zh-tw", "遊戲條款與政策", "en-us", "GAME TERMS AND POLICIES",
                "ja-jp", "ゲームの各種規約について", "ko-kr", "게임 약관 및 정책 알림", "zh-cn", "游戏条款与政策");
        for (String code : Arrays.asList("zh-tw", "en-us", "ja-jp", "ko-kr", "zh-cn")) {
            assertTrue(protocol.setLanguage(code));
            // Each round needs a new token so that the server still sees a user who hasn't agreed,
            // and the first-time dialog appears.
            Dialog dialog = showFirstTime(newToken());
            String text = texts(dialog.getWindow().getDecorView());
            assertTrue(code + ": " + text, text.contains(titles.get(code)));
            click(dialog, Res.ID.GL_USER_PROTOCOL_DIALOG_VIEW_BUTTON_CLOSE);
        }
        // Only the five codes are taken; anything else keeps the language.
        assertFalse(protocol.setLanguage("en_US"));
        // The last accepted code was zh-cn, so the refused en_US leaves the zh-cn title in place.
        Dialog dialog = showFirstTime(newToken());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("游戏条款与政策"));
    }

    @Test
    public void agreeingNeedsTheBoxThenPostsAndLaterUpdatesAskAgain() {
        String token = newToken();
        Dialog dialog = showFirstTime(token);

        // Unticked: the box turns red, a tip shows and nothing is sent.
        click(dialog, Res.ID.GL_USER_PROTOCOL_DIALOG_VIEW_BUTTON_NEXT);
        View box = dialog.findViewById(Res.ID.GL_USER_PROTOCOL_DIALOG_VIEW_CHECK_BOX);
        // The box's background must now come from the red check-box mipmap.
        assertEquals(Res.mipmap.CHECK_BOX_RED, shadowOf(box.getBackground()).getCreatedFromResId());
        // The tip is a fragment tagged toast_fragment on the activity's fragment manager.
        Fragment tip = activity.getFragmentManager().findFragmentByTag("toast_fragment");
        assertNotNull(tip);
        assertEquals("Please check the box to agree to the relevant terms and policies.", texts(tip.getView()).trim());
        assertNull(result.get());
        assertTrue(dialog.isShowing());

        // Ticked (the row toggles the box): agreement is posted under a loading screen.
        List<String> shown = new ArrayList<>();
        // The loading fragment is gone again by the time the result arrives, so its start is
        // recorded through lifecycle callbacks rather than looked up afterwards.
        activity.getFragmentManager().registerFragmentLifecycleCallbacks(
                new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentStarted(FragmentManager fm, Fragment f) {
                        shown.add(f.getTag());
                    }
                }, false);
        click(dialog, Res.ID.GL_USER_AGREEMENT_DIALOG_VIEW_CHECK_BOX_VIEW);
        click(dialog, Res.ID.GL_USER_PROTOCOL_DIALOG_VIEW_BUTTON_NEXT);
        // code 0 is the agreed result.
        assertEquals("{\"code\":0}", awaitResult());
        // waitFor keeps idling the looper until the dialog has closed, instead of checking once.
        waitFor(() -> !dialog.isShowing());
        assertTrue(shown.contains("loading_fragment"));
        assertNull(activity.getFragmentManager().findFragmentByTag("loading_fragment"));

        // Agreed and latest: success with no UI.
        Dialog last = ShadowDialog.getLatestDialog();
        show(token);
        assertEquals("{\"code\":0}", awaitResult());
        // The same object as before means this call created no dialog.
        assertTrue(ShadowDialog.getLatestDialog() == last);

        // A new privacy policy: the update dialog marks only that one.
        server.publishAgreement("privacy");
        // Switched to zh-tw so the texts below can be matched by their zh-tw strings.
        protocol.setLanguage("zh-tw");
        show(token);
        // Waits for a protocol dialog other than the last one, since the earlier dialog may still
        // be the latest.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof GLGameProtocolDialog
                && ShadowDialog.getLatestDialog() != last);
        Dialog update = ShadowDialog.getLatestDialog();
        String text = texts(update.getWindow().getDecorView());
        assertTrue(text, text.contains("遊戲協議更新"));
        // indexOf equals lastIndexOf only if the marker appears at most once, and the next line
        // rules out its absence: if it were missing, -1 < -1 would fail.
        assertEquals(text.indexOf("本次更新"), text.lastIndexOf("本次更新"));
        // The single marker must come after the title checked here, which ties it to that entry.
        assertTrue(text, text.indexOf("《遊戲隱私政策》") < text.indexOf("本次更新"));
        click(update, Res.ID.GL_USER_AGREEMENT_DIALOG_VIEW_CHECK_BOX_VIEW);
        click(update, Res.ID.GL_USER_PROTOCOL_DIALOG_VIEW_BUTTON_NEXT);
        assertEquals("{\"code\":0}", awaitResult());
    }

    @Test
    public void theBoxTipIsRestoredWhenTheActivityIsRecreated() {
        Dialog dialog = showFirstTime(newToken());
        click(dialog, Res.ID.GL_USER_PROTOCOL_DIALOG_VIEW_BUTTON_NEXT);
        Bundle state = new Bundle();
        // pause, stop and saveInstanceState write the fragment manager's state, including the tip
        // fragment, into the bundle.
        controller.pause().stop().saveInstanceState(state);
        // A new activity set up from that bundle must bring the tip fragment back with the same
        // text.
        Activity restored = Robolectric.buildActivity(Activity.class).setup(state).get();
        Fragment tip = restored.getFragmentManager().findFragmentByTag("toast_fragment");
        assertEquals("Please check the box to agree to the relevant terms and policies.", texts(tip.getView()).trim());
    }

    @Test
    public void decliningAndFailuresGiveTheirCodes() throws Exception {
        Dialog dialog = showFirstTime(newToken());
        click(dialog, Res.ID.GL_USER_PROTOCOL_DIALOG_VIEW_BUTTON_CLOSE);
        // Declining gives errorCode 0, and it is already delivered once the click's idle has run,
        // so no waiting is needed.
        assertEquals("{\"code\":-1,\"msg\":{\"errorCode\":0}}", result.get());
        assertFalse(dialog.isShowing());

        // The server refuses an empty token: the query fails.
        show("");
        // errorCode 1 is a failed query.
        assertEquals("{\"code\":-1,\"msg\":{\"errorCode\":1}}", awaitResult());

        // Starting and at once stopping a server gives a base URL that nothing answers.
        StubServer gone = StubServer.start();
        gone.stop();
        // No server: the query fails, and the next call is still served.
        System.setProperty(StubServer.URL_PROPERTY, gone.baseUrl());
        show(newToken());
        assertEquals("{\"code\":-1,\"msg\":{\"errorCode\":1}}", awaitResult());

        // The server goes away while the dialog is open: the post fails.
        System.setProperty(StubServer.URL_PROPERTY, server.baseUrl());
        dialog = showFirstTime(newToken());
        // Switched only after the dialog is shown, so the query has already succeeded and just the
        // agreement post reaches the dead URL.
        System.setProperty(StubServer.URL_PROPERTY, gone.baseUrl());
        click(dialog, Res.ID.GL_USER_AGREEMENT_DIALOG_VIEW_CHECK_BOX_VIEW);
        click(dialog, Res.ID.GL_USER_PROTOCOL_DIALOG_VIEW_BUTTON_NEXT);
        // errorCode 2 is a failed post, distinct from 1 for a failed query.
        assertEquals("{\"code\":-1,\"msg\":{\"errorCode\":2}}", awaitResult());
    }

    @Test
    public void linksOpenTheAgreementPageWithLoadingErrorAndRefresh() throws Exception {
        protocol.setLanguage("ja-jp");
        Dialog dialog = showFirstTime(newToken());
        // linkText finds the first TextView whose text holds ClickableSpans.
        TextView body = linkText(dialog.getWindow().getDecorView());
        ClickableSpan[] links = links(body);
        // Sorted by position: index 0 opens the terms of service page and index 1 the privacy
        // policy page, as the loaded URLs below show.
        assertEquals(2, links.length);

        // Threads alive before any page opens, so that the check after closing looks only at
        // threads created since.
        Set<Thread> threads = Thread.getAllStackTraces().keySet();
        // The span's onClick is called directly, as a tap on the link would call it.
        links[1].onClick(body);
        idle();
        UserAgreementDialog page = (UserAgreementDialog) ShadowDialog.getLatestDialog();
        assertTrue(page.isShowing());
        WebView web = findWebView(page.getWindow().getDecorView());
        String url = shadowOf(web).getLastLoadedUrl();
        // The page path is built from the language code and the page name.
        assertEquals(server.baseUrl() + "/pages/ja-jp/privacy_policy", url);
        // read fetches the page over HTTP to check that the server actually serves it.
        assertTrue(read(url).contains("privacy_policy"));
        View loading = page.findViewById(Res.ID.GL_USER_AGREEMENT_LAYOUT_LOADING_VIEW);
        View error = page.findViewById(Res.ID.GL_USER_AGREEMENT_LAYOUT_NETWORK_ERROR);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertTrue(texts(loading).contains("読み込み中、お待ちください"));
        // The loading icon turns on the UI thread only.
        View icon = ((ViewGroup) loading).getChildAt(0);
        float angle = icon.getRotation();
        sleep(200);
        // After 200 ms without idling the rotation is unchanged; one idle changes it, so each
        // rotation step is posted to the main looper.
        assertEquals(angle, icon.getRotation(), 0f);
        idle();
        assertNotEquals(angle, icon.getRotation(), 0f);

        // The page fails: the network error shows instead of the page.
        shadowOf(web).getWebViewClient().onReceivedError(web, mainFrame(url), new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_CONNECT; }
            public CharSequence getDescription() { return "connection refused"; }
        });
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertFalse(web.getVisibility() == View.VISIBLE || loading.getVisibility() == View.VISIBLE);

        // Refresh loads again; this time the page shows.
        click(page, Res.ID.GL_USER_AGREEMENT_DIALOG_VIEW_BUTTON_REFRESH);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The callbacks are driven by hand, without an error this time, so the page counts as
        // loaded.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertFalse(error.getVisibility() == View.VISIBLE || loading.getVisibility() == View.VISIBLE);

        // Closing tells the dialog, so the terms link opens a new page.
        click(page, Res.ID.GL_USER_AGREEMENT_DIALOG_VIEW_BUTTON_CLOSE);
        assertFalse(page.isShowing());
        // Closed, the icon's timer thread ends.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // java.util.Timer threads are named Timer-N by default. Only those started since the
            // link click are checked, and each is given a second to end.
            if (!threads.contains(thread) && thread.getName().startsWith("Timer-")) {
                thread.join(1000);
                assertFalse(thread.isAlive());
            }
        }
        links[0].onClick(body);
        idle();
        UserAgreementDialog terms = (UserAgreementDialog) ShadowDialog.getLatestDialog();
        assertNotSame(page, terms);
        // The terms page is built the same way, with terms_of_service as the page name.
        assertEquals(server.baseUrl() + "/pages/ja-jp/terms_of_service",
                shadowOf(findWebView(terms.getWindow().getDecorView())).getLastLoadedUrl());
    }

    // ---------------------------------------------------------------------------------- helpers

    private static String newToken() {
        // The counter keeps tokens distinct within a run, and the nanoTime part keeps them
        // distinct even if the counter restarts against the same server.
        return "game-token-" + (++tokens) + "-" + System.nanoTime();
    }

    private void show(String token) {
        // Cleared first so that awaitResult can't return an earlier call's answer.
        result.set(null);
        // showGameProtocol drops calls less than 500 ms apart.
        sleep(600);
        // result::set is the game callback; the string it receives is the JSON result the tests
        // assert on.
        protocol.showGameProtocol(activity, token, result::set);
    }

    private Dialog showFirstTime(String token) {
        // Notes the newest dialog first so that an older protocol dialog isn't taken for the one
        // this call opens.
        Dialog before = ShadowDialog.getLatestDialog();
        show(token);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof GLGameProtocolDialog
                && ShadowDialog.getLatestDialog() != before);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private String awaitResult() {
        waitFor(() -> result.get() != null);
        return result.get();
    }

    private static void waitFor(BooleanSupplier condition) {
        // Each condition gets 10 s. Each round idles the main looper so posted callbacks run, then
        // sleeps 20 ms so background network work can progress.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Fails the test once the deadline has passed.
            assertTrue("timed out", System.currentTimeMillis() < end);
            sleep(20);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Wrapped so that the helpers can be called from lambdas and tests without a throws
            // clause.
            throw new RuntimeException(e);
        }
    }

    private static void click(Dialog dialog, int id) {
        // performClick returns false when the view has no click listener, so the assert catches a
        // wrong or inactive id. The idle then runs whatever the click posted.
        assertTrue(dialog.findViewById(id).performClick());
        idle();
    }

    /**
     * Collects text depth-first, one line per TextView, so asserts can look for a phrase anywhere
     * in a view tree.
     */
    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /**
     * Depth-first search for the first TextView with at least one link; returns null if there is
     * none.
     */
    private static TextView linkText(View view) {
        if (view instanceof TextView && links((TextView) view).length > 0) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = linkText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // The text's links in reading order: the terms of service first, then the privacy policy.
    private static ClickableSpan[] links(TextView textView) {
        // Text that isn't Spanned carries no spans and so yields no links.
        if (!(textView.getText() instanceof Spanned)) {
            return new ClickableSpan[0];
        }
        Spanned text = (Spanned) textView.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // Sorted by start offset so that index 0 is the earliest link in the text.
        Arrays.sort(spans, Comparator.comparingInt(text::getSpanStart));
        return spans;
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A main-frame GET for the URL, so onReceivedError treats the error as one for the page itself
     * rather than a sub-resource.
     */
    private static WebResourceRequest mainFrame(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    /**
     * Reads the whole response body as UTF-8 and closes the stream.
     */
    private static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
