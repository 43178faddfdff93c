// Stand-in for com.tbruyelle.rxpermissions2.RxPermissions (not served): asks for runtime permissions through a
// headless child fragment and emits whether all were granted.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {

    private static final String TAG = "RxPermissions";
    private static final int REQUEST_CODE = 42;

    private final Fragment fragment;

    public RxPermissions(Fragment fragment) {
        this.fragment = fragment;
    }

    public <T> ObservableTransformer<T, Boolean> ensure(String... permissions) {
        return upstream -> upstream.flatMap(trigger -> request(permissions));
    }

    private Observable<Boolean> request(String[] permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(fragment.requireContext(), permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) return Observable.just(true);
        FragmentManager manager = fragment.getChildFragmentManager();
        RequestFragment found = (RequestFragment) manager.findFragmentByTag(TAG);
        if (found == null) {
            found = new RequestFragment();
            manager.beginTransaction().add(found, TAG).commitNow();
        }
        RequestFragment requester = found;
        // All pending requests share one subject here, so two requests made at once both take the
        // first result; the library keeps a separate subject for each permission.
        return requester.results.take(1).doOnSubscribe(d -> requester.requestPermissions(permissions, REQUEST_CODE));
    }

    public static class RequestFragment extends Fragment {

        final PublishSubject<Boolean> results = PublishSubject.create();

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) return;
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            results.onNext(granted);
        }
    }
}
