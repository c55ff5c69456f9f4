package app.cyvivik.util;

/** Contract: provides the info.name this object refers to. */
public interface InfoNameProvider {
    /**
     * One abstract method, so a lambda can implement this interface.
     */
    String getInfoName();
}
