package com.Lanvetor.images.pictures.background;

/**
 * The "kayak" JSON, read with Gson, so the field names are its keys. Plain data holder with public
 * fields and no behaviour; every long starts at zero and every String at null.
 */
public class AppConfig {

public long navalan;

public long flavor;

public long onto;

public long motilal;

public String vertices;

public String absence;

public String tana;
public String stayed;

    public String delight12;
    public String delight22;
    public String delight11;
    public String delight21;
    public String delight31;
    public String delight32;
    public String delight41;
    public String delight42;


    public long roll;
}
