package com.pellaza.clookspro.models;

/**
 * Carried as a field type by other models; the app reads none of its members.
 */
public class MyFriends {
}
