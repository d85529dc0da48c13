package com.pellaza.clookspro.models;

/**
 * The profile's changed details; the same fields as at sign-up.
 */
public class UpdateUserRequest extends RegisterUserRequest {
}
