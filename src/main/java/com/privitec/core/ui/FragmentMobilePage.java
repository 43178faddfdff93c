/*
 * Shows a WebView page whose address comes from the "list" argument and routes the links the page
 * follows. Links to known path sections or hosts become in-app navigation intents sent through the
 * activity callback. Other http(s) links open in an external chooser unless configuration keeps
 * them in the WebView, and tel and mailto links open the dialer or a mail chooser. A link or
 * redirect back to the starting URL is answered with a local error page. Pop-ups requested by
 * scripts open as child WebViews, and the options menu reloads the starting URL.
 */
package com.privitec.core.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fiboda.app.R;
import com.privitec.app.AppConfig;
import com.privitec.app.util.RuntimeLocale;
import com.privitec.controller.UserController;
import com.privitec.controller.util.Format;
import com.privitec.core.util.IntercomHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

public class FragmentMobilePage extends CommonFragment {

    private String url;

    public static FragmentMobilePage newInstance(Bundle bundle) {
        FragmentMobilePage fragment = new FragmentMobilePage();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        setHasOptionsMenu(true);
        url = savedInstanceState != null ? savedInstanceState.getString("list") : null;
        url = getArguments() != null ? getArguments().getString("list") : null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same "list" key that the arguments use.
        outState.putString("list", url);
    }

