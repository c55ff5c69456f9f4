package com.draratro.nfx.app.sfrc.ui.web;

import kotlin.jvm.functions.Function0;

public final class SocialifeSchemeUrl implements Function0 {
    public final String url;

    public SocialifeSchemeUrl(String url) {
        this.url = url;
    }

    @Override
    public final Object invoke() {
        SocialifeSchemeAction.Companion companion = SocialifeSchemeAction.Companion;
        return "socialife://" + url;
    }
}
