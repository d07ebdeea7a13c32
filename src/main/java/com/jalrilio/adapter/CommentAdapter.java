/*
 * Lists ActivityItems as comment rows in a RecyclerView, and offers a static helper that decodes
 * an image file at falling resolution until it fits in memory. Each holder shows the sender, date,
 * time, text, comment count and an attachment. It loads the sender photo and image attachments
 * with Glide from the host URL kept in PrefUtils. The row, the reply layout, the attached image
 * and the document icon all send taps, with the current item, to the adapter's listener.
 */
package com.jalrilio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jalrilio.R;
import com.jalrilio.objects.ActivityItems;
import com.jalrilio.ui.base.BaseAdapter;
import com.jalrilio.utills.CircleImageView;
import com.jalrilio.utills.Config;
import com.jalrilio.utills.PrefUtils;

public class CommentAdapter extends BaseAdapter<ActivityItems, CommentAdapter.ViewHolder> {

    /**
     * Kept so the holders can make PrefUtils lookups and Glide calls.
     */
    private Context mContext;

    public CommentAdapter(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    // Decodes the file, retrying with a larger sample size after each OutOfMemoryError.
    public static Bitmap decodeFile(String f) {
        Bitmap b = null;
        // Decoding starts at full size. An inSampleSize of n keeps every nth pixel in each
        // direction, so a value of 2 keeps a quarter of the pixels.
        int IMAGE_MAX_SIZE = 1;

        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inSampleSize = IMAGE_MAX_SIZE;

        // Sample sizes 1 through 32 are tried in turn. A decode that returns breaks out at once,
        // and an OutOfMemoryError raises the size by one and retries. If size 32 also fails, the
        // loop ends with b still null. A file that BitmapFactory cannot decode returns null on the
        // first pass.
        while (o.inSampleSize <= 32) {
            try {
                b = BitmapFactory.decodeFile(f, o);
            } catch (OutOfMemoryError e) {
                o.inSampleSize++;
                continue;
            }
            break;
        }
        return b;
    }

    @Override
    @Nullable
    public ActivityItems getItemById(long id) {
        for (ActivityItems item : values) {
            if (id == item.getmId()) {
                return item;
            }
        }
        return null;
    }

    @Override
    public CommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_reply_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setCommentItem(getItemAt(position));
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.imgSender)
        CircleImageView mImgSender;
        @BindView(R.id.txtSenderName)
        TextView mTxtSenderName;
        @BindView(R.id.txtDate)
        TextView mTxtDate;
        @BindView(R.id.txtTime)
        TextView mTxtTime;
        @BindView(R.id.txtDetail)
        TextView mTxtDetail;
        @BindView(R.id.txtComment)
        TextView mTxtCommentCount;
        @BindView(R.id.imgComment)
        ImageView mImgCommentIcon;
        @BindView(R.id.imageComment)
        ImageView mImgComment;
        @BindView(R.id.imgPdfSymbol)
        ImageView mImgPdf;
        @BindView(R.id.layoutReply)
        RelativeLayout mLayoutReply;
        ActivityItems item;
        /**
         * Captured before any bind because the .doc branch replaces mImgPdf's drawable; the .pdf
         * branch restores the original from here.
         */
        private Drawable mPdfIcon;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mPdfIcon = mImgPdf.getDrawable();
            itemView.setOnClickListener(this);
            // All four views share one handler, and the listener receives the tapped view so it
            // can tell which one it was.
            mLayoutReply.setOnClickListener(this);
            mImgComment.setOnClickListener(this);
            mImgPdf.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClicked(view, item);

            }
        }

        void setCommentItem(@NonNull ActivityItems item) {

            this.item = item;
            mTxtSenderName.setText(this.item.getmSenderName());
            // Every hyphen is removed, so "x-y" shows as "xy". Failing that, a doubled "nownow"
            // becomes "now", as in "just nownow" → "just now", and anything else is shown
            // unchanged.
            if (item.getmDate().contains("-")) {
                mTxtDate.setText(this.item.getmDate().replace("-", ""));
            } else {
                if (item.getmDate().contains("nownow")) {
                    mTxtDate.setText(this.item.getmDate().replace("nownow", "now"));
                } else {
                    mTxtDate.setText(this.item.getmDate());
                }
            }
            mTxtTime.setText(this.item.getmTime());
            mTxtDetail.setText(this.item.getmDetailtext());

            // Only the exact text "0" hides the count. Any other value, null included, leaves the
            // count visible with that text.
            if ("0".equalsIgnoreCase(item.getmCommentText())) {
                mTxtCommentCount.setVisibility(View.GONE);
            } else {
                mTxtCommentCount.setVisibility(View.VISIBLE);
                mTxtCommentCount.setText(item.getmCommentText());
            }

            // The icon is tinted colorPrimary when a count is present and not "0", and text_black
            // otherwise, null included.
            if (item.getmCommentText() != null && !item.getmCommentText().equalsIgnoreCase("0")) {
                mImgCommentIcon.setImageDrawable(Config.getIconDrawable(mImgCommentIcon.getContext(), R.drawable.ic_reply_comment_blank_black_24dp, R.color.colorPrimary, true));
            } else {
                mImgCommentIcon.setImageDrawable(Config.getIconDrawable(mImgCommentIcon.getContext(), R.drawable.ic_reply_comment_blank_black_24dp, R.color.text_black, true));
            }

            if (!TextUtils.isEmpty(item.getmImg())) {

                // Sender photos sit under /Uploads/ on the host; for example, mImg "p.jpg" loads
                // host + "/Uploads/p.jpg".
                String url = PrefUtils.getHostUrl(mContext) + "/Uploads/" + item.getmImg();

                Glide.with(mContext).load(url).into(mImgSender);
            } else {
                // Clearing Glide first stops an earlier request for this recycled view from
                // replacing the placeholder when it completes.
                Glide.clear(mImgSender);
                mImgSender.setImageResource(R.drawable.person_image_empty);
            }

            if (this.item.getmCommentImage() != null && !item.getmCommentImage().isEmpty()) {
                // The checks are substring tests run in this order: .pdf, then .png, .jpg or
                // .jpeg, then .doc. A name that contains .pdf anywhere wins over an image
                // extension, and .doc also matches .docx. Names with none of these hide both
                // attachment views, so a recycled row never keeps an earlier attachment.
                if (item.getmCommentImage().contains(".pdf")) {
                    mImgPdf.setVisibility(View.VISIBLE);
                    mImgComment.setVisibility(View.GONE);
                    mImgPdf.setImageDrawable(mPdfIcon);
                } else if (item.getmCommentImage().contains(".png") || item.getmCommentImage().contains(".jpg") || item.getmCommentImage().contains(".jpeg")) {

                    String imageUrl;
                    // The folder depends on the stored mode: "Task", in any letter case, picks
                    // /Task/, and anything else picks /Activity/. The URL is the host, then the
                    // code, then the folder and file name, joined exactly as written.
                    if (PrefUtils.getTaskActivity(mContext).equalsIgnoreCase("Task")) {
                        imageUrl = PrefUtils.getHostUrl(mContext) + PrefUtils.getCode(mContext) + "/Task/" + item.getmCommentImage();
                    } else {
                        imageUrl = PrefUtils.getHostUrl(mContext) + PrefUtils.getCode(mContext) + "/Activity/" + item.getmCommentImage();
                    }

                    mImgComment.setVisibility(View.VISIBLE);
                    mImgPdf.setVisibility(View.GONE);
                    Glide.with(mContext).load(imageUrl).into(mImgComment);
                } else if (item.getmCommentImage().contains(".doc")) {
                    mImgPdf.setVisibility(View.VISIBLE);
                    mImgComment.setVisibility(View.GONE);
                    mImgPdf.setImageDrawable(Config.getResourceDrawable(mContext, R.drawable.doc));
                } else {
                    mImgPdf.setVisibility(View.GONE);
                    mImgComment.setVisibility(View.GONE);
                }
            } else {
                mImgPdf.setVisibility(View.GONE);
                mImgComment.setVisibility(View.GONE);
            }
        }
    }
}
