/*
 * Holds one static developer key string for other classes.
 */
package com.bridavio.evteren;

public class DeveloperKey {
    public static final String DEVELOPER_KEY = "YOUR_DEVELOPER_KEY";

}
