// Stand-in for the AdGeneration SDK: the wipe ad's template height for a width (16:9 plus a caption bar).
package com.socdm.d.adgeneration.wipe.templates;

public class WipeTemplate {
    public static int getTemplateHeight(int width) {
        return width * 9 / 16 + 30;
    }
}
