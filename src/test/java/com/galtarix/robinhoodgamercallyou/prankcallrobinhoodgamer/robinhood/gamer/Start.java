/*
 * Prints the launcher's first screen as text and asserts nothing. It builds MainActivity under
 * Robolectric, idles the main looper so both lists lay out, prints each list's rows with a radio
 * mark, then prints the Call button's label in brackets.
 */
package com.galtarix.robinhoodgamercallyou.prankcallrobinhoodgamer.robinhood.gamer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (mvn -q test -Dtest=Start): starts the launcher with Robolectric as the
 * host and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without this idle the RecyclerViews can have no children yet, and both lists would print
        // empty.
        shadowOf(Looper.getMainLooper()).idle();
        print("Clips", main.findViewById(R.id.clips));
        print("Callers", main.findViewById(R.id.callers));
        System.out.println("[" + ((Button) main.findViewById(R.id.call)).getText() + "]");
    }

    private static void print(String title, RecyclerView list) {
        System.out.println(title);
        // Only rows attached as children are printed, so a row outside the laid-out area would be
        // missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String name = ((TextView) row.findViewById(R.id.nameofperson)).getText().toString();
            String number = ((TextView) row.findViewById(R.id.numberofperson)).getText().toString();
            boolean checked = ((RadioButton) row.findViewById(R.id.radio)).isChecked();
            // Clip rows have an empty name and print as "clip N", with N counting from 1. Caller
            // rows print as "  ( ) name  number", with x in place of the space when that row is
            // checked.
            System.out.println("  (" + (checked ? "x" : " ") + ") " + (name.isEmpty() ? "clip " + (i + 1) : name + "  " + number));
        }
    }
}
