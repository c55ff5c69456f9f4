package com.draratro.nfx.app.sfrc.database.account.entity

// The id kinds the config params name: all are the server's strings, a weight is a float.
typealias NewsId = String
typealias CategoryId = String
typealias SubCategoryId = String
typealias SubCategoryWeight = Float
