/*
 * Fills each Person row with its image; the base class handles the checked radio and the
 * click-to-select behaviour.
 */
package com.galtarix.robinhoodgamercallyou.prankcallrobinhoodgamer.robinhood.gamer.videocall;

import android.content.Context;

import java.util.List;

public class PersonAdapter extends RadioAdapter<Person> {

    public PersonAdapter(Context context, List<Person> items) {
        super(context, items);
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        holder.imageperson.setImageResource(mItems.get(position).image);


    }
}
