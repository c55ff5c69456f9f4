package com.draratro.nfx.app.sfrc.ad.entity;

public class AdEntityManager {
}
