package com.draratro.nfx.app.sfrc.ui;

public class SocialifeActivity {
}
