/*
 * Declares accessors for two ADGLogger instances, both annotated never null.
 */
package com.socdm.d.adgeneration;

import androidx.annotation.NonNull;


public interface IADGLogger {
    @NonNull ADGLogger getDevelopmentLogger();
    @NonNull ADGLogger getLogger();
}
