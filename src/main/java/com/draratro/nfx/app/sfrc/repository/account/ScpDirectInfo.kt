package com.draratro.nfx.app.sfrc.repository.account

/** A notice the SCP server attaches to a document. */
class ScpDirectInfo
