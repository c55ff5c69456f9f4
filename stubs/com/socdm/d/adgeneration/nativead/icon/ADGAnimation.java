// Stand-in for the AdGeneration SDK (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.socdm.d.adgeneration.nativead.icon;

public class ADGAnimation extends android.view.animation.Animation {
}
