/*
 * Drives a single-choice RecyclerView list of Person rows inflated from voice_item. Clicking a row
 * or its radio button records its adapter position in mSelectedItem and saves the matching entry
 * of videos under the BTSstar preference. It then rebinds every row so that only that row's radio
 * stays checked. Subclasses extend onBindViewHolder to fill in the row content.
 */
package com.galtarix.robinhoodgamercallyou.prankcallrobinhoodgamer.robinhood.gamer.videocall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.galtarix.robinhoodgamercallyou.prankcallrobinhoodgamer.robinhood.gamer.R;
import com.galtarix.robinhoodgamercallyou.prankcallrobinhoodgamer.robinhood.gamer.misc.BTSPref;

import java.util.List;

public abstract class RadioAdapter<T> extends RecyclerView.Adapter<RadioAdapter<T>.ViewHolder> {
    /**
     * -1 means nothing is chosen, so no radio is checked until the first click.
     */
    public int mSelectedItem = -1;
    public List<Person> mItems;
    private Context mContext;

 /**
  * Indexed by adapter position. The 36 entries repeat the six clips in order, so position 7 stores
  * R.raw.videob, and only positions 0 to 35 have an entry.
  */
 Integer [] videos={R.raw.videoa,R.raw.videob,R.raw.videoc,R.raw.videod,
         R.raw.videoe,R.raw.videof,R.raw.videoa,R.raw.videob,R.raw.videoc,R.raw.videod,
         R.raw.videoe,R.raw.videof,R.raw.videoa,R.raw.videob,R.raw.videoc,R.raw.videod,
         R.raw.videoe,R.raw.videof,R.raw.videoa,R.raw.videob,R.raw.videoc,R.raw.videod,
         R.raw.videoe,R.raw.videof,R.raw.videoa,R.raw.videob,R.raw.videoc,R.raw.videod,
         R.raw.videoe,R.raw.videof,R.raw.videoa,R.raw.videob,R.raw.videoc,R.raw.videod,
         R.raw.videoe,R.raw.videof,  };


    public RadioAdapter(Context context, List<Person> items) {
        mContext = context;
        mItems = items;
    }
    @Override
    public RadioAdapter<T>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.voice_item, parent, false);
        return new ViewHolder(v);
    }
class ViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageperson;
    public RadioButton mRadio;

    public ViewHolder(View itemView) {
        super(itemView);
        imageperson = itemView.findViewById(R.id.imageperson);
        mRadio = itemView.findViewById(R.id.radio);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mSelectedItem = getAdapterPosition();
                BTSPref.setPreference(mContext,"BTSstar" ,videos[mSelectedItem]);

                // Rebinds all rows so the previously checked radio is cleared, since each row's
                // checked state is set only in onBindViewHolder.
                notifyItemRangeChanged(0, mItems.size());
            }
        };

        itemView.setOnClickListener(clickListener);
    mRadio.setOnClickListener(clickListener);
    }
}
    @Override
    public void onBindViewHolder(RadioAdapter<T>.ViewHolder holder, final int position) {
        // Subclasses call this first and then set their own content.
        holder.mRadio.setChecked(position == mSelectedItem);
    }
    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
