package com.draratro.nfx.app.sfrc.data;

/** The feed of one of the user's social-service accounts, the composer posts to. */
public class AccountFeed extends Feed {
}