    @Override
    public void ZuluEvent(int zuluEvent) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.faq, container, false);

        // JavaScript, DOM storage, multiple windows and script-opened windows are all enabled, so
        // window.open calls reach onCreateWindow below.
        webview = root.findViewById(R.id.webview);
        webview.setVerticalScrollBarEnabled(false);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setSupportMultipleWindows(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.setHorizontalScrollBarEnabled(false);
        webview.setBackgroundColor(Color.TRANSPARENT);

        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both overloads pass the current starting URL to the same helper, so old and new
                // API levels route links the same way.
                return shouldOverrideUrlLoading(view, FragmentMobilePage.this.url, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return shouldOverrideUrlLoading(view, FragmentMobilePage.this.url, request.getUrl().toString());
            }

            private boolean shouldOverrideUrlLoading(WebView view, String old_url, String url) {
                // Once the fragment is detached, every navigation is blocked, since the getString,
                // startActivity and callback calls below need an attached fragment.
                if (!isAdded())
                    return true;
                Timber.i(url);
                Uri uri = Uri.parse(url);
                // A navigation to the starting URL itself is replaced with an inline page whose
                // placeholder holds the localized error text.
                if (url.equals(old_url)) {
                    // "%" is escaped as "&#37;" because loadData treats its content as
                    // URL-encoded, so a bare "%" would be read as an escape.
                    String data = "<style type=\"text/css\">body { text-shadow: #000 0 0 0; margin: 0; padding: 0; text-align:center; color: #bbbbbb; font: 16sp Helvetica; }</style><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><meta name=\"viewport\" content=\"width=device-width; initial-scale=1.0; maximum-scale=4.0;\" /><title></title></head><body bgcolor=\"#2e2e2e\">***REPLACE_ME***</body></html>".replace("***REPLACE_ME***", getString(R.string.OoopsAnErrorOccurredPleaseTryAgainIn)).replaceAll("%", "&#37;");

                    view.loadData(data, "text/html", "UTF-8");
                    return true;
                }
                if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                    //BEGIN ROUTER
                    String pathSection = String.valueOf(uri.getPath());
                    List<String> sections = new ArrayList<String>();
                    sections.addAll(pathsPerformance);
                    sections.addAll(pathsSignup);
                    sections.addAll(pathsSupport);

                    // The section lists become one alternation. For example, the path
                    // "/en/traders.aspx" matches with group 1 "traders", which selects the
                    // performance branch; find is unanchored, so any path segment starting with a
                    // listed word can match.
                    Pattern pattern = Pattern.compile(String.format("(?:.*)\\/((?:%s))(?:.aspx)?", Format.join(sections, "|")));
                    Matcher matcher = pattern.matcher(pathSection);

                    if (matcher.find()) {
                        String section = matcher.group(1);

                        if (pathsPerformance.contains(section)) {
                            // When performance is hidden, the link is swallowed without any
                            // navigation.
                            if (AppConfig.INSTANCE.getHidePerformance())
                                return true;

                            Intent intent = new Intent();
                            intent.putExtra("zulu", "traders");
                            // The intent carries only a "zulu" extra naming the destination, and
                            // the activity's onNewIntent does the switch.
                            mActivityZuluCallback.onNewIntent(intent);
                            return true;
                        }

                        if (pathsSignup.contains(section)) {
                            Intent intent = new Intent();
                            intent.putExtra("zulu", "register");
                            mActivityZuluCallback.onNewIntent(intent);
                            return true;
                        }

                        if (pathsSupport.contains(section)) {
                            Intent intent = new Intent();
                            intent.putExtra("zulu", "support");
                            mActivityZuluCallback.onNewIntent(intent);
                            return true;
                        }
                    }
                    //END ROUTER
                    //BEGIN HOSTS
                    {
                        String host = uri.getHost();
                        // Dots are escaped and the pattern is anchored at the start, so "chat."
                        // matches any host that begins with chat followed by a dot.
                        Pattern chatPattern = Pattern.compile(String.format("^(%s)", Format.join(hostsChat, "|").replace(".", "\\.")));
                        Matcher chatMatcher = chatPattern.matcher(host);
                        if (chatMatcher.find()) {
                            // The link is consumed only when conversations() returns true;
                            // otherwise it falls through to the internal-host check.
                            if (IntercomHelper.conversations())
                                return true;
                        }

                        // Built from the white-label URL resource with slashes removed and left
                        // unanchored, so any host containing it matches; only followers are sent
                        // to the dashboard.
                        Pattern internalPattern = Pattern.compile(String.format("(%s)", getString(R.string.wl_url).replace("/", "")));
                        Matcher internalMatcher = internalPattern.matcher(host);
                        if (internalMatcher.find() && UserController.getInstance().getUser().isFollower) {
                            Intent intent = new Intent();
                            intent.putExtra("zulu", "dashboard");
                            mActivityZuluCallback.onNewIntent(intent);
                            return true;
                        }
                    }
                    //END HOSTS
                    if (AppConfig.INSTANCE.getShouldOpenLinksOnInternalBrowser())
                        return false;

                    // Without a handling app the exception is caught, and the link is still
                    // blocked by the final return.
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(Intent.createChooser(intent, getString(R.string.Website)));
                    } catch (ActivityNotFoundException e) {
                    }

                } else if ("tel".equals(uri.getScheme())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    try {
                        startActivity(Intent.createChooser(intent, getString(R.string.PhoneSupport)));
                    } catch (ActivityNotFoundException e) {
                    }
                } else if ("mailto".equals(uri.getScheme())) {
                    // Only the To address is copied. The message/rfc822 type narrows the chooser
                    // to mail apps.
                    MailTo mailTo = MailTo.parse(url);
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setType("message/rfc822");
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{mailTo.getTo()});
                    try {
                        startActivity(Intent.createChooser(emailIntent, getString(R.string.EmailSupport)));
                    } catch (ActivityNotFoundException e) {
                    }
                }

                // Other schemes, and every link handed to an external app, end here, so the
                // WebView never loads them.
                return true;
            }

        });
        webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // The child gets a plain WebViewClient, so its links load inside it without the
                // routing above. It is handed to the opener through the transport message and
                // added on top of the original view.
                WebView newWebView = new WebView(view.getContext());
                newWebView.setWebViewClient(new WebViewClient());
                WebSettings settings = newWebView.getSettings();
                settings.setJavaScriptEnabled(true);
                settings.setJavaScriptCanOpenWindowsAutomatically(true);
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                view.addView(newWebView);
                return true;
            }
        });

        // Reapplies the app's runtime locale to this view's context before the first load.
        RuntimeLocale.setLocale(root.getContext());

        // Must come after the WebView is assigned and configured, because loadUrl uses that field.
        loadUrl();

        return root;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.refresh, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_refresh) {
            loadUrl();
        }
        // Returns true for every item, so no other handler receives menu selections from this
        // screen.
        return true;
    }

    private WebView webview;

    /**
     * Each section list feeds both the router regex and the membership checks, so adding a word
     * here also needs a matching branch.
     */
    private List<String> pathsPerformance = Arrays.asList("performance", "traders");


    private List<String> pathsSignup = Arrays.asList("signup-live", "signup-demo", "signup-intermediate");
    private List<String> pathsSupport = Collections.singletonList("support");

    /**
     * Host prefixes, matched literally after dot escaping.
     */
    private List<String> hostsChat = Arrays.asList("chat.", "server.iad.liveperson.net");

    private void loadUrl() {
        webview.loadUrl(url);
    }

}
