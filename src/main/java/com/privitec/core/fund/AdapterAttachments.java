/*
 * Backs a grid of fund attachments, turning each FundAttachment into a row that either invites an
 * upload or shows an existing file. Rows with status -1 become upload slots whose click passes the
 * typeId to the listener. Any other status shows the type name, approval state and added date, and
 * a click hands the whole attachment to the listener. The list starts empty and is replaced
 * wholesale by update.
 */
package com.privitec.core.fund;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fiboda.app.R;
import com.privitec.controller.models.FundAttachment;

import java.util.ArrayList;

public class AdapterAttachments extends BaseAdapter {

    /**
     * Optional; both click handlers return early while it is null, so taps do nothing until
     * setListener is called.
     */
    private AdapterAttachmentsListener mListener;

    private ArrayList<FundAttachment> attachments;

    public interface AdapterAttachmentsListener {
        void onOpenAttachment(FundAttachment attachment);
        void onUploadAttachment(int typeId);
    }

    public AdapterAttachments() {
        super();
        attachments = new ArrayList<>();
    }

    public void setListener(AdapterAttachmentsListener mListener) {
        this.mListener = mListener;
    }

    /**
     * A null list is ignored so the previous rows stay. Otherwise the adapter keeps the given list
     * object itself and asks the view to redraw.
     */
    public void update(ArrayList<FundAttachment> attachments) {
        if (null == attachments) return;
        this.attachments = attachments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return attachments.size();
    }

    @Override
    public FundAttachment getItem(int position) {
        return attachments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the attachment's typeId rather than its position.
        return attachments.get(position).typeId;
    }

    class ViewHolder {
        TextView title, status, info;
        ImageView thumb;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Rows are inflated once and their subviews cached in a ViewHolder tag, so recycled views
        // skip the findViewById calls.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.fund_attachment_item, null);
            ViewHolder tag = new ViewHolder();
            tag.title = convertView.findViewById(R.id.fund_attachment_title);
            tag.status = convertView.findViewById(R.id.fund_attachment_status);
            tag.thumb = convertView.findViewById(R.id.fund_attachment_thumb);
            tag.info = convertView.findViewById(R.id.fund_attachment_info);
            convertView.setTag(tag);
        }

        ViewHolder tag = (ViewHolder) convertView.getTag();

        final FundAttachment item = getItem(position);

        // TypeIds 1, 2, 5, 8 and 9 get their own title and info text here; any other typeId shows
        // its type name and no info.
        if (item.status == -1) {
            switch (item.typeId) {
                case 8:
                    tag.title.setText(convertView.getResources().getString(R.string.ProofOfProfessionalStatus));
                    tag.info.setText(convertView.getResources().getString(R.string.DigitalCopyOfProfession));
                    break;
                case 1:
                    tag.title.setText(convertView.getResources().getString(R.string.ProofOfIdentity));
                    tag.info.setText(convertView.getResources().getString(R.string.DigitalCopyOfFrontSideID));
                    break;
                case 9:
                    tag.title.setText(convertView.getResources().getString(R.string.ProofOfIdentityBackSide));
                    tag.info.setText(convertView.getResources().getString(R.string.DigitalCopyOfBackSideID));
                    break;
                case 2:
                    tag.title.setText(convertView.getResources().getString(R.string.ProofOfAddress));
                    tag.info.setText(convertView.getResources().getString(R.string.UtilityBillIssuedWithin4Months));
                    break;
                case 5:
                    tag.title.setText(convertView.getResources().getString(R.string.ProofOfIncome));
                    tag.info.setText(convertView.getResources().getString(R.string.DigitalCopyOfPoI));
                    break;
                default:
                    tag.title.setText(item.typeName);
                    tag.info.setText("");
                    break;
            }
            // The status is hidden explicitly because a recycled row may still show a status from
            // an earlier stored attachment. Every bound field is set on both branches for the same
            // reason.
            tag.status.setVisibility(View.GONE);
            tag.thumb.setImageResource(R.drawable.ic_file_upload_white_24dp);

            // The click listener is replaced on every bind so a recycled row never fires for the
            // item it showed before.
            convertView.setOnClickListener(v -> {
                if (null == mListener) return;
                mListener.onUploadAttachment(item.typeId);
            });
        } else {

            tag.title.setText(item.typeName);

            // status
            tag.status.setVisibility(View.VISIBLE);
            // Status 0 reads as pending approval, and any other non -1 value, such as 2, reads as
            // verified.
            String status = convertView.getResources().getString(
                    (item.status == 0 ? R.string.PendingApproval : R.string.Verified));
            tag.status.setText(status);
            // The 'T' between date and time in added is swapped for a space before it is shown
            // after the localised Date label.
            tag.info.setText(String.format("%1$s: %2$s", convertView.getResources().getString(R.string.Date),
                    item.added.replace("T", " ")));
            tag.thumb.setImageResource(R.drawable.ic_attachment_white_24dp);

            convertView.setOnClickListener(v -> {
                if (null == mListener) return;
                mListener.onOpenAttachment(item);
            });
        }

        return convertView;
    }
}
