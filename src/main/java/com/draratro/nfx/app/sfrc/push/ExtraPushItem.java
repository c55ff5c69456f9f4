package com.draratro.nfx.app.sfrc.push;

/** A push message kept to be shown later (for example when its news is ready). */
public class ExtraPushItem {
    public String uid = "";
    public String title = "";
    public String desc = "";
    public String url = "";
    public String expirationTime = "";
    public String newsId = "";
}
