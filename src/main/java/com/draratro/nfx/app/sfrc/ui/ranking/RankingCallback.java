/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package com.draratro.nfx.app.sfrc.ui.ranking;

public interface RankingCallback {}
