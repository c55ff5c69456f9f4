package com.draratro.nfx.app.sfrc.util;

import java.util.UUID;

/** Random ids for the client, device and hash ids. */
public final class IdGenerator {
    private IdGenerator() {
    }

    public static UUID b() {
        return UUID.randomUUID();
    }
}
