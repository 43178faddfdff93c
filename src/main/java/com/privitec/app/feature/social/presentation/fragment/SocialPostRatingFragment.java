/*
 * A dialog that asks three star-rating questions about a named provider, plus a free-text comment,
 * and publishes each submission as a RatingComment. newInstance stores the provider name in the
 * arguments that onCreateDialog reads to fill in the question texts. The submit button stays
 * disabled until all three bars rate above zero, and that check runs again on every rating change
 * and whenever the enabled() consumer gets a value. Submissions flow out through the
 * PublishSubject that rateIntent returns, and the host drives the dialog back through the
 * enabled() and dismissed() consumers.
 */
package com.privitec.app.feature.social.presentation.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.fiboda.app.R;
import com.google.android.material.textfield.TextInputEditText;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.privitec.app.feature.social.domain.RatingComment;
import com.privitec.app.qualifier.ProviderName;
import com.privitec.util.rx.RxTransformers;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

public class SocialPostRatingFragment
        extends DialogFragment
        implements SimpleRatingBar.OnRatingBarChangeListener {

    /**
     * Argument key shared by newInstance, which writes the provider name, and onCreateDialog,
     * which reads it.
     */
    private static final String PROVIDER_NAME = "providerName";
    /**
     * Created with the fragment, so rateIntent can be subscribed before onCreateDialog runs; as a
     * PublishSubject it replays nothing to late subscribers.
     */
    private PublishSubject<RatingComment> ratingCommentSubject = PublishSubject.create();

    private TextInputEditText commentEditText;
    private SimpleRatingBar questionRatingBar1;
    private SimpleRatingBar questionRatingBar2;
    private SimpleRatingBar questionRatingBar3;
    private Button rateButton;

    public static SocialPostRatingFragment newInstance(@ProviderName String providerName) {

        SocialPostRatingFragment dialogFragment = new SocialPostRatingFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PROVIDER_NAME, providerName);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Requires the arguments bundle set by newInstance; the name is then passed as the format
        // argument of each question string.
        String providerName = getArguments().getString(PROVIDER_NAME);
        View view = View.inflate(getContext(), R.layout.social_rate, null);
        TextView questionTextView1 = view.findViewById(R.id.social_rate_question1);
        questionTextView1.setText(getResources().getString(R.string.OverallIEarnedSomeMoneyFromSTrades, providerName));
        TextView questionTextView2 = view.findViewById(R.id.social_rate_question2);
        questionTextView2.setText(getResources().getString(R.string.TradersDescriptionAccurateRate, providerName));
        TextView questionTextView3 = view.findViewById(R.id.social_rate_question3);
        questionTextView3.setText(getResources().getString(R.string.RecommendZuluToOtherUsers, providerName));
        questionRatingBar1 = view.findViewById(R.id.social_rate_question1_stars);
        questionRatingBar2 = view.findViewById(R.id.social_rate_question2_stars);
        questionRatingBar3 = view.findViewById(R.id.social_rate_question3_stars);
        commentEditText = view.findViewById(R.id.social_rate_comment);
        rateButton = view.findViewById(R.id.social_rate_submit);
        // Disabled from the start because all three bars begin unanswered at zero.
        rateButton.setEnabled(false);

        questionRatingBar1.setOnRatingBarChangeListener(this);
        questionRatingBar2.setOnRatingBarChangeListener(this);
        questionRatingBar3.setOnRatingBarChangeListener(this);

        // Each accepted click reads the current ratings and comment into a new RatingComment at
        // click time and feeds it into ratingCommentSubject.
        RxView.clicks(rateButton)
                .compose(RxTransformers.throttle())
                .map(aVoid -> {
                    RatingComment rateQuery = new RatingComment();
                    // The array index matches the question order: index 0 is question 1, through
                    // index 2 for question 3.
                    rateQuery.setAnswers(new float[]{questionRatingBar1.getRating(), questionRatingBar2.getRating(), questionRatingBar3.getRating()});
                    rateQuery.setComment(commentEditText.getText().toString());
                    return rateQuery;
                }).subscribe(ratingCommentSubject);

        return new AlertDialog.Builder(getActivity())
                .setView(view)
                .create();
    }

    public Observable<RatingComment> rateIntent() {
        return ratingCommentSubject;
    }

    /**
     * Each view is null-checked because values may arrive before onCreateDialog has assigned the
     * fields; those values are skipped.
     */
    public Consumer<Boolean> enabled() {
        return enabled -> {
            if (questionRatingBar1 != null) {
                questionRatingBar1.setEnabled(enabled);
            }
            if (questionRatingBar2 != null) {
                questionRatingBar2.setEnabled(enabled);
            }
            if (questionRatingBar3 != null) {
                questionRatingBar3.setEnabled(enabled);
            }
            if (commentEditText != null) {
                commentEditText.setEnabled(enabled);
            }
            if (rateButton != null) {
                // Even with enabled true the button needs every rating above zero: ratings 4, 0, 5
                // leave it disabled, and 4, 2, 5 enable it.
                rateButton.setEnabled(enabled && questionRatingBar1.getRating() > 0
                        && questionRatingBar2.getRating() > 0 && questionRatingBar3.getRating() > 0);
            }
        };
    }

    /**
     * Only true dismisses the dialog; false is ignored.
     */
    public Consumer<Boolean> dismissed() {
        return dismissed -> {
            if (dismissed) {
                dismiss();
            }
        };
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Hides the comment cursor before the base class finishes dismissing.
        commentEditText.setCursorVisible(false);
        super.onDismiss(dialog);
    }

    @Override
    public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
        // Rating can only be submitted once every question has been answered
        boolean allAnswered = questionRatingBar1.getRating() > 0 &&
                questionRatingBar2.getRating() > 0 &&
                questionRatingBar3.getRating() > 0;
        // Recomputed on every change, whether the user made it or not, with the same
        // all-above-zero rule.
        rateButton.setEnabled(allAnswered);
    }
}
