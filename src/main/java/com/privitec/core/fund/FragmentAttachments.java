/*
 * Lists, opens and uploads the signed-in user's fund attachments. A FundModel built from the
 * current user is sent to FundController to load the list on every start and again after each
 * successful upload. Results arrive through the listener methods this fragment implements and fill
 * the adapter. Opening and uploading may first need runtime permissions, so the pending attachment
 * or typeId is kept in fields until the permission result or chooser result comes back. A
 * successful upload is also reported to the host activity.
 */
package com.privitec.core.fund;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;

import androidx.core.util.Pair;

import com.fiboda.app.R;
import com.privitec.app.extension.SnackbarKt;
import com.privitec.controller.FundController;
import com.privitec.controller.UserController;
import com.privitec.controller.models.FundAttachment;
import com.privitec.controller.models.FundModel;
import com.privitec.controller.parser.ParserZulu;
import com.privitec.core.ui.CommonFragment;
import com.privitec.core.util.FileOpener;
import com.privitec.core.util.choosers.AttachmentChooser;

import java.io.IOException;
import java.util.ArrayList;

import zulu.trade.uielements.UIUtils;

public class FragmentAttachments extends CommonFragment
        implements FundController.FundAttachmentsListener, AdapterAttachments.AdapterAttachmentsListener,
        FundController.FundLoadAttachmentListener, FundController.FundUploadAttachmentListener {

    private AttachmentChooser attachmentChooser = new AttachmentChooser();

    private FundModel fund;

    private FundController.FundUploadAttachmentListener mActivityFundUploadAttachmentListener;

    // Adapter
    private AdapterAttachments adapterAttachments;

    // UI
    private ProgressBar progress;

    /**
     * Upload attachment
     */
    private int typeId;

    /**
     * Open attachment
     */
    FundAttachment attachmentToOpen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fund for loading
        fund = new FundModel();
        // The fund id comes from the user's broker account name parsed as an int, with 0 passed as
        // the fallback.
        fund.id = ParserZulu.parseInt(UserController.getInstance().getUser().brokerAccountUserName, 0);
        fund.name = UserController.getInstance().getUser().fullName;
        fund.platform = UserController.getInstance().getUser().platform;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fund_attachments, container, false);

        // find
        progress = (ProgressBar) view.findViewById(R.id.fund_progress);

        // Adapter
        adapterAttachments = new AdapterAttachments();
        // Row taps come back to onOpenAttachment and onUploadAttachment below.
        adapterAttachments.setListener(this);
        ((GridView) view.findViewById(R.id.grid)).setAdapter(adapterAttachments);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the host does not implement the upload listener, the cast failure is caught and
            // this stays null. onDetach clears it again so a detached fragment never calls into
            // its old activity.
            mActivityFundUploadAttachmentListener = (FundController.FundUploadAttachmentListener) context;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        setLoading(true);

        // The list is reloaded on each start. The progress bar is shown and the views are disabled
        // until onFundAttachments arrives.
        FundController.getInstance().loadAttachments(fund, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // REQUEST_PERMISSIONS serves both the open and the upload permission requests; a non-null
        // attachmentToOpen marks the open path.
        if (requestCode == AttachmentChooser.REQUEST_PERMISSIONS && attachmentChooser.permissionsGranted(grantResults)) {
            if (null != attachmentToOpen) {
                // Posting runs the open on a later pass of this thread's message loop instead of
                // inside the permission callback.
                new Handler().post(() -> onOpenAttachment(attachmentToOpen));
            } else {
                attachmentChooser.show(FragmentAttachments.this);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == AttachmentChooser.RESULT_CODE) {
            final ArrayList<Uri> paths = attachmentChooser.getPaths(data);
            // typeId 0 means no upload is pending, because it is reset after each successful
            // upload. An empty selection or no pending type ends in the error snackbar.
            if (paths.size() > 0 && typeId > 0) {
                showDialogLoading();
                FundController.getInstance().uploadAttachment(fund, typeId, paths, FragmentAttachments.this,
                        getContext());
            } else {
                SnackbarKt.showSnackbar(FragmentAttachments.this, R.string.OoopsAnErrorOccurredPleaseTryAgainIn);
            }
        }
    }

    @Override
    public void onDetach() {
        mActivityFundUploadAttachmentListener = null;
        super.onDetach();
    }

    // region load attachments
    void setLoading(boolean isloading) {
        progress.setVisibility(isloading ? View.VISIBLE : View.INVISIBLE);
        // disable the other items
        UIUtils.toggleAllViews((ViewGroup) getView(), !isloading);
    }

    @Override
    public void onFundAttachments(ArrayList<FundAttachment> attachments) {

        // Callbacks can land after the fragment is removed, and touching views or resources then
        // would fail, so they are dropped.
        if (!isAdded()) return;

        setLoading(false);
        adapterAttachments.update(attachments);
        // After a successful upload typeId is 0 and the loading dialog from the upload is still
        // open, so this reload closes it. A list arriving while a typeId is still pending leaves
        // the dialog alone.
        if (typeId == 0) {
            dismissDialogLoading();
        }

    }
    // endregion

    // region open attachment
    @Override
    public void onOpenAttachment(FundAttachment attachment) {

        if (!attachmentChooser.checkStoragePermission(getContext())) {

            // The attachment is kept so onRequestPermissionsResult can retry the open once storage
            // access is granted.
            attachmentToOpen = attachment;
            requestPermissions(attachmentChooser.getStoragePermissions(), AttachmentChooser.REQUEST_PERMISSIONS);
            return;
        }

        showDialogLoading();
        FundController.getInstance().loadAttachment(fund, attachment, FragmentAttachments.this, getContext());
    }

    @Override
    public void onAttachmentLoaded(Pair<Boolean, String> result) {
        // Cleared before the isAdded check so a later permission result is never mistaken for an
        // open request.
        attachmentToOpen = null;

        if (!isAdded()) return;

        dismissDialogLoading();
        // On success, second holds what FileOpener opens. On failure it is the failure message, or
        // the generic error text when null.
        if (result.first) {
            try {
                // The success
                FileOpener.open(getActivity(), result.second);
            } catch (IOException e) {
                e.printStackTrace();
                SnackbarKt.showSnackbar(FragmentAttachments.this, R.string.OoopsAnErrorOccurredPleaseTryAgainIn);
            }
        } else {
            SnackbarKt.showSnackbar(FragmentAttachments.this, result.second != null ? result.second :
                    getResources().getString(R.string.OoopsAnErrorOccurredPleaseTryAgainIn));
        }
    }
    // endregion

    // region upload attachment
    @Override
    public void onUploadAttachment(int typeId) {
        this.typeId = typeId; // keep it for uploading purposes
        // Clearing the pending open makes the next permission result route to the chooser.
        attachmentToOpen = null;

        if (!attachmentChooser.checkPermissions(getContext())) {
            requestPermissions(attachmentChooser.getPermissions(), AttachmentChooser.REQUEST_PERMISSIONS);
        } else {
            attachmentChooser.show(FragmentAttachments.this);
        }
    }

    @Override
    public void onAttachmentUploaded(Pair<Boolean, String> result) {

        if (!isAdded()) return;

        if (result.first) {
            // Resetting typeId lets onFundAttachments close the dialog when the reload returns. On
            // failure typeId keeps its value and the dialog is closed here instead.
            typeId = 0;
            FundController.getInstance().loadAttachments(fund, FragmentAttachments.this); // reload

            if (null != mActivityFundUploadAttachmentListener) {
                mActivityFundUploadAttachmentListener.onAttachmentUploaded(result);
            }
        } else {
            dismissDialogLoading();

            SnackbarKt.showSnackbar(FragmentAttachments.this, result.second != null ? result.second : getString(R.string.OoopsAnErrorOccurredPleaseTryAgainIn));
        }
    }
    // endregion

    @Override
    public void ZuluEvent(int event) {

    }

}
