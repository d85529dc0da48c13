package com.pellaza.clookspro.models;

/**
 * A service as the profile holds it; the server names it by its category.
 */
public class ProfileServices extends Services {
}
