package com.draratro.nfx.app.sfrc.support.dialog;

public class ImportDialogHelper {
}
