// Stand-in for Google Play services SafeParcel reading (the parcel layout that GMS objects travel in)
package com.google.android.gms.common.internal.safeparcel;

/**
 * Malformed headers and overreads throw IllegalStateException in this stub, whereas the real
 * reader throws its own SafeParcelReader.ParseException.
 */
public class SafeParcelReader {
    private static int size(android.os.Parcel p, int header) { return (header & 0xFFFF0000) != 0xFFFF0000 ? (header >> 16) & 0xFFFF : p.readInt(); }
    public static int t(android.os.Parcel p) { int header = p.readInt(); int size = size(p, header); int start = p.dataPosition(); if ((char) header != 20293) throw new IllegalStateException("Expected object header. Got 0x" + Integer.toHexString(header)); return start + size; }
    public static void s(android.os.Parcel p, int header) { int size = size(p, header); p.setDataPosition(p.dataPosition() + size); }
    public static android.os.Bundle b(android.os.Parcel p, int header) { int size = size(p, header); int start = p.dataPosition(); if (size == 0) return null; android.os.Bundle bundle = p.readBundle(); p.setDataPosition(start + size); return bundle; }
    public static void k(android.os.Parcel p, int end) { if (p.dataPosition() != end) throw new IllegalStateException("Overread allowed size end=" + end); }
}
