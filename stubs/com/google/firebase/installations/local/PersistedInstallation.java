// Stand-in for Firebase Installations: this install's id, made once and kept in preferences
package com.google.firebase.installations.local;

public class PersistedInstallation {
    public static enum RegistrationStatus {
        ATTEMPT_MIGRATION, NOT_GENERATED, UNREGISTERED, REGISTERED, REGISTER_ERROR;
    }
}
