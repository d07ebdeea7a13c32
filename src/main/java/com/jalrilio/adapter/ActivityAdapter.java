/*
 * RecyclerView adapter that renders activity-feed entries of type ActivityItems, using the
 * inherited values list, listener and getItemAt. onCreateViewHolder inflates adapter_activity, and
 * the ViewHolder binds its views and registers itself as the click handler of the row and of eight
 * child views. onBindViewHolder hands the item at a position to setActivityItem. That method fills
 * the text, picks icon colours from item flags and shows the attachment as a PDF or DOC icon or as
 * a strip of image cells. An image cell is decoded from a local file when one exists; otherwise it
 * is loaded from the server while a download is started.
 */
package com.jalrilio.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jalrilio.R;
import com.jalrilio.objects.ActivityItems;
import com.jalrilio.ui.base.BaseAdapter;
import com.jalrilio.utills.ApiUtils;
import com.jalrilio.utills.CircleImageView;
import com.jalrilio.utills.Config;
import com.jalrilio.utills.DownloadImage;
import com.jalrilio.utills.ImageSlideActivtiy;
import com.jalrilio.utills.PrefUtils;
import com.koushikdutta.async.future.FutureCallback;

import java.io.File;
import java.util.ArrayList;

public class ActivityAdapter extends BaseAdapter<ActivityItems, ActivityAdapter.ViewHolder> {

    /**
     * Context used for inflating image cells, reading host URL and code from preferences, Glide
     * loads and starting the image viewer.
     */
    private final Context mContext;
    /**
     * Shared by all holders of this adapter: it holds the last bitmap decoded from a local
     * attachment file and is overwritten on each decode.
     */
    private Bitmap myBitmap;

    public ActivityAdapter(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Linear scan of the inherited values list. It returns the first item whose getmId equals id,
     * or null when none does, for example when the list is empty.
     */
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

    /**
     * Inflates with attachToRoot false because RecyclerView adds the row itself; using the
     * parent's context keeps the parent's theme.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_activity, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Holders are reused for other positions, so setActivityItem must reset every view it touches
     * on each bind.
     */
    @Override
    public void onBindViewHolder(ActivityAdapter.ViewHolder holder, int position) {
        holder.setActivityItem(getItemAt(position));
    }

    /**
     * {@code ViewHolder} that holds views for {@link ActivityItems} instances.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtSenderName)
        TextView mTxtSenderName;
        @BindView(R.id.txtCustomerCare)
        TextView mTxtCustomercare;
        @BindView(R.id.txtDate)
        TextView mTxtDate;
        @BindView(R.id.txtTime)
        TextView mTxtTime;
        @BindView(R.id.txtDetail)
        TextView mTxtDetail;
        @BindView(R.id.txtComment)
        TextView mTxtComment;
        @BindView(R.id.imgSender)
        CircleImageView mImgSender;
        @BindView(R.id.imgCalander)
        ImageView mImgCalender;
        @BindView(R.id.imgFavourite)
        ImageView mImgfavourite;
        @BindView(R.id.imgComment)
        ImageView mImgComment;
        @BindView(R.id.layoutReply)
        RelativeLayout mLayoutReply;
        @BindView(R.id.imgActivityPic)
        ImageView mImgActivity;
        @BindView(R.id.imgPdfSymbol)
        ImageView mImgPdf;
        @BindView(R.id.llImage)
        LinearLayout mLayoutImages;
        @BindView(R.id.imgScroll)
        HorizontalScrollView mScrollView;
        @BindView(R.id.progressBar2)
        ProgressBar mProgressBar;
        /**
         * Item last bound. onClick reports it, so setActivityItem must have run before any click.
         */
        ActivityItems item;
        /**
         * Icon the layout gives imgPdfSymbol. It is kept because the DOC branch replaces that
         * drawable, and a reused holder must be able to restore it.
         */
        Drawable mPdfDrawable;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mPdfDrawable = mImgPdf.getDrawable();
            // The holder handles clicks for the whole row and for eight child views, and one
            // listener call serves all of them.
            itemView.setOnClickListener(this);
            mLayoutReply.setOnClickListener(this);
            mImgCalender.setOnClickListener(this);
            mImgfavourite.setOnClickListener(this);
            mTxtCustomercare.setOnClickListener(this);
            mImgActivity.setOnClickListener(this);
            mImgPdf.setOnClickListener(this);
            mScrollView.setSmoothScrollingEnabled(true);
            mImgSender.setOnClickListener(this);
            mTxtSenderName.setOnClickListener(this);
        }

