package com.draratro.nfx.app.sfrc.configuration;

public interface config {
}
