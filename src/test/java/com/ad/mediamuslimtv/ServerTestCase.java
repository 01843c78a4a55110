package com.ad.mediamuslimtv;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.ad.mediamuslimtv.utils.Prefs;
import com.ad.mediamuslimtv.utils.Variabel;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Runs each test against a fresh server stand-in on Variabel's address. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {
    protected static final String NO_VIDEOS = "{\"listResult\":{\"items\":[]}}";
    protected StubServer server;
    /** A server of the test's own in the stand-in's place, with its held request. */
    private HttpServer fake;
    protected CountDownLatch reached, release;

    @Before
    public void startServer() throws Exception {
        server = new StubServer();
        server.start();
    }

    /** Idling also runs ButterKnife's posted re-enabling of clicks, which would stay off otherwise. */
    @After
    public void stopServer() {
        shadowOf(Looper.getMainLooper()).idle();
        if (fake != null) {
            release.countDown();
            fake.stop(0);
        } else {
            server.stop();
        }
    }

    /**
     * Puts a server of the test's own in the stand-in's place. It answers a path of the pairs with
     * its body and any other with {}; a request to held counts reached down and waits for release.
     */
    protected void replaceServer(final String held, final String... pathsAndBodies) throws IOException {
        server.stop();
        reached = new CountDownLatch(1);
        release = new CountDownLatch(1);
        fake = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), StubServer.PORT), 0);
        fake.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath(), body = "{}";
            if (path.equals(held)) {
                reached.countDown();
                try {
                    release.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            for (int i = 0; i < pathsAndBodies.length; i += 2) {
                if (path.equals(pathsAndBodies[i])) {
                    body = pathsAndBodies[i + 1];
                }
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        fake.start();
    }

    /** Brings the stand-in back, fresh. */
    protected void restoreServer() throws IOException {
        release.countDown();
        fake.stop(0);
        fake = null;
        server = new StubServer();
        server.start();
    }

    /** Lets the main looper deliver Volley's answers, and lays views out, until done is true. */
    protected static void waitFor(Callable<Boolean> done) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    /** Lets answers still on their way arrive, where a test expects nothing more to happen. */
    protected static void settle() throws Exception {
        final long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** A request of the test's own to the stand-in; a form makes it a POST. */
    protected static String http(String path, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(Variabel.BASE_URL + path).openConnection();
        String creds = Variabel.user_key + ":" + Variabel.pass_key;
        c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(creds.getBytes(StandardCharsets.UTF_8)));
        if (form != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }

    /** Registers a member on the stand-in and answers its login. */
    protected static JSONObject member(String name) throws Exception {
        http("api/register", "username=" + name + "&email=" + name + "@mail.com&password=rahasia");
        return new JSONObject(http("api/login", "email=" + name + "@mail.com&password=rahasia"));
    }

    /** Keeps a new member in Prefs, as the login page does. */
    protected static JSONObject loginAs(String name) throws Exception {
        JSONObject m = member(name);
        Context context = RuntimeEnvironment.getApplication();
        Prefs.setLoginStatus(context, true);
        Prefs.setIdUser(context, m.getString("id_user"));
        Prefs.setPhoto(context, m.getString("photo"));
        return m;
    }

    protected static String snackbarText(Activity activity) {
        TextView text = (TextView) activity.findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }
}
