/*
 * Holds one ElnoLiaEntity popup as the reserved case of ElnoLiaItem.
 */
package com.draratro.nfx.app.sfrc.elnolia

import elnolia.ElnoLiaEntity

data class ShowReserved(val popup: ElnoLiaEntity) : ElnoLiaItem
