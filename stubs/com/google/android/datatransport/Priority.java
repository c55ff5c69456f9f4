// Stand-in for Google data transport: delivery metrics are never exported here
package com.google.android.datatransport;

public enum Priority {
    DEFAULT, VERY_LOW, HIGHEST;
}
