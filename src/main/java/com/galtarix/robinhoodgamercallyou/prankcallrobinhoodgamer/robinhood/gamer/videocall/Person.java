/*
 * Holds one list entry as a drawable resource id for its image.
 */
package com.galtarix.robinhoodgamercallyou.prankcallrobinhoodgamer.robinhood.gamer.videocall;

public class Person {
    int image;

    public Person(int image) {
        this.image = image;
    }
}
