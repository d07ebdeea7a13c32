/*
 * Lists ActivityItems as reply rows in a RecyclerView, using the adapter_reply_comment layout.
 * setSubCommentItem fills in the sender name, a cleaned-up date, the time and the text, and loads
 * the sender photo with Glide from the host URL. It then picks an image preview, a document icon
 * or nothing for the attachment, judged by the file extension. Taps on the row, the attachment
 * image and the document icon all reach the BaseAdapter listener with the current item, so the
 * listener tells them apart by the view passed in. Host, code and task or activity mode are read
 * from PrefUtils on every bind.
 */
package com.jalrilio.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class SubCommentAdapter extends BaseAdapter<ActivityItems, SubCommentAdapter.ViewHolder> {
    /**
     * Kept for the Glide and PrefUtils calls made while binding rows.
     */
    private Context context;

    public SubCommentAdapter(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Nullable
    @Override
    public ActivityItems getItemById(long id) {
        // Linear scan by getmId; returns the first match, or null when none matches.
        for (ActivityItems item : values) {
            if (id == item.getmId()) {
                return item;
            }
        }
        return null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_reply_comment, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setSubCommentItem(getItemAt(position));
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ActivityItems item;
        @BindView(R.id.txtSenderName)
        TextView mTxtSenderName;
        @BindView(R.id.txtDate)
        TextView mTxtDate;
        @BindView(R.id.txtTime)
        TextView mTxtTime;
        @BindView(R.id.txtDetail)
        TextView mTxtDetail;
        @BindView(R.id.imgSender)
        CircleImageView mImgSender;
        @BindView(R.id.imgComment)
        ImageView mImgComment;
        @BindView(R.id.imgPdfSymbol)
        ImageView mImgPdf;
        private Drawable mPdfDrawable;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The drawable the layout puts on imgPdfSymbol is saved once per holder, because a
            // .doc row replaces it with the doc icon and a later .pdf row bound to the same
            // recycled holder needs it back.
            mPdfDrawable = mImgPdf.getDrawable();
            itemView.setOnClickListener(this);
            mImgComment.setOnClickListener(this);
            mImgPdf.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClicked(v, item);
            }
        }

        void setSubCommentItem(@NonNull ActivityItems item) {
            this.item = item;
            mTxtSenderName.setText(item.getmSenderName());

            // The dash test runs first, so a date containing "-" loses every dash (for example
            // "5-min" becomes "5min") and the "nownow" branch is not tried; otherwise "nownow"
            // collapses to "now".
            if(item.getmDate().contains("-")) {
                mTxtDate.setText(this.item.getmDate().replace("-", ""));
            } else if(item.getmDate().contains("nownow")){
                mTxtDate.setText(this.item.getmDate().replace("nownow", "now"));
            } else {
                mTxtDate.setText(this.item.getmDate());
            }
            mTxtTime.setText(item.getmTime());
            mTxtDetail.setText(item.getmDetailtext());

            // TextUtils.isEmpty treats null as empty, so a missing or empty getmImg falls back to
            // the placeholder. Glide.clear cancels any load started for an earlier item in this
            // recycled holder, so that load cannot later overwrite the placeholder.
            if (!TextUtils.isEmpty(item.getmImg())) {
                String urlPath = PrefUtils.getHostUrl(context) + "/Uploads/" + item.getmImg();
                Bundle extras = new Bundle();
                extras.putString("com.klozer.intent.extra.extra_url", urlPath);
                extras.putString("com.klozer.intent.extra.extra_images", item.getmImg());
                Glide.with(context).load(urlPath).into(mImgSender);
            } else {
                Glide.clear(mImgSender);
                mImgSender.setImageResource(R.drawable.person_image_empty);
            }

            // Extensions are matched as substrings in a fixed order: pdf, then png/jpeg/jpg, then
            // doc. A name containing ".pdf" anywhere takes the first branch even if it ends in
            // ".png", and ".docx" matches ".doc". Any other name hides both attachment views.
            if (item.getmCommentImage() != null && !item.getmCommentImage().isEmpty()) {
                if (item.getmCommentImage().contains(".pdf")) {
                    mImgPdf.setVisibility(View.VISIBLE);
                    mImgComment.setVisibility(View.GONE);
                    mImgPdf.setImageDrawable(mPdfDrawable);
                } else if (item.getmCommentImage().contains(".png") ||
                        item.getmCommentImage().contains(".jpeg") || item.getmCommentImage().contains(".jpg")) {

                    String urlPath;
                    // The folder depends on the stored mode: "Task" in any case uses /Task/, any
                    // other value uses /Activity/. The path is host, then code, then the folder,
                    // then the file name.
                    if(PrefUtils.getTaskActivity(context).equalsIgnoreCase("Task") ){
                        urlPath = PrefUtils.getHostUrl(context) + PrefUtils.getCode(context) +"/Task/" + item.getmCommentImage();
                    } else{
                        urlPath = PrefUtils.getHostUrl(context) + PrefUtils.getCode(context) +"/Activity/" + item.getmCommentImage();
                    }
                    Bundle extras = new Bundle();
                    extras.putString("com.klozer.intent.extra.extra_url", urlPath);
                    extras.putString("com.klozer.intent.extra.extra_images", item.getmCommentImage());
                    Glide.with(context).load(urlPath).into(mImgComment);
                    // Every branch sets both attachment visibilities, so a recycled row never
                    // keeps the previous item's attachment view showing.
                    mImgComment.setVisibility(View.VISIBLE);
                    mImgPdf.setVisibility(View.GONE);
                }else if(item.getmCommentImage().contains(".doc")){
                    mImgPdf.setVisibility(View.VISIBLE);
                    mImgComment.setVisibility(View.GONE);
                    mImgPdf.setImageDrawable(Config.getResourceDrawable(context,R.drawable.doc));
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
