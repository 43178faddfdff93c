package com.fiboda.app;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric and acts on it from the command line (README): -Dsteps="step;step;...", each of
 * tap:ID_OR_TEXT, type:ID_OR_TEXT=TEXT, ime:ID_OR_TEXT (the keyboard's action key on that field), back,
 * drawer[:ITEM TEXT], menu:TITLE (the action bar's item, opening its overflow menu first when it sits there),
 * wait:MILLIS. After the start and after each step it prints the screen as text and saves target/screens/NN-step.png.
 * Not a test: surefire's default includes skip it.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        AppHost app = new AppHost().start().waitFor(Long.getLong("startWait", 1000));
        show(app, "start");
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
            String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
            switch (verb) {
                case "tap" -> app.tap(arg);
                case "type" -> app.type(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
                case "ime" -> ((android.widget.TextView) app.find(arg)).onEditorAction(((android.widget.TextView) app.find(arg)).getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
                case "back" -> app.back();
                case "drawer" -> app.drawer(arg);
                case "menu" -> app.menu(arg);
                case "wait" -> app.waitFor(Long.parseLong(arg));
                default -> throw new IllegalArgumentException("unknown step " + step);
            }
            app.waitFor(Long.getLong("stepWait", 300));
            show(app, step);
        }
    }

    private static void show(AppHost app, String step) throws Exception {
        System.out.println("\n### after " + step + "\n" + app.screen() + "(" + app.png(step) + ")");
    }
}
