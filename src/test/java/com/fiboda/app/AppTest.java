package com.fiboda.app;

import android.content.Context;

import com.privitec.app.di.InjectionHelper;
import com.privitec.controller.UserController;
import com.privitec.core.util.ZuluSettings;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.net.BindException;
import java.util.ArrayList;

/**
 * Base of the job tests: the app as it starts, against the replacement backend, which is started in-process on
 * the address the app's whitelabel settings name (once per test JVM).
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
    private static boolean serverStarted;
    protected AppHost app;

    @Before
    public void startServer() throws Exception {
        if (!serverStarted) {
            Context context = RuntimeEnvironment.getApplication();
            String base = context.getString(R.string.wl_url);
            int port = Integer.parseInt(base.replaceAll("^[^:]*:(\\d+).*$", "$1"));
            int quotePort = context.getResources().getInteger(R.integer.wl_mt4ServerPort);
            try {
                stubserver.Server.start(port, quotePort);
            } catch (Exception e) {
                if (!(rootCause(e) instanceof BindException)) throw e;
                // a server started by an earlier sandbox of this JVM still listens there
            }
            serverStarted = true;
        }
        loggedOut();
        app = new AppHost();
    }

    /**
     * Each test starts logged out with nothing stored and no registration under way: the app's singletons outlive
     * one test's Application.
     */
    private static void loggedOut() {
        if (UserController.getInstance().isLogged) UserController.getInstance().setUser(null);
        ZuluSettings settings = ZuluSettings.getInstance(RuntimeEnvironment.getApplication());
        settings.setAutoLogin(null);
        settings.setSessions(new ArrayList<>());
        InjectionHelper.getInstance().getAuthenticator().reset();
        InjectionHelper.getInstance().clearRegisterComponent();
    }

    /** Starts the app as a guest: past the splash and the first start's language choice, on the Traders list. */
    protected AppHost startAsGuest() {
        // the first start's language choice shows as the splash ends, five seconds after the start
        app.start().waitFor("English", 30000).tap("English");
        app.waitFor("AlpineFX", 20000);
        return app;
    }

    /** Logs in through the drawer's login panel, from the guest start. */
    protected AppHost loginInDrawer(String user, String password) {
        return startAsGuest().drawer("").tap("menu_account")
                .type("menu_login_uname", user).type("menu_login_pass", password).tap("menu_login_btn_login");
    }

    /** Logs a follower in and goes past the first login's dashboard tutorial, to the loaded dashboard. */
    protected AppHost loginToDashboard(String user, String password) {
        loginInDrawer(user, password);
        if (app.waitForAny(20000, "Skip", "dashboardLayout").equals("Skip")) app.tap("Skip");
        return app.waitUntil("the dashboard's equity", 20000,
                () -> app.shown("dashboardEquityTextView") && !app.text("dashboardEquityTextView").equals("-"));
    }

    private static Throwable rootCause(Throwable e) {
        while (e.getCause() != null) e = e.getCause();
        return e;
    }
}
