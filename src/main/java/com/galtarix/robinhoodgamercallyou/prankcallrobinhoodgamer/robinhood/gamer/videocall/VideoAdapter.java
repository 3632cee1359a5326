/*
 * Shows VideoPersonModel contacts as single-choice rows with a rounded photo, a name and a number.
 * A photo comes from the app's assets under person/ when the entry's type is Asset, and otherwise
 * from a file path. Both are decoded to a Bitmap here and handed to Glide, which applies a center
 * crop and 40-pixel rounded corners. Clicking a row stores that single entry as a one-item list
 * under SelectedVideo through DataProccessor, then rebinds all rows so only that row stays
 * checked.
 */
package com.galtarix.robinhoodgamercallyou.prankcallrobinhoodgamer.robinhood.gamer.videocall;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.galtarix.robinhoodgamercallyou.prankcallrobinhoodgamer.robinhood.gamer.DataProccessor;
import com.galtarix.robinhoodgamercallyou.prankcallrobinhoodgamer.robinhood.gamer.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {
    Context mContext;
    /**
     * -1 means nothing is chosen, so no radio is checked until a row is clicked.
     */
    public int mSelectedItem = -1;
    public ArrayList<VideoPersonModel> mItems;

    public VideoAdapter(Context context, ArrayList<VideoPersonModel> items) {
        mContext = context;
        mItems = items;
    }

    /**
     * Returns null when the asset is missing or cannot be decoded. The IOException is dropped, and
     * the stream is closed in finally either way.
     */
    public Bitmap getBitmapFromAsset(String strName) {
        AssetManager assetManager = mContext.getAssets();

        InputStream istr = null;
        Bitmap bitmap = null;
        try {
            istr = assetManager.open(strName);
            bitmap = BitmapFactory.decodeStream(istr);
        } catch (IOException e) {
        } finally {
            if (istr != null) {
                try {
                    istr.close();
                } catch (IOException e) {
                }
            }
        }
        return bitmap;
    }


    /**
     * Decodes the whole file at ARGB_8888 with no downsampling; any failure, including a missing
     * file, is printed and gives null.
     */
    public Bitmap getBitmap(String path) {

        Bitmap bitmap = null;
        try {
            File f = new File(path);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // try-with-resources closes the stream even when decoding fails.
            try (FileInputStream in = new FileInputStream(f)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public VideoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.voice_item, parent, false);
        return new VideoAdapter.ViewHolder(v);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageperson;
        public RadioButton mRadio;
        TextView nameofperson, numberofperson;


        public ViewHolder(View itemView) {
            super(itemView);
            imageperson = itemView.findViewById(R.id.imageperson);
            nameofperson = itemView.findViewById(R.id.nameofperson);
            numberofperson = itemView.findViewById(R.id.numberofperson);
            mRadio = itemView.findViewById(R.id.radio);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // equals throws if type is null; any value other than exactly Asset takes the file-path
        // branch.
        if (mItems.get(position).type.equals("Asset")) {
            RequestOptions requestOptions = new RequestOptions()
                    .transforms(new CenterCrop(), new RoundedCorners(40));
            Log.e("bitmap", "" + mItems.get(position).photo);
            // The bitmap is decoded synchronously during bind, before Glide receives it.
            Glide.with(mContext)
                    .load(getBitmapFromAsset("person/" + mItems.get(position).photo))
                    .apply(requestOptions)
                    .into(holder.imageperson);

        } else {
            RequestOptions requestOptions = new RequestOptions()
                    .transforms(new CenterCrop(), new RoundedCorners(40));
            Glide.with(mContext)
                    .load(getBitmap(mItems.get(position).photo))
                    .apply(requestOptions)
                    .into(holder.imageperson);
        }
        holder.nameofperson.setText(mItems.get(position).name);
        holder.numberofperson.setText(mItems.get(position).phonenumber);


        // Every bind sets the radio explicitly, so a recycled view never keeps the checked state
        // of its previous row.
        holder.mRadio.setChecked(position == mSelectedItem);

        // After a click, the full rebind reaches the selected row, which toasts its index, for
        // example 3.
        if (position == mSelectedItem) {
            Toast.makeText(mContext, "" + mSelectedItem, Toast.LENGTH_SHORT).show();
        }
        if (mItems.size() == mSelectedItem) {
            Toast.makeText(mContext, "" + mSelectedItem, Toast.LENGTH_SHORT).show();
        }


        // The listener captures this bind's position. Every click calls notifyItemRangeChanged,
        // which rebinds the rows and so refreshes the captured values.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mSelectedItem = position;
                // Only the clicked entry is saved, wrapped in a new one-item list under the
                // SelectedVideo key.
                ArrayList<VideoPersonModel> arrayList = new ArrayList<>();
                arrayList.add(mItems.get(mSelectedItem));
                DataProccessor.getInstance(mContext).setarraylistVideo(mContext, "SelectedVideo", arrayList);
                // Rebinding all rows clears the old radio and checks the new one.
                notifyItemRangeChanged(0, mItems.size());
            }
        };

        holder.itemView.setOnClickListener(clickListener);
        holder.mRadio.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
