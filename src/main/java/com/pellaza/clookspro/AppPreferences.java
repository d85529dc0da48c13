/*
 * Declares two string constants that other code can use as keys.
 */
package com.pellaza.clookspro;

public class AppPreferences {

    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
}
