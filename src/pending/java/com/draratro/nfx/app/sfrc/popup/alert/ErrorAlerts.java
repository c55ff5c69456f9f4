package com.draratro.nfx.app.sfrc.popup.alert;

public class ErrorAlerts {
}
