/*
 * Lists team members in a RecyclerView using adapter_team_items_new rows with a name, contact
 * details, a round picture, a star and a delete icon. When Config.isFileExist finds the picture,
 * setTeamItem takes it from external storage. Otherwise it starts a DownloadImage for that file
 * and also fetches the same URL through ApiUtils.SetImage. The fetched bitmap is applied only if
 * the holder still shows the same item. Star visibility follows isResponsible and delete
 * visibility follows the stored user type id, and taps on star, delete icon or row go to the base
 * adapter's listener with the bound item.
 */
package com.jalrilio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrilio.R;
import com.jalrilio.objects.ClientDetailItem;
import com.jalrilio.ui.base.BaseAdapter;
import com.jalrilio.utills.ApiUtils;
import com.jalrilio.utills.CircleImageView;
import com.jalrilio.utills.Config;
import com.jalrilio.utills.DownloadImage;
import com.jalrilio.utills.PrefUtils;
import com.koushikdutta.async.future.FutureCallback;

import java.io.File;

public class TeamAdapterNew extends BaseAdapter<ClientDetailItem, TeamAdapterNew.ViewHolder> {
    private Context mContext;
    private boolean isUserResponsible;

    public TeamAdapterNew(@NonNull Context context, boolean isUserResponsible) {
        super(context);
        this.isUserResponsible = isUserResponsible;
        mContext = context;
    }

    @Nullable
    @Override
    public ClientDetailItem getItemById(long id) {
        // Returns the first item whose id matches, or null for no match or an empty list.
        for (ClientDetailItem item : values) {
            if (id == item.getmId()) {
                return item;
            }
        }

        return null;
    }

    @Override
    public TeamAdapterNew.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_team_items_new, parent, false);

        return new ViewHolder(v);
    }



    @Override
    public void onBindViewHolder(TeamAdapterNew.ViewHolder holder, int position) {
        holder.setTeamItem(getItemAt(position));
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtName)
        TextView mTxtName;
        @BindView(R.id.circleImageView)
        CircleImageView mImgTeamMember;
        @BindView(R.id.txtEmail)
        TextView mTxtEmail;
        @BindView(R.id.txtContact)
        TextView mTxtContact;
        @BindView(R.id.txtAddress)
        TextView mTxtAddress;
        @BindView(R.id.imgStar)
        ImageView mImgStar;
        @BindView(R.id.imgDelete)
        ImageView mImgDelete;


        ClientDetailItem item;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The star, delete icon and row share one handler, and the listener receives the
            // tapped view.
            mImgStar.setOnClickListener(this);
            mImgDelete.setOnClickListener(this);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if (listener != null)
                listener.onItemClicked(view, item);
        }

        void setTeamItem(@NonNull ClientDetailItem item) {
            this.item = item;
            mTxtName.setText(this.item.getmName());
            mTxtEmail.setText(this.item.getmEmail());
            mTxtContact.setText(this.item.getmContact());
            mTxtAddress.setText(this.item.getmAddress());

            // A null or empty image name goes straight to the placeholder.
            if (!TextUtils.isEmpty(item.getmImg())) {
                // When Config.isFileExist reports the file, it is read from "<external
                // storage>/Jalrilio/JalrilioImages/<name>".
                if (Config.isFileExist(item.getmImg())) {
                    File dir = Environment.getExternalStorageDirectory();
                    File images = new File(dir.getAbsolutePath() + "/Jalrilio/JalrilioImages/" + item.getmImg());
                    String path = images.getAbsolutePath();
                    // decodeFile returns null for a file it cannot decode, and that case falls
                    // back to the placeholder.
                    Bitmap large = BitmapFactory.decodeFile(path);
                    if (large != null) {
                        mImgTeamMember.setImageBitmap(Config.getResizedBitmap(large, 100));
                    } else {
                        mImgTeamMember.setImageResource(R.drawable.person_image_empty);
                    }
                } else {
                    // When the file is not on storage yet, the bundle hands DownloadImage the full
                    // URL and the bare file name under two extra keys.
                    Bundle b = new Bundle();
                    String imageUrl = PrefUtils.getHostUrl(mContext) + "/Uploads/" + item.getmImg();
                    b.putString("com.klozer.intent.extra.extra_url", imageUrl);
                    b.putString("com.klozer.intent.extra.extra_images", item.getmImg());
                    DownloadImage downloadImage = new DownloadImage(mContext);
                    downloadImage.DownloadFile(b);

                    ApiUtils apiUtils = new ApiUtils();
                    // Captured so the callback can compare it by identity with the holder's item
                    // when the bitmap arrives.
                    final ClientDetailItem requestedItem = item;
                    apiUtils.SetImage(mContext, imageUrl, new FutureCallback<Bitmap>() {
                        @Override
                        public void onCompleted(Exception e, Bitmap result) {
                            // The holder may have been rebound to another member meanwhile.
                            if (ViewHolder.this.item != requestedItem) {
                                return;
                            }
                            // A null result shows the placeholder, and the exception argument is
                            // not inspected.
                            if (result != null) {
                                mImgTeamMember.invalidate();
                                mImgTeamMember.setImageBitmap(result);
                            } else {
                                mImgTeamMember.setImageResource(R.drawable.person_image_empty);
                            }
                        }
                    });
                }
            } else {
                mImgTeamMember.setImageResource(R.drawable.person_image_empty);
            }


            // The delete icon is set to the tinted drawable on every bind, regardless of item
            // flags.
            mImgDelete.setImageDrawable(Config.getIconDrawable(mImgDelete.getContext(), R.drawable.ic_delete_24dp, R.color.colorPrimary, true));

            // Only responsible members show the star, and others collapse it with GONE.
            if (item.isResponsible()) {
                mImgStar.setImageDrawable(Config.getIconDrawable(mImgStar.getContext(), R.drawable.ic_star_orange_24dp, R.color.colorPrimary, true));
                mImgStar.setVisibility(View.VISIBLE);
            } else {
                mImgStar.setVisibility(View.GONE);
            }

            // Delete shows when the stored user type id is 3 or 4. Otherwise it is INVISIBLE, so
            // unlike the star it keeps its space in the row.
            if(PrefUtils.getUserTypeId(mContext) == 3 || PrefUtils.getUserTypeId(mContext) == 4) {
                mImgDelete.setVisibility(View.VISIBLE);
            }else {

                mImgDelete.setVisibility(View.INVISIBLE);
            }

        }
    }
}
