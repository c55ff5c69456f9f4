/*
 * Two fixed tag kinds, each holding four strings read through accessors. The uid and lid pair
 * equals that of Feed.AccessType INITIAL_PACKAGE or CATEGORY_NEWS. The other two strings are a
 * root category name and a log id.
 */
package com.draratro.nfx.app.sfrc.data;

public enum TagType {
  SIGN_UP_PACKAGES("public", "stream", "SignUpPackages", "2"),
  CATEGORY_NEWS("public", "blendnews", "BlendNews", "6");
  private final String uid;
  private final String lid;
  private final String rootCategory;
  private final String logId;
  TagType(String uid, String lid, String rootCategory, String logId) {
    this.uid = uid;
    this.lid = lid;
    this.rootCategory = rootCategory;
    this.logId = logId;
  }
  public String uid() {
    return uid;
  }
  public String lid() {
    return lid;
  }
  public String rootCategory() {
    return rootCategory;
  }
  public String logId() {
    return logId;
  }
}
