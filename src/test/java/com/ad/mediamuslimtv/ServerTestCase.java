package com.ad.mediamuslimtv;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.ad.mediamuslimtv.utils.Prefs;
import com.ad.mediamuslimtv.utils.Variabel;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.Scanner;
import java.util.concurrent.Callable;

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
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer();
        server.start();
    }

    /** Idling also runs ButterKnife's posted re-enabling of clicks, which would stay off otherwise. */
    @After
    public void stopServer() {
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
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