        /**
         * Forwards the tapped view and the bound item to the inherited listener; the view argument
         * is what tells the receiver which control was tapped. Does nothing when no listener is
         * set.
         */
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClicked(v, item);
            }
        }

        /**
         * Fills every view for item. Since holders are recycled, each branch below sets both the
         * content and the visibility it relies on. getmDate must be non-null, because contains is
         * called on it directly.
         */
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        void setActivityItem(@NonNull final ActivityItems item) {
            this.item = item;

            mTxtSenderName.setText(this.item.getmSenderName());

            mTxtCustomercare.setText(this.item.getmCustomerCare());

            // Only the first matching rule applies. A date with any '-' has all hyphens removed,
            // so '-2 days' shows '2 days'. Otherwise every 'nownow' becomes 'now', and any other
            // text is shown unchanged.
            if (item.getmDate().contains("-")){
                mTxtDate.setText(this.item.getmDate().replace("-",""));
            }else if (item.getmDate().contains("nownow")){
                mTxtDate.setText(this.item.getmDate().replace("nownow","now"));
            }else {
                mTxtDate.setText(this.item.getmDate());
            }

            mTxtTime.setText(this.item.getmTime());

            mTxtDetail.setText(this.item.getmDetailtext());

            // The comment icon is coloured when the comment text is non-null and not "0"
            // (case-insensitive). The same test below decides whether mTxtComment is shown.
            if (item.getmCommentText() != null && !item.getmCommentText().equalsIgnoreCase("0")) {
                mImgComment.setImageDrawable(Config.getIconDrawable(mImgComment.getContext(), R.drawable.ic_comment_blank_black, R.color.colorPrimary, true));
            } else {
                mImgComment.setImageDrawable(Config.getIconDrawable(mImgComment.getContext(), R.drawable.ic_comment_blank_black, R.color.text_black, true));
            }

            mImgCalender.setImageDrawable(Config.getIconDrawable(mImgCalender.getContext(), R.drawable.ic_calendar_blank_black, R.color.colorPrimary, true));

            if (item.isFavActivity()) {
                mImgfavourite.setImageDrawable(Config.getIconDrawable(mImgfavourite.getContext(), R.drawable.ic_star_orange_24dp, R.color.colorPrimary, true));
            } else {
                mImgfavourite.setImageDrawable(Config.getIconDrawable(mImgfavourite.getContext(), R.drawable.ic_favourite_blank_black, R.color.text_black, true));
            }

            if (item.getmCommentText() == null || item.getmCommentText().equalsIgnoreCase("0")) {
                mTxtComment.setVisibility(View.GONE);
            } else {
                mTxtComment.setVisibility(View.VISIBLE);
                mTxtComment.setText(item.getmCommentText());
            }

            // This decides the final calendar icon colour: black when getCalendarDate is -1,
            // yellow when isFromServer is true, and the primary colour for the rest.
            if (item.getCalendarDate() == -1) {
                mImgCalender.setImageDrawable(Config.getIconDrawable(mImgfavourite.getContext(), R.drawable.ic_calendar_blank_black, R.color.text_black, true));
            } else {
                if (item.isFromServer()) {
                    mImgCalender.setImageDrawable(Config.getIconDrawable(mImgfavourite.getContext(), R.drawable.ic_calendar_blank_black, R.color.yellow, true));
                } else {
                    mImgCalender.setImageDrawable(Config.getIconDrawable(mImgfavourite.getContext(), R.drawable.ic_calendar_blank_black, R.color.colorPrimary, true));
                }
            }

            // The sender photo URL is host URL + "/Uploads/" + image name, so host H and image
            // a.png give H/Uploads/a.png. With no image, Glide.clear cancels any load still
            // running for this recycled view before the placeholder is set, so a late result
            // cannot replace it.
            if (!TextUtils.isEmpty(item.getmImg())) {
                String ImagePath = PrefUtils.getHostUrl(mContext) + "/Uploads/" + item.getmImg();
                Glide.with(mContext).load(ImagePath).into(mImgSender);
            } else {
                Glide.clear(mImgSender);
                mImgSender.setImageResource(R.drawable.person_image_empty);
            }

            // The type is picked by substring in the order .pdf, image extensions, .doc. So
            // "a.pdf,b.jpg" shows only the PDF icon. A name matching none hides all attachment
            // views.
            if (item.getFileName() != null && !item.getFileName().isEmpty()) {
                if (item.getFileName().contains(".pdf")) {
                    // Restores the original PDF icon, which the DOC branch may have replaced on
                    // this reused holder.
                    mImgPdf.setImageDrawable(mPdfDrawable);
                    mImgPdf.setVisibility(View.VISIBLE);
                    mLayoutImages.setVisibility(View.GONE);
                    mImgActivity.setVisibility(View.GONE);

                } else if (item.getFileName().contains(".png") || item.getFileName().contains(".jpg") || item.getFileName().contains(".jpeg")) {
                    mImgPdf.setVisibility(View.GONE);
                    // Several images arrive as one comma-separated name list, so "a.jpg,b.png"
                    // gives two cells.
                    final String[] fileNames = item.getFileName().split(",");
                    if (fileNames.length > 0) {
                        // Clears cells from the previous binding; without this, a reused row would
                        // pile up images of earlier items.
                        mLayoutImages.removeAllViews();
                        for (int i = 0; i < fileNames.length; i++) {

                            // A file missing from local storage gets a background download and is
                            // shown from the server meanwhile. A file that is present is decoded
                            // from disk in the else branch.
                            if (!Config.isFileExist(fileNames[i])){
                                Bundle bundle = new Bundle();
                                // The server path has no separator between host URL and code, so
                                // host H, code C and name a.jpg give HC/Activity/a.jpg. The click
                                // handlers below rebuild the same pattern.
                                final String url = PrefUtils.getHostUrl(mContext) + PrefUtils.getCode(mContext) + "/Activity/" + fileNames[i];
                                bundle.putString(
                                        "com.klozer.intent.extra.extra_url", url);
                                bundle.putString("com.klozer.intent.extra.extra_images", fileNames[i]);
                                new DownloadImage(mContext).DownloadFile(bundle);

                                View view2 = LayoutInflater.from(mContext).inflate(R.layout.include_layout_gallery, null);
                                final ImageView mImageView = (ImageView) view2.findViewById(R.id.image_view_1);
                                ImageView crossImg = (ImageView) view2.findViewById(R.id.imgCross);
                                // These cells are display-only, so the cross of the gallery cell
                                // layout is hidden.
                                crossImg.setVisibility(View.GONE);

                                // The callback sets the bitmap only when the load returned one, so
                                // a failed load leaves the cell empty. It writes to the cell
                                // inflated in this pass, so after a rebind the result lands in a
                                // cell that removeAllViews has already detached.
                                new ApiUtils().SetImage(mContext, url, new FutureCallback<Bitmap>() {
                                    @Override
                                    public void onCompleted(Exception ex, Bitmap result) {
                                        if (result != null) {
                                            mImageView.invalidate();
                                            mImageView.setImageBitmap(result);
                                        }
                                    }
                                });
                                // The tag records the cell's index in the file list.
                                mImageView.setTag(i);
                                // A final copy is made for each iteration so that the click
                                // handler opens this cell's own image and does not rely on the
                                // loop variable.
                                final String imgName = fileNames[i];
                                // A tap opens ImageSlideActivtiy with a one-element list holding
                                // only this image's server URL.
                                mImageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ArrayList<String> imageUrls = new ArrayList<String>();
                                        imageUrls.add(PrefUtils.getHostUrl(mContext) + PrefUtils.getCode(mContext) + "/Activity/" + imgName);
                                        Intent imageIntent = new Intent(mContext, ImageSlideActivtiy.class);
                                        imageIntent.putStringArrayListExtra("com.klozer.intent.extra.extra_images", imageUrls);
                                        mContext.startActivity(imageIntent);
                                    }
                                });

                                // Cells are appended in file-list order; the strip is shown and
                                // the single activity image is hidden.
                                mLayoutImages.addView(view2);
                                mLayoutImages.setVisibility(View.VISIBLE);
                                mImgActivity.setVisibility(View.GONE);

                            }

                            else {

                                // This branch builds the same display-only cell, but its bitmap
                                // comes from the local file below instead of the server.
                                View view2 = LayoutInflater.from(mContext).inflate(R.layout.include_layout_gallery, null);
                                ImageView mImageView = (ImageView) view2.findViewById(R.id.image_view_1);
                                ImageView crossImg = (ImageView) view2.findViewById(R.id.imgCross);
                                crossImg.setVisibility(View.GONE);
                                mImageView.setTag(i);
                                final String imgName = fileNames[i];
                                mImageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ArrayList<String> imageUrls = new ArrayList<String>();
                                        imageUrls.add(PrefUtils.getHostUrl(mContext) + PrefUtils.getCode(mContext) + "/Activity/" + imgName);
                                        Intent imageIntent = new Intent(mContext, ImageSlideActivtiy.class);
                                        imageIntent.putStringArrayListExtra("com.klozer.intent.extra.extra_images", imageUrls);
                                        mContext.startActivity(imageIntent);
                                    }
                                });

                                mLayoutImages.addView(view2);
                                mLayoutImages.setVisibility(View.VISIBLE);
                                mImgActivity.setVisibility(View.GONE);

                                File externalDirectory = Environment.getExternalStorageDirectory();
                                // Local path: external storage root + "/Jalrilio/JalrilioImages/" +
                                // file name.
                                File file = new File(externalDirectory.getAbsolutePath() + "/Jalrilio/JalrilioImages/" + fileNames[i]);
                                if (myBitmap != null) {
                                    myBitmap = null;
                                }
                                // BitmapFactory.decodeFile returns null when the file cannot be
                                // decoded, which leaves the cell blank. The whole file is decoded
                                // on the calling thread during binding.
                                myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                                mImageView.setImageBitmap(myBitmap);
                            }
                        }

                    }

                } else if (item.getFileName().contains(".doc")) {
                    // A DOC attachment reuses mImgPdf with the doc icon, which is why the PDF
                    // branch restores its own drawable.
                    mImgPdf.setVisibility(View.VISIBLE);
                    mImgActivity.setVisibility(View.GONE);
                    mLayoutImages.setVisibility(View.GONE);
                    mImgPdf.setImageDrawable(Config.getResourceDrawable(mContext, R.drawable.doc));
                } else {
                    mImgPdf.setVisibility(View.GONE);
                    mImgActivity.setVisibility(View.GONE);
                    mLayoutImages.setVisibility(View.GONE);
                }
            } else {
                // A null or empty file name hides all attachment views, so a reused row shows none
                // left over from a previous item.
                mImgPdf.setVisibility(View.GONE);
                mImgActivity.setVisibility(View.GONE);
                mLayoutImages.setVisibility(View.GONE);
            }

        }
    }

}
