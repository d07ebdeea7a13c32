/*
 * Each row's holder keeps the item it last bound and reports it, along with the tapped view, to
 * the adapter's listener; with no listener set, taps do nothing. onCreateViewHolder inflates
 * adapter_document_items and wires the clicks once per holder. onBindViewHolder only refreshes the
 * text, so the click wiring carries over when a row is recycled.
 */
package com.jalrilio.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrilio.R;
import com.jalrilio.objects.DocumentsItem;
import com.jalrilio.ui.base.BaseAdapter;

/**
 * Lists DocumentsItem rows showing name, date and link, with a View button and an edit icon.
 */
public class DocumentDetailAdapter extends BaseAdapter<DocumentsItem, DocumentDetailAdapter.ViewHolder> {

    public DocumentDetailAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    @Nullable
    public DocumentsItem getItemById(long id) {
        // Returns the first item in values whose getmId equals id, and any later duplicates are
        // never reached. An empty list or no match gives null.
        for (DocumentsItem item : values) {
            if (id == item.getmId()) {
                return item;
            }
        }
        return null;
    }

    @Override
    public DocumentDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent only
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_document_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setDocumentItem(getItemAt(position));
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtDocumentName)
        TextView mTxtDocumentName;
        @BindView(R.id.txtDate)
        TextView mTxtDate;
        @BindView(R.id.txtDocument)
        TextView mTxtDocument;
        @BindView(R.id.btnView)
        TextView mBtnView;
        @BindView(R.id.imgEdit)
        ImageView mImgEdit;

        /**
         * Replaced on every bind, so taps on a recycled row report the new item.
         */
        DocumentsItem item;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            // The View button, the edit icon and the whole row all report the same item. The
            // listener tells them apart by the clicked view.
            mBtnView.setOnClickListener(this);
            mImgEdit.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClicked(view, item);
            }
        }

        void setDocumentItem(@NonNull DocumentsItem item) {
            this.item = item;

            mTxtDocumentName.setText(this.item.getmName());
            mTxtDate.setText(this.item.getmDate());
            // Only the link is bolded; for example, link "a.pdf" shows as "Document : " followed
            // by a.pdf in bold. The link goes into the HTML as it is, so any markup inside it is
            // parsed as well.
            mTxtDocument.setText(Html.fromHtml("Document : " + "<b>" + this.item.getmLink() + "</b>"));
        }
    }
}
