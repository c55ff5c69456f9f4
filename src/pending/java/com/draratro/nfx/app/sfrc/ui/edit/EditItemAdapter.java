package com.draratro.nfx.app.sfrc.ui.edit;

public class EditItemAdapter {
}
