/*
 * Empty interface that InjectingActivity casts its generated component through.
 */
package com.draratro.nfx.app.sfrc.ui.init;

public interface AboutNewsSitesContract {
}
