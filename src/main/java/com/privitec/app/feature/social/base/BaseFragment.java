package com.privitec.app.feature.social.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hannesdorfmann.mosby3.mvi.MviPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

/**
 * Injects the fragment when it attaches, then binds the presenter to the view while the view
 * exists. The presenter is destroyed with the fragment.
 */
public abstract class BaseFragment<V extends MvpView, P extends MviPresenter<V, ?>> extends Fragment implements MvpView {

    @Inject
    P presenter;

    @Override
    public void onAttach(Context context) {
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.attachView((V) this);
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }
}
