/*
 * Keeps two concurrent maps, properties and attributes, that a subclass fills in initProperties
 * and initAttributes, which the constructor calls once both maps exist. serialize writes each map
 * with Java serialization, Base64-encodes the bytes and joins the two texts with a colon.
 * deserialize splits that text, decodes each half and merges any map it gets into the current one,
 * so keys missing from the text keep their values. Property pairs a value with a modified flag and
 * compares values by type. Stream errors are rethrown unchecked through sneakyThrow.
 */
package com.draratro.snei.np.android.account;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AccountInfo {
    private ConcurrentHashMap properties;
    private ConcurrentHashMap attributes;

    /**
     * The maps are created before the hooks run because the hooks are called from this
     * constructor, before any subclass field initializers have run.
     */
    public AccountInfo() {
        this.properties = new ConcurrentHashMap();
        this.attributes = new ConcurrentHashMap();
        initProperties();
        initAttributes();
    }

    protected abstract void initProperties();

    protected abstract void initAttributes();

    /**
     * Serializes both maps as Base64 strings joined by ":".
     */
    public final String serialize() {
        StringBuilder strSerialized = new StringBuilder();
        strSerialized.append(encode(this.properties)).append(":").append(encode(this.attributes));
        return strSerialized.toString();
    }

    public final void deserialize(String intent) {
        if (intent != null) {
            // A colon is not in the Base64 alphabet, so a string made by serialize always splits
            // into exactly two parts.
            String[] strArrays = intent.split(":");
            // Any other part count skips both maps; for example "abc:" splits to one part, since
            // split drops trailing empty strings.
            if (strArrays != null && strArrays.length == 2) {
                Object objInfo = decode(strArrays[0]);
                // A decoded object that is not a ConcurrentHashMap is ignored, but bad Base64 or a
                // bad stream throws from decode instead.
                if (objInfo != null && objInfo instanceof ConcurrentHashMap) {
                    this.properties.putAll((ConcurrentHashMap) objInfo);
                }
                objInfo = decode(strArrays[1]);
                if (objInfo != null && objInfo instanceof ConcurrentHashMap) {
                    this.attributes.putAll((ConcurrentHashMap) objInfo);
                }
            }
        }
    }

    protected final void removeProperty(String key) {
        if (this.properties.containsKey(key)) {
            this.properties.remove(key);
        }
    }

    protected final void removeAttribute(String key) {
        if (this.attributes.containsKey(key)) {
            this.attributes.remove(key);
        }
    }

    /**
     * Every value stored in the map must be serializable; otherwise writeObject throws and the
     * error is rethrown unchecked.
     */
    private static String encode(Serializable object) {
        String strBase64Encoded;
        ByteArrayOutputStream bos = null;
        ObjectOutputStream out = null;
        try {
            bos = new ByteArrayOutputStream();
            out = new ObjectOutputStream(bos);
            out.writeObject(object);
            // Closing flushes the object stream's buffer into bos; reading bos before this could
            // return incomplete bytes.
            out.close();
            strBase64Encoded = Base64.encodeToString(bos.toByteArray(), 0);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
        return strBase64Encoded;
    }

    private static Object decode(String s) {
        Object object;
        byte[] bytes = null;
        ByteArrayInputStream bis = null;
        ObjectInputStream ois = null;
        try {
            bytes = Base64.decode(s, 0);
            bis = new ByteArrayInputStream(bytes);
            ois = new ObjectInputStream(bis);
            object = ois.readObject();
        } catch (ClassNotFoundException e2) {
            throw sneakyThrow(e2);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
        return object;
    }

    /**
     * Rethrows the given exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at each call, so checked exceptions leave without a
        // throws clause; the return type only lets callers write "throw sneakyThrow(e)" so the
        // compiler sees the branch end.
        throw (T) thrown;
    }

    /**
     * Serializable so Property values can sit in the maps that serialize writes out.
     */
    public static final class Property implements Serializable {
        private static final long serialVersionUID = -5338658157615154763L;

        private Object mValue;

        public boolean mModified;

        /**
         * Starts with a null value and not modified.
         */
        public Property() {
            this(null, false);
        }

        public Property(Object object, boolean mod) {
            super();
            this.set(object, mod);
        }

        public final void setValue(Object object) {
            this.mValue = object;
        }

        public final Object getValue() {
            return this.mValue;
        }

        public final void setModified(boolean mod) {
            this.mModified = mod;
        }

        public final boolean isModified() {
            return this.mModified;
        }

        public final void set(Object object, boolean mod) {
            this.mValue = object;
            this.mModified = mod;
        }

        /**
         * Use modify for edits made by the app, so the change is flagged, and set or setValue to
         * load a value without marking it.
         */
        public final void modify(Object object) {
            this.set(object, true);
        }

        /**
         * Equal only when both values are null, or both are non-null and of the same listed kind
         * and equal: Integer 1 vs Integer 1 gives true, Integer 1 vs Long 1 gives false because
         * Integer.equals checks the type, and two values of an unlisted type give false.
         */
        public final boolean propertyEquals(Property property) {
            if (property == null) {
                return false;
            }

            final Object object = property.getValue();
            if (object == null || this.mValue == null) {
                if (!(object == null && this.mValue == null)) {
                    return false;
                }
            } else {
                try {
                    if (this.mValue instanceof Number && object instanceof Number) {
                        return ((Number) this.mValue).equals(object);
                    } else if (this.mValue instanceof String && object instanceof String) {
                        return ((String) this.mValue).equals(object);
                    } else if (this.mValue instanceof Character && object instanceof Character) {
                        return ((Character) this.mValue).equals(object);
                    } else if (this.mValue instanceof Boolean && object instanceof Boolean) {
                        return ((Boolean) this.mValue).equals(object);
                    } else if (this.mValue instanceof Void && object instanceof Void) {
                    } else {
                        return false;
                    }
                } catch (ClassCastException ce) {
                    return false;
                }
            }
            return true;
        }

        public static Property create(Object object, boolean mod) {
            return new Property(object, mod);
        }

        /**
         * Copies the value reference and the flag into a new Property; a null argument throws
         * NullPointerException.
         */
        public static Property create(Property property) {
            return new Property(property.getValue(), property.isModified());
        }
    }
}
