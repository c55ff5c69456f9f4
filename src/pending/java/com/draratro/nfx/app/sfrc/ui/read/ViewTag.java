package com.draratro.nfx.app.sfrc.ui.read;

import com.draratro.nfx.app.sfrc.data.Content;

/**
 * What a view of the article page carries in its tag: the kind of content, the page or profile it
 * opens, the image it shows (with its size and whether it is transcoded), and the app it names.
 */
class ViewTag {

    final ReadPostView owner;
    Content.Type type;
    String url;
    String linkUrl;
    String imageUrl;
    String title;
    String packageName;
    int width;
    int height;
    boolean transcode;

    ViewTag(ReadPostView owner) {
        this.owner = owner;
    }
}
