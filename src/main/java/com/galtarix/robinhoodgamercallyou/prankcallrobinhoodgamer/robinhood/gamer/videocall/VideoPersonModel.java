package com.galtarix.robinhoodgamercallyou.prankcallrobinhoodgamer.robinhood.gamer.videocall;

/**
 * A caller: type "Asset" means photo is a file under assets/person/, any other type a file path.
 */
public class VideoPersonModel {
    public String type, photo, name, phonenumber;

    public VideoPersonModel(String type, String photo, String name, String phonenumber) {
        this.type = type;
        this.photo = photo;
        this.name = name;
        this.phonenumber = phonenumber;
    }
}
