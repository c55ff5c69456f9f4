package com.draratro.nfx.app.sfrc.util;

public class MovementMethodUtils {
}
