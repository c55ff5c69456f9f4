/*
 * Immutable value pairing a library name with a version string. Equality and hashing go by both
 * fields, so instances work as set members or map keys.
 */
package ads;

public final class LibraryVersion {

    public final String libraryName;

    public final String version;

    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        // Only the version is null-checked: a null version fails construction with
        // NullPointerException.
        if (version == null) {
            throw new NullPointerException("Null version");
        } else {
            this.version = version;
            return;
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof LibraryVersion) {
            LibraryVersion libraryversion = (LibraryVersion)o;
            return libraryName.equals(libraryversion.libraryName) && version.equals(libraryversion.version);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        int i = libraryName.hashCode();
        // The name hash is XORed and multiplied by one constant, then the version hash is XORed
        // in, so swapping name and version generally changes the result.
        return version.hashCode() ^ (i ^ 0xf4243) * 0xf4243;
    }

    @Override
    public final String toString() {
        return (new StringBuilder("LibraryVersion{libraryName=")).append(libraryName).append(", version=").append(version).append("}").toString();
    }
}
