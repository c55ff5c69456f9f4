package entrypoint

/** EntryPoints.get under the name this caller uses; see lookup.EntryPointLookup. */
typealias EntryPointLookup = lookup.EntryPointLookup
