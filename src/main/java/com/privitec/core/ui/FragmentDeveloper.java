/*
 * Developer screen for switching the backend environment and logging in with a username and
 * numeric account id instead of a password. The environment spinner is filled from the configured
 * environment list and preselected to the current one. Picking a different entry stores it in
 * settings and restarts the app process. Login first requests an access token through the user
 * controller. The token callback then either finishes the login with the returned id and token, or
 * dismisses the loading dialog and shows an error.
 */
package com.privitec.core.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.Nullable;

import com.fiboda.app.R;
import com.privitec.app.AppConfig;
import com.privitec.app.extension.SnackbarKt;
import com.privitec.controller.UserController;
import com.privitec.controller.enums.Environment;
import com.privitec.controller.models.LoginModel;
import com.privitec.controller.parser.ParserZulu;
import com.privitec.core.ActivityZulu;
import com.privitec.core.util.Zulu;
import com.privitec.core.util.ZuluSettings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FragmentDeveloper extends CommonFragment implements UserController.AccessTokenListener {

    /**
     * Attaches the bundle as fragment arguments, so it is kept when the system re-creates the
     * fragment.
     */
    public static FragmentDeveloper newInstance(Bundle bundle) {
        FragmentDeveloper fragment = new FragmentDeveloper();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.developer, container, false);

        List<String> list = new ArrayList<String>();
        for (Environment environment : AppConfig.INSTANCE.getAvailableEnvironments())
            list.add(environment.name());
        // Spinner entries are the enum constant names, so the selection listener can turn a
        // position back into an Environment with valueOf.
        final ArrayAdapter<String> environment_adapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, list);
        environment_adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        Spinner environment_spinner = root.findViewById(R.id.environment_spinner);
        environment_spinner.setAdapter(environment_adapter);
        // If the listener fires for this initial selection, changeEnvironment receives the current
        // environment and returns early.
        environment_spinner.setSelection(environment_adapter.getPosition(AppConfig.INSTANCE.getEnvironment().name()));
        environment_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                changeEnvironment(Environment.valueOf(environment_adapter.getItem(position)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        loginUsername = root.findViewById(R.id.login_uname);
        loginZuluAccountId = root.findViewById(R.id.login_zuluAccountId);

        root.findViewById(R.id.login_btn).setOnClickListener(view -> login());

        return root;
    }

    /**
     * Assigned in onCreateView, so login must not run before the view exists.
     */
    public EditText loginUsername;
    public EditText loginZuluAccountId;

    void login() {
        LoginModel loginModel = new LoginModel();
        loginModel.username = loginUsername.getText().toString();
        loginModel.zuluAccountId = ParserZulu.parseInt(loginZuluAccountId.getText().toString(), 0);

        // A blank username, or an account id that does not parse to a value above zero, shows a
        // snackbar and sends no request.
        if (ParserZulu.stringNotNullOrEmpty(loginModel.username) && loginModel.zuluAccountId > 0) {
            showDialogLoading();
            // The listener is held weakly so a pending request does not keep the fragment alive.
            // The result arrives in OnAccessToken, which dismisses the loading dialog only on
            // failure.
            UserController.getInstance().getAccessToken(loginModel, new WeakReference<UserController.AccessTokenListener>(this));
        } else {
            SnackbarKt.showSnackbar(this, R.string.AllFieldsAreMandatory);
        }
    }

    void changeEnvironment(Environment environment) {
        // Reselecting the current environment is a no-op, so it does not trigger a restart.
        if (AppConfig.INSTANCE.getEnvironment() == environment)
            return;
        // The choice is persisted before the process is killed, so the relaunched app reads the
        // new environment.
        ZuluSettings.getInstance(getContext()).setEnvironment(environment);
        Context context = getContext();
        Intent mStartActivity = new Intent(context, ActivityZulu.class);
        int mPendingIntentId = 123456;
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent that uses the same request code.
        PendingIntent mPendingIntent = PendingIntent.getActivity(context, mPendingIntentId, mStartActivity,  PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // Schedules ActivityZulu to start about 100 ms later on the wall clock, after this process
        // has already been killed.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
        // Ends the process, discarding all in-memory state, so the next start is built only from
        // stored settings.
        Process.killProcess(Process.myPid());
    }

    @Override
    public void ZuluEvent(int zuluEvent) {

    }

    @Override
    public void OnAccessToken(Pair<Integer, String> AccessToken) {
        if (AccessToken != null) {
            LoginModel loginModel = new LoginModel();
            loginModel.username = String.valueOf(AccessToken.first);
            loginModel.password = AccessToken.second;
            loginModel.withAccessToken();
            Zulu.login(loginModel);
        } else {
            dismissDialogLoading();
            SnackbarKt.showSnackbar(this,R.string.OoopsAnErrorOccurredPleaseTryAgainIn);
            //Failed
        }
    }
}
